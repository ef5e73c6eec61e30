package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.BusinessADBannerData;

public final class BusinessADBannerDataCreator implements Parcelable.Creator<BusinessADBannerData>
{
	@Override
	public BusinessADBannerData createFromParcel(Parcel parcel)
	{
		// The read order is two strings, an int, then four longs. The writer must match it, or the
		// later fields read wrong values.
		BusinessADBannerData data = new BusinessADBannerData();
		data.imageUrl = parcel.readString();
		data.jumpUrl = parcel.readString();
		data.type = parcel.readInt();
		data.id = parcel.readLong();
		data.startTime = parcel.readLong();
		data.endTime = parcel.readLong();
		data.updateTime = parcel.readLong();
		return data;
	}

	@Override
	public BusinessADBannerData[] newArray(int size)
	{
		// A negative size throws NegativeArraySizeException.
		return new BusinessADBannerData[size];
	}
}
