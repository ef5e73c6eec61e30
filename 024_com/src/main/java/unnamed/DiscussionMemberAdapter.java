/*
 * List adapter for the discussion info card's member grid, reading rows from the activity's
 * memberList of HashMaps keyed "memberUin" and "memberName". The row count depends on the activity
 * type, and for types 0 and 3000 the last row is a fixed action cell, not a member. Member cells
 * resolve a display name from the map, the friends manager or the uin. Each cell gets a fresh
 * MemberItemClickListener on its face view.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.DiscussionInfoCardActivity;
import com.tencent.mobileqq.app.FriendsManagerImp;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.utils.ImageUtil;

import java.util.HashMap;

public class DiscussionMemberAdapter extends BaseAdapter
{
	final DiscussionInfoCardActivity activity;
	  private FriendsManagerImp friendsManager = null;
	  
	public DiscussionMemberAdapter(DiscussionInfoCardActivity activity)
	{
		this.activity = activity;
		this.friendsManager = (FriendsManagerImp)this.activity.app.getManager(6);
	}
	@Override
	public int getCount() {
        int k;
        // Type 0 shows exactly two rows, the first member plus the action cell; type 3000 shows
        // every member plus the action cell; other types show members only. Example: type 3000
        // with 4 members gives 5 rows.
        switch (activity.type) {
            case (0):
            	k = 2;
            	break;
            case (3000):
            	k = activity.memberList.size() + 1;
            	break;            
            default:
                k = activity.memberList.size();
            	break;
        }
        return k;
    }

	@Override
	public Object getItem(int position) {
		if (position >= this.activity.memberList.size())
			return null;
        return this.activity.memberList.get(position);
    }

	@Override
	public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = this.activity.getLayoutInflater().inflate(2130903176, null);
        convertView.setVisibility(0);
		TextView nameView = (TextView)convertView.findViewById(2131296467);
		ImageView faceView = (ImageView)convertView.findViewById(2131296412);
		// The action cell is the last row only for types 0 and 3000; positions past the count get
		// a blank cell.
		if ((position != (getCount() - 1)) || ((this.activity.type != 0) && (this.activity.type != 3000))) {
			if (position > getCount() - 1) {
				nameView.setText("");
                faceView.setBackgroundDrawable(null);
                faceView.setImageDrawable(null);
			} else {
				faceView.setImageResource(2130838095);
	            HashMap memberMap = (HashMap)activity.memberList.get(position);
	            String memberUin;
	            String memberName;
	            memberUin = (String)memberMap.get("memberUin");
	            memberName = (String)memberMap.get("memberName");
	            if (!TextUtils.isEmpty(memberUin)) {
	            	// A missing name is taken from the friends manager only for confirmed friends;
	            	// otherwise, or if it is still empty, the uin itself is shown.
	            	if ((TextUtils.isEmpty(memberName)) && (this.friendsManager != null)) {
	            		Friends friend = this.friendsManager.getFriendByUin(memberUin);
						if ((friend != null) && (friend.isFriend()))
							memberName = this.friendsManager.getNickname(memberUin);
	                }
	                if (TextUtils.isEmpty(memberName))
	                {
	                	memberName = memberUin;
	                }
	                nameView.setText(memberName);
	                if (memberMap.containsKey("faceId"))
	                	((Short)memberMap.get("faceId")).shortValue();
	                faceView.setBackgroundDrawable(this.activity.app.getFaceDrawable(memberUin));
	                // The face view carries the uin as its plain tag and the name under a keyed
	                // tag, so both travel with the view.
	                faceView.setTag(memberUin);
	                faceView.setTag(2131296384, memberName);
	            } else {
	            	if (memberName == null)
	            		memberName = "";
	                nameView.setText(memberName);
	                faceView.setImageDrawable(ImageUtil.getDefaultFaceDrawable());
	            }
			}
		} else {
			String addLabel = this.activity.getString(2131496420);
            nameView.setText(addLabel);
            faceView.setBackgroundDrawable(null);
            faceView.setImageResource(2130837539);
            faceView.setTag(addLabel);
		}
		faceView.setOnClickListener(new MemberItemClickListener(this));
		return convertView;
	}

}
