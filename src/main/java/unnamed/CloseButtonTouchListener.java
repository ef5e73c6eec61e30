package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.scanfu.view.ScanFuNoPrizeDialog;

/** The no-prize dialog's close button: its pressed picture while touched. */
public class CloseButtonTouchListener extends PressedImageTouchListener
{
  private final ScanFuNoPrizeDialog dialog;

  public CloseButtonTouchListener(ScanFuNoPrizeDialog dialog, String normalPath, Drawable fallback, String pressedPath)
  {
    super(normalPath, fallback, pressedPath);
    this.dialog = dialog;
  }

  @Override
  protected View target()
  {
    return ScanFuNoPrizeDialog.getCloseButton(this.dialog);
  }

  @Override
  protected Context context()
  {
    return ScanFuNoPrizeDialog.getHostContext(this.dialog);
  }
}
