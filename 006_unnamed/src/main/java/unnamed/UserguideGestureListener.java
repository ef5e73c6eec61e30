/*
 * Turns gestures on the first guide page into page changes, and acts only while mViewIndex is 0. A
 * fling spanning more than 30 pixels horizontally calls pageForward directly. A single tap sends
 * message 17 to uiHandler instead. Both gestures share the mIsTaped flag, so whichever comes first
 * acts, and later gestures on that page do nothing while the flag stays set.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.mobileqq.activity.UserguideActivity;
import com.tencent.qphone.base.util.QLog;

public class UserguideGestureListener implements GestureDetector.OnGestureListener {

    final UserguideActivity activity;

    public UserguideGestureListener(UserguideActivity userguideActivity) {
        activity = userguideActivity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Only horizontal distance counts. With e1 at x 100 and e2 at x 140 the distance is 40, so
        // the page moves forward. Velocity is not used.
        if (Math.abs(e1.getX() - e2.getX()) > 30.0F
                && activity.mViewIndex == 0) {
            if (QLog.isDevelopLevel())
                QLog.i(activity.logTag, 4, "onFling|mIsTaped = "
                        + activity.mIsTaped);
            if (!activity.mIsTaped) {
                activity.mIsTaped = true;
                activity.pageForward(activity.mViewIndex);
            }
            return true;
        } else
            return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (activity.mViewIndex == 0) {
            if (QLog.isDevelopLevel())
                QLog.i(activity.logTag, 4, "onSingleTapUp|mIsTaped = "
                        + activity.mIsTaped);
            if (!activity.mIsTaped) {
                activity.mIsTaped = true;
                if (QLog.isDevelopLevel()) {
                    QLog.i(activity.logTag, 4, "onSingleTapUp|send 0x11");
                }
                activity.uiHandler.sendEmptyMessage(17);
            }
        }
        // Returns true on every page, so the tap is always reported as consumed.
        return true;
    }

}
