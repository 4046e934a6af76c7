/*
 * Customizes installer wizard pages the first time they are reached. It sits on the Next button,
 * forwards each click to AAMgr.r(), and then matches the page title and the shape of the card
 * panels. On a matching card it installs the feature tree renderer and disables radio buttons or
 * check boxes depending on $GEOGEBRA_CURRENT_USER_ADMIN_BOOLEAN$. It also moves the listeners of
 * browse buttons, radio buttons, a text field and a combo box into wrappers that run them first
 * and then refuse a shortcut location equal to the desktop or quick launch bar, putting back the
 * earlier text. Several matches hand the Next button back to AAMgr.r(), after which this listener
 * no longer runs, and the static UserShortcuts string is shared between the macOS wrappers and
 * MacOSX().
 */
package unnamed;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.IAResourceBundle;

import geogebra.installer.Constants;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;

class GeoGebraNextListener implements ActionListener, Constants {
	/**
	 * One flag per card in the card container. True means the card needs no more inspection,
	 * either because it already had children at construction or because a click has handled or
	 * passed it.
	 */
	protected boolean[] PanelInitialized;
	/**
	 * Last accepted user shortcut location on the macOS page. MacOSXActionListener.run writes it
	 * and MacOSX() copies it into $USER_SHORTCUTS$; while it is empty, MacOSX() disables the
	 * component reached through getAAFrame().e().j().
	 */
	protected static String UserShortcuts = "";
	/**
	 * Expects main to hold the card container as child 0 of child 2, the same path actionPerformed
	 * walks. Cards that already have children are flagged here, so clicks only examine cards that
	 * were empty at construction.
	 */
	protected GeoGebraNextListener(Container main) {
		Container cards = (Container)((Container)main.getComponent(2)).getComponent(0);
		PanelInitialized = new boolean[cards.getComponentCount()];
		for (int x=0; x<cards.getComponentCount(); x++)
			if (((Container)cards.getComponent(x)).getComponentCount() > 0)
				PanelInitialized[x] = true;
	}
	/**
	 * The original handler runs before any inspection. A button with no parent has no page to
	 * inspect, so it gets AAMgr.r() back in place of this listener. Otherwise unflagged cards are
	 * scanned in order, and each matching branch breaks, so at most one card is customized per
	 * click.
	 */
	public void actionPerformed(ActionEvent e) {
		AAMgr.r().actionPerformed(e);
		JButton JButtonNext = (JButton)e.getSource();
		if (JButtonNext.getParent() == null) {
			JButtonNext.removeActionListener(this);
			JButtonNext.addActionListener(AAMgr.r());
		} else {
			Container main = JButtonNext.getParent().getParent();
			// The page title label, child 0 of the page, decides which of the four resource titles
			// applies.
			String strMain = ((JLabel)main.getComponent(0)).getText();
			String strBundlesTitle = IAResourceBundle.getValue("ChooseInstallSetAction.bundlesTitle");
			String strMacTitle = IAResourceBundle.getValue("ShortcutLocAction.macTitle");
			String strUnixTitle = IAResourceBundle.getValue("ShortcutLocAction.unixTitle");
			String strWinTitle = IAResourceBundle.getValue("ShortcutLocAction.winTitle");
			Container cards = (Container)((Container)main.getComponent(2)).getComponent(0);
			for (int x=0; x<cards.getComponentCount(); x++)
				if (!PanelInitialized[x]) {
					// Product feature page: a card with three children, with the feature tree four
					// containers down. The Next listener stays attached here and the card is
					// flagged.
					if (strMain.equals(strBundlesTitle) && ((Container)cards.getComponent(x)).getComponentCount() == 3) {
						Container treePanel = (Container)((Container)((Container)((Container)cards.getComponent(x)).getComponent(1)).getComponent(0)).getComponent(0);
						((JTree)treePanel.getComponent(0)).setCellRenderer(new GeoGebraProductFeaturesRenderer(treePanel));
						PanelInitialized[x] = true;
						break;
					} else if (strMain.equals(strMacTitle) && ((Container)cards.getComponent(x)).getComponentCount() == 1) {
						JButtonNext.removeActionListener(this);
						JButtonNext.addActionListener(AAMgr.r());
						Container panel = (Container)((Container)cards.getComponent(x)).getComponent(0);
						// Browse button, child 1 of child 4: its listeners move into a
						// MacOSXActionListener, which runs them and then checks the chosen
						// location on its own thread.
						JButton JButtonBrowse = (JButton)((Container)panel.getComponent(4)).getComponent(1);
						ActionListener[] JButtonArray = JButtonBrowse.getActionListeners();
						for (int y=0; y<JButtonArray.length; y++)
							JButtonBrowse.removeActionListener(JButtonArray[y]);
						JButtonBrowse.addActionListener(new MacOSXActionListener(JButtonArray));
// disable this choice
							((JRadioButton)panel.getComponent(2)).setEnabled(false);
						// The user radio button keeps its listeners through MacOSXItemListener,
						// which calls MacOSX() after them.
						JRadioButton JRadioButtonUser = (JRadioButton)((Container)panel.getComponent(4)).getComponent(0);
						ItemListener[] JRadioButtonArray = JRadioButtonUser.getItemListeners();
						for (int y=0; y<JRadioButtonArray.length; y++)
							JRadioButtonUser.removeItemListener(JRadioButtonArray[y]);
						JRadioButtonUser.addItemListener(new MacOSXItemListener(JRadioButtonArray));
						break;
					} else if (strMain.equals(strUnixTitle) && ((Container)cards.getComponent(x)).getComponentCount() == 1 && ((Container)((Container)cards.getComponent(x)).getComponent(0)).getComponentCount() == 3) {
						JButtonNext.removeActionListener(this);
						JButtonNext.addActionListener(AAMgr.r());
						if (VariableFacade.getInstance().substitute("$GEOGEBRA_CURRENT_USER_ADMIN_BOOLEAN$").equals("1"))
							((JRadioButton)((Container)((Container)((Container)((Container)((Container)((Container)cards.getComponent(x)).getComponent(0)).getComponent(0)).getComponent(0)).getComponent(1)).getComponent(0)).getComponent(0)).setEnabled(false);
						break;
					} else if (strMain.equals(strWinTitle) && ((Container)cards.getComponent(x)).getComponentCount() == 1 && ((Container)((Container)cards.getComponent(x)).getComponent(0)).getComponentCount() == 11) {
						Container panel = (Container)((Container)cards.getComponent(x)).getComponent(0);
						JButton JButtonBrowse = (JButton)((Container)panel.getComponent(8)).getComponent(2);
						ActionListener[] JButtonArray = JButtonBrowse.getActionListeners();
						for (int y=0; y<JButtonArray.length; y++)
							JButtonBrowse.removeActionListener(JButtonArray[y]);
						JButtonBrowse.addActionListener(new WindowsActionListener(JButtonArray));
// disable user radio buttons
						((JRadioButton)panel.getComponent(6)).setEnabled(false);
						((JRadioButton)panel.getComponent(7)).setEnabled(false);
						// Non-admin only: the combo's listeners are taken off and handed to
						// GeoGebraProgramGroupsActionListener together with the separator's index
						// y, so they only see accepted choices.
						if (VariableFacade.getInstance().substitute("$GEOGEBRA_CURRENT_USER_ADMIN_BOOLEAN$").equals("0")) {
// shortcut combo: restrict the selection to the entries before the all users groups
							JComboBox JComboBoxShortcut = (JComboBox)panel.getComponent(4);
							ActionListener[] JComboBoxArray = JComboBoxShortcut.getActionListeners();
							for (int y=0; y<JComboBoxArray.length; y++)
								JComboBoxShortcut.removeActionListener(JComboBoxArray[y]);
							// Separator entry text: six dashes and a space on each side of the
							// resource string, compared exactly with each combo item.
							String Geograph = "------ " + IAResourceBundle.getValue("ShortcutLocAction.allUsersGroups") + " ------";
							for (int y=0; y<JComboBoxShortcut.getItemCount(); y++)
								if (JComboBoxShortcut.getItemAt(y).equals(Geograph)) {
									JComboBoxShortcut.setRenderer(new GeoGebraProgramGroupsRenderer(JComboBoxShortcut, y));
									JComboBoxShortcut.addActionListener(new GeoGebraProgramGroupsActionListener(JComboBoxShortcut, y, JComboBoxArray));
									break;
								}
							// Without a separator entry the original listeners go back on the combo.
							if (JComboBoxShortcut.getActionListeners().length == 0)
								for (int y=0; y<JComboBoxArray.length; y++)
									JComboBoxShortcut.addActionListener(JComboBoxArray[y]);
						}
						// Desktop (child 1) and quick launch (child 5) radio buttons get a
						// WindowsItemListener, which reruns Windows(...) after their own
						// listeners.
						JRadioButton JRadioButtonDesktop = (JRadioButton)panel.getComponent(1);
						ItemListener[] JRadioButtonArray = JRadioButtonDesktop.getItemListeners();
						for (int y=0; y<JRadioButtonArray.length; y++)
							JRadioButtonDesktop.removeItemListener(JRadioButtonArray[y]);
						JRadioButtonDesktop.addItemListener(new WindowsItemListener(JRadioButtonArray));
						JRadioButton JRadioButtonQuick = (JRadioButton)panel.getComponent(5);
						JRadioButtonArray = JRadioButtonQuick.getItemListeners();
						for (int y=0; y<JRadioButtonArray.length; y++)
							JRadioButtonQuick.removeItemListener(JRadioButtonArray[y]);
						JRadioButtonQuick.addItemListener(new WindowsItemListener(JRadioButtonArray));
						// The user radio and its path field share one WindowsItemAndKeyListener.
						// Radio item events snapshot the field, and key events in the field
						// restore that snapshot when a refused path is typed.
						JRadioButton JRadioButtonUser = (JRadioButton)((Container)panel.getComponent(8)).getComponent(0);
						JRadioButtonArray = JRadioButtonUser.getItemListeners();
						for (int y=0; y<JRadioButtonArray.length; y++) {
							JRadioButtonUser.removeItemListener(JRadioButtonArray[y]);
						}
						JTextField JTextFieldUser = (JTextField)((Container)panel.getComponent(8)).getComponent(1);
						KeyListener[] JTextFieldArray = JTextFieldUser.getKeyListeners();
						for (int y=0; y<JTextFieldArray.length; y++) {
							JTextFieldUser.removeKeyListener(JTextFieldArray[y]);
						}
						WindowsItemAndKeyListener WindowsItemAndKeyListener = new WindowsItemAndKeyListener(JRadioButtonArray, JTextFieldArray);
						JRadioButtonUser.addItemListener(WindowsItemAndKeyListener);
						JTextFieldUser.addKeyListener(WindowsItemAndKeyListener);
						// Applies the admin rule to check box 10 right away, before any radio
						// change.
						Windows(panel);
						PanelInitialized[x] = true;
						break;
					} else if (strMain.equals(strWinTitle) && ((Container)cards.getComponent(x)).getComponentCount() == 1 && ((Container)((Container)cards.getComponent(x)).getComponent(0)).getComponentCount() == 3) {
						JButtonNext.removeActionListener(this);
						JButtonNext.addActionListener(AAMgr.r());
						if (VariableFacade.getInstance().substitute("$GEOGEBRA_CURRENT_USER_ADMIN_BOOLEAN$").equals("0"))
							((JRadioButton)((Container)((Container)((Container)((Container)((Container)((Container)cards.getComponent(x)).getComponent(0)).getComponent(0)).getComponent(0)).getComponent(2)).getComponent(1)).getComponent(2)).setEnabled(false);
						break;
					}
					// No branch matched. A card that now has content is flagged and skipped on
					// later clicks, while an empty card stays open for a later click.
					if (((Container)cards.getComponent(x)).getComponentCount() > 0)
						PanelInitialized[x] = true;
				}
		}
	}
	/**
	 * Publishes UserShortcuts as $USER_SHORTCUTS$. If the value is empty and a frame exists, it
	 * disables the component reached through getAAFrame().e().j().
	 */
	protected static void MacOSX() {
		VariableFacade.getInstance().setVariable("$USER_SHORTCUTS$", UserShortcuts);
		if (UserShortcuts.equals("") && AAMgr.r().getAAFrame() != null)
			AAMgr.r().getAAFrame().e().j().setEnabled(false);
	}
	/**
	 * For a non-admin, disables check box 10 of the given panel; nothing in this class enables it
	 * again.
	 */
	protected static void Windows(Container panel) {
		if (VariableFacade.getInstance().substitute("$GEOGEBRA_CURRENT_USER_ADMIN_BOOLEAN$").equals("0"))
			((JCheckBox)panel.getComponent(10)).setEnabled(false);
	}
	protected abstract class GenericListener {
		/**
		 * Cuts exactly one trailing character when str ends with the $/$ value, whatever that
		 * value's length. With a backslash, "D:\Desk\" and "D:\Desk" therefore compare equal.
		 */
		protected String strWithoutTrailingFileSeparator(String str) {
			return str.endsWith(VariableFacade.getInstance().substitute("$/$"))?str.substring(0, str.length() - 1):str;
		}
	}
	protected abstract class GenericActionListener extends GenericListener implements ActionListener {
		/**
		 * The original listeners taken off the component; every event goes to each of them in
		 * order before the subclass adds its checks.
		 */
		protected ActionListener[] al;
		/**
		 * Threads that the delegates started during the latest event and that still ran after them;
		 * WindowsActionListener joins them and MacOSXActionListener.run waits for them.
		 */
		protected List<Thread> started = new ArrayList<Thread>();
		public GenericActionListener(ActionListener[] a) {
			al = a;
		}
		/**
		 * Runs every delegate and keeps the threads they started in started.
		 */
		public void actionPerformed(ActionEvent e) {
			Set<Thread> earlier = Thread.getAllStackTraces().keySet();
			for (int x=0; x<al.length; x++)
				al[x].actionPerformed(e);
			started = new ArrayList<Thread>(Thread.getAllStackTraces().keySet());
			started.removeAll(earlier);
		}
	}
	protected abstract class GenericItemListener extends GenericListener implements ItemListener {
		/**
		 * The original item listeners; each item event reaches them in order before any subclass
		 * check.
		 */
		protected ItemListener[] il;
		public GenericItemListener(ItemListener[] i) {
			il = i;
		}
		public void itemStateChanged(ItemEvent i) {
			for (int x=0; x<il.length; x++)
				il[x].itemStateChanged(i);
		}
	}
	protected class WindowsActionListener extends GenericActionListener {
		public WindowsActionListener(ActionListener[] a) {
			super(a);
		}
		/**
		 * Snapshots the current $USER_SHORTCUTS$ value, the field text and the caret before the
		 * delegates run, so a refused result can be undone. The static UserShortcuts of the macOS
		 * page is left untouched.
		 */
		public void actionPerformed(ActionEvent e) {
// get the container to disable user radio buttons
			Container container = ((Container)e.getSource()).getParent().getParent();
			JTextField JTextFieldUser = (JTextField)((Container)container.getComponent(8)).getComponent(1);
			String strUserShortcuts = VariableFacade.getInstance().substitute("$USER_SHORTCUTS$");
			String strJTextField = JTextFieldUser.getText();
			int intJTextField = JTextFieldUser.getCaretPosition();
			super.actionPerformed(e);
			// wait for the threads started by the delegates to finish
			try {
				// Joins each of them, which blocks this event until they end. An interruption is only
				// logged, and the location check below still runs.
				for (int x=0; x<started.size(); x++)
					started.get(x).join();
			} catch (InterruptedException IntE) {
				System.err.println("Exception in " + getClass().getName());
				IntE.printStackTrace();
			}
			// the desktop and the quick launch bar are not accepted, restore the previous location
			if (strWithoutTrailingFileSeparator(JTextFieldUser.getText()).equals(strWithoutTrailingFileSeparator(VariableFacade.getInstance().substitute("$DESKTOP$"))) || 
					strWithoutTrailingFileSeparator(JTextFieldUser.getText()).equals(strWithoutTrailingFileSeparator(VariableFacade.getInstance().substitute("$WIN_QUICK_LAUNCH_BAR$")))) {
				VariableFacade.getInstance().setVariable("$USER_SHORTCUTS$", strUserShortcuts);
				JTextFieldUser.setText(strJTextField);
				JTextFieldUser.setCaretPosition(intJTextField);
				if (strJTextField.equals("") && AAMgr.r().getAAFrame() != null)
					AAMgr.r().getAAFrame().e().j().setEnabled(false);
			}
			// Focus goes back to the path field, and radio buttons 6 and 7 are disabled again
			// after the delegates, as when the card was set up.
			JTextFieldUser.grabFocus();
			((JRadioButton)container.getComponent(6)).setEnabled(false);
			((JRadioButton)container.getComponent(7)).setEnabled(false);
		}
	}
	protected class WindowsItemAndKeyListener extends WindowsItemListener implements KeyListener {
		/**
		 * Key listeners taken off the path field; each key event is forwarded to all of them.
		 */
		protected KeyListener[] kl;
		/**
		 * Field text, caret and $USER_SHORTCUTS$ saved at the user radio's last item event, empty
		 * before the first. keyReleased restores these, not the text from before the last
		 * keystroke.
		 */
		protected String strJTextField = "";
		protected int intJTextField;
		protected String strUserShortcuts = "";
		public WindowsItemAndKeyListener(ItemListener[] i, KeyListener[] k) {
			super(i);
			kl = k;
		}
		public void keyTyped(KeyEvent k) {
			for (int x=0; x<kl.length; x++)
				kl[x].keyTyped(k);
		}
		public void keyPressed(KeyEvent k) {
			for (int x=0; x<kl.length; x++)
				kl[x].keyPressed(k);
		}
		/**
		 * Runs after the delegates have handled the key, so the field already holds the typed
		 * text. A match with $DESKTOP$ or $WIN_QUICK_LAUNCH_BAR$, ignoring a trailing separator,
		 * puts the snapshot back.
		 */
		public void keyReleased(KeyEvent k) {
			for (int x=0; x<kl.length; x++)
				kl[x].keyReleased(k);
			JTextField JTextFieldUser = (JTextField)k.getSource();
			// the desktop and the quick launch bar are not accepted, restore the previous location
			if (strWithoutTrailingFileSeparator(JTextFieldUser.getText()).equals(strWithoutTrailingFileSeparator(VariableFacade.getInstance().substitute("$DESKTOP$"))) || 
					strWithoutTrailingFileSeparator(JTextFieldUser.getText()).equals(strWithoutTrailingFileSeparator(VariableFacade.getInstance().substitute("$WIN_QUICK_LAUNCH_BAR$")))) {
				VariableFacade.getInstance().setVariable("$USER_SHORTCUTS$", strUserShortcuts);
				JTextFieldUser.setText(strJTextField);
				JTextFieldUser.setCaretPosition(intJTextField);
				if (strJTextField.equals("") && AAMgr.r().getAAFrame() != null)
					AAMgr.r().getAAFrame().e().j().setEnabled(false);
			}
			JTextFieldUser.grabFocus();
		}
		/**
		 * The superclass runs the delegates and Windows(...). The field snapshotted afterwards is
		 * child 1 of the radio's parent, the path field beside the user radio in this layout.
		 */
		public void itemStateChanged(ItemEvent i) {
			super.itemStateChanged(i);
			JTextField JTextFieldUser = (JTextField)((Container)i.getSource()).getParent().getComponent(1);
			strJTextField = JTextFieldUser.getText();
			intJTextField = JTextFieldUser.getCaretPosition();
			strUserShortcuts = VariableFacade.getInstance().substitute("$USER_SHORTCUTS$");
		}
	}
	protected class WindowsItemListener extends GenericItemListener {
		public WindowsItemListener(ItemListener[] i) {
			super(i);
		}
		/**
		 * After the delegates, reapplies the admin rule to the page holding the source: its parent,
		 * or for the user radio in row panel 8 that row's parent.
		 */
		public void itemStateChanged(ItemEvent i) {
			super.itemStateChanged(i);
			Container panel = ((Container)i.getSource()).getParent();
			Windows(panel.getComponentCount() == 11 ? panel : panel.getParent());
		}
	}
	/**
	 * Checks the location on a new thread started for each click, so actionPerformed returns while
	 * the browse listeners' threads are still running.
	 */
	protected class MacOSXActionListener extends GenericActionListener implements Runnable {
		/**
		 * Event of the latest click, read by run(); a second click before run() reads it replaces
		 * it.
		 */
		protected ActionEvent e;
		public MacOSXActionListener(ActionListener[] a) {
			super(a);
		}
		public void actionPerformed(ActionEvent e) {
			this.e = e;
			super.actionPerformed(e);
			// A setPriority failure is only logged, and the thread is started anyway.
			Thread t = new Thread(this);
			try {
				t.setPriority(Thread.MAX_PRIORITY);
			} catch (Exception Exception) {
				System.err.println("Exception in " + getClass().getName());
				Exception.printStackTrace();
			}
			t.start();
		}
		/**
		 * Saves the text area and the current $USER_SHORTCUTS$ into UserShortcuts, waits, and then
		 * compares the text with ZeroGd.c's result for $DESKTOP$, either alone or prefixed with
		 * "inside ".
		 */
		public void run() {
// get the container to disable user radio buttons
				Container container = ((Container)e.getSource()).getParent().getParent();
				JTextArea JTextAreaUser = (JTextArea)((Container)container.getComponent(4)).getComponent(2);
				String strJTextArea = JTextAreaUser.getText();
				UserShortcuts = VariableFacade.getInstance().substitute("$USER_SHORTCUTS$");
				// wait for the threads started by the browse listeners to finish
				while (started.stream().anyMatch(Thread::isAlive))
					try {
						// Polls every 10 ms until none of the threads started by the click runs.
						Thread.sleep(10);
					} catch (InterruptedException IntE) {
						System.err.println("Exception in " + getClass().getName());
						IntE.printStackTrace();
					}
				// On a desktop match, the saved text comes back and MacOSX() republishes the saved
				// UserShortcuts; otherwise the new $USER_SHORTCUTS$ becomes the accepted value.
				if (JTextAreaUser.getText().equals(ZeroGd.c(VariableFacade.getInstance().substitute("$DESKTOP$"), false)) || JTextAreaUser.getText().equals("inside " + ZeroGd.c(VariableFacade.getInstance().substitute("$DESKTOP$"), false))) {
					JTextAreaUser.setText(strJTextArea);
					MacOSX();
				} else
					UserShortcuts = VariableFacade.getInstance().substitute("$USER_SHORTCUTS$");
				((JRadioButton)container.getComponent(2)).setEnabled(false);
				((JRadioButton)(((Container)container.getComponent(4)).getComponent(0))).grabFocus();
		}
	}
	/**
	 * After the delegates, republishes the last accepted location through MacOSX(), which disables
	 * the Next-side component again if it is empty.
	 */
	protected class MacOSXItemListener extends GenericItemListener {
		public MacOSXItemListener(ItemListener[] i) {
			super(i);
		}
		public void itemStateChanged(ItemEvent i) {
			super.itemStateChanged(i);
			MacOSX();
		}
	}
}
