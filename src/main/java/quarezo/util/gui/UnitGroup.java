package quarezo.util.gui;

/**
 * A unit group from the server parameter "unitGroups". id is the group's bit in BaseUnit.group;
 * selected is a mark the group lists set on the shared objects.
 */
public class UnitGroup implements Comparable<UnitGroup> {
	private int id;
	private String name;
	private boolean selected;

	public UnitGroup(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int compareTo(UnitGroup o) {
		return String.valueOf(name).compareToIgnoreCase(String.valueOf(o.getName()));
	}

	@Override
	public String toString() {
		return name;
	}
}
