package com.tencent.huanji.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LineBreakLayout extends ViewGroup
{



	public LineBreakLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public LineBreakLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LineBreakLayout(Context context)
	{
		super(context);
	}


    /**
     * Wraps children left to right into rows. The height is the sum of each row's tallest child;
     * the width comes from the parent's spec unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //从父视图获取子视图允许的大小
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        //当前行的行高
        int currentLineHeight = 0;
        //当前行的宽度
        int currentLineWidth = 0;
        //累计行高
        int totalHeight = 0;
        View child;
        //依次测量子视图，并记录大小
        int childSize = getChildCount();
        for (int i = 0; i < childSize; i++)
        {
            // 获取子视图并测量
            child = getChildAt(i);
            // Spec 0 is UNSPECIFIED with size 0, so each child is measured at its natural size and
            // its own layout params are ignored.
            child.measure(0, 0);

            // 记录测量的宽度和高度
            int measureWidth = child.getMeasuredWidth();
            int measureHeight = child.getMeasuredHeight();

            // 如果加上需要测量的宽度超出父视图提供的宽度，就累加当前行高。否则高度不变
            if (currentLineWidth + measureWidth + 0 > totalWidth)
            {
                // 换行显示，累计行高并置当前行高为需要测量的高度
                currentLineWidth = 0;
                // Wrapping adds the finished row's height before this child is counted in the
                // new row.
                totalHeight += currentLineHeight + 0;
                currentLineHeight = measureHeight;
            }

            // 如果测量的高度比当前行高大，就更新当前行高
            if (measureHeight > currentLineHeight)
                currentLineHeight = measureHeight;

            // 累积宽度
            currentLineWidth += measureWidth + 0;
        }

        // 设置自身的宽度和高度
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(totalHeight + currentLineHeight + 0, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        View child;
        // child.layout expects coordinates local to this view, so rows start at 0,0 and wrap
        // against this view's own width.
        int preLeft = 0;
        int preTop = 0;

        // 当前行的行高
        int currentLineHeight = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            // 遍历子视图
            child = getChildAt(i);
            // 子视图排列的宽度和高度
            int measureWidth = child.getMeasuredWidth();
            int measureHeight = child.getMeasuredHeight();

            // 如果之前排列的宽度大于要排列的宽度。就换行排列
            if (preLeft + measureWidth + 0 > r - l)
            {
                preLeft = 0;
                preTop += currentLineHeight + 0;
                // 行高置为新行排列的高度
                currentLineHeight = measureHeight;
            }

            // 如果子视图的高度大于当前行的行高，就更新当前行高。当前行就可以显示完全
            if (measureHeight > currentLineHeight)
                currentLineHeight = measureHeight;

            // Children are placed at their measured size and never clipped; a child wider than this
            // view still takes a row of its own and overflows.
            child.layout(preLeft, preTop, preLeft + measureWidth, preTop + measureHeight);
            // 累积子视图排列的宽度
            preLeft += measureWidth + 0;
        }
    }

}
