package unnamed;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTree;

class GeoGebraProductFeaturesActionListener implements ActionListener {
	protected ActionListener[] al;
	/**
	 * Shared by all instances and by the renderer. It rises on each counted selection and falls on
	 * each counted clearing, so two counted features checked give 2, and clearing one gives 1.
	 */
	protected static int LOCK;
	static {
		LOCK = 0;
	}
	public GeoGebraProductFeaturesActionListener(ActionListener[] a) {
		al = a;
	}
	public void actionPerformed(ActionEvent e) {
		for (int x=0; x<al.length; x++)
			al[x].actionPerformed(e);
		parent((JCheckBox)e.getSource(), true);
	}
	/**
	 * Finds the install component whose visual name equals the label beside the checkbox, and the
	 * first name match ends the search whether or not it is counted. With b false, as the renderer
	 * passes, only LOCK changes, with no lock() or repaint.
	 */
	public static void parent(final JCheckBox JCheckBox, boolean b) {
		JLabel JLabel = (JLabel)(JCheckBox.getParent().getComponent(1));
		Installer Installer = AAMgr.r().getInstaller();
		for (int x=0; x<Installer.installComponents.size(); x++)
			if (JLabel.getText().equals(((InstallComponent)Installer.installComponents.elementAt(x)).getVisualName())) {
				// only components with version 0.0.0.0 are counted
				if (((InstallComponent)Installer.installComponents.elementAt(x)).getVersionMajor()== 0 && ((InstallComponent)Installer.installComponents.elementAt(x)).getVersionMinor() == 0 && ((InstallComponent)Installer.installComponents.elementAt(x)).getVersionRevision() == 0 && ((InstallComponent)Installer.installComponents.elementAt(x)).getVersionSubRevision() == 0) {
					if (JCheckBox.isSelected())
						LOCK++;
					else
						LOCK--;
					if (b) {
						JTree JTree = (JTree)JCheckBox.getParent().getParent();
						GeoGebraProductFeaturesRenderer.lock();
						JTree.repaint();
					}
				}
				break;
			}
	}
}
