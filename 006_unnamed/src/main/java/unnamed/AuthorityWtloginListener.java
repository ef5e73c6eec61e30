/*
 * Handles the login service's reply to a password-less ticket request made for AuthorityActivity.
 * It always dismisses the progress dialog first, then branches on the result code.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;
import com.tencent.open.agent.AuthorityActivity;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class AuthorityWtloginListener
  extends MsfWtloginServiceListener
{
  final AuthorityActivity activity;
  
  public AuthorityWtloginListener(AuthorityActivity paramAuthorityActivity)
  {
    activity = paramAuthorityActivity;
  }
  
  public void OnGetStWithoutPasswd(String paramString1, long paramLong1, long paramLong2, int paramInt1, long paramLong3, WUserSigInfo paramWUserSigInfo, int paramInt2, ErrMsg paramErrMsg)
  {
    AuthorityActivity._access$100(activity).dismiss();
    // Code 0 succeeds. The sKey bytes become a String in the platform default charset and are
    // passed with the account to _access$1000.
    if (paramInt2 == 0)
    {
      String paramString2 = new String(paramWUserSigInfo._sKey);
      AuthorityActivity._access$1000(activity, paramString1, paramString2);
    }
    else if ((paramInt2 == -1000) || (paramInt2 == 154))
    {
      // Codes -1000 and 154 post what 5 on the activity's handler, the same message
      // AuthorityHttpCallback sends on an exception.
      Message localMessage = new Message();
      localMessage.what = 5;
      AuthorityActivity._access$1100(activity).sendMessage(localMessage);
    }
    else
    {
      // Any other code hands only the account to _access$300.
      AuthorityActivity._access$300(activity, paramString1);
    }
  }
}
