/*
 * Fades out the viewer's indicator layout over 300 ms if it is visible, and attaches a
 * ViewerHideAnimationListener that receives this task.
 */
package unnamed;

import android.view.View;
import com.syteria.preview.BasePictureViewer;

public class ViewerHideTask implements Runnable {
    final BasePictureViewer viewer;

    public ViewerHideTask(BasePictureViewer basePictureViewer) {
        viewer = basePictureViewer;
    }

    @Override
    public void run() {
        // An indicator that is already hidden gets no animation and no listener.
        if (viewer.indicatorLayout.getVisibility() == View.VISIBLE) {
            viewer.fadeOutAnimation.setDuration(300);
            viewer.indicatorLayout.startAnimation(viewer.fadeOutAnimation);
            viewer.fadeOutAnimation.setAnimationListener(new ViewerHideAnimationListener(this));
        }
    }
}
