/*
 * Builds and drives a touch overlay of player controls on top of a video: a top title bar, a
 * bottom control bar with play/pause, next, time labels, seek bar, definition and episode buttons,
 * an optional promo banner and screenshot button, and centred popups for volume and seek gestures.
 * Every view is created in code, sized with Utils.density and branched on Utils.getScreenType. It
 * is rebuilt by updateUI and startInit rather than toggled. One Handler, mHandler, sequences the
 * timed behaviour: a 5000 ms auto-hide, 1000 ms progress ticks, panel dismissal and banner
 * refreshes. User actions go out through UIControllerListener, which also supplies durations,
 * positions, titles, definitions and episodes. The expected call order is construction, then
 * startInit when playback begins, playTimer to start ticking, stopTimer at the end, and release to
 * drop queued messages.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.playerController;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.config.UIconfig.UIConfigSettings;
import com.tencent.qqlive.mediaplayer.utils.FileUtils;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils.DIRECTORY;
import com.tencent.qqlive.mediaplayer.uicontroller.DefinitionInfo;
import com.tencent.qqlive.mediaplayer.uicontroller.PowerView;
import com.tencent.qqlive.mediaplayer.uicontroller.PowerTextView;
import com.tencent.qqlive.mediaplayer.uicontroller.playerController.api.PlayerController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class MediaControllerView extends FrameLayout implements PlayerController
{

    /**
     * Last size handed to onSizeChanged, in pixels.
     */
    int width;
    int height;
    /**
     * Maximum music-stream volume, read once in the constructor from AudioManager.
     */
    int mMaxVolume;
    AudioManager mAudioManager;
    private static final int HORIZONTAL_MIN_DISTANCE = 10;
    private static final int VERTICAL_MIN_DISTANCE = 10;
    /**
     * Volume captured at each ACTION_DOWN, taken from AudioManager, or from the listener's
     * getDlnaVolume while mIsDlnaShowing is true, so a gesture has a baseline to start from.
     */
    int mDownVolume;

    /**
     * Value that onTouchEvent writes into state at the end of every gesture, so a later touch-up
     * does not repeat a seek.
     */
    public static final int DISABLE = -1;
    public static final int IDLE = 0;
    private static final String FILENAME = "MediaControllerView";
    private static final String TAG = "MediaPlayerMgr";
    /**
     * Delay in milliseconds between UPDATETIMER ticks, so the time label and seek bar refresh
     * about once a second.
     */
    private static final int UPDATE_TIMER_INTERVAL = 1000;

    ImageView dragTime;
    private ImageView gesture;
    private ImageView mBack;
    private TextView mBannarImage;
    LinearLayout mBannarLayout;
    private TextView mBannarText;
    private LinearLayout mControllerLayout;
    TextView mCurrentPlayTime;
    private TextView mCurrentPlayTimeAfter;
    private TextView mCurrentPlayTimeBefore;
    TextView mDanmu;
    private TextView mDefination;
    List<DefinitionInfo> mDefnInfoUIs;
    LinearLayout mDefnLayout;
    ImageView mDlna;
    private TextView mEpisode;
    private GridView mEspiGridView;
    LinearLayout mEspiLayout;
    private Animation mFadeInAnim;
    private Animation mFadeOutAnim;
    private ImageView mFullScreen;
    LinearLayout mGesturePlayLayout;
    protected int mMin;
    private ImageView mMore;
    private ImageView mNextButton;
    PlaySeekBar mPlaySeekBar;
    private PowerView mPower;
    private LinearLayout mPowerLayout;
    private TextView mProgeressView;
    private ProgressBar mProgressBar;
    private TextView mProgressTextView;
    private ImageView mScreenShotBtn;
    private LinearLayout mScreenShotLayout;
    protected int mSec;
    LinearLayout mShowMoreLayout;
    LinearLayout mStartLayout;
    ImageView mStartPauseButton;
    TextView mTimeView;
    private TextView mTitle;
    LinearLayout mTitleLayout;
    private TextView mTotleTime;
    LinearLayout mVoiceLayout;
    private VolumeReceiver mVolumeReceiver;
    /**
     * Playback state as seen by the overlay. It starts at PLAY_IDLE, becomes PLAY_START in
     * startInit, PLAY_END in stopTimer and PLAY_PAUSE in Adcomplete. createControllerUI uses it to
     * pick the play or pause icon and whether the seek bar starts disabled, and seekRel uses it to
     * refuse seeks.
     */
    VideoState mVideoState = VideoState.PLAY_IDLE;
    /**
     * Whether the bottom bar is meant to be showing. createBannarUI reads it to decide if the
     * banner must sit above the bar or at the bottom edge.
     */
    boolean mIsShowController = true;
    /**
     * When true, createControllerUI builds a large centred play button in mStartLayout instead of
     * adding the inline play/pause and next buttons to the bar. It is cleared by the constructor,
     * by updateView and by the large button's own click.
     */
    boolean mIsBeforeStart = false;
    /**
     * Banner mode, set by getBannarState and updateBANNARDownload. createBannarUI builds a
     * different layout for each value.
     */
    BannarState mBannarState = BannarState.NODOWNLOAD;
    boolean mHaveBannar = true;
    private boolean mHaveScreenShot = false;
    /**
     * Chooses between the two banner captions in createBannarUI.
     */
    private Boolean mIsLimit = false;
    /**
     * When true, the cast button and banner are hidden and touch-down reads the volume from the
     * listener instead of the device stream.
     */
    Boolean mIsDlnaShowing = false;
    /**
     * Set while a gesture seek popup is on screen. UPDATETIMER skips label and progress writes
     * then, so the dragged position is not overwritten. onTouchEvent clears it on touch-up.
     */
    boolean mSeekState = false;
    /**
     * True while a definition, episode or more panel is open. The time labels' click handlers then
     * re-show the controller instead of hiding it, and dealview clears the flag.
     */
    boolean mFixController = false;

    /**
     * Attached to the title bar, the control bar and the episode panel, so a tap inside them
     * pushes the 5 s auto-hide back instead of letting the bar vanish mid-interaction.
     */
    View.OnClickListener mLisTodo = new OnClickListener() {

        @Override
        public void onClick(View v) {
            resetMessage(HIDE_CONTROLLER, 5000);
        }
    };

    /**
     * Tapping the definition panel's background closes every panel and restores the normal
     * controller through dealview.
     */
    View.OnClickListener mDefnLayoutClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            dealview();
        }
    };

    /**
     * Tapping the more panel's background dismisses it the same way as the definition panel.
     */
    View.OnClickListener mShowMoreClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            dealview();
        }
    };

    /**
     * Id of the definition that matched curDefn the last time defnListShow or upDateDefn built the
     * list.
     */
    String mCurrentDefn = null;

    /**
     * Seek bar progress runs from 0 to 1000, set by setMax(1000) in createControllerUI, so a drag
     * is a per-mille fraction of the total duration.
     */
    SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // mIsSeeking makes UPDATETIMER skip setProgress while the finger is down. The pending
            // hide is removed so the bar cannot disappear during a drag.
            mIsSeeking = true;
            mHandler.removeMessages(HIDE_CONTROLLER);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mIsSeeking = false;
            if (mPlayListener != null) {
                // Per-mille to milliseconds: with a total of 600000 ms and progress 250, this
                // seeks to 600000*250/1000 = 150000 ms.
                mPlayListener.seekPlayOnClick(
                        (int) (mPlayListener.getTotlePlayTime() * seekBar.getProgress() / 1000));
            }
            // Restarts the 5 s auto-hide once the drag ends, matching the removal in
            // onStartTrackingTouch.
            mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
        }
    };

    /**
     * Set by the PRELOAD message and cleared again in startInit.
     */
    boolean mIsPreLoad = false;
    protected boolean mIsSeeking = false;
    /**
     * While true, stopTimer stops ticking but keeps the labels, progress and icon as they are.
     * startInit clears it.
     */
    boolean mIsChangeDefn = false;
    /**
     * Cached total duration in milliseconds. It is reused when the control bar is rebuilt and is
     * the divisor for UPDATETIMER's progress, which is skipped while it is 0.
     */
    int mLastTotleTime = 0;

    View.OnClickListener mFullScreenLis = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mPlayListener != null) {
                mPlayListener.fullScreenButtonClick();
            }
        }
    };

    /**
     * 0 until the first onSizeChanged, which only sets it to 1. Every later size change posts a
     * rebuild.
     */
    private int mChangeState = 0;
    /**
     * False when the constructor sees screen type 1, true otherwise. preparedDanmu shows the danmu
     * button only when this is true.
     */
    boolean mIsfullScreen = false;
    /**
     * When true, onMeasure deletes the downloaded package file once getBannarState reports
     * INSTALLED.
     */
    boolean mIsNeedDelete = false;
    /**
     * Set by a banner tap. Each onMeasure then re-queries the banner state until it differs from
     * the previous one, rebuilds the banner, and clears the flag.
     */
    boolean mIsNeedUpdate = false;

    /**
     * Opens the definition panel and pins the controller (mFixController, with the hide
     * cancelled). DEALVIEW fires after 5 s to close it if the user does nothing.
     */
    View.OnClickListener mDefnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mDefnLayout != null) {
                mDefnLayout.setVisibility(View.VISIBLE);
                mFixController = true;
                mHandler.removeMessages(HIDE_CONTROLLER);
                mHandler.sendEmptyMessageDelayed(DEALVIEW, 5000);
            }
        }
    };

    /**
     * Same pinning and 5 s DEALVIEW timeout as the definition button, for the episode grid.
     */
    View.OnClickListener mespiClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mEspiLayout != null) {
                mEspiLayout.setVisibility(View.VISIBLE);
                mFixController = true;
                mHandler.removeMessages(HIDE_CONTROLLER);
                mHandler.sendEmptyMessageDelayed(DEALVIEW, 5000);
            }
        }
    };

    View.OnClickListener mBackListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mPlayListener != null) {
                mPlayListener.onBackPressed();
            }
        }
    };

    boolean mIsBullet = false;

    /**
     * Toggles mIsBullet and swaps the text colour and background between on and off. It then
     * starts or stops danmu through the listener. createTitleUI reads mIsBullet, so a rebuilt
     * title bar keeps the chosen look.
     */
    View.OnClickListener mDanmuListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            mIsBullet = !mIsBullet;
            if (mIsBullet) {
                mDanmu.setTextColor(Color.rgb(255, 112, 0));
                mDanmu.setBackgroundDrawable(Utils.loadDrawable(
                        "fullplayer_danmu_on.png", DIRECTORY.CONTROLLERBASE,
                        mContext, Utils.density / 2));
                if (mPlayListener != null) {
                    mPlayListener.startDanmu();
                }
            } else {
                mDanmu.setTextColor(-1);
                mDanmu.setBackgroundDrawable(Utils.loadDrawable(
                        "fullplayer_danmu_off.png", DIRECTORY.CONTROLLERBASE,
                        mContext, Utils.density / 2));
                if (mPlayListener != null) {
                    mPlayListener.stopDanmu();
                }
            }
        }
    };

    View.OnClickListener mDlnaListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mPlayListener != null) {
                mPlayListener.dlnaButtonClick();
            }
        }
    };

    View.OnClickListener mShowMoreListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            showMore();
        }
    };

    /**
     * Sets mIsNeedUpdate before notifying the listener, so the next measure pass can notice an
     * install or download that the click caused and redraw the banner.
     */
    View.OnClickListener mDownloadOrLauch = new OnClickListener() {

        @Override
        public void onClick(View v) {
            mIsNeedUpdate = true;
            if (mPlayListener != null) {
                mPlayListener.bannarClick();
            }
        }
    };

    /**
     * Its runnable only posts UPDATE_BANNAR, so the banner rebuild itself runs on mHandler's
     * thread, not on this thread.
     */
    Thread mDownloadThread = new Thread(new Runnable() {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(UPDATE_BANNAR);
        }
    });

    /**
     * Hides the episode grid and passes the tapped grid position to the listener as the episode
     * index.
     */
    AdapterView.OnItemClickListener mespiItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mEspiLayout.setVisibility(View.GONE);
            if (mPlayListener != null) {
                mPlayListener.episodeItemClick(position);
            }
        }
    };

    /**
     * Gesture mode checked on touch-up: only PLAY_EVENT commits mNewPosition as a seek. It is
     * reset to DISABLE after every gesture.
     */
    int state = -1;
    /**
     * Seek target in milliseconds, computed and clamped by seekRel. It is sent on touch-up or by
     * the PLAY_EVENT message.
     */
    private long mNewPosition = 0L;
    /**
     * Cleared by preparedDanmu(false), which keeps the danmu button hidden in later title
     * rebuilds, and set again by preparedDanmu(true).
     */
    private boolean mIsHaveDanmu = true;
    boolean isTouchController = false;
    Context mContext;
    UIControllerListener mPlayListener;
    private UIConfigSettings mConfig;
    private GestureDetector mGestureDetector;

    /**
     * Order matters here. Banner state is read before any banner is built, and the seek bar stays
     * disabled until startInit enables it. The volume and seek popups are added after the bars, so
     * later-added children draw above them.
     */
    public MediaControllerView(Context context, UIControllerListener listener,
            Boolean isLimit, Boolean mIsDlna) {
        super(context);
        mContext = context;
        mPlayListener = listener;
        mConfig = UIconfig.uiSettings;
        mHaveBannar = mConfig.showBannar;
        mHaveScreenShot = mConfig.showScreenShot;
        mIsLimit = isLimit;
        mIsBeforeStart = false;
        // Must run before createControllerUI and createBannarUI, because the banner layout depends
        // on mBannarState.
        getBannarState();
        createControllerUI();
        if(mPlaySeekBar != null){
        	mPlaySeekBar.setEnabled(false);
        }
        createTitleUI();
        if (mHaveBannar) {
            createBannarUI();
        }
        if (mHaveScreenShot) {
            createCaptureUI();
        }
        // Screen type 1 is treated as the non-full-screen layout throughout this class: smaller
        // sizes, fewer title widgets, and no definition or episode buttons.
        if (Utils.getScreenType(mContext) == 1) {
            mIsfullScreen = false;
        } else {
            mIsfullScreen = true;
        }
        mGestureDetector = new GestureDetector(mContext, new GestureListener());
        mAudioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        // Read once, so a later change to the stream's range is not seen by this view.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        VoiceGestureUI();
        ProgressUI();
        mChangeState = 0;
        // An empty click listener makes the frame clickable. super.onTouchEvent then returns true
        // for ACTION_DOWN, so MOVE and UP keep arriving for pinch, gesture and seek-commit
        // handling.
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

    }

    /**
     * Rebuilds the control bar, banner and screenshot button after updateUI has removed the old
     * ones; the title bar is handled separately. The auto-hide is restarted only if the new bar is
     * visible.
     */
    private void createUI() {

        createControllerUI();
        mIsShowController = true;
        if (mHaveBannar) {
            createBannarUI();
        }
        if (mHaveScreenShot) {
            createCaptureUI();
        }
        if (mControllerLayout.getVisibility() == View.VISIBLE) {
            mHandler.removeMessages(HIDE_CONTROLLER);
            mHandler.removeMessages(HIDE_BANNAR);
            mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
        } else {
            if (mHaveBannar) {
                mHandler.removeMessages(HIDE_BANNAR);
            }
        }
    }

    /**
     * Adds a 79 x 60 dp screenshot button at the right edge. In screen type 1 it is hidden and its
     * click removed. hideController and showController toggle it only in screen type 2.
     */
    private void createCaptureUI() {
        mScreenShotLayout = new LinearLayout(mContext);
        mScreenShotLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mScreenShotBtn = new ImageView(mContext);

        mScreenShotBtn.setImageDrawable(Utils.loadDrawable("screen_shot.png",
                DIRECTORY.CONTROLLERBASE, mContext, Utils.density / 2));

        FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(
                (int) (79 * Utils.density), (int) (60 * Utils.density));

        mScreenShotBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPlayListener != null) {
                    mPlayListener.screenShot();
                }
            }
        });
        mScreenShotLayout.addView(mScreenShotBtn, LP);
        addView(mScreenShotLayout); 
        // After this check the button stays visible only outside screen type 1.
        if (Utils.getScreenType(mContext) == 1) {
            mScreenShotLayout.setVisibility(View.GONE);
            mScreenShotBtn.setOnClickListener(null);
        } 

    }

    /**
     * Builds the top bar left to right: back, title, danmu, cast, more and power. The bar's height
     * comes from getCurrentHeigth, and dealTitleView(true) at the end applies the per-screen
     * visibility rules.
     */
    private void createTitleUI() {
        mTitleLayout = new ControllerLayout(mContext);
        mTitleLayout.setGravity(Gravity.TOP);
        mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (Utils.getScreenType(mContext) != 1) {
            mTitleLayout.setBackgroundDrawable(Utils.loadDrawable(
                    "fullplayer_mask_top.9.png", DIRECTORY.CONTROLLERBASE,
                    mContext, Utils.density / 2));
        }

        mTitleLayout.setOnClickListener(mLisTodo);

        mBack = new ImageView(mContext);
        mBack.setPadding((int) (16 * Utils.density), 0, 0, 0);
        mBack.setImageDrawable(setbg("ic_back_bg_player.png",
                "ic_back_bg_player_s.png", DIRECTORY.COMMON));

        LinearLayout.LayoutParams BL = new LinearLayout.LayoutParams(-2, -1);
        mBack.setScaleType(ScaleType.CENTER);
        mTitleLayout.addView(mBack, BL);

        mBack.setVisibility(View.VISIBLE);

        mBack.setOnClickListener(mBackListener);

        mTitle = new TextView(mContext);
        // The title falls back to empty text when the listener, its video info or the title is
        // null.
        if ((mPlayListener != null) && (mPlayListener.getVideoInfoUI() != null)
                && (mPlayListener.getVideoInfoUI().getTitle() != null)) {
            mTitle.setText(mPlayListener.getVideoInfoUI().getTitle());
        } else {
            mTitle.setText("");
        }

        if (Utils.getScreenType(mContext) == 1) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        mTitle.setTextColor(-1);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TruncateAt.END);
        mTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Weight 0.5 lets the title take the leftover width, and setEllipsize(END) cuts long
        // titles instead of pushing the icons off the bar.
        LinearLayout.LayoutParams TL = new LinearLayout.LayoutParams(-2, -1,
                (float) 0.5);
        // A tap on the title acts as a second back button.
        mTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPlayListener != null) {
                    mPlayListener.onBackPressed();
                }
            }
        });

        mTitleLayout.addView(mTitle, TL);

        mDanmu = new TextView(mContext);
        LinearLayout.LayoutParams DL = new LinearLayout.LayoutParams(-2, -2);
        DL.leftMargin = (int) (12 * Utils.density);
        DL.rightMargin = (int) (12 * Utils.density);
        DL.gravity = Gravity.CENTER;
        mDanmu.setGravity(Gravity.CENTER);
        mDanmu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if (!mIsBullet) {
            mDanmu.setTextColor(-1);
            mDanmu.setBackgroundDrawable(Utils.loadDrawable(
                    "fullplayer_danmu_off.png", DIRECTORY.CONTROLLERBASE,
                    mContext, Utils.density / 2));
        } else {
            mDanmu.setTextColor(Color.rgb(255, 112, 0));
            mDanmu.setBackgroundDrawable(Utils.loadDrawable(
                    "fullplayer_danmu_on.png", DIRECTORY.CONTROLLERBASE,
                    mContext, Utils.density / 2));
        }

        mTitleLayout.addView(mDanmu, DL);
        mDanmu.setOnClickListener(mDanmuListener);
        // The danmu button needs all three conditions: the config switch, mIsHaveDanmu and
        // UIconfig.danmuSupported.
        if (mConfig != null && mConfig.showDanmu && mIsHaveDanmu && UIconfig.danmuSupported) {
            mDanmu.setVisibility(View.VISIBLE);
        } else {
            mDanmu.setVisibility(View.GONE);
        }

        // 投屏
        int ppp = (int) (12 * Utils.density);
        int mmm = (int) (12 * Utils.density);
        mDlna = new ImageView(mContext);
        mDlna.setScaleType(ScaleType.CENTER);
        mDlna.setImageDrawable(setbgWithScale("icon_tv_small.png", "icon_tv_small.png", DIRECTORY.DLNA, 2f/3f,  2f/3f));
        mDlna.setPadding(ppp, 0, mmm, 0);

        LinearLayout.LayoutParams DLNA = new LinearLayout.LayoutParams(-2, -1);
        mTitleLayout.addView(mDlna, DLNA);
        mDlna.setOnClickListener(mDlnaListener);

        if (!mConfig.showDlna) {
            mDlna.setVisibility(View.GONE);
        }

        // This later check decides the final cast-button visibility: shown only when casting is
        // not active and config allows it.
        if (!mIsDlnaShowing && ((mConfig == null) || (mConfig != null && mConfig.showDlna))) {
            mDlna.setVisibility(View.VISIBLE);
        } else {
            mDlna.setVisibility(View.GONE);
        }
        
        // 更多
        mMore = new ImageView(mContext);
        mMore.setScaleType(ScaleType.CENTER);
        mMore.setImageDrawable(setbgWithScale("icon_more_white.png",
                "icon_more_white.png", DIRECTORY.COMMON, 2f/3f,  2f/3f));
        mMore.setPadding(ppp, 0, mmm, 0);
        LinearLayout.LayoutParams MORE = new LinearLayout.LayoutParams(-2, -1);
        // Unlike dealTitleView, the listener is kept here, so a hidden more button keeps its click
        // handler.
        if(mConfig != null && !mConfig.showMore) {
        	mMore.setVisibility(View.GONE);
        }
        mTitleLayout.addView(mMore, MORE);
        mMore.setOnClickListener(mShowMoreListener);
        // 电量
        mPowerLayout = new LinearLayout(mContext);
        mPowerLayout.setGravity(Gravity.CENTER);
        mPowerLayout.setOrientation(LinearLayout.VERTICAL);
        mPower = new PowerView(mContext);
        mPower.setScaleType(ScaleType.CENTER);
        LinearLayout.LayoutParams PowerL = new LinearLayout.LayoutParams(-2,
                -2, (float) 0.5);
        mPowerLayout.setGravity(Gravity.CENTER);
        mPowerLayout.addView(mPower, PowerL);

        LinearLayout.LayoutParams PowerTL = new LinearLayout.LayoutParams(-2,
                -2, (float) 0.5);

        PowerTextView powerText = new PowerTextView(mContext);
        powerText.setGravity(Gravity.CENTER);
        powerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        powerText.setTextColor(Color.rgb(255, 255, 255));
        // Tapping the battery area forwards to the listener's sendPower.
        mPowerLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mPlayListener != null) {
                    mPlayListener.sendPower();
                }
            }
        });
        mPowerLayout.addView(powerText, PowerTL);
        LinearLayout.LayoutParams PL = new LinearLayout.LayoutParams(-2, -2);
        PL.leftMargin = (int) (12 * Utils.density);
        PL.rightMargin = (int) (16 * Utils.density);
        PL.gravity = Gravity.CENTER;
        mTitleLayout.addView(mPowerLayout, PL);

        // Full width, with height from getCurrentHeigth, pinned to the top of the frame.
        LayoutParams tit = new FrameLayout.LayoutParams(-1,
                getCurrentHeigth());
        tit.gravity = Gravity.TOP;
        addView(mTitleLayout, tit);
        dealTitleView(true);

    }

    /**
     * Applies title-bar rules. In screen type 1 the bar stays visible with at most the back button
     * and a transparent background, whatever isIn is. Otherwise isIn refreshes the title text and
     * widget visibility and slides the bar in from 110 px above. isIn false slides it 110 px up
     * over 100 ms.
     */
    private void dealTitleView(boolean isIn) {
        if (Utils.getScreenType(mContext) == 1) {
            mTitleLayout.setVisibility(View.VISIBLE);
            // With showBackInSmallScreen off, the back button keeps its space (INVISIBLE) but
            // loses its listener, so the empty area does nothing.
            if (mConfig != null && !mConfig.showBackInSmallScreen) {
                mBack.setVisibility(View.INVISIBLE);
                mBack.setOnClickListener(null);
            } else {
                mBack.setVisibility(View.VISIBLE);
            }
            mTitle.setVisibility(View.INVISIBLE);
            mDanmu.setVisibility(View.GONE);
            mMore.setVisibility(View.GONE);
            mPowerLayout.setVisibility(View.GONE);
            mTitleLayout.setBackgroundColor(Color.TRANSPARENT);

        } else if (isIn) {

            if (mConfig != null && !mConfig.showBackInFullScreen) {
                mBack.setVisibility(View.INVISIBLE);
                mBack.setOnClickListener(null);
            } else {
                mBack.setVisibility(View.VISIBLE);
            }
            if ((mPlayListener != null)
                    && (mPlayListener.getVideoInfoUI() != null)
                    && (mPlayListener.getVideoInfoUI().getTitle() != null)) {
                mTitle.setText(mPlayListener.getVideoInfoUI().getTitle());
            } else {
                mTitle.setText("");
            }
            mTitle.setVisibility(View.VISIBLE);
            if (mConfig != null && mConfig.showDanmu && mIsHaveDanmu && UIconfig.danmuSupported) {
                mDanmu.setVisibility(View.VISIBLE);
            } else {
                mDanmu.setVisibility(View.GONE);
            }
            if (mConfig != null && !mConfig.showMore) {
                mMore.setVisibility(View.GONE);
                mMore.setOnClickListener(null);
            } else {
                mMore.setVisibility(View.VISIBLE);
            }
            mPowerLayout.setVisibility(View.VISIBLE);
            // The slide-in plays only when the bar was not already visible, so repeated
            // showController calls do not replay it.
            if (mTitleLayout.getVisibility() != VISIBLE) {
                mFadeInAnim = new TranslateAnimation(
                        Animation.ABSOLUTE,
                        0.0f,
                        Animation.ABSOLUTE,
                        0.0f,
                        Animation.ABSOLUTE,
                        -110,
                        Animation.ABSOLUTE,
                        0.0f);
                mFadeInAnim.reset();
                mFadeInAnim.setDuration(100);
                mTitleLayout.setVisibility(View.VISIBLE);
                mTitleLayout.setAnimation(mFadeInAnim);
                mFadeInAnim.startNow();
            }
        } else {
            mFadeOutAnim = new TranslateAnimation(
                    Animation.ABSOLUTE,
                    0.0f,
                    Animation.ABSOLUTE,
                    0.0f,
                    Animation.ABSOLUTE,
                    0.0f,
                    Animation.ABSOLUTE,
                    -110);
            mFadeOutAnim.reset();
            mFadeOutAnim.setDuration(100);
            mFadeOutAnim.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
            mTitleLayout.setAnimation(mFadeOutAnim);
            mFadeOutAnim.startNow();

        }

    }

    /**
     * Builds a selector from two images. StateListDrawable uses the first state set that matches,
     * so pressed and focused entries have to come before the plain ENABLED and EMPTY ones. The
     * scale is density*2/5 in screen type 1 and density*9/20 otherwise; at density 3 that is 1.2
     * or 1.35.
     */
    public StateListDrawable setbg(String normalName, String unSelName,
            DIRECTORY path) {
        StateListDrawable bg = new StateListDrawable();
        float density = Utils.density;

        float rate = 1.f;

        if (Utils.getScreenType(mContext) == 1) {

            rate = density * 2 / 5;

        } else {
            rate = density * 9 / 20;
        }

        // unSelName serves as both the pressed and the focused image; normalName is the resting
        // image.
        Drawable unPressed = Utils.loadDrawable(normalName, path, mContext,
                rate);
        Drawable focused = Utils
                .loadDrawable(unSelName, path, mContext, rate);
        Drawable pressed = Utils
                .loadDrawable(unSelName, path, mContext, rate);

        bg.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
        bg.addState(View.ENABLED_FOCUSED_STATE_SET, focused);
        bg.addState(View.ENABLED_STATE_SET, unPressed);
        bg.addState(View.FOCUSED_STATE_SET, focused);
        bg.addState(View.EMPTY_STATE_SET, unPressed);
        return bg;
    }
    
    /**
     * Same selector as setbg, but the caller gives the scale: scaleHor for screen type 1 and
     * scaleVert otherwise. With 2f/3f at density 3, both give a rate of 2.
     */
    public StateListDrawable setbgWithScale(String normalName, String unSelName,
            DIRECTORY path, float scaleHor, float scaleVert) {
        StateListDrawable bg = new StateListDrawable();
        float density = Utils.density;

        float rate = 1.f;

        if (Utils.getScreenType(mContext) == 1) {

            rate = density * scaleHor;

        } else {
            rate = density * scaleVert;
        }

        Drawable unPressed = Utils.loadDrawable(normalName, path, mContext,
                rate);
        Drawable focused = Utils
                .loadDrawable(unSelName, path, mContext, rate);
        Drawable pressed = Utils
                .loadDrawable(unSelName, path, mContext, rate);

        bg.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
        bg.addState(View.ENABLED_FOCUSED_STATE_SET, focused);
        bg.addState(View.ENABLED_STATE_SET, unPressed);
        bg.addState(View.FOCUSED_STATE_SET, focused);
        bg.addState(View.EMPTY_STATE_SET, unPressed);
        return bg;
    }

    /**
     * Builds the bottom bar: play/pause, next, current time, total time, seek bar, trailing time,
     * full-screen, definition and episode, in that order. It reads mVideoState, mIsBeforeStart,
     * mLastTotleTime and the listener to choose icons, texts and visibility, then adds the bar at
     * the bottom.
     */
    private void createControllerUI() {

        mControllerLayout = new ControllerLayout(mContext);
        mControllerLayout.setGravity(Gravity.BOTTOM);
        mControllerLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (Utils.getScreenType(mContext) != 1) {
            mControllerLayout.setBackgroundDrawable(Utils.loadDrawable(
                    "fullplayer_mask_bottom.9.png", DIRECTORY.CONTROLLERBASE,
                    mContext, Utils.density / 2));
        }

        mControllerLayout.setOnClickListener(mLisTodo);

        mStartPauseButton = new ImageView(mContext);
        // The icon reflects mVideoState when the bar is rebuilt: pause while PLAY_START, play in
        // every other state.
        if (mVideoState == VideoState.PLAY_START) {
            mStartPauseButton.setImageDrawable(Utils.loadDrawable(
                    "miniplayer_bottom_pause.png", DIRECTORY.CONTROLLERBASE,
                    mContext, Utils.density / 2));


        } else {
            mStartPauseButton.setImageDrawable(Utils.loadDrawable(
                    "miniplayer_bottom_play.png", DIRECTORY.CONTROLLERBASE,
                    mContext, Utils.density / 2));
        }

        // Left and right padding differ per screen type: 12/12 dp in type 1, 22.5/6 dp otherwise.
        int pp,m;
        if (Utils.getScreenType(mContext) == 1) {
        	pp=(int) (12 * Utils.density);
        	m=(int) (12 * Utils.density);
		} else {
			pp=(int) (22.5* Utils.density);
			m=(int) (6 * Utils.density);
		}
        mStartPauseButton.setPadding(pp, 0, m, 0);
        LinearLayout.LayoutParams PP = new LinearLayout.LayoutParams(-2, -1);
        mStartPauseButton.setScaleType(ScaleType.CENTER);

        mStartPauseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPlayListener != null) {
                    mPlayListener.StartOrPauseButtonClick();
                }
            }
        });
        // Before playback starts, the inline button is not added. A frame-filling mStartLayout
        // with one large play button is added instead, and its click removes that layout, clears
        // mIsBeforeStart and starts playback.
        if (!mIsBeforeStart) {
            mControllerLayout.addView(mStartPauseButton, PP);
        } else {
            mStartLayout = new ControllerLayout(mContext);
            float wwwq = Utils.density;
            float dss = 1;
            // Scale of the large play image: density*2/5 in screen type 1, density*2/3 otherwise.
            if (Utils.getScreenType(mContext) == 1) {

                dss = wwwq * 2 / 5;

            } else {

                dss = wwwq * 2 / 3;
            }
            ImageView qqq = new ImageView(mContext);
            qqq.setBackgroundDrawable(Utils.loadDrawable(
                    "miniplayer_button_play.png", DIRECTORY.CONTROLLERBASE,
                    mContext, dss));
            qqq.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mIsBeforeStart = false;
                    removeView(mStartLayout);
                    if (mPlayListener != null) {
                        mPlayListener.StartOrPauseButtonClick();
                    }
                }
            });
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(-1, -1);
            mStartLayout.setGravity(Gravity.CENTER);
            mStartLayout.setPadding(0, 0, 0, (int) (10 * Utils.density));
            mStartLayout.addView(qqq);
            addView(mStartLayout, ll);
        }

        mNextButton = new ImageView(mContext);
        mNextButton.setImageDrawable(setbgWithScale("control_icon_next_n.png",
                "control_icon_next_s.png", DIRECTORY.CONTROLLERBASE, 0.5f, 0.5f));
        LinearLayout.LayoutParams NB = new LinearLayout.LayoutParams(-2, -1); 
        mNextButton.setScaleType(ScaleType.CENTER);
        mNextButton.setPadding((int) (16 * Utils.density), 0, (int) (16 * Utils.density), 0);
        // The next button joins the bar only after start, though its listener is set either way.
        if (!mIsBeforeStart) {
            mControllerLayout.addView(mNextButton, NB);
        }
        mNextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mPlayListener != null) {
                    mPlayListener.nextButtonClick();
                }
            }
        });
        // Next is hidden when episodes are disabled in config, in screen type 1, when the listener
        // has no episode info, or on the last episode.
        if ((mConfig != null && !mConfig.showEpisode) || Utils.getScreenType(mContext) == 1
                || (mPlayListener != null && mPlayListener.getEpisodeInfo() == null)
                || mPlayListener.getEpisodeInfo().isLastEpisode()) {
            mNextButton.setVisibility(View.GONE);
        }

        mCurrentPlayTime = new TextView(mContext);
        LinearLayout.LayoutParams CL = new LinearLayout.LayoutParams(-2, -1);
        mCurrentPlayTime.setGravity(Gravity.CENTER);

        mCurrentPlayTime.setText("00:00");

        mCurrentPlayTime.setTextColor(Color.rgb(255, 255, 255));

        // Extra left padding replaces the spacing the missing play button would have given.
        if (mIsBeforeStart) {
            int aa = (int) (12 * Utils.density);
            mCurrentPlayTime.setPadding(aa, 0, 0, 0);
        }
        // While a panel pins the controller, a tap on the time shows the bar again; otherwise the
        // tap hides it.
        mCurrentPlayTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFixController) {
                    showController();
                } else {
                    hideController();
                }
            }
        });
        mControllerLayout.addView(mCurrentPlayTime, CL);
        if (Utils.getScreenType(mContext) == 2) {
        	mCurrentPlayTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
        	mCurrentPlayTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        }

        mTotleTime = new TextView(mContext);
        LinearLayout.LayoutParams TT = new LinearLayout.LayoutParams(-2, -1);
        mTotleTime.setGravity(Gravity.CENTER);
        // Total-time source, in order: cached mLastTotleTime, then the listener's total in
        // milliseconds, then the video info duration in seconds times 1000, and last a 00:00
        // placeholder, with a leading slash outside screen type 2.
        if (mLastTotleTime != 0) {
            setTotalTime(mLastTotleTime);
        } else {
            long totleLong = 0;
            if (mPlayListener != null) {
                totleLong = mPlayListener.getTotlePlayTime();
            }

            if (totleLong != 0) {
                setTotalTime((int) totleLong);
            } else if ((mPlayListener != null)
                    && (mPlayListener.getVideoInfoUI() != null)
                    && (mPlayListener.getVideoInfoUI().getDuration() != 0)) {
                setTotalTime((mPlayListener.getVideoInfoUI().getDuration() * 1000));
            } else {
                if (Utils.getScreenType(mContext) == 2) {
                    mTotleTime.setText("00:00");
                } else {
                    mTotleTime.setText("/00:00");
                }
            }
        }
        if (Utils.getScreenType(mContext) == 2) {
        	mTotleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        } else {
        	mTotleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        }

        // In screen type 2 after start, this label is hidden and mCurrentPlayTimeAfter shows the
        // total to the right of the seek bar instead.
        if (Utils.getScreenType(mContext) == 2
                && !mIsBeforeStart) {
            mTotleTime.setVisibility(View.GONE);
        }

        mTotleTime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mFixController) {
                    showController();
                } else {
                    hideController();
                }
            }
        });

        mTotleTime.setTextColor(Color.rgb(255, 255, 255));

        mControllerLayout.addView(mTotleTime, TT);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        mIsSeeking = false;
        mPlaySeekBar = new PlaySeekBar(mContext);
        // A bar rebuilt while idle starts disabled and unclickable. startInit enables it.
        if (mVideoState == VideoState.PLAY_IDLE){
        	mPlaySeekBar.setEnabled(false);
        	mPlaySeekBar.setClickable(false);
        }	
        int endSpace,startSpace;
        if (Utils.getScreenType(mContext) == 1) {
        	startSpace=(int) (15 * Utils.density);
        	endSpace=(int) (15 * Utils.density);
		} else {
			startSpace=(int) (20 * Utils.density);
			endSpace=(int) (20 * Utils.density);
		}
        mPlaySeekBar.setPadding(startSpace, 0, endSpace, 0);
        LinearLayout.LayoutParams PlaySeekBarLL = new LinearLayout.LayoutParams(
                -2, -2, (float) 1.0);

        mPlaySeekBar.setMinimumHeight((int) (300 * Utils.density));
        mPlaySeekBar.setMinimumWidth((int) (300 * Utils.density));
        mPlaySeekBar.setIndeterminate(false);
        // Each layer of the platform seek bar drawable is swapped by id: progress becomes a
        // left-anchored ClipDrawable whose level is copied from the old layer, so the visible fill
        // stays the same. Background and secondary progress get a track image.
        LayerDrawable layers = (LayerDrawable) mPlaySeekBar
                .getProgressDrawable();
        // Ids outside the three handled cases leave a null slot in this array.
        Drawable[] drawables = new Drawable[layers.getNumberOfLayers()];
        for (int i = 0; i < layers.getNumberOfLayers(); i++) {
            switch (layers.getId(i)) {
                case android.R.id.progress:
                    // clippable progress
                    Drawable realDraw = layers.getDrawable(i);
                    ClipDrawable drawable = new ClipDrawable(Utils.loadDrawable(
                            "progress_bg04.9.png",
                            DIRECTORY.CONTROLLERBASE,
                            mContext, (Utils.density) * 3 / 2),
                            Gravity.LEFT, ClipDrawable.HORIZONTAL);
                    drawable.setLevel(realDraw.getLevel());
                    drawables[i] = drawable;
                    break;
                case android.R.id.background:
                    drawables[i] = Utils
                            .loadDrawable("setting_bright_seekbar_background_1.9.png",
                                    DIRECTORY.COMMON, mContext,
                                    (Utils.density) * 3 / 2);
                    break;
                case android.R.id.secondaryProgress:
                    drawables[i] = Utils
                            .loadDrawable("setting_bright_seekbar_background_1.9.png",
                                    DIRECTORY.COMMON, mContext,
                                    Utils.density * 3 / 2);
                    break;
            }
        }
        LayerDrawable layer = new LayerDrawable(drawables);

        mPlaySeekBar.setProgressDrawable(layer);

        mPlaySeekBar.setFocusable(true);

        // Thumb scale: density*9/20 in screen type 1, density/2 otherwise. At density 2 that is
        // 0.9 or 1.0.
        float vvv = Utils.density;

        float fff = 1;

        if (Utils.getScreenType(mContext) == 1) {

            fff = vvv * 9 / 20;

        } else {

        	fff = vvv / 2;
        }

        Drawable drawable0 = Utils.loadDrawable("player_thumb_ani1.png", DIRECTORY.CONTROLLERBASE, mContext,fff);
        // Each thumb frame stacks an animation image under the same point image in a
        // LayerDrawable, so the point stays visible in every frame.
        Drawable[] clipDraw1ss = new Drawable[2];
        clipDraw1ss[0] = drawable0;
        clipDraw1ss[1] = Utils.loadDrawable("fullplayer_progress_point.png", DIRECTORY.CONTROLLERBASE, mContext,fff);
        LayerDrawable layerDraw1 = new LayerDrawable(clipDraw1ss);

        Drawable drawable1 = Utils.loadDrawable("player_thumb_ani2.png", DIRECTORY.CONTROLLERBASE,mContext, fff);
        clipDraw1ss = new Drawable[2];
        clipDraw1ss[0] = drawable1;
        clipDraw1ss[1] = Utils.loadDrawable("fullplayer_progress_point.png", DIRECTORY.CONTROLLERBASE, mContext,fff);
        LayerDrawable layerDraw2 = new LayerDrawable(clipDraw1ss);

        Drawable drawable2 = Utils.loadDrawable("player_thumb_ani3.png", DIRECTORY.CONTROLLERBASE,mContext, fff);
        clipDraw1ss = new Drawable[2];
        clipDraw1ss[0] = drawable2;
        clipDraw1ss[1] = Utils.loadDrawable("fullplayer_progress_point.png", DIRECTORY.CONTROLLERBASE, mContext,fff);
        LayerDrawable layerDraw3 = new LayerDrawable(clipDraw1ss);

        Drawable drawable3 = Utils.loadDrawable("player_thumb_ani4.png", DIRECTORY.CONTROLLERBASE,mContext, fff);
        clipDraw1ss = new Drawable[2];
        clipDraw1ss[0] = drawable3;
        clipDraw1ss[1] = Utils.loadDrawable("fullplayer_progress_point.png", DIRECTORY.CONTROLLERBASE, mContext,fff);
        LayerDrawable layerDraw4 = new LayerDrawable(clipDraw1ss);

        Drawable drawable5 = Utils.loadDrawable("fullplayer_progress_light.png", DIRECTORY.CONTROLLERBASE,mContext, fff);
        clipDraw1ss = new Drawable[2];
        clipDraw1ss[0] = drawable5;
        clipDraw1ss[1] = Utils.loadDrawable("fullplayer_progress_point.png", DIRECTORY.CONTROLLERBASE, mContext,fff);
        LayerDrawable layerDraw5 = new LayerDrawable(clipDraw1ss);
        AnimationDrawable frame = new AnimationDrawable();

        // Frames in play order with durations in ms: point 10, four animation frames of 50 each,
        // light 10. An exception while adding is swallowed, leaving whatever frames were added.
        try {
            frame.addFrame(Utils.loadDrawable("fullplayer_progress_point.png", DIRECTORY.CONTROLLERBASE,mContext,fff), 10);
            frame.addFrame(layerDraw1, 50);
            frame.addFrame(layerDraw2, 50);
            frame.addFrame(layerDraw3, 50);
            frame.addFrame(layerDraw4, 50);
            frame.addFrame(layerDraw5, 10);
        } catch (Exception e) {
          
        }
        // Loaded only for its intrinsic width. Half of it becomes the thumb offset, so the thumb
        // centre lines up with the track ends.
        Drawable drawable = Utils.loadDrawable("progress_button.png",
                DIRECTORY.CONTROLLERBASE,
                mContext,fff);
        mPlaySeekBar.setThumb(frame);
        // 1000 steps gives per-mille resolution. UPDATETIMER, seekRel and onStopTrackingTouch all
        // scale to this maximum.
        mPlaySeekBar.setMax(1000);

        mPlaySeekBar.setThumbOffset(drawable.getIntrinsicWidth() / 2);

        // Optional call by reflection. When the method or access is missing, the exceptions are
        // swallowed and the bar keeps its default corners.
        try {
            Method setEnableRoundCorner = mPlaySeekBar.getClass().getMethod(
                    "setEnableRoundCorner", boolean.class);
            setEnableRoundCorner.invoke(mPlaySeekBar, false);
        } catch (NoSuchMethodException e) {

        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        } catch (InvocationTargetException e) {

        }

        mPlaySeekBar.setSecondaryProgress(0);
        // Utils.setFieldValue writes the field named mOnlyIndeterminate on the bar by name.
        Utils.setFieldValue(mPlaySeekBar, "mOnlyIndeterminate", false);
        mPlaySeekBar.setOnSeekBarChangeListener(mSeekBarListener);
        ll.addView(mPlaySeekBar, PlaySeekBarLL);
        // A fixed 200 px base width plus weight 1 lets the seek-bar container grow into the width
        // left by the other buttons.
        LinearLayout.LayoutParams LLL = new LinearLayout.LayoutParams(200, -1,
                (float) 1.0); 
        mControllerLayout.addView(ll, LLL);

        mCurrentPlayTimeAfter = new TextView(mContext);
        LinearLayout.LayoutParams CTL = new LinearLayout.LayoutParams(-2, -1);
        mCurrentPlayTimeAfter.setGravity(Gravity.CENTER);
        // Trailing total-time label. It uses the same total sources as mTotleTime minus the
        // video-info fallback, and setTotleTimeAfter writes only while the label is visible.
        if (mLastTotleTime != 0) {
        	setTotleTimeAfter(mLastTotleTime);
        } else {
            long totleLong = 0;
            if (mPlayListener != null) {
                totleLong = mPlayListener.getTotlePlayTime();
            }
            if (totleLong != 0) {
            	setTotleTimeAfter((int)totleLong);
            } else {
                if (Utils.getScreenType(mContext) == 2) {
                	mCurrentPlayTimeAfter.setText("00:00");
                } else {
                	mCurrentPlayTimeAfter.setText("/00:00");
                }
            }
        }
        if (Utils.getScreenType(mContext) == 2) {
        	mCurrentPlayTimeAfter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
        	mCurrentPlayTimeAfter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        }
        
        mCurrentPlayTimeAfter.setTextColor(Color.rgb(255, 255, 255));
        int left,right;
        left=(int) (10 * Utils.density);
        right=(int) (10 * Utils.density);
        mCurrentPlayTimeAfter.setPadding(left, 0, right, 0);
        mControllerLayout.addView(mCurrentPlayTimeAfter, CTL);

        // It is shown only in screen type 2 after start, as the counterpart to hiding mTotleTime
        // there.
        if (Utils.getScreenType(mContext) == 1 || mIsBeforeStart) {
        	mCurrentPlayTimeAfter.setVisibility(View.GONE);
        }
        mCurrentPlayTimeAfter.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
                if (mFixController) {
                    showController();
                } else {
                    hideController();
                }
			}
        	
        });
        

        mFullScreen = new ImageView(mContext);
        mFullScreen.setImageDrawable(setbgWithScale(
                "control_icon_full_screen_n.png",
                "control_icon_full_screen_p.png",
                DIRECTORY.CONTROLLERBASE, 0.5f,  0.5f));
        int r;
        r=(int) (12 * Utils.density);
        mFullScreen.setPadding(0, 0, r, 0);
        LinearLayout.LayoutParams FUll = new LinearLayout.LayoutParams(-2, -1);
        mFullScreen.setScaleType(ScaleType.CENTER);
        mControllerLayout.addView(mFullScreen, FUll);
        mFullScreen.setOnClickListener(mFullScreenLis);
        // The full-screen button appears only outside screen type 2.
        if (Utils.getScreenType(mContext) == 2) {
            mFullScreen.setVisibility(View.GONE);
        }

        // The state sets and colours pair up by index: pressed, enabled-focused and focused give
        // one colour, while enabled and empty give the other. Order matters because the first
        // matching set wins.
        int[][] states = new int[][] {
                PRESSED_ENABLED_STATE_SET, ENABLED_FOCUSED_STATE_SET,
                ENABLED_STATE_SET, FOCUSED_STATE_SET, EMPTY_STATE_SET
        };
        // 按键 聚焦 未聚焦 聚焦 无状态
        int[] colors = new int[] {
                Color.parseColor("#FF7F00"), Color.parseColor("#FF7F00"),
                Color.parseColor("#FFFFFF"), Color.parseColor("#FF7F00"),
                Color.parseColor("#FFFFFF")
        };

        ColorStateList csl = new ColorStateList(states, colors);

        mDefination = new TextView(mContext);
        int q,w;
        q=(int) (18 * Utils.density); 
        w= (int) (15 * Utils.density);
        mDefination.setPadding(q, 0, w, 0);
        LinearLayout.LayoutParams DDD = new LinearLayout.LayoutParams(-2, -1);
        // Shows the first two characters of the current definition name, which assumes the name
        // has at least two characters, since substring(0, 2) throws otherwise. A fixed default
        // label is used when any link in the chain is null.
        if ((mPlayListener != null)
                && (mPlayListener.getVideoInfoUI() != null)
                && (mPlayListener.getVideoInfoUI().getCurrentDefinition() != null)
                && (mPlayListener.getVideoInfoUI().getCurrentDefinition().getDefinitionName() != null)) {
            String l = mPlayListener.getVideoInfoUI().getCurrentDefinition().getDefinitionName();
            mDefination.setText(l.substring(0, 2));
        } else {
            mDefination.setText("标清");
        }
        mDefination.setTextColor(csl);
        mDefination.setGravity(Gravity.CENTER);
        mControllerLayout.addView(mDefination, DDD);
        if (Utils.getScreenType(mContext) == 1) {
            mDefination.setVisibility(View.GONE);
        }
        if(mConfig != null && !mConfig.showDefinition){
            mDefination.setVisibility(View.GONE);
        }
        mDefination.setOnClickListener(mDefnClickListener);

        mEpisode = new TextView(mContext);
        int Q,W;
        Q=(int) (15 * Utils.density); 
        W= (int) (15 * Utils.density);
        mEpisode.setPadding(Q, 0, W, 0);
        LinearLayout.LayoutParams EEE = new LinearLayout.LayoutParams(-2, -1);

        if ((mPlayListener != null)
                && (mPlayListener.getVideoInfoUI() != null)
                && (mPlayListener.getVideoInfoUI().getEpisodeTitle() != null)) {
            mEpisode.setText(mPlayListener.getVideoInfoUI().getEpisodeTitle());//剧集文本
        } else {
            mEpisode.setText("剧集");
        }
        mEpisode.setSingleLine(true);
        mEpisode.setTextColor(csl);
        mEpisode.setGravity(Gravity.CENTER);
        // The episode button is hidden when config disables episodes or the listener has no
        // episode info.
        if((mConfig != null && !mConfig.showEpisode)
                || (mPlayListener != null && mPlayListener.getEpisodeInfo() == null)){
            mEpisode.setVisibility(View.GONE);
        }
        // The episode panel is built here only if none exists yet. startInit rebuilds it for each
        // new video.
        if(mEspiLayout == null){
            if(mPlayListener != null && mPlayListener.getEpisodeInfo() != null){
                EpisodeInfo info = mPlayListener.getEpisodeInfo();
                espiListShow(info);
            }else{
                Logger.log(FILENAME, 0, 50, TAG, "暂时没有剧集信息");
            }
        }
        mControllerLayout.addView(mEpisode, EEE);
        if (Utils.getScreenType(mContext) == 1) {
            mEpisode.setVisibility(View.GONE);
        }

        if (Utils.getScreenType(mContext) == 1) {
        	mEpisode.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  14);
        	mDefination.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
        	mEpisode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        	mDefination.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
        
        mEpisode.setOnClickListener(mespiClickListener);

        FrameLayout.LayoutParams controllerLi = new FrameLayout.LayoutParams(
                -1, getCurrentHeigth());
        controllerLi.gravity = Gravity.BOTTOM;
        // Runs before the bar is added, so play type 1 hides the time labels and seek bar from the
        // start.
        deallive();
        addView(mControllerLayout, controllerLi);

    }

    /**
     * For play type 1, the current time, total time and seek bar become INVISIBLE and keep their
     * space, so the bar's layout does not shift. It needs all three views to exist.
     */
    public void deallive(){
    	if (mPlayListener != null && (mPlayListener.getVideoInfoUI() != null)
                && (mPlayListener.getVideoInfoUI().getPlayType() == 1)
                && mCurrentPlayTime != null && mTotleTime != null && mPlaySeekBar != null) {
    		mCurrentPlayTime.setVisibility(View.INVISIBLE);
    		mTotleTime.setVisibility(View.INVISIBLE);
    		mPlaySeekBar.setVisibility(View.INVISIBLE);
    	}
    }
    
    /**
     * Bar height: 40 dp in screen type 1 and 52 dp otherwise, so 80 or 104 px at density 2. Title,
     * controller and banner offsets all use it.
     */
    final int getCurrentHeigth() {
        return Utils.getScreenType(mContext) == 1 ? (int) (40 * Utils.density)
                : (int) (52 * Utils.density);
    }

    /**
     * Minutes are not folded into hours: 3700 s formats as 61:40.
     */
    protected static final String TIME_FORMAT_WITHOUT_HOUR = "%02d:%02d";

    protected static final String TIME_FORMAT_WITH_HOUR = "%d:%02d:%02d";

    /**
     * 缩放率
     */
    private float scaleRate = 1.0f;

    /**
     * 缩放标记
     */
    private boolean mScale = false;

    /**
     * 放大缩小的轴
     */
    private int mAxis = 0;

    /**
     * Distance in pixels between pointers 0 and 1, recomputed on each move during a pinch.
     */
    private float newDist;

    /**
     * Pointer distance at the pinch start or at the previous move, so each move adds only its own
     * change.
     */
    private float oldDist;

    /**
     * Handles every touch in order. Down records the volume baseline, a second pointer starts a
     * pinch zoom, and the GestureDetector then sees each event. Up or cancel hides the popups and
     * commits a pending seek.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int ac = event.getAction();
        if ((ac & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            if (!mIsDlnaShowing) {
                mDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            } else {
                mDownVolume = mPlayListener.getDlnaVolume();
            }
        }
        // A pinch begins only when config enables scaling and mAxis is 0. Lifting any pointer ends
        // it.
        if (mConfig != null && mConfig.enableScale
                && (ac & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && mAxis == 0) {
            mScale = true;
            oldDist = (float) Math.sqrt(
                    (event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1))
                            + (event.getY(0) - event.getY(1))
                            * (event.getY(0) - event.getY(1)));
        } else if ((ac & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
            mScale = false;
        }
        if (mScale && (ac & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            newDist = (float) Math.sqrt(
                    (event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1))
                            + (event.getY(0) - event.getY(1))
                            * (event.getY(0) - event.getY(1)));
            // The scale grows by one unit per 100 px of spread and is clamped to 1..3. Fingers
            // moving 50 px further apart take 1.0 to 1.5.
            scaleRate += (newDist - oldDist) / 100;
            if (scaleRate < 1.f) {
                scaleRate = 1.f;
            } else if (scaleRate > 3f) {
                scaleRate = 3f;
            }
            int x = 0;
            int y = 0;
            // The pinch centre is the midpoint of the two pointers. It stays 0,0 when the count is
            // not exactly two.
            if (event.getPointerCount() == 2) {
                x = (int) (event.getX(0) + event.getX(1)) / 2;
                y = (int) (event.getY(0) + event.getY(1)) / 2;
                event.getX(1);
                event.getY(1);
            }
            mPlayListener.setVideoScaleParam(-x, y, scaleRate);
            oldDist = newDist;
        }
        // The detector is fed after the pinch logic on every event, so GestureListener callbacks
        // see the same stream.
        this.mGestureDetector.onTouchEvent(event);
        // Gesture cleanup. The seek popup closes, the bar's seek ends, the auto-hide restarts and
        // the volume popup closes. A seek is sent only if state is PLAY_EVENT, then state drops to
        // DISABLE so the next touch starts fresh.
        if ((ac & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP || (ac & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
            if (mGesturePlayLayout != null && mGesturePlayLayout.getVisibility() == View.VISIBLE) {
                mGesturePlayLayout.setVisibility(View.GONE);
                mPlaySeekBar.endSeek();
                mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
                mSeekState = false;
            }
            if (mVoiceLayout != null && mVoiceLayout.getVisibility() == View.VISIBLE) {
                mVoiceLayout.setVisibility(View.GONE);
            }
            if (mPlayListener != null && state == PLAY_EVENT) {
                mPlayListener.seekPlayOnClick((int) mNewPosition);
            }
            state = DISABLE;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Marks the controller hidden and sets the bottom bar GONE with a 110 px downward translate
     * over 100 ms. It slides the title out, hides the screenshot button in screen type 2, and
     * moves the banner down by the bar's height.
     */
    final void hideController() {
        mIsShowController = false;
        mFadeOutAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 110);
        mFadeOutAnim.reset();
        mFadeOutAnim.setDuration(100);
        mControllerLayout.setVisibility(View.GONE);
        // Before start, the large play button stays visible even though the bar goes away.
        if (mIsBeforeStart) {
            if (mStartLayout != null) {
                mStartLayout.setVisibility(View.VISIBLE);
            }
        }
        mControllerLayout.setAnimation(mFadeOutAnim);
        mFadeOutAnim.startNow();
        dealTitleView(false);

        if (mHaveScreenShot && mScreenShotLayout != null
                && Utils.getScreenType(mContext) == 2) {
            mScreenShotLayout.setVisibility(View.GONE);
        }

        if (!mHaveBannar) {
            return;
        } else {
            // The banner drops 57 dp in screen type 1 and 36 dp otherwise, over 100 ms, following
            // the bar's exit.
            if (Utils.getScreenType(mContext) == 1) {

                Animation anZhen = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        t.getMatrix().setTranslate(0, interpolatedTime * Utils.density * 57);
                    }
                };
                anZhen.setDuration(100);
                mBannarLayout.startAnimation(anZhen);
            } else {

                Animation zhen = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        t.getMatrix().setTranslate(0, interpolatedTime * Utils.density * 36);
                    }
                };
                zhen.setDuration(100);
                mBannarLayout.startAnimation(zhen);
            }
        }
    }

    /**
     * Mirror of hideController: the bar slides up from 110 px below, the title slides in, the
     * screenshot button returns in screen type 2, and the banner moves from its lowered offset
     * back to 0 with an accelerate-decelerate curve.
     */
    final void showController() {
        mIsShowController = true;
        mFadeInAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 110,
                Animation.ABSOLUTE, 0.0f);
        mFadeInAnim.reset();
        mFadeInAnim.setDuration(100);
        mControllerLayout.setVisibility(View.VISIBLE);
        if (mIsBeforeStart) {
            if (mStartLayout != null) {
                mStartLayout.setVisibility(View.VISIBLE);
            }
        }
        mControllerLayout.setAnimation(mFadeInAnim);
        mFadeInAnim.startNow();
        dealTitleView(true);
        if (mHaveScreenShot && Utils.getScreenType(mContext) == 2) {
            mScreenShotLayout.setVisibility(View.VISIBLE);
        }
        if (!mHaveBannar) {
            return;
        } else {
            if (Utils.getScreenType(mContext) == 1) {

                Animation anOut = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        t.getMatrix().setTranslate(0, (1 - interpolatedTime) * Utils.density * 57);
                    }
                };
                anOut.setDuration(100);
                anOut.setInterpolator(new AccelerateDecelerateInterpolator());
                mBannarLayout.startAnimation(anOut);
            } else {

                Animation ankKka = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        t.getMatrix().setTranslate(0, (1 - interpolatedTime) * Utils.density * 36);
                    }
                };
                ankKka.setDuration(100);
                ankKka.setInterpolator(new AccelerateDecelerateInterpolator());
                mBannarLayout.startAnimation(ankKka);
            }
        }
    }

    /**
     * Replaces the listener used by every click handler and data lookup from now on. Views already
     * built keep the texts they read from the old listener.
     */
    public void setListener(UIControllerListener listener) {
        mPlayListener = listener;
    }

    /**
     * Sets mBannarState. The state is INSTALLED when the package lookup succeeds; a
     * NameNotFoundException is only logged. Otherwise it is DOWNLOADED if the named package file
     * exists in the app's download folder, and NODOWNLOAD if not.
     */
    private void getBannarState() {
        PackageInfo info = null;
        try {
            info = mContext.getPackageManager().getPackageInfo(
                    "com.tencent.qqlive", 0);
        } catch (NameNotFoundException e) {
            Logger.log(FILENAME, 0, 50, TAG,
                    "not install com.tencent.qqlive!");
        }
        if (info != null) {
            mBannarState = BannarState.INSTALLED;
        } else {
            File file = FileUtils.getFile(
                    TencentVideo.getApplicationContext(), "download",
                    "TencentVideo.apk");
            if (file.exists()) {
                mBannarState = BannarState.DOWNLOADED;
            } else {
                mBannarState = BannarState.NODOWNLOAD;
            }
        }
    }

    /**
     * Builds the banner: a rounded dark pill with alpha 0xf2 (242 of 255). The DOWNLOADING state
     * shows a label over a 0..100 progress bar; every other state shows an icon plus two text
     * lines picked by state and mIsLimit. The banner goes at the bottom right and is hidden while
     * casting.
     */
    @SuppressLint("NewApi")
    private void createBannarUI() {

        mBannarLayout = new LinearLayout(mContext);
        mBannarLayout.setGravity(Gravity.CENTER);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius((int) (50 * Utils.density));
        drawable.setColor(Color.rgb(25, 25, 25));

        drawable.setAlpha(0xf2);
        mBannarLayout.setBackgroundDrawable(drawable);
        LinearLayout.LayoutParams bannarParams = new LinearLayout.LayoutParams(
                -1, 50);

        // Only this branch creates mProgressTextView and mProgressBar, which updateBANNARDownload
        // writes to.
        if (mBannarState == BannarState.DOWNLOADING) { //下载中

            mBannarLayout.setOrientation(LinearLayout.VERTICAL);
            mProgressTextView = new TextView(mContext); //创建显示提示下载文字
            mProgressTextView.setText("下载中 00%");
            if (Build.VERSION.SDK_INT >= 14) {
                mProgressTextView.setAlpha(255);
            }
            mProgressTextView.setAlpha(255);

            mProgressTextView.setTextColor(Color.WHITE);
            mProgressTextView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams ProgressTextView = null;
            if (Utils.getScreenType(mContext) == 1) {
                mProgressTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                ProgressTextView = new LinearLayout.LayoutParams(-1,
                        (int) (16 * Utils.density));
            } else {
                mProgressTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                ProgressTextView = new LinearLayout.LayoutParams(-1, (int) (20 * Utils.density));
            }
            TextPaint tp = mProgressTextView.getPaint();
            tp.setFakeBoldText(true);
            ProgressTextView.gravity = Gravity.CENTER_HORIZONTAL;

            mBannarLayout.addView(mProgressTextView, ProgressTextView);

            LinearLayout progressSe = new LinearLayout(mContext);
            progressSe.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            mBannarLayout.addView(progressSe, ProgressTextView);
            mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
            LinearLayout.LayoutParams HProgress = new LinearLayout.LayoutParams(
                    -1, 5);
            HProgress.gravity = Gravity.CENTER;
            HProgress.leftMargin = (int) (22 * Utils.density);
            HProgress.rightMargin = (int) (22 * Utils.density);
            mProgressBar.setMinimumHeight(1);

            mProgressBar.setMax(100);

            mProgressBar.setProgress(0);

            // Same layer swap as the seek bar: progress becomes a left-clipped image that keeps
            // the old level, and the other two ids get a track image.
            LayerDrawable layers = (LayerDrawable) mProgressBar.getProgressDrawable();
            Drawable[] drawables = new Drawable[layers.getNumberOfLayers()];
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                switch (layers.getId(i)) {
                    case android.R.id.progress:
                        // clippable progress
                        Drawable realDraw = layers.getDrawable(i);
                        ClipDrawable drawable1 = new ClipDrawable(
                                Utils.loadDrawable("setting_bright_seekbar_progress.9.png",
                                        DIRECTORY.COMMON, mContext, (Utils.density) * 3 / 2),
                                Gravity.LEFT,
                                ClipDrawable.HORIZONTAL);
                        drawable1.setLevel(realDraw.getLevel());
                        drawables[i] = drawable1;
                        break;
                    case android.R.id.background:
                        drawables[i] = Utils
                                .loadDrawable("setting_bright_seekbar_background_1.9.png",
                                        DIRECTORY.COMMON, mContext,
                                        (Utils.density) * 3 / 2);
                        break;
                    case android.R.id.secondaryProgress:
                        drawables[i] = Utils
                                .loadDrawable("setting_bright_seekbar_background_1.9.png",
                                        DIRECTORY.COMMON, mContext,
                                        Utils.density * 3 / 2);
                        break;
                }
            }
            LayerDrawable layer = new LayerDrawable(drawables);

            mProgressBar.setProgressDrawable(layer);

            progressSe.addView(mProgressBar, HProgress);

        } else {

            mBannarLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.VERTICAL);

            ImageView imageView = new ImageView(mContext); //图标
            mBannarText = new TextView(mContext); //安装文字
            mBannarText.setGravity(Gravity.CENTER);
            mBannarText.setAlpha(255);
            if (Build.VERSION.SDK_INT >= 14) {
                mBannarText.setAlpha(255);
            }

            mBannarText.setTextColor(-1);
            float www = Utils.density;
            float isl = 1;
            LinearLayout.LayoutParams ctrl = null;
            // Icon scale is density/2 in screen type 1 and density*11/20 otherwise, so 1.0 or 1.1
            // at density 2.
            if (Utils.getScreenType(mContext) == 1) {

                isl = www / 2f;

                ctrl = new LinearLayout.LayoutParams(-1,
                        (int) (16 * Utils.density));

            } else {

                isl = www * 11 / 20f;

                ctrl = new LinearLayout.LayoutParams(-1, (int) (20 * Utils.density));
            }
            ll.addView(mBannarText, ctrl);
            Drawable imageDra = null;
            String bannarTextStr = null;

            mBannarImage = new TextView(mContext);
            mBannarImage.setTextColor(-1);
            if (Build.VERSION.SDK_INT >= 14) {
                mBannarImage.setAlpha(255);
            }
            mBannarImage.setAlpha(255);
            mBannarImage.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            ll.addView(mBannarImage, ctrl);
            // Icon and lower caption follow the state: DOWNLOADED, INSTALLED, and all other
            // states, including NODOWNLOAD, share the download look. The upper caption depends on
            // mIsLimit except when DOWNLOADED.
            if (mBannarState == BannarState.DOWNLOADED) {
                imageDra = Utils.loadDrawable("icon_ok.png",
                        DIRECTORY.COMMON, mContext, isl);
                bannarTextStr = "点击安装";
                mBannarImage.setText("腾讯视频等你");

            } else if (mBannarState == BannarState.INSTALLED) {
                imageDra = Utils.loadDrawable("icon_open.png",
                        DIRECTORY.COMMON, mContext, isl);
                if (mIsLimit) {
                    bannarTextStr = "看完整版";
                } else {
                    bannarTextStr = "更多推荐";
                }
                mBannarImage.setText("打开腾讯视频");
            } else {
                imageDra = Utils.loadDrawable("icon_download.png",
                        DIRECTORY.COMMON, mContext, isl);
                if (mIsLimit) {
                    bannarTextStr = "看完整版";
                } else {
                    bannarTextStr = "更多推荐";
                }
                mBannarImage.setText("下载腾讯视频");
            }
            TextPaint tp = mBannarText.getPaint();
            tp.setFakeBoldText(true);
            mBannarText.setText(bannarTextStr);

            mBannarText.setTextColor(Color.rgb(255, 112, 0));
            if (Utils.getScreenType(mContext) == 1) {
                mBannarImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mBannarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                mBannarImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  13);
                mBannarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  15);
            }
            imageView.setImageDrawable(imageDra);
            mBannarLayout.addView(imageView);
            mBannarLayout.addView(ll);
        }
        FrameLayout.LayoutParams bannar = null;
        // With the controller hidden, the banner sits a few dp off the bottom edge. With it
        // showing, getCurrentHeigth is added so the banner clears the bar; type 2 at density 2
        // gives 104 + 10 = 114 px.
        if (!mIsShowController) {
            if (Utils.getScreenType(mContext) == 1) {
                bannar = new FrameLayout.LayoutParams((int) (115 * Utils.density),
                        (int) (38 * Utils.density));
                bannar.rightMargin = (int) (5 * Utils.density);
                bannar.bottomMargin = (int) (5 * Utils.density);
            } else {
                bannar = new FrameLayout.LayoutParams((int) (125 * Utils.density),
                        (int) (45 * Utils.density));
                bannar.bottomMargin = (int) (10 * Utils.density);
                bannar.rightMargin = (int) (15 * Utils.density);

            }
        } else {
            if (Utils.getScreenType(mContext) == 1) {
                bannar = new FrameLayout.LayoutParams((int) (115 * Utils.density),
                        (int) (38 * Utils.density));
                bannar.bottomMargin = getCurrentHeigth() + (int) (4 * Utils.density);
                bannar.rightMargin = (int) (5 * Utils.density);

            } else {
                bannar = new FrameLayout.LayoutParams((int) (125 * Utils.density),
                        (int) (45 * Utils.density));
                bannar.bottomMargin = getCurrentHeigth() + (int) (5 * Utils.density);
                bannar.rightMargin = (int) (15 * Utils.density);

            }
        }
        bannar.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mBannarLayout.setOnClickListener(mDownloadOrLauch);
        if (mIsDlnaShowing) {
            mBannarLayout.setVisibility(View.GONE);
        }
        addView(mBannarLayout, bannar);
    }

    /**
     * Message codes for mHandler. Each value is distinct, so removeMessages on one code never
     * cancels another kind.
     */
    private static final int ALLOCDLNA = 10;
    private static final int DEALLOCDLNA = 11;
    private static final int DEALVIEW = 8;
    private static final int UPDATE_BANNAR = 6;
    private static final int HIDE_CONTROLLER = 1;
    private static final int UPDATETIMER = 3;
    private static final int PLAY_EVENT = 2;
    public static final int UPDATEBANNAR_DOWNLOAD = 7;
    private static final int HIDE_BANNAR = 5;
    private static final int PRELOAD = 9;
    private static final int SIZECHANGE = 102;
    private static final int STARTCHANGE = 103;
    private static final int UPDATAUI = 4;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that built this view. Every case touches views, which fits that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PRELOAD: {
                    mIsPreLoad = true;
                    mProgeressView.setText("00:00");
                    break;
                }
                // DEALLOCDLNA shows the cast button and ALLOCDLNA hides it. preparedDlna posts
                // them so the change runs on the handler thread.
                case DEALLOCDLNA:
                    mDlna.setVisibility(View.VISIBLE);
                    break;
                    
                case ALLOCDLNA:
                    mDlna.setVisibility(View.GONE);
                    break;
                    
                // Hides the bar only when a listener exists and reports no touch of its own in
                // progress. Otherwise this hide is dropped and nothing is rescheduled.
                case HIDE_CONTROLLER:
                    if ((mPlayListener != null && !mPlayListener.onThisTouchEvent())) {
                        hideController();
                    }
                    break;
                case PLAY_EVENT:
                    mPlayListener.seekPlayOnClick((int) mNewPosition);
                    break;
                case UPDATEBANNAR_DOWNLOAD:
                    updateBANNARDownload(msg.arg1);
                    break;
                case UPDATE_BANNAR:
                    updateBANNAR();
                    break;
                case HIDE_BANNAR:
                    hideBannar();
                    break;
                // Self-repeating tick. Unless a drag or gesture seek is active, position in ms
                // becomes whole seconds for the label, and progress = 1000*s*1000/total. At 150 s
                // of 600000 ms that is 250. The 1000L literal keeps the product in long
                // arithmetic.
                case UPDATETIMER:
                    if (!mSeekState && !mIsSeeking && mPlayListener != null) {
                        int c = (int) (mPlayListener.getPlayPostion() / 1000);
                        if (c >= 0) {
                            mCurrentPlayTime.setText(String.format(TIME_FORMAT_WITHOUT_HOUR,
                                    c / 60, c % 60));
                        }
                        // Caches the total on the first tick that has one, so later ticks avoid
                        // another listener call. While the total is still 0, progress is left
                        // unchanged.
                        if (mLastTotleTime == 0) {
                            mLastTotleTime = (int) mPlayListener.getTotlePlayTime();
                        }
                        if (mLastTotleTime != 0) {
                            mPlaySeekBar.setProgress((int) (1000L * c * 1000 / mLastTotleTime));
                        }
                    }
                    // Reposts itself even when updates were skipped, so ticking continues until
                    // stopTimer or release removes UPDATETIMER.
                    mHandler.sendEmptyMessageDelayed(UPDATETIMER, UPDATE_TIMER_INTERVAL);
                    break;
                case UPDATAUI:
                    updateUI(msg.arg1);
                    break;
                case DEALVIEW:
                    dealview();
                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Opens the more panel created in startInit, and does nothing before that. It pins the
     * controller, hides the banner and cancels its pending hide, then schedules DEALVIEW in 5 s to
     * close the panel.
     */
    final void showMore() {
        if (mShowMoreLayout == null) {
            return;
        }
        mShowMoreLayout.setVisibility(View.VISIBLE);
        mShowMoreLayout.setOnClickListener(mShowMoreClickListener);
        mFixController = true;
        mHandler.removeMessages(HIDE_CONTROLLER);
        if (mHaveBannar) {
            mBannarLayout.setVisibility(View.GONE);
            mHandler.removeMessages(HIDE_BANNAR);
        }
        mHandler.sendEmptyMessageDelayed(DEALVIEW, 5000);
    }

    /**
     * Builds the definition panel as a full-frame overlay holding one row of labels. Each label's
     * id is its list index, so the shared click listener can look up the entry. The entry equal to
     * curDefn is outlined, orange and 18 sp. The panel starts GONE, and a null list leaves
     * everything as it was.
     */
    final void defnListShow(List<DefinitionInfo> list, String curDefn) {
        if (list == null) {
            return;
        } else {
            mDefnInfoUIs = list;
            // Removes the previous panel before building a new one, so repeated calls do not stack
            // overlays.
            if (mDefnLayout != null) {
                removeView(mDefnLayout);
                if (mDefnLayout.getVisibility() == View.VISIBLE) {
                    mDefnLayout.setVisibility(View.GONE);
                    mDefnLayout = null;
                }
            }
        }
        mDefnLayout = new LinearLayout(mContext);
        mDefnLayout.setOnClickListener(mDefnLayoutClickListener);
        mDefnLayout.setGravity(Gravity.CENTER);
        mDefnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mDefnLayout.setBackgroundDrawable(Utils.loadDrawable("ic_player_controller_bg_new.9.png",
                DIRECTORY.COMMON, mContext, Utils.density / 2));
        DefnContainer cc = new DefnContainer(mContext);
        LinearLayout llDefnItems = new LinearLayout(mContext);
        for (int i = 0; i < list.size(); i++) {

            TextView tv = new TextView(mContext);
            tv.setText(list.get(i).getDefinitionName());

            tv.setPadding((int) (20 * Utils.density), 0, (int) (20 * Utils.density), 0);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            android.widget.LinearLayout.LayoutParams tvCCC = new android.widget.LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tvCCC.gravity = Gravity.CENTER;
            tvCCC.leftMargin = (int) (15 * Utils.density);

            tv.setId(i);
            tv.setOnClickListener(getRadioButtonListener(i));
            // getDefinition is compared with curDefn by equals, so a null getDefinition on an
            // entry would throw here.
            if (list.get(i).getDefinition().equals(curDefn)) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius((int) (50 * Utils.density));
                drawable.setStroke((int) (2 * Utils.density), Color.rgb(255, 112, 0));
                tv.setBackgroundDrawable(drawable);
                tv.setTextColor(Color.rgb(255, 112, 0));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                mCurrentDefn = curDefn;
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setTextColor(Color.WHITE);
            }

            llDefnItems.addView(tv, tvCCC);
        }
        LinearLayout.LayoutParams ccc = new LinearLayout.LayoutParams(-2,
                (int) (30 * Utils.density));
        ccc.leftMargin = (int) (15 * Utils.density);
        cc.addView(llDefnItems, ccc);
        mDefnLayout.addView(cc);
        FrameLayout.LayoutParams defn = new FrameLayout.LayoutParams(-1, -1);
        addView(mDefnLayout, defn);
        mDefnLayout.setVisibility(View.GONE);
    }

    /**
     * Shared click logic for definition labels. The list position comes from the clicked view's
     * id, set as its index, and is bounds-checked against the current mDefnInfoUIs. The panel then
     * closes, the label gets an outline, and the listener receives the definition id.
     */
    private View.OnClickListener getRadioButtonListener(int index) {
        return new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mPlayListener != null && mDefnInfoUIs != null) {
                    // 条目的 id 即为其在清晰度列表中的位置
                    int position = arg0.getId();
                    if (position < mDefnInfoUIs.size()) {
                        mDefnLayout.setVisibility(View.GONE);
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setCornerRadius((int) (50 * Utils.density));
                        drawable.setStroke((int) (2 * Utils.density), Color.rgb(255, 112, 0));
                        arg0.setBackgroundDrawable(drawable);
                        final String newDefn = mDefnInfoUIs.get(position)
                                .getDefinition();
                        mPlayListener.doDefinitionChanged(newDefn);
                        // The bottom-bar label is updated here only when the banner is enabled and
                        // mBannarState is NODOWNLOAD; upDateDefn or startInit refresh it
                        // otherwise.
                        if (mHaveBannar) {
                            if (mBannarState == BannarState.NODOWNLOAD) {
                                mDefination.setText(mDefnInfoUIs.get(position)
                                        .getDefinitionName().substring(0, 2));
                            }
                        }
                    }

                }

            }
        };
    }

    /**
     * Replaces the definition panel's contents with a vertical list 180 dp wide, with a 1 dp
     * divider image between items and none after the last. It also sets the bottom-bar label to
     * the current name's first two characters. mDefnLayout must already exist from defnListShow.
     */
    final void upDateDefn(List<DefinitionInfo> list, String curDefn) {
        mDefnLayout.removeAllViews();
        LinearLayout llRadio = new LinearLayout(mContext);
        llRadio.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(mContext);
            tv.setText(list.get(i).getDefinitionName());
            if (list.get(i).getDefinition().equals(curDefn)) {
                mCurrentDefn = curDefn;
                tv.setTextColor(Color.rgb(255, 112, 0));
                mDefination.setText(list.get(i).getDefinitionName().substring(0, 2));
            } else {
                tv.setTextColor(-1);
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setGravity(Gravity.CENTER);
            tv.setId(i);
            tv.setOnClickListener(getRadioButtonListener(i));
            LinearLayout.LayoutParams ccc = new LinearLayout.LayoutParams(
                    (int) (180 * Utils.density),
                    -2);
            ccc.topMargin = (int) (15 * Utils.density);
            ccc.gravity = Gravity.CENTER;
            llRadio.addView(tv, ccc);
            if (i != list.size() - 1) {
                TextView DRAWBitmap = new TextView(mContext);
                LinearLayout.LayoutParams cccc = new LinearLayout.LayoutParams(
                        (int) (180 * Utils.density), (int) (1 * Utils.density));
                cccc.topMargin = (int) (15 * Utils.density);
                DRAWBitmap.setBackgroundDrawable(Utils.loadDrawable("control_line_heng.png",
                        DIRECTORY.CONTROLLERBASE, mContext,
                        Utils.density / 2));
                llRadio.addView(DRAWBitmap, cccc);
            }
        }
        LinearLayout.LayoutParams cc = new LinearLayout.LayoutParams(-2, -2);
        mDefnLayout.addView(llRadio, cc);
    }

    /**
     * Builds a 250 dp panel on the right edge holding a three-column grid of 50 dp cells in a 180
     * dp area, fed by EpisodeAdapter. It starts GONE until the episode button opens it. A null
     * info does nothing.
     */
    private void espiListShow(EpisodeInfo info) {
        if (info != null) {
            mEspiLayout = new LinearLayout(mContext);
            mEspiLayout.setOnClickListener(mLisTodo);
            mEspiLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            mEspiLayout.setOrientation(LinearLayout.VERTICAL);
            mEspiLayout.setBackgroundDrawable(Utils.loadDrawable("ic_player_controller_bg_new.9.png",
                    DIRECTORY.COMMON, mContext, Utils.density / 2));

            mEspiGridView = new GridView(mContext);
            mEspiGridView.setVerticalScrollBarEnabled(false);
            mEspiGridView.setAdapter(new EpisodeAdapter(mContext, info));
            LinearLayout.LayoutParams GV = new LinearLayout.LayoutParams(
                    (int) (180 * Utils.density), -2);
            GV.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            mEspiGridView.setNumColumns(3);
            mEspiGridView.setColumnWidth((int) (50 * Utils.density));
            mEspiGridView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            mEspiGridView.setOnItemClickListener(mespiItemClickListener);
            GV.topMargin = (int) (20 * Utils.density);
            mEspiLayout.addView(mEspiGridView, GV);
            FrameLayout.LayoutParams EE = new FrameLayout.LayoutParams(
                    (int) (250 * Utils.density), -1);
            EE.gravity = Gravity.RIGHT;
            addView(mEspiLayout, EE);
            mEspiLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Common exit from every panel. It closes the definition, episode and more panels, unpins the
     * controller, and cancels pending DEALVIEW and HIDE_CONTROLLER before showing the bar. Then it
     * shows the banner unless casting, recomputes the next button, and starts a fresh 5 s hide.
     */
    final void dealview() {
        mIsSeeking = false;
        if (mDefnLayout != null && mDefnLayout.getVisibility() == View.VISIBLE) {
            mDefnLayout.setVisibility(View.GONE);
        }
        if (mEspiLayout != null && mEspiLayout.getVisibility() == View.VISIBLE) {
            mEspiLayout.setVisibility(View.GONE);
        }
        // mShowMoreLayout is created in startInit, so it is still null before startInit has
        // run.
        if (mShowMoreLayout != null && mShowMoreLayout.getVisibility() == View.VISIBLE) {
            mShowMoreLayout.setVisibility(View.GONE);
        }
        mFixController = false;
        mHandler.removeMessages(DEALVIEW);
        mHandler.removeMessages(HIDE_CONTROLLER);
        showController();

        if (mHaveBannar && !mIsDlnaShowing) {

            mBannarLayout.setVisibility(View.VISIBLE);

            if (mBannarLayout != null && mBannarLayout.getVisibility() == View.VISIBLE) {
                mHandler.removeMessages(HIDE_BANNAR);
            } else {
                mBannarLayout.setVisibility(View.VISIBLE);
            }
        }
        // Next is visible only in screen type 2, with episodes enabled in config, and with episode
        // info that is not the last episode. This matches the rule in createControllerUI.
        if((mConfig != null && mConfig.showEpisode) 
                && Utils.getScreenType(mContext) == 2
                && (mPlayListener != null && mPlayListener.getEpisodeInfo() != null
                        && !mPlayListener.getEpisodeInfo().isLastEpisode())){
            mNextButton.setVisibility(View.VISIBLE);
        } else {
            mNextButton.setVisibility(View.GONE);
        }

        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);

    }

    /**
     * Handles a download percent. At 100 the state becomes DOWNLOADED and the banner is rebuilt.
     * Otherwise the bar and label update, padding to two digits: 7 shows 07, 42 shows 42, and 0 or
     * below shows 00. Before 100 it needs the progress views built in the DOWNLOADING state.
     */
    final void updateBANNARDownload(int pro) {
        if (pro == 100) {
            mBannarState = BannarState.DOWNLOADED;
            updateBANNAR();
        } else {
            mProgressBar.setProgress(pro);
            String p = "00";
            if (pro < 10 && pro > 0) {
                p = String.format("0%d", pro);
            } else if (pro >= 10) {
                p = String.format("%d", pro);
            }
            mProgressTextView.setText("下载中 " + p + "%");
        }
    }

    /**
     * Rebuilds the banner rather than editing it, because each state has a different layout. The
     * new banner is added last, so it draws above the other children.
     */
    final void updateBANNAR() {
        if (mHaveBannar) {
            removeView(mBannarLayout);
            createBannarUI();
        }
    }

    final void hideBannar() {
        if (mHaveBannar) {
            mBannarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes and rebuilds the bar, the large play layout, the banner and the screenshot button
     * through createUI. With STARTCHANGE the title bar is kept and only its text refreshed; any
     * other code rebuilds the title bar as well.
     */
    final void updateUI(int state) {

        removeView(mControllerLayout);
        if (mStartLayout != null) {
            removeView(mStartLayout);
        }
        if (mHaveBannar) {
            removeView(mBannarLayout);
        }
        if (mHaveScreenShot) {
            removeView(mScreenShotLayout);
        }
        createUI();
        // If no title is available, the title bar is left untouched, including its slide-in.
        if (state == STARTCHANGE && mTitleLayout != null) {

            if ((mTitle != null) && (mPlayListener != null)
                    && (mPlayListener.getVideoInfoUI() != null)
                    && (mPlayListener.getVideoInfoUI().getTitle() != null)) {
                mTitle.setText(mPlayListener.getVideoInfoUI().getTitle());
                dealTitleView(true);
            }
        } else {
            removeView(mTitleLayout);
            createTitleUI();
        }
    }

    /**
     * Scroll-direction values, distinct from the gesture values stored in state.
     */
    public static final int SCROLL_HORIZONTAL = 2;
    public static final int SCROLL_VERTICAL = 3;

    /**
     * Shows the total from the listener, then posts one tick immediately. UPDATETIMER reposts
     * itself from then on, and each call adds another tick chain.
     */
    @Override
    public void playTimer() {
        setTotalTime((int) mPlayListener.getTotlePlayTime());

        mHandler.sendEmptyMessage(UPDATETIMER);
    }

    /**
     * Disables the seek bar and stops the tick loop. Unless a definition switch is in progress, it
     * resets the labels and progress to zero, shows the play icon, marks PLAY_END, and shows the
     * bar for 5 s.
     */
    @Override
    public void stopTimer() {
    	if(mPlaySeekBar != null){
    		mPlaySeekBar.setEnabled(false);
    	}
        mHandler.removeMessages(UPDATETIMER);
        if (!mIsChangeDefn) {
            mVideoState = VideoState.PLAY_END;

            // The placeholder keeps the leading slash in screen type 1, matching setTotalTime's
            // format there.
            if (Utils.getScreenType(mContext) == 1) {
                mTotleTime.setText("/00:00");
            } else {

                mTotleTime.setText("00:00");
            }
            mCurrentPlayTime.setText("00:00");
            mPlaySeekBar.setProgress(0);
            mStartPauseButton.setImageDrawable(Utils
                    .loadDrawable("miniplayer_bottom_play.png",
                            DIRECTORY.CONTROLLERBASE, mContext,
                            Utils.density / 2));
            mHandler.removeMessages(HIDE_CONTROLLER);
            showController();
            mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
        }

    }

    /**
     * Only stores the values; nothing in this class reads mMin or mSec to redraw.
     */
    final void setCurrentTime(int minute, int sec) {
        mSec = sec;
        mMin = minute;

    }

    /**
     * Caches the total in ms and formats it as minutes and seconds: 754000 ms is 754 s, shown as
     * 12:34. A leading slash is added in screen type 1, and in other types only before start.
     */
    private void setTotalTime(int lastTotle) {
        mLastTotleTime = lastTotle;
        if (Utils.getScreenType(mContext) == 1) {
            mTotleTime.setText("/"
                    + String.format(TIME_FORMAT_WITHOUT_HOUR, lastTotle / 1000 / 60,
                            lastTotle / 1000 % 60));
        } else {
        	if (!mIsBeforeStart) {
                mTotleTime
                .setText(String.format(TIME_FORMAT_WITHOUT_HOUR, lastTotle / 1000 / 60,
                    lastTotle / 1000 % 60));
            } else {
                mTotleTime
                .setText("/" + String.format(TIME_FORMAT_WITHOUT_HOUR, lastTotle / 1000 / 60,
                        lastTotle / 1000 % 60));
            }
        
        }
    }
    
    /**
     * Writes only while the trailing label is visible, so mLastTotleTime is not updated by this
     * method in layouts where the label is hidden.
     */
    final void setTotleTimeAfter(int totleTime) {
    	if (mCurrentPlayTimeAfter.getVisibility() == View.VISIBLE) {
	    	mLastTotleTime = totleTime;
	        if (Utils.getScreenType(mContext) == 1) {
	        	mCurrentPlayTimeAfter.setText("/"
	                    + String.format(TIME_FORMAT_WITHOUT_HOUR, totleTime / 1000 / 60,
	                            totleTime / 1000 % 60));
	        } else {
	        	mCurrentPlayTimeAfter.setText(String.format(TIME_FORMAT_WITHOUT_HOUR, totleTime / 1000 / 60,
	                    totleTime / 1000 % 60));
	        }
    	}
    }

    /**
     * Prepares the overlay for a new video. The bar is reused if visible, else rebuilt through
     * updateUI(STARTCHANGE). Then it enables the seek bar, marks PLAY_START, shows the pause icon,
     * arms the auto-hide, refreshes the title and definition label, rebuilds the definition panel,
     * and recreates the more and episode panels.
     */
    @Override
    public void startInit(Context context) {
        if (mControllerLayout != null && mControllerLayout.getVisibility() == View.VISIBLE) {
            showController();
            if (mHaveBannar) {
                removeView(mBannarLayout);
                createBannarUI();
            }

        } else {
            updateUI(STARTCHANGE);
        }
        // Enabled here because the constructor and idle rebuilds leave the seek bar disabled and
        // unclickable.
        if (mPlaySeekBar != null) {
            mPlaySeekBar.setClickable(true);
        }

        deallive();
        mVideoState = VideoState.PLAY_START;
        mIsPreLoad = false;
        mIsChangeDefn = false;
        mStartPauseButton.setImageDrawable(setbg("control_icon_pause_n.png",
                "control_icon_pause_s.png", DIRECTORY.CONTROLLERBASE));
        if (mControllerLayout.getVisibility() == View.VISIBLE) {
            mHandler.removeMessages(HIDE_CONTROLLER);
            if (mHaveBannar) {
                mHandler.removeMessages(HIDE_BANNAR);
            }
            mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
        } else {
            if (mHaveBannar) {
                mHandler.removeMessages(HIDE_BANNAR);
            }

        }
        if (mPlaySeekBar != null) {
            mPlaySeekBar.setEnabled(true);
        }
        if ((mPlayListener != null)
                && (mPlayListener.getVideoInfoUI() != null)
                && (mPlayListener.getVideoInfoUI().getTitle() != null)) {
            mTitle.setText(mPlayListener.getVideoInfoUI().getTitle());
        }
        
        if ((mPlayListener != null)
                && (mPlayListener.getVideoInfoUI() != null)
                && (mPlayListener.getVideoInfoUI().getCurrentDefinition() != null)
                && (mPlayListener.getVideoInfoUI().getCurrentDefinition().getDefinitionName() != null)) {
            String l = mPlayListener.getVideoInfoUI().getCurrentDefinition().getDefinitionName();
            mDefination.setText(l.substring(0, 2));
        }
        // The definition panel is rebuilt only when the list and the current definition's name are
        // both present.
        if ((mPlayListener != null)
                && (mPlayListener.getVideoInfoUI() != null)
                && (mPlayListener.getVideoInfoUI().getDefinitionList() != null)
                && (mPlayListener.getVideoInfoUI().getCurrentDefinition() != null)
                && (mPlayListener.getVideoInfoUI().getCurrentDefinition().getDefinitionName() != null)) {
            List<DefinitionInfo> list = mPlayListener.getVideoInfoUI()
                    .getDefinitionList();
            defnListShow(list, mPlayListener.getVideoInfoUI().getCurrentDefinition().getDefinition());
        }

        // The old episode panel is removed here, and a new episode panel is created at the end
        // of this method.
        if (mEspiLayout != null) {
            removeView(mEspiLayout);
            if (mEspiLayout.getVisibility() == View.VISIBLE) {
                mEspiLayout.setVisibility(View.GONE);
                mEspiLayout = null;
            }
        }
        // The old more panel is detached before the new one replaces the field, so only one
        // instance stays in the view tree.
        if (mShowMoreLayout != null) {
            removeView(mShowMoreLayout);
            if (mShowMoreLayout.getVisibility() == View.VISIBLE) {
                mShowMoreLayout.setVisibility(View.GONE);
                mShowMoreLayout = null;
            }
        }

        // The panel receives mHandler and the config along with the listener; the context passed
        // to startInit is used only for this panel.
        mShowMoreLayout = new ShowMoreLayout(context, mPlayListener, mHandler, mConfig);

        mShowMoreLayout.setBackgroundDrawable(Utils.loadDrawable("ic_player_controller_bg_new.9.png",
                DIRECTORY.COMMON, mContext, Utils.density / 2));

        FrameLayout.LayoutParams moreLayout = new FrameLayout.LayoutParams(-1, -1);
        moreLayout.gravity = Gravity.CENTER;
        mShowMoreLayout.setOnClickListener(mShowMoreClickListener);
        addView(mShowMoreLayout, moreLayout);
        mShowMoreLayout.setVisibility(View.GONE);
        if(mPlayListener != null && mPlayListener.getEpisodeInfo() != null){
            EpisodeInfo info = mPlayListener.getEpisodeInfo();
            espiListShow(info);
        }else{
            Logger.log(FILENAME, 0, 50, TAG, "暂时没有剧集信息");
        }
    }

    /**
     * Stores the new size. The first call after construction only sets mChangeState to 1. Later
     * calls post an UPDATAUI message with STARTCHANGE, so the rebuild runs after the current
     * layout pass instead of inside it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        if (mChangeState != 0) {
            Message m = new Message();
            m.what = UPDATAUI;
            m.arg1 = STARTCHANGE;
            mHandler.sendMessage(m);

        } else {
            mChangeState = 1;
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    private BannarState mLastState;

    /**
     * Banner bookkeeping runs on each measure. With mIsNeedDelete set, it deletes the downloaded
     * package file once INSTALLED is seen. With mIsNeedUpdate set, it re-queries and rebuilds the
     * banner when the state has changed, so each pass does a package lookup until that happens.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mIsNeedDelete) {
            getBannarState();
            if (mBannarState == BannarState.INSTALLED) {
                mIsNeedDelete = false;
                File f = FileUtils.getFile(
                        TencentVideo.getApplicationContext(), "download",
                        "TencentVideo.apk");
                if (f.exists()) {
                    f.delete();
                }
            }
        }
        if (mIsNeedUpdate) {
            mLastState = mBannarState;
            getBannarState();
            if (mLastState != mBannarState) {
                updateBANNAR();
                mIsNeedUpdate = false;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Builds the volume popup: a 90 x 80 dp box centred in a full-frame layer holding an icon over
     * a text line. It starts GONE, and onTouchEvent hides it again on touch-up.
     */
    private void VoiceGestureUI() {

        mVoiceLayout = new LinearLayout(mContext);
        mVoiceLayout.setGravity(Gravity.CENTER);
        LinearLayout daLayout = new LinearLayout(mContext);
        daLayout.setGravity(Gravity.CENTER);
        daLayout.setBackgroundDrawable(Utils.loadDrawable(
                "ic_player_controller_bg_new.9.png", DIRECTORY.COMMON,
                mContext, Utils.density / 2));
        daLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(-2, -2);
        dragTime = new ImageView(mContext);
        dragTime.setImageDrawable(Utils.loadDrawable("control_volume_center.png",
                DIRECTORY.CONTROLLERBASE, mContext, Utils.density / 2));
        daLayout.addView(dragTime, layout);
        mTimeView = new TextView(mContext);
        mTimeView.setText("8%");
        mTimeView.setTextColor(Color.WHITE);
        mTimeView.setTextSize(14);
        layout.topMargin = (int) (4 * Utils.density);
        daLayout.addView(mTimeView, layout);
        LinearLayout.LayoutParams daLP = new LinearLayout.LayoutParams(
                (int) (90 * Utils.density), (int) (80 * Utils.density));
        daLP.gravity = Gravity.CENTER;
        mVoiceLayout.addView(daLayout, daLP);
        LinearLayout.LayoutParams viLP = new LinearLayout.LayoutParams(-1, -1);
        viLP.gravity = Gravity.CENTER;
        mVoiceLayout.setVisibility(View.GONE);
        addView(mVoiceLayout, viLP);
    }

    /**
     * Builds the gesture-seek popup with the same 90 x 80 dp centred layout. gesture gets its
     * arrow in seekRel and mProgeressView shows the target time.
     */
    private void ProgressUI() {
        mGesturePlayLayout = new LinearLayout(mContext);
        mGesturePlayLayout.setGravity(Gravity.CENTER);
        LinearLayout daLayout = new LinearLayout(mContext);
        daLayout.setGravity(Gravity.CENTER);
        daLayout.setBackgroundDrawable(Utils.loadDrawable(
                "ic_player_controller_bg_new.9.png", DIRECTORY.COMMON,
                mContext, Utils.density / 2));
        daLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(-2, -2);
        gesture = new ImageView(mContext);
        daLayout.addView(gesture, layout);
        mProgeressView = new TextView(mContext);
        mProgeressView.setText("00:00");
        mProgeressView.setTextColor(Color.WHITE);
        mProgeressView.setTextSize(14);
        layout.topMargin = (int) (4 * Utils.density);
        daLayout.addView(mProgeressView, layout);
        LinearLayout.LayoutParams daLP = new LinearLayout.LayoutParams(
                (int) (90 * Utils.density), (int) (80 * Utils.density));
        daLP.gravity = Gravity.CENTER;
        mGesturePlayLayout.addView(daLayout, daLP);
        LinearLayout.LayoutParams viLP = new LinearLayout.LayoutParams(-1, -1);
        viLP.gravity = Gravity.CENTER;
        mGesturePlayLayout.setVisibility(View.GONE);
        addView(mGesturePlayLayout, viLP);
    }

    /**
     * Turns a relative drag into a seek target without seeking; touch-up or PLAY_EVENT sends it.
     * With an unknown total (0), a backward drag while idle or any drag after the end just hides
     * both popups and returns.
     */
    final void seekRel(float rel) {
        if (mPlayListener != null) {
            long maxTime = mPlayListener.getTotlePlayTime();
            if (maxTime == 0) {
                if (rel < 0
                        && mVideoState == VideoState.PLAY_IDLE) {
                    if (mGesturePlayLayout.getVisibility() != View.GONE) {
                        mGesturePlayLayout.setVisibility(View.GONE);
                    }
                    if (mVoiceLayout.getVisibility() != View.GONE) {
                        mVoiceLayout.setVisibility(View.GONE);
                    }
                    return;
                } else if (mVideoState == VideoState.PLAY_END) {
                    if (mGesturePlayLayout.getVisibility() != View.GONE) {
                        mGesturePlayLayout.setVisibility(View.GONE);
                    }
                    if (mVoiceLayout.getVisibility() != View.GONE) {
                        mVoiceLayout.setVisibility(View.GONE);
                    }
                    return;
                }
            }

            long mCurrentPostion = mPlayListener.getPlayPostion();
            if (mCurrentPostion < 0) {
                mCurrentPostion = 0;
            }
            // Step size: above 2 minutes, rel spans a quarter of the total times 1.01, and
            // otherwise rel spans 4 minutes. rel 0.2 on 600000 ms gives 150000*0.2*1.01 = 30300
            // ms, and rel 0.1 on a short clip gives 24000 ms.
            if (maxTime > 120 * 1000) {
                mNewPosition = (long) (maxTime / 4 * rel * 1.01f) + mCurrentPostion;
            } else {
                mNewPosition = (long) (4 * rel * 60 * 1000) + mCurrentPostion;
            }
            // The arrow reflects direction before clamping, so a forward drag clamped at the end
            // still shows forward.
            if (mNewPosition > mCurrentPostion) {
                gesture.setImageDrawable(Utils
                        .loadDrawable("img_drag_forward.png", DIRECTORY.CONTROLLERBASE,
                                mContext, Utils.density / 2));
            } else {
                gesture.setImageDrawable(Utils
                        .loadDrawable("img_drag_back.png", DIRECTORY.CONTROLLERBASE,
                                mContext, Utils.density / 2));
            }
            // Keeps the seek target at least 3 seconds before the end and never negative.
            if (mNewPosition > maxTime - 3000) {
                mNewPosition = maxTime - 3000;
            }
            if (mNewPosition < 0) {
                mNewPosition = 0;
            }
            mProgeressView.setText(String.format(TIME_FORMAT_WITHOUT_HOUR,
                    mNewPosition / 1000 / 60, mNewPosition / 1000 % 60));
            // The seek bar previews the target in per-mille only when the total is known, avoiding
            // a divide by zero.
            if (maxTime >  0) {
                mPlaySeekBar.setProgress((int)(mNewPosition * 1000 / maxTime));
            }
            
        }

    }

    /**
     * Debounces a message: any pending copy is removed first, so only the newest delay counts.
     */
    final void resetMessage(int what, long time) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
            mHandler.sendEmptyMessageDelayed(what, time);
        }

    }

    @Override
    public void setViewVisibility(int visibility) {
        setVisibility(visibility);

    }

    /**
     * Puts the overlay in a paused state, with PLAY_PAUSE and the play icon. It shows the bar if
     * hidden and makes the banner visible unless it is disabled or casting is showing.
     */
    public void Adcomplete() {
        if (mStartPauseButton != null) {
            mVideoState = VideoState.PLAY_PAUSE;
            mStartPauseButton.setImageDrawable(Utils
                    .loadDrawable("miniplayer_bottom_play.png",
                            DIRECTORY.CONTROLLERBASE, mContext,
                            Utils.density / 2));
        }
        if (mControllerLayout.getVisibility() != View.VISIBLE) {
            showController();
        }
        if (!mHaveBannar || mIsDlnaShowing) {
            return;
        } else {
            if (mBannarLayout != null && mBannarLayout.getVisibility() == View.VISIBLE) {
                mHandler.removeMessages(HIDE_BANNAR);
            } else {
                mBannarLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void addViewTo(ViewGroup viewGroup) {
        viewGroup.addView(this);
    }

    /**
     * false hides the danmu button but keeps its space, and clears mIsHaveDanmu so title rebuilds
     * keep it hidden. true shows it only in full screen, restarts danmu if the toggle was on, and
     * sets mIsHaveDanmu.
     */
    public void preparedDanmu(boolean isOpen) {
        if (!isOpen && mConfig.showDanmu && mDanmu != null) {
            mDanmu.setVisibility(View.INVISIBLE);
            mIsHaveDanmu = false;
        } else if (mConfig.showDanmu && mDanmu != null) {
            if (mIsfullScreen) {
                mDanmu.setVisibility(View.VISIBLE);
                if (mIsBullet && mPlayListener != null) {
                    mPlayListener.startDanmu();  
                }
            }
            mIsHaveDanmu = true;
        }

    }

    /**
     * Adds a child, then brings the overlays forward in order. Each bringChildToFront moves a view
     * to the top, so the volume popup ends highest, then the seek popup, then the panels and bars,
     * all above the new view.
     */
    public void addTheView(View view) {
        addView(view);
        bringChildToFront(mTitleLayout);
        bringChildToFront(mControllerLayout);
        bringChildToFront(mShowMoreLayout);
        bringChildToFront(mDefnLayout);
        bringChildToFront(mEspiLayout);
        bringChildToFront(mGesturePlayLayout);
        bringChildToFront(mVoiceLayout);
    }

    /**
     * Posts the change instead of touching mDlna here, so the visibility switch runs on mHandler's
     * thread.
     */
    public void preparedDlna(boolean isOpen) {
        if (isOpen) {
            mHandler.sendEmptyMessage(ALLOCDLNA);
        } else {
            mHandler.sendEmptyMessage(DEALLOCDLNA);
        }

    }

    /**
     * Listens for the volume-changed broadcast while attached. The null check stops double
     * registration, and any exception from registering is swallowed.
     */
    private void registerReceiver() {
        if (mVolumeReceiver == null) {
            mVolumeReceiver = new VolumeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            try {
                mContext.registerReceiver(mVolumeReceiver, filter);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears the field even if unregistering throws, so the next attach registers a fresh
     * receiver.
     */
    private void unRegisterReceiver() {
        if (mVolumeReceiver != null) {
            try {
                mContext.unregisterReceiver(mVolumeReceiver);
            } catch (Exception e) {
            }
            mVolumeReceiver = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        unRegisterReceiver();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        registerReceiver();
        super.onAttachedToWindow();
    }

    /**
     * Never consumes the event; touches are handled in onTouchEvent.
     */
    @Override
    public boolean dealTouch(MotionEvent arg0) {

        return false;
    }

    @Override
    public void pausePlaying() {
        if (mStartPauseButton != null) {
            mStartPauseButton.setImageDrawable(Utils
                    .loadDrawable("miniplayer_bottom_play.png",
                            DIRECTORY.CONTROLLERBASE, mContext,
                            Utils.density / 2));
        }

    }

    @Override
    public void resumePlaying() {
        if (mStartPauseButton != null) {
            mStartPauseButton.setImageDrawable(Utils
                    .loadDrawable("miniplayer_bottom_pause.png",
                            DIRECTORY.CONTROLLERBASE, mContext,
                            Utils.density / 2));
        }

    }

    /**
     * Only clears mIsBeforeStart, which takes effect the next time createControllerUI runs;
     * isLocalVideo is not used.
     */
    @Override
    public void updateView(boolean isLocalVideo) {
    	mIsBeforeStart = false;
    }

    /**
     * Drops every queued message and callback, which ends the UPDATETIMER loop and any pending
     * hides, panel timeouts and banner updates.
     */
    @Override
    public void release() {
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    
}
