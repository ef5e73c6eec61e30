// Stands in for the messaging platform's sub-account observer (part of its SDK, not of this build).
package mqq.observer;

/**
 * Told the outcome of a request about a sub-account (signing it in, its key). Sign-in is a server
 * that is not rebuilt, so every request ends in onFailed.
 */
public class SubAccountObserver {
	/** The request for the sub-account of mainAccount failed. */
	public void onFailed(String mainAccount, String subAccount) {
	}
}
