/*
 * Runs a contact backup or restore against the cloud on a background thread, then reports progress
 * and the final result code to a ProgressListener on the UI thread. doInBackground first
 * initialises the sync SDK and resolves the user identity, logging in with the stored password if
 * needed. For a restore, it then blocks on a queue until the record-count callback reports the
 * cloud state. Device-limit security and the PIM check come next, and then syncContacts starts the
 * sync, whose state callbacks become progress updates. The result list may arrive before or after
 * onPostExecute, so onProgressUpdate and onPostExecute share the job of sending the finish
 * callback.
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
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.defines.TaskFilterContact;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 同步联系人的核心逻辑
 */
public class ContactSyncTask extends AsyncTask<Void, Object, Integer> implements IGetRecordNumObserver, ISyncProcessorObsv {

    /**
     * Passed as the service-type argument to initSyncSettings in syncContacts.
     */
    public static final int SYNC_SERVICE_TYPE = 6;

    public static final int RESULT_SUCCESS = 0;// 备份或恢复联系人成功
    public static final int RESULT_NEED_PASSWORD = 1;// 需要二次密码
    public static final int RESULT_NEED_VERIFY = 2;// 需要验证码确认
    public static final int RESULT_NO_CONTACTS = 0x7ffffffd;// 云端上没有联系人

    /**
     * Returned by doInBackground when the restore record-count query reports code 601.
     */
    public static final int RESULT_RECORD_ERR_601 = 7;
    /**
     * Returned when the restore record-count query reports code 602.
     */
    public static final int RESULT_RECORD_ERR_602 = 5;

    public static final int RESULT_UNUSED_3 = 3;
    public static final int RESULT_UNUSED_4 = 4;
    public static final int RESULT_UNUSED_8 = 8;

    public static final int RESULT_NEED_CHECK_PIM = 0x7ffffffe;// 带有QQPIM账号且未启动过QQPIM的
    /**
     * Same value as Integer.MAX_VALUE, which doInBackground and syncContacts return when SDK
     * initialisation fails.
     */
    public static final int RESULT_FAILED = 0x7fffffff;// 其它情况的错误

    private QQAppInterface app;
    private Context context;

    /**
     * Selects operation type 203 for backup or 213 for restore, and is passed back with every
     * listener callback.
     */
    private boolean isBackup;
    /**
     * Stays null until a progress update carries a list; onPostExecute uses that to tell whether
     * the results have arrived.
     */
    private List<DataSyncResult> syncResults;// 同步联系人的结果

    private ProgressListener progressListener = null;
    /**
     * Last published percentage, replayed to a listener that is attached while the task runs.
     */
    private int progress = 0;

    /**
     * Hands the record-count result from the SDK callback to the background thread waiting in
     * doInBackground; the queue is unbounded, so put never waits for space.
     */
    private BlockingQueue<Integer> resultQueue = new LinkedBlockingQueue<Integer>();

    public ContactSyncTask(Context context, QQAppInterface app, boolean isBackup) {
        this.context = context;
        this.app = app;
        this.isBackup = isBackup;
    }

    /**
     * 设置进度监听器（可空）
     */
    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
        // A listener set mid-run gets the current percentage at once instead of waiting for the
        // next update.
        if (getStatus() == AsyncTask.Status.RUNNING && listener != null) {
            listener.onSyncProgress(isBackup, progress);
        }
    }

    @Override
    public void getRecordNumFinished(Message message) {
        // Only message code 1 delivers a result; other codes enqueue nothing.
        switch (message.what) {
            case 1:
                // Retries until the put succeeds, so an interrupt cannot lose the value the
                // background thread is waiting for.
                while (true) {
                    try {
                        resultQueue.put(message.arg1);
                        break;
                    } catch (InterruptedException ignore) {}
                }
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // PIM同步公共初始化数据
        if (!SyncHelperBannerUtil.initPim(app.getSyncAccount())) {
            return Integer.MAX_VALUE;
        }

        //取user_identity
        int getUserIdentity = getUserIdentityState();

        if (QLog.isColorLevel()) {
            QLog.i("SettingActivity", 2, "getUserIdentity return " + getUserIdentity);
        }

        // Only a restore asks for the cloud record count, which decides between verification, the
        // 601/602 errors and an empty cloud before any sync starts.
        if ((getUserIdentity == 0
                || getUserIdentity == 1)
                && !isBackup) {//且不是备份
            new GetRecordNumProcessor(this).getRecordNumOfContact();
            // take() blocks until getRecordNumFinished enqueues a value; an interrupt just retries
            // the take.
            while (true) {
                int result;
                try {
                    result = resultQueue.take().intValue();
                } catch (InterruptedException ignored) {
                    continue;
                }
                switch (result) {
                    case 2:
                        return RESULT_NEED_VERIFY;
                    case 601:
                        return RESULT_RECORD_ERR_601;
                    case 602:
                        return RESULT_RECORD_ERR_602;
                    // Code 0 with zero contacts on the server ends the task as RESULT_NO_CONTACTS.
                    // Otherwise, as with any unlisted code, the outer break leaves the loop after
                    // one result and the checks below continue.
                    case 0:
                        // 云端上没有联系人
                        if (GetRecordNumProcessor.getServerContactNum() == 0) {
                            return RESULT_NO_CONTACTS;
                        } else {
                            break;
                        }
                    default:
                        break;
                }
                break;
            }
        }

        // Any nonzero identity becomes the result code itself; for example, no stored password
        // gives 2, which callers see as RESULT_NEED_VERIFY.
        if (getUserIdentity != 0) {
            return getUserIdentity;
        }

        // Under a device limit, a security query on the current SDK account decides whether a
        // second password is required; security level 2 means it is.
        if (GetUserIdentityProcessor.getSingleInstance().isDeivceLimit()) {

            ISecurityProtectProcessor iSecurityProtectProcessor = SecurityProtectFactory.getSecurityProtectProcessor();

            IAccountInfo iAccountInfo = AccountInfoFactory.getAccountInfo();
            AccInfoObject accountInfo = new AccInfoObject();
            accountInfo.setAccType(iAccountInfo.getAccountType());
            accountInfo.setLoginedAccount(iAccountInfo.getAccount());
            accountInfo.setLoginKey(iAccountInfo.getLoginKey());
            accountInfo.setLcString(BelnoNorUtils.getLCString());

            // 需要二次密码
            if (iSecurityProtectProcessor.accountSecurityQuery(accountInfo).getSecurityLevel() == 2) {
                return RESULT_NEED_PASSWORD;
            }
        }

        // 判断是否带QQPIM账号，且未启动过QQPIM的
        if (GetUserIdentityProcessor.getSingleInstance().isNeedCheckPim()) {
            return RESULT_NEED_CHECK_PIM;
        }

        // 同步联系人
        return syncContacts();
    }

    /**
     * Returns null for every call.
     */
    @Override
    public byte[] onPostSyncData(String string, byte[] bytes, AtomicInteger atomicInteger) {
        return null;
    }

    @Override
    public void onSyncStateChanged(PMessage message) {
        // Maps SDK states to publishProgress(percent, results): 8192 starts at 0, 8195 carries the
        // percentage in arg1, and 8216 reports 100 with the result list in obj1, the only case
        // that passes a list.
        switch (message.msgId) {
            case 8192:
                publishProgress(0, null);
                break;
            case 8195:
                publishProgress(message.arg1, null);
                break;
            case 8216:
                publishProgress(100, message.obj1);
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // values[0] is the percentage and values[1] the result list or null, as sent by
        // onSyncStateChanged.
        progress = (Integer) values[0];
        if (progressListener != null) {
            progressListener.onSyncProgress(isBackup, (Integer) values[0]);
        }
        if (values[1] != null) {
            syncResults = (List<DataSyncResult>) values[1];
            // If onPostExecute already ran and skipped notifying because the list was missing, the
            // finish callback is sent here with the task result from get().
            if (getStatus() == AsyncTask.Status.FINISHED) {
                // An interrupted get() is retried; an ExecutionException ends without a callback.
                while (true) {
                    try {
                        if (progressListener != null) {
                            progressListener.onSyncFinished(isBackup, get(), syncResults);
                        }
                        return;
                    } catch (InterruptedException ignored) {
                    } catch (ExecutionException ignored) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        // With integer 0 the middle test is false, so this reduces to success with no result list
        // yet, and onProgressUpdate sends the callback later. A non-success code, or success with
        // the list already stored, notifies here.
        if (integer == RESULT_SUCCESS && (integer != 0 || syncResults == null)) {
            return;
        }
        if (progressListener != null) {
            progressListener.onSyncFinished(isBackup, integer, syncResults);
        }
    }

    /**
     * 取当前user_identity的状态
     */
    private int getUserIdentityState() {
        // Identity 0 is reused without logging in only when the SDK account already matches the
        // current account.
        if (GetUserIdentityProcessor.getSingleInstance().getUserIdentity() == 0
                && AccountInfoFactory.getAccountInfo().getAccount().equals(app.getCurrentAccount())) {
            return 0;
        }
        String psw = app.getLoginPassword();
        if (psw != null) {
            // Logs in with account type 7; a result of 0 or 102 stores the account and login key
            // that the security query and syncContacts later read.
            ILoginMgr iLoginMgr = LoginMgrFactory.getLoginMgr(context, 0x7);
            AccountInfoFactory.getAccountInfo().setAccountType(7);
            int loginResult = iLoginMgr.login(app.getCurrentAccount(), psw);
            if (loginResult == 0 || loginResult == 102) {
                AccountInfoFactory.getAccountInfo().setAccount(app.getCurrentAccount());
                AccountInfoFactory.getAccountInfo().setLoginKey(iLoginMgr.getLoginKey());
            }
            // The identity is read after the login attempt, whether or not the login succeeded.
            return GetUserIdentityProcessor.getSingleInstance().getUserIdentity();
        }

        // 本地没有保存密码
        return 2;
    }

    private int syncContacts() {
        // Passing this task as the observer routes sync state changes to onSyncStateChanged.
        ISyncProcessor iSyncProcessor = SyncProcessorFactory.getSyncProcessor(context, this, 2);
        IAccountInfo iAccountInfo = AccountInfoFactory.getAccountInfo();
        if (!iSyncProcessor.initSyncSettings(iAccountInfo.getAccountType(),
                iAccountInfo.getAccount(), iAccountInfo.getLoginKey(), DynamicKey.getKeyR2Bytes(), SYNC_SERVICE_TYPE)) {
            return Integer.MAX_VALUE;
        }
        SyncTask syncTask = new SyncTask();
        // 203 for backup and 213 for restore; the task uses data type 1 and a contact filter with
        // contact images enabled.
        syncTask.setOperationType(isBackup ? 203 : 213);

        TaskFilterContact filter = new TaskFilterContact();
        filter.setEnableFilter(true);// 启用过滤器
        filter.setNeedContactImage(true);// 是否需要同步头像
        syncTask.setDatatype(1);
        syncTask.setFilter(filter);
        iSyncProcessor.addSyncTask(syncTask);
        iSyncProcessor.syncData();
        // This 0 carries no result list; the list arrives through onSyncStateChanged, which is why
        // onPostExecute may defer the finish callback.
        return 0;
    }
}
