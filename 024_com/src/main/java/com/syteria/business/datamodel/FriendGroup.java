/*
 * Stores a friend group as a database cache row: writeTo packs the group id, name and friend list
 * into a Parcel and puts the marshalled bytes in the data column beside the group id, while
 * readFromParcel reads those three values back in the same order.
 */
package com.syteria.business.datamodel;

import android.content.ContentValues;
import android.os.Parcel;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendGroupComparator;
import unnamed.FriendGroupDbCreator;

public class FriendGroup extends DbCacheData
{
  /** 分组对应的ID */
  public static final String GID = "groupId";

  /** 保存Friend对象列表的序列化数据 */
  public static final String DATA = "data";

  /**
   * Column type for GID; UNIQUE allows at most one row per group id.
   */
  public static final String TYPE_GID = "INTEGER UNIQUE";

  public static final String TYPE_DATA = "BLOB";

  /** DbCreator */
  public static final DbCacheData$DbCreator<FriendGroup> DB_CREATOR = new FriendGroupDbCreator();

  /** 默认的分组ID为-1 */
  public int groupId = -1;

  public String name = "";

  public List friends;

  private static final FriendGroupComparator COMP = new FriendGroupComparator();

  public int sortOrder = -1;

  public FriendGroup()
  {
  }

  private FriendGroup(int key, String desc, ArrayList friends)
  {
    this.groupId = key;
    this.name = desc;
    this.friends = friends;
  }

  public final void readFromParcel(Parcel in)
  {
    groupId = in.readInt();
    name = in.readString();

    // A new list is built on each read, so any earlier friends are replaced rather than merged.
    friends = new ArrayList();
    in.readTypedList(friends, Friend.CREATOR);
  }

   /**
    * The order id, name, friends must match what readFromParcel reads.
    */
   private void writeFields(Parcel out) {
      out.writeInt(groupId);
      out.writeString(name);
      out.writeTypedList(friends);
    }

  @Override
  public final void writeTo(ContentValues cv)
  {
    
    Parcel parcel = Parcel.obtain();
    writeFields(parcel);
    cv.put(DATA, parcel.marshall());
    
    cv.put(GID, groupId);
    // The parcel is recycled only after marshall has produced the byte array stored in cv.
    parcel.recycle();
  }
  
}
