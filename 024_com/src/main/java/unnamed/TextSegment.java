/*
 * Holds one run of text with the bounds and paint inherited from BaseSegment, and draws either the
 * text itself or a decorator's rectangle around those bounds, both shifted by dx and dy.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

/**
 * 文本段
 */
public class TextSegment extends BaseSegment {

    /**
     * 文本内容
     */
    protected String text;

    /**
     * 偏移量（文字部分）
     */
    protected float baselineOffset;

    public TextSegment(int index, int extra, TextPaint pt, String text, RectF origin, float baselineOffset) {
        super(index, extra, pt, origin);
        this.text = text;
        this.baselineOffset = baselineOffset;
    }

    public void drawText(Canvas canvas, int dx, int dy) {
        if (canvas == null) {
            return;
        }

        // The baseline is the bounds' top plus baselineOffset, so a segment at top 20 with offset
        // 30 and dy 5 draws at y 55.
        canvas.drawText(this.text, 0, this.text.length(),
                this.bounds.left + dx,
                dy + this.baselineOffset + this.bounds.top, this.paint);
    }

    public void drawWith(Canvas canvas, ItemDecorator decorator, int dx, int dy) {
        decorator.drawRect(canvas, this.bounds, dx, dy);
    }

}
