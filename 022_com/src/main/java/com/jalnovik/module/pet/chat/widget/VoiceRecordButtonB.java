/*
 * Button that reports a press-and-hold voice gesture to its own IVoiceRecognidButtonListener. A
 * press resets the cancel flag, shows the pressed background and calls onStart, and a release
 * restores the normal background and calls onStop. Dragging up more than 500 px from the press
 * point calls onCanceling once per press, and nothing undoes it within that press. A
 * system-cancelled touch restores the background and calls onCanceling instead of onStop. The
 * inner touch listener holds the press Y and the cancel flag across the events of one gesture.
 */
package com.jalnovik.module.pet.chat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.syteria.petsdk.R;

public class VoiceRecordButtonB extends Button
{
  private Drawable mNormalBg;
  private Drawable mPressedBg;
  /**
   * May be null; each callback site checks it before calling.
   */
  private IVoiceRecognidButtonListener mListener;

  public void setVoiceRecognidButtonListener(IVoiceRecognidButtonListener listener)
  {
    this.mListener = listener;
  }

  public VoiceRecordButtonB(Context context)
  {
    this(context, null);
  }

  public VoiceRecordButtonB(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public VoiceRecordButtonB(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context)
  {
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
    private boolean isCanceled = false;
    private static final float TRIG_CANCEL_Y = 500.0F;
    private static final float TRIG_RESTART_Y = 480.0F;
    private float downY;

    VoiceTouchListener()
    {
    }

    public boolean onTouch(View view, MotionEvent event)
    {
      // Actions 0 to 3 are ACTION_DOWN, ACTION_UP, ACTION_MOVE and ACTION_CANCEL; any other action
      // is ignored.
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
      // Consuming every event keeps MOVE and UP coming to this listener.
      return true;
    }

    private void handleTouchMove(View view, MotionEvent event)
    {
      float moveY = event.getY();
      // Press at y 900 and move to 380: 900 - 380 = 520 > 500, so onCanceling fires once, and the
      // flag then blocks further calls until the next press.
      if ((!this.isCanceled) && (this.downY - moveY > 500.0F))
      {
        this.isCanceled = true;
        if (VoiceRecordButtonB.this.mListener != null)
          VoiceRecordButtonB.this.mListener.onCanceling();
      }
    }

    private void handleTouchCancel(View view, MotionEvent event)
    {
      // A cancelled touch reports onCanceling, not onStop, so the listener gets no stop call for
      // it.
      VoiceRecordButtonB.this.setBackground(VoiceRecordButtonB.this.mNormalBg);
      if (VoiceRecordButtonB.this.mListener != null)
        VoiceRecordButtonB.this.mListener.onCanceling();
    }

    private void handleTouchUp(View view, MotionEvent event)
    {
      // onStop is called on release even after a drag has already fired onCanceling, so the
      // listener has to tell the two cases apart itself.
      VoiceRecordButtonB.this.setBackground(VoiceRecordButtonB.this.mNormalBg);
      VoiceRecordButtonB.this.onRecordEnd();
    }

    private void handleTouchDown(View view, MotionEvent event)
    {
      this.downY = event.getY();
      // Cleared on each press, so onCanceling can fire again in a new gesture.
      this.isCanceled = false;
      VoiceRecordButtonB.this.setBackground(VoiceRecordButtonB.this.mPressedBg);
      VoiceRecordButtonB.this.onRecordStart();
    }
  }

  public static abstract interface IVoiceRecognidButtonListener
  {
    public abstract void onCanceling();

    public abstract void onStart();

    public abstract void onStop();
  }
}
