// Stands in for the platform's inter-process call library (eipc): the main process's server end.
package eipc;

import android.os.Bundle;

/**
 * The main process's end of the links to the other processes. The app runs in one process here,
 * so a call to a client process's module reaches that module directly.
 */
public class EIPCServer {
	public void registerModule(EIPCModule module) {
		EIPCHub.register(module);
	}

	public void unRegisterModule(EIPCModule module) {
		EIPCHub.unregister(module);
	}

	public void addListener(EIPCOnGetConnectionListener listener) {
		EIPCHub.addListener(listener);
	}

	public void removeListener(EIPCOnGetConnectionListener listener) {
		EIPCHub.removeListener(listener);
	}

	/** Calls a module of the named client process and answers what it returns at once. */
	public EIPCResult callClient(String processName, String module, String action, Bundle params) {
		return EIPCHub.call(module, action, params, null, true);
	}

	/** Calls a module of the named client process; its answer goes to callback. */
	public void callClient(String processName, String module, String action, Bundle params,
			EIPCResultCallback callback) {
		EIPCHub.call(module, action, params, callback, true);
	}
}
