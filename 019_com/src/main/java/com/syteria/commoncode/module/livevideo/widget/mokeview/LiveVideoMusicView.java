/*
 * Drives the floating background-music panel of a live video screen: it inflates the panel, wires
 * its buttons, spins the cover while music plays and keeps the play, lyric and accompaniment
 * controls in step with the music play controller reached through QavsdkControl. Playback itself
 * lives in the controller and the music service; this class only calls them and mirrors their
 * state in views. initView must run before the other methods find any views, and initLyric must
 * run before the lyric view can be shown or dragged. A Handler timer collapses the expanded menu
 * after a period with no use, and each menu action restarts that timer. Network changes can pause
 * the music and later resume it through a static flag.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.control.QavsdkControl;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.MusicInfo;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.service.FenvoTecMusicService;
import com.syteria.commoncode.module.livevideo.ui.MusicMarqueeTextView;
import com.syteria.commoncode.module.livevideo.util.LiveVideoPreferenceManager;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.widget.WaveLoadingProgressBar;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.jalnovik.widget.AvatarImageView;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.huanji.component.RoundProgressBar;
import com.tencent.component.widget.SafeTextView;
import com.tencent.lyric.widget.LyricViewDrag;

public class LiveVideoMusicView
{
    public RelativeLayout mMusicLayout;
    public ImageView mMusicStatusIcon;

    public RelativeLayout mMusicMenu;
    public RoundProgressBar mRoundProgressBar;
    public ImageView mMusicRoundBg;

    public AvatarImageView mLiveMusicCover;
    public WaveLoadingProgressBar mLoadingView;

    SafeTextView mMusicOriginal;
    View mSpaceView;

    SafeTextView mMusicLyric;
    RelativeLayout mMusicLyricContainer;
    SafeTextView mMusicClose;
    MusicMarqueeTextView mMusicNameAndSinger;
    RelativeLayout mMusicNameAndSingerContainer;
    SafeTextView mMusicNext;
    LinearLayout mMusicNextContainer;
    public LyricViewDrag mLyricViewDrag;

    /**
     * Raw screen coordinates of the last touch event seen by the lyric drag listener; each move
     * measures its offset from them and then overwrites them.
     */
    float lastX;
    float lastY;

    private QavsdkControl mQavsdkControl;
    /**
     * Written on every frame by the cover animator's update listener, so after a cancel it still
     * holds the angle where the cover stopped.
     */
    private float currentValue = 0;                                      //转播的动画的值(当前角度)
    public boolean isShowHeadsetTip = true;
    public boolean mMusicTipShowed = false;
    /**
     * Built lazily by startCoverRotation and reused afterwards; onDestroy detaches its target and
     * drops it, so a later start builds a new one.
     */
    private ObjectAnimator coverObjectAnimator;                 //音乐界面的封面动画
    private static boolean mIsAutoStopMusic = false;
    /**
     * Static, so every instance shares it: set when a network loss pauses the music, cleared on
     * the next connected callback after any resume.
     */
    private static boolean mIsPlayMusicOnRecoveryNetwork = false;
    private LiveVideoViewController mController;
    private Handler mHandler;
    private LiveVideoFloatContentView mContentView;
    private LiveVideoHeader mHeader;
    private LiveVideoFooter mFooter;
    /**
     * Stores the collaborators only; no views are looked up here, so the view fields stay null
     * until initView and initLyric run.
     */
    public LiveVideoMusicView(LiveVideoViewController controller, Handler handler, LiveVideoFloatContentView contentView, LiveVideoHeader header, LiveVideoFooter footer)
    {
        this.mController = controller;
        this.mHandler = handler;
        this.mContentView = contentView;
        this.mHeader = header;
        this.mFooter = footer;
        mQavsdkControl = QavsdkControl.getInstance();
    }

    /**
     * The null check on mMusicLayout makes this run once, which matters because a ViewStub can be
     * inflated only once and is removed from its parent on inflation. It does nothing when there
     * is no controller.
     */
    public void initView()
    {
        if (mMusicLayout == null && mController != null)
        {
            ViewStub musicStub = (ViewStub) mController.getShellActivity().findViewById(R.id.livevideo_music_viewstub);
            mMusicLayout = (RelativeLayout) musicStub.inflate();
            mMusicStatusIcon = (ImageView) mMusicLayout.findViewById(R.id.qz_livevideo_music_status_icon);
            mMusicMenu = (RelativeLayout) mMusicLayout.findViewById(R.id.qz_livevideo_music_menu);
            mRoundProgressBar = (RoundProgressBar) mMusicLayout.findViewById(R.id.qz_livevideo_music_round_progressbar);
            mMusicRoundBg = (ImageView) mMusicLayout.findViewById(R.id.qz_livevideo_music_round_bg);
            mLiveMusicCover = (AvatarImageView) mMusicLayout.findViewById(R.id.qz_livevideo_music_cover);
            mLiveMusicCover.setAsyncDefaultImage(R.drawable.qz_live_music_default_bg);
            mLoadingView = (WaveLoadingProgressBar) mMusicLayout.findViewById(R.id.live_music_download_progress);
            // The download progress view starts visible; setMusicLoadingViewVisibility and
            // setMusicLoadingPercent drive it afterwards.
            mLoadingView.setVisibility(View.VISIBLE);
            mMusicOriginal = (SafeTextView) mMusicLayout.findViewById(R.id.qz_livevideo_music_original);
            mSpaceView = mMusicLayout.findViewById(R.id.qz_livevideo_music_line_1);
            mMusicLyric = (SafeTextView) mMusicLayout.findViewById(R.id.qz_livevideo_music_lyric);
            mMusicClose = (SafeTextView) mMusicLayout.findViewById(R.id.qz_livevideo_music_close);
            mMusicNameAndSinger = (MusicMarqueeTextView) mMusicLayout.findViewById(R.id.qz_livevideo_music_name_and_singer);
            mMusicNameAndSingerContainer = (RelativeLayout) mMusicLayout.findViewById(R.id.qz_livevideo_music_name_and_singer_container);
            mMusicNext = (SafeTextView) mMusicLayout.findViewById(R.id.qz_livevideo_music_next);
            mMusicLyricContainer = (RelativeLayout) mMusicLayout.findViewById(R.id.qz_livevideo_music_lyric_container);
            mMusicNextContainer = (LinearLayout) mMusicLayout.findViewById(R.id.qz_livevideo_music_next_container);
            mMusicMenu.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // mMusicMenu内部的点击不往外扩散，避免具体点击的View隐藏的操作。
                }
            });
            // Next track: the fast-click check drops repeated taps, then the current music is
            // closed and the marquee stopped before the service is asked for the next FM song.
            mMusicNext.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!FastClickHelper.getInstance().isFastClick(v))
                    {
                        mController.realCloseMusc();
                        if (mMusicNameAndSinger != null)
                        {
                            mMusicNameAndSinger.stopMarqueeAnimation();
                        }
                        FenvoTecMusicService.getInstance().nextFmMusic();
                    }
                }
            });
            // Switches between accompaniment and original vocals: the controller's toggle returns
            // the new state, the volume is reapplied for it, and the button text is set from that
            // same value.
            mMusicOriginal.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Any use of a menu button pushes the automatic collapse back by ten seconds.
                    setHideMenuRunnable(10000);
                    boolean isOri = mController.toggleObbOri();
                    mController.controlMusicVolume();
                    toggleObbOriText(isOri);
                    if (isOri)
                    {
                        LiveReporter.getInstance().reportToDC00321(2, "8", "58", "", null, false, false);
                    } else
                    {
                        LiveReporter.getInstance().reportToDC00321(2, "8", "57", "", null, false, false);
                    }

                }
            });
            // The progress ring has two roles: while the menu is expanded a tap toggles play or
            // pause, and while it is collapsed a tap only expands the menu and shows the status
            // icon.
            mRoundProgressBar.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Example: menu expanded and music paused with the network state at 2 shows
                    // the toast and returns, so neither the cover rotation nor the play state
                    // changes.
                    if (mMusicMenu != null && mMusicMenu.getVisibility() == View.VISIBLE)
                    {
                        boolean isPlay = isPlayingMusic();
                        if (isPlay)
                        {
                            LiveReporter.getInstance().reportToDC00321(2, "8", "34", "", null, false, false);
                        } else
                        {
                            // 2 表示当前无网络
                            if (mController.mCurrentNetworkState == 2)
                            {
                                mController.showToast("当前无网络，请稍后重试");
                                return;
                            }
                            LiveReporter.getInstance().reportToDC00321(2, "8", "33", "", null, false, false);
                        }
                        setHideMenuRunnable(10000);
                        // The cover is toggled before the play state, so toggleCoverRotation still
                        // reads the state from before this tap.
                        toggleCoverRotation();
                        toggleMusicPlayStatus();
                    } else
                    {
                        if (mMusicStatusIcon != null)
                        {
                            mMusicStatusIcon.setVisibility(View.VISIBLE);
                            mMusicStatusIcon.setSelected(isPlayingMusic());
                        }
                        toggleMusicMenu(true);
                    }
                }
            });
            // The ring stays unclickable until playMusic makes it clickable, so taps before any
            // music starts do nothing.
            mRoundProgressBar.setClickable(false);
            // Close: the music is closed through the controller, the ring is made unclickable
            // again, the pending collapse is dropped, and the whole panel and the lyric view are
            // hidden.
            mMusicClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mController.realCloseMusc();
                    if (mRoundProgressBar != null)
                    {
                        mRoundProgressBar.setClickable(false);
                    }
                    if (mMusicMenu != null && hideMusicMenuRunnable != null)
                    {
                        mMusicMenu.removeCallbacks(hideMusicMenuRunnable);
                    }
                    if (mMusicLayout != null)
                    {
                        mMusicLayout.setVisibility(View.GONE);
                    }
                    if (mLyricViewDrag != null)
                    {
                        toggleMusicLyricText(false);
                    }
                    LiveReporter.getInstance().reportToDC00321(2, "8", "59", "", null, false, false);
                }
            });
            // Lyric button: the state is read from the lyric view's own visibility and inverted,
            // so the button always flips what is on screen, whatever the state was before.
            mMusicLyric.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    setHideMenuRunnable(10000);
                    if (mLyricViewDrag != null)
                    {
                        boolean currentStatus = (mLyricViewDrag.getVisibility() == View.VISIBLE);
                        toggleMusicLyricText(currentStatus ? false : true);
                        if (!currentStatus)
                        {
                            LiveReporter.getInstance().reportToDC00321(2, "8", "40", "", null, false, false);
                        } else
                        {
                            LiveReporter.getInstance().reportToDC00321(2, "8", "35", "", null, false, false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Has no guard, unlike initView; each call looks the lyric view up again and attaches a new
     * drag listener. The listener is attached only on Honeycomb or later, where view x and y
     * properties exist, so on older releases the lyric view cannot be dragged.
     */
    public void initLyric()
    {
        mLyricViewDrag = (LyricViewDrag) mController.getShellActivity().findViewById(R.id.qz_live_lyric_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            mLyricViewDrag.setOnTouchListener(new View.OnTouchListener()
            {
                @TargetApi (Build.VERSION_CODES.HONEYCOMB)
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    switch (event.getActionMasked())
                    {
                        case MotionEvent.ACTION_DOWN:
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            // Returning true on the down event makes the view receive the move
                            // events of the same gesture.
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            // The offset is last position minus current position, so subtracting
                            // it from the view's position moves the view by the same amount the
                            // finger moved.
                            float offsetX = lastX - event.getRawX();
                            float offsetY = lastY - event.getRawY();
                            float transitionY = v.getY() - offsetY;
                            float transitionX = v.getX() - offsetX;

                            // Both sizes are read once, on the first move that finds them at zero,
                            // and kept from then on; the height limit is the top edge of the
                            // footer root.
                            if (containerWidth == 0)
                                containerWidth = ViewUtils.getScreenWidth();
                            if (containerHeight == 0)
                                containerHeight = mFooter.mRoot.getTop();

                            // Keeps the view vertically between the bottom of the header and the
                            // footer's top. Example: header height 100, footer top 1500 and view
                            // height 200 clamp y to the range 100 to 1300.
                            if (transitionY < mHeader.mRoot.getHeight())
                            {
                                transitionY = mHeader.mRoot.getHeight();
                            } else if (transitionY > containerHeight - v.getHeight())
                            {
                                transitionY = containerHeight - v.getHeight();
                            }
                            // The division is integer division before the float conversion, so
                            // width 401 gives 200; x is then clamped between minus and plus half
                            // the view's width, letting up to half the view move past either side.
                            float xTheta = v.getWidth() / 2;
                            if (transitionX < -xTheta)
                            {
                                transitionX = -xTheta;
                            } else if (transitionX > xTheta)
                            {
                                transitionX = xTheta;
                            }

                            // A zero-length animator set of x and y places the view at the clamped
                            // position at once.
                            ObjectAnimator dragY = ObjectAnimator.ofFloat(v, "y", v.getY(), transitionY);
                            ObjectAnimator dragX = ObjectAnimator.ofFloat(v, "x", v.getX(), transitionX);
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(dragX, dragY);
                            set.setDuration(0);
                            set.start();

                            // Stores the current position for the next move event to measure from.
                            lastX = event.getRawX();
                            lastY = event.getRawY();

                            return false;
                        default:
                            return false;
                    }
                }
            });
        }
    }

    private int containerWidth;
    private int containerHeight;

    /**
     * 开始播放背景音乐封面动画
     *
     * @param imageview 背景音乐封面
     */
    public void startCoverRotation(View imageview)
    {
        if (imageview == null)
            return;
        try
        {
            if (coverObjectAnimator == null)
            {
                // The animation runs from currentValue - 360 to currentValue. The update listener
                // keeps currentValue at the last angle, so a restart after cancel continues from
                // the current angle with no jump. For example, if it stopped at 120, the new
                // animator runs from -240 to 120. The animator is built only once, and its angles
                // are reset from currentValue before each start.
                coverObjectAnimator = ObjectAnimator.ofFloat(imageview, "Rotation", currentValue - 360, currentValue).setDuration(5000);
                coverObjectAnimator.setRepeatMode(ValueAnimator.INFINITE);// 设置动画重复模式：循环
                coverObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);// 设置动画循环次数
                coverObjectAnimator.setInterpolator(new LinearInterpolator());
                coverObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator)
                    {
                        currentValue = (Float) valueAnimator.getAnimatedValue();
                    }
                });
            }
            // Resetting the range before each start makes a reused animator continue from the
            // saved angle rather than from the angle it had when first built.
            coverObjectAnimator.setFloatValues(currentValue - 360, currentValue);
            coverObjectAnimator.start();
        } catch (Exception e)
        {
            // Any exception while building or starting the animation is logged and not thrown, so
            // a failure only leaves the cover still.
            FLog.e("LiveVideoMusicView", "startCoverRotation ", e);
        }
    }

    /**
     * 关闭播放背景音乐封面动画
     */
    public void stopCoverRotation()
    {
        // Does nothing unless the animator exists, the cover view exists and the animation is
        // running.
        if (coverObjectAnimator != null && mLiveMusicCover != null && coverObjectAnimator.isRunning())
        {
            coverObjectAnimator.cancel();
            mLiveMusicCover.clearAnimation();
        }
    }

    /**
     * When music is playing and the animator and cover exist, a running rotation is cancelled and
     * a stopped one restarted; in all other cases the rotation is started. Callers invoke it
     * before toggleMusicPlayStatus, so the play state it reads is the one before the toggle.
     */
    public void toggleCoverRotation()
    {
        try
        {
            boolean isPlay = isPlayingMusic();
            if (isPlay && (coverObjectAnimator != null) && (mLiveMusicCover != null))
            {
                if (coverObjectAnimator.isRunning())
                {
                    coverObjectAnimator.cancel();
                    mLiveMusicCover.clearAnimation();
                } else
                {
                    startCoverRotation(mLiveMusicCover);
                }
            } else
            {
                startCoverRotation(mLiveMusicCover);
            }
        } catch (Exception e)
        {
            FLog.e("LiveVideoMusicView", "toggleCoverRotation ", e);
        }
    }

    /**
     * The accompaniment/original button and the line beside it are shown only when the music has
     * an original track and the controller's music mode is 1; otherwise both are hidden.
     */
    public void updateOriObbMenuVisible(boolean isHasOri)
    {
        if (mMusicOriginal != null && mSpaceView != null)
        {
            int mode = QavsdkControl.getInstance().getMusicPlayController().getMusicMode();
            mMusicOriginal.setVisibility((isHasOri && mode == 1) ? View.VISIBLE : View.GONE);
            mSpaceView.setVisibility((isHasOri && mode == 1) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Mode 1 shows the accompaniment/original and lyric controls and hides next-track and name;
     * mode 2 does the reverse and also hides the lyric view and stops lyrics. Any other value
     * changes no views. The mode is stored in the play controller in every case.
     */
    public void switchMusicMode(int mode)
    {
        switch (mode)
        {
            case 1:
                setViewVisibility(mMusicNextContainer, View.GONE);
                setViewVisibility(mMusicNameAndSingerContainer, View.GONE);
                setViewVisibility(mMusicOriginal, View.VISIBLE);
                setViewVisibility(mSpaceView, View.VISIBLE);
                setViewVisibility(mMusicLyricContainer, View.VISIBLE);
                break;
            case 2:
                setViewVisibility(mMusicNextContainer, View.VISIBLE);
                setViewVisibility(mMusicNameAndSingerContainer, View.VISIBLE);
                setViewVisibility(mMusicOriginal, View.GONE);
                setViewVisibility(mSpaceView, View.GONE);
                setViewVisibility(mMusicLyricContainer, View.GONE);
                setViewVisibility(mLyricViewDrag, View.GONE);
                stopLyric();
                break;
        }
        QavsdkControl.getInstance().getMusicPlayController().setMusicMode(mode);
    }

    /**
     * The null check lets the mode switch run before initView has filled the fields.
     */
    private void setViewVisibility(View view, int visibility)
    {
        if (view != null)
        {
            view.setVisibility(visibility);
        }
    }

    public void setMusicNameAndSinger(String str)
    {
        if (mMusicNameAndSinger != null)
        {
            mMusicNameAndSinger.setText(str);
        }
    }

    /**
     * The value goes straight to the round progress bar without scaling or range checks.
     */
    public void updateMusicProgress(int value)
    {
        if (mRoundProgressBar != null)
        {
            mRoundProgressBar.setProgress(value);
        }
    }

    /**
     * 切换播放/暂停状态，并同步状态图标和歌词的播放。
     */
    public void toggleMusicPlayStatus()
    {
        // Read before the controller switches, so it is the state being left; the icon's selected
        // flag gets its inverse, the state being entered.
        boolean isPlay = isPlayingMusic();

        if (mMusicStatusIcon != null && mController != null)
        {
            // The status icon is shown only while the menu is expanded and hidden otherwise.
            if (mMusicMenu != null && mMusicMenu.getVisibility() == View.VISIBLE)
            {
                mMusicStatusIcon.setVisibility(View.VISIBLE);
                mMusicStatusIcon.setSelected(!isPlay);
            } else
            {
                mMusicStatusIcon.setVisibility(View.GONE);
            }
            // Lyrics stop when pausing and start when resuming, before the controller switches
            // playback. Nothing at all happens if the icon or controller is missing.
            if (isPlay)
            {
                stopLyric();
            } else
            {
                startLyric();
            }
            mController.switchPlayStatus();
        }
    }

    /**
     * Both lyric helpers do nothing if the SDK control or its music play controller is missing.
     */
    public void stopLyric()
    {
        if (mQavsdkControl != null && mQavsdkControl.getMusicPlayController() != null)
        {
            mQavsdkControl.getMusicPlayController().stopLyric();
        }
    }

    public void startLyric()
    {
        if (mQavsdkControl != null && mQavsdkControl.getMusicPlayController() != null)
        {
            mQavsdkControl.getMusicPlayController().startLyric();
        }
    }

    /**
     * Expanding shows the menu in place of the round background, starts the ten-second collapse
     * timer and starts the marquee only if the name text is visible; collapsing reverses the views
     * and stops the marquee, but leaves any pending timer in place.
     */
    public void toggleMusicMenu(boolean isShowMusicMenu)
    {
        if (isShowMusicMenu)
        {
            if (mMusicMenu != null)
            {
                mMusicMenu.setVisibility(View.VISIBLE);
            }
            if (mMusicRoundBg != null)
            {
                mMusicRoundBg.setVisibility(View.GONE);
            }
            setHideMenuRunnable(10000);
            if (mMusicNameAndSinger != null && mMusicNameAndSinger.getVisibility() == View.VISIBLE)
            {
                mMusicNameAndSinger.startMarqueeAnimation();
            }
        } else
        {
            if (mMusicMenu != null)
            {
                mMusicMenu.setVisibility(View.GONE);
            }
            if (mMusicRoundBg != null)
            {
                mMusicRoundBg.setVisibility(View.VISIBLE);
            }
            if (mMusicNameAndSinger != null)
            {
                mMusicNameAndSinger.stopMarqueeAnimation();
            }
        }
    }

    /**
     * Changes nothing unless both the lyric view and the lyric button exist; the button text then
     * names the action a tap would take.
     */
    public void toggleMusicLyricText(boolean isShowMusicLyric)
    {
        if (mLyricViewDrag != null)
        {
            if (mMusicLyric != null)
            {
                mLyricViewDrag.setVisibility(isShowMusicLyric ? View.VISIBLE : View.GONE);
                mMusicLyric.setText(isShowMusicLyric ? "关闭歌词" : "歌词");
            }
        }
    }

    /**
     * A true argument gives the label 原唱 and false gives 伴奏.
     */
    public void toggleObbOriText(boolean isObb)
    {
        if (mMusicOriginal != null)
        {
            mMusicOriginal.setText(isObb ? "原唱" : "伴奏");
        }
    }

    /**
     * Collapses the menu and hides the status icon; posted through mHandler by
     * setHideMenuRunnable.
     */
    Runnable hideMusicMenuRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            toggleMusicMenu(false);
            if (mMusicStatusIcon != null)
            {
                mMusicStatusIcon.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Removing before posting keeps at most one pending collapse on mHandler, so each call
     * restarts the countdown. Example: a tap at second 0 and another at second 8 collapse the menu
     * at second 18, not at second 10.
     */
    public void setHideMenuRunnable(int time)
    {
        if (mHandler != null && hideMusicMenuRunnable != null)
        {
            mHandler.removeCallbacks(hideMusicMenuRunnable);
            mHandler.postDelayed(hideMusicMenuRunnable, time);
        }
    }

    /**
     * Reports not playing when the SDK control or its play controller is absent.
     */
    public boolean isPlayingMusic()
    {
        QavsdkControl qavsdkControl = QavsdkControl.getInstance();
        if (qavsdkControl != null && qavsdkControl.getMusicPlayController() != null)
        {
            return qavsdkControl.getMusicPlayController().isPlayingMusic();
        }
        return false;
    }

    /**
     * Acts only while the controller is in mode 2 and the progress ring exists. On disconnect
     * while playing it pauses and sets the shared flag; on reconnect it resumes only when the flag
     * is set and nothing is playing. Example: playing, then disconnected, pauses and sets the
     * flag; the next connected call resumes and then clears it.
     */
    public void playMusicOnNetWorkState(boolean isConnected)
    {
        if (mController != null
                && mController.getMode() == 2)
        {
            if (mRoundProgressBar != null)
            {

                if (isConnected)
                {
                    if (!isPlayingMusic() && mIsPlayMusicOnRecoveryNetwork)
                    {
                        toggleCoverRotation();
                        toggleMusicPlayStatus();
                    }
                } else
                {
                    if (isPlayingMusic())
                    {
                        toggleCoverRotation();
                        toggleMusicPlayStatus();
                        mIsPlayMusicOnRecoveryNetwork = true;
                    }
                }
            }
        }
        // Clearing on every connected call, inside or outside mode 2, means a resume is tried only
        // on the first reconnect after the pause.
        if (isConnected)
        {
            mIsPlayMusicOnRecoveryNetwork = false;
        }
    }

    /**
     * True exactly when the lyric view exists and is visible.
     */
    public boolean isLauncherUsingMusic()
    {
        return mLyricViewDrag != null && mLyricViewDrag.getVisibility() == View.VISIBLE;
    }

    /**
     * A zero-delay post runs the collapse runnable on a later loop pass, and the menu is also
     * collapsed right away below; the post happens only if the menu was expanded.
     */
    public void clickFloatViewBlankArea()
    {
        if (mMusicMenu != null && mMusicMenu.getVisibility() == View.VISIBLE)
        {
            setHideMenuRunnable(0);
        }
        toggleMusicMenu(false);
        if (mMusicStatusIcon != null)
        {
            mMusicStatusIcon.setVisibility(View.GONE);
        }
    }

    public boolean isMenuVisible()
    {
        return mMusicMenu != null && mMusicMenu.getVisibility() == View.VISIBLE;
    }

    /**
     * Detaching the target stops the animator from holding the cover view; the lyric and cover
     * fields are cleared, so later calls reaching those views skip them or fail where they are not
     * null-checked.
     */
    public void onDestroy()
    {
        if (coverObjectAnimator != null)
        {
            coverObjectAnimator.setTarget(null);
            coverObjectAnimator = null;
        }
        mLyricViewDrag = null;
        mLiveMusicCover = null;
    }

    /**
     * The guide bubble is scheduled only if the shared-preference flag is still false and the
     * handler, controller and footer music switch exist. Text and delay come from remote
     * configuration with defaults, and a negative delay falls back to 60000 ms.
     */
    public void showMusicGuideTip()
    {
        boolean sholdShow = LiveVideoPreferenceManager.getLiveVideoGloBalSp("key_music_switch_guide_flag", false);
        if (!sholdShow && mHandler != null && mController != null
                && mFooter != null && mFooter.mHostMusicSwitch != null)
        {
            String showTip = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "showMusicGuideTip", "听首歌热闹下吧~");
            int showDelay = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "showMusicGuideTime", 60000);
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    LiveVideoUtil.showGuideBubble(mController.getShellActivity(), mFooter.mHostMusicSwitch, showTip, 0, 14, 5d, 10d, 5000);
                    // The flag is written only after the bubble has been shown, so a screen left
                    // before the delay ends schedules the tip again next time.
                    LiveVideoPreferenceManager.setLiveVideoGloBalSp("key_music_switch_guide_flag", true);
                    FLog.i("LiveVideoMusicView", "showMusicGuideTip");
                }
            }, showDelay < 0 ? 60000 : showDelay);
        }
    }

    public void setMusicRoundBgVisibility(int visibility)
    {
        if (mMusicRoundBg != null)
        {
            mMusicRoundBg.setVisibility(visibility);
        }
    }

    /**
     * Puts the panel into its collapsed starting state: the panel shown with the lyric view
     * hidden, the cover handed to the music service, the ring unclickable with progress 0, the
     * menu and status icon hidden and the round background shown.
     */
    public void initMusicAfterBar()
    {
        if (mMusicLayout != null && mLyricViewDrag != null)
        {
            mMusicLayout.setVisibility(View.VISIBLE);
            mLyricViewDrag.setVisibility(View.GONE);
        }
        if (mLiveMusicCover != null)
        {
            FenvoTecMusicService.getInstance().setCover(mLiveMusicCover);
        }
        if (mRoundProgressBar != null)
        {
            mRoundProgressBar.setClickable(false);
        }
        if (mMusicMenu != null)
        {
            mMusicMenu.setVisibility(View.GONE);
        }
        if (mMusicRoundBg != null)
        {
            mMusicRoundBg.setVisibility(View.VISIBLE);
        }
        if (mMusicStatusIcon != null)
        {
            mMusicStatusIcon.setVisibility(View.GONE);
        }
        if (mRoundProgressBar != null)
        {
            mRoundProgressBar.setProgress(0);
        }
    }

    public void setMusicLoadingViewVisibility(int visibility)
    {
        if (mLoadingView != null)
            mLoadingView.setVisibility(visibility);
    }

    public void setMusicLoadingPercent(int percent)
    {
        if (mLoadingView != null)
        {
            mLoadingView.setPercent(percent);
        }
    }

    /**
     * Expects both initView and initLyric to have run, since neither view is null-checked here.
     */
    public void handleMusicError()
    {
        mMusicLayout.setVisibility(View.GONE);
        mLyricViewDrag.setVisibility(View.GONE);
    }

    public boolean isRoundProgressAvailable()
    {
        return mRoundProgressBar != null;
    }

    /**
     * Expects initView and initLyric to have run and, for a first play, a non-null musicInfo.
     * Making the ring clickable here enables the tap handling set up in initView.
     */
    public void playMusic(boolean isReplay, MusicInfo musicInfo)
    {
        mRoundProgressBar.setClickable(true);
        if (!isReplay)
        {
            // The headset tip appears at most once per instance, because mMusicTipShowed is never
            // reset.
            boolean isHeadSet = QavsdkControl.getInstance().getHandfreeChecked();
            if (!isHeadSet && !mMusicTipShowed)
            {
                ToastUtils.show(1, mController.getShellActivity(), "戴上耳机声音效果更好");
                mMusicTipShowed = true;
            }

            if (musicInfo.isKgInfo())
            {
                toggleMusicLyricText(true);
            } else if (musicInfo.isFmSongInfo())
            {
                // The name and singer are joined with a hyphen; song A by singer B shows as A-B.
                setMusicNameAndSinger(musicInfo.mFmSongInfo.mSongName + "-" + musicInfo.mFmSongInfo.mSingerName);
            }
            // In music mode 1 the lyric view is shown even when the lyric button text was not
            // changed above.
            if (QavsdkControl.getInstance().getMusicPlayController().getMusicMode() == 1)
            {
                mLyricViewDrag.setVisibility(View.VISIBLE);
            }
        } else
        {
            // On a replay the accompaniment/original label is updated only when the controller
            // reports the accompaniment state; otherwise the text is left as it was.
            boolean currentIsObb = QavsdkControl.getInstance().getMusicPlayController().isObb();
            if (currentIsObb)
            {
                toggleObbOriText(currentIsObb);
            }
        }
        // Rotation starts from the saved angle on both first play and replay, so the cover
        // continues from where it stopped.
        startCoverRotation(mLiveMusicCover);
        isShowHeadsetTip = true;
    }
}
