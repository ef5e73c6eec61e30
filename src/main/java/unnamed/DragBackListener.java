package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.qqreadinjoy.kandian.ChannelGrid;

/**
 * When the dragged channel has slid back: one dragged out of its grid is dropped (it moves to the
 * other grid), any other drag is cancelled.
 */
public class DragBackListener extends AnimatorListenerAdapter {
	final ChannelGrid grid;
	final boolean movedOut;

	public DragBackListener(ChannelGrid grid, boolean movedOut) {
		this.grid = grid;
		this.movedOut = movedOut;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (this.movedOut) {
			ChannelGrid.performFinishDrop(this.grid);
		} else {
			ChannelGrid.performCancelDrag(this.grid);
		}
	}
}
