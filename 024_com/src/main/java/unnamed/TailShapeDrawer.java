/*
 * Draws one filled polygon behind a block of text segments: a trapezoid whose right edge slants 10
 * degrees inward and steps down past each segment. draw traces the bottom edge of the last
 * segment, then the left edge up to the first segment's top, then along that top, and finally down
 * the right side. Every corner is pushed outward by tailInset horizontally and tailDepth
 * vertically, and the whole path is shifted by dx and dy. drawRect is empty, so only the
 * segment-list entry point paints. One Path is reused and reset on each call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

public class TailShapeDrawer extends ItemDecorator {


    /**
     * tan 10° ≈ 0.176: for each pixel of height, the right edge moves that far left. A 60px-tall
     * segment, for example, shifts it by about 10.6px.
     */
    private static final double tailSlope = Math.abs(Math.tan(Math.toRadians(10)));
    private Path tailPath;
    private float tailInset;
    private float tailDepth;

    public TailShapeDrawer(final int color, int inset, int depth) {
        this.tailPath = new Path();
        this.paint.setColor(color);
        // The horizontal inset adds 4dp to the caller's value; the depth is used as given.
        tailInset = inset + DimenUtils.dpToPx(4);
        tailDepth = depth;
    }

    @Override
    public void drawRect(Canvas canvas, RectF rect, int dx, int dy) {
        // do nothing
    }

    /**
     * @param canvas   画布
     * @param segments 文字段
     * @param dx       x轴偏移量
     * @param dy       y轴偏移量
     */
    @Override
    public void draw(Canvas canvas, ArrayList<TextSegment> segments, int dx, int dy) {

        if (canvas == null || segments == null) {
            return;
        }

        tailPath.reset();

        // Segments are read in top-to-bottom order and at least one is needed. The first one
        // supplies the top edge and the width of one character; the last one supplies the bottom
        // edge.
        RectF first = segments.get(0).bounds;
        RectF last = segments.get(segments.size() - 1).bounds;

        // 均分计算单个字符宽度
        float unitWidth = first.width() / segments.get(0).text.length();
        // 顺时针画梯形
        tailPath.moveTo(last.right + dx + tailInset, last.bottom + dy + tailDepth);
        tailPath.lineTo(last.left + dx - tailInset, last.bottom + dy + tailDepth);

        tailPath.lineTo(first.left + dx - tailInset, first.top + dy - tailDepth);
        tailPath.lineTo(first.right + dx + tailInset, first.top + dy - tailDepth);

        if (segments.size() == 1) {
            // With a single segment, the right edge ends tx to the left of the bottom-right
            // corner, which closes the trapezoid.
            double tx = tailSlope * segments.get(0).bounds.height();
            tailPath.lineTo((float) (last.right - tx + dx) + tailInset, last.bottom + dy + tailDepth);
        } else {


            // x and y track the last right-edge point without the dx and dy offset; -1 marks that
            // the first segment has not been handled yet.
            float x = -1;
            float y = -1;
            for (int i = 0; i < segments.size(); i++) {
                RectF pivot = segments.get(i).bounds;
                // 画上边
                if (x != -1 && y != -1) {
                    if (segments.size() == i + 1) {
                        // 画最后的梯形
                        if (y == pivot.top) {
                            // 1.在水平线上
                            tailPath.lineTo(pivot.right + dx + tailInset, pivot.top + dy);
                            x = clampNonNegative((float) (pivot.right - tailSlope * pivot.height()) + tailInset);
                            y = pivot.bottom + tailDepth;
                        } else {
                            // 2.在阶梯处
                            x = clampNonNegative(x - unitWidth * 0.75f + tailInset);
                            y = y + pivot.height() * 0.1f;
                            tailPath.lineTo(dx + x, y + dy);
                            x = clampNonNegative((float) (x - pivot.height() * 0.9f * tailSlope));
                            y = pivot.bottom + tailDepth;
                        }
                        tailPath.lineTo(dx + x, dy + y);
                    } else {
                        // 画中间的梯形
                        RectF separator = segments.get(i + 1).bounds;
                        // 1.在水平线上
                        if (y == pivot.top) {
                            tailPath.lineTo(pivot.right + tailInset + dx, pivot.top + dy);
                        } else {
                            // 2.在阶梯处
                            x = clampNonNegative(x - unitWidth * 0.75f + tailInset);
                            y = y + pivot.height() * 0.1f;
                            tailPath.lineTo(x + dx, y + dy);
                        }

                        // When the next segment is narrower, the edge drops below this segment by
                        // 10% of the next segment's height before turning in. Otherwise it slants
                        // down to the next segment's top.
                        if (isSpaceBetween(pivot.width(), separator.width(), unitWidth)) {
                            float drop = separator.height() * 0.1f + (pivot.bottom - y);
                            y = y + drop;
                            x = clampNonNegative((float) (pivot.right - drop * tailSlope) + tailInset);
                        } else {
                            x = clampNonNegative((float) (pivot.right - tailSlope * pivot.height()) + tailInset);
                            y = separator.top;
                        }

                        tailPath.lineTo(dx + x, dy + y);
                    }
                } else {// 画第一段
                    RectF separator = segments.get(i + 1).bounds;
                    // 右边和第二段比较, 是从右上角画起
                    if (isSpaceBetween(pivot.width(), separator.width(), unitWidth)) {
                        // Example: two 50px-tall segments give a drop of 55, so the point lands
                        // 55px below the top and about 9.7px left of the right edge, before the
                        // inset is added.
                        float drop = pivot.height() + separator.height() * 0.1f;  // 10%为偏移量
                        y = pivot.top + drop;
                        x = clampNonNegative((float) (pivot.right - drop * tailSlope + tailInset));
                    } else {
                        x = clampNonNegative((float) (pivot.right - tailSlope * pivot.height() + tailInset));
                        y = separator.top;
                    }

                    tailPath.lineTo(dx + x, dy + y);

                }

            }

        }


        canvas.drawPath(tailPath, this.paint);
    }

    /**
     * @param input 可能为负数的浮点数
     * @return input大于0返回input，否则返回0f
     */
    private float clampNonNegative(float input) {
        // Keeps right-edge x values at zero or above, before the dx offset is added.
        return input < 0 ? 0f : input;
    }

    /**
     * Example: with a unitWidth of 40 the threshold is 6, so widths of 200 and 190 count as a gap,
     * but 200 and 196 do not.
     */
    private boolean isSpaceBetween(float width, float nextWidth, float unitWidth) {
        //return: 下边是否有空白
        return width - nextWidth >= unitWidth * 0.15f;
    }


}
