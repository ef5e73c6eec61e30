/*
 * Runnable that closes the given popup window when run. It checks isShowing first, so a popup
 * already closed earlier is not dismissed again.
 */
package unnamed;

import android.widget.PopupWindow;

import com.tencent.mobileqq.nearbyvideochat.ui.CountdownCtrl;

public class PopupDismissTask
  implements Runnable
{
  final CountdownCtrl ctrl;
  final PopupWindow popupWindow;

  public PopupDismissTask(CountdownCtrl paramCountdownCtrl, PopupWindow paramPopupWindow)
  {
    this.ctrl = paramCountdownCtrl;
    this.popupWindow = paramPopupWindow;
  }
  
  @Override
  public void run()
  {
    if (this.popupWindow.isShowing()) {
      this.popupWindow.dismiss();
    }
  }
}
