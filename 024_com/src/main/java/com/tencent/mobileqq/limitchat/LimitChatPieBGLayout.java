/*
 * Shows a chat background made of a cover image and a looping background video, and switches the
 * video's play range as the message count crosses the per-scene thresholds in LimitChatVideoParam.
 * init must run first: it inflates the layout, finds the views, stores the param and the starting
 * message count, and applies the first scene. After that, setMessageCount moves the scene forward
 * through calcScene, and the player reports back through PlayViewListener. setScreenShotMode,
 * onCaptureScreen and onResume share mSynCapture, mbCaptured and mCaptureScreen, so a frame
 * captured by the player can be handed to the cover view through wait/notify.
 */
package com.tencent.mobileqq.limitchat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qphone.base.util.QLog;

import unnamed.PlayViewListener;
import unnamed.ScaledBitmapLoader;
import unnamed.VideoFileChecker;

public class LimitChatPieBGLayout extends RelativeLayout
    implements PlayViewListener
{

    /**
     * sceneIndex -1 means no scene has been applied yet, so the first calcScene always sees a
     * change. messageCount stays -1 until init sets it.
     */
    public LimitChatPieBGLayout(Context context)
    {
        super(context);
        sceneIndex = -1;
        messageCount = -1;
        mSynCapture = new Object();
    }

    /**
     * Writes the size into the countdown view's existing layout params and returns false, changing
     * nothing, when the view or its params are null. setTime ignores the result.
     */
    private boolean resizeCountdown(int i, int j)
    {
        boolean flag = false;
        if(tvcountdown != null)
        {
            ViewGroup.LayoutParams layoutparams = tvcountdown.getLayoutParams();
            if(layoutparams != null)
            {
                layoutparams.width = i;
                layoutparams.height = j;
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Picks the first span whose messageCount threshold is above the current messageCount, clamped
     * to the last span. For example, with thresholds 5, 10 and 20, a count of 12 gives scene 2,
     * and so does 25. The search starts from the current sceneIndex, so the scene never moves
     * backward. With flag false, every span from the old scene + 1 through the new one gets
     * setPlayRange in order, so the last call leaves the new scene's range. With flag true, only
     * the target's range is set.
     */
    private void calcScene(boolean flag)
    {
        // Without a param or with zero spans nothing happens, and sceneIndex keeps its value.
        if(mLimitChatVideoParam != null && mLimitChatVideoParam.getSpanCount() != 0)
        {
            int j = mLimitChatVideoParam.getSpanCount();
            int i = sceneIndex;
            if(sceneIndex < 0)
                sceneIndex = 0;
            // advance to the first scene whose message threshold is not yet reached
            while(sceneIndex < j)
            {
                LimitChatVideoParam.TimeSpanItem spanitem = mLimitChatVideoParam.getSpanItem(sceneIndex);
                if(spanitem != null && spanitem.messageCount > messageCount)
                    break;
                sceneIndex++;
            }
            // Reached when every threshold is at or below messageCount; the last scene stays in
            // force.
            if(sceneIndex >= j)
                sceneIndex = j - 1;
            // An unchanged scene makes no player call, so repeated counts inside one span do not
            // reset playback.
            if(i == sceneIndex)
            {
                if(QLog.isColorLevel())
                    QLog.d("LimitChatPieBGLayout", 2, "calcSence, not change");
                return;
            }
            if(!flag)
            {
                // Starting from i + 1 also covers the unset case: i = -1 starts at span 0.
                for(int i1 = i + 1; i1 <= sceneIndex; i1++)
                {
                    LimitChatVideoParam.TimeSpanItem spanitem2 = mLimitChatVideoParam.getSpanItem(i1);
                    if(spanitem2 == null)
                    {
                        if(QLog.isColorLevel())
                            QLog.d("LimitChatPieBGLayout", 2, (new StringBuilder()).append("calcSence, item is null, index:").append(i1).toString());
                    } else
                    if(playerView != null)
                        playerView.setPlayRange(spanitem2.startTime, spanitem2.endTime, spanitem2.playStartTime, spanitem2.playEndTime, spanitem2.playMode);
                }
            } else
            {
                LimitChatVideoParam.TimeSpanItem spanitem1 = mLimitChatVideoParam.getSpanItem(sceneIndex);
                if(spanitem1 != null && playerView != null)
                    playerView.setPlayRange(spanitem1.startTime, spanitem1.endTime, spanitem1.playStartTime, spanitem1.playEndTime, spanitem1.playMode);
            }
            if(QLog.isColorLevel())
                QLog.d("LimitChatPieBGLayout", 2, (new StringBuilder()).append("calcSence, set to sence:").append(sceneIndex).toString());
        }
    }

    /**
     * Returns the player's decode time, or 0 when there is no player: on API levels below 18,
     * after an init failure, after onPlayEnd, or after uninit.
     */
    public long getPlayPosition()
    {
        long l;
        if(playerView != null)
            l = playerView.getDecodeTime();
        else
            l = 0L;
        return l;
    }

    public int getMessageCount()
    {
        return messageCount;
    }

    public long getTime()
    {
        return time;
    }

    /**
     * s is the video path, s1 the cover image path, i the starting message count and l the
     * position onPlayStart will seek to.
     */
    public void init(String s, String s1, LimitChatVideoParam limitchatvideoparam, int i, long l)
    {
        if(QLog.isColorLevel())
            QLog.d("LimitChatPieBGLayout", 2, (new StringBuilder()).append("init, Video:").append(s).append(" cover:").append(s1).append(" param:").append(limitchatvideoparam).append(" nMsgCount:").append(i).append(" lStartPos:").append(l).toString());
        setBackgroundColor(-920841);
        LayoutInflater.from(getContext()).inflate(0x7f03024c, this);
        tvcountdown = (TextView)findViewById(0x7f0b0e56);
        // Any failure setting the typeface is ignored, so the countdown keeps its default font and
        // init carries on.
        try
        {
            if(Build.VERSION.SDK_INT >= 16)
                tvcountdown.setTypeface(Typeface.create("sans-serif-light", 0));
        }
        catch(Exception exception) { }
        try
        {
            // The video player is used only on API level 18 and above. Otherwise its view is
            // hidden and playerView stays null, which turns every player call in this class into a
            // no-op.
            if(Build.VERSION.SDK_INT >= 18)
            {
                playerView = (BGVideoPlayView)findViewById(0x7f0b0e54);
                playerView.setDeltaTime(limitchatvideoparam == null ? 0 : limitchatvideoparam.getDeltaTime());
            } else
            {
                findViewById(0x7f0b0e54).setVisibility(8);
            }
        }
        catch(Exception exception1)
        {
            // Any exception while setting up the player leaves the layout running with the cover
            // image alone.
            playerView = null;
            QLog.i("LimitChatPieBGLayout", 1, (new StringBuilder()).append("init error").append(exception1.getMessage()).toString());
        }
        coverView = (ImageView)findViewById(0x7f0b0e47);
        mLimitChatVideoParam = limitchatvideoparam;
        if(QLog.isColorLevel())
        {
            String s2;
            if(limitchatvideoparam == null)
                s2 = "";
            else
                s2 = limitchatvideoparam.toString();
            QLog.d("LimitChatPieBGLayout", 2, (new StringBuilder()).append("init, videoparam:").append(s2).toString());
        }
        // The cover is decoded scaled to the screen's pixel size. If decoding gives null, the
        // cover falls back to the same solid background color as the layout.
        Bitmap bitmap1 = ScaledBitmapLoader.decodeScaled(s1, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        if(bitmap1 != null)
            coverView.setImageBitmap(bitmap1);
        else
            coverView.setBackgroundColor(-920841);
        // Video is set up only when the path is non-empty and the file exists. Otherwise the
        // player is released, both the player and the cover are hidden, and messageCount and the
        // scene stay unset.
        if(!TextUtils.isEmpty(s) && VideoFileChecker.fileExists(s))
        {
            if(playerView != null)
            {
                playerView.setListener(this);
                playerView.setFilePath(s, s);
                playerView.setRepeat(true);
            }
            // A negative starting count is clamped to 0, so the threshold comparisons in calcScene
            // start from zero.
            messageCount = i;
            if(messageCount < 0)
                messageCount = 0;
            lStartPos = l;
            // Passing true applies only the starting scene's range, rather than stepping through
            // every earlier span.
            calcScene(true);
        } else
        {
            if(QLog.isColorLevel())
                QLog.d("LimitChatPieBGLayout", 2, "init, video not exist:");
            if(playerView != null)
            {
                playerView.uninit();
                playerView.setVisibility(8);
            }
            coverView.setVisibility(8);
        }
    }

    /**
     * Stores the frame under the lock and wakes a setScreenShotMode wait. If no one is waiting
     * because the wait timed out, the frame stays stored for onResume to show. mbCaptured is set
     * even when bitmap is null.
     */
    @Override
    public void onCaptureScreen(Bitmap bitmap)
    {
        if(QLog.isColorLevel())
            QLog.d("LimitChatPieBGLayout", 2, (new StringBuilder()).append("onCaptureScreen:").append(bitmap).toString());
        synchronized(mSynCapture)
        {
            if(QLog.isColorLevel())
                QLog.d("LimitChatPieBGLayout", 2, "onCaptureScreen, in mSynCapture");
            mbCaptured = true;
            mCaptureScreen = bitmap;
            mSynCapture.notifyAll();
        }
        if(QLog.isColorLevel())
            QLog.d("LimitChatPieBGLayout", 2, "onCaptureScreen, end");
    }

    public void onPause()
    {
        if(QLog.isColorLevel())
            QLog.d("LimitChatPieBGLayout", 2, "onPause start");
        if(playerView != null)
            playerView.pausePlay();
    }

    /**
     * With a non-null last frame, the frame is shown on the cover and the player is released for
     * good. From then on, onResume takes the no-player path and keeps the cover visible. A null
     * bitmap changes nothing.
     */
    @Override
    public void onPlayEnd(Bitmap bitmap)
    {
        if(QLog.isColorLevel())
            QLog.d("LimitChatPieBGLayout", 2, (new StringBuilder()).append("onPlayEnd:").append(bitmap).toString());
        if(bitmap != null && coverView != null)
        {
            coverView.setImageBitmap(bitmap);
            if(playerView != null)
            {
                playerView.uninit();
                playerView.setListener(null);
                playerView = null;
            }
        }
    }

    @Override
    public void onPlayStart()
    {
        if(QLog.isColorLevel())
            QLog.d("LimitChatPieBGLayout", 2, (new StringBuilder()).append("onPlayStart, statposition:").append(lStartPos).toString());
        // Seeks only for a positive saved position. The int cast truncates positions beyond int
        // range.
        if(lStartPos > 0L && playerView != null)
            playerView.seekTo((int)lStartPos);
    }

    /**
     * A frame that arrived after setScreenShotMode stopped waiting is shown here and then cleared,
     * so it is used once. Then the player resumes and forces a render, or, with no player, the
     * cover is made visible as the only background.
     */
    public void onResume()
    {
        synchronized(mSynCapture)
        {
            if(QLog.isColorLevel())
                QLog.d("LimitChatPieBGLayout", 2, "onResume start");
            if(coverView != null && mbCaptured && mCaptureScreen != null)
            {
                if(QLog.isColorLevel())
                    QLog.d("LimitChatPieBGLayout", 2, "onResume, has captured image");
                coverView.setImageBitmap(mCaptureScreen);
                coverView.setVisibility(0);
                mbCaptured = false;
                mCaptureScreen = null;
            }
        }
        if(playerView != null)
        {
            playerView.resumePlay();
            playerView.forceRender();
        } else
        {
            if(coverView != null)
                coverView.setVisibility(0);
            if(QLog.isColorLevel())
                QLog.d("LimitChatPieBGLayout", 2, "onResume, mPlayerView is null");
        }
    }

    /**
     * Hides the cover once the player has frames to show, so the video is no longer covered.
     */
    @Override
    public void onViewDataReady()
    {
        if(coverView != null)
            coverView.setVisibility(8);
        if(QLog.isColorLevel())
            QLog.d("LimitChatPieBGLayout", 2, "onViewDataReady");
    }

    /**
     * Forwards the flag only to the player. super is not called, so this layout itself does not
     * take the flag.
     */
    @Override
    public void setFitsSystemWindows(boolean flag)
    {
        if(playerView != null)
            playerView.setFitsSystemWindows(flag);
    }

    /**
     * Only counts above the current one are accepted. For example, 7 followed by 5 leaves 7, so
     * scenes only move forward.
     */
    public void setMessageCount(int i)
    {
        if(QLog.isColorLevel())
            QLog.d("LimitChatPieBGLayout", 2, (new StringBuilder()).append("setMessageCount:").append(i).append(" curcount:").append(messageCount).toString());
        if(i > messageCount)
        {
            messageCount = i;
            calcScene(false);
        }
    }

    /**
     * With true, clears any earlier capture, asks the player for a frame, and blocks the calling
     * thread up to 1000 ms for onCaptureScreen. Whatever arrived, possibly null, is then put on
     * the cover as a still image. With false, the player gets setViewReady(false). Without a
     * player nothing happens.
     */
    public void setScreenShotMode(boolean flag)
    {
        if(playerView != null)
        {
            if(QLog.isColorLevel())
                QLog.d("LimitChatPieBGLayout", 2, (new StringBuilder()).append("screenShotMode:").append(flag).toString());
            if(flag)
            {
                mCaptureScreen = null;
                mbCaptured = false;
                // A false result skips the wait, and the cover receives null.
                boolean flag1 = playerView.captureScreen();
                synchronized(mSynCapture)
                {
                    // wait briefly for the capture callback
                    if(!mbCaptured && flag1)
                    {
                        try
                        {
                            mSynCapture.wait(1000L);
                        }
                        catch(Exception exception) { }
                    }
                }
                if(QLog.isColorLevel())
                    QLog.d("LimitChatPieBGLayout", 2, (new StringBuilder()).append("screenShotMode init image:").append(mCaptureScreen).toString());
                if(coverView != null)
                {
                    coverView.setImageBitmap(mCaptureScreen);
                    coverView.setVisibility(0);
                }
            } else
            if(playerView != null)
                playerView.setViewReady(false);
        }
    }

    /**
     * Negative values are ignored and time is left unchanged. The value is shown as decimal text.
     * When its pixel width differs from the view's current width, for example going from 10 to 9,
     * the view is resized to the text width and its measured height, then laid out again.
     */
    public void setTime(long l)
    {
        if(l >= 0L)
        {
            if(tvcountdown != null)
            {
                int i = tvcountdown.getWidth();
                String s = String.valueOf(l);
                tvcountdown.setText(s);
                int j = (int)tvcountdown.getPaint().measureText(s);
                if(j != i)
                {
                    // Measuring with both specs 0, which is UNSPECIFIED, gives the height the text
                    // wants with no constraint.
                    tvcountdown.measure(0, 0);
                    int k = tvcountdown.getMeasuredHeight();
                    resizeCountdown(j, k);
                    tvcountdown.requestLayout();
                    if(QLog.isColorLevel())
                        QLog.d("LimitChatPieBGLayout", 2, (new StringBuilder()).append("tvcountdown requestlayout, measurewidth:").append(k).append(" nWidht:").append(i).toString());
                }
            }
            time = l;
        }
    }

    /**
     * Releases the player and detaches this layout as its listener so no more callbacks arrive.
     * The cover is left as it is, and repeated calls do nothing.
     */
    public void uninit()
    {
        if(QLog.isColorLevel())
            QLog.d("LimitChatPieBGLayout", 2, "unInit");
        if(playerView != null)
        {
            playerView.uninit();
            playerView.setListener(null);
            playerView = null;
        }
    }

    private ImageView coverView;
    /**
     * Start position in the player's units, read only by onPlayStart.
     */
    private long lStartPos;
    private BGVideoPlayView playerView;
    /**
     * mCaptureScreen and mbCaptured are read and written under mSynCapture when handing over a
     * frame.
     */
    private Bitmap mCaptureScreen;
    private boolean mbCaptured;
    private LimitChatVideoParam mLimitChatVideoParam;
    private int messageCount;
    private Object mSynCapture;
    /**
     * Index of the span currently applied, or -1 before the first one.
     */
    private int sceneIndex;
    private long time;
    private TextView tvcountdown;
}
