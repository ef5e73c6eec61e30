/*
 * Listens for quick-comment data events and passes them to a registered handler. A handler call
 * happens only when the event's feed key matches the ready view info, that info has a view, and
 * the data has at least one face image. The two intervals first come from config, read on a
 * background thread when the object is built. Event data then overrides them, and a flag keeps a
 * later config read from replacing the event values. The instance lock guards the ready view info
 * and the intervals.
 */
package com.jalnovik.module.pet.business;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.PetEnvPolicy;
import com.jalnovik.module.pet.model.PetFeedQuickCommentData;
import com.jalnovik.module.pet.service.PetUgcViewInfo;
import com.tencent.component.network.utils.thread.PriorityThreadPool;
import com.tencent.component.network.utils.thread.ThreadPool;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSource;
import com.tencent.component.utils.event.IObserver;

import java.util.HashMap;

public class PetFeedsQuickComment implements IObserver.main {
    private static final String TAG = "PetFeedsQuickComment";
    private PetFeedsQuickCommentHandler mQuickCommentHandler;
    private PetUgcViewInfo mReadyQuickViewInfo;
    private HashMap<String, Long> mFeedsQuickShowTimeMap = new HashMap<>();
    private long mFeedsIdleTriggerQuickInterval;
    private long mFeedsReqQuickInterval;
    /**
     * Set to true once event data has supplied the intervals. The config job checks it under the
     * lock, so a config read that finishes late does not overwrite those values.
     */
    private boolean mServerIntervalSet = false;
    private long mLastFeedQuickShowTime = 0;

    public interface PetFeedsQuickCommentHandler {
        boolean onTriggerQuickComment(PetUgcViewInfo petUgcViewInfo, PetFeedQuickCommentData petFeedQuickCommentData);
    }

    public PetFeedsQuickComment() {
        // Subscribes to event code 18 from this source, which is the only code onEventUIThread
        // acts on.
        EventCenter.getInstance().addUIObserver(this, new EventSource("QZonePetEvent", "PetFeedsQuickComment"), 18);
        PriorityThreadPool.getDefault().submit(new ThreadPool.Job<Object>() {
            public Object run(ThreadPool.JobContext jc) {
                // Config is read on a pool thread, with 60000 and 2000 passed as fallbacks. Until
                // this job runs, both intervals stay at 0 unless event data arrives first.
                long reqInterval = PetEnvPolicy.g().getLongConfig("Pet", "QZFeedsQuickReqCommentReqInterval", 60000);
                long idleInterval = PetEnvPolicy.g().getLongConfig("Pet", "QZFeedsQuickCommentReqInterval", 2000);
                synchronized (PetFeedsQuickComment.this) {
                    if (!PetFeedsQuickComment.this.mServerIntervalSet) {
                        PetFeedsQuickComment.this.mFeedsReqQuickInterval = reqInterval;
                        PetFeedsQuickComment.this.mFeedsIdleTriggerQuickInterval = idleInterval;
                    }
                }
                return null;
            }
        }, PriorityThreadPool.Priority.HIGH);
    }

    public void registerFeedQuickComment(PetFeedsQuickCommentHandler handler) {
        this.mQuickCommentHandler = handler;
    }

    public void updateFeedsReqTime(String key) {
        this.mFeedsQuickShowTimeMap.put(key, Long.valueOf(System.currentTimeMillis()));
    }

    public void updateLastReqTime() {
        this.mLastFeedQuickShowTime = System.currentTimeMillis();
    }

    public synchronized void clear() {
        this.mReadyQuickViewInfo = null;
    }

    private synchronized void handleFeedsQuickCommentData(PetFeedQuickCommentData data) {
        if (data != null) {
            // reqIntervalTime is scaled by 1000, so 30 becomes 30000, while feedIdleTime is stored
            // unchanged.
            this.mFeedsReqQuickInterval = data.reqIntervalTime * 1000L;
            this.mFeedsIdleTriggerQuickInterval = data.feedIdleTime;
            this.mServerIntervalSet = true;
            // The handler gets clones of the ready view info and the data rather than the held
            // objects. Its boolean result is ignored.
            if (!(data.contentInfo == null || data.contentInfo.lstFaceImage == null || data.contentInfo.lstFaceImage.size() <= 0 || this.mReadyQuickViewInfo == null || !isMatch(data.feedsKey) || this.mQuickCommentHandler == null)) {
                this.mQuickCommentHandler.onTriggerQuickComment((PetUgcViewInfo) this.mReadyQuickViewInfo.clone(), (PetFeedQuickCommentData) data.clone());
            }
        }
    }

    /**
     * Both a key match and a non-null view are required. The lock is reentrant, so calling this
     * from handleFeedsQuickCommentData does not block.
     */
    private synchronized boolean isMatch(String key) {
        if (this.mReadyQuickViewInfo != null && this.mReadyQuickViewInfo.matchKey(key)) {
            if (this.mReadyQuickViewInfo.getUgcView() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a top strictly between 0 and the screen height counts as visible. For example, top 0 or
     * top equal to the screen height both return false.
     */
    public boolean isFeedsCanSee(int top) {
        if (top <= 0 || top >= ViewUtils.getScreenHeight()) {
            return false;
        }
        return true;
    }

    public void onEventUIThread(Event event) {
        try {
            switch (event.what) {
                case 18:
                    if (event.params != null && (event.params instanceof PetFeedQuickCommentData)) {
                        handleFeedsQuickCommentData((PetFeedQuickCommentData) event.params);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            QZLog.e("PetFeedsQuickComment", QZLog.getStackTraceString(e));
        }
    }

    /**
     * Synchronized so callers see the values written by the config job or by event data.
     */
    public synchronized long getFeedsQuickIdleInterval() {
        return this.mFeedsIdleTriggerQuickInterval;
    }
}
