/*
 * Runnable that clears one status bit on a VoiceIntroView's voice icon and redraws the view from a
 * Card, showing a toast when its flag is false.
 */
package unnamed;

import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.widget.VoiceIntroView;

public class VoiceRefreshTask
  implements Runnable
{
  final Card card;
  final boolean showToast;
  final VoiceIntroView view;
  
  public VoiceRefreshTask(VoiceIntroView paramVoiceIntroView, Card paramCard, boolean paramBoolean)
  {
    this.view = paramVoiceIntroView;
    this.card = paramCard;
    this.showToast = paramBoolean;
  }
  
  public void run()
  {
    // Clears only the bit with value 4 and keeps the rest. For example, status 7 becomes 3.
    this.view.voiceIcon.status = (this.view.voiceIcon.status & 0xFFFFFFFB);
    this.view.refresh(this.card);
    // The toast is shown only when the constructor flag is false.
    if (!this.showToast) {
      this.view.toastNotifier.showToast(2131494782, 1);
    }
  }
}
