/*
 * Follows the asynchronous image load of one page: it shows, updates and hides that page's
 * progress circle, and marks the matching PhotoInfo as loaded or not. The page view is held
 * weakly, so the listener does not keep a discarded page alive, and UI updates are skipped once
 * that view is gone. PictureViewerAdapter.loadImage creates it with the page position and the
 * viewer's current dataReloadFlag, which are later used to find the photo.
 */
package unnamed;

import android.view.View;

import com.syteria.preview.model.PhotoInfo;
import com.syteria.preview.view.ProgressCircle;
import com.tencent.utils.ToastUtil;
import com.syteria.widget.AsyncImageable;

import java.lang.ref.WeakReference;

class PictureLoadListener
  implements AsyncImageable.AsyncImageListener
{
  final PictureViewerAdapter adapter;
  private WeakReference<View> viewRef;
  int position;
  boolean dataFlag;

  public PictureLoadListener(PictureViewerAdapter paramPictureViewerAdapter, View paramView, int paramInt, boolean paramBoolean)
  {
    this.adapter = paramPictureViewerAdapter;
    this.viewRef = new WeakReference<View>(paramView);
    this.position = paramInt;
    this.dataFlag = paramBoolean;
  }

  public void onImageStarted(AsyncImageable paramAsyncImageable)
  {
    showProgress();
    int i = this.position;
    // The photo list changed since this load began, so shift the index
    if (this.dataFlag != this.adapter.viewer.dataReloadFlag)
      i += this.adapter.viewer.positionOffset;
    // Example: a listener made at position 3 before a reload, with positionOffset 2, reads index
    // 5; getPhoto returns null out of range, and then nothing is marked.
    PhotoInfo localPhotoInfo = this.adapter.getPhoto(i);
    if (localPhotoInfo != null)
      localPhotoInfo.loaded = false;
  }

  public void onImageLoaded(AsyncImageable paramAsyncImageable)
  {
    hideProgress(true);
    int i = this.position;
    if (this.dataFlag != this.adapter.viewer.dataReloadFlag)
      i += this.adapter.viewer.positionOffset;
    PhotoInfo localPhotoInfo = this.adapter.getPhoto(i);
    if (localPhotoInfo != null)
      localPhotoInfo.loaded = true;
  }

  public void onImageProgress(AsyncImageable paramAsyncImageable, float paramFloat)
  {
    updateProgress(paramFloat);
  }

  public void onImageFailed(AsyncImageable paramAsyncImageable)
  {
    hideProgress(false);
    // The toast appears only for the page being viewed, and the raw position is compared without
    // the reload offset.
    if (this.position == this.adapter.viewer.currentIndex)
      ToastUtil.showToast(2131493221);
  }

  private View getView()
  {
    return this.viewRef.get();
  }

  private void showProgress()
  {
    View localView = getView();
    if (localView != null)
    {
      ProgressCircle localProgressCircle = (ProgressCircle)localView.findViewById(2131298057);
      // No progress is shown while the enter animation runs; PictureAnimationListener reveals the
      // circle when that animation ends.
      if ((localProgressCircle != null) && (!this.adapter.viewer.animating))
      {
        localProgressCircle.setProgress(0.0F);
        localProgressCircle.setVisibility(0);
      }
    }
  }

  private void hideProgress(boolean paramBoolean)
  {
    View localView = getView();
    // Visibility 0 is View.VISIBLE; the test is on the page view, not on the circle.
    if ((localView != null) && (localView.getVisibility() == 0))
    {
      ProgressCircle localProgressCircle = (ProgressCircle)localView.findViewById(2131298057);
      localProgressCircle.setProgress(0.0F);
      // 4 is View.INVISIBLE, so the circle keeps its layout space.
      localProgressCircle.setVisibility(4);
    }
  }

  private void updateProgress(float paramFloat)
  {
    View localView = getView();
    if ((localView != null) && (localView.getVisibility() == 0))
    {
      ProgressCircle localProgressCircle = (ProgressCircle)localView.findViewById(2131298057);
      if (localProgressCircle != null)
        localProgressCircle.setProgress(paramFloat);
    }
  }
}
