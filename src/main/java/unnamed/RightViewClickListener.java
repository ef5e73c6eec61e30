package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ModifyFriendInfoActivity;

/** ModifyFriendInfoActivity's title-bar button before its rows are set up: leaves the screen. */
public class RightViewClickListener implements View.OnClickListener
{
  final ModifyFriendInfoActivity activity;

  public RightViewClickListener(ModifyFriendInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
