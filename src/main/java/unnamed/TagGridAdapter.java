package unnamed;

import QQService.TagInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import java.util.ArrayList;

/** The tags of the card, each in one of three colours in turn; on one's own profile a tap opens the
 * tag editor. */
public class TagGridAdapter extends BaseAdapter {
	final FriendProfileActivity activity;
	final ArrayList tags;
	final boolean editable;

	public TagGridAdapter(FriendProfileActivity activity, ArrayList tags, boolean editable) {
		this.activity = activity;
		this.tags = tags;
		this.editable = editable;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((TagInfo)tags.get(position)).iTagId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = convertView instanceof TextView ? (TextView)convertView : new TextView(activity);
		int[] colors = FriendProfileActivity.tagBtnTextColors[position % FriendProfileActivity.tagBtnTextColors.length];
		text.setBackgroundResource(colors[0]);
		text.setTextColor(activity.getResources().getColor(colors[1]));
		text.setGravity(android.view.Gravity.CENTER);
		text.setText(((TagInfo)tags.get(position)).strContent);
		if (editable)
			text.setOnClickListener(activity.editListener);
		return text;
	}
}
