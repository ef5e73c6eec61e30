/*
 * Shows the friends already chosen in a FriendChooser as a strip of avatars, reading straight from
 * the chooser's selectedFriends list, so the grid changes when that list changes and the adapter
 * is notified. getView reuses row views through a ViewHolder2 tag. It takes the avatar bitmap from
 * ImageLoader's cache, or else shows a placeholder and asks for an async load.
 */
package com.tencent.open.agent;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.open.agent.datamodel.AgentBaseAdapter;
import com.tencent.open.agent.datamodel.Friend;
import com.tencent.open.agent.datamodel.ImageLoader;
import com.tencent.open.agent.datamodel.QZonePortraitData;

import unnamed.GridAvatarCallback;
import unnamed.ViewHolder2;

public class FriendChooser$GridViewAdapter extends AgentBaseAdapter {
    final FriendChooser chooser;

    protected FriendChooser$GridViewAdapter(FriendChooser chooser) {
        super();
        this.chooser = chooser;
    }

    @Override
    public int getCount() {
        return chooser.selectedFriends.size();
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range positions give null instead of throwing.
        return i >= 0 && i < chooser.selectedFriends.size() ? chooser.selectedFriends.get(i) : null;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Friend friend = (Friend) getItem(position);
        ViewHolder2 viewHolder2;
        if (convertView == null) {
            viewHolder2 = new ViewHolder2();
            convertView = this.chooser.getLayoutInflater().inflate(0x7f030108, null);
            viewHolder2.avatarView = (ImageView) convertView.findViewById(0x7f090126);

            convertView.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }
        // A missing or empty avatar URL is built from the chooser's uin and the friend id, then
        // stored on the Friend so later calls reuse it.
        if (friend.avatarUrl == null || "".equals(friend.avatarUrl)) {
            friend.avatarUrl = QZonePortraitData.getPortraitUrl(this.chooser.getUin(), friend.id);
        }
        Bitmap bitmap = ImageLoader.getInstance().getCachedBitmap(friend.avatarUrl);
        // On a cache miss the placeholder fills the cell at once, and the callback gets this
        // adapter and the exact ImageView to update.
        if (bitmap == null) {
            viewHolder2.avatarView.setImageResource(0x7f0202c6);
            ImageView imageView = viewHolder2.avatarView;
            ImageLoader.getInstance().loadImage(friend.avatarUrl, new GridAvatarCallback(this, imageView));
        } else {
            viewHolder2.avatarView.setImageBitmap(bitmap);
        }
        return convertView;
    }
}
