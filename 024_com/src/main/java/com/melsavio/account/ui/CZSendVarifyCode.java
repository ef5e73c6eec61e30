/*
 * Runs the first part of password recovery in two stages on one screen. While the code row is
 * hidden, the main button asks the server to email a code for the recover scenario. Once that
 * succeeds, the row appears and the same button exchanges email and code for an access token
 * scoped to set_password. The token and email then go to a new CZResetPassword in reset mode,
 * which replaces this screen. The visibility of codeLayout is the shared state that picks the
 * stage, the button label and the keyboard action, while a CountDownTimer held in a field gates
 * the resend link.
 */
package com.melsavio.account.ui;

import android.app.Activity;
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

import com.melsavio.account.R;
import com.melsavio.account.utils.AccountUtils;
import com.melsavio.account.utils.DensityUtil;
import com.melsavio.account.utils.EventTracker;
import com.melsavio.account.net.AsyncTaskNet;
import com.melsavio.account.net.NetRequest;
import com.melsavio.common.AppConfig;
import com.melsavio.common.Encryptor;

import java.util.HashMap;

import org.json.JSONObject;

public class CZSendVarifyCode extends BaseLayout implements View.OnClickListener {


    private Activity activity;


    private EditText emailEdit;
    private EditText verifyCodeEdit;
    private TextView errorView;
    private TextView resendButton;
    private TextView sendCodeButton;
    private TextView hasSentTipView;
    private ProgressBar progressBar;
    private ScrollView scrollView;

    private ImageView deleteEmailButton;
    private ImageView deleteCodeButton;
    private ImageView backButton;
    /**
     * Built once by startCountDown and reused; cancelled when this screen leaves so its ticks stop
     * updating these views.
     */
    private CountDownTimer countDownTimer;
    /**
     * Counts countdowns started, one per successful code send; once it passes 5, the resend link
     * stays disabled when a countdown ends.
     */
    private int retryCount = 0;
    private LinearLayout codeLayout;


    public CZSendVarifyCode(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LayoutInflater.from(activity).inflate(R.layout.cz_reset_password_verifycode, this, true);
        initViews();
    }

    private void initViews() {
        emailEdit = (EditText) findViewById(R.id.edit_email);
        verifyCodeEdit = (EditText) findViewById(R.id.edit_verify_code);
        deleteEmailButton = (ImageView) findViewById(R.id.delete_email);
        deleteCodeButton = (ImageView) findViewById(R.id.delete_code);
        sendCodeButton = (TextView) findViewById(R.id.btn_send_code);
        resendButton = (TextView) findViewById(R.id.resend_verify_code);
        errorView = (TextView) findViewById(R.id.verify_code_error);
        hasSentTipView = (TextView) findViewById(R.id.has_send_code_tip);
        backButton = (ImageView) findViewById(R.id.back);
        codeLayout = (LinearLayout) findViewById(R.id.reset_verifycode_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        // A fixed count shown before any send; the real length comes from the server's rate_limit
        // value.
        resendButton.setText(getResources().getString(R.string.resend_code) + "(60)");
        emailEdit.requestFocus();
        AccountUtils.showSoftInput(activity, emailEdit, true);

        deleteCodeButton.setOnClickListener(this);
        deleteEmailButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

        AccountUtils.initEditText(emailEdit);
        AccountUtils.initEditText(verifyCodeEdit);

        // With an email typed, the keyboard action sends the code in the first stage and moves
        // focus to the code field in the second; an empty email does nothing.
        AccountUtils.setImeAction(activity, emailEdit, false, new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
                    if (codeLayout.getVisibility() != VISIBLE) {
                        sendCodeButton.callOnClick();
                    } else {
                        verifyCodeEdit.requestFocus();
                    }
                }
            }
        });

        // Fires the main button only when both the email and the code field have text.
        AccountUtils.setImeAction(getContext(), verifyCodeEdit, true, new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
                        sendCodeButton.callOnClick();
                    }

                }
            }
        });

        // The two watchers share sendCodeButton, so the last edited field decides its state.
        // Clearing the code disables the button even with an email present, and editing the email
        // enables it even with no code, in which case getAccessToken returns without a request.
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String email = emailEdit.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setAlpha(0.5f);
                    deleteEmailButton.setVisibility(GONE);
                } else {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setAlpha(1.0f);
                    deleteEmailButton.setVisibility(VISIBLE);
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
                String verifycode = verifyCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(verifycode)) {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setAlpha(0.5f);
                    deleteCodeButton.setVisibility(GONE);
                } else {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setAlpha(1.0f);
                    deleteCodeButton.setVisibility(VISIBLE);
                }
            }
        });
        emailEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String email = emailEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(email)) {
                        deleteEmailButton.setVisibility(VISIBLE);
                    }
                } else {
                    deleteEmailButton.setVisibility(GONE);
                }
            }
        });
        // Focus on the code field changes the whole code row's background, then 100 ms later
        // scrolls to 100 dp converted to pixels.
        verifyCodeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeLayout.setBackgroundResource(R.drawable.cz_edit_black_focus_bg);
                    String code = verifyCodeEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(code)) {
                        deleteCodeButton.setVisibility(VISIBLE);
                    }
                    verifyCodeEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, DensityUtil.dp2px(getContext(), 100.0f));
                        }
                    }, 100);
                } else {
                    codeLayout.setBackgroundResource(R.drawable.cz_edit_black_normal_bg);
                    deleteCodeButton.setVisibility(GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // The timer is cancelled before leaving so it stops updating the resend link.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            removeFromParent();
        } else if (id == R.id.btn_send_code) {
            // codeLayout visibility picks the stage: visible means a code was sent and the button
            // now verifies it.
            if (codeLayout.getVisibility() == VISIBLE) {
                getAccessToken();
            } else {
                sendVerifyCode();
            }
        } else if (id == R.id.delete_email) {
            emailEdit.setText("");
        } else if (id == R.id.delete_code) {
            verifyCodeEdit.setText("");
        } else if (id == R.id.resend_verify_code) {
            // Resend goes through the same request as the first send, so a success restarts the
            // countdown and bumps retryCount.
            sendVerifyCode();
            EventTracker.onEvent(activity, "octopus_resend_code");
        }
    }


    private void sendVerifyCode() {
        String email = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            return;
        }
        setLoading(true);

        NetRequest request = new NetRequest();
        // The email and recover scenario are encrypted as JSON and sent without a user token
        // (anonymous).
        request.path = "/v1/user/email_token";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            jsonObject.put("scenario", "recover");

            Encryptor encryptor = new Encryptor();
            String res = encryptor.encryptJson(activity, jsonObject);
            request.body = res.getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.anonymous = true;
        new AsyncTaskNet(activity, request, new AsyncTaskNet.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // The code row is shown before setLoading(false) so the button gets the next-step
                // label; it stays shown even if parsing below fails.
                codeLayout.setVisibility(VISIBLE);
                setLoading(false);
                Log.e(simpleName, "result = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // rate_limit becomes the countdown length in seconds; if it is missing the
                    // parse throws and no countdown starts.
                    int times = jsonObject.getInt("rate_limit");
                    hasSentTipView.setVisibility(View.VISIBLE);
                    verifyCodeEdit.requestFocus();
                    AccountUtils.showSoftInput(activity, verifyCodeEdit, true);
                    errorView.setText("");
                    startCountDown(times);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s) {
                // The message is set before setLoading(false), which leaves errorView alone, so it
                // stays on screen.
                if (!TextUtils.isEmpty(s)) {
                    errorView.setText("" + s);
                }
                setLoading(false);
            }
        });
    }

    private void getAccessToken() {
        String verify_code = verifyCodeEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(verify_code) || TextUtils.isEmpty(email)) {
            return;
        }
        // Unlike the send call, this is a form-encoded OAuth request (isJson false) built from
        // these pairs by AccountUtils.buildQuery.
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("grant_type", "email_token");
            params.put("token", verify_code);
            params.put("account", emailEdit.getText().toString().trim());
            params.put("scenario", "recover");
            params.put("scope", "set_password");
            params.put("client_id", AppConfig.getInstance().getClientId());
            params.put("client_secret", AccountUtils.encodeSecret(AppConfig.getInstance().getClientSecret().getBytes(), AppConfig.getInstance().getClientSecret()));

        } catch (Exception e) {
        }

        setLoading(true);

        NetRequest request = new NetRequest();
        request.path = "/oauth2/access_token";
        request.body = AccountUtils.buildQuery(params).getBytes();
        request.isJson = false;
        new AsyncTaskNet(activity, request, new AsyncTaskNet.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                setLoading(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String token = jsonObject.getString("access_token");

                    // The new screen gets the trimmed email and the token with signUp false, so it
                    // runs as a password reset; it is added before this screen is removed.
                    CZResetPassword czResetPassword = new CZResetPassword(activity);
                    czResetPassword.setParams(emailEdit.getText().toString().trim(), token, false);
                    addToParent(czResetPassword);
                    removeFromParent();

                    // The countdown is stopped because this screen is leaving.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s) {
                if (!TextUtils.isEmpty(s)) {
                    errorView.setText("" + s);
                }
                setLoading(false);
            }
        });
    }


    /**
     * Toggles the busy state; the resend link's clickable flag is toggled, leaving its enabled
     * flag to the countdown. On the way back, the button label depends on which stage codeLayout
     * shows.
     */
    private void setLoading(boolean v) {
        if (v) {
            errorView.setText("");
            verifyCodeEdit.setEnabled(false);
            emailEdit.setEnabled(false);
            sendCodeButton.setEnabled(false);
            resendButton.setClickable(false);
            deleteEmailButton.setEnabled(false);
            deleteCodeButton.setEnabled(false);
            progressBar.setVisibility(VISIBLE);
            sendCodeButton.setText("");
        } else {
            verifyCodeEdit.setEnabled(true);
            emailEdit.setEnabled(true);
            sendCodeButton.setEnabled(true);
            resendButton.setClickable(true);
            deleteEmailButton.setEnabled(true);
            deleteCodeButton.setEnabled(true);
            progressBar.setVisibility(GONE);
            if (codeLayout.getVisibility() == VISIBLE)
                sendCodeButton.setText(getResources().getString(R.string.next_step_btn_note));
            else {
                sendCodeButton.setText(getResources().getString(R.string.send_identify_code));
            }
        }
    }

    /**
     * The timer is created only on the first call, so the first rate_limit fixes its length and
     * later calls restart it with that same length. Example: rate_limit 60 gives 60000 ms with
     * 1000 ms ticks, and a tick at 59400 ms left shows (59) because of integer division.
     */
    private void startCountDown(int sec) {
        if (countDownTimer == null) {
            final String resendTip = getResources().getString(R.string.resend_code);
            countDownTimer = new CountDownTimer(sec * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long num = millisUntilFinished / 1000;
                    resendButton.setText(resendTip + "(" + num + ")");
                }

                @Override
                public void onFinish() {
                    // retryCount is bumped right after each start, so after the sixth countdown
                    // (count 6) the link stays disabled at the end; the earlier ones re-enable it.
                    if (retryCount > 5) {
                        resendButton.setText(resendTip);
                        resendButton.setEnabled(false);
                    } else {
                        resendButton.setText(resendTip);
                        resendButton.setEnabled(true);
                    }
                }
            };
        }
        // The link is disabled for the whole countdown, and only onFinish may enable it again.
        resendButton.setEnabled(false);
        countDownTimer.start();
        retryCount++;
    }


}
