/*
 * Rebuilds a BusinessAlbumData from a Parcel by reading ten fields in a fixed order: two strings,
 * three ints, four strings and then the owner's uin as a long.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.BusinessAlbumData;

public final class BusinessAlbumDataCreator implements Parcelable.Creator<BusinessAlbumData>
{
	@Override
	public BusinessAlbumData createFromParcel(Parcel parcel)
	{
		BusinessAlbumData data = new BusinessAlbumData();
		data.albumName = parcel.readString();
		data.albumId = parcel.readString();
		data.albumType = parcel.readInt();
		data.albumNum = parcel.readInt();
		data.albumRights = parcel.readInt();
		data.albumQuestion = parcel.readString();
		data.albumAnswer = parcel.readString();
		data.albumDesc = parcel.readString();
		data.coverUrl = parcel.readString();
		// ownerUin comes last and as a long, so whatever writes the parcel must put it last with a
		// long write too.
		data.ownerUin = parcel.readLong();
		return data;
	}

	@Override
	public BusinessAlbumData[] newArray(int size)
	{
		return new BusinessAlbumData[size];
	}
}
