/*
 * Listens to a ListView's scrolling. When the list comes to rest (state 0, idle) with its last
 * item visible, it hands the handler a message whose what is set to SCROLL_BOTTOM.
 */
package com.syteria.view.feeddetail.component.manager;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.ListView;

public class FeedDetailCommentScrollManager implements AbsListView.OnScrollListener
{
  public static final int SCROLL_BOTTOM = 1;
  private Handler handler;
  private ListView listView;

  private FeedDetailCommentScrollManager(ListView listView)
  {
    this.listView = listView;
  }

  private void setHandler(Handler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    switch (scrollState)
    {
    default:
      return;
    case 0:
    }
    // Scrolling stopped on the last item: report SCROLL_BOTTOM
    if (this.listView.getLastVisiblePosition() >= -1 + this.listView.getCount())
    {
      Message message = Message.obtain();
      message.what = 1;
      // dispatchMessage runs the handler's code at once on the current thread instead of queueing
      // the message.
      this.handler.dispatchMessage(message);
    }
  }
}
