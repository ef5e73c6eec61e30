/*
 * Reads the SealIconHolder stored as the clicked view's tag and passes its sealInfo to the
 * adapter's onSealClickListener, when one is set.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.operation.seal.SealIconAdapter;

public class SealIconClickListener
	implements View.OnClickListener
{
	final SealIconAdapter adapter;
	
	public SealIconClickListener(SealIconAdapter paramSealIconAdapter)
	{
		this.adapter = paramSealIconAdapter;
	}
	
	@Override
	public void onClick(View paramView)
	{
		if (this.adapter.onSealClickListener != null)
		{
			// The view's tag must be a SealIconHolder, or this cast throws ClassCastException.
			SealIconHolder localSealIconHolder = (SealIconHolder)paramView.getTag();
			this.adapter.onSealClickListener.onSealClick(paramView, localSealIconHolder.sealInfo);
		}
	}
}
