/*
 * Renders each cell of the unit table. It takes the BaseUnit for the row from UnitTableModel and
 * lets DefaultTableCellRenderer build the label. It then swaps "*" and "OK" values for icons and,
 * for OSISUnit receive/send cells, rewrites the text as HTML with failed protocols in bold. Last,
 * it sets background and foreground colours from the unit's type, its state and the column id.
 * Selection is read from MainForm's selected units, not from the flag the table passes in.
 */
package quarezo.util.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import quarezo.client.AppSettings;
import quarezo.client.ApplicationManager;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.CCMSUnit;
import quarezo.common.entities.HTTPUnit;
import quarezo.common.entities.LogShipUnit;
import quarezo.common.entities.OSISUnit;
import quarezo.common.entities.SapUnit;
import quarezo.common.entities.SnmpUnit;
import quarezo.common.parsers.OSISErrorsParser;
import quarezo.common.parsers.SapFreeSpaceParser;
import quarezo.dialogs.MainForm;
import quarezo.util.ClientConstants;

public class UnitTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Palette shared by both colour methods; the fields are public static, so other classes can
     * read or reassign them.
     */
    public static Color redColor = new Color(255, 200, 200);
    public static Color grayColor = new Color(220, 220, 220);
    public static Color yellowColor = new Color(253, 254, 10);
    public static Color darkRedColor = new Color(250, 150, 150);
    public static Color blueColor = new Color(150, 150, 250);
    public static Color orangeColor = new Color(253, 159, 11);
    public static Color greenColor = new Color(0, 100, 0);
    public static Color lightGreenColor = new Color(200, 255, 200);
    public static Color purpleColor = new Color(255, 200, 255);
    public static Color whiteColor = new Color(255, 255, 255);
    public static Color blackColor = new Color(0, 0, 0);

    /**
     * Checks run in a fixed order and the first match wins: the contact-deficit highlight
     * overrides everything, then OSIS identity columns, then the lastOk column, then hidden units,
     * with black as the fallback.
     */
    private Color getForegroundColor(BaseUnit u, String cid) {
        
        // Only the exact value "1" enables the check; a null or any other setting skips it.
        if ("1".equals(AppSettings.getLocalParameter("highlightUnitsWithContactDeficit"))) {
            if (u.getResponsiblePerson1() == null || u.getResponsiblePerson2() == null) {
                return Color.MAGENTA;
            }
        }
        
        // The exact class comparison means only units whose runtime class is OSISUnit itself take
        // the per-unit colour.
        if (u.getClass() == OSISUnit.class) {

            if ("sid".equals(cid)
                    || "name".equals(cid)
                    || "groups".equals(cid)
                    || "interface".equals(cid)) {

                // The stored integer is read as packed RGB, and the resulting colour is opaque.
                return new Color(((OSISUnit) u).getColor().intValue());
            }
        }

        if ("lastOk".equals(cid)) {

            // lastOk is green while the unit is not failed; a failed unit is black when it is
            // active and not an OSISUnit, otherwise red.
            if (!u.isFailedState()) {
                return greenColor;
            } else {
                if (u.isActive() && OSISUnit.class != u.getClass()) {
                    return Color.black;
                } else {
                    return Color.red;
                }
            }
        }

        if (u.isHidden()) {
            return Color.gray;
        }

        return Color.black;
    }
    
    /**
     * Returns the first matching colour. Checks run in this order: OSIS-specific rules for
     * unselected cells, then per-type configuration gaps that mark a single cell red, then the
     * LogShip purple state, then generic state colours. The per-type red checks do not test
     * isSelected, so they win over the blue selection colour.
     */
    public Color getBackgroundColor(BaseUnit u, Color defaultColor, boolean isSelected, String cid) {

        if (u instanceof OSISUnit && !isSelected) {

            OSISUnit unit = (OSISUnit) u;

            // A missing interface colours this cell red before the inactive check, so even an
            // inactive unit shows the red cell.
            if ("interface".equals(cid) && unit.getIface() == null) {
                return redColor;
            }

            if (!u.isActive() || ApplicationManager.isUnitClassDisabled(u.getClass())) {
                return grayColor;
            }

            // unreachable units fall through to the generic colouring below
            if (u.getState() != BaseUnit.STATE_UNREACHABLE) {
            
                // An error flag turns only its own column red; the system column also counts file
                // errors and unit-level system errors.
                if (("receive".equals(cid) && unit.getIface() != null && unit.getIface().isReceiveErrors())
                        || ("processing".equals(cid) && unit.getIface() != null && unit.getIface().isProcessingErrors())
                        || ("send".equals(cid) && unit.getIface() != null && unit.getIface().isSendErrors())                    
                        || ("processes".equals(cid) && unit.getProcessErrors())
                        || ("system".equals(cid) && (unit.getFileErrors() || (unit.getIface() != null && unit.getIface().isSystemErrors()) || unit.getSystemErrors()))            
                        ) {
                    return redColor;
                }
                
                // Inactive units have already returned gray, so a reachable OSIS unit ends here
                // with orange when acknowledged or the table default otherwise.
                if (unit.isAcknowledged()) {
                    return orangeColor;
                } else if (unit.isActive()) {
                    return defaultColor;
                }
            }
        }

        if (u instanceof CCMSUnit) {

            CCMSUnit cu = (CCMSUnit) u;

            if ("name".equals(cid)) {
                // getEmpty may be null, and null is treated like false.
                if (cu.getEmpty() != null && cu.getEmpty()) {
                    return redColor;
                }
            }

        }

        if (u instanceof HTTPUnit) {

            HTTPUnit hu = (HTTPUnit) u;

            if ("hostname".equals(cid)) {
                // A null request, or one that is only whitespace, counts as missing.
                if (hu.getRequest() == null || "".equals(hu.getRequest().trim())) {
                    return redColor;
                }
            }

        }

        if (u instanceof SapUnit) {

            SapUnit su = (SapUnit) u;

            if ("fs".equals(cid)) {
                if (su.isFreeSpaceTest()) {
                    // Every parsed free-space entry is checked; one entry with a first threshold
                    // of zero is enough for red, and an empty parse result leaves the cell
                    // uncoloured here.
                    SapFreeSpaceParser sfsp = new SapFreeSpaceParser(su.getFreeSpaceTestInfo());
                    for (int i = 0; i < sfsp.size(); i++) {
                        if (sfsp.get(i).getThreshold1() == 0) {
                            return redColor;
                        }
                    }
                }
            }

            if ("jb".equals(cid)) {
                if (su.isAbortedJobsTest()) {
                    // With the aborted-jobs test on, the cell turns red when its info is null or
                    // blank.
                    if (su.getAbortedJobsTestInfo() == null || "".equals(su.getAbortedJobsTestInfo().trim())) {
                        return redColor;
                    }
                }
            }

        }

        if (u instanceof SnmpUnit) {

            SnmpUnit su = (SnmpUnit) u;

            if ("fs".equals(cid)) {
                if (su.isFreeSpaceTest()) {
                    // Same free-space rule as for SapUnit, using the same parser.
                    SapFreeSpaceParser sfsp = new SapFreeSpaceParser(su.getFreeSpaceTestInfo());
                    for (int i = 0; i < sfsp.size(); i++) {
                        if (sfsp.get(i).getThreshold1() == 0) {
                            return redColor;
                        }
                    }
                }
            }

            if ("rp".equals(cid)) {
                if (su.isProcessesTest()) {
                    // With the processes test on, the cell turns red when its info is null or
                    // blank.
                    if (su.getProcessesTestInfo() == null || "".equals(su.getProcessesTestInfo().trim())) {
                        return redColor;
                    }
                }
            }

            if ("oid".equals(cid)) {
                // Only an explicit TRUE enables the custom OID check; null counts as off.
                if (su.getCustomOIDSTest() != null && su.getCustomOIDSTest()) {
                    if (su.getCustomOIDS() == null || "".equals(su.getCustomOIDS().trim())) {
                        return redColor;
                    }
                }
            }

        }

        if (u instanceof LogShipUnit) {
            LogShipUnit lsu = (LogShipUnit) u;

            // Purple applies only to an unselected, active unit of an enabled class that is not
            // failed, warning or acknowledged and has PB1 set to TRUE.
            if (!isSelected
                    && u.isActive()
                    && !ApplicationManager.isUnitClassDisabled(u.getClass())
                    && !u.isFailedState()
                    && !u.isWarning()
                    && !u.isAcknowledged()
                    && lsu.getPB1() != null && lsu.getPB1()
                    && !u.isFailedState()
                    && !u.isAcknowledged()
                    && !u.isWarning()
                    && u.isActive()
                    ) {

                return purpleColor;
            }
        }

        // Generic colouring. Example: an active, enabled unit that is failed, acknowledged and
        // warning skips yellow (it is failed) and dark red (it is acknowledged), and ends orange.
        // An inactive or disabled unit is gray whatever its state.
        if (isSelected) {
            return blueColor;
        } else if (u.isActive() && !ApplicationManager.isUnitClassDisabled(u.getClass())) {
            if (u.isWarning() && !u.isFailedState()) {
                return yellowColor;
            } else if (u.isFailedState() && !u.isAcknowledged()) {
                return darkRedColor;
            } else if (u.isFailedState() && u.isAcknowledged()) {
                return orangeColor;
            }
            return defaultColor;
        } else {
            return grayColor;
        }
    }

    /**
     * One border instance is shared by every rendered cell.
     */
    private static EmptyBorder emptyBorder = new EmptyBorder(1, 3, 1, 3);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col) {

        // The row and col arguments index straight into the model's unit list and active column
        // list, so they are used as model indices.
        UnitTableModel um = (UnitTableModel) table.getModel();

        BaseUnit u = um.getUnitList().get(row);

        Component comp = super.getTableCellRendererComponent(table,
                value, isSelected, hasFocus, row, col);

        UnitTableModel.Column column = um.getActive().get(col);
        
        // Replaces the table's selection flag, so cells are highlighted by MainForm's selected
        // units.
        isSelected = MainForm.getInstance().getSelectedUnits().contains(u);
        
        comp.setFocusable(false);

        if (comp instanceof JLabel) {

            JLabel lbl = (JLabel) comp;

            lbl.setBorder(emptyBorder);
            lbl.getInsets().set(1, 3, 1, 3);

            // A "*" value shows as a centred dot icon with no text.
            if ("*".equals(value)) {
                lbl.setText("");
                lbl.setIcon(ClientConstants.imageDot);
                lbl.setHorizontalAlignment(SwingConstants.CENTER);
                lbl.setVerticalTextPosition(SwingConstants.BOTTOM);

            } else if ("OK".equals(value)) {
                lbl.setText("");
                // The check icon uses its disabled variant when the unit is inactive or its class
                // is disabled, matching the gray background rule.
                lbl.setIcon(u.isActive() && !ApplicationManager.isUnitClassDisabled(u.getClass()) ? ClientConstants.imageCheck : ClientConstants.imageCheckDisabled);
                lbl.setHorizontalAlignment(SwingConstants.CENTER);
                lbl.setVerticalTextPosition(SwingConstants.BOTTOM);

            } else {
                // The renderer label is reused for every cell, so an icon left by a previous "*"
                // or "OK" cell must be cleared here.
                lbl.setHorizontalAlignment(SwingConstants.LEFT);
                lbl.setIcon(null);
            }

            if (u.getClass() == OSISUnit.class
                    && ("receive".equals(column.getId())
                    || "send".equals(column.getId()))) {
                OSISErrorsParser.OSISInterface iface = ((OSISUnit) u).getIface();
                // Decoration applies only when the interface reports receive, send or system
                // errors.
                if (iface != null && (iface.isReceiveErrors() || iface.isSendErrors() || iface.isSystemErrors())) {

                    String failedProtocols = null;
                    String allProtocols = null;
                    // A failed/all pair is used only when both strings are non-empty and the
                    // column matches. Otherwise both stay null and the default text is kept.
                    if (iface.getFailedReceiveProtocols() != null && !"".equals(iface.getFailedReceiveProtocols())
                            && "receive".equals(column.getId())
                            && iface.getReceiveProtocols() != null && !"".equals(iface.getReceiveProtocols())) {
                        failedProtocols = iface.getFailedReceiveProtocols();
                        allProtocols = iface.getReceiveProtocols();
                    }
                    if (iface.getFailedSendProtocols() != null && !"".equals(iface.getFailedSendProtocols())
                            && "send".equals(column.getId())
                            && iface.getSendProtocols() != null && !"".equals(iface.getSendProtocols())) {
                        failedProtocols = iface.getFailedSendProtocols();
                        allProtocols = iface.getSendProtocols();
                    }

                    // When no pair was chosen, this text is wrapped in html tags unchanged.
                    String txt = lbl.getText();

                    // list all protocols, failed ones in bold
                    if (allProtocols != null && failedProtocols != null) {
                        txt = "";
                        String[] failedProt = failedProtocols.split(",");
                        String[] prots = allProtocols.split(",");
                        for (String prot : prots) {
                            boolean found = false;
                            for (String fp : failedProt) {
                                if (prot.equals(fp)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!"".equals(txt)) {
                                txt = txt + ",";
                            }
                            if (found) {
                                txt = txt + "<b>" + prot + "</b>";
                            } else {
                                txt = txt + prot;
                            }
                        }
                    }

                    lbl.setText("<html>" + txt + "</html>");
                }
            }
        }

        // Colours are set on every call, because the reused label would otherwise keep the
        // previous cell's colours.
        comp.setBackground(getBackgroundColor(u, table.getBackground(), isSelected, column.getId()));

        comp.setForeground(getForegroundColor(u, column.getId()));

        return comp;
    }
}
