/*
 * Fills a solid rectangle behind a segment's bounds, grown by a fixed padding on every side;
 * drawing from a segment list does nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class RectBackgroundDrawer extends ItemDecorator {

    private final int padding;

    /**
     * 矩形背景
     * @param color 矩形颜色
     * @param padding 文字外边距
     */
    public RectBackgroundDrawer(final int color, int padding) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setColor(color);
        this.padding = padding;
    }

    @Override
    public void drawRect(Canvas canvas, RectF rect, int dx, int dy) {
        if (canvas == null || rect == null) {return;}
        // Bounds 10,20 to 110,60 with padding 4 and offsets 5,5 fill 11,21 to 119,69.
        canvas.drawRect(dx + (rect.left - this.padding), dy + (rect.top - this.padding),
                dx + (rect.right + this.padding), dy + (rect.bottom + this.padding), this.paint);
    }

    @Override
    public void draw(Canvas canvas, ArrayList<TextSegment> segments, int dx, int dy) {
        // do nothing
    }

}
