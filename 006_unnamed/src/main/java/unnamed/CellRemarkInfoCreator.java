/*
 * Rebuilds a remark cell from three strings in order: text, URL and icon. All three have the same
 * type, so if the writer swaps any two, no error occurs and the values just land in the wrong
 * fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellRemarkInfo;

public final class CellRemarkInfoCreator
  implements Parcelable.Creator<CellRemarkInfo>
{
  @Override
  public CellRemarkInfo createFromParcel(Parcel paramParcel)
  {
    CellRemarkInfo localCellRemarkInfo = new CellRemarkInfo();
    localCellRemarkInfo.remarkText = paramParcel.readString();
    localCellRemarkInfo.remarkUrl = paramParcel.readString();
    localCellRemarkInfo.remarkIcon = paramParcel.readString();
    return localCellRemarkInfo;
  }
  
  @Override
  public CellRemarkInfo[] newArray(int paramInt)
  {
    return null;
  }
}
