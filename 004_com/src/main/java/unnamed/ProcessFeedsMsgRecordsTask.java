/*
 * Applies a batch of feed notification records to the feeds manager reached through the owning
 * push-message task, as a Runnable. Each record first raises the manager's process sequence if it
 * is larger, and then acts by its notify type: it removes a feed, adds a comment, adds a like or
 * removes a comment. Every change is made twice, once in the list keyed by -1 and once in the feed
 * owner's list, and listeners are notified with the fresh list for each key. After each record the
 * current sequence is written to preferences.
 */
package unnamed;

import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;
import com.tencent.qqreadinjoy.struct.FeedComment;

import cooperation.readinjoy.storage.ReadInJoyFeedsMsgRecord;

import java.util.Iterator;
import java.util.List;

class ProcessFeedsMsgRecordsTask
    implements Runnable
{

    ProcessFeedsMsgRecordsTask(HandlePushMsgsTask handlePushMsgsTask, List list)
    {
        owner = handlePushMsgsTask;
        records = list;
    }

    public void run()
    {
        Iterator iterator = records.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            ReadInJoyFeedsMsgRecord record = (ReadInJoyFeedsMsgRecord)iterator.next();
            // The sequence only grows: with a stored seq of 100, a record carrying 95 leaves it at
            // 100, while one carrying 120 sets it to 120.
            if(record.processSeq > ReadInJoyFeedsManager.getProcessSeq(owner.manager))
                ReadInJoyFeedsManager.setProcessSeq(owner.manager, (long)record.processSeq);
            // Types other than 11 to 14 change no lists, but still reach the sequence write below.
            switch(record.notifyType)
            {
            default:
                break;

            case 13: // '\r'
                // The cache lookup must come before the removal, since it records whether the feed
                // was present; only then is the -1 cache prepared again.
                boolean inCache = owner.manager.findFeedInCache(-1L, record.feedsID) != null;
                ReadInJoyFeedsManager.removeFeed(owner.manager, -1L, record.feedsID);
                if(inCache)
                    ReadInJoyFeedsManager.prepareFeedCache(owner.manager, -1L);
                ReadInJoyFeedsManager.removeFeed(owner.manager, record.feedsOwner, record.feedsID);
                List list4 = owner.manager.getFeedList(-1L);
                // Both keys are notified so that listeners on either list see the feed gone.
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongListResult(true, -1L, list4, true, 0);
                List list5 = owner.manager.getFeedList(record.feedsOwner);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongListResult(true, record.feedsOwner, list5, true, 0);
                break;

            case 11: // '\v'
                // The same comment fields are built into two separate objects, one per list key,
                // with 0 passed in the same position both times.
                com.tencent.qqreadinjoy.struct.FeedComment feedcomment = new FeedComment(-1L, record.feedsID, record.commentID, record.commentUin, record.pushTime, 0, record.commentInfo, record.replyID, record.replyUin);
                ReadInJoyFeedsManager.addComment(owner.manager, -1L, feedcomment);
                com.tencent.qqreadinjoy.struct.FeedComment feedcomment1 = new FeedComment(record.feedsOwner, record.feedsID, record.commentID, record.commentUin, record.pushTime, 0, record.commentInfo, record.replyID, record.replyUin);
                ReadInJoyFeedsManager.addComment(owner.manager, record.feedsOwner, feedcomment1);
                List list2 = ReadInJoyFeedsManager.getCommentListOf(owner.manager, -1L, record.feedsID);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongList(-1L, record.feedsID, list2);
                List list3 = ReadInJoyFeedsManager.getCommentListOf(owner.manager, record.feedsOwner, record.feedsID);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongList(record.feedsOwner, record.feedsID, list3);
                break;

            case 12: // '\f'
                // The true flag is passed for both list keys, and each updated like list is then
                // sent to listeners.
                ReadInJoyFeedsManager.updateLike(owner.manager, -1L, record.feedsID, record.likeUin, true);
                ReadInJoyFeedsManager.updateLike(owner.manager, record.feedsOwner, record.feedsID, record.likeUin, true);
                List list = ReadInJoyFeedsManager.getLikeListOf(owner.manager, -1L, record.feedsID);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongListAlt(-1L, record.feedsID, list);
                List list1 = ReadInJoyFeedsManager.getLikeListOf(owner.manager, record.feedsOwner, record.feedsID);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongListAlt(record.feedsOwner, record.feedsID, list1);
                break;

            case 14: // '\016'
                // Removal is keyed by feed and comment ID, and each remaining comment list is then
                // sent out.
                ReadInJoyFeedsManager.removeComment(owner.manager, -1L, record.feedsID, record.commentID);
                ReadInJoyFeedsManager.removeComment(owner.manager, record.feedsOwner, record.feedsID, record.commentID);
                List list6 = ReadInJoyFeedsManager.getCommentListOf(owner.manager, -1L, record.feedsID);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongList(-1L, record.feedsID, list6);
                List list7 = ReadInJoyFeedsManager.getCommentListOf(owner.manager, record.feedsOwner, record.feedsID);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongList(record.feedsOwner, record.feedsID, list7);
                break;
            }
            // The seq goes into the editor after every record and is committed
            // here.
            ReadInJoyUtils.getPreferences(2).edit().putLong("config_feeds_process_seq", ReadInJoyFeedsManager.getProcessSeq(owner.manager)).commit();
        } while(true);
    }

    /**
     * Supplies the manager that every record updates.
     */
    final HandlePushMsgsTask owner;
    /**
     * Records are handled in iteration order; an empty list does nothing and writes no sequence.
     */
    final List records;

}
