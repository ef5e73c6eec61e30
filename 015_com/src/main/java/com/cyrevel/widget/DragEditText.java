/*
 * Edit text that draws a one-pixel gray rectangular outline on top of its normal content.
 */
package com.cyrevel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tencent.widget.XEditText;

public class DragEditText extends XEditText {

    private int strokeColor = 0xFFBBBBBB;
    // 边框画笔
    private Paint paint;

    public DragEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragEditText(Context context) {
        super(context);
    }

    /** 初始化画笔 */
    public void initPaint() {
        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
    }

    public void setWidthAndHeight(int dragX, int dragY) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing after super puts the border over the text; the 1-pixel inset makes a 100x40
        // view's box run from (1,1) to (99,39).
        super.onDraw(canvas);
        //绘制edittext边框
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
    }
}
