/*
 * A JPanel whose paintComponent only runs the standard panel painting.
 */
package quarezo.util.gui;

import java.awt.Graphics;

import javax.swing.JPanel;

public class JBkgndPanel extends JPanel {
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
    }
}
