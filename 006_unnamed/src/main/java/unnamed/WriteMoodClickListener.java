/*
 * Click handler that opens mood publishing on the mood list activity. The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.portal.QzoneMoodListActivity;

public class WriteMoodClickListener
  implements View.OnClickListener
{
  final QzoneMoodListActivity activity;

  public WriteMoodClickListener(QzoneMoodListActivity paramQzoneMoodListActivity)
  {
    this.activity = paramQzoneMoodListActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.openPublishMood();
  }
}
