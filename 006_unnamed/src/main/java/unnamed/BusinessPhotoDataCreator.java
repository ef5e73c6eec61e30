/*
 * Restores a BusinessPhotoData from a Parcel: the owner id, location and name strings, times and
 * size as ints, three image URLs, counters, a like byte, two keys and finally a sync flag. Reads
 * must follow the writer's order exactly.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.BusinessPhotoData;

public final class BusinessPhotoDataCreator
  implements Parcelable.Creator<BusinessPhotoData>
{
  @Override
  public BusinessPhotoData createFromParcel(Parcel source)
  {
    boolean bool = true;
    BusinessPhotoData data = new BusinessPhotoData();
    data.uin = source.readLong();
    data.largeLocation = source.readString();
    data.smallLocation = source.readString();
    data.name = source.readString();
    data.desc = source.readString();
    data.uploadTime = source.readInt();
    data.modifyTime = source.readInt();
    data.width = source.readInt();
    data.height = source.readInt();
    data.url = source.readString();
    data.bigUrl = source.readString();
    data.smallUrl = source.readString();
    data.commentNum = source.readInt();
    data.likeNum = source.readInt();
    // myLike is stored as a single byte rather than an int, so the writer must use writeByte to
    // keep later fields aligned.
    data.myLike = source.readByte();
    data.transNum = source.readInt();
    data.uniKey = source.readString();
    data.curKey = source.readString();
    // needsSync is true only when the int is exactly 1; values such as 0, 2 or -1 all give false.
    data.needsSync = source.readInt() != 1 ? false : bool;
    return data;
  }
  
  @Override
  public BusinessPhotoData[] newArray(int size)
  {
    return new BusinessPhotoData[size];
  }
}
