package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;

/** The scan screen's close control: its icon shows the pressed picture while the control is touched. */
public class CloseTouchListener extends PressedImageTouchListener
{
  private final ScanFuActivity activity;

  public CloseTouchListener(ScanFuActivity activity, String pressedPath, Drawable fallback, String normalPath)
  {
    super(normalPath, fallback, pressedPath);
    this.activity = activity;
  }

  @Override
  protected View target()
  {
    return ScanFuActivity.accessTitleLeftIcon(this.activity);
  }

  @Override
  protected Context context()
  {
    return this.activity;
  }
}
