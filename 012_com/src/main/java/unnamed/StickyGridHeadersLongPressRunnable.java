/*
 * Runnable posted to detect a long press on a sticky header. When run, it finds the header at the
 * current motion position and attempts the long press only if the press target is unchanged and
 * the data has not changed. It then sets touchMode according to the result.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.component.stickygridheaders.StickyGridHeadersGridView;

public class StickyGridHeadersLongPressRunnable extends StickyGridHeadersPendingCheck implements Runnable
{
	final StickyGridHeadersGridView gridView2;
	
	StickyGridHeadersLongPressRunnable(StickyGridHeadersGridView gridView2In)
	{
		super(gridView2In);
		gridView2 = gridView2In;
	}
	
	public void run()
	{
		// If no header is at that position, nothing happens, not even a touchMode change.
		final View view = gridView2.getHeaderAt(gridView2.motionHeaderPosition);
		
		if(view != null)
		{
			final long itemId = StickyGridHeadersGridView.getHeaderIdAt(gridView2, gridView2.motionHeaderPosition);
			
			final boolean success;
			
			// The comparison uses the token saved by rememberCurrentPosition, which must be called
			// before posting.
			if(isPressTargetUnchanged() && !gridView2.dataChanged)
			{
				success = gridView2.performHeaderLongPress(view, itemId);
			}
			else
			{
				success = false;
			}
			
			// A handled long press clears the pressed state on both the grid and the header.
			if(success)
			{
				gridView2.touchMode = -2;
				gridView2.setPressed(false);
				view.setPressed(false);
			}
			else
			{
				gridView2.touchMode = 2;
			}
		}
	}
}
