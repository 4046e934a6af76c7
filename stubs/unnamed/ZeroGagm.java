/* Stand-in for the installer host, which cannot be had here: a plain replacement doing the host's part. */
package unnamed;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/** Feature tree renderer: returns the panel's cell for each node as it stands. */
public class ZeroGagm implements TreeCellRenderer {
	private final ZeroGab8 panel;
	/** The second argument is not used by this stand-in. */
	public ZeroGagm(ZeroGab8 panel, Object unused) {
		this.panel = panel;
	}
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		return panel.cell(value);
	}
}
