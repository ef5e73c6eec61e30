package unnamed;

import android.graphics.drawable.Animatable;

import com.tencent.mobileqq.scanfu.view.ScanFuProgressDialog;

/** Starts the scan-fu progress dialog's spinner (posted just after the dialog starts). */
public class SpinnerStartRunnable implements Runnable
{
  private final ScanFuProgressDialog dialog;

  public SpinnerStartRunnable(ScanFuProgressDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void run()
  {
    Animatable spinner = ScanFuProgressDialog.getSpinner(this.dialog);
    if (spinner != null && !spinner.isRunning())
      spinner.start();
  }
}
