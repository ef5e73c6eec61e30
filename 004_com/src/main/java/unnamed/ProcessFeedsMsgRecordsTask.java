package unnamed;

import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;
import com.tencent.qqreadinjoy.struct.FeedComment;

import cooperation.readinjoy.storage.ReadInJoyFeedsMsgRecord;

import java.util.Iterator;
import java.util.List;

/**
 * Applies each push record to the cache at id -1 and to the record's own list, then notifies
 * observers for both.
 */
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
            // Process seq only moves forward; an older or repeated record never lowers it.
            if(record.seq > ReadInJoyFeedsManager.getProcessSeq(owner.manager))
                ReadInJoyFeedsManager.setProcessSeq(owner.manager, (long)record.seq);
            switch(record.msgType)
            {
            default:
                break;

            // Deletion: whether the feed was cached is checked before the removal, so the cache at
            // -1 is rebuilt only when something was actually taken out.
            case 13: // '\r'
                boolean inCache = owner.manager.findFeedInCache(-1L, record.feedId) != null;
                ReadInJoyFeedsManager.removeFeed(owner.manager, -1L, record.feedId);
                if(inCache)
                    ReadInJoyFeedsManager.prepareFeedCache(owner.manager, -1L);
                ReadInJoyFeedsManager.removeFeed(owner.manager, record.listUin, record.feedId);
                List list4 = owner.manager.getFeedList(-1L);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongListResult(true, -1L, list4, true, 0);
                List list5 = owner.manager.getFeedList(record.listUin);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongListResult(true, record.listUin, list5, true, 0);
                break;

            case 11: // '\v'
                // The same comment is added twice, once under id -1 and once under the owner's
                // list, each with its own FeedComment instance.
                com.tencent.qqreadinjoy.struct.FeedComment feedcomment = new FeedComment(-1L, record.feedId, record.commentId, record.commentUin, record.commentTime, 0, record.commentContent, record.replyNick, record.replyUin);
                ReadInJoyFeedsManager.addComment(owner.manager, -1L, feedcomment);
                com.tencent.qqreadinjoy.struct.FeedComment feedcomment1 = new FeedComment(record.listUin, record.feedId, record.commentId, record.commentUin, record.commentTime, 0, record.commentContent, record.replyNick, record.replyUin);
                ReadInJoyFeedsManager.addComment(owner.manager, record.listUin, feedcomment1);
                List list2 = ReadInJoyFeedsManager.getCommentListOf(owner.manager, -1L, record.feedId);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongList(-1L, record.feedId, list2);
                List list3 = ReadInJoyFeedsManager.getCommentListOf(owner.manager, record.listUin, record.feedId);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongList(record.listUin, record.feedId, list3);
                break;

            case 12: // '\f'
                // A like record always counts as an add, in both lists.
                ReadInJoyFeedsManager.updateLike(owner.manager, -1L, record.feedId, record.likeUin, true);
                ReadInJoyFeedsManager.updateLike(owner.manager, record.listUin, record.feedId, record.likeUin, true);
                List list = ReadInJoyFeedsManager.getLikeListOf(owner.manager, -1L, record.feedId);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongListAlt(-1L, record.feedId, list);
                List list1 = ReadInJoyFeedsManager.getLikeListOf(owner.manager, record.listUin, record.feedId);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongListAlt(record.listUin, record.feedId, list1);
                break;

            // Comment removal mirrors the add case: both lists change, then both comment lists are
            // sent out.
            case 14: // '\016'
                ReadInJoyFeedsManager.removeComment(owner.manager, -1L, record.feedId, record.commentId);
                ReadInJoyFeedsManager.removeComment(owner.manager, record.listUin, record.feedId, record.commentId);
                List list6 = ReadInJoyFeedsManager.getCommentListOf(owner.manager, -1L, record.feedId);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongList(-1L, record.feedId, list6);
                List list7 = ReadInJoyFeedsManager.getCommentListOf(owner.manager, record.listUin, record.feedId);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongList(record.listUin, record.feedId, list7);
                break;
            }
            // The seq goes into the editor after every record, but commit or apply is never called
            // here.
            ReadInJoyUtils.getPreferences(2).edit().putLong("config_feeds_process_seq", ReadInJoyFeedsManager.getProcessSeq(owner.manager));
        } while(true);
    }

    final HandlePushMsgsTask owner;
    final List records;

}
