/*
 * Rebuilds a gift cell from nine strings read in order: four URLs, then the name, type, id,
 * description and back id. giftType and giftId also come back as strings, so the writer must use
 * writeString for all nine.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellGiftInfo;

public final class CellGiftInfoCreator
  implements Parcelable.Creator<CellGiftInfo>
{
  @Override
  public CellGiftInfo createFromParcel(Parcel paramParcel)
  {
    CellGiftInfo localCellGiftInfo = new CellGiftInfo();
    localCellGiftInfo.giftUrl1 = paramParcel.readString();
    localCellGiftInfo.giftUrl2 = paramParcel.readString();
    localCellGiftInfo.giftUrl3 = paramParcel.readString();
    localCellGiftInfo.giftUrl4 = paramParcel.readString();
    localCellGiftInfo.giftName = paramParcel.readString();
    localCellGiftInfo.giftType = paramParcel.readString();
    localCellGiftInfo.giftId = paramParcel.readString();
    localCellGiftInfo.giftDesc = paramParcel.readString();
    localCellGiftInfo.giftBackId = paramParcel.readString();
    return localCellGiftInfo;
  }
  
  @Override
  public CellGiftInfo[] newArray(int paramInt)
  {
    return null;
  }
}
