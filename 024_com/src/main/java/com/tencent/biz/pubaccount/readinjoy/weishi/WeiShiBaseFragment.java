/*
 * Gives subclasses a shared base for a fragment whose content view comes from createView and which
 * can lay a tappable loading overlay over that view. onCreateView is final, so every subclass goes
 * through the same path: clear any old overlay, build the content view, then pass it to the
 * callback. showLoading and hideLoading work only on the view built that way, and the callback
 * must be set before the view is created for it to be notified.
 */
package com.tencent.biz.pubaccount.readinjoy.weishi;

import com.tencent.mobileqq.R;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.FragmentCallback;
import unnamed.LoadingRetryListener;

public abstract class WeiShiBaseFragment
  extends Fragment
{
  /**
   * Receives onFragmentViewCreated once per created view; it stays null unless setCallback is
   * called.
   */
  protected FragmentCallback callback;
  protected View contentView;
  protected View loadingView;
  
  public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A new content view means any overlay added to the previous one no longer applies, so
    // showLoading will inflate a fresh one.
    this.loadingView = null;
    this.contentView = createView(inflater, container, savedInstanceState);
    if (this.callback != null) {
      // The callback sees the view before it is returned to the framework, so it can still change
      // layout values such as padding.
      this.callback.onFragmentViewCreated(this.contentView, this);
    }
    return this.contentView;
  }
  
  public void setCallback(FragmentCallback fragmentCallback)
  {
    this.callback = fragmentCallback;
  }
  
  public void showLoading()
  {
    // The loading view is added only once per content view and only when it can hold children;
    // otherwise nothing is shown.
    if ((this.loadingView == null) && (this.contentView != null) && ((this.contentView instanceof ViewGroup)))
    {
      ViewGroup container = (ViewGroup)this.contentView;
      this.loadingView = LayoutInflater.from(container.getContext()).inflate(R.layout.weishi_loading, null);
      // Taps on the overlay go to a LoadingRetryListener that holds this fragment.
      this.loadingView.setOnClickListener(new LoadingRetryListener(this));
      container.addView(this.loadingView);
    }
    if (this.loadingView != null) {
      this.loadingView.setVisibility(View.VISIBLE);
    }
  }
  
  public void hideLoading()
  {
    // Does nothing before showLoading has added an overlay to the current content view.
    if (this.loadingView != null) {
      this.loadingView.setVisibility(View.GONE);
    }
  }
}
