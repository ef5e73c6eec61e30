/*
 * Rebuilds a BusinessADBannerData from a Parcel by reading its eleven fields as a fixed sequence
 * of strings, ints and longs.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.BusinessADBannerData;

public final class BusinessADBannerDataCreator implements Parcelable.Creator<BusinessADBannerData>
{
	@Override
	public BusinessADBannerData createFromParcel(Parcel parcel)
	{
		// The read order is the one BusinessADBannerData.writeToParcel writes.
		BusinessADBannerData data = new BusinessADBannerData();
		data.jumpUrl = parcel.readString();
		data.title = parcel.readString();
		data.showType = parcel.readInt();
		// Four longs follow in a row. Parcel reads carry no field names, so swapping any two would
		// silently mix up the start, end, last-show and last-click times.
		data.startTime = parcel.readLong();
		data.endTime = parcel.readLong();
		data.lastShowTime = parcel.readLong();
		data.lastClickTime = parcel.readLong();
		data.imageUrl = parcel.readString();
		data.type = parcel.readInt();
		data.adId = parcel.readInt();
		data.traceId = parcel.readLong();
		return data;
	}

	@Override
	public BusinessADBannerData[] newArray(int size)
	{
		return new BusinessADBannerData[size];
	}
}
