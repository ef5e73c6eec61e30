/*
 * Parcelable creator for the grid's saved state. The untyped Creator methods delegate to typed
 * ones that build a SavedState from a parcel or create an array of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.huanji.component.stickygridheaders.StickyGridHeadersGridView.SavedState;

public final class StickyGridHeadersSavedStateCreator
	implements Parcelable.Creator
{
	public Object createFromParcel(final Parcel in)
	{
		return createSavedState(in);
	}
	
	public Object[] newArray(final int size)
	{
		return createSavedStateArray(size);
	}
	
	public SavedState createSavedState(Parcel in)
	{
		return(new SavedState(in, null));
	}
	
	public SavedState[] createSavedStateArray(int size)
	{
		// Every element starts null; for example, size 3 gives three null slots.
		return(new SavedState[size]);
	}
}
