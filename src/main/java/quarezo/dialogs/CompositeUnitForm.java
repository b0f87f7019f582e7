/*
 * Edits a group of units of different classes that share one name, with one slot per entry of
 * UnitClassesMetadata.classes; units, existTypes, chTypes and btEdit all use the same index. The
 * constructor puts each given sub-unit into the slot of its exact class and fills the shared
 * fields from the first sub-unit. Ticking a type or pressing its Edit button opens that class's
 * own form through createUnitForm, and the edited unit is stored back in the slot. OK checks the
 * name and that at least one type is ticked, writes the shared values into every ticked unit and
 * records the ticks in existTypes. Callers read getResult (0 after OK, 1 otherwise) and then
 * getExistTypes, getUnits and getCustomers.
 */
package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

import quarezo.client.ApplicationManager;
import quarezo.common.Constants;
import quarezo.common.CopyObject;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.CCMSUnit;
import quarezo.common.entities.Customer;
import quarezo.common.entities.FTPUnit;
import quarezo.common.entities.HTTPUnit;
import quarezo.common.entities.LogShipUnit;
import quarezo.common.entities.LogUnit;
import quarezo.common.entities.OSISUnit;
import quarezo.common.entities.PingUnit;
import quarezo.common.entities.SapUnit;
import quarezo.common.entities.SnmpUnit;
import quarezo.common.entities.UnitProperty;
import quarezo.dialogs.helpers.SelectCustomersForm;
import quarezo.util.ClientConstants;
import quarezo.util.FormatUtils;

/**
 * Editor of a composite unit: the units of all types that share one name. Each ticked type is
 * edited in its own unit form; name, host, IP, the composite properties and the customers are
 * set here for all of them. getUnits and getExistTypes follow UnitClassesMetadata.classes.
 */
public class CompositeUnitForm extends JDialogSP {
    /**
     * Runtime fields an edited sub-unit keeps from the unit it replaces, as in MainForm.onEditUnit,
     * plus hidden; name, ip and the properties are set by this form.
     */
    private static final String[] KEEP_FIELDS = {"xiTestInfo", "actualReplyTime", "acknowledged", "warning",
        "warningDescr", "stateDescription", "lastOkTime", "state", "id", "responseTime", "hidden"};

    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JTextField textName;
    private JTextField textHost;
    private JTextField textIp;
    private JCheckBox[] chTypes;
    private JButton[] btEdit;
    private JComboBox cbCategory;
    private JComboBox cbRole;
    private JComboBox cbImplementation;
    private JComboBox cbContract;
    private JSpinner spPower;
    private JLabel lCustomers;
    private JButton btCustomers;

    /**
     * Stays 1 when the dialog is left through Cancel, Escape or the window's close button; only
     * onOK sets 0.
     */
    private int result = 1;
    /**
     * A null slot means there is no unit of that class.
     */
    private BaseUnit[] units;
    /**
     * Written only in onOK, so every entry is false until OK succeeds.
     */
    private boolean[] existTypes;
    private List<Customer> customers;

    public CompositeUnitForm(Window owner, List<BaseUnit> subUnits, boolean add) {
        super(owner);
        $$$setupUI$$$();
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        setModal(true);
        getRootPane().setDefaultButton(buttonOK);

        units = new BaseUnit[UnitClassesMetadata.classes.length];
        existTypes = new boolean[UnitClassesMetadata.classes.length];
        for (BaseUnit u : subUnits) {
            for (int i = 0; i < UnitClassesMetadata.classes.length; i++) {
                // Matching uses == on the class, so an instance of a subclass gets no slot, and if
                // two sub-units share a class the later one takes the slot.
                if (UnitClassesMetadata.classes[i] == u.getClass()) {
                    units[i] = u;
                }
            }
        }

        // The first sub-unit supplies the shared name, host/IP, power and properties; with an
        // empty list the fields stay blank and the customer list starts empty.
        BaseUnit first = subUnits.isEmpty() ? null : subUnits.get(0);
        if (first == null) {
            customers = new ArrayList<>();
        } else {
            textName.setText(first.getName());
            // Index 0 is the host part and index 1 the IP part of the stored address.
            String[] hostIp = FormatUtils.splitHostIp(first.getIp());
            textHost.setText(hostIp[0]);
            textIp.setText(hostIp[1]);
            // A null power value leaves the spinner at its starting value of 0.
            if (first.getPI2() != null) {
                spPower.setValue(first.getPI2());
            }
            customers = ApplicationManager.getCompositeUnitCustomers(first.getName());
        }
        setTitle(add ? " New Composite Unit" : " Composite Unit : " + first.getName());
        // Property type codes 0 to 3 choose the list for category, role, implementation and
        // contract.
        fillPropertyList(cbCategory, 0, first == null ? null : first.getCategory());
        fillPropertyList(cbRole, 1, first == null ? null : first.getRole());
        fillPropertyList(cbImplementation, 2, first == null ? null : first.getImplementation());
        fillPropertyList(cbContract, 3, first == null ? null : first.getContract());
        showCustomers();

        // Only licensed types can be ticked or edited.
        int rights = ApplicationManager.getRights();
        for (int i = 0; i < chTypes.length; i++) {
            final int index = i;
            // A type counts as licensed when its key shares a bit with the user's rights; for
            // example, rights 5 with key 4 gives 4 (licensed), while rights 3 with key 4 gives 0
            // (disabled).
            boolean licensed = (rights & UnitClassesMetadata.getClassLicenseKey(UnitClassesMetadata.classes[i])) != 0;
            // An existing unit keeps its tick even when its type is unlicensed; the box is then
            // only disabled.
            chTypes[i].setSelected(units[i] != null);
            chTypes[i].setEnabled(licensed);
            btEdit[i].setEnabled(licensed);
            // A type ticked without a unit gets one from its form at once.
            chTypes[i].addActionListener(e -> {
                // Unticking changes nothing here; onOK decides what happens to the slot's unit.
                if (chTypes[index].isSelected() && units[index] == null) {
                    onEditType(index);
                }
            });
            btEdit[i].addActionListener(e -> onEditType(index));
        }

        btCustomers.addActionListener(e -> onSelectCustomers());
        buttonOK.addActionListener(e -> onOK());
        buttonCancel.addActionListener(e -> onCancel());
        // call onCancel() when cross is clicked
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });
        // call onCancel() on ESCAPE
        contentPane.registerKeyboardAction(e -> onCancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    public int getResult() {
        return result;
    }

    /**
     * Only meaningful after getResult returns 0.
     */
    public boolean[] getExistTypes() {
        return existTypes;
    }

    /**
     * After OK, a ticked slot holds a fully updated unit; the onOK comment describes what happens
     * to unticked slots.
     */
    public BaseUnit[] getUnits() {
        return units;
    }

    public List<Customer> getCustomers() {
        return customers;
    }

    private void fillPropertyList(JComboBox cb, int type, UnitProperty select) {
        // The leading null item is the "no property" choice; if no property matches the unit's id,
        // the selection stays null and onOK writes null.
        cb.addItem(null);
        for (UnitProperty up : ApplicationManager.getUnitProperties(false)) {
            if (up.getType() == type) {
                cb.addItem(up);
                // Matching is by id rather than by object, so a property held by the unit is found
                // even when it is a different instance from the listed one.
                if (select != null && up.getId().equals(select.getId())) {
                    cb.setSelectedItem(up);
                }
            }
        }
    }

    private void showCustomers() {
        String text = "";
        for (Customer c : customers) {
            // The comma is left out only while the text is still empty; for example, customers A
            // and B give "A, B".
            text += ("".equals(text) ? "" : ", ") + c.toString();
        }
        lCustomers.setText(text);
    }

    private void onSelectCustomers() {
        SelectCustomersForm form = new SelectCustomersForm(this, customers);
        form.pack();
        form.setLocationRelativeTo(this);
        form.setVisible(true);
        // Result 0 means the selection was confirmed; any other result keeps the previous list.
        if (form.getResult() == 0) {
            customers = form.getSelectedCustomers();
            showCustomers();
        }
    }

    /**
     * The unit may be null when the type has no unit yet, and the form then receives null. Any
     * class not matched below falls through to DBCheckUnitForm with a LogShipUnit cast.
     */
    private CommonUnitForm createUnitForm(Class unitClass, BaseUnit unit) {
        if (unitClass == SapUnit.class) {
            return new SAPUnitForm((SapUnit) unit, this);
        } else if (unitClass == CCMSUnit.class) {
            return new CCMSUnitForm((CCMSUnit) unit, this);
        } else if (unitClass == PingUnit.class) {
            return new PingUnitForm((PingUnit) unit, this);
        } else if (unitClass == FTPUnit.class) {
            return new FTPUnitForm((FTPUnit) unit, this);
        } else if (unitClass == SnmpUnit.class) {
            return new SNMPUnitForm((SnmpUnit) unit, this);
        } else if (unitClass == LogUnit.class) {
            return new ErrorLogUnitForm((LogUnit) unit, this);
        } else if (unitClass == HTTPUnit.class) {
            return new HTTPUnitForm((HTTPUnit) unit, this);
        } else if (unitClass == OSISUnit.class) {
            return new OSISUnitForm((OSISUnit) unit, this);
        }
        return new DBCheckUnitForm((LogShipUnit) unit, this);
    }

    /**
     * Opens the type's unit form with the composite's name, host and IP. A SAP form takes its
     * connection data from the composite's CCMS unit when there is one. Cancelling the form of a
     * type that has no unit yet unticks the type.
     */
    private void onEditType(int index) {
        CommonUnitForm form = createUnitForm(UnitClassesMetadata.classes[index], units[index]);
        // Passes the text as currently typed, so name, host and IP edits reach the sub-form before
        // OK is pressed.
        form.setCompositeUnitNameHostAndIP(textName.getText().trim(), textHost.getText().trim(), textIp.getText().trim());
        if (form instanceof SAPUnitForm) {
            for (int i = 0; i < units.length; i++) {
                // Only a ticked CCMS slot is used, so an unticked CCMS unit does not feed its
                // connection data into the SAP form.
                if (units[i] instanceof CCMSUnit && chTypes[i].isSelected()) {
                    ((SAPUnitForm) form).setInformationFromCCMSUnit((CCMSUnit) units[i]);
                }
            }
        }
        MainForm.showDlg(form);
        // The result is read after MainForm.showDlg returns; 0 means the sub-form was confirmed.
        if (form.getResult() == 0) {
            BaseUnit editUnit = form.getEditUnit();
            if (units[index] != null) {
                // When the slot already holds a unit, the KEEP_FIELDS runtime values are carried
                // over between the old object and the edited one before the edited object takes
                // the slot; a new unit has nothing to carry over.
                CopyObject.copy(editUnit, units[index], KEEP_FIELDS);
            }
            units[index] = editUnit;
            // Ticks the type even when it was edited through its Edit button while unticked.
            chTypes[index].setSelected(true);
        } else if (units[index] == null) {
            chTypes[index].setSelected(false);
        }
    }

    /**
     * Every ticked type has a unit, which gets the composite's name, host/IP, properties and
     * power consumption. An unticked type keeps only a unit that has an id, which MainForm then
     * deletes.
     */
    private void onOK() {
        String name = textName.getText().trim();
        if ("".equals(name)) {
            JOptionPane.showMessageDialog(this, "Please specify the unit name", Constants.APPNAME, JOptionPane.WARNING_MESSAGE);
            return;
        }
        boolean anyType = false;
        for (JCheckBox ch : chTypes) {
            // OR across all boxes, so a single tick is enough to pass.
            anyType |= ch.isSelected();
        }
        if (!anyType) {
            JOptionPane.showMessageDialog(this, "Please select at least one unit type", Constants.APPNAME, JOptionPane.WARNING_MESSAGE);
            return;
        }
        // With only a host the address is the host, with only an IP it is the IP, and with both
        // they are joined by HOST_IP_DELIMITER.
        String ip = textHost.getText().trim();
        if (!"".equals(textIp.getText().trim())) {
            ip = ("".equals(ip) ? "" : ip + FormatUtils.HOST_IP_DELIMITER) + textIp.getText().trim();
        }
        for (int i = 0; i < units.length; i++) {
            existTypes[i] = chTypes[i].isSelected();
            if (existTypes[i]) {
                units[i].setName(name);
                units[i].setIp(ip);
                units[i].setCategory((UnitProperty) cbCategory.getSelectedItem());
                units[i].setRole((UnitProperty) cbRole.getSelectedItem());
                units[i].setImplementation((UnitProperty) cbImplementation.getSelectedItem());
                units[i].setContract((UnitProperty) cbContract.getSelectedItem());
                // The spinner's number model holds integers, so the value can be cast to Integer.
                units[i].setPI2((Integer) spPower.getValue());
            } else if (units[i] != null && units[i].getId() == null) {
                units[i] = null;
            }
        }
        result = 0;
        dispose();
    }

    private void onCancel() {
        dispose();
    }

    private void createUIComponents() {
        // Range 0 to 100000 W in steps of 10, starting at 0. It must exist before the layout code,
        // which adds it to the properties panel.
        spPower = new JSpinner(new SpinnerNumberModel(0, 0, 100000, 10));
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        // Must come first so that spPower exists when addRow places it.
        createUIComponents();
        contentPane = new JPanel();
        contentPane.setLayout(new GridLayoutManager(4, 1, new Insets(10, 10, 10, 10), -1, -1, false, false));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(3, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        panel1.setBorder(BorderFactory.createTitledBorder("Composite Unit"));
        textName = new JTextField();
        textHost = new JTextField();
        textIp = new JTextField();
        addRow(panel1, 0, "Unit Name", textName);
        addRow(panel1, 1, "Host Name", textHost);
        addRow(panel1, 2, "IP Address", textIp);
        final JPanel panel2 = new JPanel();
        // One row per unit class, each holding a tick box and an Edit button in the same order as
        // the slots.
        panel2.setLayout(new GridLayoutManager(UnitClassesMetadata.classes.length, 3, new Insets(5, 5, 5, 5), -1, -1, false, false));
        contentPane.add(panel2, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        panel2.setBorder(BorderFactory.createTitledBorder("Unit Types"));
        chTypes = new JCheckBox[UnitClassesMetadata.classes.length];
        btEdit = new JButton[UnitClassesMetadata.classes.length];
        for (int i = 0; i < UnitClassesMetadata.classes.length; i++) {
            chTypes[i] = new JCheckBox();
            chTypes[i].setText(UnitClassesMetadata.getUnitTypeName(UnitClassesMetadata.classes[i]));
            panel2.add(chTypes[i], new GridConstraints(i, 0, 1, 1, 8, 0, 3, 0, null, null, null));
            btEdit[i] = new JButton();
            btEdit[i].setText("Edit...");
            panel2.add(btEdit[i], new GridConstraints(i, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        }
        // The spacer sits only in row 0 but takes the whole third column, which keeps the tick
        // boxes and buttons on the left.
        panel2.add(new Spacer(), new GridConstraints(0, 2, 1, 1, 0, 1, 6, 1, null, null, null));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(6, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        contentPane.add(panel3, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        panel3.setBorder(BorderFactory.createTitledBorder("Composite Unit Properties"));
        cbCategory = new JComboBox();
        cbRole = new JComboBox();
        cbImplementation = new JComboBox();
        cbContract = new JComboBox();
        addRow(panel3, 0, "Category", cbCategory);
        addRow(panel3, 1, "Role", cbRole);
        addRow(panel3, 2, "Implementation", cbImplementation);
        addRow(panel3, 3, "Contract", cbContract);
        addRow(panel3, 4, "Power Consumption (W)", spPower);
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        lCustomers = new JLabel();
        panel4.add(lCustomers, new GridConstraints(0, 0, 1, 1, 8, 1, 6, 0, null, null, null));
        btCustomers = new JButton();
        btCustomers.setText("...");
        panel4.add(btCustomers, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        addRow(panel3, 5, "Customers", panel4);
        final JPanel panel5 = new JPanel();
        panel5.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel5, new GridConstraints(3, 0, 1, 1, 0, 3, 3, 1, null, null, null));
        panel5.add(new Spacer(), new GridConstraints(0, 0, 1, 1, 0, 1, 6, 1, null, null, null));
        final JPanel panel6 = new JPanel();
        // The true flag makes both columns the same width, so OK and Cancel share one size.
        panel6.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        panel5.add(panel6, new GridConstraints(0, 1, 1, 1, 0, 3, 3, 3, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel6.add(buttonOK, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel6.add(buttonCancel, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
    }

    /**
     * Places the label in column 0 and the field in column 1 of the given row; the field starts at
     * 200 pixels wide and may grow horizontally.
     */
    private void addRow(JPanel panel, int row, String text, JComponent field) {
        final JLabel label = new JLabel();
        label.setText(text);
        panel.add(label, new GridConstraints(row, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        panel.add(field, new GridConstraints(row, 1, 1, 1, 8, 1, 6, 0, new Dimension(200, -1), new Dimension(200, -1), null));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }
}
