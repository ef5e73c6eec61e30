/*
 * Drives a list footer that asks a listener for more items, either when it is tapped or when the
 * list is scrolled to its last row. The loading flag blocks repeat requests until showIdle or
 * setState clears it. Register the helper as the list's scroll listener so onScroll sees the last
 * reported scroll state.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AbsListView.OnScrollListener;

/**
 *
 *底部加载更多的帮助类
 *
 */
public class FooterHelper implements View.OnClickListener, AbsListView.OnScrollListener {
  private ProgressBar progressBar;
  private TextView tipsText;
  public View footerView;
  private FooterHelper$FooterListener listener;
  private Resources resources;
  private Activity activity;
  /**
   * Last value from onScrollStateChanged; starts at 0, so onScroll cannot fire a load before any
   * scroll-state report.
   */
  private int scrollState;
  /**
   * True while a request is outstanding; set by showLoading and onClick.
   */
  private boolean loading;
  
  public static final int STATE_IDLE = 1;
  public static final int STATE_ERROR = 2;
  public static final int STATE_END = 3;
  
  public FooterHelper(Activity activity, FooterHelper$FooterListener listener) {
    boolean doVerifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    this.listener = listener;
    this.activity = activity;
    this.resources = this.activity.getResources();
    this.footerView = LayoutInflater.from(activity).inflate(2130904322, null);
    this.tipsText = (TextView) footerView.findViewById(R.id.name);
    this.progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
    footerView.setOnClickListener(this);
  }
  
  public void hide() {
    footerView.setVisibility(View.GONE);
  }
  
  public void showIdle() {
    loading = false;
    footerView.setVisibility(View.VISIBLE);
    tipsText.setText(resources.getString(2131365988));
    progressBar.setVisibility(View.GONE);
  }
  
  public void showLoading() {
    loading = true;
    progressBar.setVisibility(View.VISIBLE);
    tipsText.setText(resources.getString(2131365989));
  }
  
  
  /**
   * 
   * @param mode one of {@link #STATE_END} {@link #STATE_ERROR} or {@link #STATE_IDLE}
   */
  public void setState(int mode) {
    loading = false;
    progressBar.setVisibility(View.GONE);
    int currenttext = 0;
    // An unknown mode still clears loading and hides the progress bar, but returns before the text
    // changes.
    switch (mode) {
    case STATE_END:
      currenttext = 2131365991;
      break;
    case STATE_ERROR:
      currenttext = 2131365990;
      break;
    case STATE_IDLE:
      currenttext = 2131365988;
      break;
    default:
      return;
    }
    tipsText.setText(currenttext);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    this.scrollState = scrollState;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount) {
    // Fires only when the last row is visible and the list holds more rows than fit on screen:
    // first 10, visible 5, total 15 gives 10 + 5 = 15 and 15 > 5, so it loads. This path does not
    // set loading itself.
    if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > visibleItemCount && scrollState != 0 && !loading
        && listener != null) {
      listener.onLoadMore();
    }
  }

  @Override
  public void onClick(View v) {
    if (!loading && listener != null) {
      // Set before the callback so a second tap during the request is ignored.
      loading = true;
      listener.onLoadMore();
    }
  }

}
