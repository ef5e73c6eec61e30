package com.tencent.qqpicshow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * A grid that tells a listener how it moves: stopped, dragged by the finger, or flung. The
 * resource center's grids load full pictures only while they stand still.
 */
public class GridViewExt extends GridView {
	public enum MovingState {
		STOP_MOVING, SLOW_MOVING, FAST_MOVING
	}

	/** Told each change of the grid's moving state. */
	public interface OnMovingStateChangedListener {
		void onMovingStateChanged(MovingState movingState);
	}

	private OnMovingStateChangedListener listener;
	private boolean notifyScroll;
	private MovingState state = MovingState.STOP_MOVING;

	public GridViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				MovingState next = scrollState == SCROLL_STATE_FLING ? MovingState.FAST_MOVING
						: scrollState == SCROLL_STATE_TOUCH_SCROLL ? MovingState.SLOW_MOVING : MovingState.STOP_MOVING;
				if (next != state) {
					state = next;
					if (notifyScroll && listener != null) {
						listener.onMovingStateChanged(next);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void setOnMovingStateChangedListener(OnMovingStateChangedListener l) {
		listener = l;
	}

	/** Whether changes of the moving state are told to the listener. */
	public void setCloseScorllNotify(boolean notify) {
		notifyScroll = notify;
	}
}
