/*
 * A round ImageView that records a voice clip while it is held, then plays back that clip or a
 * downloaded one. The state field selects the behaviour: STATE_RECORD (0), STATE_PLAY (2) or
 * STATE_PLAING (4). In the record state, a press vibrates and starts recording after a short
 * delay. In the record state, releasing or dragging outside the button ends the recording. In the
 * play state, a release starts playback, and while playing, a release stops it. Audio work goes
 * through a GiftAudioController whose callbacks are listener objects built with this view.
 * Outcomes reach a GiftButtonView$TouchListener through the notify methods. onDraw picks
 * background, icon, progress arc and seconds label from pressed and state, and schedules a redraw
 * every 50 ms.
 */
package com.syteria.ui.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.syteria.component.cache.CacheManager;
import com.syteria.component.sound.AudioMediaPlayer$OnProgressListener;
import com.syteria.component.sound.AudioMediaRecorder$OnRecordErrorListener;
import com.syteria.component.sound.AudioMediaRecorder$OnRecordProgressListener;
import com.syteria.util.ViewUtils;
import com.tencent.theme.SkinnableBitmapDrawable;

import java.io.File;

import unnamed.GiftButtonStartTask;
import unnamed.GiftButtonDownloadListener;
import unnamed.GiftRecordProgressListener;
import unnamed.GiftRecordErrorListener;
import unnamed.GiftPlaybackCompletionListener;
import unnamed.GiftPlaybackProgressListener;
import unnamed.GiftPlaybackErrorListener;

public class GiftButtonView extends ImageView
{
  public static final int STATE_RECORD = 0;
  public static final int STATE_PLAY = 2;
  public static final int STATE_PLAING = 4;
  public GiftAudioController audioController;
  public int state = STATE_RECORD;
  public Toast toast;
  private Context context;
  private Bitmap recordBitmap;
  private Bitmap playBitmap;
  private Rect playingIconRect;
  private Drawable playingIcon;
  private Rect recordIconRect;
  private Rect playIconRect;
  private RectF arcRect;
  private Rect pressedSrcRect;
  private Rect pressedDstRect;
  private Bitmap pressedBackground;
  private Bitmap normalBackground;
  private PaintFlagsDrawFilter drawFilter;
  private Paint progressPaint;
  private Paint textPaint = new Paint();
  /**
   * Downward shift of the seconds label: 25 dp, converted to pixels in initView.
   */
  private int textOffsetY;
  private boolean pressed = false;
  public boolean recordEnabled = true;
  /**
   * Time of the last accepted press; starting at -1 lets the first touch through.
   */
  private long lastTouchTime = -1L;
  /**
   * Posted with a 60 ms delay when a press starts recording, and removed again in finishRecording.
   */
  private Runnable startRecordRunnable = new GiftButtonStartTask(this);
  private Vibrator vibrator;
  private AudioMediaRecorder$OnRecordProgressListener recordProgressListener = new GiftRecordProgressListener(this);
  private AudioMediaRecorder$OnRecordErrorListener recordErrorListener = new GiftRecordErrorListener(this);
  private MediaPlayer.OnCompletionListener playCompletionListener = new GiftPlaybackCompletionListener(this);
  private AudioMediaPlayer$OnProgressListener playProgressListener = new GiftPlaybackProgressListener(this);
  private MediaPlayer.OnErrorListener playErrorListener = new GiftPlaybackErrorListener(this);
  public GiftButtonView$TouchListener listener;
  /**
   * Playback fraction. onDraw draws it as 360 * progress degrees of arc and multiplies the clip
   * length by it for the label; preparePlayback resets it to 0.
   */
  public float progress;
  /**
   * Kept by setLoadAudio so preparePlayback can download the same clip again under the same key.
   */
  private String audioUrl;
  private String audioKey;

  private GiftButtonView(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    initView();
  }

  public GiftButtonView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    initView();
  }

  public GiftButtonView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
    initView();
  }

  private void initView()
  {
    initAudioController();
    this.vibrator = ((Vibrator)this.context.getSystemService("vibrator"));
    this.toast = Toast.makeText(this.context, "", 0);
    this.toast.setGravity(17, 0, 0);
    this.textPaint.setAntiAlias(true);
    this.textPaint.setColor(-4473925);
    this.textPaint.setTextSize(ViewUtils.dip2px(12.0F));
    this.textOffsetY = ViewUtils.dip2px(25.0F);
    setBackgroundResource(2130839705);
    this.playingIcon = this.context.getResources().getDrawable(2130839995);
    // These casts require each resource to be a SkinnableBitmapDrawable; its bitmap is then drawn
    // directly in onDraw.
    this.pressedBackground = ((SkinnableBitmapDrawable)this.context.getResources().getDrawable(2130839752)).getBitmap();
    this.normalBackground = ((SkinnableBitmapDrawable)this.context.getResources().getDrawable(2130839751)).getBitmap();
    // Also used as the source rectangle for pressedBackground, so the whole bitmap is scaled into
    // pressedDstRect.
    this.pressedSrcRect = new Rect(0, 0, this.normalBackground.getWidth(), this.normalBackground.getHeight());
    this.recordBitmap = ((SkinnableBitmapDrawable)this.context.getResources().getDrawable(2130839994)).getBitmap();
    this.playBitmap = ((SkinnableBitmapDrawable)this.context.getResources().getDrawable(2130839993)).getBitmap();
    // Adds flags 3, which are ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG, to every draw on the canvas.
    this.drawFilter = new PaintFlagsDrawFilter(0, 3);
    this.progressPaint = new Paint();
    this.progressPaint.setColor(-13002006);
    this.progressPaint.setAntiAlias(true);
    this.arcRect = new RectF();
  }

  public void initAudioController()
  {
    // Reuses an existing controller and only registers this view's listeners on it again.
    if (this.audioController == null)
      this.audioController = new GiftAudioController(this.context);
    this.audioController.setRecordListeners(this.recordProgressListener, this.recordErrorListener);
    this.audioController.setPlayListeners(this.playCompletionListener, this.playProgressListener, this.playErrorListener);
  }

  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    updateRects(paramInt1, paramInt2);
  }

  private void updateRects(int paramInt1, int paramInt2)
  {
    int i = paramInt1 / 2;
    // Background target, inset 3 dp on every side.
    this.pressedDstRect = new Rect(ViewUtils.dip2px(3.0F), ViewUtils.dip2px(3.0F), paramInt1 - ViewUtils.dip2px(3.0F), paramInt2 - ViewUtils.dip2px(3.0F));
    this.recordIconRect = new Rect(ViewUtils.dip2px(24.0F), ViewUtils.dip2px(23.0F), paramInt1 - ViewUtils.dip2px(24.0F), paramInt2 - ViewUtils.dip2px(19.0F));
    int j = this.playBitmap.getWidth() / 2;
    int k = this.playBitmap.getHeight() / 2;
    // Centred at half the width on both axes. Example: width 200 and a 60x40 play bitmap give (70,
    // 80, 130, 120).
    this.playIconRect = new Rect(i - j, i - k, j + i, k + i);
    int m = this.playingIcon.getIntrinsicWidth() / 2;
    int n = this.playingIcon.getIntrinsicHeight() / 2;
    this.playingIconRect = new Rect(i - m, i - n, m + i, i + n);
  }

  protected boolean verifyDrawable(Drawable paramDrawable)
  {
    boolean bool = true;
    // Returns true for playingIcon, so invalidations from that drawable are accepted by this view.
    if ((paramDrawable != this.playingIcon) && (getDrawable() != paramDrawable))
      bool = super.verifyDrawable(paramDrawable);
    return bool;
  }

  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    int i = 0;
    // Touches in the same millisecond as the last accepted press are ignored, except that true is
    // still returned.
    if (System.currentTimeMillis() - this.lastTouchTime >= 1L)
    {
      switch (paramMotionEvent.getAction())
      {
      case 0:
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE.
        notifyPressChanged(false);
        if (!this.pressed)
        {
          this.pressed = true;
          this.lastTouchTime = System.currentTimeMillis();
          switch (this.state)
          {
          case 0:
            startRecording();
            break;
          default:
            break;
          }
          break;
        }
        // A second down while already pressed returns at once, without the invalidate below.
        return true;
      case 1:
        if (this.pressed)
        {
          this.pressed = false;
          switch (this.state)
          {
          case 0:
            // In the record state, the short-recording message is passed only when a record path
            // exists; finishRecording shows it only when the result is too short.
            finishRecording(!TextUtils.isEmpty(this.audioController.getRecordPath()) ? "录音时间太短" : "");
            break;
          case 2:
            preparePlayback();
            break;
          case 4:
            stopPlayback();
            break;
          default:
            break;
          }
          break;
        }
        return true;
      case 2:
        // Outside means beyond the view bounds in either axis.
        if ((paramMotionEvent.getX() < 0.0F) || (paramMotionEvent.getX() > getWidth()) || (paramMotionEvent.getY() < 0.0F) || (paramMotionEvent.getY() > getHeight()))
          i = 1;
        // moving outside the button while recording ends the recording
        if ((i != 0) && (this.state == 0) && (this.pressed))
        {
          switch (this.state)
          {
          case 0:
            finishRecording(!TextUtils.isEmpty(this.audioController.getRecordPath()) ? "录音时间太短" : "");
            break;
          case 4:
            stopPlayback();
            break;
          default:
            break;
          }
        }
        break;
      default:
        break;
      }
      invalidate();
    }
    return true;
  }

  public final void stopPlayback()
  {
    if (this.audioController != null)
    {
      this.audioController.stopPlaying();
      // Returns to the play state so the next release plays the clip again.
      setState(2);
      invalidate();
    }
  }

  private void preparePlayback()
  {
    // setPlayPath computes the clip duration. In PLAY_MODE, getElapsedSeconds reports that
    // duration; in RECORD_MODE, it reports the recorder's duration instead.
    this.audioController.setPlayPath(getAudioFilePath(this.audioKey));
    // A duration that is not positive leads to deletion of the cached file and a fresh download
    // from audioUrl; otherwise playback starts.
    if (this.audioController.getElapsedSeconds() <= 0.0D)
    {
      String str = getAudioFilePath(this.audioKey);
      if (str != null)
        new File(str).delete();
      setLoadAudio(this.audioUrl, this.audioKey);
    }
    else
    {
      setState(4);
      // Registered again before each play so these listeners are the ones on the player from
      // getInstance.
      this.audioController.setPlayListeners(this.playCompletionListener, this.playProgressListener, this.playErrorListener);
      this.audioController.startPlaying();
      this.progress = 0.0F;
    }
  }

  private void startRecording()
  {
    postWithVibration(this.startRecordRunnable);
  }

  public void postWithVibration(Runnable paramRunnable)
  {
    // Pattern: wait 1 ms, vibrate 1 ms, wait 1 ms, vibrate 50 ms, no repeat. The 60 ms post delay
    // falls just after these 53 ms.
    this.vibrator.vibrate(new long[] { 1L, 1L, 1L, 50L }, -1);
    postDelayed(paramRunnable, 60L);
  }

  public final void cancelRecording()
  {
    finishRecording("");
  }

  private void finishRecording(String paramString)
  {
    // Drops a start that has not run yet, so a tap released within 60 ms never begins recording
    // afterwards.
    if ((this.startRecordRunnable != null) && (getHandler() != null))
      getHandler().removeCallbacks(this.startRecordRunnable);
    this.audioController.stopRecording();
    // Strictly more than one second counts as a usable clip; exactly 1.0 s goes to the failure
    // branch.
    if (this.audioController.getRecordDuration() > 1.0D)
    {
      // The duration is truncated to whole seconds for the listener, e.g. 3.8 becomes 3.
      notifyRecordResult(true, true, (long)this.audioController.getRecordDuration());
    }
    else
    {
      if (!TextUtils.isEmpty(paramString))
      {
        this.toast.setText(paramString);
        this.toast.setDuration(0);
        this.toast.show();
      }
      notifyRecordResult(true, false, (long)this.audioController.getRecordDuration());
    }
    // Stops any vibration still running from postWithVibration.
    this.vibrator.cancel();
  }

  public int getRecordAmplitude()
  {
    // Reports 0 when recording is disabled or no controller exists. reset clears recordEnabled.
    return (this.recordEnabled) && (this.audioController != null) ? this.audioController.getRecordAmplitude() : 0;
  }

  public void setState(int paramInt)
  {
    this.state = paramInt;
    invalidate();
  }

  public void setMode(int paramInt)
  {
    this.audioController.mode = paramInt;
  }

  public void reset()
  {
    // Stops audio and releases the recorder before the listener hears onRecordReset and the view
    // returns to the record state.
    this.audioController.reset();
    setBackgroundResource(2130839705);
    notifyRecordReset();
    this.recordEnabled = false;
    this.pressed = false;
    setState(0);
  }

  public void setLoadAudio(String paramString1, String paramString2)
  {
    // The path is computed before the fields are stored. An empty key is replaced once by the
    // current time and kept, so playback looks up the same file.
    if (TextUtils.isEmpty(paramString2))
      paramString2 = String.valueOf(System.currentTimeMillis());
    HttpLoadFileTask localHttpLoadFileTask = new HttpLoadFileTask(paramString1, getAudioFilePath(paramString2), getContext());
    this.audioUrl = paramString1;
    this.audioKey = paramString2;
    // Content types the download accepts.
    localHttpLoadFileTask.setContentTypes(new String[] { "text/html", "image", "text/plain" });
    // The download result is handed back to this view through GiftButtonDownloadListener.
    localHttpLoadFileTask.setListener(new GiftButtonDownloadListener(this));
    localHttpLoadFileTask.start();
  }

  private String getAudioFilePath(String paramString)
  {
    // An empty key falls back to the current time, so two calls can give different files.
    String str = TextUtils.isEmpty(paramString) ? String.valueOf(System.currentTimeMillis()) : paramString;
    // Cached audio files are named with the prefix audio_gift_ followed by the key.
    File localFile = CacheManager.getAudioFileCacheService(getContext()).getFile("audio_gift_" + str, true);
    return localFile == null ? null : localFile.getAbsolutePath();
  }

  public void toggle()
  {
    if (this.state == 4)
    {
      this.audioController.stopPlaying();
      setState(2);
    }
    else if (this.state == 0)
    {
      // An empty message means a cancel shows no toast.
      cancelRecording();
    }
  }

  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    paramCanvas.setDrawFilter(this.drawFilter);
    if (this.pressed)
    {
      paramCanvas.drawBitmap(this.pressedBackground, this.pressedSrcRect, this.pressedDstRect, null);
      switch (this.state)
      {
      case 0:
        paramCanvas.drawBitmap(this.recordBitmap, null, this.recordIconRect, null);
        break;
      case 2:
        paramCanvas.drawBitmap(this.playBitmap, null, this.playIconRect, null);
        break;
      case 4:
        // Limits drawing to the icon area before drawing the animated playing icon.
        paramCanvas.clipRect(this.playingIconRect);
        paramCanvas.save();
        this.playingIcon.setBounds(this.playingIconRect);
        this.playingIcon.draw(paramCanvas);
        paramCanvas.restore();
        break;
      default:
        break;
      }
    }
    else
    {
      if (this.state == 4)
      {
        this.arcRect.left = 0.0F;
        this.arcRect.top = 0.0F;
        this.arcRect.right = getWidth();
        this.arcRect.bottom = getHeight();
        // Sweep starts at the top (-90 degrees) and runs clockwise; progress 0.25 draws 90
        // degrees.
        paramCanvas.drawArc(this.arcRect, -90.0F, 360.0F * this.progress, true, this.progressPaint);
      }
      paramCanvas.drawBitmap(this.normalBackground, this.pressedSrcRect, this.pressedDstRect, null);
      switch (this.state)
      {
      case 0:
        paramCanvas.drawBitmap(this.recordBitmap, null, this.recordIconRect, null);
        break;
      case 2:
        paramCanvas.drawBitmap(this.playBitmap, null, this.playIconRect, null);
        paramCanvas.save();
        paramCanvas.translate(0.0F, this.textOffsetY);
        // Label is the clip length in seconds, rounded up and capped at 60, then two apostrophes,
        // e.g. 12.3 s shows 13''.
        paramCanvas.drawText(Math.min(60, (int)Math.ceil(this.audioController.getElapsedSeconds())) + "''", getWidth() / 2 - 10, getHeight() / 2, this.textPaint);
        paramCanvas.restore();
        break;
      case 4:
        paramCanvas.save();
        this.playingIcon.setBounds(this.playingIconRect);
        this.playingIcon.draw(paramCanvas);
        paramCanvas.translate(0.0F, this.textOffsetY);
        // Shows seconds played so far, e.g. a 20 s clip at progress 0.5 shows 10''.
        paramCanvas.drawText(Math.min(60, (int)Math.ceil(this.audioController.getElapsedSeconds() * this.progress)) + "''", getWidth() / 2 - 10, getHeight() / 2, this.textPaint);
        paramCanvas.restore();
        break;
      default:
        break;
      }
    }
    // Schedules the next frame, so the arc and label update about every 50 ms while the view is
    // drawn.
    postInvalidateDelayed(50L);
  }

  public void setListener(GiftButtonView$TouchListener paramTouchListener)
  {
    this.listener = paramTouchListener;
  }

  public void notifyRecordResult(boolean paramBoolean1, boolean paramBoolean2, long paramLong)
  {
    // With no listener set, neither the state change nor the reset below takes place.
    if (this.listener != null)
    {
      String str = this.audioController.getRecordPath();
      // The non-short-circuit & still calls isRecordValid when paramBoolean2 is false. Success
      // needs a non-empty record path and a file that exists with length above zero.
      boolean bool = paramBoolean2 & ((!TextUtils.isEmpty(str)) && isRecordValid("手机内存已满，无法录制语音"));
      if (bool)
      {
        setState(2);
        // A different background marks the button as holding a recording.
        setBackgroundResource(2131361818);
        this.pressed = false;
      }
      else
      {
        setState(0);
        // A failed or invalid recording sends the view back through a full reset, which also tells
        // the listener onRecordReset before onRecordResult.
        reset();
      }
      // The listener receives the possibly downgraded success flag together with the record path.
      this.listener.onRecordResult(paramBoolean1, bool, paramLong, str);
    }
  }

  public void notifyPlayStopped()
  {
    if (this.listener != null)
      this.listener.onPlayStopped();
  }

  public void notifyPressChanged(boolean paramBoolean)
  {
    if (this.listener != null)
      this.listener.onPressChanged(paramBoolean);
  }

  public void notifyRecordReset()
  {
    if (this.listener != null)
      this.listener.onRecordReset();
  }

  private boolean isRecordValid(String paramString)
  {
    boolean bool = true;
    String str = this.audioController.getRecordPath();
    // An empty path is not checked and counts as valid. The toast is shown only when an existing
    // path points to a missing or empty file.
    if (!TextUtils.isEmpty(str))
    {
      File localFile = new File(str);
      bool = (localFile.exists()) && (localFile.length() > 0L);
      if ((!bool) && (!TextUtils.isEmpty(paramString)))
      {
        this.toast.setText(paramString);
        this.toast.setDuration(0);
        this.toast.show();
      }
    }
    return bool;
  }
}
