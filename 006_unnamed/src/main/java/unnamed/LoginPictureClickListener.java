/*
 * Sends picture-check requests through the shared Login.mLoginHelper for the account stored in
 * login.pictureAccount. The refresh link asks for a new image, and the submit button sends the
 * typed code as default-charset bytes. Results arrive later through the listener callbacks, and
 * exceptions are only printed.
 */
package unnamed;

import android.view.View;

import com.tencent.open.agent.Login;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class LoginPictureClickListener
  implements View.OnClickListener
{
  final Login login;
  
  public LoginPictureClickListener(Login paramLogin)
  {
    login = paramLogin;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131296560: 
      try
      {
        Login.mLoginHelper.RefreshPictureData(login.pictureAccount, new WUserSigInfo());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      break;
    case 2131299511: 
      try
      {
        Login.mLoginHelper.CheckPictureAndGetSt(login.pictureAccount, login.pictureCodeEdit.getText().toString().getBytes(), new WUserSigInfo());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      break;
    default: 
      break;
    }
  }
}
