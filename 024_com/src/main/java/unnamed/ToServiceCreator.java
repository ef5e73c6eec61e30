/*
 * Rebuilds ToService objects from a Parcel for Android's Parcelable machinery; the untyped creator
 * methods delegate to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.intervideo.nowproxy.proxyinner.channel.ToService;

public final class ToServiceCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel parcel)
	{
		return readFromParcel(parcel);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newToServiceArray(size);
	}

	public ToService[] newToServiceArray(int size)
	{
		ToService[] result = new ToService[size];
		return result;
	}

	public ToService readFromParcel(Parcel parcel)
	{
		ToService result = new ToService();
		result.tickCount = parcel.readInt();
		result.waitInterval = parcel.readInt();
		result.minWaitInterval = parcel.readInt();
		
		// The three ints it shares with FromService are followed by code, timestamp, text and
		// extras, and this read order must match the write order exactly.
		result.code = parcel.readInt();
		result.timestamp = parcel.readLong();
		result.text = parcel.readString();
		result.extras = parcel.readBundle();

		return result;
	}
}
