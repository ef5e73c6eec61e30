/*
 * Observer on a wrapped adapter that clears the wrapper's count-valid flag whenever the data
 * changes or is invalidated.
 */
package unnamed;

import android.database.DataSetObserver;

import com.tencent.huanji.component.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;

public class StickyGridHeadersAdapterObserver extends DataSetObserver
{
	final StickyGridHeadersBaseAdapterWrapper wrapper;
	
	public StickyGridHeadersAdapterObserver(StickyGridHeadersBaseAdapterWrapper wrapperIn)
	{
		super();
		wrapper = wrapperIn;
	}
	
	@Override
	public void onChanged()
	{
		// Both callbacks only clear the flag; no count is computed here, and the same call covers
		// invalidation below.
		StickyGridHeadersBaseAdapterWrapper.setCountValid(wrapper, false);
	}
	
	@Override
	public void onInvalidated()
	{
		StickyGridHeadersBaseAdapterWrapper.setCountValid(wrapper, false);
	}
}
