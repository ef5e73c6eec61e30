package unnamed;

import com.tencent.mobileqq.scanfu.ipc.ScanFuIPCProxy;
import com.tencent.qphone.base.util.QLog;

import eipc.EIPCResult;
import eipc.EIPCResultCallback;

/** The tool process's answer to a result the main process's scan-fu server sent it: logged only. */
public class ScanFuIPCProxyResultCallback implements EIPCResultCallback
{
  private final ScanFuIPCProxy proxy;

  public ScanFuIPCProxyResultCallback(ScanFuIPCProxy proxy)
  {
    this.proxy = proxy;
  }

  @Override
  public void onCallback(EIPCResult result)
  {
    if (QLog.isColorLevel())
      QLog.i("ScanFu_ScanFuIPCProxy", 2, "onCallback " + result + " connected=" + this.proxy.connected);
  }
}
