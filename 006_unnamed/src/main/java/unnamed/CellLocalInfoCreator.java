/*
 * Rebuilds a local-state cell from a type int, nine int-encoded flags, a count and one last flag.
 * Each flag is true only when its int equals 1, so any other value, such as 0 or 2, reads as
 * false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellLocalInfo;

public final class CellLocalInfoCreator
  implements Parcelable.Creator<CellLocalInfo>
{
  @Override
  public CellLocalInfo createFromParcel(Parcel paramParcel)
  {
    boolean bool2 = true;
    CellLocalInfo localCellLocalInfo = new CellLocalInfo();
    localCellLocalInfo.localType = paramParcel.readInt();
    localCellLocalInfo.hasLocalCopy = paramParcel.readInt() == 1;
    localCellLocalInfo.isDraft = paramParcel.readInt() == 1;
    localCellLocalInfo.isHidden = paramParcel.readInt() == 1;
    localCellLocalInfo.isTop = paramParcel.readInt() == 1;
    localCellLocalInfo.isAnonymous = paramParcel.readInt() == 1;
    localCellLocalInfo.isSynced = paramParcel.readInt() == 1;
    localCellLocalInfo.isDeleted = paramParcel.readInt() == 1;
    localCellLocalInfo.isRead = paramParcel.readInt() == 1;
    localCellLocalInfo.isNew = paramParcel.readInt() == 1;
    localCellLocalInfo.localCount = paramParcel.readInt();
    // bool2 is always true, so this is readInt() == 1 like the flags above, and localCount sits
    // between those flags and this last one.
    localCellLocalInfo.isEdited = paramParcel.readInt() != 1 ? false : bool2;
    return localCellLocalInfo;
  }
  
  @Override
  public CellLocalInfo[] newArray(int paramInt)
  {
    return null;
  }
}
