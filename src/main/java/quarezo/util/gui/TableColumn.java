package quarezo.util.gui;

/**
 * A column of a CommonTableModel: its header name and preferred width.
 */
public class TableColumn {
	private String name;
	private int width;

	public TableColumn(String name, int width) {
		this.name = name;
		this.width = width;
	}

	public String getName() {
		return name;
	}

	public int getWidth() {
		return width;
	}
}
