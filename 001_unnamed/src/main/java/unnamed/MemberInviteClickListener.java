package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity$ATroopMember;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * Click handler for a row's delete text. It acts only in delete mode and asks for confirmation
 * first.
 */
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
    if (this.owner.activity.deleteMode)
    {
      // With no network, a tip dialog is shown instead and no request is sent.
      if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext()))
      {
        this.owner.activity.showTipDialog(this.owner.activity.tipDialog, this.owner.activity.getString(2131495804), this.owner.activity.getString(2131496919));
        return;
      }
      // The confirm listener sends the removal, and the cancel listener does nothing.
      DialogUtil.createCustomDialog(this.owner.activity, 230).setMessage(2131495896).setPositiveButton(2131495809, new InviteConfirmListener(this)).setNegativeButton(2131495808, new InviteCancelListener(this)).show();
    }
  }
}
