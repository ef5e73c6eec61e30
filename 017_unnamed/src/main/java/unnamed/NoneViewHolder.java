/*
 * Holds the text view of an empty-section row, stored as the row's tag for reuse.
 */
package unnamed;

import android.widget.TextView;

import com.tencent.mobileqq.activity.PlugMgrActivity;

public class NoneViewHolder
{
  final PlugMgrActivity activity;
  TextView titleView;
  
  NoneViewHolder(PlugMgrActivity paramPlugMgrActivity) {
    activity = paramPlugMgrActivity;
  }
}
