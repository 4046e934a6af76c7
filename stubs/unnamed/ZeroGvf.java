/* Stand-in for the installer host, which cannot be had here: a plain replacement doing the host's part. */
package unnamed;

/** Selection states of a feature tree cell. */
public class ZeroGvf {
	public static final int a = 0;
	public static final int b = 1;
}
