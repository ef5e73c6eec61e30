/*
 * Draws one text as a slanted, centred StaticLayout with red and blue offset shadows under white
 * glyphs, framed by two decoration bitmaps and a white rule along the bottom. setText builds the
 * layout at a fixed wrap width, then derives the total size and, for multi-line text, where the
 * lower bitmap goes. onDraw chooses the single-line or multi-line drawing path by the layout's
 * line count. The sizes returned by getWidth and getHeight come from the last setText, so setText
 * must run before drawing.
 */
package dov.com.qq.im.capture.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.qphone.base.util.QLog;

import dov.com.tencent.biz.qqstory.takevideo.doodle.layer.TextLayer;

import java.lang.reflect.Method;
import java.util.List;

public class FringesTextItems
        extends DynamicTextItem {
    private static final String tag = FringesTextItems.class.getSimpleName();
    /**
     * Density-scaled gaps in pixels, set once in the static block; shadowOffset is how far each
     * coloured shadow is shifted.
     */
    public static final float shadowOffset;
    public static final float leftMargin;
    public static final float lineGap;
    public static final float topGap;
    public static final float contentGap;
    public static final float bottomGap;
    public static final float dividerGap;
    public static final float sideInset;
    private Bitmap rightBitmap;
    private Bitmap bottomBitmap;
    private Paint linePaint;

    static {
        float density = BaseApplicationImpl.getContext()
                .getResources()
                .getDisplayMetrics().density;
        shadowOffset = 2.0F * density;
        leftMargin = 13.0F * density;
        lineGap = 1.0F * density;
        topGap = 5.0F * density;
        contentGap = 15.0F * density;
        dividerGap = 5.0F * density;
        bottomGap = 5.0F * density;
        sideInset = 6.0F * density;
    }

    private StaticLayout textLayout;
    private TextPaint textPaint = new TextPaint();
    private RectF bubbleRect = new RectF();

    /**
     * Adds ANTI_ALIAS_FLAG (1) and FILTER_BITMAP_FLAG (2) to every draw on the canvas this filter
     * is set on.
     */
    DrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
    private float totalWidth;
    private float totalHeight;
    /**
     * textBoxWidth is the widest line plus shadows and side margins. The last-line offsets
     * position bottomBitmap and are set only for multi-line text.
     */
    float textBoxWidth;
    float maxLineWidth;
    float lastLineOffsetX;
    float lastLineOffsetY;

    public FringesTextItems(int fontId, List<String> textList, Typeface
            typeface, Bitmap rightBitmap, Bitmap bottomBitmap) {
        super(fontId, textList);

        this.textPaint.setAntiAlias(true);
        this.textPaint.setTypeface(typeface);
        this.textPaint.setTextSize(AIOUtils.dp2px(20.0F, BaseApplicationImpl.getContext().getResources()));
        this.textPaint.setTextSkewX(-0.25F);
        this.textPaint.setColor(-6741743);

        boolean letterSpacingSet;
        // Letter spacing is set by reflection. The outcome is logged, and on failure the paint
        // keeps its default spacing.
        try {
            Method letterSpacing = Paint.class.getDeclaredMethod("setLetterSpacing", new Class[]{Float.TYPE});
            letterSpacing.invoke(this.textPaint, new Object[]{Float.valueOf(0.4F)});
            letterSpacingSet = true;
        } catch (Exception e) {
            e.printStackTrace();
            letterSpacingSet = false;
        }
        QLog.i(TextLayer.TAG, 1, "setLetterSpacing" + letterSpacingSet);

        linePaint = new Paint();
        linePaint.setColor(-1);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2.0F);
        linePaint.setStyle(Paint.Style.STROKE);

        // The bitmaps must be assigned before setText, which reads their sizes.
        this.rightBitmap = rightBitmap;
        this.bottomBitmap = bottomBitmap;
        if (!textList.isEmpty()) {
            setText(0, textList.get(0));
        }
    }


    @Override
    public void setText(int index, String text) {
        super.setText(index, text);

        String textToRender = super.getText(index);
        if (TextUtils.isEmpty(textToRender)) {
            // Empty text becomes two full-width spaces, so the layout still has one line of real
            // height.
            textToRender = "\u3000\u3000";
        }

        // The wrap width is the measured width of a fixed sample string in this paint, cut to
        // whole pixels; longer text wraps onto more lines.
        float contentWidth = textPaint.measureText("最多最多七个字");
        contentWidth = (int) contentWidth;
        this.textLayout = new StaticLayout(textToRender, textPaint, (int) contentWidth,
                Layout.Alignment.ALIGN_CENTER, 1.2F, 0.0F, false);

        int lineCount = this.textLayout.getLineCount();
        this.maxLineWidth = 0.0F;
        for (int i = 0; i < lineCount; i++) {
            maxLineWidth = Math.max(this.textLayout.getLineWidth(i), this.maxLineWidth);
        }

        // For example, at density 3 (shadow 6, margin 39), a 300px line gives 300 + 12 + 78 = 390.
        textBoxWidth = (maxLineWidth + 2 * shadowOffset + leftMargin * 2);
        float splitPointWidth = 0.0F;
        // Single line: the text box alone sets the width. The height stacks rightBitmap,
        // contentGap, topGap, the shadowed text and lineGap.
        if (lineCount == 1) {
            splitPointWidth = textBoxWidth;
            totalWidth = splitPointWidth;
            totalHeight = (textLayout.getHeight() + 2 * shadowOffset + lineGap + topGap + contentGap + rightBitmap.getHeight());
        } else {
            // Multi-line: the bottom bitmap area spans half the second-to-last line plus sideInset
            // and the bitmap width, on each side. The wider of this area and the text box sets
            // totalWidth, and the narrower one is centred.
            splitPointWidth = (sideInset + 0.5F * textLayout.getLineWidth(lineCount - 2) + bottomBitmap.getWidth()) * 2.0F;
            totalWidth = Math.max(textBoxWidth, splitPointWidth);
            totalHeight = (textLayout.getHeight() + 2 * shadowOffset + lineGap + topGap + dividerGap + rightBitmap.getHeight());

            lastLineOffsetX = (splitPointWidth > textBoxWidth ? 0.0F : 0.5F * (textBoxWidth - splitPointWidth));
            // Puts the bitmap's lower edge a descent above the second-to-last line's bottom, in
            // coordinates where the text starts at rightBitmap height plus dividerGap.
            lastLineOffsetY = (textLayout.getLineBottom(lineCount - 2) - textPaint.descent() - bottomBitmap.getHeight() + rightBitmap.getHeight() + dividerGap);
        }
    }

    @Override
    public float getWidth() {
        return totalWidth;
    }

    @Override
    public float getHeight() {
        return totalHeight;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The filter stays set on the caller's canvas after this call.
        canvas.setDrawFilter(this.drawFilter);
        if (this.textLayout.getLineCount() == 1) {
            drawSingleLine(canvas);
        } else {
            drawMultiLine(canvas);
        }
    }

    private void drawSingleLine(Canvas canvas) {
        canvas.save();
        // rightBitmap sits at the top-right corner.
        float x = this.totalWidth - this.rightBitmap.getWidth();
        float y = 0.0F;
        canvas.translate(x, y);
        canvas.drawBitmap(this.rightBitmap, 0.0F, 0.0F, null);
        canvas.restore();

        canvas.save();
        x = 0.0F;
        // bottomBitmap sits flush left, with its lower edge bottomGap above the top of the text.
        y = this.rightBitmap.getHeight() + contentGap - (this.bottomBitmap.getHeight() + bottomGap);
        canvas.translate(x, y);
        canvas.drawBitmap(this.bottomBitmap, 0.0F, 0.0F, null);
        canvas.restore();

        canvas.save();
        // The layout centres each line within its full wrap width. Shifting left by half the slack
        // puts the widest line's left edge at leftMargin.
        x = leftMargin - 0.5F * (this.textLayout.getWidth() - this.maxLineWidth);
        y = contentGap + this.rightBitmap.getHeight();
        canvas.translate(x, y);

        canvas.save();
        // Draws the red shadow up-left, then the blue shadow down-right, then the white text on
        // top. The colour is set each time because the paint is shared.
        canvas.translate(-shadowOffset, -shadowOffset);
        this.textPaint.setColor(Color.RED);
        this.textLayout.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(shadowOffset, shadowOffset);
        this.textPaint.setColor(Color.BLUE);
        this.textLayout.draw(canvas);
        canvas.restore();

        this.textPaint.setColor(-1);
        this.textLayout.draw(canvas);

        boolean bubbleVisible = super.isTextSelected(0);
        if (bubbleVisible) {
            float textHeight = this.textLayout.getHeight();
            float textCenter = this.textLayout.getWidth() / 2.0F;
            // The bubble frames the widest line horizontally, and the text plus one shadow offset
            // vertically, in layout coordinates.
            this.bubbleRect.left = (textCenter - this.maxLineWidth / 2.0F);
            this.bubbleRect.top = (0.0F - shadowOffset);
            this.bubbleRect.right = (textCenter + this.maxLineWidth / 2.0F);
            this.bubbleRect.bottom = (textHeight + shadowOffset);
            canvas.drawRoundRect(this.bubbleRect, 6.0F, 6.0F, getSelectionPaint());
        }
        canvas.restore();

        canvas.save();
        x = 0.0F;
        // The white rule sits lineGap above totalHeight and spans the full width.
        y = this.totalHeight - lineGap;
        canvas.translate(x, y);
        canvas.drawLine(0.0F, 0.0F, this.totalWidth, 0.0F, this.linePaint);
        canvas.restore();
    }


    @Override
    public boolean isDynamic() {
        return true;
    }


    @Override
    public int getTextCount() {
        return 1;
    }


    @Override
    public int getMode() {
        return 0;
    }

    private void drawMultiLine(Canvas canvas) {
        canvas.save();
        float x = this.totalWidth - this.rightBitmap.getWidth();
        float y = 0.0F;
        canvas.translate(x, y);
        canvas.drawBitmap(this.rightBitmap, 0.0F, 0.0F, null);
        canvas.restore();

        canvas.save();
        x = this.lastLineOffsetX;
        y = this.lastLineOffsetY;
        canvas.translate(x, y);
        canvas.drawBitmap(this.bottomBitmap, 0.0F, 0.0F, null);
        canvas.restore();

        canvas.save();
        // A positive lastLineOffsetX means the text box is the wider part, so it starts at
        // leftMargin; otherwise the box is centred in totalWidth.
        if (this.lastLineOffsetX > 0.0F) {
            x = leftMargin;
        } else {
            x = leftMargin + 0.5F * (this.totalWidth - this.textBoxWidth);
        }
        x -= 0.5F * (this.textLayout.getWidth() - this.maxLineWidth);
        // The text starts dividerGap below rightBitmap, the same frame in which lastLineOffsetY
        // was computed.
        y = dividerGap + this.rightBitmap.getHeight();
        canvas.translate(x, y);

        canvas.save();
        canvas.translate(-shadowOffset, -shadowOffset);
        this.textPaint.setColor(Color.RED);
        this.textLayout.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(shadowOffset, shadowOffset);
        this.textPaint.setColor(Color.BLUE);
        this.textLayout.draw(canvas);
        canvas.restore();

        this.textPaint.setColor(-1);
        this.textLayout.draw(canvas);

        boolean bubbleVisible = super.isTextSelected(0);
        if (bubbleVisible) {
            float textHeight = this.textLayout.getHeight();
            float textCenter = this.textLayout.getWidth() / 2.0F;
            this.bubbleRect.left = (textCenter - this.maxLineWidth / 2.0F);
            this.bubbleRect.top = (0.0F - shadowOffset);
            this.bubbleRect.right = (textCenter + this.maxLineWidth / 2.0F);
            this.bubbleRect.bottom = (textHeight + shadowOffset);
            canvas.drawRoundRect(this.bubbleRect, 6.0F, 6.0F, getSelectionPaint());
        }
        canvas.restore();

        canvas.save();
        x = 0.0F;
        y = this.totalHeight - lineGap;
        canvas.translate(x, y);
        canvas.drawLine(0.0F, 0.0F, this.totalWidth, 0.0F, this.linePaint);
        canvas.restore();
    }
}
