/*
 * Reads a CellReferInfo as key and title strings, an int type, and then URL and icon strings.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellReferInfo;

public final class CellReferInfoCreator
  implements Parcelable.Creator<CellReferInfo>
{
  @Override
  public CellReferInfo createFromParcel(Parcel source)
  {
    CellReferInfo info = new CellReferInfo();
    info.referKey = source.readString();
    info.referTitle = source.readString();
    info.referType = source.readInt();
    info.referUrl = source.readString();
    info.referIcon = source.readString();
    return info;
  }
  
  @Override
  public CellReferInfo[] newArray(int size)
  {
    return null;
  }
}
