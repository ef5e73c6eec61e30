/*
 * When the watched animation ends, makes the lower icon visible and posts a FadeInRunnable to the
 * main handler with a 200 ms delay; the start and repeat callbacks only log a trace entry. The
 * runnable reaches the activity through this listener's activity field, so that field is the only
 * state the two classes share.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class DelayedShowAnimationListener implements Animation.AnimationListener {
    /**
     * Read by FadeInRunnable through its parent reference, as well as by this listener.
     */
    final RMDPhoneFinishActivityV2 activity;

    public DelayedShowAnimationListener(RMDPhoneFinishActivityV2 activity2) {
        this.activity = activity2;
    }

    public void onAnimationStart(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gEJwkK0EABKKUfKuh7gs80dXkP2oQXjIweoidXxqP0gnH2LQN1s69cD2AIzVZpd5TZ84fX7r2gylcivpwZoG1KY/Ds5Es4IypU=");
    }

    public void onAnimationEnd(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gEJwkK0EABKKUfKuh7gs80dXkP2oQXjIweoidXxqP0gnH2LQN1s69cD2AIzVZpd5TbhRbpQzWPtyyGB2+fEjnhV5n56jSt34s4=");
        // There is no null check here, so the lower icon must already be bound when the animation
        // ends.
        RMDPhoneFinishActivityV2.getLowerIcon(this.activity).setVisibility(View.VISIBLE);
        // The 200 ms delay separates the lower icon appearing from the bottom-icon and footer
        // animations that FadeInRunnable starts.
        HandlerUtils.getMainHandler().postDelayed(new FadeInRunnable(this), 200);
    }

    public void onAnimationRepeat(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gEJwkK0EABKKUfKuh7gs80dXkP2oQXjIweoidXxqP0gnH2LQN1s69cD2AIzVZpd5Tbs46MZNYK9ASVOIwjQSxGLC9ZAHfWUofY=");
    }
}
