/*
 * Draws a vertical picker. On each measure and draw, buildItems fills an off-screen LinearLayout
 * with adapter views around currentItem. onDraw lays that layout out and paints it shifted so the
 * current item sits in the middle, moved by scrollingOffset. Touches go on to a WheelScroller, and
 * the static access methods expose the scroll flag, offset and doScroll. doScroll adds pixel
 * deltas to scrollingOffset and steps currentItem once the offset passes half an item. A release
 * with no scroll under way is mapped to an item by its distance from the centre and reported to
 * the click listeners.
 */
package com.tencent.mobileqq.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.WheelDataObserver;
import unnamed.WheelScrollListener;

/**
 * A vertical wheel of items (a spinner picker): visibleItems items are shown, the current one in
 * the middle between two lines. Dragging or flinging turns the wheel, which then settles on the
 * nearest item; tapping an item reports it to the click listeners. Items come from a
 * WheelViewAdapter; with cyclic set the first item follows the last.
 */
public class WheelView extends View
{
	public interface OnWheelClickedListener
	{
		void onItemClicked(WheelView wheel, int itemIndex);
	}

	public interface OnWheelChangedListener
	{
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	public interface OnWheelScrollListener
	{
		void onScrollingStarted(WheelView wheel);

		void onScrollingFinished(WheelView wheel);
	}

	/**
	 * Default number of rows the wheel is sized for.
	 */
	private static final int DEF_VISIBLE_ITEMS = 5;
	private static final int LINE_COLOR = 0xFFCCCCCC;

	private int currentItem;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	/**
	 * Cached height of one item, taken from the first built item once it has been measured; 0
	 * means not yet known.
	 */
	private int itemHeight;
	private boolean cyclic;
	private WheelViewAdapter viewAdapter;
	private WheelScroller scroller;
	/**
	 * Changed only through _access$002. While it is true, a release is not treated as a tap.
	 */
	private boolean isScrollingPerformed;
	/**
	 * Pixels the items are drawn away from the current item's place; a positive value moves them
	 * down. doScroll turns whole items of it into steps of currentItem.
	 */
	private int scrollingOffset;
	private LinearLayout itemsLayout;
	/**
	 * Adapter position of itemsLayout's first child, which may be negative or past the end. onDraw
	 * uses it to find the current item's row.
	 */
	private int firstItem;
	private final Paint linePaint = new Paint();
	/**
	 * Registered with whichever adapter is set, and moved along when the adapter is replaced.
	 */
	private final WheelDataObserver dataObserver = new WheelDataObserver(this);
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context)
	{
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		scroller = new WheelScroller(context, new WheelScrollListener(this));
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		linePaint.setColor(LINE_COLOR);
		// One display density in pixels, but never thinner than 1 px.
		linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
	}

	/** Whether a scroll is under way. */
	public static boolean _access$000(WheelView wheel)
	{
		return wheel.isScrollingPerformed;
	}

	public static boolean _access$002(WheelView wheel, boolean value)
	{
		wheel.isScrollingPerformed = value;
		return value;
	}

	/** Turns the wheel by delta pixels. */
	public static void _access$100(WheelView wheel, int delta)
	{
		wheel.doScroll(delta);
	}

	/** Pixels the items stand off the current item's place. */
	public static int _access$200(WheelView wheel)
	{
		return wheel.scrollingOffset;
	}

	public static int _access$202(WheelView wheel, int value)
	{
		wheel.scrollingOffset = value;
		return value;
	}

	public static WheelScroller _access$300(WheelView wheel)
	{
		return wheel.scroller;
	}

	public int getVisibleItems()
	{
		return visibleItems;
	}

	public void setVisibleItems(int count)
	{
		visibleItems = count;
		requestLayout();
	}

	public boolean isCyclic()
	{
		return cyclic;
	}

	public void setCyclic(boolean cyclic)
	{
		this.cyclic = cyclic;
		// false keeps the built item views, the cached height and the offset.
		invalidateWheel(false);
	}

	public WheelViewAdapter getViewAdapter()
	{
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter adapter)
	{
		if (viewAdapter != null)
		{
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null)
		{
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Caches are cleared because the built item views and their height came from the old
		// adapter.
		invalidateWheel(true);
	}

	public void addWheelListener(OnWheelClickedListener listener)
	{
		addClickingListener(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener)
	{
		clickingListeners.add(listener);
	}

	public void removeClickingListener(OnWheelClickedListener listener)
	{
		clickingListeners.remove(listener);
	}

	public void addChangingListener(OnWheelChangedListener listener)
	{
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener)
	{
		scrollingListeners.add(listener);
	}

	public void notifyScrollingListenersAboutStart()
	{
		for (OnWheelScrollListener l : scrollingListeners)
		{
			l.onScrollingStarted(this);
		}
	}

	public void notifyScrollingListenersAboutEnd()
	{
		for (OnWheelScrollListener l : scrollingListeners)
		{
			l.onScrollingFinished(this);
		}
	}

	protected void notifyClickListenersAboutClick(int item)
	{
		// Iterating a copy lets a listener remove itself during the callback.
		for (OnWheelClickedListener l : new ArrayList<OnWheelClickedListener>(clickingListeners))
		{
			l.onItemClicked(this, item);
		}
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	public void setCurrentItem(int index)
	{
		setCurrentItem(index, false);
	}

	/** Makes item index the current one; animated turns the wheel to it. */
	public void setCurrentItem(int index, boolean animated)
	{
		int count = getItemCount();
		if (count == 0)
		{
			return;
		}
		if (index < 0 || index >= count)
		{
			if (!cyclic)
			{
				return;
			}
			// Wraps into range: with 10 items, -1 becomes 9 and 12 becomes 2.
			index = ((index % count) + count) % count;
		}
		if (index == currentItem)
		{
			return;
		}
		// Animation needs a known item height; otherwise the wheel jumps.
		if (animated && getItemHeight() > 0)
		{
			int itemsToScroll = index - currentItem;
			if (cyclic)
			{
				// Counts the steps going the other way round. From 1 to 8 of 10 items, the direct
				// way is +7 and the way round is 1+10-8 = 3, so the wheel turns -3.
				int other = Math.min(index, currentItem) + count - Math.max(index, currentItem);
				if (other < Math.abs(itemsToScroll))
				{
					itemsToScroll = itemsToScroll < 0 ? other : -other;
				}
			}
			// The present offset is subtracted so the scroll ends exactly on the item. currentItem
			// is not changed here.
			scroller.scroll(itemsToScroll * getItemHeight() - scrollingOffset, 0);
			return;
		}
		// A jump drops any partial scroll, so the new item is drawn centred.
		scrollingOffset = 0;
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener l : changingListeners)
		{
			l.onChanged(this, old, currentItem);
		}
		invalidate();
	}

	/** The adapter's data changed; clearCaches also drops the item views and the offset. */
	public void invalidateWheel(boolean clearCaches)
	{
		if (clearCaches)
		{
			// With the views and cached height gone, the next getItemHeight measures afresh.
			itemsLayout.removeAllViews();
			itemHeight = 0;
			scrollingOffset = 0;
		}
		requestLayout();
		invalidate();
	}

	private int getItemCount()
	{
		return viewAdapter == null ? 0 : viewAdapter.getItemCount();
	}

	private int getItemHeight()
	{
		if (itemHeight != 0)
		{
			return itemHeight;
		}
		// The first item's measured height is cached. Until then, the view height split over
		// visibleItems is returned without caching; for example, 250 px over 5 rows gives 50.
		if (itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0)
		{
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
			return itemHeight;
		}
		return getHeight() / Math.max(1, visibleItems);
	}

	/** Fills itemsLayout with the items around the current one, as many as the wheel can show. */
	private void buildItems()
	{
		// Rows built on each side of the current item: for 5 visible items, 3 per side, plus one
		// more per whole item of offset, so partly shown rows at both edges are filled. With
		// offset 0 and current item 10, items 6 to 14 are built.
		int half = visibleItems / 2 + 1;
		int h = getItemHeight();
		int extra = h > 0 ? Math.abs(scrollingOffset) / h + 1 : 1;
		int first = currentItem - half - extra;
		int last = currentItem + half + extra;
		List<View> old = new ArrayList<View>();
		for (int i = 0; i < itemsLayout.getChildCount(); i++)
		{
			old.add(itemsLayout.getChildAt(i));
		}
		itemsLayout.removeAllViews();
		int count = getItemCount();
		for (int i = first; i <= last; i++)
		{
			// The previous children are handed back in order as convertView.
			View convert = old.isEmpty() ? null : old.remove(0);
			View item = null;
			int index = i;
			if (cyclic && count > 0)
			{
				index = ((i % count) + count) % count;
			}
			if (index >= 0 && index < count)
			{
				item = viewAdapter.getItemView(index, convert, itemsLayout);
			}
			else
			{
				// Slots outside the range of a non-cyclic wheel ask for an empty item, passing
				// null so no view is reused.
				item = viewAdapter.getEmptyItem(null, itemsLayout);
			}
			// If the adapter gives no view, a blank of one item height fills the slot so the rows
			// stay aligned.
			if (item == null)
			{
				item = new View(getContext());
				item.setMinimumHeight(h);
			}
			// addView throws for a view that still has a parent, so such a view is detached first.
			if (item.getParent() instanceof ViewGroup)
			{
				((ViewGroup) item.getParent()).removeView(item);
			}
			itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		firstItem = first;
	}

	private void measureItems(int width)
	{
		// The height is UNSPECIFIED so every item takes its natural height.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int width = Math.max(widthSize - getPaddingLeft() - getPaddingRight(), 0);
		if (viewAdapter != null)
		{
			buildItems();
			measureItems(width);
		}
		int height;
		// The height comes from the spec when it is exact. Otherwise it is visibleItems rows plus
		// padding, capped by an AT_MOST limit; with 40 px items, 5 rows and no padding, that gives
		// 200.
		if (heightMode == MeasureSpec.EXACTLY)
		{
			height = heightSize;
		}
		else
		{
			height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
			height = Math.max(height, getSuggestedMinimumHeight());
			if (heightMode == MeasureSpec.AT_MOST)
			{
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(widthSize, height);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int h = getItemHeight();
		if (viewAdapter != null && getItemCount() > 0 && h > 0)
		{
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			buildItems();
			measureItems(width);
			// Rebuilt on every draw because doScroll may have changed currentItem or the offset
			// since the last measure.
			itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
			// the current item's centre stands at the wheel's centre, moved by the scroll offset
			int top = (currentItem - firstItem) * h + h / 2 - getHeight() / 2 - scrollingOffset;
			canvas.save();
			canvas.translate(getPaddingLeft(), -top);
			itemsLayout.draw(canvas);
			canvas.restore();
		}
		if (h > 0)
		{
			float center = getHeight() / 2f;
			// Two lines one item height apart, centred on the view, frame the current slot.
			canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, linePaint);
			canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, linePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isEnabled() || viewAdapter == null)
		{
			// Touches are consumed but ignored when the view is disabled or has no adapter.
			return true;
		}
		switch (event.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			if (getParent() != null)
			{
				// Stops enclosing scrolling views from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			int h = getItemHeight();
			if (!isScrollingPerformed && h > 0)
			{
				int distance = (int) event.getY() - getHeight() / 2;
				// Rounds to the nearest row. With h 40, a tap 50 px below the centre gives
				// (50+20)/40 = 1, the next item; 15 px gives 0; -50 gives -1.
				int items = (distance + (distance > 0 ? h / 2 : -h / 2)) / h;
				int index = currentItem + items;
				int count = getItemCount();
				if (cyclic && count > 0)
				{
					index = ((index % count) + count) % count;
				}
				// Taps past either end of a non-cyclic wheel are ignored.
				if (index >= 0 && index < count)
				{
					notifyClickListenersAboutClick(index);
				}
			}
			break;
		default:
			break;
		}
		// Every event, taps included, goes on to the scroller, which returns true.
		return scroller.onTouchEvent(event);
	}

	/** Moves the items by delta pixels, stepping the current item when they pass half an item. */
	private void doScroll(int delta)
	{
		scrollingOffset += delta;
		int h = getItemHeight();
		int itemCount = getItemCount();
		if (h <= 0 || itemCount == 0)
		{
			return;
		}
		// With h 40, current item 5 and offset 70: count 1 and pos 4, and rest 30 is past half an
		// item. pos becomes 3, count 2, and the offset ends at 70-80 = -10.
		int count = scrollingOffset / h;
		int pos = currentItem - count;
		int rest = scrollingOffset % h;
		// A remainder within half an item causes no extra step.
		if (Math.abs(rest) <= h / 2)
		{
			rest = 0;
		}
		if (cyclic)
		{
			if (rest > 0)
			{
				pos--;
				count++;
			}
			else if (rest < 0)
			{
				pos++;
				count--;
			}
			pos = ((pos % itemCount) + itemCount) % itemCount;
		}
		else if (pos < 0)
		{
			// At the top of a non-cyclic wheel, the item stops at 0 and the unused offset remains.
			// With current item 1 and offset 100, pos stays 0 and the offset becomes 60.
			count = currentItem;
			pos = 0;
		}
		else if (pos >= itemCount)
		{
			count = currentItem - itemCount + 1;
			pos = itemCount - 1;
		}
		else if (pos > 0 && rest > 0)
		{
			pos--;
			count++;
		}
		else if (pos < itemCount - 1 && rest < 0)
		{
			pos++;
			count--;
		}
		// setCurrentItem clears scrollingOffset, so the value is kept here and the stepped rows
		// are subtracted from it afterwards.
		int offset = scrollingOffset;
		if (pos != currentItem)
		{
			setCurrentItem(pos, false);
		}
		else
		{
			invalidate();
		}
		scrollingOffset = offset - count * h;
		if (getHeight() > 0 && scrollingOffset > getHeight())
		{
			// An offset above the view height is folded: with height 200, 450 becomes 250.
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}
}
