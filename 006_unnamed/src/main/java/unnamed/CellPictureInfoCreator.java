package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellPictureInfo;

public final class CellPictureInfoCreator
  implements Parcelable.Creator<CellPictureInfo>
{
  @Override
  public CellPictureInfo createFromParcel(Parcel paramParcel)
  {
    CellPictureInfo localCellPictureInfo = new CellPictureInfo();
    // The pictures list is read first, before the album strings. Its elements are resolved with
    // this class's loader.
    localCellPictureInfo.pictures = paramParcel.readArrayList(getClass().getClassLoader());
    localCellPictureInfo.albumName = paramParcel.readString();
    localCellPictureInfo.albumDesc = paramParcel.readString();
    localCellPictureInfo.picCount = paramParcel.readInt();
    localCellPictureInfo.pictureFlag = paramParcel.readInt();
    localCellPictureInfo.pictureStatus = paramParcel.readInt();
    localCellPictureInfo.coverUrl = paramParcel.readString();
    localCellPictureInfo.coverPath = paramParcel.readString();
    localCellPictureInfo.coverTitle = paramParcel.readString();
    // albumTime is the only long in this type, and isCover is true only for a stored 1.
    localCellPictureInfo.albumTime = paramParcel.readLong();
    localCellPictureInfo.isCover = paramParcel.readInt() == 1;
    localCellPictureInfo.showType = paramParcel.readInt();
    // extraMap is followed only by albumId and uploadNum, so any new field must be written and read after them.
    localCellPictureInfo.extraMap = paramParcel.readHashMap(getClass().getClassLoader());
    localCellPictureInfo.albumId = paramParcel.readString();
    localCellPictureInfo.uploadNum = paramParcel.readInt();
    return localCellPictureInfo;
  }
  
  @Override
  public CellPictureInfo[] newArray(int paramInt)
  {
    return null;
  }
}
