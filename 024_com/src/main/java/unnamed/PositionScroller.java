/*
 * Drives step-by-step smooth scrolling of an AbsListView toward an adapter position by reposting
 * itself to the list. Each public entry point cancels pending runs, records a mode, target and
 * per-step duration, then posts. run() issues one smoothScrollBy per step and uses
 * mLastSeenPosition to wait, by reposting, until the visible rows have moved before taking the
 * next step. The offset variants limit the travel by a second position, mOffset, that must stay on
 * screen. The from-top variant aims to leave the target a given number of pixels below the list
 * top.
 */
package unnamed;

import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.widget.AbsListView;

/**
 * Smoothly scrolls the list to a given position.
 */
public class PositionScroller implements Runnable {
	
	final AbsListView listView;
	private int mMode;
	private int mTargetPosition;
	/**
	 * Position checked at the previous step, -1 before the first; a new step runs only after the
	 * relevant visible position changes.
	 */
	private int mLastSeenPosition;
	/**
	 * Boundary position that must stay visible in the FROM_ABOVE and FROM_BELOW modes, -1
	 * otherwise.
	 */
	private int mOffset;
	/**
	 * Desired pixel distance from the list top to the target's top in STATE_TO_POSITION.
	 */
	private int mOffsetFromTop;
	/**
	 * Duration handed to each smoothScrollBy step.
	 */
	private int mDuration;
	/**
	 * Scaled fading edge length, left between the list edge and a partly shown row when that row
	 * is not at the end of the list.
	 */
	private final int mFadingEdge;
	public PositionScroller(AbsListView lv) {
		listView = lv;
		mFadingEdge = ViewConfiguration.get(lv.getContext())
				.getScaledFadingEdgeLength();
	}
	
	public void smoothScrollToPosition(int position) {
		stopScrolling();
		final int firstPos = listView.firstPosition;
		final int lastPos = firstPos + listView.getChildCount() - 1;
		int distanceStep;
		// A target at or above the first visible row scrolls up, and one at or past the last
		// visible row scrolls down; rows strictly between need no scrolling.
		if (position <= firstPos) {
			distanceStep = firstPos - position + 1; // dist to top
			mMode = STATE_TO_TOP;
		} else if (position < lastPos) {
			return;
		} else {
			distanceStep = position - lastPos + 1; // dist to bottom
			mMode = STATE_TO_BOTTOM;
		}
		
		if (distanceStep > 0) {
			// The 400 ms budget is split by the number of rows to pass, which is at least 1 here;
			// for example, first visible 10 and target 7 give 4 steps of 100 ms.
			mDuration = DURATION_MS / distanceStep;
		} else {
			mDuration = DURATION_MS;
		}
		mTargetPosition = position;
		mOffset = -1;
		mLastSeenPosition = -1;
		listView.post(this);
	}

	public void smoothScrollToPositionWithOffset(int position, int offset) {
		stopScrolling();
		if (offset == -1) {
			smoothScrollToPosition(position);
		} else {

			final int firstPos = listView.firstPosition;
			final int lastPos = listView.getChildCount() + firstPos - 1;
			int dist;
			if (position <= firstPos) {
				// Rows that can leave the bottom before the boundary row would. With first 10,
				// last 19, boundary 15 and target 2 this is 4, and since 3 < 9 steps the mode
				// becomes STATE_FROM_ABOVE with 3 steps.
				final int viewTravelCount = lastPos - offset;
				if (viewTravelCount < 1) {
					return;
				}
				int nbSteps = (firstPos - position) + 1;
				if (viewTravelCount - 1 < nbSteps) {
					dist = viewTravelCount - 1;
					mMode = STATE_FROM_ABOVE;
				} else {
					dist = nbSteps;
					mMode = STATE_TO_TOP;
				}

			} else if (position < lastPos) {
				return;
			} else {
				// Mirror case: rows that can leave the top before the boundary row does.
				final int viewTravelCount = offset - firstPos;
				if (viewTravelCount < 1) {
					return;
				}
				int nbSteps = (position - lastPos) + 1;

				if (viewTravelCount - 1 < nbSteps) {
					dist = viewTravelCount - 1;
					mMode = STATE_FROM_BELOW;
				} else {
					dist = nbSteps;
					mMode = STATE_TO_BOTTOM;
				}
			}
			
			if (dist > 0) {
				// dist is 0 when only the boundary row could move, which leaves the full 400 ms.
				mDuration = DURATION_MS / dist;
			} else {
				mDuration = DURATION_MS;
			}
			mTargetPosition = position;
			mOffset = offset;
			mLastSeenPosition = -1;
			listView.post(this);
		}

	}

	public void smoothScrollToPositionFromTop(int position, int viewportY) {
		smoothScrollToPositionFromTopWithDuration(position, viewportY,DURATION_MS);
	}

	public void smoothScrollToPositionFromTopWithDuration(int position,
			int offset, int duration) {
		stopScrolling();
		mTargetPosition = position;
		mOffsetFromTop = offset;
		mOffset = -1;
		mLastSeenPosition = -1;
		mMode = STATE_TO_POSITION;

		final int firstPos = listView.firstPosition;
		final int childCount = listView.getChildCount();
		final int lastPos = firstPos + childCount - 1;

		final int topOffset;

		if (position < firstPos) {
			topOffset = firstPos - position;
		} else if (position > lastPos) {
			topOffset = position - lastPos;
		} else {
			// The target is already visible, so a single scroll moves its top to offset pixels
			// below the list top.
			final int childIndex = position - firstPos;
			final int firstChildTop = listView.getChildAt(childIndex)
					.getTop();
			final int end = (firstChildTop - offset);
			listView.smoothScrollBy(end, duration);
			return;
		}

		// Off-screen distance measured in screenfuls of visible rows. For example, 25 rows away
		// with 10 children gives 2.5, so each step gets 400 / 2.5 = 160 ms, while anything under
		// one screen keeps the full duration.
		final float proportion = (float) topOffset / childCount;

		mDuration = proportion < 1 ? duration : (int) (duration / proportion);
		mLastSeenPosition = -1;
		listView.post(this);
	}
	
	/**
	 * Also stops the list's autoScroller, so a new request cancels both.
	 */
	public void stopScrolling() {
		listView.removeCallbacks(this);
		if (listView.autoScroller != null) {
			listView.autoScroller.stop();
		}
	}
	
	@Override
	public void run() {
		// The first step always runs; later steps go on only while touchMode is 4, and any other
		// mode abandons the sequence.
		if(listView.touchMode != 4 && mLastSeenPosition != -1){
			return;
		}

		final int viewportHeight = listView.getHeight();
		final int firstPosition = listView.firstPosition;
		final int numChildren = listView.getChildCount();

		switch (mMode) {
		case STATE_TO_TOP: {
			// The previous step has not moved the rows yet, so wait one more frame.
			if (firstPosition == mLastSeenPosition) {
				listView.post(this);
				return;
			}

			final View firstChild = listView.getChildAt(0);
			if (firstChild == null) {
				break;
			}

			final int firstTop = firstChild.getTop();

			// Brings the first child's top to the fading edge, or to the top padding at position
			// 0.
			final int distance = (firstTop - ((firstPosition > 0) ? mFadingEdge
					: listView.listPadding.top));
			listView.smoothScrollBy(distance, mDuration);
			mLastSeenPosition = firstPosition;

			if (firstPosition > mTargetPosition) {
				listView.post(this);
			}
			break;
		}
		case STATE_TO_BOTTOM: {			
			final int lastViewIndex = numChildren - 1;
			final int lastViewPosition = lastViewIndex + firstPosition;
			if (lastViewIndex < 0) {
				break;
			}
			if (lastViewPosition == mLastSeenPosition) {
				listView.post(this);
				return;
			}

			final View lastView = listView.getChildAt(lastViewIndex);
			final int lastViewHeight = lastView.getHeight();
			final int lastViewTop = lastView.getTop();
			// Example: with height 1000, a last row with top 900 and height 200 shows 100 px, so
			// the step scrolls 100 px plus the bottom margin.
			final int lastViewPixelsShowing = viewportHeight - lastViewTop;

			// Reserves the fading edge below the row unless it is the final item, which aligns
			// with the bottom padding instead.
			final int paddingBottom = (lastViewPosition < (listView.itemCount - 1)) ? mFadingEdge
					: listView.listPadding.bottom;
			final int distance = (lastViewHeight - lastViewPixelsShowing)
					+ paddingBottom;
			listView.smoothScrollBy(distance, mDuration);
			mLastSeenPosition = lastViewPosition;

			if (lastViewPosition < mTargetPosition) {
				listView.post(this);
			}
			break;
		}
		case STATE_FROM_ABOVE: {
			// Tracks the second-to-last child, so the boundary row ends up one row above the
			// bottom.
			final int lastViewIndex = numChildren - 2;
			final int lastViewPosition = lastViewIndex + firstPosition;
	
			if (lastViewIndex < 0) {
				break;
			}
			if (lastViewPosition == mLastSeenPosition) {			
				listView.post(this);
				return;
			}
			final View lastView = listView.getChildAt(lastViewIndex);
			final int lastViewHeight = lastView.getHeight();
			final int lastViewTop = lastView.getTop();
			final int lastViewPixelsShowing = viewportHeight - lastViewTop;
			mLastSeenPosition = lastViewPosition;

			// While that row is still below the boundary, scroll by its shown height minus the
			// fading edge. Once it reaches the boundary, a final step pulls its bottom down to the
			// fading edge above the viewport bottom, if it sits higher.
			if (lastViewPosition > mOffset) {
				final int distance = -(lastViewPixelsShowing - mFadingEdge);
				listView.smoothScrollBy(distance, mDuration);
				listView.post(this);
			}
			else{
				int bss = viewportHeight - mFadingEdge;			
				if (bss > (lastViewTop + lastViewHeight)) {
					final int distance2 = -(bss - (lastViewTop + lastViewHeight));
					listView.smoothScrollBy(distance2, mDuration);
				}
			}
			
			break;
		}
		case STATE_FROM_BELOW: {
		
			final int numChild = listView.getChildCount();
			// Ends when the first row is the boundary, when one or no children remain, or when the
			// last item is already on screen.
			if (firstPosition == (mOffset) || numChild <= 1 || (firstPosition + numChild >= listView.itemCount)) {
				break;
			}
			
			final int secondPosition = firstPosition + 1;

			if (secondPosition == mLastSeenPosition) {
				listView.post(this);
				return;
			}
			
			final View secondView = listView.getChildAt(1);
			
			final int secondViewHeight = secondView.getHeight();
			final int secondViewTop = secondView.getTop();
			final int childVisible = mFadingEdge;
		
			// While the second row lies above the boundary, scroll its bottom to the fading edge,
			// never by a negative amount; after that, a final step brings its top to the fading
			// edge.
			if (secondPosition < (mOffset)) {
				final int dist = Math.max(0, (secondViewTop + secondViewHeight) - childVisible);
				listView.smoothScrollBy(dist, mDuration);
				mLastSeenPosition = secondPosition;
				listView.post(this);
				return;
			}

			if (secondViewTop > childVisible) {
				final int distance = (secondViewTop - childVisible);
				listView.smoothScrollBy(distance, mDuration);
			}
			break;
		}
		case STATE_TO_POSITION: {
			if (mLastSeenPosition == firstPosition) {
				listView.post(this);
				return;
			}
			mLastSeenPosition = firstPosition;

			final int childCount = listView.getChildCount();
			final int position = mTargetPosition;
			final int lastPos = firstPosition + childCount - 1;

			int topOffset = 0;

			if (position < firstPosition) {
				// When the target is above, the count includes one extra row, unlike the entry
				// point.
				topOffset = firstPosition - position + 1;
			} else if (position > lastPos) {
				topOffset = position - lastPos;
			}

			// Estimate how many screens we should travel
			final float screenTravelCount = Math.min(Math.abs((float) topOffset / childCount), 1.0F);

			if (position < firstPosition) {
				final int distance = (int) (-viewportHeight * screenTravelCount);
				listView.smoothScrollBy(distance, mDuration);
				listView.post(this);
			} else if (position > lastPos) {
				final int distance = (int) (viewportHeight * screenTravelCount);
				listView.smoothScrollBy(distance, mDuration);
				listView.post(this);
			} else {

				final int positionNear = position - firstPosition;
				final View child = listView
						.getChildAt(positionNear);
				final int childTop = child.getTop();
				final int offset = mOffsetFromTop;
				// Final step: moves the target's top to mOffsetFromTop.
				final int end = -(offset - childTop);

				// Scales the step time by the fraction of the viewport travelled, dropping the
				// sign; for example, 160 ms for 250 of 1000 px gives 40 ms.
				final float dur = mDuration
						* ((float) end / viewportHeight);
				final int duration = Math.abs((int) dur);

				listView.smoothScrollBy(end, duration);
			}
			break;
		}

		default:
			break;
		}
	}
	
	/**
	 * Values for mMode.
	 */
	private static final int STATE_TO_BOTTOM = 1;
	private static final int STATE_TO_TOP = 2;
	private static final int STATE_FROM_BELOW = 3;
	private static final int STATE_FROM_ABOVE = 4;

	private static final int STATE_TO_POSITION = 5;

	/**
	 * Total time budget in ms from which the step durations are derived.
	 */
	private static final int DURATION_MS = 400;

}
