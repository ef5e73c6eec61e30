/*
 * Shows a local audio file with a play/pause button, a seek bar and elapsed and total time, and
 * drives playback through the instance returned by FileViewMusicService.getInstance(). createView
 * inflates the layout and wires the controls, then initVarView reads the adapter to decide whether
 * the file can be played; onResume and onFileLoaded run initVarView again. play and pause both end
 * in setPlayState, which swaps the button icon and starts or stops a one-second progress timer,
 * while the service reports completion and errors back through the IFileViewMusicEvent callbacks.
 * The listener and timer classes reach this view's private state through the static access
 * methods. A proximity sensor listener is registered in onResume, removed in onPause and
 * onDestroy, and only records and logs the latest reading.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.fileviewer.FileViewMusicService;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewMusicEvent;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewerAdapter;
import com.tencent.mobileqq.filemanager.recreate.FileModel;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerReporter;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.FileSizeFormat;
import com.tencent.qphone.base.util.QLog;

import java.util.Locale;
import java.util.Timer;

import unnamed.LocalMusicPlayClickListener;
import unnamed.LocalMusicProgressTask;
import unnamed.LocalMusicResumeClickListener;
import unnamed.LocalMusicSeekBarListener;
import unnamed.LocalMusicTotalTimeCallback;

public class LocalMusicFileView
  extends FileViewBaseObserverImpl
  implements SensorEventListener, IFileViewMusicEvent
{
  /**
   * Latest first value from the sensor event; in the shown code it is only written and logged.
   */
  float proximityDistance;
  private View rootView;
  ImageView playButton;
  private SeekBar seekBar;
  private TextView operationTextView;
  private FileViewMusicService musicService;
  /**
   * Non-null only while a progress task is scheduled; stopProgressTimer cancels it and clears it
   * back to null.
   */
  private Timer progressTimer;
  private boolean isPlaying;
  private TextView currentTimeTextView;
  private TextView durationTextView;
  private String filePath;
  private final String LOG_TAG = "LocalMusicFileView";
  SensorManager sensorManager = null;
  Sensor proximitySensor = null;
  
  /**
   * Static accessors like this one let the click, seek bar, callback and timer classes read fields
   * and call private methods of a given view.
   */
  public static Activity accessActivity(LocalMusicFileView fileView)
  {
    return fileView.activity;
  }
  
  public static SeekBar accessSeekBar(LocalMusicFileView fileView)
  {
    return fileView.seekBar;
  }
  
  public static TextView accessOperationTextView(LocalMusicFileView fileView)
  {
    return fileView.operationTextView;
  }
  
  public static FileViewMusicService accessMusicService(LocalMusicFileView fileView)
  {
    return fileView.musicService;
  }
  
  public static IFileViewerAdapter accessAdapter(LocalMusicFileView fileView)
  {
    return fileView.fileViewerAdapter;
  }
  
  public static String accessFilePath(LocalMusicFileView fileView)
  {
    return fileView.filePath;
  }
  
  public static void accessPause(LocalMusicFileView fileView)
  {
    fileView.pause();
  }
  
  public static void accessConfirmTransfer(LocalMusicFileView fileView, boolean isUpload, FileModel fileModel, long fileSize, FMDialogUtil.FMDialogInterface callback)
  {
    fileView.confirmTransfer(isUpload, fileModel, fileSize, callback);
  }
  
  public static boolean accessIsPlaying(LocalMusicFileView fileView)
  {
    return fileView.isPlaying;
  }
  
  public static Activity accessHostActivity(LocalMusicFileView fileView)
  {
    return fileView.activity;
  }
  
  public static TextView accessCurrentTimeTextView(LocalMusicFileView fileView)
  {
    return fileView.currentTimeTextView;
  }
  
  public static IFileViewerAdapter accessFileAdapter(LocalMusicFileView fileView)
  {
    return fileView.fileViewerAdapter;
  }
  
  public static void accessPlay(LocalMusicFileView fileView)
  {
    fileView.play();
  }
  
  public static TextView accessDurationTextView(LocalMusicFileView fileView)
  {
    return fileView.durationTextView;
  }
  
  public static IFileViewerAdapter accessViewerAdapter(LocalMusicFileView fileView)
  {
    return fileView.fileViewerAdapter;
  }
  
  public LocalMusicFileView(Activity activity)
  {
    super(activity);
    // Uses the application context rather than the activity, so the sensor manager does not hold
    // the activity.
    this.sensorManager = ((SensorManager)BaseApplicationImpl.getContext().getSystemService("sensor"));
    // getDefaultSensor returns null when the device has no sensor of the requested type.
    this.proximitySensor = this.sensorManager.getDefaultSensor(8);
  }
  
  @Override
  protected View getContentView()
  {
    return this.rootView;
  }
  
  @Override
  protected void hideOperationView()
  {
    this.operationTextView.setVisibility(View.INVISIBLE);
    // Status 2 also hides the seek bar and both time labels; onStatusChanged shows them again
    // right after calling this method.
    if (this.fileViewerAdapter.getFileStatus() == 2)
    {
      this.seekBar.setVisibility(View.GONE);
      this.currentTimeTextView.setVisibility(View.GONE);
      this.durationTextView.setVisibility(View.GONE);
    }
  }
  
  @Override
  public View createView(ViewGroup parent)
  {
    this.rootView = ((LayoutInflater)BaseApplicationImpl.getContext().getSystemService("layout_inflater")).inflate(R.layout.qfile_music_file_view, parent, false);
    // The play button must be looked up before initControls, which attaches its click listener,
    // and initControls must run before initVarView, which writes to the seek bar and time labels.
    this.playButton = ((ImageView)this.rootView.findViewById(R.id.music_play));
    initControls();
    initVarView();
    this.operationTextView = ((TextView)this.rootView.findViewById(R.id.file_operation));
    return this.rootView;
  }
  
  @Override
  public void onFileLoaded()
  {
    initVarView();
  }
  
  @Override
  public String getTitle()
  {
    return BaseApplicationImpl.getContext().getString(R.string.qfile_music_title);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    if (this.sensorManager != null) {
      this.sensorManager.registerListener(this, this.proximitySensor, 3);
    }
    initVarView();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    if (this.sensorManager != null) {
      this.sensorManager.unregisterListener(this);
    }
    stopProgressTimer();
  }
  
  @Override
  public void onDestroy()
  {
    // Detaches this view from the service first, so later completion or error callbacks no longer
    // reach a destroyed view.
    if (this.musicService != null) {
      this.musicService.setMusicEvent((IFileViewMusicEvent)null);
    }
    if (this.sensorManager != null) {
      this.sensorManager.unregisterListener(this);
    }
    stopProgressTimer();
    if ((!this.isPlaying) && (this.musicService != null) && (this.musicService.isCurrentFile(this.filePath))) {
      this.musicService.stop();
    }
    // Dropping the reference means any later play, pause or setPlayState(true) on this view would
    // have no service to call.
    this.musicService = null;
  }
  
  @Override
  public void onStatusChanged(int status)
  {
    hideOperationView();
    this.seekBar.setVisibility(View.VISIBLE);
    this.currentTimeTextView.setVisibility(View.VISIBLE);
    this.durationTextView.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void showContinueTransfer(boolean isUpload)
  {
    // The button is looked up again from the root view, so this works even if the field was not
    // set yet.
    this.operationTextView = ((TextView)this.rootView.findViewById(R.id.file_operation));
    String label = "继续下载";
    if (isUpload) {
      label = "继续上传";
    }
    TextView button = this.operationTextView;
    StringBuilder buttonText = new StringBuilder();
    buttonText.append(label);
    buttonText.append("(");
    buttonText.append(FileSizeFormat.formatSize(this.fileViewerAdapter.getFileSize()));
    buttonText.append(")");
    button.setText(buttonText.toString());
    // The label is the resume-download or resume-upload text followed by the formatted size in
    // parentheses; the playback widgets are hidden while the button is shown.
    this.operationTextView.setOnClickListener(new LocalMusicResumeClickListener(this, isUpload));
    this.seekBar.setVisibility(View.GONE);
    this.currentTimeTextView.setVisibility(View.GONE);
    this.durationTextView.setVisibility(View.GONE);
    this.operationTextView.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onPlayCompletion()
  {
    // Resets elapsed time and progress to zero; setPlayState(false) then swaps the icon back to
    // play and stops the timer.
    this.currentTimeTextView.setText("00:00");
    this.seekBar.setProgress(0);
    setPlayState(false);
    if (this.fileViewListener != null) {
      this.fileViewListener.onPlayStop();
    }
  }
  
  @Override
  public void onPlayError(String message)
  {
    // A null message falls back to a generic cannot-play toast.
    if (message == null) {
      FMToastUtil.showErrorToast("对不起，该音频文件无法播放！");
    } else {
      FMToastUtil.showErrorToast(message);
    }
    setPlayState(false);
    if (this.fileViewListener != null) {
      this.fileViewListener.onPlayStop();
    }
  }
  
  public void pauseIfPlaying()
  {
    if (this.isPlaying) {
      pause();
    }
  }
  
  private void initControls()
  {
    this.seekBar = ((SeekBar)this.rootView.findViewById(R.id.music_seekbar));
    this.seekBar.setProgress(0);
    this.seekBar.setOnSeekBarChangeListener(new LocalMusicSeekBarListener(this));
    this.playButton.setOnClickListener(new LocalMusicPlayClickListener(this));
    this.durationTextView = ((TextView)this.rootView.findViewById(R.id.music_duration));
    this.currentTimeTextView = ((TextView)this.rootView.findViewById(R.id.music_current_time));
  }
  
  private void initVarView()
  {
    // Without an adapter nothing can be shown, so the view keeps its current state.
    if (this.fileViewerAdapter == null)
    {
      if (QLog.isDevelopLevel()) {
        QLog.w("LocalMusicFileView", 4, "initVarView: but adapter is null");
      }
      return;
    }
    setTextOnView((TextView)this.rootView.findViewById(R.id.file_name), this.fileViewerAdapter.getFileName());
    ((TextView)this.rootView.findViewById(R.id.file_size)).setText(FileUtil.formatFileSize(this.fileViewerAdapter.getFileSize()));
    // The service reference is set here; play, pause and setPlayState(true) rely on it, so they
    // need initVarView to have run with an adapter.
    this.musicService = FileViewMusicService.getInstance();
    this.filePath = this.fileViewerAdapter.getFilePath();
    boolean canPlay = false;
    if (!TextUtils.isEmpty(this.filePath))
    {
      // Playable when the path is non-empty and either the source type is not 6 or 7, or the file
      // exists on disk.
      if (((this.fileViewerAdapter.getSourceType() != 6) && (this.fileViewerAdapter.getSourceType() != 7)) || (FileUtil.isFileExists(this.fileViewerAdapter.getFilePath()))) {
        canPlay = true;
      }
    }
    if (canPlay)
    {
      this.seekBar.setEnabled(true);
      // Total time is fetched asynchronously; the callback object receives it for this view.
      this.musicService.getTotalTime(this.filePath, new LocalMusicTotalTimeCallback(this));
      if (this.musicService.isCurrentFile(this.filePath))
      {
        int position = this.musicService.getCurrentPosition();
        // Minutes are not wrapped at 60: 125000 ms gives "02:05", and 3600000 ms gives "60:00".
        String timeText = String.format(Locale.US, "%02d:%02d", position / 60000, position / 1000 % 60);
        this.currentTimeTextView.setText(timeText);
      }
      else
      {
        this.currentTimeTextView.setText("00:00");
      }
      if (this.musicService.isCurrentFile(this.filePath)) {
        // Only re-registers for callbacks when the service already holds this file; otherwise play
        // registers when it prepares the file.
        this.musicService.setMusicEvent(this);
      }
      boolean playing;
      if ((this.musicService.isCurrentFile(this.filePath)) && (this.musicService.isPlaying())) {
        playing = true;
      } else {
        playing = false;
      }
      // A file that is already playing is only reflected in the UI. Auto-play calls play() only
      // when the service does not already hold this file.
      if (playing) {
        setPlayState(playing);
      } else if ((this.fileViewerAdapter.isAutoPlay()) && (!this.musicService.isCurrentFile(this.filePath))) {
        play();
      } else {
        setPlayState(playing);
      }
    }
    else
    {
      this.durationTextView.setVisibility(View.GONE);
      this.currentTimeTextView.setVisibility(View.GONE);
      this.seekBar.setProgress(0);
      this.seekBar.setEnabled(false);
      // An unplayable file stops playback only if this view believes it is playing.
      pauseIfPlaying();
    }
  }
  
  private void play()
  {
    FileManagerReporter.report("0X8004BE0");
    // When the service already holds this file it resumes with start alone; otherwise it registers
    // for events and prepares first.
    if (!this.musicService.isCurrentFile(this.filePath))
    {
      this.musicService.setMusicEvent(this);
      // If prepare fails, the method returns without starting, without changing the button and
      // without notifying the listener.
      if (!this.musicService.prepare(this.filePath)) {
        return;
      }
    }
    this.musicService.start();
    setPlayState(true);
    if (this.fileViewListener != null) {
      this.fileViewListener.onPlayStart();
    }
  }
  
  private void pause()
  {
    FileManagerReporter.report("0X8004BE1");
    this.musicService.pause();
    setPlayState(false);
    if (this.fileViewListener != null) {
      this.fileViewListener.onPlayStop();
    }
  }
  
  private void setPlayState(boolean playing)
  {
    this.isPlaying = playing;
    Context context = this.playButton.getContext();
    if (this.isPlaying)
    {
      // The seek bar progress is set to the raw position in milliseconds, so the bar's max must be
      // on the same scale.
      int position = this.musicService.getCurrentPosition();
      String timeText = String.format(Locale.US, "%02d:%02d", position / 60000, position / 1000 % 60);
      this.currentTimeTextView.setText(timeText);
      this.seekBar.setProgress(position);
      this.playButton.setImageResource(R.drawable.qfile_music_pause);
      this.playButton.setContentDescription(context.getString(R.string.qfile_pause));
      startProgressTimer();
    }
    else
    {
      this.playButton.setImageResource(R.drawable.qfile_music_play);
      this.playButton.setContentDescription(context.getString(R.string.qfile_play));
      stopProgressTimer();
    }
  }
  
  private void startProgressTimer()
  {
    // Cancels any running timer first so at most one progress task is scheduled at a time.
    stopProgressTimer();
    this.progressTimer = new Timer();
    // Runs immediately and then every 1000 ms on the Timer's own background thread, not the UI
    // thread.
    this.progressTimer.scheduleAtFixedRate(new LocalMusicProgressTask(this), 0L, 1000L);
  }
  
  private void stopProgressTimer()
  {
    if (this.progressTimer != null)
    {
      this.progressTimer.cancel();
      this.progressTimer = null;
    }
  }
  
  @Override
  public boolean isFullScreenSupported()
  {
    return true;
  }
  
  @Override
  public boolean restorePortrait()
  {
    this.activity.setRequestedOrientation(1);
    // Always returns false after requesting orientation 1.
    return false;
  }
  
  @Override
  public void refreshView() {}
  
  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {}
  
  @Override
  public void onSensorChanged(SensorEvent event)
  {
    this.proximityDistance = event.values[0];
    if (QLog.isDevelopLevel())
    {
      String tag = "LocalMusicFileView";
      StringBuilder message = new StringBuilder();
      message.append("--> ");
      message.append(this.proximityDistance);
      message.append(" | ");
      message.append(this.proximitySensor.getMaximumRange());
      QLog.w(tag, 4, message.toString());
    }
  }
}
