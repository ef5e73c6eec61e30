/*
 * A content observer for the feed data provider that hands every change to the main thread. It
 * holds the pager and the navigation bar weakly, so a registration the controller still holds does
 * not keep those views alive. The posted ContentChangeTask gets the views back through the two
 * static getters.
 */
package com.tencent.qqreadinjoy.kandian;

import android.database.ContentObserver;
import android.os.Handler;

import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyNewViewPager;

import java.lang.ref.WeakReference;

import unnamed.ContentChangeTask;

public class KanDianViewController$MyContentObserver
  extends ContentObserver
{
  /**
   * Weak references, so the views can be collected even while this observer stays registered; a
   * get() may return null.
   */
  private WeakReference<ReadInJoyNewViewPager> pagerRef;
  private WeakReference<ChannelNavigationView> navigationRef;
  
  public static WeakReference getPagerRef(KanDianViewController$MyContentObserver observer)
  {
    return observer.pagerRef;
  }
  
  public static WeakReference getNavigationRef(KanDianViewController$MyContentObserver observer)
  {
    return observer.navigationRef;
  }
  
  public KanDianViewController$MyContentObserver(ReadInJoyNewViewPager pager, ChannelNavigationView navigation, Handler handler)
  {
    super(handler);
    this.pagerRef = new WeakReference(pager);
    this.navigationRef = new WeakReference(navigation);
  }
  
  @Override
  public void onChange(boolean selfChange)
  {
    super.onChange(selfChange);
    ReadInJoyUtils.getMainHandler().post(new ContentChangeTask(this));
  }
}
