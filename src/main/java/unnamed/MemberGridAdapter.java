package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatSettingActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;

import java.util.HashMap;

/**
 * The member grid of the chat settings screen (ChatSettingActivity): the chat's members with their
 * faces, and the invite cell.
 */
public class MemberGridAdapter extends BaseAdapter {
	
	final ChatSettingActivity activity;
	public MemberGridAdapter(ChatSettingActivity activity){
		this.activity=activity;
		this.friendsManager = (FriendManager) activity.app.getManager("FRIEND_MANAGER");
	}
	
    private FriendManager friendsManager = null;

    /**
     * In a one-to-one chat there are 2 cells: the peer and the invite cell. A discussion shows its
     * members plus an invite cell, capped at columnCount * 3. With 4 columns, 5 members give 6
     * cells and 20 members give 12. That means 11 members plus invite.
     */
    public int getCount() {
        switch (activity.uinType) {
            case 0:
                return 2;
            case 3000:
                int extra = 1;
                if (activity.gridItems.size() + 1 <= activity.columnCount * 3) {
                    extra += activity.gridItems.size();
                } else {
                    extra = activity.columnCount * 3;
                }
                return extra;
            default:
                return activity.gridItems.size();
        }
    }

    public Object getItem(int position) {
        if (position >= activity.gridItems.size()) {
            return null;
        }
        return activity.gridItems.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(R.layout.chat_member_grid_item, null);
        } else {
            view = convertView;
        }
        view.setVisibility(View.VISIBLE);
        TextView memberName = (TextView) view.findViewById(R.id.member_name);
        ImageView memberIcon = (ImageView) view.findViewById(R.id.member_face);
        String label;
        // In chat types 0 and 3000 the last cell is always the invite cell. It is handled in the
        // else branch.
        if (position != getCount() - 1 || (activity.uinType != 0 && activity.uinType != 3000)) {
            // Positions past the cell count are blanked, so a recycled view shows no stale member.
            if (position > getCount() - 1) {
                memberName.setText("");
                memberIcon.setBackgroundDrawable(null);
                memberIcon.setImageDrawable(null);
            } else {
                memberIcon.setImageResource(R.drawable.chat_member_face_frame);
                HashMap member = (HashMap) activity.gridItems.get(position);
                String memberUin = (String) member.get("memberUin");
                String troopName = (String) member.get("memberName");
                // An entry without a uin shows only its stored name with a fixed image. Its icon
                // gets no uin tag.
                if (TextUtils.isEmpty(memberUin)) {
                    label = "";
                    TextView textView = memberName;
                    if (troopName != null) {
                        label = troopName;
                    }
                    textView.setText(label);
                    memberIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.forward_discussion_default_bg));
                } else {
                    // Name fallback order is the stored name, then the friend display name (only
                    // for real friends), then the uin.
                    if (TextUtils.isEmpty(troopName) && this.friendsManager != null) {
                        Friends troopMember = this.friendsManager.findFriend(memberUin);
                        if (troopMember != null && troopMember.isFriend()) {
                            troopName = this.friendsManager.getDisplayName(memberUin);
                        }
                    }
                    TextView textView2 = memberName;
                    if (TextUtils.isEmpty(troopName)) {
                        troopName = memberUin;
                    }
                    textView2.setText(troopName);
                    short faceid;
                    // A missing "faceId" means face id 0.
                    if (member.containsKey("faceId")) {
                        faceid = ((Short) member.get("faceId")).shortValue();
                    } else {
                        faceid = (short) 0;
                    }
                    Drawable drawable = activity.app.getFaceDrawable(faceid, memberUin, false, true);
                    memberIcon.setBackgroundDrawable(drawable);
                    // The click listener reads this tag as the member's uin.
                    memberIcon.setTag(memberUin);
                }
            }
        } else {
            label = activity.getString(R.string.chat_member_add);
            memberName.setText("");
            memberIcon.setBackgroundDrawable(null);
            memberIcon.setImageResource(R.drawable.chat_member_add);
            // The tag holds the localized invite label. MemberGridClickListener compares against the
            // same string to detect the invite cell.
            memberIcon.setTag(label);
        }
        memberIcon.setOnClickListener(new MemberGridClickListener(this));
        return view;
    }
    
}
