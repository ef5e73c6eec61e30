/*
 * Builds a URLDrawable for one face image, decoded at faceSize by faceSize, with
 * placeholderDrawable shown while loading and on failure, and puts it in faceView. When faceUrls
 * holds one entry the image is set at once; otherwise the view fades out and FaceFadeInListener
 * swaps the image and fades it back in. faceView, faceUrls and placeholderDrawable must be set
 * before loadFace runs.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;

import java.util.ArrayList;

public class FaceAvatarLoader
{
  public int pendingCount;
  protected Drawable placeholderDrawable;
  protected int faceSize;
  protected ImageView faceView;
  public Handler uiHandler;
  public ArrayList<String> faceUrls;

  public void loadFace(String url)
  {
    URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
    options.mLoadingDrawable = placeholderDrawable;
    options.mFailedDrawable = placeholderDrawable;
    options.mRequestHeight = faceSize;
    options.mRequestWidth = faceSize;
    options.mMemoryCacheKeySuffix = "nearby_reddot_face";
    URLDrawable drawable = URLDrawable.getDrawable(url, options);
    drawable.setTag(UrlDrawableHelper.createTag(faceSize, faceSize));
    drawable.setDecodeHandler(UrlDrawableHelper.decodeHandler);
    // A single URL has nothing to rotate from, so no fade is played.
    if (faceUrls.size() == 1)
    {
      faceView.setImageDrawable(drawable);
    }
    else
    {
      // Fade the current face out; the listener swaps in the new one and fades it back in.
      ObjectAnimator animator = ObjectAnimator.ofFloat(faceView, "alpha", 1f, 0.1f);
      animator.addListener(new FaceFadeInListener(this, drawable));
      // A full swap takes 3000 ms: 1500 fading out here, then 1500 fading in from the listener.
      animator.setDuration(1500).start();
    }
  }
}
