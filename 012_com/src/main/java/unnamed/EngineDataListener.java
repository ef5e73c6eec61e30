/*
 * Routes socket data events by command id. Incoming data goes to the file-option, user-info,
 * heartbeat or switch-phone logic held by the engine. Finished requests, progress and finished
 * data become calls on the engine's listener. Each target is null-checked, so a missing one drops
 * the event silently. A command id that matches no branch is ignored.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.WifiTransferEngine;
import com.tencent.huanji.wifihotspot.wifisocket.IWifiSocketDataListener;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.jce.FileOption;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchPhoneInfo;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

public class EngineDataListener
  implements IWifiSocketDataListener
{
  final WifiTransferEngine engine;

  public EngineDataListener(WifiTransferEngine paramWifiTransferEngine)
  {
    this.engine = paramWifiTransferEngine;
  }
  
  @Override
  public void onRequestFinished(WifiSocketSession paramWifiSocketSession, WifiSocketRequest paramWifiSocketRequest)
  {
    // For a finished FileOption request, only option type 3 is reported. It is reported as status
    // 3, with the file's id, path, type and session id.
    if (paramWifiSocketRequest.getCmdId() == ClientWifiCmd.FileOption.value())
    {
      if (WifiTransferEngine.getListener(this.engine) != null)
      {
        // The cast relies on a FileOption command id always carrying a FileOption struct; any
        // other struct here throws ClassCastException.
        FileOption localFileOption = (FileOption)paramWifiSocketRequest.getStruct();
        if (localFileOption.optionType == 3) {
          WifiTransferEngine.getListener(this.engine).onTransferStatusChanged(localFileOption.fileId, localFileOption.filePath, localFileOption.fileType, localFileOption.sessionId, (byte)3);
        }
      }
    }
    else if (paramWifiSocketRequest.getCmdId() == ClientWifiCmd.SwitchPhoneInfo.value())
    {
      // Unlike the FileOption branch, this cast runs before the listener check, so it happens even
      // when no listener is set.
      SwitchPhoneInfo localSwitchPhoneInfo = (SwitchPhoneInfo)paramWifiSocketRequest.getStruct();
      if ((WifiTransferEngine.getListener(this.engine) != null) && (localSwitchPhoneInfo.optionType == 3)) {
        WifiTransferEngine.getListener(this.engine).onTransferFinished();
      }
    }
  }
  
  @Override
  public void onRequestProgress(WifiSocketSession paramWifiSocketSession, WifiSocketRequest paramWifiSocketRequest, String paramString, long paramLong1, long paramLong2, float paramFloat)
  {
    if (WifiTransferEngine.getListener(this.engine) != null) {
      // Send progress is forwarded for any command id, while receive progress below is limited to
      // FileOption data.
      WifiTransferEngine.getListener(this.engine).onFileSendProgress(paramString, paramLong1, paramLong2, paramFloat);
    }
  }
  
  @Override
  public void onDataReceived(WifiSocketSession paramWifiSocketSession, ClientWifiSocketData paramClientWifiSocketData)
  {
    if (paramClientWifiSocketData.getCmdId() == ClientWifiCmd.FileOption.value())
    {
      if (WifiTransferEngine.getFileOptionLogic(this.engine) != null) {
        // The engine and its current role go to the file-option logic along with the session and
        // data, so the role is read at dispatch time.
        WifiTransferEngine.getFileOptionLogic(this.engine).handleOption(paramWifiSocketSession, paramClientWifiSocketData, this.engine, WifiTransferEngine.getRole(this.engine));
      }
    }
    else if (paramClientWifiSocketData.getCmdId() == ClientWifiCmd.UserInfo.value())
    {
      if (WifiTransferEngine.getOnlineUsersLogic(this.engine) != null) {
        WifiTransferEngine.getOnlineUsersLogic(this.engine).handleUserOption(paramWifiSocketSession, paramClientWifiSocketData, this.engine, WifiTransferEngine.getRole(this.engine));
      }
    }
    else if (paramClientWifiSocketData.cmdId == ClientWifiCmd.Heartbeat.value())
    {
      if (WifiTransferEngine.getHeartbeatLogic(this.engine) != null) {
        // The heartbeat logic is given the session's description rather than the session itself.
        WifiTransferEngine.getHeartbeatLogic(this.engine).receiveHeartbeat(paramWifiSocketSession.description);
      }
    }
    else if ((paramClientWifiSocketData.cmdId == ClientWifiCmd.SwitchPhoneInfo.value()) && (WifiTransferEngine.getSwitchPhoneLogic(this.engine) != null))
    {
      WifiTransferEngine.getSwitchPhoneLogic(this.engine).handleSwitchData(paramWifiSocketSession, paramClientWifiSocketData, this.engine, WifiTransferEngine.getRole(this.engine));
    }
  }
  
  @Override
  public void onDataFinished(WifiSocketSession paramWifiSocketSession, ClientWifiSocketData paramClientWifiSocketData, String paramString)
  {
    // For FileOption data, the finishing text is passed to the listener's onUserRemoved.
    if ((paramClientWifiSocketData.getCmdId() == ClientWifiCmd.FileOption.value()) && (WifiTransferEngine.getListener(this.engine) != null)) {
      WifiTransferEngine.getListener(this.engine).onUserRemoved(paramString);
    }
  }
  
  @Override
  public void onDataProgress(WifiSocketSession paramWifiSocketSession, ClientWifiSocketData paramClientWifiSocketData, String paramString, long paramLong1, long paramLong2, float paramFloat)
  {
    // Receive progress reaches the listener only for FileOption data.
    if ((paramClientWifiSocketData.getCmdId() == ClientWifiCmd.FileOption.value()) && (WifiTransferEngine.getListener(this.engine) != null)) {
      WifiTransferEngine.getListener(this.engine).onFileReceiveProgress(paramString, paramLong1, paramLong2, paramFloat);
    }
  }
}
