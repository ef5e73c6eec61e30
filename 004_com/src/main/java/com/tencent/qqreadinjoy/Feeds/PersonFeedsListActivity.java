/*
 * Shows one user's feed list, and the title bar and header adapt to whether that user is the
 * logged-in account. onCreate reads whose feeds to show, registers feedObserver with the engine's
 * event dispatcher, builds the title bar, list, header and adapter, then asks the engine for the
 * first page. Results and state changes reach the activity through listener and observer classes
 * outside this class, which use the static accessors below to read or set recommendUin, hasMore
 * and hasNetworkError and to trigger fetches or empty-state views. Clicks open a profile card,
 * article detail, feed detail, authorization settings, a delete confirmation or an action-sheet
 * menu.
 */
package com.tencent.qqreadinjoy.Feeds;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.pluginsdk.IPluginActivity;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedNickName;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.authorize.SetFriendAuthorizeActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseAdapter$OnItemViewClickListener;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView$RefreshCallback;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;
import com.tencent.qqreadinjoy.widget.ReadInJoyConfirmDialogManager;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;

import unnamed.PersonFeedDeleteListener;
import unnamed.PersonFeedsObserver;
import unnamed.PersonFeedsEmptyClickListener;
import unnamed.PersonFeedsActionSheetListener;

public class PersonFeedsListActivity extends ReadInJoyTitleBarActivity
  implements View.OnClickListener, IPluginActivity, FeedsListAdapter$OnFeedItemClickListener, ReadInJoyBaseAdapter$OnItemViewClickListener, ReadInJoyXListView$RefreshCallback, AdapterView.OnItemClickListener
{
  public static final String TAG = "PersonFeedsListActivity";
  private FeedsListAdapter feedsAdapter;
  private View headerView;
  private ReadInJoyConfirmDialogManager confirmDialogManager;
  /**
   * Starts true; it changes only through setHasNetworkError, and nothing shown here reads it.
   */
  private boolean hasNetworkError = true;
  /**
   * Starts true so that more feeds are assumed until setHasMore records otherwise.
   */
  private boolean hasMore = true;
  private ReadInJoyXListView listView;
  /**
   * Created with this activity at construction time; onCreate registers it and onDestroy
   * unregisters it, so it only receives dispatcher events while the activity is alive.
   */
  private ReadInJoyObserver feedObserver = new PersonFeedsObserver(this);
  /**
   * Whose feeds are listed: the "RecommendUin" intent extra, or the current account when the extra
   * is absent.
   */
  private long recommendUin;
  
  // Accessors used by the listener classes in the unnamed package
  public static long getRecommendUin(PersonFeedsListActivity activity)
  {
    return activity.recommendUin;
  }
  
  public static FeedsListAdapter getFeedsAdapter(PersonFeedsListActivity activity)
  {
    return activity.feedsAdapter;
  }
  
  public static ReadInJoyXListView getListView(PersonFeedsListActivity activity)
  {
    return activity.listView;
  }
  
  /**
   * Despite its name, this asks the engine for more of this person's feeds through loadMoreFeeds.
   */
  public static void stopFetchingFor(PersonFeedsListActivity activity)
  {
    activity.loadMoreFeeds();
  }
  
  public static boolean getHasMore(PersonFeedsListActivity activity)
  {
    return activity.hasMore;
  }
  
  /**
   * Returns the value it was given, so a caller can set the flag and use the result in one
   * expression.
   */
  public static boolean setHasNetworkError(PersonFeedsListActivity activity, boolean hasNetworkError)
  {
    activity.hasNetworkError = hasNetworkError;
    return hasNetworkError;
  }
  
  public static void showEmptyState(PersonFeedsListActivity activity)
  {
    activity.showNoFeedsView();
  }
  
  /**
   * Like setHasNetworkError, it echoes the new value back to the caller.
   */
  public static boolean setHasMore(PersonFeedsListActivity activity, boolean hasMore)
  {
    activity.hasMore = hasMore;
    return hasMore;
  }
  
  public static void showFriendEmptyState(PersonFeedsListActivity activity)
  {
    activity.showFriendNoFeedsView();
  }
  
  public static void showNetworkError(PersonFeedsListActivity activity)
  {
    activity.showNetworkErrorView();
  }
  
  /**
   * Runs refreshFeeds, which requests the latest feeds, not an additional page.
   */
  public static void fetchMoreFeedsFor(PersonFeedsListActivity activity)
  {
    activity.refreshFeeds();
  }
  
  /**
   * Re-requests the first page of 20, as onCreate does.
   */
  public static void fetchFeedsFor(PersonFeedsListActivity activity)
  {
    activity.fetchFeeds();
  }
  
  public static void openMentionedPageFor(PersonFeedsListActivity activity)
  {
    activity.openMentioned();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1f4SVTQ8Bpig8ox5+0UpFgkFbAc6/0JGO0=");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.readinjoy_person_feeds_list_activity);
    ReadInJoyLogicEngineEventDispatcher.getInstance().addObserver(this.feedObserver);
    // The account uin is both the default for recommendUin and the uin handed to the adapter.
    long currentUin = ReadInJoyUtils.getAccountUin();
    // Must be set before initTitleBar and initListView, because both compare or display
    // recommendUin. For example, with no extra it equals the current account, so the title bar
    // takes the own-feeds branch.
    this.recommendUin = getIntent().getLongExtra("RecommendUin", currentUin);
    initTitleBar();
    // initListView must run before initAdapter, which calls setAdapter on the list it creates.
    initListView();
    initAdapter(currentUin);
    // Called last, after the observer is registered and the adapter exists, so the first page's
    // results have somewhere to go.
    fetchFeeds();
  }
  
  @Override
  protected void onDestroy()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1drtt3hqR1RuUoBc/XzphfL");
    // Unregistering keeps the singleton dispatcher from holding and calling back into a destroyed
    // activity.
    ReadInJoyLogicEngineEventDispatcher.getInstance().removeObserver(this.feedObserver);
    // The manager is created lazily in showDeleteConfirm, so it is null when no delete was ever
    // confirmed.
    if (this.confirmDialogManager != null) {
      this.confirmDialogManager.dismissDialog();
    }
    super.onDestroy();
  }
  
  @Override
  public void onItemViewClick(View view, int position)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1f+V82c5myrnkKMCzhyf9PQfmXD/8fLsyrBeeueciRxvR+IcA4hNzqR");
    switch (view.getId())
    {
    }
  }
  
  @Override
  public void onRefresh(ListView list)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1eEXdiPrH0VnPm72IMMRdJG8Sk9NQB/exM=");
    refreshFeeds();
  }
  
  @Override
  public void onLoadMore(ListView list)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1eEXdiPrH0VnJN/rS+HxO9y/sc0VFlT0TcuwhqtYI6VRw==");
    loadMoreFeeds();
  }
  
  @Override
  public void onCommentClick(View view, long feedId, FeedComment comment, int userType)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1d0/7ZwNjBqg3yGMHxgoXTtJko3fO2tesBoTluJ8u5o/+WDLUFSsBHr1HA09dGKrAofiHAOITc6kQ==");
  }
  
  @Override
  public void onItemLongClick(View view, int position)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1d0/7ZwNjBqgyXIbprMUxrC3upgX4ffrB5WbUvF9IhlFJ4rwPz+MVS9");
    // A null item means nothing at that position, and the click is ignored.
    Feed feed = (Feed)this.feedsAdapter.getItem(position);
    if (feed != null) {
      switch (view.getId())
      {
      case R.id.article_vg: 
      case R.id.article_vg_mask: 
        openArticleDetail(feed);
        break;
      case R.id.delete_feed: 
        // The click report is skipped for a feed ID of -1, but the delete confirmation still
        // appears for it.
        if (feed.mFeedID != -1L) {
          ReportController.reportClickEvent(null, "CliOper", "", "", "0X80059FA", "0X80059FA", 0, 0, "", "", "", "");
        }
        showDeleteConfirm(feed);
        break;
      default: 
        break;
      }
    }
  }
  
  private void showDeleteConfirm(Feed feed)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1e5Pc1gxxbLxKsdeM6OkSPgTv8hM7ypuTc3f2g0GHPlkZ4rwPz+MVS9");
    // One manager is created on first use and reused, so onDestroy has a single dialog to dismiss.
    if (this.confirmDialogManager == null) {
      this.confirmDialogManager = new ReadInJoyConfirmDialogManager();
    }
    // The feed travels inside the listener, so the confirm callback knows which feed to delete.
    this.confirmDialogManager.showDeleteConfirm(this, new PersonFeedDeleteListener(this, feed));
  }
  
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1f+V82c5myrnt7qYF+H36weSKmihiMHHFKKFkQWXI0UDDozJIWRl0HyCouuFw+17ng=");
    // The row id is used as the adapter index; a null item opens nothing.
    Feed feed = (Feed)this.feedsAdapter.getItem((int)id);
    if (feed != null)
    {
      // The feed detail page is keyed by the feed's own recommender uin and feed ID, not by this
      // page's recommendUin.
      Intent intent = new Intent(this, FeedDetailActivity.class);
      intent.putExtra("RecommendUin", feed.mRecommendUin);
      intent.putExtra("FeedID", feed.mFeedID);
      startActivity(intent);
    }
  }
  
  @Override
  public void onClick(View view)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1fQK1x6x5HAsgKkSOceFDoGnivA/P4xVL0=");
    switch (view.getId())
    {
    // Both the avatar and the name in the header are wired to this listener by fillHeader.
    case R.id.name: 
    case R.id.head: 
      // The uin is passed as a string because openProfile builds a profile-card request from a
      // string.
      openProfile(this, String.valueOf(this.recommendUin));
      break;
    case R.id.ChangeTextView: 
      // Opens authorization settings for the person whose feeds are shown.
      Intent intent = new Intent(this, SetFriendAuthorizeActivity.class);
      intent.putExtra("RecommendUin", this.recommendUin);
      startActivity(intent);
      break;
    case R.id.ChangeImageView: 
      showMoreMenu();
      break;
    default: 
      break;
    }
  }
  
  private void openMentioned()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1eEXdiPrH0VnIyd4zRFR8GzuTL+bQck2gHMUbHKrspFDQ==");
    // Opened with no extras; the click report is sent after the activity is started.
    Intent intent = new Intent(this, MentionedActivity.class);
    startActivity(intent);
    ReportController.reportClickEvent(null, "CliOper", "", "", "0X8005A04", "0X8005A04", 0, 0, "", "", "", "");
  }
  
  private void openProfile(Context context, String uin)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1eEXdiPrH0VnJfI+iwWfz4aq1uZTpGjmJ6ludVjT9u0pf3vlCtcRXmlRrxQxTYHc+s=");
    ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, 19);
    // The context is cast back to the title-bar activity because the profile card is opened on its
    // host activity from getOutActivity, not on this activity.
    ProfileActivity.openProfileCard(((ReadInJoyTitleBarActivity)context).getOutActivity(), allInOne);
    ReportController.reportClickEvent(null, "CliOper", "", "", "0X80059FC", "0X80059FC", 0, 0, "", "", "", "");
  }
  
  private void openArticleDetail(Feed feed)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1eEXdiPrH0VnFLbKNvPydQGr3meUpC03ghDRSFkAK/0mg==");
    // The URL and the flag go in a separate Bundle, which putExtras merges into the intent with
    // previousPageType.
    Bundle extras = new Bundle();
    extras.putString("url", feed.mArticleUrl);
    extras.putBoolean("hide_operation_bar", true);
    Intent intent = new Intent(this, ReadInJoyArticleDetailActivity.class);
    intent.putExtra("previousPageType", 2);
    intent.putExtras(extras);
    // Started for a result with request code 9991; the report is sent whether or not the page
    // returns.
    startActivityForResult(intent, 9991);
    ReportController.reportClickEvent(null, "CliOper", "", "", "0X80059F9", "0X80059F9", 0, 0, "", "", "", "");
  }
  
  private void initTitleBar()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1fuTv8+CLh3XLD6ZEzgfoQi68B9tSndDGc=");
    // Own feeds show a fixed title and a clickable icon that opens the more menu; another person's
    // feeds are titled with their display name and have no right-side controls.
    if (this.recommendUin == getAppInterface().getLongAccountUin())
    {
      setTitle(getResources().getString(R.string.person_feed_title));
      rightText.setVisibility(View.GONE);
      rightIcon.setVisibility(View.VISIBLE);
      rightIcon.setImageResource(R.drawable.readinjoy_person_feeds_more);
      rightIcon.setOnClickListener(this);
    }
    else
    {
      setTitle(FeedNickName.getDisplayName(this, this.recommendUin, 1));
      rightText.setVisibility(View.GONE);
      rightIcon.setVisibility(View.GONE);
      rightText.setText(getString(R.string.qqreadinjoy_feedList_right_more));
    }
  }
  
  private void initListView()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1fuTv8+CLh3XM0pXAxzgBaNp6mVlfJng3w=");
    // The list starts with empty_loading as its empty view, so the loading indicator shows until
    // data arrives or a show*View method replaces it.
    this.listView = ((ReadInJoyXListView)findViewById(R.id.list));
    this.listView.setContentBackground(R.color.white);
    this.listView.setEmptyView(findViewById(R.id.empty_loading));
    // Inflating with the list as parent but not attaching gives the header correct layout params
    // without adding it twice; addHeader then attaches it.
    this.headerView = getLayoutInflater().inflate(R.layout.readinjoy_person_feeds_header, this.listView, false);
    // The header is filled before it is added, so it already shows the avatar and name on first
    // layout.
    fillHeader(this.headerView);
    this.listView.addHeader(this.headerView);
    this.listView.setRefreshCallback(this);
    this.listView.setOnItemClickListener(this);
  }
  
  private void fillHeader(View header)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1fuTv8+CLh3XEpyDo/qd+0sJ/kOmSOEMKzNAdYpfnmeIA==");
    // Reused for the list header and for the empty-state layout. Each lookup is null-checked, so a
    // layout missing an id only skips that part.
    String nickName = FeedNickName.getDisplayName(this, this.recommendUin, 3);
    Bitmap avatar = FeedNickName.getAvatar(this, this.recommendUin);
    ImageView headView = (ImageView)header.findViewById(R.id.head);
    if (headView != null)
    {
      headView.setImageBitmap(avatar);
      headView.setOnClickListener(this);
    }
    TextView nameView = (TextView)header.findViewById(R.id.name);
    if (nameView != null)
    {
      nameView.setText(nickName);
      nameView.setOnClickListener(this);
    }
    // The share text is always hidden on this page.
    TextView shareView = (TextView)header.findViewById(R.id.share_text);
    if (shareView != null) {
      shareView.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void IOnResume()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1fsl7JRQ0Ewj1/u78qbjQeh");
    super.IOnResume();
  }
  
  private void initAdapter(long accountUin)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1fuTv8+CLh3XKbXiY1gl+e/viLjNMkj2wQ=");
    // The adapter gets the viewer's own uin, which can differ from recommendUin.
    this.feedsAdapter = new FeedsListAdapter(this, getLayoutInflater(), accountUin);
    // The casts select which of this activity's listener interfaces each setter receives.
    this.feedsAdapter.setOnItemViewClickListener((ReadInJoyBaseAdapter$OnItemViewClickListener)this);
    this.feedsAdapter.setOnFeedItemClickListener((FeedsListAdapter$OnFeedItemClickListener)this);
    this.listView.setAdapter(this.feedsAdapter);
  }
  
  private void fetchFeeds()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1c7Auo8hOWFJE0T5W8V2DZxDHHRyRF0Ap4DteIMo9U9Iw==");
    // Asks the engine for a page of 20 feeds for recommendUin; the results come back through the
    // dispatcher, not as a return value.
    ReadInJoyLogicEngine.getInstance().requestFeedPage(this.recommendUin, 20);
  }
  
  private void loadMoreFeeds()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1c0dS5HK5nnYnYBxOtMxJbBDHHRyRF0Ap4DteIMo9U9Iw==");
    // Reached from the list's load-more callback and from the static stopFetchingFor accessor.
    ReadInJoyLogicEngine.getInstance().getMorePersonFeeds(this.recommendUin);
  }
  
  private void refreshFeeds()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1c7Auo8hOWFJE0T5W8V2DZxfl/OLxNxV4WNmEHvf6Dcwy7CGq1gjpVH");
    // Reached from pull-to-refresh and from the static fetchMoreFeedsFor accessor.
    ReadInJoyLogicEngine.getInstance().requestLatestFeeds(this.recommendUin);
  }
  
  private void showNoFeedsView()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1cfDWcoPCVXgIjuiQJVhmO6pnBhRd+DPADMUbHKrspFDQ==");
    // The loading view must be hidden by hand because it stays visible after the list's empty view
    // is replaced.
    findViewById(R.id.empty_loading).setVisibility(View.GONE);
    View emptyView = findViewById(R.id.readinjoy_person_list_empty);
    // The empty layout carries its own avatar and name, so it is filled like the header.
    fillHeader(emptyView);
    // With false, updateEmptyViews shows the own or the friend empty message, depending on whose
    // feeds these are.
    updateEmptyViews(false);
    this.listView.setEmptyView(emptyView);
  }
  
  private void showNetworkErrorView()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1cfDWcoPCVXgDWb0LizxjdbXd2S9AtPG2BIfsbyelwfIg==");
    findViewById(R.id.empty_loading).setVisibility(View.GONE);
    View emptyView = findViewById(R.id.readinjoy_person_list_empty);
    fillHeader(emptyView);
    // With true, only the network-error view is shown, and tapping it runs
    // PersonFeedsEmptyClickListener.
    updateEmptyViews(true);
    this.listView.setEmptyView(emptyView);
  }
  
  private void showFriendNoFeedsView()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1cfDWcoPCVXgGrmzpPeCwNhN5XLJmmKBcpZ/gRAVaUZjg==");
    findViewById(R.id.empty_loading).setVisibility(View.GONE);
    // Forces the friend message regardless of recommendUin, unlike showNoFeedsView, which chooses
    // through updateEmptyViews.
    findViewById(R.id.readinjoy_friend_feed_list_empty).setVisibility(View.VISIBLE);
    findViewById(R.id.readinjoy_feed_list_empty).setVisibility(View.GONE);
    findViewById(R.id.readinjoy_feeds_network_error).setVisibility(View.GONE);
    View emptyView = findViewById(R.id.readinjoy_person_list_empty);
    fillHeader(emptyView);
    // Also hides friend_feed_tips, which the other empty-state paths leave alone.
    findViewById(R.id.friend_feed_tips).setVisibility(View.GONE);
    this.listView.setEmptyView(emptyView);
  }
  
  /**
   * Exactly one of the three empty-state views ends up visible, and the other two are hidden.
   */
  private void updateEmptyViews(boolean networkError)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1fuTv8+CLh3XCF1m47iFg+kasqwIIFLAfGAQZRRTibFkA==");
    View friendEmptyView = findViewById(R.id.readinjoy_friend_feed_list_empty);
    View ownEmptyView = findViewById(R.id.readinjoy_feed_list_empty);
    View networkErrorView = findViewById(R.id.readinjoy_feeds_network_error);
    if (networkError)
    {
      ownEmptyView.setVisibility(View.GONE);
      friendEmptyView.setVisibility(View.GONE);
      networkErrorView.setVisibility(View.VISIBLE);
      // A new click listener is attached each time the error view is shown.
      networkErrorView.setOnClickListener(new PersonFeedsEmptyClickListener(this));
    }
    else
    {
      networkErrorView.setVisibility(View.GONE);
      // Example: when recommendUin equals the logged-in uin, the own-feeds empty view is shown;
      // for anyone else it is the friend view.
      if (this.recommendUin == getAppInterface().getLongAccountUin())
      {
        ownEmptyView.setVisibility(View.VISIBLE);
        friendEmptyView.setVisibility(View.GONE);
      }
      else
      {
        ownEmptyView.setVisibility(View.GONE);
        friendEmptyView.setVisibility(View.VISIBLE);
      }
    }
  }
  
  private void showMoreMenu()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1e5Pc1gxxbLxLen9eSFZq66h+FhsoZe2Z0=");
    // Only reachable on the own-feeds page, where initTitleBar makes the right icon clickable.
    ActionSheet actionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
    // One menu button plus cancel; what the button does is decided by the listener.
    actionSheet.addButton(R.string.readinjoy_authorize_menu_history_button);
    actionSheet.addCancelButton(R.string.cancel);
    // The listener gets both the activity and the sheet, so it can act on the page and on the
    // sheet itself.
    actionSheet.setOnButtonClickListener(new PersonFeedsActionSheetListener(this, actionSheet));
    actionSheet.show();
  }
}
