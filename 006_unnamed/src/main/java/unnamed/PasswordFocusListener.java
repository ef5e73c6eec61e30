/*
 * Focus listener for a field in a QQCustomDialog. When the field gains focus, it sets the dialog
 * window's soft input mode to always visible so the keyboard shows. Losing focus changes nothing.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.mobileqq.utils.QQCustomDialog;

public class PasswordFocusListener
  implements View.OnFocusChangeListener
{
  final SettingActivity activity;
  final QQCustomDialog dialog;

  public PasswordFocusListener(SettingActivity activity, QQCustomDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
      this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
  }
}
