/*
 * Row holder for the group manager list, holding a row's group, its clickable row view and its
 * name label.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.data.Groups;

public class GroupManagerViewHolder {
    public Groups group;
    View rowView;
    TextView nameView;

    GroupManagerViewHolder() {
    }
}
