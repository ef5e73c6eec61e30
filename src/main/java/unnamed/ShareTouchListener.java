package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;

/** The scan screen's share control: its icon shows the pressed picture while the control is touched. */
public class ShareTouchListener extends PressedImageTouchListener
{
  private final ScanFuActivity activity;

  public ShareTouchListener(ScanFuActivity activity, String pressedPath, Drawable fallback, String normalPath)
  {
    super(normalPath, fallback, pressedPath);
    this.activity = activity;
  }

  @Override
  protected View target()
  {
    return ScanFuActivity.accessShareIcon(this.activity);
  }

  @Override
  protected Context context()
  {
    return this.activity;
  }
}
