package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.armap.wealthgod.SplashBitmapUtils;

/**
 * Shows a control's pressed picture while it is touched and its normal picture again when the
 * touch ends (pictures from the scan-fu resource folder; fallback when one can't be read). The
 * tap itself still goes to the control.
 */
public abstract class PressedImageTouchListener implements View.OnTouchListener
{
  private final String normalPath;
  private final Drawable fallback;
  private final String pressedPath;

  protected PressedImageTouchListener(String normalPath, Drawable fallback, String pressedPath)
  {
    this.normalPath = normalPath;
    this.fallback = fallback;
    this.pressedPath = pressedPath;
  }

  /** The view whose background shows the picture. */
  protected abstract View target();

  protected abstract Context context();

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    View target = target();
    if (target == null)
      return false;
    int action = event.getAction();
    String path = null;
    if (action == MotionEvent.ACTION_DOWN)
      path = this.pressedPath;
    else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
      path = this.normalPath;
    if (path != null)
    {
      Drawable drawable = SplashBitmapUtils.loadDrawable(context(), path, 0);
      target.setBackgroundDrawable(drawable != null ? drawable : this.fallback);
    }
    return false;
  }
}
