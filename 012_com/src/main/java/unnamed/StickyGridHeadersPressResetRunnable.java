/*
 * Resets a sticky-header grid's press state after a touch: header tracking and touch mode return
 * to -1, and the child and grid are unpressed and redrawn.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.component.stickygridheaders.StickyGridHeadersGridView;

public class StickyGridHeadersPressResetRunnable implements Runnable
{
	final StickyGridHeadersGridView gridView;
	final View childView;
	final StickyGridHeadersPositionCheckRunnable pendingCheck;
	
	public StickyGridHeadersPressResetRunnable(StickyGridHeadersGridView gridViewIn,
			View childViewIn, StickyGridHeadersPositionCheckRunnable pendingCheckIn)
	{
		gridView = gridViewIn;
		childView = childViewIn;
		pendingCheck = pendingCheckIn;
	}
	
	public void run()
	{
		gridView.motionHeaderPosition = -1;
		StickyGridHeadersGridView.setMotionHeader(gridView, null);
		gridView.touchMode = -1;
		childView.setPressed(false);
		gridView.setPressed(false);
		childView.invalidate();
		// Only the full-width band covering the child's vertical extent, from its top to top plus
		// height, is invalidated.
		gridView.invalidate(0, childView.getTop(), gridView.getWidth(), childView.getTop() + childView.getHeight());

		// The pending position check is skipped once the grid's data has changed.
		if(!gridView.dataChanged)
		{
			pendingCheck.run();
		}
	}
}
