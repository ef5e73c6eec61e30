/*
 * Handles each watcher-list page event for the dialog owned by a HasDialogPlayModeBase. It fills
 * or extends the dialog's watcher list view and shows the stranger count. It then decides whether
 * to ask the shared WatcherListPagerLoader for the next page. Because every non-final response can
 * trigger loadNext, pages keep arriving one after another until the loader reports the end, a
 * refresh fails, or a VIP list passes the cap.
 */
package com.tencent.biz.qqstory.playmode.child;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.handler.WatcherListPagerLoader;
import com.tencent.biz.qqstory.network.handler.WatcherListPagerLoader$GetWatcherListEvent;
import com.tencent.biz.qqstory.playvideo.watcherlist.QQStoryWatcherListView;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

/** watcher列表数据 */
public class HasDialogPlayModeBase$GetWatcherListReceiver extends QQUIEventReceiver {

    @Override
    public Class acceptEventClass() {
        return WatcherListPagerLoader$GetWatcherListEvent.class;
    }

    @Override
    public void onEvent(IEventReceiver receiver, Dispatcher.Dispatchable dispatchable) {
        handleWatcherList((HasDialogPlayModeBase) receiver, (WatcherListPagerLoader$GetWatcherListEvent) dispatchable);
    }

    public HasDialogPlayModeBase$GetWatcherListReceiver(HasDialogPlayModeBase HasDialogPlayModeBase) {
        super(HasDialogPlayModeBase);
    }

    public void handleWatcherList(HasDialogPlayModeBase host, WatcherListPagerLoader$GetWatcherListEvent event) {
        if (host.storyDialog == null) { // 弹窗还没打开
            return;
        }
        StoryVideoItem videoItem = host.storyDialog.mVideoItem;
        QQStoryWatcherListView watcherListView = host.storyDialog.mWatcherListView;
        WatcherListPagerLoader watcherListLoader = host.watcherListLoader;

        // A null list leaves the view as it is, but the paging decision below still runs.
        if (event.watcherList != null) {

            if (event.isRefresh) { // 刷新
                watcherListView.setData(event.watcherList);
            } else { // 加载更多
                watcherListView.appendData(event.watcherList);
            }
        }

        if (videoItem != null) {
            if (!host.storyDialog.isVipMode) {
                watcherListView.setStrangerCount(videoItem.mStrangerViewCount);
            }
        }

        if (event.response.errorCode != 0 && event.isRefresh) { // 刷新失败时收起列表
            watcherListView.collapse();
        } else if (!event.isEnd && watcherListLoader != null) {
            // Only a failed refresh stops paging here; a failed load-more page with isEnd false
            // still requests the next one. For VIP, the cap is checked before loading, so at 1990
            // watchers one more page loads and may take the count past 2000.
            if (host.storyDialog.isVipMode) {
                // 观看者数量不超过2000时继续加载，否则不加载
                if (watcherListView.getWatcherCount() <= 2000)  {
                    watcherListLoader.loadNext();
                }
            } else {
                watcherListLoader.loadNext();
            }
        }
    }
}
