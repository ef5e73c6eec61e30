/*
 * Animation listener that, when its animation ends, posts an ImageStateRunnable built from itself
 * to the activity's handler. It carries the animated view and a list position, which are
 * package-private so other classes in this package can read them. The start and repeat callbacks
 * do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.syteria.activities.setting.QZoneBasePermissionListActivity;

public class SlideAnimationListener3
    implements android.view.animation.Animation.AnimationListener
{

    /**
     * MODE_0 to MODE_5 are public constants 0 through 5 and are not read in this class.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    final QZoneBasePermissionListActivity activity;
    View view;
    int position = -1;

    public void onAnimationEnd(Animation animation)
    {
        // A zero delay still queues the runnable, so it runs after onAnimationEnd returns rather
        // than inside it.
        activity.handler.postDelayed(new ImageStateRunnable(this), 0L);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

    public SlideAnimationListener3(QZoneBasePermissionListActivity qzonebasepermissionlistactivity, View view1, int i)
    {
        activity = qzonebasepermissionlistactivity;
        view = view1;
        position = i;
    }
}
