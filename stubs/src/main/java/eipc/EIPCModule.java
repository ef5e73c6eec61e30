// Stands in for the platform's inter-process call library (eipc): a named handler of calls.
package eipc;

import android.os.Bundle;

/**
 * A named handler of calls. It answers a call by returning its result from onCall, or later by
 * callbackResult with the call's id.
 */
public abstract class EIPCModule {
	public final String name;

	public EIPCModule(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Handles one call; answers now with a result, or null to answer later by callbackResult. */
	public abstract EIPCResult onCall(String action, Bundle params, int callbackId);

	/** Answers the call of the given id; the caller's callback, if it left one, is told. */
	public void callbackResult(int callbackId, EIPCResult result) {
		EIPCHub.deliver(callbackId, result);
	}
}
