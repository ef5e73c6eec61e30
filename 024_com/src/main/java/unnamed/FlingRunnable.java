package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.tencent.widget.AbsListView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.OverScroller;

/**
 * Drives list flings, edge absorption and overscroll spring-back by reposting itself on the list
 * each frame; the list's touchMode selects which phase run() executes.
 */
public class FlingRunnable implements Runnable {

	/** Tracks the decay of a fling scroll */
	private final OverScroller scroller;

	/**
	 * Y value reported by the scroller on the previous fling
	 */
	private int mFlingLimit;

	/**
	 * Fling runnable 一直重试的时间间隔
	 */
	private static final int FLING_DELAY_MS = 40;

	private final Runnable velocityCheck;

	final AbsListView listView;
	
	public static OverScroller getScroller(FlingRunnable runnable){
		return runnable.scroller;
	}

	public FlingRunnable(AbsListView lv) {
		listView = lv;
		velocityCheck = new FlingVelocityRunnable(this);
		scroller = new OverScroller(lv.getContext());
	}
	
	public void fling(int velocityY) {
		// Start at an extreme so the scroller's Y can travel the full int range in the fling
		// direction; e.g. velocityY = -500 starts at Integer.MAX_VALUE and Y decreases.
		mFlingLimit = velocityY < 0 ? Integer.MAX_VALUE : 0;
		scroller.fling(0, mFlingLimit, 0, velocityY, 0,
                Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
		listView.touchMode = 4;
		listView.post(this);
		if (listView.flingSpan == null) {
			// The fling span is opened once per fling and closed in stop(); the null check keeps
			// repeated flings from opening a second one.
			listView.flingSpan = AbsListView.access$1600(listView, "AbsListView-fling");
		}

	}

	public void startSpringBack(int velocity) {
		// springBack returns false when scrollY is already inside the 0..0 range, so there is
		// nothing to animate and the scroll state goes idle at once.
		if (scroller.springBack(0, listView.getScrollY(), velocity, velocity, velocity, velocity)) {
            listView.touchMode = 6;
            listView.invalidate();
            listView.post(this);
        } else {
            listView.touchMode = -1;
            listView.reportScrollStateChange(0);
        }
    }
	
	void animateOverScroll(int velocity) {
		// The Y range is 0..0, so any movement is overscroll, with up to the list height allowed
		// past either edge.
		scroller.fling(0,listView.getScrollY(), 0, velocity, 0, 0,
				Integer.MIN_VALUE, Integer.MAX_VALUE, 0, listView.getHeight());
		listView.touchMode = 6;
		listView.invalidate();
		listView.post(this);
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	void absorbEdgeFling(int velocity) {
		// Negative velocity means the top edge was hit, so the top overfling distance bounds the
		// bounce; otherwise the bottom one does.
		scroller.notifyVerticalEdgeReached(velocity, 0, velocity < 0 ? listView.topOverflingDistance :  listView.bottomOverflingDistance );
		int overScrollMode = listView.getOverScrollMode();
		if (overScrollMode == View.OVER_SCROLL_ALWAYS ||
				(overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS &&
				!AbsListView.access$1700(listView))) {
			listView.touchMode = 6;
			// Read after notifyVerticalEdgeReached so the glow absorbs the scroller's velocity at
			// the edge, not the original fling velocity.
			int initialVelocity = (int) scroller.getCurrVelocity();
			// Both glows are created together, so checking only the top one also guards the bottom
			// one.
			if (listView.edgeGlowTop != null) {
				if (velocity < 0)
					listView.edgeGlowTop.onAbsorb(initialVelocity);
				else
					listView.edgeGlowBottom.onAbsorb(initialVelocity);
			}
		} else {
			// Overscroll is not shown in this mode, so other scrollers are stopped too, leaving
			// only the reposted run() to hit the default case and call stop().
			listView.touchMode = -1;
			if (listView.positionScroller != null)
				listView.positionScroller.stopScrolling();
			if (listView.autoScroller != null)
				listView.autoScroller.stop();
		}
		listView.invalidate();
		listView.post(this);
	}
	
	public void flingBounded(int velocityY, int edge) {
		mFlingLimit = velocityY < 0 ? Integer.MAX_VALUE : 0;
		// The edge argument is passed straight to the list's OverScroller and bounds the fling
		// there.
		scroller.fling(0, mFlingLimit, 0, velocityY, edge);

		listView.touchMode = 4;
		listView.post(this);
	}

	/**
	 * Tears down every pending callback before reporting idle, so no queued frame keeps scrolling
	 * after the state change.
	 */
	public void stop() {
		listView.touchMode = -1;
		listView.removeCallbacks(this);
		listView.removeCallbacks(velocityCheck);
		listView.reportScrollStateChange(0);
		AbsListView.access$2200(listView);
		scroller.abortAnimation();
		if (listView.flingSpan != null){
			listView.flingSpan = AbsListView.access$2300(listView, listView.flingSpan);
		}
	}

	public void scheduleVelocityCheck() {
		// Repeats every 40 ms until the finger velocity drops or reverses; see
		// FlingVelocityRunnable.
		listView.postDelayed(velocityCheck, FLING_DELAY_MS);
	}
	
	
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void run() {
		switch (listView.touchMode) {
		case 3:
			// Mode 3 resumes the fling only while the scroller still has motion left; otherwise
			// the frame is dropped without stopping anything.
			if (scroller.isFinished()) {
				return;
			}
			// fall through
		case 4: {
			
			AdapterView.traceBegin("AbsListView.FlingRunable.onfling");
			try{
				if (listView.dataChanged) {
	
					listView.layoutChildren();
				}
	
				// With no items or no children there is no motion view to anchor to, so getChildAt
				// below would return null.
				if (listView.itemCount == 0 || listView.getChildCount() == 0) {
					stop();
					return;
				}
	
				final OverScroller scroller = this.scroller;
				boolean more = scroller.computeScrollOffset();
	
				final int y = scroller.getCurrY();
	
				// Flip sign to convert finger direction to list items direction
				// (e.g. finger moving down means list is moving towards the top)
				int delta = mFlingLimit - y;
	
				// Pretend that each frame of a fling scroll is a touch scroll
				if (delta > 0) {
					// List is moving towards the top. Use first view as mMotionPosition
					listView.motionPosition = listView.firstPosition;
					final View firstView = listView.getChildAt(0);
					listView.motionViewOriginalTop = firstView.getTop();
	
					// Don't fling more than 1 screen
					delta = Math.min(listView.getHeight() - listView.mPaddingBottom - listView.mPaddingTop - 1, delta);
				} else {
					// List is moving towards the bottom. Use last view as mMotionPosition
					final int offsetToLast = listView.getChildCount() - 1;
					listView.motionPosition = listView.firstPosition
							+ offsetToLast;
	
					final View lastView = listView.getChildAt(offsetToLast);
					listView.motionViewOriginalTop = lastView.getTop();
	
					// Don't fling more than 1 screen
					delta = Math.max(
							-(listView.getHeight() - listView.mPaddingBottom - listView.mPaddingTop - 1), delta);
				}
	
				// Check to see if we have bumped into the scroll limit
				View motionView = listView.getChildAt(listView.motionPosition
						- listView.firstPosition);
				int oldTop = 0;
				if (motionView != null) {
					oldTop = motionView.getTop();
				}
	
				// Don't stop just because delta is zero (it could have been rounded)
				final boolean atEnd = listView.trackMotionScroll(delta, delta) && (delta != 0);
				if (atEnd) {
					if (motionView != null) {
						// Tweak the scroll for how far we overshot
						int overshoot = -(delta - (motionView.getTop() - oldTop));
						if (more) {
							absorbEdgeFling(overshoot);
							// After absorbing, the scroller's current Y replaces the computed
							// overshoot as the overscroll amount.
							overshoot = this.scroller.getCurrY();
						}
						listView.overScrollBy(0, overshoot, 0, listView.getScrollY(), 0, 0, 0, listView.overscrollDistance, false);
					}
					return;
				} 
				if (more && !atEnd) {
					listView.invalidate();
					// Remember this Y so the next frame's delta is only the distance travelled
					// since this frame.
					mFlingLimit = y;
					listView.post(this);
				} else {
					stop();
				}
			}finally{
				AdapterView.traceEnd();
			}
			
			break;
		} 

		case 6: {

			final OverScroller scroller = this.scroller;
			if(scroller.computeScrollOffset()) {
				final int oldY = listView.getScrollY();
				final int y = scroller.getCurrY();
				if (listView.overScrollBy(0, y - oldY, 0, oldY, 0,  0, 0, listView.overscrollDistance, false)) {
					// Crossing 0 means the overscroll bounced back into the content, so the
					// remaining velocity is handed to a normal fling instead of a spring-back.
					final boolean crossDown = (oldY <= 0 && y > 0);
					final boolean crossUp = (oldY >= 0 && y < 0);
					
					if (crossDown || crossUp) {
						int velocity = (int) scroller.getCurrVelocity();
						if (crossUp) {
							// getCurrVelocity is a magnitude, so the sign is restored from the
							// crossing direction.
							velocity = -velocity;
						}
						scroller.abortAnimation();
						fling(velocity);
					} else {
						startSpringBack(0);
					}
				} else {
					listView.invalidate();
					listView.post(this);
				}
			} else {
				stop();
			}
			break;
		}
		default:
			stop();
			break;
		}

	}

}
