/*
 * A horizontally scrolling adapter view that shows adapter items as a row of children, moves them
 * by drag, fling and D-pad keys, and tracks one selected item drawn at full alpha while the others
 * use unselectedAlpha. Touch events go to a GestureDetector whose callbacks reach
 * scrollByDistance, which clamps the move with getCorrection, offsets the children, detaches those
 * off screen into the recycler and refills the uncovered side through obtainView and setupChild.
 * In MODE_CENTER the item over the centre line becomes selected while scrolling; in MODE_EDGE
 * selection changes only by tap or key, and the row is aligned to the padded edges. layoutChildren
 * rebuilds the whole row on each layout, and reverseOrder, read from isLayoutRtl, flips which end
 * positions are added and removed at.
 */
package com.syteria.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.tencent.mobileqq.R$styleable;

import unnamed.FlingRunnable3;
import unnamed.GalleryLayoutRunnable;
import unnamed.GalleryUpdateRunnable;

public class ExtendGallery extends ExtendAbsSpinner implements
		GestureDetector.OnGestureListener {
	// 图片间距
	private int spacing = 0;
	// 长按时是否选中该项
	private boolean selectWhenLongPress = false;
	// 动画持续时间
	public int animationDuration = 400;
	// 重力
	private int gravity;
	private static final boolean localLOGV = false;
	/**
	 * Built in showItemContextMenu and returned by getContextMenuInfo, so it describes the item of
	 * the last context menu request.
	 */
	private ExtendAdapterView$AdapterContextMenuInfo contextMenuInfo;
	// 是否处于惯性滑动
	public boolean flinging;
	// 滚动后延迟执行的回调
	private Runnable flingCheckRunnable = new GalleryLayoutRunnable(this);
	/**
	 * Delay in milliseconds before flingCheckRunnable runs after the first scroll of a gesture,
	 * used only when callbacks during fling are off.
	 */
	private static final int SCROLL_TO_FLING_UNCERTAINTY_TIMEOUT = 250;
	/**
	 * Drives animated scrolls and flings; whether its scroller has finished decides if touch-up
	 * and MODE_EDGE layout re-align the row.
	 */
	private FlingRunnable3 flingRunnable = new FlingRunnable3(this);
	/**
	 * When false, scrolling and flinging set flinging, so selection callbacks are held back until
	 * endFlingState.
	 */
	private boolean callbackDuringFling = true;
	/**
	 * When false, tapping an item other than the selected one only moves to it without firing the
	 * item click.
	 */
	private boolean callbackOnUnselectedItemClick = true;
	// 子项顺序是否倒转
	public boolean reverseOrder = true;
	// 按下后是否尚未滚动
	private boolean firstScroll;
	// 未选中项的透明度
	private float unselectedAlpha;
	// 布局类型
	public final static int MODE_CENTER = 1;
	public final static int MODE_EDGE = 2;
	/**
	 * Compared against the literals 1 (MODE_CENTER) and 2 (MODE_EDGE) throughout.
	 */
	private int galleryMode = MODE_CENTER;
	/**
	 * Over-scroll allowance in item widths; setOverScrollCount and setOverScrollDistance zero each
	 * other, so only one of the two is in effect.
	 */
	private int overScrollCount = 0;
	/**
	 * Over-scroll allowance in pixels; when zero and a count is set, getOverScrollOffset computes
	 * it and caches it here.
	 */
	private int overScrollDistance = 0;
	// 选中项的边界
	private int selectedLeft = 0;
	/**
	 * Recorded after each draw and zeroed on configuration change.
	 */
	private int selectedRight = 0;
	// 第一个子项的边界
	private int firstChildLeft = 0;
	/**
	 * Edges of child 0 saved after layout and after each draw; a MODE_EDGE layout without an
	 * anchor reuses them to keep the first visible item in place.
	 */
	private int firstChildRight = 0;
	// 首尾子项的边界
	private int maxRight;
	/**
	 * Reset to 0 at the start of each layout and widened in obtainView by the old edges of each
	 * reused view.
	 */
	private int minLeft;
	/**
	 * Set by a fill routine that finds no children and starts from a padded edge; no code here
	 * clears it.
	 */
	public boolean atEdge;
	/**
	 * Adapter position under the finger at onDown; tap and long press act only when it is
	 * non-negative.
	 */
	public int pressedPosition;
	private View pressedView;
	private View selectedView;
	private GestureDetector gestureDetector;
	/**
	 * Set on centre or enter key down, so the matching key up fires a click only for a press that
	 * began here.
	 */
	private boolean keyPressed;

	/**
	 * Static entry point through which other classes given this gallery can run the private
	 * alignToSelected.
	 */
	public static void access$600(ExtendGallery gallery, boolean dispatch) {
		gallery.alignToSelected(dispatch);
	}

	/**
	 * Reads the ExtendGallery styleable by index: 0 gravity, 1 animation duration, 2 spacing, 3
	 * unselected alpha with a 0.5 default; a negative gravity or a non-positive duration keeps the
	 * field's default.
	 */
	public ExtendGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(context, this);
		gestureDetector.setIsLongpressEnabled(true);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R$styleable.ExtendGallery, defStyle, 0);
		int gravity = array.getInt(0, -1);
		if (gravity >= 0)
			setGravity(gravity);
		int duration = array.getInt(1, -1);
		if (duration > 0)
			setAnimationDuration(duration);
		setSpacing(array.getDimensionPixelOffset(2, 0));
		setUnselectedAlpha(array.getFloat(3, 0.5F));
		array.recycle();
		// Both flags are required for the framework to consult getChildDrawingOrder and
		// getChildStaticTransformation below.
		setChildrenDrawingOrderEnabled(true);
		setStaticTransformationsEnabled(true);
	}

	public ExtendGallery(Context context) {
		this(context, null);
	}

	public ExtendGallery(Context context, AttributeSet attrs) {
		// Falls back to the platform galleryStyle attribute as the default style.
		this(context, attrs, android.R.attr.galleryStyle);
	}

	public void setCallbackDuringFling(boolean flag) {
		callbackDuringFling = flag;
	}

	public void setCallbackOnUnselectedItemClick(boolean flag) {
		callbackOnUnselectedItemClick = flag;
	}

	public void setAnimationDuration(int duration) {
		animationDuration = duration;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public void setUnselectedAlpha(float alpha) {
		unselectedAlpha = alpha;
	}

	/**
	 * Dims every child except selectedView to unselectedAlpha; returning true makes the framework
	 * apply the transformation when drawing.
	 */
	@Override
	protected boolean getChildStaticTransformation(View view,
			Transformation transformation) {
		transformation.clear();
		transformation.setAlpha(view != selectedView ? unselectedAlpha : 1F);
		return true;
	}

	/**
	 * The scrollbar counts in items: extent of one, offset at selectedPosition, range itemCount,
	 * so 10 items with item 4 selected place the thumb at 4 of 10.
	 */
	@Override
	protected int computeHorizontalScrollExtent() {
		return 1;
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return selectedPosition;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return itemCount;
	}

	/**
	 * Only ExtendGallery$LayoutParams are accepted; setupChild falls back to wrap_content defaults
	 * for views carrying another type.
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams layoutparams) {
		return layoutparams instanceof ExtendGallery$LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams layoutparams) {
		return new ExtendGallery$LayoutParams(layoutparams);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ExtendGallery$LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ExtendGallery$LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// inLayout marks that children are being added during layout; an anchor of 0 makes a
		// MODE_EDGE layout rebuild around the saved first-child edges.
		super.onLayout(changed, l, t, r, b);
		inLayout = true;
		layoutChildren(0, false);
		inLayout = false;
	}

	@Override
	int getChildHeight(View view) {
		return view.getMeasuredHeight();
	}

	/**
	 * Moves every child by distance pixels, negative meaning leftward, after getCorrection clamps
	 * it at the ends of the data; with no children nothing happens.
	 */
	public void scrollByDistance(int distance) {
		if (getChildCount() != 0) {
			boolean flag = false;
			if (distance < 0) {
				flag = true;
			}
			// 超出边界时的处理
			int l = getCorrection(flag, distance);
			// A correction that differs from the request means an end was reached, so the fling is
			// finished and any held-back selection callback is released.
			if (l != distance) {
				FlingRunnable3.finishFling(flingRunnable, false);
				endFlingState();
			}
			offsetChildren(l);
			detachOffscreenViews(flag);
			if (flag)
				fillGapOnSide();// 左滚
			else {
				fillGap();
			}
			recycler.clear();
			// In MODE_CENTER the selection follows the centre line; in MODE_EDGE the selection
			// stays and only selectedView is refreshed, and only when the selected position is
			// among the attached children.
			if (galleryMode == 1)
				snapToCenter();// 滚动后选中项更新
			else if (galleryMode == 2 && selectedPosition >= firstPosition
					&& selectedPosition <= (firstPosition + getChildCount()) - 1)
				updateSelectedView();
			// Calls the scroll hook with zero arguments because the view's own scroll position
			// never changes; only the children are offset.
			onScrollChanged(0, 0, 0, 0);
			invalidate();
		}
	}

	// 获得手指滑动在边界时的修正值
	int getCorrection(boolean flag, int scrollX) {
		// Returns the distance actually allowed: scrollX itself when the end item is not attached,
		// 0 when it already sits at its limit, or a clamped value. The end item is the last
		// position when moving left in normal order or right in reversed order, otherwise position
		// 0.
		int correction = 0;
		View view = getChildAt(((flag ^ reverseOrder) ? itemCount - 1 : 0)
				- firstPosition);
		if (view == null)
			correction = scrollX;
		else if (galleryMode == 2) {
			int overScrollOffset = getOverScrollOffset();
			if (flag) {
				// When all items fit, a left move may only pull child 0 back to the left bound:
				// child 0 at left 30 with bound 10 gives -20, so a request of -50 becomes -20
				// while -5 stays -5; if child 0 is not right of the bound the result is 0.
				if (isNotFilled()) {// 这一段是处理不能滚动时的校正值
					int i1 = 0;
					View view1 = getChildAt(0);
					if (view1 != null)
						i1 = view1.getLeft() - getLeftBound();
					if (i1 > 0)
						correction = -i1;
					correction = Math.max(correction, scrollX);
					return correction;
				}
				// The end item at or inside its bound minus the allowance blocks the move
				// entirely; otherwise the move is cut to bring its centre to the opposite edge
				// target plus the allowance: centre 500, target 400 and allowance 30 give -130, so
				// a request of -200 becomes -130.
				if (view.getRight() <= getRightBound() - overScrollOffset)
					return correction;
			} else if (view.getLeft() >= getLeftBound() + overScrollOffset)
				return correction;
			boolean flag1 = !flag;
			int j = getCenterTarget(view, flag1) - getCenterOfView(view);
			if (flag)
				correction = Math.max(j - overScrollOffset, scrollX);
			else
				correction = Math.min(j + overScrollOffset, scrollX);
		} else {// 这一段是MODE_CENTER Mode
			// The end item's centre may not cross the centre line: moving left with its centre at
			// 300 and the line at 240 allows at most -60, so -100 becomes -60; if it is already on
			// the far side the result is 0.
			int k = getCenterOfView(view);
			int l = getCenterX();
			int i = 0;
			if (flag ? k > l : k < l) {
				i = l - k;
				if (flag)
					i = Math.max(i, scrollX);
				else
					i = Math.min(i, scrollX);
			}
			correction = i;
		}
		return correction;
	}

	private void offsetChildren(int offset) {
		for (int i = getChildCount() - 1; i >= 0; i--)
			getChildAt(i).offsetLeftAndRight(offset);
	}

	private int getCenterX() {
		// Midpoint of the padded content area: width 500 with padding 20 left and 40 right gives
		// (500-20-40)/2+20 = 240.
		return ((getWidth() - getPaddingLeft()) - getPaddingRight()) / 2
				+ getPaddingLeft();
	}

	private static int getCenterOfView(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	/**
	 * Puts children lying wholly beyond the left padding (flag true) or wholly beyond the right
	 * border (flag false) into the recycler under their adapter positions, scanning from the side
	 * they leave by, then detaches them as one block.
	 */
	private void detachOffscreenViews(boolean flag) {
		int i = 0;
		int childCount = getChildCount();
		int firstPos = firstPosition;
		if (flag) {// flag == true 向左滚动 去掉左边超过左边框的
			int leftPadding = getPaddingLeft();
			int n = 0;
			for (int j = 0; j < childCount; j++) {
				// With reverseOrder the scan index is mirrored, because the child list then runs
				// from right to left on screen.
				int k = reverseOrder ? ((childCount - 1) - j) : j;
				View view = getChildAt(k);
				if (view.getRight() >= leftPadding)
					break;
				n++;
				recycler.put(firstPos + k, view);
				i = k;
			}
			// The block starts at index 0 when the removed views are at the front of the child
			// list, else at the last scanned index; firstPosition advances only when the front was
			// removed.
			if (!reverseOrder)
				i = 0;
			detachViewsFromParent(i, n);
			if (flag != reverseOrder) {
				firstPosition = n + firstPosition;
			}
		} else {// flag == false 向右滚动 去掉右边超过边框的
			int rightBorder = getWidth() - getPaddingRight();
			int i1 = 0;
			for (int j1 = childCount - 1; j1 >= 0; j1--) {
				int k1 = reverseOrder ? ((childCount - 1) - j1) : j1;
				View view1 = getChildAt(k1);
				if (view1.getLeft() <= rightBorder)
					break;
				i1++;
				recycler.put(firstPos + k1, view1);
				i = k1;
			}
			if (reverseOrder)
				i = 0;
			detachViewsFromParent(i, i1);
			if (flag != reverseOrder) {
				firstPosition = i1 + firstPosition;
			}
		}
	}

	/**
	 * Computes a target centre minus a current centre and, when non-zero, starts an animated
	 * scroll by that amount; a zero distance ends the fling state instead.
	 */
	private void alignToSelected(boolean dispatchSelection) { // 用于选项对齐
		if (getChildCount() != 0) {
			int i = 0;
			int j = selectedView != null ? getCenterOfView(selectedView) : 0;
			int k = 0;
			// MODE_CENTER brings selectedView's centre to the centre line; with no selected view
			// nothing is done.
			if (galleryMode == 1) {
				if (selectedView == null)
					return;
				i = j;
				k = getCenterX();
			} else if (galleryMode == 2) {
				// MODE_EDGE after a selection pulls a selected item cut by an edge fully inside
				// that edge; an item not cut by either edge gives distance zero.
				if (dispatchSelection) {
					if (selectedView == null)
						return;
					i = j;
					if (straddlesLeftEdge(selectedView))
						k = getCenterTarget(selectedView, true);
					else if (straddlesRightEdge(selectedView))
						k = getCenterTarget(selectedView, false);
					else
						k = i;
				} else if (canFillGap()) {
					// With a gap beside the first or last item, child 0 is aligned to the left
					// bound when there is a left gap or every item fits, otherwise the last child
					// is aligned to the right bound.
					View view;
					boolean aligntoLeftEdge;
					if (!(aligntoLeftEdge = hasLeftGap()) && isNotFilled()) {
						view = getChildAt(0);
						if (view != null) {
							i = getCenterOfView(view);
							k = getCenterTarget(view, true);
						} else {
							i = j;
							k = j;
						}
					} else {
						if (aligntoLeftEdge)
							view = getChildAt(0);
						else
							view = getChildAt(getChildCount() - 1);
						if (view != null) {
							i = getCenterOfView(view);
							k = getCenterTarget(view, aligntoLeftEdge);
						} else {
							i = j;
							k = j;
						}
					}
				} else {
					// No gap and no selection dispatch: distance zero, which ends the fling state.
					i = j;
					k = j;
				}
			}
			k -= i;
			if (k != 0) {
				// Tells flingRunnable whether this scroll came from a selection before starting
				// it.
				FlingRunnable3.setDispatch(flingRunnable, dispatchSelection);
				flingRunnable.startScroll(k);
			} else {
				endFlingState();
			}
		}
	}

	/**
	 * Clears flinging and sends the selection callback that dispatchSelectionChanged held back
	 * meanwhile; the redraw happens even when not flinging.
	 */
	private void endFlingState() {
		if (flinging) {
			flinging = false;
			super.dispatchSelectionChanged();
		}
		invalidate();
	}

	/**
	 * Held back while flinging; endFlingState calls the superclass version directly once the
	 * motion ends.
	 */
	@Override
	public void dispatchSelectionChanged() {
		if (!flinging)
			super.dispatchSelectionChanged();
	}

	/**
	 * When selectedView no longer covers the centre line, selects the child that does or, if none
	 * does, the child whose nearer edge is closest: centre 240 with children at 0-100 and 110-230
	 * picks the second, at distance 10.
	 */
	private void snapToCenter() {
		View view = selectedView;
		if (selectedView != null) {
			int i = getCenterX();
			if (view.getLeft() > i || view.getRight() < i) {
				int j;
				int k = 0x7fffffff;
				int closest = 0;
				// 优先取跨过中线的子项，否则取离中线最近的子项
				for (j = getChildCount() - 1; j >= 0; j--) {
					View view1 = getChildAt(j);
					int i1 = view1.getLeft();
					int j1 = view1.getRight();
					if (i1 <= i && j1 >= i)
						break;
					int l = Math.min(Math.abs(i1 - i), Math.abs(j1 - i));
					if (l < k) {
						k = l;
						closest = j;
					}
				}
				// j is negative only when no child crosses the line, and is then turned from a
				// child index into an adapter position.
				if (j < 0)
					j = closest;
				j = firstPosition + j;
				// setSelectedPositionInt also refreshes selectedView, and checkSelectionChanged
				// reports the change.
				if (j != selectedPosition) {
					setSelectedPositionInt(j);
					setNextSelectedPositionInt(j);
					checkSelectionChanged();
				}
			}
		}
	}

	/**
	 * Detaches every child, places one anchor view, then fills in both directions, so the row is
	 * rebuilt on each layout; obtainView reuses recycler entries only when the data has not
	 * changed.
	 */
	@Override
	void layoutChildren(int initialAnchorX, boolean animating) {
		View view;
		// Read on every layout, so a layout direction change flips fill and detach order from the
		// next pass on.
		reverseOrder = isLayoutRtl();
		int paddingLeft = spinnerPadding.left;
		int inWidth = (getRight() - getLeft() - spinnerPadding.left) - spinnerPadding.right;
		if (dataChanged)
			handleDataChanged();
		// With no items clearWhenEmpty runs and no children are created.
		if (itemCount == 0) {
			clearWhenEmpty();
			return;
		}
		int newSelectedPosition;
		// -1 after a data change, otherwise the synced position; MODE_EDGE compares it with
		// selectedPosition to choose the anchor.
		if (dataChanged)
			newSelectedPosition = -1;
		else
			newSelectedPosition = findSyncPosition();
		// A pending selection is applied before the children are rebuilt.
		if (nextSelectedPosition >= 0)
			setSelectedPositionInt(nextSelectedPosition);
		saveSyncState();
		detachAllViewsFromParent();
		minLeft = 0;
		maxRight = 0;
		if (galleryMode == 2) {
			int spacing = this.spacing / 2;
			int j = getLeftBound();
			int k = getRightBound();
			// Where a left-aligned item starts: the left bound plus half the spacing.
			int l = j + spacing;
			// A non-zero anchor places position 0 when the selection lies between firstPosition
			// and the synced position, else the selected item; it is right-aligned when the
			// selection is past the synced position and left-aligned otherwise. obtainView lays
			// the view out at x 0, so the offset sets its left edge directly.
			if (initialAnchorX != 0) {
				int l1;
				if (selectedPosition >= firstPosition
						&& selectedPosition <= newSelectedPosition)
					l1 = 0;
				else
					firstPosition = l1 = selectedPosition;
				view = obtainView(l1, l1 - selectedPosition, 0, true);
				int i2;
				if (selectedPosition > newSelectedPosition)
					i2 = (k - view.getWidth()) - spacing;
				else
					i2 = l;
				view.offsetLeftAndRight(i2);
			} else {
				// Without an anchor, the old first child is restored at its saved left edge if it
				// still overlapped the bounds; otherwise position 0 starts at the left bound.
				int j1 = l;
				int k1;
				if (firstChildLeft >= k || firstChildRight <= j)
					k1 = 0;
				else {
					k1 = firstPosition;
					j1 = firstChildLeft;
				}
				view = obtainView(k1, k1 - selectedPosition, 0, true);
				view.offsetLeftAndRight(j1);
			}
		} else {
			// The selected item is the anchor, centred: padding 20, inner width 440 and item width
			// 100 put its left at 20+220-50 = 190.
			firstPosition = selectedPosition;
			view = obtainView(selectedPosition, 0, 0, true);
			int k2 = paddingLeft + inWidth / 2 - view.getWidth() / 2;
			view.offsetLeftAndRight(k2);
		}
		// Each fill stops at the padded edge or when it runs out of positions.
		fillGapOnSide();
		fillGap();
		recycler.clear();
		invalidate();
		checkSelectionChanged();
		dataChanged = false;
		needsLayout = false;
		// The pending selection is reset to the current one and selectedView is taken from the new
		// children.
		setNextSelectedPositionInt(selectedPosition);
		updateSelectedView();
		saveFirstChildEdges();
		// An idle MODE_EDGE layout also closes any gap at the ends through alignToSelected(false).
		if (galleryMode == 2)
			checkFlingFinished();
		return;
	}

	// 填补滚动时可能撕开的空间
	private void fillGap() {
		// Both branches fill the left side of the screen: normal order adds lower positions there,
		// reverseOrder higher ones.
		if (reverseOrder)
			fillTrailing();
		else
			fillLeading();
	}

	/**
	 * Adds the positions after the last child leftward, each right-aligned one spacing before the
	 * previous left edge, until the left padding is passed or itemCount is reached; with no
	 * children it starts at the last item on the right padding edge.
	 */
	private void fillTrailing() {
		int spacing = this.spacing;
		int paddingLeft = getPaddingLeft();
		int startOffset = getChildCount();
		int itemCount = this.itemCount;
		View view = getChildAt(startOffset - 1);
		int position;
		int right;
		if (view != null) {
			position = firstPosition + startOffset;
			right = view.getLeft() - spacing;
		} else {
			firstPosition = position = this.itemCount - 1;
			right = getRight() - getLeft() - getPaddingRight();
			atEdge = true;
		}
		for (; right > paddingLeft && position < this.itemCount; position++) {
			view = obtainView(position, position - selectedPosition, right,
					false);
			right = view.getLeft() - spacing;
		}
	}

	/**
	 * Adds the positions before child 0 leftward, lowering firstPosition with each; with no
	 * children it starts at position 0 right-aligned on the right padding edge.
	 */
	private void fillLeading() {
		int position = 0;
		int spacing = this.spacing;
		int left = getPaddingLeft();
		View view = getChildAt(0);
		int right;
		if (view != null) {
			position = firstPosition - 1;
			right = view.getLeft() - spacing;
		} else {
			right = getRight() - getLeft() - getPaddingRight();
			atEdge = true;
		}
		for (; right > left && position >= 0; position--) {
			view = obtainView(position, position - selectedPosition, right,
					false);
			firstPosition = position;
			right = view.getLeft() - spacing;
		}

	}

	/**
	 * Both branches fill the right side of the screen, mirroring fillGap.
	 */
	private void fillGapOnSide() {// 处理另一侧的空余空洞填补
		if (reverseOrder)
			fillPrepend();
		else
			fillAppend();
	}

	/**
	 * Adds the positions before child 0 rightward, one spacing after the previous right edge,
	 * lowering firstPosition; with no children it starts at position 0 on the left padding.
	 */
	private void fillPrepend() {
		int position = 0;
		int spacing = this.spacing;
		int rightBound = getRight() - getLeft() - getPaddingRight();
		View view = getChildAt(0);
		int left;
		if (view != null) {
			position = firstPosition - 1;
			left = view.getRight() + spacing;
		} else {
			left = getPaddingLeft();
			atEdge = true;
		}
		for (; left < rightBound && position >= 0; position--) {
			view = obtainView(position, position - selectedPosition, left, true);
			firstPosition = position;
			left = view.getRight() + spacing;
		}

	}

	/**
	 * Adds the positions after the last child rightward until the right padding edge or itemCount:
	 * last right edge 300, spacing 10 and item width 100 place the next item at 310-410. With no
	 * children it starts from the last item on the left padding.
	 */
	private void fillAppend() {
		int spacing = this.spacing;
		int rightBound = getRight() - getLeft() - getPaddingRight();
		int endOffset = getChildCount();
		int itemCount = this.itemCount;
		View view = getChildAt(endOffset - 1);
		int position;
		int left;
		if (view != null) {
			position = firstPosition + endOffset;
			left = view.getRight() + spacing;
		} else {
			firstPosition = position = this.itemCount - 1;
			left = getPaddingLeft();
			atEdge = true;
		}
		for (; left < rightBound && position < itemCount; position++) {
			view = obtainView(position, position - selectedPosition, left, true);
			left = view.getRight() + spacing;
		}
	}

	// 获取子项并放置
	private View obtainView(int position, int offset, int x, boolean alignLeft) {
		// offset is position minus selectedPosition and x is the left edge when alignLeft is true,
		// else the right edge. A recycled view is reused only while dataChanged is false;
		// otherwise the adapter builds a new one with no view to convert.
		View view;
		if (!dataChanged) {
			view = recycler.get(position);
			if (view != null) {
				int childLeft = view.getLeft();
				maxRight = Math.max(maxRight,
						childLeft + view.getMeasuredWidth());
				minLeft = Math.min(minLeft, childLeft);
				setupChild(view, offset, x, alignLeft);
				return view;
			}
		}
		view = adapter.getView(position, null, this);
		setupChild(view, offset, x, alignLeft);
		return view;
	}

	/**
	 * Inserts the view at the front or the end of the child list as (flag ^ reverseOrder) chooses,
	 * keeping child indices in the order the fills expect, then measures it within the spinner
	 * padding and lays it out with its left edge (flag true) or right edge at j.
	 */
	private void setupChild(View view, int i, int j, boolean flag) {
		ExtendGallery$LayoutParams layoutparams;
		// A view carrying params of another type gets wrap_content defaults instead of failing on
		// the cast.
		try {
			layoutparams = (ExtendGallery$LayoutParams) view
					.getLayoutParams();
		} catch (ClassCastException classcastexception) {
			layoutparams = null;
		}
		if (layoutparams == null)
			layoutparams = (ExtendGallery$LayoutParams) generateDefaultLayoutParams();
		addViewInLayout(view, ((flag ^ reverseOrder) ? -1 : 0), layoutparams);
		// Only the view for the selected position, offset 0, gets the selected state here.
		view.setSelected(i == 0);
		int k = getChildMeasureSpec(heightMeasureSpec, spinnerPadding.top
				+ spinnerPadding.bottom, layoutparams.height);
		view.measure(getChildMeasureSpec(widthMeasureSpec,
				spinnerPadding.left + spinnerPadding.right, layoutparams.width),
				k);
		// Measured sizes are used because the view has not been laid out yet.
		int l = getVerticalOffset(view, true);
		int i1 = l + view.getMeasuredHeight();
		int j1 = view.getMeasuredWidth();
		int k1;
		int l1;
		if (flag) {
			k1 = j;
			l1 = k1 + j1;
		} else {
			k1 = j - j1;
			l1 = j;
		}
		view.layout(k1, l, l1, i1);
	}

	// 根据重力（gravity）获得子项的y坐标（top）
	private int getVerticalOffset(View view, boolean flag) {
		// flag picks measured sizes during layout or current sizes otherwise; a gravity value
		// other than the three handled, including one with horizontal bits added, puts the child
		// at top 0 ignoring the padding.
		int parentHeight, childHeight;
		if (flag)
			parentHeight = getMeasuredHeight();
		else
			parentHeight = getHeight();
		if (flag)
			childHeight = view.getMeasuredHeight();
		else
			childHeight = view.getHeight();
		int offsetVertical;
		switch (gravity) {
		// Centred: parent 200, padding 10 top and 20 bottom and child 100 give
		// (200-20-10-100)/2+10 = 45.
		case 16: // Gravity.CENTER_VERTICAL
			offsetVertical = ((parentHeight - spinnerPadding.bottom) - spinnerPadding.top - childHeight) / 2
					+ spinnerPadding.top;
			break;
		case 48: // Gravity.TOP
			offsetVertical = spinnerPadding.top;
			break;
		case 80: // Gravity.BOTTOM
			offsetVertical = (parentHeight - spinnerPadding.bottom)
					- childHeight;
			break;
		default:
			offsetVertical = 0;
			break;
		}
		return offsetVertical;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the detector first; actions 1 and 3 are up and cancel, which
		// re-align the row and clear pressed states.
		boolean retValue = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if (action == 1)
			onTouchUp();
		else if (action == 3)
			onTouchCancel();
		return retValue;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// moveToChild changes selectedPosition at once only in MODE_EDGE, so there the tapped item
		// always counts as selected for the click check.
		if (pressedPosition >= 0) {
			moveToChild(pressedPosition - firstPosition);
			if (callbackOnUnselectedItemClick
					|| pressedPosition == selectedPosition)
				performItemClick(pressedView, pressedPosition,
						adapter.getItemId(pressedPosition));
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// With callbacks during fling off, flinging is set and the pending check from onScroll is
		// cancelled; the velocity is negated before it reaches flingRunnable.
		if (!callbackDuringFling) {
			removeCallbacks(flingCheckRunnable);
			if (!flinging)
				flinging = true;
		}
		FlingRunnable3.setDispatch(flingRunnable, false);
		flingRunnable.startFling((int) -velocityX);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Stops ancestors from taking the drag; the detector's distance is old minus new, so a
		// finger moving right gives a negative distanceX and a positive offset.
		getParent().requestDisallowInterceptTouchEvent(true);
		if (!callbackDuringFling) {
			// Only the first scroll of a gesture sets flinging and posts the check; with callbacks
			// on, any flinging flag is cleared.
			if (firstScroll) {
				if (!flinging)
					flinging = true;
				postDelayed(flingCheckRunnable,
						SCROLL_TO_FLING_UNCERTAINTY_TIMEOUT);
			}
		} else if (flinging)
			flinging = false;
		scrollByDistance((int) distanceX * -1);
		firstScroll = false;
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Stops any running motion, records the item under the finger and marks it pressed;
		// firstScroll tells onScroll the next scroll starts this gesture.
		flingRunnable.stopFling(false);
		pressedPosition = pointToPosition((int) e.getX(), (int) e.getY());
		if (pressedPosition >= 0) {
			pressedView = getChildAt(pressedPosition - firstPosition);
			pressedView.setPressed(true);
		}
		firstScroll = true;
		return true;
	}

	void onTouchUp() {
		// Re-aligns only when the scroller has finished, leaving an ongoing fling alone.
		if (FlingRunnable3.getScroller(flingRunnable).isFinished())
			alignToSelected(false);
		clearPressedState();
	}

	void onTouchCancel() {
		onTouchUp();
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Gives haptic feedback, optionally moves to the pressed item, then offers it to the
		// long-click listener or the context menu.
		if (pressedPosition >= 0) {
			performHapticFeedback(0);
			long itemId = getItemIdAt(pressedPosition);
			if (selectWhenLongPress && pressedPosition >= 0)
				moveToChild(pressedPosition - firstPosition);
			showItemContextMenu(pressedView, pressedPosition, itemId);
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	private void setPressedItem(View view) {
		if (view != null)
			view.setPressed(true);
		setPressed(true);
	}

	public final void clearPressedState() {
		for (int i = getChildCount() - 1; i >= 0; i--)
			getChildAt(i).setPressed(false);
		setPressed(false);
	}

	/**
	 * Empty so the gallery's own selected state is not pushed to every child; selection is set per
	 * child in setupChild and updateSelectedView.
	 */
	@Override
	public void dispatchSetSelected(boolean selected) {
	}

	/**
	 * Only the selected child mirrors the gallery's pressed state.
	 */
	@Override
	protected void dispatchSetPressed(boolean pressed) {
		if (selectedView != null)
			selectedView.setPressed(pressed);
	}

	@Override
	protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return contextMenuInfo;
	}

	@Override
	public boolean showContextMenuForChild(View view) {
		int position = getPositionForView(view);
		// A negative position means the view is not an item, so no menu is shown.
		if (position < 0)
			return false;
		long itemId = adapter.getItemId(position);
		return showItemContextMenu(view, position, itemId);
	}

	@Override
	public boolean showContextMenu() {
		// Only while the gallery is pressed and has a selection, for the selected child.
		if (isPressed() && selectedPosition >= 0) {
			View view = getChildAt(selectedPosition - firstPosition);
			return showItemContextMenu(view, selectedPosition, selectedId);
		} else {
			return false;
		}
	}

	/**
	 * The long-click listener gets the first chance; if it does not consume the event, the item's
	 * info is stored and the request goes up with this gallery as the child, so getContextMenuInfo
	 * returns that info.
	 */
	private boolean showItemContextMenu(View view, int position, long id) {
		boolean contextMenuShow = false;
		if (longClickListener != null)
			contextMenuShow = longClickListener.onItemLongClick(this,
					view, position, id);
		if (!contextMenuShow) {
			contextMenuInfo = new ExtendAdapterView$AdapterContextMenuInfo(
					view, position, id);
			contextMenuShow = super.showContextMenuForChild(this);
		}
		if (contextMenuShow)
			performHapticFeedback(0);
		return contextMenuShow;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Sends the event straight to this view's own key callbacks instead of the ViewGroup's
		// dispatch to a focused child.
		return event.dispatch(this);
	}

	/**
	 * Keys 21 and 22 move the selection one step and play sound effects 1 and 3 when a step was
	 * taken.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case 21: // KEYCODE_DPAD_LEFT
			if (moveLeft()) {
				playSoundEffect(1);
			}
			break;

		case 22: // KEYCODE_DPAD_RIGHT
			if (moveRight()) {
				playSoundEffect(3);
			}
			break;

		case 23: // KEYCODE_DPAD_CENTER
		case 66: // KEYCODE_ENTER
			// No break: after recording the press, the key also goes to the superclass.
			keyPressed = true;
			// 继续交给默认处理

		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case 23: // KEYCODE_DPAD_CENTER
		case 66: // KEYCODE_ENTER
			// Fires only for a press seen by onKeyDown and with items present; these two keys are
			// always reported handled on key up.
			if (keyPressed && itemCount > 0) {
				setPressedItem(selectedView);
				// Posted after the platform pressed-state duration, following setPressedItem.
				postDelayed(new GalleryUpdateRunnable(this),
						ViewConfiguration.getPressedStateDuration());
				int selectedIndex = selectedPosition - firstPosition;
				performItemClick(getChildAt(selectedIndex), selectedPosition,
						adapter.getItemId(selectedPosition));
			}
			keyPressed = false;
			handled = true;
			break;

		default:
			handled = super.onKeyUp(keyCode, event);
			break;
		}
		return handled;
	}

	/**
	 * Steps to the previous position through its child index; moveToChild's result is ignored, so
	 * true comes back whenever a previous position exists.
	 */
	boolean moveLeft() {
		boolean handled = false;
		if (itemCount > 0 && selectedPosition > 0) {
			moveToChild((selectedPosition - firstPosition) - 1);
			handled = true;
		}
		return handled;
	}

	boolean moveRight() {
		boolean handled = false;
		// Mirrors moveLeft, stopping at the last position.
		if (itemCount > 0 && selectedPosition < itemCount - 1) {
			moveToChild(selectedPosition - firstPosition + 1);
			handled = true;
		}
		return handled;
	}

	/**
	 * index is a child index, position minus firstPosition; a child that is not attached returns
	 * false. MODE_EDGE selects at once and scrolls only the first child to the left bound or, when
	 * the items do not all fit, the last child to the right bound; MODE_CENTER only scrolls the
	 * child's centre to the centre line.
	 */
	private boolean moveToChild(int index) {
		View child = getChildAt(index);
		if (child != null) {
			if (galleryMode == MODE_EDGE) {
				int selectedIndex = firstPosition + index;
				if (selectedIndex != selectedPosition) {
					setSelectedPositionInt(selectedIndex);
					setNextSelectedPositionInt(selectedIndex);
					checkSelectionChanged();
				}
				if (index <= 0
						|| index >= (isNotFilled() ? getChildCount()
								: getChildCount() - 1)) {
					int scrollDistance = getCenterTarget(child, index <= 0)
							- getCenterOfView(child);
					FlingRunnable3.setDispatch(flingRunnable, true);
					flingRunnable.startScroll(scrollDistance);
				}
			} else {
				int scrollDistance = getCenterX() - getCenterOfView(child);
				flingRunnable.startScroll(scrollDistance);
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	void setSelectedPositionInt(int pos) {
		// Keeps selectedView in step with every selection change.
		super.setSelectedPositionInt(pos);
		updateSelectedView();
	}

	/**
	 * Only the selected child is focusable, and it takes focus when the gallery holds focus. If
	 * the selected position is not attached, selectedView becomes null and the old view keeps its
	 * state.
	 */
	private void updateSelectedView() {
		View oldSelectedView = selectedView;
		selectedView = getChildAt(selectedPosition - firstPosition);
		if (selectedView != null) {
			selectedView.setSelected(true);
			selectedView.setFocusable(true);
			if (hasFocus())
				selectedView.requestFocus();
			if (oldSelectedView != null && oldSelectedView != selectedView) {
				oldSelectedView.setSelected(false);
				oldSelectedView.setFocusable(false);
			}
		}
	}

	public void setGravity(int gravity) {
		// Re-lays out only on a change; getVerticalOffset matches the value against 16, 48 and 80.
		if (this.gravity != gravity) {
			this.gravity = gravity;
			requestLayout();
		}
	}

	/**
	 * Draws the selected child last so it is on top, shifting the later ones down: 4 children with
	 * the selected at index 1 draw as 0, 2, 3, 1.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int j = selectedPosition - firstPosition;
		if (j < 0 || j >= childCount)
			return i;
		if (i == childCount - 1)
			return j;
		if (i >= j)
			return i + 1;
		else
			return i;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Passes gained focus on to the selected child.
		if (gainFocus && selectedView != null) {
			selectedView.requestFocus(direction);
			selectedView.setSelected(true);
		}
	}

	public void setGalleryMode(int mode) {
		// Takes effect on the next scroll or layout; no layout is requested here.
		galleryMode = mode;
	}

	public void setOverScrollDistance(int distance) {
		// Clamps to 0 through getMaxOverScroll and clears the count, so the pixel value wins; an
		// unchanged value does nothing.
		if (overScrollDistance != distance) {
			if (distance < 0)
				distance = 0;
			else {
				int maxDistance = getMaxOverScroll();
				if (distance > maxDistance)
					distance = maxDistance;
			}
			overScrollDistance = distance;
			overScrollCount = 0;
		}
	}

	public void setOverScrollCount(int count) {
		if (overScrollCount != count) {
			// Negative counts become 0, and the distance is cleared so getOverScrollOffset
			// recomputes it from the count.
			overScrollCount = count >= 0 ? count : 0;
			overScrollDistance = 0;
		}
	}

	public void setSelectWhenLongPress(boolean selectWhen) {
		selectWhenLongPress = selectWhen;
	}

	/**
	 * With only a count set, converts it to pixels from the average current child width and caches
	 * it: widths 100, 120 and 140 average 120, so a count of 2 gives 240, capped by
	 * getMaxOverScroll.
	 */
	private int getOverScrollOffset() {
		if (overScrollDistance == 0 && overScrollCount > 0
				&& overScrollCount >= 0) {
			int aveWidth = 0;
			if (getChildCount() > 0) {
				for (int i = 0; i < getChildCount(); i++) {
					View view = getChildAt(i);
					int width = view != null ? view.getWidth() : 0;
					aveWidth += width;
				}
				aveWidth /= getChildCount();
			}
			int maxDistance = getMaxOverScroll();
			int distance = aveWidth * overScrollCount;
			if (distance > maxDistance)
				distance = maxDistance;
			overScrollDistance = distance;
		}
		return overScrollDistance;
	}

	private int getMaxOverScroll() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) - 1;
	}

	/**
	 * True when the child crosses the padded bound, with part on each side.
	 */
	private boolean straddlesLeftEdge(View child) {
		int left = getLeftBound();
		return child.getLeft() < left && child.getRight() > left;
	}

	private boolean straddlesRightEdge(View child) {
		int right = getRightBound();
		return child.getLeft() < right && child.getRight() > right;
	}

	private boolean canFillGap() {
		return hasLeftGap() || hasRightGap();
	}

	private boolean hasLeftGap() {
		// Child index of adapter position 0; when that item is not attached the result is false. A
		// gap exists when its left edge minus half the spacing lies right of the left bound.
		View firstChild = getChildAt(0 - firstPosition);
		int spacing = this.spacing / 2;
		return firstChild != null
				&& (firstChild.getLeft() - spacing) > getLeftBound();
	}

	private boolean hasRightGap() {
		// Same test for the last item's right edge against the right bound.
		View lastChild = getChildAt((itemCount - 1) - firstPosition);
		int spacing = this.spacing / 2;
		return lastChild != null
				&& (lastChild.getRight() + spacing) < getRightBound();
	}

	private int getLeftBound() {
		return getPaddingLeft();
	}

	private int getRightBound() {
		return getWidth() - getPaddingRight();
	}

	/**
	 * Centre x at which the child sits flush inside a bound with half the spacing as margin:
	 * padding 10, spacing 20 and width 100 give 70 on the left; view width 500 with right padding
	 * 10 gives 430 on the right.
	 */
	private int getCenterTarget(View child, boolean alignLeft) {
		int offset = 0;
		int spacing = this.spacing / 2;
		if (alignLeft)
			offset = spacing + (getPaddingLeft() + child.getWidth() / 2);
		else
			offset = (getWidth() - getPaddingRight()) - child.getWidth() / 2
					- spacing;
		return offset;
	}

	/**
	 * True when the span from item 0's left to the last item's right is narrower than the inner
	 * width minus spacing, meaning every item fits; no children counts as true, but an unattached
	 * end item gives false.
	 */
	private boolean isNotFilled() {
		if (getChildCount() == 0)
			return true;
		View firstChild = getChildAt(0 - firstPosition);
		View lastChild = getChildAt((itemCount - 1) - firstPosition);
		if (firstChild != null && lastChild != null) {
			int i = lastChild.getRight() - firstChild.getLeft();
			int spacing = this.spacing;
			int maxDiff = getWidth() - getPaddingLeft() - getPaddingRight()
					- spacing;
			return i < maxDiff;
		} else {
			return false;
		}
	}

	/**
	 * Aligns only when the scroller is idle, so a layout during a fling leaves the motion alone.
	 */
	private void checkFlingFinished() {
		if (FlingRunnable3.getScroller(flingRunnable).isFinished())
			alignToSelected(false);
	}

	private void saveFirstChildEdges() {
		View firstChild = getChildAt(0);
		if (firstChild != null) {
			firstChildLeft = firstChild.getLeft();
			firstChildRight = firstChild.getRight();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Records the selected and first child edges after each draw, so the next layout can
		// restore the first visible item's place.
		super.draw(canvas);
		if (selectedView != null) {
			selectedLeft = selectedView.getLeft();
			selectedRight = selectedView.getRight();
		}
		saveFirstChildEdges();
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// With the saved edges cleared, the next MODE_EDGE layout starts position 0 at the left
		// bound instead of reusing old coordinates.
		super.onConfigurationChanged(newConfig);
		selectedLeft = 0;
		selectedRight = 0;
		firstChildLeft = 0;
		firstChildRight = 0;
	}

	private static final String TAG = "Gallery";
}
