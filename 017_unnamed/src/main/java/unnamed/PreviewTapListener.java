/*
 * Handles only taps on the photo preview. A single tap calls switchPreviewMode(false) unless a
 * portrait upload is running, then queues a delayed message; double taps are consumed without
 * zooming.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.activity.TipsHandler;

public class PreviewTapListener extends GestureDetector.SimpleOnGestureListener {

  /* the parent */
  final PhotoPreview photoPreview;

  /**
   * The TipsHandler argument is not stored.
   */
  public PreviewTapListener(PhotoPreview photoPreview, TipsHandler parent) {
    this(photoPreview);
  }

  private PreviewTapListener(PhotoPreview photoPreview) {
    this.photoPreview = photoPreview;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    if(!this.photoPreview.isUploadingPortrait) {
          this.photoPreview.switchPreviewMode(false);
    }
    this.photoPreview.transferListener.sendEmptyMessageDelayed(0, 5000);
    return true;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    return true;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    return true;
  }
}
