package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.syteria.preview.BasePictureViewer;

/**
 * Keeps the viewer's background shown once its fade-in has run.
 */
public class ViewerEnterAnimationListener implements Animation.AnimationListener {
    final BasePictureViewer viewer;

    public ViewerEnterAnimationListener(BasePictureViewer basePictureViewer) {
        viewer = basePictureViewer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        viewer.backgroundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
