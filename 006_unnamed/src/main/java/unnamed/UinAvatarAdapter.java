/*
 * Adapter over a list of uins that shows one avatar per entry. Each entry is bound through the
 * activity's bindAvatar, and the row view is tagged with its uin. A null list is replaced by an
 * empty one, so the count is zero. A non-null list is kept by reference, so later changes show
 * after a data-set refresh.
 */
package unnamed;

import com.syteria.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.view.AvatarImageView;

import java.util.ArrayList;

public class UinAvatarAdapter extends BaseAdapter {
	final QZoneSelectFriendActivity activity;

	private LayoutInflater inflater;
	private ArrayList<Long> uins;

	public UinAvatarAdapter(QZoneSelectFriendActivity activity, ArrayList uins) {
		this.activity = activity;
		if(uins != null){
			this.uins = uins;
		} else {
			this.uins = new ArrayList<Long>();
		}
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return uins.size();
	}

	@Override
	public Object getItem(int position) {
		return uins.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.qz_selected_avatar_item,
					parent, false);
		}
		Long uin = (Long)getItem(position);
		AvatarImageView avatar = (AvatarImageView) convertView
				.findViewById(R.id.selected_avatar);
		activity.bindAvatar(avatar, uin);
		convertView.setTag(uin);
		return convertView;
	}
}
