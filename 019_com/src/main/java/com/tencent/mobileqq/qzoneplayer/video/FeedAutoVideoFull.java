/*
 * Plays a feed video both in the feed and in full screen, and lays its own overlays onto the
 * parent view: an operation container with play/pause, close, author details and a raw-stream
 * button; an ad tip strip; a next-video countdown tip with a dimming mask; and an optional
 * extended animation view. setVideoPlayInfo attaches these overlays to the parent once, then
 * refreshes them for each video. Two touch listeners turn taps, double taps and vertical swipes
 * into controller display, full-screen toggles and gesture callbacks. The inner MediaPlayerControl
 * maps the inherited state field onto play, pause, seek and full-screen calls on the base video
 * manager, and onReceivedMessage updates readiness, sound and tips from manager messages. A
 * handler that holds this view weakly schedules the ad tip's stretch and collapse.
 */
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syteria.widget.ExtendImageView;
import com.tencent.mobileqq.qzoneplayer.proxy.VideoManager;
import com.tencent.mobileqq.qzoneplayer.ui.RotationSeekBar;
import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;


public class FeedAutoVideoFull extends BaseVideo{
    
    public static final String LOG_TAG = "FeedAutoVideoFull";
    
    private static String LOG_NAME = "@sample_user";

    /**
     * Set to true when a tap shows the controller and to false when delayShowControllerView shows
     * it. updatePlayPauseButton shows the button only while this is true and state is not 0, 1 or
     * 2.
     */
    protected boolean mNeedShowPlayPauseButton;
    
    /**
     * Guards setVideoPlayInfo so the overlays are added to the parent and wired to the controller
     * only once. resetHasOpertaionContainer clears it, and the next setVideoPlayInfo then adds
     * them again.
     */
    private boolean hasOperationContainer;
    /**
     * Non-null from startTimeTask until stopTimeTask cancels it and sets it to null.
     */
    private CountDownTimer countDownTimer;
    private boolean needVideoExtendedAnimation;
    /**
     * Cleared for each new video and set once the raw stream is already cached or the user
     * switches to it. While it is true, showOperationContainer keeps the raw button GONE.
     */
    private boolean shouldHideOriginalVideoBtn;
    /**
     * Reset to false by each setVideoPlayInfo and set to true by manager messages 17 or 20. Until
     * then, canSeekBackward and canSeekForward both report false.
     */
    private boolean mIsVideoReady;

    protected FeedAutoVideoControllerView mControllerView;
    protected VideoControllerView.OnControllerEventListener mOnControllerEventListener;
    /**
     * Starts at 100 for a local path and at 0 otherwise, then tracks onVideoBufferingUpdate.
     * getBufferPercentage returns it to the controller.
     */
    private int mBufferringUpdatePercent;
    /**
     * onPause sets this; update() reads it to re-apply a user pause and then clears it.
     */
    protected boolean mIsVideoAtBackground;
    /**
     * toggleFullScreen flips this flag, but isFullScreen reads it only when no
     * feedAutoVideoFullFunc has been set.
     */
    private boolean mIsFullScreenMode;
    private boolean isLandscapeMode;

    protected OperationContainer mOperationContainer;
    private LinearLayout mAdvTipView;
    private FrameLayout mAdvToggleArea;
    private FrameLayout mAdvJumpArea;
    protected ImageView closeVideoBtn;
    protected ImageView playPauseButton;
    private TextView mAdvGetMoreTip;
    private ImageButton mAdvToggleButton;
    /**
     * Both animations are built in initAdvTipView and shift the tip by 70% of its own width. Their
     * end listeners rewrite the layout margins so the shift stays after the animation is cleared.
     */
    private TranslateAnimation mAdvTipCollapse, mAdvTipStretch;
    private TextView mOriginalVideoBtn;
    private TipFloatContainer mTipFloatContainer;
    private TextView mNextVideoTips;
    private AdvFloatContainer mAdvFloatContainer;
    private LinearLayout avatarContainer;
    private TextView nicknameView;
    private TextView feedTimeView;
    private LinearLayout upperShadow;
    private VideoExtendedAnimationView videoExtendedAnimationView;

    /**
     * The next-video countdown runs for 3000 ms and ticks every 950 ms. Each tick shows the value
     * of countDownNum, which starts at 3 and drops by one per tick.
     */
    private final int COUNT_DOWN_MILLIS_NEXT_VIDEO_TIPS = 3000;
    private final int COUNT_DOWN_INTERVAL_NEXT_VIDEO_TIPS = 950;
    private MediaControllerListener mMediaControllerListener;
    
    private View mMask;
    /**
     * Scaled touch slop, taken from the application context. onMotionUpEvent treats a release as a
     * swipe only when the vertical travel exceeds it.
     */
    int mTouchSlop;
    /**
     * Returned to the controller by enableToggleFullScreen and enableToggleLandscape.
     */
    protected boolean mEnableToggleFullScreen = true;
    protected boolean mEnableToggleLandscape;
    /**
     * When isOverrideContainerDimension is true, onMeasure fits the picture into these sizes
     * instead of the sizes from the measure specs.
     */
    protected int containerDimensionOverrideWidth;
    protected int containerDimensionOverrideHeight;
    protected boolean isOverrideContainerDimension;
    /**
     * Message codes handled by AdvHandler. showAdvTip sends STRETCH at once and COLLAPSE after a
     * delay.
     */
    private final static int COLLAPSE = 1;
    private final static int STRETCH = 2;
    /**
     * Flipped as soon as a collapse or stretch starts, not when it ends. Together with
     * mIsInAdvToggleAnimation it makes repeated requests do nothing.
     */
    private boolean mAdvTipViewIsCollapse;
    /**
     * Set to true only by the play/pause button when the video is left paused. A tap that starts
     * or resumes the video clears it.
     */
    protected boolean mIsUserPositivePause = false;
    /**
     * showAdvTip, hideAdvTip and both updateAdvTipLayout methods do nothing unless this is true.
     * initAdvTipView sets it only for a non-empty tip text.
     */
    private boolean mNeedShowTip = false;
    private boolean mIsInAdvToggleAnimation;
    private String mAdvTips;

    /**
     * Attached to the ad jump area; it forwards the tap as a request to open the ad link.
     */
    private View.OnClickListener mAdvGetMoreListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnControllerEventListener != null) {
                mOnControllerEventListener.onRequsetJumpAdvUrl();
            }
        }
    };

    /**
     * When the tip is collapsed, the tap stretches it and schedules a collapse after the default
     * timeout through showAdvTip. Otherwise it collapses the tip at once.
     */
    private View.OnClickListener mAdvToggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mAdvTipViewIsCollapse) {
                showAdvTip(FeedAutoVideoControllerView.defaultTimeoutMills);
            } else {
                collapseAdvTipView();
            }
        }
    };

    /**
     * Holds the view through a WeakReference so that a delayed COLLAPSE message left in the queue
     * does not keep the view alive. Messages are dropped once the view is gone or while the tip is
     * not VISIBLE, so a hidden tip is never animated.
     */
    private static class AdvHandler extends Handler {
        private final WeakReference<FeedAutoVideoFull> mInstance;

        AdvHandler(FeedAutoVideoFull instance) {
            mInstance = new WeakReference<FeedAutoVideoFull>(instance);
        }
        @Override
        public void handleMessage(Message msg) {
            FeedAutoVideoFull instance = mInstance.get();
            if (instance != null && instance.mAdvTipView != null
                    && instance.mAdvTipView.getVisibility()==View.VISIBLE) {
                switch (msg.what) {
                case COLLAPSE:
                    instance.collapseAdvTipView();
                    break;
                case STRETCH:
                    instance.stretchAdvTipView();
                    break;

                }

            }
        }
    }

    /**
     * Null until initAdvTipView runs for an ad with tip text, and each such call replaces it.
     * showAdvTip and hideAdvTip check it for null.
     */
    private AdvHandler mAdvHandler;


    public boolean isNeedVideoExtendedAnimation() {
        return needVideoExtendedAnimation;
    }

    public void setNeedShowTip(boolean isNeedShowTip){
        mNeedShowTip = isNeedShowTip;
    }

    public OperationContainer getOperationContainer() {
        return mOperationContainer;
    }
    
    public AdvFloatContainer getAdvFloatContainer() {
        return mAdvFloatContainer;
    }
    
    public TipFloatContainer getTipFloatContainer() {
        return mTipFloatContainer;
    }
    
    /**
     * Returns null when there is no controller, no seek bar, or a seek bar of another type.
     */
    public RotationSeekBar getRotationSeekBar() {
        if (null != mControllerView && null != mControllerView.getSeekBar()) {
            ProgressBar seekBar = mControllerView.getSeekBar();
            if (seekBar instanceof RotationSeekBar) {
                return (RotationSeekBar) seekBar;
            }
        }
        return null;
    }

    /**
     * Each constructor reads the touch slop, then clears the base-class time and sound views in
     * initUI, then installs the click and touch listeners in initData.
     */
    public FeedAutoVideoFull(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(FeedVideoEnv.getApplicationContext()).getScaledTouchSlop();
        initUI();
        initData();
    }

    public FeedAutoVideoFull(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(FeedVideoEnv.getApplicationContext()).getScaledTouchSlop();
        initUI();
        initData();
    }

    public FeedAutoVideoFull(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(FeedVideoEnv.getApplicationContext()).getScaledTouchSlop();
        initUI();
        initData();
    }

    /**
     * Turns off the base class's time view and sound layouts, so only this class's controller and
     * overlays are shown.
     */
    private void initUI() {
        hasTimeview = false;
        hasSoundTipLayout = false;
        hasSoundLinesLayout = false;
        mTimeview = null;
        mSoundLinesLayout = null;
    }

    private void initData() {
        // The action taken by a tap depends on the inherited state: 3 is set by start() and 5 by
        // pause() in MediaPlayerControl. A tap with no play info is logged and ignored.
        mVideoClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {

                PlayerUtils.log(Log.INFO, LOG_TAG, "mVideoClickListener onClick: state=" + state);
                VideoPlayInfo info = FeedAutoVideoFull.this.getVideoPlayInfo();
                if (info == null) {
                    PlayerUtils.log(Log.ERROR, LOG_TAG, "mVideoClickListener onClick: getVideoPlayInfo() is null");
                    return;
                }
                // Every tap stretches the ad tip again and restarts its collapse delay.
                showAdvTip(FeedAutoVideoControllerView.defaultTimeoutMills);

                // While the video is playing or paused, or on devices where the check forces it, a
                // tap only brings up the controller, the play/pause button and the operation
                // container, and leaves playback as it is.
                if (state == 3
                        || state == 5
                        || BaseVideoManager.belowICE_CREAM
                        || FeedVideoEnv.CLOSE_HARDWARE_ACCELERATED) {

                    // A tap on a paused video no longer counts as a pause the user chose.
                    if (state == 5){
                        mIsUserPositivePause = false;
                    }

                    mControllerView.show();
                    mNeedShowPlayPauseButton = true;
                    showOperationContainer();
                }  else if (state == 1) {
                    if (getVideoPlayInfo().isAutoPlay()) {
                        mIsUserPositivePause = false;
                    }
                    getBaseVideoManager().startVideo(FeedAutoVideoFull.this);
                }
            }
        };
        // Also registered as the view's click listener, so the delayed performClick from the touch
        // listener below reaches it.
        setOnClickListener(mVideoClickListener);

        // Single taps are delayed so a second tap can be recognised as a double tap.
        setOnTouchListener(new OnTouchListener() {
            // downTime is the time of the last down event and count is the number of taps within
            // the double-click window.
            private long downTime;
            private int count;
            private final static int DOUBLE_CLICK_INTERVAL = 300;
            private final static int CLICK_DELAY = 400;

            private Runnable clickRunnable = new Runnable() {
                @Override
                public void run() {
                    performClick();
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A 360 render hands the whole gesture to onTouchExt and returns its result.
                // Otherwise the listener always returns true, so clicks reach the click listener
                // only through the posted clickRunnable.
                boolean isTouchEventProcess = true;
                if (isUse360VideoRender()) {
                    isTouchEventProcess = onTouchExt(v, event);
                } else {
                    long tempDownTime = System.currentTimeMillis();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            hideTipFloatContainerNow();

                            onMotionDownEvent(event);

                            removeCallbacks(clickRunnable);
                            // A down more than 300 ms after the previous one starts a new tap
                            // count. For example, downs at 1000 and 1200 ms give count 2, while a
                            // down at 1600 ms after one at 1200 ms resets the count and leaves it
                            // at 1.
                            if (downTime != 0 && tempDownTime - downTime > DOUBLE_CLICK_INTERVAL) {
                                count = 0;
                            }
                            count++;
                            downTime = tempDownTime;
                            break;
                        case MotionEvent.ACTION_UP:
                            // A vertical swipe consumes the release, so no click, long click or
                            // full-screen toggle follows it.
                            if (onMotionUpEvent(event)) {
                                break;
                            }

                            // tempDownTime holds the time of the up event here, so this compares
                            // how long the finger was held down: more than 3000 ms triggers a long
                            // click.
                            if (tempDownTime - downTime > 3000) {
                                performLongClick();
                            } else {
                                // The second tap of a double tap toggles full screen, and a third
                                // or later quick tap does nothing. A first tap posts a click 400
                                // ms later, and the next down cancels it through removeCallbacks.
                                // When needResponseDoubleClick returns false, every tap posts a
                                // delayed click.
                                if ((count != 1) && needResponseDoubleClick()) {
                                    if (count == 2) {
                                        mediaPlayerControl.toggleFullScreen();
                                    }
                                } else {
                                    postDelayed(clickRunnable, CLICK_DELAY);
                                }
                            }
                            break;
                    }
                }
                return isTouchEventProcess;
            }
        });

    }

    /**
     * Shared by both touch listeners: onMotionDownEvent records the start point and
     * onMotionUpEvent computes the offsets from it.
     */
    private float startX, startY, endX, endY, offsetX, offsetY;

    private void onMotionDownEvent(MotionEvent event) {

        startX = event.getX();
        startY = event.getY();
    }

    // A mostly vertical swipe beyond the touch slop is reported as a move up/down gesture.
    private boolean onMotionUpEvent(MotionEvent event) {

        // The release counts as a swipe when the vertical offset exceeds the touch slop and the
        // straight-line distance is at least twice the horizontal offset, which holds when offsetX
        // is at most offsetY divided by the square root of 3.
        endX = event.getX();
        endY = event.getY();

        offsetX = Math.abs(endX - startX);
        offsetY = Math.abs(endY - startY);

        double sqrt = Math.sqrt(offsetX * offsetX + offsetY * offsetY);

        // For example, offsets of 30 and 60 give a distance of 67.1, which is at least 60, so it
        // is a swipe. Offsets of 40 and 60 give 72.1, which is below 80, so it is not.
        if (offsetY > mTouchSlop && sqrt >= 2.0f * offsetX) {
            boolean up = endY < startY;
            boolean down = endY >= startY;
            if (up) {
                if (mOnControllerEventListener != null) {
                    mOnControllerEventListener.onGestureMoveUp();
                }
            } else if (down) {
                if (mOnControllerEventListener != null) {
                    mOnControllerEventListener.onGestureMoveDown();
                }
            }
            // A swipe returns true even when no listener is set, so the caller still skips its
            // click handling.
            return true;
        }
        return false;
    }
    
    /**
     * Routes the base class's click event into the same listener that handles taps, so both paths
     * behave the same way.
     */
    @Override
    protected void onClickVideoEventProcess(View v) {
        if (mVideoClickListener != null) {
            mVideoClickListener.onClick(v);
        }
    }

    /**
     * Builds the controller and inflates the overlays from FeedVideoEnv resources. None of them is
     * attached to a parent here; setVideoPlayInfo adds them to this view's parent.
     */
    @Override
    protected void initChildView() {
        super.initChildView();

        mControllerView = new FeedAutoVideoControllerView(getContext(), FeedVideoEnv.playerResources);
        mControllerView.setVisibility(View.VISIBLE);

        mOperationContainer = (OperationContainer) LayoutInflater.from(getContext()).inflate(
                FeedVideoEnv.feedResources.getLayoutId(7), null);

        mAdvFloatContainer=(AdvFloatContainer) LayoutInflater.from(getContext()).inflate(
                FeedVideoEnv.playerResources.getLayoutId(4), null);
        // The ad tip's parts are all looked up inside the inflated ad float container.
        mAdvTipView = (LinearLayout)mAdvFloatContainer.findViewById(FeedVideoEnv.playerResources.getViewId(R.id.playerVideoAdvLabelArea));
        mAdvToggleArea = (FrameLayout)mAdvFloatContainer.findViewById(FeedVideoEnv.playerResources.getViewId(R.id.playerVideoAdvToggleArea));
        mAdvToggleButton = (ImageButton)mAdvFloatContainer.findViewById(FeedVideoEnv.playerResources.getViewId(R.id.playerVideoAdvToggleBtn));
        mAdvJumpArea = (FrameLayout)mAdvFloatContainer.findViewById(FeedVideoEnv.playerResources.getViewId(R.id.playerVideoAdvArea));
        mAdvGetMoreTip = (TextView)mAdvFloatContainer.findViewById(FeedVideoEnv.playerResources.getViewId(R.id.playerVideoAdvTxt));

        // A layout id of 0 means there is no tip container; mTipFloatContainer and mNextVideoTips
        // then stay null and the countdown has nothing to show.
        int tipFloatContainerId=FeedVideoEnv.playerResources.getLayoutId(5);
        
        if (0 != tipFloatContainerId) {
            mTipFloatContainer = (TipFloatContainer)LayoutInflater.from(getContext()).inflate(
                    tipFloatContainerId, null);
            if(null != mTipFloatContainer) {
                mNextVideoTips = (TextView) mTipFloatContainer.findViewById(FeedVideoEnv.playerResources.getViewId(R.id.playerVideoNextTips));
            }
        }

        // A full-size, semi-transparent black view. addMaskView places it behind the controller
        // and the next-video tip during the countdown.
        mMask = new View(getContext());
        mMask.setBackgroundColor(Color.parseColor("#66000000"));
        mMask.setVisibility(View.VISIBLE);

        playPauseButton = (ImageView) mOperationContainer.findViewById(FeedVideoEnv.playerResources.getViewId(R.id.playerVideoPlayPause));
        // The pause flag is read after doPauseResume has run, so it reflects whether the user's
        // tap left the video paused.
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControllerView.doPauseResume();
                showAdvTip(FeedAutoVideoControllerView.defaultTimeoutMills);
                if(mediaPlayerControl.isPlaying()){
                    mIsUserPositivePause = false;
                }else{
                    mIsUserPositivePause = true;
                }
            }
        });

        closeVideoBtn = (ImageView)mOperationContainer.findViewById(FeedVideoEnv.feedResources.getViewId(R.id.feedVideoBtnClose));
        // The close button acts only in full screen: it leaves full screen, shows the controller
        // for the default timeout and stretches the ad tip again.
        closeVideoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayerControl.isFullScreen()) {
                    mediaPlayerControl.toggleFullScreen();
                    mControllerView.show(VideoControllerView.sDefaultTimeout);
                    showAdvTip(FeedAutoVideoControllerView.defaultTimeoutMills);
                }
            }
        });

        avatarContainer = (LinearLayout)mOperationContainer.findViewById(FeedVideoEnv.feedResources.getViewId(R.id.feedVideoOpAvatar));
        nicknameView = (TextView)mOperationContainer.findViewById(FeedVideoEnv.feedResources.getViewId(R.id.feedVideoOpNickname));
        feedTimeView = (TextView)mOperationContainer.findViewById(FeedVideoEnv.feedResources.getViewId(R.id.feedVideoOpFeedTime));
        upperShadow = (LinearLayout)mOperationContainer.findViewById(FeedVideoEnv.feedResources.getViewId(R.id.feedVideoOpShadow));

        // DOWN cancels the controller fade and returns true so that this container receives the
        // rest of the gesture. UP and CANCEL handle swipes and taps. Every other case returns
        // false.
        mOperationContainer.setOnTouchListener(new OnTouchListener() {
            private int count;
            private Runnable clickRunnable = new Runnable() {
                @Override
                public void run() {
                    mControllerView.startFadeout(0);
                }
            };
            private final static int DOUBLE_CLICK_INTERVAL = 300;
            private final static int CLICK_DELAY = 400;
            private long mOperationContainerTouchDownTimestamp;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int actionCode = action & MotionEvent.ACTION_MASK;
                long tempDownTime = System.currentTimeMillis();
                switch (actionCode) {
                    case MotionEvent.ACTION_DOWN:
                        onMotionDownEvent(event);

                        removeCallbacks(clickRunnable);
                        // Here a down more than 400 ms after the previous down on the container
                        // resets the tap count.
                        if (tempDownTime - mOperationContainerTouchDownTimestamp > CLICK_DELAY) {
                            count = 0;
                        }
                        count++;
                        mOperationContainerTouchDownTimestamp = tempDownTime;

                        mControllerView.cancelFadeout();
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (onMotionUpEvent(event)) {
                            return true;
                        }
                        // A press held longer than 500 ms starts the controller's default fade-out
                        // at once.
                        long delta = tempDownTime - mOperationContainerTouchDownTimestamp;
                        if (delta > 500)
                        {
                            mControllerView.startFadeout();
                        }
                        // Any tap count other than 1 toggles full screen here. A single tap
                        // instead schedules an immediate fade-out 400 ms later, and the next down
                        // cancels it.
                        if ((count != 1) && needResponseDoubleClick()) {
                            mediaPlayerControl.toggleFullScreen();
                        } else {
                            postDelayed(clickRunnable, CLICK_DELAY);
                        }

                        // Every release that is not a swipe stretches the ad tip again.
                        showAdvTip(FeedAutoVideoControllerView.defaultTimeoutMills);
                        break;
                }
                return false;
            }
        });
        
        // A layout id of 0 means there is no extended animation view; every method that uses it
        // checks it for null.
        int videoExtendedAnimationViewId = FeedVideoEnv.playerResources.getLayoutId(6);
        if (0 != videoExtendedAnimationViewId) {
            videoExtendedAnimationView = (VideoExtendedAnimationView)LayoutInflater.from(getContext()).inflate(
                    videoExtendedAnimationViewId, null);
            if (null != videoExtendedAnimationView) {
                videoExtendedAnimationView.initView();
                videoExtendedAnimationView.setItemOnTouchListener();
            }
        }
    }

    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener){
        if(mControllerView != null){
            mControllerView.setSeekBarChangeListener(onSeekBarChangeListener);
        }
    }

    /**
     * Hook for subclasses: returning false makes every tap post a delayed click and never toggle
     * full screen.
     */
    protected boolean needResponseDoubleClick() {
        return true;
    }

    /**
     * toggleFullScreen casts mVideoCover to AutoVideoCoverFull, so any change to the cover type
     * here must keep that cast valid.
     */
    @Override
    protected void addAutoVideoCover(Context context) {
        mVideoCover = new AutoVideoCoverFull(context, this);
        ViewGroup.LayoutParams parentParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mVideoCover, parentParams);
    }

    /**
     * Takes effect at the next measure pass; this method does not request a layout itself.
     */
    public void setContainerDimensionOverride(int width, int height, boolean override) {
        this.containerDimensionOverrideWidth = width;
        this.containerDimensionOverrideHeight = height;
        this.isOverrideContainerDimension = override;
    }

    /**
     * With WRAP_CONTENT in both directions, the base measure is used and the controller is given
     * the result. Otherwise the picture is fitted into the container with its aspect ratio kept,
     * and the video view and cover are measured to exactly that size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int width = mVideoCover.picWidth;
        int height = mVideoCover.picHeight;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
                && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            mControllerView.setVideoDimension(getMeasuredWidth(), getMeasuredHeight());
        } else {
            int containerWidth, containerHeight;

            if (isOverrideContainerDimension) {
                containerWidth = containerDimensionOverrideWidth;
                containerHeight = containerDimensionOverrideHeight;
            } else {
                // getDefaultSize returns the spec size for AT_MOST and EXACTLY, and 0 for
                // UNSPECIFIED.
                containerWidth = getDefaultSize(0, widthMeasureSpec);
                containerHeight = getDefaultSize(0, heightMeasureSpec);
            }


            // While the picture size is unknown (0), the view takes the full container size.
            int defaultWidth = containerWidth;
            int defaultHeight = containerHeight;

            // Fit the picture into the container while keeping its aspect ratio.
            if (width > 0 && height > 0) {
                // For a 1280x720 picture in a 1080x1920 container, 1280*1920 is greater than
                // 1080*720, so the height becomes 1080*720/1280 = 607. For a 720x1280 picture in a
                // 1080x1080 container, the width becomes 1080*720/1280 = 607.
                if (width * containerHeight > containerWidth * height) {
                    defaultHeight = containerWidth * height / width;
                } else if (width * containerHeight < containerWidth * height) {
                    defaultWidth = containerHeight * width / height;
                }
            }
        
            if (mVideoView != null
                    && mVideoView.getVisibility() != View.GONE) {

                MarginLayoutParams params = (MarginLayoutParams)mVideoView.getLayoutParams();

                int textureviewWidth = defaultWidth;
                // The texture view leaves topMargin free both above and below. For example, a
                // height of 607 with a margin of 20 gives 567.
                int textureviewHeight = defaultHeight - params.topMargin * 2;
                int videoViewWidthSpeci = MeasureSpec.makeMeasureSpec(textureviewWidth, MeasureSpec.EXACTLY);
                int videoviewHeightSpeci = MeasureSpec.makeMeasureSpec(textureviewHeight, MeasureSpec.EXACTLY);
                mVideoView.measure(videoViewWidthSpeci, videoviewHeightSpeci);
            }

            int widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(defaultWidth, MeasureSpec.EXACTLY);
            int heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.EXACTLY);

            // The cover is set to MATCH_PARENT on every pass and then measured exactly at the
            // fitted size.
            ViewGroup.LayoutParams params = mVideoCover.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            mVideoCover.setLayoutParams(params);

            mVideoCover.measure(widthMeasureSpec1, heightMeasureSpec1);

            setMeasuredDimension(defaultWidth, defaultHeight);
        }
        
        // The extended animation view follows the cover's measured size and is given the cover's
        // layout params object itself.
        if (null != videoExtendedAnimationView) {
            videoExtendedAnimationView.setContainerDimensionOverride(mVideoCover.getMeasuredWidth(), mVideoCover.getMeasuredHeight(), true);
            videoExtendedAnimationView.measure(mVideoCover.getMeasuredWidth(), mVideoCover.getMeasuredHeight());
            ViewGroup.LayoutParams params = mVideoCover.getLayoutParams();
            videoExtendedAnimationView.setLayoutParams(params);
        }
    }
    
    /**
     * Schedules a preload from a copy of the mVideoPlayInfo field rather than from the parameter.
     */
    @Override
    protected void onSetVideoPlayInfo(VideoPlayInfo videoPlayInfo) {
        getBaseVideoManager().schedulePreload(mVideoPlayInfo.copy());
    }

    /**
     * The next setVideoPlayInfo call will then add the overlays to the parent again.
     */
    public void resetHasOpertaionContainer() {
        hasOperationContainer = false;
    }

    /**
     * The view must already have a ViewGroup parent, because the parent is cast and used at once.
     * Each call refreshes the ad tip, author details, buffer percentage, raw-stream button,
     * rotation listener and extended animation view for the new video.
     */
    @Override
    public void setVideoPlayInfo(VideoPlayInfo videoPlayInfo) {
        super.setVideoPlayInfo(videoPlayInfo);

        ViewGroup parentView = (ViewGroup) this.getParent();
        parentView.setContentDescription("videoContainer");

        shouldHideOriginalVideoBtn = false;
        // Runs only on the first call after construction or after resetHasOpertaionContainer: the
        // overlays are added to the parent and the controller is wired to this view and its
        // MediaPlayerControl.
        if (!hasOperationContainer) {
            parentView.addView(mOperationContainer);

            parentView.addView(mAdvFloatContainer);
            if(null != mTipFloatContainer) {
                parentView.addView(mTipFloatContainer);
            }
            
            // The ad tip stays hidden until initAdvTipView decides to show it.
            mAdvTipView.setVisibility(View.GONE);
            mControllerView.setContentDescription("videoController");

            mControllerView.setAnchorView(mOperationContainer);
            mControllerView.setVideoView(this);
            mControllerView.setMediaPlayer(mediaPlayerControl);
            mControllerView.setEnabled(true);

            hasOperationContainer = true;
        }
        
        // An ad whose tip text is empty passes null, so initAdvTipView hides the tip and turns
        // tips off.
        if(videoPlayInfo.isVideoAdv) {
            initAdvTipView(TextUtils.isEmpty(videoPlayInfo.advTips) ? null : videoPlayInfo.advTips);
        } else {
            setNeedShowTip(false);
            mAdvTipView.setVisibility(View.GONE);
        }
        // Each new video starts with the operation container hidden and any pending controller
        // fade cancelled.
        if (mOperationContainer != null) {
            mControllerView.cancelFadeout();
            mOperationContainer.setVisibility(View.GONE);
        }
        // The avatar view is replaced on every call and forced to FeedVideoEnv.dp37 in both width
        // and height.
        if (avatarContainer != null) {
            avatarContainer.removeAllViews();
            ExtendImageView avatarView = FeedVideoEnv.externalFunc.getAvatarImageView(
                    getContext(), videoPlayInfo.authorUin);
            avatarContainer.addView(avatarView);
            ViewGroup.LayoutParams avatarParams = avatarView.getLayoutParams();
            avatarParams.width = FeedVideoEnv.dp37;
            avatarParams.height = FeedVideoEnv.dp37;
            avatarView.setLayoutParams(avatarParams);
        }
        if (nicknameView != null) {
            nicknameView.setText(videoPlayInfo.authorNickname);
        }
        if (feedTimeView != null) {
            feedTimeView.setText(videoPlayInfo.displayFeedTime);
        }

        // A local file is fully available, so treat it as completely buffered.
        if (videoPlayInfo.segmentVideoInfo.getDefaultUrl().startsWith("/")) {
            mBufferringUpdatePercent = 100;
        } else {
            mBufferringUpdatePercent = 0;
        }





        // The previous video's raw button is hidden and loses its listener. The field is then set
        // to null, so it is set again only when stream 3 exists.
        if (mOriginalVideoBtn != null) {
            mOriginalVideoBtn.setVisibility(View.GONE);
            mOriginalVideoBtn.setOnClickListener(null);
        }
        mOriginalVideoBtn = null;
        if (videoPlayInfo.segmentVideoInfo.getStreamInfo(3) != null  
                && mOriginalVideoBtn == null) {
             
	        mOriginalVideoBtn = (TextView) mOperationContainer.findViewById(FeedVideoEnv.feedResources.getViewId(R.id.feedVideoBtnRaw));
	        mOriginalVideoBtn.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                switchToOriginalStream();
	            }
	        });
	        	// When stream 3 is already cached, the raw button is hidden and flagged so that
	        	// showOperationContainer keeps it hidden.
	        	if (VideoManager.getInstance().isCached(videoPlayInfo.segmentVideoInfo.getStreamInfo(3)))
	        	{
	                hideOriginalVideoBtn();
	                shouldHideOriginalVideoBtn = true;
	            }
	        }
        // Clears the pause flag and the last position, so getCurrentPosition's fallback never
        // returns the previous video's position.
        if (mediaPlayerControl != null) {
            mediaPlayerControl.isRawPaused = false;
            mediaPlayerControl.mLastCurrentPosition = 0;
        }

        mIsVideoReady = false;

        if (null != mControllerView) {
            // The rotation the seek bar reads is the operation container's rotation, truncated to
            // an int and moved into the 0..360 range. For example, -90.5 becomes -90 and then 270,
            // and 450 becomes 90.
            mControllerView.setSeekbarRotationChangeListener(new RotationSeekBar.OnRotationChangeListener() {
                @Override
                public int getCurRotate() {
                    int rotate = 0;
                    if (null != mOperationContainer) {
                        float degreeFloat = mOperationContainer.getRotation();
                        rotate = (int) degreeFloat;
                        if (rotate < 0) {
                            rotate = 360 + rotate;
                        }

                        if (rotate > 360) {
                            rotate = rotate - 360;
                        }
                    }
                    return rotate;
                }
            });
        }
        
        // The animation view is attached if needed and hidden for each video;
        // showVideoExtendedAnimationViewContainer reveals it.
        needVideoExtendedAnimation = videoPlayInfo.needVideoExtendedAnimation;
        if (null != videoExtendedAnimationView) {
            addVideoExtendedAnimationView();
            videoExtendedAnimationView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Null layout params serve as the sign that the view has not been added yet. It is added to
     * this view, not to the parent, and is sized to the cover's picture dimensions.
     */
    private void addVideoExtendedAnimationView() {
        ViewGroup parentView = (ViewGroup) this.getParent();
        parentView.setContentDescription("videoContainer");
        ViewGroup.LayoutParams aniViewLayoutParams = videoExtendedAnimationView.getLayoutParams();
        if (null == aniViewLayoutParams) {
            ViewGroup.LayoutParams parentParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoExtendedAnimationView.setLayoutParams(parentParams);
            addView(videoExtendedAnimationView);
        }

        videoExtendedAnimationView.setContainerDimensionOverride(mVideoCover.picWidth, mVideoCover.picHeight, true);
        videoExtendedAnimationView.updateLayout();
    }
    
    public VideoExtendedAnimationView getVideoExtendedAnimationViewContainer() {
        return videoExtendedAnimationView;
    }
    
    /**
     * Hides the cover and raises the animation view above the other children.
     */
    public void showVideoExtendedAnimationViewContainer() {
        if (null != videoExtendedAnimationView) {
            getVideoCover().setVisibility(View.GONE);
            videoExtendedAnimationView.bringToFront();
            videoExtendedAnimationView.setVisibility(View.VISIBLE);
        }
    }
    
    public void startExtendedAnimation() {
        if (null != videoExtendedAnimationView) {
            videoExtendedAnimationView.startAnimation();
        }
    }
    
    /**
     * Posted to the UI thread. INVISIBLE keeps the view's place in the layout while its animation
     * state is reset.
     */
    public void hideVideoExtendedAnimationViewNow() {
        PlayerUtils.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                if (null != videoExtendedAnimationView) {
                    videoExtendedAnimationView.setVisibility(View.INVISIBLE);
                    videoExtendedAnimationView.resetVideoExtendedAnimationStatus();
                }
            }
        });
    }
    
    public void showNextVideoTipAboveExtendedAnimView() {
        showNextVideoTip();
    }

    /**
     * The button is hidden and flagged first, so it stays hidden after the manager switches this
     * view to stream 3 and the listener is told.
     */
    private void switchToOriginalStream(){
        hideOriginalVideoBtn();
        shouldHideOriginalVideoBtn = true;

        getBaseVideoManager().switchVideoStream(this, 3);

        if(mOnControllerEventListener != null){
            mOnControllerEventListener.onRequestOriginalVideo();
        }

    }

    @Override
    protected void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
    }

    /**
     * Runs after the base handling. Message 1 refreshes the play/pause display, clears the raw
     * pause and turns sound on. Messages 17 and 20 turn sound on and mark the video ready. Message
     * 2 hides the raw button. Message 23 starts the next-video tip unless the extended animation
     * view is visible.
     */
    @Override
    protected void onReceivedMessage(Message msg) {

        super.onReceivedMessage(msg);

        switch (msg.what) {
            case 1:
                if (mControllerView.isShowing())
                {
                    mControllerView.updatePausePlay();
                }
                mediaPlayerControl.isRawPaused = false;
                getBaseVideoManager().enableAutoVideoSound();
                break;

            case 17:
                getBaseVideoManager().enableAutoVideoSound();
                mIsVideoReady = true;
                break;

            case 20:
                getBaseVideoManager().enableAutoVideoSound();
                mIsVideoReady = true;
                break;

            case 2:
                hideOriginalVideoBtn();
                break;

            case 23: {
                if (null == videoExtendedAnimationView || videoExtendedAnimationView.getVisibility() != View.VISIBLE) {
                    showNextVideoTip();
                }
            }
            break;
        }
    }
    
    /**
     * Cancels any running countdown first, so at most one timer runs, then creates and starts a
     * new one.
     */
    public void startTimeTask() {
        stopTimeTask();
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS_NEXT_VIDEO_TIPS, COUNT_DOWN_INTERVAL_NEXT_VIDEO_TIPS) {
                private int countDownNum = 3;
                @Override
                public void onTick(long millisUntilFinished) {
                    // When there is no tip container or tip text, a tick does nothing. Otherwise
                    // the text update is posted to the UI thread, and countDownNum drops by one on
                    // each update.
                    if (null != mTipFloatContainer && null != mNextVideoTips) {
                        PlayerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mNextVideoTips.setVisibility(View.VISIBLE);
                                // The text is the current count followed by a fixed suffix.
                                mNextVideoTips.setText(countDownNum-- + "\u79d2\u540e\u64ad\u653e\u4e0b\u4e00\u89c6\u9891");
                            }
                        });
                    }
                }

                @Override
                public void onFinish() {
                    PlayerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideNextVideoTip();
                        }
                    });
                    if (null != mOnControllerEventListener) {
                        mOnControllerEventListener.onGestureMoveUp();
                    }
                }
            };
            countDownTimer.start();
        }
    }

    public void stopTimeTask() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    
    /**
     * Stores the latest value, which getBufferPercentage returns.
     */
    @Override
    protected void onVideoBufferingUpdate(int percent){
        mBufferringUpdatePercent = percent;
    }

    /**
     * Acts only when the view's height is WRAP_CONTENT: it places the controller below the view by
     * setting its top margin to the measured height. The controller's layout params must be
     * RelativeLayout.LayoutParams.
     */
    public void showController() {


        ViewGroup.LayoutParams params = getLayoutParams();

        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {

            int height = getMeasuredHeight();
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mControllerView.getLayoutParams();
            params1.topMargin = height;
            mControllerView.setLayoutParams(params1);
        }


    }

    /**
     * Marks the cover image to be shown again after the base stop.
     */
    @Override
    public void stop() {
        super.stop();
        showCoverImage = true;
    }

    /**
     * When an auto-play video comes back from the background after a raw pause, pause is called
     * again so it stays paused. The background flag is cleared either way.
     */
    @Override
    public void update() {
        super.update();
        if(isAutoPlay && mIsVideoAtBackground){
            if(mediaPlayerControl != null && mediaPlayerControl.isRawPaused){
                mediaPlayerControl.pause();
            }
        }
        mIsVideoAtBackground = false;
    }

    /**
     * The controller and operation container are hidden on the UI thread, without animation.
     */
    @Override
    public void videoUIStop() {
        super.videoUIStop();
        PlayerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mControllerView.hide();
                hideOperationContainerNow();
            }
        });
    }
    
    public void setMediaControllerListener(MediaControllerListener mediaControllerListener){
        mMediaControllerListener = mediaControllerListener;
    }
    
    public void setOnControllerEventListener (VideoControllerView.OnControllerEventListener onControllerEventListener) {
        mOnControllerEventListener = onControllerEventListener;
    }
    
    /**
     * Left empty, so the base class's time text does nothing here.
     */
    @Override
    public void showValidTimeText() {
        
    }
    
    /**
     * Fades the container out only when it is VISIBLE, and sets it to INVISIBLE when the fade
     * ends.
     */
    public void hideOperationContainer() {
        if (mOperationContainer.getVisibility() == View.VISIBLE) {
            Animation animation = new AlphaAnimation(1, 0f);
            animation.setDuration(mControllerAnimationTime);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationRepeat(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    mOperationContainer.setVisibility(View.INVISIBLE);
                }
            });
            mOperationContainer.startAnimation(animation);            
        }

    }
    
    /**
     * Refreshes the controller layout, sets the raw button and the full-screen-only views, then
     * fades the container in. It becomes VISIBLE when the animation starts.
     */
    public void showOperationContainer() {
        mControllerView.updateLayout();
        if (null != mOriginalVideoBtn) {
            if (shouldHideOriginalVideoBtn) {
                mOriginalVideoBtn.setVisibility(View.GONE);
            } else {
                mOriginalVideoBtn.setVisibility(View.VISIBLE);
            }
        }
        // The close button, avatar, nickname, feed time and upper shadow are shown only in full
        // screen.
        if (mediaPlayerControl.isFullScreen()) {
            closeVideoBtn.setVisibility(View.VISIBLE);
            if (null != avatarContainer) {
                avatarContainer.setVisibility(View.VISIBLE);
            }
            if (null != nicknameView) {
                nicknameView.setVisibility(View.VISIBLE);
            }
            if (null != feedTimeView) {
                feedTimeView.setVisibility(View.VISIBLE);
            }
            if (null != upperShadow) {
                upperShadow.setVisibility(View.VISIBLE);
            }
        } else {
            closeVideoBtn.setVisibility(View.GONE);
            if (null != avatarContainer) {
                avatarContainer.setVisibility(View.GONE);
            }
            if (null != nicknameView) {
                nicknameView.setVisibility(View.GONE);
            }
            if (null != feedTimeView) {
                feedTimeView.setVisibility(View.GONE);
            }
            if (null != upperShadow) {
                upperShadow.setVisibility(View.GONE);
            }
        }
        Animation animation = new AlphaAnimation(0f, 1);
        animation.setDuration(mControllerAnimationTime);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mOperationContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PlayerUtils.log(Log.INFO, LOG_TAG, "SHOW");
            }
        });
        mOperationContainer.startAnimation(animation);
    }
    
    /**
     * The end listener checks the field again because setVideoPlayInfo may set it to null while
     * the fade is running.
     */
    private void hideOriginalVideoBtn() {
        if (null != mOriginalVideoBtn) {
            Animation animation = new AlphaAnimation(1, 0f);
            animation.setDuration(mControllerAnimationTime);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationRepeat(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if (mOriginalVideoBtn != null) {
                        mOriginalVideoBtn.setVisibility(View.INVISIBLE);
                    }
                }
            });
            mOriginalVideoBtn.startAnimation(animation);            
        }

    }
    
    /**
     * Acts only in full screen. The mask goes in first, then the controller and tip container are
     * brought above it, and the countdown starts.
     */
    protected void showNextVideoTip() {
        if (null != mediaPlayerControl && mediaPlayerControl.isFullScreen()) {
            addMaskView();
            if (null != mControllerView) {
                mControllerView.bringToFront();   
            }
            if (null != mTipFloatContainer) {
                mTipFloatContainer.bringToFront();  
            }
            startTimeTask();
        }
    }
    
    /**
     * The mask is removed only when both the tip container and its text exist.
     */
    private void hideNextVideoTip() {
        if (null != mTipFloatContainer && null != mNextVideoTips) {
            mNextVideoTips.setVisibility(View.GONE);
            removeMaskView();
        }
    }

    /**
     * When set, its full-screen and landscape flags take precedence over this view's own fields.
     */
    protected FeedAutoVideoFullFunc feedAutoVideoFullFunc;

    public void setFeedAutoVideoFullFunc(FeedAutoVideoFullFunc feedAutoVideoFullFunc) {
        this.feedAutoVideoFullFunc = feedAutoVideoFullFunc;
    }

    protected MediaPlayerControl mediaPlayerControl = new MediaPlayerControl();
    /**
     * Duration in milliseconds of the fade animations of the operation container, raw button and
     * ad tip.
     */
    private int mControllerAnimationTime = 300;
    
    /**
     * Adapter the controller calls for playback. Every method reads or writes the outer view's
     * state and forwards to the base video manager.
     */
    public class MediaPlayerControl implements VideoControllerView.MediaPlayerControl {

        /**
         * A single builder, cleared at the start of each time2str call, so each returned string
         * holds one formatted time.
         */
        private StringBuilder mFormatBuilder = new StringBuilder();
        private Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        /**
         * Last position the manager reported; it is returned when the manager reports null.
         */
        private int mLastCurrentPosition;

        /**
         * Set by pause() and cleared by start(), a seek that ends in state 3, message 1 and each
         * new video. isPlaying requires it to be false.
         */
        private boolean isRawPaused;

        /**
         * States 4 and 1 count as complete.
         */
        @Override
        public boolean isPlayComplete() {
            return state == 4 || state == 1;
        }

        /**
         * Pause and play are allowed while playing (3), paused (5) or loading (2).
         */
        @Override
        public boolean canPausePlay() {
            return state == 3 || state == 5 || state == 2;
        }

        /**
         * State is set to 3 before the manager starts, so isPlaying is already true during the
         * start callbacks. Sound is turned on if it is off, and the listener is told last.
         */
        @Override
        public void start() {
            isRawPaused = false;

            state = 3;

            getBaseVideoManager().startVideoReal();

            mVideoCover.requestLayout();

            if (!getBaseVideoManager().isCurSoundOpened()){
                getBaseVideoManager().enableAutoVideoSound();
            }

            if(mOnControllerEventListener != null){
                mOnControllerEventListener.onRequestPlayVideo();
            }
        }

        /**
         * State and raw-pause flag are set before the manager pauses, and the listener is told
         * afterwards.
         */
        @Override
        public void pause() {

            state = 5;
            isRawPaused = true;
            getBaseVideoManager().pauseVideo();

            if(mOnControllerEventListener != null){
                mOnControllerEventListener.onRequestPauseVideo();
            }
        }

        /**
         * The manager returns an Object: null maps to 0, and anything else is cast to Integer.
         */
        @Override
        public int getDuration() {
            Object duration = getBaseVideoManager().getDuration();
            return (duration == null) ? 0 : (Integer) duration;
        }

        @Override
        public int getCurrentPosition() {

            Object position = getBaseVideoManager().getCurrentPosition();
            if (position == null) {
                return mLastCurrentPosition;
            }

            mLastCurrentPosition = (Integer) position;
            PlayerUtils.log(Log.DEBUG, LOG_TAG, "MangerHandler getCurrentPosition: positon=" + mLastCurrentPosition);
            return mLastCurrentPosition;
        }

        /**
         * A seek while paused (state 5) remembers that fact and calls pause() again afterwards,
         * which re-sends the manager pause and the listener callback. Any other state becomes 2
         * (loading) during the seek.
         */
        @Override
        public void seekTo(int pos) {
            boolean isRawPausedTemp = false;
            if (state != 5) {
                state = 2;
            } else {
                isRawPausedTemp = true;
            }

            getBaseVideoManager().seekVideoRealManual(pos);

            mControllerView.setProgress();
            // If the manager has set state 3 during the seek, a raw pause left over from before is
            // cleared.
            if (state == 3
                    && isRawPaused) {
                isRawPaused = false;
            }

            // Seeking while paused keeps the video paused.
            if (isRawPausedTemp) {
                pause();
            }

            mControllerView.updatePausePlay();
            mControllerView.show();
        }

        /**
         * Playing means state 3 with no raw pause; a raw pause alone is enough to report not
         * playing.
         */
        @Override
        public boolean isPlaying() {
            return state == 3 && !isRawPaused;
        }

        @Override
        public int getBufferPercentage() {
            return mBufferringUpdatePercent;
        }

        /**
         * Both seek directions stay disabled until message 17 or 20 marks the video ready.
         */
        @Override
        public boolean canSeekBackward() {
            return mIsVideoReady;
        }

        @Override
        public boolean canSeekForward() {
            return mIsVideoReady;
        }

        @Override
        public boolean isFullScreen() {
            return feedAutoVideoFullFunc != null ? feedAutoVideoFullFunc.getIsFullScreen() : mIsFullScreenMode;
        }
        
        @Override
        public boolean isLandscape() {
            return feedAutoVideoFullFunc != null ? feedAutoVideoFullFunc.getIsLandscapeMode() : false;
        }

        /**
         * Flips the local flag and passes it to the listener. The close button then follows
         * isFullScreen(), which reads feedAutoVideoFullFunc when it is set and may differ from the
         * local flag. The controller and cover layouts are refreshed afterwards.
         */
        @Override
        public void toggleFullScreen() {
            mIsFullScreenMode = !mIsFullScreenMode;
            if (mOnControllerEventListener != null) {
                mOnControllerEventListener.onRequestToggleFullscreen(FeedAutoVideoFull.this, mIsFullScreenMode);
            }
            if (isFullScreen()) {
                closeVideoBtn.setVisibility(View.VISIBLE);
            } else {
                closeVideoBtn.setVisibility(View.GONE);
            }
            mControllerView.updateLayout();
            ((AutoVideoCoverFull) mVideoCover).updateLayout();
            
            mControllerView.updateFullScreen();

        }
        
        /**
         * Flips the local landscape flag and tells the listener, but isLandscape reads only
         * feedAutoVideoFullFunc.
         */
        @Override
        public void toggleLandscape() {
            isLandscapeMode = !isLandscapeMode;
            if (mOnControllerEventListener != null) {
                mOnControllerEventListener.onRequestToggleLandscape(FeedAutoVideoFull.this, isLandscapeMode);
            }
            mControllerView.updateLandscapeIndicator();
        }

        @Override
        public boolean isLoading() {
            return state == 2;
        }

        @Override
        public boolean enableToggleFullScreen() {
            return mEnableToggleFullScreen;
        }

        @Override
        public boolean enableToggleLandscape() {
            return mEnableToggleLandscape;
        }

        /**
         * The listener is told before the operation container fades out.
         */
        @Override
        public void hideTopBar() {

            if(mOnControllerEventListener != null){
                mOnControllerEventListener.onControllerHide(FeedAutoVideoFull.this);
            }

            hideOperationContainer();

        }

        /**
         * The button is hidden in states 0, 1 and 2, and otherwise follows
         * mNeedShowPlayPauseButton. Its icon is chosen by isPlaying.
         */
        @Override
        public void updatePlayPauseButton() {

            if (null != mMediaControllerListener) {
                mMediaControllerListener.onUpdatePlayPauseButton();
            }

            if (playPauseButton != null) {
                if (state == 2 || state == 0 || state == 1) {
                    playPauseButton.setVisibility(View.GONE);
                } else {
                    playPauseButton.setVisibility(mNeedShowPlayPauseButton ? View.VISIBLE : View.GONE);
                }

                if (isPlaying()) {
                    playPauseButton.setImageResource(FeedVideoEnv.playerResources
                            .getDrawableId(1093));
                } else {
                    playPauseButton.setImageResource(FeedVideoEnv.playerResources
                            .getDrawableId(1094));
                }

            }
        }

        /**
         * Rounds milliseconds to whole seconds and adds the hour field only when it is nonzero.
         * For example, 3725600 ms becomes 3726 s and "1:02:06", and 65400 ms becomes 65 s and
         * "01:05".
         */
        @Override
        public String time2str(int time) {
            int totalSeconds = (int) Math.round(time * 1.0 / 1000.0);
            int seconds = totalSeconds % 60;
            int minutes = (totalSeconds / 60) % 60;
            int hours = totalSeconds / 3600;

            mFormatBuilder.setLength(0);
            if (hours > 0) {
                return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            } else {
                return mFormatter.format("%02d:%02d", minutes, seconds).toString();
            }
        }

        @Override
        public String getVideoUriWithUuid() {
            return getBaseVideoManager().getCurrentProxySegmentUrl();
        }
        
    }

    /**
     * Hides only the tip strip, not the float container, and does so on the UI thread.
     */
    public void hideAdvFloatContainerNow() {
        PlayerUtils.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                mAdvTipView.setVisibility(GONE);
            }
        });
    }
    
    /**
     * The pending controller fade is cancelled first. The container is then hidden at once, with
     * no fade.
     */
    public void hideOperationContainerNow() {
        PlayerUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mControllerView.cancelFadeout();
                mOperationContainer.setVisibility(View.INVISIBLE);
            }

        });
    }
    
    /**
     * Called on every down on the video: it hides the countdown text and cancels the timer, so the
     * countdown never ends on its own while the user touches the video.
     */
    public void hideTipFloatContainerNow() {
        PlayerUtils.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                if (null != mTipFloatContainer) {
                    mNextVideoTips.setVisibility(View.GONE);
                    stopTimeTask();
                }
            }
        });
    }

    public boolean isVideoReady() {
        return mIsVideoReady;
    }

    /**
     * When true, onPause skips the base pause if this view is the surface holder's new surface.
     */
    protected boolean mIsActivityWillDestroy;

    public void setActivityWillDestroy(boolean willDestroy) {
        mIsActivityWillDestroy = willDestroy;
    }
    
    /**
     * When true, onPause and onRecycled skip the base handling if this view is the surface
     * holder's old surface.
     */
    protected boolean mWillSwitchToWindow;
    public void setWillSwitchToWindow(boolean willSwitchToWindow) {
        mWillSwitchToWindow = willSwitchToWindow;
    }

    /**
     * Skips the base recycle while this view takes part in a surface handover: as the old surface
     * during a switch to the window, or as the new surface at any time.
     */
    @Override
    public void onRecycled() {
        if (mWillSwitchToWindow) {
            BaseVideoManagerUtils.ChangeSurfaceHolder holder = BaseVideoManagerUtils.getGlobalChangeSurfaceHolder();
            if (holder != null && holder.oldSurface == this) {
                PlayerUtils.log(Log.INFO, LOG_TAG, "mWillSwitchToWindow true, onPause does nothing");
                return;
            }
        }
        BaseVideoManagerUtils.ChangeSurfaceHolder holder = BaseVideoManagerUtils.getGlobalChangeSurfaceHolder();
        if (holder != null && holder.newSurface == this) {
            PlayerUtils.log(Log.INFO, LOG_TAG, "onRecycled does nothing");
            return;
        }
        super.onRecycled();
    }

    /**
     * The background flag is set before any early return, so update() can re-apply a pause even
     * when the base pause is skipped.
     */
    @Override
    public void onPause() {
        mIsVideoAtBackground = true;
        if (mWillSwitchToWindow) {
            BaseVideoManagerUtils.ChangeSurfaceHolder holder = BaseVideoManagerUtils.getGlobalChangeSurfaceHolder();
            if (holder != null && holder.oldSurface == this) {
                PlayerUtils.log(Log.INFO, LOG_TAG, "mWillSwitchToWindow true, onPause does nothing");
                return;
            }
        }
        if (mIsActivityWillDestroy) {
            BaseVideoManagerUtils.ChangeSurfaceHolder holder = BaseVideoManagerUtils.getGlobalChangeSurfaceHolder();
            if (holder != null && holder.newSurface == this) {
                PlayerUtils.log(Log.INFO, LOG_TAG, "mIsActivityWillDestroy true, onPause does nothing");
                return;
            }
        }
        super.onPause();
    }
    
    /**
     * With non-empty text, the tip is shown stretched at the top right, its collapse is scheduled
     * after the default timeout, its text and listeners are set, and both slide animations are
     * built. Null or empty text hides the tip and turns tips off.
     */
    public void initAdvTipView(String advTips) {

        mAdvTips = advTips;

        if(advTips != null && !TextUtils.isEmpty(mAdvTips)) {
            if (mAdvTipView != null) {
                mAdvTipView.setVisibility(View.VISIBLE);
                mNeedShowTip = true;
                // A new handler replaces the previous one on each call with tip text.
                mAdvHandler = new AdvHandler(this);
                resetAdvTipLayout();
                hideAdvTip(FeedAutoVideoControllerView.defaultTimeoutMills);
                mAdvGetMoreTip.setText(mAdvTips);
                if (null != mAdvGetMoreListener) {
                    mAdvJumpArea.setOnClickListener(mAdvGetMoreListener);
                }
                if (null != mAdvToggleArea) {
                    mAdvToggleArea.setOnClickListener(mAdvToggleListener);
                }

                // Collapsing slides the tip 70% of its width off the right edge.
                mAdvTipCollapse = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                                                          0.7f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                                                          0.0f);
                // Both slides last 500 ms, the same as the toggle button's rotation.
                mAdvTipCollapse.setDuration(500);

                mAdvTipCollapse.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        mIsInAdvToggleAnimation = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // When the slide ends, the animated offset is replaced by a right margin
                        // of minus 70% of the width, so clearing the animation does not snap the
                        // tip back. For example, a width of 200 px gives a margin of -140, which
                        // leaves 60 px visible. In full screen the tip sits at the bottom right,
                        // 55 dp above the bottom; otherwise it sits at the top right, 10 dp below
                        // the top.
                        mIsInAdvToggleAnimation = false;
                        if (mediaPlayerControl.isFullScreen()) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mAdvTipView.getWidth(), mAdvTipView.getHeight());
                            params.setMargins(0, 0, 0 - (int)(mAdvTipView.getWidth() * 0.7), FeedVideoEnv.dpToPx(55.0f));
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            mAdvTipView.clearAnimation();
                            mAdvTipView.setLayoutParams(params);
                        }else {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mAdvTipView.getWidth(), mAdvTipView.getHeight());
                            params.setMargins(0, FeedVideoEnv.dpToPx(10.0f), 0 - (int)(mAdvTipView.getWidth() * 0.7), 0);
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            mAdvTipView.clearAnimation();
                            mAdvTipView.setLayoutParams(params);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                
                // Slides back by 70% of the width, and its end listener resets the right margin to
                // 0 at the same anchor.
                mAdvTipStretch = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                                                          -0.7f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                                                          0.0f);
                mAdvTipStretch.setDuration(500);
                mAdvTipStretch.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        mIsInAdvToggleAnimation = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mIsInAdvToggleAnimation = false;
                        if (mediaPlayerControl.isFullScreen()) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mAdvTipView.getWidth(), mAdvTipView.getHeight());
                            params.setMargins(0, 0, 0, FeedVideoEnv.dpToPx(55.0f));
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            mAdvTipView.clearAnimation();
                            mAdvTipView.setLayoutParams(params);
                        }else {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mAdvTipView.getWidth(), mAdvTipView.getHeight());
                            params.setMargins(0, FeedVideoEnv.dpToPx(10.0f), 0, 0);
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            mAdvTipView.clearAnimation();
                            mAdvTipView.setLayoutParams(params);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } else {
            mNeedShowTip = false;
            if (mAdvTipView != null) {
                mAdvTipView.setVisibility(GONE);
            }
        }
        
    }
    
    /**
     * Ignored when the tip is already collapsed or a slide is running. The toggle button turns 180
     * degrees and keeps that rotation through fillAfter.
     */
    private void collapseAdvTipView() {
        if (mAdvTipViewIsCollapse || mIsInAdvToggleAnimation) {
            return;
        }
        if (null != mAdvToggleButton && null != mAdvTipView) {
            RotateAnimation animation = new RotateAnimation(0f, -180f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(500);
            mAdvToggleButton.startAnimation(animation);
            mAdvTipView.startAnimation(mAdvTipCollapse);
            mAdvTipViewIsCollapse = true;
        }
    }
    
    /**
     * Mirrors collapseAdvTipView: ignored when the tip is already stretched or a slide is running,
     * and the button turns back to 0 degrees.
     */
    private void stretchAdvTipView() {
        if (!mAdvTipViewIsCollapse || mIsInAdvToggleAnimation) {
            return;
        }
        if (null != mAdvToggleButton && null != mAdvTipView) {
            RotateAnimation animation = new RotateAnimation(-180f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(500);
            mAdvToggleButton.startAnimation(animation);
            mAdvTipView.startAnimation(mAdvTipStretch);   
            mAdvTipViewIsCollapse = false;
        }

    }

    /**
     * Fades the tip in only when it is not VISIBLE already, and makes it VISIBLE as the fade
     * starts. A stretched tip also gets its toggle icon reset and a collapse scheduled.
     */
    private void fateOutAdvTipView(final boolean isCollapse) {
        if (mAdvTipView.getVisibility() != View.VISIBLE) {
            Animation animation = new AlphaAnimation(0f,  1);
            animation.setDuration(mControllerAnimationTime);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    if (!isCollapse) {
                        mAdvToggleButton.setImageResource( FeedVideoEnv.playerResources.getDrawableId(1100));
                    }
                    mAdvTipView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!isCollapse) {
                        hideAdvTip(FeedAutoVideoControllerView.defaultTimeoutMills);
                    }
                }
            });
            mAdvTipView.startAnimation(animation);
        }
    }
    
    /**
     * The mask is removed before it is inserted, so it is never added twice. It is then added full
     * size and brought to the front; showNextVideoTip raises the controller and tip container
     * above it afterwards.
     */
    private void addMaskView() {
        ViewGroup parentView = (ViewGroup) this.getParent();
        if (null != parentView) {
            if (null != mMask) {
                parentView.removeView(mMask);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                parentView.addView(mMask, 0, params);
                mMask.bringToFront();
            }
        }
    }

    private void removeMaskView() {
        ViewGroup parentView = (ViewGroup) this.getParent();
        if (null != parentView) {
            if (null != mMask) {
                parentView.removeView(mMask);
            }
        }
    }

    // Stretches the tip now and collapses it again after the timeout.
    public void showAdvTip(int timeOut) {
        // STRETCH is sent at once and the COLLAPSE message is scheduled again. A timeout of 0
        // leaves no collapse pending, so the tip stays stretched.
        if (mAdvHandler != null && mNeedShowTip) {
            mAdvHandler.removeMessages(STRETCH);
            mAdvHandler.sendEmptyMessage(STRETCH);
            // The message is obtained before the queue is cleared; obtainMessage does not queue
            // it, so removeMessages does not affect it.
            Message msg = mAdvHandler.obtainMessage(COLLAPSE);
            mAdvHandler.removeMessages(COLLAPSE);
            if (timeOut != 0) {
                mAdvHandler.sendMessageDelayed(msg, timeOut);
            }
        }
    }

    /**
     * Only reschedules the collapse and never stretches the tip. A timeout of 0 simply cancels any
     * pending collapse.
     */
    private void hideAdvTip(int timeOut) {
        if (mAdvHandler != null && mNeedShowTip) {
            mAdvHandler.removeMessages(COLLAPSE);
            Message msg = mAdvHandler.obtainMessage(COLLAPSE);
            mAdvHandler.removeMessages(COLLAPSE);
            if (timeOut != 0) {
                mAdvHandler.sendMessageDelayed(msg, timeOut);
            }
        }
    }

    /**
     * Puts the tip back in its stretched, non-full-screen place: 32 dp high, 10 dp below the top,
     * at the right. It also clears the toggle button's kept rotation.
     */
    public void resetAdvTipLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, FeedVideoEnv.dpToPx(32f));
        params.setMargins(0, FeedVideoEnv.dpToPx(10.0f), 0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mAdvTipView.setLayoutParams(params);
        mAdvTipViewIsCollapse = false;
        mAdvToggleButton.clearAnimation();
    }

    /**
     * Re-applies the non-full-screen placement while keeping the current collapsed or stretched
     * state, and fades the tip in if it is hidden.
     */
    public void updateAdvTipLayout() {
        if(mNeedShowTip) {
            if(mAdvTipViewIsCollapse){
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, FeedVideoEnv.dpToPx(32f));
                // getWidth is 0 before the tip has been laid out, which makes the collapsed margin
                // 0.
                params.setMargins(0, FeedVideoEnv.dpToPx(10.0f), 0 - (int)(mAdvTipView.getWidth() * 0.7), 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mAdvTipView.setLayoutParams(params);
            }else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, FeedVideoEnv.dpToPx(32f));
                params.setMargins(0, FeedVideoEnv.dpToPx(10.0f), 0, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mAdvTipView.setLayoutParams(params);
            }

            if (mAdvTipView.getVisibility() != View.VISIBLE) {
                fateOutAdvTipView(mAdvTipViewIsCollapse);
            }
        }
    }

    /**
     * Full-screen version of updateAdvTipLayout: the tip is anchored at the bottom right, 55 dp
     * above the bottom.
     */
    public void updateAdvTipLayoutFullScreen() {
        if(mNeedShowTip) {
            if(mAdvTipViewIsCollapse){
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, FeedVideoEnv.dpToPx(32f));
                params.setMargins(0, 0, 0 - (int)(mAdvTipView.getWidth() * 0.7), FeedVideoEnv.dpToPx(55.0f));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mAdvTipView.setLayoutParams(params);
            }else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, FeedVideoEnv.dpToPx(32f));
                params.setMargins(0, 0, 0, FeedVideoEnv.dpToPx(55.0f));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mAdvTipView.setLayoutParams(params);
            }
            if (mAdvTipView.getVisibility() != View.VISIBLE) {
                fateOutAdvTipView(mAdvTipViewIsCollapse);
            }
        }
    }

    public boolean isUserPositivePause() {
        return mIsUserPositivePause;
    }
    
    /**
     * After the base update, the controller is scheduled to appear.
     */
    @Override
    public void updateWithoutDelay(boolean needDelay) {
        
        super.updateWithoutDelay(needDelay);

        delayShowControllerView();
    }

    /**
     * After 300 ms on the UI thread, the controller and operation container are shown with the
     * play/pause button turned off.
     */
    protected void delayShowControllerView() {
        PlayerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                mControllerView.show();
                mNeedShowPlayPauseButton = false;
                showOperationContainer();
            }
        }, 300);
    }
}
