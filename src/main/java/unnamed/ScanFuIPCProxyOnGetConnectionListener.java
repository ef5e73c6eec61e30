package unnamed;

import com.tencent.mobileqq.scanfu.ipc.ScanFuIPCConstants;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPCProxy;
import com.tencent.qphone.base.util.QLog;

import eipc.EIPCOnGetConnectionListener;
import eipc.EIPCResult;

/** The main process's scan-fu server hears the tool process link up and go: connected follows it, and its observers are told. */
public class ScanFuIPCProxyOnGetConnectionListener implements EIPCOnGetConnectionListener
{
  private final ScanFuIPCProxy proxy;

  public ScanFuIPCProxyOnGetConnectionListener(ScanFuIPCProxy proxy)
  {
    this.proxy = proxy;
  }

  @Override
  public void onConnectBind(String processName)
  {
    if (QLog.isColorLevel())
      QLog.i("ScanFu_ScanFuIPCProxy", 2, "onConnectBind " + processName);
    this.proxy.connected = true;
    this.proxy.dispatchResult(ScanFuIPCConstants.actionConnectBind, EIPCResult.createResult(0, null));
  }

  @Override
  public void onConnectUnbind(String processName)
  {
    if (QLog.isColorLevel())
      QLog.i("ScanFu_ScanFuIPCProxy", 2, "onConnectUnbind " + processName);
    this.proxy.connected = false;
    this.proxy.dispatchResult(ScanFuIPCConstants.actionConnectBind, EIPCResult.createResult(EIPCResult.CODE_NO_MODULE, null));
  }
}
