/*
 * A general text area drawn inside a shared view. TextCellParser splits the text into cells, and a
 * TextCellLayout bound to this area lays them out, draws them and hit-tests them. Most setters
 * pass one flag or value straight to the layout, and measureArea copies the layout's measured size
 * into width and height. Set the font size before setParsedText, because the parser receives the
 * lineHeight computed at that moment. Press and click handling mirror CommentTextArea, using
 * SubArea's static handler and LONG_PRESS_DELAY.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import com.tencent.mobileqq.utils.ViewUtils;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

public class FeedTextArea extends SubArea implements TextLayoutBase {

    public static final int TEXT_PADDING = (int) (2 * ViewUtils.getDensity());

    private final ArrayList children = new ArrayList();
    private RectF bounds = new RectF();
    private int maxSize = 1024 * 1024;
    private int marginLeft;
    private int marginTop;
    private int marginRight;

    protected int textColor = 0xff000000;
    protected int highlightColor = 0xff0000ff;
    private int backgroundColor = 0xffffffff;
    private int shadowColor = 0x33000000;
    private boolean autoWrap = true;
    private boolean selectable = true;

    protected ArrayList cells;
    protected boolean dirty;
    protected TextCellLayout layout = new TextCellLayout(this);
    private ViewArea$OnAreaLongClickedListener longClickListener;
    private ViewArea$OnAreaClickedListener clickListener;
    protected Paint paint;
    protected int lineHeight;

    private float density;

    public FeedTextArea(int areaId) {
        this.areaId = areaId;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightColor = 0xFF295998;
        textColor = 0xFF000000;
        this.density = ViewUtils.getDensity();
    }

    public void setSelectable(boolean flag) {
        this.selectable = flag;
        layout.setTextSelectable(flag);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    public void setLineSpacing(int spacing) {
        layout.setLineSpacing(spacing);
    }

    public void setTextColor(int color) {
        textColor = color;
        layout.setTextColor(color);
    }

    public String getText() {
        return layout.getFullText();
    }

    public void setHighlightColor(int colorStart) {
        this.highlightColor = colorStart;
    }

    /**
     * Takes a size already in pixels. lineHeight becomes the font's top-to-descent span rounded
     * up, so text parsed afterwards uses the new height.
     */
    public void setFontSize(float fontSize) {
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        lineHeight = (int) Math.ceil(fm.descent - fm.top);
    }

    public void setBold(boolean flag) {
        layout.setPressFeedback(flag);
    }

    public void setMultiLine(boolean flag) {
        layout.setClickEnabled(flag);
    }

    public void setSingleLine(boolean flag) {
        layout.setLongPressEnabled(flag);
    }

    /**
     * Converts sp to pixels first. The paint and lineHeight are refreshed only when the pixel size
     * changed, but the layout always receives it.
     */
    public void setScaledFontSize(float fontSize) {
        float pixelSize = ViewUtils.spToPx(fontSize);
        if (pixelSize != paint.getTextSize()) {
            setFontSize(pixelSize);
        }
        layout.setTextSize(pixelSize);
    }

    public void setFontSizeDirect(float fontSize) {
        if (fontSize != paint.getTextSize()) {
            setFontSize(fontSize);
        }
        layout.setTextSize(fontSize);
    }

    public int getContentWidth() {
        int width = layout.getContentWidth();
        return width;
    }

    /**
     * The type argument is ignored; the text always goes through setParsedText.
     */
    public void setContent(String content, int type) {
        setParsedText(content);
    }

    public void setPlainText(String text) {
        layout.setPlainText(text);
    }

    /**
     * Each parse switches background drawing off. A later setClipped(true) is needed to turn it
     * back on.
     */
    public void setParsedText(String text) {
        cells = TextCellParser.parseText(this, text, lineHeight, autoWrap);
        layout.setCacheEnabled(false);
        layout.setCells(cells);
        layout.setBackgroundEnabled(false);
    }

    public void setClipped(boolean flag) {
        layout.setBackgroundEnabled(flag);
    }

    public void setLineLimit(int limit) {
        layout.setLineLimit(limit);
    }

    public void setUnderlined(boolean flag) {
        layout.setAllowViewAll(flag);
    }

    public void setLocked(boolean flag) {
        layout.setAlwaysShowFull(flag);
    }

    public void setEditable(boolean flag) {
        layout.setFakeBold(flag);
    }

    @Override
    public boolean drawContent(Canvas cv, Paint paint) {
        layout.draw(this, cv);
        return true;
    }

    @Override
    public void onContentChanged() {
    }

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
        return width;
    }

    @Override
    public int getAreaHeight() {
        return height;
    }

    /**
     * dirty is cleared before measuring. Width and height then come from the layout's result, not
     * from the arguments.
     */
    @Override
    public void measureArea(int width, int height) {
        dirty = false;
        layout.measure(width, height);
        this.height = layout.getContentHeight();
        this.width = layout.getContentWidth();
    }

    /**
     * Clears the pressed and enabled state, drops any queued what-0 message on the shared handler,
     * and clears the layout's selection.
     */
    @Override
    public void reset() {
        setPressed(false);
        mainHandler.removeMessages(0);
        enabled = false;
        layout.clearSelection();
    }

    @Override
    public void setMaxWidth(int width) {
        layout.setMaxWidth(width);
    }

    /**
     * Returns 0 when there is no paint. Otherwise it returns the cell's width measured with this
     * area's paint at its current text size.
     */
    public float getTextWidth(TextCell cell) {
        if (paint != null) {
            return cell.getWidth(paint);
        }
        return 0;
    }

    public ArrayList getCells() {
        return cells;
    }

}
