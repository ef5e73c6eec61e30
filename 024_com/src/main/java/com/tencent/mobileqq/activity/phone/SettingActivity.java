/*
 * Lets the user back up the phone's contacts to a sync service, or restore them from it, and shows
 * progress and results. doOnCreate builds the views, registers ContactSyncObserver with the app
 * under this class, and asks the plugin manager to start the sync plugin service. A click on the
 * backup or restore row either sends the user to phone-number binding first or opens a
 * confirmation action sheet. doSync makes the remote call and switches the screen to a progress
 * layout, and onSyncResult switches it back. State shared between these calls: syncService (null
 * until set), the static sUinSyncing and lastOpIsBackup, and a per-phone-number last-backup
 * timestamp kept in the "ContactSync" preferences file.
 */
package com.tencent.mobileqq.activity.phone;

import SecurityAccountServer.RespondQueryQQBindingStat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import unnamed.PermissionDeniedListener;
import unnamed.SyncCallbackStub;
import unnamed.SyncServiceConnection;
import unnamed.BackupSuccessListener;
import unnamed.RestoreSuccessListener;
import unnamed.LoginStateObserver;
import unnamed.BackupActionListener;
import unnamed.RestoreActionListener;
import unnamed.SmsVerifyConfirmListener;
import unnamed.SmsVerifyCancelListener;
import unnamed.SmsInputFocusListener;
import unnamed.SecondPasswordConfirmListener;
import unnamed.SecondPasswordCancelListener;
import unnamed.SecondPasswordFocusListener;

public class SettingActivity extends DialogBaseActivity
  implements View.OnClickListener
{
  /**
   * Entrance codes for the PARAM_ENTRANCE extra; refreshBackupState reads that extra with
   * ENTRANCE_PUSH_BANNER's value, 36, as the default.
   */
  public static final int ENTRANCE_LOCAL_BANNER = 35;
  public static final int ENTRANCE_PHONE_CONTACT = 37;
  public static final int ENTRANCE_PUSH_BANNER = 36;
  private static final int MESSAGE_UPDATE_PROGRESS = 3;
  private static final int MESSAGE_UPDATE_SYNC_FINISH = 4;
  public static final String PARAM_ENTRANCE = "param_entrance";
  private static final String REC_CONTACT_SYNC = "ContactSync";
  /**
   * Matches the request code 1 that both bind-number launches pass to startActivityForResult.
   */
  private static final int REQUEST_PROCEED = 1;
  public static final int RESULT_CONTACTS_NO_PERMISSION = 33003;
  private static final String TAG = "SettingActivity";
  /**
   * Written by doSync with the direction of the sync just started, true for backup.
   */
  public static boolean lastOpIsBackup;
  /**
   * Set to the current account uin when doSync starts a sync, and set back to null when
   * onSyncResult resets the UI.
   */
  public static String sUinSyncing;
  private LinearLayout layoutSyncOptions;
  private ProgressBar progressBar;
  private TextView lastBackupText;
  ContactBindObserver contactBindObserver;
  private ContactSyncObserver contactSyncObserver;
  private String reportAction;
  private LinearLayout layoutBackup;
  private TextView progressText;
  ContactBindObserver extraBindObserver;
  private boolean firstResume;
  public LinearLayout layoutRestore;
  private LinearLayout layoutProgress;
  /**
   * Carries message 0, whose arg1 is 1 for backup and 0 for restore, to restart a sync once login
   * gives a session id.
   */
  public SyncHandler syncHandler = new SyncHandler(this);
  /**
   * Gates clicks on the backup and restore rows; when false those clicks show the permission
   * dialog instead.
   */
  public boolean contactsAccessible = true;
  /**
   * Result codes that onSyncResult compares the overall resultCode against: success, SMS code
   * needed, second password needed, login needed, no IMEI, network error, and no backup to
   * restore.
   */
  private final int resultSuccess = 0;
  private final int resultNeedSmsVerify = 1;
  private final int resultNeedSecondPassword = 2147483646;
  private final int resultNeedLogin = 2;
  private final int resultNoImei = 9;
  private final int resultNetworkError = 5;
  private final int resultNoBackup = 2147483645;
  /**
   * Per-entity result values; onSyncResult maps 7, 3 and 6 to the network-error toast and any
   * other failure to the generic one.
   */
  private final int itemResultSuccess = 0;
  private final int itemResultNetworkTimeout = 7;
  private final int itemResultNetworkError = 3;
  private final int itemResultNetworkUnavailable = 6;
  private final int errCodeNone = 0;
  private final int progressNone = 0;
  private final int reportVersion = 107;
  private final int reportBackupType = 6;
  private final int reportRestoreType = 9;
  /**
   * Remote callback object built around this activity.
   */
  public final AIDLForSyncActivity.Stub syncCallback = new SyncCallbackStub(this);
  /**
   * Stays null until it is assigned; every method here checks it for null before a remote call.
   */
  public AIDLService syncService = null;
  /**
   * Passed to the plugin launch in bindSyncService and released with unbindService in doOnDestroy.
   */
  private ServiceConnection serviceConnection = new SyncServiceConnection(this);

  /**
   * Static entry point that forwards to the private updateProgress, so code outside this instance
   * can push progress values.
   */
  public static void access$400(SettingActivity activity, boolean isBackup, int progress)
  {
    activity.updateProgress(isBackup, progress);
  }

  /**
   * Builds the views before anything else, because initViews already calls refreshBackupState,
   * which writes to lastBackupText. It then registers the observer and starts binding the service.
   * firstResume lets the first doOnResume skip its refresh.
   */
  @Override
  protected boolean doOnCreate(Bundle bundle)
  {
    super.doOnCreate(bundle);
    setContentView(2130903413);
    initViews();
    this.contactSyncObserver = new ContactSyncObserver(this);
    this.app.setHandler(SettingActivity.class, this.contactSyncObserver);
    bindSyncService();
    this.firstResume = true;
    return true;
  }

  /**
   * Clears reportAction on each resume. Android delivers onActivityResult before onResume, so a
   * report set by a bind click is sent at most once, by refreshBackupState, before this clears it.
   * Later resumes with a service present set contactsAccessible back to true, so the rows can be
   * tried again.
   */
  @Override
  protected void doOnResume()
  {
    this.reportAction = null;
    super.doOnResume();
    if (this.firstResume)
    {
      this.firstResume = false;
    }
    else if (this.syncService != null)
    {
      try
      {
        this.contactsAccessible = true;
      }
      catch (Exception e) {}
    }
  }

  /**
   * Undoes what doOnCreate and the click paths set up: the handler, both bind observers, the
   * result callback and the service binding.
   */
  @Override
  protected void doOnDestroy()
  {
    this.app.removeHandler(SettingActivity.class);
    if (this.contactBindObserver != null)
    {
      this.app.unRegistObserver(this.contactBindObserver);
      this.contactBindObserver = null;
    }
    if (this.extraBindObserver != null)
    {
      this.app.unRegistObserver(this.extraBindObserver);
      this.extraBindObserver = null;
    }
    this.app.removeHandler(SettingActivity.class);
    // Each remote call is wrapped separately, so a failure here still lets the unbind and
    // super.doOnDestroy run.
    if (this.syncService != null)
    {
      try
      {
        this.syncService.unRegisterResultCallBack();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // unbindService throws if the connection was never bound; the catch keeps teardown going.
    try
    {
      this.app.getApp().unbindService(this.serviceConnection);
      if (QLog.isColorLevel()) {
        QLog.d("SettingActivity", 2, "onDestroy---- unbindService & unRegisterResultCallBack.");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    super.doOnDestroy();
  }

  /**
   * Looks up the option rows, the progress views and the last-backup label, hides progress at
   * start, and fills the label from the current bind state.
   */
  private void initViews()
  {
    setTitle(2131497416);
    leftView.setText("通讯录");
    this.layoutSyncOptions = (LinearLayout)findViewById(2131297852);
    this.layoutProgress = (LinearLayout)findViewById(2131297855);
    this.progressText = (TextView)findViewById(2131297857);
    this.layoutBackup = (LinearLayout)findViewById(2131297853);
    this.layoutBackup.setOnClickListener(this);
    this.layoutRestore = (LinearLayout)findViewById(2131297854);
    this.layoutRestore.setOnClickListener(this);
    this.progressBar = (ProgressBar)findViewById(2131297856);
    this.layoutProgress.setVisibility(View.GONE);
    this.lastBackupText = (TextView)findViewById(2131297858);
    refreshBackupState();
    TextView linkText = (TextView)findViewById(2131297859);
    // The movement method is set before setText so that TextView keeps the HTML text as a
    // Spannable, which removeLinkUnderlines casts to, and so the links respond to taps.
    linkText.setMovementMethod(LinkMovementMethod.getInstance());
    linkText.setText(Html.fromHtml(getString(2131497452)));
    removeLinkUnderlines(linkText);
  }

  // Replaces every URLSpan with one that draws no underline.
  private void removeLinkUnderlines(TextView textView)
  {
    Spannable text = (Spannable)textView.getText();
    for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class))
    {
      // Start and end are read before removal, because a span that has been removed no longer
      // reports its position.
      int spanStart = text.getSpanStart(span);
      int spanEnd = text.getSpanEnd(span);
      text.removeSpan(span);
      text.setSpan(new SettingActivity$URLSpanNoUnderline(this, span.getURL()), spanStart, spanEnd, 0);
    }
    textView.setText(text);
  }

  /**
   * Shown when the contacts cannot be read, from a row click while contactsAccessible is false or
   * from a sync result with error code 33003.
   */
  private void showPermissionDeniedDialog()
  {
    DialogUtil.createCustomDialog(this, 230, "温馨提示", "无法读取手机联系人，请检查手机权限", 2131495303, 2131498081, new PermissionDeniedListener(this), null).show();
  }

  /**
   * Only the backup and restore rows are blocked by contactsAccessible; any other id gets through
   * the guard and reaches the default branch, which throws.
   */
  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    if ((2131297853 != id && 2131297854 != id) || this.contactsAccessible)
    {
      switch (id)
      {
      case 2131297853:
      {
        // Bind states 5 and 2 send the user to number binding first, through BindNumberActivity or
        // BindNumberFromPcActivity. reportAction is set so that refreshBackupState reports the
        // verification on return.
        if (5 == this.phoneContactManager.getBindState())
        {
          startBindNumber();
          this.reportAction = "Verify_phone_backup";
          break;
        }
        if (2 == this.phoneContactManager.getBindState())
        {
          startBindNumberFromPc();
          this.reportAction = "Verify_phone_backup";
          break;
        }
        // When the number is bound, a sheet with one button (id 1) and a cancel button asks for
        // confirmation; BackupActionListener gets the click and the sheet.
        ActionSheet actionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
        actionSheet.setMainTitle(2131497432);
        actionSheet.addButton(2131497431, 1);
        actionSheet.addCancelButton(2131495303);
        actionSheet.setCanceledOnTouchOutside(true);
        actionSheet.setOnButtonClickListener(new BackupActionListener(this, actionSheet));
        actionSheet.show();
        break;
      }
      case 2131297854:
      {
        if (5 == this.phoneContactManager.getBindState())
        {
          startBindNumber();
          this.reportAction = "Verify_phone_restore";
          break;
        }
        if (2 == this.phoneContactManager.getBindState())
        {
          startBindNumberFromPc();
          this.reportAction = "Verify_phone_restore";
          break;
        }
        ActionSheet actionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
        actionSheet.setMainTitle(2131497436);
        actionSheet.addButton(2131497435, 1);
        actionSheet.addCancelButton(2131495303);
        actionSheet.setCanceledOnTouchOutside(true);
        actionSheet.setOnButtonClickListener(new RestoreActionListener(this, actionSheet));
        actionSheet.show();
        break;
      }
      // Reachable only if this listener is attached to a view other than the two rows.
      default:
        throw new RuntimeException("unknown id: " + id);
      }
    }
    else
    {
      showPermissionDeniedDialog();
    }
  }

  /**
   * Refreshes on any request and result code, so coming back from either bind screen updates the
   * label and may send the pending report.
   */
  @Override
  public void doOnActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.doOnActivityResult(requestCode, resultCode, data);
    refreshBackupState();
  }

  @Override
  public void finish()
  {
    // When not logged in, the activity just closes with the custom exit transition.
    if (this.app.isLogin())
    {
      Intent intent = new Intent(this, PhoneFrameActivity.class);
      // An existing PhoneFrameActivity is brought
      // back instead of a new one being stacked. This only happens while logged in.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
    super.finish();
    overridePendingTransition(2130968587, 2130968589);
  }

  /**
   * Asks the service to send a verification code before anything is shown. A missing service or a
   * RemoteException counts as -1, and any non-zero result gives a toast with no dialog.
   */
  private void showSmsVerifyDialog(boolean isBackup)
  {
    int requestResult;
    if (this.syncService != null)
    {
      try
      {
        requestResult = this.syncService.requestAuthorizationVerifyCode();
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
        requestResult = -1;
      }
    }
    else
    {
      requestResult = -1;
    }
    if (requestResult != 0)
    {
      QQToast.makeText(this, 2131497447, 0).show(getTitleBarHeight());
      return;
    }
    TextView hintText = new TextView(this);
    hintText.setText("你正在使用的手机不是常用手机，系统已向你绑定的手机号码发送给了一条验证短信。");
    hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
    EditText codeInput = new EditText(this);
    // The typed code is masked.
    codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(0, (int)DisplayUtils.convertDpToPixel(this, 4.0F), 0, 0);
    codeInput.setLayoutParams(layoutParams);
    codeInput.setPadding(2, 4, 2, 4);
    codeInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
    LinearLayout contentLayout = new LinearLayout(this);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    contentLayout.addView(hintText);
    contentLayout.addView(codeInput);
    // The confirm listener receives the input field and isBackup; the focus listener receives the
    // dialog itself.
    QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230, "输入短信验证", "你正在使用的手机不是常用手机，系统已向你绑定的手机号码发送了一条验证短信。", 2131495303, 2131497440, new SmsVerifyConfirmListener(this, codeInput, isBackup), new SmsVerifyCancelListener(this));
    codeInput.setOnFocusChangeListener(new SmsInputFocusListener(this, dialog));
    dialog.addView(contentLayout).show();
  }

  /**
   * Same layout as the SMS dialog, but shown at once with no remote request first.
   */
  private void showSecondPasswordDialog(boolean isBackup)
  {
    TextView hintText = new TextView(this);
    hintText.setText("你在QQ同步助手设置了二次密码，请输入密码。");
    hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
    EditText passwordInput = new EditText(this);
    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(0, (int)DisplayUtils.convertDpToPixel(this, 4.0F), 0, 0);
    passwordInput.setLayoutParams(layoutParams);
    passwordInput.setPadding(2, 4, 2, 4);
    passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
    LinearLayout contentLayout = new LinearLayout(this);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    contentLayout.addView(hintText);
    contentLayout.addView(passwordInput);
    QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230, "二次密码验证", "你在QQ同步助手设置了二次密码，请输入密码。", 2131495303, 2131497440, new SecondPasswordConfirmListener(this, passwordInput, isBackup), new SecondPasswordCancelListener(this));
    passwordInput.setOnFocusChangeListener(new SecondPasswordFocusListener(this, dialog));
    dialog.addView(contentLayout).show();
  }

  /**
   * Bind states 5, 2 and 0 get the default label. Any other state counts as bound: the pending
   * reportAction, if any, is reported, and then the last backup time is shown.
   */
  private void refreshBackupState()
  {
    int bindState = this.phoneContactManager.getBindState();
    if (5 != bindState && 2 != bindState && bindState != 0)
    {
      if (this.reportAction != null)
      {
        // The entrance comes from the launching intent; when the extra is absent, 36 (push banner)
        // is used.
        int entrance = getIntent().getIntExtra("param_entrance", 36);
        ReportController.reportClickEvent(this.app, "CliOper", "", "", "BelnoNor", this.reportAction, entrance, 0, "", "", "", "");
      }
      showLastBackupTime();
    }
    else
    {
      this.lastBackupText.setText(2131497442);
    }
  }

  /**
   * Reads the stored timestamp for the bound number and chooses one of three label texts: never
   * backed up, a formatted time, or a notice that more than a month has passed.
   */
  private void showLastBackupTime()
  {
    RespondQueryQQBindingStat bindingStat = this.phoneContactManager.getBindingStat();
    // The key is nation code followed by mobile number, e.g. "86" and "123" give "86123";
    // saveLastBackupTime uses the same key.
    long lastBackupTime = getLastBackupTime(bindingStat.nationCode + bindingStat.mobileNo);
    // 0 is the default that getLastBackupTime returns for a number that was never saved, so it
    // means no backup on record.
    if (lastBackupTime != 0L)
    {
      this.lastBackupText.setVisibility(View.VISIBLE);
      // 2678400000 ms is 31 days
      if (System.currentTimeMillis() - lastBackupTime < 2678400000L) {
        this.lastBackupText.setText("最后一次备份时间：" + TimeFormatterUtils.formatBackupTime(this, lastBackupTime));
      } else {
        this.lastBackupText.setText("你已经超过一个月没有备份通讯录了");
      }
    }
    else
    {
      this.lastBackupText.setText(2131497442);
    }
  }

  /**
   * Returns 0 when no value is stored for this number.
   */
  private long getLastBackupTime(String phoneNumber)
  {
    return getSharedPreferences("ContactSync", Context.MODE_PRIVATE).getLong(phoneNumber, 0L);
  }

  /**
   * commit writes synchronously, so showLastBackupTime, called right after in onSyncResult, reads
   * the new value.
   */
  private void saveLastBackupTime(String phoneNumber, long time)
  {
    getSharedPreferences("ContactSync", Context.MODE_PRIVATE).edit().putLong(phoneNumber, time).commit();
  }

  /**
   * Launches the bind-from-PC screen for result with request code 1; the return arrives in
   * doOnActivityResult.
   */
  private void startBindNumberFromPc()
  {
    Intent intent = new Intent(this, BindNumberFromPcActivity.class);
    intent.putExtra("key_is_first_activity", true);
    startActivityForResult(intent, 1);
    overridePendingTransition(2130968702, 2130968592);
  }

  /**
   * Same as startBindNumberFromPc but opens BindNumberActivity, used for bind state 5.
   */
  private void startBindNumber()
  {
    Intent intent = new Intent(this, BindNumberActivity.class);
    intent.putExtra("key_is_first_activity", true);
    startActivityForResult(intent, 1);
    overridePendingTransition(2130968702, 2130968592);
  }

  /**
   * Counts rows in the system contacts table for the restore summary. A null cursor or any
   * exception gives 0, and the finally block closes the cursor on every path.
   */
  private int getContactCount()
  {
    ContentResolver contentResolver = getContentResolver();
    Cursor cursor = null;
    try
    {
      cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
      int count;
      if (cursor != null) {
        count = cursor.getCount();
      } else {
        count = 0;
      }
      return count;
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        e.printStackTrace();
      }
      return 0;
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Starts the sync plugin's service through the plugin manager, passing serviceConnection.
   */
  private void bindSyncService()
  {
    Intent intent = new Intent(this.app.getApp(), ContactSyncPluginProxyService.class);
    intent.putExtra("useSkinEngine", 1);
    IPluginManager.PluginParams params = new IPluginManager.PluginParams(0);
    params.pluginApkName = "ContactSync.apk";
    params.pluginName = "同步助手";
    params.uin = this.app.getCurrentAccountUin();
    params.serviceClassName = "com.tencent.plugin.contactsync.ContactSyncPluginService";
    params.intent = intent;
    params.serviceConnection = this.serviceConnection;
    IPluginManager.launchPluginService(this.app.getApp(), params);
    if (QLog.isColorLevel()) {
      QLog.d("SettingActivity", 2, "bindSyncService.");
    }
  }

  /**
   * Does nothing, not even a UI change, when syncService is null. Otherwise it passes session id,
   * uin, direction and the bound number to the service.
   */
  public final void doSync(boolean lastOpIsBackup)
  {
    if (this.syncService != null)
    {
      try
      {
        String sid = this.app.getSid();
        String uin = this.app.getCurrentAccountUin();
        RespondQueryQQBindingStat bindingStat = this.phoneContactManager.getBindingStat();
        // alreadyRun is only logged; the UI switches to progress whatever it is.
        boolean alreadyRun = this.syncService.doSyncContacts(sid, uin, lastOpIsBackup, bindingStat.nationCode + bindingStat.mobileNo);
        if (QLog.isColorLevel()) {
          QLog.d("SettingActivity", 2, "doSync---- alreadyRun = " + alreadyRun);
        }
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
        return;
      }
      // The UI switches to progress only when the remote call did not throw.
      sUinSyncing = this.app.getCurrentAccountUin();
      this.layoutSyncOptions.setVisibility(View.GONE);
      this.lastBackupText.setVisibility(View.GONE);
      String format = lastOpIsBackup ? getString(2131497433) : getString(2131497437);
      this.progressText.setText(String.format(format, Integer.valueOf(0)));
      this.progressBar.setProgress(0);
      this.layoutProgress.setVisibility(View.VISIBLE);
      SettingActivity.lastOpIsBackup = lastOpIsBackup;
    }
  }

  /**
   * Formats the direction's template with the percentage and sets the bar. The option rows are
   * hidden again on every update, so the progress view holds whatever was visible before.
   */
  private void updateProgress(boolean isBackup, int progress)
  {
    String format = isBackup ? getString(2131497433) : getString(2131497437);
    this.progressText.setText(String.format(format, Integer.valueOf(progress)));
    this.progressBar.setProgress(progress);
    this.layoutSyncOptions.setVisibility(View.GONE);
    this.lastBackupText.setVisibility(View.GONE);
    this.layoutProgress.setVisibility(View.VISIBLE);
  }

  /**
   * Reports the outcome of a backup or restore. Unless the login branch returns early, the
   * progress layout is hidden, the option rows come back and sUinSyncing is cleared at the end.
   * The login branch skips that reset; the permission-denied exit does it before it returns.
   */
  public final void onSyncResult(boolean isBackup, int resultCode, List results)
  {
    boolean resetUi = true;
    // While finishing, no dialog or toast is shown, but resetUi stays true, so the UI is still
    // reset below.
    if (!isFinishing())
    {
      if (resultCode == 0)
      {
        int size = results.size();
        boolean allSucceeded = true;
        SyncResultEntity entity = null;
        int failedResult = 0;
        // Scans every entity. An errCode of 33003 returns at once; otherwise only the result of
        // the first failed entity is kept. E.g. results 0, 6, 3 give failedResult 6.
        for (int index = 0; index < size; index++)
        {
          entity = (SyncResultEntity)results.get(index);
          if (entity.result != 0)
          {
            // This result code matches RESULT_CONTACTS_NO_PERMISSION. The UI is reset and the
            // method returns at once.
            if (33003 == entity.errCode)
            {
              showPermissionDeniedDialog();
              sUinSyncing = null;
              this.layoutSyncOptions.setVisibility(View.VISIBLE);
              this.lastBackupText.setVisibility(View.VISIBLE);
              this.layoutProgress.setVisibility(View.GONE);
              return;
            }
            if (allSucceeded) {
              failedResult = entity.result;
            }
            allSucceeded = false;
          }
        }
        if (allSucceeded)
        {
          // If the service is missing or the remote call throws, a new LastResultLogEntity with
          // its default field values is used, so the counts below come from that default object.
          LastResultLogEntity resultLog = null;
          if (this.syncService != null)
          {
            try
            {
              resultLog = this.syncService.getLastResultLog(this.app.getCurrentAccountUin());
            }
            catch (RemoteException e) {}
          }
          if (resultLog == null) {
            resultLog = new LastResultLogEntity();
          }
          long upLoad = resultLog.upLoad;
          // Total traffic is download plus upload; the message shows it divided by 1024 with
          // truncation, e.g. 3000 + 2500 = 5500 gives 5 KB.
          long traffic = resultLog.downLoad + upLoad;
          if (isBackup)
          {
            RespondQueryQQBindingStat bindingStat = this.phoneContactManager.getBindingStat();
            // The backup time is stored under the bound number and the label is refreshed before
            // the summary dialog opens.
            saveLastBackupTime(bindingStat.nationCode + bindingStat.mobileNo, System.currentTimeMillis());
            showLastBackupTime();
            int serverAdd;
            int serverModify;
            if (resultLog != null)
            {
              serverAdd = resultLog.serverAdd;
              serverModify = resultLog.serverModify;
            }
            else
            {
              serverModify = 0;
              serverAdd = 0;
            }
            String message;
            if (serverAdd == 0 && serverModify == 0) {
              message = "本次备份没有新增记录";
            } else {
              // The total is serverTotal from entity, which after the loop holds the last element
              // of results.
              message = String.format("本次备份新增联系人%d名，修改%d名，共有%d名联系人。共消耗流量%dKB。", Integer.valueOf(serverAdd), Integer.valueOf(serverModify), Integer.valueOf(entity.serverTotal), Long.valueOf(traffic / 1024L));
            }
            DialogUtil.createCustomDialog(this, 230, "备份成功", message, new BackupSuccessListener(this), null).show();
          }
          else
          {
            // A restore has rewritten local contacts, so the manager is told that contacts
            // changed. The total comes from the phone's own contact count.
            this.phoneContactManager.setContactsChanged(true);
            int clientAdd;
            int clientModify;
            if (resultLog != null)
            {
              clientAdd = resultLog.clientAdd;
              clientModify = resultLog.clientModify;
            }
            else
            {
              clientModify = 0;
              clientAdd = 0;
            }
            String message;
            if (clientAdd == 0 && clientModify == 0) {
              message = "本次恢复没有新增记录";
            } else {
              message = String.format("手机通讯录恢复联系人%d名，修改%d名，共有%d名联系人。共消耗流量%dKB。", Integer.valueOf(clientAdd), Integer.valueOf(clientModify), Integer.valueOf(getContactCount()), Long.valueOf(traffic / 1024L));
            }
            DialogUtil.createCustomDialog(this, 230, "恢复成功", message, new RestoreSuccessListener(this), null).show();
          }
        }
        else
        {
          int result = failedResult;
          // Item results 6, 3 and 7 give the network toast; any other failure value gives the
          // generic sync-failed toast.
          if (result != 6 && result != 3 && result != 7) {
            QQToast.makeText(this, "同步失败。", 0).show(getTitleBarHeight());
          } else {
            QQToast.makeText(this, "网络异常。", 0).show(getTitleBarHeight());
          }
        }
      }
      else if (resultCode == 1)
      {
        showSmsVerifyDialog(isBackup);
      }
      else if (resultCode == 2147483646)
      {
        showSecondPasswordDialog(isBackup);
      }
      else if (resultCode == 2)
      {
        // The sync is started again through the handler once the session is available.
        LoginStateObserver loginObserver = new LoginStateObserver(this, isBackup);
        // Without a session id, a login observer is registered. Then, under the handler lock, the
        // session id is checked again: if it appeared in the meantime and no message 0 is queued,
        // the restart is sent here and the observer removed, so the restart is not missed.
        if (this.app.getSid() == null)
        {
          this.app.registObserver(loginObserver);
          SyncHandler handler = this.syncHandler;
          synchronized (handler)
          {
            if (this.app.getSid() != null && !this.syncHandler.hasMessages(0))
            {
              this.syncHandler.obtainMessage(0, isBackup ? 1 : 0, 0).sendToTarget();
              this.app.unRegistObserver(loginObserver);
            }
          }
        }
        else
        {
          this.syncHandler.obtainMessage(0, isBackup ? 1 : 0, 0).sendToTarget();
        }
        resetUi = false;
      }
      else if (resultCode == 9)
      {
        QQToast.makeText(this, "因为机器没有IMEI导致同步失败！", 0).show(getTitleBarHeight());
      }
      else if (resultCode == 5)
      {
        QQToast.makeText(this, "网络异常！", 0).show(getTitleBarHeight());
      }
      else if (resultCode == 2147483645)
      {
        QQToast.makeText(this, "恢复失败，请先备份通讯录！", 0).show(getTitleBarHeight());
      }
      else
      {
        QQToast.makeText(this, "同步失败！", 0).show(getTitleBarHeight());
      }
    }
    // Back to the option view. The login branch sets resetUi false, which leaves the progress
    // layout up while the restart is pending.
    if (resetUi)
    {
      sUinSyncing = null;
      this.layoutSyncOptions.setVisibility(View.VISIBLE);
      this.lastBackupText.setVisibility(View.VISIBLE);
      this.layoutProgress.setVisibility(View.GONE);
    }
  }
}
