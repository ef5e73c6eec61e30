/*
 * Calls the activity's handleFirstTouch on the first touch-down only, then clears firstTouch so
 * later touches skip it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.biz.PoiMapActivity;

public class PoiMapTouchListener
  implements View.OnTouchListener
{
  final PoiMapActivity activity;
  
  public PoiMapTouchListener(PoiMapActivity paramPoiMapActivity)
  {
    this.activity = paramPoiMapActivity;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case 0:
      if (this.activity.firstTouch)
      {
        this.activity.handleFirstTouch();
        this.activity.firstTouch = false;
      }
      break;
    default:
      break;
    }
    // Returning false leaves the event unconsumed, so the view still handles the touch as usual.
    return false;
  }
}
