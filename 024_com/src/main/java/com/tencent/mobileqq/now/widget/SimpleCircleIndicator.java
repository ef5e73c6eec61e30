/*
 * Draws a row of dots, one per page of a bound ViewPager, with the dot at currentIndex drawn using
 * the selected radius, stroke and color. init reads sizes and colors from styled attributes and
 * builds the two paints once. onMeasure sizes the row from the same geometry onDraw uses, unless
 * the parent fixes a dimension. setViewPager registers this view as the page-change listener and
 * adds an adapter data observer, and onPageSelected moves currentIndex and redraws. The page count
 * is read from the adapter on every call, capped by maxCount when that is positive.
 */
package com.tencent.mobileqq.now.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.R;

import unnamed.AdapterDataObserver;

/**
 * @see {@link IPageIndicator#setViewPager(android.support.v4.view.ViewPager)}
 */
public class SimpleCircleIndicator extends View implements IPageIndicator {

    /**
     * Used as-is only when no attributes are passed; when attributes are present the fallback in
     * init is 40.
     */
    private int spacing = 30;

    private boolean selectedStroke, unselectedStroke;
    /**
     * maxRadius and maxStrokeWidth are derived in init and only decide the measured height.
     */
    private int selectedRadius, unselectedRadius, maxRadius;
    private int selectedStrokeWidth, unselectedStrokeWidth, maxStrokeWidth;

    private int selectedColor, unselectedColor;

    private Paint selectedPaint, unselectedPaint;
    /**
     * Index of the highlighted dot, or -1 when the adapter reports no pages.
     */
    private int currentIndex;

    private ViewPager viewPager;

    // 最大显示条数
    private int maxCount = -1;

    public SimpleCircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public SimpleCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SimpleCircleIndicator(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor sizes and paints are left unset.
        if (isInEditMode()) {
            return;
        }
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleCircleIndicator);
            spacing = a.getDimensionPixelSize(0, 40);
            selectedRadius = a.getDimensionPixelSize(3, 10);
            unselectedRadius = a.getDimensionPixelSize(7, 10);
            selectedColor = a.getColor(2, 0xFFFF0000);
            unselectedColor = a.getColor(6, 0xFFFFFFFF);
            selectedStrokeWidth = a.getDimensionPixelSize(4, 1);
            unselectedStrokeWidth = a.getDimensionPixelSize(8, 1);

            selectedStroke = a.getBoolean(1, false);
            unselectedStroke = a.getBoolean(5, false);
            a.recycle();
        }

        // Sizing for the larger dot and the wider stroke lets either state fit vertically.
        maxRadius = Math.max(selectedRadius, unselectedRadius);
        maxStrokeWidth = Math.max(selectedStrokeWidth, unselectedStrokeWidth);

        selectedPaint = new Paint();
        selectedPaint.setStyle(selectedStroke ? Style.STROKE : Style.FILL);
        selectedPaint.setStrokeWidth(selectedStrokeWidth);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor);

        unselectedPaint = new Paint();
        unselectedPaint.setStyle(unselectedStroke ? Style.STROKE : Style.FILL);
        unselectedPaint.setStrokeWidth(unselectedStrokeWidth);
        unselectedPaint.setAntiAlias(true);
        unselectedPaint.setColor(unselectedColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Width is each dot's diameter plus its stroke plus the gaps, e.g. 3 pages, spacing 40,
        // radii 10, strokes 1: 1 + 2 * (1 + 40 + 20) + 20 = 143; the height below would be 1 + 20
        // = 21.
        if (widthMode != MeasureSpec.EXACTLY) {
            int count = getPageCount();
            desiredWidth = selectedStrokeWidth + (count - 1) * (unselectedStrokeWidth + spacing + 2 * unselectedRadius) + 2 * selectedRadius;
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            desiredHeight = maxStrokeWidth + 2 * maxRadius;
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int viewWidth = getWidth();

        int count = getPageCount();

        // With zero or one page nothing is drawn.
        if (count <= 1) {
            return;
        }

        // 指示器总宽度
        int totalWidth = selectedStrokeWidth + (count - 1) * (unselectedStrokeWidth + spacing + 2 * unselectedRadius) + 2 * selectedRadius;

        int cx, cy;
        // The row is centered by offsetting (viewWidth - totalWidth) / 2, and the first center
        // adds that dot's radius and half stroke, using the selected values only when it is the
        // highlighted dot; +0.5 rounds. E.g. viewWidth 200, totalWidth 143, radius 10, stroke 1:
        // 28.5 + 10 + 0 (1 / 2 in integer division) + 0.5 = 39.
        if (currentIndex == 0) {
            cx = (int) ((viewWidth - totalWidth) / 2f + selectedRadius + selectedStrokeWidth / 2 + 0.5);
        } else {
            cx = (int) ((viewWidth - totalWidth) / 2f + unselectedRadius + unselectedStrokeWidth / 2 + 0.5);
        }
        cy = (int) (getHeight() / 2f + 0.5);

        for (int i = 0; i < count; i++) {
            if (i == currentIndex) {
                canvas.drawCircle(cx, cy, selectedRadius, selectedPaint);
                // The step to the next center is the gap plus both radii plus half of each stroke,
                // since the neighbor is unselected.
                cx = cx + spacing + unselectedRadius + selectedRadius + (unselectedStrokeWidth + selectedStrokeWidth) / 2;
            } else {
                canvas.drawCircle(cx, cy, unselectedRadius, unselectedPaint);
                // When the next dot is the selected one its radius and stroke are used; otherwise
                // two unselected halves are added, e.g. 40 + 20 + 1 = 61.
                if (i + 1 == currentIndex) {
                    cx = cx + spacing + unselectedRadius + selectedRadius + (unselectedStrokeWidth + selectedStrokeWidth) / 2;
                } else {
                    cx = cx + spacing + 2 * unselectedRadius + unselectedStrokeWidth;
                }
            }
        }

    }

    @Override
    public void setViewPager(ViewPager viewPager) {

        // An adapter is required because the page count and the data observer both come from it.
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("you must initial the viewpager with adapter");
        }
        //避免重复设置同个viewPager
        viewPager.setOnPageChangeListener(null);
        viewPager.setOnPageChangeListener(this);

        this.viewPager = viewPager;
        // The observer is given this view and the pager; each call registers a new one.
        viewPager.getAdapter().registerDataSetObserver(
        		new AdapterDataObserver(this, viewPager));
        // Resets the highlight to the first page of the new pager.
        setCurrentItem(0);
    }

    public void setCurrentItem(int index) {
        onPageSelected(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Positions past the end are clamped to the last page; for in-range non-negative positions
        // the modulo then changes nothing.
        if (position >= getPageCount()) {
            position = getPageCount() - 1;
        }

        if (getPageCount() > 0) {
            currentIndex = position % getPageCount();
        } else {
            currentIndex = -1;
        }

        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }




	/**
     * 返回当前项目数量的计数
     *
     * @return 页面数量
     */
    private int getPageCount() {

        // Any exception while reading the adapter leaves the count at 0, so onDraw draws nothing.
        int count = 0;
        try {
            if (viewPager != null) {
                count = viewPager.getAdapter().getCount();

                // A maxCount of zero or below, like the default -1, means no cap; e.g. 8 pages
                // with maxCount 5 show 5 dots.
                if (getMaxCount() > 0 && getMaxCount() < count) {
                    count = getMaxCount();
                }
            }

        } catch (Exception e) {
        }
        return count;
    }

    /**
     * 获取最大数量
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 设置最大数量
     */
    public void setMaxCount(int maxCount) {
        // invalidate redraws with the new cap but does not request a new layout, so the measured
        // width stays as it was.
        this.maxCount = maxCount;
        invalidate();
    }
}
