/*
 * Playback-completion callback that tears down a two-person room when the played sound finishes,
 * in a fixed order: release, announce, end, reset, clear flags.
 */
package unnamed;

import android.media.MediaPlayer;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.qphone.base.util.QLog;

public class CloseDoubleVideoListener
  implements MediaPlayer.OnCompletionListener
{
  final VideoController controller;
  
  public CloseDoubleVideoListener(VideoController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onCompletion(MediaPlayer player)
  {
    if (QLog.isColorLevel()) {
      QLog.d(VideoController.TAG, 2, "onCompletion onClose");
    }
    boolean isDoubleRoom = this.controller.getRoomInfo().isDoubleRoom;
    if (isDoubleRoom)
    {
      if (player != null) {
        player.release();
      }
      // The room id is read before endSession and reset. It is sent as a string in event 28 with
      // true, then as a long to endSession with type 3.
      long roomId = this.controller.getRoomInfo().roomId;
      this.controller.appRuntime.notifyEvent(new Object[] { Integer.valueOf(28), String.valueOf(roomId), Boolean.valueOf(true) });
      this.controller.endSession(3, roomId, 0, new int[0]);
      this.controller.reset();
      // The two flags are cleared only after reset() returns, on whatever room info getRoomInfo()
      // returns at that point.
      this.controller.getRoomInfo().isDoubleRoom = false;
      this.controller.getRoomInfo().switching = false;
    }
    else if (QLog.isColorLevel())
    {
      // Outside a double room, the only effect is this log line at debug level.
      QLog.e(VideoController.TAG, 2, "mOnCloseDoubleVideoMeetingListener-->Is not in doubleMeetingRoom");
    }
  }
}
