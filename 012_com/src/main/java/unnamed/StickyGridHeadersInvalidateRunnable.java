/*
 * Runnable that redraws only the horizontal band of the grid covered by one child view, across the
 * grid's full width.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.component.stickygridheaders.StickyGridHeadersGridView;

public class StickyGridHeadersInvalidateRunnable implements Runnable
{
	final StickyGridHeadersGridView gridView;
	final View childView;
	
	public StickyGridHeadersInvalidateRunnable(StickyGridHeadersGridView gridViewIn,
			View childViewIn)
	{
		gridView = gridViewIn;
		childView = childViewIn;
	}
	
	public void run()
	{
		// The child's top and height are read when the runnable runs; for example, top 120 and
		// height 40 redraw rows 120 to 160.
		gridView.invalidate(0, childView.getTop(),
				gridView.getWidth(), childView.getTop() + childView.getHeight());
	}
}
