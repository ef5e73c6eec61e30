/*
 * Leaves all field reading to a BusinessAlbumInfo constructor that takes the Parcel and a second
 * argument passed as null, and allocates typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.BusinessAlbumInfo;

public final class BusinessAlbumInfoCreator implements Parcelable.Creator<BusinessAlbumInfo>
{
	@Override
	public BusinessAlbumInfo createFromParcel(Parcel parcel)
	{
		return new BusinessAlbumInfo(parcel, null);
	}

	@Override
	public BusinessAlbumInfo[] newArray(int size)
	{
		return new BusinessAlbumInfo[size];
	}
}
