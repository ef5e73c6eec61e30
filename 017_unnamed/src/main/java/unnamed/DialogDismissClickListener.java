/*
 * Closes the held dialog on click with dismiss. Unlike DialogCancelListener2, this does not
 * trigger the cancel listener, but it still triggers any dismiss listener such as
 * DialogDismissListener2.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class DialogDismissClickListener
  implements View.OnClickListener
{
  final DiscussionMemberActivity activity;
  final Dialog dialog;

  public DialogDismissClickListener(DiscussionMemberActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
