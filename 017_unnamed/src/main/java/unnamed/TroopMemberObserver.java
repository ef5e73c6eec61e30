/*
 * Observer of friend and troop events for the member list: it swaps the user's own avatar when a
 * new one arrives, marks remark and member-list loading as done and starts a background reload,
 * and handles the outcome of a class-change request by closing the progress dialog, showing a
 * toast and, on success, applying the value and refreshing members.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

public class TroopMemberObserver extends FriendListObserver{
	final TroopMemberListActivity activity;
	public TroopMemberObserver(TroopMemberListActivity activity) {
		this.activity = activity;
	}
	protected void onUpdateCustomHead(boolean paramAnonymousBoolean, Card paramAnonymousCard)
    {
      // Logs the card's account number, or null when no card arrived.
      QLog.d("TroopMemberListActivity", "onUpdateCustomHead: " + (paramAnonymousCard != null ? paramAnonymousCard.uin : null));
      // Only a successful update with a card carrying an account number is applied; anything else
      // is logged as failed.
      if ((paramAnonymousBoolean) && (paramAnonymousCard != null) && (paramAnonymousCard.uin != null)) {
        if (this.activity.selfItemView != null) {
          MemberViewHolder vh = (MemberViewHolder)this.activity.selfItemView.getTag();
          // The avatar changes only if the card belongs to the logged-in account, since the view
          // is the user's own row.
          if ((vh != null) && (vh.avatar != null) && (paramAnonymousCard.uin.equals(TroopMemberListActivity.getHeadUpdateAccountSource(this.activity).getCurrentAccountUin())))
            vh.avatar.setBackgroundDrawable(TroopMemberListActivity.getFaceDrawableSource(this.activity).getFaceDrawable(paramAnonymousCard.nFaceID, paramAnonymousCard.uin, false, true));
        }
      }
      else
        QLog.d("TroopMemberListActivity", "onUpdateCustomHead: failed");
    }
    
    /**
     * Each flag is set before reloading; ReloadMembersTask posts only once both are set.
     */
    protected void onUpdateTroopGetRemark(boolean paramAnonymousBoolean)
    {
      this.activity.remarkLoaded = true;
      reloadMembers();
    }
    
    protected void onUpdateTroopGetMemberList(boolean paramAnonymousBoolean)
    {
      this.activity.memberListLoaded = true;
      reloadMembers();
    }

    /**
     * Each call starts its own thread, so two callbacks can run two reloads at once.
     */
    private void reloadMembers()
    {
      new Thread(new ReloadMembersTask(this)).start();
    }
    
    /**
     * Only request type 3 is handled; other failures are ignored here.
     */
    protected void onTroopManagerFailed(int paramAnonymousInt)
    {
      if (paramAnonymousInt == 3)
      {
        activity.progressDialog.dismiss();
        QQToast.makeText(activity, activity.getString(R.string.troop_class_modify_fail), 0).showAtOffset(activity.titleBar.getHeight());
      }
    }
    
    /**
     * For type 3 the progress dialog always closes; a status byte of 0 means success, any other
     * value shows the failure toast.
     */
    protected void onTroopManagerSuccess(int paramAnonymousInt1, byte paramAnonymousByte, String paramAnonymousString)
    {
      if (paramAnonymousInt1 == 3)
      {
        activity.progressDialog.dismiss();
        if (paramAnonymousByte == 0)
        {
          // The value is applied locally before members are reloaded, so the refresh reflects the
          // change.
          activity.applyModifiedValue(activity.modifiedValue);
          Runnable task = new RefreshMembersTask(this);
          TroopMemberListActivity.getTaskExecutor(activity).execute(task);
          QQToast.makeText(activity, activity.getString(R.string.troop_class_modify_success), 0).showAtOffset(activity.titleBar.getHeight());
        }
        else
        {
          QQToast.makeText(activity, activity.getString(R.string.troop_class_modify_fail), 0).showAtOffset(activity.titleBar.getHeight());
        }
      }
    }
}
