/*
 * Abstract base for the end-of-live screen: it holds the root view, the helper and the shared
 * views that a subclass binds in init() and fills in setQuitContent(). The helpers here work out
 * the cover path, format a duration string, and decide replay status. checkRecordStatus stores its
 * result in the type field, so a later call can see a move from generating to ready and report it.
 * The slogan fade-out runnable is posted on mRootView and kept in mSloganOutDelay so
 * removeAllRunnable can cancel it.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.jalnovik.widget.SafeImageView;

import java.util.ArrayList;

public abstract class LiveQuitContent
{
    protected final int TYPE_NO_PLAYBACK = 1;//无回放

    protected final int TYPE_WITH_PLAYBACK = 2;//有回放

    protected final int TYPE_PLAYBACK_GENERATING = 3;//生成回放中

    /**
     * Starts as TYPE_NO_PLAYBACK and is changed only by checkRecordStatus; a status other than 0,
     * 2 or 4 leaves the previous value in place.
     */
    int type = TYPE_NO_PLAYBACK;
    /**
     * Read once, when the class loads.
     */
    protected static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();

    public static void log(String msg)
    {
        FLog.i("LiveQuitContent", msg);
    }

    ViewGroup mRootView;
    FenvoTecVideoHelper mHelper;
    LinearLayout mDurationLayout;
    TextView mLiveEndTv;
    TextView mLiveDurationTv;
    RelativeLayout mReplayLayout;
    LiveShowRoomInfo mLiveShowRoomInfo;
    SafeImageView mSloganView;
    SafeImageView mQCloudLogoView;

    public abstract void init();

    public abstract void setQuitContent(LiveShowRoomInfo liveShowRoomInfo, String hittedText, boolean hasSendExitRoom);

    public abstract void setRecomList(ArrayList<LiveShowRoomInfo> recomList, String hotPageUr);

    /**
     * Does nothing by default; a subclass overrides it to show the recommended rooms.
     */
    public void loadRecomList(ArrayList<LiveShowRoomInfo> recomList, String hotPageUr)
    {

    }

    /**
     * mHelper must be a LiveVideoViewController here, because the cast is unchecked. Returns the
     * local cover file path, falls back to share.cover when that path is empty, and returns null
     * when the helper is null or neither value is set.
     */
    protected String getRoomCoverPath()
    {
        String cover = null;
        if (mHelper != null)
        {
            cover = ((LiveVideoViewController) mHelper).getCoverFilePath();
            if (TextUtils.isEmpty(cover))
            {
                LiveShowRoomInfo liveShowRoomInfo = ((LiveVideoViewController) mHelper).getLiveShowRoomInfo();
                if (liveShowRoomInfo != null && liveShowRoomInfo.share != null)
                {
                    cover = ((LiveVideoViewController) mHelper).getLiveShowRoomInfo().share.cover;
                }
            }
        }
        return cover;
    }


    public void setAllViewsGone()
    {
        // Before init-time binding, or with a null root, the call only logs.
        if (mRootView == null)
        {
            log("LiveQuitContent->setAllViewsGone");
        }
        else
        {
            mRootView.setVisibility(View.GONE);
        }
    }

    protected boolean isLauncherUser()
    {
        return mHelper != null && mHelper.isLaunchUser();
    }

    /**
     * For 90061 seconds, day=1, hour=1, minute=1 and second=1. A launcher user gets "1D 01:01:01"
     * and others get "时长 1D:01:01:01". For 125 seconds a non-launcher gets "时长 02:05", because the
     * hour part is dropped when it is zero.
     */
    protected String formatDuration(long durationInSecond)
    {
        int day = (int) (durationInSecond / 24 / 3600);
        int hour = (int) (durationInSecond / 3600 % 24);
        int minute = (int) (durationInSecond / 60 % 60);
        int second = (int) (durationInSecond % 60);
        String duration;
        if (isLauncherUser())
        {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(day > 0 ? day + "D " : "");
            stringBuilder.append(String.format("%02d:%02d:%02d", hour, minute, second));
            duration = stringBuilder.toString();
        }
        else
        {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("时长 ");
            // Past 99 days only "99+天" is shown, with no clock part.
            if (day > 99)
            {
                stringBuilder.append("99+天");
            }
            else
            {
                if (day > 0)
                {
                    stringBuilder.append(day).append("D").append(':');
                }
                if (hour > 0)
                {
                    stringBuilder.append(String.format("%1$02d:%2$02d:%3$02d", hour, minute, second));
                }
                else
                {
                    stringBuilder.append(String.format("%1$02d:%2$02d", minute, second));
                }
            }
            if (DEBUG)
            {
                log(String.format("duration:%s,formation;%s", durationInSecond, stringBuilder.toString()));
            }
            duration = stringBuilder.toString();
        }
        return duration;
    }

    /**
     * Acts only when isRecordVideo is 1 and recordPlayInfo is set. Status 2 gives
     * TYPE_WITH_PLAYBACK, and status 0 or 4 gives TYPE_PLAYBACK_GENERATING; any other status
     * returns the stored type unchanged.
     */
    protected int checkRecordStatus()
    {
        if (mLiveShowRoomInfo != null)
        {
            if (mLiveShowRoomInfo.isRecordVideo == 1 && mLiveShowRoomInfo.recordPlayInfo != null)
            {
                if (mLiveShowRoomInfo.recordPlayInfo.status == 2)
                {//直播回放出炉
                    // Reports only when the previous call had seen the replay still generating.
                    // Once type is 2, repeated calls with status 2 do not report again.
                    if (type == TYPE_PLAYBACK_GENERATING)
                    { //转换成类型2并上报
                        LiveReporter.getInstance().reportToDC00321(-1, "8", "105", "5", null, false, false);
                        LiveReporter.getInstance().reportLiveTest(10005);
                    }
                    type = TYPE_WITH_PLAYBACK;
                }
                else if (mLiveShowRoomInfo.recordPlayInfo.status == 4 || mLiveShowRoomInfo.recordPlayInfo.status == 0)
                {//直播回放生成中
                    type = TYPE_PLAYBACK_GENERATING;
                }
            }
        }
        return type;
    }

    /**
     * 对于敏感受限等文案的处理
     *
     */
    protected void setSecurityHitState(int securiyType, String hittedTxt)
    {
        // Only security type 7 acts. It hides the duration and replay views and shows hittedTxt,
        // or the default text when that is empty. mLiveDurationTv, mReplayLayout and mHelper must
        // already be set by init.
        if (securiyType == 7)
        {
            mLiveDurationTv.setVisibility(View.GONE);
            mReplayLayout.setVisibility(View.GONE);
            mHelper.showToast(TextUtils.isEmpty(hittedTxt) ? "该直播已被删除，无法观看" : hittedTxt);
        }
    }

    /**
     * Gives true unless the helper is a LiveVideoViewController whose shell activity exists and is
     * not finishing. A missing helper or activity therefore counts as finishing, and the animation
     * callbacks then skip their work.
     */
    public boolean isFinishing()
    {
        boolean isFinish = true;
        if (mHelper instanceof LiveVideoViewController)
        {
            if (((LiveVideoViewController) mHelper).getShellActivity() != null)
            {
                Activity shell = ((LiveVideoViewController) mHelper).getShellActivity();
                isFinish = shell != null && shell.isFinishing();
            }
        }
        return isFinish;
    }

    /**
     * The pending slogan fade-out posted on mRootView; it is null when nothing is scheduled.
     */
    Runnable mSloganOutDelay;

    public void removeAllRunnable()
    {
        // Needs both the root and a pending runnable; clearing the field lets a later call run
        // safely.
        if (mRootView != null && mSloganOutDelay != null)
        {
            mRootView.removeCallbacks(mSloganOutDelay);
            mSloganOutDelay = null;
        }
    }


}
