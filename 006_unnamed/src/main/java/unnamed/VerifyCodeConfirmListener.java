/*
 * Dialog confirm handler that passes the typed code and the value from SettingActivity._access$300
 * to the processor's authorization. Result 0 calls _access$200 with the stored enable flag.
 * Results 6 and 9 each get their own toast, any other code gets the generic failure toast shared
 * with PasswordConfirmListener, and empty input gets a separate toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ISecurityProtectProcessor;

public class VerifyCodeConfirmListener
  implements DialogInterface.OnClickListener
{
  final SettingActivity activity;
  final EditText pwdInput;
  final ISecurityProtectProcessor processor;
  final boolean enable;

  public VerifyCodeConfirmListener(SettingActivity activity, EditText pwdInput, ISecurityProtectProcessor processor, boolean enable)
  {
    this.activity = activity;
    this.pwdInput = pwdInput;
    this.processor = processor;
    this.enable = enable;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    if (!TextUtils.isEmpty(this.pwdInput.getText().toString()))
    {
      int i = this.processor.authorization(SettingActivity._access$300(this.activity), this.pwdInput.getText().toString());
      if (i == 0)
        SettingActivity._access$200(this.activity, this.enable);
      else if ((i == 6) || (i == 9))
      {
        int j;
        // Example: a result of 9 fails this test and picks the second message id.
        if (i == 6)
          j = 2131495567;
        else
          j = 2131495568;
        QQToast.makeText(this.activity, j, 0).show(this.activity.getTitleBarHeight());
      }
      else
      {
        QQToast.makeText(this.activity, 2131495564, 0).show(this.activity.getTitleBarHeight());
      }
    }
    else
    {
      QQToast.makeText(this.activity, 2131495566, 0).show(this.activity.getTitleBarHeight());
    }
  }
}
