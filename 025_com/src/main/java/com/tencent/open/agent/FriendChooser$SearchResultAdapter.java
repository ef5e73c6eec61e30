/*
 * Lists the friends that match a search in FriendChooser, one row each with avatar, display name
 * and a selection state. The friends list given to the constructor is the chooser's own
 * searchResults object, so when searchFriends refills it and calls notifyDataSetChanged, this
 * adapter sees the new rows. Avatars come from the ImageLoader cache when present. Otherwise a
 * placeholder is shown and a load is requested with a callback bound to this adapter. The state
 * text is read from the chooser's dataManager on every bind, so it stays in step with toggling.
 */
package com.tencent.open.agent;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.open.agent.datamodel.AgentBaseAdapter;
import com.tencent.open.agent.datamodel.Friend;
import com.tencent.open.agent.datamodel.ImageLoader;
import com.tencent.open.agent.datamodel.QZonePortraitData;

import java.util.List;

import unnamed.SearchAvatarCallback;
import unnamed.ViewHolder2;

public class FriendChooser$SearchResultAdapter extends AgentBaseAdapter {
    final FriendChooser chooser;
    /**
     * Shared with the chooser, not copied: the chooser changes it and this adapter only reads it.
     */
    protected List friends;

    public FriendChooser$SearchResultAdapter(FriendChooser facade, List list) {
        chooser = facade;
        friends = list;
    }

    public int getCount() {
        return friends.size();
    }

    public Object getItem(int position) {
        // Positions outside the list give null rather than an exception.
        return position >= 0 && position < friends.size() ? friends.get(position) : null;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false lets the row use the list's
            // layout params without being added twice.
            convertView = this.chooser.getLayoutInflater().inflate(0x7f0304e4, parent, false);
            viewHolder = new ViewHolder2();
            viewHolder.avatarView = (ImageView) convertView.findViewById(0x7f0904ae);
            viewHolder.nameView = (TextView) convertView.findViewById(0x7f0903bd);
            viewHolder.stateView = (TextView) convertView.findViewById(0x7f09151c);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }

        // With an empty or null list the recycled row is returned unchanged.
        if (this.friends != null && this.friends.size() != 0) {
            Friend friend = (Friend) this.friends.get(position);
            // A non-empty remark wins over the nickname, so a friend with remark "Mom" and
            // nickname "abc" shows "Mom".
            if (friend.remark != null && !"".equals(friend.remark)) {
                viewHolder.nameView.setText(friend.remark);
            } else {
                viewHolder.nameView.setText(friend.nickName);
            }

            // Fills in a missing avatar URL from the uin and friend id and stores it on the Friend
            // for later binds.
            if (friend.avatarUrl == null || "".equals(friend.avatarUrl)) {
                friend.avatarUrl = QZonePortraitData.getPortraitUrl(this.chooser.getUin(), friend.id);
            }

            Bitmap bitmap = ImageLoader.getInstance().getCachedBitmap(friend.avatarUrl);
            if (bitmap == null) {
                viewHolder.avatarView.setImageResource(0x7f0202c6);
                ImageView imageView = viewHolder.avatarView;
                ImageLoader.getInstance().loadImage(friend.avatarUrl, new SearchAvatarCallback(this, imageView));
            } else {
                viewHolder.avatarView.setImageBitmap(bitmap);
            }

            // Checked against dataManager on each bind; unselected rows get empty text so recycled
            // rows don't keep a stale label.
            if (this.chooser.dataManager.isSelected(friend.id)) {
                viewHolder.stateView.setText(0x7f0a1239);
            } else {
                viewHolder.stateView.setText("");
            }
        }

        return convertView;
    }
}
