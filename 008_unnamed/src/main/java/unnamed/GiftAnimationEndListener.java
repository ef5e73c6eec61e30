/*
 * One-shot listener for the end of a gift animation in a given room. It unregisters itself from
 * the animation manager. When the finished animation belongs to its room, it takes the next
 * pending gift from the video controller and schedules GiftShowTask to add it one second later.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.data.MessageForNearbyVideoGift;
import com.tencent.mobileqq.troop.utils.AIOAnimationControlManager;
import com.tencent.qphone.base.util.QLog;

class GiftAnimationEndListener
  implements AIOAnimationControlManager.OnAnimationPlayEndListener
{
  final VideoChatController controller;
  final AIOAnimationControlManager animationManager;
  final String roomId;

  GiftAnimationEndListener(VideoChatController paramVideoChatController, AIOAnimationControlManager paramAIOAnimationControlManager, String paramString)
  {
    this.controller = paramVideoChatController;
    this.animationManager = paramAIOAnimationControlManager;
    this.roomId = paramString;
  }
  
  @Override
  public void onPlayEnd(String paramString1, String paramString2)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGZM6AwKqgcM3Kkitw3y+zY0hydKkPY2NOOxy2bVG8E3K1TIk4noffmyC+rmJGVA+EuKFTAeA65a1L8t0tRWBfqa1mUDi1OoKnaTLJOAq9rzjjXoKLSbKiwvJC6c0T23YdsTinDPeGpXi96X6AwMl6N");
    // Clearing the manager's listener first means later animation ends are not delivered here; the
    // next gift needs a new listener registered.
    this.animationManager.playEndListener = null;
    // Ends for other rooms are ignored, so a pending gift is taken only for this listener's room.
    if (paramString1.equals(this.roomId))
    {
      MessageForNearbyVideoGift localGift = this.controller.activity.videoController.pollPendingGift();
      // If no gift is pending, nothing is scheduled and the chain stops here.
      if (localGift != null) {
        this.controller.activity.app.getHandler().postDelayed(new GiftShowTask(this, localGift), 1000L);
      }
      if (QLog.isColorLevel()) {
        QLog.d("AVActivityQ.nearby.video_chatQ.nearby.video_chat.gift.gift_animation", 2, new StringBuilder().append("onPlayEnd, roomId:").append(this.roomId).append(", hasGifts:").append(localGift != null).toString());
      }
    }
  }
}
