/*
 * Shows one recommended feed item. The list's header holds the recommender's avatar, name and
 * statement, an article card and a like/comment bar, followed by an optional row of likers; the
 * list body holds the comments, and a text input sits at the bottom. onCreate registers an
 * observer with the event dispatcher, reads the recommender uin and feed id from the Intent,
 * builds the list, headers, adapter and input, renders the feed the engine already holds, then
 * asks the engine for fresh detail. Likes and new comments are written into the local Feed right
 * after the engine call and redrawn through bindFeed. Static accessors let the listener classes
 * read and change this activity's fields, and drafts are cached per feed id or per replied-to
 * comment id.
 */
package com.tencent.qqreadinjoy.Feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.Feeds.UIUtils.ExpandableTextView;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedInputView;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedInputView$IReadInjoyInputCallback;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedInputView$OnKeyboardsChangeListener;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedLikeInfoView;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedNickName;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyDisplayUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyTimeUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;
import com.tencent.qqreadinjoy.widget.ResizeURLImageView;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CommentActionSheetListener;
import unnamed.CommentActionsRunnable;
import unnamed.DeleteDialogCancelListener;
import unnamed.DeletedTipsBackListener;
import unnamed.FeedDeleteClickListener;
import unnamed.FeedDetailObserver;

/**
 * Acts as the single listener for header clicks, adapter item clicks, input send/click callbacks
 * and keyboard changes, each routed through the methods below.
 */
public class FeedDetailActivity extends ReadInJoyTitleBarActivity
  implements View.OnClickListener, FeedDetailAdapter$ItemClickListener, FeedInputView$IReadInjoyInputCallback, FeedInputView$OnKeyboardsChangeListener
{
  /**
   * Log tag used by the QLog call in onSendComment.
   */
  private static String tag = FeedDetailActivity.class.getSimpleName();
  private FeedDetailAdapter adapter;
  private FrameLayout articleContainer;
  private ResizeURLImageView articleImage;
  /**
   * Feed id used when sending a reply. -1 means no reply target; onItemChildClick sets it from the
   * tapped comment and clears it when the comment is the user's own.
   */
  private long commentFeedId = -1L;
  private TextView commentView;
  private TextView commentCountView;
  private LinearLayout commentLayout;
  private TextView deleteView;
  private Dialog deleteDialog;
  /**
   * Current feed being shown. It may be null when the engine holds no cached copy, and listener
   * classes can replace it through setFeed.
   */
  private Feed feed;
  /**
   * Feed id from the launching Intent, 0 when the extra is absent.
   */
  private long feedId;
  private ImageView headImage;
  private View headerView;
  private View likeHeaderView;
  private TextView likeView;
  private LinearLayout likeLayout;
  private TextView likeCountView;
  private TextView nameView;
  private ExpandableTextView statementView;
  private ReadInJoyXListView listView;
  private TextView siteView;
  private TextView postTimeView;
  /**
   * Owner of the feed, also used to look it up in the engine. It defaults to the signed-in account
   * in onCreate.
   */
  private long recommendUin;
  private FeedInputView inputView;
  /**
   * Non-null while the input targets a reply. It chooses both the send path in onSendComment and
   * the draft key in saveInputCache.
   */
  private FeedComment replyComment;
  private TextView titleView;
  private TextView publishingView;
  /**
   * Same array instance passed to ExpandableTextView on every bindHeaderInfo call, always with
   * index 0, so the state the view keeps in it lives across rebinds.
   */
  private final SparseBooleanArray textFlags = new SparseBooleanArray();
  /**
   * Created on first use in showDeletedTips and reused afterward, like deleteDialog.
   */
  private Dialog tipsDialog;

  /**
   * Registered in onCreate and removed in onDestroy; the engine reaches this activity through it.
   */
  private ReadInJoyObserver observer = new FeedDetailObserver(this);

  // Accessors used by the listener classes in the unnamed package.
  public static long getRecommendUin(FeedDetailActivity activity)
  {
    return activity.recommendUin;
  }

  /**
   * Returns the stored value so a caller can use the assignment as an expression.
   */
  public static long setCommentFeedId(FeedDetailActivity activity, long commentFeedId)
  {
    activity.commentFeedId = commentFeedId;
    return commentFeedId;
  }

  public static Dialog getDeleteDialog(FeedDetailActivity activity)
  {
    return activity.deleteDialog;
  }

  public static FeedDetailAdapter getAdapter(FeedDetailActivity activity)
  {
    return activity.adapter;
  }

  public static FeedInputView getInputView(FeedDetailActivity activity)
  {
    return activity.inputView;
  }

  public static Feed getFeed(FeedDetailActivity activity)
  {
    return activity.feed;
  }

  public static Feed setFeed(FeedDetailActivity activity, Feed feed)
  {
    activity.feed = feed;
    return feed;
  }

  public static FeedComment setReplyComment(FeedDetailActivity activity, FeedComment comment)
  {
    activity.replyComment = comment;
    return comment;
  }

  public static void showDeletedTipsDialog(FeedDetailActivity activity)
  {
    activity.showDeletedTips();
  }

  public static void removePendingCommentFor(FeedDetailActivity activity, long commentTime)
  {
    activity.removePendingComment(commentTime);
  }

  public static void updatePendingCommentIdFor(FeedDetailActivity activity, long commentTime, String commentId)
  {
    activity.updatePendingCommentId(commentTime, commentId);
  }

  /**
   * Rebinds using the given feed for likes, comments and input, but refreshViews inside bindFeed
   * reads this.feed. A caller with a new Feed object should call setFeed first so both parts
   * match.
   */
  public static void refreshFeedFor(FeedDetailActivity activity, Feed feed)
  {
    activity.bindFeed(feed);
  }

  public static void removeCommentByIdFor(FeedDetailActivity activity, Feed feed, String commentId)
  {
    activity.removeCommentById(feed, commentId);
  }

  public static void showCommentActionSheet(FeedDetailActivity activity, FeedComment comment, Long feedId, String commentId)
  {
    activity.showCommentActions(comment, feedId, commentId);
  }

  public static void setCommentsFor(FeedDetailActivity activity, List list)
  {
    activity.setComments(list);
  }

  public static Dialog getTipsDialog(FeedDetailActivity activity)
  {
    return activity.tipsDialog;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZbZlqNTIuj3chEJOQV28VkSR7OP94rK3l");

    super.onCreate(savedInstanceState);
    setContentView(R.layout.readinjoy_feeds_detail);
    setTitle(getResources().getString(R.string.feed_detail_title));
    // Registers before the requestFeedDetail call at the end of onCreate, so the response to that
    // request has a receiver.
    ReadInJoyLogicEngineEventDispatcher.getInstance().addObserver(this.observer);
    long selfUin = ReadInJoyUtils.getAccountUin();
    // Without the extra, the feed is looked up under the signed-in account.
    this.recommendUin = getIntent().getLongExtra("RecommendUin", selfUin);
    this.feedId = getIntent().getLongExtra("FeedID", 0L);
    // Order matters: initHeaderViews adds to listView, so the list must exist first. loadFeed
    // binds the adapter and input, so those must be built before it.
    initListView();
    initHeaderViews();
    initAdapter();
    initInputView();
    // Renders whatever the engine already holds; if that is null, bindFeed does nothing and the
    // screen waits for the detail request.
    loadFeed();
    ReadInJoyLogicEngine.getInstance().requestFeedDetail(this.feedId);
  }

  /**
   * Redraws everything from one feed; a null feed leaves the screen unchanged. Header views read
   * this.feed, while likes, comments and input use the parameter.
   */
  private void bindFeed(Feed feed)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZH7ERHRYQQ4+i6zmZEZzrYHy3dniA/VMLQ0UhZACv9Jo=");
    if (feed == null)
      return;
    refreshViews();
    updateLikeInfo(feed.mLikeList);
    // The adapter is attached only on the first successful bind, after the info header (and
    // possibly the like header) have been added.
    if (this.listView.getAdapter() == null)
      this.listView.setAdapter(this.adapter);
    // setComments ignores a null list, so a feed without comments keeps the adapter's previous
    // items.
    setComments(feed.mCommentList);
    showInputView(feed);
  }

  @Override
  protected void onDestroy()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZbZlqNTIuj3cR9eKljd0/scxRscquykUN");
    // Unregisters first so engine events stop reaching this activity while it is torn down.
    ReadInJoyLogicEngineEventDispatcher.getInstance().removeObserver(this.observer);
    // Dialogs are dismissed only if showing, so their windows do not outlive the activity; a
    // dialog that is not showing keeps its reference.
    if ((this.deleteDialog != null) && (this.deleteDialog.isShowing()))
    {
      this.deleteDialog.dismiss();
      this.deleteDialog = null;
    }
    if ((this.tipsDialog != null) && (this.tipsDialog.isShowing()))
    {
      this.tipsDialog.dismiss();
      this.tipsDialog = null;
    }
    super.onDestroy();
  }

  @Override
  public void onKeyboardsChange(int event)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZbZlqNTIuj3eALiZHSmMpbRaC/JTEbfMEywP1x4O8iSqeK8D8/jFUvQ==");
    switch (event)
    {
    default:
      return;
    }
  }

  private void saveInputCache()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZDe6uRPDrBwCjKvXPWPKBgCD5VxMZsvC153ntPhuyddyeK8D8/jFUvQ==");
    if ((this.inputView == null) || (this.feed == null))
      return;
    // Key matches what restoreCommentDraft and restoreFeedDraft read: the replied-to comment's id,
    // or else the feed id as a string (feed 123 gives "123").
    String key = this.replyComment != null ? this.replyComment.mCommentID : String.valueOf(this.feed.mFeedID);
    getAppInterface().cacheComment(key, this.inputView.getInputText());
  }

  @Override
  public void onInputClick()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZbZlqNTIuj3eS6kTYhBXergY2RoSdBzUvnivA/P4xVL0=");
  }

  @Override
  public void onSendComment(String text)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZbZlqNTIuj3eCnev5VEtJwJ3jfYQhJn5yRrxQxTYHc+s=");
    // Requires a loaded feed with an id other than -1; otherwise nothing is sent and only a log
    // line is written.
    if ((this.feed != null) && (this.feed.mFeedID != -1L))
    {
      // Converts the input's emoticon text with decodeEmotcation before both the engine call and
      // the local copy use it.
      String content = ReadInJoyDisplayUtils.decodeEmotcation(text);
      FeedComment comment;
      if (this.replyComment != null)
      {
        // A reply clears the draft stored under the comment id and sends with commentFeedId, the
        // feed id taken from the tapped comment, rather than this.feed's id.
        clearDraftCache(String.valueOf(this.replyComment.mCommentID));
        ReadInJoyLogicEngine.getInstance().sendFeedComment(-1L, this.commentFeedId, content, this.replyComment.mCommentID, this.replyComment.mCommentUin);
        // The local copy is built with the same arguments as the send call, so it matches what was
        // sent.
        comment = buildComment(-1L, this.commentFeedId, content, this.replyComment.mCommentID, this.replyComment.mCommentUin);
      }
      else
      {
        // A top-level comment clears the draft under the feed id and passes null and -1 for the
        // reply target.
        clearDraftCache(String.valueOf(this.feed.mFeedID));
        ReadInJoyLogicEngine.getInstance().sendFeedComment(-1L, this.feed.mFeedID, content, null, -1L);
        comment = buildComment(-1L, this.feed.mFeedID, content, null, -1L);
      }
      // The comment is appended to feed.mCommentList and the feed is rebound, so the list and
      // comment count show it at once.
      addLocalComment(comment);
      bindFeed(this.feed);
    }
    else
    {
      QLog.d(tag, 2, "onSendComment curOperFeed is null, send failed");
    }
  }

  @Override
  public void onItemLongClick(View view, int position)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZ2NXNa6gPKDLm2Kft7C3/JF8LBmZljjmPzFuyNmumfzM=");
    // Long-press acts only on comments written by the signed-in account, and offers those
    // comments' actions sheet.
    FeedComment comment = (FeedComment)this.adapter.getItem(position);
    if ((comment != null) && (comment.mCommentUin == getAppInterface().getLongAccountUin()))
      postCommentWhenKeyboardHidden(comment, Long.valueOf(comment.mFeedID), comment.mCommentID);
  }

  @Override
  public void onItemChildClick(View view, int position)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZ2NXNa6gPKDL70nzCxnQrZBujbrj6eP+dehoDXaA2194=");
    FeedComment comment = (FeedComment)this.adapter.getItem(position);
    if (comment != null)
    {
      // view is the child view that was tapped inside the row, so its id picks the action.
      switch (view.getId())
      {
      case R.id.name:
      case R.id.head:
        // Tapping a commenter's name or avatar opens that commenter's feed list.
        openPersonFeeds(comment.mCommentUin);
        break;
      case R.id.detail_item_layout:
        // Set first for the reply case; it is cleared again just below if the comment is the
        // user's own.
        this.commentFeedId = comment.mFeedID;
        if ((comment != null) && (comment.mCommentUin == getAppInterface().getLongAccountUin()))
        {
          // Tapping one's own comment resets the reply state and offers the actions sheet instead
          // of a reply input.
          this.commentFeedId = -1L;
          this.replyComment = null;
          postCommentWhenKeyboardHidden(comment, Long.valueOf(comment.mFeedID), comment.mCommentID);
          break;
        }
        // Another user's comment becomes the reply target; showReplyInput then loads its draft and
        // hint.
        this.replyComment = comment;
        showReplyInput(comment);
        break;
      default:
        break;
      }
    }
  }

  private void openPersonFeeds(long uin)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZDe6uRPDrBwBCBYOSPh4m7kvkexTV+ZD5r3meUpC03gj5iJkWpPmXdQ==");
    // Opens the person feeds list for the given uin, passed under the same "RecommendUin" extra
    // this activity reads.
    Intent intent = new Intent(this, PersonFeedsListActivity.class);
    intent.putExtra("RecommendUin", uin);
    startActivity(intent);
    // Reports a click event with a fixed event code through ReportController.
    ReportController.report(null, "CliOper", "", "", "0X80059FC", "0X80059FC", 0, 0, "", "", "", "");
  }

  private void showCommentInputForFeed(Feed feed)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZDe6uRPDrBwAhEVMRLXsEwT1jckJfBh7RnwCOryfEIo0=");
    // Uses the default hint and the feed-level draft.
    String hint = getResources().getString(R.string.readinjoy_feeds_comment_default_hint);
    if (this.inputView != null)
    {
      this.inputView.setHintText(hint);
      restoreFeedDraft(feed);
      this.inputView.scheduleRefresh();
    }
  }

  private void showReplyInput(FeedComment comment)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZDe6uRPDrBwA4bnzhSjVo8rGUIV+vZiDrS+i/r3iMYQ98hjB8YKF07XoaA12gNtfe");
    String hint = getResources().getString(R.string.readinjoy_feeds_comment_default_hint);
    // With a comment, the hint is a formatted string built from the commenter's display name;
    // without one, it stays the default hint.
    if (comment != null)
      hint = String.format(getResources().getString(R.string.readinjoy_feeds_comment_hint), new Object[] { FeedNickName.getDisplayName(this, comment.mCommentUin, 1) });
    if (this.inputView != null)
    {
      this.inputView.setHintText(hint);
      // Loads the draft cached under the comment's id, the same key saveInputCache writes while
      // replyComment is set.
      restoreCommentDraft(comment);
      this.inputView.scheduleRefresh();
    }
  }

  @Override
  public void onClick(View view)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZbZlqNTIuj3eQp/MrdNg7AwrKV06DjaCf");
    switch (view.getId())
    {
    case R.id.name:
    case R.id.head:
      // Header name and avatar always open the feed owner's list, not a commenter's.
      openPersonFeeds(this.recommendUin);
      break;
    case R.id.article_vg:
    case R.id.article_vg_mask:
      openArticle(this.feed);
      break;
    case R.id.delete_feed:
      // The report is sent only for a feed with a real id, but the confirm dialog opens in every
      // case.
      if ((this.feed != null) && (this.feed.mFeedID != -1L))
        ReportController.report(null, "CliOper", "", "", "0X80059FA", "0X80059FA", 0, 0, "", "", "", "");
      showDeleteConfirm(this.feed);
      break;
    case R.id.like_layout:
      toggleLike(this.feed);
      break;
    case R.id.comment_layout:
      showCommentInputForFeed(this.feed);
      break;
    default:
      break;
    }
  }

  /**
   * Decides the direction from the current like list. For example, with likers [111, 222] and
   * account 222, like becomes false and the call unlikes. The engine call comes first; applyLike
   * then updates the local list and redraws.
   */
  private boolean toggleLike(Feed feed)
  {
    boolean like = true;
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZydtaBRP6IppBy2i3FjsVD2+3gGLM7DfB3hMbgdNiPOA=");
    // contains is given the account uin boxed as a Long, matching the Long values addLike inserts.
    if ((feed.mLikeList != null) && (feed.mLikeList.contains(getAppInterface().getLongAccountUin())))
      like = false;
    ReadInJoyLogicEngine.getInstance().setFeedLike(feed.mRecommendUin, feed.mFeedID, like);
    applyLike(like);
    return like;
  }

  private void showDeleteConfirm(Feed feed)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZDe6uRPDrBwBrSF8MBMVJRc2iv/OM6RJ0YHDXdzv47enRQU8JXYlNPg==");
    // The dialog is built once. Title, message and both button listeners are set again on each
    // call, so the confirm listener always holds the feed passed this time.
    if (this.deleteDialog == null)
    {
      this.deleteDialog = new Dialog(this, R.style.QQCustomDialog);
      this.deleteDialog.setContentView(R.layout.custom_dialog);
    }
    TextView titleText = (TextView)this.deleteDialog.findViewById(R.id.title);
    if (titleText != null)
      titleText.setText(R.string.readinjoy_delete_confirm);
    TextView messageText = (TextView)this.deleteDialog.findViewById(R.id.message);
    if (messageText != null)
    {
      // Focuses the message text before the dialog is shown.
      messageText.requestFocus();
      messageText.setText(R.string.delete_this_feed);
    }
    TextView confirmButton = (TextView)this.deleteDialog.findViewById(R.id.dialogRightBtn);
    if (confirmButton != null)
    {
      confirmButton.setText(R.string.menu_delete);
      // FeedDeleteClickListener receives this feed, so confirming acts on the feed shown when the
      // dialog opened.
      confirmButton.setOnClickListener(new FeedDeleteClickListener(this, feed));
    }
    TextView cancelButton = (TextView)this.deleteDialog.findViewById(R.id.dialogLeftBtn);
    if (cancelButton != null)
    {
      cancelButton.setText(R.string.cancel);
      cancelButton.setOnClickListener(new DeleteDialogCancelListener(this));
    }
    this.deleteDialog.show();
  }

  private void showDeletedTips()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZDe6uRPDrBwDwOa3or1S5ywnigS9Yx5U08peY6j4d6QI=");
    if (this.tipsDialog == null)
    {
      this.tipsDialog = new Dialog(this, R.style.QQCustomDialog);
      this.tipsDialog.setContentView(R.layout.custom_dialog);
    }
    TextView titleText = (TextView)this.tipsDialog.findViewById(R.id.title);
    if (titleText != null)
      titleText.setText(R.string.readinjoy_delete_tips);
    TextView messageText = (TextView)this.tipsDialog.findViewById(R.id.message);
    if (messageText != null)
    {
      messageText.requestFocus();
      messageText.setText(R.string.readinjoy_feeds_deleted);
    }
    TextView backButton = (TextView)this.tipsDialog.findViewById(R.id.dialogRightBtn);
    if (backButton != null)
    {
      backButton.setText(R.string.button_back);
      backButton.setOnClickListener(new DeletedTipsBackListener(this));
    }
    TextView cancelButton = (TextView)this.tipsDialog.findViewById(R.id.dialogLeftBtn);
    // The cancel button is hidden, so the tip offers only the back button.
    if (cancelButton != null)
      cancelButton.setVisibility(View.GONE);
    this.tipsDialog.show();
  }

  private void openArticle(Feed feed)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZDe6uRPDrBwBNyTU6sAt3z+HETCXwwHiNpWTMQfQUKEsuwhqtYI6VRw==");
    Bundle bundle = new Bundle();
    // The article page gets the feed's URL and a flag asking it to hide its operation bar.
    bundle.putString("url", feed.mArticleUrl);
    bundle.putBoolean("hide_operation_bar", true);
    Intent intent = new Intent(this, ReadInJoyArticleDetailActivity.class);
    intent.putExtra("previousPageType", 2);
    intent.putExtras(bundle);
    // Started for a result with request code 9991, and reported with a fixed event code like the
    // other clicks.
    startActivityForResult(intent, 9991);
    ReportController.report(null, "CliOper", "", "", "0X80059F9", "0X80059F9", 0, 0, "", "", "", "");
  }

  private void loadFeed()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZMTEN8z4GFLsiw5OHe/hRLCum+USsNOd4yj+evR2eQJ0=");
    // Fetches from the engine by owner uin and feed id; the result may be null, and bindFeed
    // handles that.
    this.feed = ReadInJoyLogicEngine.getInstance().getFeed(this.recommendUin, this.feedId);
    bindFeed(this.feed);
  }

  private void initInputView()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZ7v7x+slhglw3TVQIFlqNqUh+xvJ6XB8i");
    this.inputView = ((FeedInputView)findViewById(R.id.feed_input_view));
    this.inputView.init(this);
    this.inputView.setInputCallback(this);
    this.inputView.setOnKeyboardsChangeListener(this);
  }

  private void initListView()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZ7v7x+slhglwwTbbt0NkNgJuN6VFYPwk0");
    this.listView = ((ReadInJoyXListView)findViewById(R.id.feed_detail_list));
    this.listView.setContentBackground(R.color.white);
  }

  private void initHeaderViews()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZ7v7x+slhglz2MCxG3iPouqlU+iSnNq9ANM5n78xB4lQ=");
    // Inflated without a parent and added as the first list header. The like header is only
    // inflated here; updateLikeInfo decides whether it is attached.
    this.headerView = LayoutInflater.from(this).inflate(R.layout.readinjoy_feeds_detail_info_header, null);
    this.listView.addHeaderView(this.headerView);
    this.likeHeaderView = LayoutInflater.from(this).inflate(R.layout.readinjoy_feeds_detail_like_header, null);
  }

  private void refreshViews()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZH7ERHRYQQ4/Zd4+18DApEwGgCSiIFd2Tm43pUVg/CTQ=");
    // Requires this.feed to be non-null; bindFeed only reaches here after its own null check.
    bindHeaderInfo();
    bindArticleInfo();
    // The operation bar is drawn from this.feed's lists, while bindFeed draws likes from its
    // parameter.
    bindOperationBar(this.feed.mLikeList, this.feed.mCommentList);
  }

  private void bindHeaderInfo()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZH7ERHRYQQ4+i6zmZEZzrYHu8Po2K5abB");
    // Each child view is looked up once and cached in its field, so later rebinds only set data.
    if (this.headImage == null)
      this.headImage = ((ImageView)this.headerView.findViewById(R.id.head));
    if (this.nameView == null)
      this.nameView = ((TextView)this.headerView.findViewById(R.id.name));
    if (this.statementView == null)
      this.statementView = ((ExpandableTextView)this.headerView.findViewById(R.id.statement));
    long uin = this.feed.mRecommendUin;
    String statement = this.feed.mRecommendStatement;
    Bitmap faceBitmap = FeedNickName.getAvatar(this, uin);
    String nickName = FeedNickName.getDisplayName(this, uin, 1);
    this.headImage.setImageBitmap(faceBitmap);
    this.nameView.setText(nickName);
    this.headImage.setOnClickListener(this);
    this.nameView.setOnClickListener(this);
    // An empty or null statement hides the view, but setText still runs so the view always holds
    // the current text.
    if (TextUtils.isEmpty(statement))
      this.statementView.setVisibility(View.GONE);
    else
      this.statementView.setVisibility(View.VISIBLE);
    this.statementView.setText(statement, this.textFlags, 0);
  }

  private void bindArticleInfo()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZH7ERHRYQQ49Kn99fu9STdFqmIv8WCRXn");
    // Image style 1 uses the vertical layout, any other value the horizontal one. articleContainer
    // is kept after the first inflate, so later binds reuse whichever layout was inflated first.
    if (FeedsUtils.getImageStyle(this.feed) == 1)
      inflateVerticalArticle();
    else
      inflateHorizontalArticle();
    // Image, site and title views are looked up in whichever article layout was inflated.
    if (this.articleImage == null)
      this.articleImage = ((ResizeURLImageView)this.articleContainer.findViewById(R.id.image));
    if (this.siteView == null)
      this.siteView = ((TextView)this.articleContainer.findViewById(R.id.site));
    if (this.titleView == null)
    {
      this.titleView = ((TextView)this.articleContainer.findViewById(R.id.title));
      this.titleView.setMaxLines(2);
    }
    // Only style 1 shows the image, stretched to full width with the height from the
    // feed_big_image_height dimension, then loaded from mPicUrl.
    if (FeedsUtils.getImageStyle(this.feed) == 1)
    {
      this.articleImage.setVisibility(View.VISIBLE);
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.articleImage.getLayoutParams();
      layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
      layoutParams.height = ((int)getResources().getDimension(R.dimen.feed_big_image_height));
      this.articleImage.setLayoutParams(layoutParams);
      ReadInJoyDisplayUtils.loadImage(this.articleImage, this.feed.mPicUrl, null, null, this);
    }
    else
    {
      this.articleImage.setVisibility(View.GONE);
    }
    // A missing site name falls back to the default site source string.
    if (!TextUtils.isEmpty(this.feed.mSiteName))
      this.siteView.setText(this.feed.mSiteName);
    else
      this.siteView.setText(R.string.feed_default_site_source);
    String subject = this.feed.mArticleSubject;
    this.titleView.setText(subject);
    // The mask is forced visible; both it and the container send clicks to onClick, which opens
    // the article.
    View maskView = this.articleContainer.findViewById(R.id.article_vg_mask);
    maskView.setVisibility(View.VISIBLE);
    this.articleContainer.setOnClickListener(this);
    maskView.setOnClickListener(this);
  }

  private void inflateVerticalArticle()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZ7v7x+slhglzDN+iWoF6uhIhIePBDLMOAHCwb9hZXXSQ=");
    if (this.articleContainer == null)
    {
      ViewStub viewStub = (ViewStub)this.headerView.findViewById(R.id.article_vg_vertical_stub);
      // ViewStub.inflate replaces the stub in the hierarchy and can only be called once, which is
      // why it is guarded by the null check on articleContainer.
      this.articleContainer = ((FrameLayout)viewStub.inflate());
      viewStub.setVisibility(View.VISIBLE);
    }
  }

  private void inflateHorizontalArticle()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZ7v7x+slhglxCF+EPx4n94uZyPAsILwRWLaF0ayPJGBA=");
    if (this.articleContainer == null)
    {
      ViewStub viewStub = (ViewStub)this.headerView.findViewById(R.id.article_vg_horizontal_stub);
      this.articleContainer = ((FrameLayout)viewStub.inflate());
      viewStub.setVisibility(View.VISIBLE);
    }
  }

  private void bindOperationBar(List likeList, List commentList)
  {
    // 4 is View.INVISIBLE, used below so a hidden count still keeps its space in the bar.
    int invisible = 4;
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZH7ERHRYQQ4+ZgeYV2MpHlAoxhx1sBQtJkigYnm8N4c8/qd+RPDTaMw==");
    // As in bindHeaderInfo, each view is looked up and given its click listener once, on first
    // bind.
    if (this.postTimeView == null)
      this.postTimeView = ((TextView)this.headerView.findViewById(R.id.post_time));
    if (this.deleteView == null)
    {
      this.deleteView = ((TextView)this.headerView.findViewById(R.id.delete_feed));
      this.deleteView.setOnClickListener(this);
    }
    if (this.publishingView == null)
      this.publishingView = ((TextView)this.headerView.findViewById(R.id.publish_ing));
    if (this.likeLayout == null)
    {
      this.likeLayout = ((LinearLayout)this.headerView.findViewById(R.id.like_layout));
      this.likeLayout.setOnClickListener(this);
    }
    if (this.likeView == null)
      this.likeView = ((TextView)this.headerView.findViewById(R.id.like));
    if (this.likeCountView == null)
      this.likeCountView = ((TextView)this.headerView.findViewById(R.id.like_count));
    if (this.commentLayout == null)
    {
      this.commentLayout = ((LinearLayout)this.headerView.findViewById(R.id.comment_layout));
      this.commentLayout.setOnClickListener(this);
    }
    if (this.commentView == null)
      this.commentView = ((TextView)this.headerView.findViewById(R.id.comment));
    if (this.commentCountView == null)
      this.commentCountView = ((TextView)this.headerView.findViewById(R.id.comment_count));
    this.postTimeView.setText(ReadInJoyTimeUtils.formatMessageTime(this.feed.mPublishTime, true));
    // Only the feed's owner sees the delete button.
    if (this.feed.mRecommendUin == ReadInJoyUtils.getAccountUin())
      this.deleteView.setVisibility(View.VISIBLE);
    else
      this.deleteView.setVisibility(View.GONE);
    // A feed id of 0 or below shows the publishing label instead of hiding it.
    if (this.feed.mFeedID <= 0L)
      this.publishingView.setVisibility(View.VISIBLE);
    else
      this.publishingView.setVisibility(View.GONE);
    // A null list counts as 0 likes; the same rule applies to comments below.
    int likeCount;
    if (likeList == null)
      likeCount = 0;
    else
      likeCount = likeList.size();
    this.likeCountView.setText(String.valueOf(likeCount));
    int commentCount;
    if (commentList == null)
      commentCount = 0;
    else
      commentCount = commentList.size();
    this.commentCountView.setText(String.valueOf(commentCount));
    Drawable likeDrawable = getResources().getDrawable(R.drawable.readinjoy_feed_like);
    // The pressed icon is chosen when the signed-in account's uin is in the like list.
    if ((likeList != null) && (likeList.contains(getAppInterface().getLongAccountUin())))
      likeDrawable = getResources().getDrawable(R.drawable.readinjoy_feed_like_pressed);
    // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
    // intrinsic size first; otherwise the icon would have empty bounds.
    likeDrawable.setBounds(0, 0, likeDrawable.getIntrinsicWidth(), likeDrawable.getIntrinsicHeight());
    this.likeView.setText("");
    this.likeView.setCompoundDrawables(likeDrawable, null, null, null);
    Drawable commentDrawable = getResources().getDrawable(R.drawable.readinjoy_feed_comment);
    commentDrawable.setBounds(0, 0, commentDrawable.getIntrinsicWidth(), commentDrawable.getIntrinsicHeight());
    this.commentView.setText("");
    this.commentView.setCompoundDrawables(commentDrawable, null, null, null);
    // 0 is View.VISIBLE and 4 is View.INVISIBLE. For example, 0 likes and 3 comments hides the
    // like count but keeps its space, and shows "3" for comments.
    this.likeCountView.setVisibility(likeCount == 0 ? 4 : 0);
    this.commentCountView.setVisibility(commentCount != 0 ? 0 : invisible);
  }

  private void updateLikeInfo(List likeList)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZH7ERHRYQQ4+ZgeYV2MpHlBZ1oRErAd6B7G3nMWraQ9ieK8D8/jFUvQ==");
    // 1 means the list is null or empty, 0 means it has likers.
    int noLikes = 1;
    if ((likeList != null) && (!likeList.isEmpty()))
      noLikes = 0;
    if (noLikes == 0)
    {
      // With likers, the like row is filled in even if the header is already attached, so a rebind
      // refreshes it.
      FeedLikeInfoView likeInfoView = (FeedLikeInfoView)this.likeHeaderView.findViewById(R.id.operation_vg);
      likeInfoView.setActivity(this);
      likeInfoView.setLikeInfo(likeList);
    }
    // A header count of at most 1 means only the info header is present. For example, 3 likers
    // with a count of 1 adds the like header; a later rebind with 0 likers and a count of 2
    // removes it.
    if ((noLikes == 0) && (this.listView.getHeaderViewsCount() <= 1))
      this.listView.addHeaderView(this.likeHeaderView);
    else if ((this.listView.getHeaderViewsCount() > 1) && (noLikes != 0))
      this.listView.removeHeaderView(this.likeHeaderView);
  }

  private void initAdapter()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZ7v7x+slhglyQiFbPrdyG+IlNvgDMwg40LsIarWCOlUc=");
    // The adapter reports row and child clicks back to this activity's onItemLongClick and
    // onItemChildClick.
    this.adapter = new FeedDetailAdapter(this, getLayoutInflater());
    this.adapter.setItemClickListener(this);
  }

  private void setComments(List commentList)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZH7ERHRYQQ49Cp+WhzRgRxS4OcwKIE1bB+w/n+YRxsOE=");
    // A null list is ignored; otherwise the adapter is given the feed's own list object and
    // redrawn.
    if (commentList != null)
    {
      this.adapter.setItems(commentList);
      this.adapter.notifyDataSetChanged();
    }
  }

  private void showInputView(Feed feed)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZH7ERHRYQQ4+dn5WYbBdPWpf0rm25yzfw0UFPCV2JTT4=");
    // Makes the input visible and loads the feed-level draft, which replaces any reply draft shown
    // before.
    if (this.inputView != null)
    {
      this.inputView.setVisibility(View.VISIBLE);
      restoreFeedDraft(feed);
    }
  }

  // Hides the soft keyboard first, then shows the comment actions after a short delay.
  private void postCommentWhenKeyboardHidden(FeedComment comment, Long feedId, String commentId)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZydtaBRP6IppwxDsVsgSgVNcMGqvD87hEfIYwfGChdO2yR4oN3W+KLbF8A61VAVPB");
    // The action sheet step is built once; below it is either run now or posted.
    Runnable showActions = new CommentActionsRunnable(this, comment, feedId, commentId);
    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
    InputMethodManager inputMethodManager = (InputMethodManager)getSystemService("input_method");
    boolean active = inputMethodManager.isActive();
    boolean hidden;
    // When the input method is active, the keyboard is hidden through the window's decor view
    // token.
    if ((this instanceof Activity) && active)
    {
      inputMethodManager.hideSoftInputFromWindow(((Activity)this).getWindow().getDecorView().getWindowToken(), 0);
      hidden = true;
    }
    else
    {
      hidden = false;
    }
    if (hidden)
    {
      // After hiding, the sheet is posted 60 ms later on the main looper; otherwise it is shown at
      // once on the calling thread.
      Handler handler = new Handler(getMainLooper());
      handler.postDelayed(showActions, 60L);
    }
    else
    {
      showActions.run();
    }
  }

  private void showCommentActions(FeedComment comment, Long feedId, String commentId)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZH7ERHRYQQ4+SfjwAd8tO9NW18cNiEja9eoiAr1gymAlH/KFrNHeBgL2i0rsMKx8fL3pfoDAyXo0=");
    ActionSheet actionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
    // Adds one delete button plus a cancel button.
    actionSheet.addButton(R.string.delete_btn, 3);
    actionSheet.addCancelButton(R.string.cancel);
    // The listener gets the feed id, comment id, the comment and the sheet itself, and takes over
    // what happens on a button press.
    actionSheet.setOnButtonClickListener(new CommentActionSheetListener(this, feedId, commentId, comment, actionSheet));
    actionSheet.show();
  }

  private FeedComment buildComment(long commentTime, long feedId, String content, String replyCommentId, long replyUin)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZH7ERHRYQQ49GyafuT6GvqdRwNPXRiqwKffIEfwUtR1pUzucGPR3h1sk5Z7MGtQB5CWYF3dmi6mA=");
    // Builds a local comment by the signed-in account, stamped with the server time in seconds.
    // The literal "-1" passed here is the same marker value removePendingComment and
    // updatePendingCommentId look for in mCommentID.
    return new FeedComment(commentTime, feedId, "-1", getAppInterface().getLongAccountUin(), ReadInJoyTimeUtils.getServerTimeSeconds(), 0, content, replyCommentId, replyUin);
  }

  private void addLocalComment(FeedComment comment)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZ7v7x+slhglzV98nojIDNW9RwNPXRiqwKeOgqoFujj7LGAnal+J/lbg==");
    if (this.feed != null)
    {
      // Creates the comment list on first use so a feed without comments can still take one.
      if (this.feed.mCommentList == null)
        this.feed.mCommentList = new ArrayList();
      if (comment != null)
        this.feed.mCommentList.add(comment);
    }
  }

  private void removePendingComment(long commentTime)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZMTEN8z4GFLtALoHzGReB49RwNPXRiqwKJpLJNWmUzNAl1J7/ArAlMYaVCmJfOCsiLsIarWCOlUc=");
    if ((this.feed != null) && (this.feed.mCommentList != null))
    {
      for (int i = 0; i < this.feed.mCommentList.size(); i++)
      {
        // Matches the first comment with the given time whose id is still "-1", removes it and
        // returns. Returning right after remove(i) avoids stepping past the shifted next element.
        if ((((FeedComment)this.feed.mCommentList.get(i)).mCommentTime == commentTime) && (((FeedComment)this.feed.mCommentList.get(i)).mCommentID.equals("-1")))
        {
          this.feed.mCommentList.remove(i);
          return;
        }
      }
      return;
    }
  }

  private void updatePendingCommentId(long commentTime, String commentId)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZf6LlZ0A031Nq1InloEkertRwNPXRiqwKO/Y1HMbGXF936AowRdyovuIC/DVZGFBqyTlnswa1AHmeK8D8/jFUvQ==");
    if ((this.feed != null) && (this.feed.mCommentList != null))
    {
      for (int i = 0; i < this.feed.mCommentList.size(); i++)
      {
        if ((((FeedComment)this.feed.mCommentList.get(i)).mCommentTime == commentTime) && (((FeedComment)this.feed.mCommentList.get(i)).mCommentID.equals("-1")))
        {
          ((FeedComment)this.feed.mCommentList.get(i)).mCommentID = commentId;
          return;
        }
      }
      return;
    }
  }

  private void applyLike(boolean like)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZ7v7x+slhglyioKNjCnh729UOn/P8lQPFuAHy3KysVHY=");
    if (this.feed == null)
      return;
    // Creates the like list on first use so the first like has somewhere to go.
    if (this.feed.mLikeList == null)
      this.feed.mLikeList = new ArrayList();
    if (like)
      addLike(this.feed.mLikeList, getAppInterface().getLongAccountUin());
    else
      removeLike(this.feed.mLikeList, getAppInterface().getLongAccountUin());
    // Rebinds so the like icon, count and like header reflect the change.
    bindFeed(this.feed);
  }

  private void addLike(List likeList, long uin)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZsOcqRcFlQ2lpz4nEm+tEl8U3+JTNZ7e3viLjNMkj2wQ=");
    // Inserts at the front and skips duplicates. For example, [111] with uin 222 becomes [222,
    // 111], and adding 222 again leaves it unchanged.
    if ((likeList != null) && (!likeList.contains(Long.valueOf(uin))))
      likeList.add(0, Long.valueOf(uin));
  }

  private void removeLike(List likeList, long uin)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZydtaBRP6IppWq32iZ9cN4R3FpJK6/V+YPFbSVH/gi6M=");
    if (likeList != null)
      likeList.remove(Long.valueOf(uin));
  }

  private void removeCommentById(Feed feed, String commentId)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZMTEN8z4GFLut5KlQSPqz3FgZa5LUS78rxoahNNUZv2+eK8D8/jFUvQ==");
    // Iterates over a copy so removing from the real list inside the loop cannot disturb the
    // iteration. Every comment with a matching id is removed, not only the first.
    Iterator iterator = new CopyOnWriteArrayList(feed.mCommentList).iterator();
    while (iterator.hasNext())
    {
      FeedComment comment = (FeedComment)iterator.next();
      if (comment.mCommentID.equals(commentId))
        feed.mCommentList.remove(comment);
    }
  }

  private void restoreFeedDraft(Feed feed)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZDe6uRPDrBwBbPSG8u2+ANDjCrMKuYCwy7X1w7EBiG+PETj4eB5dpLQ==");
    // A null feed gives a null key, which is passed through to getCachedComment as is.
    String key = feed == null ? null : String.valueOf(feed.mFeedID);
    String draft = getAppInterface().getCachedComment(key);
    this.inputView.setCacheText(draft);
  }

  private void restoreCommentDraft(FeedComment comment)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZDe6uRPDrBwAVxGfpOPWVd0O8EGiobh6uPIKsPCveT64vCFQgruNIdMDDMPb5zTiu");
    String key = comment == null ? null : comment.mCommentID;
    String draft = getAppInterface().getCachedComment(key);
    this.inputView.setCacheText(draft);
  }

  private void clearDraftCache(String key)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZH7ERHRYQQ4/C5H39G4QwrdOXjyyNp6cy+AIACyOTeKMvel+gMDJejQ==");
    // A null or empty key is ignored; otherwise cacheComment is called with the key alone.
    if ((key == null) || (TextUtils.isEmpty(key)))
      return;
    getAppInterface().cacheComment(key);
  }

  @Override
  public void finish()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZHoFTzVX0IkXiWa+VNZAJvA==");
    // The current input is cached before finishing so restoreFeedDraft or restoreCommentDraft can
    // bring it back on a later visit.
    saveInputCache();
    super.finish();
  }
}
