/*
 * Keeps a subclass-supplied set of map markers, draws them and turns taps into item indexes.
 * Subclasses report the count with size() and return each item with createItem(i). populate() must
 * run whenever that set changes: it caches the count in itemCount and collects the items for the
 * draw-order sort that getIndexToDraw performs lazily on the next draw. draw paints markers north
 * to south, so southern ones overlap northern ones, and paints the focused item last. onTap
 * hit-tests each marker in screen pixels and forwards a hit to onTap(int); focus is held as an
 * index that an optional listener is told about.
 */
package com.tencent.mapapi.tiles;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.map.drawable.ResourceLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 标注列表,实现了地图标注的相关主要事件。
 * 基本功能：
 * 1、标注点的添加和删除
 * 2、标注焦点变化事件
 * 3、标注点的点击事件
 * 4、手势拖动靠近事件
 * 5、依屏幕Z轴方向标注点的复合情况显示
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay implements Overlay.Snappable {
	/**
	 * Fallback marker, used by onSnapToItem for every item's hit box; per-item drawing uses each
	 * item's own getMarker(0).
	 */
	private Drawable marker;
	/**
	 * Index into the createItem range, not into the latitude-sorted order; populate resets it to 0
	 * when it falls outside the new count.
	 */
	private int focusedIndex = 0;
	private boolean drawFocusedItem = true;
	/**
	 * Snapshot filled by populate and consumed once by getIndexToDraw, which sorts it and then
	 * empties it.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * Count cached by populate; every loop here uses it rather than calling size(), so it is stale
	 * until populate runs again.
	 */
	private int itemCount;
	/**
	 * Maps a drawing position to a createItem index, northernmost first; rebuilt only while
	 * orderValid is false.
	 */
	private int[] drawOrder = null;
	private boolean orderValid = false;
	private OnFocusChangeListener focusListener = null;
	private MapView mapView;

	/**
	 * With a null marker, a bundled image is loaded and anchored at its bottom centre; a marker
	 * that is passed in keeps whatever bounds the caller gave it.
	 */
	public ItemizedOverlay(Drawable defaultMarker) {
		super();
		marker = defaultMarker;
		if (null == marker) {
			marker = ResourceLoader.loadDrawable("mark_location.png");
			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		    boundCenterBottom(marker);
		}
	}

	/**
	 * Adjusts a drawable's bounds so that (0,0) is a pixel in the bottom
	 * middle of the drawable.
	 */
	protected static Drawable boundCenterBottom(Drawable balloon) {
		// Anchors the drawable's bottom-centre at the point it is drawn at; a 20x30 image gets
		// bounds (-10,-30,10,0).
		balloon.setBounds(-balloon.getIntrinsicWidth() / 2, -balloon.getIntrinsicHeight(), balloon
				.getIntrinsicWidth() / 2, 0);
		return balloon;
	}

	protected static Drawable boundCenter(Drawable balloon) {
		// Centres the drawable on its anchor point; a 20x30 image gets bounds (-10,-15,10,15).
		balloon.setBounds(-balloon.getIntrinsicWidth() / 2, -balloon.getIntrinsicHeight() / 2, balloon
				.getIntrinsicWidth() / 2, balloon.getIntrinsicHeight() / 2);
		return balloon;
	}

	protected abstract Item createItem(int i);

	public abstract int size();
	/** 获取地图标注点
	 * 
	 * @return 标注中心点坐标
	 */
	public GeoPoint getCenter() {
		// Gives the point of item 0 rather than an average of the items, and (0,0) when populate
		// found no items.
		if (itemCount > 0) {
			return createItem(0).mPoint;
		} else {
			return new GeoPoint(0, 0);
		}
	}

	/**
	 * On the first call after populate, sorts the snapshot by descending latitude and finds each
	 * sorted item's createItem index. The items are matched with ==, so createItem must return the
	 * same instance for an index each time it is called. A sorted item matched by no index leaves
	 * its slot at 0.
	 */
	protected int getIndexToDraw(int drawingOrder) {
		if (!orderValid) {
			Collections.sort(items, new LatitudeComparator());
			drawOrder = new int[itemCount];
			for (int i = 0; i < itemCount; i++) {
				for (int j = 0; j < itemCount; j++) {
					if (items.get(i) == createItem(j)) {
						drawOrder[i] = j;
					}
				}
			}
			// The snapshot is dropped once the order is built, so a second rebuild needs populate
			// to refill it.
			items.clear();
			orderValid = true;
		}
		return drawOrder[drawingOrder];
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// The non-shadow pass draws every item except the focused one in north-to-south order. It
		// then draws the focused item last, if drawFocusedItem is set, so the focused marker
		// appears on top.
		if (itemCount != 0 && shadow == false) {
			for (int i = 0; i < itemCount; i++) {
				if (createItem(getIndexToDraw(i)) != createItem(focusedIndex)) {
					Point ptScreenCoord = null;
					ptScreenCoord = mapView.getProjection().toPixels(createItem(getIndexToDraw(i)).mPoint, ptScreenCoord);
					// The marker's bounds are relative to its anchor, so adding bounds.left and
					// bounds.top to the projected pixel gives the drawing corner. With the
					// bottom-centre bounds (-10,-30,10,0) at pixel (200,300), the corner is
					// (190,270).
					int left = ptScreenCoord.x + createItem(getIndexToDraw(i)).getMarker(0).getBounds().left;
					int top = ptScreenCoord.y + createItem(getIndexToDraw(i)).getMarker(0).getBounds().top;
					drawAt(canvas, createItem(getIndexToDraw(i)).getMarker(0), left, top, shadow);
				}
			}
			if (drawFocusedItem) {
				Point ptScreenCoord = null;
				ptScreenCoord = mapView.getProjection().toPixels(createItem(focusedIndex).mPoint, ptScreenCoord);
				int left = ptScreenCoord.x + createItem(focusedIndex).getMarker(0).getBounds().left;
				int top = ptScreenCoord.y + createItem(focusedIndex).getMarker(0).getBounds().top;
				drawAt(canvas, createItem(focusedIndex).getMarker(0), left, top, shadow);
			}
		} else if (itemCount != 0 && shadow == true) {
			// The shadow pass draws a shadow for every item, the focused one included, in the same
			// sorted order.
			for (int i = 0; i < itemCount; i++) {
				Point ptScreenCoord = null;
				ptScreenCoord = mapView.getProjection().toPixels(createItem(getIndexToDraw(i)).mPoint, ptScreenCoord);
				int left = ptScreenCoord.x + createItem(getIndexToDraw(i)).getMarker(0).getBounds().left;
				int top = ptScreenCoord.y + createItem(getIndexToDraw(i)).getMarker(0).getBounds().top;
				// Moves the shadow down by the height difference so its bottom lines up with the
				// marker's bottom; a 40 px marker with a 20 px shadow shifts top by 20.
				top += createItem(getIndexToDraw(i)).getMarker(0).getIntrinsicHeight() - createItem(getIndexToDraw(i)).getMarkerShadow().getIntrinsicHeight();
				drawAt(canvas, createItem(getIndexToDraw(i)).getMarkerShadow(), left, top, shadow);
			}
		}
	}
	/**
	 * Difference between the largest and smallest item latitude in E6 units, or 0 with no items;
	 * latitudes 39900000 and 39800000 give 100000.
	 */
	public int getLatSpanE6() {
		int latSpan = 0;
		int maxLat = 0;
		int minLat = 0;
		if (itemCount > 0) {
			maxLat = createItem(0).getPoint().getLatitudeE6();
			minLat = createItem(0).getPoint().getLatitudeE6();
			for (int i = 0; i < itemCount; i++) {
				if (createItem(i).getPoint().getLatitudeE6() > maxLat) {
					maxLat = createItem(i).getPoint().getLatitudeE6();
				}
				if (createItem(i).getPoint().getLatitudeE6() < minLat) {
					minLat = createItem(i).getPoint().getLatitudeE6();
				}
			}
			latSpan = maxLat - minLat;
		}
		return latSpan;
	}
	/**
	 * Same scan as getLatSpanE6 over longitudes, 0 with no items.
	 */
	public int getLonSpanE6() {
		int lonSpan = 0;
		int maxLon = 0;
		int minLon = 0;
		if (itemCount > 0) {
			maxLon = createItem(0).getPoint().getLongitudeE6();
			minLon = createItem(0).getPoint().getLongitudeE6();
			for (int i = 0; i < itemCount; i++) {
				if (createItem(i).getPoint().getLongitudeE6() > maxLon) {
					maxLon = createItem(i).getPoint().getLongitudeE6();
				}
				if (createItem(i).getPoint().getLongitudeE6() < minLon) {
					minLon = createItem(i).getPoint().getLongitudeE6();
				}
			}
			lonSpan = maxLon - minLon;
		}
		return lonSpan;
	}
	/**
     * This method should be called any time the items in the ItemizedOverlay
     * change.
     */
    final protected void populate() {
        // Reads the subclass count once; everything else in the class works from this cached
        // value.
        itemCount = size();
        if (focusedIndex >= itemCount) {
        	focusedIndex = 0;
        }
    	// Clearing the snapshot and invalidating the order makes the next draw re-sort against the
    	// new items.
    	items.clear();
    	orderValid = false; // 列表要刷新所以无效
        for (int i = 0; i < itemCount; i++) {
        	items.add(createItem(i));
        }
    }

	protected boolean onTap(int i) {
		return false;
	}
	/**
	 *设置最后获取焦点的元素位置
	 * @param lastFocusedIndex 焦点元素位置
	 */
    protected void setLastFocusedIndex(int lastFocusedIndex) {
        this.focusedIndex = lastFocusedIndex;
    }
    /**
	 *设置焦点元素
	 * @param item 焦点元素
	 */
	public void setFocus(Item item) {
		// Matches by identity against every index and notifies the listener for each match; an
		// item not found leaves focus and listener untouched.
		for (int i = 0; i < itemCount; i++) {
			if (item == createItem(i)) {
				focusedIndex = i;
				if (null != focusListener) {
					focusListener.onFocusChanged(this, item);
				}
			}
		}
	}
	/**
	 * 获取焦点元素
	 * @return null or 焦点元素
	 * */
	public Item getFocus() {
		return (focusedIndex < itemCount ? createItem(focusedIndex) : null);
	}

	/**
	 * 获取最后获取焦点的元素位置index of the last-focused item in the ItemizedOverlay
	 * */
	public final int getLastFocusedIndex() {
		return focusedIndex;
	}

	/**
	 * 获取元素
	 * 
	 * @param position
	 *            元素位置
	 * @return null or 位置对应的元素
	 */
	public final Item getItem(int position) {
		return (position < itemCount ? createItem(position) : null);
	}

	/**
	 * 查询下一个焦点元素
	 * 
	 * @param forward
	 *            true表示向下移动，否则向上移动
	 * @return null or 焦点元素
	 */
	public Item nextFocus(boolean forward) {
		// Returns the neighbour of the focused item, wrapping around at both ends, and notifies
		// the listener, but leaves focusedIndex unchanged. With 3 items and focus at 2, forward
		// gives item 0; with focus at 0, backward gives item 2. With no items it returns null.
		OverlayItem item = null;
		int size = itemCount;
		if (0 < size) {
			if (forward) {
				if (focusedIndex == (size - 1)) {
					// if we're at the end, go to the beginning.
					if (focusListener != null) {
						focusListener.onFocusChanged(this, createItem(0));
					}
					item = createItem(0);
				} else {
					if (focusListener != null) {
						focusListener.onFocusChanged(this, createItem(focusedIndex + 1));
					}
					item = createItem(focusedIndex + 1);
				}
			} else {
				if (focusedIndex == 0) {
					// if we're at the beginning, loop around to the end.
					if (focusListener != null) {
						focusListener.onFocusChanged(this, createItem(size - 1));
					}
					item = createItem(size - 1);
				} else {
					if (focusListener != null) {
						focusListener.onFocusChanged(this, createItem(focusedIndex - 1));
					}
					item = createItem(focusedIndex - 1);

				}
			}
		}
		return (Item) item;
	}

	public boolean onTap(GeoPoint p, MapView mapView) {
		boolean result = false;
		// Stores the view for hitTest, which projects through this field, so hitTest only works
		// after onTap has run once.
		this.mapView = mapView;
		if (itemCount != 0) {
			for (int i = 0; i < itemCount; i++) {
				// Items are tested in createItem order, and only the first hit is forwarded to
				// onTap(int) before the view is invalidated.
				if (hitTest(createItem(i), createItem(i).getMarker(0), p.getLatitudeE6(), p.getLongitudeE6())) {
					result = true;
					onTap(i);
					mapView.invalidate();
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Finds the first item, in createItem order, whose screen box around the default marker
	 * contains (x,y), and writes that item's pixel position into snapPoint.
	 */
	public boolean onSnapToItem(int x, int y, Point snapPoint, MapView mapView) {
		Rect frameBounds = new Rect();
		boolean snap = false;
		for (int i = 0; i < itemCount; i++) {
			Point p = new Point(x, y);
			Point mapPoint = null;
			mapPoint = mapView.getProjection().toPixels(createItem(i).getPoint(), mapPoint);
			
			frameBounds.set(mapPoint.x + marker.getBounds().left, mapPoint.y + marker.getBounds().top,
					mapPoint.x + marker.getBounds().right, mapPoint.y + marker.getBounds().bottom);
			int width = frameBounds.right - frameBounds.left;
			int hight = frameBounds.bottom - frameBounds.top;
			// Boxes narrower or shorter than 50 px are widened evenly on both sides; a 20 px width
			// grows by 15 each side to 50, while 21 grows by 14 each side to 49.
			if (width < 50) {
				frameBounds.left = frameBounds.left - (50 - width) / 2;
				frameBounds.right = frameBounds.right + (50 - width) / 2;
			}
			if (hight < 50) {
				frameBounds.top = frameBounds.top - (50 - hight) / 2;
				frameBounds.bottom = frameBounds.bottom + (50 - hight) / 2;
			}
			if (frameBounds.contains(p.x, p.y)) {
				snap = true;
				snapPoint.set(mapPoint.x, mapPoint.y);
				break;
			}
		}

		return snap;
	}

	public boolean onTrackballEvent(MotionEvent event, MapView mapView) {
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event, MapView mapView) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		return false;
	}

	/**
	 * tapX and tapY carry the latitude and longitude E6 that onTap passes in. They are turned back
	 * into a GeoPoint and projected, so the test compares the tap and the marker both in screen
	 * pixels.
	 */
	protected boolean hitTest(Item it, Drawable marker, int tapX, int tapY) {
		Rect frameBounds = new Rect();
		GeoPoint p = new GeoPoint(tapX, tapY);
		Point tapPoint = null;
		Point mapPoint = null;
		tapPoint = mapView.getProjection().toPixels(p, tapPoint);
		mapPoint = mapView.getProjection().toPixels(it.getPoint(), mapPoint);

		frameBounds.set(mapPoint.x + marker.getBounds().left, mapPoint.y + marker.getBounds().top,
				mapPoint.x + marker.getBounds().right, mapPoint.y + marker.getBounds().bottom);
		int width = frameBounds.right - frameBounds.left;
		int hight = frameBounds.bottom - frameBounds.top;
		// Same padding as onSnapToItem but to a 30 px minimum; a 10 px wide marker grows by 10 on
		// each side.
		if (width < 30) {
			frameBounds.left = frameBounds.left - (30 - width) / 2;
			frameBounds.right = frameBounds.right + (30 - width) / 2;
		}
		if (hight < 30) {
			frameBounds.top = frameBounds.top - (30 - hight) / 2;
			frameBounds.bottom = frameBounds.bottom + (30 - hight) / 2;
		}
		return frameBounds.contains(tapPoint.x, tapPoint.y);
	}

	/**
	 * Set a listener to handle changes in item focus.
	 * 
	 * @param listener
	 */
	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		// The new listener is told at once about the item at focusedIndex, so it starts in step
		// with the current focus.
		this.focusListener = listener;
		if (null != focusListener) {
			focusListener.onFocusChanged(this, createItem(focusedIndex));
		}
	}

	/**
	 * Classes implement this interface can listen to changes in item focus.
	 */
	public interface OnFocusChangeListener {
		/**
         * Called when the focused item changes.
         */
		void onFocusChanged(ItemizedOverlay overlay, OverlayItem newFocus);
	}
	public void setDrawFocusedItem(boolean draw) {
		this.drawFocusedItem = draw;
	}
	
    class LatitudeComparator implements Comparator {
        public int compare(Object a, Object b) {
            Item aItem = (Item)a;
            Item bItem = (Item)b;
            // Sorts larger latitudes first, so northern items are drawn first and southern ones
            // are painted over them.
            return aItem.getPoint().getLatitudeE6() > bItem.getPoint().getLatitudeE6() ? -1
                    : (aItem.getPoint().getLatitudeE6() < bItem.getPoint().getLatitudeE6() ? 1 : 0);
        }
    }
}
