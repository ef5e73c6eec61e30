/*
 * A press-to-talk button that reports one recording gesture to an IVoiceRecognidButtonListener.
 * Its touch listener switches to the pressed background and calls onStart on finger down. It calls
 * onCanceling or onResume as the finger slides far up and back. On up or cancel it restores the
 * normal background and calls onStop. The listener may be unset, and each callback is skipped
 * while it is null.
 */
package com.jalnovik.module.pet.chat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.syteria.petsdk.R;

public class VoiceRecordButton extends Button
{
  private Drawable mNormalBg;
  private Drawable mPressedBg;
  private IVoiceRecognidButtonListener mListener;

  public void setVoiceRecognidButtonListener(IVoiceRecognidButtonListener listener)
  {
    this.mListener = listener;
  }

  public VoiceRecordButton(Context context)
  {
    this(context, null);
  }

  public VoiceRecordButton(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public VoiceRecordButton(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context)
  {
    // While the button is enabled, a touch listener that returns true stops the Button's own touch
    // handling, so click events don't run.
    setOnTouchListener(new VoiceTouchListener());
    this.mPressedBg = context.getResources().getDrawable(R.drawable.qz_voice_record_pres);
    this.mNormalBg = context.getResources().getDrawable(R.drawable.qz_voice_record);
  }

  private void onRecordEnd()
  {
    if (this.mListener != null)
      this.mListener.onStop();
  }

  private void onRecordStart()
  {
    if (this.mListener != null)
      this.mListener.onStart();
  }

  class VoiceTouchListener
    implements View.OnTouchListener
  {
    /**
     * True while the finger is held past the cancel distance; the listener hears about each change
     * once.
     */
    private boolean isCanceled = false;
    /**
     * These are pixel distances above the down point. The 20px gap between 500 and 480 stops small
     * wobbles at the edge from toggling between canceling and resume.
     */
    private static final float TRIG_CANCEL_Y = 500.0F;
    private static final float TRIG_RESTART_Y = 480.0F;
    private float downY;
    private Handler taskHandler = new Handler();

    private Runnable onRecordAction = new Runnable()
    {
      public void run()
      {
        VoiceRecordButton.this.onRecordStart();
      }
    };

    VoiceTouchListener()
    {
    }

    public boolean onTouch(View view, MotionEvent event)
    {
      // Action codes 0 to 3 are DOWN, UP, MOVE and CANCEL; any other value is ignored.
      switch (event.getAction())
      {
      default:
        break;
      case 0:
        handleTouchDown(view, event);
        break;
      case 1:
        handleTouchUp(view, event);
        break;
      case 2:
        handleTouchMove(view, event);
        break;
      case 3:
        handleTouchCancel(view, event);
      }
      // Consuming every event keeps the rest of the gesture, MOVE through UP, coming to this
      // listener.
      return true;
    }

    private void handleTouchMove(View view, MotionEvent event)
    {
      float moveY = event.getY();
      // Example: down at y=600 and the finger at y=80 gives 520 > 500, so onCanceling fires once.
      // Back at y=130 gives 470 < 480, and onResume fires. Between 480 and 500 nothing changes.
      if ((!this.isCanceled) && (this.downY - moveY > 500.0F))
      {
        this.isCanceled = true;
        if (VoiceRecordButton.this.mListener != null)
          VoiceRecordButton.this.mListener.onCanceling();
      }
      if ((this.isCanceled) && (this.downY - moveY < 480.0F))
      {
        this.isCanceled = false;
        if (VoiceRecordButton.this.mListener != null)
          VoiceRecordButton.this.mListener.onResume();
      }
    }

    private void handleTouchCancel(View view, MotionEvent event)
    {
      VoiceRecordButton.this.setBackground(VoiceRecordButton.this.mNormalBg);
      this.taskHandler.removeCallbacks(this.onRecordAction);
      // onStop is sent whether or not the gesture ended while canceled, so the listener must track
      // canceling itself to discard the take.
      VoiceRecordButton.this.onRecordEnd();
    }

    private void handleTouchUp(View view, MotionEvent event)
    {
      VoiceRecordButton.this.setBackground(VoiceRecordButton.this.mNormalBg);
      this.taskHandler.removeCallbacks(this.onRecordAction);
      // Lifting the finger ends the gesture exactly as a system cancel does.
      VoiceRecordButton.this.onRecordEnd();
    }

    private void handleTouchDown(View view, MotionEvent event)
    {
      VoiceRecordButton.this.setBackground(VoiceRecordButton.this.mPressedBg);
      // isCanceled is reset on each new down, so every gesture starts not cancelled.
      this.isCanceled = false;
      this.downY = event.getY();
      VoiceRecordButton.this.onRecordStart();
    }
  }

  public static abstract interface IVoiceRecognidButtonListener
  {
    public abstract void onCanceling();

    public abstract void onResume();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onResult(String result);
  }
}
