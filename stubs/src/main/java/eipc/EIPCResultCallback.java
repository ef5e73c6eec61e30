// Stands in for the platform's inter-process call library (eipc): the answer to an async call.
package eipc;

/** Told the answer of a call made without waiting for it. */
public interface EIPCResultCallback {
	void onCallback(EIPCResult result);
}
