/*
 * Dialog button listener for the cancel choice. It hands the activity's outer activity to the
 * shared dialog-cancel helper, then dismisses the dialog; unlike the confirm listener it neither
 * requests exit nor leaves the room.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.av.utils.UITools;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.BeautySettingUi;

public class BeautyCancelClickListener
  implements DialogInterface.OnClickListener
{
  final BeautySettingUi settingUi;
  final AVActivity activity;

  public BeautyCancelClickListener(BeautySettingUi paramBeautySettingUi, AVActivity paramAVActivity)
  {
    this.settingUi = paramBeautySettingUi;
    this.activity = paramAVActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    UITools.handleDialogCancel(this.activity.getOutActivity());
    paramDialogInterface.dismiss();
  }
}
