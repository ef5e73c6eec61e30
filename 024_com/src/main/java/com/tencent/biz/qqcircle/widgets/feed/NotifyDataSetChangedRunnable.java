/*
 * Wraps one FeedImageAdapter so that its notifyDataSetChanged call can be posted or scheduled as a
 * Runnable.
 */
package com.tencent.biz.qqcircle.widgets.feed;

import unnamed.FeedImageAdapter;

public class NotifyDataSetChangedRunnable implements Runnable {
   final FeedImageAdapter adapter;

   public NotifyDataSetChangedRunnable(FeedImageAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void run() {
      this.adapter.notifyDataSetChanged();
   }
}
