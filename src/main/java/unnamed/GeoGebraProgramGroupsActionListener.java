/*
 * Wraps a shortcut combo box's original listeners. A choice after the separator at index
 * CommonGroups is undone by selecting the last accepted index again, while accepted choices are
 * forwarded to those listeners.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class GeoGebraProgramGroupsActionListener implements ActionListener {
	protected JComboBox guiJComboBox;
	protected int CommonGroups;
	protected ActionListener[] al;
	protected int index;
	public GeoGebraProgramGroupsActionListener(JComboBox j, int i, ActionListener[] a) {
		guiJComboBox = j;
		CommonGroups = i;
		al = a;
		// Last accepted index, starting at 1. Example: with the separator at 5, selecting 7 goes
		// back to the previous accepted entry, and selecting 5 itself is accepted.
		index = 1;
	}
	public void actionPerformed(ActionEvent e) {
		// entries after the all users groups separator are rejected
		if (guiJComboBox.getSelectedIndex() > CommonGroups)
			guiJComboBox.setSelectedIndex(index);
		else {
			index = guiJComboBox.getSelectedIndex();
			for (int x=0; x<al.length; x++)
				al[x].actionPerformed(e);
		}
	}
}
