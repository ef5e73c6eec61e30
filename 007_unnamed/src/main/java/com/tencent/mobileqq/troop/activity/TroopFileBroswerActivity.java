/*
 * Shows a group's shared files in an expandable list with time, type and uploader filter tabs, and
 * lets the user upload local files, pictures or videos to that group. onCreate reads the group
 * number from the intent, builds every view, and starts the member-list refresher and a periodic
 * task that runs every 5 seconds. Loading waits in initData, which binds the group's file and
 * transfer managers to the list adapter; it does nothing until initViews has finished and runs at
 * most once. Picked files come back through onActivityResult or onNewIntent, pass the network
 * check in confirmSendFile, and sendFile hands their paths to the transfer manager.
 */
package com.tencent.mobileqq.troop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveno.activities.LiteVideoActivity;
import com.welveno.util.file.SendInfo;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.filemanager.activity.FMLocalFileActivity;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.widget.NoFileRelativeLayout;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.data.TroopFileExpandableListAdapter;
import com.tencent.mobileqq.troop.data.TroopMemberListRefresher;
import com.tencent.mobileqq.troop.utils.RollangleImageView$ImageCache;
import com.tencent.mobileqq.troop.utils.TroopFileError;
import com.tencent.mobileqq.troop.utils.TroopFileError$TroopFileErrorObserver;
import com.tencent.mobileqq.troop.utils.TroopFileManager;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;
import com.tencent.mobileqq.troop.widget.TroopFileExpandableListView;
import com.tencent.mobileqq.troop.widget.TroopFileViewMoreRelativeLayout;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.OverScrollViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.FileItemRefreshHandler;
import unnamed.BrowserMessageHandler;
import unnamed.PopupAnimationListener;
import unnamed.RefreshTimerTask;
import unnamed.NetworkCheckClickListener;
import unnamed.IntentConfirmClickListener;
import unnamed.ListRefreshHandler;

public class TroopFileBroswerActivity extends IphoneTitleBarActivity implements View.OnClickListener
{
  /**
   * Business ids for permanent, temporary and fast-transfer files; nothing in this class reads
   * them.
   */
  public static final int BUISNESS_ID_PERMANENT = 102;
  public static final int BUISNESS_ID_TEMP = 104;
  public static final int BUISNESS_ID_XUANFENG = 105;
  protected static final int INIT_DATA = 0;
  static final int MSG_HIDE_LIST_HEADER = 1;
  /**
   * Request codes: 0 for pictures, 1 for video and 2 for local files. onClick, onActivityResult,
   * onNewIntent and sendFile use the literal numbers, so all of them must change together.
   */
  public static final int REQUEST_FILE = 2;
  public static final int REQUEST_PICTURE = 0;
  public static final int REQUEST_TROOP_FILE = 110;
  public static final int REQUEST_VIDEO = 1;
  public static final String TROOP_FILE_FLAG = "troop_file";
  public static final int UPDATE_TROOP_FILE = 1;
  public static String TROOP_UIN_KEY = "key_qun_id";
  public static String TROOP_UPLOAD_FILE_TYPE = "fileType";
  /**
   * Passed as the second argument of listAdapter.loadFiles when a tab is tapped and the network
   * type is not 1. The time tab passes 30, and the type and uploader tabs pass 1800.
   */
  public static int SWITCH_TO_TIME_REFRESH_FREQUENTCY = 30;
  public static int SWITCH_TO_TYPE_REFRESH_FREQUENTCY = 1800;
  public static int SWITCH_TO_UPLOADUIN_REFRESH_FREQUENTCY = 1800;
  /**
   * Passed to loadFiles in place of a tab's frequency on the first load and whenever the network
   * type is 1.
   */
  public static int REFRESH_NOW = 0;
  public static int PULL_REFRESH_FREQUENTCY_BY_TYPE = 30;
  public static int PULL_REFRESH_FREQUENTCY_BY_UPLOADUIN = 30;
  /**
   * Static list shared with the local file picker, which runs as a separate activity. sendFile
   * empties it after copying the paths, so a selection is sent only once and does not leak into
   * the next pick.
   */
  public static ArrayList SelectedFiles = new ArrayList();
  public long troopUin;
  public Context context;
  private AnimationDrawable uploadingAnimation;
  public Drawable uploadDrawable;
  public Animation popupHideAnimation;
  public RotateAnimation rotateOpenAnimation;
  public Button timeTabButton;
  public LinearLayout pictureLayout;
  public TextView titleView;
  public TroopFileExpandableListAdapter listAdapter;
  TroopMemberListRefresher memberListRefresher;
  public TroopFileError$TroopFileErrorObserver errorObserver;
  public TroopFileManager fileManager;
  public TroopFileTransferManager transferManager;
  public TroopFileExpandableListView fileListView;
  public TroopFileViewMoreRelativeLayout viewMoreLayout;
  public String troopUinString;
  public List fileList;
  public Drawable loadingDrawable;
  public View popupView;
  public Animation maskHideAnimation;
  public RotateAnimation rotateCloseAnimation;
  public Button typeTabButton;
  public LinearLayout localFileLayout;
  public RelativeLayout popupPanel;
  public PullRefreshHeader listHeader;
  public View popupMask;
  public Button uploaderTabButton;
  ImageView rightImageView;
  public LinearLayout videoLayout;
  RelativeLayout uploadButtonLayout;
  public TextView tipsTextView;
  public View tabBar;
  ImageView uploadIconView;
  public final String logTag;
  public PullRefreshHeader overScrollHeader;
  public OverScrollViewListener overScrollListener;
  public View headView;
  public ImageView headImageView;
  public ImageView noFileImageView;
  public TextView headTextView;
  public NoFileRelativeLayout noFileLayout;
  public RelativeLayout uploadingLayout;
  private TextView uploadingCountView;
  private ImageView uploadingIconView;
  /**
   * Cached by refreshUploadingCount. onClick reads it to decide whether tapping the uploading
   * indicator opens the upload list.
   */
  private int uploadingCount;
  Handler memberListHandler;
  /**
   * Both timers are created with the activity and cancelled in onDestroy. A cancelled Timer
   * accepts no new tasks, so it cannot be reused after that.
   */
  public Timer refreshTimer;
  public Timer periodicTimer;
  /**
   * Guards initData. viewsInitialized becomes true only at the end of initViews, and
   * dataInitialized makes the load happen once per activity instance.
   */
  protected boolean dataInitialized;
  protected boolean viewsInitialized;
  protected Handler initHandler;
  private Animation.AnimationListener popupAnimationListener;
  Handler headerHandler;
  /**
   * Stamped by setHeaderState when a pull refresh finishes with state 0, and 0 until that happens.
   */
  public long lastRefreshTime;

  public TroopFileBroswerActivity()
  {
    this.logTag = "TroopFileBroswerActivity";
    this.overScrollHeader = null;
    this.overScrollListener = null;
    this.headView = null;
    this.headImageView = null;
    this.noFileImageView = null;
    this.headTextView = null;
    this.noFileLayout = null;
    this.uploadingLayout = null;
    this.uploadingCountView = null;
    this.uploadingIconView = null;
    this.uploadingCount = 0;
    // The handlers are built in the constructor, so they exist before onCreate passes
    // memberListHandler to the member-list refresher.
    this.memberListHandler = new FileItemRefreshHandler(this);
    this.refreshTimer = new Timer();
    this.periodicTimer = new Timer();
    this.dataInitialized = false;
    this.viewsInitialized = false;
    this.initHandler = new BrowserMessageHandler(this);
    this.popupAnimationListener = new PopupAnimationListener(this);
    this.headerHandler = new ListRefreshHandler(this);
    this.lastRefreshTime = 0L;
  }

  /**
   * The right of the title bar is this screen's own: its text and image, the upload button and the
   * uploading indicator, from one layout (the bar is made before the content is set).
   */
  protected View onCreateRightView()
  {
    // rightViewText and rightViewImg are inherited fields that this method fills in. initViews
    // later finds the same image id through the activity and stores it again as rightImageView.
    View rightBar = LayoutInflater.from(this).inflate(R.layout.qb_troop_file_title_right, null);
    this.rightViewText = ((TextView)rightBar.findViewById(R.id.troop_file_title_right_text));
    IphoneTitleBarActivity.setLayerType(this.rightViewText);
    this.rightViewImg = ((ImageView)rightBar.findViewById(R.id.troop_file_title_right_image));
    return rightBar;
  }

  /**
   * Showing the popup makes popupView visible before it animates. Hiding only starts the hide
   * animations, which carry popupAnimationListener, and this method never sets the view to GONE
   * itself.
   */
  private void setPopupVisible(boolean show)
  {
    if (show)
    {
      QLog.e("TroopFileBroswerActivity", 4, "showPopup");
      this.popupView.setVisibility(View.VISIBLE);
      this.popupPanel.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.conversation_popup_menu_in));
      this.popupMask.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.conversation_popup_mask_in));
      // Each rotation is built lazily the first time it is needed and then reused for every later
      // open or close.
      if (this.rotateOpenAnimation == null)
      {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the icon turns about its own centre (0.5,
        // 0.5) from 0 to -45 degrees in 400 ms. fillAfter keeps it tilted after the animation
        // ends. The close animation runs the reverse turn, from -45 back to 0.
        this.rotateOpenAnimation = new RotateAnimation(0.0F, -45.0F, 1, 0.5F, 1, 0.5F);
        this.rotateOpenAnimation.setFillAfter(true);
        this.rotateOpenAnimation.setDuration(400L);
      }
      this.uploadIconView.startAnimation(this.rotateOpenAnimation);
    }
    else
    {
      QLog.e("TroopFileBroswerActivity", 4, "hidePopup");
      this.popupPanel.startAnimation(this.popupHideAnimation);
      this.popupMask.startAnimation(this.maskHideAnimation);
      if (this.rotateCloseAnimation == null)
      {
        this.rotateCloseAnimation = new RotateAnimation(-45.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        this.rotateCloseAnimation.setFillAfter(true);
        this.rotateCloseAnimation.setDuration(400L);
      }
      this.uploadIconView.startAnimation(this.rotateCloseAnimation);
    }
  }

  public void refreshUploadingCount()
  {
    // transferManager is set only in initData. The calls made before that, from initViews and from
    // an early onResume, leave the indicator unchanged.
    if (this.transferManager != null)
    {
      this.uploadingCount = this.transferManager.getUploadingCount();
      // For example, a count of 3 shows "3" and runs the frame animation. A count of 0 stops the
      // animation and hides the whole indicator.
      if (this.uploadingCount != 0)
      {
        this.uploadingLayout.setVisibility(View.VISIBLE);
        this.uploadingCountView.setText("" + this.uploadingCount);
        this.uploadingAnimation.start();
      }
      else
      {
        this.uploadingAnimation.stop();
        this.uploadingLayout.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // fileManager stays null when initData never ran or skipped it, so the observer is
    // unregistered only when it was registered.
    if (this.fileManager != null)
    {
      this.fileManager.unregisterObserver(this.listAdapter);
      this.fileManager.release();
    }
    // memberListRefresher is created unconditionally in onCreate, so it always exists here.
    this.memberListRefresher.destroy();
    this.refreshTimer.cancel();
    this.periodicTimer.cancel();
    this.transferManager = null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qb_troop_file_browser);
    this.context = this;
    // The extra must be present, or get(...) returns null and toString throws. The value is kept
    // as a string for intents and reports.
    this.troopUinString = super.getIntent().getExtras().get(TROOP_UIN_KEY).toString();
    try
    {
      // If parsing fails, troopUin keeps its default of 0, and initData then skips creating the
      // managers.
      this.troopUin = Long.valueOf(this.troopUinString);
    }
    catch (NumberFormatException e)
    {
      QLog.e("TroopFileBroswerActivity", 2, "NumberFormatException");
    }
    QLog.d("TroopFileBroswerActivity", 4, "QUN_UIN:" + this.troopUin);
    // initViews must run before initOverScroll, because the over-scroll header is attached to
    // fileListView, which initViews looks up.
    initViews();
    initOverScroll();
    this.memberListRefresher = new TroopMemberListRefresher(this.app, this, this.troopUinString, this.memberListHandler);
    this.memberListRefresher.init();
    this.memberListRefresher.refresh();
    // The observer is only built here. It is registered in onResume and removed in onStop, so
    // error callbacks arrive only while the screen is in the foreground.
    this.errorObserver = new TroopFileError$TroopFileErrorObserver(this, this.troopUin, this.app);
    // First run after 5000 ms, then every 5000 ms on the timer's own thread, until onDestroy
    // cancels the timer.
    this.periodicTimer.schedule(new RefreshTimerTask(this), 5000L, 5000L);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    refreshUploadingCount();
    // needToShowTab is static on the adapter class, so clearing it affects every adapter instance.
    if (this.listAdapter != null)
      TroopFileExpandableListAdapter.needToShowTab = false;
    TroopFileError.addErrorHandleObserver(this.app, this.errorObserver);
  }

  @Override
  protected void onStop()
  {
    TroopFileError.removeErrorHandleObserver(this.app, this.errorObserver);
    // Clears a process-wide singleton cache each time this screen stops.
    RollangleImageView$ImageCache.getInstance().clear();
    super.onStop();
  }

  protected void initViews()
  {
    this.titleView = this.centerView;
    setTitle(R.string.troop_file_title);
    this.uploadingLayout = ((RelativeLayout)super.findViewById(R.id.troop_file_uploading_layout));
    this.uploadingCountView = ((TextView)super.findViewById(R.id.troop_file_uploading_count));
    this.uploadingIconView = ((ImageView)super.findViewById(R.id.troop_file_uploading_icon));
    this.uploadingIconView.setBackgroundResource(R.drawable.common_loading3);
    this.uploadingAnimation = ((AnimationDrawable)this.uploadingIconView.getBackground());
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.titleView.getLayoutParams();
    // setMargins takes raw pixels: 96 on the left and 8 on the right. This leaves room on the
    // title bar for the uploading indicator.
    layoutParams.setMargins(96, 0, 8, 0);
    this.titleView.setLayoutParams(layoutParams);
    this.uploadingLayout.setOnClickListener(this);
    refreshUploadingCount();
    this.uploadingLayout.setOnClickListener(this);
    this.fileListView = ((TroopFileExpandableListView)super.findViewById(R.id.troop_file_list));
    // This header is attached first. initOverScroll, which runs after this method, calls
    // setOverScrollHeader again with a separate header, and setHeaderState works on that later
    // one.
    this.listHeader = ((PullRefreshHeader)LayoutInflater.from(this.context).inflate(R.layout.contacts_pull_refresh_header, this.fileListView, false));
    TroopFileBroswerActivity$OverScrollViewTag tag = new TroopFileBroswerActivity$OverScrollViewTag();
    this.listHeader.setTag(tag);
    this.fileListView.setOverScrollHeader(this.listHeader);
    this.viewMoreLayout = new TroopFileViewMoreRelativeLayout(this);
    this.fileListView.addMoreView(this.viewMoreLayout);
    // The "view more" footer starts hidden. Its click listener first checks the network.
    this.viewMoreLayout.setVisibility(View.GONE);
    this.viewMoreLayout.setOnClickListener(new NetworkCheckClickListener(this));
    this.fileListView.setGroupIndicator(null);
    // The adapter gets troopUin as it stands at this point, which is 0 if parsing failed in
    // onCreate.
    this.listAdapter = new TroopFileExpandableListAdapter(this.troopUin, this, this.app, this.fileListView);
    this.fileListView.setAdapter(this.listAdapter);
    this.fileListView.setOnExpandableListSlideListener(this.listAdapter.createSlideListener());
    this.fileListView.setOnScrollListener(this.listAdapter);
    // Tab bar with the time, type and uploader filters
    this.tabBar = LayoutInflater.from(this.context).inflate(R.layout.qb_troop_file_tab_bar, null);
    this.tabBar.setOnClickListener(this);
    this.tabBar.setVisibility(View.GONE);
    this.timeTabButton = ((Button)this.tabBar.findViewById(R.id.troop_file_tab_time));
    this.typeTabButton = ((Button)this.tabBar.findViewById(R.id.troop_file_tab_type));
    this.uploaderTabButton = ((Button)this.tabBar.findViewById(R.id.troop_file_tab_uploader));
    // Marks the time tab as selected, matching the FILTER_TIME policy that initData loads first.
    selectTab(TroopFileBroswerActivity$PolicyType.FILTER_TIME);
    this.timeTabButton.setOnClickListener(this);
    this.typeTabButton.setOnClickListener(this);
    this.uploaderTabButton.setOnClickListener(this);
    this.tabBar.setOnClickListener(this);
    this.fileListView.addTabView(this.tabBar);
    this.headView = super.findViewById(R.id.troop_file_head);
    this.headImageView = ((ImageView)super.findViewById(R.id.troop_file_head_image));
    this.headTextView = ((TextView)super.findViewById(R.id.troop_file_head_text));
    this.noFileImageView = ((ImageView)super.findViewById(R.id.troop_file_nofile_image));
    // DEFAULT_VIEW hides the list and the tab bar and shows the loading head, so nothing shows
    // until the adapter switches the head view.
    setHeadView(TroopFileBroswerActivity$HeadViewEnum.DEFAULT_VIEW);
    this.popupView = super.findViewById(R.id.troop_file_popup);
    this.popupMask = super.findViewById(R.id.troop_file_popup_mask);
    this.popupPanel = ((RelativeLayout)super.findViewById(R.id.troop_file_popup_panel));
    this.localFileLayout = ((LinearLayout)super.findViewById(R.id.troop_file_popup_local));
    this.pictureLayout = ((LinearLayout)super.findViewById(R.id.troop_file_popup_picture));
    this.videoLayout = ((LinearLayout)super.findViewById(R.id.troop_file_popup_video));
    this.rightImageView = ((ImageView)super.findViewById(R.id.troop_file_title_right_image));
    this.uploadButtonLayout = ((RelativeLayout)super.findViewById(R.id.troop_file_upload_button));
    this.uploadIconView = ((ImageView)super.findViewById(R.id.troop_file_upload_icon));
    // The title-bar image is kept invisible, and the upload button in the content layout is the
    // one the user taps.
    this.rightImageView.setVisibility(View.INVISIBLE);
    this.rightImageView.setImageResource(R.drawable.troop_file_upload_icon);
    this.uploadIconView.setImageResource(R.drawable.troop_file_upload_icon);
    this.uploadButtonLayout.setVisibility(View.VISIBLE);
    this.uploadButtonLayout.setOnClickListener(this);
    IphoneTitleBarActivity.setLayerType(this.uploadButtonLayout);
    this.localFileLayout.setOnClickListener(this);
    this.pictureLayout.setOnClickListener(this);
    this.videoLayout.setOnClickListener(this);
    this.popupView.setOnClickListener(this);
    this.popupView.setVisibility(View.GONE);
    // Both hide animations share one listener, which receives the end events of the popup and mask
    // slide-outs.
    this.popupHideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.conversation_popup_menu_out);
    this.popupHideAnimation.setAnimationListener(this.popupAnimationListener);
    this.maskHideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.conversation_popup_mask_out);
    this.maskHideAnimation.setAnimationListener(this.popupAnimationListener);
    // Set last, so initData cannot run against views that are only partly bound.
    this.viewsInitialized = true;
  }

  public final void initData()
  {
    if (!this.dataInitialized && this.viewsInitialized)
    {
      // The flag is set before the work, so a second focus message never repeats the load, even
      // when the managers could not be created.
      this.dataInitialized = true;
      // The managers are fetched per group number. A troopUin of 0 or a null app leaves
      // fileManager and transferManager null.
      if (this.troopUin != 0L && this.app != null)
      {
        this.fileManager = TroopFileManager.getMgrByTroopUin(this.app, this.troopUin);
        this.transferManager = TroopFileTransferManager.getMgrByTroopUin(this.app, this.troopUin);
        this.fileManager.registerObserver(this.listAdapter);
      }
      if (this.listAdapter != null)
      {
        if (!NetworkUtil.isNetworkAvailable(getActivity()))
          TroopFileUtils.showNetworkUnable(this.app, this.troopUin);
        // The first load always uses the time filter with REFRESH_NOW and 0 as the last argument.
        this.listAdapter.loadFiles(TroopFileBroswerActivity$PolicyType.FILTER_TIME, REFRESH_NOW, 0);
        // fileManager is null when troopUin is 0 or app is null, and the count is then taken as 0
        // even though listAdapter exists.
        int fileCount = this.fileManager != null ? this.fileManager.getFileCount() : 0;
        QLog.d("in_fileslist", 4, "troopUin :" + this.troopUinString + "fileSum :" + fileCount);
        ReportController.reportClickEvent(this.app, "CliOper", "", "", "Grp", "in_fileslist", 0, 0, "", this.troopUinString, "" + fileCount, "");
      }
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // The message is posted only while data is not yet loaded. Its code, 0, has the same value as
    // INIT_DATA.
    if (hasFocus && !this.dataInitialized)
      this.initHandler.sendEmptyMessage(0);
  }

  public void setLoadingIndicator(boolean loading)
  {
    if (loading)
    {
      // loadingDrawable also serves as the "spinner running" flag: a second call with true while
      // it is set does nothing.
      if ((this.titleView != null) && (this.loadingDrawable == null))
      {
        this.loadingDrawable = getResources().getDrawable(R.drawable.common_loading3);
        this.titleView.setCompoundDrawablesWithIntrinsicBounds(this.loadingDrawable, null, null, null);
        ((Animatable)this.loadingDrawable).start();
      }
    }
    else
    {
      // Turning loading off always hides headView, even when no spinner was running.
      if ((this.titleView != null) && (this.loadingDrawable != null))
      {
        ((Animatable)this.loadingDrawable).stop();
        this.loadingDrawable = null;
        this.titleView.setCompoundDrawables(null, null, null, null);
      }
      this.headView.setVisibility(View.GONE);
    }
  }

  public void setHeadView(TroopFileBroswerActivity$HeadViewEnum headViewType)
  {
    switch (headViewType)
    {
    // LOADING_DATA_VIEW and DEFAULT_VIEW fall through to the same branch and hide the list behind
    // the loading head.
    case LOADING_DATA_VIEW:
    case DEFAULT_VIEW:
      this.fileListView.setVisibility(View.GONE);
      this.tabBar.setVisibility(View.GONE);
      this.noFileImageView.setVisibility(View.GONE);
      this.headView.setVisibility(View.VISIBLE);
      this.headImageView.setImageResource(R.drawable.troop_file_head_loading);
      this.headTextView.setText(R.string.troop_file_loading);
      break;
    case TRY_TO_REFRESH_VIEW:
      this.fileListView.setVisibility(View.VISIBLE);
      this.tabBar.setVisibility(View.GONE);
      this.noFileImageView.setVisibility(View.GONE);
      this.headView.setVisibility(View.VISIBLE);
      this.headImageView.setImageResource(R.drawable.troop_file_head_loading);
      this.headTextView.setText(R.string.troop_file_pull_to_refresh);
      break;
    // The empty-group state hides the list and shows both the no-file image and the head text.
    case NOFILE_VIEW:
      this.fileListView.setVisibility(View.GONE);
      this.tabBar.setVisibility(View.GONE);
      this.noFileImageView.setVisibility(View.VISIBLE);
      this.headView.setVisibility(View.VISIBLE);
      this.headImageView.setImageResource(R.drawable.troop_file_head_nofile);
      this.headTextView.setText(R.string.troop_file_no_file);
      break;
    case TAB_VIEW:
      this.headView.setVisibility(View.GONE);
      this.noFileImageView.setVisibility(View.GONE);
      this.fileListView.setVisibility(View.VISIBLE);
      this.tabBar.setVisibility(View.VISIBLE);
      break;
    // LOADING_FAILED leaves noFileImageView in whatever state it was left by the previous call.
    case LOADING_FAILED:
      this.fileListView.setVisibility(View.VISIBLE);
      this.tabBar.setVisibility(View.GONE);
      this.headView.setVisibility(View.VISIBLE);
      this.headImageView.setImageResource(R.drawable.troop_file_head_loading);
      this.headTextView.setText(R.string.troop_file_load_failed);
      break;
    default:
      break;
    }
  }

  public void filterByUploader(int uploaderUin)
  {
    // An uploader of 0 is ignored. Otherwise the uploader filter is loaded with the 1800 frequency
    // and its tab is selected.
    if ((this.listAdapter != null) && (uploaderUin != 0))
    {
      this.listAdapter.loadFiles(TroopFileBroswerActivity$PolicyType.FILTER_UPLOADUIN, SWITCH_TO_UPLOADUIN_REFRESH_FREQUENTCY, uploaderUin);
      selectTab(TroopFileBroswerActivity$PolicyType.FILTER_UPLOADUIN);
    }
  }

  private void selectTab(TroopFileBroswerActivity$PolicyType policyType)
  {
    // Selects the button that matches the policy and clears the other two. Any other policy value
    // clears all three.
    this.timeTabButton.setSelected(policyType == TroopFileBroswerActivity$PolicyType.FILTER_TIME);
    this.typeTabButton.setSelected(policyType == TroopFileBroswerActivity$PolicyType.FILTER_TYPE);
    this.uploaderTabButton.setSelected(policyType == TroopFileBroswerActivity$PolicyType.FILTER_UPLOADUIN);
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.troop_file_uploading_layout:
      // The upload list opens only while uploads are pending, counted at the last
      // refreshUploadingCount call, and is given file type -1.
      if (this.uploadingCount != 0)
      {
        Intent uploadIntent = new Intent();
        uploadIntent.putExtra(TROOP_UIN_KEY, this.troopUinString);
        uploadIntent.putExtra(TROOP_UPLOAD_FILE_TYPE, -1);
        uploadIntent.setClass(this, TroopFileUploadActivity.class);
        startActivity(uploadIntent);
      }
      break;
    case R.id.troop_file_upload_button:
      // Toggles the popup based on popupView's current visibility. The click is reported either
      // way.
      if (this.popupView.getVisibility() == View.VISIBLE)
        setPopupVisible(false);
      else
        setPopupVisible(true);
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "Grp", "Clk_fileslist_upload", 0, 0, "", this.troopUinString, "", "");
      break;
    case R.id.troop_file_tab_time:
      selectTab(TroopFileBroswerActivity$PolicyType.FILTER_TIME);
      // Each tab first runs the network-type check. A network type of 1 then forces an immediate
      // refresh, and any other type passes that tab's frequency constant.
      TroopFileUtils.checkNetType(this.app, this.context, this.troopUin);
      if (NetworkUtil.getNetworkType(BaseApplication.getContext()) == 1)
      {
        this.listAdapter.loadFiles(TroopFileBroswerActivity$PolicyType.FILTER_TIME, REFRESH_NOW, 0);
        break;
      }
      this.listAdapter.loadFiles(TroopFileBroswerActivity$PolicyType.FILTER_TIME, SWITCH_TO_TIME_REFRESH_FREQUENTCY, 0);
      break;
    case R.id.troop_file_tab_type:
      selectTab(TroopFileBroswerActivity$PolicyType.FILTER_TYPE);
      TroopFileUtils.checkNetType(this.app, this.context, this.troopUin);
      if (NetworkUtil.getNetworkType(BaseApplication.getContext()) == 1)
      {
        this.listAdapter.loadFiles(TroopFileBroswerActivity$PolicyType.FILTER_TYPE, REFRESH_NOW, 0);
        break;
      }
      this.listAdapter.loadFiles(TroopFileBroswerActivity$PolicyType.FILTER_TYPE, SWITCH_TO_TYPE_REFRESH_FREQUENTCY, 0);
      break;
    case R.id.troop_file_tab_uploader:
      selectTab(TroopFileBroswerActivity$PolicyType.FILTER_UPLOADUIN);
      TroopFileUtils.checkNetType(this.app, this.context, this.troopUin);
      if (NetworkUtil.getNetworkType(BaseApplication.getContext()) == 1)
      {
        this.listAdapter.loadFiles(TroopFileBroswerActivity$PolicyType.FILTER_UPLOADUIN, REFRESH_NOW, 0);
        break;
      }
      this.listAdapter.loadFiles(TroopFileBroswerActivity$PolicyType.FILTER_UPLOADUIN, SWITCH_TO_UPLOADUIN_REFRESH_FREQUENTCY, 0);
      break;
    case R.id.troop_file_popup_local:
    {
      // The picker result comes back through onActivityResult with request code 2. The paths are
      // read from SelectedFiles, not from the result intent.
      Intent fileIntent = new Intent(getApplicationContext(), FMLocalFileActivity.class);
      fileIntent.putExtra("selectMode", true);
      fileIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      fileIntent.putExtra("peerType", 5);
      fileIntent.putExtra("category", 6);
      startActivityForResult(fileIntent, 2);
      setPopupVisible(false);
      break;
    }
    case R.id.troop_file_popup_picture:
    {
      // Started without a result. The picture list is told to return to this class, and
      // onNewIntent treats the intent that arrives as a picture pick with request code 0.
      Intent photoIntent = new Intent();
      photoIntent.setClass(this, PhotoListActivity.class);
      photoIntent.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", TroopFileBroswerActivity.class.getName());
      photoIntent.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", "com.tencent.mobileqq");
      photoIntent.putExtra("PhotoConst.HANDLE_DEST_RESULT", true);
      // The user can pick at most 50 pictures.
      photoIntent.putExtra("PhotoConst.MAXUM_SELECTED_NUM", 50);
      photoIntent.getExtras().remove("forward_type");
      startActivity(photoIntent);
      AlbumUtil.anim(this, false, true);
      setPopupVisible(false);
      break;
    }
    case R.id.troop_file_popup_video:
    {
      // The result comes back through onActivityResult with request code 1.
      Intent videoIntent = new Intent(getApplicationContext(), LiteVideoActivity.class);
      videoIntent.putExtra("NEED_WARNING_WHEN_OVER_5M_IN_G234", false);
      startActivityForResult(videoIntent, 1);
      setPopupVisible(false);
      break;
    }
    // Any other view wired to this listener, such as the popup backdrop or the tab bar, hides the
    // popup. The hide animations start even if the popup is not showing.
    default:
      setPopupVisible(false);
      break;
    }
  }

  public void confirmSendFile(Intent intent, int requestCode)
  {
    int netType = TroopFileUtils.checkNetType(this);
    // Type 0 shows a "network unavailable" toast but still calls sendFile. Type 1 asks first, and
    // the same listener handles both dialog buttons. Any other type sends at once.
    if (netType == 0)
    {
      TroopFileError.showTipsToast(this, getString(R.string.troop_file_network_unavailable));
      sendFile(intent, requestCode);
    }
    else if (1 == netType)
    {
      IntentConfirmClickListener confirmListener = new IntentConfirmClickListener(this, intent, requestCode);
      // 230 is passed to DialogUtil as the dialog kind. Cancel and Send are the two button labels.
      DialogUtil.createCustomDialog(this, 230, getString(R.string.troop_file_send_confirm_title), getString(R.string.troop_file_send_confirm_content), R.string.troop_file_cancel, R.string.troop_file_send, confirmListener, confirmListener).show();
    }
    else
    {
      sendFile(intent, requestCode);
    }
  }

  public void sendFile(Intent intent, int requestCode)
  {
    QLog.e("TroopFileBroswerActivity", 4, "sendFile --begin");
    ArrayList<String> paths = null;
    int fileCount;
    switch (requestCode)
    {
    // Pictures: the paths come straight from the intent extras. With a null intent or no path
    // list, paths stays null and nothing is uploaded.
    case 0:
      if (intent != null)
      {
        paths = intent.getExtras().getStringArrayList("PhotoConst.PHOTO_PATHS");
        if (paths == null)
        {
          fileCount = 0;
          break;
        }
        fileCount = paths.size();
        break;
      }
      fileCount = 0;
      break;
    case 1:
      if (intent != null)
      {
        // Video: the paths are taken from the SendInfo items. Null items are skipped but still
        // counted; for example, 3 items with one null upload 2 paths and report 3.
        ArrayList sendInfos = intent.getParcelableArrayListExtra("sendInfo");
        if ((sendInfos != null) && (sendInfos.size() > 0))
        {
          fileCount = sendInfos.size();
          paths = new ArrayList<String>();
          for (SendInfo sendInfo : (ArrayList<SendInfo>)sendInfos)
          {
            if (sendInfo != null)
              paths.add(sendInfo.getPath());
          }
          // The list read from the intent is emptied after its paths are copied.
          sendInfos.clear();
          break;
        }
        // An empty or missing SendInfo list returns without uploading or reporting anything.
        return;
      }
      fileCount = 0;
      break;
    case 2:
      paths = new ArrayList<String>();
      // Local files: the paths come from the static SelectedFiles list, and the intent is ignored.
      fileCount = SelectedFiles.size();
      for (int j = 0; j < SelectedFiles.size(); j++)
        paths.add(((FileInfo)SelectedFiles.get(j)).getPath());
      SelectedFiles.clear();
      break;
    default:
      fileCount = 0;
      break;
    }
    // paths stays null for a picture intent without paths and for unknown request codes, so those
    // calls neither upload nor report.
    if (paths != null)
    {
      // The transfer manager is fetched again from the string form, not from the transferManager
      // field. This means it works even if initData skipped creating the managers.
      long uin = Long.parseLong(this.troopUinString);
      TroopFileTransferManager.getMgrByTroopUin(this.app, uin).uploadFiles(paths, false);
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "Grp", "Clk_fileslist_send", 0, 0, "", this.troopUinString, "", "" + fileCount);
    }
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // Every new intent delivered to this activity is handled as a picture pick.
    confirmSendFile(intent, 0);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Result code 4 takes precedence over the request code. The extras are copied into a fresh
    // bundle and forwarded to the chat screen with NEW_TASK and CLEAR_TOP. This screen then
    // returns 4 with the same data and finishes.
    if (resultCode == 4)
    {
      if ((data != null) && (data.getExtras() != null))
      {
        Bundle extras = data.getExtras();
        Intent chatIntent = new Intent(this, ChatActivity.class);
        chatIntent.putExtras(new Bundle(extras));
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(chatIntent);
      }
      setResult(4, data);
      finish();
    }
    else
    {
      switch (requestCode)
      {
      case 1:
        // Video is sent only with RESULT_OK (-1) and data. The local-file case ignores resultCode
        // and depends only on SelectedFiles being non-empty.
        if ((resultCode == -1) && (data != null))
          confirmSendFile(data, 1);
        break;
      case 2:
        if (SelectedFiles.size() != 0)
          confirmSendFile(data, 2);
        break;
      default:
        break;
      }
    }
  }

  public void setHeaderState(int state)
  {
    if (this.overScrollHeader != null)
    {
      TroopFileBroswerActivity$OverScrollViewTag tag = (TroopFileBroswerActivity$OverScrollViewTag)this.overScrollHeader.getTag();
      if (tag != null)
      {
        // Clears the loading flag on the header's tag and posts message 1 (MSG_HIDE_LIST_HEADER)
        // 800 ms later.
        tag.loading = false;
        this.headerHandler.sendEmptyMessageDelayed(1, 800L);
        // Only state 0 stamps lastRefreshTime. Any other state updates only the header display.
        if (state == 0)
          this.lastRefreshTime = System.currentTimeMillis();
        this.overScrollHeader.showState(state);
      }
    }
  }

  private void initOverScroll()
  {
    // This must run after initViews, because it needs fileListView. Its header is the one
    // setHeaderState reads through getTag.
    this.overScrollHeader = ((PullRefreshHeader)LayoutInflater.from(getActivity()).inflate(R.layout.contacts_pull_refresh_header, this.fileListView, false));
    TroopFileBroswerActivity$OverScrollViewTag tag = new TroopFileBroswerActivity$OverScrollViewTag();
    this.overScrollHeader.setTag(tag);
    this.overScrollListener = new OverScrollListener(this);
    this.fileListView.setOverScrollHeader(this.overScrollHeader);
    this.fileListView.setContentBackground(R.color.troop_file_list_background);
    this.fileListView.setOverScrollListener(this.overScrollListener);
  }
}
