/*
 * Backs an expandable list in which each group row shows a group's name and friend count, and each
 * child row shows a friend's display name and face image. setGroups looks up each group's friends
 * from the friend manager once and caches them by group_id. Every count and child lookup then goes
 * from a position to that group's id and into the cache. Face images are requested through an
 * ImageWorker with a shared transparent placeholder.
 */
package com.tencent.extension;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ChildViewHolder2;
import unnamed.FaceLoadCallback2;
import unnamed.FriendFaceLoadCallback;
import unnamed.GroupViewHolder2;

public class ShareSelectionFriendListAdapter extends BaseExpandableListAdapter {
    private List<Groups> groupList;
    /**
     * Keyed by group_id; a later setGroups call only overwrites ids that appear again, so entries
     * for dropped groups stay in the map.
     */
    private HashMap<Integer, List<Friends>> childrenByGroupId = new HashMap();
    public QQAppInterface app;
    private Context context;
    private FriendManager friendManager;
    private float density;
    private ImageWorker imageWorker;
    /**
     * A 1x1 alpha-only bitmap shared by every adapter instance and passed to loadImage as the
     * placeholder for each face.
     */
    private static Bitmap mTransparentFace = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    private Set<String> selectedUins = new HashSet();

    public ShareSelectionFriendListAdapter(Context context, QQAppInterface app, List<Groups> groupList)
    {
        this.app = app;
        this.friendManager = ((FriendManager)app.getManager("FRIEND_MANAGER"));
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        this.imageWorker = new ImageWorker(context);
        // Converts 100 dp to pixels for the decoded face size, e.g. density 2.0 gives 200x200.
        this.imageWorker.setImageSize((int)(this.density * 100.0F), (int)(this.density * 100.0F));

        // force is false here, so building the adapter sends no notifyDataSetChanged.
        setGroups(groupList, false);
    }

    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    public int getGroupCount()
    {
        return this.groupList.size();
    }

    public int getChildrenCount(int groupPosition)
    {
        // The friend manager may return null for a group, so this yields 0 and the group row shows
        // a count of 0.
        return getChildrenOfGroup(groupPosition) == null ? 0 : getChildrenOfGroup(groupPosition).size();
    }

    public Object getGroup(int groupPosition)
    {
        return this.groupList.get(groupPosition);
    }

    private List<Friends> getChildrenOfGroup(int groupPosition)
    {
        // Resolves a position to its Groups entry, then to that entry's cached list; the result is
        // only current if setGroups ran for the present groupList.
        return (List)this.childrenByGroupId.get(Integer.valueOf(((Groups)getGroup(groupPosition)).group_id));
    }

    public Object getChild(int groupPosition, int childPosition)
    {
        // Unlike getChildrenCount there is no null check, so childPosition must stay below
        // getChildrenCount for that group.
        return ((List)this.childrenByGroupId.get(Integer.valueOf(((Groups)getGroup(groupPosition)).group_id))).get(childPosition);
    }

    public long getGroupId(int groupPosition)
    {
        // Ids are always 0 and hasStableIds is false, so the list cannot tell rows apart by id.
        return 0L;
    }

    public long getChildId(int groupPosition, int childPosition)
    {
        return 0L;
    }

    public boolean hasStableIds()
    {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        GroupViewHolder2 holder = null;
        // Inflates a new row and stores its views in a holder tag; a recycled row reuses that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(2130903128, parent, false);
            holder = new GroupViewHolder2();
            holder.groupNameView = ((TextView)convertView.findViewById(2131624430));
            holder.childCountView = ((TextView)convertView.findViewById(2131624431));
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder2)convertView.getTag();
        }
        Groups group = (Groups)getGroup(groupPosition);
        holder.groupNameView.setText(group.group_name);
        holder.childCountView.setText(String.valueOf(getChildrenCount(groupPosition)));
        return convertView;
    }

    public final void setGroups(List<Groups> groupList, boolean force)
    {
        this.groupList = groupList;

        // Duplicate group_ids share one map entry, and the last lookup wins.
        for (Groups group : groupList) {
            List children = this.friendManager.getGroupFriends(String.valueOf(group.group_id));
            this.childrenByGroupId.put(Integer.valueOf(group.group_id), children);
        }
        // Pass force when replacing data on a live adapter so the list redraws.
        if (force)
            notifyDataSetChanged();
    }

    public boolean isEmpty() {
        // Treats both a null and an empty group list as empty.
        return this.groupList == null || this.groupList.isEmpty();
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        View view = convertView;
        ChildViewHolder2 holder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(2130903204, parent, false);
            holder = new ChildViewHolder2();
            holder.faceView = ((ImageView)view.findViewById(2131624002));
            holder.nameView = ((TextView)view.findViewById(2131624064));
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder2)view.getTag();
        }
        Friends friend = (Friends)getChild(groupPosition, childPosition);
        holder.nameView.setText(ContactUtils.getFriendName(friend));
        FaceLoadCallback2 callback = new FaceLoadCallback2(this);
        // The cache key joins the uin, the boolean literal false and "round", e.g. uin 12345 gives
        // "12345falseround".
        FriendFaceLoadCallback friendFaceLoadCallback = new FriendFaceLoadCallback(this, friend);

        ((ImageWorker)this.imageWorker).loadImage(mTransparentFace, friend.uin + false + "round", holder.faceView, callback, friendFaceLoadCallback, true);
        return view;
    }
}
