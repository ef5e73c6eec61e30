/*
 * Shows the user's contacts in two modes, a grouped expandable list and a flat alphabetical list,
 * held in a ViewFlipper and switched by a radio group whose choice is saved per account in
 * GlobalConfig. initViews sets up the title bar, then initListViews registers the app observers
 * and inflates both lists with their fixed entry rows, pull-to-refresh headers and footers, binds
 * the adapters and restores the saved mode. Row clicks go through handleItemClick, which opens a
 * chat, a public account or a file-transfer plugin. Pulling a list fully out calls
 * updateBuddyList, and adapter refreshes are coalesced through the handler by scheduleRefresh. The
 * app observers live from initViews to onDestroy, and the contact bind observer from onStart to
 * onStop.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tencent.biz.pubaccount.AccountDetailActivity;
import com.tencent.mobileqq.activity.contact.DiscussionListActivity;
import com.tencent.mobileqq.activity.contact.TroopListActivity;
import com.tencent.mobileqq.activity.phone.PhoneFrameActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.AllBuddyListAdapter;
import com.tencent.mobileqq.adapter.BuddyListAdapter;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.Frame;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.PublicAccountHandler;
import com.tencent.mobileqq.app.PublicAccountObserver;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.ResourcePluginInfo;
import com.tencent.mobileqq.fpsreport.FPSPinnedHeaderExpandableListView;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.mobileqq.richstatus.StatusManager;
import com.tencent.mobileqq.util.GlobalConfig;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.JumpAction;
import com.tencent.mobileqq.utils.JumpParser;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.mobileqq.widget.ScrollerRunnable;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ExpandableListView;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.PinnedHeaderExpandableListView;

import java.lang.reflect.InvocationTargetException;

import unnamed.ContactsBindObserver;
import unnamed.ContactsHandler;
import unnamed.ContactsPublicAccountObserver;
import unnamed.ContactsDiscussionObserver;
import unnamed.ContactsFriendListObserver;
import unnamed.ContactsCardObserver;
import unnamed.ContactsTroopObserver;
import unnamed.ScrollToTopRunnable;
import unnamed.ContactsSearchResultDialog;
import unnamed.SearchDialogDismissListener;
import unnamed.ContactsSearchOutAnimationListener;
import unnamed.ContactsOffsetAnimationListener;
import unnamed.ContactsTranslateDismissListener;
import unnamed.ContactsStatusListener;

public class Contacts extends Frame
  implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, IndexView.OnIndexChangedListener, PinnedDividerListView.OnLayoutListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, OverScrollViewListener, PinnedHeaderExpandableListView.OnLayoutListener
{
  /**
   * Slots of allBuddyHeaders as filled in inflateListViews: phone entry 0, troop 1, discussion 2,
   * and slot 3 holds the public account entry row. COUNT is the array's length.
   */
  private static final int ALL_BUDDY_HEADER_BUDDY = 3;
  private static final int ALL_BUDDY_HEADER_COUNT = 4;
  private static final int ALL_BUDDY_HEADER_DISCUSSION = 2;
  private static final int ALL_BUDDY_HEADER_PHONE = 0;
  private static final int ALL_BUDDY_HEADER_TROOP = 1;
  static final int DELAY_HIDE_PROGRESS = 800;
  /**
   * The delay before MSG_HIDE_NET_UNAVAILABLE is sent in
   * onViewCompleteVisableAndReleased.
   */
  static final int DELAY_HIDE_WHEN_NET_UNAVAILABLE = 1000;
  private static final String KEY_ONLINE_FRIEND_TIP = "key_online_friend_tip";
  private static final int MIN_REFRESH_INTERVAL = 1000;
  public static final int MSG_CHECK_SWITCH_RECENT = 1006;
  public static final int MSG_DOWNLOAD_PUSHBANNER_All_SUC = 1011;
  public static final int MSG_DOWNLOAD_PUSHBANNER_SUC = 1012;
  static final int MSG_HIDE_ALL_BUDDY = 2;
  static final int MSG_HIDE_GROUP = 1;
  static final int MSG_HIDE_NET_UNAVAILABLE = 3;
  /**
   * Posted by scheduleRefresh(false) after 1000 ms. Any pending copy is removed first, so at most
   * one waits in the queue.
   */
  private static final int MSG_REFRESH_CONTENT = 9527;
  /**
   * Only removed here, in scheduleRefresh(true), so a pending one does not follow an immediate
   * refresh.
   */
  static final int MSG_REFRESH_LIST = 4;
  public static final int MSG_REFRESH_PUSHBANNER = 1010;
  public static final int MSG_REFRESH_RECENT = 1009;
  public static final int MSG_REFRESH_TROOPLIST = 1008;
  public static final int MSG_UPDATE_FRIENDLIST = 1005;
  public static final int MSG_UPDATE_HEADER = 10000;
  public static final int MSG_UPDATE_ITEM = 1003;
  public static final int MSG_UPDATE_STATUS_INFO = 10001;
  public static final int MSG_UPDATE_TROOP = 1004;
  public static final int PAGE_BUDDY_LIST = 0;
  public static final int PAGE_DISCUSSION_LIST = 2;
  public static final int PAGE_PHONE_CONTACT = 3;
  public static final int PAGE_TROOP_LIST = 1;
  private static final int PULL_REFRESH_RESULT_DISAPPEAR_DELAY = 1200;
  /**
   * Used both as the preferences file name and as the key in getLastRefreshTime and
   * saveRefreshTime.
   */
  private static final String REC_LAST_BUDDY_LIST_REFRESH_TIME = "last_buddy_list_refresh_time";
  private static final String REC_ONLINE_FRIEND_TIP = "rec_online_friend_tip";
  public static final int RESULT_ORDER_DISCUSSION_FRIEND_TROOP = 2;
  public static final int RESULT_ORDER_FRIEND_DISCUSSION_TROOP = 0;
  public static final int RESULT_ORDER_PUBLIC_ACCOUNT_FIRST = 3;
  public static final int RESULT_ORDER_TROOP_FRIEND_DISCUSSION = 1;
  /**
   * Static counters are shared by every Contacts instance in the process. Here only
   * sAddContactClickCount (onClick) and sSearchClickCount (showSearchPanel) are changed.
   */
  public static int sAddContactClickCount = 0;
  public static int sDiscussionTabCount = 0;
  public static int sFriendTabCount = 0;
  public static int sSearchClickCount = 0;
  public static int sTroopTabCount = 0;
  private AllBuddyListAdapter allBuddyAdapter;
  public View allBuddyPhoneView;
  public PullRefreshHeader allBuddyRefreshHeader;
  public PinnedDividerListView allBuddyListView;
  private View allBuddySearchHeader;
  public Dialog searchDialog;
  public BuddyListAdapter buddyAdapter;
  public FPSPinnedHeaderExpandableListView buddyListView;
  public View buddyPhoneView;
  public PullRefreshHeader buddyRefreshHeader;
  private View buddySearchHeader;
  private TextView addContactButton;
  /**
   * Kept so that onLayout can change the right padding of the flat list's four entry rows along
   * with its search header.
   */
  private View[] allBuddyHeaders;
  private ScrollerRunnable buddyScroller = null;
  private ScrollerRunnable allBuddyScroller = null;
  private ContactBindObserver contactBindObserver;
  /**
   * These observers are created with the frame, added in registerObservers and removed in
   * onDestroy. They are never swapped, so the same instances are removed.
   */
  private ContactsFriendListObserver friendObserver = new ContactsFriendListObserver(this, null);
  private ContactsCardObserver buddyObserver = new ContactsCardObserver(this, null);
  private ContactsTroopObserver groupObserver = new ContactsTroopObserver(this);
  private ContactsDiscussionObserver discussionObserver = new ContactsDiscussionObserver(this);
  private ContactsStatusListener statusObserver = new ContactsStatusListener(this);
  private TextView groupManagerButton;
  public Handler handler;
  private IndexView indexView;
  /**
   * Set true by updateBuddyList whenever the network is available, even if no request was sent.
   */
  public boolean buddyListUpdated;
  private ViewFlipper listFlipper;
  private RadioGroup listModeGroup;
  private String logTag = getClass().getSimpleName();
  public LinearLayout searchBarLayout;
  /**
   * True from the constructor. updateBuddyList sends the friend and public account list requests
   * only while this is true.
   */
  public boolean shouldRequestFriendList;
  /**
   * Title bar height minus 5 dp, computed in initViews.
   */
  public int titleBarOffset;
  public RelativeLayout topBarLayout;
  private PublicAccountObserver publicAccountObserver;

  public Contacts()
  {
    // The handler exists before any view is built, so the callbacks and scheduleRefresh can always
    // post to it.
    this.handler = new ContactsHandler(this);
    this.shouldRequestFriendList = true;
    this.buddyListUpdated = false;
    this.publicAccountObserver = new ContactsPublicAccountObserver(this);
  }

  /**
   * Returns true for a Friends or PublicAccountInfo item and false for anything else, so child
   * clicks of other types are left to the list. The special DATALINE_PC_UIN friend does not open a
   * chat. It runs the jump URL of the "transfer_file" resource plugin instead and counts as
   * handled even when no plugin matches or the parser returns null.
   */
  private boolean handleItemClick(Object paramObject)
  {
    boolean bool;
    if ((paramObject instanceof Friends))
    {
      Friends localFriends = (Friends)paramObject;
      if (AppConstants.DATALINE_PC_UIN.equals(localFriends.uin))
      {
        // Only the first plugin with that package name is used, because of the break.
        for (ResourcePluginInfo localResourcePluginInfo : this.app.getResourcePluginInfos())
        {
          if (!"transfer_file".equals(localResourcePluginInfo.strPkgName))
            continue;
          JumpAction localJumpAction = JumpParser.parser(this.app, getActivity(), localResourcePluginInfo.strGotoUrl);
          if (localJumpAction != null)
            localJumpAction.execute();
          break;
        }
        return true;
      }
      if (QLog.isColorLevel())
        QLog.d("Hyim", 2, "onItemClick:" + localFriends.name + localFriends.uin + "--[" + (int)localFriends.detalStatusFlag + "] [" + localFriends.iTermType + "] [" + localFriends.getLastLoginType() + "] [" + localFriends.showLoginClient + "]");
      // The chat title comes from ContactUtils.getFriendName.
      openChat(localFriends.uin, ContactUtils.getFriendName(localFriends));
      bool = true;
    }
    else if ((paramObject instanceof PublicAccountInfo))
    {
      PublicAccountInfo localPublicAccountInfo = (PublicAccountInfo)paramObject;
      // A looker entry opens the public account browsing screen instead of a chat with that entry.
      if (PublicAccountInfo.isLooker(localPublicAccountInfo))
        AddContactActivity.startLookingPublicAccount(getActivity());
      else
        openPublicAccount(localPublicAccountInfo);
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  /**
   * Observers are registered before the views are inflated. On this first call, the setAdapters
   * and restoreListMode calls inside registerObservers find null list fields and do nothing.
   * inflateListViews then calls them again once the views exist.
   */
  private void initListViews()
  {
    registerObservers();
    inflateListViews();
  }

  private void initTitleBar()
  {
    this.searchBarLayout = ((LinearLayout)findViewById(R.id.contacts_search_bar));
    this.topBarLayout = ((RelativeLayout)findViewById(R.id.contacts_top_bar));
    this.groupManagerButton = ((TextView)findViewById(R.id.contacts_group_manager));
    this.groupManagerButton.setText(R.string.contacts_group_manager);
    this.groupManagerButton.setOnClickListener(this);
    this.addContactButton = ((TextView)findViewById(R.id.contacts_add_contact));
    this.addContactButton.setText(R.string.contacts_add);
    this.addContactButton.setOnClickListener(this);
    this.listModeGroup = ((RadioGroup)findViewById(R.id.contacts_list_mode));
    this.listModeGroup.setOnCheckedChangeListener(this);
    IphoneTitleBarActivity.setLayerType(this.topBarLayout);
    IphoneTitleBarActivity.setLayerType(this.listModeGroup);
    IphoneTitleBarActivity.setLayerType(this.groupManagerButton);
    IphoneTitleBarActivity.setLayerType(this.addContactButton);
  }

  /**
   * Both lists get their headers in the same order: search header, phone, troop, discussion,
   * public account entry. That order is what onIndexChanged's offsets rely on. Only the grouped
   * list gets the two extra footer rows. Each list gets one shared list footer and its own pull
   * header.
   */
  private void inflateListViews()
  {
    this.listFlipper = ((ViewFlipper)findViewById(R.id.contacts_list_flipper));
    this.buddyListView = ((FPSPinnedHeaderExpandableListView)findViewById(R.id.contacts_buddy_list));
    this.buddyListView.setActTAG("actFPSFriend");
    this.buddyListView.setSelector(R.color.contacts_list_selector);
    this.buddyListView.setFocusableInTouchMode(false);
    this.buddyListView.setGroupIndicator(getActivity().getResources().getDrawable(R.drawable.contacts_group_indicator));
    LayoutInflater localLayoutInflater = LayoutInflater.from(getActivity());
    this.buddySearchHeader = localLayoutInflater.inflate(R.layout.contacts_search_header, this.buddyListView, false);
    // The search field only acts as a button. It is not focusable in touch mode and shows no
    // cursor, so a tap reaches onClick with the contacts_search_field id and opens the search
    // panel.
    this.buddySearchHeader.findViewById(R.id.contacts_search_cancel).setVisibility(View.GONE);
    EditText localEditText1 = (EditText)this.buddySearchHeader.findViewById(R.id.contacts_search_field);
    localEditText1.setFocusableInTouchMode(false);
    localEditText1.setOnClickListener(this);
    localEditText1.setCursorVisible(false);
    this.buddyListView.addHeaderView(this.buddySearchHeader);
    View localView1 = localLayoutInflater.inflate(R.layout.contacts_phone_entry, null);
    // Only the inner content is kept, so onStart can hide or show it while the whole row stays the
    // click target.
    this.buddyPhoneView = localView1.findViewById(R.id.contacts_phone_content);
    localView1.setOnClickListener(this);
    this.buddyListView.addHeaderView(localView1);
    View localView2 = localLayoutInflater.inflate(R.layout.contacts_troop_entry, null);
    localView2.setOnClickListener(this);
    this.buddyListView.addHeaderView(localView2);
    View localView3 = localLayoutInflater.inflate(R.layout.contacts_discussion_entry, null);
    localView3.setOnClickListener(this);
    this.buddyListView.addHeaderView(localView3);
    View localView4 = localLayoutInflater.inflate(R.layout.contacts_public_account_entry, null);
    localView4.setOnClickListener(this);
    this.buddyListView.addHeaderView(localView4);
    // Inflating with the list as parent but not attached gives the header the list's layout params
    // without adding it as a child.
    this.buddyRefreshHeader = ((PullRefreshHeader)localLayoutInflater.inflate(R.layout.contacts_pull_refresh_header, this.buddyListView, false));
    // Each pull header needs its own tag, because onViewCompleteVisableAndReleased casts getTag()
    // and stores that list's refreshing state on it.
    OverScrollViewTag localOverScrollViewTag1 = new OverScrollViewTag();
    this.buddyRefreshHeader.setTag(localOverScrollViewTag1);
    this.buddyListView.setOverScrollHeader(this.buddyRefreshHeader);
    this.buddyListView.setOverScrollListener(this);
    this.buddyListView.setContentBackground(R.drawable.common_bg);
    this.buddyListView.setOnGroupClickListener(this);
    this.buddyListView.setOnChildClickListener(this);
    View localView5 = localLayoutInflater.inflate(R.layout.contacts_grouped_footer_first, null);
    localView5.setOnClickListener(this);
    this.buddyListView.addFooterView(localView5);
    View localView6 = localLayoutInflater.inflate(R.layout.contacts_grouped_footer_second, null);
    localView6.setOnClickListener(this);
    this.buddyListView.addFooterView(localView6);
    View localView7 = localLayoutInflater.inflate(R.layout.contacts_list_footer, this.buddyListView, false);
    this.buddyListView.addFooterView(localView7);
    this.allBuddyListView = ((PinnedDividerListView)findViewById(R.id.contacts_all_buddy_list));
    this.indexView = ((IndexView)findViewById(R.id.contacts_index_view));
    this.allBuddySearchHeader = localLayoutInflater.inflate(R.layout.contacts_search_header, this.allBuddyListView, false);
    this.allBuddySearchHeader.findViewById(R.id.contacts_search_cancel).setVisibility(View.GONE);
    EditText localEditText2 = (EditText)this.allBuddySearchHeader.findViewById(R.id.contacts_search_field);
    localEditText2.setFocusableInTouchMode(false);
    localEditText2.setOnClickListener(this);
    localEditText2.setCursorVisible(false);
    this.allBuddyListView.addHeaderView(this.allBuddySearchHeader);
    // Four slots, matching ALL_BUDDY_HEADER_COUNT and the loops in onLayout.
    this.allBuddyHeaders = new View[4];
    View localView8 = localLayoutInflater.inflate(R.layout.contacts_phone_entry, null);
    this.allBuddyPhoneView = localView8.findViewById(R.id.contacts_phone_content);
    localView8.setOnClickListener(this);
    this.allBuddyListView.addHeaderView(localView8);
    this.allBuddyHeaders[0] = localView8;
    View localView9 = localLayoutInflater.inflate(R.layout.contacts_troop_entry, null);
    localView9.setOnClickListener(this);
    this.allBuddyListView.addHeaderView(localView9);
    this.allBuddyHeaders[1] = localView9;
    View localView10 = localLayoutInflater.inflate(R.layout.contacts_discussion_entry, null);
    localView10.setOnClickListener(this);
    this.allBuddyListView.addHeaderView(localView10);
    this.allBuddyHeaders[2] = localView10;
    View localView11 = localLayoutInflater.inflate(R.layout.contacts_public_account_entry, null);
    ((TextView)localView11.findViewById(R.id.contacts_entry_text)).setText(R.string.contacts_public_accounts);
    localView11.setOnClickListener(this);
    this.allBuddyListView.addHeaderView(localView11);
    this.allBuddyHeaders[3] = localView11;
    this.allBuddyListView.setOnItemClickListener(this);
    this.allBuddyRefreshHeader = ((PullRefreshHeader)localLayoutInflater.inflate(R.layout.contacts_pull_refresh_header, this.allBuddyListView, false));
    OverScrollViewTag localOverScrollViewTag2 = new OverScrollViewTag();
    this.allBuddyRefreshHeader.setTag(localOverScrollViewTag2);
    this.allBuddyListView.setOverScrollHeader(this.allBuddyRefreshHeader);
    this.allBuddyListView.setOverScrollListener(this);
    // onIndexChanged reads these labels. "$" goes to the top, "+" goes to the first entry row, and
    // every other label, "#" included, is looked up as a section in the flat adapter.
    this.indexView.setIndex(new String[] { "$", "+", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" });
    this.allBuddyListView.setContentBackground(R.drawable.common_bg);
    this.indexView.setOnIndexChangedListener(this);
    this.allBuddyListView.setOnLayoutListener(this);
    View localView12 = localLayoutInflater.inflate(R.layout.contacts_list_footer, this.allBuddyListView, false);
    this.allBuddyListView.addFooterView(localView12);
    // Adapters are bound only now that both lists exist. restoreListMode then checks the saved
    // mode, and RadioGroup.check fires onCheckedChanged when the checked button changes.
    setAdapters();
    restoreListMode();
  }

  /**
   * Returns whether the network is available. onViewCompleteVisableAndReleased uses that result to
   * decide whether the pull header keeps loading or is hidden after a delay. No request is sent
   * when shouldRequestFriendList is false, yet the call still reports success.
   */
  private boolean updateBuddyList()
  {
    if (QLog.isColorLevel())
      QLog.d(this.logTag, 2, "updateBuddyList " + this.shouldRequestFriendList + " " + this.buddyListUpdated);
    boolean bool;
    if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext()))
    {
      if (this.shouldRequestFriendList)
      {
        ((FriendListHandler)this.app.getBusinessHandler(2)).requestFriendList(true);
        ((PublicAccountHandler)this.app.getBusinessHandler(11)).requestPublicAccountList();
      }
      this.buddyListUpdated = true;
      if (QLog.isColorLevel())
        QLog.d(this.logTag, 2, "updateBuddyList succeeded");
      bool = true;
    }
    else
    {
      if (QLog.isColorLevel())
        QLog.d(this.logTag, 2, "updateBuddyList falied");
      bool = false;
    }
    return bool;
  }

  /**
   * The "entrance" extra is 2 when the grouped mode is checked and 3 otherwise. cSpecialFlag is
   * added only when the friend manager exists and finds the uin.
   */
  public void openChat(String paramString1, String paramString2)
  {
    Intent localIntent = new Intent(getActivity(), ChatActivity.class);
    localIntent.putExtra("uin", paramString1);
    FriendManager localFriendManager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
    if (localFriendManager != null)
    {
      Friends localFriends = localFriendManager.findFriend(String.valueOf(paramString1));
      if (localFriends != null)
        localIntent.putExtra("cSpecialFlag", localFriends.cSpecialFlag);
    }
    if (this.listModeGroup.getCheckedRadioButtonId() == R.id.contacts_mode_grouped)
      localIntent.putExtra("entrance", 2);
    else
      localIntent.putExtra("entrance", 3);
    localIntent.putExtra("uintype", 0);
    localIntent.putExtra("uinname", paramString2);
    startActivity(localIntent);
  }

  private void openAccountDetail(String paramString)
  {
    Intent localIntent = new Intent(getActivity(), AccountDetailActivity.class);
    localIntent.putExtra("uin", String.valueOf(paramString));
    getActivity().startActivity(localIntent);
  }

  /**
   * The click is reported before the chat is opened with the account's uin and name.
   */
  public void openPublicAccount(PublicAccountInfo paramPublicAccountInfo)
  {
    PublicAccountHandler.reportClickPublicAccountEvent(this.app, paramPublicAccountInfo.getUin(), "Pb_account_lifeservice", "mp_msg_sys_4", "contacts_aio");
    Intent localIntent = new Intent(getActivity(), ChatActivity.class);
    localIntent.putExtra("uin", String.valueOf(paramPublicAccountInfo.uin));
    localIntent.putExtra("uintype", 1008);
    localIntent.putExtra("uinname", paramPublicAccountInfo.name);
    startActivity(localIntent);
  }

  /**
   * Does nothing until both the radio group and the flipper exist. The stored value must parse as
   * an integer, and Integer.parseInt throws otherwise. 0 selects the grouped mode and any other
   * number selects the flat mode.
   */
  private void restoreListMode()
  {
    if ((this.listModeGroup != null) && (this.listFlipper != null))
    {
      int i = Integer.parseInt(GlobalConfig.getConfig(getActivity(), this.app.getAccount(), "CONFIG_ITEM_BUDDY_LIST_MODE"));
      this.listModeGroup.check(i == 0 ? R.id.contacts_mode_grouped : R.id.contacts_mode_all);
    }
  }

  /**
   * Acts only when the list is not already at its first position. The grouped list is scrolled by
   * a ScrollToTopRunnable posted through the frame, and any other list jumps straight to position
   * 0.
   */
  private void scrollListToTop(android.widget.AbsListView paramListView)
  {
    if (paramListView == this.buddyListView)
    {
      if (paramListView.getFirstVisiblePosition() > 0)
        super.post(new ScrollToTopRunnable(this));
    }
    else if (paramListView.getFirstVisiblePosition() > 0)
      paramListView.setSelection(0);
  }

  /**
   * Each call builds new adapters. Each adapter is also set as its list's scroll listener. A list
   * that has not been found yet is skipped.
   */
  private void setAdapters()
  {
    if (this.buddyListView != null)
    {
      this.buddyAdapter = new BuddyListAdapter(getActivity(), this.app, this.buddyListView);
      this.buddyListView.setAdapter(this.buddyAdapter);
      this.buddyListView.setOnScrollListener(this.buddyAdapter);
    }
    if (this.allBuddyListView != null)
    {
      this.allBuddyAdapter = new AllBuddyListAdapter(getActivity(), this.app, this.allBuddyListView);
      this.allBuddyListView.setAdapter(this.allBuddyAdapter);
      this.allBuddyListView.setOnScrollListener(this.allBuddyAdapter);
    }
  }

  /**
   * Returns 0 when no refresh has been saved yet.
   */
  private long getLastRefreshTime()
  {
    return getActivity().getSharedPreferences("last_buddy_list_refresh_time", Context.MODE_PRIVATE).getLong("last_buddy_list_refresh_time", 0L);
  }

  @Override
  public View createContentView(LayoutInflater paramLayoutInflater)
  {
    return paramLayoutInflater.inflate(R.layout.contacts_frame, null);
  }

  @Override
  protected String getTitleText()
  {
    return getActivity().getString(R.string.contacts_title);
  }

  @Override
  protected void initViews()
  {
    super.initViews();
    // For example, a 96 px title bar at a density of 2.0 gives 96 - 10 = 86 px.
    this.titleBarOffset = (getActivity().getTitleBarHeight() - (int)DisplayUtils.convertDpToPixel(getActivity(), 5.0F));
    initTitleBar();
    initListViews();
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Result code 0 is Activity.RESULT_CANCELED, and only request code 1000 is handled here.
    if ((paramInt1 == 1000) && (paramInt2 == 0))
    {
      onRequestCanceled();
      this.app.handleRequestCanceled();
    }
  }

  /**
   * Flipper child 0 is the grouped list and child 1 the flat list. "0" or "1" is saved for
   * restoreListMode to read back. Changes made before the flipper is found are ignored.
   */
  @Override
  public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    if (this.listFlipper != null)
    {
      if (paramInt == R.id.contacts_mode_grouped)
        this.listFlipper.setDisplayedChild(0);
      else
        this.listFlipper.setDisplayedChild(1);
      String str;
      if (paramInt == R.id.contacts_mode_grouped)
        str = "0";
      else
        str = "1";
      GlobalConfig.setConfig(getActivity(), this.app.getAccount(), "CONFIG_ITEM_BUDDY_LIST_MODE", str);
    }
  }

  @Override
  public void onClick(View paramView)
  {
    // Both search fields share one id, so either opens the panel with argument 0.
    switch (paramView.getId())
    {
    case R.id.contacts_search_field:
      showSearchPanel(0);
      break;
    case R.id.contacts_group_manager:
      GroupManagerActivity.start(getActivity());
      break;
    case R.id.contacts_add_contact:
      sAddContactClickCount++;
      AddContactActivity.startAddContacts(getActivity());
      break;
    case R.id.contacts_discussion_row:
      startActivity(new Intent(getActivity(), DiscussionListActivity.class));
      break;
    case R.id.contacts_public_account_row:
      PublicAccountActivity.start(getActivity());
      break;
    case R.id.contacts_troop_row:
      startActivity(new Intent(getActivity(), TroopListActivity.class));
      break;
    // The phone contacts screen opens only when the contact manager exists, and the manager is
    // told after the activity has been started.
    case R.id.contacts_phone_row:
    {
      PhoneContactManager localPhoneContactManager = (PhoneContactManager)this.app.getManager("CONTACT_MANAGER");
      if (localPhoneContactManager != null)
      {
        startActivity(new Intent(getActivity(), PhoneFrameActivity.class));
        localPhoneContactManager.onPhoneContactEntered();
      }
      break;
    }
    default:
      break;
    }
  }

  /**
   * The result of handleItemClick tells the list whether the click was consumed.
   */
  @Override
  public boolean onChildClick(ExpandableListView paramExpandableListView, View paramView, int paramInt1, int paramInt2, long paramLong)
  {
    return handleItemClick(paramExpandableListView.getExpandableListAdapter().getChild(paramInt1, paramInt2));
  }

  @Override
  public boolean onGroupClick(ExpandableListView paramExpandableListView, View paramView, int paramInt, long paramLong)
  {
    getActivity().getSharedPreferences("rec_online_friend_tip_" + this.app.getAccount(), Context.MODE_PRIVATE).getBoolean("key_online_friend_tip", false);
    // Returning false leaves expanding and collapsing the group to the list.
    return false;
  }

  /**
   * The label must not be empty, or charAt(0) throws. For a letter such as "B" whose section
   * begins at adapter position 7, the list selects 12. A section that is not found returns -1 and
   * the selection stays as it is.
   */
  @Override
  public void onIndexChanged(String paramString)
  {
    char c = paramString.charAt(0);
    if ((!paramString.equals("$")) && (c != '+'))
    {
      int i = this.allBuddyAdapter.getPositionForSection(c);
      // skip the search header and the four fixed headers
      if (i != -1)
        this.allBuddyListView.setSelection(i + 5);
    }
    else if (c == '+')
      this.allBuddyListView.setSelection(1);
    else
      this.allBuddyListView.setSelection(0);
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Entry rows have their own click listeners. Any item that is not a friend or a public account
    // is ignored by handleItemClick.
    handleItemClick(paramAdapterView.getItemAtPosition(paramInt));
  }

  /**
   * Once the pull header is fully shown, it switches to the release hint with the last saved
   * refresh time.
   */
  @Override
  public void onViewCompleteVisable(int paramInt, View paramView, ListView paramListView)
  {
    if (QLog.isColorLevel())
      QLog.d(this.logTag, 2, "onViewCompleteVisable");
    ((PullRefreshHeader)paramView).showReleaseHint(getLastRefreshTime());
  }

  /**
   * Releasing before the header is fully shown only logs. The list handles the header's return
   * itself.
   */
  @Override
  public void onViewNotCompleteVisableAndReleased(int paramInt, View paramView, ListView paramListView)
  {
    if (QLog.isColorLevel())
      QLog.d(this.logTag, 2, "onViewNotCompleteVisableAndReleased");
  }

  /**
   * When the header shrinks below full size again, it goes back to idle and shows the last refresh
   * time.
   */
  @Override
  public void onNotCompleteVisable(int paramInt, View paramView, ListView paramListView)
  {
    if (QLog.isColorLevel())
      QLog.d(this.logTag, 2, "onNotCompleteVisable");
    ((PullRefreshHeader)paramView).resetToIdle(getLastRefreshTime());
  }

  /**
   * Always returns true. With no network, MSG_HIDE_NET_UNAVAILABLE is sent 1000 ms later with this
   * list as its obj and the tag is marked not refreshing. Otherwise the tag stays refreshing while
   * the requested lists arrive.
   */
  @Override
  public boolean onViewCompleteVisableAndReleased(int paramInt, View paramView, ListView paramListView)
  {
    if (QLog.isColorLevel())
      QLog.d(this.logTag, 2, "onViewCompleteVisableAndReleased");
    ((PullRefreshHeader)paramView).showLoading(getLastRefreshTime());
    // Every view passed to setOverScrollHeader must carry an OverScrollViewTag, or this
    // cast fails.
    OverScrollViewTag localOverScrollViewTag = (OverScrollViewTag)paramView.getTag();
    if (!updateBuddyList())
    {
      Message localMessage = this.handler.obtainMessage(MSG_HIDE_NET_UNAVAILABLE);
      localMessage.obj = paramListView;
      this.handler.sendMessageDelayed(localMessage, DELAY_HIDE_WHEN_NET_UNAVAILABLE);
      localOverScrollViewTag.refreshing = false;
    }
    else
    {
      localOverScrollViewTag.refreshing = true;
    }
    return true;
  }

  /**
   * Each time the page is shown, every group of the grouped list is collapsed and that list
   * returns to the top. In the flat mode, only the flat list is scrolled.
   */
  @Override
  protected void onShowPage()
  {
    super.onShowPage();
    if (this.listModeGroup.getCheckedRadioButtonId() == R.id.contacts_mode_grouped)
    {
      int i = this.buddyAdapter.getGroupCount();
      for (int j = 0; j < i; j++)
        this.buddyListView.collapseGroup(j);
      scrollListToTop(this.buddyListView);
    }
    else
    {
      scrollListToTop(this.allBuddyListView);
    }
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    // Starts the 1000 ms refresh delay instead of refreshing at once, so refreshes requested soon
    // after start are merged.
    scheduleRefresh(false);
    PhoneContactManager localPhoneContactManager = (PhoneContactManager)this.app.getManager("CONTACT_MANAGER");
    // The phone entry rows are shown only while a phone contact binding exists. The bind observer
    // is created and registered only when none is held, and onStop clears it, so each start and
    // stop pair registers at most one.
    if ((localPhoneContactManager != null) && (localPhoneContactManager.isBound()))
    {
      this.allBuddyPhoneView.setVisibility(View.VISIBLE);
      this.buddyPhoneView.setVisibility(View.VISIBLE);
      if (this.contactBindObserver == null)
      {
        this.contactBindObserver = new ContactsBindObserver(this);
        this.app.registObserver(this.contactBindObserver);
      }
    }
    else
    {
      this.allBuddyPhoneView.setVisibility(View.GONE);
      this.buddyPhoneView.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    // Dialog.cancel also dismisses the dialog, so its dismiss listener runs before the reference
    // is dropped.
    if ((this.searchDialog != null) && (this.searchDialog.isShowing()))
      this.searchDialog.cancel();
    this.searchDialog = null;
    if (this.contactBindObserver != null)
    {
      this.app.unRegistObserver(this.contactBindObserver);
      this.contactBindObserver = null;
    }
  }

  @Override
  protected void onDestroy()
  {
    // The scrollers are stopped before the frame's own teardown.
    if (this.buddyScroller != null)
      this.buddyScroller.stop();
    if (this.allBuddyScroller != null)
      this.allBuddyScroller.stop();
    super.onDestroy();
    // A null token removes every pending message and callback, so no delayed refresh or hide runs
    // after destruction.
    this.handler.removeCallbacksAndMessages(null);
    this.app.removeObserver(this.friendObserver);
    this.app.removeObserver(this.buddyObserver);
    this.app.removeObserver(this.publicAccountObserver);
    this.app.removeObserver(this.groupObserver);
    this.app.removeObserver(this.discussionObserver);
    StatusManager localStatusManager = (StatusManager)this.app.getManager("STATUS");
    if (localStatusManager != null)
      localStatusManager.removeStatusListener(this.statusObserver);
  }

  /**
   * The status listener is removed before it is added, so repeated calls keep a single
   * registration. Under the account check, the "no_auto_reply" preference for the account is set
   * to an empty string, and the adapters and list mode are set up again.
   */
  public void registerObservers()
  {
    this.app.addObserver(this.friendObserver);
    this.app.addObserver(this.buddyObserver);
    this.app.addObserver(this.publicAccountObserver);
    this.app.addObserver(this.groupObserver);
    this.app.addObserver(this.discussionObserver);
    StatusManager localStatusManager = (StatusManager)this.app.getManager("STATUS");
    if (localStatusManager != null)
    {
      localStatusManager.removeStatusListener(this.statusObserver);
      localStatusManager.addStatusListener(this.statusObserver);
    }
    if ((this.app == null) || (!"0".equals(this.app.getAccount())))
    {
      SharedPreferences.Editor localEditor = BaseApplication.getContext().getSharedPreferences("share", Context.MODE_PRIVATE).edit();
      localEditor.putString("no_auto_reply" + this.app.getAccount(), "");
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
      {
        // Below API 9, commit writes the preference synchronously.
        localEditor.commit();
      }
      else
      {
        // Editor.apply() is only available from API 9, so it is called by reflection
        try
        {
          SharedPreferences.Editor.class.getMethod("apply").invoke(localEditor);
        }
        catch (NoSuchMethodException localNoSuchMethodException)
        {
          // Each failure of the reflective call falls back to commit, so the value is still
          // written.
          localEditor.commit();
        }
        catch (IllegalArgumentException localIllegalArgumentException)
        {
          localEditor.commit();
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          localEditor.commit();
        }
        catch (InvocationTargetException localInvocationTargetException)
        {
          localEditor.commit();
        }
      }
      setAdapters();
      restoreListMode();
    }
  }

  /**
   * commit writes the time synchronously, so the next getLastRefreshTime call on a pull header
   * sees it.
   */
  public void saveRefreshTime()
  {
    long l = System.currentTimeMillis();
    getActivity().getSharedPreferences("last_buddy_list_refresh_time", Context.MODE_PRIVATE).edit().putLong("last_buddy_list_refresh_time", l).commit();
  }

  /**
   * Called once a requested friend list update has fully arrived: stores the refresh time.
   */
  public void onFriendListUpdated()
  {
    saveRefreshTime();
  }

  /**
   * Called after each pending friend list update; once the list has loaded, both lists refresh at once.
   */
  public void onRefreshFinished(boolean loaded)
  {
    if (loaded)
      scheduleRefresh(true);
  }

  public void refreshList()
  {
    scheduleRefresh(false);
  }

  /**
   * With true, any pending refresh is dropped and both adapters are notified at once. With false,
   * the delayed message is restarted on every call. For example, calls at 0 ms and 600 ms leave
   * one MSG_REFRESH_CONTENT sent at 1600 ms.
   */
  public void scheduleRefresh(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.handler.removeMessages(MSG_REFRESH_LIST);
      this.handler.removeMessages(MSG_REFRESH_CONTENT);
      refreshAdapters();
    }
    else
    {
      this.handler.removeMessages(MSG_REFRESH_CONTENT);
      this.handler.sendEmptyMessageDelayed(MSG_REFRESH_CONTENT, 1000L);
    }
  }

  /**
   * Counts the click and builds the search dialog for the given mode. The search bar then slides
   * up by the top bar's height over 200 ms and stays there because of fill-after. The reverse 200
   * ms animation, from minus that height back to 0, is handed to the dismiss listener together
   * with the height.
   */
  public void showSearchPanel(int paramInt)
  {
    sSearchClickCount = 1 + sSearchClickCount;
    this.searchDialog = new ContactsSearchResultDialog(this, getActivity(), this.app, paramInt);
    this.searchDialog.setOnDismissListener(new SearchDialogDismissListener(this));
    this.searchDialog.setCanceledOnTouchOutside(true);
    // The height is read when the panel opens, so both animations move by the same distance.
    int i = this.topBarLayout.getHeight();
    TranslateAnimation localTranslateAnimation1 = new TranslateAnimation(0.0F, 0.0F, 0.0F, -i);
    localTranslateAnimation1.setDuration(200L);
    localTranslateAnimation1.setFillAfter(true);
    TranslateAnimation localTranslateAnimation2 = new TranslateAnimation(0.0F, 0.0F, -i, 0.0F);
    localTranslateAnimation2.setDuration(200L);
    localTranslateAnimation1.setAnimationListener(new ContactsSearchOutAnimationListener(this));
    localTranslateAnimation2.setAnimationListener(new ContactsOffsetAnimationListener(this, i));
    this.searchDialog.setOnDismissListener(new ContactsTranslateDismissListener(this, i, localTranslateAnimation2));
    this.searchBarLayout.startAnimation(localTranslateAnimation1);
  }

  /**
   * Both adapters must already exist, which setAdapters ensures after inflation.
   */
  void refreshAdapters()
  {
    if (QLog.isColorLevel())
      QLog.d("JustGo", 2, "<<--doRefreshBuddyList");
    this.buddyAdapter.notifyDataSetChanged();
    this.allBuddyAdapter.notifyDataSetChanged();
  }

  /**
   * Decides, on each layout, whether the list already fits on screen. For the grouped list, the
   * last visible position is split into its packed type and its group and child.
   */
  @Override
  public void onLayout(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    int k = -1;
    if (paramView == this.buddyListView)
    {
      int i = this.buddyListView.getLastVisiblePosition();
      int j = PinnedHeaderExpandableListView.getPackedPositionType(this.buddyListView.getExpandableListPosition(i));
      int m;
      if (j == 1)
      {
        m = PinnedHeaderExpandableListView.getPackedPositionGroup(this.buddyListView.getExpandableListPosition(i));
        k = PinnedHeaderExpandableListView.getPackedPositionChild(this.buddyListView.getExpandableListPosition(i));
      }
      else if (j == 0)
      {
        m = PinnedHeaderExpandableListView.getPackedPositionGroup(this.buddyListView.getExpandableListPosition(i));
      }
      else
      {
        m = -1;
      }
      // Each flag is 1 or 0, giving the same result as a boolean test in the condition below.
      int i1 = this.buddyListView.getChildAt(0) == this.buddySearchHeader ? 1 : 0;
      int i2 = j == 2 ? 1 : 0;
      // The last group counts as the end when it is collapsed or has no children. For example,
      // with 5 groups, a collapsed group 4 as the last visible row ends the list.
      int i3 = (j == 0) && (m == this.buddyAdapter.getGroupCount() - 1) && ((!this.buddyListView.isGroupExpanded(m)) || ((this.buddyListView.isGroupExpanded(m)) && (this.buddyAdapter.getChildrenCount(m) == 0))) ? 1 : 0;
      // The last child of the last group also ends the list, e.g. child 2 of a final group with 3
      // children.
      int i4 = (j == 1) && (m == this.buddyAdapter.getGroupCount() - 1) && (k == this.buddyAdapter.getChildrenCount(m) - 1) ? 1 : 0;
      // no footer when the list starts at the search header and already shows its last item
      if ((i1 != 0) && ((i2 != 0) || (i3 != 0) || (i4 != 0)))
        this.buddyListView.setOverscrollFooter(null);
      else
        this.buddyListView.setOverscrollFooter(getActivity().getResources().getDrawable(R.drawable.contacts_overscroll_footer));
    }
    else if (paramView == this.allBuddyListView)
    {
      int n = this.allBuddyListView.getLastVisiblePosition();
      int i9 = this.allBuddyListView.getListAdapter().getCount() - 1;
      // When the search header is the first child and the last adapter item is visible, the whole
      // flat list fits. In that case the index is hidden and the rows lose the 40 px right padding
      // that otherwise leaves room beside the index view.
      if ((this.allBuddyListView.getChildAt(0) == this.allBuddySearchHeader) && (n == i9))
      {
        this.allBuddySearchHeader.setPadding(0, 0, 0, 0);
        for (int i10 = 0; i10 < 4; i10++)
          this.allBuddyHeaders[i10].setPadding(0, 0, 0, 0);
        this.indexView.setVisibility(View.GONE);
      }
      else
      {
        // This 40 px padding applies to the search header and all four entry rows, so their
        // content stays clear of the visible index.
        this.allBuddySearchHeader.setPadding(0, 0, 40, 0);
        for (int i11 = 0; i11 < 4; i11++)
          this.allBuddyHeaders[i11].setPadding(0, 0, 40, 0);
        this.indexView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * The tag of each list's pull header: whether that list's pull-to-refresh is still running.
   */
  public static class OverScrollViewTag
  {
    public boolean refreshing;
  }
}
