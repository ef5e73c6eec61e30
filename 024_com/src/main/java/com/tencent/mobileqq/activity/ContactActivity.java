/*
 * Runs the main contact screen: a four-page workspace, switched by a tab widget, that shows the
 * leba list (page 0), the troop list (1), the friend list (2) and recent conversations (3). The
 * friend, troop and recent pages are backed by cursor adapters that this activity builds,
 * requeries and closes. onCreate wires the views, observers, timer and the shared uiHandler;
 * initWhenAccountSet then finishes setup once account info exists, opening the recent page only if
 * recent rows were found. Changes reach the lists through the message-facade Observer callback,
 * the friend-list and message observers and messages posted to uiHandler; slow work goes to
 * app.execute, a background thread or the refresh timer. Other features are a friend search dialog
 * that filters an in-memory FriendDetail list, a push-banner carousel above the recent list, an
 * authorisation screen that is held back while the app is in the background, and a head-image path
 * file on external storage.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.FriendListAdapter;
import com.tencent.mobileqq.adp.AdpInfo;
import com.tencent.mobileqq.adp.AuthActivity;
import com.tencent.mobileqq.adp.CommonHttpThread;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ConfigInfo;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.content.FriendList;
import com.tencent.mobileqq.content.MessageProvider;
import com.tencent.mobileqq.data.FriendDetail;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.friendlist.FriendListUtil;
import com.tencent.mobileqq.struct.PushBanner;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.DynamicImpl;
import com.tencent.mobileqq.utils.JumpAction;
import com.tencent.mobileqq.utils.JumpParser;
import com.tencent.mobileqq.widget.ADView;
import com.tencent.mobileqq.widget.AccountManagerDialog;
import com.tencent.mobileqq.widget.CustomDrawable1;
import com.tencent.mobileqq.widget.CustomedTabWidget;
import com.tencent.mobileqq.widget.FocusableListView;
import com.tencent.mobileqq.widget.MyWorkspace;
import com.tencent.mobileqq.widget.RecentListView;
import com.tencent.sc.widget.WorkSpaceView;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.BusinessActionListener;
import com.tencent.qphone.base.util.BusinessHelper;
import com.tencent.qphone.base.util.PluginConfigCodec;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qphone.plugin.config.GPS;
import com.tencent.qphone.plugin.config.GetResourceReqInfoV2;
import com.tencent.qphone.plugin.config.ReqUserInfo;

import com.tencent.sc.activity.QCSyncAccountActivity;
import com.tencent.sc.utils.FileUtil;
import mqq.os.MqqHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import unnamed.FriendLongClickListener;
import unnamed.TabSwitchCallback;
import unnamed.AppForegroundCallback;
import unnamed.BusinessCallbackListener;
import unnamed.LebaRefreshTask;
import unnamed.LebaItemClickListener;
import unnamed.LebaIconDownloadTask;
import unnamed.RecentAvatarCallback;
import unnamed.RecentNameCallback;
import unnamed.UiMessageHandler;
import unnamed.HeadAreaClickListener;
import unnamed.AccountDialogKeyListener;
import unnamed.GroupListUiUpdater;
import unnamed.BaseActionCallback;
import unnamed.ExitYesListener;
import unnamed.ExitNoListener;
import unnamed.PromptYesListener;
import unnamed.DelayedRefreshRunnable;
import unnamed.PromptNoListener;
import unnamed.ToastDialogNoListener;
import unnamed.ToastDialogYesListener;
import unnamed.StatusDialogCancelListener;
import unnamed.StatusDialogOkListener;
import unnamed.StatusChoiceListener;
import unnamed.ItemDialogListener;
import unnamed.UinActionListener;
import unnamed.SearchAnimationListener;
import unnamed.SearchKeyListener;
import unnamed.SearchCloseListener;
import unnamed.SearchListTouchListener;
import unnamed.FriendDetailLoadTask;
import unnamed.MessageChangeObserver;
import unnamed.BannerDownloadTask;
import unnamed.BannerRetryTask;
import unnamed.HeaderAvatarListener;
import unnamed.BannerItemClickListener;
import unnamed.HeaderSearchClickListener;
import unnamed.ConfigChangeRunnable;
import unnamed.DebugCancelListener;
import unnamed.DebugOkListener;
import unnamed.MenuButtonListener;
import unnamed.LebaHeaderClickListener;
import unnamed.FriendHeaderClickListener;
import unnamed.SearchEditTouchListener2;
import unnamed.BackgroundLoadRunnable;
import unnamed.FriendSearchAdapter;
import unnamed.PluginConfigItem;

public class ContactActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ExpandableListView.OnChildClickListener, AppConstants, Observer {

    /**
     * Search box inside the dialog built by showSearchDialog; it is reassigned each time that
     * dialog is created.
     */
    public EditText searchEditText;
    ImageView searchBarIcon;
    /**
     * Expandable friend list on page 2; its adapter is a FriendListAdapter whose cursor
     * clearAdapters and onDestroy close.
     */
    public ExpandableListView friendListView;
    public ListView recentListView;
    /**
     * Troop list on page 1. A header view is added, so getAdapter returns a HeaderViewListAdapter
     * wrapper that getTroopAdapter unwraps.
     */
    public ListView troopListView;
    public RelativeLayout pushBannerContainer;
    /**
     * Adapter for the leba list, fed from lebaItems, which holds HashMap rows and null separator
     * entries.
     */
    public ContactActivity$LebaListAdapter lebaAdapter;
    public FriendListAdapter friendAdapter;
    public FriendSearchAdapter searchAdapter;
    public CustomedTabWidget tabWidget;
    public TextView titleLabel;
    public TextView headerTitle;
    public ImageView headerIcon;
    /**
     * Plugin entries parsed from the "leba_config" preference by loadLebaConfig and sent back to
     * the server by sendPluginConfigRequest; it stays null until a non-empty config has been
     * parsed.
     */
    public List pluginConfigs;
    /**
     * Rows of the leba list: each is a HashMap with icon, name and tag keys (plugins add pkgname,
     * type and desc), and each null entry is a separator.
     */
    public List lebaItems;
    public ListView lebaListView;
    public ImageView avatarButton;
    public ADView adView;
    public ListView searchListView;
    public View toolbarView;
    public View menuButton;
    public TextView statusText;
    public ImageView lebaRedDot;
    public ImageView backgroundImage;
    public MyWorkspace workspace;
    /**
     * Count of banner images for which loadPushBanners has queued a download; it is only increased
     * here.
     */
    public int downloadingBannerCount;
    View friendHeaderView;
    /**
     * Cleared by clearAdapters so the friend list counts as not loaded after a new login.
     */
    public boolean friendListReady;
    public FriendListHandler friendListHandler;
    /**
     * Every FriendDetail the search can match; it is filled by the loader that initSearchAdapter
     * starts and is read by filterFriends.
     */
    public List allFriendDetails;
    public View searchContainer;
    /**
     * Current search matches shown by searchAdapter; filterFriends clears and refills this list,
     * so its identity must not change while the adapter uses it.
     */
    public List searchResults;
    /**
     * Set after a list click opens a chat and cleared in onResume; it is set together with the
     * delayed MSG_CHECK_SWITCH_RECENT message.
     */
    public boolean justClicked;
    /**
     * Page most recently requested through switchTab, recorded before any smooth scroll has
     * finished.
     */
    public int targetTab;
    /**
     * Header-adjusted position of the recent row last long-pressed; removeRecentItem reads it once
     * the user picks an action.
     */
    public int selectedPosition;
    /**
     * Set to 0 each time buildStatusDialog runs.
     */
    public long lastLoadTime;
    /**
     * Set to -1 when the search dialog opens.
     */
    public int savedScrollY;
    /**
     * Handler that the app finds by this activity's class through app.setHandler; the lists,
     * banner, tips and authorisation flow are driven by the codes posted to it.
     */
    public Handler uiHandler;
    public Timer pollTimer;
    /**
     * Daemon timer created in onCreate; startRefreshTimer schedules on it, and onDestroy cancels
     * it and sets it to null, so later schedule calls are skipped.
     */
    public Timer refreshTimer;
    /**
     * True only after updatePushBannerPadding has loaded at least one banner page; pause and
     * rotation use it to decide whether to stop or restart banner auto-scroll.
     */
    public boolean pushBannerVisible;
    public BusinessActionListener businessListener;
    public BaseActionListener actionListener;
    /**
     * Registered in onCreate and removed in onDestroy.
     */
    private FriendListObserver friendListObserver;
    /**
     * Registered in onCreate next to friendListObserver.
     */
    private MessageObserver messageObserver;
    View.OnClickListener avatarClickListener;

    /**
     * Duration in milliseconds of each slide animation in showSearchDialog.
     */
    private static int ANIM_DURATION = 200;
    /**
     * Preference keys, stored per account, that record a feature entry has been clicked so its
     * "new" marker is not shown again.
     */
    String myProfileUsedKey;
    private String nearByFoodUsedKey;
    private String addFriendUsedKey;
    private String addGroupUsedKey;
    /**
     * Message codes posted to uiHandler. MSG_UPDATE_HEADER is sent after account setup and on
     * every post-resume, MSG_UPDATE_ITEM is debounced by update, and MSG_UPDATE_TROOP follows each
     * troop filter change.
     */
    private static final int MSG_BACK = 10002;
    public static final int MSG_UPDATE_HEADER = 10000;
    public static final int MSG_UPDATE_STATUS_INFO = 10001;
    public static final int MSG_UPDATE_ITEM = 1003;
    public static final int MSG_UPDATE_TROOP = 1004;
    public static final int MSG_UPDATE_FRIENDLIST = 1005;
    public static final int MSG_CHECK_SWITCH_RECENT = 1006;
    public static final int MSG_REFRESH_TROOPLIST = 1008;
    public static final int MSG_REFRESH_RECENT = 1009;
    public static final int MSG_REFRESH_PUSHBANNER = 1010;
    public static final int MSG_DOWNLOAD_PUSHBANNER_All_SUC = 1011;
    public static final int MSG_DOWNLOAD_PUSHBANNER_SUC = 1012;
    public static final int MSG_GET_TIPS = 1013;
    public static final int MSG_UNGET_TIPS = 1014;
    /**
     * Message codes for UI initialisation and the QZone entry.
     */
    public static final int MSG_INIT_UI = 11340000;
    public static final int MSG_UPDATE_QZONE = 11340001;
    private View headAvatarArea;
    public String searchKeyword;
    View troopHeaderView;
    ImageView recentUnreadBadge;
    float density;
    /**
     * Set when showAuthActivity cannot show the screen yet; showPendingAuth retries with
     * pendingAdpInfo.
     */
    private boolean authPending = false;
    /**
     * Set when dismissAuthActivity runs while the app is in the background; showPendingAuth
     * replays the dismissal.
     */
    private boolean authFinishPending = false;
    /**
     * Copy of the last deferred authorisation request; fields are copied one by one, so later
     * changes to the caller's AdpInfo do not affect it.
     */
    AdpInfo pendingAdpInfo = new AdpInfo();
    /**
     * False between onPause and onResume; showAuthActivity defers while it is false.
     */
    private boolean resumed = true;
    private AccountManagerDialog accountDialog = null;
    /**
     * Title and message read by onCreateDialog for the two long-message dialogs.
     */
    String dialogTitle;
    String dialogMessage;
    public String searchText = "";
    /**
     * Reset to false in onResume and exposed through isRefreshing.
     */
    private boolean refreshing = false;
    /**
     * When true, the next onResume requests online friends once and clears the flag.
     */
    public boolean needFriendRefresh = false;
    ArrayList extraItems;
    private String longPressTitle;
    public static final int MSG_CHECK_UINCHANGE = 1016;
    public static final int MSG_EXIT_SUCCDLG = 1015;
    int infoMsgId = 0;
    /**
     * True only when the troop table is empty after a load (troopLoadStatus 0); clearAdapters
     * resets it.
     */
    public boolean groupEmpty = false;
    /**
     * Checked by refreshTroopListFromDb: an empty troop cursor marks the group empty only while
     * this is 0.
     */
    public int troopLoadStatus = 1;
    String className;
    private int measuredHeight;
    /**
     * Page indices of the workspace, matching the tab widget's child order and the cases of
     * currentTabIndex.
     */
    private static final int TAB_LEBA = 0;
    private static final int TAB_TROOP = 1;
    private static final int TAB_CONTACT = 2;
    private static final int TAB_RECENT = 3;
    /**
     * View tags of the fixed leba rows; onLebaItemClick dispatches on them, and any other tag is
     * treated as a plugin URL.
     */
    private static final String USERGUIDE = "user_guide";
    private static final String MYPROFILE = "my_profile";
    private static final String NEARBYFRIENDS = "near_by_friends";
    private static final String ADDQQFRIENDS = "add_qq_friends";
    private static final String MAYBEFRIENDS = "may_be_friends";
    private static final String ADDQQGROUP = "add_qq_group";
    private static final String APPLIST = "app_list";
    private static final String QZONEFEEDLIST = "qzone_feedlist";
    private static final String QZONEREMINDFEED = "qzone_remindfeed";
    /**
     * Dialog ids handled by onCreateDialog.
     */
    private static final int DIALOG_YES_NO_LONG_MESSAGE = 2;
    private static final int DIALOG_YES_EXIT_LONG_MESSAGE = 3;
    private static final int DIALOG_TOAST_PUSH_WHEN_EXIT = 4;
    private LinearLayout pushBannerLayout;
    private View.OnClickListener bannerClickListener;
    private View.OnClickListener headerSearchListener;
    /**
     * Static reference to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static Activity contactActivity = null;

    /**
     * Creates the handler, listeners and observers up front so that onCreate only has to register
     * them; every one of them holds a reference back to this activity.
     */
    public ContactActivity() {
        this.className = getClass().getSimpleName();
        this.myProfileUsedKey = "MyProfileUsed";
        this.nearByFoodUsedKey = "NearByFoodUsed";
        this.addFriendUsedKey = "AddFriendUsed";
        this.addGroupUsedKey = "AddGroupUsed";
        this.pollTimer = null;
        this.uiHandler = new UiMessageHandler(this);
        this.businessListener = new BusinessCallbackListener(this);
        this.actionListener = new BaseActionCallback(this);
        this.friendListObserver = new FriendListChangeObserver(this);
        this.messageObserver = new MessageChangeObserver(this);
        this.dialogTitle = "";
        this.dialogMessage = "";
        this.extraItems = new ArrayList();
        this.pushBannerVisible = false;
        this.searchKeyword = "";
        this.bannerClickListener = new BannerItemClickListener(this);
        this.headerSearchListener = new HeaderSearchClickListener(this);
        this.avatarClickListener = new ContactHeaderClickListener(this);
    }

    /**
     * Reports the flag set by refreshTroopListFromDb and cleared by clearAdapters.
     */
    public final boolean isGroupEmpty() {
        return this.groupEmpty;
    }

    private void setGroupEmpty(boolean pArg) {
        QLog.d("dev", "setGroupViewEmptyState isGroupEmpty: " + pArg);
        this.groupEmpty = pArg;
    }

    private ListView getCurrentListView() {
        switch (this.tabWidget.currentTabIndex) {
            case 1:
                return this.troopListView;
            case 2:
                return this.friendListView;
            case 3:
                return this.recentListView;
        }
        return null;
    }

    /**
     * With smooth set, only the workspace is scrolled and the tab bar is not touched here; without
     * it, the screen, the tab highlight and the text colours change at once, and the leba dot is
     * hidden when page 0 becomes current.
     */
    public final void switchTab(int index, boolean smooth) {
        this.targetTab = index;
        if (smooth) {
            this.workspace.snapToScreen(index);
        } else {
            this.workspace.setCurrentScreen(index);
            this.tabWidget.setCurrentTab(index);
            this.updateTabColors();
            if (this.tabWidget.currentTabIndex == 0) {
                this.lebaRedDot.setVisibility(View.GONE);
            }
        }
    }

    private void selectTab(int index) {
        this.tabWidget.setCurrentTab(index);
        this.updateTabColors();
        if (this.tabWidget.currentTabIndex == 0) {
            this.lebaRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the four tab labels: white for the selected tab and the other value for the rest.
     * Tabs 0 and 3 are containers, so their label is found by id, while tabs 1 and 2 are the
     * TextViews themselves.
     */
    public final void updateTabColors() {
        if (this.tabWidget != null) {
            int selectedTab = this.tabWidget.currentTabIndex;
            // Loops over indices 0 to 3, so the tab widget must hold at least four children or
            // getChildAt returns null.
            for (int i = 0; i <= 3; i++) {
                // Recent tab: its label sits inside a layout that also holds the unread badge.
                if (i == 3) {
                    if (i != selectedTab) {
                        ((TextView) this.tabWidget.getChildAt(i).findViewById(R.id.contact_tab_recent_text)).setTextColor(2147483647);
                    } else {
                        ((TextView) this.tabWidget.getChildAt(i).findViewById(R.id.contact_tab_recent_text)).setTextColor(Color.WHITE);
                    }
                } else if (i == 0) {
                    // Leba tab: its label sits inside a layout that also holds the red dot.
                    if (i != selectedTab) {
                        ((TextView) this.tabWidget.getChildAt(i).findViewById(R.id.contact_tab_leba_text)).setTextColor(2147483647);
                    } else {
                        ((TextView) this.tabWidget.getChildAt(i).findViewById(R.id.contact_tab_leba_text)).setTextColor(Color.WHITE);
                    }
                } else if (i != selectedTab) {
                    ((TextView) this.tabWidget.getChildAt(i)).setTextColor(2147483647);
                } else {
                    ((TextView) this.tabWidget.getChildAt(i)).setTextColor(Color.WHITE);
                }
            }
            // The badge depends on the selected tab, so it is refreshed after every recolour.
            this.updateRecentBadge();
        }
    }

    /**
     * Shows the recent-tab badge when there are unread messages and another tab is selected; on
     * the recent tab it is hidden. Any exception, such as a message facade not yet available, is
     * ignored and leaves the badge as it was.
     */
    public final void updateRecentBadge() {
        try {
            if (this.tabWidget != null) {
                // The badge is hidden while its own tab is open, whatever the unread count.
                if (this.tabWidget.currentTabIndex == 3) {
                    this.recentUnreadBadge.setVisibility(View.GONE);
                } else if (this.app.getMessageFacade().unreadCount > 0) {
                    this.recentUnreadBadge.setVisibility(View.VISIBLE);
                } else {
                    this.recentUnreadBadge.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    private void onRecentChanged() {
        this.refreshRecentList();
    }

    /**
     * One-time setup once an account is known, guarded by the static haveSetAccount flag and
     * synchronized against concurrent callers. Nothing happens until getAccountInfo returns
     * non-null, so a caller can retry later. With isNewLogin set, the adapters of the previous
     * account are closed before the recent list is rebuilt.
     */
    public final synchronized void initWhenAccountSet(boolean isNewLogin) {
        // haveSetAccount is static, so this block runs once per process until the flag is reset.
        if (!haveSetAccount) {
            // Without account info the flag stays false and a later call can run the whole setup.
            if (this.app.getAccountInfo() != null) {
                haveSetAccount = true;
                this.avatarButton.setOnClickListener(this.avatarClickListener);
                this.headAvatarArea.setOnClickListener(new HeadAreaClickListener(this));
                this.uiHandler.sendEmptyMessage(MSG_UPDATE_HEADER);
                this.friendListHandler.setAccount(this.app.getAccountInfo());
                // A new login must drop the old account's cursors before refreshRecentList builds
                // a new adapter.
                if (isNewLogin) {
                    this.clearAdapters();
                }
                // From here on, update receives message and recent-user changes.
                this.app.getMessageFacade().addObserver(this);
                this.refreshRecentList();
                // A second refresh is run one second later through DelayedRefreshRunnable.
                this.uiHandler.postDelayed(new DelayedRefreshRunnable(this), 1000);
                // refreshRecentList attaches an adapter only when recent rows exist, so a null
                // adapter means no recent conversations and the contact page opens instead.
                if (this.recentListView.getAdapter() == null) {
                    this.switchTab(TAB_CONTACT, false);
                } else {
                    this.switchTab(TAB_RECENT, false);
                }
                // The screen-change listener is attached after the first switchTab.
                this.workspace.setOnScreenChangeListener(new WorkspaceScreenListener(this));
                this.updateHeadIcon();
            }
        }
    }

    /**
     * Requests the friend list from the server unless there is no network, in which case only a
     * toast is shown. The status line shows the refreshing text while the request is sent.
     */
    public final void refreshFriendList() {
        if (!BaseApplication.isNetSupport()) {
            Toast.makeText(this, R.string.contact_no_network, Toast.LENGTH_SHORT).show();
        } else {
            uiHandler.obtainMessage(MSG_UPDATE_STATUS_INFO, getString(R.string.contact_refreshing))
                    .sendToTarget();
            friendListHandler.getFriendList(0, 20, 100, 0L, new ArrayList());
        }
    }

    /**
     * Requests the troop list for the current account through FriendListUtil; without network only
     * a toast is shown.
     */
    public final void refreshTroopList() {
        if (!BaseApplication.isNetSupport())
            Toast.makeText(this, R.string.contact_no_network, Toast.LENGTH_SHORT).show();
        else {
            uiHandler.obtainMessage(MSG_UPDATE_STATUS_INFO, getString(R.string.contact_refreshing)).sendToTarget();
            FriendListUtil.getTroopList(app.getBaseServiceHelper(), null, app.getCurrentAccountUin(), true);
        }
    }

    private void addShortcut(String uin, String name) {
        Intent chatIntent = new Intent("android.intent.action.MAIN");
        chatIntent.setClassName(this, ChatActivity.class.getName());
        chatIntent.addCategory("android.intent.category.LAUNCHER");
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        chatIntent.putExtra("account", app.getCurrentAccountUin());
        chatIntent.putExtra("uin", uin);
        if (name == null || name.trim().length() == 0) {
            name = uin;
        }
        chatIntent.putExtra("uin name", name);
        chatIntent.putExtra("uin type", 0);
        Intent shortcutIntent = new Intent();
        shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", chatIntent);
        shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", name);
        Bitmap icon = ((BitmapDrawable) app.getFaceDrawable(0, uin, false, false)).getBitmap();
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        if (icon.getWidth() < size)
            icon = Bitmap.createScaledBitmap(icon, size, size, false);
        shortcutIntent.putExtra("android.intent.extra.shortcut.ICON", icon);
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(shortcutIntent);
    }

    private void removeShortcut(String uin, String name) {
        Intent chatIntent = new Intent("android.intent.action.MAIN");
        chatIntent.setClassName(this, ChatActivity.class.getName());
        chatIntent.addCategory("android.intent.category.LAUNCHER");
        chatIntent.putExtra("account", app.getCurrentAccountUin());
        chatIntent.putExtra("uin", uin);
        if (name == null || name.trim().length() == 0) {
            name = uin;
        }
        chatIntent.putExtra("uin name", name);
        chatIntent.putExtra("uin type", 0);
        Intent shortcutIntent = new Intent();
        shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", chatIntent);
        shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", name);
        Bitmap icon = ((BitmapDrawable) app.getFaceDrawable(0, uin, false, false)).getBitmap();
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        if (icon.getWidth() < size)
            icon = Bitmap.createScaledBitmap(icon, size, size, false);
        shortcutIntent.putExtra("android.intent.extra.shortcut.ICON", icon);
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        sendBroadcast(shortcutIntent);
    }

    private void inflateLayouts() {
        this.setContentView(R.layout.contact_activity);
        this.friendHeaderView = this.getLayoutInflater().inflate(R.layout.contact_friend_header, null);
        this.troopHeaderView = this.getLayoutInflater().inflate(R.layout.contact_troop_header, null);
    }

    private void findViews() {
        this.density = this.getResources().getDisplayMetrics().density;
        ((ImageView) this.findViewById(R.id.contact_background)).setImageDrawable(new CustomDrawable1(this));
        this.findViewById(R.id.contact_status_area).setOnClickListener(new HeaderAvatarListener(this));
        this.menuButton = this.findViewById(R.id.contact_menu_button);
        this.menuButton.setOnClickListener(new MenuButtonListener(this));
        this.toolbarView = this.findViewById(R.id.contact_toolbar);
        this.headAvatarArea = this.findViewById(R.id.contact_head_area);
        this.headerTitle = (TextView) this.findViewById(R.id.contact_nickname);
        this.headerIcon = (ImageView) this.findViewById(android.R.id.icon);
        this.avatarButton = (ImageView) this.findViewById(R.id.contact_avatar);
        this.troopHeaderView.findViewById(R.id.contact_add_troop).setOnClickListener(new LebaHeaderClickListener(this));
        this.friendHeaderView.findViewById(R.id.contact_add_friend).setOnClickListener(new FriendHeaderClickListener(this));
        this.searchBarIcon = (ImageView) this.friendHeaderView.findViewById(R.id.contact_search_icon);
        EditText headerSearchEdit = (EditText) this.friendHeaderView.findViewById(R.id.contact_search_edit);
        headerSearchEdit.setCursorVisible(false);
        headerSearchEdit.setInputType(InputType.TYPE_NULL);
        headerSearchEdit.setOnTouchListener(new SearchEditTouchListener2(this));
        this.friendListView = (ExpandableListView) this.findViewById(R.id.contact_friend_list);
        this.friendListView.addHeaderView(this.friendHeaderView);
        this.friendListView.setHeaderDividersEnabled(true);
        this.friendListView.setOnChildClickListener(this);
        this.friendListView.setSelector(R.drawable.contact_list_selector);
        this.friendListView.setOnItemLongClickListener(new FriendLongClickListener(this));
        this.recentListView = (RecentListView) this.findViewById(R.id.contact_recent_list);
        this.recentListView.setOnItemClickListener(this);
        this.recentListView.setOnItemLongClickListener(this);
        this.troopListView = (ListView) this.findViewById(R.id.contact_troop_list);
        this.troopListView.addHeaderView(this.troopHeaderView);
        this.troopListView.setOnItemClickListener(this);
        this.tabWidget = (CustomedTabWidget) this.findViewById(R.id.contact_tabs);
        this.recentUnreadBadge = (ImageView) this.tabWidget.getChildAt(TAB_RECENT).findViewById(R.id.contact_tab_recent_badge);
        this.lebaRedDot = (ImageView) this.tabWidget.getChildAt(0).findViewById(R.id.contact_tab_leba_dot);
        this.updateTabColors();
        this.workspace = (MyWorkspace) this.findViewById(android.R.id.tabcontent);
        this.tabWidget.setSwitchTabCallback(new TabSwitchCallback(this));
        this.statusText = (TextView) this.findViewById(R.id.contact_status_text);
        this.titleLabel = (TextView) this.findViewById(R.id.contact_title);
        this.backgroundImage = (ImageView) this.findViewById(R.id.contact_background);
        View pushBannerView = this.getLayoutInflater().inflate(R.layout.contact_push_banner, null);
        this.pushBannerContainer = (RelativeLayout) pushBannerView.findViewById(R.id.contact_banner_container);
        this.adView = (ADView) pushBannerView.findViewById(R.id.contact_banner_ad);
        this.pushBannerLayout = (LinearLayout) pushBannerView.findViewById(R.id.contact_banner_close);
        SharedPreferences settings = this.getSharedPreferences("mobileQQ", MODE_PRIVATE);
        this.pushBannerLayout.setOnClickListener(new PushBannerClickListener(this, settings));
        if (this.shouldShowPushBanner()) {
            this.pushBannerContainer.setPadding(0, -1, 0, 0);
            this.recentListView.addHeaderView(this.pushBannerContainer);
            this.pushBannerVisible = false;
        }
    }

    /**
     * Builds the whole screen inline: layout, header views, tab widget, workspace, lists and the
     * push-banner header. It then registers observers, the action listener and uiHandler with the
     * app, creates the refresh timer, starts the background load thread and queues the tips and
     * uin-change messages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QLog.d("dev", "ContactActivity onCreate Start time: " + SystemClock.uptimeMillis());
        // Published before setup so other code can find the live instance through the static
        // field.
        ContactActivity.contactActivity = this;
        super.onCreate(savedInstanceState);
        // The friend and troop header views are inflated without a parent because they are added
        // later as list headers.
        this.setContentView(R.layout.contact_activity);
        this.friendHeaderView = this.getLayoutInflater().inflate(R.layout.contact_friend_header, null);
        this.troopHeaderView = this.getLayoutInflater().inflate(R.layout.contact_troop_header, null);
        this.density = this.getResources().getDisplayMetrics().density;
        ((ImageView) this.findViewById(R.id.contact_background)).setImageDrawable(new CustomDrawable1(this));
        this.findViewById(R.id.contact_status_area).setOnClickListener(new HeaderAvatarListener(this));
        this.menuButton = this.findViewById(R.id.contact_menu_button);
        this.menuButton.setOnClickListener(new MenuButtonListener(this));
        this.toolbarView = this.findViewById(R.id.contact_toolbar);
        this.headAvatarArea = this.findViewById(R.id.contact_head_area);
        this.headerTitle = (TextView) this.findViewById(R.id.contact_nickname);
        this.headerIcon = (ImageView) this.findViewById(android.R.id.icon);
        this.avatarButton = (ImageView) this.findViewById(R.id.contact_avatar);
        this.troopHeaderView.findViewById(R.id.contact_add_troop).setOnClickListener(new LebaHeaderClickListener(this));
        this.friendHeaderView.findViewById(R.id.contact_add_friend).setOnClickListener(new FriendHeaderClickListener(this));
        this.searchBarIcon = (ImageView) this.friendHeaderView.findViewById(R.id.contact_search_icon);
        EditText headerSearchEdit = (EditText) this.friendHeaderView.findViewById(R.id.contact_search_edit);
        headerSearchEdit.setCursorVisible(false);
        headerSearchEdit.setInputType(InputType.TYPE_NULL);
        headerSearchEdit.setOnTouchListener(new SearchEditTouchListener2(this));
        this.friendListView = (ExpandableListView) this.findViewById(R.id.contact_friend_list);
        this.friendListView.addHeaderView(this.friendHeaderView);
        this.friendListView.setHeaderDividersEnabled(true);
        this.friendListView.setOnChildClickListener(this);
        this.friendListView.setSelector(R.drawable.contact_list_selector);
        this.friendListView.setOnItemLongClickListener(new FriendLongClickListener(this));
        this.recentListView = (RecentListView) this.findViewById(R.id.contact_recent_list);
        this.recentListView.setOnItemClickListener(this);
        this.recentListView.setOnItemLongClickListener(this);
        this.troopListView = (ListView) this.findViewById(R.id.contact_troop_list);
        this.troopListView.addHeaderView(this.troopHeaderView);
        this.troopListView.setOnItemClickListener(this);
        this.tabWidget = (CustomedTabWidget) this.findViewById(R.id.contact_tabs);
        this.recentUnreadBadge = (ImageView) this.tabWidget.getChildAt(TAB_RECENT).findViewById(R.id.contact_tab_recent_badge);
        this.lebaRedDot = (ImageView) this.tabWidget.getChildAt(0).findViewById(R.id.contact_tab_leba_dot);
        this.updateTabColors();
        this.workspace = (MyWorkspace) this.findViewById(android.R.id.tabcontent);
        this.tabWidget.setSwitchTabCallback(new TabSwitchCallback(this));
        this.statusText = (TextView) this.findViewById(R.id.contact_status_text);
        this.titleLabel = (TextView) this.findViewById(R.id.contact_title);
        this.backgroundImage = (ImageView) this.findViewById(R.id.contact_background);
        View pushBannerView = this.getLayoutInflater().inflate(R.layout.contact_push_banner, null);
        this.pushBannerContainer = (RelativeLayout) pushBannerView.findViewById(R.id.contact_banner_container);
        this.adView = (ADView) pushBannerView.findViewById(R.id.contact_banner_ad);
        this.pushBannerLayout = (LinearLayout) pushBannerView.findViewById(R.id.contact_banner_close);
        SharedPreferences settings = this.getSharedPreferences("mobileQQ", MODE_PRIVATE);
        this.pushBannerLayout.setOnClickListener(new PushBannerClickListener(this, settings));
        // The banner is added as a header of the recent list only when the close date allows it;
        // it starts with top padding -1 and pushBannerVisible false until updatePushBannerPadding
        // loads at least one banner.
        if (this.shouldShowPushBanner()) {
            this.pushBannerContainer.setPadding(0, -1, 0, 0);
            this.recentListView.addHeaderView(this.pushBannerContainer);
            this.pushBannerVisible = false;
        }
        // Observers and the action listener are registered before any request that could call them
        // back.
        this.addObserver(this.friendListObserver);
        this.friendListHandler = (FriendListHandler) this.app.getBusinessHandler("friendlist");
        this.addObserver(this.messageObserver);
        this.app.addActionListener(this.actionListener);
        // The app looks this handler up by class; onDestroy removes it with the same key.
        this.app.setHandler(this.getClass(), (MqqHandler) this.uiHandler);
        // Callback the app invokes when it returns to the foreground.
        this.app.foregroundCallback = new AppForegroundCallback(this);
        // Daemon timer, so its thread does not keep the process alive; startRefreshTimer uses it.
        this.refreshTimer = new Timer(true);
        new Thread(new BackgroundLoadRunnable(this)).start();
        SharedPreferences settings2 = this.getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
        settings2.edit();
        settings2.getString("qq_version", null);
        // The tips request runs only when CONF_QQSSO_TIPS is enabled.
        if (ConfigInfo.CONF_QQSSO_TIPS) {
            CommonHttpThread.start(2);
            this.uiHandler.obtainMessage(MSG_GET_TIPS, null).sendToTarget();
        }
        // The hasMessages check keeps at most one MSG_CHECK_UINCHANGE in the queue.
        if (!this.uiHandler.hasMessages(MSG_CHECK_UINCHANGE)) {
            this.uiHandler.obtainMessage(MSG_CHECK_UINCHANGE, null).sendToTarget();
        }
    }

    private void updateFeaturePrompt(String prefKey, int newFeatureTextID,
                                     ViewGroup viewGroup) {
        if (prefKey == null || "".equals(prefKey) || newFeatureTextID == 0 || viewGroup == null)
            QLog.d(className, "invalid arguments in initNewFeaturePromptView");
        else if (this.app.getAccountInfo() != null) {
            SharedPreferences prefs = this.getSharedPreferences(this.app.getCurrentAccountUin(), MODE_PRIVATE);
            boolean clicked = prefs.getBoolean(prefKey, false);
            TextView tv = (TextView) viewGroup.findViewById(newFeatureTextID);
            if (tv != null)
                if (!clicked) {
                    Drawable d = this.getResources().getDrawable(
                            R.drawable.contact_new_feature);
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, d, null);
                    tv.setCompoundDrawablePadding((int) (4 * density));
                } else
                    tv.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Records in the account's own preferences file (named by its uin) that the entry under
     * prefKey was used, then removes the "new" drawable from the row's name label. Null or empty
     * keys and a null view are only logged.
     */
    private void clearFeaturePrompt(String prefKey, ViewGroup viewGroup) {
        if (prefKey == null || "".equals(prefKey) || viewGroup == null)
            QLog.d(className, "invalid arguments in initNewFeaturePromptView");
        else {
            SharedPreferences prefs = this.getSharedPreferences(this.app.getCurrentAccountUin(), MODE_PRIVATE);
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean(prefKey, true);
            // commit writes synchronously, so the flag is stored before the activity moves on.
            e.commit();
            // The label is found by id inside the clicked row, so the view passed in must be a
            // leba row.
            TextView v = (TextView) viewGroup.findViewById(R.id.contact_leba_name);
            if (v != null)
                v.setCompoundDrawables(null, null, null, null);
        }
    }

    private void updateLebaBadge() {
        if (this.tabWidget.currentTabIndex == 0)
            this.lebaRedDot.setVisibility(View.GONE);
        else
            this.lebaRedDot.setVisibility(View.VISIBLE);
    }

    private void hideLebaBadge() {
        if (this.tabWidget.currentTabIndex == 0)
            this.lebaRedDot.setVisibility(View.GONE);
    }

    /**
     * Handles a click on a leba row by comparing the row's tag with the fixed entry tags; each
     * fixed tag opens its own activity. A tag that matches none of them is a plugin URL: tagValue
     * names the preference key whose "new" marker is cleared, and nldFlag chooses between the
     * built-in browser (0) and a parsed jump action (2). For any other flag value nothing is
     * opened.
     */
    public final void onLebaItemClick(View view, Object tagValue, String name, short nldFlag) {
        // The tags are the strings stored under "tag" by loadLebaConfig, set on the row view by
        // the list adapter.
        if (MYPROFILE.equals(view.getTag())) {
            clearFeaturePrompt(this.myProfileUsedKey, (ViewGroup) view);
            ProfileActivity.AllInOne param = new ProfileActivity.AllInOne(app.getCurrentAccountUin(), 1);
            startActivity(new Intent(this, ProfileActivity.class).putExtra(
                    "AllInOne", param));
        } else if (NEARBYFRIENDS.equals(view.getTag())) {
            startActivity(new Intent(this, NearPeopleActivity.class));
        } else if (ADDQQFRIENDS.equals(view.getTag())) {
            startActivity(new Intent(this, AddContactActivity.class));
        } else if (ADDQQGROUP.equals(view.getTag())) {
            startActivity(new Intent(this, AddContactActivity.class).putExtra("btroop", true));
        } else if (MAYBEFRIENDS.equals(view.getTag())) {
            startActivity(new Intent(this, MayKnowManActivity.class));
        } else if (USERGUIDE.equals(view.getTag())) {
            startActivity(new Intent(this, UserguideActivity.class));
        } else if (QZONEFEEDLIST.equals(view.getTag())) {
            Intent qzoneIntent = new Intent();
            qzoneIntent.setClass(this, QCSyncAccountActivity.class);
            qzoneIntent.putExtra("isFromQQ", true);
            qzoneIntent.putExtra("uin", this.app.getCurrentAccountUin());
            qzoneIntent.putExtra("page", "tab_qzone");
            this.startActivity(qzoneIntent);
        } else if (QZONEREMINDFEED.equals(view.getTag())) {
            Intent qzoneIntent = new Intent();
            qzoneIntent.setClass(this, QCSyncAccountActivity.class);
            qzoneIntent.putExtra("isFromQQ", true);
            qzoneIntent.putExtra("uin", this.app.getCurrentAccountUin());
            qzoneIntent.putExtra("page", "tab_remind");
            this.startActivity(qzoneIntent);
            // Opening the remind page resets the app's QZone remind count to 0 and hides the row's
            // count label straight away.
            app.setQZoneRemindCount(0);
            TextView remind = (TextView) view.findViewById(R.id.contact_leba_remind);
            if (remind != null)
                remind.setVisibility(View.GONE);
        } else if (APPLIST.equals(view.getTag())) {
            Intent qzoneIntent = new Intent();
            qzoneIntent.setClass(this, QCSyncAccountActivity.class);
            qzoneIntent.putExtra("isFromQQ", true);
            qzoneIntent.putExtra("uin", this.app.getCurrentAccountUin());
            qzoneIntent.putExtra("page", "tab_more");
            this.startActivity(qzoneIntent);
        } else {
            // tagValue must be non-null here, because toString is called on it.
            clearFeaturePrompt(tagValue.toString(), (ViewGroup) view);
            String url = (String) view.getTag();
            // For flag 0 the URL opens in QQBrowserActivity. For example, "a?plg_auth=1" becomes
            // "a?plg_auth=1&" followed by the session sid, and a URL containing "plg_nld=1" also
            // sets the reportNld extra.
            if (nldFlag == 0) {
                if (url.indexOf("plg_auth=1") >= 0)
                    url = url + "&" + this.app.getAccountInfo().getSid();
                Intent intent = new Intent(this, QQBrowserActivity.class);
                if (url.indexOf("plg_nld=1") >= 0)
                    intent.putExtra("reportNld", true);
                this.startActivity(intent.putExtra("url", url).putExtra("name", name));
            } else if (nldFlag == 2) {
                // JumpParser returns null for a URL it cannot turn into an action; then nothing
                // happens.
                final JumpAction ja = JumpParser.parser(this, url);
                if (ja != null)
                    ja.doAction();
            }
        }
    }

    /**
     * Returns the troop list's TroopListAdapter, or null if there is no list or no adapter. The
     * list has a header view, so ListView wraps the adapter in a HeaderViewListAdapter, and that
     * wrapper is removed here first.
     */
    public final TroopListAdapter getTroopAdapter() {
        if (this.troopListView == null) {
            return null;
        }
        ListAdapter adapter = this.troopListView.getAdapter();
        if (adapter == null) {
            return null;
        }
        if (adapter instanceof HeaderViewListAdapter)
            return (TroopListAdapter) ((HeaderViewListAdapter) adapter)
                    .getWrappedAdapter();
        return (TroopListAdapter) adapter;
    }

    /**
     * Binds the leba list: lebaItems is filled from cached config and local icons first, then the
     * adapter maps the icon, name and desc keys onto row views. LebaRefreshTask runs afterwards on
     * the app's executor.
     */
    public void initLebaList() {
        this.lebaListView = (ListView) this.findViewById(R.id.contact_leba_list);
        // Passing true lets missing or unreadable plugin icons queue downloads.
        this.loadLebaConfig(true);
        this.lebaAdapter = new ContactActivity$LebaListAdapter(this, this,
                this.lebaItems, new String[]{"icon", "name", "desc"}, new int[]{
                R.id.contact_leba_icon, R.id.contact_leba_name, R.id.contact_leba_desc});
        this.lebaListView.setAdapter(this.lebaAdapter);
        this.app.execute(new LebaRefreshTask(this));
        LebaItemClickListener liListener = new LebaItemClickListener(this);
        this.lebaListView.setOnItemClickListener(liListener);
    }

    /**
     * Asks the server for plugin resources, adding one request entry per loaded plugin with its
     * package name, language type and current version. An empty list is sent when pluginConfigs is
     * null. Replies go to businessListener through the helper's callbacker, and a send failure is
     * only printed.
     */
    public void sendPluginConfigRequest() {
        BusinessHelper helper = new BusinessHelper(this, AppSetting.APP_ID,
                this.businessListener);
        ReqUserInfo uinfo = new ReqUserInfo();
        uinfo.cType = 1;
        uinfo.stGps = new GPS();
        uinfo.strAuthName = "YOUR_AUTH_NAME";
        uinfo.strAuthPassword = "YOUR_AUTH_PASSWORD";
        uinfo.vCells = new ArrayList();
        uinfo.vMacs = new ArrayList();
        ArrayList reqInfos = new ArrayList();
        // pluginConfigs is filled by loadLebaConfig, so this request reflects the config stored
        // when the list was last built.
        if (this.pluginConfigs != null) {
            Iterator it = this.pluginConfigs.iterator();
            while (it.hasNext()) {
                PluginConfigItem item = (PluginConfigItem) it.next();
                GetResourceReqInfoV2 info = new GetResourceReqInfoV2();
                info.cState = 0;
                info.sLanType = item.langType;
                info.sResSubType = 0;
                info.strPkgName = item.pkgName;
                info.uiCurVer = item.curVer;
                reqInfos.add(info);
            }
        }

        // The request is encoded for the current account with the listed entries; the helper's
        // callbacker receives the reply.
        ToServiceMsg msg = PluginConfigCodec.encodePluginConfigReq(
                AppSetting.APP_ID, this.app.getCurrentAccountUin(), uinfo, reqInfos, 30000,
                helper.callbacker);
        try {
            BusinessHelper.sendSsoMsg(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds lebaItems from scratch: fixed QZone entries, my profile, nearby (when CONF_LBS is
     * set), plugins from the "leba_config" preference, then add-friend, add-troop, may-know (when
     * CONF_MBF is set) and app list, with null separators between groups. Plugins with a positive
     * priority move to the top, above a separator of their own. With updateImage set, a missing or
     * unreadable icon file queues a download.
     */
    public final void loadLebaConfig(boolean updateImage) {
        String config = this.getSharedPreferences("mobileQQ", MODE_PRIVATE).getString("leba_config", "");
        // The same list object is kept and cleared, so an adapter already bound to it sees the new
        // rows after notifyDataSetChanged.
        if (this.lebaItems == null) {
            this.lebaItems = new ArrayList();
        }
        this.lebaItems.clear();
        String[] configEntries = null;
        if (config != "") {
            configEntries = config.split(",");
        }
        // Each null entry is a separator row; the sequence starts with one so the first group is
        // set apart.
        this.lebaItems.add(null);
        HashMap item = new HashMap();
        item.put("icon", R.drawable.contact_leba_qzone_feed);
        item.put("name", this.getString(R.string.contact_leba_qzone_feed));
        item.put("tag", QZONEFEEDLIST);
        this.lebaItems.add(item);
        item = new HashMap();
        item.put("icon", R.drawable.contact_leba_qzone_remind);
        item.put("name", this.getString(R.string.contact_leba_qzone_remind));
        item.put("tag", QZONEREMINDFEED);
        this.lebaItems.add(item);

        this.lebaItems.add(null);
        item = new HashMap();
        item.put("icon", R.drawable.contact_leba_my_profile);
        item.put("name", this.getString(R.string.contact_leba_my_profile));
        item.put("tag", MYPROFILE);
        lebaItems.add(item);
        lebaItems.add(null);
        if (ConfigInfo.CONF_LBS) {
            item = new HashMap();
            item.put("icon", R.drawable.contact_leba_nearby);
            item.put("name", this.getString(R.string.contact_leba_nearby));
            item.put("tag", NEARBYFRIENDS);
            lebaItems.add(item);
        }
        // pluginConfigs is replaced only when the preference holds entries, so an empty preference
        // leaves the previous list in place.
        if (configEntries != null && configEntries.length > 0) {
            this.pluginConfigs = new ArrayList();
            for (int i = 0; i < configEntries.length; ++i) {
                // Entries that PluginConfigItem.parse cannot read come back null and are skipped.
                PluginConfigItem cfg = PluginConfigItem.parse(configEntries[i]);
                if (cfg == null) continue;
                pluginConfigs.add(cfg);
            }
        }
        if (this.pluginConfigs != null) {
            // Counts the priority plugins inserted so far, so they keep their config order at the
            // top: with P1 and P2 both prioritised, the list starts P1, P2, and a separator is
            // then put in front of them.
            int priorityCount = 0;
            Iterator iterator = this.pluginConfigs.iterator();
            while (iterator.hasNext()) {
                PluginConfigItem cfg = (PluginConfigItem) iterator.next();
                item = new HashMap();
                try {
                    // A malformed URL throws here and the catch below drops only this plugin.
                    URL url = new URL(cfg.url);
                    File file = this.getFileStreamPath(cfg.pkgName);
                    // holds either the decoded Bitmap or a drawable resource id
                    Object icon = null;
                    if (file.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first decode reads only the dimensions, so the sample size can be
                        // chosen before any pixels are loaded.
                        options.inJustDecodeBounds = true;
                        BitmapManager.decodeFile(file.getAbsolutePath(), options);
                        int bitmapWidth = options.outWidth;
                        int bitmapHeight = options.outHeight;
                        // Only images larger than 300 pixels on both sides are sampled down; a
                        // 400x200 icon is decoded at full size.
                        if (bitmapWidth > 300 && bitmapHeight > 300)
                            options.inSampleSize = 3;
                        options.inJustDecodeBounds = false;
                        icon = BitmapManager.decodeFile(file.getAbsolutePath(), options);
                    }
                    // Without updateImage no download is started and the default icon is used.
                    if (updateImage && (!file.exists() || icon == null)) {
                        // A file that exists but does not decode is deleted so the download can
                        // write a fresh copy.
                        if (file.exists() && icon == null)
                            file.delete();
                        this.app.execute(new LebaIconDownloadTask(this, url, file));
                    }
                    // Until an image is available the row shows the built-in plugin icon resource.
                    if (icon == null) {
                        icon = R.drawable.contact_leba_plugin;
                    }
                    item.put("icon", icon);
                    item.put("name", cfg.title);
                    item.put("tag", cfg.tag);
                    item.put("pkgname", cfg.pkgName);
                    item.put("type", cfg.type);
                    item.put("desc", cfg.desc);
                    // Priority plugins are inserted from index 0 upward, which puts them before
                    // every fixed entry already in the list.
                    if (cfg.priority > 0) {
                        lebaItems.add(priorityCount, item);
                        ++priorityCount;
                    } else {
                        lebaItems.add(item);
                    }
                } catch (Exception e) {
                }
            }
            // A separator above the priority block, added only when at least one priority plugin
            // exists.
            if (priorityCount > 0) {
                lebaItems.add(0, null);
            }
        }
        lebaItems.add(null);
        item = new HashMap();
        item.put("icon", R.drawable.contact_leba_add_friend);
        item.put("name", this.getString(R.string.contact_leba_add_friend));
        item.put("tag", ADDQQFRIENDS);
        lebaItems.add(item);
        item = new HashMap();
        item.put("icon", R.drawable.contact_leba_add_troop);
        item.put("name", this.getString(R.string.contact_leba_add_troop));
        item.put("tag", ADDQQGROUP);
        lebaItems.add(item);
        if (ConfigInfo.CONF_MBF) {
            item = new HashMap();
            item.put("icon", R.drawable.contact_leba_may_know);
            item.put("name", this.getString(R.string.contact_leba_may_know));
            item.put("tag", MAYBEFRIENDS);
            lebaItems.add(item);
        }
        lebaItems.add(null);
        item = new HashMap();
        item.put("icon", R.drawable.contact_leba_app_list);
        item.put("name", this.getString(R.string.contact_leba_app_list));
        item.put("tag", APPLIST);
        lebaItems.add(item);
        lebaItems.add(null);
    }

    /**
     * Returns the text of the first pluginEntranceUrl element in an XML fragment, or null if
     * parsing fails or the element or its text is missing; each failure is caught and printed.
     */
    public static String parseXmlPluginConfig(String xmlString) {
        String entranceUrl = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // External general and parameter entities are turned off where the parser supports
            // those features; a parser that rejects them keeps its defaults.
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // the platform parser does not support these features
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder db = factory.newDocumentBuilder();
            // The fragment has no declaration of its own, so one naming GB2312 is prepended, and
            // the bytes are encoded in GB2312 to match it.
            String source = "<?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"no\"?>"
                    + xmlString;
            Document doc = db.parse(new ByteArrayInputStream(source.getBytes("GB2312")));
            Element root = doc.getDocumentElement();
            // item(0) is null when the tag is missing, and the NullPointerException on the next
            // line ends in the catch, giving null.
            Element e = (Element) root.getElementsByTagName("pluginEntranceUrl")
                    .item(0);
            Node child = e.getFirstChild();
            entranceUrl = child.getNodeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entranceUrl;
    }

    /**
     * Marks the activity resumed, sets the window's soft-input mode, reloads the push banner and
     * tab colours, refreshes the recent adapter when its shared change flag is set, and requests
     * online friends once when needFriendRefresh was set.
     */
    @Override
    protected void onResume() {
        QLog.d("dev", "ContactActivity onResume Start time: " + SystemClock.uptimeMillis());
        // resumed must be true before anything here can call showAuthActivity, which defers while
        // it is false.
        this.resumed = true;
        super.onResume();
        // Clears the flag set by list clicks, since the chat they opened has returned.
        this.justClicked = false;
        (this.getParent() != null ? this.getParent() : this).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The banner is reloaded on every resume.
        this.uiHandler.sendEmptyMessage(MSG_REFRESH_PUSHBANNER);
        this.tabWidget.setColorFilterForSelectBar();
        this.updateTabColors();
        this.refreshing = false;
        QLog.d("dev", "RLA-Activity Resume");
        // The recent list may have the banner header, so its adapter is unwrapped before the cast.
        ListAdapter adapter = this.recentListView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        RecentListAdapter adaptor = (RecentListAdapter) adapter;
        if (adaptor != null) {
            QLog.d("dev", "RLA-Activity ok to update recently from activity");
            QLog.d("dev", "RLA-notifyDataSetChanged call update from activity");
            // isDataChanged is static on RecentListAdapter, so changes flagged while this screen
            // was paused are applied here.
            if (RecentListAdapter.isDataChanged) {
                QLog.d("dev", "RLA-notifyDataSetChanged need to change");
                adaptor.notifyDataSetChanged();
            }
        }
        // The online-friend request needs account info; the flag is cleared even when there is
        // none, so it does not repeat.
        if (this.needFriendRefresh) {
            if (this.app.getAccountInfo() != null) {
                FriendListUtil.getOnlineFriend(this.app.getBaseServiceHelper(),
                        this.app.getCurrentAccountUin());
            }
            this.needFriendRefresh = false;
        }
    }

    /**
     * Sets the status icon from app.onlineStatus: 41 picks the invisible image and any other value
     * the online image. Without account info or uin the icon is left unchanged.
     */
    public final void updateHeadIcon() {
        ImageView iv = (ImageView) this.findViewById(R.id.contact_status_icon);
        if (this.app.getAccountInfo() != null && this.app.getCurrentAccountUin() != null) {
            if (this.app.onlineStatus == 41L) {
                iv.setImageResource(R.drawable.contact_status_invisible);
            } else {
                iv.setImageResource(R.drawable.contact_status_online);
            }
        }
    }

    private static void startTranslateAnimaion(View v, float fromXDelta,
                                               float toXDelta, float fromYDelta, float toYDelta) {
        TranslateAnimation animation = new TranslateAnimation(fromXDelta,
                toXDelta, fromYDelta, toYDelta);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(500);
        v.startAnimation(animation);
    }

    /**
     * Updates the status icon again after resume and posts MSG_UPDATE_HEADER, so the header shows
     * the current account each time the screen returns.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        this.updateHeadIcon();
        this.uiHandler.sendEmptyMessage(MSG_UPDATE_HEADER);
    }

    private void rebindTabViews() {
        this.recentUnreadBadge = (ImageView) this.tabWidget.getChildAt(TAB_RECENT).findViewById(R.id.contact_tab_recent_badge);
        this.lebaRedDot = (ImageView) this.tabWidget.getChildAt(0).findViewById(R.id.contact_tab_leba_dot);
        this.updateTabColors();
    }

    /**
     * Opens a chat with the given uin, type and display name; the enterchatwin extra is always
     * true from here.
     */
    public final void startChatActivity(String uin, int type, String name) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("uin", uin);
        intent.putExtra("uin type", type);
        intent.putExtra("uin name", name);
        intent.putExtra("enterchatwin", true);
        startActivity(intent);
    }

    /**
     * Binds the troop list to a fresh troop cursor, or requeries the adapter already bound. The
     * filter state is reloaded in both cases, and a refresh task is queued when the adapter
     * existed or when the troop table has no rows. Returns false when the query returns null or no
     * database is available, otherwise true.
     */
    public boolean refreshTroopListFromDb() {
        StackTraceElement[] strArray = Thread.getAllStackTraces().get(Thread.currentThread());
        for (StackTraceElement stack : strArray) {
            QLog.w("query", stack.toString());
        }
        // Reads the troops through the content provider rather than the entity manager.
        Cursor cursor = this.getContentResolver().query(FriendList.TROOP_LIST_URI, null, null, null, null);
        if (cursor != null) {
            int count = cursor.getCount();
            // An empty result marks the group view empty only while troopLoadStatus is 0.
            if (count == 0 && this.troopLoadStatus == 0) {
                QLog.d("dev", "setGroupViewEmptyState isGroupEmpty: " + true);
                this.groupEmpty = true;
            }
            // With an adapter already bound, the new cursor is not needed, so it is closed and the
            // adapter's own cursor is requeried.
            if (this.getTroopAdapter() != null) {
                cursor.close();
                this.loadTroopFilterState();
                this.getTroopAdapter().getCursor().requery();
                this.app.execute(new TroopListRefreshTask(this));
            } else {
                // The new adapter keeps this cursor, and clearAdapters and onDestroy close it
                // later.
                TroopListAdapter adapter = new TroopListAdapter(this, cursor);
                this.troopListView.setAdapter(adapter);
                this.loadTroopFilterState();
                SQLiteDatabase oDb = this.app.getDatabase();
                if (oDb != null) {
                    TroopInfo oInfo = new TroopInfo();
                    int count1 = oDb.getRowCount(oInfo.getTableName());
                    // An empty troop table means nothing has been loaded yet, so a server refresh
                    // is queued.
                    if (count1 <= 0) {
                        this.app.execute(new TroopListRefreshTask(this));
                    }
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Closes the cursor of each list adapter (friend, recent and troop) and detaches the adapters,
     * so the next load builds new ones for the current account. A failure to close one cursor is
     * logged and does not stop the rest.
     */
    public final void clearAdapters() {
        // Marks the friend list as not loaded, since its adapter is removed below.
        this.friendListReady = false;
        if (this.friendListView.getExpandableListAdapter() != null) {
            try {
                Cursor cursor = ((FriendListAdapter) this.friendListView.getExpandableListAdapter()).getCursor();
                cursor.close();
            } catch (Exception e) {
                QLog.e(e.getMessage());
            }
            this.friendAdapter = null;
            this.friendListView.setAdapter(this.friendAdapter);
        }
        // The recent adapter may be wrapped because of the banner header.
        ListAdapter adapter = this.recentListView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        if (adapter != null) {
            try {
                ListAdapter wrapped = this.recentListView.getAdapter();
                if (wrapped instanceof HeaderViewListAdapter)
                    wrapped = ((HeaderViewListAdapter) wrapped).getWrappedAdapter();
                ((CursorAdapter) wrapped).getCursor().close();
            } catch (Exception e) {
                QLog.e(e.getMessage());
            }
            this.recentListView.setAdapter(null);
        }
        TroopListAdapter adapter1 = this.getTroopAdapter();
        if (adapter1 != null) {
            try {
                adapter1.getCursor().close();
            } catch (Exception e) {
                QLog.e(e.getMessage());
            }
            this.troopListView.setAdapter(null);
        }
        // An empty troop state from a previous account must not carry over.
        QLog.d("dev", "setGroupViewEmptyState isGroupEmpty: " + false);
        this.groupEmpty = false;
    }

    /**
     * Creates the recent adapter on first use, or requeries the existing cursor. The provider URI
     * is RECENT_LIST_URI followed by the current uin, "/" and "RecentUser". An adapter is attached
     * only if the query returns rows; an empty cursor is closed, so a null adapter later means no
     * recent conversations.
     */
    public final void refreshRecentList() {
        QLog.d("dev", "refreshRecentList");
        ListAdapter adapter = this.recentListView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        // The first call after clearAdapters or onCreate takes this branch.
        if (adapter == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(MessageProvider.RECENT_LIST_URI).append(this.app.getCurrentAccountUin())
                    .append('/').append("RecentUser");
            try {
                Uri uri = Uri.parse(sb.toString());
                Cursor c = this.getContentResolver().query(uri, null, null, null, null);
                // A null or empty cursor leaves the list without an adapter; initWhenAccountSet
                // and onPrepareOptionsMenu test for that.
                if (c != null && c.getCount() > 0) {
                    RecentListAdapter adaptor = new RecentListAdapter(this, c, new RecentAvatarCallback(this), new RecentNameCallback(this));
                    this.recentListView.setAdapter(adaptor);
                } else if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                QLog.e(e.getMessage());
            }
        } else {
            // Requery refreshes the rows in place without replacing the adapter.
            ListAdapter wrapped = this.recentListView.getAdapter();
            if (wrapped instanceof HeaderViewListAdapter)
                wrapped = ((HeaderViewListAdapter) wrapped).getWrappedAdapter();
            ((CursorAdapter) wrapped).getCursor().requery();
        }
    }

    /**
     * Returns the handler registered with the app in onCreate.
     */
    public final Handler getUiHandler() {
        return this.uiHandler;
    }

    /**
     * Stops banner auto-scroll while the screen is hidden and marks it not resumed, so
     * showAuthActivity defers from now on.
     */
    @Override
    protected void onPause() {
        super.onPause();
        QLog.d("dev", "RLA-Activity Pause");
        // Message 1 is the same one the landscape branch of onConfigurationChanged sends; message
        // 0 from updatePushBannerPadding restarts scrolling.
        if (this.pushBannerVisible && this.adView != null) {
            this.adView.autoScrollHandler.sendEmptyMessage(1);
        }
        this.resumed = false;
    }

    /**
     * Undoes the registrations made in onCreate and initWhenAccountSet, cancels the refresh timer,
     * clears the static instance, and closes and detaches every list cursor before calling the
     * superclass.
     */
    @Override
    protected void onDestroy() {
        this.app.removeActionListener(this.actionListener);
        this.removeObserver(this.friendListObserver);
        this.app.getMessageFacade().deleteObserver(this);
        this.app.removeHandler(this.getClass());
        // Cancelling and then nulling the timer makes startRefreshTimer do nothing afterwards.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer.purge();
            this.refreshTimer = null;
        }
        if (contactActivity != null) {
            contactActivity = null;
        }
        // The friend cursor is closed before the adapter is detached, so it is not left open.
        if (this.friendListView.getExpandableListAdapter() != null) {
            Cursor cursor = ((FriendListAdapter) this.friendListView.getExpandableListAdapter()).getCursor();
            cursor.close();
            this.friendListView.setAdapter((ExpandableListAdapter) null);
        }
        // The recent adapter may be wrapped because of the banner header.
        ListAdapter adapter = this.recentListView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        if (adapter != null) {
            ListAdapter wrapped = this.recentListView.getAdapter();
            if (wrapped instanceof HeaderViewListAdapter)
                wrapped = ((HeaderViewListAdapter) wrapped).getWrappedAdapter();
            ((CursorAdapter) wrapped).getCursor().close();
            this.recentListView.setAdapter(null);
        }
        TroopListAdapter adapter1 = this.getTroopAdapter();
        if (adapter1 != null) {
            adapter1.getCursor().close();
            this.troopListView.setAdapter(null);
        }
        super.onDestroy();
        this.app.removeHandler(this.getClass());
        DynamicImpl.ContactActivityOnDestroy(this);
    }

    /**
     * Back does not finish this screen: the parent activity's task is moved behind others, and the
     * app is told only when the move succeeds. Returning true consumes the event.
     */
    @Override
    protected boolean onBackEvent() {
        Activity activity = this.getParent();
        if (activity != null && activity.moveTaskToBack(false)) {
            this.app.onTaskMovedToBack(activity);
        }
        return true;
    }

    /**
     * Rebuilds the options menu for the page shown: leba, troop, friend or recent. The troop
     * menu's second item switches between receive-all and block-all according to the app's troop
     * receive status. On the recent page the first item is disabled when there is no adapter or no
     * rows.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        QLog.d("dev", "onPrepareOptionsMenu");
        // The menu is cleared first because it is rebuilt every time it opens.
        menu.clear();
        MenuInflater inflater = this.getMenuInflater();
        switch (this.tabWidget.currentTabIndex) {
            case TAB_LEBA:
                inflater.inflate(R.menu.contact_leba, menu);
                break;
            case TAB_TROOP: {
                inflater.inflate(R.menu.contact_troop, menu);
                // Status 0 shows the receive-all title and icon; any other value shows block-all.
                int status = this.app.getTroopReceiveStatus();
                MenuItem mi = menu.getItem(1);
                if (status == 0) {
                    mi.setTitle(R.string.contact_troop_receive_all);
                    mi.setIcon(R.drawable.contact_troop_receive);
                } else {
                    mi.setTitle(R.string.contact_troop_block_all);
                    mi.setIcon(R.drawable.contact_troop_block);
                }
                break;
            }
            case TAB_CONTACT: {
                inflater.inflate(R.menu.contact_friend, menu);
                break;
            }
            case TAB_RECENT: {
                inflater.inflate(R.menu.contact_recent, menu);
                // Unwrapped because the banner header may wrap the adapter.
                ListAdapter adapter = this.recentListView.getAdapter();
                if (adapter instanceof HeaderViewListAdapter)
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                if (adapter == null || this.recentListView.getCount() <= 0)
                    menu.getItem(0).setEnabled(false);
                break;
            }
        }
        return true;
    }

    /**
     * Handles the options menu. Exit finishes at once when any of the per-account preferences
     * (notToastPushMsg, auto login off, quiet exit, offline exit) allows it, and otherwise shows
     * the push prompt first. The troop filter item needs network and flips the receive-all
     * setting. The method returns false.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.contact_menu_refresh_friends:
                this.refreshFriendList();
                break;
            case R.id.contact_menu_account: {
                this.accountDialog = new AccountManagerDialog(this, this.app);
                this.accountDialog.setOnKeyListener(new AccountDialogKeyListener(this));
                if (this.accountDialog != null)
                    this.accountDialog.show();
                break;
            }
            case R.id.contact_menu_exit: {
                // The exit preferences are kept under keys that end with the current uin, or with
                // "" when no account is set.
                SharedPreferences msettings = PreferenceManager.getDefaultSharedPreferences(this);
                String uin = "";
                if (this.app.getAccountInfo() != null && this.app.getCurrentAccountUin() != null)
                    uin = this.app.getCurrentAccountUin();
                boolean notToastPushMsg = msettings.getBoolean("notToastPushMsg" + uin, false);
                boolean loginAuto = msettings.getBoolean("login_auto" + uin, false);
                boolean firstKeySetting = msettings.getBoolean(this.getString(R.string.contact_pref_exit_quiet) + uin, false);
                boolean secondKeySetting = msettings.getBoolean(this.getString(R.string.contact_pref_exit_offline) + uin, false);
                // The prompt dialog appears only when auto login is on and the other three flags
                // are all off.
                if (notToastPushMsg || !loginAuto || firstKeySetting || secondKeySetting) {
                    // With CONF_SCRN_SHOT enabled, the shared sensor listener is unregistered
                    // before the screen closes.
                    if (ConfigInfo.CONF_SCRN_SHOT) {
                        ((SensorManager) this.getSystemService("sensor")).unregisterListener(BaseActivity.sensorEventListener);
                    }
                    this.finish();
                } else {
                    this.showDialog(DIALOG_TOAST_PUSH_WHEN_EXIT);
                }
                break;
            }
            case R.id.contact_menu_refresh_troops:
                this.refreshTroopList();
                break;
            case R.id.contact_menu_troop_filter:
                if (BaseApplication.isNetSupport()) {
                    int status = this.app.getTroopReceiveStatus();
                    QLog.v("groupFilter", "onMenuItemSelected receiveall: " + status);
                    // Status 0 passes true, which sends 0 for every troop; any other status passes
                    // false, which sends 1.
                    this.updateTroopFilter(status == 0);
                } else {
                    Toast.makeText(this, R.string.contact_troop_filter_no_network, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.contact_menu_exit_confirm:
                this.buildExitDialog().show();
                break;
            case R.id.contact_menu_settings: {
                this.startActivity(new Intent(this, QQSettingActivity.class));
                break;
            }
        }
        return false;
    }

    private void initAccountDialog() {
        this.accountDialog = new AccountManagerDialog(this, this.app);
        this.accountDialog.setOnKeyListener(new AccountDialogKeyListener(this));
    }

    private void showAccountDialog() {
        if (this.accountDialog != null)
            this.accountDialog.show();
    }

    /**
     * Opens a chat with a friend row, reading the uin from the row's cursor and the shown name
     * from the row's text1 view. It then flags the click and posts MSG_CHECK_SWITCH_RECENT after
     * 500 ms.
     */
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition,
                                int childPosition, long id) {
        // The adapter returns a cursor positioned on the clicked child.
        Cursor cursor = this.friendAdapter.getChild(groupPosition,
                childPosition);
        TextView titleView = (TextView) v.findViewById(android.R.id.text1);
        String title = null;
        if (titleView.getText() != null)
            title = titleView.getText().toString();
        this.startChatActivity(
                cursor.getString(cursor.getColumnIndex("uin")), 0, title);
        this.justClicked = true;
        this.uiHandler.sendEmptyMessageDelayed(MSG_CHECK_SWITCH_RECENT, 500);
        return true;
    }

    /**
     * Handles clicks on the recent and troop lists. A recent row is resolved to its RecentUser
     * through the row id in column 0: uins 9999, 9996, 9998 and 10000 open their own activities
     * and any other uin opens a chat of the stored type. A troop row opens a troop chat (type 1)
     * for the uin in the row's tag.
     */
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        QLog.d("dev", "onItemClick");
        TextView titleView = (TextView) v.findViewById(android.R.id.text1);
        String title = null;
        if (titleView.getText() != null)
            title = titleView.getText().toString();
        Cursor cursor;
        // Only the recent list needs header correction and a database lookup.
        if (parent == this.recentListView) {
            // Positions include the banner header; with one header, click position 1 is adapter
            // row 0.
            position -= this.recentListView.getHeaderViewsCount();
            Adapter adapter = parent.getAdapter();
            CursorAdapter cAdaptor = null;
            // Without a header the adapter is the CursorAdapter itself; with one it is the wrapped
            // adapter.
            if (adapter instanceof CursorAdapter)
                cAdaptor = (CursorAdapter) adapter;
            else
                cAdaptor = (CursorAdapter) ((HeaderViewListAdapter) adapter)
                        .getWrappedAdapter();
            cursor = (Cursor) cAdaptor.getItem(position);
            EntityManager manager = this.app.getEntityManagerFactory().createEntityManager();
            // Column 0 of the recent cursor holds the RecentUser id.
            RecentUser user = (RecentUser) manager.findById(RecentUser.class, cursor.getLong(0));
            manager.close();
            // If the row no longer exists, nothing opens, but the flags below are still set.
            if (user != null)
                if (String.valueOf(9999).equals(user.uin))
                    this.startActivity(new Intent(this, HelloListActivity.class));
                else if ("9996".equals(user.uin)) {
                    // Unread counts for 9996 are cleared before the visitors screen opens.
                    this.app.getMessageFacade().clearUnread("9996", 0);
                    Intent intent = new Intent(this, VisitorsActivity.class);
                    intent.putExtra("votersOnly", true);
                    intent.putExtra("toUin", Long.valueOf(this.app.getCurrentAccountUin()));
                    this.startActivity(intent);
                } else if (String.valueOf(9998).equals(user.uin)) {
                    Intent intent = new Intent(this, SystemMsgActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(intent);
                } else if (String.valueOf(10000).equals(user.uin)) {
                    Intent intent = new Intent(this, QQBroadcastActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(intent);
                } else
                    this.startChatActivity(String.valueOf(user.uin), user.type, title);
        } else {
            // Troop rows carry a QQServiceEntry.Tag holding the troop uin.
            QQServiceEntry.Tag tag = (QQServiceEntry.Tag) v.getTag();
            this.startChatActivity(tag.uin, 1, title);
        }
        // Both lists share the flag and the delayed check after a chat is opened.
        this.justClicked = true;
        this.uiHandler.sendEmptyMessageDelayed(MSG_CHECK_SWITCH_RECENT, 500);
    }

    /**
     * Registered only on the recent list. It resolves the row's RecentUser, picks a dialog title
     * (a fixed label for special uins, the friend or troop name when found, the uin otherwise, or
     * null for other types), remembers the header-adjusted position and shows the recent-item
     * action dialog.
     */
    public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
        CursorAdapter adap = null;
        // The header count of the recent list is subtracted here, matching onItemClick.
        position -= this.recentListView.getHeaderViewsCount();
        Adapter adapter = parent.getAdapter();
        if (adapter instanceof CursorAdapter)
            adap = (CursorAdapter) adapter;
        else
            adap = (CursorAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        EntityManager manager = this.app.getEntityManagerFactory().createEntityManager();
        Cursor cursor = (Cursor) adap.getItem(position);
        RecentUser user = (RecentUser) manager.findById(RecentUser.class, cursor.getLong(0));
        // Types 0 and 1001 are titled from the friend table and type 1 from the troop table; any
        // other type gets no title.
        switch (user.type) {
            case 0:
            case 1001: {
                if (!String.valueOf(9998).equals(user.uin) && !"9996".equals(user.uin)) {
                    if (String.valueOf(10000).equals(user.uin))
                        this.longPressTitle = this.getResources().getString(R.string.contact_qq_broadcast);
                    else if (String.valueOf(9999).equals(user.uin))
                        this.longPressTitle = this.getString(R.string.contact_hello_list);
                    else {
                        // A uin with no Friends row shows the uin itself as the title.
                        Friends friends = (Friends) manager.find(Friends.class, String.valueOf(user.uin));
                        if (friends == null)
                            this.longPressTitle = String.valueOf(user.uin);
                        else
                            this.longPressTitle = friends.name;
                    }
                } else
                    this.longPressTitle = this.getResources().getString(R.string.contact_system_msg);
                break;
            }
            case 1: {
                TroopInfo oInfo = (TroopInfo) manager.find(TroopInfo.class, String.valueOf(user.uin));
                if (oInfo == null)
                    this.longPressTitle = String.valueOf(user.uin);
                else
                    this.longPressTitle = oInfo.troopname;
                break;
            }
            default:
                this.longPressTitle = null;
                break;
        }
        manager.close();
        // Stored for removeRecentItem, which runs after the user picks an action.
        this.selectedPosition = position;
        String uin = user.uin;
        if (user.type == 0)
            Long.valueOf(user.uin).longValue();
        new AlertDialog.Builder(this)
                .setTitle(this.longPressTitle)
                .setItems(
                        R.array.contact_recent_item_actions,
                        new UinActionListener(this, uin))
                .create().show();
        return true;
    }

    /**
     * Removes the recent row stored by onItemLongClick, using its id from column 0, then requeries
     * the list and updates the unread badge. selectedPosition already has the header subtracted,
     * so it indexes the unwrapped adapter directly.
     */
    public void removeRecentItem() {
        ListAdapter adapter = this.recentListView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        Cursor c = (Cursor) ((CursorAdapter) adapter).getItem(this.selectedPosition);
        this.app.getMessageFacade().removeRecentUser(c.getLong(0));
        this.refreshRecentList();
        this.updateRecentBadge();
    }

    /**
     * Clears every unread count, then refreshes the list and the badge so neither shows old
     * counts.
     */
    public void clearAllUnread() {
        this.app.getMessageFacade().clearAllUnread();
        this.refreshRecentList();
        this.updateRecentBadge();
    }

    private void clearFriendAdapter() {
        this.friendAdapter = null;
        this.friendListView.setAdapter(this.friendAdapter);
    }

    /**
     * Queries friend groups ordered by seqid. If there are rows, the cursor goes to
     * GroupListUiUpdater on the UI thread and a friend-detail load is queued, and the method
     * returns true; otherwise it returns false.
     */
    public boolean loadGroupList() {
        boolean rt = false;
        Cursor cursor = this.getContentResolver().query(FriendList.GROUP_LIST_CONTENT_URI, null, null, null, "seqid");
        if (cursor != null && cursor.getCount() > 0) {
            // The list binding runs on the UI thread, so this method can be called from a worker.
            this.runOnUiThread(new GroupListUiUpdater(this, cursor));
            this.app.execute(new FriendDetailLoadTask(this));
            return true;
        }
        return rt;
    }

    /**
     * Schedules RefreshTimerTask to run at once and then every 3 * 60 * 1000 = 180000 ms. After
     * onDestroy the timer is null, so the call does nothing.
     */
    public void startRefreshTimer() {
        if (this.refreshTimer != null) {
            RefreshTimerTask task = new RefreshTimerTask(this);
            this.refreshTimer.schedule(task, 0, 3 * 60 * 1000);
        }
    }

    private static void doAfterGetFriendGroupList() {
    }

    private void requestFriendList() {
        this.app.execute(new TroopListRefreshTask(this));
    }

    /**
     * Sends one filter value for every troop in the local table: receiveall gives 0 for each and
     * false gives 1. MSG_UPDATE_TROOP is posted and the request and its result are stored in
     * app.troopMsgFilter. An exception while reading troop uins aborts without sending anything.
     */
    private void updateTroopFilter(boolean receiveall) {
        Cursor cursor = this.getContentResolver().query(FriendList.TROOP_LIST_URI, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // One slot per troop row; for example, three troops with receiveall set send {0, 0,
            // 0}.
            String[] troops = new String[cursor.getCount()];
            try {
                int i = 0;
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    troops[i] = cursor.getString(cursor.getColumnIndex("troopuin"));
                    i++;
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                // The return inside try still runs the finally block, so the cursor is closed.
                return;
            } finally {
                cursor.close();
            }
            int[] orgVals = new int[troops.length];
            for (int i = 0; i < orgVals.length; i++) {
                orgVals[i] = receiveall ? 0 : 1;
            }
            // The app returns one result per troop, stored together with the values sent.
            int[] result = this.app.updateTroopMsgFilter(troops, orgVals, this.app.getCurrentAccountUin());
            this.uiHandler.sendEmptyMessage(MSG_UPDATE_TROOP);
            this.app.troopMsgFilter.setFilterResult(troops, orgVals, result);
        }
    }

    /**
     * Applies the filter chosen for login to every local troop. When login_receive (default true)
     * is off, 1 is sent for each troop. When it is on and the receive status is 0, 0 is sent for
     * each. Otherwise the server is only asked for each troop's current status.
     */
    public final void loadTroopFilterState() {
        Cursor cursor = this.getContentResolver().query(FriendList.TROOP_LIST_URI, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            String[] troops = new String[cursor.getCount()];
            try {
                int i = 0;
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    troops[i] = cursor.getString(cursor.getColumnIndex("troopuin"));
                    i++;
                    cursor.moveToNext();
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
            String currentUin = this.app.getCurrentAccountUin();
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            // The preference key ends with the current uin, so each account keeps its own choice.
            boolean loginReceive = settings.getBoolean("login_receive" + currentUin, true);
            QLog.v("groupfilter", "setOrGetAfterLogin loginOption: " + loginReceive);
            if (!loginReceive) {
                int[] orgVals = new int[troops.length];
                for (int i = 0; i < orgVals.length; i++)
                    orgVals[i] = 1;
                int[] result = this.app.updateTroopMsgFilter(troops, orgVals, this.app.getCurrentAccountUin());
                this.uiHandler.sendEmptyMessage(MSG_UPDATE_TROOP);
                this.app.troopMsgFilter.setFilterResult(troops, orgVals, result);
            } else {
                int status = this.app.getTroopReceiveStatus();
                QLog.v("groupfilter", "setOrGetAfterLogin status: "
                        + status);
                if (status == 0 && loginReceive) {
                    int[] orgVals = new int[troops.length];
                    for (int i = 0; i < orgVals.length; i++)
                        orgVals[i] = 0;
                    int[] result = this.app.updateTroopMsgFilter(troops, orgVals, this.app.getCurrentAccountUin());
                    this.uiHandler.sendEmptyMessage(MSG_UPDATE_TROOP);
                    this.app.troopMsgFilter.setFilterResult(troops, orgVals, result);
                } else {
                    // Only the status is requested here; nothing is sent.
                    this.app.troopMsgFilter.requestFilterStatus(troops);
                }
            }
        }
    }

    /**
     * Builds the exit confirmation: OK runs ExitConfirmListener and Cancel only closes the dialog.
     */
    private AlertDialog buildExitDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(R.string.contact_exit_title)
                .setMessage(R.string.contact_exit_message)
                .setPositiveButton(R.string.contact_ok,
                        new ExitConfirmListener(this))
                .setNegativeButton(R.string.contact_cancel, null).create();
    }

    /**
     * Builds the dialogs shown with showDialog. Ids 2 and 3 share a builder that uses dialogTitle
     * and dialogMessage; id 3 gets exit-style buttons and id 2 yes/no prompt buttons. Id 4 asks
     * about push after exit, with a "do not ask" checkbox. Other ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_YES_NO_LONG_MESSAGE:
            case DIALOG_YES_EXIT_LONG_MESSAGE:
                // The title and message are read when the dialog is built; showDialog reuses that
                // dialog for the id, so set the fields before it is first shown.
                AlertDialog.Builder ab = new AlertDialog.Builder(this)
                        .setTitle(this.dialogTitle)
                        .setMessage(this.dialogMessage);
                if (id == ContactActivity.DIALOG_YES_EXIT_LONG_MESSAGE) {
                    ab.setPositiveButton(R.string.contact_ok, new ExitYesListener(this));
                    ab.setNegativeButton(R.string.contact_exit, new ExitNoListener(this));
                } else {
                    ab.setPositiveButton(R.string.contact_ok, new PromptYesListener(this));
                    ab.setNegativeButton(R.string.contact_cancel, new PromptNoListener(this));
                }
                return ab.create();
            // The checkbox starts checked, and both listeners get it so they can read the final
            // choice.
            case DIALOG_TOAST_PUSH_WHEN_EXIT:
                LinearLayout dialogView = new LinearLayout(this);
                dialogView.setPadding(30, 0, 0, 0);
                dialogView.setOrientation(LinearLayout.VERTICAL);
                TextView edit = new TextView(this);
                edit.setTextColor(Color.WHITE);
                edit.setTextSize(16.0f);
                edit.setText(R.string.contact_push_after_exit);
                dialogView.addView(edit);
                CheckBox notToastAgain = new CheckBox(this);
                notToastAgain.setTextColor(Color.WHITE);
                notToastAgain.setText(R.string.contact_do_not_ask);
                notToastAgain.setChecked(true);
                dialogView.addView(notToastAgain);
                return new AlertDialog.Builder(this)
                        .setTitle(R.string.contact_prompt_title)
                        .setView(dialogView)
                        .setPositiveButton(R.string.contact_exit,
                                new ToastDialogYesListener(this,
                                        notToastAgain))
                        .setNegativeButton(R.string.contact_cancel,
                                new ToastDialogNoListener(this,
                                        notToastAgain))
                        .create();
            default:
                break;
        }
        return null;
    }

    /**
     * Builds the online/invisible chooser. Item 0 is preselected only when onlineStatus is 11,
     * item 1 otherwise. The OK listener gets the current uin, or "" without an account.
     * lastLoadTime is reset to 0 as the dialog is built.
     */
    public final AlertDialog buildStatusDialog() {
        this.lastLoadTime = 0L;
        String uin = "";
        if (this.app.getAccountInfo() != null && this.app.getCurrentAccountUin() != null)
            uin = this.app.getCurrentAccountUin();
        return new AlertDialog.Builder(this)
                .setTitle(R.string.contact_status_title)
                .setSingleChoiceItems(
                        new CharSequence[]{this.getString(R.string.contact_status_online),
                                this.getString(R.string.contact_status_invisible)},
                        this.app.onlineStatus != 11L ? 1 : 0,
                        new StatusChoiceListener(this))
                .setPositiveButton(R.string.contact_ok,
                        new StatusDialogOkListener(this, uin))
                .setNegativeButton(R.string.contact_cancel,
                        new StatusDialogCancelListener(this))
                .create();
    }

    /**
     * Builds an action list titled with the uin, using the friend actions for type 0 and the troop
     * actions for any other type; the listener gets the name, uin and type.
     */
    public final AlertDialog buildItemDialog(String uin, String troopName, int type) {
        return new AlertDialog.Builder(this)
                .setTitle(uin)
                .setItems(
                        type == 0 ? R.array.contact_friend_item_actions : R.array.contact_troop_item_actions,
                        new ItemDialogListener(this, troopName, uin, type))
                .create();
    }

    private AlertDialog buildUinActionDialog(String uin) {
        return new AlertDialog.Builder(this)
                .setTitle(this.longPressTitle)
                .setItems(R.array.contact_recent_item_actions,
                        new UinActionListener(this, uin))
                .create();
    }

    /**
     * Reports the refreshing flag, which onResume resets to false.
     */
    public final boolean isRefreshing() {
        return this.refreshing;
    }

    public void onClick(View view) {
        view.getId();
    }

    /**
     * Process-wide guard for initWhenAccountSet; being static, it outlives this activity instance.
     */
    public static boolean haveSetAccount = false;

    /**
     * Creates an empty .nomedia file in SDCARD_PATH if it is missing, so media scanners skip that
     * folder; a failure to create it is ignored.
     */
    public static void initNomediaFile() {
        File file = new File(AppConstants.SDCARD_PATH + ".nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Observer callback from the message facade. Only MessageRecord and RecentUser changes count,
     * and they are debounced: each one drops the pending MSG_UPDATE_ITEM and posts a new one 200
     * ms later, so records arriving at 0, 100 and 150 ms give a single update at 350 ms.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof MessageRecord
                || data instanceof RecentUser) {
            uiHandler.removeMessages(MSG_UPDATE_ITEM);
            uiHandler.sendEmptyMessageDelayed(
                    MSG_UPDATE_ITEM, 200);
        }
    }

    /**
     * Opens friend search as a dialog at the top of the window. The screen content slides up by
     * the workspace's top offset, the dialog reuses the friend header layout with its search
     * field, a close button and a results list, and dismissing it slides the content back.
     * initSearchAdapter must have run first, because searchResults and searchAdapter are used
     * here.
     */
    public final void showSearchDialog() {
        this.savedScrollY = -1;
        ViewGroup mainView = (ViewGroup) (this.getParent() != null ? this.getParent() : this).getWindow()
                .getDecorView();
        final View top = mainView.getChildAt(0);
        // The decor view's first child is the part that slides; its measured height is kept for
        // the listeners.
        this.measuredHeight = top.getMeasuredHeight();
        final Dialog dlg = new Dialog(this);
        dlg.setCanceledOnTouchOutside(true);
        // The slide distance equals the height above the workspace, so the header and tabs move
        // out of sight.
        int dropdownHeight = this.workspace.getTop();
        TranslateAnimation firstAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, -dropdownHeight);
        firstAnim.setDuration(ANIM_DURATION);
        // fillAfter keeps the content moved up after the first animation ends.
        firstAnim.setFillAfter(true);
        top.startAnimation(firstAnim);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Asks for the soft keyboard as soon as the dialog window opens.
        dlg.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dlg.setContentView(R.layout.contact_friend_header);
        // The add-friend button of the reused header layout is hidden in the dialog.
        dlg.findViewById(R.id.contact_add_friend).setVisibility(View.GONE);
        // The window is placed at the top-left and made full width, so the search bar covers the
        // area vacated by the slid-up content.
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.FILL_PARENT;
        lp.windowAnimations = android.R.style.Animation;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        dlg.getWindow().setBackgroundDrawable(
                new ColorDrawable());
        // The reverse slide, run when the search closes.
        TranslateAnimation secondAnim = new TranslateAnimation(0.0F, 0.0F, -dropdownHeight, 0.0F);
        secondAnim.setDuration(ANIM_DURATION);
        // One listener serves both animations and the dialog, so it can tell which animation
        // ended.
        SearchAnimationListener animListener = new SearchAnimationListener(
                this, firstAnim, dlg, secondAnim);
        firstAnim.setAnimationListener(animListener);
        secondAnim.setAnimationListener(animListener);
        dlg.setOnDismissListener(new SearchDismissListener(this,
                top, secondAnim));
        this.searchContainer = dlg.findViewById(R.id.contact_search_container);
        this.searchEditText = (EditText) dlg.findViewById(R.id.contact_search_edit);
        // Each text change goes through the watcher, which can call filterFriends.
        this.searchEditText.addTextChangedListener(new ContactSearchTextWatcher(this));
        this.searchEditText.setSelection(0);
        this.searchEditText.requestFocus();
        this.searchBarIcon = (ImageView) dlg.findViewById(R.id.contact_search_icon);
        GestureDetector detector = new GestureDetector(this, new ContactActivity$LearnGestureListener(this));
        this.searchBarIcon.setOnTouchListener(new SearchTouchListener(this, detector));
        this.searchBarIcon.setOnKeyListener(new SearchKeyListener(this));
        Button btnClose = (Button) dlg.findViewById(R.id.contact_search_close);
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(new SearchCloseListener(this, dlg));
        this.searchListView = (FocusableListView) dlg.findViewById(R.id.contact_search_result);
        this.searchListView.setVisibility(View.GONE);
        // Results from an earlier search are cleared, and the list stays hidden until a keyword is
        // typed.
        this.searchResults.clear();
        this.searchListView.setAdapter(this.searchAdapter);
        InputMethodManager imm = (InputMethodManager) this.getSystemService("input_method");
        this.searchListView.setOnTouchListener(new SearchListTouchListener(
                this, imm));
        this.searchListView.setOnItemClickListener(new SearchItemClickListener(
                this, secondAnim, dlg));
    }

    /**
     * Creates the friend list and results list, binds the search adapter to the results, and
     * queues FriendDetailLoadTask to fill allFriendDetails.
     */
    public void initSearchAdapter() {
        this.allFriendDetails = new ArrayList();
        this.searchResults = new ArrayList();
        this.searchAdapter = new FriendSearchAdapter(this, this,
                this.searchResults);
        this.app.execute(new FriendDetailLoadTask(this));
    }

    private void refreshFriendDetails() {
        this.app.execute(new FriendDetailLoadTask(this));
    }

    /**
     * Builds FriendDetail entries for the friends of the given account, ordered by status and
     * name, with two spelling codes of each name computed by ChnToSpell. Friends with status 10
     * move to the front, so A(10), B(10), C(20) come out as B, A, C. Returns null if the query
     * returns null or the current account stops matching uin during the loop.
     */
    public List loadFriendDetails(String uin) {
        EntityManager manager = this.app.getEntityManagerFactory(uin).createEntityManager();
        // groupid >= 0 selects friends that belong to a group.
        List friends = manager.query(Friends.class, "groupid>=?", new String[]{"0"}, "status,name");
        manager.close();
        if (friends != null) {
            List friendDetails = new ArrayList();
            // The spelling table is loaded before the codes are computed.
            ChnToSpell.initChnToSpellDB(this);
            for (int i = 0; i < friends.size(); i++) {
                // Checked on every row, so a build started for an account that was logged out
                // stops partway.
                if (!uin.equalsIgnoreCase(this.app.getCurrentAccountUin())) {
                    return null;
                }
                Friends f = (Friends) friends.get(i);
                FriendDetail fd = new FriendDetail();
                // A friend without a name is shown and matched by uin.
                fd.setName(f.name == null ? f.uin : f.name);
                fd.setUin(f.uin);
                // Mode 2 gives the value stored as the first-letter code and mode 1 the full code;
                // filterFriends matches the lower-cased keyword against both.
                fd.setPyFirst(ChnToSpell.MakeSpellCode(fd.getName(), 2));
                fd.setPyAll(ChnToSpell.MakeSpellCode(fd.getName(), 1));
                fd.setStatus(f.status);
                if (f.status == 10)
                    friendDetails.add(0, fd);
                else
                    friendDetails.add(fd);
                if (f.alias != null)
                    fd.setAlias(f.alias);
            }
            return friendDetails;
        }
        return null;
    }

    /**
     * Refills searchResults from allFriendDetails. A blank keyword hides the results list.
     * Otherwise a friend matches by name, by uin (only when the alias is ""), by either spelling
     * code against the lower-cased keyword, or by alias; for example "Zh" matches a full code
     * "zhang" through toLowerCase.
     */
    public void filterFriends(String keyword) {
        this.searchResults.clear();
        // Height -1 makes the search container fill its parent.
        this.searchContainer.getLayoutParams().height = -1;
        // A keyword of only spaces counts as empty.
        if (keyword.equals("") || keyword.trim().length() == 0) {
            this.searchAdapter.notifyDataSetChanged();
            this.searchListView.setVisibility(View.GONE);
        } else {
            this.searchListView.setVisibility(View.VISIBLE);
            // While the detail list has not been created, the results list is shown empty.
            if (this.allFriendDetails == null)
                return;
            for (int i = 0; i < this.allFriendDetails.size(); i++) {
                FriendDetail fd = (FriendDetail) this.allFriendDetails.get(i);
                if ((fd != null && fd.getName().indexOf(keyword) >= 0)
                        || (fd.getUin().indexOf(keyword) >= 0 && "".equals(fd.getAlias()))
                        || fd.getPyAll().indexOf(keyword.toLowerCase()) >= 0
                        || fd.getPyFirst().indexOf(keyword.toLowerCase()) >= 0
                        || (fd.getAlias().indexOf(keyword) >= 0)) {
                    this.searchResults.add(fd);
                }
            }
            this.searchAdapter.notifyDataSetChanged();
        }
    }

    private void initPushBanner() {
        View pushBannerView = this.getLayoutInflater().inflate(R.layout.contact_push_banner, null);
        this.pushBannerContainer = (RelativeLayout) pushBannerView.findViewById(R.id.contact_banner_container);
        this.adView = (ADView) pushBannerView.findViewById(R.id.contact_banner_ad);
        this.pushBannerLayout = (LinearLayout) pushBannerView.findViewById(R.id.contact_banner_close);
        SharedPreferences settings = this.getSharedPreferences("mobileQQ", MODE_PRIVATE);
        this.pushBannerLayout.setOnClickListener(new PushBannerClickListener(this, settings));
        if (this.shouldShowPushBanner()) {
            this.pushBannerContainer.setPadding(0, -1, 0, 0);
            this.recentListView.addHeaderView(this.pushBannerContainer);
            this.pushBannerVisible = false;
        }
    }

    /**
     * Rebuilds the banner carousel from the qq_config_pic rows with cType 8. Old pages are
     * removed, then each row whose parameters load and whose destination parses to a jump action
     * adds one page with its image, plus a page indicator. A missing image queues a download and
     * an undecodable one is deleted and retried. Returns true only when at least one page was
     * added.
     */
    public final boolean loadPushBanners() {
        boolean result = false;
        Cursor cursor = null;
        try {
            // A failed query is only logged and leaves cursor null, giving false.
            cursor = this.app.getDatabase().query("qq_config_pic",
                    new String[]{"cID", "imageAddress", "imagePath", "time",
                            "weight", "adStr"}, "cType=?",
                    new String[]{"8"}, null, null, null);
        } catch (Exception e) {
            QLog.v("PushBanner", e.toString());
        }
        QLog.v("PushBanner", "get pushbanner cursor=" + cursor);
        try {
        if (cursor != null && cursor.getCount() > 0) {
            result = true;
            QLog.v("PushBanner", "get pushbanenr cursor num=" + cursor.getCount());
            ADView mADView = this.adView;
            // Old pages live in the first child of bannerContainer; its page view and the
            // container are emptied before rebuilding.
            RelativeLayout mRelativeLayout = (RelativeLayout) mADView.bannerContainer.getChildAt(0);
            if (mRelativeLayout != null) {
                ((WorkSpaceView) mRelativeLayout.getChildAt(0)).removeAllViews();
                mADView.bannerContainer.removeAllViews();
            }
            // Counts pages actually added; rows still downloading add nothing now.
            int count = 0;
            cursor.moveToFirst();
            do {
                // Each banner keeps its config id, time and weight from the row.
                PushBanner banner = new PushBanner(cursor.getLong(cursor.getColumnIndex("cID")), cursor.getInt(cursor.getColumnIndex("time")), cursor.getShort(cursor.getColumnIndex("weight")));
                // Rows whose adStr cannot be loaded, or whose destination is "", are skipped.
                if (banner.loadParms(cursor.getString(cursor.getColumnIndex("adStr")))) {
                    if (!"".equals(banner.respDest)) {
                        QLog.v("PushBanner", "get pushbanner id(" + cursor.getPosition() + ")=" + banner.respDest);
                        // The destination is parsed up front, and banners that give no jump action
                        // are dropped.
                        banner.jumpAction = JumpParser.parser(this, banner.respDest);
                        boolean isJumpLegal = true;
                        if (banner.jumpAction == null) {
                            isJumpLegal = false;
                        }
                        QLog.v("PushBanner", "parser pushbanner id(" + cursor.getPosition() + ")=" +
                                isJumpLegal);
                        if (isJumpLegal) {
                            File file = new File(cursor.getString(cursor.getColumnIndex("imagePath")));
                            String url = cursor.getString(cursor.getColumnIndex("imageAddress"));
                            // Missing images are fetched in the background; the page appears on a
                            // later reload.
                            if (!file.exists()) {
                                QLog.v("PushBanner", "file not exit=" + file.getName());
                                ++downloadingBannerCount;
                                app.execute(new BannerDownloadTask(this, url, file));
                            } else {
                                // The image is decoded on this thread.
                                Bitmap bitmap = BitmapManager.decodeFile(file.getAbsolutePath());
                                if (bitmap != null) {
                                    QLog.v("PushBanner", "bitmap decode suc=" + file.getName());
                                    FrameLayout f = (FrameLayout) getLayoutInflater().inflate(R.layout.contact_push_banner_item, null);
                                    ImageView img = (ImageView) f.findViewById(R.id.contact_banner_image);
                                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                                    img.setImageBitmap(bitmap);
                                    img = (ImageView) f.findViewById(R.id.contact_banner_click);
                                    // The banner object is the click target's tag, so the shared
                                    // click listener can find its jump action.
                                    img.setTag(banner);
                                    img.setOnClickListener(bannerClickListener);
                                    // add the banner page and its page indicator to the ad view
                                    ADView bannerView = this.adView;
                                    LinearLayout indicatorLayout;
                                    boolean isFirst;
                                    // The first page creates the frame: a RelativeLayout holding
                                    // the page view with id 100000 and an indicator strip laid out
                                    // against it. Later pages reuse both from the first child.
                                    if (bannerView.bannerContainer.getChildCount() <= 0) {
                                        bannerView.bannerContainer.setPadding(0, 0, 0, 0);
                                        RelativeLayout bannerRoot = new RelativeLayout(bannerView.getContext());
                                        bannerRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                        indicatorLayout = new LinearLayout(bannerView.getContext());
                                        bannerView.workSpaceView = new WorkSpaceView(bannerView.getContext());
                                        bannerView.workSpaceView.setOnScreenChangeListener(new ADView.IndicatorScreenListener(bannerView, indicatorLayout));
                                        bannerView.workSpaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                        LinearLayout.LayoutParams workSpaceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                        // The id lets the indicator layout rules below refer to
                                        // the page view.
                                        bannerView.workSpaceView.setId(100000);
                                        bannerRoot.addView(bannerView.workSpaceView, workSpaceParams);
                                        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        indicatorParams.addRule(8, 100000);
                                        indicatorParams.addRule(14, 100000);
                                        indicatorParams.setMargins(0, 0, 0, (int) (6.0F * bannerView.density));
                                        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
                                        indicatorLayout.setBackgroundResource(R.drawable.contact_banner_indicator_bg);
                                        indicatorLayout.setPadding((int) (4.0F * bannerView.density), 0, (int) (2.0F * bannerView.density), 0);
                                        indicatorLayout.setLayoutParams(indicatorParams);
                                        bannerRoot.addView(indicatorLayout);
                                        bannerView.bannerContainer.addView(bannerRoot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                        isFirst = true;
                                    } else {
                                        // Later pages find the page view at child 0 and the
                                        // indicators at child 1 of the frame built above.
                                        ViewGroup bannerRoot = (ViewGroup) bannerView.bannerContainer.getChildAt(0);
                                        bannerView.workSpaceView = (WorkSpaceView) bannerRoot.getChildAt(0);
                                        indicatorLayout = (LinearLayout) bannerRoot.getChildAt(1);
                                        isFirst = false;
                                    }
                                    // Each decoded banner adds one page and one indicator, in
                                    // cursor order.
                                    bannerView.workSpaceView.addView(f);
                                    ImageView indicator = new ImageView(bannerView.getContext());
                                    LinearLayout.LayoutParams indicatorItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    indicatorItemParams.setMargins(0, 0, (int) (2.0F * bannerView.density), 0);
                                    indicator.setLayoutParams(indicatorItemParams);
                                    try {
                                        indicator.setImageDrawable(bannerView.getContext().getResources().getDrawable(bannerView.indicatorDrawableRes));
                                        // Only the first page's indicator starts enabled, so it
                                        // marks the page shown.
                                        if (isFirst) {
                                            indicator.setEnabled(true);
                                        } else {
                                            indicator.setEnabled(false);
                                        }
                                    } catch (Exception e) {
                                        // If the indicator drawable cannot be loaded, the fallback
                                        // resource is used.
                                        indicator.setImageResource(bannerView.fallbackIndicatorRes);
                                    }
                                    indicatorLayout.addView(indicator);
                                    // The indicator strip's visibility depends on whether it holds
                                    // more than one indicator.
                                    indicatorLayout.setVisibility(indicatorLayout.getChildCount() > 1 ? 0 : 4);
                                    count++;
                                } else {
                                    // An undecodable file is deleted and a retry task downloads it
                                    // again.
                                    QLog.v("PushBanner", "bitmap decode error=" + file.getName());
                                    file.delete();
                                    app.execute(new BannerRetryTask(this, url, file));
                                }
                            }
                        }
                    }
                }
            } while (cursor.moveToNext());
            cursor.close();
            // Rows that are all downloading or all invalid leave count at 0 and give false.
            if (count > 0) {
                return result;
            }
        }
        } finally {
            // The finally block closes the cursor on every path, including early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    private static boolean isDisplay(int time) {
        boolean display = true;
        Date now = new Date();
        String bTime = Integer.toBinaryString(time >>> 8);
        if (bTime.length() < 24) {
            int diff = 24 - bTime.length();
            for (int i = 0; i < diff; i++) {
                bTime = "0" + bTime;
            }
        }
        display = !"0".equals(bTime.substring(now.getHours(), now.getHours() + 1));
        return display;
    }

    /**
     * Shows the banner header only when the close date allows it and at least one page loaded. In
     * portrait the padding is 0 and auto-scroll is started with message 0; in landscape the top
     * padding is -1. In both cases pushBannerVisible becomes true.
     */
    public void updatePushBannerPadding() {
        if (this.shouldShowPushBanner()) {
            if (this.loadPushBanners()) {
                boolean vertical = this.getResources().
                        getConfiguration().orientation ==
                        Configuration.ORIENTATION_PORTRAIT ? true : false;
                if (vertical) {
                    this.pushBannerContainer.setPadding(0, 0, 0, 0);
                    this.adView.autoScrollHandler.sendEmptyMessage(0);
                } else {
                    this.pushBannerContainer.setPadding(0, -1, 0, 0);
                }
                this.pushBannerVisible = true;
            }
        }
    }

    /**
     * True when the banner has never been closed (stored time 0) or, measured in local calendar
     * dates, the current date is later than the close date. A banner closed at 22:00 stays hidden
     * at 23:00 the same day and may show again after midnight.
     */
    public final boolean shouldShowPushBanner() {
        long ltime = this.getSharedPreferences("mobileQQ", MODE_PRIVATE)
                .getLong("push_banner_last_close_time", 0);
        Date last = new Date(ltime);
        Date now = new Date();
        // Year, month and day of the month are compared separately; for a close on Jan 31, a check
        // on Feb 1 passes on the month.
        return ltime == 0
                || (now.getTime() > last.getTime()
                && (now.getYear() > last.getYear()
                || now.getMonth() > last.getMonth() || now
                .getDate() > last.getDate()));
    }

    private boolean isPortrait() {
        int orientation = this.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private ListAdapter getRecentAdapter() {
        ListAdapter adapter = this.recentListView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter)
            return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter;
    }

    /**
     * Unread count suffix for the recent label: 0 gives "", 5 gives "(5)", and 1500 is capped to
     * "(999)".
     */
    private String getUnreadSuffix() {
        int count = this.app.getMessageFacade().unreadCount;
        return (count == 0) ? "" : "(" + ((count <= 999) ? count : 999) + ")";
    }

    /**
     * Uses the tab name without the unread count.
     */
    @Override
    protected String setLastActivityName() {
        return this.setLastActivityName(false);
    }

    /**
     * Returns the label of the current tab. With b set, the troop and friend tabs return the
     * recent label plus the unread suffix; the recent tab never shows the suffix, and without b
     * each tab returns its own name.
     */
    protected String setLastActivityName(boolean b) {
        String str = "";
        switch (this.tabWidget.currentTabIndex) {
            case TAB_LEBA:
                str = this
                        .getString(R.string.contact_tab_leba);
                break;
            case TAB_TROOP:
                if (b) {
                    str = this.getString(R.string.contact_tab_recent)
                            + getUnreadSuffix();
                } else {
                    str = this
                            .getString(R.string.contact_tab_troop);
                }
                break;
            case TAB_CONTACT:
                if (b)
                    str = this.getString(R.string.contact_tab_recent)
                            + this.getUnreadSuffix();
                else
                    str = this
                            .getString(R.string.contact_tab_friend);
                break;
            case TAB_RECENT:
                str = this.getString(R.string.contact_tab_recent);
                break;
        }
        QLog.d("back", "str = " + str);
        return str;
    }

    /**
     * Keeps the banner in step with rotation. In landscape, auto-scroll stops and the top padding
     * becomes -1. In portrait, the padding returns to 0, the banner redraws and
     * ConfigChangeRunnable runs one second later. Nothing changes while pushBannerVisible is
     * false.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = newConfig.orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            if (this.pushBannerVisible) {
                this.adView.autoScrollHandler.sendEmptyMessage(1);
                this.pushBannerContainer.setPadding(0, -1, 0, 0);
            }
        } else {
            if (this.pushBannerVisible) {
                this.pushBannerContainer.setPadding(0, 0, 0, 0);
                this.adView.invalidate();
                (new Handler()).postDelayed(new ConfigChangeRunnable(this), 1000);
            }
        }
    }

    /**
     * Volume-down on the recent tab, and the search key on the recent tab, open the debug server
     * dialog when the app is a debug build with isDebugTransFileServer set; the search key on the
     * friend tab opens friend search. Each key is still passed to the superclass, so the default
     * handling (such as volume) also runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                if (this.tabWidget.currentTabIndex == TAB_RECENT && AppSetting.isDebugVersion
                        && AppSetting.isDebugTransFileServer) {
                    showDebugServerDialog();
                }
                break;
            }
            case KeyEvent.KEYCODE_SEARCH:
                if (this.tabWidget.currentTabIndex == TAB_CONTACT)
                    this.showSearchDialog();
                else if (this.tabWidget.currentTabIndex == TAB_RECENT && AppSetting.isDebugVersion
                        && AppSetting.isDebugTransFileServer) {
                    showDebugServerDialog();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for a server address in an edit box; the OK listener gets the box to read the entered
     * text.
     */
    private void showDebugServerDialog() {
        final EditText editText = new EditText(this);
        editText.setPadding(0, 4, 0, 4);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.contact_debug_server_title) + "xx.xx.xx.xx:xx")
                .setView(editText)
                .setPositiveButton(getString(R.string.contact_ok),
                        new DebugOkListener(this, editText))
                .setNegativeButton(getString(R.string.contact_cancel),
                        new DebugCancelListener(this)).show();
    }

    /**
     * Shows the authorisation screen for adpInfo if the app is in the foreground and this activity
     * is resumed; otherwise copies the request into pendingAdpInfo and sets authPending so
     * showPendingAuth can show it later. A request that arrives while an AuthActivity already
     * exists is dropped.
     */
    public final void showAuthActivity(AdpInfo adpInfo) {
        String title = adpInfo.title;
        String content = adpInfo.content;
        String adWapUrl = adpInfo.wapUrl;
        String packname = adpInfo.product;
        // Only one authorisation screen is shown at a time.
        if (AuthActivity.getInstance() != null)
            return;
        // NEW_TASK is added because the screen can be started while another task is in front.
        if (!this.app.isInBackground() && this.resumed) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(this, AuthActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("adWapUrl", adWapUrl);
            intent.putExtra("packname", packname);
            intent.putExtra(AuthActivity.LAYOUT_AUTH_STR, R.layout.adp_auth);
            startActivity(intent);
            this.authPending = false;
        } else {
            // The four fields are copied, so the deferred request keeps the values given now.
            pendingAdpInfo.title = adpInfo.title;
            pendingAdpInfo.content = adpInfo.content;
            pendingAdpInfo.wapUrl = adpInfo.wapUrl;
            pendingAdpInfo.product = adpInfo.product;
            this.authPending = true;
        }
    }

    /**
     * Finishes the authorisation screen if one exists. Otherwise it defers while the app is in the
     * background, or opens the done layout in a new AuthActivity and posts MSG_EXIT_SUCCDLG three
     * seconds later.
     */
    public final void dismissAuthActivity() {
        if (AuthActivity.getInstance() != null)
            AuthActivity.getInstance().finish();
        else if (this.app.isInBackground()) {
            this.authFinishPending = true;
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(this, AuthActivity.class);
            intent.putExtra(AuthActivity.LAYOUT_AUTH_STR, R.layout.adp_auth_done);
            startActivity(intent);
            this.authFinishPending = false;
            // The delayed message follows the done screen.
            uiHandler.sendEmptyMessageDelayed(MSG_EXIT_SUCCDLG, 3000);
        }
    }

    /** The app is in the foreground again: shows the authorisation screen left pending, or closes it. */
    public final void showPendingAuth() {
        // A pending show wins over a pending dismissal, because the else-branch runs only when no
        // show is pending.
        if (this.authPending)
            this.showAuthActivity(this.pendingAdpInfo);
        else if (this.authFinishPending)
            this.dismissAuthActivity();
    }

    /**
     * Writes the current account's HD head image path to the curHeadPath file on external storage,
     * replacing any old file, then broadcasts com.tencent.mobileqq.uinchange with that path.
     * Nothing happens without external storage; a write failure is printed and the broadcast is
     * still sent.
     */
    public final void saveHeadPath() {
        if (FileUtil.isSdExist()) {
            String path = SDCARD_PATH + "curHeadPath";
            String imgPath = AppConstants.PATH_HEAD_HD + this.app.getCurrentAccountUin() + ".png";
            File file = new File(path);
            // The storage directory is created first so createNewFile has a folder to write into.
            File dir = new File(SDCARD_PATH);
            try {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Deleting and recreating the file leaves only the new path in it.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                BufferedWriter bos = new BufferedWriter(new FileWriter(file));
                bos.write(imgPath);
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The broadcast goes out through the application context, so it does not depend on
            // this activity.
            Intent intent = new Intent("com.tencent.mobileqq.uinchange");
            intent.putExtra("path", imgPath);
            this.getApplicationContext().sendBroadcast(intent);
        }
    }

    /**
     * Keeps curHeadPath in step with the logged-in account. The file is rewritten when it is
     * missing or its first line does not end with the current uin plus ".png"; for uin 12345 the
     * line must end with "12345.png". Read errors are ignored.
     */
    public void checkHeadPath() {
        String path = SDCARD_PATH + "curHeadPath";
        File file = new File(path);
        if (FileUtil.isSdExist()) {
            try {
                if (!file.exists()) {
                    this.saveHeadPath();
                } else {
                    BufferedReader bos = new BufferedReader(new FileReader(file));
                    String curPath = bos.readLine();
                    bos.close();
                    // An empty file gives a null first line and is rewritten too.
                    if (curPath == null || !curPath.endsWith(this.app.getCurrentAccountUin() + ".png")) {
                        this.saveHeadPath();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
