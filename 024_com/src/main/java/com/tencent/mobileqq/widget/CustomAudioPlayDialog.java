/*
 * Shows a dialog for playing back one recorded audio file and then sending or cancelling it.
 * Tapping the progress view creates a VoicePlayer the first time, and after that pauses or resumes
 * it. The player reports back through the listener callbacks, which update the progress ring and
 * the play icon. When playback stops, the player is released and the field is cleared, so the next
 * tap builds a new one. Cancel, send and back release any player before passing the audio path to
 * the listener.
 */
package com.tencent.mobileqq.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.mobileqq.utils.VoicePlayer;
import com.tencent.mobileqq.utils.VoicePlayer$VoicePlayerListener;
import com.tencent.qphone.base.util.QLog;

public class CustomAudioPlayDialog
  extends Dialog
  implements View.OnClickListener, VoicePlayer$VoicePlayerListener
{
  private String audioPath;
  private Button cancelButton;
  private CustomAudioPlayDialog$CustomAudioPlayListener listener;
  private OvalProgress progressView;
  private ImageView playStateIcon;
  private Button sendButton;
  /**
   * Null whenever nothing is playing; each stop path releases the player before clearing this
   * field.
   */
  private VoicePlayer voicePlayer;
  
  public CustomAudioPlayDialog(Context paramContext, String paramString, CustomAudioPlayDialog$CustomAudioPlayListener paramCustomAudioPlayListener)
  {
    super(paramContext, 2131558908);
    this.audioPath = paramString;
    this.listener = paramCustomAudioPlayListener;
    setContentView(2130903225);
    initViews();
  }
  
  private void initViews()
  {
    this.progressView = ((OvalProgress)findViewById(2131297263));
    this.progressView.setBackgroundColor(0);
    this.playStateIcon = ((ImageView)findViewById(2131297264));
    this.cancelButton = ((Button)findViewById(2131297270));
    this.sendButton = ((Button)findViewById(2131297269));
    this.progressView.setOnClickListener(this);
    this.cancelButton.setOnClickListener(this);
    this.sendButton.setOnClickListener(this);
    // The duration is split into whole minutes and leftover units, so 75 gives 1 and 15 and is
    // shown as 1'15"; 42 gives no minute part and is shown as 42".
    int k = QQRecorder.getDuration(this.audioPath);
    int j = k / 60;
    k %= 60;
    String minutes = "";
    if (j > 0)
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append(j);
      localStringBuilder.append("'");
      minutes = localStringBuilder.toString();
    }
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(minutes);
    localStringBuilder.append(k);
    localStringBuilder.append("\"");
    String str = localStringBuilder.toString();
    ((TextView)findViewById(2131297265)).setText(str);
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default: 
      return;
    case 2131297270: 
      // With a null listener, cancel and send do nothing at all, and any playback keeps running.
      if (this.listener != null)
      {
        stopPlayer();
        this.listener.onCancel(this.audioPath);
        return;
      }
      break;
    case 2131297269: 
      if (this.listener != null)
      {
        stopPlayer();
        this.listener.onSend(this.audioPath);
        return;
      }
      break;
    case 2131297263: 
      // The listener is set only after prepare, before play, so it is attached before playback
      // starts.
      if (this.voicePlayer == null)
      {
        this.voicePlayer = new VoicePlayer(this.audioPath, new Handler());
        this.voicePlayer.init(getContext());
        this.voicePlayer.prepare();
        this.voicePlayer.setListener(this);
        this.voicePlayer.play();
        this.playStateIcon.setImageResource(2130839581);
        return;
      }
      // State 2 leads to a pause and state 3 to a resume; any other state leaves the tap
      // unhandled.
      if (this.voicePlayer.getState() == 2)
      {
        this.voicePlayer.pause();
        this.playStateIcon.setImageResource(2130839580);
        return;
      }
      if (this.voicePlayer.getState() == 3)
      {
        this.voicePlayer.play();
        this.playStateIcon.setImageResource(2130839581);
        return;
      }
      break;
    }
  }
  
  @Override
  public void onBackPressed()
  {
    // super is not called, so the dialog is not dismissed here; closing it is left to the
    // listener.
    if (this.listener != null)
    {
      stopPlayer();
      this.listener.onCancel(this.audioPath);
    }
  }
  
  @Override
  public void onVoicePlayerProgress(String paramString, int paramInt1, int paramInt2)
  {
    this.progressView.setProgressParams(paramInt1, paramInt2);
  }
  
  @Override
  public void onVoicePlayerStart(String paramString, int paramInt1, int paramInt2)
  {
    this.playStateIcon.setImageResource(2130839581);
  }
  
  @Override
  public void onVoicePlayerStop(int paramInt1, String paramString, int paramInt2)
  {
    // Resets the ring to zero on every stop, including after pause and release paths.
    this.progressView.setProgressParams(0L, 0L);
    this.playStateIcon.setImageResource(2130839580);
    // onPlayStopped fires only for stop code 8; the player is released either way.
    if ((paramInt1 == 8) && (this.listener != null)) {
      this.listener.onPlayStopped(this.audioPath);
    }
    if (this.voicePlayer != null) {
      this.voicePlayer.release();
    }
    this.voicePlayer = null;
  }
  
  void stopPlayer()
  {
    VoicePlayer localVoicePlayer = this.voicePlayer;
    if (localVoicePlayer != null)
    {
      localVoicePlayer.release();
      this.voicePlayer = null;
    }
  }
  
  /**
   * Only a player in state 2 is paused; the player is kept, so a later tap can resume it.
   */
  public void pause()
  {
    if (QLog.isColorLevel()) {
      QLog.d("CustomAudioPlayDialog", 2, "$onPause");
    }
    if ((this.voicePlayer != null) && (this.voicePlayer.getState() == 2)) {
      this.voicePlayer.pause();
    }
  }
}
