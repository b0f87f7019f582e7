package quarezo.dialogs;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * The base of the client's dialogs. Each dialog sets its own title, icon, modality and closing.
 */
public class JDialogSP extends JDialog {

    public JDialogSP() {
        super();
    }

    public JDialogSP(Window owner) {
        super(owner);
    }

    public JDialogSP(Window owner, String title) {
        super(owner, title);
    }
}
