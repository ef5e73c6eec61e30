package unnamed;

import android.os.Bundle;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.portal.ScanDataTransferManager;
import com.tencent.mobileqq.qipc.QIPCModule;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPCConstants;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPCProxy;
import com.tencent.qphone.base.util.QLog;

import eipc.EIPCResult;

/**
 * The main process's scan-fu module, which the tool process calls: the activity's resources are
 * answered at once (ScanFuIPCProxy.buildScanFuResult); a grab, a count of the packets left and a
 * visit report go to the data manager (196), whose answers come back to the tool process later.
 */
public class ScanFuIPCServerModule extends QIPCModule
{
  private final ScanFuIPCProxy proxy;

  public ScanFuIPCServerModule(ScanFuIPCProxy proxy, String name)
  {
    super(name);
    this.proxy = proxy;
  }

  @Override
  public EIPCResult onCall(String action, Bundle params, int callbackId)
  {
    if (QLog.isColorLevel())
      QLog.i("ScanFu_ScanFuIPCProxy", 2, "onCall " + action);
    Bundle data = params != null ? params : new Bundle();
    int portId = data.getInt("scanfu_port_id", -1);
    if (ScanFuIPCConstants.actionQueryCommonResource.equals(action))
      return this.proxy.buildScanFuResult(data, portId);
    ScanDataTransferManager manager = (ScanDataTransferManager)BaseApplicationImpl.sApplication.getRuntime().getManager(196);
    if (manager == null)
      return EIPCResult.createResult(EIPCResult.CODE_NO_MODULE, null);
    if (ScanFuIPCConstants.actionGrabHongbao.equals(action))
    {
      manager.grabHongBao(portId);
    }
    else if (ScanFuIPCConstants.actionFetchRemain.equals(action))
    {
      manager.requestRemainPack(portId);
    }
    else if (ScanFuIPCConstants.actionSendReport.equals(action))
    {
      manager.grabRedPack(portId, data.getInt("scanfu_result_staytime"), data.getLong("scanfu_result_timestamp"), data.getInt("scanfu_result_identity_count"), data.getInt("scanfu_result_identity_succ_count"), data.getInt("scanfu_result_identity_fail_count"), data.getInt("scanfu_result_identity_succ_ave_time"), data.getInt("scanfu_result_identity_fail_ave_time"), data.getInt("scanfu_result_play_count"), parseInt(data.getString("scanfu_result_is_bingo_limit_report")));
    }
    return EIPCResult.createResult(0, null);
  }

  private static int parseInt(String text)
  {
    try
    {
      return text == null ? 0 : Integer.parseInt(text);
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }
}
