/*
 * Draws a one-line text sticker: a background bitmap with the text centred on it, drawn slanted as
 * a black round-jointed outline under a white fill. setText chooses the largest of three font
 * sizes that keeps the text on one line and stores the resulting layout, which onDraw then centres
 * on the bitmap. The constructor must measure the wrap widths before its first setText call.
 * Callers get the bitmap's size as the content size, whatever the text size.
 */
package dov.com.qq.im.capture.text;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;

import java.util.List;

/**
 * 镶嵌黑边文字
 */
public class ShockTextItem extends DynamicTextItem {

    /**
     * Wrap widths for setText, measured in the constructor from the same five-character sample at
     * 36dp and 21dp; they start at zero, so both checks there always measure.
     */
    int largeTextWidth = 0;
    int smallTextWidth = 0;
    private RectF bgRect = new RectF();
    int offsetX;
    private float padding;

    Resources resources = BaseApplicationImpl.getContext().getResources();

    private TextPaint paint;
    Bitmap bitmap;

    public ShockTextItem(int useTextSize, @NonNull List<String> text, Typeface typeface, Bitmap bitmap) {
        super(useTextSize, text);
        this.bitmap = bitmap;

        // 字体
        paint = new TextPaint();
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        paint.setAntiAlias(true);
        // These widths are measured before the setText call below, because setText wraps at them.
        if (largeTextWidth <= 0) {
            paint.setTextSize(AIOUtils.dp2px(36.0f, resources));
            largeTextWidth = (int) paint.measureText("最多五个字");
        }
        if (smallTextWidth <= 0) {
            paint.setTextSize(AIOUtils.dp2px(21.0f, resources));
            smallTextWidth = (int) paint.measureText("最多五个字");
        }
        // Added to the centred x position in onDraw, moving the text 2dp left.
        offsetX = AIOUtils.dp2px(-2.0f, resources);

        if (!text.isEmpty()) {
            setText(0, text.get(0));
        }
        // Set after setText because only onDraw's background box reads it.
        padding = AIOUtils.dp2px(2.0f, resources);
    }

    @Override public void setText(int lineNumber, String value) {
        super.setText(lineNumber, value);
        String text = getText(lineNumber);
        // Empty text becomes two spaces so the layout is built from non-empty content.
        if (TextUtils.isEmpty(text)) {
            text = "  ";
        }
        text = truncate(10, text);

        /* 优先尝试使用最大号字体 */
        paint.setTextSize(AIOUtils.dp2px(40.0f, resources));
        // The 40dp attempt wraps at the width the sample takes at 36dp, so it passes only for text
        // narrower than that; text that fits at 36dp but not at 40dp ends at 36dp.
        layout = StaticLayoutWithMaxLines.create(text, 0, text.length(), paint, largeTextWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false, null, 0, 3);
        boolean isOk = layout.getLineCount() == 1;
        /* 尝试使用中等字体 */
        if (!isOk) {
            paint.setTextSize(AIOUtils.dp2px(36.0f, resources));
            layout = StaticLayoutWithMaxLines.create(text, 0, text.length(), paint, largeTextWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false, null, 0, 3);
            isOk = layout.getLineCount() == 1;
        }
        /* 尝试使用小号字体 */
        if (!isOk) {
            // Last resort with no line-count check: a narrower width and up to three lines.
            paint.setTextSize(AIOUtils.dp2px(21.0f, resources));
            layout = StaticLayoutWithMaxLines.create(text, 0, text.length(), paint, smallTextWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false, null, 0, 3);
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        canvas.save();
        //背景图
        canvas.drawBitmap(bitmap, 0, 0, paint);

        if (layout != null) {
            float tmpWidth = measureWidth(layout);
            float tmpHeight = layout.getHeight();

            // For example, a 300px bitmap, 200px text and offsetX of -4 give (300 - 200) * 0.5 - 4
            // = 46.
            float translateX = (bitmap.getWidth() - tmpWidth) * 0.5f + offsetX;
            float translateY = (bitmap.getHeight() - tmpHeight) * 0.5f;

            canvas.translate(translateX, translateY);
            // The stroke pass goes first so the white fill covers the inner half of the black
            // stroke and leaves an outline; skew is reset afterwards because setText reuses this
            // paint for measuring.
            paint.setTextSkewX(-0.15f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(AIOUtils.dp2px(8.0f, resources));
            paint.setColor(Color.BLACK);
            layout.draw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);
            layout.draw(canvas);
            paint.setTextSkewX(0.0f);

            if (shouldDrawBackground(0)) {
                // Coordinates are relative to the translated text origin, so the box frames the
                // text, not the bitmap.
                bgRect.left = 0 - padding;
                bgRect.top = 0 - padding;
                // Right and bottom add padding once, matching left and top, so the box extends
                // equally on every side.
                bgRect.right = tmpWidth + padding;
                bgRect.bottom = tmpHeight + padding;
                canvas.drawRoundRect(bgRect, 6, 6, getBackgroundPaint());
            }
        }
        // Undoes the translation so later drawing on this canvas is unaffected.
        canvas.restore();
    }

    @Override public boolean hasBackground() {
        return true;
    }

    @Override public int getMaxLines() {
        return 1;
    }

    @Override public float getContentWidth() {
        float width = bitmap.getWidth();
        return width;
    }

    @Override public float getContentHeight() {
        float height = bitmap.getHeight();
        return height;
    }
}
