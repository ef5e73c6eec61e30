/*
 * Receives load events for one pager page's full-size image and reflects them in that page's views
 * and PhotoInfo. onLoadStart marks the photo incomplete and shows the spinner and "0%". onProgress
 * updates the percentage. onLoadSuccess marks the photo completed and loaded, hides the loading
 * layout and hides the thumbnail. onLoadFailed hides the loading layout and shows a toast for the
 * current page only. Views are reached through a weak reference and looked up by id on each event.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.troop.ablum.data.PhotoInfo;
import com.tencent.mobileqq.troop.ablum.image.AsyncImageable;
import com.tencent.mobileqq.troop.ablum.image.AsyncImageable.AsyncImageListener;
import com.tencent.mobileqq.troop.ablum.preview.AsyncMultiTransformImageView;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.ref.WeakReference;

class ImageLoadCallback implements AsyncImageListener {
  final PhotoPagerAdapter adapter;
  /**
   * Weak, so the callback does not keep a recycled or destroyed page alive. Every view update
   * first checks for null.
   */
  private WeakReference viewRef;
  int position;
  /**
   * Set from viewer.isLoading when loadImage creates the callback.
   */
  boolean isOriginal;

  public ImageLoadCallback(PhotoPagerAdapter adapter, View page, int position, boolean isOriginal) {
    this.adapter = adapter;
    this.viewRef = new WeakReference(page);
    this.position = position;
    this.isOriginal = isOriginal;
  }

  @Override
  public void onLoadStart(AsyncImageable view) {
    PhotoInfo photoInfo;
    int pagePosition = this.position;
    // If viewer.isLoading has changed since this callback was created, the page's photo index is
    // shifted by viewer.pendingFlags. For example, position 3 with pendingFlags 2 reads photo 5.
    if (this.isOriginal != this.adapter.viewer.isLoading) {
      pagePosition += this.adapter.viewer.pendingFlags;
    }

    photoInfo = this.adapter.getPhotoInfo(pagePosition);
    if (photoInfo != null) {
      photoInfo.completed = false;
    }

    // A photo already marked loaded, for example one found in the memory cache by instantiateItem,
    // gets no spinner.
    if (photoInfo != null && !photoInfo.loaded) {
      this.showLoading();
    }
  }

  @Override
  public void onLoadSuccess(AsyncImageable view) {
    this.resetProgress(true);
    PhotoInfo photoInfo;
    int pagePosition = this.position;
    if (this.isOriginal != this.adapter.viewer.isLoading) {
      pagePosition += this.adapter.viewer.pendingFlags;
    }

    photoInfo = this.adapter.getPhotoInfo(pagePosition);
    if (photoInfo != null) {
      photoInfo.completed = true;
      photoInfo.loaded = true;
    }

    View fragment = this.getView();
    // Visibility 0 is View.VISIBLE. The thumbnail is set to 4, INVISIBLE, so the full image shows
    // through.
    if (fragment != null && fragment.getVisibility() == 0) {
      AsyncMultiTransformImageView thumbnail = (AsyncMultiTransformImageView) fragment.findViewById(R.id.thumbnail);
      thumbnail.setVisibility(4);
    }

  }

  @Override
  public void onProgress(AsyncImageable view, float progress) {
    this.setProgress(progress);
  }

  @Override
  public void onLoadFailed(AsyncImageable view) {
    this.resetProgress(false);
    // Failures on off-screen pages stay silent.
    if (this.position == this.adapter.viewer.currentIndex) {
      QQToast.makeText(BaseApplication.getContext(), R.string.photo_download_failed_prompt, 0).show();
    }

  }

  private View getView() {
    return (View) this.viewRef.get();
  }

  private void showLoading() {
    View page = this.getView();
    if (page != null) {
      page.findViewById(R.id.loading_animation).startAnimation(this.adapter.loadingAnimation);
      TextView progress = (TextView) page.findViewById(R.id.progress_text);
      // The "0%" text and loading layout are skipped for the current page while the viewer is
      // exit-animating. The spinner animation still starts.
      if (!this.adapter.viewer.exitAnimating || this.position != this.adapter.viewer.currentIndex) {
        progress.setText("0%");
        page.findViewById(R.id.loading_layout).setVisibility(0);
      }
    }
  }

  private void resetProgress(boolean isSuccess) {
    View page = this.getView();
    if (page != null && page.getVisibility() == 0) {
      page.findViewById(R.id.loading_animation).clearAnimation();
      ((TextView) page.findViewById(R.id.progress_text)).setText("");
      page.findViewById(R.id.loading_layout).setVisibility(4);
    }
  }

  private void setProgress(float progress) {
    View page = this.getView();
    if (page != null && page.getVisibility() == 0) {
      View loadingAnimation = page.findViewById(R.id.loading_animation);
      // Restarts the spinner if nothing is running on it. For example, the spinner was skipped in
      // onLoadStart because the photo was marked loaded.
      if (loadingAnimation.getAnimation() == null) {
        loadingAnimation.startAnimation(this.adapter.loadingAnimation);
      }

      TextView progressText = (TextView) page.findViewById(R.id.progress_text);
      // Clamped so the text never reads 100% before onLoadSuccess clears it. 0.5 gives 50%, and
      // 1.0 gives 100, which shows as 99%.
      int progressValue = (int) (progress * 100.0F);
      if (progressValue > 99) {
        progressValue = 99;
      }

      progressText.setText(progressValue + "%");
    }
  }
}
