/*
 * Plain mutable holder for a title, subtitle and detail string.
 */
package unnamed;

public class GameTextInfo {

	public String title;
	public String subtitle;
	public String detail;

	public GameTextInfo() {
	}
}
