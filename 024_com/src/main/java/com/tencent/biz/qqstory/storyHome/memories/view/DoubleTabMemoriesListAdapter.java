/*
 * Adds two tabs to the memories list adapter that share one list view. The inherited videoList
 * backs tab 1 and shareGroupItems backs tab 2. Count, item, view-type and binding lookups all go
 * through getCurrentList, so what is shown follows tabType. shareGroupItems always starts with a
 * profile placeholder and a tab-bar row, and the video list gets a tab-bar row after its header
 * rows; each list counts as empty at two items or fewer. The set and add methods replace or extend
 * one list and record whether it has reached its end. They refresh the adapter and the activity's
 * load-more footer only when that list is the visible one.
 */
package com.tencent.biz.qqstory.storyHome.memories.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.storyHome.memories.QQStoryMemoriesActivity;
import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.app.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareGroupRemoveTask;
import unnamed.ShareGroupVideosUpdateTask;

public class DoubleTabMemoriesListAdapter extends MyMemoriesListAdapter {
    // 1: video list tab, 2: share group tab
    int tabType = 1;
    /**
     * End flags are kept per list, so isCurrentListEnd can report the visible tab's state.
     */
    private boolean shareGroupEnd;
    private List<VideoCollectionItem> shareGroupItems = new ArrayList();
    /**
     * Stays -1 until updateUserItem copies the count from a user item.
     */
    public int shareGroupCount = -1;
    private boolean videoListEnd;

    public DoubleTabMemoriesListAdapter(Context context, String profileId) {
        super(context, profileId);
        // Seeds shareGroupItems with the header rows and the empty-group row, marked as ended, so
        // the share-group tab has rows before any data arrives.
        initShareGroups();
    }

    @Override
    protected void initHeaderItems(boolean isMore) {
        super.initHeaderItems(isMore);
        // Appends the tab-bar row after the inherited header rows each time the video list's
        // headers are built.
        addItem(VideoCollectionItem.getDoubleTabItem());
    }

    private void initShareGroups() {
        setShareGroupData(new ArrayList(), true);
    }

    private void clearShareGroups() {
        this.shareGroupItems.clear();
    }

    /**
     * Rebuilds the list from scratch: two header rows, then either the given groups or a single
     * empty-group row. Three groups give five items; an empty list gives three, the last being the
     * empty row.
     */
    public void setShareGroupData(List shareGroupList, boolean isShareGroupEnd) {
        SLog.info("Q.qqstory.memories.DoubleTabMemoriesListAdapter", "set share group data: isShareGroupEnd=%s, shareGroupList=%d.", Boolean.valueOf(isShareGroupEnd), Integer.valueOf(shareGroupList.size()));
        clearShareGroups();
        this.shareGroupItems.add(VideoCollectionItem.getProfilePlaceholderItem(this.profileId));
        this.shareGroupItems.add(VideoCollectionItem.getDoubleTabItem());
        if (shareGroupList.size() == 0) {
            this.shareGroupItems.add(VideoCollectionItem.getEmptyShareGroupItem());
        } else {
            this.shareGroupItems.addAll(shareGroupList);
        }
        this.shareGroupEnd = isShareGroupEnd;
        // While the video tab is visible, the new data is only stored; it is not shown until a
        // later notifyDataSetChanged.
        if (this.tabType == 2) {
            updateLoadMoreState();
            notifyDataSetChanged();
        }
    }

    @Override
    public void setVideoListData(List videoList, boolean isEnd) {
        SLog.info("Q.qqstory.memories.DoubleTabMemoriesListAdapter", "set video list data: isEnd=%s, dataList=%d.", Boolean.valueOf(isEnd), Integer.valueOf(videoList.size()));
        // Replaces the whole video list through the parent before the emptiness check below.
        super.clearItems();
        super.setItems(videoList, isEnd);
        // The video list is measured directly, whichever tab is showing; only the two header rows
        // means empty.
        if (this.videoList.size() <= 2) {
            addItem(VideoCollectionItem.getEmptyVideoListItem());
        }
        this.videoListEnd = isEnd;
        if (this.tabType == 1) {
            updateLoadMoreState();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing rows; an empty-group row added earlier by setShareGroupData is
     * not removed here.
     */
    public void addShareGroupData(List shareGroupList, boolean isShareGroupEnd) {
        SLog.info("Q.qqstory.memories.DoubleTabMemoriesListAdapter", "add share group data: isShareGroupEnd=%s, shareGroupList=%s.", Boolean.valueOf(isShareGroupEnd), shareGroupList);
        this.shareGroupItems.addAll(shareGroupList);
        this.shareGroupEnd = isShareGroupEnd;
        if (this.tabType == 2) {
            updateLoadMoreState();
            notifyDataSetChanged();
        }
    }

    @Override
    public void addVideoListData(List videoList, boolean isEnd) {
        SLog.info("Q.qqstory.memories.DoubleTabMemoriesListAdapter", "add video list data: isEnd=%s, dataList=%s.", Boolean.valueOf(isEnd), videoList);
        super.appendItems(videoList, isEnd);
        this.videoListEnd = isEnd;
        if (this.tabType == 1) {
            updateLoadMoreState();
            notifyDataSetChanged();
        }
    }

    @Override
    public void updateUserItem(QQUserUIItem userItem) {
        super.setUserItem(userItem);
        // Refreshes on either tab, since share-group rows read adapter.userItem each time they are
        // bound.
        this.shareGroupCount = userItem.shareGroupCount;
        notifyDataSetChanged();
    }

    /**
     * Removes the first group whose groupId matches, after posting a ShareGroupRemoveTask with
     * that item. If only the two header rows remain, the empty-group row is added. An unmatched id
     * is only logged.
     */
    public void removeShareGroup(String shareGroupId) {
        for (VideoCollectionItem item : this.shareGroupItems) {
            if (item.groupId.equals(shareGroupId)) {
                SLog.debug("Q.qqstory.memories.DoubleTabMemoriesListAdapter", "find the share group that should be remove. groupId = %s. item = %s.", shareGroupId, item.toString());
                ThreadManager.post(new ShareGroupRemoveTask(this, item), 5, null, false);
                this.shareGroupItems.remove(item);
                if (this.shareGroupItems.size() <= 2) {
                    this.shareGroupItems.add(VideoCollectionItem.getEmptyShareGroupItem());
                }
                notifyDataSetChanged();
                // Returning right after the remove stops the for-each from continuing over the
                // modified list.
                return;
            }
        }
        SLog.debug("Q.qqstory.memories.DoubleTabMemoriesListAdapter", "can't find the share group that should be remove. groupId = %s.", shareGroupId);
    }

    /**
     * Finds the group, then the video's index in videoVidList, and removes that index from
     * videoItemList too so the lists stay aligned. Removing a group's last video removes the whole
     * group instead of posting an update. An unmatched group id returns without logging.
     */
    public void removeVideoFromGroup(String groupId, String videoVid) {
        for (VideoCollectionItem item : this.shareGroupItems) {
            if (item.groupId.equals(groupId)) {
                // Taking the size once is enough because the loop returns as soon as it removes an
                // entry.
                int size = item.videoVidList.size();
                for (int i = 0; i < size; i++) {
                    if (((String) item.videoVidList.get(i)).equals(videoVid)) {
                        SLog.debug("Q.qqstory.memories.DoubleTabMemoriesListAdapter", "find the video that should be deleted. groupId = %s, vid = %s.", groupId, videoVid);
                        item.videoItemList.remove(i);
                        item.videoVidList.remove(i);
                        if (item.videoItemList.size() < 1) {
                            removeShareGroup(groupId);
                            return;
                        }
                        ThreadManager.post(new ShareGroupVideosUpdateTask(this, item), 5, null, false);
                        notifyDataSetChanged();
                        return;
                    }
                }
                SLog.debug("Q.qqstory.memories.DoubleTabMemoriesListAdapter", "can't find the video that should be delete. groupId = %s, vid = %s.", groupId, videoVid);
                return;
            }
        }
    }

    public int getTabType() {
        return this.tabType;
    }

    /**
     * Returns the live list, not a copy, so callers see later changes.
     */
    public List getCurrentList() {
        return this.tabType == 1 ? this.videoList : this.shareGroupItems;
    }

    public boolean isCurrentListEnd() {
        return this.tabType == 1 ? this.videoListEnd : this.shareGroupEnd;
    }

    @Override
    public int getCount() {
        return getCurrentList().size();
    }

    // The first two items are the profile placeholder and the tab bar
    @Override
    public boolean isEmpty() {
        return getCount() <= 2;
    }

    @Override
    public Object getItem(int position) {
        return getCurrentList().get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's collectionType serves as the view type that createItemView switches on.
        return ((VideoCollectionItem) getCurrentList().get(position)).collectionType;
    }

    @Override
    protected View createItemView(int position, ViewGroup parent) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Types 3 to 6 get this class's holders; any other type is built by the parent.
        switch (getItemViewType(position)) {
            case 3:
                view = inflater.inflate(2130970353, parent, false);
                view.setTag(new DoubleTabMemoriesListAdapter$DoubleTabViewHolder(this, view));
                break;
            case 4:
                view = inflater.inflate(2130970360, parent, false);
                view.setTag(new DoubleTabMemoriesListAdapter$ShareGroupItemViewHolder(this, view));
                break;
            case 5:
                view = inflater.inflate(2130970358, parent, false);
                view.setTag(new DoubleTabMemoriesListAdapter$EmptyShareGroupViewHolder(this, view));
                break;
            case 6:
                view = inflater.inflate(2130970361, parent, false);
                view.setTag(new DoubleTabMemoriesListAdapter$EmptyVideoListViewHolder(this, view));
                break;
            default:
                view = super.createItemView(position, parent);
                break;
        }
        return view;
    }

    /**
     * Each row view carries its holder as the tag set at creation, and bindItem gets the item at
     * that position from the visible tab's list.
     */
    @Override
    protected void bindItemView(int position, View itemView, ViewGroup parent) {
        ((BaseStoryTimeLineAdapter$BaseViewHolder) itemView.getTag()).bindItem((VideoCollectionItem) getCurrentList().get(position), itemView, position);
    }

    /**
     * Updates the footer only when the context is a QQStoryMemoriesActivity; otherwise the call
     * does nothing. The first argument is always true, and the second is the visible tab's end
     * flag.
     */
    final void updateLoadMoreState() {
        if (this.context instanceof QQStoryMemoriesActivity) {
            ((QQStoryMemoriesActivity) this.context).loadMoreView.setLoadMoreState(true, isCurrentListEnd());
        }
    }
}
