/*
 * Stores the data of one CCMS monitor tree node: its label, the MTE and alert it stands for, an
 * icon, and a foreground color that starts black and can be changed later. The name is also passed
 * as the node's user object and returned by toString, so a tree shows it as the label.
 */
package quarezo.util.gui;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

import quarezo.common.entities.CCMS_Alert;
import quarezo.common.entities.CCMS_MTE;

/**
 * A node of the CCMS monitor tree: a monitor set, a monitor, an MTE or one of its alerts.
 */
public class CCMSTreeNode extends DefaultMutableTreeNode {
	private String name;
	private CCMS_MTE mte;
	private CCMS_Alert alert;
	private Icon icon;
	private Color foreground = Color.black;

	public CCMSTreeNode(String name, CCMS_MTE mte, CCMS_Alert alert, Icon icon) {
		super(name);
		this.name = name;
		this.mte = mte;
		this.alert = alert;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public CCMS_MTE getMte() {
		return mte;
	}

	public CCMS_Alert getAlert() {
		return alert;
	}

	public Icon getIcon() {
		return icon;
	}

	public Color getForeground() {
		return foreground;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	@Override
	public String toString() {
		return name;
	}
}
