/*
 * Decides when to hand a feed's quick-comment payload to a registered handler. The constructor
 * subscribes to event 18 of the QZonePetEvent source on the UI thread and loads the request and
 * idle intervals from config on a pool thread. Each matching event refreshes both intervals. It
 * then fires the handler with copies of the ready view info and the payload when the feed key
 * matches that view info and its view is not null.
 */
package com.jalnovik.module.pet.business;

import android.view.View;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.jalnovik.module.pet.model.WAFeedQuickCommentData;
import com.jalnovik.module.pet.service.PetUgcViewInfo;
import com.tencent.component.network.utils.thread.PriorityThreadPool;
import com.tencent.component.network.utils.thread.ThreadPool;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSource;
import com.tencent.component.utils.event.IObserver;

import java.util.HashMap;

public class WAFeedsQuickComment implements IObserver.main {
    private static final String TAG = "WAFeedsQuickComment";
    private PetFeedsQuickCommentHandler mQuickCommentHandler;
    private PetUgcViewInfo mReadyQuickViewInfo;
    /**
     * Holds, for each feed key, the wall-clock time in milliseconds of the last updateFeedsReqTime
     * call for it; later calls overwrite earlier ones and no method here removes entries.
     */
    private HashMap<String, Long> mFeedsQuickShowTimeMap = new HashMap<>();
    private long mLastFeedQuickShowTime = 0;
    /**
     * Request interval in milliseconds: 60000 by default from config, or reqIntervalTime seconds
     * times 1000 from an event, so 30 becomes 30000.
     */
    private long mFeedsReqQuickInterval;
    /**
     * Idle interval taken unscaled from config (default 2000) or from the event's feedIdleTime,
     * and returned by getFeedsQuickIdleInterval.
     */
    private long mFeedsIdleTriggerQuickInterval;

    public interface PetFeedsQuickCommentHandler {
        boolean onTriggerQuickComment(PetUgcViewInfo petUgcViewInfo, WAFeedQuickCommentData wAFeedQuickCommentData);
    }

    public WAFeedsQuickComment() {
        EventCenter.getInstance().addUIObserver(this, new EventSource("QZonePetEvent", "WAFeedsQuickComment"), 18);
        PriorityThreadPool priorityThreadPool = PriorityThreadPool.getDefault();
        // Config reads run off the UI thread, so both intervals stay 0 until this job or an event
        // sets them.
        priorityThreadPool.submit(new ThreadPool.Job<Object>() {
            @Override // com.tencent.component.network.utils.thread.ThreadPool.Job
            public Object run(ThreadPool.JobContext jc) {
                WAFeedsQuickComment.this.mFeedsReqQuickInterval = WAEnvPolicy.g().getLongConfig("Pet", "QZFeedsQuickReqCommentReqInterval", 60000L);
                WAFeedsQuickComment.this.mFeedsIdleTriggerQuickInterval = WAEnvPolicy.g().getLongConfig("Pet", "QZFeedsQuickCommentReqInterval", 2000L);
                return null;
            }
        }, PriorityThreadPool.Priority.HIGH);
    }

    public void registerFeedQuickComment(PetFeedsQuickCommentHandler handler) {
        this.mQuickCommentHandler = handler;
    }

    public void updateFeedsReqTime(String ugcKey) {
        this.mFeedsQuickShowTimeMap.put(ugcKey, Long.valueOf(System.currentTimeMillis()));
    }

    public void updateLastReqTime() {
        this.mLastFeedQuickShowTime = System.currentTimeMillis();
    }

    /**
     * With the ready view info gone, later events cannot reach the handler.
     */
    public synchronized void clear() {
        this.mReadyQuickViewInfo = null;
    }

    private synchronized void handleFeedsQuickCommentData(WAFeedQuickCommentData data) {
        if (data == null) {
            return;
        }
        this.mFeedsReqQuickInterval = data.reqIntervalTime * 1000L;
        this.mFeedsIdleTriggerQuickInterval = data.feedIdleTime;
        // The handler fires only when the payload has at least one face image, a ready view info
        // exists, isMatch confirms its key and a non-null UGC view, and a handler is registered;
        // the handler receives clones rather than the stored objects.
        if (data.contentInfo != null && data.contentInfo.lstFaceImage != null && data.contentInfo.lstFaceImage.size() > 0 && this.mReadyQuickViewInfo != null
                && isMatch(data.feedsKey) && this.mQuickCommentHandler != null) {
            PetUgcViewInfo viewInfo = (PetUgcViewInfo) this.mReadyQuickViewInfo.clone();
            WAFeedQuickCommentData newData = (WAFeedQuickCommentData) data.clone();
            this.mQuickCommentHandler.onTriggerQuickComment(viewInfo, newData);
        }
    }

    private synchronized boolean isMatch(String ugcKey) {
        if (this.mReadyQuickViewInfo != null && this.mReadyQuickViewInfo.matchKey(ugcKey)) {
            View view = this.mReadyQuickViewInfo.getUgcView();
            if (view != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses strict bounds, so a y of 0 or exactly the screen height counts as not visible.
     */
    public boolean isFeedsCanSee(int y) {
        return y > 0 && y < ViewUtils.getScreenHeight();
    }

    @Override
    public void onEventUIThread(Event event) {
        try {
            switch (event.what) {
                case 18:
                    // Events without a WAFeedQuickCommentData payload are ignored, and any
                    // exception during handling is logged so that it does not escape the UI
                    // callback.
                    if (event.params != null && (event.params instanceof WAFeedQuickCommentData)) {
                        WAFeedQuickCommentData data = (WAFeedQuickCommentData) event.params;
                        handleFeedsQuickCommentData(data);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            QZLog.e(TAG, QZLog.getStackTraceString(e));
        }
    }

    public long getFeedsQuickIdleInterval() {
        return this.mFeedsIdleTriggerQuickInterval;
    }
}
