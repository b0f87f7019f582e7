package quarezo.dialogs.helpers;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import quarezo.client.ApplicationManager;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.AlarmPlan;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.CCMSUnit;
import quarezo.common.entities.Contact;
import quarezo.common.entities.Customer;
import quarezo.common.entities.FTPUnit;
import quarezo.common.entities.HTTPUnit;
import quarezo.common.entities.LogShipUnit;
import quarezo.common.entities.LogUnit;
import quarezo.common.entities.OSISUnit;
import quarezo.common.entities.PingUnit;
import quarezo.common.entities.SapUnit;
import quarezo.common.entities.Schedule;
import quarezo.common.entities.SnmpUnit;
import quarezo.common.entities.UnitProperty;
import quarezo.dialogs.JDialogSP;
import quarezo.util.ClientConstants;
import quarezo.util.gui.InputTextForm;
import quarezo.util.gui.SelectGroupsForm;

public class BulkChangesForm extends JDialogSP
{
    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JTable tableChanges;


    private static BaseUnit templateUnit;
    private static Border empty = new EmptyBorder(0, 0, 0, 0);



    private Set<Long> updateUnitsIds;

    private static BulkChangesForm _this;

    private static boolean error = false;

    private Set<BaseUnit> compositeUnits;



















    private interface ValueEditorAndRenderer
    {
        JComponent getEditor();
        JComponent getRenderer();
        void setValue() throws Exception;
        Object getValue();
    }



    private static class IntegerVEAR implements ValueEditorAndRenderer
    {
        private JTextField editor;
        private JLabel label;
        private int value;
        private Integer min;
        private Integer max;

        public Object getValue()
        {
            return value;
        }

        public void setValue() throws Exception
        {
            int parsed = 0;
            try
            {
                parsed = Integer.parseInt(editor.getText());
            }
            catch (Exception ex)
            {
                error = true;
                JOptionPane.showMessageDialog(_this, "Not an integer");
                error = false;
                return;
            }
            if ((min != null && parsed < min) || (max != null && parsed > max))
            {
                error = true;
                JOptionPane.showMessageDialog(_this, "Value should be in range [" + min + "," + max + "]");
                error = false;
                return;
            }
            this.value = parsed;
        }

        private IntegerVEAR()
        {
            editor = new JTextField();
            label = new JLabel();
            value = 0;
        }

        private IntegerVEAR(int value, Integer min, Integer max)
        {
            this.value = value;
            this.min = min;
            this.max = max;
            editor = new JTextField();
            label = new JLabel();
        }

        public JComponent getEditor()
        {
            editor.setBorder(empty);
            editor.setText(String.valueOf(value));
            return editor;
        }

        public JComponent getRenderer()
        {
            label.setBorder(empty);
            label.setText(String.valueOf(value));
            return label;
        }
    }



    private static class BooleanVEAR implements ValueEditorAndRenderer
    {
        private JCheckBox editor;
        private boolean value;

        public JComponent getRenderer()
        {
            return getEditor();
        }

        public Object getValue()
        {
            return value;
        }

        public void setValue() throws Exception
        {
            value = editor.isSelected();
        }

        private BooleanVEAR()
        {
            editor = new JCheckBox();
            value = false;
        }

        public JComponent getEditor()
        {
            editor.setSelected(value);
            return editor;
        }
    }



    private static class StringVEAR implements ValueEditorAndRenderer
    {
        private JTextField editor;
        private String value;

        public JComponent getRenderer()
        {
            return getEditor();
        }

        public Object getValue()
        {
            return value;
        }

        public void setValue() throws Exception
        {
            value = editor.getText();
        }

        private StringVEAR()
        {
            editor = new JTextField();
            value = "";
        }

        public JComponent getEditor()
        {
            editor.setBorder(empty);
            editor.setText(value);
            return editor;
        }
    }



    private static class GroupsVEAR implements ValueEditorAndRenderer, ActionListener
    {
        private SelectGroupsForm form;
        private JButton button;
        private JLabel label;
        private int value;
        private String valueString;

        private GroupsVEAR()
        {
            form = new SelectGroupsForm();
            button =  new JButton("...");
            valueString = "";
            label = new JLabel();

            label.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent e)
                {
                    form.pack();
                    form.setLocationRelativeTo(null);
                    form.setTitle("Groups");
                    form.setValue(value);
                    form.setIconImage(ClientConstants.greenTrayIcon.getImage());
                    form.setVisible(true);
                    if (form.getResult() == 1)
                    {
                        value = form.getValue();
                        valueString = form.getValueString();
                        label.setText(valueString);
                        button.setText(valueString);
                    }
                }
            });

            button.setMaximumSize(new Dimension(25, -1));
            button.addActionListener(this);
            button.setHorizontalTextPosition(SwingConstants.LEFT);
            button.setHorizontalAlignment(SwingConstants.LEFT);
        }

        public void actionPerformed(ActionEvent e)
        {

        }

        public JComponent getRenderer()
        {
            label.setText(valueString);
            return label;
        }

        public Object getValue()
        {
            return value;
        }

        public void setValue() throws Exception
        {

        }

        public JComponent getEditor()
        {
            return label;
        }
    }








    private static class CustomersVEAR implements ValueEditorAndRenderer, ActionListener
    {
        private SelectCustomersForm form;
        private JButton button;
        private JLabel label;
        private List<Customer> value;
        private String valueString;

        private CustomersVEAR()
        {
            button =  new JButton("...");
            valueString = "";
            label = new JLabel();

            label.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent e)
                {
                    form = new SelectCustomersForm(_this, value);
                    form.pack();
                    form.setLocationRelativeTo(null);
                    form.setTitle("Customers");
                    form.setIconImage(ClientConstants.greenTrayIcon.getImage());
                    form.setVisible(true);
                    if (form.getResult() == 0)
                    {
                        value = form.getSelectedCustomers();
                        valueString = "";
                        for (Customer c : value)
                        {
                            if (!"".equals(valueString))
                            {
                                valueString+=",";
                            }
                            valueString+=c.toString();
                        }
                        label.setText(valueString);

                    }
                }
            });

            button.setMaximumSize(new Dimension(25, -1));
            button.addActionListener(this);
            button.setHorizontalTextPosition(SwingConstants.LEFT);
            button.setHorizontalAlignment(SwingConstants.LEFT);
        }

        public void actionPerformed(ActionEvent e)
        {

        }

        public JComponent getRenderer()
        {
            label.setText(valueString);
            return label;
        }

        public Object getValue()
        {
            return value;
        }

        public void setValue() throws Exception
        {

        }

        public JComponent getEditor()
        {
            return label;
        }
    }









    private static class TextVEAR implements ValueEditorAndRenderer, ActionListener
    {
        private InputTextForm form;
        private JButton button;
        private JLabel label;
        private String value;

        private TextVEAR(String value)
        {
            form = new InputTextForm();
            this.value = value;
            button =  new JButton("...");
            label = new JLabel();
            button.setMaximumSize(new Dimension(25, -1));
            button.addActionListener(this);
            button.setHorizontalTextPosition(SwingConstants.LEFT);
        }

        public void actionPerformed(ActionEvent e)
        {
            form.pack();
            form.setLocationRelativeTo(null);
            form.setTitle("Edit Text");
            form.setValue(value);
            form.setIconImage(ClientConstants.greenTrayIcon.getImage());
            form.setVisible(true);
            if (form.getResult() == 1)
            {
                value = form.getValue();
                button.setText(value);
            }
        }

        public JComponent getRenderer()
        {
            label.setText(value);
            return label;
        }

        public Object getValue()
        {
            return value;
        }

        public void setValue() throws Exception
        {

        }

        public JComponent getEditor()
        {
            return button;
        }
    }



    private static class ComboBoxVEAR implements ValueEditorAndRenderer
    {
        private JComboBox editor;
        private JLabel label;
        private Object value;

        private ComboBoxVEAR(List values)
        {
            editor = new JComboBox(values.toArray());
            label = new JLabel();
        }

        public JComponent getRenderer()
        {
            if (value == null)
            {
                label.setText("");
            }
            else
            {
                label.setText(value.toString());
            }
            return label;
        }

        public Object getValue()
        {
            return value;
        }

        public void setValue() throws Exception
        {
            value = editor.getSelectedItem();
        }

        public JComponent getEditor()
        {
            editor.setBorder(empty);
            return editor;
        }
    }



    private static class BulkChangeParameter
    {
        private String title;
        private int id;
        private boolean checked;
        private ValueEditorAndRenderer valueEditorAndRenderer;

        public ValueEditorAndRenderer getValueEditorAndRenderer()
        {
            return valueEditorAndRenderer;
        }

        public Object getValue()
        {
            if (valueEditorAndRenderer != null)
            {
                return valueEditorAndRenderer.getValue();
            }
            return null;
        }

        private BulkChangeParameter(String title, int id, ValueEditorAndRenderer valueEditorAndRenderer)
        {
            this.title = title;
            this.id = id;
            this.valueEditorAndRenderer = valueEditorAndRenderer;
        }

        public boolean isChecked()
        {
            return checked;
        }

        public void setChecked(boolean checked)
        {
            this.checked = checked;
        }

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }
    }



    private static List<BulkChangeParameter> getBulkChangeParametersList(Class aClass)
    {
        List<BulkChangesForm.BulkChangeParameter> result = new ArrayList<BulkChangesForm.BulkChangeParameter>();
        if (aClass == SapUnit.class)
        {
            result.add(new BulkChangeParameter(UnitClassesMetadata.getUnitTypesName(aClass), 0, null));
            result.add(new BulkChangeParameter("Javastack Checking", 1, new BulkChangesForm.BooleanVEAR()));
            result.add(new BulkChangeParameter("Free Space Checking", 2, new BulkChangesForm.BooleanVEAR()));
            result.add(new BulkChangeParameter("Stress Checking", 3, new BulkChangesForm.BooleanVEAR()));
            result.add(new BulkChangeParameter("Aborted Jobs Checking", 4, new BulkChangesForm.BooleanVEAR()));
            result.add(new BulkChangeParameter("Aborted Jobs List", 5, new BulkChangesForm.TextVEAR("")));
            result.add(new BulkChangeParameter("Spool Checking", 6, new BulkChangesForm.BooleanVEAR()));
            result.add(new BulkChangeParameter("Workload Checking", 7, new BulkChangesForm.BooleanVEAR()));
            result.add(new BulkChangeParameter("XI/PI Checking", 8, new BulkChangesForm.BooleanVEAR()));
        }
        else if (aClass == PingUnit.class)
        {
            result.add(new BulkChangeParameter(UnitClassesMetadata.getUnitTypesName(aClass), 0, null));
            result.add(new BulkChangeParameter("Ports", 9, new BulkChangesForm.StringVEAR()));
            result.add(new BulkChangeParameter("Alert Reply Time Threshold", 11, new BulkChangesForm.IntegerVEAR()));
            result.add(new BulkChangeParameter("Warning Reply Time Threshold", 10, new BulkChangesForm.IntegerVEAR()));
        }
        else if (aClass == FTPUnit.class)
        {
            result.add(new BulkChangeParameter(UnitClassesMetadata.getUnitTypesName(aClass), 0, null));
            result.add(new BulkChangeParameter("Folders Checking", 12, new BulkChangesForm.BooleanVEAR()));
        }
        else if (aClass == LogUnit.class)
        {
            result.add(new BulkChangeParameter(UnitClassesMetadata.getUnitTypesName(aClass), 0, null));
            List<Schedule> schedules = ApplicationManager.getSchedules();
            schedules.add(0, null);
            result.add(new BulkChangeParameter("Schedule", 13, new BulkChangesForm.ComboBoxVEAR(schedules)));
            result.add(new BulkChangeParameter("File Path", 14, new BulkChangesForm.StringVEAR()));
        }
        else if (aClass == LogShipUnit.class)
        {
            result.add(new BulkChangeParameter(UnitClassesMetadata.getUnitTypesName(aClass), 0, null));
            result.add(new BulkChangeParameter("Log Shipping or Mirroring Checking", 15, new BulkChangesForm.BooleanVEAR()));
            result.add(new BulkChangeParameter("Generic SQL Checking", 16, new BulkChangesForm.BooleanVEAR()));
            result.add(new BulkChangeParameter("Generic SQL Script", 17, new BulkChangesForm.TextVEAR("")));
        }
        else if (aClass == OSISUnit.class)
        {

        }
        else if (aClass == HTTPUnit.class)
        {
            result.add(new BulkChangeParameter(UnitClassesMetadata.getUnitTypesName(aClass), 0, null));
            List<String> protocols = new ArrayList<String>();
            protocols.add("http");
            protocols.add("https");
            result.add(new BulkChangeParameter("Protocol", 18, new BulkChangesForm.ComboBoxVEAR(protocols)));
            result.add(new BulkChangeParameter("Request", 19, new BulkChangesForm.StringVEAR()));
            result.add(new BulkChangeParameter("Port", 20, new BulkChangesForm.IntegerVEAR(80, 1, 65535)));
            result.add(new BulkChangeParameter("Alarm Threshold", 21, new BulkChangesForm.IntegerVEAR(1000, 0, 60000)));
            result.add(new BulkChangeParameter("Warning Threshold", 22, new BulkChangesForm.IntegerVEAR(500, 0, 60000)));
        }
        else if (aClass == SnmpUnit.class)
        {

        }
        else if (aClass == CCMSUnit.class)
        {

        }
        result.add(new BulkChangeParameter("Alarm Plan Parameters", 0, null));
        List<AlarmPlan> aps = ApplicationManager.getAlarmPlans(false);
        aps.add(0, null);
        result.add(new BulkChangeParameter("Alarm Plan", 23, new BulkChangesForm.ComboBoxVEAR(aps)));
        result.add(new BulkChangeParameter("Number of Retries", 24, new BulkChangesForm.IntegerVEAR(1, 0, 9)));
        result.add(new BulkChangeParameter("Delay for Retries", 25, new BulkChangesForm.IntegerVEAR(2, 1, 100)));
        result.add(new BulkChangeParameter("Allowed Number of Failed Checks", 26, new BulkChangesForm.IntegerVEAR(1, 0, 9)));
        result.add(new BulkChangeParameter("Contacts", 0, null));
        List<Contact> contacts = ApplicationManager.getContacts(false);
        contacts.add(0, null);
        result.add(new BulkChangeParameter("Responsible Person 1", 27, new BulkChangesForm.ComboBoxVEAR(contacts)));
        result.add(new BulkChangeParameter("Responsible Person 2", 28, new BulkChangesForm.ComboBoxVEAR(contacts)));
        result.add(new BulkChangeParameter("Groups", 0, null));
        result.add(new BulkChangeParameter("Groups", 29, new BulkChangesForm.GroupsVEAR()));




        result.add(new BulkChangeParameter("Composite Unit Properties", 0, null));
        List<UnitProperty> categories = new ArrayList<UnitProperty>();
        List<UnitProperty> roles = new ArrayList<UnitProperty>();
        List<UnitProperty> imps = new ArrayList<UnitProperty>();
        List<UnitProperty> contracts = new ArrayList<UnitProperty>();
        for (UnitProperty up : ApplicationManager.getUnitProperties(false))
        {
            if (up.getType() == 0)
            {
                categories.add(up);
            }
            else if (up.getType() == 1)
            {
                roles.add(up);
            }
            else if (up.getType() == 2)
            {
                imps.add(up);
            }
            else
            {
                contracts.add(up);
            }
        }
        result.add(new BulkChangeParameter("Category", 30, new BulkChangesForm.ComboBoxVEAR(categories)));
        result.add(new BulkChangeParameter("Role", 31, new BulkChangesForm.ComboBoxVEAR(roles)));
        result.add(new BulkChangeParameter("Implementation", 32, new BulkChangesForm.ComboBoxVEAR(imps)));
        result.add(new BulkChangeParameter("Contract", 33, new BulkChangesForm.ComboBoxVEAR(contracts)));
        result.add(new BulkChangeParameter("Responsible Person (Composite Unit) 1", 36, new BulkChangesForm.ComboBoxVEAR(contacts)));
        result.add(new BulkChangeParameter("Responsible Person (Composite Unit) 2", 37, new BulkChangesForm.ComboBoxVEAR(contacts)));
        result.add(new BulkChangeParameter("Customers", 34, new BulkChangesForm.CustomersVEAR()));
        result.add(new BulkChangeParameter("Power Comsumption", 35, new BulkChangesForm.IntegerVEAR(300, 0, 100000)));
        return result;
    }


    private static class ChangesTableModel extends DefaultTableModel
    {
        private List<BulkChangeParameter> parameters;

        public List<BulkChangeParameter> getParameters()
        {
            return parameters;
        }

        public BulkChangeParameter getParameter(int row)
        {
            if (parameters == null)
            {
                parameters = getBulkChangeParametersList(templateUnit.getClass());
            }
            return parameters.get(row);
        }

        public int getRowCount()
        {
            if (parameters == null)
            {
                parameters = getBulkChangeParametersList(templateUnit.getClass());
            }
            return parameters.size();
        }

        public int getColumnCount()
        {
            return 2;
        }

        public String getColumnName(int columnIndex)
        {
            if (columnIndex == 0)
            {
                return "Parameter";
            }
            else if (columnIndex == 1)
            {
                return "Value";
            }
            else
            {
                return null;
            }
        }

        public Class<?> getColumnClass(int columnIndex)
        {
            if (columnIndex == 0)
            {
                return JCheckBox.class;
            }
            else if (columnIndex == 1)
            {
                return Object.class;
            }
            else
            {
                return null;
            }
        }

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            if (columnIndex == 0)
            {
                return parameters.get(rowIndex).getId() != 0;
            }
            else if (columnIndex == 1)
            {
                return parameters.get(rowIndex).isChecked();
            }
            else
            {
                return false;
            }
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            if (columnIndex == 0)
            {
                parameters.get(rowIndex).isChecked();
            }
            else if (columnIndex == 1)
            {
                parameters.get(rowIndex).getValue();
            }
            return null;
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex)
        {
            if (columnIndex == 0 && aValue instanceof Boolean)
            {
                parameters.get(rowIndex).setChecked((Boolean) aValue);
            }
            else if (columnIndex == 1)
            {
                BulkChangeParameter p = parameters.get(rowIndex);
                if (p.getValueEditorAndRenderer() != null)
                {
                    try
                    {
                        p.getValueEditorAndRenderer().setValue();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
    }

    private static class ParameterTableCellEditor extends AbstractCellEditor implements TableCellEditor
    {
        private JCheckBox checkBox;
        private JComponent lastEditor;

        public ParameterTableCellEditor()
        {
            checkBox = new JCheckBox();
            lastEditor = null;
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            BulkChangeParameter p = ((ChangesTableModel)table.getModel()).getParameter(row);
            if (column == 0)
            {
                if (p.getId() != 0)
                {
                    checkBox.setText(p.getTitle());
                    checkBox.setSelected(p.isChecked());
                    checkBox.setBackground(table.getBackground());
                    lastEditor = checkBox;
                    return checkBox;
                }
            }
            else if (column == 1)
            {
                if (p.getValueEditorAndRenderer() == null)
                {
                    return null;
                }
                lastEditor = p.getValueEditorAndRenderer().getEditor();
                lastEditor.setBackground(table.getBackground());
                return lastEditor;
            }
            return null;
        }

        public Object getCellEditorValue()
        {
            if (lastEditor != null)
            {
                if (lastEditor == checkBox)
                {
                    return checkBox.isSelected();
                }
                return lastEditor;
            }
            return "";
        }
    }

    public static class ParameterTableCellRenderer implements TableCellRenderer
    {
        private JCheckBox checkBox;
        private JLabel label;
        private Font boldFont;

        public ParameterTableCellRenderer()
        {
            checkBox = new JCheckBox();
            label = new JLabel();
        }
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            BulkChangeParameter p = ((ChangesTableModel)table.getModel()).getParameter(row);
            if (column == 0)
            {
                if (p.getId() == 0)
                {
                    if (boldFont == null)
                    {
                        boldFont = new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize());
                        label.setFont(boldFont);
                    }
                    label.setText(p.getTitle());
                    return label;
                }
                checkBox.setText(p.getTitle());
                checkBox.setSelected(p.isChecked());
                checkBox.setBackground(table.getBackground());
                return checkBox;
            }
            else if (column == 1)
            {
                if (p.getValueEditorAndRenderer() == null)
                {
                    return null;
                }
                return p.getValueEditorAndRenderer().getRenderer();
            }

            return null;
        }
    }


    public BulkChangesForm(JFrame owner, List<BaseUnit> units)
    {
        super(owner);

        updateUnitsIds = new HashSet<Long>();
        compositeUnits = new HashSet<BaseUnit>();
        _this = this;

        if (units.size() == 0)
        {
            return;
        }

        try
        {
            templateUnit = units.get(0).getClass().newInstance();
        }
        catch (Exception e)
        {
            return;
        }

        for (BaseUnit u : units)
        {
            updateUnitsIds.add(u.getId());
        }

        setTitle("Bulk Change Parameters");
        setContentPane(contentPane);
        setModal(true);
        getRootPane().setDefaultButton(buttonOK);
        pack();
        setMinimumSize(getSize());

        tableChanges.setModel(new ChangesTableModel());
        tableChanges.setDefaultEditor(Object.class, new ParameterTableCellEditor());
        tableChanges.setDefaultRenderer(Object.class, new ParameterTableCellRenderer());
        tableChanges.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);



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

    private void onOK()
    {
        if (error)
        {
            return;
        }
        // A value still being edited is committed first; clicking OK does not always end the edit.
        if (tableChanges.isEditing())
        {
            tableChanges.getCellEditor().stopCellEditing();
        }
        ChangesTableModel ctm = (ChangesTableModel)tableChanges.getModel();
        List<BaseUnit> units = new ArrayList<BaseUnit>();
        for (BaseUnit u : ApplicationManager.getUnits(templateUnit.getClass(), 0, false))
        {
            if (updateUnitsIds.contains(u.getId()))
            {
                units.add(u);
            }
        }

        boolean changes = false;

        for (BulkChangeParameter param : ctm.getParameters())
        {
            if (!param.isChecked() || param.getId() == 0)
            {
                continue;
            }
            changes = true;
            switch (param.getId())
            {
                case 1:
                    for (BaseUnit u : units)
                    {
                        ((SapUnit)u).setJavaStackTest((Boolean) param.getValue());
                    }
                    break;
                case 2:
                    for (BaseUnit u : units)
                    {
                        ((SapUnit)u).setFreeSpaceTest((Boolean) param.getValue());
                    }
                    break;
                case 3:
                    for (BaseUnit u : units)
                    {
                        ((SapUnit)u).setStressTest((Boolean) param.getValue());
                    }
                    break;
                case 4:
                    for (BaseUnit u : units)
                    {
                        ((SapUnit)u).setAbortedJobsTest((Boolean) param.getValue());
                    }
                    break;
                case 5:
                    for (BaseUnit u : units)
                    {
                        ((SapUnit)u).setAbortedJobsTestInfo((String) param.getValue());
                    }
                    break;
                case 6:
                    for (BaseUnit u : units)
                    {
                        ((SapUnit)u).setSpoolTest((Boolean) param.getValue());
                    }
                    break;
                case 7:
                    for (BaseUnit u : units)
                    {
                        ((SapUnit)u).setWorkloadTest((Boolean) param.getValue());
                    }
                    break;
                case 8:
                    for (BaseUnit u : units)
                    {
                        ((SapUnit)u).setXiTest((Boolean) param.getValue());
                    }
                    break;
                case 9:
                    for (BaseUnit u : units)
                    {
                        ((PingUnit)u).setPorts((String) param.getValue());
                    }
                    break;
                case 10:
                    for (BaseUnit u : units)
                    {
                        u.setTimeout((Integer) param.getValue());
                    }
                    break;
                case 11:
                    for (BaseUnit u : units)
                    {
                        ((PingUnit)u).setAlertReplyTime((Integer) param.getValue());
                    }
                    break;
                case 12:
                    for (BaseUnit u : units)
                    {
                        ((FTPUnit)u).setDirectoryCheck((Boolean) param.getValue());
                    }
                    break;
                case 13:
                    for (BaseUnit u : units)
                    {
                        ((LogUnit)u).setSchedule((Schedule) param.getValue());
                    }
                    break;
                case 14:
                    for (BaseUnit u : units)
                    {
                        ((LogUnit)u).setFilePath(param.getValue().toString());
                    }
                    break;
                case 15:
                    for (BaseUnit u : units)
                    {
                        ((LogShipUnit)u).setLogShippingChecking((Boolean) param.getValue());
                    }
                    break;
                case 16:
                    for (BaseUnit u : units)
                    {
                        ((LogShipUnit)u).setGenericSQLChecking((Boolean) param.getValue());
                    }
                    break;
                case 17:
                    for (BaseUnit u : units)
                    {
                        ((LogShipUnit)u).setScript(param.getValue().toString());
                    }
                    break;
                case 18:
                    for (BaseUnit u : units)
                    {
                        // A protocol ticked but not chosen leaves each unit's own.
                        if (param.getValue() != null)
                            ((HTTPUnit)u).setProtocol(param.getValue().toString());
                    }
                    break;
                case 19:
                    for (BaseUnit u : units)
                    {
                        ((HTTPUnit)u).setRequest(param.getValue().toString());
                    }
                    break;
                case 20:
                    for (BaseUnit u : units)
                    {
                        ((HTTPUnit)u).setPort((Integer) param.getValue());
                    }
                    break;
                case 21:
                    for (BaseUnit u : units)
                    {
                        ((HTTPUnit)u).setRedLimit(param.getValue().toString());
                    }
                    break;
                case 22:
                    for (BaseUnit u : units)
                    {
                        ((HTTPUnit)u).setYellowLimit(param.getValue().toString());
                    }
                    break;

                case 23:
                    for (BaseUnit u : units)
                    {
                        u.setAlarmPlan((AlarmPlan) param.getValue());
                    }
                    break;
                case 24:
                    for (BaseUnit u : units)
                    {
                        u.setNor((Integer) param.getValue());
                    }
                    break;
                case 25:
                    for (BaseUnit u : units)
                    {
                        u.setDfr((Integer) param.getValue());
                    }
                    break;
                case 26:
                    for (BaseUnit u : units)
                    {
                        u.setAnf((Integer) param.getValue());
                    }
                    break;
                case 27:
                    for (BaseUnit u : units)
                    {
                        u.setResponsiblePerson1((Contact) param.getValue());
                    }
                    break;
                case 28:
                    for (BaseUnit u : units)
                    {
                        u.setResponsiblePerson2((Contact) param.getValue());
                    }
                    break;
                case 29:
                    for (BaseUnit u : units)
                    {
                        u.setGroup((Integer) param.getValue());
                    }
                    break;
                case 30:
                    for (BaseUnit u : units)
                    {
                        u.setCategory((UnitProperty) param.getValue());
                        compositeUnits.addAll(ApplicationManager.getCompositeUnitSubUnits(u));
                    }

                    for (BaseUnit u : compositeUnits)
                    {
                        u.setCategory((UnitProperty) param.getValue());
                    }
                    break;
                case 31:
                    for (BaseUnit u : units)
                    {
                        u.setRole((UnitProperty) param.getValue());
                        compositeUnits.addAll(ApplicationManager.getCompositeUnitSubUnits(u));
                    }

                    for (BaseUnit u : compositeUnits)
                    {
                        u.setRole((UnitProperty) param.getValue());
                    }
                    break;
                case 32:
                    for (BaseUnit u : units)
                    {
                        u.setImplementation((UnitProperty) param.getValue());
                        compositeUnits.addAll(ApplicationManager.getCompositeUnitSubUnits(u));
                    }

                    for (BaseUnit u : compositeUnits)
                    {
                        u.setImplementation((UnitProperty) param.getValue());
                    }
                    break;
                case 33:
                    for (BaseUnit u : units)
                    {
                        u.setContract((UnitProperty) param.getValue());
                        compositeUnits.addAll(ApplicationManager.getCompositeUnitSubUnits(u));
                    }

                    for (BaseUnit u : compositeUnits)
                    {
                        u.setContract((UnitProperty) param.getValue());
                    }
                    break;
                case 34:
                    for (BaseUnit u : units)
                    {
                        ApplicationManager.setCompositeUnitCustomers(u.getName(), (List<Customer>) param.getValue());
                    }
                    break;
                case 35:
                    for (BaseUnit u : units)
                    {
                        u.setPI2((Integer) param.getValue());
                        compositeUnits.addAll(ApplicationManager.getCompositeUnitSubUnits(u));
                    }

                    for (BaseUnit u : compositeUnits)
                    {
                        u.setPI2((Integer) param.getValue());
                    }
                    break;

                case 36:
                    for (BaseUnit u : units)
                    {
                        u.setResponsiblePerson1((Contact) param.getValue());
                        compositeUnits.addAll(ApplicationManager.getCompositeUnitSubUnits(u));
                    }

                    for (BaseUnit u : compositeUnits)
                    {
                        u.setResponsiblePerson1((Contact) param.getValue());
                    }
                    break;
                case 37:
                    for (BaseUnit u : units)
                    {
                        u.setResponsiblePerson2((Contact) param.getValue());
                        compositeUnits.addAll(ApplicationManager.getCompositeUnitSubUnits(u));
                    }

                    for (BaseUnit u : compositeUnits)
                    {
                        u.setResponsiblePerson2((Contact) param.getValue());
                    }
                    break;
            }
        }
        if (changes)
        {
            ApplicationManager.updateServerObjects(units);
            ApplicationManager.updateServerObjects(new ArrayList<BaseUnit>(compositeUnits));
        }
        dispose();
    }

    private void onCancel()
    {
        dispose();
    }

    {
// GUI initializer generated by IntelliJ IDEA GUI Designer
// >>> IMPORTANT!! <<<
// DO NOT EDIT OR ADD ANY CODE HERE!
        $$$setupUI$$$();
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        contentPane = new JPanel();
        contentPane.setLayout(new GridLayoutManager(2, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final Spacer spacer1 = new Spacer();
        panel1.add(spacer1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, 1, null, null, null));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        panel1.add(panel2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel2.add(buttonOK, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel2.add(buttonCancel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        contentPane.add(scrollPane1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        tableChanges = new JTable();
        scrollPane1.setViewportView(tableChanges);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }
}
