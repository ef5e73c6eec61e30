/*
 * Click handler attached to each member row's action button, acting only while the activity is in
 * edit mode. It shows either a no-network notice or a confirmation dialog; both dialog buttons
 * receive this listener so they can read its adapter and member.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

class MemberClickListener
  implements View.OnClickListener
{
  final MemberListAdapter adapter;
  final TroopMemberItem member;

  MemberClickListener(MemberListAdapter adapter, TroopMemberItem member)
  {
    this.adapter = adapter;
    this.member = member;
  }

  @Override
  public void onClick(View view)
  {
    if (this.adapter.activity.isEditMode)
    {
      // Network is checked before the dialog is built, so the confirmation never appears while
      // offline.
      if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
      {
        this.adapter.activity.showNotice(this.adapter.activity.noticeAnchor, this.adapter.activity.getString(2131493421), this.adapter.activity.getString(2131494268));
      }
      else
      {
        DialogUtil.createCustomDialog(this.adapter.activity, 230).setMessage(2131493460).setPositiveButton(2131493427, new AddFriendDialogListener(this))
            .setNegativeButton(2131493426, new CancelDialogListener(this)).show();
      }
    }
  }
}
