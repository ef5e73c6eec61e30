package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.UserGuideAVGestureActivity;

/** The gesture video guide's error dialog: either button leaves the guide. */
public class ErrorDialogClickListener implements DialogInterface.OnClickListener
{
  final UserGuideAVGestureActivity activity;

  public ErrorDialogClickListener(UserGuideAVGestureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.activity.finish();
  }
}
