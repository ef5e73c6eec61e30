/*
 * Handles the delete text of a troop-mode row in MemberSectionAdapter, and acts only while the
 * activity is in delete mode. With no network it shows a check-network notice. Otherwise it opens
 * a confirmation dialog whose buttons go to InviteConfirmListener and InviteCancelListener, which
 * reach the member through this object.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ATroopMember;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

class MemberInviteClickListener
  implements View.OnClickListener
{
  final MemberSectionAdapter owner;
  final TroopMemberListActivity$ATroopMember member;
  
  MemberInviteClickListener(MemberSectionAdapter paramMemberSectionAdapter, TroopMemberListActivity$ATroopMember paramATroopMember)
  {
    this.owner = paramMemberSectionAdapter;
    this.member = paramATroopMember;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Outside delete mode a click does nothing.
    if (this.owner.activity.mDeleteMode)
    {
      if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext()))
      {
        this.owner.activity.showConfirmDialog(this.owner.activity.dialog_, this.owner.activity.getString(R.string.check_network), this.owner.activity.getString(R.string.tip));
        // Returning here means no removal dialog is built while offline.
        return;
      }
      DialogUtil.createCustomDialog(this.owner.activity, 230).setMessageRes(R.string.troop_member_delete_confirm).setPositiveButtonRes(R.string.btn_confirm, new InviteConfirmListener(this)).setNegativeButtonRes(R.string.cancel, new InviteCancelListener(this)).show();
    }
  }
}
