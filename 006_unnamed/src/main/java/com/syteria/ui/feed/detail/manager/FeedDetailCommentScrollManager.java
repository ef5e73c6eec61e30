/*
 * Scroll listener for a comment list with two duties: it records the first visible row in an
 * EditPositionBag looked up by bagId, and when scrolling comes to rest near the end it sends
 * SCROLL_BOTTOM to the handler.
 */
package com.syteria.ui.feed.detail.manager;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.ListView;

import com.syteria.view.EditPositionBag;

/**
 * 详情-评论列表滚动管理
 * 
 */
public class FeedDetailCommentScrollManager implements AbsListView.OnScrollListener {
	public static final int SCROLL_BOTTOM = 1;
	public int bagId;

	private ListView listView;
	private EditPositionBag positionBag;
	private Handler handler;	

	public FeedDetailCommentScrollManager(ListView list) {
		
            this.listView = list;
	}
	
	public void setHandler(Handler handler) {
		
            this.handler = handler;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (positionBag == null) {
			// The bag is looked up lazily on the first scroll after bagId turns positive and is
			// then kept even if bagId changes; zero or negative means no position is recorded.
			if (bagId > 0) {
				positionBag = EditPositionBag.getBag(bagId);
			}
		}
		if (positionBag != null) {
			positionBag.setPosition(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 0 is AbsListView.SCROLL_STATE_IDLE. With 20 rows the message fires once the last visible
		// position reaches 18; setHandler must have been called first, and dispatchMessage runs
		// the handler at once on this thread instead of queueing the message.
		case 0:
			if (listView.getLastVisiblePosition() >= listView.getCount() - 2) {
				Message msg = Message.obtain();
				msg.what = SCROLL_BOTTOM;
				handler.dispatchMessage(msg);
			}
			break;
		default:
			break;
		}
	}
}
