/*
 * Lets a scroll view swallow the touch that closes the keyboard or emoji panel. onDown remembers
 * the down time of a consumed touch. isConsumedDown later matches events from that same gesture by
 * comparing down times.
 */
package unnamed;

import android.view.MotionEvent;

import com.syteria.activities.base.PhotoActivity;
import com.syteria.component.widget.ExtendScrollView;

public class DownTimeTouchListener
    implements ExtendScrollView.OnDownListener
{

    final PhotoActivity activity;
    private long downTime;

    @Override
    public boolean onDown(MotionEvent motionevent)
    {
        // A touch inside the input never counts as consumed.
        if(activity.isTouchInsideInput(motionevent))
        {
            downTime = 0L;
            return false;
        } else
        if(activity.hideKeyboard() || activity.hideEmoPanel())
        {
            // A touch is consumed only if something was actually hidden; 0 marks that no gesture
            // is consumed.
            downTime = motionevent.getDownTime();
            return true;
        } else
        {
            downTime = 0L;
            return false;
        }
    }

    @Override
    public boolean isConsumedDown(MotionEvent motionevent)
    {
        return downTime == motionevent.getDownTime();
    }

    public DownTimeTouchListener(PhotoActivity photoactivity)
    {
        activity = photoactivity;
        downTime = 0L;
    }
}
