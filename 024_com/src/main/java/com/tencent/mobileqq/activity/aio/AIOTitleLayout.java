/*
 * Squeezes the title bar's first child between the other two. After the normal RelativeLayout
 * pass, and only with exactly three children, it reserves on each side the widest of the second
 * child, the third child (margins included) or 96dp. If the first child is wider than what
 * remains, it is re-measured to that width and placed between the second and third children.
 */
package com.tencent.mobileqq.activity.aio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 聊天界面标题栏的布局方式
 * 主要是在onLayout事件里重新设置子控件的边距，不影响其他地方
 */
public class AIOTitleLayout extends RelativeLayout
{

    public AIOTitleLayout(Context context)
    {
        super(context);
    }
    public AIOTitleLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        
    }
    public AIOTitleLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) 
    {
        //只在有3个子控件时才修正布局
        int viewCount = getChildCount();        
        // Runs first so every child has measured sizes and positions, which the correction below
        // reads.
        super.onLayout(changed, l, t, r, b);        
        if(viewCount==3){
            View mLeftView = this.getChildAt(0);
            View mRightView = this.getChildAt(1);
            View mBackBtn = this.getChildAt(2);
            LayoutParams rParaLeft = (LayoutParams) mRightView.getLayoutParams();
            LayoutParams rParaRight = (LayoutParams) mLeftView.getLayoutParams();
            LayoutParams rParaBack = (LayoutParams) mBackBtn.getLayoutParams();
            //计算最大的那个控件宽度
            float scale = this.getResources().getDisplayMetrics().density;
            // Converts 96dp to pixels, rounding to nearest; at density 2.0 this gives 192.
            int nSizeDefault = (int) (96 * scale + 0.5f);
            
            int nLeftWidth = rParaRight.leftMargin + mLeftView.getMeasuredWidth() + rParaRight.rightMargin;
            int nCenterWidth = rParaLeft.leftMargin + mRightView.getMeasuredWidth() + rParaLeft.rightMargin;
            int nBackBtnWidth = rParaBack.leftMargin + mBackBtn.getMeasuredWidth() + rParaBack.rightMargin;
            int nMaxWidth = Math.max(nSizeDefault, Math.max(nCenterWidth, nBackBtnWidth));
            int nSelfFullWidth = this.getMeasuredWidth();                               
            // Example: bar width 720 and nMaxWidth 192 leave 336; a first child 400 wide is shrunk
            // to 336, one 300 wide keeps its layout.
            if(nLeftWidth > nSelfFullWidth - 2 * nMaxWidth){
                //重设第一个控件的宽度
                mLeftView.measure(MeasureSpec.makeMeasureSpec(nSelfFullWidth - 2 * nMaxWidth, MeasureSpec.EXACTLY), 
                                              MeasureSpec.makeMeasureSpec(mLeftView.getMeasuredHeight(), MeasureSpec.EXACTLY));
                //把第一个控件放到另外两个控件之间
                int nSpaceTop = mLeftView.getTop();
                int nSpaceBottom = mLeftView.getBottom();
                // The horizontal span starts past the second child's right margin plus the first
                // child's own left margin, and ends before the third child's left margin.
                int nSpaceStart = mRightView.getRight() + rParaLeft.rightMargin +  rParaRight.leftMargin;
                int nSpaceEnd = mBackBtn.getLeft() - rParaBack.leftMargin - rParaRight.rightMargin;                
                //重设
                mLeftView.layout(nSpaceStart,nSpaceTop,nSpaceEnd,nSpaceBottom);                        
           }   
        }   
    }
}
