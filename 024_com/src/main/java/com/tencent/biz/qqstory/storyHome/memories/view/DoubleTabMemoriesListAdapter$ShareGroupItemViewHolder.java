/*
 * Binds one share-group row of the memories list. The constructor looks up the row's views, gives
 * the horizontal video strip its own inner adapter, and registers the holder as click and
 * over-scroll listener. bindItem copies the group id and name into fields, then fills the icon,
 * name, member and video summary, and video strip from a ShareGroupCollectionItem. The later click
 * and over-scroll callbacks read those fields, so they act on whichever group was bound last.
 * Tapping the content area or over-scrolling the strip to the right opens the group profile; the
 * add-video button checks the publish limit before starting the add-video flow.
 */
package com.tencent.biz.qqstory.storyHome.memories.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.shareGroup.ShareGroupUtil;
import com.tencent.biz.qqstory.shareGroup.addvideo.AddVideoController;
import com.tencent.biz.qqstory.shareGroup.icon.ShareGroupIconManager;
import com.tencent.biz.qqstory.shareGroup.infocard.QQStoryShareGroupProfileActivity;
import com.tencent.biz.qqstory.shareGroup.model.ShareGroupItem;
import com.tencent.biz.qqstory.shareGroup.model.ShareGroupManager;
import com.tencent.biz.qqstory.storyHome.memories.model.ShareGroupCollectionItem;
import com.tencent.biz.qqstory.storyHome.memories.model.ShareGroupInnerAdapter;
import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.widget.StoryHomeHorizontalListView;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.widget.StoryHomeHorizontalListView$OnOverScrollRightListener;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.mobileqq.widget.QQToast;

public class DoubleTabMemoriesListAdapter$ShareGroupItemViewHolder extends BaseStoryTimeLineAdapter$BaseViewHolder implements View.OnClickListener, StoryHomeHorizontalListView$OnOverScrollRightListener {
    final DoubleTabMemoriesListAdapter adapter;
    public final Button addVideoButton;
    public final LinearLayout contentLayout;
    public final ImageView iconView;
    /**
     * Created once per holder and given new data by setData on every bind, so a recycled row keeps
     * the same inner adapter instance.
     */
    private final ShareGroupInnerAdapter innerAdapter;
    public final TextView infoText;
    public final TextView nameText;
    /**
     * Set in bindItem and read by onClick and onOverScrollRight; stays null until the first bind
     * that has a non-null user item.
     */
    private String shareGroupId;
    private String shareGroupName;
    public final StoryHomeHorizontalListView videoListView;

    public DoubleTabMemoriesListAdapter$ShareGroupItemViewHolder(DoubleTabMemoriesListAdapter adapter, View itemView) {
        super();
        this.adapter = adapter;
        // 4 is the collectionType the outer adapter's createItemView maps to this holder.
        this.viewType = 4;
        this.contentLayout = (LinearLayout) itemView.findViewById(2131370209);
        this.iconView = (ImageView) itemView.findViewById(2131370211);
        this.nameText = (TextView) itemView.findViewById(2131370214);
        this.infoText = (TextView) itemView.findViewById(2131370215);
        this.addVideoButton = (Button) itemView.findViewById(2131370212);
        this.videoListView = (StoryHomeHorizontalListView) itemView.findViewById(2131370216);
        // Only the content layout gets its listener here; the add-video button's listener is set
        // or cleared on each bind.
        this.contentLayout.setOnClickListener(this);
        this.innerAdapter = new ShareGroupInnerAdapter(adapter.context);
        this.videoListView.setAdapter(this.innerAdapter);
        this.videoListView.setOnOverScrollRightListener(this);
    }

    @Override
    public void bindItem(VideoCollectionItem item, View itemView, int position) {
        ShareGroupCollectionItem shareGroupCollectionItem = (ShareGroupCollectionItem) item;
        // Without a user item nothing is bound, so the row keeps what it showed before and the id
        // and name fields keep their earlier values.
        if (this.adapter.userItem != null) {
            this.shareGroupId = shareGroupCollectionItem.shareGroupItem.shareGroupId;
            this.shareGroupName = shareGroupCollectionItem.shareGroupItem.name;
            Drawable icon = ((ShareGroupIconManager) SuperManager.getManager(26)).getIconDrawable(shareGroupCollectionItem.shareGroupItem.headerUnionIdList, shareGroupCollectionItem.shareGroupItem.name);
            this.iconView.setImageDrawable(icon);
            // An empty name clears the text, so a recycled row does not show the name of the
            // group bound before it.
            if (!TextUtils.isEmpty(shareGroupCollectionItem.shareGroupItem.name)) {
                this.nameText.setText(shareGroupCollectionItem.shareGroupItem.name);
            } else {
                this.nameText.setText("");
            }
            // The summary uses only the counts that are positive. With members 3 and videos 0,
            // only the member part appears. With both positive, the video part follows after " ·
            // ". With both zero, infoStr stays null and the text view is hidden (GONE).
            String infoStr = null;
            if (shareGroupCollectionItem.shareGroupItem.memberCount > 0) {
                infoStr = "成员" + UIUtils.formatCount(shareGroupCollectionItem.shareGroupItem.memberCount);
            }
            if (shareGroupCollectionItem.shareGroupItem.videoCount > 0) {
                if (TextUtils.isEmpty(infoStr)) {
                    infoStr = "小视频" + UIUtils.formatCount(shareGroupCollectionItem.shareGroupItem.videoCount);
                } else {
                    infoStr = infoStr + " · 小视频" + UIUtils.formatCount(shareGroupCollectionItem.shareGroupItem.videoCount);
                }
            }
            if (TextUtils.isEmpty(infoStr)) {
                this.infoText.setVisibility(8);
            } else {
                this.infoText.setText(infoStr);
                this.infoText.setVisibility(0);
            }
            // The strip gets both the item list and the vid list, but its count comes from the
            // item list, so the two lists are kept index-aligned; removeVideoFromGroup removes the
            // same index from both.
            this.innerAdapter.setData(this.shareGroupId, shareGroupCollectionItem.videoItemList, shareGroupCollectionItem.videoVidList);
            this.videoListView.setDataCount(shareGroupCollectionItem.videoItemList.size());
            // Only the profile's owner sees the add-video button. Otherwise the listener is
            // cleared, so a recycled view cannot start the add flow.
            if (this.adapter.userItem.isMe()) {
                this.addVideoButton.setVisibility(0);
                this.addVideoButton.setOnClickListener(this);
                return;
            }
            this.addVideoButton.setVisibility(8);
            this.addVideoButton.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // The ids are the ones looked up in the constructor: the first for the content layout, the
        // second for the add-video button.
        switch (v.getId()) {
            case 2131370209:
                QQStoryShareGroupProfileActivity.start(this.adapter.context, 2, this.shareGroupId, null, 5, 89);
                return;
            case 2131370212: {
                // The group is fetched from ShareGroupManager by the stored id rather than taken
                // from the bound item. The limit check, type and group uin below all come from
                // that result.
                ShareGroupItem shareGroupItem = ((ShareGroupManager) SuperManager.getManager(7)).getShareGroupItem(this.shareGroupId);
                // When publishing is limited, the event is reported and a toast is shown instead
                // of starting the add flow.
                if (ShareGroupUtil.isPublishLimited(shareGroupItem)) {
                    StoryReportor.report("share_story", "pub_limit", 1, 0, new String[]{"4", "", "", shareGroupItem.shareGroupId});
                    QQToast.makeText(this.adapter.context, 1, "你无权进行该项操作", 1).show();
                    return;
                }
                new AddVideoController(PlayModeUtils.getAppInterface()).startAddVideo(this.adapter.context, shareGroupItem.type, this.shareGroupId, this.shareGroupName, shareGroupItem.groupUin, 1000);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onOverScrollRight() {
        // Same target and arguments as tapping the content area.
        QQStoryShareGroupProfileActivity.start(this.adapter.context, 2, this.shareGroupId, null, 5, 89);
    }
}
