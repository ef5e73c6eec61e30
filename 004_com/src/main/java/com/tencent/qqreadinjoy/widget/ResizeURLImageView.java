/*
 * An image view that reads two ratio attributes from XML and, after normal measurement, may
 * replace one measured side with the other side scaled by its ratio. The shorter constructors
 * chain to the three-argument one, which loads the attributes once. onMeasure then applies them on
 * every layout pass.
 */
package com.tencent.qqreadinjoy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.image.URLImageView;
import com.tencent.qqreadinjoy.R;

public class ResizeURLImageView extends URLImageView {
    private Context context;
    private float widthRatio = 1;
    private float heightRatio = 1;

    public ResizeURLImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadAttributes(attrs);
    }

    public ResizeURLImageView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public ResizeURLImageView(Context context) {
        this(context, null);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ratioView);
        // The first two entries of the ratioView styleable array are read; a missing attribute
        // keeps the default of 1.
        widthRatio = typedArray.getFloat(0, 1);
        heightRatio = typedArray.getFloat(1, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // Only one ratio may differ from 1. For example, widthRatio 1 and heightRatio 0.5 with a
        // spec width of 400 gives 400x200. If both or neither differ from 1, the size from
        // super.onMeasure stands.
        if (widthRatio == 1 && heightRatio != 1) {
            setMeasuredDimension(measuredWidth, (int)(measuredWidth*heightRatio));
        } else if (widthRatio != 1 && heightRatio == 1) {
            setMeasuredDimension((int)(measuredHeight*widthRatio), measuredHeight);
        }
    }
}
