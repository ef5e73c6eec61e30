/*
 * A ListView subclass that only passes on the two constructors layout inflation calls, adding no
 * behavior of its own.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChatWindowActivity$MessageListView extends ListView {

	public ChatWindowActivity$MessageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatWindowActivity$MessageListView(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
}
