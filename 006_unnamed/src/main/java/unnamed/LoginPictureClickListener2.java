/*
 * Handles taps inside the picture-verification overlay by view id. One id asks WtLogin for a new
 * picture; the other submits the typed answer as bytes for the stored picture account.
 */
package unnamed;

import android.view.View;

import com.tencent.qqconnect.wtlogin.Login;

import oicq.wlogin_sdk.request.WUserSigInfo;

/**
 * 输入验证码的响应
 */
public class LoginPictureClickListener2 implements View.OnClickListener {

	final Login login;
	
	public LoginPictureClickListener2(Login login)
	{
		this.login = login;
	}

	@Override
	public void onClick(View paramView) {
		int i = paramView.getId();
		// 换一张
		if (i == 2131296560)
		{
			try {
				Login.getWtLogin(login).RefreshPictureData
				(login.pictureAccount, new WUserSigInfo());
			} catch (Exception localException2) {
				localException2.printStackTrace();
			}
		}
		// 确定按鈕
		else if (i == 2131299511) {
			// getBytes() encodes the typed answer with the platform default charset.
			try {
				Login.getWtLogin(login).CheckPictureAndGetSt
				(login.pictureAccount, login.pictureInput.getText().toString().getBytes(), new WUserSigInfo());
			} catch (Exception localException1) {
				localException1.printStackTrace();
			}
		}
	}
}
