/*
 * A ColorTextCell for a user name that can be followed on the same line by a super-like icon and a
 * separator string. getWidthsExtra measures the requested glyph range and reports the extra
 * trailing width for the icon and separator, and it caches the full text width and separator
 * width. draw reads those cached widths, so it relies on a prior getWidthsExtra call to place the
 * icon and separator after the name. The constructors set a default blue text color, which callers
 * such as TextCellHelper may override.
 */
package com.syteria.proxy.feedcomponent.text;

import com.syteria.component.textwidget.ColorTextCell;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.oblarel.qzone.R;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.mobileqq.utils.ViewUtils;

public class UserNameCell extends ColorTextCell
{
    private static final long serialVersionUID = 90745655000732280L;
    /**
     * One drawable shared by every instance, loaded when the class is initialized. Its bounds are
     * set in getWidthsExtra.
     */
    public static Drawable SUPER_LIKE_DRAWABLE = LiveVideoEnvPolicy.g().getContext().getResources().getDrawable(R.drawable.qzone_super_praise_icon);

    public static final int SUPERLIKE_WIDTH = ViewUtils.dpToPx(13.0F);
    public static final int SUPERLIKE_MARGIN_LEFT = ViewUtils.dpToPx(2.0F);
    public static final int SUPERLIKE_MARGIN_RIGHT = ViewUtils.dpToPx(4.0F);
    public static final int dp1 = ViewUtils.dpToPx(1.0F);

    /**
     * Width of the whole text, cached by getWidthsExtra for draw. It is 0 until the first
     * measurement.
     */
    float textWidth;
    float nameSeperateWidth;//显示 ：
    /**
     * A value greater than 0 enables the icon. The constructors without this argument leave it 0.
     */
    int superLike;
    String nameSeperate;
    public UserNameCell()
    {
        this(3);
    }

    public UserNameCell(int type)
    {
        this(type, null);
    }

    public UserNameCell(int type, String text)
    {
        super(type, text);
        init(type, text);
    }

    public UserNameCell(int type, String text, int superLike, String nameSeperate)
    {
        super(type, text);
        this.superLike = superLike;
        this.nameSeperate = nameSeperate;
        init(type, text);
    }

    private void init(int type, String text)
    {
        this.setTextColor(Color.parseColor("#295998"));
    }

    /**
     * Clamps the range to the text. With length 5, start 3 and maxCount 10, end becomes 5 and two
     * widths are filled. Empty text, a null paint or an empty range returns 0. extraWidth[0] gets
     * the icon width plus both margins when superLike is positive and glyphs were measured, plus
     * the separator width, which may come from an earlier call.
     */
    @Override
    public int getWidthsExtra(Paint p, int start, int maxCount, float widths[], float[] extraWidth)
    {
        if (TextUtils.isEmpty(this.text) || p == null)
            return 0;

        int end = start + maxCount;
        if (end > this.text.length())
            end = this.text.length();
        if (start >= end)
            return 0;
        int res = p.getTextWidths(this.text, start, end, widths);

        this.textWidth = p.measureText(this.text);
        if (extraWidth!=null) {
            extraWidth[0] = 0;
            if (res > 0) {

            	if (superLike > 0) {
	                SUPER_LIKE_DRAWABLE.setBounds(0, 0, SUPERLIKE_WIDTH, SUPERLIKE_WIDTH);
	                extraWidth[0] += SUPERLIKE_WIDTH + SUPERLIKE_MARGIN_LEFT + SUPERLIKE_MARGIN_RIGHT;
            	}
                if (this.nameSeperate != null)
                    this.nameSeperateWidth = p.measureText(this.nameSeperate);
            }
            extraWidth[0] += nameSeperateWidth;
        }
        return res;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int lineHeight, Rect rect, int textColor, int textColorLink) {
        if ((paint == null) || (rect == null) || (canvas == null))
            return;

        if (((this.type & 0xFF) == 0) || (this.type == 17) || (this.type == 3) || (this.type == 4) || (this.type == 5) || (this.type == 6))
            paint.setColor(this.color);
        else {
            paint.setColor(textColor);
        }
        boolean bold = paint.isFakeBoldText();
        if (this.bold) {
            paint.setFakeBoldText(this.bold);
        }
        // Centers the text vertically, since ascent is negative. With lineHeight 40, ascent -28
        // and descent 8, f is (40-8+28)/2 = 30.
        float f = (lineHeight - paint.descent() - paint.ascent()) / 2;
        int drawY = rect.top + (int) f;
        String drawText = this.text;
        // Trailing line breaks are stripped so that they are not drawn.
        if (this.text.endsWith("\r\n"))
            drawText = this.text.substring(0, this.text.length() - 2);
        else if (this.text.endsWith("\n")) {
            drawText = this.text.substring(0, this.text.length() - 1);
        }
        if(!TextUtils.isEmpty(drawText))
        	canvas.drawText(drawText, rect.left, drawY, paint);
        if (this.bold) paint.setFakeBoldText(bold);

        // The icon and separator are drawn only when the name ends before the right edge and the
        // cell is not marked as broken.
        if ((rect.left + textWidth < rect.right) && (!(this.isBreak))) {
            canvas.save();
            float offsetx = rect.left + textWidth;
            canvas.translate(offsetx, 0);
            if (superLike > 0) {
                canvas.save();
                // The icon gets its left margin and a 1dp drop. The translate that follows skips
                // the icon and both margins, so the separator starts after them at the same
                // baseline.
                canvas.translate(SUPERLIKE_MARGIN_LEFT, rect.top + dp1);
                SUPER_LIKE_DRAWABLE.draw(canvas);

                canvas.restore();
                canvas.translate(SUPERLIKE_WIDTH + SUPERLIKE_MARGIN_LEFT + SUPERLIKE_MARGIN_RIGHT, 0);
            }
            if(!TextUtils.isEmpty(this.nameSeperate))
            {
                canvas.drawText(this.nameSeperate, 0, drawY, paint);
            }
            canvas.restore();
        }
    }
}
