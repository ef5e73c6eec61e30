/*
 * Task that queries the feeds message provider for mention rows of the activity's account, either
 * older or newer than an anchor id, newest push time first. It turns each readable row into a
 * record and tracks the largest and smallest _id. It then fills the given MentionedQueryResult and
 * posts it to the activity's main handler. Nothing is posted when the query returns no cursor.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqreadinjoy.Feeds.MentionedActivity;

import cooperation.readinjoy.content.ReadInJoyDataProvider;
import cooperation.readinjoy.storage.ReadInJoyFeedsMsgRecord;

import java.util.ArrayList;

/**
 * MentionedActivity查询新评论
 */
public class MentionedQueryTask implements Runnable
{
    final MentionedActivity activity;

    final long limit;

    final boolean loadOlder;

    final long anchorId;

    final MentionedQueryResult result;

    public MentionedQueryTask(MentionedActivity paramMentionedActivity, long paramLong1, boolean paramBoolean, long paramLong2, MentionedQueryResult paramMentionedQueryResult)
    {
        this.activity = paramMentionedActivity;
        this.limit = paramLong1;
        this.loadOlder = paramBoolean;
        this.anchorId = paramLong2;
        this.result = paramMentionedQueryResult;
    }

    public void run()
    {
        Uri.Builder localBuilder = ReadInJoyDataProvider.FEEDS_MSG_URI.buildUpon();
        localBuilder.appendQueryParameter("uin", this.activity.getAppInterface().getAccount());
        Uri localUri = localBuilder.build();
        String str1;
        // The limit is appended to the sort order, one above the requested count: a limit of 20
        // asks for 21 rows, so one extra row can show that another page exists. A limit of 0 or
        // less queries without a limit.
        if (this.limit > 0L)
            str1 = " LIMIT " + (1L + this.limit);
        else {
            str1 = "";
        }
        String str2;
        // Older loads take ids strictly below the anchor and newer loads take ids strictly above
        // it; both keep only notifyType 11 or 12.
        if (this.loadOlder)
            str2 = "_id < " + this.anchorId + " AND notifyType in (11,12)";
        else
            str2 = "_id > " + this.anchorId + " AND notifyType in (11,12)";

        Cursor localCursor = BaseApplication.getContext().getContentResolver().query(localUri, null, str2, null, "pushTime DESC" + str1);
        if (localCursor != null)
        {
            ArrayList localArrayList = new ArrayList();
            // These start at the extremes so the first record sets both. With no records, maxId
            // stays Long.MIN_VALUE and minId stays Long.MAX_VALUE.
            long l1 = -9223372036854775808L;
            long l2 = 9223372036854775807L;
            boolean bool = false;
            long l3 = 0L;

            while (localCursor.moveToNext())
            {
                ReadInJoyFeedsMsgRecord localReadInJoyFeedsMsgRecord = MentionedActivity.readRecord(this.activity, localCursor);
                long l4;
                if (localReadInJoyFeedsMsgRecord != null)
                {
                    // Only rows that readRecord returns non-null for are counted. For newer loads
                    // no extra-row check is made, so every readable row is kept.
                    l3 += 1L;
                    // one extra row beyond the limit only signals that more pages exist
                    if ((this.loadOlder) && (l3 > this.limit))
                    {
                        bool = true;
                        break;
                    }
                    l4 = localCursor.getLong(localCursor.getColumnIndex("_id"));
                    if (l4 > l1)
                        l1 = l4;

                    if (l4 < l2)
                        l2 = l4;

                    localArrayList.add(localReadInJoyFeedsMsgRecord);
                }
            }
            localCursor.close();

            this.result.records = localArrayList;
            this.result.maxId = l1;
            this.result.minId = l2;
            // hasMore can only become true on older loads.
            this.result.isNewer = (!this.loadOlder);
            this.result.hasMore = bool;
            this.activity.mainHandler.post(this.result);
        }
    }
}
