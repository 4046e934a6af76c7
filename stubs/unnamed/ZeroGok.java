/* Stand-in for the installer host, which cannot be had here: a plain replacement doing the host's part. */
package unnamed;

import javax.swing.JComboBox;

/** The program group combo box, drawn by a ZeroGol. */
public class ZeroGok extends JComboBox {
	public ZeroGok(Object[] items) {
		super(items);
		setRenderer(new ZeroGol(this));
	}
}
