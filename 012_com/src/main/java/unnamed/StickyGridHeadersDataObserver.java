/*
 * Data set observer that forwards both change and invalidation events to the grid view through the
 * same static hook.
 */
package unnamed;

import android.database.DataSetObserver;

import com.tencent.huanji.component.stickygridheaders.StickyGridHeadersGridView;

public class StickyGridHeadersDataObserver extends DataSetObserver
{
	final StickyGridHeadersGridView gridView;
	
	public StickyGridHeadersDataObserver(StickyGridHeadersGridView gridViewIn)
	{
		gridView = gridViewIn;
	}
	
	@Override
	public void onChanged()
	{
		// Change and invalidation are treated alike, so callers cannot tell which event occurred.
		StickyGridHeadersGridView.onAdapterDataChanged(gridView);
	}
	
	@Override
	public void onInvalidated()
	{
		StickyGridHeadersGridView.onAdapterDataChanged(gridView);
	}
}
