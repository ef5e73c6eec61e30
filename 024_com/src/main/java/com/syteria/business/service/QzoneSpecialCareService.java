/*
 * Keeps the user's special-care friend list and tells observers when it changes. Fetch tasks (type
 * 0) and set tasks (type 1) are sent to the shared task manager, and onTaskResponse routes each
 * finished task back to its handler by taskType. A fetch response becomes a BusinessSpecialData,
 * which is parcel-serialized into one FeedData keyed by the login uin and stored in the
 * "TABLE_SPECIAL" feed store, replacing what was there; loadSpecialData reads that row back. Both
 * handlers send event 1000 with the new data to observers, then send the task result to the
 * caller's handler. The lazily created feedManager is shared, and each use of it holds its lock.
 */
package com.syteria.business.service;

import NS_MOBILE_MAIN_PAGE.mobile_sub_setspecial_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_sub_special_rsp;
import NS_MOBILE_MAIN_PAGE.s_user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.cache.FeedData;
import com.syteria.business.cache.FeedManager;
import com.syteria.business.data.BusinessSpecialData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneDealSpecialFriendRequest;
import com.syteria.protocol.request.QZoneSpecialFriendsRequest;
import com.syteria.util.observers.SimpleObservable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QzoneSpecialCareService extends SimpleObservable
  implements IQZoneServiceListener
{
  /**
   * Event id for observers; both handlers pass the literal 1000, which equals this value.
   */
  public static final int EVENT_SPECIAL_CARE_CHANGE = 1000;
  /**
   * Task-extra key for the uin list given to setSpecialFriends; handleSetSpecialResponse reads it
   * back with the same literal string.
   */
  private static final String KEY_LAST_SET_SPECIAL_FRIEND_LIST_UIN = "key_last_special_friend_list";
  private static final String TABLE_SPECIAL = "TABLE_SPECIAL";
  /**
   * Task types sent to the QZoneTask constructors as literals 0 and 1 and matched again in
   * onTaskResponse.
   */
  private static final int TASK_TYPE_GET_SPECIAL = 0;
  private static final int TASK_TYPE_SET_SPECIAL = 1;
  private FeedManager feedManager;
  /**
   * Set to true by setSpecialFriends when a set request is submitted.
   */
  public boolean isSettingSpecial = false;
  /**
   * Raw s_user list from the latest fetch response, replaced on each successful fetch.
   */
  ArrayList specialFriendList = null;

  // 从数据库获取特别关心信息
  private BusinessSpecialData loadSpecialData(long paramLong)
  {
    // The store is created lazily for the current login uin; the fetch handler does the same, so
    // whichever runs first creates it.
    if (this.feedManager == null)
      this.feedManager = FeedManager.getInstance(LoginData.getInstance().getUin(), "TABLE_SPECIAL");
    // Holding the manager's lock keeps this read from overlapping the delete-and-save in
    // handleSpecialFriendsResponse.
    synchronized (this.feedManager)
    {
      // The key is the decimal string of paramLong, e.g. 12345 gives "12345"; it matches the
      // stored row only when it equals the login uin used as feedKey on save.
      FeedData localFeedData = this.feedManager.findFeed("" + paramLong);
      if (localFeedData == null)
        return null;
      // 将获取到的FeedData转换为SpecialData
      BusinessSpecialData localBusinessSpecialData = changeToSpecialData(localFeedData);
      return localBusinessSpecialData;
    }
  }

  // 处理设置特别关心的返回结果
  private void handleSetSpecialResponse(QZoneTask paramQZoneTask)
  {
    // When the response body is missing, resultCode is set to 2; otherwise the result keeps what
    // createResult gave it.
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999921);
    mobile_sub_setspecial_rsp localmobile_sub_setspecial_rsp = (mobile_sub_setspecial_rsp)paramQZoneTask.request.response;
    if (localmobile_sub_setspecial_rsp == null)
      localQZoneResult.resultCode = 2;
    else
    {
      // The response body is not read beyond the null check: the data is rebuilt from the uins
      // this service sent, each with an empty nickname and the flag true.
      ArrayList localArrayList = (ArrayList)paramQZoneTask.getExtra("key_last_special_friend_list");
      BusinessSpecialData localBusinessSpecialData = new BusinessSpecialData();
      if (localArrayList != null)
        for (Iterator localIterator = localArrayList.iterator(); localIterator.hasNext(); )
        {
          long l = ((Long)localIterator.next()).longValue();
          localBusinessSpecialData.items.add(localBusinessSpecialData.new SpecialItem(l, "", true));
        }
      // Observers get this locally rebuilt list; nothing is written to the feed store on a set.
      super.observable.notifyObservers(this, 1000, new Object[] { localBusinessSpecialData });
    }
    // The result is sent in both branches, after observers are told.
    paramQZoneTask.sendResult(localQZoneResult);
  }

  private void handleSpecialFriendsResponse(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999919);
    mobile_sub_special_rsp localmobile_sub_special_rsp = (mobile_sub_special_rsp)paramQZoneTask.request.response;
    if (localmobile_sub_special_rsp != null)
      {
		BusinessSpecialData localBusinessSpecialData1 = new BusinessSpecialData();
		// The loop below goes through the list this field now holds.
		this.specialFriendList = localmobile_sub_special_rsp.special.datalist;
		s_user locals_user = new s_user();
		List localList = new ArrayList();
		// The loop has no end test: once i reaches the size it saves, notifies and breaks, so all
		// users are added first. An empty list saves and notifies at once with empty data.
		for (int i = 0; ; i++)
  		{
			if (i >= this.specialFriendList.size())
  			{
				FeedData localFeedData = changeToFeedData(localBusinessSpecialData1);
				localFeedData.feedKey = ("" + LoginData.getInstance().getUin());
				// ownerUin is the uin narrowed to int; deleteFeeds below uses the same narrowed
				// value, so the old row and the new row match.
				localFeedData.ownerUin = ((int)LoginData.getInstance().getUin());
				localList.add(localFeedData);
				if (this.feedManager == null)
					this.feedManager = FeedManager.getInstance(LoginData.getInstance().getUin(), "TABLE_SPECIAL");
      			synchronized(feedManager)
      			{
					// Deleting and then saving under the lock replaces the previously stored list,
					// and clearCache drops any cached copy of the old row.
					this.feedManager.deleteFeeds((int)LoginData.getInstance().getUin());
					this.feedManager.clearCache();
					this.feedManager.saveFeeds(localList, 2);
      			}

			    Bundle localBundle = new Bundle();
			    // The caller gets the same data in the result bundle under
			    // "BusinessSpecialDataStoreKey".
			    localBundle.putParcelable("BusinessSpecialDataStoreKey", localBusinessSpecialData1);
			    localQZoneResult.data = localBundle;
			    super.observable.notifyObservers(this, 1000, new Object[] { localBusinessSpecialData1 });
    			break;
  			}
			// Each s_user adds its uin and nickname as one item.
			locals_user = (s_user)this.specialFriendList.get(i);
			localBusinessSpecialData1.addItem(locals_user.uin, locals_user.nickname);
		}
	}
    else
    	localQZoneResult.resultCode = 2;
    // The result is sent on both paths, after storage and notification on success.
    paramQZoneTask.sendResult(localQZoneResult);
  }

  private void requestSpecialFriends(Handler paramHandler)
  {
    QZoneSpecialFriendsRequest localQZoneSpecialFriendsRequest = new QZoneSpecialFriendsRequest();
    // Task type 0 and this service as listener make onTaskResponse route the reply to
    // handleSpecialFriendsResponse.
    QZoneTask localQZoneTask = new QZoneTask(localQZoneSpecialFriendsRequest, paramHandler, this, 0);
    QZoneBusinessService.getInstance().getTaskManager().submit(localQZoneTask);
  }

  private void setSpecialFriends(Handler paramHandler, int paramInt, ArrayList paramArrayList)
  {
	this.isSettingSpecial = true;
    QZoneDealSpecialFriendRequest localQZoneDealSpecialFriendRequest = new QZoneDealSpecialFriendRequest(paramInt, paramArrayList);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneDealSpecialFriendRequest, paramHandler, this, 1);
    // The list is saved on the task so the response handler can rebuild the data without a server
    // echo.
    localQZoneTask.putExtra("key_last_special_friend_list", paramArrayList);
    QZoneBusinessService.getInstance().getTaskManager().submit(localQZoneTask);
  }

  private static FeedData changeToFeedData(BusinessSpecialData paramData)
  {
    if(null == paramData)
        return null;
    FeedData localFeedData = new FeedData();
    // A pooled Parcel is used and recycled after its bytes are copied out with marshall.
    Parcel localParcel = Parcel.obtain();
    localParcel.setDataPosition(0);
    paramData.writeToParcel(localParcel, 0);
    // 得到序列化后的byte数组，转化为FeedData存入数据库
    byte[] arrayOfByte = localParcel.marshall();
    // feedKey is the login uin, so only one row per user is kept.
    localFeedData.feedKey = "" + LoginData.getInstance().getUin();
    localFeedData.data = arrayOfByte;
    localParcel.recycle();
    return localFeedData;
  }

  private static BusinessSpecialData changeToSpecialData(FeedData paramFeedData)
  {
    BusinessSpecialData localBusinessSpecialData = null;
    if (paramFeedData == null)
      return localBusinessSpecialData;
    byte[] arrayOfByte = paramFeedData.data;
    // Missing or empty bytes give null rather than an empty object.
    if ((arrayOfByte == null) || (arrayOfByte.length <= 0))
      return null;
    Parcel localParcel = Parcel.obtain();
    localParcel.unmarshall(arrayOfByte, 0, arrayOfByte.length);
    // unmarshall leaves the read position at the end, so it is reset to 0 before createFromParcel
    // reads.
    localParcel.setDataPosition(0);
    localBusinessSpecialData = (BusinessSpecialData)BusinessSpecialData.CREATOR.createFromParcel(localParcel);
    localParcel.recycle();
    return localBusinessSpecialData;
  }

  // 任务执行结束的回调
  @Override
  public final void onTaskResponse(QZoneTask paramQZoneTask)
  {
    // Types other than 0 and 1 are ignored and get no result.
    switch (paramQZoneTask.taskType)
    {
    case 0:
      handleSpecialFriendsResponse(paramQZoneTask);
      break;
    case 1:
      handleSetSpecialResponse(paramQZoneTask);
      break;
    default:
      break;
    }
  }
}
