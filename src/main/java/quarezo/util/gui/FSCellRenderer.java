/*
 * Colours every cell of a free-space table row to show how close its entry is to its two
 * thresholds. The renderer takes the entry for a row from the parser held by the table's
 * FSTableModel. threshold1 is tested first and gives red; threshold2 gives yellow.
 */
package quarezo.util.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import quarezo.common.parsers.SapFreeSpaceParser;

public class FSCellRenderer extends DefaultTableCellRenderer {

	public FSCellRenderer() {
		super();
	}
	
	/**
	 * In percent mode the free share is compared as a percentage: 15 free of 200 total is 7.5,
	 * which is below a threshold1 of 10, so the cell is red. Otherwise the raw free amount is
	 * compared. A total of 0 makes the quotient NaN or Infinity, and neither is less than a
	 * threshold, so the default colour is returned.
	 */
	public Color getBackgroundColor(SapFreeSpaceParser.SapFreeSpaceEntry sfse, Color defaultColor) {
		if (sfse.isPercent()) {
			if ((sfse.getFree() / (double)sfse.getTotal() * 100) < sfse.getThreshold1()) {
				return Color.red;
			} else if ((sfse.getFree() / (double)sfse.getTotal() * 100) < sfse.getThreshold2()) {
				return new Color(253, 254 , 10);
			} else {
				return defaultColor;
			}
		} else {
			if (sfse.getFree() < sfse.getThreshold1()) {
				return Color.red;
			} else if (sfse.getFree() < sfse.getThreshold2()) {
				return new Color(253, 254 , 10);
			} else {
				return defaultColor;
			}
		}		
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {	
   
	   Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	   
	   FSTableModel tm = (FSTableModel)table.getModel();
	   // The view row index is used directly as the entry index, so rows must not be sorted or
	   // filtered in the view.
	   SapFreeSpaceParser.SapFreeSpaceEntry sfse = tm.getSfsp().get(row); 

	   comp.setBackground(getBackgroundColor(sfse, table.getBackground()));
	   // The text is always black, including on selected rows, so it stays readable on red and
	   // yellow.
	   comp.setForeground(Color.black);
	   
	  return comp;
	  
	  
	  }
	  
	
	
}
