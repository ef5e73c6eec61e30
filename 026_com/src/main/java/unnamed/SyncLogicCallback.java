/*
 * Bridges SyncLogic progress callbacks to the sync activity's handler by turning each one into a
 * message number. An identity error posts 1, a device limit posts 2 and a needed PIM verification
 * posts 3. Progress posts 5 with the percent in arg1, and finish posts 6 with the first result in
 * obj. An empty local contact list only traces and posts nothing, so the activity gets no handler
 * message when SyncTask stops for that reason.
 */
package unnamed;

import android.os.Message;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.belnonor.logic.SyncLogic.IProgressListener;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqpim.QQPimDefineList;

import java.util.List;

public class SyncLogicCallback implements IProgressListener {
    
    final BelnoNorSyncActivity activity;
    
    private SyncLogicCallback(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    /**
     * The access argument is ignored and only selects this public constructor.
     */
    public SyncLogicCallback(BelnoNorSyncActivity activity, Object access) {
        this(activity);
    }
    
    @Override
    public void onLocalContactEmpty() {
        PreciseLogCat_raven.getInstance().trace(this,
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4J1OWAUOJKHWpo/en/D4luNDSQRSxQhQK5KHvBJqWnXOm6Itav43HjXMUbHKrspFDQ==");
        
    }

    @Override
    public void onIdentityError(int error) {
        PreciseLogCat_raven.getInstance().trace(this,
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4J1OWAUOJKHWpo/en/D4luNDSQRSxQhQK2uB+Snzk8yXvs9MCuoOhpFBRjJ2rnpG7A==");
        if (QLog.isColorLevel()) {
            QLog.d(QQPimDefineList.LOG_TAG, 2, "onIdentityError() error = " + error);
        }
        // The error code is only logged; the handler receives the bare message 1 without it.
        BelnoNorSyncActivity.getHandler(activity).sendEmptyMessage(1);
    }

    @Override
    public void onDeviceLimit() {
        PreciseLogCat_raven.getInstance().trace(this,
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4J1OWAUOJKHWpo/en/D4luNDSQRSxQhQK5y2aCaJeJ1tKxnfsmMHPsqeK8D8/jFUvQ==");
        if (QLog.isColorLevel()) {
            QLog.d(QQPimDefineList.LOG_TAG, 2, "onDeivceLimit()");
        }
        BelnoNorSyncActivity.getHandler(activity).sendEmptyMessage(2);
    }

    @Override
    public void onNeedVerifyPim() {
        PreciseLogCat_raven.getInstance().trace(this,
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4J1OWAUOJKHWpo/en/D4luNDSQRSxQhQK1A6lSGoMzCsDkMrIAyNvHJ7JpOF7ZgEWQ==");
        if (QLog.isColorLevel()) {
            QLog.d(QQPimDefineList.LOG_TAG, 2, "onNeedverifyPim()");
        }
        BelnoNorSyncActivity.getHandler(activity).sendEmptyMessage(3);
    }

    @Override
    public void onProgressUpdated(int percent) {
        PreciseLogCat_raven.getInstance().trace(this,
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4J1OWAUOJKHWpo/en/D4luNDSQRSxQhQK7P3O4EQzQNs+h1HPnrzZgnp9zuftA3HZC7CGq1gjpVH");
        if (QLog.isColorLevel()) {
            QLog.d(QQPimDefineList.LOG_TAG, 2, "onProgressUpdated() progress = " + percent);
        }
        Message msg = Message.obtain();
        msg.what = 5;
        msg.arg1 = percent;
        // SyncTask sends 0 on one state and the processor's arg1 on another, and the value is
        // passed through unchanged.
        BelnoNorSyncActivity.getHandler(activity).sendMessage(msg);
    }

    @Override
    public void onFinished(List result) {
        PreciseLogCat_raven.getInstance().trace(this,
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4J1OWAUOJKHWpo/en/D4luNDSQRSxQhQK8fyMThAYhV7OkD2JBCoNr56GgNdoDbX3g==");
        if (QLog.isColorLevel()) {
            QLog.d(QQPimDefineList.LOG_TAG, 2, "onFinished()");
        }
        Message msg = Message.obtain();
        msg.what = 6;
        // The list must hold at least one entry, and only the first reaches the handler.
        msg.obj = result.get(0);
        BelnoNorSyncActivity.getHandler(activity).sendMessage(msg);
    }
}
