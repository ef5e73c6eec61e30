package com.tencent.mobileqq.qipc;

import android.os.Bundle;

import eipc.EIPCClient;
import eipc.EIPCResultCallback;

import mqq.app.MobileQQ;

/** This process's client of the app's calls between processes: its modules and its calls out. */
public class QIPCClientHelper {
	private static QIPCClientHelper sInstance;
	private final EIPCClient client;

	private QIPCClientHelper() {
		client = new EIPCClient(MobileQQ.getProcessName());
	}

	public static synchronized QIPCClientHelper getInstance() {
		if (sInstance == null) {
			sInstance = new QIPCClientHelper();
		}
		return sInstance;
	}

	public EIPCClient getClient() {
		return client;
	}

	/** Makes the module callable by the other side. */
	public void register(QIPCModule module) {
		client.registerModule(module);
	}

	/** Calls a module of the server; its answer goes to callback. */
	public void callServer(String module, String action, Bundle params, EIPCResultCallback callback) {
		client.callServer(module, action, params, callback);
	}
}
