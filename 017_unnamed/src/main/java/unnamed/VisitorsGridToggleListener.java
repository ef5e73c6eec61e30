/*
 * On each click, switches the visitors view between list mode 0 and grid mode 1. It updates the
 * toggle label and the activity's gridMode flag, redraws the view, and saves the choice under
 * "visitor_grid" in the activity's preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.VisitorsActivity;

public class VisitorsGridToggleListener
  implements View.OnClickListener
{
  final VisitorsActivity activity;
  
  public VisitorsGridToggleListener(VisitorsActivity paramVisitorsActivity)
  {
    this.activity = paramVisitorsActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    boolean bool = true;
    TextView localTextView = this.activity.gridToggleText;
    int i = this.activity.visitorsView.getMode();
    // The label names the mode a further click would switch to. Entering grid shows the list-mode
    // text; entering list shows the grid-mode text.
    if (i == 0)
    {
      localTextView.setText(R.string.visitors_list_mode);
      this.activity.gridMode = true;
      this.activity.visitorsView.setMode(1);
    }
    else if (i == 1)
    {
      localTextView.setText(R.string.visitors_grid_mode);
      this.activity.gridMode = false;
      this.activity.visitorsView.setMode(0);
    }
    this.activity.visitorsView.invalidate();
    SharedPreferences.Editor localEditor = this.activity.prefs.edit();
    // Stores true only when the old mode was 0, meaning grid was just entered. A mode other than 0
    // or 1 changes nothing on screen but still stores false.
    localEditor.putBoolean("visitor_grid", i != 0 ? false : bool);
    localEditor.commit();
  }
}
