/*
 * Rebuilds a permission cell from a key string, an int type and a value string, in that order. If
 * the writer swapped the two strings, nothing would fail, but the key and value would silently
 * trade places.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellPermissionInfo;

public final class CellPermissionInfoCreator
  implements Parcelable.Creator<CellPermissionInfo>
{
  @Override
  public CellPermissionInfo createFromParcel(Parcel paramParcel)
  {
    CellPermissionInfo localCellPermissionInfo = new CellPermissionInfo();
    localCellPermissionInfo.permissionKey = paramParcel.readString();
    localCellPermissionInfo.permissionType = paramParcel.readInt();
    localCellPermissionInfo.permissionValue = paramParcel.readString();
    return localCellPermissionInfo;
  }
  
  @Override
  public CellPermissionInfo[] newArray(int paramInt)
  {
    return null;
  }
}
