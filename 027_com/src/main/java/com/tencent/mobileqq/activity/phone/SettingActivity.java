/*
 * Runs the contact backup and restore screen: it binds to a contact-sync plugin service, starts an
 * upload or download through that service's AIDL interface, shows a percentage while it runs, and
 * turns the returned result code and per-entry results into dialogs, toasts or a retried sync. A
 * click on backup or restore first checks syncEnabled, then the phone binding state, and sends
 * unbound users to a bind activity whose return leads to refreshState. The static accessors at the
 * end give private fields and methods to the listeners, callback stub, handler and connection
 * built with this activity. currentUin and isBackingUp are static, so all instances share them.
 * The service is bound in doOnCreate, and in doOnDestroy its callback is unregistered and the
 * connection unbound.
 */
package com.tencent.mobileqq.activity.phone;

import SecurityAccountServer.RespondQueryQQBindingStat;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.mobileqq.service.contactsync.ContactSyncPluginProxyService;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.plugin.contactsync.aidl.AIDLForSyncActivity;
import com.tencent.plugin.contactsync.aidl.AIDLService;
import com.tencent.plugin.contactsync.aidl.LastResultLogEntity;
import com.tencent.plugin.contactsync.aidl.SyncResultEntity;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import cooperation.plugin.IPluginManager;

import java.util.List;

import unnamed.PermissionDialogListener;
import unnamed.SyncCallbackStub;
import unnamed.BindServiceConnection;
import unnamed.BackupSuccessListener;
import unnamed.RestoreSuccessListener;
import unnamed.SyncResultObserver;
import unnamed.BackupActionSheetListener;
import unnamed.RestoreActionSheetListener;
import unnamed.VerifyCodeConfirmListener;
import unnamed.VerifyCodeCancelListener;
import unnamed.VerifyCodeFocusListener;
import unnamed.SecondPasswordConfirmListener;
import unnamed.SecondPasswordCancelListener;
import unnamed.SecondPasswordFocusListener;
import unnamed.SyncHandler;
import unnamed.BindObserver;

/**
 * Implements the click listener itself; initViews registers it only on the backup and restore
 * rows, which is why onClick treats any other id as an error.
 */
public class SettingActivity extends DialogBaseActivity implements View.OnClickListener
{
  /**
   * Entrance codes for the PARAM_ENTRANCE extra; refreshState falls back to 36 when the extra is
   * absent and passes the value to the click report.
   */
  public static final int ENTRANCE_DEFAULT = 36;
  public static final int ENTRANCE_SETTING = 35;
  public static final String PARAM_ENTRANCE = "param_entrance";
  /**
   * Request code for both bind activities. doOnActivityResult refreshes for every request and
   * result code, so this value is never compared.
   */
  private static final int RESULT_OK_CODE = 1;
  /**
   * The preference helpers below use the literal "ContactSync", which is the same value, so both
   * read and write one shared file.
   */
  private static final String SP_NAME = "ContactSync";
  private static final String TAG = "SettingActivity";
  ContactBindObserver bindObserver;
  private LinearLayout backupButton;
  ContactBindObserver secondBindObserver;
  private BindObserver settingObserver;
  /**
   * When false, backup and restore clicks show the permission dialog instead of syncing.
   * setSyncEnabled can clear it, and later resumes with a bound service set it back to true.
   */
  private boolean syncEnabled = true;

  /**
   * Set last in doOnCreate so that the resume right after creation only clears it and skips
   * re-enabling sync.
   */
  private boolean firstResume;
  private LinearLayout optionsLayout;
  private LinearLayout progressLayout;
  private TextView progressText;
  private ProgressBar progressBar;
  private LinearLayout restoreButton;
  private TextView lastBackupText;
  /**
   * Set when a click launches a bind flow and cleared at the start of every resume. refreshState
   * reports it only if it runs while the value is still set and the bind state is no longer 0, 1
   * or 2.
   */
  private String reportAction;

  public static final int ENTRANCE_RESTORE = 37;
  private final int ENTRANCE_OTHER = 107;
  public static final int ERR_CODE_NEED_VERIFY = 33003;

  /**
   * Used in handleSyncResult both as the lock for the skey recheck and as the target of retry
   * messages: what is 0, and arg1 is 1 for upload or 0 for restore.
   */
  private SyncHandler syncHandler = new SyncHandler(this, null);
  private final int ERR_CODE_DENIED = 9;

  private final int ERR_CODE_LIMIT = 6;

  private static final int SYNC_TYPE_UPLOAD = 3;

  /**
   * Static, so it keeps the mode of the latest doSync after this instance is gone; isBackingUp()
   * reads it.
   */
  private static boolean isBackingUp;

  private static final int MAX_RETRY_COUNT = 4;

  /**
   * Exposed through getSyncCallback; doOnDestroy asks the service to drop its result callback with
   * unRegisterResultCallBack.
   */
  private final AIDLForSyncActivity.Stub syncCallback = new SyncCallbackStub(this);
  private final int STATE_ZERO = 0;
  private final int STATE_IDLE = 0;
  private final int STATE_DONE = 0;
  /**
   * Null until assigned from outside this class. Every method here that calls the service checks
   * it for null first and treats a missing service as a failed or skipped request.
   */
  public AIDLService service = null;
  /**
   * Passed to the plugin manager in bindSyncService; the same instance must be unbound in
   * doOnDestroy.
   */
  private ServiceConnection serviceConnection = new BindServiceConnection(this);
  private final int ERR_CODE_FAILED = 3;
  private final int ERR_CODE_TIMEOUT = 7;
  private final int DEFAULT_MODE = 0;
  private final int MODE_ONE = 1;
  private final int MODE_TWO = 2;
  private final int ERR_NETWORK = 5;
  /**
   * Set to the logged-in account when a sync starts and cleared whenever the option layout is
   * restored; the static setter lets helper classes change it too.
   */
  private static String currentUin = null;
  private final int ERR_IMEI_MISSING = 9;
  private final int ERR_CODE_NETWORK = 6;
  /**
   * Integer.MAX_VALUE - 1 and - 2; handleSyncResult compares against these same literals, mapping
   * them to the second-password dialog and the no-backup toast.
   */
  private final int RESULT_MAX_CODE = 2147483646;
  private final int ERR_RESTORE_NO_BACKUP = 2147483645;

  @Override
  public void doOnActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.doOnActivityResult(paramInt1, paramInt2, paramIntent);
    // Runs after a bind activity returns, so the label reflects the new bind state and a pending
    // reportAction can be sent.
    refreshState();
  }

  /**
   * Asks the service to send a verification SMS before showing the input dialog. i stays -1 when
   * the service is null or the remote call throws, and any nonzero value shows the failure toast
   * instead. The confirm listener gets the EditText and the backup flag.
   */
  private void showVerifyCodeDialog(final boolean backup) {
    int i = -1;
    if (service != null) {
      try{
	i = service.requestAuthorizationVerifyCode();
      }catch (RemoteException e) {
	e.printStackTrace();
	i = -1;
      }
    }
    
    if (i != 0) {
      QQToast.makeTextRes(this, R.string.sync_log_request_verify_code_fail, 0).show(getTitleBarHeight());
    }else {
      TextView tipText = new TextView(this);
      tipText.setText("你正在使用的手机不是常用手机，系统已向你绑定的手机号码发送给了一条验证短信。");
      // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size scales with the user's font setting.
      tipText.setTextSize(2, 15.0F);

      EditText verifyCode = new EditText(this);
      // 129 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD, so the typed code is masked.
      verifyCode.setInputType(129);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the 4 dp top margin is converted to pixels
      // for the current screen density.
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
      int topMargin = (int)DisplayUtils.dpToPx(this, 4.0F);
      lp.setMargins(0, topMargin, 0, 0);
      verifyCode.setLayoutParams(lp);
      verifyCode.setPadding(2, 4, 2, 4);
      verifyCode.setTextSize(2, 15.0F);

      LinearLayout content = new LinearLayout(this);
      // Orientation 1 is vertical, which stacks the tip above the input box.
      content.setOrientation(1);
      content.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
      content.addView(tipText);
      content.addView(verifyCode);

      // The dialog must exist before the focus listener is built, because that listener receives
      // it; the content view is attached afterwards.
      QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230, "输入短信验证", "你正在使用的手机不是常用手机，系统已向你绑定的手机号码发送了一条验证短信。", R.string.cancel, R.string.ok, new VerifyCodeConfirmListener(this, verifyCode, backup), new VerifyCodeCancelListener(this));
      verifyCode.setOnFocusChangeListener(new VerifyCodeFocusListener(this, dialog));
      dialog.addView(content);
      dialog.show();
    }
  }

  /**
   * Builds the same tip-plus-masked-input layout as the verification dialog, but it needs no prior
   * service call, so it always shows.
   */
  private void showSecondPasswordDialog(final boolean backup) {
    TextView tipText = new TextView(this);
    tipText.setText("你在QQ同步助手设置了二次密码，请输入密码。");
    tipText.setTextSize(2, 15.0F);

    EditText password = new EditText(this);
    password.setInputType(129);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
    int topMargin = (int)DisplayUtils.dpToPx(this, 4.0F);
    lp.setMargins(0, topMargin, 0, 0);
    password.setLayoutParams(lp);
    password.setPadding(2, 4, 2, 4);
    password.setTextSize(2, 15.0F);

    LinearLayout content = new LinearLayout(this);
    content.setOrientation(1);
    content.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    content.addView(tipText);
    content.addView(password);

    QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230, "二次密码验证", "你在QQ同步助手设置了二次密码，请输入密码。", R.string.cancel, R.string.ok, new SecondPasswordConfirmListener(this, password, backup), new SecondPasswordCancelListener(this));
    password.setOnFocusChangeListener(new SecondPasswordFocusListener(this, dialog));
    dialog.addView(content);
    dialog.show();
  }

  @Override
  public void finish()
  {
    // When the user is still logged in, 67108864 (FLAG_ACTIVITY_CLEAR_TOP) brings an existing
    // PhoneFrameActivity forward and clears activities above it, instead of stacking a new copy.
    if (this.app.isLogin()) {
      Intent intent = new Intent(this, PhoneFrameActivity.class);
      intent.setFlags(67108864);
      startActivity(intent);
    }
    super.finish();
    // Called after finish so the custom exit animation replaces the default one.
    overridePendingTransition(2130968587, R.anim.activity_rigth_to_right);
  }

  /**
   * Releases everything registered in doOnCreate. The remote unregister and the unbind are in
   * separate try blocks, so a failing callback removal does not skip the unbind. unbindService
   * throws IllegalArgumentException when the connection was never bound, and that is caught here.
   */
  protected void doOnDestroy() {
    this.app.removeHandler(SettingActivity.class);
    if (this.bindObserver != null) {
      this.app.unRegistObserver(this.bindObserver);
      this.bindObserver = null;
    }
    if (this.secondBindObserver != null) {
      this.app.unRegistObserver(this.secondBindObserver);
      this.secondBindObserver = null;
    }

    this.app.removeHandler(SettingActivity.class);
    if (this.service != null)
      try {
	this.service.unRegisterResultCallBack();
      } catch (Exception e) {
	e.printStackTrace();
      }
    try {
	this.app.getAppContext().unbindService(this.serviceConnection);
	if (QLog.isColorLevel()) {
	  QLog.d("SettingActivity", 2, "onDestroy---- unbindService & unRegisterResultCallBack.");
	}
      } catch (Exception e) {
	e.printStackTrace();
      }
    super.doOnDestroy();
  }

  /**
   * On resumes after the first one, a bound service sets syncEnabled back to true, so a denial
   * recorded earlier is retried after the user returns, for example from a settings screen.
   */
  protected void doOnResume()
  {
    this.reportAction = null;
    super.doOnResume();
    if (this.firstResume) {
	this.firstResume = false;
    }else if (this.service != null) {
      try {
	this.syncEnabled = true;
      } catch (Exception e) {
      }
    }
  }

  /**
   * initViews must run before the observer is set because it already calls refreshState. The
   * service is bound last, after the observer and handler are registered.
   */
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    setContentView(R.layout.contact_sync_settings);
    initViews();
    this.settingObserver = new BindObserver(this);
    this.app.setHandler(SettingActivity.class, this.settingObserver);
    bindSyncService();
    this.firstResume = true;
    return true;
  }

  /**
   * The key is nation code plus mobile number, as built in showLastBackupInfo. A result of 0 means
   * no backup time is stored.
   */
  private long getLastSyncTime(String uin) {
    SharedPreferences pf = getSharedPreferences("ContactSync", 0);
    return pf.getLong(uin, 0L);
  }

  /**
   * The views must be looked up before refreshState, which writes to lastBackupText. The progress
   * block starts hidden, so only the options show until a sync begins.
   */
  private void initViews() {
    setTitle(R.string.contact_sync_title_setting);
    this.leftView.setText("通讯录");
    this.optionsLayout = ((LinearLayout)findViewById(R.id.llOptionsCon));
    this.progressLayout = ((LinearLayout)findViewById(R.id.llProgressCon));
    this.progressText = ((TextView)findViewById(R.id.syncProgressText));
    this.backupButton = ((LinearLayout)findViewById(R.id.ly_backup));
    this.backupButton.setOnClickListener(this);
    this.restoreButton = ((LinearLayout)findViewById(R.id.ly_restore));
    this.restoreButton.setOnClickListener(this);
    this.progressBar = ((ProgressBar)findViewById(R.id.syncProgressBar));
    this.progressLayout.setVisibility(View.GONE);
    this.lastBackupText = ((TextView)findViewById(R.id.last_backup_time));
    refreshState();

    TextView tip = (TextView)findViewById(R.id.tip);
    // The movement method is set before setText so TextView stores the HTML result as Spannable,
    // which replaceUrlSpans then casts to.
    tip.setMovementMethod(LinkMovementMethod.getInstance());
    tip.setText(Html.fromHtml(getString(R.string.contact_sync_tip)));
    replaceUrlSpans(tip);
  }

  /**
   * Swaps each URLSpan for a URLSpanNoUnderline with the same URL over the same start and end,
   * then sets the text again so the view picks up the new spans.
   */
  private void replaceUrlSpans(TextView textView) {
    Spannable spannable = (Spannable)textView.getText();

    URLSpan[] spans = (URLSpan[])spannable.getSpans(0, spannable.length(), URLSpan.class);
    for (URLSpan span : spans) {
      int start = spannable.getSpanStart(span);
      int end = spannable.getSpanEnd(span);
      spannable.removeSpan(span);
      span = new URLSpanNoUnderline(span.getURL());
      spannable.setSpan(span, start, end, 0);
    }
    textView.setText(spannable);
  }

  /**
   * Has only a positive-button listener built with this activity; the cancel button gets null.
   */
  private void showPermissionDenied() {
    QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230, "温馨提示", "无法读取手机联系人，请检查手机权限", R.string.cancel, 2131498372, new PermissionDialogListener(this), null);
    dialog.show();
  }

  public void onClick(View view) {
    int i = view.getId();
    // Checked before the bind state, so while sync is disabled neither the bind flow nor the
    // action sheet opens.
    if (((R.id.ly_backup == i) || (R.id.ly_restore == i)) && (!this.syncEnabled)) {
      showPermissionDenied();
      return;
    }
    switch (i) {
    case R.id.ly_backup:
      // Bind state 1 opens the phone-number bind flow and state 2 the bind-from-PC flow. Any other
      // state is taken as bound and shows a confirm sheet whose single button has id 1.
      if (1 == this.bindingManager.getBindState()) {
	startBindNumber();
	this.reportAction = "Verify_phone_backup";
      } else if (2 == this.bindingManager.getBindState()) {
	startBindFromPc();
	this.reportAction = "Verify_phone_backup";
      } else {
	ActionSheet actionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
	actionSheet.setMainTitle(R.string.sync_dialog_title_perform_backup);
	actionSheet.addButton(R.string.sync_dialog_ok_perform_backup, 1);
	actionSheet.addCancelButton(R.string.cancel);
	actionSheet.setCanceledOnTouchOutside(true);
	actionSheet.setOnButtonClickListener(new BackupActionSheetListener(this, actionSheet));
	actionSheet.show();
      }
      break;
    // Same routing as backup, with the restore titles, listener and report action.
    case R.id.ly_restore:
      if (1 == this.bindingManager.getBindState()) {
	startBindNumber();
	this.reportAction = "Verify_phone_restore";
      } else if (2 == this.bindingManager.getBindState()) {
	startBindFromPc();
	this.reportAction = "Verify_phone_restore";
      } else {
	ActionSheet actionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
	actionSheet.setMainTitle(R.string.sync_dialog_title_perform_restore);
	actionSheet.addButton(R.string.sync_dialog_ok_perform_restore, 1);
	actionSheet.addCancelButton(R.string.cancel);
	actionSheet.setCanceledOnTouchOutside(true);
	actionSheet.setOnButtonClickListener(new RestoreActionSheetListener(this, actionSheet));
	actionSheet.show();
      }
      break;
    default:
      throw new RuntimeException("unknown id: " + i);
    }
  }

  /**
   * States 0, 1 and 2 are the unbound ones and show the no-backup text. For example, after a
   * backup click starts binding and the state becomes anything else, the pending action is
   * reported with the entrance code before the last backup time is shown.
   */
  private void refreshState() {
    int state = this.bindingManager.getBindState();
    if ((1 == state) || (2 == state) || (0 == state)) {
      this.lastBackupText.setText(R.string.contact_sync_without_backup);
    } else {
      if (this.reportAction != null) {
	int entrance = getIntent().getIntExtra("param_entrance", 36);
	ReportController.reportClickEvent(this.app, "CliOper", "", "", "BelnoNor", this.reportAction, entrance, 0, "", "", "", "");
      }
      showLastBackupInfo();
    }
  }

  /**
   * Reads the stored time under nation code plus mobile number. 2678400000 ms is 31 × 86400000, so
   * a backup up to 31 days old shows its formatted time, an older one shows the overdue text, and
   * 0 shows the no-backup text.
   */
  private void showLastBackupInfo() {
    RespondQueryQQBindingStat bindStat = this.bindingManager.getBindInfo();
    long time = getLastSyncTime(bindStat.nationCode + bindStat.mobileNo);
    if (time != 0L) {
      this.lastBackupText.setVisibility(View.VISIBLE);
      if (System.currentTimeMillis() - time < 2678400000L) {
	this.lastBackupText.setText("最后一次备份时间：" + TimeFormatterUtils.formatTime(this, time));
      } else {
	this.lastBackupText.setText("你已经超过一个月没有备份通讯录了");
      }
    } else {
      this.lastBackupText.setText(R.string.contact_sync_without_backup);
    }
  }

  /**
   * commit writes synchronously and returns a success flag, which is not checked.
   */
  private void saveSyncTime(String uin, long curTime) {
    SharedPreferences pf = getSharedPreferences("ContactSync", 0);
    SharedPreferences.Editor editor = pf.edit().putLong(uin, curTime);
    editor.commit();
  }

  private void startBindFromPc()
  {
    // Both bind launchers mark the target as the first activity and use the slide-up enter
    // animation; the result comes back through doOnActivityResult.
    Intent intent = new Intent(this, BindNumberFromPcActivity.class);
    intent.putExtra("key_is_first_activity", true);
    startActivityForResult(intent, RESULT_OK_CODE);
    overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stable);
  }

  private void startBindNumber() {
    Intent intent = new Intent(this, BindNumberActivity.class);
    intent.putExtra("key_is_first_activity", true);
    startActivityForResult(intent, RESULT_OK_CODE);
    overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stable);
  }

  /**
   * Counts rows in the device Contacts provider. Returns 0 when the query returns null or throws,
   * for example without contacts permission. The cursor is closed in finally on every path.
   */
  private int getLocalContactCount() {
    Cursor cursor = null;
    int count = 0;
    try {
      cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

      if (cursor != null)
	count = cursor.getCount();
    }
    catch (Exception e) {
      if (QLog.isColorLevel())
	e.printStackTrace();
    }
    finally {
      if (cursor != null)
	cursor.close();
    }
    return count;
  }

  /**
   * Binds through the plugin manager rather than directly: the intent targets the local proxy
   * service, and the params name the service component inside the plugin package plus the account
   * it runs for.
   */
  private void bindSyncService() {
    Intent intent = new Intent(this.app.getAppContext(), ContactSyncPluginProxyService.class);
    intent.putExtra("useSkinEngine", 1);
    IPluginManager.PluginParams pluginParams = new IPluginManager.PluginParams(0);
    pluginParams.pluginId = "ContactSync.apk";
    pluginParams.pluginName = "同步助手";
    pluginParams.uin = this.app.getAccount();
    pluginParams.componentName = "com.tencent.plugin.contactsync.ContactSyncPluginService";
    pluginParams.intent = intent;
    pluginParams.serviceConnection = this.serviceConnection;
    IPluginManager.bindPluginService(this.app.getAppContext(), pluginParams);

    if (QLog.isColorLevel()) {
      QLog.d("SettingActivity", 2, "bindSyncService.");
    }
  }

  /**
   * Does nothing when no service is bound. A RemoteException from doSyncContacts is only printed,
   * yet the UI still switches to progress at 0%, and currentUin and isBackingUp are still
   * recorded.
   */
  private void doSync(boolean upload) {
    if (this.service != null) {
      try {
	String skey = this.app.getSkey();
	String uin = this.app.getAccount();
	RespondQueryQQBindingStat bindStat = this.bindingManager.getBindInfo();
	// The last argument is the bound number, nation code plus mobile number, the same key used for
	// the stored backup time.
	boolean alreadyRun = this.service.doSyncContacts(skey, uin, upload, bindStat.nationCode + bindStat.mobileNo);
	if (QLog.isColorLevel())
	  QLog.d("SettingActivity", 2, "doSync---- alreadyRun = " + alreadyRun);
      }
      catch (RemoteException e) {
	e.printStackTrace();
      }

      currentUin = this.app.getAccount();

      this.optionsLayout.setVisibility(View.GONE);
      this.lastBackupText.setVisibility(View.GONE);
      String progressStr = "";
      if (upload)
	progressStr = getString(R.string.sync_progress_text_backup);
      else
	progressStr = getString(R.string.sync_progress_text_restore);
      // The progress string takes a single integer argument, here 0 for a fresh start.
      this.progressText.setText(String.format(progressStr, new Object[] { Integer.valueOf(0) }));
      this.progressBar.setProgress(0);
      this.progressLayout.setVisibility(View.VISIBLE);

      isBackingUp = upload;
    }
  }

  /**
   * Receives progress callbacks. value fills both the text and the bar, whose default maximum is
   * 100, and each call hides the options again in case they were shown.
   */
  private void updateProgress(boolean upload, int value) {
    Object localObject = "";
    if (upload)
      localObject = getString(R.string.sync_progress_text_backup);
    else
      localObject = getString(R.string.sync_progress_text_restore);
    this.progressText.setText(String.format((String)localObject, new Object[] { Integer.valueOf(value) }));
    this.progressBar.setProgress(value);
    this.optionsLayout.setVisibility(View.GONE);
    this.lastBackupText.setVisibility(View.GONE);
    this.progressLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Interprets the finished sync. reset stays true on every path except the retry, so the option
   * layout comes back even when the activity is finishing and no dialog is shown.
   */
  private void handleSyncResult(final boolean uploadMode, int resultCode, List<SyncResultEntity> resultEntityList) {
    boolean reset = true;
    SyncResultEntity resultEntity = null;
    if (!isFinishing())
    {
      if (resultCode == 0) {
	// Every entry is scanned. A failing entry with errCode 33003 shows the permission dialog,
	// resets the layout and returns at once.
	int size = resultEntityList.size();
	boolean success = true;
	for (int i = 0; i < size; i++) {
	  resultEntity = (SyncResultEntity)resultEntityList.get(i);
	  if (resultEntity.result != 0) {
	    if (33003 == resultEntity.errCode) {
	      showPermissionDenied();
	      currentUin = null;
	      this.optionsLayout.setVisibility(View.VISIBLE);
	      this.lastBackupText.setVisibility(View.VISIBLE);
	      this.progressLayout.setVisibility(View.GONE);
	      return;
	    }
	    // A non-permission failure does not stop the scan, so a later 33003 entry still gets the
	    // permission dialog.
	    success = false;
	  }
	}

	// A null or failed log fetch is replaced by an empty entity, so the counters read as 0 and the
	// success dialog still appears.
	if (success) {
	  LastResultLogEntity log = null;
	  if (this.service != null)
	    try {
	      log = this.service.getLastResultLog(this.app.getAccount());
	    }
	    catch (RemoteException localRemoteException)
	    {
	    }
	  if (log == null) {
	    log = new LastResultLogEntity();
	  }
	  // Bytes up plus down; dividing by 1024 gives whole KB, truncated, e.g. 3072 + 1024 = 4096
	  // gives 4 KB and 1500 gives 1 KB.
	  long flow = log.upLoad + log.downLoad;
	  int clientAdd;
	  int clientModify;
	  if (uploadMode) {
	    // Refreshes the label first so it shows the latest backup time behind the success dialog.
	    showLastBackupInfo();

	    int serverAdd = 0;
	    int serverModify = 0;
	    if (log != null) {
	      serverAdd = log.serverAdd;
	      serverModify = log.serverModify;
	    }
	    String message = "";
	    if ((0 == serverAdd) && (0 == serverModify))
	      message = "本次备份没有新增记录";
	    else {
	      // serverTotal comes from resultEntity, which after the loop holds the last entry
	      // scanned.
	      message = String.format("本次备份新增联系人%d名，修改%d名，共有%d名联系人。共消耗流量%dKB。", new Object[] { Integer.valueOf(serverAdd), Integer.valueOf(serverModify), Integer.valueOf(resultEntity.serverTotal), Long.valueOf(flow / 1024L) });
	    }
	    QQCustomDialog dialog = DialogUtil.createMessageDialog(this, 230, "备份成功", message, new BackupSuccessListener(this), null);
	    dialog.show();
	  }
	  else {
	    // A restore marks the binding manager as restored, and the total shown comes from counting
	    // the device's contacts, not from the server.
	    this.bindingManager.setRestored(true);
	    clientAdd = 0;
	    clientModify = 0;
	    if (log != null) {
	      clientAdd = log.clientAdd;
	      clientModify = log.clientModify;
	    }
	    String message = "";
	    if ((0 == clientAdd) && (0 == clientModify))
	      message = "本次恢复没有新增记录";
	    else {
	      int localContactCount = getLocalContactCount();
	      message = String.format("手机通讯录恢复联系人%d名，修改%d名，共有%d名联系人。共消耗流量%dKB。", new Object[] { Integer.valueOf(clientAdd), Integer.valueOf(clientModify), Integer.valueOf(localContactCount), Long.valueOf(flow / 1024L) });
	    }
	    QQCustomDialog dialog = DialogUtil.createMessageDialog(this, 230, "恢复成功", message, new RestoreSuccessListener(this), null);
	    dialog.show();
	  }
	} else {
	  // The toast is chosen from the first entry's result: 6, 3 or 7 give the network message,
	  // anything else the generic failure.
	  int errCode = ((SyncResultEntity)resultEntityList.get(0)).result;
	  if ((errCode == 6) || (errCode == 3) || (errCode == 7)) {
	    QQToast.makeText(this, "网络异常。", 0).show(getTitleBarHeight());
	  } else {
	    QQToast.makeText(this, "同步失败。", 0).show(getTitleBarHeight());
	  }
	}
      } else if (resultCode == 1) {
	// Code 1 needs SMS verification and Integer.MAX_VALUE - 1 needs the second password; both
	// dialogs keep the upload or restore mode.
	showVerifyCodeDialog(uploadMode);
      } else if (resultCode == 2147483646) {
	showSecondPasswordDialog(uploadMode);
      } else if (resultCode == 2) {
	SyncResultObserver syncResultObserver = new SyncResultObserver(this, uploadMode);
	if (this.app.getSkey() == null) {
	  this.app.registObserver(syncResultObserver);
	  synchronized (this.syncHandler) {
	    if ((this.app.getSkey() != null) && (!this.syncHandler.hasMessages(0))) {
	      SyncHandler syncHandler2 = this.syncHandler;
	      int i = uploadMode ? 1 : 0 ;
	      syncHandler2.obtainMessage(0, i, 0).sendToTarget();
	      this.app.unRegistObserver(syncResultObserver);
	    }
	  }
	} else {
	  SyncHandler syncHandler2 = this.syncHandler;
	  resultCode = uploadMode ? 1 : 0 ;
	  syncHandler2.obtainMessage(0, resultCode, 0).sendToTarget();
	}
	// The sync is restarted, so the progress view stays visible.
	reset = false;
      } else if (resultCode == 9) {
	// Codes 9, 5 and Integer.MAX_VALUE - 2 have their own toasts; any other nonzero code gets the
	// generic one.
	QQToast.makeText(this, "因为机器没有IMEI导致同步失败！", 0).show(getTitleBarHeight());
      } else if (resultCode == 5) {
	QQToast.makeText(this, "网络异常！", 0).show(getTitleBarHeight());
      } else if (resultCode == 2147483645) {
	QQToast.makeText(this, "恢复失败，请先备份通讯录！", 0).show(getTitleBarHeight());
      } else {
	QQToast.makeText(this, "同步失败！", 0).show(getTitleBarHeight());
      }
    }

    // Shared reset for every non-retry path: clears the current account and swaps the progress
    // block back for the options.
    if (reset) {
      currentUin = null;
      this.optionsLayout.setVisibility(View.VISIBLE);
      this.lastBackupText.setVisibility(View.VISIBLE);
      this.progressLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Returns the value it stores, so a caller can assign and use it in one expression.
   */
  public static String setCurrentUin(String currentUin)
  {
    SettingActivity.currentUin = currentUin;
    return currentUin;
  }

  /**
   * The static accessors below give the helper classes built with this activity access to its
   * private fields and methods.
   */
  public static LinearLayout getRestoreButton(SettingActivity settingActivity)
  {
    return settingActivity.restoreButton;
  }

  public static AIDLForSyncActivity.Stub getSyncCallback(SettingActivity settingActivity)
  {
    return settingActivity.syncCallback;
  }

  public static SyncHandler getSyncHandler(SettingActivity settingActivity)
  {
    return settingActivity.syncHandler;
  }

  /**
   * Passes progress and final results from the sync callback into the private UI methods above.
   */
  public static void updateProgressFromSync(SettingActivity settingActivity, boolean upload, int progress)
  {
    settingActivity.updateProgress(upload, progress);
  }

  public static void handleSyncResultFromSync(SettingActivity settingActivity, boolean upload, int resultCode, List<SyncResultEntity> resultEntityList)
  {
    settingActivity.handleSyncResult(upload, resultCode, resultEntityList);
  }

  public static boolean isBackingUp()
  {
    return isBackingUp;
  }

  /**
   * Entry point for starting doSync from outside, with the chosen upload or restore mode.
   */
  public static void startSync(SettingActivity settingActivity, boolean upload)
  {
    settingActivity.doSync(upload);
  }

  /**
   * Returns the value just assigned.
   */
  public static boolean setSyncEnabled(SettingActivity settingActivity, boolean syncEnabled)
  {
    return settingActivity.syncEnabled = syncEnabled;
  }
}
