/*
 * Draws a row of rounded bars as a page indicator. The focused page is a bar stretched by
 * multiple, other pages in the window visibleStart..visibleEnd are big or small dots, and pages
 * outside the window get zero size. setCurrentIndex places the window, and updatePoints writes
 * length, thickness, spacing and color into the shared PagerPoint array. onMeasure and onDraw walk
 * the same range, the window plus one neighbour on each side, so the measured width matches what
 * is drawn. animateToIndex runs a 250 ms animator whose PagerAnimatorListener gets this view and
 * the target, while onScrollProgress blends length and color between two neighbours and slides the
 * window at its edges.
 */
package com.tencent.biz.pubaccount.readinjoy.atlas;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.mobileqq.R;

import unnamed.PagerAnimatorListener;
import unnamed.PagerPoint;

public class PagerIndicatorView extends LinearLayout
{
    /**
     * Inclusive bounds of the window of pages shown at normal size; with the defaults the window
     * 0..5 covers six pages, one more than bigPointCount.
     */
    private int visibleStart;
    private int visibleEnd = 5;
    private int currentIndex;

    /**
     * Field initializers run after the LinearLayout constructor, so getContext() is already set
     * here. padding is the total gap around each bar, later split into leading and trailing space.
     */
    private double padding = dpToPx(getContext(), 10);
    /**
     * The focused bar is bigPointDiameter * multiple long, e.g. 20 px * 2 = 40 px.
     */
    private float multiple = 2.0f;
    /**
     * Number of steps the window spans when it sits at either end of the list; in the middle it
     * spans one more.
     */
    private int bigPointCount = 5;

    /**
     * Channels are kept as separate fields because interpolateColors blends each one on its own;
     * the color setters keep them in step with the packed colors.
     */
    private int focusedAlpha = 0xff;
    private int focusedRed;
    private int focusedGreen = 0xbf;
    private int focusedBlue = 0xff;
    private int unfocusedAlpha = 0xff;
    private int unfocusedRed = 0x4e;
    private int unfocusedGreen = 0x4e;
    private int unfocusedBlue = 0x4e;
    /**
     * Packed as ARGB from the channel fields above, which must stay declared before it; with the
     * defaults this is 0xFF00BFFF, and alpha 0xff shifted by 24 yields a negative int with the
     * right bit pattern.
     */
    private int focusedColor = (focusedAlpha << 24) + (focusedRed << 16) + (focusedGreen << 8) + focusedBlue;
    private int unfocusedColor = (unfocusedAlpha << 24) + (unfocusedRed << 16) + (unfocusedGreen << 8)
            + unfocusedBlue;

    private double bigPointDiameter = dpToPx(getContext(), 20);
    private double smallPointDiameter = dpToPx(getContext(), 12);
    private Paint paint = new Paint();
    private RectF rect = new RectF();
    /**
     * Set while a backward drag toward currentIndex - 1 is under way; scrollProgress then holds
     * the last inverted progress so that a drop in progress can be detected.
     */
    private boolean transitioning;
    private double scrollProgress = 0.0f;
    /**
     * One entry per page; entries are created on demand by updatePoints and setPointGeometry.
     */
    PagerPoint[] points;

    public PagerIndicatorView(Context context)
    {
        this(context, null);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setAntiAlias(true);
        this.setBackgroundColor(0x00000000);
        // The array must exist before the attribute block, which reads points.length as the
        // default page count.
        setPointCount(5);
        TypedArray array;
        if (attrs != null)
        {
            // Attributes are read by position 0 to 7 in the styleable, each defaulting to the
            // current field value. The size setters only store values, so the new sizes take
            // effect when setCurrentIndex(0) below rebuilds the geometry.
            array = context.obtainStyledAttributes(attrs, R.styleable.pager_indicator_attrs);
            setNumberOfBigPoint(array.getInt(0, bigPointCount));
            setBigPointDiameter(array.getDimensionPixelSize(1, (int) bigPointDiameter));
            setSmallPointDiameter(array.getDimensionPixelSize(2, (int) smallPointDiameter));
            setMultiple(array.getFloat(3, multiple));
            setPadding(array.getDimensionPixelSize(4, (int) padding));
            setFocusedPointColor(array.getColor(5, focusedColor));
            setUnfocusedPointColor(array.getColor(6, unfocusedColor));
            // Replaces the array, dropping every PagerPoint built so far.
            setPointCount(array.getInt(7, points.length));
            array.recycle();
        }
        // Moves the window to the start of the list and restyles every point.
        setCurrentIndex(0);
        updatePoints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalWidth = 0;
        // Height is always one big diameter, since the focused bar and the big dots share that
        // thickness.
        int height = (int) bigPointDiameter;
        // Sums leading space, length and trailing space over the window plus one page on each
        // side; hidden pages have zero geometry, so they add width only while an edge transition
        // grows them. Example at density 1 with defaults, 7 pages, index 0: focused 40+10, four
        // big 20+10, one small 12+10, total 192 px.
        for (int i = visibleStart - 1; i <= visibleEnd + 1; i++)
        {
            if (isValidIndex(i) == false)
            {
                continue;
            }
            totalWidth = totalWidth + points[i].leadingSpace + points[i].length + points[i].trailingSpace;
        }
        setMeasuredDimension(totalWidth, height);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        float leftmargin = 0;
        // Bars are centred on a horizontal line half a big diameter down from the top.
        float topmargin = (int) (bigPointDiameter / 2);
        for (int i = visibleStart - 1; i <= visibleEnd + 1; i++)
        {
            if (isValidIndex(i) == false)
            {
                continue;
            }
            paint.setColor(points[i].color);
            rect.left = leftmargin + points[i].leadingSpace;
            // rect and paint are shared fields reset for each point; the rect's height is the
            // point's thickness, centred on that line.
            rect.top = topmargin - (float) (0.5 * (double) points[i].thickness);
            rect.right = leftmargin + points[i].leadingSpace + points[i].length;
            rect.bottom = (float) (0.5 * (double) points[i].thickness) + topmargin;
            canvas.drawRoundRect(rect, (float) points[i].thickness, (float) points[i].thickness, paint);
            // Advances by the same sum used in onMeasure, so the drawing fits the measured width.
            leftmargin = leftmargin + points[i].leadingSpace + points[i].length + points[i].trailingSpace;
        }
    }

    public void setPointCount(int count)
    {
        // A fresh array holds nulls, and updatePoints fills the indices around the window. The
        // window and currentIndex are not adjusted here, so callers follow with setCurrentIndex,
        // as the constructor does.
        points = new PagerPoint[count];
        updatePoints();
    }

    public void setCurrentIndex(int index)
    {
        // Out-of-range indices are ignored and leave the view unchanged.
        if (isValidIndex(index) == false)
        {
            return;
        }
        currentIndex = index;
        if (currentIndex == 0)
        {
            //lower boundary
            visibleStart = 0;
            // At the start of the list the window spans bigPointCount steps, e.g. 0..5.
            visibleEnd = bigPointCount;
        }
        else if (currentIndex == points.length - 1)
        {
            //upper boundary
            visibleEnd = points.length - 1;
            // Ends on the last page and starts bigPointCount steps earlier, so it again spans
            // bigPointCount steps.
            visibleStart = points.length - bigPointCount - 1;
        }
        else
        {
            //center segment
            visibleStart = currentIndex - 1;
            // In the middle the window starts one page before the current one and spans
            // bigPointCount + 1 steps, which makes both end points small in updatePoints.
            visibleEnd = currentIndex + bigPointCount;
            while (!isValidIndex(visibleStart))
            {
                visibleStart++;
                visibleEnd++;
            }
            // Slides the window back until it ends on a valid page; with 7 pages, bigPointCount 5
            // and index 3, the window 2..8 becomes 0..6.
            while (!isValidIndex(visibleEnd))
            {
                visibleEnd--;
                visibleStart--;
            }
        }
        updatePoints();
        // The window can change which pages have width, so a new layout is requested.
        requestLayout();
    }

    public void setNumberOfBigPoint(int count)
    {
        // Resets the index and window but does not restyle any point; a later setCurrentIndex call
        // rebuilds them.
        this.bigPointCount = count;
        currentIndex = 0;
        visibleStart = 0;
        visibleEnd = this.bigPointCount;
    }

    /**
     * This size setter and the next three only store the value; points keep their old geometry
     * until updatePoints runs again.
     */
    public void setBigPointDiameter(int pixel)
    {
        bigPointDiameter = pixel;
    }

    public void setSmallPointDiameter(int pixel)
    {
        smallPointDiameter = pixel;
    }

    public void setMultiple(float multiple)
    {
        this.multiple = multiple;
    }

    /**
     * This one-argument overload stores the gap between bars and leaves the view's own four-sided
     * padding untouched.
     */
    public void setPadding(int padding)
    {
        this.padding = padding;
    }

    public void setFocusedPointColor(int color)
    {
        focusedColor = color;
        // The & 0xFF mask removes the sign bits that >> copies in when alpha is 0x80 or more and
        // the int is negative.
        focusedAlpha = (color >> 24) & 0xFF;
        focusedRed = (color >> 16) & 0xFF;
        focusedGreen = (color >> 8) & 0xFF;
        focusedBlue = (color >> 0) & 0xFF;
    }

    public void setUnfocusedPointColor(int color)
    {
        unfocusedColor = color;
        unfocusedAlpha = (color >> 24) & 0xFF;
        unfocusedRed = (color >> 16) & 0xFF;
        unfocusedGreen = (color >> 8) & 0xFF;
        unfocusedBlue = (color >> 0) & 0xFF;
    }

    public void animateToIndex(int targetIndex)
    {
        // No animation starts when the target is already current; the target is not range-checked
        // here.
        if (currentIndex != targetIndex)
        {
            // Runs from 0 to 1 over 250 ms, and each frame goes to a PagerAnimatorListener holding
            // this view and the target.
            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
            anim.setDuration(250);
            anim.addUpdateListener(new PagerAnimatorListener(this, targetIndex));

            anim.start();
        }
    }

    private void onScrollProgress(int targetIndex, int selectedIndex, double progress)
    {
        // progress outside 0..1 is dropped. selectedIndex picks the branch: equal to currentIndex
        // means a forward drag toward currentIndex + 1, smaller means a drag back, and larger
        // means the forward page change is complete.
        if ((progress > 1) || (progress < 0))
        {
            return;
        }
        int rightIndex = currentIndex;
        int leftIndex = currentIndex;
        if (selectedIndex == currentIndex)
        {// left to right
            rightIndex = currentIndex + 1;
        }
        else if (selectedIndex < currentIndex)
        {
            // Going back, progress is inverted so that it measures travel toward currentIndex - 1,
            // the page that becomes rightIndex.
            rightIndex = currentIndex - 1;
            progress = 1.0 - progress;
            if (targetIndex == currentIndex - 1)
            {
                transitioning = true;
            }
            // The original progress has reached about 0, so the move back is finished. If the
            // current page was second in the window, the window slides back one, and currentIndex
            // takes the target.
            if ((1.0 - progress) <= 0.000001)
            {
                transitioning = false;
                scrollProgress = 0.0f;
                if (currentIndex == (visibleStart + 1))
                {
                    visibleStart = Math.max(visibleStart - 1, 0);
                    if (selectedIndex <= 0)
                    {
                        // Reaching page 0 restores the start-of-list window 0..bigPointCount;
                        // otherwise the window spans bigPointCount + 1 steps.
                        visibleEnd = bigPointCount;
                    }
                    else
                    {
                        visibleEnd = visibleStart + bigPointCount + 1;
                    }
                }
                currentIndex = targetIndex;

                updatePoints();

                return;
            }
            else if (transitioning == true)
            {
                // A drop in inverted progress while the page two above the selected one is still
                // current also ends the move back, with the same window shift.
                if (progress < scrollProgress)
                {
                    if (currentIndex == (selectedIndex + 2))
                    {
                        transitioning = false;
                        scrollProgress = 0.0f;

                        if (currentIndex == (visibleStart + 1))
                        {
                            visibleStart = Math.max(visibleStart - 1, 0);
                            visibleEnd = visibleStart + bigPointCount + 1;
                        }
                        currentIndex = targetIndex;

                        updatePoints();

                        return;
                    }
                }
                scrollProgress = progress;
            }
        }
        else
        {
            // The forward change is committed. If the current page was second to last in the
            // window, the window moves ahead by one, capped at the last page, and spans
            // bigPointCount steps only when the last page is selected; e.g. 10 pages, window 0..5,
            // current 4 gives 0..6.
            if (currentIndex == (visibleEnd - 1))
            {
                visibleEnd = Math.min(visibleEnd + 1, points.length - 1);
                if (selectedIndex >= points.length - 1)
                {
                    visibleStart = visibleEnd - bigPointCount;
                }
                else
                {
                    visibleStart = visibleEnd - bigPointCount - 1;
                }
            }
            currentIndex = selectedIndex;

            updatePoints();

            return;
        }
        // Guards the forward case at the last page, where currentIndex + 1 is past the end.
        if (rightIndex < points.length)
        {
            boolean isDragTransiton = false;
            int leftMost = currentIndex - bigPointCount;
            int smallLeftMost = currentIndex - bigPointCount + 1;
            int midLeft = rightIndex + 1;
            int midRight = rightIndex;
            // A forward drag off the right edge of the window becomes an edge transition unless
            // the window already ends at the last page while spanning bigPointCount steps.
            if ((rightIndex == (currentIndex + 1)) && (currentIndex == (visibleEnd - 1)))
            {
                boolean boundary = ((visibleEnd >= ((points.length) - 1))
                        && ((visibleEnd - visibleStart) == bigPointCount));
                if (!boundary)
                {
                    isDragTransiton = true;
                    leftMost = currentIndex - bigPointCount;
                    smallLeftMost = currentIndex - bigPointCount + 1;
                    midLeft = rightIndex + 1;
                    midRight = rightIndex;
                }
            }
            else if ((rightIndex == (currentIndex - 1)) && (currentIndex == (visibleStart + 1)))
            {
                // A backward drag off the left edge of the window becomes an edge transition when
                // the window does not start at 0 or does not span bigPointCount steps.
                boolean boundary = (visibleStart > 0) || ((visibleEnd - visibleStart) != bigPointCount);
                if (boundary)
                {
                    isDragTransiton = true;
                    // Mirrored indices: the dot bigPointCount pages ahead shrinks away, the one
                    // before it shrinks to small, and the dot beyond rightIndex grows in.
                    leftMost = currentIndex + bigPointCount;
                    smallLeftMost = currentIndex + bigPointCount - 1;
                    midLeft = rightIndex - 1;
                    midRight = rightIndex;
                }
            }
            // In an edge transition the first 0.3 of progress resizes the edge dots while the
            // colors stay put; the rest moves the focus, with the dots held at their 0.3 sizes.
            double boundary = 0.3;
            if (isDragTransiton)
            {
                if (progress <= boundary)
                {
                    updateScrollPoints(leftMost, smallLeftMost, midLeft, midRight, progress);
                    interpolateColors(leftIndex, rightIndex, 0);
                }
                else
                {
                    updateScrollPoints(leftMost, smallLeftMost, midLeft, midRight, boundary);
                    interpolatePoints(leftIndex, rightIndex, progress, true);
                }
            }
            else
            {
                // Inside the window only the two bars change; the neighbours just outside the
                // window are zeroed so they take no width.
                hidePoint(visibleStart - 1);
                hidePoint(visibleEnd + 1);
                interpolatePoints(leftIndex, rightIndex, progress, false);
            }
            // Lengths and spacing change as well as colors, so both layout and redraw are
            // requested.
            requestLayout();
            invalidate();
        }
    }

    /**
     * Rebuilds every point from the window and currentIndex: pages outside the window are zeroed,
     * the current page gets the focused style and the other pages in the window the unfocused one.
     */
    private void updatePoints()
    {
        //hide point that reaches the boundary
        for (int i = 0; i < points.length; i++)
        {
            if ((i < visibleStart) || (i > visibleEnd))
            {
                hidePoint(i);
            }
        }

        //ensure each point exists
        for (int i = visibleStart - 1; i <= visibleEnd + 1; i++)
        {
            if (!isValidIndex(i))
            {
                continue;
            }
            // onMeasure and onDraw dereference every index in the window plus one on each side, so
            // none of those may stay null.
            if (points[i] == null)
            {
                points[i] = new PagerPoint(this);
            }
        }

        //set points style
        setFocusedStyle(currentIndex);
        // A window spanning bigPointCount steps touches an end of the list, and its end points are
        // big only when they are the first or last page; e.g. with 7 pages the window 1..6 gives a
        // small dot at 1 and a big dot at 6 when 6 is not current.
        if ((visibleEnd - visibleStart) == bigPointCount)
        {
            if (visibleStart != currentIndex)
            {
                setUnfocusedStyle(visibleStart, visibleStart == 0);
            }
            if (visibleEnd != currentIndex)
            {
                setUnfocusedStyle(visibleEnd, visibleEnd == (points.length - 1));
            }
            for (int i = visibleStart + 1; i < visibleEnd; i++)
            {
                if (i != currentIndex)
                {
                    setUnfocusedStyle(i, true);
                }
            }
        }
        else
        {
            // A window spanning bigPointCount + 1 steps has small dots at both ends and big ones
            // between them.
            if (visibleStart != currentIndex)
            {
                setUnfocusedStyle(visibleStart, false);
            }
            if (visibleEnd != currentIndex)
            {
                setUnfocusedStyle(visibleEnd, false);
            }
            for (int i = visibleStart + 1; i < visibleEnd; i++)
            {
                if (i != currentIndex)
                {
                    setUnfocusedStyle(i, true);
                }
            }
        }
    }

    private void setFocusedStyle(int index)
    {
        if (!isValidIndex(index))
        {
            return;
        }
        // Focused bar: length bigPointDiameter * multiple and thickness bigPointDiameter.
        setPointGeometry(index, (int) ((double) bigPointDiameter * multiple), (int) bigPointDiameter, (int) padding,
                focusedColor);
    }

    private void setUnfocusedStyle(int index, boolean isBigPoint)
    {
        if (!isValidIndex(index))
        {
            return;
        }
        // Unfocused dots have equal length and thickness, either the big or the small diameter.
        setPointGeometry(index, (int) ((isBigPoint) ? bigPointDiameter : smallPointDiameter), (int) ((isBigPoint) ? bigPointDiameter
                : smallPointDiameter), (int) padding, unfocusedColor);
    }

    private void hidePoint(int index)
    {
        if (!isValidIndex(index))
        {
            return;
        }
        // Zero length, thickness and spacing, so the page takes no width in onMeasure or onDraw.
        setPointGeometry(index, 0, 0, 0, unfocusedColor);
    }

    private void setPointGeometry(int index, int length, int thickness, int totalEmptyWidth, int color)
    {
        if (!isValidIndex(index))
        {
            return;
        }
        // Creates the entry on demand, so any valid index can be styled before updatePoints has
        // filled it.
        if (points[index] == null)
        {
            points[index] = new PagerPoint(this);
        }
        points[index].length = length;
        points[index].thickness = thickness;
        // An odd gap puts the extra pixel on the trailing side, e.g. 11 gives 5 leading and 6
        // trailing.
        points[index].leadingSpace = totalEmptyWidth / 2;
        points[index].trailingSpace = totalEmptyWidth - points[index].leadingSpace;
        points[index].color = color;
    }

    private void interpolatePoints(int left, int right, double progress, boolean dragTransition)
    {
        if ((!isValidIndex(left)) || (!isValidIndex(right)))
        {
            return;
        }
        double lowerLimit = 0.3;

        if (dragTransition)
        {
            // Maps progress 0.3..1 onto 0..1 for edge transitions, e.g. 0.65 becomes 0.5.
            progress = 1.0 / (1.0 - lowerLimit) * (progress - lowerLimit);
        }
        // The left bar shrinks from multiple big diameters to one while the right bar grows the
        // other way; with diameter 20, multiple 2 and progress 0.25 this gives left 35 and right
        // 25.
        points[left].length = (int) ((1.0 + (multiple - 1.0) * (1.0 - progress)) * bigPointDiameter);
        points[left].thickness = (int) bigPointDiameter;
        points[right].length = (int) ((1.0 + (multiple - 1.0) * (progress)) * bigPointDiameter);
        points[right].thickness = (int) bigPointDiameter;
        interpolateColors(left, right, progress);
    }

    private boolean isValidIndex(int index)
    {
        return ((index < points.length) && (index >= 0));
    }

    /**
     * Animate small points.
     */
    private void updateScrollPoints(int smallRightMostIndex, int mediumRightIndex, int smallLeftMostIndex,
            int mediumLeftIndex, double progress)
    {
        // Each size scales by progress / 0.3, so it reaches its end value at 0.3, and both callers
        // pass no more than that. The third index grows from nothing to a small dot with its gap,
        // the fourth from small to big, the second goes from big to small, and the first shrinks
        // to nothing. With small 12, big 20 and progress 0.15 this gives 6, 16, 16 and 6.
        if (isValidIndex(smallLeftMostIndex))
        {
            int thicknessAndLength = (int) ((int) smallPointDiameter * (progress * (1.0 / 0.3)));
            points[smallLeftMostIndex].thickness = thicknessAndLength;
            points[smallLeftMostIndex].length = thicknessAndLength;
            int totalEmptySpace = (int) (padding * (progress * (1.0 / 0.3)));
            points[smallLeftMostIndex].leadingSpace = totalEmptySpace / 2;
            points[smallLeftMostIndex].trailingSpace = totalEmptySpace - points[smallLeftMostIndex].leadingSpace;
        }
        if (isValidIndex(mediumLeftIndex))
        {
            int thicknessAndLength = (int) ((int) (bigPointDiameter - smallPointDiameter) * (progress * (1.0 / 0.3)));
            points[mediumLeftIndex].thickness = (int) smallPointDiameter + thicknessAndLength;
            points[mediumLeftIndex].length = (int) smallPointDiameter + thicknessAndLength;
        }
        if (isValidIndex(mediumRightIndex))
        {
            int thickenessAndLength = (int) ((int) (bigPointDiameter - smallPointDiameter) * (progress * (1.0 / 0.3)));
            points[mediumRightIndex].thickness = (int) bigPointDiameter - thickenessAndLength;
            points[mediumRightIndex].length = (int) bigPointDiameter - thickenessAndLength;
        }
        if (isValidIndex(smallRightMostIndex))
        {
            int thickenessAndLength = (int) (progress * (1.0 / 0.3) * smallPointDiameter);
            points[smallRightMostIndex].thickness = (int) smallPointDiameter - thickenessAndLength;
            points[smallRightMostIndex].length = (int) smallPointDiameter - thickenessAndLength;
            int totalEmptyWidth = (int) (padding * (1.0 - progress * (1.0 / 0.3)));
            points[smallRightMostIndex].leadingSpace = totalEmptyWidth / 2;
            points[smallRightMostIndex].trailingSpace = totalEmptyWidth - points[smallRightMostIndex].leadingSpace;
        }
    }

    private void interpolateColors(int left, int right, double progress)
    {
        // Each channel moves in a straight line: the left point goes from focused toward unfocused
        // and the right point the reverse. E.g. green 191 and 78 at progress 0.5 give 134 for both
        // after truncation.
        double unchanged = Math.abs(focusedAlpha - unfocusedAlpha);
        int alpha = (int) ((focusedAlpha > unfocusedAlpha) ? (focusedAlpha - unchanged * progress) : (focusedAlpha + unchanged
                * progress));
        unchanged = Math.abs(focusedBlue - unfocusedBlue);
        int blue = (int) ((focusedBlue > unfocusedBlue) ? (focusedBlue - unchanged * progress) : (focusedBlue + unchanged
                * progress));
        unchanged = Math.abs(focusedGreen - unfocusedGreen);
        int green = (int) ((focusedGreen > unfocusedGreen) ? (focusedGreen - unchanged * progress)
                : (focusedGreen + unchanged * progress));
        unchanged = Math.abs(focusedRed - unfocusedRed);
        int red = (int) ((focusedRed > unfocusedRed) ? (focusedRed - unchanged * progress) : (focusedRed + unchanged
                * progress));
        // For progress in 0..1 every channel stays in 0..255, so adding the shifted values packs
        // them like a bitwise OR.
        points[left].color = (red << 16) + (alpha << 24) + (green << 8) + (blue);

        unchanged = Math.abs(focusedAlpha - unfocusedAlpha);
        alpha = (int) ((focusedAlpha > unfocusedAlpha) ? (unfocusedAlpha + unchanged * progress) : (unfocusedAlpha - unchanged
                * progress));
        unchanged = Math.abs(focusedRed - unfocusedRed);
        red = (int) ((focusedRed > unfocusedRed) ? (unfocusedRed + unchanged * progress) : (unfocusedRed - unchanged
                * progress));
        unchanged = Math.abs(focusedGreen - unfocusedGreen);
        green = (int) ((focusedGreen > unfocusedGreen) ? (unfocusedGreen + unchanged * progress)
                : (unfocusedGreen - unchanged * progress));
        unchanged = Math.abs(focusedBlue - unfocusedBlue);
        blue = (int) ((focusedBlue > unfocusedBlue) ? (unfocusedBlue + unchanged * progress)
                : (unfocusedBlue - unchanged * progress));
        points[right].color = (alpha << 24) + (red << 16) + (green << 8) + (blue);
    }

    public static int dpToPx(Context context, double dpValue)
    {
        final float scaleDensity = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel, e.g. 10
        // dp at density 2.75 gives 28.
        return (int) ((dpValue * scaleDensity) + 0.5);
    }
}
