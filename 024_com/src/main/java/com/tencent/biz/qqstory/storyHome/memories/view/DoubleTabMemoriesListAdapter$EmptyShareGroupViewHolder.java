/*
 * Fills the placeholder row that the share-group tab shows when there are no groups. On the
 * viewer's own profile, with at least one video available, it offers a create-group button.
 * Tapping that button collects up to 20 real vids from the first non-empty video collection, opens
 * group creation with them and reports the click. In every other case the row only shows a hint
 * text.
 */
package com.tencent.biz.qqstory.storyHome.memories.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.shareGroup.ShareGroupUtil;
import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.utils.UIUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class DoubleTabMemoriesListAdapter$EmptyShareGroupViewHolder extends BaseStoryTimeLineAdapter$BaseViewHolder implements View.OnClickListener {
    final DoubleTabMemoriesListAdapter adapter;
    public final Button createGroupButton;
    public final TextView emptyHintText;

    public DoubleTabMemoriesListAdapter$EmptyShareGroupViewHolder(DoubleTabMemoriesListAdapter adapter, View itemView) {
        super();
        this.adapter = adapter;
        // viewType 5 matches the collectionType for which createItemView inflates this holder.
        this.viewType = 5;
        this.createGroupButton = (Button) itemView.findViewById(2131370207);
        this.emptyHintText = (TextView) itemView.findViewById(2131370206);
    }

    @Override
    public void bindItem(VideoCollectionItem item, View itemView, int position) {
        if (this.adapter.userItem != null) {
            // The row fills the rest of the screen: screen height minus status bar minus 225dp and
            // 50dp. For example, a 1920px screen at 3x density with a 75px status bar gives 1920 -
            // 75 - 675 - 150 = 1020px.
            itemView.getLayoutParams().height = ((UIUtils.getScreenHeight(this.adapter.context) - UIUtils.getStatusBarHeight(this.adapter.context)) - UIUtils.dip2px(this.adapter.context, 225.0f)) - UIUtils.dip2px(this.adapter.context, 50.0f);
            // The button appears only for the profile owner who has videos to share. The other
            // branch clears the listener so that a reused row cannot keep a click handler from an
            // earlier bind.
            if (this.adapter.userItem.isMe() && findFirstVideoVidList().size() > 0) {
                this.emptyHintText.setText("创建圈子，和好友分享精彩瞬间");
                this.createGroupButton.setVisibility(0);
                this.createGroupButton.setOnClickListener(this);
                return;
            }
            this.createGroupButton.setVisibility(8);
            this.createGroupButton.setOnClickListener(null);
            this.emptyHintText.setText("暂无圈子");
        }
    }

    /**
     * Walks the adapter's video list from index 3, so the first three rows are never examined.
     * Returns the vid list of the first collection that has any vids, or a new empty list when
     * none does.
     */
    public ArrayList findFirstVideoVidList() {
        int size = this.adapter.videoList.size();
        for (int i = 3; i < size; i++) {
            ArrayList<String> vidList = ((VideoCollectionItem) this.adapter.videoList.get(i)).videoVidList;
            if (!vidList.isEmpty()) {
                return vidList;
            }
        }
        return new ArrayList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131370207:
                SLog.trace("Q.qqstory.memories.DoubleTabMemoriesListAdapter", "on create share group button click.");
                // Fake vids are skipped and the loop stops once 20 are kept, so at most 20 vids
                // reach startCreateShareGroup; an empty source list passes an empty list.
                ArrayList<String> vidList = new ArrayList();
                Iterator it = findFirstVideoVidList().iterator();
                while (it.hasNext()) {
                    String vid = (String) it.next();
                    if (!StoryVideoItem.isFakeVid(vid)) {
                        vidList.add(vid);
                        if (vidList.size() >= 20) {
                            break;
                        }
                    }
                }
                ShareGroupUtil.startCreateShareGroup((FragmentActivity) this.adapter.context, 1300, true, vidList, 6);
                StoryReportor.report("share_story", "clk_create_entry", 0, 0, new String[0]);
                return;
            default:
                return;
        }
    }
}
