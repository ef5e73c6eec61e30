package com.tencent.mobileqq.filemanager.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginHelper;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Asks for the account's password before the file assistant enters the cloud files (request 101
 * of FMActivity and FileAssistantActivity). Only the sign-in service can check it: once it accepts,
 * the file manager holds the password as verified, the cloud is entered and the caller gets
 * RESULT_OK; a refusal is shown and the caller gets RESULT_CANCELED when the screen is left.
 */
public class VerifyPwdActivity extends BaseActivity implements View.OnClickListener
{
	public EditText passwordInput;
	public Button verifyButton;
	public TextView statusText;
	private MsfWtloginHelper loginHelper;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.qfile_file_velnelia_verify_pwd);
		passwordInput = (EditText) findViewById(R.id.qfile_verify_pwd_input);
		verifyButton = (Button) findViewById(R.id.qfile_verify_pwd_button);
		statusText = (TextView) findViewById(R.id.qfile_verify_pwd_status);
		verifyButton.setOnClickListener(this);
		setResult(RESULT_CANCELED);
		loginHelper = new MsfWtloginHelper(getApplicationContext(), new MsfWtloginServiceListener() {
			@Override
			public void OnGetStWithPasswd(String account, long appId, int sigMap, long subAppId, String password,
					byte[] pictureData, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
			{
				onVerifyAnswer(ret, errMsg);
			}
		}, null);
		return true;
	}

	public void onClick(View v)
	{
		String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(password)) {
			statusText.setText(R.string.login_password_empty);
			return;
		}
		verifyButton.setEnabled(false);
		statusText.setText(R.string.login_in_progress);
		if (loginHelper.GetStWithPasswd(app.getAccount(), AppSetting.APP_ID, password, new WUserSigInfo()) != 0) {
			onVerifyAnswer(MsfWtloginHelper.RET_NO_SERVER, null);
		}
	}

	void onVerifyAnswer(int ret, ErrMsg errMsg)
	{
		if (isFinishing()) {
			return;
		}
		verifyButton.setEnabled(true);
		if (ret == 0) {
			app.getFileManager().setPasswordVerified();
			app.getFileManager().enterCloud();
			setResult(RESULT_OK);
			finish();
			return;
		}
		passwordInput.setText("");
		String reason = errMsg != null && !TextUtils.isEmpty(errMsg.getMessage()) ? errMsg.getMessage() : String.valueOf(ret);
		statusText.setText(getString(R.string.qfile_verify_pwd_failed, reason));
	}

	@Override
	protected void doOnDestroy()
	{
		if (loginHelper != null) {
			loginHelper.unBindWtLoginService();
		}
		super.doOnDestroy();
	}
}
