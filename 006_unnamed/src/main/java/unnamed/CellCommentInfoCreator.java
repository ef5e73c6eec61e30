/*
 * Reads a CellCommentInfo as a count, a list of comments and one main comment, in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellCommentInfo;
import com.syteria.business.datamodel.Comment;

public final class CellCommentInfoCreator
  implements Parcelable.Creator<CellCommentInfo>
{
  @Override
  public CellCommentInfo[] newArray(int size)
  {
    return new CellCommentInfo[size];
  }
  
  @Override
  public CellCommentInfo createFromParcel(Parcel source)
  {
    CellCommentInfo info = new CellCommentInfo();
    info.commentNum = source.readInt();
    // commentNum is stored apart from the list and is never checked against the list's size.
    info.comments = source.readArrayList(getClass().getClassLoader());
    info.mainComment = ((Comment)source.readParcelable(getClass().getClassLoader()));
    return info;
  }
}
