/*
 * Shows people found near the user's location as a list or a grid, with a paging header of horn
 * items and a filter menu that picks which kind of nearby data is requested. doOnCreate builds the
 * views, restores the grid mode and filter from per-account preferences, then either requests
 * tagged people directly or asks for a location first. Results are persisted through saveCache and
 * read back through loadCache, which refreshData shows before a fresh request. The horn header is
 * polled by a single-thread scheduled executor that setupHornPager or doOnResume starts and
 * doOnStop shuts down. filterType is the shared state that drives the title, the request type, the
 * sort mode, the menu check mark and what the adapter counts.
 */
package com.tencent.mobileqq.activity;

import EncounterSvc.RespEncounterInfo;

import NearbyGroup.RspGetNearbyGroup;

import NearbyPubAcct.PubAcctInfo;
import NearbyPubAcct.RspGetNearbyPubAcctInfo;

import NeighborSvc.RespNeighborInfo;

import QQService.VipBaseInfo;
import QQService.VipOpenInfo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qq.taf.jce.JceInputStream;
import com.tencent.biz.pubaccount.AccountDetailActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.LBSHandler;
import com.tencent.mobileqq.app.LBSObserver;
import com.tencent.mobileqq.app.NearHornHandler;
import com.tencent.mobileqq.app.NearHornObserver;
import com.tencent.mobileqq.app.PublicAccountHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.emoticonview.PanelRecycleBin;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.richstatus.IIconListener;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.richstatus.StatusManager;
import com.tencent.mobileqq.service.lbs.LBSService;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.activity.NearbyTroopsActivity;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.CustomDrawable1;
import com.tencent.mobileqq.widget.GridListView;
import com.tencent.mobileqq.widget.HornLinearLayout;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.mobileqq.widget.StatableBitmapDrawable;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.AdapterView;
import com.tencent.widget.OverScrollViewListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.ListTouchListener;
import unnamed.HornLoadCallback;
import unnamed.PopupDismissClickListener;
import unnamed.ContentClickListener;
import unnamed.HornRefreshTask;
import unnamed.NearbyStatusIconListener;
import unnamed.NearbyRefreshTask;
import unnamed.LbsObserverImpl;
import unnamed.OverScrollListenerImpl;
import unnamed.GuideButtonClickListener;
import unnamed.NearbyUiHandler;
import unnamed.NearbyRequestCallback;
import unnamed.NearbySheetDismissListener;
import unnamed.NearbySheetItemClickListener;
import unnamed.NearbyFilterClickListener;
import unnamed.HornObserverImpl;
import unnamed.HornPageChangeListener;
import unnamed.HornLayoutClickListener;
import unnamed.HornPollTask;
import unnamed.NearbyListAdapter;
import unnamed.HornPagerAdapter;
import unnamed.ActivityHandler;
import unnamed.ItemViewHolder;

/**
 * Implements the click, face-decode, scroll, item-click and Observer callbacks itself, so each
 * dispatch method below first works out which source or item it was given.
 */
public class NearPeopleActivity extends LbsBaseActivity
  implements View.OnClickListener, FaceDecoder.DecodeTaskCompletionListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, Observer
{
  /**
   * arg1 value of the hide-progress message that sendProgressMessage posts on failure; success
   * posts 0.
   */
  static final int ARG_FAIL = 1;
  static final int COUNT_LIST_VIEW_TYPE = 3;
  static final int COUNT_VIEW_TYPE = 6;
  /**
   * Same 1000 ms delay that sendProgressMessage uses before the hide-progress message is
   * delivered.
   */
  static final long DELAY_HIDE_PROGRESS = 1000L;
  static final int DELAY_WHEN_NET_UNAVAILABLE = 1000;
  static final int DELAY_WHEN_REFRESH_SUCCESS = 800;
  static final int DIALOG_WAIT = 0;
  /**
   * Values of filterType; 0 to 2 also index titles, and sendNearbyRequest and getSortMode
   * translate them into request codes.
   */
  public static final int FILTER_ALL = 0;
  public static final int FILTER_BOYS = 1;
  public static final int FILTER_FRIENDS = 3;
  public static final int FILTER_GIRLS = 2;
  public static final int FILTER_TAGS = 4;
  /**
   * Menu codes 0 to 6 index the nearby_people_menu string array in showMenu; code 6 becomes the
   * cancel button.
   */
  private static final int MAX_MENU_ITEM_COUNT = 7;
  private static final int MENU_ITEM_CANCEL = 6;
  private static final int MENU_ITEM_CLEAR_LOCATON = 5;
  private static final int MENU_ITEM_FILTER_ALL = 0;
  private static final int MENU_ITEM_FILTER_FEMALE = 2;
  private static final int MENU_ITEM_FILTER_MALE = 1;
  private static final int MENU_ITEM_PUBLISH_HORN = 3;
  private static final int MENU_ITEM_ZAN = 4;
  static final int MSG_SHOW_BUSINESS_RED = 1;
  static final int PEOPLE_MAX_COUNT = 30000;
  /**
   * Message what used with activityHandler by sendProgressMessage, and removed by requestNearby
   * before a new refresh.
   */
  static final int PEOPLE_MSG_HIDE_PROGRESS = 0;
  private static final int REMOVE_HORN_TIPS = 1;
  private static final int SPACING = 6;
  public static final String SP_KEY_NEARBY_COUPON = "sp_key_nearby_coupon";
  private static final int SWITCH_VIEW_PAGER = 0;
  /**
   * View type codes; three of them are list rows and three are grid cells, matching the two count
   * constants above.
   */
  static final int TYPE_GRID_GROUP = 3;
  static final int TYPE_GRID_ITEM = 4;
  static final int TYPE_GRID_MORE = 5;
  static final int TYPE_LIST_GROUP = 0;
  static final int TYPE_LIST_ITEM = 1;
  static final int TYPE_LIST_MORE = 2;
  /**
   * Static copy of the screen density, set in doOnCreate and used by updateGridLayout for the grid
   * spacing.
   */
  static float mDensity;
  public static int SOURCE_LEBA_LIST = 0;
  public static int SOURCE_HELLO_LIST = 1;
  public static String PARAM_SOURCE = "source";
  private static String FILTER_TYPE = "filter_type";
  public float density;
  int source;
  /**
   * Persisted by saveCache and restored by loadCache together with nearbyGroup.
   */
  public long lastUpdateTime;
  public RspGetNearbyGroup nearbyGroup;
  RspGetNearbyPubAcctInfo pubAcctInfo;
  private Context context;
  public Drawable placeholderDrawable;
  public ViewPager hornPager;
  private Display display;
  public View headerView;
  ImageView backgroundImage;
  public PopupWindow menuPopup;
  public TextView statusText;
  public LBSHandler lbsHandler;
  public NearHornHandler hornHandler;
  private StatusManager statusManager;
  public FaceDecoder faceDecoder;
  public GridListView listView;
  public HornLinearLayout hornLayout;
  public PullRefreshHeader refreshHeader;
  public NearbyListAdapter adapter;
  private HornPagerAdapter hornAdapter;
  public Boolean stateFlag;
  /**
   * Untyped list shown by the adapter; loadCache replaces it with the list read from the cache
   * file.
   */
  public List nearbyList;
  /**
   * The executor and its future exist only between a horn pager setup or resume and the next
   * doOnStop, which cancels the future and shuts the executor down.
   */
  private ScheduledExecutorService hornExecutor;
  private ScheduledFuture hornFuture;
  /**
   * Read from the "nearby_grid" preference; doOnDestroy writes it back from the list view's
   * current mode.
   */
  public boolean gridMode;
  /**
   * Allocated on the first filter-button click and refilled on every click.
   */
  int[] menuItems;
  /**
   * Tag ids from the launching intent, sent only with the tag filter (4).
   */
  long[] tags;
  /**
   * 0 all, 1 boys, 2 girls, 3 friends, 4 tags, per the FILTER_ constants; loadCache, refreshData
   * and the intent can all overwrite it.
   */
  public int filterType;
  View filterContainer;
  public TextView filterAll;
  /**
   * Set from the cache file and, while non-null, refreshed from the user's own card on each
   * resume.
   */
  public String cachedSignature;
  public List hornItems;
  private String[] filterNames;
  protected View troopsButton;
  public TextView filterFriends;
  protected View couponButton;
  public TextView filterBoys;
  protected View visitorsButton;
  public TextView filterGirls;
  public View couponBadge;
  public TextView filterToggleText;
  protected View extraView;
  TextView extraLabel;
  /**
   * Filter restored from preferences; refreshData copies it into filterType, overriding the one
   * read from the cache.
   */
  public int savedFilter;
  public TextView extraValue;
  /**
   * Reset to 0 whenever setupHornPager gives an existing pager a new adapter.
   */
  public int pageIndex;
  public final String couponUrl = "http://shop.example/mpmobile/coupon/nearbyshop.html";
  /**
   * Indexed by filterType in updateTitle, so only filters 0 to 2 have a matching title here.
   */
  String[] titles = { "\u9644\u8fd1\u7684\u4eba", "\u9644\u8fd1\u7684\u4eba(\u7537)", "\u9644\u8fd1\u7684\u4eba(\u5973)" };
  /**
   * Coordinates from the intent, 0 when absent; they are forwarded to every nearby request and to
   * the nearby troops screen.
   */
  int intentLat = 0;
  int intentLon = 0;
  public boolean couponShown = false;
  /**
   * Stamp from the last public-account response with its red flag set; writing it to preferences
   * on a coupon click suppresses the badge until a larger stamp arrives.
   */
  protected int couponFlagStamp = 0;
  /**
   * Appended to the coupon page address only when both are non-zero.
   */
  public int couponLat = 0;
  public int couponLon = 0;
  /**
   * Receives the hide-progress message (what 0) and, from onPubAcctResponse, message 1.
   */
  private ActivityHandler activityHandler = new ActivityHandler(this);
  public String searchKeyword = "";
  public PanelRecycleBin recycleBin = new PanelRecycleBin();
  View.OnClickListener filterClickListener = new NearbyFilterClickListener(this);
  NearHornObserver hornObserver = new HornObserverImpl(this);
  protected View.OnClickListener contentClickListener = new ContentClickListener(this);
  /**
   * Status icon edge in pixels, 0 until setStatusIcon first computes it, then shared by every
   * later icon.
   */
  private int iconSize = 0;
  private IIconListener statusIconListener = new NearbyStatusIconListener(this);
  LBSObserver lbsObserver = new LbsObserverImpl(this);
  OverScrollViewListener overScrollListener = new OverScrollListenerImpl(this);
  /**
   * Set to null in doOnDestroy together with hornHandler and hornItems.
   */
  public Handler uiHandler = new NearbyUiHandler(this);

  /**
   * Returns 0 here; getTotalCount adds it to the public-account count.
   */
  public int getExtraCount()
  {
    return 0;
  }

  /**
   * Forwards the intent coordinates so the troops screen searches around the same point, then
   * reports the click.
   */
  void openNearbyTroops()
  {
    Intent intent = new Intent(this, NearbyTroopsActivity.class);
    intent.putExtra("lat", this.intentLat);
    intent.putExtra("lon", this.intentLon);
    intent.putExtra("from", 1);
    startActivity(intent);
    ReportController.reportClickEvent(this.app, "CliOper", "", "", "Open_group", "Around_grp", 0, 0, "", "", "", "");
  }

  /**
   * Returns 0 when no public-account response has been stored or it carries no list.
   */
  int getPubAcctCount()
  {
    if ((this.pubAcctInfo != null) && (this.pubAcctInfo.vGroupInfo != null))
      return this.pubAcctInfo.vGroupInfo.size();
    return 0;
  }

  /**
   * Only the "all" filter counts public accounts; with three stored accounts, filter 0 gives 3 +
   * getExtraCount() = 3, and filter 1 gives 0.
   */
  public int getTotalCount()
  {
    int count = 0;
    if (this.filterType == 0)
      count = getPubAcctCount();
    return count + getExtraCount();
  }

  /**
   * Returns null for an out-of-range position; with three accounts, position 3 or -1 gives null.
   */
  public PubAcctInfo getPubAcct(int position)
  {
    PubAcctInfo pubAcct = null;
    if ((position >= 0) && (position < getPubAcctCount()))
      pubAcct = (PubAcctInfo)this.pubAcctInfo.vGroupInfo.get(position);
    return pubAcct;
  }

  void openPubAccount(String uin)
  {
    PublicAccountHandler.reportClickPublicAccountEvent(this.app, uin, "Pb_account_lifeservice", "mp_msg_sys_7", "nearby");
    Intent intent = new Intent(getActivity(), AccountDetailActivity.class);
    intent.putExtra("uin", String.valueOf(uin));
    getActivity().startActivity(intent);
  }

  /**
   * Reads the per-account cache in the exact order saveCache writes it: list, signature, filter
   * byte, group, timestamp. The inner try lets a file that ends after the filter byte still
   * restore the list, signature and filter. Any other failure is only printed, fields read before
   * it keep their new values, and the adapter is notified either way.
   */
  boolean loadCache()
  {
    ObjectInputStream stream = null;
    try
    {
      // The file name is the current uin plus ".nb" in the app's private storage, matching the
      // name saveCache writes.
      stream = new ObjectInputStream(openFileInput(this.app.getCurrentUin() + ".nb"));
      List list = (List)stream.readObject();
      if (list != null)
      {
        this.nearbyList = list;
        this.cachedSignature = stream.readUTF();
        // The filter was stored as a single byte; values 0 to 4 come back unchanged.
        this.filterType = stream.readByte();
        try
        {
          this.nearbyGroup = ((RspGetNearbyGroup)stream.readObject());
          this.lastUpdateTime = stream.readLong();
        }
        catch (Exception e)
        {
          // group and timestamp are optional in the cache file
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Closing in finally releases the file whether or not reading succeeded.
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    this.adapter.notifyDataSetChanged();
    return false;
  }

  /**
   * Overwrites the uin's cache file (mode 0 replaces it), writing fields in the order loadCache
   * expects; any change here must be mirrored there. Serialization failures are only printed, so a
   * failed save leaves a partial or old file.
   */
  public void saveCache(String uin, List list, String signature)
  {
    ObjectOutputStream stream = null;
    try
    {
      stream = new ObjectOutputStream(openFileOutput(uin + ".nb", 0));
      stream.writeObject(list);
      stream.writeUTF(signature);
      // writeByte keeps the low eight bits; the filter values 0 to 4 fit.
      stream.writeByte(this.filterType);
      // A null group is written as a null reference, and loadCache casts it back to null.
      stream.writeObject(this.nearbyGroup);
      stream.writeLong(this.lastUpdateTime);
      stream.flush();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * The order of the steps matters: app must be set before any handler or manager is taken from
   * it, initTitle must run before showGuideIfFirstEnter changes the title views, and listView must
   * exist before loadHornLayout adds the header to it and before the adapter is attached.
   */
  @Override
  public boolean doOnCreate(Bundle bundle)
  {
    super.doOnCreate(bundle);
    this.context = this;
    setContentView(R.layout.near_people);
    // Falls back to the runtime when the base class has not set app.
    if ((this.app == null) && ((getAppRuntime() instanceof QQAppInterface)))
      this.app = ((QQAppInterface)getAppRuntime());
    this.lbsHandler = this.app.getLBSHandler();
    // The horn handler is looked up by business id and cast; the cast fails if that id maps to
    // another handler type.
    this.hornHandler = ((NearHornHandler)this.app.getBusinessHandler(31));
    this.density = getResources().getDisplayMetrics().density;
    initTitle();
    this.app.setNearbyActive(true);
    showGuideIfFirstEnter();
    // Shares the handler's own list rather than copying it, so doOnResume sees entries the handler
    // adds or removes.
    this.hornItems = this.hornHandler.hornList;
    this.display = ((WindowManager)getSystemService("window")).getDefaultDisplay();
    this.statusManager = ((StatusManager)this.app.getManager("STATUS"));
    this.statusManager.addListener(this.statusIconListener);
    mDensity = getResources().getDisplayMetrics().density;
    this.source = getIntent().getIntExtra(PARAM_SOURCE, SOURCE_LEBA_LIST);
    if (this.source == SOURCE_HELLO_LIST)
    {
    }
    // The intent's filter (default 0) overrides the saved one until refreshData applies
    // savedFilter.
    this.filterType = getIntent().getIntExtra("filter", 0);
    this.tags = getIntent().getLongArrayExtra("tags");
    this.intentLat = getIntent().getIntExtra("lat", 0);
    this.intentLon = getIntent().getIntExtra("lon", 0);
    // Preferences are per account, named by the current uin.
    SharedPreferences preferences = getSharedPreferences(this.app.getCurrentUin(), Context.MODE_PRIVATE);
    this.gridMode = preferences.getBoolean("nearby_grid", false);
    this.savedFilter = preferences.getInt(FILTER_TYPE, 0);
    // The tag filter takes its title from the intent; other filters use titles via updateTitle.
    if (this.filterType == 4)
    {
      String tagName = getIntent().getStringExtra("tagName");
      if (tagName != null)
        setTitle(tagName);
    }
    else
    {
      updateTitle();
    }
    this.headerView = findViewById(R.id.near_people_header);
    this.backgroundImage = ((ImageView)findViewById(R.id.near_people_header_bg));
    this.backgroundImage.setImageDrawable(new CustomDrawable1(this));
    this.statusText = ((TextView)findViewById(R.id.near_people_status));
    this.statusText.setText(R.string.nearby_people_loading);
    this.nearbyList = new ArrayList();
    this.faceDecoder = new FaceDecoder(this, this.app);
    this.faceDecoder.setDecodeTaskCompletionListener(this);
    addObserver(this.lbsObserver);
    this.listView = ((GridListView)findViewById(R.id.near_people_list));
    // Mode 1 is grid and 0 is list; doOnDestroy saves the grid flag by testing the mode against 1.
    this.listView.setMode(this.gridMode ? 1 : 0);
    this.listView.setOnItemClickListener(this);
    // Inflated against the list for layout params but not attached; setOverScrollHeader does the
    // attaching.
    this.refreshHeader = ((PullRefreshHeader)getLayoutInflater().inflate(R.layout.contacts_pull_refresh_header, this.listView, false));
    this.listView.setOverScrollHeader(this.refreshHeader);
    this.listView.setOverScrollHeight(getResources().getDimensionPixelSize(R.dimen.refresh_header_height));
    this.listView.setOverScrollListener(this.overScrollListener);
    this.listView.setEmptyView(createEmptyView());
    this.listView.setContentBackground(R.drawable.nearby_list_bg);
    loadHornLayout();
    this.adapter = new NearbyListAdapter(this);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnScrollListener(this);
    // Sets the column count and cell size once for the starting orientation;
    // onConfigurationChanged repeats it on rotation.
    updateGridLayout(getResources().getConfiguration());
    this.listView.setOnTouchListener(new ListTouchListener(this));
    // Tag searches need no location and request at once; every other filter first resolves a
    // location and continues in NearbyRequestCallback.
    if (this.filterType == 4)
      requestNearby(true, false);
    else
      requestLocation(new NearbyRequestCallback(this));
    if (this.app.getHornObservable() != null)
      this.app.getHornObservable().addObserver(this);
    return true;
  }

  private void initTitle()
  {
    setTitle(R.string.nearby_people_title);
    this.rightViewImg.setVisibility(View.VISIBLE);
    this.rightViewImg.setImageResource(R.drawable.nearby_filter_icon);
    this.rightViewImg.setOnClickListener(this);
  }

  /**
   * Builds an action sheet from menu codes: code 6 becomes cancel, codes 0 to 2 are radio buttons
   * checked by the current filter, and other codes are unchecked radios. The check compares the
   * row index, not the code, so it relies on onClick passing codes equal to their positions.
   * Example: filterType 2 checks the third row; filterType 3 or 4 falls back to checking the first
   * row.
   */
  private void showMenu(int[] items)
  {
    // Loaded once and then reused by every later menu.
    if (this.filterNames == null)
      this.filterNames = getResources().getStringArray(R.array.nearby_people_menu);
    int checkedIndex;
    switch (this.filterType)
    {
    case 0:
      checkedIndex = 0;
      break;
    case 1:
      checkedIndex = 1;
      break;
    case 2:
      checkedIndex = 2;
      break;
    default:
      checkedIndex = 0;
      break;
    }
    ActionSheet sheet = ActionSheet.createMenuSheet(this);
    for (int index = 0; index < items.length; index++)
    {
      if (items[index] == 6)
      {
        sheet.addCancelButton(this.filterNames[items[index]]);
      }
      else if ((items[index] >= 0) && (items[index] < 3))
      {
        boolean checked = index == checkedIndex;
        sheet.addRadioButton(this.filterNames[items[index]], 1, checked);
      }
      else
      {
        sheet.addRadioButton(this.filterNames[items[index]], 1, false);
      }
    }
    sheet.setCanceledOnTouchOutside(true);
    sheet.setOnDismissListener(new NearbySheetDismissListener(this, sheet));
    sheet.setOnButtonClickListener(new NearbySheetItemClickListener(this, items, sheet));
    sheet.show();
  }

  @Override
  public void onClick(View view)
  {
    if (view == this.rightViewImg)
    {
      // Refilled on every click so each row's code equals its index, which showMenu's check mark
      // relies on.
      if (this.menuItems == null)
        this.menuItems = new int[7];
      this.menuItems[0] = 0;
      this.menuItems[1] = 1;
      this.menuItems[2] = 2;
      this.menuItems[3] = 3;
      this.menuItems[4] = 4;
      this.menuItems[5] = 5;
      this.menuItems[6] = 6;
      showMenu(this.menuItems);
    }
    else if (view == this.troopsButton)
    {
      openNearbyTroops();
    }
    else if (view == this.couponButton)
    {
      // Hides the badge and stores the current stamp, so onPubAcctResponse shows it again only for
      // a larger stamp.
      if (this.couponShown)
      {
        this.couponBadge.setVisibility(View.INVISIBLE);
        PreferenceManager.getDefaultSharedPreferences(this.app.getApp()).edit().putInt("sp_key_nearby_coupon", this.couponFlagStamp).commit();
      }
      Intent intent = new Intent(this, QQBrowserActivity.class);
      // Coordinates are added only when both are non-zero; with couponLat 0 the address carries
      // just the _bid parameter.
      String url = ((this.couponLat != 0) && (this.couponLon != 0))
          ? this.couponUrl + "?_bid=108" + "&lat=" + this.couponLat + "&lon=" + this.couponLon
          : this.couponUrl + "?_bid=108";
      intent.putExtra("url", url);
      startActivity(intent);
    }
    else if (view == this.visitorsButton)
    {
      Intent intent = new Intent(this, VisitorsActivity.class);
      intent.putExtra("votersOnly", true);
      // Passes the current uin parsed as a long, which throws if the uin is not numeric.
      intent.putExtra("toUin", Long.valueOf(this.app.getCurrentUin()));
      startActivity(intent);
    }
  }

  /**
   * On the first call builds a full-width pager 46 dp tall (92 px at density 2) inside hornLayout;
   * on later calls only swaps in a new adapter and resets pageIndex. Either way, a polling
   * executor is started only if none is running, first after 5 s and then refreshInterval seconds
   * after each run ends.
   */
  public final void setupHornPager()
  {
    if (this.hornPager == null)
    {
      this.hornLayout.removeAllViews();
      this.hornPager = new ViewPager(this.context);
      this.hornPager.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(46.0F * this.density)));
      this.hornLayout.addView(this.hornPager);
      this.hornLayout.setBackgroundResource(R.drawable.nearby_horn_bg);
      this.hornPager.setOnPageChangeListener(new HornPageChangeListener(this));
      this.hornLayout.setOnClickListener(new HornLayoutClickListener(this));
      this.hornAdapter = new HornPagerAdapter(this, this.context);
      this.hornPager.setAdapter(this.hornAdapter);
    }
    else
    {
      // Detaching the old adapter first makes the pager drop its pages before the new adapter is
      // attached.
      this.hornPager.setAdapter(null);
      this.hornAdapter = new HornPagerAdapter(this, this.context);
      this.hornPager.setAdapter(this.hornAdapter);
      this.pageIndex = 0;
    }
    if ((this.hornExecutor == null) || (this.hornExecutor.isShutdown()))
    {
      this.hornExecutor = Executors.newSingleThreadScheduledExecutor();
      this.hornFuture = this.hornExecutor.scheduleWithFixedDelay(new HornPollTask(this), 5L, this.hornHandler.refreshInterval, TimeUnit.SECONDS);
    }
  }

  /**
   * Does nothing without network support; otherwise runs the horn load callback on the app and
   * adds hornLayout as a list header only once.
   */
  private void loadHornLayout()
  {
    if (NetworkUtil.isNetSupport(this))
    {
      this.app.execute(new HornLoadCallback(this));
      if (this.hornLayout == null)
      {
        this.hornLayout = new HornLinearLayout(this.context);
        // AbsListView layout params are used because the layout is added as a header of the list.
        this.hornLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        this.listView.addHeaderView(this.hornLayout);
      }
    }
  }

  /**
   * Builds a full-screen popup (-1 is match parent both ways) that is not focusable; a click on
   * its background is handled by PopupDismissClickListener. The toggle label names the mode the
   * user would switch to. updateFilterSelection reads the views set here, so this must run first.
   */
  public void initMenuPopup()
  {
    ViewGroup popupView = (ViewGroup)getLayoutInflater().inflate(R.layout.filter_window_layout, null);
    this.filterAll = ((TextView)popupView.findViewById(R.id.nearby_filter_all));
    this.filterFriends = ((TextView)popupView.findViewById(R.id.nearby_filter_friends));
    this.filterBoys = ((TextView)popupView.findViewById(R.id.nearby_filter_boys));
    this.filterGirls = ((TextView)popupView.findViewById(R.id.nearby_filter_girls));
    this.filterToggleText = ((TextView)popupView.findViewById(R.id.nearby_filter_toggle));
    this.filterToggleText.setText(this.gridMode ? R.string.nearby_people_show_list : R.string.nearby_people_show_grid);
    this.filterAll.setOnClickListener(this.filterClickListener);
    this.filterFriends.setOnClickListener(this.filterClickListener);
    this.filterGirls.setOnClickListener(this.filterClickListener);
    this.filterBoys.setOnClickListener(this.filterClickListener);
    this.filterToggleText.setOnClickListener(this.filterClickListener);
    this.menuPopup = new PopupWindow(popupView, -1, -1, true);
    this.menuPopup.setFocusable(false);
    this.menuPopup.setAnimationStyle(R.style.nearby_people_popup_anim);
    popupView.setOnClickListener(new PopupDismissClickListener(this));
  }

  /**
   * Changes the title only when filterType indexes titles; with three titles, filters 3 and 4
   * leave the current title as it is.
   */
  public void updateTitle()
  {
    if ((this.titles != null) && (this.titles.length > 0) && (this.filterType < this.titles.length))
      this.centerView.setText(this.titles[this.filterType]);
  }

  /**
   * Shows the cached list at once, then forces the saved filter, which replaces the filter
   * loadCache just read, and requests fresh data for it.
   */
  public void refreshData()
  {
    dismissMenu();
    loadCache();
    this.filterType = this.savedFilter;
    updateTitle();
    requestNearby(true, false);
  }

  /**
   * Any returned activity triggers a refresh; result code 1 with horn items also drops pending
   * uiHandler message 1 and rebuilds the horn pager.
   */
  @Override
  protected void doOnActivityResult(int requestCode, int resultCode, Intent data)
  {
    refreshData();
    if ((resultCode == 1) && (this.hornHandler.hornList != null) && (!this.hornHandler.hornList.isEmpty()))
    {
      this.uiHandler.removeMessages(1);
      setupHornPager();
    }
  }

  /**
   * Clears all four selections, then marks the one for filterType; the tag filter (4) leaves none
   * selected.
   */
  public void updateFilterSelection()
  {
    this.filterAll.setSelected(false);
    this.filterFriends.setSelected(false);
    this.filterGirls.setSelected(false);
    this.filterBoys.setSelected(false);
    switch (this.filterType)
    {
    case 0:
      this.filterAll.setSelected(true);
      break;
    case 1:
      this.filterBoys.setSelected(true);
      break;
    case 2:
      this.filterGirls.setSelected(true);
      break;
    case 3:
      this.filterFriends.setSelected(true);
      break;
    default:
      break;
    }
  }

  private void updateGridLayout(Configuration configuration)
  {
    int columns;
    // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, giving 6 columns; portrait and others
    // get 4.
    if (configuration.orientation == 2)
      columns = 6;
    else
      columns = 4;
    this.listView.setNumColumns(columns);
    this.listView.setGridSize(calcColumnWidth(columns));
    // The 6 dp gap matches the 6 used per gap in calcColumnWidth.
    int spacing = (int)(6.0F * mDensity);
    this.listView.setGridSpacing(spacing, spacing);
  }

  /**
   * Subtracts columns + 1 gaps of 6 dp from the screen width, then splits the rest evenly using
   * integer division. Example: 720 px, density 2, 4 columns gives 720 - 2 * 30 = 660, and 660 / 4
   * = 165 px.
   */
  private int calcColumnWidth(int columns)
  {
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    return (int)(displayMetrics.widthPixels - displayMetrics.density * ((columns + 1) * 6)) / columns;
  }

  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
    updateGridLayout(configuration);
  }

  /**
   * Refreshes the cached signature from the user's own card, rebuilds or removes the horn pager
   * when the handler reports changed data, restarts polling that doOnStop shut down, and registers
   * the horn observer that doOnStop removes.
   */
  @Override
  protected void doOnResume()
  {
    super.doOnResume();
    if (this.cachedSignature != null)
    {
      // The card is read only when a signature was cached; a card with shType 1 supplies the new
      // signature text.
      Card card = ((FriendManager)this.app.getManager(6)).getCard(this.app.getCurrentUin());
      if ((card != null) && (card.shType == 1) && (card.vContent != null) && (card.vContent.length >= 0))
      {
        try
        {
          this.cachedSignature = new String(card.vContent, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
          // Falls back to the platform default charset if UTF-8 is rejected.
          this.cachedSignature = new String(card.vContent);
        }
      }
    }
    if ((this.hornHandler.dataChanged) && (this.hornPager != null))
    {
      if (this.hornItems.size() > 0)
      {
        this.hornPager.setAdapter(null);
        this.hornAdapter = new HornPagerAdapter(this, this.context);
        this.hornPager.setAdapter(this.hornAdapter);
      }
      else
      {
        // An empty horn list removes the pager, so the polling restart below is skipped until
        // setupHornPager runs again.
        this.hornLayout.removeAllViews();
        this.hornPager = null;
        this.hornLayout.setBackgroundResource(0);
      }
      // Cleared only after a change has been handled, so later resumes skip the rebuild.
      this.hornHandler.dataChanged = false;
    }
    // The executor is recreated only while a pager exists and no live executor remains.
    if (((this.hornExecutor == null) || (this.hornExecutor.isShutdown())) && (this.hornPager != null))
    {
      this.hornExecutor = Executors.newSingleThreadScheduledExecutor();
      this.hornFuture = this.hornExecutor.scheduleWithFixedDelay(new HornRefreshTask(this), 5L, this.hornHandler.refreshInterval, TimeUnit.SECONDS);
    }
    addObserver(this.hornObserver);
  }

  /**
   * Records the time the screen was left; showGuideIfFirstEnter treats a missing value as a first
   * visit, so the guide is not shown again after this.
   */
  @Override
  protected void doOnPause()
  {
    super.doOnPause();
    SharedPreferences preferences = getSharedPreferences(this.app.getCurrentUin(), Context.MODE_PRIVATE);
    preferences.edit().putLong("nearby_enter_time", System.currentTimeMillis()).commit();
  }

  /**
   * Saves grid mode and filter to the same per-uin keys doOnCreate reads, unregisters listeners
   * and observers, and drops handler references.
   */
  @Override
  public void doOnDestroy()
  {
    super.doOnDestroy();
    this.statusManager.removeListener(this.statusIconListener);
    this.faceDecoder.release();
    stopTitleProgress();
    removeObserver(this.lbsObserver);
    SharedPreferences preferences = getSharedPreferences(this.app.getCurrentUin(), Context.MODE_PRIVATE);
    preferences.edit().putBoolean("nearby_grid", this.listView.getMode() == 1).putInt(FILTER_TYPE, this.filterType).commit();
    this.app.getHornObservable().deleteObserver(this);
    this.app.releaseResources();
    this.hornHandler = null;
    this.uiHandler = null;
    this.hornItems = null;
  }

  /**
   * Forwards to the private bindEncounterStatus so code outside this class can reach it.
   */
  public static void access$1300(NearPeopleActivity activity, ItemViewHolder holder, RespEncounterInfo info)
  {
    activity.bindEncounterStatus(holder, info);
  }

  /**
   * Forwards to the private setStatusIcon for callers outside this class.
   */
  public static void access$1400(NearPeopleActivity activity, TextView view, int statusId)
  {
    activity.setStatusIcon(view, statusId);
  }

  /**
   * With no status, or an empty one, it sets viewType 0 and hides the text. Otherwise viewType
   * becomes the status id, and the icon is set only when there is action text; clearing the
   * drawables otherwise stops a reused row from keeping an earlier icon.
   */
  private void bindEncounterStatus(ItemViewHolder holder, RespEncounterInfo info)
  {
    TextView introView = holder.introView;
    RichStatus richStatus = info.getRichStatus();
    if ((richStatus == null) || (richStatus.isNone()))
    {
      holder.viewType = 0;
      introView.setVisibility(View.GONE);
      return;
    }
    if (!TextUtils.isEmpty(richStatus.actionText))
      setStatusIcon(introView, richStatus.statusId);
    else
      introView.setCompoundDrawables(null, null, null, null);
    holder.viewType = richStatus.statusId;
    introView.setText(richStatus.getText(null));
    introView.setVisibility(View.VISIBLE);
  }

  /**
   * Builds the icon for the status id. The size comes from the first view's text size times 1.1,
   * rounded: 20 px text gives 22.5 + 0.5, cast to 23. That size then applies to every later view.
   */
  private void setStatusIcon(TextView view, int statusId)
  {
    StatableBitmapDrawable drawable = new StatableBitmapDrawable(getResources(), this.statusManager.getStatusIcon(statusId, 200), false, false);
    if (this.iconSize == 0)
      this.iconSize = (int)(view.getTextSize() * 1.1F + 0.5F);
    drawable.setBounds(0, 0, this.iconSize, this.iconSize);
    view.setCompoundDrawables(drawable, null, null, null);
  }

  /**
   * A refresh cancels any pending hide-progress message and shows progress in the title, except
   * for pull refresh, whose header already shows it. A non-refresh call is a load-more that marks
   * the adapter as loading. Without network it posts the failure message so the progress still
   * ends after the delay.
   */
  public void requestNearby(boolean refresh, boolean pullRefresh)
  {
    if (refresh)
    {
      this.activityHandler.removeMessages(0);
      if (pullRefresh)
        stopTitleProgress();
      else
        startTitleProgress();
    }
    else
    {
      this.adapter.isLoading = true;
      this.adapter.notifyDataSetChanged();
    }
    if (NetworkUtil.isNetSupport(this))
    {
      sendNearbyRequest(refresh);
      if (pullRefresh)
      {
        // A pull refresh also clears pending uiHandler message 1 and runs NearbyRefreshTask on the
        // app.
        this.uiHandler.removeMessages(1);
        this.app.execute(new NearbyRefreshTask(this));
      }
    }
    else
    {
      sendProgressMessage(false, refresh);
    }
  }

  /**
   * Maps filterType to the request: boys (1) sends code 2 and girls (2) sends code 1, friends (3)
   * requests troops instead of people, tags (4) sends code 3 with the tag ids, and any other value
   * sends nothing.
   */
  private void sendNearbyRequest(boolean refresh)
  {
    switch (this.filterType)
    {
    case 0:
      this.lbsHandler.requestPeople(0, refresh, null, this.intentLat, this.intentLon);
      break;
    case 1:
      this.lbsHandler.requestPeople(2, refresh, null, this.intentLat, this.intentLon);
      break;
    case 2:
      this.lbsHandler.requestPeople(1, refresh, null, this.intentLat, this.intentLon);
      break;
    case 3:
      this.lbsHandler.requestTroops(refresh, this.intentLat, this.intentLon);
      break;
    case 4:
      this.lbsHandler.requestPeople(3, refresh, this.tags, this.intentLat, this.intentLon);
      break;
    default:
      break;
    }
  }

  /**
   * Starts hidden and stays hidden unless an open entry is found; the entry at key 3 is checked
   * before key 1, so when both are open the nearby_svip drawable wins. Gender 1 picks the male
   * drawable and any other value the female one.
   */
  public void setVipIcon(VipBaseInfo vipInfo, ImageView iconView, int gender)
  {
    iconView.setVisibility(View.GONE);
    if ((vipInfo == null) || (vipInfo.mOpenInfo == null))
      return;
    VipOpenInfo openInfo = (VipOpenInfo)vipInfo.mOpenInfo.get(3);
    if ((openInfo != null) && (openInfo.bOpen))
    {
      iconView.setVisibility(View.VISIBLE);
      iconView.setImageResource(gender == 1 ? R.drawable.nearby_svip_male : R.drawable.nearby_svip_female);
      return;
    }
    openInfo = (VipOpenInfo)vipInfo.mOpenInfo.get(1);
    if ((openInfo != null) && (openInfo.bOpen))
    {
      iconView.setVisibility(View.VISIBLE);
      iconView.setImageResource(gender == 1 ? R.drawable.nearby_vip_male : R.drawable.nearby_vip_female);
    }
  }

  /**
   * Uses the same code mapping as sendNearbyRequest; friends (3) and unknown filters give -1.
   */
  public int getSortMode()
  {
    int mode;
    switch (this.filterType)
    {
    case 0:
      mode = 0;
      break;
    case 1:
      mode = 2;
      break;
    case 2:
      mode = 1;
      break;
    case 4:
      mode = 3;
      break;
    default:
      mode = -1;
      break;
    }
    return mode;
  }

  /**
   * Only DIALOG_WAIT (0) yields a dialog; any other id returns null.
   */
  @Override
  protected Dialog onCreateDialog(int id)
  {
    ProgressDialog dialog = null;
    switch (id)
    {
    case 0:
      dialog = DialogUtil.showProgressDialog(this, R.string.nearby_people_loading);
      break;
    default:
      break;
    }
    return dialog;
  }

  /**
   * A click while the filter popup is open only closes it. Encounter rows open a profile: the
   * user's own uin with type 0, blocked uins with type 40, others with type 41 plus the accost
   * signature. Neighbor rows use type 40, public-account rows open the account, and any other row
   * loads the next page.
   */
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    if ((this.menuPopup != null) && (this.menuPopup.isShowing()))
    {
      dismissMenu();
      return;
    }
    Object item = this.adapter.getItem(position);
    if ((item instanceof RespEncounterInfo))
    {
      RespEncounterInfo encounterInfo = (RespEncounterInfo)item;
      String uin = String.valueOf(encounterInfo.lEctID);
      boolean bool = ((FriendManager)this.app.getManager(6)).isBlocked(uin);
      if (!"".equals(encounterInfo.strCertification))
      {
      }
      if (uin.equals(this.app.getCurrentUin()))
      {
        ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, 0);
        allInOne.nickname = encounterInfo.strNick;
        allInOne.age = encounterInfo.cAge;
        allInOne.gender = encounterInfo.cSex;
        allInOne.faceId = encounterInfo.wFace;
        allInOne.entrance = 4;
        allInOne.entranceSubType = 5;
        ProfileActivity.openProfileCard(this, allInOne);
        return;
      }
      if (bool)
      {
        ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, 40);
        allInOne.nickname = encounterInfo.strNick;
        allInOne.age = encounterInfo.cAge;
        allInOne.gender = encounterInfo.cSex;
        allInOne.faceId = encounterInfo.wFace;
        allInOne.entrance = 4;
        allInOne.entranceSubType = 5;
        ProfileActivity.openProfileCard(this, allInOne);
        return;
      }
      ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, 41);
      allInOne.nickname = encounterInfo.strNick;
      allInOne.age = encounterInfo.cAge;
      allInOne.gender = encounterInfo.cSex;
      allInOne.faceId = encounterInfo.wFace;
      allInOne.accostSig = encounterInfo.sig;
      QLog.d("fight_accost", 4, "附近人列表accost_uin = " + allInOne.accostUin + "accost_sig = " + allInOne.accostSig);
      allInOne.entrance = 4;
      allInOne.entranceSubType = 5;
      ProfileActivity.openProfileCard(this, allInOne);
      return;
    }
    if ((item instanceof RespNeighborInfo))
    {
      RespNeighborInfo neighborInfo = (RespNeighborInfo)item;
      ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(String.valueOf(neighborInfo.lNBID), 40);
      allInOne.nickname = neighborInfo.strNick;
      allInOne.age = neighborInfo.cAge;
      allInOne.gender = neighborInfo.cSex;
      allInOne.entrance = 4;
      allInOne.entranceSubType = 5;
      ProfileActivity.openProfileCard(this, allInOne);
      return;
    }
    if ((item instanceof PubAcctInfo))
    {
      openPubAccount(String.valueOf(((PubAcctInfo)item).lUin));
      return;
    }
    requestNearby(false, false);
  }

  /**
   * On success it resets the pull header and, for a refresh, scrolls to the top. In every case it
   * posts the hide-progress message with arg1 0 for success or 1 for failure, 1000 ms later.
   */
  public void sendProgressMessage(boolean success, boolean refresh)
  {
    if (success)
    {
      this.refreshHeader.showState(0);
      if (refresh)
        this.listView.setSelection(0);
    }
    Message message = this.activityHandler.obtainMessage(0, success ? 0 : 1, 0);
    this.activityHandler.sendMessageDelayed(message, 1000L);
  }

  public void dismissMenu()
  {
    if ((this.menuPopup != null) && (this.menuPopup.isShowing()))
      this.menuPopup.dismiss();
  }

  @Override
  protected void doOnStart()
  {
    super.doOnStart();
  }

  /**
   * Cancelling with interruption and shutting down marks the executor as shut down, so doOnResume
   * or setupHornPager creates a new one.
   */
  @Override
  protected void doOnStop()
  {
    super.doOnStop();
    removeObserver(this.hornObserver);
    if ((this.hornFuture != null) && (this.hornExecutor != null))
    {
      this.hornFuture.cancel(true);
      this.hornExecutor.shutdown();
    }
  }

  /**
   * Called by the horn observable registered in doOnCreate; only message records from a source
   * other than 1001 with no unread count are singled out.
   */
  @Override
  public void update(Observable observable, Object data)
  {
    if ((data instanceof MessageRecord))
    {
      MessageRecord record = (MessageRecord)data;
      if ((record.istroop != 1001) && ((record instanceof QQMessageFacade.Message))
          && (this.app.getMessageFacade().getUnreadCount(record.frienduin, record.istroop) == 0))
      {
      }
    }
  }

  View createEmptyView()
  {
    return getLayoutInflater().inflate(R.layout.near_people_empty, this.listView, false);
  }

  /**
   * Decodes through LBSService and, if that throws, reads the bytes directly as a Jce structure.
   * The result is kept only when the reply code is 0 and it lists at least one group; any other
   * outcome, including null or empty data, clears nearbyGroup.
   */
  public void onNearbyGroupResponse(byte[] data)
  {
    RspGetNearbyGroup group;
    if ((data != null) && (data.length > 0))
    {
      try
      {
        group = LBSService.decodeRspGetGroup(data);
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        group = null;
        try
        {
          JceInputStream stream = new JceInputStream(data);
          group = new RspGetNearbyGroup();
          group.readFrom(stream);
        }
        catch (Throwable e1)
        {
          e1.printStackTrace();
        }
      }
    }
    else
    {
      group = null;
    }
    if ((group != null) && (group.eReplyCode == 0) && (group.vGroupInfo.size() > 0))
      this.nearbyGroup = group;
    else
      this.nearbyGroup = null;
  }

  /**
   * Ignores payloads of 4 bytes or fewer and uses the same two-step decode as the group response.
   * A set red flag with a stamp above the stored one sends message 1: a stored 5 and a received 7
   * show the badge, and a later coupon click stores 7. Unlike the group response, an unusable
   * reply leaves the previous pubAcctInfo in place.
   */
  public void onPubAcctResponse(byte[] data)
  {
    RspGetNearbyPubAcctInfo info = null;
    if ((data != null) && (data.length > 4))
    {
      try
      {
        info = LBSService.RspGetNearbyPubAcctInfo(data);
      }
      catch (Exception e)
      {
        try
        {
          JceInputStream stream = new JceInputStream(data);
          info = new RspGetNearbyPubAcctInfo();
          info.readFrom(stream);
        }
        catch (Throwable e1)
        {
        }
      }
    }
    if ((info != null) && (1 == info.iRedFlag))
    {
      this.couponFlagStamp = info.iFlagStamp;
      if (PreferenceManager.getDefaultSharedPreferences(this.app.getApp()).getInt("sp_key_nearby_coupon", 0) < this.couponFlagStamp)
        this.activityHandler.sendEmptyMessage(1);
    }
    if ((info != null) && (info.eReplyCode == 0) && (info.vGroupInfo != null) && (info.vGroupInfo.size() > 0))
      this.pubAcctInfo = info;
  }

  /**
   * Ignores a missing bitmap or a decoder that is still busy; otherwise it scans the visible rows
   * or grid cells for the first holder with the same uin and sets its face. Rows not on screen are
   * left for the adapter to bind later.
   */
  @Override
  public void onDecodeTaskCompleted(int pending, int faceType, String uin, Bitmap bitmap)
  {
    if ((bitmap == null) || (this.faceDecoder.isBusy()))
      return;
    if (this.listView.getMode() == 1)
    {
      int count = this.listView.getGridChildCount();
      for (int index = 0; index < count; index++)
      {
        View child = this.listView.getGridChildAt(index);
        if (child != null)
        {
          ItemViewHolder holder = (ItemViewHolder)child.getTag();
          if ((holder != null) && (uin.equals(holder.uin)))
          {
            holder.faceImage.setImageBitmap(bitmap);
            return;
          }
        }
      }
    }
    else
    {
      int childCount = this.listView.getChildCount();
      for (int index = 0; index < childCount; index++)
      {
        View child = this.listView.getChildAt(index);
        if (child != null)
        {
          ItemViewHolder holder = (ItemViewHolder)child.getTag();
          if ((holder != null) && (uin.equals(holder.uin)))
          {
            holder.faceImage.setImageBitmap(bitmap);
            return;
          }
        }
      }
    }
  }

  /**
   * State 2 pauses and resumes the decoder and returns; other states stop a busy decoder and
   * notify the adapter so visible rows are bound again.
   */
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if (scrollState == 2)
    {
      this.faceDecoder.pause();
      this.faceDecoder.resume();
      return;
    }
    if (this.faceDecoder.isBusy())
    {
      this.faceDecoder.stop();
      this.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  /**
   * A missing enter time (sentinel -100) marks a first visit: the list is hidden, a guide fills
   * the root layout, and the title drawables and filter button are hidden. The saved drawables and
   * views go to the guide button's listener so it can restore them.
   */
  private void showGuideIfFirstEnter()
  {
    SharedPreferences preferences = getSharedPreferences(this.app.getCurrentUin(), Context.MODE_PRIVATE);
    if (preferences.getLong("nearby_enter_time", -100L) == -100L)
    {
      LinearLayout rootLayout = (LinearLayout)findViewById(R.id.near_people_root);
      View listContainer = findViewById(R.id.near_people_list);
      listContainer.setVisibility(View.GONE);
      View guideView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.qq_neary_people_tips, null);
      rootLayout.addView(guideView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      Drawable[] titleDrawables = this.centerView.getCompoundDrawables();
      this.centerView.setCompoundDrawables(null, null, null, null);
      this.rightViewImg.setVisibility(View.INVISIBLE);
      ((Button)guideView.findViewById(R.id.nearby_guide_button)).setOnClickListener(new GuideButtonClickListener(this, listContainer, titleDrawables, rootLayout, guideView));
    }
  }
}
