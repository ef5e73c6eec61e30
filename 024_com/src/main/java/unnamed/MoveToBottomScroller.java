/*
 * Animates an AbsListView down to its last item in frames posted to the list. start() picks the
 * first phase: a 100 ms velocity ramp followed by constant speed when items remain below, or a
 * single 400 ms eased scroll when only the last child overhangs the padded bottom. run() turns
 * elapsed time into a cumulative pixel offset and passes the change since the previous frame to
 * trackMotionScroll. Once the last item is visible, run() switches to an ending phase sized by the
 * pixels left, and stop() cancels pending frames and clears movingToBottom.
 */
package unnamed;

import android.view.animation.AnimationUtils;

import com.tencent.util.AnimateUtils;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AdapterView;

/**
 * Scrolls the list to its bottom.
 */
public class MoveToBottomScroller implements Runnable {
	/**
	 * Total time budget in ms; a quarter of it (100 ms) is the ramp to full speed, and the ending
	 * phase gets what is left, but at least 100 ms.
	 */
	private static final int SCROLL_DURATION = 400;
	private static final int STATE_START = 0;
	private static final int STATE_ACCELERATING = 1;
	private static final int STATE_FINISHING = 3;
	private static final int STATE_CONSTANT = 2;
	final AbsListView listView;
	private int state = STATE_START;
	private float velocity;
	private float acceleration;

	private int lastPosition;
	private int duration;
	/**
	 * Pixels by which the last child's bottom extends past the padded bottom edge when an ending
	 * phase starts; that phase scrolls exactly this far.
	 */
	private int remainingDistance;
	private long startTime;
	/**
	 * Cumulative offset already applied; each frame scrolls only the difference from it.
	 */
	private int lastOffset = 0;
	private boolean singleItemRemaining = false;
	private float initialVelocity;

	public MoveToBottomScroller(AbsListView lv) {		
		listView = lv;
	}

	public void start() {
		int bottomCoord = listView.firstPosition + listView.getChildCount() - 1;
		// Items that lie below the last visible child.
		int remainingItemsCount = listView.itemCount - bottomCoord - 1;

		if (remainingItemsCount == 0) {
			final int paddingBottom = listView.listPadding.bottom;
			final int height = listView.mBottom - listView.mTop - paddingBottom;
			// Example: a last child bottom of 1030 with a padded height of 1000 leaves 30 px to
			// scroll.
			remainingDistance = listView.getChildAt(
					listView.getChildCount() - 1).getBottom() - height;
			
			if (remainingDistance == 0) {
				stop();	
			} else {
				duration = SCROLL_DURATION;
				startTime = AnimationUtils.currentAnimationTimeMillis();
				lastOffset = 0;
				state = STATE_FINISHING;
				listView.post(this);
			}
		} else {
			// Estimates the pixels to cover as the height per visible child times the items left,
			// spread over the 300 ms after the ramp, in px per ms; the product and first division
			// are integer. Example: height 1000, 10 children and 20 items left give 2000 / 300,
			// about 6.67.
			initialVelocity = listView.getHeight() * remainingItemsCount
					/ listView.getChildCount() / (SCROLL_DURATION * 3 / 4.0F);
			// Reaches initialVelocity after 100 ms.
			acceleration = initialVelocity / (SCROLL_DURATION / 4);

			velocity = 0;
			startTime = AnimationUtils.currentAnimationTimeMillis();
			state = STATE_START;
			lastOffset = 0;
			lastPosition = listView.itemCount - 1;
			singleItemRemaining = remainingItemsCount == 1;
			listView.post(this);
		}

	}

	public void stop() {
		listView.removeCallbacks(this);
		listView.movingToBottom = false;
	}

	@Override
	public void run() {
		AdapterView.traceBegin("AbsListView.MoveToBottomScroller.run");
		try {
			int offset;
			final float interval = (float) (AnimationUtils
					.currentAnimationTimeMillis() - startTime);
			// states
			switch (state) {
			case STATE_START:
				// in- phase
				if (interval > SCROLL_DURATION / 4) {
					velocity = initialVelocity;
					// Distance so far is half of the 100 ms ramp at full speed plus full speed
					// since then; for example, v = 6.67 at 150 ms gives 1000 - 333 = 667.
					offset = (int) (initialVelocity * interval - initialVelocity
							* (SCROLL_DURATION / 4) / 2);
					acceleration = 0;
					state = STATE_CONSTANT;
				} else {
					velocity = acceleration * interval;
					offset = (int) (velocity * interval / 2);
				}

				break;
			case STATE_ACCELERATING:
				// de-phase
				if (interval > this.duration) {
					final int delta = remainingDistance - lastOffset;
					this.listView.trackMotionScroll(-delta, -delta);
					stop();
					return;
				} else {
					// Decelerates linearly to zero at duration, so the offset lands exactly on
					// remainingDistance. With 300 px over 300 ms, velocity starts at 2, and at 150
					// ms the offset is 300 - 1*150/2 = 225.
					velocity = acceleration * (this.duration - interval);
					offset = (int) (remainingDistance - velocity * (this.duration - interval) / 2);
				}
				break;
			case STATE_CONSTANT:
				offset = (int) (initialVelocity * interval - initialVelocity
						* (SCROLL_DURATION / 4) / 2);
				break;
			case STATE_FINISHING:
				// finish- phase
				if (interval > this.duration) {
					// Applies any pixels the eased curve has not yet covered before stopping.
					final int delta = remainingDistance - lastOffset;
					this.listView.trackMotionScroll(-delta, -delta);
					stop();
					return;
				} else {
					offset = (int) (AnimateUtils.viscousFluid(interval/ this.duration) * remainingDistance);
					break;
				}

			default:
				offset = 0;
				break;
			}
			final int delta = offset - lastOffset;
			lastOffset = offset;
			// A true result from trackMotionScroll ends the scroll.
			if (!this.listView.trackMotionScroll(-delta, -delta)) {
				final int lastViewIndex = listView.getChildCount();
				final int position = listView.firstPosition + lastViewIndex - 1;			

				// Switches to an ending phase once the last item is visible, restarting the clock
				// and the offset.
				if (state != STATE_FINISHING && state != STATE_ACCELERATING
						&& position >= lastPosition) {
					final int height = listView.mBottom - listView.mTop
							- listView.listPadding.bottom;
					remainingDistance = listView.getChildAt(lastViewIndex - 1)
							.getBottom() - height;
					if (remainingDistance == 0) {
						stop();
						return;
					}
					this.duration = SCROLL_DURATION - (int) interval;
					if (this.duration < 100) {
						this.duration = 100;
					}

					startTime = AnimationUtils.currentAnimationTimeMillis();
					lastOffset = 0;

					// velocity is in px per ms, so multiplying by 1000 compares px per s. Fast
					// arrivals decelerate linearly from twice the mean speed; slow ones, or a
					// single remaining item, use the eased curve.
					if ((velocity * 1000) > listView.minimumVelocity
							&& !singleItemRemaining) {
						state = STATE_ACCELERATING;
						velocity = remainingDistance * 2.0F / this.duration;
						acceleration = velocity / this.duration;
					} else {
						state = STATE_FINISHING;
					}
				}
				listView.post(this);
			} else {
				stop();
			}
		} finally {
			AdapterView.traceEnd();
		}
	}
}
