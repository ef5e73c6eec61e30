/*
 * Feeds a member grid on the discussion info card: one cell per member from getMemberInfos plus
 * one trailing action cell. getCount and getItem read the activity's member list on every call, so
 * they follow changes to it without copying. getView fills each cell through a cached
 * MemberViewHolder. Member cells resolve a display name and hand the holder to the activity's
 * bindMemberHolder. The trailing cell gets a fixed label and icon, and it is enabled or disabled
 * by the meeting right check.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.DiscussionInfoCardActivity;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;

public class DiscussionInfoMembersAdapter extends BaseAdapter {

    final DiscussionInfoCardActivity activity;
    private FriendManager friendManager;

    public DiscussionInfoMembersAdapter(DiscussionInfoCardActivity activity) {
        this.activity = activity;
        // The manager may be null; getView checks it before looking up friends.
        friendManager = (FriendManager) activity.app.getManager(51);
    }

    @Override
    public int getCount() {
        // Always one more than the members for the trailing cell; e.g. 3 members give 4 cells with
        // position 3 as the action cell, and a null list gives that cell alone.
        return DiscussionInfoCardActivity.getMemberInfos(activity) == null ? 1 : DiscussionInfoCardActivity.getMemberInfos(activity).size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the trailing cell and for a null list, so callers cannot treat every
        // item as a member.
        return DiscussionInfoCardActivity.getMemberInfos(activity) != null && position < DiscussionInfoCardActivity.getMemberInfos(activity).size() ? DiscussionInfoCardActivity.getMemberInfos(activity).get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        if (convertView == null) {
            // Inflates without a parent and stores the holder in the tag, so findViewById runs
            // once per new view and recycled views reuse the holder.
            convertView = activity.getLayoutInflater().inflate(2131558797, null);
            holder = new MemberViewHolder();
            holder.icon = (ImageView) convertView.findViewById(2131367808);
            holder.nameView = (TextView) convertView.findViewById(2131370958);
            convertView.setTag(holder);
        } else
            holder = (MemberViewHolder) convertView.getTag();
        // 0 is View.VISIBLE; setting it on every bind means a recycled cell is always shown.
        convertView.setVisibility(0);
        convertView.setFocusable(false);

        TextView name = holder.nameView;
        ImageView icon = holder.icon;
        // The last position is the action cell; its icon tag holds the label text instead of a
        // uin.
        if (position == getCount() - 1) {
            String str = activity.getString(2131693776);
            name.setText(str);
            name.setTextColor(activity.getResources().getColor(2131166909));
            icon.setBackgroundDrawable(null);
            icon.setImageResource(2130839011);
            icon.setTag(str);
            // The icon is disabled only when the discussion is an HR meeting and hasRight is true
            // for the user's own right; otherwise it is re-enabled, because a recycled view may
            // carry either state.
            if (activity.discussInfo.isDiscussHrMeeting() && MeetingRightUtils.hasRight(activity.discussInfo.mSelfRight))
                icon.setEnabled(false);
            else
                icon.setEnabled(true);
        } else if (position > getCount() - 1) {
            // Reached only for a position beyond getCount; the cell is blanked.
            name.setText("");
            icon.setBackgroundDrawable(null);
            icon.setImageDrawable(null);
        } else {
            // The image and text color are reset on every bind so a recycled cell does not keep a
            // previous member's look.
            icon.setImageResource(2130844483);
            name.setTextColor(activity.getResources().getColor(2131166901));
            String uin = ((DiscussionMemberInfo) DiscussionInfoCardActivity.getMemberInfos(activity).get(position)).memberUin;
            holder.uin = uin;
            String name2 = FriendTypeUtils.getDiscussMemberName(activity.app, DiscussionInfoCardActivity.getDiscussUin(activity), uin);
            // A member with an empty uin shows its name, or an empty string, with the default
            // avatar; it gets no tags and no bindMemberHolder call.
            if (TextUtils.isEmpty(uin)) {
                if (name2 == null)
                    name2 = "";
                name.setText(name2);
                icon.setImageDrawable(BitmapDecoder.getDefaultAvatar());
            } else {
                // The name falls back in order: the discussion member name, then the friend name
                // if the uin is a confirmed friend, then the raw uin; e.g. a non-friend "10001"
                // with no names shows "10001".
                if (TextUtils.isEmpty(name2) && friendManager != null) {
                    Friends localFriend = friendManager.getFriend(uin);
                    if (localFriend != null && localFriend.isFriend())
                        name2 = FriendTypeUtils.getFriendName(activity.app, uin);
                }
                String str = TextUtils.isEmpty(name2) ? uin : name2;
                name.setText(str);
                // holder.uin was set above, before this call receives the holder.
                activity.bindMemberHolder(holder, null, true);
                icon.setTag(uin);
                // The second, keyed tag keeps the shown name next to the plain uin tag on the same
                // icon.
                icon.setTag(2131377383, str);
            }
        }
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so the icon is left out of accessibility when the
        // app setting is on.
        if (AppSetting.accessibilityEnabled)
            icon.setImportantForAccessibility(2);
        // Every cell's icon, the action cell included, sends clicks to the activity's own handler.
        icon.setOnClickListener(activity);
        return convertView;
    }

}
