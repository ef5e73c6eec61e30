/*
 * Abstract FrameLayout base for capture provider panels that holds the state its subclasses share:
 * the app interface, a listener, the content and tab views, and tab bar settings. The constructor
 * builds a Handler on the sub-thread looper, so work posted to it runs off the main thread. The
 * setters only store values for subclasses to read later; none of them refresh the view.
 */
package com.tencent.mobileqq.richmedia.capture.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.app.ThreadManager;

import unnamed.ProviderViewListener;

public abstract class ProviderView extends FrameLayout
{
  protected AppInterface appInterface;
  protected View contentView;
  Context context;
  protected Handler handler;
  protected QQSlidingTabView tabView;
  protected int tabBarPosition;
  protected boolean tabBarShown;
  protected ProviderViewListener providerViewListener;
  /**
   * Defaults to true, so the tab bar is wanted unless setNeedTabBar(false) is called.
   */
  protected boolean needTabBar = true;
  protected int requestCode = 206;
  
  public ProviderView(Context context)
  {
    super(context);
    this.context = context;
    this.handler = new Handler(ThreadManager.getSubThreadLooper());
  }
  
  public void setTabBarPosition(int tabBarPosition)
  {
    this.tabBarPosition = tabBarPosition;
  }
  
  public void setNeedTabBar(boolean needTabBar)
  {
    this.needTabBar = needTabBar;
  }
  
  public void setAppInterface(AppInterface appInterface)
  {
    this.appInterface = appInterface;
  }
  
  public void setProviderViewListener(ProviderViewListener providerViewListener)
  {
    this.providerViewListener = providerViewListener;
  }
}
