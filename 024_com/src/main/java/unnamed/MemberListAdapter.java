/*
 * Shows a given list of discussion member entries one per row in the activity's mSearchList view,
 * with no section headers. getView binds each entry's name and face, and getFaceKey supplies the
 * uin and status that the face-preloading base adapter works from.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ViewHolder;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter$FaceInfo;

import java.util.List;

public class MemberListAdapter extends FacePreloadBaseAdapter {
	final DiscussionMemberActivity activity;
	/**
	 * Held as passed in; a null list gives a count of zero.
	 */
	private List members;

	public MemberListAdapter(DiscussionMemberActivity activity, List members) 
	{
		super(activity, activity.app, activity.mSearchList, 1, true);
		this.activity = activity;
		this.members = members;
	}

	@Override
	public int getCount() {
		if (this.members == null) {
			return 0;
		}
		return this.members.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions outside the list return null instead of throwing.
		if ((position < 0) || (position >= this.members.size()))
			return null;
		return this.members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
	    TroopMemberListActivity$ViewHolder holder;
	    
	    // New rows get a holder with only the avatar and name views, stored as the tag so that
	    // recycled rows skip the lookups.
	    if (convertView == null)
	    {
	      convertView = this.activity.getLayoutInflater().inflate(R.layout.discussion_member_list_item, parent, false);
	      holder = new TroopMemberListActivity$ViewHolder();
	      holder.avatarView = ((ImageView)convertView.findViewById(R.id.discussion_member_item_face));
	      holder.nameText = ((TextView)convertView.findViewById(R.id.discussion_member_item_name));
	      convertView.setTag(holder);
	    }
	    else
	    {
	        holder = (TroopMemberListActivity$ViewHolder)convertView.getTag();
	    }
	    DiscussionMemberEntry entry = (DiscussionMemberEntry)getItem(position);
	    
	    // A null or whitespace-only display name falls back to showing the uin.
	    if ((entry.displayName == null) || ("".equals(entry.displayName.trim())))
	    {
	    	holder.nameText.setText(entry.uin);
	    }
	    else
	    {
	    	holder.nameText.setText(entry.displayName);
	    }
	    holder.uin = entry.uin;
	    // loadFace is called with 1 as its first argument, the same value getFaceKey sets as
	    // status.
	    holder.avatarView.setImageBitmap(loadFace(1, entry.uin));
	    return convertView;
	}

	@Override	
	protected Object getFaceKey(int position) {
		// Positions with no entry give a FaceInfo with neither uin nor status set.
		DiscussionMemberEntry entry = (DiscussionMemberEntry)getItem(position);
	    FacePreloadBaseAdapter$FaceInfo faceInfo = new FacePreloadBaseAdapter$FaceInfo(this);
	    if (entry != null)
	    {
	    	faceInfo.uin = entry.uin;
	    	faceInfo.status = 1;
	    }
	    return faceInfo;
	}
}
