/*
 * Draws a bitmap icon and one line of text centred in the view, either with the icon stacked above
 * the text or with the two side by side. The two-argument constructor reads the icon, text,
 * colour, size, gap and layout mode from XML attributes. It also builds the single Paint that
 * onDraw and the measuring helpers both use. onMeasure asks for room for the text plus icon, or
 * the background's intrinsic size if larger, then fits that to the parent's MeasureSpec. The
 * setters swap the icon or text and only invalidate, so the view redraws without being measured
 * again.
 */
package com.tencent.av.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.util.SkinUtils;

public class ImageTextButton extends View {
    Paint paint = null;
    Bitmap icon = null;
    String text = null;
    int textColor = 16777215;
    float textSize = 0.0F;
    float iconTextGap = 0.0F;
    String layoutMode = null;
    boolean iconAboveText = true;

    /**
     * Sets no icon or text, so setIcon and setText must both be called before this view is
     * measured or drawn, because every measuring and drawing path reads them.
     */
    public ImageTextButton(Context context) {
        super(context, (AttributeSet)null, 16842824);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs, 16842824);
        this.setClickable(true);
        this.setFocusable(true);
        // Styleable indexes 0 to 5 are read below. Text size defaults to 24 px and the gap to 0
        // when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        Drawable iconDr = a.getDrawable(0);
        this.icon = SkinUtils.getDrawableBitmap(iconDr);
        this.text = a.getString(5);
        this.textColor = a.getColor(2, -1);
        this.textSize = a.getDimension(1, 24.0F);
        this.iconTextGap = a.getDimension(4, 0.0F);
        this.layoutMode = a.getString(3);
        // Only "0" switches to side by side. "1", a missing attribute or any other string keeps
        // the default stacked layout.
        if (this.layoutMode != null && this.layoutMode.equals("1")) {
            this.iconAboveText = true;
        } else if (this.layoutMode != null && this.layoutMode.equals("0")) {
            this.iconAboveText = false;
        }

        a.recycle();
        // Text colour and size go on the Paint because drawText, measureText and getFontMetrics
        // all take them from it.
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.textColor);
        this.paint.setTextSize(this.textSize);
    }

    protected void onDraw(Canvas canvas) {
        float textY;
        int iconX;
        int iconY;
        float textX;
        int baselineOffset;
        if (this.iconAboveText) {
            // In the stacked layout textY first holds the font height, and baselineOffset is half
            // of it rounded up. For example, a height of 27.3 gives ceil 28, then 14.
            Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
            textY = fontMetrics.descent - fontMetrics.ascent;
            baselineOffset = (int)(Math.ceil((double)textY) / (double)2.0F);
            // Shift binds more loosely than minus, so the difference is halved. A width of 120
            // with a 40 px icon gives 80 >> 1 = 40.
            iconX = this.getWidth() - this.icon.getWidth() >> 1;
            // Centres the icon, the gap and half the text height vertically. For example, with a
            // height of 100, an icon height of 40, an offset of 14 and a gap of 6, this gives 40
            // >> 1 = 20. The text baseline then sits at 20 + 40 + 6 + 14 = 80.
            iconY = (int)((float)this.getHeight() - (float)this.icon.getHeight() - (float)baselineOffset - this.iconTextGap) >> 1;
            textX = (((float)this.getWidth() - this.paint.measureText(this.text)) / 2.0F);
            // The baseline goes below the icon's bottom edge, past the gap plus half the text
            // height.
            textY = (float)iconY + (float)this.icon.getHeight();
            textY += this.iconTextGap + (float)baselineOffset;
        } else {
            // In the side-by-side layout the icon, gap and text are centred as one block. For
            // example, width 200, icon 40, gap 10 and text 100 give (200 - 150) >> 1 = 25, so the
            // text starts at 25 + 40 + 10 = 75.
            float gap = this.iconTextGap;
            float textWidth = this.paint.measureText(this.text);
            iconX = (int)((float)this.getWidth() - (float)this.icon.getWidth() - textWidth - gap) >> 1;
            iconY = this.getHeight() - this.icon.getHeight() >> 1;
            Paint.FontMetrics metrics = this.paint.getFontMetrics();
            // Centres the font's top-to-bottom box in the measured height and puts the baseline at
            // bottom above the box's lower edge. For example, height 100, top -30 and bottom 8
            // give a box of 38, so the baseline is 100 - 31 - 8 = 61.
            textY = metrics.bottom - metrics.top;
            textX = (float)iconX + (float)this.icon.getWidth();
            textX += this.iconTextGap;
            textY = (float)this.getMeasuredHeight() - ((float)this.getMeasuredHeight() - textY) / 2.0F - metrics.bottom;
        }

        canvas.drawBitmap(this.icon, (float)iconX, (float)iconY, (Paint)null);
        canvas.drawText(this.text, textX, textY, this.paint);
        super.onDraw(canvas);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(this.measureWidth(widthMeasureSpec), this.measureHeight(heightMeasureSpec));
    }

    /**
     * Uses the side-by-side sum in both layouts. A background drawable must be set, because its
     * intrinsic width is read.
     */
    private int measureWidth(int measureSpec) {
        int specSize = Math.max((int)(this.paint.measureText(this.text) + (float)this.icon.getWidth() + this.iconTextGap), this.getBackground().getIntrinsicWidth());
        return this.resolveDimension(measureSpec, specSize);
    }

    /**
     * Takes the larger of icon height and font height, not their sum, even in the stacked layout,
     * then the background's intrinsic height if that is larger.
     */
    private int measureHeight(int measureSpec) {
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        int specSize = Math.max((int)Math.max((float)this.icon.getHeight(), fontHeight), this.getBackground().getIntrinsicHeight());
        return this.resolveDimension(measureSpec, specSize);
    }

    /**
     * The mode values are MeasureSpec.EXACTLY and AT_MOST. EXACTLY takes the parent's size,
     * AT_MOST caps the wanted size (180 against a limit of 150 gives 150), and UNSPECIFIED keeps
     * the wanted size.
     */
    private int resolveDimension(int measureSpec, int specSize) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);

        switch(specMode) {
            case 1073741824:
                specSize = measureSize;
                break;
            case -2147483648:
                specSize = Math.min(specSize, measureSize);
            case 0:
            default:
                return specSize;
        }

        return specSize;
    }

    /**
     * The cast accepts only a BitmapDrawable; any other Drawable throws ClassCastException.
     */
    public void setIcon(Drawable iconDr) {
        this.icon = ((BitmapDrawable)iconDr).getBitmap();
        super.invalidate();
    }

    public void setIcon(Bitmap iconBitmap) {
        this.icon = iconBitmap;
        super.invalidate();
    }

    public void setIcon(int resId) {
        this.icon = BitmapFactory.decodeResource(this.getResources(), resId);
        super.invalidate();
    }

    public void setText(String text) {
        this.text = text;
        super.invalidate();
    }

    public void setText(int resId) {
        // The cast requires getText to return a String for this resource.
        this.text = (String)this.getResources().getText(resId);
        super.invalidate();
    }
}
