/*
 * Draws text inside a nine-patch speech bubble. setText lays the text out in up to three lines,
 * wrapping at the width of a localized reference string. It then derives the bubble bounds from
 * the widest line plus padding and a tail allowance. draw stretches the bubble to those bounds and
 * paints the text inset inside it, and getWidth and getHeight add 20 px to the bounds to cover the
 * 10 px offset that draw applies.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;

import dov.com.qq.im.capture.text.DynamicTextItem;

import java.util.List;

public class BubbleTextItem extends DynamicTextItem {

    private RectF bounds = new RectF();
    private RectF textBounds = new RectF();
    private TextPaint paint = new TextPaint();
    private NinePatch bubble;

    /**
     * Horizontal insets inside the bubble: text starts paddingStart from the left edge, and
     * paddingEnd is kept free on the right.
     */
    private static final int paddingStart = DensityUtils.dpToPx(20f, BaseApplicationImpl.getContext().getResources());
    private static final int paddingEnd = DensityUtils.dpToPx(12f, BaseApplicationImpl.getContext().getResources());

    private StaticLayout layout;

    float textWidth;
    float textHeight;

    public BubbleTextItem(int resourceId, List<String> resources, Typeface typeface, Bitmap bubble) {
        super(resourceId, resources);
        this.paint.setAntiAlias(true);
        this.paint.setTypeface(typeface);
        this.paint.setTextSize(DensityUtils.dpToPx(20f, BaseApplicationImpl.getContext().getResources()));
        this.paint.setColor(0xFF000000);

        // The nine-patch chunk read from the bitmap decides which regions stretch when the bubble
        // is drawn to bounds.
        this.bubble = new NinePatch(bubble, bubble.getNinePatchChunk(), null);

        if (!resources.isEmpty()) {
            setText(0, resources.get(0));
        }
    }

    @Override
    public void setText(int position, String content) {
        super.setText(position, content);
        String text = getText(position);
        if (TextUtils.isEmpty(text)) {
            text = "　　";
        }

        // Wrap width is the measured width of a localized string at the current text size, so the
        // bubble widens with the text up to that width.
        int max_width = (int) paint.measureText(LocalizedStrings.get(2131701587));
        layout = StaticLayoutFactory.create(text, 0, text.length(), paint, max_width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false, null, 0, 3);

        int lines = layout.getLineCount();
        float width = 0, height = layout.getHeight();
        for (int i = 0; i < lines; i++) {
            float d = layout.getLineWidth(i);
            width = Math.max(width, d);
        }


        // The bubble is at least as wide as its bitmap and grows with the widest line; its height
        // adds 70% of the bitmap height for the tail. For a 100 px tall bitmap and 60 px of text,
        // h = 60 + 70 = 130.
        float tail = bubble.getHeight() * 0.7f;
        float w = Math.max(bubble.getWidth(), paddingStart + paddingEnd + width);
        float h = height + tail;

        bounds.set(0, 0, w, h);
        textHeight = height;
        textWidth = width;

        Logger.log("BubbleTextItem", "set text " + text + " max " + max_width
                + " tw " + width + " th " + height);
    }

    @Override
    public void draw(Canvas canvas) {
        float lineWidth = 0;
        float lineHeight  = 0;

        canvas.translate(10, 10);

        bubble.draw(canvas, bounds);

        // The text is placed paddingStart in from the left and 40% of the bitmap height down from
        // the bubble's top.
        canvas.translate(paddingStart, bubble.getHeight() * 0.4f);
        this.layout.draw(canvas);
        if (shouldDrawFrame(0)) {
            lineHeight  = layout.getHeight();
            lineWidth = getLayoutWidth(layout);
            textBounds.left = 0;
            textBounds.top = 0;
            textBounds.right = lineWidth;
            textBounds.bottom = lineHeight;
            canvas.drawRoundRect(textBounds, 6, 6, getFramePaint());
        }
    }

    @Override
    public boolean isAutoSize() {
        return true;
    }

    @Override
    public int getLineCount() {
        return 1;
    }

    @Override
    public float getWidth() {
        return bounds.width() + 20;
    }

    @Override
    public float getHeight() {
        return bounds.height() + 20;
    }

    @Override
    public int getGravity() {
        return 0;
    }
}
