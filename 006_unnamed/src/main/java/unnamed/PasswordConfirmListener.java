/*
 * Dialog confirm handler that checks the typed text with the login manager's verifyPimPwd for the
 * account from _access$400, using account type 7. Result 0 clears the need-check-PIM flag and
 * calls _access$200 with the stored enable flag. Other results and empty input show different
 * toasts, placed by the title bar height.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.belnonor.sdk.accesslayer.LoginMgrFactory;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.belnonor.sdk.apps.GetUserIdentityProcessor;

public class PasswordConfirmListener
  implements DialogInterface.OnClickListener
{
  final SettingActivity activity;
  final EditText pwdInput;
  final boolean enable;

  public PasswordConfirmListener(SettingActivity activity, EditText pwdInput, boolean enable)
  {
    this.activity = activity;
    this.pwdInput = pwdInput;
    this.enable = enable;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    ILoginMgr loginMgr = LoginMgrFactory.getLoginMgr(this.activity, 7);
    if (!TextUtils.isEmpty(this.pwdInput.getText().toString()))
    {
      int i = loginMgr.verifyPimPwd(SettingActivity._access$400(this.activity).getAccount(), this.pwdInput.getText().toString());
      // Result 107 gets its own message. Every other nonzero result gets the generic message,
      // which VerifyCodeConfirmListener also uses.
      if (i == 0)
      {
        GetUserIdentityProcessor.getSingleInstance().setNeedCheckPim(false);
        SettingActivity._access$200(this.activity, this.enable);
      }
      else if (i == 107)
      {
        QQToast.makeText(this.activity, 2131495563, 0).show(this.activity.getTitleBarHeight());
      }
      else
      {
        QQToast.makeText(this.activity, 2131495564, 0).show(this.activity.getTitleBarHeight());
      }
    }
    else
    {
      QQToast.makeText(this.activity, 2131495565, 0).show(this.activity.getTitleBarHeight());
    }
  }
}
