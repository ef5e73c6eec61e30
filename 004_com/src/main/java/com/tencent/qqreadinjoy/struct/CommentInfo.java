/*
 * Holds one comment on an article as a persistable Entity that can also travel through a Parcel.
 * Long fields default to -1 and strings to "", so no field starts null after the no-argument
 * constructor. writeToParcel fixes the field order that a reader such as CommentInfoCreator must
 * follow.
 */
package com.tencent.qqreadinjoy.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.persistence.Entity;

import unnamed.CommentInfoCreator;

public class CommentInfo extends Entity
  implements Parcelable, Cloneable
{
  public static final Parcelable.Creator CREATOR = new CommentInfoCreator();
  public long articleId = -1L;

  public String commentId = "";
  public long commentTime = -1L;
  public String content = "";
  public boolean isFriendComment;
  public boolean isSelfComment;
  public String parentCommentId = "";
  public String reviewerHeadpicUrl = "";
  public String reviewerNickname = "";
  public long reviewerUin = -1L;

  public CommentInfo()
  {
  }

  /**
   * The parameter order differs from the field order. isSelfComment is not set here and stays
   * false.
   */
  public CommentInfo(long paramLong1, String paramString1, boolean paramBoolean, String paramString2, String paramString3, long paramLong2, String paramString4, String paramString5, long paramLong3)
  {
    this.reviewerUin = paramLong1;
    this.reviewerNickname = paramString1;
    this.isFriendComment = paramBoolean;
    this.commentId = paramString2;
    this.content = paramString3;
    this.commentTime = paramLong2;
    this.parentCommentId = paramString4;
    this.reviewerHeadpicUrl = paramString5;
    this.articleId = paramLong3;
  }

  /**
   * Any Throwable from super.clone, checked ones included, is rethrown through sneakyThrow without
   * being wrapped.
   */
  protected Object clone()
  {
    try {
      return super.clone();
    }
    catch (Throwable localThrowable) {
      throw sneakyThrow(localThrowable);
    }
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * Booleans are written as ints, 1 for true and 0 for false. isSelfComment comes last, after
   * articleId.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeLong(this.reviewerUin);
    paramParcel.writeString(this.reviewerNickname);
    paramParcel.writeInt(this.isFriendComment ? 1 : 0);
    paramParcel.writeString(this.commentId);
    paramParcel.writeString(this.content);
    paramParcel.writeLong(this.commentTime);
    paramParcel.writeString(this.parentCommentId);
    paramParcel.writeString(this.reviewerHeadpicUrl);
    paramParcel.writeLong(this.articleId);
    paramParcel.writeInt(this.isSelfComment ? 1 : 0);
  }

  // Rethrows the given throwable unchanged, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    throw (T)paramThrowable;
  }
}
