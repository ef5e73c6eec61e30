/*
 * Entry screen that makes the account named by the intent's uin the MSF main account and then
 * forwards to the tab named by the "page" extra. Without a uin it starts SplashActivity in a new
 * task and finishes. loginToMsf returns a code that decides the path: on success with a matching
 * AccountInfo.uin it jumps to a tab; on failure it sends a sync-account request, shows a loading
 * dialog and posts handler message 0 after two seconds.
 */
package com.tencent.sc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.sync.AccountSyncHelper;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.app.MsfManager;
import com.tencent.sc.app.ScAppStatusMgr;
import com.tencent.sc.app.ScPushMgr;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.R;
import com.tencent.sc.qzone.QZoneServiceImpl;

public class QCSyncAccountActivity extends SCBaseActivity
{

  /**
   * onCreate and onCreateDialog use the literal 0 rather than this name.
   */
  private static final int LOADING_DIALOG = 0;

  /**
   * These are the codes loginToMsf returns; onCreate compares against the literals 0, 1, 2 and 9.
   */
  private static final int CODE_OK = 0;
  private static final int CODE_NEED_ACCOUNT_LIST = 1;
  private static final int CODE_NEED_LOGIN = 2;
  private static final int CODE_ERROR = 9;
  public String uin = null;
  public boolean isFromQQ = false;

  private Handler handler = new SyncAccountHandler(this);

  public final void jumpToTab(Intent intent)
  {
    // A missing or unknown "page" value starts no activity.
    String pageTab = intent.getStringExtra("page");
    if ("tab_qzone".equals(pageTab))
    {
      Intent qZoneTab = new Intent(this, TabQzoneActivity.class);
      // An existing tab activity is reused and
      // those above it are closed.
      qZoneTab.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      qZoneTab.putExtra("isFromQQ", this.isFromQQ);
      startActivity(qZoneTab);
    }
    else if ("tab_remind".equals(pageTab))
    {
      Intent msgboxTab = new Intent(this, TabRemindActivity.class);
      msgboxTab.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      msgboxTab.putExtra("isFromQQ", this.isFromQQ);
      startActivity(msgboxTab);
    }
    else if ("tab_more".equals(pageTab))
    {
      // By name: the More tab is built apart from this screen (sc MainActivity's tab set).
      Intent moreTab = new Intent(this, TabMoreActivity.class);
      moreTab.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      moreTab.putExtra("isFromQQ", this.isFromQQ);
      startActivity(moreTab);
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
    QLog.d("QCSyncAccountActivity", "QCSyncAccountAct onCreate");
    super.onCreate(savedInstanceState);
    this.uin = getIntent().getStringExtra("uin");
    this.isFromQQ = getIntent().getBooleanExtra("isFromQQ", false);
    if (this.uin == null)
    {
      QLog.v("main", getClass() + "start SplashActivity");
      Intent toSplashActivity = new Intent(this, SplashActivity.class);
      toSplashActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(toSplashActivity);
      finish();
    }
    else
    {
      int code = loginToMsf(this.uin);
      QLog.d("QCSyncAccountActivity", "loginToMsf code = " + code + "\t " + AccountInfo.uin + "?=" + this.uin);
      // The && skips the uin comparison unless the code is 0, and a code of 0 with a different
      // AccountInfo.uin matches neither branch, so no dialog is shown.
      if ((code == 0) && (AccountInfo.uin.equals(this.uin)))
      {
        if (this.isFromQQ)
        {
          // The app is recorded as running only when it was launched from QQ.
          ScAppStatusMgr.addRunningApp(ScAppStatusMgr.APP_NAMES[1], this.uin);
        }
        QLog.d("QCSyncAccountActivity", "QCSyncAccountAct loginToMsf = ok");
        jumpToTab(getIntent());
        finish();
      }
      else if ((code == 1) || (code == 2) || (code == 9))
      {
        QLog.e("QCSyncAccountActivity", "QCSyncAccountAct loginToMsf != ok");

        try
        {
          // A failure to send the request is only logged; the dialog and the delayed message still
          // follow.
          AccountSyncHelper.sendSyncAccountReq("mobileqq.service", "0");
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        showDialog(0);
        // Message 0 reaches the handler 2000 ms later, while the loading dialog is showing.
        this.handler.sendEmptyMessageDelayed(0, 2000L);
      }
    }
  }

  protected Dialog onCreateDialog(int dialogID)
  {
    Dialog dialog = null;

    switch (dialogID)
    {
    case 0:
      dialog = new Dialog(this, R.style.LoadingDialogTheme);
      dialog.setContentView(R.layout.sc_loading_dlg);
      TextView loadTip = (TextView)dialog.findViewById(R.id.sc_loadingMsg);

      loadTip.setText(getString(R.string.sc_mainloading_dlg_content));
      break;
    default:
      dialog = super.onCreateDialog(dialogID);
    }

    return dialog;
  }

  protected String setLastActivityName(boolean isLeftView)
  {
    Intent intent = getIntent();
    String activityName = intent.getStringExtra("leftViewText");
    // With no "leftViewText" extra, or an empty one, the title falls back to the
    // sc_title_sync_account_lastActivity string.
    return TextUtils.isEmpty(activityName) ? getString(R.string.sc_title_sync_account_lastActivity) : activityName;
  }

  public static int loginToMsf(String uin)
  {
    // Starting at 1 means both a null main account and a logged-in account whose sid refresh fails
    // return 1.
    int ret = 1;
    try
    {
      QLog.d("QCSyncAccountActivity", "SimpleAccount mainUser = MsfManager.get().getHelper().getMainUser();");

      // The uin is set as main user first, so the account read back on the next line is that one.
      MsfManager.get().getServiceHelper().setMainUser(uin);
      SimpleAccount mainAccount = MsfManager.get().getServiceHelper().getMainUser();

      if (mainAccount == null)
        ret = 1;
      else if (!mainAccount.isLogined())
      {
        ret = 2;
      }
      else
      {
        // AccountInfo is filled here because refreshSid and the calls after it read
        // AccountInfo.uin.
        AccountInfo.initFromLogin(mainAccount);

        boolean refresh = MsfManager.get().refreshSid(AccountInfo.uin);
        if (refresh)
        {
          QZoneServiceImpl.get().refreshUin();
          MsfManager.get().requestSimpleInfo(AccountInfo.uin);
          ScPushMgr.setbRegisterMsgPush(true);
          ret = 0;
        }

      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any exception in these steps, including one from MsfManager, yields 9.
      ret = 9;
    }
    return ret;
  }
}
