/*
 * Adds or removes one uin in the like list of a stored feed. The feed row is found by list uin and
 * feed id, its stored like string is split into mLikeList, the list is edited, then rebuilt into
 * mLikeStorage and the row is updated; a missing row is logged and skipped.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

import java.util.ArrayList;

public class UpdateLocalLikeTask
    implements Runnable
{

    public UpdateLocalLikeTask(ReadInJoyFeedsManager manager, long uin, long feedId, boolean isAdd, long likeUin)
    {
        this.manager = manager;
        this.uin = uin;
        this.feedId = feedId;
        this.isAdd = isAdd;
        this.likeUin = likeUin;
    }

    public void run()
    {
        com.tencent.qqreadinjoy.struct.Feed feed = (com.tencent.qqreadinjoy.struct.Feed)ReadInJoyFeedsManager.getEntityManager(manager).find(com.tencent.qqreadinjoy.struct.Feed.class, "mListUin = ? AND mFeedID = ?", new String[] {
            String.valueOf(uin), String.valueOf(feedId)
        });
        if(feed == null)
        {
            if(QLog.isColorLevel())
                QLog.d("ReadInJoyFeedsManager", 2, (new StringBuilder()).append("addOrDeleteLocalLike, find failed listUin = ").append(uin).append(", feedID = ").append(feedId).toString());
            return;
        }
        // mLikeList is rebuilt from mLikeStorage every time, so any list already held on the
        // object is replaced by the stored one.
        feed.mLikeList = ReadInJoyFeedsManager.splitLikeStorage(manager, feed.mLikeStorage);
        // A null split result becomes an empty list, so adding to a feed with no likes still
        // works.
        if(feed.mLikeList == null)
            feed.mLikeList = new ArrayList();
        if(isAdd)
            ReadInJoyFeedsManager.addLikeUinToList(manager, feed.mLikeList, likeUin);
        else
            ReadInJoyFeedsManager.removeLikeUinFromList(manager, feed.mLikeList, likeUin);
        // Storage is rebuilt from the edited list before update, so the row saves the list as
        // changed here.
        feed.mLikeStorage = ReadInJoyFeedsManager.buildLikeStorage(manager, feed.mLikeList);
        ReadInJoyFeedsManager.getEntityManager(manager).update(feed);
    }

    final long feedId;
    final boolean isAdd;
    final long likeUin;
    final long uin;
    final ReadInJoyFeedsManager manager;
}
