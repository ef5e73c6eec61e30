/*
 * Binds frame.discussions, in list order, to rows that show each discussion's display name, a
 * member count in parentheses and an avatar drawable. Rows are recycled through a
 * DiscussionViewHolder kept as the view's tag, and every row sends its clicks to frame.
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
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ContactUtils;

public class DiscussionListAdapter extends BaseAdapter {

    final DiscussionListInnerFrame frame;

    public DiscussionListAdapter(DiscussionListInnerFrame frame) {
        this.frame = frame;
    }

    @Override
    public int getCount() {
        int result = 0;
        // A null list counts as empty, so the list shows no rows.
        if (frame.discussions != null) {
            result = frame.discussions.size();
        }
        return result;

    }

    @Override
    public Object getItem(int position) {
        Object result = null;
        // Positions outside 0..size-1 return null instead of throwing.
        if (position >= 0 && position < frame.discussions.size()) {
            result = frame.discussions.get(position);
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        DiscussionViewHolder holder = null;
        // A convertView without a tag is replaced by a freshly inflated one, so only views this
        // adapter built and tagged get reused.
        if (convertView == null || convertView.getTag() == null) {
            view = frame.layoutInflater.inflate(R.layout.discussion_list_item, parent, false);
            holder = new DiscussionViewHolder(frame);
            holder.icon = (ImageView) view.findViewById(R.id.discussion_avatar);
            holder.nameView = (TextView) view.findViewById(R.id.title);
            holder.countView = (TextView) view.findViewById(R.id.member_count);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DiscussionViewHolder) convertView.getTag();
        }

        DiscussionInfo info = (DiscussionInfo) getItem(position);
        String uin = info.uin;
        String name = ContactUtils.getDiscussionName(frame.activity, info);
        holder.nameView.setText(name);
        FriendManager friendManager = (FriendManager) frame.app.getManager(6);
        // The number shown is whatever FriendManager.getFriendLevel returns for the discussion
        // uin. For example, 5 displays as "(5)" with the content description " 5人".
        int memberCount = friendManager.getFriendLevel(uin);
        holder.countView.setText(String.format("(%d)", memberCount));
        holder.countView.setContentDescription(" " + memberCount + "人");
        holder.icon.setBackgroundDrawable(FaceDrawable.getFaceDrawable(frame.app, 101, uin));
        // Replaces the DiscussionInfo from any earlier row this recycled view showed.
        holder.info = info;
        view.setOnClickListener(frame);
        return view;
    }

}
