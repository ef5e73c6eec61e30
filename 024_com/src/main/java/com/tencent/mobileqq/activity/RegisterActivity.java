/*
 * Runs a step-by-step phone registration screen: proceedCurrentStep switches on the shared
 * currentStep counter, from 0 to 6. Even steps validate input and send a request through the
 * account manager: the phone number, then the SMS code, then the password. Odd steps only swap the
 * visible panel and then advance the counter. Steps that send a request show a progress dialog and
 * leave currentStep unchanged here; the counter is public, and the handler and account observer
 * are each built with a reference to this activity. The SMS panel runs a 30-second countdown loop
 * through the handler and updateCountdown, and the last step opens the login screen with the new
 * account and password.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.phone.CountryActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.ScreenShot;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import mqq.manager.AccountManager;
import mqq.observer.AccountObserver;

import unnamed.RegisterExitDialogListener;
import unnamed.ExitDialogCancelListener;
import unnamed.OpenLinkClickListener;

public class RegisterActivity extends IphoneTitleBarActivity implements View.OnClickListener {
    /**
     * Same value as the literal request code 1 that onClick uses to open the country picker and
     * that onActivityResult checks.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Step codes 0 to 6 match the case labels in proceedCurrentStep; only stepLogin (6) is
     * compared by name, in onBackEvent.
     */
    private final byte stepRegister;
    private final byte stepShowSmsInput;
    private final byte stepSendSms;
    private final byte stepShowPassword;
    private final byte stepSetPassword;
    private final byte stepShowDone;
    private final byte stepLogin;
    /**
     * Starts at 0. Within this class only the odd, panel-swapping cases of proceedCurrentStep
     * increment it.
     */
    public byte currentStep;
    /**
     * Length of the resend countdown in seconds; countdownSeconds starts here and is reset to it
     * each time the countdown reaches zero.
     */
    private final int countdownTotal;
    public String tempText;
    private String phoneNumber;
    public int countdownSeconds;
    String uin;
    private String smsCode;
    private String account;
    private String password;
    /**
     * Integer constants from -1 to 7, set in the constructor.
     */
    final int stepNone;
    final int stepOne;
    final int stepTwo;
    final int stepThree;
    final int stepFour;
    final int stepFive;
    final int stepSix;
    final int stepSeven;
    /**
     * Sized in initViews to 3 markers, 2 arrows and 3 labels, indexed by showStep.
     */
    private View[] stepViews;
    private ImageView[] stepArrows;
    private TextView[] stepLabels;
    private Button nextButton;
    private TextView countryCodeText;
    /**
     * Defaults to "86" and is replaced by the country picker result; isPhoneNumberValid chooses
     * its length and prefix rules from it.
     */
    private String countryCode;
    public Handler handler;
    /**
     * Handler message codes: msgCountdown (4) drives the countdown ticks, and msgStepThree (3) is
     * posted 200 ms after the success panel appears.
     */
    private final int msgStart;
    private final int msgStepOne;
    private final int msgStepTwo;
    private final int msgStepThree;
    private final int msgCountdown;
    private final int msgStepFive;
    private final int msgNone;
    /**
     * Holds the most recently shown progress dialog, or null once dismissProgressDialog has run.
     */
    Dialog progressDialog;
    private AccountObserver accountObserver;

    public RegisterActivity() {
        this.stepRegister = 0;
        this.stepShowSmsInput = 1;
        this.stepSendSms = 2;
        this.stepShowPassword = 3;
        this.stepSetPassword = 4;
        this.stepShowDone = 5;
        this.stepLogin = 6;
        this.currentStep = 0;
        this.countdownTotal = 30;
        this.tempText = "";
        this.countdownSeconds = this.countdownTotal;
        this.smsCode = "";
        this.account = "";
        this.password = "";
        this.stepNone = -1;
        this.stepOne = 1;
        this.stepTwo = 2;
        this.stepThree = 3;
        this.stepFour = 4;
        this.stepFive = 5;
        this.stepSix = 6;
        this.stepSeven = 7;
        this.countryCode = "86";
        // The handler and the account observer are both created with a reference to this activity.
        this.handler = new RegisterHandler(this);
        this.msgStart = 0;
        this.msgStepOne = 1;
        this.msgStepTwo = 2;
        this.msgStepThree = 3;
        this.msgCountdown = 4;
        this.msgStepFive = 5;
        this.msgNone = -1;
        this.accountObserver = new RegisterAccountObserver(this);
    }

    /**
     * Static setter that stores the account on the given activity and returns the same value, so
     * code outside the class can set the private field.
     */
    public static String access$002(RegisterActivity activity, String account) {
        activity.account = account;
        return account;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The window background is set before super.onCreate and before the layout is inflated.
        getWindow().setBackgroundDrawableResource(R.color.register_window_bg);
        super.onCreate(bundle);
        setContentView(R.layout.register);
        setTitle(R.string.register_title);
        initViews();
        // The drawing cache is enabled on the same decor view that saveScreenshot later draws onto
        // a bitmap.
        getWindow().getDecorView().setDrawingCacheEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissProgressDialog();
    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.register_next);
        nextButton.setOnClickListener(this);
        // The three label/marker pairs are phone, password and done; the two arrows sit between
        // consecutive pairs.
        stepLabels = new TextView[3];
        stepLabels[0] = (TextView) findViewById(R.id.register_step_phone_label);
        stepLabels[1] = (TextView) findViewById(R.id.register_step_password_label);
        stepLabels[2] = (TextView) findViewById(R.id.register_step_done_label);
        stepArrows = new ImageView[2];
        stepArrows[0] = (ImageView) findViewById(R.id.register_step_arrow1);
        stepArrows[1] = (ImageView) findViewById(R.id.register_step_arrow2);
        stepViews = new View[3];
        stepViews[0] = findViewById(R.id.register_step_phone_mark);
        stepViews[1] = findViewById(R.id.register_step_password_mark);
        stepViews[2] = findViewById(R.id.register_step_done_mark);
        ((TextView) findViewById(R.id.register_agreement_link))
                .setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findViewById(R.id.register_agreement_link))
                .setOnClickListener(this);
        ((TextView) findViewById(R.id.register_agreement_link))
                .getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Step 0 highlights the phone label and shows no arrow, because the arrow branch in
        // showStep needs an index of 1 or more.
        showStep(0);
        initCountryCode();
        // May be null when the intent carries no "uin" extra; the value is passed on unchanged to
        // sendRegistByPhoneNumber.
        uin = getIntent().getStringExtra("uin");
    }

    private void initCountryCode() {
        countryCodeText = (TextView) findViewById(R.id.register_country_code);
        // Shows "+86 " followed by a default country name until onActivityResult replaces both
        // parts.
        countryCodeText.setText("+" + countryCode + " \u4e2d\u56fd");
        findViewById(R.id.register_country)
                .setOnClickListener(this);
    }

    /**
     * Callers pass 0, 1 or 2. For example, showStep(2) turns labels 0 and 1 gray, hides their
     * markers, turns label 2 black and shows arrow 1. Arrows are never hidden again, so arrow 0,
     * shown earlier by showStep(1), stays visible.
     */
    private void showStep(int currentStep) {
        if (currentStep < stepLabels.length) {
            for (int i = 0; i < stepLabels.length; i++) {
                if (i == currentStep) {
                    stepLabels[i].setTextColor(Color.BLACK);
                    stepViews[i].setVisibility(View.VISIBLE);
                } else {
                    stepLabels[i].setTextColor(Color.GRAY);
                    stepViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
        // Arrow index currentStep - 1 is the arrow leading into the current step.
        if (currentStep >= 1) {
            stepArrows[currentStep - 1].setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_next) {
            proceedCurrentStep();
        } else if (id == R.id.register_country) {
            // Request code 1 is the code that onActivityResult checks for the picker's reply.
            startActivityForResult(new Intent(this, CountryActivity.class), 1);
        } else if (id == R.id.register_resend) {
            resendSms();
        } else if (id == R.id.register_agreement_link) {
            Intent intent = new Intent(this, QQBrowserActivity.class);
            intent.putExtra("uin", app.getCurrentAccountUin());
            intent.putExtra("ba_is_login", false);
            intent.putExtra("url", "http://signup.example/chs/agreement1_chs.html");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of -1 is RESULT_OK; after a cancel the old country code and label stay as
        // they were.
        if (requestCode == 1 && resultCode == -1) {
            String countryName = data.getStringExtra("k_name");
            countryCode = data.getStringExtra("k_code");
            countryCodeText.setText("+" + countryCode + " " + countryName);
        }
    }

    @Override
    protected boolean onBackEvent() {
        // On every step except the last, back asks before leaving. On step 6 it acts like the next
        // button and opens login. Returning true consumes the event in both cases.
        if (currentStep != stepLogin) {
            showExitConfirm();
        } else {
            proceedCurrentStep();
        }
        return true;
    }

    private void showExitConfirm() {
        QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230);
        dialog.setTitleText(getString(R.string.register_title));
        dialog.setMessage(getString(R.string.register_exit_confirm));
        RegisterExitDialogListener listener = new RegisterExitDialogListener(this);
        ExitDialogCancelListener cancelListener = new ExitDialogCancelListener(this);
        dialog.setPositiveButtonRes(R.string.chat_bubble_setting_ok, listener);
        dialog.setNegativeButtonRes(R.string.cancel, cancelListener);
        dialog.show();
    }

    public void showLinkDialog(String url) {
        if (url != null && url.length() > 0) {
            if (!url.startsWith("http://")) {
                url = "http://" + url;
            }
            QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230);
            dialog.setTitle(R.string.register_tip_title);
            dialog.setMessageRes(R.string.register_open_link);
            dialog.setPositiveButtonRes(R.string.chat_bubble_setting_ok, new OpenLinkClickListener(this, url));
            dialog.show();
        }
    }

    public void showMessageDialog(String title, String content) {
        // Both title and content must be non-empty, but only content is displayed; the dialog
        // title always comes from a fixed resource.
        if (title != null && title.length() > 0 && content != null && content.length() > 0) {
            QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230);
            dialog.setTitle(R.string.register_tip_title);
            dialog.setMessage(content);
            dialog.setPositiveButtonRes(R.string.chat_bubble_setting_ok, new DialogDismissListener2(this));
            dialog.show();
        }
    }

    /**
     * isSucc is set only by the panel-swapping steps 1, 3 and 5, so those advance at once. Steps
     * 0, 2 and 4 send a request and leave currentStep as it is. Step 6 finishes the activity.
     */
    public void proceedCurrentStep() {
        boolean isSucc = false;
        switch (currentStep) {
            case 0:
                registerAccount();
                break;
            case 1:
                showSmsInput();
                isSucc = true;
                break;
            case 2:
                sendSmsCode();
                break;
            case 3:
                showPasswordInput();
                isSucc = true;
                break;
            case 4:
                setPassword();
                break;
            case 5:
                showRegisterSuccess();
                isSucc = true;
                break;
            case 6:
                goToLogin();
        }
        if (isSucc) {
            ++currentStep;
        }
    }

    private void registerAccount() {
        // The checks short-circuit: with an invalid number, only the phone toast appears and the
        // agreement box is not checked.
        if (isPhoneNumberValid() && isAgreementChecked()) {
            try {
                AccountManager accountManager = (AccountManager) this.app.getManager("account.manager");
                accountManager.sendRegistByPhoneNumber(this.countryCode, this.phoneNumber, this.accountObserver, this.uin);
                // The progress dialog is shown only after the request call returns; if it throws,
                // the stack trace is printed and no dialog appears.
                this.showProgressDialog(R.string.register_sending_phone);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void showSmsInput() {
        findViewById(R.id.register_phone_panel).setVisibility(View.GONE);
        findViewById(R.id.register_sms_panel).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.register_resend)).setOnClickListener(this);
        // Starts the countdown loop: each msgCountdown message is expected to lead to
        // updateCountdown, which posts the next message one second later.
        handler.sendEmptyMessage(msgCountdown);
        nextButton.setText(R.string.register_submit_sms_code);
    }

    private void sendSmsCode() {
        // The code is trimmed before use; an empty or blank field shows a toast and sends nothing.
        Editable smsCodeEdit = ((EditText) findViewById(R.id.register_sms_code)).getText();
        if (smsCodeEdit != null) {
            smsCode = smsCodeEdit.toString();
            if (smsCode != null) {
                smsCode = smsCode.trim();
            }
        }
        if (smsCode != null && smsCode.length() > 0) {
            try {
                AccountManager accountManager = (AccountManager) app.getManager("account.manager");
                accountManager.sendSmsVerifycode(smsCode, accountObserver);
                showProgressDialog(R.string.register_checking_sms_code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.register_sms_code_empty, Toast.LENGTH_SHORT).show();
        }
    }

    private void showPasswordInput() {
        // Zeroing the counter ends the loop: the next updateCountdown call takes the <= 0 branch
        // and posts no further message.
        countdownSeconds = 0;
        findViewById(R.id.register_sms_panel).setVisibility(View.GONE);
        findViewById(R.id.register_password_panel).setVisibility(View.VISIBLE);
        showStep(1);
        nextButton.setText(R.string.register_submit_password);
    }

    /**
     * Each field is trimmed and must be non-empty, the two values must match, and isPasswordValid
     * must accept the value. Each failure shows its own toast and sends nothing.
     */
    private void setPassword() {
        String pwd = null;
        Editable confirmPwdEdit = ((EditText) findViewById(R.id.register_password)).getText();
        if (confirmPwdEdit != null) {
            pwd = confirmPwdEdit.toString();
            if (pwd != null) {
                pwd = pwd.trim();
            }
            if (pwd == null || pwd.length() <= 0) {
                Toast.makeText(this, R.string.register_password_empty, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Editable confirmPwdEdit1 = ((EditText) findViewById(R.id.register_password_confirm)).getText();
        String confirmPwd = null;
        if (confirmPwdEdit1 != null) {
            confirmPwd = confirmPwdEdit1.toString();
            if (confirmPwd != null) {
                confirmPwd = confirmPwd.trim();
            }
            if (confirmPwd == null || confirmPwd.length() <= 0) {
                Toast.makeText(this, R.string.register_password_confirm_empty, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // pwd is null here only when the first field's Editable was null.
        if (pwd == null || !pwd.equals(confirmPwd)) {
            Toast.makeText(this, R.string.register_password_mismatch, Toast.LENGTH_SHORT).show();
        } else if (isPasswordValid(pwd)) {
            try {
                // Stored before sending so that goToLogin can pass it to the login screen.
                password = pwd;
                AccountManager accountManager = (AccountManager) app.getManager("account.manager");
                accountManager.sendPassword(pwd, accountObserver);
                showProgressDialog(R.string.register_setting_password);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void showRegisterSuccess() {
        findViewById(R.id.register_password_panel).setVisibility(View.GONE);
        findViewById(R.id.register_done_panel).setVisibility(View.VISIBLE);
        showStep(2);
        ((TextView) findViewById(R.id.register_account)).setText(account);
        nextButton.setText(R.string.register_login);
        // msgStepThree is posted 200 ms after the success panel is shown.
        handler.sendEmptyMessageDelayed(msgStepThree, 200L);
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Passes the account and password collected during registration as the login screen's
        // extras.
        intent.putExtra("uin", account);
        intent.putExtra("password", password);
        // An existing login activity is brought
        // forward instead of stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        // Finishing removes the registration screen, so back from login does not return to it.
        finish();
    }

    /**
     * Swaps the resend link for the countdown text and restarts the ticks. countdownSeconds was
     * reset to 30 when the last countdown expired, so the first tick shows 30.
     */
    private void resendSms() {
        try {
            AccountManager accountManager = (AccountManager) app.getManager("account.manager");
            accountManager.reFetchSms();
            ((TextView) findViewById(R.id.register_countdown)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.register_resend)).setVisibility(View.GONE);
            updateCountdown();
            showProgressDialog(R.string.register_checking_sms_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call shows the current value and schedules the next. From 30 it shows "30" plus the
     * suffix, stores 29 and posts again 1 s later. After "1" is shown the value is 0, so the next
     * call resets it to 30, hides the countdown text and shows the resend link again.
     */
    public void updateCountdown() {
        if (countdownSeconds <= 0) {
            countdownSeconds = countdownTotal;
            ((TextView) findViewById(R.id.register_countdown)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.register_resend)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.register_countdown)).setText(countdownSeconds + getResources().getString(R.string.register_countdown_suffix));
            --countdownSeconds;
            handler.sendEmptyMessageDelayed(msgCountdown, 1000L);
        }
    }

    /**
     * Returns "" when the SIM serial is null or the lookup throws, never null.
     */
    private String readSimSerialNumber() {
        TelephonyManager telManager = null;
        String simSerialNumber = "";
        try {
            telManager = (TelephonyManager) getSystemService("phone");
            simSerialNumber = telManager.getSimSerialNumber();
            if (simSerialNumber == null) {
                simSerialNumber = "";
            }
        } catch (Exception e) {
            ;
        }

        return simSerialNumber;
    }

    private boolean isPasswordValid(String password) {
        int pwdLength = password.length();
        boolean digital = false;
        // Accepts only lengths from 6 to 16. Values that Integer.parseInt accepts, including a
        // leading sign, count as numeric. For example, "-12345" (length 6) is numeric and is
        // rejected, while "1234567890" (length 10) is accepted.
        if (pwdLength >= 6 && pwdLength <= 16) {
            try {
                Integer.parseInt(password);
                digital = true;
            } catch (Exception e) {
                ;
            }

            // Purely numeric passwords must be longer than 9 characters
            if (pwdLength > 9 || !digital) {
                return true;
            } else {
                Toast.makeText(this, R.string.register_password_digits_short, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(this, R.string.register_password_length, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Returns null for a missing or empty number or one beginning with "+", such as "+8613...",
     * and returns "" only when the lookup throws.
     */
    private String getLine1PhoneNumber() {
        String phoneNumber = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService("phone");
            phoneNumber = telephonyManager.getLine1Number();
            if (phoneNumber == null || phoneNumber.length() < 1 || phoneNumber.startsWith("+")) {
                phoneNumber = null;
            }
        } catch (Exception e) {
            ;
        }

        return phoneNumber;
    }

    /**
     * A new dialog is built on every call and stored in progressDialog, which
     * dismissProgressDialog later dismisses.
     */
    private void showProgressDialog(int messageId) {
        progressDialog = new Dialog(this, R.style.ChatHistoryProgressDialogTheme);
        progressDialog.setContentView(R.layout.register_progress);
        ((TextView) progressDialog.findViewById(R.id.message)).setText(this.getString(
                messageId));
        progressDialog.show();
    }

    private boolean isAgreementChecked() {
        boolean isAgreed = ((CheckBox) findViewById(R.id.register_agree)).isChecked();
        if (!isAgreed) {
            Toast.makeText(this, R.string.register_agreement_unchecked, Toast.LENGTH_SHORT).show();
        }
        return isAgreed;
    }

    /**
     * The minimum length is 6 for 852 or 853, 9 for 886 and 3 otherwise. Code 86 also requires a
     * leading "1". Long.parseLong rejects text that is not a number or that overflows a long. For
     * example, "0912345" with 886 fails on length, and "12345" with 86 passes. phoneNumber is
     * stored even when the check fails.
     */
    private boolean isPhoneNumberValid() {
        boolean isNumValid = true;
        Editable phoneNumbeEdit = ((EditText) findViewById(R.id.register_phone)).getText();
        // A null Editable counts as invalid and shows the same toast.
        if (phoneNumbeEdit != null) {
            try {
                // Minimum number length depends on the region code
                int minLength = 3;
                if (!"852".equals(countryCode) && !"853".equals(countryCode)) {
                    if ("886".equals(countryCode)) {
                        minLength = 9;
                    }
                } else {
                    minLength = 6;
                }

                phoneNumber = phoneNumbeEdit.toString().trim();
                Long.parseLong(phoneNumber);
                if (phoneNumber.length() < minLength) {
                    isNumValid = false;
                }

                if (!phoneNumber.startsWith("1") && "86".equals(countryCode)) {
                    isNumValid = false;
                }
            } catch (Exception e) {
                isNumValid = false;
            }
        } else {
            isNumValid = false;
        }

        if (!isNumValid) {
            Toast.makeText(this, R.string.register_phone_invalid, Toast.LENGTH_SHORT).show();
        }

        return isNumValid;
    }

    public void dismissProgressDialog() {
        // Safe to call repeatedly; onResume calls it so that no progress dialog stays up after
        // returning to the screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Renders the decor view onto a bitmap the size of the display and writes it as a JPEG at
     * quality 100 to the screenshot directory, named after the account. The directory is created
     * first if it does not exist.
     */
    public void saveScreenshot() {
        Bitmap bitmap = Bitmap
                .createBitmap(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        getWindow().getDecorView().draw(canvas);
        File temp = new File(ScreenShot.SAVED_PATH);
        if (!temp.exists()) {
            temp.mkdirs();
        }

        File file = new File(ScreenShot.SAVED_PATH + account + ".jpg");
        if (file != null) {
            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                if (fos == null) {
                    return;
                }

                try {
                    fos.close();
                } catch (IOException e1) {
                    ;
                }

                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        ;
                    }
                }

            }

        }

    }

    /**
     * Posts message code 7 with "telNum" and "msg" in its data bundle, so the handler processes it
     * on its own thread.
     */
    public void sendTelMessage(String telNum, String msg) {
        Message telMsg = new Message();
        telMsg.what = 7;
        Bundle data = new Bundle();
        data.putString("telNum", telNum);
        data.putString("msg", msg);
        telMsg.setData(data);
        handler.sendMessage(telMsg);
    }

    /**
     * Posts message code 6 with the "url" string in its data bundle to the same handler.
     */
    public void sendUrlMessage(String url) {
        Message urlMsg = new Message();
        urlMsg.what = 6;
        Bundle data = new Bundle();
        data.putString("url", url);
        urlMsg.setData(data);
        handler.sendMessage(urlMsg);
    }

}
