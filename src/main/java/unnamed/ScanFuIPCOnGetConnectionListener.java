package unnamed;

import com.tencent.mobileqq.scanfu.ipc.ScanFuIPC;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPCConstants;

import eipc.EIPCOnGetConnectionListener;
import eipc.EIPCResult;

/** Tells ScanFuIPC's observers when the link to the server is bound (actionConnectBind 0) or lost (-102). */
public class ScanFuIPCOnGetConnectionListener implements EIPCOnGetConnectionListener {
	private final ScanFuIPC ipc;

	public ScanFuIPCOnGetConnectionListener(ScanFuIPC ipc) {
		this.ipc = ipc;
	}

	@Override
	public void onConnectBind(String processName) {
		ipc.dispatchResult(ScanFuIPCConstants.actionConnectBind, EIPCResult.createResult(0, null));
	}

	@Override
	public void onConnectUnbind(String processName) {
		ipc.connected = false;
		ipc.dispatchResult(ScanFuIPCConstants.actionConnectBind, EIPCResult.createResult(EIPCResult.CODE_NO_MODULE, null));
	}
}
