/*
 * Draws a user name as a coloured text cell, with an optional badge drawable and a separator
 * string after it. getWidthsExtra measures the name into widths and reports the badge and
 * separator space in extraWidth[0]. It also stores textWidth and nameSeperateWidth in fields,
 * which draw later uses to place the extras, so measuring has to run before drawing. A non-zero
 * superLike value turns the badge on.
 */
package com.syteria.proxy.feedcomponent.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.tencent.mobileqq.utils.ViewUtils;

public class UserNameCell extends ColorTextCell {

    /**
     *不能随意更改
     */
    private static final long serialVersionUID = 90745655000732280L;

    /**
     * One drawable shared by all instances; its bounds are set in getWidthsExtra before draw uses
     * it.
     */
    public static Drawable SUPER_LIKE_DRAWABLE = WAEnvPolicy.g().getDrawable(
            R.drawable.super_like_logo);

    public static final int SUPERLIKE_WIDTH = ViewUtils.dpToPx(13f);
    public static final int SUPERLIKE_MARGIN_LEFT = ViewUtils.dpToPx(2f);
    public static final int SUPERLIKE_MARGIN_RIGHT = ViewUtils.dpToPx(4f);
    public static final int dp1 = ViewUtils.dpToPx(1f);

    public UserNameCell() {
        this(3);
    }

    public UserNameCell(int type) {
        this(type, null);
    }

    /**
     * Width of the whole name from the last measurement; draw uses it as the x offset for the
     * badge and separator.
     */
    float textWidth;
    int superLike;
    String nameSeperate;
    float nameSeperateWidth;

    public UserNameCell(int type, String text) {
        super(type, text);
        init(type, text);
    }

    public UserNameCell(int type, String text, int superLike, String nameSeperate) {
        super(type, text);
        this.superLike = superLike;
        this.nameSeperate = nameSeperate;
        init(type, text);
    }

    private void init(int type, String text) {
        // Default name colour; callers such as parseTextCell can still replace it by calling
        // setTextColor afterwards.
        setTextColor(Color.parseColor("#295998"));
    }

    @Override
    public int getWidthsExtra(Paint p, int start, int maxCount, float[] widths, float[] extraWidth) {

        int res = 0;
        if (!TextUtils.isEmpty(text) && p != null) {
            // Clamps the range to the text, e.g. start 2, maxCount 10 on a 5-char name gives
            // widths for 3 chars.
            int end = start + maxCount;
            if (end > text.length()) {
                end = text.length();
            }
            if (start >= end) {
                res = 0;
            } else {
                res = p.getTextWidths(text, start, end, widths);
                // Always measures the whole name, whatever start is, because the extras are placed
                // after the full name.
                textWidth = p.measureText(text);
                if (extraWidth != null) {
                    extraWidth[0] = 0;
                    if (res > 0) {
                        if (superLike > 0) {
                            SUPER_LIKE_DRAWABLE.setBounds(0, 0, SUPERLIKE_WIDTH, SUPERLIKE_WIDTH);
                            // Badge space is 13 + 2 + 4 = 19 dp when superLike is positive.
                            extraWidth[0] += SUPERLIKE_WIDTH + SUPERLIKE_MARGIN_LEFT + SUPERLIKE_MARGIN_RIGHT;
                        }
                        // The separator width is recomputed only when some chars were measured;
                        // otherwise the value from the last measurement is added again.
                        nameSeperateWidth = nameSeperate == null ? 0 : p.measureText(nameSeperate);
                    }
                    extraWidth[0] += nameSeperateWidth;
                }

            }

        }

        return res;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int lineHeight, Rect measurePadding, int linkColor,
                     int selectedColor) {
        if (paint == null || measurePadding == null || canvas == null) {
            return;
        }

        // Types whose low byte is non-zero, other than 17, 3, 4, 5 and 6, draw in the link colour;
        // every other type uses the cell's own textColor.
        if ((type & 0xff) != 0 && type != 17 && type != 3 && type != 4 && type != 5 && type != 6) {
            paint.setColor(linkColor);
        } else {
            paint.setColor(textColor);
        }
        boolean oldFakeBold = paint.isFakeBoldText();
        if (bold) {
            paint.setFakeBoldText(bold);
        }
        // Centres the text in the line. With lineHeight 40, ascent -30 and descent 8, the baseline
        // is top + (40 - 8 + 30) / 2 = top + 31.
        int y = measurePadding.top
                + (int) ((lineHeight - paint.descent() - paint.ascent()) / 2.0f);
        String drawText = text;
        // A trailing "\r\n" or "\n" is stripped so the line break isn't drawn as a glyph.
        if (text.endsWith("\r\n")) {
            drawText = text.substring(0, text.length() - 2);
        } else if (text.endsWith("\n")) {
            drawText = text.substring(0, text.length() - 1);
        }
        if (!TextUtils.isEmpty(drawText)) {
            canvas.drawText(drawText, measurePadding.left, y, paint);
        }
        if (bold) {
            paint.setFakeBoldText(oldFakeBold);
        }
        // The badge and separator are drawn only when the name ends before the right edge and the
        // cell was not split across lines.
        if ((measurePadding.left + textWidth < measurePadding.right) && !isBreak) {
            canvas.save();
            canvas.translate(measurePadding.left + textWidth, 0);
            //superLike
            if (superLike > 0) {

                canvas.save();

                canvas.translate(SUPERLIKE_MARGIN_LEFT, measurePadding.top + dp1);

                SUPER_LIKE_DRAWABLE.draw(canvas);

                canvas.restore();

                // Moves past the badge and its margins so the separator starts right after it.
                canvas.translate(SUPERLIKE_WIDTH + SUPERLIKE_MARGIN_LEFT + SUPERLIKE_MARGIN_RIGHT, 0);
            }

            if (!TextUtils.isEmpty(nameSeperate)) {
                /**
                 * 分隔符
                 */
                canvas.drawText(nameSeperate, 0, y, paint);
            }

            canvas.restore();
        }
    }
}
