/*
 * Reads a CellRemarkInfo as three strings, the text, URL and icon, in the order they were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellRemarkInfo;

public final class CellRemarkInfoCreator
  implements Parcelable.Creator<CellRemarkInfo>
{
  @Override
  public CellRemarkInfo createFromParcel(Parcel source)
  {
    CellRemarkInfo info = new CellRemarkInfo();
    info.remarkText = source.readString();
    info.remarkUrl = source.readString();
    info.remarkIcon = source.readString();
    return info;
  }
  
  @Override
  public CellRemarkInfo[] newArray(int size)
  {
    return null;
  }
}
