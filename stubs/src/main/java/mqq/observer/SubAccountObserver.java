// Stands in for the messaging platform's sub-account observer (part of its SDK, not of this build).
package mqq.observer;

/**
 * Told the outcome of a request about a sub-account (signing it in, its key). Sign-in is a server
 * that is not rebuilt: the sign-in stand-in signs a sub account in; a key request ends in onFailed.
 */
public class SubAccountObserver {
	/** The sub account of mainAccount signed in. */
	public void onLoginSuccess(String mainAccount, String subAccount) {
	}

	/** The request for the sub-account of mainAccount failed. */
	public void onFailed(String mainAccount, String subAccount) {
	}
}
