package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class RefreshClickListener
  implements View.OnClickListener
{
  final DoodleActivity activity;

  public RefreshClickListener(DoodleActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    // Forwards straight to the activity's refresh.
    this.activity.refresh();
  }
}
