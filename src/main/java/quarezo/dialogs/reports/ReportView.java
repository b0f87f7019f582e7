/*
 * Shows a report's HTML in a modal, resizable dialog and lets the user print it or save it to a
 * file. The constructor builds the components through $$$setupUI$$$ and loads the text into a
 * read-only editor pane. It then widens the scroll pane, clamps the dialog to the default screen,
 * centres it and attaches the two button listeners. actionPerformed serves both buttons, telling
 * them apart by event source. Printing passes the editor pane to DocumentRenderer, while saving
 * writes the text kept in the html field.
 */
package quarezo.dialogs.reports;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import quarezo.dialogs.JDialogSP;
import quarezo.dialogs.reports.print.DocumentRenderer;
import quarezo.util.ClientConstants;

public class ReportView extends JDialogSP implements ActionListener {
    private JPanel contentPane;
    private JEditorPane reportPane;
    private JScrollPane dataPane;
    private JButton printButton;
    private JButton saveAsButton;

    /**
     * Holds the report text exactly as passed to the constructor; Save as writes this string
     * rather than reading back the editor pane, so the file gets the caller's HTML and not the
     * pane's own serialization of it.
     */
    private String html;

    @Override
    public void actionPerformed(ActionEvent e) {
        // One listener serves both buttons, so the source is compared by identity; events from any
        // other source fall through and are ignored.
        if (e.getSource() == printButton) {
            DocumentRenderer dr = new DocumentRenderer();
            dr.print(reportPane);
        } else if (e.getSource() == saveAsButton) {
            JFileChooser fc = new JFileChooser();
            // Only an approved choice writes anything, so cancelling the chooser leaves disk
            // untouched; an existing file is overwritten, because FileWriter truncates it.
            if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                try (FileWriter fw = new FileWriter(fc.getSelectedFile())) {
                    fw.write(html);
                } catch (Exception ee) {
                    // Any failure opening or writing the file is shown in a message box instead of
                    // escaping the event handler.
                    JOptionPane.showMessageDialog(this, "Unable to save report: " + ee.getMessage());
                }
            }
        }
    }

    public ReportView(Window owner, String title, String text) {
        super(owner);
        // Must run first: it creates contentPane, reportPane and the other components that every
        // following line dereferences, and it sets the text/html content type so the setText below
        // is parsed as HTML.
        $$$setupUI$$$();
        setModal(true);
        setContentPane(contentPane);
        setTitle(title);
        setResizable(true);
        html = text;
        reportPane.setText(text);

        setIconImage(ClientConstants.imageApp.getImage());

        // The scroll pane is made 100 pixels wider than the editor's preferred viewport and keeps
        // its height, so a 600x400 viewport becomes 700x400.
        Dimension d = reportPane.getPreferredScrollableViewportSize();
        d = new Dimension((int) d.getWidth() + 100, (int) d.getHeight());
        dataPane.setPreferredSize(d);

        // The dialog's preferred size now includes the enlarged scroll pane plus the button row
        // and the 5-pixel insets.
        d = this.getPreferredSize();

        double w = d.getWidth();
        double h = d.getHeight();

        // keep the dialog within the default screen, leaving a margin
        GraphicsEnvironment ge = GraphicsEnvironment.
                getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        Rectangle r = gs.getDefaultConfiguration().getBounds();
        // Each dimension is clamped on its own to the screen bounds less 100: on a 1920x1080
        // screen a wanted 1900x1100 becomes 1820x980, while 800x600 is left unchanged.
        if (w > r.getWidth() - 100)
            w = r.getWidth() - 100;
        if (h > r.getHeight() - 100)
            h = r.getHeight() - 100;

        setPreferredSize(new Dimension((int) w, (int) h));

        // pack applies the preferred size just set, and a null argument centres the dialog on the
        // screen.
        pack();
        setLocationRelativeTo(null);

        printButton.addActionListener(this);
        saveAsButton.addActionListener(this);
        // Moves the caret to the start so the view opens at the top of the report.
        reportPane.setCaretPosition(0);
    }

    private void $$$setupUI$$$() {
        final JPanel panel1 = new JPanel();
        contentPane = panel1;
        // Two rows: the button bar in row 0 and the scrolling editor in row 1, whose WANT_GROW
        // policy lets it take the extra space when the dialog is resized.
        panel1.setLayout(new GridLayoutManager(2, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel1.add(panel2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        dataPane = scrollPane1;
        panel2.add(scrollPane1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JEditorPane editorPane1 = new JEditorPane();
        reportPane = editorPane1;
        editorPane1.setContentType("text/html");
        editorPane1.setEditable(false);
        scrollPane1.setViewportView(editorPane1);
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel1.add(panel3, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JPanel panel4 = new JPanel();
        // The true argument makes both buttons the same width.
        panel4.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        panel3.add(panel4, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JButton button1 = new JButton();
        printButton = button1;
        button1.setText("Print");
        panel4.add(button1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton button2 = new JButton();
        saveAsButton = button2;
        button2.setText("Save as...");
        panel4.add(button2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer1 = new Spacer();
        // The growing spacer in column 1 pushes the button pair to the left edge.
        panel3.add(spacer1, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
    }

    /** @noinspection ALL */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }
}
