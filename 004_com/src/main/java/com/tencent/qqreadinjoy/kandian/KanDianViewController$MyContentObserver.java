/*
 * Watches a content URI and, on every change, posts a ContentChangeTask built from this observer
 * to ReadInJoyUtils' main handler. The pager and navigation view are held only weakly. The static
 * accessors hand out those references, so each reader must check get() for null.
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
  private WeakReference<ReadInJoyNewViewPager> pagerRef;
  private WeakReference<ChannelNavigationView> navigationRef;
  
  public static WeakReference getPagerRef(KanDianViewController$MyContentObserver paramObserver)
  {
    return paramObserver.pagerRef;
  }
  
  public static WeakReference getNavigationRef(KanDianViewController$MyContentObserver paramObserver)
  {
    return paramObserver.navigationRef;
  }
  
  public KanDianViewController$MyContentObserver(ReadInJoyNewViewPager paramReadInJoyNewViewPager, ChannelNavigationView paramChannelNavigationView, Handler paramHandler)
  {
    super(paramHandler);
    this.pagerRef = new WeakReference(paramReadInJoyNewViewPager);
    this.navigationRef = new WeakReference(paramChannelNavigationView);
  }
  
  @Override
  public void onChange(boolean paramBoolean)
  {
    // onChange runs on the handler given to the constructor, or directly on a binder thread when
    // that handler is null, so the work is re-posted rather than run here.
    super.onChange(paramBoolean);
    ReadInJoyUtils.getMainHandler().post(new ContentChangeTask(this));
  }
}
