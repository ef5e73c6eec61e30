/*
 * Phone-number and social login screen for the Chinese locale, built as a BaseLayout that inflates
 * its views when attached. A phone login takes two server calls: requestSmsCode posts the number
 * to /v1/user/mobile_token and uses the returned rate_limit to open the code row and start the
 * resend countdown; getMobileAccessToken then sends the typed code through requestToken. WeChat
 * and QQ go through LocalDataCleaner.login, whose LoginCallback turns the returned user into an
 * open_token form for the same requestToken. requestToken exchanges the form for an access token
 * and loads the user info. It then either sends new phone accounts to CZCreateUserName or reports
 * success to the AccountManager listener, while setLoading locks and unlocks the shared controls
 * around each request.
 */
package com.melsavio.account.ui;

import android.app.Activity;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavio.account.R;
import com.melsavio.account.error.AccountError;
import com.melsavio.account.callback.LoginCallback;
import com.melsavio.account.login.LocalDataCleaner;
import com.melsavio.account.manager.AccountManager;
import com.melsavio.account.util.AccountUtils;
import com.melsavio.account.util.DensityUtil;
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
import com.melsavio.common.Encryptor;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Handles the clicks of its child views in onClick, keyed by view id; every view field stays null
 * until onAttachedToWindow has run initViews, so callbacks that touch them depend on that order.
 */
public class CZHomeLayoutCN extends BaseLayout implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private TextView getCodeButton;
    private TextView phoneLoginButton;
    private TextView emailLoginButton;
    private TextView resendButton;
    private TextView errorText;
    private ImageView wxLoginButton;
    private ImageView qqLoginButton;
    private ImageView deletePhoneButton;
    private ImageView deleteCodeButton;
    private LinearLayout verifyLayout;
    private ScrollView scrollView;

    private ProgressBar progressBar;
    private ProgressBar sendCodeProgressBar;
    /**
     * Built on the first startCountDown call and reused after that, so its length comes from the
     * first rate_limit received; requestToken cancels it once a token response arrives.
     */
    private CountDownTimer countDownTimer;
    /**
     * Counts the countdowns started; onFinish compares it with 5, so the resend button is
     * re-enabled after each of the first five countdowns and stays disabled after the sixth.
     */
    private int resendCount = 0;

    /**
     * Held for window access, inflation, network tasks, dialogs, toasts and event tracking.
     */
    private Activity activity;


    public CZHomeLayoutCN(Activity activity) {
        super(activity);
        // setStatusBarColor exists only from API 21, so older devices keep their own status bar
        // colour; the value is a fixed ARGB colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(0xff4986ff);
        }
        this.activity = activity;

    }

    @Override
    public void resetStatusBarColor() {
        // The base reset runs first, then this screen's colour is applied again on top of it.
        super.resetStatusBarColor();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(0xff4986ff);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Inflating with attachToRoot true adds the layout's views as children of this layout,
        // which the findViewById calls in initViews rely on.
        LayoutInflater.from(activity).inflate(R.layout.cz_home_fragment_cn, this, true);
        initViews();
    }


    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        verifyCodeEdit = (EditText) findViewById(R.id.edit_verify_code);
        getCodeButton = (TextView) findViewById(R.id.get_verify_code_btn);
        phoneLoginButton = (TextView) findViewById(R.id.btn_phone_login);
        emailLoginButton = (TextView) findViewById(R.id.btn_email_login);
        resendButton = (TextView) findViewById(R.id.resend_verify_code);
        errorText = (TextView) findViewById(R.id.verify_code_error);

        wxLoginButton = (ImageView) findViewById(R.id.btn_wx_login);
        qqLoginButton = (ImageView) findViewById(R.id.btn_qq_login);
        deletePhoneButton = (ImageView) findViewById(R.id.delete_phone_btn);
        deleteCodeButton = (ImageView) findViewById(R.id.delete_code_btn);
        verifyLayout = (LinearLayout) findViewById(R.id.login_verify_layout);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        sendCodeProgressBar = (ProgressBar) findViewById(R.id.progressbar_sendcode);
        // The starting label shows 60; the live count from startCountDown replaces it once the
        // timer ticks.
        resendButton.setText(getResources().getString(R.string.resend_code) + "(" + 60 + ")");


        getCodeButton.setOnClickListener(this);
        phoneLoginButton.setOnClickListener(this);
        emailLoginButton.setOnClickListener(this);
        wxLoginButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        deleteCodeButton.setOnClickListener(this);
        deletePhoneButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);


        AccountUtils.initEditText(phoneEdit);
        AccountUtils.initEditText(verifyCodeEdit);

        // Enter on the phone field only moves focus to the code field once the code row is shown;
        // before that, a valid number enables the get-code button, shows the delete button and
        // invokes its click, so requestSmsCode runs just as on a tap.
        AccountUtils.setOnEnterListener(getContext(), phoneEdit, false, new Runnable() {
            @Override
            public void run() {
                if (verifyLayout.getVisibility() == VISIBLE) {
                    verifyCodeEdit.requestFocus();
                } else {
                    if (AccountUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
                        getCodeButton.setEnabled(true);
                        deletePhoneButton.setVisibility(View.VISIBLE);
                        getCodeButton.callOnClick();
                    }
                }
            }
        });
        // Enter in the code field invokes the login button's click listener, which starts
        // getMobileAccessToken.
        AccountUtils.setOnEnterListener(getContext(), verifyCodeEdit, true, new Runnable() {
            @Override
            public void run() {
                phoneLoginButton.callOnClick();
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button follows whether the trimmed text is empty, and the get-code
                // button follows AccountUtils.isPhoneNumber, so it is enabled only while the
                // number passes that check.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    deletePhoneButton.setVisibility(View.GONE);
                } else {
                    deletePhoneButton.setVisibility(View.VISIBLE);
                }

                if (AccountUtils.isPhoneNumber(s.toString().trim())) {
                    getCodeButton.setEnabled(true);
                } else {
                    getCodeButton.setEnabled(false);
                }

            }
        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or blank code dims the login button to half opacity and disables it;
                // any non-blank text restores full opacity and enables it.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    deleteCodeButton.setVisibility(View.GONE);
                    phoneLoginButton.setAlpha(0.5F);
                    phoneLoginButton.setEnabled(false);
                } else {
                    deleteCodeButton.setVisibility(View.VISIBLE);
                    phoneLoginButton.setAlpha(1);
                    phoneLoginButton.setEnabled(true);
                }
            }
        });

        phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                        deletePhoneButton.setVisibility(View.VISIBLE);
                    }
                    // The scroll is posted to run 100 ms after the focus change instead of inside
                    // the callback, then moves the scroll view to 100 dp from the top, for example
                    // 300 px at a density of 3.
                    phoneEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, DensityUtil.dp2px(getContext(), 100));
                        }
                    }, 100);
                } else {
                    // Losing focus always hides the delete button, even when text remains.
                    deletePhoneButton.setVisibility(View.GONE);
                }

            }
        });

        verifyCodeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The code row's background switches between the focus and normal drawables to
                    // mark the active field.
                    verifyLayout.setBackgroundResource(R.drawable.cz_edit_white_focus_bg);
                    if (!TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
                        deleteCodeButton.setVisibility(View.VISIBLE);
                    }
                    verifyCodeEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, DensityUtil.dp2px(getContext(), 100));
                        }
                    }, 100);
                } else {
                    verifyLayout.setBackgroundResource(R.drawable.cz_edit_white_normal_bg);
                    deleteCodeButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * millsInFuture is in seconds: the timer runs millsInFuture * 1000 ms with a 1000 ms tick. For
     * a rate_limit of 60 it runs 60000 ms, and each tick shows the remaining whole seconds by
     * integer division, so 42500 ms left shows "(42)".
     */
    private void startCountDown(int millsInFuture) {
        if (countDownTimer == null) {
            final String text = getResources().getString(R.string.resend_code);
            // Created only while the field is null, so later calls restart the same timer with its
            // first duration.
            countDownTimer = new CountDownTimer(millsInFuture * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    resendButton.setText(text + "(" + millisUntilFinished / 1000 + ")");
                }

                @Override
                public void onFinish() {
                    // resendCount was already incremented when this countdown started, so after
                    // the sixth start it is 6 and the button keeps the plain label but stays
                    // disabled.
                    if (resendCount > 5) {
                        resendButton.setText(text);
                        resendButton.setEnabled(false);
                    } else {
                        resendButton.setText(text);
                        resendButton.setEnabled(true);
                    }
                }
            };
        }
        // Disabled before the timer starts so the button cannot be pressed again until onFinish
        // decides.
        resendButton.setEnabled(false);
        countDownTimer.start();
        resendCount++;
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one view id; any other id is ignored.
        int i = v.getId();
        if (i == R.id.get_verify_code_btn) {
            requestSmsCode();
        } else if (i == R.id.btn_phone_login) {
            getMobileAccessToken();
            EventTracker.onEvent(activity, "octopus_account_mobile_login");
        } else if (i == R.id.btn_email_login) {
            // Pushes the email login layout through addToParent while this screen stays as it is.
            addToParent(new CZEmailLogin(activity));
        } else if (i == R.id.btn_wx_login) {
            // 34 and 33 are the login types handed to LocalDataCleaner; loginListener maps 33 to
            // "qq" and any unlisted type, 34 included, to "wechat".
            LocalDataCleaner.login(activity, 34, loginListener);
            EventTracker.onEvent(activity, "octopus_account_wechat_login");
        } else if (i == R.id.btn_qq_login) {
            LocalDataCleaner.login(activity, 33, loginListener);
            EventTracker.onEvent(activity, "octopus_account_qq_login");
        } else if (i == R.id.delete_code_btn) {
            verifyCodeEdit.setText("");
        } else if (i == R.id.delete_phone_btn) {
            phoneEdit.setText("");
        } else if (i == R.id.resend_verify_code) {
            // Resending takes the same requestSmsCode path as the first request, so the countdown
            // restarts and resendCount grows.
            requestSmsCode();
            EventTracker.onEvent(activity, "octopus_resend_code");
        } else if (i == R.id.exit) {
            AccountManager.getInstance().exit();
        }
    }

    /**
     * Clears the error text and swaps the get-code label for its spinner before sending; both the
     * first request and every resend come through here.
     */
    private void requestSmsCode() {
        setLoading(true, true);
        NetRequest request = new NetRequest();
        request.path = "/v1/user/mobile_token";
        try {
            JSONObject jsonObject = new JSONObject();
            // The body carries the fixed China country codes, the trimmed phone number and the
            // login scenario, and is sent through Encryptor rather than as plain JSON.
            jsonObject.put("country_iso_code", "CN");
            jsonObject.put("country_code", "86");
            jsonObject.put("mobile", phoneEdit.getText().toString().trim());
            jsonObject.put("scenario", "login");
            request.body = new Encryptor().encrypt(activity, jsonObject).getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new AsyncTaskNet(activity, request, new AsyncTaskNet.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                setLoading(false, true);
                Log.e(simpleName, "result = " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // getInt throws when rate_limit is missing, and the catch below then leaves
                    // the code row hidden and starts no countdown.
                    int rateLimit = object.getInt("rate_limit");
                    // The get-code button gives way to the code row, which takes focus and the
                    // soft keyboard; later requests go through resendButton.
                    getCodeButton.setVisibility(View.GONE);
                    verifyLayout.setVisibility(View.VISIBLE);
                    verifyCodeEdit.requestFocus();
                    AccountUtils.showSoftInput(activity, verifyCodeEdit, true);
                    startCountDown(rateLimit);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String toast) {
                if (!TextUtils.isEmpty(toast)) {
                    // A non-empty server message is shown inline; setLoading then restores the
                    // get-code label.
                    errorText.setText(String.valueOf(toast));
                }
                setLoading(false, true);
            }
        });
    }

    /**
     * 手机登录获取 TOKEN 接口
     */
    private void getMobileAccessToken() {
        // grant_type mobile_token marks this as a phone login; requestToken reads it back to
        // choose login type 2 and the new-account route.
        HashMap<String, String> body = new HashMap<String, String>();
        try {
            body.put("grant_type", "mobile_token");
            body.put("token", verifyCodeEdit.getText().toString().trim());
            body.put("account", phoneEdit.getText().toString().trim());
            body.put("scenario", "login");
            body.put("scope", "baseinfo");
            body.put("client_id", AppConfig.getInstance().getClientId());
            // The client secret is passed through AccountUtils.encrypt with itself as both data
            // and key.
            body.put("client_secret", AccountUtils.encrypt(AppConfig.getInstance().getClientSecret().getBytes(), AppConfig.getInstance().getClientSecret()));
        } catch (Exception e) {
        }
        requestToken(body);
    }

    /**
     * Receives the outcome of LocalDataCleaner.login for the WeChat and QQ buttons.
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
            // Maps the result's type to the channel sent to the server: 33 gives "qq", 35
            // "facebook", 36 "instagram", anything else "wechat".
            if (loginResult.getType() == 33) {
                channel = "qq";
            } else if (loginResult.getType() == 35) {
                channel = "facebook";
            } else if (loginResult.getType() == 36) {
                channel = "instagram";
            } else {
                channel = "wechat";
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
            // Only error code 0 gets a toast, using the not-installed message; every other error
            // is only logged.
            if (error.getCode() == 0) {
                Toast.makeText(activity, activity.getResources().getString(R.string.application_is_not_installed), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onLoading(boolean isLoading) {
            // The shared LoadingDialog follows LocalDataCleaner's loading state.
            if (isLoading) {
                LoadingDialog.show(activity);
            } else {
                LoadingDialog.dismiss();
            }
        }
    };

    /**
     * 第三方登录调用
     */
    private void loginWithOpenToken(String channel, BaseUser baseUser) {
        HashMap<String, String> body = new HashMap<String, String>();
        try {
            body.put("grant_type", "open_token");
            // The third-party user id is sent as the token, together with the large profile image,
            // nickname and channel.
            body.put("token", baseUser.getUserId());
            body.put("scope", "baseinfo");
            body.put("channel", channel);
            body.put("image_url", baseUser.getUserHeadUrlLarge());
            body.put("name", baseUser.getUserNickName());
            body.put("client_id", AppConfig.getInstance().getClientId());
            body.put("client_secret", AccountUtils.encrypt(AppConfig.getInstance().getClientSecret().getBytes(), AppConfig.getInstance().getClientSecret()));
        } catch (Exception e) {
        }
        // The dialog shown here is dismissed by requestToken on each outcome it handles.
        LoadingDialog.show(activity);
        requestToken(body);
    }

    /**
     * 登录请求
     */
    private void requestToken(final HashMap<String, String> body) {
        // isSendCode false puts the spinner on the phone login button, for third-party logins as
        // well.
        setLoading(true, false);
        NetRequest request = new NetRequest();
        request.path = "/oauth2/access_token";
        // Sent as an unencrypted query-string form, unlike the SMS request.
        request.body = AccountUtils.buildQuery(body).getBytes();
        request.encrypted = false;
        new AsyncTaskNet(activity, request, new AsyncTaskNet.ResultCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    // The countdown stops as soon as a token response arrives, before the response
                    // is parsed.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    try {
                        JSONObject object = new JSONObject(result);
                        // getString and getLong throw when any of the three fields is missing,
                        // which lands in the catch that dismisses the dialog and unlocks the
                        // screen.
                        final String token = object.getString("access_token");
                        final long tokenExpireTime = object.getLong("expires_in");
                        final String refreshToken = object.getString("refresh_token");
                        UserInfo userInfo = new UserInfo();
                        userInfo.token = token;
                        userInfo.refreshToken = refreshToken;
                        userInfo.tokenExpireTime = tokenExpireTime;
                        // expires_in is stored as received, with the local login time kept beside
                        // it.
                        userInfo.loginTimeMillis = System.currentTimeMillis();
                        LoginManager.requestUserInfo(activity, userInfo, new LoginManager.Callback() {
                            @Override
                            public void onSuccess(final UserInfo userInfo) {

                                // The rest of the success handling waits until the keyboard for
                                // the code field has been hidden.
                                AccountUtils.hideSoftInput(verifyCodeEdit, new AccountUtils.ActionCallback() {
                                    @Override
                                    public void onComplete() {
                                        LoadingDialog.dismiss();
                                        setLoading(false, false);
                                        // The body's grant_type tells phone logins, saved as type
                                        // 2, from open_token logins, saved as type 3.
                                        if (TextUtils.equals(body.get("grant_type"), "mobile_token")) {
                                            LoginChecker.saveLoginType(activity, 2);
                                            String phone = userInfo.phone;
                                            String userName = userInfo.userName;

                                            // A phone login whose user has a phone number and
                                            // accountStatus 0 goes to CZCreateUserName and this
                                            // screen is removed; the return skips the login
                                            // listener and broadcast.
                                            if (!TextUtils.isEmpty(phone)
                                                    && userInfo.accountStatus == 0) {
                                                CZCreateUserName czCreateUserName = new CZCreateUserName(activity);
                                                czCreateUserName.setUserInfo(userInfo);
                                                czCreateUserName.setFromeMobile(true);
                                                addToParent(czCreateUserName);
                                                CZHomeLayoutCN.this.removeFromParent();
                                                return;
                                            }
                                        } else {
                                            LoginChecker.saveLoginType(activity, 3);
                                        }
                                        // Without a registered login listener the login ends here
                                        // with no callback and no broadcast.
                                        if (AccountManager.getInstance().getLoginListener() != null) {
                                            AccountManager.getInstance().getLoginListener().onLoginSuccess(userInfo);
                                            AccountManager.getInstance().sendBroadcast(activity, "cz_action_login_success");
                                        }

                                    }
                                });
                            }

                            @Override
                            public void onFail(String result) {
                                if (!TextUtils.isEmpty(result)) {
                                    // A user info failure goes to the inline error text, as token
                                    // failures do.
                                    errorText.setText(String.valueOf(result));
                                }
                                LoadingDialog.dismiss();
                                setLoading(false, false);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        LoadingDialog.dismiss();
                        setLoading(false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadingDialog.dismiss();
                    setLoading(false, false);
                }
            }

            @Override
            public void onFail(String toast) {
                if (!TextUtils.isEmpty(toast)) {
                    errorText.setText(String.valueOf(toast));
                }
                LoadingDialog.dismiss();
                setLoading(false, false);
            }
        });
    }


    /**
     * Locks or unlocks the shared inputs and buttons; isSendCode picks which button's label is
     * swapped for which spinner. Unlocking hides both spinners but restores only the chosen label,
     * so the unlocking call has to pass the same isSendCode as the locking one.
     */
    private void setLoading(boolean isLoading, boolean isSendCode) {
        if (isLoading) {
            errorText.setText("");
            verifyCodeEdit.setEnabled(false);
            phoneEdit.setEnabled(false);
            deleteCodeButton.setEnabled(false);
            // Some controls are blocked through setClickable rather than setEnabled, which leaves
            // their enabled state as it was; resendButton's enabled state stays under the
            // countdown's control.
            deletePhoneButton.setClickable(false);
            getCodeButton.setEnabled(false);
            phoneLoginButton.setClickable(false);
            resendButton.setClickable(false);

            emailLoginButton.setEnabled(false);
            wxLoginButton.setEnabled(false);
            qqLoginButton.setEnabled(false);

            if (isSendCode) {
                getCodeButton.setText("");
                sendCodeProgressBar.setVisibility(View.VISIBLE);
            } else {
                phoneLoginButton.setText("");
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            verifyCodeEdit.setEnabled(true);
            phoneEdit.setEnabled(true);
            deleteCodeButton.setEnabled(true);
            deletePhoneButton.setClickable(true);
            getCodeButton.setEnabled(true);
            phoneLoginButton.setClickable(true);
            resendButton.setClickable(true);


            emailLoginButton.setEnabled(true);
            wxLoginButton.setEnabled(true);
            qqLoginButton.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            sendCodeProgressBar.setVisibility(View.GONE);

            if (isSendCode) {
                getCodeButton.setText(getResources().getString(R.string.get_identify_code));
            } else {
                phoneLoginButton.setText(getResources().getString(R.string.login));
            }
        }
    }
}
