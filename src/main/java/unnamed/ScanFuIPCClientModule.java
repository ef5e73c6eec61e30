package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.qipc.QIPCModule;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPC;

import eipc.EIPCResult;

/** The tool process's scan-fu module: a call from the server (a grab or remaining-packs result) goes to ScanFuIPC's observers. */
public class ScanFuIPCClientModule extends QIPCModule {
	private final ScanFuIPC ipc;

	public ScanFuIPCClientModule(ScanFuIPC ipc, String name) {
		super(name);
		this.ipc = ipc;
	}

	@Override
	public EIPCResult onCall(String action, Bundle params, int callbackId) {
		ipc.dispatchResult(action, EIPCResult.createResult(0, params));
		return EIPCResult.createResult(0, null);
	}
}
