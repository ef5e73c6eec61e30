/*
 * Relays friend-list events to OnlineFriendsActivity. Most callbacks call notifyListChanged only
 * when the event succeeded and the activity's shouldRequestFriendList flag is set.
 * onUpdateFriendList sets that flag and also ends a pull-to-refresh: it restores the header, saves
 * the refresh time on success, refreshes the list and shows a toast.
 */
package unnamed;

import com.tencent.mobileqq.R;

import android.os.Bundle;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.proxy.GroupActionResp;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.widget.QQToast;

public class OnlineFriendListObserver extends FriendListObserver
{
  final OnlineFriendsActivity activity;

  public OnlineFriendListObserver(OnlineFriendsActivity privateCloseListener)
  {
    this.activity = privateCloseListener;
  }


  protected void onUpdateAddFriend(boolean success, Bundle bundle)
  {
    if ((success) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }

  protected void onAddGroupResp(boolean success, GroupActionResp resp)
  {
    if ((success) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }

  protected void onDeleteGroupResp(boolean success, GroupActionResp resp)
  {
    if ((success) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }

  protected void onRenameGroupResp(boolean success, GroupActionResp resp)
  {
    if ((success) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }

  protected void onResortGroupResp(boolean success, GroupActionResp resp)
  {
    if ((success) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }

  protected void onSetComment(boolean success, String uin, String comment, byte type)
  {
    if ((success) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }

  protected void onUpdateAnswerAddedFriend(boolean success, String uin, int result)
  {
    if ((success) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }

  protected void onUpdateCustomHead(boolean success, Card card)
  {
    if ((success) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }

  protected void onUpdateCustomHead(boolean success, String uin)
  {
    if ((success) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }

  protected void onUpdateDelFriend(boolean success, Object data)
  {
    if ((success) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }

  protected void onUpdateFriendInfo(String uin, boolean success)
  {
    if ((success) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }

  protected void onUpdateFriendList(boolean success, boolean finished)
  {
    // Read before isRefreshing is cleared below. The final notify then runs only when no refresh
    // was in progress, because the refresh branch has already notified.
    boolean wasLoading = this.activity.isRefreshing;
    // The flag stays false while a successful update is unfinished: success=true with
    // finished=false gives false. That silences the other callbacks until the last part arrives
    // (finished=true) or a failure arrives (!success gives true).
    this.activity.shouldRequestFriendList = ((finished) || (!success));
    if (this.activity.isRefreshing)
    {
      // Cleared first so a later onUpdateFriendList call does not repeat the header reset and
      // toast.
      this.activity.isRefreshing = false;
      RefreshViewHolder holder = (RefreshViewHolder)this.activity.refreshHeader.getTag();
      if (success)
      {
    	  this.activity.saveRefreshTime();
      }
      // The header goes back from its progress to the pull state.
      this.activity.showPullState(this.activity.refreshHeader);
      this.activity.notifyListChanged();
      // Toast type and text both follow success, and the toast is offset by the title bar height.
      int toastType = success ? 2 : 1;
      int textId = success ? R.string.online_friends_refresh_ok : R.string.online_friends_refresh_failed;
      QQToast.makeText(this.activity, toastType, textId, 0).showWithOffset(this.activity.titleBar.getHeight());
    }
    if ((!wasLoading) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }

  protected void onUpdateMoveGroup(String uin, byte newGroup, byte oldGroup)
  {
    // This callback gates on a non-null uin instead of a success flag.
    if ((uin != null) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }

  protected void onUpdateOnlineFriend(boolean success, String[] uins)
  {
    if ((success) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }

  protected void onUpdateSignature(boolean success, String[] uins)
  {
    if ((success) && (this.activity.shouldRequestFriendList))
      this.activity.notifyListChanged();
  }
}
