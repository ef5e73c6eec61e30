/*
 * Builds the English home screen of the account flow, where the user can open email login, email
 * sign-up or a third-party login, or exit the account flow. The layout is inflated when the view
 * is attached, and clicks are routed by view id. A third-party login reports back to
 * loginListener, which builds an "open_token" request and posts it to "/oauth2/access_token". The
 * returned tokens go into a UserInfo, which LoginManager completes before AccountManager's login
 * listener is notified. The loading dialog is shown and dismissed along this chain.
 */
package com.melsavio.account.ui;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavio.account.R;
import com.melsavio.account.error.AccountError;
import com.melsavio.account.callback.LoginCallback;
import com.melsavio.account.login.LocalDataCleaner;
import com.melsavio.account.manager.AccountManager;
import com.melsavio.account.util.AccountUtils;
import com.melsavio.account.util.EventTracker;
import com.melsavio.account.util.LogUtils2;
import com.melsavio.account.util.LoginChecker;
import com.melsavio.account.model.LoginResult;
import com.melsavio.account.model.UserInfo;
import com.melsavio.account.model.user.BaseUser;
import com.melsavio.account.net.AsyncTaskNet;
import com.melsavio.account.net.LoadingDialog;
import com.melsavio.account.net.LoginManager;
import com.melsavio.account.net.NetRequest;
import com.melsavio.common.AppConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class CZHomeLayoutEN extends BaseLayout implements View.OnClickListener {

	private TextView emailLoginButton;
	private TextView signUpButton;
	private ImageView fbLoginButton;
	private ImageView insLoginButton;

	private Activity activity;

	/**
	 * Window.setStatusBarColor exists only from API 21, so older devices keep their current status
	 * bar color.
	 */
	public CZHomeLayoutEN(Activity activity) {
		super(activity);
		this.activity = activity;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			activity.getWindow().setStatusBarColor(0xff4986ff);
		}
	}

	/**
	 * The same color is applied again after the base class resets it, so this screen keeps its own
	 * status bar color.
	 */
	@Override
	public void resetStatusBarColor() {
		super.resetStatusBarColor();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			activity.getWindow().setStatusBarColor(0xff4986ff);
		}
	}

	/**
	 * Inflation must come before initViews, because findViewById returns null until the layout's
	 * children are attached to this view.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		LayoutInflater.from(activity).inflate(R.layout.cz_home_fragment_en, this, true);
		initViews();
	}


	private void initViews() {
		emailLoginButton = (TextView) findViewById(R.id.btn_email_login);
		signUpButton = (TextView) findViewById(R.id.btn_email_sign_up);

		fbLoginButton = (ImageView) findViewById(R.id.btn_fb_login);

		emailLoginButton.setOnClickListener(this);
		signUpButton.setOnClickListener(this);
		fbLoginButton.setOnClickListener(this);
		findViewById(R.id.exit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btn_email_login) {
			addToParent(new CZEmailLogin(activity));
			EventTracker.onEvent(activity, "octopus_account_email_login");
		} else if (i == R.id.btn_email_sign_up) {
			addToParent(new CZSignUpEmail(activity));
			EventTracker.onEvent(activity, "octopus_account_email_register");
		} else if (i == R.id.btn_fb_login) {
			// Type 35 is also the value that loginListener.onSuccess maps to the "facebook"
			// channel; the outcome arrives through the loginListener callbacks.
			LocalDataCleaner.login(activity, 35, loginListener);
			EventTracker.onEvent(activity, "octopus_account_facebook_login");
		} else if (i == R.id.exit) {
			AccountManager.getInstance().exit();
		}
	}

	/**
	 * Receives the third-party login outcome; only onSuccess continues into a token request, while
	 * cancel and error are just logged.
	 */
	private LoginCallback loginListener = new LoginCallback() {

		@Override
		public void onStart() {
			Log.e(simpleName, "开始登录");
		}

		@Override
		public void onSuccess(LoginResult loginResult) {
			LogUtils2.log(simpleName, (Object) loginResult.toString());

			BaseUser baseUser = loginResult.getBaseUser();

			String channel;
			// Any type other than 35 is sent with the "instagram" channel, so a new login type
			// would need its own branch here.
			if (loginResult.getType() == 35) {
				channel = "facebook";
			}else {
				channel = "instagram";
			}
			loginWithOpenToken(channel, baseUser);
		}

		@Override
		public void onCancel() {
			Log.e(simpleName, "登录取消");
		}

		@Override
		public void onError(AccountError error) {
			Log.e(simpleName, "error: " + error.toString());
		}

		// This dialog may already be showing when requestToken shows it again; every exit path of
		// requestToken dismisses it.
		@Override
		public void onLoading(boolean isLoading) {
			if(isLoading){
				LoadingDialog.show(activity);
			}else{
				LoadingDialog.dismiss();
			}
		}
	};

	/**
	 * 第三方登录调用
	 */
	private void loginWithOpenToken(String channel, BaseUser baseUser) {
		// Carries the third-party user id as "token", with its large avatar URL and nickname as
		// profile data, plus this app's client credentials.
		HashMap<String, String> body = new HashMap<String, String>();
		try {
			body.put("grant_type", "open_token");
			body.put("token", baseUser.getUserId());
			body.put("scope", "baseinfo");
			body.put("channel", channel);
			body.put("image_url", baseUser.getUserHeadUrlLarge());
			body.put("name", baseUser.getUserNickName());
			body.put("client_id", AppConfig.getInstance().getClientId());
			// client_secret is the AccountUtils.encrypt result, called with the secret's bytes and
			// the secret string itself.
			body.put("client_secret", AccountUtils.encrypt(AppConfig.getInstance().getClientSecret().getBytes(), AppConfig.getInstance().getClientSecret()));
		}catch (Exception e){
		}
		// Runs even when filling the body threw, so the request may be sent with only the fields
		// put before the failure.
		requestToken(body);
	}

	/**
	 * 登录请求
	 */
	private void requestToken(final HashMap<String, String> body){
		LoadingDialog.show(activity);
		NetRequest request = new NetRequest();
		request.path = "/oauth2/access_token";
		// The map is form-encoded by buildQuery, and encrypted is false, so the bytes are sent as
		// built.
		request.body = AccountUtils.buildQuery(body).getBytes();
		request.encrypted = false;
		new AsyncTaskNet(activity, request, new AsyncTaskNet.ResultCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					// If any of the three keys is missing, JSONObject throws, and the catch below
					// shows the raw response, or the exception message when the response is empty.
					JSONObject object = new JSONObject(result);
					final String token = object.getString("access_token");
					final long expiresIn = object.getLong("expires_in");
					final String refreshToken = object.getString("refresh_token");
					UserInfo userInfo = new UserInfo();
					userInfo.token = token;
					userInfo.refreshToken = refreshToken;
					userInfo.tokenExpireTime = expiresIn;
					// The login time is taken when the response arrives, so tokenExpireTime is
					// counted from this moment.
					userInfo.loginTimeMillis = System.currentTimeMillis();
					LoginManager.requestUserInfo(activity, userInfo, new LoginManager.Callback() {
						@Override
						public void onSuccess(final UserInfo userInfo) {
							LoadingDialog.dismiss();
							LoginChecker.saveLoginType(activity, 3);
							// The broadcast is sent only inside this check, so with no registered
							// listener neither the callback nor the broadcast happens.
							if(AccountManager.getInstance().getLoginListener() != null) {
								AccountManager.getInstance().getLoginListener().onLoginSuccess(userInfo);
								AccountManager.getInstance().sendBroadcast(activity, "cz_action_login_success");
							}
						}

						@Override
						public void onFail(String result) {
							if (!TextUtils.isEmpty(result)) {
								Toast.makeText(activity, String.valueOf(result), Toast.LENGTH_LONG).show();
							}
							LoadingDialog.dismiss();
						}
					});
				} catch (Exception e) {
					// The nested try still dismisses the dialog if showing the toast itself
					// throws.
					try {
						e.printStackTrace();
						Toast.makeText(activity, TextUtils.isEmpty(result) ? String.valueOf(e.getMessage()) : result, Toast.LENGTH_LONG).show();
						LoadingDialog.dismiss();
					} catch (Exception e1) {
						e1.printStackTrace();
						LoadingDialog.dismiss();
					}
				}
			}

			@Override
			public void onFail(String toast) {
				// An empty failure text shows no toast, but the dialog is still dismissed.
				if (!TextUtils.isEmpty(toast)) {
					Toast.makeText(activity, String.valueOf(toast), Toast.LENGTH_LONG).show();
				}
				LoadingDialog.dismiss();
			}
		});
	}


}
