/*
 * Treats a mostly horizontal fling toward the right as a back gesture on the favorites activity,
 * and reports every fling as consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.mobileqq.favorites.activity.AbsFavoriteActivity;

public class SwipeBackListener extends GestureDetector.SimpleOnGestureListener {
    final AbsFavoriteActivity activity;

    public SwipeBackListener(AbsFavoriteActivity activity) {
        this.activity = activity;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float deltaX = e1.getX() - e2.getX();
        float deltaY = e1.getY() - e2.getY();
        // Back fires when deltaX is negative (the finger moved right) and the slope is under 0.5.
        // For example, 200 px right and 60 px up gives 60/200 = 0.3, which triggers back.
        deltaY = Math.abs(deltaY / deltaX);
        if (deltaX < 0.0F && deltaY < 0.5F) {
            activity.onBackEvent();
        }

        return true;
    }
}
