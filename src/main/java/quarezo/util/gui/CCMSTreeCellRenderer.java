/*
 * Tree cell renderer for CCMSTreeNode values that shortens node paths, can prefix the current
 * value, and colors the label's text, background and border from the node's alert or MTE status
 * codes.
 */
package quarezo.util.gui;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import quarezo.common.entities.CCMS_Alert;

/**
 * Customization of the CCMS tree cell renderer
 */
public class CCMSTreeCellRenderer extends DefaultTreeCellRenderer{

	private boolean fullMTEPath;

	public boolean isFullMTEPath() {
		return fullMTEPath;
	}

	public void setFullMTEPath(boolean fullMTEPath) {
		this.fullMTEPath = fullMTEPath;
	}

	public CCMSTreeCellRenderer(){		
	}
		
	public CCMSTreeCellRenderer(boolean grayBorder){
		this.grayBorder = grayBorder;
	}
	
	/**
	 * Declared after the constructors but initialized before their bodies run, so the value set by
	 * the boolean constructor is kept.
	 */
	private boolean grayBorder = false;
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus){
		
		// The default renderer returns itself, so the cast holds; background and border are reset
		// on each call because one label paints every row.
		CCMSTreeCellRenderer label = (CCMSTreeCellRenderer)super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		label.setBackgroundNonSelectionColor(Color.white);
		label.setBorder(null);
		
		if (value instanceof CCMSTreeNode){
			CCMSTreeNode node = (CCMSTreeNode)value;
			label.setIcon(node.getIcon());
			label.setForeground(node.getForeground());
			
			String name;
			if (!isFullMTEPath() && node.getAlert() == null){
				if (node.getName().indexOf(".../") == -1){
					// Scanning from the end, the loop stops at the fourth slash, so a/b/c/d/e/f
					// shows as c/d/e/f; with fewer slashes pos ends at the first one, so a/b/c
					// shows as b/c.
					int k = 0, pos = -1;
					for(int i = node.getName().length()-1; i>=0; i--){
						if (node.getName().charAt(i) == '/'){
							pos = i;
							if (k++ == 3) break;
						}						
					}
					name = node.getName().substring(pos+1);
				}else name = node.getName().substring(node.getName().lastIndexOf(".../")+4);					
			}else name = node.getName(); 
			
			String text = name;
			if (node.getMte() != null){
				// For example, value 42 with units % turns the name into [42 %] name.
				if ("100".equals(node.getMte().getMTCLASS()) && ((CCMSTreeModel)tree.getModel()).isShowCurrentValues() && node.getAlert()==null){
					text = "["+node.getMte().getValue();
					if (! "".equals(node.getMte().getValueUnits())) text = text + " " + node.getMte().getValueUnits();
					text = text + "] " + name;
				}
				
				if (grayBorder) label.setBorder(BorderFactory.createLineBorder(new Color(210, 210, 210)));
				else label.setBorder(null);
				
				// An alert border replaces the gray one: 2 pixels wide, red if any alert has value
				// 3, otherwise amber.
				if (node.getAlert()==null && node.getMte().getAlerts()!=null && node.getMte().getAlerts().size()>0){
					boolean red = false;
					for(CCMS_Alert a: (List<CCMS_Alert>) node.getMte().getAlerts()){
						if ("3".equals(a.getValue())){
							red = true;
							break;
						}
					}
					label.setBorder(BorderFactory.createLineBorder(red?new Color(255, 0, 0):new Color(255, 201, 14), 2));
				}
				
				// An alert node is colored by its own value, any other node by its MTE color: 3
				// pink, 2 yellow, 1 green and 0 pale blue backgrounds, -1 gray text, and other
				// codes keep the defaults.
				String clr = node.getAlert() != null ? node.getAlert().getValue() : node.getMte().getColor();
				
				if ("3".equals(clr)) label.setBackgroundNonSelectionColor(new Color(255, 200, 200));
				else if ("2".equals(clr)) label.setBackgroundNonSelectionColor(new Color(253, 254, 10));
				else if ("1".equals(clr)) {label.setForeground(Color.black); label.setBackgroundNonSelectionColor(new Color(200, 255, 200));}
				else if ("0".equals(clr)) {label.setForeground(Color.black); label.setBackgroundNonSelectionColor(new Color(239, 251, 255));}
				else if ("-1".equals(clr)) {label.setForeground(new Color(192, 192, 192));}
			}
			label.setText(text);
			if (selected) label.setBackgroundSelectionColor(new Color(220, 220, 255));				
		}
				
		return label;
	}		
}
