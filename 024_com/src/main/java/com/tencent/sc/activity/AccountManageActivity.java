/*
 * Runs the account login screen for a ToServiceMsg passed in its launch intent, and answers that
 * request once login ends. onCreate reads the request, binds listener objects (each built with
 * this activity) to the avatar, account and password fields, remember box, switch area and submit
 * button, and opens two BaseServiceHelper handles that share the app id but report through
 * different listeners. The public fields and flags are the state those listeners and the methods
 * here share. Login ends through finishWithSuccess, which replies success, or abortLogin or
 * abortWithFailure, which reply a failure, and each of them finishes the activity.
 */
package com.tencent.sc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tencent.common.config.AppSetting;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseServiceHelper;
import com.tencent.qphone.base.util.FilterActionListener;
import com.tencent.qphone.base.util.MsgCodeFilterController;
import com.tencent.sc.R;
import com.tencent.sc.adapter.AccountListAdapter;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.app.ResProvider;
import com.tencent.sc.qzone.QZoneServiceImpl;
import com.tencent.sc.utils.BootUtil;

import java.util.ArrayList;
import java.util.List;


/**
 * 帐号管理Activity
 */
public class AccountManageActivity extends Activity {
    /** 密码类型 */
    public static final String EXTRA_PWD_TYPE = "pwd_type";
    /** 密码的MD5值 */
    public static final String EXTRA_PWD_MD5 = "pwd_md5";
    public Context baseContext;
    public ListView accountListView;
    public PopupWindow accountPopup;
    /**
     * abortWithFailure sends its failure reply only while this is false.
     */
    public boolean resultSet = false;
    public ProgressDialog progressDialog = null;
    public Handler uiHandler = new UiHandler(this);
    public EditText accountInput;
    public EditText passwordInput;
    public String currentUin = "";
    private Button submitButton;
    public LinearLayout accountLayout;
    public LinearLayout pwdLayout;
    private LinearLayout switchLayout;
    public LinearLayout focusLayout;
    /**
     * Request that launched this screen; every reply is built from it and sent to its
     * actionListener.
     */
    public ToServiceMsg requestMsg;
    /**
     * Account of a completed login; when set, finishWithSuccess attaches it to the reply and
     * initializes AccountInfo and QZoneServiceImpl from it.
     */
    public SimpleAccount loginAccount;
    /**
     * Reports through serviceHelper, with msgCodeFilter attached to it in onCreate.
     */
    private FilterActionListener filterListener = new AccountFilterListener(this);
    /**
     * Reports through mainServiceHelper.
     */
    private BaseActionListener actionListener = new LoginActionResultListener(this);
    public SimpleAccount mainAccount;
    private int extraValue;
    private List accountList;
    private AccountListAdapter accountAdapter;
    public CheckBox rememberCheckBox;
    public boolean mainUser;
    public ImageView headImage;
    private ImageView headView;
    public InputMethodManager inputMethodManager;
    public float density;
    public String inputText = "";
    public boolean canLogin = true;
    private final int pwdMaxLength = 52;
    private final int uinMaxLength = 25;
    public boolean accountReady = false;
    public boolean dialogDismissed = false;
    public boolean passwordFilled = false;
    public boolean dialogShowing = false;
    /**
     * Set first thing in finishWithSuccess, so a later abortLogin sends no failure reply.
     */
    public boolean loginSucceeded = false;
    MsgCodeFilterController msgCodeFilter = new MsgCodeFilterImpl(this);
    public BaseServiceHelper serviceHelper;
    public BaseServiceHelper mainServiceHelper;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // The launch intent must carry a ToServiceMsg under this class's name, since its extra
        // data is read on the next line without a null check.
        this.requestMsg = (ToServiceMsg) intent
                .getParcelableExtra(AccountManageActivity.class.getName());
        this.mainUser = this.requestMsg.getExtraData().getBoolean("mainUser");
        this.density = this.getResources().getDisplayMetrics().density;
        // 获取具体的启动 Intent
        boolean intentType = intent.getBooleanExtra("INTENT_TYPE", false);
        setContentView(R.layout.sc_account_manage);
        this.accountLayout = (LinearLayout) findViewById(R.id.layout_account);
        this.pwdLayout = (LinearLayout) findViewById(R.id.layout_pwd);
        this.focusLayout = (LinearLayout) findViewById(R.id.layout_focus);
        // 以下是为了避免第一次得到EidtText 就获得焦点
        this.focusLayout.setFocusable(true);
        this.focusLayout.setFocusableInTouchMode(true);
        this.focusLayout.requestFocus();
        this.focusLayout.requestFocusFromTouch();
        // 记住密码
        this.rememberCheckBox = (CheckBox) findViewById(R.id.remember);
        this.rememberCheckBox.setOnCheckedChangeListener(new AutoLoginCheckListener(
                this));
        // 头像
        this.headView = (ImageView) findViewById(R.id.head);
        this.headView.setOnClickListener(new HeadClickListener(this));
        // QQ号码输入
        this.accountInput = (EditText) findViewById(R.id.account);
        this.accountInput
                .setOnFocusChangeListener(new AccountFocusListener(this));
        this.accountInput.addTextChangedListener(new AccountTextWatcher(this));
        this.accountInput.setOnTouchListener(new AccountTouchListener(this));
        // 密码输入
        this.passwordInput = (EditText) findViewById(R.id.pwd);
        this.passwordInput
                .addTextChangedListener(new PasswordTextWatcher(this));
        this.passwordInput.setOnTouchListener(new PasswordTouchListener(this));
        this.passwordInput.setOnKeyListener(new PasswordKeyListener(this));
        this.passwordInput
                .setOnFocusChangeListener(new PasswordFocusListener(this));
        this.switchLayout = (LinearLayout) findViewById(R.id.layout_switch);
        this.switchLayout.setOnClickListener(new SwitchLayoutClickListener(this));
        // 登录按钮
        this.submitButton = (Button) findViewById(R.id.submit);
        this.submitButton.setOnClickListener(new LoginSubmitClickListener(this));
        this.inputMethodManager = ((InputMethodManager) this
                .getSystemService("input_method"));
        // The filter is attached before filterListener is handed to serviceHelper;
        // mainServiceHelper reports through actionListener instead, and both use
        // AppSetting.APP_ID.
        this.filterListener.setFilter(this.msgCodeFilter);
        this.serviceHelper = BaseServiceHelper.getBaseServiceHelper(
                AppSetting.APP_ID, this.filterListener);
        this.mainServiceHelper = BaseServiceHelper.getBaseServiceHelper(
                AppSetting.APP_ID, this.actionListener);
        // Prefills the account only for a uin longer than four characters: "12345" is shown, while
        // "" or "1234" leaves the field empty.
        if (this.requestMsg.getUin().length() > 4) {
            this.accountInput.setText(this.requestMsg.getUin());
        }
        this.headImage = ((ImageView) findViewById(R.id.protrait));
        // A true INTENT_TYPE takes the int stored in the request's extras under the request's own
        // serviceCmd (0 if absent); otherwise the form is prefilled from the main user, if there
        // is one.
        if (intentType) {
            this.extraValue = this.requestMsg.getExtraData().getInt(
                    this.requestMsg.serviceCmd, 0);
        } else {
            try {
                SimpleAccount account = this.mainServiceHelper.getMainUser();
                if (account != null) {
                    // The avatar is looked up by the numeric uin; a non-numeric uin throws
                    // NumberFormatException, which the catch below absorbs, leaving the rest of
                    // the prefill undone.
                    Bitmap head = ResProvider.getHeadById(0, true,
                            Long.parseLong(account.getUin()), false);
                    if (head != null) {
                        this.headImage.setImageBitmap(head);
                    } else {
                        // Without a stored avatar bitmap the app icon is shown.
                        this.headImage.setImageResource(R.drawable.icon);
                    }
                    // Both flags are set before setText, which runs the AccountTextWatcher added
                    // above, so it fires with them already true.
                    this.dialogDismissed = true;
                    this.accountReady = true;
                    this.accountInput.setText(account.getUin());
                    // For an account already logged in, the password box gets the uin text,
                    // passwordFilled is set, and the remember box is unchecked, disabled and
                    // greyed to rgb(163,163,163).
                    if (account.isLogined()) {
                        this.passwordInput.setText(account.getUin());
                        this.passwordFilled = true;
                        this.rememberCheckBox.setChecked(false);
                        this.rememberCheckBox.setEnabled(false);
                        this.rememberCheckBox.setTextColor(Color.rgb(163, 163,
                                163));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.baseContext = getBaseContext();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation != 2) {
            getResources().getConfiguration();
        }
    }

    /**
     * Builds a new indeterminate dialog on each call, replacing whatever progressDialog held.
     */
    void showProgressDialog() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.logining));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.show();
    }

    /**
     * Does nothing until showProgressDialog has run once; afterwards it dismisses the dialog,
     * clears dialogShowing and sets accountReady and dialogDismissed.
     */
    void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.dialogShowing = false;
            this.accountReady = true;
            this.dialogDismissed = true;
        }
    }

    /**
     * Replies failure unless finishWithSuccess already ran: result 0 (RESULT_CANCELED), and if the
     * request has a listener, a reply with result code 1001 and business failure 2006 carrying the
     * auth_failure text.
     */
    void abortLogin() {
        if (!this.loginSucceeded) {
            setResult(0);
            if ((this.requestMsg != null)
                    && (this.requestMsg.actionListener != null)) {
                FromServiceMsg failMsg = BootUtil
                        .createFromServiceMsg(this.requestMsg);
                failMsg.resultCode = 1001;
                failMsg.setBusinessFail(2006, BaseApplicationImpl
                        .getContext().getString(R.string.auth_failure));
                try {
                    this.requestMsg.actionListener
                            .onRecvFromMsg(failMsg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            finish();
        }
    }

    /**
     * Marks success before anything else, sets result -1 (RESULT_OK) and, when a request exists,
     * replies success with currentUin to its listener and broadcasts the login intent with the
     * same uin; the activity finishes even without a request.
     */
    void finishWithSuccess() {
        this.loginSucceeded = true;
        setResult(-1);
        if (this.requestMsg != null) {
            FromServiceMsg msg = BootUtil.createFromServiceMsg(this.requestMsg);
            msg.setUin(this.currentUin);
            if (this.loginAccount != null) {
                // The account goes into the reply under the request's service command, and
                // AccountInfo is initialized before QZoneServiceImpl.init runs.
                msg.addAttribute(msg.serviceCmd, this.loginAccount);
                msg.addAttribute("ACCOUNT_CHANGED", true);
                AccountInfo.initFromLogin(this.loginAccount);                
                QZoneServiceImpl.get().init();
            }
            msg.setMsgSuccess();
            if (this.requestMsg.actionListener != null) {
                try {
                    this.requestMsg.actionListener.onRecvFromMsg(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent("com.tencent.msf.intent.login");
            intent.putExtra("uin", this.currentUin);
            sendBroadcast(intent);
        }
        finish();
    }

    void showToastById(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * accountListView must already be assigned, since onCreate does not set it; a fresh adapter
     * over the fetched list is installed on every call, and the list size is returned.
     */
    public final int loadAccountList() {
        int count = fetchAccountList();
        this.accountAdapter = new AccountListAdapter(this, this, this.accountList);
        this.accountListView.setAdapter(this.accountAdapter);
        return count;
    }

    /**
     * Takes the ArrayList stored under baseSdk.auth.getAllSimpleUser in the helper's user-list
     * reply; on RemoteException the previous list is kept, or an empty one is made if none was
     * loaded, so the result is 0 rather than an exception.
     */
    public final int fetchAccountList() {
        try {
            this.accountList = ((ArrayList) this.mainServiceHelper
                    .getUserList().getAttribute(
                            "baseSdk.auth.getAllSimpleUser"));
        } catch (RemoteException e) {
            e.printStackTrace();
            if (this.accountList == null) {
                this.accountList = new ArrayList();
            }
        }
        return this.accountList.size();
    }

    /**
     * Same failure reply as abortLogin, but guarded by resultSet instead of loginSucceeded.
     */
    void abortWithFailure() {
        if (!this.resultSet) {
            setResult(0);
            if ((this.requestMsg != null)
                    && (this.requestMsg.actionListener != null)) {
                FromServiceMsg failMsg = BootUtil
                        .createFromServiceMsg(this.requestMsg);
                failMsg.resultCode = 1001;
                failMsg.setBusinessFail(2006, BaseApplicationImpl
                        .getContext().getString(R.string.auth_failure));
                try {
                    this.requestMsg.actionListener
                            .onRecvFromMsg(failMsg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            finish();
        }
    }

    /**
     * Only the first back event is handled: with AccountInfo.uin set it broadcasts a relogin
     * intent for that uin, finishes without replying to the request, and consumes the key;
     * otherwise the default handling runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            if (AccountInfo.uin != null) {
                Intent intent = new Intent("com.tencent.msf.intent.user.relogin");
                intent.putExtra("uin", AccountInfo.uin);
                sendBroadcast(intent);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
