/*
 * Hides the activity's emoji panel on any touch of the content view. It returns false, so the
 * touch still reaches the view for normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syteria.activities.base.PhotoActivity;

public class ContentTouchListener
    implements android.view.View.OnTouchListener
{

    final PhotoActivity activity;

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.hideEmoPanel();
        return false;
    }

    public ContentTouchListener(PhotoActivity photoactivity)
    {
        activity = photoactivity;
    }
}
