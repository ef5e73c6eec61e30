/*
 * Reacts to the end of an image transform animation on a BasePictureViewer. When the animation
 * completes, it finishes the viewer with result -1 (Activity.RESULT_OK). When it resets, it clears
 * the animating flag and shows the page's progress view.
 */
package unnamed;

import android.view.View;
import com.syteria.R;
import com.syteria.preview.BasePictureViewer;
import com.syteria.preview.view.MultiTransformImageView;

public class ViewerAnimationListener implements MultiTransformImageView.AnimationOverListener {
    final BasePictureViewer viewer;

    public ViewerAnimationListener(BasePictureViewer basePictureViewer) {
        viewer = basePictureViewer;
    }

    @Override
    public void onAnimationOver() {
        viewer.setResult(-1);
        viewer.finish();
    }

    @Override
    public void onAnimationReset() {
        viewer.animating = false;
        // The progress view stays as it is when there is no page view or the current photo is
        // flagged.
        if (viewer.pageView != null && !viewer.isCurrentPhotoFlagged()) {
            viewer.pageView.findViewById(R.id.qz_image_progress).setVisibility(View.VISIBLE);
        }
    }
}
