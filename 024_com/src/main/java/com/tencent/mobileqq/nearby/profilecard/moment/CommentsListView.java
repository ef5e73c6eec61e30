/*
 * A ListView that changes only how its height is measured; its three constructors pass their
 * arguments to the platform ListView unchanged.
 */
package com.tencent.mobileqq.nearby.profilecard.moment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CommentsListView extends ListView
{

    public CommentsListView(Context context)
    {
        super(context);
    }

    public CommentsListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CommentsListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * MeasureSpec keeps its mode in the top two bits, so the size has to fit in the low 30 bits.
     * Integer.MAX_VALUE >> 2 is 536870911, which fits; the width spec passes through unchanged.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //高度用很大的AT_MOST测量，让列表完整展开所有条目
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }


}
