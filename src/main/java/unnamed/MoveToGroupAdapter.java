package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.MoveToGroupActivity;
import com.tencent.mobileqq.data.Groups;

/**
 * The friend groups of MoveToGroupActivity, one row each with the group's name; the row of the
 * group chosen now (the friend's own group at first) carries the check mark.
 */
public class MoveToGroupAdapter extends BaseAdapter {
	final MoveToGroupActivity activity;

	public MoveToGroupAdapter(MoveToGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.activity.groups == null ? 0 : this.activity.groups.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.move_to_group_item, parent, false);
		}
		Groups group = (Groups) this.activity.groups.get(position);
		((TextView) convertView.findViewById(R.id.move_to_group_name)).setText(group.group_name);
		// the activity keeps the chosen id as a byte, as it sends it
		boolean chosen = (byte) group.group_id == this.activity.selectedGroupId;
		convertView.findViewById(R.id.move_to_group_check).setVisibility(chosen ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
