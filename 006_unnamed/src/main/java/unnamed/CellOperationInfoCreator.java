/*
 * Reads a CellOperationInfo as a map of business parameters followed by an operation name.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellOperationInfo;

public final class CellOperationInfoCreator
  implements Parcelable.Creator<CellOperationInfo>
{
  @Override
  public CellOperationInfo createFromParcel(Parcel paramParcel)
  {
    CellOperationInfo localCellOperationInfo = new CellOperationInfo();
    // readHashMap returns an untyped HashMap, so its keys and values are whatever types were
    // written, loaded with this class's loader.
    localCellOperationInfo.busiParam = paramParcel.readHashMap(getClass().getClassLoader());
    localCellOperationInfo.operationName = paramParcel.readString();
    return localCellOperationInfo;
  }
  
  @Override
  public CellOperationInfo[] newArray(int paramInt)
  {
    return null;
  }
}
