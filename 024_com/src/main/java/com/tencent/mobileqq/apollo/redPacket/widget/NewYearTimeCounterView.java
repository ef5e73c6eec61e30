/*
 * Shows a countdown of whole seconds as three hour, minute and second boxes, each padded to two
 * digits, with image separators between them. setTime stores the seconds and starts a one-second
 * tick chain through a weak-reference handler on the main looper. Each tick in handleMessage
 * lowers the count, redraws the boxes and schedules the next tick until zero, then tells the
 * listener. reset stops the chain and shows zeros.
 */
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

public class NewYearTimeCounterView
  extends RelativeLayout
  implements Handler.Callback
{
  /**
   * Remaining seconds of the countdown, kept at zero or above by the tick handler.
   */
  long time;
  protected Handler handler;
  private TextView hourText;
  NewYearTimeCounterView$NewYearTimeCounterListener listener;
  private TextView minuteText;
  private TextView secondText;
  protected final int tickMessage = 1;
  
  public NewYearTimeCounterView(Context context)
  {
    super(context);
    init(context);
  }
  
  public NewYearTimeCounterView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }
  
  public NewYearTimeCounterView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init(context);
  }
  
  private void updateTexts()
  {
    // Splits the seconds into fields, e.g. time 3725 gives hours 1, minutes (3725-3600)/60 = 2,
    // seconds 3725-3600-120 = 5, shown as "01", "02", "05"; hours of 100 or more show three
    // digits.
    int hours = (int)(this.time / 60L / 60L);
    if (hours >= 10) {
      this.hourText.setText(String.valueOf(hours));
    } else {
      this.hourText.setText(String.valueOf(0) + hours);
    }
    int minutes = (int)((this.time - hours * 60 * 60) / 60L);
    if (minutes >= 10) {
      this.minuteText.setText(String.valueOf(minutes));
    } else {
      this.minuteText.setText(String.valueOf(0) + minutes);
    }
    int seconds = (int)(this.time - hours * 60 * 60 - minutes * 60);
    if (seconds >= 10) {
      this.secondText.setText(String.valueOf(seconds));
    } else {
      this.secondText.setText(String.valueOf(0) + seconds);
    }
  }
  
  @Override
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      // The count drops before redrawing, so the first visible change comes one second after
      // setTime, and the clamp keeps the display from going negative.
      this.time -= 1L;
      if (this.time < 0L) {
        this.time = 0L;
      }
      updateTexts();
      invalidate();
      // Only a positive count schedules another tick, so onFinish runs once when the count reaches
      // zero and the chain then stops.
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
  
  protected void init(Context context)
  {
    setWillNotDraw(false);
    int boxSize = AIOUtils.dp2px(36.0F, context.getResources());
    // Runs ticks on the main thread, so the TextView updates in handleMessage happen on the UI
    // thread.
    this.handler = new WeakReferenceHandler(Looper.getMainLooper(), this);
    this.hourText = new TextView(context);
    this.hourText.setTextColor(-8439523);
    this.hourText.setTextSize(24.0F);
    this.hourText.setGravity(17);
    // The three boxes share one square size and sit along the top edge, at the left, in the center
    // and at the right.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(boxSize, boxSize);
    layoutParams.addRule(10);
    layoutParams.addRule(9);
    ApolloUtil.setViewBackground(this.hourText, R.drawable.qqsport_redpacket_0653);
    super.addView(this.hourText, layoutParams);
    this.minuteText = new TextView(context);
    this.minuteText.setTextColor(-8439523);
    this.minuteText.setTextSize(24.0F);
    this.minuteText.setGravity(17);
    layoutParams = new RelativeLayout.LayoutParams(boxSize, boxSize);
    layoutParams.addRule(10);
    layoutParams.addRule(14);
    ApolloUtil.setViewBackground(this.minuteText, R.drawable.qqsport_redpacket_0653);
    super.addView(this.minuteText, layoutParams);
    this.secondText = new TextView(context);
    this.secondText.setTextColor(-8439523);
    this.secondText.setTextSize(24.0F);
    this.secondText.setGravity(17);
    layoutParams = new RelativeLayout.LayoutParams(boxSize, boxSize);
    layoutParams.addRule(10);
    layoutParams.addRule(11);
    ApolloUtil.setViewBackground(this.secondText, R.drawable.qqsport_redpacket_0653);
    super.addView(this.secondText, layoutParams);
    Object separator = new ImageView(context);
    layoutParams = new RelativeLayout.LayoutParams(-2, -2);
    layoutParams.addRule(15);
    layoutParams.addRule(9);
    // Separators are vertically centered 44dp in from each side, just past the 36dp edge boxes.
    int separatorMargin = AIOUtils.dp2px(44.0F, context.getResources());
    layoutParams.leftMargin = separatorMargin;
    ApolloUtil.setViewBackground((View)separator, R.drawable.qqsport_redpacket_0654);
    super.addView((View)separator, layoutParams);
    separator = new ImageView(context);
    layoutParams = new RelativeLayout.LayoutParams(-2, -2);
    layoutParams.addRule(15);
    layoutParams.addRule(11);
    separatorMargin = AIOUtils.dp2px(44.0F, context.getResources());
    layoutParams.rightMargin = separatorMargin;
    ApolloUtil.setViewBackground((View)separator, R.drawable.qqsport_redpacket_0654);
    super.addView((View)separator, layoutParams);
  }
  
  public void reset()
  {
    // Dropping pending ticks first means no later tick can lower the count again or call onFinish
    // after the reset.
    this.handler.removeCallbacksAndMessages(null);
    this.time = 0L;
    updateTexts();
    invalidate();
  }
  
  public void setTime(long seconds)
  {
    // Zero or negative input is ignored, leaving any running countdown untouched.
    if (seconds > 0L)
    {
      this.time = seconds;
      updateTexts();
      super.invalidate();
      // Removing old messages before sending keeps a single tick chain, so repeated calls don't
      // speed up the countdown.
      this.handler.removeCallbacksAndMessages(null);
      this.handler.sendEmptyMessageDelayed(1, 1000L);
    }
  }
  
  public void setTimeCounterListener(NewYearTimeCounterView$NewYearTimeCounterListener counterListener)
  {
    this.listener = counterListener;
  }
  
  public void setTypeFace(Typeface typeface)
  {
    // A null typeface is ignored and the current fonts stay.
    if (typeface != null)
    {
      this.hourText.setTypeface(typeface);
      this.minuteText.setTypeface(typeface);
      this.secondText.setTypeface(typeface);
    }
  }
}
