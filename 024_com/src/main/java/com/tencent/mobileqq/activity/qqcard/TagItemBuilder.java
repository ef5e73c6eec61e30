/*
 * Builds tag rows for the card list. It works like LinkItemBuilder but does not keep the bound
 * item on the holder.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.content.Context;
import android.view.View;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

public class TagItemBuilder extends BaseCardItemBuilder
{
    public TagItemBuilder(Context context, int type)
    {
        super(context, type);
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    }

    @Override
    public BaseCardItemBuilder$BaseHolder createViewHolder(View view)
    {
        return new TagItemBuilder$ViewHolder(view);
    }

    /**
     * The type argument is ignored; data must be a QQCardItem and the holder a
     * TagItemBuilder$ViewHolder.
     */
    @Override
    public void bindData(int type, Object data, BaseCardItemBuilder$BaseHolder viewHolder)
    {
        ((TagItemBuilder$ViewHolder)viewHolder).titleView.setText(((QQCardItem)data).title);
    }
}
