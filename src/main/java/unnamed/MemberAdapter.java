package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.activity.DiscusstionManagementActivity;
import com.tencent.mobileqq.data.GrpMemberInfo;

/** The discussion's members: each one's name, its uin when it has none. */
public class MemberAdapter extends BaseAdapter {
	final DiscusstionManagementActivity activity;

	public MemberAdapter(DiscusstionManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.members.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
		GrpMemberInfo member = (GrpMemberInfo) getItem(position);
		view.setText(member.name != null && member.name.length() > 0 ? member.name : member.mId);
		return view;
	}
}
