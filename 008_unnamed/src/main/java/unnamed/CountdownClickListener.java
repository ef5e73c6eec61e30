/*
 * Click listener that forwards a countdown view click to the control's callback; with no callback
 * set, the click is ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.nearbyvideochat.ui.CountdownCtrl;

public class CountdownClickListener
  implements View.OnClickListener
{
  final CountdownCtrl ctrl;

  public CountdownClickListener(CountdownCtrl paramCountdownCtrl)
  {
    this.ctrl = paramCountdownCtrl;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.ctrl.callback != null) {
      this.ctrl.callback.onCountdownClicked();
    }
  }
}
