package unnamed;

import android.view.ViewTreeObserver;

import com.tencent.qqreadinjoy.kandian.ChannelGrid;

/**
 * On the layout after a swap: the cells between the dragged channel's old and new place slide to
 * their new cells, and the dragged channel is now at the target. No other swap starts until the
 * slide ends.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final ChannelGrid grid;
	final ViewTreeObserver observer;
	final int target;

	public PreDrawListener(ChannelGrid grid, ViewTreeObserver observer, int target) {
		this.grid = grid;
		this.observer = observer;
		this.target = target;
	}

	@Override
	public boolean onPreDraw() {
		if (this.observer.isAlive()) {
			this.observer.removeOnPreDrawListener(this);
		} else {
			this.grid.getViewTreeObserver().removeOnPreDrawListener(this);
		}
		ChannelGrid.setCanSwap(this.grid, false);
		ChannelGrid.performAnimateShift(this.grid, ChannelGrid.getPosition(this.grid), this.target);
		ChannelGrid.setPosition(this.grid, this.target);
		return true;
	}
}
