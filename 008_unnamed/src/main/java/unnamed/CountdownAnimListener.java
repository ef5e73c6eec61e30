/*
 * Scale animation listener for the countdown. When the animation ends it sets the control to state
 * 2, asks the match listener to re-match with arguments 3 and 5, and hides the countdown view.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.ui.CountdownCtrl;
import com.tencent.mobileqq.nearbyvideochat.ui.ScaleAnimView$AnimListener;
import com.tencent.qphone.base.util.QLog;

public class CountdownAnimListener
  implements ScaleAnimView$AnimListener
{
  final CountdownCtrl ctrl;

  public CountdownAnimListener(CountdownCtrl paramCountdownCtrl)
  {
    this.ctrl = paramCountdownCtrl;
  }
  
  @Override
  public void onAnimEnd()
  {
    if (QLog.isColorLevel()) {
      QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "onAnimEnd, reMatch");
    }
    this.ctrl.setState(2);
    this.ctrl.matchListener.reMatch(3, 5);
    // 8 is View.GONE, so the view also stops taking layout space.
    this.ctrl.countdownView.setVisibility(8);
  }
}
