/*
 * Tree cell renderer for the product feature page. It hooks each checkbox the first time its row
 * is rendered, counts preselected features, and keeps the English (US) checkbox disabled while any
 * counted feature is selected. It fires the US and UK checkbox actions when that count leaves zero
 * and the US action again when it returns to zero.
 */
package unnamed;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTree;

class GeoGebraProductFeaturesRenderer extends ZeroGagm {
	/**
	 * True until a render with row -1; until then, every rendered row has its checkbox listeners
	 * wrapped.
	 */
	protected boolean blnListener;
	/**
	 * Labels used to find the US and UK rows. The defaults hold unless an install component with
	 * short name "en" or "en_UK" supplies its visual name.
	 */
	protected String strEnglishUS;
	protected String strEnglishUK;
	/**
	 * Set when lock() has fired the US and UK actions, so the return to zero fires the US action
	 * back only once. It is also cleared when the UK cell's c() no longer equals ZeroGvf.b.
	 */
	protected static boolean PARENT;
	static {
		PARENT = false;
	}
	/**
	 * Cells of the US and UK rows, remembered during the hooking phase; lock() does nothing until
	 * both are set.
	 */
	protected static ZeroGaai US;
	protected static ZeroGaai UK;
	protected GeoGebraProductFeaturesRenderer(Container container) {
		super((ZeroGab8)container, null);
		blnListener = true;
		strEnglishUS = "English (US)";
		strEnglishUK = "English (UK)";
		Installer Installer = AAMgr.r().getInstaller();
		for (int x=0; x<Installer.installComponents.size(); x++) {
			InstallComponent InstallComponent = (InstallComponent)Installer.installComponents.elementAt(x);
			if (InstallComponent.getShortName().equals("en"))
				strEnglishUS = InstallComponent.getVisualName();
			else if (InstallComponent.getShortName().equals("en_UK"))
				strEnglishUK = InstallComponent.getVisualName();
		}
	}
	public Component getTreeCellRendererComponent(JTree t, Object o, boolean sel, boolean exp, boolean leaf, int row, boolean hasFocus) {
		ZeroGaai cell = (ZeroGaai)super.getTreeCellRendererComponent(t, o, sel, exp, leaf, row, hasFocus);
		JCheckBox JCheckBox = (JCheckBox)cell.getComponent(0);
		JLabel JLabel = (JLabel)cell.getComponent(1);
		// the root row is always disabled
		if (row == 0) {
			JCheckBox.setEnabled(false);
			JLabel.setEnabled(false);
		} else if (blnListener) {
			// Row -1 ends the hooking phase with one lock() pass over the counts gathered so far.
			if (row == -1) {
				lock();
				blnListener = false;
			} else {
				ActionListener[] JCheckBoxArray = JCheckBox.getActionListeners();
				for (int x=0; x<JCheckBoxArray.length; x++)
					JCheckBox.removeActionListener(JCheckBoxArray[x]);
				JCheckBox.addActionListener(new GeoGebraProductFeaturesActionListener(JCheckBoxArray));
				if (JCheckBox.isSelected())
					GeoGebraProductFeaturesActionListener.parent(JCheckBox, false);
				if (JLabel.getText().equals(strEnglishUS))
					US = cell;
				else if (JLabel.getText().equals(strEnglishUK))
					UK = cell;
			}
		} else if (JLabel.getText().equals(strEnglishUK)) {
			if (cell.c() != ZeroGvf.b)
				PARENT = false;
		}
		return cell;
	}
	/**
	 * Example: if LOCK goes from 0 to 1 while US.c() equals ZeroGvf.b, lock() fires US then UK and
	 * sets PARENT. When LOCK drops back to 0, it enables the US checkbox and fires the US action
	 * once more.
	 */
	protected static void lock() {
		if (US == null || UK == null)
			return;
		JCheckBox JCheckBox = (JCheckBox)US.getComponent(0);
		JLabel JLabel = (JLabel)US.getComponent(1);
		JCheckBox.setEnabled(GeoGebraProductFeaturesActionListener.LOCK == 0);
		JLabel.setEnabled(GeoGebraProductFeaturesActionListener.LOCK == 0);
		ZeroGgv JCheckBoxAction = (ZeroGgv)US.getComponent(0);
		if (GeoGebraProductFeaturesActionListener.LOCK > 0 && US.c() == ZeroGvf.b) {
			PARENT = true;
			JCheckBoxAction.actionPerformed(new ActionEvent(JCheckBoxAction, ActionEvent.ACTION_PERFORMED, ""));
			JCheckBoxAction = (ZeroGgv)UK.getComponent(0);
			JCheckBoxAction.actionPerformed(new ActionEvent(JCheckBoxAction, ActionEvent.ACTION_PERFORMED, ""));
		} else if (GeoGebraProductFeaturesActionListener.LOCK == 0 && PARENT) {
			PARENT = false;
			JCheckBoxAction.actionPerformed(new ActionEvent(JCheckBoxAction, ActionEvent.ACTION_PERFORMED, ""));
		}
	}
}
