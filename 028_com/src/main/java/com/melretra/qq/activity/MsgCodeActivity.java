/*
 * Binds a phone number. The user enters a phone, requests an SMS code, then submits the phone and
 * the code. phoneLogin checks the input. When no user_id is stored, it first logs in through
 * thirdPartyLogin with the stored openid; otherwise it calls bindPhone, whose callback gets the
 * number. onBindSuccess returns result 100 with the number in the "Phone" extra and closes the
 * screen, the code CreateNewCardPayActivity waits for. While a request runs, okLayout is
 * unclickable and the progress bar replaces the button text, and resetButton undoes this.
 */
package com.melretra.qq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tool.listener.ResultCallback;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.melretra.qq.R;
import com.melretra.qq.util.PaymentApi;
import com.melretra.qq.view.VerifyCodeCountDown;

/**
 * 手机绑定页面.
 */
public class MsgCodeActivity extends CloudCardPluginActivity {
    final String TAG = MsgCodeActivity.class.getSimpleName();
    private CardPrefs prefs;
    TextView getCodeButton, bindButton;
    EditText phoneInput, codeInput;
    ProgressBar progressBar;
    RelativeLayout okLayout;
    /**
     * The label VerifyCodeCountDown gets together with getCodeButton.
     */
    int buttonTextRes = R.string.appGetYzm;
    PaymentApi cardService;
    /**
     * 获取验证码回调.
     */
    ResultCallback<String> codeCallback = new MsgCodeSendCallback(this, this);

    /**
     * 重置按钮的显示.
     */
    final void resetButton() {
        // Always restores the R.string.impower label, since phoneLogin blanked the text.
        okLayout.setClickable(true);
        bindButton.setText(getResources().getString(R.string.impower));
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The caller treats 100 with non-null data as a completed binding.
     */
    static void onBindSuccess(MsgCodeActivity activity, String phone) {
        activity.resetButton();
        Intent intent = new Intent();
        intent.putExtra("Phone", phone);
        activity.setResult(100, intent);
        activity.finish();
    }

    /**
     * Checks run in order: network, non-empty phone, valid phone, non-empty code. Each failure
     * shows a toast and sends nothing, before any loading state is shown. An empty phone and an
     * invalid one share the textErrorPhone message.
     */
    static void phoneLogin(MsgCodeActivity activity, String phone, String code) {
        Log2.info(activity.TAG, "acmeLogin action start....");
        if (!ToolUtil.isNetworkAvailable(activity)) {
            Log2.info(activity.TAG, "acmeLogin action no_network....");
            ToolUtil.showToast(activity, R.string.text_toolunit_no_network);
            return;
        }
        if (!TextUtils.isEmpty(phone)) {
            Log2.info(activity.TAG, "acmeLogin action phone exsit....");
            if (ToolUtil.isValidPhone(phone)) {
                if (TextUtils.isEmpty(code)) {
                    ToolUtil.showToast(activity, R.string.textVerifyCodePlease);
                    return;
                }
                activity.okLayout.setClickable(false);
                activity.bindButton.setText("");
                activity.progressBar.setVisibility(View.VISIBLE);
                // 未登录时先用openid登录，已登录则直接绑定.
                if (TextUtils.isEmpty(CardPrefs.getString("user_id", ""))) {
                    String openId = CardPrefs.getString("openid", "");
                    // The loading state is already shown here, so this failure and a missing
                    // openid fall through to resetButton.
                    if (!ToolUtil.isNetworkAvailable(activity)) {
                        ToolUtil.showToast(activity, R.string.text_toolunit_no_network);
                    } else {
                        if (!TextUtils.isEmpty(openId)) {
                            activity.cardService.thirdPartyLogin(openId, phone, code, "",
                                    new MsgCodeLogonCallback(activity, activity, phone, code));
                            // On this path the button stays in loading state until
                            // MsgCodeLogonCallback acts.
                            return;
                        }
                        Log2.info(activity.TAG, "login action but openid empty !");
                    }
                    activity.resetButton();
                    return;
                }
                // Already logged in: bind at once, with the button left loading until
                // MsgCodeVerifyCallback runs.
                activity.bindPhone(phone, code);
                return;
            }
            ToolUtil.showToast(activity, R.string.textErrorPhone);
            return;
        }
        Log2.info(activity.TAG, "acmeLogin action phone empty....");
        ToolUtil.showToast(activity, R.string.textErrorPhone);
    }

    /**
     * 提交手机绑定.
     *
     * @param number 手机号码
     * @param code   验证码
     */
    final void bindPhone(String number, String code) {
        cardService.changeBindMobile(number, code,
                new MsgCodeVerifyCallback(this, this, number));
    }

    /**
     * On a valid phone, a 60-second countdown ticking each second starts on the get-code button,
     * then the SMS code is requested with type "0" and codeCallback handles the reply. With no
     * network, or an empty or invalid phone, nothing is sent.
     */
    static void sendVerifyCode(MsgCodeActivity activity) {
        if (!ToolUtil.isNetworkAvailable(activity)) {
            ToolUtil.showToast(activity, R.string.text_toolunit_no_network);
            return;
        }
        String phone = activity.phoneInput.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            if (ToolUtil.isValidPhone(phone)) {
                new VerifyCodeCountDown(60000L, 1000L, activity.getCodeButton, activity.buttonTextRes).start();
                activity.cardService.requestSmsCode("0", phone, activity.codeCallback);
                return;
            }
            ToolUtil.showToast(activity, R.string.textErrorPhone);
            return;
        }
        ToolUtil.showToast(activity, R.string.textErrorPhone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_bundle_phone);
        ToolUtil.applyStatusBarStyle(this, getResources().getColor(R.color.white));
        cardService = new PaymentApi(this);
        prefs = CardPrefs.getInstance(this);
        phoneInput = (EditText) findViewById(R.id.et_logon_input_phone);
        codeInput = (EditText) findViewById(R.id.et_logon_input_verifyCode);
        getCodeButton = (TextView) findViewById(R.id.msg_logon_get_verifyCode_btn);
        progressBar = (ProgressBar) findViewById(R.id.view_progress);
        bindButton = (TextView) findViewById(R.id.btn_bundle_dialog);
        okLayout = (RelativeLayout) findViewById(R.id.lay_ok);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_gray));
        // 返回.
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new MsgCodeFinishListener(this));
        // 删除手机号码
        TextView deletePhone = (TextView) findViewById(R.id.tv_delete_phone);
        deletePhone.setOnClickListener(new MsgCodeClearListener(this));
        // 获取验证码.
        TextView getCode = (TextView) findViewById(R.id.msg_logon_get_verifyCode_btn);
        getCode.setOnClickListener(new MsgCodeSendListener(this));
        // 提交.
        okLayout.setOnClickListener(new MsgCodeSubmitListener(this));
        // PhoneNumberWatcher reacts to each edit of the phone field.
        phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
        // 解析参数.
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("tetile");
            // firstTime shows the binding tip; INVISIBLE hides it but keeps its space in the
            // layout.
            boolean first = intent.getBooleanExtra("firstTime", false);
            if (first) {
                LinearLayout bundleTip = (LinearLayout) findViewById(R.id.lay_bundle_tip);
                bundleTip.setVisibility(View.VISIBLE);
            } else {
                LinearLayout bundleTip = (LinearLayout) findViewById(R.id.lay_bundle_tip);
                bundleTip.setVisibility(View.INVISIBLE);
            }
            // The "tetile" extra replaces the heading only when non-empty.
            if (!TextUtils.isEmpty(title)) {
                TextView tv_bundle_title = (TextView) findViewById(R.id.tv_bundle_title);
                tv_bundle_title.setText(title);
            }
        }
    }
}
