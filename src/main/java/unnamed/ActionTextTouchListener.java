package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.scanfu.view.ScanFuNoPrizeDialog;

/** Dims the no-prize dialog's link text while it is pressed; the tap itself still goes to the dialog. */
public class ActionTextTouchListener implements View.OnTouchListener
{
  private final ScanFuNoPrizeDialog dialog;

  public ActionTextTouchListener(ScanFuNoPrizeDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    TextView text = ScanFuNoPrizeDialog.getDetailText(this.dialog);
    if (text == null)
      return false;
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN)
      text.setAlpha(0.5F);
    else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
      text.setAlpha(1.0F);
    return false;
  }
}
