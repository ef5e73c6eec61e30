/*
 * Shows a homework's detail together with a paged list of feedback, and opens the comment page for
 * a chosen feedback entry. doOnCreate registers the observer, fetches the handler, binds views and
 * adapters, and requests the homework detail. Comments are fetched by loadComments, which the
 * helpers call through the static loadComments accessor and which also runs after returning from
 * the comment page. It always starts at page 1. Paging state (commentPage, hasMoreComments,
 * isLoadingComments, commentIndex) is read and changed by the helpers through the static
 * accessors. The observer is removed and the manager cache cleared in doOnDestroy.
 */
package com.tencent.mobileqq.troop.homework.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.troop.homework.TroopHomeworkHandler;
import com.tencent.mobileqq.troop.homework.TroopHomeworkManager;
import com.tencent.mobileqq.troop.homework.TroopHomeworkObserver;
import com.tencent.mobileqq.troop.homework.model.HWFeedbackItem;
import com.tencent.mobileqq.troop.homework.widget.HWAttachItemView;
import com.tencent.mobileqq.troop.homework.widget.HWDetailCommonTitleView;
import com.tencent.mobileqq.troop.homework.widget.HWListView;
import com.tencent.mobileqq.troop.homework.widget.HWMultiMediaAdapter;
import com.tencent.mobileqq.troop.homework.widget.HWMultiMediaItemView;
import com.tencent.mobileqq.widget.BounceScrollView;
import com.tencent.widget.AdapterView;

import java.util.Arrays;
import java.util.List;

import unnamed.CommentListAdapter;
import unnamed.FeedbackHomeworkObserver;

public class TroopHWFeedbackPageActivity extends IphoneTitleBarActivity
  implements HWMultiMediaAdapter.MediaItemListener, AdapterView.OnItemClickListener
{
  private final String logTag = getClass().getSimpleName();
  private static final int DEFAULT_REQUEST_CODE = 1;
  private long homeworkId;
  private long troopCode;
  private boolean alreadySubmitted;
  private View loadingView;
  private View contentView;
  private TextView statusText;
  /**
   * Status line for the comment section, set to the loading string by loadComments.
   */
  private TextView commentStatusText;
  private BounceScrollView scrollView;
  private HWDetailCommonTitleView titleView;
  private HWListView feedbackListView;
  private HWListView commentList;
  private HWMultiMediaAdapter mediaAdapter;
  private CommentListAdapter commentAdapter;
  private View commentsContainer;
  private View feedbackView;
  private HWAttachItemView pendingAttachItem;
  private TroopHomeworkHandler homeworkHandler;
  /**
   * Written and read only through the static accessors.
   */
  private int commentIndex;
  private boolean firstVisit = true;
  /**
   * loadComments passes the same page size as the literal 10.
   */
  private final int pageSize = 10;
  /**
   * Reset to 1 by every loadComments; getAndIncrementCommentPage returns the current page and
   * leaves it one higher, e.g. 1 is returned and 2 is stored.
   */
  private int commentPage;
  /**
   * Cleared before each first-page request; only the helpers set it back to true.
   */
  private boolean hasMoreComments;
  /**
   * Set when a comment request goes out; helpers clear it through setLoadingComments.
   */
  private boolean isLoadingComments;
  private final TroopHomeworkObserver homeworkObserver = new FeedbackHomeworkObserver(this);

  protected void doOnDestroy()
  {
    // Removes the observer that doOnCreate added, so replies after destroy no longer reach this
    // activity.
    super.removeObserver(this.homeworkObserver);
    TroopHomeworkManager homeworkManager = (TroopHomeworkManager)this.app.getManager(93);
    homeworkManager.clearCache();
    super.doOnDestroy();
  }

  protected boolean doOnCreate(Bundle savedInstanceState) {
    boolean result = super.doOnCreate(savedInstanceState);
    setContentView(2130903669);
    super.addObserver(this.homeworkObserver);
    this.homeworkHandler = ((TroopHomeworkHandler)this.app.getBusinessHandler(64));
    initViews();
    initData();
    return result;
  }

  private void initViews() {
    setTitle(getResources().getString(2131364367));
    this.loadingView = findViewById(2131299324);

    this.contentView = findViewById(2131299326);
    this.statusText = ((TextView)findViewById(2131299325));
    this.feedbackView = findViewById(2131299335);
    this.commentsContainer = findViewById(2131299337);
    this.commentStatusText = ((TextView)findViewById(2131299338));

    this.scrollView = ((BounceScrollView)findViewById(2131299330));
    this.feedbackListView = ((HWListView)findViewById(2131299331));
    this.commentList = ((HWListView)findViewById(2131299336));
    this.titleView = ((HWDetailCommonTitleView)findViewById(2131299327));

    if (Build.VERSION.SDK_INT > 8) {
      this.scrollView.setOverScrollMode(2);
    }

    this.feedbackListView.setDivider(null);
    this.commentList.setDivider(null);

    // The feedback section is shown from the start, while the comment list stays hidden until
    // loadComments runs.
    this.feedbackView.setVisibility(0);
    // Item clicks on the comment list go to onItemClick, which opens the comment page.
    this.commentList.setOnItemClickListener(this);

    this.pendingAttachItem = null;
  }

  private void initData() {
    if (getIntent() != null) {
      this.homeworkId = getIntent().getLongExtra("hwId", 0L);
      this.troopCode = getIntent().getLongExtra("troopCode", 0L);
    }

    this.mediaAdapter = new HWMultiMediaAdapter(this);
    this.mediaAdapter.setMediaItemListener(this);
    this.feedbackListView.setAdapter(this.mediaAdapter);

    this.commentAdapter = new CommentListAdapter(this);
    // The adapter gets troopCode only after initData has read it from the intent; read before
    // this, it would still be 0.
    this.commentAdapter.troopCode = this.troopCode;
    this.commentList.setAdapter(this.commentAdapter);

    this.alreadySubmitted = false;
    // Only the homework detail is requested here; comments are fetched later through loadComments.
    loadHomework();
  }

  private void loadHomework()
  {
    this.loadingView.setVisibility(0);
    this.statusText.setText(getString(2131364372));
    // Content stays hidden until the reply handlers show it.
    this.contentView.setVisibility(8);
    if (this.alreadySubmitted) {
      this.statusText.setText(getString(2131364380));
    } else if (this.homeworkHandler != null)
      this.homeworkHandler.requestHomeworkDetail(this.homeworkId, this.troopCode, false);
  }

  private void loadComments()
  {
    // Shows the container with a loading message and hides the list until results arrive.
    this.commentsContainer.setVisibility(0);
    this.commentStatusText.setText(getResources().getString(2131364372));
    this.commentList.setVisibility(8);
    if (this.alreadySubmitted) {
      // Once submitted, the whole comment section is hidden and no query is sent.
      this.commentsContainer.setVisibility(8);
    } else if (this.homeworkHandler != null) {
      this.isLoadingComments = true;
      // Each call starts from page 1 and drops any hasMore state left from earlier pages.
      this.commentPage = 1;
      this.hasMoreComments = false;
      // The query is limited to feedback in states 2 and 3.
      List stateList = Arrays.asList(new Integer[] { Integer.valueOf(2), Integer.valueOf(3) });
      this.homeworkHandler.requestFeedbackQuery(this.homeworkId, this.troopCode, stateList, this.commentPage, 10, true);
    }
  }

  protected void doOnActivityResult(int requestCode, int resultCode, Intent data) {
    super.doOnActivityResult(requestCode, resultCode, data);
    this.firstVisit = false;
    // The errCode check applies only to request code 0, and then the switch is skipped.
    if ((requestCode == 0) && (data != null) && (110000 == data.getIntExtra("errCode", 0)))
      this.alreadySubmitted = true;
    else
      switch (requestCode)
      {
      // Coming back from the comment page (request code 1) reloads comments from page 1.
      case 1:
        loadComments();
        break;
      default:
        break;
      }
  }

  protected void doOnResume()
  {
    super.doOnResume();
    // Refreshes the attachment tapped before leaving, once, then forgets it.
    if (this.pendingAttachItem != null) {
      this.pendingAttachItem.refreshState(this.app);
      this.pendingAttachItem = null;
    }
  }

  @Override
  public void onMediaItemClick(HWMultiMediaItemView view)
  {
    // Only attachment items are kept for refresh; other items leave the pending one unchanged.
    if ((view != null) && ((view instanceof HWAttachItemView)))
      this.pendingAttachItem = ((HWAttachItemView)view);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The item is fetched from the parent's adapter, and rows that are not HWFeedbackItem are
    // ignored.
    Object it = parent.getAdapter().getItem(position);
    if ((it instanceof HWFeedbackItem)) {
      Intent intent = new Intent(this, TroopHWCommentActivity.class);
      intent.putExtra("troop_uin", this.troopCode);
      // The feedback author's uin is passed on as friend_uin, so the comment page opens for that
      // author.
      intent.putExtra("friend_uin", ((HWFeedbackItem)it).uin);
      intent.putExtra("homework_id", this.homeworkId);
      startActivityForResult(intent, DEFAULT_REQUEST_CODE);
    }
  }

  // Accessors used by the helper classes in the unnamed package.
  public static int getCommentPage(TroopHWFeedbackPageActivity activity) {
    return activity.commentPage;
  }

  /**
   * Returns the value stored, as the other setters below do.
   */
  public static int setCommentIndex(TroopHWFeedbackPageActivity activity, int commentIndex) {
    activity.commentIndex = commentIndex;
    return commentIndex;
  }

  public static long getHomeworkId(TroopHWFeedbackPageActivity activity) {
    return activity.homeworkId;
  }

  public static View getLoadingView(TroopHWFeedbackPageActivity activity) {
    return activity.loadingView;
  }

  public static TextView getStatusText(TroopHWFeedbackPageActivity activity) {
    return activity.statusText;
  }

  public static TroopHomeworkHandler getHomeworkHandler(TroopHWFeedbackPageActivity activity) {
    return activity.homeworkHandler;
  }

  public static HWDetailCommonTitleView getTitleView(TroopHWFeedbackPageActivity activity) {
    return activity.titleView;
  }

  public static HWListView getCommentList(TroopHWFeedbackPageActivity activity) {
    return activity.commentList;
  }

  public static HWMultiMediaAdapter getMediaAdapter(TroopHWFeedbackPageActivity activity) {
    return activity.mediaAdapter;
  }

  public static BounceScrollView getScrollView(TroopHWFeedbackPageActivity activity) {
    return activity.scrollView;
  }

  public static String getLogTag(TroopHWFeedbackPageActivity activity) {
    return activity.logTag;
  }

  public static CommentListAdapter getCommentAdapter(TroopHWFeedbackPageActivity activity) {
    return activity.commentAdapter;
  }

  public static void loadComments(TroopHWFeedbackPageActivity activity) {
    activity.loadComments();
  }

  public static boolean isLoadingComments(TroopHWFeedbackPageActivity activity) {
    return activity.isLoadingComments;
  }

  public static boolean setAlreadySubmitted(TroopHWFeedbackPageActivity activity, boolean alreadySubmitted)
  {
    activity.alreadySubmitted = alreadySubmitted;
    return alreadySubmitted;
  }

  public static int getCommentIndex(TroopHWFeedbackPageActivity activity) {
    return activity.commentIndex;
  }

  public static long getTroopCode(TroopHWFeedbackPageActivity activity) {
    return activity.troopCode;
  }

  public static View getContentView(TroopHWFeedbackPageActivity activity) {
    return activity.contentView;
  }

  public static TextView getCommentStatusText(TroopHWFeedbackPageActivity activity) {
    return activity.commentStatusText;
  }

  public static boolean isAlreadySubmitted(TroopHWFeedbackPageActivity activity) {
    return activity.alreadySubmitted;
  }

  public static boolean setHasMoreComments(TroopHWFeedbackPageActivity activity, boolean hasMoreComments)
  {
    activity.hasMoreComments = hasMoreComments;
    return hasMoreComments;
  }

  // Returns the current page and then advances it.
  public static int getAndIncrementCommentPage(TroopHWFeedbackPageActivity activity) {
    return activity.commentPage++;
  }

  public static View getFeedbackView(TroopHWFeedbackPageActivity activity) {
    return activity.feedbackView;
  }

  public static boolean hasMoreComments(TroopHWFeedbackPageActivity activity) {
    return activity.hasMoreComments;
  }

  public static boolean setLoadingComments(TroopHWFeedbackPageActivity activity, boolean isLoadingComments)
  {
    activity.isLoadingComments = isLoadingComments;
    return isLoadingComments;
  }

  public static View getCommentsContainer(TroopHWFeedbackPageActivity activity) {
    return activity.commentsContainer;
  }

  public static boolean isFirstVisit(TroopHWFeedbackPageActivity activity) {
    return activity.firstVisit;
  }
}
