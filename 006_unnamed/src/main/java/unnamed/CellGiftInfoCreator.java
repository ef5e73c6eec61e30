/*
 * Reads a CellGiftInfo as nine consecutive strings: four gift URLs followed by the name, type, id,
 * description and back id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellGiftInfo;

public final class CellGiftInfoCreator
  implements Parcelable.Creator<CellGiftInfo>
{
  @Override
  public CellGiftInfo createFromParcel(Parcel source)
  {
    CellGiftInfo info = new CellGiftInfo();
    info.giftUrl1 = source.readString();
    info.giftUrl2 = source.readString();
    info.giftUrl3 = source.readString();
    info.giftUrl4 = source.readString();
    info.giftName = source.readString();
    // giftType is read as a string, unlike the int type fields in the other cell records, so the
    // writer must use writeString for it.
    info.giftType = source.readString();
    info.giftId = source.readString();
    info.giftDesc = source.readString();
    info.giftBackId = source.readString();
    return info;
  }
  
  @Override
  public CellGiftInfo[] newArray(int size)
  {
    return null;
  }
}
