/*
 * Plays one video stream at a time inside a SurfaceView and drives an overlay controller, a title
 * bar and a play/pause button. setVideoInfo validates the info, and play() then starts either at
 * once or from the surface-created callback. play() builds a fresh StateSegmentMediaPlayer,
 * registers this view with VideoManager under the stream URL, prepares asynchronously and arms a
 * load timeout. Player events come back to this view's listener methods, which update the controls
 * and pass each event on to the optional listeners and the PlayerCallBack set. The player field,
 * the saved position in videoInfo and several flags are shared by the controller bridge, the
 * public methods and these callbacks.
 */
package com.tencent.mobileqq.qzoneplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.qzoneplayer.PlayerConfig;
import com.tencent.mobileqq.qzoneplayer.model.PlayerCallBack;
import com.tencent.mobileqq.qzoneplayer.model.SegmentVideoInfo;
import com.tencent.mobileqq.qzoneplayer.model.VideoInfo;
import com.tencent.mobileqq.qzoneplayer.player.IBaseMediaPlayer;
import com.tencent.mobileqq.qzoneplayer.player.ISegmentMediaPlayer;
import com.tencent.mobileqq.qzoneplayer.player.SegmentMediaPlayer;
import com.tencent.mobileqq.qzoneplayer.player.StateMediaPlayer;
import com.tencent.mobileqq.qzoneplayer.player.StateSegmentMediaPlayer;
import com.tencent.mobileqq.qzoneplayer.proxy.HttpRetryLogic;
import com.tencent.mobileqq.qzoneplayer.proxy.VideoManager;
import com.tencent.mobileqq.qzoneplayer.proxy.VideoProxy;
import com.tencent.mobileqq.qzoneplayer.ui.common.PlayerResources;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;
import com.tencent.mobileqq.qzoneplayer.util.ThreadUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QZoneVideoView extends FrameLayout implements IBaseMediaPlayer.OnPreparedListener,
        IBaseMediaPlayer.OnBufferingUpdateListener, IBaseMediaPlayer.OnCompletionListener,
        IBaseMediaPlayer.OnInfoListener, IBaseMediaPlayer.OnErrorListener, IBaseMediaPlayer.OnVideoSizeChangedListener,
        IBaseMediaPlayer.OnSeekCompleteListener, VideoProxy.HttpErrorListener {
    private static final String LOG_TAG = "QZoneVideoView";
    /**
     * Delay in milliseconds between prepareAsync in play() and the timeout message, unless
     * onPrepared, pause() or stopPlayback removes the message first.
     */
    private static final int LOAD_TIME_LIMIT = 30000;
    /**
     * What code of the load-timeout message; play() sends the literal 1, which equals this value,
     * so the removeMessages calls that use this constant cancel it.
     */
    private static final int MSG_LOAD_TIME_OUT = 1;
    /** 当前播放的视频url,包含uuid */
    private String mVideoUrlWithUuid = "";
    /** Stream URL under which this view is currently registered with VideoManager */
    private String registeredStreamUrl;

    /** 播放器控制接口 */
    private VideoControllerView.MediaPlayerControl mediaPlayerControl = new VideoControllerView.MediaPlayerControl() {
        // Cached on the first positive value read from each prepared player and returned from then
        // on for that player, so later reads skip the player call.
        private long videoDuration;
        // The player that videoDuration was read from; play() creates a new player, and the
        // identity check in getDuration forces a fresh read for it.
        private IBaseMediaPlayer durationPlayer;

        // True from onCompletion until seekTo or the next play() clears it.
        @Override
        public boolean isPlayComplete() {
            return isComplete;
        }
        
        @Override
        public boolean canPausePlay() {
            // player is null before the first play() and again after stopPlayback, so the
            // controller can't pause in those windows.
            return player != null;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public int getBufferPercentage() {
            // Last percent reported by onBufferingUpdate, or 0 before any report.
            return bufferPercent;
        }

        @Override
        public int getCurrentPosition() {
            // Returns whatever the runnable holds when getPos is called: the initial 0 unless the
            // submitted task has already read the player.
            GetCurrentPositionRunnable getCurrentPositionRunnable = new GetCurrentPositionRunnable(0);
            ThreadUtils.submitTask(getCurrentPositionRunnable, 100, true, "get current position");
            return getCurrentPositionRunnable.getPos();
        }

        @Override
        public int getDuration() {
            // Before onPrepared this returns 0, so seekTo clamps any requested position to 0 until
            // the player is prepared.
            if (player == null || !mediaPlayerIsPrepared) {
                return 0;
            }

            if (videoDuration <= 0 || durationPlayer != player) {
                videoDuration = player.getDuration();
                durationPlayer = player;
            }
            return (int) videoDuration;
        }

        @Override
        public boolean isPlaying() {
            // checkState is consulted before isPlaying so the call is made only in a state the
            // player's state machine allows.
            return player != null && player.checkState(StateMediaPlayer.StateMediaPlayerOperation.OP_ISPLAYING)
                    && player.isPlaying();
        }

        @Override
        public void pause() {
            PlayerUtils.log(Log.DEBUG, LOG_TAG, "video pause");
            if (player != null) {
                if (player.isPlaying()) {
                    // Saving the position into videoInfo lets a later play() seek back to it once
                    // both onPrepared and onVideoSizeChanged have fired.
                    videoInfo.setCurrentPosition(mediaPlayerControl.getCurrentPosition());
                    ThreadUtils.submitTask(new Runnable() {
                        // Captures the current player so the queued pause still targets it even if
                        // stopPlayback later sets the field to null.
                        final IBaseMediaPlayer localPlayer = player;

                        @Override
                        public void run() {
                            if (localPlayer != null) {
                                localPlayer.pause();
                            }
                        }
                    }, 100, true, "QZoneVideoViewplayer pause");
                    // The pause event goes out only when the player was actually playing; a pause
                    // on a stopped player notifies no one.
                    Set<PlayerCallBack> playerCallBacks = PlayerConfig.g().getCallbacks();
                    if (playerCallBacks != null) {
                        for (PlayerCallBack playerCallBack : playerCallBacks) {
                            playerCallBack.onMediaEvent(playerCallBack, PlayerCallBack.EVENT_PLAY_PAUSE, "video paused",
                                    videoInfo);
                        }
                    }
                }
            }
        }

        @Override
        public void seekTo(int pos) {
            if (videoInfo == null || player == null) {
                return;
            }

            // Clamps into [0, duration]; for example, with duration 60000 a request of 75000
            // becomes 60000, and a request of -500 becomes 0.
            if (pos < 0) {
                pos = 0;
            }
            int duration=getDuration();
            if (pos > duration) {
                pos = duration;
            }

            // Any seek clears the completed flag, so isPlayComplete reports false after seeking
            // back from the end.
            isComplete = false;

            int durationAllow = videoInfo.getDurationAllow(); // 可播放的时长的限制
            // A negative durationAllow means no limit. With durationAllow 15000, a seek to 20000
            // takes this branch, while a seek to 10000 goes straight to player.seekTo.
            if (durationAllow >= 0 && durationAllow < pos) { // 不能播放到指定时长
                PlayerUtils.log(Log.DEBUG, LOG_TAG, "seekTo: position out of bound");
                // The recursive call with 0 always passes the bound check because 0 <=
                // durationAllow here, so it reaches player.seekTo(0); start then pause leaves the
                // player paused at the beginning.
                seekTo(0);
                start();
                pause();
                if (controller != null) {
                    controller.setProgress();
                    controller.updatePausePlay();
                }

                // 通知播放位置越界
                Set<PlayerCallBack> playerCallBacks = PlayerConfig.g().getCallbacks();
                if (playerCallBacks != null) {
                    for (PlayerCallBack playerCallBack : playerCallBacks) {
                        playerCallBack.onMediaEvent(playerCallBack, PlayerCallBack.EVENT_PLAY_POSITION_OUT_OF_BOUND,
                                "position out of bound", videoInfo);
                    }
                }
            } else { // 正常播放
                player.seekTo(pos);
            }
        }

        @Override
        public void start() {
            // 通知播放事件
            Set<PlayerCallBack> playerCallBacks = PlayerConfig.g().getCallbacks();
            // The resume event is sent before the null check, so listeners hear it even when no
            // player exists yet.
            if (playerCallBacks != null) {
                for (PlayerCallBack playerCallBack : playerCallBacks) {
                    playerCallBack.onMediaEvent(playerCallBack, PlayerCallBack.EVENT_PLAY_RESUME, "video resumed",
                            videoInfo);
                }
            }

            if (player != null) {
                // start() is forwarded only when the player's state allows OP_START; otherwise
                // only the flag below changes.
                if (player.checkState(StateMediaPlayer.StateMediaPlayerOperation.OP_START)) {
                    player.start();
                }
            }

            // Setting autoStart here means a player prepared later, for example after
            // switchStream, starts playing on its own.
            autoStart = true;
        }

        @Override
        public boolean isFullScreen() {
            return isFullscreen;
        }

        @Override
        public boolean isLandscape() {
            return isLandscape;
        }

        @Override
        public void toggleFullScreen() {
            // The flag flips even when no listener is set; the listener is expected to resize the
            // view to match the new value.
            isFullscreen = !isFullscreen;
            if (onControllerEventListener != null) {
                onControllerEventListener.onRequestToggleFullscreen(QZoneVideoView.this, isFullscreen);
            }
        }

        @Override
        public void toggleLandscape() {
            isLandscape = !isLandscape;
            if (onControllerEventListener != null) {
                onControllerEventListener.onRequestToggleLandscape(QZoneVideoView.this, isLandscape);
            }
        }

        @Override
        public boolean isLoading() {
            return isloading;
        }

        @Override
        public boolean enableToggleFullScreen() {
            return enableToggleFullscreen;
        }

        @Override
        public boolean enableToggleLandscape() {
            return enableToggleLandscape;
        }

        @Override
        public void hideTopBar() {
            // Hides the title bar and play/pause button, then tells the controller-event listener
            // that the controls went away.
            QZoneVideoView.this.hideTopBar();

            if (onControllerEventListener != null) {
                onControllerEventListener.onControllerHide(QZoneVideoView.this);
            }
        }

        @Override
        public void updatePlayPauseButton() {
            if (playPauseButton != null) {
                // The centre button stays hidden while loading, since the spinner occupies that
                // role until onPrepared.
                if (isloading) {
                    playPauseButton.setVisibility(GONE);
                } else {
                    playPauseButton.setVisibility(VISIBLE);
                }

                if (isPlaying()) {
                    // curPlayPauseButtonDrawableRes caches the resource key last applied, so the
                    // image is reset only when the playing state changes; init sets it to 0 so the
                    // first call always applies one.
                    if (curPlayPauseButtonDrawableRes != 1093) {
                        playPauseButton.setImageResource(playerResources
                                .getDrawableId(1093));
                        curPlayPauseButtonDrawableRes = 1093;
                    }
                } else {
                    if (curPlayPauseButtonDrawableRes != 1094) {
                        playPauseButton.setImageResource(playerResources
                                .getDrawableId(1094));
                        curPlayPauseButtonDrawableRes = 1094;
                    }
                }
            }
        }

        @Override
        public String time2str(int time) {
            String timeText;

            // Rounds the leftover seconds and carries into minutes: 119600 ms leaves 59600, which
            // rounds to 60 s, so inc = 1, sec = 0 and the text is "2:00".
            if (time >= 60 * 1000) { // 大于等于1分钟
                int sec = (int) Math.round((time % (60 * 1000)) * 1.0 / 1000);
                int inc = 0;
                if (sec >= 60) {
                    inc = sec / 60;
                    sec %= 60;
                }

                timeText = (time / (60 * 1000) + inc) + ":" + (sec > 9 ? sec : "0" + sec);
            } else { // 小于一分钟
                // Under a minute the seconds are rounded and zero-padded: 5400 ms rounds to 5 and
                // becomes "0:05"; 12300 ms becomes "0:12".
                int sec = (int) Math.round(time * 1.0 / 1000);
                timeText = sec > 9 ? "0:" + sec : "0:0" + sec;
            }
            return timeText;
        }

        @Override
        public String getVideoUriWithUuid() {
            return mVideoUrlWithUuid;
        }
    };
    
    /**
     * Reads the player position inside a task handed to ThreadUtils; the field starts at the
     * constructor value, and getPos narrows the long to int.
     */
    class GetCurrentPositionRunnable implements Runnable {
        long pos;
        public GetCurrentPositionRunnable(int pos){
            this.pos = pos;
        }

        @Override
        public void run() {
            try {
                // player is read when the task runs, so a stopPlayback that has already cleared
                // the field lands in the catch below and yields 0.
                pos = player.getCurrentPosition();
            } catch (NullPointerException e) {
                pos = 0;
            }
        }
        
        public int getPos() {
            return (int) pos;
        }
    }

    /** 加载超时的handler */
    private Handler handler;

    /** 视频播放器 */
    private StateSegmentMediaPlayer player;

    /** SurfaceHolder回调 */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // Also sets the flag, so a surface that reports a change without a prior create call still
        // counts as ready for play().
        public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {
            isSurfaceCreated = true;
            PlayerUtils.log(Log.DEBUG, LOG_TAG, "surfaceChanged");
        }

        public void surfaceCreated(SurfaceHolder holder) {
            PlayerUtils.log(Log.DEBUG, LOG_TAG, "surfaceCreated");
            isSurfaceCreated = true;
            // When setVideoInfo ran before the surface existed, this is where playback actually
            // begins.
            if (videoInfo != null) {
                PlayerUtils.log(Log.DEBUG, LOG_TAG, "surfaceCreated: videoInfo != null");
                play(holder);
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            PlayerUtils.log(Log.DEBUG, LOG_TAG, "surfaceDestroyed");
            // Clearing the flag makes switchStream, restartPlay and setVideoInfo skip play() until
            // the surface is created again.
            isSurfaceCreated = false;
        }
    };

    /** 触摸手势 */
    private GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

        // Returning true consumes ACTION_DOWN, which the GestureDetector needs so the rest of the
        // gesture, including the single tap, reaches it.
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            if (!enableGesture) {
            }
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap toggles the controller and the top bar independently, so each follows its own
            // visible state.
            toggleController();
            toggleTopBar();
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!enableGesture) {
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (!enableGesture) {
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!enableGesture) {
            }
            return false;
        }
    });

    private View rootView;
    private VideoControllerView controller;

    /**
     * Set by setVideoInfo even when validation fails; play() reads the current stream URL from it
     * and onPrepared reads the position to resume from.
     */
    private VideoInfo videoInfo;
    /**
     * Paired with videoSizeIsSet: whichever of onPrepared or onVideoSizeChanged arrives second
     * performs the seek to the saved position.
     */
    private boolean mediaPlayerIsPrepared;
    /**
     * Zero until onVideoSizeChanged reports a size; while either dimension is zero, onMeasure
     * keeps the spec sizes.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean videoSizeIsSet;
    private boolean enableGesture;
    /** 全屏/取消全屏 */
    private boolean enableToggleFullscreen;
    /** 横屏/竖屏 */
    private boolean enableToggleLandscape;
    private boolean isComplete;
    /** 准备完成后是否自动开始播放 */
    private boolean autoStart;
    private int bufferPercent;
    private boolean isFullscreen;
    private boolean isLandscape;
    /**
     * True from the start of play() until onPrepared or a data-source failure; it hides the centre
     * button and blocks top-bar toggling of it.
     */
    private boolean isloading;
    /**
     * Written by surfaceCallback and read by play()'s wait loop and by the methods that decide
     * whether to call play().
     */
    private boolean isSurfaceCreated;
    private View titleBar;
    private SurfaceView videoSurface;
    private ImageView playPauseButton;
    private ImageView backButton;
    private ProgressBar loadingView;
    private FrameLayout videoSurfaceContainer;
    private Context context;
    private PlayerResources playerResources;
    /**
     * Holds the key passed to getDrawableId that was last applied to playPauseButton, or 0 when
     * none has been applied yet.
     */
    private int curPlayPauseButtonDrawableRes;
    private boolean enableBackButton;
    /**
     * When set, the back button finishes this activity instead of the view's own context.
     */
    private Activity outActivity;
    /**
     * Gates showTopBar and toggleTopBar; hideTopBar works regardless.
     */
    private boolean enableTopBar;

    private VideoControllerView.OnControllerEventListener onControllerEventListener;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnErrorListener onErrorListener;
    private OnSetDataSourceListener onSetDataSourceListener;
    private OnInfoListener onInfoListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private HttpRetryLogic httpRetryLogic;
    private PlayListener playListener;

    /**
     * 初始化变量
     */
    private void init(Context context, PlayerResources playerResources, HttpRetryLogic httpRetryLogic) {
        // Called once from the main constructor, after the handler is created, to inflate the
        // layout and wire the views and listeners.
        this.context = context;
        this.playerResources = playerResources;
        this.httpRetryLogic = httpRetryLogic;

        isFullscreen = false;
        mVideoHeight = 0;
        mVideoWidth = 0;

        // 并添加到 qzone video view
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated layout fills this FrameLayout; onMeasure later resets its params to
        // MATCH_PARENT and sizes only the inner surface container.
        rootView = inflater.inflate(playerResources.getLayoutId(1), null);
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(rootView, layoutParams);

        videoSurfaceContainer = (FrameLayout) findViewById(playerResources.getViewId(R.id.qzone_video_play_video_container));

        // 进行surface的初始化
        videoSurface = (SurfaceView) findViewById(playerResources.getViewId(R.id.qzone_video_play_video_surface));
        SurfaceHolder videoHolder = videoSurface.getHolder();
        // Registering the callback here lets surface lifecycle events drive isSurfaceCreated and
        // deferred calls to play().
        videoHolder.addCallback(surfaceCallback);

        RelativeLayout backgroudLayout = (RelativeLayout) findViewById(playerResources
                .getViewId(R.id.qzone_video_play_background));
        backgroudLayout.setBackgroundColor(Color.BLACK);

        // 初始化视频控制器
        controller = new VideoControllerView(context, playerResources);
        // 0 matches neither drawable key used in updatePlayPauseButton, so the first update always
        // sets an image.
        curPlayPauseButtonDrawableRes = 0;

        // 播放/暂停按钮
        playPauseButton = (ImageView) findViewById(playerResources
                .getViewId(R.id.qzone_video_play_btn_play_pause));
        if (playPauseButton != null) {
            // A click toggles playback through the controller and then notifies the play listener;
            // the listener's boolean result is ignored.
            playPauseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controller != null) {
                        controller.doPauseResume();
                        if(playListener != null){
                            playListener.startPlay();
                        }
                    }
                }
            });
        }

        titleBar = findViewById(playerResources
                .getViewId(R.id.qzone_video_play_title_bar));
        backButton = (ImageView) findViewById(playerResources
                .getViewId(R.id.qzone_video_play_back_button));
        // enableBackButton is still false at construction, so the button starts hidden until
        // setEnableBackButton shows it.
        backButton.setVisibility(enableBackButton ? VISIBLE : GONE);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefers the activity given to setEnableBackButton and otherwise finishes the
                // view's context when it is an Activity; with neither, the click does nothing.
                if (outActivity != null) {
                    outActivity.finish();
                } else {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });

        loadingView = (ProgressBar) findViewById(playerResources
                .getViewId(R.id.qzone_video_play_loading));

        requestFocus();
        setLongClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and falls back to the video
        // dimension only for UNSPECIFIED.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);

        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Fits the video inside the space while keeping its aspect ratio: a 1920x1080 video in
            // a 1080x1920 spec gives 1920*1920 > 1080*1080, so the height becomes 1080*1080/1920 =
            // 607 and the width stays 1080.
            if (mVideoWidth * height > mVideoHeight * width) {
                height = mVideoHeight * width / mVideoWidth;
            } else if (mVideoWidth * height < mVideoHeight * width) {
                width = mVideoWidth * height / mVideoHeight;
            }

            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.MATCH_PARENT;
            rootView.setLayoutParams(layoutParams);
            
            // The aspect-fit size is carried by the container's layout params; the rest of the
            // layout still fills the view.
            layoutParams = videoSurfaceContainer.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            videoSurfaceContainer.setLayoutParams(layoutParams);
        }

        setMeasuredDimension(width, height);
        // FrameLayout's measure pass runs after the params above are set, so the container is
        // measured at the fitted width and height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public QZoneVideoView(Context context, PlayerResources playerResources) {
        this(context, null, 0, playerResources, null);
    }

    public QZoneVideoView(Context context, PlayerResources playerResources, HttpRetryLogic httpRetryLogic) {
        this(context, null, 0, playerResources, httpRetryLogic);
    }

    public QZoneVideoView(Context context, AttributeSet attrs, PlayerResources playerResources, HttpRetryLogic httpRetryLogic) {
        this(context, attrs, 0, playerResources, httpRetryLogic);
    }

    public QZoneVideoView(Context context, AttributeSet attrs, int defStyle, PlayerResources playerResources, HttpRetryLogic httpRetryLogic) {
        super(context, attrs, defStyle);
        // The handler must exist before init and any play(), since play() posts the timeout
        // message to it.
        handler = new MyHandler(this);
        init(context, playerResources, httpRetryLogic);
    }

    public boolean isEnableTopBar() {
        return enableTopBar;
    }

    public void setEnableTopBar(boolean enableTopBar) {
        this.enableTopBar = enableTopBar;
    }

    public void setEnableToggleFullscreen(boolean enableToggleFullscreen) {
        this.enableToggleFullscreen = enableToggleFullscreen;
    }

    public void setEnableToggleLandscape(boolean enableToggleLandscape) {
        this.enableToggleLandscape = enableToggleLandscape;
    }

 
    public boolean isEnableBackButton() {
        return enableBackButton;
    }

    /**
     * Updates the button at once when init has already found it, so this can be called before or
     * after the view is shown.
     */
    public void setEnableBackButton(Activity outActivity, boolean enableBackButton) {
        this.outActivity = outActivity;
        this.enableBackButton = enableBackButton;
        if (backButton != null) {
            backButton.setVisibility(enableBackButton ? VISIBLE : GONE);
        }
    }

    public int getCurrentPosition() {
        return mediaPlayerControl == null ? 0 : mediaPlayerControl.getCurrentPosition();
    }

    public void resume() {
        if (mediaPlayerControl != null) {
            mediaPlayerControl.start();
        }
    }

    public int getDuration() {
        return mediaPlayerControl == null ? 0 : mediaPlayerControl.getDuration();
    }

    public void seekTo(int position) {
        if (mediaPlayerControl != null) {
            mediaPlayerControl.seekTo(position);
        }
    }

    /**
     * Cancels a pending load timeout even when nothing is playing, then pauses only a playing
     * video.
     */
    public void pause() {
        if (handler != null) {
            handler.removeMessages(MSG_LOAD_TIME_OUT);
        }
        if (mediaPlayerControl.isPlaying()) {
            togglePlay();
        }
    }

    /**
     * Routes through mediaPlayerControl, so pausing saves the position and fires the pause event,
     * and starting fires the resume event and sets autoStart.
     */
    public void togglePlay() {
        if (mediaPlayerControl != null) {
            if (mediaPlayerControl.isPlaying()) {
                mediaPlayerControl.pause();
            } else {
                mediaPlayerControl.start();
            }
        }
    }

    public void showController(int timeout) {
        if (controller != null) {
            controller.show(timeout);
        }
    }

    public void showController() {
        if (controller != null) {
            controller.show();
        }
    }

    public void hideController() {
        if (controller != null) {
            controller.hide();
        }
    }

    /**
     * Uses the controller's own visibility; the top bar is toggled separately by the tap handler.
     */
    public void toggleController() {
        if (controller != null) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
        }
    }
    
    /**
     * Shows nothing unless enableTopBar is set; the play/pause button is shown together with the
     * bar.
     */
    public void showTopBar() {
        if(enableTopBar && titleBar != null) {
            titleBar.setVisibility(VISIBLE);
            if(playPauseButton != null) {
                playPauseButton.setVisibility(VISIBLE);
            }
        }
    }
    
    public void hideTopBar() {
        if(titleBar != null) {
            titleBar.setVisibility(GONE);
            if(playPauseButton != null) {
                playPauseButton.setVisibility(GONE);
            }
        }
    }
    
    /**
     * Unlike showTopBar and hideTopBar, this leaves the play/pause button alone while loading, so
     * the spinner isn't covered.
     */
    public void toggleTopBar() {
        if(titleBar == null || !enableTopBar) {
            return;
        }
        
        if(titleBar.getVisibility() == VISIBLE) {
            titleBar.setVisibility(GONE);
            if(playPauseButton != null && !isloading) {
                playPauseButton.setVisibility(GONE);
            }
        } else {
            titleBar.setVisibility(VISIBLE);
            if(playPauseButton != null && !isloading) {
                playPauseButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 切换全屏/取消全屏
     */
    public void toggleFullscreen() {
        // Flips the fullscreen flag and asks the controller-event listener to apply it; the view
        // itself doesn't change size here.
        if (mediaPlayerControl != null) {
            mediaPlayerControl.toggleFullScreen();
        }
    }
    
    public void setIsLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
        if (controller != null) {
            // The controller reads isLandscape back through mediaPlayerControl, so the field is
            // set before the indicator is refreshed.
            controller.updateLandscapeIndicator();
        }
    }

    public boolean isFullscreen() {
        return isFullscreen;
    }

    public void setEnableGesture(boolean enableGesture) {
        this.enableGesture = enableGesture;
    }

    public void setOnSetDataSourceListener(OnSetDataSourceListener listener) {
        onSetDataSourceListener = listener;
    }

    /**
     * 播放
     */
    private void play(SurfaceHolder holder) {
        // 重置播放器状态
        loadingView.setVisibility(VISIBLE);
        // Resets the prepare/size handshake and completion state so callbacks from the new player
        // start from a clean slate.
        videoSizeIsSet = false;
        mediaPlayerIsPrepared = false;
        isComplete = false;
        if (controller != null) {
            controller.setEnabled(false);
            controller.setProgress();
        }
        isloading = true;

        // A new player is created on every call; stopPlayback is expected to have handed the
        // previous one off for release.
        player = new StateSegmentMediaPlayer(new SegmentMediaPlayer(), false);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        String videoUrl = videoInfo.getCurrentStreamUrl();
        SegmentVideoInfo.StreamInfo streamInfo = new SegmentVideoInfo.StreamInfo();
        // The stream is described as a single segment holding the current stream URL at index 0.
        streamInfo.streamType = 0;
        streamInfo.addSegmentInfo(videoUrl, 0);

        // An empty URL ends the call here, before any data source or listener is set on the new
        // player.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        try {
            player.setDataSource(streamInfo);
            // The proxied segment URL, unlike the raw stream URL, is what getVideoUriWithUuid
            // returns and what the data-source listener receives.
            mVideoUrlWithUuid = player.getCurrentProxySegmentUrl();
            if (onSetDataSourceListener != null) {
                onSetDataSourceListener.onSetDataSource(mVideoUrlWithUuid);
            }
        } catch (IOException e) {
            PlayerUtils.log(Log.ERROR, LOG_TAG, PlayerUtils.getPrintableStackTrace(e));
            loadingView.setVisibility(GONE);
            isloading = false;
            // The failure is reported through onError as what 1, extra -1004, which the code there
            // logs as MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO.
            onError(player, 1, -1004);
            return;
        }

        // Listeners are attached only after a data source succeeds, and before prepareAsync, so no
        // prepare or size event is missed.
        player.setOnPreparedListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnInfoListener(this);
        player.setOnSeekCompleteListener(this);

        // The previous registration is removed first so VideoManager holds this view under one
        // stream URL at a time, including after a stream switch.
        if (registeredStreamUrl != null) {
            VideoManager.getInstance().removeHttpErrorListener(registeredStreamUrl);
            VideoManager.getInstance().removeHttpRetryLogic(registeredStreamUrl);
        }
        registeredStreamUrl = videoInfo.getCurrentStreamUrl();
        VideoManager.getInstance().addHttpErrorListener(videoInfo.getCurrentStreamUrl(), this);
        VideoManager.getInstance().addHttpRetryLogic(videoInfo.getCurrentStreamUrl(), httpRetryLogic);

        // 等待surface创建完成
        while (!isSurfaceCreated) {
            // Polls every 10 ms until surfaceCallback sets the flag; the callers in this class
            // call play() only when it is already true, so the loop normally exits at once.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }

        try {
            player.setDisplay(holder);
            // Preparation finishes in onPrepared or onError; the timeout armed below reports slow
            // loads but does not stop the player.
            player.prepareAsync();

            Set<PlayerCallBack> playerCallBacks = PlayerConfig.g().getCallbacks();
            if (playerCallBacks != null) {
                for (PlayerCallBack playerCallBack : playerCallBacks) {
                    playerCallBack.onMediaEvent(playerCallBack, PlayerCallBack.EVENT_PLAY_PREPARE,
                            "video prepare async", videoInfo);
                }
            }
            // If onPrepared hasn't removed this message within LOAD_TIME_LIMIT, MyHandler sends
            // the prepare-timeout event to the callbacks.
            handler.sendEmptyMessageDelayed(1, LOAD_TIME_LIMIT);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    public boolean isPlaying() {
        return mediaPlayerControl == null ? false : mediaPlayerControl.isPlaying();
    }

    /**
     * Besides stopping playback, drops the prepared and controller-event listeners; the other
     * listeners stay set.
     */
    public void release() {
        stopPlayback();
        onPreparedListener = null;
        onControllerEventListener = null;

        if (registeredStreamUrl != null) {
            // Removal uses the URL of the last registration; play() removes earlier ones.
            VideoManager.getInstance().removeHttpErrorListener(registeredStreamUrl);
            VideoManager.getInstance().removeHttpRetryLogic(registeredStreamUrl);
            registeredStreamUrl = null;
        }
    }

    /**
     * Does nothing, including sending no stop event, when there is no current player.
     */
    public void stopPlayback() {
        PlayerUtils.log(Log.INFO, LOG_TAG, "stopPlayback");
        if (player != null) {
            // stop, reset and release run on the captured player inside a ThreadUtils task, so
            // this method returns without waiting for them.
            ThreadUtils.submitTask(new Runnable() {
                final ISegmentMediaPlayer localPlayer = player;

                @Override
                public void run() {
                    if (localPlayer != null) {
                        localPlayer.stop();
                        localPlayer.reset();
                        localPlayer.release();
                    }
                }
            }, 100, false, "release mediaplayer");

            // Clearing the field at once makes mediaPlayerControl treat the view as having no
            // player, so position reads afterwards yield 0.
            player = null;

            if (handler != null) {
                handler.removeMessages(MSG_LOAD_TIME_OUT);
            }

            // 通知播放事件
            Set<PlayerCallBack> playerCallBacks = PlayerConfig.g().getCallbacks();
            if (playerCallBacks != null) {
                for (PlayerCallBack playerCallBack : playerCallBacks) {
                    playerCallBack
                            .onMediaEvent(playerCallBack, PlayerCallBack.EVENT_PLAY_STOP, "video stopped", videoInfo);
                }
            }
        }
    }

    public void switchStream(int stream) {
        PlayerUtils.log(Log.INFO, LOG_TAG, "switchStream: stream=" + stream);

        // Ignores out-of-range and unchanged indexes: with three stream URLs and stream 1 current,
        // both switchStream(3) and switchStream(1) return here.
        if (stream < 0 || videoInfo == null || stream >= videoInfo.getStreamUrls().length || stream == videoInfo.getCurrentStream()) {
            return;
        }
        videoInfo.setCurrentStream(stream);
        // The position is saved before stopPlayback clears the player; read afterwards it would be
        // 0, and the new stream would restart from the beginning.
        videoInfo.setCurrentPosition(mediaPlayerControl.getCurrentPosition());
        controller.setCurrentStreamName(videoInfo.getStreamNames()[stream]);
        stopPlayback();
        // Without a surface, the new stream starts when surfaceCreated calls play().
        if (isSurfaceCreated) {
            play(videoSurface.getHolder());
        }
    }

    /**
     * 从当前位置重新播放
     */
    public void restartPlay() {
        // The stream index is kept, and the label shown is the name at that index.
        videoInfo.setCurrentStream(videoInfo.getCurrentStream());
        // As in switchStream, the position is captured before stopPlayback so the restarted player
        // seeks back to it.
        videoInfo.setCurrentPosition(mediaPlayerControl.getCurrentPosition());
        controller.setCurrentStreamName(videoInfo.getStreamNames()[videoInfo.getCurrentStream()]);
        stopPlayback();
        if (isSurfaceCreated) {
            play(videoSurface.getHolder());
        }
    }

    public void setVideoInfo(VideoInfo videoInfo, boolean autoStart) {
        // Only a previously set info stops playback; the first call has no player to stop.
        if (this.videoInfo != null) {
            stopPlayback();
        }
        // Both fields are stored before validation, so an invalid info still replaces the old one
        // and its autoStart value.
        this.videoInfo = videoInfo;
        this.autoStart = autoStart;

        try {
            // On a failed validation the error event goes to the callbacks and the method returns
            // without touching the controller or starting play().
            VideoInfo.validate(this.videoInfo);
        } catch (IllegalArgumentException ex) {
            PlayerUtils.log(Log.ERROR, LOG_TAG, "Illegal video info : " + ex.getMessage());

            // 通知播放出错
            Set<PlayerCallBack> playerCallBacks = PlayerConfig.g().getCallbacks();
            if (playerCallBacks != null) {
                for (PlayerCallBack playerCallBack : playerCallBacks) {
                    playerCallBack.onMediaEvent(playerCallBack, PlayerCallBack.EVENT_PLAY_ERROR, ex.getMessage(),
                            videoInfo);
                }
            }
            return;
        }

        // The seek barrier mirrors the durationAllow limit that mediaPlayerControl.seekTo
        // enforces.
        controller.setCurrentStreamName(this.videoInfo.getDefaultStreamName());
        controller.setSeekBarrier(this.videoInfo.getDurationAllow());

        PlayerUtils.log(Log.DEBUG, LOG_TAG, "setVideoInfo: isSurfaceCreated=" + isSurfaceCreated);
        // When the surface isn't ready, surfaceCreated starts playback later because videoInfo is
        // now set.
        if (isSurfaceCreated) {
            play(videoSurface.getHolder());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes through the gesture detector; its onDown returning true keeps
        // each gesture's events coming here.
        return mGestureDetector.onTouchEvent(event);
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    /**
     * Takes effect at the next onPrepared; it doesn't start or pause a player that is already
     * prepared.
     */
    public void setIsAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public interface OnPreparedListener {
        void onPrepared(IBaseMediaPlayer mp);
    }

    /**
     * Notified after each play/pause button click; the returned boolean isn't used by this view.
     */
    public interface PlayListener {
        boolean startPlay();
    }
    
    public void addPlayListener(PlayListener listener){
        playListener = listener;
    }

    /**
     * Receives the proxied segment URL after each successful setDataSource in play().
     */
    public interface OnSetDataSourceListener {
        void onSetDataSource(String videoUrlWithUuid);
    }

    public interface OnCompletionListener {
        void onCompletion(IBaseMediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IBaseMediaPlayer mp, int width, int height);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(IBaseMediaPlayer mp, int percent);
    }

    public interface OnErrorListener {
        boolean onError(IBaseMediaPlayer mp, int errorCode, int extar);
    }

    public interface OnInfoListener {
        boolean onInfo(IBaseMediaPlayer mp, int what, int extra);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(IBaseMediaPlayer mp);
    }

    /**
     * Runs once per prepared player; it brings the controls up, resumes the saved position when
     * the size is known, and applies autoStart.
     */
    @Override
    public void onPrepared(IBaseMediaPlayer mp) {
        PlayerUtils.log(Log.DEBUG, LOG_TAG, "onPrepared is called");

        loadingView.setVisibility(GONE);
        // Cancels the load timeout so a prepare that finishes in time sends no timeout event.
        handler.removeMessages(MSG_LOAD_TIME_OUT);

        mediaPlayerIsPrepared = true;
        isloading = false;

        // The controller is bound on every prepare because play() replaced the player behind
        // mediaPlayerControl.
        controller.setMediaPlayer(mediaPlayerControl);
        controller.setAnchorView((RelativeLayout)rootView);
        controller.setEnabled(true);

        player.setVolume(1.0f, 1.0f);
        // The player is started before the seek and the optional pause below, so even a video that
        // stays paused shows a frame at the saved position.
        player.start();

        PlayerUtils.log(Log.DEBUG, LOG_TAG, "player.start()");

        // Seeks here only when onVideoSizeChanged already came in; otherwise onVideoSizeChanged
        // does the seek once the size arrives.
        if (videoSizeIsSet) {
            player.seekTo(videoInfo.getCurrentPosition());
        }

        if (!autoStart) {
            player.pause();
        }

        controller.setProgress();
        controller.updatePausePlay();
        controller.updateFullScreen();
        controller.updateLandscapeIndicator();
        
        // Controls start hidden after a prepare; a tap brings them back.
        controller.hide();
        hideTopBar();

        // 通知播放事件
        Set<PlayerCallBack> playerCallBacks = PlayerConfig.g().getCallbacks();
        if (playerCallBacks != null) {
            for (PlayerCallBack playerCallBack : playerCallBacks) {
                playerCallBack.onMediaEvent(playerCallBack, PlayerCallBack.EVENT_PLAY_START, "video start", videoInfo);
            }
        }

        // The external prepared listener runs after the PlayerCallBack set has been told about the
        // start.
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(mp);
        }

        // 自动播放时延迟调用start
        if (autoStart) {
            // The start runs 200 ms later through mediaPlayerControl, which also sends the resume
            // event and checks that the player allows OP_START.
            postDelayed(new Runnable() {
                public void run() {
                    if (mediaPlayerControl != null) {
                        mediaPlayerControl.start();
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onCompletion(IBaseMediaPlayer mp) {
        PlayerUtils.log(Log.INFO, LOG_TAG, "play complete");
        // isPlayComplete reports this until a seek or a new play() clears it.
        isComplete = true;

        // 通知播放事件
        Set<PlayerCallBack> playerCallBacks = PlayerConfig.g().getCallbacks();
        if (playerCallBacks != null) {
            for (PlayerCallBack playerCallBack : playerCallBacks) {
                playerCallBack.onMediaEvent(playerCallBack, PlayerCallBack.EVENT_PLAY_COMPLETE, "play complete",
                        videoInfo);
            }
        }

        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public void onVideoSizeChanged(IBaseMediaPlayer mp, int width, int height) {
        PlayerUtils.log(Log.DEBUG, LOG_TAG, "onVideoSizeChanged called");
        // Stored even when zero; onMeasure ignores the values until both are positive.
        mVideoWidth = width;
        mVideoHeight = height;

        // A zero dimension is only logged and does not mark the size as set, so onPrepared won't
        // seek on its account.
        if (width == 0 || height == 0) {
            PlayerUtils.log(Log.DEBUG, LOG_TAG, "invalid video width(" + width + ") or height(" + height + ")");
        } else {
            videoSizeIsSet = true;
            // Covers the case where prepare finished first; any later non-zero size report seeks
            // to the saved position again.
            if (mediaPlayerIsPrepared) {
                player.seekTo(videoInfo.getCurrentPosition());
            }
        }

        if (onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
        }
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.onVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    @Override
    public void onBufferingUpdate(IBaseMediaPlayer mp, int percent) {
        // Stored so the controller can read it through getBufferPercentage.
        bufferPercent = percent;
        if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }

    public int getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public boolean onError(IBaseMediaPlayer mp, int what, int extra) {
        // Builds readable names for logging; unmatched codes keep "!".
        String errorWhat = "!";
        switch (what) {
            case 1: // MediaPlayer.MEDIA_ERROR_UNKNOWN
                errorWhat = "MEDIA_ERROR_UNKNOWN";
                break;
            case 100: // MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                errorWhat = "MEDIA_ERROR_SERVER_DIED";
                break;
        }

        String errorExtra = "!";
        switch (extra) {
            case -110: // MediaPlayer.MEDIA_ERROR_TIMED_OUT
                errorExtra = "MEDIA_ERROR_TIMED_OUT";
                break;

            case -1004: // MediaPlayer.MEDIA_ERROR_IO
                errorExtra = "MEDIA_ERROR_IO";
                break;

            case -1007: // MediaPlayer.MEDIA_ERROR_MALFORMED
                errorExtra = "MEDIA_ERROR_MALFORMED";
                break;

            case -1010: // MediaPlayer.MEDIA_ERROR_UNSUPPORTED
                errorExtra = "MEDIA_ERROR_UNSUPPORTED";
                break;
        }

        // Only a malformed-media extra stops playback here; every other error leaves the player in
        // place.
        if (extra == -1007) {
            stopPlayback();
        }

        // For what 1 and extra -1004 this gives "what:1,MEDIA_ERROR_UNKNOWN
        // extra:-1004,MEDIA_ERROR_IO".
        String msg = String.format("what:%d,%s extra:%d,%s", what, errorWhat, extra, errorExtra);
        PlayerUtils.log(Log.INFO, LOG_TAG, "onErrorListener " + msg);

        // 通知播放出错
        Set<PlayerCallBack> playerCallBacks = PlayerConfig.g().getCallbacks();
        if (playerCallBacks != null) {
            for (PlayerCallBack playerCallBack : playerCallBacks) {
                playerCallBack.onMediaEvent(playerCallBack, PlayerCallBack.EVENT_PLAY_ERROR, msg, videoInfo);
            }
        }

        // Reports the error as handled when no listener is set; otherwise the listener's answer is
        // returned to the player.
        return onErrorListener == null || onErrorListener.onError(mp, what, extra);
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        this.onBufferingUpdateListener = onBufferingUpdateListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    @Override
    public boolean onInfo(IBaseMediaPlayer mp, int what, int extra) {
        PlayerUtils.log(Log.INFO, LOG_TAG, "onInfo: what=" + what + " extra=" + extra);

        // Returns false when no info listener is set, so the event counts as unhandled.
        return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    @Override
    public void onSeekComplete(IBaseMediaPlayer mp) {
        // Only forwards the event; the view keeps no seek state of its own.
        if (this.onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(mp);
        }
    }

    public void setOnControllerEventListener(VideoControllerView.OnControllerEventListener listener) {
        onControllerEventListener = listener;
    }

    /**
     * Called for the stream URL this view registered in play(); it logs one of two messages
     * depending on whether an error text is present, then forwards every detail to each callback's
     * onHttpDownloadError.
     */
    @Override
    public void onHttpError(final String uuid, final String url, final int statusCode,
            final String eror, final Map<String, List<String>> headers, final int netreqid, final long ret, final long subRet) {
        // 通知播放事件
        Set<PlayerCallBack> playerCallBacks = PlayerConfig.g().getCallbacks();
        if (eror != null) {
            PlayerUtils.log(Log.ERROR, LOG_TAG, "视频播放失败," + eror);
        } else {
            PlayerUtils.log(Log.ERROR, LOG_TAG, "数据下载出错，请检查网络或刷新重试(" + statusCode + ")");
        }
        
        if (playerCallBacks != null) {
            for (PlayerCallBack playerCallBack : playerCallBacks) {
                playerCallBack.onHttpDownloadError(playerCallBack, uuid, url, statusCode, eror, headers, netreqid, ret, subRet);
            }
        }
    }

    /**
     * This static handler does not leak the activity.
     * 
     */
    private static class MyHandler extends Handler {
        /**
         * Holding the view weakly lets it be collected while a timeout message is still queued; if
         * it is, the message is ignored.
         */
        private final WeakReference<QZoneVideoView> videoViewRef;

        public MyHandler(QZoneVideoView qZoneVideoView) {
            videoViewRef = new WeakReference<QZoneVideoView>(qZoneVideoView);
        }

        @Override
        public void handleMessage(Message msg) {
            QZoneVideoView videoView = videoViewRef.get();
            if (videoView != null) {
                Set<PlayerCallBack> playerCallBacks = PlayerConfig.g().getCallbacks();
                switch (msg.what) {
                    // The timeout only reports the event to the callbacks; the view and the player
                    // are left unchanged.
                    case MSG_LOAD_TIME_OUT:
                        if (playerCallBacks != null) {
                            for (PlayerCallBack playerCallBack : playerCallBacks) {
                                playerCallBack.onMediaEvent(playerCallBack, PlayerCallBack.EVENT_PLAY_PREPARE_TIMEOUT,
                                        "time out", videoView.videoInfo);
                            }
                        }
                        break;
                }
            }
        }
    }
}
