/*
 * Shows two tabs of recommendations, contacts to add as friends and troops to join, held in a
 * ViewFlipper and switched by a RadioGroup. Each tab's views, adapter and loader are set up only
 * the first time that tab is shown. After that, fresh data is pulled from the tab's manager at
 * once if the tab is visible, or a needs-refresh flag is set so the pull happens when the user
 * switches to it. Changes reach the activity through the message facade's Observer callback and
 * through onActivityResult, and are routed to the friend or troop refresh by message type or
 * request code. Swiping a row shows its delete area, clicks start add-friend or join-troop flows,
 * and a Handler passes troop location names back to the troop adapter.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.RecommendTroopManagerImp;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.RecTroopBusinessItem;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.data.RecommendTroopInfo;
import com.tencent.mobileqq.data.RecommendTroopMsg;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.activity.NearbyTroopsActivity;
import com.tencent.mobileqq.troop.browser.TroopQQBrowserHelper;
import com.tencent.mobileqq.troop.widget.RedDotRadioButton;
import com.tencent.mobileqq.troopinfo.GroupCatalogBean;
import com.tencent.mobileqq.troopinfo.GroupCatalogTool;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import com.tencent.mobileqq.activity.recommend.ActionSheetListener;
import com.tencent.mobileqq.activity.recommend.ApplyPhoneContactsRunnable;
import com.tencent.mobileqq.activity.recommend.ApplyTroopRecommendRunnable;
import com.tencent.mobileqq.activity.recommend.BusinessItemAnimRunnable;
import com.tencent.mobileqq.activity.recommend.ContactBindListener;
import com.tencent.mobileqq.activity.recommend.DeleteClickListener;
import com.tencent.mobileqq.activity.recommend.FriendAddAnimRunnable;
import com.tencent.mobileqq.activity.recommend.FriendItemAnimRunnable;
import com.tencent.mobileqq.activity.recommend.FriendListObserverImpl;
import com.tencent.mobileqq.activity.recommend.FriendRecommendAdapter;
import com.tencent.mobileqq.activity.recommend.PhoneContactObserver;
import com.tencent.mobileqq.activity.recommend.RefreshFriendTabRunnable;
import com.tencent.mobileqq.activity.recommend.RefreshTroopTabRunnable;
import com.tencent.mobileqq.activity.recommend.RightViewClickListener;
import com.tencent.mobileqq.activity.recommend.TroopAddAnimRunnable;
import com.tencent.mobileqq.activity.recommend.TroopItemAnimRunnable;
import com.tencent.mobileqq.activity.recommend.TroopObserverImpl;
import com.tencent.mobileqq.activity.recommend.TroopRecommendAdapter;
import com.tencent.mobileqq.activity.recommend.UpdateUiRunnable;

/**
 * Acts as its own Handler callback, click listener, tab-change listener, row-slide listener and
 * message-facade Observer, so every UI and data event passes through the methods below.
 */
public class RecommendContactActivity extends IphoneTitleBarActivity
  implements Handler.Callback, View.OnClickListener, RadioGroup.OnCheckedChangeListener, SlideDetectListView.OnSlideListener, Observer
{
  /**
   * onActivityResult switches on the literal values rather than these names: codes 1 and 2 refresh
   * the friend tab, and codes 3 and 4 refresh the troop tab.
   */
  public static final int REQUEST_CODE_FRIEND = 1;
  private static final int REQUEST_CODE_FRIEND_ADD = 2;
  public static final int REQUEST_CODE_TROOP = 2;
  private static final int REQUEST_CODE_TROOP_ADD = 3;
  private static final int REQUEST_CODE_TROOP_INFO = 4;
  /**
   * The tab values are also the ViewFlipper child indexes passed to setDisplayedChild, so the
   * flipper's child order must stay friends first, then troops.
   */
  private static final int TAB_FRIENDS = 0;
  private static final int TAB_TROOPS = 1;
  private static final int TIME_GAP_SECONDS = 60;
  Handler handler;
  /**
   * Becomes true when the first message list arrives with its first entry unread. From then on,
   * setRecommendMessages copies read flags from the old list to each new one.
   */
  boolean hadUnreadMessages;
  public List recommendMessages;
  public String reportSource;
  public String reportSubSource;
  private ViewFlipper viewFlipper;

  /**
   * The what value of messages that resolveTroopLocations sends to handleMessage.
   */
  private static final int MSG_SET_LOCATION = 1;
  public LinearLayout troopLayout;
  private RadioGroup tabGroup;
  Button browseButton;
  private FriendListObserver friendListObserver;
  private EntityManager entityManager;
  private ContactBindObserver contactBindObserver;
  private QQProgressDialog progressDialog;
  public TextView emptyTipView;
  public SlideDetectListView friendListView;
  //アダプタ
  public FriendRecommendAdapter friendAdapter;
  public TroopRecommendAdapter troopAdapter;
  /**
   * The recommend-contact uin as a string. update() compares it with incoming message and
   * recent-user uins to decide whether the change belongs to this screen.
   */
  String selfUin;

  public SlideDetectListView troopListView;

  /**
   * Static pass-throughs. They let code outside this class read private state or call private
   * methods of a given activity instance.
   */
  public static int getCurrentTab(RecommendContactActivity dummy){
	  return dummy.currentTab;
  }
  public static View.OnClickListener getDeleteClickListener(RecommendContactActivity dummy){
	  return dummy.deleteClickListener;
	  }
  public static EntityManager getEntityManager(RecommendContactActivity dummy){
	  return dummy.entityManager;
  }
  public static void fetchPhoneContactsFor(RecommendContactActivity dummy){
	  dummy.fetchPhoneContacts();
  }
  public static void handleBusinessItem(RecommendContactActivity dummy,RecTroopBusinessItem item){
	  dummy.dispatchBusinessItem(item);
  }
  public static void showTroopInfo(RecommendContactActivity dummy,RecommendTroopInfo ti){
	  dummy.openTroopInfo(ti);
  }
  public static void joinTroopWithAnswer(RecommendContactActivity dummy,RecommendTroopInfo ti,String question,String answer){
	  dummy.joinTroop(ti,question,answer);
  }
  public static void showTroopLocations(RecommendContactActivity dummy,List msgsParam){
	  dummy.resolveTroopLocations(msgsParam);

  }

  public static boolean isFriendTabInited(RecommendContactActivity dummy){
	  return dummy.friendTabInited;
  }
  public static void loadTroopRecommendationsFor(RecommendContactActivity dummy){
	  dummy.fetchTroopRecommendations();
  }
  public static boolean isTroopTabInited(RecommendContactActivity dummy){
	  return dummy.troopTabInited;
  }
  public static void updateRedDotsFor(RecommendContactActivity dummy){
	  dummy.updateRedDots();
  }
  public static void refreshFriendTabFor(RecommendContactActivity dummy){
	  dummy.refreshFriendTab();
  }
  public static void updateTimeSeparatorsFor(RecommendContactActivity dummy,List msgs){
	  dummy.updateTimeSeparators(msgs);
  }
  public static long getTimeSeparatorFor(RecommendContactActivity dummy,int position){
	  return dummy.getTimeSeparatorValue(position);
  }
  public static String formatTimeFor(RecommendContactActivity dummy,long time,boolean dateOnly){
	  return dummy.formatTime(time,dateOnly);
  }

  /**
   * Set when data changes while the other tab is on screen. onCheckedChanged reloads the tab on
   * the next switch only if its flag is set.
   */
  private boolean friendNeedRefresh = false;
  private boolean troopNeedRefresh = false;
  private boolean friendTabInited = false;
  private boolean troopTabInited = false;
  /**
   * Stays -1 until selectDefaultTab picks 0 or 1. While it is -1, neither refresh method matches
   * the visible tab, so both only set their refresh flags.
   */
  private int currentTab = -1;

  /**
   * Set only in initFriendTab. Day labels computed before the friend tab is set up therefore use
   * an offset of 0.
   */
  private int timeZoneOffset;
  private final char pathSeparator = '/';
  public long reportParam1 = 0L;
  public long reportParam2 = 0L;

  public int reportIntParam = 0;
  public int selectedPosition = -1;
  public RecommendTroopInfo pendingTroop = null;

  View.OnClickListener rightClickListener = new RightViewClickListener(this);

  /**
   * Guards that stop a fetch from starting while one for the same tab is still running. Each flag
   * is set and cleared within a single fetch call.
   */
  private boolean friendLoading = false;
  private boolean troopLoading = false;
  /**
   * Maps a troop uin to the catalog name already posted for it, so each troop's location is looked
   * up and sent only once during the life of this activity.
   */
  private HashMap troopLocations = new HashMap();
  /**
   * Maps a list position to the timestamp shown in that position's separator. It is rebuilt in
   * full by updateTimeSeparators.
   */
  HashMap timeSeparators = new HashMap();
  public List recommendTroops;
  /**
   * formatTime reuses this calendar and buffer on every call, so calls must not overlap. The
   * returned String is a separate snapshot taken from the buffer.
   */
  private Calendar calendar = Calendar.getInstance();
  private StringBuffer timeBuffer = new StringBuffer();
  /**
   * Time of the last accepted click in milliseconds. It is shared by every view routed through
   * onClick.
   */
  private long lastClickTime;

  private View.OnClickListener deleteClickListener  = new DeleteClickListener(this);
  /**
   * The single action button clears whichever tab is current. If currentTab is still -1, the
   * button label is the empty string.
   */
  public void showActionSheet()
  {
    ActionSheet localActionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
    String str = "";
    if (this.currentTab == 0)
      str = getString(R.string.recommend_clear_friends);
    else if (this.currentTab == 1)
      str = getString(R.string.recommend_clear_troops);
    localActionSheet.addButton(str, 3);
    localActionSheet.setOnButtonClickListener(new ActionSheetListener(this, localActionSheet));
    localActionSheet.addCancelButton(R.string.cancel);
    localActionSheet.show();
  }

  /**
   * The order matters: tabGroup and viewFlipper must be assigned, and the change listener
   * attached, before selectDefaultTab runs. Otherwise it returns early and no tab is set up.
   */
  private void initViews()
  {
    setContentView(R.layout.recommend_contact);
    setContentBackgroundResource(R.drawable.bg_texture);
    this.selfUin = String.valueOf(AppConstants.RECOMMEND_CONTACT_UIN);
    this.entityManager = this.app.getEntityManagerFactory().createEntityManager();
    this.viewFlipper = ((ViewFlipper)findViewById(R.id.recommend_flipper));
    this.tabGroup = ((RadioGroup)findViewById(R.id.recommend_tabs));
    this.tabGroup.setOnCheckedChangeListener(this);
    // Built on the UI thread during onCreate, so handleMessage runs on the UI thread and can touch
    // the troop adapter.
    this.handler = new Handler(this);
    // The activity observes the message facade from here until onDestroy removes it.
    this.app.getMessageFacade().addObserver(this);
    setTitle(getString(R.string.recommend_title));
    selectDefaultTab();
    ((RadioButton)this.tabGroup.findViewById(this.currentTab == 0 ? R.id.recommend_tab_friend : R.id.recommend_tab_troop)).setChecked(true);
    RadioButton friendButton = (RadioButton)this.tabGroup.findViewById(R.id.recommend_tab_friend);
    RadioButton troopButton = (RadioButton)this.tabGroup.findViewById(R.id.recommend_tab_troop);
    friendButton.setContentDescription("\u63a8\u8350\u597d\u53cb");
    troopButton.setContentDescription("\u63a8\u8350\u7fa4");
    if (this.leftView != null)
      this.leftView.setContentDescription("\u8fd4\u56de\u6d88\u606f\u754c\u9762");
    // Registered here and removed in onDestroy.
    this.friendListObserver = new FriendListObserverImpl(this);
    addObserver(this.friendListObserver);
  }

  /**
   * Returns true only on the first call, after it has bound the friend list and started the first
   * load. Later calls return false, which tells onCheckedChanged to fetch only if a refresh is
   * pending.
   */
  private boolean initFriendTab()
  {
    if (this.friendTabInited)
      return false;
    this.friendListView = ((SlideDetectListView)findViewById(R.id.recommend_friend_list));
    this.emptyTipView = ((TextView)findViewById(R.id.recommend_friend_empty));
    this.friendListView.setOnSlideListener(this);
    this.friendListView.setTranscriptMode(0);
    this.friendAdapter = new FriendRecommendAdapter(this, null);
    this.timeZoneOffset = TimeZone.getDefault().getRawOffset();
    updateUnreadTitle();
    this.friendTabInited = true;
    PhoneContactObserver localPhoneContactObserver = new PhoneContactObserver(this);
    // The first load runs through the app executor instead of blocking onCreate.
    this.app.execute(localPhoneContactObserver);
    return true;
  }

  /**
   * Same contract as initFriendTab: the first call binds views, builds the adapter and starts the
   * first load, then returns true. Later calls return false.
   */
  private boolean initTroopTab()
  {
    if (this.troopTabInited)
      return false;
    this.troopLayout = ((LinearLayout)findViewById(R.id.recommend_troop_layout));
    this.troopListView = ((SlideDetectListView)findViewById(R.id.recommend_troop_list));
    this.troopListView.setOnSlideListener(this);
    this.troopListView.setTranscriptMode(0);
    this.browseButton = ((Button)findViewById(R.id.recommend_troop_browse));
    this.browseButton.setOnClickListener(this);
    updateUnreadTitle();
    this.troopAdapter = new TroopRecommendAdapter(this, this, this.app, this.troopListView);
    this.troopTabInited = true;
    TroopObserverImpl localTroopObserverImpl = new TroopObserverImpl(this);
    this.app.execute(localTroopObserverImpl);
    return true;
  }

  /**
   * When the friend tab is visible it reloads right away and clears the pending flag. Otherwise it
   * sets the flag for the next tab switch and still posts RefreshFriendTabRunnable to the UI
   * thread.
   */
  private void refreshFriendTab()
  {
    if (this.currentTab == this.TAB_FRIENDS)
    {
      this.friendNeedRefresh = false;
      fetchPhoneContacts();
      return;
    }
    this.friendNeedRefresh = true;
    
    runOnUiThread(new RefreshFriendTabRunnable(this));
	  }

  /**
   * The troop counterpart of refreshFriendTab, keyed on TAB_TROOPS and troopNeedRefresh.
   */
  private void refreshTroopTab()
  {
    if (this.currentTab == this.TAB_TROOPS)
    {
      this.troopNeedRefresh = false;
      fetchTroopRecommendations();
      return;
    }
    this.troopNeedRefresh = true;
    runOnUiThread(new RefreshTroopTabRunnable(this));
  }

  /**
   * Does nothing until the friend tab exists or while another fetch is running. If the manager is
   * absent, a null list is still handed to ApplyPhoneContactsRunnable on the UI thread.
   */
  private void fetchPhoneContacts()
  {
    if ((!this.friendTabInited) || (this.friendLoading))
      return;
    this.friendLoading = true;
    this.friendNeedRefresh = false;
    PhoneContactManager localPhoneContactManager = (PhoneContactManager)this.app.getManager(8);
    List localList = null;
    if (localPhoneContactManager != null)
      localList = localPhoneContactManager.getRecommendContacts();
    runOnUiThread(new ApplyPhoneContactsRunnable(this, localList));
    this.friendLoading = false;
  }

  /**
   * Only after unread messages were first seen, and only when both lists are non-empty, is each
   * new entry's isRead copied from the first old entry with the same uin. New uins keep their own
   * flag. Example: if old {A read, B unread} is replaced by new {B, C}, B becomes unread and C
   * keeps its own value.
   */
  public void setRecommendMessages(List paramList)
  {
    if ((this.hadUnreadMessages) && (paramList != null) && (this.recommendMessages != null) && (this.recommendMessages.size() > 0))
    {
      // Carries the read state over to the new list
      for (RecommendContactMsg localRecommendContactMsg1 : (List<RecommendContactMsg>)paramList)
      {
        for (RecommendContactMsg localRecommendContactMsg2 : (List<RecommendContactMsg>)this.recommendMessages)
        {
          if (localRecommendContactMsg1.uin.equals(localRecommendContactMsg2.uin))
          {
            localRecommendContactMsg1.isRead = localRecommendContactMsg2.isRead;
            break;
          }
        }
      }
    }
    else if ((this.recommendMessages == null) && (paramList != null) && (paramList.size() > 0) && (!((RecommendContactMsg)paramList.get(0)).isRead))
    {
      this.hadUnreadMessages = true;
    }
    this.recommendMessages = paramList;
  }

  /**
   * Mirrors fetchPhoneContacts for troops. It pulls from the troop manager and hands the list,
   * possibly null, to ApplyTroopRecommendRunnable on the UI thread.
   */
  private void fetchTroopRecommendations()
  {
    if ((!this.troopTabInited) || (this.troopLoading))
      return;
	
    this.troopLoading = true;
    this.troopNeedRefresh = false;
    RecommendTroopManagerImp tempRecommendTroopManagerImp = (RecommendTroopManagerImp)this.app.getManager(17);
    List localArrayList1 = null;
    if (tempRecommendTroopManagerImp != null)
      localArrayList1 = tempRecommendTroopManagerImp.getRecommendTroops();
    runOnUiThread(new ApplyTroopRecommendRunnable(this, localArrayList1));
    this.troopLoading = false;
	return;
  }

  /**
   * Walks the list and fills in missing troop locations with a catalog name derived from each
   * troop's classId. Each name found is cached and posted to the handler.
   */
  private void resolveTroopLocations(List paramList)
  {
	  RecommendTroopMsg localObject;
    for (int i = 0; ; i++)
	{
      if (i >= paramList.size())
        return;
      localObject = (RecommendTroopMsg)paramList.get(i);
      if (localObject.isTroop())
      {
        RecommendTroopInfo localRecommendTroopInfo = localObject.troop;
        // Only troop entries that are not in the same city, have no location text and have not
        // been posted before are looked up. Non-troop entries are skipped.
        if ((!localRecommendTroopInfo.isSameCity) && (TextUtils.isEmpty(localRecommendTroopInfo.location)) && (!this.troopLocations.containsKey(localRecommendTroopInfo.uin)))
        {
          String str1 = String.valueOf(localRecommendTroopInfo.classId);
          GroupCatalogTool tempGroupCatalogTool = GroupCatalogTool.getInstance(this);
          GroupCatalogBean tempGroupCatalogBean1 = tempGroupCatalogTool.getCurrentCatalog();
          GroupCatalogBean localGroupCatalogBean2 = null;
          // The current catalog is reused when its id equals the classId. Otherwise the catalog is
          // looked up by that id.
          if (tempGroupCatalogBean1 != null)
          {
            String str2 = tempGroupCatalogBean1.catalogId;
            boolean equals = str1.equals(str2);
            localGroupCatalogBean2 = null;
            if (equals)
              localGroupCatalogBean2 = tempGroupCatalogBean1;
          }
          if (localGroupCatalogBean2 == null)
            localGroupCatalogBean2 = GroupCatalogTool.getInstance(this).getCatalog(this, str1);
          if (localGroupCatalogBean2 != null)
          {
            String str3 = localGroupCatalogBean2.getCatalogName();
            if (!TextUtils.isEmpty(str3))
            {
              this.troopLocations.put(localRecommendTroopInfo.uin, str3);
              Message localMessage = this.handler.obtainMessage();
              // The uin travels in the int arg1 field. A uin that does not parse as an int makes
              // Integer.valueOf throw, and the rest of the list is not processed.
              localMessage.arg1 = Integer.valueOf(localRecommendTroopInfo.uin).intValue();
              localMessage.obj = str3;
              localMessage.what = MSG_SET_LOCATION;
              this.handler.sendMessage(localMessage);
            }
          }
        }
      }
    }
  }

  /**
   * Acts only when the left view still shows the back-to-messages text. It appends the facade's
   * unread count, capped as "99+". Example: 120 unread gives "(99+)", and 0 unread restores the
   * plain text.
   */
  public void updateUnreadTitle()
  {
    if ((this.leftView != null) && (this.leftView.getText().toString().contains(getString(R.string.sysmsg_back_messages))))
    {
      QQMessageFacade localQQMessageFacade = this.app.getMessageFacade();
      int j = 0;
      if (localQQMessageFacade != null)
        j = localQQMessageFacade.getUnreadCount();
      if (j > 0)
      {
        String str1 = j + "";
        if (j > 99)
          str1 = "99+";
        this.leftView.setText(getString(R.string.sysmsg_back_messages) + "(" + str1 + ")");
        return;
      }
      this.leftView.setText(getString(R.string.sysmsg_back_messages));
      return;
    }
  }

  /**
   * A tab's dot is shown only when its manager reports something new and that tab is not the
   * current one. A missing button or manager means no change for that tab.
   */
  private void updateRedDots()
  {
    RedDotRadioButton localRedDotRadioButton1 = (RedDotRadioButton)findViewById(R.id.recommend_tab_friend);
    if (localRedDotRadioButton1 != null)
    {
      PhoneContactManager localPhoneContactManager = (PhoneContactManager)this.app.getManager(8);
      if ((localPhoneContactManager != null) && (localPhoneContactManager.hasNewRecommend()))
      {
        if (this.currentTab == TAB_FRIENDS)
          localRedDotRadioButton1.showRedDot(false);
        else
          localRedDotRadioButton1.showRedDot(true);
      }
      else
        localRedDotRadioButton1.showRedDot(false);
    }
    RedDotRadioButton localRedDotRadioButton2 = (RedDotRadioButton)findViewById(R.id.recommend_tab_troop);
    if (localRedDotRadioButton2 != null)
    {
      RecommendTroopManagerImp localRecommendTroopManagerImp = (RecommendTroopManagerImp)this.app.getManager(17);
      if ((localRecommendTroopManagerImp != null) && (localRecommendTroopManagerImp.hasNewRecommend()))
      {
        if (this.currentTab == TAB_TROOPS)
          localRedDotRadioButton2.showRedDot(false);
        else
          localRedDotRadioButton2.showRedDot(true);
      }
      else
        localRedDotRadioButton2.showRedDot(false);
    }
  }

  // Opens the troop tab when the latest recommendation message is a troop one
  private void selectDefaultTab()
  {
    if ((this.tabGroup == null) || (this.viewFlipper == null))
      return;
    this.currentTab = this.TAB_FRIENDS;
    // The newest stored message from the recommend uin decides the tab. Its msgtype -1039 or -1040
    // selects troops; anything else, or no messages, keeps friends.
    List localList = this.app.getMessageFacade().getAllMessages(AppConstants.RECOMMEND_CONTACT_UIN, 4000);
    
    if ((localList != null) && (localList.size() > 0))
    {
      // The last entry in the list is treated as the newest message.
      Object localObject = (MessageRecord)localList.get(-1 + localList.size());
      if (((MessageRecord)localObject).msg != null)
      {
        if ((((MessageRecord)localObject).msgtype == -1039) || (((MessageRecord)localObject).msgtype == -1040))
          this.currentTab = this.TAB_TROOPS;
        else
          this.currentTab = this.TAB_FRIENDS;
      }
    }
    // Only the chosen tab is set up here. The other one waits until the user first selects it.
    this.viewFlipper.setDisplayedChild(this.currentTab);
    if (this.currentTab == this.TAB_FRIENDS)
      initFriendTab();
    else
      initTroopTab();
    RadioButton rb = null;
    if (this.currentTab == this.TAB_FRIENDS)
      rb = (RadioButton)this.tabGroup.findViewById(R.id.recommend_tab_friend);
    else 
      rb = (RadioButton)this.tabGroup.findViewById(R.id.recommend_tab_troop);
    rb.setChecked(true);
  }

  /**
   * Drops every message until the troop tab exists. arg1 is turned back into the uin string so the
   * adapter can find the row to label. Always returns false.
   */
  @Override
  public boolean handleMessage(Message msg)
  {
    if (!this.troopTabInited)
      return false;
    switch (msg.what)
    {
    case MSG_SET_LOCATION:
      if ((msg.obj != null) && (msg.obj instanceof String) && (this.troopTabInited) && (this.troopAdapter != null))
        this.troopAdapter.updateLocation(String.valueOf(msg.arg1), String.valueOf(msg.obj));
      break;
    default: 
      break;
    }
    return false;
  }

  @Override
  public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    if (this.viewFlipper == null)
      return;
    if (paramInt == R.id.recommend_tab_friend)
    {
      this.currentTab = this.TAB_FRIENDS;
      // On the first visit, initFriendTab already starts a load. On later visits, a fetch runs
      // only if an update arrived while the tab was hidden.
      if ((!initFriendTab()) && (this.friendNeedRefresh))
        fetchPhoneContacts();
      this.viewFlipper.setDisplayedChild(this.TAB_FRIENDS);
		return;
    }
    this.currentTab = this.TAB_TROOPS;
    if ((!initTroopTab()) && (this.troopNeedRefresh))
      fetchTroopRecommendations();
    this.viewFlipper.setDisplayedChild(this.TAB_TROOPS);
    // A click report is sent only when switching to the troop tab.
    ReportController.reportClickEvent(this.app, "CliOper", "", "", "Grp_recommend", "Clk_grp_recom", 0, 0, "", "", "", "");
  }

  @Override
  protected View onCreateRightView()
  {
    super.onCreateRightView();
    // The right-hand title text becomes the clear action, handled by RightViewClickListener.
    this.rightViewText.setVisibility(View.VISIBLE);
    this.rightViewText.setText(R.string.sysmsg_clear);
    this.rightViewText.setOnClickListener(this.rightClickListener);
    return this.rightViewText;
  }

  // Remembers the positions whose timestamp is more than 60 apart from the previous item
  private void updateTimeSeparators(List paramList)
  {
    if ((paramList == null) || (paramList.size() == 0))
      return;
    this.timeSeparators.clear();
    long l1 = ((RecommendContactMsg)paramList.get(0)).timeStamp;
    this.timeSeparators.put(Integer.valueOf(0), Long.valueOf(l1));
    int i = 1;
    long l2 = l1;
    while (true)
    {
      if (i >= paramList.size())
        return;
      RecommendContactMsg localRecommendContactMsg = (RecommendContactMsg)paramList.get(i);
      long l3 = localRecommendContactMsg.timeStamp;
      // A separator is added when the previous entry's timestamp exceeds this one's by more than
      // 60. Example: 1000, 950, 800 gives separators at position 0 (1000) and position 2 (800),
      // because 1000-950 is only 50 while 950-800 is 150.
      if (l2 - l3 > 60L)
        this.timeSeparators.put(Integer.valueOf(i), Long.valueOf(l3));
      l2 = l3;
      i++;
    }
  }

  /**
   * Returns -1 for positions with no separator, so callers must treat -1 as "no header".
   */
  protected long getTimeSeparatorValue(int paramInt)
  {
    if (this.timeSeparators.containsKey(Integer.valueOf(paramInt)))
      return ((Long)this.timeSeparators.get(Integer.valueOf(paramInt))).longValue();
    return -1L;
  }

  /**
   * Compares whole-day indexes, computed as local milliseconds divided by 86400000, of now and of
   * the timestamp. Example: a timestamp whose index is one below today's gives the yesterday
   * label. Anything older than two days, or in the future, returns -1.
   */
  private int getDayLabelResId(long paramLong)
  {
    int j = -1;
    int k = (int)((System.currentTimeMillis() + this.timeZoneOffset) / 86400000L);
    int i1 = (int)((paramLong + this.timeZoneOffset) / 86400000L);
    if (i1 == k)
      j = R.string.recommend_today;
    else if (i1 == k - 1)
      j = R.string.recommend_yesterday;
    else if (i1 == -2 + k)
      j = R.string.recommend_day_before;
    return j;
  }

  /**
   * Builds the label in the reused buffer. Today's times get an am/pm marker and a 12-hour hh:mm.
   * Yesterday and the day before get their label plus a 24-hour HH:MM unless dateOnly is set.
   * Older times get year/month/day, plus H:MM unless dateOnly is set.
   */
  private String formatTime(long paramLong, boolean paramBoolean)
  {
    this.timeBuffer.setLength(0);
    this.calendar.setTimeInMillis(paramLong);
    int i = 0;
    int j = getDayLabelResId(paramLong);
    if (j != -1)
    {
      i = 1;
      if (j != R.string.recommend_today)
        this.timeBuffer.append(BaseApplication.getContext().getString(j));
    }
    
    // Calendar field 11 is HOUR_OF_DAY and field 12 is MINUTE.
    int k = this.calendar.get(11);
    int i3;
    // Converts to 12-hour form. Example: 15 gives 3 and 12 stays 12.
    if (k == 12)
      i3 = 12;
    else
      i3 = k % 12;
    int i1 = this.calendar.get(12);
    if (i != 0)
    {
      if (j == R.string.recommend_today)
      {
        // Example: 15:05 today is printed as the pm marker followed by " 03:05".
        if ((0 <= k) && (k < 12))
          this.timeBuffer.append(BaseApplication.getContext().getString(R.string.recommend_am));
        else
          this.timeBuffer.append(BaseApplication.getContext().getString(R.string.recommend_pm));
        this.timeBuffer.append(' ');
        if (i3 < 10)
          this.timeBuffer.append('0');
        this.timeBuffer.append(i3);
        this.timeBuffer.append(':');
        if (i1 < 10)
          this.timeBuffer.append('0');
        this.timeBuffer.append(i1);
      }
      else if (!paramBoolean)
      {
        this.timeBuffer.append(' ');
        if (k < 10)
          this.timeBuffer.append('0');
        this.timeBuffer.append(k);
        this.timeBuffer.append(':');
        if (i1 < 10)
          this.timeBuffer.append('0');
        this.timeBuffer.append(i1);
      }
    }
    else
    {
	  // Field 1 is YEAR, field 2 is the zero-based MONTH (hence +1) and field 5 is DAY_OF_MONTH.
	  // Example: 5 March 2020 at 9:07 gives "2020/3/5 9:07", with the hour not zero-padded in this
	  // branch.
	  StringBuffer sb = this.timeBuffer;
      int l = this.calendar.get(1);
      sb.append(l).append('/').append(1 + this.calendar.get(2)).append('/').append(this.calendar.get(5));
      if (!paramBoolean)
      {
        this.timeBuffer.append(' ');
        this.timeBuffer.append(k);
        this.timeBuffer.append(':');
        if (i1 < 10)
          this.timeBuffer.append('0');
        this.timeBuffer.append(i1);
      }
    }

    return this.timeBuffer.toString();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    initViews();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    // The observer is created and registered once per start and dropped in onStop. The manager is
    // asked to check for new recommendations on every start.
    PhoneContactManager localPhoneContactManager = (PhoneContactManager)this.app.getManager(8);
    if (this.contactBindObserver == null)
    {
      this.contactBindObserver = new ContactBindListener(this, localPhoneContactManager);
      this.app.registObserver(this.contactBindObserver);
    }
    if (localPhoneContactManager != null)
      localPhoneContactManager.checkRecommendUpdate();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    // Unregisters the observer and clears the field, so the next onStart registers a fresh one.
    if (this.contactBindObserver != null)
    {
      this.app.unRegistObserver(this.contactBindObserver);
      this.contactBindObserver = null;
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    
    // Undoes the setup from initViews and the tab setup: it releases the catalog tool, detaches
    // both observers and tears down whichever adapters exist.
    GroupCatalogTool.getInstance(getApplicationContext()).release();
    
    this.app.getMessageFacade().deleteObserver(this);
    this.app.removeObserver(this.friendListObserver);
    if (this.friendAdapter != null)
      this.friendAdapter.destroy();
    if (this.troopAdapter != null)
    {
      this.troopAdapter.releaseResources();
      this.troopAdapter.destroy();
    }
    // Sends the report parameters collected during the session, with source and sub-source joined
    // by '&'.
    ReportController.reportClickEvent(this.app, "CliOper", "", "", "Frd_offer", "Clk_Frd_offer", 22, 0, "" + this.reportParam1, "" + this.reportParam2, this.reportSource + "&" + this.reportSubSource, "" + this.reportIntParam);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Redraws only the tabs that have been set up, so state changed in other screens shows up on
    // return.
    if ((this.friendTabInited) && (this.friendAdapter != null))
      this.friendAdapter.notifyDataSetChanged();
    if ((this.troopTabInited) && (this.troopAdapter != null))
      this.troopAdapter.notifyDataSetChanged();
  }

  @Override
  protected void onActivityResult(int requestCode, int retCode, Intent data)
  {
    // Any result, whatever its retCode, triggers a refresh of the matching tab. Unknown request
    // codes are ignored.
    switch (requestCode)
    {
    default: 
      return;
    case 1:
    case 2: 
      refreshFriendTab();
      return;
    // Codes 3 and 4 leave the switch without returning and reach refreshTroopTab below.
    case 3: 
    case 4: 
    }
    refreshTroopTab();
  }

  @Override
  public void update(Observable paramObservable, Object paramObject)
  {
    // Messages from the recommend uin refresh one tab, chosen by the same two troop msgtypes used
    // in selectDefaultTab. Messages from any other uin only post UpdateUiRunnable to the UI
    // thread. A RecentUser change for the recommend uin refreshes both tabs.
    if ((paramObject instanceof MessageRecord))
    {
      MessageRecord localMessageRecord = (MessageRecord)paramObject;
      if (this.selfUin.equals(localMessageRecord.frienduin))
      {
        if ((localMessageRecord.msgtype != -1039) && (localMessageRecord.msgtype != -1040))
        {
          refreshFriendTab();
          return;
        }
        refreshTroopTab();
        return;
      }
      runOnUiThread(new UpdateUiRunnable(this));
      return;
    }
    if ((paramObject instanceof RecentUser))
    {
      RecentUser localRecentUser = (RecentUser)paramObject;
      if (this.selfUin.equals(localRecentUser.uin))
      {
        refreshFriendTab();
        refreshTroopTab();
      }
    }

  }
  // Ignores clicks that follow the previous one within 500 ms
  boolean shouldHandleClick() {
	    // Accepts a click only if more than 500 ms have passed since the last accepted one.
	    // Example: clicks at 0, 300 and 600 ms are accepted, dropped and accepted, because 600-0
	    // is over 500.
	    long l = System.currentTimeMillis();
	    if (l - this.lastClickTime > 500L) {
	      this.lastClickTime = l;
	      return true;
	    }
	    return false;
	  }
  @Override
  public void onClick(View paramView)
  {
    if (!shouldHandleClick())
      return;

    // The join button's tag carries the row's RecommendTroopMsg. A null tag ignores the click.
    if (paramView.getId() == R.id.recommend_troop_join) {
		// グループ加入ボタンをクリックイベントの発生
    	RecommendTroopMsg localRecommendTroopMsg = (RecommendTroopMsg)paramView.getTag();
        if (localRecommendTroopMsg == null)
          return;
        if (localRecommendTroopMsg.isTroop())
        {
          if (!NetworkUtil.isNetworkAvailable(this))
          {
            QQToast.makeText(this.app.getApplication(), R.string.no_network, 0).show(getTitleBarHeight());
            return;
          }
          FriendListHandler localFriendListHandler = (FriendListHandler)this.app.getBusinessHandler(1);
          if (localFriendListHandler != null)
          {
            try
            {
              // The uin is parsed before the dialog is shown, so an unparsable uin only clears
              // pendingTroop and no dialog appears.
              long l = Long.parseLong(localRecommendTroopMsg.troop.uin);
              //ロードコントロールの表示、コールgetTroopInfo関数呼び出し
              showProgressDialog();
              this.pendingTroop = localRecommendTroopMsg.troop;
              // pendingTroop keeps the troop whose info was requested so it can be found again
              // when the reply arrives.
              localFriendListHandler.getTroopInfo(l, 8388736);
            }
            catch (Exception ex)
            {
              this.pendingTroop = null;
            }
          }
        }
        else if (localRecommendTroopMsg.isBusiness())
        {
          dispatchBusinessItem(localRecommendTroopMsg.rtbItem);
          ReportController.reportClickEvent(this.app, "CliOper", "", "", "Grp_recommend", "recommend_more", 0, 0, "", "", "", "");
        }
      }
      else if (paramView.getId() == R.id.recommend_add) {
        // The add button's tag carries the row's RecommendContactMsg. A non-empty source selects
        // the uin-and-nickname extras. Otherwise the phone-contact extras are used, and
        // originBinder 3 picks the second type and source pair.
        RecommendContactMsg localRecommendContactMsg = (RecommendContactMsg)paramView.getTag();
        Intent localIntent = new Intent(this, AddFriendLogicActivity.class);
        if ((localRecommendContactMsg.source != null) && (localRecommendContactMsg.source.length() > 0))
        {
          localIntent.putExtra("type", 0);
          localIntent.putExtra("source_id", 3003);
          localIntent.putExtra("uin", localRecommendContactMsg.uin);
          localIntent.putExtra("nick_name", localRecommendContactMsg.nickName);
          localIntent.putExtra("param_last_activity_name", setLastActivityName());
          localIntent.putExtra("sub_source_id", 1);
        }
        else
        {
          if (localRecommendContactMsg.originBinder == 3L)
          {
            localIntent.putExtra("type", 4);
            localIntent.putExtra("source_id", 3009);
          }
          else
          {
            localIntent.putExtra("type", 3);
            localIntent.putExtra("source_id", 3006);
          }
          localIntent.putExtra("uin", localRecommendContactMsg.uin);
          localIntent.putExtra("friend_mobile_name", localRecommendContactMsg.contactName);
          // The phone number is the nation code and mobile code joined as strings.
          localIntent.putExtra("friend_mobile_number", localRecommendContactMsg.nationCode + localRecommendContactMsg.mobileCode);
          localIntent.putExtra("param_last_activity_name", setLastActivityName());
          localIntent.putExtra("sub_source_id", 1);
        }
        // Request code 1 makes onActivityResult refresh the friend tab when the add flow returns.
        startActivityForResult(localIntent, 1);
      }
      else if (paramView.getId() == R.id.recommend_troop_browse)
        TroopQQBrowserHelper.openRecommendPage(this, this.app.getCurrentAccountUin());
    }
  @Override
  public void onSlideOpened(SlideDetectListView paramSlideDetectListView, View paramView, int paramInt)
  {
    // Ignores positions outside the adapter. Otherwise it records the slid row, tags its delete
    // button with the position for DeleteClickListener, expands the delete area, gives the list
    // its width, and hides the add and status views so they do not overlap it.
    if (paramSlideDetectListView == this.friendListView)
    {
      if ((paramInt < 0) || (paramInt >= this.friendAdapter.getCount()))
        return;
      this.friendAdapter.slidePosition = paramInt;
      View localView1 = paramView.findViewById(R.id.recommend_delete_area);
      Button localButton;
      
      
      if (localView1 != null)
      {
        localButton = (Button)localView1.findViewById(R.id.recommend_delete);
        localButton.setTag(Integer.valueOf(paramInt));
        localButton.setOnClickListener(this.deleteClickListener);
        ((ShaderAnimLayout)localView1).expand();
        paramSlideDetectListView.setDeleteAreaWidth(localView1.getLayoutParams().width);
      }
      View localView2 = paramView.findViewById(R.id.recommend_add);
      if (localView2 != null)
        localView2.setVisibility(View.INVISIBLE);
      
      
      View localView3 = paramView.findViewById(R.id.recommend_status);
      if (localView3 != null)
        {
        localView3.setVisibility(View.INVISIBLE);
        return;
        }
      }
    // The troop-list branch repeats the friend steps with the troop view ids.
    if (paramSlideDetectListView == this.troopListView)
    {
      if ((paramInt < 0) || (paramInt >= this.troopAdapter.getCount()))
        return;
      this.troopAdapter.slidePosition = paramInt;
      View localView4 = paramView.findViewById(R.id.recommend_troop_delete_area);
      
      Button localButton1;
      if (localView4 != null)
      {
        localButton1 = (Button)localView4.findViewById(R.id.recommend_troop_delete);
        localButton1.setTag(Integer.valueOf(paramInt));
        localButton1.setOnClickListener(this.deleteClickListener);
        ((ShaderAnimLayout)localView4).expand();
        paramSlideDetectListView.setDeleteAreaWidth(localView4.getLayoutParams().width);
      }
      View localView5 = paramView.findViewById(R.id.recommend_troop_join);
      if (localView5 != null)
        localView5.setVisibility(View.INVISIBLE);
      
      View localView6 =     paramView.findViewById(R.id.recommend_troop_status);
      if (localView6 != null)
      {
    	  localView6.setVisibility(View.INVISIBLE);
    	                     return;
      }
    return;
    }
    return;
  }

  @Override
  public void onSlideClosed(SlideDetectListView paramSlideDetectListView, View paramView, int paramInt)
  {
    // For the friend list, it clears the slide state and the delete button's tag and listener.
    // After 300 ms it animates the add button back if the contact is not a friend and has no
    // pending request by uin or by phone number, and otherwise animates the status view.
    if (paramSlideDetectListView == this.friendListView)
    {
      Object localObject1 = this.friendAdapter.getItem(paramInt);
      View localView1;
      if (localObject1 != null)
      {
        RecommendContactMsg localRecommendContactMsg = (RecommendContactMsg)localObject1;
        this.friendAdapter.slidePosition = -1;
        localView1 = paramView.findViewById(R.id.recommend_delete_area);
        Button localButton1;
        
        if (localView1 != null)
        {
          ((ShaderAnimLayout)localView1).collapse();
          localButton1 = (Button)localView1.findViewById(R.id.recommend_delete);
          localButton1.setTag(null);
          localButton1.setOnClickListener(null);
        }
        
          FriendManager localFriendManager = (FriendManager)this.app.getManager(6);
          if (localFriendManager != null)
          {
            View localView2 = paramView.findViewById(R.id.recommend_add);
            View localView3 = paramView.findViewById(R.id.recommend_status);
            // Pending requests are checked under both the uin and the joined nation code and
            // mobile code, so a request made by phone number also counts.
            if ((!localFriendManager.isFriend(localRecommendContactMsg.uin)) && (!((FriendsManager)localFriendManager).hasPendingRequest(localRecommendContactMsg.uin)) && (!((FriendsManager)localFriendManager).hasPendingRequest(localRecommendContactMsg.nationCode + localRecommendContactMsg.mobileCode)))
            {
              if (localView2 != null) {
                  localView2.postDelayed(new FriendAddAnimRunnable(this, localView2), 300L);
                return;
            }
            }
            else if (localView3 != null)
            {
            	localView3.postDelayed(new FriendItemAnimRunnable(this, localView3), 300L);
              return;
            }
          }
      }
      
      return;
    }
    if (paramSlideDetectListView == this.troopListView)
    {
      this.troopAdapter.slidePosition = paramInt;
      // slidePosition ends at -1 whichever value was assigned just before.
      this.troopAdapter.slidePosition = -1;
      View localView4 = paramView.findViewById(R.id.recommend_troop_delete_area);
      if (localView4 != null)
      {
        ((ShaderAnimLayout)localView4).collapse();
        Button localButton2 = (Button)localView4.findViewById(R.id.recommend_troop_delete);
        localButton2.setTag(null);
        localButton2.setOnClickListener(null);
      }
      View localView5 = paramView.findViewById(R.id.recommend_troop_join);
      View localView6 = paramView.findViewById(R.id.recommend_troop_status);
      RecommendTroopMsg localRecommendTroopMsg = this.troopAdapter.getTroopMsg(paramInt);
      if (localRecommendTroopMsg.isTroop())
      {
        RecommendTroopInfo localRecommendTroopInfo = localRecommendTroopMsg.troop;
        FriendManager localFriendManager = (FriendManager)this.app.getManager(6);
        if (localFriendManager != null)
        {
          // Troops the user already belongs to get the status view animated back. Others get the
          // join button.
          if (localFriendManager.getTroopInfo(String.valueOf(localRecommendTroopInfo.uin)) != null)
          {
            if (localView6 != null)
            {
              localView6.postDelayed(new TroopItemAnimRunnable(this, localView6), 300L);
              return;
            }
          }
          else
            if (localView5 != null)
            {
              localView5.postDelayed(new TroopAddAnimRunnable(this, localView5), 300L);
              return;
            }
        }
      }
      else if ((localRecommendTroopMsg.isBusiness()) && (localView5 != null))
      {
        // Business rows always restore the join button, because that button opens their jump
        // target.
        localView5.postDelayed(new BusinessItemAnimRunnable(this, localView5), 300L);
    }
    }
  }

  public void showProgressDialog()
  {
    try
    {
      // The dialog is created once, cannot be dismissed with back, and is reused. Any failure to
      // show it is logged and ignored.
      if (this.progressDialog == null)
      {
        this.progressDialog = new QQProgressDialog(getActivity(), getTitleBarHeight());
        this.progressDialog.setMessage(R.string.recommend_wait);
        this.progressDialog.setBackEnabled(false);
      }
      this.progressDialog.show();
    }
    catch (Exception localException)
    {
      RecommendTroopManagerImp.log(localException.toString());
    }
  }

  public void dismissProgressDialog()
  {
    try
    {
      // Dismisses only if the dialog exists and is showing, so extra calls are harmless.
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      {
        this.progressDialog.dismiss();
        return;
      }
    }
    catch (Exception localException)
    {
      RecommendTroopManagerImp.log(localException.toString());
    }
  }

  private void joinTroop(RecommendTroopInfo paramRecommendTroopInfo, String paramString1, String paramString2)
  {
    // An existing membership shows a notice, and an option value of 3 shows the closed notice.
    // Only otherwise does the join flow start, carrying the question and answer through.
    if (((FriendManager)this.app.getManager(6)).getTroopInfo(paramRecommendTroopInfo.uin) != null)
    {
      QQToast.makeText(this.app.getApplication(), R.string.recommend_troop_in_already, 0).show(getTitleBarHeight());
    }
    else if (paramRecommendTroopInfo.option == 3)
    {
      QQToast.makeText(this.app.getApplication(), R.string.recommend_troop_closed, 0).show(getTitleBarHeight());
    }
    else
    {
      Intent localIntent = new Intent(getActivity(), AddFriendLogicActivity.class);
      localIntent.putExtra("uin", paramRecommendTroopInfo.uin);
      localIntent.putExtra("troop_code", paramRecommendTroopInfo.uin);
      localIntent.putExtra("name", paramRecommendTroopInfo.name);
      localIntent.putExtra("group_option", paramRecommendTroopInfo.option);
      localIntent.putExtra("type", 1);
      localIntent.putExtra("param_last_activity_name", setLastActivityName());
      localIntent.putExtra("stat_option", 3017);
      localIntent.putExtra("join_group_question", paramString1);
      localIntent.putExtra("join_group_answer", paramString2);
      // Request code 3 makes onActivityResult refresh the troop tab afterwards.
      startActivityForResult(localIntent, 3);
    }
    // The join click is reported whichever branch ran above.
    ReportController.reportClickEvent(this.app, "CliOper", "", "", "Grp_recommend", "Direct_joingrp", 0, 0, "", "", "", "");
  }

  private void openTroopInfo(RecommendTroopInfo paramRecommendTroopInfo)
  {
    if (paramRecommendTroopInfo != null)
    {
      // This version's troop information screen takes the troop as a profile ("AllInOne").
      ProfileActivity.AllInOne localAllInOne = new ProfileActivity.AllInOne(paramRecommendTroopInfo.uin);
      localAllInOne.troopUin = paramRecommendTroopInfo.uin;
      localAllInOne.troopCode = paramRecommendTroopInfo.code;
      localAllInOne.name = paramRecommendTroopInfo.name;
      localAllInOne.troopOwnerUin = String.valueOf(paramRecommendTroopInfo.ownerUin);
      localAllInOne.groupOption = (byte)paramRecommendTroopInfo.option;
      localAllInOne.groupClassExt = paramRecommendTroopInfo.classId;
      localAllInOne.faceId = (short)paramRecommendTroopInfo.faceId;
      localAllInOne.fingerMemo = paramRecommendTroopInfo.fingerMemo;
      localAllInOne.location = paramRecommendTroopInfo.location;
      localAllInOne.inTroop = paramRecommendTroopInfo.isTroopIn;
      // Request code 4 makes onActivityResult refresh the troop tab when the info screen returns.
      startActivityForResult(new Intent(this, TroopInfoActivity.class).putExtra("AllInOne", localAllInOne), REQUEST_CODE_TROOP_INFO);
    }
    // The view report is sent even when no troop was passed.
    ReportController.reportClickEvent(this.app, "CliOper", "", "", "Grp_recommend", "view_grpinfor", 0, 0, "", "", "", "");
  }

  /**
   * Routes a business row by jumpType: 3 opens the recommend page, 2 opens nearby troops, and 1
   * opens the item's URL. Any other value does nothing.
   */
  private void dispatchBusinessItem(RecTroopBusinessItem paramRecTroopBusinessItem)
  {
    if (paramRecTroopBusinessItem.jumpType == 3)
    {
      TroopQQBrowserHelper.openRecommendPage(this, this.app.getCurrentAccountUin());
      return;
    }
    if (paramRecTroopBusinessItem.jumpType == 2)
    {
      Intent localIntent = new Intent(this, NearbyTroopsActivity.class);
      // The coordinates are passed as 0 together with a from value of 2.
      localIntent.putExtra("lat", 0);
      localIntent.putExtra("lon", 0);
      localIntent.putExtra("from", 2);
      startActivity(localIntent);
      return;
    }
    if (paramRecTroopBusinessItem.jumpType == 1)
    {
      TroopQQBrowserHelper.openUrl(this, paramRecTroopBusinessItem.jumpUrl, this.app.getCurrentAccountUin());
      return;
    }
  }
  
}
