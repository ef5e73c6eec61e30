package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.DiscusstionListActivity;
import com.tencent.mobileqq.data.GrpInfo;

/** The rows of the discussion list: each group's name (its id when it has none) and member count. */
public class GroupListAdapter extends BaseAdapter {
	final DiscusstionListActivity activity;

	public GroupListAdapter(DiscusstionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.groups.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		GrpInfo group = (GrpInfo) getItem(position);
		((TextView) view.findViewById(android.R.id.text1))
				.setText(group.grpName != null && group.grpName.length() > 0 ? group.grpName : group.grpID);
		((TextView) view.findViewById(android.R.id.text2)).setText(activity.getString(
				R.string.discusstion_member_count, group.grpMemberNum == null ? "0" : group.grpMemberNum));
		return view;
	}
}
