/*
 * Reads a CellLikeInfo as a like count, a liked flag stored as an int where only 1 means true, and
 * a list of users who liked it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellLikeInfo;

public final class CellLikeInfoCreator
  implements Parcelable.Creator<CellLikeInfo>
{
  @Override
  public CellLikeInfo createFromParcel(Parcel source)
  {
    CellLikeInfo info = new CellLikeInfo();
    info.likeNum = source.readInt();
    boolean liked = source.readInt() == 1;
    // The body returns on its first pass, so it runs exactly once.
    for (;;)
    {
      info.isLiked = liked;
      info.likeUsers = source.readArrayList(getClass().getClassLoader());
      return info;
    }
  }
  
  @Override
  public CellLikeInfo[] newArray(int size)
  {
    return null;
  }
}
