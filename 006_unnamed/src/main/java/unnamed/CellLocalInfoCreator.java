/*
 * Reads a CellLocalInfo's local type, then nine boolean flags, a count and a final edited flag.
 * Each flag is stored as an int and is true only when that int equals 1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellLocalInfo;

public final class CellLocalInfoCreator
  implements Parcelable.Creator<CellLocalInfo>
{
  @Override
  public CellLocalInfo createFromParcel(Parcel source)
  {
    boolean bool2 = true;
    CellLocalInfo info = new CellLocalInfo();
    info.localType = source.readInt();
    info.hasLocalCopy = source.readInt() == 1;
    info.isDraft = source.readInt() == 1;
    info.isHidden = source.readInt() == 1;
    info.isTop = source.readInt() == 1;
    info.isAnonymous = source.readInt() == 1;
    info.isSynced = source.readInt() == 1;
    info.isDeleted = source.readInt() == 1;
    info.isRead = source.readInt() == 1;
    info.isNew = source.readInt() == 1;
    // localCount sits between the flag ints, so inserting a flag before it shifts both the count
    // and isEdited.
    info.localCount = source.readInt();
    // This uses the same test as the other flags: 1 gives true and any other value gives false.
    info.isEdited = source.readInt() != 1 ? false : bool2;
    return info;
  }
  
  @Override
  public CellLocalInfo[] newArray(int size)
  {
    return null;
  }
}
