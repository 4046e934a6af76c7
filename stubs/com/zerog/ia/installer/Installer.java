/* Stand-in for the installer host, which cannot be had here: a plain replacement doing the host's part. */
package com.zerog.ia.installer;

import java.util.Vector;

public class Installer {
	/** The InstallComponents the feature page lists. */
	public Vector installComponents = new Vector();
}
