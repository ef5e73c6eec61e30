/*
 * Turns messages posted by the WtLogin listener into UI updates on the login screen. Each message
 * first dismisses the loading dialog, and then its what code picks the case. The cases show error
 * text, show the picture-verification overlay, replace the overlay's picture, or handle the final
 * verification result. Case 3 inflates the overlay and stores its views on the login, so cases 4
 * to 6 rely on case 3 having run first.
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

import com.tencent.qqconnect.wtlogin.Login;

/**
 * Handler处理消息
 */
public class LoginHandler2 extends Handler {

	final Login login;
	
	public LoginHandler2(Login login)
	{
		this.login = login;
	}
	
	/**
	 * 根据消息类型处理登录结果
	 */
	@Override
	public void handleMessage(Message localMessage) {

		Bundle localBundle = localMessage.getData();
		login.loadingDialog.dismiss();
		switch (localMessage.what) 
		{
		// 网络异常
		case 1:
			login.loginChecker.showError(login, "网络异常，请稍后重试");
			break;
		
		// 显示未知异常信息
		case 2:
			String localObject4 = localBundle.getString("OTHER_ERROR");
			// pwdblank is true when the failed attempt used the stored-account placeholder, which
			// must then be cleared.
			if (localBundle.getBoolean("pwdblank", false)) {
				login.passwordText.setText("");
			}
			login.loginChecker.showError(login, localObject4);
			break;
			
		// 输入验证码
		case 3:
			// The overlay is added over the existing content at full width and height, and its
			// controls share the login's click and touch listeners.
			login.pictureLayout = View.inflate(login, 2130903889, null);
			login.addContentView(login.pictureLayout, new RelativeLayout.LayoutParams(-1, -1));
			login.pictureView = ((ImageView) login.pictureLayout.findViewById(2131299509));
			login.pictureInput = ((EditText) login.pictureLayout.findViewById(2131299510));
			login.pictureConfirmButton = ((Button) login.pictureLayout.findViewById(2131299511));
			login.pictureConfirmButton.setOnClickListener(login.clickListener);
			login.refreshText = ((TextView) login.pictureLayout.findViewById(2131296560));
			// Paint flag 8 underlines the refresh text.
			login.refreshText.getPaint().setFlags(8);
			login.refreshText.setOnClickListener(login.clickListener);
			login.refreshText.setOnTouchListener(login.touchListener);
			byte[] localByteArray = localBundle.getByteArray("pictureData");
			Bitmap localBitmap = BitmapFactory.decodeByteArray(localByteArray, 0, localByteArray.length);
			login.pictureView.setImageBitmap(localBitmap);
			break;
		
		// 验证码错误
		case 4:
			byte[] localObject3 = localBundle.getByteArray("setbitmap");
			Bitmap localObject2 = BitmapFactory.decodeByteArray(localObject3, 0, localObject3.length);
			login.pictureView.setImageBitmap(localObject2);
			login.loginChecker.showError(login, "验证码有误，请尝试重新输入。");
			login.pictureInput.setText("");
			break;
		
		// 刷新验证码图片
		case 5:
			byte[] localObject1 = localBundle.getByteArray("setbitmap");
			Bitmap localObject = BitmapFactory.decodeByteArray(localObject1, 0, localObject1.length);
			login.pictureView.setImageBitmap(localObject);
			break;
		
		// 验证码校验结果
		case 6:
			int i = localBundle.getInt("resultcode");
			// 读取错误信息
			String str = localBundle.getString("lasterror");
			String account = localBundle.getString("userAccount");
			String sKey = localBundle.getString("sKey");
			((ViewGroup) login.pictureLayout.getParent()).removeView(login.pictureLayout);
			// The overlay has just been removed, so every outcome returns the user to the login
			// form.
			if (i == 0)
			{// 验证通过，登录成功
				// Result 0 loads the local signature for the account before reporting success with
				// the session key.
				Login.getWtLogin(login).GetLocalSig(account, Login.mAppid);
				login.onLoginSuccess(account, sKey);
			}
			// 网络异常
			else if (i == -1000) {
				login.loginChecker.showError(login, "网络异常，请稍后重试");
			} 
			// 显示未知错误信息
			else {
				login.loginChecker.showError(login, str);
			}
			break;
		}
	}
}
