/*
 * Touch listener that closes the popup on every touch event and returns false, so the event is not
 * consumed and the touched view still handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class TouchDismissListener
  implements View.OnTouchListener
{
  final NearPeopleActivity activity;

  public TouchDismissListener(NearPeopleActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    this.activity.dismissPopup();
    return false;
  }
}
