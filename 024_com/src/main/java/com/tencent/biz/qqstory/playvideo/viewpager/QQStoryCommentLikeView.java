/*
 * Shows the likes and comments of one story video, with an input box for new comments and replies.
 * The constructor builds the adapter and views, shows cached comments and likes first, then asks
 * the server for the full like list and the first page of comments. New comments are added locally
 * with status 1 before they are posted, and deletions of sent comments mark the entry the same way
 * before the request. The list held in commentList is shared with the adapter, and replyUin,
 * replyCommentId and replyPosition hold the current reply target until resetInput clears it.
 * Comment count and like changes are dispatched as interaction events and mirrored into the
 * dialog's tab text.
 */
package com.tencent.biz.qqstory.playvideo.viewpager;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.ProtoUtils;
import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.biz.qqstory.database.LikeEntry;
import com.tencent.biz.qqstory.model.CommentManager;
import com.tencent.biz.qqstory.model.LikeManager;
import com.tencent.biz.qqstory.model.NickNameManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqAddComment;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqDelComment;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqGetCommentList;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqGetLikeList;
import com.tencent.biz.qqstory.pgc.model.UserInfo;
import com.tencent.biz.qqstory.playmode.child.HasDialogPlayModeBase$InteractionInfoChangeEvent;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.AdapterView;
import com.tencent.widget.BubblePopupWindow;
import com.tencent.widget.XEditTextEx;
import com.tencent.widget.XListView;
import com.tribe.async.dispatch.Dispatchers;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

import java.util.ArrayList;
import java.util.List;

public class QQStoryCommentLikeView
  extends FrameLayout
  implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, IEventReceiver
{
  public int lastLayoutHeight;
  public View contentView;
  public ImageView likeButton;
  public LinearLayout footerLoadingLayout;
  public TextView likeListText;
  public UserInfo userInfo;
  public StoryPlayVideoDialog dialog;
  public BubblePopupWindow menuPopup;
  public XEditTextEx editText;
  public XListView listView;
  public boolean isFocusInput;
  /**
   * List position of the comment being replied to, header rows included; 0 means no position has
   * been set.
   */
  public int replyPosition;
  public View likeContainer;
  public LinearLayout bottomLayout;
  public TextView loadingText;
  public boolean isExpireMode;
  /**
   * Not read or written in this class.
   */
  public int keyboardHeight;
  public View statusLayout;
  public TextView retryButton;
  public boolean isScrolling;
  public View emptyView;
  public boolean isKeyboardShown;
  public boolean isDestroyed;
  /** Set by the dialog when it is shown for typing; the panel does not read it. */
  public boolean unusedFlag;
  /**
   * Shared with the current adapter. renderCommentList replaces both, so code must always read
   * this field and never keep the old list.
   */
  public List commentList = new ArrayList<>();
  /**
   * Cached comments from the manager, kept so that renderCommentListWithCache can merge entries
   * that have not been sent yet into a server list.
   */
  public List cacheCommentList = new ArrayList<>();
  public List pendingCommentList = new ArrayList<>();
  public List likeList = new ArrayList<>();
  public List deletedCommentList = new ArrayList<>();
  protected boolean canLoadMore = true;
  /**
   * 0 means the input is a plain comment; any other value is the user being replied to.
   */
  public long replyUin = 0L;
  /**
   * -1 means no comment is being replied to.
   */
  public int replyCommentId = -1;
  public Rect visibleRect = new Rect();
  /**
   * Passed to the click and send reports; onCommentItemClick sets it to 3.
   */
  public int reportFrom = 1;
  public PointF touchPoint = new PointF();
  public Context context;
  public StoryVideoItem videoItem;
  public String vid;
  public QQAppInterface app;
  public long selfUin;
  public QQStoryCommentLikeView$CommentAdapter adapter;
  protected QQUIEventReceiver nickNameReceiver;
  public CommentManager commentManager;
  public LikeManager likeManager;
  public NickNameManager nickNameManager;

  /**
   * The order matters: the adapter must exist before initView attaches it to the list, and the
   * views must exist before the cached data and network results are drawn.
   */
  public QQStoryCommentLikeView(Context context, StoryVideoItem videoItem)
  {
    super(context);
    this.context = context;
    this.videoItem = videoItem;
    vid = this.videoItem.mVid;
    app = PlayModeUtils.getApp();
    selfUin = Long.parseLong(app.getCurrentAccountUin());
    adapter = new QQStoryCommentLikeView$CommentAdapter(this, this.context, commentList);
    nickNameReceiver = new QQStoryCommentLikeView$NickNameUpdateReceiver(this);
    // Paired with unRegisterSubscriber in onDestroy.
    Dispatchers.get().registerSubscriber("", nickNameReceiver);
    commentManager = (CommentManager) SuperManager.getManager(18);
    likeManager = (LikeManager) SuperManager.getManager(15);
    nickNameManager = (NickNameManager) SuperManager.getManager(17);
    initView(this.context);
    renderPageByCache();
    getLikeListData();
    getCommentListData(0);
  }

  protected void initView(Context context)
  {
    contentView = LayoutInflater.from(context).inflate(R.layout.qqstory_comment_like_view, this, true);
    likeButton = (ImageView) contentView.findViewById(R.id.qqstory_like_btn);
    editText = (XEditTextEx) contentView.findViewById(R.id.qqstory_comment_input);
    bottomLayout = (LinearLayout) contentView.findViewById(R.id.qqstory_comment_bottom);
    listView = (XListView) contentView.findViewById(R.id.qqstory_comment_list);
    // 1 is View.OVER_SCROLL_IF_CONTENT_SCROLLS.
    listView.setOverScrollMode(1);
    View headerView = LayoutInflater.from(context).inflate(R.layout.qqstory_comment_like_header, null, false);
    likeContainer = headerView.findViewById(R.id.qqstory_like_container);
    likeListText = (TextView) likeContainer.findViewById(R.id.qqstory_like_list_text);
    // The like line is a list header, so a comment's list position is its commentList index plus
    // getHeaderViewsCount.
    listView.addHeaderView(headerView);
    statusLayout = contentView.findViewById(R.id.qqstory_comment_status);
    loadingText = (TextView) contentView.findViewById(R.id.qqstory_comment_loading_text);
    retryButton = (TextView) contentView.findViewById(R.id.qqstory_retry_btn);
    emptyView = contentView.findViewById(R.id.qqstory_comment_empty);
    retryButton.setOnClickListener(this);
    View footerView = LayoutInflater.from(context).inflate(R.layout.qqstory_comment_like_footer, null, false);
    footerLoadingLayout = (LinearLayout) footerView.findViewById(R.id.qqstory_comment_footer_loading);
    footerLoadingLayout.setVisibility(View.GONE);
    // The footer is added as not selectable.
    listView.addFooterView(footerView, null, false);
    listView.setAdapter(adapter);
    updateLikeButton(videoItem.mHasLike == 1);
    updateInputHint();
    initListeners();
  }

  /**
   * Each cache is drawn only when it is non-empty, so an empty cache leaves the views in their
   * initial state until the server answers.
   */
  protected void renderPageByCache()
  {
    cacheCommentList = commentManager.getCacheComments(vid);
    if (cacheCommentList.size() > 0) {
      renderCommentList(cacheCommentList);
    }
    List cacheLikeList = likeManager.getCacheLikes(vid);
    if (cacheLikeList.size() > 0) {
      renderLikeContainer(cacheLikeList);
    }
    if (QLog.isColorLevel()) {
      QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "renderPageByCache: mCacheList" + cacheCommentList.toString() + " || cacheLikeList:" + cacheLikeList.toString());
    }
  }

  /**
   * Passing false only updates the flag and the hint; it does not turn the like button back on.
   */
  protected void setExpireMode(boolean isExpireMode)
  {
    this.isExpireMode = isExpireMode;
    if (isExpireMode)
    {
      listView.setSelector(android.R.color.transparent);
      likeButton.setEnabled(false);
    }
    updateInputHint();
    if (QLog.isColorLevel()) {
      QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "setExpireMode" + isExpireMode);
    }
  }

  public void onKeyBoardUp(int height)
  {
    // the first time the keyboard comes up the list jumps to the last comment,
    // afterwards it keeps the comment being replied to in view
    if (!isFocusInput)
    {
      if (listView != null && adapter != null) {
        listView.setSelection(adapter.getCount() - 1);
      }
    }
    else if (replyPosition != 0)
    {
      listView.setSelectionFromBottom(replyPosition, 0);
    }
    // Setting the flag after the branch makes later keyboard-up events in the same session take
    // the reply branch.
    isFocusInput = true;
    if (QLog.isColorLevel()) {
      QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "onKeyBoardUp, mIsFocusInput=" + isFocusInput);
    }
  }

  /**
   * The reply target is cleared only when the box is empty, so a draft reply keeps its target
   * after the keyboard closes.
   */
  public void onKeyBoardDown()
  {
    if (editText.getText().length() == 0 && !isExpireMode)
    {
      resetInput();
      updateInputHint();
    }
    isFocusInput = false;
    if (QLog.isColorLevel()) {
      QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "onKeyBoardUp, mEditTextEx.getText()=" + editText.getText() + ", mIsFocusInput=" + isFocusInput);
    }
  }

  public void onIdle() {}

  /** A page hook for subclasses (the VIP panel reloads its comments); the dialog does not call it. */
  protected void onPause() {}

  /**
   * A tap on your own comment offers deletion; a tap on anyone else's starts a reply. In expire
   * mode nothing happens.
   */
  protected void onCommentItemClick(CommentEntry entry, int position)
  {
    if (!isExpireMode)
    {
      if (entry.authorUin == selfUin)
      {
        ActionSheet sheet = ActionSheet.create(context);
        sheet.addButton("\u5220\u9664\u6211\u7684\u8bc4\u8bba", 3);
        sheet.addCancelButton("\u53d6\u6d88");
        sheet.show();
        sheet.setOnButtonClickListener(new DeleteCommentClickListener(this, position, sheet));
      }
      else
      {
        // Switching to a different comment discards the draft. Tapping the same comment again
        // keeps the typed text.
        if (entry.commentId != replyCommentId)
        {
          resetInput();
          replyCommentId = entry.commentId;
        }
        replyUin = entry.authorUin;
        updateInputHint();
        // For example, with one header, tapping commentList index 2 stores 3, which onKeyBoardUp
        // then scrolls to.
        replyPosition = listView.getHeaderViewsCount() + position;
        setKeyBoardState(true);
        reportFrom = 3;
        QQUserUIItem item = ((UserManager) SuperManager.getManager(2)).getUserItem(videoItem.mOwnerUid);
        // The owner flag is "2" when the viewer owns the video and "1" otherwise; the VIP flag is
        // "2" only for a known VIP owner.
        ReportController.reportStoryEvent(PlayModeUtils.getApp(), "dc00899", "grp_story", "", "play_video", "clk_reply", reportFrom, 2,
            PlayModeUtils.getApp().getLongAccountUin() == videoItem.mOwnerUid ? "2" : "1",
            item != null && item.isVip ? "2" : "1", String.valueOf(videoItem.mOwnerUid), videoItem.mVid);
      }
      if (QLog.isColorLevel()) {
        QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "onCommentItemClick item:" + entry.toString());
      }
    }
  }

  /**
   * Only type 0 entries outside expire mode get the menu. It is anchored on the content text when
   * the row has it, or on the whole row otherwise.
   */
  protected void onCommentLongClick(View view, CommentEntry entry, int position)
  {
    if (entry.type == 0)
    {
      if (!isExpireMode)
      {
        View contentText = view.findViewById(R.id.qqstory_comment_content);
        if (contentText != null) {
          showCommentMenu(contentText, entry, position);
        } else {
          showCommentMenu(view, entry, position);
        }
      }
    }
    else if (entry.type == 1) {}
  }

  protected void initListeners()
  {
    likeButton.setOnClickListener(this);
    editText.setOnEditorActionListener(new CommentEditorActionListener(this));
    editText.setOnTouchListener(new CommentEditTouchListener(this));
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    listView.setOnItemClickListener(this);
    listView.setOnItemLongClickListener(this);
    GestureDetector detector = new GestureDetector(context, new ListGestureListener(this));
    ListTouchListener touchListener = new ListTouchListener(this, detector);
    listView.setOnTouchListener(touchListener);
    // The same touch listener is put on the list, the empty view and the status layout, so its
    // gestures work whichever one is showing.
    emptyView.setOnTouchListener(touchListener);
    statusLayout.setOnTouchListener(touchListener);
    listView.setOnScrollListener(new CommentScrollListener(this));
  }

  public void setKeyBoardState(boolean show)
  {
    // "input_method" is Context.INPUT_METHOD_SERVICE. If the manager is missing, isFocusInput
    // stays unchanged.
    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
    if (inputMethodManager != null)
    {
      if (show)
      {
        isFocusInput = true;
        editText.requestFocus();
        // 1 is InputMethodManager.SHOW_IMPLICIT.
        inputMethodManager.showSoftInput(editText, 1);
      }
      else
      {
        isFocusInput = false;
        editText.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "setKeyBoardState: " + show);
    }
  }

  /**
   * Does not refresh the hint, so callers follow it with updateInputHint.
   */
  public void resetInput()
  {
    replyUin = 0L;
    replyCommentId = -1;
    editText.clearFocus();
    editText.setText("");
  }

  /**
   * Picks one of three states: expire mode disables the box, no reply target gives the plain hint,
   * and a reply target puts its nickname in the hint.
   */
  public void updateInputHint()
  {
    if (isExpireMode)
    {
      editText.setHint("24\u5c0f\u65f6\u540e\u4ec5\u81ea\u5df1\u53ef\u89c1\uff0c\u65e0\u6cd5\u8d5e\u548c\u8bc4\u8bba");
      editText.setEnabled(false);
    }
    else if (replyUin == 0L)
    {
      editText.setHint("\u8bc4\u8bba");
      editText.setEnabled(true);
      editText.setFocusable(true);
      editText.setFocusableInTouchMode(true);
    }
    else
    {
      editText.setHint("\u56de\u590d" + nickNameManager.getNickName(String.valueOf(replyUin), true));
      editText.setEnabled(true);
      editText.setFocusable(true);
      editText.setFocusableInTouchMode(true);
    }
  }

  /**
   * State 0 shows loading, 2 shows content or the empty view, and 3 is a load failure; other
   * values only log. Emptiness is checked before the switch and counts both comments and likes.
   */
  public void setViewState(int state)
  {
    boolean isViewEmpty = adapter.getCount() == 0 && likeList.size() == 0;
    switch (state)
    {
    case 0:
      statusLayout.setVisibility(View.VISIBLE);
      loadingText.setVisibility(View.VISIBLE);
      retryButton.setVisibility(View.GONE);
      break;
    case 2:
      statusLayout.setVisibility(View.GONE);
      loadingText.setVisibility(View.GONE);
      retryButton.setVisibility(View.GONE);
      if (isViewEmpty)
      {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        break;
      }
      emptyView.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
      break;
    case 3:
      // For example, a failure with two comments already shown only shows a toast and keeps the
      // list; with nothing shown it offers the retry button.
      if (isViewEmpty)
      {
        statusLayout.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        break;
      }
      QQToast.makeText(BaseApplication.getContext(), 1, "\u6570\u636e\u62c9\u53d6\u5931\u8d25", 0).show();
      break;
    default:
      break;
    }
    if (QLog.isColorLevel()) {
      QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "setViewState: " + state + "isViewEmpty:" + isViewEmpty);
    }
  }

  public void addComment(String content, long replyUin)
  {
    // The input is cleared before the entry is built, so the next comment does not inherit this
    // reply target.
    setKeyBoardState(false);
    resetInput();
    updateInputHint();
    CommentEntry entry = new CommentEntry();
    entry.content = content;
    entry.replyTime = System.currentTimeMillis();
    entry.replyUin = replyUin;
    entry.authorUin = selfUin;
    // Status 1 makes the adapter show the sending mark until the entry's status is changed.
    entry.status = 1;
    entry.vid = vid;
    commentList.add(entry);
    adapter.notifyDataSetChanged();
    setViewState(2);
    // The new entry is last, so its commentList index is count - 1 because the adapter counts only
    // commentList. Its list position is offset by the header count.
    int newIndex = adapter.getCount() - 1;
    listView.setSelection(listView.getHeaderViewsCount() + newIndex);
    // postCommentData reads the entry back by this index, so it must run before anything else
    // changes commentList.
    postCommentData(newIndex);
    notifyCommentCountChanged(1, entry);
    // The entry goes into the manager's cache right away, before any server answer.
    commentManager.addCacheComment(entry);
    QQUserUIItem item = ((UserManager) SuperManager.getManager(2)).getUserItem(videoItem.mOwnerUid);
    ReportController.reportStoryEvent(PlayModeUtils.getApp(), "dc00899", "grp_story", "", "play_video", "send_reply", reportFrom,
        dialog.mVideoPlayMode.getReportSource(), PlayModeUtils.getApp().getLongAccountUin() == videoItem.mOwnerUid ? "2" : "1",
        item != null && item.isVip ? "2" : "1", String.valueOf(videoItem.mOwnerUid), videoItem.mVid);
    if (QLog.isColorLevel()) {
      QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "AddComment: " + entry.toString() + " || newIndex:" + newIndex);
    }
  }

  /**
   * Sends the add request for the entry at the given index. reply_uid is set only for replies, and
   * the fake id is handed to the callback instead of the index.
   */
  public void postCommentData(int index)
  {
    CommentEntry entry = (CommentEntry) commentList.get(index);
    long fakeId = entry.fakeId;
    qqstory_service$ReqAddComment request = new qqstory_service$ReqAddComment();
    request.vid.set(ByteStringMicro.copyFromUtf8(vid));
    request.content.set(ByteStringMicro.copyFromUtf8(entry.content));
    request.fake_id.set(entry.fakeId);
    if (entry.replyUin != 0L) {
      request.reply_uid.set(entry.replyUin);
    }
    if (QLog.isColorLevel()) {
      QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "postCommentData: " + entry.toString() + " || index:" + index);
    }
    ProtoUtils.sendRequest(app, new AddCommentCallback(this, fakeId), request.toByteArray(), "StorySvc.do_comment_video");
  }

  public void getCommentListData(int latestCommentId)
  {
    qqstory_service$ReqGetCommentList request = new qqstory_service$ReqGetCommentList();
    request.vid.set(ByteStringMicro.copyFromUtf8(vid));
    // 0 is used for the first load and for retries.
    request.latest_comment_id.set(latestCommentId);
    if (QLog.isColorLevel()) {
      QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "getCommentListData by latest_comment_id: " + latestCommentId);
    }
    ProtoUtils.sendRequest(app, new CommentListCallback(this), request.toByteArray(), "StorySvc.get_comment_list");
  }

  /**
   * 0 means no target. The loop does not stop at a match, so when ids repeat the last match
   * decides the scroll.
   */
  public void scrollToComment(int commentId)
  {
    if (commentId != 0)
    {
      for (int i = 0; i < commentList.size(); i++)
      {
        if (((CommentEntry) commentList.get(i)).commentId == commentId) {
          listView.setSelectionFromBottom(listView.getHeaderViewsCount() + i, 0);
        }
      }
    }
  }

  public void renderCommentList(List list)
  {
    // The passed list is copied and a new adapter is built on the copy. Later changes to the
    // caller's list therefore do not reach the screen.
    commentList = new ArrayList<>(list);
    adapter = new QQStoryCommentLikeView$CommentAdapter(this, context, commentList);
    listView.setAdapter(adapter);
    setViewState(2);
    if (QLog.isColorLevel()) {
      QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "renderCommentList:" + list);
    }
  }

  /**
   * Changes the passed server list in place before drawing it. Only cached entries with a non-zero
   * status whose fake id is not in the server list are added back.
   */
  public void renderCommentListWithCache(List list)
  {
    // keep cached comments that are not sent yet unless the server list already has them
    for (int i = 0; i < cacheCommentList.size(); i++)
    {
      CommentEntry entry = (CommentEntry) cacheCommentList.get(i);
      if (entry.status != 0)
      {
        boolean found = false;
        for (int j = 0; j < list.size(); j++)
        {
          if (entry.fakeId == ((CommentEntry) list.get(j)).fakeId)
          {
            found = true;
            break;
          }
        }
        if (!found)
        {
          // The cached index is capped at list.size(), e.g. when the server returns fewer
          // entries than the cache index, the entry goes to the end.
          list.add(Math.min(i, list.size()), entry);
          if (QLog.isColorLevel()) {
            QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "renderCommentListWithCache addCache" + entry);
          }
        }
      }
    }
    renderCommentList(list);
    // Only a non-empty merged list is saved back to the cache.
    if (list.size() > 0) {
      commentManager.saveComments(list, vid, true);
    }
  }

  public void getLikeListData()
  {
    qqstory_service$ReqGetLikeList request = new qqstory_service$ReqGetLikeList();
    request.vid.set(ByteStringMicro.copyFromUtf8(vid));
    ProtoUtils.sendRequest(app, new LikeListCallback(this), request.toByteArray(), "StorySvc.full_like_list");
  }

  /**
   * Stores the given list as likeList, which is the same object when called from updateLikeList.
   * The array has room for the icon, one part per liker and the total suffix.
   */
  public void renderLikeContainer(List likeList)
  {
    this.likeList = likeList;
    setViewState(2);
    if (likeList.size() == 0)
    {
      likeContainer.setVisibility(View.GONE);
    }
    else
    {
      likeContainer.setVisibility(View.VISIBLE);
      int size = this.likeList.size();
      // icon, one part per liker, then the total count
      SpannableString[] parts = new SpannableString[size + 1 + 1];
      SpannableString iconPart = new SpannableString("[icon]  ");
      Drawable drawable = context.getResources().getDrawable(R.drawable.qqstory_like_list_icon);
      if (drawable != null) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      }
      // The image span covers the six characters of the placeholder text, leaving the two spaces
      // after it as a gap.
      iconPart.setSpan(new QQStoryCommentLikeView$VerticalImageSpan(drawable), 0, 6, 33);
      parts[0] = iconPart;
      for (int i = 0; i < size; i++)
      {
        LikeEntry entry = (LikeEntry) this.likeList.get(i);
        NickTextClickableSpan clickableSpan = new NickTextClickableSpan(entry, this);
        String nickName = nickNameManager.getNickName(String.valueOf(entry.uin), false);
        // Every name but the last is followed by a comma and a space. The clickable span covers
        // only the name.
        SpannableString namePart = new SpannableString(new StringBuilder().append(nickName)
            .append(i == this.likeList.size() - 1 ? "" : ", ").toString());
        namePart.setSpan(clickableSpan, 0, nickName.length(), 33);
        parts[i + 1] = namePart;
      }
      // Called once after all nicknames have been looked up in the loop.
      nickNameManager.flushNickRequests();
      int totalLikeCount = videoItem.mTotalLikeCount;
      // For example, 3 shown likers with a total of 45 add the count suffix, while a total of 20
      // or of 3 leaves it empty.
      if (totalLikeCount >= 30 && totalLikeCount > size) {
        parts[parts.length - 1] = new SpannableString(" \u7b49" + UIUtils.formatCount(totalLikeCount) + "\u4eba\u8d5e\u8fc7");
      } else {
        parts[parts.length - 1] = new SpannableString("");
      }
      SpannableString text = new SpannableString(TextUtils.concat(parts));
      likeListText.setText(text);
      // LinkMovementMethod is what lets taps reach the clickable name spans.
      likeListText.setMovementMethod(LinkMovementMethod.getInstance());
      if (QLog.isColorLevel()) {
        QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "renderLikeContainer list=" + likeList + ", total=" + totalLikeCount);
      }
    }
  }

  public void setUserInfo(UserInfo userInfo)
  {
    this.userInfo = userInfo;
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long id)
  {
    // While the keyboard is up, a tap only hides it.
    if (isFocusInput)
    {
      setKeyBoardState(false);
    }
    else if (id > -1L)
    {
      int index = (int) id;
      onCommentItemClick((CommentEntry) commentList.get(index), index);
    }
  }

  @Override
  public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id)
  {
    if (isFocusInput)
    {
      setKeyBoardState(false);
    }
    else if (id > -1L)
    {
      int index = (int) id;
      onCommentLongClick(view, (CommentEntry) commentList.get(index), index);
    }
    // Returns false, so the long press is reported as not consumed.
    return false;
  }

  @Override
  public boolean isValidate()
  {
    // Becomes false once onDestroy has run.
    return !isDestroyed;
  }

  /**
   * Toggles the like based on mHasLike. The like state, the like list, the button and the
   * interaction event are all updated right away, without waiting for the request callback.
   */
  protected void onLikeButtonClick()
  {
    boolean isLike = videoItem.mHasLike != 1;
    QQUserUIItem item = ((UserManager) SuperManager.getManager(2)).getUserItem(videoItem.mOwnerUid);
    likeManager.requestLike(app, videoItem.mVid, item != null ? item.unionId : "", isLike, new LikeRequestCallback(this, isLike));
    likeManager.updateVideoLikeState(app, videoItem, isLike);
    updateLikeList(isLike);
    notifyVideoInfoChanged(videoItem);
    ReportController.reportStoryEvent(PlayModeUtils.getApp(), "dc00899", "grp_story", "", "play_video", isLike ? "like" : "unlike", 2,
        dialog.mVideoPlayMode.getReportSource(), item != null && item.isVip ? "2" : "1",
        PlayModeUtils.getApp().getLongAccountUin() == videoItem.mOwnerUid ? "2" : "1", String.valueOf(videoItem.mOwnerUid),
        videoItem.mVid);
    if (QLog.isColorLevel()) {
      QLog.e("[CommentLike]-QQStoryCommentLikeView", 2, "onLikeBtnClick: isLike:" + isLike);
    }
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.qqstory_like_btn:
      onLikeButtonClick();
      break;
    case R.id.qqstory_retry_btn:
      setViewState(0);
      getLikeListData();
      getCommentListData(0);
      if (QLog.isColorLevel()) {
        QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "onClick retry_btn");
      }
      break;
    case R.id.qqstory_comment_failed:
    {
      // the failed mark of a comment carries its position as tag
      int position = (Integer) view.getTag();
      ActionSheet sheet = ActionSheet.create(context);
      sheet.addDefaultButton("\u91cd\u65b0\u4e0a\u4f20");
      sheet.addButton("\u5220\u9664\u8bc4\u8bba", 3);
      sheet.addCancelButtonById(R.string.cancel);
      sheet.show();
      sheet.setOnButtonClickListener(new FailedCommentSheetListener(this, position, sheet));
      break;
    }
    default:
      break;
    }
  }

  /**
   * A comment that is not yet on the server is removed locally at once and the count is lowered. A
   * sent comment needs a network connection and is marked status 1 while the delete request runs.
   */
  public void deleteCommentData(int position)
  {
    CommentEntry entry = (CommentEntry) commentList.get(position);
    if (QLog.isColorLevel()) {
      QLog.d("[CommentLike]-QQStoryCommentLikeView", 2, "deleteCommentData: " + entry);
    }
    if (entry.status != 0)
    {
      // not on the server yet, remove it locally only
      commentList.remove(position);
      // Removing by position shifts later entries, so any stored index past this one now points
      // one entry further.
      adapter.notifyDataSetChanged();
      QQToast.makeText(BaseApplication.getContext(), 2, "\u5df2\u5220\u9664", 0).show();
      notifyCommentCountChanged(-1, entry);
      commentManager.deleteCacheComment(entry);
    }
    else if (!NetworkUtil.isNetworkAvailable(context))
    {
      QQToast.makeText(BaseApplication.getContext(), 1, "\u5220\u9664\u5931\u8d25", 0).show();
      SLog.e("[CommentLike]-QQStoryCommentLikeView", "ReqGetLikeList Not Network!");
    }
    else
    {
      ((CommentEntry) commentList.get(position)).status = 1;
      adapter.notifyDataSetChanged();
      qqstory_service$ReqDelComment request = new qqstory_service$ReqDelComment();
      request.vid.set(ByteStringMicro.copyFromUtf8(vid));
      request.comment_id.set(entry.commentId);
      ProtoUtils.sendRequest(app, new DeleteCommentCallback(this, position, entry), request.toByteArray(), "StorySvc.do_remove_comment");
    }
  }

  /**
   * Unliking removes only the first entry with your uin from both the list and the cache. Liking
   * appends a new entry, then the line and the button are redrawn.
   */
  public void updateLikeList(boolean isLike)
  {
    if (!isLike)
    {
      for (int i = 0; i < likeList.size(); i++)
      {
        if (((LikeEntry) likeList.get(i)).uin == selfUin)
        {
          likeManager.deleteCacheLike((LikeEntry) likeList.get(i));
          likeList.remove(i);
          break;
        }
      }
    }
    else
    {
      LikeEntry entry = new LikeEntry();
      entry.likeTime = System.currentTimeMillis();
      entry.uin = selfUin;
      entry.vid = vid;
      likeList.add(entry);
      likeManager.addCacheLike(entry);
    }
    renderLikeContainer(likeList);
    updateLikeButton(isLike);
  }

  private void updateLikeButton(boolean isLike)
  {
    if (isLike) {
      likeButton.setImageResource(R.drawable.qqstory_like_button_on);
    } else {
      likeButton.setImageResource(R.drawable.qqstory_like_button_off);
    }
  }

  public void setDialogContext(StoryPlayVideoDialog dialog)
  {
    this.dialog = dialog;
  }

  public void notifyCommentCountChanged(int delta, CommentEntry entry)
  {
    videoItem.mCommentCount += delta;
    HasDialogPlayModeBase$InteractionInfoChangeEvent event = new HasDialogPlayModeBase$InteractionInfoChangeEvent();
    event.item = videoItem;
    // Any delta above 0 is type 1; 0 or less is type 2.
    event.changeType = delta > 0 ? 1 : 2;
    event.commentEntry = entry;
    Dispatchers.get().dispatch(event);
    if (dialog != null) {
      dialog.updateTabText(videoItem);
    }
  }

  public void notifyVideoInfoChanged(StoryVideoItem item)
  {
    // changeType is left at its default, unlike notifyCommentCountChanged.
    HasDialogPlayModeBase$InteractionInfoChangeEvent event = new HasDialogPlayModeBase$InteractionInfoChangeEvent();
    event.item = item;
    Dispatchers.get().dispatch(event);
    if (dialog != null) {
      dialog.updateTabText(item);
    }
  }

  public void onDestroy()
  {
    isDestroyed = true;
    // Unregisters the receiver registered in the constructor.
    Dispatchers.get().unRegisterSubscriber(nickNameReceiver);
  }

  protected boolean showCommentMenu(View view, CommentEntry entry, int position)
  {
    // Only one menu is shown at a time. Copy is always offered and report only in VIP mode. The
    // method returns true whether or not a menu was shown.
    if ((menuPopup == null || !menuPopup.isShowing()) && entry != null)
    {
      QQCustomMenu menu = new QQCustomMenu();
      menu.addItem(R.id.qqstory_comment_menu_copy, "\u590d\u5236", R.drawable.qqstory_comment_menu_copy);
      if (dialog.isVipMode) {
        menu.addItem(R.id.qqstory_comment_menu_report, "\u4e3e\u62a5", R.drawable.qqstory_comment_menu_report);
      }
      menuPopup = BubbleContextMenu.showMenu(view, menu, new CommentMenuClickListener(this, entry), new CommentMenuDismissListener(this));
    }
    return true;
  }
}
