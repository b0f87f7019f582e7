/*
 * Edits an HTTP monitoring unit in a dialog. The constructor builds the widgets through
 * $$$setupUI$$$ and passes them to the inherited init. It then loads the protocol, port, request
 * and both thresholds from the given unit, keeping the widget defaults when the unit is null. The
 * unit's test requests are fetched by the inherited unitId into the requests model, which the list
 * displays and which the add, edit and remove handlers change in place while setting
 * requestsChanged. onOK checks the request text, builds a new HTTPUnit, sends the request list
 * only when it changed and an id exists, and leaves the unit in editUnit with result 0.
 */
package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyleContext;

import quarezo.client.ApplicationManager;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.HTTPTestRequest;
import quarezo.common.entities.HTTPUnit;
import quarezo.dialogs.helpers.HTTPTestRequestForm;
import quarezo.util.ClientConstants;
import quarezo.util.FormatUtils;

/**
 * Configuration of an HTTP check: protocol, port, request and response time thresholds, plus the
 * list of HTTP test requests the server keeps for the unit. The list is saved with OK and only
 * for a unit that already has an id.
 */
public class HTTPUnitForm extends CommonUnitForm {
    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JButton btHelp;
    private JCheckBox checkActive;
    private JTabbedPane tabbedPane;
    private JTextField textServer;
    private JTextField textHost;
    private JTextField textIp;
    private JComboBox cbProtocol;
    private JSpinner spPort;
    private JTextField textRequest;
    private JSpinner spTimeout;
    private JSpinner spRedLimit;
    private JSpinner spYellowLimit;
    private JLabel lRequests;
    private JList<HTTPTestRequest> lstRequests;
    private JButton btAddRequest;
    private JButton btEditRequest;
    private JButton btRemoveRequest;
    /**
     * Model behind lstRequests, created with the field before the constructor body runs, so
     * $$$setupUI$$$ can hand it to the JList. It holds the server's list for an existing unit plus
     * any local edits until OK.
     */
    private final DefaultListModel<HTTPTestRequest> requests = new DefaultListModel<>();
    /**
     * Set by any accepted add or edit and by any remove. While it is false, onOK skips the server
     * update even for a saved unit.
     */
    private boolean requestsChanged;

    public HTTPUnitForm(HTTPUnit unit, Window owner) {
        super(owner);
        // Must run first: it creates contentPane and the widgets that setContentPane and the init
        // call below receive, which would otherwise still be null.
        $$$setupUI$$$();
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        // Passes this form's own widgets together with the inherited ones to the shared setup. The
        // constructor reads unitId and the fail and warning panes only after this call.
        super.init(unit, HTTPUnit.class, checkActive, textServer, textIp, textHost, null, null, spTimeout, spNor, spDfr,
            spAnf, cbAP, textLogbook, chSendUpMsg, taCondition, "HTTPChecks", buttonOK, buttonCancel, btHelp, cbRP1,
            eRP1Remark, eRP1EMail, eRP1Phone, cbRP2, eRP2Remark, eRP2EMail, eRP2Phone, btSendEMailRP1, btSendEMailRP2,
            groups, editNotepad, cancelNotepad);

        // A null unit means a new one. Only the title is set, and the spinners keep the defaults
        // from createUIComponents: port 80, red 1000, yellow 500.
        if (unit == null) {
            setTitle(" New " + UnitClassesMetadata.getUnitTypeName(HTTPUnit.class));
        } else {
            setTitle(" " + UnitClassesMetadata.getUnitTypeName(HTTPUnit.class) + " : " + unit.getName()
                + getUnitStatus(unit));
            if (unit.isWarning()) {
                taWarning.setText(FormatUtils.stripSpecials(unit.getWarningDescr()));
            }
            // A missing protocol or port falls back to http and 80, the same values the combo box
            // and spinner start with.
            cbProtocol.setSelectedItem(unit.getProtocol() == null ? "http" : unit.getProtocol());
            textRequest.setText(unit.getRequest());
            spPort.setValue(unit.getPort() == null ? 80 : unit.getPort());
            // Thresholds are stored as strings, and limit turns them back into spinner numbers.
            // For example, "1500" gives 1500, while an empty or unparsable value gives 1000 for
            // red and 500 for yellow.
            spRedLimit.setValue(limit(unit.getRedLimit(), 1000));
            spYellowLimit.setValue(limit(unit.getYellowLimit(), 500));
        }
        // The failure tab stays only for a unit with an id whose state is not STATE_OK. In every
        // other case it is removed from the tab pane.
        if (unit == null || unit.getState() == BaseUnit.STATE_OK || unitId == null) {
            tabbedPane.remove(failPane);
        }
        // The warning tab stays only when the unit has an id and isWarning is true, the same case
        // in which taWarning was filled above.
        if (unit == null || !unit.isWarning() || unitId == null) {
            tabbedPane.remove(warningPane);
        }

        // Without an id there is nothing to load or save the requests against, so adding is
        // disabled. Edit and remove stay enabled, but the list is empty.
        if (unitId != null) {
            for (HTTPTestRequest rq : ApplicationManager.getHTTPUnitRequests(unitId)) {
                requests.addElement(rq);
            }
        } else {
            lRequests.setText("Requests can be added once the new unit has been saved: open it again then.");
            btAddRequest.setEnabled(false);
        }
        btAddRequest.addActionListener(e -> editRequest(null));
        // Edit and remove act only on a selected entry; with no selection they do nothing.
        btEditRequest.addActionListener(e -> {
            if (lstRequests.getSelectedValue() != null) {
                editRequest(lstRequests.getSelectedValue());
            }
        });
        btRemoveRequest.addActionListener(e -> {
            if (lstRequests.getSelectedIndex() >= 0) {
                // Removal changes only the local model; the server gets the whole list when OK is
                // pressed.
                requests.remove(lstRequests.getSelectedIndex());
                requestsChanged = true;
            }
        });
        // A double click on a selected entry opens it just like the Edit button.
        lstRequests.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && lstRequests.getSelectedValue() != null) {
                    editRequest(lstRequests.getSelectedValue());
                }
            }
        });
    }

    /**
     * Parses a stored threshold after trimming blanks, so " 750 " gives 750. Any failure yields
     * defaultValue, including a null value whose trim throws, so the catch covers both bad text
     * and absence.
     */
    private static int limit(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * A null request adds a new one; otherwise the edited copy replaces it in the list.
     */
    private void editRequest(HTTPTestRequest rq) {
        HTTPTestRequestForm form = new HTTPTestRequestForm(this, rq);
        form.pack();
        form.setLocationRelativeTo(this);
        form.setVisible(true);
        // Result 0 counts as accepted, the same value this dialog's onOK sets. Any other result
        // leaves the list and requestsChanged untouched.
        if (form.getResult() == 0) {
            if (rq == null) {
                requests.addElement(form.getHttpTestRequest());
            } else {
                // indexOf finds the entry that was opened, and set keeps its position, so the
                // edited request stays where it was in the list.
                requests.set(requests.indexOf(rq), form.getHttpTestRequest());
            }
            requestsChanged = true;
        }
    }

    protected void onOK() {
        // The request is the only field this form itself requires. When it is blank, the error is
        // shown, the dialog stays open and nothing is saved.
        if ("".equals(textRequest.getText().trim())) {
            JOptionPane.showMessageDialog(this, "Please specify the request", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // A fresh HTTPUnit is built rather than changing the one passed in; the caller gets it
        // through editUnit.
        HTTPUnit httpUnit = new HTTPUnit();
        fillUnitCommonInput(httpUnit);
        httpUnit.setProtocol((String) cbProtocol.getSelectedItem());
        httpUnit.setRequest(textRequest.getText().trim());
        httpUnit.setPort((Integer) spPort.getValue());
        // Limits go back as text, so a spinner value of 1000 is stored as "1000", the form limit
        // parses when the unit is opened again.
        httpUnit.setRedLimit(spRedLimit.getValue().toString());
        httpUnit.setYellowLimit(spYellowLimit.getValue().toString());
        // The request list is written here at once and as a whole, separately from editUnit. A new
        // unit without an id never reaches this call.
        if (unitId != null && requestsChanged) {
            ApplicationManager.updateHTTPUnitRequests(unitId, Collections.list(requests.elements()));
        }
        editUnit = httpUnit;
        // Result 0 tells the caller that OK was accepted.
        result = 0;
        dispose();
    }

    private void createUIComponents() {
        // Spinners are built here with their ranges so that $$$setupUI$$$ places these instances.
        // Timeout starts at 10 s within 1 to 300, and port starts at 80 within 1 to 65535.
        spTimeout = new JSpinner(new SpinnerNumberModel(10, 1, 300, 1));
        spPort = new JSpinner(new SpinnerNumberModel(80, 1, 65535, 1));
        // The "#" pattern shows the port with no grouping separator, so 8080 is not displayed as
        // 8,080.
        spPort.setEditor(new JSpinner.NumberEditor(spPort, "#"));
        // Both thresholds are milliseconds from 0 to 60000 in steps of 100; red starts at 1000 and
        // yellow at 500.
        spRedLimit = new JSpinner(new SpinnerNumberModel(1000, 0, 60000, 100));
        spYellowLimit = new JSpinner(new SpinnerNumberModel(500, 0, 60000, 100));
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        // Called before any layout so the custom spinners exist when they are added to panel3
        // below.
        createUIComponents();
        contentPane = new JPanel();
        // The positional GridConstraints arguments throughout are row, column, row span, column
        // span, anchor, fill, horizontal and vertical size policy, then minimum, preferred and
        // maximum size.
        contentPane.setLayout(new GridLayoutManager(3, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 1, null, null, null));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        panel1.add(panel2, new GridConstraints(0, 2, 1, 1, 0, 3, 3, 3, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel2.add(buttonOK, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel2.add(buttonCancel, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        panel1.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        btHelp = new JButton();
        btHelp.setText("Help");
        // Help is pinned to 70 pixels wide by giving equal minimum, preferred and maximum widths.
        panel1.add(btHelp, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, new Dimension(70, -1), new Dimension(70, -1), new Dimension(70, -1)));
        checkActive = new JCheckBox();
        Font checkActiveFont = this.$$$getFont$$$(null, Font.BOLD, -1, checkActive.getFont());
        if (checkActiveFont != null) checkActive.setFont(checkActiveFont);
        checkActive.setMargin(new Insets(2, 0, 2, 3));
        checkActive.setText("Active");
        contentPane.add(checkActive, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        tabbedPane = new JTabbedPane();
        contentPane.add(tabbedPane, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, new Dimension(100, 100), null));
        tabbedPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null,
            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        // An inner tab pane holds the Common and Requests pages under the outer Monitoring
        // Configuration tab.
        final JTabbedPane tabbedPane2 = new JTabbedPane();
        tabbedPane2.setTabPlacement(2);
        tabbedPane.addTab("Monitoring Configuration", null, tabbedPane2, null);
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(10, 3, new Insets(10, 10, 10, 10), -1, -1, false, false));
        tabbedPane2.addTab("Common", null, panel3, null);
        final JLabel label1 = new JLabel();
        Font label1Font = this.$$$getFont$$$(null, Font.BOLD, -1, label1.getFont());
        if (label1Font != null) label1.setFont(label1Font);
        label1.setText("Unit Name");
        panel3.add(label1, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        textServer = new JTextField();
        panel3.add(textServer, new GridConstraints(0, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label2 = new JLabel();
        Font label2Font = this.$$$getFont$$$(null, Font.BOLD, -1, label2.getFont());
        if (label2Font != null) label2.setFont(label2Font);
        label2.setText("Host Name");
        panel3.add(label2, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        textHost = new JTextField();
        panel3.add(textHost, new GridConstraints(1, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label3 = new JLabel();
        Font label3Font = this.$$$getFont$$$(null, Font.BOLD, -1, label3.getFont());
        if (label3Font != null) label3.setFont(label3Font);
        label3.setText("IP Address");
        panel3.add(label3, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        textIp = new JTextField();
        panel3.add(textIp, new GridConstraints(2, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label4 = new JLabel();
        Font label4Font = this.$$$getFont$$$(null, Font.BOLD, -1, label4.getFont());
        if (label4Font != null) label4.setFont(label4Font);
        label4.setText("Protocol");
        panel3.add(label4, new GridConstraints(3, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        cbProtocol = new JComboBox();
        final DefaultComboBoxModel defaultComboBoxModel1 = new DefaultComboBoxModel();
        defaultComboBoxModel1.addElement("http");
        defaultComboBoxModel1.addElement("https");
        cbProtocol.setModel(defaultComboBoxModel1);
        panel3.add(cbProtocol, new GridConstraints(3, 1, 1, 1, 8, 1, 0, 0, null, new Dimension(80, -1), new Dimension(80, -1)));
        final JLabel label5 = new JLabel();
        Font label5Font = this.$$$getFont$$$(null, Font.BOLD, -1, label5.getFont());
        if (label5Font != null) label5.setFont(label5Font);
        label5.setText("Port");
        panel3.add(label5, new GridConstraints(4, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        panel3.add(spPort, new GridConstraints(4, 1, 1, 1, 8, 1, 6, 0, new Dimension(80, -1), new Dimension(80, -1), new Dimension(80, -1)));
        final JLabel label6 = new JLabel();
        Font label6Font = this.$$$getFont$$$(null, Font.BOLD, -1, label6.getFont());
        if (label6Font != null) label6.setFont(label6Font);
        label6.setText("Request");
        panel3.add(label6, new GridConstraints(5, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        textRequest = new JTextField();
        // The request field spans two columns and prefers 300 pixels, wider than the 180 pixels of
        // the other text fields.
        panel3.add(textRequest, new GridConstraints(5, 1, 1, 2, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(300, 20), null));
        final JLabel label7 = new JLabel();
        Font label7Font = this.$$$getFont$$$(null, Font.BOLD, -1, label7.getFont());
        if (label7Font != null) label7.setFont(label7Font);
        label7.setText("Timeout (sec)");
        panel3.add(label7, new GridConstraints(6, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        panel3.add(spTimeout, new GridConstraints(6, 1, 1, 1, 8, 1, 6, 0, new Dimension(80, -1), new Dimension(80, -1), new Dimension(80, -1)));
        final JLabel label8 = new JLabel();
        Font label8Font = this.$$$getFont$$$(null, Font.BOLD, -1, label8.getFont());
        if (label8Font != null) label8.setFont(label8Font);
        label8.setText("Alarm Threshold (ms)");
        panel3.add(label8, new GridConstraints(7, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        panel3.add(spRedLimit, new GridConstraints(7, 1, 1, 1, 8, 1, 6, 0, new Dimension(80, -1), new Dimension(80, -1), new Dimension(80, -1)));
        final JLabel label9 = new JLabel();
        Font label9Font = this.$$$getFont$$$(null, Font.BOLD, -1, label9.getFont());
        if (label9Font != null) label9.setFont(label9Font);
        label9.setText("Warning Threshold (ms)");
        panel3.add(label9, new GridConstraints(8, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        panel3.add(spYellowLimit, new GridConstraints(8, 1, 1, 1, 8, 1, 6, 0, new Dimension(80, -1), new Dimension(80, -1), new Dimension(80, -1)));
        // The spacers in the last row and in the third column take the spare room, so the fields
        // stay packed at the top left.
        panel3.add(new Spacer(), new GridConstraints(9, 0, 1, 1, 0, 2, 1, 6, null, null, null));
        panel3.add(new Spacer(), new GridConstraints(0, 2, 1, 1, 0, 1, 6, 1, null, null, null));
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayoutManager(3, 1, new Insets(10, 10, 10, 10), -1, -1, false, false));
        tabbedPane2.addTab("Requests", null, panel4, null);
        lRequests = new JLabel();
        lRequests.setText("HTTP requests checked for this unit (saved with OK)");
        panel4.add(lRequests, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        panel4.add(scrollPane1, new GridConstraints(1, 0, 1, 1, 0, 3, 7, 7, null, new Dimension(450, 200), null));
        // The list is a live view of requests, so additions, replacements and removals made by the
        // handlers show up without further calls.
        lstRequests = new JList<>(requests);
        scrollPane1.setViewportView(lstRequests);
        final JPanel panel5 = new JPanel();
        panel5.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel4.add(panel5, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        btAddRequest = new JButton();
        btAddRequest.setText("Add");
        panel5.add(btAddRequest, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        btEditRequest = new JButton();
        btEditRequest.setText("Edit");
        panel5.add(btEditRequest, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        btRemoveRequest = new JButton();
        btRemoveRequest.setText("Remove");
        panel5.add(btRemoveRequest, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        panel5.add(new Spacer(), new GridConstraints(0, 3, 1, 1, 0, 1, 6, 1, null, null, null));
        // The outer tab pane is passed to the inherited addCommonTabs after this form's own tab is
        // in place.
        addCommonTabs(tabbedPane);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }

    /**
     * @noinspection ALL
     */
    private Font $$$getFont$$$(String fontName, int style, int size, Font currentFont) {
        // Without a current font there is nothing to derive from, so null is returned and the
        // callers keep the component's font.
        if (currentFont == null) return null;
        String resultName;
        if (fontName == null) {
            resultName = currentFont.getName();
        } else {
            Font testFont = new Font(fontName, Font.PLAIN, 10);
            // A named font is used only if it can display both 'a' and '1'; otherwise the current
            // font's name is kept.
            if (testFont.canDisplay('a') && testFont.canDisplay('1')) {
                resultName = fontName;
            } else {
                resultName = currentFont.getName();
            }
        }
        // A negative style or size keeps the current one. For example, (null, Font.BOLD, -1, f)
        // with a 12-point plain f gives a 12-point bold font of the same family.
        Font font = new Font(resultName, style >= 0 ? style : currentFont.getStyle(),
            size >= 0 ? size : currentFont.getSize());
        boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
        // Outside macOS the font comes from StyleContext, which can supply a font with fallback
        // for missing glyphs; on macOS it is built directly from family, style and size.
        Font fontWithFallback = isMac ? new Font(font.getFamily(), font.getStyle(), font.getSize())
            : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        // The result is always a FontUIResource, wrapped only when it is not one already.
        return fontWithFallback instanceof FontUIResource ? fontWithFallback : new FontUIResource(fontWithFallback);
    }

}
