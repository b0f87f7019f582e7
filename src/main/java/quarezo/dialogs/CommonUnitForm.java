/*
 * Base for the modal unit editor dialogs. A subclass lays out its widgets, using addCommonTabs for
 * the tabs every editor shares, and then passes them to init. init stores the widgets in fields,
 * loads the unit's values, wires the listeners and sizes the window. fillUnitCommonInput later
 * copies the inputs back into a unit through the same fields, so it needs init to have run first.
 * Contact combos refresh their read-only detail fields, and the Groups list shows checkboxes
 * backed by bits of the unit's group integer. The dialog's size is stored per unit class in local
 * settings and restored at the end of init.
 */
package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import quarezo.client.AppSettings;
import quarezo.client.ApplicationManager;
import quarezo.common.Constants;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.AlarmPlan;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.Contact;
import quarezo.dialogs.helpers.ActionReasonForm;
import quarezo.util.ClientConstants;
import quarezo.util.FormatUtils;
import quarezo.util.HelpActionListener;
import quarezo.util.gui.UnitGroup;

/**
 * The dialog registers itself as its own component listener in the constructor, and uses resize
 * events only, to save its size.
 */
public abstract class CommonUnitForm extends JDialogSP implements ComponentListener {
    protected JCheckBox checkActive;
    protected JTextField textServer;
    protected JTextField textIp;
    protected JTextField textHost;
    protected JTextField textUser;
    protected JTextField textPassword;
    protected JTextField eRP1Phone;
    protected JTextField eRP2Phone;
    protected JTextField eRP1EMail;
    protected JTextField eRP2EMail;
    protected JTextField eRP1Remark;
    protected JTextField eRP2Remark;

    protected JSpinner spTimeout;
    protected JSpinner spNor;
    protected JSpinner spDfr;
    protected JSpinner spAnf;
    protected JComboBox cbAP;

    protected JComboBox cbRP1;
    protected JComboBox cbRP2;

    protected JTextArea textLogbook;
    protected JCheckBox chSendUpMsg;

    /**
     * Set in init only when the edited unit has an id, so it stays null for a new unit.
     */
    protected Long unitId = null;
    protected JButton btSendEMailRP1;
    protected JButton btSendEMailRP2;

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Saves the width and height under the keys "<unit class simple name>_FW" and "_FH", which
     * init reads back. saveUnitClass is null until init runs. The isVisible test skips resize
     * events handled while the dialog is not showing.
     */
    @Override
    public void componentResized(ComponentEvent e) {
        if(saveUnitClass!=null && isVisible()) {
            Dimension d = getSize();
            AppSettings.putLocalParameter(saveUnitClass.getSimpleName() + "_FW", String.valueOf(((int) d.getWidth())));
            AppSettings.putLocalParameter(saveUnitClass.getSimpleName() + "_FH", String.valueOf(((int) d.getHeight())));
        }
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    /**
     * Being modal, the dialog blocks input to its owner until it is closed.
     */
    protected CommonUnitForm(Window owner) {
        super(owner);
        setModal(true);
        addComponentListener(this);
    }

    protected JList groups;

    /**
     * Starts at 1, and nothing in this class assigns it.
     */
    public int getResult() {
        return result;
    }

    /**
     * editUnit is never assigned in this class.
     */
    public BaseUnit getEditUnit() {
        return editUnit;
    }

    protected JButton editNotepad;
    protected JButton cancelNotepad;
    protected JComponent failPane;
    protected JComponent warningPane;
    protected JTextArea taCondition;
    protected JTextArea taWarning;

    protected int result = 1;
    protected BaseUnit editUnit;

    /**
     * A unit counts as active only if its own flag is set and its class is not disabled
     * application-wide. The acknowledged and hidden flags are appended, so an active, hidden unit
     * yields " (active, hidden)".
     */
    public String getUnitStatus(BaseUnit unit) {
        String status = "";
        if(unit.isActive()&&!ApplicationManager.isUnitClassDisabled(unit.getClass()))
            status = "active";
        else
            status = "deactivated";
        if(unit.isAcknowledged())
            status+=", acknowledged";
        if(unit.isHidden())
            status+=", hidden";

        return " ("+status+")";
    }

    /**
     * Opens the desktop mail client with a subject naming the unit type and unit, and a body
     * holding the unit's error or warning description.
     */
    public void openDefaultMailer(BaseUnit unit, String mailTo) {
        String subject = "";
        String body = "";

        // Needs saveUnitClass, so it must only be called after init.
        String unitClass = UnitClassesMetadata.getUnitTypeName(saveUnitClass);

        // The error state takes precedence over a warning. With neither, the mail body stays
        // empty. A new unit (null) has no state yet and is named by the form's name field.
        if(unit==null) {
            subject = unitClass+" " + textServer.getText();
        } else if(unit.getState()!=BaseUnit.STATE_OK) {
            subject = Constants.APPNAME+" error state for " + unitClass + " " + unit.toString();
            body = FormatUtils.stripSpecials(unit.getStateDescription());
        } else if(unit.isWarning()) {
            subject = Constants.APPNAME+" warning state for " + unitClass + " " + unit.toString();
            body = FormatUtils.stripSpecials(unit.getWarningDescr());
        } else {
            subject = unitClass+" " + unit.toString();
        }
        try {
            // NUL characters in the description become line breaks in the mail body.
            body = body.replaceAll("\0", "\n");
            // URLEncoder encodes spaces as '+', which would show literally in a mailto URI, so
            // each '+' becomes %20. A real plus sign in the text is already encoded as %2B and is
            // left alone.
            Desktop.getDesktop().mail(URI.create("mailto:" + mailTo + "?subject=" + URLEncoder.encode(subject, "UTF-8").replace("+", "%20") + "&body=" + URLEncoder.encode(body, "UTF-8").replace("+", "%20")));
        } catch (Exception e) {
            // Any failure, such as a platform without desktop mail support, is only printed, and
            // the dialog stays as it is.
            e.printStackTrace();
        }
    }

    /**
     * Copies the common inputs into the given unit. textUser, textPassword, spTimeout and groups
     * may be null for editors that lack them, and the matching unit properties are then left
     * untouched.
     */
    protected void fillUnitCommonInput(BaseUnit unit){
        unit.setLogbook(textLogbook.getText());
        if(textUser!=null) unit.setUserId(textUser.getText());
        if(textPassword!=null) unit.setPassword(textPassword.getText());
        unit.setActive(checkActive.isSelected());
        unit.setAlarmPlan((AlarmPlan) cbAP.getSelectedItem());

        unit.setActive(checkActive.isSelected());
        unit.setSendupmsg(chSendUpMsg.isSelected());
        if(spTimeout!=null) unit.setTimeout((Integer)spTimeout.getValue());
        unit.setAlarmPlan((AlarmPlan) cbAP.getSelectedItem());

        unit.setNor((Integer) spNor.getValue());
        unit.setDfr((Integer) spDfr.getValue());
        unit.setAnf((Integer) spAnf.getValue());
        // The leading null entry of each contact combo stands for no contact.
        unit.setResponsiblePerson1((Contact)cbRP1.getSelectedItem());
        unit.setResponsiblePerson2((Contact)cbRP2.getSelectedItem());


        // The mask is rebuilt from zero. Selected groups with ids 0 and 2 give 1 | 4 = 5. Id 31
        // sets the sign bit and makes the mask negative, which init reads back as membership in
        // group 31.
        if(groups!=null) {

            // each selected group sets the bit at its id
            int unitGroups = 0;

            for (int i = 0; i < groups.getModel().getSize(); i++) {
                if (((UnitGroup) groups.getModel().getElementAt(i)).isSelected()) {

                    unitGroups |= (Integer.valueOf(1)) << (((UnitGroup) groups.getModel().getElementAt(i)).getId());
                    
                }

            }
            unit.setGroup(unitGroups);
        }
    }

    /**
     * Logbook text as it was just before the current edit began; Cancel puts it back.
     */
    private String notepadSave;

    /**
     * Shared by the Edit and Cancel buttons. Edit, on a locked area, saves the text, prepends a
     * header with the current date and time and the local AdminID setting, unlocks the area and
     * relabels itself OK. Pressing OK locks the area again and keeps the edits. Cancel locks it
     * and restores the saved text, which also drops the header.
     */
    private ActionListener editNotepadAL = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            if(e.getSource()==cancelNotepad){
                textLogbook.setEnabled(false);
                textLogbook.setEditable(false);
                editNotepad.setText("Edit");
                cancelNotepad.setVisible(false);
                textLogbook.setText(notepadSave);
            } else {
                if (textLogbook.isEnabled()) {
                    textLogbook.setEnabled(false);
                    textLogbook.setEditable(false);
                    cancelNotepad.setVisible(false);
                    editNotepad.setText("Edit");
                } else {
                    cancelNotepad.setVisible(true);
                    textLogbook.setEnabled(true);
                    textLogbook.setEditable(true);
                    editNotepad.setText("OK");
                    notepadSave = textLogbook.getText();
                    String timestamp = new SimpleDateFormat("dd.MM.yyyy, HH:mm").format(new Date())+", "+AppSettings.getLocalParameter("AdminID") + ":\n\n";
                    textLogbook.setText(timestamp + textLogbook.getText());
                    // The header ends in two newlines, so length - 1 places the caret between
                    // them, at the start of the blank line under the header.
                    textLogbook.setCaretPosition(timestamp.length() - 1);
                    textLogbook.requestFocusInWindow();
                }
            }
        }
    };

    /**
     * An empty address field opens nothing. The unit passed is the one given to init, so for a new
     * unit the mail subject falls back to the name field.
     */
    private ActionListener btMailAL = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            String sendTo = (e.getSource()==btSendEMailRP1)?eRP1EMail.getText():eRP2EMail.getText();
            if(!"".equals(sendTo)){
                openDefaultMailer(saveUnit, sendTo);
            }
        }
    };

    /**
     * Lets the anonymous listeners and the renderer below reach the dialog. It is assigned first
     * thing in init.
     */
    private CommonUnitForm _this;
    protected BaseUnit saveUnit;
    /**
     * Keys the stored window size and names the unit type in mail subjects. init reads it without
     * a null check.
     */
    protected Class saveUnitClass;

    /**
     * textIp, textHost, textUser, textPassword, spTimeout and groups may be null, and taCondition
     * may be null when a unit is given. The other widgets are used unchecked. A null unit means a
     * new one: both lists start with nothing chosen and the unit starts active.
     */
    protected void init(BaseUnit unit,
                     Class unitClass,
                     JCheckBox checkActive,
                     JTextField textServer,
                     JTextField textIp,
                     JTextField textHost,
                     JTextField textUser,
                     JTextField textPassword,
                     JSpinner spTimeout,
                     JSpinner spNor,
                     JSpinner spDfr,
                     JSpinner spAnf,
                     JComboBox cbAP,
                     JTextArea textLogbook,
                     JCheckBox chSendUpMsg,
                     JTextArea taCondition,
                     String helpTopic,
                     JButton buttonOK,
                     JButton buttonCancel,
                     JButton buttonHelp,
                        JComboBox cbRP1,
                        JTextField eRP1Remark,
                        JTextField eRP1EMail,
                        JTextField eRP1Phone,
                        JComboBox cbRP2,
                        JTextField eRP2Remark,
                        JTextField eRP2EMail,
                        JTextField eRP2Phone,

                        JButton btSendEMailRP1,
                        JButton btSendEMailRP2,
                     JList groups,
                     JButton editButton,
                     JButton cancelButton) {

        _this = this;

        saveUnit = unit;
        saveUnitClass = unitClass;

        this.textLogbook = textLogbook;

        this.checkActive = checkActive;
        this.textServer = textServer;
        this.textIp = textIp;
        this.textHost = textHost;
        this.textUser = textUser;
        this.textPassword = textPassword;
        this.spTimeout = spTimeout;
        this.spDfr = spDfr;
        this.spNor = spNor;
        this.spAnf = spAnf;
        this.cbAP = cbAP;
        this.chSendUpMsg = chSendUpMsg;
        this.cbRP1 = cbRP1;
        this.eRP1Remark = eRP1Remark;
        this.eRP1EMail = eRP1EMail;
        this.eRP1Phone = eRP1Phone;

        this.cbRP2 = cbRP2;
        this.eRP2Remark = eRP2Remark;
        this.eRP2EMail = eRP2EMail;
        this.eRP2Phone = eRP2Phone;

        this.btSendEMailRP1 = btSendEMailRP1;
        this.btSendEMailRP2 = btSendEMailRP2;

        this.groups=groups;

        this.editNotepad=editButton;
        this.cancelNotepad=cancelButton;
        // Replaced as soon as editing starts, and Cancel stays hidden until then.
        notepadSave = textLogbook.getText();
        editNotepad.addActionListener(editNotepadAL);
        cancelNotepad.addActionListener(editNotepadAL);
        cancelNotepad.setVisible(false);

        btSendEMailRP1.addActionListener(btMailAL);
        btSendEMailRP2.addActionListener(btMailAL);

        // Registered before fillContactList below, so selecting the unit's contacts there also
        // runs this listener and fills the detail fields from the list's entry.
        cbRP1.addActionListener(contactListActionListener);
        cbRP2.addActionListener(contactListActionListener);

        // Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(buttonOK);

        if (unit != null) {
            if (unit.getId() != null) {
                unitId = unit.getId();
            }

            textLogbook.setText(unit.getLogbook());

            fillAlarmPlanList(unit.getAlarmPlan());
            fillContactList(unit.getResponsiblePerson1(), unit.getResponsiblePerson2());

            textServer.setText(unit.getName());
            checkActive.setSelected(unit.isActive());

            // Index 0 holds the host and index 1 the IP.
            final String[] hostIp = FormatUtils.splitHostIp(unit.getIp());

            if(textIp!=null) textIp.setText(hostIp[1]);
            if(textHost!=null) textHost.setText(hostIp[0]);

            if(textUser!=null) textUser.setText(unit.getUserId());
            if(textPassword!=null) textPassword.setText(unit.getPassword());

            spDfr.setValue(unit.getDfr());
            spNor.setValue(unit.getNor());
            spAnf.setValue(unit.getAnf());
            chSendUpMsg.setSelected(unit.isSendupmsg());
            if(spTimeout!=null) spTimeout.setValue(unit.getTimeout());

            // Only a unit outside STATE_OK gets its state description shown here.
            if (unit.getState() != BaseUnit.STATE_OK && taCondition!=null) {
                taCondition.setText(FormatUtils.stripSpecials(unit.getStateDescription()));
            }
            // toggling the active state asks for a reason; cancelling reverts the toggle
            checkActive.addActionListener(e -> {

                // The box has already flipped when the reason dialog opens. A non-zero result
                // flips it back. Result 0 stores the entered reason as the warning description
                // directly on the unit given to init.
                JCheckBox cb = checkActive;

                MainForm.showDlg(new ActionReasonForm(_this, false), dlg -> {

                    ActionReasonForm form = (ActionReasonForm) dlg;

                    if (form.getResult() != 0)
                    {
                        cb.setSelected(!cb.isSelected());

                    } else
                    {
                        unit.setWarningDescr(form.getDescription());
                    }

                });

            });
        } else {
            fillAlarmPlanList(null);
            fillContactList(null, null);
            checkActive.setSelected(true);
        }
        if(groups!=null) {


            // The list holds the same UnitGroup objects that ApplicationManager returns. Their
            // selected flags are set here, toggled by clicks below and read back by
            // fillUnitCommonInput.
            List<UnitGroup> allGroups = new ArrayList<>(ApplicationManager.getGroups().values());
            Collections.sort(allGroups);
            for (UnitGroup ug : allGroups) {
                if (unit!=null) {
                    // Bit n of the mask marks group n, so mask 5 selects ids 0 and 2. For id 31, 1
                    // << 31 is negative and the AND can never be above zero, so a negative mask is
                    // tested instead.
                    ug.setSelected(((ug.getId() == 31 && unit.getGroup() < 0) ||  ( (1 << ug.getId()) & unit.getGroup()) > 0  ));
                } else {
                    ug.setSelected(false);
                }
            }

            groups.setListData(allGroups.toArray());

            // Clicks toggle group membership rather than relying on list selection.
            // locationToIndex returns the nearest cell even for a click below the last one, so the
            // bounds check keeps empty space from toggling the last group. repaint here is the
            // dialog's, and it covers the list.
            groups.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(final MouseEvent e) {
                    int index = _this.groups.locationToIndex(e.getPoint());
                    if (index < 0 || !_this.groups.getCellBounds(index, index).contains(e.getPoint())) return;
                    UnitGroup ug = (UnitGroup) _this.groups.getModel().getElementAt(index);
                    ug.setSelected(!ug.isSelected());
                    repaint();
                }
            });


            // One checkbox paints every cell. isSelected is the list's highlight, shown through
            // the colours and border, while the tick shows the group's own flag. isEnabled and
            // getFont resolve to the dialog's methods, because the renderer interface has none.
            groups.setCellRenderer(new ListCellRenderer() {

                private final JCheckBox checkbox;

                protected Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

                {
                    checkbox = new JCheckBox();
                }

                @Override
                public Component getListCellRendererComponent(
                        JList list, Object value, int index, boolean isSelected,
                        boolean cellHasFocus) {

                    UnitGroup ug = (UnitGroup) value;

                    checkbox.setText(ug.getName());

                    checkbox.setSelected(ug.isSelected());

                    checkbox.setBackground(isSelected
                            ? _this.groups.getSelectionBackground()
                            : _this.groups.getBackground());

                    checkbox.setForeground(isSelected
                            ? _this.groups.getSelectionForeground()
                            : _this.groups.getForeground());

                    checkbox.setEnabled(isEnabled());

                    checkbox.setFont(getFont());

                    checkbox.setFocusPainted(false);

                    checkbox.setBorderPainted(true);

                    checkbox.setBorder(
                            isSelected
                                    ? UIManager.getBorder(
                                    "List.focusCellHighlightBorder")
                                    : noFocusBorder);

                    return checkbox;
                }
            });
        }


        // Name, IP and host stay read-only but enabled, so they are not greyed out.
        // setCompositeUnitNameHostAndIP fills them from code.
        textServer.setEditable(false);
        textServer.setEnabled(true);

        if (textIp!=null) {
            textIp.setEditable(false);
            textIp.setEnabled(true);
        }

        if (textHost!=null) {
            textHost.setEditable(false);
            textHost.setEnabled(true);
        }


        // Escape and the cancel button both lead to onCancel. F1 and the help button open the same
        // help topic.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        JPanel pnl = (JPanel) getContentPane();
        pnl.registerKeyboardAction(e -> onCancel(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);


        ActionListener hal = new HelpActionListener(helpTopic);
        pnl.registerKeyboardAction(hal,
                KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        buttonHelp.addActionListener(hal);

        buttonOK.addActionListener(e -> onOK());
        buttonCancel.addActionListener(e -> onCancel());

        // The packed size becomes the minimum. A stored width or height then overrides each
        // dimension on its own, and a value that does not parse keeps the packed one.
        pack();

        setMinimumSize(getSize());

        Dimension d = getSize();

        if (!AppSettings.getLocalParameter(saveUnitClass.getSimpleName() + "_FW").equals("")) {
            try {
            d.setSize(Integer.parseInt(AppSettings.getLocalParameter(saveUnitClass.getSimpleName() + "_FW")), d.getHeight()); } catch (Exception e){}
        }
        if (!AppSettings.getLocalParameter(saveUnitClass.getSimpleName() + "_FH").equals("")) {
            try {
            d.setSize(d.getWidth(), Integer.parseInt(AppSettings.getLocalParameter(saveUnitClass.getSimpleName() + "_FH"))); } catch (Exception e){}
        }

        setSize(d);


        // mark the tab holding a non-empty logbook with a warning icon
        if(unit!=null&&unit.getLogbook()!=null&&!"".equals(unit.getLogbook().trim())){
            JPanel tab=null;
            Component o=textLogbook;
            JTabbedPane tabber=null;
            // Walks up from the logbook area to the nearest ancestor whose class is exactly
            // JTabbedPane. The first ancestor of exact class JPanel met on the way is taken as the
            // tab, which with addCommonTabs is the Notepad panel above the scroll pane. Subclasses
            // of either type do not match.
            while(o !=null && o.getClass()!=JTabbedPane.class) {
                o=o.getParent();
                if(o!=null&&o.getClass()==JPanel.class&&tab==null){
                    tab=(JPanel)o;
                };
            }
            if(o!=null && o.getClass()==JTabbedPane.class ) {
                tabber=(JTabbedPane)o;
            };

            if(tabber!=null&&tab!=null) {
                // Finds the tab's index by identity and gives that tab the warning icon.
                for(int i=0;i<tabber.getComponentCount();i++){
                    if(tabber.getComponentAt(i)==tab){
                        tabber.setIconAt(i,ClientConstants.imageIconWarning);
                    }
                }
            }
        }
    }

    /**
     * Each field is skipped when the editor has none.
     */
    public void setCompositeUnitNameHostAndIP(String name, String host, String ip) {
        if(textIp!=null) textIp.setText(ip);
        if(textHost!=null) textHost.setText(host);
        if(textServer!=null)textServer.setText(name);
    }

    /**
     * Run by the OK button and by Enter, through the default button.
     */
    protected abstract void onOK();

    protected void onCancel() {
        dispose();
    }

    /**
     * A leading null item stands for no alarm plan. The match is by id, so a different instance of
     * the same plan still selects the list's entry. If nothing matches, no plan is chosen.
     */
    protected void fillAlarmPlanList(AlarmPlan select) {
        List<AlarmPlan> lst = ApplicationManager.getAlarmPlans(false);
        cbAP.removeAllItems();
        cbAP.addItem(null);
        for (AlarmPlan ap : lst) {
            cbAP.addItem(ap);
            if (select != null && ap.getId().equals(select.getId())) {
                cbAP.setSelectedItem(ap);
            }
        }
    }

    /**
     * Fills both combos from one contact list, each with a leading null item. The detail fields
     * are first set from the passed contacts. setSelectedItem then fires
     * contactListActionListener, which sets them again from the list's matching entry.
     */
    protected void fillContactList(Contact responsiblePerson1, Contact responsiblePerson2) {
        List<Contact> lst = ApplicationManager.getContacts(false);
        cbRP1.removeAllItems();
        cbRP1.addItem(null);

        cbRP2.removeAllItems();
        cbRP2.addItem(null);

        for (Contact c : lst) {

            cbRP1.addItem(c);
            cbRP2.addItem(c);

            if (responsiblePerson1 != null && c.getId().equals(responsiblePerson1.getId())) {
                eRP1Phone.setText(responsiblePerson1.getPhone());
                eRP1EMail.setText(responsiblePerson1.getEmail());
                eRP1Remark.setText(responsiblePerson1.getRemark());
                cbRP1.setSelectedItem(c);
            }

            if (responsiblePerson2 != null && c.getId().equals(responsiblePerson2.getId())) {
                cbRP2.setSelectedItem(c);
                eRP2Phone.setText(responsiblePerson2.getPhone());
                eRP2EMail.setText(responsiblePerson2.getEmail());
                eRP2Remark.setText(responsiblePerson2.getRemark());
            }
        }
    }

    /**
     * Any source other than cbRP1 is treated as the second combo. Choosing the null item clears
     * that person's phone, e-mail and remark.
     */
    private ActionListener contactListActionListener = new ActionListener(){
        @Override
        public void actionPerformed(final ActionEvent e) {

            JComboBox cbRP = (JComboBox) e.getSource();
            Contact c = (Contact)(cbRP.getSelectedItem());

            if(cbRP==cbRP1) {
                if (c != null) {
                    eRP1Phone.setText(c.getPhone());
                    eRP1EMail.setText(c.getEmail());
                    eRP1Remark.setText(c.getRemark());
                } else {
                    eRP1Phone.setText("");
                    eRP1EMail.setText("");
                    eRP1Remark.setText("");
                }
            } else {
                if (c != null) {
                    eRP2Phone.setText(c.getPhone());
                    eRP2EMail.setText(c.getEmail());
                    eRP2Remark.setText(c.getRemark());
                } else {
                    eRP2Phone.setText("");
                    eRP2EMail.setText("");
                    eRP2Remark.setText("");
                }
            }
        }
    };

    /**
     * Builds the tabs every unit editor shares (Alarm Plan, Groups, Failure, Warning, Contacts and
     * Notepad) into the fields that init takes. Called from the editors' $$$setupUI$$$.
     */
    protected void addCommonTabs(JTabbedPane tabbedPane) {
        // SpinnerNumberModel takes value, minimum, maximum and step. The retry delay starts at 2
        // within 1 to 100, and retries and allowed failed checks start at 1 within 0 to 9.
        spDfr = new JSpinner(new SpinnerNumberModel(2, 1, 100, 1));
        spNor = new JSpinner(new SpinnerNumberModel(1, 0, 9, 1));
        spAnf = new JSpinner(new SpinnerNumberModel(1, 0, 9, 1));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(6, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        tabbedPane.addTab("Alarm Plan", null, panel1, null);
        cbAP = new JComboBox();
        // labels and fields pair by index, one grid row each. Only row 0, the alarm plan combo, is
        // 200 pixels wide; the spinners prefer a width of 50.
        String[] labels = {"Alarm Plan", "Number of Retries", "Delay for Retries (sec)", "Failed Checks Allowed"};
        JComponent[] fields = {cbAP, spNor, spDfr, spAnf};
        for (int i = 0; i < labels.length; i++) {
            panel1.add(boldLabel(labels[i]), new GridConstraints(i, 0, 1, 1, 8, 0, 0, 0, null, null, null));
            panel1.add(fields[i], new GridConstraints(i, 1, 1, 1, 8, i == 0 ? 1 : 0, 2, 0, null,
                new Dimension(i == 0 ? 200 : 50, -1), new Dimension(i == 0 ? 200 : -1, -1)));
        }
        chSendUpMsg = new JCheckBox();
        chSendUpMsg.setText("Send Up Messages");
        panel1.add(chSendUpMsg, new GridConstraints(4, 1, 1, 1, 8, 0, 3, 0, null, null, null));
        panel1.add(new Spacer(), new GridConstraints(5, 1, 1, 1, 0, 2, 1, 6, null, null, null));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        tabbedPane.addTab("Groups", null, panel2, null);
        final JScrollPane scrollPane1 = new JScrollPane();
        panel2.add(scrollPane1, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 7, new Dimension(200, -1), new Dimension(200, -1), new Dimension(200, -1)));
        groups = new JList();
        scrollPane1.setViewportView(groups);
        panel2.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        taCondition = new JTextArea();
        taCondition.setForeground(new Color(-65536));
        taCondition.setWrapStyleWord(true);
        // failPane and warningPane keep the Failure and Warning scroll panes and are not read
        // anywhere in this class.
        failPane = stateText(tabbedPane, "Failure", taCondition);
        taWarning = new JTextArea();
        warningPane = stateText(tabbedPane, "Warning", taWarning);
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(3, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        tabbedPane.addTab("Contacts", null, panel3, null);
        cbRP1 = new JComboBox();
        eRP1Remark = new JTextField();
        eRP1EMail = new JTextField();
        eRP1Phone = new JTextField();
        btSendEMailRP1 = new JButton();
        addContact(panel3, 0, "Responsible Person 1", cbRP1, eRP1Remark, eRP1EMail, eRP1Phone, btSendEMailRP1);
        cbRP2 = new JComboBox();
        eRP2Remark = new JTextField();
        eRP2EMail = new JTextField();
        eRP2Phone = new JTextField();
        btSendEMailRP2 = new JButton();
        addContact(panel3, 1, "Responsible Person 2", cbRP2, eRP2Remark, eRP2EMail, eRP2Phone, btSendEMailRP2);
        panel3.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        panel3.add(new Spacer(), new GridConstraints(2, 0, 1, 1, 0, 2, 1, 6, null, null, null));
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayoutManager(2, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        tabbedPane.addTab("Notepad", null, panel4, null);
        editNotepad = new JButton();
        editNotepad.setText("Edit");
        panel4.add(editNotepad, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        cancelNotepad = new JButton();
        cancelNotepad.setText("Cancel");
        panel4.add(cancelNotepad, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        panel4.add(new Spacer(), new GridConstraints(0, 2, 1, 1, 0, 1, 6, 1, null, null, null));
        final JScrollPane scrollPane2 = new JScrollPane();
        panel4.add(scrollPane2, new GridConstraints(1, 0, 1, 3, 0, 3, 7, 7, null, null, null));
        // The logbook starts locked; the Edit button's listener unlocks it.
        textLogbook = new JTextArea();
        textLogbook.setEditable(false);
        textLogbook.setEnabled(false);
        textLogbook.setFont(textLogbook.getFont().deriveFont(12f));
        scrollPane2.setViewportView(textLogbook);
    }

    private JLabel boldLabel(String text) {
        final JLabel label = new JLabel();
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        label.setText(text);
        return label;
    }

    /**
     * Adds a titled tab that shows the area read-only in bold 12-point text, and returns the tab's
     * scroll pane.
     */
    private JScrollPane stateText(JTabbedPane tabbedPane, String title, JTextArea area) {
        final JScrollPane scrollPane = new JScrollPane();
        tabbedPane.addTab(title, null, scrollPane, null);
        area.setEditable(false);
        area.setFont(area.getFont().deriveFont(Font.BOLD, 12f));
        scrollPane.setViewportView(area);
        return scrollPane;
    }

    /**
     * Lays out one titled contact block at the given row: the name combo, then remark, e-mail with
     * its send button beside it, and phone, each labelled in column 0. E-mail spans one column so
     * the button fits in the third, while the other fields span two. Only the combo can be edited.
     */
    private void addContact(JPanel panel, int row, String title, JComboBox cbRP, JTextField eRemark,
                            JTextField eEMail, JTextField ePhone, JButton btSendEMail) {
        final JPanel contactPanel = new JPanel();
        contactPanel.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel.add(contactPanel, new GridConstraints(row, 0, 1, 1, 0, 3, 3, 3, new Dimension(400, -1), new Dimension(400, -1), null));
        contactPanel.setBorder(BorderFactory.createTitledBorder(null, title, TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION, null, null));
        contactPanel.add(cbRP, new GridConstraints(0, 1, 1, 2, 8, 1, 2, 0, null, null, null));
        eRemark.setEditable(false);
        contactPanel.add(eRemark, new GridConstraints(1, 1, 1, 2, 8, 1, 6, 0, null, new Dimension(150, -1), null));
        eEMail.setEditable(false);
        contactPanel.add(eEMail, new GridConstraints(2, 1, 1, 1, 8, 1, 6, 0, null, new Dimension(150, -1), null));
        ePhone.setEditable(false);
        contactPanel.add(ePhone, new GridConstraints(3, 1, 1, 2, 8, 1, 6, 0, null, new Dimension(150, -1), null));
        btSendEMail.setText("Send E-Mail");
        contactPanel.add(btSendEMail, new GridConstraints(2, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        String[] labels = {"Name", "Remark", "E-Mail", "Phone"};
        for (int i = 0; i < labels.length; i++) {
            final JLabel label = new JLabel();
            label.setText(labels[i]);
            contactPanel.add(label, new GridConstraints(i, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        }
    }
}
