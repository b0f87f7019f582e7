package quarezo.dialogs.reports.print;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

/**
 * Prints the document of an editor pane, page by page, on the printer the user chooses.
 */
public class DocumentRenderer {

    public void print(JEditorPane pane) {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(pane.getPrintable(null, null));
        if (!job.printDialog())
            return;
        try {
            job.print();
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(pane, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
        }
    }
}
