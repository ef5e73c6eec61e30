package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellVisitorInfo;

public final class CellVisitorInfoCreator
  implements Parcelable.Creator<CellVisitorInfo>
{
  @Override
  public CellVisitorInfo createFromParcel(Parcel paramParcel)
  {
    CellVisitorInfo localCellVisitorInfo = new CellVisitorInfo();
    localCellVisitorInfo.count = paramParcel.readInt();
    return localCellVisitorInfo;
  }

  @Override
  public CellVisitorInfo[] newArray(int paramInt)
  {
    return new CellVisitorInfo[paramInt];
  }
}
