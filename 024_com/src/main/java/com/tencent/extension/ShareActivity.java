/*
 * Lets the user choose a recent contact, friend, troop or discussion to receive content that
 * another app passes in through intent extras, or send that content on through ShareToQZone.
 * onCreate checks the extras, starts image composition through ImageUtil, fills the lists from
 * FriendManager and the database, and posts two delayed tasks. Picking an entry opens a
 * SharePreviewDialog, which waits behind a progress dialog until imageComposited becomes true.
 * Sending to a contact starts ChatActivity with the share extras, while the QZone path shows a
 * progress dialog and gets its outcome back through showShareResult. Every exit through
 * finishWithResult sets RESULT_OK with the outcome in error-code extras, and onPause ends the
 * screen with a cancelled result whenever it stops without already finishing. Listener classes
 * reach the private members through the static access methods.
 */
package com.tencent.extension;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.extension.util.ImageUtil;
import com.tencent.extension.util.ShareToQZone;
import com.tencent.extension.util.ShareToQZoneBack;
import com.tencent.extension.widgets.SharePreviewDialog;
import com.tencent.extension.widgets.ShareResultDialog;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.adapter.ContactsSearchResultAdapter;
import com.tencent.mobileqq.adapter.DiscussionListAdapter;
import com.tencent.mobileqq.adapter.TroopListAdapter;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.app.DiscussionObserver;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQInitHandler;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.data.AppShareID;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.search.ContactSearchableDiscussion;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.ContactSearchableTroop;
import com.tencent.mobileqq.service.config.ConfigUtil;
import com.tencent.mobileqq.skin.SkinEngine;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.util.SystemUtil;
import com.tencent.mobileqq.utils.AppShareIDUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.SecurityUtile;
import com.tencent.mobileqq.widget.CustomedTabWidget;
import com.tencent.mobileqq.widget.Workspace;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HeaderClickListener;
import unnamed.FriendListObserverImpl;
import unnamed.PreviewCancelListener;
import unnamed.PreviewSendListener;
import unnamed.ResultDialogClickListener;
import unnamed.ResultRetryListener;
import unnamed.TranslateAnimationListener;
import unnamed.SearchDialogDismissListener2;
import unnamed.SearchClearClickListener;
import unnamed.SearchButtonClickListener;
import unnamed.SearchListTouchListener;
import unnamed.ImageComposeCallback;
import unnamed.SearchItemClickListener;
import unnamed.ConfigObserverImpl;
import unnamed.WorkspaceScreenChangeListener;
import unnamed.TabSwitchListener;
import unnamed.DelayedRefreshTask;
import unnamed.DelayedRecentRefreshTask;
import unnamed.SearchEditTouchListener;
import unnamed.TabHeaderClickListener;
import unnamed.DiscussionObserverImpl;
import unnamed.SearchTextWatcher2;

public class ShareActivity extends BaseActivity implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, ShareToQZoneBack
{
  /**
   * Error and success codes in the same form that finishWithResult writes under key_error_code: -1
   * for bad input, 0 for a completed forward.
   */
  private static final int ERR = -1;
  /**
   * Package name compared case-insensitively with pkgName; when they match, the recent list gets
   * no header row.
   */
  private static final String QZONE_APP_PKG_NAME = "com.syteria";
  private static final int SUC = 0;
  private static final int WORKSPACE_SNAP_PERIED = 1000;
  public static int ANIM_DURATION = 300;
  /**
   * Header row height in density-independent pixels, which matches the literal 60.0F that onCreate
   * and initListViews scale by screenDensity.
   */
  private final int headerHeightDp = 60;
  private float screenDensity;
  /**
   * Appended to the result dialog's primary button text when it is not null.
   */
  private String appName;
  /**
   * The request id as a string, sent with every statistics report; a missing extra becomes "0"
   * because getLong defaults to 0.
   */
  private String reqShareId;
  private View.OnClickListener headerClickListener = new HeaderClickListener(this);
  private Handler handler = new Handler();
  public ContactsSearchResultAdapter searchResultAdapter;
  private View headerView;
  private Bundle intentExtras;
  private ListView recentListView;
  private ExpandableListView friendListView;
  public ListView troopListView;
  public ListView discussionListView;
  public DiscussionListAdapter discussionAdapter;
  public CustomedTabWidget tabWidget;
  public Workspace workspace;
  public String title;
  public String summary;
  private String imagePath;
  public String detailUrl;
  public String pkgName;
  public String remoteImageUrl;
  public String comment;
  public long shareAppId;
  /**
   * Set by onImageComposited; createPreviewDialog reads it to decide between showing the preview
   * at once and waiting behind compositeProgressDialog.
   */
  public boolean imageComposited = false;

  /**
   * Reset to -1 each time buildSearchResults builds a new search adapter.
   */
  public int selectedPosition;

  /**
   * Non-null only while a preview is waiting for the composed image; onImageComposited uses that
   * as the signal to show the waiting preview.
   */
  public ProgressDialog compositeProgressDialog;

  private boolean searchPending = false;
  private final int searchDelayMs = 500;

  /**
   * Handed to every new SharePreviewDialog; onCreate clears it when the screen starts.
   */
  public String searchKeyword = "";

  /**
   * File path of the composed share image; it is loaded into the preview and passed to
   * ChatActivity as share_image_url.
   */
  public String compositedImagePath = "";
  private DiscussionObserver discussionObserver = new DiscussionObserverImpl(this);
  private FriendListObserver friendListObserver = new FriendListObserverImpl(this);

  public ProgressDialog shareProgressDialog = null;
  private QQCustomDialog customDialog = null;
  public ShareResultDialog resultDialog = null;
  public Dialog searchDialog = null;
  public View searchPanel;
  public EditText searchEditText;
  public ImageButton clearSearchButton;
  private ShareSelectionFriendListAdapter friendAdapter;
  private ShareSelectionRecentAdapter recentAdapter;
  public TroopListAdapter troopAdapter;
  public SharePreviewDialog previewDialog;
  /**
   * Both list click handlers set this to false before building a preview, and createPreviewDialog
   * shows the comment input only when it is true.
   */
  public boolean shareFromList = false;
  /**
   * Looked up in onCreate and possibly refreshed from the server; shareToQZone reads its
   * officalwebsite and messagetail fields when it is present.
   */
  public AppShareID appShareId;
  private ConfigObserver configObserver = new ConfigObserverImpl(this);
  public com.tencent.widget.ListView searchListView;
  private final String TAG = "ShareActivity";

  // Entry points for the listener classes, which cannot reach the private members directly.
  public static void access$1000(ShareActivity activity)
  {
    activity.buildSearchResults();
  }

  public static void access$1300(ShareActivity activity, String comment)
  {
    activity.shareToQZone(comment);
  }

  public static void access$1400(ShareActivity activity, String uin, int uinType, String uinName)
  {
    activity.forwardToChat(uin, uinType, uinName);
  }

  /**
   * Returns the new dialog to the caller without assigning previewDialog, unlike the two click
   * handlers, which store it there.
   */
  public static SharePreviewDialog access$200(ShareActivity activity, String uin, int uinType, String uinName)
  {
    return activity.createPreviewDialog(uin, uinType, uinName);
  }

  public static void access$2300(ShareActivity activity, String keyword)
  {
    activity.filterSearch(keyword);
  }

  public static void access$400(ShareActivity activity)
  {
    activity.onImageComposited();
  }

  public static void access$600(ShareActivity activity, int index)
  {
    activity.updateTabColors(index);
  }

  public static void access$800(ShareActivity activity)
  {
    activity.refreshTroopList();
  }

  public static void access$900(ShareActivity activity)
  {
    activity.refreshDiscussionList();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // setContentView and the density read below run before the null check, so the screen is
    // inflated even when it is about to finish with an error.
    this.intentExtras = getIntent().getExtras();
    if (this.intentExtras != null)
    {
      this.appName = this.intentExtras.getString("app_name");
      // Kept as a string for reportStat; a missing extra reads as 0 and becomes "0".
      this.reqShareId = (this.intentExtras.getLong("req_share_id") + "");
    }
    setContentView(2130903207);
    this.screenDensity = getResources().getDisplayMetrics().density;
    if (this.intentExtras == null)
    {
      // Finishes with error code -1 and the same message in both text fields; the message says the
      // incoming parameters are wrong.
      finishWithResult(-1, "传入参数有误!", "传入参数有误!");
      return;
    }
    if (!SystemUtil.isExistSDCard())
    {
      // Ends the share when SystemUtil reports no SD card.
      finishWithResult(-1, "SD卡不存在", "SD卡不存在");
      return;
    }
    this.searchKeyword = "";
    this.title = this.intentExtras.getString("title");
    this.summary = this.intentExtras.getString("desc");
    this.imagePath = this.intentExtras.getString("image_url");
    this.detailUrl = this.intentExtras.getString("detail_url");
    this.pkgName = this.intentExtras.getString("pkg_name");
    this.shareAppId = this.intentExtras.getLong("req_share_id", 0L);
    this.remoteImageUrl = this.intentExtras.getString("image_url_remote");
    addObserver(this.configObserver);
    // A share needs both a positive app id and a non-empty package name; otherwise it stops here,
    // after configObserver is already registered, and onDestroy later removes that observer.
    if ((this.shareAppId <= 0L) || (this.pkgName == null) || (this.pkgName.length() <= 0))
    {
      finishWithResult(-1, "传入参数有误!", "传入参数有误!");
      return;
    }
    // The cached AppShareID is looked up by the package name derived from the SDK id, not by the
    // pkgName extra.
    this.appShareId = this.app.appShareIdManager.findAppShareId(AppShareIDUtil.sdkID2PkgName(this.shareAppId));
    // A missing entry, or one whose updateTime is more than 86400000 ms (24 hours) old, starts a
    // server fetch; the cached value, possibly null, stays in use until then.
    if ((this.appShareId == null) || (System.currentTimeMillis() - this.appShareId.updateTime > 86400000L))
      ConfigUtil.getShareAppIDInfo(this.app, this.app.getCurrentAccountUin(), AppShareIDUtil.sdkID2PkgName(this.shareAppId));
    // Image composition runs with the callback holding this activity; previews opened before it
    // finishes wait on compositeProgressDialog.
    ImageUtil.makeImage(this.imagePath, this.title, this.summary, new ImageComposeCallback(this));
    this.workspace = ((Workspace)findViewById(2131624668));
    this.workspace.setOnScreenChangeListener(new WorkspaceScreenChangeListener(this));
    ((TextView)findViewById(2131624482)).setText(2131427680);
    TextView localTextView = (TextView)findViewById(2131624486);
    localTextView.setVisibility(0);
    localTextView.setText(2131427510);
    localTextView.setOnClickListener(new TabHeaderClickListener(this));
    findViewById(2131624491).setVisibility(8);
    IphoneTitleBarActivity.setLayerType(localTextView);
    this.recentListView = ((ListView)findViewById(2131624669));
    // The header row is added only when the caller's package differs from QZONE_APP_PKG_NAME; at
    // density 2.0 its height is 60 × 2.0 = 120 px.
    if (!this.pkgName.equalsIgnoreCase("com.syteria"))
    {
      this.headerView = getLayoutInflater().inflate(2130903206, null);
      // -1 is MATCH_PARENT, so the header spans the full list width.
      AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(-1, (int)(60.0F * this.screenDensity));
      this.headerView.setLayoutParams(localLayoutParams);
      this.headerView.setOnClickListener(this.headerClickListener);
      this.recentListView.addHeaderView(this.headerView);
    }
    this.recentListView.setOnItemClickListener(this);
    this.troopListView = ((ListView)findViewById(2131624471));
    this.troopListView.setOnItemClickListener(this);
    this.discussionListView = ((ListView)findViewById(2131624674));
    this.discussionListView.setOnItemClickListener(this);
    this.friendListView = ((ExpandableListView)findViewById(2131624670));
    this.friendListView.setOnChildClickListener(this);
    // On a fresh create recentAdapter is null, so this builds the adapter from FriendManager's
    // recent users; a failure is only logged and leaves the list empty.
    if (this.recentAdapter == null)
    {
      try
      {
        FriendManager localFriendManager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
        if (localFriendManager != null)
        {
          List localList = localFriendManager.getRecentUsers();
          this.recentAdapter = new ShareSelectionRecentAdapter(this, this.app, localList);
          this.recentListView.setAdapter(this.recentAdapter);
        }
      }
      catch (Exception localException)
      {
        QLog.d(TAG, localException.getMessage());
      }
    }
    else
    {
      this.recentAdapter.notifyDataSetChanged();
    }
    // Returns false without binding anything if the friend list is not loaded yet.
    loadFriendList();
    // Two delayed tasks, at one and two seconds; onDestroy removes any that are still pending.
    this.handler.postDelayed(new DelayedRefreshTask(this), 1000L);
    this.handler.postDelayed(new DelayedRecentRefreshTask(this), 2000L);
    EditText editText = (EditText)findViewById(2131624437);
    editText.setCursorVisible(false);
    // Input type 0 keeps this field from taking typed text; a touch is handed to
    // SearchEditTouchListener instead.
    editText.setInputType(0);
    editText.setOnTouchListener(new SearchEditTouchListener(this));
    this.tabWidget = ((CustomedTabWidget)findViewById(2131624663));
    // Tab 0 and workspace screen 0 are selected together so the tab highlight matches the visible
    // page.
    this.tabWidget.setCurrentTab(0);
    this.tabWidget.setOnSwitchTabListener(new TabSwitchListener(this));
    this.workspace.setCurrentScreen(0);
    addObserver(this.friendListObserver);
    addObserver(this.discussionObserver);
    // Counts one page view for this request id.
    reportStat("sha_pageview");
  }

  private void reportStat(String reportId)
  {
    StatisticCollector.getInstance(BaseApplication.getContext());
    // Sends one count for reportId, tagged with the request id string.
    StatisticCollector.reportToAds(this.app, reportId, 1, "", "", this.reqShareId);
    QLog.i(this.TAG, "report:id=" + reportId + ", appid:" + this.reqShareId);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Recolors the tabs on every resume, so a skin color that changed while the screen was away is
    // applied again.
    if (this.tabWidget != null)
      updateTabColors(this.tabWidget.currentTab);
  }

  /**
   * Returns nine arguments in the order the placeholders appear in createQueryString: the first
   * five are passed through SecurityUtile.encode, the last four are plain numbers.
   */
  private static String[] createQueryArgs()
  {
    String[] arrayOfString = new String[9];
    arrayOfString[0] = SecurityUtile.encode("9996");
    arrayOfString[1] = SecurityUtile.encode(String.valueOf(9997L));
    arrayOfString[2] = SecurityUtile.encode(String.valueOf(9998L));
    arrayOfString[3] = SecurityUtile.encode(String.valueOf(9999L));
    arrayOfString[4] = SecurityUtile.encode(String.valueOf(10000L));
    // The sixth argument is not encoded, unlike the five before it.
    arrayOfString[5] = String.valueOf(1000);
    // The last three values, 0, 1 and 3000, are the same type codes the click handlers pass for a
    // friend, a troop and a discussion.
    arrayOfString[6] = String.valueOf(0);
    arrayOfString[7] = String.valueOf(1);
    arrayOfString[8] = String.valueOf(3000);
    return arrayOfString;
  }

  /**
   * Builds a WHERE fragment with six "r.uin <> ?" tests followed by one "r.type = ?" and two "or
   * r.type = ?", so 6 + 3 = 9 placeholders, matching the nine values from createQueryArgs.
   */
  private static String createQueryString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    for (int i = 0; i < 6; i++)
      localStringBuilder.append("r.uin <> ? and ");
    localStringBuilder.append("( r.type = ? ");
    for (int j = 0; j < 2; j++)
      localStringBuilder.append(" or r.type = ?");
    localStringBuilder.append(")");
    return localStringBuilder.toString();
  }

  private void updateTabColors(int paramInt)
  {
    // Indexes outside the tab range are ignored; for example index 3 with three tabs returns here.
    if ((paramInt < 0) || (paramInt >= this.tabWidget.getChildCount()))
      return;
    // The skin value, when present, must parse as an integer color; otherwise a color resource is
    // used.
    Object localObject = SkinEngine.getSkinData("tab_item_text_color", "textColor");
    int i = (localObject == null) ? getResources().getColor(2131296317)
        : Integer.valueOf(localObject.toString()).intValue();
    for (int j = 0; j < this.tabWidget.getChildCount(); j++)
    {
      ((TextView)this.tabWidget.getChildAt(j)).setTextColor(paramInt == j ? i : getResources().getColor(2131296316));
    }
  }

  /**
   * Sets up the tab widget the same way onCreate does, looking it up through R.id.mytab and
   * resetting both the tab and the workspace to index 0.
   */
  private void initTabs()
  {
    tabWidget = (CustomedTabWidget) findViewById(R.id.mytab);
    tabWidget.setCurrentTab(0);
    tabWidget.setOnSwitchTabListener(new TabSwitchListener(this));
    workspace.setCurrentScreen(0);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Leaving the foreground without already finishing ends the share with result 0 (cancelled).
    // Paths that call finish first, such as forwardToChat, keep the result they already set.
    if (!isFinishing())
    {
      // Cleared only on this path, where the screen finishes because it lost the foreground.
      QQInitHandler.isOpeningShare = false;
      setResult(0);
      finish();
    }
  }

  @Override
  protected void onDestroy()
  {
    // The delayed refreshes still pending are removed, so none opens a cursor after destroy.
    this.handler.removeCallbacksAndMessages(null);
    if (this.recentAdapter != null)
    {
      // Adapters are detached from their lists before the activity goes away.
      this.recentListView.setAdapter(null);
    }
    if (this.friendAdapter != null)
    {
      this.friendListView.setAdapter((ExpandableListAdapter) null);
    }
    if (this.troopListView != null)
      this.troopListView.setAdapter(null);
    // Only the discussion adapter wraps a cursor, so its cursor is closed here; when the cursor is
    // null the adapter stays attached.
    if ((this.discussionAdapter != null) && (this.discussionAdapter.getCursor() != null))
    {
      this.discussionAdapter.getCursor().close();
      this.discussionListView.setAdapter(null);
    }
    // Any dialog still showing is dismissed so no window stays attached to a destroyed activity.
    if ((this.previewDialog != null) && (this.previewDialog.isShowing()))
      this.previewDialog.dismiss();
    if ((this.shareProgressDialog != null) && (this.shareProgressDialog.isShowing()))
      this.shareProgressDialog.dismiss();
    if ((this.compositeProgressDialog != null) && (this.compositeProgressDialog.isShowing()))
      this.compositeProgressDialog.dismiss();
    if ((this.searchDialog != null) && (this.searchDialog.isShowing()))
      this.searchDialog.dismiss();
    if ((this.resultDialog != null) && (this.resultDialog.isShowing()))
      this.resultDialog.dismiss();
    super.onDestroy();
    // The three observers are removed after super.onDestroy, matching the addObserver calls in
    // onCreate.
    removeObserver(this.friendListObserver);
    removeObserver(this.discussionObserver);
    removeObserver(this.configObserver);
  }

  /**
   * Binds the lists, the header row, the recent adapter, the friend list, the two delayed tasks
   * and the search field with the same steps onCreate uses, but reaches views through R.id names.
   */
  private void initListViews()
  {
    recentListView = ((ListView) findViewById(R.id.recent_list));
    if (!pkgName.equalsIgnoreCase(QZONE_APP_PKG_NAME))
    {
      headerView = getLayoutInflater().inflate(R.layout.extension_share_header, null);
      AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(
        -1, (int)(60.0F * screenDensity));
      headerView.setLayoutParams(localLayoutParams);
      headerView.setOnClickListener(headerClickListener);
      recentListView.addHeaderView(headerView);
    }
    recentListView.setOnItemClickListener(this);
    troopListView = ((ListView)findViewById(R.id.troop_list));
    troopListView.setOnItemClickListener(this);
    discussionListView = ((ListView)findViewById(R.id.discussion_list));
    discussionListView.setOnItemClickListener(this);
    friendListView = ((ExpandableListView)findViewById(R.id.friend_list));
    friendListView.setOnChildClickListener(this);
    if (recentAdapter == null)
    {
      try
      {
        FriendManager localFriendManager = (FriendManager)app
          .getManager("FRIEND_MANAGER");
        if (localFriendManager != null)
        {
          List localList = localFriendManager.getRecentUsers();
          recentAdapter = new ShareSelectionRecentAdapter(this,
            app, localList);
          recentListView.setAdapter(recentAdapter);
        }
      }
      catch (Exception localException)
      {
        QLog.d(TAG, localException.getMessage());
      }
    }
    else
    {
      recentAdapter.notifyDataSetChanged();
    }
    loadFriendList();

    handler.postDelayed(new DelayedRefreshTask(this), 1000L);
    handler.postDelayed(new DelayedRecentRefreshTask(this), 2000L);

    EditText localEditText = (EditText)findViewById(R.id.title_et);
    localEditText.setCursorVisible(false);
    localEditText.setInputType(0);
    localEditText.setOnTouchListener(new SearchEditTouchListener(this));
  }

  /**
   * Sets the title bar text and a visible left button that uses TabHeaderClickListener, and hides
   * the right text button, matching the title-bar steps in onCreate.
   */
  private void bindDetailViews()
  {
    TextView localTextView = (TextView) findViewById(R.id.title);
    localTextView.setText(R.string.share_panel_title);
    localTextView = (TextView) findViewById(R.id.ivTitleBtnLeft);
    localTextView.setVisibility(View.VISIBLE);
    localTextView.setText(R.string.share_panel_back);
    localTextView.setOnClickListener(new TabHeaderClickListener(this));
    findViewById(R.id.ivTitleBtnRightText).setVisibility(View.GONE);
    IphoneTitleBarActivity.setLayerType(localTextView);
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.shareFromList = false;
    // A second tap while a preview is showing is ignored, so only one preview exists at a time.
    if ((this.previewDialog != null) && (this.previewDialog.isShowing()))
      return;
    // Defaults to "Ta" when the row has no name view; a name view with null text gives null
    // instead.
    String realName = "Ta";
    TextView nicknameTV = (TextView) paramView.findViewById(R.id.name);
    if (nicknameTV != null)
      realName = (nicknameTV.getText() != null) ? nicknameTV.getText().toString() : null;

    if (paramAdapterView != null) {
      switch (paramAdapterView.getId()) {
        case R.id.recent_list:
          // ListView's getAdapter wraps header rows, and a header added with addHeaderView(view)
          // yields a null item, so tapping the header row makes no preview.
          RecentUser user = (RecentUser)paramAdapterView.getAdapter().getItem(paramInt);
          if (user != null) {
            this.previewDialog = createPreviewDialog(String.valueOf(user.uin),
                user.type, realName);
          }
          break;
        case R.id.troop_list:
          // Troop rows are sent with type 1 and discussion rows with type 3000; both read the uin
          // from the QQServiceEntry.Tag on the row view.
          this.previewDialog = createPreviewDialog(((QQServiceEntry.Tag)paramView.getTag()).uin,
              1, realName);
          break;
        case R.id.discussion_list:
          this.previewDialog = createPreviewDialog(((QQServiceEntry.Tag)paramView.getTag()).uin,
              3000, realName);
          break;
        default:
          break;
      }
    }
  }

  private void onImageComposited()
  {
    // Marks the image as ready even when no preview is waiting, so later previews show at once.
    this.imageComposited = true;
    QLog.i(this.TAG, "image composited......" + this.compositedImagePath);
    // A non-null progress dialog means createPreviewDialog returned without showing its preview,
    // so that preview is given the composed image and shown now.
    if (this.compositeProgressDialog != null)
    {
      this.compositeProgressDialog.dismiss();
      this.compositeProgressDialog = null;
      if (this.previewDialog != null)
      {
        this.previewDialog.setImage(Drawable.createFromPath(this.compositedImagePath));
        this.previewDialog.show();
      }
    }
  }

  /**
   * Builds a preview for one target. If the image is not composed yet it shows
   * compositeProgressDialog and returns the dialog unshown; onImageComposited shows it later.
   * Otherwise it shows the dialog at once.
   */
  private SharePreviewDialog createPreviewDialog(String paramString1, int paramInt,
                                                 String paramString2)
  {
    final SharePreviewDialog localPreviewDialog = new SharePreviewDialog(this, this.searchKeyword);
    // The comment input shows only when shareFromList is true; both list click handlers clear that
    // flag first.
    if (!this.shareFromList)
      localPreviewDialog.setInputVisible(false);
    else
      localPreviewDialog.setInputVisible(true);
    final View.OnClickListener localOnClickListener1 = new PreviewCancelListener(this, localPreviewDialog);
    // The button named positive is labelled "cancel" and the one named negative "send"; each
    // wrapper runs its listener and then dismisses the preview.
    localPreviewDialog.positiveButton.setText("取消");
    localPreviewDialog.positiveButton.setVisibility(0);
    localPreviewDialog.positiveButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        localOnClickListener1.onClick(v);
        localPreviewDialog.dismiss();
      }
    });
    final View.OnClickListener localOnClickListener2 = new PreviewSendListener(this, localPreviewDialog, paramString1, paramInt, paramString2);
    localPreviewDialog.negativeButton.setText("发送");
    localPreviewDialog.negativeButton.setVisibility(0);
    localPreviewDialog.negativeButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        localOnClickListener2.onClick(v);
        localPreviewDialog.dismiss();
      }
    });
    // The caption is limited to two lines, with an ellipsis at the end.
    localPreviewDialog.editText.setMaxLines(2);
    localPreviewDialog.editText.setEllipsize(TextUtils.TruncateAt.END);
    if (!this.imageComposited)
    {
      // Replaces any earlier compositeProgressDialog reference; only the preview that the caller
      // stores in previewDialog is the one onImageComposited shows.
      this.compositeProgressDialog = DialogUtil.showProgressDialog(this, 2131429206);
      return localPreviewDialog;
    }
    localPreviewDialog.setImage(Drawable.createFromPath(this.compositedImagePath));
    localPreviewDialog.show();
    return localPreviewDialog;
  }

  private void forwardToChat(String uin, int uinType, String uinName)
  {
    // The search dialog is closed first when the forward comes from a search result.
    if ((this.searchDialog != null) && (this.searchDialog.isShowing()))
    {
      this.searchDialog.dismiss();
      this.searchDialog = null;
    }
    QLog.d(this.TAG, "In ShareActivity, Receive appid = " + this.shareAppId + "from SDK, PkgName = " + this.pkgName);
    Intent intent = new Intent(this, ChatActivity.class);
    Bundle localBundle = new Bundle();
    localBundle.putString("uin", uin);
    localBundle.putInt("uintype", uinType);
    localBundle.putString("uinname", uinName);
    // The SDK app id is converted to a share id for the chat screen; the package name, detail URL
    // and composed image path go along with it.
    localBundle.putLong("res_share_id", AppShareIDUtil.sdkID2ShareID(this.shareAppId));
    localBundle.putString("res_pkg_name", this.pkgName);
    localBundle.putString("share_comment_message", "");
    localBundle.putString("res_detail_url", this.detailUrl);
    localBundle.putString("share_image_url", this.compositedImagePath);
    // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing ChatActivity above in the task is
    // reused and the activities above it are cleared.
    intent.setFlags(67108864);
    intent.putExtras(localBundle);
    startActivity(intent);
    reportStat("sha_share2qq");
    // The caller gets success (code 0) as soon as the chat screen starts, before anything is sent
    // in the chat.
    finishWithResult(0, "", "");
  }

  @Override
  public final void showShareResult(int paramInt)
  {
    // Called back by ShareToQZone with its result code; it expects shareToQZone to have created
    // shareProgressDialog.
    this.shareProgressDialog.dismiss();
    this.shareProgressDialog = null;
    if ((this.previewDialog != null) && (this.previewDialog.isShowing()))
      this.previewDialog.dismiss();
    if ((this.shareProgressDialog != null) && (this.shareProgressDialog.isShowing()))
      this.shareProgressDialog.dismiss();
    ResultDialogClickListener localResultDialogClickListener = new ResultDialogClickListener(this);
    if (this.resultDialog == null)
      this.resultDialog = new ShareResultDialog(this);
    // The primary button text is a string resource with appName appended when appName is known.
    String str = getString(2131427966);
    if (this.appName != null)
      str = str + this.appName;
    final ResultDialogClickListener l = localResultDialogClickListener;
    final ShareResultDialog s = this.resultDialog;
    s.primaryButton.setText(str);
    s.primaryButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            l.onClick(v);
            s.dismiss();
        }
    });
    // Code 0 shows only the primary button; any other code also shows a retry button backed by
    // ResultRetryListener.
    if (paramInt == 0)
      this.resultDialog.setSecondaryButton(null, null);
    else
      this.resultDialog.setSecondaryButton(getString(2131427796), new ResultRetryListener(this));
    this.resultDialog.show();
  }

  /**
   * Builds and shows the same result dialog as showShareResult, but leaves the progress and
   * preview dialogs alone.
   */
  private void showResultDialog(int paramInt)
  {
    ResultDialogClickListener localResultDialogClickListener = new ResultDialogClickListener(this);
    if (this.resultDialog == null)
      this.resultDialog = new ShareResultDialog(this);
    String str = getString(2131427966);
    if (this.appName != null)
      str = str + this.appName;
    final ResultDialogClickListener l = localResultDialogClickListener;
    final ShareResultDialog s = this.resultDialog;
    s.primaryButton.setText(str);
    s.primaryButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            l.onClick(v);
            s.dismiss();
        }
    });
    if (paramInt == 0)
      this.resultDialog.setSecondaryButton(null, null);
    else
      this.resultDialog.setSecondaryButton(getString(2131427796), new ResultRetryListener(this));
    this.resultDialog.show();
  }

  /**
   * Closes the preview and any earlier result dialog, shows progress, and sends the share with
   * this activity as its ShareToQZoneBack, so showShareResult receives the outcome.
   */
  private void shareToQZone(String paramString)
  {
    if ((this.previewDialog != null) && (this.previewDialog.isShowing()))
      this.previewDialog.dismiss();
    if ((this.resultDialog != null) && (this.resultDialog.isShowing()))
      this.resultDialog.dismiss();
    this.shareProgressDialog = DialogUtil.showProgressDialog(this, 2131427436);
    // The comment is kept in a field as well as sent in the bundle.
    this.comment = paramString;
    Bundle localBundle = new Bundle();
    // The account's vkey and uin go with every request; each optional field is added only when it
    // is non-null, so a missing value leaves the key out of the bundle.
    localBundle.putString("vkey", this.app.getVkey());
    localBundle.putString("uin", this.app.getAccount());
    if (this.title != null)
      localBundle.putString("title", this.title);
    if (this.summary != null)
      localBundle.putString("summary", this.summary);
    if (this.detailUrl != null)
      localBundle.putString("url", this.detailUrl);
    if ((this.appShareId != null) && (this.appShareId.officalwebsite != null))
      localBundle.putString("fromUrl", this.appShareId.officalwebsite);
    if ((this.appShareId != null) && (this.appShareId.messagetail != null))
      localBundle.putString("site", this.appShareId.messagetail);
    if (this.remoteImageUrl != null)
      localBundle.putString("imageUrl", this.remoteImageUrl);
    if (paramString != null)
      localBundle.putString("comment", paramString);
    ShareToQZone.share(this, localBundle, this);
    QLog.i("ShareToQZone", "======ShareActivity=========");
  }

  /**
   * Sends the same bundle as shareToQZone but shows no progress dialog and dismisses nothing
   * first.
   */
  private void shareToQZoneDirect(String paramString)
  {
    this.comment = paramString;
    Bundle localBundle = new Bundle();
    localBundle.putString("vkey", this.app.getVkey());
    localBundle.putString("uin", this.app.getAccount());
    if (this.title != null)
      localBundle.putString("title", this.title);
    if (this.summary != null)
      localBundle.putString("summary", this.summary);
    if (this.detailUrl != null)
      localBundle.putString("url", this.detailUrl);
    if ((this.appShareId != null) && (this.appShareId.officalwebsite != null))
      localBundle.putString("fromUrl", this.appShareId.officalwebsite);
    if ((this.appShareId != null) && (this.appShareId.messagetail != null))
      localBundle.putString("site", this.appShareId.messagetail);
    if (this.remoteImageUrl != null)
      localBundle.putString("imageUrl", this.remoteImageUrl);
    if (paramString != null)
      localBundle.putString("comment", paramString);
    ShareToQZone.share(this, localBundle, this);
    QLog.i("ShareToQZone", "======ShareActivity=========");
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Only logs the request code; super.onActivityResult is not called.
    QLog.i("ShareToQZone", "share activity :onActivityResult:" + paramInt1);
  }

  /**
   * Opens a chat with only uin, type and name, without share extras or a result, then finishes.
   */
  private void openChat(String paramString1, int paramInt, String paramString2)
  {
    Intent localIntent = new Intent(this, ChatActivity.class);
    Bundle localBundle = new Bundle();
    localBundle.putString("uin", paramString1);
    localBundle.putInt("uintype", paramInt);
    localBundle.putString("uinname", paramString2);
    localIntent.putExtras(localBundle);
    startActivity(localIntent);
    finish();
  }

  /**
   * Builds the recent adapter on first use; later calls only notify the existing one. If building
   * fails, the exception is logged and the adapter stays null, so the next call tries again.
   */
  private void refreshRecentList()
  {
    if (this.recentAdapter == null)
    {
      try
      {
        FriendManager localFriendManager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
        if (localFriendManager != null)
        {
          List localList = localFriendManager.getRecentUsers();
          this.recentAdapter = new ShareSelectionRecentAdapter(this, this.app, localList);
          this.recentListView.setAdapter(this.recentAdapter);
        }
      }
      catch (Exception localException)
      {
        QLog.d(TAG, localException.getMessage());
      }
    }
    else
    {
      this.recentAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Returns true only when the friend list is loaded and now bound. The first success creates the
   * adapter; later calls pass the new groups to setData with true.
   */
  public final boolean loadFriendList()
  {
    FriendManager localFriendManager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
    if (localFriendManager == null)
      return false;
    if (!localFriendManager.isFriendListLoaded())
      return false;
    ArrayList localArrayList = localFriendManager.getFriendListGroups();
    if (this.friendAdapter == null)
    {
      this.friendAdapter = new ShareSelectionFriendListAdapter(this, this.app, localArrayList);
      this.friendListView.setAdapter(this.friendAdapter);
    }
    else
    {
      this.friendAdapter.setData(localArrayList, true);
    }
    return true;
  }

  @Override
  public boolean onChildClick(ExpandableListView paramExpandableListView, View paramView, int paramInt1, int paramInt2, long paramLong)
  {
    this.shareFromList = false;
    // Returns true even when it does nothing, so the expandable list treats the tap as handled.
    if ((this.previewDialog != null) && (this.previewDialog.isShowing()))
      return true;
    Friends localFriends = (Friends)this.friendAdapter.getChild(paramInt1, paramInt2);
    TextView nicknameTV = (TextView) paramView.findViewById(2131624064);
    String realName = "Ta";
    if (nicknameTV != null)
      realName = (nicknameTV.getText() != null) ? nicknameTV.getText().toString() : null;
    // Friends are sent with type 0, one of the three type codes used across the click handlers.
    this.previewDialog = createPreviewDialog(localFriends.uin, 0, realName);
    return true;
  }

  private void refreshTroopList()
  {
    // Reads every TroopInfo row, with no filter or order.
    List localList = this.app.getEntityManagerFactory().createEntityManager().query(TroopInfo.class, null, null, null, null);
    // A null result detaches the adapter and shows the empty-list tip; an empty list keeps the
    // adapter but also shows the tip.
    if (localList == null)
    {
      this.troopListView.setAdapter(null);
      findViewById(2131624672).setVisibility(0);
      return;
    }
    if (localList.size() == 0)
      findViewById(2131624672).setVisibility(0);
    else
      findViewById(2131624672).setVisibility(8);
    // The first call creates the adapter with avatar clicks turned off; later calls swap in the
    // new list and app and notify.
    if (this.troopAdapter == null)
    {
      this.troopAdapter = new TroopListAdapter(this.app, this, localList, 2130903204);
      this.troopAdapter.avatarClickable = false;
      this.troopListView.setAdapter(this.troopAdapter);
      return;
    }
    this.troopAdapter.app = this.app;
    TroopListAdapter localTroopListAdapter = this.troopAdapter;
    if (localList == null)
      throw new NullPointerException();
    localTroopListAdapter.troopList = localList;
    this.troopAdapter.notifyDataSetChanged();
  }

  private void refreshDiscussionList()
  {
    Cursor cursor = null;
    try {
      // Reads every discussion row, newest createTime first.
      cursor = this.app.getDatabase()
              .query(new DiscussionInfo().getTableName(), null, null, null,
                      "createTime desc", null);
      // A null cursor detaches the adapter and shows the empty tip, but still refreshes the
      // adapter's app reference.
      if (cursor == null) {
        QLog.w(TAG, "refreshDiscussionList cursor is null");
        this.discussionListView.setAdapter(null);
        findViewById(R.id.no_discussion_list_tip).setVisibility(0);
        if (this.discussionAdapter != null) {
          this.discussionAdapter.app = this.app;
        }
      } else {
        if (this.discussionAdapter == null) {
          this.discussionAdapter = new DiscussionListAdapter(this, this.app, cursor);
          this.discussionAdapter.avatarClickable = false;
          this.discussionListView.setAdapter(this.discussionAdapter);
        } else {
          this.discussionAdapter.app = this.app;
          // The existing adapter switches to the new cursor rather than being rebuilt.
          this.discussionAdapter.changeCursor(cursor);
        }

        if (cursor.getCount() == 0) {
          findViewById(R.id.no_discussion_list_tip).setVisibility(0);
        } else {
          findViewById(R.id.no_discussion_list_tip).setVisibility(8);
        }
      }
    } catch (Exception localException) {
      // On failure only the new cursor is closed; the adapter keeps whatever cursor it already
      // had.
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Gathers friends, discussions and troops into one searchable list in that order, then reuses or
   * builds the search dialog, rebinds its views and listeners, and slides the main content up by
   * the title bar height.
   */
  private void buildSearchResults()
  {
    List localList1 = new ArrayList();
    FriendManager localFriendManager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
    List localGroupList = localFriendManager.getGroups();
    HashMap localHashMap = new HashMap();
    List localFriendResults = new ArrayList();
    for (Object localGroupObject : localGroupList)
    {
      Groups localGroups = (Groups)localGroupObject;
      // troops (-1003) and discussions (-1004) are collected separately below
      if ((localGroups.group_id != -1003) && (localGroups.group_id != -1004))
      {
        localHashMap.put(localGroups.group_id, localGroups.group_name);
        List localMembers = localFriendManager.getGroupMembers(String.valueOf(localGroups.group_id));
        if (localMembers != null)
        {
          for (Object localMember : localMembers)
          {
            Friends localFriends = (Friends)localMember;
            localFriendResults.add(new ContactSearchableFriend(this, this.app, localFriends, (String)localHashMap.get(Integer.valueOf(localFriends.groupid)), 131072L));
          }
        }
      }
    }
    // Troops come from the "-1003" pseudo-group, and each is wrapped with flag 0.
    List localList3 = localFriendManager.getGroupMembers("-1003");
    List localTroopResults = new ArrayList();
    if (localList3 != null)
    {
      for (Object localTroopObject : localList3)
      {
        TroopInfo localTroopInfo = (TroopInfo)localTroopObject;
        localTroopResults.add(new ContactSearchableTroop(this, this.app, localTroopInfo, 0L));
      }
    }
    List localList5 = localFriendManager.getGroupMembers("-1004");
    List localDiscussionResults = new ArrayList();
    if (localList5 != null)
    {
      for (Object localDiscussionObject : localList5)
      {
        DiscussionInfo localDiscussionInfo = (DiscussionInfo)localDiscussionObject;
        Cursor localCursor = null;
        int memberCount = 0;
        try
        {
          // Member count per discussion comes from a count(*) query on the member table; a failed
          // query or an empty cursor leaves it at 0, and the cursor is closed in every case.
          localCursor = this.app.getDatabase().query(new DiscussionMemberInfo().getTableName(), new String[] { "count(*)" }, "discussionUin=?", new String[] { localDiscussionInfo.uin }, null, null);
          if ((localCursor != null) && (localCursor.moveToNext()))
            memberCount = (int)localCursor.getLong(0);
        }
        catch (Exception localException)
        {
          memberCount = 0;
        }
        finally
        {
          if (localCursor != null)
            localCursor.close();
        }
        localDiscussionResults.add(new ContactSearchableDiscussion(this, this.app, localDiscussionInfo, memberCount, 65536L));
      }
    }
    // Results are ordered friends first, then discussions, then troops.
    localList1.addAll(localFriendResults);
    localList1.addAll(localDiscussionResults);
    localList1.addAll(localTroopResults);
    this.searchResultAdapter = new ContactsSearchResultAdapter(this, localList1);
    // -1 marks that no search result is selected in the new adapter.
    this.selectedPosition = -1;
    final View mainContentView = ((ViewGroup)getWindow().getDecorView()).getChildAt(0);
    // The dialog window is built only once and reused; its views and listeners below are bound
    // again on every call.
    if (this.searchDialog == null)
    {
      this.searchDialog = new Dialog(this);
      this.searchDialog.setCanceledOnTouchOutside(true);
      // Feature 1 is FEATURE_NO_TITLE and soft input mode 4 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so
      // the keyboard opens with the dialog.
      this.searchDialog.requestWindowFeature(1);
      this.searchDialog.getWindow().setSoftInputMode(4);
      this.searchDialog.setContentView(R.layout.contact_search_result_activity);
      this.searchDialog.findViewById(R.id.main_title).setVisibility(View.VISIBLE);
      WindowManager.LayoutParams localLayoutParams = this.searchDialog.getWindow().getAttributes();
      localLayoutParams.x = 0;
      localLayoutParams.y = 0;
      localLayoutParams.width = -1;
      localLayoutParams.windowAnimations = android.R.style.Animation;
      // Gravity 51 is TOP | LEFT; with x and y at 0 and width MATCH_PARENT the dialog sits at the
      // top-left across the full width.
      localLayoutParams.gravity = 51;
      this.searchDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }
    final View actionbarView = findViewById(R.id.ivTitleBtnFrame);
    // The slide uses the title bar's current height; for example a 96 px bar moves the content
    // from 0 to -96. fillAfter keeps it there, and translateAnimation2 moves it back from -96 to 0
    // when the dialog is dismissed.
    int height = actionbarView.getHeight();
    TranslateAnimation translateAnimation1 = new TranslateAnimation(0.0F, 0.0F, 0.0F, -height);
    translateAnimation1.setDuration(ANIM_DURATION);
    translateAnimation1.setFillAfter(true);
    TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0F, 0.0F, -height, 0.0F);
    translateAnimation2.setDuration(ANIM_DURATION);
    TranslateAnimationListener listener = new TranslateAnimationListener(this, translateAnimation1, mainContentView, actionbarView);
    translateAnimation1.setAnimationListener(listener);
    translateAnimation2.setAnimationListener(listener);
    this.searchDialog.setOnDismissListener(new SearchDialogDismissListener2(this, mainContentView, actionbarView, translateAnimation2));
    this.searchPanel = this.searchDialog.findViewById(R.id.litetitle);
    this.clearSearchButton = ((ImageButton)this.searchDialog.findViewById(R.id.lite_clear_text));
    // The clear button starts invisible (4) and the result list hidden (8); filterSearch shows the
    // list once non-blank text is typed.
    this.clearSearchButton.setVisibility(4);
    this.clearSearchButton.setOnClickListener(new SearchClearClickListener(this));
    this.searchEditText = ((EditText)this.searchDialog.findViewById(R.id.lite_title_et_search));
    this.searchEditText.addTextChangedListener(new SearchTextWatcher2(this));
    this.searchEditText.setSelection(0);
    this.searchEditText.requestFocus();
    Button localButton = (Button)this.searchDialog.findViewById(R.id.dialogSearchCloseBtnLeft);
    localButton.setVisibility(0);
    localButton.setOnClickListener(new SearchButtonClickListener(this));
    this.searchListView = ((com.tencent.widget.ListView)this.searchDialog.findViewById(R.id.result_list));
    this.searchListView.setVisibility(8);
    this.searchListView.setAdapter(this.searchResultAdapter);
    this.searchListView.setBackgroundResource(2130838862);
    final InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
    // The list touch listener gets the InputMethodManager, and item clicks get the return
    // animation.
    this.searchListView.setOnTouchListener(new SearchListTouchListener(this, imm));
    this.searchListView.setOnItemClickListener(new SearchItemClickListener(this, translateAnimation2));
    // The animation is started after all dialog views are bound, and the attached listener
    // receives its events.
    mainContentView.startAnimation(translateAnimation1);
  }

  /**
   * Builds the same combined friend, discussion and troop adapter as buildSearchResults, but
   * creates no dialog, animation or listeners.
   */
  private void buildSearchResultsWithCursors()
  {
    List localList1 = new ArrayList();
    FriendManager localFriendManager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
    List localGroupList = localFriendManager.getGroups();
    HashMap localHashMap = new HashMap();
    List localFriendResults = new ArrayList();
    for (Object localGroupObject : localGroupList)
    {
      Groups localGroups = (Groups)localGroupObject;
      if ((localGroups.group_id != -1003) && (localGroups.group_id != -1004))
      {
        localHashMap.put(localGroups.group_id, localGroups.group_name);
        List localMembers = localFriendManager.getGroupMembers(String.valueOf(localGroups.group_id));
        if (localMembers != null)
        {
          for (Object localMember : localMembers)
          {
            Friends localFriends = (Friends)localMember;
            localFriendResults.add(new ContactSearchableFriend(this, this.app, localFriends, (String)localHashMap.get(Integer.valueOf(localFriends.groupid)), 131072L));
          }
        }
      }
    }
    List localList3 = localFriendManager.getGroupMembers("-1003");
    List localTroopResults = new ArrayList();
    if (localList3 != null)
    {
      for (Object localTroopObject : localList3)
      {
        TroopInfo localTroopInfo = (TroopInfo)localTroopObject;
        localTroopResults.add(new ContactSearchableTroop(this, this.app, localTroopInfo, 0L));
      }
    }
    List localList5 = localFriendManager.getGroupMembers("-1004");
    List localDiscussionResults = new ArrayList();
    if (localList5 != null)
    {
      for (Object localDiscussionObject : localList5)
      {
        DiscussionInfo localDiscussionInfo = (DiscussionInfo)localDiscussionObject;
        Cursor localCursor = null;
        int memberCount = 0;
        try
        {
          localCursor = this.app.getDatabase().query(new DiscussionMemberInfo().getTableName(), new String[] { "count(*)" }, "discussionUin=?", new String[] { localDiscussionInfo.uin }, null, null);
          if ((localCursor != null) && (localCursor.moveToNext()))
            memberCount = (int)localCursor.getLong(0);
        }
        catch (Exception localException)
        {
          memberCount = 0;
        }
        finally
        {
          if (localCursor != null)
            localCursor.close();
        }
        localDiscussionResults.add(new ContactSearchableDiscussion(this, this.app, localDiscussionInfo, memberCount, 65536L));
      }
    }
    localList1.addAll(localFriendResults);
    localList1.addAll(localDiscussionResults);
    localList1.addAll(localTroopResults);
    this.searchResultAdapter = new ContactsSearchResultAdapter(this, localList1);
  }

  private void filterSearch(String paramString)
  {
    // Does nothing until buildSearchResults has created the adapter.
    if (this.searchResultAdapter == null)
      return;
    // Empty or whitespace-only text hides the result list instead of filtering; for example "  "
    // hides it, while " a" filters by the whole string " a".
    if ((paramString.equals("")) || (paramString.trim().length() == 0))
    {
      this.searchResultAdapter.notifyDataSetChanged();
      this.searchListView.setVisibility(8);
      return;
    }
    this.searchListView.setVisibility(0);
    this.searchResultAdapter.filter(paramString);
    this.searchResultAdapter.notifyDataSetChanged();
  }

  private void finishWithResult(int errorCode, String errorMsg, String errorDetail)
  {
    // The outcome travels in extras; setResult is always RESULT_OK (-1), so callers read
    // key_error_code, which is -1 for bad input and 0 after a forward, to tell them apart.
    Intent intent = new Intent();
    intent.putExtra("key_error_code", errorCode);
    intent.putExtra("key_error_msg", errorMsg);
    intent.putExtra("key_error_detail", errorDetail);
    intent.putExtra("key_response", "");
    setResult(-1, intent);
    finish();
  }

}
