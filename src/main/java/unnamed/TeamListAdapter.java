package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.selectmember.FriendTeamListInnerFrame;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.data.Groups;

/**
 * The member picker's friend groups (the frame's teams, "recently contacted" first), one row a
 * group with its name. A tap opens the group's friends, or the recent contacts for the first row.
 */
public class TeamListAdapter extends BaseAdapter implements View.OnClickListener
{
	final FriendTeamListInnerFrame frame;

	/** The second argument only picks this constructor. */
	public TeamListAdapter(FriendTeamListInnerFrame frame, Object unused)
	{
		this.frame = frame;
	}

	@Override
	public int getCount()
	{
		return this.frame.teams.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.frame.teams.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) {
			convertView = this.frame.inflater.inflate(R.layout.select_member_friend_team_item, parent, false);
			convertView.setOnClickListener(this);
		}
		Groups team = this.frame.teams.get(position);
		((TextView) convertView).setText(team.group_name);
		convertView.setTag(team);
		return convertView;
	}

	@Override
	public void onClick(View view)
	{
		Groups team = (Groups) view.getTag();
		Bundle args = new Bundle();
		if (team.group_id == FriendTeamListInnerFrame.RECENTLY_CONTACTED_TEAM_ID) {
			this.frame.frameManager.switchToFrame(SelectMemberActivity.FRAME_RECENT_MEMBERS, args);
			return;
		}
		args.putInt("friend_team_id", team.group_id);
		args.putString("group_name", team.group_name);
		this.frame.frameManager.switchToFrame(SelectMemberActivity.FRAME_FRIEND_LIST, args);
	}
}
