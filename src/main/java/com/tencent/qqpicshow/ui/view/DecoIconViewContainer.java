package com.tencent.qqpicshow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqpicshow.ui.adapter.DecoAdapter;

/**
 * The row of decorations that opens beside a list icon of a DecoControl: one DecoIconView per
 * entry of the list's adapter. A tap on one is handed to the DecoControl; setCurrentView
 * highlights one.
 */
public class DecoIconViewContainer extends LinearLayout {
	private DecoControl parent;

	public DecoIconViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setParent(DecoControl parent) {
		this.parent = parent;
	}

	/** One icon per entry of adapter's list, the current one highlighted. */
	public void init(DecoAdapter adapter) {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.size(); i++) {
			DecoIconView view = new DecoIconView(getContext());
			view.init(adapter.get(i), i);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentView(((DecoIconView) v).index);
					if (parent != null) {
						parent.onListItemClicked((DecoIconView) v);
					}
				}
			});
			addView(view);
		}
		setCurrentView(adapter.getCurrentListIndex());
	}

	/** Shows the row; its layout animation, if one is set, plays now. */
	public void showContent() {
		setVisibility(View.VISIBLE);
		startLayoutAnimation();
	}

	/** After the opening animation all icons are already in the row: they are drawn again. */
	public void addAllViewAfterAnim() {
		requestLayout();
	}

	public void setCurrentView(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			((DecoIconView) getChildAt(i)).setHighlighted(i == index);
		}
	}

	public void release() {
		for (int i = 0; i < getChildCount(); i++) {
			((DecoIconView) getChildAt(i)).release();
		}
		removeAllViews();
	}
}
