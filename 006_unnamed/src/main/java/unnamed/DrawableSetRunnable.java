/*
 * Runnable that puts a drawable into an ImageView and sets the view's tag to the given string. A
 * null drawable leaves both the image and the tag unchanged, so the tag changes only together with
 * the image.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;

public class DrawableSetRunnable
  implements Runnable
{
  public DrawableSetRunnable(FriendProfileCardActivity activity, Drawable paramDrawable, ImageView paramImageView, String paramString)
  {
    this.activity = activity;
    drawable = paramDrawable;
    imageView = paramImageView;
    tag = paramString;
  }

  public void run()
  {
    if (drawable != null)
    {
      imageView.setImageDrawable(drawable);
      imageView.setTag(tag);
    }
  }

  final FriendProfileCardActivity activity;
  final Drawable drawable;
  final ImageView imageView;
  final String tag;
}
