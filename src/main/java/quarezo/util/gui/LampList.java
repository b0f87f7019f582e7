/*
 * Shows units as a wrapping grid of icon labels whose icon reflects each unit's state, allowing
 * one selection at a time. setUnits replaces the whole model on every call and restores the
 * previously selected unit by id. One shared JLabel draws every cell, so each render call sets its
 * icon and text again.
 */
package quarezo.util.gui;

import java.awt.Color;
import java.awt.Component;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import quarezo.client.AppSettings;
import quarezo.client.ApplicationManager;
import quarezo.common.entities.BaseUnit;
import quarezo.util.ClientConstants;

public class LampList extends JList {

    /**
     * Read-only list model over a plain List; it keeps the given list itself, so the JList reads
     * the caller's list directly.
     */
    private static class UnitListModel extends AbstractListModel {
        private List units;

        private UnitListModel() {
            super();
            // Starts from an empty immutable list, so a new LampList has size 0.
            units = Collections.EMPTY_LIST;
        }

        private UnitListModel(List aUnits) {
            super();
            units = aUnits;
        }

        public int getSize() {
            return units.size();
        }

        public Object getElementAt(int iIndex) {
            return units.get(iIndex);
        }
    }

    public LampList() {
        super();
        setLayoutOrientation(JList.HORIZONTAL_WRAP);
        // With horizontal wrap, a visible row count of -1 lets each row hold as many cells as the
        // list's width allows.
        setVisibleRowCount(-1);
        setModel(new UnitListModel());
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setCellRenderer(new ListCellRenderer() {

            // This one label serves every cell, so values set for one cell carry over unless
            // overwritten below.
            private JLabel lbl = new JLabel();

            @Override
            public Component getListCellRendererComponent(
                JList iList,
                Object iValue,
                int iIndex,
                boolean iIsSelected,
                boolean iCellHasFocus)
            {

                BaseUnit unit = (BaseUnit)iValue;
                // A null value returns the label exactly as the previous cell left it.
                if (unit != null) {
                    if (iIsSelected) {
                        lbl.setBackground(Color.BLACK);
                        lbl.setBorder(BorderFactory.createLineBorder(Color.BLACK));
                    } else {
                        lbl.setBackground(Color.WHITE);
                        lbl.setBorder(BorderFactory.createLineBorder(Color.WHITE));
                    }
                    Icon disabledIcon = ClientConstants.imageDisabled;
                    Icon goodIcon = ClientConstants.imageGood;
                    Icon unreachableIcon = ClientConstants.imageUnreachable;
                    Icon acknowledgedIcon = ClientConstants.imageAcknowledged;
                    Icon warningIcon = ClientConstants.imageWarning;
                    // LED view swaps in the LED variant of each of the five icons; the state rules
                    // below are the same for both sets.
                    if (AppSettings.isLedView()) {
                        disabledIcon = ClientConstants.imageDisabledLED;
                        goodIcon = ClientConstants.imageGoodLED;
                        unreachableIcon = ClientConstants.imageUnreachableLED;
                        acknowledgedIcon = ClientConstants.imageAcknowledgedLED;
                        warningIcon = ClientConstants.imageWarningLED;
                    }
                    // The disabled icon wins over any state: first for an inactive unit, then for
                    // a unit whose class the application manager reports as disabled.
                    if (!unit.isActive()) {
                        lbl.setIcon(disabledIcon);
                    } else if (ApplicationManager.isUnitClassDisabled(unit.getClass())) {
                        lbl.setIcon(disabledIcon);
                    } else {
                        // Warning is tested before plain good because both have STATE_OK.
                        if (unit.getState() == BaseUnit.STATE_OK && unit.isWarning()) {
                            if (lbl.getIcon() != warningIcon)
                                lbl.setIcon(warningIcon);
                        } else if (unit.getState() == BaseUnit.STATE_OK) {
                            if (lbl.getIcon() != goodIcon)
                                lbl.setIcon(goodIcon);
                        } else if (unit.isFailedState() && !unit.isAcknowledged()) {
                            if (lbl.getIcon() != unreachableIcon)
                                lbl.setIcon(unreachableIcon);
                        } else if (unit.isFailedState() && unit.isAcknowledged()) {
                            if (lbl.getIcon() != acknowledgedIcon)
                                lbl.setIcon(acknowledgedIcon);
                        }
                    }
                    lbl.setText(unit.getName());
                }
                return lbl;
            }
        });
    }

    /**
     * JList.setModel clears the selection, so the selected unit is read first and looked up by id
     * in the new list. Example: the unit with id 7 is selected at index 2; the new list holds it
     * at index 0, so index 0 is selected again. If it is absent or nothing was selected,
     * selectIndex stays -1 and nothing ends up selected.
     */
    public void setUnits(List aUnits) {
        BaseUnit unit = (BaseUnit)getSelectedValue();
        int selectIndex = -1;
        if (unit != null) {
            for (int i = 0; i < aUnits.size(); i++) {
                // Matching uses equals on the ids, so a fresh unit object with the same id keeps
                // the selection.
                if (((BaseUnit)aUnits.get(i)).getId().equals(unit.getId())) {
                    selectIndex = i;
                    break;
                }
            }
        }
        setModel(new UnitListModel(aUnits));
        setSelectedIndex(selectIndex);
    }

}
