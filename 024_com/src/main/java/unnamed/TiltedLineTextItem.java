/*
 * Draws text laid out by a CellTextLayout over a cell image for each line, with the text turned 10
 * degrees. setText builds a new layout for the text, takes the item height from it and picks one
 * image width from the largest line rank. draw first places an image, unrotated, centered in each
 * line's cell rectangle, then draws the layout text and the selection border in a rotated frame.
 * draw does nothing until setText has built a layout, and the constructor builds one for the first
 * list entry.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;

import dov.com.qq.im.capture.text.DynamicTextItem;

import java.util.List;

/**
 * 字帖样式：每行文字下方按长短画图片，文字整体倾斜
 */
public class TiltedLineTextItem extends DynamicTextItem {

    /**
     * Computed once at class load from the application context's resources.
     */
    public static final int textSize = DisplayUtil.dpToPx(24, BaseApplicationImpl.getContext().getResources());
    private TextPaint textPaint;

    CellTextLayout layout;

    private Bitmap smallBitmap;
    private Bitmap largeBitmap;
    private RectF boundsRect = new RectF();
    private RectF lineRect = new RectF();
    private RectF cellRect = new RectF();
    private float itemWidth;
    private float itemHeight;
    private int textWidth;
    private int textSizePx;

    /**
     * Passed to the offset adjuster as the cell height in pixels.
     */
    public static final float cellHeight = ScreenUtil.dpToPx(45f);

    public TiltedLineTextItem(int id, List<String> list, Bitmap small, Bitmap large, Typeface typeface) {
        super(id, list);
        textPaint = new TextPaint();
        // The typeface and text align are each set twice; the later calls win, leaving the paint
        // LEFT-aligned with the given typeface or the bold default.
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (typeface == null) {
            textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textPaint.setTypeface(typeface);
        }
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(0xff000000);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Layout wrap width: room for nine characters at textSize, i.e. 9 * 24dp.
        textWidth = textSize * 9;
        new TextItemConfigBuilder()
                .setOffset(0, 0)
                .setBoxSize(textWidth, textSize, 5, 9)
                .build();
        textSizePx = textSize;
        textPaint.setTextSize(textSizePx);
        smallBitmap = small;
        largeBitmap = large;
        if (list.size() > 0) {
            setText(0, list.get(0));
        }
    }

    @Override
    public void setText(int i, String text) {
        super.setText(i, text);
        String tmp = super.getText(i);
        if (TextUtils.isEmpty(tmp)) {
            // Two ideographic spaces keep the layout non-empty, so empty input still gets a line,
            // a size and an image.
            tmp = "\u3000\u3000";
        }
        text = tmp;
        // A new layout on each call, so adjusters and spans from earlier text are not carried
        // over.
        layout = new CellTextLayout(0);
        layout.setText(text, textWidth, textSize, textPaint);
        layout.addAdjuster(new OffsetRectAdjuster((int) cellHeight));
        itemWidth = layout.getRect(1, layout.getLineCount()).width();
        itemHeight = layout.getRect(1, layout.getLineCount()).height();
        // The largest rank over all lines picks one bitmap width for the whole item. Rank 4 counts
        // as large here, as in drawIcon.
        int rank = 0;
        // With no lines the rank stays 0 and the small bitmap is used.
        for (int j = 0; j < layout.getLineCount(); j++) {
            int tmp2 = layout.getRank(j);
            rank = rank > tmp2 ? rank : tmp2;
        }
        if (rank < 4) {
            itemWidth = smallBitmap.getWidth();
        } else {
            itemWidth = largeBitmap.getWidth();
        }
        // Added after sizing so the span carries the final width and height.
        layout.addSpan(new FixedSizeSpan(itemWidth, itemHeight));
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) {
            return;
        }
        canvas.save();
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.save(); // save for icons
        // Images are drawn before the rotation, so they stay level while the text tilts.
        for (int i = 0; i < layout.getLineCount(); i++) {
            cellRect.set(layout.getCellRect(i));
            lineRect.set(cellRect);
            drawIcon(layout.getRank(i), lineRect, canvas, textPaint);
            cellRect.bottom -= cellHeight;
            lineRect.set(cellRect);
        }
        canvas.restore();
        // A negative angle turns counterclockwise about the item center; the 5dp upward shift then
        // applies in the rotated frame.
        canvas.rotate(-10, itemWidth / 2, itemHeight / 2);
        canvas.translate(0, -ScreenUtil.dpToPx(5f));
        textPaint.setColor(0xff000000);
        layout.draw(canvas, 0, 0);
        // Drawn inside the rotated frame, so the border tilts with the text.
        if (super.isSelected(0)) {
            boundsRect.set(layout.getRect(1, layout.getLineCount()));
            canvas.drawRoundRect(boundsRect, 6f, 6f, getBorderPaint());
        }
        // Undoes the rotation and the shift for the caller.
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
    public float getItemWidth() {
        return itemWidth;
    }

    private void drawIcon(int rank, RectF rect, Canvas canvas, Paint paint) {
        // Negative ranks draw no image.
        if (rank < 0) {
            return;
        }
        if (rect == null || canvas == null || paint == null) {
            return;
        }
        final int rank0 = rank;
        // Centers the image in the line's cell: for a 300px-wide cell and a 200px-wide image, the
        // left edge is rect.left + 50.
        if (rank0 < 4) {
            canvas.drawBitmap(smallBitmap, rect.left + (rect.width() - smallBitmap.getWidth()) / 2,
                    rect.top + (rect.height() - smallBitmap.getHeight()) / 2,
                    paint);
        } else {
            canvas.drawBitmap(largeBitmap, rect.left + (rect.width() - largeBitmap.getWidth()) / 2,
                    rect.top + (rect.height() - largeBitmap.getHeight()) / 2,
                    paint);
        }
    }

    @Override
    public float getItemHeight() {
        return itemHeight;
    }
}
