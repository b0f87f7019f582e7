/*
 * Modal dialog for managing the list of server landscapes held in AppSettings. It shows the list
 * and lets the user add, edit, delete and drag-reorder entries, or pick one to connect to. Every
 * change is written straight into AppSettings' list, and the JList model is then rebuilt from that
 * list, so a list row and a list index always refer to the same entry. Close, Escape, Connect, and
 * closing the window after a change all end in onOK. onOK saves the settings and, if the server
 * that was active when the dialog opened is no longer active, points the connection back at it or
 * at the first entry. The caller reads getResult once the dialog is gone.
 */
package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import quarezo.client.AppSettings;
import quarezo.client.ApplicationManager;
import quarezo.client.ServerInfo;
import quarezo.common.Constants;
import quarezo.common.CopyObject;
import quarezo.dialogs.helpers.HelpWnd;
import quarezo.util.DialogResultListener;

public class LandscapesForm extends JDialogSP implements ActionListener, ComponentListener {
	private JPanel contentPane;
	private JButton buttonOK;
	private JList serverList;
	private JButton btEdit;
	private JButton btDelete;
	private JButton btNew;
	private JButton btConnect;
	private JButton btHelp;
	/**
	 * Outcome for the caller: 1 when nothing changed, 0 after a new, edited or deleted entry, and
	 * 2 after Connect or when onOK had to reset the active server.
	 */
	private int result=1;
	/**
	 * Set only by new, edit and delete. It decides whether closing the window saves, and whether
	 * onOK reports 0.
	 */
	private boolean changes = false;
	/**
	 * onConnect clears this so that onOK does not switch away from the server the user just chose.
	 */
	private ServerInfo saved; // settings at the moment of opening dialog

	/**
	 * Builds a fresh model in AppSettings order, so a selected index can be used directly on
	 * AppSettings.getServerInfoList(). Installing a new model clears the selection, which, through
	 * the selection listener, disables Edit, Delete and Connect after every refresh.
	 */
	public void refreshServerList() {
		List<ServerInfo> sl = AppSettings.getServerInfoList();
		serverList.removeAll();

		DefaultListModel model = new DefaultListModel();
		for (ServerInfo as : sl) {
			model.addElement(as);
		}

		serverList.setModel(model);
	}

	/**
	 * Opens an empty LandscapeForm. A result of 0 from it counts as accepted, and only then is the
	 * new entry added and the list rebuilt.
	 */
	public void onNew() {
		LandscapeForm dlg = new LandscapeForm(this,null);
		MainForm.showDlg(dlg, new DialogResultListener() {
			public void onFinish(JDialog dlg) {
				LandscapeForm form = (LandscapeForm) dlg;
				if(form.getResult()==0) {
					changes = true;
					AppSettings.addServerInfo(form.getSi());
					refreshServerList();
				}
			}
		});
	}

	public void onEdit() {
		if(serverList.getSelectedValue() != null) {
			int index = serverList.getSelectedIndex();
			// Fetches the entry held in AppSettings' list itself, so the copy below updates the
			// stored entry in place.
			final ServerInfo si = AppSettings.getServerInfoList().get(index);
			LandscapeForm dlg = new LandscapeForm(this,si);
			MainForm.showDlg(dlg, new DialogResultListener() {
				public void onFinish(JDialog dlg) {
					LandscapeForm form = (LandscapeForm) dlg;
					if(form.getResult()==0) {
						// The id is read before the copy and written back after it, so the entry
						// keeps its id; onOK compares ids with saved to tell whether the active
						// server changed.
						int id = si.getId();
						CopyObject.copy(si,form.getSi(),null);
						si.setId(id);
						changes = true;
						refreshServerList();
					}
				}
			});
		}
	}

	/**
	 * Because of the short-circuit, the confirmation is never shown without a selection. Removal
	 * uses the selected index, which matches AppSettings order because the model is built from
	 * that list.
	 */
	public void onDelete() {
		if(serverList.getSelectedValue() != null &&
				JOptionPane.showConfirmDialog(this,"Delete "+serverList.getSelectedValue()+"?", Constants.APPNAME, JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
			changes = true;
			AppSettings.getServerInfoList().remove(serverList.getSelectedIndex());
			refreshServerList();
		}
	}

	/**
	 * Disconnects and moves the connection index only when a row is selected. Clearing saved keeps
	 * onOK from switching back to the server that was active before.
	 */
	public void onConnect() {
		if(serverList.getSelectedValue() != null) {
			ApplicationManager.disconnect();
			saved=null;
			AppSettings.setConnectionIndex(serverList.getSelectedIndex());
		}
		// Set before onOK, whose changes check writes 0 only when result is not 2, so this value
		// survives.
		result = 2;
		onOK();
	}

	/**
	 * Both kinds of settings are saved before the result is worked out, whatever path led here.
	 */
	private void onOK() {
		AppSettings.saveLocalSettings();
		AppSettings.saveLandscapes();
		if(changes && result!=2)
			result=0;
		// Example: saved has id 7. If the active server still has id 7, nothing happens. If it has
		// another id or there is none, id 7 is made active again if it is still in the list,
		// otherwise index 0 is chosen, and in both cases result becomes 2.
		if(saved != null){
			ServerInfo newServer = AppSettings.getActiveServerInfo();
			if(newServer == null || newServer.getId() != saved.getId()){
				ServerInfo defaultServer = AppSettings.getServerInfoByID(saved.getId());
				if(defaultServer != null)
					AppSettings.setActiveServer(saved.getId());
				else
					AppSettings.setConnectionIndex(0);
				result=2;
			}
		}
		dispose();
	}

	/**
	 * Routes clicks from New, Edit, Delete and Connect, which the constructor registers with this
	 * listener.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == buttonOK){
			onOK();
		} else if(e.getSource() == btNew){
			onNew();
		} else if(e.getSource() == btEdit){
			onEdit();
		} else if(e.getSource() == btDelete){
			onDelete();
		} else if(e.getSource() == btConnect){
			onConnect();
		}
	}

	/**
	 * Method generated by IntelliJ IDEA GUI Designer
	 *
	 * @noinspection ALL
	 */
	private void $$$setupUI$$$() {
		// Two columns: on the left, the list in a scroll pane with a 200x250 minimum size; on the
		// right, buttons from top to bottom: Connect, an empty panel, New, Edit, Delete, Help, a
		// growing spacer, and Close.
		contentPane = new JPanel();
		contentPane.setLayout(new GridLayoutManager(1, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
		final JPanel panel1 = new JPanel();
		panel1.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
		contentPane.add(panel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
		final JPanel panel2 = new JPanel();
		panel2.setLayout(new GridLayoutManager(8, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
		panel1.add(panel2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
		final Spacer spacer1 = new Spacer();
		panel2.add(spacer1, new GridConstraints(6, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
		btEdit = new JButton();
		// Edit, Delete and Connect start disabled until the selection listener sees a selected
		// row.
		btEdit.setEnabled(false);
		btEdit.setText("Edit...");
		panel2.add(btEdit, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		btDelete = new JButton();
		btDelete.setEnabled(false);
		btDelete.setText("Delete");
		panel2.add(btDelete, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		btNew = new JButton();
		btNew.setText("New");
		panel2.add(btNew, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		buttonOK = new JButton();
		buttonOK.setText("Close");
		panel2.add(buttonOK, new GridConstraints(7, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		btConnect = new JButton();
		btConnect.setEnabled(false);
		btConnect.setText("Connect");
		panel2.add(btConnect, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		final JPanel panel3 = new JPanel();
		panel3.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
		panel2.add(panel3, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
		btHelp = new JButton();
		btHelp.setEnabled(true);
		btHelp.setText("Help");
		panel2.add(btHelp, new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
		final JScrollPane scrollPane1 = new JScrollPane();
		panel1.add(scrollPane1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, new Dimension(200, 250), null, null));
		scrollPane1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
		serverList = new JList();
		scrollPane1.setViewportView(serverList);
	}

	public JComponent $$$getRootComponent$$$() {
		return contentPane;
	}

	public LandscapesForm(java.awt.Frame owner) {
		super(owner);
		$$$setupUI$$$();
		setTitle(" Landscapes");
		setContentPane(contentPane);
		setModal(true);
		// Enter presses Close, which runs onOK.
		getRootPane().setDefaultButton(buttonOK);
		// Taken before any edit can change the active server, so onOK has a fixed point to compare
		// against.
		saved = AppSettings.getActiveServerInfo();

		btNew.addActionListener(this);
		btEdit.addActionListener(this);
		btDelete.addActionListener(this);
		btConnect.addActionListener(this);

		buttonOK.addActionListener(e -> onOK());

		// The close box does not dispose the dialog by itself. The listener below runs onOK only
		// when changes is set; otherwise it disposes with result left as it is.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (changes) {
					onOK();
				} else {
					dispose();
				}
			}
		});

		// show help on F1
		ActionListener helpActionListener = e -> HelpWnd.show("Landscapes");
		// F1 and the Help button share the same listener, so both open the same help topic.
		contentPane.registerKeyboardAction(helpActionListener, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		btHelp.addActionListener(helpActionListener);

// call onOK() on ESCAPE
		contentPane.registerKeyboardAction(e -> onOK(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// Keeps Edit, Delete and Connect enabled exactly while a row is selected.
		serverList.addListSelectionListener(e -> {
			boolean enable = serverList.getSelectedValue() != null;
			btEdit.setEnabled(enable);
			btDelete.setEnabled(enable);
			btConnect.setEnabled(enable);
		});

		serverList.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				// A double-click behaves like the Connect button.
				if(e.getClickCount() == 2) {
					onConnect();
				}
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}
		});
		refreshServerList();

		serverList.setDragEnabled(true);

		// reorder landscapes by dragging a selected entry to a new position
		serverList.setDropTarget(new DropTarget(serverList, new DropTargetListener() {
			public void dragEnter(DropTargetDragEvent dtde) {

			}

			public void dragOver(DropTargetDragEvent dtde) {

			}

			public void dropActionChanged(DropTargetDragEvent dtde) {

			}

			public void dragExit(DropTargetEvent dte) {

			}

			// Moves the selected entry to the row under the drop point. Example with [A, B, C]:
			// dragging A from row 0 to row 2 removes A, leaving [B, C], then inserts it at 2,
			// giving [B, C, A]; dragging C to row 0 gives [C, A, B]. Dropping onto its own row
			// does nothing.
			public void drop(DropTargetDropEvent dtde) {
				int rowTo = -1;
				int rowFrom = -1;
				if (serverList.getSelectedIndex() == -1)
					return;

				rowTo = serverList.locationToIndex(dtde.getLocation());
				rowFrom = serverList.getSelectedIndex();
				if (rowTo == rowFrom) return;
				ServerInfo obj = AppSettings.getServerInfoList().get(rowFrom);
				AppSettings.getServerInfoList().remove(obj);
				AppSettings.getServerInfoList().add(rowTo, obj);
				// Rebuilding the model clears the selection, so the moved entry is no longer
				// selected.
				refreshServerList();
				repaint();
			}
		}));
		contentPane.addComponentListener(this);
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// Re-packs on every resize of the content pane, so the dialog returns to its preferred
		// size rather than keeping a size dragged by the user.
		pack();
	}

	@Override
	public void componentMoved(ComponentEvent e) {

	}

	@Override
	public void componentShown(ComponentEvent e) {

	}

	@Override
	public void componentHidden(ComponentEvent e) {

	}

	/**
	 * Read after the dialog has been disposed; see result for the meaning of 0, 1 and 2.
	 */
	public int getResult() {
		return result;
	}
}
