/*
 * A list footer that shows load-more state and asks a listener to refresh, either when tapped or
 * when scrolling reaches the list's end. The list feeds scroll state and positions into the scroll
 * callbacks, and onScroll fires a programmatic click that goes through onClick to the listener.
 * The status set by setStatus gates that automatic trigger: 0 is idle, 1 is loading and 2 is
 * hidden.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AbsListView.OnScrollListener;

public class RefreshFooter
  implements View.OnClickListener, AbsListView.OnScrollListener
{
  private Activity activity;
  public View footerView;
  private RefreshFooter$RefreshListener listener;
  private ProgressBar progressBar;
  private Resources resources;
  private int scrollState;
  private TextView statusText;
  int status = 0;

  /**
   * With a null viewGroup a layout is inflated; otherwise the given view itself becomes the footer
   * and must hold the status text and progress bar children.
   */
  public RefreshFooter(Activity activity, RefreshFooter$RefreshListener refreshListener, ViewGroup viewGroup)
  {
    this.listener = refreshListener;
    this.activity = activity;
    this.resources = this.activity.getResources();
    if (viewGroup == null)
      this.footerView = LayoutInflater.from(activity).inflate(2130970304, null);
    else
      this.footerView = viewGroup;
    this.statusText = ((TextView)this.footerView.findViewById(2131369811));
    this.progressBar = ((ProgressBar)this.footerView.findViewById(2131362649));
    this.footerView.setOnClickListener(this);
  }

  @Override
  public void onClick(View view)
  {
    if (this.listener != null)
      this.listener.onRefresh();
  }

  /**
   * Example: first 10, visible 5, total 15 gives 15 == 15 and 15 > 5, so it triggers. A list that
   * fits on screen is skipped, and so is a layout pass with no scroll under way.
   */
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Trigger a refresh once the list has been scrolled to its last item while the footer is idle
    if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > visibleItemCount) && (this.scrollState != 0) && (this.status == 0))
    {
      this.footerView.performClick();
      if (QLog.isColorLevel())
        QLog.d("RefreshFooter", 2, "onScroll, performClick");
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Cached because onScroll is not given the scroll state.
    this.scrollState = scrollState;
  }

  public void setStatus(int status)
  {
    if (QLog.isColorLevel())
      QLog.d("RefreshFooter", 2, "onStatus, status=" + status);
    // Unknown values are still stored, so they change no views but block the scroll-triggered
    // refresh.
    this.status = status;
    switch (status)
    {
    case 0:
      this.footerView.setEnabled(true);
      this.footerView.setVisibility(View.VISIBLE);
      this.progressBar.setVisibility(View.GONE);
      this.statusText.setText(this.resources.getString(2131432209));
      break;
    case 1:
      // Disabling ignores taps while loading.
      this.footerView.setEnabled(false);
      this.footerView.setVisibility(View.VISIBLE);
      this.progressBar.setVisibility(View.VISIBLE);
      this.statusText.setText(this.resources.getString(2131432210));
      break;
    case 2:
      this.footerView.setEnabled(false);
      this.footerView.setVisibility(View.GONE);
      break;
    default:
      break;
    }
  }
}
