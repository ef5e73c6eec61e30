/*
 * Holds one comment on an article as a database Entity that can also travel in a Parcel. It
 * carries reviewer identity and picture, the text, the time, the parent comment ID and two flags.
 * With the no-argument constructor, numeric fields start at -1, strings at "" and flags at false.
 * writeToParcel fixes the field order that CommentInfoCreator must read back in the same sequence.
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
   * Sets every field except isSelfComment, which stays false.
   */
  public CommentInfo(long reviewerUin, String reviewerNickname, boolean isFriendComment, String commentId, String content, long commentTime, String parentCommentId, String reviewerHeadpicUrl, long articleId)
  {
    this.reviewerUin = reviewerUin;
    this.reviewerNickname = reviewerNickname;
    this.isFriendComment = isFriendComment;
    this.commentId = commentId;
    this.content = content;
    this.commentTime = commentTime;
    this.parentCommentId = parentCommentId;
    this.reviewerHeadpicUrl = reviewerHeadpicUrl;
    this.articleId = articleId;
  }

  /**
   * Any Throwable from super.clone, CloneNotSupportedException included, is rethrown unchecked
   * through sneakyThrow instead of being declared.
   */
  protected Object clone()
  {
    try {
      return super.clone();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * Booleans go out as int 1 or 0, and isSelfComment is written last, after articleId, so a reader
   * must read it last as well.
   */
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeLong(this.reviewerUin);
    dest.writeString(this.reviewerNickname);
    dest.writeInt(this.isFriendComment ? 1 : 0);
    dest.writeString(this.commentId);
    dest.writeString(this.content);
    dest.writeLong(this.commentTime);
    dest.writeString(this.parentCommentId);
    dest.writeString(this.reviewerHeadpicUrl);
    dest.writeLong(this.articleId);
    dest.writeInt(this.isSelfComment ? 1 : 0);
  }

  // Rethrows the given throwable unchanged, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
  {
    throw (T)t;
  }
}
