package unnamed;

import android.view.View;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.scanfu.view.CameraDialog;

/** The "this phone can't scan" dialog's button: closes the dialog and the scan screen. */
public class CameraOkCallback implements View.OnClickListener
{
  private final ScanFuActivity activity;
  private final CameraDialog dialog;

  public CameraOkCallback(ScanFuActivity activity, CameraDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    this.dialog.dismiss();
    this.activity.finish();
  }
}
