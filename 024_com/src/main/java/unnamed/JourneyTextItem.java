/*
 * Renders a two-slot text sticker and keeps its geometry. Slot 0 is split into vertical columns of
 * up to five characters, at most four, drawn glyph by glyph over a nine-patch bubble. Slot 1 is
 * cut to 20 characters and laid out beneath it in a StaticLayout over a second nine-patch. setText
 * recomputes every rectangle that draw, getWidth, getHeight and both hit tests read, so it must
 * run before those are used; the constructor calls it for each supplied string. Hit tests return 0
 * for the bubble, 1 for the slot-1 text area and -1 for neither.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.QLog;

import dov.com.qq.im.capture.text.DynamicTextItem;

import java.util.ArrayList;
import java.util.List;

public class JourneyTextItem extends DynamicTextItem {
    /**
     * These sizes are in dp until the constructor turns them into pixels with dpToPx; textColor is
     * not converted.
     */
    private int textSize = 16;
    private int subTextSize = 8;
    private int textColor = Color.WHITE;
    private String text;
    private NinePatch bubbleFrame;
    private NinePatch bubbleFrameAlt;
    private int topMargin = 12;
    private int charSpacing = 10;
    private int columnSpacing = 15;
    private int horizontalPadding = 25;
    private int verticalPadding = 20;
    private int leftMargin = 5;
    private int gap = 3;

    private android.text.TextPaint titlePaint;
    private android.text.TextPaint hintPaint;
    private android.text.TextPaint subPaint;


    private android.text.StaticLayout layout;
    private RectF bubbleRect = new RectF();
    private RectF footerRect = new RectF();
    private RectF innerRect = new RectF();
    private RectF textRect = new RectF();
    private RectF outerRect = new RectF();
    private int offsetY = -5;

    private android.content.res.Resources resources;
    private InputFilter inputFilter;
    private int measuredWidth;
    /**
     * Columns of slot 0 in reading order, each holding at most 5 characters.
     */
    private List<String> lines = new ArrayList<>();
    /**
     * Width limit for the slot-1 layout; setText declares a local maxWidth that shadows this field
     * and means column height there.
     */
    private int maxWidth;

    public JourneyTextItem(int type, List<String> bitmaps, Bitmap bubbleFrame, Bitmap bubbleFrameAlt) {
        super(type, bitmaps);
        this.text = AppStrings.get(2131706262);
        this.resources = BaseApplicationImpl.getContext().getResources();
        this.columnSpacing = DisplayUtils.dpToPx((float) columnSpacing, resources);
        this.textSize = DisplayUtils.dpToPx((float) textSize, resources);
        this.subTextSize = DisplayUtils.dpToPx((float) subTextSize, resources);
        this.topMargin = DisplayUtils.dpToPx((float) topMargin, resources);
        this.charSpacing = DisplayUtils.dpToPx((float) charSpacing, resources);
        this.horizontalPadding = DisplayUtils.dpToPx((float) horizontalPadding, resources);
        this.verticalPadding = DisplayUtils.dpToPx((float) verticalPadding, resources);
        this.leftMargin = DisplayUtils.dpToPx((float) leftMargin, resources);
        this.gap = DisplayUtils.dpToPx((float) gap, resources);
        this.offsetY = DisplayUtils.dpToPx((float) offsetY, resources);
        // Each nine-patch uses its bitmap's own chunk; draw stretches bubbleFrame over bubbleRect
        // and bubbleFrameAlt over footerRect.
        this.bubbleFrame = new NinePatch(bubbleFrame, bubbleFrame.getNinePatchChunk(), null);
        this.bubbleFrameAlt = new NinePatch(bubbleFrameAlt, bubbleFrameAlt.getNinePatchChunk(), null);
        // Paints are built after the dp conversion because they read textSize and subTextSize.
        initPaints();
        // measuredWidth is the step draw uses per glyph and per column; maxWidth is ten widths of
        // a fixed resource string in subPaint.
        this.measuredWidth = (int) titlePaint.measureText(AppStrings.get(2131706263));
        this.maxWidth = (int) (10 * subPaint.measureText(AppStrings.get(2131706261)));
        // A null list sets no text and leaves all rectangles empty.
        int count = bitmaps == null ? 0 : bitmaps.size();
        for (int i = 0; i < count; i++) {
            setText(i, bitmaps.get(i));
            QLog.i("JourneyTextItem", 2, "JourneyTextItem index: " + i + " text: " + bitmaps.get(i));
        }
    }

    private void initPaints() {
        titlePaint = new android.text.TextPaint();
        titlePaint.setTypeface(Typeface.DEFAULT);
        // Centre alignment makes each glyph centre on the x that draw passes.
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        titlePaint.setTextSize(textSize);
        titlePaint.setColor(textColor);
        hintPaint = new android.text.TextPaint();
        hintPaint.setTypeface(Typeface.DEFAULT);
        hintPaint.setAntiAlias(true);
        hintPaint.setTextSize(textSize * 0.8F);
        hintPaint.setColor(textColor);
        subPaint = new android.text.TextPaint();
        subPaint.setAntiAlias(true);
        subPaint.setColor(textColor);
        subPaint.setTextSize(subTextSize);
    }


    @Override
    public void draw(Canvas canvas) {
        if (isSelected(0)) {
            canvas.drawRoundRect(innerRect, 6, 6, getSelectionPaint());
        }
        if (isSelected(1)) {
            canvas.drawRoundRect(outerRect, 6, 6, getSelectionPaint());
        }
        bubbleFrame.draw(canvas, bubbleRect);
        bubbleFrameAlt.draw(canvas, footerRect);
        // Columns are drawn from the last entry of lines to the first, moving right, so the first
        // column ends up rightmost; within a column y grows by measuredWidth plus charSpacing per
        // glyph.
        int start = (int) (bubbleRect.left + horizontalPadding * 1.3);
        int top = (int) (verticalPadding + measuredWidth * 0.8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            String line = lines.get(i);
            int length = line.length();
            for (int j = 0; j < length; j++) {
                String str = line.substring(j, j + 1);
                canvas.drawText(str, start, top, titlePaint);
                top += measuredWidth + charSpacing;
            }
            start += measuredWidth + columnSpacing;
            top = (int) (verticalPadding + measuredWidth * 0.8);
        }
        // Moves the origin to textRect so the layout, which draws at its own origin, lands in the
        // text area.
        canvas.translate(textRect.left, textRect.top);
        if (layout != null) {
            layout.draw(canvas);
        }
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public int getTextCount() {
        return 2;
    }

    @Override
    public void setText(int i, String text) {
        // Only indices 0 and 1 are accepted; others are ignored without storing anything.
        if (i < 0 || i >= getTextCount()) {
            return;
        }
        super.setText(i, text);
        // The local text is reread through JourneyTextConverter after storing, so the rest of the
        // method works on the converted form, not the argument.
        text = getText(i, new JourneyTextConverter(this));
        if (QLog.isColorLevel()) {
            QLog.i("JourneyTextItem", 2, "setText index: " + i + " text: " + text);
        }
        if (i == 0) {
            text = StringUtils.normalize(text);
            lines.clear();
        } else {
            this.text = text;
            if (this.text.length() >= 20) {
                this.text = this.text.substring(0, 20);
            }
        }
        // Starting from the current rectangles keeps the slot not being set at its earlier size,
        // so setting slot 1 leaves the bubble as slot 0 sized it.
        float bubbleWidth = bubbleRect.width();
        float bubbleHeight = bubbleRect.height();
        float footerWidth = footerRect.width();
        footerRect.height();
        float textWidth = textRect.width();
        float textHeight = textRect.height();
        if (i == 0) {
            // Vertical layout: each column holds up to 5 characters, at most 4 columns.
            String[] split = text.split("\n");
            int maxWidth = 0;
            for (String str : split) {
                // A 12-character line takes the third branch and yields columns of 5, 5 and 2; any
                // line over 5 characters pins the column height to 5, and characters past 20 in
                // one line are dropped.
                if (str.length() >= 20) {
                    maxWidth = 5;
                    lines.add(str.substring(0, 5));
                    lines.add(str.substring(5, 10));
                    lines.add(str.substring(10, 15));
                    lines.add(str.substring(15, 20));
                } else if (str.length() > 15) {
                    maxWidth = 5;
                    lines.add(str.substring(0, 5));
                    lines.add(str.substring(5, 10));
                    lines.add(str.substring(10, 15));
                    lines.add(str.substring(15, str.length()));
                } else if (str.length() > 10) {
                    maxWidth = 5;
                    lines.add(str.substring(0, 5));
                    lines.add(str.substring(5, 10));
                    lines.add(str.substring(10, str.length()));
                } else if (str.length() > 5) {
                    maxWidth = 5;
                    lines.add(str.substring(0, 5));
                    lines.add(str.substring(5, str.length()));
                } else {
                    lines.add(str.substring(0, str.length()));
                    maxWidth = Math.max(maxWidth, str.length());
                }
                // For example, "abc" followed by an 18-character line gives 1+4=5 columns, trimmed
                // to the first 4.
                if (lines.size() > 4) {
                    lines = lines.subList(0, 4);
                    break;
                }
            }
            int size = lines.size();
            // Each glyph cell counts as textSize: 3 columns 5 characters tall give width
            // 2*horizontalPadding+2*columnSpacing+3*textSize and height
            // 2*verticalPadding+4*charSpacing+5*textSize.
            bubbleWidth = 2 * horizontalPadding + (size - 1) * columnSpacing + size * textSize;
            bubbleHeight = 2 * verticalPadding + (maxWidth - 1) * charSpacing + maxWidth * textSize;
        } else {
            // Laid out with subPaint within the field maxWidth and 1.5 line spacing; the footer is
            // the first line's width plus leftMargin.
            layout = StaticLayoutFactory.create(this.text, 0, this.text.length(), subPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0, false, null, 0, 2);
            textWidth = layout.getLineWidth(0);
            textHeight = layout.getHeight();
            footerWidth = textWidth + leftMargin;
        }
        // The text block starts topMargin plus gap below the bubble's bottom.
        int height = topMargin;
        // The wider of bubble and footer sets the total width and the narrower is centred: a
        // 200-wide bubble over a 300-wide footer is shifted right by 50.
        if (bubbleWidth > footerWidth) {
            bubbleRect.set(0, 0, bubbleWidth, bubbleHeight);
            textRect.set((bubbleWidth - textWidth) * 0.5f, height + bubbleHeight + gap, textWidth + (bubbleWidth - textWidth) * 0.5f, bubbleHeight + height + textHeight + gap);
        } else {
            float offset = (footerWidth - bubbleWidth) * 0.5f;
            bubbleRect.set(offset, 0, offset + bubbleWidth, bubbleHeight);
            textRect.set((footerWidth - textWidth) * 0.5f, height + bubbleHeight + gap, textWidth + (footerWidth - textWidth) * 0.5f, bubbleHeight + height + textHeight + gap);
        }
        // innerRect, the bubble shrunk by parts of the padding, is slot 0's selection highlight;
        // outerRect, the text area grown slightly, is slot 1's highlight and hit area.
        innerRect.set(bubbleRect.left + horizontalPadding * 0.8f, bubbleRect.top + verticalPadding * 0.7f, bubbleRect.right - horizontalPadding * 0.8f, bubbleRect.bottom - verticalPadding * 0.7f);
        outerRect.set(textRect.left - horizontalPadding * 0.3f, textRect.top - verticalPadding * 0.2f, textRect.right + horizontalPadding * 0.3f, textRect.bottom + verticalPadding * 0.2f);

        // The footer hangs from outerRect's bottom shifted by offsetY, converted from -5 dp, and
        // is as tall as the text.
        footerRect.set(outerRect.left, outerRect.bottom + offsetY, footerWidth + outerRect.left, textHeight + outerRect.bottom + offsetY);
    }


    @Override
    public float getWidth() {
        // The width is truncated to whole pixels before being returned as a float.
        return (int) Math.max(bubbleRect.width(), footerRect.width());
    }

    @Override
    public float getHeight() {
        return footerRect.bottom - bubbleRect.top;
    }

    @Override
    public int getHitIndex(float textItemWidth, float textItemHeight, float x, float y) {
        // Rectangles are scaled to the item's displayed width, and the offset puts the origin at
        // the item's centre; the bubble is tested first, so an overlap counts as 0.
        float scale = textItemWidth / getWidth();
        RectF mBubbleRect = new RectF(bubbleRect.left * scale, bubbleRect.top * scale, bubbleRect.right * scale, bubbleRect.bottom * scale);
        RectF mOutRect = new RectF(outerRect.left * scale, outerRect.top * scale, outerRect.right * scale, outerRect.bottom * scale);
        PointF pointF = new PointF(-textItemWidth / 2f, -textItemHeight / 2f);
        return hitTest(x, y, mBubbleRect, pointF) ? 0 : hitTest(x, y, mOutRect, pointF) ? 1 : -1;
    }

    @Override
    public int getTouchIndex(MotionEvent event, float textItemWidth, float textItemHeight, @Nullable Touchable touchable, HitTester tester) {
        float x = event.getX();
        float y = event.getY();
        if (touchable != null) {
            return tester.hitTest(touchable, x, y);
        } else {
            // Without a touchable, the unscaled content is centred in the item box and tested in
            // that frame.
            PointF pointF = new PointF((textItemWidth - getWidth()) / 2f, (textItemHeight - getHeight()) / 2);
            return hitTest(x, y, bubbleRect, pointF) ? 0 : hitTest(x, y, outerRect, pointF) ? 1 : -1;
        }
    }

    private boolean hitTest(float x, float y, RectF rect, PointF offset) {
        if (rect == null || offset == null) {
            return false;
        }
        RectF newRect = new RectF(rect.left + offset.x, rect.top + offset.y, rect.right + offset.x, rect.bottom + offset.y);
        // Strict comparisons make a point exactly on an edge a miss.
        return x > newRect.left && x < newRect.right && y > newRect.top && y < newRect.bottom;
    }

    @Override
    public boolean isEmpty() {
        // Slot 0 is read through JourneyTextNormalizer and slot 1 raw; the item is empty when both
        // are empty or the parent reports empty.
        String firstLine = getText(0, new JourneyTextNormalizer(this));
        String secondLine = getText(1);
        return (TextUtils.isEmpty(firstLine) && TextUtils.isEmpty(secondLine)) || super.isEmpty();
    }

    @Override
    public InputFilter getInputFilter() {
        // Created once and reused; JourneyInputFilter reassigns its cap on each filter call.
        if (inputFilter == null) {
            inputFilter = new JourneyInputFilter(this, 20);
        }
        return inputFilter;
    }
}
