/*
 * Clears the discussion member search box on click by setting its text to an empty string. The
 * clicked view is not consulted.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class ClearTextClickListener
  implements View.OnClickListener
{
  final DiscussionMemberActivity activity;

  public ClearTextClickListener(DiscussionMemberActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.searchInput.setText("");
  }
}
