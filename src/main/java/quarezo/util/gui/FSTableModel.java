/*
 * Shows the free-space entries of a SapFreeSpaceParser as a six-column table in which the Warning
 * and Alarm cells can be edited. Reads go straight to the parser entry for the row. Edits parse
 * the typed text into threshold values on that entry and then repaint the JTable given through
 * setTblData. setSfsp must be called before the table reads rows, and setTblData before any edit.
 */
package quarezo.util.gui;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import quarezo.common.parsers.SapFreeSpaceParser;

public class FSTableModel extends AbstractTableModel {

	private String[] cols = new String[] { "Drive", "Total", "Free", "Used %", "Warning", "Alarm" };

	private int[] widths = new int[] { 130, 60, 60, 70, 70, 70 };
	
	private SapFreeSpaceParser sfsp;
			
	private JTable tblData;

	public void setTblData(JTable tblData) {
		this.tblData = tblData;
	}

	public SapFreeSpaceParser getSfsp() {
		return sfsp;
	}

	public void setSfsp(SapFreeSpaceParser sfsp) {
		this.sfsp = sfsp;
	}
	
	@SuppressWarnings("deprecation")
	public Object getValueAt(int row, int col) {
		
		switch (col) {
			case 0:
				return sfsp.get(row).getDisk();
			case 1:
				return sfsp.get(row).getTotal();
			case 2:
				return sfsp.get(row).getFree();
			case 3:
				SapFreeSpaceParser.SapFreeSpaceEntry sfse = sfsp.get(row);
				if (sfse.getTotal()>0)
					return (sfsp.get(row).getTotal() - sfsp.get(row).getFree()) * 100 / sfsp.get(row).getTotal() ;
				else
					return 0;
			case 4:
				SapFreeSpaceParser.SapFreeSpaceEntry ent = sfsp.get(row);
				// Warning shows threshold2 and Alarm shows threshold1. A value of 0 shows as
				// empty, and percent mode appends "%".
				return ent.getThreshold2()==0?"":(ent.getThreshold2()+(ent.isPercent()?"%":""));
			case 5:
				ent = sfsp.get(row);
				return ent.getThreshold1()==0?"":(ent.getThreshold1()+(ent.isPercent()?"%":""));
			default:
				return null;
		}
	}

	public int getColumnWidth(int col) {
		return widths[col];
	}
	
	public String getColumnName(int col) {
		return cols[col];
	}

	public int getRowCount() {
		return sfsp.size();
	}

	public int getColumnCount() {
		return cols.length;
	}

	public boolean isCellEditable(int row, int col) {	
		return col == 5 || col == 4;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if ((columnIndex == 5 || columnIndex == 4)) {
		
			try {
				// A non-String value or any other exception is swallowed. The entry may then be
				// partly updated, but the table is still repainted.
				String str = (String)aValue;
				str = str.trim();
				SapFreeSpaceParser.SapFreeSpaceEntry ent = sfsp.get(rowIndex);
				if ("".equals(str)) {
					// Clearing a threshold while the other one is zero also turns off monitoring
					// and percent mode.
					if ((columnIndex == 5 && ent.getThreshold2() == 0) || (columnIndex == 4 && ent.getThreshold1() == 0)) {
						ent.setMonitoring(false);
						ent.setPercent(false);
					}
					if (columnIndex == 4) {
						ent.setThreshold2(0);
					} else if (columnIndex == 5) {
						ent.setThreshold1(0);
					}
				} else {
					boolean percent = false;
					// A trailing "%" switches the whole entry to percent mode, so "15 %" stores 15
					// as a percentage. Entering a plain number turns percent mode off for both
					// thresholds.
					if (str.charAt(str.length()-1) == '%') {
						percent = true;
						str = str.substring(0, str.length()-1).trim();
					}
					ent.setPercent(percent);
					int value = 0;
					try {
						// Text that does not parse leaves value at 0, which clears that threshold.
						value = Integer.parseInt(str);
					} catch (Exception e) {}
					if (columnIndex == 4) {
						ent.setThreshold2(value);
					} else if (columnIndex == 5) {
						ent.setThreshold1(value);
					}
					// Monitoring is on whenever at least one threshold is positive.
					ent.setMonitoring(ent.getThreshold1() > 0 || ent.getThreshold2() > 0); 
				}
		
			} catch (Exception e) {}
		
		}
		
		// The repaint runs for every call, so tblData must be set even if the edit fails.
		tblData.repaint();
	}

}
