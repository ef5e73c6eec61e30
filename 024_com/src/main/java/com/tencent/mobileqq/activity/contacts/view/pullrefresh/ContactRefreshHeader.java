package com.tencent.mobileqq.activity.contacts.view.pullrefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.PullRefreshCallback;
import unnamed.PullRefreshHeader;
import unnamed.RefreshHeader;
import unnamed.RefreshHeaderUpdateListener;
import unnamed.TimeFormatUtil;

/**
 * Pull-to-refresh header that swaps arrow, progress bar, status text and last-update time as the
 * pull moves through its states.
 */
public class ContactRefreshHeader
  extends RelativeLayout
  implements PullRefreshHeader, PullRefreshCallback, RefreshHeader
{
  private ProgressBar progressBar;
  /**
   * Every color field starts at -1, and setStatusColor and updateTimeText apply a color only when
   * it is not -1, so -1 keeps the layout's color.
   */
  private int normalColor = -1;
  private int pullColor = -1;
  private int successColor = -1;
  private int failColor = -1;
  private int timeColor = -1;
  private TextView statusText;
  private RefreshHeaderUpdateListener updateListener;
  private int pullType = 0;
  private boolean isRefreshing;
  private TextView timeText;
  private Context context;
  
  public ContactRefreshHeader(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context = context;
    // Both rotations pivot on the view's center (type 1 is relative to self, at 0.5), last 100 ms
    // and keep their end frame, so the arrow stays flipped.
    this.rotateUpAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
    this.rotateUpAnimation.setDuration(100L);
    this.rotateUpAnimation.setFillAfter(true);
    this.rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
    this.rotateDownAnimation.setDuration(100L);
    this.rotateDownAnimation.setFillAfter(true);
    // Read once here, so a change to this dimension only takes effect in a new instance.
    this.triggerHeight = getResources().getDimensionPixelOffset(2131298665);
  }
  
  public ContactRefreshHeader(Context context)
  {
    this(context, null);
  }
  
  public ContactRefreshHeader(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public void setPullType(int pullType)
  {
    if (this.pullType != pullType)
    {
      this.pullType = pullType;
      applyPullType();
    }
  }
  
  /**
   * pullType 0 pins the header to the parent's bottom (rule 12), any other value to its top (rule
   * 10). The opposite rule is cleared first because RelativeLayout would otherwise hold both
   * anchors.
   */
  private void applyPullType()
  {
    // It does nothing before inflation, which is why onFinishInflate applies a pullType set
    // earlier.
    if (this.headerLayout != null)
    {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.headerLayout.getLayoutParams();
      if (this.pullType == 0)
      {
        removeLayoutRule(layoutParams, 10);
        layoutParams.addRule(12);
      }
      else
      {
        removeLayoutRule(layoutParams, 12);
        layoutParams.addRule(10);
      }
      this.headerLayout.setLayoutParams(layoutParams);
    }
  }
  
  @TargetApi(17)
  public static void removeLayoutRule(RelativeLayout.LayoutParams layoutParams, int verb)
  {
    if (Build.VERSION.SDK_INT >= 17) {
      layoutParams.removeRule(verb);
    } else {
      // before API 17 a rule is cleared by setting it to 0
      layoutParams.addRule(verb, 0);
    }
  }
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.headerLayout = ((RelativeLayout)findViewById(2131364771));
    this.progressBar = ((ProgressBar)findViewById(2131375588));
    this.arrowImage = ((ImageView)findViewById(2131375585));
    this.statusText = ((TextView)findViewById(2131375587));
    this.timeText = ((TextView)findViewById(2131375593));
    // Only a non-zero pullType differs from the layout's own anchoring, so type 0 needs no change
    // here.
    if (this.pullType != 0) {
      applyPullType();
    }
    if (this.themeType != 0) {
      this.arrowImage.setImageResource(2130839252);
    }
    showIdleState(0L);
  }
  
  private ImageView arrowImage;
  private RelativeLayout headerLayout;
  private RotateAnimation rotateUpAnimation;
  private RotateAnimation rotateDownAnimation;
  private boolean isOverThreshold;
  private int triggerHeight;
  private int themeType = 0;
  public long lastUpdateTime;
  
  @Override
  public void startRefreshing(long time)
  {
    try
    {
      this.statusText.setText(2131720339);
      setStatusColor(this.successColor);
    }
    catch (Exception e) {}
    updateTimeText(time);
    this.arrowImage.setVisibility(8);
    this.arrowImage.clearAnimation();
    this.progressBar.setVisibility(0);
  }
  
  @Override
  public void showReleaseToRefresh(long time)
  {
    this.arrowImage.clearAnimation();
    this.arrowImage.startAnimation(this.rotateUpAnimation);
    this.statusText.setText(2131720342);
    setStatusColor(this.pullColor);
    updateTimeText(time);
  }
  
  public void resetState()
  {
    this.isOverThreshold = false;
    this.statusText.setText(2131720340);
    this.arrowImage.clearAnimation();
    this.arrowImage.setVisibility(0);
    this.progressBar.setVisibility(8);
    this.timeText.setVisibility(0);
  }
  
  /**
   * Hiding and then showing the bar again makes it start its indeterminate drawing over.
   */
  @Override
  public void resetProgressBar()
  {
    if (this.progressBar != null)
    {
      this.progressBar.setVisibility(8);
      this.progressBar.setVisibility(0);
    }
  }
  
  private void updateTimeText(long time)
  {
    if (time != 0L)
    {
      this.timeText.setVisibility(0);
      // The label is the prefix string followed by the time formatted as yyyy-MM-dd. A time of 0
      // means "unknown" and hides the line.
      this.timeText.setText(String.format("%s%s", new Object[] { this.context.getString(2131720338), TimeFormatUtil.formatTime(time, true, "yyyy-MM-dd") }));
      // Any color other than -1 is applied, including opaque colors, which are negative ints.
      if (this.timeColor != -1) {
        this.timeText.setTextColor(this.timeColor);
      }
    }
    else
    {
      this.timeText.setVisibility(8);
    }
  }
  
  @Override
  public void showIdleState(long time)
  {
    this.progressBar.setVisibility(4);
    this.arrowImage.setVisibility(0);
    this.arrowImage.clearAnimation();
    if (this.pullType == 0)
    {
      if (this.themeType == 0) {
        this.arrowImage.setImageResource(2130849024);
      } else {
        this.arrowImage.setImageResource(2130839250);
      }
      this.statusText.setText(2131720340);
    }
    else
    {
      if (this.themeType == 0) {
        this.arrowImage.setImageResource(2130849025);
      } else {
        this.arrowImage.setImageResource(2130839251);
      }
      this.statusText.setText(2131720341);
    }
    setStatusColor(this.normalColor);
    updateTimeText(time);
  }
  
  /**
   * Types 0, 1 and 2 put an icon before the text. Any other type shows empty text with no icon.
   */
  @Override
  public void showResult(int resultType)
  {
    this.arrowImage.clearAnimation();
    this.arrowImage.setVisibility(4);
    this.progressBar.setVisibility(4);
    Object text = "";
    Object icon = null;
    switch (resultType)
    {
    case 0: 
      icon = getResources().getDrawable(2130849028);
      text = getResources().getString(2131720343);
      break;
    case 1: 
      icon = getResources().getDrawable(2130849026);
      text = getResources().getString(2131720337);
      break;
    case 2: 
      icon = getResources().getDrawable(2130849027);
      text = getResources().getString(2131720337);
    }
    if (icon != null)
    {
      // The icon is two pixels larger than the text; for example, 30px text gives a 32x32 icon.
      int size = (int)this.statusText.getTextSize() + 2;
      ((Drawable)icon).setBounds(0, 0, size, size);
      // the "[O]" placeholder is replaced by the icon span
      String label = "[O] " + (String)text;
      // Span flag 17 is SPAN_EXCLUSIVE_EXCLUSIVE, covering characters 0 to 3, which are exactly
      // the "[O]" placeholder.
      text = new SpannableString(label);
      ((SpannableString)text).setSpan(new ImageSpan((Drawable)icon, 0), 0, 3, 17);
    }
    this.statusText.setText((CharSequence)text);
    // Every result, success included, uses failColor.
    setStatusColor(this.failColor);
    this.timeText.setVisibility(8);
  }
  
  @Override
  public void showResultMessage(int resultType, String message)
  {
    this.arrowImage.clearAnimation();
    this.arrowImage.setVisibility(4);
    this.progressBar.setVisibility(4);
    Object icon = null;
    Object text = message;
    switch (resultType)
    {
    case 0: 
      icon = getResources().getDrawable(2130849028);
      break;
    case 1: 
      icon = getResources().getDrawable(2130849026);
      break;
    case 2: 
      icon = getResources().getDrawable(2130849027);
    }
    if (icon != null)
    {
      int size = (int)this.statusText.getTextSize() + 2;
      ((Drawable)icon).setBounds(0, 0, size, size);
      String label = "[O] " + message;
      text = new SpannableString(label);
      ((SpannableString)text).setSpan(new ImageSpan((Drawable)icon, 0), 0, 3, 17);
    }
    this.statusText.setText((CharSequence)text);
    setStatusColor(this.failColor);
    this.timeText.setVisibility(8);
  }
  
  @Override
  public View getHeaderView()
  {
    return this;
  }
  
  @Override
  public long getLastUpdateTime()
  {
    return this.lastUpdateTime;
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
  }
  
  @Override
  public void setTextColor(int normalColor, int pullColor, int successColor, int failColor, int timeColor)
  {
    this.normalColor = normalColor;
    this.pullColor = pullColor;
    this.successColor = successColor;
    this.failColor = failColor;
    this.timeColor = timeColor;
  }
  
  @Override
  public void setHeaderBgRes(int resId)
  {
    setBackgroundResource(resId);
  }
  
  @Override
  @TargetApi(16)
  public void setHeaderBgDrawable(Drawable drawable)
  {
    if (Build.VERSION.SDK_INT >= 16) {
      setBackground(drawable);
    } else {
      setBackgroundDrawable(drawable);
    }
  }
  
  @Override
  public void setHeaderBgColor(int color)
  {
    setBackgroundColor(color);
  }
  
  private void setStatusColor(int color)
  {
    if (color != -1) {
      this.statusText.setTextColor(color);
    }
  }
  
  public void setRefreshHeaderUpdateListener(RefreshHeaderUpdateListener listener)
  {
    this.updateListener = listener;
  }
  
  public void setRefresh(boolean refreshing)
  {
    this.isRefreshing = refreshing;
  }
  
  @Override
  public void onPullFinished() {}
  
  @Override
  public void onPullStarted() {}
  
  /**
   * The flag is named inversely to what it does. isOverThreshold is true while the pull is below
   * triggerHeight, and false once it goes past. Each branch fires only on a crossing, so the views
   * are not rebuilt on every move. A distance exactly equal to triggerHeight changes nothing.
   */
  @Override
  public void onPullDistanceChanged(int distance, boolean skip, boolean unused)
  {
    // While a refresh runs, pull movement must not overwrite the refreshing state.
    if ((skip) || (this.isRefreshing)) {
      return;
    }
    if (distance > this.triggerHeight)
    {
      if (this.isOverThreshold)
      {
        this.isOverThreshold = false;
        showReleaseToRefresh(getRefreshTime());
      }
    }
    else if ((distance < this.triggerHeight) && (!this.isOverThreshold))
    {
      this.isOverThreshold = true;
      showIdleState(getRefreshTime());
    }
  }
  
  /**
   * With no listener the time is 0, which hides the time line.
   */
  private long getRefreshTime()
  {
    return this.updateListener != null ? this.updateListener.getLastRefreshTime() : 0L;
  }
  
  @Override
  public void onRefreshTriggered()
  {
    // Guarding on isRefreshing stops a repeat trigger from restarting the display. The flag is
    // cleared only through setRefresh.
    if (!this.isRefreshing)
    {
      this.isRefreshing = true;
      startRefreshing(0L);
    }
  }
  
  @Override
  public void onPullCancelled()
  {
    if (!this.isRefreshing) {
      resetState();
    }
  }
}
