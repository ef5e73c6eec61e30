/*
 * Turns a friend-list server response into a parcelable object holding an error code, a total
 * friend count and a sorted list of groups, each group carrying its own friends.
 * createFromResponse copies every group entry, sorts the groups, gives each group id an empty list
 * in a SparseArray, fills those lists from the friend map, then attaches each list to its group.
 * writeToParcel writes the count, the groups and the error code, in that order.
 */
package com.syteria.business.data;

import NS_MOBILE_MAIN_PAGE.FRIEND_INFO;
import NS_MOBILE_MAIN_PAGE.GET_FRIEND_LIST_RSP;
import NS_MOBILE_MAIN_PAGE.GROUP_INFO;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.syteria.business.datamodel.FriendInfo;
import com.syteria.business.datamodel.GroupInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.FriendListDataCreator;
import unnamed.GroupInfoComparator;

public class BusinessFriendListData
  implements Parcelable
{
  /**
   * One comparator instance, shared by every call, sets the group order before friends are sorted
   * into groups.
   */
  private static final GroupInfoComparator COMP = new GroupInfoComparator();
  public static final Parcelable.Creator CREATOR = new FriendListDataCreator();
  public static final String STORE_KEY = "BusinessFriendListStoreKey";
  public int errorCode = 0;
  /**
   * Stays null until createFromResponse sets it to the sorted groups.
   */
  public List groups = null;
  public int totalFriendCount = 0;

  public static final BusinessFriendListData createFromResponse(GET_FRIEND_LIST_RSP paramGET_FRIEND_LIST_RSP)
  {
    BusinessFriendListData localBusinessFriendListData = new BusinessFriendListData();
    localBusinessFriendListData.errorCode = paramGET_FRIEND_LIST_RSP.errorCode;
    localBusinessFriendListData.totalFriendCount = paramGET_FRIEND_LIST_RSP.totalFriendCount;
    Set localSet = paramGET_FRIEND_LIST_RSP.mapGroupInfo.entrySet();
    ArrayList localArrayList1 = new ArrayList(localSet.size());
    Iterator localIterator1 = localSet.iterator();
    // This loop is left only through the return below; each other pass converts one group entry.
    while (true)
    {
      if (!localIterator1.hasNext())
      {
        // All groups read: sort them, then bucket the friends by group id
        Collections.sort(localArrayList1, COMP);
        localBusinessFriendListData.groups = localArrayList1;
        // Group ids come from map keys, so each id is unique and gets exactly one list.
        SparseArray localSparseArray = new SparseArray(localArrayList1.size());
        for (int j = 0; ; j++)
        {
          if (j >= localArrayList1.size())
          {
            Iterator localIterator2 = paramGET_FRIEND_LIST_RSP.mapFriendInfo.entrySet().iterator();
            while (true)
            {
              if (!localIterator2.hasNext())
              {
                // The array has one entry per group, so k covers every group; the list is looked
                // up by id, not by k, so with sorted ids 3 then 1, k=0 takes the list stored under
                // key 3.
                for (int k = 0; k < localSparseArray.size(); k++)
                {
                  GroupInfo localGroupInfo2 = (GroupInfo)localBusinessFriendListData.groups.get(k);
                  localGroupInfo2.friends = ((List)localSparseArray.get(localGroupInfo2.groupId));
                }
                return localBusinessFriendListData;
              }
              Map.Entry localEntry2 = (Map.Entry)localIterator2.next();
              FRIEND_INFO localFRIEND_INFO = (FRIEND_INFO)localEntry2.getValue();
              // A friend whose groupId has no group entry gets a null list here and is skipped.
              List localList = (List)localSparseArray.get(localFRIEND_INFO.groupId);
              if (localList == null)
                continue;
              FriendInfo localFriendInfo = new FriendInfo();
              localFriendInfo.uin = ((Long)localEntry2.getKey()).longValue();
              localFriendInfo.relation = localFRIEND_INFO.groupId;
              localFriendInfo.remark = localFRIEND_INFO.remark;
              // Only the value 1 marks a friend special; 0 or 2 both give false.
              localFriendInfo.isSpecial = localFRIEND_INFO.isVip == 1;
              localFriendInfo.groupId = localFRIEND_INFO.vipLevel;
              ((List)localList).add(localFriendInfo);
            }
          }
          // Empty lists are created up front, so a group with no friends ends with an empty list
          // rather than null.
          localSparseArray.put(((GroupInfo)localArrayList1.get(j)).groupId, new ArrayList());
        }
      }
      Map.Entry localEntry1 = (Map.Entry)localIterator1.next();
      GROUP_INFO localGROUP_INFO = (GROUP_INFO)localEntry1.getValue();
      GroupInfo localGroupInfo1 = new GroupInfo();
      // Group map keys are boxed Shorts.
      localGroupInfo1.groupId = ((Short)localEntry1.getKey()).shortValue();
      localGroupInfo1.seqId = localGROUP_INFO.seqId;
      localGroupInfo1.groupName = localGROUP_INFO.groupName;
      localGroupInfo1.friendCount = localGROUP_INFO.friendCount;
      localArrayList1.add(localGroupInfo1);
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int flags)
  {
    // A reader must take the count, the groups and the error code in this same order, or the
    // values shift; a null groups list is written as a null marker.
    paramParcel.writeInt(this.totalFriendCount);
    paramParcel.writeTypedList(this.groups);
    paramParcel.writeInt(this.errorCode);
  }
}
