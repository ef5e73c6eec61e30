/*
 * Parcelable creator for CellTitleInfo: the interface methods createFromParcel and newArray
 * forward to typed counterparts that return CellTitleInfo and CellTitleInfo[] rather than Object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqreadinjoy.Feeds.comment.CellTitleInfo;

public final class CellTitleInfoCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return createTitleInfoFromParcel(paramParcel);
  }
  
  @Override
  public Object[] newArray(int paramInt)
  {
    return newTitleInfoArray(paramInt);
  }
  
  public CellTitleInfo createTitleInfoFromParcel(Parcel paramParcel)
  {
    return null;
  }
  
  public CellTitleInfo[] newTitleInfoArray(int paramInt)
  {
    return new CellTitleInfo[0];
  }
}
