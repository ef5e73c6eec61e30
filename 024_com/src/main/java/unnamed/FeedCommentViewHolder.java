/*
 * Runs a comment panel for one feed: the feed is kept in feedMap under getFeedKey (always 0),
 * comment lists are requested from a lazily created CommentBusiness, and the results are shown in
 * a ListView through CommentListAdapter. Request results come back through handleCommentEvent
 * (reached via access$9200), which switches on an integer type in params[0], drops results whose
 * business hash differs from businessHash, and updates the adapter, the count and the empty tip.
 * Showing and hiding run a slide-in TranslateAnimation and a loaded hide animation, and this
 * class, as their listener, switches container visibility and the status bar tint. The constructor
 * registers with two event buses, and release, called from onDetach, unregisters, destroys the
 * business and dismisses the input popup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.biz.qqcircle.QCircleInitBean;
import com.tencent.biz.qqcircle.comment.QCircleCommentPanelView$10;
import com.tencent.biz.qqcircle.comment.QCircleCommentPanelView$11;
import com.tencent.biz.qqcircle.comment.QCircleCommentPanelView$12;
import com.tencent.biz.qqcircle.comment.QCircleCommentPanelView$4;
import com.tencent.biz.qqcircle.comment.QCircleCommentPanelView$5;
import com.tencent.biz.qqcircle.events.QCircleCommentUpdateEvent;
import com.tencent.biz.qqcircle.events.QCircleForwardEvent;
import com.tencent.biz.qqcircle.report.ReportExtraTypeInfo;
import com.tencent.biz.qqcircle.widgets.QCirclePolyParseFrameLayout;
import com.tencent.biz.qqcircle.widgets.QCirclePolymorphicAniView;
import com.tencent.biz.qqcircle.widgets.QCirclePraiseTextView;
import com.tencent.biz.qqcircle.widgets.QCircleRecommendImageView;
import com.tencent.biz.qqcircle.widgets.QCircleRockeyPopupView;
import com.tencent.biz.subscribe.baseUI.ExtraTypeInfo;
import com.tencent.biz.subscribe.event.SimpleBaseEvent;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tribe.async.dispatch.IEventReceiver;

import feedcloud.FeedCloudMeta$StComment;
import feedcloud.FeedCloudMeta$StFeed;
import feedcloud.FeedCloudMeta$StReply;
import feedcloud.FeedCloudMeta$StUser;
import feedcloud.FeedCloudRead$StGetCommentListRsp;
import feedcloud.FeedCloudWrite$StDoCommentRsp;
import feedcloud.FeedCloudWrite$StDoReplyRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mqq.app.Constants$PropertiesKey;

import qqcircle.QQCircleFeedBase$StBusiInfoCommentListData;

public class FeedCommentViewHolder extends BaseFeedViewHolder<FeedCloudMeta$StFeed> implements View.OnClickListener, Animation.AnimationListener, IEventReceiver, EventSubscriber
{
  static final String TAG = FeedCommentViewHolder.class.getSimpleName();
  long createTime;
  private Activity activity;
  View commentContainer;
  private ViewStub commentStub;
  private Animation hideAnimation;
  private ImageView inputIcon;
  public ListView commentList;
  TextView inputEntry;
  private QCirclePolyParseFrameLayout polyFrame;
  private QCirclePolymorphicAniView aniView;
  private QCirclePraiseTextView praiseText;
  private QCircleRecommendImageView recommendImage;
  private QCircleRockeyPopupView rockeyPopup;
  ExtraTypeInfo extraTypeInfo;
  FeedCloudMeta$StComment pendingComment;
  FeedCloudMeta$StReply pendingReply;
  /**
   * Comment list taken from the CommentBusiness cache for the current feed id; it is replaced in
   * innerInitData and showCommentInputFor and cleared in release.
   */
  ArrayList<FeedCloudMeta$StComment> comments;
  private CommentListAdapter commentAdapter;
  protected CommentBusiness commentBusiness;
  CommentInputPopup inputPopup;
  private CommentPanelListener panelListener;
  private CommentAdapterListener adapterListener;
  PendingDataHolder pendingData;
  boolean isReady;
  private Animation showAnimation;
  private ImageView backButton;
  private TextView titleText;
  String commentCookie;
  boolean hasMore;
  private View emptyView;
  private TextView countText;
  private String posterId;
  boolean needRefresh;
  /**
   * hashCode of the CommentBusiness instance, recorded only when getCommentBusiness creates one;
   * events carry this hash, and isStaleOp compares against it.
   */
  private int businessHash;
  private View animContainer;
  boolean isShowing;
  int opType;
  boolean isDirty;
  /**
   * Delayed-retry counter shared by loadComments and showCommentInputFor while the feed id is
   * empty; nothing here resets it, so once it passes 3 no further retries are scheduled.
   */
  private int retryCount;
  /**
   * Set by onAnimationStart for hideAnimation and cleared by onAnimationEnd;
   * hideCommentListAnimated checks it so a second hide request during the slide-out does not
   * restart the animation.
   */
  private boolean isHideAnimating;
  /**
   * Set when loadComments issues a request and cleared by hideCommentListAnimated; while true, a
   * successful type 1 list result also posts QCircleCommentPanelView$12 to the UI thread.
   */
  private boolean needShowList;
  /**
   * True from bindFeed's request until the next type 1 result, which clears it whether it
   * succeeded or failed; while true a failed list load shows no toast.
   */
  private boolean isInitialLoad;
  /**
   * When true, innerInitData resets the adapter scroll position and selects row 0; initState
   * starts it at false.
   */
  private boolean needScrollTop;
  private boolean initialized;
  private boolean busiInfoLoaded;
  Context context;
  private final CommentBusSubscriber busSubscriber;
  Map<Long, FeedCloudMeta$StUser> users;
  private Map<Long, FeedCloudMeta$StComment> commentMap;
  Map<Long, FeedCloudMeta$StReply> replyMap;
  /**
   * Keyed by getFeedKey, which returns 0, so at most one feed is held and bindFeed overwrites it.
   */
  Map<Integer, FeedCloudMeta$StFeed> feedMap;
  private AbsListView.OnScrollListener scrollListener;
  /**
   * Starts at -1, which differs from the feed key 0, so the first innerInitData pass with
   * needScrollTop scrolls to row 0; after that it equals the key and the setSelection step is
   * skipped.
   */
  private int lastSelectedIndex;
  
  public static TextView getTitleText(FeedCommentViewHolder panel)
  {
    return panel.titleText;
  }
  
  static FeedCloudMeta$StReply access$7800(FeedCommentViewHolder panel, FeedCloudMeta$StComment comment, FeedCloudMeta$StReply reply)
  {
    return panel.newReply(comment, reply);
  }
  
  public static CommentListAdapter getCommentAdapter(FeedCommentViewHolder panel)
  {
    return panel.commentAdapter;
  }
  
  static void access$9100(FeedCommentViewHolder panel, boolean isRefresh)
  {
    panel.loadFeedDisplay2(isRefresh);
  }
  
  static void access$9200(FeedCommentViewHolder panel, Object[] params)
  {
    panel.handleCommentEvent(params);
  }
  
  /**
   * Stores the flag on the panel and returns the same value it stored.
   */
  public static boolean setNeedShowList(FeedCommentViewHolder panel, boolean mNeedShowCommentList)
  {
    panel.needShowList = mNeedShowCommentList;
    return mNeedShowCommentList;
  }
  
  static FeedCloudMeta$StComment access$9700(FeedCommentViewHolder panel, FeedCloudMeta$StComment comment)
  {
    return panel.newComment(comment);
  }
  
  public static void startCommentAnim(FeedCommentViewHolder panel)
  {
    panel.animateCommentListIn();
  }
  
  /**
   * Registers busSubscriber with EventBus and this instance with EventBus2; only release undoes
   * both, so an instance keeps receiving events until onDetach runs.
   */
  public FeedCommentViewHolder(@NonNull Context context)
  {
    super(context, false);
    this.users = new HashMap();
    this.commentMap = new HashMap();
    this.replyMap = new HashMap();
    this.feedMap = new HashMap();
    this.scrollListener = new CommentScrollListener(this);
    this.lastSelectedIndex = -1;
    this.context = context;
    this.busSubscriber = new CommentBusSubscriber(this);
    EventBus.getInstance().registerSubscriber(this.busSubscriber);
    EventBus2.getInstance().register(this);
    initState();
  }
  
  /**
   * activity is dereferenced without a null check by refreshCommentList, updateCommentCount and
   * the type 1 event path, so this must be called before any of them runs; the stub is used once
   * by loadComments or showCommentInputFor and then set to null.
   */
  public void setHost(Activity activity, ViewStub vs)
  {
    this.commentStub = vs;
    this.activity = activity;
  }
  
  /**
   * Binds the views and builds the adapter for the current feed; aniView and extraTypeInfo may
   * have been set before the views existed, so their stored values are pushed into polyFrame here,
   * while setAniView, setExtraTypeInfo and bindFeed cover the case where the views already exist.
   */
  @Override
  protected void findViews()
  {
    commentList = ((ListView)findView(2131366083));
    commentContainer = findView(2131364539);
    animContainer = findView(2131366084);
    titleText = ((TextView)findView(2131364570));
    emptyView = findView(2131364550);
    inputEntry = ((TextView)findView(2131377631));
    polyFrame = ((QCirclePolyParseFrameLayout)findView(2131368960));
    inputIcon = ((ImageView)findView(2131368733));
    praiseText = ((QCirclePraiseTextView)findView(2131379038));
    countText = ((TextView)findView(2131378657));
    recommendImage = ((QCircleRecommendImageView)findView(2131368856));
    rockeyPopup = ((QCircleRockeyPopupView)findView(2131364581));
    backButton = ((ImageView)findView(2131364573));
    backButton.setOnClickListener(this);
    inputIcon.setOnClickListener(this);
    inputEntry.setOnClickListener(this);
    commentList.setOnScrollListener(this.scrollListener);
    adapterListener = new CommentAdapterListener(this);
    commentAdapter = new CommentListAdapter(context, adapterListener);
    commentAdapter.setFeed(getCurrentFeed());
    commentList.setAdapter(commentAdapter);
    // The ListView shows emptyView whenever the adapter reports no rows, and updateEmptyTip sets
    // the text inside it.
    commentList.setEmptyView(emptyView);
    polyFrame.setAniView(aniView);
    polyFrame.setFeedData(getCurrentFeed());
    if (extraTypeInfo instanceof ReportExtraTypeInfo) {
      polyFrame.setExtraTypeInfo((ReportExtraTypeInfo)extraTypeInfo);
    }
    polyFrame.setOnClickHookListener(new CommentHookClickListener(this));
    updateFeedViews(getCurrentFeed());
    if (commentContainer != null) {
      commentContainer.setOnClickListener(new CommentContainerClickListener(this));
    }
    recommendImage.setReportListener(new RecommendReportListener(this));
  }
  
  @Override
  protected int getLayoutId()
  {
    return 2131560529;
  }
  
  @Override
  protected View createPlaceholderView()
  {
    return null;
  }
  
  @Override
  protected void onPreShow() {}
  
  @Override
  protected void onPreHide() {}
  
  public void setAniView(QCirclePolymorphicAniView aniView)
  {
    this.aniView = aniView;
    if (polyFrame != null) {
      polyFrame.setAniView(this.aniView);
    }
  }
  
  /**
   * Goes through getBusiInfo, so only the first successful bind can carry the extra data from the
   * host intent.
   */
  public void setFeed(FeedCloudMeta$StFeed data)
  {
    bindFeed(data, getBusiInfo());
  }
  
  /**
   * Reads a QCircleInitBean from the host activity intent and merges its bytes into a new message;
   * busiInfoLoaded is set only after the merge succeeds, so the first successful call returns data
   * and later calls return null; any exception is logged, null is returned and the flag stays
   * false, so the next call tries again.
   */
  private QQCircleFeedBase$StBusiInfoCommentListData getBusiInfo()
  {
    try
    {
      if (!this.busiInfoLoaded)
      {
        QCircleInitBean mBean = (QCircleInitBean)((Activity)getHostContext()).getIntent().getSerializableExtra("key_bundle_common_init_bean");
        QQCircleFeedBase$StBusiInfoCommentListData pbData = new QQCircleFeedBase$StBusiInfoCommentListData();
        pbData.mergeFrom(mBean.getBusiInfoData());
        this.busiInfoLoaded = true;
        return pbData;
      }
    }
    catch (Exception ex)
    {
      QLog.e(TAG, 1, "getInfoError");
    }
    return null;
  }
  
  public void bindFeed(FeedCloudMeta$StFeed data, QQCircleFeedBase$StBusiInfoCommentListData busiInfo)
  {
    // A null feed leaves the previously stored feed in feedMap, so the request below can still run
    // for the old feed.
    if (data != null)
    {
      this.posterId = data.poster.id.get();
      this.feedMap.put(Integer.valueOf(getFeedKey()), data);
    }
    // Requests comments only when a feed with a non-empty id is stored; with busi info present the
    // request variant that takes it is used, otherwise a plain list request.
    if (!TextUtils.isEmpty(getCurrentFeedId()))
    {
      this.isInitialLoad = true;
      if (busiInfo != null) {
        getCommentBusiness().requestCommentListWithBusiInfo(getCurrentFeed(), busiInfo);
      } else {
        getCommentBusiness().requestCommentList(getCurrentFeed(), false);
      }
    }
    if (polyFrame != null)
    {
      polyFrame.setAniView(this.aniView);
      polyFrame.setFeedData(getCurrentFeed());
      if (extraTypeInfo instanceof ReportExtraTypeInfo) {
        polyFrame.setExtraTypeInfo((ReportExtraTypeInfo)extraTypeInfo);
      }
    }
    updateFeedViews(data);
  }
  
  public void setExtraTypeInfo(ExtraTypeInfo info)
  {
    this.extraTypeInfo = info;
    if ((this.polyFrame != null) && (this.extraTypeInfo instanceof ReportExtraTypeInfo)) {
      this.polyFrame.setExtraTypeInfo((ReportExtraTypeInfo)this.extraTypeInfo);
    }
  }
  
  public void setOpType(int opType)
  {
    this.opType = opType;
  }
  
  /**
   * Does nothing for null; the recommend image is hidden (GONE, 8) when the poster is the current
   * user and shown (VISIBLE, 0) otherwise, and page type 3 is passed to both widgets.
   */
  private void updateFeedViews(FeedCloudMeta$StFeed feedData)
  {
    if (feedData != null)
    {
      if (this.recommendImage != null)
      {
        if (FeedTextUtils.isCurrentUser(feedData.poster.id.get())) {
          recommendImage.setVisibility(8);
        } else {
          recommendImage.setVisibility(0);
        }
        this.recommendImage.setFeedData(feedData, 3);
      }
      if (this.rockeyPopup != null)
      {
        this.rockeyPopup.setFeedId(feedData.id.get());
        this.rockeyPopup.setPageType(3);
      }
    }
  }
  
  @Override
  public boolean isValidate()
  {
    return true;
  }
  
  private void initState()
  {
    this.needScrollTop = false;
    this.initialized = true;
  }
  
  /**
   * Lazily creates the business and records its hash; because release sets the field to null, the
   * next call builds a new instance with a new hash, and results still tagged with the old hash
   * are then dropped by isStaleOp.
   */
  public CommentBusiness getCommentBusiness()
  {
    if (this.commentBusiness == null)
    {
      this.commentBusiness = new CommentBusiness(getHostContext());
      this.businessHash = this.commentBusiness.hashCode();
    }
    return this.commentBusiness;
  }
  
  @Override
  public void onDetach()
  {
    super.onDetach();
    release();
  }
  
  /**
   * Unregisters from both buses first so no event arrives mid-teardown; clearing feedMap makes
   * getCurrentFeed return null and getCurrentFeedId return an empty string afterwards.
   */
  @Override
  protected void release()
  {
    EventBus.getInstance().unRegisterSubscriber(this.busSubscriber);
    EventBus2.getInstance().unregister(this);
    getCommentBusiness().destroy();
    this.commentBusiness = null;
    if (this.comments != null) {
      this.comments.clear();
    }
    this.feedMap.clear();
    if (this.inputPopup != null)
    {
      this.inputPopup.dismiss();
      this.inputPopup = null;
    }
  }
  
  public boolean isValidFeed(FeedCloudMeta$StFeed feedData)
  {
    return (feedData != null) && (!TextUtils.isEmpty(feedData.id.get()));
  }
  
  /**
   * Returns true whenever the container is visible, even if hideCommentListAnimated skips starting
   * a new animation because one is already running.
   */
  public boolean dismissCommentPanel()
  {
    if ((this.commentContainer != null) && (this.commentContainer.getVisibility() == 0))
    {
      hideCommentListAnimated();
      return true;
    }
    return false;
  }
  
  /**
   * ret 0 shows the success text; a nonzero ret shows a fixed resource string when the network is
   * down and strFailText otherwise, so ret = -1 with the network up shows strFailText.
   */
  private void showToast(long ret, String strSuccessText, String strFailText)
  {
    if (ret == 0L) {
      QQToast.makeText(getHostContext(), 2, strSuccessText, 0).show();
    } else if (!NetworkUtil.isNetworkAvailable(this.context)) {
      QQToast.makeText(getHostContext(), 1, getHostContext().getResources().getString(2131694777), 0).show();
    } else {
      QQToast.makeText(getHostContext(), 1, strFailText, 0).show();
    }
  }
  
  /**
   * Posts QCircleCommentPanelView$4 to the activity's UI thread; this needs setHost to have
   * supplied a non-null activity.
   */
  private void refreshCommentList()
  {
    this.activity.runOnUiThread(new QCircleCommentPanelView$4(this));
  }
  
  private void updateCommentCount(int total)
  {
    this.activity.runOnUiThread(new QCircleCommentPanelView$5(this, total));
  }
  
  /**
   * Feature switch 57 picks which reporter receives the op code; onClick repeats the same choice
   * inline.
   */
  final void reportOp(int op)
  {
    if (FeatureSwitch.getInstance().isEnabled(57)) {
      FeedReporter.report(op, 2, this.extraTypeInfo);
    } else {
      FeedActionReporter.report(op, 2, this.extraTypeInfo);
    }
  }
  
  @Override
  public void onClick(View v)
  {
    // The input entry and the input icon both open an empty comment input and differ only in the
    // op code reported and stored (60 or 61); the back button reports 53 and hides the list.
    switch (v.getId())
    {
    default: 
      break;
    case 2131377631: 
      onInputClick(v);
      if (FeatureSwitch.getInstance().isEnabled(57)) {
        FeedReporter.report(60, 2, this.extraTypeInfo);
      } else {
        FeedActionReporter.report(60, 2, this.extraTypeInfo);
      }
      this.opType = 60;
      break;
    case 2131368733: 
      onInputClick(v);
      if (FeatureSwitch.getInstance().isEnabled(57)) {
        FeedReporter.report(61, 2, this.extraTypeInfo);
      } else {
        FeedActionReporter.report(61, 2, this.extraTypeInfo);
      }
      this.opType = 61;
      break;
    case 2131364573: 
      if (FeatureSwitch.getInstance().isEnabled(57)) {
        FeedReporter.report(53, 2, this.extraTypeInfo);
      } else {
        FeedActionReporter.report(53, 2, this.extraTypeInfo);
      }
      hideCommentListAnimated();
    }
  }
  
  @Override
  public int getFeedKey()
  {
    // Constant key, so feedMap and lastSelectedIndex always compare against 0.
    return 0;
  }
  
  final FeedCloudMeta$StFeed getCurrentFeed()
  {
    return (FeedCloudMeta$StFeed)this.feedMap.get(Integer.valueOf(getFeedKey()));
  }
  
  /**
   * Returns an empty string instead of null when no feed is stored, so callers using
   * TextUtils.isEmpty treat a missing feed as a missing id.
   */
  final String getCurrentFeedId()
  {
    if (getCurrentFeed() == null)
    {
      QLog.e(TAG, 2, "getCellId null");
      return "";
    }
    return getCurrentFeed().id.get();
  }
  
  final void showPopupComment(FeedCloudMeta$StComment comment, FeedCloudMeta$StReply reply)
  {
    QLog.e(TAG, 1, "popupComment");
    showCommentInput(comment, reply, true, false);
  }
  
  /**
   * Returns without showing when either context is null; the popup is created once from context
   * cast to Activity, so context must be an Activity.
   */
  private void showCommentInput(FeedCloudMeta$StComment comment, FeedCloudMeta$StReply reply, boolean needReset, boolean showInputPhoto)
  {
    if ((this.context == null) || (BaseApplicationImpl.getContext() == null))
    {
      QLog.e(TAG, 1, "plugin environment exception ! ");
      return;
    }
    if (this.inputPopup == null) {
      this.inputPopup = new CommentInputPopup((Activity)this.context);
    }
    // The hint prefers the reply author, then the comment author, then a default text; a formatted
    // hint longer than 10 chars keeps its first 10 and gains "...", so a 15-char hint becomes 13
    // chars.
    if (reply != null)
    {
      if (reply.postUser != null)
      {
        String hint = String.format(this.context.getString(2131692455), new Object[] { reply.postUser.nick.get() });
        if (hint.length() > 10) {
          hint = hint.substring(0, 10) + "...";
        }
        this.inputPopup.setHint(hint);
      }
    }
    else if ((comment != null) && (comment.postUser != null))
    {
      String hint = String.format(this.context.getString(2131692455), new Object[] { comment.postUser.nick.get() });
      if (hint.length() > 10) {
        hint = hint.substring(0, 10) + "...";
      }
      this.inputPopup.setHint(hint);
    }
    else
    {
      inputPopup.setHint(context.getString(2131692450));
    }
    // bindInputListeners below sets a listener on the same popup again, after this one.
    this.inputPopup.setListener(new CommentPopupCallback(this, comment, reply));
    bindInputListeners(comment, reply);
    // Every caller here passes false for showInputPhoto, and needReset is not read in this method.
    this.inputPopup.show(showInputPhoto);
  }
  
  /**
   * Builds the local user from the runtime account, with the nick read from the application
   * property named by the nickName key plus that account, and type 0.
   */
  final FeedCloudMeta$StUser buildSelfUser()
  {
    FeedCloudMeta$StUser user = new FeedCloudMeta$StUser();
    user.id.set(BaseApplicationImpl.getApplication().getRuntime().getAccount());
    user.nick.set(BaseApplicationImpl.getApplication().getProperty(Constants$PropertiesKey.nickName.toString() + BaseApplicationImpl.getApplication().getRuntime().getAccount()));
    user.type.set(0);
    return user;
  }
  
  private void bindInputListeners(FeedCloudMeta$StComment comment, FeedCloudMeta$StReply reply)
  {
    if (this.inputPopup == null)
    {
      QLog.e(TAG, 1, "mCommentInputPopupWindow == null");
      return;
    }
    this.inputPopup.setOnShowListener(new CommentPopupShowListener(this, comment, reply));
    this.inputPopup.setListener(new CommentSubmitListener(this, comment, reply));
  }
  
  /**
   * justOpen is computed before the container is made visible, so loadComments runs only when the
   * panel goes from hidden to shown; with isRefresh true that can issue two list requests.
   * commentContainer is not null-checked here, so findViews must have run first.
   */
  private void loadFeedDisplay2(boolean isRefresh)
  {
    QLog.d(TAG, 1, "loadFeedDisplay() isRefresh => " + isRefresh);
    if (isRefresh) {
      refreshComments();
    }
    boolean justOpen = this.commentContainer.getVisibility() != 0;
    
    setCommentContainerVisible2(true);
    if (justOpen) {
      loadComments();
    }
    // Copies any draft text from the input popup into the entry field so the collapsed entry
    // matches the popup.
    if ((this.inputPopup != null) && (this.inputEntry != null)) {
      this.inputEntry.setText(this.inputPopup.getInputText());
    }
  }
  
  private void refreshComments()
  {
    getCommentBusiness().requestCommentList(getCurrentFeed(), false);
  }
  
  /**
   * The adapter is pointed at the current feed only when showing; hiding just sets GONE.
   */
  private void setCommentContainerVisible2(boolean visible)
  {
    if (this.commentContainer == null)
    {
      QLog.d(TAG, 1, "setCommentContainerVisible() mCommentContainer == null.");
      return;
    }
    if (visible) {
      this.commentAdapter.setFeed(getCurrentFeed());
    }
    this.commentContainer.setVisibility(visible ? 0 : 8);
  }
  
  public boolean isCommentContainerVisible()
  {
    return (this.commentContainer != null) && (this.commentContainer.getVisibility() == 0);
  }
  
  /**
   * Shows the empty-tip resource text when isEmpty and blanks it otherwise; a missing emptyView or
   * tip view makes this a no-op.
   */
  private void updateEmptyTip(boolean isEmpty)
  {
    if (this.emptyView != null)
    {
      TextView tipTxt = (TextView)this.emptyView.findViewById(2131370758);
      if (tipTxt != null)
      {
        if (isEmpty) {
          tipTxt.setText(2131693932);
        } else {
          tipTxt.setText("");
        }
      }
    }
  }
  
  /**
   * Returns a new empty StComment; the argument is not read.
   */
  private FeedCloudMeta$StComment newComment(FeedCloudMeta$StComment targetComment)
  {
    return new FeedCloudMeta$StComment();
  }
  
  /**
   * Returns null when there is no target comment, otherwise a new empty StReply; targetReply is
   * not read.
   */
  private FeedCloudMeta$StReply newReply(FeedCloudMeta$StComment targetComment, FeedCloudMeta$StReply targetReply)
  {
    if (targetComment == null) {
      return null;
    }
    return new FeedCloudMeta$StReply();
  }
  
  @Override
  public void onAnimationStart(Animation animation)
  {
    // Animations are matched by reference against the stored fields, so only the most recent show
    // or hide object triggers these branches.
    if (animation == this.hideAnimation)
    {
      this.isHideAnimating = true;
      QLog.d(TAG, 2, "mHideCommentListAnimation onAnimationStarttrue");
    }
    else if (animation == this.showAnimation)
    {
      // On show start the listener is notified, feature switch 61 is enabled, and the status bar
      // is tinted through the system bar mask when the host is a BaseActivity with one, otherwise
      // by setting the status bar color.
      if (this.panelListener != null) {
        this.panelListener.onPanelShow();
      }
      FeatureSwitch.getInstance().enable(61);
      QLog.d(TAG, 2, "mShowCommentListAnimation onAnimationStarttrue");
      if (this.activity != null) {
        if (((this.activity instanceof BaseActivity)) && (((BaseActivity)this.activity).mSystemBarComp != null))
        {
          ((BaseActivity)this.activity).mSystemBarComp.setStatusBarMask(new PorterDuffColorFilter(getHostResources().getColor(2131167076), PorterDuff.Mode.SRC_ATOP));
        }
        else
        {
          FeedTextUtils.setStatusBarColor(this.activity, getHostResources().getColor(2131166179));
        }
      }
    }
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    if (animation == this.hideAnimation)
    {
      // The container is set to GONE only after the slide-out ends, so it stays visible while
      // animating; the status bar restore mirrors the two branches used at show start, and switch
      // 61 is disabled.
      if (this.commentContainer != null) {
        this.commentContainer.setVisibility(8);
      }
      if ((this.activity != null) && ((this.activity instanceof BaseActivity)) && (((BaseActivity)this.activity).mSystemBarComp != null))
      {
        ((BaseActivity)this.activity).mSystemBarComp.setStatusBarMask(null);
      }
      else
      {
        FeedTextUtils.resetStatusBar(this.activity);
      }
      this.isHideAnimating = false;
      if (this.panelListener != null) {
        this.panelListener.onPanelHide();
      }
      FeatureSwitch.getInstance().disable(61);
    }
    else if (animation == this.showAnimation) {}
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  public void onInputClick(View v)
  {
    showCommentInput(null, null, true, false);
  }
  
  /**
   * The first call consumes the stub by opening the comment input, and then sets it to null so
   * this happens once.
   */
  public void loadComments()
  {
    if (this.commentStub != null)
    {
      onInputClick(this.commentStub);
      this.commentStub = null;
    }
    // With an empty id and at most 3 retries so far, a retry is scheduled; once retryCount exceeds
    // 3 an empty id leads to no request and no retry.
    if ((!TextUtils.isEmpty(getCurrentFeedId())) || (this.retryCount > 3))
    {
      FeedCloudMeta$StFeed feed = getCurrentFeed();
      if (!TextUtils.isEmpty(getCurrentFeedId()))
      {
        this.needShowList = true;
        getCommentBusiness().requestCommentList(feed, false);
      }
    }
    else
    {
      // retry later with a growing delay
      this.retryCount += 1;
      // Delay grows with retryCount: 500, 1000, 1500, then 2000 ms, after which retryCount is 4
      // and the first branch is taken.
      getCommentBusiness().getHandler().postDelayed(new QCircleCommentPanelView$10(this), this.retryCount * 500);
    }
  }
  
  public void reloadCommentsIfHidden()
  {
    // A null container counts as not hidden, so nothing is reloaded before findViews runs.
    boolean hidden = (this.commentContainer != null) && (this.commentContainer.getVisibility() != 0);
    if (hidden)
    {
      if (this.commentAdapter != null) {
        this.commentAdapter.setFeed(getCurrentFeed());
      }
      loadComments();
    }
  }
  
  public void closeCommentPanel()
  {
    hideCommentContainer(true);
  }
  
  /**
   * Without animation the container is set to GONE directly, so the hide callbacks, listener
   * notification and status bar restore do not run.
   */
  public void hideCommentContainer(boolean withAnimation)
  {
    if ((this.commentContainer != null) && (this.commentContainer.getVisibility() == 0))
    {
      if (withAnimation) {
        hideCommentListAnimated();
      } else {
        this.commentContainer.setVisibility(8);
      }
    }
  }
  
  /**
   * Uses the same stub and retry rules as loadComments and shares retryCount with it; the list is
   * prefetched only when the feed carries no embedded comments but reports a nonzero count, using
   * the cache unless needRefresh is set or the cache is empty.
   */
  public void showCommentInputFor(FeedCloudMeta$StComment targetComment, FeedCloudMeta$StReply targetReply)
  {
    if (this.commentStub != null)
    {
      onInputClick(this.commentStub);
      this.commentStub = null;
    }
    if ((!TextUtils.isEmpty(getCurrentFeedId())) || (this.retryCount > 3))
    {
      String feedId = getCurrentFeedId();
      if ((!StringUtil.isEmpty(feedId)) && (getCurrentFeed() != null) && 
        (getCurrentFeed().vecComment.size() == 0) && (getCurrentFeed().commentCount.get() != 0))
      {
        this.comments = getCommentBusiness().getCachedComments(feedId);
        if ((this.comments == null) || (this.needRefresh)) {
          getCommentBusiness().requestCommentList(getCurrentFeed(), false);
        } else {
          innerInitData();
        }
      }
      // The input opens whether or not a prefetch ran.
      showCommentInput(targetComment, targetReply, true, false);
    }
    else
    {
      this.retryCount += 1;
      // On retry, QCircleCommentPanelView$11 receives the same target comment and reply.
      getCommentBusiness().getHandler().postDelayed(new QCircleCommentPanelView$11(this, targetComment, targetReply), this.retryCount * 500);
    }
  }
  
  /**
   * Shares the instance monitor with animateCommentListIn; when the cache has no list for the feed
   * it returns after updating only the cookie, leaving the adapter unchanged.
   */
  private synchronized void innerInitData()
  {
    if (this.commentBusiness == null)
    {
      QLog.e(TAG, 1, "innerInitData return empty because QCircleCommentBusiness is null ");
    }
    else
    {
      this.comments = getCommentBusiness().getCachedComments(getCurrentFeedId());
      this.commentCookie = getCommentBusiness().getCookie(getCurrentFeedId());
      if (this.comments == null) {
        return;
      }
      if (this.commentAdapter != null)
      {
        this.commentAdapter.setFeed(getCurrentFeed());
        // The adapter is cleared and refilled from the cache rather than appended to, so repeated
        // calls do not duplicate rows.
        this.commentAdapter.clearComments();
        this.commentAdapter.addComments(this.comments);
        if (this.needScrollTop) {
          this.commentAdapter.setScrollPosition(0);
        }
        this.commentAdapter.notifyDataSetChanged();
      }
      if ((this.commentList != null) && (this.lastSelectedIndex != getFeedKey()) && (this.needScrollTop))
      {
        this.lastSelectedIndex = getFeedKey();
        QLog.d(TAG, 1, "mNeedShowCommentList2");
        this.commentList.setSelection(0);
      }
    }
  }
  
  private synchronized void animateCommentListIn()
  {
    // Runs only when the container is hidden; it is made visible before the animation starts so
    // the slide is drawn.
    if ((this.commentContainer != null) && (this.commentContainer.getVisibility() != 0))
    {
      this.commentContainer.setVisibility(0);
      // Type 1 is relative-to-self: animContainer starts one full own height below its place (Y
      // 1.0) and moves to 0 over the 200 ms set below.
      this.showAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
      this.showAnimation.setDuration(200L);
      this.showAnimation.setAnimationListener(this);
      this.showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
      this.animContainer.startAnimation(this.showAnimation);
    }
  }
  
  /**
   * Rebuilds the adapter from the cache, posts the cached count, then sets the empty tip from the
   * adapter's row count.
   */
  private void refreshCommentsAndTip()
  {
    innerInitData();
    updateCommentCount(getCommentBusiness().getCommentCount(getCurrentFeedId()));
    if (this.commentAdapter != null) {
      updateEmptyTip(this.commentAdapter.getCount() == 0);
    }
  }
  
  /**
   * A new hide animation is loaded on every call, but none starts while one is running;
   * needShowList is cleared even when no animation starts.
   */
  final void hideCommentListAnimated()
  {
    if ((this.commentContainer != null) && (!this.isHideAnimating))
    {
      this.hideAnimation = AnimationUtils.loadAnimation(this.context, 2130772019);
      this.hideAnimation.setAnimationListener(this);
      this.animContainer.startAnimation(this.hideAnimation);
    }
    this.needShowList = false;
  }
  
  /**
   * params layout: [0] Integer event type, [1] Long result code (0 means success), [2] message or
   * null, [3] response payload, then type-specific extras, with the business hash at index 4, 5 or
   * 6 depending on the type.
   */
  private void handleCommentEvent(Object[] param)
  {
    Long ret = (Long)param[1];
    String msg = (String)param[2] == null ? "" : (String)param[2];
    switch (((Integer)param[0]).intValue())
    {
    // Type 1 is a full list result: a non-null payload means success, and an optional Boolean at
    // params[5] also triggers loadComments.
    case 1: 
      if (isStaleOp(4, param)) {
        return;
      }
      this.needRefresh = false;
      if (param[3] != null)
      {
        // The length check lets type 1 events omit params[5].
        if ((param.length >= 6) && (param[5] != null) && (((Boolean)param[5]).booleanValue())) {
          loadComments();
        }
        refreshCommentsAndTip();
        if (this.needShowList) {
          this.activity.runOnUiThread(new QCircleCommentPanelView$12(this));
        }
      }
      else
      {
        QLog.w(TAG, 1, "get commentList failed");
        if (!this.isInitialLoad) {
          QQToast.makeText(getHostContext(), msg, 0).show();
        }
      }
      if (this.isInitialLoad) {
        this.isInitialLoad = false;
      }
      break;
    // Type 2 appends the next page of comments to the adapter instead of rebuilding it.
    case 2: 
      if (isStaleOp(4, param)) {
        return;
      }
      if ((param[3] instanceof FeedCloudRead$StGetCommentListRsp))
      {
        if (this.commentAdapter != null)
        {
          List<FeedCloudMeta$StComment> comments = ((FeedCloudRead$StGetCommentListRsp)param[3]).vecComment.get();
          this.commentAdapter.addComments(comments);
        }
        refreshCommentList();
      }
      break;
    // Type 3 is a comment write result; the input text is synced before the stale check, so it
    // happens even for results from an old business. params[4] is the local key of the placeholder
    // row: on failure that row is removed, on success it is replaced by the server comment.
    case 3: 
      if (this.inputPopup != null) {
        this.inputPopup.syncInputText(this.inputEntry);
      }
      if (isStaleOp(5, param)) {
        return;
      }
      if (ret.longValue() != 0L) {
        QLog.e(TAG, 1, "comment fail ret=" + ret + " msg=" + msg);
      }
      if ((param[3] instanceof FeedCloudWrite$StDoCommentRsp))
      {
        FeedCloudMeta$StComment comment = ((FeedCloudWrite$StDoCommentRsp)param[3]).comment;
        if ((ret.longValue() != 0L) && (this.commentAdapter != null) && (this.commentAdapter.removeComment(String.valueOf(param[4])))) {
          refreshCommentList();
        }
        if (ret.longValue() == 0L)
        {
          if ((this.commentAdapter != null) && (this.commentAdapter.replaceComment(String.valueOf(param[4]), comment))) {
            refreshCommentList();
          }
          updateCommentCount(getCommentBusiness().getCommentCount(getCurrentFeedId()));
        }
      }
      if (this.commentAdapter != null) {
        this.commentAdapter.setFeed(getCurrentFeed());
      }
      break;
    // Type 4 is a reply write result, with the hash at params[6], the parent comment at params[4]
    // and the local reply key at params[5]; params[4] is cast without a type check, so it must be
    // a StComment.
    case 4: 
      if (isStaleOp(6, param)) {
        return;
      }
      if (this.inputPopup != null) {
        this.inputPopup.syncInputText(this.inputEntry);
      }
      if (ret.longValue() != 0L) {
        QLog.e(TAG, 1, "reply fail ret=" + ret + " msg=" + msg);
      }
      if ((param[3] instanceof FeedCloudWrite$StDoReplyRsp))
      {
        FeedCloudMeta$StReply reply = ((FeedCloudWrite$StDoReplyRsp)param[3]).reply;
        FeedCloudMeta$StComment comment = (FeedCloudMeta$StComment)param[4];
        String replyKey = (String)param[5];
        if ((ret.longValue() != 0L) && (this.commentAdapter != null) && (this.commentAdapter.removeReply(comment.id.get(), replyKey))) {
          refreshCommentList();
        }
        if ((ret.longValue() == 0L) && (this.commentAdapter != null) && (this.commentAdapter.replaceReply(comment.id.get(), replyKey, reply))) {
          refreshCommentList();
        }
      }
      updateCommentCount(getCommentBusiness().getCommentCount(getCurrentFeedId()));
      break;
    // Type 5 removes the comment whose server id is in the response, but only on success, then
    // updates the count and the empty tip.
    case 5: 
      if (isStaleOp(4, param)) {
        return;
      }
      if ((ret.longValue() == 0L) && ((param[3] instanceof FeedCloudWrite$StDoCommentRsp)))
      {
        String commentId = ((FeedCloudWrite$StDoCommentRsp)param[3]).comment.id.get();
        if ((this.commentAdapter != null) && (this.commentAdapter.removeComment(commentId))) {
          refreshCommentList();
        }
        updateCommentCount(getCommentBusiness().getCommentCount(getCurrentFeedId()));
        if (this.commentAdapter != null) {
          updateEmptyTip(this.commentAdapter.getCount() == 0);
        }
      }
      break;
    // Type 6 carries the hash at params[5]; on success with both ids present the reply is removed
    // and a refresh is posted regardless of what removeReply returned.
    case 6: 
      if (isStaleOp(5, param)) {
        return;
      }
      if (((param[3] instanceof FeedCloudWrite$StDoReplyRsp)) && ((param[4] instanceof FeedCloudMeta$StComment)))
      {
        String replyId = ((FeedCloudWrite$StDoReplyRsp)param[3]).reply.id.get();
        String commentId = ((FeedCloudMeta$StComment)param[4]).id.get();
        if ((ret.longValue() == 0L) && (this.commentAdapter != null) && (!TextUtils.isEmpty(commentId)) && (!TextUtils.isEmpty(replyId)))
        {
          this.commentAdapter.removeReply(commentId, replyId);
          refreshCommentList();
        }
      }
      updateCommentCount(getCommentBusiness().getCommentCount(getCurrentFeedId()));
      break;
    // Types 9 and 10 toast the result and, on success, mark or unmark the comment whose key string
    // is in params[3].
    case 9: 
      if (isStaleOp(4, param)) {
        return;
      }
      showToast(ret.longValue(), this.context.getString(2131698376), this.context.getString(2131698375));
      if (ret.longValue() == 0L)
      {
        String commentUniKey = (String)param[3];
        if ((this.commentAdapter != null) && (!TextUtils.isEmpty(commentUniKey)))
        {
          this.commentAdapter.markComment(commentUniKey);
          refreshCommentList();
        }
      }
      break;
    case 10: 
      if (isStaleOp(4, param)) {
        return;
      }
      showToast(ret.longValue(), this.context.getString(2131698277), this.context.getString(2131698276));
      if (ret.longValue() == 0L)
      {
        String commentUniKey = (String)param[3];
        if ((this.commentAdapter != null) && (!TextUtils.isEmpty(commentUniKey)))
        {
          this.commentAdapter.unmarkComment(commentUniKey);
          refreshCommentList();
        }
      }
      break;
    // Types 7, 8 and any other value are ignored.
    case 7: 
    case 8: 
    default: 
      return;
    }
  }
  
  /**
   * Only events for the current feed id act: update statuses 1 to 5 post the total from the event,
   * and a forward event flagged isSynchronizeComment requests a fresh list.
   */
  @Override
  public void onReceiveEvent(SimpleBaseEvent event)
  {
    if ((event instanceof QCircleCommentUpdateEvent))
    {
      QCircleCommentUpdateEvent updateEvent = (QCircleCommentUpdateEvent)event;
      if (updateEvent.feedId.equals(getCurrentFeedId())) {
        switch (updateEvent.eventStatus)
        {
        case 1: 
        case 2: 
        case 3: 
        case 4: 
        case 5: 
          updateCommentCount(updateEvent.commentTotalNum);
          return;
        }
      }
    }
    else if (((event instanceof QCircleForwardEvent)) && (((QCircleForwardEvent)event).feed != null) && (((QCircleForwardEvent)event).feed.id.get().equals(getCurrentFeedId())) && (((QCircleForwardEvent)event).isSynchronizeComment))
    {
      getCommentBusiness().requestCommentList(getCurrentFeed(), false);
    }
  }
  
  /**
   * These two classes are the event types passed to onReceiveEvent.
   */
  @Override
  public ArrayList<Class> getEventClasses()
  {
    ArrayList<Class> eventClasses = new ArrayList();
    eventClasses.add(QCircleCommentUpdateEvent.class);
    eventClasses.add(QCircleForwardEvent.class);
    return eventClasses;
  }
  
  // True when the result belongs to a different comment business instance.
  private boolean isStaleOp(int hashValueIndex, Object[] params)
  {
    // The hash slot must hold an Integer; a type 4 event created before release and tagged with
    // the old business hash at params[6] fails this comparison once getCommentBusiness has built a
    // new instance.
    return this.businessHash != ((Integer)params[hashValueIndex]).intValue();
  }
}
