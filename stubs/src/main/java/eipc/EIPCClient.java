// Stands in for the platform's inter-process call library (eipc): a process's client end.
package eipc;

import android.os.Bundle;

/**
 * A process's end of the link to the main process's server. The app runs in one process here, so
 * connecting always goes through and calls reach the server's modules directly.
 */
public class EIPCClient {
	private final String processName;
	private volatile boolean connected;

	public EIPCClient(String processName) {
		this.processName = processName;
	}

	public void registerModule(EIPCModule module) {
		EIPCHub.register(module, true);
	}

	public void unRegisterModule(EIPCModule module) {
		EIPCHub.unregister(module, true);
	}

	public void connect(EIPClientConnectListener listener) {
		boolean was = connected;
		connected = true;
		if (listener != null) {
			listener.connectSuccess();
		}
		if (!was) {
			EIPCHub.tellLink(processName, true);
		}
	}

	public void disConnect() {
		if (connected) {
			connected = false;
			EIPCHub.tellLink(processName, false);
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public void addListener(EIPCOnGetConnectionListener listener) {
		EIPCHub.addListener(listener);
	}

	public void removeListener(EIPCOnGetConnectionListener listener) {
		EIPCHub.removeListener(listener);
	}

	/** Calls a module of the server and answers what it returns at once (null if it answers later). */
	public EIPCResult callServer(String module, String action, Bundle params) {
		return EIPCHub.call(module, action, params, null);
	}

	/** Calls a module of the server; its answer goes to callback. */
	public void callServer(String module, String action, Bundle params, EIPCResultCallback callback) {
		EIPCHub.call(module, action, params, callback);
	}
}
