/*
 * Reacts to the end of a picture viewer's enter and exit animations.
 */
package unnamed;

import com.syteria.preview.BasePictureViewer;
import com.syteria.preview.view.MultiTransformImageView;
import com.syteria.preview.view.ProgressCircle;

public class PictureAnimationListener
  implements MultiTransformImageView.AnimationOverListener
{
  final BasePictureViewer viewer;

  public PictureAnimationListener(BasePictureViewer paramBasePictureViewer)
  {
    this.viewer = paramBasePictureViewer;
  }

  public void onExitAnimationOver()
  {
    // -1 equals Activity.RESULT_OK; it is set before finish() so that the caller receives it.
    this.viewer.setResult(-1);
    this.viewer.finish();
  }

  public void onEnterAnimationOver()
  {
    // Clearing animating lets PictureLoadListener show progress again; this method shows the
    // circle only when a current page exists and progress is not hidden.
    this.viewer.animating = false;
    if ((this.viewer.currentView != null) && (!BasePictureViewer.isProgressHidden(this.viewer)))
      ((ProgressCircle)this.viewer.currentView.findViewById(2131298057)).setVisibility(0);
  }
}
