/*
 * Parses the key response the same way as AuthorityKeyObserver and stores each non-null bundle in
 * login.secureKeyMap under its "UIN" value. A later duplicate UIN overwrites an earlier one.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.open.agent.Login;

import java.util.HashMap;

import mqq.observer.AccountObserver;

class LoginKeyObserver extends AccountObserver
{
  final LoginAccountListTask owner;

  LoginKeyObserver(LoginAccountListTask paramLoginAccountListTask)
  {
    this.owner = paramLoginAccountListTask;
  }

  public void onGetKeyResp(String paramString)
  {
    // The last character is dropped before parsing, so an empty response throws
    // StringIndexOutOfBoundsException.
    Bundle[] arrayOfBundle = Login.mLoginHelper.a(paramString.substring(0, -1 + paramString.length()));
    if (arrayOfBundle != null)
    {
      // Each parsed response replaces the whole map. A null parse result leaves the previous map
      // untouched.
      this.owner.login.secureKeyMap = new HashMap<>();
      for (int i = 0; i < arrayOfBundle.length; i++)
      {
        if (arrayOfBundle[i] == null)
          continue;
        String str = arrayOfBundle[i].getString("UIN");
        this.owner.login.secureKeyMap.put(str, arrayOfBundle[i]);
      }
    }
  }
}
