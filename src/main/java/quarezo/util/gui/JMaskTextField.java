package quarezo.util.gui;

import javax.swing.JTextField;

/**
 * The text field of fixed-format values such as "dd.MM.yy" dates and "HH:mm" times.
 */
public class JMaskTextField extends JTextField {

	public JMaskTextField() {
		super();
	}
}
