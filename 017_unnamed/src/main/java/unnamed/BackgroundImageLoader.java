/*
 * ImageLoader that sets a loaded drawable as the view's background rather than its image content,
 * so it works on any View, not only ImageView.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.util.ImageLoader;

public class BackgroundImageLoader
  implements ImageLoader
{
  final TroopRequestActivity activity;

  public BackgroundImageLoader(TroopRequestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void setImage(View view, Drawable drawable)
  {
    view.setBackgroundDrawable(drawable);
  }
}
