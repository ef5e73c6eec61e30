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

/**
 * Expandable adapter for picking contacts: each entry of groups is a group header with its friends
 * as children, and a child's checkbox is ticked when its uin appears in selectedMembers.
 */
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

    /**
     * Both lists are held by reference rather than copied, so changes the caller makes show up on
     * the next view bind.
     */
    public SelectMemberListAdapter(Activity paramActivity, QQAppInterface paramQQAppInterface, List paramList1, List paramList2, ImageWorker paramImageWorker) {
        this.selectedMembers = paramList2;
        this.groups = paramList1;
        this.groupLayoutId = R.layout.select_member_group;//通讯录中联系人组名的布局id
        this.childLayoutId = R.layout.select_member_friend_item;//通讯录中组中联系人的布局id
        this.app = paramQQAppInterface;
        this.imageWorker = paramImageWorker;
        this.inflater = ((LayoutInflater)paramActivity.getSystemService("layout_inflater"));
        // A 1x1 ALPHA_8 bitmap is handed to ImageWorker as the placeholder image while the avatar
        // loads.
        this.placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    public int getChildrenCount(int paramInt) {
        return ((SelectMemberActivity$GroupContainer)this.groups.get(paramInt)).friends.size();
    }

    public Object getGroup(int paramInt) {
        return ((SelectMemberActivity$GroupContainer)this.groups.get(paramInt)).group;
    }

    public Object getChild(int paramInt1, int paramInt2) {
        // Returns the whole friends list of the group, not the element at paramInt2.
        return ((SelectMemberActivity$GroupContainer)this.groups.get(paramInt1)).friends;
    }

    /**
     * Ids are always 0 and hasStableIds is false, so the list cannot track rows by id across data
     * changes.
     */
    public long getGroupId(int paramInt) {
        return 0L;
    }

    public long getChildId(int paramInt1, int paramInt2) {
        return 0L;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
        if (paramView == null) {
            paramView = this.inflater.inflate(this.groupLayoutId, paramViewGroup, false);
        }
        // The local name hides the groups field inside this method; from here on it is the Groups
        // of one header.
        Groups groups = ((SelectMemberActivity$GroupContainer)this.groups.get(paramInt)).group;
        ((TextView)paramView.findViewById(R.id.select_member_group_name)).setText(groups.group_name);//显示组名
        ((TextView)paramView.findViewById(R.id.select_member_group_count)).setText(String.valueOf(groups.group_friend_count));//显示组成员数
        return paramView;
    }

    /**
     * 获取联系人的View视图
     */
    public View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
        // A recycled view is reused as is, so every field set below must be reset on each bind, or
        // values from an earlier contact would remain.
        if (paramView == null) {
            paramView = this.inflater.inflate(this.childLayoutId, paramViewGroup, false);//根据childLayoutId这个布局的id来创建view对象，也就是paramView对象
            //创建该联系人所对应的控件的引用列表，并把该列表放入这个paramView这个view中
            SelectMemberListAdapter$ViewHolder localViewHolder = new SelectMemberListAdapter$ViewHolder(this);
            localViewHolder.checkBox = ((CheckBox)paramView.findViewById(R.id.ckb));
            localViewHolder.avatar = ((ImageView)paramView.findViewById(R.id.select_member_face));
            localViewHolder.nameView = ((TextView)paramView.findViewById(R.id.select_member_name));
            paramView.setTag(localViewHolder);
        }
        //获取这个view的控件引用列表，根据控件的引用来为其赋值。
        SelectMemberListAdapter$ViewHolder localViewHolder = (SelectMemberListAdapter$ViewHolder)paramView.getTag();
        FriendDetail detail = ((SelectMemberActivity$FriendExtend)((SelectMemberActivity$GroupContainer)this.groups.get(paramInt1)).friends.get(paramInt2)).detail;//该联系人的信息
        short s = detail.getFaceid();//联系人的faceid
        String uin = detail.getUin();//联系人的uin
        // The holder records which uin the row now shows, so work tied to a recycled view can see
        // whether the row still belongs to that contact.
        localViewHolder.uin = uin;//联系人的uin值
        FriendManager localFriendManager = (FriendManager)this.app.getManager("FRIEND_MANAGER");//该qq用户所对应的好友下所有的好友信息
        localViewHolder.nameView.setText(ContactUtils.getFriendName(localFriendManager.findFriend(uin)));//为该联系人的名字赋值
        //创建图像加载回调,根据联系人的faceid，来为联系人的头像赋值
        AvatarLoadCallback2 avatarLoadCallback = new AvatarLoadCallback2(this);
        FaceLoadCallback localFaceLoadCallback = new FaceLoadCallback(this, s, uin);
        // The cache key is the uin followed by "false" and "round". For uin 10001 the key is
        // "10001falseround", so it does not match SmartNoteListAdapter keys whose online flag is
        // true.
        this.imageWorker.displayBitmap(this.placeholderBitmap, uin + false + "round", localViewHolder.avatar, avatarLoadCallback, localFaceLoadCallback, true);
        //此处为设置联系人名字之前的选择框，根据该名字是否在selectedMembers这个列表中进行设置
        boolean bool = false;
        Iterator localIterator = this.selectedMembers.iterator();
        while (localIterator.hasNext()) {//判断这个联系人在不在选择人列表中，如果存在，则设置为true
            if (((SelectMemberActivity$ResultSet)localIterator.next()).friend.getUin().equals(uin)) {
                localViewHolder.checkBox.setChecked(true);
                bool = true;
                break;
            }
        }
        if (!bool) {//根据是否存在于选择人列表，更新该联系人左侧的选择框状态
            localViewHolder.checkBox.setChecked(false);
        }
        // Enabled is also set in both branches for the same reason; a disabled contact can still
        // appear checked if it is in selectedMembers.
        if (!detail.enable) {//判定该联系人是否可选
            localViewHolder.checkBox.setEnabled(false);
        }else {
            localViewHolder.checkBox.setEnabled(true);
        }
        return paramView;
    }

    public boolean isChildSelectable(int paramInt1, int paramInt2) {
        return true;
    }

    @Override
    public final int getHeaderLayoutId() {
        // Same layout id as groupLayoutId, so the pinned header and the group rows share one
        // layout.
        return R.layout.select_member_group;
    }

    @Override
    public final void updatePinnedHeader(View paramView, int paramInt) {
        // 0 is View.VISIBLE. The header view is reused, so it is made visible and refilled each
        // time it is bound to group paramInt.
        paramView.findViewById(R.id.select_member_group_header).setVisibility(View.VISIBLE);
        Groups group = ((SelectMemberActivity$GroupContainer)this.groups.get(paramInt)).group;
        ((TextView)paramView.findViewById(R.id.select_member_group_name)).setText(group.group_name);
        ((TextView)paramView.findViewById(R.id.select_member_group_count)).setText(String.valueOf(group.group_friend_count));
    }
}
