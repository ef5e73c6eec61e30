package com.tencent.qqpicshow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A strip of labels that scrolls sideways, one per entry of its adapter: tapping a label selects
 * it and tells the listener its position; onSelectPosition selects one from outside (the page that
 * was swiped to) and scrolls it into view.
 */
public class NavigationHorizontalScrollView extends HorizontalScrollView {
	/** Told which label was tapped. */
	public interface OnNavigationItemClickListener {
		void click(int position);
	}

	private final LinearLayout container;
	private OnNavigationItemClickListener listener;

	public NavigationHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);
	}

	public void setOnNavigationItemClickListener(OnNavigationItemClickListener l) {
		listener = l;
	}

	/** Lays out one label per entry of adapter; the first is selected. */
	public void setAdapter(ListAdapter adapter) {
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View item = adapter.getView(i, null, container);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onSelectPosition(position);
					if (listener != null) {
						listener.click(position);
					}
				}
			});
			container.addView(item);
		}
		onSelectPosition(0);
	}

	public void onSelectPosition(int position) {
		for (int i = 0; i < container.getChildCount(); i++) {
			container.getChildAt(i).setSelected(i == position);
		}
		final View selected = container.getChildAt(position);
		if (selected != null) {
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
				}
			});
		}
	}
}
