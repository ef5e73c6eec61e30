/*
 * Reads a CellPermissionInfo as a key string, an int type and a value string, in the order the
 * writer used.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellPermissionInfo;

public final class CellPermissionInfoCreator
  implements Parcelable.Creator<CellPermissionInfo>
{
  @Override
  public CellPermissionInfo createFromParcel(Parcel source)
  {
    CellPermissionInfo info = new CellPermissionInfo();
    info.permissionKey = source.readString();
    info.permissionType = source.readInt();
    info.permissionValue = source.readString();
    return info;
  }
  
  @Override
  public CellPermissionInfo[] newArray(int size)
  {
    return null;
  }
}
