/*
 * Turns login service callbacks into messages posted to the Login's handler, whose what code picks
 * the action: 1 for result code -1000, 2 for other errors, 3 to show a new captcha image, 4 and 5
 * to replace it, and 6 for the captcha check result. A password or passwordless login with code 0
 * skips the handler and calls onLoginSuccess with the sKey bytes turned into a String.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;
import com.tencent.qqconnect.wtlogin.Login;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * 用于WTLogin实例
 */
public class LoginStListener extends MsfWtloginServiceListener {
	
	/**
	 * The callbacks read this object's handler and passwordBlank fields and write its
	 * pictureAccount field.
	 */
	final Login login;

	public LoginStListener(Login login)
	{
		this.login = login;
	}
	
	/**
	 * 当检查验证码是否正确的时候
	 */
	@Override
	public void OnCheckPictureAndGetSt(String account, byte[] arrayOfByte1, byte[] safetyImgData,
			WUserSigInfo wus, int iRet, ErrMsg errMsg) 
	{
		// 安全校验失败时
		if (iRet == 2)
		{
			// A failed check with no new image posts no message.
			if (safetyImgData != null) {
				// 刷新验证信息
				Message localMessage2 = new Message();
				localMessage2.getData().putByteArray("setbitmap", safetyImgData);
				localMessage2.what = 4;
				login.handler.sendMessage(localMessage2);
			}
		}
		// 安全校验通过或通信异常，回到登录界面
		else {
			Message localMessage3 = new Message();
			Bundle localBundle = localMessage3.getData();
			localBundle.putString("userAccount", account);
			localBundle.putInt("resultcode", iRet);
			localBundle.putString("lasterror", errMsg.getMessage());
			// When wus or its sKey is missing, the sKey entry is null.
			localBundle.putString("sKey", (wus != null && wus._sKey != null) ? new String(wus._sKey) : null);
			localMessage3.what = 6;
			login.handler.sendMessage(localMessage3);
		}
	}

	/**
	 * 刷新验证图片
	 */
	@Override
	public void OnRefreshPictureData(String account, byte[] safetyImgData, int iRet, ErrMsg errMsg) 
	{
		// A failed refresh or an absent image posts nothing.
		if ((iRet == 0) && (safetyImgData != null))
		{
			Message localMessage = new Message();
			localMessage.getData().putByteArray("setbitmap", safetyImgData);
			localMessage.what = 5;
			login.handler.sendMessage(localMessage);
		}
	}

	/**
	 * 使用密码登录
	 */
	@Override
	public void OnGetStWithPasswd(String account, long appId, int sigMap, long subAppId, 
			String password, byte[] safetyImgData, WUserSigInfo wus,
			int iRet, ErrMsg errMsg) 
	{	// 需要验证码
		if (iRet == 2)
		{
			if (safetyImgData != null) {
				// 显示验证码
				login.pictureAccount = account;
				Message localMessage2 = new Message();
				localMessage2.what = 3;
				localMessage2.getData().putByteArray("pictureData", safetyImgData);
				login.handler.sendMessage(localMessage2);
			}
		}
		// 登录成功
		else if (iRet == 0) {
			login.onLoginSuccess(account, new String(wus._sKey));
		}
		else {
			// 网络异常
			Message localMessage3 = new Message();
			// Code -1000 sends a bare message with no bundle data.
			if (iRet == -1000)
			{
				localMessage3.what = 1;
			}
			else {
				// 显示未知错误信息
				localMessage3.what = 2;
				Bundle localBundle3 = localMessage3.getData();
				localBundle3.putString("OTHER_ERROR", errMsg.getMessage());
				// The pwdblank flag copies login.passwordBlank here, while the passwordless path
				// always sends true.
				if (login.passwordBlank) {
					localBundle3.putBoolean("pwdblank", true);
				}
				else {
					localBundle3.putBoolean("pwdblank", false);
				}
			}
			login.handler.sendMessage(localMessage3);
		}
	}

	/**
	 * Result code 2 has no captcha branch here, so it falls into the generic error message with
	 * what 2.
	 */
	@Override
	public void OnGetStWithoutPasswd(String account, long srcAppId, long dstAppId, int sigMap,
			long subAppId, WUserSigInfo wus, int iRet, ErrMsg errMsg)
	{
		// 登录成功
		if (iRet == 0) {
			login.onLoginSuccess(account, new String(wus._sKey));
		}
		// 网络异常或其他错误
		else {
			Message localMessage4 = new Message();
			if (iRet == -1000)
			{
				localMessage4.what = 1;
			}
			else {
				Bundle localBundle4 = localMessage4.getData();
				localMessage4.what = 2;
				localBundle4.putBoolean("pwdblank", true);
				localBundle4.putString("OTHER_ERROR", errMsg.getMessage());
			}
			login.handler.sendMessage(localMessage4);
		}
	}
}
