/* Stand-in for the installer host, which cannot be had here: a plain replacement doing the host's part. */
package com.zerog.ia.installer;

public class InstallComponent {
	private final String visualName;
	private final String shortName;
	private final int[] version;
	private final boolean selected;
	/** version: major, minor, revision and sub-revision; selected: chosen before the wizard starts. */
	public InstallComponent(String visualName, String shortName, int[] version, boolean selected) {
		this.visualName = visualName;
		this.shortName = shortName;
		this.version = version;
		this.selected = selected;
	}
	public String getVisualName() {
		return visualName;
	}
	public String getShortName() {
		return shortName;
	}
	public int getVersionMajor() {
		return version[0];
	}
	public int getVersionMinor() {
		return version[1];
	}
	public int getVersionRevision() {
		return version[2];
	}
	public int getVersionSubRevision() {
		return version[3];
	}
	public boolean isSelected() {
		return selected;
	}
}
