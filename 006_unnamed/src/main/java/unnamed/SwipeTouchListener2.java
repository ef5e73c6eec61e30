/*
 * Touch listener that records the touched row, feeds each event to a gesture detector and consumes
 * events once a swipe has made the activity editable. It shares touchedView and the activity with
 * its gesture listener, which reads them in onScroll.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.activities.setting.QZoneBasePermissionListActivity;

public class SwipeTouchListener2
    implements android.view.View.OnTouchListener
{

    final QZoneBasePermissionListActivity activity;
    View touchedView;
    private android.view.GestureDetector.SimpleOnGestureListener gestureListener;
    private GestureDetector gestureDetector;

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        default:
            break;

        // Each new press clears editable before the detector runs, so a new swipe can trigger
        // again, and touchedView is set before onScroll reads it.
        case MotionEvent.ACTION_DOWN:
            touchedView = view;
            if(activity.editable)
                activity.editable = false;
            break;
        }
        gestureDetector.onTouchEvent(motionevent);
        // After a swipe, the row's pressed state is cleared and true is returned, so the view's
        // own touch handling does not get the event.
        if(activity.editable)
            view.setPressed(false);
        return activity.editable;
    }

    public SwipeTouchListener2(QZoneBasePermissionListActivity qzonebasepermissionlistactivity)
    {
        activity = qzonebasepermissionlistactivity;
        gestureListener = new SwipeGestureListener2(this);
        // The detector is built from this listener's gesture callback, so onScroll can reach back
        // to touchedView and the activity.
        gestureDetector = new GestureDetector(gestureListener);
    }
}
