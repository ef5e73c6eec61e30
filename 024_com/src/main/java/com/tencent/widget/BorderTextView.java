/*
 * Draws a stroked rounded-rectangle border over a SimpleTextView, using the width, color and
 * corner radius given to its setters.
 */
package com.tencent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 带边框的TextView
 */
public class BorderTextView extends SimpleTextView {
    private int borderWidth;
    private int borderColor;
    private Paint borderPaint;
    private float radius;
    
    public BorderTextView(Context context) {
        super(context);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setBorderWidth(int width) {
        borderWidth = width;
        // This also sets the corner radius to the width, so call setRadius afterwards to get a
        // different radius.
        radius = width;
    }
    
    public void setBorderColor(int color) {
        borderColor = color;
    }
    
    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderPaint == null) {
            borderPaint = new Paint();
        }
        
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        
        // The rectangle is inset by borderWidth on each side and drawn after super.onDraw, so it
        // lies over the text. For width 4 on a 100 by 40 view it spans 4,4 to 96,36.
        canvas.drawRoundRect(new RectF(borderWidth, borderWidth, 
                getMeasuredWidth() - borderWidth, 
                getMeasuredHeight() - borderWidth), radius, radius, borderPaint); 
    }
}
