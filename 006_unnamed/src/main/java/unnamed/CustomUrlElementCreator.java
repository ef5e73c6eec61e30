/*
 * Parcelable creator that rebuilds a CustomUrlElement from a Parcel and allocates arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.view.CustomUrlElement;

public final class CustomUrlElementCreator
	implements Parcelable.Creator<CustomUrlElement>
{
	@Override
	public CustomUrlElement createFromParcel(Parcel paramParcel)
	{
		CustomUrlElement localCustomUrlElement = new CustomUrlElement();
		// Fields are read in a fixed order: type, start and end as ints, then url, text and
		// displayText as strings. The writing side must use the same order, or the values shift.
		localCustomUrlElement.type = paramParcel.readInt();
		localCustomUrlElement.start = paramParcel.readInt();
		localCustomUrlElement.end = paramParcel.readInt();
		localCustomUrlElement.url = paramParcel.readString();
		localCustomUrlElement.text = paramParcel.readString();
		localCustomUrlElement.displayText = paramParcel.readString();
		return localCustomUrlElement;
	}
	
	@Override
	public CustomUrlElement[] newArray(int paramInt)
	{
		return new CustomUrlElement[paramInt];
	}
}
