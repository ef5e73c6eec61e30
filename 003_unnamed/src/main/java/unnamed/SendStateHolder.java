/*
 * Holds a ready flag and a timestamp; the private constructor blocks creation outside this class.
 */
package unnamed;

public class SendStateHolder {
	public boolean ready;
	public long timestamp;

	private SendStateHolder() {
	}
}
