/*
 * Protocol observer that reconciles the local countdown timer with the server's record of added
 * time. It parses the response and checks that the server room matches the app's current room.
 * When the timer is in status 2, it adds the time the local side is missing. Errors and parse
 * failures only log and end the handler.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.biz.ProtoUtils;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.nearbyvideochat.util.VideoChatTimer;
import com.tencent.qphone.base.util.QLog;

import tencent.im.oidb.cmd0xa14.cmd0xa14$RspBody;
import tencent.im.oidb.room.room$RoomInfo;

public final class CheckCountdownObserver
  extends ProtoUtils.AppProtocolObserver
{
  final NearbyVideoAppInterface app;

  public CheckCountdownObserver(NearbyVideoAppInterface paramNearbyVideoAppInterface)
  {
    super();
    this.app = paramNearbyVideoAppInterface;
  }
  
  @Override
  public void onResult(int paramInt, byte[] paramArrayOfByte, Bundle paramBundle)
  {
    if (QLog.isColorLevel()) {
      QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, new StringBuilder().append("handleCheckCountDownTime errCode=").append(paramInt).append(", data.len=").append(paramArrayOfByte == null ? 0 : paramArrayOfByte.length).toString());
    }
    // A non-zero error code or missing data ends handling before any parsing.
    if ((paramInt != 0) || (paramArrayOfByte == null)) {
      return;
    }
    try
    {
      cmd0xa14$RspBody localRspBody = new cmd0xa14$RspBody();
      localRspBody.mergeFrom(paramArrayOfByte);
      room$RoomInfo localRoomInfo = (room$RoomInfo)localRspBody.msg_room.get();
      room$RoomInfo currentRoom = this.app.getRoomState().currentRoom;
      String str1 = localRoomInfo.str_room_id.get();
      String str2;
      // Without a current room the local id is empty, which fails the empty check below and skips
      // syncing.
      if (currentRoom == null) {
        str2 = "";
      } else {
        str2 = currentRoom.str_room_id.get();
      }
      if (QLog.isColorLevel()) {
        QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, new StringBuilder().append("handleCheckCountDownTime, localRoomId=").append(str2).append(", serverRoomId=").append(str1).toString());
      }
      // Both ids must be non-empty and equal, so a response for another room cannot change the
      // current timer.
      if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(str2)) && (str2.equals(str1)))
      {
        VideoChatTimer localTimer = this.app.getRoomState().getTimer();
        if (localTimer.getStatus() == 2)
        {
          // The difference is the server total minus the timer's own added time; e.g. 30 on the
          // server against 15 locally gives 15.
          int i = localRoomInfo.int32_total_add_duration.get();
          int j = localTimer.getAddedTime();
          int k = i - j;
          if (QLog.isColorLevel()) {
            QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, new StringBuilder().append("handleCheckCountDownTime, serverTotalAddedTime=").append(i).append(", localTotalAddedTime=").append(j).toString());
          }
          // only catch up when the server is ahead by more than 9
          if ((i > 0) && (k > 9)) {
            // A difference of 9 or less is ignored, e.g. 20 against 12 gives 8 and adds nothing,
            // and a server total of 0 never adds time.
            localTimer.addTime(k);
          }
        }
      }
    }
    catch (Exception localException)
    {
      // Any exception from parsing or reading the fields is swallowed here and logged as a
      // warning.
      if (QLog.isColorLevel()) {
        QLog.w("NearbyVideoCountdown.CountdownCtrl", 2, "handleCheckCountDownTime. exception:" + localException);
      }
    }
  }
}
