/*
 * Shows a modal dialog that edits one server landscape and returns the outcome through getResult
 * and getSi. The constructor fills the widgets from the given ServerInfo, or from a new one plus
 * port 8080 when none is given. onOK checks the title, address and port text, then builds a new
 * ServerInfo from every field. Only then does result become 0 and si become non-null. The group
 * selection is held in visibleGroups and changes only through the SelectGroupsForm opened by the
 * Groups button.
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import quarezo.client.ServerInfo;
import quarezo.common.Constants;
import quarezo.dialogs.helpers.HelpWnd;
import quarezo.util.ClientConstants;
import quarezo.util.gui.SelectGroupsForm;

/**
 * Edits one landscape: the server's title, address, port and password, which unit-class pages it
 * shows, the LED view and the visible unit groups. OK gives a new ServerInfo with these values.
 */
public class LandscapeForm extends JDialogSP {
    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JButton btHelp;
    private JTextField textTitle;
    private JTextField textIp;
    private JTextField textPort;
    private JPasswordField textPassword;
    private JCheckBox chSap;
    private JCheckBox chCCMS;
    private JCheckBox chPing;
    private JCheckBox chFTP;
    private JCheckBox chLog;
    private JCheckBox chSNMP;
    private JCheckBox chError;
    private JCheckBox chHTTP;
    private JCheckBox chOSIS;
    private JCheckBox chLedView;
    private JCheckBox chShowInMain;
    private JButton btGroups;
    private JLabel lbGroups;

    /**
     * Stays 1 until a valid OK. Closing the window, Escape and Cancel all leave it at 1, so
     * callers test for 0.
     */
    private int result = 1;
    /**
     * Group selection as ServerInfo stores it. 0 is shown as All, and any other value, such as 5,
     * as "Mask 5" until the chooser supplies its own text.
     */
    private int visibleGroups;
    /**
     * Built only by onOK; it stays null after any cancel.
     */
    private ServerInfo si;

    public LandscapeForm(Window owner, ServerInfo info) {
        super(owner);
        // Widgets must exist before the title, content pane and listeners below use them.
        $$$setupUI$$$();
        setTitle(info == null ? " New Landscape" : " Landscape : " + info.getTitle());
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        // Because the dialog is modal, setVisible(true) returns only after dispose, so the caller
        // can read getResult and getSi right after it.
        setModal(true);
        // Enter in any field triggers OK.
        getRootPane().setDefaultButton(buttonOK);

        buttonOK.addActionListener(e -> onOK());
        buttonCancel.addActionListener(e -> onCancel());
        btGroups.addActionListener(e -> onGroups());
        btHelp.addActionListener(e -> HelpWnd.show("Landscapes"));

        // The default close is turned off so the window's close box goes through onCancel, like
        // the Cancel button.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });
        // Escape cancels and F1 opens the same help topic as the Help button whenever focus is
        // anywhere inside the dialog.
        contentPane.registerKeyboardAction(e -> onCancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        contentPane.registerKeyboardAction(e -> HelpWnd.show("Landscapes"), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // A new ServerInfo supplies the starting values for a new landscape, so the getters below
        // always have an object to read.
        ServerInfo s = info == null ? new ServerInfo() : info;
        textTitle.setText(s.getTitle());
        textIp.setText(s.getIp());
        // Port is the only value given a default in the form itself: 8080 for a new landscape, and
        // the stored text otherwise.
        textPort.setText(info == null ? "8080" : s.getPort());
        textPassword.setText(s.getPassword());
        chSap.setSelected(s.isShowSap());
        chCCMS.setSelected(s.isShowCCMS());
        chPing.setSelected(s.isShowPing());
        chFTP.setSelected(s.isShowFTP());
        chLog.setSelected(s.isShowLog());
        chSNMP.setSelected(s.isShowSNMP());
        chError.setSelected(s.isShowError());
        chHTTP.setSelected(s.isShowHTTP());
        chOSIS.setSelected(s.isShowOSIS());
        chLedView.setSelected(s.isLedView());
        chShowInMain.setSelected(s.isShowLandscapeInMain());
        visibleGroups = s.getVisibleGroups();
        lbGroups.setText(visibleGroups == 0 ? "All" : "Mask " + visibleGroups);
    }

    public int getResult() {
        return result;
    }

    public ServerInfo getSi() {
        return si;
    }

    /**
     * Opens the group chooser seeded with the current value, and takes the new value only when the
     * chooser's result is 1. The label then shows the chooser's own text, except for 0, which
     * stays All.
     */
    private void onGroups() {
        SelectGroupsForm form = new SelectGroupsForm();
        form.setTitle(" Visible Groups");
        form.setValue(visibleGroups);
        form.pack();
        form.setLocationRelativeTo(this);
        form.setVisible(true);
        if (form.getResult() == 1) {
            visibleGroups = form.getValue();
            lbGroups.setText(visibleGroups == 0 ? "All" : form.getValueString());
        }
    }

    private void onOK() {
        // Title and address are required after trimming. On error the dialog stays open and
        // nothing is built.
        if (textTitle.getText().trim().length() == 0 || textIp.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Please enter the title and the address of the server.", Constants.APPNAME, JOptionPane.ERROR_MESSAGE);
            return;
        }
        // An empty port is accepted and saved as empty text; any other text must parse as an int.
        // For example, "80a" is rejected, while " 8080 " passes and is saved as "8080".
        if (textPort.getText().trim().length() > 0) {
            try {
                Integer.parseInt(textPort.getText().trim());
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(this, "The port must be a number.", Constants.APPNAME, JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        // A fresh object is filled, so only the values set below come from this form. The
        // ServerInfo passed to the constructor is not modified here.
        si = new ServerInfo();
        si.setTitle(textTitle.getText().trim());
        si.setIp(textIp.getText().trim());
        si.setPort(textPort.getText().trim());
        // getPassword returns a char array, which is turned into a String for ServerInfo.
        si.setPassword(new String(textPassword.getPassword()));
        si.setShowSap(chSap.isSelected());
        si.setShowCCMS(chCCMS.isSelected());
        si.setShowPing(chPing.isSelected());
        si.setShowFTP(chFTP.isSelected());
        si.setShowLog(chLog.isSelected());
        si.setShowSNMP(chSNMP.isSelected());
        si.setShowError(chError.isSelected());
        si.setShowHTTP(chHTTP.isSelected());
        si.setShowOSIS(chOSIS.isSelected());
        si.setLedView(chLedView.isSelected());
        si.setShowLandscapeInMain(chShowInMain.isSelected());
        si.setVisibleGroups(visibleGroups);
        result = 0;
        dispose();
    }

    /**
     * Closes without touching result or si, so the caller sees 1 and null.
     */
    private void onCancel() {
        dispose();
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        contentPane = new JPanel();
        contentPane.setLayout(new GridLayoutManager(3, 1, new Insets(10, 10, 10, 10), -1, -1));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(5, 3, new Insets(0, 0, 0, 0), -1, -1));
        contentPane.add(panel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        // Labels go in column 0 of rows 0 to 4, in the same order as the fields added to column 1.
        String[] labels = {"Title:", "Address:", "Port:", "Password:", "Visible groups:"};
        for (int i = 0; i < labels.length; i++) {
            final JLabel label = new JLabel();
            label.setText(labels[i]);
            panel1.add(label, new GridConstraints(i, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        }
        textTitle = new JTextField();
        // Title, address and password span columns 1 and 2. The port and the group label take
        // column 1 only, and in row 4 column 2 holds the Groups button.
        panel1.add(textTitle, new GridConstraints(0, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(250, -1), null));
        textIp = new JTextField();
        panel1.add(textIp, new GridConstraints(1, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(250, -1), null));
        textPort = new JTextField();
        panel1.add(textPort, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(80, -1), null));
        textPassword = new JPasswordField();
        panel1.add(textPassword, new GridConstraints(3, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(250, -1), null));
        lbGroups = new JLabel();
        panel1.add(lbGroups, new GridConstraints(4, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        btGroups = new JButton();
        btGroups.setText("Groups...");
        panel1.add(btGroups, new GridConstraints(4, 2, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1));
        contentPane.add(panel2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        panel2.setBorder(BorderFactory.createTitledBorder("Pages"));
        chSap = new JCheckBox("SAP Systems");
        chCCMS = new JCheckBox("CCMS");
        chPing = new JCheckBox("Ping");
        chFTP = new JCheckBox("FTP");
        chLog = new JCheckBox("DB Check");
        chSNMP = new JCheckBox("SNMP");
        chError = new JCheckBox("Error Log");
        chHTTP = new JCheckBox("HTTP");
        chOSIS = new JCheckBox("OSIS");
        // The nine page boxes fill a three-by-three grid, with index i going to row i / 3 and
        // column i % 3. For example, chHTTP at index 7 lands in row 2, column 1.
        JCheckBox[] pages = {chSap, chCCMS, chPing, chFTP, chLog, chSNMP, chError, chHTTP, chOSIS};
        for (int i = 0; i < pages.length; i++) {
            panel2.add(pages[i], new GridConstraints(i / 3, i % 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        }
        // Row 3 of the same panel holds the LED and main-window options below the page grid.
        chLedView = new JCheckBox("LED view");
        panel2.add(chLedView, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        chShowInMain = new JCheckBox("Show in the main window");
        panel2.add(chShowInMain, new GridConstraints(3, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1));
        contentPane.add(panel3, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer1 = new Spacer();
        // The spacer in column 0 grows and pushes OK, Cancel and Help to the right edge.
        panel3.add(spacer1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel3.add(buttonOK, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel3.add(buttonCancel, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        btHelp = new JButton();
        btHelp.setText("Help");
        panel3.add(btHelp, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    }

    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }
}
