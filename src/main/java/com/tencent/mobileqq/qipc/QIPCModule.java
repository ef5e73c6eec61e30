package com.tencent.mobileqq.qipc;

import eipc.EIPCModule;

/** A named handler of the app's calls between its processes; see QIPCClientHelper. */
public abstract class QIPCModule extends EIPCModule {
	public QIPCModule(String name) {
		super(name);
	}
}
