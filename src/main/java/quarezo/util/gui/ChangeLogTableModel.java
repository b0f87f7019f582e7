/*
 * Presents a raw list of ChangeLog and EventLog records as a read-only seven-column Swing table.
 * getValueAt picks a branch by each row object's runtime type and turns its fields into display
 * text. packWidths calls getValueAt for every cell, measures the text with a font and overwrites
 * the widths array that getColumnWidth returns. getRowCount and getValueAt read the list directly,
 * so data must be set through the constructor or setData before the table queries the model.
 */
package quarezo.util.gui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import quarezo.client.ApplicationManager;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.CCMSUnit;
import quarezo.common.entities.ChangeLog;
import quarezo.common.entities.EventLog;
import quarezo.common.entities.FTPUnit;
import quarezo.common.entities.LogShipUnit;
import quarezo.common.entities.LogUnit;
import quarezo.common.entities.PingUnit;
import quarezo.common.entities.SapUnit;
import quarezo.common.entities.SnmpUnit;
import quarezo.util.DateUtil;

public class ChangeLogTableModel extends AbstractTableModel {

	/**
	 * cols and widths are parallel arrays: widths[i] is the pixel width of the column titled
	 * cols[i], until packWidths replaces it.
	 */
	private String[] cols = new String[] { "Action", "Description", "Unit Type", "Unit Name", "Host Name/IP Address", "Administrator ID", "Time" };

	private int[] widths = new int[] { 50, 360, 100, 110, 130, 130, 120 };

	@SuppressWarnings("rawtypes")
	private List data;
	
	public ChangeLogTableModel() {		
	}
	
	public ChangeLogTableModel(@SuppressWarnings("rawtypes") List data) {
		this.data = data;
	}

	@SuppressWarnings("rawtypes")
	public List getData() {
		return data;
	}

	@SuppressWarnings("rawtypes")
	public void setData(List data) {
		this.data = data;
	}

	/**
	 * Each column width becomes the widest measured cell text plus margin twice, once when
	 * measured and once when compared; with margin 5, text 80 pixels wide gives 90. All widths are
	 * zeroed first, so an exception caught below leaves the columns not yet reached at zero.
	 */
	public void packWidths(Graphics g, Font f, int margin) {
		try {
			@SuppressWarnings("unchecked")
			Map<String, Integer>[] ws = new HashMap[widths.length];
			for (int i=0; i<widths.length; i++) {
				// Each map caches the width of every distinct string in its column, so repeated
				// values are measured only once.
				ws[i] = new HashMap<String, Integer>();
				widths[i] = 0;
	    	}
			for (int i=0; i<data.size(); i++) {		
				for (int j=0; j<widths.length; j++) {
					@SuppressWarnings("deprecation")
					String s = (String) this.getValueAt(i, j);
					if (s==null)
						s = "";
					if (ws[j].get(s) == null) {
						// g must be a Graphics2D, because its font render context is used to
						// measure the text.
						int w = (int) f.getStringBounds(s, ((Graphics2D)g).getFontRenderContext()).getMaxX()+margin;
						ws[j].put(s, w);
					}
				}
			}		
			for (int i=0; i<widths.length; i++) {
				for (Integer o : ws[i].values()) {
					Integer size = o+margin;
					if (widths[i] < size)
						widths[i] = size;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("rawtypes")
	public Object getValueAt(int row, int col) {
		// Rows that are neither ChangeLog nor EventLog return null for every column, and
		// packWidths measures those cells as empty text.
		if (data.get(row) instanceof ChangeLog) {
			ChangeLog d = (ChangeLog)data.get(row);		
			switch (col) {
				case 0:
					// Code 0 shows Add and 1 shows Change; every other code shows Delete.
					if (d.getActionType()==0)
						return "Add";
					else if (d.getActionType()==1)
						return "Change";
					else 
						return "Delete";
				case 1:
					return d.getDescription();
				case 2:
					if (d.getUnitType() != null) {					
						// The stored index is mapped to a unit class and then to that class's
						// display name; a null index gives empty text.
						return UnitClassesMetadata.getUnitTypeName(UnitClassesMetadata.getUnitClassByIndex(d.getUnitType()));
					} else {
						return "";
					}
				case 3:
					return d.getUnitName();
				case 4:
					return d.getUnitHost();
				case 5:
					return d.getAdminId();
				case 6:
					return DateUtil.sdfh.format(d.getActionTime());
				default:
					return null;
			}			
		} else if (data.get(row) instanceof EventLog) {
			EventLog d = (EventLog)data.get(row);
			// The unit is looked up again each time a cell is read. When the lookup returns null,
			// columns 2 to 4 show empty text.
			BaseUnit unit = ApplicationManager.getUnit(d.getUnitId());
			switch (col) {
				case 0:
					return "Change";							
				case 1:
					return d.getMessage();
				case 2:
					if (unit != null) {
						// The check compares exact classes, so a subclass of a listed unit class
						// falls through to empty text.
						if (unit.getClass() == PingUnit.class) {
							return "Ping Device";
						} else  if (unit.getClass() == SapUnit.class) {
							return "SAP System";
						} else  if (unit.getClass() == CCMSUnit.class) {
							return "CCMS Check";
						} else  if (unit.getClass() == FTPUnit.class) {
							return "FTP Server";
						} else  if (unit.getClass() == LogShipUnit.class) {
							return "DB Sync";
						} else  if (unit.getClass() == LogUnit.class) {
							return "Error Log";
						} else  if (unit.getClass() == SnmpUnit.class) {
							return "SNMP Check";
						}
					}
					return "";									
				case 3:
					return unit!=null?unit.getName():"";
				case 4:
					return unit!=null?unit.getIp():"";
				case 5:
					// Event rows always show this fixed text in the Administrator ID column.
					return "see Event Log";
				case 6:
					return DateUtil.sdfh.format(d.getEventTime());
				default:
					return null;				
			}
		}
		return null;		
	}
	
	public int getColumnWidth(int col) {
		return widths[col];
	}
	
	public String getColumnName(int col) {
		return cols[col];
	}
	
	public int getRowCount() {
		return data.size();
	}

	public int getColumnCount() {
		return cols.length;
	}

	/**
	 * The model is read-only: no cell is editable, and setValueAt ignores writes.
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {				
	}
	
	
	
}
