/*
 * Rebuilds an id cell from two strings, cellId and then subId. Here subId is a string, unlike the
 * int subId in the common header cell.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellIdInfo;

public final class CellIdInfoCreator
  implements Parcelable.Creator<CellIdInfo>
{
  @Override
  public CellIdInfo createFromParcel(Parcel paramParcel)
  {
    CellIdInfo localCellIdInfo = new CellIdInfo();
    localCellIdInfo.cellId = paramParcel.readString();
    localCellIdInfo.subId = paramParcel.readString();
    return localCellIdInfo;
  }
  
  @Override
  public CellIdInfo[] newArray(int paramInt)
  {
    return null;
  }
}
