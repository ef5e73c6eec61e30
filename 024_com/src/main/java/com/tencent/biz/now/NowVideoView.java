package com.tencent.biz.now;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewParent;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.tencent.image.QQLiveDrawable;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.PAImageView;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.NowVideoDataSourceAdapter;
import unnamed.NowVideoHandler;
import unnamed.NowVideoInfo;
import unnamed.NowVideoManager;
import unnamed.NowVideoPlayController;
import unnamed.NowVideoStateListener;
import unnamed.NowVideoTask;
import unnamed.ResourceStringUtil;
import unnamed.SizedColorDrawable;

public class NowVideoView extends PAImageView implements Observer {
    /**
     * Static, so it is shared by all instances; setData fills it once from a dimension resource
     * while it is still 0, and loadVideo's no-network toast uses it.
     */
    public static int toastOffset;
    /**
     * Shared fallback picture, used as the cover when coverUrl is empty or fails to load, and as
     * the URL cover's loading and failure drawable.
     */
    public static SizedColorDrawable defaultCoverDrawable = new SizedColorDrawable(-2236446, 100, 100);
    int videoWidth;
    public RotateAnimation loadingAnimation;
    public ImageView statusIcon;
    QQLiveDrawable.QQLiveDrawableParams videoParams;
    QQAppInterface app;
    public MessageRecord message;
    public String dataSource;
    public NowVideoManager videoManager;
    int videoHeight;
    public String backupUrl;
    public String coverUrl;
    public String msgId;
    /**
     * Holds a copy of the task's URL list, so clearing it never touches the task; setData and
     * release clear it.
     */
    public List<String> urlList = new ArrayList<>();
    public boolean isReleased = false;
    public Handler handler = new NowVideoHandler(this);
    QQLiveDrawable.OnStateListener stateListener = new NowVideoStateListener(this);
    /**
     * Reset to 0 by setData, and release also resets playState; draw posts the watchdog only while
     * playState equals 2.
     */
    public int prevPlayState = 0;
    public int playState = 0;
    /**
     * Caps the delayed refetches in update's task state 3 at three, then gives up to the cover;
     * reqUrlCount likewise caps URL refreshes in state 0.
     */
    public int refetchCount = 0;
    public int reqUrlCount = 0;
    /**
     * Only retryLoad reads this, and it only grows while the retry flag is true and the count is
     * below 3.
     */
    int reloadCount = 0;
    public NowVideoDataSourceAdapter dataSourceAdapter = new NowVideoDataSourceAdapter(this);
    /**
     * Set on every draw; mIsDrawing gates posting of mDrawWatchdog and is cleared by setData and
     * release.
     */
    long mLastDrawTime = 0;
    AtomicBoolean mIsDrawing = new AtomicBoolean();
    // Watches for the view no longer being drawn while the video plays
    Thread mDrawWatchdog = new NowVideoView$3(this);

    /**
     * Registers every new view with the play controller singleton.
     */
    public NowVideoView(Context context) {
        super(context);
        NowVideoPlayController.getInstance().addView(this);
    }

    /**
     * Rebinds only for a different message: with two non-null records of equal uniseq 42, the
     * second call does nothing, while uniseq 0 rebinds whenever the record object differs.
     */
    public void setData(QQAppInterface app, NowVideoInfo videoInfo, MessageRecord message) {
        if (message == null || this.message == null || message.uniseq != this.message.uniseq
                || (message.uniseq == 0 && message != this.message)) {
            this.app = app;
            this.videoWidth = videoInfo.width;
            this.videoHeight = videoInfo.height;
            // A zero width replaces both dimensions with 640x800, whatever the height was.
            if (this.videoWidth == 0) {
                this.videoHeight = 800;
                this.videoWidth = 640;
            }
            this.dataSource = videoInfo.dataSource;
            this.backupUrl = videoInfo.backupUrl;
            this.coverUrl = videoInfo.coverUrl;
            // Messages with uniseq 0 get a random UUID, so each one gets its own video URI from
            // buildVideoUri; others use the uniseq as a decimal string.
            if (message != null && message.uniseq == 0) {
                this.msgId = UUID.randomUUID().toString();
            } else if (message != null) {
                this.msgId = message.uniseq + "";
            }
            this.message = message;
            if (this.videoManager == null) {
                this.videoManager = (NowVideoManager) app.getManager(171);
            }
            // The cover is shown at once, before any URL or task exists.
            setImageDrawable(getCoverDrawable(this.coverUrl));
            if (toastOffset == 0) {
                toastOffset = getResources().getDimensionPixelSize(2131299076);
            }
            this.videoManager.addObserver(this);
            this.urlList.clear();
            // Tasks are keyed by friend uin plus message time; an existing task makes the
            // controller refresh.
            if (this.videoManager.hasTask(this.message.frienduin, ((MessageRecord) this.message).time)) {
                NowVideoPlayController.getInstance().refresh();
            }
            // Clears retry counters and play state so limits start fresh for each bound message.
            this.refetchCount = 0;
            this.reqUrlCount = 0;
            this.isReleased = false;
            if (this.statusIcon != null) {
                this.statusIcon.clearAnimation();
            }
            this.playState = 0;
            this.prevPlayState = 0;
            if (this.mIsDrawing != null) {
                this.mIsDrawing.set(false);
            }
        }
    }

    public void onVideoStateChange(int i, int i2) {
        if (QLog.isColorLevel()) {
            QLog.d("NowVideoView", 2, "onVideoStateChange pre = " + i + " cur = " + i2);
        }
        // On new state 5, re-requests the video URL with the same arguments loadVideo uses.
        if (i2 == 5) {
            this.videoManager.requestVideoUrl(this.message.frienduin, this.dataSource, this.backupUrl, ((MessageRecord) this.message).time, true);
        }
    }

    /**
     * Pauses and swallows any exception; loadVideo calls it when building the video drawable
     * throws.
     */
    public void safeTogglePlay() {
        try {
            pauseVideo();
        } catch (Exception e) {
        }
    }

    /**
     * For state 3 it shows the status icon; returns true only when a NowVideoLayout parent
     * received the state together with the sender uin.
     */
    public boolean notifyParentState(int i) {
        ViewParent parent = getParent();
        if (i == 3 && this.statusIcon != null) {
            this.statusIcon.clearAnimation();
            this.statusIcon.setImageResource(2130843258);
            this.statusIcon.setVisibility(0);
        }
        if (parent != null && parent instanceof NowVideoLayout) {
            ((NowVideoLayout) parent).onVideoStateChanged(i, this.message.senderuin);
            return true;
        }
        return false;
    }

    public void setStatusIcon(ImageView imageView) {
        this.statusIcon = imageView;
    }

    /**
     * Both branches call loadVideo; the flag only decides whether reloadCount is counted.
     */
    public void retryLoad(boolean z) {
        if (z && this.reloadCount < 3) {
            loadVideo();
            this.reloadCount++;
        } else {
            loadVideo();
        }
    }

    public void loadVideo() {
        // The state reported to the parent is 3 when a backup URL exists, otherwise this 2.
        int i = 2;
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            QQToast.makeText(getContext(), 1, 2131694064, 0).show(toastOffset);
            return;
        }
        if (!this.videoManager.hasTask(this.message.frienduin, ((MessageRecord) this.message).time)) {
            notifyParentState(!TextUtils.isEmpty(this.backupUrl) ? 3 : i);
            stopAndShowCover();
            return;
        }
        NowVideoTask task = this.videoManager.getTask(this.message.frienduin, ((MessageRecord) this.message).time);
        // Task states 1 and 2 are handled like a missing task: report to the parent and show the
        // cover.
        if (task.state == 2 || task.state == 1) {
            notifyParentState(!TextUtils.isEmpty(this.backupUrl) ? 3 : i);
            stopAndShowCover();
            return;
        }
        this.urlList = new ArrayList<>(task.urlList);
        // With no URLs yet it only requests them; update later receives event 1001 with the URLs
        // and calls loadVideo again.
        if (this.urlList.size() == 0) {
            this.videoManager.requestVideoUrl(this.message.frienduin, this.dataSource, this.backupUrl, ((MessageRecord) this.message).time, true);
            return;
        }
        QQLiveDrawable currentVideoDrawable = getCurrentVideoDrawable();
        // An already loaded video drawable is resumed rather than rebuilt.
        if (currentVideoDrawable != null) {
            currentVideoDrawable.resume();
            return;
        }
        QQLiveDrawable.QQLiveDrawableParams params = getVideoParams();
        URLDrawable.URLDrawableOptions obtain = URLDrawable.URLDrawableOptions.obtain();
        obtain.mExtraInfo = params;
        // The cover stays visible while the URLDrawable loads.
        obtain.mLoadingDrawable = getCoverDrawable(this.coverUrl);
        String uri = buildVideoUri(this.msgId);
        URLDrawable drawable;
        try {
            drawable = URLDrawable.getDrawable(uri, obtain);
        } catch (Exception e) {
            safeTogglePlay();
            return;
        }
        setImageDrawable(drawable);
        // getCurrentVideoDrawable returns null until the URLDrawable reports status 1, so a
        // drawable still loading is not resumed here.
        QQLiveDrawable currentVideoDrawable2 = getCurrentVideoDrawable();
        if (currentVideoDrawable2 != null) {
            currentVideoDrawable2.resume();
        }
    }

    /**
     * One params object is reused and reset on every call, so pauseVideo's mPlayPause = true is
     * undone by the next loadVideo. Zero sizes fall back separately: width 640 with height 0 gives
     * a 640x200 preview.
     */
    QQLiveDrawable.QQLiveDrawableParams getVideoParams() {
        if (this.videoParams == null) {
            this.videoParams = new QQLiveDrawable.QQLiveDrawableParams();
        }
        this.videoParams.mPreviewWidth = this.videoWidth == 0 ? 400 : this.videoWidth;
        this.videoParams.mPreviewHeight = this.videoHeight == 0 ? 200 : this.videoHeight;
        this.videoParams.mPlayPause = false;
        this.videoParams.mListener = this.stateListener;
        this.videoParams.mDataSourceType = 2;
        this.videoParams.mDataSourceAdapter = this.dataSourceAdapter;
        this.videoParams.mDataSource = this.dataSource;
        this.videoParams.mCoverUrl = this.coverUrl;
        this.videoParams.mCoverLoadingDrawable = defaultCoverDrawable;
        this.videoParams.mPlayType = 3;
        return this.videoParams;
    }

    /**
     * A loaded video is simply paused; otherwise a drawable is requested with mPlayPause set, and
     * it is shown only if it is already loaded (status 1), else the cover and status icon are
     * shown.
     */
    public void pauseVideo() {
        QQLiveDrawable currentVideoDrawable = getCurrentVideoDrawable();
        if (currentVideoDrawable != null) {
            currentVideoDrawable.pause();
            return;
        }
        QQLiveDrawable.QQLiveDrawableParams params = getVideoParams();
        params.mPlayPause = true;
        URLDrawable.URLDrawableOptions obtain = URLDrawable.URLDrawableOptions.obtain();
        obtain.mExtraInfo = params;
        String uri = buildVideoUri(this.msgId);
        URLDrawable drawable;
        try {
            drawable = URLDrawable.getDrawable(uri, obtain);
        } catch (Exception e) {
            return;
        }
        if (drawable.getStatus() == 1) {
            setImageDrawable(drawable);
            return;
        }
        setImageDrawable(getCoverDrawable(this.coverUrl));
        if (this.statusIcon != null) {
            this.statusIcon.clearAnimation();
            this.statusIcon.setImageResource(2130843258);
            this.statusIcon.setVisibility(0);
        }
    }

    /**
     * pauseVideo's exceptions are ignored, so the cover and icon are always set afterwards.
     */
    public void stopAndShowCover() {
        try {
            pauseVideo();
        } catch (Exception e) {
        }
        setImageDrawable(getCoverDrawable(this.coverUrl));
        if (this.statusIcon != null) {
            this.statusIcon.clearAnimation();
            this.statusIcon.setImageResource(2130843258);
            this.statusIcon.setVisibility(0);
        }
    }

    /**
     * Returns a QQLiveDrawable only when the view holds a URLDrawable with status 1 whose current
     * drawable is one; otherwise it returns null.
     */
    public QQLiveDrawable getCurrentVideoDrawable() {
        if (getDrawable() != null && (getDrawable() instanceof URLDrawable)) {
            URLDrawable uRLDrawable = (URLDrawable) getDrawable();
            if (uRLDrawable.getStatus() == 1 && (uRLDrawable.getCurrDrawable() instanceof QQLiveDrawable)) {
                return (QQLiveDrawable) uRLDrawable.getCurrDrawable();
            }
        }
        return null;
    }

    public static String buildVideoUri(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("qqlive://msgId=").append(str);
        return sb.toString();
    }

    /**
     * An empty URL or a thrown exception yields defaultCoverDrawable.
     */
    public Drawable getCoverDrawable(String str) {
        Drawable drawable = defaultCoverDrawable;
        if (!TextUtils.isEmpty(str)) {
            try {
                drawable = URLDrawable.getDrawable(str, defaultCoverDrawable, defaultCoverDrawable);
            } catch (Exception e) {
                drawable = defaultCoverDrawable;
            }
        }
        return drawable;
    }

    @Override // java.util.Observer
    public void update(Observable observable, Object obj) {
        // The payload is an event code, a success flag, the task and, for event 1003, an optional
        // Bundle; events for other friend uins or message times are ignored.
        Object[] objArr = (Object[]) obj;
        int intValue = (Integer) objArr[0];
        boolean booleanValue = (Boolean) objArr[1];
        NowVideoTask task = (NowVideoTask) objArr[2];
        if (task != null && this.message.frienduin.equals(task.friendUin) && ((MessageRecord) this.message).time == task.msgTime) {
            if (booleanValue) {
                // Successful URL fetch (1001): start loading only if the data source adapter has
                // not started yet, and show the cover when the URL list is empty.
                if (intValue == 1001) {
                    if (this.videoManager.hasTask(this.message.frienduin, ((MessageRecord) this.message).time)) {
                        List<String> urls = task.urlList;
                        if (urls != null && urls.size() > 0) {
                            this.urlList = new ArrayList<>(urls);
                            if (!this.dataSourceAdapter.isStarted()) {
                                notifyParentState(1);
                                loadVideo();
                            }
                        } else {
                            stopAndShowCover();
                        }
                    }
                } else if (intValue == 1003) {
                    int i = task.state;
                    Bundle bundle = (Bundle) objArr[3];
                    // needReqUrl defaults to false when the Bundle is absent.
                    boolean z = bundle != null ? bundle.getBoolean("needReqUrl") : false;
                    if (QLog.isColorLevel()) {
                        QLog.d("NowVideoView", 2, "updateStatus state = " + i);
                    }
                    // Task states 1 and 2 jump to the final else branch, which reports 2 or 3 to
                    // the parent and shows the cover.
                    if (i != 1 && i != 2) {
                        if (i == 3) {
                            if (this.refetchCount < 3) {
                                // refetch after a random delay of 5 to 10 seconds
                                long delay = (new Random(System.currentTimeMillis()).nextInt(6) + 5) * 1000;
                                // Message 1002 goes to NowVideoHandler; for example nextInt
                                // returning 2 gives 7000 ms. After three refetches the view falls
                                // back to the cover.
                                this.handler.sendEmptyMessageDelayed(1002, delay);
                                this.refetchCount++;
                            } else {
                                stopAndShowCover();
                            }
                            if (this.statusIcon != null) {
                                this.statusIcon.clearAnimation();
                                this.statusIcon.setImageResource(2130843258);
                                this.statusIcon.setVisibility(0);
                            }
                        } else if (i == 0) {
                            notifyParentState(1);
                            // When the controller refuses play but statusIcon is null, the
                            // condition fails and the needReqUrl branch runs instead.
                            if (!NowVideoPlayController.getInstance().canPlay(getContext(), this) && this.statusIcon != null) {
                                this.statusIcon.clearAnimation();
                                this.statusIcon.setImageResource(2130843258);
                                this.statusIcon.setVisibility(0);
                            } else if (z) {
                                // A refresh is requested only when the copied URL list is empty,
                                // but reqUrlCount grows on every pass, so three passes end in the
                                // toast.
                                if (this.reqUrlCount < 3) {
                                    this.urlList = new ArrayList<>(task.urlList);
                                    if (this.urlList.size() == 0) {
                                        this.videoManager.refreshVideoUrl(this.message.frienduin, this.dataSource, ((MessageRecord) this.message).time);
                                    }
                                    this.reqUrlCount++;
                                } else {
                                    QQToast.makeText(getContext(), 1, ResourceStringUtil.getString(2131706783), 1).show();
                                }
                            }
                        }
                    } else {
                        notifyParentState(TextUtils.isEmpty(this.backupUrl) ? 2 : 3);
                        stopAndShowCover();
                    }
                }
            } else if (intValue == 1001 && this.videoManager.hasTask(this.message.frienduin, ((MessageRecord) this.message).time)) {
                stopAndShowCover();
                QQToast.makeText(getContext(), ResourceStringUtil.getString(2131706782), 0).show();
                if (this.statusIcon != null) {
                    this.statusIcon.clearAnimation();
                    this.statusIcon.setVisibility(0);
                    this.statusIcon.setImageResource(2130843254);
                }
            }
        }
    }

    public void release() {
        this.urlList.clear();
        if (this.videoManager != null) {
            this.videoManager.deleteObserver(this);
            // Clearing the task's URLs makes a later loadVideo for the same message request them
            // again.
            NowVideoTask task = this.videoManager.getTask(this.message.frienduin, ((MessageRecord) this.message).time);
            if (task != null) {
                task.urlList.clear();
            }
        }
        this.app = null;
        QQLiveDrawable currentVideoDrawable = getCurrentVideoDrawable();
        if (currentVideoDrawable != null) {
            // Detaching the listener and adapter from the drawable and from the shared params
            // stops callbacks from reaching this released view.
            currentVideoDrawable.setOnStateListener(null);
            currentVideoDrawable.setParams(null);
            currentVideoDrawable.release();
        }
        QQLiveDrawable.QQLiveDrawableParams params = getVideoParams();
        if (params != null) {
            params.mListener = null;
            params.mDataSourceAdapter = null;
        }
        setImageDrawable(null);
        this.isReleased = true;
        // Only pending 1003 messages are removed here.
        this.handler.removeMessages(1003);
        this.playState = 0;
        if (this.mIsDrawing != null) {
            this.mIsDrawing.set(false);
        }
    }

    @Override // android.view.View
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // mLastDrawTime is updated after every draw, even when the watchdog is not posted.
        this.mLastDrawTime = System.currentTimeMillis();
        if (!this.mIsDrawing.get() && this.playState == 2) {
            ThreadManager.post(this.mDrawWatchdog, 5, null, true);
        }
    }
}
