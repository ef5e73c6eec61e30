package unnamed;

import android.view.animation.Animation;

import com.syteria.ui.cover.QZoneCoverPreviewActivity;

/** Closes the preview when its slide-out ends, if the posted finish has not yet. */
public class CoverPreviewExitAnimationListener implements Animation.AnimationListener {
    final QZoneCoverPreviewActivity activity;

    public CoverPreviewExitAnimationListener(QZoneCoverPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
