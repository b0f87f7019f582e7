/*
 * Keeps the dialog's template list, name field and script area in step with the templates held on
 * the server. The constructor wires a selection listener that copies the chosen template into the
 * two editors, then ends with refresh(null), which asks ApplicationManager for the templates and
 * fills the list inside a callback. Save and Delete send their change through ApplicationManager
 * and then call refresh again, so the list is rebuilt from the reply. Whether a template is
 * selected in the list is what decides if a save updates an existing id or sends a new record with
 * a null id.
 */
package quarezo.dialogs.helpers;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyleContext;

import quarezo.client.ApplicationManager;
import quarezo.client.ClientThread;
import quarezo.common.entities.Template;
import quarezo.dialogs.JDialogSP;
import quarezo.util.ClientConstants;

/**
 * The SQL script library of the DB checks: lists the scripts kept on the server, and adds, changes
 * and deletes them.
 */
public class SQLScriptTemplatesForm extends JDialogSP {
    private JPanel contentPane;
    /**
     * Holds the Template objects passed to setListData by refresh; its selection is the only
     * record of which template is being edited, and onSave and onDelete take the id from it.
     */
    private JList lstTemplates;
    private JTextField textName;
    private JTextArea taScript;
    private JButton btNew;
    private JButton btSave;
    private JButton btDelete;
    private JButton btClose;

    public SQLScriptTemplatesForm(Window owner) {
        super(owner);
        $$$setupUI$$$();
        setTitle(" SQL Script Library");
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        setModal(true);
        // Enter in the name field triggers Save through the default button; in the script area
        // Enter inserts a line break instead.
        getRootPane().setDefaultButton(btSave);

        btClose.addActionListener(e -> onCancel());
        // The close box is routed through the window listener so it ends in onCancel, the same as
        // Close and Escape.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });
        contentPane.registerKeyboardAction(e -> onCancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // When the selection is cleared, getSelectedValue is null and the fields keep their text,
        // which is why New and Delete blank the fields themselves.
        lstTemplates.addListSelectionListener(e -> {
            Template t = (Template) lstTemplates.getSelectedValue();
            if (t != null) {
                textName.setText(t.getName());
                taScript.setText(t.getScript());
                // setText can leave the caret at the end of the text, so it is moved back to show
                // the script from its first line.
                taScript.setCaretPosition(0);
            }
        });
        btNew.addActionListener(e -> {
            // Clearing the selection first means the next Save finds nothing selected and sends a
            // null id, creating a new template.
            lstTemplates.clearSelection();
            textName.setText("");
            taScript.setText("");
            textName.requestFocusInWindow();
        });
        btSave.addActionListener(e -> onSave());
        btDelete.addActionListener(e -> onDelete());
        // Initial load, with nothing to reselect.
        refresh(null);
    }

    /**
     * Reloads the list from the server and selects the given script again, found by id or, for a
     * new one, by name.
     */
    private void refresh(Template select) {
        ApplicationManager.getSQLTemplates(this, p -> {
            // A null reply leaves the list showing whatever it held before.
            if (p == null) {
                return;
            }
            List<Template> templates = ClientThread.readObjectsWithClassCheck(p, Template.class);
            lstTemplates.setListData(templates.toArray());
            if (select != null) {
                for (Template t : templates) {
                    // Existing templates are matched by id. A template saved as new still has a
                    // null id here, so it is found by name; if two scripts share that name, the
                    // first in the reply's order is selected.
                    if (select.getId() != null ? select.getId().equals(t.getId()) : select.getName().equals(t.getName())) {
                        lstTemplates.setSelectedValue(t, true);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Saves the name and script as the selected script, or as a new one when none is selected.
     */
    private void onSave() {
        // A name made only of blanks counts as empty; the script text itself may be empty.
        if ("".equals(textName.getText().trim())) {
            JOptionPane.showMessageDialog(this, "Please specify the script name", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        Template selected = (Template) lstTemplates.getSelectedValue();
        Template t = new Template();
        // Carrying over the selected id is what turns the save into an update; with nothing
        // selected the id stays null. The name is stored trimmed, the script exactly as typed.
        t.setId(selected == null ? null : selected.getId());
        t.setName(textName.getText().trim());
        t.setScript(taScript.getText());
        ApplicationManager.updateServerObject(t);
        // Passes the template just built, so refresh can reselect it by id, or by name when it is
        // new.
        refresh(t);
    }

    private void onDelete() {
        Template selected = (Template) lstTemplates.getSelectedValue();
        // Nothing is selected, so there is nothing to delete.
        if (selected == null) {
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Delete the script '" + selected.getName() + "'?", getTitle(),
            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            ApplicationManager.deleteTemplate(selected.getId());
            // Clearing the selection as well as the fields keeps a later Save from reusing the
            // deleted template's id.
            lstTemplates.clearSelection();
            textName.setText("");
            taScript.setText("");
            refresh(null);
        }
    }

    private void onCancel() {
        // Closes without checking for unsaved edits; text in the fields is discarded.
        dispose();
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        contentPane = new JPanel();
        // Two rows: the list and the editor panel side by side on top, and the button row spanning
        // both columns below.
        contentPane.setLayout(new GridLayoutManager(2, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        final JScrollPane scrollPane1 = new JScrollPane();
        contentPane.add(scrollPane1, new GridConstraints(0, 0, 1, 1, 0, 3, 5, 7, null, new Dimension(200, 300), null));
        lstTemplates = new JList();
        // Single selection, because onSave and onDelete each act on one getSelectedValue.
        lstTemplates.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane1.setViewportView(lstTemplates);
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(3, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(0, 1, 1, 1, 0, 3, 7, 7, null, null, null));
        final JLabel label1 = new JLabel();
        label1.setText("Name");
        panel1.add(label1, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        textName = new JTextField();
        panel1.add(textName, new GridConstraints(0, 1, 1, 1, 8, 1, 6, 0, null, new Dimension(250, -1), null));
        final JLabel label2 = new JLabel();
        label2.setText("Script");
        panel1.add(label2, new GridConstraints(1, 0, 1, 2, 8, 0, 0, 0, null, null, null));
        final JScrollPane scrollPane2 = new JScrollPane();
        panel1.add(scrollPane2, new GridConstraints(2, 0, 1, 2, 0, 3, 7, 7, null, new Dimension(400, 250), null));
        taScript = new JTextArea();
        // Asks for Monospaced at size 12; the style argument -1 keeps the text area's current
        // style.
        Font taScriptFont = this.$$$getFont$$$("Monospaced", -1, 12, taScript.getFont());
        if (taScriptFont != null) taScript.setFont(taScriptFont);
        scrollPane2.setViewportView(taScript);
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 5, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel2, new GridConstraints(1, 0, 1, 2, 0, 3, 3, 1, null, null, null));
        btNew = new JButton();
        btNew.setText("New");
        panel2.add(btNew, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        btSave = new JButton();
        btSave.setText("Save");
        panel2.add(btSave, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        btDelete = new JButton();
        btDelete.setText("Delete");
        panel2.add(btDelete, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        // The Spacer takes the free width between Delete and Close.
        panel2.add(new Spacer(), new GridConstraints(0, 3, 1, 1, 0, 1, 6, 1, null, null, null));
        btClose = new JButton();
        btClose.setText("Close");
        panel2.add(btClose, new GridConstraints(0, 4, 1, 1, 0, 1, 3, 0, null, null, null));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        // Gives the designer-built root panel to callers that embed the form.
        return contentPane;
    }

    /**
     * @noinspection ALL
     */
    private Font $$$getFont$$$(String fontName, int style, int size, Font currentFont) {
        // Without a current font nothing is built, and the caller keeps the existing font.
        if (currentFont == null) return null;
        String resultName;
        if (fontName == null) {
            resultName = currentFont.getName();
        } else {
            Font testFont = new Font(fontName, Font.PLAIN, 10);
            // The requested name is used only if a test font of that name can draw both 'a' and
            // '1'; otherwise the current font's name is kept.
            if (testFont.canDisplay('a') && testFont.canDisplay('1')) {
                resultName = fontName;
            } else {
                resultName = currentFont.getName();
            }
        }
        // A negative style or size keeps the current one; for the call above, style -1 keeps the
        // current style and size 12 is applied.
        Font font = new Font(resultName, style >= 0 ? style : currentFont.getStyle(),
            size >= 0 ? size : currentFont.getSize());
        // On macOS a plain Font is built from the family; elsewhere the font comes from a
        // StyleContext, which can supply fallback glyphs for characters the base font lacks.
        boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
        Font fontWithFallback = isMac ? new Font(font.getFamily(), font.getStyle(), font.getSize())
            : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        // The result is always returned as a FontUIResource, wrapping it only when it is not
        // already one.
        return fontWithFallback instanceof FontUIResource ? fontWithFallback : new FontUIResource(fontWithFallback);
    }
}
