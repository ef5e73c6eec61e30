/*
 * Shows one feed's detail in a pull-to-refresh list and handles liking, commenting, replying,
 * sharing, forwarding and deleting it. onCreate registers with the detail and write services and
 * reads the intent into one of three modes: an mqqflag entry that carries a raw parameter map, a
 * group photo detail, or a normal feed with explicit ids. The list adapters are built only once
 * those parameters are known. Network results come back as Messages on the handler: handleMessage
 * first acts on UI event codes and then passes the message to dispatchResult, which rebinds the
 * feed, comments, likes and ad banner. Editor panels opened by startFeedActionPanel report back
 * through onActivityResult, which sends the write requests.
 */
package com.syteria.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.CustomListViewActivity;
import com.syteria.business.utils.AppidConsts;
import com.syteria.app.BaseConfig;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessADBannerData;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.CellReferInfo;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.DetailDataOutShare;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.MapParcelable;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.Reply;
import com.syteria.business.datamodel.User;
import com.syteria.business.datamodel.tools.FeedDataCalculateHelper;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneADBannerService;
import com.syteria.business.service.QZoneDetailService;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.util.QZLog;
import com.syteria.component.widget.CopyableTextView.FloatMenuRelativeLayout;
import com.syteria.detail.adapter.FeedDetailCommentAdapter;
import com.syteria.detail.adapter.FeedDetailMultiImageAdapter;
import com.syteria.detail.adapter.FeedDetailRichContentAdapter;
import com.syteria.detail.adapter.MergeListAdapter;
import com.syteria.detail.component.FeedDetailContent;
import com.syteria.detail.component.FeedDetailFeedInfo;
import com.syteria.detail.component.FeedDetailFeedInfo$AlbumInfoTag;
import com.syteria.detail.component.FeedDetailLikeInfo;
import com.syteria.detail.component.FeedDetailMainAction;
import com.syteria.detail.component.FeedDetailOperation;
import com.syteria.detail.component.FeedDetailVisitorInfo;
import com.syteria.preference.QzoneConfig;
import com.syteria.preview.PictureViewerFactory;
import com.syteria.preview.model.PhotoParam;
import com.syteria.model.plusunion.AppInfo;
import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.ui.feed.detail.manager.FeedDetailCommentScrollManager;
import com.syteria.ui.operation.seal.QzoneSealSelectActivity;
import com.syteria.ui.plusunion.QZoneAppIntroActivity;
import com.syteria.util.JumpDetailUtil;
import com.syteria.util.NickUtil;
import com.syteria.util.Pair;
import com.syteria.util.bag.ReferBag;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.observers.Observer;
import com.syteria.view.ActionSheetDialog;
import com.syteria.view.EditPositionBag;
import com.syteria.view.FeedImageView;
import com.syteria.view.component.LoadingDialog;
import com.syteria.view.feeddetail.component.FeedDetailCommentTips;
import com.syteria.view.feeddetail.component.FeedDetailTitle;
import com.syteria.view.util.DateUtil;
import com.syteria.widget.PullToRefreshBase$Mode;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.mobileqq.activity.QQBrowserDelegationActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.open.util.QZoneContant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.AdBannerClickListener;
import unnamed.AdExposureCheckRunnable;
import unnamed.CommentSubmitClickListener;
import unnamed.DetailActionDialogListener;
import unnamed.DetailDelayedCallTask;
import unnamed.DetailDismissListener;
import unnamed.DetailImageLoadListener;
import unnamed.DetailRefreshListener;
import unnamed.EmptyAdapter;
import unnamed.ShowBarAnimRunnable;
import unnamed.TogglePopupClickListener;
import unnamed.ToolbarAdapter;

/**
 * Implements Observer so the services registered in registerListeners can call onNotify; those
 * calls are moved onto the UI thread before anything touches views.
 */
public class QzoneDetailActivity extends CustomListViewActivity implements Observer {
    /**
     * Value stored in operationType when the delete sheet targets a comment; the long-press case
     * 153 passes the same 0 to getCommentActionSheet.
     */
    private static final int DELETE_COMMENT = 0;
    // Whether the last detail load failed; the empty view then shows the failure tip.
    private boolean loadFailed;
    /**
     * Value stored in operationType when the delete sheet targets a reply; onReplyClick passes the
     * same 1.
     */
    private static final int DELETE_REPLY = 1;
    /**
     * The OPEN_ values share the msg.what space that handleMessage switches on: 5 opens a URL, 6 a
     * user's main page, 7 an album, 16 the picture viewer and 18 a video.
     */
    public static final int OPEN_ALBUM = 7;
    public static final int OPEN_LIKELIST = 9;
    public static final int OPEN_PICTURE_VIEWER = 16;
    public static final int OPEN_URL = 5;
    public static final int OPEN_USERINFO = 6;
    public static final int OPEN_VIDEO = 18;
    public static final int OPEN_VISITOR = 8;
    /**
     * Request codes for FeedActionPanelActivity; onActivityResult maps 1 to handleReplyResult, 2
     * to a comment, 3 to a share (shareFlag 2) and 4 to a forward (shareFlag 1).
     */
    public static final int REQUEST_CODE_COMMENT = 2;
    public static final int REQUEST_CODE_FORWARD = 4;
    public static final int REQUEST_CODE_REPLY = 1;
    public static final int REQUEST_CODE_SHARE = 3;
    public static final String SHARE2QQAPPID = "100422659";
    /**
     * sourceType value checked in finishDetail, handleMessage case 16 and onServiceEvent; with
     * appId 4 it makes the activity return like and comment state to its caller and skip opening
     * another picture viewer.
     */
    public static final int SOURCE_PIC_VIEWER = 2;
    private static final String TAG = "QZoneDetailActivity";
    /**
     * Size keys tried by pickShareImageUrl, first to last, when choosing the share image.
     */
    public static final int[] picSizeType = new int[]{4, 3, 2, 1, 0};
    /**
     * Sent as the refer argument of sendComment and addReply.
     */
    private static String REFER = "getdetail";
    /**
     * Owner uin of the feed. It comes from the "uin" extra, or for an mqqflag entry from the
     * loaded feed in handleDetailResult; onReplyClick and handleAddComment compare it with the
     * login uin.
     */
    public long hostUin;
    /**
     * Built by initFooterView and hidden until a banner image has a drawable; the banner methods
     * dereference it, so the footer must exist first.
     */
    public View adBannerView;
    LinearLayout footerLayout;
    /**
     * User being replied to, set by onReplyClick. handleReplyResult puts this user's @ text in
     * front of the reply body, and the appId 4 comment path clears it.
     */
    private User replyTargetUser;
    /**
     * Service for the current login uin; its getFeedData is the single source the bind, share and
     * reply methods read.
     */
    public QZoneDetailService detailService;
    public QZoneWriteOperationService writeService;
    private FeedDetailCommentAdapter commentAdapter;
    private FeedDetailMultiImageAdapter multiImageAdapter;
    private MergeListAdapter mergeAdapter;
    private FeedDetailContent detailContent;
    public FeedDetailFeedInfo feedInfo;
    public FeedDetailLikeInfo likeInfo;
    public FeedDetailMainAction mainAction;
    public FeedDetailOperation operation;
    private FeedDetailTitle titleView;
    public FeedDetailVisitorInfo visitorInfo;
    /**
     * Wraps the opening intent's refer. doRefresh passes the refer only when it is non-empty.
     */
    private ReferBag referBag;
    public ActionSheetDialog actionSheet;
    /**
     * Created on the first reply tap and keyed by this.hashCode(), the same key the scroll manager
     * gets as bagId; onDestroy removes it.
     */
    private EditPositionBag editPositionBag;
    private LoadingDialog loadingDialog;
    private AsyncImageView adBannerImage;
    public String cellId;
    /**
     * Banners from the last banner result; read and replaced only through the synchronized
     * getCurrentAdBanner and setAdBannerList.
     */
    private ArrayList<BusinessADBannerData> adBannerList;
    /**
     * Extra parameters sent with feed and comment requests; from the "businessparam" extra, or
     * from the loaded feed for an mqqflag entry.
     */
    private Map<Integer, String> businessParams;
    /**
     * Shown in place of mergeAdapter until a feed is loaded, and again after the feed is found
     * deleted.
     */
    private BaseAdapter placeholderAdapter;
    private LinearLayout headerLayout;
    public ActionSheetDialog replyActionSheet;
    /**
     * Parameters for group requests; initFromIntent stores the "qunlloc" value under key 2.
     */
    private Map<Integer, String> qunLocParams;
    /**
     * Every intent extra as text, used as the whole request for an mqqflag entry.
     */
    private Map<String, String> mqqParams;
    private String subId;
    public String feedId;
    public String ugcKey;
    private boolean isMqqEntry;
    public int appId;
    public String qunId;
    /**
     * Set to 2 for photo feeds, by the same test bindFeed uses for isPhotoFeed; the multi-image
     * adapter and FeedDetailOperation receive that flag.
     */
    private int feedType;
    public String qunAlbumId;
    public String lloc;
    /**
     * True once feed data exists, from the intent or from a successful load; it decides which
     * adapter initViews installs and whether onResume rebinds.
     */
    public boolean feedLoaded;
    /**
     * Blocks a second picture viewer while one is being opened; onResume clears it.
     */
    private boolean pictureViewerOpen;
    private int adBannerIndex;
    /**
     * Total banner height in pixels including its top and bottom margins, used by
     * adjustFooterPadding and reportAdExposure.
     */
    public int adBannerHeight;
    /**
     * Bit mask from the detail result; bit value 2 asks for the banner request right away.
     */
    public int bannerInfo;
    /**
     * Both ownership flags are set only for appId 334 and gate the comment button and replies on
     * such feeds.
     */
    private boolean isOwnFeed = false;
    private boolean isFeedOwnerMatch = false;
    public boolean isQunDetail = false;
    /**
     * paramsReady says the request ids are known; adaptersReady says initViews has run.
     * ensureAdaptersReady needs the first and sets the second.
     */
    private boolean paramsReady = false;
    private boolean adaptersReady = false;
    /**
     * Set together with selectedComment and selectedReply by getCommentActionSheet, so the shared
     * sheet listener knows what to delete.
     */
    public int operationType = 0;
    public Comment selectedComment = null;
    public Reply selectedReply = null;
    private int sourceType = 0;
    public QZoneADBannerService adBannerService = QZoneBusinessService.getInstance().getADBannerService();
    /**
     * Set from result 1000018; reportAdExposure reports only while it is true.
     */
    public boolean adRequestFailed = false;
    /**
     * Handler given to the comment scroll manager; scroll events reach the activity through
     * ActivityHandler.
     */
    private Handler scrollHandler = new ActivityHandler(this);
    private View.OnClickListener mainActionListener = new TogglePopupClickListener(this);
    private View.OnClickListener actionSheetListener = new ShareClickListener(this);
    private AsyncImageable$AsyncImageListener adImageListener = new DetailImageLoadListener(this);
    private View.OnClickListener adClickListener = new AdBannerClickListener(this);

    @Override
    public void onCreate(Bundle icicle) {
        // Each init step depends on the one before: initServices must create detailService before
        // initFromIntent hands it preloaded feed data, and initEmptyView needs
        // pullToRefreshListView found first.
        super.onCreate(icicle);
        this.setContentView(R.layout.qzone_feed_detail_activity);
        this.pullToRefreshListView = (QZonePullToRefreshListView) this.findViewById(R.id.qzone_detail_list);
        this.pullToRefreshListView.setOnRefreshListener(new DetailRefreshListener(this));
        this.pullToRefreshListView.setRefreshing(false);
        this.pullToRefreshListView.setMode(PullToRefreshBase$Mode.BOTH);
        try {
            // Puts the list on a software layer on Honeycomb and later; any exception is only
            // printed and setup continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.pullToRefreshListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.initServices();
        this.initFromIntent();
        this.initEmptyView();
    }

    /**
     * Builds the views and adapters once. It returns true only on the call that builds them, and
     * false while parameters are missing (an mqqflag entry before its first load) or after they
     * already exist.
     */
    private boolean ensureAdaptersReady() {
        if (this.paramsReady && !this.adaptersReady) {
            this.initViews();
            this.adaptersReady = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean handleBack() {
        return this.finishDetail();
    }

    /**
     * Always finishes and returns true, so back counts as handled. A caller that opened this from
     * the picture viewer with appId 4, or as a group detail, gets result -1 with lloc, like state,
     * like count and comment count; with no feed data that intent is empty.
     */
    public boolean finishDetail() {
        if (this.sourceType == 2 && this.appId == 4 || this.isQunDetail) {
            BusinessFeedData result = this.detailService.getFeedData();
            Intent intentPic = new Intent();
            if (result != null) {
                intentPic.putExtra("lloc", this.lloc);
                intentPic.putExtra("mylike", result.getLikeInfo().isLiked);
                intentPic.putExtra("like_num", result.getLikeInfo().likeNum);
                intentPic.putExtra("comment_num", result.getCommentInfo().commentNum);
            }

            this.setResult(-1, intentPic);
        }

        this.finish();
        return true;
    }

    @Override
    protected boolean isAutoRefreshEnabled() {
        return true;
    }

    @Override
    protected void resetPullState() {
        super.resetPullState();
        // Stores the refresh time per login uin; getDefaultUpdateTime reads it back and gives 0
        // when no refresh was stored.
        LocalConfig.putLong4Uin("key_detail_refresh_last_timestamp", System.currentTimeMillis(), LoginData.getInstance().getUin());
    }

    @Override
    public long getDefaultUpdateTime() {
        super.getDefaultUpdateTime();
        return LocalConfig.getLong4Uin("key_detail_refresh_last_timestamp", 0L, LoginData.getInstance().getUin());
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
        if (!this.isMqqEntry) {
            if (this.isQunDetail) {
                this.detailService.requestQunPhotoDetail(this.handler, this.qunId, this.qunAlbumId, this.qunLocParams);
            } else if (this.referBag != null && !TextUtils.isEmpty(this.referBag.getRefer())) {
                this.detailService.requestFeedDetail(this.hostUin, this.appId, this.cellId, this.subId, this.businessParams, this.handler, this.referBag.getRefer());
            } else {
                this.detailService.requestFeedDetail(this.hostUin, this.appId, this.cellId, this.subId, this.businessParams, this.handler);
            }
        } else if (this.referBag != null && !TextUtils.isEmpty(this.referBag.getRefer())) {
            this.detailService.requestMobileFeedDetail(this.mqqParams, this.handler, this.referBag.getRefer());
        } else {
            this.detailService.requestMobileFeedDetail(this.mqqParams, this.handler);
        }

    }

    @Override
    public void doLoadMore() {
        super.doLoadMore();
        // Loads more only while the server reports more comments and no comment request is in
        // flight, which prevents duplicate pages when doLoadMore fires repeatedly.
        if (this.detailService.hasMore > 0 && !this.detailService.commentLoading) {
            if (!this.isQunDetail) {
                // Passes the service's attachInfo back with a page size of 20; the result reaches
                // dispatchResult, which rebinds the comments and resets the footer through
                // updateLoadState.
                this.detailService.requestMoreComments(this.hostUin, this.appId, this.cellId, this.subId, this.detailService.attachInfo, 20, this.businessParams, 1048578, false, this.handler);
            } else {
                this.detailService.requestQunMoreComments(this.handler, this.qunId, this.qunAlbumId, this.qunLocParams, this.detailService.attachInfo, 1048578);
            }

            this.footerTips.setState(1);
        } else {
            this.updateLoadState();
        }
    }

    /**
     * Without extras only referBag is set, and paramsReady stays false, so no adapters are built
     * until parameters arrive.
     */
    private void initFromIntent() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // An mqqflag of 1 selects the mobile entry path, whose ids are known only after the
            // first load.
            this.isMqqEntry = bundle.getInt("mqqflag") == 1;
            if (this.isMqqEntry) {
                this.mqqParams = new HashMap<>();
                // Each value is stored with String.valueOf, so a null extra becomes the text
                // "null".
                for (String key : bundle.keySet()) {
                    this.mqqParams.put(key, String.valueOf(bundle.get(key)));
                }

                // Returns before referBag is created at the end, so for this entry referBag stays
                // null and doRefresh uses the request without a refer.
                return;
            }

            this.isQunDetail = bundle.getInt("qundetail") == 1;
            if (!this.isQunDetail) {
                // A feed passed in the intent is handed to the service at once, so the detail can
                // be shown before the network answers.
                BusinessFeedData feedData = (BusinessFeedData) bundle.getParcelable(BusinessFeedData.STORE_KEY);
                if (feedData != null) {
                    String ugcKeyExtra = bundle.getString("ugckey");
                    this.detailService.updateFeedData(feedData, ugcKeyExtra);
                    this.feedLoaded = true;
                    this.ugcKey = feedData.getFeedCommInfo().encryptedUgcKey;
                    if (feedData.getFeedCommInfo().appId == 2 || feedData.getOriginalFeed().getFeedCommInfo().appId == 2 || feedData.getFeedCommInfo().feedsType == 1) {
                        this.feedType = 2;
                    }
                }

                this.hostUin = bundle.getLong("uin");
                this.appId = bundle.getInt("appid");
                this.cellId = bundle.getString("cellid");
                this.subId = bundle.getString("subid");
                this.sourceType = bundle.getInt("source");
                // The "feedid" extra is read only when the source is 2.
                if (this.sourceType == 2) {
                    this.feedId = bundle.getString("feedid");
                }

                this.lloc = bundle.getString("lloc");
                MapParcelable businessParam = (MapParcelable) bundle.getParcelable("businessparam");
                if (businessParam != null) {
                    this.businessParams = businessParam.getMap();
                }

                this.paramsReady = true;
                this.setTitle(AppidConsts.getTextById(this.appId));
            } else {
                // Group detail keys its requests on group id, album id and the "qunlloc" location,
                // and uses a fixed title instead of one chosen by appId.
                this.qunId = bundle.getString("qunid");
                this.qunAlbumId = bundle.getString("qunalbumid");
                this.sourceType = bundle.getInt("source");
                this.lloc = bundle.getString("qunlloc");
                this.qunLocParams = new HashMap<>();
                this.qunLocParams.put(2, this.lloc);
                this.setTitle("详情");
                this.paramsReady = true;
            }
        }

        // Built for every entry path, including mobile QQ, and read by doRefresh.
        this.referBag = ReferBag.create(intent);
    }

    /**
     * The empty view shows the failure tip only when the last load failed; otherwise it shows the
     * initial tip and keeps the failure text as fallbackTipTextId. Its progress bar starts hidden.
     */
    private void initEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.qzone_troopalbum_emptyview, null, false);
        if (view != null) {
            TextView tipsText = (TextView) view.findViewById(R.id.troopalbum_empty_tip);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.troopalbum_empty_progress);
            if (tipsText != null) {
                this.statusTextView = tipsText;
                if (this.isLoadFailed()) {
                    this.showTip(R.string.qzone_detail_load_failed);
                    // A tap on the empty view retries (EmptyViewClickListener).
                    this.showStatusText();
                } else {
                    this.showTip(R.string.troop_file_expired);
                    this.fallbackTipTextId = R.string.qzone_detail_load_failed;
                }
            }

            if (progressBar != null) {
                this.progressBar = progressBar;
                this.hideProgressBar();
            }

            view.setOnClickListener(new EmptyViewClickListener(this));
            this.pullToRefreshListView.setEmptyView(view);
            this.pullToRefreshListView.setEmptyEnabled(true);
        }
    }

    /**
     * Runs once through ensureAdaptersReady. The merge adapter order is content, multi-image,
     * toolbar divider and comments; onReplyClick relies on it when it asks
     * mergeAdapter.getPositionOf for a comment row.
     */
    private void initViews() {
        if (QZoneContant.SCREEN_WIDTH == 0) {
            // Caches the screen width the first time, when the shared value is still 0.
            QZoneContant.SCREEN_WIDTH = BaseConfig.getScreenWidth();
        }

        FloatMenuRelativeLayout rootview = (FloatMenuRelativeLayout) this.findViewById(R.id.qzone_detail_root);
        this.commentAdapter = new FeedDetailCommentAdapter(this, this.handler, rootview);
        FeedDetailRichContentAdapter contentAdapter = new FeedDetailRichContentAdapter(this, this.appId, this.hostUin, this.handler, this.cellId, this.subId, rootview);
        this.multiImageAdapter = new FeedDetailMultiImageAdapter(this, this.handler);
        if (!this.isQunDetail) {
            this.setTitle(AppidConsts.getTextById(this.appId));
        }

        this.rightView.setVisibility(View.GONE);
        this.titleView = new FeedDetailTitle(this);
        this.detailContent = new FeedDetailContent(this, this.appId, this.hostUin, this.handler, this.cellId, this.subId, contentAdapter);
        this.feedInfo = new FeedDetailFeedInfo(this, this.handler);
        this.likeInfo = new FeedDetailLikeInfo(this, this.handler);
        this.visitorInfo = new FeedDetailVisitorInfo(this, this.handler);
        // Divider row: a one-pixel coloured line above a white view, placed between the content
        // and the comments by ToolbarAdapter.
        LinearLayout dividerLayout = new LinearLayout(this);
        dividerLayout.setOrientation(LinearLayout.VERTICAL);
        ImageView divider = new ImageView(this);
        ImageView dividerLine = new ImageView(this);
        dividerLine.setBackgroundColor(-2631721);
        dividerLine.setFocusable(true);
        dividerLine.setFocusableInTouchMode(true);
        divider.setBackgroundColor(Color.WHITE);
        divider.setFocusable(true);
        divider.setFocusableInTouchMode(true);
        // Width -1 fills the parent; height is 1 pixel.
        dividerLine.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
        dividerLayout.addView(dividerLine);
        dividerLayout.addView(divider);
        LinearLayout actionGroup = (LinearLayout) this.findViewById(R.id.qzone_detail_action_group);
        this.mainAction = new FeedDetailMainAction(this, this.handler, actionGroup);
        // The action bar starts GONE; handleDetailResult reveals it after the first successful
        // load, except for appId 334.
        this.mainAction.getRootView().setVisibility(View.GONE);
        this.mainAction.setButtonClickListener(3, this.mainActionListener);
        this.operation = new FeedDetailOperation(this, this.handler, this.feedType == 2);
        // For appId 334 the comment button, labelled as a reply, appears only when the viewer is
        // the host or the feed's author; everyone else has it hidden.
        if (this.appId == 334) {
            if (LoginData.getInstance().getUin() == this.hostUin) {
                this.isOwnFeed = true;
            }

            if (this.detailService != null && this.detailService.getFeedData() != null && this.detailService.getFeedData().getUser().uin == LoginData.getInstance().getUin()) {
                this.isFeedOwnerMatch = true;
            }

            if (!this.isOwnFeed && !this.isFeedOwnerMatch) {
                this.operation.hideCommentButton();
            } else {
                this.operation.showCommentButton();
                this.operation.setCommentButtonText("回复");
            }
        }

        // The content header comes before the title header.
        this.pullToRefreshListView.getRefreshableView().addHeaderView(this.detailContent);
        this.pullToRefreshListView.getRefreshableView().addHeaderView(this.titleView);
        // The footer holds the comment tips and the ad banner; it is added before any adapter is
        // set on the list.
        this.initFooterView(true);
        this.setFooterState(3);
        this.footerTips.setState(3);
        this.placeholderAdapter = new EmptyAdapter(this);
        this.mergeAdapter = new MergeListAdapter();
        this.mergeAdapter.addAdapter(contentAdapter);
        this.mergeAdapter.addAdapter(this.multiImageAdapter);
        this.mergeAdapter.addAdapter(new ToolbarAdapter(this, dividerLayout));
        this.mergeAdapter.addAdapter(this.commentAdapter);
        // With feed data already present the real adapter goes in; otherwise the placeholder stays
        // until handleDetailResult swaps it.
        if (this.feedLoaded) {
            this.pullToRefreshListView.getRefreshableView().setAdapter(this.mergeAdapter);
        } else {
            this.pullToRefreshListView.getRefreshableView().setAdapter(this.placeholderAdapter);
        }

        FeedDetailCommentScrollManager commentScrollManager = new FeedDetailCommentScrollManager(this.pullToRefreshListView.getRefreshableView());
        commentScrollManager.setHandler(this.scrollHandler);
        // Same key as EditPositionBag.getBag(this.hashCode()) in onReplyClick, so scroll handling
        // and the reply editor share one bag.
        commentScrollManager.bagId = this.hashCode();
        this.pullToRefreshListView.setOnScrollListener(commentScrollManager);
    }

    /**
     * Rebuilds the action sheet after every successful load from the feed's operateMask bits.
     * Example: a mask of 1028 has bits 2 and 10, so share is enabled, only the delete button is
     * added, and main button 3 is enabled because the sheet has one button. It reads the feed
     * without a null check.
     */
    private void updateActionSheet() {
        this.actionSheet = new ActionSheetDialog(this, R.style.QZoneActionSheetTheme);
        boolean shareFlag = this.hasFeatureFlag(2);
        boolean forwardFlag = this.hasFeatureFlag(1);
        if (this.appId == 311) {
            boolean hasVoice = false;
            // A voice mood is one whose own or forwarded audio list is non-empty.
            if (this.detailService.getFeedData().getAudioList() != null && this.detailService.getFeedData().getAudioList().size() > 0 || this.detailService.getFeedData().getOriginalFeed() != null && this.detailService.getFeedData().getOriginalFeed().getAudioList() != null && this.detailService.getFeedData().getOriginalFeed().getAudioList().size() > 0) {
                hasVoice = true;
            }

            if (hasVoice) {
                // voice moods may only be forwarded when the server config allows it
                QzoneConfig config = QzoneConfig.getInstance();
                forwardFlag = config.getConfig("VoiceMood", "AllowVoiceForward", 0) == 1 & forwardFlag;
            }
        }

        // The forward-to-friend button also needs external storage to be available.
        if (this.hasFeatureFlag(14) && CacheManager.isExternalAvailable()) {
            this.actionSheet.addButton("转发给好友", 0, this.actionSheetListener).setTag(Integer.valueOf(14));
        }

        // Reship is never offered for appId 4.
        if (this.hasFeatureFlag(7) && this.appId != 4) {
            this.actionSheet.addButton("转载", 0, this.actionSheetListener).setTag(Integer.valueOf(7));
        }

        if (this.hasFeatureFlag(9)) {
            this.actionSheet.addButton("编辑", 0, this.actionSheetListener).setTag(Integer.valueOf(9));
        }

        if (this.hasFeatureFlag(10)) {
            // Style 1 is used only for the delete button.
            this.actionSheet.addButton("删除", 1, this.actionSheetListener).setTag(Integer.valueOf(10));
        }

        boolean mainButtonFlag = this.hasFeatureFlag(3);
        // Main button 1 follows bit 3; button 2 is for forward or share and is removed (8 is GONE)
        // for group details; button 3 opens the sheet and is enabled only when the sheet has
        // buttons.
        this.mainAction.setButtonState(1, mainButtonFlag);
        if (!this.isQunDetail) {
            this.mainAction.setButtonState(2, forwardFlag || shareFlag);
        } else {
            this.mainAction.setButtonVisibility(2, 8);
        }

        this.mainAction.setButtonState(3, this.actionSheet.getButtonCount() > 0);
        if (forwardFlag) {
            this.mainAction.setButtonText(2, "转发");
        }

    }

    /**
     * Binds a feed to every header, adapter and bar. It does nothing for a null feed, a missing
     * user or uin 0, or when the views cannot be built yet. A forwarded original gets its own
     * title, rich content and media with forward set to true.
     */
    private void bindFeed(BusinessFeedData feed) {
        if (feed != null && feed.getUser() != null && feed.getUser().uin != 0L) {
            this.ensureAdaptersReady();
            if (this.adaptersReady) {
                this.pullToRefreshListView.setVisibility(View.VISIBLE);
                this.detailContent.setUser(feed.getUser());
                this.detailContent.setPublishTimeDesc(DateUtil.getDisplayTime(feed.getFeedCommInfo().time, true));
                // A photo feed has appId 2 itself or in its original, or feedsType 1; photo feeds
                // get their title in titleView further down instead of here.
                boolean isPhotoFeed = feed.getFeedCommInfo().appId == 2 || feed.getOriginalFeed().getFeedCommInfo().appId == 2 || feed.getFeedCommInfo().feedsType == 1;

                if (!isPhotoFeed) {
                    this.detailContent.setTitle(feed.getTitleInfo().titleText);
                }

                // Rich content replaces the summary and turns the multi-image section off; plain
                // feeds that are not photos show the summary instead.
                if (feed.getDetailContent() != null && feed.getDetailContent().size() > 0) {
                    this.detailContent.setRichContent(feed.getDetailContent(), false, false);
                    this.multiImageAdapter.setLoaded(false);
                } else if (!isPhotoFeed) {
                    this.detailContent.setContent(feed.summary);
                    this.multiImageAdapter.setLoaded(true);
                }

                boolean hasAudio = this.detailContent.bindAudioList(feed, false, false);
                this.detailContent.bindMusic(feed.getMusicInfo(), false, false);
                this.detailContent.bindVideo(feed.getVideoInfo(), false, false);
                boolean hasContentForward = false;
                int pictureNum = FeedDataCalculateHelper.getPictureNum(feed);
                boolean hasVideoForward;
                boolean hasMusicForward;
                boolean hasAudioForward;
                if (feed.getOriginalFeed() != null) {
                    // hasContentForward records whether the original's author, title or summary
                    // were shown; the later media binds use it to style their forward blocks.
                    if (!isPhotoFeed) {
                        hasContentForward = this.detailContent.setUserNames(feed.getOriginalFeed().getUser(), feed.getOriginalFeed().getTitleInfo().titleText, feed.getOriginalFeed().summary);
                    }

                    boolean hasRichContentForward;
                    boolean showMultiImage;
                    if (feed.getOriginalFeed().getDetailContent() != null && feed.getOriginalFeed().getDetailContent().size() > 0) {
                        hasContentForward = !TextUtils.isEmpty(feed.getOriginalFeed().getTitleInfo().titleText);
                        hasRichContentForward = this.detailContent.setRichContent(feed.getOriginalFeed().getDetailContent(), true, hasContentForward);
                        this.multiImageAdapter.setLoaded(false);
                        showMultiImage = false;
                    } else {
                        this.multiImageAdapter.setLoaded(true);
                        this.multiImageAdapter.setData(null, false, this.feedType == 2);
                        this.multiImageAdapter.setNightMode(hasContentForward);
                        showMultiImage = pictureNum > 0;
                        hasRichContentForward = false;
                    }

                    hasAudioForward = this.detailContent.bindAudioList(feed, true, hasContentForward);
                    hasMusicForward = this.detailContent.bindMusic(feed.getOriginalFeed().getMusicInfo(), true, hasContentForward);
                    hasVideoForward = this.detailContent.bindVideo(feed.getOriginalFeed().getVideoInfo(), true, hasContentForward);
                    // When the original adds no pictures, audio, music, video or rich content, the
                    // name container alone gets the forward background.
                    if (!showMultiImage && !hasAudioForward && !hasMusicForward && !hasVideoForward && !hasRichContentForward) {
                        this.detailContent.nameContainer.setBackgroundResource(R.drawable.qzone_forward_bg);
                    }
                } else {
                    hasMusicForward = false;
                    hasAudioForward = false;
                    hasContentForward = false;
                    hasVideoForward = false;
                }

                // Pictures are bound here only when neither the feed nor its original has appId 2.
                // More than one picture goes to the multi-image adapter with the inline media
                // container hidden (8 is GONE); a single picture goes inline.
                if (feed.getFeedCommInfo().appId != 2 && feed.getOriginalFeed().getFeedCommInfo().appId != 2) {
                    Pair pictureInfo = FeedDataCalculateHelper.getCellPictureInfo(feed);
                    if (pictureInfo.first != null) {
                        if (pictureNum > 1) {
                            this.multiImageAdapter.setData((CellPictureInfo) pictureInfo.first, ((Boolean) pictureInfo.second).booleanValue(), this.feedType == 2);
                            this.detailContent.setFeedMediaContainerVisible(8);
                            this.multiImageAdapter.setLoaded(true);
                        } else {
                            this.detailContent.setPictureInfo((CellPictureInfo) pictureInfo.first, (Boolean) pictureInfo.second, hasContentForward);
                            this.detailContent.setFeedMediaContainerVisible(View.VISIBLE);
                            this.multiImageAdapter.setLoaded(false);
                        }
                    } else {
                        // Without pictures, the media container stays visible only when some
                        // audio, music or video was bound.
                        if (!hasAudio && !hasAudioForward && !hasMusicForward && !hasVideoForward) {
                            this.detailContent.setFeedMediaContainerVisible(8);
                        } else {
                            this.detailContent.setFeedMediaContainerVisible(View.VISIBLE);
                        }

                        this.multiImageAdapter.setLoaded(false);
                    }
                }

                // Clears the upload info first, so only the appId 4 case below shows album upload
                // details.
                this.feedInfo.setUploadPhotoInfo(0, "", "", 0L, 0);
                this.operation.setPermission(feed.getPermissionInfo());
                this.operation.setFeedRefer(feed.getReferInfo());
                // Bit value 1 of the permission mask allows deletion.
                this.operation.setDelete((feed.getPermissionInfo().permissionMask & 1) == 1);
                // A location is shown only when the feed has no refer title.
                this.operation.setLBSDesc(TextUtils.isEmpty(feed.getReferInfo().referTitle) ? feed.getLbsInfo().location : null);
                this.bindLikeInfo(feed);
                this.updateLoadState();
                this.commentAdapter.setComments(feed.getCommentInfo().comments);
                // Replies are hidden for group details, and the appId 334 case below hides them
                // too.
                this.commentAdapter.replyVisible = !this.isQunDetail;
                this.notifyAdapterChanged(this.mergeAdapter);
                if (isPhotoFeed) {
                    // When both the feed and its original have appId 2, or appId 202 with
                    // feedsType 1, the title block uses the original's title and summary with a
                    // forward background; other photo feeds use their own.
                    if (feed.getFeedCommInfo().appId == 2 && feed.getOriginalFeed().getFeedCommInfo().appId == 2 || feed.getFeedCommInfo().appId == 202 && feed.getFeedCommInfo().feedsType == 1) {
                        String title = feed.getOriginalFeed().getTitleInfo().titleText;
                        String summary = feed.getOriginalFeed().summary;
                        this.detailContent.setTitle(feed.cellTitle);
                        this.titleView.setVisibility(View.VISIBLE);
                        this.titleView.setTitle(title);
                        this.titleView.setSumary(summary);
                        this.titleView.setBackground(true, TextUtils.isEmpty(title) && TextUtils.isEmpty(summary));
                    } else {
                        String title = feed.getTitleInfo().titleText;
                        String summary = feed.summary;
                        this.detailContent.setTitle(feed.cellTitle);
                        this.titleView.setVisibility(View.VISIBLE);
                        this.titleView.setTitle(title);
                        this.titleView.setSumary(summary);
                        this.titleView.setBackground(false, TextUtils.isEmpty(title) && TextUtils.isEmpty(summary));
                    }
                } else {
                    this.titleView.setSumary("");
                    this.titleView.setTitle("");
                    this.titleView.setVisibility(View.GONE);
                }

                switch (this.appId) {
                    case 2:
                        if (feed.summary != null) {
                        }
                        break;
                    case 4:
                        if (feed.getPictureInfo() != null) {
                            CellPictureInfo info = feed.getPictureInfo();
                            this.feedInfo.setUploadPhotoInfo(info.uploadNum, info.albumName, info.albumId, info.uin, info.picCount);
                        }
                        break;
                    case 311:
                        if (feed.getPictureInfo() != null) {
                            CellPictureInfo info = feed.getPictureInfo();
                            // The upload count is shown only above 9.
                            if (info.uploadNum > 9) {
                                this.feedInfo.setUploadPhotoNum(info.uploadNum);
                            }
                        }
                        break;
                    case 334:
                        if (this.hasFeatureFlag(5)) {
                        }

                        this.commentAdapter.replyVisible = false;
                        break;
                    default:
                        break;
                }

            }
        }
    }

    protected void onDataChanged() {
        // Rebinds from the service's feed, not from a value passed in.
        this.bindFeed(this.detailService.getFeedData());
    }

    /**
     * Keeps the like list, the main bar and the operation bar in step with one like info.
     */
    private void bindLikeInfo(BusinessFeedData feed) {
        this.likeInfo.setLikeList(feed.getLikeInfo().likeUsers, feed.getLikeInfo().likeNum);
        this.mainAction.setLiked(feed.getLikeInfo().isLiked);
        this.operation.setLiked(feed.getLikeInfo().isLiked);
    }

    private void initServices() {
        this.detailService = QZoneDetailService.getDetailService(LoginData.getInstance().getUin());
        this.writeService = QZoneBusinessService.getInstance().getWriteOperationService();
        // Registration needs both services, so they are created first.
        this.registerListeners();
    }

    /**
     * Records the outcome for isLoadFailed, ends the refresh animation with a done or failed
     * message, and stores the refresh time.
     */
    private void finishLoading(boolean success, String loadMsg) {
        this.loadFailed = !success;
        if (success) {
            this.pullToRefreshListView.completeRefreshWithEmptyMessage(this.getString(R.string.qzone_detail_refresh_done));
        } else {
            this.pullToRefreshListView.completeRefreshWithMessages(this.getString(R.string.qzone_detail_refresh_failed), loadMsg);
        }

        this.resetPullState();
    }

    private void handleDetailResult(QZoneResult result) {
        // On success an mqqflag entry learns its ids from the loaded feed, which sets paramsReady
        // so bindFeed can build the adapters. Binding always reads the service's feed rather than
        // the bundle.
        if (result.isSucceed()) {
            this.finishLoading(true, "");
            this.feedLoaded = true;
            Bundle bundle = (Bundle) result.getData();
            if (bundle != null) {
                BusinessFeedData feedData = (BusinessFeedData) bundle.getParcelable(BusinessFeedData.STORE_KEY);
                if (this.isMqqEntry) {
                    this.appId = feedData.getFeedCommInfo().appId;
                    switch (this.appId) {
                        case 334:
                            if (feedData.getOperationInfo().busiParam != null) {
                                try {
                                    // For appId 334 the host uin is parsed from business parameter
                                    // 14; a missing or non-numeric value leaves hostUin unchanged.
                                    this.hostUin = Long.valueOf(feedData.getOperationInfo().busiParam.get(Integer.valueOf(14)));
                                } catch (Exception e) {
                                }
                            }
                            break;
                        default:
                            if (feedData.getUser() != null) {
                                this.hostUin = feedData.getUser().uin;
                            }
                            break;
                    }

                    this.cellId = feedData.getIdInfo().cellId;
                    this.subId = feedData.getIdInfo().subId;
                    this.businessParams = feedData.getOperationInfo().busiParam;
                    this.paramsReady = true;
                }
            }

            this.bindFeed(this.detailService.getFeedData());
            this.updateActionSheet();
            // The bar is revealed at most once, since later loads find it visible already.
            if (this.appId != 334 && this.mainAction.getRootView().getVisibility() != View.VISIBLE) {
                // Made INVISIBLE rather than shown directly; ShowBarAnimRunnable reveals it on
                // the next loop pass.
                this.mainAction.getRootView().setVisibility(View.INVISIBLE);
                this.handler.postDelayed(new ShowBarAnimRunnable(this), 0L);
            }

            // Computes the ownership flags again now that hostUin and the feed's user are final,
            // for the checks in onReplyClick.
            if (this.appId == 334) {
                if (LoginData.getInstance().getUin() == this.hostUin) {
                    this.isOwnFeed = true;
                }

                if (this.detailService != null && this.detailService.getFeedData() != null && this.detailService.getFeedData().getUser().uin == LoginData.getInstance().getUin()) {
                    this.isFeedOwnerMatch = true;
                }
            }

            this.pullToRefreshListView.getRefreshableView().setAdapter(this.mergeAdapter);
        } else {
            this.finishLoading(false, result.getMessage());
            this.hideProgressBar();
            this.showStatusText();
            // The one return code checked here shows the deleted tip, hides the bar, clears the
            // service's feed and puts the placeholder back; every other failure shows the generic
            // failure tip.
            if (result.getReturnCode() == -10650) {
                this.showTip(R.string.qzone_detail_deleted);
                if (this.mainAction != null) {
                    this.mainAction.getRootView().setVisibility(View.INVISIBLE);
                }
                this.detailService.clearFeedData();
                this.pullToRefreshListView.getRefreshableView().setAdapter(this.placeholderAdapter);
            } else {
                this.showTip(R.string.qzone_detail_load_failed);
            }
        }

    }

    /**
     * Ignores null results, which includes messages that carry no service result. Each case reacts
     * to one result code; the codes the service returns decide which views are refreshed.
     */
    protected void dispatchResult(QZoneResult result) {
        if (result != null) {
            switch (result.what) {
                case 999900:
                case 999995: {
                    this.resetPullState();
                    this.handleDetailResult(result);
                    Bundle bundle = (Bundle) result.getData();
                    if (bundle != null) {
                        this.bannerInfo = bundle.getInt("bannerInfo");
                        // The banner request goes out only when bit value 2 is set and the list is
                        // visible. Example: bannerInfo 3 gives 3 & 2 = 2, so it requests;
                        // bannerInfo 1 gives 0, so it does not.
                        int needAdRequestNow = this.bannerInfo & 2;
                        if (this.pullToRefreshListView != null && this.pullToRefreshListView.getVisibility() == View.VISIBLE && needAdRequestNow > 0) {
                            this.adBannerService.requestBannerData(this.handler, this.bannerInfo);
                        }
                    }
                    break;
                }
                case 999905:
                    if (!result.isSucceed()) {
                        toast(result.getMessage());
                    }

                    // After more comments arrive, the list scrolls to its last row: header count
                    // plus merge rows minus 1, never below 0. smoothScrollToPosition is called by
                    // reflection, and setSelection jumps there if that call throws.
                    this.commentAdapter.setComments(this.detailService.getFeedData().getCommentInfo().comments);
                    this.notifyAdapterChanged(this.mergeAdapter);
                    try {
                        ListView.class.getMethod("smoothScrollToPosition", int.class)
                                .invoke(this.pullToRefreshListView.getRefreshableView(), Math.max(0, this.pullToRefreshListView.getRefreshableView().getHeaderViewsCount() + this.mergeAdapter.getCount() - 1));
                    } catch (Exception e) {
                        this.pullToRefreshListView.getRefreshableView().setSelection(Math.max(0, this.pullToRefreshListView.getRefreshableView().getHeaderViewsCount() + this.mergeAdapter.getCount() - 1));
                    }

                    this.updateLoadState();
                    break;
                case 999906:
                    if (result.isSucceed()) {
                        this.likeInfo.setLikeList(this.detailService.getFeedData().getLikeInfo().likeUsers, this.detailService.getFeedData().getLikeInfo().likeNum);
                        break;
                    }
                    // A failure toasts only when the result carries a non-empty message.
                    if (result != null && result instanceof QZoneResult && result.getMessage() != null && result.getMessage().length() > 0) {
                        toast(result.getMessage());
                    }
                    break;
                case 999907:
                    if (!result.isSucceed()) {
                        toast(result.getMessage());
                    }

                    this.commentAdapter.setComments(this.detailService.getFeedData().getCommentInfo().comments);
                    this.notifyAdapterChanged(this.mergeAdapter);
                    break;
                case 999908:
                    if (result.isSucceed()) {
                        // The data is the shareFlag that was sent: 1 forward, 2 share, 7 reship,
                        // each with its own toast.
                        int resultType = (Integer) result.getData();
                        String s = null;
                        switch (resultType) {
                            case 1:
                                s = this.getResources().getString(R.string.qzone_detail_forwarded);
                                break;
                            case 2:
                                s = this.getResources().getString(R.string.qzone_detail_shared);
                                break;
                            case 7:
                                s = this.getResources().getString(R.string.qzone_detail_reshipped);
                                break;
                            default:
                                break;
                        }

                        toast(s);
                        break;
                    }
                    toast(result.getMessage());
                    break;
                case 999927:
                    if (result != null && result.isSucceed()) {
                        this.finishLoading(true, "");
                        Bundle bundle = (Bundle) result.getData();
                        if (bundle != null) {
                            BusinessFeedData feedData = (BusinessFeedData) bundle.getParcelable(BusinessFeedData.STORE_KEY);
                            this.updateLoadState();
                            // Comments and likes are rebound from the result's own feed, not from
                            // the service.
                            this.commentAdapter.setComments(feedData.getCommentInfo().comments);
                            this.notifyAdapterChanged(this.mergeAdapter);
                            if (this.appId == 311 || this.appId != 2 || feedData.summary == null) {
                            }

                            this.bindLikeInfo(feedData);
                        }

                        this.commentAdapter.notifyDataSetChanged();
                        break;
                    }
                    this.finishLoading(false, "");
                    break;
                case 999947:
                    if (result.isSucceed()) {
                        // A new banner list resets the index to 0, so the first banner is bound.
                        this.setAdBannerList(((Bundle) result.getData()).getParcelableArrayList("ADBannerDate"));
                        this.bindAdBanner(this.getCurrentAdBanner());
                        break;
                    }
                    this.hideAdBanner();
                    break;
                case 999978:
                    if (result != null && !result.isSucceed()) {
                        // Uses the result's message, or a fixed fallback text when it is empty.
                        toast(!TextUtils.isEmpty(result.getMessage()) ? result.getMessage() : "删除失败");
                    }
                    break;
                case 1000018:
                    if (result.isSucceed()) {
                        this.adRequestFailed = false;
                        break;
                    }
                    this.adRequestFailed = true;
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Returns true and toasts when there is no connection; showDeleteDialog opens its dialog only
     * on false.
     */
    public final boolean isNetworkDown() {
        if (!this.isNetworkConnected()) {
            toast(R.string.qzone_detail_no_network);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The sheet is built once and reused. Its single listener receives only the activity, so the
     * target of each delete is passed through operationType, selectedComment and selectedReply,
     * which this method sets before returning the sheet.
     */
    private ActionSheetDialog getCommentActionSheet(int type, Comment comment, Reply reply) {
        this.operationType = type;
        this.selectedComment = comment;
        this.selectedReply = reply;
        if (this.replyActionSheet == null) {
            this.replyActionSheet = new ActionSheetDialog(this, R.style.QZoneActionSheetTheme);
            this.replyActionSheet.addButton(R.string.qzone_detail_delete_comment, 1, new CommentSubmitClickListener(this));
        }

        return this.replyActionSheet;
    }

    private void onReplyClick(Message msg) {
        // Ignored for group details, and on appId 334 feeds unless the viewer owns the feed. arg1
        // is the comment index, arg2 of 1 marks a reply, and REPLY_POS gives the reply index, -1
        // when absent.
        if (!this.isQunDetail && (this.appId != 334 || this.isOwnFeed || this.isFeedOwnerMatch)) {
            int commentPos = msg.arg1;
            boolean isReply = msg.arg2 == 1;
            int replyPos = msg.getData().getInt("REPLY_POS", -1);
            // Only an index up to size minus 1 is used. Example: with 3 comments, index 2 is
            // handled and index 3 is ignored.
            if (commentPos <= this.detailService.getFeedData().getCommentInfo().comments.size() - 1) {
                Comment comment = this.detailService.getFeedData().getCommentInfo().comments.get(commentPos);
                Reply reply = null;
                if (replyPos != -1 && comment != null && comment.replies != null && comment.replies.size() > replyPos) {
                    reply = comment.replies.get(replyPos);
                }

                // A tap on your own reply opens the delete sheet. A tap on a reply with no author
                // does nothing, since the inner check requires an author with your own uin.
                if (isReply && reply != null && (reply.replyUser == null || reply.replyUser.uin == LoginData.getInstance().getUin())) {
                    if (isReply && comment != null && reply != null && reply.replyUser != null && reply.replyUser.uin == LoginData.getInstance().getUin()) {
                        this.getCommentActionSheet(1, comment, reply).show();
                    }
                } else {
                    String hint;
                    String autoFillText;
                    // Reply text is aimed at the reply's author when a reply was tapped, otherwise
                    // at the comment's author.
                    if (reply != null) {
                        hint = "回复" + reply.replyUser.nickname + ":";
                        autoFillText = NickUtil.formatAtUsers(reply.replyUser) + " ";
                        this.replyTargetUser = reply.replyUser;
                    } else {
                        hint = "回复" + comment.user.nickname + ":";
                        autoFillText = NickUtil.formatAtUsers(comment.user) + " ";
                        this.replyTargetUser = comment.user;
                    }

                    if (this.editPositionBag == null) {
                        this.editPositionBag = EditPositionBag.getBag(this.hashCode());
                        this.editPositionBag.handler = this.getHandler();
                        this.editPositionBag.listView = this.pullToRefreshListView.getRefreshableView();
                        this.editPositionBag.refreshListView = this.pullToRefreshListView;
                        this.editPositionBag.viewType = EditPositionBag.TYPE_DETAIL;
                        // The keyboard offset leaves room for the bottom action bar.
                        this.editPositionBag.detailOffset = this.mainAction.getRootView().getHeight();
                    }

                    if (msg.obj != null && msg.obj instanceof View) {
                        // Saves the tapped row's list position (header count plus the comment's
                        // position in mergeAdapter) and its view, so the editor bag can keep the
                        // row in view; an arg2 of 100 passes mode 1.
                        this.editPositionBag.saveScrollPosition(this.mergeAdapter.getPositionOf(this.commentAdapter, commentPos) + this.pullToRefreshListView.getRefreshableView().getHeaderViewsCount(), (View) msg.obj, msg.arg2 == 100 ? 1 : 0);
                    }

                    // On appId 4, a viewer who is neither the host nor the comment's author gets a
                    // plain comment panel (request 2) prefilled with the @ text, and
                    // replyTargetUser is cleared.
                    if (this.appId == 4) {
                        boolean isHost = this.hostUin == LoginData.getInstance().getUin();
                        boolean isCommentAuthor = comment != null && comment.user != null && comment.user.uin == LoginData.getInstance().getUin();
                        if (!isHost && !isCommentAuthor) {
                            this.replyTargetUser = null;
                            this.startFeedActionPanel("", autoFillText, comment != null ? comment.extra : null, reply != null ? reply.replyId : null, Integer.valueOf(0), this.detailService.getFeedData(), 2);
                            return;
                        }
                    }

                    // Otherwise it opens a reply panel (request 1) with a hint; the comment index
                    // goes along as the position, and handleReplyResult reads it back.
                    this.startFeedActionPanel(hint, "", comment != null ? comment.extra : null, reply != null ? reply.replyId : null, Integer.valueOf(commentPos), this.detailService.getFeedData(), 1);
                }
            }
        }
    }

    /**
     * Chooses the panel by the feed's own appId: 311 opens a forward panel (request 4) with no
     * hint, anything else a share panel (request 3) with an empty hint.
     */
    private void onFeedActionClick(Message msg) {
        switch (this.detailService.getFeedData().getFeedCommInfo().appId) {
            case 311:
                this.startFeedActionPanel(null, "", null, null, Integer.valueOf(0), this.detailService.getFeedData(), 4);
                break;
            default:
                switch (this.appId) {
                    case 4: {
                        Pair pictureInfo = FeedDataCalculateHelper.getCellPictureInfo(this.detailService.getFeedData());
                        if (pictureInfo.first != null && ((CellPictureInfo) pictureInfo.first).pictures != null && ((CellPictureInfo) pictureInfo.first).pictures.get(0) != null) {
                            String lloc = ((CellPictureInfo) pictureInfo.first).pictures.get(0).caption;
                        }
                        break;
                    }
                    default:
                        break;
                }
                this.startFeedActionPanel("", null, null, null, Integer.valueOf(0), this.detailService.getFeedData(), 3);
                break;
        }

    }

    /**
     * Does nothing for a null reference. A referKey that is not an int leaves info null. When
     * launchApp returns false, the intro activity opens with request code 532.
     */
    public void openAppIntro(CellReferInfo reference) {
        if (reference != null) {
            AppInfo info = null;

            // The refer key is the app's id.
            try {
                info = QZoneBusinessService.getInstance().getPlusUnionService().getAppInfo(Integer.valueOf(reference.referKey).intValue());
            } catch (Exception e) {
            }

            if (!QZoneBusinessService.getInstance().getPlusUnionService().launchApp(this, info)) {
                Intent intent = new Intent(this, QZoneAppIntroActivity.class);
                intent.putExtra(QZoneAppIntroActivity.INTENT_APPID_KEY, reference.referKey);
                this.startActivityForResult(intent, 532);
            }
        }

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 5: {
                // For a String[] payload, element 0 is the page URL, element 1 the URL or mqzone
                // scheme to open, and element 2 optional post data. A one-element array leaves the
                // URL null, and a plain String payload is the URL itself.
                byte[] postData = null;
                String url;
                if (msg.obj != null && msg.obj instanceof String[]) {
                    String[] urls = (String[]) msg.obj;
                    if (urls.length > 1) {
                        String schemeUrl = urls[1];
                        if (schemeUrl.startsWith("mqzone://arouse/newmoodsignin")) {
                            Intent intent = new Intent(this, QzoneSealSelectActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            this.startActivity(intent);
                            // This return, and the one at the jumpqq scheme and the invalid album
                            // tag, skips the dispatchResult call at the end of the method.
                            return;
                        }

                        if (schemeUrl.startsWith("mqzone://arouse/jumpqq")) {
                            Intent intent = new Intent(this, QQBrowserDelegationActivity.class);
                            intent.putExtra("injectrecommend", true);
                            intent.putExtra("url", urls[0]);
                            this.startActivity(intent);
                            return;
                        }

                        url = urls[1];
                        if (urls.length > 2 && !TextUtils.isEmpty(urls[2])) {
                            // The post body is the third element's bytes in the platform default
                            // charset.
                            postData = urls[2].getBytes();
                        }
                    } else {
                        url = null;
                    }
                } else {
                    url = (String) msg.obj;
                }

                JumpDetailUtil.toBrowser(url, this, postData);
                break;
            }
            case 6: {
                long uin = (Long) msg.obj;
                // Uins below 10000 do not open a main page.
                if (uin >= 10000L) {
                    JumpDetailUtil.JumpMainpage(this, uin, this.getReferId());
                }
                break;
            }
            case 7: {
                Object obj = msg.obj;
                if (obj != null && obj instanceof FeedDetailFeedInfo$AlbumInfoTag) {
                    FeedDetailFeedInfo$AlbumInfoTag tag = (FeedDetailFeedInfo$AlbumInfoTag) obj;
                    // The album opens only with a non-blank album id, a non-null name and a
                    // positive owner uin.
                    if (tag.albumId != null && !tag.albumId.trim().equals("") && tag.albumName != null && tag.ownerUin > 0L) {
                        JumpDetailUtil.JumpPhotoList(this, tag.albumId, tag.ownerUin, tag.albumName);
                        break;
                    }
                    return;
                }
                break;
            }
            case 16:
                // A detail opened from the picture viewer for appId 4, or a group detail, does not
                // open another picture viewer.
                if (this.sourceType == 2 && this.appId == 4 || this.isQunDetail) {
                    break;
                }

                this.openPictureViewer(msg.arg1, msg.arg2 != 0, (HashMap) msg.obj);
                break;
            case 18: {
                String videoUrl = (String) msg.obj;
                if (!TextUtils.isEmpty(videoUrl)) {
                    Intent intent = new Intent(this, QzoneAdaptVideoActivity.class);
                    intent.putExtra("videoUrl", videoUrl);
                    this.startActivity(intent);
                }
                break;
            }
            case 152:
                this.onReplyClick(msg);
                break;
            case 153:
                if (!this.isQunDetail) {
                    int commentPos = msg.arg1;
                    // A long press offers the delete sheet only on the viewer's own comment, and
                    // never for group details. The index is used without a bounds check.
                    Comment comment = this.detailService.getFeedData().getCommentInfo().comments.get(commentPos);
                    if (comment != null && comment.user != null && comment.user.uin == LoginData.getInstance().getUin()) {
                        this.getCommentActionSheet(0, comment, null).show();
                    }
                }
                break;
            case 4096:
                // The like animation plays only when liking; the request sends the negation of the
                // current like state, so each tap toggles it.
                if (!this.detailService.getFeedData().getLikeInfo().isLiked) {
                    this.operation.startLikeAnimation();
                }

                this.writeService.likeFeed(this.handler, 1, this.detailService.getFeedData().getFeedCommInfo().feedsKey, this.detailService.getFeedData().getFeedCommInfo().encryptedFeedsKey, this.detailService.getFeedData().getFeedCommInfo().orgLikeKey, this.detailService.getFeedData().getFeedCommInfo().curLikeKey, !this.detailService.getFeedData().getLikeInfo().isLiked, this.detailService.getFeedData().getFeedCommInfo().appId, this.detailService.getFeedData().getOperationInfo().busiParam);
                break;
            case 4097:
                this.onFeedActionClick(msg);
                break;
            case 4098:
                this.startFeedActionPanel("", "", null, null, Integer.valueOf(0), this.detailService.getFeedData(), 2);
                break;
            case 4099:
                this.showDeleteDialog();
                break;
            case 4100:
                this.openAppIntro((CellReferInfo) msg.obj);
                break;
            default:
                break;
        }

        // Runs for every message, so service results posted to handler are dispatched here after
        // the UI cases above.
        this.dispatchResult(QZoneResult.unpack(msg));
    }

    /**
     * Opens the viewer for pictures embedded in rich content when the feed and its original have
     * no picture info and the feed has no video URL. Otherwise it opens the album pictures of the
     * feed or its original. Either way pictureViewerOpen stays true until onResume.
     */
    private void openPictureViewer(int picMarkIndex, boolean isForward, HashMap<Integer, PictureCutInfo> pictureCutInfoList) {
        BusinessFeedData feedData = this.detailService.getFeedData();
        CellPictureInfo pictureInfo = null;
        BusinessFeedData forwardData = feedData.getOriginalFeed();
        int feedAppId = feedData.getFeedCommInfo().appId;
        if (isForward) {
            feedAppId = forwardData.getFeedCommInfo().appId;
        }

        User author = new User();
        if (isForward) {
            if (forwardData.getUser() != null) {
                author.setIdentity(forwardData.getUser().uin, forwardData.getUser().nickname);
            }
        } else {
            author.setIdentity(feedData.getUser().uin, feedData.getUser().nickname);
        }

        PhotoParam params = new PhotoParam();
        params.ownerUin = feedData.getUser().uin;
        params.appId = feedAppId;
        params.isLiked = feedData.getLikeInfo().isLiked;
        params.likeNum = feedData.getLikeInfo().likeNum;
        params.commentNum = feedData.getCommentInfo().commentNum;
        params.uniKey = feedData.getFeedCommInfo().orgLikeKey;
        params.curKey = feedData.getFeedCommInfo().curLikeKey;
        params.feedsKey = feedData.getFeedCommInfo().feedsKey;
        params.cellId = this.cellId;
        params.subId = this.subId;
        params.busiParam = feedData.getOperationInfo().busiParam;
        if (feedData.getPictureInfo() == null && forwardData.getPictureInfo() == null && (feedData.getVideoInfo() == null || TextUtils.isEmpty(feedData.getVideoInfo().url))) {
            // pictures embedded in rich content
            if ((forwardData.getDetailContent().size() != 0 || feedData.getDetailContent().size() != 0) && !this.pictureViewerOpen) {
                ArrayList<Object> pictureList;
                if (feedData.getDetailContent().size() != 0) {
                    pictureList = feedData.getDetailContent();
                } else if (forwardData.getDetailContent().size() != 0) {
                    pictureList = forwardData.getDetailContent();
                } else {
                    pictureList = null;
                }

                ArrayList<PictureCutInfo> cutInfoList = new ArrayList<>();
                CellPictureInfo uploadPicture = new CellPictureInfo();
                uploadPicture.pictures = new ArrayList<>();

                // Turns the tapped content index into an index among pictures only. Example:
                // content [text, picture, text, picture] tapped at 3 gives 1, the number of
                // pictures before it. Items with no big URL are left out.
                for (int i = 0; i < pictureList.size(); ++i) {
                    if (picMarkIndex == i) {
                        picMarkIndex = uploadPicture.pictures.size();
                    }

                    if (pictureList.get(i) instanceof PictureItem) {
                        PictureItem uploadItem = (PictureItem) pictureList.get(i);
                        if (uploadItem.bigUrl.url != null) {
                            uploadPicture.pictures.add(uploadItem);
                        }
                    }
                }

                params.uploadUin = author.uin;
                this.pictureViewerOpen = true;
                PictureViewerFactory.showFeedPictureViewer(this, uploadPicture, picMarkIndex, params, -1, cutInfoList);
            }
        } else if (!this.pictureViewerOpen) {
            if (feedData.getPictureInfo() != null) {
                pictureInfo = feedData.getPictureInfo();
            } else if (forwardData.getPictureInfo() != null) {
                pictureInfo = forwardData.getPictureInfo();
                // For a forwarded album owned by someone other than the forward's author (uin
                // 10001 or more), the viewer credits the picture owner: the feed user's nickname
                // when the uins match, or else the uin as text.
                if (pictureInfo != null && pictureInfo.uin >= 10001L && pictureInfo.uin != author.uin) {
                    String nickname = "";
                    if (feedData.getUser() != null && feedData.getUser().uin == pictureInfo.uin) {
                        nickname = feedData.getUser().nickname;
                    }

                    String ownerName = TextUtils.isEmpty(nickname) ? "" + pictureInfo.uin : nickname;
                    author.setIdentity(pictureInfo.uin, ownerName);
                }
            }

            ArrayList<PictureCutInfo> cutInfoList = new ArrayList<>();

            // Keeps the cut info of each picture index that has one, in index order, for the
            // viewer's opening animation.
            for (int i = 0; i < pictureInfo.pictures.size(); ++i) {
                if (pictureCutInfoList.get(i) != null) {
                    PictureCutInfo cutInfo = pictureCutInfoList.get(i);
                    if (cutInfo != null) {
                        cutInfoList.add(cutInfo);
                    }
                }
            }

            CellPictureInfo albumInfo = feedData.getPictureInfo();
            if (albumInfo == null && feedData.getOriginalFeed().getPictureInfo() != null) {
                albumInfo = feedData.getOriginalFeed().getPictureInfo();
            }

            if (albumInfo != null) {
                params.albumId = albumInfo.albumId;
                if (TextUtils.isEmpty(albumInfo.albumId)) {
                    QZLog.i("QZLog", "QZoneDetailActiviy to QZonePictureViewer---uin:" + this.hostUin + "AlbumID:" + albumInfo.albumId);
                }

                params.albumType = albumInfo.albumType;
            }

            params.uploadUin = author.uin;
            this.pictureViewerOpen = true;
            PictureViewerFactory.showFeedPictureViewer(this, albumInfo, picMarkIndex, params, -1, cutInfoList);
        }

    }

    /**
     * Fills in an empty business-parameter map on the passed feed before reading key 4 from it.
     * For appId 4 the share needs a first picture: the origin is the album id, and any flag other
     * than 2 also sends that picture's caption as the picture id. Other feeds send the cell id and
     * every big image URL.
     */
    void sendShareRequest(BusinessFeedData data, String content, int shareFlag, String referId, String cacheKey) {
        ArrayList<String> imageUrls = null;
        if (data.getOperationInfo().busiParam == null) {
            data.getOperationInfo().busiParam = new HashMap<>();
        }

        String key = data.getOperationInfo().busiParam.get(4);
        ArrayList<String> picIds = null;
        String originId;
        switch (this.appId) {
            case 4: {
                CellPictureInfo pictureInfo = (CellPictureInfo) FeedDataCalculateHelper.getCellPictureInfo(this.detailService.getFeedData()).first;
                if (pictureInfo != null && pictureInfo.pictures != null && pictureInfo.pictures.get(0) != null) {
                    originId = data.getPictureInfo().albumId;
                    switch (shareFlag) {
                        case 2:
                            break;
                        default:
                            if (pictureInfo.pictures.get(0).caption != null) {
                                picIds = new ArrayList<>();
                                picIds.add(pictureInfo.pictures.get(0).caption);
                            }
                            break;
                    }
                    break;
                }

                toast(R.string.qzone_detail_no_picture);
                return;
            }
            default:
                originId = data.getIdInfo().cellId;
                if (data.getPictureInfo() != null && data.getPictureInfo().pictures != null && data.getPictureInfo().pictures.size() > 0) {
                    imageUrls = new ArrayList<>();
                    int size = data.getPictureInfo().pictures.size();

                    for (int i = 0; i < size; ++i) {
                        if (data.getPictureInfo().pictures.get(i).bigUrl.url != null) {
                            imageUrls.add(data.getPictureInfo().pictures.get(i).bigUrl.url);
                        }
                    }
                }
                break;
        }

        String summary = data.summary == null ? "" : data.summary;
        // A non-empty referId sends -1 in place of 1; the feed key and appId come from the
        // service's feed, while subId comes from the passed data.
        this.writeService.forwardFeed(1, this.detailService.getFeedData().getFeedCommInfo().feedsKey, this.detailService.getFeedData().getFeedCommInfo().appId, data.getFeedCommInfo().subId, this.hostUin, originId, picIds, content, key, summary, imageUrls, imageUrls != null ? imageUrls.size() : 0, 0, 0, "手机日志", shareFlag, referId, !TextUtils.isEmpty(referId) ? -1 : 1, data.getOperationInfo().busiParam, this.handler, cacheKey);
    }

    public final void showDeleteDialog() {
        if (!this.isNetworkDown()) {
            // The negative button, labelled delete, runs DetailActionDialogListener; the positive
            // cancel button only dismisses.
            DialogUtil.createCustomDialog(this, 230).setTitleText("删除提示").setMessage("确认要删除该条内容么？").setNegativeButton(this.getString(R.string.conversation_delete), new DetailActionDialogListener(this)).setPositiveButton(this.getString(R.string.qzone_detail_cancel), new DetailDismissListener(this)).show();
        }

    }

    // ShareClickListener's accessors.
    public static String replaceEmoji(QzoneDetailActivity activity, String content) {
        return activity.replaceEmoji(content);
    }

    public static String pickShareImageUrl(QzoneDetailActivity activity, DetailDataOutShare dataOut) {
        return activity.pickShareImageUrl(dataOut);
    }

    public static void startFeedActionPanel(QzoneDetailActivity activity, String hint, String autoFillText, String commentId,
            String replyId, Serializable position, Parcelable feed, int requestCode) {
        activity.startFeedActionPanel(hint, autoFillText, commentId, replyId, position, feed, requestCode);
    }

    public static void sendShareRequest(QzoneDetailActivity activity, BusinessFeedData data, String content, int shareFlag,
            String referId, String cacheKey) {
        activity.sendShareRequest(data, content, shareFlag, referId, cacheKey);
    }

    /**
     * Replaces each [em]e<digits>[/em] token with a fixed placeholder. Example: "hi[em]e100[/em]"
     * becomes "hi" followed by the placeholder. Null and empty input come back unchanged.
     */
    String replaceEmoji(String content) {
        if (content != null && content.length() > 0) {
            return content.replaceAll("\\[em\\][e](\\d+)\\[/em\\]", "[表情]");
        } else {
            return content;
        }
    }

    /**
     * Returns the URL of the first size in picSizeType whose entry and URL are both non-null, or
     * "" when none matches; pictureUrls must not be null.
     */
    String pickShareImageUrl(DetailDataOutShare dataOut) {
        // prefer the first available size in picSizeType order
        for (int size : picSizeType) {
            if (dataOut.pictureUrls.containsKey(size) && dataOut.pictureUrls.get(size) != null && dataOut.pictureUrls.get(size).url != null) {
                return dataOut.pictureUrls.get(size).url;
            }
        }

        return "";
    }

    /** Whether the last detail load failed. */
    protected boolean isLoadFailed() {
        return this.loadFailed;
    }

    /** The refer that opened this detail (the intent's "refer" extra), or null when it had none. */
    public String getReferId() {
        // Null for an mqqflag entry, which never creates referBag.
        return this.referBag != null ? this.referBag.getRefer() : null;
    }

    /**
     * Tests one operateMask bit; shift binds tighter than &, so feature 10 tests mask & 1024.
     * There is no feed yet, so false.
     */
    public boolean hasFeatureFlag(int feature) {
        if (this.detailService == null || this.detailService.getFeedData() == null) {
            return false;
        }

        return (this.detailService.getFeedData().getFeedCommInfo().operateMask & 1 << feature) != 0;
    }

    @Override
    public void onDestroy() {
        // Unregisters from both services and destroys the detail service, then drops the edit bag
        // keyed by this activity.
        super.onDestroy();
        this.unregisterListeners();
        if (this.editPositionBag != null) {
            EditPositionBag.removeBag(this.editPositionBag.getBagKey());
        }

    }

    /**
     * Saves the intent extras with the state, and onRestoreInstanceState puts them back into the
     * intent, so later getIntent reads see the same values.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this.getIntent().getExtras() != null) {
            outState.putAll(this.getIntent().getExtras());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        this.getIntent().putExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Rebinds so changes made in other screens (likes, comments) show, and clears
     * pictureViewerOpen so a new tap can open the viewer.
     */
    @Override
    public void onResume() {
        if (this.feedLoaded) {
            this.bindFeed(this.detailService.getFeedData());
        }

        this.pictureViewerOpen = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        // Dismisses open dialogs before pausing and stops every audio bubble afterwards.
        if (this.actionSheet != null && this.actionSheet.isShowing()) {
            this.actionSheet.dismiss();
        }

        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

        super.onPause();
        AudioFeedBubble.stopAll();
    }

    /**
     * Footer state 3 when there are no comments, 4 when comments exist and the service reports no
     * more, 5 when more can be loaded.
     */
    private void updateLoadState() {
        if (this.detailService.getFeedData().getCommentInfo().comments != null && this.detailService.getFeedData().getCommentInfo().comments.size() > 0) {
            if (this.detailService.hasMore == 0) {
                this.footerTips.setState(4);
            } else {
                this.footerTips.setState(5);
            }
        } else {
            this.footerTips.setState(3);
        }

    }

    private void registerListeners() {
        // Detail events 0, 1 and 2 and write event 6 are the only codes onServiceEvent acts on.
        this.detailService.register(this, new int[]{0, 1, 2});
        this.writeService.register(this, new int[]{6});
    }

    private void unregisterListeners() {
        this.detailService.unregisterAll(this);
        this.detailService.destroy();
        this.writeService.unregisterAll(this);
    }

    private void scheduleRefresh(long delay) {
        // Message 87 is the base's refresh request (CustomListViewActivity.handleMessage).
        this.getHandler().sendEmptyMessageDelayed(87, delay);
    }

    /**
     * Detail event 0 rebinds the feed, 1 finishes the activity, and 2 schedules a refresh after
     * 500 ms. Write event 6 finishes the activity when params[0] equals the current feed's
     * feedsKey.
     */
    public void onServiceEvent(Object sender, int status, Object[] params) {
        if (sender.equals(this.detailService)) {
            switch (status) {
                case 0:
                    this.bindFeed(this.detailService.getFeedData());
                    if (this.mergeAdapter != null) {
                        this.mergeAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    // This result test groups the source with either appId 4 or group detail,
                    // unlike finishDetail, where group detail alone is enough.
                    if (this.sourceType == 2 && (this.appId == 4 || this.isQunDetail)) {
                        Intent intent = new Intent();
                        intent.putExtra("lloc", this.lloc);
                        intent.putExtra("is_deleted", true);
                        this.setResult(-1, intent);
                    }

                    this.finish();
                    break;
                case 2:
                    this.scheduleRefresh(500L);
                    break;
                default:
                    break;
            }
        } else if (sender.equals(this.writeService)) {
            switch (status) {
                case 6:
                    if (((String) params[0]).equals(this.detailService.getFeedData().getFeedCommInfo().feedsKey)) {
                        this.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the editor panel for a result. The feedsKey is its autosave key, and each optional
     * value is added only when non-null. A group detail adds a cache key of group id, album id and
     * lloc joined by "_", for example "q1_a2_l3".
     */
    void startFeedActionPanel(String hint, String autoFillText, String commentId, String replyId, Serializable position, Parcelable feed, int requestCode) {
        Intent intent = new Intent(this, FeedActionPanelActivity.class);
        intent.putExtra("autoSaveStorageKey", this.detailService.getFeedData().getFeedCommInfo().feedsKey);
        intent.putExtra("extraRequestCode", requestCode);
        if (commentId != null) {
            intent.putExtra("extraCommentID", commentId);
        }

        if (replyId != null) {
            intent.putExtra("extraReplyID", replyId);
        }

        if (position != null) {
            intent.putExtra("extraIntentKey", position);
        }

        if (autoFillText != null) {
            intent.putExtra("feedTextAutoFillKey", autoFillText);
        }

        if (feed != null) {
            intent.putExtra("extraIntentKeyParcelable", feed);
        }

        if (hint != null) {
            intent.putExtra("feedTextHintKey", hint);
        }

        if (requestCode == 1 || requestCode == 2 && this.editPositionBag != null) {
            // Passes the edit bag's key so the panel can reach the bag this activity registered.
            intent.putExtra("key_detail_epbag", this.editPositionBag.getBagKey());
        }

        if (this.isQunDetail) {
            intent.putExtra("extraCacheKey", this.qunId + "_" + this.qunAlbumId + "_" + this.lloc);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends a new comment from the panel's result. On appId 4 the album id is the key, with the
     * first picture's caption under 2 and its name under 1. A feed without picture info toasts and
     * sends nothing.
     */
    private void handleAddComment(Intent data) {
        String cacheKey = data.getStringExtra("extraCacheKey");
        String content = data.getStringExtra("contentIntentKey");
        BusinessFeedData feed = (BusinessFeedData) data.getParcelableExtra("extraIntentKeyParcelable");
        if (feed != null) {
            Map<Integer, String> attMap = feed.getOperationInfo().busiParam;
            if (attMap == null) {
                attMap = new HashMap<>();
            }

            String picKey;
            switch (this.appId) {
                case 4: {
                    CellPictureInfo pui = feed.getPictureInfo();
                    if (pui == null) {
                        toast(R.string.qzone_detail_no_picture);
                        return;
                    }

                    picKey = pui.albumId;
                    CellPictureInfo cpi = (CellPictureInfo) FeedDataCalculateHelper.getCellPictureInfo(this.detailService.getFeedData()).first;
                    if (cpi != null && cpi.pictures != null && cpi.pictures.get(0) != null) {
                        attMap.put(2, cpi.pictures.get(0).caption);
                        attMap.put(1, cpi.pictures.get(0).name);
                        break;
                    }

                    toast(R.string.qzone_detail_no_picture);
                    break;
                }
                default:
                    picKey = this.cellId;
                    break;
            }

            long ownerUin = feed.getUser().uin;
            // On appId 334 the comment goes to the host uin; on others it goes to the feed's
            // author.
            long targetUin = this.appId == 334 ? this.hostUin : ownerUin;
            // A fresh random UUID accompanies each request.
            this.writeService.sendComment(this.getHandler(), 1, feed.getFeedCommInfo().feedsKey, feed.getFeedCommInfo().encryptedFeedsKey, UUID.randomUUID().toString(), feed.getFeedCommInfo().appId, targetUin, picKey, content, cacheKey, 0, attMap, REFER, null, 1);
        }
    }

    private void handleQunReply(Intent data) {
        String cacheKey = data.getStringExtra("extraCacheKey");
        String content = data.getStringExtra("contentIntentKey");
        BusinessFeedData feed = (BusinessFeedData) data.getParcelableExtra("extraIntentKeyParcelable");
        if (feed != null) {
            // The owner uin is 0 when the feed has no user.
            long ownerUin = feed.getUser() != null ? feed.getUser().uin : 0L;
            this.writeService.addQunComment(this.getHandler(), ownerUin, feed.getFeedCommInfo().feedsKey, feed.getFeedCommInfo().encryptedFeedsKey, UUID.randomUUID().toString(), this.qunId, this.lloc, this.qunAlbumId, content, cacheKey, null);
        }
    }

    /**
     * Sends a reply to the comment at the index onReplyClick passed as the position. It first has
     * the edit bag centre the pending row with smooth scrolling off. On appId 334 it sends a
     * comment to the host instead of a reply.
     */
    private void handleReplyResult(Intent data) {
        String cacheKey = data.getStringExtra("extraCacheKey");
        String replyContent = data.getStringExtra("contentIntentKey");
        int commentPos = (Integer) data.getSerializableExtra("extraIntentKey");
        BusinessFeedData feed = (BusinessFeedData) data.getParcelableExtra("extraIntentKeyParcelable");
        if (feed.getCommentInfo().comments != null && feed.getCommentInfo().comments.get(commentPos) != null) {
            this.editPositionBag.smoothDisabled = true;
            this.editPositionBag.centerPendingView();
            // The keyboard is gone: the centred scroll is applied now and the pending state cleared.
            this.editPositionBag.onHide();
            Comment comment = feed.getCommentInfo().comments.get(commentPos);
            long commentUin = comment.user != null ? comment.user.uin : 0L;
            String originKey = "";
            Map<Integer, String> attachInfo = feed.getOperationInfo().busiParam;
            if (attachInfo == null) {
                attachInfo = new HashMap<>();
            }

            switch (this.appId) {
                case 4: {
                    CellPictureInfo pictureInfo = (CellPictureInfo) FeedDataCalculateHelper.getCellPictureInfo(this.detailService.getFeedData()).first;
                    if (pictureInfo != null && pictureInfo.pictures != null && pictureInfo.pictures.get(0) != null) {
                        originKey = pictureInfo.albumId;
                        attachInfo.put(2, pictureInfo.pictures.get(0).caption);
                        attachInfo.put(1, pictureInfo.pictures.get(0).name);
                        break;
                    }

                    toast(R.string.qzone_detail_no_picture);
                    break;
                }
                default:
                    originKey = this.cellId;
                    break;
            }

            if (this.appId != 334) {
                // The first text is the @ prefix of replyTargetUser plus the body; the second is
                // the body alone.
                this.writeService.addReply(this.getHandler(), 2, feed.getFeedCommInfo().feedsKey, feed.getFeedCommInfo().encryptedFeedsKey, UUID.randomUUID().toString(), feed.getFeedCommInfo().appId, feed.getUser().uin, commentUin, this.replyTargetUser, originKey, comment.extra, NickUtil.formatAtUsers(this.replyTargetUser) + replyContent, replyContent, cacheKey, 0, attachInfo, REFER);
            } else {
                this.writeService.addComment(this.getHandler(), 2, feed.getFeedCommInfo().feedsKey, feed.getFeedCommInfo().encryptedFeedsKey, UUID.randomUUID().toString(), feed.getFeedCommInfo().appId, this.hostUin, originKey, replyContent, cacheKey, 0, attachInfo, "");
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 is ignored entirely and never reaches super. An OK result for 1000000
        // goes only to super, and any other non-zero code goes to super after the request-code
        // handling below.
        if (resultCode != 0) {
            if (resultCode == -1 && requestCode == 1000000) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                if (resultCode == -1) {
                    String cacheKey = data.getStringExtra("extraCacheKey");

                    String content;
                    switch (requestCode) {
                        case 1:
                            this.handleReplyResult(data);
                            break;
                        case 2:
                            if (this.isQunDetail) {
                                this.handleQunReply(data);
                            } else {
                                this.handleAddComment(data);
                            }
                            break;
                        case 3:
                            content = data.getStringExtra("contentIntentKey");
                            this.sendShareRequest((BusinessFeedData) data.getParcelableExtra("extraIntentKeyParcelable"), content, 2, null, cacheKey);
                            break;
                        case 4:
                            content = data.getStringExtra("contentIntentKey");
                            this.sendShareRequest((BusinessFeedData) data.getParcelableExtra("extraIntentKeyParcelable"), content, 1, null, cacheKey);
                            break;
                        default:
                            break;
                    }
                }

                super.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    public void onNotify(Object sender, int status, Object... data) {
        // Notifications can arrive on any thread, so each is wrapped with its sender, status and
        // data and run on the UI thread.
        this.runOnUiThread(new DetailDelayedCallTask(this, sender, status, data));
    }

    /**
     * Returns null for anything but a FeedImageView. type 1 marks an image whose top lies above
     * the title bar's height. Crop bounds are the image rect moved by the view's window position.
     * Example: a view at (0, 120) with rect (10, 5, 110, 105) gives 10, 125, 110, 225.
     */
    public PictureCutInfo buildPictureCutInfo(View view) {
        PictureCutInfo cutInfo = null;
        if (view instanceof FeedImageView) {
            cutInfo = new PictureCutInfo();
            int[] origLocation = new int[2];
            view.getLocationInWindow(origLocation);
            new Rect(origLocation[0], origLocation[1], origLocation[0] + view.getWidth(), origLocation[1] + view.getHeight());
            int hiddenTop = this.getTitleBarHeight();
            if (hiddenTop != 0 && origLocation[1] < hiddenTop) {
                cutInfo.type = 1;
            }

            cutInfo.cutPath = ((FeedImageView) view).getAsyncImage();
            cutInfo.cutWidth = ((FeedImageView) view).getImageWidth();
            cutInfo.cutHeight = ((FeedImageView) view).getImageHeight();
            Rect cellRect = ((FeedImageView) view).getImageRect();
            cellRect.offset(origLocation[0], origLocation[1]);
            cutInfo.cropBounds = new int[]{cellRect.left, cellRect.top, cellRect.right, cellRect.bottom};
        }

        return cutInfo;
    }

    public final synchronized BusinessADBannerData getCurrentAdBanner() {
        // Null when no list was received or the index is past its end.
        return this.adBannerList != null && this.adBannerIndex < this.adBannerList.size() ? this.adBannerList.get(this.adBannerIndex) : null;
    }

    private synchronized void setAdBannerList(ArrayList<BusinessADBannerData> list) {
        this.adBannerList = list;
        this.adBannerIndex = 0;
    }

    /**
     * Hides the banner for null. If setAsyncImage leaves no drawable yet, the banner stays hidden,
     * and refreshBanner can bind it again later. Size is computed only when the banner is not
     * already visible.
     */
    private void bindAdBanner(BusinessADBannerData banner) {
        if (banner == null) {
            this.adBannerView.setVisibility(View.GONE);
        } else {
            this.adBannerImage.setImageDrawable(null);
            this.adBannerImage.setAsyncImage(banner.imageUrl);
            if (this.adBannerImage.getDrawable() == null) {
                this.adBannerView.setVisibility(View.GONE);
            } else if (this.adBannerView.getVisibility() != View.VISIBLE) {
                int imgTopSpace = this.getResources().getDimensionPixelSize(R.dimen.detail_ad_banner_margin_top);
                int imgBottomSpace = this.getResources().getDimensionPixelSize(R.dimen.detail_ad_banner_margin_bottom);
                int imgMargin = this.getResources().getDimensionPixelSize(R.dimen.feed_ad_banner_margin_left);
                Drawable drawable = this.adBannerImage.getDrawable();
                // scale the banner to screen width, keeping its aspect ratio
                this.adBannerHeight = drawable.getIntrinsicHeight() * QZoneBusinessService.screen_width / drawable.getIntrinsicWidth();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, this.adBannerHeight);
                params.bottomMargin = imgBottomSpace;
                params.topMargin = imgTopSpace;
                params.rightMargin = imgMargin;
                params.leftMargin = imgMargin;
                this.adBannerImage.setLayoutParams(params);
                this.adBannerImage.setVisibility(View.VISIBLE);
                this.adBannerHeight = imgTopSpace + imgBottomSpace + this.adBannerHeight;
                this.adjustFooterPadding();
                this.adBannerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Shows the current banner again, once its image may have been cached (ActivityHandler on scroll to the bottom). */
    public void refreshBanner() {
        this.bindAdBanner(this.getCurrentAdBanner());
    }

    public void openAdLink(BusinessADBannerData banner) {
        // Opens only URLs that start with "http", which also covers https, in a new task.
        if (banner != null && !TextUtils.isEmpty(banner.jumpUrl) && banner.jumpUrl.startsWith("http")) {
            Intent intent = new Intent(this.getActivity(), QQBrowserDelegationActivity.class);
            intent.putExtra("url", banner.jumpUrl);
            intent.putExtra("fromQZone", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }
    }

    public final void hideAdBanner() {
        if (this.adBannerView.getVisibility() != View.GONE) {
            this.adBannerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected boolean initFooterView(boolean showBack) {
        // Builds the footer once. It returns false if the tips already exist or the list is
        // missing. The footer holds the comment tips, the banner (hidden at first) and a
        // transparent spacer as tall as the action bar, so the last rows are not covered by it.
        if (this.footerTips != null) {
            return false;
        } else if (this.pullToRefreshListView != null && this.pullToRefreshListView.getRefreshableView() != null) {
            this.footerContainer = new FrameLayout(this);
            LayoutInflater factory = LayoutInflater.from(this);
            this.footerLayout = new LinearLayout(this);
            this.footerLayout.setOrientation(LinearLayout.VERTICAL);
            this.footerTips = new FeedDetailCommentTips(this, this.getHandler());
            this.footerTips.setLoadingDataText(this.getString(R.string.troop_file_no_file));
            this.footerTips.setLoadingMoreDataText(this.getString(R.string.troop_file_load_failed));
            if (!showBack) {
                this.setFooterState(5);
            } else {
                this.footerState = 3;
                this.setFooterState(3);
            }

            this.footerContainer.addView(this.footerTips);
            this.adBannerView = factory.inflate(R.layout.qzone_feed_detail_ad_banner, null);
            this.adBannerImage = (AsyncImageView) this.adBannerView.findViewById(R.id.feed_ad_skip_button);
            this.adBannerImage.setAsyncImageListener(this.adImageListener);
            this.adBannerImage.setOnClickListener(this.adClickListener);
            this.adBannerView.setVisibility(View.GONE);
            View empty = new View(this);
            empty.setBackgroundColor(Color.TRANSPARENT);
            empty.setLayoutParams(new AbsListView.LayoutParams(-1, this.getResources().getDimensionPixelSize(R.dimen.feed_detail_action_bar_height)));
            this.footerLayout.addView(this.footerContainer);
            this.footerLayout.addView(this.adBannerView);
            this.footerLayout.addView(empty);
            this.pullToRefreshListView.getRefreshableView().addFooterView(this.footerLayout);
            return true;
        } else {
            return false;
        }
    }

    public final void scheduleAdCheck() {
        // Runs the exposure check one second later.
        this.handler.postDelayed(new AdExposureCheckRunnable(this), 1000L);
    }

    /**
     * Acts only when every row fits on screen, that is, first visible is 0 and last visible is
     * count minus 1. It clears the old padding before measuring, then pads the footer down by what
     * is left. Example: 1920 - 1200 top - 100 tips - 120 bar - 300 banner gives 200. A result of 0
     * or less leaves the padding at 0.
     */
    public final void adjustFooterPadding() {
        int firstPosition = this.pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
        int lastPosition = this.pullToRefreshListView.getRefreshableView().getLastVisiblePosition();
        int count = this.pullToRefreshListView.getRefreshableView().getCount();
        // when the whole list fits on screen, push the footer to the bottom
        if (firstPosition == 0 && lastPosition == --count) {
            this.footerLayout.setPadding(0, 0, 0, 0);
            int[] location = new int[2];
            this.footerLayout.measure(0, 0);
            this.footerLayout.getLocationOnScreen(location);
            this.footerTips.measure(0, 0);
            int footerTop = location[1];
            int remain = QZoneBusinessService.screen_height - footerTop - this.footerTips.getHeight() - this.getResources().getDimensionPixelSize(R.dimen.feed_detail_action_bar_height) - this.adBannerHeight;
            if (remain > 0) {
                this.footerLayout.setPadding(0, remain, 0, 0);
            }

        }
    }

    /**
     * Calls reportBannerClick only while adRequestFailed is true and the banner is visible with
     * its top below 0 and above screen height minus banner height, so the whole banner is on
     * screen.
     */
    public final void reportAdExposure() {
        if (this.adRequestFailed && this.adBannerView.getVisibility() == View.VISIBLE) {
            int[] loc = new int[2];
            this.adBannerView.getLocationOnScreen(loc);
            int top = loc[1];
            BusinessADBannerData banner = this.getCurrentAdBanner();
            if (banner != null && top > 0 && top < QZoneBusinessService.screen_height - this.adBannerHeight) {
                this.adBannerService.reportBannerClick(banner, this.bannerInfo, this.handler);
            }
        }
    }
}
