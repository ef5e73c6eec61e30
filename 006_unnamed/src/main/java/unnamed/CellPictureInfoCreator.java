/*
 * Reads a CellPictureInfo in a fixed order: a picture list, album and cover text, counts and
 * flags, a timestamp, a cover flag, a display type, an extra map, and finally an album id and
 * upload count.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellPictureInfo;

public final class CellPictureInfoCreator
  implements Parcelable.Creator<CellPictureInfo>
{
  @Override
  public CellPictureInfo createFromParcel(Parcel source)
  {
    CellPictureInfo info = new CellPictureInfo();
    // The picture list comes first, so its elements must be readable with this class's loader
    // before any album field can be reached.
    info.pictures = source.readArrayList(getClass().getClassLoader());
    info.albumName = source.readString();
    info.albumDesc = source.readString();
    info.picCount = source.readInt();
    info.pictureFlag = source.readInt();
    info.pictureStatus = source.readInt();
    info.coverUrl = source.readString();
    info.coverPath = source.readString();
    info.coverTitle = source.readString();
    // albumTime is read as a long, while the other numbers are ints.
    info.albumTime = source.readLong();
    // isCover is true only when the int is 1.
    info.isCover = source.readInt() == 1;
    info.showType = source.readInt();
    // extraMap is followed only by albumId and uploadNum, so any new field must be written and read after them.
    info.extraMap = source.readHashMap(getClass().getClassLoader());
    info.albumId = source.readString();
    info.uploadNum = source.readInt();
    return info;
  }
  
  @Override
  public CellPictureInfo[] newArray(int size)
  {
    return null;
  }
}
