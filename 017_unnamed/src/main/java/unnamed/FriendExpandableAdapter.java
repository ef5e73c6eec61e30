/*
 * Feeds an expandable friend list whose groups and friends come from the object returned by
 * QZoneSelectFriendActivity._access$1400, read afresh on every count and bind call. Group rows
 * show a group name. Child rows show a friend's name, an avatar and a checkbox, which is checked
 * when _access$800 contains the friend's uin. Both row kinds keep their child views in a holder
 * stored as the row's tag, so recycled rows skip the findViewById lookups. The activity itself is
 * set as each checkbox's listener, and each checkbox carries a Pair of uin and name that
 * identifies its friend.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.util.Pair;
import com.syteria.view.AvatarImageView;

public class FriendExpandableAdapter extends BaseExpandableListAdapter {

    private static final int AVATAR_SIZE_DP = 46;
    private static final int AVATAR_PADDING_DP = 48;
    final QZoneSelectFriendActivity activity;
    private float density;

    public FriendExpandableAdapter(QZoneSelectFriendActivity activity) {
        this.activity = activity;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChild returns null and getChildId returns -1 for any position; getChildView reads the
        // friend data itself and does not go through these.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return -1L;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The friend is looked up before the view is prepared; when none is found, the row is
        // returned without rebinding its name, avatar or checkbox.
        FriendGroupData localFriendGroupData = QZoneSelectFriendActivity._access$1400(this.activity).getFriend(groupPosition, childPosition);
        FriendViewHolder localFriendViewHolder;
        if (convertView == null) {
            convertView = QZoneSelectFriendActivity._access$2400(this.activity).inflate(2130903475, parent, false);
            localFriendViewHolder = new FriendViewHolder();
            localFriendViewHolder.nameView = ((TextView) convertView.findViewById(android.R.id.text1));
            localFriendViewHolder.avatarView = ((AvatarImageView) convertView.findViewById(2131296347));
            localFriendViewHolder.checkBox = ((CheckBox) convertView.findViewById(2131297872));
            convertView.setTag(localFriendViewHolder);
        } else {
            localFriendViewHolder = (FriendViewHolder) convertView.getTag();
        }
        if (localFriendGroupData != null) {
            // The uin is boxed to Long so the Pair carries the same key type used with
            // _access$800.containsKey below.
            Pair localPair = new Pair(Long.valueOf(localFriendGroupData.uin), localFriendGroupData.name);
            localFriendViewHolder.checkBox.setTag(localPair);
            // detach the listener so restoring the checked state does not report a change
            localFriendViewHolder.checkBox.setOnCheckedChangeListener(null);
            localFriendViewHolder.checkBox.setChecked(QZoneSelectFriendActivity._access$800(this.activity).containsKey(Long.valueOf(localFriendGroupData.uin)));
            localFriendViewHolder.checkBox.setOnCheckedChangeListener(this.activity);
            localFriendViewHolder.nameView.setText(localFriendGroupData.name);
            QZoneSelectFriendActivity._access$2200(this.activity, localFriendViewHolder.avatarView, localFriendGroupData.uin);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return QZoneSelectFriendActivity._access$1400(this.activity).getFriendCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return QZoneSelectFriendActivity._access$1400(this.activity).getGroupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are simply positions, which shift when groups change; this matches
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder localGroupViewHolder;
        if (convertView == null) {
            convertView = QZoneSelectFriendActivity._access$2400(this.activity).inflate(2130903448, parent, false);
            localGroupViewHolder = new GroupViewHolder();
            localGroupViewHolder.nameView = ((TextView) convertView.findViewById(2131296910));
            localGroupViewHolder.arrowView = ((ImageView) convertView.findViewById(2131296909));
        } else {
            // A recycled group row gets its holder back from the tag that is set near the end of
            // this method.
            localGroupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        localGroupViewHolder.nameView.setText(QZoneSelectFriendActivity._access$1400(this.activity).getGroupName(groupPosition));
        QZoneSelectFriendActivity._access$1400(this.activity).getGroupCount();
        // The tag is set on every call, including right after inflation, so a freshly built group
        // row already carries its holder when it is recycled.
        convertView.setTag(localGroupViewHolder);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int paramInt1, int paramInt2) {
        // Returning true for every position lets taps on friend rows be delivered as child clicks.
        return true;
    }
}
