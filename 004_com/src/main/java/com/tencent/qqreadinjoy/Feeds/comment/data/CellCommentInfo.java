/*
 * Parcelable holder for a list of comments, a single comment, content text, a total count and a
 * type from the TYPE_ constants. TYPE_NORMAL is the default type.
 */
package com.tencent.qqreadinjoy.Feeds.comment.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CellCommentInfo
  implements Parcelable
{
  public static final Parcelable.Creator<CellCommentInfo> CREATOR = new CellCommentInfoCreator();
  public static int TYPE_ALL = 3;
  public static int TYPE_NONE;
  public static int TYPE_NORMAL = 1;
  public static int TYPE_REPLY = 2;
  public Comment comment;
  public ArrayList<Comment> comments;
  public String content = "";
  public int totalCount;
  public int type = TYPE_NORMAL;
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt) {}
}
