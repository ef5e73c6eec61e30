/*
 * Makes a horizontal list settle on a child boundary when scrolling stops, by rounding the target
 * offset to a multiple of one child's width.
 */
package com.jalnovik.module.pet.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TemplateHorizontalListView extends HorizontalListView {
	
	public TemplateHorizontalListView(Context context) {
		super(context);
	}

	public TemplateHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean checkScrollToChild() {
        boolean bRet = false;
        if(mStayDisplayOffsetZero) {
            // 滑动停止时，吸附到最近的子View边界
            View vChild = getChildAt(0);
            // The second child's width serves as the snap step, and it must be positive, since it
            // is used as a modulo divisor.
            if(vChild!=null && getChildAt(1)!=null && getChildAt(1).getMeasuredWidth()>0) {
                int newNextX = mNextX;    // 希望的位置
                int widthChild = getChildAt(1).getMeasuredWidth();   // 单个子View的宽度
                int modWidth = (newNextX %widthChild);            // 希望位置会有的误差
                // With width 100, an offset of 230 leaves 30 and snaps to 200, while 270 leaves 70
                // and goes to 300.
                if(modWidth <= widthChild*0.5) {
                    newNextX -= modWidth;                          // 误差过小，向上对齐
                }
                else {
                    newNextX = newNextX - modWidth + widthChild;    // 误差过大，向下对齐
                }
                // The minimum and maximum bounds are equal, so springBack animates toward
                // newNextX, and a redraw is requested only when it reports motion.
                if(mScroller.springBack(mNextX + getScrollX(), 0, newNextX, newNextX, 0, 0)) {
                    invalidate();
                    bRet = true;
                }
            }
        }
        return bRet;
    }
	
}
