/*
 * Rebuilds a refer cell from key and title strings, an int type, and then URL and icon strings.
 * The int sits between the second and third strings, so the writer must call writeInt at exactly
 * that spot or the URL and icon will shift.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellReferInfo;

public final class CellReferInfoCreator
  implements Parcelable.Creator<CellReferInfo>
{
  @Override
  public CellReferInfo createFromParcel(Parcel paramParcel)
  {
    CellReferInfo localCellReferInfo = new CellReferInfo();
    localCellReferInfo.referKey = paramParcel.readString();
    localCellReferInfo.referTitle = paramParcel.readString();
    localCellReferInfo.referType = paramParcel.readInt();
    localCellReferInfo.referUrl = paramParcel.readString();
    localCellReferInfo.referIcon = paramParcel.readString();
    return localCellReferInfo;
  }
  
  @Override
  public CellReferInfo[] newArray(int paramInt)
  {
    return null;
  }
}
