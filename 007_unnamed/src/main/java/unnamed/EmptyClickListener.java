/*
 * Click listener that holds a reference to the activity but does nothing when clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.RecentGameListActivity;

public class EmptyClickListener implements View.OnClickListener {
  final RecentGameListActivity activity;
  
  public EmptyClickListener(RecentGameListActivity activity) {
    this.activity = activity;
  }
  
  /**
   * The click is consumed with no effect.
   */
  @Override
  public void onClick(View view) {
  }
}
