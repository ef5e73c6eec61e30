/*
 * Lays out one line of location text, capped at four wrapped lines, and centres it under an
 * optional bitmap on a shared centre axis. setText builds the StaticLayout and sets textWidth and
 * contentWidth. onDraw reads those values and is the only place that sets contentHeight. The
 * TextPaint is created once in initPaint, so every layout uses the same 15dp white font.
 */
package dov.com.qq.im.capture.text;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;

import java.util.List;

public class LocationTextItem extends DynamicTextItem {

    /**
     * Static and filled on the first construction, so every later instance reuses the same
     * Resources.
     */
    private static Resources resources;
    private RectF bgRect = new RectF();

    private TextPaint paint;
    private Bitmap bitmap;

    private float textSize;
    private float maxTextWidth;
    private float margin;
    private float padding;
    private float bubblePadding;

    private float contentWidth;
    private float contentHeight;
    private float textWidth;

    private Typeface typeface;

    public LocationTextItem(int useTextSize, @NonNull List<String> text, Bitmap bitmap, Typeface typeface) {
        super(useTextSize, text);
        if (resources == null) {
            resources = BaseApplicationImpl.getContext().getResources();
        }
        this.bitmap = bitmap;
        this.typeface = typeface;
        initPaint();

        if (!text.isEmpty()) {
            setText(0, text.get(0));
        }
    }

    private void initPaint() {
        textSize = AIOUtils.dp2px(15.0f, resources);
        padding = AIOUtils.dp2px(3.0f, resources);
        margin = AIOUtils.dp2px(7.0f, resources);
        bubblePadding = AIOUtils.dp2px(2.0f, resources);

        /* 绘制文字区域 */
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(textSize);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        // 计算最大宽度
        String sampleText = "最多十个字字个十多最.";
        // Width of a fixed sample string at the 15dp size; setText wraps text at this width.
        maxTextWidth = paint.measureText(sampleText);
    }

    @Override public float getContentWidth() {
        return contentWidth;
    }

    @Override
    public float getContentHeight() {
        return contentHeight;
    }

    @Override public boolean hasBackground() {
        return true;
    }

    @Override public int getMaxLines() {
        return 1;
    }

    /**
     * The bitmap is centred on contentWidth. For example, with contentWidth 200 and a bitmap 120
     * wide, it is shifted 40 to the right. The text is drawn below the bitmap after a gap of
     * margin.
     */
    @Override protected void onDraw(Canvas canvas) {
        float bitmapHeight = 0;
        if (bitmap != null) {
            float translateX = contentWidth / 2.0f - bitmap.getWidth() / 2.0f;
            canvas.save();
            canvas.translate(translateX, 0);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.restore();
            bitmapHeight = bitmap.getHeight();
        }

        // This shift is not wrapped in save/restore. The rest of this method, including the
        // background rectangle, therefore works relative to the top of the text.
        canvas.translate(0, bitmapHeight + margin);
        float translateX = contentWidth / 2.0f - layout.getWidth() / 2.0f;
        canvas.save();
        canvas.translate(translateX, 0);
        layout.draw(canvas);
        canvas.restore();

        // contentHeight is assigned only here, so getContentHeight returns 0 until the first draw.
        contentHeight = bitmapHeight + margin + layout.getHeight();
        if (shouldDrawBackground(0)) {
            // The bubble hugs the measured text, not the whole content. With contentWidth 200,
            // textWidth 100 and bubblePadding 2, it runs from 48 to 152.
            bgRect.left = contentWidth / 2.0f - textWidth / 2.0f - bubblePadding;
            bgRect.top = - bubblePadding;
            bgRect.right = contentWidth / 2.0f + textWidth / 2.0f + bubblePadding;
            bgRect.bottom = layout.getHeight() + bubblePadding;
            canvas.drawRoundRect(bgRect, 6, 6, getBackgroundPaint());
        }
    }

    /**
     * 设置文字
     *
     * @param lineNumber 行数
     * @param value      文字
     */
    @Override public void setText(int lineNumber, String value) {
        super.setText(lineNumber, value);

        String text = getText(lineNumber);
        if (TextUtils.isEmpty(text)) {
            // Empty text becomes two ideographic spaces, so the layout and background still get a
            // non-zero size.
            text = "\u3000\u3000";
        }

        /**
         * 文字最多显示4行
         */

        layout = StaticLayoutWithMaxLines.create(text, 0, text.length(), paint, (int) maxTextWidth,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false, null, 0, 4);
        int lineCount = layout.getLineCount();
        if (lineCount == 4) {
            int lineEndOfSecondLine = Math.min(layout.getLineEnd(3), text.length());
            if (lineEndOfSecondLine > 0) {
                String substring = text.substring(0, lineEndOfSecondLine);
                if (substring.endsWith("\n") || substring.endsWith("\r")) {
                    text = text.substring(0, lineEndOfSecondLine - 1);
                }else{
                    text = text.substring(0, lineEndOfSecondLine);
                }
            }
        }
        // 用截断后的文字再创建一次
        layout = StaticLayoutWithMaxLines.create(text, 0, text.length(), paint, (int) maxTextWidth,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false, null, 0, 4);

        textWidth = measureWidth(layout);

        // The content is as wide as the wider of the bitmap and the text. A null bitmap counts as
        // width 0.
        contentWidth = Math.max(bitmap != null ? bitmap.getWidth() : 0, textWidth);
    }
}
