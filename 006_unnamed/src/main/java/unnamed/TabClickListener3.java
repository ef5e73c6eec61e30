/*
 * Click handler for the popup options. Four view ids set the activity's mode and reload the list,
 * and a fifth toggles filterView's mode without reloading. Every click closes the popup at the
 * end.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class TabClickListener3
  implements View.OnClickListener
{
  final NearPeopleActivity activity;

  public TabClickListener3(NearPeopleActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // The id is kept so it can be tested again after the switch.
    int i = view.getId();
    switch (view.getId())
    {
    // The four ids map to modes 0, 1, 3 and 2 in order; for example, the second id sets mode 1,
    // which sends NearbyObserver down the neighbor path.
    case 2131297293: 
      this.activity.mode = 0;
      break;
    case 2131297294: 
      this.activity.mode = 1;
      break;
    case 2131297295: 
      this.activity.mode = 3;
      break;
    case 2131297296: 
      this.activity.mode = 2;
      break;
    case 2131297297: 
      // Flips filterView between modes 0 and 1, keeping filterOn and the label text in step with
      // it.
      if (this.activity.filterView.getMode() == 0)
      {
        this.activity.filterText.setText(2131494904);
        this.activity.filterOn = true;
        this.activity.filterView.setMode(1);
      }
      else
      {
        this.activity.filterText.setText(2131494903);
        this.activity.filterOn = false;
        this.activity.filterView.setMode(0);
      }
      break;
    default: 
      break;
    }
    // every tab except the filter toggle reloads the list
    if (i != 2131297297)
    {
      // Also runs for unknown ids, reloading the list with the mode unchanged.
      this.activity.refreshList(true, false);
      this.activity.startRefresh();
    }
    this.activity.dismissPopup();
  }
}
