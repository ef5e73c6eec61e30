/*
 * Applies login results to the Login screen on this handler's thread, using bundle keys that match
 * those LoginWtloginListener writes. Every message first dismisses the progress dialog. The what
 * code then selects the step. Code 1 shows a network-error toast, and 2 shows an error toast with
 * optional password clearing. Code 3 builds the picture-check overlay, 4 swaps in a new image
 * after a wrong code, 5 shows a refreshed image, and 6 ends the picture check.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.open.agent.Login;

public class LoginHandler
  extends Handler
{
  final Login login;
  
  public LoginHandler(Login paramLogin)
  {
    login = paramLogin;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    Bundle localBundle = paramMessage.getData();
    // The dismiss runs before the switch, so even unknown codes close the dialog.
    login.progressDialog.dismiss();
    byte[] arrayOfByte;
    Bitmap localBitmap;
    switch (paramMessage.what)
    {
    case 1: 
      login.toastHelper.showToast(login, "网络异常，请稍后重试");
      break;
    case 2: 
      String str = localBundle.getString("OTHER_ERROR");
      // pwdblank defaults to false, so the password is kept unless the sender set the flag.
      if (localBundle.getBoolean("pwdblank", false)) {
        login.passwordEdit.setText("");
      }
      login.toastHelper.showToast(login, str);
      break;
    case 3: 
      // The overlay is inflated and added over the whole window (-1 is MATCH_PARENT) each time
      // code 3 arrives. The picture fields are assigned only here, so codes 4, 5 and 6 depend on
      // an earlier code 3.
      login.pictureView = View.inflate(login, 2130903889, null);
      login.addContentView(login.pictureView, new RelativeLayout.LayoutParams(-1, -1));
      login.pictureImage = ((ImageView)login.pictureView.findViewById(2131299509));
      login.pictureCodeEdit = ((EditText)login.pictureView.findViewById(2131299510));
      login.pictureSubmitButton = ((Button)login.pictureView.findViewById(2131299511));
      login.pictureSubmitButton.setOnClickListener(login.pictureClickListener);
      login.refreshPictureLink = ((TextView)login.pictureView.findViewById(2131296560));
      // Flag 8 is Paint.UNDERLINE_TEXT_FLAG. setFlags replaces the paint's flags rather than
      // adding to them.
      login.refreshPictureLink.getPaint().setFlags(8);
      login.refreshPictureLink.setOnClickListener(login.pictureClickListener);
      login.refreshPictureLink.setOnTouchListener(login.refreshLinkTouchListener);
      arrayOfByte = localBundle.getByteArray("pictureData");
      // A missing pictureData array would make the length read throw; LoginWtloginListener posts
      // code 3 only with non-null bytes.
      localBitmap = BitmapFactory.decodeByteArray(arrayOfByte, 0, arrayOfByte.length);
      login.pictureImage.setImageBitmap(localBitmap);
      break;
    case 4: 
      arrayOfByte = localBundle.getByteArray("setbitmap");
      localBitmap = BitmapFactory.decodeByteArray(arrayOfByte, 0, arrayOfByte.length);
      login.pictureImage.setImageBitmap(localBitmap);
      login.toastHelper.showToast(login, "验证码有误，请尝试重新输入。");
      // The typed code is cleared so the user enters it again against the new image.
      login.pictureCodeEdit.setText("");
      break;
    case 5: 
      arrayOfByte = localBundle.getByteArray("setbitmap");
      localBitmap = BitmapFactory.decodeByteArray(arrayOfByte, 0, arrayOfByte.length);
      login.pictureImage.setImageBitmap(localBitmap);
      break;
    case 6: 
      int j = localBundle.getInt("resultcode");
      String lastError = localBundle.getString("lasterror");
      String userAccount = localBundle.getString("userAccount");
      String sKey = localBundle.getString("sKey");
      ((ViewGroup)login.pictureView.getParent()).removeView(login.pictureView);
      // By this point the overlay has been removed for every result. Result 0 completes the login
      // with account and sKey, -1000 shows the network-error toast, and any other code shows the
      // service's error text.
      if (j == 0) {
        login.onLoginSuccess(userAccount, sKey);
      } else if (j == -1000) {
        login.toastHelper.showToast(login, "网络异常，请稍后重试");
      } else {
        login.toastHelper.showToast(login, lastError);
      }
      break;
    default: 
      break;
    }
  }
}
