/*
 * Relays item clicks from the widget library's AdapterView to the activity's own onItemClick, with
 * every argument unchanged.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;
import com.tencent.widget.AdapterView;

public class ForwardFileItemClickListener
    implements AdapterView.OnItemClickListener
{
  final ForwardFileSelectionActivity activity;

  public ForwardFileItemClickListener(ForwardFileSelectionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int index, long rowId)
  {
    activity.onItemClick(adapterView, view, index, rowId);
  }
}
