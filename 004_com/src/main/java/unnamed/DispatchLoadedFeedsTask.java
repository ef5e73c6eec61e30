/*
 * Runs on the manager's handler after LoadFeedsAndPostTask has read a page of feeds: it appends
 * them to the manager's in-memory list for the owner's uin, refreshes the feed cache, and posts
 * the resulting list to the event dispatcher.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

import java.util.List;

class DispatchLoadedFeedsTask
    implements Runnable
{

    DispatchLoadedFeedsTask(LoadFeedsAndPostTask loadFeedsAndPostTask, List list)
    {
        owner = loadFeedsAndPostTask;
        feeds = list;
    }

    public void run()
    {
        List list = owner.manager.getFeedList(owner.uin);
        // The list from getFeedList is changed in place, so the loaded feeds join the manager's
        // own list; a null or empty page adds nothing.
        if(feeds != null && !feeds.isEmpty())
            list.addAll(feeds);
        ReadInJoyFeedsManager.prepareFeedCache(owner.manager, owner.uin);
        List list1;
        // Only uin -1 or a friend's uin gets the list; for anyone else null is posted.
        if(owner.uin == -1L || ReadInJoyFeedsManager.getAppInterface(owner.manager).isFriend(String.valueOf(owner.uin)))
            list1 = owner.manager.getFeedList(owner.uin);
        else
            list1 = null;
        ReadInJoyLogicEngineEventDispatcher.getInstance().postListByLong(owner.uin, list1);
    }

    final LoadFeedsAndPostTask owner;
    final List feeds;
}
