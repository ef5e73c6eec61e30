package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWPicPreviewActivity;

/**
 * Ends the homework picture preview once its fade-out set has run.
 */
public class ExitAnimationListener implements Animation.AnimationListener {
    final TroopHWPicPreviewActivity activity;

    public ExitAnimationListener(TroopHWPicPreviewActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
