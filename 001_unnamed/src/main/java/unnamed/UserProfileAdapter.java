/*
 * Shows the members chosen for a face-to-face discussion as cells, reading the activity's
 * selectedMembers list directly. While there are fewer than 50 members, one extra trailing cell is
 * added and passed to the activity's clear routine instead of a member binding. Views are reused
 * through a holder tag, unless the holder is flagged recycled, in which case a fresh view is
 * inflated. Binding the last cell also switches the activity's hiddenView depending on how many
 * cells there are.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.CreateFaceToFaceDiscussionActivity;

import tencent.im.nearfield_discuss.nearfield_discuss;

public class UserProfileAdapter extends BaseAdapter {
    /**
     * Holder of the most recently bound view; reassigned on every getView call.
     */
    UserProfileViewHolder holder;
    final CreateFaceToFaceDiscussionActivity activity;
    LayoutInflater inflater;

    public UserProfileAdapter(CreateFaceToFaceDiscussionActivity createFaceToFaceDiscussionActivity) {
        super();
        activity = createFaceToFaceDiscussionActivity;
        this.inflater = LayoutInflater.from(createFaceToFaceDiscussionActivity.context);
    }

    @Override
    public int getCount() {
        int j = 0;
        // With no member list the adapter is empty; below 50 members, 3 members give 4 cells; at
        // 50 or more the count is just the member count.
        if (activity.selectedMembers == null) {
            j = 0;
        } else if (activity.selectedMembers.size() < 50) {
            // One extra cell after the members
            j = 1 + activity.selectedMembers.size();
        } else {
            j = activity.selectedMembers.size();
        }
        return j;
    }

    @Override
    public Object getItem(int i) {
        nearfield_discuss.UserProfile userProfile;
        if (activity.selectedMembers == null) {
            userProfile = null;
        } else {
            // Indexes selectedMembers directly; the trailing cell's position equals the member
            // count.
            userProfile = (nearfield_discuss.UserProfile) activity.selectedMembers.get(i);
        }
        return userProfile;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        nearfield_discuss.UserProfile userProfile;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.face_to_face_member_item, (ViewGroup) null);
            holder = new UserProfileViewHolder(activity);
            holder.icon = ((ImageView) convertView.findViewById(R.id.troop_item_face));
            holder.nameView = ((TextView) convertView.findViewById(R.id.f2f_member_name));
            convertView.setTag(holder);
        } else {
            holder = (UserProfileViewHolder) convertView.getTag();
            // A holder flagged recycled means this view is not reused: a new view and holder
            // replace it, and the new holder's flag is set to false.
            if (holder.recycled) {
                convertView = inflater.inflate(R.layout.face_to_face_member_item, (ViewGroup) null);
                holder = new UserProfileViewHolder(activity);
                holder.icon = ((ImageView) convertView.findViewById(R.id.troop_item_face));
                holder.nameView = ((TextView) convertView.findViewById(R.id.f2f_member_name));
                convertView.setTag(holder);

                holder.recycled = false;
            }
        }
        // The trailing cell exists only below 50 members, so only then is the last position
        // cleared rather than bound; with 3 members, position 3 is cleared and positions 0 to 2
        // are bound.
        if ((i == getCount() - 1) && (activity.selectedMembers.size() < 50)) {
            CreateFaceToFaceDiscussionActivity.accessClearMemberView(activity, convertView);
        } else {
            userProfile = (nearfield_discuss.UserProfile) activity.selectedMembers.get(i);
            CreateFaceToFaceDiscussionActivity.accessBindMemberView(activity, convertView, userProfile);
        }
        // Only binding the last cell changes hiddenView: with 13 or more cells it is shown if
        // bottomLayout is visible and otherwise left as it is; with 12 or fewer cells it is made
        // invisible.
        if (i == getCount() - 1) {
            if (i > 11) {
                if (activity.bottomLayout.getVisibility() == View.VISIBLE) {
                    activity.hiddenView.setVisibility(View.VISIBLE);
                }
            } else {
                activity.hiddenView.setVisibility(View.INVISIBLE);

            }
        }
        return convertView;
    }
}
