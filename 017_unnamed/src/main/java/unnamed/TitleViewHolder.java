/*
 * Holds the text view of a section title row, stored as the row's tag for reuse.
 */
package unnamed;

import android.widget.TextView;

import com.tencent.mobileqq.activity.PlugMgrActivity;

public class TitleViewHolder {

    final PlugMgrActivity activity;
    TextView titleView;

    TitleViewHolder(PlugMgrActivity paramPlugMgrActivity) {
        activity = paramPlugMgrActivity;
    }
}
