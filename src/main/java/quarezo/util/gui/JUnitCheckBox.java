/*
 * A check box that carries a BaseUnit and is labelled with the unit's toString text at
 * construction; setUnit swaps the unit but not the label.
 */
package quarezo.util.gui;

import javax.swing.JCheckBox;

import quarezo.common.entities.BaseUnit;

public class JUnitCheckBox extends JCheckBox {
    private BaseUnit unit;

    public JUnitCheckBox(BaseUnit aUnit) {
        super(aUnit.toString());
        unit = aUnit;
    }

    public BaseUnit getUnit() {
        return unit;
    }

    public void setUnit(BaseUnit aUnit) {
        unit = aUnit;
    }
}
