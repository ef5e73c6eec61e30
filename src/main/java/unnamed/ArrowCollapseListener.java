package unnamed;

import android.view.animation.Animation;

import com.syteria.preview.QzonePictureViewer;

/**
 * Once the toggle arrow has turned, it shows the collapsed bar's icon unturned.
 */
public class ArrowCollapseListener implements Animation.AnimationListener {
    final QzonePictureViewer viewer;

    public ArrowCollapseListener(QzonePictureViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        viewer.toggleIcon.post(new ResetLoadingIconRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
