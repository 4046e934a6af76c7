/* Stand-in for the installer host, which cannot be had here: a plain replacement doing the host's part. */
package unnamed;

import java.io.File;

/** Paths as the macOS page shows them. */
public class ZeroGd {
	/** The whole path when whole is true, else the name of its last folder. */
	public static String c(String path, boolean whole) {
		return whole ? path : new File(path).getName();
	}
}
