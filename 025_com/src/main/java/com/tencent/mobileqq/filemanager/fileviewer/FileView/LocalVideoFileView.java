/*
 * Shows a local video file inside the file viewer and drives its playback through the
 * FileViewMusicService obtained from getInstance. createView inflates the layout and wires the
 * listeners; refreshView and onResume both run setupPlayer, which binds the service, attaches a
 * surface callback and posts a delayed setup runnable. Playback state is held in the playing flag,
 * the progress Timer and a screen wake lock, which startPlayback, stopPlayback and setPlayingState
 * keep in step. onPause saves the position and requests a thumbnail, doOnFinish tears everything
 * down, and the static accessors at the end expose private state to the helper classes that
 * receive this view.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.fileviewer.FileViewBase;
import com.tencent.mobileqq.filemanager.fileviewer.FileViewMusicService;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewListener;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewMusicEvent;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerReporter;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.Timer;

import unnamed.ThumbnailCallback;
import unnamed.SeekBarChangeListener;
import unnamed.PlayButtonClickListener;
import unnamed.SoundButtonClickListener;
import unnamed.RootClickListener;
import unnamed.PlayerSetupRunnable;
import unnamed.ProgressTimerTask;

public class LocalVideoFileView extends FileViewBase implements IFileViewMusicEvent {
    private final String logTag = "LocalVideoFileView";
    private View rootView;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private LinearLayout controlBar;
    private SeekBar progressBar;
    private Button playButton;
    private boolean playing;
    private ImageView soundButton;
    private FileViewMusicService musicService;
    /**
     * Screen-bright lock created in the constructor, taken by startPlayback and startVideoSurface
     * and let go by stopPlayback and doOnFinish.
     */
    PowerManager.WakeLock wakeLock = null;
    private String filePath;
    private Activity hostActivity;
    /**
     * Not the total length: onPause writes the player position here, and setDuration lets outside
     * code overwrite it.
     */
    private int duration = 0;

    public LocalVideoFileView(Activity activity) {
        super(activity);
        activity.setRequestedOrientation(-1);
        this.hostActivity = activity;
        PowerManager tPowerManager = (PowerManager) this.hostActivity.getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright while held, so the display does
        // not dim during playback.
        this.wakeLock = tPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, logTag);
        this.wakeLock.setReferenceCounted(false);
    }

    @Override
    public View createView(ViewGroup aViewGroup) {
        LayoutInflater tInflater = (LayoutInflater) BaseApplicationImpl.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Passing false for attachToRoot returns the inflated view unattached, leaving the caller
        // to add it to aViewGroup.
        this.rootView = tInflater.inflate(R.layout.qfile_video_file_view, aViewGroup, false);
        initViews();
        return rootView;
    }

    /**
     * Both refreshView and onResume rebuild the player binding, so each one replaces the surface
     * callback on the holder.
     */
    @Override
    public void refreshView() {
        setupPlayer();
    }

    @Override
    public String getTitle() {
        return this.adapter.getFileName();
    }

    @Override
    public void onResume() {
        setupPlayer();
    }

    @Override
    public void onPause() {
        stopProgressTimer();
        // musicService stays null until setupPlayer has bound it, so each use here is guarded.
        if (musicService != null) {
            // Unhooking the event first stops completion or error callbacks from reaching this
            // view while it is paused.
            musicService.setMusicEvent((IFileViewMusicEvent) null); // 移除player停止播放回调
        }
        // The service is checked with isCurrentFile, so nothing is paused or thumbnailed when it
        // holds a different path.
        if (musicService != null && musicService.isCurrentFile(filePath)) {
            duration = musicService.getCurrentPosition();
            musicService.pause();

            DisplayMetrics tDisplayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(tDisplayMetrics);

            int tHeight = tDisplayMetrics.heightPixels;// 屏幕高
            int tWidth = tDisplayMetrics.widthPixels;// 屏幕的宽
            // The saved position, scaled by 1000, is passed as the frame time, with the screen
            // size as the thumbnail bounds; ThumbnailCallback receives the result.
            FileManagerUtil.createVideoThumb(filePath, false, tWidth, tHeight, duration * 1000,
                    new ThumbnailCallback(this));
        }
    }

    @Override
    public void doOnFinish() {
        // The timer is stopped and the listener cleared before the service reference is dropped,
        // so no later tick or callback acts on a torn-down view.
        stopProgressTimer();
        listener = null;
        if (musicService != null && musicService.isCurrentFile(filePath)) {
            musicService.stop();
        }
        if (QLog.isColorLevel()) {
            QLog.d(logTag, 2, "doOnFinish");
        }

        musicService = null;
        // isHeld guards the release, because the lock may never have been acquired or may already
        // be released by stopPlayback.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onPlayComplete() {
        // Resets the time label and seek bar to the start; setPlayingState(false) also cancels the
        // progress timer.
        currentTimeView.setText("00:00");
        progressBar.setProgress(0);
        setPlayingState(false);
        if (listener != null) {
            listener.onPlayStopped();
        }
        // With the flag false, hideControls makes toggleControls flip it to true, so the net
        // effect is visible controls and setFullScreen(false).
        controlsVisible = false;
        hideControls();
    }

    /**
     * Starts true; toggleControls flips it before applying it to the views.
     */
    private boolean controlsVisible = true;

    @Override
    public void onPlayError(String errorMessage) {
        // A null message falls back to a fixed text, so a toast is always shown.
        if (errorMessage == null) {
            FMToastUtil.showError("对不起，该音频文件无法播放！");
        } else {
            FMToastUtil.showError(errorMessage);
        }
        setPlayingState(false);
        if (listener != null) {
            listener.onPlayStopped();
        }
    }

    private void initViews() {
        // 时间显示
        currentTimeView = (TextView) rootView.findViewById(R.id.video_current_time);
        totalTimeView = (TextView) rootView.findViewById(R.id.video_total_time);
        // 控制条
        controlBar = (LinearLayout) rootView.findViewById(R.id.video_control_bar);

        // 进度条
        progressBar = (SeekBar) rootView.findViewById(R.id.video_seekbar);
        progressBar.setProgress(0);
        // Seek, play, sound and root-click handlers each get this view and act on it from outside
        // the class.
        progressBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        playButton = (Button) rootView.findViewById(R.id.video_play);
        playButton.setOnClickListener(new PlayButtonClickListener(this));

        // 音量控制
        soundButton = (ImageView) rootView.findViewById(R.id.video_sound);
        soundButton.setOnClickListener(new SoundButtonClickListener(this));

        // 根视图点击事件
        rootView.setOnClickListener(new RootClickListener(this));
    }

    private void hideControls() {
        controlsVisible = false;
        toggleControls();
    }

    private void toggleControls() {
        // The flag is flipped first, then all three views follow it, and the listener gets the
        // opposite value: hidden controls mean full screen.
        controlsVisible = !controlsVisible;
        if (controlsVisible) {
            controlBar.setVisibility(View.VISIBLE);
            currentTimeView.setVisibility(View.VISIBLE);
            totalTimeView.setVisibility(View.VISIBLE);
        } else {
            controlBar.setVisibility(View.GONE);
            currentTimeView.setVisibility(View.GONE);
            totalTimeView.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.setFullScreen(!controlsVisible);
        }
    }

    private SurfaceView surfaceView;
    private SurfaceStateCallback surfaceStateCallback;

    private void setupPlayer() {
        // Without an adapter there is no file path, so the method returns before musicService or
        // the surface is touched and the view stays unbound.
        if (adapter == null) {
            if (QLog.isDevelopLevel()) {
                QLog.w(logTag, 4, "initVarView: but adapter is null");
            }
            return;
        }
        filePath = adapter.getFilePath();
        musicService = FileViewMusicService.getInstance();

        // new Handler() binds to the calling thread's Looper, so PlayerSetupRunnable runs on that
        // thread about 100 ms later, after the surface lookup and callback below.
        new Handler().postDelayed(new PlayerSetupRunnable(this), 100);

        surfaceView = (SurfaceView) rootView.findViewById(R.id.video_surface);

        // Below Honeycomb a SurfaceView used for video needs the push-buffers type to receive
        // frames.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        if (surfaceStateCallback != null) {
            surfaceView.getHolder().removeCallback(surfaceStateCallback);
        }
        surfaceStateCallback = new SurfaceStateCallback(this);
        surfaceView.getHolder().addCallback(surfaceStateCallback);
        // Events are only registered here when the service already holds this file; otherwise
        // startVideoSurface registers them before preparing.
        if (musicService.isCurrentFile(filePath)) {
            musicService.setMusicEvent(this);
        }
        // Playing state mirrors the service only when it holds this file, so a view opened while
        // another file plays shows as paused.
        setPlayingState(musicService.isCurrentFile(filePath) && musicService.isPlaying());
    }

    @TargetApi(16)
    private void startPlayback() {
        if (musicService == null) {
            if (QLog.isColorLevel()) {
                QLog.d(logTag, 2, "play but musicService is null");
            }
            return;
        }
        // Event code reported to FileManagerReporter for a play action; stopPlayback reports its
        // own code.
        FileManagerReporter.report("0X8004BE4");

        // The lock is not reference counted, so repeated acquires are undone by one release in
        // stopPlayback.
        wakeLock.acquire();

        // setBackground exists from API 16, yet the test is greater than JELLY_BEAN, so API 16
        // itself still takes the older setBackgroundDrawable call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            surfaceView.setBackground(null);
        } else {
            surfaceView.setBackgroundDrawable(null);
        }
        musicService.start();
        setPlayingState(true);
    }

    @TargetApi(16)
    private void startVideoSurface() {
        if (musicService == null) {
            if (QLog.isColorLevel()) {
                QLog.d(logTag, 2, "play but musicService is null");
            }
            return;
        }

        wakeLock.acquire();

        // The service is only prepared when it holds another file; if this file is already loaded
        // it is reused as is.
        if (!musicService.isCurrentFile(filePath)) {
            musicService.setMusicEvent(this);

            // A failed prepare returns before the surface is shown or attached to the player.
            if (!musicService.prepare(filePath)) {
                return;
            }
        }
        surfaceView.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            surfaceView.setBackground(null);
        } else {
            surfaceView.setBackgroundDrawable(null);
        }
        // The display is attached to the surface before adjustDisplay, which sizes it for the
        // activity.
        musicService.setDisplay(activity, surfaceView);
        musicService.adjustDisplay(activity);
    }

    private void stopPlayback() {
        // The lock is not reference counted, so one release frees it however often it was acquired.
        wakeLock.release();

        // Reported before pausing, mirroring the code sent by startPlayback.
        FileManagerReporter.report("0X8004BE5");
        musicService.pause();
        setPlayingState(false);
    }

    private void setPlayingState(boolean isPlaying) {
        this.playing = isPlaying;
        if (playing) {
            // Position is read only when playing; it feeds both the label, via formatTime, and the
            // seek bar progress, as the same value.
            int time = musicService.getCurrentPosition();
            String timeStr = formatTime(time);
            currentTimeView.setText(timeStr);
            progressBar.setProgress(time);
            playButton.setBackgroundResource(R.drawable.qfile_video_pause);
            // Each switch to playing restarts the timer; switching off cancels it, so ticks only
            // run while playing.
            startProgressTimer();
        } else {
            playButton.setBackgroundResource(R.drawable.qfile_video_play);
            stopProgressTimer();
        }
    }

    private Timer progressTimer;

    private void startProgressTimer() {
        // Any existing timer is cancelled before it is replaced, so only one timer ticks.
        stopProgressTimer();
        progressTimer = new Timer();
        ProgressTimerTask task = new ProgressTimerTask(this);
        // No initial delay and a 1000 ms period, so the task runs at once and then about once a
        // second on the Timer's own thread.
        progressTimer.scheduleAtFixedRate(task, 0, 1000);
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            // A cancelled Timer cannot be rescheduled, so the field is cleared and
            // startProgressTimer always builds a new one.
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    @Override
    public boolean isOfflineFile() {
        return false;
    }

    boolean soundOn = true;

    @Override
    public void toggleSound() {
        // Only the icon and soundOn flag are switched here; adjustDisplay is called before that on
        // each toggle.
        musicService.adjustDisplay(activity);
        if (soundOn) {
            soundButton.setBackgroundResource(R.drawable.qfile_video_sound_off);
        } else {
            soundButton.setBackgroundResource(R.drawable.qfile_video_sound_on);
        }
        soundOn = !soundOn;
    }

    /**
     * Declared long so the divisions in formatTime stay in long arithmetic.
     */
    final long secondsPerDay = 24 * 60 * 60;
    final long secondsPerHour = 60 * 60;
    final long secondsPerMinute = 60;

    // 将毫秒格式化为 mm:ss、hh:mm:ss 或 dd:hh:mm:ss
    private String formatTime(long duration) {
        // Integer division drops the millisecond remainder; each later step reduces sec in place
        // with %= before dividing by the next unit.
        long sec = duration / 1000;

        long days = sec / secondsPerDay;
        long hours = (sec %= secondsPerDay) / secondsPerHour;
        long minutes = (sec %= secondsPerHour) / secondsPerMinute;
        long seconds = sec %= secondsPerMinute;

        String durationString;
        // The widest unit above zero picks the pattern: 3,725,000 ms gives sec 3725, hours 1,
        // minutes 2, seconds 5, printed as 01:02:05, while 65,000 ms prints 01:05.
        if (days > 0) {
            durationString = String.format("%02d:%02d:%02d:%02d", days, hours, minutes, seconds);
        } else if (hours > 0) {
            durationString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            durationString = String.format("%02d:%02d", minutes, seconds);
        }
        return durationString;
    }

    /**
     * The static accessors below let code outside the class read and change the view's private
     * state and call its private methods, each taking the view as its first argument.
     */
    public static int getDuration(LocalVideoFileView localVideoFileView) {
        return localVideoFileView.duration;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static int setDuration(LocalVideoFileView localVideoFileView, int j) {
        localVideoFileView.duration = j;
        return j;
    }

    public static Activity getWindowActivity(LocalVideoFileView fileViewer) {
        return fileViewer.activity;
    }

    public static SurfaceView getSurfaceView(LocalVideoFileView fileViewer) {
        return fileViewer.surfaceView;
    }

    public static ImageView getSoundButton(LocalVideoFileView fileViewer) {
        return fileViewer.soundButton;
    }

    public static LinearLayout getControlBar(LocalVideoFileView fileViewer) {
        return fileViewer.controlBar;
    }

    public static SeekBar getSeekBar(LocalVideoFileView fileViewer) {
        return fileViewer.progressBar;
    }

    public static TextView getCurrentTimeView(LocalVideoFileView fileViewer) {
        return fileViewer.currentTimeView;
    }

    public static FileViewMusicService getMusicService(LocalVideoFileView fileViewer) {
        return fileViewer.musicService;
    }

    public static IFileViewListener getListener(LocalVideoFileView fileViewer) {
        return fileViewer.listener;
    }

    public static String getFilePath(LocalVideoFileView fileViewer) {
        return fileViewer.filePath;
    }

    public static String formatTimeOf(LocalVideoFileView fileViewer, long duration) {
        return fileViewer.formatTime(duration);
    }

    public static void stopPlaybackOf(LocalVideoFileView fileViewer) {
        fileViewer.stopPlayback();
    }

    public static boolean isPlayingOf(LocalVideoFileView fileViewer) {
        return fileViewer.playing;
    }

    public static Activity getContextActivity(LocalVideoFileView fileViewer) {
        return fileViewer.activity;
    }

    public static TextView getTotalTimeView(LocalVideoFileView fileViewer) {
        return fileViewer.totalTimeView;
    }

    public static IFileViewListener getEventListener(LocalVideoFileView fileViewer) {
        return fileViewer.listener;
    }

    public static void startPlaybackOf(LocalVideoFileView fileViewer) {
        fileViewer.startPlayback();
    }

    public static Activity getRequestedActivity(LocalVideoFileView fileViewer) {
        // Unlike the neighbouring accessors, which return the inherited activity field, this one
        // returns the hostActivity saved in the constructor.
        return fileViewer.hostActivity;
    }

    public static void toggleControlsOf(LocalVideoFileView fileViewer) {
        fileViewer.toggleControls();
    }

    public static Activity getDisplayActivity(LocalVideoFileView fileViewer) {
        return fileViewer.activity;
    }

    public static void startVideoSurfaceOf(LocalVideoFileView fileViewer) {
        fileViewer.startVideoSurface();
    }

    public static Activity getPlaybackActivity(LocalVideoFileView fileViewer) {
        return fileViewer.activity;
    }

    public static Activity getFrameActivity(LocalVideoFileView fileViewer) {
        return fileViewer.activity;
    }

    public static Activity getOwnerActivity(LocalVideoFileView fileViewer) {
        return fileViewer.activity;
    }

}
