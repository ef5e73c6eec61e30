/*
 * Reads a CellLbsInfo as a nested GPS info Parcelable followed by a location string.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellLbsInfo;
import com.syteria.business.datamodel.LbsData;

public final class CellLbsInfoCreator
  implements Parcelable.Creator<CellLbsInfo>
{
  @Override
  public CellLbsInfo createFromParcel(Parcel paramParcel)
  {
    CellLbsInfo localCellLbsInfo = new CellLbsInfo();
    // The GPS object is read through its own creator, found with this class's loader, and it must
    // be fully consumed before the location string can be read.
    localCellLbsInfo.gpsInfo = ((LbsData.QzoneGpsInfo)paramParcel.readParcelable(getClass().getClassLoader()));
    localCellLbsInfo.location = paramParcel.readString();
    return localCellLbsInfo;
  }
  
  @Override
  public CellLbsInfo[] newArray(int paramInt)
  {
    return null;
  }
}
