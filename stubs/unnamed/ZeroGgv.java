/* Stand-in for the installer host, which cannot be had here: a plain replacement doing the host's part. */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/** The check box of a ZeroGaai: each action flips the cell's state and shows it. */
public class ZeroGgv extends JCheckBox implements ActionListener {
	public ZeroGgv(boolean selected) {
		super("", selected);
		setOpaque(false);
		addActionListener(this);
	}
	public void actionPerformed(ActionEvent e) {
		ZeroGaai cell = (ZeroGaai)getParent();
		cell.state = cell.state == ZeroGvf.b ? ZeroGvf.a : ZeroGvf.b;
		setSelected(cell.state == ZeroGvf.b);
	}
}
