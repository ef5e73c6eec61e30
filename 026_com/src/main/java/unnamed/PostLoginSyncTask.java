/*
 * Runnable that looks up the last sync time and the contact counts for the activity's account and
 * hands them to the activity. The time is posted first as message 7 in arg1. The local contact
 * count and the server contact count are then stored through setPendingMode and
 * setRestorableCount.
 */
package unnamed;

import android.os.Message;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.belnonor.logic.TipsLogic;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.belnonor.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.accesslayer.StatisticsFactory;
import com.tencent.belnonor.sdk.accesslayer.SyncLogMgrFactory;
import com.tencent.belnonor.sdk.accesslayer.def.SyncProfileResult;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.belnonor.sdk.accesslayer.interfaces.statistics.IStatisticsUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

public class PostLoginSyncTask implements Runnable {
    
    final BelnoNorSyncActivity activity;
    
    private PostLoginSyncTask(BelnoNorSyncActivity activity) {
        this.activity  = activity;
    }

    /**
     * The access argument is ignored; it only selects this public constructor.
     */
    public PostLoginSyncTask(BelnoNorSyncActivity activity, Object access) {
        this(activity);
    }

    /**
     * 查询上次同步时间，并更新本地联系人数量
     */
    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().trace(this,
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4J1OWAUOJKHWR3cn83Jmzc2x/CrVhVIu+4ojCPz2NDsJx/9ETe3c8ug=");
        // The time stays 0 when contacts were never backed up, and no server request is made in
        // that case. A query result of 0 gives the server's time, and any other result gives -1.
        int lastSyncTime = 0;
        TipsLogic logic = new TipsLogic();
        if (logic.isContactBackedUp(activity.getApplicationContext(), BelnoNorSyncActivity.getAccount(activity))) {
            IAccountInfo info = AccountInfoFactory.getAccountInfo();
            SyncProfileResult result = SyncLogMgrFactory.getSyncProfile().reqForLastSyncTime(BelnoNorSyncActivity.getAccount(activity), info.getLoginKey(), BelnoNorUtils.getImei());
            if (result.result == 0) {
                lastSyncTime = result.lastSyncTime;
            } else {
                lastSyncTime = -1;
            }
        }
        Message msg1 = Message.obtain();
        msg1.what = 7;
        msg1.arg1 = lastSyncTime;
        BelnoNorSyncActivity.getHandler(activity).sendMessage(msg1);
        
        IStatisticsUtil util = StatisticsFactory.getStatisticsUtil();
        // The counts are set only after message 7 is queued, so code that handles that message may
        // run before they are stored.
        BelnoNorSyncActivity.setPendingMode(activity, util.getLocalContactNum(activity.getApplicationContext()));
        BelnoNorSyncActivity.setRestorableCount(activity, logic.fetchServerContactNum());
    }

}
