/*
 * Receives the results of the ticket requests made from AuthorityKeyObserver, with or without a
 * password. Each callback first dismisses the object from _access$400. Result code 0 passes the
 * account and the session key to _access$1600. Any other code, -1000 included, clears that
 * account's stored login data and passes the account to _access$600.
 */
package unnamed;

import com.tencent.open.agent.AuthorityActivity;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;

public class AuthorityStListener extends WtloginListener
{
  final AuthorityActivity activity;

  public AuthorityStListener(AuthorityActivity paramAuthorityActivity)
  {
    this.activity = paramAuthorityActivity;
  }

  @Override
  public void OnGetStWithPasswd(String paramString1, long paramLong1, int paramInt1, long paramLong2, String paramString2, WUserSigInfo paramWUserSigInfo, int paramInt2)
  {
    AuthorityActivity._access$400(this.activity).dismiss();
    if (paramInt2 == 0)
    {
      // new String(byte[]) decodes with the platform default charset. A null _sKey throws
      // NullPointerException.
      String str = new String(paramWUserSigInfo._sKey);
      AuthorityActivity._access$1600(this.activity, paramString1, str);
    }
    else if (paramInt2 == -1000)
    {
      AuthorityActivity.mLoginHelper.ClearUserLoginData(paramString1);
      AuthorityActivity._access$600(this.activity, paramString1);
    }
    else
    {
      AuthorityActivity.mLoginHelper.ClearUserLoginData(paramString1);
      AuthorityActivity._access$600(this.activity, paramString1);
    }
  }

  @Override
  public void OnGetStWithoutPasswd(String paramString, long paramLong1, long paramLong2, int paramInt1, long paramLong3, WUserSigInfo paramWUserSigInfo, int paramInt2)
  {
    AuthorityActivity._access$400(this.activity).dismiss();
    // As in the password callback, the dismiss comes first so the progress UI closes on both
    // success and failure.
    if (paramInt2 == 0)
    {
      String str = new String(paramWUserSigInfo._sKey);
      AuthorityActivity._access$1600(this.activity, paramString, str);
    }
    else if (paramInt2 == -1000)
    {
      AuthorityActivity.mLoginHelper.ClearUserLoginData(paramString);
      AuthorityActivity._access$600(this.activity, paramString);
    }
    else
    {
      AuthorityActivity.mLoginHelper.ClearUserLoginData(paramString);
      AuthorityActivity._access$600(this.activity, paramString);
    }
  }
}
