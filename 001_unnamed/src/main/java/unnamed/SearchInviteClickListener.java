package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity$ATroopMember;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * Delete-text handler for search rows. It acts only in delete mode and needs the network.
 */
class SearchInviteClickListener
  implements View.OnClickListener
{
  final MemberSearchAdapter owner;
  final TroopMemberListActivity$ATroopMember member;
  
  SearchInviteClickListener(MemberSearchAdapter paramMemberSearchAdapter, TroopMemberListActivity$ATroopMember paramATroopMember)
  {
    this.owner = paramMemberSearchAdapter;
    this.member = paramATroopMember;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.owner.activity.deleteMode)
    {
      // With no network, a tip dialog is shown and the confirmation dialog is not opened.
      if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext()))
      {
        this.owner.activity.showTipDialog(this.owner.activity.tipDialog, this.owner.activity.getString(2131495804), this.owner.activity.getString(2131496919));
        return;
      }
      // Confirm sends the removal request, and cancel does nothing.
      DialogUtil.createCustomDialog(this.owner.activity, 230).setMessage(2131495896).setPositiveButton(2131495809, new SearchInviteConfirmListener(this)).setNegativeButton(2131495808, new SearchInviteCancelListener(this)).show();
    }
  }
}
