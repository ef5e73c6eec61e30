/*
 * Turns touch gestures on the photo preview into pans, zooms and album navigation. onScroll picks
 * one behavior from the preview's requestType and zoom level: panning bounded so the image keeps
 * covering a frame's clipRect, free panning when zoomed past 1x, or one swipe per gesture between
 * album entries. Taps call switchPreviewMode and queue a delayed message, and a double tap zooms
 * in or resets.
 */
package unnamed;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.activity.TipsHandler;
import com.tencent.mobileqq.widget.ImageViewTouche;

public class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {

  /* the parent */
  final PhotoPreview photoPreview;

  /**
   * This flag is set once a swipe moves the album position and cleared in onDown, so one gesture
   * moves at most one entry.
   */
  protected boolean scrollHandled = false;

  /**
   * The TipsHandler argument is not stored.
   */
  public PreviewGestureListener(PhotoPreview photoPreview, TipsHandler parent) {
    this(photoPreview);
  }

  private PreviewGestureListener(PhotoPreview photoPreview) {
    this.photoPreview = photoPreview;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    this.scrollHandled = false;
    return super.onDown(e);
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, final float d_x, final float d_y) {
    ImageViewTouche imageView = this.photoPreview.mImageView;

    if ((this.photoPreview.requestType == 804) || (this.photoPreview.requestType == 803)) {
      float dx = d_x;
      float dy = d_y;

      RectF rf_ = this.photoPreview.mImageView.getDisplayRect();

      // d_x and d_y are scroll distances, positive when the finger moves left or up, and the image
      // pans by their negation. Each check caps the step so an image edge stops on the frame edge:
      // rf_.left 200, frame left 240 and dx -60 would give 260, so dx becomes -40. An edge already
      // inside the frame flips the sign and pulls the image back.
      if ((dx < 0) && (rf_.left - dx > this.photoPreview.regionView.clipRect.left)) {
        dx = rf_.left - this.photoPreview.regionView.clipRect.left;
      }
      if ((dx > 0) && (rf_.right - dx < this.photoPreview.regionView.clipRect.right)) {
        dx = rf_.right - this.photoPreview.regionView.clipRect.right;
      }
      if ((dy < 0) && (rf_.top - dy > this.photoPreview.regionView.clipRect.top)) {
        dy = rf_.top - this.photoPreview.regionView.clipRect.top;
      }
      if ((dy > 0) && (rf_.bottom - dy < this.photoPreview.regionView.clipRect.bottom)) {
        dy = rf_.bottom - this.photoPreview.regionView.clipRect.bottom;
      }
      imageView.panBy(-dx, -dy);
    } else if ((this.photoPreview.requestType == 16) || (this.photoPreview.requestType == 17)  || (this.photoPreview.requestType == 18)) {
      float dx = d_x;
      float dy = d_y;

      RectF rf_ = this.photoPreview.mImageView.getDisplayRect();

      // These are the same bounds, taken from the clip view's frame.
      if ((dx < 0) && (rf_.left - dx > this.photoPreview.clipView.clipRect.left)) {
        dx = rf_.left - this.photoPreview.clipView.clipRect.left;
      }
      if ((dx > 0) && (rf_.right - dx < this.photoPreview.clipView.clipRect.right)) {
        dx = rf_.right - this.photoPreview.clipView.clipRect.right;
      }
      if ((dy < 0) && (rf_.top - dy > this.photoPreview.clipView.clipRect.top)) {
        dy = rf_.top - this.photoPreview.clipView.clipRect.top;
      }
      if ((dy > 0) && (rf_.bottom - dy < this.photoPreview.clipView.clipRect.bottom)) {
        dy = rf_.bottom - this.photoPreview.clipView.clipRect.bottom;
      }
      imageView.panBy(-dx, -dy);
    } else if (imageView.getScale() > 1.0F) {
      imageView.postTranslateCenter(-d_x, -d_y);
    } else if (((880 == this.photoPreview.requestType) && (MotionEvent.ACTION_MOVE == e2.getAction()))
               && (this.scrollHandled == false)) {
      // horizontal swipe of more than 50px
      float dataX = e2.getRawX() - e1.getRawX();
      // Raw coordinates measure the whole drag from the first touch. More than 50 px left moves to
      // the next entry and more than 50 px right to the previous one, if that entry exists.
      if (dataX < -50) {
        if ((this.photoPreview.fileKeysList != null) && (this.photoPreview.indexInAlbum < this.photoPreview.fileKeysList.size() - 1)) {
          this.scrollHandled = true;
          this.photoPreview.switchPreviewMode(true);
          this.photoPreview.slideToPortrait(++this.photoPreview.indexInAlbum);
          return true;
        }
      } else if ((dataX > 50) && (this.photoPreview.indexInAlbum > 0)) {
        this.scrollHandled = true;

        this.photoPreview.switchPreviewMode(true);
        this.photoPreview.slideToPortrait(--this.photoPreview.indexInAlbum);
        return true;
      }
    }

    // Pans and short swipes return false.
    return false;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    if (!this.photoPreview.isUploadingPortrait) {
      this.photoPreview.switchPreviewMode(false);
    }
    // Queues an empty message with what 0 on transferListener 5000 ms later, even during a
    // portrait upload.
    this.photoPreview.transferListener.sendEmptyMessageDelayed(0, 5000);
    return true;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    return true;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    ImageViewTouche imageView = this.photoPreview.getZoomee();
    // Above 2x the zoom resets to 1x; otherwise it zooms to 3x around the tap, so 1.5x goes to 3x
    // and 3x goes back to 1x.
    if (imageView.getScale() > 2.0F) {
      imageView.zoomTo(1.0F);
    } else {
      imageView.zoomToPoint(3.0F, e.getX(), e.getY());
    }
    return true;
  }

};
