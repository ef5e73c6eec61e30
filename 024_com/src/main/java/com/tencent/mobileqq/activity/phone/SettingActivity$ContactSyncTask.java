/*
 * Runs a contact sync through the qqpim SDK on an AsyncTask, where doInBackground calls runSync.
 * runSync first sets up PIM, then confirms the user's identity and login. For non-backup runs it
 * also checks the server record count. It then checks device security and the PIM-check flag
 * before calling syncContacts. SDK state messages reach onSyncStateChanged and are published as
 * progress; onProgressUpdate stores the percentage and any contact list and tells the listener.
 * Completion is reported from onPostExecute, or from onProgressUpdate when the contact list
 * arrives after the task has finished.
 */
package com.tencent.mobileqq.activity.phone;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.SyncHelperBannerUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.LoginMgrFactory;
import com.tencent.qqpim.sdk.accesslayer.SecurityProtectFactory;
import com.tencent.qqpim.sdk.accesslayer.SyncProcessorFactory;
import com.tencent.qqpim.sdk.accesslayer.def.AccInfoObject;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IGetRecordNumObserver;
import com.tencent.qqpim.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.qqpim.sdk.accesslayer.interfaces.ISecurityProtectProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.apps.GetRecordNumProcessor;
import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.defines.TaskFilterContact;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class SettingActivity$ContactSyncTask extends AsyncTask<Void, Object, Integer>
  implements IGetRecordNumObserver, ISyncProcessorObsv
{
  /**
   * These are the result codes given to the listener; runSync returns the literal values, so
   * 2147483647 is RESULT_SYNC_INIT_FAILED and 7 is RESULT_ERROR_601.
   */
  public static final int RESULT_ERROR_601 = 7;
  public static final int RESULT_ERROR_602 = 5;
  public static final int RESULT_NEED_LOGIN = 2;
  public static final int RESULT_NEED_PIM_CHECK = 2147483646;
  public static final int RESULT_NEED_VERIFY = 1;
  public static final int RESULT_NO_SERVER_CONTACTS = 2147483645;
  public static final int RESULT_STATE_3 = 3;
  public static final int RESULT_STATE_4 = 4;
  public static final int RESULT_STATE_6 = 6;
  public static final int RESULT_STATE_8 = 8;
  public static final int RESULT_SUCCESS = 0;
  public static final int RESULT_SYNC_INIT_FAILED = 2147483647;
  private boolean isBackup;
  private Context context;
  private List contactList;
  private SettingActivity$ContactSyncTask$ProgressListener progressListener = null;
  private int progress = 0;
  /**
   * Carries the record count from the getRecordNumFinished callback to the background thread,
   * which blocks in runSync until a value arrives.
   */
  private BlockingQueue<Integer> recordNumQueue = new LinkedBlockingQueue();

  private QQAppInterface qqApp;

  public SettingActivity$ContactSyncTask(Context paramContext, QQAppInterface paramQQAppInterface, boolean paramBoolean)
  {
    this.context = paramContext;
    this.qqApp = paramQQAppInterface;
    this.isBackup = paramBoolean;
  }

  public void setProgressListener(SettingActivity$ContactSyncTask$ProgressListener paramProgressListener)
  {
    this.progressListener = paramProgressListener;
    // A listener attached while the task is running is given the last published progress straight
    // away, instead of waiting for the next update.
    if ((getStatus() == AsyncTask.Status.RUNNING) && (paramProgressListener != null))
      paramProgressListener.onProgress(this.isBackup, this.progress);
  }

  public void getRecordNumFinished(Message paramMessage)
  {
    // Only messages with what == 1 put arg1 on the queue; any other message puts nothing, and
    // runSync keeps waiting. An interrupted put is retried.
    if (paramMessage.what == 1)
      while (true)
        try {
          this.recordNumQueue.put(Integer.valueOf(paramMessage.arg1));
          return;
        }
        catch (InterruptedException localInterruptedException)
        {
        }
  }

  protected Integer doInBackground(Void[] paramArrayOfVoid)
  {
    return runSync(paramArrayOfVoid);
  }

  protected Integer runSync(Void[] paramArrayOfVoid)
  {
    if (!SyncHelperBannerUtil.initPim(this.qqApp.getAppContext()))
      return Integer.valueOf(2147483647);
    // Identity 0 or 1 goes on to the record-count check when not backing up; after that check, any
    // non-zero identity is returned as the result code.
    int i = queryUserIdentity();
    if (QLog.isColorLevel())
      QLog.i("SettingActivity", 2, "getUserIdentity return " + i);
    if (((i == 0) || (i == 1)) && (!this.isBackup))
    {
      // The count comes back asynchronously through getRecordNumFinished, which feeds
      // recordNumQueue.
      new GetRecordNumProcessor(this).getRecordNumOfContact();
      // wait for the record count delivered by getRecordNumFinished
      while (true)
      {
        int k;
        try {
          k = ((Integer)this.recordNumQueue.take()).intValue();
        }
        catch (InterruptedException localInterruptedException) {
          continue;
        }
        // A count of 0 with no server contacts gives RESULT_NO_SERVER_CONTACTS; 2, 601 and 602 map
        // to RESULT_NEED_LOGIN, RESULT_ERROR_601 and RESULT_ERROR_602; any other value leaves the
        // loop through the break and continues.
        switch (k)
        {
        case 0:
          if (GetRecordNumProcessor.getServerContactNum() == 0)
            return Integer.valueOf(2147483645);
          break;
        case 2:
          return Integer.valueOf(2);
        case 601:
          return Integer.valueOf(7);
        case 602:
          return Integer.valueOf(5);
        }
        break;
      }
    }

    // An identity of 1 passes the record check but stops here, returned as RESULT_NEED_VERIFY.
    if (i != 0) {
      return Integer.valueOf(i);
    }
    // When the device is limited, a security query is made with the stored account type, account,
    // login key and LC string; security level 2 returns RESULT_NEED_VERIFY.
    if (GetUserIdentityProcessor.getSingleInstance().isDeivceLimit())
    {
      ISecurityProtectProcessor localISecurityProtectProcessor = SecurityProtectFactory.getSecurityProtectProcessor();
      IAccountInfo localIAccountInfo = AccountInfoFactory.getAccountInfo();
      AccInfoObject localAccInfoObject = new AccInfoObject();
      localAccInfoObject.setAccType(localIAccountInfo.getAccountType());
      localAccInfoObject.setLoginedAccount(localIAccountInfo.getAccount());
      localAccInfoObject.setLoginKey(localIAccountInfo.getLoginKey());
      localAccInfoObject.setLcString(BelnoNorUtils.getLCString());
      int j = localISecurityProtectProcessor.accountSecurityQuery(localAccInfoObject).getSecurityLevel();

      if (j == 2) {
        return Integer.valueOf(1);
      }
    }
    if (GetUserIdentityProcessor.getSingleInstance().isNeedCheckPim()) {
      return Integer.valueOf(2147483646);
    }
    // syncContacts returns 0 once syncData returns; the contact list comes later through
    // onSyncStateChanged.
    return Integer.valueOf(syncContacts());
  }

  public byte[] onPostSyncData(String paramString, byte[] paramArrayOfByte, AtomicInteger paramAtomicInteger)
  {
    return null;
  }

  public void onSyncStateChanged(PMessage paramPMessage)
  {
    // Each publishProgress call sends a pair of percentage and contact list; 8192 sends 0, 8195
    // sends arg1, 8216 sends 100 with obj1 as the list, and other ids are ignored.
    switch (paramPMessage.msgId)
    {
    default:
      break;
    case 8195:
      publishProgress(new Object[] { Integer.valueOf(paramPMessage.arg1), null });
      break;
    case 8216:
      publishProgress(new Object[] { Integer.valueOf(100), paramPMessage.obj1 });
      break;
    case 8192:
      publishProgress(new Object[] { Integer.valueOf(0), null });
    }
  }

  protected void onProgressUpdate(Object[] paramArrayOfObject)
  {
    this.progress = ((Integer)paramArrayOfObject[0]).intValue();
    if (this.progressListener != null) {
      this.progressListener.onProgress(this.isBackup, ((Integer)paramArrayOfObject[0]).intValue());
    }
    if (paramArrayOfObject[1] != null)
    {
      this.contactList = ((List)paramArrayOfObject[1]);
      // If the list arrives after the task has finished, onSyncFinished has already skipped the 0
      // result because it had no list, so onComplete is sent here with the result from get().
      if (getStatus() == AsyncTask.Status.FINISHED)
        while (true)
          try {
            if (this.progressListener != null)
              this.progressListener.onComplete(this.isBackup, ((Integer)get()).intValue(), this.contactList);
            return;
          }
          catch (InterruptedException localInterruptedException) {
          } catch (ExecutionException localExecutionException) {
            return;
          }
    }
  }

  protected void onPostExecute(Integer paramInteger)
  {
    onSyncFinished(paramInteger);
  }

  protected void onSyncFinished(Integer paramInteger) {
    // A non-zero result is reported at once; a 0 result is reported here only if the contact list
    // has already arrived, otherwise from onProgressUpdate.
    if ((paramInteger.intValue() != 0) || ((paramInteger.intValue() == 0) && (this.contactList != null)))
      if (this.progressListener != null)
        this.progressListener.onComplete(this.isBackup, paramInteger.intValue(), this.contactList);
  }

  private int queryUserIdentity()
  {
    // Skips login when the SDK identity is 0 and its stored account matches the app's current
    // account.
    if ((GetUserIdentityProcessor.getSingleInstance().getUserIdentity() == 0) && (AccountInfoFactory.getAccountInfo().getAccount().equals(this.qqApp.getCurrentAccountUin())))
    {
      return 0;
    }
    String str = this.qqApp.getLoginSignature();
    if (str != null)
    {
      // Logs in with account type 7 using the app's login signature; on 0 or 102 the account and
      // login key are stored in the shared account info that syncContacts and the security query
      // read later.
      ILoginMgr localILoginMgr = LoginMgrFactory.getLoginMgr(this.context, 7);
      AccountInfoFactory.getAccountInfo().setAccountType(7);
      int i = localILoginMgr.login(this.qqApp.getCurrentAccountUin(), str);
      if ((i == 0) || (i == 102))
      {
        AccountInfoFactory.getAccountInfo().setAccount(this.qqApp.getCurrentAccountUin());
        AccountInfoFactory.getAccountInfo().setLoginKey(localILoginMgr.getLoginKey());
      }
      return GetUserIdentityProcessor.getSingleInstance().getUserIdentity();
    }

    // With no login signature the result is 2, which equals RESULT_NEED_LOGIN.
    return 2;
  }

  private int syncContacts()
  {
    ISyncProcessor localISyncProcessor = SyncProcessorFactory.getSyncProcessor(this.context, this, 2);
    IAccountInfo localIAccountInfo = AccountInfoFactory.getAccountInfo();
    // Uses the shared account info filled in by queryUserIdentity; if setup fails the result is
    // RESULT_SYNC_INIT_FAILED.
    if (localISyncProcessor.initSyncSettings(localIAccountInfo.getAccountType(), localIAccountInfo.getAccount(), localIAccountInfo.getLoginKey(), DynamicKey.getKeyR2Bytes(), 6))
    {
      SyncTask localSyncTask = new SyncTask();
      // Sets operation type 203 for backup and 213 otherwise; the task uses data type 1, with
      // filtering and contact images enabled.
      localSyncTask.setOperationType(this.isBackup ? 203 : 213);

      TaskFilterContact localTaskFilterContact = new TaskFilterContact();
      localTaskFilterContact.setEnableFilter(true);
      localTaskFilterContact.setNeedContactImage(true);
      localSyncTask.setDatatype(1);
      localSyncTask.setFilter(localTaskFilterContact);
      localISyncProcessor.addSyncTask(localSyncTask);

      // Progress and the final contact list come back through onSyncStateChanged.
      localISyncProcessor.syncData();
      return 0;
    }

    return 2147483647;
  }
}
