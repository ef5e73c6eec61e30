/*
 * Builds link rows for the card list. createViewHolder wraps the row view in a
 * LinkItemBuilder$ViewHolder, and bindData shows the item's title and keeps the item on that
 * holder.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.content.Context;
import android.view.View;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

public class LinkItemBuilder extends BaseCardItemBuilder
{
    public LinkItemBuilder(Context context, int type)
    {
        super(context, type);
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    }

    @Override
    public BaseCardItemBuilder$BaseHolder createViewHolder(View view)
    {
        return new LinkItemBuilder$ViewHolder(view);
    }

    @Override
    public void bindData(int type, Object item, BaseCardItemBuilder$BaseHolder holder)
    {
        // Both casts assume the holder came from createViewHolder and the item is a QQCardItem;
        // otherwise a ClassCastException is thrown.
        LinkItemBuilder$ViewHolder viewHolder = (LinkItemBuilder$ViewHolder)holder;
        QQCardItem cardItem = (QQCardItem)item;
        viewHolder.titleView.setText(cardItem.title);
        viewHolder.item = cardItem;
    }
}
