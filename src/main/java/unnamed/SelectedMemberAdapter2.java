package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.activity.AddDiscusstionActivity;
import com.tencent.mobileqq.data.FriendDetail;

import java.util.List;

/** The grid of the friends chosen for the discussion: their names. */
public class SelectedMemberAdapter2 extends BaseAdapter {
	final AddDiscusstionActivity activity;
	final List selected;

	public SelectedMemberAdapter2(AddDiscusstionActivity activity, List selected) {
		this.activity = activity;
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return selected.size();
	}

	@Override
	public Object getItem(int position) {
		return selected.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText(((FriendDetail) getItem(position)).getName());
		return view;
	}
}
