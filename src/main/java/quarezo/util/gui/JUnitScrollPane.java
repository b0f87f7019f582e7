/*
 * Keeps a set of frozen columns in view beside a scrolling main table, or hands the units to a
 * LampList instead. The frozen table is a second JTable in the row header, so it stays put while
 * the main table scrolls sideways. updateModel builds its model from the main model's fixed
 * columns and unit list. In table view unit lists go to both table models; in lamp view they go
 * only to the lamp list.
 */
package quarezo.util.gui;

import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import quarezo.common.entities.BaseUnit;

public class JUnitScrollPane extends JScrollPane {
    private Class unitClass;
    private JTable main;
    private JTable fixed;
    private LampList lamp;
    private boolean lampView;

    public Class getUnitClass() {
        return unitClass;
    }

    public void setUnitClass(Class aUnitClass) {
        unitClass = aUnitClass;
    }

    /**
     * In lamp view only the lamp list gets the new units, and the table models keep their previous
     * lists.
     */
    public void updateUnitsList(List<BaseUnit> list) {
        if (lampView) {
            // send units to LampList
            lamp.setUnits(list);
        } else {
            ((UnitTableModel)main.getModel()).updateUnitList(list);
            ((UnitTableModel)fixed.getModel()).updateUnitList(list);
        }
    }

    public void setLampView(boolean aLampView) {
        // A call with the current mode does nothing, so the frozen model is not rebuilt
        // needlessly.
        if (lampView != aLampView) {
            lampView = aLampView;
            if (aLampView) {
                setRowHeaderView(null);
            } else {
                setRowHeaderView(fixed);
                setCorner( JScrollPane.UPPER_LEADING_CORNER,
                        fixed.getTableHeader());
            }
            updateModel();
        }
    }

    public JTable getFixed() {
        return fixed;
    }

    public void updateModel() {
        // build the model of the fixed table from the fixed columns of the main model
        UnitTableModel model = (UnitTableModel)main.getModel();
        UnitTableModel frozenModel = new UnitTableModel();
        List<UnitTableModel.Column> fixedColumns = model.getFixedColumns();
        frozenModel.setActive(fixedColumns);
        frozenModel.updateUnitList(model.getUnitList());
        fixed.setModel(frozenModel);
        // Widths are packed against the main table's font, then set as both preferred and minimum
        // width so frozen columns cannot be dragged narrower than their packed size.
        frozenModel.packWidths(
                main.getGraphics(), main.getFont(), main.getFont(), 6, 6);
        for (int i = 0; i < fixedColumns.size(); i++) {
            fixed.getColumnModel().getColumn(i).setPreferredWidth(
                   frozenModel.getColumnWidth(i));
            fixed.getColumnModel().getColumn(i).setMinWidth(
                   frozenModel.getColumnWidth(i));
        }
        // getRowHeader is null if the pane was built in lamp view and never switched. Otherwise
        // the header viewport is sized to the frozen table's full width, or to zero in lamp view.
        JViewport v = getRowHeader();
        if (v != null)
            v.setPreferredSize(lampView ? new Dimension(0, 0) : fixed.getPreferredSize());
    }

    /**
     * lampView is stored before the row header is set up, because both that check and updateModel
     * read it.
     */
    public JUnitScrollPane(JTable aMain, LampList aLamp, boolean aLampView) {
        super();
        main = aMain;
        lamp = aLamp;
        lampView = aLampView;
        // initiate fixed table
        fixed = new JTable();
        // Auto resize is off so frozen columns keep the widths updateModel gives them instead of
        // stretching.
        fixed.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        fixed.setDefaultRenderer(Object.class, new UnitTableCellRenderer());
        fixed.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        fixed.setColumnSelectionAllowed(false);
        fixed.setFillsViewportHeight(true);
        // Mouse listeners to fixed table
        for (MouseListener m : fixed.getMouseListeners())
            fixed.removeMouseListener(m);
        // The frozen table's own mouse handlers were removed above and the main table's are added
        // here, so clicks and drags on frozen rows reach the same listeners as the main table.
        for (MouseListener m : main.getMouseListeners())
            fixed.addMouseListener(m);
        for (MouseMotionListener m : fixed.getMouseMotionListeners())
            fixed.removeMouseMotionListener(m);
        for (MouseMotionListener m : main.getMouseMotionListeners())
            fixed.addMouseMotionListener(m);
        // Mouse listeners to fixed header
        JTableHeader header = fixed.getTableHeader();
        // Frozen header columns cannot be reordered, and the header takes the main header's mouse
        // listeners in place of its own.
        header.setReorderingAllowed(false);
        for (MouseListener m : header.getMouseListeners())
            header.removeMouseListener(m);
        for (MouseListener m : main.getTableHeader().getMouseListeners())
            header.addMouseListener(m);
        header.setDefaultRenderer(new ColumnRenderer(new DefaultTableCellRenderer()));

        if (!lampView) {
            // add fixed to rowheaderview
            setRowHeaderView(fixed);
            setCorner( JScrollPane.UPPER_LEADING_CORNER,
                            fixed.getTableHeader());
        }
        // Runs last, once the row header is in place, so the header viewport can be sized to the
        // frozen table.
        updateModel();
    }
}
