package unnamed;

import com.tencent.mobileqq.scanfu.ipc.ScanFuIPC;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPCConstants;

import eipc.EIPCResult;
import eipc.EIPClientConnectListener;

/** Keeps ScanFuIPC's link state and tells its observers (actionConnect: 0 linked, -102 not). */
public class ScanFuIPCClientConnectListener implements EIPClientConnectListener {
	private final ScanFuIPC ipc;

	public ScanFuIPCClientConnectListener(ScanFuIPC ipc) {
		this.ipc = ipc;
	}

	@Override
	public void connectSuccess() {
		ipc.connected = true;
		ipc.dispatchResult(ScanFuIPCConstants.actionConnect, EIPCResult.createResult(0, null));
	}

	@Override
	public void connectFailed() {
		ipc.connected = false;
		ipc.dispatchResult(ScanFuIPCConstants.actionConnect, EIPCResult.createResult(EIPCResult.CODE_NO_MODULE, null));
	}
}
