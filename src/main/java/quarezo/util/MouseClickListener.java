package quarezo.util;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A MouseListener for those that want only clicks: every other mouse event is ignored.
 */
public abstract class MouseClickListener implements MouseListener {

	public abstract void mouseClicked(MouseEvent e);

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
