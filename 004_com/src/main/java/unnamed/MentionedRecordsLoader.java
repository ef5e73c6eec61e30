/*
 * Queries the feeds message provider for the current account's records with notifyType 11 or 12 on
 * one side of an anchor id, newest pushTime first. It collects the parsed records and their id
 * range into the callback's fields, then posts the callback to the activity's main handler. The
 * callback reads those fields after the blocking query finishes. If the query returns a null
 * cursor, nothing is posted.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqreadinjoy.Feeds.MentionedActivity;

import cooperation.readinjoy.content.ReadInJoyDataProvider;
import cooperation.readinjoy.storage.ReadInJoyFeedsMsgRecord;

import java.util.ArrayList;

public class MentionedRecordsLoader
  implements Runnable
{
  /**
   * This is an exclusive _id bound: the query takes rows above it when loadOlder is false and rows
   * below it when loadOlder is true.
   */
  final long anchorId;
  final MentionedLoadCallback callback;
  final MentionedActivity activity;
  /**
   * A limit of zero or less adds no LIMIT clause; for example, a limit of 20 asks for 21 rows.
   */
  final long limit;
  final boolean loadOlder;
  
  public MentionedRecordsLoader(MentionedActivity activity, long limit, boolean loadOlder, long anchorId, MentionedLoadCallback callback)
  {
    this.activity = activity;
    this.limit = limit;
    this.loadOlder = loadOlder;
    this.anchorId = anchorId;
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrcDgfxpa7m5BXRebauMTt2LwfotTDRjGSKiZ85XmWUsfUXjsG7bfGjnShiz5HIUEZzJHSV34yAXJHRVtUb6yTnQJV22kVBgwDFuiToeuJOTn/lbhs2ulbG6jQ7OFxBe/qx/9ETe3c8ug=");
    Uri.Builder builder = ReadInJoyDataProvider.FEEDS_MSG_URI.buildUpon();
    builder.appendQueryParameter("uin", this.activity.getAppInterface().getAccount());
    Uri uri = builder.build();
    // one row beyond the limit tells whether older records remain
    String limitClause = this.limit > 0L ? " LIMIT " + (this.limit + 1L) : "";
    String selection = !this.loadOlder ? "_id > " + this.anchorId + " AND notifyType in (11,12)" : "_id < " + this.anchorId + " AND notifyType in (11,12)";
    Cursor cursor = BaseApplication.getContext().getContentResolver().query(uri, null, selection, null, "pushTime DESC" + limitClause);
    if (cursor != null)
    {
      ArrayList records = new ArrayList();
      // If no record is kept, maxId stays Long.MIN_VALUE and minId stays Long.MAX_VALUE, and the
      // callback receives those sentinels.
      long maxId = Long.MIN_VALUE;
      long minId = Long.MAX_VALUE;
      long count = 0L;
      boolean hasMore;
      while (true)
      {
        if (!cursor.moveToNext())
        {
          hasMore = false;
          break;
        }
        ReadInJoyFeedsMsgRecord record = MentionedActivity.parseRecord(this.activity, cursor);
        if (record == null) {
          continue;
        }
        count += 1L;
        // Rows that parse to null are skipped before counting. Only older loads stop early: with a
        // limit of 20, the 21st parsed record sets hasMore and is not added. Newer loads keep
        // every row and report hasMore false.
        if ((this.loadOlder) && (count > this.limit))
        {
          hasMore = true;
          break;
        }
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        if (id > maxId) {
          maxId = id;
        }
        if (id < minId) {
          minId = id;
        }
        records.add(record);
      }
      cursor.close();
      this.callback.records = records;
      this.callback.maxId = maxId;
      this.callback.minId = minId;
      this.callback.hasNewer = !this.loadOlder;
      this.callback.hasMore = hasMore;
      this.activity.mainHandler.post(this.callback);
    }
  }
}
