/*
 * Supplies a pinned-header expandable list with contact groups and their members, so the user can
 * pick people. Each row shows an avatar, a name and a check box. Each entry of groups is a group
 * container: its group fills the header text and its friends list fills the child rows. A row is
 * checked when its uin matches the friend uin of any result set in selectedMembers. Group rows and
 * the pinned header use the same layout and are filled the same way, so the floating header looks
 * like the group row it covers.
 */
package com.tencent.mobileqq.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.SelectMemberActivity$FriendExtend;
import com.tencent.mobileqq.activity.SelectMemberActivity$GroupContainer;
import com.tencent.mobileqq.activity.SelectMemberActivity$ResultSet;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FriendDetail;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.R;
import com.tencent.widget.PinnedHeaderExpandableListView;

import java.util.Iterator;
import java.util.List;

import unnamed.AvatarLoadCallback2;
import unnamed.FaceLoadCallback;

public class SelectMemberListAdapter extends PinnedHeaderExpandableListView.ExpandableListAdapter{
    private static final String TAG = "SelectMemberListAdapter";
    private int groupLayoutId;
    private int childLayoutId;
    public QQAppInterface app;
    private List groups;//存放的是SelectMemberActivity$GroupContainer对象
    private List selectedMembers;//存放的是该组用户的选择人信息（用于标示哪些人是被勾选的）
    private LayoutInflater inflater;
    private ImageWorker imageWorker;
    private Bitmap placeholderBitmap;

    public SelectMemberListAdapter(Activity activity, QQAppInterface appInterface, List groupList, List selectedList, ImageWorker worker) {
        this.selectedMembers = selectedList;
        this.groups = groupList;
        this.groupLayoutId = R.layout.select_member_group;//通讯录中联系人组名的布局id
        this.childLayoutId = R.layout.select_member_friend_item;//通讯录中组中联系人的布局id
        this.app = appInterface;
        this.imageWorker = worker;
        // The string "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this
        // returns the activity's inflater.
        this.inflater = ((LayoutInflater)activity.getSystemService("layout_inflater"));
        // This 1x1 ALPHA_8 bitmap is created once and passed to displayBitmap for every row while
        // the real face is being loaded.
        this.placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    public int getChildrenCount(int groupPosition) {
        // groupPosition must be a valid index into groups; an index outside the list throws from
        // List.get.
        return ((SelectMemberActivity$GroupContainer)this.groups.get(groupPosition)).friends.size();
    }

    public Object getGroup(int groupPosition) {
        return ((SelectMemberActivity$GroupContainer)this.groups.get(groupPosition)).group;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole friends list of the group, not the element at childPosition.
        return ((SelectMemberActivity$GroupContainer)this.groups.get(groupPosition)).friends;
    }

    /**
     * Every group and child reports id 0, which matches hasStableIds returning false, so the list
     * cannot use ids to keep track of rows across data changes.
     */
    public long getGroupId(int groupPosition) {
        return 0L;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled group view already holds the inflated layout, so only its texts are replaced.
        if (convertView == null) {
            convertView = this.inflater.inflate(this.groupLayoutId, parent, false);
        }
        Groups groups = ((SelectMemberActivity$GroupContainer)this.groups.get(groupPosition)).group;
        ((TextView)convertView.findViewById(R.id.select_member_group_name)).setText(groups.group_name);//显示组名
        ((TextView)convertView.findViewById(R.id.select_member_group_count)).setText(String.valueOf(groups.group_friend_count));//显示组成员数
        return convertView;
    }

    /**
     * 获取联系人的View视图
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The holder is built only when a view is first inflated. A recycled view brings its old
        // holder and old values, so every field below must be set again on each bind.
        if (convertView == null) {
            convertView = this.inflater.inflate(this.childLayoutId, parent, false);//根据childLayoutId这个布局的id来创建view对象，也就是paramView对象
            //创建该联系人所对应的控件的引用列表，并把该列表放入这个paramView这个view中
            SelectMemberListAdapter$ViewHolder holder = new SelectMemberListAdapter$ViewHolder(this);
            holder.checkBox = ((CheckBox)convertView.findViewById(R.id.ckb));
            holder.avatar = ((ImageView)convertView.findViewById(R.id.select_member_face));
            holder.nameView = ((TextView)convertView.findViewById(R.id.select_member_name));
            convertView.setTag(holder);
        }
        //获取这个view的控件引用列表，根据控件的引用来为其赋值。
        SelectMemberListAdapter$ViewHolder holder = (SelectMemberListAdapter$ViewHolder)convertView.getTag();
        FriendDetail detail = ((SelectMemberActivity$FriendExtend)((SelectMemberActivity$GroupContainer)this.groups.get(groupPosition)).friends.get(childPosition)).detail;//该联系人的信息
        short faceId = detail.getFaceid();//联系人的faceid
        String uin = detail.getUin();//联系人的uin
        // The holder records which contact the row shows now, because a reused view may have shown
        // a different contact before.
        holder.uin = uin;//联系人的uin值
        FriendManager friendManager = (FriendManager)this.app.getManager("FRIEND_MANAGER");//该qq用户所对应的好友下所有的好友信息
        // The display name comes from the friend manager's record for this uin, not from the
        // FriendDetail itself.
        holder.nameView.setText(ContactUtils.getFriendName(friendManager.findFriend(uin)));//为该联系人的名字赋值
        //创建图像加载回调,根据联系人的faceid，来为联系人的头像赋值
        AvatarLoadCallback2 avatarLoadCallback = new AvatarLoadCallback2(this);
        FaceLoadCallback faceLoadCallback = new FaceLoadCallback(this, faceId, uin);
        // For uin "10001" the cache key is "10001falseround". The middle part is always false
        // here, so each contact has one cached round avatar.
        this.imageWorker.displayBitmap(this.placeholderBitmap, uin + false + "round", holder.avatar, avatarLoadCallback, faceLoadCallback, true);
        //此处为设置联系人名字之前的选择框，根据该名字是否在selectedMembers这个列表中进行设置
        boolean selected = false;
        Iterator iterator = this.selectedMembers.iterator();
        while (iterator.hasNext()) {//判断这个联系人在不在选择人列表中，如果存在，则设置为true
            if (((SelectMemberActivity$ResultSet)iterator.next()).friend.getUin().equals(uin)) {
                holder.checkBox.setChecked(true);
                selected = true;
                break;
            }
        }
        // The check must be cleared here when there is no match, or a recycled view would keep the
        // tick of the contact it showed before.
        if (!selected) {//根据是否存在于选择人列表，更新该联系人左侧的选择框状态
            holder.checkBox.setChecked(false);
        }
        // The enabled state is set both ways for the same recycling reason. A disabled contact
        // still shows the checked state from selectedMembers.
        if (!detail.enable) {//判定该联系人是否可选
            holder.checkBox.setEnabled(false);
        }else {
            holder.checkBox.setEnabled(true);
        }
        return convertView;
    }

    /**
     * Returns true for every child, including contacts whose check box getChildView disabled.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final int getHeaderLayoutId() {
        // The header uses the group row layout, so updatePinnedHeader can find the same view ids
        // that getGroupView fills.
        return R.layout.select_member_group;
    }

    @Override
    public final void updatePinnedHeader(View header, int groupPosition) {
        // 0 is View.VISIBLE. The header view is reused, so it is made visible and refilled each
        // time it is bound to group groupPosition.
        header.findViewById(R.id.select_member_group_header).setVisibility(View.VISIBLE);
        // The header is refilled from the same group fields as getGroupView, so its name and count
        // match the group it stands for.
        Groups group = ((SelectMemberActivity$GroupContainer)this.groups.get(groupPosition)).group;
        ((TextView)header.findViewById(R.id.select_member_group_name)).setText(group.group_name);
        ((TextView)header.findViewById(R.id.select_member_group_count)).setText(String.valueOf(group.group_friend_count));
    }
}
