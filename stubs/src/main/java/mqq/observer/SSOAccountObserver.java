// Stands in for the messaging platform's single-sign-on observer (part of its SDK, not of this build).
package mqq.observer;

import android.os.Bundle;

/**
 * Told the outcome of a single-sign-on request (a ticket for an account). Sign-in is a server that
 * is not rebuilt, so every request ends in onFailed.
 */
public class SSOAccountObserver {
	/** The request for account failed with the given code. */
	public void onFailed(String account, int ret, int cmd, Bundle data) {
	}
}
