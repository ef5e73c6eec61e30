/*
 * Builder whose overrides all yield nothing: view type 0, no menu items, an empty summary, no
 * view, and ignored menu clicks. Its holder is a SystemItemHolder.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.view.View;

import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder$ViewHolder;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.activity.aio.OnLongClickAndTouchListener;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;

import unnamed.SystemItemHolder;

public class SystemItemBuilder extends BaseBubbleBuilder
{
    @Override
    public int getViewType(ChatMessage msgObj) {
        return 0;
    }

    @Override
    protected BaseBubbleBuilder$ViewHolder createViewHolder()
    {
        return new SystemItemHolder(this);
    }

    @Override
    public QQCustomMenuItem[] getMenuItems(View view) {return null;}

    @Override
    public void onMenuItemClick(int itemId, Context context, ChatMessage message) {}

    @Override
    protected String getSummary(ChatMessage msgObj) {
        return "";
    }

    @Override
    protected View buildView(ChatMessage msgObj, BaseBubbleBuilder$ViewHolder holder, View convertView, BaseChatItemLayout parent, OnLongClickAndTouchListener listener) {
        // No view is built for any message.
        return null;
    }

    /**
     * Protected, so only subclasses or same-package code can create it. All five base arguments
     * are null, so the inherited app, adapter, context, session and container start out null.
     */
    protected SystemItemBuilder() {
        super(null, null, null, null, null);
    }
}
