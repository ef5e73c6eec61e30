/*
 * Supplies the member grid of the chat option screen from the activity's member list, where each
 * entry is a map with memberUin, memberName and an optional faceId. The row count depends on the
 * session type: type 0 shows two cells, type 3000 shows the members plus one trailing cell, capped
 * at three rows of columnCount, and other types show only the members. In types 0 and 3000 the
 * last cell becomes an invite cell. Each icon gets a MemberClickListener2, which reads the tag set
 * here to decide what to open.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.app.FriendsManagerImp;
import com.tencent.mobileqq.data.Friends;

import java.util.HashMap;

public class DiscussionMemberAdapter extends BaseAdapter {
	
	final ChatOptionActivity activity;
	public DiscussionMemberAdapter(ChatOptionActivity activity){
		this.activity=activity;
		// The assignment sticks because field initializers run before the constructor body, so the
		// later null initializer of friendsManager has already run by this point.
		this.friendsManager = (FriendsManagerImp) (Object) ChatOptionActivity._access$400(activity).getManager("FRIEND_MANAGER");
	}
	
    private FriendsManagerImp friendsManager = null;

    public int getCount() {
        switch (activity.sessionType) {
            case 0:
                // The first cell shows the chat partner from the member list and the second is the
                // invite cell.
                return 2;
            case 3000:
                int extra = 1;
                // Worked example with columnCount 4, which caps the grid at 12 cells: 5 members
                // give 6 cells, 11 members give 12, and 20 members also give 12, with the invite
                // cell taking the twelfth place.
                if (activity.memberList.size() + 1 <= activity.columnCount * 3) {
                    extra += activity.memberList.size();
                } else {
                    extra = activity.columnCount * 3;
                }
                return extra;
            default:
                return activity.memberList.size();
        }
    }

    public Object getItem(int position) {
        // Positions past the list, such as the trailing invite cell, return null instead of
        // throwing.
        if (position >= activity.memberList.size()) {
            return null;
        }
        return activity.memberList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(2130903095, null);
        } else {
            view = convertView;
        }
        // 0 is View.VISIBLE, so a recycled view is shown whatever its earlier state was.
        view.setVisibility(0);
        TextView memberName = (TextView) view.findViewById(R.id.cnt_given_name);
        ImageView memberIcon = (ImageView) view.findViewById(R.id.cnt_photo);
        String label;
        // Only the last cell in session types 0 and 3000 reaches the invite branch; every other
        // position takes the member or blank branch.
        if (position != getCount() - 1 || (activity.sessionType != 0 && activity.sessionType != 3000)) {
            if (position > getCount() - 1) {
                memberName.setText("");
                memberIcon.setBackgroundDrawable(null);
                memberIcon.setImageDrawable(null);
            } else {
                memberIcon.setImageResource(2130838159);
                HashMap member = (HashMap) activity.memberList.get(position);
                String memberUin = (String) member.get("memberUin");
                String troopName = (String) member.get("memberName");
                // A member without a number shows its stored name, or an empty string, with a
                // fixed drawable, and its icon gets no tag here.
                if (TextUtils.isEmpty(memberUin)) {
                    label = "";
                    TextView textView = memberName;
                    if (troopName != null) {
                        label = troopName;
                    }
                    textView.setText(label);
                    memberIcon.setImageDrawable(activity.getResources().getDrawable(2130839228));
                } else {
                    // With a number but no name, the friend display name is used only when that
                    // number is a friend; otherwise the number itself is shown.
                    if (TextUtils.isEmpty(troopName) && this.friendsManager != null) {
                        Friends troopMember = this.friendsManager.findFriend(memberUin);
                        if (troopMember != null && troopMember.isFriend()) {
                            troopName = this.friendsManager.getFriendDisplayName(memberUin);
                        }
                    }
                    TextView textView2 = memberName;
                    if (TextUtils.isEmpty(troopName)) {
                        troopName = memberUin;
                    }
                    textView2.setText(troopName);
                    short faceid;
                    // faceId defaults to 0 when the map lacks it.
                    if (member.containsKey("faceId")) {
                        faceid = ((Short) member.get("faceId")).shortValue();
                    } else {
                        faceid = (short) 0;
                    }
                    Drawable drawable;
                    // A discussion looks up the face through its discussion-specific call and
                    // passes the session number; other types use the plain face lookup.
                    if (3000 == activity.sessionType) {
                        drawable = ChatOptionActivity._access$500(activity).getDiscussionMemberFace(faceid, memberUin, false, true, activity.sessionUin);
                    } else {
                        drawable = ChatOptionActivity._access$600(activity).getFaceDrawable(faceid, memberUin, false, true);
                    }
                    memberIcon.setBackgroundDrawable(drawable);
                    // MemberClickListener2 reads this member number back from the tag on click.
                    memberIcon.setTag(memberUin);
                }
            }
        } else {
            label = activity.getString(R.string.tempor_invite);
            memberName.setText("");
            memberIcon.setBackgroundDrawable(null);
            memberIcon.setImageResource(2130837526);
            // The invite label becomes the tag, and the click listener compares it against the
            // same string resource.
            memberIcon.setTag(label);
        }
        memberIcon.setOnClickListener(new MemberClickListener2(this));
        return view;
    }
    
}
