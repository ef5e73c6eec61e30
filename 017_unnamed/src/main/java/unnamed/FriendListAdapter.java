/*
 * Backs a flat friend list with one row per FriendPy, held in a list that setFriends can swap out.
 * Each row shows the friend's name, passes the avatar view and uin to _access$2200, and shows a
 * checkbox that is checked when _access$800 holds the uin. The activity listens for checkbox
 * changes, and a per-row AvatarClickListener handles taps on the avatar. Row views are cached in a
 * FriendViewHolder kept as the row tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.util.Pair;
import com.syteria.view.AvatarImageView;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {
    final QZoneSelectFriendActivity activity;
    private List<QZoneSelectFriendActivity.FriendPy> friends;

    public FriendListAdapter(QZoneSelectFriendActivity activity, Context paramContext, List friends) {
        this.activity = activity;
        this.friends = friends;
    }

    /**
     * Replaces the list reference; getCount and getView read the field directly, so the new list
     * is used from the next layout pass on.
     */
    public void setFriends(List<QZoneSelectFriendActivity.FriendPy> friends) {
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return this.friends.size();
    }

    @Override
    public Object getItem(int position) {
        return this.friends.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder localFriendViewHolder;
        if (convertView == null) {
            convertView = QZoneSelectFriendActivity._access$2000(this.activity).inflate(2130903475, parent, false);
            localFriendViewHolder = new FriendViewHolder();
            localFriendViewHolder.nameView = ((TextView) convertView.findViewById(android.R.id.text1));
            localFriendViewHolder.avatarView = ((AvatarImageView) convertView.findViewById(2131296347));
            localFriendViewHolder.checkBox = ((CheckBox) convertView.findViewById(2131297872));
            convertView.setTag(localFriendViewHolder);
        } else {
            localFriendViewHolder = (FriendViewHolder) convertView.getTag();
        }
        // The friend is read from the list directly rather than through getItem, so position must
        // be below the current list size.
        QZoneSelectFriendActivity.FriendPy localFriendPy = (QZoneSelectFriendActivity.FriendPy) this.friends.get(position);
        if (localFriendViewHolder != null) {
            // detach the listener so restoring the checked state does not report a change
            localFriendViewHolder.checkBox.setOnCheckedChangeListener(null);
            localFriendViewHolder.checkBox.setChecked(QZoneSelectFriendActivity._access$800(this.activity).containsKey(Long.valueOf(localFriendPy.uin)));
            localFriendViewHolder.checkBox.setOnCheckedChangeListener(this.activity);
            // The Pair of uin and name on the checkbox identifies this row's friend to the
            // activity's checkbox listener.
            localFriendViewHolder.checkBox.setTag(new Pair(Long.valueOf(localFriendPy.uin), localFriendPy.name));
            localFriendViewHolder.nameView.setText(localFriendPy.name);
            QZoneSelectFriendActivity._access$2200(this.activity, localFriendViewHolder.avatarView, localFriendPy.uin);
            // A new AvatarClickListener is created on every bind, so a recycled avatar view refers
            // to the friend it now shows.
            localFriendViewHolder.avatarView.setOnClickListener(new AvatarClickListener(this, localFriendPy));
        }
        return convertView;
    }
}
