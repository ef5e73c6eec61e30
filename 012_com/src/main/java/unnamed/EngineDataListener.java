package unnamed;

import com.tencent.huanji.wifihotspot.WifiTransferEngine;
import com.tencent.huanji.wifihotspot.wifisocket.IWifiSocketDataListener;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.jce.FileOption;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchPhoneInfo;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

/**
 * Routes request and data events from the socket layer to the engine's logic objects and listener,
 * keyed on command id.
 */
public class EngineDataListener
  implements IWifiSocketDataListener
{
  final WifiTransferEngine engine;

  public EngineDataListener(WifiTransferEngine transferEngine)
  {
    this.engine = transferEngine;
  }
  
  @Override
  public void onRequestFinished(WifiSocketSession session, WifiSocketRequest request)
  {
    // A finished FileOption request reports file state 3 only when its optionType is 3; other
    // option types are ignored.
    if (request.getCmdId() == ClientWifiCmd.FileOption.value())
    {
      if (WifiTransferEngine.getListener(this.engine) != null)
      {
        // The body cast relies on the command id; a FileOption command carrying another body type
        // would throw ClassCastException.
        FileOption fileOption = (FileOption)request.getStruct();
        if (fileOption.optionType == 3) {
          WifiTransferEngine.getListener(this.engine).onTransferStatusChanged(fileOption.fileId, fileOption.filePath, fileOption.fileType, fileOption.sessionId, (byte)3);
        }
      }
    }
    else if (request.getCmdId() == ClientWifiCmd.SwitchPhoneInfo.value())
    {
      SwitchPhoneInfo switchPhoneInfo = (SwitchPhoneInfo)request.getStruct();
      // Only a SwitchPhoneInfo whose optionType is 3 signals that the phone switch has finished.
      if ((WifiTransferEngine.getListener(this.engine) != null) && (switchPhoneInfo.optionType == 3)) {
        WifiTransferEngine.getListener(this.engine).onTransferFinished();
      }
    }
  }
  
  @Override
  public void onRequestProgress(WifiSocketSession session, WifiSocketRequest request, String filePath, long offset, long fileSize, float progress)
  {
    if (WifiTransferEngine.getListener(this.engine) != null) {
      // Send progress is forwarded for every command, unlike receive progress, which is limited to
      // FileOption.
      WifiTransferEngine.getListener(this.engine).onFileSendProgress(filePath, offset, fileSize, progress);
    }
  }
  
  @Override
  public void onDataReceived(WifiSocketSession session, ClientWifiSocketData data)
  {
    // Each incoming command goes to exactly one logic object, and is dropped silently when that
    // logic is null or the id is unknown.
    if (data.getCmdId() == ClientWifiCmd.FileOption.value())
    {
      if (WifiTransferEngine.getFileOptionLogic(this.engine) != null) {
        WifiTransferEngine.getFileOptionLogic(this.engine).handleOption(session, data, this.engine, WifiTransferEngine.getRole(this.engine));
      }
    }
    else if (data.getCmdId() == ClientWifiCmd.UserInfo.value())
    {
      if (WifiTransferEngine.getOnlineUsersLogic(this.engine) != null) {
        WifiTransferEngine.getOnlineUsersLogic(this.engine).handleUserOption(session, data, this.engine, WifiTransferEngine.getRole(this.engine));
      }
    }
    else if (data.cmdId == ClientWifiCmd.Heartbeat.value())
    {
      if (WifiTransferEngine.getHeartbeatLogic(this.engine) != null) {
        // The session description serves as the key for tracking heartbeats.
        WifiTransferEngine.getHeartbeatLogic(this.engine).receiveHeartbeat(session.description);
      }
    }
    else if ((data.cmdId == ClientWifiCmd.SwitchPhoneInfo.value()) && (WifiTransferEngine.getSwitchPhoneLogic(this.engine) != null))
    {
      WifiTransferEngine.getSwitchPhoneLogic(this.engine).handleSwitchData(session, data, this.engine, WifiTransferEngine.getRole(this.engine));
    }
  }
  
  @Override
  public void onDataFinished(WifiSocketSession session, ClientWifiSocketData data, String filePath)
  {
    // Only FileOption data raises receive events; other commands finish without notice.
    if ((data.getCmdId() == ClientWifiCmd.FileOption.value()) && (WifiTransferEngine.getListener(this.engine) != null)) {
      WifiTransferEngine.getListener(this.engine).onUserRemoved(filePath);
    }
  }
  
  @Override
  public void onDataProgress(WifiSocketSession session, ClientWifiSocketData data, String filePath, long offset, long fileSize, float progress)
  {
    if ((data.getCmdId() == ClientWifiCmd.FileOption.value()) && (WifiTransferEngine.getListener(this.engine) != null)) {
      WifiTransferEngine.getListener(this.engine).onFileReceiveProgress(filePath, offset, fileSize, progress);
    }
  }
}
