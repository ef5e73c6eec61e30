/*
 * Runs the contacts backup and restore screen. onCreate builds the layout, attaches one click
 * listener to the backup, restore and title views, reads the account values from the intent and
 * posts a login task in the background. Backup goes through beginBackup, which either signals the
 * handler or starts a lazily created SyncLogic; the outcome comes back through handleBackupResult,
 * which records the backup time and opens the result screen. Restore goes through startRestore,
 * which jumps into the installed app or falls back to BelnoNorDownloadActivity in restore mode.
 * Public static accessors expose private fields and steps to any class holding the activity, such
 * as the listeners, handler and tasks constructed here with this.
 */
package com.belnonor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonor.R;
import com.belnonor.activity.component.BelnoNorDownloadBaseActivity;
import com.belnonor.activity.component.BelnoNorSyncUiCtrl;
import com.belnonor.application.BelnoNorPluginManager;
import com.belnonor.logic.SyncLogic;
import com.belnonor.model.ContactChangeCheckModel;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.qipc.QIPCClientHelper;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.belnonor.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.accesslayer.def.AccInfoObject;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimJumpHelper;
import cooperation.qqpim.QQPimSharedPrefrenceUtil;

import unnamed.SyncClickListener;
import unnamed.SyncResultCallback;
import unnamed.SyncHandler;
import unnamed.VerifyCodeRequestTask;
import unnamed.PostLoginSyncTask;
import unnamed.SyncLogicCallback;

public class BelnoNorSyncActivity extends BelnoNorDownloadBaseActivity {
    // UI Control.
    private BelnoNorSyncUiCtrl uiController;
    // Sync logic control.
    private SyncLogic syncLogic;

    /**
     * Forwarded to the download screen as the restore count; it is -1 until setRestorableCount
     * stores a value, and -1 makes that screen hide its count line and start its own counting
     * task.
     */
    private int restorableCount = -1;
    /**
     * Read from the intent in initData and null when there are no extras; it is also part of the
     * shared-preference key for the last backup time.
     */
    private String account;
    /**
     * Second value read from the intent; the log prints only whether it is null, masking the
     * content with ***.
     */
    private String secondaryAccount;
    /**
     * beginBackup compares this with 0; it is -1 until setPendingMode changes it.
     */
    private int pendingMode = -1;

    public BelnoNorSyncActivity() {
	}

    /**
     * Field initializers run at construction, before onCreate, so both objects already exist when
     * onCreate attaches the listener.
     */
    private View.OnClickListener clickListener = new SyncClickListener(this);
    private Handler handler2 = new SyncHandler(this);

    /**
     * titleBarHeightOf, toastOffsetOf and dialogOffsetOf each return the title-bar height, and
     * requestCancelVerify and dispatchCancelVerify both call cancelVerify.
     */
    public static int titleBarHeightOf(BelnoNorSyncActivity activity) {
        return activity.getTitleBarHeight();
    }

    /**
     * Returns the value it stores, as an assignment expression would.
     */
    public static int setPendingMode(BelnoNorSyncActivity activity, int pendingMode) {
        activity.pendingMode = pendingMode;
        return pendingMode;
    }

    public static Handler getHandler(BelnoNorSyncActivity activity) {
        return activity.handler2;
    }

    public static BelnoNorSyncUiCtrl getUiController(BelnoNorSyncActivity activity) {
        return activity.uiController;
    }

    /**
     * Builds a new account object on each call instead of returning a cached one.
     */
    public static AccInfoObject getAccountInfo(BelnoNorSyncActivity activity) {
        return activity.buildAccountInfo();
    }

    public static String getAccount(BelnoNorSyncActivity activity) {
        return activity.account;
    }

    public static void requestCancelVerify(BelnoNorSyncActivity activity) {
        activity.cancelVerify();
    }

    public static void dispatchBackupResult(BelnoNorSyncActivity activity, DataSyncResult result) {
        activity.handleBackupResult(result);
    }

    public static void dispatchBeginBackup(BelnoNorSyncActivity activity, String account, String md) {
        activity.beginBackup(account, md);
    }

    public static int toastOffsetOf(BelnoNorSyncActivity activity) {
        return activity.getTitleBarHeight();
    }

    public static int setRestorableCount(BelnoNorSyncActivity activity, int restorableCount) {
        activity.restorableCount = restorableCount;
        return restorableCount;
    }

    public static String getSecondaryAccount(BelnoNorSyncActivity activity) {
        return activity.secondaryAccount;
    }

    public static void dispatchCancelVerify(BelnoNorSyncActivity activity) {
        activity.cancelVerify();
    }

    public static int dialogOffsetOf(BelnoNorSyncActivity activity) {
        return activity.getTitleBarHeight();
    }

    public static void dispatchStartRestore(BelnoNorSyncActivity activity) {
        activity.startRestore();
    }

    public static void dispatchIdentityError(BelnoNorSyncActivity activity) {
        activity.showIdentityError();
    }

    public static void dispatchSmsVerifyDialog(BelnoNorSyncActivity activity) {
        activity.showSmsVerifyDialog();
    }

    public static void dispatchPasswordDialog(BelnoNorSyncActivity activity) {
        activity.showPasswordDialog();
    }

    /** Backup or restore tapped with no network: the user is told, and nothing starts. */
    public static void onBackupWithoutNetwork(BelnoNorSyncActivity activity) {
        activity.showNetworkUnavailableToast();
    }

    public static void onRestoreWithoutNetwork(BelnoNorSyncActivity activity) {
        activity.showNetworkUnavailableToast();
    }

    /** A verify dialog was given up: the screen goes back to idle. */
    private void cancelVerify() {
        uiController.showIdleState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4GBdSpZWiXSVAqaHG4eTbbABb1azN7uCNw==");
        super.onCreate(savedInstanceState);
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorSyncActivity.onCreate() ");
        }
        View view = LayoutInflater.from(this).inflate(R.layout.belnonor_sync_layout, null);
        LinearLayout llayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.belnonor_layout_custom_titlebar, null);
        llayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        super.setContentView(llayout);
        // init event.
        findViewById(R.id.belnonor_button_backup).setOnClickListener(clickListener);
        // The same listener object also serves the restore button and the title text.
        findViewById(R.id.belnonor_button_restore).setOnClickListener(clickListener);
        TextView l = (TextView)findViewById(R.id.belnonor_textview_title);
        l.setText("通讯录");
        l.setOnClickListener(clickListener);
        TextView r = (TextView)findViewById(R.id.belnonor_textview_title_right);
        r.setText("备份通讯录");

        // uiController is built from the inner sync view, and initData runs before the login task
        // is posted, so the account fields are already read from the intent when that task starts.
        uiController = new BelnoNorSyncUiCtrl(view);
        initData();
        ThreadManager.post(new LoginTask(this, null), null, true);

        BelnoNorPluginManager.getInstance().getReporter().reportEvent("0X8006700");
    }   

    private void initData() {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4Jz4V4MllGHoYq+sgIV0PaBL7KyU2tquXg==");
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Both keys are read only when extras exist; otherwise both fields stay null.
                account = bundle.getString(QQPimDefineList.EXTRA_ACCOUNT);
                secondaryAccount = bundle.getString(QQPimDefineList.EXTRA_A2);
                if (QLog.isColorLevel()) {
                    QLog.i(QQPimDefineList.TAG, 2, "BelnoNorSyncActivity.onCreate() mAccount = " + account + " mA2 = " + (secondaryAccount == null ? "null" : "***"));
                }
            }
        }
    }

    private void startRestore() {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4C65TcmfbxzJhXoIh7QvfygEUjitgV6SfYMePIsb80/7");
        // With the app installed, a restore jump carrying the account is tried first and then a
        // plain launch; any Throwable from a step falls through to the next step.
        if (QQPimJumpHelper.isBelnoNorInstalled(this.getApplicationContext())) {
            try {
            	BelnoNorPluginManager.getInstance().getReporter().reportEvent("0X800670A");
                Intent intent = QQPimJumpHelper.getJumpIntent(this.getApplicationContext(), QQPimDefineList.JUMP_TYPE_RESTORE, account);
                this.startActivity(intent);
                return;
            } catch (Throwable ignore) {
            }
            try {
                Intent intent = QQPimJumpHelper.getLaunchIntent(this.getApplicationContext());
                this.startActivity(intent);
                return;
            } catch (Throwable ignore) {
            }
        }

        // 未安装或跳转失败时，进入下载恢复页
        BelnoNorPluginManager.getInstance().getReporter().reportEvent("0X800670B");
        // The restore count is forwarded as it stands, for example -1 when nothing has been
        // stored, which the download screen treats as an unknown count.
        Intent intent = new Intent();
        intent.putExtra(QQPimDefineList.EXTRA_DOWNLOAD_TYPE, QQPimDefineList.DOWNLOAD_TYPE_RESTORE);
        intent.putExtra(QQPimDefineList.EXTRA_RESTORE_CONTACT_COUNT, restorableCount);
        intent.setClass(this, BelnoNorDownloadActivity.class);
        this.startActivity(intent);
    }

    private void handleBackupResult(final DataSyncResult id) {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4C65TcmfbxzJDn9rH8vd76lcl+z7gWQzla2LizsbUoNedEx+HoA7cTayUecuep2k+A==");
        // A null result or any code other than 0 is handled as a failure.
        if (id != null && id.getResult() == 0) {
        	BelnoNorPluginManager.getInstance().getReporter().reportEvent("0X8006703");
        	// On success the tips preference is reset to an empty string.
        	QQPimSharedPrefrenceUtil.setString(this.getApplicationContext(), "BELNONOR_TIPS_CLICK4", "");
    		long value = QQPimSharedPrefrenceUtil.getLong(this.getApplicationContext(), "BELNONOR_IS_BACKUP" + account);
    		if (QLog.isColorLevel()) {
            	QLog.i(QQPimDefineList.TAG, 2, "BelnoNorTipsLogic.isContactHasBackup() " + value);
            }
            // A stored time of 0 counts as no earlier backup, and only then is the first-backup
            // action sent over QIPC with an empty bundle.
            if (value == 0) {
                Bundle bundle = new Bundle();
                QIPCClientHelper.getInstance().callServer(QQPimDefineList.QIPC_MODULE_NAME, QQPimDefineList.ACTION_FIRST_BACKUP, bundle, new SyncResultCallback(this));
            }

            long t = System.currentTimeMillis();
            // The current time is written after that check, so the next successful backup for the
            // same account finds a non-zero value and skips the first-backup call; the key is the
            // fixed prefix plus account, so a null account gives the prefix followed by null.
            QQPimSharedPrefrenceUtil.setLong(this.getApplicationContext(), "BELNONOR_IS_BACKUP" + account, t);
            new ContactChangeCheckModel().backupContacts(this.getApplicationContext(), account);

            Intent intent = new Intent();
            intent.setClass(this, BelnoNorSyncResultActivity.class);
            // Request code 0; when this result screen finishes, onActivityResult resets the
            // screen.
            this.startActivityForResult(intent, 0);
        } else {
        	BelnoNorPluginManager.getInstance().getReporter().reportEvent("0X8006704");
        	// The toast is offset by the title-bar height, and the screen returns to idle so the
        	// user can tap backup again.
        	QQToast.makeText(this, "备份失败", Toast.LENGTH_SHORT).show(this.getTitleBarHeight());
            uiController.showIdleState();
        }
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4C056Nr2H5SyiJBO+K1KZiZyPZ/TlwTIIXT+VlQmBhmpN6T0JQDZb0M=");
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, whatever its requestCode or resultCode, puts the UI back to idle
        // and posts the post-login task in the background.
        uiController.showIdleState();
        ThreadManager.post(new PostLoginSyncTask(this, null), null, true);
    }

    private void beginBackup(String account, String md) {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4CPbV7YPcDbJOYe/4PELNZeXaKWMCSssBta3acHAAHg2");
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorSyncActivity.beginBackup() account = " + account);
        }
        // With pendingMode 0 the handler gets message 0 and no sync starts; any other value sends
        // message 4 first and then starts syncing.
        if (pendingMode == 0) {
            handler2.sendEmptyMessage(0);
        } else {
            this.handler2.sendEmptyMessage(4);
            // SyncLogic is created once and reused, so its progress listener is set only on first
            // use.
            if (syncLogic == null) {
                syncLogic = new SyncLogic();
                syncLogic.setProgressListener(new SyncLogicCallback(this, null));
            }
            // account and md are passed through unchanged; the account parameter hides the field
            // of the same name.
            syncLogic.startSync(this, account, md);
        }
    }

    private void showIdentityError() {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4IVz+IT6T4SEVVyebzpCq7bNBy4INPcFTw==");
        // Returns the screen to idle before showing the toast, which is offset by the title-bar
        // height.
        uiController.showIdleState();
        QQToast.makeText(this, "身份校验失败，请重新登录或稍后再试", Toast.LENGTH_SHORT).show(this.getTitleBarHeight());        
    }

    private void showPasswordDialog() {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4K9F6LOELvbLVrl2g94V3WI=");
        TextView messageView = new TextView(this);
        messageView.setText("你在QQ同步助手设置了通讯录密码，请输入密码。");
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)15);
        final EditText inputText = new EditText(this);
        // Adding the flags works like a bitwise OR because their bits do not overlap:
        // TYPE_CLASS_TEXT 1 plus TYPE_TEXT_VARIATION_PASSWORD 128 gives 129, a masked text field.
        inputText.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
        android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 4 dp top margin is converted to pixels, while the padding set below is given in raw
        // pixels.
        lp.setMargins(0, (int)DisplayUtils.dp2px(this, (float)4), 0, 0);
        inputText.setLayoutParams(lp);
        inputText.setPadding(10, 4, 2, 4);
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)15);
        LinearLayout linearlayout = new LinearLayout(this);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearlayout.addView(messageView);
        linearlayout.addView(inputText);
        // The confirm listener receives the input field so it can read the typed password; the
        // focus listener is attached only after the dialog exists, because it is built with the
        // dialog.
        QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230, "通讯录密码验证", "你在QQ同步助手设置了通讯录密码，请输入密码。", "取消", "确定", new PasswordConfirmListener(this, inputText), new PasswordCancelListener(this));
        inputText.setOnFocusChangeListener(new PasswordFocusListener(this, dialog));
        dialog.setCustomView(linearlayout).show();
    }

    private void showSmsVerifyDialog()
    {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4GyM/qGrugtwio92HdttZ3rIeAIuLyjnwJ4rwPz+MVS9");
		// The request task is posted before the dialog is built and runs in the background, so the
		// dialog appears without waiting for it.
		ThreadManager.post(new VerifyCodeRequestTask(this, null), null, true);
        TextView messageView = new TextView(this);
        messageView.setText("你正在使用的手机不是常用手机，系统已向你绑定的手机号码发送给了一条验证短信。");
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)15);
        final EditText inputText = new EditText(this);
        inputText.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
        android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, (int)DisplayUtils.dp2px(this, (float)4), 0, 0);
        inputText.setLayoutParams(lp);
        inputText.setPadding(10, 4, 2, 4);
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)15);
        LinearLayout linearlayout = new LinearLayout(this);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearlayout.addView(messageView);
        linearlayout.addView(inputText);
        // Built the same way as the password dialog, but with the verify-code confirm, cancel and
        // focus listeners.
        QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230, "输入短信验证", "你正在使用的手机不是常用手机，系统已向你绑定的手机号码发送了一条验证短信。", "取消", "确定", new VerifyCodeConfirmListener(this, inputText), new VerifyCodeCancelListener(this));
        inputText.setOnFocusChangeListener(new VerifyCodeFocusListener(this, dialog));
        dialog.setCustomView(linearlayout).show();
    }

    private AccInfoObject buildAccountInfo() {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4B5SuOd59bNFMAXagsqWP+A=");
        AccInfoObject object = new AccInfoObject();
        // Account type, account and login key come from the factory's current account info, and
        // the LC string comes from BelnoNorUtils.
        IAccountInfo info = AccountInfoFactory.getAccountInfo();
        object.setAccType(info.getAccountType());
        object.setLoginedAccount(info.getAccount());
        object.setLoginKey(info.getLoginKey());
        object.setLcString(BelnoNorUtils.getLCString());
        return object;
    }

    @Override
	protected void onStop() {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4FoIzlUtZoQ8DoQ8goy5hZo=");
        // onStop and onDestroy add nothing beyond the entry trace and the superclass call.
        super.onStop();
    }

    @Override
	public void onDestroy() {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4ArgwceOy23nmcc0IQmKtE4=");
        super.onDestroy();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4MhgIqyhEqNVba21tjY1/CGGyqmNHL/PBnoaA12gNtfe");
        // 同步进行中时屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the event; other keys, and back while no sync is running, go
            // on to the superclass.
            if (uiController.isSyncing()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
	}

}
