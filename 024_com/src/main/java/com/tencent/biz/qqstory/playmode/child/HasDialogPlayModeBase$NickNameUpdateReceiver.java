/*
 * Refreshes the visible pages whose first liker had a nickname update, so the like line can show
 * the new name. It walks the adapter's items in index order and pairs each with the holder stored
 * at the same index. The showNickName flag, fixed at construction, is handed through to
 * PlayModeUtils.refreshItem.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.app.Activity;

import com.tencent.biz.qqstory.database.LikeEntry;
import com.tencent.biz.qqstory.model.NickNameManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

/** nickName变化 */
public class HasDialogPlayModeBase$NickNameUpdateReceiver extends QQUIEventReceiver {

    boolean showNickName;

    public HasDialogPlayModeBase$NickNameUpdateReceiver(HasDialogPlayModeBase host, boolean showNickName) {
        super(host);
        this.showNickName = showNickName;
    }

    @Override
    public Class acceptEventClass() {
        return NickNameManager.NickNameUpdateEvent.class;
    }

    @Override
    public void onEvent(IEventReceiver receiver, Dispatcher.Dispatchable dispatchable) {
        handleNickNameUpdate((HasDialogPlayModeBase) receiver, (NickNameManager.NickNameUpdateEvent) dispatchable);
    }

    public void handleNickNameUpdate(HasDialogPlayModeBase host, NickNameManager.NickNameUpdateEvent event) {
        Activity activity = host.player.activity;

        for (int i = 0, size = host.pagerAdapter.items.size(); i < size; i++) {
            StoryVideoItem item = (StoryVideoItem) host.pagerAdapter.items.get(i);

            // Items with no likes have nothing to rename; only the first LikeEntry is checked, so
            // an update for a later liker alone triggers no refresh.
            if (null == item.mLikeEntryList || item.mLikeEntryList.size() <= 0) {
                continue;
            }

            LikeEntry likeEntry = (LikeEntry) item.mLikeEntryList.get(0);
            // The event's map is keyed by the uin as decimal text, e.g. uin 12345 matches the key
            // "12345".
            if (event.nickNames.containsKey(Long.toString(likeEntry.uin))) {
                VideoPlayerPagerAdapter$VideoViewHolder holder = host.pagerAdapter.holders.get(i);
                // The holder's position must equal i, so a holder recycled to another item is not
                // redrawn with this item.
                if (holder != null && holder.position == i) {
                    PlayModeUtils.refreshItem(activity, holder, item, showNickName);
                }
            }
        }
    }
}
