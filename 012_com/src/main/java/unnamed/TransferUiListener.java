/*
 * Receives transfer events from BussinessEngine and turns them into UI updates and event reports
 * for one TransferActivity. Callbacks that touch dialogs post small runnables to the main handler,
 * and those runnables reach the activity through this listener's activity field. Most progress and
 * finish handling runs only when the activity's phone type is 1. Reports for that type use
 * "NewPhone_" names, and the other path uses "OldPhone_" names. Three fields carry state between
 * callbacks: lastProgress and shownProgressValues filter onItemComplete, and otherPhoneAborted,
 * set by onCancel, stops onReady from reporting a second failure.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine$ProgressItem;

import com.tencent.huanji.switchphone.BussinessEngine$IUiListener2;

import com.tencent.huanji.activity.TransferActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.utils.MemoryUtils;
import com.tencent.huanji.utils.XLog;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchItem;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class TransferUiListener implements BussinessEngine$IUiListener2 {

    /**
     * Remembers which values were already marked in onItemComplete, so each is marked at most once.
     */
    private Set shownProgressValues; // set<Integer>
    /**
     * Last value seen by onItemComplete for phone type 1; a repeat of the same value in a row is
     * ignored before the set is consulted.
     */
    private int lastProgress;
    /**
     * Once set, it stops onReady from also reporting a failed receive for the same
     * session.
     */
    private boolean otherPhoneAborted; // = false
    /**
     * Shared with the posted runnables, which read it as listener.activity.
     */
    final TransferActivity activity;

    public TransferUiListener(TransferActivity activity) {
        this.activity = activity;
        shownProgressValues = new HashSet();
    }

    @Override
    public void onCancel() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXHL7jD9YzzcrrmPllV3Ad60TkaO7wq6xgs5ADlc4Rxfonm91Qu9V9A==");
        // The flag is set before anything is posted, so a later onReady for the same session
        // already sees it.
        otherPhoneAborted = true;
        HandlerUtils.getMainHandler().post(new OtherPhoneAbortRunnable(this));
        // Only the non-type-1 report carries a duration, measured in milliseconds since the
        // activity's start time.
        if (TransferActivity.getPhoneType(this.activity) == 1) {
            BeaconReport.report("NewPhone_OtherPhoneAbort", true);
        } else {
            BeaconReport.report("OldPhone_OtherPhoneAbort", true, System.currentTimeMillis() - TransferActivity.getStartTime(this.activity), new String[0]);
        }
    }

    @Override
    public void onSmsPermissionNeeded() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXHL7jD9YzzcrrmPllV3Ad/TJ6Zj9+pxe9QJrmhXITMrLhIXgtIHADS7CGq1gjpVH");
        // Only queues a recheck on the activity and reports; no intent is started from here.
        TransferActivity.callPostRecheckTask(this.activity);
        BeaconReport.report("NewPhone_StartSetDefaultSms");
    }

    @Override
    public void onItemComplete(int progress) {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXHL7jD9YzzcrrmPllV3AdyftR6fvsPHX0rmVxsC6iITD/rBeeGRMIA==");
        // Trace for the values 3, 3, 5, 3: the first 3 marks; the second is dropped here because
        // it equals lastProgress; 5 marks; the last 3 passes this check but is already in the set,
        // so nothing changes.
        if (TransferActivity.getPhoneType(this.activity) == 1 && this.lastProgress != progress) {
            this.lastProgress = progress;
            if (!this.shownProgressValues.contains(progress)) {
                this.shownProgressValues.add(progress);
                // Each new value is passed to the engine as a restore state with the fixed
                // arguments 0 and 5, and the list is then redrawn.
                BussinessEngine.getInstance().updateRestoreState(progress, 0, 5);
                TransferActivity.getAdapter(this.activity).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onProgress(BussinessEngine$ProgressItem progressItem) {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXHL7jD9YzzcrrmPllV3AdyftR6fvsPHXZ6qPgfOCwXx1BJxfIuRXwCvs80BxxP542gB/DRkd10cuwhqtYI6VRw==");
        if (TransferActivity.getPhoneType(this.activity) == 1 && progressItem != null) {
            XLog.debug("jdoe", "\u3010\u66f4\u65b0\u8fdb\u5ea6\u3011total:" + progressItem.totalPercent + "; type:" + progressItem.optionType + "; typeProgress:" + progressItem.itemPercent + "; \u3010\u901f\u5ea6\u3011" + (((float) progressItem.fraction) / 1024.0f) + "KB; \u3010\u603b\u5927\u5c0f\u3011" + MemoryUtils.formatSize(progressItem.totalBytes) + "; \u3010\u5df2\u63a5\u6536\u5927\u5c0f\u3011" + MemoryUtils.formatSize(progressItem.transferredBytes) + "; \u3010\u5269\u4f59\u5927\u5c0f\u3011" + MemoryUtils.formatSize(progressItem.totalBytes - progressItem.transferredBytes) + ". \u3010\u9884\u8ba1\u5269\u4f59\u65f6\u95f4\u3011" + ((progressItem.totalBytes - progressItem.transferredBytes) / progressItem.fraction) + "s");
            // Estimated remaining time: bytes left divided by fraction, which the log above prints
            // as a per-second speed in KB.
            float f = (progressItem.totalBytes - progressItem.transferredBytes) / progressItem.fraction;
            StringBuilder builder = new StringBuilder().append("\u3010\u901f\u5ea6\u3011").append(((float) progressItem.fraction) / 1024.0f).append("KB; \u3010\u5927\u7ea6\u9700\u8981")
                    .append(f > 60.0f ? ((int) (f + 30.0f)) / 60 + "\u5206\u949f" : f + "\u79d2\u3011");
            XLog.debug("jdoe", builder.toString());
            // The retry counter is replaced with the engine's total percent; ProgressTickRunnable
            // then keeps counting up from this value.
            TransferActivity.setRetryCount(this.activity, progressItem.totalPercent);
            TransferActivity.getAdapter(this.activity).updateProgress(progressItem);
        }
    }

    @Override
    public void onItemsUpdated(ArrayList list, HashMap map) {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXHL7jD9YzzcrrmPllV3Adxme8nX0ApVXB4/2LgWOZVG2JJWEcLzjbXvudNXZymZamnUCyrV/5MmflSw5RsoUNZ4rwPz+MVS9");
        if (TransferActivity.getPhoneType(this.activity) == 1) {
            long now = System.currentTimeMillis();
            // Progress is pinned at 90, and the check runnable is taken off the main handler so it
            // cannot change the display further.
            TransferActivity.getAdapter(this.activity).setProgress(90);
            HandlerUtils.getMainHandler().removeCallbacks(TransferActivity.getCheckRunnable(this.activity));
            // A null list leaves the total at 0. Otherwise the total is the sum of every item's
            // totalSize.
            long totalBytes = 0;
            if (list != null) {
                totalBytes = 0;
                for(Object object : list) {
                    SwitchItem logicItem = (SwitchItem) object;
                    totalBytes += logicItem.totalSize;
                }
            }
            // The size is reported in whole megabytes using two integer divisions. For example,
            // 5,500,000 bytes gives 5371 KB and then 5 MB. The elapsed time uses the timestamp
            // taken on entry, before the summing loop.
            BeaconReport.report("NewPhone_ReceiveFinish", true, now - TransferActivity.getStartTime(this.activity), new String[]{"ok", String.valueOf(totalBytes / 1024 / 1024)});
        }
    }

    @Override
    public void onItemsLoaded(ArrayList lista, HashMap hashMaps) {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXHL7jD9YzzcrrmPllV3Adxme8nX0ApVXGFbE/vjPBfwDH5z7WGKqlNV2n9nu+4LsAlcTRs+WYVOJfWZDrez3ZA==");
        // Unlike the other finish handler, this one is not gated on phone type.
        long now = System.currentTimeMillis();
        // The activity is finished with result 1 after 1500 ms, while the report below is sent
        // right away.
        HandlerUtils.getMainHandler().postDelayed(new ReceiveDelayedStartRunnable(this), 1500);
        long totalBytes = 0;
        // The size comes from the engine's own switch item list, not from the lista argument.
        ArrayList list = BussinessEngine.getInstance().getSwitchItemList();
        if (list != null) {
            totalBytes = 0;
            for(Object object : list) {
                SwitchItem logicItem = (SwitchItem) object;
                totalBytes += (long) logicItem.totalSize;
            }
        }
        BeaconReport.report("OldPhone_SendFinish", true, now - TransferActivity.getStartTime(this.activity), new String[]{"ok", String.valueOf(totalBytes / 1024 / 1024)});
    }

    @Override
    public void onReady() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXHL7jD9YzzcrrmPllV3Ad1KoIb4oA5K2vutsvp2tHAMOmJLWaLWqZQ==");
        // Nothing happens once the engine is stopped. Otherwise the connection-broken dialog is
        // always posted, whatever the phone type.
        if (!TransferActivity.getEngine(this.activity).isStopped()) {
            HandlerUtils.getMainHandler().post(new ConnectBrokenRunnable(this));
            // The failure report is skipped when onCancel already recorded the other phone
            // aborting, so that session is reported once, as an abort.
            if (TransferActivity.getPhoneType(this.activity) == 1 && !this.otherPhoneAborted) {
                BeaconReport.report("NewPhone_ReceiveFinish", false, new String[]{"connect_broken"});
            }
        }
    }

    @Override
    public void onMessage(String lsId) {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXHL7jD9YzzcrrmPllV3Ady2igR4Z3tFHP1QyktLuH+YCMhWEi4yq3da3acHAAHg2");
        if (this.activity.isFinishing()) { }
        // Posted on every call, without checking the engine state as onReady does.
        HandlerUtils.getMainHandler().post(new ConnectBrokenAfterConnectedRunnable(this));
        // For phone type 1, the report carries the milliseconds elapsed since the activity's start
        // time.
        if (TransferActivity.getPhoneType(this.activity) == 1) {
            BeaconReport.report("NewPhone_ConnectBroken_After_Connected", true, System.currentTimeMillis()
                    - TransferActivity.getStartTime(this.activity), new String[]{});
        }
    }

    @Override
    public void onItemStart(int type) {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXHL7jD9YzzcrrmPllV3Adx8A6yBInJrCC/zD94plG+dOHAFIF81RCw==");
        // The adapter can be absent, so the call is forwarded only when it exists.
        if (TransferActivity.getAdapter(this.activity) != null) {
            TransferActivity.getAdapter(this.activity).onRestoreStarted(type);
        }
    }

    @Override
    public void onItemDone(int progress, boolean flag) {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXHL7jD9YzzcrrmPllV3AdzA8K+LEfk8/vlmjsDdBVBkiweL0wzcgTp4rwPz+MVS9");
        // Both arguments pass through unchanged; whether everything is finished is decided by the
        // adapter.
        if (TransferActivity.getAdapter(this.activity) != null) {
            TransferActivity.getAdapter(this.activity).checkAllFinished(progress, flag);
        }
    }
}
