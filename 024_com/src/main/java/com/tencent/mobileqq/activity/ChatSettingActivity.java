/*
 * Builds a settings screen for one chat partner, named by the "uin", "uinname" and "uintype"
 * extras of the launching Intent. onCreate registers observers and a handler, then reads the
 * Intent (a type-0 partner who is not a friend becomes type 1003). It then inflates either a
 * friend layout (remark, group, member grid, shortcut, delete) or another layout (profile, block,
 * add friend, report); types 1, 2 and 3000 get no layout. Clicks go through onClick to helpers
 * that open other activities with request codes, and onActivityResult dispatches on those codes.
 * The listener, handler and task objects are all built with a reference to this activity, and
 * onDestroy unregisters what onCreate registered.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.app.ShieldListObserver;
import com.tencent.mobileqq.app.proxy.FriendProxy;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.managers.ShieldMsgManger;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.statistics.StatisticAssist;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.MessageDBUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQUtils;
import com.tencent.mobileqq.widget.MyGridView;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.QQToastNotifier;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.widget.XListView;
import com.tencent.widget.XSimpleListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CollectChatTextTask;
import unnamed.ClearStrangerHistoryTask;
import unnamed.ChatSettingHandler;
import unnamed.FriendListListener;
import unnamed.CardListener;
import unnamed.ShieldListUpdateObserver;
import unnamed.MemberGridAdapter;

public class ChatSettingActivity
  extends IphoneTitleBarActivity
  implements View.OnClickListener
{
  private static final int CLEAN_STRANGER_CHAT_HISTORY = 18;
  /**
   * Same value as the request code openChatHistory passes; an OK result for it sets the result and
   * needUpdate in onActivityResult.
   */
  public static final int DELETE_CHAT_HISTORY = 1000;
  /**
   * Keys of the per-member maps kept in gridItems; refreshMemberGrid writes the name and uin
   * entries using the same literal strings.
   */
  static final String KEY_MEMBER_FACEID = "faceId";
  static final String KEY_MEMBER_NAME = "memberName";
  static final String KEY_MEMBER_PINYIN = "pinyin";
  static final String KEY_MEMBER_UIN = "memberUin";
  /**
   * Bit values for changeFlags; saveRemark ORs in 0x1, the set-comment bit, after it sends a
   * remark change.
   */
  private static final int OPS_FLAG_SET_COMMENT = 1;
  private static final int OPS_FLAG_SHIELD_MSG = 2;
  /**
   * Message code that onResume posts to the handler, after first removing any queued copy of it.
   */
  private static final int REFRESH_STRANGER_SHIELD_BUTTON = 32;
  private float density;
  public int uinType;
  private Intent intent;
  private View contentView;
  private Button deleteButton;
  public ImageView headImage;
  private RelativeLayout profileLayout;
  private TextView remarkText;
  public MemberGridAdapter memberAdapter;
  private CardHandler cardHandler;
  private DiscussionHandler discussionHandler;
  public FriendListHandler friendListHandler;
  public FriendProxy friendProxy;
  public MyGridView memberGrid;
  public QQProgressDialog progressDialog;
  private QQToastNotifier toastNotifier;
  private XListView listView;
  private XSimpleListAdapter listAdapter;
  private View blockDivider;
  private Button blockButton;
  private RelativeLayout remarkLayout;
  private TextView groupNameText;
  private QQProgressDialog loadingDialog;
  public String uin;
  private Button addFriendButton;
  private RelativeLayout groupLayout;
  private TextView reportText;
  public String uinName;
  private RelativeLayout chatHistoryLayout;
  private String troopUin;
  private RelativeLayout backgroundLayout;
  public String remark;
  private RelativeLayout shortcutLayout;
  private String groupName;
  private RelativeLayout backgroundLayout2;
  private String friendNick;
  private RelativeLayout collectLayout;
  private RelativeLayout profileCardLayout;
  private int memberCount;
  private String tag = ChatSettingActivity.class.getSimpleName();
  private final int valueOne = 1;
  private final int valueTwo = 2;
  private final int valueThree = 3;
  /**
   * Set when the chat history screen returns OK, and forwarded as "isNeedUpdate" when openChat
   * reopens the chat.
   */
  private boolean needUpdate = false;
  /**
   * True between onPause and the next onResume or onActivityResult; showToast shows nothing while
   * it is set.
   */
  private boolean isPaused = false;
  private int changeFlags = 0;
  /**
   * Filled in by setupGridPadding from the screen metrics and applied to the member grid.
   */
  private int paddingLeft = 0;
  private int paddingRight = 0;
  private int paddingTop = 0;
  private int paddingBottom = 0;
  /**
   * Starts at 4 and is replaced by the column count that setupGridPadding works out.
   */
  public int columnCount = 4;
  /**
   * One HashMap per grid entry; refreshMemberGrid appends to it rather than replacing it, and
   * keeps memberUins in step.
   */
  public List gridItems = new ArrayList();
  public ArrayList memberUins = new ArrayList();
  /**
   * Whether the partner is currently blocked; it picks the block button label and which of shield
   * or unshield toggleBlock sends.
   */
  public boolean isShielded = false;
  /**
   * Cleared for type 1006 when there is no phone number or no account bound to it;
   * refreshBlockButton then hides the block button.
   */
  public boolean canBlock = true;
  /**
   * Account used for the shield list: the uin itself, except for type 1006, where it is the
   * account bound to the phone number and stays empty when none is found.
   */
  public String friendUin = "";
  /**
   * Set by toggleBlock once it sends a request, which makes it show the loading dialog.
   */
  public boolean changed = false;
  /**
   * Troop or discussion uin read from the Intent for types 1000 and 1004 in initOtherLayout,
   * passed on by openProfileDetail.
   */
  private String troopUinExtra = "";
  public String phoneNumber = "";
  /**
   * Set true only at the end of initOtherLayout and cleared in onDestroy, so onResume schedules
   * its refresh only for that layout.
   */
  private boolean isInitialized = false;
  /**
   * Registered under this class as key in addObservers and removed in removeObservers; the four
   * observers below follow the same pairing.
   */
  public mqq.os.MqqHandler handler = new ChatSettingHandler(this);
  FriendListObserver friendListListener = new FriendListListener(this);
  CardObserver cardListener = new CardListener(this);
  private ShieldListObserver shieldListListener = new ShieldListUpdateObserver(this);
  MessageObserver messageListener = new MessageListener(this);
  
  /**
   * Maps uinType to a source id: for example 1000 gives 3004, 1006 gives 3006 and any unlisted
   * type gives 10004. Only 1006 sets a non-zero mobile type (3), and that type is sent only on the
   * phone-number branch.
   */
  private void addFriend()
  {
    int type = 0;
    int sourceId;
    int mobileType;
    switch (this.uinType)
    {
    case 1000: 
      sourceId = 3004;
      mobileType = 0;
      break;
    case 1001: 
    case 1003: 
      sourceId = 3007;
      mobileType = 0;
      break;
    case 1002: 
      sourceId = 3003;
      mobileType = 0;
      break;
    case 1004: 
      sourceId = 3005;
      mobileType = 0;
      break;
    case 1005: 
      sourceId = 3008;
      mobileType = 0;
      break;
    case 1006: 
      sourceId = 3006;
      mobileType = 3;
      break;
    case 1009: 
      sourceId = 3013;
      mobileType = 0;
      break;
    default: 
      sourceId = 10004;
      mobileType = 0;
      break;
    }
    Intent addIntent = new Intent(this, AddFriendLogicActivity.class);
    // Types 3, 4, 4000 and 1006 are added by phone number with an empty uin; all others are added
    // by uin and name.
    if ((this.uinType != 3) && (this.uinType != 4) && (this.uinType != 4000) && (this.uinType != 1006))
    {
      addIntent.putExtra("uin", this.uin);
      addIntent.putExtra("nick_name", this.uinName);
    }
    else
    {
      // contacts known only by phone number are added through the mobile number
      addIntent.putExtra("uin", "");
      addIntent.putExtra("friend_mobile_number", this.phoneNumber);
      addIntent.putExtra("friend_mobile_name", this.uinName);
      type = mobileType;
    }
    // For type 1000 the troop uin is copied from the Intent this screen was launched with.
    if (this.uinType == 1000) {
      addIntent.putExtra("troop_uin", getIntent().getStringExtra("troop_uin"));
    }
    addIntent.putExtra("type", type);
    addIntent.putExtra("source_id", sourceId);
    addIntent.putExtra("param_last_activity_name", setLastActivityName());
    startActivity(addIntent);
  }
  
  /**
   * Works out a cutoff from the last cached message: its time plus 2 when it was sent locally,
   * otherwise its time unchanged. It then clears the stored, cached and recent entries. Roaming
   * messages are deleted only when seq is non-null, up to the larger of seq and that cutoff.
   * Example: last message sent locally at time 500 gives 502; with seq "495" the cutoff is 502. An
   * unparsable seq counts as 0.
   */
  public final void clearChatHistory(String seq)
  {
    List messages = this.app.getMessageFacade().getMessageList(this.uin, this.uinType);
    long offset = 2L;
    long lastTime = 0L;
    // The cutoff is read before the removals below run.
    if ((messages != null) && (!messages.isEmpty()))
    {
      if (!((MessageRecord)messages.get(messages.size() - 1)).isSendFromLocal()) {
        offset = 0L;
      }
      lastTime = ((MessageRecord)messages.get(messages.size() - 1)).time + offset;
    }
    this.app.getMessageProxy().removeMessages(this.uin, this.uinType);
    this.app.getMessageProxy().removeCachedMessages(this.uin, this.uinType);
    this.app.getRecentProxy().remove(this.uin, this.uinType);
    if (seq != null)
    {
      long seqValue;
      try
      {
        seqValue = Long.parseLong(seq);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        seqValue = 0L;
      }
      long max = Math.max(seqValue, lastTime);
      if (max > 0L) {
        this.app.getMessageHandler().getRoamMessageHandler().deleteMessagesBefore(this.uin, this.uinType, max);
      }
    }
    // Tells the conversation list's handler (code 1017) which uin and type were cleared.
    Handler conversationHandler = this.app.getHandler(Conversation.class);
    Message message = conversationHandler.obtainMessage(1017);
    message.obj = this.uin;
    message.arg1 = this.uinType;
    conversationHandler.sendMessage(message);
  }
  
  /**
   * Hands the clearing work to ClearStrangerHistoryTask through the app's execute method.
   */
  private void clearStrangerHistory()
  {
    this.app.execute(new ClearStrangerHistoryTask(this));
  }
  
  /**
   * Counts the partner's rows across the old and current message tables, leaving out msgtype
   * -2006, and returns 0 when there is no database, query or cursor. When rows exist and
   * seqBuilder is given, it appends a value from the last row: shmsgseq for types 3000 and 1, time
   * for type 0, and nothing for other types or for values of 0 or less. Example: type 0 with last
   * time 500 appends "500".
   */
  public final int countMessages(String sessionUin, int type, StringBuilder seqBuilder)
  {
    int count = 0;
    SQLiteDatabase database = this.app.getReadableDatabase();
    if (database != null)
    {
      StringBuilder where = new StringBuilder(" where msgtype != ").append(-2006);
      StringBuilder query = MessageDBUtils.getUnionTroopTableAllMsg(MessageRecord.getOldTableName(sessionUin, type), MessageRecord.getTableName(sessionUin, type), database, where.toString());
      if (query != null)
      {
        Cursor cursor = database.rawQuery(query.toString(), null);
        if (cursor != null)
        {
          if ((cursor.getCount() > 0) && (seqBuilder != null))
          {
            cursor.moveToLast();
            long last;
            if (type == 3000) {
              last = cursor.getLong(cursor.getColumnIndex("shmsgseq"));
            } else if (type == 0) {
              last = cursor.getLong(cursor.getColumnIndex("time"));
            } else if (type == 1) {
              last = cursor.getLong(cursor.getColumnIndex("shmsgseq"));
            } else {
              last = 0L;
            }
            if (last > 0L) {
              seqBuilder.append(String.valueOf(last));
            }
          }
          count = cursor.getCount();
          cursor.close();
        }
      }
    }
    return count;
  }
  
  /**
   * Opens the text editor with the current remark, a limit of 96 and a single line. Clearing is
   * allowed only when a remark already exists. The result comes back under request 1003 and goes
   * to saveRemark.
   */
  private void editRemark(String targetUin)
  {
    if (!TextUtils.isEmpty(targetUin))
    {
      String currentRemark = getRemark(targetUin);
      Intent editIntent = new Intent(getActivity(), EditActivity.class);
      boolean canPostNull = false;
      if (!TextUtils.isEmpty(currentRemark)) {
        canPostNull = true;
      }
      editIntent.putExtra("title", R.string.chat_setting_remark_title).putExtra("limit", 96).putExtra("current", currentRemark).putExtra("canPostNull", canPostNull).putExtra("multiLine", false);
      startActivityForResult(editIntent, 1003);
    }
  }
  
  /**
   * Looks up the friend, then that friend's group by its id as a string; it returns null when the
   * uin is empty, the friend is unknown or the group is missing.
   */
  private String getGroupName(String targetUin)
  {
    String name = null;
    if (!TextUtils.isEmpty(targetUin))
    {
      FriendManager friendManager = (FriendManager)this.app.getManager(4);
      Friends friend = friendManager.findFriend(targetUin);
      if (friend != null)
      {
        Groups group = friendManager.findGroup("" + friend.groupid);
        if (group != null) {
          return group.group_name;
        }
      }
    }
    return name;
  }
  
  /**
   * Returns the remark only when the friend exists, has a non-null remark and isRemark equals 1;
   * otherwise it returns null.
   */
  private String getRemark(String targetUin)
  {
    String friendRemark = null;
    if (!TextUtils.isEmpty(targetUin))
    {
      Friends friend = ((FriendManager)this.app.getManager(4)).findFriend(targetUin);
      friendRemark = (friend != null) && (friend.remark != null) && (friend.isRemark == 1) ? friend.remark : null;
    }
    return friendRemark;
  }
  
  /**
   * Clearing the field after cancel makes the next showLoading build a fresh dialog; if cancel
   * throws, the old dialog stays referenced.
   */
  public final void hideLoading()
  {
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
      try
      {
        this.loadingDialog.cancel();
        this.loadingDialog = null;
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  private void initFriendListHandler()
  {
    this.friendListHandler = ((FriendListHandler)this.app.getBusinessHandler(1));
  }
  
  /**
   * Decides the layout: parseIntent uses it to turn a type-0 non-friend into type 1003.
   */
  private boolean isFriend(String targetUin)
  {
    return ((FriendManager)this.app.getManager(4)).isFriend(targetUin);
  }
  
  /**
   * True exactly for types 1000 to 1006 and 1009, the same set addFriend gives its own source ids;
   * it controls whether the report link is shown and whether tapping it acts.
   */
  private boolean isSpecialType(int type)
  {
    boolean special;
    switch (type)
    {
    case 1000: 
    case 1001: 
    case 1002: 
    case 1003: 
    case 1004: 
    case 1005: 
    case 1006: 
    case 1009: 
      special = true;
      break;
    default: 
      special = false;
      break;
    }
    return special;
  }
  
  /**
   * Only a known friend can be moved. The current group id is passed as a byte, and the chosen one
   * comes back under request 0 to setGroupName.
   */
  private void moveToGroup(String targetUin)
  {
    if (!TextUtils.isEmpty(targetUin))
    {
      Friends friend = ((FriendManager)this.app.getManager(4)).findFriend(targetUin);
      if (friend != null) {
        startActivityForResult(new Intent(getActivity(), MoveToGroupActivity.class).putExtra("friendUin", targetUin).putExtra("mgid", (byte)friend.groupid), 0);
      }
    }
  }
  
  /**
   * Runs from onPause. It sends code 1009 to the conversation handler and code 1 to the troop
   * assistant handler, each only when that handler is registered.
   */
  private void notifyConversations()
  {
    if (this.app != null)
    {
      Handler conversationHandler = this.app.getHandler(Conversation.class);
      if (conversationHandler != null) {
        conversationHandler.sendEmptyMessage(1009);
      }
      Handler assistantHandler = this.app.getHandler(TroopAssistantActivity.class);
      if (assistantHandler != null) {
        assistantHandler.sendEmptyMessage(1);
      }
    }
  }
  
  /**
   * Opens the profile card under request 3; for type 3000 the chat uin and type are left off.
   */
  private void openProfile()
  {
    ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(this.uin, 1);
    allInOne.nickname = this.friendProxy.getDisplayName(this.uin, 0);
    if (3000 != this.uinType)
    {
      allInOne.chatUin = this.uin;
      allInOne.chatType = this.uinType;
    }
    allInOne.fromType = 5;
    allInOne.businessId = 61;
    ProfileActivity.openProfileCardForResult(this, allInOne, 3);
  }
  
  /**
   * Starts from source id 19 and overrides it per type, e.g. 1004 gives 47 and also sets the
   * discussion uin, and 1000 gives 22 and sets the troop uin, both from troopUinExtra. Types 1002
   * and any unlisted type keep 19.
   */
  private void openProfileDetail()
  {
    ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(this.uin, 46);
    allInOne.sourceId = 19;
    allInOne.nickname = this.friendProxy.getDisplayName(this.uin, 0);
    allInOne.chatUin = this.uin;
    allInOne.chatType = this.uinType;
    allInOne.fromType = 5;
    allInOne.businessId = 61;
    switch (this.uinType)
    {
    case 1000: 
      allInOne.sourceId = 22;
      allInOne.troopUin = this.troopUinExtra;
      break;
    case 1001: 
      allInOne.sourceId = 42;
      break;
    case 1003: 
      allInOne.sourceId = 70;
      break;
    case 1004: 
      allInOne.sourceId = 47;
      allInOne.discussionUin = this.troopUinExtra;
      break;
    case 1005: 
      allInOne.sourceId = 2;
      break;
    case 1006: 
    case 4000: 
      allInOne.sourceId = 34;
      break;
    case 1009: 
      allInOne.sourceId = 57;
      break;
    default: 
      break;
    }
    ProfileActivity.openProfileCardForResult(this, allInOne, 3);
  }
  
  /**
   * Creates the notifier on first use and reuses it afterwards; toasts are offset below the title
   * bar.
   */
  private void postNotice(int messageRes, int toastType)
  {
    if (this.toastNotifier == null) {
      this.toastNotifier = new QQToastNotifier(this);
    }
    this.toastNotifier.postToast(messageRes, getTitleBarHeight(), 0, toastType);
  }
  
  /**
   * Label follows isShielded; the button and its divider show only when the type is not 1003 and
   * canBlock is true, and stay untouched if either view was never inflated.
   */
  public final void refreshBlockButton()
  {
    if (this.isShielded) {
      this.blockButton.setText(R.string.chat_setting_unblock);
    } else {
      this.blockButton.setText(R.string.chat_setting_block);
    }
    if ((this.uinType != 1003) && (this.canBlock))
    {
      if ((this.blockButton != null) && (this.blockDivider != null))
      {
        this.blockButton.setVisibility(View.VISIBLE);
        this.blockDivider.setVisibility(View.VISIBLE);
      }
    }
    else if ((this.blockButton != null) && (this.blockDivider != null))
    {
      this.blockButton.setVisibility(View.GONE);
      this.blockDivider.setVisibility(View.GONE);
    }
  }
  
  /**
   * Adds the chat partner as one grid entry and records the new size in memberCount. The first
   * call creates and attaches the adapter; later calls only notify it of the change.
   */
  private void refreshMemberGrid()
  {
    HashMap member = new HashMap();
    member.put("memberName", this.uinName);
    member.put("memberUin", this.uin);
    this.gridItems.add(member);
    this.memberUins.add(this.uin);
    this.memberCount = this.gridItems.size();
    if (this.memberAdapter == null)
    {
      this.memberAdapter = new MemberGridAdapter(this);
      this.memberGrid.setAdapter(this.memberAdapter);
    }
    else
    {
      this.memberAdapter.notifyDataSetChanged();
    }
  }
  
  /**
   * A missing result counts as an empty remark, i.e. clearing it. It needs network support, and an
   * unchanged remark or a missing friend-list handler only posts a notice. Otherwise it sends the
   * change, sets flag 0x1, updates the label at once and shows a saving dialog. The remark field
   * itself is not updated here.
   */
  private void saveRemark(Intent data)
  {
    String newRemark = null;
    if (data != null) {
      newRemark = data.getStringExtra("result");
    }
    if (newRemark == null) {
      newRemark = "";
    }
    if (NetworkUtil.isNetSupport(BaseApplication.getContext()))
    {
      if (!newRemark.equals(this.remark))
      {
        if (this.friendListHandler != null)
        {
          this.friendListHandler.changeFriendRemark(this.uin, newRemark);
          this.changeFlags |= 0x1;
          setRemarkText(newRemark);
          showProgress(getString(R.string.chat_setting_saving_remark));
          this.progressDialog.show();
          return;
        }
        postNotice(R.string.chat_setting_remark_failed, 1);
        return;
      }
      postNotice(R.string.chat_setting_remark_same, 0);
      return;
    }
    postNotice(R.string.net_err_2, 1);
  }
  
  /**
   * The chosen group id comes back as a byte (0 when absent) and is looked up as a Groups entity
   * by its string form; nothing changes when no entity matches.
   */
  private void setGroupName(Intent data)
  {
    if (data != null)
    {
      byte groupId = data.getByteExtra("result", (byte)0);
      Groups group = (Groups)this.app.getEntityManagerFactory().createEntityManager().find(Groups.class, String.valueOf(groupId));
      if (group != null) {
        setGroupNameText(group.group_name);
      }
    }
  }
  
  private void setGroupNameText(String name)
  {
    if ((this.groupNameText != null) && (name != null)) {
      this.groupNameText.setText(name);
    }
  }
  
  private void setRemarkText(String text)
  {
    if ((this.remarkText != null) && (text != null)) {
      this.remarkText.setText(text);
    }
  }
  
  /**
   * Fits as many 50dp icons with 20dp spacing as the width minus a 20dp margin allows, then splits
   * the leftover width into equal gaps. Example: width 720 at density 2 gives margin 40, item 132,
   * icon 100, spacing 40, so columns = 680/140 = 4 and padding = 16 + (680 - 528 - 32)/5 = 40.
   */
  private void setupGridPadding(MyGridView gridView)
  {
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    int screenWidth = metrics.widthPixels;
    float scale = metrics.density;
    int margin = (int)(20.0F * scale);
    int itemWidth = (int)(66.0F * scale);
    int iconWidth = (int)(50.0F * scale);
    int spacing = (int)(20.0F * scale);
    int columns = (screenWidth - margin) / (iconWidth + spacing);
    // spread the space left over by the columns evenly on both sides
    int horizontalPadding = (itemWidth - iconWidth) / 2 + (screenWidth - margin - columns * itemWidth - (itemWidth - iconWidth)) / (columns + 1);
    int verticalPadding = (int)(20.0F * scale);
    this.paddingLeft = horizontalPadding;
    this.paddingRight = horizontalPadding;
    this.paddingTop = verticalPadding;
    this.paddingBottom = verticalPadding;
    this.columnCount = columns;
    gridView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
  }
  
  /**
   * OK hands the uin to ClearHistoryClickListener; Cancel goes to DialogCancelListener.
   */
  private void showDeleteDialog(String targetUin)
  {
    DialogUtil.createCustomDialog(this, 230).setTitleText(getString(R.string.chat_setting_clear_title)).setMessage(getString(R.string.chat_setting_clear_message)).setPositiveButtonRes(R.string.ok, new ClearHistoryClickListener(this, targetUin)).setNegativeButtonRes(R.string.cancel, new DialogCancelListener(this)).show();
  }
  
  /**
   * Reuses the dialog left by an earlier call unless hideLoading has cleared it.
   */
  private void showLoading()
  {
    if (this.loadingDialog == null) {
      this.loadingDialog = new QQProgressDialog(getActivity(), getTitleBarHeight());
    }
    this.loadingDialog.show();
  }
  
  /**
   * Builds a new dialog on each call without showing it; the caller calls show. A null or blank
   * message falls back to the default waiting text.
   */
  private void showProgress(String message)
  {
    this.progressDialog = new QQProgressDialog(this, getTitleBarHeight());
    this.progressDialog.setContentView(R.layout.qqprogressdialog);
    if ((message != null) && (!"".equals(message.trim()))) {
      this.progressDialog.setMessage(message);
    } else {
      this.progressDialog.setMessage(getString(R.string.chat_option_waiting));
    }
  }
  
  /**
   * An icon of -1 means a text-only toast; any other value is shown as the icon.
   */
  public void showToast(int iconRes, String text)
  {
    if (!this.isPaused)
    {
      if (iconRes == -1)
      {
        QQToast.makeText(this, text, 0).showWithOffset(getTitleBarHeight());
        return;
      }
      QQToast.makeText(this, iconRes, text, 0).showWithOffset(getTitleBarHeight());
    }
  }
  
  /**
   * The handler is registered under this class so other code can reach it through app.getHandler;
   * removeObservers undoes each of these steps.
   */
  private void addObservers()
  {
    addObserver(this.friendListListener);
    addObserver(this.messageListener);
    addObserver(this.shieldListListener);
    addObserver(this.cardListener);
    this.app.setHandler(ChatSettingActivity.class, this.handler);
  }
  
  /**
   * The whole settings view is the single row of an XListView that becomes the content view.
   * Remark and group name default to "" so the labels and saveRemark's comparison have a non-null
   * value. The grid padding is worked out before the grid is made visible and filled.
   */
  private void initFriendLayout()
  {
    this.listView = ((XListView)View.inflate(this, R.layout.xlistview, null));
    this.listView.setDivider(null);
    this.listView.setVerticalScrollBarEnabled(false);
    this.contentView = View.inflate(this, R.layout.chat_setting_friend, null);
    this.listAdapter = new XSimpleListAdapter(this.contentView);
    this.listView.setAdapter(this.listAdapter);
    setContentView(this.listView);
    this.memberGrid = ((MyGridView)this.contentView.findViewById(R.id.member_grid));
    this.profileLayout = ((RelativeLayout)this.contentView.findViewById(R.id.chat_setting_profile));
    this.remarkLayout = ((RelativeLayout)this.contentView.findViewById(R.id.chat_setting_remark_layout));
    this.groupLayout = ((RelativeLayout)this.contentView.findViewById(R.id.chat_setting_group_layout));
    this.chatHistoryLayout = ((RelativeLayout)this.contentView.findViewById(R.id.chathistory_layout));
    this.backgroundLayout = ((RelativeLayout)this.contentView.findViewById(R.id.chatbackground_layout));
    this.shortcutLayout = ((RelativeLayout)this.contentView.findViewById(R.id.chat_setting_shortcut));
    this.deleteButton = ((Button)this.contentView.findViewById(R.id.chat_setting_delete));
    this.remarkText = ((TextView)this.contentView.findViewById(R.id.chat_setting_remark));
    this.groupNameText = ((TextView)this.contentView.findViewById(R.id.chat_setting_group));
    setupGridPadding(this.memberGrid);
    this.memberGrid.setVisibility(View.VISIBLE);
    this.shortcutLayout.setVisibility(View.VISIBLE);
    this.profileLayout.setOnClickListener(this);
    this.deleteButton.setOnClickListener(this);
    this.remarkLayout.setOnClickListener(this);
    this.groupLayout.setOnClickListener(this);
    this.chatHistoryLayout.setOnClickListener(this);
    this.backgroundLayout.setOnClickListener(this);
    this.shortcutLayout.setOnClickListener(this);
    this.remark = getRemark(this.uin);
    if (this.remark == null) {
      this.remark = "";
    }
    setRemarkText(this.remark);
    this.groupName = getGroupName(this.uin);
    if (this.groupName == null) {
      this.groupName = "";
    }
    setGroupNameText(this.groupName);
    refreshMemberGrid();
  }
  
  /**
   * The report text lives in the root view, outside the scrolling list. Click handling goes by
   * view id, not by the field names these views are stored in.
   */
  private void initOtherLayout()
  {
    View rootView = View.inflate(this, R.layout.chat_setting_stranger_root, null);
    this.listView = ((XListView)rootView.findViewById(R.id.chat_setting_list));
    this.listView.setDivider(null);
    this.listView.setVerticalScrollBarEnabled(false);
    this.contentView = View.inflate(this, R.layout.chat_setting_stranger, null);
    this.listAdapter = new XSimpleListAdapter(this.contentView);
    this.listView.setAdapter(this.listAdapter);
    setContentView(rootView);
    this.collectLayout = ((RelativeLayout)this.contentView.findViewById(R.id.chat_setting_profile_detail));
    this.backgroundLayout2 = ((RelativeLayout)this.contentView.findViewById(R.id.chatbackground_layout));
    this.profileCardLayout = ((RelativeLayout)this.contentView.findViewById(R.id.chat_setting_collect));
    this.headImage = ((ImageView)this.contentView.findViewById(R.id.chat_setting_head));
    this.blockButton = ((Button)this.contentView.findViewById(R.id.chat_setting_block));
    this.blockDivider = this.contentView.findViewById(R.id.chat_setting_block_divider);
    this.addFriendButton = ((Button)this.contentView.findViewById(R.id.chat_setting_add_friend));
    this.reportText = ((TextView)rootView.findViewById(R.id.chat_setting_report));
    this.collectLayout.setOnClickListener(this);
    this.backgroundLayout2.setOnClickListener(this);
    this.profileCardLayout.setOnClickListener(this);
    this.blockButton.setOnClickListener(this);
    this.addFriendButton.setOnClickListener(this);
    this.reportText.setOnClickListener(this);
    // For everything except phone contacts the face and friendUin come from the uin, and types
    // 1000 and 1004 also read the troop uin.
    if (this.uinType != 1006)
    {
      Drawable face = this.app.getFaceDrawable(this.uin);
      this.headImage.setImageDrawable(face);
      this.friendUin = this.uin;
      if ((this.uinType == 1000) || (this.uinType == 1004)) {
        this.troopUinExtra = this.intent.getStringExtra("troop_uin");
      }
    }
    // Block state: type 1001 counts as blocked when the friend record sits in group -1002; other
    // types ask the shield manager about friendUin when it is non-empty.
    if (this.uinType != 1001)
    {
      if (this.uinType == 1006)
      {
        // for contacts known by phone number the uin holds the number
        this.phoneNumber = this.uin;
        if (TextUtils.isEmpty(this.phoneNumber))
        {
          this.canBlock = false;
        }
        else
        {
          Drawable face = this.app.getMobileFaceDrawable(this.phoneNumber, (byte)2);
          this.headImage.setImageDrawable(face);
          String boundUin = ContactUtils.getUinByPhoneNum(this.app, this.phoneNumber);
          if (TextUtils.isEmpty(boundUin))
          {
            this.canBlock = false;
          }
          else
          {
            this.canBlock = true;
            this.friendUin = boundUin;
          }
        }
      }
      ShieldMsgManger shieldManager = (ShieldMsgManger)this.app.getManager("SHIELD_LIST_MANAGER");
      if ((shieldManager != null) && (!TextUtils.isEmpty(this.friendUin))) {
        this.isShielded = shieldManager.isUinInShieldList(this.friendUin);
      }
    }
    else
    {
      Friends friend = ((FriendManager)this.app.getManager(4)).findFriend(this.friendUin);
      if ((friend != null) && (friend.groupid == -1002)) {
        this.isShielded = true;
      } else {
        this.isShielded = false;
      }
    }
    // Report link appears only for the types isSpecialType accepts.
    if (isSpecialType(this.uinType)) {
      this.reportText.setVisibility(View.VISIBLE);
    } else {
      this.reportText.setVisibility(View.GONE);
    }
    // Set before refreshBlockButton so a refresh from onResume can rely on the views being
    // inflated.
    this.isInitialized = true;
    refreshBlockButton();
  }
  
  /**
   * Type 0 here is always a friend, since parseIntent changed non-friends to 1003. Types 1, 2 and
   * 3000 inflate nothing and get only the title and background, and an unknown type (-1 by
   * default) gets the other layout.
   */
  private void initView()
  {
    this.density = getResources().getDisplayMetrics().density;
    switch (this.uinType)
    {
    case 0: 
      initFriendLayout();
      break;
    case 1: 
    case 2: 
    case 3000: 
      break;
    default: 
      initOtherLayout();
      break;
    }
    setTitle(R.string.chat_setting_title);
    setContentBackgroundResource(R.drawable.bg_texture_discussion_chat_setting);
  }
  
  /**
   * Result -1 is OK. Request codes: 0 group move, 1 chat background, 3 profile card, 1000 history,
   * 1003 remark, plus 2, which opens the created discussion.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    this.isPaused = false;
    if (-1 == resultCode)
    {
      switch (requestCode)
      {
      case 0: 
        setGroupName(data);
        break;
      // A changed chat background reopens the chat above the stack and closes this screen.
      case 1: 
        openChat();
        finish();
        break;
      // Only subtypes 0 and 1 open the discussion chat, and only subtype 0 also records a
      // statistic. A blank or unknown discussion name falls back to the default name.
      case 2: 
      {
        int subType = data.getIntExtra("param_subtype", -1);
        if ((subType != 0) && (subType != 1)) {
          break;
        }
        if (subType == 0) {
          StatisticAssist.add(getActivity(), this.app.getCurrentAccountUin(), "count_c2c_chat_create_discussion");
        }
        Intent chatIntent = new Intent(this, ChatActivity.class);
        String roomId = data.getStringExtra("roomId");
        chatIntent.putExtra("uin", roomId);
        chatIntent.putExtra("uintype", 3000);
        DiscussionInfo info = ((FriendManager)this.app.getManager(4)).getDiscussionInfo(roomId);
        chatIntent.putExtra("uinname", (info != null) && (!info.discussionName.trim().equals("")) ? info.discussionName : getString(R.string.discussion_default_name));
        chatIntent.putExtra("isBack2Root", true);
        chatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(chatIntent);
        finish();
        break;
      }
      case 3: 
        if (this.memberAdapter != null) {
          this.memberAdapter.notifyDataSetChanged();
        }
        break;
      case 1000: 
        setResult(-1);
        this.needUpdate = true;
        break;
      case 1003: 
        saveRemark(data);
        break;
      default: 
        break;
      }
    }
    else if ((resultCode == 0) && (3 == requestCode))
    {
      if ((data != null) && (data.getBooleanExtra("finchat", false))) {
        finish();
      }
      if (this.memberAdapter != null) {
        this.memberAdapter.notifyDataSetChanged();
      }
    }
  }
  
  /**
   * The Intent must be stored before parseIntent reads it, and parseIntent must run before
   * initView because the layout is chosen by uinType.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.intent = getIntent();
    this.friendProxy = this.app.getFriendProxy();
    initFriendListHandler();
    addObservers();
    parseIntent();
    initView();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    try
    {
      // Dismissed so its window does not outlive the screen.
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      {
        this.progressDialog.dismiss();
        this.progressDialog = null;
      }
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
    // Runs after the dialog cleanup, so observers are removed even if dismissing fails.
    removeObservers();
    this.isInitialized = false;
  }
  
  @Override
  protected void onPause()
  {
    // Set before notifying so toasts stop while the screen is hidden.
    this.isPaused = true;
    notifyConversations();
    super.onPause();
  }
  
  @Override
  protected void onResume()
  {
    // Drops any pending refresh before scheduling a new one, so at most one refresh is queued.
    // It runs 200 ms later and only once the layout is built.
    this.isPaused = false;
    if ((this.isInitialized) && (this.handler != null))
    {
      this.handler.removeMessages(REFRESH_STRANGER_SHIELD_BUTTON);
      this.handler.sendEmptyMessageDelayed(REFRESH_STRANGER_SHIELD_BUTTON, 200L);
    }
    super.onResume();
  }
  
  /**
   * FLAG_ACTIVITY_CLEAR_TOP brings an existing chat screen forward and carries the needUpdate flag
   * to it.
   */
  private void openChat()
  {
    Intent chatIntent = new Intent(this, ChatActivity.class);
    chatIntent.putExtra("uin", this.uin);
    chatIntent.putExtra("uinname", this.uinName);
    chatIntent.putExtra("uintype", this.uinType);
    chatIntent.putExtra("isNeedUpdate", this.needUpdate);
    chatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(chatIntent);
  }
  
  private void removeObservers()
  {
    removeObserver(this.friendListListener);
    removeObserver(this.messageListener);
    removeObserver(this.shieldListListener);
    removeObserver(this.cardListener);
    this.app.removeHandler(ChatSettingActivity.class);
  }
  
  /**
   * The builder is handed to the task, and the toast is posted right after scheduling unless the
   * screen is paused.
   */
  private void collectChatText()
  {
    StringBuilder seqBuilder = new StringBuilder();
    this.app.execute(new CollectChatTextTask(this, seqBuilder));
    showToast(R.drawable.qlink_draw_turn_default_icon_contacts_lock_n, getString(R.string.chat_setting_collecting));
  }
  
  @Override
  public void onClick(View view)
  {
    // Each tappable view routes by its id; views of the layout that was not inflated never reach
    // here.
    switch (view.getId())
    {
    case R.id.chatbackground_layout: 
      openChatBackground();
      break;
    case R.id.chathistory_layout: 
      openChatHistory();
      break;
    case R.id.chat_setting_profile: 
      openProfile();
      break;
    case R.id.chat_setting_remark_layout: 
      editRemark(this.uin);
      break;
    case R.id.chat_setting_group_layout: 
      moveToGroup(this.uin);
      break;
    case R.id.chat_setting_shortcut: 
      QQUtils.createShortcut(this.app, this.uin, this.uinName);
      break;
    case R.id.chat_setting_delete: 
      showDeleteDialog(this.uin);
      break;
    case R.id.chat_setting_profile_detail: 
      openProfileDetail();
      break;
    case R.id.chat_setting_collect: 
      collectChatText();
      break;
    case R.id.chat_setting_block: 
      toggleBlock();
      break;
    case R.id.chat_setting_add_friend: 
      addFriend();
      break;
    case R.id.chat_setting_report: 
      // Checked again here as well as by the link's visibility.
      if (isSpecialType(this.uinType)) {
        FriendProfileCardActivity.safetyReport(this, "", this.uin, this.app.getAccount());
      }
      break;
    default: 
      break;
    }
  }
  
  /**
   * Request 1: an OK result reopens the chat and finishes this screen.
   */
  private void openChatBackground()
  {
    Intent backgroundIntent = new Intent(this, ChatBackgroundSettingActivity.class);
    backgroundIntent.putExtra("uin", this.uin);
    backgroundIntent.putExtra("uintype", this.uinType);
    backgroundIntent.putExtra("bg_replace_entrance", 62);
    startActivityForResult(backgroundIntent, 1);
  }
  
  /**
   * Request 1000: an OK result marks the chat as needing an update.
   */
  private void openChatHistory()
  {
    Intent historyIntent = new Intent(this, ChatHistory.class);
    historyIntent.putExtra("uin", this.uin);
    historyIntent.putExtra("uintype", this.uinType);
    historyIntent.putExtra("FriendNick", this.friendNick);
    startActivityForResult(historyIntent, 1000);
  }
  
  /**
   * A missing name falls back to the uin, and a missing type becomes -1. Example: uintype 0 for an
   * account not on the friend list becomes 1003. The troop uin is read only for types 1, 1000 and
   * 1004.
   */
  private void parseIntent()
  {
    this.uin = this.intent.getStringExtra("uin");
    this.uinName = this.intent.getStringExtra("uinname");
    if (this.uinName == null) {
      this.uinName = this.uin;
    }
    this.uinType = this.intent.getIntExtra("uintype", -1);
    if ((this.uinType == 0) && (!isFriend(this.uin))) {
      this.uinType = 1003;
    }
    if ((1 == this.uinType) || (1000 == this.uinType) || (1004 == this.uinType)) {
      this.troopUin = this.intent.getStringExtra("troop_uin");
    }
  }
  
  /**
   * Requires network support before anything else. Types other than 1003 go through the shield
   * manager with friendUin as a positive long; type 1001 also takes the stranger path below, so
   * both requests are sent. isShielded is not flipped here, and any request sent shows the loading
   * dialog.
   */
  private void toggleBlock()
  {
    if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
    {
      postNotice(R.string.net_err_2, 1);
      return;
    }
    if (this.uinType != 1003)
    {
      ShieldMsgManger shieldManager = (ShieldMsgManger)this.app.getManager("SHIELD_LIST_MANAGER");
      if (shieldManager != null)
      {
        long shieldUin = 0L;
        try
        {
          shieldUin = Long.parseLong(this.friendUin);
        }
        catch (Exception e)
        {
          // an unparsable uin stays 0 and is reported as invalid below
        }
        if (shieldUin > 0L)
        {
          ArrayList uins = new ArrayList();
          uins.add(Long.valueOf(shieldUin));
          // The current state picks the request: blocked sends unshield, otherwise shield.
          if (this.isShielded) {
            shieldManager.unshieldMsg(this.uinType, uins);
          } else {
            shieldManager.shieldMsg(this.uinType, uins);
          }
          this.changed = true;
        }
        else
        {
          showToast(R.drawable.qfile_progress_stop, "无效的号码");
        }
      }
    }
    // Stranger types are blocked or unblocked by the raw uin through the message handler, skipped
    // when the uin is null or empty.
    if ((this.uinType == 1001) || (this.uinType == 1003))
    {
      if (this.isShielded)
      {
        if ((this.uin != null) && (this.uin.length() > 0))
        {
          this.app.getMessageHandler().unshieldStranger(this.uin);
          this.changed = true;
        }
      }
      else if ((this.uin != null) && (this.uin.length() > 0))
      {
        this.app.getMessageHandler().shieldStranger(this.uin);
        this.changed = true;
      }
    }
    if (this.changed) {
      showLoading();
    }
  }
}
