/*
 * List adapter for the frame's discussion list. Each row shows the discussion's name, its member
 * count in parentheses and an avatar. The avatar is requested through the activity's imageWorker
 * with a DiscussionAvatarLoader and a DiscussionAvatarCreator built for the row's uin. Rows are
 * recycled through a DiscussionViewHolder stored as the view's tag, so their child views are
 * looked up only once.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.selectmember.DiscussionListInnerFrame;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.ContactUtils;

/**
 * 讨论组列表适配器
 *
 */
public class DiscussionListAdapter2 extends BaseAdapter {

    public int getCount() {
        // A null list counts as zero rows, so the list shows empty instead of failing.
        return frame.discussionList == null ? 0 : frame.discussionList.size();
    }

    public Object getItem(int position) {
        // An index outside the list returns null instead of throwing.
        return (position < 0 || position >= frame.discussionList.size()) ? null
                : frame.discussionList.get(position);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int id) {
        return 0;
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        View view;
        DiscussionViewHolder holder;
        // A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (DiscussionViewHolder) convertView.getTag();
            view = convertView;
        } else {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it; the list view attaches it itself.
            view = frame.layoutInflater.inflate(R.layout.select_member_friend_item2, parent, false);
            holder = new DiscussionViewHolder(this);
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.nameView = (TextView) view.findViewById(R.id.nickname);
            holder.countView = (TextView) view.findViewById(R.id.memlistcount);
            view.setTag(holder);
        }
        DiscussionInfo item = (DiscussionInfo) getItem(index);
        String uin = item.uin;
        String name = ContactUtils.getDiscussionName(frame.activity, item);
        holder.nameView.setText(name);
        FriendManager fm = (FriendManager) frame.app.getManager("FRIEND_MANAGER");
        // The count is wrapped in parentheses; for example, 12 members display as "(12)".
        holder.countView.setText(String.format("(%d)", fm.getDiscussionMemberCount(uin)));
        // The image key is "discuss" plus the uin, so uin "1001" uses key "discuss1001".
        frame.activity.imageWorker.loadImage(frame.activity.app, "discuss" + uin, holder.avatar,
                new DiscussionAvatarLoader(this), new DiscussionAvatarCreator(this, uin), true);
        return view;
    }

    private DiscussionListAdapter2(DiscussionListInnerFrame frame) {
        this.frame = frame;
    }

    // 第二个参数不使用，仅供外部调用私有构造方法
    public DiscussionListAdapter2(DiscussionListInnerFrame frame, DiscussionComparator comparator) {
        this(frame);
    }

    /**
     * Source of the discussion list, layout inflater, app and activity used by every row.
     */
    final DiscussionListInnerFrame frame;
}
