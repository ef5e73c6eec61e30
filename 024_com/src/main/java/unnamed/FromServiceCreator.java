/*
 * Rebuilds FromService objects from a Parcel for Android's Parcelable machinery; the untyped
 * creator methods delegate to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.intervideo.nowproxy.proxyinner.channel.FromService;

public final class FromServiceCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel parcel)
	{
		return readFromParcel(parcel);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newFromServiceArray(size);
	}

	public FromService[] newFromServiceArray(int size)
	{
		FromService[] result = new FromService[size];
		return result;
	}

	public FromService readFromParcel(Parcel parcel)
	{
		// Fields are read in a fixed order, three ints then a Bundle, which must match the order
		// the object was written in.
		FromService result = new FromService();
		result.tickCount = parcel.readInt();
		result.waitInterval = parcel.readInt();
		result.minWaitInterval = parcel.readInt();
		result.specialProxyClasses = parcel.readBundle();
		return result;
	}
}
