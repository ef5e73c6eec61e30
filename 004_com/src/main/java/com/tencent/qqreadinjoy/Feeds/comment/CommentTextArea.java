/*
 * Draws one comment as laid-out text, using a TextCellLayout bound to this area. setComment parses
 * either the comment's display text or a built "author:content" line into cells. It then hands the
 * cells to the layout and measures at a width that depends on whether the comment is last. Touches
 * pass through dispatchTouch to the layout. A press-down posts a delayed long-press message on the
 * shared main handler, and reset cancels it.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import com.tencent.mobileqq.utils.ViewUtils;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.tencent.qqreadinjoy.Feeds.comment.data.Comment;

import java.util.ArrayList;

public class CommentTextArea extends SubArea implements TextLayoutBase {

    protected int position;
    protected int textColor;
    protected int padding;
    protected int lineHeight;

    private ArrayList cells;
    private ViewArea$OnAreaLongClickedListener longClickListener;
    private ViewArea$OnAreaClickedListener clickListener;
    private boolean wrap = true;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextCellLayout layout = new TextCellLayout(this);

    public CommentTextArea(int areaId) {
        this.areaId = areaId;
        textColor = 0x295998;
        padding = 0;
        measureLineHeight(13.0F);
        setFontSize(13.0F);
    }

    /**
     * Measures on a fresh Paint at the raw size, with no sp scaling. The font's top-to-descent
     * span, rounded up, becomes the line height that setComment passes to TextCellParser.
     */
    private void measureLineHeight(float textSize) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        lineHeight = (int) Math.ceil(fm.descent - fm.top);
    }

    /**
     * Converts sp to pixels and skips the paint update when the size is unchanged. The layout
     * receives the size on every call.
     */
    public void setFontSize(float fontSize) {
        float pixelSize = ViewUtils.spToPx(fontSize);
        if (pixelSize != paint.getTextSize()) {
            paint.setTextSize(pixelSize);
        }
        layout.setTextSize(pixelSize);
    }

    private void layoutWithWidth(int width, int height) {
        this.width = width;
        layout.measure(width, height);
        this.height = layout.getContentHeight();
    }

    @Override
    public boolean drawContent(Canvas g, Paint paint) {
        layout.draw(this, g);
        return true;
    }

    @Override
    public void onContentChanged() {
    }

    /**
     * Posts only when a click listener is set, and dispatchTouch is what sets it. The message
     * carries this area and the down coordinates and fires after LONG_PRESS_DELAY, 600 ms.
     */
    @Override
    public void onPressDown(PointF point) {
        if (clickListener != null) {
            Message msg = mainHandler.obtainMessage(0, this);
            Bundle bd = new Bundle();
            bd.putFloat("downX", point.x);
            bd.putFloat("downY", point.y);
            msg.setData(bd);
            mainHandler.sendMessageDelayed(msg, LONG_PRESS_DELAY);
        }
    }

    @Override
    public void onCellClicked(TextCell clickedCell) {
        if (clickListener != null) {
            clickListener.onAreaClicked(this, clickedCell);
        }
    }

    @Override
    public int getAreaWidth() {
        return 0;
    }

    @Override
    public int getAreaHeight() {
        return height;
    }

    @Override
    public void measureArea(int width, int height) {
    }

    @Override
    protected void onRelease() {
        layout.clearSelection();
    }

    /**
     * Removing what-0 messages cancels a pending long-press. Because mainHandler is static, this
     * clears such messages posted by every area, not only this one.
     */
    @Override
    public void reset() {
        setPressed(false);
        mainHandler.removeMessages(0);
        enabled = false;
        onRelease();
    }

    @Override
    public boolean dispatchTouch(MotionEvent e, SubAreaShell areaShell, boolean isLast) {
        clickListener = areaShell;
        return layout.onTouchEvent(e, mainHandler);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        layout.setCopyMode(enabled);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public Object getData() {
        ClickedComment c = new ClickedComment();
        c.position = position;
        return c;
    }

    /**
     * cells is cleared once the layout has taken it, so the layout alone holds the parsed cells. A
     * null comment leaves the area unchanged.
     */
    public void setComment(Comment comment) {
        if (comment != null) {
            String displayText = comment.displayText;
            cells = TextCellParser.parseComment(this,
                    TextUtils.isEmpty(displayText) ? buildCommentText(comment) : displayText,
                    comment, lineHeight, wrap);
            layout.setCacheEnabled(false);
            layout.setCells(cells);
            if (comment.isLast) {
                layoutWithWidth(AreaManager.CONTENT_WIDTH_INDENTED, 0);
            } else {
                layoutWithWidth(AreaManager.CONTENT_WIDTH_WITH_FOOTER, 0);
            }
            cells = null;
        }
    }

    /**
     * Example: author "x", reply target "y" and content "ok" give "x回复y:ok". Without a reply
     * target the result is "x:ok".
     */
    public static String buildCommentText(Comment comment) {
        StringBuilder sb = new StringBuilder();
        if (comment.replyTo != null) {
            sb.append(comment.author.nickname).append("回复")
                    .append(comment.replyTo.nickname).append(":").append(comment.content);
        } else {
            sb.append(comment.author.nickname).append(":").append(comment.content);
        }
        return sb.toString();
    }
}
