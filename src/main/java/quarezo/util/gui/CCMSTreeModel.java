package quarezo.util.gui;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The model of a CCMS monitor tree; with showCurrentValues the performance MTEs show their value.
 */
public class CCMSTreeModel extends DefaultTreeModel {
	private boolean showCurrentValues;

	public CCMSTreeModel(TreeNode root) {
		super(root);
	}

	public boolean isShowCurrentValues() {
		return showCurrentValues;
	}

	public void setShowCurrentValues(boolean showCurrentValues) {
		this.showCurrentValues = showCurrentValues;
		reload();
	}
}
