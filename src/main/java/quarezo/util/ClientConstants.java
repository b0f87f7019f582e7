/*
 * Shared client-side constants: a two-minute synchronization wait limit, the help title text, and
 * Swing icons loaded once from the classpath when the class is first used. Every icon is resolved
 * through this class's class loader under the images/ folder, so each of these image files has to
 * be packaged with the client; getResource returns null for a missing file and the ImageIcon
 * constructor fails on a null URL, which stops the whole class from initializing.
 */
package quarezo.util;

import javax.swing.ImageIcon;

/**
 * Various constants that are used at client side
 */
public class ClientConstants {

	/**
	 * Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
	 */
	public static final int MAX_SYNCHRO_WAIT_TIME = 2 * 60 * 1000; // in millis

	/**
	 * Title text for help, a plain string with no lookup behind it.
	 */
	public static final String APP_HELP = "ServPatrol Help";

	/**
	 * Status lamps come in two sets: LED gifs (yellow warning, green good, red unreachable, gray
	 * disabled, orange acknowledged, empty lamp) and plain gifs for the same states.
	 */
	public static final ImageIcon imageWarningLED 		= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/toolbar-yellow.gif"));
	public static final ImageIcon imageCheck 			= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/check.png"));
	public static final ImageIcon imageCheckDisabled 	= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/checkGray.png"));	
	public static final ImageIcon imageDot 				= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/dot.png"));
	public static final ImageIcon imageArrowUp 			= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/arrow_up_blue.png"));
	public static final ImageIcon imageArrowDown 		= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/arrow_down_blue.png"));
	public static final ImageIcon imageGoodLED 			= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/toolbar-green.gif"));
	public static final ImageIcon imageUnreachableLED 	= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/toolbar-red.gif"));
	public static final ImageIcon imageDisabledLED 		= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/toolbar-gray.gif"));
	public static final ImageIcon imageWarning 			= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/warning.gif"));
	public static final ImageIcon imageGood 			= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/active.gif"));
	public static final ImageIcon imageUnreachable 		= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/inactive.gif"));
	public static final ImageIcon imageDisabled 		= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/disabled.gif"));
	public static final ImageIcon imageAcknowledged 	= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/acknowledged.gif"));
	public static final ImageIcon imageAcknowledgedLED 	= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/toolbar-orange.gif"));
	public static final ImageIcon imageEmptyLED	 		= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/no-lamp.gif"));
	/**
	 * Small icons for error, warning, red warning and performance.
	 */
	public static final ImageIcon imageIconError 		= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/errIcon.png"));
	public static final ImageIcon imageIconWarning 		= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/warnIcon.png"));
	public static final ImageIcon imageIconRedWarning	= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/redWarnIcon.png"));
	public static final ImageIcon imageIconPerformance 	= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/perfIcon.png"));	
	/**
	 * Folder and file icons, plus the application icon that the green tray icon also loads.
	 */
	public static final ImageIcon imageFolder 			= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/folder.png"));
	public static final ImageIcon imageFile 			= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/file.png"));
	public static final ImageIcon imageApp 				= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/appicon.png"));

	/**
	 * The tray icons load the same files as imageApp, imageAcknowledgedLED and imageUnreachableLED
	 * but are separate ImageIcon instances, so changing one does not change the other.
	 */
	public static final ImageIcon greenTrayIcon 		= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/appicon.png"));
	public static final ImageIcon orangeTrayIcon 		= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/toolbar-orange.gif"));
	public static final ImageIcon redTrayIcon 			= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/toolbar-red.gif"));

	/**
	 * These two view icons are not final, so other code may replace them at runtime, and every
	 * later reader of the field sees the replacement.
	 */
	public static ImageIcon lampViewIcon 				= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/iconView.png"));
	public static ImageIcon tableViewIcon 				= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/tableView.png"));
	
	public static final ImageIcon menuButtons 			= new ImageIcon(ClientConstants.class.getClassLoader().getResource("images/buttons.png"));	
	
}
