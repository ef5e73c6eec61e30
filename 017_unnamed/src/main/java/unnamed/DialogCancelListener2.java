/*
 * Cancels the held dialog when the attached view is clicked. Dialog.cancel also triggers any
 * cancel listener before the dialog is dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class DialogCancelListener2
  implements View.OnClickListener
{
  final DiscussionMemberActivity activity;
  final Dialog dialog;

  public DialogCancelListener2(DiscussionMemberActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.dialog.cancel();
  }
}
