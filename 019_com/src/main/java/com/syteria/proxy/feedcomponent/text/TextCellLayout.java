/*
 * Lays a list of text cells out into lines that fit a width, then draws those lines and maps
 * touches back onto them. measure runs measureText, which does nothing new when content and width
 * are unchanged; otherwise measureCell lays the cells out through breakText2, addCellToLine and
 * addCellToLineInternal, filling measuredLines with per-cell rects and lineHeights with one height
 * per line, optionally through a shared cache. It may then append an ellipsis, a show-more cell or
 * a pack/unpack cell. draw, onTouchEvent and the text getters read those same lists, so they
 * depend on an earlier measure, and the text, text-size and side-drawable setters only mark the
 * layout dirty through requestLayout. Side drawables sit left and right of the text and get their
 * own hit testing and click callback.
 */
package com.syteria.proxy.feedcomponent.text;

import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.textwidget.EmoCell;
import com.syteria.component.textwidget.TextCell;
import com.tencent.plato.sdk.element.celltext.ReasignablePair;
import com.tencent.qqreadinjoy.Feeds.comment.UiElementFixedCache;
import com.tencent.qqreadinjoy.Feeds.comment.UiElementFixedCache$MeasuredTextResult;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class TextCellLayout {
    private static final long LONG_CLICK_TRIG_TIME = 600L;
    /**
     * Same value measureText assigns to maxPack when pack mode is on and maxPack is not positive.
     */
    private static final int SUMMARY_MAX_PACK = 20;
    private static final int SUMMARY_MIN_PACK = 10;
    private static final int SUMMARY_PACK_OR_UNPACK_DIRECT = 1;
    private static final int SUMMARY_PACK_SHOW_LINE = 8;
    /**
     * Number of characters breakText2 measures per pass; one more is allowed when a pass would end
     * on a high surrogate, which is why charWidths has one extra slot.
     */
    private static final int maxCharCount = 25;
    /**
     * When true, measureImpl runs measureText inside the class-wide sLock, so only one instance in
     * the process measures at a time.
     */
    protected static final boolean MEASURE_NEED_SYS;
    protected static Object sLock;
    /**
     * Touch slop: checkClickOutside compares the squared distance from the down point against this
     * value squared.
     */
    public final static int dp5 = ViewUtils.dpToPx(5.0F);
    /**
     * Created on the first addLeftDrawable; null until then, which the draw, width and hit-test
     * helpers all treat as empty.
     */
    private ArrayList<SideDrawable> leftSideDrawables;
    private float mDensity;
    private int mFontHeight;
    /**
     * Final height: the larger of the text block height and the tallest side drawable.
     */
    private int measuredHeight;
    /**
     * Width from the last measure; measureText skips the whole layout when content is unchanged
     * and the incoming width equals it.
     */
    private int mw;
    private OnCellClickListener onCellClickListener;
    private OnSideDrawableClickListener onSideDrawableClickListener;
    private ColorTextCell packOrUnpackCell;
    private ArrayList<SideDrawable> rightSideDrawables;
    private ColorTextCell showMoreCell;
    private ArrayList<TextCell> text;
    /**
     * Clickable cell hit by the current ACTION_DOWN; null when the gesture started elsewhere or
     * was cleared.
     */
    private TextCell touchTarget;
    /**
     * Line and cell index of touchTarget. It is the shared pairForClick object, so it stays valid
     * only until the next findCellIndex call, which happens on the next ACTION_DOWN.
     */
    private ReasignablePair<Integer, Integer> touchedPos;

    static {
        // True only for API levels 14 through 17.
        MEASURE_NEED_SYS = (Build.VERSION.SDK_INT < 18) && (Build.VERSION.SDK_INT > 13);
        sLock = new Object();
    }

    private boolean isFakeFeed = false;
    /**
     * Horizontal layout cursor on the current line: x where the next cell's rect starts;
     * addNewLine resets it to 0.
     */
    private int linePos = 0;
    /**
     * Vertical layout cursor: top of the current line. It starts at lineSpace, and each addNewLine
     * adds the previous line's height plus lineSpace.
     */
    private int verPos = 0;
    private int lineSpace = ViewUtils.dpToPx(2.0F);
    /**
     * Group-id counter. measureCell resets it to 0 and adds 1048576 per source cell, so every
     * fragment of one split cell shares a groupId and different cells never do.
     */
    private int linebreakSeq = 1048576;
    /**
     * -1 means unset; when it is larger than the laid-out line count, measureText pads the height
     * with extra lines of the last line's height.
     */
    private int minLine = -1;
    /**
     * When pack mode is off and this is positive, measureCell stops laying out once more than this
     * many lines exist; -1 leaves lines uncapped.
     */
    private int maxLine = -1;
    /**
     * Non-positive means no cap; otherwise measureText narrows the incoming width to this when it
     * is smaller.
     */
    private float mMaxWidth = -1.0F;

    /**
     * 0 selects the maxLine/ellipsis path; any other value selects pack mode, and measureText
     * turns a negative value into 1.
     */
    private int packOrUnpackDirect = 0;
    private int maxPack = 0;
    private int minPack = 0;
    private int packShowLine = 0;
    private boolean isShowPackOrUnpack = false;

    private boolean isLongClicked = false;
    private boolean isOnClickState = false;

    /**
     * Parallel to lineHeights: index i of each list describes line i. measureCell clears both and
     * addNewLine grows both together, and addCellToLineInternal reads the last height entry to
     * match the last line.
     */
    private ArrayList<MeasuredLine> measuredLines = new ArrayList();

    private ArrayList<Integer> lineHeights = new ArrayList();

    /**
     * Dirty flag set by requestLayout and cleared by measureText once layout starts.
     */
    private boolean contentChanged = true;
    /**
     * Makes the next cached measure ignore a cache hit and lay out again; cleared after that
     * layout is stored.
     */
    private boolean forceRequestLayout = false;
    private boolean measuredTextCacheEnabled = false;

    /**
     * During layout the widest line's right edge; after measureText it becomes the full view width
     * including padding and drawables.
     */
    private int measuredWidth = 0;
    /**
     * Text-only width kept from layout, used to place the right side drawables both when drawing
     * and when hit testing.
     */
    private int measuredTextWidth = 0;
    /**
     * Height of the text block alone, padding included; draw uses the gap between this and
     * measuredHeight for bottom gravity.
     */
    private int measureTextHeight = 0;
    private int textWidth = 0;

    private int textColor = -16777216;
    private int textColorLink = -16711936;
    private int textColorLinkBackground = -2763307;

    private boolean drawBackground = true;
    private int colorBackground = -1710619;

    private ColorStateList textColorList = null;
    private ColorStateList textColorLinkList = null;

    private RectF highLightFrame = new RectF();
    private ArrayList<TextCell> touchTargetEx = new ArrayList();
    private float downX = -1.0F;
    private float downY = -1.0F;

    private boolean clickable = true;
    private boolean longclickable = true;
    private boolean cellClickable = true;

    private boolean isLineBreakNeeded = true;
    private boolean lineBreakInContent = true;

    private boolean isShowMore = false;
    private boolean hasMore = false;
    private boolean mIsFinished = false;

    /**
     * Per-character widths filled by getWidthsExtra in breakText2; 26 slots hold a 25-character
     * pass plus one surrogate.
     */
    private float[] charWidths = new float[26];
    /**
     * Result objects reused on every call to avoid allocation; callers must read first and second
     * before the next call overwrites them.
     */
    private ReasignablePair<Integer, Float> pairForMeasure = new ReasignablePair(Integer.valueOf(-1), Float.valueOf(-1.0F));
    private ReasignablePair<Integer, Integer> pairForClick = new ReasignablePair(Integer.valueOf(-1), Integer.valueOf(-1));

    private String ellipsisStr = "...";
    /**
     * Cell added after truncated text when ellipsisStr is not the default three dots; with the
     * default, the dots go into the cut cell's own text.
     */
    private TextCell ellipsisCell = new TextCell(0, this.ellipsisStr);

    private boolean isSpan = false;
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    /**
     * Set for the span of measure; draw checks it once without the lock to return at once while
     * another thread is measuring.
     */
    protected volatile boolean measureLock = false;
    private TextLayoutBase view;

    private int mLineNum = 0;
    protected Paint paint;
    private int sideDrawablePadding = ViewUtils.dpToPx(5.0F);

    private boolean useSoftLineBreak = false;

    private int maxSideDrawableHeight = 0;

    /**
     * draw tests this against Gravity.BOTTOM and Gravity.CENTER_HORIZONTAL; any other value takes
     * the default translation.
     */
    private int gravity = 16;

    public void setUseSoftLineBreak(boolean useSoftLineBreak) {
        this.useSoftLineBreak = useSoftLineBreak;
    }

    public void setIsSpan(boolean isSpan) {
        this.isSpan = isSpan;
    }

    public TextCellLayout(TextLayoutBase textLayoutBase) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this(textLayoutBase, new Paint(1));
    }

    public TextCellLayout(TextLayoutBase textLayoutBase, Paint paint) {
        // A null paint is replaced so the layout always has one to measure and draw with.
        this.paint = (paint == null ? new Paint(1) : paint);
        // The device typeface, when there is one, is applied before any measurement so widths
        // match what is drawn.
        if ((this.paint != null) && (ViewUtils.getDeviceTypeface() != null)) {
            this.paint.setTypeface(ViewUtils.getDeviceTypeface());
        }
        this.view = textLayoutBase;
    }

    /**
     * The attached view receives invalidate, press state, click callbacks and emoji refreshes.
     */
    public void attachView(TextLayoutBase textLayoutBase) {
        this.view = textLayoutBase;
    }

    /**
     * Padding does not mark the layout dirty, so a new horizontal padding only changes line
     * breaking after the next requestLayout or width change.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public int getMeausredWidth() {
        return this.measuredWidth;
    }

    /**
     * Span of the first laid-out line, from the left of its first rect to the right of its last.
     * With rects [0,30] and [30,80] it returns 80; with no lines, or an empty first line, it
     * returns the value kept from the previous call, 0 at first.
     */
    public int getTextWidth() {
        int rectCount;
        if (this.measuredLines.size() > 0) {
            ArrayList rects = ((MeasuredLine) this.measuredLines.get(0)).measuredRectList;
            rectCount = rects.size();
            if (rectCount > 0) {
                Rect lastRect = (Rect) rects.get(rectCount - 1);
                this.textWidth = (lastRect.right - ((Rect) rects.get(0)).left);

            }

        }
        return this.textWidth;
    }


    public int getMeausredHeight() {
        return this.measuredHeight;
    }

    /**
     * Draws left drawables side by side, each centred vertically in measuredHeight: a 20px
     * drawable in a 40px layout is shifted down 10. After each it moves right by its width plus
     * sideDrawablePadding and finally moves back by the sum, leaving the canvas where it started.
     */
    private void drawLeftSideDrawable(Canvas canvas) {
        if ((this.leftSideDrawables != null) && (!this.leftSideDrawables.isEmpty())) {
            int offsetX = 0;
            Iterator iterator = this.leftSideDrawables.iterator();
            while (iterator.hasNext()) {
                SideDrawable sideDrawable = (SideDrawable) iterator.next();
                int offsetY = (this.measuredHeight - sideDrawable.boundRect.height()) / 2;
                canvas.translate(0.0F, offsetY);
                resetSideDrawableBounds(sideDrawable);
                sideDrawable.drawable.draw(canvas);
                canvas.translate(0.0F, -offsetY);
                int step = sideDrawable.boundRect.width() + this.sideDrawablePadding;
                canvas.translate(step, 0.0F);
                offsetX = step + offsetX;
            }
            canvas.translate(-offsetX, 0.0F);
        }
    }

    /**
     * Restores the bounds captured when the drawable was added, and calls setBounds only when they
     * differ.
     */
    private void resetSideDrawableBounds(SideDrawable sideDrawable) {
        if (!sideDrawable.drawable.getBounds().equals(sideDrawable.boundRect))
            sideDrawable.drawable.setBounds(sideDrawable.boundRect);
    }

    /**
     * Right drawables start after the left drawables, the text width and one padding, the same
     * offset handleSideDrawableTouchEvent subtracts when hit testing; the final translate undoes
     * both the start offset and every step.
     */
    private void drawRightSideDrawable(Canvas canvas) {
        if ((this.rightSideDrawables != null) && (!this.rightSideDrawables.isEmpty())) {
            int offsetX = getSideDrawableWidth(this.leftSideDrawables) + this.measuredTextWidth + this.sideDrawablePadding;
            canvas.translate(offsetX, 0.0F);
            Iterator iterator = this.rightSideDrawables.iterator();

            while (iterator.hasNext()) {
                SideDrawable sideDrawable = (SideDrawable) iterator.next();

                int offsetY = (this.measuredHeight - sideDrawable.boundRect.height()) / 2;
                canvas.translate(0.0F, offsetY);
                resetSideDrawableBounds(sideDrawable);
                sideDrawable.drawable.draw(canvas);
                canvas.translate(0.0F, -offsetY);
                int step = sideDrawable.boundRect.width() + this.sideDrawablePadding;
                canvas.translate(step, 0.0F);
                offsetX += step;

            }
            canvas.translate(-offsetX, 0.0F);
        }
    }

    public void setOnTextOperateListener(CellTextView.OnTextOperater operater) {
        textOperator = operater;
    }

    /**
     * Default copy/cancel handler; setOnTextOperateListener replaces it. Both actions end the
     * long-click highlight and redraw, and onCopy first puts getCopiedText on the clipboard.
     */
    private CellTextView.OnTextOperater textOperator = new CellTextView.OnTextOperater() {
        @Override
        public void onCopy() {
            copyText(getCopiedText());
            isLongClicked = false;
            view.invalidate();
        }

        @Override
        public void onCancle() {
            isLongClicked = false;
            view.invalidate();
        }
    };

    /**
     * Side drawable found under ACTION_DOWN; ACTION_UP fires the click only while this is set, and
     * ACTION_CANCEL clears it.
     */
    private SideDrawable touchedSideDrawable = null;

    public void setShadowLayer(int radius, int dx, int dy, int shadowColor) {
        this.paint.setShadowLayer(radius, dx, dy, shadowColor);
    }

    /**
     * Null lists are ignored; each cell's flag decides whether getCopiedText and the long-click
     * highlight include it.
     */
    public static void setCanCopy(ArrayList<TextCell> cells, boolean canCopy) {
        if (cells != null) {
            for (TextCell ttc : cells) {
                ttc.setCanCopy(canCopy);
            }
        }
    }

    public void setShowMore(boolean showMore) {
        this.isShowMore = showMore;

    }

    public void setShowPackOrUnpack(boolean isShow) {
        this.isShowPackOrUnpack = isShow;
    }

    public void setCellClickable(boolean cellClickable) {
        this.cellClickable = cellClickable;
    }

    public void setLineBreakNeeded(boolean isLineBreakNeeded) {
        this.isLineBreakNeeded = isLineBreakNeeded;
    }

    public void setLineBreakInContent(boolean lineBreakInContent) {
        this.lineBreakInContent = lineBreakInContent;

    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;

    }

    public void setLongclickable(boolean longclickable) {
        this.longclickable = longclickable;

    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        this.onCellClickListener = listener;
    }


    /**
     * Uses the context from LiveVideoEnvPolicy; any exception from the clipboard lookup or write
     * shows the failure toast instead of propagating.
     */
    public void copyText(String text) {
        try {
            ClipboardManager cm = (ClipboardManager) LiveVideoEnvPolicy.g().getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(text);
            ToastUtils.show(LiveVideoEnvPolicy.g().getContext(), "复制成功");
        } catch (Exception e) {
            ToastUtils.show(LiveVideoEnvPolicy.g().getContext(), "复制失败");
        }
    }

    public void setMinLine(int minLine) {
        this.minLine = minLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setSummaryPackOrUnpackDirect(int packOrUnpackDirect) {
        this.packOrUnpackDirect = packOrUnpackDirect;
    }

    public void setSummaryMaxPack(int maxPack) {
        this.maxPack = maxPack;
    }

    public void setSummaryMinPack(int minPack) {
        this.minPack = minPack;
    }

    public void setSummaryPackShowLine(int packShowLine) {
        this.packShowLine = packShowLine;
    }

    /**
     * Null drawables and a uniKey already in the left list are ignored. The drawable's bounds must
     * be set beforehand, since SideDrawable copies them now and they fix its width and height.
     */
    public void addLeftDrawable(Drawable d, int uniKey) {
        if ((d == null) || (hasUniKey(this.leftSideDrawables, uniKey))) {
            return;
        }
        if (this.leftSideDrawables == null) {
            this.leftSideDrawables = new ArrayList();
        }

        SideDrawable sideDrawable = new SideDrawable(d, uniKey);
        this.leftSideDrawables.add(sideDrawable);
        // The running maximum only grows here; measureText uses it as a lower bound for
        // measuredHeight.
        this.maxSideDrawableHeight = Math.max(this.maxSideDrawableHeight,
                d.getBounds().height());
        requestLayout();
    }

    /**
     * True when any entry in the list carries uniKey; null or empty lists give false.
     */
    private boolean hasUniKey(ArrayList<SideDrawable> a_style_list, int uniKey) {

        if ((a_style_list == null) || (a_style_list.isEmpty())) {
            return false;
        }

        int sum = 0;
        boolean resultFlage;
        for (SideDrawable k : a_style_list) {
            if (k.uniKey == uniKey) {
                sum++;
            }
        }
        if (sum != 0) {
            resultFlage = true;
        } else {
            resultFlage = false;
        }
        return resultFlage;
    }

    /**
     * Same rules as addLeftDrawable, applied to the right list.
     */
    public void addRightDrawable(Drawable d, int uniKey) {
        if ((d == null) || (hasUniKey(this.rightSideDrawables, uniKey))) {
            return;
        }

        if (this.rightSideDrawables == null) {
            this.rightSideDrawables = new ArrayList();
        }

        SideDrawable sideDrawable = new SideDrawable(d, uniKey);
        this.rightSideDrawables.add(sideDrawable);
        this.maxSideDrawableHeight = Math.max(this.maxSideDrawableHeight,
                d.getBounds().height());
        requestLayout();
    }

    /**
     * Empties both lists and marks the layout dirty so the text width is recomputed without them.
     */
    public void resetSideDrawables() {
        if (this.leftSideDrawables != null)
            this.leftSideDrawables.clear();
        if (this.rightSideDrawables != null)
            this.rightSideDrawables.clear();
        requestLayout();
    }

    public void setDrawablePadding(int sideDrawablePadding) {
        this.sideDrawablePadding = sideDrawablePadding;
    }

    public void setOnSideDrawableClickListener(OnSideDrawableClickListener onSideDrawableClickListener) {
        this.onSideDrawableClickListener = onSideDrawableClickListener;
    }

    /**
     * Holds a drawable, the bounds copied from it when it was added, and the key used for
     * duplicate checks and click callbacks.
     */
    private class SideDrawable {
        Drawable drawable;
        Rect boundRect;
        int uniKey;

        public SideDrawable(Drawable d, int key) {
            this.drawable = d;
            this.uniKey = key;
            this.boundRect = d.copyBounds();
        }

        /**
         * Equality depends on uniKey alone.
         */
        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if ((obj == null) || (!(obj instanceof TextCellLayout.SideDrawable))) {
                return false;
            }
            return (uniKey == ((TextCellLayout.SideDrawable) obj).uniKey);
        }
    }

    /**
     * Each entry adds its width plus sideDrawablePadding, so the result includes a trailing
     * padding: two 20px drawables with padding 5 give 50. Null or empty lists give 0.
     */
    private int getSideDrawableWidth(ArrayList<SideDrawable> arrayList) {
        int w = 0;
        if ((arrayList == null) || (arrayList.isEmpty())) {
            return w;
        }
        for (SideDrawable next : arrayList) {
            Rect currentRect = next.boundRect;
            w += currentRect.width() + sideDrawablePadding;
        }
        return w;
    }


    private void onSideDrawableClick(SideDrawable sideDrawable) {
        if ((onSideDrawableClickListener != null) && (sideDrawable != null)) {
            onSideDrawableClickListener.onClick(sideDrawable.drawable, sideDrawable.uniKey);
        }

    }

    /**
     * Resolves the resource string through the LiveVideoEnvPolicy context.
     */
    public void setText(int resid) {
        setText(LiveVideoEnvPolicy.g().getContext().getResources().getString(resid));

    }

    /**
     * Wraps the string in one cell of type 0.
     */
    public void setText(String plainText) {
        text = new ArrayList<TextCell>();
        text.add(new TextCell(0, plainText));
        requestLayout();
    }


    /**
     * Keeps the caller's list itself; layout writes groupId and isBreak on its cells, so the list
     * is shared with this layout.
     */
    public void setText(ArrayList<TextCell> cells) {
        this.text = cells;
        requestLayout();
    }

    public void setText(TextCell cell) {
        this.text = new ArrayList<TextCell>();
        this.text.add(cell);
        requestLayout();
    }

    public void setTextBold(boolean bold) {
        this.paint.setFakeBoldText(bold);
    }


    /**
     * Joins cell texts in order, skipping null texts; a null list gives an empty string.
     */
    public static String getPlainText(ArrayList<TextCell> textCellList) {
        if (textCellList == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        Iterator iter = textCellList.iterator();
        while (iter.hasNext()) {

            String cellText = ((TextCell) iter.next()).getText();
            if (cellText != null)
                builder.append(cellText);

        }
        return builder.toString();
    }

    /**
     * Builds text from the measured lines, so only laid-out text (truncated, with any appended
     * cells) is included. If a non-copyable cell of type 3 is the touch target, only the cells of
     * its group are collected; otherwise every cell whose canCopy is true.
     */
    public String getCopiedText() {
        StringBuilder builder;
        if (this.text == null) {
            return "";
        }
        builder = new StringBuilder();
        int lineCount = this.measuredLines.size();
        int lineIndex = 0;
        while (true) {
            if (lineIndex >= lineCount)
                break;
            TextCellLayout.MeasuredLine line = (TextCellLayout.MeasuredLine) this.measuredLines.get(lineIndex);
            int cellCount = line.getSize();
            for (int cellIndex = 0; cellIndex < cellCount; ++cellIndex) {
                TextCell cell = line.getCell(cellIndex);
                if (this.touchTarget != null && (!this.touchTarget.canCopy())
                        && (this.touchTarget.type == 3)) {
                    if (cell.groupId == this.touchTarget.groupId)
                        builder.append(cell.getText());
                } else {
                    if (!cell.canCopy())
                        continue;
                    builder.append(cell.getText());
                }
            }
            ++lineIndex;
        }
        return builder.toString();
    }


    /**
     * Returns null when no text is set; otherwise every cell on every measured line, including
     * appended ellipsis, show-more or pack cells.
     */
    public String getDisplayedText() {
        StringBuilder builder;
        if (this.text == null) {
            return null;
        }
        builder = new StringBuilder();
        int lineCount = this.measuredLines.size();
        int lineIndex = 0;
        while (true) {
            if (lineIndex >= lineCount) {
                return builder.toString();
            }
            TextCellLayout.MeasuredLine line = (TextCellLayout.MeasuredLine) this.measuredLines.get(lineIndex);
            int cellCount = line.getSize();
            for (int cellIndex = 0; cellIndex < cellCount; ++cellIndex) {
                TextCell cell = line.getCell(cellIndex);
                builder.append(cell.getText());
            }
            ++lineIndex;
        }
    }

    public void setTextSize(float textSize) {
        this.paint.setTextSize(textSize);
        setFontHeight(textSize);
        requestLayout();
    }

    /**
     * Font height is descent minus top, rounded up: top -20.3 and descent 5.1 give 25.4, stored as
     * 26.
     */
    private void setFontHeight(float fontSize) {
        this.paint.setTextSize(fontSize);
        Paint.FontMetrics fm = this.paint.getFontMetrics();

        this.mFontHeight = ((int) Math.ceil(fm.descent - fm.top));

    }

    /**
     * Computes the height only while none is stored; once set, the argument is ignored until
     * setTextSize changes it.
     */
    public int getFontHeight(float fontSize) {
        if (this.mFontHeight == 0) {
            setFontHeight(fontSize);
        }

        return this.mFontHeight;
    }

    public float getTextSize() {
        return this.paint.getTextSize();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;

    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void setTextColorLink(int textColorLink) {
        this.textColorLink = textColorLink;
    }

    public void setTextColor(ColorStateList list) {
        this.textColorList = list;
    }

    public void setTextColorLink(ColorStateList list) {
        this.textColorLinkList = list;
    }

    public void setTextColorLinkBackground(int textColorLinkBackground) {
        this.textColorLinkBackground = textColorLinkBackground;
    }


    /**
     * Readable name of a View.MeasureSpec mode; any other value gives an empty string.
     */
    private String getModeStr(int mode) {

        String modeStr = "";
        {
            switch (mode) {
                default:
                    break;
                case 0x0:
                    modeStr = "UNSPECIFIED";
                    break;
                case 0x40000000:
                    modeStr = "EXACTLY";
                    break;
                case 0x80000000:
                    modeStr = "AT_MOST";
            }
        }
        return modeStr;
    }

    /**
     * Only flags the layout; the work happens on the next measure, and nothing is invalidated
     * here.
     */
    public void requestLayout() {
        this.contentChanged = true;
    }

    /**
     * Also makes the next cached measure bypass its cache hit.
     */
    public void forceRequestLayout() {
        this.forceRequestLayout = true;
        requestLayout();
    }

    public void setMeasuredTextCacheEnabled(boolean measuredTextCacheEnabled) {
        this.measuredTextCacheEnabled = measuredTextCacheEnabled;
    }

    /**
     * Concatenates the cell texts; measureText uses the result as part of the cache key.
     */
    public String getText() {
        ArrayList<TextCell> cells;
        if (this.text == null)
            return "";
        cells = this.text;
        StringBuilder builder = new StringBuilder();
        Iterator iterator = cells.iterator();
        while (iterator.hasNext()) {

            String cellText = ((TextCell) iterator.next()).getText();
            if (cellText == null)
                continue;
            builder.append(cellText);

        }
        return builder.toString();

    }

    /**
     * Holds this object's monitor, which draw also takes, and raises measureLock so draw callers
     * that have not yet taken the monitor skip drawing until layout ends.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {

        synchronized (this) {
            this.measureLock = true;
            measureImpl(widthMeasureSpec, heightMeasureSpec);
            this.measureLock = false;
        }
    }


    protected void measureImpl(int widthMeasureSpec, int heightMeasureSpec) {
        if ((!MEASURE_NEED_SYS))
            measureText(widthMeasureSpec, heightMeasureSpec);
        else {
            synchronized (sLock) {
                measureText(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Turns a width MeasureSpec into a full layout. A size of 0 means the screen width, and a
     * positive mMaxWidth narrows larger widths. Text gets the width left after side drawables and
     * horizontal padding: 1080 with 50px of left drawables and 20px padding on each side leaves
     * 990.
     */
    protected void measureText(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);

        int currentWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        if (currentWidth == 0) {
            currentWidth = ViewUtils.getScreenWidth();
        }

        if ((mMaxWidth > 0.0f) && mMaxWidth < currentWidth) {
            currentWidth = (int) mMaxWidth;
        }

        // Nothing to redo when content is unchanged and the width matches the one recorded last
        // time; the measured values from before stay as they are.
        if ((!this.contentChanged) && (this.mw == currentWidth)) {

            return;
        }

        int sideDrawableWidth = getSideDrawableWidth(this.leftSideDrawables)
                + getSideDrawableWidth(this.rightSideDrawables);

        int maxTextWidth = currentWidth - sideDrawableWidth
                - this.paddingLeft - this.paddingRight;

        this.contentChanged = false;
        this.mw = currentWidth;
        // The cache key is the text width, the text size cut to an int, and the concatenated text.
        // On a hit the cached lists are adopted as they are and no layout runs.
        if (this.measuredTextCacheEnabled) {
            UiElementFixedCache$MeasuredTextResult measuredTextResult = UiElementFixedCache.getInstance().get(maxTextWidth, (int) this.paint.getTextSize(), getText());

            if ((measuredTextResult == null) || (this.forceRequestLayout)) {
                // Fresh lists are allocated so the ones stored in the cache are not cleared by a
                // later layout on this object, since measureCell clears the lists it finds.
                this.measuredLines = new ArrayList<MeasuredLine>();
                this.lineHeights = new ArrayList<Integer>();
                measureText(maxTextWidth);
                UiElementFixedCache.getInstance().put(maxTextWidth, (int) this.paint.getTextSize(), getText(), new UiElementFixedCache$MeasuredTextResult(this.measuredLines, this.lineHeights, this.measuredWidth));
                this.forceRequestLayout = false;

            } else {
                this.lineHeights = measuredTextResult.lineHeights;
                this.measuredLines = measuredTextResult.lines;
                this.measuredWidth = measuredTextResult.width;
            }
        } else {
            // Without the cache, the current lists are reused and cleared inside measureCell.
            measureText(maxTextWidth);
        }


        // Height is a top lineSpace, then lineSpace plus height per line, then padding lines up to
        // minLine, then a bottom lineSpace and vertical padding. Three 40px lines with lineSpace 2
        // give 2 + 3 × 42 + 2 = 130.
        int mh = this.lineSpace;
        this.measuredTextWidth = this.measuredWidth;

        for (int measuredWidthPlaceHolder = this.lineHeights.size() - 1; measuredWidthPlaceHolder >= 0; measuredWidthPlaceHolder--) {
            mh += (this.lineSpace + ((Integer) this.lineHeights.get(measuredWidthPlaceHolder)).intValue());
        }
        // Padding lines use the last line's height. Example with maxLine -1, minLine 5 and three
        // 40px lines: the else branch gives 2 extra lines of 42, so 128 + 84 + 2 = 214 before
        // padding. In pack mode maxPack caps the target when it is between 0 and minLine.
        if ((minLine > this.lineHeights.size()) && packOrUnpackDirect != 0) {

            int h = 0;
            if (maxPack <= minLine && maxPack >= 0)
                h = (maxPack - lineHeights.size());
            else
                h = (minLine - lineHeights.size());

            mh += ((this.lineSpace + ((Integer) this.lineHeights
                    .get(this.lineHeights.size() - 1)).intValue()) * h);
        } else if ((minLine > this.lineHeights.size()) && packOrUnpackDirect == 0) {
            int h = 0;
            if (maxLine <= minLine && maxLine >= 0)
                h = (maxLine - lineHeights.size());
            else
                h = (minLine - lineHeights.size());

            mh += ((this.lineSpace + ((Integer) this.lineHeights
                    .get(this.lineHeights.size() - 1)).intValue()) * h);
        }
        mh += this.lineSpace;
        mh += this.paddingTop + this.paddingBottom;
        this.measureTextHeight = mh;

        // EXACTLY, or UNSPECIFIED with a positive size, takes the whole width; any other mode,
        // such as AT_MOST, takes the widest line plus padding and side drawables.
        if ((mode == View.MeasureSpec.EXACTLY) || ((mode == View.MeasureSpec.UNSPECIFIED) && (currentWidth > 0))) {

            this.measuredWidth = currentWidth;
        } else {
            this.measuredWidth += this.paddingRight + this.paddingLeft + sideDrawableWidth;
        }

        this.measuredHeight = Math.max(this.measureTextHeight, this.maxSideDrawableHeight);

        this.mw = this.measuredWidth;
        // The count includes lines added for an ellipsis, show-more or pack cell.
        this.mLineNum = this.measuredLines.size();

    }

    /**
     * Passes its argument straight to measureText(int), so it is used as a text width in pixels,
     * not a MeasureSpec. It leaves contentChanged and mw untouched and takes no lock.
     */
    public int preMeasuewLine(int widthMeasureSpec) {
        measureText(widthMeasureSpec);
        int lineCount = 0;
        if (this.measuredLines != null)
            lineCount = this.measuredLines.size();
        return lineCount;

    }


    /**
     * Marks every fragment of the touched cell's group as selected and records it in touchTargetEx
     * so clearTouchTarget can undo it. It scans earlier lines backward from each line's last cell,
     * then later lines forward from the touched cell or each line's first cell, each scan stopping
     * at the first cell of another group.
     */
    private void pressTouchTarget(ReasignablePair<Integer, Integer> pair) {
        if (touchTarget != null) {
            int cellCount = 0;
            for (int j = pair.first.intValue(); j >= 0; --j) {
                TextCellLayout.MeasuredLine line = (TextCellLayout.MeasuredLine) this.measuredLines.get(j);
                cellCount = line.getSize();

                for (int k = cellCount - 1; k >= 0; --k) {

                    TextCell cell = line.getCell(k);
                    if (this.touchTarget.groupId != cell.groupId)
                        break;
                    cell.selected = true;
                    this.touchTargetEx.add(cell);
                }

            }
            int currentLineIndex = pair.first.intValue();
            int linesSize = this.measuredLines.size();
            for (int i1 = currentLineIndex; i1 < linesSize; i1++) {
                TextCellLayout.MeasuredLine line = (TextCellLayout.MeasuredLine) this.measuredLines.get(i1);
                cellCount = line.getSize();
                int j = 0;
                if (i1 == ((Integer) pair.first).intValue())
                    j = ((Integer) pair.second).intValue();
                for (int k = j; k < cellCount; k++) {
                    TextCell cell = line.getCell(k);
                    if (this.touchTarget.groupId != cell.groupId)
                        break;
                    cell.selected = true;
                    this.touchTargetEx.add(cell);

                }


            }

            this.view.invalidate();
        }
    }

    /**
     * Press and long-click state are always reset; selections and the down point are cleared only
     * when a touch target exists. postInvalidate is used for the redraw, which Android allows from
     * any thread.
     */
    public void clearTouchTarget() {
        TextCell cell;
        this.isLongClicked = false;
        this.view.setPressed(false);
        this.isOnClickState = false;
        this.view.postInvalidate();
        if (this.touchTarget != null) {
            Iterator iterator = this.touchTargetEx.iterator();
            while (iterator.hasNext()) {
                cell = (TextCell) iterator.next();
                cell.selected = false;
            }
            this.touchTargetEx.clear();
            this.touchTarget = null;
            this.downX = -1.0F;
            this.downY = -1.0F;
        }

    }

    /**
     * Works on a copy of the event, so the offsets do not change the caller's event. x is first
     * shifted into the area after left padding for side-drawable hits, then past the left
     * drawables so it matches the cell rects.
     */
    public boolean onTouchEvent(MotionEvent ev, Handler handler) {

        ev = MotionEvent.obtain(ev);
        ev.offsetLocation(-this.paddingLeft, 0.0F);

        if (handleSideDrawableTouchEvent(ev))
            return true;
        ev.offsetLocation(-getSideDrawableWidth(this.leftSideDrawables), 0.0F);

        // Action 0 is ACTION_DOWN: any earlier target is dropped and the down point is recorded
        // for slop checks.
        if (ev.getAction() == 0) {
            clearTouchTarget();
            this.downX = ev.getX();
            this.downY = ev.getY();
            // The view starts its long-click handling only when the handler has no message of what
            // 0 queued.
            if ((this.longclickable) && (!handler.hasMessages(0))) {
                this.view.setLongClickTrig(false);
                this.view.performCellLongClick();
            }
            // A hit on a clickable cell presses its whole group and claims the gesture; other hits
            // fall through to whole-view clicking.
            if (this.cellClickable) {
                ReasignablePair<Integer, Integer> pair = findCellIndex(ev.getX(), ev.getY());
                if (pair.first.intValue() != -1) {
                    this.touchedPos = pair;
                    TextCellLayout.MeasuredLine lineInfo = (TextCellLayout.MeasuredLine) this.measuredLines.get(pair.first.intValue());
                    TextCell cellInfo = lineInfo.getCell(pair.second.intValue());
                    if (cellInfo.clickable()) {
                        this.touchedPos = pair;
                        this.touchTarget = cellInfo;
                        pressTouchTarget(this.touchedPos);
                        this.isOnClickState = true;

                        return true;
                    }
                }

            }
            if ((this.clickable)) {
                this.view.setPressed(true);
                this.view.invalidate();
                this.isOnClickState = true;

                return true;
            }
            // With neither a clickable cell, whole-view clicking nor long clicking, pending
            // long-click messages are removed and the gesture is declined.
            if (!this.longclickable) {
                handler.removeMessages(0);
                return false;
            }
            return true;

        } else if (ev.getAction() == 2) {
            if ((this.view.isLongClickTrig())) {
                return true;
            }
            boolean isOutStates = checkClickOutside(ev.getX(), ev.getY());
            // A pressed cell stays pressed while the pointer is within its rect plus the isInRect
            // margin; leaving it drops the press, cancels the long click and declines the gesture.
            if (this.touchTarget != null) {
                TextCellLayout.MeasuredLine lineInfo = (TextCellLayout.MeasuredLine) this.measuredLines.get(this.touchedPos.first.intValue());

                if ((isInRect(ev.getX(), ev.getY(), lineInfo.getRect(this.touchedPos.second.intValue())))) {
                    return true;
                }

                clearTouchTarget();
                handler.removeMessages(0);
                this.view.setLongClickTrig(false);

                return false;
            }
            // Without a target, the gesture is kept only while the pointer is within the slop
            // distance.
            if ((!isOutStates) && ((this.clickable) || (!this.view.isLongClickTrig())))
                return true;
            this.isOnClickState = false;
            handler.removeMessages(0);
            return false;
        } else if (ev.getAction() == 1) {
            this.view.setPressed(false);
            if ((this.view.isLongClickTrig())) {
                clearTouchTarget();

                return true;
            }
            handler.removeMessages(0);
            this.view.setLongClickTrig(false);
            // In click state, a release on the pressed cell clicks that cell; a release off it, or
            // with no cell pressed, calls onCellClick with null, which the view receives as a
            // click with no cell.
            if (this.isOnClickState) {
                if (this.touchTarget != null) {
                    TextCellLayout.MeasuredLine lineInfo = (TextCellLayout.MeasuredLine) this.measuredLines.get(this.touchedPos.first.intValue());
                    boolean isInRect = isInRect(ev.getX(), ev.getY(), lineInfo.getRect(this.touchedPos.second.intValue()));

                    if (isInRect) {
                        onCellClick(this.touchTarget);
                        clearTouchTarget();
                        return true;
                    }


                    onCellClick(null);
                    clearTouchTarget();

                    return false;
                }
                onCellClick(null);
                clearTouchTarget();

                return true;
            }

            clearTouchTarget();

            return true;
        }

        // Any other action, such as ACTION_CANCEL, resets press, long-click and target state and
        // declines the gesture.
        this.view.setPressed(false);
        this.view.setLongClickTrig(false);
        handler.removeMessages(0);
        clearTouchTarget();
        return false;

    }

    /**
     * Each drawable's boundRect is in its own local space, so x is shifted left by the widths and
     * paddings of the drawables before it. With 20px drawables and padding 5, x = 30 is tested as
     * 5 against the second one. Returns null when none matches.
     */
    private SideDrawable findTouchedSideDrawable(ArrayList<SideDrawable> sideDrawables, float x, float y) {
        if ((sideDrawables == null) || (sideDrawables.isEmpty())) {
            return null;
        }
        Iterator<SideDrawable> iter = sideDrawables.iterator();
        int leftOffset = 0;
        while (iter.hasNext()) {

            SideDrawable sideDrawable = iter.next();
            if (isInRect(x - leftOffset, y, sideDrawable.boundRect)) {
                return sideDrawable;
            }
            leftOffset += sideDrawablePadding + sideDrawable.boundRect.width();


        }
        return null;

    }

    /**
     * Does nothing unless a side-drawable listener is set. ACTION_DOWN claims the gesture when the
     * pointer is on a left drawable or, using the same offset as drawRightSideDrawable, on a right
     * one. ACTION_UP fires the listener for the drawable found at down, and ACTION_MOVE reports a
     * match when the drawable under the pointer is the same one found at down.
     */
    private boolean handleSideDrawableTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (this.onSideDrawableClickListener != null) {
            switch (ev.getAction()) {
                default:
                    break;
                case MotionEvent.ACTION_DOWN:

                    touchedSideDrawable = findTouchedSideDrawable(this.leftSideDrawables, ev.getX(), ev.getY());
                    if (touchedSideDrawable == null) {
                        int rightOffset = getSideDrawableWidth(this.leftSideDrawables)
                                + this.measuredTextWidth + this.sideDrawablePadding;
                        touchedSideDrawable = findTouchedSideDrawable(this.rightSideDrawables, ev.getX()
                                - rightOffset, ev.getY());
                    }
                    if (touchedSideDrawable != null) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    if (this.touchedSideDrawable != null) {
                        this.onSideDrawableClickListener.onClick(this.touchedSideDrawable.drawable,
                                this.touchedSideDrawable.uniKey);
                        touchedSideDrawable = null;
                        result = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:

                    touchedSideDrawable = null;
                    break;

                case MotionEvent.ACTION_MOVE:

                    SideDrawable sideDrawable = findTouchedSideDrawable(this.leftSideDrawables, ev.getX(), ev.getY());
                    if (sideDrawable == null) {
                        int mFlag = getSideDrawableWidth(this.leftSideDrawables) + this.measuredTextWidth
                                + this.sideDrawablePadding;

                        sideDrawable = findTouchedSideDrawable(this.rightSideDrawables, ev.getX() - mFlag,
                                ev.getY());
                    }

                    if (sideDrawable == this.touchedSideDrawable) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;


            }


        }

        return result;
    }

    /**
     * A cell of type 18 toggles isSpan and its label, then forces a fresh layout that bypasses the
     * cache and asks the view to lay out again. Every call, including null, is then forwarded to
     * performCellClick.
     */
    private void onCellClick(TextCell cell) {
        if ((cell != null) && (cell.type == 18)) {
            if (this.packOrUnpackCell == null) {
                this.packOrUnpackCell = new ColorTextCell(18, "展开");
                this.packOrUnpackCell.setCanCopy(false);
            }
            if (!this.isSpan) {
                packOrUnpackCell.setText("收起");
                this.isSpan = true;
            } else {
                packOrUnpackCell.setText("展开");
                this.isSpan = false;
            }
            forceRequestLayout();
            this.view.requestLayout();
        }
        this.view.performCellClick(cell);

    }

    /**
     * Reports outside when no down point is recorded or the pointer is more than dp5 away. At dp5
     * = 10, a move of (3, 4) gives 25 against 100 and stays inside. Once outside, the down point
     * is cleared, so later calls also report outside.
     */
    private boolean checkClickOutside(float x, float y) {

        boolean resultFlage = true;
        if (downX >= 0.0f && downY >= 0.0f) {
            float downXSubX = (downX - x);
            float downYSubY = (downY - y);
            float dis = downXSubX * downXSubX + downYSubY * downYSubY;
            if (dis > dp5 * dp5) {
                resultFlage = true;
            } else {
                resultFlage = false;
            }

            if (resultFlage) {
                this.downX = -1f;
                this.downY = -1f;
            }
        }

        return resultFlage;
    }

    /**
     * Overridable hook for cell heights during layout.
     */
    protected int getCellHeight(TextCell cell) {
        return cell.getHeight(this.paint);

    }

    /**
     * Overridable hook for cell widths during layout and for appended cells.
     */
    protected float getCellWidth(TextCell cell) {
        return cell.getWidth(this.paint);

    }


    /**
     * Scans lines and cells in order and returns the first whose rect, widened by the isInRect
     * margin, contains the point, so overlapping margins go to the earlier cell. Returns the
     * shared pairForClick, set to (-1, -1) on a miss.
     */
    private ReasignablePair<Integer, Integer> findCellIndex(float x, float y) {
        int lineSize = this.measuredLines.size();
        for (int i = 0; i < lineSize; i++) {
            TextCellLayout.MeasuredLine mline = (TextCellLayout.MeasuredLine) measuredLines.get(i);
            int cellSize = mline.getSize();
            for (int j = 0; j < cellSize; j++) {
                if ((isInRect(x, y, mline.getRect(j)))) {
                    return this.pairForClick.reasign(i, j);

                }
            }
        }

        return this.pairForClick.reasign(-1, -1);

    }

    /**
     * The rect is widened on every side by 4 × mDensity; a null rect never matches.
     */
    private boolean isInRect(float x, float y, Rect rect) {
        boolean isInRect;
        if (rect != null) {
            float restDp = 4 * mDensity;
            if (x >= rect.left - restDp && x <= rect.right + restDp
                    && y >= rect.top - restDp && y <= rect.bottom + restDp) {
                isInRect = true;
            } else {
                isInRect = false;
            }
        } else {
            isInRect = false;
        }
        return isInRect;

    }

    /**
     * Returns how many characters of the cell fit in maxMeasuredWidth and their width. Only text
     * up to and including the first newline is considered, so a newline ends the line. Unbreakable
     * cells return their full length and width whether they fit or not.
     */
    private ReasignablePair<Integer, Float> breakText2(TextCell currCell, int maxMeasuredWidth) {
        if (currCell.canBreak()) {
            float currentMeasuredWidth = 0.0f;

            int totalMeasuredLen = 0;

            int count;
            int totalLen;
            String currCellText;
            int newLineChar = currCell.getText().indexOf('\n');

            if (newLineChar >= 0)
                count = 1;
            else
                count = 0;


            if (count == 0) {
                currCellText = currCell.getText();
            } else {
                currCellText = currCell.getText().substring(0, newLineChar + 1);
            }

            totalLen = currCellText.length();


            // Measures in passes of maxCharCount characters. With 10px characters, a width of 100
            // and no extra width, a 12-character text is measured in one pass, and at index 10 the
            // sum 100 + 10 exceeds 100, giving (10, 100).
            while (true) {


                count = maxCharCount;
                // A pass is widened by one character when it would end on a high surrogate, so a
                // surrogate pair is never split.
                if (totalMeasuredLen + count < totalLen

                        && Character.isHighSurrogate(currCell.getText().charAt(totalMeasuredLen + count - 1)))

                    count++;

                // The last pass is cut to the remaining length; once everything is measured the
                // next pass has a count of 0 and ends the loop.
                if (totalMeasuredLen + count >= totalLen)
                    count = totalLen - totalMeasuredLen;
                float enlargeWidth[] = new float[1];
                int measuredLen = currCell
                        .getWidthsExtra(this.paint, totalMeasuredLen, count, charWidths,
                                enlargeWidth);
                // Any extra width getWidthsExtra reports for the pass is added before its
                // characters are compared.
                currentMeasuredWidth += enlargeWidth[0];

                for (int i = 0; i < measuredLen; i++) {
                    float deltaWidth = charWidths[i];

                    if (currentMeasuredWidth + deltaWidth > maxMeasuredWidth) {
                        return this.pairForMeasure.reasign(totalMeasuredLen + i, currentMeasuredWidth);

                    }
                    currentMeasuredWidth += deltaWidth;

                }

                // Fewer widths than requested, or an empty pass, means the text ran out, so
                // everything measured fits.
                if ((measuredLen < count || count == 0))
                    return this.pairForMeasure.reasign(totalMeasuredLen + measuredLen, currentMeasuredWidth);
                totalMeasuredLen += count;
            }


        }
        return this.pairForMeasure.reasign(currCell.getLength(),
                currCell.getWidth(this.paint));

    }

    /**
     * Places the part of a cell before breakPos on the line and returns the rest for the next
     * line, or null when nothing is left. A break at 0 on a line that already has content places
     * nothing and returns the whole cell.
     */
    private TextCell addCellToLine(TextCell remainedCell, int breakPos, TextCellLayout.MeasuredLine measuredLine, float predictWidth,
                                   int maxMeasuredWidth) {
        TextCell result = remainedCell;
        if ((breakPos == 0) && (this.linePos != 0)) {
            result = remainedCell;
        } else {
            TextCell copiedCell = remainedCell.copy();

            // Breakable cells are cut to breakPos, and their width is measured again when the
            // caller passed 0, as it does after a soft break moved the break point.
            if (remainedCell.canBreak()) {
                int cellLength = remainedCell.getLength();
                if (breakPos > cellLength) {
                    breakPos = cellLength;
                }
                copiedCell.text = remainedCell.getText().substring(0, breakPos);
                if (predictWidth <= 0) {
                    predictWidth = getCellWidth(copiedCell);
                }
            }

            if ((breakPos == 0) && (linePos == 0)) {

                addCellToLineInternal(measuredLine, copiedCell, predictWidth);
                result = null;
            } else if ((remainedCell.canBreak())
                    || (!(predictWidth > maxMeasuredWidth)) || (this.linePos == 0)) {

                addCellToLineInternal(measuredLine, copiedCell, predictWidth);
                if (breakPos >= remainedCell.getLength()) {
                    result = null;
                } else {
                    TextCell nextCell = remainedCell.copy();
                    nextCell.text = remainedCell.text.substring(breakPos);
                    result = nextCell;

                }
            }
        }
        return result;

    }


    /**
     * Grows the current line's height to fit the cell, gives the cell a rect starting at the
     * cursor with the line height known so far, advances the cursor by the width cut to an int,
     * and widens measuredWidth when the line is now the widest.
     */
    private void addCellToLineInternal(TextCellLayout.MeasuredLine currLine, TextCell measuredCell, float width) {
        int emoHeight = getCellHeight(measuredCell);
        int totalLines = this.measuredLines.size();

        int currentLineHeight = this.lineHeights.get(totalLines - 1);

        if (emoHeight > currentLineHeight) {
            currentLineHeight = emoHeight;

        }

        this.lineHeights.set(this.measuredLines.size() - 1, currentLineHeight);
        Rect rect = new Rect(this.linePos, this.verPos, (int) (this.linePos + width), this.verPos + currentLineHeight);

        this.linePos = (int) (this.linePos + width);
        this.measuredWidth = ((this.linePos > this.measuredWidth) ? this.linePos : this.measuredWidth);
        currLine.add(measuredCell, rect);

    }

    /**
     * Lays every cell out from scratch into lines. Returns false when it stops at the line cap,
     * true when all text was placed.
     */
    private boolean measureCell(int maxMeasuredWidth) {

        int currentCellHeight = 0;
        this.linebreakSeq = 0;
        this.measuredWidth = 0;
        this.measuredLines.clear();
        this.lineHeights.clear();
        TextCellLayout.MeasuredLine currentLine = new TextCellLayout.MeasuredLine();
        this.measuredLines.add(currentLine);

        for (TextCell remainedCell : this.text) {

            if (this.lineHeights.isEmpty()) {
                this.lineHeights.add(Integer.valueOf(0));

            }

            if (remainedCell != null) {
                if (remainedCell.isEmo()) {
                    EmoObjectPool.getInstance().refreshEmoDrawable((EmoCell) remainedCell, this.view);
                }
                currentCellHeight = getCellHeight(remainedCell);
                // Each source cell gets its own group id, so fragments of one cell can be found
                // together later.
                this.linebreakSeq += 1048576;

                while (true) {

                    // Cells with empty text are skipped without adding anything.
                    if (TextUtils.isEmpty(remainedCell.getText()))
                        break;
                    if (remainedCell.canBreak()) {
                        remainedCell.groupId = this.linebreakSeq;

                    }


                    // The cap is hit only after a line beyond it has been opened: with maxLine 3,
                    // layout stops when a fourth line exists. The lineSpace that will be added
                    // below is taken off that last line's height first.
                    if (((packOrUnpackDirect == 0 && maxLine > 0 && this.measuredLines.size() > maxLine)) || (packOrUnpackDirect != 0 && this.measuredLines.size() > this.maxPack)) {
                        int currentLineIndex = this.lineHeights.size() - 1;
                        int h = (this.lineHeights.get(currentLineIndex)).intValue() - this.lineSpace;
                        this.lineHeights.set(currentLineIndex, h);
                        return false;

                    }
                    int maxWidth = maxMeasuredWidth - this.linePos;

                    ReasignablePair<Integer, Float> pair = breakText2(remainedCell, maxWidth);
                    int breakPoint = ((Integer) pair.first).intValue();
                    float predictWidth = ((Float) pair.second).floatValue();
                    int softBreakPoint = breakPoint;

                    // With soft breaking, a break inside an English word moves to the word's
                    // start; when the line already has content and the word starts at 0, the whole
                    // cell moves to the next line.
                    if (this.useSoftLineBreak) {
                        softBreakPoint = reMeasureForEnglishWords(remainedCell.getText(), breakPoint);
                        if ((this.linePos != 0) && (softBreakPoint == 0))
                            breakPoint = 0;
                    }

                    // A moved break point replaces the hard one, and 0 is passed as width so
                    // addCellToLine measures the shorter fragment again.
                    boolean shouldBreak = (softBreakPoint != 0) && (softBreakPoint != breakPoint);
                    if (shouldBreak) {
                        breakPoint = softBreakPoint;
                    }

                    // isBreak is set when the cell is split inside its text rather than at either
                    // end.
                    boolean isBreak = (breakPoint <= 0) || (breakPoint >= remainedCell.text.length());
                    remainedCell.isBreak = (!isBreak);

                    TextCell attachedCell = remainedCell;
                    remainedCell = addCellToLine(attachedCell, breakPoint,
                            currentLine, shouldBreak ? 0.0F : predictWidth, maxWidth);

                    if ((remainedCell == null) || (TextUtils.isEmpty(remainedCell.getText()))) {
                        break;
                    }
                    // Whatever did not fit starts a new line and is laid out again on the next
                    // pass.
                    currentLine = addNewLine(currentCellHeight);

                }
            }

        }
        return true;

    }

    /**
     * Resets the x cursor, moves the y cursor down by the previous line's height plus lineSpace,
     * and appends an empty line with height 0. The argument is used only when no line exists yet.
     */
    private TextCellLayout.MeasuredLine addNewLine(int currLineHeight) {


        this.linePos = 0;
        int currSize = this.measuredLines.size();
        int currLineHeight2 = 0;

        if (currSize > 0) {
            currLineHeight2 = lineHeights.get(currSize - 1).intValue();
        } else {
            currLineHeight2 = currLineHeight;
        }
        this.verPos += this.lineSpace + currLineHeight2;

        TextCellLayout.MeasuredLine tempLine = new TextCellLayout.MeasuredLine();
        this.measuredLines.add(tempLine);

        this.lineHeights.add(0);
        return tempLine;

    }

    /**
     * Undoes addNewLine's advance of verPos for the removed line.
     */
    private void deleteOneLine(int deletedIndex) {
        this.verPos -= (((Integer) this.lineHeights.get(deletedIndex)).intValue() + this.lineSpace);
        this.measuredLines.remove(deletedIndex);
        this.lineHeights.remove(deletedIndex);
    }


    /**
     * Runs the layout for one text width, then adds what the settings call for: an ellipsis or
     * show-more cell, or in pack mode a pack/unpack cell or show-more cell. A null text leaves the
     * lists as they are after the height list is cleared.
     */
    private void measureText(int maxMeasuredWidth) {

        this.lineHeights.clear();
        this.linePos = 0;
        this.verPos = this.lineSpace;
        if (this.text == null) {
            return;
        }
        int currentLineIndex;
        int currLineHeightHolder;
        boolean measureFinishedFlage;


        if (this.packOrUnpackDirect < 0) {
            this.packOrUnpackDirect = 1;
        }


        // Pack mode fills non-positive settings with 20 lines max, 10 min and 8 shown.
        if (this.packOrUnpackDirect != 0) {
            if (this.maxPack <= 0)
                this.maxPack = 20;

            if (this.minPack <= 0)
                this.minPack = 10;

            if (this.packShowLine <= 0) {
                this.packShowLine = 8;

            }
        }

        measureFinishedFlage = measureCell(maxMeasuredWidth);
        // With hasMore, a finished layout still gets an extra line for the show-more cell.
        if ((this.hasMore) && (measureFinishedFlage))
            addNewLine(0);

        if (this.packOrUnpackDirect != 0) {

            if ((measureFinishedFlage) && (!this.hasMore)) {
                // Text that fits in minPack lines or fewer, or that went past maxPack, gets no
                // pack cell.
                if ((this.measuredLines.size() <= this.minPack)
                        || (this.measuredLines.size() > this.maxPack)) {
                    return;
                }
                // Example with the defaults: 12 lines is between 10 and 20, so a thirteenth line
                // takes the pack cell. Collapsed, lines are trimmed down to 8 and the cell moves
                // onto a new ninth line; expanded, all lines stay with the cell at the end.
                addNewLine(0);
                newPackOrUnpackCell();
                if (!this.isSpan) {
                    for (currentLineIndex = this.measuredLines.size() - 1; currentLineIndex >= this.packShowLine; --currentLineIndex) {
                        deleteOneLine(currentLineIndex);

                    }
                    for (currLineHeightHolder = this.packShowLine; currLineHeightHolder < this.lineHeights.size() - 1; ) {
                        this.verPos -= (((Integer) this.lineHeights.get(currLineHeightHolder)).intValue() + this.lineSpace);
                        currLineHeightHolder++;
                    }
                    TextCellLayout.MeasuredLine tempLine = addNewLine(0);
                    float width = getCellWidth(this.packOrUnpackCell);

                    this.packOrUnpackCell.setText("展开");

                    this.linePos = 0;
                    addCellToLineInternal(tempLine, this.packOrUnpackCell, width);

                }

            } else {
                // Truncated or hasMore text in pack mode keeps packShowLine lines and then takes
                // the show-more cell on a new line.
                for (currentLineIndex = this.measuredLines.size() - 1; currentLineIndex >= this.packShowLine; --currentLineIndex) {
                    deleteOneLine(currentLineIndex);

                }
                currLineHeightHolder = lineHeights.size() - 1;
                verPos -= (lineHeights.get(currLineHeightHolder).intValue() + lineSpace);

                addNewLine(0);
                showMoreDetail(measureFinishedFlage);
            }
        } else {
            // Outside pack mode, hitting the line cap or hasMore truncates the last full line with
            // an ellipsis before any show-more cell is added.
            if ((!measureFinishedFlage) || (this.hasMore)) {
                addEllipsis(maxMeasuredWidth);
            }
            showMoreDetail(measureFinishedFlage);
        }

    }

    /**
     * Creates the pack cell on first use and labels it by isSpan. Color and clickability are set
     * only when cells are clickable, and fake feeds get the second color and no clicks. The cell
     * gets a new group id of its own and starts at x 0 on the last line.
     */
    private void newPackOrUnpackCell() {
        if (this.packOrUnpackCell == null) {
            this.packOrUnpackCell = new ColorTextCell(18, "收起");
            this.packOrUnpackCell.setCanCopy(false);
        }
        if (this.isSpan) {
            this.packOrUnpackCell.setText("收起");
        } else {
            this.packOrUnpackCell.setText("展开");
        }

        this.linebreakSeq += 1048576;
        this.packOrUnpackCell.groupId = this.linebreakSeq;
        if (this.cellClickable) {
            if (!this.isFakeFeed) {
                this.packOrUnpackCell.setTextColor(Color.parseColor("#295998"));
                this.packOrUnpackCell.setClickable(true);
            } else {
                this.packOrUnpackCell.setTextColor(Color.parseColor("#2D2D2D"));
                this.packOrUnpackCell.setClickable(false);
            }
        }
        MeasuredLine tempLine = (MeasuredLine) this.measuredLines
                .get(this.measuredLines.size() - 1);
        float width = getCellWidth(this.packOrUnpackCell);
        this.linePos = 0;
        this.verPos += this.lineSpace;
        addCellToLineInternal(tempLine, this.packOrUnpackCell, width);

    }

    /**
     * Runs only when isShowMore is set and the text was cut, or hasMore is set. The show-more cell
     * of type 5 is created once, gets a new group id and is placed at x 0 on the last line.
     */
    private void showMoreDetail(boolean measureFinishedFlage) {
        if (!((this.isShowMore) && (!measureFinishedFlage)) && (!this.hasMore)) {
            return;
        }
        if (this.showMoreCell == null) {
            this.showMoreCell = new ColorTextCell(5, "查看全文");

            this.showMoreCell.setCanCopy(false);
        }
        this.linebreakSeq += 1048576;
        this.showMoreCell.groupId = this.linebreakSeq;

        if (this.cellClickable) {
            if (!this.isFakeFeed) {
                this.showMoreCell.setTextColor(Color.parseColor("#295998"));
                this.showMoreCell.setClickable(true);
            } else {
                this.showMoreCell.setTextColor(Color.parseColor("#2D2D2D"));
                this.showMoreCell.setClickable(false);
            }
        }

        TextCellLayout.MeasuredLine tempLine = (TextCellLayout.MeasuredLine) this.measuredLines
                .get(this.measuredLines.size() - 1);
        float width = getCellWidth(this.showMoreCell);
        this.linePos = 0;
        this.verPos += this.lineSpace;
        addCellToLineInternal(tempLine, this.showMoreCell, width);

    }

    /**
     * Works on the second-to-last line, since the last is the line opened past the cap, adding an
     * empty line first when there is only one. Room for the ellipsis is reserved: at width 300
     * with a 24px ellipsis, the first cell may take 276.
     */
    private void addEllipsis(int maxMeasuredWidth) {
        if (this.measuredLines.size() < 2) {
            addNewLine(0);
        }

        MeasuredLine llastLine = (MeasuredLine) this.measuredLines
                .get(this.measuredLines.size() - 2);

        float ellipWidth = getCellWidth(this.ellipsisCell);
        boolean inserted = false;
        this.linePos = 0;
        int lineSize = llastLine.getSize();
        for (int itemIndex = 0; itemIndex < lineSize; itemIndex++) {
            TextCell cell = llastLine.getCell(itemIndex);
            int textMaxWidth = (int) (maxMeasuredWidth - ellipWidth - this.linePos);
            if (textMaxWidth <= 0) {
                return;
            }
            ReasignablePair<Integer, Float> result = breakText2(cell,
                    textMaxWidth);
            int breakPos = ((Integer) result.first).intValue();
            float predictWidth = llastLine.getRect(itemIndex).width();

            // Cells that fit whole keep their laid-out width and move the cursor on.
            if (predictWidth <= textMaxWidth) {
                this.linePos += predictWidth;
            } else {
                // The first cell that does not fit is cut at the breakText2 position, dropping a
                // newline just before it. With the default dots the ellipsis is added to the cut
                // text; otherwise the text is cut and ellipsisCell gets its own rect right after
                // it. Later cells on the line are removed.
                if (cell.canBreak()) {

                    if (getCharSafe(cell.text, breakPos - 1) == '\n') {
                        breakPos--;
                    }

                    if ("...".equals(this.ellipsisStr)) {
                        cell.text = (cell.text.substring(0, breakPos) + this.ellipsisStr);
                        llastLine.removeToEnd(itemIndex + 1);
                        this.linePos = (int) (this.linePos + result.second.floatValue());
                    } else {

                        cell.text = cell.text.substring(0, breakPos);
                        llastLine.removeToEnd(itemIndex + 1);
                        llastLine.getRect(llastLine.getSize() - 1).right = (this.linePos + result.second.intValue());

                        Rect last3CellRect = new Rect(llastLine.getRect(llastLine.getSize() - 1));
                        TextCell last2Cell = (TextCell) llastLine.getCell(llastLine.getSize() - 1);
                        if ((last2Cell.canBreak()) && (last2Cell.text.endsWith("\n"))) {
                            last2Cell.text = last2Cell.text.substring(0, last2Cell.text.length() - 1);
                        }

                        last3CellRect.left = (this.linePos + result.second.intValue());
                        last3CellRect.right = (this.linePos + result.second.intValue() + (int) ellipWidth);

                        llastLine.add(this.ellipsisCell, last3CellRect);
                    }

                    inserted = true;
                } else {
                    llastLine.removeToEnd(itemIndex);
                }
                break;
            }

        }

        this.linePos += (int) ellipWidth;
        // When the layout is one text line plus an untouched empty line, the width becomes exactly
        // the text plus ellipsis, and if nothing was cut the default dots go onto the last cell's
        // text.
        if ((this.measuredLines.size() == 2) && (this.measuredLines.get(1).getCell(0) == null)) {

            this.measuredWidth = this.linePos;

            if ((!inserted) && ("...".equals(this.ellipsisStr))) {
                TextCell cell = (TextCell) llastLine.getCell(llastLine.getSize() - 1);
                if ((cell != null) && (cell.canBreak())) {
                    cell.text += this.ellipsisStr;
                    inserted = true;
                }
            }
        } else {
            this.measuredWidth = (this.linePos > this.measuredWidth ? this.linePos
                    : this.measuredWidth);
        }

        // If no cell had to be cut, ellipsisCell is added after the last cell, up to the cursor
        // that already includes its width.
        if (!inserted) {

            Rect last3CellRect = new Rect(llastLine.getRect(llastLine.getSize() - 1));
            TextCell last2Cell = (TextCell) llastLine.getCell(llastLine.getSize() - 1);
            if ((last2Cell.canBreak()) && (last2Cell.text.endsWith("\n"))) {
                last2Cell.text = last2Cell.text.substring(0, last2Cell.text.length() - 1);
            }

            last3CellRect.left = last3CellRect.right;
            last3CellRect.right = this.linePos;
            llastLine.add(this.ellipsisCell, last3CellRect);
        }

    }

    /**
     * Index of the first newline within the first maxLength characters, or -1 when there is none.
     */
    private int getLineBreakIndex(TextCell currCell, int maxLength) {
        int length = currCell.getLength();
        if (length > maxLength) {
            length = maxLength;


        }
        int index = -1;
        for (int i = 0; i < length; i++) {
            char currChar = '\0';
            currChar = getCharSafe(currCell.getText(), i);
            if (currChar == '\n') {
                index = i;

                break;
            }
        }
        return index;
    }

    /**
     * ASCII letters, digits and the listed punctuation count as word characters for soft breaks;
     * the space does not.
     */
    private boolean isEnglishChar(char currChar) {

        boolean result = (currChar >= 'a' && currChar <= 'z')
                || (currChar >= 'A' && currChar <= 'Z')
                || (currChar >= '0' && currChar <= '9') || (currChar == '\'')
                || (currChar == ';') || (currChar == ',') || (currChar == '.')
                || (currChar == '?') || (currChar == '!') || (currChar == '\"')
                || (currChar == '_') || (currChar == '-') || (currChar == ':') || (currChar == '@');

        return result;
    }

    /**
     * Out-of-range indexes give '\0' instead of throwing; the text itself must not be null.
     */
    private char getCharSafe(String text, int index) {
        char currChar = '\0';
        if (index >= 0 && index < text.length()) {
            currChar = text.charAt(index);

        }

        return currChar;
    }

    /**
     * Walks back over word characters from breakIndex and, at the first other character, skips
     * spaces before it. In "hello world" from 8 it stops at the space at 5, skips nothing and
     * returns 6, where "world" starts. A run of word characters back to index 0 gives 0.
     */
    private int findWordStartPos(String text, int breakIndex) {

        int index = breakIndex;
        char currChar;
        while (index >= 0) {
            currChar = text.charAt(index);
            if ((currChar != ' ') && isEnglishChar(currChar)) {
                index--;
                continue;
            }

            // skip the spaces before the word
            for (index = index - 1; index >= 0; index--) {
                currChar = text.charAt(index);
                if (currChar != ' ')
                    break;

            }
            return index + 2;
        }
        return 0;

    }

    /**
     * When the characters on both sides of the break are word characters, the break moves to the
     * word's start: "hello world" broken at 8 gives 6. Otherwise a space or newline at the break
     * is kept on the current line: breaking at 5 gives 6.
     */
    private int reMeasureForEnglishWords(String text, int textLen) {


        char currChar = getCharSafe(text, textLen - 1);
        boolean isEnglishChar = isEnglishChar(currChar);
        if (isEnglishChar) {
            currChar = getCharSafe(text, textLen);
            isEnglishChar = isEnglishChar(currChar);
            if (isEnglishChar) {
                return findWordStartPos(text, textLen - 1);
            }


        }
        currChar = getCharSafe(text, textLen);
        if ((currChar == ' ') || (currChar == '\n')) {
            textLen += 1;
        }
        return textLen;


    }

    public Paint getPaint() {
        return this.paint;
    }

    /**
     * Recolors only the ColorTextCells already in measuredLines.
     */
    public void setMeasuredLineLinkColor(int linkColor) {

        if (this.measuredLines != null) {
            int lineSize = this.measuredLines.size();

            for (int i = 0; i < lineSize; ++i) {
                TextCellLayout.MeasuredLine currLine = (TextCellLayout.MeasuredLine) this.measuredLines.get(i);
                int cellSize = currLine.getSize();


                for (int j = 0; j < cellSize; ++j) {

                    TextCell currCell = currLine.getCell(j);
                    if (currCell instanceof ColorTextCell)
                        ((ColorTextCell) currCell).setTextColor(linkColor);
                }
            }
        }
    }


    /**
     * Returns false without drawing while a measure is in progress, checking once before taking
     * the lock and again after. Canvas moves are undone at the end so the caller's canvas is
     * restored.
     */
    public boolean draw(TextLayoutBase txtBaseView, Canvas canvas) {

        if (measureLock) {
            return false;
        }
        synchronized (this) {
            if (measureLock) {
                return false;
            }
            canvas.translate(paddingLeft, paddingTop);
            drawLeftSideDrawable(canvas);
            drawRightSideDrawable(canvas);
            // With bottom gravity the text is pushed down by the space a taller side drawable
            // adds, measuredHeight minus measureTextHeight.
            if ((this.gravity == Gravity.BOTTOM))
                canvas.translate(getSideDrawableWidth(this.leftSideDrawables),
                        this.measuredHeight - this.measureTextHeight);
            else {
                canvas.translate(getSideDrawableWidth(this.leftSideDrawables), 0.0F);
            }
            if (this.drawBackground) {
                // While the view is pressed, the whole layout is filled with colorBackground and
                // the paint's previous color is restored.
                if (txtBaseView.isPressed()) {

                    int orginColor = this.paint.getColor();
                    this.paint.setColor(this.colorBackground);
                    canvas.drawRect(0, 0, this.measuredWidth, this.measuredHeight, this.paint);
                    this.paint.setColor(orginColor);
                }
            }
            int maxLine = this.measuredLines.size();
            int maxLH = 0;


            if (this.lineHeights != null) {
                maxLH = this.lineHeights.size();
            }
            for (int i = 0; i < maxLine; ++i) {

                MeasuredLine currLine = measuredLines.get(i);
                int lineMaxCell = currLine.getSize();

                for (int j = 0; j < lineMaxCell; ++j) {
                    TextCell currCell = currLine.getCell(j);
                    Rect currRect = currLine.getRect(j);
                    // The default emoji height is used only for a line with no stored height.
                    int currHeigth = TextCellHelper.DEFAULT_EMOJI_HEIGHT;

                    if ((this.lineHeights != null) && (i < maxLH)) {
                        currHeigth = lineHeights.get(i).intValue();
                    }

                    if ((currCell.isEmo()) && (!((EmoCell) currCell).isDrawableLoaded)) {
                        EmoObjectPool.getInstance().refreshEmoDrawable((EmoCell) currCell,
                                txtBaseView);
                    }

                    // During a long click on a non-copyable cell of type 3, only cells of that
                    // cell's group get the highlight frame.
                    if ((this.isLongClicked) && (touchTarget != null)
                            && (!touchTarget.canCopy()) && (touchTarget.type == 3)) {

                        if (currCell.groupId == touchTarget.groupId) {
                            this.paint.setColor(this.textColorLinkBackground);
                            this.highLightFrame.set(currRect.left - mDensity, currRect.top - mDensity,
                                    currRect.right + mDensity, currRect.top + currHeigth + mDensity);
                            canvas.drawRect(this.highLightFrame, this.paint);
                        }
                        currCell.draw(canvas, this.paint, currHeigth, currRect, this.textColor,
                                this.textColorLink);

                        if ((this.gravity == Gravity.CENTER_HORIZONTAL)
                                && (currLine.getHorizontalCenterOffset() != 0))
                            canvas.translate(-currLine.getHorizontalCenterOffset(), 0.0F);

                        continue;
                    }
                    // Otherwise cells are highlighted when pressed in a clickable layout, or when
                    // they can be copied during a long click.
                    if (((currCell.selected) && (this.cellClickable))
                            || ((this.isLongClicked) && (currCell.canCopy()))) {

                        this.paint.setColor(this.textColorLinkBackground);
                        this.highLightFrame.set(currRect.left - mDensity, currRect.top - mDensity,
                                currRect.right + mDensity, currRect.top + currHeigth + mDensity);
                        canvas.drawRect(this.highLightFrame, this.paint);

                    }

                    currCell.draw(canvas, this.paint, currHeigth, currRect, this.textColor,
                            this.textColorLink);

                }

                if ((this.gravity == Gravity.CENTER_HORIZONTAL)
                        && (currLine.getHorizontalCenterOffset() != 0))
                    canvas.translate(-currLine.getHorizontalCenterOffset(), 0.0F);

            }

            if ((this.gravity == Gravity.BOTTOM))
                canvas.translate(-(this.paddingLeft + getSideDrawableWidth(this.leftSideDrawables)),
                        -this.paddingTop - this.measuredHeight + this.measureTextHeight);
            else {
                canvas.translate(-(this.paddingLeft + getSideDrawableWidth(this.leftSideDrawables)),
                        -this.paddingTop);
            }

            return true;
        }

    }


    /**
     * One laid-out line: cells and their rects in two parallel lists created on the first add, so
     * getCell returns null only for a line that never received a cell.
     */
    public static class MeasuredLine {
        private ArrayList<TextCell> measuredText;
        private ArrayList<Rect> measuredRectList;
        private int horizontalCenterOffset;
        private int measuredWidth;

        private void initList() {
            if (this.measuredText == null) {
                this.measuredText = new ArrayList<TextCell>(1);
            }
            if (this.measuredRectList == null) {
                this.measuredRectList = new ArrayList<Rect>(1);
            }
        }

        /**
         * measuredWidth sums the width of each non-null rect as it is added.
         */
        public void add(TextCell text, Rect rect) {
            initList();
            this.measuredText.add(text);
            this.measuredRectList.add(rect);

            if (rect != null) {
                this.measuredWidth += rect.width();
            }
        }

        public TextCell getCell(int index) {
            TextCell cell = null;
            if (this.measuredText != null) {
                cell = this.measuredText.get(index);

            }

            return cell;
        }

        public Rect getRect(int index) {
            Rect rect = null;
            if (this.measuredRectList != null) {
                rect = (Rect) this.measuredRectList.get(index);

            }

            return rect;
        }

        /**
         * Removes the entries from index to the end, starting from the last: size 5 and index 2
         * remove 4, 3 and 2. An index at or past the end removes nothing.
         */
        public void removeToEnd(int index) {
            if (this.measuredText != null) {
                int listSize = this.measuredText.size();
                if (index < listSize)
                    for (int i = 0; i < listSize - index; i++) {
                        this.measuredText.remove(listSize - i - 1);
                        this.measuredRectList.remove(listSize - i - 1);
                    }

            }
        }

        public int getMeasuredLineWidth() {
            return this.measuredWidth;
        }

        public int getHorizontalCenterOffset() {
            return this.horizontalCenterOffset;
        }

        public void setHorizontalCenterOffset(int horizontalCenterOffset) {
            this.horizontalCenterOffset = horizontalCenterOffset;

        }

        /**
         * The smaller of the two list sizes, 0 when either list is missing.
         */
        public int getSize() {
            int size = 0;

            if ((this.measuredText != null) && (this.measuredRectList != null)) {
                int measuredTextSize = this.measuredText.size();
                int measuredRectListSize = this.measuredRectList.size();
                size = ((measuredTextSize < measuredRectListSize) ? measuredTextSize : measuredRectListSize);
            }

            return size;
        }
    }

    public static abstract interface OnCellClickListener {
        public abstract void onClick(TextCell cell, View view);

        /**
         * Receives the copy/cancel handler that the layout holds.
         */
        public abstract boolean onLongClick(View view, CellTextView.OnTextOperater operater);
    }

    public static abstract interface OnSideDrawableClickListener {
        public abstract void onClick(Drawable drawable, int uniKey);

    }

    /**
     * Affects only the show-more and pack cells, and only when cells are clickable.
     */
    public void setFakeFeed(boolean isFakeFeed) {
        this.isFakeFeed = isFakeFeed;
    }

    /**
     * Forces a show-more cell and an extra line even when all text fits.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setMaxWidth(int maxWidth) {
        this.mMaxWidth = maxWidth;
    }

    public int getLineCount() {
        return this.mLineNum;
    }

    public boolean getIsFinished() {
        return this.mIsFinished;
    }

    /**
     * Null is ignored; any string other than the default three dots is drawn as its own cell
     * instead of being added to cut text. The layout is not marked dirty here.
     */
    public void setEllipsisStr(String ellipsisStr) {
        if (ellipsisStr != null) {
            this.ellipsisStr = ellipsisStr;
            this.ellipsisCell = new TextCell(0, this.ellipsisStr);
        }

    }
}
