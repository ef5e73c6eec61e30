package unnamed;

import android.view.View;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.scanfu.view.CameraDialog;

/** The "camera failed" dialog's button: closes the dialog and the scan screen, which can't scan without it. */
public class CameraErrorCallback implements View.OnClickListener
{
  private final ScanFuActivity activity;
  private final CameraDialog dialog;

  public CameraErrorCallback(ScanFuActivity activity, CameraDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    this.dialog.dismiss();
    if (!this.activity.isFinishing())
      this.activity.finish();
  }
}
