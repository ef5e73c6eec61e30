package unnamed;

import com.tencent.mobileqq.scanfu.ipc.ScanFuIPC;
import com.tencent.qphone.base.util.QLog;

import eipc.EIPCResult;
import eipc.EIPCResultCallback;

/** The answer of one of ScanFuIPC's calls made without waiting: logged. */
public class ScanFuIPCResultCallback implements EIPCResultCallback {
	private final ScanFuIPC ipc;

	public ScanFuIPCResultCallback(ScanFuIPC ipc) {
		this.ipc = ipc;
	}

	@Override
	public void onCallback(EIPCResult result) {
		if (QLog.isColorLevel())
			QLog.i("ScanFu_TOOL_CLIENT", 2, "onCallback " + result + " connected=" + ipc.connected);
	}
}
