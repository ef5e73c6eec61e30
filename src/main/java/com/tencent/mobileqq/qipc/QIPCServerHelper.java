package com.tencent.mobileqq.qipc;

import android.os.Bundle;

import eipc.EIPCResultCallback;
import eipc.EIPCServer;

/** The main process's server of the app's calls between processes: its modules and its calls out. */
public class QIPCServerHelper {
	private static QIPCServerHelper sInstance;
	private final EIPCServer server = new EIPCServer();

	public static synchronized QIPCServerHelper getInstance() {
		if (sInstance == null) {
			sInstance = new QIPCServerHelper();
		}
		return sInstance;
	}

	public EIPCServer getServer() {
		return server;
	}

	/** Makes the module callable by the client processes. */
	public void register(QIPCModule module) {
		server.registerModule(module);
	}

	/** Calls a module of the named client process; its answer goes to callback. */
	public void callClient(String processName, String module, String action, Bundle params,
			EIPCResultCallback callback) {
		server.callClient(processName, module, action, params, callback);
	}
}
