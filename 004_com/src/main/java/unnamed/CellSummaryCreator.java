/*
 * Parcelable creator for CellSummary: the untyped createFromParcel and newArray that the interface
 * requires each hand off to a typed method, so callers can get CellSummary results directly.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqreadinjoy.Feeds.comment.CellSummary;

public final class CellSummaryCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return createSummaryFromParcel(paramParcel);
  }
  
  @Override
  public Object[] newArray(int paramInt)
  {
    return newSummaryArray(paramInt);
  }
  
  public CellSummary createSummaryFromParcel(Parcel paramParcel)
  {
    return null;
  }
  
  public CellSummary[] newSummaryArray(int paramInt)
  {
    return new CellSummary[0];
  }
}
