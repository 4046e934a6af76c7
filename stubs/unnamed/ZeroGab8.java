/* Stand-in for the installer host, which cannot be had here: a plain replacement doing the host's part. */
package unnamed;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;

/**
 * Feature tree panel: child 0 is a JTree with one node per install component under a root. It holds
 * one ZeroGaai cell per node, which renderers and the editor return, so a click on a row reaches
 * that cell's check box while the cell sits in the tree.
 */
public class ZeroGab8 extends JPanel {
	private final Map<Object, ZeroGaai> cells = new HashMap<>();
	public ZeroGab8(Installer installer) {
		super(new BorderLayout());
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Features");
		for (Object component : installer.installComponents)
			root.add(new DefaultMutableTreeNode(component));
		JTree tree = new JTree(root);
		tree.setRowHeight(0);
		tree.setCellRenderer(new ZeroGagm(this, null));
		tree.setCellEditor(new Editor());
		tree.setEditable(true);
		add(tree);
		// a new renderer is measured once more, with the row of a node not displayed
		tree.addPropertyChangeListener("cellRenderer", e -> ((TreeCellRenderer)e.getNewValue()).getTreeCellRendererComponent(tree, root, false, true, false, -1, false));
	}
	/** The cell of a tree node, made the first time it is asked for. */
	public ZeroGaai cell(Object node) {
		return cells.computeIfAbsent(node, n -> {
			Object value = ((DefaultMutableTreeNode)n).getUserObject();
			if (value instanceof InstallComponent)
				return new ZeroGaai(((InstallComponent)value).getVisualName(), ((InstallComponent)value).isSelected());
			return new ZeroGaai(value.toString(), false);
		});
	}
	private class Editor extends AbstractCellEditor implements TreeCellEditor {
		private Object node;
		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row) {
			node = value;
			return cell(value);
		}
		public Object getCellEditorValue() {
			return ((DefaultMutableTreeNode)node).getUserObject();
		}
	}
}
