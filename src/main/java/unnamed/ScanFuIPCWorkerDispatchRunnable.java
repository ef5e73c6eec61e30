package unnamed;

import com.tencent.mobileqq.scanfu.ipc.IScanfuAsyncObserver;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPC;

import eipc.EIPCResult;

/** Hands one of ScanFuIPC's results to an observer, on the worker thread (persistent observers). */
public class ScanFuIPCWorkerDispatchRunnable implements Runnable {
	private final ScanFuIPC ipc;
	private final IScanfuAsyncObserver observer;
	private final String action;
	private final EIPCResult result;

	public ScanFuIPCWorkerDispatchRunnable(ScanFuIPC ipc, IScanfuAsyncObserver observer, String action, EIPCResult result) {
		this.ipc = ipc;
		this.observer = observer;
		this.action = action;
		this.result = result;
	}

	@Override
	public void run() {
		observer.onResult(action, result);
	}
}
