/*
 * Reads the screen's listItems directly, so after changing that list the caller must call
 * notifyDataSetChanged. Two view types keep header views and friend rows from being recycled into
 * each other. getFaceKey gives the base class each friend's uin for loading faces, and destroy
 * hands cleanup to the base class.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.RecommendedGatherListActivity;
import com.tencent.mobileqq.activity.RecommendedGatherListActivity$ListItem;
import com.tencent.mobileqq.activity.ViewHolder;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.widget.XListView;

/**
 * Rows of the recommended friends list (the screen's listItems): a group name row for each header
 * item, and for each friend its face, name and selection mark. A tap on a friend row goes to the
 * screen's click listener with the row's ViewHolder (mark and position) as the view's tag.
 */
public class GatherListAdapter extends FacePreloadBaseAdapter {
    private final RecommendedGatherListActivity activity;
    private final View.OnClickListener clickListener;
    /**
     * Kept so that loadFace asks for the same face type the base class was built with.
     */
    private final int faceType;

    public GatherListAdapter(RecommendedGatherListActivity activity, View.OnClickListener clickListener, QQAppInterface app,
                             XListView listView, int faceType, boolean loadOnScroll) {
        super(activity, app, listView, faceType, loadOnScroll);
        this.activity = activity;
        this.clickListener = clickListener;
        this.faceType = faceType;
    }

    @Override
    public int getCount() {
        return activity.listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when listItems is reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match getItemViewType, which returns 0 for header items and 1 for any other item.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return ((RecommendedGatherListActivity$ListItem) getItem(position)).type == RecommendedGatherListActivity$ListItem.TYPE_HEADER ? 0 : 1;
    }

    @Override
    protected Object getFaceKey(int position) {
        Friends friend = ((RecommendedGatherListActivity$ListItem) getItem(position)).friend;
        // Header items have no friend, so they give no face key.
        return friend == null ? null : friend.uin;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendedGatherListActivity$ListItem item = (RecommendedGatherListActivity$ListItem) getItem(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (item.type == RecommendedGatherListActivity$ListItem.TYPE_HEADER) {
            // A recycled view is reused only when it is already a header TextView; otherwise a new
            // header is inflated.
            TextView header = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) inflater.inflate(R.layout.recommended_gather_group_item, parent, false);
            header.setText(item.groupName);
            return header;
        }
        View row = convertView;
        ViewHolder holder;
        // A new row is inflated when there is no view or its tag is not a ViewHolder. The click
        // listener is set only here, when the row is inflated.
        if (row == null || !(row.getTag() instanceof ViewHolder)) {
            row = inflater.inflate(R.layout.recommended_gather_friend_item, parent, false);
            holder = new ViewHolder();
            holder.avatarView = (ImageView) row.findViewById(R.id.gather_friend_face);
            holder.nameView = (TextView) row.findViewById(R.id.gather_friend_name);
            holder.icon = (ImageView) row.findViewById(R.id.gather_friend_check);
            row.setTag(holder);
            row.setOnClickListener(clickListener);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // A recycled row's holder still carries the previous item's position and uin, so both are
        // set on every bind; a tap passes this holder as the view's tag.
        holder.position = position;
        holder.uin = item.friend.uin;
        // The name falls back from remark to name to uin; with an empty remark and an empty name,
        // the uin is shown.
        String name = !TextUtils.isEmpty(item.friend.remark) ? item.friend.remark
                : !TextUtils.isEmpty(item.friend.name) ? item.friend.name : item.friend.uin;
        holder.nameView.setText(name);
        holder.avatarView.setImageBitmap(loadFace(faceType, item.friend.uin));
        holder.icon.setImageResource(item.selected ? R.drawable.gather_check_on : R.drawable.gather_check_off);
        // The spoken description reads "selected" or "not selected", matching the check image.
        holder.icon.setContentDescription(item.selected ? "已选定" : "未选定");
        return row;
    }

    public void destroy() {
        // Frees what the base class holds for loading faces.
        release();
    }
}
