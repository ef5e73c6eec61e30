/*
 * Reads the signed-in user's friend data from other apps' content providers and requests the
 * user's space-right value through the business looper. getRecentFriendList runs synchronously and
 * returns a list. loadFriendList runs on CommonTaskThread and reports back by posting a Message to
 * the caller's Handler. The space-right request goes out as a QZoneTask with this service as its
 * listener. Its reply comes back through onTaskResponse, which routes it by task type. Every
 * provider string goes through SecurityUtile.decode before use.
 */
package com.syteria.business.service;

import NS_MOBILE_MAIN_PAGE.mobile_sub_getspaceright_rsp;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.Friend;
import com.syteria.business.datamodel.FriendGroup;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneGetSpaceRightRequest;
import com.syteria.component.util.QZLog;
import com.tencent.mobileqq.content.MessageProvider;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.SecurityUtile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class QzoneMainPageService implements IQZoneServiceListener
{
  /**
   * Matches the group id that loadFriendList skips, so this group never appears in the delivered
   * list.
   */
  public static final int GROUP_ONLINE_ID = -1000;
  private static final int FLAG_GET_SPACERIGHT = 12;
  /**
   * Sorts by status, then sqqtype descending, then name ascending; the friend query in
   * loadFriendList passes the same clause as a literal.
   */
  public static final String SQL_FRIEND_ORDER_BY = "status,sqqtype desc,name asc";
  public static final String SQL_ORDER_BY = "name asc";

  /**
   * Leaves the task without a result when the response is null. Otherwise it stores rightval as an
   * Integer under code 999952, which equals ServiceHandlerEvent.MSG_GET_SPACE_RIGHT (999900 + 52).
   */
  private static void onGetSpaceRight(QZoneTask task)
  {
    mobile_sub_getspaceright_rsp rsp = (mobile_sub_getspaceright_rsp)task.request.response;
    if (rsp != null)
    {
      QZoneResult result = task.createResult(999952);
      result.setData(Integer.valueOf(rsp.rightval));
      task.setResult(result);
    }
  }

  private void requestSpaceRight(Handler notifyHandler, long uin)
  {
    QZoneGetSpaceRightRequest request = new QZoneGetSpaceRightRequest(uin);
    // Type 12 equals FLAG_GET_SPACERIGHT and is the case onTaskResponse checks, so these must stay
    // equal for the reply to reach onGetSpaceRight.
    QZoneTask task = new QZoneTask(request, notifyHandler, this, 12);
    QZoneBusinessService.getInstance().getBusinessLooper().postTask(task);
  }

  @Override
  public final void onTaskResponse(QZoneTask task)
  {
    // Any task type other than 12 is ignored.
    switch (task.type)
    {
    case 12:
      onGetSpaceRight(task);
      break;
    }
  }

  /**
   * Returns null when the cursor is null or empty, or when any exception is thrown; otherwise it
   * returns a list, possibly empty.
   */
  public static List getRecentFriendList(Context context)
  {
    List ret = null;
    StringBuilder sbContentUri = new StringBuilder();
    // Builds RECENT_LIST_URI + own uin + "/RecentUser".
    sbContentUri.append(MessageProvider.RECENT_LIST_URI).append(LoginData.getInstance().getUin()).append('/').append("RecentUser");
    String[] projection = { "uin", "name", "type" };
    Cursor cursor = null;
    try
    {
      cursor = context.getContentResolver().query(Uri.parse(sbContentUri.toString()), projection, null, null, null);
      if (cursor == null)
      {
        QZLog.e("QZLog", "getRecentFriendList cursor is null");
      }
      if ((cursor == null) || (cursor.getCount() <= 0) || (!cursor.moveToFirst()))
        return ret;
      int count = 0;
      List friendWithoutGroup = new ArrayList();
      int uinColumn_w = cursor.getColumnIndexOrThrow("uin");
      int nameColumn_w = cursor.getColumnIndexOrThrow("name");
      int typeColumn = cursor.getColumnIndexOrThrow("type");
      int stype;
      long fuin;
      do
      {
        stype = cursor.getInt(typeColumn);
        // A uin value that does not parse as a long throws, which drops the whole result to null
        // rather than skipping the row.
        fuin = Long.valueOf(SecurityUtile.decode(new String(cursor.getString(uinColumn_w).getBytes(), "utf-8"))).longValue();
        // Skips the user's own uin, rows whose type is not 0, and uins of 10000 or below. In a
        // do-while, continue jumps to the loop condition, so skipped rows do not raise count.
        if ((fuin == LoginData.getInstance().getUin()) || (stype != 0) || (fuin <= 10000L))
          continue;
        count++;
        Friend f = new Friend();
        f.uin = fuin;
        String fname2 = SecurityUtile.decode(new String(cursor.getString(nameColumn_w).getBytes(), "utf-8"));
        f.name = fname2;
        f.remark = fname2;
        f.avatarUrl = fname2;

        friendWithoutGroup.add(f);
      }
      while ((cursor.moveToNext()) && (count < 10));
      return friendWithoutGroup;
    }
    catch (Exception e)
    {
      QZLog.e("QZLog", "getRecentUser occuer Exception,infor=" + Log.getStackTraceString(e));
      e.printStackTrace();
    }
    finally
    {
      if (null != cursor)
        cursor.close();
    }
    return null;
  }

  public final void loadFriendList(final Context context, final Handler notifyHandler)
  {
    // The provider queries run on CommonTaskThread, not the calling thread; the caller gets the
    // groups only through notifyHandler.
    CommonTaskThread.post(new Runnable()
    {
      public final void run()
      {
        // up to three attempts; the result is only delivered after a fully successful pass
        for (int retry = 0; retry < 3; retry++)
        {
          boolean queryQQSucess = false;
          List frdGroupList = new ArrayList();
          Cursor groupCursor = null;
          try
          {
            QZLog.e("QZLog", "getFriendListFromQQ uin is " + LoginData.getInstance().getUin());
            // Groups come back ordered by seqid, and that seqid is also stored as each group's
            // sortOrder.
            groupCursor = context.getContentResolver().query(Uri.parse("content://qq.friendlist/group/" + LoginData.getInstance().getUin()), new String[] { "group_name", "group_id", "seqid" }, null, null, "seqid");
            if (groupCursor == null)
              QZLog.e("QZLog", "getFriendListFromQQ groupCursor is null");
            if ((groupCursor != null) && (groupCursor.getCount() == 0))
              QZLog.e("QZLog", "getFriendListFromQQ groupCursor getcout is 0");
            if ((groupCursor != null) && (groupCursor.moveToFirst()))
            {
              int nameColumn = groupCursor.getColumnIndexOrThrow("group_name");
              int idColumn = groupCursor.getColumnIndexOrThrow("group_id");
              int seqIdColumn = groupCursor.getColumnIndexOrThrow("seqid");
              do
              {
                int id = groupCursor.getInt(idColumn);
                if (id == -1000)
                  continue;
                FriendGroup friendGroup = new FriendGroup();
                friendGroup.groupId = id;
                try
                {
                  // If decoding the name fails, the group is still added with no name set.
                  friendGroup.name = SecurityUtile.decode(new String(groupCursor.getString(nameColumn).getBytes(), "utf-8"));
                }
                catch (UnsupportedEncodingException e)
                {
                   e.printStackTrace();
                }
                
                friendGroup.sortOrder = groupCursor.getInt(seqIdColumn);
                frdGroupList.add(friendGroup);
              }
              while (groupCursor.moveToNext());
            }
            // Success is set even when the cursor was null or empty. An empty provider therefore
            // completes the pass and delivers an empty list.
            queryQQSucess = true;
          }
          catch (Exception e)
          {
            QZLog.e("QZLog", "getFriendListFromQQ occuer Exception,infor=" + Log.getStackTraceString(e));
            queryQQSucess = false;
            e.printStackTrace();
          }
          finally
          {
            if (null != groupCursor)
            {
              groupCursor.close();
            }
          }

          int count = frdGroupList.size();
          if (count == 0)
          {
             QZLog.e("QZLog", "getFriendListFromQQ friendList size is 0");
          }
          ChnToSpell.initChnToSpellDB(context);
          String[] projection = { "uin", "name", "remark" };
          for (int i = 0; i < count; i++)
          {
            FriendGroup friendGroup = (FriendGroup)frdGroupList.get(i);
            Cursor cursor = null;
            try
            {
              cursor = context.getContentResolver().query(Uri.parse("content://qq.friendlist/friendlist/" + LoginData.getInstance().getUin()), projection, "groupid=?", new String[] { String.valueOf(friendGroup.groupId) }, "status,sqqtype desc,name asc");

              // A group with no matching friends is skipped, so its friends field is never
              // assigned.
              if ((cursor == null) || (!cursor.moveToFirst()))
                continue;
              List friendList = new ArrayList();
              int uinColumn = cursor.getColumnIndexOrThrow("uin");
              int nameColumn = cursor.getColumnIndexOrThrow("name");
              int remarkColumn = cursor.getColumnIndexOrThrow("remark");
              do
              {
                long uin = Long.parseLong(SecurityUtile.decode(new String(cursor.getString(uinColumn).getBytes(), "utf-8")));
                // The signed-in user is left out of their own groups.
                if (uin == LoginData.getInstance().getUin())
                  continue;
                String name = SecurityUtile.decode(new String(cursor.getString(nameColumn).getBytes(), "utf-8"));
                String remark = null;
                try
                {
                  remark = SecurityUtile.decode(new String(cursor.getString(remarkColumn).getBytes(), "utf-8"));
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
                
                // Falls back from remark to name to the uin digits. For example, an empty remark
                // and an empty name for uin 12345 give "12345" as the display text.
                if ((remark == null) || (remark.length() <= 0))
                  remark = name;
                if ((remark == null) || (remark.length() <= 0))
                  remark = "" + uin;
                Friend friend = new Friend();
                friend.uin = uin;
                friend.name = remark;
                friend.remark = remark;
                friend.avatarUrl = remark;
                friendList.add(friend);
              } while (cursor.moveToNext());
              friendGroup.friends = friendList;
            }
            catch (Exception e)
            {
              // One failing group marks the whole pass failed. The remaining groups are still
              // queried, but the pass's list is then discarded and the next attempt starts from
              // scratch.
              queryQQSucess = false;
              QZLog.e("QZLog", "getFriendListFromQQ occuer Exception,infor=" + Log.getStackTraceString(e));
              e.printStackTrace();
            }
            finally
            {
              if (null != cursor)
              {
                cursor.close();
              }
            }
          }
          if (queryQQSucess)
          {
            // Code 999953 equals ServiceHandlerEvent.MSG_GET_FRIEND_LIST_REQ_FINISH; obj is the
            // List of FriendGroup. If all three passes fail, no message is sent at all.
            Message.obtain(notifyHandler, 999953, frdGroupList).sendToTarget();
            break;
          }
        }
      }
    });
  }
}
