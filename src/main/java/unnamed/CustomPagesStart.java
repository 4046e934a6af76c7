/*
 * Puts GeoGebraNextListener on the wizard's Next button in place of AAMgr.r(), which the listener
 * calls itself before it inspects the page reached. Call it while the first page shows.
 */
package unnamed;

import com.zerog.ia.installer.AAMgr;

import javax.swing.JButton;

public class CustomPagesStart {
	public static void start() {
		JButton JButtonNext = AAMgr.r().getAAFrame().e().j();
		JButtonNext.removeActionListener(AAMgr.r());
		JButtonNext.addActionListener(new GeoGebraNextListener(JButtonNext.getParent().getParent()));
	}
}
