/*
 * Handles the account key response for AuthorityActivity. It parses the response through
 * mLoginHelper.a into bundles and indexes them by "UIN" in the map set by _access$802. It then
 * chooses an account and either requests a ticket from the login helper or replays stored A2, D2
 * and KEY values. Every path that handles parsed bundles ends by passing a callback URL from
 * _access$1200.createApiCallbackUrl to _access$1300. A null parse result calls _access$1500
 * instead.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.open.agent.AuthorityActivity;

import java.util.HashMap;

import mqq.observer.AccountObserver;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WloginLastLoginInfo;

public class AuthorityKeyObserver extends AccountObserver
{
  final AuthorityActivity activity;

  public AuthorityKeyObserver(AuthorityActivity paramAuthorityActivity)
  {
    this.activity = paramAuthorityActivity;
  }

  public void onGetKeyResp(String paramString)
  {
    // The last character of the response is dropped before parsing. An empty response makes
    // substring(0, -1) throw StringIndexOutOfBoundsException.
    Bundle[] arrayOfBundle = AuthorityActivity.mLoginHelper.a(paramString.substring(0, -1 + paramString.length()));
    if (arrayOfBundle != null)
    {
      // A new map replaces the previous one on every response, so older entries are lost. Null
      // bundles are skipped, and a later bundle with the same UIN overwrites an earlier one.
      AuthorityActivity._access$802(this.activity, new HashMap<>());
      for (int i = 0; i < arrayOfBundle.length; i++)
      {
        if (arrayOfBundle[i] == null)
          continue;
        String str3 = arrayOfBundle[i].getString("UIN");
        AuthorityActivity._access$800(this.activity).put(str3, arrayOfBundle[i]);
      }
      String str1 = this.activity.getAppRuntime().getAccount();
      // The runtime's account is overridden only by a value longer than 3 characters. For example,
      // "123" is ignored and "12345" is used.
      if ((AuthorityActivity._access$900(this.activity) != null) && (AuthorityActivity._access$900(this.activity).length() > 3))
        str1 = AuthorityActivity._access$900(this.activity);
      WUserSigInfo localWUserSigInfo = new WUserSigInfo();
      WloginLastLoginInfo localWloginLastLoginInfo = AuthorityActivity.mLoginHelper.GetLastLoginInfo();
      // There are three outcomes. If no password login is needed, a ticket is requested without a
      // password. If one is needed and both the last-login info and the stored A1 signature exist,
      // GetStWithPasswd is called with an empty password string. Otherwise the stored bundle for
      // the account is used if present, else a ticket is requested without a password.
      if (AuthorityActivity.mLoginHelper.IsNeedLoginWithPasswd(str1, AuthorityActivity._access$1000(this.activity)))
      {
        localWUserSigInfo._userPasswdSig = AuthorityActivity.mLoginHelper.GetA1ByAccount(str1, AuthorityActivity._access$1000(this.activity));
        if ((localWloginLastLoginInfo == null) || (localWUserSigInfo._userPasswdSig == null))
        {
          // A missing entry here is normal when the response held no bundle for this account; it
          // falls through to the ticket request below.
          Bundle localBundle = (Bundle)AuthorityActivity._access$800(this.activity).get(str1);
          if (localBundle != null)
          {
            String str2 = localBundle.getString("A2");
            String str5 = localBundle.getString("D2");
            String str6 = localBundle.getString("KEY");
            AuthorityActivity.mLoginHelper.a(str1, str2, str5, str6);
            // This path calls neither a ticket request nor _access$1100, unlike the other
            // branches.
            AuthorityActivity._access$1402(this.activity, true);
            // The empty-string concatenation means a null URL is passed on as the text "null"
            // rather than as null.
            AuthorityActivity._access$1300(this.activity, "" + AuthorityActivity._access$1200(this.activity).createApiCallbackUrl(AuthorityActivity.mLoginHelper, str1));
          }
          else
          {
            AuthorityActivity.mLoginHelper.GetStWithoutPasswd(str1, AuthorityActivity._access$1000(this.activity), AuthorityActivity._access$1000(this.activity), localWUserSigInfo, 0);
            AuthorityActivity._access$1100(this.activity);
            AuthorityActivity._access$1300(this.activity, "" + AuthorityActivity._access$1200(this.activity).createApiCallbackUrl(AuthorityActivity.mLoginHelper, str1));
          }
        }
        else
        {
          AuthorityActivity.mLoginHelper.GetStWithPasswd(str1, AuthorityActivity._access$1000(this.activity), "", localWUserSigInfo, 0);
          AuthorityActivity._access$1100(this.activity);
          AuthorityActivity._access$1300(this.activity, "" + AuthorityActivity._access$1200(this.activity).createApiCallbackUrl(AuthorityActivity.mLoginHelper, str1));
        }
      }
      else
      {
        AuthorityActivity.mLoginHelper.GetStWithoutPasswd(str1, AuthorityActivity._access$1000(this.activity), AuthorityActivity._access$1000(this.activity), localWUserSigInfo, 0);
        AuthorityActivity._access$1100(this.activity);
        AuthorityActivity._access$1300(this.activity, "" + AuthorityActivity._access$1200(this.activity).createApiCallbackUrl(AuthorityActivity.mLoginHelper, str1));
      }
    }
    else
    {
      AuthorityActivity._access$1500(this.activity);
    }
  }
}
