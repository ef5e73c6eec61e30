/*
 * Turns RecentUser records into display items for the recent-conversation list. createRecentItem
 * picks an item class from the user's type code and then has the new item fill itself in through
 * update with the app interface and context. fillRecentItems walks the source list in order. For
 * each user it reuses an item cached in RecentDataListManager under a key made from uin and type,
 * or builds and caches a new one, and appends the result to the caller's output list.
 * fillRecentItems is static synchronized, so two fills never run at the same time against the
 * shared cache.
 */
package com.tencent.mobileqq.activity.recent;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.recent.data.RecentItemChatMsgData;
import com.tencent.mobileqq.activity.recent.data.RecentItemDiscussionMsgData;
import com.tencent.mobileqq.activity.recent.data.RecentItemNewFriendMsgData;
import com.tencent.mobileqq.activity.recent.data.RecentItemPcDataLine;
import com.tencent.mobileqq.activity.recent.data.RecentItemPubAccountAssitant;
import com.tencent.mobileqq.activity.recent.data.RecentItemSubAccount;
import com.tencent.mobileqq.activity.recent.data.RecentItemTroopAssistant;
import com.tencent.mobileqq.activity.recent.data.RecentItemTroopMsgData;
import com.tencent.mobileqq.activity.recent.data.RecentItemTroopNotification;
import com.tencent.mobileqq.activity.recent.data.RecentUserBaseData;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.sharealbum.QZoneRecentItemQZonePhotoAssistant;
import com.tencent.mobileqq.sharealbum.QZoneShareAlbumAssistantManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.TraceUtils;

import java.util.List;

public class ConversationDataFactory
{
  public static RecentBaseData createRecentItem(RecentUser paramRecentUser, QQAppInterface paramQQAppInterface, Context paramContext)
  {
    RecentBaseData localObject;
    // All three arguments are required; if any is null the method returns null before doing any
    // work.
    if ((paramRecentUser == null) || (paramQQAppInterface == null) || (paramContext == null))
    {
      localObject = null;
      return localObject;
    }
    // Without a uin the item cannot be keyed or built, so a null or empty uin gives null; the log
    // line is written only at color log level.
    if (TextUtils.isEmpty(paramRecentUser.uin))
    {
      if (QLog.isColorLevel()) {
        QLog.i("Q.recent", 2, "buildRecentItemData, uin is null, " + paramRecentUser);
      }
      return null;
    }
    // Each type code maps to one item class, and all the chat-style codes listed at the end share
    // RecentItemChatMsgData. Any code not listed leaves the item null, so nothing is built or
    // updated for it.
    switch (paramRecentUser.type)
    {
    default: 
      localObject = null;
      break;
    case 5000: 
      localObject = new RecentItemTroopAssistant(paramRecentUser);
      break;
    case 9000: 
      localObject = new RecentItemTroopNotification(paramRecentUser);
      break;
    case 1: 
      localObject = new RecentItemTroopMsgData(paramRecentUser);
      break;
    case 4000: 
      localObject = new RecentItemNewFriendMsgData(paramRecentUser);
      break;
    case 6000: 
      localObject = new RecentItemPcDataLine(paramRecentUser);
      break;
    case 7000: 
      localObject = new RecentItemSubAccount(paramRecentUser);
      break;
    case 7100: 
      // This is the only item type that receives the app and context at construction. The new item
      // is also handed to the share-album assistant singleton.
      localObject = new QZoneRecentItemQZonePhotoAssistant(paramRecentUser, paramQQAppInterface, paramContext);
      QZoneShareAlbumAssistantManager.getInstance().setRecentItem((RecentBaseData)localObject);
      break;
    case 7200: 
      localObject = new RecentItemPubAccountAssitant(paramRecentUser);
      break;
    case 3000: 
      localObject = new RecentItemDiscussionMsgData(paramRecentUser);
      break;
    case 0: 
    case 1000: 
    case 1001: 
    case 1003: 
    case 1004: 
    case 1005: 
    case 1006: 
    case 1008: 
    case 1009: 
    case 1020: 
    case 1021: 
    case 1022: 
    case 1023: 
    case 1024: 
      localObject = new RecentItemChatMsgData(paramRecentUser);
    }
    // A newly built item is refreshed at once, so the caller gets a filled-in item rather than a
    // bare shell.
    if (localObject != null)
    {
      ((RecentBaseData)localObject).update(paramQQAppInterface, paramContext);
      if (QLog.isDevelopLevel()) {
      }
    }
    return localObject;
  }
  
  public static synchronized void fillRecentItems(List paramList1, QQAppInterface paramQQAppInterface, Context paramContext, List paramList2, int paramInt)
  {
    // A null output list makes the whole call do nothing. Otherwise the list is cleared first, so
    // entries from an earlier fill never remain.
    if (paramList2 != null)
    {
      paramList2.clear();
      int i;
      // The count is the smaller of the source size and paramInt, and a null source counts as
      // zero.
      if (paramList1 == null) {
        i = 0;
      } else {
        i = paramList1.size();
      }
      if (i > paramInt) {
        i = paramInt;
      }
      // never build more than 99 conversation items
      int m = i > 99 ? 99 : i;
      // Example: 150 source users with paramInt 120 gives i = 120, then m = 99; 30 users with
      // paramInt 10 gives 10. A null entry is skipped but still uses up one of the m slots.
      for (int j = 0; j < m; j++)
      {
        RecentUser localRecentUser = (RecentUser)paramList1.get(j);
        if (localRecentUser != null)
        {
          TraceUtils.traceBegin(localRecentUser.uin);
          String str = RecentDataListManager.makeKey(localRecentUser.uin, localRecentUser.type);
          RecentBaseData localRecentBaseData = RecentDataListManager.getInstance().getData(str);
          // On a cache miss the item is built and stored; putData is called even when
          // createRecentItem returned null for an unknown type.
          if (localRecentBaseData == null)
          {
            localRecentBaseData = createRecentItem(localRecentUser, paramQQAppInterface, paramContext);
            RecentDataListManager.getInstance().putData(localRecentBaseData, str);
          }
          else
          {
            // On a cache hit the cached item is first pointed at the RecentUser from the current
            // list and only then refreshed, so it reflects that record rather than the one it was
            // built from.
            if ((localRecentBaseData instanceof RecentUserBaseData)) {
              ((RecentUserBaseData)localRecentBaseData).setRecentUser(localRecentUser);
            }
            localRecentBaseData.update(paramQQAppInterface, paramContext);
          }
          // Null results are dropped, so the output can be shorter than m.
          if (localRecentBaseData != null) {
            paramList2.add(localRecentBaseData);
          }
          // Each traceBegin, tagged with the user's uin, is paired with this traceEnd for every
          // non-null user.
          TraceUtils.traceEnd();
        }
      }
    }
  }
}
