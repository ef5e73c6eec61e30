package com.tencent.mobileqq.apollo.redPacket.widget;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.apollo.utils.ApolloUtil;
import com.tencent.util.WeakReferenceHandler;

/**
 * Hour, minute and second boxes that count down once per second on the main looper.
 */
public class NewYearTimeCounterView
  extends RelativeLayout
  implements Handler.Callback
{
  /**
   * Remaining time in seconds.
   */
  long time;
  protected Handler handler;
  private TextView hourText;
  NewYearTimeCounterView$NewYearTimeCounterListener listener;
  private TextView minuteText;
  private TextView secondText;
  protected final int tickMessage = 1;
  
  public NewYearTimeCounterView(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }
  
  public NewYearTimeCounterView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }
  
  public NewYearTimeCounterView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init(paramContext);
  }
  
  private void updateTexts()
  {
    // Splits the seconds into h:m:s with two-digit padding; for example, 3725 becomes 01, 02, 05.
    // Hours are not wrapped at 24.
    int i = (int)(this.time / 60L / 60L);
    if (i >= 10) {
      this.hourText.setText(String.valueOf(i));
    } else {
      this.hourText.setText(String.valueOf(0) + i);
    }
    int j = (int)((this.time - i * 60 * 60) / 60L);
    if (j >= 10) {
      this.minuteText.setText(String.valueOf(j));
    } else {
      this.minuteText.setText(String.valueOf(0) + j);
    }
    int k = (int)(this.time - i * 60 * 60 - j * 60);
    if (k >= 10) {
      this.secondText.setText(String.valueOf(k));
    } else {
      this.secondText.setText(String.valueOf(0) + k);
    }
  }
  
  @Override
  public boolean handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      // Clamped at 0, so a stray tick after reaching zero still shows 00:00:00.
      this.time -= 1L;
      if (this.time < 0L) {
        this.time = 0L;
      }
      updateTexts();
      invalidate();
      // The next tick is scheduled only while time remains; otherwise onFinish fires once on the
      // tick that reaches 0.
      if (this.time > 0L) {
        this.handler.sendEmptyMessageDelayed(1, 1000L);
      } else if (this.listener != null) {
        this.listener.onFinish();
      }
      break;
    default:
      break;
    }
    return false;
  }
  
  protected void init(Context paramContext)
  {
    setWillNotDraw(false);
    int j = AIOUtils.dp2px(36.0F, paramContext.getResources());
    // The handler is built with a weak reference to this view, and ticks run on the main thread
    // regardless of the caller.
    this.handler = new WeakReferenceHandler(Looper.getMainLooper(), this);
    this.hourText = new TextView(paramContext);
    this.hourText.setTextColor(-8439523);
    this.hourText.setTextSize(24.0F);
    this.hourText.setGravity(17);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(j, j);
    localLayoutParams.addRule(10);
    localLayoutParams.addRule(9);
    ApolloUtil.setViewBackground(this.hourText, R.drawable.qqsport_redpacket_0653);
    super.addView(this.hourText, localLayoutParams);
    this.minuteText = new TextView(paramContext);
    this.minuteText.setTextColor(-8439523);
    this.minuteText.setTextSize(24.0F);
    this.minuteText.setGravity(17);
    localLayoutParams = new RelativeLayout.LayoutParams(j, j);
    localLayoutParams.addRule(10);
    localLayoutParams.addRule(14);
    ApolloUtil.setViewBackground(this.minuteText, R.drawable.qqsport_redpacket_0653);
    super.addView(this.minuteText, localLayoutParams);
    this.secondText = new TextView(paramContext);
    this.secondText.setTextColor(-8439523);
    this.secondText.setTextSize(24.0F);
    this.secondText.setGravity(17);
    localLayoutParams = new RelativeLayout.LayoutParams(j, j);
    localLayoutParams.addRule(10);
    localLayoutParams.addRule(11);
    ApolloUtil.setViewBackground(this.secondText, R.drawable.qqsport_redpacket_0653);
    super.addView(this.secondText, localLayoutParams);
    Object localObject = new ImageView(paramContext);
    localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    // Two image separators, vertically centred and 44 dp in from each side, sit between the three
    // 36 dp boxes.
    localLayoutParams.addRule(15);
    localLayoutParams.addRule(9);
    int i = AIOUtils.dp2px(44.0F, paramContext.getResources());
    localLayoutParams.leftMargin = i;
    ApolloUtil.setViewBackground((View)localObject, R.drawable.qqsport_redpacket_0654);
    super.addView((View)localObject, localLayoutParams);
    localObject = new ImageView(paramContext);
    localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.addRule(15);
    localLayoutParams.addRule(11);
    i = AIOUtils.dp2px(44.0F, paramContext.getResources());
    localLayoutParams.rightMargin = i;
    ApolloUtil.setViewBackground((View)localObject, R.drawable.qqsport_redpacket_0654);
    super.addView((View)localObject, localLayoutParams);
  }
  
  public void reset()
  {
    // Cancels any pending tick, so onFinish is not called after a reset.
    this.handler.removeCallbacksAndMessages(null);
    this.time = 0L;
    updateTexts();
    invalidate();
  }
  
  public void setTime(long paramLong)
  {
    // Values of zero or below are ignored, leaving the current countdown running.
    if (paramLong > 0L)
    {
      this.time = paramLong;
      updateTexts();
      super.invalidate();
      // Any earlier tick is removed first so two countdowns never run at once.
      this.handler.removeCallbacksAndMessages(null);
      this.handler.sendEmptyMessageDelayed(1, 1000L);
    }
  }
  
  public void setTimeCounterListener(NewYearTimeCounterView$NewYearTimeCounterListener paramNewYearTimeCounterListener)
  {
    this.listener = paramNewYearTimeCounterListener;
  }
  
  public void setTypeFace(Typeface paramTypeface)
  {
    if (paramTypeface != null)
    {
      this.hourText.setTypeface(paramTypeface);
      this.minuteText.setTypeface(paramTypeface);
      this.secondText.setTypeface(paramTypeface);
    }
  }
}
