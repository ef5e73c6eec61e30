// Stands in for the platform's inter-process call library (eipc): the link between processes.
package eipc;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app runs in one process here, so client and server share this hub: a call goes straight to
 * the module of its name on the side it is made to (the server's modules for callServer, the
 * clients' for callClient), or to the other side's module of that name when that side has none.
 */
final class EIPCHub {
	private static final String TAG = "EIPCHub";
	private static final HashMap<String, EIPCModule> modules = new HashMap<String, EIPCModule>();
	private static final HashMap<String, EIPCModule> clientModules = new HashMap<String, EIPCModule>();
	private static final HashMap<Integer, EIPCResultCallback> pending = new HashMap<Integer, EIPCResultCallback>();
	private static final List<EIPCOnGetConnectionListener> listeners = new ArrayList<EIPCOnGetConnectionListener>();
	private static final AtomicInteger nextId = new AtomicInteger(1);

	private EIPCHub() {
	}

	static void register(EIPCModule module) {
		register(module, false);
	}

	/** Adds a module of the server, or (client set) of a client process. */
	static void register(EIPCModule module, boolean client) {
		if (module == null) {
			return;
		}
		synchronized (modules) {
			(client ? clientModules : modules).put(module.name, module);
		}
	}

	static void unregister(EIPCModule module) {
		unregister(module, false);
	}

	static void unregister(EIPCModule module, boolean client) {
		if (module == null) {
			return;
		}
		synchronized (modules) {
			HashMap<String, EIPCModule> table = client ? clientModules : modules;
			if (table.get(module.name) == module) {
				table.remove(module.name);
			}
		}
	}

	/** Calls the named module of the server; the answer, if any comes, goes to callback (which may be null). */
	static EIPCResult call(String moduleName, String action, Bundle params, EIPCResultCallback callback) {
		return call(moduleName, action, params, callback, false);
	}

	/** Calls the named module of the server, or (toClient set) of the client processes. */
	static EIPCResult call(String moduleName, String action, Bundle params, EIPCResultCallback callback, boolean toClient) {
		EIPCModule module;
		synchronized (modules) {
			module = (toClient ? clientModules : modules).get(moduleName);
			if (module == null) {
				module = (toClient ? modules : clientModules).get(moduleName);
			}
		}
		if (module == null) {
			EIPCResult r = EIPCResult.createResult(EIPCResult.CODE_NO_MODULE, null);
			if (callback != null) {
				callback.onCallback(r);
			}
			return r;
		}
		int id = nextId.getAndIncrement();
		if (callback != null) {
			synchronized (pending) {
				pending.put(id, callback);
			}
		}
		EIPCResult r;
		try {
			r = module.onCall(action, params, id);
		} catch (RuntimeException e) {
			Log.e(TAG, "module " + moduleName + " failed on " + action, e);
			r = EIPCResult.createExceptionResult(e);
		}
		if (r != null) {
			deliver(id, r);
		}
		return r;
	}

	static void deliver(int callbackId, EIPCResult result) {
		EIPCResultCallback callback;
		synchronized (pending) {
			callback = pending.remove(callbackId);
		}
		if (callback != null) {
			callback.onCallback(result);
		}
	}

	static void addListener(EIPCOnGetConnectionListener l) {
		synchronized (listeners) {
			if (l != null && !listeners.contains(l)) {
				listeners.add(l);
			}
		}
	}

	static void removeListener(EIPCOnGetConnectionListener l) {
		synchronized (listeners) {
			listeners.remove(l);
		}
	}

	static void tellLink(String processName, boolean bound) {
		List<EIPCOnGetConnectionListener> copy;
		synchronized (listeners) {
			copy = new ArrayList<EIPCOnGetConnectionListener>(listeners);
		}
		for (EIPCOnGetConnectionListener l : copy) {
			if (bound) {
				l.onConnectBind(processName);
			} else {
				l.onConnectUnbind(processName);
			}
		}
	}
}
