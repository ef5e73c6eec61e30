package com.tencent.mobileqq.activity.aio;

import android.view.View;

import com.tencent.mobileqq.data.ChatMessage;

/**
 * What every chat row keeps as the tag of its row layout: the message the row shows now and the
 * views a builder needs to find again from a click or a transfer callback.
 */
public class ChatItemBuilder$BaseHolder
{
	/** The message bound into the row last. */
	public ChatMessage message;
	/** The row layout that holds this as its tag. */
	public BaseChatItemLayout layout;
	/** The content view that the builder made for the row. */
	public View itemView;
	/** Spoken description of the row, built again on every bind. */
	public StringBuilder description;
}
