/*
 * Lists the frame's discussions, reading the frame's discussionList on every call. Each row shows
 * the discussion name, its member count in parentheses from the friend manager, and a head image
 * requested from the activity's image loader under the key "discuss" plus the uin.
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

public class DiscussionListAdapter3 extends BaseAdapter {

    final DiscussionListInnerFrame frame;

    private DiscussionListAdapter3(DiscussionListInnerFrame discussionListInnerFrame) {
        this.frame = discussionListInnerFrame;
    }

    /**
     * The comparator argument is unused; this constructor only delegates to the private one.
     */
    public DiscussionListAdapter3(DiscussionListInnerFrame discussionListInnerFrame, DiscussionInfoComparator x0) {
        this(discussionListInnerFrame);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.frame.discussionList == null ? 0 : this.frame.discussionList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Positions outside the list return null instead of throwing.
        if (arg0 < 0 || arg0 >= this.frame.discussionList.size()) {
            return null;
        }
        return this.frame.discussionList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscussionViewHolder holder;
        View ret;
        // A recycled view with no holder tag can't be reused, so a fresh row is inflated; passing
        // the parent with false keeps its layout params without attaching it yet.
        if (convertView == null || convertView.getTag() == null) {
            ret = this.frame.inflater.inflate(R.layout.group_list_item, parent, false);
            holder = new DiscussionViewHolder(this);
            holder.headView = (ImageView) ret.findViewById(R.id.head);
            holder.titleView = (TextView) ret.findViewById(R.id.title);
            holder.subtitleView = (TextView) ret.findViewById(R.id.subtitle);
            ret.setTag(holder);
        } else {
            holder = (DiscussionViewHolder) convertView.getTag();
            ret = convertView;
        }
        DiscussionInfo discuss = (DiscussionInfo) getItem(position);
        String uin = discuss.uin;
        String discussionName = ContactUtils.getDiscussionName(this.frame.activity, discuss);
        holder.titleView.setText(discussionName);
        // For example, a discussion with 5 members shows "(5)".
        holder.subtitleView.setText(String.format("(%d)", new Object[]{Integer.valueOf(((FriendManager) this.frame.app.getManager("FRIEND_MANAGER")).getDiscussionMemberCount(uin))}));
        BackgroundImageLoader2 localtaskcatchlisner = new BackgroundImageLoader2(this);
        DiscussionDrawableCreator handler = new DiscussionDrawableCreator(this, uin);
        // An image request is made on every bind, keyed by "discuss" plus the uin, with the two
        // helper objects built above passed as its callbacks.
        this.frame.activity.imageLoader.loadImage(this.frame.activity.app, "discuss" + uin, holder.headView, localtaskcatchlisner, handler, true);
        return ret;
    }
}
