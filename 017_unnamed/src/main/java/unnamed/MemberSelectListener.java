/*
 * Passes the tapped member row view to the activity's onMemberSelected, then dismisses the dialog
 * that holds the list. The position and id arguments are not passed on, so the activity receives
 * only the row view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;
import com.tencent.widget.AdapterView;

public class MemberSelectListener
  implements AdapterView.OnItemClickListener
{
  final DiscussionMemberActivity activity;
  final Dialog dialog;

  public MemberSelectListener(DiscussionMemberActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.onMemberSelected(paramView);
    this.dialog.dismiss();
  }
}
