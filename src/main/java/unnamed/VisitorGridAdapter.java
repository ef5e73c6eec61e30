package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.data.CardProfile;
import java.util.ArrayList;

/** The latest visitors of one's profile, each shown by its face; a tap opens the visitor's profile. */
public class VisitorGridAdapter extends BaseAdapter {
	final FriendProfileActivity activity;
	public ArrayList visitors;

	public VisitorGridAdapter(FriendProfileActivity activity, ArrayList visitors) {
		this.activity = activity;
		this.visitors = visitors;
	}

	@Override
	public int getCount() {
		return visitors == null ? 0 : visitors.size();
	}

	@Override
	public Object getItem(int position) {
		return visitors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView face = convertView instanceof ImageView ? (ImageView)convertView : new ImageView(activity);
		final CardProfile visitor = (CardProfile)visitors.get(position);
		String uin = String.valueOf(visitor.lEctID);
		face.setImageDrawable(activity.app.getFaceDrawable(visitor.wFace, uin, false, false));
		face.setLayoutParams(new android.widget.AbsListView.LayoutParams(activity.avatarItemWidth, activity.avatarItemWidth));
		face.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(String.valueOf(visitor.lEctID), 8);
				ProfileActivity.openProfile(activity, allInOne);
			}
		});
		return face;
	}
}
