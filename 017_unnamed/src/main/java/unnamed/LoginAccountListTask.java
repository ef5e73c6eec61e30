/*
 * Fills the login screen's account area on the Login activity passed in. It first requests a key
 * through the account manager and loads all stored login infos. It then prefills the account and
 * password fields from an intent extra or from the last login. Next it inflates one clickable row
 * per account, first from the login infos and then from the simple accounts. At most 10 rows are
 * added in total, and onNoAccounts runs when none are added.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.open.agent.Login;
import com.tencent.qphone.base.remote.SimpleAccount;

import mqq.manager.AccountManager;

import oicq.wlogin_sdk.request.WloginLastLoginInfo;
import oicq.wlogin_sdk.sharemem.WloginLoginInfo;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

public class LoginAccountListTask
  implements Runnable
{
  final Login login;

  public LoginAccountListTask(Login paramLogin)
  {
    this.login = paramLogin;
  }

  @Override
  public void run()
  {
    ((AccountManager)this.login.app.getManager("account.manager")).getKey(new LoginKeyObserver(this));
    this.login.loginInfoList = Login.mLoginHelper.GetAllLoginInfo();
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.login);
    // A "param_uin" extra takes precedence over the last login and always clears the password
    // field.
    String str1 = this.login.getIntent().getStringExtra("param_uin");
    if (str1 != null)
    {
      this.login.accountInput.setText(str1);
      this.login.passwordInput.setText("");
    }
    else
    {
      WloginLastLoginInfo localWloginLastLoginInfo = Login.mLoginHelper.GetLastLoginInfo();
      if (localWloginLastLoginInfo != null)
      {
        this.login.accountInput.setText(localWloginLastLoginInfo.mAccount);
        this.login.currentAccount = localWloginLastLoginInfo.mAccount;
        this.login.accountInput.getText().toString();
      }
      // The password field is left untouched when there is no last login or its account is empty.
      if ((localWloginLastLoginInfo != null) && (localWloginLastLoginInfo.mAccount.length() > 0))
      {
        // a stored password signature is shown as a masked dummy password
        if (Login.mLoginHelper.GetA1ByAccount(localWloginLastLoginInfo.mAccount, Login.mAppid) != null)
          this.login.passwordInput.setText("1234567890");
        else
          this.login.passwordInput.setText("");
      }
    }
    // These click and long-click listeners are shared by every row from both loops.
    LoginAccountClickListener localLoginAccountClickListener = new LoginAccountClickListener(this);
    LoginAccountLongClickListener localLoginAccountLongClickListener = new LoginAccountLongClickListener(this);
    // Counts rows added across both loops, which enforces the shared limit of 10.
    int i = 0;
    for (int j = 0; (this.login.loginInfoList != null) && (j < this.login.loginInfoList.size()); j++)
    {
      WloginLoginInfo localWloginLoginInfo = (WloginLoginInfo)this.login.loginInfoList.get(j);
      View localView2 = localLayoutInflater.inflate(2130903043, null);
      TextView localTextView2 = (TextView)localView2.findViewById(2131296360);
      ImageView localImageView2 = (ImageView)localView2.findViewById(2131296358);
      View localView3 = localView2.findViewById(2131296359);
      String str4;
      // When no account name is stored, the numeric uin is used as text for the lookup and the
      // tags.
      if (localWloginLoginInfo.mAccount == null)
        str4 = "" + localWloginLoginInfo.mUin;
      else
        str4 = localWloginLoginInfo.mAccount;
      WloginSimpleInfo localWloginSimpleInfo = new WloginSimpleInfo();
      Login.mLoginHelper.GetBasicUserInfo(str4, localWloginSimpleInfo);
      String str5 = new String(localWloginSimpleInfo._nick);
      // The row and its inner view both carry the account string so their listeners can tell which
      // account was picked.
      localView2.setTag(str4);
      localView3.setTag(str4);
      // The avatar size is 60 scaled by screen density, so a density of 2.0 requests a 120-pixel
      // face.
      Bitmap localBitmap3 = this.login.app.getFaceBitmap("" + localWloginLoginInfo.mUin, (int)(60.0F * this.login.density), true);
      if (localBitmap3 != null)
        localImageView2.setImageBitmap(localBitmap3);
      localTextView2.setText(str5);
      this.login.accountListContainer.addView(localView2);
      localView2.setOnClickListener(localLoginAccountClickListener);
      localView2.setLongClickable(true);
      localView2.setOnLongClickListener(localLoginAccountLongClickListener);
      // Unlike the row listeners, each inner view gets its own listener instance tied to this
      // task.
      localView3.setOnClickListener(new WloginAccountItemListener(this));
      i++;
      if (i == 10)
        break;
    }
    // This loop runs only while fewer than 10 rows exist. For example, after 7 login-info rows, at
    // most 3 simple-account rows are added.
    for (int j = 0; (i < 10) && (this.login.simpleAccounts != null) && (j < this.login.simpleAccounts.size()); j++)
    {
      View localView1 = localLayoutInflater.inflate(2130903043, null);
      TextView localTextView1 = (TextView)localView1.findViewById(2131296360);
      ImageView localImageView1 = (ImageView)localView1.findViewById(2131296358);
      View localView2 = localView1.findViewById(2131296359);
      String str2 = ((SimpleAccount)this.login.simpleAccounts.get(j)).getUin();
      // The nickname comes from the app by uin, not from the wlogin helper used in the first loop.
      String str3 = new String(this.login.app.getNickName(str2));
      localView1.setTag(str2);
      localView2.setTag(str2);
      Bitmap localBitmap2 = this.login.app.getFaceBitmap(str2, (int)(60.0F * this.login.density), true);
      if (localBitmap2 != null)
        localImageView1.setImageBitmap(localBitmap2);
      localTextView1.setText(str3);
      this.login.accountListContainer.addView(localView1);
      localView1.setOnClickListener(localLoginAccountClickListener);
      localView1.setLongClickable(true);
      localView1.setOnLongClickListener(localLoginAccountLongClickListener);
      localView2.setOnClickListener(new SimpleAccountItemListener(this));
      // The count is incremented before the check, so the loop stops as soon as the tenth row is
      // added.
      if (++i == 10)
        break;
    }
    // This is reached with zero only when both sources added nothing, whether they were null or
    // empty.
    if (i == 0)
      this.login.onNoAccounts();
  }
}
