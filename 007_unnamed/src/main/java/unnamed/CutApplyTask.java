/*
 * Runnable that loadImage posts to the viewer's handler the first time the current page loads a
 * non-type-2 photo. When run, it applies that photo's cut settings to the page's image view.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.data.PhotoInfo;
import com.tencent.mobileqq.troop.ablum.data.PictureCutInfo;
import com.tencent.mobileqq.troop.ablum.image.ImageParam;
import com.tencent.mobileqq.troop.ablum.preview.AsyncMultiTransformImageView;

class CutApplyTask implements Runnable {
  final PhotoPagerAdapter adapter;
  final AsyncMultiTransformImageView imageView;

  CutApplyTask(PhotoPagerAdapter adapter, AsyncMultiTransformImageView imageView) {
    this.adapter = adapter;
    this.imageView = imageView;
  }

  @Override
  public void run() {
    PhotoInfo photoInfo = this.adapter.viewer.getPhotoInfo(this.adapter.viewer.currentIndex);
    PictureCutInfo cutInfo = photoInfo.cutInfo;
    // A view with no drawable cannot take a cut, so it fires the viewer's animation-over callback
    // directly. With no cut info, it passes a null rect and CutValue.NONE.
    if (this.imageView.getDrawable() != null) {
      this.imageView.applyCut(cutInfo != null ? cutInfo.rect : null, cutInfo != null ? cutInfo.cutValue : ImageParam.CutValue.NONE.value());
    } else {
      this.adapter.viewer.animationOverListener.onAnimationOver();
    }

  }
}
