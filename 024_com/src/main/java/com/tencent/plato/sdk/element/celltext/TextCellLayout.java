/*
 * Lays out a list of renderable cells (text and images) into wrapped lines of positioned
 * rectangles, draws those cells onto a canvas, and sends touch events to the cell under the
 * finger. Setting text or style calls requestLayout, which only marks the content as changed.
 * measure(widthSpec, heightSpec) then rebuilds the lines through measureText, measureCell,
 * breakText2 and addCellToLine, adds an ellipsis when maxLine cuts the text, applies horizontal
 * and per-cell vertical alignment, and records the measured width and height. draw paints each
 * line's cells at their rects, and onTouchEvent hit-tests the same rects to fire click, touch and
 * long-click listeners. The cursor fields linePos and verPos, together with lineHeights and
 * measuredLines, are shared state that the measuring helpers mutate, so the helpers depend on the
 * call order that measureText sets up.
 */
package com.tencent.plato.sdk.element.celltext;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Layout.Alignment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.plato.sdk.element.celltext.cell.CellHost;
import com.tencent.plato.sdk.element.celltext.cell.ImageCell;
import com.tencent.plato.sdk.element.celltext.cell.RenderableCell;
import com.tencent.plato.sdk.element.celltext.cell.TextCell;
import com.tencent.plato.utils.PLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class contains information for a text block with legal text cells
 * and could be rendered with a TextLayoutBase
 */
public class TextCellLayout implements CellHost {
    /**
     * Character widths are measured in chunks of this many chars, or one more when a chunk would
     * end inside a surrogate pair. That extra char is why charWidths holds maxCharCount + 1
     * entries.
     */
    private static final int maxCharCount = 25;
    /**
     * A counter shared by every instance; getLayoutId uses addAndGet, so the first id it hands out
     * is 2.
     */
    private static final AtomicInteger allocLayoutId = new AtomicInteger(1);
    private TextLayoutBase view;

    /**
     * True only on API levels 14 to 17. On those levels measureImpl serialises measuring across
     * all instances through sLock.
     */
    protected static final boolean MEASURE_NEED_SYS = Build.VERSION.SDK_INT < 18 && Build.VERSION.SDK_INT > 13;
    protected static Object sLock = new Object();

    /**
     * One laid-out line. measuredText and measuredRectList are parallel lists, so the cell at
     * index i is drawn in the rect at index i. measuredWidth is the sum of those rect widths.
     */
    public static class MeasuredLine {
        private ArrayList<RenderableCell> measuredText;
        private ArrayList<Rect> measuredRectList;
        private int horizontalCenterOffset;
        private int measuredWidth;
        private int mBaseline;

        /**
         * Returns the largest baseline any cell reports for this line height, and caches it in
         * mBaseline. The cache is used only when it is positive, so a line whose baseline works
         * out to 0 recomputes it on each call.
         */
        public int getBaseLine(int lineHeight) {
            if (mBaseline > 0) return mBaseline;

            int baseline = 0;
            for (int i = 0; i < measuredText.size(); i++) {
                RenderableCell cell = measuredText.get(i);
                int b = cell.getBaseLine(measuredRectList.get(i), lineHeight);
                if (b > baseline) {
                    baseline = b;
                }
            }
            mBaseline = baseline;
            return mBaseline;
        }

        public MeasuredLine() {
            initList();
        }

        private void initList() {
            if (measuredText == null) {
                measuredText = new ArrayList<RenderableCell>(1);
            }
            if (measuredRectList == null) {
                measuredRectList = new ArrayList<Rect>(1);
            }
        }

        /**
         * A null rect is stored like any other entry but adds nothing to the line width.
         */
        public void add(RenderableCell cell, Rect rect) {
            initList();
            measuredText.add(cell);
            measuredRectList.add(rect);
            if (rect != null) {
                measuredWidth += rect.width();
            }
        }

        /**
         * Returns null for an out-of-range index. addEllipsis relies on this to detect an empty
         * overflow line through getCell(0).
         */
        public RenderableCell getCell(int index) {
            if (index >= 0 && measuredText != null && index < measuredText.size() && measuredText != null) {
                return measuredText.get(index);
            } else {
                return null;
            }
        }

        public Rect getRect(int index) {
            if (index >= 0 && measuredRectList != null) {
                return measuredRectList.get(index);
            } else {
                return null;
            }
        }

        /**
         * Removes entries from index to the end, working from the back, and subtracts each removed
         * rect's width. For example, size 4 with index 1 removes indices 3, 2 and 1. An index at
         * or past the size leaves the line unchanged.
         */
        public void removeToEnd(int index) {
            if (measuredText != null) {
                int size = measuredText.size();
                if (index < size) {
                    for (int i = 0; i < size - index; i++) {
                        measuredText.remove(size - i - 1);
                        Rect rmd = measuredRectList.remove(size - i - 1);
                        if (rmd != null) {
                            measuredWidth -= rmd.width();
                        }
                    }
                }
            }
        }

        public int getMeasuredLineWidth() {
            return measuredWidth;
        }

        public int getHorizontalCenterOffset() {
            return horizontalCenterOffset;
        }

        public void setHorizontalCenterOffset(int horizontalCenterOffset) {
            this.horizontalCenterOffset = horizontalCenterOffset;
        }

        /**
         * Uses the smaller of the two list sizes, so callers never index past either list.
         */
        public int getSize() {
            if (measuredText == null || measuredRectList == null) {
                return 0;
            }

            int size = measuredText.size();

            int rectSize = measuredRectList.size();
            if (size < rectSize) {
                return size;
            } else {
                return rectSize;
            }
        }
    }

    /**
     * Compares every cell of every line with equals and keeps the last match. It returns null when
     * no cell matches.
     */
    public Rect getCellPosition(RenderableCell textCell) {
        Rect rect = null;
        for (int i = 0; i < measuredLines.size(); i++) {
            for (int j = 0; j < measuredLines.get(i).measuredText.size(); j++) {
                if (textCell.equals(measuredLines.get(i).measuredText.get(j))) {
                    rect = measuredLines.get(i).getRect(j);
                }
            }
        }
        return rect;
    }

    /**
     * linePos is the x where the next cell starts on the current line. verPos is the top of the
     * current line. measureText resets both before each layout pass, and addNewLine moves them to
     * the next line.
     */
    private int linePos = 0;
    private int verPos = 0;
    /**
     * Vertical gap in pixels. It is added above the first line, between lines and below the last
     * line when the height is computed.
     */
    private int lineSpace = 3;
    /**
     * minLine and maxLine are -1 when unset. maxLine stops measureCell once a line past it is
     * opened. minLine only pads the measured height.
     */
    private int minLine = -1;
    private int maxLine = -1;
    /**
     * When positive, this caps the width taken from the measure spec.
     */
    private int mMaxWidth = -1;
    /**
     * measuredLines and lineHeights are parallel: lineHeights[i] is the tallest cell height placed
     * on line i so far. addNewLine appends to both.
     */
    private ArrayList<MeasuredLine> measuredLines = new ArrayList<MeasuredLine>();
    private ArrayList<Integer> lineHeights = new ArrayList<Integer>();
    /**
     * Set by requestLayout and cleared once measureText(int, int) re-measures. While it is false
     * and the width is unchanged, the previous layout is kept.
     */
    private boolean contentChanged = true;
    private boolean forceRequestLayout = false;
    /**
     * When true, line layouts are looked up in and stored to UiElementFixedCache, keyed by text
     * width, integer text size and concatenated text.
     */
    private boolean measuredTextCacheEnabled = false;
    /**
     * During line measuring this holds the widest linePos reached. After measureText(int, int) it
     * holds the final width, either the full spec width or the text width plus horizontal padding.
     */
    private int measuredWidth = 0;
    private int measuredTextWidth = 0;
    private int measuredHeight;
    private int textWidth = 0;
    private int largeFontSize = 0;

    protected Paint paint;
    protected int fontSizeType;
    private float mFontSize;
    private int mFontHeight;

    private int mTextColor = Color.BLACK;
    private int mOriginalTextColor = Color.BLACK;
    private int mTextColorLink = 0x376A;
    private int textColorLinkBackground = 0xFFD5D5D5;

    private boolean drawBackground = true;
    private int colorBackground = 0;

    private ColorStateList textColorList = null;
    private ColorStateList textColorLinkList = null;

    private RectF highLightFrame = new RectF();
    /**
     * Line and cell index of the cell pressed on ACTION_DOWN. It refers to the shared pairForClick
     * object, which findCellIndex reassigns on each call.
     */
    private ReasignablePair<Integer, Integer> touchedPos;
    /**
     * downX and downY hold the press point, or -1 when there is no press or the finger has moved
     * beyond the click area.
     */
    private float downX = -1;
    private float downY = -1;
    private boolean clickable = false;
    private boolean longclickable = false;
    private boolean cellClickable = true;   //default to set cell clikable when touch cells

    /**
     * Delay in milliseconds before longClickRunable fires after a press on a clickable cell.
     */
    private static final long LONG_CLICK_TRIG_TIME = 600;

    private boolean hasMore = false;
    private int gravity = Gravity.CENTER_VERTICAL;
    private Alignment mAlignment = Alignment.ALIGN_NORMAL;

    private boolean useSoftLineBreak = true;

    private float[] charWidths = new float[maxCharCount + 1];

    private String ellipsisStr = "...";

    private List<RenderableCell> text;

    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;

    protected Drawable mTextBg = null;

    public Boolean isNeedLineSpace = true;

    /**
     * Cell used to draw the ellipsis. setEllipsis and setEllipsisStr replace it whenever the
     * string changes.
     */
    private TextCell ellipsisCell = new TextCell(ellipsisStr);
    /**
     * Text height plus top and bottom padding, including any minLine padding. innerDraw uses it to
     * offset the content for BOTTOM gravity.
     */
    private int measureTextHeight = 0;
    private int layoutId = -1;
    private boolean viewCacheInvalidate = true;
    private boolean allowToCache = true;
    private RecycleCacheTag recycleCacheTag = null;
    /**
     * Set while measure runs. It is volatile because draw reads it before taking the lock.
     */
    protected volatile boolean measureLock = false;

    private int mLineNum = 0;

    private OnCellClickListener onCellClickListener;


    /**
     * A null paint is replaced by a new anti-aliased paint. mFontSize is reapplied to the paint
     * before each measure and draw pass.
     */
    public TextCellLayout(TextLayoutBase v, Paint paint) {
        this.paint = paint == null ? new Paint(Paint.ANTI_ALIAS_FLAG) : paint;
        view = v;
        mFontSize = TextEnv.dpToPx(12);//默认textSize大小
    }

    public TextCellLayout(TextLayoutBase v) {
        this(v, new Paint(Paint.ANTI_ALIAS_FLAG));
    }

    public void attachView(TextLayoutBase v) {
        view = v;
    }


    public void setIsNeedLineSpace(Boolean isNeedLineSpace) {
        this.isNeedLineSpace = isNeedLineSpace;
    }

    public void setShadowLayer(int width, int height, int textcolor, int shadowcolor) {
    }

    /**
     * Left and right padding shrink the width available to text. draw shifts the canvas by left
     * and top padding, and onTouchEvent shifts touch x by left padding.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setDrawBackground(boolean draw) {
        drawBackground = draw;
    }

    public int getMeausredWidth() {
        return measuredWidth;
    }

    /**
     * Returns the right edge of the last rect on the first line. When there are no lines it
     * returns the value from the previous call, which starts at 0.
     */
    public int getTextWidth() {
        if (measuredLines.size() > 0) {
            int i = measuredLines.get(0).measuredRectList.size();
            if (i > 0) {
                Rect rectTemp = measuredLines.get(0).measuredRectList.get(i - 1);
                textWidth = rectTemp.right;
            }
        }
        return textWidth;
    }

    public int getMeausredHeight() {
        return measuredHeight;
    }

    public void setCellClickable(boolean clickable) {
        cellClickable = clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setLongclickable(boolean clickable) {
        this.longclickable = clickable;
    }

    /**
     * Fires a long click on whatever touchTarget holds when it runs. It is posted on ACTION_DOWN
     * over a clickable cell, and removed on cancel, on ACTION_UP and when a move leaves the cell.
     */
    private Runnable longClickRunable = new Runnable() {
        @Override
        public void run() {
            onCellLongClick(touchTarget);
        }
    };

    private RenderableCell touchTarget;

    /**
     * A single pair reused by findCellIndex, so each result must be read before the next call.
     */
    private ReasignablePair<Integer, Integer> pairForClick;

    /**
     * Subclasses can override this and getCellWidth to change the sizes used in layout, since
     * measureCell, addCellToLine and addEllipsis all read sizes through them.
     */
    protected int getCellHeight(RenderableCell cell) {
        return cell.getHeight();
    }

    protected float getCellWidth(RenderableCell cell) {
        return cell.getWidth();
    }


    /**
     * A copy of the event is shifted back by paddingLeft so its x matches cell rects, which are
     * measured without left padding.
     */
    public boolean onTouchEvent(MotionEvent event, Handler longClickHandler) {
        // The copy keeps the caller's event untouched while its x is shifted.
        event = MotionEvent.obtain(event);
        event.offsetLocation(-paddingLeft, 0);
        boolean eventResult = false;
        // A press clears any old target and records the press point. It then looks for a clickable
        // cell under the finger, within 4dp of its rect.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            viewCacheInvalidate = true;
            clearTouchTarget();
            downX = event.getX();
            downY = event.getY();
            if (cellClickable) {
                final ReasignablePair<Integer, Integer> pos = findCellIndex(event.getX(), event.getY());
                // A first value of -1 means no cell rect contains the point.
                if (pos.first != -1) {
                    touchedPos = pos;
                    RenderableCell cell = measuredLines.get(pos.first).getCell(pos.second);
                    if (cell.clickable()) {
                        touchedPos = pos;
                        touchTarget = cell;
                        onCellTouch(touchTarget, event);
                        // The long click is scheduled on the given handler. Each later branch that
                        // ends or cancels the gesture removes it again.
                        longClickHandler.postDelayed(longClickRunable, LONG_CLICK_TRIG_TIME);
                        eventResult = true;
                    }
                }
            }

            // With no clickable cell hit, the event is consumed only if the whole layout is
            // clickable, which also shows the pressed state, or if it is long-clickable.
            if (!eventResult) {
                eventResult = clickable;
                if (clickable) {
                    view.setPressed(true);
                    view.invalidate();
                } else if (longclickable) {
                    eventResult = longclickable;
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            viewCacheInvalidate = true;
            // After a long click has fired, the rest of the gesture is consumed.
            if (view.isLongClickTrig()) {
                eventResult = true;
            } else {
                // Also clears downX and downY once the finger leaves the click area, so later
                // moves keep reporting outside.
                boolean moveout = checkClickOutside(event.getX(), event.getY());
                if (touchTarget != null) {
                    //do not cancel click event when exceed the contour area
                    //check motion event in the click cell, if not cancel all touch event
                    boolean canceled = !isInRect(event.getX(), event.getY(), measuredLines.get(touchedPos.first).getRect(touchedPos.second));
                    if (canceled) {
                        clearTouchTarget();
                        longClickHandler.removeCallbacks(longClickRunable);
                        view.setLongClickTrig(false);
                        eventResult = false;
                    } else {
                        onCellTouch(touchTarget, event);
                        eventResult = true;
                    }
                } else if (!moveout && (clickable || !view.isLongClickTrig())) {
                    eventResult = true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            viewCacheInvalidate = true;
            view.setPressed(false);
            // The pending long click is removed before anything else, so a release before the
            // delay runs out never produces a long click.
            longClickHandler.removeCallbacks(longClickRunable);
            if (view.isLongClickTrig()) {
                clearTouchTarget();
                eventResult = true;
            } else {
                view.setLongClickTrig(false);
                if (touchTarget != null) {
                    // UP事件只在点击的元素内才触发 否则就是onTouch事件触发
                    boolean canceled = !isInRect(event.getX(), event.getY(), measuredLines.get(touchedPos.first).getRect(touchedPos.second));
                    // A release outside the target's rect fires no click; onCellClick ignores
                    // null.
                    if (canceled) {
                        onCellClick(null);
                        clearTouchTarget();
                        eventResult = false;
                    } else {
                        // The cell gets the release as a touch first, then the click.
                        onCellTouch(touchTarget, event);
                        onCellClick(touchTarget);
                        clearTouchTarget();
                        eventResult = true;
                    }
                } else {
                    onCellClick(null);
                    clearTouchTarget();
                    eventResult = true;
                }
            }
        } else {
            // ACTION_CANCEL and any other action reset the pressed state, the long click and the
            // target, and the event is not consumed.
            view.setPressed(false);
            view.setLongClickTrig(false);
            longClickHandler.removeCallbacks(longClickRunable);
            clearTouchTarget();
            eventResult = false;
        }

        return eventResult;
    }

    /**
     * Only clickable cells react. The cell's own listener runs first, then the parent listeners
     * from the last in the list to the first. onCellTouch and onCellLongClick follow the same
     * order.
     */
    private void onCellClick(RenderableCell touchTarget) {
        if (touchTarget != null && touchTarget.clickable()) {
            if (touchTarget.getClickListener() != null) {
                touchTarget.getClickListener().onClick(touchTarget);
            }
            List<RenderableCell.OnCellClickListener> list = touchTarget.getParentClickListener();
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    list.get(i).onClick(touchTarget);
                }
            }
        }

    }

    private void onCellTouch(RenderableCell touchTarget, MotionEvent event) {
        if (touchTarget != null && touchTarget.clickable()) {
            if (touchTarget.getClickListener() != null) {
                touchTarget.getClickListener().onTouch(touchTarget, event);
            }
            List<RenderableCell.OnCellClickListener> list = touchTarget.getParentClickListener();
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    list.get(i).onTouch(touchTarget, event);
                }
            }
        }
    }

    private void onCellLongClick(RenderableCell touchTarget) {
        if (touchTarget != null && touchTarget.clickable()) {
            if (touchTarget.getClickListener() != null) {
                touchTarget.getClickListener().onLongClick(touchTarget);
            }
            List<RenderableCell.OnCellClickListener> list = touchTarget.getParentClickListener();
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    list.get(i).onLongClick(touchTarget);
                }
            }
        }
    }

    /**
     * Returns the cells in line order as they were laid out. These are the split copies made
     * during measuring and any ellipsis cell, not the cells passed to setTextCells.
     */
    public List<RenderableCell> getAllCells() {
        List<RenderableCell> cells = new ArrayList<RenderableCell>();
        if (measuredLines != null) {
            for (MeasuredLine measuredLine : measuredLines) {
                if (measuredLine != null && measuredLine.measuredText != null) {
                    cells.addAll(measuredLine.measuredText);
                }
            }
        }
        return cells;
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        onCellClickListener = listener;
    }

    /**
     * Compares the squared distance from the press point with TouchAnalizer.CLICK_AREA. When
     * either press coordinate is already -1, the touch counts as outside.
     */
    private boolean checkClickOutside(float x, float y) {
        boolean outside = downX < 0 || downY < 0
                || (downX - x) * (downX - x) + (downY - y) * (downY - y) > TouchAnalizer.CLICK_AREA;
        if (outside) {
            downY = downX = -1;
        }

        return outside;
    }

    /**
     * Returns the first cell, in line order, whose rect grown by 4dp contains the point, so where
     * margins overlap the earlier cell wins. Both values are -1 when no cell matches.
     */
    private ReasignablePair<Integer, Integer> findCellIndex(final float x, final float y) {
        if (pairForClick == null) {
            pairForClick = new ReasignablePair<Integer, Integer>(-1, -1);
        }

        final int l = measuredLines.size();
        for (int i = 0; i < l; i++) {
            final MeasuredLine ln = measuredLines.get(i);
            int size = ln.getSize();
            for (int j = 0; j < size; j++) {
                if (isInRect(x, y, ln.getRect(j), ln.getCell(j))) {
                    return pairForClick.reasign(i, j);
                }
            }
        }
        return pairForClick.reasign(-1, -1);
    }

    /**
     * Grows the rect by 4dp on every side. For example, with a density of 2 the margin is 8px, so
     * a rect spanning x 10 to 50 accepts x from 2 to 58.
     */
    private boolean isInRect(float x, float y, Rect r) {
        boolean result = false;
        if (r != null) {
            int top = r.top;
            int bottom = r.bottom;
            int left = r.left;
            int right = r.right;
            float allowedShift = TextEnv.dpToPx(4);
            if (x >= left - allowedShift && x <= right + allowedShift
                    && y >= top - allowedShift && y <= bottom + allowedShift) {
                result = true;
            }
        }

        return result;
    }

    private boolean isInRect(float x, float y, Rect r, RenderableCell cell) {
        boolean result = false;
        if (r != null) {
            int top = r.top;
            int bottom = r.bottom;
            int left = r.left;
            int right = r.right;
            float allowedShift = 4 * TextEnv.getDensity();
            if (x >= left - allowedShift && x <= right + allowedShift
                    && y >= top - allowedShift && y <= bottom + allowedShift) {
                result = true;
            }
        }

        return result;
    }

    /**
     * A single pair reused by breakText2. In measureCell, fitCountAndWidth and fitCountAndWidth2
     * are this same object, so each value is read before the next call.
     */
    private ReasignablePair<Integer, Float> pairForMeasure;

    /**
     * Returns how many chars of the cell fit in maxWidth and their total width. A cell that cannot
     * break reports its full length and width whatever maxWidth is. For a breakable cell only the
     * text up to and including the first newline is considered, so a newline ends the piece. Each
     * char width is truncated to int and summed until one overflows. For example, with maxWidth
     * 100 and chars 30px wide, the sums go 30, 60, 90, then 120 overflows, so the result is (3,
     * 90).
     */
    private ReasignablePair<Integer, Float> breakText2(RenderableCell cell, int maxWidth) {
        if (pairForMeasure == null) {
            pairForMeasure = new ReasignablePair<Integer, Float>(-1, -1f);
        }

        if (cell.canBreak()) {
            int sum = 0;
            boolean lineBreak = false;
            int offset = 0;

            int lbIndex = cell.getText().indexOf('\n');

            if (lbIndex < 0) {
                lineBreak = false;
            } else {
                lineBreak = true;
            }

            String text = "";
            if (lineBreak == false) {
                text = cell.getText();
            } else {
                text = cell.getText().substring(0, lbIndex + 1);
            }

            int textLength = text.length();

            while (true) {
                int step = maxCharCount;

                // keep a surrogate pair inside one measured chunk
                if ((offset + step < textLength) && Character.isHighSurrogate(text.charAt(offset + step - 1))) {
                    step++;
                }

                if (offset < textLength) {
                    if (offset + step >= textLength) {
                        step = textLength - offset;
                    }
                    int count = cell.measureWidths(offset, step, charWidths);
                    for (int i = 0; i < count; ++i) {
                        final int sum2 = sum + (int) charWidths[i];
                        if (sum2 > maxWidth) {
                            return pairForMeasure.reasign(i + offset, (float) sum);
                        }
                        sum = sum2;
                    }
                    // The next chunk is measured only when measureWidths filled the whole chunk.
                    // Otherwise the loop ends and reports the full text length with the width
                    // summed so far.
                    if (count >= step && 0 != step) {
                        offset += step;
                        continue;
                    }
                }

                // Reached once the offset passes the end, meaning every considered char fit.
                return pairForMeasure.reasign(textLength, (float) sum);
            }
        } else {
            return pairForMeasure.reasign(cell.getLength(), (float) cell.getWidth());
        }
    }

    /**
     * Places a copy of the first breakAt chars of the cell on the line. It returns a copy holding
     * the remaining text, or null when nothing remains. When breakAt is 0 away from the line
     * start, it only logs and returns the cell unchanged, and the caller then opens a new line and
     * retries there.
     */
    private RenderableCell addCellToLine(RenderableCell measuredCell, int breakAt, MeasuredLine line, float width, int maxWidth) {
        if (breakAt != 0 || linePos == 0) {
            RenderableCell copyM = measuredCell.copy();

            if (measuredCell.canBreak()) {
                int len = measuredCell.getLength();
                if (breakAt > len) {
                    breakAt = len;
                }

                String breakPrev = measuredCell.getText().substring(0, breakAt);
                copyM.setText(breakPrev);
                // A width of 0 is passed when the soft break moved the break point. The width of
                // the shorter copy is then measured again here.
                width = width > 0 ? width : getCellWidth(copyM);
            }

            if (breakAt == 0 && linePos == 0) {
                addCellToLineInternal(line, copyM, width);
                measuredCell = null;
            } else if (!measuredCell.canBreak() && width > maxWidth && linePos != 0) {

            } else {
                addCellToLineInternal(line, copyM, width);

                if (breakAt >= measuredCell.getLength()) {
                    measuredCell = null;
                } else {
                    RenderableCell leftCell = measuredCell.copy();
                    String breakLeftText = measuredCell.getText().substring(breakAt);
                    leftCell.setText(breakLeftText);
                    measuredCell = leftCell;
                }
            }

        } else {
            PLog.e("TextCellLayout", "addCellToLine -- breakAt : " + breakAt + "; linePos : " + linePos + " text:" + measuredCell.getText());
        }

        return measuredCell;
    }

    /**
     * Raises the current line's height to this cell's height if it is taller, then places the rect
     * at (linePos, verPos) with that height and moves linePos past it. Cells placed earlier on the
     * line keep their shorter rects until measureCellVerticalAlign adjusts them. The last entry of
     * lineHeights must belong to the current line.
     */
    private void addCellToLineInternal(MeasuredLine measuredLine, RenderableCell measuredCell, float width) {
        int adjustedHeight = getCellHeight(measuredCell);
        int maxHeight = 0;
        if (adjustedHeight > lineHeights.get(measuredLines.size() - 1)) {
            maxHeight = adjustedHeight;
        } else {
            maxHeight = lineHeights.get(measuredLines.size() - 1);
        }

        lineHeights.set(measuredLines.size() - 1, maxHeight);

        Rect rect = new Rect(linePos, verPos, (int) (linePos + width), verPos + maxHeight);

        linePos = (int) (linePos + width);
        measuredWidth = (linePos > measuredWidth ? linePos : measuredWidth);

        measuredLine.add(measuredCell, rect);

    }

    /**
     * Lays out every cell of text, splitting breakable cells across lines. It returns false when
     * it stopped because a line beyond maxLine was opened, and true when all cells were placed.
     */
    private boolean measureCell(int maxMeasuredWidth) {

        measuredWidth = 0;
        measuredLines.clear();
        lineHeights.clear();

        MeasuredLine measuredLine = new MeasuredLine();
        measuredLines.add(measuredLine);

        for (int i = 0; i < text.size(); i++) {
            RenderableCell cell = text.get(i);

            int adjustedHeight = getCellHeight(cell);

            // Gives the first line an entry in lineHeights before any cell is added to it.
            if (lineHeights.isEmpty()) {
                lineHeights.add(0);
            }

            RenderableCell measuredCell = cell;
            while (measuredCell != null && !TextUtils.isEmpty(measuredCell.getText())) {
                // For example, with maxLine 2, opening a third line gives a size of 3, which is
                // more than 2. The trailing lineSpace is taken off the last height and measuring
                // stops. The extra line stays in the list, and addEllipsis works on the line
                // before it.
                if (maxLine > 0 && measuredLines.size() > maxLine) {
                    int lastLine = lineHeights.size() - 1;
                    int lineHeightTemp = lineHeights.get(lastLine);
                    lineHeights.set(lastLine, lineHeightTemp - lineSpace);
                    return false;
                }
                int maxWidth = maxMeasuredWidth - linePos;
                ReasignablePair<Integer, Float> fitCountAndWidth = breakText2(measuredCell, maxWidth);
                int breakAt = fitCountAndWidth.first;
                float width = fitCountAndWidth.second;

                int adjustedBreakAt = breakAt;

                // Moves the break back to a word boundary so English words are not split.
                if (useSoftLineBreak) {
                    adjustedBreakAt = reMeasureForEnglishWords(measuredCell.getText(), breakAt);

                    int lineSize = 0;
                    boolean isEmoji = false;
                    // When the char at the break is punctuation and the line's last cell is an
                    // image, the image moves to a new line and the text is broken again after it.
                    // The punctuation then follows the image instead of starting a line.
                    if (!isEmoji && linePos != 0 && (lineSize = measuredLine.getSize()) > 1) {
                        char ch = getCharSafe(measuredCell.getText(), adjustedBreakAt);
                        if ((isChinesePunctuation(ch) || isEnglishPunctuation(ch))) {
                            RenderableCell preCell = measuredLine.getCell(lineSize - 1);
                            if (preCell != null && preCell instanceof ImageCell) {
                                measuredLine.removeToEnd(lineSize - 1);
                                measuredLine = addNewLine(adjustedHeight);
                                ReasignablePair<Integer, Float> fitCountAndWidth2 = breakText2(preCell, maxWidth);
                                addCellToLine(preCell, fitCountAndWidth2.first, measuredLine, fitCountAndWidth2.second, maxWidth);
                                maxWidth = maxMeasuredWidth - linePos;
                                fitCountAndWidth = breakText2(measuredCell, maxWidth);
                                breakAt = fitCountAndWidth.first;
                                width = fitCountAndWidth.second;
                                adjustedBreakAt = reMeasureForEnglishWords(measuredCell.getText(), breakAt);
                            }
                        }
                    }

                    // Mid-line with no usable boundary, the break is set to 0. addCellToLine then
                    // returns the cell whole, and the next loop pass retries it on a new line.
                    if (linePos != 0 && adjustedBreakAt == 0) {
                        adjustedBreakAt = breakAt = 0;
                    }
                }

                // When the soft break moved the break point, the width from breakText2 no longer
                // matches the cut text. Passing 0 makes addCellToLine measure the cut copy again.
                boolean forceWrap = adjustedBreakAt != 0 && adjustedBreakAt != breakAt;
                if (forceWrap) {
                    breakAt = adjustedBreakAt;
                }
                measuredCell = addCellToLine(measuredCell, breakAt, measuredLine, forceWrap ? 0 : width, maxWidth);

                if (measuredCell != null && !TextUtils.isEmpty(measuredCell.getText())) {
                    measuredLine = addNewLine(adjustedHeight);
                } else {
                    // After the whole cell is placed, a trailing newline in the original cell
                    // starts a new line for the next cell.
                    if (measuredCell == null) {
                        char lastChar = getCharSafe(cell.getText(), cell.getLength() - 1);
                        if (lastChar == '\n') {
                            measuredLine = addNewLine(adjustedHeight);
                        }
                    }

                    break; // stop mesuring when all cell mesured
                }
            }
        }

        return true;
    }

    /**
     * Moves verPos down by the previous line's height plus lineSpace, resets linePos and appends
     * an empty line of height 0. For example, verPos 3 with a previous height of 20 and lineSpace
     * 3 becomes 26.
     */
    private MeasuredLine addNewLine(int adjustedHeight) {
        linePos = 0;
        int lineHeightTemp = 0;
        int measuredLinesSize = measuredLines.size();
        if (measuredLinesSize > 0) {
            lineHeightTemp = lineHeights.get(measuredLinesSize - 1);
        } else {
            lineHeightTemp = adjustedHeight;
        }
        verPos += lineSpace + lineHeightTemp;
        MeasuredLine measuredLine = new MeasuredLine();
        measuredLines.add(measuredLine);
        lineHeights.add(0);

        return measuredLine;
    }

    /**
     * Resets the cursor and starts verPos at lineSpace. The font size is put back on the paint
     * before the cells are measured.
     */
    private void measureText(int maxMeasuredWidth) {

        lineHeights.clear();
        linePos = 0;
        verPos = lineSpace;
        if (text != null) {
            setTextSizeNoRefresh(mFontSize);

            // The value is true when all cells were placed and false when maxLine cut the text.
            boolean interrupted = measureCell(maxMeasuredWidth);

            if (hasMore && interrupted) {
                addNewLine(0);
            }

            // Runs when maxLine cut the text.
            if (!interrupted || hasMore) {
                addEllipsis(maxMeasuredWidth);
            }
        }
    }

    /**
     * Ends the last visible line, which is the one before the overflow line measureCell opened,
     * with the ellipsis. Cells are kept while they fit in the width minus the ellipsis width. The
     * first that does not fit is cut if it can break, or removed together with everything after it
     * if it cannot.
     */
    private void addEllipsis(int maxMeasuredWidth) {

        // Makes sure the line at size - 2 exists.
        if (measuredLines.size() < 2) {
            addNewLine(0);
        }

        MeasuredLine measuredLine = measuredLines.get(measuredLines.size() - 2);

        float ellipsisWidth = getCellWidth(ellipsisCell);

        linePos = 0;

        int size = measuredLine.getSize();
        Rect firstRect = size > 0 ? measuredLine.getRect(0) : null;
        boolean ellipsised = false;

        outer:
        for (int i = 0; i < size; i++) {
            RenderableCell bufferCell = measuredLine.getCell(i);
            // For example, a max width of 200 with a 15px ellipsis and 150px already kept leaves
            // 35px for this cell.
            int maxWidthTemp = (int) (maxMeasuredWidth - ellipsisWidth - linePos);

            // With no room left for this cell plus the ellipsis, the line is left without one.
            if (maxWidthTemp <= 0) {
                return;
            }

            ReasignablePair<Integer, Float> fitCountAndWidth2 = breakText2(bufferCell, maxWidthTemp);
            int breakAt = fitCountAndWidth2.first;

            // The stored rect width decides whether the cell fits, rather than a new measurement.
            float cellWidth = measuredLine.getRect(i).width();

            if (cellWidth <= maxWidthTemp) {
                linePos += cellWidth;
            } else if (bufferCell.canBreak()) {
                // A trailing newline in the kept part is dropped so the ellipsis follows the
                // visible text.
                if (getCharSafe(bufferCell.getText(), breakAt - 1) == '\n') {
                    breakAt--;
                }

                // For "..." the ellipsis is joined into the cut cell's own text, and the cells
                // after it are removed.
                if ("...".equals(ellipsisStr)) {
                    String breakPrev = bufferCell.getText().substring(0, breakAt) + ellipsisStr;
                    bufferCell.setText(breakPrev);
                    measuredLine.removeToEnd(i + 1);
                    linePos += fitCountAndWidth2.second;
                } else {
                    String breakPrev = bufferCell.getText().substring(0, breakAt);
                    bufferCell.setText(breakPrev);
                    measuredLine.removeToEnd(i + 1);
                    // After removeToEnd(i + 1) the last cell is the cut one, so its rect is
                    // trimmed to the kept width.
                    Rect lastRect = measuredLine.getRect(measuredLine.getSize() - 1);
                    lastRect.right = linePos + fitCountAndWidth2.second.intValue();

                    Rect ellipsisRect = new Rect(measuredLine.getRect(measuredLine.getSize() - 1));
                    RenderableCell cell_ = measuredLine.getCell(measuredLine.getSize() - 1);
                    if (cell_.canBreak() && cell_.getText().endsWith("\n")) {
                        cell_.setText(cell_.getText().substring(0, cell_.getText().length() - 1));
                    }

                    // The ellipsis rect copies the cut cell's vertical extent and starts right
                    // after the kept text.
                    ellipsisRect.left = linePos + fitCountAndWidth2.second.intValue();
                    ellipsisRect.right = linePos + fitCountAndWidth2.second.intValue() + (int) ellipsisWidth;

                    measuredLine.add(ellipsisCell, ellipsisRect);
                }

                ellipsised = true;
                break;
            } else {
                // A cell that cannot break and does not fit is removed with all cells after it.
                // The ellipsis is then added after the last cell kept, in the block below.
                measuredLine.removeToEnd(i);
                break outer;
            }
        }

        // linePos now marks the end of the line including the ellipsis.
        linePos += (int) ellipsisWidth;

        // When the only other line is the empty overflow line, the layout width becomes this
        // line's width. With "..." and nothing cut yet, the dots are joined onto the last cell if
        // it can break.
        if (measuredLines.size() == 2 && measuredLines.get(1).getCell(0) == null) {
            measuredWidth = linePos;
            if (!ellipsised) {
                if ("...".equals(ellipsisStr)) {
                    RenderableCell cell_ = measuredLine.getCell(measuredLine.getSize() - 1);
                    if (cell_ != null && cell_.canBreak()) {
                        String breakPrev = cell_.getText() + ellipsisStr;
                        cell_.setText(breakPrev);
                        ellipsised = true;
                    }
                }
            }
        } else {
            measuredWidth = (linePos > measuredWidth ? linePos : measuredWidth);
        }

        if (!ellipsised) {
            // If nothing was cut, the ellipsis cell goes right after the last remaining cell, or at
            // the line start when no cell remains, and ends at linePos.
            boolean emptyLine = measuredLine.getSize() == 0;
            // Uses the line's first rect when every cell was removed.
            Rect ellipsisRect = new Rect(emptyLine ? firstRect : measuredLine.getRect(measuredLine.getSize() - 1));
            RenderableCell cell_ = measuredLine.getCell(measuredLine.getSize() - 1);
            if (cell_ != null && cell_.canBreak() && cell_.getText().endsWith("\n")) {
                cell_.setText(cell_.getText().substring(0, cell_.getText().length() - 1));
            }

            ellipsisRect.left = emptyLine ? 0 : ellipsisRect.right;
            ellipsisRect.right = linePos;

            measuredLine.add(ellipsisCell, ellipsisRect);
        }

    }

    public Paint getPaint() {
        return paint;
    }

    public void setMinLine(int min) {
        minLine = min;
    }

    public void setMaxLine(int max) {
        maxLine = max;
    }

    /**
     * A null value clears the ellipsis string, END sets "...", and any other value keeps the
     * current string. The ellipsis cell is rebuilt in every case.
     */
    public void setEllipsis(TextUtils.TruncateAt ellipsis) {
        if (ellipsis == null) {
            ellipsisStr = "";
        } else if (TextUtils.TruncateAt.END == ellipsis) {
            ellipsisStr = "...";
        }
        ellipsisCell = new TextCell(ellipsisStr);

    }

    public void setText(String str) {
        TextCell c = new TextCell(str);
        setTextCell(c);
    }

    public void setTextCell(RenderableCell cell) {
        if (cell != null) {
            List<RenderableCell> cells = new ArrayList<RenderableCell>();
            cells.add(cell);
            setTextCells(cells);
        }
    }

    /**
     * Keeps the caller's list itself, so appendTextCell adds to that same list. Each cell gets
     * this layout as its host, and a null list is ignored.
     */
    public void setTextCells(List<RenderableCell> cells) {
        if (cells != null) {
            this.text = cells;

            for (RenderableCell c : text) {
                c.setCellHost(this);
            }

            requestLayout();
        }
    }

    /**
     * Starts a new list when none is set.
     */
    public void appendTextCell(RenderableCell cell) {
        if (text == null) {
            text = new ArrayList<RenderableCell>();
        }
        text.add(cell);
        cell.setCellHost(this);
        requestLayout();
    }

    /**
     * Changes only the paint and does not request a new layout.
     */
    public void setTextBold(boolean isBold) {
        paint.setFakeBoldText(isBold);
    }

    /**
     * CENTER_HORIZONTAL and BOTTOM are read at draw time.
     */
    public void setTextGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setAlignment(Alignment alignment) {
        mAlignment = alignment;
    }

    /**
     * mFontSize is kept because measureText and draw both reapply it to the paint.
     */
    public void setTextSize(float fontSize) {
        mFontSize = fontSize;
        setTextSizeNoRefresh(fontSize);
        requestLayout();
    }

    protected void setTextSizeNoRefresh(float fontSize) {
        paint.setTextSize(fontSize);
        setFontHeight(fontSize);
    }

    public void setTextSizeType(int fontSizeType) {
        this.fontSizeType = fontSizeType;
        requestLayout();
    }

    /**
     * For example, a font with top -11.2 and descent 2.9 gives ceil(14.1) = 15.
     */
    private void setFontHeight(float fontSize) {
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        mFontHeight = (int) Math.ceil(fm.descent - fm.top);
    }

    /**
     * Computes the height only while it is still 0. After that, fontSize is ignored until
     * setTextSizeNoRefresh recomputes it.
     */
    public int getFontHeight(float fontSize) {
        if (mFontHeight == 0) {
            setFontHeight(fontSize);
        }
        return mFontHeight;
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        mOriginalTextColor = color;
        viewCacheInvalidate = true;
    }

    /**
     * Does not request a new layout, so it takes effect at the next re-measure.
     */
    public void setLineSpace(int space) {
        lineSpace = space;
    }

    public void setTextColorLink(int color) {
        mTextColorLink = color;
    }

    public void setTextColor(ColorStateList c) {
        textColorList = c;
    }

    public void setTextColorLink(ColorStateList c) {
        textColorLinkList = c;

    }

    public void setTextColorLinkBackground(int color) {
        textColorLinkBackground = color;
    }

    /**
     * Only sets flags. The lines are rebuilt on the next call to measure.
     */
    public void requestLayout() {
        contentChanged = true;
        viewCacheInvalidate = true;
    }

    /**
     * Also makes the next measure skip the measured-lines cache once and overwrite its entry.
     */
    public void forceRequestLayout() {
        forceRequestLayout = true;
        requestLayout();
    }

    public void setMeasuredTextCacheEnabled(boolean enabled) {
        measuredTextCacheEnabled = enabled;
    }

    /**
     * Builds new lines with new Rect copies but shares the cell objects. The alignment step shifts
     * rects in place, so copying on store and on load keeps cached rects from being shifted again.
     */
    private static ArrayList<MeasuredLine> copyLines(List<MeasuredLine> lines) {
        ArrayList<MeasuredLine> copy = new ArrayList<MeasuredLine>(lines.size());
        for (MeasuredLine line : lines) {
            if (line == null) {
                copy.add(null);
                continue;
            }
            MeasuredLine c = new MeasuredLine();
            for (int i = 0; i < line.getSize(); i++) {
                Rect r = line.getRect(i);
                c.add(line.getCell(i), r == null ? null : new Rect(r));
            }
            copy.add(c);
        }
        return copy;
    }

    /**
     * The concatenated text is also part of the measured-lines cache key.
     */
    public String getText() {
        if (text == null) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        for (RenderableCell textCell : text) {
            String temp = textCell.getText();
            if (temp != null) {
                str.append(temp);
            }
        }
        return str.toString();
    }

    /**
     * measureLock makes a draw that arrives during measuring return false without drawing.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        synchronized (this) {
            measureLock = true;
            measureImpl(widthMeasureSpec, heightMeasureSpec);
            measureLock = false;

            if (needViewCache()) {
                draw(view, null);
            }
        }
    }

    protected void measureImpl(int widthMeasureSpec, int heightMeasureSpec) {
        if (MEASURE_NEED_SYS) {
            synchronized (sLock) {
                measureText(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            measureText(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * A width of 0 or less falls back to the screen width, then mMaxWidth caps it when it is set
     * and smaller.
     */
    protected void measureText(int widthMeasureSpec, int heightMeasureSpec) {

        int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int w = View.MeasureSpec.getSize(widthMeasureSpec);

        if (w <= 0) {
            w = TextEnv.getScreenWidth();
        }
        if (mMaxWidth > 0 && mMaxWidth < w) {
            w = mMaxWidth;
        }

        int origMaxWidth = w;

        int maxLine = this.maxLine;

        // measuredWidth here is the previous final width. With no requestLayout and the same
        // resolved width, all previous results are kept.
        if (!contentChanged && measuredWidth == w) { //only measure when content changed.
        } else {
            contentChanged = false;

            int maxTextWidth = w - paddingLeft - paddingRight;

            if (measuredTextCacheEnabled) {
                UiElementFixedCache.MeasuredTextResult result = UiElementFixedCache.getInstance().getMeasuredLines(maxTextWidth, (int) paint.getTextSize(), getText());
                if (result == null || forceRequestLayout) {
                    measureText(maxTextWidth);
                    // The stored copy is taken before alignment shifts the rects below, so cached
                    // rects stay unshifted.
                    UiElementFixedCache.getInstance().putMeasuredCells(maxTextWidth, (int) paint.getTextSize(), getText(),
                            new UiElementFixedCache.MeasuredTextResult(copyLines(measuredLines), new ArrayList<Integer>(lineHeights), measuredWidth));
                    forceRequestLayout = false;
                } else {
                    // A cache hit works on copies, so the alignment shifts below never reach the
                    // cached entry.
                    lineHeights = new ArrayList<Integer>(result.lineHeights);
                    measuredLines = copyLines(result.measuredLines);
                    measuredWidth = result.measuredWidth;
                }
            } else {
                measureText(maxTextWidth);
            }

            // For example, lines of height 20 and 22 with lineSpace 3 give 3 + 23 + 25 = 51. With
            // isNeedLineSpace false the start is 0, giving 48.
            int height = lineSpace;

            if (!isNeedLineSpace) {
                height = 0;
            }
            measuredTextWidth = measuredWidth;
            for (int i = lineHeights.size() - 1; i >= 0; i--) {
                height += lineHeights.get(i) + lineSpace;
            }

            // Pads the height with empty lines of the last line's height, up to minLine, or up to
            // maxLine when that is set and smaller. For example, minLine 3 with one 20px line and
            // lineSpace 3 adds 2 * 23 = 46.
            if (minLine > lineHeights.size()) {
                int lines = 0;
                if (this.maxLine > minLine || this.maxLine < 0) {
                    lines = minLine - lineHeights.size();
                } else {
                    lines = this.maxLine - lineHeights.size();
                }
                int heightAppend = lines * (lineHeights.get(lineHeights.size() - 1) + lineSpace);
                height += heightAppend;
            }

            measureTextHeight = paddingTop + paddingBottom + height;

            // With an exact width, or an unspecified spec that still has a width, the layout takes
            // the whole width. Each line is then shifted by the space left: all of it for
            // ALIGN_OPPOSITE, half for ALIGN_CENTER. For example, a width of 300 and a 200px line
            // shift by 100 or 50.
            if (wMode == View.MeasureSpec.EXACTLY || (wMode == View.MeasureSpec.UNSPECIFIED && w > 0)) {
                if (mAlignment == Alignment.ALIGN_OPPOSITE) {
                    if (origMaxWidth > measuredWidth) {
                        for (MeasuredLine line : measuredLines) {
                            if (line == null) {
                                PLog.e("TextCellLayout", "ALIGN_OPPOSITE line is null ");
                                continue;
                            }
                            int diff = origMaxWidth - line.getMeasuredLineWidth();
                            if (line.measuredRectList == null) {
                                PLog.e("TextCellLayout", "ALIGN_OPPOSITE line measuredRectList is null ");
                                continue;
                            }
                            for (Rect rect : line.measuredRectList) {
                                rect.left += diff;
                                rect.right += diff;
                            }
                        }
                    }
                } else if (mAlignment == Alignment.ALIGN_CENTER) {
                    if (origMaxWidth > measuredWidth) {
                        for (MeasuredLine line : measuredLines) {
                            if (line == null) {
                                PLog.e("TextCellLayout", "ALIGN_CENTER line is null");
                                continue;
                            }
                            int diff = (origMaxWidth - line.getMeasuredLineWidth()) / 2;
                            if (line.measuredRectList == null) {
                                PLog.e("TextCellLayout", "ALIGN_CENTER line measuredRectList is null ");
                                continue;
                            }
                            for (Rect rect : line.measuredRectList) {
                                rect.left += diff;
                                rect.right += diff;
                            }
                        }
                    }
                }
                measuredWidth = origMaxWidth;
            } else {
                // Otherwise the layout wraps the text and adds horizontal padding.
                measuredWidth = measuredWidth + paddingRight + paddingLeft;
            }

            measureCellVerticalAlign();

            measuredHeight = measureTextHeight;
            mLineNum = measuredLines.size();
        }
    }

    /**
     * Aligns each cell vertically within its line, and skips everything when the line and height
     * counts differ. Value 0 moves the rect down by the line height minus the cell height: a 30px
     * line and a 20px cell give +10. Value 4 moves it by half of that, so +5. Value 1 puts the
     * rect bottom at the line baseline plus the cell descent and passes the baseline to the cell.
     * Any other value leaves the rect unchanged.
     */
    private void measureCellVerticalAlign() {
        if (measuredLines != null && lineHeights != null && measuredLines.size() == lineHeights.size()) {
            for (int i = 0; i < measuredLines.size(); i++) {
                MeasuredLine measuredLine = measuredLines.get(i);
                int lineHeight = lineHeights.get(i);

                // A failure is logged and ends work on that line only. Later lines are still
                // aligned.
                try {
                    for (int m = 0; measuredLine.measuredText != null && m < measuredLine.measuredText.size(); m++) {
                        RenderableCell cell = measuredLine.measuredText.get(m);
                        Rect rect = measuredLine.measuredRectList.get(m);
                        // other alignment values leave the rect unchanged
                        if (cell.getVerticalAlign() == 0) {
                            if (rect.height() != lineHeight) {
                                rect.top = rect.top + lineHeight - cell.getHeight();
                                rect.bottom = rect.bottom + lineHeight - cell.getHeight();
                            }
                        } else if (cell.getVerticalAlign() == 4) {
                            if (rect.height() != lineHeight) {
                                rect.top = rect.top + ((lineHeight - cell.getHeight()) / 2);
                                rect.bottom = rect.bottom + ((lineHeight - cell.getHeight()) / 2);
                            }
                        } else if (cell.getVerticalAlign() == 1) {
                            if (rect.height() != lineHeight) {
                                // For example, baseline 24, rect bottom 30 and descent 5 move the
                                // top by -6 + 5 = -1 and set the bottom to 29, so the height stays
                                // the same.
                                rect.top = rect.top + (measuredLine.getBaseLine(lineHeight) - rect.bottom)
                                        + (int) cell.getDescent();
                                rect.bottom = measuredLine.getBaseLine(lineHeight) + (int) cell.getDescent();
                            }
                            cell.setLineBaseline(measuredLine.getBaseLine(lineHeight));
                        }
                    }
                } catch (Throwable t) {
                    PLog.e("TextCellLayout", "measureCellVerticalAlign exception. ", t);
                }
            }
        }
    }

    //该方法只计算行数, 高度和宽度信息被保留;
    public int preMeasuewLine(int w) {
        // Uses w as the text width with no padding subtracted, and replaces measuredLines and
        // lineHeights.
        measureText(w);
        if (measuredLines != null) return measuredLines.size();
        else return 0;
    }

    /**
     * When minLine is set, the count is minLine, or maxLine when maxLine is smaller and not -1.
     * Otherwise it is the last measured line count.
     */
    public int getLineCount() {
        int value = 0;
        if (minLine > 0) {
            if (maxLine >= minLine || maxLine < 0) {
               value = minLine;
            } else {
               value = maxLine;
            }
        } else {
            value = mLineNum;
        }
        return  value;
    }

    /**
     * Both invalidate methods are passed to the attached view when there is one, and do nothing
     * otherwise.
     */
    @Override
    public void invalidate() {
        if (view != null) {
            View v = view.getAttachedView();
            if (v != null) {
                v.invalidate();
            }
        }

    }

    @Override
    public void postInvalidate() {
        if (view != null) {
            View v = view.getAttachedView();
            if (v != null) {
                v.postInvalidate();
            }
        }

    }

    /**
     * Also clears the pressed state and the press point and posts a redraw, so a view must be
     * attached.
     */
    public void clearTouchTarget() {
        touchTarget = null;
        view.setPressed(false);
        view.postInvalidate();
        downX = downY = -1;
    }

    private void removeViewCache() {
        if (layoutId > 0) {
            Bitmap bm = TextCellLayoutCache.get().getBitmapCache().remove(getLayoutId());
            if (bm != null) {
                bm.recycle();
            }
        }
    }

    private Bitmap getViewCache(TextLayoutBase view) {

        if (!viewCacheInvalidate) {
            Bitmap bitmap = TextCellLayoutCache.get().getBitmapCache().get(getLayoutId());
            if (bitmap != null) {
                return bitmap;
            }
        }

        return null;
    }

    private void markRecycleCache() {
        if (recycleCacheTag == null && layoutId > 0) {
            recycleCacheTag = new RecycleCacheTag(layoutId);
        }
    }

    private Bitmap allocCacheBitmap() {
        Bitmap bitmap = null;
        try {
            removeViewCache();
            bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            TextCellLayoutCache.get().getBitmapCache().put(getLayoutId(), bitmap);
            markRecycleCache();
        } catch (Throwable err) {
            allowToCache = false;
            Log.e("TextCellLayout", "allocCacheBitmap OutOfMemoryError.errMsg = " + err.getMessage());
        }
        return bitmap;
    }

    private boolean needViewCache() {
        return false;
    }

    /**
     * Assigns an id on first use and keeps it for the life of this layout.
     */
    private int getLayoutId() {
        if (layoutId < 0) {
            layoutId = allocLayoutId.addAndGet(1);
        }

        return layoutId;
    }

    private boolean drawFromCache(Bitmap viewCacheBitmap, Canvas canvas) {

        if (canvas != null) {
            canvas.drawBitmap(viewCacheBitmap, 0, 0, null);
            return true;
        } else {
            return true;
        }
    }

    /**
     * measureLock is checked again inside the lock, so a draw that waited for a measure still sees
     * the flag. mFontSize is put back on the paint before any cell draws.
     */
    public boolean draw(TextLayoutBase view, Canvas rawCanvas) {
        if (!measureLock) {
            synchronized (this) {
                if (!measureLock) {
                    setTextSizeNoRefresh(mFontSize);
                    innerDraw(view, rawCanvas);
                    return true;
                }
            }
        }

        return false;

    }

    private boolean innerDraw(TextLayoutBase view, Canvas rawCanvas) {
        boolean hadDraw = true;
        boolean whetherCache = needViewCache();
        Bitmap cacheBitmap = getViewCache(view);
        if (whetherCache && cacheBitmap != null && rawCanvas != null) {
            hadDraw = drawFromCache(cacheBitmap, rawCanvas);
            return hadDraw;
        } else if (rawCanvas != null || cacheBitmap == null || viewCacheInvalidate) {
            //do nothing
        } else {
            return false;
        }

        Canvas oriCanvas = rawCanvas;
        if (whetherCache) {
            cacheBitmap = allocCacheBitmap();
            if (cacheBitmap != null) {
                rawCanvas = new Canvas(cacheBitmap);
            } else {
                whetherCache = false;
                allowToCache = false;
            }
        } else {
            if (cacheBitmap != null) {
                removeViewCache();
                cacheBitmap = null;
            }
        }

        // Nothing is drawn when there is no canvas to draw on.
        if (oriCanvas == null && rawCanvas == null) {

            return false;
        }
        Canvas canvas = rawCanvas;
        // Shifts by the padding so rects, which are measured without padding, land inside it. The
        // shift is reversed after the lines are drawn.
        canvas.translate(paddingLeft, paddingTop);

        //先画背景矩形,绝对行为，支持alpha，复杂背景就用view背景
        if (drawBackground && view.isPressed()) {
            int y = 0;
            if (gravity == Gravity.BOTTOM) {
                y = measuredHeight - measureTextHeight;
            }

            final int sourcecolor = paint.getColor();
            paint.setColor(colorBackground);
            final Shader shader = paint.getShader();
            paint.setShader(null);

            canvas.drawRect(0, 0, measuredWidth, measuredHeight, paint);

            paint.setShader(shader);
            paint.setColor(sourcecolor);
        }

        final int measuredLineSize = measuredLines.size();
        final int lineHeightSize = lineHeights.size();
        for (int i = 0; i < measuredLineSize; i++) {
            MeasuredLine line = measuredLines.get(i);

            final int innerMeasuredSize = line.getSize();

            // With CENTER_HORIZONTAL, initSpace shifts the canvas by the line's offset. That shift
            // is undone after the line's cells are drawn.
            initSpace(canvas, line);

            for (int j = 0; j < innerMeasuredSize; j++) {

                RenderableCell cell = line.getCell(j);
                Rect rect = line.getRect(j);

                // Lines without a height entry are drawn with TextEnv.DEFAULT_EMOJI_HEIGHT.
                cell.draw(canvas, i < lineHeightSize ? lineHeights.get(i) : TextEnv.DEFAULT_EMOJI_HEIGHT, rect);

            }

            if (gravity == Gravity.CENTER_HORIZONTAL && line.getHorizontalCenterOffset() != 0) {
                canvas.translate(-line.getHorizontalCenterOffset(), 0);
            }
        }

        if (gravity == Gravity.BOTTOM) {
            canvas.translate(-paddingLeft, -paddingTop - measuredHeight + measureTextHeight);
        } else {
            canvas.translate(-paddingLeft, -paddingTop);
        }

        if (whetherCache && oriCanvas != null) {
            hadDraw = drawFromCache(cacheBitmap, oriCanvas);
        }

        viewCacheInvalidate = false;
        return hadDraw;
    }

    private class RecycleCacheTag {
        public int key = -1;

        public RecycleCacheTag(int key) {
            this.key = key;
        }

        @Override
        public void finalize() {
            if (key > 0) {
                Bitmap bm = TextCellLayoutCache.get().getBitmapCache().remove(key);
                if (bm != null) {
                    bm.recycle();
                }
            }
        }
    }


    /**
     * The centering offset is half of the width left over. For example, a 300px layout and a 200px
     * line give 50. The background drawable covers the middle half of the first rect's height and
     * reaches 3dp past each end of the line. For a 40px line that band runs from top + 10 to top +
     * 30.
     */
    private void initSpace(Canvas canvas, MeasuredLine line) {
        if (gravity == Gravity.CENTER_HORIZONTAL) {
            int lineWidth = line.getMeasuredLineWidth();

            int offset = (measuredWidth - lineWidth) / 2;
            line.setHorizontalCenterOffset(offset);
            canvas.translate(offset, 0);
        }

        if (mTextBg != null) {
            Rect locRect = line.getRect(0);
            if (locRect != null) {
                int lineH = locRect.bottom - locRect.top;
                canvas.translate(-TextEnv.dpToPx(3), 0);
                Rect r = new Rect(0, (int) (locRect.top + (lineH / 4)),
                        line.getMeasuredLineWidth() + TextEnv.dpToPx(6),
                        (int) (locRect.top + lineH * 3 / 4));
                mTextBg.setBounds(r);
                mTextBg.draw(canvas);
                canvas.translate(TextEnv.dpToPx(3), 0);
            }

        }
    }

    /**
     * Accepts ASCII letters, digits and the same code points that isEnglishPunctuation accepts.
     * Spaces are not included.
     */
    private boolean isEnglishChar(char c) {
        if ((c >= 'a' && c <= 'z')
                || (c >= 'A' && c <= 'Z')
                || (c >= '0' && c <= '9') ||
                c == 0x27 || c == 0x3B || c == 0x2C || c == 0x2E || c == 0x3F
                || c == 0x21 || c == 0x22 || c == 0x5F || c == 0x2D || c == 0x3A
                || c == 0x40) {
            return true;
        }
        return false;
    }


    /**
     * Scans left from n while chars are English chars, then skips the spaces before the stopping
     * char and returns the index two past the last non-space. For "hello world" with n 9, the scan
     * stops at the space at 5, the 'o' at 4 ends the skip, and 6 is returned, the start of
     * "world". When the scan reaches the start, 0 is returned.
     */
    private int findWordStartPos(String text, int n) {
        int i, ch;

        for (i = n; i >= 0; i--) {
            ch = text.charAt(i);
            if (ch != ' ' && isEnglishChar((char) ch)) {
                continue;
            }
            for (i--; i >= 0; i--) {
                ch = text.charAt(i);
                if (ch != ' ')
                    break;
            }

            return i + 2;
        }

        return 0;
    }

    /**
     * Returns char 0 for a null text or an index out of range, so callers can probe both sides of
     * a break without bounds checks.
     */
    private char getCharSafe(String text, int pos) {
        if (pos >= 0 && text != null && pos < text.length()) {
            return text.charAt(pos);
        } else {
            return 0;
        }
    }

    /**
     * Moves the break index so an English word is not split across lines. For "hello world" with
     * break 9, "wor" and "ld" are both English, so the break moves back to 6. With break 5, the
     * space at 5 lets the break move to 6, keeping the space on the first line. For "word。" with
     * break 4, the punctuation moves the break to 3, then the whole word moves back to 0, so
     * "word。" goes to the next line.
     */
    private int reMeasureForEnglishWords(String text, int breakIndex) {
        int n = breakIndex - 1;

        if (getCharSafe(text, n) == '\n') {
            return breakIndex;
        }

        // 英文单词不断行，遇到以标点结束，尝试从标点后断行
        char ch = getCharSafe(text, n + 1);
        if (isChinesePunctuation(ch) || isEnglishPunctuation(ch)) {
            breakIndex = findPuncWordStartPos(text, n);
            n = breakIndex - 1;
        }

        ch = getCharSafe(text, n);
        if (isEnglishChar(ch) && isEnglishChar(getCharSafe(text, n + 1))) {
            breakIndex = findWordStartPos(text, n);
        } else if (getCharSafe(text, n + 1) == ' ' || getCharSafe(text, n + 1) == '\n') {
            breakIndex++;
        }

        return breakIndex;

    }

    /**
     * When false, measureCell breaks exactly where the width runs out, even inside words.
     */
    public void setUseSoftLineBreak(boolean use) {
        useSoftLineBreak = use;
    }

    public void setMaxWidth(int maxpixels) {
        mMaxWidth = maxpixels;
    }

    /**
     * Any string other than "..." makes addEllipsis add a separate ellipsis cell instead of
     * joining the text onto the cut cell.
     */
    public void setEllipsisStr(String ellipsis) {
        if (ellipsis != null) {
            ellipsisStr = ellipsis;
            ellipsisCell = new TextCell(ellipsisStr);
        }
    }

    /**
     * A char in any of the listed blocks counts. VERTICAL_FORMS is checked only on API 19 and
     * above.
     */
    public boolean isChinesePunctuation(char ch) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);

        if (block == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS ||
                (Build.VERSION.SDK_INT >= 19 && block == Character.UnicodeBlock.VERTICAL_FORMS))
            return true;

        return false;
    }

    public boolean isEnglishPunctuation(char ch) {
        if (ch == 0x27 || ch == 0x3B || ch == 0x2C || ch == 0x2E
                || ch == 0x3F || ch == 0x21 || ch == 0x22 || ch == 0x5F
                || ch == 0x2D || ch == 0x3A || ch == 0x40) {
            return true;
        }
        return false;
    }

    //查找纯标点符号包括空格组成的子字符串首字符偏移量.例:txt=af!!efas12#$ &^$* n=>9======>查找后=>返回9
    //使用方: 当只有标点符号及空白时,希望贴近左侧某个字符串尾部,以保持标点对其子串;
    private int findPuncWordStartPos(String text, int n) {
        int i;
        char ch;
        for (i = n; i >= 0; i--) {
            ch = text.charAt(i);
            if (isEnglishPunctuation(ch) || isChinesePunctuation(ch) || ch == ' ') {
                // punctuation or space: keep scanning left
            } else {
                return i;
            }
        }

        // When everything from n down to 0 is punctuation or space, n + 1 is returned. Callers
        // pass the break index minus one, so the break stays where it was.
        return n + 1;
    }

    /**
     * setOnCellClickListener stores one instance of this listener.
     */
    public interface OnCellClickListener {
        void onClick(TextCell cell, View v);
    }


}
