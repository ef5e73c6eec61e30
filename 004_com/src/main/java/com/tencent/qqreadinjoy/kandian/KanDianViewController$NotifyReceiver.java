/*
 * Broadcast receiver the controller registers for two actions while it is started. For the
 * feeds-message action, it refreshes the red dot on the feeds page and the badge on the navigation
 * bar. It holds both views weakly and acts only while both are still alive. For the follow-state
 * action, it only looks up the page stored under key 0.
 */
package com.tencent.qqreadinjoy.kandian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.Feeds.FeedsListViewGroup;
import com.tencent.qqreadinjoy.channel.ChannelListViewGroup;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyNewViewPager;

import java.lang.ref.WeakReference;

public class KanDianViewController$NotifyReceiver
  extends BroadcastReceiver
{
  /**
   * Weak references keep a registered receiver from pinning the views; both are checked with get()
   * before use.
   */
  private WeakReference<ReadInJoyNewViewPager> pagerRef;
  private WeakReference<ChannelNavigationView> navigationRef;
  
  public KanDianViewController$NotifyReceiver(ReadInJoyNewViewPager pager, ChannelNavigationView navigation)
  {
    this.pagerRef = new WeakReference(pager);
    this.navigationRef = new WeakReference(navigation);
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // The registered filter passes only the two actions, so getAction() is not null here.
    if (intent.getAction().equals("notify_main_feeds_msg_response"))
    {
      if (QLog.isColorLevel()) {
        QLog.d(KanDianViewController.TAG, 2, "receive NOTIFY_MAIN_FEEDS_MSG_RESPONSE to refreshRemind");
      }
      // It acts only while both weak targets are still alive; if either has been collected, the
      // broadcast is ignored.
      if ((this.pagerRef != null) && (this.pagerRef.get() != null) && (this.navigationRef != null) && (this.navigationRef.get() != null))
      {
        // The page kept under key 9999 is cast to FeedsListViewGroup. When that page has not been
        // created yet, getGroup returns null and both updates are skipped.
        FeedsListViewGroup feedsGroup = (FeedsListViewGroup)((ReadInJoyNewViewPager)this.pagerRef.get()).getGroup(Integer.valueOf(9999));
        if (feedsGroup != null)
        {
          feedsGroup.updateHeaderRedDot();
          ((ChannelNavigationView)this.navigationRef.get()).updateMsgNotifyBadge();
        }
      }
    }
    else if ((intent.getAction().equals("notify_main_subscribe_follow_state")) && (this.pagerRef != null) && (this.pagerRef.get() != null))
    {
      ChannelListViewGroup channelGroup = (ChannelListViewGroup)((ReadInJoyNewViewPager)this.pagerRef.get()).getGroup(Integer.valueOf(0));
    }
  }
}
