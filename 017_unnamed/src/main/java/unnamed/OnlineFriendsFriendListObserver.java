/*
 * Keeps OnlineFriendsActivity's list in step with friend list events. Most callbacks follow one
 * rule: rebuild the list only when friendListLoaded is set and the event reports success.
 * onUpdateFriendList is the one that sets friendListLoaded and, during a pull-to-refresh, ends it
 * and shows a result toast; onUpdateMoveGroup instead checks that its uin is not null. These
 * callbacks share friendListLoaded and refreshing with the activity by reading and writing its
 * fields directly.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.proxy.GroupActionResp;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.widget.QQToast;

public class OnlineFriendsFriendListObserver
  extends FriendListObserver
{
  final OnlineFriendsActivity activity;
  
  private OnlineFriendsFriendListObserver(OnlineFriendsActivity paramOnlineFriendsActivity)
  {
    activity = paramOnlineFriendsActivity;
  }
  
  // the second parameter is unused; it only marks the accessible constructor
  public OnlineFriendsFriendListObserver(OnlineFriendsActivity paramOnlineFriendsActivity, OnlineFriendsCloseClickListener paramOnlineFriendsCloseClickListener)
  {
    this(paramOnlineFriendsActivity);
  }
  
  protected void onAddGroupResp(boolean paramBoolean, GroupActionResp paramGroupActionResp)
  {
    if ((activity.friendListLoaded) && (paramBoolean)) {
      activity.refreshList();
    }
  }
  
  protected void onDeleteGroupResp(boolean paramBoolean, GroupActionResp paramGroupActionResp)
  {
    if ((activity.friendListLoaded) && (paramBoolean)) {
      activity.refreshList();
    }
  }
  
  protected void onRenameGroupResp(boolean paramBoolean, GroupActionResp paramGroupActionResp)
  {
    if ((activity.friendListLoaded) && (paramBoolean)) {
      activity.refreshList();
    }
  }
  
  protected void onResortGroupResp(boolean paramBoolean, GroupActionResp paramGroupActionResp)
  {
    if ((activity.friendListLoaded) && (paramBoolean)) {
      activity.refreshList();
    }
  }
  
  protected void onSetComment(boolean paramBoolean, String paramString1, String paramString2, byte paramByte)
  {
    if ((activity.friendListLoaded) && (paramBoolean)) {
      activity.refreshList();
    }
  }
  
  protected void onUpdateAddFriend(boolean paramBoolean, Bundle paramBundle)
  {
    if ((activity.friendListLoaded) && (paramBoolean)) {
      activity.refreshList();
    }
  }
  
  protected void onUpdateAnswerAddedFriend(boolean paramBoolean, String paramString, int paramInt)
  {
    if ((activity.friendListLoaded) && (paramBoolean)) {
      activity.refreshList();
    }
  }
  
  protected void onUpdateCustomHead(boolean paramBoolean, Card paramCard)
  {
    if ((activity.friendListLoaded) && (paramBoolean)) {
      activity.refreshList();
    }
  }
  
  protected void onUpdateCustomHead(boolean paramBoolean, String paramString)
  {
    if ((activity.friendListLoaded) && (paramBoolean)) {
      activity.refreshList();
    }
  }
  
  protected void onUpdateDelFriend(boolean paramBoolean, Object paramObject)
  {
    if ((activity.friendListLoaded) && (paramBoolean)) {
      activity.refreshList();
    }
  }
  
  /**
   * Here the success flag is the second parameter, after the uin string.
   */
  protected void onUpdateFriendInfo(String paramString, boolean paramBoolean)
  {
    if ((activity.friendListLoaded) && (paramBoolean)) {
      activity.refreshList();
    }
  }
  
  protected void onUpdateFriendList(boolean paramBoolean1, boolean paramBoolean2)
  {
    // Loaded is true on any failure or when the second flag is set. Example: (true, false) gives
    // false, while (true, true) and (false, either) give true.
    activity.friendListLoaded = ((paramBoolean2) || (!paramBoolean1));
    // The refreshing state is saved before it is cleared, so the final check can tell whether this
    // call ended a refresh.
    boolean bool = activity.refreshing;
    if (activity.refreshing)
    {
      activity.refreshing = false;
      ThumbnailHolder localThumbnailHolder = (ThumbnailHolder)activity.headerView.getTag();
      if (paramBoolean1) {
        activity.onFriendListRefreshed();
      }
      // While refreshing, the list is rebuilt even when friendListLoaded is false.
      activity.friendListView.finishRefresh();
      activity.refreshList();
      int i;
      int j;
      // Success and failure pick different toast type and message resources, and the toast is
      // offset by the title bar's height.
      if (paramBoolean1)
      {
        i = 2;
        j = 2131494238;
      }
      else
      {
        i = 1;
        j = 2131494235;
      }
      QQToast.makeText(activity, i, j, 0).show(activity.titleBar.getHeight());
    }
    // Outside a refresh, a rebuild happens only once the list has loaded, so each call rebuilds
    // the list at most once.
    if ((!bool) && (activity.friendListLoaded)) {
      activity.refreshList();
    }
  }
  
  protected void onUpdateMoveGroup(String paramString, byte paramByte1, byte paramByte2)
  {
    // This callback has no success flag, so a null uin is the only thing that skips the refresh.
    if ((paramString != null) && (activity.friendListLoaded)) {
      activity.refreshList();
    }
  }
  
  protected void onUpdateOnlineFriend(boolean paramBoolean, String[] paramArrayOfString)
  {
    if ((activity.friendListLoaded) && (paramBoolean)) {
      activity.refreshList();
    }
  }
  
  protected void onUpdateSignature(boolean paramBoolean, String[] paramArrayOfString)
  {
    if ((activity.friendListLoaded) && (paramBoolean)) {
      activity.refreshList();
    }
  }
}
