/* Stand-in for the installer host, which cannot be had here: a plain replacement doing the host's part. */
package unnamed;

import javax.swing.DefaultListCellRenderer;

/** Draws the entries of a ZeroGok as plain labels. */
public class ZeroGol extends DefaultListCellRenderer {
	public ZeroGol(ZeroGok combo) {
	}
}
