package unnamed;

import android.view.animation.Animation;

import com.syteria.preview.BasePictureViewer;

/**
 * Closes the viewer when its shrink-and-fade exit has run.
 */
public class ViewerExitAnimationListener implements Animation.AnimationListener {
    final BasePictureViewer viewer;

    public ViewerExitAnimationListener(BasePictureViewer basePictureViewer) {
        viewer = basePictureViewer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        viewer.animating = false;
        viewer.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
