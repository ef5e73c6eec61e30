/*
 * Keeps the Contacts screen's readiness flag and pull-to-refresh state in step with friend, group
 * and profile events, and redraws its list. onUpdateFriendList is what sets isFriendListReady.
 * Most other callbacks refresh only when their call succeeded and that flag is already true, so
 * they do nothing before the first list arrives. During a pull refresh, a ready result either
 * updates the list and closes both over-scroll headers, or on failure cancels their refresh
 * animation and shows a toast. onUpdateCustomHead instead debounces through uiHandler message 4.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.proxy.GroupActionResp;
import com.tencent.mobileqq.widget.QQToast;

public class ContactsFriendListObserver extends FriendListObserver
{
  /**
   * Screen whose flags, list views and handler every callback reads and writes.
   */
  final Contacts contacts;

  private ContactsFriendListObserver(Contacts paramContacts)
  {
    this.contacts = paramContacts;
  }

  // The marker argument only opens the private constructor to outside callers.
  public ContactsFriendListObserver(Contacts paramContacts, ContactsAccessMarker paramMarker)
  {
    this(paramContacts);
  }

  /**
   * The list counts as ready when the second flag is set or the first is false. For example,
   * (true, false) leaves it not ready, while (false, false) counts as ready, so a failed update
   * still ends a pull refresh.
   */
  protected void onUpdateFriendList(boolean paramBoolean1, boolean paramBoolean2)
  {
    this.contacts.isFriendListReady = paramBoolean2 || !paramBoolean1;
    // Captured before the branch below clears isPullRefreshing, so the final check can tell
    // whether this call was part of a pull refresh.
    boolean wasPullRefreshing = this.contacts.isPullRefreshing;
    if (this.contacts.isPullRefreshing)
    {
      // While the list is not ready, the pull refresh stays open and only updateRefreshState runs.
      if (this.contacts.isFriendListReady)
      {
        this.contacts.isPullRefreshing = false;
        if (paramBoolean1)
        {
          this.contacts.updateFriendList();
          // Each list's tag holds its own refresh state. Only a list that was mid-refresh gets a
          // delayed uiHandler message (1 here, 2 for the secondary list) and has its header
          // hidden.
          if (((Contacts.OverScrollViewTag)this.contacts.primaryListView.getTag()).isRefreshing)
          {
            Contacts.OverScrollViewTag localTag = (Contacts.OverScrollViewTag)this.contacts.primaryListView.getTag();
            this.contacts.uiHandler.sendEmptyMessageDelayed(1, 800L);
            localTag.isRefreshing = false;
            this.contacts.primaryListView.hideOverScrollHeader(0);
          }
          if (((Contacts.OverScrollViewTag)this.contacts.secondaryListView.getTag()).isRefreshing)
          {
            Contacts.OverScrollViewTag localTag = (Contacts.OverScrollViewTag)this.contacts.secondaryListView.getTag();
            this.contacts.uiHandler.sendEmptyMessageDelayed(2, 800L);
            localTag.isRefreshing = false;
            this.contacts.secondaryListView.hideOverScrollHeader(0);
          }
        }
        else
        {
          // Failure path: any list still refreshing has its header refresh cancelled and its flag
          // cleared, then a toast is shown below the title bar.
          if (((Contacts.OverScrollViewTag)this.contacts.primaryListView.getTag()).isRefreshing)
          {
            this.contacts.primaryHeaderView.cancelRefresh();
            ((Contacts.OverScrollViewTag)this.contacts.primaryListView.getTag()).isRefreshing = false;
          }
          if (((Contacts.OverScrollViewTag)this.contacts.secondaryListView.getTag()).isRefreshing)
          {
            this.contacts.secondaryHeaderView.cancelRefresh();
            ((Contacts.OverScrollViewTag)this.contacts.secondaryListView.getTag()).isRefreshing = false;
          }
          QQToast.makeText(this.contacts.getActivity(), 1, 2131494614, 0).show(this.contacts.titleBarHeight);
        }
      }
      // Runs on every call made during a pull refresh, whether or not the list became ready.
      this.contacts.updateRefreshState(this.contacts.isFriendListReady);
    }
    // Outside a pull refresh, a ready list is simply redrawn. After a pull refresh, the branch
    // above has already handled it.
    if ((!wasPullRefreshing) && (this.contacts.isFriendListReady))
      this.contacts.refreshFriendList();
  }

  /**
   * Refreshes on the first flag alone, without the readiness check that the other callbacks use.
   */
  protected void onUpdateLastLoginInfo(boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramBoolean1)
      this.contacts.refreshFriendList();
  }

  protected void onUpdateSignature(boolean paramBoolean, String[] paramArrayOfString)
  {
    if ((paramBoolean) && (this.contacts.isFriendListReady))
      this.contacts.refreshFriendList();
  }

  protected void onUpdateFriendInfo(String paramString, boolean paramBoolean)
  {
    if ((paramBoolean) && (this.contacts.isFriendListReady))
      this.contacts.refreshFriendList();
  }

  protected void onUpdateMoveGroup(String paramString, byte paramByte1, byte paramByte2)
  {
    // Tests only for a non-null string, not a success flag; the two byte arguments are not read.
    if ((paramString != null) && (this.contacts.isFriendListReady))
      this.contacts.refreshFriendList();
  }

  protected void onAddGroupResp(boolean paramBoolean, GroupActionResp paramGroupActionResp)
  {
    if ((paramBoolean) && (this.contacts.isFriendListReady))
      this.contacts.refreshFriendList();
  }

  protected void onUpdateAnswerAddedFriend(boolean paramBoolean, String paramString, int paramInt)
  {
    if ((paramBoolean) && (this.contacts.isFriendListReady))
      this.contacts.refreshFriendList();
  }

  protected void onUpdateAddFriend(boolean paramBoolean, Bundle paramBundle)
  {
    if ((paramBoolean) && (this.contacts.isFriendListReady))
      this.contacts.refreshFriendList();
  }

  protected void onUpdateOnlineFriend(boolean paramBoolean, String[] paramArrayOfString)
  {
    if ((paramBoolean) && (this.contacts.isFriendListReady))
      this.contacts.refreshFriendList();
  }

  protected void onUpdateDelFriend(boolean paramBoolean, Object paramObject)
  {
    if ((paramBoolean) && (this.contacts.isFriendListReady))
      this.contacts.refreshFriendList();
  }

  protected void onRenameGroupResp(boolean paramBoolean, GroupActionResp paramGroupActionResp)
  {
    if ((paramBoolean) && (this.contacts.isFriendListReady))
      this.contacts.refreshFriendList();
  }

  protected void onDeleteGroupResp(boolean paramBoolean, GroupActionResp paramGroupActionResp)
  {
    if ((paramBoolean) && (this.contacts.isFriendListReady))
      this.contacts.refreshFriendList();
  }

  protected void onResortGroupResp(boolean paramBoolean, GroupActionResp paramGroupActionResp)
  {
    if ((paramBoolean) && (this.contacts.isFriendListReady))
      this.contacts.refreshFriendList();
  }

  protected void onSetComment(boolean paramBoolean, String paramString1, String paramString2, byte paramByte)
  {
    if ((paramBoolean) && (this.contacts.isFriendListReady))
      this.contacts.refreshFriendList();
  }

  protected void onUpdateCustomHead(boolean paramBoolean, String paramString)
  {
    if (paramBoolean)
    {
      // Each success removes any queued message 4 and posts a new one 30 seconds out, so a burst
      // of head updates yields one message 30 s after the last.
      this.contacts.uiHandler.removeMessages(4);
      this.contacts.uiHandler.sendEmptyMessageDelayed(4, 30000L);
    }
  }
}
