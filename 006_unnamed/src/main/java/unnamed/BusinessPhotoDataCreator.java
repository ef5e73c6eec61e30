/*
 * Rebuilds a photo record from a Parcel in a fixed order: an id, four location and text strings,
 * four ints, three URLs, counters, a like byte, two keys and a sync flag. The writer must match
 * both the order and the types, because myLike is one byte while the values around it are ints.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.BusinessPhotoData;

public final class BusinessPhotoDataCreator
  implements Parcelable.Creator<BusinessPhotoData>
{
  @Override
  public BusinessPhotoData createFromParcel(Parcel paramParcel)
  {
    boolean bool = true;
    BusinessPhotoData localBusinessPhotoData = new BusinessPhotoData();
    localBusinessPhotoData.uin = paramParcel.readLong();
    localBusinessPhotoData.largeLocation = paramParcel.readString();
    localBusinessPhotoData.smallLocation = paramParcel.readString();
    localBusinessPhotoData.name = paramParcel.readString();
    localBusinessPhotoData.desc = paramParcel.readString();
    localBusinessPhotoData.uploadTime = paramParcel.readInt();
    localBusinessPhotoData.modifyTime = paramParcel.readInt();
    localBusinessPhotoData.width = paramParcel.readInt();
    localBusinessPhotoData.height = paramParcel.readInt();
    localBusinessPhotoData.url = paramParcel.readString();
    localBusinessPhotoData.bigUrl = paramParcel.readString();
    localBusinessPhotoData.smallUrl = paramParcel.readString();
    localBusinessPhotoData.commentNum = paramParcel.readInt();
    localBusinessPhotoData.likeNum = paramParcel.readInt();
    // myLike is read as a single byte, so writing it as an int would shift every later field.
    localBusinessPhotoData.myLike = paramParcel.readByte();
    localBusinessPhotoData.transNum = paramParcel.readInt();
    localBusinessPhotoData.uniKey = paramParcel.readString();
    localBusinessPhotoData.curKey = paramParcel.readString();
    // bool is always true, so this is just readInt() == 1: a stored 1 gives true, and 0, 2 or -1
    // give false.
    localBusinessPhotoData.needsSync = paramParcel.readInt() != 1 ? false : bool;
    return localBusinessPhotoData;
  }
  
  @Override
  public BusinessPhotoData[] newArray(int paramInt)
  {
    return new BusinessPhotoData[paramInt];
  }
}
