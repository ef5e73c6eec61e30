package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellLikeInfo;

public final class CellLikeInfoCreator
  implements Parcelable.Creator<CellLikeInfo>
{
  /**
   * The read order is likeNum, one int for isLiked, then the likeUsers list. The writer must emit
   * all three in that order.
   */
  @Override
  public CellLikeInfo createFromParcel(Parcel paramParcel)
  {
    CellLikeInfo localCellLikeInfo = new CellLikeInfo();
    localCellLikeInfo.likeNum = paramParcel.readInt();
    boolean bool = paramParcel.readInt() == 1;
    for (;;)
    {
      localCellLikeInfo.isLiked = bool;
      localCellLikeInfo.likeUsers = paramParcel.readArrayList(getClass().getClassLoader());
      return localCellLikeInfo;
    }
  }
  
  @Override
  public CellLikeInfo[] newArray(int paramInt)
  {
    return null;
  }
}
