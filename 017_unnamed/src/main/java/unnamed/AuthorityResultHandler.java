/*
 * Handles authorization results on the thread whose Looper was current when it was created, since
 * the no-argument Handler constructor is used. Message 0 forwards the error, response, msg and
 * detail values to _access$300. Message 110000 clears the stored login data for the account held
 * in _access$500 and reports it to _access$600. Both cases dismiss the object from _access$400,
 * and any other message is ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.open.agent.AuthorityActivity;

public class AuthorityResultHandler extends Handler
{
  final AuthorityActivity activity;

  public AuthorityResultHandler(AuthorityActivity paramAuthorityActivity)
  {
    this.activity = paramAuthorityActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
    {
      Bundle localBundle = paramMessage.getData();
      // An absent "error" key yields -1. Absent string keys yield null and are passed on
      // unchanged.
      int i = localBundle.getInt("error", -1);
      String str1 = localBundle.getString("response");
      String str2 = localBundle.getString("msg");
      String str3 = localBundle.getString("detail");
      AuthorityActivity._access$300(this.activity, i, str1, str2, str3);
      AuthorityActivity._access$400(this.activity).dismiss();
      break;
    }
    case 110000:
    {
      AuthorityActivity.mLoginHelper.ClearUserLoginData(AuthorityActivity._access$500(this.activity).account);
      // The account must be read here, before _access$502 sets that field to null. Swapping these
      // two steps would make this line throw NullPointerException.
      AuthorityActivity._access$600(this.activity, AuthorityActivity._access$500(this.activity).account);
      AuthorityActivity._access$502(this.activity, null);
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.activity, "登录失效，请重新登录", 0).show();
      AuthorityActivity._access$400(this.activity).dismiss();
      break;
    }
    default:
      break;
    }
  }
}
