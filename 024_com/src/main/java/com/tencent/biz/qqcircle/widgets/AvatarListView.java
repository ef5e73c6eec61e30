/*
 * Shows a row of overlapping avatar images built from a list of strings. setData rebuilds the
 * children as one fixed-size SquareImageView per string, loaded through AvatarLoader or as a face
 * drawable. onMeasure sums their widths, counting each one after the first by the overlap ratio,
 * and onLayout places them with the same step. setData and onLayout both read the reverse flag,
 * and together they right-align the row.
 */
package com.tencent.biz.qqcircle.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.R$styleable;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.widget.SquareImageView;

import java.util.List;

import unnamed.AvatarLoader;
import unnamed.FaceDrawableFactory;

public class AvatarListView
        extends ViewGroup
{
    /**
     * Fraction of each later avatar's width that advances the row; at 0.8, equal-width avatars
     * each cover the last 20% of the one before.
     */
    private float overlapRatio;

    private int cornerRadius;

    private int imagePadding;

    private int itemWidth;

    private int itemHeight;

    private boolean reverseOrder;

    private int circleBgColor;

    public AvatarListView(Context paramContext)
    {
        this(paramContext, null);
    }

    public AvatarListView(Context paramContext, AttributeSet paramAttributeSet)
    {
        this(paramContext, paramAttributeSet, 0);
    }

    public AvatarListView(Context paramContext, AttributeSet paramAttributeSet, int defStyleAttr)
    {
        super(paramContext, paramAttributeSet, defStyleAttr);
        parseAttributes(paramContext, paramAttributeSet);
    }

    /**
     * Attributes are read by index from the AvatarListView styleable. The defaults are radius 90,
     * overlap 0.8, a 30 px item size (getDimension returns the default unconverted), no reverse,
     * color -1 and 0 padding.
     */
    private void parseAttributes(Context paramContext, AttributeSet paramAttributeSet)
    {
        TypedArray attributes = paramContext.obtainStyledAttributes(paramAttributeSet, R$styleable.AvatarListView);
        if (attributes != null)
        {
            this.cornerRadius = attributes.getInteger(1, 90);
            this.overlapRatio = attributes.getFloat(6, 0.8F);
            this.itemWidth = ((int)attributes.getDimension(2, 30.0F));
            this.itemHeight = ((int)attributes.getDimension(0, 30.0F));
            this.reverseOrder = attributes.getBoolean(5, false);
            this.circleBgColor = attributes.getColor(3, -1);
            this.imagePadding = ((int)attributes.getDimension(4, 0.0F));
            attributes.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int totalWidth = 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++)
        {
            View localView = getChildAt(i);
            measureChild(localView, widthMeasureSpec, heightMeasureSpec);
            int childWidth = localView.getMeasuredWidth();
            int childHeight = localView.getMeasuredHeight();
            // Every avatar after the first one overlaps the previous one
            if (i == 0) {
                totalWidth += childWidth;
            } else {
                totalWidth = (int)(totalWidth + childWidth * this.overlapRatio);
            }
            maxHeight = Math.max(maxHeight, childHeight);
        }
        // Width is the overlapped sum unless the width mode equals 1073741824, in which case the
        // spec size wins; height is likewise the spec size under that mode, else the tallest
        // child. Three 30 px avatars at 0.8 give 30 + 24 + 24 = 78.
        setMeasuredDimension(widthMode != 1073741824 ? totalWidth : widthSize, heightMode == 1073741824 ? heightSize : maxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int childCount = getChildCount();
        if (this.reverseOrder)
        {
            // Lay out from the right edge towards the left
            int childLeft = right - left;
            int childRight = right - left;
            for (int i = childCount - 1; i >= 0; i--)
            {
                // The first pass takes child 0 and puts it flush with the right edge, and each
                // later child moves left by its width times the ratio. In a 100 px view with 30 px
                // avatars at 0.8, child 0 spans 70-100 and child 1 spans 46-76.
                View localView = getChildAt(childCount - 1 - i);
                int childWidth = localView.getMeasuredWidth();
                int childHeight = localView.getMeasuredHeight();
                if (i == childCount - 1) {
                    childLeft -= childWidth;
                } else {
                    childLeft = (int)(childLeft - childWidth * this.overlapRatio);
                }
                localView.layout(childLeft, 0, childRight, childHeight);
                childRight = (int)(childRight - childWidth * this.overlapRatio);
            }
        }
        else
        {
            int childLeft = 0;
            int childRight = 0;
            for (int i = 0; i < childCount; i++)
            {
                View localView = getChildAt(i);
                int childWidth = localView.getMeasuredWidth();
                int childHeight = localView.getMeasuredHeight();
                if (i == 0) {
                    childRight += childWidth;
                } else {
                    childRight = (int)(childRight + childWidth * this.overlapRatio);
                }
                // Positions are relative to this view at top 0. With 30 px avatars at 0.8, the
                // children span 0-30, 24-54 and 48-78, matching the measured width.
                localView.layout(childLeft, 0, childRight, childHeight);
                childLeft = (int)(childLeft + childWidth * this.overlapRatio);
            }
        }
    }

    @Override
    protected void onDraw(Canvas paramCanvas)
    {
        super.onDraw(paramCanvas);
    }

    public void setData(List<String> paramList)
    {
        setData(paramList, false);
    }

    public void setData(List<String> paramList, boolean useAvatarLoader)
    {
        // A null or empty list sets visibility 8 and returns before removeAllViews, so the
        // previous avatars stay attached while hidden.
        if ((paramList == null) || (paramList.size() == 0))
        {
            setVisibility(8);
            return;
        }
        setVisibility(0);
        removeAllViews();
        int size = paramList.size();
        if (this.reverseOrder)
        {
            // In reverse mode the last string becomes child 0, which onLayout puts at the right
            // edge. The first string still ends up leftmost and, being added last, is drawn over
            // its neighbour.
            for (int i = size - 1; i >= 0; i--) {
                updateAvatar((String)paramList.get(i), useAvatarLoader);
            }
        }
        else
        {
            for (int i = 0; i < size; i++) {
                updateAvatar((String)paramList.get(i), useAvatarLoader);
            }
        }
    }

    private void updateAvatar(String paramString, boolean useAvatarLoader)
    {
        SquareImageView localSquareImageView = new SquareImageView(getContext());
        LayoutParams localLayoutParams = new LayoutParams(this.itemWidth, this.itemHeight);
        // Padding and the circle background are applied only when a color other than -1 and a
        // nonzero padding are both configured.
        if ((this.circleBgColor != -1) && (this.imagePadding != 0))
        {
            localSquareImageView.setPadding(this.imagePadding, this.imagePadding, this.imagePadding, this.imagePadding);
            localSquareImageView.setCircleBgColor(this.circleBgColor);
        }
        localSquareImageView.setLayoutParams(localLayoutParams);
        localSquareImageView.setRoundRect(this.cornerRadius);
        if (useAvatarLoader)
        {
            AvatarLoader.loadAvatar(paramString, localSquareImageView);
            addView(localSquareImageView);
            return;
        }
        // This path casts the context to BaseActivity to reach its app field, so when
        // useAvatarLoader is false the view must belong to such an activity.
        localSquareImageView.setImageDrawable(FaceDrawableFactory.getFaceDrawable(((BaseActivity)getContext()).app, 1, 4, paramString));
        addView(localSquareImageView);
    }
}
