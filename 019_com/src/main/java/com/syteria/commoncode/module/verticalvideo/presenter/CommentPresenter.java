/*
 * Drives the comment panel of a vertical video layer. It listens on the EventCenter bus for show,
 * hide, data and page-change events, keeps a map from list position to video data, and asks
 * CommentBusiness to load, post, delete and like comments. CommentBusiness reports each result
 * back through onActionCallback, which updates the NewCommentAdapter, the count label and the
 * toasts. New comments and replies are put into the adapter at once and taken out again if the
 * request fails. Text is typed in a CommentInputPopupWindow, and the panel layout is inflated from
 * the ViewStub on the first show if setRootStub supplied one.
 */
package com.syteria.commoncode.module.verticalvideo.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.syteria.common.account.LoginData;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.IObserver;
import com.syteria.commoncode.module.verticalvideo.baseUI.AbsUIGroup;
import com.syteria.commoncode.module.verticalvideo.comment.ActionSheetDialog;
import com.syteria.commoncode.module.verticalvideo.comment.CommentBoxListener;
import com.syteria.commoncode.module.verticalvideo.comment.CommentElement;
import com.syteria.commoncode.module.verticalvideo.comment.CommentInputPopupWindow;
import com.syteria.commoncode.module.verticalvideo.comment.Formatter;
import com.syteria.commoncode.module.verticalvideo.comment.NewCommentAdapter;
import com.syteria.commoncode.module.verticalvideo.comment.OnCommentElementClickListener;
import com.syteria.commoncode.module.verticalvideo.model.QzoneVerticalVideoItemData;
import com.syteria.commoncode.module.verticalvideo.utils.VerticalVideoReport;
import com.syteria.commoncode.module.verticalvideo.utils.VideoUtils;
import com.syteria.commoncode.module.verticalvideo.weishi.WeishiHeaderConst;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.Reply;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.verticalvideo.app.VerticalVideoLayerEnv;
import com.tencent.component.network.module.common.NetworkState;
import com.tencent.mobileqq.utils.NetworkUtil;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the UI group for the comment panel and as the callback target of its own
 * CommentBusiness. Most state lives in fields shared between event handlers, the result callback
 * and the popup listeners, so the order in which they run matters.
 */
public class CommentPresenter extends AbsUIGroup<QzoneVerticalVideoItemData> implements IObserver.main, View.OnClickListener, Animation.AnimationListener, CommentBusiness.CommentActionCallback {
    private static final String TAG = CommentPresenter.class.getSimpleName();

    private               ActionSheetDialog                     mCommentActionSheet;
    private Context mActivityContext;
    private ViewStub              mRootStub;
    private NewCommentAdapter     mCommentAdapter;
    private long                  mFeedCommentLoadId;
    /**
     * Last list of comments taken from CommentBusiness for the current cell; set to null on data
     * and page-change events so the next show reads the cache again.
     */
    private ArrayList<Comment> comments;
    private TextView              mCommentCount;
    private View                  mCommentEmptyView;
    /**
     * Comment total shown in the count label; it is replaced with the loaded total in innerShow
     * and adjusted by one on each add or delete result.
     */
    private int                   commentNum;
    private String mFeedId;
    private Reply            mPendingReply;
    private long                  mFeedDelCommentId;
    private CommentInputPopupWindow   mCommentInputPopupWindow;
    private OnFeedCommentElementClickListener mOnCommentElementClickListener;
    View                              mCommentContainer;
    View                              mCommentListAndTitleContainer;
    TextView                          mCommentListTitle;
    /**
     * Target users of reply requests, keyed by the reply request id in mCommentAddReplyId at the
     * time of sending.
     */
    private Map<Long, User>                   mRequestingReceivers = new HashMap<Long, User>();
    private long                              mCommentAddReplyId;
    private long                              mCommentDelReplyId;
    /**
     * Comments and replies sent but not yet confirmed, keyed by the request id that
     * CommentBusiness returns.
     */
    private Map<Long, Comment>                mPendingComments     = new HashMap<Long, Comment>();
    private Comment             mPendingComment;
    private Map<Long, Reply>                  mPendingReplies      = new HashMap<Long, Reply>();
    private boolean                           mCommentContainerInited = false;
    /**
     * Set when a comment or reply is sent, so that dismissing the input popup can reload the
     * panel.
     */
    private boolean                           isRefreshCommitFeed     = false;
    private long                              mCommentLikeId;
    private User               mCommentPoster;
    /**
     * True while the hide animation runs; it blocks a second hide from restarting the animation
     * and is cleared in onAnimationEnd.
     */
    private boolean                           mIsHideCommentListAnimationing = false;
    private Animation mShowCommentListAnimation;
    private Animation mHideCommentListAnimation;
    /**
     * Marks that a load was started on behalf of a show request, so the load-finished callback
     * should open the list; any hide clears it.
     */
    private boolean                           mNeedShowCommentList           = false;
    /**
     * Video data keyed by pager position, filled by event 3; getCurrentData looks up the selected
     * position here, so it gives null for a position that never received data.
     */
    private Map<Integer, VideoRecommendInfo> mAdapterDataMap = new HashMap<>();
    /**
     * Loads the next page of comments when the list comes to rest with its last row on screen.
     */
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        boolean lastItemVisible = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Acts only once scrolling has stopped, so a fling past the end asks for one page, not
            // one per scroll frame.
            if (lastItemVisible && scrollState == SCROLL_STATE_IDLE) {
                // A next page is fetched only while no page load is running, not everything is
                // loaded, and the server gave a non-empty attach info to continue from.
                if (!mCommentMoreLoading && !mCommentAllLoaded && !TextUtils.isEmpty(mCommentAttachInfo)) {
                    QZLog.i(TAG, 1, "onLastItemVisible");
                    VideoRecommendInfo feed = getCurrentData();
                    if (feed != null) {
                        mCommentBusiness.getComments(feed,true);
                        mNeedShowCommentList = true;
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: first visible 7, 3 rows visible, 10 items in total gives 7 + 3 >= 10, so
            // the last row counts as visible; an empty list (total 0) never does.
            if (totalItemCount > 0 && (view.getFirstVisiblePosition() + visibleItemCount) >= totalItemCount) {
                lastItemVisible = true;
            } else {
                lastItemVisible = false;
            }
        }
    };
    /**
     * Set after any write or like so the next show fetches fresh comments instead of using the
     * cache; a finished load clears it.
     */
    private boolean mCommentListChanged;
    private View mBtnEmotion;
    private TextView mTextInput;
    private boolean mCommentAllLoaded;
    private boolean mCommentMoreLoading;
    /**
     * Paging cursor for the current cell; an empty value stops the scroll listener from asking for
     * more.
     */
    private String mCommentAttachInfo;
    /**
     * Number of delayed retries made by showCommentListWithAnim while the cell id was still
     * unknown.
     */
    private int retryTimes;
    /**
     * Pager position whose comments were last shown; starts at -1 so the first show always scrolls
     * to the top.
     */
    private int lastPosition = -1;
    private boolean mShowComment;
    ListView mCommentList;

    protected CommentBusiness mCommentBusiness;

    /**
     * Registers for the events before CommentBusiness exists, so events that come in while the
     * constructor runs would meet a null business object.
     */
    public CommentPresenter(Context context, boolean isInit) {
        super(context, isInit);
        // Receives what codes 1 to 4 of the comment-view source on the main-thread observer mode;
        // onEventUIThread handles them.
        EventCenter.getInstance().addObserver(this, 0, "event_type_comment_view",
                new int[]{1, 2, 3, 4});
        // Also subscribes to what code 59 of the WriteOperation source, but onEventUIThread
        // returns early for any source other than the comment view.
        EventCenter.getInstance().addObserver(this, 3, "WriteOperation",
                new int[]{59});
        // CommentBusiness calls back into onActionCallback with the action code, result code and
        // request arguments.
        mCommentBusiness = new CommentBusiness(this);
    }

    @Override
    protected void initChildView() {
        initCommentView();
    }

    @Override
    protected int getViewStubLayoutId() {
        return R.layout.qzone_video_vertical_layer_comment_layout;
    }

    @Override
    protected View buildContentView() {
        return null;
    }

    @Override
    protected void onUpdateData() {

    }

    @Override
    protected void onUpdateUI() {

    }

    @Override
    protected void onReset() {

    }

    @Override
    protected void onRecycle() {
        // Unregisters every subscription made in the constructor, so no events reach a recycled
        // presenter.
        EventCenter.getInstance().removeObserver(this);
    }

    public void setRootStub(ViewStub stub) {
        this.mRootStub = stub;
    }

    public void setActivityContext(Context context) {
        this.mActivityContext = context;
    }

    /**
     * Handles bus events for the comment view: 1 reports and shows the list, 2 hides it, 3 stores
     * data for a position, and 4 resets state on a page change and schedules a preload.
     */
    @Override
    public void onEventUIThread(Event event) {
        // Filters by source name because this observer is registered for two sources and only the
        // comment-view one is handled.
        if (event == null || !event.source.getName().equalsIgnoreCase("event_type_comment_view")) {
            return;
        }
        switch (event.what) {
            // Two report calls go out before the show, so each request to open the panel is
            // counted even when the show retries or waits for a load.
            case 1:
                VerticalVideoReport.getInstance().weishiDCReport("6", "43", null);
                LpReportInfo_dc00321.report(36, 6, 0, null, null);
                showCommentListWithAnim();
                break;
            case 2:
                hideCommentListWithAnim();
                break;
            // Clears the cached list and cursor before storing, so the next show reads the
            // comments again.
            case 3:
                mNeedShowCommentList = false;
                comments = null;
                mCommentAttachInfo = "";
                if (event.params instanceof Object[]) {
                    Object[] params = (Object[]) event.params;
                    if (params.length >= 2 && params[0] instanceof VideoRecommendInfo && params[1] instanceof Integer) {
                        VideoRecommendInfo info = (VideoRecommendInfo) params[0];
                        int position = (int) params[1];
                        // Only entries with a non-empty cell id are stored; other data leaves the
                        // map entry for that position as it was.
                        if (isRealData(info)) {
                            String cellId = QzoneVerticalVideoInterface.getCellId(info);
                            mAdapterDataMap.put(position, info);
                            QZLog.i(TAG, 1, "EVENT_SET_COMMENT_DATA, position:" + position + ", cellId:" + cellId);
                        }
                    }
                }
                break;
            // A page change clears the list, cursor and count of the old video so that nothing
            // from it shows on the new one.
            case 4:
                QZLog.i(TAG, 1, "event page change, position:" + getPosition() + " cellId:" + getCellId());
                comments = null;
                mCommentAttachInfo = "";
                commentNum = 0;
                mNeedShowCommentList = false;
                // Reschedule the comment preload after a short delay.
                mCommentBusiness.getHandler().removeMessages(1);
                Message msg = mCommentBusiness.getHandler().obtainMessage(1);
                // Example: three swipes 200 ms apart each remove the queued message and post a new
                // one, so one preload runs 600 ms after the last swipe.
                mCommentBusiness.getHandler().sendMessageDelayed(msg, 600);
                break;
            default:
                break;
        }
    }

    /**
     * Runs when CommentBusiness reports action 1; it loads the first page for the selected
     * position only if that position has a cell id.
     */
    private void doPreloadComments() {
        if (getCellId() != null) {
            mCommentBusiness.getComments(getCurrentData(),false);
        }
    }

    /**
     * Treats data as usable only when it yields a non-empty cell id; null data gives false.
     */
    public boolean isRealData(VideoRecommendInfo info) {
        if (info != null) {
            String cellId = QzoneVerticalVideoInterface.getCellId(info);
            if (!TextUtils.isEmpty(cellId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true and starts the hide animation when the panel is visible, so the back key closes
     * the panel instead of leaving the screen.
     */
    public boolean onBackPress() {
        if (mCommentContainer != null && mCommentContainer.getVisibility() == View.VISIBLE) {
            hideCommentListWithAnim();
            return true;
        }
        return false;
    }

    /**
     * Receives results from CommentBusiness: action 1 preloads, 2 finishes a load, 5 and 6 finish
     * an add, 7 and 8 finish a delete, and 9 finishes a like.
     */
    @Override
    public void onActionCallback(int action, int resultCode, String msg, Object... args) {
        switch (action) {
            // Preload trigger; it reads the position that is selected now, not the one from when
            // it was scheduled.
            case 1:
                doPreloadComments();
                break;
            // Clears the changed flag whatever the result, so a failed load does not force another
            // reload on the next show.
            case 2:
                mCommentListChanged = false;
                if (resultCode == 0) {
                    // Opens the list only if a show asked for this load and no hide came in
                    // between.
                    if (mNeedShowCommentList) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                innerShow();
                            }
                        });
                    }
                }
                break;
            // Result of adding a comment; the comment was already put in the adapter when sent, so
            // failure removes it by its comment id.
            case 5:
                // This code counts as success here, so the counter goes up and the success toast
                // is shown.
                if (resultCode == -25000) {
                    resultCode = 0;
                }
                // The removal needs the sent Comment as the first argument; without it the local
                // entry stays in the list.
                if (resultCode != 0) {
                    if (args.length >= 1 && args[0] != null && args[0] instanceof Comment) {
                        String commentId = ((Comment) args[0]).commentid;
                        if (mCommentAdapter.removeComment(commentId)) {
                            updateAdapterOnUI();
                        }
                    }
                }
                if (resultCode == 0) {
                    updateCommentNum(1);
                }
                mCommentInputPopupWindow.hideSoftInput(mTextInput);
                showResultToast(resultCode, "评论成功", "评论失败");
                break;
            // Result of adding a reply; failure removes it from its parent comment, and it needs
            // both the Comment and the Reply in the arguments.
            case 6:
                if (resultCode != 0) {
                    if (args.length > 1 && args[0] != null && args[1] != null && args[0] instanceof Comment && args[1] instanceof Reply) {
                        String commentId = ((Comment) args[0]).commentid;
                        String replyId = ((Reply) args[1]).replyId;

                        if (mCommentAdapter.removeCommentReply(commentId, replyId)) {
                            updateAdapterOnUI();
                        }
                    }
                }
                if (resultCode == 0) {
                    updateCommentNum(1);
                }
                showResultToast(resultCode, "回复成功", "回复失败");
                mCommentInputPopupWindow.hideSoftInput(mTextInput);
                break;
            // Result of deleting a comment; the adapter entry goes only after the server confirms,
            // unlike adds.
            case 7:
                if (resultCode == 0) {
                    if (args.length >= 1 && args[0] != null && args[0] instanceof Comment) {
                        String commentId = ((Comment) args[0]).commentid;
                        if (mCommentAdapter.removeComment(commentId)) {
                            updateAdapterOnUI();
                        }
                        VerticalVideoReport.getInstance().weishiDCReport("6", "44", null);
                    }
                }
                if (resultCode == 0) {
                    updateCommentNum(-1);
                }
                showResultToast(resultCode, "评论已删除", "删除失败");
                break;
            // Result of deleting a reply; the reply is removed only on success and when both ids
            // are non-empty, while the counter drops on any success.
            case 8:
                if (args.length > 1 && args[0] != null && args[1] != null && args[0] instanceof Comment && args[1] instanceof Reply) {
                    String commentId = ((Comment) args[0]).commentid;
                    String replyId = ((Reply) args[1]).replyId;

                    if (resultCode == 0) {
                        if (!TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(replyId)) {
                            mCommentAdapter.removeCommentReply(commentId, replyId);
                            updateAdapterOnUI();
                        }
                    }
                }
                if (resultCode == 0) {
                    updateCommentNum(-1);
                }
                showResultToast(resultCode, "回复已删除", "删除失败");
                break;
            // Result of a like request; success sets the adapter's like state from the comment's
            // isliked flag.
            case 9:
                if (args.length >= 1 && args[0] != null && args[0] instanceof Comment) {
                    if (resultCode == 0) {
                        Comment comment = (Comment) args[0];
                        String commentId = comment.commentid;
                        mCommentAdapter.changeCommentLikeStatus(commentId, comment.isliked, false);
                        mCommentListChanged = true;
                        updateAdapterOnUI();
                    } else {
                        Comment comment = (Comment) args[0];
                        String commentId = comment.commentid;
                        // Failure gives the adapter the opposite of the comment's isliked flag,
                        // with true as the last argument, then shows a network or generic toast.
                        mCommentAdapter.changeCommentLikeStatus(commentId, !comment.isliked, true);
                        mCommentListChanged = true;
                        updateAdapterOnUI();
                        if (!NetworkState.g().isNetworkAvailable()) {
                            QzoneVerticalVideoInterface.showToast("当前网络不可用，请检查网络设置", 0);
                        } else {
                            QzoneVerticalVideoInterface.showToast("操作失败", 0);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the success text on a zero code; otherwise it shows the network-error string when
     * offline and the given error text when online.
     */
    private void showResultToast(int resultCode, String successMsg, String errorMsg) {
        if (resultCode == 0) {
            QzoneVerticalVideoInterface.showToast(successMsg, 5);
        } else if (!NetworkUtil.isNetworkAvailable(mActivityContext)) {
            QzoneVerticalVideoInterface.showToast(VerticalVideoLayerEnv.getResContext().getString(R.string.network_error), 1);
        } else {
            QzoneVerticalVideoInterface.showToast(errorMsg, 4);
        }
    }

    private void updateAdapterOnUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCommentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Changes the count by add and refreshes the label on the UI thread. Example: a count of 1
     * with add -1 gives 0, so the label is cleared and hidden.
     */
    private void updateCommentNum(int add) {
        commentNum += add;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the field when it runs, so two quick updates both show the
                // final count.
                if (commentNum > 0) {
                    mCommentCount.setText(Formatter.parseCount(commentNum));
                    mCommentCount.setVisibility(View.VISIBLE);
                } else {
                    mCommentCount.setText("");
                    mCommentCount.setVisibility(View.GONE);
                }
            }
        });
        // Posts what code 5 with the cell id and the new count so other views can show the same
        // total; this happens on the calling thread, before the label changes.
        EventCenter.getInstance().post("event_type_comment_view", 5, new Object[]{getCellId(), Integer.valueOf(commentNum)});
    }

    /**
     * Routes clicks on the input bar: the text field opens the popup with the keyboard, the
     * emotion button opens it with the emoji panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_input:
                onTextInputClick(v);
                break;
            case R.id.btn_emotion:
                onBtnEmotionClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the panel views in the inflated layout and wires the listeners; it needs the layout
     * to exist first, which initChildView gives it.
     */
    private void initCommentView() {
        mCommentList = (ListView) findViewById(R.id.feed_comment_list);
        mCommentContainer = findViewById(R.id.comment_container);
        mCommentCount = (TextView) findViewById(R.id.comment_list_count);
        mCommentEmptyView = findViewById(R.id.comment_empty_view);
        mTextInput = (TextView) findViewById(R.id.text_input);
        mTextInput.setOnClickListener(this);
        mBtnEmotion = findViewById(R.id.btn_emotion);
        mBtnEmotion.setOnClickListener(this);
        mCommentList.setOnScrollListener(mScrollListener);
        mOnCommentElementClickListener = new OnFeedCommentElementClickListener();

        mCommentAdapter = new NewCommentAdapter(mContext, mOnCommentElementClickListener);
        mCommentList.setAdapter(mCommentAdapter);
        // The list shows the empty view by itself when the adapter has no rows.
        mCommentList.setEmptyView(mCommentEmptyView);
        // A tap on the container itself, outside any child that takes clicks, closes the panel.
        mCommentContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CommentPresenter.this.hideCommentListWithAnim();
            }
        });
    }

    @Override
    public int getPosition() {
        return VideoUtils.sSelectedPosition;
    }

    /**
     * Gives null when event 3 never stored data for the selected position.
     */
    private VideoRecommendInfo getCurrentData() {
        int position = getPosition();
        return mAdapterDataMap.get(position);
    }

    private String getCellId() {
        VideoRecommendInfo info = getCurrentData();
        return QzoneVerticalVideoInterface.getCellId(info);
    }

    /**
     * Tells whether a user is the logged-in person by comparing uinKey with the stored person id;
     * null users or keys give false.
     */
    private boolean isSelf(User user) {
        return (user != null && user.uinKey != null && user.uinKey.equals(WeishiHeaderConst.person_id));
    }

    /**
     * Opens the input popup with the keyboard, aimed at a comment or at one of its replies.
     */
    private void popupComment(Comment item, Reply reply) {
        showCommentPopupWindow(item, reply, true, false);
    }

    /**
     * Reuses one popup window, sets its hint and listeners for this target, then shows it. A null
     * targetData means a new top-level comment.
     */
    private void showCommentPopupWindow(final Comment targetData, Reply targetReply, boolean requestFocus, boolean showEmoji) {
        if (mCommentInputPopupWindow == null) {
            mCommentInputPopupWindow = new CommentInputPopupWindow(VerticalVideoLayerEnv.getHostActivity(), VerticalVideoLayerEnv.getResContext());
        }
        // The hint names the reply's author when a reply is targeted, otherwise the comment's
        // author, otherwise a generic hint.
        if (targetReply != null) {
            if (targetReply.user != null) {
                String hint = String.format(mContext.getString(R.string.feed_detail_comment_repay_tip),
                        targetReply.user.nickName);
                // Keeps the hint short. Example: a 14-character hint is cut to its first 10
                // characters and then gets "..." added.
                if (hint.length()>10) {
                    hint = hint.substring(0, 10);
                    hint = hint +"...";
                }
                // The author marker is added after cutting, so it is never lost to the
                // 10-character limit.
                if (isSelf(targetReply.user)) {
                    hint = hint+" (作者)";
                }
                mCommentInputPopupWindow.setDefaultWord(hint);
            }
        } else if (targetData != null && targetData.user != null) {
            String hint = String.format(mContext.getString(R.string.feed_detail_comment_repay_tip),
                    targetData.user.nickName);
            if (hint.length()>10) {
                hint = hint.substring(0, 10);
                hint = hint +"...";
            }
            if (isSelf(targetData.user)) {
                hint = hint+" (作者)";
            }
            mCommentInputPopupWindow.setDefaultWord(hint);
        } else {
            mCommentInputPopupWindow.setDefaultWord(mContext.getString(R.string.feed_comment_edit_hint));
        }
        // The listener is set again on every show, so it captures this call's targetData and
        // targetReply.
        mCommentInputPopupWindow.setEventListener(new CommentBoxListener() {
            @Override
            public void onCommentHide() {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onCommentSend() {
                QZLog.d(TAG, 1, "onCommentSend()");
                if (mCommentInputPopupWindow == null) {
                    QZLog.d(TAG, 1, "onCommentSend(): mCommentInputPopupWindow null");
                    return;
                } else {
                    String text = mCommentInputPopupWindow.getText();
                    // Whitespace-only text is refused with a toast and the popup stays open.
                    if (TextUtils.isEmpty(text.trim())) {
                        QzoneVerticalVideoInterface.showToast(VerticalVideoLayerEnv.getResContext().getString(R.string.feed_detail_post_comment_empty_tip));
                    } else {
                        // When offline a toast is shown and the method returns before the text is
                        // cleared, so the typed text is kept.
                        if (!NetworkUtil.isNetworkAvailable(mActivityContext)) {
                            QzoneVerticalVideoInterface.showToast(VerticalVideoLayerEnv.getResContext().getString(R.string.network_error));
                            return;
                        }
                        // With a target comment the text goes out as a reply; otherwise as a new
                        // top-level comment.
                        if (targetData != null) {
                            if (mPendingReply == null) {
                                mPendingReply = buildPendingCommentReply(targetData, targetReply);
                            }
                            mPendingReply.content = text;

                            VideoRecommendInfo feed = getCurrentData();
                            Reply addReplyData = new Reply();
                            addReplyData.content = text;
                            addReplyData.date = (int) (System.currentTimeMillis() / 1000L);
                            addReplyData.user = new User(LoginData.getInstance().getUin(),
                                    LoginData.getInstance().getNickName(""));
                            addReplyData.user.uinKey = WeishiHeaderConst.person_id;
                            // The reply's target user is the comment's author, even when the popup
                            // was opened from a reply.
                            addReplyData.targetUser = targetData.user;
                            // Returns before anything is sent or cleared if the selected position
                            // has no data.
                            if (feed == null) {
                                QZLog.e(TAG, 1, new Object[]{"feed is null"});
                                return;
                            }
                            if (mPendingReply.targetUser != null) {
                                mRequestingReceivers.put(Long.valueOf(mCommentAddReplyId), mPendingReply.targetUser);
                            }
                            // The returned request id later keys mPendingReplies and lets the
                            // dismiss handler refresh the panel.
                            mCommentAddReplyId  = mCommentBusiness.addCommentReply(getCurrentData(),targetData,addReplyData);
                            mCommentListChanged = true;
                            isRefreshCommitFeed = true;
                            if (mPendingReplies != null) {
                                mPendingReplies.put(Long.valueOf(mCommentAddReplyId), mPendingReply);
                            }
                            mPendingReply = null;
                            if (mCommentAdapter != null) {
                                // The reply is added to the local list before the server answers;
                                // action 6 removes it again on failure.
                                mCommentAdapter.addCommentReply(targetData.commentid, addReplyData);
                                mCommentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Top-level comment path; the new comment is built from the logged-in
                            // user and the current time in seconds.
                            if (mPendingComment == null) {
                                mPendingComment = buildPendingComment(targetData);
                            }
                            mPendingComment.comment = text;

                            Comment addCommentData = new Comment();
                            addCommentData.comment = text;
                            addCommentData.time = (int) (System.currentTimeMillis() / 1000L);
                            addCommentData.user = new User(LoginData.getInstance().getUin(),
                                    LoginData.getInstance().getNickName(""));
                            addCommentData.user.uinKey = WeishiHeaderConst.person_id;
                            VideoRecommendInfo feed = getCurrentData();
                            if (feed == null) {
                                QZLog.e(TAG, 1, new Object[]{"feed is null"});
                                return;
                            }
                            mCommentBusiness.addFeedComment(getCurrentData(), addCommentData);
                            mCommentListChanged = true;
                            isRefreshCommitFeed = true;
                            mPendingComment = null;
                            if (mCommentAdapter != null) {
                                // New comments go at index 0 and the list jumps to the top so the
                                // user sees their own comment.
                                mCommentAdapter.addComment(0, addCommentData);
                                mCommentAdapter.notifyDataSetChanged();
                            }
                            if (mCommentList != null) {
                                mCommentList.setSelection(0);
                            }
                        }
                        // Clears the text and hint before dismissing, so the dismiss handler
                        // copies an empty text back into the input bar.
                        mCommentInputPopupWindow.setText("");
                        mCommentInputPopupWindow.setDefaultWord(null);
                        mCommentInputPopupWindow.dismiss();
                    }
                }
            }
        });

        // On dismiss, the popup's text is copied back into the input bar, and the panel is
        // reloaded if something was sent.
        mCommentInputPopupWindow.setOnDismissListener(new CommentInputPopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPendingComment = null;
                if (mCommentInputPopupWindow != null) {
                    mCommentInputPopupWindow.setDefaultWord(null);
                    // The copy needs mCommentContainerInited to be true as well as the input bar
                    // existing.
                    if (mCommentContainerInited && mTextInput != null) {
                        mTextInput.setText(mCommentInputPopupWindow.getText());
                    }
                }
                // The reload runs only once a reply request id is recorded; until then the flag
                // stays set for a later dismiss.
                if (isRefreshCommitFeed) {
                    if (mCommentAddReplyId != 0) {
                        loadFeedDisplay(false);
                        isRefreshCommitFeed = false;
                    }
                }
            }
        });
        mCommentInputPopupWindow.show(showEmoji);
    }

    /**
     * Optionally reloads the comments, makes the container visible, and starts the show path only
     * if the container was hidden before.
     */
    private void loadFeedDisplay(boolean refresh) {
        QZLog.d(TAG, 1,"loadFeedDisplay() isRefresh => " + refresh);
        if (refresh) {
            refreshFeedCommentData();
        }
        // Records whether the panel was already open before it is forced visible; an open panel is
        // not shown again.
        boolean shouldDisplay = mCommentContainer.getVisibility() == View.VISIBLE ? false : true;
        setCommentContainerVisible(View.VISIBLE);
        if (shouldDisplay) {
            showCommentListWithAnim();
        }

        if (mCommentInputPopupWindow != null && mTextInput != null) {
            mTextInput.setText(mCommentInputPopupWindow.getText());
        }
    }

    private void refreshFeedCommentData() {
        mCommentBusiness.getComments(getCurrentData(),false);
    }

    /**
     * When showing, first passes the current video owner's uin to the adapter as the host id, then
     * sets the visibility.
     */
    private void setCommentContainerVisible(int visiable) {
        if (mCommentContainer == null) {
            QZLog.d(TAG, 1,"setCommentContainerVisible() mCommentContainer == null.");
            return;
        }
        if (visiable == View.VISIBLE) {
            long cellUin = QzoneVerticalVideoInterface.getCellUin(getCurrentData());
            mCommentAdapter.setCurrentFeedHostId(String.valueOf(cellUin));
        }
        mCommentContainer.setVisibility(visiable);

    }

    /**
     * Puts the empty-list text in the empty view's message field, or clears it when the list has
     * rows.
     */
    private void updateListEmptyTextView(boolean empty) {
        if (mCommentEmptyView != null) {
            TextView msgView = (TextView) mCommentEmptyView.findViewById(R.id.msg);
            if (msgView != null) {
                if (empty) {
                    msgView.setText(R.string.list_empty);
                } else {
                    msgView.setText("");
                }
            }
        }
    }

    /**
     * Makes a fresh Comment to hold the pending text.
     */
    private Comment buildPendingComment(Comment item) {
        Comment pendingComment = new Comment();
        return pendingComment;
    }

    /**
     * Gives null for a null comment; otherwise a fresh Reply to hold the pending text.
     */
    private Reply buildPendingCommentReply(Comment item, Reply reply) {
        if (item == null) {
            return null;
        }
        Reply pendingReply = new Reply();
        return pendingReply;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Reacts only to the hide animation: it hides the container after the slide-out ends, then
     * allows the next hide.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == mHideCommentListAnimation) {
            if (mCommentContainer != null) {
                mCommentContainer.setVisibility(View.GONE);
            }
            mIsHideCommentListAnimationing = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Opens the popup for a new top-level comment with the keyboard.
     */
    public void onTextInputClick(View v) {
        showCommentPopupWindow(null, null, true, false);
    }

    /**
     * Opens the popup for a new top-level comment with the emoji panel.
     */
    public void onBtnEmotionClick(View v) {
        showCommentPopupWindow(null, null, true, true);
    }

    /**
     * Inflates the layout if needed, waits for a cell id, then shows the cached comments or starts
     * a load that ends in innerShow.
     */
    private void showCommentListWithAnim() {
        // The stub is inflated once; nulling it keeps later shows from inflating again.
        if (mRootStub != null) {
            initLayout(mRootStub);
            mRootStub = null;
        }
        // While the cell id is unknown it retries with longer delays: 500, 1000, 1500 and 2000 ms;
        // once retryTimes reaches 4 the check fails and the code goes on without a retry.
        if (getCellId()== null && retryTimes <= 3) {
            retryTimes++;
            runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    showCommentListWithAnim();
                }
            }, retryTimes * 500);
            return;
        }
        VideoRecommendInfo info = getCurrentData();
        String cellId = getCellId();
        // If the cell id is still null after the retries, nothing is shown.
        if (cellId != null) {
            comments = mCommentBusiness.getLoadedComments(cellId);
            // A changed list or an empty cache starts a load, and action 2 then calls innerShow;
            // otherwise the cached list is shown at once.
            if (mCommentListChanged) {
               mCommentBusiness.getComments(info,false);
                mNeedShowCommentList = true;
            } else if (comments == null) {
                mCommentBusiness.getComments(info,false);
                mNeedShowCommentList = true;
            } else {
                innerShow();
            }
        }
    }

    /**
     * Fills the adapter from CommentBusiness's cache for the current cell and shows the container;
     * if nothing is cached it changes nothing.
     */
    private synchronized void innerShow() {
        comments = mCommentBusiness.getLoadedComments(getCellId());
        mCommentAttachInfo = mCommentBusiness.getAttachInfo(getCellId());
        if (comments != null) {
            mCommentAdapter.clearComments();
            mCommentAdapter.addComments(comments);
            mCommentAdapter.notifyDataSetChanged();
            // Scrolls to the top only on a new page, so loading more comments for the same video
            // keeps the scroll position.
            if (mCommentList != null && lastPosition != getPosition()) {
                lastPosition = getPosition();
                mCommentList.setSelection(0);
            }
            if (comments != null && comments.size() > 0) {
                // The label shows the total from CommentBusiness, not the number of rows loaded so
                // far, which can be a single page.
                commentNum = mCommentBusiness.getLoadedCommentsNum(getCellId());
                mCommentCount.setText(Formatter.parseCount(commentNum));
                mCommentCount.setVisibility(View.VISIBLE);
            } else {
                mCommentCount.setText("");
                mCommentCount.setVisibility(View.GONE);
            }
            if (mCommentContainer != null) {
                mCommentContainer.setVisibility(View.VISIBLE);
            }
            updateListEmptyTextView(mCommentAdapter.getCount() == 0);
        }
    }

    /**
     * Starts the slide-out; the container is set to GONE in onAnimationEnd, not here.
     */
    private void hideCommentListWithAnim() {
        // The flag check stops a second back press or tap from restarting the animation that is
        // already running.
        if (mCommentContainer != null && !mIsHideCommentListAnimationing) {
            mHideCommentListAnimation = AnimationUtils
                    .loadAnimation(mContext, R.anim.weishi_comment_popu_exit_anim);
            mHideCommentListAnimation.setAnimationListener(this);
            mCommentContainer.startAnimation(mHideCommentListAnimation);
            mIsHideCommentListAnimationing = true;
        }
        // Cleared even if no animation starts, so a load that finishes later does not reopen the
        // panel.
        mNeedShowCommentList = false;
    }

    //处理评论相关逻辑
    class OnFeedCommentElementClickListener implements OnCommentElementClickListener {

        /**
         * Handles taps on list parts: tapping a comment or reply replies to it, or offers delete
         * if it is the user's own; taps also expand or collapse replies and toggle likes.
         */
        @Override
        public void onClick(View view, CommentElement elementTag, int position, Object tagObject) {
            switch (elementTag) {
                // The tag must be the Comment; any other tag is ignored.
                case COMMENT_ITEM: {
                    if (tagObject == null || !(tagObject instanceof Comment)) {
                        break;
                    }
                    final Comment commentData = (Comment) tagObject;
                    // Other users' comments open a reply popup; own comments get an action sheet
                    // with delete only.
                    if (!isSelf(commentData.user)) {
                        popupComment(commentData, null);
                    } else {//删除评论
                        // The delete result arrives as action 7, which removes the row; the dialog
                        // closes even when there is no current data.
                        mCommentActionSheet = new ActionSheetDialog(getContext(), false, true);
                        mCommentActionSheet.addButton(mContext.getString(R.string.delete), 1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VideoRecommendInfo feed = getCurrentData();
                                if (feed != null) {
                                    mFeedDelCommentId = mCommentBusiness.deleteFeedComment(feed, commentData);
                                    mCommentListChanged = true;
                                }
                                mCommentActionSheet.dismiss();
                            }
                        });
                        mCommentActionSheet.setCancelText(mContext.getString(R.string.cancel));
                        mCommentActionSheet.show();
                    }
                }
                break;

                // The tag holds the parent Comment and the Reply; both must be present and of
                // those types.
                case REPLY_ITEM: {
                    if (tagObject == null || !(tagObject instanceof Object[])) {
                        break;
                    }
                    final Object[] obj = (Object[]) tagObject;
                    if (obj.length > 1 && obj[0] != null && obj[1] != null && obj[0] instanceof Comment && obj[1] instanceof Reply) {
                        final Comment commentData = (Comment) obj[0];
                        final Reply replyData = (Reply) obj[1];
                        if (!isSelf(replyData.user)) {
                            popupComment(commentData, replyData);
                        } else {// 删除回复
                            // The reply delete result arrives as action 8.
                            mCommentActionSheet = new ActionSheetDialog(mContext, false);
                            mCommentActionSheet.addButton(mContext.getString(R.string.delete), 1,new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VideoRecommendInfo feed = getCurrentData();
                                    mCommentDelReplyId = mCommentBusiness.deleteCommentReply(feed, commentData, replyData);
                                    mCommentListChanged = true;
                                    mCommentActionSheet.dismiss();
                                }
                            });
                            mCommentActionSheet.setCancelText(mContext.getString(R.string.cancel));
                            mCommentActionSheet.show();
                        }
                    }
                }
                break;

                // Asks the adapter to list more replies of this comment.
                case MORE_REPLY: {
                    if (tagObject == null || !(tagObject instanceof Comment)) {
                        break;
                    }
                    final Comment comment = (Comment) tagObject;
                    mCommentAdapter.showMoreReply(comment);
                }
                break;

                // Collapses replies and moves the row so its top stays near the finger. Example: 3
                // hidden replies of 40 px give setSelectionFromTop(position, -120).
                case LESS_REPLY: {
                    if (tagObject == null || !(tagObject instanceof Object[])) {
                        break;
                    }
                    final Object[] obj = (Object[]) tagObject;
                    if (obj.length > 1 && obj[0] != null) {
                        Comment comment = (Comment) obj[0];
                        int hideReply = mCommentAdapter.showLessReply(comment);
                        if (hideReply >= 0 && obj[1] != null) {
                            Integer replyItemHeight = (Integer) obj[1];
                            // A negative count from showLessReply skips the scroll change; the
                            // second tag element must be an Integer row height.
                            mCommentList.setSelectionFromTop(position, -1 * hideReply * replyItemHeight);
                        }
                    }
                }
                break;
                // Sends a like request; the adapter changes when action 9 reports the result.
                case COMMENT_LIKE_BUTTON:
                    if (tagObject == null || !(tagObject instanceof Comment)) {
                        break;
                    }
                    Comment commentData = (Comment) tagObject;
                    mCommentLikeId = mCommentBusiness.postCommentLikeAction(getCurrentData(),commentData);
                    mCommentListChanged = true;
                break;
                default:
                    break;
            }
        }

        @Override
        public void onLongClick(View view, CommentElement elementTag, int position, Object tagObject) {
            switch (elementTag) {
                case COMMENT_ITEM: {
                    if (tagObject == null || !(tagObject instanceof Comment)) {
                        break;
                    }
                    final Comment commentData = (Comment) tagObject;
                    mCommentActionSheet = new ActionSheetDialog(getContext(), false, true);
                    mCommentActionSheet.addButton(mContext.getString(R.string.copy), 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sheet is dismissed only when a clipboard manager was found.
                            ClipboardManager cm = (ClipboardManager) QzoneVerticalVideoInterface.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            if (cm != null) {
                                cm.setPrimaryClip(ClipData.newPlainText("", commentData.comment));
                                mCommentActionSheet.dismiss();
                            }
                        }
                    });
                    // Delete is offered only for the user's own comment and reports back as action
                    // 7.
                    if (isSelf(commentData.user)) {
                        mCommentActionSheet.addButton(mContext.getString(R.string.delete), 1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VideoRecommendInfo feed = getCurrentData();
                                if (feed != null) {
                                    mFeedDelCommentId = mCommentBusiness.deleteFeedComment(getCurrentData(), commentData);
                                    mCommentListChanged = true;
                                }
                                mCommentActionSheet.dismiss();
                            }
                        });
                    }
                    mCommentActionSheet.setCancelText(mContext.getString(R.string.cancel));
                    mCommentActionSheet.show();
                }
                break;
                // The same copy and delete sheet for a reply, built on the host activity; delete
                // reports as action 8.
                case REPLY_ITEM:
                    if (tagObject == null || !(tagObject instanceof Object[])) {
                        break;
                    }
                    final Object[] obj = (Object[]) tagObject;
                    if (obj.length > 1 && obj[0] != null && obj[1] != null && obj[0] instanceof Comment && obj[1] instanceof Reply) {
                        final Comment commentData = (Comment) obj[0];
                        final Reply replyData = (Reply) obj[1];
                        mCommentActionSheet = new ActionSheetDialog(VerticalVideoLayerEnv.getHostActivity(), false);
                        mCommentActionSheet.addButton(mContext.getString(R.string.copy), 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager cm = (ClipboardManager) QzoneVerticalVideoInterface.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                if (cm != null) {
                                    cm.setPrimaryClip(ClipData.newPlainText("", replyData.content));
                                    mCommentActionSheet.dismiss();
                                }
                            }
                        });
                        if (isSelf(replyData.user)) {
                            mCommentActionSheet.addButton(mContext.getString(R.string.delete), 1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mCommentDelReplyId = mCommentBusiness.deleteCommentReply(getCurrentData(), commentData, replyData);
                                    mCommentListChanged = true;
                                    mCommentActionSheet.dismiss();
                                }
                            });
                        }
                        mCommentActionSheet.setCancelText(mContext.getString(R.string.cancel));
                        mCommentActionSheet.show();
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
