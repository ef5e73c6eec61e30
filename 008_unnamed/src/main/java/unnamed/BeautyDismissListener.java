/*
 * Dialog dismiss listener that passes the integer fixed at construction to the settings UI's
 * onDialogDismissed, whenever and however the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.nearbyvideochat.ui.BeautySettingUi;

public class BeautyDismissListener
  implements DialogInterface.OnDismissListener
{
  final BeautySettingUi settingUi;
  final int value;

  public BeautyDismissListener(BeautySettingUi paramBeautySettingUi, int paramInt)
  {
    this.settingUi = paramBeautySettingUi;
    this.value = paramInt;
  }
  
  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    this.settingUi.onDialogDismissed(this.value);
  }
}
