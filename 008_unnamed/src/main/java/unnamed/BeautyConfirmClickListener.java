/*
 * Dialog button listener for the confirm choice, which ends the session from the beauty settings
 * screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.av.utils.UITools;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.BeautySettingUi;

public class BeautyConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final BeautySettingUi settingUi;
  final AVActivity activity;

  public BeautyConfirmClickListener(BeautySettingUi paramBeautySettingUi, AVActivity paramAVActivity)
  {
    this.settingUi = paramBeautySettingUi;
    this.activity = paramAVActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The dialog is dismissed first, so it closes even when there is no activity to act on.
    paramDialogInterface.dismiss();
    if (this.activity != null)
    {
      // With an activity present, the confirm helper runs and the exit flag is set before the room
      // is left, so the flag is already set when leaving begins.
      UITools.handleDialogConfirm(this.activity.getOutActivity(), this.settingUi.appRuntime);
      this.settingUi.videoController.exitRequested = true;
      this.activity.leaveRoom();
    }
  }
}
