/*
 * Shows a video file in a full-screen viewer with a player, a seek bar and a row of controls.
 * createView inflates the layout and binds the views, then initializes FileVideoManager with a
 * callback. initPlayer builds the player view and media player only once, for the adapter's video
 * key, and must run after the views are bound because it uses rootView and playButton. Subclasses
 * supply setupPlayer and startPlayback, while this base class handles pausing, seek arithmetic,
 * audio focus, the wake lock and the lifecycle. onPause and onResume share resumeOnStart, and
 * error and download-failure callbacks are moved onto the UI thread with runOnUiThread.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.core.FileVideoManager;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.recreate.FileModel;
import com.tencent.mobileqq.filemanager.util.FileManagerReporter;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.io.File;

import unnamed.DownloadFailedRunnable;
import unnamed.ErrorViewClickListener;
import unnamed.FadeAnimatorUpdateListener;
import unnamed.HideControlsRunnable;
import unnamed.MoreActionClickListener;
import unnamed.OpenInBrowserClickListener;
import unnamed.PlayErrorRunnable;
import unnamed.RefreshUiRunnable;
import unnamed.ResendCallback;
import unnamed.UpdateProgressRunnable;
import unnamed.VideoAudioFocusListener;
import unnamed.VideoCaptureImageListener;
import unnamed.VideoCompletionListener;
import unnamed.VideoInfoListener;
import unnamed.VideoManagerInitCallback;
import unnamed.VideoPreparedListener;
import unnamed.VideoSeekBarChangeListener;
import unnamed.VideoSeekCompleteListener;

/**
 * Abstract base that acts as the click listener for every control view and as the FileVideoManager
 * callback for status, send, error and download events.
 */
public abstract class FileVideoBase extends FileViewBaseObserverImpl
implements View.OnClickListener, FileVideoManager.FileVideoManagerCallback {

    /**
     * Control bar. hideControls resets its opacity, and onStatusChanged and onSendStateChanged
     * switch its visibility.
     */
    public LinearLayout controlLayout;
    Context context;
    /**
     * Duration in milliseconds that computeSeekPosition uses. The constructor sets it to 0, which
     * means unknown, and then the player's own duration is read instead.
     */
    public long cachedDuration;
    private View playerView;
    public String videoUrl;
    public TVK_PlayerVideoInfo videoInfo;
    public TVK_IMediaPlayer mediaPlayer;
    public AudioManager audioManager;
    public TextView nameView;
    public SeekBar seekBar;
    public TextView durationView;
    public TextView resendButton;
    private ImageView loadingIcon;
    private RelativeLayout spinnerLayout;
    private RelativeLayout playerContainer;
    public boolean isInitialized;
    protected TVK_IProxyFactory proxyFactory;
    private View rootView;
    public Handler handler;
    /**
     * The constructor makes this lock non-reference-counted, so one release frees it no matter how
     * many acquires came before.
     */
    public PowerManager.WakeLock wakeLock = null;
    /**
     * Posted 100 ms after every onResume. The play button removes it when pausing, and onDestroy
     * removes it as well.
     */
    public final Runnable updateProgressTask = new UpdateProgressRunnable(this);
    TextView moreButton;
    TextView closeButton;
    /**
     * onPause sets this only if the player was playing at that moment. onResume reads it and then
     * always clears it.
     */
    boolean resumeOnStart = false;
    public boolean isFinished = false;
    public int playState = 0;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener =
            new VideoAudioFocusListener(this);
    /**
     * scheduleHideControls posts this after 2500 ms, and only while playing. hideControls and
     * onDestroy cancel it.
     */
    Runnable hideControlsTask =  new HideControlsRunnable(this);
    /**
     * Stays null below API 11, so any code that uses it has to check for null.
     */
    public ValueAnimator fadeAnimator = null;
    private Button playButton;
    public URLImageView thumbnailView;
    public Activity videoActivity;

    /**
     * context and videoActivity are assigned before the wake lock is created because the wake lock
     * is obtained through context. Both player config entries are written into videoInfo before
     * any player exists.
     */
    public FileVideoBase(Activity activity) {
        super(activity);
        cachedDuration = 0;
        isInitialized = false;
        this.videoActivity = activity;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        context = activity.getBaseContext();
        this.videoActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness. ON_AFTER_RELEASE resets
        // the user-activity timer on release, so the screen does not turn off the moment playback
        // stops.
        this.wakeLock = ((PowerManager) this.context.getSystemService(
                Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "FileViewBaseObserverImpl<FileAssistant>");
        this.wakeLock.setReferenceCounted(false);
        this.handler = new Handler();
        this.videoInfo = new TVK_PlayerVideoInfo();
        this.videoInfo.setConfigMap("RawVideoPlay", "true");
        this.videoInfo.setConfigMap("keep_last_frame", "true");
        initFadeAnimator();
    }

    private void initFadeAnimator() {
        // ValueAnimator only exists from API 11. On older devices this method does nothing.
        if (Build.VERSION.SDK_INT >= 11) {
            // Runs from full opacity (1.0) down to 0.3 over 2.5 seconds, and the update listener
            // receives every intermediate value.
            fadeAnimator = ValueAnimator.ofFloat(1.0F, 0.3F);
            fadeAnimator.setDuration(2500L);
            fadeAnimator.addUpdateListener(
                    new FadeAnimatorUpdateListener(this));
        }
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        // The parent is passed only to supply layout params. attachToRoot is false, so the caller
        // attaches the returned view.
        this.rootView = ((LayoutInflater) BaseApplicationImpl.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.qb_file_video_play_layout, viewGroup, false);
        // Views are bound before the manager is initialized, so the view fields are already set
        // when its callback arrives.
        initViews();
        FileVideoManager.initialize(videoActivity, new VideoManagerInitCallback(this));
        videoActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return this.rootView;
    }

    /**
     * Cancels any pending hide, stops a running view animation and puts the bar back at full
     * opacity. The net effect is that the controls stay fully visible.
     */
    public void hideControls() {
        handler.removeCallbacks(hideControlsTask);
        controlLayout.clearAnimation();
        if (Build.VERSION.SDK_INT > 11) {
            controlLayout.setAlpha(1.0F);
        }
    }

    public void scheduleHideControls() {
        // Requires mediaPlayer to be non-null. Nothing is posted while paused, so the controls
        // stay visible.
        if (mediaPlayer.isPlaying()) {
            handler.postDelayed(hideControlsTask, 2500L);
        }
    }

    /**
     * Converts milliseconds to a clock string, dropping any leftover milliseconds. For example,
     * 65,000 gives "01:05", 3,725,000 gives "01:02:05" (1 h, 2 min, 5 s), and 90,061,000 gives
     * "01:01:01:01" (1 day, 1 h, 1 min, 1 s).
     */
    public String formatTime(long j) {
        String str;
        long j2 = j / 1000;
        long j3 = j2 / 86400;
        long j4 = (j2 % 86400) / 3600;
        long j5 = ((j2 % 86400) % 3600) / 60;
        // The nested remainders reduce to j2 % 60, the seconds within the current minute.
        long j6 = (((j2 % 86400) % 3600) % 60);
        // The widest non-zero unit chooses the format, so the days and hours fields appear only
        // when needed.
        if (j3 > 0) {
            str = String.format("%02d:%02d:%02d:%02d", new Object[]{Long.valueOf(j3), Long.valueOf(j4), Long.valueOf(j5),
                    Long.valueOf(j6)});
            if (QLog.isDevelopLevel()) {
                QLog.d("#@#@", 1, "getTick 161 [" + str + "]");
            }
        } else if (j4 > 0) {
            str = String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(j4), Long.valueOf(j5), Long.valueOf(j6)});
            if (QLog.isDevelopLevel()) {
                QLog.d("#@#@", 1, "getTick 167 [" + str + "]");
            }
        } else {
            str = String.format("%02d:%02d", new Object[]{Long.valueOf(j5), Long.valueOf(j6)});
            if (QLog.isDevelopLevel()) {
                QLog.d("#@#@", 1, "getTick 174 [" + str + "]");
            }
        }
        return str;
    }

    /**
     * initPlayer calls this after the info, seek-complete and prepared listeners are registered,
     * and before the completion and capture listeners are added.
     */
    protected abstract void setupPlayer();

    /**
     * The play button calls this when a player exists but is not playing.
     */
    public abstract void startPlayback();

    public boolean requestAudioFocus() {
        // Asks for AUDIOFOCUS_GAIN (1) on STREAM_MUSIC (3) and returns true only if the result is
        // AUDIOFOCUS_REQUEST_GRANTED (1).
        return this.audioManager.requestAudioFocus(this.audioFocusListener, 3, 1) == 1;
    }

    protected void pausePlayback() {
        // Does nothing without a player. Otherwise it frees the wake lock so the screen can turn
        // off, pauses, switches the button to the play icon and resets the control bar.
        if (mediaPlayer != null) {
            wakeLock.release();
            FileManagerReporter.report("0X8004BE5");
            mediaPlayer.pause();
            playButton.setBackgroundResource(R.drawable.skin_qb_common_btn_play_normal);
            playButton.setContentDescription(context.getString(R.string.video_play));
            hideControls();
        }
    }

    /**
     * 将进度条位置（0~10000）换算为播放位置
     */
    public int computeSeekPosition(int i) {
        // Maps seek-bar progress in the range 0 to 10000 onto the duration, computed in float. For
        // example, progress 2500 with a 200,000 ms duration gives 0.25 × 200000 = 50000 ms.
        long j = cachedDuration;
        // A zero cached duration falls back to the player, so mediaPlayer must be non-null
        // whenever cachedDuration is still 0.
        if (j == 0) {
            j = mediaPlayer.getDuration();
        }
        return (int) ((((float) i) / 10000) * j);
    }

    @Override
    public void onResume() {
        // Restarts playback only when onPause paused a player that was playing.
        if (mediaPlayer != null && resumeOnStart == true) {
            mediaPlayer.start();
        }
        // Cleared every time, so an old flag cannot restart playback after a later pause that
        // found the player stopped.
        resumeOnStart = false;
        super.onResume();
        updatePlayButton();
        // Progress refresh starts again 100 ms after every resume.
        handler.postDelayed(updateProgressTask, 100);
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null) {

            // A player that was already paused stays paused on return because resumeOnStart is
            // left false.
            if (mediaPlayer.isPlaying()) {
                resumeOnStart = true;
                mediaPlayer.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The player is stopped before it is released, and then nulled so that the null checks in
        // other methods skip it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Both runnables are removed before the handler is dropped, so nothing queued runs after
        // teardown. Any call that uses handler after this point has no handler to use.
        if (handler != null) {
            handler.removeCallbacks(updateProgressTask);
            handler.removeCallbacks(hideControlsTask);
            handler = null;
        }
        if (audioManager != null) {
            // Gives up the focus requested through the same listener as requestAudioFocus.
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        super.onDestroy();

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isRotationAllowed() {
        return true;
    }

    @Override
    public void onFileLoaded() {
    }

    @Override
    protected View getContentView() {
        return rootView;
    }

    @Override
    public void finishActivity() {

        videoActivity.finish();
        // Called right after finish so the fade and shrink-to-corner pair replaces the default
        // exit transition.
        videoActivity.overridePendingTransition(R.anim.qb_fileviewer_fade_stay, R.anim.qb_fileviewer_diminish_to_bottomright);
    }


    @Override
    public void onMessage(String arg0, String arg1) {
    }

    @Override
    public void onPlaybackIdle() {

    }

    @Override
    public void onStatusChanged(int videoState) {
        // Only status value 2 does anything: it hides the loading overlay and shows the control
        // bar. Every other status is ignored.
        if (videoState == 2) {
            if(loadingLayout != null)loadingLayout.setVisibility(View.GONE);
            if(controlLayout != null) controlLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onSendStateChanged(boolean isTransSession) {
        // The resend button appears only for a transfer session whose local file exists. Unlike
        // onStatusChanged, this assumes controlLayout is already bound.
        if (isTransSession && FileUtil.fileExists(fileModel.getFilePath())) {
            if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);
            resendButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every view field, picks a thumbnail and sets the initial visibility. createView calls
     * it right after inflation.
     */
    private void initViews() {

        thumbnailView = (URLImageView) this.rootView.findViewById(R.id.thumbnailView);
        FileManagerEntity fileManagerEntity = fileViewerAdapter.getEntity();

        // Picks the first existing thumbnail in the order large, middle, small, and stays null if
        // none of them exist.
        String reThumbPath = null;
        if (FileUtil.fileExists(fileManagerEntity.strLargeThumPath)) {
            reThumbPath = fileManagerEntity.strLargeThumPath;
        } else if (FileUtil.fileExists(fileManagerEntity.strMiddleThumPath)) {
            reThumbPath = fileManagerEntity.strMiddleThumPath;
        } else if (FileUtil.fileExists(fileManagerEntity.strThumbPath)) {
            reThumbPath = fileManagerEntity.strThumbPath;
        }

        if (FileUtils.fileExists(reThumbPath)) {
            // A failure while building the drawable is only logged. The thumbnail view is still
            // made visible and clickable after that.
            try{
                final URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
                options.mLoadingDrawable = new ColorDrawable(Color.BLACK);
                URLDrawable URLDrawable = com.tencent.image.URLDrawable.getDrawable(new File(reThumbPath), options);
                this.thumbnailView.setImageDrawable(URLDrawable);
            } catch (Exception e){
                if (QLog.isColorLevel()) {
                    QLog.d("FileViewBaseObserverImpl<FileAssistant>", 2, "showLoadingImage crashed =" + e.toString());
                }
            }

            thumbnailView.setVisibility(View.VISIBLE);
            thumbnailView.setOnClickListener(this);
        }

        nameView = (TextView) this.rootView.findViewById(R.id.nameView);
        durationView = (TextView) this.rootView.findViewById(R.id.durationView);
        controlLayout = (LinearLayout) this.rootView.findViewById(R.id.controllayout);
        spinnerLayout = (RelativeLayout) this.rootView.findViewById(R.id.spinner);
        loadingIcon = (ImageView) this.rootView.findViewById(R.id.loding_icon);
        // The spinner and the resend button start hidden. showLoading and onSendStateChanged show
        // them later.
        spinnerLayout.setVisibility(View.GONE);
        resendButton = (TextView) this.rootView.findViewById(R.id.resend);
        resendButton.setVisibility(View.GONE);
        resendButton.setText("恢复发送");
        resendButton.setOnClickListener(this);
        controlLayout.setOnClickListener(this);
        seekBar = (SeekBar) this.rootView.findViewById(R.id.playProgress);
        seekBar.setProgress(0);
        if (QLog.isDevelopLevel()) {
            QLog.d("#@#@", 1, "setProgress 235 [" + 0 + "]");
        }
        // The maximum of 10000 matches the divisor in computeSeekPosition, so each progress step
        // is one ten-thousandth of the duration.
        seekBar.setMax(10000);
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarChangeListener(this));
        playButton = (Button) this.rootView.findViewById(R.id.play_button);
        playButton.setOnClickListener(this);
        moreButton = (TextView) this.rootView.findViewById(R.id.more_button);
        moreButton.setOnClickListener(this);
        closeButton = (TextView) this.rootView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);

        // When isSupporImmersive returns 1, the top bar is pushed down by the status-bar height so
        // it does not sit under the status bar.
        if (ImmersiveUtils.isSupporImmersive() == 1) {
            RelativeLayout navigateBall = (RelativeLayout) rootView.findViewById(R.id.top_layout);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) navigateBall.getLayoutParams();
            int top = ImmersiveUtils.getStatusBarHeight(context);
            rlp.setMargins(0, top, 0, 0);
        }
        // loadingLayout and its progress widgets are inherited and bound only if they are still
        // null. showError repeats the same lazy binding.
        if (loadingLayout == null) {
            loadingLayout = (RelativeLayout) getContentView().findViewById(R.id.progressRl);
            this.progressBar = ((ProgressBar) loadingLayout.findViewById(R.id.progressBar));
            this.progressText = ((TextView) loadingLayout.findViewById(R.id.progressText));
        }
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(int errorType, String s1) {
        // Posts the error unless the model's context is the string "showed", compared without
        // case. A null model, a null context or a context that is not a String all post it.
        if (fileModel == null || fileModel.mContext == null ||
                !(fileModel.mContext instanceof String) || !((String) fileModel.mContext).equalsIgnoreCase("showed")) {
            videoActivity.runOnUiThread(new PlayErrorRunnable(this, errorType));
        }
    }

    @Override
    public void onDownloadFailed() {
        // Moved onto the UI thread so the manager can report this from any thread.
        videoActivity.runOnUiThread(new DownloadFailedRunnable(this));
    }

    /**
     * 创建播放器视图和播放器，并注册播放回调
     */
    public void initPlayer() {
        // Any failure while building the player is caught, printed and undone, which leaves
        // mediaPlayer null. The null checks elsewhere cover that case.
        try {
            // The state listener is told about the change before the view and player are built,
            // even if building later fails.
            if (videoStateListener != null) {
                videoStateListener.onPlayStateChanged(true);
            }
            FileManagerReporter.report("0X8007426");
            FileManagerReporter.report("0X8007427");
            // Only the first successful call builds the view and player, so repeat calls are no-ops.
            if (playerView == null) {
                playerView = FileVideoManager.getInstance(fileViewerAdapter.getVideoKey()).createVideoView(context);
                proxyFactory = FileVideoManager.getInstance(fileViewerAdapter.getVideoKey()).getProxyFactory();
                playerView.setId(R.id.centre_play);
                playerView.setBackgroundColor(Color.BLACK);
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
                playerView.setLayoutParams(frameParams);
                playerView.setVisibility(View.VISIBLE);
                playerView.setOnClickListener(this);
                // The container is looked up by a raw numeric resource id rather than a named R.id
                // constant.
                playerContainer = (RelativeLayout) rootView.findViewById(2131367029);
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -1);
                containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // Index 0 puts the player view below the container's other children, so overlays
                // added in the layout stay on top.
                playerContainer.addView(playerView, 0, containerParams);
                // This object is passed in as the player's callback, so player events come back
                // through the FileVideoManager callback methods in this class.
                mediaPlayer = FileVideoManager.getInstance(fileViewerAdapter.getVideoKey())
                        .createMediaPlayer(context.getApplicationContext(), playerView, this);
                mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
                mediaPlayer.setOnSeekCompleteListener(new VideoSeekCompleteListener(this));
                mediaPlayer.setOnVideoPreparedListener(new VideoPreparedListener(this));
                setupPlayer();
                // The button shows the pause icon as soon as the player is built, before playback
                // is confirmed.
                playButton.setBackgroundResource(R.drawable.skin_qb_common_btn_pause_normal);
                mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
                mediaPlayer.setOnCaptureImageListener(new VideoCaptureImageListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (playerView != null && playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            playerView = null;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Shows the spinner and spins its icon about its own centre (RELATIVE_TO_SELF at 0.5), one
     * linear turn every 500 ms, repeating forever. A start time of -1 means the animation starts
     * on its first drawn frame.
     */
    public void showLoading() {
        spinnerLayout.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setStartTime(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(rotateAnimation);
    }

    public void refreshUi() {
        // Posts to the UI thread so it can be called from a player or manager thread.
        videoActivity.runOnUiThread(new RefreshUiRunnable(this));
    }

    private void updatePlayButton() {
        // The button always shows the action a tap would perform: play when there is no player or
        // it is idle, pause while it is playing.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            playButton.setBackgroundResource(R.drawable.skin_qb_common_btn_play_normal);
            playButton.setContentDescription(
                    context.getString(R.string.video_play));
        } else {
            playButton.setBackgroundResource(R.drawable.skin_qb_common_btn_pause_normal);
            playButton.setContentDescription(
                    context.getString(R.string.video_stop));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_button:
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        // Progress updates stop before the pause, and the next onResume posts them
                        // again.
                        handler.removeCallbacks(updateProgressTask);
                        pausePlayback();
                    } else {
                        startPlayback();
                    }
                    updatePlayButton();
                }
                break;
            case R.id.thumbnailView:
            // Tapping either the thumbnail or the player surface closes the viewer, the same as
            // the close button.
            case R.id.centre_play:
                finishActivity();
                break;
            case R.id.more_button:
                // Playback pauses before the sheet opens. The favourite entry appears only when
                // FileManagerUtil allows it, and the save and open-with entries only when the
                // local file exists.
                pausePlayback();
                final ActionSheet sheet = (ActionSheet) ActionSheetHelper.createDialog(videoActivity, null);
                sheet.addButton("转发", 0);

                if (FileManagerUtil.canFavorite(fileViewerAdapter.getEntity())) {
                    sheet.addButton("收藏", 0);
                }

                sheet.addButton("存到微云", 0);

                if (FileUtil.fileExists(fileViewerAdapter.getLocalPath())) {
                    sheet.addButton("保存到手机", 0);
                    sheet.addButton("用其他应用打开", 0);
                }
                sheet.addCancelButton("取消");
                sheet.setOnButtonClickListener(new MoreActionClickListener(this, sheet));
                sheet.show();
                break;
            case R.id.close_button:
                finishActivity();
                break;
            case R.id.resend:
                // Resends when the model is not a failed cloud send, or when the local file
                // exists. The transfer runs on a fresh FileModel copied from the current one.
                if (!fileModel.sendCloudUnsuccessful() || FileUtil.fileExists(fileModel.getFilePath())) {
                    FileModel resendModel = FileModel.create(this.fileModel);
                    resendModel.resumeTransfer(true, videoActivity, new ResendCallback(this));
                }
                break;
            default:
                break;
        }
    }

    public void showError(final String errorMessage) { // 显示无法播放的错误提示
        ((ViewGroup) rootView).removeView(playerView);
        RelativeLayout errorView = new RelativeLayout(context);
        errorView.setBackgroundColor(Color.parseColor("#D8DAE0"));
        TextView textView = new TextView(context);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.file_video_load_error, 0, 0);
        textView.setText(errorMessage);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#83889A"));
        textView.setPadding(0, 15, 0, 0);
        errorView.addView(textView, -2, -2);
        ((RelativeLayout.LayoutParams) textView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
        // The open-in-browser link is added only when the file exists locally, placed at the
        // bottom centre with a 40-pixel bottom margin.
        if (FileUtil.fileExists(fileViewerAdapter.getLocalPath())) {
            TextView qqbrowser_open = new TextView(this.context);
            qqbrowser_open.setText("用QQ浏览器打开");
            qqbrowser_open.setContentDescription("用qq浏览器打开");
            qqbrowser_open.setTextSize(12);
            qqbrowser_open.setTextColor(Color.parseColor("#12B7F5"));
            qqbrowser_open.setOnClickListener(new OpenInBrowserClickListener(this));
            errorView.addView(qqbrowser_open, -2, -2);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) qqbrowser_open.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.setMargins(0, 0, 0, 40);
            qqbrowser_open.setLayoutParams(lp);
        }
        WindowManager wm = (WindowManager) videoActivity.getSystemService(Context.WINDOW_SERVICE);
        // The error panel's height is 0.75 times the display width, a 4:3 box. For example, a
        // width of 1080 px gives 810 px.
        int viewHeight = (int) (wm.getDefaultDisplay().getWidth() * 0.75);
        ((ViewGroup) rootView).addView(errorView, -1,viewHeight);
        ((RelativeLayout.LayoutParams) errorView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
        FileManagerEntity entity = fileViewerAdapter.getEntity();
        if (entity != null) {
            // Marks the entity as unplayable, provided the adapter returned one.
            entity.bCannotPlay = true;
        }
        if (loadingLayout == null) {
            loadingLayout = (RelativeLayout) getContentView().findViewById(R.id.progressRl);
            this.progressBar = ((ProgressBar) loadingLayout.findViewById(R.id.progressBar));
            this.progressText = ((TextView) loadingLayout.findViewById(R.id.progressText));
        }
        loadingLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.INVISIBLE);
        nameView.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        durationView.setVisibility(View.INVISIBLE);
        thumbnailView.setVisibility(View.INVISIBLE);
        controlLayout.setBackgroundDrawable(null);
        // From now on, a tap anywhere on the root goes to the error listener rather than to the
        // normal controls.
        rootView.setOnClickListener(new ErrorViewClickListener(this));
    }
}
