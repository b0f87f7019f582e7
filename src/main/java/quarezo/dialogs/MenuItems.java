/*
 * Holds one shared set of AWT menu items for unit operations, event and change logs, maintenance
 * windows, printing and navigation. The fields are public and final, so other code can add the
 * same instances to menus and recognise the source of an event by comparing it with them.
 * setActionListener connects every item to one listener, which then has to tell the commands
 * apart.
 */
package quarezo.dialogs;

import java.awt.MenuItem;
import java.awt.event.ActionListener;

public class MenuItems {
	/**
	 * Each item is a single AWT instance. Adding it to a second menu takes it out of the one it
	 * was in, so the same item cannot appear in two menus at once.
	 */
	public final MenuItem miCopy = new MenuItem("Copy Composite Unit");
	public final MenuItem miActivate = new MenuItem("Activate Unit");
	public final MenuItem miDeactivate = new MenuItem("Deactivate Unit");
	public final MenuItem miAdd = new MenuItem("Add Composite Unit");
	/**
	 * miAcknowledgeSeveral has the same label. With no action command set, AWT reports the label
	 * as the command, so a listener must compare the event source, not the command string, to tell
	 * these two apart.
	 */
	public final MenuItem miAcknowledge = new MenuItem("Acknowledge");
	public final MenuItem miStateHistory = new MenuItem("Show State History");
	public final MenuItem miDeacknowledge = new MenuItem("Remove Acknowledged Status");
	public final MenuItem miUnitListToHTML = new MenuItem("Print Unit List");
	public final MenuItem miSAPFreeSpacesToHTML = new MenuItem("Print SAP Disks Free Space");
	public final MenuItem miEditComposite = new MenuItem("Edit Composite Unit");
	public final MenuItem miEdit = new MenuItem("Edit Unit Details");
	public final MenuItem miDelete = new MenuItem("Delete Unit");
	public final MenuItem miDeleteSeveral = new MenuItem("Delete Units");
	public final MenuItem miEditSeveral = new MenuItem("Bulk Changes");
	public final MenuItem miMaintenanceWindows = new MenuItem("Maintenance Windows");
	public final MenuItem miSQLScriptLibrary = new MenuItem("SQL Library");
	public final MenuItem miAddMaintenanceWindow = new MenuItem("Add Maintenance Window");
	public final MenuItem miCheckSeveral = new MenuItem("Check Units");
	public final MenuItem miActivateSeveral = new MenuItem("Activate");
	public final MenuItem miAcknowledgeSeveral = new MenuItem("Acknowledge");
	public final MenuItem miDeactivateSeveral = new MenuItem("Deactivate");
	public final MenuItem miDeleteComposite = new MenuItem("Delete Composite Unit");
	public final MenuItem miDeactivateComposite = new MenuItem("Deactivate Composite Unit");
	public final MenuItem miCheck = new MenuItem("Check Unit");
	public final MenuItem miCheckAllFailed = new MenuItem("Check All Failed Units");
	public final MenuItem miHide = new MenuItem("Hide Unit");
	public final MenuItem miUnhide = new MenuItem("Unhide Unit");
	public final MenuItem miSapInfo = new MenuItem("SAP System Info");
	public final MenuItem miSearch = new MenuItem("Search Unit");
	public final MenuItem miAlphaSort = new MenuItem("Sort Alphabetically");
	public final MenuItem miEventLog = new MenuItem("Show Event Log");
	public final MenuItem miChangeLog = new MenuItem("Show Change Log");
	public final MenuItem miJumpToRZ20 = new MenuItem("Jump to RZ20");
	public final MenuItem miJumpToRZ21 = new MenuItem("Jump to RZ21");
	public final MenuItem miManualEventLogEntry = new MenuItem("Manual Event Log Entry");

	/**
	 * Registers the given listener on every one of the 35 items, so a single handler serves them
	 * all. AWT keeps duplicate registrations, so calling this twice with the same listener makes
	 * it run twice per click, and a different listener is added alongside the first rather than
	 * replacing it.
	 */
	public void setActionListener(ActionListener listener){
		miHide.addActionListener(listener);
		miUnhide.addActionListener(listener);
		miActivate.addActionListener(listener);
		miCopy.addActionListener(listener);
		miAcknowledge.addActionListener(listener);
		miAcknowledgeSeveral.addActionListener(listener);
		miDeacknowledge.addActionListener(listener);
		miUnitListToHTML.addActionListener(listener);
		miSAPFreeSpacesToHTML.addActionListener(listener);
		miDeactivate.addActionListener(listener);
		miAdd.addActionListener(listener);
		miEdit.addActionListener(listener);
		miEditComposite.addActionListener(listener);
		miDeleteComposite.addActionListener(listener);
		miDeactivateComposite.addActionListener(listener);
		miDelete.addActionListener(listener);
		miCheck.addActionListener(listener);
		miCheckAllFailed.addActionListener(listener);
		miSapInfo.addActionListener(listener);
		miSearch.addActionListener(listener);
		miAlphaSort.addActionListener(listener);
		miEventLog.addActionListener(listener);
		miMaintenanceWindows.addActionListener(listener);
		miAddMaintenanceWindow.addActionListener(listener);
		miSQLScriptLibrary.addActionListener(listener);
		miStateHistory.addActionListener(listener);
		miChangeLog.addActionListener(listener);
		miManualEventLogEntry.addActionListener(listener);
		miJumpToRZ20.addActionListener(listener);
		miJumpToRZ21.addActionListener(listener);
		miCheckSeveral.addActionListener(listener);
		miDeleteSeveral.addActionListener(listener);
		miEditSeveral.addActionListener(listener);
		miActivateSeveral.addActionListener(listener);
		miDeactivateSeveral.addActionListener(listener);
	}
}
