/*
 * Gesture callback used by the swipe touch listener to spot a horizontal swipe on a permission row
 * and switch the activity into its editable state.
 */
package unnamed;

import android.view.MotionEvent;

import com.syteria.activities.setting.ItemViewHolder;

class SwipeGestureListener2 extends android.view.GestureDetector.SimpleOnGestureListener
{

    final SwipeTouchListener2 touchListener;

    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        boolean flag = false;
        // f and f1 are the scroll distances on x and y. For example, f=25 with f1=10 passes, while
        // f=15 does not, and nothing happens once editable is already true.
        if(Math.abs(f) > Math.abs(f1) && Math.abs(f) > 20F && !touchListener.activity.editable)
        {
            if(touchListener.touchedView != null)
            {
                ItemViewHolder itemviewholder = (ItemViewHolder)touchListener.touchedView.getTag();
                if(itemviewholder != null)
                {
                    touchListener.activity.toggleShader(itemviewholder.checkIcon);
                    // editable stays true until the next ACTION_DOWN in the touch listener, so the
                    // shader toggles at most once per gesture.
                    touchListener.activity.editable = true;
                }
            }
            // The scroll counts as handled even when no row or holder was found.
            flag = true;
        }
        return flag;
    }

    SwipeGestureListener2(SwipeTouchListener2 swipetouchlistener2)
    {
        touchListener = swipetouchlistener2;
    }
}
