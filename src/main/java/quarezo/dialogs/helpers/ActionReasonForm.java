/*
 * Modal dialog that collects a free-text reason for an action and, when asked, a deactivation time
 * in minutes. Each constructor first builds the component tree with $$$setupUI$$$, then creates
 * the popup and its listener, then calls init to wire events, so every field is set before init
 * uses it. Text reaches the area by typing, by six buttons or by a right-click menu, and each of
 * these appends its phrase after a space. Only a successful OK copies the text, timeframe flag and
 * interval into the fields the getters return; Cancel, Escape and the window's close box just
 * dispose.
 */
package quarezo.dialogs.helpers;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyleContext;

import quarezo.client.AppSettings;
import quarezo.common.Constants;
import quarezo.dialogs.JDialogSP;

public class ActionReasonForm extends JDialogSP {

    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JButton errorStateIsNotButton;
    private JButton errorStateHasBeenButton;
    private JTextArea taDescription;
    private JButton responsiblePersonHasBeenButton;

    private JButton btTemplate1;
    private JButton btTemplate2;
    private JButton btTemplate3;

    private JSpinner spDeactivateTime;
    private JPanel panelDeactivateTime;
    private JCheckBox unlimitedCheckBox;

    /**
     * Starts at 1, which is not JOptionPane.OK_OPTION (0); only onOK sets it to OK_OPTION, so
     * every other way of closing leaves 1.
     */
    private int result = 1;
    /**
     * Stays null unless OK succeeds.
     */
    private String description;

    public boolean isWithTimeframe() {
        return withTimeframe;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * One AWT PopupMenu shared by the text area and rebuilt from the settings on each mouse press.
     */
    private final PopupMenu popup;
    /**
     * Shared by every popup item; the item's name tells it which template to append.
     */
    private ActionListener popupAction;
    /**
     * False until OK, then the inverse of the "permanently" checkbox.
     */
    private boolean withTimeframe;
    /**
     * Zero until OK, then the spinner's value, copied even when the checkbox is selected, so a
     * permanent choice still reports the spinner's number (30 if untouched).
     */
    private int interval;

    public int getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Both constructors do the same work for a frame or a dialog owner; $$$setupUI$$$ must run
     * before init because init adds listeners to the fields it sets.
     */
    public ActionReasonForm(JFrame owner, boolean withTimeFrame) {
        super(owner);
        $$$setupUI$$$();
        popup = new PopupMenu("test");
        popupAction = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only items whose exact class is MenuItem are handled; their name is "1", "2" or
                // "3", giving the key textTemplate1 to textTemplate3, and the full template is
                // appended, not the shortened menu label.
                if (e.getSource().getClass() == MenuItem.class) {
                    taDescription.setText(taDescription.getText() + " " + AppSettings.getLocalParameter("textTemplate" + ((MenuItem) e.getSource()).getName()));
                }
            }
        };
        init(withTimeFrame);
    }

    public ActionReasonForm(JDialog owner, boolean withTimeFrame) {
        super(owner);
        $$$setupUI$$$();
        popup = new PopupMenu("test");
        popupAction = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource().getClass() == MenuItem.class) {
                    taDescription.setText(taDescription.getText() + " " + AppSettings.getLocalParameter("textTemplate" + ((MenuItem) e.getSource()).getName()));
                }
            }
        };
        init(withTimeFrame);
    }

    public void init(boolean withTimeFrame) {

        // Enter activates OK through the default button, so it goes through the same empty-text
        // check.
        setTitle(" " + Constants.APPNAME);
        setContentPane(contentPane);
        setModal(true);
        getRootPane().setDefaultButton(buttonOK);

        // Templates longer than 30 characters are cut to 29 plus "...", so a 40-character template
        // shows as 32 characters; an empty one becomes a single space.
        JButton bt[] = {btTemplate1, btTemplate2, btTemplate3};
        for (int i = 0; i < 3; i++) {
            String t = AppSettings.getLocalParameter("textTemplate" + (i + 1));
            if (t.length() > 30) t = t.substring(0, 29) + "...";
            if ("".equals(t)) t = " ";
            bt[i].setText(t);
        }


        // The deactivation row is only shown when a timeframe is wanted, but onOK still reads its
        // checkbox and spinner when it is hidden.
        panelDeactivateTime.setVisible(withTimeFrame);

        // AWT requires the popup to be added to a component before show can place it relative to
        // that component.
        taDescription.add(popup);

        buttonOK.addActionListener(e -> onOK());

        buttonCancel.addActionListener(e -> onCancel());

// call onCancel() when cross is clicked
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // With the default close disabled, the close box goes through onCancel like Escape and the
        // Cancel button.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });

// call onCancel() on ESCAPE
        contentPane.registerKeyboardAction(e -> onCancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        taDescription.addMouseListener(new MouseAdapter() {
                                           @Override
                                           public void mousePressed(MouseEvent e) {
                                               // The menu is emptied on every press, including left
                                               // clicks, so items never pile up between openings.
                                               popup.removeAll();
                                               if (e.getButton() == MouseEvent.BUTTON3) {
                                                   MenuItem jmi;
                                                   for (int i = 1; i <= 3; i++) {
                                                       String template = AppSettings.getLocalParameter("textTemplate" + i);
                                                       // Empty templates get no item; labels over 20
                                                       // characters are cut to 19 plus "...", so a
                                                       // 25-character template shows as 22.
                                                       if (!"".equals(template)) {
                                                           if (template.length() > 20)
                                                               template = template.substring(0, 19) + "...";
                                                           jmi = new MenuItem(template);
                                                           jmi.setName(String.valueOf(i));
                                                           jmi.addActionListener(popupAction);
                                                           popup.add(jmi);
                                                       }
                                                   }
                                                   // If all three templates are empty, no menu is
                                                   // shown.
                                                   if (popup.getItemCount() > 0) {
                                                       final Component source = (Component) e.getSource();
                                                       final int x = e.getX();
                                                       final int y = e.getY();
                                                       // Source and coordinates are copied into finals so
                                                       // the deferred show still has them once this event
                                                       // has finished.
                                                       EventQueue.invokeLater(() -> popup.show(source, x, y));
                                                   }
                                               }
                                           }
                                       }
        );
        // The spinner starts disabled to match the checkbox, which $$$setupUI$$$ leaves selected.
        spDeactivateTime.setEnabled(false);
        unlimitedCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // The minutes can only be edited while "permanently" is unchecked.
                spDeactivateTime.setEnabled(!unlimitedCheckBox.isSelected());
            }
        });
        // The template is read again at click time, and the full text is appended rather than the
        // button's shortened label.
        btTemplate1.addActionListener(e -> taDescription.setText(taDescription.getText() + " " + AppSettings.getLocalParameter("textTemplate1")));
        btTemplate2.addActionListener(e -> taDescription.setText(taDescription.getText() + " " + AppSettings.getLocalParameter("textTemplate2")));
        btTemplate3.addActionListener(e -> taDescription.setText(taDescription.getText() + " " + AppSettings.getLocalParameter("textTemplate3")));
        // Fixed phrases; like every other source, they add a space before the text, so the first
        // one yields " Error state is not critical".
        errorStateIsNotButton.addActionListener(e -> taDescription.setText(taDescription.getText() + " Error state is not critical"));
        errorStateHasBeenButton.addActionListener(e -> taDescription.setText(taDescription.getText() + " Error state has been corrected"));
        responsiblePersonHasBeenButton.addActionListener(e -> taDescription.setText(taDescription.getText() + " Responsible person has been informed"));
    }

    private void onOK() {
        // Only the trimmed text is checked for emptiness; a text of spaces fails here and the
        // dialog stays open.
        String txt = taDescription.getText().trim();
        if ("".equals(txt)) {
            JOptionPane.showMessageDialog(this, "Please specify the reason for your action", Constants.APPNAME, JOptionPane.WARNING_MESSAGE);
            return;
        }
        result = JOptionPane.OK_OPTION;
        withTimeframe = !unlimitedCheckBox.isSelected();
        // The model holds Integer values from 1 to 10000, so the cast to int always fits.
        interval = (int) spDeactivateTime.getValue();
        // The untrimmed text is stored, keeping any leading space added by the buttons.
        description = taDescription.getText();
        dispose();
    }

    /**
     * Leaves result at 1 and the other fields at their defaults.
     */
    private void onCancel() {
        dispose();
    }

    private void createUIComponents() {
        // Starts at 30, allows 1 to 10000, and the arrows step by 10.
        SpinnerNumberModel model = new SpinnerNumberModel(30, 1, 10000, 10);
        spDeactivateTime = new JSpinner(model);
    }

    // Builds the dialog's component tree and layout
    private void $$$setupUI$$$() {
        // Must come first because the spinner it creates is placed in the deactivation row further
        // down.
        createUIComponents();
        JPanel panel = new JPanel();
        contentPane = panel;
        // Five rows in one column: header at row 0, text area at 1, deactivation row at 2, button
        // grid at 3, OK/Cancel at 4.
        panel.setLayout(new GridLayoutManager(5, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        Container buttonRow = new JPanel();
        buttonRow.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel.add(buttonRow, new GridConstraints(4, 0, 1, 1, 0, 3, 3, 1, null, null, null));
        buttonRow.add(new Spacer(), new GridConstraints(0, 0, 1, 1, 0, 1, 6, 1, null, null, null));
        Container okCancelPanel = new JPanel();
        // The first true asks the layout for equal widths, so OK and Cancel get cells of the same
        // width.
        okCancelPanel.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        buttonRow.add(okCancelPanel, new GridConstraints(0, 1, 1, 1, 0, 3, 3, 3, null, null, null));
        JButton okButton = new JButton();
        buttonOK = okButton;
        okButton.setText("OK");
        okCancelPanel.add(okButton, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        JButton cancelButton = new JButton();
        buttonCancel = cancelButton;
        cancelButton.setText("Cancel");
        okCancelPanel.add(cancelButton, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        Container templatesOuter = new JPanel();
        templatesOuter.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel.add(templatesOuter, new GridConstraints(3, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        Container templatesPanel = new JPanel();
        // Three rows by two columns with equal cell sizes both ways: fixed phrases on the left,
        // the three templates on the right.
        templatesPanel.setLayout(new GridLayoutManager(3, 2, new Insets(0, 0, 0, 0), -1, -1, true, true));
        templatesOuter.add(templatesPanel, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        JButton notCriticalButton = new JButton();
        errorStateIsNotButton = notCriticalButton;
        notCriticalButton.setText("Error state is not critical");
        templatesPanel.add(notCriticalButton, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        JButton correctedButton = new JButton();
        errorStateHasBeenButton = correctedButton;
        correctedButton.setText("Error state has been corrected");
        templatesPanel.add(correctedButton, new GridConstraints(1, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        JButton informedButton = new JButton();
        responsiblePersonHasBeenButton = informedButton;
        informedButton.setText("Responsible person has been informed");
        templatesPanel.add(informedButton, new GridConstraints(2, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        JButton template1Button = new JButton();
        btTemplate1 = template1Button;
        template1Button.setText("Template 1");
        templatesPanel.add(template1Button, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        JButton template2Button = new JButton();
        btTemplate2 = template2Button;
        template2Button.setText("Template 2");
        templatesPanel.add(template2Button, new GridConstraints(1, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        JButton template3Button = new JButton();
        btTemplate3 = template3Button;
        template3Button.setText("Template 3");
        templatesPanel.add(template3Button, new GridConstraints(2, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // The text area sits in row 1 with a minimum size of 100 by 100.
        panel.add(scrollPane, new GridConstraints(1, 0, 1, 1, 0, 3, 7, 7, new Dimension(100, 100), null, null));
        scrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null, 0, 0, null, null));
        JTextArea area = new JTextArea();
        taDescription = area;
        // Bold at size 12. A null fontName keeps the area's current family.
        Font font = $$$getFont$$$(null, Font.BOLD, 12, area.getFont());
        if (font != null) {
            area.setFont(font);
        }
        scrollPane.setViewportView(area);
        Container headerPanel = new JPanel();
        headerPanel.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel.add(headerPanel, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        JLabel headerLabel = new JLabel();
        headerLabel.setText("Please specify the reason for your action");
        headerPanel.add(headerLabel, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        headerPanel.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        JPanel deactivatePanel = new JPanel();
        panelDeactivateTime = deactivatePanel;
        deactivatePanel.setLayout(new GridLayoutManager(1, 5, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel.add(deactivatePanel, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        JLabel deactivateLabel = new JLabel();
        deactivateLabel.setText("Deactivate for");
        deactivatePanel.add(deactivateLabel, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        // This is the spinner built in createUIComponents with its number model.
        Component spinner = this.spDeactivateTime;
        spinner.setEnabled(false);
        deactivatePanel.add(spinner,
                new GridConstraints(0, 1, 1, 1, 8, 0, 0, 0, new Dimension(50, -1), new Dimension(59, 24),
                        new Dimension(50, -1)));
        JLabel minutesLabel = new JLabel();
        minutesLabel.setText("minutes or");
        deactivatePanel.add(minutesLabel, new GridConstraints(0, 2, 1, 1, 8, 0, 0, 0, null, null, null));
        JCheckBox box = new JCheckBox();
        unlimitedCheckBox = box;
        // Selected from the start, so the default choice is a permanent deactivation.
        box.setSelected(true);
        box.setText("permanently");
        deactivatePanel.add(box, new GridConstraints(0, 3, 1, 1, 8, 0, 3, 0, null, new Dimension(65, 22), null));
        deactivatePanel.add(new Spacer(), new GridConstraints(0, 4, 1, 1, 0, 1, 6, 1, null, null, null));
    }

    /**
     * Returns the same panel that init sets as the content pane.
     */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }

    private Font $$$getFont$$$(String fontName, int style, int size, Font currentFont) {
        // Without a current font there is nothing to base a new one on, and the caller then keeps
        // the component's own font.
        if (currentFont == null) {
            return null;
        }
        String name;
        if (fontName == null) {
            name = currentFont.getName();
        } else {
            Font testFont = new Font(fontName, Font.PLAIN, 10);
            // A requested font is only used if it can draw both 'a' and '1'; otherwise the current
            // font's name is kept.
            if (testFont.canDisplay('a') && testFont.canDisplay('1')) {
                name = fontName;
            } else {
                name = currentFont.getName();
            }
        }
        // A negative style or size keeps the current font's value.
        Font font = new Font(name, style >= 0 ? style : currentFont.getStyle(), size >= 0 ? size : currentFont.getSize());
        // macOS gets a plain Font; elsewhere the font comes from StyleContext.getFont.
        Font resultFont = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac")
                ? new Font(font.getFamily(), font.getStyle(), font.getSize())
                : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        // Wrapping the font in FontUIResource marks it as a UI resource, which Swing may replace
        // when the look and feel changes.
        return resultFont instanceof FontUIResource ? resultFont : new FontUIResource(resultFont);
    }
}
