package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.portal.StarPhotoShareActivity2;
import com.tencent.mobileqq.shortvideo.mediadevice.CameraExceptionHandler;
import com.tencent.mobileqq.utils.DialogUtil;

/** The camera failed: the AR star photo screen says so, and closes when the dialog is confirmed. */
public class CameraErrorCallback2 implements CameraExceptionHandler.Callback, DialogInterface.OnClickListener
{
  final StarPhotoShareActivity2 activity;

  public CameraErrorCallback2(StarPhotoShareActivity2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCameraException(Exception e)
  {
    if (this.activity.isFinishing() || this.activity.customDialog != null) {
      return;
    }
    this.activity.customDialog = DialogUtil.createCustomDialog(this.activity, 230, null, "相机打开失败，请稍后重试", 0, android.R.string.ok, this, null);
    this.activity.customDialog.show();
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
