/*
 * Click handler that toggles the activity's popup, creating it the first time it is needed.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class PopupToggleListener
  implements View.OnClickListener
{
  final NearPeopleActivity activity;

  public PopupToggleListener(NearPeopleActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // initPopup must leave popupWindow non-null, since the following line dereferences it.
    if (this.activity.popupWindow == null) {
      this.activity.initPopup();
    }
    if (this.activity.popupWindow.isShowing())
    {
      this.activity.dismissPopup();
      return;
    }
    this.activity.onPopupOpen();
    DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
    int i = this.activity.getPopupOffset();
    // The top padding is the popup offset minus 4 dp. For example, an offset of 120 at density 2.0
    // gives 120 − 8 = 112 px.
    int k = (int)(4.0F * metrics.density);
    this.activity.popupWindow.getContentView().setPadding(0, i - k, 0, 0);
    // 80 is Gravity.BOTTOM; the popup is anchored to the window's decor view with no x or y
    // offset.
    this.activity.popupWindow.showAtLocation(this.activity.getWindow().getDecorView(), 80, 0, 0);
  }
}
