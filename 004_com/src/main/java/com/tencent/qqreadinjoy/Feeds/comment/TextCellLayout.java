/*
 * Lays out a list of text cells into measured lines for a given width, then uses those lines to
 * hit-test touches and to draw. measure rebuilds the layout only when it is marked dirty or the
 * width changed, and can reuse a shared cache keyed by width, integer text size and the joined
 * source text. layoutCells splits each source cell into per-line parts with word-aware breaks, and
 * every part of one source cell gets the same sequence tag. layoutAll then handles a line limit
 * with an ellipsis and an optional view-all cell. onTouchEvent, getCopyText and draw all read the
 * same lines, lineHeights and rects, so changes made by setText and similar setters show up only
 * after the next measure.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import com.tencent.mobileqq.utils.ViewUtils;
import android.content.ClipboardManager;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqreadinjoy.Feeds.comment.view.OnTextOperator;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.LayoutTextOperator;

public class TextCellLayout
{
    /**
     * Characters measured per getWidths call in measureBreakPoint. One more is taken when a
     * surrogate pair would straddle the chunk end, which is why charWidths has 26 slots.
     */
    private static final int chunkLength = 25;
    protected static Object measureLock;
    /**
     * Set once in the static block. When true, every instance lays out under the single static
     * measureLock as well as its own lock.
     */
    protected static final boolean syncMeasureEnabled;
    private TextLayoutBase host;
    private ArrayList cells;
    private ColorTextCell viewAllCell;
    private boolean autoCopy;
    private boolean cacheEnabled;
    private int layoutWidth;
    private int lastCellWidth;
    private boolean alwaysShowFull;
    private boolean allowViewAll;
    protected Paint paint;
    private float[] charWidths;
    /**
     * Reused result holders: measureBreakPoint always returns floatPair and findCellAt always
     * returns intPair, so a returned pair is overwritten by the next call of the same method.
     */
    private ReasignablePair floatPair;
    private ReasignablePair intPair;
    private boolean pressFeedback;
    private boolean clickEnabled;
    private boolean longPressEnabled;
    /**
     * The clickable cell under the current press. pressedPair holds its (line, index) position and
     * is the same object as intPair, so it is valid only until findCellAt runs again.
     */
    private TextCell pressedCell;
    private ReasignablePair pressedPair;
    private boolean backgroundEnabled;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Set by requestLayout. measureInternal skips all layout work while this is false and the
     * computed width equals layoutWidth.
     */
    private boolean layoutDirty;
    private boolean textSelectable;
    private boolean touchEnabled;
    private int textHeight;
    private TextCellLayout$OnCellClickListener cellClickListener;
    private int textColor;
    private int linkColor;
    private float downX;
    private float downY;
    private int contentWidth;
    private int contentHeight;
    private ColorStateList textColors;
    private ColorStateList altTextColors;
    private float highlightPadding;
    private float maxWidth;
    private int maxLines;
    private int lineSpacing;
    /**
     * Tag of the source cell being laid out. It grows by a fixed step for each source cell, and
     * markPressedRange, getCopyText and draw compare it to gather every part of one source cell.
     */
    private int breakSeq;
    /**
     * Height of each line, index-parallel to lines. Each entry starts at zero when its line is
     * opened and grows to the tallest cell added to that line.
     */
    private ArrayList lineHeights;
    private ArrayList selectedCells;
    private ArrayList lines;
    /**
     * Layout cursor: lineX is the x offset inside the current line, and lineY is the top of the
     * current line, in content coordinates before padding.
     */
    private int lineX;
    private int lineY;
    private String ellipsis;
    private TextCell ellipsisCell;
    private OnTextOperator textOperator;
    private boolean copyMode;
    private int backgroundColor;
    private int selectionColor;
    /**
     * Set by forceRemeasure so that the next cached measure ignores a cache hit and lays out
     * again. It is cleared after the fresh result is stored.
     */
    private boolean needsRemeasure;
    /**
     * Written true and then false around each measure call while holding the instance lock.
     * Because it is volatile, a read from any thread sees the latest write.
     */
    private volatile boolean measuring;
    private RectF tempRect;
    private static final long longPressDelay = 600L;
    /**
     * Fallback height of 20 dp in pixels. draw uses it for a line index that has no lineHeights
     * entry.
     */
    private static final int defaultLineHeight = (int) (20.0F * ViewUtils.getDensity());
    private static final int maxBreakSourceLength = 100;

    /**
     * Static accessors that let other classes read the host of a given instance or set its
     * copyMode. setCopyModeFor returns the value it stored.
     */
    public static TextLayoutBase getLayoutBase(TextCellLayout paramTextCellLayout)
    {
        return paramTextCellLayout.host;
    }

    public static boolean setCopyModeFor(TextCellLayout paramTextCellLayout, boolean paramBoolean)
    {
        paramTextCellLayout.copyMode = paramBoolean;
        return paramBoolean;
    }

    /**
     * Defaults: touch, click, long press, press feedback and selection are on; width and line
     * limits are -1, meaning none; the layout starts dirty so the first measure lays out. A down
     * point of -1 means no press is being tracked.
     */
    public TextCellLayout(TextLayoutBase paramTextLayoutBase)
    {
        this.pressFeedback = true;
        this.clickEnabled = true;
        this.longPressEnabled = true;
        this.backgroundEnabled = true;
        this.layoutDirty = true;
        this.textSelectable = true;
        this.touchEnabled = true;
        this.downX = -1.0F;
        this.downY = -1.0F;
        this.maxWidth = -1.0F;
        this.maxLines = -1;
        this.textColor = -16777216;
        this.linkColor = -16711936;
        this.backgroundColor = -1710619;
        this.selectionColor = -2763307;
        this.tempRect = new RectF();
        this.lineSpacing = ViewUtils.dpToPx(2.0F);
        this.breakSeq = 1048576;
        this.lineHeights = new ArrayList();
        this.selectedCells = new ArrayList();
        this.lines = new ArrayList();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
        // Sized for the largest chunk measureBreakPoint requests: 25 chars plus one for a
        // surrogate pair.
        this.charWidths = new float[26];
        this.floatPair = new ReasignablePair(Integer.valueOf(-1), Float.valueOf(-1.0F));
        this.intPair = new ReasignablePair(Integer.valueOf(-1), Integer.valueOf(-1));
        this.ellipsis = "...";
        this.ellipsisCell = new TextCell(0, this.ellipsis);
        this.textOperator = new LayoutTextOperator(this);
        this.host = paramTextLayoutBase;
    }

    public void setLayoutBase(TextLayoutBase paramTextLayoutBase)
    {
        this.host = paramTextLayoutBase;
    }

    public void setPadding(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
        this.paddingLeft = paramInt1;
        this.paddingTop = paramInt2;
        this.paddingRight = paramInt3;
        this.paddingBottom = paramInt4;
    }

    public void setBackgroundEnabled(boolean paramBoolean)
    {
        this.backgroundEnabled = paramBoolean;
    }

    public int getContentWidth()
    {
        return this.contentWidth;
    }

    /**
     * Takes the last rect on the first measured line (index 0), stores its width in lastCellWidth
     * and returns it. With no lines, or no rects on that line, it returns the value from the
     * previous call, which starts at zero.
     */
    public int getLastLineWidth()
    {
        if (this.lines.size() > 0)
        {
            int i = ((TextCellLayout$MeasuredLine)this.lines.get(0)).rects.size();
            if (i > 0)
            {
                Rect localRect = (Rect)((TextCellLayout$MeasuredLine)this.lines.get(0)).rects.get(i - 1);
                this.lastCellWidth = (localRect.right - localRect.left);
            }
        }
        return this.lastCellWidth;
    }

    public int getContentHeight()
    {
        return this.contentHeight;
    }

    /**
     * measureInternal applies this only when it is positive and smaller than the spec width. It
     * does not mark the layout dirty.
     */
    public void setMaxWidth(int paramInt)
    {
        this.maxWidth = paramInt;
    }

    public void setTextOperator(OnTextOperator paramOnTextOperator)
    {
        this.textOperator = paramOnTextOperator;
    }

    public void setCellsCanCopy(ArrayList paramArrayList, boolean paramBoolean)
    {
        if (paramArrayList != null)
        {
            Iterator localIterator = paramArrayList.iterator();
            while (localIterator.hasNext()) {
                ((TextCell)localIterator.next()).setCanCopy(paramBoolean);
            }
        }
    }

    public void setAllowViewAll(boolean paramBoolean)
    {
        this.allowViewAll = paramBoolean;
    }

    public void setClickEnabled(boolean paramBoolean)
    {
        this.clickEnabled = paramBoolean;
    }

    public void setTextSelectable(boolean paramBoolean)
    {
        this.textSelectable = paramBoolean;
    }

    public void setTouchEnabled(boolean paramBoolean)
    {
        this.touchEnabled = paramBoolean;
    }

    public void setPressFeedback(boolean paramBoolean)
    {
        this.pressFeedback = paramBoolean;
    }

    public void setLongPressEnabled(boolean paramBoolean)
    {
        this.longPressEnabled = paramBoolean;
    }

    public void setOnCellClickListener(TextCellLayout$OnCellClickListener paramOnCellClickListener)
    {
        this.cellClickListener = paramOnCellClickListener;
    }

    /**
     * Looks up the platform clipboard service through the application runtime. Any exception from
     * the lookup or from setText is swallowed, so a failed copy reports nothing.
     */
    public void copyToClipboard(String paramString)
    {
        try
        {
            ClipboardManager localClipboardManager = (ClipboardManager)ReadInJoyAppInterface.getRuntime().getApplication().getSystemService("clipboard");
            localClipboardManager.setText(paramString);
            return;
        }
        catch (Exception localException) {}
    }

    /**
     * layoutCells counts this against the number of lines, and zero or a negative value means no
     * limit. Setting it does not mark the layout dirty.
     */
    public void setMaxLines(int paramInt)
    {
        this.maxLines = paramInt;
    }

    public void setTextResource(int paramInt)
    {
        setText(ReadInJoyAppInterface.getRuntime().getApplication().getResources().getString(paramInt));
    }

    /**
     * Replaces all cells with a single type-0 cell and only marks the layout dirty. The lines are
     * rebuilt on the next measure.
     */
    public void setText(String paramString)
    {
        this.cells = new ArrayList();
        this.cells.add(new TextCell(0, paramString));
        requestLayout();
    }

    /**
     * Stores the caller's list object itself, so later edits to that list feed the next layout.
     */
    public void setCells(ArrayList paramArrayList)
    {
        this.cells = paramArrayList;
        requestLayout();
    }

    public void setCell(TextCell paramTextCell)
    {
        this.cells = new ArrayList();
        this.cells.add(paramTextCell);
        requestLayout();
    }

    public void setFakeBold(boolean paramBoolean)
    {
        this.paint.setFakeBoldText(paramBoolean);
    }

    /**
     * A null list gives an empty string, and cells with null text are skipped.
     */
    public static String joinTexts(ArrayList paramArrayList)
    {
        if (paramArrayList == null) {
            return "";
        }
        StringBuilder localStringBuilder = new StringBuilder();
        Iterator localIterator = paramArrayList.iterator();
        while (localIterator.hasNext())
        {
            String str = ((TextCell)localIterator.next()).getText();
            if (str != null) {
                localStringBuilder.append(str);
            }
        }
        return localStringBuilder.toString();
    }

    /**
     * Builds text from the measured lines, not the source cells, so truncated text and an added
     * ellipsis are reflected. Returns an empty string when no cells are set.
     */
    public String getCopyText()
    {
        if (this.cells == null) {
            return "";
        }
        StringBuilder localStringBuilder = new StringBuilder();
        int i = this.lines.size();
        for (int j = 0; j < i; j++)
        {
            TextCellLayout$MeasuredLine localMeasuredLine = (TextCellLayout$MeasuredLine)this.lines.get(j);
            int k = localMeasuredLine.getCellCount();
            for (int m = 0; m < k; m++)
            {
                TextCell localTextCell = localMeasuredLine.getCell(m);
                // When a non-copyable type-3 cell is pressed, only the parts that share its
                // sequence tag (the pieces of that one source cell) are copied. Otherwise every
                // copyable part is copied. draw applies the same rule to highlighting.
                if ((this.pressedCell != null) && (!this.pressedCell.canCopy()) && (this.pressedCell.mType == 3))
                {
                    if (localTextCell.mLineBreakSeq == this.pressedCell.mLineBreakSeq) {
                        localStringBuilder.append(localTextCell.getText());
                    }
                }
                else if (localTextCell.canCopy()) {
                    localStringBuilder.append(localTextCell.getText());
                }
            }
        }
        return localStringBuilder.toString();
    }

    /**
     * Joins every part of every measured line, including an ellipsis or view-all cell when
     * present. Returns null when no cells are set, and an empty string before the first measure.
     */
    public String getFullText()
    {
        if (this.cells == null) {
            return null;
        }
        StringBuilder localStringBuilder = new StringBuilder();
        int i = this.lines.size();
        for (int j = 0; j < i; j++)
        {
            TextCellLayout$MeasuredLine localMeasuredLine = (TextCellLayout$MeasuredLine)this.lines.get(j);
            int k = localMeasuredLine.getCellCount();
            for (int m = 0; m < k; m++) {
                localStringBuilder.append(localMeasuredLine.getCell(m).getText());
            }
        }
        return localStringBuilder.toString();
    }

    /**
     * Text size changes char widths, so the layout is marked dirty. The cache key in
     * measureInternal truncates the size to an int, so sizes that differ only in the fraction
     * share cache entries.
     */
    public void setTextSize(float paramFloat)
    {
        this.paint.setTextSize(paramFloat);
        updateFontMetrics(paramFloat);
        requestLayout();
    }

    /**
     * The stored height runs from the font's top to its descent, rounded up. For example, top
     * -18.6 and descent 4.9 give ceil(23.5) = 24.
     */
    private void updateFontMetrics(float paramFloat)
    {
        this.paint.setTextSize(paramFloat);
        Paint.FontMetrics localFontMetrics = this.paint.getFontMetrics();
        this.textHeight = ((int)Math.ceil(localFontMetrics.descent - localFontMetrics.top));
    }

    /**
     * Computes metrics only while textHeight is zero. After that the argument is ignored and the
     * stored height is returned, even for a different size.
     */
    public int getTextHeight(float paramFloat)
    {
        if (this.textHeight == 0) {
            updateFontMetrics(paramFloat);
        }
        return this.textHeight;
    }

    public float getTextSize()
    {
        return this.paint.getTextSize();
    }

    /**
     * Colors are read only in draw, so they take effect on the next draw without a relayout.
     */
    public void setTextColor(int paramInt)
    {
        this.textColor = paramInt;
    }

    public void setLineSpacing(int paramInt)
    {
        this.lineSpacing = paramInt;
    }

    public void setLinkColor(int paramInt)
    {
        this.linkColor = paramInt;
    }

    public void setTextColors(ColorStateList paramColorStateList)
    {
        this.textColors = paramColorStateList;
    }

    public void setAltTextColors(ColorStateList paramColorStateList)
    {
        this.altTextColors = paramColorStateList;
    }

    public void setSelectionColor(int paramInt)
    {
        this.selectionColor = paramInt;
    }

    /**
     * Maps the three View.MeasureSpec modes to their names and any other value to an empty string.
     */
    private String modeToString(int paramInt)
    {
        switch (paramInt)
        {
        case View.MeasureSpec.AT_MOST:
            return "AT_MOST";
        case View.MeasureSpec.EXACTLY:
            return "EXACTLY";
        case View.MeasureSpec.UNSPECIFIED:
            return "UNSPECIFIED";
        }
        return "";
    }

    public void requestLayout()
    {
        this.layoutDirty = true;
    }

    /**
     * Marks the layout dirty and also makes the next cached measure ignore a cache hit.
     */
    public void forceRemeasure()
    {
        this.needsRemeasure = true;
        requestLayout();
    }

    public void setCacheEnabled(boolean paramBoolean)
    {
        this.cacheEnabled = paramBoolean;
    }

    /**
     * Joins the source cells, not the measured lines, skipping null texts. measureInternal uses
     * the result as part of the cache key.
     */
    public String getAllText()
    {
        if (this.cells == null) {
            return "";
        }
        StringBuilder localStringBuilder = new StringBuilder();
        Iterator localIterator = this.cells.iterator();
        while (localIterator.hasNext())
        {
            String str = ((TextCell)localIterator.next()).getText();
            if (str != null) {
                localStringBuilder.append(str);
            }
        }
        return localStringBuilder.toString();
    }

    /**
     * Holds the instance lock for the whole layout, so two measure calls on one instance never
     * interleave.
     */
    public void measure(int paramInt1, int paramInt2)
    {
        synchronized (this)
        {
            this.measuring = true;
            measureSynchronized(paramInt1, paramInt2);
            this.measuring = false;
        }
    }

    /**
     * On API levels 14 through 17 (above HONEYCOMB_MR2 and below JELLY_BEAN_MR2), layout also
     * holds the static lock, so measures of all instances run one at a time.
     */
    protected void measureSynchronized(int paramInt1, int paramInt2)
    {
        if (syncMeasureEnabled) {
            synchronized (measureLock)
            {
                measureInternal(paramInt1, paramInt2);
            }
        } else {
            measureInternal(paramInt1, paramInt2);
        }
    }

    /**
     * Computes the layout width from the width spec, rebuilds or restores the lines when needed,
     * then derives contentWidth and contentHeight with padding. The height spec is not read.
     */
    protected void measureInternal(int paramInt1, int paramInt2)
    {
        int i = View.MeasureSpec.getMode(paramInt1);
        int j = View.MeasureSpec.getSize(paramInt1);
        // A zero spec size falls back to the screen width before the maxWidth cap is applied.
        if (j == 0) {
            j = BaseConfig.getScreenWidth();
        }
        if ((this.maxWidth > 0.0F) && (this.maxWidth < j)) {
            j = (int)this.maxWidth;
        }
        // Returns early only when nothing marked the layout dirty and the width matches the
        // previous result. After the first pass layoutWidth holds the padded content width, so a
        // different width also forces a rebuild.
        if ((!this.layoutDirty) && (this.layoutWidth == j)) {
            return;
        }
        this.layoutDirty = false;
        this.layoutWidth = j;
        if (this.cacheEnabled)
        {
            UiElementFixedCache$MeasuredTextResult localMeasuredTextResult = UiElementFixedCache.getInstance().get(j, (int)this.paint.getTextSize(), getAllText());
            // A hit restores lines, lineHeights and contentWidth from the cache entry. A miss, or
            // a pending forceRemeasure, lays out from scratch and stores the new result under the
            // same key.
            if ((localMeasuredTextResult != null) && (!this.needsRemeasure))
            {
                // The cached lists are assigned directly, so this instance and the cache entry
                // share the same list objects.
                this.lineHeights = localMeasuredTextResult.lineHeights;
                this.lines = localMeasuredTextResult.lines;
                this.contentWidth = localMeasuredTextResult.width;
            }
            else
            {
                this.lines = new ArrayList();
                this.lineHeights = new ArrayList();
                layoutAll(j);
                UiElementFixedCache.getInstance().put(j, (int)this.paint.getTextSize(), getAllText(), new UiElementFixedCache$MeasuredTextResult(this.lines, this.lineHeights, this.contentWidth));
                this.needsRemeasure = false;
            }
        }
        else
        {
            layoutAll(j);
        }
        // Mode 1073741824 is MeasureSpec.EXACTLY and mode 0 is UNSPECIFIED. In those cases the
        // width reported is the whole layout width rather than the widest line.
        if ((i == 1073741824) || ((i == 0) && (this.layoutWidth > 0))) {
            this.contentWidth = this.layoutWidth;
        }
        // Height is one leading spacing plus each line height plus a spacing after it. For
        // example, spacing 4 and two lines of 30 give 4 + 34 + 34 = 72, before padding is added.
        int k = this.lineSpacing;
        for (int m = this.lineHeights.size() - 1; m >= 0; m--) {
            k += ((Integer)this.lineHeights.get(m)).intValue() + this.lineSpacing;
        }
        this.contentHeight = (k + this.paddingTop + this.paddingBottom);
        this.contentWidth += this.paddingRight + this.paddingLeft;
        this.layoutWidth = this.contentWidth;
    }

    /**
     * Marks every part that shares the pressed cell's sequence tag as pressed and records it in
     * selectedCells. Parts of one source cell are contiguous: they end earlier lines and start
     * later ones.
     */
    private void markPressedRange(ReasignablePair paramReasignablePair)
    {
        if (this.pressedCell != null)
        {
            int i = this.lines.size();
            for (int j = ((Integer)paramReasignablePair.first).intValue(); j >= 0; j--)
            {
                TextCellLayout$MeasuredLine localMeasuredLine1 = (TextCellLayout$MeasuredLine)this.lines.get(j);
                for (int k = localMeasuredLine1.getCellCount() - 1; k >= 0; k--)
                {
                    TextCell localTextCell1 = localMeasuredLine1.getCell(k);
                    if (this.pressedCell.mLineBreakSeq != localTextCell1.mLineBreakSeq) {
                        break;
                    }
                    localTextCell1.mIsPresseding = true;
                    this.selectedCells.add(localTextCell1);
                }
            }
            // Walks forward from the pressed position to the last line. The pressed line starts at
            // the pressed index, and later lines start at index 0.
            for (int j = ((Integer)paramReasignablePair.first).intValue(); j < i; j++)
            {
                TextCellLayout$MeasuredLine localMeasuredLine2 = (TextCellLayout$MeasuredLine)this.lines.get(j);
                int m = localMeasuredLine2.getCellCount();
                for (int n = j == ((Integer)paramReasignablePair.first).intValue() ? ((Integer)paramReasignablePair.second).intValue() : 0; n < m; n++)
                {
                    TextCell localTextCell2 = localMeasuredLine2.getCell(n);
                    if (this.pressedCell.mLineBreakSeq != localTextCell2.mLineBreakSeq) {
                        break;
                    }
                    localTextCell2.mIsPresseding = true;
                    this.selectedCells.add(localTextCell2);
                }
            }
            this.host.invalidateText();
        }
    }

    /**
     * Always leaves copy mode and notifies the host. Cell marks, selectedCells and the down point
     * are reset only when a cell was pressed.
     */
    public void clearSelection()
    {
        this.copyMode = false;
        this.host.setTouchPressed(false);
        this.host.onSelectionCleared();
        if (this.pressedCell != null)
        {
            Iterator localIterator = this.selectedCells.iterator();
            while (localIterator.hasNext())
            {
                TextCell localTextCell = (TextCell)localIterator.next();
                localTextCell.mIsPresseding = false;
            }
            this.selectedCells.clear();
            this.pressedCell = null;
            this.downX = -1.0F;
            this.downY = -1.0F;
        }
    }

    public void setCopyMode(boolean paramBoolean)
    {
        this.copyMode = paramBoolean;
    }

    /**
     * Tracks one gesture: DOWN finds and marks a clickable cell; MOVE cancels the press once the
     * finger leaves that cell; UP reports the pressed cell, or null, to the host through
     * onCellClicked. Returning true keeps receiving the gesture.
     */
    public boolean onTouchEvent(MotionEvent paramMotionEvent, Handler paramHandler)
    {
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            clearSelection();
            this.downX = paramMotionEvent.getX();
            this.downY = paramMotionEvent.getY();
            // This class only checks and removes handler messages with what 0; it never posts one.
            // The host's long-press flag and touch point are reset only when no such message is
            // pending.
            if ((this.longPressEnabled) && (!paramHandler.hasMessages(0)))
            {
                this.host.setLongPressed(false);
                this.host.setTouchPoint(new PointF(paramMotionEvent.getRawX(), paramMotionEvent.getRawY()));
            }
            if (this.clickEnabled)
            {
                ReasignablePair localReasignablePair = findCellAt(paramMotionEvent.getX(), paramMotionEvent.getY());
                if (((Integer)localReasignablePair.first).intValue() != -1)
                {
                    // pressedPair is set before the clickable check, so after a DOWN on a
                    // non-clickable cell it still points at that cell.
                    this.pressedPair = localReasignablePair;
                    TextCell localTextCell = ((TextCellLayout$MeasuredLine)this.lines.get(((Integer)localReasignablePair.first).intValue())).getCell(((Integer)localReasignablePair.second).intValue());
                    if (localTextCell.clickable())
                    {
                        this.pressedPair = localReasignablePair;
                        this.pressedCell = localTextCell;
                        markPressedRange(this.pressedPair);
                        return true;
                    }
                }
            }
            // Reached for a press on no cell or on a non-clickable one. Press feedback shows the
            // pressed background through the host.
            if (this.pressFeedback)
            {
                this.host.setTouchPressed(true);
                this.host.invalidateText();
            }
            // With long press off, the pending message is cancelled and the gesture is declined.
            if (!this.longPressEnabled)
            {
                paramHandler.removeMessages(0);
                return false;
            }
            return true;
        }
        else if (paramMotionEvent.getAction() == MotionEvent.ACTION_MOVE)
        {
            if (this.host.isLongPressed()) {
                return true;
            }
            // Runs before the pressed-cell check because it clears the down point once the slop is
            // exceeded. From then on every later MOVE counts as moved.
            boolean bool = hasMovedBeyondSlop(paramMotionEvent.getX(), paramMotionEvent.getY());
            if (this.pressedCell != null)
            {
                // A move that stays inside the pressed cell's rect, widened by the hit margin,
                // keeps the press. Leaving it clears the selection and cancels the long press.
                if (isPointInRect(paramMotionEvent.getX(), paramMotionEvent.getY(), ((TextCellLayout$MeasuredLine)this.lines.get(((Integer)this.pressedPair.first).intValue())).getRect(((Integer)this.pressedPair.second).intValue()))) {
                    return true;
                }
                clearSelection();
                paramHandler.removeMessages(0);
                this.host.setLongPressed(false);
                return false;
            }
            if ((!bool) && ((this.pressFeedback) || (!this.host.isLongPressed()))) {
                return true;
            }
            return false;
        }
        else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            this.host.setTouchPressed(false);
            // After a long press, UP keeps the selection and copy mode, and returns without
            // reporting a click.
            if (this.host.isLongPressed()) {
                return true;
            }
            paramHandler.removeMessages(0);
            this.host.setLongPressed(false);
            if (this.pressedCell != null)
            {
                // A click is reported only when the finger is released inside the cell pressed on
                // DOWN. Releasing elsewhere reports null and declines the gesture.
                if (isPointInRect(paramMotionEvent.getX(), paramMotionEvent.getY(), ((TextCellLayout$MeasuredLine)this.lines.get(((Integer)this.pressedPair.first).intValue())).getRect(((Integer)this.pressedPair.second).intValue())))
                {
                    this.host.onCellClicked(this.pressedCell);
                    clearSelection();
                    return true;
                }
                this.host.onCellClicked((TextCell)null);
                clearSelection();
                return false;
            }
            this.host.onCellClicked((TextCell)null);
            clearSelection();
            return true;
        }
        // Any other action, such as CANCEL, resets press, long press and selection state and
        // declines the event.
        this.host.setTouchPressed(false);
        this.host.setLongPressed(false);
        paramHandler.removeMessages(0);
        clearSelection();
        return false;
    }

    /**
     * Compares the squared distance from the down point with TouchAnalizer.touchSlopSquare. For
     * example, down (10,10) and now (13,14) give 9 + 16 = 25. A missing down point (-1) counts as
     * moved.
     */
    private boolean hasMovedBeyondSlop(float paramFloat1, float paramFloat2)
    {
        boolean bool = true;
        if ((!(this.downX < 0.0F)) && (!(this.downY < 0.0F)))
        {
            bool = (this.downX - paramFloat1) * (this.downX - paramFloat1) + (this.downY - paramFloat2) * (this.downY - paramFloat2) > TouchAnalizer.touchSlopSquare;
            if (bool)
            {
                this.downY = -1.0F;
                this.downX = -1.0F;
            }
        }
        return bool;
    }

    /**
     * Protected hooks that measure a cell with this layout's paint, so a subclass can change cell
     * sizing for the whole layout.
     */
    protected int getCellHeight(TextCell paramTextCell)
    {
        return paramTextCell.getHeight(this.paint);
    }

    protected float getCellWidth(TextCell paramTextCell)
    {
        return paramTextCell.getWidth(this.paint);
    }

    /**
     * Casts the host to ViewArea, so the host must be a ViewArea when a listener is given.
     */
    private void notifyCellClicked(TextCell paramTextCell, ViewArea$OnAreaClickedListener paramOnAreaClickedListener)
    {
        if (paramOnAreaClickedListener != null) {
            paramOnAreaClickedListener.onAreaClicked((ViewArea)this.host, paramTextCell);
        }
    }

    /**
     * Returns the first rect hit, in line order and then cell order, as (line, index), or (-1, -1)
     * when none is hit.
     */
    private ReasignablePair findCellAt(float paramFloat1, float paramFloat2)
    {
        int i = this.lines.size();
        for (int j = 0; j < i; j++)
        {
            TextCellLayout$MeasuredLine localMeasuredLine = (TextCellLayout$MeasuredLine)this.lines.get(j);
            int k = localMeasuredLine.getCellCount();
            for (int m = 0; m < k; m++) {
                if (isPointInRect(paramFloat1, paramFloat2, localMeasuredLine.getRect(m))) {
                    return this.intPair.setPair(Integer.valueOf(j), Integer.valueOf(m));
                }
            }
        }
        return this.intPair.setPair(Integer.valueOf(-1), Integer.valueOf(-1));
    }

    private boolean isPointInRect(float paramFloat1, float paramFloat2, Rect paramRect)
    {
        if (paramRect == null) {
            return false;
        }
        // The margin is four times highlightPadding on every side. With a padding of 2, a rect
        // spanning 10..50 accepts x from 2 to 58.
        float f = 4.0F * this.highlightPadding;
        return (paramFloat1 >= paramRect.left - f) && (paramFloat1 <= paramRect.right + f) && (paramFloat2 >= paramRect.top - f) && (paramFloat2 <= f + paramRect.bottom);
    }

    // Returns how many chars of the cell fit in the given width, and their width.
    private ReasignablePair measureBreakPoint(TextCell paramTextCell, int paramInt)
    {
        // A cell that cannot break is placed whole: its full length and width are returned
        // regardless of the space left.
        if (!paramTextCell.canBreak()) {
            return this.floatPair.setPair(Integer.valueOf(paramTextCell.getLength()), Float.valueOf(paramTextCell.getWidth(this.paint)));
        }
        float f = 0.0F;
        String str1 = paramTextCell.getText();
        // Only text up to and including the first newline is considered, so a newline ends the
        // line. For "ab\ncd" with ample width the result is 3, and "cd" goes to the next line.
        int i = str1.indexOf("\n");
        String str2;
        if (i >= 0) {
            str2 = paramTextCell.getText().substring(0, i + 1);
        } else {
            str2 = paramTextCell.getText();
        }
        int j = str2.length();
        int k = 0;
        for (;;)
        {
            int i1 = chunkLength;
            // When the last char of the chunk is a high surrogate, the chunk takes one extra char
            // so a surrogate pair is never split.
            if ((k + chunkLength < j) && (Character.isHighSurrogate(str2.charAt(k + chunkLength - 1)))) {
                i1 = 26;
            }
            if (k + i1 >= j) {
                i1 = j - k;
            }
            // getWidths fills charWidths for the chunk and returns how many widths it wrote.
            int m = paramTextCell.getWidths(this.paint, k, i1, this.charWidths);
            int n = 0;
            while (n < m)
            {
                // Returns the index of the first char that would overflow, with the width before
                // it. With a limit of 50 and chars 10 wide, the sixth char reaches 60, giving (5,
                // 50).
                float f1 = this.charWidths[n] + f;
                if (f1 > paramInt) {
                    return this.floatPair.setPair(Integer.valueOf(n + k), Float.valueOf(f));
                }
                n++;
                f = f1;
            }
            // Fewer widths than requested, or a zero-length chunk after the text was used up,
            // means every char fit. The total count and width are returned.
            if ((m < i1) || (i1 == 0)) {
                return this.floatPair.setPair(Integer.valueOf(n + k), Float.valueOf(f));
            }
            k += i1;
        }
    }

    /**
     * Uses Paint.breakText on at most the first 100 chars, with no adjustBreak word logic. A
     * non-breakable cell gives 1. A result of 0 replaces lone surrogates in the cell text and
     * measures again.
     */
    private int findBreakLength(TextCell paramTextCell, int paramInt)
    {
        if (!paramTextCell.canBreak()) {
            return 1;
        }
        int i = 0;
        if (paramTextCell.mText.length() >= 100) {
            i = this.paint.breakText(paramTextCell.mText.substring(0, 100), true, paramInt, null);
        } else {
            i = this.paint.breakText(paramTextCell.mText, true, paramInt, null);
        }
        if (i == 0)
        {
            paramTextCell.mText = EmotcationUtils.replaceLoneSurrogates(paramTextCell.mText);
            i = findBreakLength(paramTextCell, paramInt);
        }
        else {
            i = StringUtil.adjustBreakIndex(paramTextCell.mText, i);
        }
        return i;
    }

    /**
     * Measures code point by code point and returns the char index of the first one that pushes
     * the running width past the limit. It returns the full length if all fit, 0 for empty text,
     * and 1 for a non-breakable cell.
     */
    private int findFitLength(TextCell paramTextCell, int paramInt)
    {
        if (!paramTextCell.canBreak()) {
            return 1;
        }
        if (TextUtils.isEmpty(paramTextCell.mText)) {
            return 0;
        }
        float f = 0.0F;
        int i = paramTextCell.mText.length();
        int j = 0;
        while (j < i)
        {
            int k = Character.charCount(paramTextCell.mText.codePointAt(j));
            f += this.paint.measureText(paramTextCell.mText, j, j + k);
            if (f > paramInt) {
                return j;
            }
            j += k;
        }
        return i;
    }

    // Adds the first chars of the cell to the line and returns the rest, or null when nothing is left.
    private TextCell addCellPart(TextCell paramTextCell, int paramInt1, TextCellLayout$MeasuredLine paramMeasuredLine, float paramFloat, int paramInt2)
    {
        // A zero-length part on a partly filled line leaves the cell whole. layoutCells then opens
        // a new line and retries the cell at x 0.
        if ((paramInt1 == 0) && (this.lineX != 0)) {
            return paramTextCell;
        }
        // The placed part is a copy holding the first count chars. Its width is measured again
        // when the caller passed zero because the break was moved.
        TextCell localTextCell = paramTextCell.copy();
        if (paramTextCell.canBreak())
        {
            int i = paramTextCell.getLength();
            if (paramInt1 > i) {
                paramInt1 = i;
            }
            localTextCell.mText = paramTextCell.getText().substring(0, paramInt1);
            if (paramFloat <= 0.0F) {
                paramFloat = getCellWidth(localTextCell);
            }
        }
        // A zero-length part at the start of a line is added as an empty copy, and null is
        // returned, so layout continues with the next source cell.
        if ((paramInt1 == 0) && (this.lineX == 0))
        {
            addCellToLine(paramMeasuredLine, localTextCell, paramFloat);
            paramTextCell = null;
        }
        else if ((paramTextCell.canBreak()) || (!(paramFloat > paramInt2)) || (this.lineX == 0))
        {
            // Reached for breakable cells, for a non-breakable cell that fits, or at line start
            // where it must be placed anyway. A non-breakable cell that is too wide for a partly
            // filled line is returned unchanged to move down.
            addCellToLine(paramMeasuredLine, localTextCell, paramFloat);
            // The remainder is a new copy holding the chars after the count; the original cell is
            // not modified.
            if (paramInt1 < paramTextCell.getLength())
            {
                TextCell localTextCell1 = paramTextCell.copy();
                localTextCell1.mText = paramTextCell.mText.substring(paramInt1);
                paramTextCell = localTextCell1;
            }
            else
            {
                paramTextCell = null;
            }
        }
        return paramTextCell;
    }

    /**
     * Requires a lineHeights entry for the last line. The current line grows to this cell's height
     * if taller, the rect spans lineX to lineX + width, and the cursor and contentWidth advance.
     */
    private void addCellToLine(TextCellLayout$MeasuredLine paramMeasuredLine, TextCell paramTextCell, float paramFloat)
    {
        int i = getCellHeight(paramTextCell);
        int j = ((Integer)this.lineHeights.get(this.lines.size() - 1)).intValue();
        if (i > j) {
            j = i;
        }
        this.lineHeights.set(this.lines.size() - 1, Integer.valueOf(j));
        // The rect height is the line height at this moment, so cells added before a taller one
        // keep shorter rects. draw therefore sizes highlights from lineHeights.
        Rect localRect = new Rect(this.lineX, this.lineY, (int)(this.lineX + paramFloat), this.lineY + j);
        this.lineX = (int)(this.lineX + paramFloat);
        this.contentWidth = (this.lineX > this.contentWidth ? this.lineX : this.contentWidth);
        paramMeasuredLine.addCell(paramTextCell, localRect);
    }

    // Returns false when the text was cut at the line limit.
    private boolean layoutCells(int paramInt)
    {
        // Resets sequence, width and lines, then opens the first line. lineX and lineY are set by
        // layoutAll before this call.
        this.breakSeq = 0;
        this.contentWidth = 0;
        this.lines.clear();
        this.lineHeights.clear();
        TextCellLayout$MeasuredLine localMeasuredLine = new TextCellLayout$MeasuredLine(this);
        this.lines.add(localMeasuredLine);
        Iterator localIterator = this.cells.iterator();
        while (localIterator.hasNext())
        {
            TextCell localTextCell = (TextCell)localIterator.next();
            // This height is passed to startNewLine, but startNewLine uses the previous line's
            // height instead whenever a line exists, which is always true here.
            int i = localTextCell != null ? getCellHeight(localTextCell) : 0;
            if (this.lineHeights.isEmpty()) {
                this.lineHeights.add(Integer.valueOf(0));
            }
            // parts split from one source cell share the same sequence
            this.breakSeq += 1048576;
            while ((localTextCell != null) && (!TextUtils.isEmpty(localTextCell.getText())))
            {
                if (localTextCell.canBreak()) {
                    localTextCell.mLineBreakSeq = this.breakSeq;
                }
                // The check runs only when more text is waiting, and it fails once an extra line
                // has been opened. For example, with maxLines 2 the third line triggers it; its
                // height becomes -lineSpacing, so it adds zero to contentHeight.
                if ((this.maxLines > 0) && (this.lines.size() > this.maxLines))
                {
                    this.lineHeights.set(this.lineHeights.size() - 1, Integer.valueOf(((Integer)this.lineHeights.get(this.lineHeights.size() - 1)).intValue() - this.lineSpacing));
                    return false;
                }
                // Measures what fits in the space left on the current line, then moves the break
                // back to a word boundary when that is possible.
                int j = paramInt - this.lineX;
                ReasignablePair localReasignablePair = measureBreakPoint(localTextCell, j);
                int k = ((Integer)localReasignablePair.first).intValue();
                float f = ((Float)localReasignablePair.second).floatValue();
                int m = adjustBreak(localTextCell.getText(), k);
                // A word that cannot start on a partly filled line moves whole: the count becomes
                // 0, so addCellPart returns the cell and a new line is opened.
                if ((this.lineX != 0) && (m == 0)) {
                    k = 0;
                }
                // For example, 10-px chars, a 100-px line and "hello world!": measuring gives 10
                // ("hello worl"), adjustBreak gives 6, so "hello " is placed with its width
                // measured again, and "world!" goes to the next line.
                boolean bool = (m != 0) && (m != k);
                if (!bool) {
                    m = k;
                }
                if (bool) {
                    f = 0.0F;
                }
                // A null or empty remainder means the source cell is finished, and the next one
                // continues on the same line.
                localTextCell = addCellPart(localTextCell, m, localMeasuredLine, f, j);
                if ((localTextCell == null) || (TextUtils.isEmpty(localTextCell.getText()))) {
                    break;
                }
                localMeasuredLine = startNewLine(i);
            }
        }
        return true;
    }

    /**
     * Moves lineY down by the previous line's height plus spacing, resets lineX, and opens an
     * empty line with height 0. paramInt is used only when no line exists yet.
     */
    private TextCellLayout$MeasuredLine startNewLine(int paramInt)
    {
        this.lineX = 0;
        int i = this.lines.size();
        if (i > 0) {
            paramInt = ((Integer)this.lineHeights.get(i - 1)).intValue();
        }
        this.lineY += this.lineSpacing + paramInt;
        TextCellLayout$MeasuredLine localMeasuredLine = new TextCellLayout$MeasuredLine(this);
        this.lines.add(localMeasuredLine);
        this.lineHeights.add(Integer.valueOf(0));
        return localMeasuredLine;
    }

    /**
     * Lays out all cells, then adds an ellipsis when text was cut or when alwaysShowFull is set. A
     * view-all cell is added when text was cut and allowViewAll is set, or whenever alwaysShowFull
     * is set.
     */
    private void layoutAll(int paramInt)
    {
        this.lineHeights.clear();
        this.lineX = 0;
        this.lineY = this.lineSpacing;
        if (this.cells == null) {
            this.lines = new ArrayList();
            this.contentWidth = 0;
            return;
        }
        boolean bool = layoutCells(paramInt);
        // A complete layout gets an empty extra line here, so truncateWithEllipsis, which works on
        // the second-to-last line, reaches the last text line. A cut layout already ends with that
        // extra line.
        if ((this.alwaysShowFull) && (bool)) {
            startNewLine(0);
        }
        if ((!bool) || (this.alwaysShowFull)) {
            truncateWithEllipsis();
        }
        if (((!this.allowViewAll) || (bool)) && (!this.alwaysShowFull)) {
            return;
        }
        // The view-all cell is created once per instance and reused, and it is never copied.
        if (this.viewAllCell == null)
        {
            this.viewAllCell = new ColorTextCell(5, "查看全文");
            this.viewAllCell.setCanCopy(false);
        }
        this.breakSeq += 1048576;
        this.viewAllCell.mLineBreakSeq = this.breakSeq;
        // The view-all cell is clickable only when text was actually cut. When everything fit it
        // is shown but not clickable.
        if ((this.clickEnabled) && (this.clickEnabled))
        {
            if (!bool)
            {
                this.viewAllCell.setTextColor(2709912);
                this.viewAllCell.setClickable(true);
            }
            else
            {
                this.viewAllCell.setTextColor(7962761);
                this.viewAllCell.setClickable(false);
            }
        }
        // The view-all cell goes at x 0 on the last line, which is the extra line after the
        // truncated text.
        TextCellLayout$MeasuredLine localMeasuredLine = (TextCellLayout$MeasuredLine)this.lines.get(this.lines.size() - 1);
        float f = getCellWidth(this.viewAllCell);
        this.lineX = 0;
        this.lineY += this.lineSpacing;
        addCellToLine(localMeasuredLine, this.viewAllCell, f);
    }

    // Cuts the second-to-last line so that the ellipsis fits at its end.
    private void truncateWithEllipsis()
    {
        if (this.lines.size() < 2) {
            startNewLine(0);
        }
        TextCellLayout$MeasuredLine localMeasuredLine = (TextCellLayout$MeasuredLine)this.lines.get(this.lines.size() - 2);
        float f1 = getCellWidth(this.ellipsisCell);
        this.lineX = 0;
        int i = 0;
        int j = localMeasuredLine.getCellCount();
        boolean bool = false;
        while (i < j)
        {
            TextCell localTextCell1 = localMeasuredLine.getCell(i);
            // The space left on the line after reserving the ellipsis width. If earlier cells
            // already use it up, the method returns without adding an ellipsis.
            int i1 = (int)(this.layoutWidth - f1 - this.lineX);
            if (i1 < 0) {
                return;
            }
            int i2 = ((Integer)measureBreakPoint(localTextCell1, i1).first).intValue();
            float f2 = localMeasuredLine.getRect(i).width();
            // Cells whose rect fits the space left are kept whole. For example, width 300 and
            // ellipsis 12 give 288 for a first cell of 100, then 188 for the next.
            if (f2 <= i1)
            {
                this.lineX = (int)(this.lineX + f2);
                i++;
                continue;
            }
            // The first cell that does not fit is either cut at the break point and given the
            // ellipsis, with every later cell removed, or, if it cannot break, removed together
            // with every cell after it.
            if (localTextCell1.canBreak())
            {
                // A newline right before the cut is dropped, so the ellipsis follows visible text.
                // A cut at 0 reads index -1, which is NUL, and the text becomes just the ellipsis.
                if (charAtOrNul(localTextCell1.mText, i2 - 1) == '\n') {
                    i2--;
                }
                localTextCell1.mText = (localTextCell1.mText.substring(0, i2) + this.ellipsis);
                localMeasuredLine.removeFrom(i + 1);
                bool = true;
            }
            else
            {
                localMeasuredLine.removeFrom(i);
            }
            break;
        }
        // lineX is advanced by the ellipsis width whether it was merged into a cell or will be
        // added as a cell below.
        this.lineX += (int)f1;
        this.contentWidth = (this.lineX > this.contentWidth ? this.lineX : this.contentWidth);
        // When no cell text took the ellipsis and a cell remains, the ellipsis is added as its own
        // cell right after the last remaining rect, and a trailing newline is stripped from the last cell first.
        if ((!bool) && (localMeasuredLine.getCellCount() > 0))
        {
            Rect localRect = new Rect(localMeasuredLine.getRect(localMeasuredLine.getCellCount() - 1));
            TextCell localTextCell2 = localMeasuredLine.getCell(localMeasuredLine.getCellCount() - 1);
            if ((localTextCell2.canBreak()) && (localTextCell2.mText.endsWith("\n"))) {
                localTextCell2.mText = localTextCell2.mText.substring(0, localTextCell2.mText.length() - 1);
            }
            localRect.left = localRect.right;
            localRect.right = this.lineX;
            localMeasuredLine.addCell(this.ellipsisCell, localRect);
        }
    }

    public Paint getPaint()
    {
        return this.paint;
    }

    /**
     * Draws in content coordinates shifted by the left and top padding, and shifts back at the
     * end. Each cell gets its line's height, or the 20 dp default.
     */
    public void draw(TextLayoutBase paramTextLayoutBase, Canvas paramCanvas)
    {
        paramCanvas.translate(this.paddingLeft, this.paddingTop);
        // While the host reports a press, the whole measured area is filled with the background
        // color, and the paint color is restored afterwards.
        if ((this.backgroundEnabled) && (paramTextLayoutBase.isTouchPressed()))
        {
            int j = this.paint.getColor();
            this.paint.setColor(this.backgroundColor);
            paramCanvas.drawRect(0.0F, 0.0F, this.contentWidth, this.contentHeight, this.paint);
            this.paint.setColor(j);
        }
        int m = this.lines.size();
        int n = 0;
        if (this.lineHeights != null) {
            n = this.lineHeights.size();
        }
        for (int i1 = 0; i1 < m; i1++)
        {
            TextCellLayout$MeasuredLine localMeasuredLine = (TextCellLayout$MeasuredLine)this.lines.get(i1);
            int i2 = localMeasuredLine.getCellCount();
            for (int i3 = 0; i3 < i2; i3++)
            {
                TextCell localTextCell = localMeasuredLine.getCell(i3);
                Rect localRect = localMeasuredLine.getRect(i3);
                int k;
                if ((this.lineHeights != null) && (i1 < n)) {
                    k = ((Integer)this.lineHeights.get(i1)).intValue();
                } else {
                    k = defaultLineHeight;
                }
                // In copy mode with a non-copyable type-3 cell pressed, only that cell's parts are
                // highlighted, matching the text getCopyText returns.
                if ((this.copyMode) && (this.pressedCell != null) && (!this.pressedCell.canCopy()) && (this.pressedCell.mType == 3))
                {
                    if (localTextCell.mLineBreakSeq == this.pressedCell.mLineBreakSeq)
                    {
                        this.paint.setColor(this.selectionColor);
                        // Highlights span the full line height from the rect top, not the rect
                        // bottom, because earlier rects on a line can be shorter than the line.
                        this.tempRect.set(localRect.left - this.highlightPadding, localRect.top - this.highlightPadding, localRect.right + this.highlightPadding, localRect.top + k + this.highlightPadding);
                        paramCanvas.drawRect(this.tempRect, this.paint);
                    }
                    localTextCell.draw(paramCanvas, this.paint, k, localRect, this.textColor, this.linkColor);
                }
                else
                {
                    // Otherwise a part is highlighted when it is marked pressed and clicks are
                    // enabled, or when copy mode is on and the part can be copied.
                    if (((localTextCell.mIsPresseding) && (this.clickEnabled)) || ((this.copyMode) && (localTextCell.canCopy())))
                    {
                        this.paint.setColor(this.selectionColor);
                        this.tempRect.set(localRect.left - this.highlightPadding, localRect.top - this.highlightPadding, localRect.right + this.highlightPadding, localRect.top + k + this.highlightPadding);
                        paramCanvas.drawRect(this.tempRect, this.paint);
                    }
                    localTextCell.draw(paramCanvas, this.paint, k, localRect, this.textColor, this.linkColor);
                }
            }
        }
        paramCanvas.translate(-this.paddingLeft, -this.paddingTop);
    }

    /**
     * ASCII letters, digits and a fixed set of punctuation count as word chars. Any other char,
     * such as CJK text or a space, allows a break next to it.
     */
    private boolean isWordChar(char paramChar)
    {
        return ((paramChar >= 'a') && (paramChar <= 'z')) || ((paramChar >= 'A') && (paramChar <= 'Z')) || ((paramChar >= '0') && (paramChar <= '9')) || (paramChar == '\'') || (paramChar == ';') || (paramChar == ',') || (paramChar == '.') || (paramChar == '?') || (paramChar == '!') || (paramChar == '"') || (paramChar == '_') || (paramChar == '-') || (paramChar == ':') || (paramChar == '@');
    }

    /**
     * Walks back from the given index over word chars. At the first other char it skips any run of
     * spaces before it and returns one past the last skipped index plus one. It returns 0 when the
     * word starts the string.
     */
    private int findWordStart(String paramString, int paramInt)
    {
        int i = paramInt;
        while (i >= 0)
        {
            char c = paramString.charAt(i);
            if ((c != ' ') && (isWordChar(c)))
            {
                i--;
                continue;
            }
            int j = i - 1;
            while ((j >= 0) && (paramString.charAt(j) == ' ')) {
                j--;
            }
            return j + 2;
        }
        return 0;
    }

    /**
     * Out-of-range indexes give NUL, which is neither a word char, a space nor a newline, so edge
     * checks always fail at the string ends.
     */
    private char charAtOrNul(String paramString, int paramInt)
    {
        if ((paramInt < 0) || (paramInt >= paramString.length())) {
            return '\000';
        }
        return paramString.charAt(paramInt);
    }

    // Moves a break index so that a word is not split across lines.
    private int adjustBreak(String paramString, int paramInt)
    {
        // Inside a word, the break moves to the word's start. For "hello world!" with a break at
        // 10, index 9 'l' and index 10 'd' are word chars, so findWordStart(9) returns 6.
        char c1 = charAtOrNul(paramString, paramInt - 1);
        char c2 = charAtOrNul(paramString, paramInt);
        if ((isWordChar(c1)) && (isWordChar(c2))) {
            return findWordStart(paramString, paramInt - 1);
        }
        char c3 = charAtOrNul(paramString, paramInt);
        // A space or newline at the break stays on the current line. For "ab cd" a break at 2
        // becomes 3.
        if ((c3 == ' ') || (c3 == '\n')) {
            paramInt++;
        }
        return paramInt;
    }

    /**
     * Returns the index of the first newline within the first min(length, limit) chars, or -1 when
     * there is none.
     */
    private int indexOfNewline(TextCell paramTextCell, int paramInt)
    {
        int i = paramTextCell.getLength();
        if (i > paramInt) {
            i = paramInt;
        }
        for (int j = 0; j < i; j++) {
            if (charAtOrNul(paramTextCell.getText(), j) == '\n') {
                return j;
            }
        }
        return -1;
    }

    public void setAutoCopy(boolean paramBoolean)
    {
        this.autoCopy = paramBoolean;
    }

    public void setAlwaysShowFull(boolean paramBoolean)
    {
        this.alwaysShowFull = paramBoolean;
    }

    static
    {
        // True only for API levels 14 through 17, and the shared lock exists for every instance.
        syncMeasureEnabled = (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) && (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2);
        measureLock = new Object();
    }
}
