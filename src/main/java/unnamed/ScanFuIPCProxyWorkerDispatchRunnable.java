package unnamed;

import com.tencent.mobileqq.scanfu.ipc.IScanfuAsyncObserver;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPCProxy;

import eipc.EIPCResult;

/** Hands one of the main process's scan-fu results to an observer (posted to the worker thread). */
public class ScanFuIPCProxyWorkerDispatchRunnable implements Runnable
{
  private final ScanFuIPCProxy proxy;
  private final IScanfuAsyncObserver observer;
  private final String action;
  private final EIPCResult result;

  public ScanFuIPCProxyWorkerDispatchRunnable(ScanFuIPCProxy proxy, IScanfuAsyncObserver observer, String action, EIPCResult result)
  {
    this.proxy = proxy;
    this.observer = observer;
    this.action = action;
    this.result = result;
  }

  @Override
  public void run()
  {
    this.observer.onResult(this.action, this.result);
  }
}
