package quarezo.util;

import javax.swing.JDialog;

/**
 * Called when a dialog is finished entering data
 */
public interface DialogResultListener {
	
	/**
	 * The finished dialog is passed in, so one listener can serve several dialogs.
	 */
	public void onFinish(JDialog dialog);
	
}
