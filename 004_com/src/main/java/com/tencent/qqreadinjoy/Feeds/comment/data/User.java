/*
 * Minimal user identity, a nickname and a uin, defaulting to "user" and 1 when built with no
 * arguments; Comment.buildUser sets both.
 */
package com.tencent.qqreadinjoy.Feeds.comment.data;

import android.os.Parcel;
import android.os.Parcelable;


public class User
  implements Parcelable
{
  public static final Parcelable.Creator<User> CREATOR = new UserCreator();
  public String nickname = "user";
  public long uin = 1L;
  
  public User() {}
  
  public User(String paramString)
  {
    this.nickname = paramString;
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt) {}
}
