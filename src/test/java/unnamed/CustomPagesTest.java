/*
 * Drives the example wizard on the Swing event thread through its feature page and each kind of
 * shortcut page, then checks row selections, the $USER_SHORTCUTS$ variable and the Next button.
 * Each test builds a wizard with wizard(), which clicks Next a given number of times and returns
 * the page reached. reset() runs before each test and clears static fields and the AAMgr and
 * VariableFacade singletons, so every wizard starts afresh; close() disposes the frame after it.
 * Folder choosers read standard input, so browse() answers them by queuing bytes. Component
 * indexes follow the layouts ExampleWizard builds.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.util.VariableFacade;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the example wizard with the start class, as the README's start command does. */
class CustomPagesTest {
	/**
	 * Bytes of the replaced standard input; a chooser thread blocks in take() until browse()
	 * queues a line.
	 */
	static final LinkedBlockingQueue<Integer> input = new LinkedBlockingQueue<>();
	/**
	 * A folder under the home directory that is neither the desktop nor the quick launch bar, used
	 * wherever a choice should be accepted.
	 */
	static final String OTHER = ExampleWizard.HOME + "Apps";

	@BeforeAll
	static void standardInput() {
		// Installed once for the class; an interrupt while waiting reads as end of input, which
		// ExampleWizard.readLine turns into a cancelled choice.
		System.setIn(new InputStream() {
			public int read() {
				try {
					return input.take();
				} catch (InterruptedException e) {
					return -1;
				}
			}
		});
	}

	@BeforeEach
	void reset() throws Exception {
		// These static fields keep their values between tests, so they are put back to their
		// starting values before every wizard is built.
		GeoGebraProductFeaturesActionListener.LOCK = 0;
		GeoGebraProductFeaturesRenderer.PARENT = false;
		GeoGebraProductFeaturesRenderer.US = GeoGebraProductFeaturesRenderer.UK = null;
		GeoGebraNextListener.UserShortcuts = "";
		// Nulling the private singletons makes AAMgr.r() and VariableFacade.getInstance() build
		// new ones, so pages, install components and variables return to their defaults.
		for (Field field : new Field[] {AAMgr.class.getDeclaredField("mgr"), VariableFacade.class.getDeclaredField("instance")}) {
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	@AfterEach
	void close() throws Exception {
		// Tests that build a second wizard call close() and reset() themselves before doing so.
		SwingUtilities.invokeAndWait(() -> AAMgr.r().getAAFrame().dispose());
	}

	/** Builds the wizard with the given shortcut page and admin value and clicks Next the given times. */
	static Container wizard(String kind, String admin, int clicks) throws Exception {
		// build shows the frame and then calls CustomPagesStart.start, so even the first click
		// goes through the listener that start put on Next.
		SwingUtilities.invokeAndWait(() -> ExampleWizard.build(kind, admin));
		// Each click gets its own invokeAndWait, so the page it opens is filled before the next
		// click.
		for (int x=0; x<clicks; x++)
			SwingUtilities.invokeAndWait(() -> next().doClick());
		// After n clicks AAMgr shows card n; for example, two clicks reach the shortcut page on
		// card 2.
		return page(clicks);
	}

	static JButton next() {
		return AAMgr.r().getAAFrame().e().j();
	}

	/** Child 0 of a card. */
	static Container page(int card) {
		// Content pane child 2 is the pages panel, and its child 0 is the CardLayout panel whose
		// child number card is that page's JPanel; child 0 of that JPanel is the first thing the
		// filler added.
		return (Container)((Container)((Container)((Container)AAMgr.r().getAAFrame().getContentPane().getComponent(2)).getComponent(0)).getComponent(card)).getComponent(0);
	}

	static String desktop() {
		return VariableFacade.getInstance().substitute("$DESKTOP$");
	}

	static String shortcuts() {
		return VariableFacade.getInstance().substitute("$USER_SHORTCUTS$");
	}

	/** Clicks a browse button and answers the chooser's prompt with the path. */
	static void browse(JButton button, String path) throws Exception {
		// The sleeps give the chooser thread time to print its prompt and block in read before the
		// line is queued, and then time to handle the answer.
		SwingUtilities.invokeLater(button::doClick);
		Thread.sleep(300);
		for (byte b : (path + "\n").getBytes())
			input.add((int)b);
		Thread.sleep(300);
		// An empty task waits until the event thread has run whatever is already queued, before
		// the test reads the page.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Puts the path in the field and releases a key there, as typing its last letter does. */
	static void type(JTextField field, String path) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			field.setText(path);
			// The field's key listener publishes its text on key release, so this event, not
			// setText, is what updates $USER_SHORTCUTS$ and Next.
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_P, 'p'));
		});
	}

	/**
	 * path is a chain of child indexes from component downwards, and the component it ends on must
	 * be a JRadioButton.
	 */
	static void click(Container component, int... path) throws Exception {
		for (int index : path)
			component = (Container)component.getComponent(index);
		SwingUtilities.invokeAndWait(((JRadioButton)component)::doClick);
	}

	static boolean enabled(Container component, int... path) {
		for (int index : path)
			component = (Container)component.getComponent(index);
		return component.isEnabled();
	}

	/** Clicks the check box of a feature row through the tree's cell editor, then paints the tree. */
	static void feature(int row) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JTree tree = (JTree)ExampleWizard.features.getComponent(0);
			// Editing the row makes the tree's editor hand back the node's own cell, so the check
			// box clicked is the same one the renderer draws.
			tree.startEditingAtPath(tree.getPathForRow(row));
			((JCheckBox)ExampleWizard.features.cell(tree.getEditingPath().getLastPathComponent()).getComponent(0)).doClick();
			tree.stopEditing();
			// Painting at once runs the tree's current cell renderer over the visible rows before
			// the test asserts.
			tree.paintImmediately(tree.getBounds());
		});
	}

	static boolean selected(int row) {
		JTree tree = (JTree)ExampleWizard.features.getComponent(0);
		// A row counts as selected when its cell's state is ZeroGvf.b.
		return ExampleWizard.features.cell(tree.getPathForRow(row).getLastPathComponent()).c() == ZeroGvf.b;
	}

	@Test
	void countedFeatureSwitchesEnglishUsToUk() throws Exception {
		// Rows are 0 the root, then 1 English (US), 2 English (UK), 3 German, 4 French and 5
		// Examples.
		wizard("windows", "1", 1);
		feature(3);
		assertFalse(selected(1));
		assertTrue(selected(2));
		assertFalse(GeoGebraProductFeaturesRenderer.US.getComponent(0).isEnabled());
		feature(3);
		assertTrue(selected(1));
		assertTrue(GeoGebraProductFeaturesRenderer.US.getComponent(0).isEnabled());
	}

	@Test
	void featureRules() throws Exception {
		wizard("windows", "1", 1);
		// another version is not counted
		feature(5);
		assertTrue(selected(1));
		assertFalse(selected(2));
		// two counted features, then English (UK) cleared by hand: English (US) stays off
		feature(3);
		feature(4);
		feature(2);
		feature(3);
		assertFalse(selected(1));
		assertFalse(GeoGebraProductFeaturesRenderer.US.getComponent(0).isEnabled());
		// Clearing French, the last version-0 feature still selected, enables English (US) again
		// but leaves it unselected.
		feature(4);
		assertFalse(selected(1));
		assertTrue(GeoGebraProductFeaturesRenderer.US.getComponent(0).isEnabled());
	}

	@Test
	void windowsPageRefusesDesktopAndAllUsersGroups() throws Exception {
		// On the Windows page, 6 and 7 are the two Start menu radios and 10 is the all-users check
		// box; all three are disabled when admin is 0.
		Container page = wizard("windows", "0", 2);
		// Child 8 is the Other row: 0 its radio, 1 the text field, 2 the browse button.
		JTextField field = (JTextField)((Container)page.getComponent(8)).getComponent(1);
		JButton browse = (JButton)((Container)page.getComponent(8)).getComponent(2);
		assertFalse(enabled(page, 6) || enabled(page, 7) || enabled(page, 10));
		click(page, 8, 0);
		browse(browse, desktop());
		assertEquals("", field.getText());
		assertFalse(next().isEnabled());
		browse(browse, OTHER);
		assertEquals(OTHER, field.getText());
		assertEquals(OTHER, shortcuts());
		type(field, desktop());
		assertEquals("", field.getText());
		assertEquals("", shortcuts());
		// Items are 0 Accessories, 1 Programs, 2 Startup, 3 the all-users separator, and 4 and 5
		// the all-users groups.
		JComboBox groups = (JComboBox)page.getComponent(4);
		SwingUtilities.invokeAndWait(() -> groups.setSelectedIndex(2));
		assertTrue(shortcuts().endsWith("Startup"));
		// For a non-admin, an all-users group is refused and the combo returns to Startup.
		SwingUtilities.invokeAndWait(() -> groups.setSelectedIndex(4));
		assertEquals(2, groups.getSelectedIndex());
		assertTrue(shortcuts().endsWith("Startup"));
		assertFalse(groups.getRenderer().getListCellRendererComponent(new JList(), "", 4, false, false).isEnabled());
		// without the separator entry every choice still reaches the host's own combo listener
		close();
		reset();
		wizard("windows", "0", 1);
		SwingUtilities.invokeAndWait(() -> {
			// Filling card 2 by hand before Next reaches it makes AAMgr skip its filler, so the
			// separator can be removed before the page is shown; index 4 is then Maintenance.
			ExampleWizard.windows((JPanel)page(1).getParent().getParent().getComponent(2));
			((JComboBox)page(2).getComponent(4)).removeItemAt(3);
			next().doClick();
		});
		JComboBox single = (JComboBox)page(2).getComponent(4);
		SwingUtilities.invokeAndWait(() -> single.setSelectedIndex(4));
		assertTrue(shortcuts().endsWith("Maintenance"));
	}

	@Test
	void windowsRefusalRules() throws Exception {
		// With admin 1 the all-users check box is enabled.
		Container page = wizard("windows", "1", 2);
		JTextField field = (JTextField)((Container)page.getComponent(8)).getComponent(1);
		JButton browse = (JButton)((Container)page.getComponent(8)).getComponent(2);
		assertTrue(enabled(page, 10));
		browse(browse, OTHER);
		// a trailing separator still matches the quick launch bar, and the earlier path comes back
		browse(browse, VariableFacade.getInstance().substitute("$WIN_QUICK_LAUNCH_BAR$$/$"));
		assertEquals(OTHER, field.getText());
		assertEquals(OTHER, shortcuts());
		assertTrue(next().isEnabled());
		// a path typed before the user radio's first item event is refused too
		type(field, desktop());
		assertEquals("", field.getText());
		// the separator entry itself is accepted, and an admin may choose past it
		JComboBox groups = (JComboBox)page.getComponent(4);
		SwingUtilities.invokeAndWait(() -> groups.setSelectedIndex(3));
		// Entry 3 gives the Programs folder followed by the separator's own text.
		assertTrue(shortcuts().endsWith(" ------"));
		SwingUtilities.invokeAndWait(() -> groups.setSelectedIndex(5));
		assertTrue(shortcuts().endsWith("Maintenance"));
	}

	@Test
	void macPageRefusesDesktop() throws Exception {
		// Mac page children: 1 the Applications radio, 2 the desktop radio (disabled for a
		// non-admin), and 4 the Other row with 0 its radio, 1 browse and 2 the read-only area.
		Container page = wizard("mac", "0", 2);
		JButton browse = (JButton)((Container)page.getComponent(4)).getComponent(1);
		JTextArea area = (JTextArea)((Container)page.getComponent(4)).getComponent(2);
		assertFalse(enabled(page, 2));
		click(page, 4, 0);
		browse(browse, desktop());
		assertEquals("", area.getText());
		assertEquals("", shortcuts());
		assertFalse(next().isEnabled());
		browse(browse, OTHER);
		// The area shows only the chosen folder's last name, taken by ZeroGd.c.
		assertEquals("inside Apps", area.getText());
		// another thread ending while the chooser is open does not end the wait for the chooser
		new Thread(() -> {
			try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
			}
		}).start();
		browse(browse, desktop());
		assertEquals("inside Apps", area.getText());
		// Reselecting Other publishes OTHER again, so the refused desktop did not replace the
		// remembered choice.
		click(page, 1);
		click(page, 4, 0);
		assertEquals(OTHER, shortcuts());
	}

	@Test
	void unixAndShortWindowsRadiosByAdmin() throws Exception {
		// The index path reaches the unix home-folder radio, which is disabled when admin is 1 and
		// enabled when it is 0.
		assertFalse(enabled(wizard("unix", "1", 2), 0, 0, 1, 0, 0));
		close();
		reset();
		assertTrue(enabled(wizard("unix", "0", 2), 0, 0, 1, 0, 0));
		close();
		reset();
		// On the short Windows page the path reaches the all-users Start menu radio, which is
		// enabled only when admin is 1.
		assertFalse(enabled(wizard("short", "0", 2), 0, 0, 2, 1, 2));
		close();
		reset();
		assertTrue(enabled(wizard("short", "1", 2), 0, 0, 2, 1, 2));
	}

	@Test
	void nextIsHandedBack() throws Exception {
		// On the mac, unix and short pages, AAMgr is among Next's listeners again once the
		// shortcut page shows.
		for (String kind : new String[] {"mac", "unix", "short"}) {
			wizard(kind, "1", 2);
			assertTrue(Arrays.asList(next().getActionListeners()).contains(AAMgr.r()), kind);
			close();
			reset();
		}
		wizard("windows", "1", 2);
		// On the Windows page the custom listener is still first; one more click puts AAMgr back
		// first and reaches the complete page on card 3.
		assertTrue(next().getActionListeners()[0] instanceof GeoGebraNextListener);
		JButton next = next();
		SwingUtilities.invokeAndWait(next::doClick);
		assertSame(AAMgr.r(), next.getActionListeners()[0]);
		assertTrue(((JTextArea)page(3)).getText().startsWith("Features: English (US)\nShortcuts: " + desktop()));
	}
}
