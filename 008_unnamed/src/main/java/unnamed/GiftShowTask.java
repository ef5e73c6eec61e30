/*
 * Delayed task scheduled by GiftAnimationEndListener. It adds the queued gift to the video
 * controller under that listener's room id once the previous animation has ended.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.data.MessageForNearbyVideoGift;

class GiftShowTask
  implements Runnable
{
  final GiftAnimationEndListener listener;
  final MessageForNearbyVideoGift gift;

  GiftShowTask(GiftAnimationEndListener paramGiftAnimationEndListener, MessageForNearbyVideoGift paramMessageForNearbyVideoGift)
  {
    this.listener = paramGiftAnimationEndListener;
    this.gift = paramMessageForNearbyVideoGift;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGZM6AwKqgcM3Kkitw3y+zY0hydKkPY2NOOxy2bVG8E3K1TIk4noffmyC+rmJGVA+EuKFTAeA65a1L8t0tRWBfqa1mUDi1OoKnaTLJOAq9rzjjXoKLSbKiwvJC6c0T23YdsTinDPeGpXmexnFPGKVngE16hG3nd6v1KX5gs+HB5t4N3kyD49pwj");
    // The room id comes from the listener, not the gift, so the gift lands in the room whose
    // animation just finished.
    this.listener.controller.activity.videoController.addGift(this.listener.roomId, this.gift);
  }
}
