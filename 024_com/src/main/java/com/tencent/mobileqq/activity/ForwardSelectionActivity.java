/*
 * Runs a screen where the user picks a friend, troop or discussion as the target for content
 * described by the launching intent's extras. onCreate reads those extras into fields according to
 * the forward type, then builds the title bar, the list views and the tabs. The friend list is
 * filled from a content provider query, and the troop and discussion lists are filled by delayed
 * handler tasks. Tapping a row opens a confirm dialog from createForwardDialog, whose preview
 * loads on a single background thread. forwardTo writes the target into the shared extras Bundle
 * and then hands off to multi-picture sending, or returns a result and finishes.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.ForwardDiscussionListAdapter;
import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;
import com.tencent.mobileqq.adapter.ForwardTroopListAdapter;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.data.AppShareID;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginHelper;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;
import com.tencent.mobileqq.service.config.ConfigUtil;
import com.tencent.mobileqq.structmsg.AbsShareMsg;
import com.tencent.mobileqq.structmsg.AbsStructMsg;
import com.tencent.mobileqq.structmsg.StructMsgFactory;
import com.tencent.mobileqq.util.SkinUtils;
import com.tencent.mobileqq.utils.AppShareIDUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.CustomedTabWidget;
import com.tencent.mobileqq.widget.Workspace;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oicq.wlogin_sdk.request.WUserSigInfo;

import unnamed.WorkspaceScreenListener;
import unnamed.ThumbLoadTask;
import unnamed.FriendListRefreshTask;
import unnamed.ChildClickListener;
import unnamed.SlideInAnimationListener;
import unnamed.ConfigListener;
import unnamed.WtloginListener;
import unnamed.TroopListRefreshTask;
import unnamed.DiscussionListRefreshTask;
import unnamed.SearchBoxTouchListener;
import unnamed.ForwardItemClickListener;
import unnamed.ForwardConfirmListener;
import unnamed.ForwardCancelListener;
import unnamed.PopupDialog;

public class ForwardSelectionActivity extends BaseActivity
{

  /**
   * 配置回调
   */
  protected ConfigObserver configObserver = new ConfigListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.forward_select);
    density = this.getResources().getDisplayMetrics().density;
    // Kept as a field because forwardTo later writes the target keys into this Bundle and attaches
    // it to outgoing intents. The title and pluginName reads below use it directly, so the
    // launching intent is expected to carry extras.
    extras = this.getIntent().getExtras();

    forwardType = getIntent().getIntExtra("forward_type", -1);
    // The default of Integer.MAX_VALUE keeps initTabs' check for request type 13 from matching
    // unless the caller supplies it.
    reqType = getIntent().getIntExtra("req_type", Integer.MAX_VALUE);
    thumbUrl = this.getIntent().getStringExtra("forward_thumb");
    urlDrawable = getIntent().getBooleanExtra("forward_urldrawable", false);
    urlDrawableThumbUrl = getIntent().getStringExtra("forward_urldrawable_thumb_url");
    forwardText = getIntent().getStringExtra("forward_text");
    bundleTitle = extras.getString("title");
    pluginName = extras.getString("pluginName");
    forwardOperations = new ForwardOperations(this, app, getIntent());

    // For type 2 the dialog text becomes the share_card string, whatever forward_text held.
    if (forwardType == 2){
      forwardText = getResources().getString(R.string.share_card);
    }
    // Both values stay -1 for other types; loadThumbnail skips the thumbnail only when both are
    // non-negative under type 65538.
    if (forwardType == 65538) {
      emoType = getIntent().getIntExtra("billd_emo_type", -1);
      emoIndex = getIntent().getIntExtra("billd_emo_index", -1);
    }

    if(forwardType == 2) {
      parseShareArgs(this.getIntent());
      this.addObserver(configObserver);

      if (shareId > 0) {
        //请求分享应用信息
        String pkgName = AppShareIDUtil.toPkgName(shareId);
        appShareInfo = this.app.getShareAppManager().getAppShareID(pkgName);
        // Refreshes when nothing is cached or the cache is older than 24*3600*1000 = 86,400,000
        // ms. For example, an updateTime 25 hours old gives a difference of 90,000,000, so the
        // request is sent. The product fits in an int.
        if (appShareInfo == null || System.currentTimeMillis() - appShareInfo.updateTime > 24 * 3600 * 1000) {
          ConfigUtil.getShareAppIDInfo(app, app.getAccount(), pkgName);
        }
      }
    } else if (forwardType == -3) {
      // Only an AbsShareMsg is kept; any other decoded message, or a failed decode, leaves
      // shareMsg null.
      byte[] msgBytes = getIntent().getExtras().getByteArray("stuctmsg_bytes");
      AbsStructMsg msg = StructMsgFactory.getFromBytes(msgBytes);
      if (msg != null && msg instanceof AbsShareMsg) {
      	shareMsg = (AbsShareMsg) msg;
      }
    }

    workspace = (Workspace) this.findViewById(R.id.acntwspr_content);
    workspace
        .setOnScreenChangeListener(new WorkspaceScreenListener(this));

    // This order is required: initTabs removes troopListView and discussionListView from the
    // workspace, so initListViews must have looked them up first, and workspace must be set above.
    initTitleBar();
    initListViews();
    initTabs();
    this.findViewById(R.id.contact_layout);

    // wtloginListener is a field initializer, so it is already non-null when onCreate runs.
    this.wtloginHelper = new MsfWtloginHelper(this.getApplicationContext(),
        wtloginListener, new WtloginCallback(this));
  }

  private void parseShareArgs(Intent intent){
    // The share id comes from the extras field after conversion; the other values are read from
    // the intent. onCreate looks up app share info only when the converted id is positive.
    this.shareId = AppShareIDUtil.sdkID2ShareID(extras.getLong("req_share_id"));
    this.imageUrl = intent.getStringExtra("image_url");
    this.shareTitle = intent.getStringExtra("title");
    this.shareDesc = intent.getStringExtra("desc");
    this.detailUrl = intent.getStringExtra("detail_url");
  }

  /**
   * 当前转发对象类型
   */
  public int forwardType;
  public int reqType;

  private long shareId;
  public String imageUrl;
  private String shareTitle;
  private String shareDesc;
  private String detailUrl;
  public AppShareID appShareInfo;
  private String troopUin;

  public ExpandableListView friendListView;

  private ForwardDiscussionListAdapter discussionAdapter;

  private ForwardTroopListAdapter troopAdapter;

  private ListView troopListView;

  private TextView subTitleText;

  private ExecutorService executor;

  public Workspace workspace;

  /**
   * Gates refreshLoginSig. onDestroy clears it before nulling wtloginHelper, so a later call does
   * nothing.
   */
  public boolean needSigRefresh = false;
  public boolean loginPending = false;

  private MsfWtloginHelper wtloginHelper = null;

  public String thumbUrl;
  public boolean urlDrawable;
  public String urlDrawableThumbUrl;
  public String imageUrl1;
  public String imageUrl2;
  public LinearLayout animLayout;
  public RelativeLayout contentLayout;
  private String forwardText;
  private String bundleTitle;

  public ForwardFriendListAdapter friendAdapter;
  public CustomedTabWidget tabWidget;

  private Handler handler = new Handler();

  public Dialog popupDialog;
  public QQCustomDialog customDialog;

  private ListView discussionListView;
  public float density;

  /**
   * Shared by the troop and discussion lists; onForwardItemClick tells them apart by the parent
   * view's id.
   */
  AdapterView.OnItemClickListener itemClickListener = new ForwardItemClickListener(this);
  private Bundle extras;

  private int emoType = -1;
  private int emoIndex = -1;
  public String pluginName;

  private static final int THUMB_BILLD_MAX_SIZE = 120;

  private static final int THUMB_BILLD_MIN_SIZE = 36;

  static final int THUMB_MAX_SIZE = 100;

  static final int THUMB_MIN_SIZE = 36;

  static final int WORKSPACE_SNAP_PERIED = 1000;

  public static final int RESULT_ORDER_FRIEND_DISCUSSION_TROOP = 0;

  public static final int RESULT_ORDER_TROOP_FRIEND_DISCUSSION = 1;

  public static final int RESULT_ORDER_DISCUSSION_FRIEND_TROOP = 2;

  private AbsShareMsg shareMsg;
  ForwardOperations forwardOperations;
  SendMultiPictureHelper multiPictureHelper;

  ExpandableListView.OnChildClickListener childClickListener = new ChildClickListener(this);

  private void initTabs() {
    tabWidget = (CustomedTabWidget) this
        .findViewById(R.id.acntw_screen_tabs);

    // Type 1001 with request 13 shows only the friend screen: the tab bar is hidden and the other
    // two lists are removed, so screen 0 is the friend list.
    if (forwardType == 1001
        && reqType == 13) {
      tabWidget.setVisibility(View.GONE);
      workspace.removeView(troopListView);
      workspace.removeView(discussionListView);
      workspace.setCurrentScreen(0);
    } else {
      tabWidget.setCurrentTab(0);

      tabWidget
          .setOnSwitchTabListener(new TabSwitchListener(this));

      // Type 0 disables both tab views and removes the troop and discussion lists. It also hides
      // the tab bar when launched from a share.
      if (forwardType == 0) {
        View discussionTab = this.findViewById(R.id.user_tap);
        View troopTab = this.findViewById(R.id.group_tap);
        discussionTab.setEnabled(false);
        troopTab.setEnabled(false);
        workspace.removeView(troopListView);
        workspace.removeView(discussionListView);
        if(getIntent().getBooleanExtra("isFromShare", false)){
          tabWidget.setVisibility(View.GONE);
        }
      }
      workspace.setCurrentScreen(0);
    }
  }

  @Override
  protected boolean isWrapContent() {
    return false;
  }

  private void initListViews() {
    troopListView = (ListView) this.findViewById(R.id.groups);
    troopListView.setOnItemClickListener(itemClickListener);

    discussionListView = (ListView) this.findViewById(R.id.discussions);
    discussionListView.setOnItemClickListener(itemClickListener);

    friendListView = (ExpandableListView) this.findViewById(R.id.friends);
    friendListView.setOnChildClickListener(childClickListener);
    // The boolean result is ignored here. A non-empty provider cursor is handed to a UI-thread
    // task that fills the friend list.
    this.hasFriendGroups();

    // Type 0 skips loading because initTabs removes those screens. The 1000 ms and 2000 ms delays
    // stagger the two loads, and onDestroy cancels any that are still pending.
    if (forwardType != 0) {
      handler.postDelayed(new TroopListRefreshTask(this), 1000L);
      handler.postDelayed(new DiscussionListRefreshTask(this), 2000L);
    }

    EditText queryText = (EditText) this.findViewById(R.id.fta_searchbar);
    // The search box cannot be edited here (no cursor, TYPE_NULL input); only its touch listener
    // reacts.
    queryText.setCursorVisible(false);
    queryText.setInputType(InputType.TYPE_NULL);
    queryText.setOnTouchListener(new SearchBoxTouchListener(this));
  }

  public void onForwardItemClick(AdapterView parent, View view, int pos, long id) {
    // Opens at most one confirm dialog at a time; taps are ignored while one is showing.
    if(this.customDialog == null || !this.customDialog.isShowing()) {
      TextView nickname = (TextView)view.findViewById(R.id.nickname);
      // Falls back to "Ta" when the row has no nickname view, and becomes null if the view's text
      // is null.
      String name = "Ta";
      if(nickname != null) {
    name = nickname.getText() != null ? nickname.getText().toString() : null;
      }

      // Discussion rows map to uintype 3000 and all other rows here (troop rows) map to 1. Each
      // row's tag must be a QQServiceEntry.Tag that carries the uin.
      if(parent != null && parent.getId() == R.id.discussions) {
    this.customDialog = this.createForwardDialog((((QQServiceEntry.Tag)view.getTag()).uin), 3000, name);
    this.customDialog.show();
      } else {
    this.customDialog = this.createForwardDialog((((QQServiceEntry.Tag)view.getTag()).uin), 1, name);
    this.customDialog.show();
      }
    }
  }

  public QQCustomDialog createForwardDialog(final String uin, final int uintype, final String name) {
    String title = null;

    // Title choice: a single send of type 0 uses duihuatitle, type 1001 from the public_account
    // plugin uses send_to_hint, and every other case uses the target's name.
    if(forwardType == 0
        && !getIntent().getBooleanExtra("sendMultiple", false)) {
      title = getString(R.string.duihuatitle);
    } else if(forwardType == 1001 && "public_account".equals(pluginName)) {
      title = getString(R.string.send_to_hint);
    } else {
      title = name;
    }

    DialogInterface.OnClickListener onSend = new ForwardConfirmListener(this, uin, uintype, name);
    DialogInterface.OnClickListener onCancel = new ForwardCancelListener(this);
    final QQCustomDialog customDialog = DialogUtil.createCustomDialog(this, 230, title, forwardText, onSend, onCancel);

    // Types 0 and 1 need the forward_type extra. Without it a failure toast appears and the
    // already-cancelled dialog is returned with no message set.
    if(this.forwardType == 0) {
      Intent text = this.getIntent();
      if(text == null || !text.hasExtra("forward_type")) {
    Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
    customDialog.cancel();
    return customDialog;
      }
    } else if(this.forwardType == 1) {
      Intent text1 = this.getIntent();
      if(text1 == null || !text1.hasExtra("forward_type")) {
    Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
    customDialog.cancel();
    return customDialog;
      }
      // For type 1 with a thumbnail URL, the text is cleared so the thumbnail becomes the message
      // content.
      if(!TextUtils.isEmpty(this.thumbUrl)) {
    customDialog.setMessageText(null);
    this.loadThumbnail(this.thumbUrl, customDialog);
      }
    } else if(this.forwardType == -2) {
      customDialog.setMessageText(this.getIntent().getStringExtra("forward_location_string"));
    } else if(this.forwardType == 2) {
      customDialog.setMessageText("");
    } else {
      // Any type not listed above renders forwardText with emoji images scaled by the screen
      // density.
      customDialog.setEmojiMessage(this.forwardText, this.density);
    }

    customDialog.setMessageMaxLines(2);

    //加载缩略图
    loadThumbnail(this.thumbUrl, customDialog);

    return customDialog;
  }

  /**
   * 加载缩略图
   *
   * @param thumbUrl   缩略图地址
   * @param customDialog Dialog
   */
  private void loadThumbnail(String thumbUrl, QQCustomDialog customDialog){

    if (customDialog == null) {
      return;
    }

    // Types 65538 with a valid emoji, 2 and -3 return without queueing a load. Type 1001 sets a
    // preview and then falls through to the background load.
    if(forwardType == 65538 &&
        emoType >= 0 && emoIndex >= 0){
      //精灵表情
      return;
    } else if (forwardType == 2) {
      // shareMsg is set only in onCreate for type -3 or in the 1001 branch below, so for type 2
      // the preview usually stays unset.
      if (this.shareMsg != null) {
        customDialog.setPreviewView(this.shareMsg.getPreviewView(this, null));
      }
      return;
    } else if (forwardType == -3) {
      customDialog.setMessageText(String.format(this.getString(R.string.card_desc), bundleTitle));
      return;
    } else if (forwardType == 1001) {
      byte[] msgBytes = getIntent().getByteArrayExtra("stuctmsg_bytes");
      if (msgBytes != null) {
        AbsStructMsg msg = StructMsgFactory.getFromBytes(msgBytes);
        if (msg instanceof AbsShareMsg) {
          this.shareMsg = (AbsShareMsg) msg;
          customDialog.setPreviewView(this.shareMsg.getPreviewView(this, null));
        }
      }
    }

    // Created lazily as a single thread, so thumbnail loads run one at a time in submission order;
    // onDestroy interrupts it with shutdownNow.
    if (executor == null) {
      executor = Executors.newSingleThreadExecutor();
    }
    executor.execute(new ThumbLoadTask(this, thumbUrl, customDialog));
  }

  /**
   * Turns the drawable into a bitmap through SkinUtils, then rounds its corners through
   * roundBitmap.
   */
  public Drawable drawableToRounded(Drawable drawable) {
    Bitmap bitmap = SkinUtils.getDrawableBitmap(drawable);
    return roundBitmap(bitmap);
  }

  /**
   * 圆角处理
   *
   * @param bitmap Bitmap
   * @return BitmapDrawable
   */
  public Drawable roundBitmap(Bitmap bitmap) {
    // getThumbSize(0) gives a roundSize of 1, so the radius is 9 at density 2 or less and 4 above
    // that. A null result from ImageUtil.round yields a null drawable.
    bitmap = ImageUtil.round(bitmap, getThumbSize(0));
    return bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null;
  }

  /**
   * 圆角半径
   *
   * @param thumbSize 大小
   * @return 圆角半径
   */
  private int getThumbSize(int thumbSize) {
    int roundSize;
    // Integer division scales only sizes above 150: 300 gives 3 and 250 gives 2, while 150 falls
    // to 1. For example, 300 at density 3.0 returns 4 * 3 = 12.
    if (thumbSize > 150) {
      roundSize = thumbSize / 100;
    } else {
      roundSize = 1;
    }

    float _density = density;
    if (_density <= 1.5) {
      return 9 * roundSize;
    } else if (_density <= 2) {
      return 9 * roundSize;
    } else {
      return 4 * roundSize;
    }

  }

  /**
   * 转发
   *
   * @param troopUin   对方号码
   * @param UinTypeInner 号码类型
   * @param groupUin   对方名称
   */
  public void forwardTo(String troopUin, int UinTypeInner, String groupUin) {
    Intent intent = new Intent();
    // For these three uintypes the troop_uin written is the troopUin field, not the first
    // parameter.
    if(UinTypeInner == 1000
        || UinTypeInner == 1020
        || UinTypeInner == 1004) {
      extras.putString("troop_uin", this.troopUin);
    }

    extras.putString("uin", troopUin);
    extras.putInt("uintype", UinTypeInner);
    extras.putString("uinname", groupUin);
    // putExtras copies the Bundle's current entries. Later writes to extras reach an intent only
    // when putExtras is called again, as it is further down.
    intent.putExtras(extras);
    if(forwardType == 0){
      extras.putBoolean("isBack2Root", true);
      extras.putString("leftBackText", getString(R.string.back_to_root));
    }

    if(forwardType == 0 ||
        forwardType == 1) {
      boolean sendMultiple = getIntent().getBooleanExtra("sendMultiple", false);  //转发多图
      if (sendMultiple) {

        if (multiPictureHelper == null) {
          multiPictureHelper = new SendMultiPictureHelper(this);
        }
        // The file list is read from the copied extras, so it comes from the launching intent's
        // "files" entry.
        ArrayList<String> files = intent.getStringArrayListExtra("files");
        multiPictureHelper.sendPictures(troopUin, UinTypeInner, groupUin, forwardType, extras, files);
        // Returns without setResult or finish; sending and any navigation are left to
        // SendMultiPictureHelper.
        return;
      }
      if (UinTypeInner == 1008) {
        intent = new Intent(this, ChatActivity.class);
      } else {
        intent = new Intent(this, ChatActivity.class);
      }
      // When launched from a share, the chat screen is started directly with NEW_TASK and
      // CLEAR_TOP. Execution still falls through, so the same intent is also set as the result.
      if(getIntent().getBooleanExtra("isFromShare", false)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        extras.putBoolean("isBack2Root", true);
        intent.putExtras(extras);
        this.startActivity(intent);
      }

      // Copies the image info and the thumbnail and big URLs into extras so that the result intent
      // carries them.
      Parcelable drawable = getIntent().getParcelableExtra("forward_urldrawable_imageinfo");
      extras.putParcelable("forward_urldrawable_imageinfo", drawable);

      String thumbUrl = getIntent().getStringExtra("forward_urldrawable_thumb_url");
      extras.putString("forward_urldrawable_thumb_url", thumbUrl);

      String bigUrl = getIntent().getStringExtra("forward_urldrawable_big_url");
      extras.putString("forward_urldrawable_big_url", bigUrl);
      intent.putExtras(extras);
    } else if(forwardType == 9) {
      // Type 9 always opens the chat screen itself, and also sets that intent as the result.
      intent = new Intent(this, ChatActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtras(extras);
      this.startActivity(intent);
    } else if(this.forwardType == -1) {
      if(UinTypeInner == 1008) {
        intent = new Intent(this, ChatActivity.class);
      } else {
        intent = new Intent(this, ChatActivity.class);
      }
      if(getIntent().getBooleanExtra("isFromShare", false)){
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        extras.putBoolean("isBack2Root", true);
        // Only the share path adds forward_text. Other types reach setResult with the plain intent
        // built above.
        extras.putString("forward_text", forwardText);
        intent.putExtras(extras);
        this.startActivity(intent);
      }
      intent.putExtras(extras);
    }

    // Every path that reaches here returns the intent to the caller and closes this screen.
    this.setResult(RESULT_OK, intent);
    this.finish();
  }

  private boolean hasFriendGroups() {
    boolean flag = false;
    // Queries the current account's friend groups ordered by seqid. A non-empty cursor goes to the
    // refresh task and is not closed here; an empty one is closed at once. Returns true only when
    // rows were found.
    Cursor cursor = this.getContentResolver().query(Uri.parse("content://qq.friendlist/group/" + this.app
        .getAccount()), null, null, null, "seqid");
    if(cursor != null && cursor.getCount() > 0) {
      this.runOnUiThread(new FriendListRefreshTask(this, cursor));
      flag = true;
    } else if (cursor != null) {
      cursor.close();
    }

    return flag;
  }

  /**
   * 刷新群列表
   */
  public void refreshTroopList() {
    // A null result detaches the adapter and shows the empty view. An empty list also shows the
    // empty view but keeps the adapter attached. The adapter is created once and refreshed with
    // setData afterwards.
    List allTroops = this.app.getEntityManagerFactory().createEntityManager().queryAll(TroopInfo.class);
    if(allTroops == null) {
      troopListView.setAdapter(null);
      // 群(Group)显示空布局
      this.findViewById(R.id.empty_group).setVisibility(View.VISIBLE);
    } else {
      if (allTroops.size() == 0){
        // 群(Group)显示空布局
        this.findViewById(R.id.empty_group).setVisibility(View.VISIBLE);
      } else {
        // 群(Group)显示
        this.findViewById(R.id.empty_group).setVisibility(View.GONE);
      }
      if (troopAdapter == null) {
        troopAdapter = new ForwardTroopListAdapter(app, this, allTroops, R.layout.forward_group_item_2);
        troopAdapter.setMultiSelect(false);
        troopListView.setAdapter(troopAdapter);
      } else {
        troopAdapter.setApp(this.app);
        troopAdapter.setData(allTroops);
        troopAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * 刷新讨论列表
   */
  public void refreshDiscussionList() {
    // Discussions are ordered newest first by createTime. A null cursor detaches the adapter but
    // keeps the field, which still gets the current app.
    Cursor cursor = app.getDatabase().query(new DiscussionInfo().getTableName(), null, null, null, "createTime desc", null);
    if (cursor == null) {
      QLog.w(TAG, 2, "refreshDiscussionList cursor is null");
      discussionListView.setAdapter(null);
      //讨论组列表(Discussion)显示空布局
      this.findViewById(R.id.empty_discussion).setVisibility(View.VISIBLE);
      if (discussionAdapter != null) {
        discussionAdapter.setApp(app);
      }
    } else {
      // The first cursor builds the adapter; later refreshes swap the cursor through changeCursor.
      if (discussionAdapter == null) {
        discussionAdapter = new ForwardDiscussionListAdapter(this, app, R.layout.forward_groups_list_item, cursor);
        discussionAdapter.setMultiSelect(false);
        discussionListView.setAdapter(discussionAdapter);
      } else {
        discussionAdapter.setApp(app);
        discussionAdapter.changeCursor(cursor);
      }
      if (cursor.getCount() == 0) {
        //讨论组列表(Discussion)显示空布局
        this.findViewById(R.id.empty_discussion).setVisibility(View.VISIBLE);
      } else {
        //讨论组列表(Discussion)显示空布局隐藏
        this.findViewById(R.id.empty_discussion).setVisibility(View.GONE);
      }
    }
  }

  public void onScreenChanged(int screenIndex) {

  }

  public void showSlideDialog(int screen) {
    long startTime = System.currentTimeMillis();
    // The start time is passed to the slide-in listener. The panel rises by the content height
    // over 300 ms, and fillAfter keeps it there.
    popupDialog = new PopupDialog(this, this.getActivity(), screen);
    popupDialog.setCanceledOnTouchOutside(true);

    // This is the content layout's measured height; before layout it is 0 and neither animation
    // moves anything.
    int screenHeight = contentLayout.getHeight();
    TranslateAnimation animUp = new TranslateAnimation(0.0F, 0.0F, 0.0F, -screenHeight);
    animUp.setDuration(300);
    animUp.setFillAfter(true);
    TranslateAnimation animDown = new TranslateAnimation(0.0F, 0.0F, -screenHeight, 0.0F);
    animDown.setDuration(300);
    animUp.setAnimationListener(new SlideInAnimationListener(this, startTime));
    // animDown reverses the slide and is handed to the dismiss listener, not started here.
    animDown.setAnimationListener(new SlideOutAnimationListener(this, screenHeight));
    popupDialog.setOnDismissListener(new DialogDismissListener(this, screenHeight, animDown));
    animLayout.startAnimation(animUp);
  }

  private TextView titleText;
  private TextView rightTitleButton;

  private void initTitleBar() {
    animLayout = (LinearLayout) this.findViewById(R.id.share_animate_layout);
    contentLayout = (RelativeLayout) this.findViewById(R.id.match_parent);

    titleText = (TextView) this.findViewById(R.id.ivTitleName);
    // The title and the right-hand button both show forward_title; the left button is hidden.
    titleText.setText(R.string.forward_title);
    rightTitleButton = (TextView) this.findViewById(R.id.ivTitleBtnRightText);
    rightTitleButton.setVisibility(View.VISIBLE);
    rightTitleButton.setText(R.string.forward_title);
    rightTitleButton.setOnClickListener(new TitleButtonClickListener(this));
    findViewById(R.id.ivTitleBtnLeft).setVisibility(View.GONE);
    IphoneTitleBarActivity.setLayerType(rightTitleButton);
  }

  /**
   * 点击返回键触发此方法
   */
  @Override
  public boolean onBackEvent() {
    // Finishes directly and returns false.
    finish();
    return false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reports the current tab through onScreenChanged, then keeps the soft keyboard from resizing
    // the window.
    onScreenChanged(tabWidget.getCurrentTab());
    this.getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
  }

  @Override
  protected void onDestroy() {
    // Teardown order: the observer is removed, pending refresh tasks are cancelled, the thumbnail
    // thread is interrupted, cursors are closed and adapters detached, then any open dialog is
    // dismissed and the picture helper released.
    this.removeObserver(configObserver);
    handler.removeCallbacksAndMessages(null);
    if (executor != null) {
      executor.shutdownNow();
    }
    if(this.friendAdapter != null) {
      this.friendAdapter.getCursor().close();
      this.friendAdapter.destroy();
      this.friendListView.setAdapter((ExpandableListAdapter) null);
    }

    if(this.troopListView != null) {
      this.troopListView.setAdapter(null);
    }

    if(this.discussionAdapter != null) {
      discussionAdapter.getCursor().close();
      this.discussionListView.setAdapter(null);
    }

    if(this.customDialog != null && this.customDialog.isShowing()) {
      this.customDialog.dismiss();
    }

    if (multiPictureHelper != null) {
      multiPictureHelper.release();
    }

    super.onDestroy();
    // Cleared before the helper is nulled so that refreshLoginSig cannot reach the null helper.
    this.needSigRefresh = false;
    this.wtloginHelper.unBindWtLoginService();
    this.wtloginHelper = null;
    this.wtloginListener = null;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 20001 comes from openShareAdvice. An OK result is passed straight back to this
    // screen's caller and the screen closes; other results are ignored.
    if (resultCode == RESULT_OK && requestCode == 20001) {
      this.setResult(RESULT_OK, data);
      this.finish();
    }
  }

  private void openShareAdvice(final String name){
    // Forwards all launching extras plus the receiver name, and waits for the result under request
    // code 20001.
    final Intent intent = new Intent(this, BookShareAdviceEditActivity.class);
    intent.putExtra("qrreceivername", name);
    final Bundle rawIntent = getIntent().getExtras();
    intent.putExtras(rawIntent);
    startActivityForResult(intent, 20001);
  }


  // wtlogin
  private MsfWtloginServiceListener wtloginListener = new WtloginListener(this);

  // wtlogin uiHandler
  private Handler uiHandler = new ForwardSelectionUiHandler(this);

  /**
   * 刷新登录票据
   */
  public final void refreshLoginSig() {
    if (needSigRefresh) {
      try {
        // Runs only while needSigRefresh is set. Any exception is printed and swallowed, so a
        // failed refresh leaves the flow unchanged.
        wtloginHelper.GetStWithoutPasswd(this.app.getAccount(), 16L, 16L, new WUserSigInfo());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Log tag used by the QLog warning in refreshDiscussionList.
   */
  private final String TAG = "ForwardSelectionActivity";
}
