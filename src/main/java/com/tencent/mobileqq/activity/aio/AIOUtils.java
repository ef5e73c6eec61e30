package com.tencent.mobileqq.activity.aio;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.tencent.mobileqq.data.ChatMessage;

/** Helpers of the chat screen: dp conversion, row lookup in the message list, intents that open a chat. */
public class AIOUtils
{
	/** Extra that tells SplashActivity to open the chat screen. */
	public static final String KEY_OPEN_CHAT = "open_chatfragment";
	/** Extra holding the int flags given to setOpenAIOIntent. */
	public static final String KEY_OPEN_CHAT_FLAGS = "open_chatfragment_flags";

	public static int dp2px(float dp, Resources res)
	{
		return (int) (dp * res.getDisplayMetrics().density + 0.5F);
	}

	public static int dpToPx(float dp, Resources res)
	{
		return dp2px(dp, res);
	}

	public static int a(float dp, Resources res)
	{
		return dp2px(dp, res);
	}

	/**
	 * The holder a chat row keeps as its tag: the first ChatItemBuilder$BaseHolder found on the view
	 * or a parent of it, else the view's own tag.
	 */
	public static Object getHolder(View view)
	{
		if (view == null) {
			return null;
		}
		Object v = view;
		while (v instanceof View) {
			Object tag = ((View) v).getTag();
			if (tag instanceof ChatItemBuilder$BaseHolder) {
				return tag;
			}
			v = ((View) v).getParent();
		}
		return view.getTag();
	}

	/** The message shown by the chat row that holds the view, or null outside a row. */
	public static ChatMessage getMessage(View view)
	{
		Object holder = getHolder(view);
		return holder instanceof ChatItemBuilder$BaseHolder ? ((ChatItemBuilder$BaseHolder) holder).message : null;
	}

	/** The row view shown for an adapter position, or null if it is off screen. */
	public static View getViewByPostion(android.widget.AbsListView list, int position)
	{
		if (list == null) {
			return null;
		}
		int index = position - list.getFirstVisiblePosition();
		return index >= 0 && index < list.getChildCount() ? list.getChildAt(index) : null;
	}

	public static View getViewByPosition(android.widget.AbsListView list, int position)
	{
		return getViewByPostion(list, position);
	}

	public static View getViewAtPosition(android.widget.AbsListView list, int position)
	{
		return getViewByPostion(list, position);
	}

	/** Makes an intent to SplashActivity open the chat screen on top of the existing task. */
	public static Intent setOpenAIOIntent(Intent intent, int[] flags)
	{
		intent.putExtra(KEY_OPEN_CHAT, true);
		if (flags != null) {
			intent.putExtra(KEY_OPEN_CHAT_FLAGS, flags);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent prepareChatIntent(Intent intent, int[] flags)
	{
		return setOpenAIOIntent(intent, flags);
	}

	public static Intent prepareOpenAioIntent(Intent intent, int[] flags)
	{
		return setOpenAIOIntent(intent, flags);
	}
}
