package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The QZone emoticon board: its grid pages side by side in a WorkSpaceView, swiped one at a time.
 */
public class EmoView extends LinearLayout {

	private final WorkSpaceView workSpace;

	public EmoView(Context context) {
		this(context, null);
	}

	public EmoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		workSpace = new WorkSpaceView(context);
		addView(workSpace, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void addPage(View page) {
		workSpace.addView(page);
	}

	public void clearPages() {
		workSpace.removeAllViews();
		workSpace.setScreen(0);
	}
}
