/*
 * Shows a form where the user types a new password twice and sends it to the account service,
 * either to finish an email sign-up or to reset a forgotten password, as chosen by the flag given
 * to setParams. setParams must run before the view is attached, because onAttachedToWindow
 * inflates the layout and initViews reads the email and flag at that moment. A click on the main
 * button checks the two entries and calls submitPassword. submitPassword posts the encrypted
 * password with the access token and, on success, fetches the user's info through LoginManager.
 * Sign-up then swaps this screen for CZCreateUserName, while a reset turns the form into a success
 * state whose button leads back to CZEmailLogin.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melsavio.account.R;
import com.melsavio.account.utils.AccountUtils;
import com.melsavio.account.utils.DensityUtil;
import com.melsavio.account.utils.EventTracker;
import com.melsavio.account.model.UserInfo;
import com.melsavio.account.net.AsyncTaskNet;
import com.melsavio.account.net.LoginManager;
import com.melsavio.account.net.NetRequest;
import com.melsavio.common.AppConfig;
import com.melsavio.common.Encryptor;

import org.json.JSONObject;

/**
 * Every view field is filled in initViews, so the fields stay null until the view is attached; the
 * click handlers and network callbacks all rely on that having happened.
 */
public class CZResetPassword extends BaseLayout implements View.OnClickListener {


    private Activity activity;

    private EditText passwordEdit;
    private EditText passwordOnceEdit;
    private TextView errorView;
    private TextView resetButton;
    private ImageView deletePasswordButton;
    private ImageView deletePasswordOnceButton;
    private ImageView backButton;
    private TextView emailAccountView;
    private ProgressBar progressBar;

    private TextView successView;
    private TextView titleView;
    private ScrollView scrollView;


    /**
     * Token handed over by the previous screen and sent as request.token on the password call.
     */
    private String accessToken;
    private String emailAccount;
    /**
     * Decides the title, the button label (also restored by setLoading) and which branch runs
     * after a successful submit.
     */
    private boolean signUp;

    public CZResetPassword(Activity context) {
        super(context);
        activity = context;
    }

    public void setParams(String account, String token, boolean signUp) {
        this.accessToken = token;
        this.emailAccount = account;
        this.signUp = signUp;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout is inflated on attach rather than in the constructor, which is why setParams
        // can still be called after construction.
        LayoutInflater.from(activity).inflate(R.layout.cz_reset_password, this, true);
        initViews();
    }

    private void initViews() {
        emailAccountView = (TextView) findViewById(R.id.email_account);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        passwordOnceEdit = (EditText) findViewById(R.id.edit_password_once);
        errorView = (TextView) findViewById(R.id.password_error);
        resetButton = (TextView) findViewById(R.id.btn_reset_password);
        successView = (TextView) findViewById(R.id.reset_success);
        titleView = (TextView) findViewById(R.id.reset_pw_title);
        deletePasswordButton = (ImageView) findViewById(R.id.delete_password);
        deletePasswordOnceButton = (ImageView) findViewById(R.id.delete_password_once);
        backButton = (ImageView) findViewById(R.id.back);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Starts with the length rule shown as a neutral hint (isError false); setLoading(false)
        // puts the same hint back.
        showError(getResources().getString(R.string.password_length_limit), false);

        emailAccountView.setText(getResources().getString(R.string.email_account) + emailAccount);

        // Both flows share one form; only the title and button label differ here.
        if (signUp) {
            titleView.setText(getResources().getString(R.string.sign_up));
            resetButton.setText(getResources().getString(R.string.create));
        } else {
            titleView.setText(getResources().getString(R.string.reset_password));
            resetButton.setText(getResources().getString(R.string.reset_password));
        }
        backButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        deletePasswordOnceButton.setOnClickListener(this);
        deletePasswordButton.setOnClickListener(this);

        AccountUtils.initEditText(passwordEdit);
        AccountUtils.initEditText(passwordOnceEdit);

        // The keyboard action in the first field moves focus to the confirm field; in the confirm
        // field it clicks the main button, so both paths reach the same checks in onClick.
        AccountUtils.setImeAction(activity, passwordEdit, false, new Runnable() {
            @Override
            public void run() {
                passwordOnceEdit.requestFocus();
            }
        });

        AccountUtils.setImeAction(activity, passwordOnceEdit, true, new Runnable() {
            @Override
            public void run() {
                resetButton.callOnClick();
            }
        });

        // Both watchers keep one rule: the main button is enabled at full opacity only when both
        // trimmed fields are non-empty, and at half opacity otherwise, while each clear icon shows
        // whenever its own field has text. For example, typing in the first field while the second
        // is blank shows its clear icon but keeps the button disabled.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    resetButton.setEnabled(false);
                    resetButton.setAlpha(0.5f);
                    deletePasswordButton.setVisibility(GONE);
                } else {
                    String twicePassword = passwordOnceEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(twicePassword)) {
                        resetButton.setEnabled(true);
                        resetButton.setAlpha(1.0f);
                        deletePasswordButton.setVisibility(VISIBLE);
                    } else {
                        resetButton.setEnabled(false);
                        resetButton.setAlpha(0.5f);
                        deletePasswordButton.setVisibility(VISIBLE);
                    }
                }
            }
        });

        // Mirror of the watcher above with the fields swapped, so an edit in either field
        // re-checks the pair.
        passwordOnceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = passwordOnceEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    resetButton.setEnabled(false);
                    resetButton.setAlpha(0.5f);
                    deletePasswordOnceButton.setVisibility(GONE);
                } else {
                    String twicePassword = passwordEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(twicePassword)) {
                        resetButton.setEnabled(true);
                        resetButton.setAlpha(1.0f);
                        deletePasswordOnceButton.setVisibility(VISIBLE);
                    } else {
                        resetButton.setEnabled(false);
                        resetButton.setAlpha(0.5f);
                        deletePasswordOnceButton.setVisibility(VISIBLE);
                    }
                }
            }
        });

        // On focus the clear icon appears only if the field already has text, and 100 ms later the
        // scroll view moves to 100 dp converted to pixels; losing focus always hides the icon.
        passwordEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String pwOnce = passwordEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(pwOnce)) {
                        deletePasswordButton.setVisibility(VISIBLE);
                    }
                    passwordEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, DensityUtil.dp2px(getContext(), 100.0f));
                        }
                    }, 100);
                } else {
                    deletePasswordButton.setVisibility(GONE);
                }
            }
        });
        passwordOnceEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String pwTwice = passwordOnceEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(pwTwice)) {
                        deletePasswordOnceButton.setVisibility(VISIBLE);
                    }
                    passwordOnceEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, DensityUtil.dp2px(getContext(), 100.0f));
                        }
                    }, 100);
                } else {
                    deletePasswordOnceButton.setVisibility(GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The same button has two roles: after a successful reset, successView is visible and the
        // button leads to login, otherwise it submits the form.
        if (id == R.id.btn_reset_password) {
            if (successView.getVisibility() == View.VISIBLE) {
                // The parent is cast to FrameLayout, so this view must sit directly in a
                // FrameLayout or the cast throws.
                FrameLayout parentview = (FrameLayout) getParent();
                int count = parentview.getChildCount();
                int position = -1;
                // Searches from the top child down, so the nearest CZEmailLogin below this screen
                // is found. Example: with four children and the login screen at index 1,
                // removeViews(1, 3) drops indices 1 to 3, which are the old login screen and
                // everything stacked on it, this screen included.
                for (int i = count - 1; i >= 0; i--) {
                    View view = parentview.getChildAt(i);
                    if (view instanceof CZEmailLogin) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) { //重置密码之前，登录过
                    parentview.removeViews(position, count - position);
                } else {
                    // When no earlier login screen is found, only this screen is removed.
                    removeFromParent();
                }
                // In both cases a fresh login screen with the email filled in is then added on
                // top.
                CZEmailLogin czEmailLogin = new CZEmailLogin(activity);
                czEmailLogin.setEmailAccount(emailAccount);
                parentview.addView(czEmailLogin);
            } else {
                String password = passwordEdit.getText().toString().trim();
                String confirmPassword = passwordOnceEdit.getText().toString().trim();
                // Empty input returns quietly; the watchers normally keep the button disabled
                // then, but the keyboard action reaches this handler through callOnClick.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
                    return;
                }
                // Only a matching pair goes on to submitPassword, where the length is checked; a
                // mismatch shows an error.
                if (TextUtils.equals(password, confirmPassword)) {
                    submitPassword();
                } else {
                    showError(getResources().getString(R.string.input_password_twice_error), true);
                }
            }
        } else if (id == R.id.back) {
            removeFromParent();
        } else if (id == R.id.delete_password) {
            passwordEdit.setText("");
        } else if (id == R.id.delete_password_once) {
            passwordOnceEdit.setText("");
        }
    }

    private void submitPassword() {
        String password = passwordEdit.getText().toString().trim();
        // Length is checked on the trimmed text: 6 to 24 characters pass, so a 5-character or
        // 25-character entry shows the length message as an error and sends nothing.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 24) {
            showError(getResources().getString(R.string.password_length_limit), true);
            return;
        }

        // The body carries the password plus the client id and a secret encoded by
        // AccountUtils.encodeSecret from the configured client secret.
        JSONObject result = new JSONObject();
        try {
            result.put("password", password);
            result.put("client_id", AppConfig.getInstance().getClientId());
            result.put("client_secret", AccountUtils.encodeSecret(AppConfig.getInstance().getClientSecret().getBytes(), AppConfig.getInstance().getClientSecret()));
        } catch (Exception e) {
        }

        // Fields and buttons are disabled while the request is in flight.
        setLoading(true);

        NetRequest request = new NetRequest();
        request.path = "/v1/user/password";
        // This call carries the token from setParams, and the JSON body is encrypted as a string
        // by Encryptor before being sent as bytes.
        request.token = accessToken;
        request.anonymous = false;
        Encryptor encryptor = new Encryptor();
        String res = encryptor.encrypt(activity, result.toString());
        request.body = res.getBytes();

        new AsyncTaskNet(activity, request, new AsyncTaskNet.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // the response carries tokens, so it is not written to the log
                Log.e(simpleName, "result received");
                // Loading is cleared before parsing, so the form is usable again while the user
                // info is fetched.
                setLoading(false);
                try {
                    // A missing access_token, expires_in or refresh_token makes the getters throw;
                    // the catch only prints the trace, so the screen stays as it is with the
                    // neutral hint showing.
                    JSONObject json = new JSONObject(response);
                    String token = json.getString("access_token");
                    long expIn = json.getLong("expires_in");
                    String refreshToken = json.getString("refresh_token");
                    final UserInfo userInfo = new UserInfo();
                    userInfo.token = token;
                    userInfo.refreshToken = refreshToken;
                    userInfo.tokenExpireTime = expIn;
                    // The login time is the device clock when the response arrives, stored next to
                    // the relative expires_in.
                    userInfo.loginTimeMillis = System.currentTimeMillis();

                    LoginManager.fetchUserInfo(activity, userInfo, new LoginManager.Callback() {
                        @Override
                        public void onSuccess(final UserInfo userInfo) {
                            // The screen change runs in the callback given to hideSoftInput, after
                            // the soft keyboard is dismissed.
                            AccountUtils.hideSoftInput(passwordOnceEdit, new AccountUtils.ActionCallback() {
                                @Override
                                public void onAction() {
                                    if (signUp) {
                                        // For sign-up, the next screen is added with the fetched
                                        // user info first, and only then is this one removed.
                                        CZCreateUserName czCreateUserName = new CZCreateUserName(activity);
                                        czCreateUserName.setUserInfo(userInfo);
                                        addToParent(czCreateUserName);
                                        removeFromParent();
                                        EventTracker.onEvent(activity, "octopus_account_email_register_success");
                                    } else {
                                        // For a reset, the form is hidden with its space kept
                                        // (INVISIBLE), the success text shows, and the button is
                                        // relabelled so its next click takes the login path in
                                        // onClick.
                                        titleView.setVisibility(INVISIBLE);
                                        findViewById(R.id.email_account).setVisibility(INVISIBLE);
                                        passwordEdit.setVisibility(INVISIBLE);
                                        passwordOnceEdit.setVisibility(INVISIBLE);
                                        errorView.setVisibility(INVISIBLE);
                                        successView.setVisibility(VISIBLE);
                                        resetButton.setText(activity.getResources().getString(R.string.go_to_login));
                                        EventTracker.onEvent(activity, "octopus_account_reset_password");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFail(String err) {
                            // Loading is cleared first, so a non-empty error message replaces
                            // the neutral hint that setLoading(false) shows.
                            setLoading(false);
                            if (!TextUtils.isEmpty(err)) {
                                showError("" + err, true);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s) {
                setLoading(false);
                if (!TextUtils.isEmpty(s)) {
                    showError("" + s, true);
                }
            }
        });
    }

    /**
     * Toggles the busy state: true clears the message and button text and disables input; false
     * restores the neutral hint and the label for the current flow, then enables everything,
     * including the main button whatever the fields hold.
     */
    private void setLoading(boolean v) {
        if (v) {
            errorView.setText("");
            resetButton.setText("");
            progressBar.setVisibility(VISIBLE);
            passwordEdit.setEnabled(false);
            passwordOnceEdit.setEnabled(false);
            resetButton.setEnabled(false);
            deletePasswordButton.setEnabled(false);
            deletePasswordOnceButton.setEnabled(false);
        } else {
            showError(getResources().getString(R.string.password_length_limit), false);
            if (signUp) {
                resetButton.setText(getResources().getString(R.string.create));
            } else {
                resetButton.setText(getResources().getString(R.string.reset_password));
            }
            progressBar.setVisibility(GONE);
            passwordEdit.setEnabled(true);
            passwordOnceEdit.setEnabled(true);
            resetButton.setEnabled(true);
            deletePasswordButton.setEnabled(true);
            deletePasswordOnceButton.setEnabled(true);
        }
    }

    /**
     * isError picks one of two fixed text colours: error calls use the first and the neutral hint
     * uses the second.
     */
    private void showError(String error, boolean isError) {
        if (isError) {
            errorView.setTextColor(0xFFFF9B42);
        } else {
            errorView.setTextColor(0xFF487DFF);
        }
        errorView.setText(error);
    }
}
