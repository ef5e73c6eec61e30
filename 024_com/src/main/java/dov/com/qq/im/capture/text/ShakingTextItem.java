/*
 * Draws shaking text above a bitmap: two semi-transparent coloured copies, offset 2dp left and
 * right, under a white copy, with a background box over the text when enabled. setText builds the
 * layout with the shared TextPaint. onDraw changes that paint's colour between draws, which
 * recolours the same layout because a StaticLayout draws with the paint it was built with. The
 * bitmap is dereferenced in the size getters and in onDraw, so it must be non-null.
 */
package dov.com.qq.im.capture.text;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
 * 下摇，摇一摇的文字模板
 */
public class ShakingTextItem extends DynamicTextItem {

    private RectF bgRect = new RectF();
    private TextPaint paint;
    Resources resources = BaseApplicationImpl.getContext().getResources();

    private Bitmap bitmap;
    private int maxWidth;
    private int padding;

    public ShakingTextItem(int useTextSize, @NonNull List<String> text, Typeface typeface, Bitmap bitmap) {
        super(useTextSize, text);
        this.bitmap = bitmap;

        // 字体
        paint = new TextPaint();
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        paint.setAntiAlias(true);
        // maxWidth starts at 0, so it is always measured here, as the width of a fixed sample
        // string at 56dp.
        if (maxWidth <= 0) {
            paint.setTextSize(AIOUtils.dp2px(56.0f, resources));
            maxWidth = (int) paint.measureText("最多五个字");
        }

        if (!text.isEmpty()) {
            setText(0, text.get(0));
        }

        // padding is assigned after the first setText, so that initial layout gets 0 extra line
        // spacing. Later setText calls use 4dp.
        if (padding <= 0) {
            padding = AIOUtils.dp2px(4.0f, resources);
        }
    }

    @Override public float getContentWidth() {
        return Math.max(bitmap.getWidth(), measureWidth(layout));
    }

    @Override public float getContentHeight() {
        // The 8dp term matches the gap onDraw leaves between the text and the bitmap below it.
        return bitmap.getHeight() + layout.getHeight() + AIOUtils.dp2px(8.0f, resources);
    }

    @Override public boolean hasBackground() {
        return true;
    }

    @Override public int getMaxLines() {
        return 1;
    }

    @Override protected void onDraw(Canvas canvas) {
        float bitmapWidth = bitmap.getWidth();
        float width = measureWidth(layout);
        float height = layout.getHeight();

        float translateX = 0;
        // Narrower text is centred over the bitmap. For example, with a bitmap 300 wide and text
        // 200 wide, the text shifts 50 to the right.
        if (width < bitmapWidth) {
            translateX = (bitmapWidth - width) * 0.5f;
        }
        canvas.save();
        canvas.translate(translateX, 0);

        float offsetValue = AIOUtils.dp2px(2.0f, resources);
        canvas.save();
        canvas.translate(-offsetValue, 0);
        paint.setColor(0xB220FFA8);
        layout.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(offsetValue, 0);
        paint.setColor(0xB2FF02FF);
        layout.draw(canvas);
        canvas.restore();
        //layout
        paint.setColor(Color.WHITE);
        layout.draw(canvas);
        //背景
        if (shouldDrawBackground(0)) {
            bgRect.left = 0;
            bgRect.top = 0;
            bgRect.right = width;
            bgRect.bottom = height;
            canvas.drawRoundRect(bgRect, 6, 6, getBackgroundPaint());
        }
        //恢复
        canvas.restore();

        //画图片
        canvas.save();
        translateX = 0;
        // When the text is at least as wide as the bitmap, the bitmap is centred under the text
        // instead.
        if (width >= bitmapWidth) {
            translateX = (width - bitmapWidth) * 0.5f;
        }
        canvas.translate(translateX, layout.getHeight() + AIOUtils.dp2px(8.0f, resources));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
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
            // Empty text becomes two spaces so the layout still has a height.
            text = "  ";
        }

        /* 优先尝试使用最大号字体 */
        paint.setTextSize(AIOUtils.dp2px(56.0f, resources));
        layout = StaticLayoutWithMaxLines.create(text, 0, text.length(), paint, maxWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, padding, false, null, 0, 3);
        // 56dp is kept only if the text fits on one line within maxWidth. Otherwise it is laid out
        // again at 28dp, passing Integer.MAX_VALUE as the last argument instead of 3.
        boolean isOk = layout.getLineCount() == 1;
        /* 尝试使用小号字体 */
        if (!isOk) {
            paint.setTextSize(AIOUtils.dp2px(28.0f, resources));
            layout = StaticLayoutWithMaxLines.create(text, 0, text.length(), paint, maxWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, padding, false, null, 0, Integer.MAX_VALUE);
        }
    }
}
