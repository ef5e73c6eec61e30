package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentCreator;

/**
 * 评论信息
 */
public class Comment implements Parcelable
{

  public String content;

  /** 显示时间 */
  public String time;

  /** 索引 */
  public int index;

  public int type;

  public List<Reply> replies;
  
  public User user;
  
  public boolean selected = false;
  
  public String extra = "";

  /** Client-side state of a comment not yet confirmed by the server; not parcelled. */
  public String commentKey;

  public boolean isLocal;

  public int replyCount;

  /** Pictures attached to the comment; the detail service marks the first as selected. Not parcelled. */
  public ArrayList<PictureItem> pictures;

  /** The detail's comment rows: replying is turned off for this comment, and the text shown after its time. Not parcelled. */
  public boolean replyDisabled;

  public String timeSuffix;
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flag) {
    writeFields(dest);
  }
  
  /**
   * Field order here is the wire format; readFields must read in exactly the same order.
   */
  public final void writeFields(Parcel dest) {
    dest.writeString(content);
    dest.writeString(time);
    dest.writeInt(index);
    dest.writeInt(type);
    // A null list is written as size 0, so it reads back as null rather than an empty list.
    if (replies == null) {
      dest.writeInt(0);
    } else {
      dest.writeInt(replies.size());
      for (int i = 0; i < replies.size(); i++) {
        replies.get(i).writeFields(dest);
      }
    }
    // A 0/1 flag precedes the user so readFields knows whether User fields follow.
    if (user == null) {
      dest.writeInt(0);
    } else {
      dest.writeInt(1);
      user.writeFields(dest);
    }
    dest.writeInt(selected ? 1 : 0);
    dest.writeString(extra);
  }
  
  public final void readFields(Parcel source) {
    this.content = source.readString();
    this.time = source.readString();
    this.index = source.readInt();
    this.type = source.readInt();
    int replySize = source.readInt();
    // With size 0 replies stays as it was (null on a new object), matching how a null list was
    // written.
    if (replySize != 0) {
      this.replies = new ArrayList();
      for (int i = 0; i < replySize; i++) {
        Reply re = new Reply();
        re.readFields(source);
        this.replies.add(re);
      }
    }
    int isUser = source.readInt();
    if (isUser != 0) 
    {
      this.user = new User();
      user.readFields(source);
    }
    this.selected = source.readInt() == 1;
    this.extra = source.readString();
  }
  
  public static final Parcelable.Creator CREATOR = new CommentCreator();
}
