/*
 * Holds the shared state and lifecycle of an in-app push notification whose concrete look comes
 * from one of three subclasses, chosen by style in Builder.build(). Callers fill a Builder, build,
 * then call show(), which stamps the start time, lets the subclass display its view and posts
 * dismissRunnable on the main-thread handler after timeoutMillis. dismiss() either lets the
 * subclass animate out with a completion runnable or goes straight to finishDismiss().
 * finishDismiss() stamps the end time, reports the shown duration under the static reportType,
 * notifies the dismiss listener and hides the view. Both dismiss paths act only while isShowing()
 * returns false, which for the shown subclasses means the popup or dialog is still on screen.
 */
package com.tencent.biz.pubaccount.readinjoy.view.appinpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.biz.pubaccount.readinjoy.engine.ReadinjoySPEventReport;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

import unnamed.AppInPushDismissRunnable;
import unnamed.AppInPushTimeoutRunnable;

public abstract class AppInPushNotification
{
  /**
   * Static, so one value is shared by every notification; whoever sets it before a dismissal
   * decides the type of the next duration report, and finishDismiss() puts it back to 7
   * afterwards.
   */
  private static int reportType = 7;
  /**
   * Set only in finishDismiss() and 0 until then, so getDuration() called before a dismissal
   * returns minus the start time.
   */
  long endTime;
  /**
   * Created once per instance and reused, so the same object posted in show() can be removed by
   * handler.removeCallbacks in both dismiss paths.
   */
  public final Runnable dismissRunnable = new AppInPushTimeoutRunnable(this);
  protected Context context;
  protected QQAppInterface app;
  protected URLDrawable.URLDrawableOptions drawableOptions;
  protected final String imageUrl;
  protected final String title;
  protected final String subtitle;
  protected final String content;
  protected final String actionUrl;
  protected final String nickname;
  protected final String uin;
  protected final String tagText;
  protected final String tagColor;
  /**
   * Always positive when set through Builder.setTimeout, which maps 0 or less to 7000 ms; if
   * setTimeout is never called it stays 0 and show() posts the timeout with no delay.
   */
  protected final long timeoutMillis;
  protected final int badgeType;
  protected final int style;
  public Handler handler;
  public OnClickListener clickListener;
  long startTime;
  protected OnDismissListener dismissListener;
  
  AppInPushNotification(Builder paramBuilder)
  {
    this.context = paramBuilder.context;
    this.imageUrl = paramBuilder.imageUrl;
    this.title = paramBuilder.title;
    this.subtitle = paramBuilder.subtitle;
    this.actionUrl = paramBuilder.actionUrl;
    this.nickname = paramBuilder.nickname;
    this.timeoutMillis = paramBuilder.timeoutMillis;
    this.style = paramBuilder.style;
    this.uin = paramBuilder.uin;
    this.content = paramBuilder.content;
    this.tagText = paramBuilder.tagText;
    this.tagColor = paramBuilder.tagColor;
    this.badgeType = paramBuilder.badgeType;
    this.app = paramBuilder.app;
    this.clickListener = paramBuilder.clickListener;
    this.dismissListener = paramBuilder.dismissListener;
    // Bound to the main looper so the timeout and animation-completion runnables posted here run
    // on the UI thread, whatever thread built the notification.
    this.handler = new Handler(Looper.getMainLooper());
    // Each notification gets its own options object; subclasses set request sizes and placeholder
    // drawables on it before loading their image.
    this.drawableOptions = URLDrawable.URLDrawableOptions.obtain();
  }
  
  /**
   * Static bridge to the private finishDismiss(), letting code outside this class complete a
   * dismissal with the same flag.
   */
  public static void dismissNotification(AppInPushNotification paramAppInPushNotification, boolean paramBoolean)
  {
    paramAppInPushNotification.finishDismiss(paramBoolean);
  }
  
  public static void setReportType(int paramInt)
  {
    reportType = paramInt;
  }
  
  public static int getReportType()
  {
    return reportType;
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  public int getStyle()
  {
    return this.style;
  }
  
  /**
   * Final so every subclass keeps this order: startTime is stamped before showView(), then the
   * timeout is posted; a subclass whose showView() returns without showing anything still gets the
   * timeout posted.
   */
  public final void show()
  {
    this.startTime = System.currentTimeMillis();
    showView();
    // auto-dismiss once the timeout has passed
    this.handler.postDelayed(this.dismissRunnable, this.timeoutMillis);
  }
  
  /**
   * paramBoolean1 selects animated or immediate removal; paramBoolean2 is passed through unchanged
   * to animateDismiss, the completion runnable and finally the dismiss listener.
   */
  public final void dismiss(boolean paramBoolean1, boolean paramBoolean2)
  {
    QLog.d("AppInPushNotification", 2, "dismiss: ");
    if (!isShowing())
    {
      if (paramBoolean1) {
        animateDismiss(paramBoolean2, new AppInPushDismissRunnable(this, paramBoolean2));
      } else {
        finishDismiss(paramBoolean2);
      }
      // Cancels the pending timeout so it cannot trigger a second dismissal later; on the animated
      // path this happens right away, before the completion runnable runs.
      this.handler.removeCallbacks(this.dismissRunnable);
    }
  }
  
  private void finishDismiss(boolean paramBoolean)
  {
    // Repeats the display check because this also runs later from completion runnables; if the
    // view is already hidden by then, nothing is reported or notified a second time.
    if (!isShowing())
    {
      this.endTime = System.currentTimeMillis();
      // The duration is reported before the type is reset, so a type set with setReportType
      // applies to this one report only; shown at 1,000 ms and dismissed at 8,000 ms reports 7,000
      // under that type.
      ReadinjoySPEventReport.getInstance().reportAppInPushDuration(reportType, getDuration());
      setReportType(7);
      if (this.dismissListener != null) {
        this.dismissListener.onDismiss(paramBoolean);
      }
      // The listener is told before hideView(), so it runs while the view is still attached.
      hideView();
      this.handler.removeCallbacks(this.dismissRunnable);
    }
  }
  
  public long getDuration()
  {
    // Plain difference of two wall-clock stamps; meaningful only after both show() and
    // finishDismiss() have run.
    return this.endTime - this.startTime;
  }
  
  protected abstract void animateDismiss(boolean paramBoolean, Runnable paramRunnable);
  
  // returns true once the notification view is no longer displayed
  public abstract boolean isShowing();
  
  protected abstract void showView();
  
  protected abstract void hideView();
  
  public static abstract interface OnClickListener
  {
    public abstract void onClick();
  }
  
  public static abstract interface OnDismissListener
  {
    public abstract void onDismiss(boolean paramBoolean);
  }
  
  public static final class Builder
  {
    String actionUrl;
    Context context;
    int style;
    long timeoutMillis;
    AppInPushNotification.OnClickListener clickListener;
    AppInPushNotification.OnDismissListener dismissListener;
    int badgeType;
    QQAppInterface app;
    String content;
    String imageUrl;
    String nickname;
    String subtitle;
    String tagColor;
    String tagText;
    String title;
    String uin;
    
    public Builder setContext(Context paramContext)
    {
      this.context = paramContext;
      return this;
    }
    
    public Builder setImageUrl(String paramString)
    {
      this.imageUrl = paramString;
      return this;
    }
    
    public Builder setTitle(String paramString)
    {
      this.title = paramString;
      return this;
    }
    
    public Builder setSubtitle(String paramString)
    {
      this.subtitle = paramString;
      return this;
    }
    
    public Builder setActionUrl(String paramString)
    {
      this.actionUrl = paramString;
      return this;
    }
    
    public Builder setNickname(String paramString)
    {
      this.nickname = paramString;
      return this;
    }
    
    /**
     * Values of 0 or below fall back to 7000 ms: setTimeout(-1) stores 7000, while
     * setTimeout(3000) stores 3000.
     */
    public Builder setTimeout(long paramLong)
    {
      if (paramLong <= 0L) {
        paramLong = 7000L;
      }
      this.timeoutMillis = paramLong;
      return this;
    }
    
    public Builder setStyle(int paramInt)
    {
      this.style = paramInt;
      return this;
    }
    
    public Builder setUin(String paramString)
    {
      this.uin = paramString;
      return this;
    }
    
    public Builder setContent(String paramString)
    {
      this.content = paramString;
      return this;
    }
    
    public Builder setTagText(String paramString)
    {
      this.tagText = paramString;
      return this;
    }
    
    public Builder setTagColor(String paramString)
    {
      this.tagColor = paramString;
      return this;
    }
    
    public Builder setApp(QQAppInterface paramQQAppInterface)
    {
      this.app = paramQQAppInterface;
      return this;
    }
    
    public Builder setBadgeType(int paramInt)
    {
      this.badgeType = paramInt;
      return this;
    }
    
    public Builder setClickListener(AppInPushNotification.OnClickListener paramOnClickListener)
    {
      this.clickListener = paramOnClickListener;
      return this;
    }
    
    public Builder setDismissListener(AppInPushNotification.OnDismissListener paramOnDismissListener)
    {
      this.dismissListener = paramOnDismissListener;
      return this;
    }
    
    /**
     * Style 1 gives the bubble, 2 the dialog, and any other value, including the default 0 when
     * setStyle is never called, the drop-down; each subclass builds its views in its constructor,
     * so the context must already be set.
     */
    public AppInPushNotification build()
    {
      switch (this.style)
      {
      default: 
        return new DropDownAppInPushNotification(this);
      case 1: 
        return new BubbleAppInPushNotification(this);
      case 2: 
        return new DialogAppInPushNotification(this);
      }
    }
  }
}
