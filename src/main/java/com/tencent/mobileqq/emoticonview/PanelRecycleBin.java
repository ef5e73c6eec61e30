package com.tencent.mobileqq.emoticonview;

import android.view.View;

import java.util.ArrayList;

/** Keeps views taken off a pager so that the next page reuses one instead of inflating it. */
public class PanelRecycleBin
{
	private final ArrayList<View> views = new ArrayList<View>();

	/** A kept view, or null when none is kept. */
	public View obtainView()
	{
		return this.views.isEmpty() ? null : this.views.remove(this.views.size() - 1);
	}

	public void recycleView(View view)
	{
		if (view != null && !this.views.contains(view))
			this.views.add(view);
	}
}
