/*
 * Shows loading progress as a ProgressDrawable inside an ImageView. attach or attachTo must run
 * first; each sets the view and builds the drawable. Two flags gate display: visible becomes true
 * once updateProgress reports a value, and animating is set by show and cleared by hide. The view
 * becomes VISIBLE only when both hold, from whichever of the two calls comes second; reset clears
 * the progress and visible.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ProgressIndicator
  implements ProgressView
{
  boolean animating = false;
  Rect bounds;
  ImageView imageView;
  int progress = 0;
  ProgressDrawable drawable;
  boolean visible = false;

  private void initDrawable(Activity paramActivity)
  {
    Bitmap localBitmap1 = null;
    try
    {
      localBitmap1 = BitmapFactory.decodeResource(paramActivity.getResources(), 2130848026);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // falls back to a blank bitmap below
    }
    if (localBitmap1 == null) {
      localBitmap1 = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }
    float f = paramActivity.getResources().getDisplayMetrics().density;
    // The second argument is 12 dp converted to pixels with the screen density.
    this.drawable = new ProgressDrawable(localBitmap1, (int)(f * 12.0F));
    this.drawable.setLevel(0);
    this.bounds = new Rect(0, 0, 0, 0);
  }

  @Override
  public void attach(Activity paramActivity, ImageListScene paramImageListScene)
  {
    this.imageView = ((ImageView)((RelativeLayout)paramImageListScene.getContainer()).findViewById(2131372351));
    initDrawable(paramActivity);
  }

  public void attachTo(Activity paramActivity, ImageView paramImageView)
  {
    this.imageView = paramImageView;
    initDrawable(paramActivity);
  }

  @Override
  public void hide()
  {
    this.animating = false;
    if (this.imageView.getVisibility() == View.VISIBLE)
      this.imageView.setVisibility(View.INVISIBLE);
  }

  @Override
  public boolean isAnimating()
  {
    return this.animating;
  }

  @Override
  public boolean isVisible()
  {
    return this.visible;
  }

  @Override
  public void reset()
  {
    this.progress = 0;
    this.visible = false;
    if (this.imageView.getVisibility() == View.VISIBLE)
      this.imageView.setVisibility(View.INVISIBLE);
  }

  public void setProgressPercent(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt <= 100))
    {
      // Drawable levels run from 0 to 10000, so a percent is multiplied by 100. Values outside
      // 0..100 are ignored.
      this.drawable.setLevel(paramInt * 100);
      this.drawable.invalidateSelf();
    }
  }

  @Override
  public void show()
  {
    this.animating = true;
    if ((!this.visible) || (this.imageView.getVisibility() != View.INVISIBLE))
      return;
    // Bounds are taken from the view size the first time it is non-zero. If the view has not been
    // laid out yet, they stay empty and are tried again on the next call.
    if ((this.bounds.width() == 0) || (this.bounds.height() == 0))
    {
      this.bounds.set(0, 0, this.imageView.getWidth(), this.imageView.getHeight());
      this.drawable.setBounds(this.bounds);
      this.imageView.setImageDrawable(this.drawable);
    }
    this.imageView.setVisibility(View.VISIBLE);
  }

  @Override
  public void updateProgress(int paramInt)
  {
    this.progress = paramInt;
    this.visible = true;
    if (this.animating)
    {
      if ((this.bounds.width() == 0) || (this.bounds.height() == 0))
      {
        this.bounds.set(0, 0, this.imageView.getWidth(), this.imageView.getHeight());
        this.drawable.setBounds(this.bounds);
        this.imageView.setImageDrawable(this.drawable);
      }
      this.imageView.setVisibility(View.VISIBLE);
    }
    // A negative value or one of 100 or more completes the drawable through finishProgress without
    // setting a level. Example: 42 sets level 4200.
    if ((paramInt < 0) || (paramInt >= 100))
    {
      this.drawable.finishProgress();
      return;
    }
    this.drawable.setLevel(paramInt * 100);
    this.drawable.invalidateSelf();
  }
}
