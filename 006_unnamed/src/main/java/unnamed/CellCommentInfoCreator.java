/*
 * Rebuilds a comment cell from the comment count, a list of comments and one main comment, with
 * nested items resolved through this class's loader. commentNum is taken as stored and not from
 * the list size, so the two can differ.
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
  public CellCommentInfo[] newArray(int paramInt)
  {
    return new CellCommentInfo[paramInt];
  }
  
  @Override
  public CellCommentInfo createFromParcel(Parcel paramParcel)
  {
    CellCommentInfo localCellCommentInfo = new CellCommentInfo();
    localCellCommentInfo.commentNum = paramParcel.readInt();
    localCellCommentInfo.comments = paramParcel.readArrayList(getClass().getClassLoader());
    localCellCommentInfo.mainComment = ((Comment)paramParcel.readParcelable(getClass().getClassLoader()));
    return localCellCommentInfo;
  }
}
