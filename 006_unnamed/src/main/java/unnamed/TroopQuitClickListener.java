/*
 * Click handler for a member entry. When the activity is editable, it either reports that the
 * network is unavailable in an error dialog, or asks for confirmation in a custom dialog whose
 * buttons are QuitConfirmListener and QuitCancelListener.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

class TroopQuitClickListener implements View.OnClickListener
{
  final MemberListContext listenerOwner;
  final MemberItem item;
  
  TroopQuitClickListener(MemberListContext paramMemberListContext, MemberItem paramMemberItem)
  {
    this.listenerOwner = paramMemberListContext;
    this.item = paramMemberItem;
  }
  
  public void onClick(View paramView)
  {
    // When the activity is not editable, the click does nothing.
    if (this.listenerOwner.activity.isEditable)
    {
      if (!NetworkUtil.isNetSupport(BaseApplication.getContext())) {
        this.listenerOwner.activity.showErrorDialog(this.listenerOwner.activity.anchorView, this.listenerOwner.activity.getString(2131493836), this.listenerOwner.activity.getString(2131494647));
      } else {
        // Both button listeners receive this listener, which gives them the member item and the
        // owning activity.
        DialogUtil.createCustomDialog(this.listenerOwner.activity, 230).setMessage(2131493877).setPositiveButton(2131493842, new QuitConfirmListener(this))
            .setNegativeButton(2131493841, new QuitCancelListener(this)).show();
      }
    }
  }
}
