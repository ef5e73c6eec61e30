/*
 * Header view for pull-to-refresh lists that swaps its arrow, spinner and status line between
 * idle, release, loading and result looks. onFinishInflate finds the four child views by id and
 * then shows the idle look. Every display method except restartProgress uses those views without a
 * null check, so none may be called before inflation ends. The show methods change the shared
 * arrow, spinner and texts in place, and each one clears or hides the arrow's animation so the
 * previous look does not linger. A nonzero refresh time adds a dated line under the status; zero,
 * and every result look, hide it.
 */
package com.tencent.mobileqq.widget;

import android.view.View;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.TimeFormatterUtils;

public class PullRefreshHeader extends RelativeLayout
{
  public static final int STATE_NORMAL = 0;
  public static final int STATE_PULLING = 1;
  public static final int STATE_RELEASING = 2;
  private ImageView arrowImage;
  private ProgressBar progressBar;
  private TextView statusText;
  private TextView timeText;
  int state;
  private Context context;
  private RotateAnimation flipUpAnimation;
  private RotateAnimation flipDownAnimation;

  public PullRefreshHeader(Context hostContext, AttributeSet attrs)
  {
    super(hostContext, attrs);
    this.context = hostContext;
    // Both flips pivot on the arrow's own center and last 100 ms. Fill-after keeps the arrow at
    // its end angle, so after flipUp it stays turned until clearAnimation resets it.
    this.flipUpAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
    this.flipUpAnimation.setDuration(100L);
    this.flipUpAnimation.setFillAfter(true);
    this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
    this.flipDownAnimation.setDuration(100L);
    this.flipDownAnimation.setFillAfter(true);
  }

  protected void onAttachedToWindow()
  {
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.progressBar = ((ProgressBar)findViewById(R.id.pull_refresh_progress));
    this.arrowImage = ((ImageView)findViewById(R.id.pull_refresh_arrow_image));
    this.statusText = ((TextView)findViewById(R.id.pull_refresh_status_text));
    this.timeText = ((TextView)findViewById(R.id.pull_refresh_time_text));
    // Passing 0 hides the time line, so a freshly inflated header shows only the pull hint.
    resetToIdle(0L);
  }

  public void resetToIdle(long refreshTime)
  {
    this.progressBar.setVisibility(View.INVISIBLE);
    this.arrowImage.setVisibility(View.VISIBLE);
    // Clearing drops any flip left by showReleaseHint, so the arrow returns to its unrotated
    // resource.
    this.arrowImage.clearAnimation();
    this.arrowImage.setImageResource(R.drawable.pull_refresh_arrow);
    this.statusText.setText(R.string.pull_refresh_pull_hint);
    updateTimeText(refreshTime);
  }

  /** As resetToIdle: the pull hint. */
  public void showPullToRefresh(long refreshTime)
  {
    resetToIdle(refreshTime);
  }

  /** As showReleaseHint. */
  public void showReleaseToRefresh(long refreshTime)
  {
    showReleaseHint(refreshTime);
  }

  /** As showLoading. */
  public void showRefreshing(long refreshTime)
  {
    showLoading(refreshTime);
  }

  /** Shows how a refresh ended (0 succeeded, 1 or 2 failed), as showState does. */
  public void setRefreshState(int resultState)
  {
    showState(resultState);
  }

  /** How a refresh ended, as showState shows it. */
  public void showRefreshResult(int resultState)
  {
    showState(resultState);
  }

  public void restartProgress()
  {
    if (this.progressBar != null)
    {
      // hiding and showing again restarts the progress animation
      this.progressBar.setVisibility(View.GONE);
      this.progressBar.setVisibility(View.VISIBLE);
    }
  }

  public void showLoading(long refreshTime)
  {
    try
    {
      // An exception from setting the loading text is swallowed so that the time line, arrow and
      // spinner still switch to the loading look.
      this.statusText.setText(R.string.pull_refresh_loading);
    }
    catch (Exception ex)
    {
    }
    updateTimeText(refreshTime);
    this.arrowImage.setVisibility(View.GONE);
    this.arrowImage.clearAnimation();
    this.progressBar.setVisibility(View.VISIBLE);
  }

  public void showReleaseHint(long refreshTime)
  {
    this.arrowImage.clearAnimation();
    // Clearing first makes the flip start again from 0 degrees, even if one has already run.
    this.arrowImage.startAnimation(this.flipUpAnimation);
    this.statusText.setText(R.string.pull_refresh_release_hint);
    updateTimeText(refreshTime);
  }

  public void showState(int resultState)
  {
    this.arrowImage.clearAnimation();
    this.arrowImage.setVisibility(View.INVISIBLE);
    this.progressBar.setVisibility(View.INVISIBLE);
    Drawable icon = null;
    Object localObject = "";
    // Codes other than 0, 1 and 2 leave the icon null and the text empty, so the status line is
    // blanked.
    switch (resultState)
    {
    case 0:
      icon = getResources().getDrawable(R.drawable.pull_refresh_state_a);
      localObject = getResources().getString(R.string.pull_refresh_succeeded);
      break;
    case 1:
      icon = getResources().getDrawable(R.drawable.pull_refresh_state_b);
      localObject = getResources().getString(R.string.pull_refresh_failed);
      break;
    case 2:
      icon = getResources().getDrawable(R.drawable.pull_refresh_state_c);
      localObject = getResources().getString(R.string.pull_refresh_failed);
      break;
    default:
      break;
    }
    if (icon != null)
    {
      // the "[O]" placeholder is replaced by the state icon
      int i = 2 + (int)this.statusText.getTextSize();
      // The icon is 2 px larger than the status font, so it scales with the text; for example, 28
      // px text gives a 30 x 30 icon.
      icon.setBounds(0, 0, i, i);
      String str = "[O] " + (String)localObject;
      SpannableString styledText = new SpannableString(str);
      // The span covers only the three placeholder characters, so the space after it stays as a
      // gap before the message.
      styledText.setSpan(new ImageSpan(icon, 0), 0, "[O]".length(), 17);
      localObject = styledText;
    }
    this.statusText.setText((CharSequence)localObject);
    this.timeText.setVisibility(View.GONE);
  }

  /**
   * Works like showState, except that the caller's message replaces the resource text; for an
   * unknown code the message is shown plain, without an icon.
   */
  public void showStateWithText(int resultState, String message)
  {
    CharSequence str = message;
    this.arrowImage.clearAnimation();
    this.arrowImage.setVisibility(View.INVISIBLE);
    this.progressBar.setVisibility(View.INVISIBLE);
    Drawable icon = null;
    switch (resultState)
    {
    case 0:
      icon = getResources().getDrawable(R.drawable.pull_refresh_state_a);
      break;
    case 1:
      icon = getResources().getDrawable(R.drawable.pull_refresh_state_b);
      break;
    case 2:
      icon = getResources().getDrawable(R.drawable.pull_refresh_state_c);
      break;
    default:
      break;
    }
    if (icon != null)
    {
      int i = 2 + (int)this.statusText.getTextSize();
      icon.setBounds(0, 0, i, i);
      String str2 = "[O] " + message;
      SpannableString styledText = new SpannableString(str2);
      styledText.setSpan(new ImageSpan(icon, 0), 0, "[O]".length(), 17);
      str = styledText;
    }
    this.statusText.setText(str);
    this.timeText.setVisibility(View.GONE);
  }

  private void updateTimeText(long refreshTime)
  {
    // Zero means there is no known refresh time, so the line is hidden.
    if (refreshTime != 0L)
    {
      this.timeText.setVisibility(View.VISIBLE);
      String str1 = this.context.getString(R.string.pull_refresh_time_label);
      String str2 = TimeFormatterUtils.formatTime(refreshTime, true, "yyyy-MM-dd");
      // The label and the formatted date are joined with no separator, so any gap has to be part
      // of the label string.
      this.timeText.setText(String.format("%s%s", new Object[] { str1, str2 }));
      return;
    }
    this.timeText.setVisibility(View.GONE);
  }
}
