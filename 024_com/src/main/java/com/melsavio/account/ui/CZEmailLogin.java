/*
 * A login screen for email and password that builds its views when attached to a window and then
 * drives one network login per button press. The text watchers enable the login button only while
 * both trimmed fields are non-empty. login() sends a password-grant token request through
 * AsyncTaskNet and turns the JSON reply into a UserInfo, which it hands to
 * LoginManager.fetchUserInfo. After that it hides the keyboard and reports the result to
 * AccountManager's login callback. setLoading brackets the whole exchange, locking every control
 * at the start and unlocking them on each success or failure path.
 */
package com.melsavio.account.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melsavio.account.R;
import com.melsavio.account.core.AccountManager;
import com.melsavio.account.util.AccountUtils;
import com.melsavio.account.util.DensityUtil;
import com.melsavio.account.util.EventTracker;
import com.melsavio.account.util.LoginChecker;
import com.melsavio.account.model.UserInfo;
import com.melsavio.account.net.AsyncTaskNet;
import com.melsavio.account.net.LoginManager;
import com.melsavio.account.net.NetRequest;
import com.melsavio.common.AppConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class CZEmailLogin extends BaseLayout implements View.OnClickListener {


    private EditText emailInput;
    private EditText passwordInput;
    private TextView forgetPasswordView;
    private TextView loginButton;
    private ImageView deleteEmailButton;
    private ImageView deletePasswordButton;
    private Activity activity;
    private ProgressBar progressBar;
    /**
     * Prefill value for the email field, read only inside initViews.
     */
    private String emailAccount;
    private ScrollView scrollView;
    private TextView passwordErrorView;

    public CZEmailLogin(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Takes effect only if called before the view is attached, because the value is copied into
     * the email field during attachment.
     */
    public void setEmailAccount(String account) {
        emailAccount = account;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LayoutInflater.from(activity).inflate(R.layout.cz_email_login, this, true);
        initViews();
    }

    private void initViews() {
        emailInput = findViewById(R.id.edit_email);
        passwordInput = findViewById(R.id.edit_password);
        forgetPasswordView = findViewById(R.id.forget_password);
        passwordErrorView = findViewById(R.id.password_error);
        loginButton = findViewById(R.id.btn_email_login);
        deleteEmailButton = findViewById(R.id.delete_email);
        deletePasswordButton = findViewById(R.id.delete_password);
        progressBar = findViewById(R.id.progressbar);
        scrollView = findViewById(R.id.scroll_view);
        forgetPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        deleteEmailButton.setOnClickListener(this);
        deletePasswordButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        emailInput.setText(emailAccount);
        // The email field takes focus and the keyboard opens at once, so the user can start typing
        // without tapping.
        emailInput.requestFocus();
        AccountUtils.setKeyboardVisible(activity, emailInput, true);
        AccountUtils.setupEditText(emailInput);
        AccountUtils.setupEditText(passwordInput);
        // Keyboard action on the email field moves on to the password field
        AccountUtils.setImeAction(getContext(), emailInput, false, new Runnable() {
            @Override
            public void run() {
                passwordInput.requestFocus();
            }
        });
        // Keyboard action on the password field submits when both fields are filled
        AccountUtils.setImeAction(getContext(), passwordInput, true, new Runnable() {
            @Override
            public void run() {
                // The same both-fields-filled check the watchers apply is repeated here, because
                // callOnClick runs the listener even when the button is disabled.
                if (!TextUtils.isEmpty(emailInput.getText().toString().trim()) &&
                        !TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                    loginButton.callOnClick();
                }
            }
        });

        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                    loginButton.setEnabled(false);
                    loginButton.setAlpha(0.5f);
                    deleteEmailButton.setVisibility(GONE);
                } else {
                    if (!TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                        loginButton.setEnabled(true);
                        loginButton.setAlpha(1f);
                        deleteEmailButton.setVisibility(VISIBLE);
                    } else {
                        loginButton.setEnabled(false);
                        loginButton.setAlpha(0.5f);
                        deleteEmailButton.setVisibility(VISIBLE);
                    }
                }
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                    loginButton.setEnabled(false);
                    loginButton.setAlpha(0.5f);
                    deletePasswordButton.setVisibility(GONE);
                } else {
                    if (!TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                        loginButton.setEnabled(true);
                        loginButton.setAlpha(1f);
                        deletePasswordButton.setVisibility(VISIBLE);
                    } else {
                        loginButton.setEnabled(false);
                        loginButton.setAlpha(0.5f);
                        deletePasswordButton.setVisibility(VISIBLE);
                    }
                }
            }
        });


        emailInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                        deleteEmailButton.setVisibility(VISIBLE);
                    }
                    emailInput.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, DensityUtil.dip2px(getContext(), 100.0F));
                        }
                    }, 100);
                } else {
                    // Losing focus hides the clear icon even when the field still has text; the
                    // watcher shows it again on the next edit.
                    deleteEmailButton.setVisibility(GONE);
                }
            }
        });

        passwordInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                        deletePasswordButton.setVisibility(VISIBLE);
                    }
                    passwordInput.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, DensityUtil.dip2px(getContext(), 100.0F));
                        }
                    }, 100);
                } else {
                    deletePasswordButton.setVisibility(GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_email_login) {
            login();
        } else if (id == R.id.delete_password) {
            passwordInput.setText("");
        } else if (id == R.id.delete_email) {
            emailInput.setText("");
        } else if (id == R.id.back) {
            interceptsBack();
        } else if (id == R.id.forget_password) {
            // Pushes the verification-code screen on top of this one and records the tracking
            // event.
            addToParent(new CZSendVarifyCode(activity));
            EventTracker.onEvent(activity, "octopus_account_forget_password");
        }
    }

    @Override
    public boolean interceptsBack() {
        AccountUtils.hideKeyboard(emailInput, new AccountUtils.ActionCallback() {
            @Override
            public void onFinish() {
                removeFromParent();
            }
        });
        return true;
    }

    // Requests an OAuth2 token with the password grant, then loads the user's profile.
    private void login() {
        // Locking the controls first clears any old error and prevents a second press while the
        // request is in flight.
        setLoading(true);
        String email = emailInput.getText().toString().trim().replace(" ", "");
        String password = passwordInput.getText().toString().trim();

        HashMap<String, String> params = new HashMap<>();
        // Any exception while filling the map is ignored, so the request still goes out with
        // whatever entries were added before the failure. The client secret is sent as
        // AccountUtils.encrypt applied to its own bytes with itself as the second argument.
        try {
            params.put("grant_type", "password");
            params.put("username", email);
            params.put("password", password);
            params.put("scope", "baseinfo");
            params.put("client_id", AppConfig.getInstance().getClientId());
            params.put("client_secret", AccountUtils.encrypt(AppConfig.getInstance().getClientSecret().getBytes(), AppConfig.getInstance().getClientSecret()));
        } catch (Exception e) {
        }
        NetRequest request = new NetRequest();
        request.path = "/oauth2/access_token";
        // The parameters travel in the POST body as the string built by buildQuery, and the
        // request is sent without authentication.
        request.body = AccountUtils.buildQuery(params).getBytes();
        request.needAuth = false;
        request.isGet = false;
        new AsyncTaskNet(activity, request, new AsyncTaskNet.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A missing key or a malformed reply throws and lands in the catch below,
                    // which only unlocks the controls and shows no error text.
                    JSONObject object = new JSONObject(result);
                    String token = object.getString("access_token");
                    long expire = object.getLong("expires_in");
                    String refresh_token = object.getString("refresh_token");
                    UserInfo info = new UserInfo();
                    info.token = token;
                    info.refreshToken = refresh_token;
                    info.tokenExpireTime = expire;
                    // The raw expires_in value is stored together with the moment the token
                    // arrived, so its expiry can be measured from that login time.
                    info.loginTimeMillis = System.currentTimeMillis();
                    // Uses the new token to load the profile, and only then treats the login as
                    // finished.
                    LoginManager.fetchUserInfo(activity, info, new LoginManager.Callback() {

                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            Log.e(simpleName, "userinfo = " + userInfo);
                            // Login type 1 is recorded before the keyboard is hidden.
                            LoginChecker.setLoginType(activity, 1);
                            AccountUtils.hideKeyboard(passwordInput, new AccountUtils.ActionCallback() {
                                @Override
                                public void onFinish() {
                                    setLoading(false);
                                    // Success is reported and the action broadcast only when a
                                    // login callback is registered. Without one, the screen just
                                    // unlocks and stays open.
                                    if (AccountManager.getInstance().getLoginCallback() != null) {
                                        AccountManager.getInstance().getLoginCallback().onLoginSuccess(userInfo);
                                        AccountManager.getInstance().notifyAction(activity, "cz_action_login_success");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFail(String error) {
                            Log.e(simpleName, "error = " + error);
                            // Only a non-empty error message replaces the error text;
                            // setLoading(true) has already cleared it.
                            if (!TextUtils.isEmpty(error)) {
                                passwordErrorView.setText(String.valueOf(error));
                            }
                            setLoading(false);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    setLoading(false);
                }
            }

            @Override
            public void onError(String error) {
                // Network failure unlocks the controls first, then shows the message if there is
                // one, mirroring the profile-failure path.
                setLoading(false);
                if (!TextUtils.isEmpty(error)) {
                    passwordErrorView.setText(String.valueOf(error));
                }
            }
        });
    }

    private void setLoading(boolean isLoading) {
        // The loading state empties the button label, shows the spinner and disables all six
        // interactive views.
        if (isLoading) {
            passwordErrorView.setText("");
            loginButton.setText("");
            progressBar.setVisibility(VISIBLE);
            emailInput.setEnabled(false);
            passwordInput.setEnabled(false);
            forgetPasswordView.setEnabled(false);
            loginButton.setEnabled(false);
            deletePasswordButton.setEnabled(false);
            deleteEmailButton.setEnabled(false);
        } else {
            // Unlocking re-enables the login button without checking the watchers' rule. The
            // fields were locked during loading, so their text is the same as when the request
            // started.
            loginButton.setText(getResources().getString(R.string.login));
            progressBar.setVisibility(View.GONE);
            emailInput.setEnabled(true);
            passwordInput.setEnabled(true);
            forgetPasswordView.setEnabled(true);
            loginButton.setEnabled(true);
            deletePasswordButton.setEnabled(true);
            deleteEmailButton.setEnabled(true);
        }
    }

}
