/*
 * Lays out and draws a list of text cells (plain runs, emoticon images, colored mention and link
 * runs) as wrapped lines, and turns touches into cell clicks, view clicks and long-press menus.
 * setText or setRichText stores the source cells in cells and requests layout. onMeasure works out
 * the content width and calls layoutAllCells, which copies cells into layoutCells with bounds,
 * splits text runs at line ends and around a block area, and records each line's height in
 * lineHeights. onDraw walks layoutCells, advancing a line counter at each type-16 marker, and
 * onTouchEvent hit-tests the same bounds. parseRichText builds cells from raw text by matching
 * emoticon, mention and link patterns and filling the gaps with plain runs, caching the result by
 * the content's hash.
 */
package com.syteria.component.textwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.activities.UiElementFixedCache;
import com.syteria.business.datamodel.User;
import com.syteria.component.textwidget.touchbehavior.TouchAnalizer;
import com.syteria.component.textwidget.touchbehavior.TouchBehaviorListener;
import com.syteria.util.Pair;
import com.syteria.util.StringUtil;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.syteria.view.RichTextParser;
import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.compound.image.ImageLoader$ImageLoadListener;
import com.tencent.component.compound.image.ImageLoader$Options;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;

import unnamed.CellPositionComparator;
import unnamed.LongPressHandler;
import unnamed.TextMenuCreateListener;
import unnamed.TextMenuItemListener;

/**
 * Implements TouchBehaviorListener so that a click resolved in onTouchEvent goes through
 * onBehaviorTriggered to performClick.
 */
public class CellTextView extends View
		implements TouchBehaviorListener {
	/** What the copy menu of a long-pressed text reports back. */
	public interface OnTextOperater {
		void onCopy();

		void onCancle();
	}

	/**
	 * Milliseconds between ACTION_DOWN and the long-press message; a release, a cancel or leaving
	 * the pressed cell removes the message before it fires.
	 */
	private static final long LONG_CLICK_TRIG_TIME = 600;
	/**
	 * Units looked for in a literal textSize value, tried in this order; for "16sp" the text
	 * before "sp" gives 16, and "14dip" matches only "dip".
	 */
	static final String[] UNITS = { "sp", "dp", "dip" };
	/**
	 * cursorX and cursorY are where layoutAllCells puts the next cell's top-left, in content
	 * coordinates; lineMaxHeight is the tallest cell placed so far on the current line.
	 */
	private int cursorX = 0;
	private int contentWidth;
	private int lineMaxHeight = 0;
	private int cursorY = 0;
	/**
	 * Gap in pixels before the first line and after every line, used in both layout and measuring.
	 */
	private int lineSpace = 4;
	/**
	 * Group id shared by all pieces split from one text cell, so that pressing one piece selects
	 * them all; it moves on by the same step after each unsplit placement.
	 */
	private int nextGroupId = 1048576;
	/**
	 * Rectangle in content coordinates that text flows around; blockView, when visible, recomputes
	 * it on each measure from its overlap with this view.
	 */
	private Rect blockArea = null;
	private View blockView = null;
	private boolean blockAreaOnRight = false;

	private Drawable lastIcon = null;
	/**
	 * Negative means no limit. Layout and drawing limit lines only when this is above zero, while
	 * onMeasure counts min(lines, maxLine) lines whenever it is not negative, so 0 measures no
	 * lines.
	 */
	private int maxLine = -1;
	/**
	 * Fraction of contentWidth given as the limit of the final drawn cell when it sits on line
	 * index maxLine-1; for example, 0.8 with a 500 px content width gives 400.
	 */
	private float lastLineBreak = 1f;
	private boolean showMore;
	/**
	 * Read by setRichText before parsing; when false, each '\n' becomes a space.
	 */
	private boolean lineBreakInContent = true;
	// The widest this view measures to; 0 leaves the width to the parent.
	private int maxWidth;

	/**
	 * One paint measures and draws every cell, so changing its size or boldness changes the next
	 * layout.
	 */
	protected Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Rebuilt from cells on every measure: placed cells with bounds, plus a TextCell(16) marker
	 * after each finished line.
	 */
	protected ArrayList layoutCells = new ArrayList();
	/**
	 * One height per line. When cells is set, layoutAllCells appends a final entry for the open
	 * line, so the size is the marker count plus one.
	 */
	private ArrayList lineHeights = new ArrayList();
	private int textColor = 0xFF000000;
	private int linkColor = 0xFF00FF00;
	private int linkPressColor = 0xFFFFFFFF;
	private int linkBackgroundColor = 0xFFD5D5D5;
	/**
	 * When set, drawableStateChanged replaces textColor or linkColor with the color for the
	 * current state.
	 */
	private ColorStateList textColorStateList = null;
	private ColorStateList linkColorStateList = null;

	/**
	 * Reused for every selected cell's background in onDraw, so no rectangle is allocated per
	 * frame.
	 */
	private RectF highlightRect = new RectF();
	/**
	 * Screen density: selected cells are padded by 2×density when highlighted, and touch bounds
	 * are widened by 4×density.
	 */
	private float density;

	/**
	 * Cells highlighted with the pressed one, from the type-group and groupId passes of
	 * selectCellAt; a cell matching both passes is added twice, and clearSelection empties the
	 * list.
	 */
	private ArrayList selectedCells = new ArrayList();

	private CellTextView$OnCellClickListener cellClickListener;

	private TextCell pressedCell;
	/**
	 * -1 marks no reference point, which isMovedOutOfClickArea treats as already moved out.
	 */
	private float downX = -1;
	private float downY = -1;

	private boolean clickable = false;
	private boolean longClickable = false;
	/**
	 * While true, move and up events return early without a click; it is reset on the next
	 * long-clickable down and on cancel.
	 */
	public boolean longPressTriggered = false;
	private boolean cellClickable = true;
	/**
	 * Receives message 0, carrying the down coordinates as arguments, after LONG_CLICK_TRIG_TIME.
	 */
	private Handler longPressHandler = new LongPressHandler(this);
	/**
	 * The copy menu that a long press opens (performLongClick shows the context menu when no
	 * long-click listener takes it): the text taken when it opens, whether it shows, its screen.
	 */
	public String copyContent;
	public boolean menuShowing;
	public Context hostContext;
	public android.view.MenuItem.OnMenuItemClickListener menuItemClickListener = new TextMenuItemListener(this);
	public com.tencent.mobileqq.app.BaseActivity.OnContextMenuClosedListener menuClosedListener;
	private final TextMenuCreateListener menuCreateListener = new TextMenuCreateListener(this);
	/**
	 * Equals ceil(descent - top) of a fresh paint at the last size passed to updateFontHeight; 0
	 * means not yet computed, and emoticons are sized max(fontHeight, 20) px.
	 */
	public int fontHeight;
	/**
	 * Source cells as given. setText(ArrayList) keeps the caller's list, so setHasMore,
	 * setRichText and setUserNameRichText change that same list.
	 */
	public ArrayList cells;
	/**
	 * Passed to each asynchronous remote emoticon load in addEmoCells.
	 */
	private ImageLoader$ImageLoadListener imageLoadListener = new ImageLoadCallback(this);

	/**
	 * Each constructor ends in initAttributes, which stores the context, reads textSize and reads
	 * the density.
	 */
	public CellTextView(Context context)
	{
		super(context);
		initAttributes(context, null);
	}

	public CellTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public CellTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * When false, a down never hit-tests cells, so only whole-view clicks and long presses apply.
	 */
	public void setCellClickable(boolean cellClickable)
	{
		this.cellClickable = cellClickable;
	}

	/**
	 * Only stores the flag that onTouchEvent reads; View's own clickable state is not changed
	 * here.
	 */
	@Override
	public void setClickable(boolean clickable)
	{
		this.clickable = clickable;
	}

	public void setLongclickable(boolean longClickable)
	{
		this.longClickable = longClickable;
	}

	public void setOnCellClickListener(CellTextView$OnCellClickListener onCellClickListener) {
		cellClickListener = onCellClickListener;
	}

	/**
	 * The menu is filled by menuCreateListener with this view as the target.
	 */
	@Override
	protected void onCreateContextMenu(android.view.ContextMenu menu)
	{
		menuCreateListener.onCreateContextMenu(menu, this, null);
	}

	/** The text that the copy menu copies. */
	public String getCopyContent()
	{
		return getDisplayText();
	}

	/**
	 * Does nothing when the text is null or no clipboard service is returned.
	 */
	public void copyToClipboard(String text)
	{
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard != null && text != null)
			clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
	}

	/**
	 * Reads only the first textSize attribute. A value starting with "@" is parsed as a decimal
	 * resource id and resolved with getDimension; otherwise the number before the first matching
	 * unit is scaled by ViewUtils.getSpValue. A value with none of the units leaves the paint size
	 * unchanged, and the "@" path does not update fontHeight. The density is read last, with or
	 * without attributes.
	 */
	private void initAttributes(Context context, AttributeSet attrs)
	{
		hostContext = context;
		if (attrs != null) {
			int attrCount = attrs.getAttributeCount();
			for (int i = 0; i < attrCount; i++) {
				String attrName = attrs.getAttributeName(i);
				if (!attrName.equals("textSize")) {
					continue;
				}
				String attrVal = attrs.getAttributeValue(i);
				if (attrVal.startsWith("@")) {
					String ref = attrVal.substring(1);
					float px = context.getResources()
							.getDimension(Integer.parseInt(ref));
					textPaint.setTextSize(px);
					requestLayout();
				} else {
					for (String unit : UNITS) {
						if (!attrVal.contains(unit)) {
							continue;
						}
						int index = attrVal.indexOf(unit);
						float f = Float.valueOf(attrVal.substring(0, index))
								.floatValue();
						textPaint.setTextSize(ViewUtils.getSpValue(f));
						updateFontHeight(f);
						requestLayout();
						break;
					}
				}
				break;
			}
		}
		Resources res = this.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		this.density = dm.density;
	}

	/**
	 * Only stores the limit; it takes effect at the next measure.
	 */
	public void setMaxLine(int maxLine) {
		this.maxLine = maxLine;
	}

	/** Lets setHasMore mark a text that its feed says goes on beyond what was sent. */
	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
	}

	/** Call after the text is set: with showMore on, the text ends in "...". */
	public void setHasMore(boolean hasMore) {
		if (hasMore && showMore && cells != null && !cells.isEmpty()) {
			cells.add(new TextCell("..."));
			requestLayout();
		}
	}

	/** Call before the text is set: false lays the line breaks in the text out as spaces. */
	public void setLineBreakInContent(boolean inContent) {
		this.lineBreakInContent = inContent;
	}

	/**
	 * Applied in onMeasure as an AT_MOST cap on the width spec; 0 or less turns the cap off.
	 */
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
		requestLayout();
	}

	/**
	 * Zero or negative values reset the fraction to 1, the full content width.
	 */
	public void setLastLineBreak(float lastLineBreak) {
		if (lastLineBreak > 0f)
			this.lastLineBreak = lastLineBreak;
		else
			this.lastLineBreak = 1f;
	}

	// Text is laid out around this area; onRightSide keeps it at the right edge of the content.
	public void setBlockArea(Rect block, boolean onRightSide) {
		this.blockArea = block;
		this.blockAreaOnRight = onRightSide;
		requestLayout();
	}

	/**
	 * Only stores the view; its position is read at the next onMeasure.
	 */
	public void setBlockView(View blockView) {
		this.blockView = blockView;
	}

	public void setText(int resId) {
		setText(getResources().getString(resId));
	}

	/**
	 * Wraps the string in one plain cell without rich parsing, so emoticon codes and markup stay
	 * as text.
	 */
	public void setText(String text) {
		cells = new ArrayList();
		cells.add(new TextCell(text));
		requestLayout();
	}

	/**
	 * Stores the list by reference; later edits to it show up at the next layout.
	 */
	public void setText(ArrayList cells) {
		this.cells = cells;
		requestLayout();
	}

	/** The cells of a list, as setText(ArrayList). */
	public void setText(java.util.List cells) {
		setText(cells instanceof ArrayList ? (ArrayList) cells : new ArrayList(cells));
	}

	/** One cell as the whole text. */
	public void setText(TextCell cell) {
		ArrayList<TextCell> one = new ArrayList<TextCell>();
		one.add(cell);
		setText(one);
	}

	public void setTextBold(boolean bold) {
		textPaint.setFakeBoldText(bold);
	}

	/**
	 * Bounds are set to the intrinsic size here, so onDraw only has to translate the canvas before
	 * drawing the icon.
	 */
	public void setLastIcon(Drawable icon) {
		this.lastIcon = icon;
		if (lastIcon != null)
			lastIcon.setBounds(0, 0, lastIcon.getIntrinsicWidth(),
					lastIcon.getIntrinsicHeight());
	}

	/**
	 * Each emoticon counts as one "#" character, matching the one-character count that the
	 * character-index helpers give emoticon cells.
	 */
	private String getPlainText() {
		StringBuilder sb = new StringBuilder();
		for (Iterator it = cells.iterator(); it.hasNext();) {
			TextCell cell = (TextCell) it.next();
			if (cell.isEmo())
				sb.append("#");
			else
				sb.append(cell.text);
		}
		return sb.toString();
	}

	/**
	 * Scales the value with ViewUtils.getSpValue, while setTextSize below passes the value to the
	 * paint unchanged.
	 */
	private void updateTextSize(float size) {
		textPaint.setTextSize(ViewUtils.getSpValue(size));
		updateFontHeight(size);
		requestLayout();
	}

	public void setTextSize(float size) {
		textPaint.setTextSize(size);
		updateFontHeight(size);
		requestLayout();
	}

	public final float getTextSize() {
		return textPaint.getTextSize();
	}

	/**
	 * A ColorStateList set with setTextColor replaces this color on the next drawable state
	 * change.
	 */
	public void setTextColor(int color) {
		this.textColor = color;
		invalidate();
	}

	public void setLineSpace(int space) {
		lineSpace = space;
		invalidate();
	}

	public void setTextColorLink(int color) {
		linkColor = color;
		invalidate();
	}

	/**
	 * drawableStateChanged is called at once, so the list's color for the current state replaces
	 * textColor right away.
	 */
	public void setTextColor(ColorStateList colors) {
		textColorStateList = colors;
		drawableStateChanged();
		invalidate();
	}

	public void setTextColorLink(ColorStateList colors) {
		linkColorStateList = colors;
		drawableStateChanged();
		invalidate();
	}

	/**
	 * No invalidate here: the new color shows at the next draw, as the background of selected
	 * cells.
	 */
	public void setTextColorLinkBackground(int color) {
		linkBackgroundColor = color;
	}

	/**
	 * Used as the link color of selected cells in onDraw.
	 */
	public void setTextColorLinkPress(int color) {
		linkPressColor = color;
	}

	/**
	 * Caps the width spec at maxWidth, takes contentWidth from the spec size minus padding,
	 * updates blockArea, lays out all cells and sums line heights. Height is lineSpace +
	 * Σ(lineHeight + lineSpace) over at most maxLine lines, plus vertical padding; for example,
	 * lineSpace 4 and two 20 px lines give 4 + 24 + 24 = 52 before padding.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// An unspecified width, or one wider than maxWidth, becomes AT_MOST maxWidth; for example,
		// maxWidth 300 with EXACTLY 400 becomes AT_MOST 300.
		if (maxWidth > 0 && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				|| MeasureSpec.getSize(widthMeasureSpec) > maxWidth)) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Under UNSPECIFIED with no maxWidth the size may be 0, and with contentWidth at 0 or less
		// layoutAllCells adds every cell without wrapping.
		contentWidth = MeasureSpec.getSize(widthMeasureSpec);
		contentWidth -= getPaddingLeft();
		contentWidth -= getPaddingRight();
		// Both positions come from ViewUtils.getChildPos in the same reference. If the block view
		// overlaps this view's content width sideways and reaches below its top, the overlap
		// becomes blockArea in this view's coordinates. For example, a block at x=250, 100 wide,
		// over a view at x=0 with contentWidth 300 gives left 250 and right min(300, 350) = 300.
		if ((blockView != null) && (blockView.getVisibility() == View.VISIBLE)) {
			int[] blockViewPos = new int[2];
			ViewUtils.getChildPos(blockView, null, blockViewPos);
			int blockViewRight = blockViewPos[0] + blockView.getMeasuredWidth();
			int blockViewBottom = blockViewPos[1] + blockView.getHeight();
			int[] thisViewPos = new int[2];
			ViewUtils.getChildPos(this, null, thisViewPos);
			if ((blockViewPos[0] < (thisViewPos[0] + contentWidth)) &&
					(blockViewRight > thisViewPos[0]) &&
					(blockViewBottom > thisViewPos[1])) {
				Rect block = (blockArea == null) ? new Rect() : blockArea;
				block.left = Math.max(0, blockViewPos[0] - thisViewPos[0]);
				block.top = Math.max(0, blockViewPos[1] - thisViewPos[1]);
				block.right = Math.min(contentWidth, blockViewRight - thisViewPos[0]);
				block.bottom = (blockViewBottom - thisViewPos[1]);
				setBlockArea(block, false);
			}
		} else if ((blockArea != null) && (contentWidth > 0) &&
				(blockArea.left != contentWidth - blockArea.right + blockArea.left) && (blockAreaOnRight))
		{
			// Moves a right-hugging block so that its right edge equals contentWidth and its width
			// is kept; for example, 100..150 with contentWidth 300 becomes 250..300. This runs
			// only when the right edge differs from contentWidth.
			blockArea.left += contentWidth - blockArea.right;
			blockArea.right = contentWidth;
		}
		layoutAllCells();
		int needHeight = lineSpace;
		int lineCount = maxLine < 0 ? lineHeights.size() : Math.min(
				lineHeights.size(), maxLine);
		for (int i = lineCount - 1; i >= 0; i--) {
			needHeight += (((Integer) lineHeights.get(i)).intValue() + lineSpace);
		}
		// If the width is not EXACTLY and all text fits on one line (no markers), the view shrinks
		// to the last cell's right edge; for example, a 120 px line in an AT_MOST 300 spec
		// measures 120 plus padding.
		if (widthMode != MeasureSpec.EXACTLY && contentWidth > 0) {
			if (lineHeights.size() == 1) {
				if (layoutCells.size() > 0) {
					TextCell cell = (TextCell) layoutCells
							.get(layoutCells.size() - 1);
					contentWidth = cell.bounds.right;
				}
			}
		}

		needHeight += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(contentWidth + getPaddingRight() + getPaddingLeft(), needHeight);
	}

	/**
	 * Draws layoutCells in content coordinates, using the count of type-16 markers passed so far
	 * to look up each line's height.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		int lineNumber = 0;
		int cellSize = layoutCells.size();
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		ViewUtils.getSpValue(3);
		for (int i = 0; i < cellSize; i++) {
			TextCell cell = (TextCell) layoutCells.get(i);
			if (cell.type == 16) {
				lineNumber++;
			} else {
				int lastLineShink = 0;
				if (((maxLine > 0) && (maxLine == lineNumber)) || (i == cellSize - 1)) {
					lastLineShink = (int) (maxLine == lineNumber + 1 ? contentWidth * lastLineBreak : contentWidth);
					if ((i == layoutCells.size() - 1) && (((TextCell) layoutCells.get(i)).bounds != null)) {
						lastLineShink = -lastLineShink;
					}
					if (i + 2 < layoutCells.size()) {
						TextCell nextCell = (TextCell) layoutCells.get(i + 1);
					}
				}
				// With an icon, the room is contentWidth minus the icon width minus 2sp. The
				// limit's size becomes the smaller fitting value of itself, the cell's right edge
				// or the room, and x / |x| keeps its sign. For example, width 500, icon 30 and
				// padding 4 give room 466; with a cell right edge of 480 the size becomes 466.
				if ((lastLineShink != 0) && (lastIcon != null)) {
					int dipPadding = (int) ViewUtils.getSpValue(2);
					if (contentWidth - lastIcon.getIntrinsicWidth() - dipPadding >= Math.abs(lastLineShink)) {
						if (Math.abs(lastLineShink) > cell.bounds.right)
							lastLineShink = lastLineShink / Math.abs(lastLineShink) * cell.bounds.right;
					}
					else if (contentWidth - lastIcon.getIntrinsicWidth() - dipPadding >= cell.bounds.right) {
						lastLineShink = lastLineShink / Math.abs(lastLineShink) * cell.bounds.right;
					} else {
						lastLineShink = lastLineShink / Math.abs(lastLineShink) * (contentWidth - lastIcon.getIntrinsicWidth() - dipPadding);
					}

				}

				// The highlight spans from 2×density left of the cell to min(|limit|, right) +
				// 2×density, and from 2×density above the cell to its line height plus 2×density
				// below its top; then the cell is drawn with linkPressColor.
				if (cell.selected) {
					textPaint.setColor(linkBackgroundColor);
					int righX = Math.abs(lastLineShink) > 0 ? Math.min(Math.abs(lastLineShink),
							cell.bounds.right) : cell.bounds.right;

					highlightRect.set(cell.bounds.left - 2 * density, cell.bounds.top - 2
							* density, righX + 2 * density, ((Integer) lineHeights
							.get(lineNumber)).intValue() + cell.bounds.top + 2 * density);

					canvas.drawRect(highlightRect, textPaint);

					cell.draw(canvas, textPaint, ((Integer) lineHeights.get(lineNumber)).intValue(),
							textColor, linkPressColor, lastLineShink);
				} else {
					cell.draw(canvas, textPaint, ((Integer) lineHeights.get(lineNumber)).intValue(),
							textColor, linkColor, lastLineShink);
				}

				// The icon goes 2sp past |limit| and is centered in the line: a 24 px line and a
				// 16 px icon put it 4 px below the cell top. The loop then stops, so no later cell
				// is drawn.
				if (lastLineShink != 0) {
					if (lastIcon != null) {
						canvas.save();
						canvas.translate(Math.abs(lastLineShink) + (int) ViewUtils.getSpValue(2), cell.bounds.top
								+ (((Integer) lineHeights.get(lineNumber)).intValue() - lastIcon.getIntrinsicHeight()) / 2);

						lastIcon.draw(canvas);
						canvas.restore();
					}
					break;
				}
			}
		}
		canvas.restore();
	}

	/**
	 * Puts "..." in place of the tail. pos grows from the end until the last pos characters
	 * measure at least as wide as "...", then those characters are cut; if the last two characters
	 * are that wide, two are dropped. If no tail is wide enough, the whole text becomes "...".
	 * Emoticon cells and null text are left as they are.
	 */
	private void ellipsizeCell(TextCell cell)
	{
		if ((!cell.isEmo()) && (cell.text != null)) {
			float textWidth = textPaint.measureText("...");
			int pos = 0;
			for (pos = 0; pos < cell.text.length(); pos++) {
				float subTextWidth = textPaint.measureText(cell.text.substring(cell.text.length() - pos, cell.text.length()));
				if (textWidth <= subTextWidth) {
					break;
				}
			}
			cell.text = (cell.text.subSequence(0, cell.text.length() - pos) + "...");
		}
	}

	/**
	 * Needs pressedCell to be set; onTouchEvent sets it just before calling this.
	 */
	private void highlightSelection()
	{
		Iterator it = selectedCells.iterator();
		while (it.hasNext()) {
			((TextCell) it.next()).selected = true;
		}
		pressedCell.selected = true;
		invalidate();
	}

	/**
	 * Also resets the down point, so any later move counts as out of the click area until the next
	 * down.
	 */
	public final void clearSelection() {
		if (pressedCell != null) {
			pressedCell.selected = false;
			pressedCell = null;
			invalidate();
		}
		Iterator it = selectedCells.iterator();
		while (it.hasNext()) {
			((TextCell) it.next()).selected = false;
		}
		selectedCells.clear();

		downX = -1.0F;
		downY = -1.0F;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (linkColorStateList != null) {
			linkColor = linkColorStateList.getColorForState(getDrawableState(),
					linkColor);
			invalidate();
		}
		if (textColorStateList != null) {
			textColor = textColorStateList.getColorForState(getDrawableState(),
					textColor);
			invalidate();
		}
	}

	/**
	 * On down, the old selection is cleared, the point is recorded and a long press is scheduled
	 * when long-clickable. A clickable cell under the finger then becomes pressedCell with its
	 * group highlighted, and the event is consumed without reaching View. On move, leaving the
	 * pressed cell's widened bounds clears it and cancels the long press. On up, a release inside
	 * the pressed cell notifies the listener; any other release performs a view click through
	 * onBehaviorTriggered.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean result = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			clearSelection();
			downX = event.getX();
			downY = event.getY();

			if (longClickable) {
				longPressTriggered = false;
				longPressHandler.sendMessageDelayed(longPressHandler
						.obtainMessage(0, (int) event.getX(), (int) event
								.getY()), LONG_CLICK_TRIG_TIME);
			}
			if (cellClickable) {
				TextCell hitCell = selectCellAt(event.getX(), event.getY());
				if ((hitCell != null) && (isCellCanClick(hitCell))) {
					pressedCell = hitCell;
					highlightSelection();
					return result;
				}

			}

			// With no clickable cell hit, a clickable or long-clickable view shows the pressed
			// state and consumes the down; otherwise the event falls through to View.onTouchEvent.
			if ((this.clickable) || (this.longClickable)) {
				setPressed(true);
				return result;
			}
		}
		else {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (this.longPressTriggered){
					return result;
				}
				boolean outOfIndicator = isMovedOutOfClickArea(event.getX(), event.getY());

				// While a cell is pressed, moves never reach View; the one that leaves the cell
				// returns false.
				if (this.pressedCell != null) {
					if (!isPointInRect(event.getX(), event.getY(),
							pressedCell.bounds)) {
						clearSelection();
						longPressHandler.removeMessages(0);
						longPressTriggered = false;
						result = false;
					}
					return result;
				}
				// Moves that stay within CLICK_AREA of the down point are consumed while the view
				// is clickable or long-clickable.
				if ((!outOfIndicator) && ((this.clickable) || ((this.longClickable) && (!this.longPressTriggered))))
					return result;
			}
			else {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					setPressed(false);
					// After a long press the release does no click, and longPressTriggered stays
					// true until the next long-clickable down or a cancel.
					if (this.longPressTriggered) {
						return result;
					}

					longPressHandler.removeMessages(0);
					longPressTriggered = false;
					if (pressedCell != null) {
						if (isPointInRect(event.getX(), event.getY(), pressedCell.bounds)) {
							TextCell selectedCell = pressedCell;
							notifyCellClick(selectedCell);
							clearSelection();
							return result;
						}
						// A release outside the pressed cell still performs a view click but
						// returns false.
						TouchAnalizer.BehaviorType behavior = TouchAnalizer.BehaviorType.SINGLE_CLICK;
						onBehaviorTriggered(behavior);
						clearSelection();
						return false;
					}	else {
						TouchAnalizer.BehaviorType behavior = TouchAnalizer.BehaviorType.SINGLE_CLICK;
						// The event then still goes on to View.onTouchEvent below, and that result
						// is returned instead.
						result = onBehaviorTriggered(behavior);
						clearSelection();
					}
				}
				else if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event
						.getAction() == MotionEvent.ACTION_OUTSIDE)) {
					setPressed(false);
					longPressHandler.removeMessages(0);
					longPressTriggered = false;
					clearSelection();
				}
			}
		}
		// Events not returned above reach View.onTouchEvent; if it does not consume them, any
		// pending long press is cancelled.
		result = super.onTouchEvent(event);
		if (!result) {
			longPressHandler.removeMessages(0);
			longPressTriggered = false;
		}
		return result;
	}

	/**
	 * Compares the squared distance from the down point with TouchAnalizer.CLICK_AREA: a down at
	 * (10,10) and a move to (13,14) give 9 + 16 = 25. Once out, the down point is reset, so every
	 * later move also counts as out.
	 */
	private boolean isMovedOutOfClickArea(float x, float y) {
		boolean outOfIndicator = true;
		if ((downX < 0.0F) || (downY < 0.0F)) {
			outOfIndicator = true;
		}
		else {
			outOfIndicator = (downX - x) * (downX - x) + (downY - y) * (downY - y) > TouchAnalizer.CLICK_AREA ? true : false;
			if (outOfIndicator) {
				downX = -1.0F;
				downY = -1.0F;
			}
		}
		return outOfIndicator;
	}

	private void notifyCellClick(TextCell hitCell) {
		if (cellClickListener != null)
			cellClickListener.onCellClick(hitCell, this);
	}

	/**
	 * Only the low byte of type counts: 0 and the type-16 marker are not clickable, while mentions
	 * (3) and links (4) are.
	 */
	private static boolean isCellCanClick(TextCell hitCell)
	{
		int cellType = hitCell.type & 0xFF;
		return (cellType != 0) && (cellType != 16);
	}

	/**
	 * Returns the first laid-out cell whose widened bounds contain the point, and adds to
	 * selectedCells even when the caller then finds the cell not clickable.
	 */
	private TextCell selectCellAt(float x, float y) {
		TextCell hitCell = null;
		if (layoutCells != null) {
			int cellCount = layoutCells.size();
			for (int i = 0; i < cellCount; i++) {
				TextCell cell = (TextCell) layoutCells.get(i);
				if (!isPointInRect(x, y, cell.bounds))
					continue;
				hitCell = cell;
				break;
			}
			int grpType;
			// Bits 0xFF000 of type form a type group, and every laid-out cell sharing those bits
			// is selected with the hit cell.
			if ((hitCell != null) && ((hitCell.type & 0xFF000) > 0)) {
				grpType = hitCell.type & 0xFF000;

				for (Iterator it = layoutCells.iterator(); it.hasNext();) {
					TextCell cell = (TextCell) it.next();
					if (grpType == (cell.type & 0xFF000))
						selectedCells.add(cell);
				}
			}
			// A nonzero groupId marks pieces split from one source cell, and all of them are
			// selected together.
			if ((hitCell != null) && (hitCell.groupId != 0)) {
				for (Iterator it = layoutCells.iterator(); it.hasNext();) {
					TextCell cell = (TextCell) it.next();
					if (cell.groupId == hitCell.groupId) {
						selectedCells.add(cell);
					}
				}
			}
		}

		return hitCell;
	}

	/**
	 * Widens the rectangle by 4×density on each side, so at density 2 a touch up to 8 px outside
	 * still hits; a null rectangle never hits.
	 */
	private boolean isPointInRect(float x, float y, Rect rect) {

		return (rect != null) && (x >= rect.left - 4.0F * density)
				&& (x <= rect.right + 4.0F * density)
				&& (y >= rect.top - 4.0F * density)
				&& (y <= rect.bottom + 4.0F * density);
	}

	/**
	 * Places each source cell by the value getBlockRelation returns: 0 means it fits, 1 means it
	 * overflows the line, 2 means it runs into blockArea. Breakable text is split with
	 * Paint.breakText, the part that fits is placed, and the rest is retried as a new cell;
	 * emoticons move whole. Once maxLine lines are full, the last placed text cell is ellipsized
	 * and no further source cells are placed. Always returns 0.
	 */
	private int layoutAllCells()
	{
		layoutCells.clear();
		lineHeights.clear();
		lineMaxHeight = 0;
		cursorX = 0;
		// Starting at lineSpace puts the first line one gap down, matching the starting height in
		// onMeasure.
		cursorY = lineSpace;
		if (cells != null) {
			Iterator it = cells.iterator();
			while (it.hasNext()) {
				TextCell cell = (TextCell) it.next();
				// stays 1 when maxLine is reached before the cell is placed
				int r = 1;
				while (true) {
					if (contentWidth <= 0) {
						layoutCells.add(cell);
						r = 0;
						break;
					}
					float cellWidth = getCellWidth(cell);
					int cellHeight = getCellHeight(cell);
					int blockRelation = 0;

					blockRelation = getBlockRelation(cellWidth, cellHeight);
					switch (blockRelation) {
					case 0:
						// Lines are full: r stays 1, which after the loop ends the layout with an
						// ellipsis.
						if ((maxLine > 0) && (lineHeights.size() >= maxLine)) {
							cursorX = 0;
							lineMaxHeight = 0;
							break;
						}
						lineMaxHeight = (cellHeight > lineMaxHeight ? cellHeight : lineMaxHeight);
						TextCell cell1 = createCell(cell);
						cell1.bounds = new Rect(cursorX, cursorY, (int) (cursorX + cellWidth), cursorY + cellHeight);

						cell1.groupId = cell.groupId;
						// Moving on gives the next split cell a group id that no earlier pieces
						// use.
						nextGroupId += 1048576;
						layoutCells.add(cell1);
						cursorX = (int) (cursorX + cellWidth);
						r = 0;
						break;
					case 1:
						if ((maxLine > 0) && (lineHeights.size() >= maxLine)) {
							cursorX = 0;
							lineMaxHeight = 0;
							break;
						}
						boolean isCharOrEmoji = isCellCanBreak(cell);
						if (isCharOrEmoji) {
							// Number of characters that fit in the rest of the line; with 100 px
							// left and 12 px characters this gives 8.
							int p = textPaint.breakText(cell.text, true, contentWidth
									- cursorX, null);
							// At a line start with nothing fitting, one character is taken anyway,
							// so a character wider than the line still makes progress.
							if ((cursorX == 0) && (p == 0)) {
								p = 1;
							}
							TextCell part1 = createCell(cell);
							part1.groupId = nextGroupId;
							part1.text = cell.text.substring(0, p);
							int cellHeight1 = getCellHeight(part1);
							lineMaxHeight = (cellHeight1 > lineMaxHeight ? cellHeight1
									: lineMaxHeight);
							part1.bounds = new Rect(cursorX, cursorY, (int) (cursorX + getCellWidth(part1)), cursorY + cellHeight1);

							layoutCells.add(part1);

							// Closes the line: a marker is added, its height recorded, and the
							// cursor moves to the start of the next line.
							layoutCells.add(new TextCell(16));
							lineHeights.add(Integer.valueOf(lineMaxHeight));
							cursorY += (lineSpace + lineMaxHeight);
							cursorX = 0;
							lineMaxHeight = 0;

							TextCell part2 = createCell(cell);
							part2.groupId = nextGroupId;
							part2.text = cell.text.substring(p);
							// The remainder becomes the current cell and goes round the loop
							// again, so its relation and the maxLine check are evaluated afresh.
							cell = part2;
							continue;
						} else {
							// A cell that cannot break moves whole to the next line; the current
							// line is closed first, and if that fills maxLine the cell is not
							// placed.
							layoutCells.add(new TextCell(16));
							lineHeights.add(Integer.valueOf(lineMaxHeight));
							if ((maxLine > 0) && (lineHeights.size() >= maxLine)) {
								cursorX = 0;
								lineMaxHeight = 0;
								break;
							}
							cursorY += (lineSpace + lineMaxHeight);
							cursorX = 0;
							lineMaxHeight = 0;

							lineMaxHeight = (cellHeight > lineMaxHeight ? cellHeight : lineMaxHeight);
							TextCell cell2 = createCell(cell);
							cell2.bounds = new Rect(cursorX, cursorY, (int) (cursorX + cellWidth), cursorY + cellHeight);

							cell2.groupId = cell.groupId;
							nextGroupId += 1048576;
							layoutCells.add(cell2);
							cursorX = (int) (cursorX + cellWidth);
							r = 0;
						}break;
					// Text is split where blockArea begins and the cursor jumps past the block on
					// the same line; a cursor at 40 with the block's left at 200 leaves 160 px for
					// breakText. maxLine is not checked here.
					case 2:
						isCharOrEmoji = isCellCanBreak(cell);
						if (isCharOrEmoji) {
							int p = textPaint.breakText(cell.text, true, blockArea.left - cursorX, null);

							TextCell part1 = createCell(cell);
							part1.groupId = nextGroupId;
							part1.text = cell.text.substring(0, p);
							int cellHeight1 = getCellHeight(part1);
							lineMaxHeight = (cellHeight1 > lineMaxHeight ? cellHeight1
									: lineMaxHeight);
							part1.bounds = new Rect(cursorX, cursorY, (int) (cursorX + getCellWidth(part1)), cursorY + cellHeight1);

							layoutCells.add(part1);

							cursorX = blockArea.right;

							TextCell part2 = createCell(cell);
							part2.groupId = nextGroupId;
							part2.text = cell.text.substring(p);
							cell = part2;
						} else {
							cursorX = blockArea.right;
						}
						continue;
					default:
						r = 0;
						break;
					}
					break;
				}

				// Ellipsizes the last placed cell, stepping back over a trailing marker, then
				// stops reading source cells.
				if (r == 1) {
					if (!layoutCells.isEmpty()) {
						TextCell lastCell = (TextCell) layoutCells.get(layoutCells.size() - 1);
						if (lastCell.type == 16) {
							lastCell = (layoutCells.size() > 1) ? (TextCell) layoutCells
									.get(layoutCells.size() - 2)
									: lastCell;
						}
						ellipsizeCell(lastCell);
					}
					break;
				}
			}
			// Records the height of the final, unfinished line.
			lineHeights.add(Integer.valueOf(lineMaxHeight));
		}
		return 0;
	}

	/**
	 * Returns 2 when blockArea overlaps the cell's vertical span, the cursor is left of the
	 * block's right edge and the cell would reach the block's left; otherwise 1 if the cell passes
	 * contentWidth, else 0. For example, a block at 200..300 × 0..50 with the cursor at (150,10)
	 * and width 60 gives 210 ≥ 200, so 2.
	 */
	private int getBlockRelation(float cellWidth, int cellHeight)
	{
		int relation = 0;
		if ((blockArea == null) || (cursorY >= blockArea.bottom)	|| (cursorY + cellHeight <= blockArea.top) || (cursorX >= blockArea.right)) {
			if (cursorX + cellWidth > contentWidth)
				relation = 1;
		} else if (cursorX + cellWidth >= blockArea.left) {
			relation = 2;
		}

		return relation;
	}

	/**
	 * Places one cell by the same rules as the loop body of layoutAllCells, returning 1 when
	 * maxLine stopped placement and 0 otherwise; it does not ellipsize.
	 */
	private int layoutCell(TextCell cell) {
		int r = 1;
		while (true) {
			if (contentWidth <= 0) {
				layoutCells.add(cell);
				r = 0;
				break;
			}
			float cellWidth = getCellWidth(cell);
			int cellHeight = getCellHeight(cell);
			int blockRelation = 0;

			blockRelation = getBlockRelation(cellWidth, cellHeight);
			switch (blockRelation) {
			case 0:
				r = 0;
				if ((maxLine > 0) && (lineHeights.size() >= maxLine)) {
					cursorX = 0;
					lineMaxHeight = 0;
					r = 1;
					break;
				}
				lineMaxHeight = (cellHeight > lineMaxHeight ? cellHeight : lineMaxHeight);
				TextCell cell1 = createCell(cell);
				cell1.bounds = new Rect(cursorX, cursorY, (int) (cursorX + cellWidth), cursorY + cellHeight);

				cell1.groupId = cell.groupId;
				nextGroupId += 1048576;
				layoutCells.add(cell1);
				cursorX = (int) (cursorX + cellWidth);
				break;
			case 1:
				r = 0;
				if ((maxLine > 0) && (lineHeights.size() >= maxLine)) {
					cursorX = 0;
					lineMaxHeight = 0;
					r = 1;
					break;
				}
				boolean isCharOrEmoji = isCellCanBreak(cell);
				if (isCharOrEmoji) {
					int p = textPaint.breakText(cell.text, true, contentWidth	- cursorX, null);
					if ((cursorX == 0) && (p == 0)) {
						p = 1;
					}
					TextCell part1 = createCell(cell);
					part1.groupId = nextGroupId;
					part1.text = cell.text.substring(0, p);
					int cellHeight1 = getCellHeight(part1);
					lineMaxHeight = (cellHeight1 > lineMaxHeight ? cellHeight1 : lineMaxHeight);
					part1.bounds = new Rect(cursorX, cursorY, (int) (cursorX + getCellWidth(part1)), cursorY + cellHeight1);

					layoutCells.add(part1);

					layoutCells.add(new TextCell(16));
					lineHeights.add(Integer.valueOf(lineMaxHeight));
					cursorY += (lineSpace + lineMaxHeight);
					cursorX = 0;
					lineMaxHeight = 0;

					TextCell part2 = createCell(cell);
					part2.groupId = nextGroupId;
					part2.text = cell.text.substring(p);
					cell = part2;
					continue;
				} else {
					layoutCells.add(new TextCell(16));
					lineHeights.add(Integer.valueOf(lineMaxHeight));
					if ((maxLine > 0) && (lineHeights.size() >= maxLine)) {
						cursorX = 0;
						lineMaxHeight = 0;
						r = 1;
						break;
					}
					cursorY += (lineSpace + lineMaxHeight);
					cursorX = 0;
					lineMaxHeight = 0;
					lineMaxHeight = (cellHeight > lineMaxHeight ? cellHeight : lineMaxHeight);
					TextCell cell2 = createCell(cell);
					cell2.bounds = new Rect(cursorX, cursorY, (int) (cursorX + cellWidth), cursorY + cellHeight);

					cell2.groupId = cell.groupId;
					nextGroupId += 1048576;
					layoutCells.add(cell2);
					cursorX = (int) (cursorX + cellWidth);
				}break;
			case 2:
				r = 0;
				isCharOrEmoji = isCellCanBreak(cell);
				if (isCharOrEmoji) {
					int p = textPaint.breakText(cell.text, true, blockArea.left	- cursorX, null);
					TextCell part1 = createCell(cell);
					part1.groupId = nextGroupId;
					part1.text = cell.text.substring(0, p);
					int cellHeight1 = getCellHeight(part1);
					lineMaxHeight = (cellHeight1 > lineMaxHeight ? cellHeight1 : lineMaxHeight);
					part1.bounds = new Rect(cursorX, cursorY, (int) (cursorX + getCellWidth(part1)), cursorY + cellHeight1);

					layoutCells.add(part1);

					cursorX = blockArea.right;

					TextCell part2 = createCell(cell);
					part2.groupId = nextGroupId;
					part2.text = cell.text.substring(p);
					cell = part2;
				} else {
					cursorX = blockArea.right;
				}
				continue;
			default:
				r = 0;
				break;
			}
			break;
		}

		return r;
	}

	private int getCellHeight(TextCell cell)
	{
		return cell.getHeight(textPaint);
	}

	private float getCellWidth(TextCell cell) {
		return cell.getWidth(textPaint);
	}

	/**
	 * Only emoticon cells are kept whole; every other cell may be split between lines.
	 */
	private static boolean isCellCanBreak(TextCell cell) {
		return !cell.isEmo();
	}

	/**
	 * Counts markers passed until the running character count reaches charPos, with each emoticon
	 * counting as one character.
	 */
	private int getLineOfChar(int charPos) {
		int lines = 0;
		int charCount = 0;
		if (layoutCells != null) {
			for (Iterator it = layoutCells.iterator(); it.hasNext();) {
				TextCell cell = (TextCell) it.next();
				if (cell.type == 16) {
					lines++;
				} else if (cell.isEmo()) {
					charCount++;
				} else {
					charCount += cell.text.length();
				}
				if (charCount >= charPos)
					break;
			}
		}
		return lines;
	}

	/**
	 * Finds the first cell where the running character count reaches charPos and measures the
	 * prefix up to the offset inside it. With "abc" at left 0 and "defg" at left 30, charPos 5
	 * gives offset 4 - 7 + 5 = 2, so 30 + width("de"). An emoticon gives its right edge.
	 */
	private int getCharX(int charPos)
	{
		int charCount = 0;
		int charLeft = 0;
		int charOffset = 0;
		TextCell targetCell = null;
		if (layoutCells != null) {
			for (Iterator it = layoutCells.iterator(); it.hasNext();) {
				TextCell cell = (TextCell) it.next();
				if (cell.type != 16) {
					if (cell.isEmo())
						charCount++;
					else
						charCount += cell.text.length();
				}
				if (charCount < charPos)
					continue;
				charOffset = cell.text.length() - charCount + charPos;
				targetCell = cell;

				break;
			}
			if (targetCell != null) {
				charLeft = targetCell.bounds.left;
				if (targetCell.isEmo())
					charLeft = (int) (charLeft + targetCell.getWidth(null));
				else if (charOffset != 0) {
					charLeft = (int) (charLeft + textPaint.measureText(targetCell.text, 0, charOffset));
				}
			}
		}
		return charLeft;
	}

	private int getLineOffsetY(int lineNumber)
	{
		int top = 0;
		for (int i = 0; i <= lineNumber; i++) {
			top += (lineSpace + ((Integer) lineHeights.get(i)).intValue());
		}
		return top;
	}

	/**
	 * Returns the live paint, so changes to it affect the next layout and draw.
	 */
	public Paint getTextPaint()
	{
		return textPaint;
	}

	/** The text of the source cells, one after another, as setText gave it. */
	public String getDisplayText()
	{
		StringBuilder text = new StringBuilder();
		if (cells != null) {
			for (Object cell : cells) {
				if (cell instanceof TextCell && ((TextCell) cell).text != null) {
					text.append(((TextCell) cell).text);
				}
			}
		}
		return text.toString();
	}

	/**
	 * Returns the line whose band (top, top + lineSpace + height] holds posY. With lineSpace 4 and
	 * heights 20 and 30, the bands are (0,24] and (24,58], so y 30 gives 1. Points at or above
	 * lineSpace give 0, and points below all lines give the last line.
	 */
	private int getLineAtY(int posY) {
		int lineNumber = 0;
		int bottom = 0;
		if ((layoutCells == null) || (layoutCells.size() == 0) || (posY <= lineSpace)) {
			lineNumber = 0;
		} else {
			int lineCount = lineHeights.size();
			int top = 0;
			for (int i = 0; i < lineCount; i++) {
				bottom = lineSpace + ((Integer) lineHeights.get(i)).intValue();
				if ((posY > top) && (posY <= top + bottom)) {
					return i;
				}
				top += bottom;
			}
			lineNumber = lineCount - 1;
		}

		return lineNumber;
	}

	/**
	 * Adds up characters cell by cell; at the first cell on or after lineNumber whose span holds
	 * posX, it takes back that cell's length and adds the characters that fit in posX - left. For
	 * example, "abc" followed by "defg" at left 30 and posX 42 with 6 px characters gives 3 + 2 =
	 * 5.
	 */
	private int getCharIndexAt(int lineNumber, float posX) {
		int curLine = 0;
		int counter = 0;
		if ((layoutCells == null) || (layoutCells.size() == 0)) {
			counter = 0;
		} else {
			for (Iterator it = layoutCells.iterator(); it.hasNext();) {
				TextCell cell = (TextCell) it.next();
				if (cell.type == 16) {
					curLine++;
				} else if (cell.isEmo()) {
					++counter;
				} else {
					counter += cell.text.length();
				}
				if ((curLine < lineNumber) || (cell.type == 16)
						|| (cell.bounds.right <= posX) || (cell.bounds.left >= posX))
					continue;
				if (cell.isEmo()) {
					counter--;
				} else {
					counter -= cell.text.length();
					counter += textPaint
							.breakText(cell.text, true, posX - cell.bounds.left, null);
				}
				break;
			}

		}

		return counter;
	}

	private int getCharIndexOfLine(int lineNumber)
	{
		int lines = 0;
		int charCount = 0;
		if (layoutCells != null) {
			for (Iterator it = layoutCells.iterator(); it.hasNext();) {
				TextCell cell = (TextCell) it.next();
				if (cell.type == 16) {
					// The count at the marker that ends lineNumber is the index where the next
					// line begins.
					if (lines == lineNumber)
						return charCount;
					lines++;
				} else if (cell.isEmo()) {
					charCount++;
				} else {
					charCount += cell.text.length();
				}
			}
			return lines;
		}
		return 0;
	}

	/**
	 * The negated height of the line, or 0 when nothing is laid out.
	 */
	private float getNegativeLineHeight(int lineNumber)
	{
		int lineHeight = 0;
		if ((layoutCells == null) || (layoutCells.size() == 0))
			lineHeight = 0;
		else
			lineHeight = -((Integer) lineHeights.get(lineNumber)).intValue();
		return lineHeight;
	}

	private float getLineHeight(int lineNumber) {
		return ((Integer) lineHeights.get(lineNumber)).intValue();
	}

	/**
	 * Finds the cell's line from the vertical middle of its bounds with the same band search as
	 * getLineAtY, falling back to the last line.
	 */
	private float getCellLineHeight(TextCell cell)
	{
		int lineNumber = 0;
		int posY = (cell.bounds.top + cell.bounds.bottom) / 2;
		if ((layoutCells == null) || (layoutCells.size() == 0) || (posY <= lineSpace)) {
			lineNumber = 0;
		} else {
			int lineCount = lineHeights.size();
			int top = 0;
			lineNumber = lineCount - 1;
			for (int i = 0; i < lineCount; i++) {
				int bottom = lineSpace + ((Integer) lineHeights.get(i)).intValue();
				if ((posY > top) && (posY <= top + bottom)) {
					lineNumber = i;
					break;
				}
				top += bottom;
			}
		}

		return ((Integer) lineHeights.get(lineNumber)).intValue();
	}

	private float getLineSpace()
	{
		return this.lineSpace;
	}

	/**
	 * Only SINGLE_CLICK is acted on, as performClick; every other behavior returns false.
	 */
	@Override
	public final boolean onBehaviorTriggered(TouchAnalizer.BehaviorType behavior)
	{
		if (TouchAnalizer.BehaviorType.SINGLE_CLICK == behavior) {
			return performClick();
		}
		return false;
	}

	private boolean isLongPressIdle()
	{
		return !this.longPressTriggered;
	}

	private static float getSpValue(float value) {
		return ViewUtils.getSpValue(value);
	}

	private static TextCell createCell(TextCell cell) {
		TextCell newCell = cell.copy();
		return newCell;
	}

	/**
	 * The name cell goes in front of the parsed cells, inside the same cells list.
	 */
	public void setUserNameRichText(TextCell userName, CharSequence charSequence) {
		setRichText(charSequence);
		if (cells != null) {
			cells.add(0, userName);
			requestLayout();
		}
	}

	/**
	 * The parsed list is copied into the existing cells list (created if null), so a list passed
	 * earlier to setText(ArrayList) is cleared and refilled. The list returned is the parsed one,
	 * which may be the cached instance, not the copy.
	 */
	public final ArrayList setRichText(CharSequence charSequence)
	{
		// Done before parsing, so the cache key is the hash of the text with the newlines
		// replaced.
		if (!lineBreakInContent && charSequence != null) {
			charSequence = charSequence.toString().replace('\n', ' ');
		}
		ArrayList list = parseRichText(charSequence);
		if (cells == null) {
			cells = new ArrayList();
		}
		ArrayList parsed = new ArrayList(list);
		cells.clear();
		cells.addAll(parsed);
		requestLayout();
		return list;
	}

	/** As parseRichText. */
	public final ArrayList parseText(CharSequence content) {
		return parseRichText(content);
	}

	/**
	 * Looks up a cached list by content.hashCode(); an empty cached list counts as a miss and is
	 * built again. The cached list is returned shared, which is why setRichText copies it before
	 * storing it.
	 */
	public final ArrayList parseRichText(CharSequence content) {
		ArrayList list = null;
		if (TextUtils.isEmpty(content)) {
			list = new ArrayList();
		} else {
			int hashCode = content.hashCode();
			list = UiElementFixedCache.getInstance(getContext()).getCachedList(hashCode);
			if ((list == null) || (list.isEmpty())) {
				list = new ArrayList();
				Context context = getContext();
				float textSize = textPaint.getTextSize();
				if (fontHeight == 0) {
					updateFontHeight(textSize);
				}
				// Emoticons are sized to the font height but never below 20 px.
				int emoSize = Math.max(fontHeight, 20);
				list = buildCells(content, context, emoSize);
				UiElementFixedCache.getInstance(getContext()).cacheList(hashCode, list);
			}
		}
		return list;
	}

	/**
	 * Each add method contributes special cells whose range is (start, end) in content. After
	 * sorting with CellPositionComparator, plain cells fill the gaps between neighbours, after the
	 * last cell and before the first. For example, specials at [3,8) and [12,15) in 20 characters
	 * give "0..3", the first special, "8..12", the second special, "15..20". Overlapping
	 * neighbours get no gap cell, but both specials stay.
	 */
	private ArrayList buildCells(CharSequence content, Context context, int emoSize) {
		ArrayList list = new ArrayList();
		ArrayList result = null;

		addEmoCells(content, context, emoSize, list);
		addAtCells(list, content);
		addSpecialEmoCells(list, content);
		addUrlCells(list, content);
		if (!list.isEmpty()) {
			Collections.sort(list, new CellPositionComparator(this));
			result = new ArrayList();
			for (int i = 0; i < list.size() - 1; i++) {
				result.add(list.get(i));

				int end = ((Integer) ((TextCell) list.get(i)).range.second)
						.intValue();
				int nextStart = ((Integer) ((TextCell) list.get(i + 1)).range.first)
						.intValue();
				if (end >= nextStart)
					continue;
				TextCell textCell = new TextCell(content
						.subSequence(end, nextStart).toString());
				result.add(textCell);
			}

			result.add(list.get(list.size() - 1));

			if (content
					.length() > ((Integer) ((TextCell) list.get(list.size() - 1)).range.second)
							.intValue()) {
				result.add(new TextCell(content.subSequence(
						((Integer) ((TextCell) list.get(list.size() - 1)).range.second)
								.intValue(), content.length()).toString()));
			}

			// The leading text is inserted last, at index 0, so the indices used above are not
			// shifted.
			if (((Integer) ((TextCell) list.get(0)).range.first).intValue() > 0)

				result.add(
						0,
						new TextCell(content.subSequence(
								0,
								((Integer) ((TextCell) list.get(0)).range.first)
										.intValue()).toString()));
		}

		else {
			// No matches: the whole content becomes one plain cell.
			list.add(new TextCell(content.toString()));
			result = list;
		}
		return result;
	}

	/**
	 * A match with a local index in [0, EMO_NUM) uses the bundled drawable with EmoWindow's color
	 * filter. Otherwise the name between "[em]" and "[/em]" forms a remote image address loaded
	 * through imageLoadListener, with this cell as the tag. When loadDrawableAsync returns null, a
	 * placeholder resource inset by 3 px on each side is used. Matches left without a drawable are
	 * dropped.
	 */
	private void addEmoCells(CharSequence content,
			Context context, int emoSize,
			ArrayList list) {
		Drawable drawable;
		if ((list != null) && (content != null)) {
			Matcher matcher = StringUtil.patternEmo
					.matcher(content);

			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				String emoText = content
						.subSequence(start, end).toString();
				EmoCell emoCell = new EmoCell();

				emoCell.range = new Pair(Integer.valueOf(start),
						Integer.valueOf(end));
				int emoIndex = EmoWindow.getEmoIndex(emoText);
				if ((emoIndex < 0) || (emoIndex >= EmoWindow.EMO_NUM)) {
					int nameStart = emoText.indexOf("[em]") + "[em]".length();
					int nameEnd = emoText.indexOf("[/em]");
					if ((nameStart == -1) || (nameEnd == -1)) {
						continue;
					}
					String url = "http://emo.example/em/"
							+ (String) emoText.subSequence(nameStart, nameEnd) + ".gif";
					ImageLoader$Options options = new ImageLoader$Options();
					int width = emoSize;
					int height = emoSize;
					options.tag = emoCell;
					options.forEmoticon = true;
					if ((drawable = ImageLoader.getInstance(context)
							.loadDrawableAsync(url,
									imageLoadListener, options)) != null) {
						drawable.setBounds(0, 0, width, height);
					}
					else {
						drawable = context.getResources()
								.getDrawable(2130839223);
						drawable.setBounds(3, 3, emoSize - 3, emoSize - 3);
					}
				} else {
					drawable = getLocalEmoDrawable(emoIndex, emoSize, context);

					EmoWindow.setColorFilter(context, drawable);
				}

				if (drawable != null) {
					emoCell.emoDrawable = drawable;
					list.add(emoCell);
				}
			}
		}
	}

	/**
	 * Each AT_PATTERN match becomes a type-3 colored cell showing "@" plus the nickname and
	 * keeping the uid; its range covers the whole raw match, so the raw markup is not shown.
	 */
	private void addAtCells(ArrayList list, CharSequence content) {
		if ((list != null) && (content != null)) {
			Matcher matcher = RichTextParser.AT_PATTERN
					.matcher(content);
			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				String group = matcher.group();
				User user = RichTextParser.getUinAndNickName(group,
						",nick:");
				String name = "@" + user.getNickname();
				ColorTextCell cell = new ColorTextCell(3);
				cell.text = name;
				cell.uid = user.getUid();
				cell.range = new Pair(Integer.valueOf(start),
						Integer.valueOf(end));
				cell.color = getContext().getResources().getColor(
						2131296360);
				list.add(cell);
			}
		}
	}

	/**
	 * Each custom link match becomes a type-4 colored cell showing its text part, with the address
	 * kept in url.
	 */
	private void addUrlCells(ArrayList list, CharSequence content) {
		if ((list != null) && (content != null)) {
			Matcher matcher = RichTextParser.CUSTOM_URL_PATTERN
					.matcher(content);
			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				String group = matcher.group();
				Pair urlAndText = RichTextParser.getUrlAndText(group);
				ColorTextCell cell = new ColorTextCell(4);

				cell.text = ((String) urlAndText.second)
						.toString();
				((TextCell) cell).url = ((String) urlAndText.first)
						.toString();
				cell.range = new Pair(Integer.valueOf(start),
						Integer.valueOf(end));
				cell.color = getContext().getResources()
						.getColor(2131296360);

				list.add(cell);
			}
		}
	}

	/**
	 * Special emoticons that have no local index get the inset placeholder drawable,
	 * color-filtered like the local ones.
	 */
	private void addSpecialEmoCells(ArrayList list,
			CharSequence content) {
		if ((list != null) && (content != null)) {
			Context context = getContext();
			Matcher matcher = EmoWindow.patternSpecialEmo
					.matcher(content);
			float textSize = textPaint.getTextSize();
			if (fontHeight == 0) {
				updateFontHeight(textSize);
			}
			int emoSize = Math.max(fontHeight, 20);
			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				String emoText = content.subSequence(start,
						end).toString();

				EmoCell emoCell = new EmoCell();
				Drawable drawable;
				emoCell.range = new Pair(Integer.valueOf(start),
						Integer.valueOf(end));
				int emoIndex = EmoWindow.getEmoIndex(emoText);
				if ((emoIndex < 0) || (emoIndex >= EmoWindow.EMO_NUM)) {
					drawable = context.getResources()
							.getDrawable(2130839223);
					drawable.setBounds(3, 3, emoSize - 3,
							emoSize - 3);
					EmoWindow.setColorFilter(context, drawable);
				} else {
					drawable = getLocalEmoDrawable(emoIndex, emoSize, context);

					EmoWindow.setColorFilter(context, drawable);
				}

				if (drawable != null) {
					emoCell.emoDrawable = drawable;
					list.add(emoCell);
				}
			}
		}
	}

	/**
	 * Computes the height from the given size only on first use, while fontHeight is still 0.
	 */
	private int getFontHeight(float fontsize) {
		if (fontHeight == 0) {
			updateFontHeight(fontsize);
		}
		return fontHeight;
	}

	/**
	 * Uses a fresh Paint, so textPaint's typeface and boldness do not count: a top of -18.5 and a
	 * descent of 4.2 give ceil(22.7) = 23.
	 */
	private void updateFontHeight(float fontsize) {
		Paint paint = new Paint();
		paint.setTextSize(fontsize);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		fontHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
	}

	/**
	 * Resource ids run from a fixed base plus the index. Decoded bitmaps are kept in
	 * EmoWindow.iconHashMap by id, so each later call only wraps the shared bitmap in a new
	 * size×size drawable. Any exception or OutOfMemoryError gives null, and the callers drop cells
	 * with a null drawable.
	 */
	private static Drawable getLocalEmoDrawable(int emoIndex, int size, Context context)
	{
		BitmapDrawable drawable = null;
		try {
			if ((emoIndex >= 0) && (emoIndex < EmoWindow.EMO_NUM))	{
				int resId = 2130838556 + emoIndex;
				if (EmoWindow.iconHashMap.get(resId) != null) {
					drawable = new BitmapDrawable(context
							.getResources(), EmoWindow.iconHashMap.get(Integer.valueOf(resId)));

					drawable.setBounds(0, 0, size, size);
					return drawable;
				}
				InputStream in = context.getResources().openRawResource(resId);
				try {
					drawable = (BitmapDrawable)BitmapDrawable.createFromStream(in, null);
				} finally {
					in.close();
				}

				// Cached after the first decode, so each later call for this index skips the raw
				// stream.
				EmoWindow.iconHashMap.put(resId, drawable.getBitmap());

				drawable.setBounds(0, 0, size, size);
				return drawable;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		return null;
	}

}
