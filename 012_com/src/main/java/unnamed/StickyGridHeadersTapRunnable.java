/*
 * Runnable run after a tap delay on a header. If the touch is still in mode 0, it moves to mode 1
 * and marks the header and grid as pressed. It then either posts a long-press check or sets mode
 * 2.
 */
package unnamed;

import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.huanji.component.stickygridheaders.StickyGridHeadersGridView;

public final class StickyGridHeadersTapRunnable implements Runnable
{
	final StickyGridHeadersGridView gridView;
	
	public StickyGridHeadersTapRunnable(StickyGridHeadersGridView gridViewIn)
	{
		gridView = gridViewIn;
	}
	
	public void run()
	{
		// Any other touchMode makes this run a no-op.
		if(gridView.touchMode == 0)
		{
			gridView.touchMode = 1;
			
			final View view = gridView.getHeaderAt(gridView.motionHeaderPosition);
			
			// If the header is missing or header touch is blocked, touchMode stays at 1 and
			// nothing is pressed.
			if(view != null && !gridView.headerTouchBlocked)
			{
				if(!gridView.dataChanged)
				{
					view.setPressed(true);
					gridView.setPressed(true);
					// The drawable state is refreshed so the pressed look appears right away.
					gridView.refreshDrawableState();
					
					final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
					
					if(gridView.isLongClickable())
					{
						// The long-press runnable is created once and then reused; its token is
						// refreshed before each posting so the later check compares against this
						// press.
						if(gridView.pendingCheckForLongPress == null)
						{
							gridView.pendingCheckForLongPress = new StickyGridHeadersLongPressRunnable(gridView);
						}
						
						gridView.pendingCheckForLongPress.rememberCurrentPosition();
						gridView.postDelayed(gridView.pendingCheckForLongPress, longPressTimeout);
					}
					else
					{
						gridView.touchMode = 2;
					}
				}
				else
				{
					// With changed data, the header is not pressed and no long-press check is
					// posted.
					gridView.touchMode = 2;
				}
			}
		}
	}
}
