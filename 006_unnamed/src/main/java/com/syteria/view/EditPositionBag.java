/*
 * Keeps a feed row in view above an edit panel while the panel is open, and restores the list when
 * it closes. saveScrollPosition or saveScrollPositionWithOffset measures the reference view, its
 * enclosing page and the pull-to-refresh list, and makes this bag the static current one.
 * onTopChanged then calls scrollToOffset, either directly or posted to the handler;
 * correctScrollOffset finishes a pending selection, and onHide undoes the refresh-list shift and
 * applies any scroll queued by centerPendingView. Bags can be shared per positive key through a
 * static SparseArray.
 */
package com.syteria.view;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import com.syteria.app.BaseConfig;
import com.syteria.view.feeddetail.component.FeedDetailComment;
import com.syteria.component.util.PlatformUtil;
import com.syteria.view.feed.FriendFeedView;
import com.syteria.view.myfeed.MyFeedView;
import com.syteria.widget.QZonePullToRefreshListView;

import unnamed.ApplyScrollTask;
import unnamed.ScrollToOffsetTask;

/**
 * Panel callbacks act only on the bag that made the latest save call, and onTopChanged also needs
 * listView to be set.
 */
public class EditPositionBag implements EmoEditPanel$OnStateChangeCallback {

	public static final int TYPE_FRIEND_FEED = 0;
	public static final int TYPE_MY_FEED = 1;
	public static final int TYPE_DETAIL = 2;

	public static final int BASELINE_CURRENT_BOTTOM = 0;
	public static final int BASELINE_ALL_BOTTOM = 1;

	/**
	 * Eight density-independent pixels, turned into pixels once when the class loads.
	 */
	private static int ALL_BOTTOM_DELTA = (int) (8 * BaseConfig.getDensity());

	public ListView listView;
	public QZonePullToRefreshListView refreshListView;

	public int headerOffset;
	public int viewType;
	public int baseline;
	public int detailOffset;
	public int extraOffset;
	public boolean smoothDisabled;
	public Handler handler;

	private boolean pendingSelection;
	private boolean pendingScroll;
	private boolean refreshScrolled;

	/**
	 * The page's top inside its parent; centerPendingView overwrites it with the scroll target
	 * that onHide applies.
	 */
	private int selectedTop;
	public int listTop;
	/**
	 * Distance from the page top to the line kept above the panel: the reference view's bottom, or
	 * the page height minus ALL_BOTTOM_DELTA.
	 */
	private int bottomDelta;
	private int pageHeight;

	private int position;
	private int savedTop;

	private static SparseArray<EditPositionBag> bagArray;
	/**
	 * Cleared by onHide, so later panel callbacks are ignored until the next save.
	 */
	private static EditPositionBag current;

	public static EditPositionBag create() {
		return new EditPositionBag();
	}

	public void saveScrollPosition(int position, View refView, int baseline) {
		saveScrollPositionWithOffset(position, refView, baseline, 0);
	}

	/**
	 * Any request from centerPendingView is dropped here. If no typed page is found, selectedTop
	 * and bottomDelta become 0 and pageHeight keeps its old value. If no refresh list is found,
	 * listTop also keeps its old value.
	 */
	public void saveScrollPositionWithOffset(int position, View refView, int baseline, int extraOffset) {
		current = this;
		this.position = position;
		this.baseline = baseline;
		this.extraOffset = extraOffset;
		smoothDisabled = false;
		pendingScroll = false;

		int selectedTop = 0;
		int bottomDelta = 0;

		switch (baseline) {
		case BASELINE_CURRENT_BOTTOM:
			// For example, a view of height 30 at top 40 inside a child at top 100 in the page
			// gives 140 + 30 = 170.
			bottomDelta = computeTopOffset(refView) + refView.getHeight();
			View lastFocusedPage = findTypedAncestor(refView);
			if (lastFocusedPage != null) {
				selectedTop = lastFocusedPage.getTop();
				pageHeight = lastFocusedPage.getHeight();
			}
			View listView = findListViewAncestor(refView);
			if (listView != null) {
				int listTop = 0;
				ViewParent p = listView.getParent();
				if (p != null && p instanceof View) {
					listTop = ((View) p).getTop();
				}
				// Only two levels are added, the list's top and its parent's top.
				this.listTop = listTop + listView.getTop();
			}
			break;
		case BASELINE_ALL_BOTTOM:
			View lastFocusedPage2 = findTypedAncestor(refView);
			if (lastFocusedPage2 != null) {
				bottomDelta = lastFocusedPage2.getHeight() - ALL_BOTTOM_DELTA;
				selectedTop = lastFocusedPage2.getTop();
				pageHeight = lastFocusedPage2.getHeight();
			}
			View listView2 = findListViewAncestor(refView);
			if (listView2 != null) {
				int listTop = 0;
				ViewParent p = listView2.getParent();
				if (p != null && p instanceof View) {
					listTop = ((View) p).getTop();
				}
				this.listTop = listTop + listView2.getTop();
			}
			break;
		}
		this.selectedTop = selectedTop;
		this.bottomDelta = bottomDelta;
	}

	/**
	 * oldScroll is taken as the list's first visible position, so position - oldScroll is the
	 * row's child index. If the row did not land at savedTop, the refresh list is shifted by the
	 * gap, and onHide later resets that shift. This runs once per selection that scrollToOffset
	 * leaves pending.
	 */
	public void correctScrollOffset(int oldScroll) {
		if (pendingSelection) {
			pendingSelection = false;
			View v = listView.getChildAt(position - oldScroll);
			if (v != null && v.getTop() != savedTop && refreshListView != null) {
				refreshScrolled = true;
				refreshListView.scrollTo(0, v.getTop() - savedTop);
			}
		}
	}

	/**
	 * The detail view subtracts detailOffset first. With a handler the scroll runs later, from its
	 * message queue.
	 */
	@Override
	public void onTopChanged(int bottom) {
		if (listView == null || current != this) {
			return;
		}
		if (viewType == TYPE_DETAIL) {
			bottom = bottom - detailOffset;
		}
		if (handler != null) {
			handler.post(new ScrollToOffsetTask(this, bottom));
		} else {
			scrollToOffset(bottom);
		}
	}

	/**
	 * The refresh list is reset and current is cleared before any pending scroll is applied.
	 * pendingScroll is set only by centerPendingView.
	 */
	@Override
	public void onHide() {
		if (current != this) {
			return;
		}
		if (refreshListView != null && refreshScrolled) {
			refreshListView.scrollTo(0, 0);
		}
		refreshScrolled = false;
		current = null;
		if (listView != null && pendingScroll) {
			if (handler != null) {
				handler.post(new ApplyScrollTask(this));
			} else {
				applyPendingScroll();
			}
			pendingScroll = false;
		}
	}

	/**
	 * Without a refresh list, or when the page bottom would reach past it (all-bottom case), only
	 * the row is positioned and the result is checked later by correctScrollOffset.
	 */
	public final void scrollToOffset(int targetOffset) {
		refreshScrolled = false;
		pendingSelection = false;
		boolean enough = false;
		if (refreshListView == null) {
			enough = false;
		} else if (baseline == BASELINE_CURRENT_BOTTOM) {
			enough = true;
		} else {
			enough = selectedTop + pageHeight < refreshListView.getBottom();
		}
		if (enough) {
			int diff = 0;
			if (baseline == BASELINE_CURRENT_BOTTOM) {
				diff = bottomDelta + selectedTop;
			} else {
				diff = selectedTop + pageHeight;
			}
			// If the page bottom lies below the keyboard line, the refresh list is shifted by the
			// difference, and onHide later scrolls it back to 0,0. Otherwise the list row is
			// positioned instead. For example, with bottomDelta 300, selectedTop 500 and a target
			// of 600, diff is 800 and the shift is 200.
			if (diff > targetOffset) {
				refreshScrolled = true;
				refreshListView.scrollTo(0, diff - targetOffset);
			} else {
				// The row top is placed so that the saved bottom line lands on the target. With a
				// target of 600, bottomDelta 170, listTop 50, and headerOffset and extraOffset
				// both 0, the row top is 380.
				listView.setSelectionFromTop(position, targetOffset - bottomDelta - headerOffset - listTop + extraOffset);
			}
		} else {
			// Kept so that correctScrollOffset can compare it with where the row actually ended
			// up.
			savedTop = targetOffset - bottomDelta - headerOffset - listTop + extraOffset;
			listView.setSelectionFromTop(position, savedTop);
			pendingSelection = true;
		}
	}

	/**
	 * smoothScrollToPositionFromTop needs API level 11, so older platforms, or a bag with
	 * smoothDisabled set, jump straight to the position.
	 */
	public final void applyPendingScroll() {
		if ((PlatformUtil.version() < 11 || smoothDisabled)) {
			listView.setSelectionFromTop(position, selectedTop);
		} else {
			listView.smoothScrollToPositionFromTop(position, selectedTop);
		}
	}

	/** Applies the pending scroll now (as when the keyboard hides) and clears the pending state. */
	public void commit() {
		onHide();
	}

	/** Clears the pending state, applying its scroll first, as commit does. */
	public void clear() {
		onHide();
	}

	public void centerPendingView() {
		if (baseline == BASELINE_CURRENT_BOTTOM) {
			// The page's top is set to half the screen height minus the page height, so the page
			// ends at the vertical middle of the screen. This is applied later by onHide.
			selectedTop = BaseConfig.screenHeight / 2 - pageHeight;
			pendingScroll = true;
		}
	}

	/**
	 * Adds getTop of the view and of each ancestor up to, but not including, the first page of the
	 * current viewType. If no such page exists, the sum runs to the root. An unknown viewType
	 * never matches.
	 */
	private int computeTopOffset(View child) {
		int y = 0;
		while (child != null) {
			switch (viewType) {
			case TYPE_FRIEND_FEED:
				if (child instanceof FriendFeedView) {
					return y;
				}
				break;
			case TYPE_MY_FEED:
				if (child instanceof MyFeedView) {
					return y;
				}
				break;
			case TYPE_DETAIL:
				if (child instanceof FeedDetailComment) {
					return y;
				}
				break;
			}
			y += child.getTop();

			ViewParent p = child.getParent();
			if (p != null && p instanceof View) {
				child = (View) p;
			} else {
				break;
			}
		}
		return y;
	}

	/**
	 * The search stops at the refresh list, so a page outside that list is never returned, and
	 * null means no page was found below it.
	 */
	private View findTypedAncestor(View child) {
		View locatedView = null;
		while (child != null) {
			if (child instanceof QZonePullToRefreshListView) {
				break;
			}
			boolean found = false;
			switch (viewType) {
			case TYPE_FRIEND_FEED:
				found = child instanceof FriendFeedView;
				break;
			case TYPE_MY_FEED:
				found = child instanceof MyFeedView;
				break;
			case TYPE_DETAIL:
				found = child instanceof FeedDetailComment;
				break;
			}
			if (found) {
				locatedView = child;
				break;
			}

			ViewParent p = child.getParent();
			if (p != null && p instanceof View) {
				child = (View) p;
			} else {
				break;
			}
		}
		return locatedView;
	}

	/**
	 * The view itself counts as a match, so a refresh list passed in is returned as is.
	 */
	private View findListViewAncestor(View child) {
		View locatedView = null;
		while (child != null) {
			if (child instanceof QZonePullToRefreshListView) {
				locatedView = child;
				break;
			}

			ViewParent p = child.getParent();
			if (p != null && p instanceof View) {
				child = (View) p;
			} else {
				break;
			}
		}
		return locatedView;
	}

	/** The feed detail records its first visible row here while the list scrolls (FeedDetailCommentScrollManager). */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Returns 0 when there is no registry yet. Otherwise the key is found by looking up this
	 * instance among the stored values.
	 */
	public int getBagKey() {
		if (bagArray == null) {
			return 0;
		} else {
			int index = bagArray.indexOfValue(this);
			int key = bagArray.keyAt(index);
			return key;
		}
	}

	/**
	 * Non-positive keys are refused. The first request for a key creates its bag, so later calls
	 * with that key return the same instance.
	 */
	public static EditPositionBag getBag(int key) {
		if (key <= 0) {
			return null;
		}
		if (bagArray == null) {
			bagArray = new SparseArray<EditPositionBag>();
		}
		if (bagArray.get(key) == null) {
			EditPositionBag bag = EditPositionBag.create();
			bagArray.put(key, bag);
		}
		return bagArray.get(key);
	}

	/**
	 * A key of zero or less clears every stored bag.
	 */
	public static void removeBag(int key) {
		if (bagArray != null) {
			if (key <= 0) {
				bagArray.clear();
			} else {
				bagArray.remove(key);
			}
		}
	}
}
