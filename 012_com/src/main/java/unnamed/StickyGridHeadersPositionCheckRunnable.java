/*
 * Runnable that performs a header click at a stored position, but only when the data is unchanged,
 * an adapter exists and the press target still matches.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.component.stickygridheaders.StickyGridHeadersGridView;

public class StickyGridHeadersPositionCheckRunnable extends StickyGridHeadersPendingCheck
	implements Runnable
{
	/**
	 * The caller sets this before running; -1 means no position and skips the click.
	 */
	public int position;
	final StickyGridHeadersGridView gridView3;
	
	private StickyGridHeadersPositionCheckRunnable(StickyGridHeadersGridView gridView3In)
	{
		super(gridView3In);
		gridView3 = gridView3In;
	}
	
	public StickyGridHeadersPositionCheckRunnable(StickyGridHeadersGridView gridView3In, StickyGridHeadersDataObserver dataObserver)
	{
		this(gridView3In);
	}
	
	public void run()
	{
		// Nothing happens while the data is flagged as changed or no adapter is set.
		if(!gridView3.dataChanged && gridView3.adapter != null)
		{
			final int count = gridView3.adapter.getCount();
			
			// The position must be below the adapter count; for example, a count of 5 accepts
			// positions 0 to 4. A count of 0 skips the click even when a position is set.
			if(count > 0 && position != -1 &&
					position < gridView3.adapter.getCount() &&
					isPressTargetUnchanged())
			{
				final View view = gridView3.getHeaderAt(position);
				
				// A position with no header view yields no click.
				if(view != null)
				{
					gridView3.performHeaderClick(view, StickyGridHeadersGridView.getHeaderIdAt(gridView3, position));
				}
			}
		}
	}
}
