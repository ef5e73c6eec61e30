/*
 * Base for deferred touch checks. It saves the grid's press token when a check is scheduled and
 * later reports whether the window still has focus and the current token still matches.
 */
package unnamed;

import com.tencent.huanji.component.stickygridheaders.StickyGridHeadersGridView;

public class StickyGridHeadersPendingCheck
{
	final StickyGridHeadersGridView gridView;
	/**
	 * Holds 0 until rememberCurrentPosition first runs.
	 */
	private int savedValue;
	
	StickyGridHeadersPendingCheck(StickyGridHeadersGridView gridViewIn)
	{
		gridView = gridViewIn;
	}
	
	public void rememberCurrentPosition()
	{
		savedValue = StickyGridHeadersGridView.getPressToken(gridView);
	}
	
	public boolean isPressTargetUnchanged()
	{
		// Losing window focus alone makes the check fail.
		return gridView.hasWindowFocus() &&
				(StickyGridHeadersGridView.getCurrentPressToken(gridView) == savedValue);
	}
}
