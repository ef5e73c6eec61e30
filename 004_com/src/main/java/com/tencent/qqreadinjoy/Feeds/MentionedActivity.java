/*
 * Shows a paged list of comment and like notification records, loads them on a single background
 * thread, and opens the matching feed when a row is tapped. onCreate creates the executor and the
 * main-looper handler, then builds the list, title bar and adapter, and queues a first load
 * anchored at the stored read id. Every load goes through loadFeeds, which disables the clear
 * button and hands a loader with a page callback to the executor. onLoadMore asks for older pages
 * starting from cursorId. The static methods expose this activity's private methods to other
 * classes.
 */
package com.tencent.qqreadinjoy.Feeds;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView$RefreshCallback;
import com.tencent.qqreadinjoy.widget.LoadingIndicatorView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;

import cooperation.readinjoy.storage.ReadInJoyFeedsMsgRecord;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.MentionedClearReadTask;
import unnamed.MentionedFirstPageTask;
import unnamed.MentionedLoadCallback;
import unnamed.MentionedLoadListener;
import unnamed.MentionedNextPageTask;
import unnamed.MentionedRecordsLoader;
import unnamed.MentionedRefreshListener;

public class MentionedActivity extends ReadInJoyTitleBarActivity implements ReadInJoyXListView$RefreshCallback, AdapterView.OnItemClickListener
{
  /**
   * Ten records per page; onLoadMore passes the same value as a literal 10L, so both must change
   * together.
   */
  static final long PAGE_SIZE = 10L;
  public MentionedListAdapter adapter;
  /**
   * Anchor for the next older page; it is set to the stored read id plus one on the initial load.
   */
  public long cursorId;
  /**
   * Single-threaded, so queued loads and the clear task run one at a time in submission order; it
   * is created in onCreate and shut down in onDestroy.
   */
  ExecutorService executor;
  public boolean footerAdded;
  public LinearLayout footerView;
  /**
   * Bound to the main looper, the thread that owns the views; it is created in onCreate before any
   * load is queued.
   */
  public Handler mainHandler;
  ViewGroup moreInfo;
  public long lastTimestamp;
  public ReadInJoyXListView listView = null;
  public boolean hasMore = true;

  // Static bridges to the private members of this activity.
  public static ReadInJoyFeedsMsgRecord parseRecord(MentionedActivity activity, Cursor cursor)
  {
    return activity.buildRecord(cursor);
  }

  public static void reloadData(MentionedActivity activity)
  {
    activity.reloadData();
  }

  public static void setClearButtonEnabled(MentionedActivity activity, boolean enabled)
  {
    activity.setClearButtonState(enabled);
  }

  public static void showEmptyView(MentionedActivity activity)
  {
    activity.showEmptyView();
  }

  public static void setFooterLoading(MentionedActivity activity, boolean loading)
  {
    activity.updateFooterLoading(loading);
  }

  private ReadInJoyFeedsMsgRecord buildRecord(Cursor cursor)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yriRV2/Sz/6parzBlObGcqzbmrHAYJLcVXuQM6fRWcIEVYl7s0VUpyO54rwPz+MVS9");
    ReadInJoyFeedsMsgRecord msgRecord;
    // A null cursor yields null instead of a record; otherwise every field is copied from the
    // cursor's current row by column name, so the cursor must already be positioned on a row.
    if (cursor == null)
    {
      msgRecord = null;
    }
    else
    {
      msgRecord = new ReadInJoyFeedsMsgRecord();
      // pushTime is read as an int while receiveTime below is read as a long; the adapter formats
      // pushTime for each row's time label.
      msgRecord.pushTime = cursor.getInt(cursor.getColumnIndex("pushTime"));
      msgRecord.notifyType = cursor.getInt(cursor.getColumnIndex("notifyType"));
      msgRecord.feedsOwner = cursor.getLong(cursor.getColumnIndex("feedsOwner"));
      msgRecord.feedsID = cursor.getLong(cursor.getColumnIndex("feedsID"));
      msgRecord.feedsSubject = cursor.getString(cursor.getColumnIndex("feedsSubject"));
      msgRecord.deleteUin = cursor.getLong(cursor.getColumnIndex("deleteUin"));
      msgRecord.publishFail = cursor.getInt(cursor.getColumnIndex("publishFail"));
      msgRecord.likeUin = cursor.getLong(cursor.getColumnIndex("likeUin"));
      msgRecord.commentUin = cursor.getLong(cursor.getColumnIndex("commentUin"));
      msgRecord.commentID = cursor.getString(cursor.getColumnIndex("commentID"));
      msgRecord.replyUin = cursor.getLong(cursor.getColumnIndex("replyUin"));
      msgRecord.replyID = cursor.getString(cursor.getColumnIndex("replyID"));
      msgRecord.commentInfo = cursor.getString(cursor.getColumnIndex("commentInfo"));
      msgRecord.receiveTime = cursor.getLong(cursor.getColumnIndex("receiveTime"));
      msgRecord.isDelete = cursor.getInt(cursor.getColumnIndex("isDelete"));
    }
    return msgRecord;
  }

  private void initAdapter()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrk7jeq4wjoiI8SFXFx/PbcD6Fq0lrhHcT");
    this.adapter = new MentionedListAdapter(this, getLayoutInflater());
    this.listView.setAdapter(this.adapter);
  }

  private void initAll()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrk7jeq4wjoiJxIq3fhEZSMA==");
    // Order matters: the list view must exist before initAdapter attaches the adapter, and the
    // title bar's right button must exist before loadInitialData, whose loadFeeds call disables
    // it.
    initContentView();
    initTitleBar();
    initAdapter();
    loadInitialData();
  }

  private void initContentView()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrk7jeq4wjoiJuJl/osbQuYS7CGq1gjpVH");
    setContentView(R.layout.qqreadinjoy_mentioned_activity);
    this.listView = ((ReadInJoyXListView)findViewById(R.id.mention_list));
    this.listView.setContentBackground(R.color.white);
    this.moreInfo = ((ViewGroup)findViewById(R.id.show_history));
    // Until showEmptyView swaps it out, the list shows this loading view, with its indicator
    // hidden, whenever the adapter is empty.
    View loadingView = findViewById(R.id.empty_loading);
    ((LoadingIndicatorView)loadingView).setShowIndicator(false);
    this.listView.setEmptyView(loadingView);
    this.listView.setRefreshCallback(this);
    // Inflated without a parent and attached as the list footer; clicks on it go to the load
    // listener.
    this.footerView = ((LinearLayout)getLayoutInflater().inflate(R.layout.qqreadinjoy_mentioned_list_footer, null));
    this.footerView.setOnClickListener(new MentionedLoadListener(this));
    this.listView.addFooterView(this.footerView);
    this.footerAdded = true;
    this.listView.setOnItemClickListener(this);
  }

  private void initTitleBar()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrzZZ69pyrJV5X3PbnOuPsngVZsbZd7NRf");
    setTitle(R.string.qqreadinjoy_my_messages);
    showRightButton(R.string.qqreadinjoy_clear, new MentionedRefreshListener(this));
    // The clear button starts disabled, and each queued load disables it again.
    setClearButtonState(false);
  }

  private void loadFeeds(long anchorId, long limit, boolean loadOlder, MentionedLoadCallback callback)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrcDgfxpa7m5BXRebauMTt2LwfotTDRjGSKiZ85XmWUsfUXjsG7bfGjnShiz5HIUEZzJHSV34yAXJHRVtUb6yTnZ+Dk0nXWGh4");
    // Clearing is turned off as soon as a load is queued; it can only be turned back on through
    // setClearButtonState or its static bridge.
    setClearButtonState(false);
    // The loader takes limit before loadOlder and anchorId, which is not the order of this
    // method's parameters.
    this.executor.execute(new MentionedRecordsLoader(this, limit, loadOlder, anchorId, callback));
  }

  private void loadInitialData()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrk7jeq4wjoiJhDBdjL2tmLi7CGq1gjpVH");
    // Defaults to 0 when the key is unset; for example, a stored 41 makes cursorId 42 and anchors
    // the first query at 41 with a limit of 0 and loadOlder false.
    long readId = ReadInJoyUtils.getLongConfig("config_feeds_newcomment_leba_read_id", 0L);
    this.cursorId = (readId + 1L);
    // Long.MIN_VALUE, which lies below every real timestamp.
    this.lastTimestamp = -9223372036854775808L;
    loadFeeds(readId, 0L, false, new MentionedFirstPageTask(this));
  }

  private void reloadData()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrC3RJy/S7t3IF3oOKcCR3Ep4rwPz+MVS9");
    // Switches the list from the loading view to the empty view before the adapter is cleared.
    showEmptyView();
    this.adapter.replaceItems(null);
    this.adapter.notifyDataSetChanged();
    // After replaceItems(null) the adapter holds no items, so isEmpty is true and this always
    // disables the clear button.
    boolean enabled = this.adapter.isEmpty() ^ true;
    setClearButtonState(enabled);
    // Queued on the same single thread, so it runs after any load already pending.
    this.executor.execute(new MentionedClearReadTask(this));
  }

  private void setClearButtonState(boolean enabled)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrBhMOOj6r1Z5xplDJOIziO69SabcKspHX26ve5S2kW/23uJSfpr1mvQ==");
    // Setting both enabled and clickable makes a disabled button ignore taps.
    this.rightText.setEnabled(enabled);
    this.rightText.setClickable(enabled);
  }

  private void showEmptyView()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrzZZ69pyrJV6LV9euufr7m1n+BEBVpRmO");
    // Hides the loading view and makes R.id.empty the list's empty view, so an empty adapter now
    // shows it.
    findViewById(R.id.empty_loading).setVisibility(View.GONE);
    View emptyView = findViewById(R.id.empty);
    this.listView.setEmptyView(emptyView);
  }

  private void updateFooterLoading(boolean loading)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrRN37hP1XF2AaDbwJdpbjWhx4ks1PsZftn0bHFkrrk4IuwhqtYI6VRw==");
    // Both views are looked up in the footer on every call; true shows the progress bar with a
    // mid-grey in-progress label, and false hides the bar and restores the history label in dark
    // grey.
    ProgressBar progressBar = (ProgressBar)this.footerView.findViewById(R.id.refresh_progress);
    TextView loadMoreText = (TextView)this.footerView.findViewById(R.id.loadMore);
    if (loading)
    {
      progressBar.setVisibility(View.VISIBLE);
      loadMoreText.setText("正在加载");
      loadMoreText.setTextColor(getResources().getColor(R.color.qqreadinjoy_mid_grey));
    }
    else
    {
      progressBar.setVisibility(View.GONE);
      loadMoreText.setText(R.string.qqreadinjoy_show_comment_history);
      loadMoreText.setTextColor(getResources().getColor(R.color.qqreadinjoy_dark_grey));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrAP79jPS8oEmnWx7k+3SJfHnfWePyt65d");
    super.onCreate(savedInstanceState);
    // Must be created before initAll, because initAll ends with loadInitialData, which submits
    // work to this executor.
    this.executor = Executors.newSingleThreadExecutor();
    this.mainHandler = new Handler(Looper.getMainLooper());
    initAll();
  }

  @Override
  protected void onDestroy()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrAP79jPS8oEm9+TLAXkqIAZ4rwPz+MVS9");
    // shutdown lets tasks already queued finish, but any later execute call throws
    // RejectedExecutionException.
    this.executor.shutdown();
    super.onDestroy();
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrAP79jPS8oEkejU/fhD2OeaM60ZeNn8fhSaevdxNpxRzgabL7kZUXz74i4zTJI9sE");
    // The position goes straight to the adapter; the click is reported, and then the record's
    // owner and feed id become the extras for FeedDetailActivity.
    ReadInJoyFeedsMsgRecord msgRecord = (ReadInJoyFeedsMsgRecord)this.adapter.getItem(position);
    ReportController.reportClientOperation(null, "CliOper", "", "", "0X8005A03", "0X8005A03", 0, 0, "1", "", "", "");
    Intent intent = new Intent(this, FeedDetailActivity.class);
    intent.putExtra("RecommendUin", msgRecord.feedsOwner);
    intent.putExtra("FeedID", msgRecord.feedsID);
    startActivity(intent);
  }

  @Override
  public void onLoadMore(ListView list)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yr7iPnc2eiUDmr7VYdQx1cAo4QESpMbnruLsIarWCOlUc=");
    MentionedNextPageTask nextPageTask = new MentionedNextPageTask(this);
    // Shows the footer's loading state, then asks for up to 10 older records starting at cursorId.
    updateFooterLoading(true);
    loadFeeds(this.cursorId, 10L, true, nextPageTask);
  }

  @Override
  public void onRefresh(ListView list)
  {
    // Pull-to-refresh does nothing beyond logging.
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yr7iPnc2eiUDmWNK9zfltrWgHe/Eh1M69osKMUJ6Yak0o=");
  }
}
