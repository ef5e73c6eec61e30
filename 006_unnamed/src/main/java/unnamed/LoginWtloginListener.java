/*
 * Receives login results from the wtlogin service and turns each one into a Message posted to the
 * Login's handler, except on success, which calls Login.onLoginSuccess directly. The message's
 * what value (1 to 6) tells the handler which case occurred, and the Bundle carries that case's
 * data. The password callback also writes pictureAccount on the shared Login before posting
 * picture data.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;
import com.tencent.open.agent.Login;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class LoginWtloginListener
  extends MsfWtloginServiceListener
{
  /**
   * Target for every callback: its handler receives all posted messages, and its fields are read
   * and written here.
   */
  final Login login;
  
  public LoginWtloginListener(Login paramLogin)
  {
    login = paramLogin;
  }
  
  public void OnCheckPictureAndGetSt(String paramString, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, WUserSigInfo paramWUserSigInfo, int paramInt, ErrMsg paramErrMsg)
  {
    // A result code of 2 with picture bytes posts what=4 under "setbitmap"; if the bytes are null,
    // nothing is sent.
    if (paramInt == 2)
    {
      if (paramArrayOfByte2 != null)
      {
        Message localMessage = new Message();
        localMessage.getData().putByteArray("setbitmap", paramArrayOfByte2);
        localMessage.what = 4;
        login.handler.sendMessage(localMessage);
      }
    }
    else
    {
      Message localMessage = new Message();
      Bundle localBundle = localMessage.getData();
      localBundle.putString("userAccount", paramString);
      localBundle.putInt("resultcode", paramInt);
      localBundle.putString("lasterror", paramErrMsg.getMessage());
      // The "sKey" value is null when the sig info or its _sKey is null, so the handler must
      // accept a missing key.
      localBundle.putString("sKey", (paramWUserSigInfo != null && paramWUserSigInfo._sKey != null) ? new String(paramWUserSigInfo._sKey) : null);
      localMessage.what = 6;
      login.handler.sendMessage(localMessage);
    }
  }
  
  public void OnGetStWithPasswd(String paramString1, long paramLong1, int paramInt1, long paramLong2, String paramString2, byte[] paramArrayOfByte1, WUserSigInfo paramWUserSigInfo, int paramInt2, ErrMsg paramErrMsg)
  {
    if (paramInt2 == 2)
    {
      if (paramArrayOfByte1 != null)
      {
        // Stores the account on Login before posting what=3, so the picture data can be tied to
        // that account.
        login.pictureAccount = paramString1;
        Message localMessage = new Message();
        localMessage.what = 3;
        localMessage.getData().putByteArray("pictureData", paramArrayOfByte1);
        login.handler.sendMessage(localMessage);
      }
    }
    else if (paramInt2 == 0)
    {
      // The sKey bytes become a String using the platform default charset.
      login.onLoginSuccess(paramString1, new String(paramWUserSigInfo._sKey));
    }
    else
    {
      Message localMessage = new Message();
      // A code of -1000 posts what=1 with an empty Bundle; any other failure posts what=2 with the
      // error text.
      if (paramInt2 == -1000)
      {
        localMessage.what = 1;
      }
      else
      {
        localMessage.what = 2;
        Bundle localBundle = localMessage.getData();
        localBundle.putString("OTHER_ERROR", paramErrMsg.getMessage());
        // The "pwdblank" flag mirrors clearPasswordOnError, so the handler can choose whether to
        // clear the password field.
        if (login.clearPasswordOnError) {
          localBundle.putBoolean("pwdblank", true);
        } else {
          localBundle.putBoolean("pwdblank", false);
        }
      }
      login.handler.sendMessage(localMessage);
    }
  }
  
  public void OnGetStWithoutPasswd(String paramString1, long paramLong1, long paramLong2, int paramInt1, long paramLong3, WUserSigInfo paramWUserSigInfo, int paramInt2, ErrMsg paramErrMsg)
  {
    if (paramInt2 == 0)
    {
      login.onLoginSuccess(paramString1, new String(paramWUserSigInfo._sKey));
    }
    else
    {
      Message localMessage = new Message();
      if (paramInt2 == -1000)
      {
        localMessage.what = 1;
      }
      else
      {
        Bundle localBundle = localMessage.getData();
        localMessage.what = 2;
        // Unlike the password path, this path always sets "pwdblank" to true.
        localBundle.putBoolean("pwdblank", true);
        localBundle.putString("OTHER_ERROR", paramErrMsg.getMessage());
      }
      login.handler.sendMessage(localMessage);
    }
  }
  
  public void OnRefreshPictureData(String paramString, byte[] paramArrayOfByte, int paramInt, ErrMsg paramErrMsg)
  {
    // Only a success code with non-null bytes posts what=5; failed refreshes are silently dropped.
    if ((paramInt == 0) && (paramArrayOfByte != null))
    {
      Message localMessage = new Message();
      localMessage.getData().putByteArray("setbitmap", paramArrayOfByte);
      localMessage.what = 5;
      login.handler.sendMessage(localMessage);
    }
  }
}
