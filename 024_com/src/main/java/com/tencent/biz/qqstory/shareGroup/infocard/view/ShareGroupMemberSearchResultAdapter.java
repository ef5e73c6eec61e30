/*
 * Adapter for the flat search-result list of selectable members. Each row shows a round avatar, a
 * display name and a check box that mirrors member.isChecked. Rows are recycled through a
 * SearchResultViewHolder stored in the view's tag, and getView fills rows through getMember's
 * bounds-checked lookup.
 */
package com.tencent.biz.qqstory.shareGroup.infocard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qqstory.shareGroup.infocard.ShareGroupSelectMemberFragment$ShareGroupMember;
import com.tencent.biz.qqstory.storyHome.qqstorylist.AsyncImage.CircleTransformation;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.mobileqq.utils.ImageUtil;

import java.util.List;

import unnamed.SearchResultViewHolder;

public class ShareGroupMemberSearchResultAdapter extends BaseAdapter {
    List<ShareGroupSelectMemberFragment$ShareGroupMember> members;
    int avatarSize;

    Drawable defaultAvatar = null;

    public ShareGroupMemberSearchResultAdapter(Context context, List<ShareGroupSelectMemberFragment$ShareGroupMember> members) {
        super();
        this.members = members;
        // The 40dp size is converted to pixels once and used as both the width and the height of
        // each avatar.
        avatarSize = UIUtils.dip2px(context, 40);

        defaultAvatar = ImageUtil.getDefaultFaceDrawable();
    }

    @Override
    public int getCount() {
        // A null member list counts as an empty list.
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }


    public ShareGroupSelectMemberFragment$ShareGroupMember getMember(int position) {
        // Positions outside the list return null instead of throwing. getView then leaves that
        // row's previous content untouched.
        if (position >= 0 && position < members.size()) {
            return members.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        SearchResultViewHolder holder = null;

        if (rowView == null) {
            // A new row is inflated only when there is no recycled view. Its child views are
            // cached in the holder so they are not looked up again.
            rowView = LayoutInflater.from(parent.getContext()).inflate(2130971119, parent, false);
            holder = new SearchResultViewHolder(null);

            holder.avatar = (ImageView) rowView.findViewById(2131362574);
            holder.nameText = (TextView) rowView.findViewById(2131362609);
            holder.checkBox = (CheckBox) rowView.findViewById(2131363839);
            rowView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) rowView.getTag();
        }

        ShareGroupSelectMemberFragment$ShareGroupMember member = getMember(position);
        if (member != null) {
            // A null, empty or whitespace-only nickname falls back to the member's uin. For
            // example, " " shows the uin.
            if (member.nickName == null || "".equals(member.nickName.trim())) {
                holder.nameText.setText(member.uin);
            } else {
                holder.nameText.setText(member.nickName);
            }
            holder.qq = member.uin;

            // The image is loaded into a circle, with the default face drawable used as the
            // fallback.
            UIUtils.loadTransformedImage(holder.avatar, member.headUrl,
                    avatarSize, avatarSize, new CircleTransformation(null, null), 0, defaultAvatar);
            holder.checkBox.setChecked(member.isChecked);
        }
        return rowView;
    }
}
