package unnamed;

import android.view.animation.Animation;

import com.syteria.preview.QzonePictureViewer;

/**
 * Once the toggle arrow has turned, it shows the expanded bar's icon unturned.
 */
public class ArrowExpandListener implements Animation.AnimationListener {
    final QzonePictureViewer viewer;

    public ArrowExpandListener(QzonePictureViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        viewer.toggleIcon.post(new SetLoadingIconRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
