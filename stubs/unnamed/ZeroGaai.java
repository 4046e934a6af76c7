/* Stand-in for the installer host, which cannot be had here: a plain replacement doing the host's part. */
package unnamed;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** A feature tree cell: child 0 its check box, child 1 a label with the feature's name. */
public class ZeroGaai extends JPanel {
	int state;
	public ZeroGaai(String name, boolean selected) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		setOpaque(false);
		state = selected ? ZeroGvf.b : ZeroGvf.a;
		add(new ZeroGgv(selected));
		add(new JLabel(name));
	}
	/** The selection state, ZeroGvf.b when selected. */
	public int c() {
		return state;
	}
}
