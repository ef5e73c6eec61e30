/*
 * Draws text as a slanted layout shown three times, with a red copy shifted up-left, a blue copy
 * shifted down-right and a white copy on top. One bitmap sits at the top-right, a second bitmap
 * sits beside the text, and a white rule runs along the bottom edge. setText builds the
 * StaticLayout and works out the item size, plus the bottom bitmap's offset when there are several
 * lines. draw then picks the single-line or multi-line routine, and both read those cached values.
 * So setText must run before draw, and both bitmaps must be set before setText.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.tencent.qphone.base.util.QLog;

import dov.com.qq.im.capture.text.DynamicTextItem;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 文本 - 动态文本的效果：红蓝错位的倾斜文字，上下两张图片和底部线条
 */
public class DualShadowTextItem extends DynamicTextItem {

    private static final String TAG = DualShadowTextItem.class.getSimpleName();

    public static final float outlineWidth;  // 描边宽度
    public static final float horizontalPadding; // 水平padding
    public static final float lineGap; // 下方线条间距
    public static final float verticalGap;
    public static final float bottomGap;
    public static final float bitmapGap;
    public static final float bottomBitmapGap;
    public static final float bitmapMargin;

    static {
        final Resources res = BaseApplicationImpl.getContext().getResources();
        final float density = res.getDisplayMetrics().density;
        outlineWidth = 2 * density;
        horizontalPadding = 13 * density;
        lineGap = 1 * density;
        verticalGap = 5 * density;
        bottomGap = 15 * density;
        bitmapGap = 5 * density;
        bottomBitmapGap = 5 * density;
        bitmapMargin = 6 * density;
    }

    private TextPaint textPaint;
    private StaticLayout textLayout; // 文字的Layout
    private Paint linePaint;
    private Bitmap topBitmap;
    private Bitmap bottomBitmap;
    /**
     * Set on the canvas in draw so that drawing uses anti-aliasing and bitmap filtering.
     */
    DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private float itemWidth;
    private float itemHeight;
    /**
     * textWidth is the widest laid-out line; contentWidth adds the two outline offsets and the
     * padding on both sides.
     */
    float textWidth, contentWidth;
    /**
     * Only setText's multi-line branch assigns these, and only drawMultiLine reads them.
     */
    float offsetX, offsetY; // 多行文字的时候底部图标的偏移位置
    private RectF boundsRect = new RectF();

    public DualShadowTextItem(int id, List<String> list, Typeface typeface, Bitmap topBitmap, Bitmap bottomBitmap) {
        super(id, list);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(DisplayUtil.dpToPx(20, BaseApplicationImpl.getContext().getResources()));
        // A negative skew slants the glyphs to the right, giving the italic look.
        textPaint.setTextSkewX(-0.25f);
        textPaint.setColor(0xff992111);
        boolean set = false;
        // setLetterSpacing is called by reflection, so a failure to find or call it is only caught
        // and logged; set records whether spacing was applied.
        try {
            Method m = Paint.class.getDeclaredMethod("setLetterSpacing", float.class);
            m.invoke(textPaint, 0.4f);
            set = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        QLog.i(ScreenMargins.TAG, 1, "setLetterSpacing" + set);
        linePaint = new Paint();
        linePaint.setColor(0xffffffff);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2f);
        linePaint.setStyle(Paint.Style.STROKE);
        // Both bitmaps are stored before the first setText because the size computation reads
        // their dimensions.
        this.topBitmap = topBitmap;
        this.bottomBitmap = bottomBitmap;
        if (list.size() > 0) {
            setText(0, list.get(0));
        }
    }

    @Override
    public void setText(int i, String text) {
        super.setText(i, text);
        text = super.getText(i);
        // Empty text becomes two ideographic spaces, so the layout still has a line with a real
        // width and height.
        if (TextUtils.isEmpty(text)) {
            text = "\u3000\u3000";
        }
        // The wrap width is the measured width of a fixed resource string, so lines break at that
        // width; lines are centred within it with 1.2 line spacing.
        int width = (int) textPaint.measureText(StringResUtil.getString(2131705329));
        textLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.2f, 0, false);
        // Centred lines can be narrower than the layout, so the widest line gives the visible text
        // width.
        textWidth = 0;
        int count = textLayout.getLineCount();
        for (int j = 0; j < count; j++) {
            textWidth = Math.max(textLayout.getLineWidth(j), textWidth);
        }
        final float vpw = outlineWidth * 2;
        // Example at density 2: outlineWidth is 4 and padding is 26, so a 200px line gives 200 + 8
        // + 52 = 260px.
        contentWidth = textWidth + vpw + horizontalPadding * 2;
        if (count == 1) {
            itemWidth = contentWidth;
            float top = topBitmap.getHeight();

            // For a single line, the height stacks the top bitmap, bottomGap (the band that holds
            // the bottom bitmap), the text plus its outline shift, verticalGap and the rule.
            itemHeight = textLayout.getHeight() + vpw + lineGap + verticalGap
                    + bottomGap + top;
        } else {
            // For several lines, the width must also fit the bottom bitmap plus bitmapMargin on
            // both sides of the centred second-to-last line. For example, a 300px line, 12px
            // margin and 60px bitmap need (150 + 12 + 60) * 2 = 444px.
            float lastLineSecondWidth = textLayout.getLineWidth(count - 2);
            float expectRightWidth = (lastLineSecondWidth * 0.5f + bitmapMargin + bottomBitmap.getWidth()) * 2;
            itemWidth = Math.max(contentWidth, expectRightWidth);
            itemHeight = textLayout.getHeight() + vpw + lineGap + verticalGap + bitmapGap + topBitmap.getHeight();
            // When contentWidth is wider, the bottom bitmap moves right by half the surplus so it
            // lines up with the centred block; otherwise it starts at the left edge.
            offsetX = expectRightWidth > contentWidth ? 0 : (contentWidth - expectRightWidth) * 0.5f;
            // Puts the bottom bitmap's lower edge at the second-to-last line's bottom minus the
            // font descent. That position is converted to item coordinates by adding topBitmap's
            // height plus bitmapGap, which drawMultiLine uses as the text's top.
            offsetY = textLayout.getLineBottom(count - 2) - textPaint.descent() - bottomBitmap.getHeight() + topBitmap.getHeight() + bitmapGap;
        }
    }


    @Override
    public float getItemWidth() {
        return itemWidth;
    }

    @Override
    public float getItemHeight() {
        return itemHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        // The line count picks the same branch that setText used when computing the size.
        canvas.setDrawFilter(drawFilter);
        if (textLayout.getLineCount() == 1) { // 单行
            drawSingleLine(canvas);
        } else {
            drawMultiLine(canvas);
        }
    }

    private void drawSingleLine(Canvas canvas) {
        canvas.save();
        // The top bitmap is pinned to the top-right corner.
        canvas.translate(itemWidth - topBitmap.getWidth(), 0);
        canvas.drawBitmap(topBitmap, 0, 0, null);
        canvas.restore();
        canvas.save();
        // The bottom bitmap sits at the left edge and ends bottomBitmapGap above the text's top.
        canvas.translate(0, topBitmap.getHeight() + bottomGap - (bottomBitmap.getHeight() + bottomBitmapGap));
        canvas.drawBitmap(bottomBitmap, 0, 0, null);
        canvas.restore();
        // 绘制文字
        canvas.save();
        // Subtracting half the slack between the layout width and textWidth makes the widest
        // centred line start at horizontalPadding; with a layout width of 300 and textWidth of
        // 200, the shift is -50.
        canvas.translate(horizontalPadding - 0.5f * (textLayout.getWidth() - textWidth), topBitmap.getHeight() + bottomGap);

        //左划线
        canvas.save();
        // The red and blue copies are shifted by outlineWidth along opposite diagonals, and the
        // white copy drawn last covers their middle, so only the offset edges show.
        canvas.translate(-outlineWidth, -outlineWidth);
        textPaint.setColor(0xffff0000);
        textLayout.draw(canvas);
        canvas.restore();

        //右划线
        canvas.save();
        canvas.translate(outlineWidth, outlineWidth);
        textPaint.setColor(0xff0000ff);
        textLayout.draw(canvas);
        canvas.restore();

        //白色文字
        textPaint.setColor(0xffffffff);
        textLayout.draw(canvas);
        if (super.isSelected(0)) {
            final float textHeight = textLayout.getHeight();
            // The selection frame hugs the widest line around the layout centre and is padded
            // vertically by outlineWidth to cover the shifted copies.
            final float l = textLayout.getWidth() / 2f;
            boundsRect.left = l - textWidth / 2f;
            boundsRect.top = -outlineWidth;
            boundsRect.right = l + textWidth / 2f;
            boundsRect.bottom = textHeight + outlineWidth;
            canvas.drawRoundRect(boundsRect, 6f, 6f, getBorderPaint());
        }
        canvas.restore();

        // 绘制底部线条
        canvas.save();
        // The rule occupies the last lineGap of the item height and spans the full width with the
        // 2px white stroke.
        canvas.translate(0, itemHeight - lineGap);
        canvas.drawLine(0, 0, itemWidth, 0, linePaint);
        canvas.restore();
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getAlignment() {
        return 0;
    }

    private void drawMultiLine(Canvas canvas) {
        canvas.save();
        canvas.translate(itemWidth - topBitmap.getWidth(), 0);
        canvas.drawBitmap(topBitmap, 0, 0, null);
        canvas.restore();
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.drawBitmap(bottomBitmap, 0, 0, null);
        canvas.restore();

        canvas.save();
        // A positive offsetX means the item is contentWidth wide, so the text starts at
        // horizontalPadding. Otherwise the item may be wider, so the content block is centred by
        // adding half the extra width.
        float offTx = offsetX > 0 ? horizontalPadding : (horizontalPadding + (itemWidth - contentWidth) * 0.5f);
        // The text's top here is bitmapGap below the top bitmap, the same origin setText assumed
        // when computing offsetY.
        canvas.translate(offTx - (textLayout.getWidth() - textWidth) * 0.5f, bitmapGap + topBitmap.getHeight());

        //左划线
        canvas.save();
        // Uses the same red, blue and white stacking as the single-line case.
        canvas.translate(-outlineWidth, -outlineWidth);
        textPaint.setColor(0xffff0000);
        textLayout.draw(canvas);
        canvas.restore();

        //右划线
        canvas.save();
        canvas.translate(outlineWidth, outlineWidth);
        textPaint.setColor(0xff0000ff);
        textLayout.draw(canvas);
        canvas.restore();

        //白色文字
        textPaint.setColor(0xffffffff);
        textLayout.draw(canvas);

        if (super.isSelected(0)) {
            final float textHeight = textLayout.getHeight();
            final float l = textLayout.getWidth() / 2f;
            boundsRect.left = l - textWidth / 2f;
            boundsRect.top = -outlineWidth;
            boundsRect.right = l + textWidth / 2f;
            boundsRect.bottom = textHeight + outlineWidth;
            canvas.drawRoundRect(boundsRect, 6f, 6f, getBorderPaint());
        }

        canvas.restore();

        // 绘制底部线条
        canvas.save();
        canvas.translate(0, itemHeight - lineGap);
        canvas.drawLine(0, 0, itemWidth, 0, linePaint);
        canvas.restore();
    }
}
