/*
 * Lists the available reports in a non-modal dialog and runs the chosen one on a double-click or
 * the Show button. Each entry pairs a display name with a callback. Most callbacks open a server
 * web page in the system browser, built from the active server's address, the session guid and the
 * admin ID. The rest open further dialogs: an audit form, a person chooser, a period picker that
 * charts power consumption, and an availability form. The constructor builds and sorts the
 * entries, and Close or Escape disposes the form.
 */
package quarezo.dialogs.reports;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import quarezo.client.AppSettings;
import quarezo.client.ApplicationManager;
import quarezo.common.Constants;
import quarezo.common.entities.Contact;
import quarezo.common.entities.HistoryValue;
import quarezo.dialogs.JDialogSP;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.helpers.ChooseObjectForm;
import quarezo.dialogs.helpers.HistoryValueForm;
import quarezo.dialogs.helpers.UnitAvailabilityForm;
import quarezo.util.DialogResultListener;
import quarezo.util.gui.calendar.PeriodForm;
import quarezo.util.gui.calendar.PeriodSelectListener;

public class ReportsForm extends JDialogSP {
    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JButton showButton;
    private JList reportsList;
    /**
     * Holds this form so the anonymous ReportAction classes can pass it as a parent component. It
     * is assigned in the constructor before any action can run.
     */
    private JDialog dialog;

    /**
     * Pairs a list label with the action run when that entry is chosen. toString returns the name,
     * so the JList displays it, and compareTo orders entries by name.
     */
    private class Report implements Comparable<Report> {
        private int id;
        private String name;
        private ReportAction action;

        @Override
        public int compareTo(Report o) {
            // Case-sensitive lexicographic order of names: Alarm Plan List sorts before Audit
            // Report because l precedes u. Every name built here is a non-null literal.
            return name.compareTo(o.name);
        }

        public ReportAction getAction() {
            return action;
        }

        public void setAction(ReportAction action) {
            this.action = action;
        }

        @Override
        public String toString() {
            return name;
        }

        private Report(int id, String name, ReportAction action) {
            this.id = id;
            this.name = name;
            this.action = action;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The single callback run from the list's mouse listener or the Show button's listener when a
     * report is chosen.
     */
    private interface ReportAction {
        void onReport();
    }

    public ReportsForm(JFrame parent) {
        super(parent);
        $$$setupUI$$$();
        setContentPane(contentPane);
        dialog = this;

        setTitle(" " + "Reports");
        // Non-modal, so this list does not block input to other windows while the report dialogs
        // it opens are in use.
        setModal(false);

        getRootPane().setDefaultButton(buttonOK);

        // adminId and url are read once here and captured by every action, whereas the guid is
        // fetched anew each time an action runs.
        String adminId = AppSettings.getLocalParameter("AdminID");
        final String url = "http://" + AppSettings.getActiveServerInfo().getIp() + ":" + ApplicationManager.getServerParameter("WS_PORT");

        // Typed as Object[] for JList.setListData. The order written here does not matter because
        // the array is sorted by name below, and no shown code reads the ids for sorting or
        // dispatch.
        Object[] reports = new Object[]{
                new Report(0, "Units List", new ReportAction() {
                    @Override
                    public void onReport() {
                        browse(dialog, url + "/unitsReport.do?guid=" + ApplicationManager.getGuid() +"&adminId=" + adminId);
                    }
                }),
                new Report(1, "Alarm Plan List", new ReportAction() {
                    @Override
                    public void onReport() {
                        browse(dialog, url + "/alarmPlansReport.do?guid=" + ApplicationManager.getGuid() +"&adminId=" + adminId);
                    }
                }),
                new Report(2, "Units with Contacts", new ReportAction() {
                    @Override
                    public void onReport() {
                        // Yes appends withContactsDeficit=true, No requests all units with
                        // contacts, and Cancel returns without opening anything.
                        int result = JOptionPane.showConfirmDialog(dialog, "Print only units with contact deficit?", Constants.APPNAME, JOptionPane.YES_NO_CANCEL_OPTION);
                        if(result == JOptionPane.CANCEL_OPTION) return;
                        browse(dialog, url + "/unitsReport.do?guid=" + ApplicationManager.getGuid() +"&withContacts=true&adminId=" + adminId + (result == JOptionPane.YES_OPTION ? "&withContactsDeficit=true" : ""));
                    }
                }),
                new Report(3, "Category Report" , new ReportAction() {
                    @Override
                    public void onReport() {
                        browse(dialog, url + "/categoryReport.do?guid=" + ApplicationManager.getGuid() +"&adminId=" + adminId);
                    }
                }),
                new Report(4, "Audit Report", new ReportAction() {
                    @Override
                    public void onReport() {
                        // Shown through MainForm.showDlg with no result listener, so nothing
                        // further happens here when it closes.
                        AuditForm form = new AuditForm(dialog, null, null);
                        MainForm.showDlg(form, null);
                    }
                }),
                new Report(6, "Responsibilities of a Person Report", new ReportAction() {
                    @Override
                    public void onReport() {
                        // The report opens only from the result listener, after the chooser closes
                        // with result 0 and a Contact selected; any other outcome ends without a
                        // page.
                        ChooseObjectForm form = new ChooseObjectForm(dialog, "Select a Person", ApplicationManager.getContacts(false), false);
                        MainForm.showDlg(form, new DialogResultListener() {
                            @Override
                            public void onFinish(JDialog dlg) {
                                ChooseObjectForm form = (ChooseObjectForm) dlg;
                                if (form.getResult() == 0) {
                                    Contact c = (Contact) form.getSelectedObject();
                                    if (c != null) {
                                        // The selected contact's id goes into contactId, next to
                                        // the flags that ask for units with contacts and person
                                        // responsibility.
                                        browse(dialog, url + "/unitsReport.do?guid=" + ApplicationManager.getGuid() +"&adminId=" + adminId + "&personResponsibility=true&withContacts=true&contactId=" + c.getId());
                                    }
                                }
                            }
                        });
                    }
                }),
                new Report(7, "SAP Disks Free Space Report", new ReportAction() {
                    @Override
                    public void onReport() {
                        browse(dialog, url + "/freeSpacesReport.do?guid=" + ApplicationManager.getGuid() +"&adminId=" + adminId);
                    }
                }),
                new Report(8, "Implementation Statistics Report", new ReportAction() {
                    @Override
                    public void onReport() {
                        browse(dialog, url + "/implStatReport.do?guid=" + ApplicationManager.getGuid() +"&adminId=" + adminId);
                    }
                }),
                new Report(9, "Server Statistics Report", new ReportAction() {
                    @Override
                    public void onReport() {
                        browse(dialog, url + "/statisticsReport.do?guid=" + ApplicationManager.getGuid() +"&adminId=" + adminId);
                    }
                }),
                new Report(10, "Customers Cost Report", new ReportAction() {
                    @Override
                    public void onReport() {
                        browse(dialog, url + "/customersCostReport.do?guid=" + ApplicationManager.getGuid() +"&adminId=" + adminId);
                    }
                }),
                new Report(11, "Customers Composite Unit Report", new ReportAction() {
                    @Override
                    public void onReport() {
                        browse(dialog, url + "/customersUnitsReport.do?guid=" + ApplicationManager.getGuid() +"&adminId=" + adminId);
                    }
                }),
                new Report(12, "Units Customers Report", new ReportAction() {
                    @Override
                    public void onReport() {
                        // Yes appends withoutCustomers=true, No requests all units, and Cancel
                        // returns without opening anything.
                        int result = JOptionPane.showConfirmDialog(dialog, "Print only units without customer?", Constants.APPNAME, JOptionPane.YES_NO_CANCEL_OPTION);
                        if(result == JOptionPane.CANCEL_OPTION) return;
                        browse(dialog, url + "/unitsCustomersReport.do?guid=" + ApplicationManager.getGuid() +"&adminId=" + adminId + (result == JOptionPane.YES_OPTION ? "&withoutCustomers=true" : ""));
                    }
                }),
                new Report(13, "Power Consumption Report", new ReportAction() {
                    @Override
                    public void onReport() {
                        // The default period runs from one calendar month before now up to now.
                        // Calendar.add keeps the day of month where it can and clamps it to the
                        // last day of a shorter month.
                        Calendar cal = Calendar.getInstance();
                        Date to = cal.getTime();
                        cal.add(Calendar.MONTH, -1);
                        Date from = cal.getTime();

                        PeriodForm pf = new PeriodForm(from, to, 1);
                        // The listener does the work once a period is chosen; the form itself is
                        // then shown without a result listener.
                        pf.setPsl(new PeriodSelectListener() {
                            @Override
                            public void onPeriodSelected(Date from, Date to, int type) {
                                // from and to are the period the user picked, shadowing the
                                // defaults above. The series is requested with id -1L and the
                                // POWER_CONSUMPTION key.
                                List<HistoryValue> data = ApplicationManager.getHistoryValue(-1L, "POWER_CONSUMPTION", from, to);
                                if(data != null && data.size() > 0){
                                    // The title shows the last sample truncated to whole watts by
                                    // intValue, so 1234.9 shows as 1234; the chart gets the whole
                                    // list.
                                    HistoryValue hv = data.get(data.size() - 1);
                                    String title = "Total Power Consumption of Landscape (" + hv.getValue().intValue() + " W)";
                                    HistoryValueForm form = new HistoryValueForm(ReportsForm.this, title, "W", false);
                                    // The fixed 800x300 size is set before centring on this form,
                                    // so setLocationRelativeTo works with the final size.
                                    form.setBounds(0, 0, 800, 300);
                                    form.setData(data, 0.0F, null, from, to);
                                    form.setLocationRelativeTo(ReportsForm.this);
                                    form.setVisible(true);
                                }else{
                                    // A null or empty result gets a message instead of an empty
                                    // chart.
                                    JOptionPane.showMessageDialog(ReportsForm.this, "No data");
                                }
                            }
                        });
                        MainForm.showDlg(pf, null);
                    }
                }),
                new Report(14, "Availability Report", new ReportAction() {
                    @Override
                    public void onReport() {
                        // ReportsForm.this is the same object as dialog, so this form is the
                        // parent here as well.
                        UnitAvailabilityForm form = new UnitAvailabilityForm(ReportsForm.this);
                        MainForm.showDlg(form, null);
                    }
                }),
                new Report(15, "Composite Unit Report", new ReportAction() {
                    @Override
                    public void onReport() {
                        browse(dialog, url + "/compositeUnitReport.do?guid=" + ApplicationManager.getGuid() +"&adminId=" + adminId);
                    }
                }),
        };

        // Sorting uses Report.compareTo, so index 0, selected below, is the first entry by name
        // and not the first one written above.
        Arrays.sort(reports);
        reportsList.setListData(reports);
        reportsList.setSelectedIndex(0);

        // Only a double-click runs a report; single clicks just move the selection, and the
        // double-click acts on whatever is selected at that moment.
        reportsList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    Report r = (Report) reportsList.getSelectedValue();
                    if (r != null) {
                        r.getAction().onReport();
                    }
                }
            }
        });

        // Mirrors the double-click path, and the null check covers a list with nothing selected.
        showButton.addActionListener(e -> {
            Report r = (Report) reportsList.getSelectedValue();
            if (r != null) {
                r.getAction().onReport();
            }
        });

        // Close and Escape both dispose the form; Escape is bound on the content pane, so it works
        // while focus is on any of its descendants.
        buttonCancel.addActionListener(e -> dispose());

        contentPane.registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Opens a page of the server's web reports in the system browser. When no browser can be
     * opened, a message says so and names the address.
     */
    public static void browse(Component parent, String address) {
        try {
            // A malformed address, a platform without Desktop support or a failed browser launch
            // all end up in the catch below.
            Desktop.getDesktop().browse(new URI(address));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(parent, "Unable to open the page in the browser:\n" + address + "\n" + e.getMessage(), Constants.APPNAME, JOptionPane.ERROR_MESSAGE);
        }
    }

    private void $$$setupUI$$$() {
        final JPanel panel1 = new JPanel();
        contentPane = panel1;
        // Two rows: the list in row 0, and in row 1 a spacer that pushes the Show and Close pair
        // to the right.
        panel1.setLayout(new GridLayoutManager(2, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel1.add(panel2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, 1, null, null, null));
        final Spacer spacer1 = new Spacer();
        panel2.add(spacer1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel2.add(panel3, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JButton button1 = new JButton();
        buttonCancel = button1;
        button1.setText("Close");
        panel3.add(button1, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton button2 = new JButton();
        showButton = button2;
        button2.setText("Show");
        // Show goes in column 0 although it is created second, so it appears to the left of Close.
        panel3.add(button2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel1.add(panel4, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        // 7 combines CAN_SHRINK, CAN_GROW and WANT_GROW in both directions, so the list absorbs
        // extra space; 250x300 is its preferred size.
        panel4.add(scrollPane1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                7, 7, new Dimension(250, 300), null, null));
        // Raw-typed list whose listeners cast each selected value to Report, which holds because
        // setListData fills it only with Report objects.
        final JList list1 = new JList<>();
        reportsList = list1;
        scrollPane1.setViewportView(list1);
    }

    /** @noinspection ALL */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }
}
