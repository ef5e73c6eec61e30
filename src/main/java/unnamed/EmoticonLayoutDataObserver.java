package unnamed;

import android.widget.RelativeLayout;

import com.tencent.mobileqq.emoticonview.EmoticonLinearLayout;
import com.tencent.mobileqq.emoticonview.EmoticonLinearLayout$DataObserver;

/**
 * The observer an EmoticonLinearLayout hands its adapter: when the adapter's emoticons or its grid
 * change, the layout's rows are laid out and drawn again.
 */
public class EmoticonLayoutDataObserver implements EmoticonLinearLayout$DataObserver
{
	final EmoticonLinearLayout layout;

	public EmoticonLayoutDataObserver(EmoticonLinearLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onDataChanged()
	{
		for (RelativeLayout row : layout.rows) {
			row.invalidate();
		}
		layout.requestLayout();
		layout.invalidate();
	}

	@Override
	public void onGridChanged()
	{
		onDataChanged();
	}
}
