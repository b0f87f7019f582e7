/*
 * Dialog that edits an FTP server unit: connection fields, an SFTP switch, and a table of folders
 * to check, where each folder has its own protocol, port, timeout and login. The folder rows live
 * in the directories list, which the table model displays and edits. Rows come from
 * FTPDirectoriesParser when a unit is loaded and go back through it in onOK. A remote list lets
 * the user browse the server through ApplicationManager.getFTPFolders and add a folder from it,
 * with browsedPath tracking the folder shown. $$$setupUI$$$ has to run before init, and onOK
 * leaves a new unit in editUnit with result 0.
 */
package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.StyleContext;

import quarezo.client.ApplicationManager;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.FTPUnit;
import quarezo.common.parsers.FTPDirectoriesParser;
import quarezo.common.parsers.FTPDirectoriesParser.Directory;
import quarezo.util.ClientConstants;
import quarezo.util.FormatUtils;
import quarezo.util.gui.CommonTableModel;
import quarezo.util.gui.TableColumn;

/**
 * Editor of an FTP server unit: login, SFTP, and the folders checked on the server, each with its
 * own connection settings. Folders can be picked by browsing the server.
 */
public class FTPUnitForm extends CommonUnitForm {
    /**
     * Labels for the folder check option codes, indexed by code; used for display in column 2 and
     * by that column's combo editor.
     */
    private static final String[] CHECK_OPTIONS = {"Files older than time limit", "No new file within time limit"};

    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JButton btHelp;
    private JCheckBox checkActive;
    private JTabbedPane tabbedPane;
    private JTextField textServer;
    private JTextField textHost;
    private JTextField textIp;
    private JTextField textUser;
    private JPasswordField textPassword;
    /**
     * Created in createUIComponents instead of $$$setupUI$$$, so it gets its own number model.
     */
    private JSpinner spTimeout;
    private JCheckBox chSftp;
    /**
     * Enables or disables the folder table and its buttons through manageEnable.
     */
    private JCheckBox chDirectoryCheck;
    private JTable tblFolders;
    private JButton btAddFolder;
    private JButton btDeleteFolder;
    private JTextField textBrowsePath;
    private JButton btBrowse;
    /**
     * Entries of the browsed folder: names ending in '/' are folders, and '../' leads to the
     * parent.
     */
    private JList lstRemote;
    private JButton btUseFolder;

    /**
     * Rows of the folder table, handed to CommonTableModel. They are changed by addFolder, the
     * Delete button and the model's setValueAt, and each add or delete is followed by
     * fireTableDataChanged.
     */
    private List<Directory> directories = new ArrayList<>();
    /**
     * The folder whose content the remote list shows.
     */
    private String browsedPath = "/";

    public FTPUnitForm(FTPUnit unit, Window owner) {
        super(owner);
        // Builds contentPane and the widgets, spTimeout included, that init and the lines below
        // need.
        $$$setupUI$$$();
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        // Unlike the log form, this passes the IP, host, user, password and timeout widgets to
        // init.
        super.init(unit, FTPUnit.class, checkActive, textServer, textIp, textHost, textUser, textPassword, spTimeout,
            spNor, spDfr, spAnf, cbAP, textLogbook, chSendUpMsg, taCondition, "FTPServers", buttonOK, buttonCancel,
            btHelp, cbRP1, eRP1Remark, eRP1EMail, eRP1Phone, cbRP2, eRP2Remark, eRP2EMail, eRP2Phone,
            btSendEMailRP1, btSendEMailRP2, groups, editNotepad, cancelNotepad);

        if (unit == null) {
            setTitle(" New " + UnitClassesMetadata.getUnitTypeName(FTPUnit.class));
        } else {
            setTitle(" " + UnitClassesMetadata.getUnitTypeName(FTPUnit.class) + " : " + unit.getName()
                + getUnitStatus(unit));
            if (unit.isWarning()) {
                taWarning.setText(FormatUtils.stripSpecials(unit.getWarningDescr()));
            }
            chSftp.setSelected(unit.getSftp());
            chDirectoryCheck.setSelected(unit.getDirectoryCheck());
            // An empty string reads as one entry without a path, which is no folder.
            for (Directory d : FTPDirectoriesParser.getDirectories(unit.getDirectories(), unit)) {
                if (d.getPath() != null) {
                    directories.add(d);
                }
            }
        }
        // The failure tab stays only for a saved, failed unit, and the warning tab only for a
        // saved unit that has a warning.
        if (unit == null || unit.getState() == BaseUnit.STATE_OK || unitId == null) {
            tabbedPane.remove(failPane);
        }
        if (unit == null || !unit.isWarning() || unitId == null) {
            tabbedPane.remove(warningPane);
        }

        // Nine columns, one per Directory setting, with the widths given.
        tblFolders.setModel(new CommonTableModel(new TableColumn[]{new TableColumn("Path", 200),
            new TableColumn("Check", 50), new TableColumn("Check Option", 170), new TableColumn("Time Limit (min)", 100),
            new TableColumn("Protocol", 60), new TableColumn("Port", 50), new TableColumn("Timeout (sec)", 80),
            new TableColumn("User", 100), new TableColumn("Password", 80)}, tblFolders, directories, 0) {
            // Column 8 is reached through default and returns the password.
            public Object getValueAt(int row, int col) {
                Directory d = (Directory) data.get(row);
                switch (col) {
                    case 0:
                        return d.getPath();
                    case 1:
                        return d.isFolderCheck();
                    case 2:
                        // Codes 0 and 1 show their label and any other code shows the raw number,
                        // so code 5 shows "5".
                        return d.getFolderCheckOption() >= 0 && d.getFolderCheckOption() < CHECK_OPTIONS.length
                            ? CHECK_OPTIONS[d.getFolderCheckOption()] : String.valueOf(d.getFolderCheckOption());
                    case 3:
                        return d.getTimeLimit();
                    case 4:
                        return d.getProtocol();
                    case 5:
                        return d.getPort();
                    case 6:
                        return d.getTimeout();
                    case 7:
                        return d.getUserId();
                    default:
                        return d.getPassword();
                }
            }

            public Class<?> getColumnClass(int col) {
                // Boolean gives column 1 a check box, and Integer gives columns 3, 5 and 6
                // JTable's number editor, whose Integer value setValueAt can cast.
                return col == 1 ? Boolean.class : col == 3 || col == 5 || col == 6 ? Integer.class : String.class;
            }

            // Every cell is editable; the whole table is disabled while folder checking is off.
            public boolean isCellEditable(int row, int col) {
                return true;
            }

            public void setValueAt(Object o, int row, int col) {
                Directory d = (Directory) data.get(row);
                // A null value leaves the row unchanged.
                if (o == null) {
                    return;
                }
                switch (col) {
                    case 0:
                        // Trimmed here, but a ',' or '|' in the path is rejected only in onOK.
                        d.setPath(String.valueOf(o).trim());
                        break;
                    case 1:
                        d.setFolderCheck((Boolean) o);
                        break;
                    case 2:
                        // Maps the chosen label back to its index; a value that matches no label
                        // leaves the code as it was.
                        for (int i = 0; i < CHECK_OPTIONS.length; i++) {
                            if (CHECK_OPTIONS[i].equals(o)) {
                                d.setFolderCheckOption(i);
                            }
                        }
                        break;
                    case 3:
                        d.setTimeLimit((Integer) o);
                        break;
                    case 4:
                        // Takes "ftp" or "sftp" from the combo editor; the port is not adjusted to
                        // match.
                        d.setProtocol(String.valueOf(o));
                        break;
                    case 5:
                        d.setPort((Integer) o);
                        break;
                    case 6:
                        d.setTimeout((Integer) o);
                        break;
                    case 7:
                        d.setUserId(String.valueOf(o));
                        break;
                    case 8:
                        d.setPassword(String.valueOf(o));
                        break;
                }
            }
        });
        ((CommonTableModel) tblFolders.getModel()).autosize(null);
        tblFolders.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The combo editor offers the CHECK_OPTIONS labels, which setValueAt maps back to codes.
        tblFolders.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox(CHECK_OPTIONS)));
        tblFolders.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(new JComboBox(new String[]{"ftp", "sftp"})));
        // Passwords are edited in a JPasswordField, and the renderer shows any non-empty one as
        // five asterisks, so its length is not revealed.
        tblFolders.getColumnModel().getColumn(8).setCellEditor(new DefaultCellEditor(new JPasswordField()));
        tblFolders.getColumnModel().getColumn(8).setCellRenderer(new DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                setText(value == null || "".equals(value) ? "" : "*****");
            }
        });

        lstRemote.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                          boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // '../' also ends with '/' and so gets the folder icon.
                setIcon(value.toString().endsWith("/") ? ClientConstants.imageFolder : ClientConstants.imageFile);
                return this;
            }
        });
        lstRemote.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                Object entry = lstRemote.getSelectedValue();
                // A double click opens a folder entry, '../' included; file entries are ignored.
                if (e.getClickCount() == 2 && entry != null && entry.toString().endsWith("/")) {
                    onBrowse(remotePath(entry.toString()));
                }
            }
        });

        // Lists the typed path; browsedPath changes only if the listing succeeds.
        btBrowse.addActionListener(e -> onBrowse(textBrowsePath.getText().trim()));
        btUseFolder.addActionListener(e -> {
            Object entry = lstRemote.getSelectedValue();
            // Adds the selected folder entry, or the browsed folder itself when nothing or a file
            // is selected; with '../' selected the parent is added.
            addFolder(entry != null && entry.toString().endsWith("/") ? remotePath(entry.toString()) : browsedPath);
        });
        // Starts a new row at the root path with the unit's connection settings.
        btAddFolder.addActionListener(e -> addFolder("/"));
        btDeleteFolder.addActionListener(e -> {
            int sr = tblFolders.getSelectedRow();
            if (sr != -1) {
                // Commits any open cell edit to its own row before the row indices shift.
                stopEditing();
                directories.remove(sr);
                ((CommonTableModel) tblFolders.getModel()).fireTableDataChanged();
            }
        });
        chDirectoryCheck.addActionListener(e -> manageEnable());
        // Called once so the enabled state matches the loaded check box.
        manageEnable();
    }

    /**
     * Browse is not among these buttons, so the server can be listed while folder checking is off.
     */
    private void manageEnable() {
        tblFolders.setEnabled(chDirectoryCheck.isSelected());
        btAddFolder.setEnabled(chDirectoryCheck.isSelected());
        btDeleteFolder.setEnabled(chDirectoryCheck.isSelected());
        btUseFolder.setEnabled(chDirectoryCheck.isSelected());
    }

    /**
     * Commits the value in an open cell editor to the model. If the editor rejects it, for example
     * non-numeric text in an Integer column, editing stays open and the model keeps its old value.
     */
    private void stopEditing() {
        if (tblFolders.isEditing()) {
            tblFolders.getCellEditor().stopCellEditing();
        }
    }

    /**
     * A new folder takes the unit's connection settings.
     */
    private void addFolder(String path) {
        stopEditing();
        boolean sftp = chSftp.isSelected();
        // Port 22 with SFTP, otherwise 21, plus the spinner timeout and the user and password
        // fields. For example, with SFTP ticked and timeout 10, path "/data" gets sftp, port 22,
        // timeout 10.
        directories.add(new Directory(path, 0, 1, sftp ? 22 : 21, (Integer) spTimeout.getValue(), sftp ? "sftp" : "ftp",
            textUser.getText(), new String(textPassword.getPassword()), true));
        ((CommonTableModel) tblFolders.getModel()).fireTableDataChanged();
        // Selects the new last row, which onBrowse will then use for its connection settings.
        tblFolders.setRowSelectionInterval(directories.size() - 1, directories.size() - 1);
    }

    /**
     * The path of a list entry: "../" is the parent of the browsed folder, a folder name ends with "/".
     */
    private String remotePath(String entry) {
        // Removes one trailing '/' except from the root, so "/pub/" becomes "/pub" and "/" stays
        // "/".
        String base = browsedPath.endsWith("/") && browsedPath.length() > 1
            ? browsedPath.substring(0, browsedPath.length() - 1) : browsedPath;
        if ("../".equals(entry)) {
            int i = base.lastIndexOf('/');
            // "/pub/in" gives "/pub"; "/pub" gives "/" because its only slash is at index 0; a
            // base without any slash also gives "/".
            return i <= 0 ? "/" : base.substring(0, i);
        }
        // Drops the entry's final character, which callers ensure is '/', and joins: base "/pub"
        // with "in/" gives "/pub/in", and base "/" with "in/" gives "/in".
        return (base.endsWith("/") ? base : base + "/") + entry.substring(0, entry.length() - 1);
    }

    /**
     * Lists a folder of the server through the server. The selected folder row gives protocol, port
     * and login; without one the unit's settings are used. The reply is one entry a line, folder
     * names ending with "/", or "ERROR - " and a message.
     */
    private void onBrowse(String path) {
        // A selected row's protocol, port and login take precedence; the unit's fields are used
        // only with no row selected.
        int sr = tblFolders.getSelectedRow();
        Directory d = sr != -1 ? directories.get(sr) : null;
        boolean sftp = chSftp.isSelected();
        // The IP address is used when filled, otherwise the host name.
        String host = "".equals(textIp.getText().trim()) ? textHost.getText().trim() : textIp.getText().trim();
        ApplicationManager.getFTPFolders(d != null ? d.getProtocol() : sftp ? "sftp" : "ftp", host,
            String.valueOf(d != null ? d.getPort() : sftp ? 22 : 21), d != null ? d.getUserId() : textUser.getText(),
            d != null ? d.getPassword() : new String(textPassword.getPassword()), path, this, p -> {
                // A null reply is reported as a timeout; the bytes are decoded with the platform
                // default charset.
                String text = p == null ? null : new String(p.getData());
                if (text == null) {
                    JOptionPane.showMessageDialog(this, "Response timeout", "Error", JOptionPane.ERROR_MESSAGE);
                } else if (text.startsWith("ERROR - ")) {
                    // Skips the 8 characters of "ERROR - " and shows only the message.
                    JOptionPane.showMessageDialog(this, text.substring(8), "Error", JOptionPane.ERROR_MESSAGE);
                } else {
                    // browsedPath and the path field change only on success, so a failed browse
                    // keeps the previous listing.
                    browsedPath = path;
                    textBrowsePath.setText(path);
                    DefaultListModel model = new DefaultListModel();
                    // Every path except "/" and the empty path gets a '../' entry.
                    if (!"/".equals(path) && !"".equals(path)) {
                        model.addElement("../");
                    }
                    // Splits on any run of CR and LF characters and drops blank lines, so
                    // "a/\r\n\r\nb.txt" gives the two entries "a/" and "b.txt".
                    for (String s : text.split("[\r\n]+")) {
                        if (!"".equals(s.trim())) {
                            model.addElement(s.trim());
                        }
                    }
                    lstRemote.setModel(model);
                }
            });
    }

    @Override
    protected void onOK() {
        // Commits a value still in a cell editor, so it is validated and saved too.
        stopEditing();
        for (Directory d : directories) {
            // Paths are checked even while folder checking is off, because the rows are saved
            // either way.
            if (d.getPath() == null || "".equals(d.getPath()) || d.getPath().contains(",") || d.getPath().contains("|")) {
                JOptionPane.showMessageDialog(this, "A folder path must not be empty or contain ',' or '|'", "Error",
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        // A new FTPUnit is built rather than changing the one given to the constructor; the shared
        // fields are copied in first.
        FTPUnit ftpUnit = new FTPUnit();
        fillUnitCommonInput(ftpUnit);
        ftpUnit.setSftp(chSftp.isSelected());
        ftpUnit.setDirectoryCheck(chDirectoryCheck.isSelected());
        // Encodes the folder rows into the unit's directories value, the reverse of the parsing
        // done in the constructor.
        ftpUnit.setDirectories(FTPDirectoriesParser.setDirectories(directories, ftpUnit));
        editUnit = ftpUnit;
        result = 0;
        dispose();
    }

    private void createUIComponents() {
        // Default 10 seconds, range 1 to 300, step 1; $$$setupUI$$$ only places this spinner and
        // never creates it.
        spTimeout = new JSpinner(new SpinnerNumberModel(10, 1, 300, 1));
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        createUIComponents();
        contentPane = new JPanel();
        // Three rows: the Active check box, the tab pane, and the button bar.
        contentPane.setLayout(new GridLayoutManager(3, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 1, null, null, null));
        final JPanel panel2 = new JPanel();
        // The true argument gives OK and Cancel equal widths.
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
        // Help is fixed at 70 pixels wide.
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
        // Monitoring Configuration holds a second tab pane with the Common and Folders pages.
        final JTabbedPane subpages = new JTabbedPane();
        subpages.setTabPlacement(2);
        tabbedPane.addTab("Monitoring Configuration", null, subpages, null);
        final JPanel panel3 = new JPanel();
        // Eight rows: unit name, host, IP, user, password, timeout, SFTP, and a filler spacer.
        panel3.setLayout(new GridLayoutManager(8, 2, new Insets(10, 10, 10, 10), -1, -1, false, false));
        subpages.addTab("Common", null, panel3, null);
        final JLabel label1 = new JLabel();
        Font label1Font = this.$$$getFont$$$(null, Font.BOLD, -1, label1.getFont());
        if (label1Font != null) label1.setFont(label1Font);
        label1.setText("Unit Name");
        panel3.add(label1, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textServer = new JTextField();
        panel3.add(textServer, new GridConstraints(0, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label2 = new JLabel();
        Font label2Font = this.$$$getFont$$$(null, Font.BOLD, -1, label2.getFont());
        if (label2Font != null) label2.setFont(label2Font);
        label2.setText("Host Name");
        panel3.add(label2, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textHost = new JTextField();
        panel3.add(textHost, new GridConstraints(1, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label3 = new JLabel();
        Font label3Font = this.$$$getFont$$$(null, Font.BOLD, -1, label3.getFont());
        if (label3Font != null) label3.setFont(label3Font);
        label3.setText("IP Address");
        panel3.add(label3, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textIp = new JTextField();
        panel3.add(textIp, new GridConstraints(2, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label4 = new JLabel();
        Font label4Font = this.$$$getFont$$$(null, Font.BOLD, -1, label4.getFont());
        if (label4Font != null) label4.setFont(label4Font);
        label4.setText("User");
        panel3.add(label4, new GridConstraints(3, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textUser = new JTextField();
        panel3.add(textUser, new GridConstraints(3, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label5 = new JLabel();
        Font label5Font = this.$$$getFont$$$(null, Font.BOLD, -1, label5.getFont());
        if (label5Font != null) label5.setFont(label5Font);
        label5.setText("Password");
        panel3.add(label5, new GridConstraints(4, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textPassword = new JPasswordField();
        panel3.add(textPassword, new GridConstraints(4, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label6 = new JLabel();
        Font label6Font = this.$$$getFont$$$(null, Font.BOLD, -1, label6.getFont());
        if (label6Font != null) label6.setFont(label6Font);
        label6.setText("Timeout (sec)");
        panel3.add(label6, new GridConstraints(5, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        // The spinner is fixed at 60 pixels wide.
        panel3.add(spTimeout, new GridConstraints(5, 1, 1, 1, 8, 0, 0, 0, new Dimension(60, -1), new Dimension(60, -1), new Dimension(60, -1)));
        chSftp = new JCheckBox();
        Font chSftpFont = this.$$$getFont$$$(null, Font.BOLD, -1, chSftp.getFont());
        if (chSftpFont != null) chSftp.setFont(chSftpFont);
        chSftp.setText("SFTP");
        panel3.add(chSftp, new GridConstraints(6, 0, 1, 2, 8, 0, 3, 0, null, null, null));
        panel3.add(new Spacer(), new GridConstraints(7, 0, 1, 2, 0, 2, 1, 6, null, null, null));
        final JPanel panel4 = new JPanel();
        // Four rows: the Folders Checking box, the folder table, the Add and Delete bar, and the
        // remote browsing panel.
        panel4.setLayout(new GridLayoutManager(4, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        subpages.addTab("Folders", null, panel4, null);
        chDirectoryCheck = new JCheckBox();
        Font chDirectoryCheckFont = this.$$$getFont$$$(null, Font.BOLD, -1, chDirectoryCheck.getFont());
        if (chDirectoryCheckFont != null) chDirectoryCheck.setFont(chDirectoryCheckFont);
        chDirectoryCheck.setText("Folders Checking");
        panel4.add(chDirectoryCheck, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        panel4.add(scrollPane1, new GridConstraints(1, 0, 1, 1, 0, 3, 7, 7, null, new Dimension(500, 120), null));
        tblFolders = new JTable();
        // Columns keep their set widths, and the table scrolls horizontally instead of squeezing
        // them.
        tblFolders.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        scrollPane1.setViewportView(tblFolders);
        final JPanel panel5 = new JPanel();
        panel5.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel4.add(panel5, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        btAddFolder = new JButton();
        btAddFolder.setText("Add");
        panel5.add(btAddFolder, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        btDeleteFolder = new JButton();
        btDeleteFolder.setText("Delete");
        panel5.add(btDeleteFolder, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        panel5.add(new Spacer(), new GridConstraints(0, 2, 1, 1, 0, 1, 6, 1, null, null, null));
        final JPanel panel6 = new JPanel();
        panel6.setLayout(new GridLayoutManager(3, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel4.add(panel6, new GridConstraints(3, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        panel6.setBorder(BorderFactory.createTitledBorder(null, "Remote Folders", TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label7 = new JLabel();
        label7.setText("Path");
        panel6.add(label7, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        textBrowsePath = new JTextField();
        // Starts at "/", the same as browsedPath.
        textBrowsePath.setText("/");
        panel6.add(textBrowsePath, new GridConstraints(0, 1, 1, 1, 8, 1, 6, 0, null, new Dimension(150, -1), null));
        btBrowse = new JButton();
        btBrowse.setText("Browse");
        panel6.add(btBrowse, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        final JScrollPane scrollPane2 = new JScrollPane();
        panel6.add(scrollPane2, new GridConstraints(1, 0, 1, 3, 0, 3, 7, 7, null, new Dimension(-1, 120), null));
        lstRemote = new JList();
        // Single selection, so getSelectedValue gives the one entry acted on.
        lstRemote.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane2.setViewportView(lstRemote);
        btUseFolder = new JButton();
        btUseFolder.setText("Add Selected Folder");
        panel6.add(btUseFolder, new GridConstraints(2, 0, 1, 2, 8, 0, 3, 0, null, null, null));
        // Adds the superclass tabs after Monitoring Configuration; the constructor may remove
        // failPane and warningPane again.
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
        // Returns null when there is no current font, so no font is set.
        if (currentFont == null) return null;
        String resultName;
        // A null name keeps the current family; a named font must display 'a' and '1' to be
        // chosen.
        if (fontName == null) {
            resultName = currentFont.getName();
        } else {
            Font testFont = new Font(fontName, Font.PLAIN, 10);
            if (testFont.canDisplay('a') && testFont.canDisplay('1')) {
                resultName = fontName;
            } else {
                resultName = currentFont.getName();
            }
        }
        // Negative style or size keeps the current value; the callers here change only the style.
        Font font = new Font(resultName, style >= 0 ? style : currentFont.getStyle(),
            size >= 0 ? size : currentFont.getSize());
        // On macOS the font is rebuilt directly, elsewhere it comes from a StyleContext.
        boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
        Font fontWithFallback = isMac ? new Font(font.getFamily(), font.getStyle(), font.getSize())
            : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        // Returned as a FontUIResource so Swing handles it like a look-and-feel default.
        return fontWithFallback instanceof FontUIResource ? fontWithFallback : new FontUIResource(fontWithFallback);
    }
}
