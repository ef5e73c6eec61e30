package com.tencent.biz.pubaccount.readinjoy.ugc.richtext;

import android.graphics.Rect;
import android.view.View;

class RichTextEditor$3 implements Runnable {
    final /* synthetic */ RichTextEditor editor;
    final /* synthetic */ View targetView;

    RichTextEditor$3(RichTextEditor editor, View view) {
        this.editor = editor;
        this.targetView = view;
    }

    /**
     * Builds the target's rectangle in scroll-content coordinates, then scrolls just far enough to
     * bring it on screen.
     */
    public void run() {
        Rect targetRect = new Rect();
        // View 相对自身左上角的坐标
        this.targetView.getDrawingRect(targetRect);
        int height = targetRect.height();
        int width = targetRect.width();
        // 转换为滚动内容中的坐标
        targetRect.left += this.targetView.getLeft();
        // Adds the child's top, which is already in scroll-content coordinates. For a top of 500,
        // the rectangle top becomes 500 whatever the current scrollY.
        targetRect.top += this.targetView.getTop();
        targetRect.right = targetRect.left + width;
        targetRect.bottom = targetRect.top + height;
        this.editor.smoothScrollBy(0, this.editor.computeScrollDeltaToGetChildRectOnScreen(targetRect));
    }
}
