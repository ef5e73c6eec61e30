/*
 * Parcelable creator for NetImageInfo. Reading is left to a NetImageInfo constructor that takes
 * the Parcel and a null second argument.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.util.image.NetImageInfo;

public final class NetImageInfoCreator
	implements Parcelable.Creator<NetImageInfo>
{
	@Override
	public NetImageInfo createFromParcel(Parcel paramParcel)
	{
		return new NetImageInfo(paramParcel, null);
	}
	
	@Override
	public NetImageInfo[] newArray(int paramInt)
	{
		return new NetImageInfo[paramInt];
	}
}
