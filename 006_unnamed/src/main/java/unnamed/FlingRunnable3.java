/*
 * Drives gallery flings and fixed-distance scrolls by stepping an android Scroller and posting
 * itself to the gallery for each frame. Each run turns the scroller's x change since the last
 * frame into a delta clamped below one content width and calls scrollByDistance. It stops when the
 * scroller is done, the gallery sets atEdge, or the item count is zero. finish stops the scroller
 * and, when asked, calls ExtendGallery.access$600 with the pending-dispatch flag before resetting
 * it. The static helpers let the gallery reach the scroller, finish and that flag.
 */
package unnamed;

import android.widget.Scroller;

import com.syteria.widget.ExtendGallery;

public class FlingRunnable3 implements Runnable {

	final ExtendGallery gallery;
	private Scroller scroller;
	/**
	 * Scroller x from the previous frame; each frame's delta is lastX minus the current x.
	 */
	private int lastX;
	/**
	 * Passed to ExtendGallery.access$600 on the next finish with scrollIntoSlots set, and cleared
	 * on every finish.
	 */
	private boolean pendingDispatch;

	public static Scroller getScroller(FlingRunnable3 runnable) {
		return runnable.scroller;
	}

	public static void finishFling(FlingRunnable3 runnable, boolean scrollIntoSlots) {
		runnable.finish(scrollIntoSlots);
	}

	public static void setPendingDispatch(FlingRunnable3 runnable, boolean dispatch) {
		runnable.updateDispatch(dispatch);
	}

	public FlingRunnable3(ExtendGallery gallery) {
		this.gallery = gallery;
		pendingDispatch = false;
		scroller = new Scroller(gallery.getContext());
	}

	private void removeFlingCallbacks() {
		gallery.removeCallbacks(this);
	}

	public void startFling(int velocity) {
		if (velocity != 0) {
			removeFlingCallbacks();
			int x = 0;
			// A negative velocity starts at Integer.MAX_VALUE so x can fall without hitting the
			// scroller's 0 minimum; a positive one starts at 0.
			if (velocity < 0) {
				x = 0x7fffffff;
			}
			lastX = x;
			scroller.fling(x, 0, velocity, 0, 0, 0x7fffffff, 0, 0x7fffffff);
			gallery.post(this);
		}
	}

	public void startScroll(int distance) {
		if (distance != 0) {
			removeFlingCallbacks();
			lastX = 0;
			// Moves x from 0 to -distance, so the deltas lastX - x add up to +distance; e.g.
			// distance 120 gives deltas summing to 120.
			scroller.startScroll(0, 0, -distance, 0, gallery.animationDuration);
			gallery.post(this);
		}
	}

	public void stopFling(boolean scrollIntoSlots) {
		this.gallery.removeCallbacks(this);
		finish(scrollIntoSlots);
	}

	private void finish(boolean scrollIntoSlots) {
		scroller.forceFinished(true);
		if (scrollIntoSlots) {
			ExtendGallery.access$600(gallery, pendingDispatch);
		}
		pendingDispatch = false;
	}

	private void updateDispatch(boolean dispatch) {
		pendingDispatch = dispatch;
	}

	@Override
	public void run() {
		int mChildCount = gallery.itemCount;
		// With no items there is nothing to scroll, so finish(true) is called at once.
		if (mChildCount == 0) {
			finish(true);
		} else {
			gallery.atEdge = false;
			Scroller scroller = this.scroller;
			boolean more = scroller.computeScrollOffset();
			int x = scroller.getCurrX();
			int delta = lastX - x;
			// delta > 0 when x decreased; pressedPosition becomes the first or last visible
			// position depending on direction and reverseOrder.
			if (delta > 0) {
				gallery.pressedPosition = gallery.reverseOrder ? (gallery.firstPosition + -1 + gallery.getChildCount())
						: gallery.firstPosition;
				// Caps one frame's move at the content width minus one; e.g. width 480 with 10 px
				// padding on each side caps delta at 459.
				delta = Math.min((gallery.getWidth() - gallery.getPaddingLeft() - gallery.getPaddingRight() - 1), delta);
			} else {
				int offsetToLast = gallery.getChildCount() - 1;
				gallery.pressedPosition = gallery.reverseOrder ? gallery.firstPosition : (gallery.firstPosition + -1 + gallery
						.getChildCount());
				delta = Math.max(-(gallery.getWidth() - gallery.getPaddingRight() - gallery.getPaddingLeft() - 1), delta);
			}

			gallery.scrollByDistance(delta);
			// atEdge was cleared before this step, so only this step's scrollByDistance decides
			// whether to stop.
			if ((more) && (!gallery.atEdge)) {
				lastX = x;
				gallery.post(this);
			} else {
				finish(true);
			}
		}
	}
}
