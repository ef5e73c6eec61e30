/*
 * AsyncTask that, on a worker thread, checks that local contacts exist, verifies the user's
 * identity and logs in when needed, checks whether PIM verification is pending, and then starts a
 * contact sync with itself as the processor's observer. Each early stop reports through the
 * IProgressListener and returns 1. Sync state messages update the stored progress and forward it
 * to the listener. The listener is called without a null check, so it must be set before execute.
 * setProgressListener replays the stored progress to a listener attached while the task runs.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.belnonor.logic.LoginLogic;
import com.belnonor.logic.SyncLogic.IProgressListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.belnonor.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.accesslayer.StatisticsFactory;
import com.tencent.belnonor.sdk.accesslayer.SyncProcessorFactory;
import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.defines.TaskFilterContact;

import cooperation.qqpim.QQPimDefineList;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SyncTask extends AsyncTask<Void, Integer, Integer> implements ISyncProcessorObsv {
    private IProgressListener listener;
    private int progress;
    private String password;
    private String account;
    private Context context;

    public SyncTask(Context context2, String password2, String account2) {
        context = context2;
        password = password2;
        account = account2;
    }

    /**
     * A listener set while the task is RUNNING gets the last stored percent at once; a null
     * listener is stored without a replay.
     */
    public void setProgressListener(IProgressListener listener2) {
        listener = listener2;
        if (getStatus() == Status.RUNNING && listener2 != null) {
            listener2.onProgressUpdated(progress);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int count = StatisticsFactory.getStatisticsUtil().getLocalContactNum(context);
        if (count == 0) {
            listener.onLocalContactEmpty();
            return Integer.valueOf(1);
        }
        // A result of 1 means device limit, any other nonzero value is an identity error carrying
        // that code, and 0 lets the checks continue.
        int err = verifyIdentity();
        if (err == 1) {
            listener.onDeviceLimit();
            return Integer.valueOf(1);
        } else if (err != 0) {
            listener.onIdentityError(err);
            return Integer.valueOf(1);
        } else if (GetUserIdentityProcessor.getSingleInstance().isNeedCheckPim()) {
            listener.onNeedVerifyPim();
            return Integer.valueOf(1);
        } else {
            // Returns 0 when sync settings were initialised and the sync was started, and
            // Integer.MAX_VALUE when initialisation failed.
            return syncContacts(context);
        }
    }

    private int verifyIdentity() {
        int result = 0;
        // No login is needed when the identity is 0 and the stored account equals this task's
        // account, and the result then stays 0. Otherwise a stored login key means the identity
        // value is returned as it stands.
        boolean needLogin = GetUserIdentityProcessor.getSingleInstance().getUserIdentity() != 0 || !AccountInfoFactory.getAccountInfo().getAccount().equals(account);
        if (needLogin) {
            if (!TextUtils.isEmpty(AccountInfoFactory.getAccountInfo().getLoginKey())) {
                result = GetUserIdentityProcessor.getSingleInstance().getUserIdentity();
            } else {
                // Login results 0, 102 and 1003 are accepted and leave the result at 0; any other
                // result becomes 2, which doInBackground reports as onIdentityError(2).
                int err = new LoginLogic().loginForResult(context, account, password);
                if (!(err == 0 || err == 102 || err == 1003)) {
                    result = 2;
                }
            }
        }
        return result;
    }

    private int syncContacts(Context context) {
        int retCode = Integer.MAX_VALUE;
        ISyncProcessor processor = SyncProcessorFactory.getSyncProcessor(context, this, 2);
        IAccountInfo account = AccountInfoFactory.getAccountInfo();
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.LOG_TAG, 2, "SyncLogic.syncContact() account = " + account.getAccount());
        }
        if (processor.initSyncSettings(account.getAccountType(), account.getAccount(), account.getLoginKey(), DynamicKey.getKeyR2Bytes(), 6)) {
            com.tencent.qqpim.sdk.defines.SyncTask task = new com.tencent.qqpim.sdk.defines.SyncTask();
            task.setOperationType(203);
            TaskFilterContact filter = new TaskFilterContact();
            filter.setEnableFilter(true);
            filter.setNeedContactImage(true);
            task.setDatatype(1);
            task.setFilter(filter);
            processor.addSyncTask(task);
            // retCode becomes 0 only after syncData returns; progress and finish arrive separately
            // through onSyncStateChanged.
            processor.syncData();
            retCode = 0;
        }
        return retCode;
    }

    @Override
    public byte[] onPostSyncData(String datatype, byte[] data, AtomicInteger offset) {
        return null;
    }

    @Override
    public void onSyncStateChanged(PMessage msg) {
        // Message 8192 resets progress to 0, 8195 stores arg1 as progress, and 8216 passes obj1 as
        // the result list to onFinished; other ids are ignored. Progress is kept in a field so
        // setProgressListener can replay it.
        switch (msg.msgId) {
            case 8192:
                progress = 0;
                listener.onProgressUpdated(0);
                return;
            case 8195:
                progress = msg.arg1;
                listener.onProgressUpdated(msg.arg1);
                return;
            case 8216:
                listener.onFinished((List) msg.obj1);
                return;
            default:
                return;
        }
    }
}
