/*
 * Serves as the base for table models that keep their rows in a raw list and their column
 * descriptors in an array, tied to one JTable. autosize writes preferred and minimum widths into
 * that table's column model according to autosizeMode. moveSelectedRow reorders the data list and
 * moves the selection with it. Subclasses supply getValueAt, which both autosize modes read.
 */
package quarezo.util.gui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public abstract class CommonTableModel extends AbstractTableModel {

	@SuppressWarnings("rawtypes")
	protected List data = new ArrayList();
	
	/**
	 * Descriptor i supplies the header name and the starting width of column i.
	 */
	protected TableColumn[] columns;
	
	protected JTable table;
	
	// 0 = manual, 1 = fit selected row height, 2 = fit column widths to content
	protected int autosizeMode = 0;
	
	/**
	 * This text area is never shown; it only measures wrapped text height. Text is set, the width
	 * is fixed, and the preferred height is read back.
	 */
	protected JTextArea tf = new JTextArea("");
		
	@SuppressWarnings("rawtypes")
	protected CommonTableModel(TableColumn[] columns, JTable table, List data, int autosize) {
		this.columns = columns;
		this.table = table;
		this.autosizeMode = autosize;
		this.data = data;
	}
	
	/**
	 * dir is a row offset: -1 swaps the selected row with the one above it and +1 with the one
	 * below. With row 0 selected and dir -1, mr is -1 and nothing changes.
	 */
	public void moveSelectedRow(int dir) {
		int sr = table.getSelectedRow();
		int mr = sr+dir;
		if (sr < 0 || mr < 0 || mr >= data.size())
			return;
		
		// The swap goes through the table's current model, so it changes that model's list.
		CommonTableModel otm = (CommonTableModel) table.getModel();
		Object o1 = otm.getData().get(sr);
		Object o2 = otm.getData().get(mr);
		otm.getData().set(mr, o1);
		otm.getData().set(sr, o2);		
		
		table.revalidate();			
		table.repaint();
		// The selection moves to the row's new position, so repeated calls keep moving the same
		// record.
		table.setRowSelectionInterval(mr, mr);				

	}
	
	/**
	 * When gr is null the table's own Graphics is used.
	 */
	public void autosize(Graphics gr) {
		
		if (gr == null)
			gr = table.getGraphics();
		
		tf.setFont(table.getFont());
		tf.setLineWrap(true);

		int[] widths = new int[columns.length];
		TableColumnModel tcm = table.getColumnModel();
		for (int i=0;i<columns.length;i++) {
			widths[i] = columns[i].getWidth();
		}

		if (autosizeMode == 1) {
			
			int selectedRow = table.getSelectedRow();
			// All rows are reset to one text line plus 2 pixels before the selected row is
			// enlarged, so a row enlarged earlier shrinks back.
			table.setRowHeight(Math.abs(table.getFontMetrics(table.getFont()).getHeight())+2);
			
			if (selectedRow != -1) {

				int height = 0;
				// The loop starts at 1, so column 0 never affects the row height.
				for (int j=1; j<table.getColumnModel().getColumnCount(); j++) {
					Object obj = getValueAt(selectedRow, j);
					if (obj instanceof String)
						tf.setText((String)obj);
					else
						tf.setText(String.valueOf(obj));				
						// These lines run for every column whatever the branch above. The text
						// wraps at the descriptor width, and the 1000-pixel height only gives the
						// area room to report its wrapped preferred height.
						int w = widths[j];						
						tf.setSize(w,1000);
						int newHeight = (int) tf.getPreferredSize().getHeight();
						// The row height only grows, so the tallest wrapped cell decides it.
						if (height < newHeight) {
							height = newHeight;
							table.setRowHeight(selectedRow, newHeight);
						}
				}
			}
		} else if (autosizeMode == 2) {
			
			try {
				
				@SuppressWarnings("unchecked")
				Map<String, Integer>[] ws = new HashMap[columns.length];
				for (int i=0; i<columns.length; i++) {
					ws[i] = new HashMap<String, Integer>();
					widths[i] = 0;
		    	}

				Font f = table.getFont();
				for (int i=0; i<data.size(); i++) {		
					for (int j=0; j<widths.length; j++) {
						// A cell value that is not a String raises ClassCastException, which the
						// catch below prints. The columns not yet measured keep the zero width
						// they were given above.
						String s = (String) this.getValueAt(i, j);
						if (s==null)
							s = "";
						if (ws[j].get(s) == null) {
							int w = (int) f.getStringBounds(s, ((Graphics2D)gr).getFontRenderContext()).getMaxX()+5;
							ws[j].put(s, w);
						}
					}

				}		
				for (int i=0; i<widths.length; i++) {
					for (Integer o : ws[i].values()) {
						// As in ChangeLogTableModel, 5 is added twice: text 80 pixels wide gives a
						// width of 90.
						Integer size = o+5;
						if (widths[i] < size)
							widths[i] = size;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		
		}
		
		for (int i=0;i<columns.length;i++) {
			// The width is set as both preferred and minimum width, so the user cannot drag a
			// column narrower than this.
			tcm.getColumn(i).setPreferredWidth(widths[i]);	
			tcm.getColumn(i).setMinWidth(widths[i]);
		}
		
	}

	public String getColumnName(int column) {
		return columns[column].getName();
	}

	public int getRowCount() {
		return data.size();
	}

	public int getColumnCount() {
		return columns.length;
	}

	@SuppressWarnings("rawtypes")
	public List getData() {
		return data;
	}

	@SuppressWarnings("rawtypes")
	public void setData(List data) {
		this.data = data;
	}

	public JTable getTable() {
		return table;
	}

	public void setTable(JTable table) {
		this.table = table;
	}
	
	

}
