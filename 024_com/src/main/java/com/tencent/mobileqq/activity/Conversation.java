/*
 * Runs the recent-chats screen as a frame. onCreate builds a list whose header rows are, in order,
 * the search box, network, upgrade-notice, sync-helper, push-banner, music and share bars, then
 * registers observers, receivers and transfer handlers and starts a background thread on run().
 * That thread refreshes adapter data off the UI thread, posts a task to apply it, and sleeps on
 * syncLock until notified. Refresh requests go through scheduleRefresh, which posts message 1 to
 * refreshHandler. The flags netUnavailable, isLoadingState, pcOnline, updateBannerShown,
 * showSyncHelper, bannerPending and musicPlayerPlaying are set by the observers and handlers, and
 * updateBannerState turns them into the one bar that is shown. onDestroy undoes every registration
 * and notifies syncLock so the thread can leave its loop.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import MessageSvcPack.UinPairReadInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.contact.SearchResultDialog;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.mobileqq.adapter.RecentListAdapter;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.app.DiscussionObserver;
import com.tencent.mobileqq.app.Frame;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.app.PublicAccountObserver;
import com.tencent.mobileqq.app.QQInitObserver;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.app.RegisterProxySvcPackObserver;
import com.tencent.mobileqq.app.SubAccountBindObserver;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.config.Config;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.fpsreport.FPSSlideDetectListView;
import com.tencent.mobileqq.managers.ConversationNeedHandleManager;
import com.tencent.mobileqq.managers.LoadingStateManager;
import com.tencent.mobileqq.managers.TroopAssistantManager;
import com.tencent.mobileqq.managers.TroopRemindSettingManager;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.richstatus.IStatusListener;
import com.tencent.mobileqq.richstatus.StatusManager;
import com.tencent.mobileqq.service.QQPlayerService;
import com.tencent.mobileqq.statistics.StatisticAssist;
import com.tencent.mobileqq.struct.PushBanner;
import com.tencent.mobileqq.structmsg.AbsShareMsg;
import com.tencent.mobileqq.subaccount.SubAccountAssistantImpl;
import com.tencent.mobileqq.transfile.BuddyTransfileProcessor;
import com.tencent.mobileqq.transfile.ForwardImageProcessor;
import com.tencent.mobileqq.transfile.TransFileController;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.JumpParser;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.SharedPreUtils;
import com.tencent.mobileqq.utils.SyncHelperBannerUtil;
import com.tencent.mobileqq.widget.ADView;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.RotateableView;
import com.tencent.mobileqq.widget.ScrollerRunnable;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.BubblePopupWindow;
import com.tencent.widget.HeaderViewListAdapter;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mqq.app.Constants;
import mqq.os.MqqHandler;
import mqq.observer.AccountObserver;

import unnamed.ConversationHandler;
import unnamed.ConversationMusicClickListener;
import unnamed.ConversationRefreshClickListener;
import unnamed.ConversationBannerClickListener;
import unnamed.ConversationLoginClickListener;
import unnamed.ConversationDeleteClickListener;
import unnamed.ConversationVisibilityHandler;
import unnamed.ConversationSlideListener;
import unnamed.ConversationScrollListener;
import unnamed.ConversationClickThrottleListener;
import unnamed.ConversationAnimationListener;
import unnamed.ConversationRefreshHandler;
import unnamed.ConversationOffsetAnimationListener;
import unnamed.ConversationDismissListener;
import unnamed.ConversationSyncBannerCallback;
import unnamed.ConversationSubAccountObserver;
import unnamed.ConversationAccountObserver;
import unnamed.ConversationFriendObserver;
import unnamed.ConversationConfigObserver;
import unnamed.ConversationMessageObserver;
import unnamed.ConversationInitObserver;
import unnamed.ConversationCardObserver;
import unnamed.TimeChangeReceiver;
import unnamed.BannerCloseListener;
import unnamed.PublicAccountReportTask;
import unnamed.EmptyDialogListener2;
import unnamed.RecentListRefreshTask;
import unnamed.LoginStatusReceiver;
import unnamed.PushBannerClickListener;
import unnamed.DiscussionDrawableLoader;
import unnamed.ConversationDiscussionObserver;
import unnamed.ConversationTransferHandler;
import unnamed.ConversationItemClickListener;
import unnamed.ConversationPcStatusObserver;
import unnamed.ConversationLoadingHandler;
import unnamed.ConversationStatusListener;
import unnamed.HeaderAnimationListener;
import unnamed.ConversationTitleClickListener;
import unnamed.ConversationPublicAccountObserver;
import unnamed.ConversationFileObserver;
import unnamed.ConversationItemLongClickListener;
import unnamed.ConversationRecentClickListener;
import unnamed.UpgradeClickListener2;
import unnamed.PopupToggleClickListener;
import unnamed.SettingsClickListener;

/**
 * Three of the interfaces have entry points here. OverScrollViewListener is served by the four
 * pull-to-refresh callbacks near the end. Runnable is the background loop that onCreate starts.
 * Observer receives message-facade notifications through update() once onAccountAvailable has
 * added this frame to the facade.
 */
public class Conversation extends Frame implements AppConstants, OverScrollViewListener, Runnable, Observer
{
  private static final String TAG = "Conversation";
  /**
   * These values match the case labels in updateBannerState. That switch uses the bare numbers, so
   * a renumbered constant here changes nothing there. savedBannerState holds one of them or -1.
   */
  private static final int BANNER_STATE_NULL = -1;
  private static final int BANNER_STATE_NETWORK = 0;
  private static final int BANNER_STATE_NETWORK_CONNCLOSE = 1;
  private static final int BANNER_STATE_UPDATE = 2;
  private static final int BANNER_STATE_SYNC_HELPER = 3;
  private static final int BANNER_STATE_PUSHBANNER_REFLESH = 4;
  private static final int BANNER_STATE_PUSHBANNER_SUCESS = 5;
  private static final int BANNER_STATE_PUSHBANNER_ALL_SUCESS = 6;
  private static final int BANNER_STATE_PC_ONLINE = 7;
  private static final int SECOND_BANNER_STATE_MUSIC_PLAYER = 8;
  /**
   * These are the what codes for mainHandler. Several sends in this class use the bare values
   * (1134009, 10001, 1010, 1003, 11340005, 1016, 11340006, 11340007), so editing a constant here
   * does not move those sends.
   */
  public static final int MSG_MUSIC_PLAYER_SHOW = 1134010;
  public static final int MSG_MUSIC_PLAYER_HIDE = 1134011;
  public static final int MSG_SYNC_HELPER_INFO_SHOW = 1134008;
  public static final int MSG_SYNC_HELPER_INFO_HIDE = 1134009;
  public static final int MSG_ILLEGALNETWORK_CLOSE = 1134012;
  public static final int MSG_ILLEGALNETWORK_CLOSE_NOT_LOADING = 1134015;
  public static final int MSG_ILLEGALNETWORK_OPEN = 1134013;
  public static final int MSG_CHANGE_LOADINGSTATE = 1134014;
  public static final int MSG_REFRESH_LEBA = 11340002;
  public static final int MSG_UPGRADE_INFO_SHOW = 11340003;
  public static final int MSG_UPGRADE_INFO_HIDE = 11340004;
  public static final int MSG_UPDATE_BOTTOM_UI = 11340005;
  public static final int MSG_INVISIABLE_PUSHBANNER = 11340006;
  public static final int MSG_VISIABLE_PUSHBANNER = 11340007;
  public static final int MSG_UPDATE_QZONE = 11340001;
  public static final int MSG_DOWNLOAD_PUSHBANNER_All_SUC = 1011;
  public static final int MSG_DOWNLOAD_PUSHBANNER_SUC = 1012;
  public static final int MSG_SHOW_LONGCLICK_DIALOG = 1013;
  /**
   * This is the only what code refreshHandler is sent here. scheduleRefresh and onResume post the
   * literal 1 and remove any queued 1 first, so bursts of requests collapse.
   */
  static final int REFLESH_LIST_SIGNAL = 1;
  public static final int MSG_DEL_MSG_HISTORY = 1017;
  public static final String FROME_CONVERSATION = "conversation";
  public static final String FROM_STRING = "from";
  public static final int MSG_UPDATE_HEADER = 10000;
  public static final int MSG_UPDATE_STATUS_INFO = 10001;
  public static final int MSG_REFRESH_TROOPLIST = 1008;
  public static final int MSG_REFRESH_RECENT = 1009;
  public static final int MSG_REFRESH_PUSHBANNER = 1010;
  public static final int MSG_NEED_REFLESH_LIST = 1014;
  public static final int MSG_REFLESH_LIST_END = 1015;
  public static final int MSG_REFLESH_LIST_ERROR = 1016;
  public static final int MSG_UPDATE_FRIENDLIST = 1005;
  public static final int MSG_UPDATE_ITEM = 1003;
  public static final int MSG_UPDATE_TROOP = 1004;
  static final int WATER_MARK_RET = 0;
  public static final int MSG_CHECK_SWITCH_RECENT = 1006;
  /**
   * onActivityResult matches this request code as the literal 9000 and handles it as the
   * camera-photo result.
   */
  public static final int REQUEST_CODE_SECRETFILE = 9000;
  /**
   * This is the monitor the background loop in run() waits on. onDestroy notifies it after setting
   * destroyed, and _access$1200 hands it out so other classes can wake the loop for another
   * refresh pass.
   */
  public final Object syncLock = new Object();
  /**
   * onCreate and initData both register this handler with the app under this class's key, and
   * onDestroy clears that registration.
   */
  public MqqHandler mainHandler = new ConversationHandler(this);

  /**
   * It receives what 1 from scheduleRefresh and onResume. In non-delay mode the queued 1 is
   * removed before each send, so only one list refresh is pending at a time.
   */
  Handler refreshHandler = new ConversationRefreshHandler(this);

  public final long refreshDelay = 500L;
  public final int refreshIntervalSec = 60;
  private long lastSaveTime = 0L;
  /**
   * scheduleRefresh measures its 2-second throttle from this time, and other classes update it
   * through _access$1102. It starts at construction, so a delay-mode request in the first 2 s is
   * held back.
   */
  public long lastRefreshTime = System.currentTimeMillis();
  private BroadcastReceiver timeChangeReceiver = new TimeChangeReceiver(this);
  /**
   * updateBannerState picks this state only when bannerPending is set and no higher-priority flag
   * is on. -1 selects no bar. The handler sets it through _access$302.
   */
  public int savedBannerState = -1;
  private int cachedState = -1;
  /**
   * refreshStatusInfo sets it. It has the highest priority in updateBannerState, makes
   * updateLoadingState show the offline look, and makes refreshRecentList use the short 800 ms
   * timeout.
   */
  private boolean netUnavailable = false;

  /**
   * onResume sets it from the loading-state manager's connection-closed check, and _access$702
   * also sets it. In updateBannerState it ranks second and selects state 1, the network bar.
   */
  public boolean isLoadingState = false;
  private View networkBarView;
  private View lbsBarView;
  /**
   * When _access$002 sets it, updateBannerState picks state 2, which shows the content of
   * lbsBarView, the bar carrying the upgrade notice text.
   */
  public boolean updateBannerShown = false;
  /**
   * The first entry of the last upgrade answer, set by ConversationConfigObserver. A click on the
   * update bar's text opens the upgrade screen with them unless upgradeType is 0.
   */
  public String upgradeTitle;
  public String upgradeDesc;
  public String upgradeUrl;
  public int upgradeType;
  /**
   * Its content view's tag is 0 after the backup text was shown and 1 after the restore text. A
   * non-null tag lets a redraw without a show message bring the bar back.
   */
  public View syncHelperView;
  public boolean showSyncHelper = false;
  public boolean bannerPending = false;
  /**
   * It selects banner state 7 unless the network is out or loading is on. Case 0 of
   * updateBannerState and clearSearchState reset it together with pendingString.
   */
  public boolean pcOnline = false;
  private View musicPlayerBar;
  /**
   * When set and the player service has a playing share, updateBannerState switches to the share
   * bar and hides every other bar except the network bar.
   */
  public boolean musicPlayerPlaying = false;
  public long lastTime2 = 0L;
  /** Time of the last accepted click on the list's search box; clicks within 1 s of it are dropped. */
  public long lastClickTime = 0L;
  /**
   * Cleared when the watermark camera is opened from the popup and set again 5 s later, so taps in
   * between don't open it twice.
   */
  public boolean cameraLaunchEnabled = true;
  private String pendingUin;
  /**
   * deleteRecentUser acts on this row. _access$3702 sets it, and removeRecentUser clears it when
   * the matching chat goes away.
   */
  public RecentUser pendingRecentUser;
  public String pendingString;
  public RecentUser selectedRecentUser;
  private String savedDisplayName;
  private int unreadCount;
  public FPSSlideDetectListView recentListView;
  /**
   * It holds the adapter position, not counting list headers, of the row scrollToUnread last
   * jumped to. -1 makes the next search start at position 0.
   */
  private int unreadScrollPos = -1;
  public BubblePopupWindow popupWindow;
  private IStatusListener statusListener;
  private String savedString;
  private StatusManager statusManager;
  private ProgressBar refreshProgressBar;
  private ImageView refreshIcon;
  /**
   * It records that the push-banner bar was laid out and auto-scrolling was handled. Case 4 of
   * updateBannerState uses it to choose between re-showing and rebuilding, and onAccountChanged
   * clears it.
   */
  private boolean pushBannerShown = false;
  private View shareBarView;
  public RecentListAdapter recentListAdapter;
  public PullRefreshHeader pullRefreshHeader;
  private View headerView;
  /**
   * onCreate makes one single-thread executor if none exists and shares it with the troop
   * assistant manager. Public-account reports and service-icon loads run on it. onDestroy shuts it
   * down with shutdownNow, which interrupts running tasks.
   */
  public ExecutorService workExecutor;
  /**
   * scheduleRefresh sets it when the list is missing or scrolling, instead of posting a refresh.
   * onResume clears it and _access$802 sets it from outside.
   */
  public boolean pendingRefresh = false;
  public boolean isResumed = false;
  /**
   * It is true while headerView is attached to the list as a footer by updateFloatingHint.
   */
  public boolean headerShown = false;
  /**
   * It is true while a pull-to-refresh runs. scheduleTimeout only posts while it is set, and the
   * over-scroll callbacks use it to avoid starting a second refresh.
   */
  public boolean isRefreshing = false;
  /**
   * The background thread reads it. onDestroy sets it before notifying syncLock, so the woken loop
   * ends instead of waiting again.
   */
  private boolean destroyed = false;
  public View floatButton;
  private View floatContainer;
  private RelativeLayout headerLayout;
  private LinearLayout tabLayout;
  private LinearLayout contactLayout;
  private LinearLayout refreshButtonLayout;
  private LinearLayout addLayout;
  public LinearLayout searchBarLayout;
  private ImageView menuButton;
  private RelativeLayout titleBarLayout;
  private Animation slideInAnimation;
  private Animation slideOutAnimation;
  public Drawable offlineDrawable;

  private LinearLayout bannerLayout;

  private RelativeLayout bannerContainer;

  public Drawable bannerDrawable;

  private ADView adView;

  private View loadingView;

  private View loadingIcon;

  private View loadingText;
  /**
   * initFooterView inflates it from the search header layout and adds it as the first list header.
   * Its clicks go through ConversationClickThrottleListener.
   */
  public View footerView;
  public SearchResultDialog searchDialog = null;
  private boolean initialized = true;

  /**
   * It holds the push-banner bar, with bannerContainer, adView and the close control inside it.
   * The banner state cases 4, 5 and 6 toggle its content view.
   */
  public View upgradeInfoView;

  /**
   * Each listener and observer below is made once per instance with a reference back to this
   * frame. initData adds the app observers, and onDestroy removes them. onCreate registers the two
   * broadcast receivers, and onDestroy unregisters them.
   */
  public final AdapterView.OnItemClickListener itemClickListener = new ConversationItemClickListener(this);
  public AdapterView.OnItemLongClickListener itemLongClickListener = new ConversationItemLongClickListener(this);
  public View.OnClickListener popupMenuClickListener = new ConversationRecentClickListener(this);
  private View.OnClickListener textClickListener = new UpgradeClickListener2(this);
  public View.OnClickListener viewClickListener = new ConversationDeleteClickListener(this);
  public Handler auxHandler = new ConversationVisibilityHandler(this);
  private ScrollerRunnable scrollerRunnable = null;
  private SubAccountBindObserver subAccountObserver = new ConversationSubAccountObserver(this);
  private AccountObserver accountObserver = new ConversationAccountObserver(this);
  private FriendListObserver friendObserver = new ConversationFriendObserver(this);
  private ConfigObserver configObserver = new ConversationConfigObserver(this);
  private MessageObserver messageObserver = new ConversationMessageObserver(this);
  private QQInitObserver initObserver = new ConversationInitObserver(this);
  CardObserver cardObserver = new ConversationCardObserver(this);
  private BroadcastReceiver pcStatusReceiver = new LoginStatusReceiver(this);
  DiscussionObserver discussionObserver = new ConversationDiscussionObserver(this);
  private TransProcessorHandler transProcessorHandler = new ConversationTransferHandler(this);
  RegisterProxySvcPackObserver proxyObserver = new ConversationPcStatusObserver(this);
  private Handler loadingHandler = new ConversationLoadingHandler(this);
  private Animation.AnimationListener animationListener = new HeaderAnimationListener(this);
  private View.OnClickListener headerClickListener = new ConversationTitleClickListener(this);
  private PublicAccountObserver publicAccountObserver = new ConversationPublicAccountObserver(this);
  private FMObserver fmObserver = new ConversationFileObserver(this);

  /**
   * The method picks one banner state from the flags in a fixed priority and hides every bar's
   * content before showing the chosen one. A second pass can then switch to the share bar. It
   * returns at once when the list has not been built yet.
   */
  public void updateBannerState(Message msg) {
    if (this.recentListView == null) {
      return;
    }
    int i;
    boolean hasTheBanner1 = this.netUnavailable;

    // The priority runs network out, then loading, then PC online, then update notice, then sync
    // helper, then a pending saved state. For example, with netUnavailable and pcOnline both true
    // the result is 0, and case 0 also clears pcOnline. The PC state therefore does not return
    // when the network recovers until it is set again.
    if (hasTheBanner1)
      i = 0;
    else if (this.isLoadingState)
      i = 1;
    else if (this.pcOnline)
      i = 7;
    else if (this.updateBannerShown)
      i = 2;
    else if (this.showSyncHelper)
      i = 3;
    else if (this.bannerPending)
      i = this.savedBannerState;
    else
      i = -1;

    // Each bar keeps its outer view as a list header and only its inner content is hidden. The
    // header count stays the same, which scrollToUnread relies on when it adds
    // getHeaderViewsCount.
    this.networkBarView.findViewById(R.id.conversation_network_bar_content).setVisibility(View.GONE);
    this.lbsBarView.findViewById(R.id.conversation_lbs_bar_content).setVisibility(View.GONE);
    this.syncHelperView.findViewById(R.id.conversation_sync_helper_content).setVisibility(View.GONE);
    this.upgradeInfoView.findViewById(R.id.conversation_push_banner_content).setVisibility(View.GONE);
    this.musicPlayerBar.findViewById(R.id.conversation_music_content).setVisibility(View.GONE);
    switch (i)
    {
    case 0:
      this.networkBarView.findViewById(R.id.conversation_network_bar_content).setVisibility(View.VISIBLE);
      if (this.pcOnline) {
        this.pcOnline = false;
        this.pendingString = null;
      }
      break;
    case 1:
      this.networkBarView.findViewById(R.id.conversation_network_bar_content).setVisibility(View.VISIBLE);
      break;
    case 2:
      this.lbsBarView.findViewById(R.id.conversation_lbs_bar_content).setVisibility(View.VISIBLE);
      break;
    case 3:
      // Only a message carrying MSG_SYNC_HELPER_INFO_SHOW's value sets the text. An arg1 of 0
      // gives the backup text and tag 0, and any other value gives the restore text and tag 1.
      // MSG_SYNC_HELPER_INFO_HIDE's value is then posted 172800000 ms, which is 48 h, later.
      if ((msg != null) && (msg.what == 1134008)) {
        this.syncHelperView.findViewById(R.id.conversation_sync_helper_content).setVisibility(View.VISIBLE);
        TextView syncHelperText = (TextView)this.syncHelperView.findViewById(R.id.conversation_sync_helper_text);
        if (msg.arg1 == 0) {
          syncHelperText.setText(R.string.conversation_sync_helper_backup);
          this.syncHelperView.findViewById(R.id.conversation_sync_helper_content).setTag(Integer.valueOf(0));
        }
        else {
          syncHelperText.setText(R.string.conversation_sync_helper_restore);
          this.syncHelperView.findViewById(R.id.conversation_sync_helper_content).setTag(Integer.valueOf(1));
        }
        this.mainHandler.sendEmptyMessageDelayed(1134009, 172800000L);
      }
      else if (this.syncHelperView.findViewById(R.id.conversation_sync_helper_content).getTag() != null) {
        this.syncHelperView.findViewById(R.id.conversation_sync_helper_content).setVisibility(View.VISIBLE);
      }
      break;
    case 4:
      // An already built banner is re-shown with padding chosen by orientation. In portrait the
      // padding is zero and auto-scroll starts. In landscape the top padding is -1 and there is no
      // auto-scroll. Otherwise showPushBanner rebuilds from config.
      if (this.pushBannerShown) {
        if (isPortrait()) {
          this.bannerContainer.setPadding(0, 0, 0, 0);
          this.adView.startAutoScroll();
        } else {
          this.bannerContainer.setPadding(0, -1, 0, 0);
        }
        this.upgradeInfoView.findViewById(R.id.conversation_push_banner_content).setVisibility(View.VISIBLE);
      } else {
        showPushBanner();
      }
      break;
    case 5:
      this.upgradeInfoView.findViewById(R.id.conversation_push_banner_content).setVisibility(View.VISIBLE);
      // msg.obj must hold an Integer index into the config's banner entries, and a null message
      // uses entry 0. The bar is made visible even when addPushBanner adds nothing.
      int bannerIndex = msg != null ? ((Integer)msg.obj).intValue() : 0;

      addPushBanner(bannerIndex);

      // Only the first successful add, with the display preference on, sets the padding, starts
      // scrolling and marks the banner shown. Later messages just add more banners.
      if ((!this.pushBannerShown) && (isPushBannerEnabled())) {
        if (isPortrait()) {
          this.bannerContainer.setPadding(0, 0, 0, 0);
          this.adView.startAutoScroll();
        } else {
          this.bannerContainer.setPadding(0, -1, 0, 0);
        }
        this.pushBannerShown = true;
      }
      break;
    case 6:
      this.upgradeInfoView.findViewById(R.id.conversation_push_banner_content).setVisibility(View.VISIBLE);
      showPushBanner();
      break;
    case 7:
      this.musicPlayerBar.findViewById(R.id.conversation_music_content).setVisibility(View.VISIBLE);
    }

    // Second pass. State 8 overrides whatever was chosen above only when the flag is set and the
    // player service still returns a share.
    boolean shouldShowMusicPlayer = this.musicPlayerPlaying;
    if ((shouldShowMusicPlayer) && (QQPlayerService.getPlayingShare() != null)) {
      i = 8;
    }

    // The share bar is hidden on every call, so it disappears on the next redraw after playback
    // stops.
    this.shareBarView.findViewById(R.id.conversation_share_bar_content).setVisibility(View.GONE);
    switch (i)
    {
    // The network bar is not hidden here. With the network out and music playing, both the network
    // bar and the share bar are visible.
    case 8:
      TextView shareTitleText = (TextView)this.shareBarView.findViewById(R.id.conversation_share_bar_text);
      AbsShareMsg share = QQPlayerService.getPlayingShare();
      if (share != null) {
        shareTitleText.setText(share.title);
      }
      this.shareBarView.findViewById(R.id.conversation_share_bar_content).setVisibility(View.VISIBLE);
      this.lbsBarView.findViewById(R.id.conversation_lbs_bar_content).setVisibility(View.GONE);
      this.syncHelperView.findViewById(R.id.conversation_sync_helper_content).setVisibility(View.GONE);
      this.upgradeInfoView.findViewById(R.id.conversation_push_banner_content).setVisibility(View.GONE);

      this.musicPlayerBar.findViewById(R.id.conversation_music_content).setVisibility(View.GONE);
    }
  }

  /**
   * A null obj, or one whose text equals the network-error string, leads to a live connectivity
   * check. Any other obj counts as online. For example, a status text of "connected" sets
   * netUnavailable to false without checking.
   */
  public void refreshStatusInfo(Message msg)
  {
    if (msg.obj == null)
    {
      if (NetworkUtil.isNetSupport(BaseApplication.getContext())) {
        this.netUnavailable = false;
      }
      else
      {
        this.netUnavailable = true;
      }
    } else if (msg.obj.toString().equals(getString(R.string.chat_history_network_error))) {
      if (NetworkUtil.isNetSupport(BaseApplication.getContext())){
        this.netUnavailable = false;
      }
      else{
        this.netUnavailable = true;
      }
    }
    else {
      this.netUnavailable = false;
    }

    // When offline, the call cancels the loading animation, shortens the refresh timeout and
    // redraws the loading view in its offline look. When online, the loading view is hidden unless
    // the manager still reports loading.
    if (this.netUnavailable)
      onNetworkAvailable();
    else {
      hideLoadingIcon();
    }

    if (QLog.isColorLevel()) {
      QLog.i("Conversation", 2, "refreshStatusInfo mShouldShowNetBar=" + this.netUnavailable);
    }

    updateBannerState(null);
  }

  private void initRefreshHeader()
  {
    // The header is inflated against the list for its layout params but not attached. The list
    // shows it on over-scroll and reports its progress through the four OverScrollViewListener
    // callbacks.
    this.pullRefreshHeader = ((PullRefreshHeader)LayoutInflater.from(getActivity()).inflate(R.layout.contacts_pull_refresh_header, this.recentListView, false));

    this.recentListView.setOverScrollHeader(this.pullRefreshHeader);
    this.recentListView.setOverScrollListener(this);
  }

  public boolean isFriend(String uin) {
    // The answer comes from the friend manager's cached lists, looked up by uin.
    return ((FriendManager)this.app.getManager("FRIEND_MANAGER")).isFriend(uin);
  }

  private void initTitleBar() {
    this.titleBarLayout = ((RelativeLayout)findViewById(R.id.conversation_title_bar));
    IphoneTitleBarActivity.setLayerType(this.titleBarLayout);

    // The menu button toggles the popup through PopupToggleClickListener. The three loading views
    // found below are what updateLoadingState changes, so this must run before that method is
    // first called.
    this.menuButton = ((ImageView)findViewById(R.id.conversation_menu_button));
    IphoneTitleBarActivity.setLayerType(this.menuButton);
    this.menuButton.setVisibility(View.VISIBLE);
    this.menuButton.setImageResource(R.drawable.conversation_menu);
    this.menuButton.setOnClickListener(new PopupToggleClickListener(this));

    this.loadingView = findViewById(R.id.conversation_loading);
    this.loadingIcon = findViewById(R.id.conversation_loading_icon);
    this.loadingText = findViewById(R.id.conversation_loading_text);

    IphoneTitleBarActivity.setLayerType(this.loadingView);
    IphoneTitleBarActivity.setLayerType(this.loadingIcon);
    IphoneTitleBarActivity.setLayerType(this.loadingText);
  }

  private void initNetworkBar() {
    // Every bar init below follows the same pattern: inflate, wire clicks, add as list header,
    // hide the content. The order of these calls in onCreate is the order of the headers on
    // screen.
    this.networkBarView = View.inflate(getActivity(), R.layout.conversation_network_bar, null);
    TextView networkText = (TextView)this.networkBarView.findViewById(R.id.conversation_network_bar_text);
    networkText.setText(getString(R.string.conversation_network_unavailable));
    this.networkBarView.setOnClickListener(new SettingsClickListener(this));
    this.recentListView.addHeaderView(this.networkBarView);
    this.networkBarView.findViewById(R.id.conversation_network_bar_content).setVisibility(View.GONE);
  }

  private void initShareBar() {
    this.shareBarView = View.inflate(getActivity(), R.layout.conversation_share_bar, null);
    this.shareBarView.setOnClickListener(new ConversationMusicClickListener(this));
    this.recentListView.addHeaderView(this.shareBarView);
    this.shareBarView.findViewById(R.id.conversation_share_bar_content).setVisibility(View.GONE);
  }

  private void initLbsBar()
  {
    this.lbsBarView = View.inflate(getActivity(), R.layout.conversation_lbs_bar, null);
    TextView noticeText = (TextView)this.lbsBarView.findViewById(R.id.conversation_lbs_bar_text);
    // Clicking the notice text goes to UpgradeClickListener2, which uses the upgrade fields. The
    // refresh image has its own listener.
    noticeText.setOnClickListener(this.textClickListener);
    noticeText.setText(getString(R.string.conversation_upgrade_notice));
    ImageView refreshButton = (ImageView)this.lbsBarView.findViewById(R.id.conversation_lbs_bar_refresh);
    refreshButton.setOnClickListener(new ConversationRefreshClickListener(this));
    this.recentListView.addHeaderView(this.lbsBarView);
    this.lbsBarView.findViewById(R.id.conversation_lbs_bar_content).setVisibility(View.GONE);
  }

  private void initSyncHelperView() {
    this.syncHelperView = View.inflate(getActivity(), R.layout.conversation_sync_helper_bar, null);
    this.syncHelperView.findViewById(R.id.conversation_sync_helper_content).setOnClickListener(new ConversationBannerClickListener(this));
    this.recentListView.addHeaderView(this.syncHelperView);
    this.syncHelperView.findViewById(R.id.conversation_sync_helper_content).setVisibility(View.GONE);
  }

  private void initMusicPlayerView()
  {
    this.musicPlayerBar = View.inflate(getActivity(), R.layout.conversation_music_bar, null);
    View track = this.musicPlayerBar.findViewById(R.id.conversation_music_track);
    View next = this.musicPlayerBar.findViewById(R.id.conversation_music_next);

    // The track and next views share one listener instance, so that listener must tell them apart
    // by the clicked view.
    ConversationLoginClickListener l = new ConversationLoginClickListener(this);

    track.setOnClickListener(l);
    next.setOnClickListener(l);

    this.recentListView.addHeaderView(this.musicPlayerBar);
    this.musicPlayerBar.findViewById(R.id.conversation_music_content).setVisibility(View.GONE);
  }

  private void initListView() {
    // This runs first in onCreate because every later init adds headers to this list. The floating
    // hint inflated below is not attached; updateFloatingHint adds and removes it as a footer.
    this.recentListView = ((FPSSlideDetectListView)findViewById(R.id.conversation_list));
    this.recentListView.setActTAG("actFPSRecent");
    this.recentListView.setContentBackground(R.drawable.common_bg);
    this.recentListView.setOnSlideListener(new ConversationSlideListener(this));

    this.headerView = getActivity().getLayoutInflater().inflate(R.layout.conversation_floating_hint, null);
    this.headerView.setLongClickable(true);
  }

  private void initFooterView()
  {
    // Added before the other bars, so it is the topmost header.
    this.footerView = getActivity().getLayoutInflater().inflate(R.layout.conversation_search_header, null);
    this.recentListView.addHeaderView(this.footerView);
    this.recentListView.setOnScrollToTopListener(new ConversationScrollListener(this));
    this.footerView.setOnClickListener(new ConversationClickThrottleListener(this));
    IphoneTitleBarActivity.setLayerType(this.footerView);
  }

  public void showSearchDialog() {
    TranslateAnimation anim1;
    TranslateAnimation anim2;
    // The search bar slides up by the title bar's height over 200 ms and, with fill-after, stays
    // there. For example, a 96 px title bar gives a move from 0 to -96. anim2 slides it back and
    // is handed to the dismiss listener. A title bar not yet laid out has height 0 and gives no
    // movement.
    int searchHeight = this.titleBarLayout.getHeight();
    this.searchDialog = new SearchResultDialog(getActivity(), this.app, 0);
    this.searchDialog.setCanceledOnTouchOutside(true);
    anim1 = new TranslateAnimation(0.0F, 0.0F, 0.0F, -searchHeight);
    anim1.setDuration(200L);
    anim1.setFillAfter(true);
    anim2 = new TranslateAnimation(0.0F, 0.0F, -searchHeight, 0.0F);
    anim2.setDuration(200L);

    anim1.setAnimationListener(new ConversationAnimationListener(this));

    anim2.setAnimationListener(new ConversationOffsetAnimationListener(this, searchHeight));

    this.searchDialog.setOnDismissListener(new ConversationDismissListener(this, searchHeight, anim2));

    this.searchBarLayout.startAnimation(anim1);
  }

  @Override
  protected void onCreate()
  {
    super.onCreate();

    // The file manager observer is added here rather than in initData. onDestroy deletes it when
    // app is non-null.
    this.app.getFileManagerNotifyCenter().addObserver(this.fmObserver);

    // The executor has to exist before the troop assistant manager is given it.
    if (this.workExecutor == null) {
      this.workExecutor = Executors.newSingleThreadExecutor();
    }

    TroopAssistantManager.getInstance().setExecutor(this.workExecutor);
    TroopAssistantManager.getInstance().bindApp(this.app);
    ConversationNeedHandleManager.getInstance().bindApp(this.app);

    this.app.setHandler(getClass(), this.mainHandler);

    this.searchBarLayout = ((LinearLayout)findViewById(R.id.share_animate_layout));

    Resources rs = getResources();
    this.bannerDrawable = rs.getDrawable(R.drawable.conversation_status_flag);
    this.offlineDrawable = rs.getDrawable(R.drawable.conversation_status_need_handle);

    // The list must exist before the title bar, refresh header and bars are set up, and all bar
    // views must exist before initData. initData calls updateBannerState, which touches every bar
    // without null checks.
    initListView();
    initTitleBar();
    initRefreshHeader();

    markInitialized();

    initFooterView();
    initNetworkBar();
    initLbsBar();
    initSyncHelperView();
    initPushBannerView();

    initMusicPlayerView();
    initShareBar();

    // This receiver listens for the PC status action and is unregistered in onDestroy.
    IntentFilter intentFilter = new IntentFilter("com.tencent.mobileqq.action.PC_STATUS_MANAGE");
    getActivity().registerReceiver(this.pcStatusReceiver, intentFilter);

    initTopBar();

    initData();

    // System time, date and timezone changes reach timeChangeReceiver.
    IntentFilter filter = new IntentFilter(
            "android.intent.action.TIME_SET");
    filter.addAction("android.intent.action.DATE_CHANGED");
    filter.addAction("android.intent.action.TIMEZONE_CHANGED");
    getActivity().registerReceiver(this.timeChangeReceiver, filter);

    registerTransProcessors();

    // destroyed is cleared before the thread starts, so a reused instance enters its loop again.
    this.destroyed = false;

    // The thread runs run(). Its first pass refreshes adapter data at once, without waiting for a
    // notify.
    new Thread(this, "converstaion").start();
  }

  private void markInitialized()
  {
    this.initialized = true;
  }

  private void registerTransProcessors() {
    // The chat transfers of every chat type report under TransFileController.
    this.transProcessorHandler.addFilter(TransFileController.class, BuddyTransfileProcessor.class, ForwardImageProcessor.class);

    getActivity().addHandler(this.transProcessorHandler);
  }

  @Override
  protected void onPause()
  {
    super.onPause();

    // In delay mode the app is told the list is hidden, matching the true set in onResume.
    if (AppSetting.useMsgRefleshDelayMode) {

      this.app.setConversationVisible(false);
    }

    if (this.recentListAdapter != null) {

      this.recentListAdapter.countDownTimer.pause();
    }

    this.isResumed = false;

    if (this.searchDialog != null) {
      this.searchDialog.dismiss();
    }

    if (this.recentListView != null) {

      this.recentListView.hideSlideMenu();
    }

    // floatButton is used without a null check. It comes from initTopBar in onCreate, so onPause
    // before onCreate would fail.
    this.floatButton.setVisibility(View.GONE);

    this.menuButton.setSelected(false);
  }

  public void initData()
  {
    initTroopManagers();

    // On this account's first run, MSG_UPDATE_STATUS_INFO's value is posted after 500 ms and the
    // flag is stored as false. A second post after 2000 ms below happens on every call.
    if (SharedPreUtils.getFirstRunApp(getActivity(), this.app.getAccount())) {
      this.mainHandler.sendEmptyMessageDelayed(10001, 500L);
      SharedPreUtils.setFirstRunApp(getActivity(), this.app.getAccount(), false);
    }

    // Every observer added here is removed in onDestroy. The account observer uses registObserver
    // and unRegistObserver rather than add and remove.
    this.app.addObserver(this.friendObserver);
    this.app.addObserver(this.configObserver);
    this.app.addObserver(this.messageObserver);
    this.app.addObserver(this.initObserver);
    this.app.addObserver(this.cardObserver);
    this.app.addObserver(this.discussionObserver);

    this.app.registObserver(this.accountObserver);
    this.app.addObserver(this.proxyObserver);
    this.app.addObserver(this.publicAccountObserver);
    this.app.addObserver(this.subAccountObserver);
    this.app.setHandler(getClass(), this.mainHandler);

    this.mainHandler.sendEmptyMessageDelayed(10001, 2000L);

    // The sync-helper flag is cleared and the bars redrawn before the asynchronous check, whose
    // callback may set the flag again.
    this.showSyncHelper = false;
    updateBannerState(null);

    SyncHelperBannerUtil.checkIfShowBanner(this.app, new ConversationSyncBannerCallback(this));

    // This runs last, so observers are already in place when the first list refresh and sync are
    // scheduled.
    onAccountAvailable();
  }

  private void initTroopManagers() {
    // Each manager loads from the database only when it reports a need. Any exception is logged
    // and skips the remaining steps, so a failure in the first load also leaves the remind
    // settings unloaded.
    try {
      if (TroopAssistantManager.getInstance().needLoadFromDb(this.app)) {
        TroopAssistantManager.getInstance().loadFromDb(this.app.getEntityManagerFactory().createEntityManager(), this.app);
      }
      TroopAssistantManager.getInstance().checkTroopList(this.app);

      if (TroopRemindSettingManager.getInstance().needLoadFromDb(this.app)) {
        TroopRemindSettingManager.getInstance().loadFromDb(this.app.getEntityManagerFactory().createEntityManager(), this.app);
      }
    } catch (Exception e) {
      QLog.w("Conversation", 2, "initTroopManager error");
    }
  }

  @Override
  protected void onTabReselected()
  {
    super.onTabReselected();

    // Each reselect of the tab jumps to the next row with unread messages after the previous one.
    scrollToUnread();
  }

  private void scrollToTop() {
    // Position 0 is the first list header, the search box, so this shows the top of the list
    // including the bars.
    if (this.recentListView.getFirstVisiblePosition() > 0)
      this.recentListView.setSelection(0);
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    if (this.recentListAdapter != null) {

      this.recentListAdapter.countDownTimer.resume();
    }

    // The closed-connection state is read before any redraw below, so the loading view and banner
    // use the current value.
    this.isLoadingState = LoadingStateManager.getInstance().isConnClosed();

    markInitialized();

    if (AppSetting.useMsgRefleshDelayMode) {
      this.app.setConversationVisible(true);
    }
    this.isResumed = true;
    getActivity().getWindow().setSoftInputMode(32);

    // Posts MSG_REFRESH_PUSHBANNER's value.
    this.mainHandler.sendEmptyMessage(1010);

    // The deferred refresh is replaced by one fresh list refresh 300 ms after resume, removing any
    // queued one.
    this.pendingRefresh = false;
      this.refreshHandler.removeMessages(1);
      this.refreshHandler.sendEmptyMessageDelayed(1, 300L);

    // A banner message left on the app while this frame was away is applied once and then dropped.
    if ((this.app != null) && (this.app.pendingBannerMessage != null)) {
      updateBannerState(this.app.pendingBannerMessage);
      this.app.pendingBannerMessage = null;
    }

    // Posts MSG_UPDATE_BOTTOM_UI's value with a 100 ms delay after removing any pending one, so
    // rapid resumes and configuration changes give one update.
    this.mainHandler.removeMessages(11340005);
    this.mainHandler.sendEmptyMessageDelayed(11340005, 100L);
    // Image loads held back while the frame was away go on (the build's image loader).
    URLDrawable.resume();

    refreshTitleLayout();

    // false keeps the 180-second loading timeouts already queued on loadingHandler.
    updateLoadingState(false);
  }

  private void refreshTitleLayout() {
    // The title bar's drawing cache is dropped, then the bar is laid out and drawn again.
    if (this.titleBarLayout != null) {
      this.titleBarLayout.destroyDrawingCache();
      this.titleBarLayout.requestLayout();
      this.titleBarLayout.invalidate();
    }
  }

  @Override
  protected void onDestroy()
  {
    // This is set first so the background thread, once woken below, sees it and leaves its loop.
    this.destroyed = true;

    if (this.recentListAdapter != null) {
      this.recentListAdapter.countDownTimer.cancel();
    }

    if (this.scrollerRunnable != null) {
      this.scrollerRunnable.stop();
    }

    getActivity().removeHandler(this.transProcessorHandler);

    if (this.app != null) {
      this.app.removeObserver(this.friendObserver);

      this.app.removeObserver(this.configObserver);
      this.app.removeObserver(this.initObserver);
      this.app.removeObserver(this.messageObserver);

      this.app.removeObserver(this.cardObserver);
      this.app.removeObserver(this.discussionObserver);

      this.app.removeObserver(this.publicAccountObserver);
      this.app.removeObserver(this.subAccountObserver);

      this.app.removeObserver(this.proxyObserver);

      this.app.unRegistObserver(this.accountObserver);
    }
    if (this.statusManager != null) {
      this.statusManager.removeListener(this.statusListener);
    }

    // Both receivers were registered unconditionally in onCreate and are unregistered the same
    // way.
    getActivity().unregisterReceiver(this.timeChangeReceiver);

    getActivity().unregisterReceiver(this.pcStatusReceiver);

    if (this.app != null) {
      this.app.getFileManagerNotifyCenter().deleteObserver(this.fmObserver);
    }

    // Detaching the adapter and the over-scroll listener drops the list's references to this
    // frame's adapter and to this frame.
    if (getListAdapter() != null) {
      this.recentListView.setAdapter(null);
      this.recentListView.setOverScrollListener(null);
    }

    if ((this.app != null) && (this.app.getMessageFacade() != null)) {
      this.app.getMessageFacade().deleteObserver(this);
    }
    if (this.workExecutor != null) {
      // shutdownNow interrupts running icon loads and reports, and queued tasks never run.
      this.workExecutor.shutdownNow();
    }

    if (this.app != null) {
      this.app.setHandler(getClass(), null);
      this.app.removeHandler(getClass());
    }

    TroopAssistantManager.getInstance().release();
    TroopRemindSettingManager.destroy();

    // The notify wakes the thread waiting in run(), and since destroyed is now true its loop ends.
    // If the thread has not reached wait yet, its check of destroyed under the same lock keeps it
    // from waiting forever.
    synchronized (this.syncLock) {
      try {
        this.syncLock.notify();
      }
      catch (Exception ignored)
      {
      }
    }
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode)
    {
    // A RESULT_OK (-1) result carrying "roomId" opens that discussion's chat as uintype 3000. It
    // uses the stored name, or the default name when the info or its name is null, and counts the
    // action in statistics.
    case 1300:
      if ((-1 == resultCode) && (data != null)) {
        String discussionUin = data.getStringExtra("roomId");
        if (discussionUin != null) {
          DiscussionInfo info = ((FriendManager)this.app.getManager("FRIEND_MANAGER")).getDiscussionInfo(discussionUin);

          String discussionName = (info == null) || (info.discussionName == null) ? getString(R.string.conversation_discussion_default_name) : info.discussionName;

          Intent intent = new Intent(getActivity(), ChatActivity.class);
          intent.putExtra("uin", discussionUin);
          intent.putExtra("uintype", 3000);
          intent.putExtra("uinname", discussionName);
          startActivity(intent);

          StatisticAssist.add(getActivity(), this.app.getCurrentAccountUin(), "count_conversation_popupbtn_multichat");
        }

      }

      break;
    case 1000:
      // A RESULT_CANCELED (0) result finishes the screen and exits the app. Other result codes are
      // ignored.
      if (resultCode == 0)
      {
        finish();
        this.app.exit();
      }
      break;
    case 9000:
      Intent viewIntent;

      if (QLog.isColorLevel()) {
        QLog.d(SecretFileContents.TAG, 2, "2> get photo");
      }

      if (resultCode == -1)
      {
        Uri photoUri = null;
        String filePath = "";

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The photo path is read from the default preferences and then removed, so a later camera
        // result cannot pick up this photo again. An empty path leaves photoUri null and nothing
        // more happens.
        filePath = preference.getString("camera_photo_path", "");

        if (!filePath.equalsIgnoreCase("")) {
          photoUri = Uri.fromFile(new File(filePath));
        }

        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("camera_photo_path").commit();

        if (photoUri != null)
        {
          String uripath = ImageUtil.getRealPathFromContentURI(getActivity(), photoUri);

          // The photo is saved to the system album before the checks below, so it is saved even
          // when it is then rejected.
          ImageUtil.savePhotoToSysAlbum(getActivity(), uripath);
          if (uripath != null) {
            // A non-picture file or a missing file shows a toast and ends handling. A null real
            // path shows the missing-picture toast.
            if (!FileUtils.isPicFile(uripath)) {
              QQToast.makeText(getActivity(), getString(R.string.conversation_not_picture), 0).show(getActivity().getTitleBarHeight());
              break;
            }

            File file = new File(uripath);
            if (!file.exists()) {
              QQToast.makeText(getActivity(), getString(R.string.conversation_picture_missing), 0).show(getActivity().getTitleBarHeight());
              break;
            }

            SecretFileUtil.deleteDICMPhoto(uripath, data, this.app);

            if (QLog.isColorLevel()) {
              QLog.d(SecretFileContents.TAG, 2, "start photo preview");
            }

            viewIntent = new Intent(getActivity(), NewPhotoPreview.class);
            viewIntent.setData(photoUri);
            viewIntent.putExtra("requestType", 10);
            // FLAG_ACTIVITY_CLEAR_TOP is set, so an existing preview instance above in the task is
            // reused rather than stacked.
            viewIntent.setFlags(67108864);
            startActivity(viewIntent);
          }
          else {
            QQToast.makeText(getActivity(), getString(R.string.conversation_picture_missing), 0).show(getActivity().getTitleBarHeight());
          }
        }
      }

      break;
    default:
      return;
    }
  }

  @Override
  public void update(Observable observable, Object data)
  {
    // A MessageRecord posts MSG_UPDATE_ITEM's value at once, except one sent locally with msgtype
    // -2002. These posts are not merged, so several can be queued.
    if (data instanceof MessageRecord) {
      MessageRecord msg = (MessageRecord)data;
      if ((msg.isSendFromLocal()) && (msg.msgtype == -2002)) {
        return;
      }

      this.mainHandler.sendEmptyMessage(1003);
    } else if ((data instanceof RecentUser)) {
      // RecentUser changes are debounced. Each one drops the pending update and posts a new one
      // 200 ms later, so five changes within 200 ms give one update. Other data types are ignored.
      if (this.mainHandler.hasMessages(1003)) {
        this.mainHandler.removeMessages(1003);
      }

      this.mainHandler.sendEmptyMessageDelayed(1003, 200L);
    }
  }

  public synchronized void onAccountAvailable() {
    // Nothing happens until the user is logged in. Otherwise the frame registers with the message
    // facade, schedules a list refresh, resets the loading timeouts, and asks for a sync 100 ms
    // later.
    if (this.app.isLogin())
    {
      this.app.getMessageFacade().addObserver(this);
      scheduleRefresh();

      if (QLog.isColorLevel()) {
        QLog.i("reflesh_recentlist", 2, "from_accountAvilable");
      }
      updateLoadingState(true);
      this.app.onConversationReady();
      this.app.scheduleSync(true, 100L);
    }
  }

  private void clearAdapter()
  {
    // The list's adapter is removed only when one is set.
    if (getListAdapter() != null)
      this.recentListView.setAdapter(null);
  }

  public void refreshItemView(String uin, int type)
  {
    // Only rows currently on screen are updated; rows off screen pick up the new data when they
    // are bound again.
    if ((this.recentListView == null) || (uin == null) || (this.recentListAdapter == null))
      return;

    int count = this.recentListView.getChildCount();
    // The scan starts at child 1 and stops at the first child without a RecentUser tag (-2). A
    // matching row's position is read from tag -3 and the row is rebound through the adapter. Rows
    // after a child without that tag are not searched.
    for (int i = 1; i < count; i++) {
      View view = this.recentListView.getChildAt(i);
      RecentUser user = null;
      if (view != null) {
        user = (RecentUser)view.getTag(-2);
      }
      if (user == null) {
        return;
      }
      if ((uin.equals(user.uin)) && (type == user.type)) {
        int pos = ((Integer)view.getTag(-3)).intValue();
        this.recentListAdapter.updateItemView(pos, view, this.recentListView, user);

        return;
      }
    }
  }

  private void scrollToUnread() {
    if ((this.recentListView == null) || (this.recentListAdapter == null))
      return;

    boolean found = false;
    int count = this.recentListAdapter.getCount();
    // The search starts after the last hit. For example, with unread rows at 2 and 4, reselects go
    // to 2, then 4, then the top with the position reset to -1, then 2 again. Each adapter item is
    // cast to RecentUser.
    for (int i = this.unreadScrollPos + 1; i < count; i++) {
      Object item = this.recentListAdapter.getItem(i);
      if (item != null) {
        RecentUser user = (RecentUser)item;

        int unreadNum = 0;

        // Aggregate rows take their counts from their own sources: the LBS hello uin with type
        // 1001, type 1009, type 5000, and the sub-account assistant uin. Any other row uses the
        // unread count of its last message, 0 when there is none.
        if ((user.type == 1001) && (AppConstants.LBS_HELLO_UIN.equals(user.uin)))
        {
          unreadNum = this.app.getMessageFacade().getLbsHelloUnreadCount();
        }
        else if (user.type == 1009)
        {
          unreadNum = this.app.getMessageFacade().getBoxUnreadCount();
        } else if (user.type == 5000)
        {
          unreadNum = TroopAssistantManager.getInstance().getUnreadCount(this.app.getMessageFacade());
        }
        else if (String.valueOf(AppConstants.SUBACCOUNT_ASSISTANT_UIN).equals(user.uin)) {
          unreadNum = SubAccountAssistantImpl.getSubAccountAssistantImpl().getUnreadCount();
        }
        else
        {
          QQMessageFacade.Message facadeMsg = this.app.getMessageFacade().getLastMessage(user.uin, user.type);
          unreadNum = facadeMsg == null ? 0 : facadeMsg.unReadNum;
        }

        if (unreadNum > 0) {
          this.unreadScrollPos = i;
          found = true;
          break;
        }
      }
    }
    if (found)
      this.recentListView.setSelectionFromTop(this.unreadScrollPos + this.recentListView.getHeaderViewsCount(), 0);
    else {
      scrollToTop();

      this.unreadScrollPos = -1;
    }
  }

  public void updateItemName(String uin, int type, String displayName) {
    if ((this.recentListView == null) || (uin == null) || (this.recentListAdapter == null))
      return;

    // Same visible-row scan as refreshItemView. Only the holder's name view (tag -1) changes,
    // without rebinding the row.
    int count = this.recentListView.getChildCount();
    for (int i = 1; i < count; i++) {
      View view = this.recentListView.getChildAt(i);
      RecentUser user = null;
      if (view != null) {
        user = (RecentUser)view.getTag(-2);
      }

      if (user == null) {
        return;
      }

      if ((uin.equals(user.uin)) && (type == user.type)) {
        RecentListAdapter.RecentListHolder holder = (RecentListAdapter.RecentListHolder)view.getTag(-1);
        holder.nameView.setText(displayName);

        return;
      }
    }
  }

  private void initPushBannerView()
  {
    this.upgradeInfoView = getActivity().getLayoutInflater().inflate(R.layout.conversation_push_banner_bar, null);

    // The header needs AbsListView layout params, here MATCH_PARENT width and WRAP_CONTENT height.
    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, -2);
    this.upgradeInfoView.setLayoutParams(lp);
    this.recentListView.addHeaderView(this.upgradeInfoView);
    this.upgradeInfoView.findViewById(R.id.conversation_push_banner_content).setVisibility(View.GONE);

    this.bannerContainer = ((RelativeLayout)this.upgradeInfoView.findViewById(R.id.conversation_push_banner_container));

    this.adView = ((ADView)this.upgradeInfoView.findViewById(R.id.conversation_push_banner_ads));

    this.bannerLayout = ((LinearLayout)this.upgradeInfoView.findViewById(R.id.conversation_push_banner_close));
    // The close listener gets the same preferences file that isPushBannerEnabled reads
    // "push_banner_display" from.
    final SharedPreferences pref = getActivity().getSharedPreferences("mobileQQ", 0);
    this.bannerLayout.setOnClickListener(new BannerCloseListener(this, pref));
  }

  private boolean isPushBannerEnabled() {
    // A missing key counts as enabled.
    return getActivity().getSharedPreferences("mobileQQ", 0).getBoolean("push_banner_display", true);
  }

  /**
   * The extras depend on type. Type 1 adds the troop code, type 0 adds the friend's cSpecialFlag,
   * and type 1008 also starts PublicAccountReportTask on the worker thread. "has_new_message" is set
   * only when there are unread messages.
   */
  public void openChat(String uin, int type, String displayName)
  {
    Intent intent = new Intent(getActivity(), ChatActivity.class);
    intent.putExtra("uin", uin);

    // The flag is set only when the last message still has unread messages.
    QQMessageFacade.Message last = this.app.getMessageFacade().getLastMessage(uin, type);
    if ((last != null) && (last.unReadNum > 0)) {
      intent.putExtra("has_new_message", true);
    }

    if (type == 1) {
      TroopInfo troopInfo = ((FriendManager)this.app.getManager("FRIEND_MANAGER")).getTroopInfo("" + uin);
      if ((troopInfo != null) && (troopInfo.troopcode != null)) {
        intent.putExtra("troop_uin", troopInfo.troopcode);
      }
    }
    else if (type == 0) {
      Friends friend = ((FriendManager)this.app.getManager("FRIEND_MANAGER")).findFriend("" + uin);
      if (friend != null) {
        intent.putExtra("cSpecialFlag", (int) friend.cSpecialFlag);
      }
    }
    else if (type == 3000)
    {
    }
    else if (type == 1008)
    {
      if (this.workExecutor != null) {
        this.workExecutor.execute(new PublicAccountReportTask(this, uin));
      }
    }

    // These extras are set for every type, after the type-specific ones.
    intent.putExtra("uintype", type);
    intent.putExtra("uinname", displayName);
    intent.putExtra("entrance", 1);

    startActivity(intent);
  }

  public void openTroopChat(String uin, String troopUin, int uinType, String uinName)
  {
    // Unlike openChat, the troop uin comes from the caller, with no lookup, no unread flag and no
    // entrance extra.
    Intent intent = new Intent(getActivity(), ChatActivity.class);
    intent.putExtra("uin", uin);

    intent.putExtra("troop_uin", troopUin);
    intent.putExtra("uintype", uinType);
    intent.putExtra("uinname", uinName);
    startActivity(intent);
  }

  public void refreshAndReload()
  {
    // The recent cache is refreshed first, so the scheduled pass reads the new data.
    this.app.getMessageFacade().refreshRecentCache();
    scheduleRefresh();
  }

  QQCustomDialog createConfirmDialog() {
    // The dialog's two button listeners are EmptyDialogListener2 and ConfirmDialogListener, each
    // bound to this frame.
    return DialogUtil.createCustomDialog(getActivity(), 230, getString(R.string.conversation_delete_title), getString(R.string.conversation_delete_message), R.string.conversation_delete_confirm, R.string.cancel, new EmptyDialogListener2(this), new ConfirmDialogListener(this));
  }

  public void deleteRecentUser()
  {
    if (this.pendingRecentUser != null) {
      this.app.getProxyManager().getRecentUserProxy().deleteRecentUser(this.pendingRecentUser);

      // The read report runs before setReaded because sendReadReport only sends while the last
      // message still counts unread messages.
      sendReadReport(this.pendingRecentUser.uin, this.pendingRecentUser.type);

      this.app.getMessageFacade().setReaded(this.pendingRecentUser.uin, this.pendingRecentUser.type);

      if (ConversationNeedHandleManager.getInstance().contains(this.pendingRecentUser.uin, this.pendingRecentUser.type)) {
        ConversationNeedHandleManager.getInstance().remove(this.app, this.pendingRecentUser.uin, this.pendingRecentUser.type);
      }

      // For type 5000 every troop under the assistant is marked read. The last message time of the
      // troop in the cursor's first row is stored, and the cursor is closed on every path where it
      // is non-null.
      if (this.pendingRecentUser.type == 5000)
      {
        TroopAssistantManager.getInstance().markAllRead(this.app, true);

        Cursor cursor = null;
        cursor = TroopAssistantManager.getInstance().getTroopCursor(this.app);
        if ((cursor != null) && (cursor.getCount() > 0)) {
          cursor.moveToFirst();
          String troopUin = cursor.getString(cursor.getColumnIndex("troopUin"));

          QQMessageFacade.Message lastMsg = this.app.getMessageFacade().getLastMessage(troopUin, 1);

          if (lastMsg != null) {
            TroopAssistantManager.getInstance().setLastMessageTime(this.app, lastMsg.time);

            scheduleRefresh();
          }
        }
        if (cursor != null) {
          cursor.close();
        }
      }
    }
    // A refresh is scheduled even when pendingRecentUser is null. In non-delay mode the repeated
    // calls collapse into one pending refresh.
    scheduleRefresh();
  }

  public void sendReadReport(String uin, int type) {
    QQMessageFacade.Message msg = this.app.getMessageFacade().getLastMessage(uin, type);

    // Nothing is sent unless there are unread messages. Type 1 confirms the group's last sequence,
    // type 3000 confirms the discussion's, and type 0 reports the last record's time as a single
    // uin/time pair. Long.valueOf throws on a uin that is not numeric.
    if ((msg != null) && (msg.unReadNum > 0)) {
      long seq;
      if (type == 1) {
        seq = this.app.getMessageFacade().getLastMessage(uin, 1).shmsgseq;
        if (QLog.isColorLevel()) {
          QLog.d("sendGroupMsgReadConfirm", 2, "curFriendUin is " + uin + ", shmsgseq  is " + seq);
        }

        this.app.getMsgHandler().sendGroupMsgReadConfirm(Long.valueOf(uin).longValue(), seq);
      }

      if (type == 3000) {
        seq = this.app.getMessageFacade().getLastMessage(uin, 3000).shmsgseq;
        if (QLog.isColorLevel()) {
          QLog.d("sendDisMsgReadConfirm", 2, "curFriendUin is " + uin + ", shmsgseq  is " + seq);
        }
        this.app.getMsgHandler().sendDisMsgReadConfirm(Long.valueOf(uin).longValue(), seq);
      }

      if (type == 0) {
        MessageRecord record = this.app.getMessageFacade().getLastMessageRecord(uin, 0);
        if (record != null) {
          long time = record.time;

          if (QLog.isColorLevel()) {
            QLog.d("sendMsgReadedReport", 2, "curFriendUin is " + uin + ", shmsgseq  is " + time);
          }

          ArrayList<UinPairReadInfo> pairReadInfos = new ArrayList<UinPairReadInfo>();
          pairReadInfos.add(new UinPairReadInfo(Long.valueOf(uin).longValue(), time));

          this.app.getMsgHandler().sendMsgReadedReport(pairReadInfos);
        }
      }
    }
  }

  public ListAdapter getListAdapter() {
    // Adding list headers makes the list wrap its adapter, so the wrapped adapter is unwrapped
    // here. The result is null when there is no list or no adapter.
    ListAdapter adapter = null;
    if (this.recentListView != null) {
      adapter = this.recentListView.getAdapter();
      if ((adapter instanceof HeaderViewListAdapter)) {
        adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
      }

    }

    return adapter;
  }

  /**
   * The background loop. Each pass refreshes troop data and adapter data off the UI thread, posts
   * RecentListRefreshTask to apply them, then waits on syncLock until notified. It ends once the
   * activity finishes or destroyed is set.
   */
  @Override
  public void run()
  {
    while ((!getActivity().isFinishing()) && (!this.destroyed))
    {
      TroopAssistantManager.getInstance().refreshTroopList(this.app);

      refreshRecentAdapter();
      runOnUiThread(new RecentListRefreshTask(this));

      // This is checked again after posting, so a finishing activity does not park the thread.
      if (getActivity().isFinishing()) {
        break;
      }

      synchronized (this.syncLock) {
        try {
          // Checking destroyed under the lock pairs with onDestroy's notify under the same lock. A
          // notify sent before this point is not lost, because destroyed is already true and the
          // thread does not wait. An interrupt is printed and the loop makes another pass.
          if (!this.destroyed) {
            this.syncLock.wait();
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public void clearSearchState()
  {
    // Only the PC-online state is cleared, together with pendingString, and the bars are redrawn.
    // The method does nothing when that state is off.
    if (this.pcOnline) {
      this.pcOnline = false;
      this.pendingString = null;

      updateBannerState(null);
    }
  }

  public void scheduleRefresh()
  {
    // While the list is missing or scrolling only pendingRefresh is set, and no refresh is posted.
    if ((this.recentListView == null) || (this.recentListView.getScrollState() != 0)) {
      this.pendingRefresh = true;
      return;
    }

    // In delay mode a request within 2 s of the last refresh waits for the rest of the 2 s, capped
    // at 1 s. An elapsed time of 300 ms gives 1000 ms, and 1500 ms gives 500 ms. After that the
    // request posts with a 50 ms delay without removing a queued one, so two can be pending.
    if (AppSetting.useMsgRefleshDelayMode) {
      long elapsed = System.currentTimeMillis() - this.lastRefreshTime;
      if (elapsed < 2000L) {
        long remain = 2000L - elapsed;
        long delay = Math.min(remain, 1000L);
        this.refreshHandler.removeMessages(1);
        this.refreshHandler.sendEmptyMessageDelayed(1, delay);
      } else {
        this.refreshHandler.sendEmptyMessageDelayed(1, 50L);
      }
    } else {
      // Without delay mode, any queued refresh is replaced by an immediate one.
      this.refreshHandler.removeMessages(1);
      this.refreshHandler.sendEmptyMessageDelayed(1, 0L);
    }
  }

  private void refreshRecentAdapter()
  {
    // This runs on the background thread. Data is refreshed once, and again after setting the
    // system date format when one is set. With no system format the adapter's current format is
    // kept.
    if (this.recentListAdapter != null) {
      this.recentListAdapter.refreshData();

      String dateFormat = Settings.System.getString(getActivity().getContentResolver(), "date_format");

      if (dateFormat != null) {
        this.recentListAdapter.setDateFormat(dateFormat);
        this.recentListAdapter.refreshData();
      }
    }
  }

  private boolean isPortrait()
  {
    // 1 is Configuration.ORIENTATION_PORTRAIT.
    return getResources().getConfiguration().orientation == 1;
  }

  private void showPushBanner() {
    // The preference is checked first, so when banners are off hasPushBanner does not rebuild
    // them. pushBannerShown is set only if at least one banner was added.
    if ((isPushBannerEnabled()) && (hasPushBanner())) {
      if (isPortrait()) {
        this.bannerContainer.setPadding(0, 0, 0, 0);
        this.adView.startAutoScroll();
      }
      else {
        this.bannerContainer.setPadding(0, -1, 0, 0);
      }
      this.pushBannerShown = true;
    }
  }

  private boolean hasPushBanner() {
    // Every config entry in banner slot 8 is rebuilt into adView after clearing it. With no
    // entries nothing is cleared and the result is false. Otherwise the result is true when at
    // least one entry was added.
    Config config = this.app.getConfig();
    int count = config.getCount(8);
    if (count > 0) {
      this.adView.clearBanners();
      int showNum = 0;
      for (int i = 0; i < count; i++) {
        if (addPushBanner(i)) {
          showNum++;
        }
      }
      if (showNum > 0) {
        return true;
      }
    }
    return false;
  }

  private boolean addPushBanner(int id) {
    Config config = this.app.getConfig();
    PushBanner banner = new PushBanner(config.getId(8, id), config.getPriority(8, id), config.getShowInterval(8, id));

    // An entry is added only if its content parses, its url is not empty, the url yields a jump
    // action, and an image is present. Otherwise the method returns false and adView is left as it
    // was.
    if ((banner.parseContent(config.getContent(8, id))) && (!"".equals(banner.url))) {
      banner.jumpAction = JumpParser.parser(this.app, getActivity(), banner.url);
      boolean show = banner.jumpAction != null;
      if (show) {
        Bitmap bitmap = config.getImage(8, id);
        if (bitmap != null) {
          FrameLayout layout = (FrameLayout)getActivity().getLayoutInflater().inflate(R.layout.conversation_push_banner_item, null);
          ImageView imageView = (ImageView)layout.findViewById(R.id.conversation_push_banner_image);
          imageView.setScaleType(ImageView.ScaleType.FIT_XY);
          imageView.setImageBitmap(bitmap);

          DisplayMetrics dm = getResources().getDisplayMetrics();
          FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)imageView.getLayoutParams();
          // The height scales the image to the screen's short side, capped at 68/320 of that side
          // and floored at 30 dp. For example, at 1080x1920 and density 3, a 640x160 image gives
          // 270 and a cap of 229, so the height is max(90, 229) = 229.
          int height = bitmap.getHeight() * Math.min(dm.widthPixels, dm.heightPixels) / bitmap.getWidth();
          fl.height = Math.max((int)(30.0F * dm.density), Math.min(Math.min(dm.widthPixels, dm.heightPixels) * 68 / 320, height));
          imageView.setLayoutParams(fl);

          ImageView closeBtn = (ImageView)layout.findViewById(R.id.conversation_push_banner_item_close);
          // The banner is stored as the tag of both the close button and the item, so their
          // listeners can tell which banner was acted on.
          closeBtn.setTag(banner);
          closeBtn.setOnClickListener(new PushBannerClickListener(this));

          layout.setTag(banner);
          this.adView.addBanner(layout, 0);
          return true;
        }
      }
    }
    return false;
  }

  public void updateServiceIcon(final String pendingUin)
  {
    if (this.recentListView == null)
      return;
    // All children are scanned, not just the first match. Each RelativeLayout child whose icon tag
    // is a service entry tag with this uin gets its own load task. The parameter, not the field of
    // the same name, is what is compared.
    int count = this.recentListView.getChildCount();
    for (int i = 0; i < count; i++)
    {
      if ((this.recentListView.getChildAt(i) instanceof RelativeLayout))
      {
        RelativeLayout relativeLayout = (RelativeLayout)this.recentListView.getChildAt(i);

        if ((relativeLayout == null) || (pendingUin == null))
          continue;
        ImageView icon = (ImageView)relativeLayout.findViewById(R.id.conversation_item_icon);
        if ((icon == null) || (icon.getTag() == null) || 
          (!(icon.getTag() instanceof QQServiceEntry.Tag))) {
          continue;
        }
        QQServiceEntry.Tag tag = (QQServiceEntry.Tag)icon.getTag();
        if ((tag == null) || (!pendingUin.equals(tag.uin)) || 
          (this.workExecutor == null)) {
          continue;
        }
        this.workExecutor.execute(new DiscussionDrawableLoader(this, pendingUin, icon));
      }
    }
  }

  public void updateFloatingHint() {
    if (this.recentListView == null) {
      return;
    }
    // When the hint is attached and the list has no children, it is removed if any footer exists.
    if (this.headerShown) {
      if (this.recentListView.getChildCount() == 0) {
        if (this.recentListView.getFooterViewsCount() > 0) {
          this.headerView.setVisibility(View.GONE);
          this.recentListView.removeFooterView(this.headerView);
          this.headerShown = false;
        }
        return;
      }
      // When attached, the hint stays while the first content row's top plus 60 dp is at or below
      // the list's bottom. Otherwise it is removed.
      if (this.recentListView.getChildCount() > this.recentListView.getFirstContentIndex()) {
        View child = this.recentListView.getChildAt(this.recentListView.getFirstContentIndex());
        if (child == null)
          return;
        int[] childPos = new int[2];
        child.getLocationOnScreen(childPos);
        int childTop = (int)(childPos[1] + 60.0F * getResources().getDisplayMetrics().density);
        this.recentListView.getLocationOnScreen(childPos);
        if (childTop >= childPos[1] + this.recentListView.getHeight()) {
          return;
        }
        this.headerView.setVisibility(View.GONE);
        this.recentListView.removeFooterView(this.headerView);
        this.headerShown = false;
      }
    }
    else if (this.recentListView.getChildCount() > this.recentListView.getFirstContentIndex()) {
      View child = this.recentListView.getChildAt(this.recentListView.getFirstContentIndex());
      if (child == null) {
        return;
      }
      int[] childPos = new int[2];
      child.getLocationOnScreen(childPos);
      int childTop = (int)(childPos[1] + 60.0F * getResources().getDisplayMetrics().density);

      this.recentListView.getLocationOnScreen(childPos);
      if (childTop > childPos[1] + this.recentListView.getHeight() - 60.0F * getResources().getDisplayMetrics().density) {
        this.headerView.setVisibility(View.VISIBLE);
        this.recentListView.addFooterView(this.headerView);
        if (this.recentListAdapter != null) {
          this.recentListView.setAdapter(this.recentListAdapter);
        }
        this.headerShown = true;
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);

    // Posts MSG_UPDATE_BOTTOM_UI's value 100 ms later, merged with onResume's identical post.
    this.mainHandler.removeMessages(11340005);
    this.mainHandler.sendEmptyMessageDelayed(11340005, 100L);

    // A visible banner gets the hide message in landscape (2) and the show message otherwise. A
    // banner that was never shown gets neither.
    if (this.pushBannerShown) {
      if (newConfig.orientation == 2) {
        this.mainHandler.sendEmptyMessage(11340006);
      }
      else {
        this.mainHandler.sendEmptyMessage(11340007);
      }
    }

    if ((this.popupWindow != null) && (this.popupWindow.isShowing()))
      this.popupWindow.dismiss();
  }

  @Override
  public View onCreateView(LayoutInflater inflater)
  {
    View view = inflater.inflate(R.layout.conversation, null);
    getResources().getDrawable(R.drawable.common_bg);

    return view;
  }

  private String getUnreadText()
  {
    // The result is empty when there is no facade or no unread message. It is "(5)" for 5 unread,
    // and "(99+)" for anything above 99. The local count shadows the field of the same name.
    String unreadStr = "";
    QQMessageFacade messageFacade = this.app.getMessageFacade();
    int unreadCount = 0;
    if (messageFacade != null)
      unreadCount = messageFacade.getUnreadMsgsNum();
    else {
      return unreadStr;
    }

    if (unreadCount != 0)
    {
      if (unreadCount > 99)
        unreadStr = "(99+)";
      else {
        unreadStr = "(" + unreadCount + ")";
      }

    }

    return unreadStr;
  }

  @Override
  protected String getTitleText()
  {
    // The back-label string gets the unread suffix, for example the label plus "(99+)" at 120
    // unread.
    return getString(R.string.forward_left_back) + getUnreadText();
  }

  @Override
  public void onAccountChanged()
  {
    super.onAccountChanged();

    // The singleton managers and the adapter are rebound to the new account's app, and the loading
    // state is reset.
    TroopAssistantManager.getInstance().bindApp(this.app);
    ConversationNeedHandleManager.getInstance().bindApp(this.app);

    LoadingStateManager.getInstance().reset();

    if (this.recentListAdapter != null) {
      this.recentListAdapter.setApp(this.app);
    }

    // A pull refresh in progress is ended so the header does not stay in its loading state.
    if ((this.isRefreshing) && (this.recentListView != null)) {
      this.isRefreshing = false;
      this.recentListView.finishRefresh();
    }

    // All banners are dropped and the container gets the same -1 top padding as landscape.
    // Clearing pushBannerShown makes the next state 4 rebuild through showPushBanner.
    this.adView.stopAutoScroll();
    this.adView.clearBanners();

    this.bannerContainer.setPadding(0, -1, 0, 0);

    this.pushBannerShown = false;

    clearSearchState();
  }

  private void onNetworkAvailable()
  {
    // refreshStatusInfo calls this when it finds no network. A loading animation is cut short, a
    // pull refresh gets the 800 ms error timeout, and since netUnavailable is set the redraw shows
    // the offline look.
    cancelLoadingAnim();

    scheduleTimeout(800L);

    updateLoadingState(true);
  }

  private void hideLoadingIcon()
  {
    // While the manager reports loading the view is left alone. Otherwise it is hidden.
    if (LoadingStateManager.getInstance().isLoading());
    else if (this.loadingView != null)
      this.loadingView.setVisibility(View.GONE);
  }

  private void cancelLoadingAnim()
  {
    // State 3 is one of the two states updateLoadingState hides the view for, so this stops the
    // spinner on the next redraw.
    if (LoadingStateManager.getInstance().isLoading())
      LoadingStateManager.getInstance().setState(3);
  }

  public void scheduleTimeout(long timeout) {
    // This only acts during a pull refresh. Each call replaces the pending MSG_REFLESH_LIST_ERROR
    // (1016), so the last timeout wins. A 60 s online timeout becomes 800 ms if onNetworkAvailable
    // runs meanwhile.
    if (this.isRefreshing) {
      this.mainHandler.removeMessages(1016);
      this.mainHandler.sendEmptyMessageDelayed(1016, timeout);
    }
  }

  @Override
  public void finish()
  {
    super.finish();
  }

  public void updateLoadingState(boolean resetCache) {
    if (QLog.isColorLevel()) {
      QLog.d("Conversation", 2, "changeConversationLoadingState initLoadingHandle=" + resetCache);
    }

    // true drops both 180-second timers on loadingHandler so the states below start their own.
    // false keeps any timer already running.
    if (resetCache) {
      this.loadingHandler.removeMessages(4);
      this.loadingHandler.removeMessages(3);
    }

    int loadingState = 0;

    // The offline flags override the manager's state and always show the offline text and error
    // icon.
    if ((this.netUnavailable) || (this.isLoadingState)) {
      this.loadingView.setVisibility(View.VISIBLE);
      ((RotateableView)this.loadingIcon).stopRotate();
      ((TextView)this.loadingText).setText(R.string.conversation_loading_offline);
      ((RotateableView)this.loadingIcon).setBackgroundResource(R.drawable.conversation_loading_error);
    }
    else {
      loadingState = LoadingStateManager.getInstance().getState();

      if (QLog.isColorLevel()) {
        QLog.d("Conversation", 2, "changeConversationLoadingState loadingState=" + loadingState);
      }

      // States 0 and 3 hide the view. State 1 shows the connecting text and state 2 the receiving
      // text, each with a spinner. State 4 shows the offline look. Any other value leaves the view
      // unchanged.
      switch (loadingState) {
      case 0:
      case 3:
        ((RotateableView)this.loadingIcon).stopRotate();
        this.loadingView.setVisibility(View.GONE);
        break;
      case 1:
        this.loadingView.setVisibility(View.VISIBLE);
        ((TextView)this.loadingText).setText(R.string.conversation_loading_connecting);
        ((RotateableView)this.loadingIcon).setBackgroundResource(R.drawable.conversation_loading_spin);
        ((RotateableView)this.loadingIcon).startRotate();

        // A connecting timer (what 4) fires after 180000 ms, that is 3 min. It is posted only when
        // none is pending, so repeated redraws do not push it back.
        if (!this.loadingHandler.hasMessages(4))
          this.loadingHandler.sendEmptyMessageDelayed(4, 180000L);
        break;
      case 2:
        this.loadingView.setVisibility(View.VISIBLE);
        ((TextView)this.loadingText).setText(R.string.conversation_loading_receiving);
        ((RotateableView)this.loadingIcon).setBackgroundResource(R.drawable.conversation_loading_spin);
        ((RotateableView)this.loadingIcon).startRotate();

        if (!this.loadingHandler.hasMessages(3)) {
          this.loadingHandler.sendEmptyMessageDelayed(3, 180000L);
        }
        break;
      case 4:
        this.loadingView.setVisibility(View.VISIBLE);
        ((RotateableView)this.loadingIcon).stopRotate();
        ((TextView)this.loadingText).setText(R.string.conversation_loading_offline);
        ((RotateableView)this.loadingIcon).setBackgroundResource(R.drawable.conversation_loading_error);
      }
    }
  }

  @Override
  public void onNotCompleteVisable(int overScrollOffset, View releaseView, ListView listView)
  {
    // With the header only partly pulled, it shows loading during a refresh and idle otherwise.
    if (this.isRefreshing)
      this.pullRefreshHeader.showLoading(0L);
    else
      this.pullRefreshHeader.resetToIdle(0L);
  }

  @Override
  public void onViewCompleteVisable(int overScrollOffset, View releaseView, ListView listView)
  {
    // With the header fully pulled, the release hint appears unless a refresh is already running.
    if (!this.isRefreshing)
      this.pullRefreshHeader.showReleaseHint(0L);
  }

  @Override
  public boolean onViewCompleteVisableAndReleased(int overScrollOffset, View releaseView, ListView listView)
  {
    // Releasing a fully pulled header starts a list refresh and a sub-account message sync unless
    // a refresh is already running. true is returned in every case.
    if (!this.isRefreshing) {
      this.pullRefreshHeader.showLoading(0L);

      refreshRecentList();

      if (this.app == null)
      {
      }
      else {
        this.app.syncSubAccountMessages(false);

        if (QLog.isColorLevel()) {
          QLog.d("conversation", 2, "subaccount onViewCompleteVisableAndReleased ");
        }
      }
    }

    return true;
  }

  @Override
  public void onViewNotCompleteVisableAndReleased(int overScrollOffset, View releaseView, ListView listView)
  {
  }

  @Override
  protected void onLogout(Constants.LogoutReason reason)
  {
    super.onLogout(reason);

    // A running pull refresh is cancelled rather than finished, and the search view flag is turned
    // off.
    if (this.recentListView != null) {
      this.recentListView.setIsLoadSearchViewAdd(false);

      if (this.isRefreshing) {
        this.isRefreshing = false;

        this.recentListView.cancelRefresh();
      }
    }
    // Clearing bannerPending keeps the saved banner state from being selected after logout.
    this.bannerPending = false;
  }

  public void refreshRecentList() {
    // With no current account nothing happens and isRefreshing stays as it was.
    if (this.app.getCurrentAccountUin() == null) {
      return;
    }
    this.isRefreshing = true;
    cancelLoadingAnim();

    updateLoadingState(true);

    // Offline, only the 800 ms error timeout is set. Online, a sync starts with a 60 s timeout and
    // the per-account refresh counter in preferences goes up by one, for example from 4 to 5.
    if ((this.netUnavailable) || (this.isLoadingState)) {
      scheduleTimeout(800L);
    } else {
      this.app.getMessageHandler().startSync(2);
      scheduleTimeout(60000L);

      int refreshCount = getRefleshRecentListCount(BaseApplication.getContext(), this.app.getCurrentAccountUin());
      setRefleshRecentListCount(BaseApplication.getContext(), this.app.getCurrentAccountUin(), refreshCount + 1);
    }
  }

  private void initTopBar()
  {
    this.floatButton = findViewById(R.id.conversation_popup);
    this.floatContainer = findViewById(R.id.conversation_popup_mask);
    this.headerLayout = ((RelativeLayout)findViewById(R.id.conversation_popup_menu));
    this.tabLayout = ((LinearLayout)findViewById(R.id.conversation_popup_camera));
    this.contactLayout = ((LinearLayout)findViewById(R.id.conversation_popup_contact));
    this.refreshButtonLayout = ((LinearLayout)findViewById(R.id.conversation_popup_scan));
    this.addLayout = ((LinearLayout)findViewById(R.id.conversation_popup_secret));

    this.refreshIcon = ((ImageView)this.refreshButtonLayout.findViewById(R.id.conversation_popup_scan_icon));
    // The icon is measured with unspecified specs and the progress bar is given that size. The two
    // views then take the same space when updateStatusIcon swaps them.
    this.refreshIcon.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
    this.refreshProgressBar = ((ProgressBar)this.refreshButtonLayout.findViewById(R.id.conversation_popup_scan_progress));
    ViewGroup.LayoutParams layoutParams = this.refreshProgressBar.getLayoutParams();
    layoutParams.width = this.refreshIcon.getMeasuredWidth();
    layoutParams.height = this.refreshIcon.getMeasuredHeight();

    // The four popup entries and the popup itself share one listener, which tells them apart by
    // the clicked view.
    this.tabLayout.setOnClickListener(this.headerClickListener);
    this.contactLayout.setOnClickListener(this.headerClickListener);
    this.refreshButtonLayout.setOnClickListener(this.headerClickListener);
    this.addLayout.setOnClickListener(this.headerClickListener);
    this.floatButton.setOnClickListener(this.headerClickListener);

    this.floatButton.setVisibility(View.GONE);
    // Both hide animations use the same listener as the other header animations. playHideAnimation
    // starts them.
    this.slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.conversation_popup_menu_out);
    this.slideInAnimation.setAnimationListener(this.animationListener);
    this.slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.conversation_popup_mask_out);
    this.slideOutAnimation.setAnimationListener(this.animationListener);
  }

  boolean initStatusListener() {
    // The result is false when there is no status manager. The listener is created and added only
    // once, so repeated popup openings do not register it again.
    this.statusManager = ((StatusManager)this.app.getManager("STATUS"));
    if (this.statusManager == null) {
      return false;
    }
    if (this.statusListener == null) {
      this.statusListener = new ConversationStatusListener(this);
      this.statusManager.addListener(this.statusListener);
    }
    return true;
  }

  public void updateStatusIcon() {
    // While a status update runs, the progress bar replaces the icon and the entry is not
    // clickable.
    if ((this.statusManager != null) && (this.statusManager.isUpdating())) {
      this.refreshIcon.setVisibility(View.GONE);
      this.refreshProgressBar.setVisibility(View.VISIBLE);
      this.refreshButtonLayout.setClickable(false);
    }
    else {
      this.refreshIcon.setVisibility(View.VISIBLE);
      this.refreshProgressBar.setVisibility(View.GONE);
      this.refreshButtonLayout.setClickable(true);
    }
  }

  public void playHideAnimation()
  {
    // Only the close animations start here and the menu button is deselected. floatButton's
    // visibility is not changed by this method.
    this.headerLayout.startAnimation(this.slideInAnimation);
    this.floatContainer.startAnimation(this.slideOutAnimation);
    this.menuButton.setSelected(false);
  }

  public void playShowAnimation()
  {
    // The popup is made visible before its animations start. The status listener is registered on
    // the first opening.
    this.menuButton.setSelected(true);
    this.floatButton.setVisibility(View.VISIBLE);
    if (initStatusListener()) {
      updateStatusIcon();
    }
    this.headerLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.conversation_popup_menu_in));
    this.floatContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.conversation_popup_mask_in));
  }

  public static void setRefleshRecentListCount(Context context, String uin, int count)
  {
    // The key is "reflesh_recentlist_count_" followed by the uin, so each account has its own
    // counter. commit writes synchronously.
    SharedPreferences.Editor sp = context.getSharedPreferences("mobileQQ", 0).edit();
    sp.putInt("reflesh_recentlist_count_" + uin, count);
    sp.commit();
  }

  public static int getRefleshRecentListCount(Context context, String uin) {
    SharedPreferences sp = context.getSharedPreferences("mobileQQ", 0);
    // An account with no stored count reads 0.
    return sp.getInt("reflesh_recentlist_count_" + uin, 0);
  }

  // Reached by ConversationSlideListener and ConversationRefreshHandler.
  public static RecentListAdapter _access$1800(Conversation c) { return c.recentListAdapter; }
  /**
   * Helpers whose names end in 02 store the given value in a field and return it. Helpers ending
   * in 00 return a field or call a method.
   */
  public static RecentUser _access$3702(Conversation c, RecentUser user) { return c.pendingRecentUser = user; }
  public static FPSSlideDetectListView _access$900(Conversation c) { return c.recentListView; }
  public static Drawable _access$5200(Conversation c) { return c.bannerDrawable; }
  public static Drawable _access$5300(Conversation c) { return c.offlineDrawable; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$5400(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$5500(Conversation c) { return c.app; }
  public static java.util.concurrent.ExecutorService _access$1400(Conversation c) { return c.workExecutor; }
  /**
   * Each call looks the proxy up through the app's proxy manager again, as does the next helper.
   */
  public static com.tencent.mobileqq.app.proxy.RecentUserProxy _access$1500(Conversation c) { return c.app.getProxyManager().getRecentUserProxy(); }
  public static com.tencent.mobileqq.app.proxy.RecentUserProxy _access$1600(Conversation c) { return c.app.getProxyManager().getRecentUserProxy(); }
  /**
   * It returns the frame that was passed in.
   */
  public static Conversation _access$1700(Conversation c) { return c; }

  /** The refresh handler's list refresh: the rows are drawn again from the adapter's data (none before it is made). */
  public void notifyListRefreshed() {
    if (this.recentListAdapter != null)
      this.recentListAdapter.notifyDataSetChanged();
  }
  /**
   * Changing this time changes how long scheduleRefresh holds back requests in delay mode.
   */
  public static long _access$1102(Conversation c, long time) { return c.lastRefreshTime = time; }
  public static boolean _access$802(Conversation c, boolean pending) { return c.pendingRefresh = pending; }
  /**
   * Notifying this object wakes run() for another refresh pass.
   */
  public static Object _access$1200(Conversation c) { return c.syncLock; }
  public static View _access$1300(Conversation c) { return c.footerView; }
  /**
   * Passing true also resets the 180-second loading timers.
   */
  public static void _access$200(Conversation c, boolean resetCache) { c.updateLoadingState(resetCache); }
  // Reached by ConversationHandler.
  public static boolean _access$002(Conversation c, boolean shown) { return c.updateBannerShown = shown; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$100(Conversation c) { return c.app; }
  /**
   * Clearing this makes scheduleTimeout do nothing and lets the next pull release start a refresh.
   */
  public static boolean _access$1002(Conversation c, boolean refreshing) { return c.isRefreshing = refreshing; }
  public static int _access$302(Conversation c, int state) { return c.savedBannerState = state; }
  public static boolean _access$402(Conversation c, boolean pending) { return c.bannerPending = pending; }
  public static boolean _access$502(Conversation c, boolean show) { return c.showSyncHelper = show; }
  public static boolean _access$602(Conversation c, boolean playing) { return c.musicPlayerPlaying = playing; }
  public static boolean _access$700(Conversation c) { return c.isLoadingState; }
  /**
   * updateBannerState reads this as its second-priority flag, which selects state 1.
   */
  public static boolean _access$702(Conversation c, boolean loading) { return c.isLoadingState = loading; }
  // Reached by ConversationFriendObserver.
  public static com.tencent.mobileqq.app.QQAppInterface _access$5900(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$6000(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$6100(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$6200(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$6300(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$6400(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$6500(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$6600(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$6700(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$6800(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$6900(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$7000(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$7100(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$7200(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$7300(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$7400(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$7500(Conversation c) { return c.app; }
  // Reached by ConversationMessageObserver and RecentListRefreshTask.
  public static com.tencent.mobileqq.app.QQAppInterface _access$7600(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$7700(Conversation c) { return c.app; }
  /**
   * Nothing is posted unless a pull refresh is running.
   */
  public static void _access$7800(Conversation c, long timeout) { c.scheduleTimeout(timeout); }
  public static PullRefreshHeader _access$7900(Conversation c) { return c.pullRefreshHeader; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$8600(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$8700(Conversation c) { return c.app; }
  /** The recent chats as the friend manager keeps them now. */
  public static java.util.List _access$8900(Conversation c) { return ((com.tencent.mobileqq.model.FriendManager) c.app.getManager("FRIEND_MANAGER")).getRecentList(); }
  public static boolean _access$1000(Conversation c) { return c.isRefreshing; }
  public static boolean _access$1900(Conversation c) { return c.isResumed; }
  /**
   * A new adapter is used by later refreshes, scans and updateFloatingHint. onResume and onPause
   * pause and resume whichever adapter is set at that time.
   */
  public static RecentListAdapter _access$1802(Conversation c, RecentListAdapter adapter) { return c.recentListAdapter = adapter; }
  public static void _access$5100(Conversation c) { c.clearSearchState(); }
  // Reached by ConversationTitleClickListener.
  public static boolean _access$10000(Conversation c) { return c.cameraLaunchEnabled; }
  public static boolean _access$10002(Conversation c, boolean enabled) { return c.cameraLaunchEnabled = enabled; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$10100(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$10200(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$10300(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$10400(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$10500(Conversation c) { return c.app; }
  public static long _access$10600(Conversation c) { return c.lastTime2; }
  public static long _access$10602(Conversation c, long time) { return c.lastTime2 = time; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$10700(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$10800(Conversation c) { return c.app; }
  // Reached by ConversationRecentClickListener and ConversationDiscussionObserver.
  public static RecentUser _access$3400(Conversation c) { return c.selectedRecentUser; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$3800(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.QQAppInterface _access$3900(Conversation c) { return c.app; }
  public static com.tencent.mobileqq.app.proxy.FriendProxy _access$9400(Conversation c) { return c.app.getFriendProxy(); }
  /**
   * Only the name of a row currently on screen changes.
   */
  public static void _access$9500(Conversation c, String uin, int type, String name) { c.updateItemName(uin, type, name); }
  public static com.tencent.mobileqq.app.proxy.FriendProxy _access$9600(Conversation c) { return c.app.getFriendProxy(); }

  /** A recent chat was dropped: a pending or selected row that was it is let go, and the list is refreshed. */
  public void removeRecentUser(String uin, int type) {
    // Both the type and the uin must match, and a null stored uin never matches.
    if ((this.pendingRecentUser != null) && (this.pendingRecentUser.type == type) && (this.pendingRecentUser.uin != null) && (this.pendingRecentUser.uin.equals(uin)))
      this.pendingRecentUser = null;
    if ((this.selectedRecentUser != null) && (this.selectedRecentUser.type == type) && (this.selectedRecentUser.uin != null) && (this.selectedRecentUser.uin.equals(uin)))
      this.selectedRecentUser = null;
    // The refresh is scheduled even when neither row matched.
    scheduleRefresh();
  }
}
