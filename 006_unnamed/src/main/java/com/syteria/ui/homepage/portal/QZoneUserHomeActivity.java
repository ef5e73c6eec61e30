/*
 * Shows one user's home page, either the signed-in user's own or another user's, chosen by
 * homeUin: a header with a cover and three info panels sits above a pull-to-refresh feed list,
 * with a comment editor and, for other users, an action menu. onCreate reads homeUin, builds the
 * views, binds any cached user info and starts loading on a background thread. Service replies
 * come back as handler messages and are dispatched by result code in handleServiceResult. Feed
 * list changes arrive as observer notifications and are posted to the handler before the adapter
 * is updated. userInfo is shared state behind page visibility, menu contents and the toggles, and
 * specialCare, set by the shield, blacklist and watch results, decides the event sent on pause and
 * the result set on exit.
 */
package com.syteria.ui.homepage.portal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.syteria.R;
import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.activities.base.IntentFactory;
import com.syteria.activities.base.QzoneBaseFeedActivity;
import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.AllCommentData;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.BusinessSimpleUserData;
import com.syteria.business.datamodel.BusinessUserInfoData;
import com.syteria.business.datamodel.CoverCacheData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.User;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneFeedService;
import com.syteria.business.service.QZonePermissionService;
import com.syteria.business.service.QzoneFriendService;
import com.syteria.component.network.NetworkState;
import com.syteria.ui.cover.CoverContainer;
import com.syteria.ui.cover.CoverImageView;
import com.syteria.ui.cover.QZoneCoverWidget;
import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.ui.feed.detail.manager.FeedDetailCommentScrollManager;
import com.syteria.ui.homepage.portal.panel.BriefInfoPanel;
import com.syteria.ui.homepage.portal.panel.GuestInfoPanel;
import com.syteria.ui.homepage.portal.panel.SummaryInfoPanel;
import com.syteria.ui.homepage.portal.panel.UserInfoPanel;
import com.syteria.util.NickUtil;
import com.syteria.util.ProfileCardJumpUtil;
import com.syteria.util.bag.ReferBag;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.observers.Observer;
import com.syteria.view.ActionSheetDialog;
import com.syteria.view.EditPositionBag;
import com.syteria.view.EmoEditPanel;
import com.syteria.view.EmoEditPanel$OnAtClickCallback;
import com.syteria.view.EmoEditPanel$OnCacelCallback;
import com.syteria.view.EmoEditPanel$OnDoneCallback;
import com.syteria.view.EmoEditPanel$OnTextChangeCallback;
import com.syteria.view.feed.FriendFeedView;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.model.ReplyData;
import com.syteria.view.util.DialogUtils;
import com.syteria.widget.PullToRefreshBase$Mode;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.QZonePullToRefreshListView$OnDownListener;
import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.widget.ActionSheet;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.HomeLoadDataRunnable;
import unnamed.HomeDialogDismissListener;
import unnamed.BlacklistConfirmTask;
import unnamed.ShieldConfirmTask;
import unnamed.HomeDeferredTaskRunnable;
import unnamed.HomeRefreshAllDataRunnable;
import unnamed.HomeRefreshUserInfoRunnable;
import unnamed.HomeItemClickListener;
import unnamed.HomeFeedElementClickListener;
import unnamed.HomeCallRunnable;
import unnamed.HomeTabClickListener;
import unnamed.HomeRefreshListener;
import unnamed.HomeMenuClickListener;
import unnamed.HomeScrollChangedListener;
import unnamed.UserHomePullDownListener;
import unnamed.UserHomeCoverClickListener;
import unnamed.CoverUrlTask;
import unnamed.UserHomeHandler;
import unnamed.UserInfoUpdateTask;
import unnamed.RunnableDialogClickListener;
import unnamed.LoadingTimeoutTask;
import unnamed.UserHomeFeedAdapter;
import unnamed.RefreshMode;

public class QZoneUserHomeActivity extends QzoneBaseFeedActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        UserInfoPanel.UserInfoListener, Observer, EmoEditPanel$OnAtClickCallback, EmoEditPanel$OnCacelCallback,
        EmoEditPanel$OnDoneCallback, EmoEditPanel$OnTextChangeCallback {
    /**
     * Base for the action menu button ids; buildActionMenu tags its buttons with the derived
     * values, e.g. BLACKLIST_ID = 200 + 3 = 203.
     */
    private static final int MOREBTN_ID_BASE = 200;

    public static final int FILTER_IT_ID = MOREBTN_ID_BASE + 4;

    /**
     * Message what for a cover url; handleMessage handles it directly instead of unpacking a
     * service result. It shares the value 2 with REQUEST_SELECT_PHOTO, but one travels as a
     * handler message and the other as an activity request code.
     */
    private static final int WHAT_SET_COVER = 2;

    /**
     * Extra key for the owner's uin, read in readIntentState and written back in
     * onSaveInstanceState under the same literal.
     */
    public static final String INTENT_UIN = "qqid";

    public static final String INTENT_ENTRY_TYPE = "qzone_entry";
    private static final int GIFT_NORMAL = 1;
    private static final int GIFT_AUDIO = 2;
    /**
     * Request codes dispatched in onActivityResult.
     */
    private static final int REQUEST_SELECT_PHOTO = 2;
    private static final int REQUEST_TAKE_PHOTO = 3;
    private static final int REQUEST_PREVIEW_PHOTO = 4;
    private static final int REQUEST_ANSWER_QUESTION = 5;
    private static final int REQUEST_APPLY_ANSWER = 6;
    private static final int REQUEST_APPLY_VERIFY = 7;
    private static final int REQUEST_SEE_VISITOR = 8;
    private static final int REQUEST_SEE_FRIEND = 9;
    private static final int REQUEST_SHOW_GUIDE = 10;
    private static final int REQUEST_MODIFY_INFO = 11;
    private static final int REQUEST_SELECT_QUESTION = 21;
    private static final int UNKNOW_SPACE_RIGHT = 20;
    public static final int MEMO_ID = MOREBTN_ID_BASE + 2;
    public static final int SEND_MESSAGE_ID = MOREBTN_ID_BASE + 5;
    public static final int ADD_FRIEND_ID = MOREBTN_ID_BASE + 6;
    public static final int BLACKLIST_ID = MOREBTN_ID_BASE + 3;
    public static final int AUTHER_ID = MOREBTN_ID_BASE + 7;
    public static final int SPECIELCARE_ID = MOREBTN_ID_BASE + 1;
    public static final String KEY_BIRTHDAY_CHECKED = "friend_birthday_checked";

    public static final String TAG = QZoneUserHomeActivity.class.getSimpleName();
    private static final int APPLY_FRIEND_TYPE_DIRECT = 0;
    private static final int APPLY_FRIEND_TYPE_VERIFY = 1;
    private static final int APPLY_FRIEND_TYPE_ANSWER = 3;
    /**
     * Uin of the page owner; it equals the signed-in uin on one's own page, which is how
     * isViewingOthers tells the two cases apart.
     */
    public long homeUin;

    public QZoneFeedService feedService;
    public QZonePermissionService permissionService;
    public CoverCacheData coverCache;
    public CoverContainer coverContainer;
    public BusinessSimpleUserData simpleUserData;
    public GuestInfoPanel guestInfoPanel;
    public ActionSheetDialog actionSheetDialog;
    public EmoEditPanel emoEditPanel;
    public ActionSheet actionSheet;
    /**
     * Set by updateHomeVisibility when the placeholder cover replaces the real one because the
     * page is not accessible.
     */
    public boolean isCoverReplaced;
    /**
     * When false, the menu key falls through to the default handling in onKeyDown.
     */
    protected boolean menuEnabled = true;
    private BusinessUserInfoData userInfo;
    private QZoneCoverWidget coverWidget;
    private BriefInfoPanel briefInfoPanel;
    private SummaryInfoPanel summaryInfoPanel;
    private ReferBag referBag;
    /**
     * List position of the feed being commented on, -1 when there is no editor target; onCancel
     * resets it and onCommentAction compares it to decide whether to restore the saved scroll.
     */
    private int selectedPosition = -1;
    /**
     * firstVisiblePosition and savedTop hold the list's scroll anchor taken when more comments are
     * requested, so collapsing the same feed can return there with setSelectionFromTop.
     */
    private int firstVisiblePosition = -1;
    private int savedTop = 0;
    private int entryType = 0;
    private boolean isLoaded = false;
    /**
     * True once a non-empty feed list has been shown; gates the single updateEmptyBackground call
     * in handleNotify and is reset when the page becomes inaccessible.
     */
    private boolean listLoaded = false;
    /**
     * Posted 5000 ms after a question answer is sent; dismissLoadingDialog removes it so it cannot
     * run after the reply arrived.
     */
    private LoadingTimeoutTask loadingTimeoutTask = new LoadingTimeoutTask(this);
    /**
     * Mirrors the outcome of the last shield, blacklist or watch result; read by onPause and
     * setResultIfNeeded.
     */
    private boolean specialCare = false;
    private EditPositionBag editPositionBag;
    private DialogUtils.LoadingDialog loadingDialog;
    private String cameraFilePath;
    private View headerView;
    private FrameLayout coverFrame;
    private View coverView;
    /**
     * Used both to build the cover widget and to fetch its data in refreshCoverWidget, so the two
     * lookups must agree.
     */
    private final int coverWidgetId = 1000;
    private QZonePullToRefreshListView$OnDownListener pullDownListener = new UserHomePullDownListener(this);
    /**
     * Handed to the comment scroll manager in onPhotoModeChanged; service requests go through
     * getHandler() instead.
     */
    private Handler handler = new UserHomeHandler(this);
    public OnFeedElementClickListener feedElementClickListener = new HomeFeedElementClickListener(this);
    private View.OnClickListener actionSheetClickListener = new HomeTabClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new HomeItemClickListener(this);

    private View.OnClickListener moreButtonClickListener = new HomeMenuClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // homeUin must be known first, because the feed service below is keyed on the signed-in
        // uin and homeUin together.
        readIntentState(savedInstanceState);

        feedService = QZoneFeedService.getProfileFeedService(LoginData.getInstance().getUin(), homeUin);
        permissionService = QZoneBusinessService.getInstance().getPermissionService();
        referBag = ReferBag.create(getIntent());

        QzoneFriendService friendService = QZoneBusinessService.getInstance().getFriendService();
        if (friendService != null) userInfo = friendService.getUserInfo(homeUin);
        // Registers for feed event 28, which handleNotify turns into new adapter data.
        registerFeedListener();
        // Builds the content view, list, header panels and cover widget; applyUserInfo and
        // refreshCoverWidget below rely on the panels and widget created here.
        onPhotoModeChanged();
        if (friendService != null) {
            // userInfo may still be null when nothing was cached; applyUserInfo then only binds
            // the empty state to the guest panel.
            applyUserInfo(userInfo);
        }
        refreshCoverWidget();
        // The initial load runs on the shared background task thread, not inside onCreate.
        CommonTaskThread.post(new HomeLoadDataRunnable(this));
        pullToRefreshListView.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        showPhotoSizeAdvise();
        // Rebinds the visible rows with the adapter's current data when the page returns.
        notifyAdapterChanged(listAdapter);
        if (emoEditPanel != null) {
            // Gives input focus back to a comment editor that was already inflated.
            emoEditPanel.requestInputFocus();
        }
    }

    // true for the own home, unknown user info, or a space right of 0..2
    private boolean isHomeAccessible() {
        return LoginData.getInstance().getUin() == homeUin || userInfo == null
                || userInfo.spaceRight == 0
                || userInfo.spaceRight == 1
                || userInfo.spaceRight == 2;
    }

    private boolean isUserBlocked() {
        // Own page or unknown user info yields false before userInfo is dereferenced; otherwise
        // only spaceRight 5 counts. buildActionMenu uses it to hide the add-friend button.
        return !(LoginData.getInstance().getUin() == homeUin || userInfo == null) && (userInfo.spaceRight == 5);
    }

    @Override
    public void onPause() {
        // Notifies event 35 (drop this user's feeds) with this homeUin only when the last care,
        // blacklist or watch result left specialCare set.
        if (specialCare) {
            QZoneBusinessService.getInstance().getWriteOperationService().notifyEvent(35, new Object[]{homeUin});
        }
        // Stops any audio bubble still playing when the page leaves the foreground.
        AudioFeedBubble.stopAll();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops observing feed changes before the feed service is told about homeUin and the
        // adapter releases its resources.
        unregisterFeedListener();

        if (feedService != null) feedService.onUserChanged(homeUin);

        if (listAdapter != null) ((UserHomeFeedAdapter) listAdapter).release();

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys are the same literals as INTENT_UIN and INTENT_ENTRY_TYPE, so readIntentState
        // restores them after recreation.
        outState.putLong("qqid", homeUin);
        outState.putInt("qzone_entry", entryType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The menu key opens or closes the action sheet and is consumed; with the menu disabled,
        // and for every other key, the base class decides.
        if (menuEnabled && keyCode == KeyEvent.KEYCODE_MENU) {
            toggleActionMenu();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void showOperationResult(boolean isSuccess, String errorDesc) {
        // Ends the pull-to-refresh display with a done message, or a failed message plus
        // errorDesc; in both cases the refresh timestamp is stored afterwards.
        if (isSuccess) {
            pullToRefreshListView.completeRefreshWithEmptyMessage(getString(R.string.qzone_detail_refresh_done));
        } else {
            pullToRefreshListView.completeRefreshWithMessages(getString(R.string.qzone_detail_refresh_failed), errorDesc);
        }
        onRefreshFinished();
    }

    private void showResultThenRefresh(boolean isSuccess, String errorDesc) {
        showOperationResult(isSuccess, errorDesc);
        onLoadFinished();
    }

    private void showResultThenReload(boolean isSuccess, String errorDesc) {
        showOperationResult(isSuccess, errorDesc);
        onLoadFinished();
    }

    protected int getLayoutResId() {
        return R.layout.qzone_user_home;
    }

    protected void readIntentState(Bundle savedInstanceState) {
        // Saved state takes priority over the launching intent, so a recreated activity keeps the
        // home it was showing.
        if (savedInstanceState != null) {
            homeUin = savedInstanceState.getLong(INTENT_UIN, 0L);
            entryType = savedInstanceState.getInt(INTENT_ENTRY_TYPE, 0);
        } else {
            Intent intent = getIntent();
            homeUin = intent.getLongExtra(INTENT_UIN, 0L);
            entryType = intent.getIntExtra(INTENT_ENTRY_TYPE, 0);
        }
        // 0 means no uin was given, so the page becomes the signed-in user's own home; e.g. an
        // intent without qqid opens one's own page.
        if (homeUin == 0) homeUin = LoginData.getInstance().getUin();
    }

    protected void onPhotoModeChanged() {
        // Replaces the whole view tree, so each view reference below is looked up again from the
        // new layout.
        setContentView(getLayoutResId());

        pullToRefreshListView = (QZonePullToRefreshListView) findViewById(R.id.qzone_home_list);
        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.setEmptyEnabled(false);
        // The header goes in before setAdapter; initHeader also creates the info panels and the
        // cover widget, while listAdapter is only created after it returns.
        initHeader(pullToRefreshListView.getRefreshableView());

        listAdapter = new UserHomeFeedAdapter(this, this);
        pullToRefreshListView.getRefreshableView().setAdapter(listAdapter);
        pullToRefreshListView.getRefreshableView().setOnItemClickListener(itemClickListener);

        pullToRefreshListView.setOnRefreshListener(new HomeRefreshListener(this));

        pullToRefreshListView.setOnScrollChangedListener(new HomeScrollChangedListener(this));

        initRightView();

        // Another user's title is set later from their nickname in applyUserInfo; one's own page
        // gets its fixed title now.
        if (!isViewingOthers()) {
            updateTitle(null);
        }

        // Label of the top-right button, whose click opens the action menu once buildActionMenu
        // has run.
        this.rightView.setText("更多");
        FeedDetailCommentScrollManager scrollManager = new FeedDetailCommentScrollManager(
                pullToRefreshListView.getRefreshableView());
        scrollManager.setHandler(handler);
        // The comment scroll manager doubles as the list's scroll listener.
        pullToRefreshListView.setOnScrollListener(scrollManager);
        // BOTH enables pull-down refresh and pull-up load-more; updateHomeVisibility narrows this
        // to pull-down only for inaccessible pages.
        pullToRefreshListView.setMode(PullToRefreshBase$Mode.BOTH);
        pullToRefreshListView.setOnDownListener(pullDownListener);
        // setLayerType(LAYER_TYPE_NONE, null) through reflection
        try {
            View.class.getMethod("setLayerType", int.class, Paint.class).invoke(pullToRefreshListView, 0, null);
        } catch (Exception e) {
            // If reflection fails the list keeps its current layer type and setup continues.
            e.printStackTrace();
        }
    }

    private void ensureCoverWidget(boolean enableZoom) {
        // Builds the widget only once; later calls do nothing. Its view is attached only if
        // coverFrame was already found, which initHeader does before calling this.
        if (coverWidget == null) {
            coverWidget = QZoneCoverWidget.buildCoverWidget(this, getHandler(), coverWidgetId);
            if (coverWidget != null) {
                // The argument is passed to setLoading as given.
                coverWidget.setLoading(enableZoom);
                coverView = coverWidget.createView();
                if (coverView != null && coverFrame != null) coverFrame.addView(coverView);
            }
        }
    }

    protected void onHideEditor() {
        // Dismisses the comment editor only if it was ever inflated.
        if (emoEditPanel != null) {
            emoEditPanel.dismiss(false);
        }
    }

    private void initHeader(ListView listView) {
        // Only the first call inflates and adds the header; it is added as non-selectable, so the
        // list does not treat it as a clickable item.
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.qzone_user_home_header, null);
            listView.addHeaderView(headerView, null, false);
            // initInfoPanels ends with updateHomeVisibility, which reads headerView, so headerView
            // must be assigned before this call.
            initInfoPanels(headerView);

            coverFrame = (FrameLayout) headerView.findViewById(R.id.home_cover_frame);
            ensureCoverWidget(false);
            coverContainer = (CoverContainer) headerView.findViewById(R.id.cover_area);
            CoverImageView coverImage = (CoverImageView) headerView.findViewById(R.id.guest_cover);
            coverContainer.setCoverImage(coverImage);
            coverContainer.setVisiblePadding(pullToRefreshListView.getPaddingTop(), 0);
            // Only the owner's own cover reacts to clicks.
            if (LoginData.getInstance().getUin() == homeUin) {
                coverContainer.setOnClickListener(new UserHomeCoverClickListener(this));
            }
            // Starts loading the cached cover.
            showPhotoSizeDialog();
        }
    }

    private void showPhotoSizeDialog() {
        // Shows no dialog: it looks up the cached cover for homeUin and, if one exists, keeps it
        // in coverCache and resolves its url on the background thread through CoverUrlTask;
        // without a cached cover nothing happens.
        final CoverCacheData coverData = QZoneBusinessService.getInstance().getCoverService().getCoverCache(homeUin);

        if (coverData != null) {
            coverCache = coverData;
            CommonTaskThread.post(new CoverUrlTask(this, coverData));
        }
    }

    private int getDefaultCoverId() {
        final CoverCacheData coverData = QZoneBusinessService.getInstance().getCoverService().getCoverCache(homeUin);
        // Only a cover of type "default" with package info yields its coverStyle; any other type,
        // or missing package info, gives 0. updateHomeVisibility passes the result as the
        // placeholder cover's id.
        if (coverData != null && coverData.type != null && coverData.type.equals("default")
                && coverData.packageInfo != null) {
            return coverData.packageInfo.coverStyle;
        }

        return 0;
    }

    private void initInfoPanels(View headerView) {
        briefInfoPanel = new BriefInfoPanel(this, homeUin);
        summaryInfoPanel = new SummaryInfoPanel(this, homeUin);
        guestInfoPanel = new GuestInfoPanel(this, homeUin);
        // All three panels find their views inside the same header.
        briefInfoPanel.initView(headerView);
        summaryInfoPanel.initView(headerView);
        guestInfoPanel.initView(headerView);
        // Only a visitor's guest cover gets the list's top padding as visible padding.
        if (isViewingOthers()) {
            guestInfoPanel.getCoverContainer().setVisiblePadding(pullToRefreshListView.getPaddingTop(), 0);
        }
        briefInfoPanel.setListener(this);
        summaryInfoPanel.setListener(this);
        guestInfoPanel.setListener(this);

        // Runs while userInfo may still be null, which isHomeAccessible treats as accessible.
        updateHomeVisibility();
    }

    private void updateHomeVisibility() {
        if (!isHomeAccessible()) {
            // Inaccessible page: placeholder cover with the default cover id, entry bar hidden,
            // list emptied and limited to pull-down refresh.
            isCoverReplaced = true;
            int coverResId = getDefaultCoverId();
            guestInfoPanel.getCoverContainer().setCover("QzoneDefaultCover", coverResId, CoverContainer.EMPTY_URLS);
            headerView.findViewById(R.id.home_entry_bar).setVisibility(View.GONE);
            // listAdapter may still be unset on the first call, which comes from initHeader before
            // onPhotoModeChanged creates the adapter.
            if (listAdapter != null) {
                ((UserHomeFeedAdapter) listAdapter).setData(null);
            }
            if (pullToRefreshListView != null) {
                pullToRefreshListView.onRefreshComplete();
                // Reset so the next non-empty list again triggers updateEmptyBackground in
                // handleNotify.
                listLoaded = false;
            }
            hideFooterIfEmpty();
            pullToRefreshListView.setMode(PullToRefreshBase$Mode.PULL_DOWN_TO_REFRESH);
        } else {
            isCoverReplaced = false;
            // Restores the entry bar and load-more when access is regained, e.g. after a newer
            // user info result.
            headerView.findViewById(R.id.home_entry_bar).setVisibility(View.VISIBLE);
            pullToRefreshListView.setMode(PullToRefreshBase$Mode.BOTH);
        }

    }

    public void onRefreshFinished() {
        // Stored per signed-in uin, not per homeUin, so every home page viewed by the same account
        // shares one last-refresh time.
        LocalConfig.putLong4Uin("key_home_page_refresh_last_timestamp", System.currentTimeMillis(),
                LoginData.getInstance().getUin());
    }

    @Override
    public long getDefaultUpdateTime() {
        super.getDefaultUpdateTime();
        // The base value is computed and discarded; the stored refresh time is returned, 0 if no
        // refresh has finished yet.
        long fetchTimestamp = LocalConfig.getLong4Uin("key_home_page_refresh_last_timestamp",
                0L, LoginData.getInstance().getUin());
        return fetchTimestamp;
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
        // Pull-down refresh reloads both the user info and the first feed page.
        refreshAllData();
    }

    public final void refreshAllData() {
        refreshUserInfo();
        refreshFeedList();
    }

    public final void refreshUserInfo() {
        QzoneFriendService friendService = QZoneBusinessService.getInstance().getFriendService();
        if (friendService != null) {
            // A non-empty refer from the launching intent goes along with the request; otherwise
            // the default request is used. The reply arrives through getHandler().
            if (referBag != null && !TextUtils.isEmpty(referBag.getRefer())) {
                friendService.requestUserInfo(homeUin, getHandler(), referBag.getRefer());
            } else friendService.requestUserInfoDefault(homeUin, getHandler());
        }
        // The avatar is reloaded even when there is no friend service.
        briefInfoPanel.refreshAvatar();
    }

    private void loadUserInfoAsync(final BusinessUserInfoData targetUser) {
        // The given user data is handed to UserInfoUpdateTask on the background task thread.
        CommonTaskThread.post(new UserInfoUpdateTask(this, targetUser));
    }

    private void refreshFeedList() {
        // Asks for the first feed page; the reply is delivered through getHandler().
        feedService.fetchFeeds(getHandler());
    }

    @Override
    public void doLoadMore() {
        super.doLoadMore();
        // An inaccessible page does not request more feeds.
        if (isHomeAccessible()) {
            // onLoadFinished is called before the request is sent, not after its reply.
            onLoadFinished();
            requestFeeds(true);
        }
    }

    boolean requestFeeds(boolean showToast) {
        boolean sent = false;
        // Returns true only if the request was handed to the feed service; offline it returns
        // false and shows the toast only when showToast is set.
        if (NetworkState.getInstance().isNetworkAvailable()) {
            feedService.fetchMoreFeeds(getHandler());
            sent = true;
        } else if (showToast) {
            toast("网络无连接");
        }
        return sent;
    }

    private void applyUserInfo(BusinessUserInfoData targetUser) {
        // A null result leaves userInfo unchanged and only lets the guest panel show its empty
        // state.
        if (targetUser == null) {
            guestInfoPanel.bindUserInfo(targetUser);
            return;
        }

        userInfo = targetUser;

        // Access is recomputed first, since a new spaceRight can hide or restore the feed list and
        // the cover.
        updateHomeVisibility();
        guestInfoPanel.bindUserInfo(targetUser);
        briefInfoPanel.bindUserInfo(targetUser);
        summaryInfoPanel.bindUserInfo(targetUser);

        // The title falls back from nickname to remark, and updateTitle falls back further to the
        // plain uin; e.g. an empty nickname and remark for uin 10001 give the title "10001".
        if (!TextUtils.isEmpty(targetUser.mNickName)) {
            updateTitle(targetUser.mNickName);
        } else {
            updateTitle(targetUser.mRemark);
        }

        if (isViewingOthers()) {
            // Rebuilt on every update so the button labels follow the current shield, blacklist
            // and watch flags.
            buildActionMenu();
        }
    }

    private void updateTitle(String nickname) {
        if (isViewingOthers()) {
            if (nickname == null || nickname.length() == 0) {
                nickname = String.valueOf(homeUin);
            }
            setTitle(nickname);
        } else setTitle("我的空间");
    }

    private boolean isViewingOthers() {
        return homeUin != LoginData.getInstance().getUin();
    }

    private boolean isFriendOfHost() {
        BusinessUserInfoData targetUser = this.userInfo;
        // Friendship is judged by UserInfoPanel.isFriend on the current userInfo, and is false on
        // one's own page.
        return isViewingOthers() && UserInfoPanel.isFriend(userInfo);
    }

    private boolean isAuthorized() {
        BusinessUserInfoData targetUser = this.userInfo;
        // Reads userInfo.authorized directly; buildActionMenu calls it only from applyUserInfo
        // after a non-null userInfo was stored.
        return isViewingOthers() && userInfo.authorized;
    }

    // care status: bit 2 = shielded, bit 1 = shield flag
    private void applyPrivacyFlags(int permissions) {
        userInfo.shielded = (permissions & 2) != 0;
        userInfo.shieldFlag = (permissions & 1) != 0;
        // Rebinds the brief panel so it shows the new flags; e.g. care_status 3 sets both flags
        // and 2 sets only shielded.
        briefInfoPanel.bindUserInfo(userInfo);
    }

    @Override
    public void handleMessage(Message msg) {
        // The base class sees every message first.
        super.handleMessage(msg);
        // Cover messages carry the cover id in arg1 and the url as a String in obj; with any other
        // obj the message is dropped.
        if (msg.what == WHAT_SET_COVER) {
            if (msg.obj != null && msg.obj instanceof String) {
                int coverId = msg.arg1;
                String coverUrl = (String) msg.obj;
                coverContainer.setCover(coverUrl, coverId, CoverContainer.EMPTY_URLS);
            }
            return;
        }
        // Every other message is treated as a packed service result; a null result is dropped in
        // handleServiceResult.
        QZoneResult result = QZoneResult.unpack(msg);
        handleServiceResult(result);
    }

    protected void handleServiceResult(QZoneResult result) {
        if (result == null) return;
        // Switches on the result code of the service request; unknown codes are ignored.
        switch (result.code) {
            case 999902: {
                // Code 999902 ends the refresh display, sets the footer from hasMore and, on
                // success, reloads the cached cover.
                boolean success = result.isSuccess();
                showResultThenRefresh(success, null);
                setPullState(feedService.getHasMore());
                if (success) showPhotoSizeDialog();
                break;
            }
            case 999903:
                // Code 999903 shows the server message on failure and also updates the footer from
                // hasMore.
                showResultThenReload(result.isSuccess(), result.getMessage());
                setPullState(feedService.getHasMore());
                break;

            case 999905:
            case 999907:
                // These codes only report failures; success is silent.
                if (result != null && !result.isSuccess()) toast(result.getMessage());
                break;

            case 999906:
                if (!result.isSuccess()) toast(result.getMessage());
                break;

            case 999924:
                handleUserInfoResult(result);
                break;
            case 999929:
                handleRefreshResult(result);
                break;
            case 999935:
                handleFeedRefresh(result);
                break;
            case 999937:
                handleUserOnlyRefresh(result);
                break;
            case 999946:
                handleDeleteResult(result);
                break;
            case 999983:
            case 999984: {
                // Shield result: the new flags come from the care_status int in the result bundle,
                // and specialCare follows the new shielded value.
                if (result.isSuccess()) {
                    Bundle data = (Bundle) result.getData();
                    if (userInfo != null) {
                        applyPrivacyFlags(data.getInt("care_status"));
                        if (userInfo.shielded) {
                            specialCare = true;
                            toast(R.string.qzone_home_shielded);
                        } else {
                            specialCare = false;
                            toast(R.string.qzone_home_unshielded);
                        }
                        // The changed userInfo is handed to UserInfoUpdateTask on the background
                        // thread.
                        loadUserInfoAsync(userInfo);
                    }

                } else {
                    // A non-empty server message wins; the generic failure toast appears only when
                    // there is no message and userInfo is known.
                    if (result.getMessage() != null && result.getMessage().length() > 0) {
                        toast(result.getMessage());
                        break;
                    }
                    if (userInfo != null) {
                        toast(R.string.qzone_home_operation_failed);
                    }
                }
                break;
            }
            case 999987:
            case 999988: {
                if (result.isSuccess()) {
                    if (userInfo != null) {
                        // Blacklist result: the reply carries no state, so the local flag is
                        // flipped; specialCare becomes true when the user was just added and false
                        // when removed.
                        boolean isFiltered = userInfo.inBlacklist;
                        userInfo.inBlacklist = !isFiltered;
                        briefInfoPanel.bindUserInfo(userInfo);
                        if (isFiltered) {
                            specialCare = false;
                            toast(R.string.qzone_home_blacklist_removed);
                        } else {
                            specialCare = true;
                            toast(R.string.qzone_home_blacklist_added);
                        }
                        loadUserInfoAsync(userInfo);
                    }
                } else {
                    if (result.getMessage() != null && result.getMessage().length() > 0) {
                        toast(result.getMessage());
                        break;
                    }
                    if (userInfo != null) {
                        toast(R.string.qzone_home_operation_failed);
                    }
                }
                break;
            }
            case 1000001: {
                if (result.isSuccess()) {
                    if (userInfo != null) {
                        // Watch result: refuseWatch is flipped locally; specialCare becomes true
                        // when watching was refused before the flip and is now allowed, and false
                        // otherwise.
                        boolean isBanned = userInfo.refuseWatch;
                        userInfo.refuseWatch = !isBanned;
                        briefInfoPanel.bindUserInfo(userInfo);
                        if (isBanned) {
                            specialCare = true;
                            toast(R.string.qzone_home_watch_allowed);
                        } else {
                            specialCare = false;
                            toast(R.string.qzone_home_watch_refused);
                        }
                        loadUserInfoAsync(userInfo);
                    }
                } else {
                    if (result.getMessage() != null && result.getMessage().length() > 0) {
                        toast(result.getMessage());
                        break;
                    }
                    if (userInfo != null) {
                        toast(R.string.qzone_home_operation_failed);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void handleRefreshResult(QZoneResult result) {
        // Closes the loading dialog and cancels its timeout before anything else, even for a null
        // result.
        dismissLoadingDialog();
        if (result != null) {
            if (result.isSuccess()) {
                if (guestInfoPanel != null) {
                    // On success the guest panel schedules its own update and the list's
                    // refreshing indicator is turned off; on failure only the server message is
                    // shown.
                    guestInfoPanel.scheduleUpdate();
                }
                pullToRefreshListView.setRefreshing(false);
            } else toast(result.getMessage());
        }
    }

    private void setPullState(boolean hasMore) {
        // Footer state 4 when the service reports no more feeds, 5 otherwise.
        if (!hasMore) setFooterState(4);
        else setFooterState(5);
    }

    private void handleUserInfoResult(QZoneResult result) {
        // No refresh mode is passed, so nothing is reloaded here; a failed result shows its server
        // message.
        handleResultWithText(result, null, null);

        if (result != null && result.isSuccess()) {

            BusinessUserInfoData targetUser = (BusinessUserInfoData) result.getData();

            if (targetUser != null) {
                // Stored before applyUserInfo, which stores it again and rebinds the panels and
                // menu.
                userInfo = targetUser;
                applyUserInfo(targetUser);
                // Only on one's own page the counter is written to LoginData, plus one when
                // needIncrement is set; e.g. counter 7 with needIncrement stores 8.
                if (!isViewingOthers()) {
                    if (targetUser.needIncrement) {
                        LoginData.getInstance().updateCounter(targetUser.counter + 1, targetUser.counterExtra);
                    } else LoginData.getInstance().updateCounter(targetUser.counter, targetUser.counterExtra);
                }
            }

            boolean showNewCover = true;
            // spaceRight 3 to 9 empties the cached feeds and skips the cover refresh; any other
            // value refreshes the cover widget.
            switch (userInfo.spaceRight) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    feedService.clearAll();
                    showNewCover = false;
                    break;
                default:
                    break;
            }

            if (showNewCover) refreshCoverWidget();
        }
    }

    private void refreshCoverWidget() {
        // Fetches widget data for id 1000 and homeUin; if either the data or the widget is missing
        // nothing is bound.
        Object coverObj = QZoneBusinessService.getInstance().getWidgetService()
                .getWidgetData(coverWidgetId, false, false, homeUin);
        if (coverObj != null && coverWidget != null) {
            coverWidget.bindData(coverObj);
        }
    }

    @Override
    public void onAction(int itemId, int extra, View view) {
        // Dispatches panel clicks by view id. By the code, guest_answer_cancel sends an open-up
        // invitation, home_agree_friend accepts and home_ignore_friend deletes a pending friend
        // request, and guest_answer_save opens the add-friend screen.
        switch (itemId) {
            case R.id.home_album:
                openAlbum();
                break;
            case R.id.home_mood:
                openMoodList();
                break;
            case R.id.home_blog:
                openBlogList();
                break;
            case R.id.home_message:
                openMessageList();
                break;
            case R.id.guest_avatar: {
                openProfileCard(view);
                break;
            }
            case R.id.guest_answer_cancel:
                sendGift();
                break;
            case R.id.home_agree_friend: {
                updateFriendFilter();
                break;
            }
            case R.id.home_ignore_friend: {
                updateBlacklist();
                break;
            }
            case R.id.guest_answer_save:
                startAddFriend();
                break;
            case R.id.guest_msg_done: {
                if (NetworkState.getInstance().isNetworkAvailable()) {
                    // The button carries the question and answer as a HashMap tag under the keys
                    // "question" and "answer"; without such a tag nothing is sent.
                    if (view.getTag() != null && view.getTag() instanceof HashMap) {
                        HashMap<String, String> questionAnswer = (HashMap<String, String>) view.getTag();
                        String question = questionAnswer.get("question");
                        String answer = questionAnswer.get("answer");
                        sendFriendRequest(question, answer);
                    }
                } else toast(R.string.qzone_detail_no_network);
                break;
            }
            default:
                break;
        }
    }

    protected boolean isCommentEnabled() {
        return true;
    }

    private int getProfileCardSource() {
        // 1 for one's own page, 2 for a friend's page, 3 for anyone else's.
        return isViewingOthers() ? (isFriendOfHost() ? 2 : 3) : 1;
    }

    private void openProfileCard(View view) {
        // Opened with entry type 5, tapping the avatar goes back to the previous screen instead of
        // opening the profile card.
        if (entryType == 5) {
            onBackPressed();
        } else {
            // The nickname comes from simpleUserData, which only the shield and blacklist toggles
            // fill in; until then null is passed.
            ProfileCardJumpUtil.jumpProfileCard(this, homeUin,
                    simpleUserData != null ? simpleUserData.nickname : null, getProfileCardSource(), entryType);
        }
    }

    private void processPhoto(Uri photoUri) {
    }

    private void refreshBriefInfo() {
        // Clears the shown avatar before asking for it again.
        briefInfoPanel.clearAvatar();
        briefInfoPanel.refreshAvatar();
    }

    private void showConfirmDialog(String question, String answer, final Runnable keepAsRunnable) {
        QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230);
        // The dialog title is the question text and its message the answer text; confirm runs
        // keepAsRunnable through RunnableDialogClickListener, cancel goes to
        // HomeDialogDismissListener.
        dialog.setTitleText(question);
        dialog.setMessage(answer);
        RunnableDialogClickListener okClickListener = new RunnableDialogClickListener(this, keepAsRunnable);
        HomeDialogDismissListener cancelClickListener = new HomeDialogDismissListener(this);
        dialog.setPositiveButton(R.string.chat_bubble_setting_ok, okClickListener);
        dialog.setNegativeButton(R.string.cancel, cancelClickListener);
        dialog.show();
    }

    public final void toggleBlacklist() {
        if (isViewingOthers() && userInfo != null && permissionService != null) {
            Runnable confirmTask = new BlacklistConfirmTask(this);
            boolean inBlacklist = userInfo.inBlacklist;
            // Stored in the public field before branching, so the removal call and a later confirm
            // task both have the target user.
            simpleUserData = new BusinessSimpleUserData(homeUin, userInfo.mNickName);
            // The confirm text for adding comes from confirmTexts under key "0".
            String message = userInfo.confirmTexts.getString(String.valueOf(0));
            // Removal is sent without confirmation; adding runs at once when there is no confirm
            // text and otherwise waits for the dialog.
            if (inBlacklist) {
                permissionService.removeBlockUser(LoginData.getInstance().getUin(), simpleUserData,
                        getHandler());
            } else if (TextUtils.isEmpty(message)) {
                confirmTask.run();
            } else {
                showConfirmDialog(getString(R.string.qzone_home_blacklist_add), message, confirmTask);
            }
        }
    }

    private int getShieldTextRes() {
        // gender 0 picks the male text, 1 the female text, any other value the neutral one.
        return userInfo.gender == 0 ? R.string.qzone_home_shield_male : userInfo.gender == 1 ? R.string.qzone_home_shield_female : R.string.qzone_home_shield_other;
    }

    public final void toggleShield() {
        if (isViewingOthers() && userInfo != null && permissionService != null) {
            boolean shielded = userInfo.shielded;
            boolean shieldFlag = userInfo.shieldFlag;
            simpleUserData = new BusinessSimpleUserData(homeUin, userInfo.mNickName);
            ShieldConfirmTask confirmTask = new ShieldConfirmTask(this);
            String flagMessage = userInfo.confirmTexts.getString(String.valueOf(1));
            String normalMessage = userInfo.confirmTexts.getString(String.valueOf(2));
            String title = getString(getShieldTextRes());
            // Unshielding is sent at once; shielding always asks first, with confirmTexts key "1"
            // when shieldFlag is set and key "2" otherwise, even if that text is empty.
            if (shielded) {
                permissionService.removeExcludeUser(LoginData.getInstance().getUin(), simpleUserData, getHandler());
            } else if (shieldFlag) {
                showConfirmDialog(title, flagMessage, confirmTask);
            } else {
                showConfirmDialog(title, normalMessage, confirmTask);
            }
        }
    }

    public final void startAddFriend() {
        if (isViewingOthers()) {
            // Only on other users' pages; the add-friend screen gets the uin as a string plus the
            // nickname, type 0 and a fixed source id.
            Intent intent = new Intent(this, AddFriendLogicActivity.class);
            intent.putExtra("uin", String.valueOf(homeUin));
            intent.putExtra("nick_name", userInfo.mNickName);
            intent.putExtra("type", 0);
            intent.putExtra("source_id", 3011);
            intent.putExtra("param_last_activity_name", setLastActivityName());
            startActivity(intent);
        }
    }

    public final void startChat() {
        if (isViewingOthers()) {
            // Opens a chat with the page owner, passing the uin as a string and uintype 0.
            Intent intent = new Intent(this, ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("uin", String.valueOf(homeUin));
            bundle.putInt("uintype", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public final void toggleRefuseWatch() {
        if (isViewingOthers() && userInfo != null && permissionService != null) {
            boolean refuseWatch = userInfo.refuseWatch;
            // Sends the opposite of the current refuseWatch; the local flag is flipped only when
            // the result comes back successful.
            permissionService.authorize(homeUin, userInfo.mNickName, !refuseWatch, getHandler());
        }
    }

    private void openAlbum() {
        Intent inent = IntentFactory.getQzoneHomePageAlbumIntent(this, homeUin, 0, 0);
        // Each entry screen opened from this page gets refer "getMainPage".
        inent.putExtra("refer", "getMainPage");
        startActivity(inent);
    }

    private void openBlogList() {
        Intent intent = new Intent(this, QZoneBlogListActivity.class);
        intent.putExtra("key_uin", homeUin);
        // The nickname extra is added only when user info is known; openMoodList does the same.
        if (userInfo != null) {
            intent.putExtra("key_nickname", userInfo.mNickName);
        }
        intent.putExtra("refer", "getMainPage");
        startActivity(intent);
    }

    private void openMoodList() {
        Intent intent = new Intent(this, QzoneMoodListActivity.class);
        intent.putExtra("key_uin", homeUin);
        if (userInfo != null) {
            intent.putExtra("key_nickname", userInfo.mNickName);
        }
        intent.putExtra("refer", "getMainPage");
        startActivity(intent);
    }

    private void openMessageList() {
        Intent intent = new Intent(this, QzoneMsgbListActivity.class);
        intent.putExtra("key_uin", homeUin);
        intent.putExtra("refer", "getMainPage");
        startActivity(intent);
    }

    private void sendGift() {
        QzoneFriendService friendService = QZoneBusinessService.getInstance().getFriendService();
        if (friendService != null) {
            // Sends inviteOpenUp for homeUin; the reply comes back through getHandler().
            friendService.inviteOpenUp(homeUin, 0L, getHandler());
        }
    }

    private void handleFeedRefresh(QZoneResult result) {
        // A successful result reloads user info and feeds at once.
        handleResultWithText(result, null, RefreshMode.ALL);
    }

    private void updateBlacklist() {
        QzoneFriendService friendService = QZoneBusinessService.getInstance().getFriendService();
        if (friendService != null) {
            // Deletes the pending friend request from homeUin; no blacklist call is made here.
            friendService.deleteFriendRequest(homeUin, getHandler());
        }
    }

    private void handleUserOnlyRefresh(QZoneResult result) {
        // A successful result reloads only the user info.
        handleResultWithText(result, null, RefreshMode.USER_ONLY);
    }

    private void updateFriendFilter() {
        QzoneFriendService friendService = QZoneBusinessService.getInstance().getFriendService();
        if (friendService != null) {
            // Accepts the friend request from homeUin on behalf of the signed-in user.
            friendService.agreeFriendRequest(LoginData.getInstance().getUin(), homeUin, getHandler());
        }
    }

    private void handleDeleteResult(QZoneResult result) {
        // Success shows the request-deleted text; nothing is reloaded.
        handleResultWithResId(result, R.string.qzone_home_request_deleted, null);
    }

    private void showLoadingDialog() {
        try {
            // Created once and reused; any exception while creating or showing it is swallowed.
            if (loadingDialog == null) {
                loadingDialog = DialogUtils.createLoadingDialog(this);
                loadingDialog.setTitle(R.string.qzone_home_submitting);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public final void dismissLoadingDialog() {
        try {
            // Cancels the pending timeout first, so a reply that arrives within 5 s keeps
            // loadingTimeoutTask from running.
            getHandler().removeCallbacks(loadingTimeoutTask);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private void sendFriendRequest(String message, String extra) {
        QzoneFriendService friendService = QZoneBusinessService.getInstance().getFriendService();
        if (friendService != null) {
            // onAction passes the question and the answer as these two parameters.
            friendService.answerQuestion(LoginData.getInstance().getUin(), homeUin, message, extra,
                    getHandler());
            // The dialog appears after the request is sent; loadingTimeoutTask runs after 5000 ms
            // unless dismissLoadingDialog removes it first.
            showLoadingDialog();
            getHandler().postDelayed(loadingTimeoutTask, 5000L);
        }
    }

    private void handleResultWithResId(QZoneResult result, int resId, RefreshMode refreshMode) {
        String prompt = getString(resId);
        // Both wrappers pass a delay of 0, so any reload in handleResultWithDelay runs at once.
        handleResultWithDelay(result, prompt, refreshMode, 0L);
    }

    private void handleResultWithText(QZoneResult result, String prompt, RefreshMode refreshMode) {
        handleResultWithDelay(result, prompt, refreshMode, 0L);
    }

    private void handleResultWithDelay(QZoneResult result, String prompt, RefreshMode refreshMode,
                                       long delayMillis) {
        // Null results are ignored. On success USER_ONLY reloads user info, ALL reloads user info
        // and feeds, and any other mode reloads nothing; a positive delay posts the reload to
        // getHandler() instead. The prompt is toasted after success, the server message after
        // failure.
        if (result != null) {
            if (result.isSuccess()) {
                if (refreshMode == RefreshMode.USER_ONLY) {
                    if (delayMillis > 0L) {
                        getHandler().postDelayed(new HomeDeferredTaskRunnable(this), delayMillis);
                    } else refreshUserInfo();
                } else if (refreshMode == RefreshMode.ALL) {
                    if (delayMillis > 0L) {
                        getHandler().postDelayed(new HomeRefreshAllDataRunnable(this), delayMillis);
                    } else {
                        refreshAllData();
                    }
                }
                toast(prompt);
            } else {
                toast(result.getMessage());
            }
        }
    }

    protected void showPhotoSizeAdvise() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SELECT_PHOTO:
                // A null data intent passes a null uri.
                processPhoto((data != null ? data.getData() : null));
                break;
            case REQUEST_TAKE_PHOTO:
                if (cameraFilePath != null) {
                    processPhoto(Uri.fromFile(new File(cameraFilePath)));
                }
                // Cleared in every case, so a later result cannot reuse an old camera file path.
                cameraFilePath = null;
                break;
            case REQUEST_PREVIEW_PHOTO:
                refreshBriefInfo();
                break;
            case REQUEST_ANSWER_QUESTION:
                if (resultCode == RESULT_OK) {
                    refreshAllData();
                }
                break;

            case REQUEST_SHOW_GUIDE:
                if (resultCode == RESULT_OK) {
                    // Waits 2000 ms before reloading the user info.
                    getHandler().postDelayed(new HomeRefreshUserInfoRunnable(this), 2000L);
                }
                break;
            case REQUEST_MODIFY_INFO:
                if (resultCode == RESULT_OK) {
                    briefInfoPanel.clearAvatar();
                    briefInfoPanel.refreshAvatar();
                }
                break;
            case 90330:
                // Reloads the cached cover.
                showPhotoSizeDialog();
                break;
            case 20110905:
                // Same request code that killPictureProcess uses to open the friend picker; the
                // picked friends go to the editor through addAtFromIntent.
                if (emoEditPanel != null) emoEditPanel.addAtFromIntent(data);
                break;
            default:
                break;
        }
        // The base class sees every result, after the cases here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onHomeUinChanged(long homeUin) {
    }

    @Override
    public void onClick(View view) {
    }

    private void prepareCommentTarget(Object repliedTo) {
        // selectedPosition must already be set; getItemAtPosition counts the header rows as
        // positions.
        final BusinessFeedData feed =
                (BusinessFeedData) pullToRefreshListView.getRefreshableView().getItemAtPosition(selectedPosition);
        if (feed != null) {
            // Draft cache key: the encrypted ugc key, else feedsKey, with the replied comment's
            // content and reply content appended; e.g. key k1 replying to content c1 with empty
            // reply content gives k1_c1, so each feed and each reply gets its own key.
            String targetId = feed.getFeedCommInfo().encryptedUgcKey;
            if (TextUtils.isEmpty(targetId)) targetId = feed.getFeedCommInfo().feedsKey;
            if (repliedTo != null && repliedTo instanceof ReplyData) {
                ReplyData reply = (ReplyData) repliedTo;
                if (!TextUtils.isEmpty(reply.content)) {
                    targetId += "_" + reply.content;
                }
                if (!TextUtils.isEmpty(reply.replyContent)) {
                    targetId += "_" + reply.replyContent;
                }
            }
            // ensureEmoPanel clears any typed text when the panel already exists, before the key
            // is set.
            ensureEmoPanel();
            if (emoEditPanel != null) emoEditPanel.getCacheHelper().setCacheKey(targetId);
        }
    }

    private int getOffsetTop(View view) {
        if (view == null) return 0;
        // Adds up top offsets from the view upward until the ancestor whose parent is a
        // FriendFeedView; e.g. a view at top 10 in a container at top 40 whose parent is a
        // FriendFeedView gives 50. A null view gives 0.
        int top = view.getTop();
        while (view != null && !(view.getParent() instanceof FriendFeedView)) {
            view = (View) view.getParent();
            top += view.getTop();
        }
        return top;
    }

    private View findFriendFeedView(View view) {
        if (view == null) {
            return null;
        }
        View targetView = view;
        // Starts from the view itself; returns the nearest FriendFeedView ancestor, or null when
        // none is found.
        while (targetView != null && !(targetView instanceof FriendFeedView)) {
            targetView = (View) targetView.getParent();
        }
        return targetView;
    }

    public void onCommentAction(int position, View view) {
        // The clicked view's tag selects the action: null comments on the feed, a ReplyData
        // replies to that comment, and an Integer is a comment display action.
        final Object repliedTo = view.getTag();
        int addCommentOnFeed = 0;
        String hint = "";
        if (repliedTo == null) {
            ensureEmoPanel();
            // A null tag on the send button later makes onDone send a plain comment.
            emoEditPanel.getSendButton().setTag(null);
            addCommentOnFeed = 1;
        } else if (repliedTo instanceof ReplyData) {
            ReplyData data = (ReplyData) repliedTo;
            boolean isMyComment = data.commentUser.uin == LoginData.getInstance().getUin();
            // Tapping one's own comment opens the reply menu instead of the editor.
            if (isMyComment) {
                showReplyMenu(data, position, false);
                return;
            }
            ensureEmoPanel();
            // The send button carries the reply target until onDone reads it.
            emoEditPanel.getSendButton().setTag(repliedTo);
            hint = "回复" + ((ReplyData) repliedTo).commentUser.nickname + ":";
        } else if (repliedTo instanceof Integer) {
            // tag carries the comment display action
            int state = (Integer) repliedTo;
            switch (state) {
                // Action 5 sets comment state 2 for that feed, then returns to the anchor saved
                // when this same feed last requested comments, or else scrolls the feed into
                // place, offset by the header count.
                case 5:
                    (((BusinessFeedData) pullToRefreshListView.getRefreshableView().getItemAtPosition(position)))
                            .getAllCommentData().commentState = 2;
                    notifyAdapterChanged(listAdapter);
                    if (selectedPosition == position) {
                        pullToRefreshListView.getRefreshableView().setSelectionFromTop(firstVisiblePosition,
                                savedTop);
                    } else pullToRefreshListView.getRefreshableView().setSelection(
                            pullToRefreshListView.getRefreshableView().getHeaderViewsCount() + position);
                    break;
                case 3:
                    // Actions 3 and 7 both load more comments and save the first visible row and
                    // its top as the anchor used by action 5.
                    requestComments((BusinessFeedData) pullToRefreshListView.getRefreshableView().getItemAtPosition(position),
                            position);
                    savedTop = pullToRefreshListView.getRefreshableView().getChildAt(0).getTop();
                    firstVisiblePosition = pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
                    notifyAdapterChanged(listAdapter);
                    break;
                case 7:
                    requestComments((BusinessFeedData) pullToRefreshListView.getRefreshableView().getItemAtPosition(position),
                            position);
                    savedTop = pullToRefreshListView.getRefreshableView().getChildAt(0).getTop();
                    firstVisiblePosition = pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
                    notifyAdapterChanged(listAdapter);
                    break;
                default:
                    break;
            }
            // Display actions remember the feed position but return without opening the editor.
            selectedPosition = position;
            return;
        }
        // Default hint for a plain comment.
        if (TextUtils.isEmpty(hint)) hint = getResources().getString(R.string.qzone_home_comment_hint);
        selectedPosition = position;
        // Editor sequence: set the draft key, show the input, save the scroll position, then show
        // the hint; addCommentOnFeed is 1 only for a plain comment.
        prepareCommentTarget(repliedTo);
        ensureEmoPanel();
        emoEditPanel.showInput(null, null);
        editPositionBag.saveScrollPosition(position, view, addCommentOnFeed);
        showReplyHint(hint);
    }

    private void requestComments(BusinessFeedData feed, int position) {
        AllCommentData data = feed.getAllCommentData();
        // State 1 is set before any check, so it stays 1 when nothing is requested (no comments or
        // hasMore 0); offline sets 3 instead.
        data.commentState = 1;
        if (feed.getCommentInfo().commentNum > 0 && data.hasMore != 0) {
            if (isNetworkConnected()) {
                // Asks for up to 20 more comments starting from the saved attachInfo; the position
                // and the feed travel with the request.
                feedService.requestFeedDetail(feed.getUser().uin, feed.getFeedCommInfo().appId,
                        feed.getFeedCommInfo().encryptedUgcKey, feed.getIdInfo().cellId,
                        feed.getAllCommentData().attachInfo, 20, feed.getOperationInfo().busiParam,
                        position, feed, getHandler());
            } else data.commentState = 3;
        }
    }

    private void showReplyHint(String hint) {
        ensureEmoPanel();
        emoEditPanel.showInput(hint, "");
    }

    @Override
    protected boolean isPhotoLocked() {
        // If the editor is open, this call dismisses it and reports true; otherwise it returns
        // false and changes nothing.
        if ((emoEditPanel != null) && emoEditPanel.isPanelVisible()) {
            emoEditPanel.dismiss(false);
            return true;
        }
        return false;
    }

    private void sendComment(String content, int targetId, ReplyData replyTo) {
        BusinessFeedData feedInfo = null;
        // targetId is a list position; any failure looking it up leaves feedInfo null and nothing
        // is sent.
        try {
            feedInfo = (BusinessFeedData) pullToRefreshListView.getRefreshableView().getItemAtPosition(targetId);
        } catch (Exception e) {
        }
        if (feedInfo != null) {
            Map atUinMap = feedInfo.getOperationInfo().busiParam;
            // Feeds with appId 4 or 334 get the special reply handling below.
            boolean attach2SecondaryDb2 = (feedInfo.getFeedCommInfo().appId == 4);
            attach2SecondaryDb2 |= (feedInfo.getFeedCommInfo().appId == 334);
            ensureEmoPanel();
            if (replyTo != null) {
                // A reply target without content is refused with a toast.
                if (TextUtils.isEmpty(replyTo.content)) {
                    toast("服务器繁忙，请稍后重试");
                    return;
                }
                User replyFriend = replyTo.commentUser;
                // A real reply is sent for other apps, or when the feed or the replied comment
                // belongs to the signed-in user; otherwise the reply becomes a top-level comment
                // prefixed with a mention of the replied user. E.g. appId 4 on someone else's
                // feed, replying to a third user's comment, takes the comment path.
                if (!attach2SecondaryDb2 || feedInfo.getUser().uin == LoginData.getInstance().getUin() ||
                        replyFriend.uin == LoginData.getInstance().getUin()) {
                    QZoneBusinessService.getInstance().getWriteOperationService().addReply(getHandler(),
                            2,
                            feedInfo.getFeedCommInfo().encryptedUgcKey, feedInfo.getFeedCommInfo().feedsKey,
                            UUID.randomUUID().toString(),
                            feedInfo.getFeedCommInfo().appId, feedInfo.getUser().uin,
                            replyTo.userId, replyFriend,
                            feedInfo.getIdInfo().cellId, replyTo.content,
                            NickUtil.buildAtString(replyFriend.uin, replyFriend.nickname) + content,
                            content, emoEditPanel.serializeFriends(),
                            0,
                            atUinMap, "");
                } else {
                    QZoneBusinessService.getInstance().getWriteOperationService().addComment(getHandler(),
                            0,
                            feedInfo.getFeedCommInfo().encryptedUgcKey, feedInfo.getFeedCommInfo().feedsKey,
                            UUID.randomUUID().toString(),
                            feedInfo.getFeedCommInfo().appId, feedInfo.getUser().uin,
                            feedInfo.getIdInfo().cellId,
                            NickUtil.buildAtString(replyFriend.uin, replyFriend.nickname) + content,
                            emoEditPanel.serializeFriends(),
                            0,
                            atUinMap, "");
                }
            } else {
                // Plain comment with the text as typed; every write request here carries a fresh
                // random UUID.
                QZoneBusinessService.getInstance().getWriteOperationService().addComment(getHandler(),
                        0,
                        feedInfo.getFeedCommInfo().encryptedUgcKey, feedInfo.getFeedCommInfo().feedsKey,
                        UUID.randomUUID().toString(),
                        feedInfo.getFeedCommInfo().appId, feedInfo.getUser().uin,
                        feedInfo.getIdInfo().cellId,
                        content, emoEditPanel.serializeFriends(),
                        0,
                        atUinMap, "");
            }
            // Rows are rebound right after sending, without waiting for the reply.
            notifyAdapterChanged(listAdapter);
        }
    }

    /**
     * A feed the server has not confirmed yet, or a stand-in feed, sends nothing; otherwise the opposite of the
     * current like is sent and applied locally at once.
     */
    public void toggleLike(Integer targetId) {
        // targetId is a list position, which counts the header rows.
        BusinessFeedData feedInfo = (BusinessFeedData) pullToRefreshListView.getRefreshableView().getItemAtPosition(targetId);
        if (feedInfo != null && !feedInfo.getLocalInfo().isPending()) {
            if (!feedInfo.getLocalInfo().isFake()) {
                boolean liked = feedInfo.getLikeInfo().isLiked;
                QZoneBusinessService.getInstance().getWriteOperationService().likeFeed(getHandler(),
                        0,
                        feedInfo.getFeedCommInfo().encryptedUgcKey, feedInfo.getFeedCommInfo().feedsKey,
                        feedInfo.getFeedCommInfo().orgLikeKey, feedInfo.getFeedCommInfo().curLikeKey,
                        !liked, feedInfo.getFeedCommInfo().appId,
                        feedInfo.getOperationInfo().busiParam);
                // The local like takes the same new value that was sent to the server.
                feedService.setLike(feedInfo.getFeedCommInfo().encryptedUgcKey, !liked, feedInfo.getFeedCommInfo().feedsKey);
            }
        }
    }

    private void registerFeedListener() {
        // Only event 28 is observed.
        feedService.register(this, new int[] {
                28
        });
    }

    private void unregisterFeedListener() {
        feedService.unregisterAll(this);
    }

    /**
     * Runs on the main thread; event 28 replaces the adapter data and calls onFirstLoad the first
     * time a non-empty list arrives (updateEmptyBackground).
     */
    public final void handleNotify(Object o, int event, Object[] params) {
        // Notifications from any sender other than feedService are ignored.
        if (o == feedService) {
            switch (event) {
                case 28: {
                    List<BusinessFeedData> feedList = (List<BusinessFeedData>) params[0];
                    UserHomeFeedAdapter feedListAdapter = (UserHomeFeedAdapter) listAdapter;
                    feedListAdapter.setData(feedList);
                    onLoadFinished();
                    // updateEmptyBackground runs once per non-empty load cycle; listLoaded is
                    // reset only by updateHomeVisibility.
                    if (!listLoaded && feedList != null && feedList.size() > 0) {
                        listLoaded = true;
                        if (pullToRefreshListView != null) pullToRefreshListView.updateEmptyBackground();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onNotify(Object sender, int event, Object... params) {
        // HomeCallRunnable is posted to getHandler(), so the work runs on that handler's thread
        // after onNotify returns.
        getHandler().post(new HomeCallRunnable(this, sender, event, params));
    }

    protected void onFeedChanged() {
        // Rebinds the rows when a feed changes.
        notifyAdapterChanged(listAdapter);
    }

    private void buildActionMenu() {
        // Each call replaces the previous sheet with a new one.
        actionSheetDialog = new ActionSheetDialog(this, R.style.QZoneActionSheetTheme);
        // Authorized users get only the watch toggle. Otherwise: send message for friends, add
        // friend for non-friends unless spaceRight is 5, the shield toggle for friends, and the
        // blacklist toggle on any other user's page; e.g. a non-friend with spaceRight 5 gets only
        // the blacklist button.
        if (isAuthorized()) {
            int resId = userInfo.refuseWatch ? R.string.qzone_home_allow_watch : R.string.qzone_home_refuse_watch;
            actionSheetDialog.addButton(resId, 0, actionSheetClickListener).setId(AUTHER_ID);
        } else {
            if (isFriendOfHost())
                actionSheetDialog.addButton(R.string.qzone_home_send_message, 0, actionSheetClickListener).setId(SEND_MESSAGE_ID);
            else if (!isUserBlocked())
                actionSheetDialog.addButton(R.string.qzone_home_add_friend, 0, actionSheetClickListener).setId(ADD_FRIEND_ID);
            if (isFriendOfHost()) {
                int resId = userInfo.shielded ? R.string.qzone_home_unshield : getShieldTextRes();
                actionSheetDialog.addButton(resId, 0, actionSheetClickListener).setId(FILTER_IT_ID);
            }
            if (isViewingOthers()) {
                int resId = userInfo.inBlacklist ? R.string.qzone_home_blacklist_remove : R.string.qzone_home_blacklist_add;
                actionSheetDialog.addButton(resId, 0, actionSheetClickListener).setId(BLACKLIST_ID);
            }
        }

        // The more button is hidden when the sheet has no buttons.
        rightView.setVisibility((actionSheetDialog.getButtonCount() > 0) ? View.VISIBLE : View.GONE);
        rightView.setOnClickListener(moreButtonClickListener);
    }

    public final void toggleActionMenu() {
        // Does nothing until buildActionMenu has run, which happens only on other users' pages.
        if (actionSheetDialog != null) {
            if (actionSheetDialog.isShowing()) {
                actionSheetDialog.dismiss();
            } else {
                actionSheetDialog.show();
            }
        }
    }

    private void ensureEmoPanel() {
        // Once the panel exists, calls only clear its typed text.
        if (emoEditPanel != null) {
            emoEditPanel.clearInputText();
            return;
        }
        // The position bag gets the list, handler and header offset, and is registered below for
        // the editor's state changes.
        editPositionBag = EditPositionBag.create();
        editPositionBag.handler = getHandler();
        editPositionBag.listView = pullToRefreshListView.getRefreshableView();
        editPositionBag.viewType = 0;
        editPositionBag.headerOffset = pullToRefreshListView.getPaddingTop();

        // A ViewStub can be inflated only once, so this runs only while emoEditPanel is null.
        emoEditPanel = (EmoEditPanel) ((ViewStub) findViewById(R.id.qzone_home_emo_stub)).inflate();
        emoEditPanel.initUI();
        emoEditPanel.setOnDoneCallback(this);
        emoEditPanel.setOnCacelCallback(this);
        emoEditPanel.setOnContentChangeCallback(this);
        emoEditPanel.setAtClickProcessor(this);
        emoEditPanel.setStateChangeCallback(editPositionBag);
    }

    @Override
    public void onCancel(String editState) {
        // Cancelling clears the comment target.
        selectedPosition = -1;
    }

    @Override
    public void onDone(View anchor, String pureContent, String showedContent) {
        // The anchor is the send button, whose tag onCommentAction set: a ReplyData sends a reply,
        // anything else a plain comment on the selected feed. pureContent is sent, not
        // showedContent.
        if (anchor != null) {
            Object repliedTo = anchor.getTag();
            ReplyData replyTo = (repliedTo != null && repliedTo instanceof ReplyData) ? ((ReplyData) anchor.getTag()) : null;
            sendComment(pureContent, selectedPosition, replyTo);
        }
    }

    @Override
    public void beforeTextChanged(String editState, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(String editState, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(String editState) {
    }

    @Override
    public void killPictureProcess() {
        // Opens the friend picker; its result comes back as request 20110905 in onActivityResult.
        Intent intent = new Intent(this, QZoneSelectFriendActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 20110905);
    }

    @Override
    public void onBackPressed() {
        // The guest panel may consume back to leave its edit mode; only otherwise is the result
        // set and the screen closed.
        if (guestInfoPanel == null || !guestInfoPanel.tryToggleEditMode()) {
            setResultIfNeeded();
            super.onBackPressed();
        }
    }

    private void setResultIfNeeded() {
        // RESULT_OK only when specialCare is false.
        if (!specialCare) setResult(RESULT_OK);
    }

    @Override
    public boolean onExit() {
        // Hides the guest panel's keyboard before the result is set and the base class exits.
        if (guestInfoPanel != null) guestInfoPanel.hideKeyboard();
        setResultIfNeeded();
        return super.onExit();
    }

}
