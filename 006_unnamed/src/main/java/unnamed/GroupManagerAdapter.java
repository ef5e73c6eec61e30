/*
 * Lists the group manager screen's groups, one row per entry in the activity's groupList, showing
 * each group's name. Rows are recycled, and each row keeps its view holder in its tag. Clicks on a
 * row go to the activity itself, which can find the group through the holder stored as the row
 * view's tag. The row background is chosen from four drawables according to where the row sits in
 * the list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.activity.GroupManagerActivity;
import com.tencent.mobileqq.data.Groups;

public class GroupManagerAdapter extends BaseAdapter {

    final GroupManagerActivity activity;
    private LayoutInflater inflater;

    /**
     * The add-group listener argument is not stored; this constructor just calls the private one.
     */
    public GroupManagerAdapter(GroupManagerActivity activity, GroupManagerAddGroupClickListener addGroupListener) {
        this(activity);
    }

    private GroupManagerAdapter(GroupManagerActivity activity) {
        this.activity = activity;
        // The inflater is taken from the activity and is used for every row this adapter creates.
        this.inflater = activity.getLayoutInflater();
    }


    public int getCount() {
        return this.activity.groupList.size();
    }

    public Object getItem(int paramInt) {
        // No bounds check is done, so an index outside the list throws as the list itself does.
        return this.activity.groupList.get(paramInt);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so row ids do not tell rows apart.
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GroupManagerViewHolder viewHolder;
        Groups groups = (Groups) this.activity.groupList.get(position);
        if (convertView == null)
            convertView = this.inflater.inflate(2130903317, null);
        // A recycled view already carries its holder; a freshly inflated view gets a new holder,
        // which is stored in its tag once.
        viewHolder = (GroupManagerViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new GroupManagerViewHolder();
            viewHolder.rowView = convertView.findViewById(2131296441);
            viewHolder.nameView = (TextView) viewHolder.rowView.findViewById(2131296444);
            convertView.setTag(viewHolder);
        }
        viewHolder.group = groups;
        viewHolder.nameView.setText(groups.group_name);
        // The holder is also set on the inner row view, because that view, not convertView, is the
        // one given the click listener.
        viewHolder.rowView.setTag(viewHolder);
        viewHolder.rowView.setOnClickListener(this.activity);
        // background depends on the row's position: single, first, last or middle
        int i = this.activity.groupList.size();
        if (1 == i)
            viewHolder.rowView.setBackgroundResource(2130838033);
        else if (position == 0)
            viewHolder.rowView.setBackgroundResource(2130838037);
        else if (position + 1 == i)
            viewHolder.rowView.setBackgroundResource(2130838035);
        else
            viewHolder.rowView.setBackgroundResource(2130838036);
        return convertView;
    }
}
