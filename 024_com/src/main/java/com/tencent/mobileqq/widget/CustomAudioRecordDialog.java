/*
 * Shows a dialog pinned to the bottom of the screen that records a voice message through
 * PttRecordLogic, then lets the user replay, cancel or send it. The constructor builds the views,
 * creates the logic and registers this dialog as both its player and recorder listener, sets up a
 * wake lock and enters UI state 1. onStart begins recording and takes the lock. The recorder
 * callbacks then move the UI to state 2 when recording starts and to state 3 when it ends, while
 * volume callbacks feed the wave view and the elapsed time. Send, cancel, back and every failure
 * callback end in dismiss, which uninitialises the logic before closing.
 */
package com.tencent.mobileqq.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.ptt.PttRecordLogic;
import com.tencent.mobileqq.ptt.PttRecordLogic$OnPlayerListener;
import com.tencent.mobileqq.ptt.PttRecordLogic$OnRecorderListener;
import com.tencent.mobileqq.ptt.SoundLevelSource;
import com.tencent.qphone.base.util.QLog;

public class CustomAudioRecordDialog
  extends Dialog
  implements View.OnClickListener, PttRecordLogic$OnPlayerListener, PttRecordLogic$OnRecorderListener
{
  private static final String LOG_TAG = "Q.ptt.CustomAudioRecordDialog";
  private static final int STATE_PAUSED = 3;
  private static final int STATE_PREPARING = 1;
  private static final int STATE_RECORDING = 2;
  private View pauseHintView;
  private Button cancelButton;
  private Context context;
  private ProgressBar loadingBar;
  private TextView hintText;
  private PttRecordLogic recordLogic;
  private View recordToggleView;
  /**
   * Elapsed whole seconds from the latest volume callback. Send reads it to reject recordings
   * shorter than one second.
   */
  private int recordSeconds;
  private Button sendButton;
  private SoundLevelSource soundLevelSource;
  private ImageView toggleIcon;
  private OvalProgress progressView;
  private TextView timeText;
  /**
   * Starts at 0, which is none of the states, so the constructor's setUiState(1) is not dropped by
   * the equality check.
   */
  private int uiState = 0;
  private RoundWaveView waveView;
  /**
   * Acquired in onStart and released in onStop, so each show and hide keeps the two calls paired.
   */
  PowerManager.WakeLock wakeLock;
  
  public CustomAudioRecordDialog(Context paramContext)
  {
    super(paramContext, 2131558846);
    this.context = paramContext;
    setContentView(2130903686);
    initViews();
    this.recordLogic = new PttRecordLogic(this.context);
    this.recordLogic.setPlayerListener(this);
    this.recordLogic.setRecorderListener(this);
    // Level 6 is PowerManager's screen-dim wake lock, which keeps the screen on while the dialog
    // records.
    this.wakeLock = ((PowerManager)paramContext.getSystemService("power")).newWakeLock(6, "Q.ptt.CustomAudioRecordDialog");
    setUiState(1);
  }
  
  /**
   * Builds m:ss, padding only the seconds: 65 gives 1:05 and 600 gives 10:00. Minutes are not
   * capped, so 3725 gives 62:05.
   */
  private String formatTime(int paramInt)
  {
    int j = paramInt / 60;
    int i = paramInt % 60;
    if (i < 10) {
      return j + ":0" + i;
    }
    return j + ":" + i;
  }
  
  private void initViews()
  {
    this.hintText = ((TextView)findViewById(2131298900));
    this.loadingBar = ((ProgressBar)findViewById(2131296659));
    this.timeText = ((TextView)findViewById(2131297265));
    this.timeText.setText(formatTime(0));
    this.waveView = ((RoundWaveView)findViewById(2131298899));
    this.soundLevelSource = new SoundLevelSource();
    this.waveView.setLevelSource(this.soundLevelSource);
    this.recordToggleView = findViewById(2131298901);
    this.progressView = ((OvalProgress)findViewById(2131297263));
    this.progressView.setBackgroundColor(0);
    this.progressView.setThemeColor(0, this.context.getResources().getColor(2131361928));
    this.toggleIcon = ((ImageView)findViewById(2131297264));
    this.pauseHintView = findViewById(2131297267);
    this.cancelButton = ((Button)findViewById(2131297270));
    this.sendButton = ((Button)findViewById(2131297269));
    this.recordToggleView.setOnClickListener(this);
    this.cancelButton.setOnClickListener(this);
    this.sendButton.setOnClickListener(this);
    Window localWindow = getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    // Gravity 80 is Gravity.BOTTOM and width -1 is MATCH_PARENT, so the dialog spans the screen's
    // bottom edge at a fixed dimension height.
    localLayoutParams.gravity = 80;
    localLayoutParams.width = -1;
    localLayoutParams.height = this.context.getResources().getDimensionPixelSize(2131427504);
    localWindow.setAttributes(localLayoutParams);
  }
  
  /**
   * Returns early on the same state, so repeated callbacks neither restart the toggle animation
   * nor restart the wave. Values other than 1, 2 and 3 are stored without touching any view.
   */
  private void setUiState(int paramInt)
  {
    if (paramInt == this.uiState) {
      return;
    }
    if (QLog.isColorLevel())
    {
      StringBuilder localObject = new StringBuilder();
      localObject.append("switchToUIState:");
      localObject.append(paramInt);
      QLog.d("Q.ptt.CustomAudioRecordDialog", 2, localObject.toString());
    }
    this.uiState = paramInt;
    switch (paramInt)
    {
    default: 
      return;
    // State 3 shows the time, progress ring and pause hint, re-enables the toggle and stops the
    // wave.
    case 3: 
      this.hintText.setVisibility(8);
      this.loadingBar.setVisibility(8);
      this.timeText.setVisibility(0);
      this.progressView.setVisibility(0);
      this.pauseHintView.setVisibility(0);
      this.toggleIcon.setImageResource(2130839383);
      this.recordToggleView.setContentDescription(this.context.getString(2131495869));
      this.recordToggleView.setEnabled(true);
      this.waveView.stopWave();
      return;
    case 2: 
      this.hintText.setVisibility(8);
      this.loadingBar.setVisibility(8);
      this.timeText.setVisibility(0);
      this.progressView.setVisibility(0);
      this.pauseHintView.setVisibility(8);
      this.toggleIcon.setImageResource(2130839394);
      this.toggleIcon.startAnimation(AnimationUtils.loadAnimation(this.context, 2130968672));
      this.waveView.startWave();
      this.recordToggleView.setContentDescription(this.context.getString(2131495868));
      this.recordToggleView.setEnabled(true);
      return;
    // State 1 shows the hint and spinner and disables the toggle, so toggle clicks only arrive in
    // states 2 and 3.
    case 1: 
      this.hintText.setVisibility(0);
      this.loadingBar.setVisibility(0);
      this.timeText.setVisibility(8);
      this.progressView.setVisibility(8);
      this.pauseHintView.setVisibility(8);
      this.recordToggleView.setEnabled(false);
      this.waveView.stopWave();
      return;
    }
  }
  
  /**
   * Converts milliseconds to whole seconds, rounding half up: 1499 gives 1 and 1500 gives 2.
   * Anything under 1000 is forced to 0, so 600 ms gives 0 rather than 1, and send then refuses it.
   */
  private int toSeconds(double paramDouble)
  {
    if (paramDouble < 1000.0D) {
      return 0;
    }
    return (int)(paramDouble / 1000.0D + 0.5D);
  }
  
  @Override
  public void onRecorderPrepare() {}
  
  @Override
  public void onRecorderVolumeChange(int paramInt, double paramDouble)
  {
    // The level goes to the SoundLevelSource that the wave view was given in initViews.
    this.soundLevelSource.setLevel((float)paramInt);
    this.recordSeconds = toSeconds(paramDouble);
    this.timeText.setText(formatTime(this.recordSeconds));
  }
  
  @Override
  public void onRecorderEnd(String paramString)
  {
    setUiState(3);
  }
  
  @Override
  public void onPlayProgress(String paramString, int paramInt1, int paramInt2)
  {
    this.progressView.setProgressParams(paramInt1, paramInt2);
    // The second value is read as milliseconds, so the time label counts along with playback.
    this.timeText.setText(formatTime(toSeconds(paramInt2)));
  }
  
  @Override
  public void onInitFailed()
  {
    // Init failure shows a toast and dismisses, which also uninitialises the recorder logic.
    QQToast.makeText(this.context, this.context.getString(2131495862), 0).show();
    dismiss();
  }
  
  @Override
  public void onRecorderFailed(String paramString)
  {
    QQToast.makeText(this.context, this.context.getString(2131495863), 0).show();
    dismiss();
  }
  
  @Override
  public void onPlayPause(String paramString, int paramInt1, int paramInt2)
  {
    this.toggleIcon.setImageResource(2130839383);
  }
  
  @Override
  public void onRecorderError()
  {
    QQToast.makeText(this.context, this.context.getString(2131495862), 0).show();
    dismiss();
  }
  
  @Override
  public void onRecorderStart()
  {
    setUiState(2);
  }
  
  @Override
  public void dismiss()
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.ptt.CustomAudioRecordDialog", 2, "dismiss dialog");
    }
    // Every exit path runs through here, so the logic is uninitialised before the window goes
    // away.
    this.recordLogic.uninit();
    super.dismiss();
  }
  
  @Override
  public void onNoData()
  {
    if (QLog.isColorLevel()) {
      QLog.w("Q.ptt.CustomAudioRecordDialog", 2, "onNoData from PttLogic");
    }
    // Unlike the other failure toasts, this one uses the long duration (1).
    QQToast.makeText(this.context, this.context.getString(2131495862), 1).show();
    dismiss();
  }
  
  /**
   * Called by the host when it pauses. While recording, this stops the recording, which later
   * brings onRecorderEnd and state 3. In state 3 it pauses playback. In any other state, such as
   * still preparing, it closes the dialog.
   */
  public void handlePause()
  {
    if (QLog.isColorLevel())
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("onPause:UIState=");
      localStringBuilder.append(this.uiState);
      QLog.d("Q.ptt.CustomAudioRecordDialog", 2, localStringBuilder.toString());
    }
    int i = this.uiState;
    if (i != 2)
    {
      if (i != 3)
      {
        dismiss();
        return;
      }
      this.recordLogic.pause();
      return;
    }
    this.recordLogic.stopRecord();
  }
  
  @Override
  public void onPlayStop(int paramInt1, String paramString, int paramInt2)
  {
    this.progressView.setProgressParams(0L, 0L);
    this.toggleIcon.setImageResource(2130839383);
    this.recordToggleView.setContentDescription(this.context.getString(2131495869));
  }
  
  @Override
  public void onBackPressed()
  {
    QLog.d("Q.ptt.CustomAudioRecordDialog", 4, "onBackPressed");
    // Back during recording only stops it and keeps the dialog open for review. Otherwise the
    // recording is cancelled and the dialog closed; super is never called.
    if (this.uiState == 2)
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.ptt.CustomAudioRecordDialog", 2, "press back to stop record");
      }
      this.recordLogic.stopRecord();
      return;
    }
    this.recordLogic.cancelSend();
    dismiss();
  }
  
  @Override
  public void onClick(View paramView)
  {
    int i = paramView.getId();
    if (i != 2131298901)
    {
      if (i != 2131297269)
      {
        if (i != 2131297270) {
          return;
        }
        this.recordLogic.cancelSend();
        dismiss();
        return;
      }
      if (QLog.isColorLevel()) {
        QLog.d("QQRecorder", 2, "send record time: " + this.recordSeconds);
      }
      // A recording shorter than one second shows a toast and calls timeTooShort, and the dialog
      // stays open.
      if (this.recordSeconds < 1)
      {
        QQToast.makeText(this.context, this.context.getString(2131495867), 0).show();
        this.recordLogic.timeTooShort();
        return;
      }
      this.recordLogic.send();
      dismiss();
      return;
    }
    // The toggle stops an active recording. After that it switches playback according to
    // isPlaying, updating the icon and accessibility text itself rather than waiting for a
    // callback.
    if (this.uiState == 2)
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.ptt.CustomAudioRecordDialog", 2, "press button to stop record");
      }
      this.recordLogic.stopRecord();
      return;
    }
    if (this.recordLogic.isPlaying())
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.ptt.CustomAudioRecordDialog", 2, "press button to pause");
      }
      this.recordLogic.pause();
      this.toggleIcon.setImageResource(2130839383);
      this.recordToggleView.setContentDescription(this.context.getString(2131495869));
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("Q.ptt.CustomAudioRecordDialog", 2, "press button to play");
    }
    this.recordLogic.play();
    this.toggleIcon.setImageResource(2130839382);
    this.recordToggleView.setContentDescription(this.context.getString(2131495870));
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    if (QLog.isColorLevel()) {
      QLog.d("Q.ptt.CustomAudioRecordDialog", 2, "onStart:start record and acquire wake");
    }
    // Runs on each show, so recording begins as soon as the dialog becomes visible.
    this.recordLogic.startRecord();
    this.wakeLock.acquire();
  }
  
  @Override
  protected void onStop()
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.ptt.CustomAudioRecordDialog", 2, "onStop:release resource");
    }
    // The wave is stopped and the wake lock freed here; the logic itself is released only by
    // dismiss.
    this.waveView.stopWave();
    this.wakeLock.release();
    super.onStop();
  }
}
