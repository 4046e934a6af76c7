/* Stand-in for the installer host, which cannot be had here: the host's part of an example wizard. */
package unnamed;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

/**
 * Builds a wizard (introduction, features, a shortcut page, complete) and calls the start while
 * the introduction shows. Arguments: the shortcut page kind (windows, short, mac or unix) and
 * $GEOGEBRA_CURRENT_USER_ADMIN_BOOLEAN$ (1 or 0).
 */
public class ExampleWizard {
	static final String HOME = System.getProperty("user.home") + File.separator;
	static ZeroGab8 features;
	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(() -> build(args[0], args[1]));
	}
	public static void build(String kind, String admin) {
		Installer installer = AAMgr.r().getInstaller();
		installer.installComponents.add(new InstallComponent("English (US)", "en", new int[] {1, 0, 0, 0}, true));
		installer.installComponents.add(new InstallComponent("English (UK)", "en_UK", new int[] {1, 0, 0, 0}, false));
		installer.installComponents.add(new InstallComponent("German", "de", new int[] {0, 0, 0, 0}, false));
		installer.installComponents.add(new InstallComponent("French", "fr", new int[] {0, 0, 0, 0}, false));
		installer.installComponents.add(new InstallComponent("Examples", "examples", new int[] {2, 1, 0, 0}, false));
		VariableFacade.getInstance().setVariable("$GEOGEBRA_CURRENT_USER_ADMIN_BOOLEAN$", admin);
		AAMgr.r().addPage("Introduction", card -> card.add(new JLabel("This wizard installs the example features.")));
		AAMgr.r().addPage(IAResourceBundle.getValue("ChooseInstallSetAction.bundlesTitle"), card -> {
			features = new ZeroGab8(installer);
			card.add(new JLabel("Choose the features to install."));
			card.add(new JScrollPane(features));
			card.add(new JLabel("Languages follow the features chosen."));
		});
		if (kind.equals("mac"))
			AAMgr.r().addPage(IAResourceBundle.getValue("ShortcutLocAction.macTitle"), ExampleWizard::mac);
		else if (kind.equals("unix"))
			AAMgr.r().addPage(IAResourceBundle.getValue("ShortcutLocAction.unixTitle"), ExampleWizard::unix);
		else
			AAMgr.r().addPage(IAResourceBundle.getValue("ShortcutLocAction.winTitle"), kind.equals("short") ? ExampleWizard::shortWindows : ExampleWizard::windows);
		AAMgr.r().addPage("Install Complete", ExampleWizard::complete);
		AAMgr.r().show();
		CustomPagesStart.start();
	}
	static void windows(JPanel card) {
		ButtonGroup group = new ButtonGroup();
		JTextField field = new JTextField(20);
		field.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				publish(field.getText());
			}
		});
		JButton browse = new JButton("Choose...");
		browse.addActionListener(browse(field::setText));
		String programs = HOME + "Start Menu" + File.separator + "Programs";
		ZeroGok groups = new ZeroGok(new String[] {"Accessories", "Programs", "Startup", "------ " + IAResourceBundle.getValue("ShortcutLocAction.allUsersGroups") + " ------", "Administrative Tools", "Maintenance"});
		groups.setSelectedIndex(1);
		groups.addActionListener(e -> publish(programs + File.separator + groups.getSelectedItem()));
		JRadioButton desktop = radio(group, "On the desktop", () -> VariableFacade.getInstance().substitute("$DESKTOP$"));
		card.add(panel(true, new JLabel("Create shortcuts:"), desktop, new JLabel("In a program group of"), new JLabel(programs), groups,
				radio(group, "In the quick launch bar", () -> VariableFacade.getInstance().substitute("$WIN_QUICK_LAUNCH_BAR$")),
				radio(group, "In the Start menu", () -> HOME + "Start Menu"), radio(group, "In the Start menu of all users", () -> File.separator + "Start Menu"),
				panel(false, radio(group, "Other:", field::getText), field, browse), new JLabel(" "), new JCheckBox("Create icons for all users")));
		desktop.setSelected(true);
	}
	static void shortWindows(JPanel card) {
		ButtonGroup group = new ButtonGroup();
		card.add(panel(true, panel(true, panel(true, new JLabel("Create shortcuts"), new JLabel("for this computer:"), panel(true, new JLabel("Where?"),
				panel(false, radio(group, "On the desktop", () -> VariableFacade.getInstance().substitute("$DESKTOP$")), radio(group, "In the Start menu", () -> HOME + "Start Menu"),
						radio(group, "In the Start menu of all users", () -> File.separator + "Start Menu"))))), new JLabel(" "), new JLabel(" ")));
	}
	static void unix(JPanel card) {
		ButtonGroup group = new ButtonGroup();
		card.add(panel(true, panel(true, panel(true, new JLabel("Create links"), panel(true, panel(false, radio(group, "In the home folder", () -> HOME),
				radio(group, "In /usr/local/bin", () -> "/usr/local/bin"), radio(group, "In /opt/bin", () -> "/opt/bin"))))), new JLabel(" "), new JLabel(" ")));
	}
	static void mac(JPanel card) {
		ButtonGroup group = new ButtonGroup();
		JTextArea area = new JTextArea(1, 20);
		area.setEditable(false);
		String[] chosen = {""};
		JButton browse = new JButton("Choose...");
		browse.addActionListener(browse(path -> {
			chosen[0] = path;
			area.setText("inside " + ZeroGd.c(path, false));
		}));
		JRadioButton applications = radio(group, "In the Applications folder", () -> File.separator + "Applications");
		card.add(panel(true, new JLabel("Make aliases:"), applications, radio(group, "On the desktop", () -> VariableFacade.getInstance().substitute("$DESKTOP$")),
				new JLabel(" "), panel(false, radio(group, "Other:", () -> chosen[0]), browse, area)));
		applications.setSelected(true);
	}
	/** Shows the selected features and $USER_SHORTCUTS$ and puts Done, which prints them, in the place of Next. */
	static void complete(JPanel card) {
		StringBuilder chosen = new StringBuilder();
		TreeNode root = (TreeNode)((JTree)features.getComponent(0)).getModel().getRoot();
		for (int x=0; x<root.getChildCount(); x++)
			if (features.cell(root.getChildAt(x)).c() == ZeroGvf.b)
				chosen.append(chosen.length() > 0 ? ", " : "").append(((JLabel)features.cell(root.getChildAt(x)).getComponent(1)).getText());
		String summary = "Features: " + chosen + "\nShortcuts: " + VariableFacade.getInstance().substitute("$USER_SHORTCUTS$");
		card.add(new JTextArea(summary));
		JButton next = AAMgr.r().getAAFrame().e().j();
		Container bar = next.getParent();
		bar.remove(next);
		JButton done = new JButton("Done");
		done.addActionListener(e -> {
			AAMgr.r().getAAFrame().dispose();
			System.out.println(summary);
		});
		bar.add(done);
	}
	static JPanel panel(boolean column, Component... children) {
		JPanel panel = new JPanel(column ? new GridLayout(0, 1) : new FlowLayout(FlowLayout.LEFT));
		for (Component child : children)
			panel.add(child);
		return panel;
	}
	/** A radio button that publishes its location when it is selected. */
	static JRadioButton radio(ButtonGroup group, String text, Supplier<String> location) {
		JRadioButton radio = new JRadioButton(text);
		group.add(radio);
		radio.addItemListener(e -> {
			if (radio.isSelected())
				publish(location.get());
		});
		return radio;
	}
	static void publish(String location) {
		VariableFacade.getInstance().setVariable("$USER_SHORTCUTS$", location);
		AAMgr.r().getAAFrame().e().j().setEnabled(!location.isEmpty());
	}
	/** Browse: a folder chooser thread that reads one line of standard input; end of input cancels. */
	static ActionListener browse(Consumer<String> show) {
		return e -> new Thread(() -> {
			System.out.println("Folder for the shortcuts (end of input cancels):");
			String path = readLine();
			if (path != null) {
				show.accept(path);
				publish(path);
			}
		}).start();
	}
	static String readLine() {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		try {
			for (int c = System.in.read(); c != '\n'; c = System.in.read()) {
				if (c < 0)
					return null;
				line.write(c);
			}
		} catch (IOException e) {
			return null;
		}
		return line.toString().trim();
	}
}
