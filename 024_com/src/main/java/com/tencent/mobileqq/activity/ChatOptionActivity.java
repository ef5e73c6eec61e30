/*
 * A settings screen for one chat, built from the launch extras "uin", "uinname" and "uintype".
 * uinType selects one of five layouts: a one-to-one page with a shortcut row (0), a troop page
 * (1), a troop card with a join row (2), a discussion page (3000), and a private-chat page for any
 * other value. onCreate registers four observers and a handler under ChatOptionActivity.class, and
 * onDestroy removes them; the answers to requests sent here arrive through those objects, which
 * call back into the public methods and fields. The member grid reads memberMaps and memberUins.
 * Taps go through onClick by view id, and the launched screens answer in onActivityResult by
 * request code.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.extension.qrcode.activity.QRDisplayActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.app.DiscussionObserver;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.app.proxy.FriendProxy;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.skin.SkinFactory;
import com.tencent.mobileqq.statistics.StatisticTroopAssist;
import com.tencent.mobileqq.troopinfo.GroupCatalogTool;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.DBUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.mobileqq.utils.UIThreadPool;
import com.tencent.mobileqq.widget.MyGridView;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.Switch;
import com.tencent.widget.XListView;
import com.tencent.widget.XSimpleListAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.ChatOptionCheckListener;
import unnamed.TroopInfoObserver2;
import unnamed.TroopFilterObserver;
import unnamed.LoadTroopDataTask;
import unnamed.TroopFilterSheetListener;
import unnamed.PopupCloseListener;
import unnamed.PopupItemClickListener;
import unnamed.FilterTextUpdateTask;
import unnamed.TroopNotifyCheckListener;
import unnamed.CardUpdateObserver;
import unnamed.ChatOptionLongClickListener;
import unnamed.RefreshFilterTextTask;
import unnamed.MessageSwitchListener;
import unnamed.UpdateMemberListTask;
import unnamed.ChatOptionHandler;
import unnamed.ExitGroupMessageHandler;
import unnamed.DeleteActionSheetListener;
import unnamed.DiscussionOptionObserver;
import unnamed.DiscussionMemberComparator;
import unnamed.ChatMemberAdapter;

public class ChatOptionActivity extends IphoneTitleBarActivity implements View.OnClickListener {
    /**
     * Request code for the chat history screen. onActivityResult checks it to learn that history
     * was deleted and to pass that on through setResult.
     */
    public static final int DELETE_CHAT_HISTORY = 1000;
    /**
     * Keys of each memberMaps entry. faceId is only present when the member has a friend record.
     * pinyin is the sort key that sortMembersByPinyin and insertMemberSorted compare with
     * String.compareTo.
     */
    private static final String KEY_MEMBER_FACEID = "faceId";
    private static final String KEY_MEMBER_NAME = "memberName";
    private static final String KEY_MEMBER_PINYIN = "pinyin";
    private static final String KEY_MEMBER_UIN = "memberUin";
    /**
     * Screen density, read in onCreate before any layout is built.
     */
    public float density;
    /**
     * Read from the "uintype" extra, or -1 when that extra is missing; -1 matches no case and
     * falls to the private-chat layout. onDestroy and onConfigurationChanged check it again.
     */
    public int uinType;
    /**
     * Created once per screen and attached to memberGrid. The layout setup only calls
     * notifyDataSetChanged when an adapter already exists.
     */
    public ChatMemberAdapter memberAdapter;
    private Intent launchIntent;
    /**
     * The inflated filter popup, cached by showFilterPopup and reused on later calls, so its
     * listeners are attached only once.
     */
    private View popupView;
    public ImageView avatarView;
    RelativeLayout nameLayout;
    public TextView nameView;
    public DiscussionHandler discussionHandler;
    public FriendListHandler friendListHandler;
    public FriendProxy friendProxy;
    private ImageWorker imageWorker;
    public MyGridView memberGrid;
    /**
     * Built by showProgress but not shown there; the caller calls show(). dismissProgress hides
     * it, and onDestroy dismisses it and clears it if it is still showing.
     */
    public QQProgressDialog progressDialog;
    /**
     * In the 1001 and 1003 private chats it starts checked unless the friend record's groupid is
     * -1002. It exists only in the one-to-one layouts, so it is null for troops and discussions.
     */
    public Switch blockSwitch;
    /**
     * Falls back to targetUin when "uinname" is missing. The rename path overwrites it only
     * through refreshDiscussionName.
     */
    public String displayName;
    /**
     * Join option read from the "cGroupOption" extra, defaulting to 2, and passed on as
     * "group_option" from the troop card's join row.
     */
    public short groupOption;
    /**
     * Set by updateOwnerPermissions. An owner is always marked as admin as well.
     */
    boolean isOwner;
    /**
     * Number of grid members. One-to-one chats set it to 1, loadDiscussionMembers sets it from the
     * stored row count, and sortMembersByPinyin sets it from memberMaps after inserting.
     */
    public int memberCount;
    RelativeLayout membersLayout;
    public TextView troopUinView;
    Switch msgSwitch;
    /**
     * The chat's uin from the "uin" extra. The troop and discussion paths parse it with
     * Long.parseLong and Long.valueOf, which throw NumberFormatException if it is not numeric.
     */
    public String targetUin;
    boolean isAdmin;
    RelativeLayout inviteLayout;
    public TextView memoView;
    /**
     * Taken from the "troop_uin" extra, or from troopInfo.troopcode when that extra is null or
     * empty. It stays null until troopInfo is found.
     */
    String troopCode;
    RelativeLayout historyLayout;
    public TextView introView;
    private String friendNick;
    RelativeLayout backgroundLayout;
    public TextView groupNameView;
    public String ownerName;
    RelativeLayout descLayout;
    RelativeLayout memberCardLayout;
    RelativeLayout troopInfoLayout;
    RelativeLayout msgSettingLayout;
    RelativeLayout friendLayout;
    RelativeLayout shortcutLayout;
    RelativeLayout addFriendLayout;
    private int dialogWidth;
    RelativeLayout avatarLayout;
    RelativeLayout qrLayout;
    private final int maxMembers = 50;
    public TextView infoView = null;
    public TextView memberNumView = null;
    public TextView classView = null;
    /**
     * memberMaps and memberUins are parallel: index i in both lists describes the same member.
     * buildMemberList replaces both under the activity's lock.
     */
    public List<HashMap<String, Object>> memberMaps = new ArrayList<HashMap<String, Object>>();
    public ArrayList memberUins = new ArrayList();
    private Switch recvSwitch = null;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. requestDiscussion has
     * the value 2 that onActivityResult matches as a literal.
     */
    private final int requestEditName = 0;
    private final int requestChatBackground = 1;
    private final int requestDiscussion = 2;
    private final int requestRefresh = 3;
    private final int requestMemberCard = 4;
    private final int requestTroopProfile = 5;
    private final int requestForwardChat = 6;
    private final int requestTroopMemo = 7;
    /**
     * Set once a history deletion returns OK. It is sent as "isNeedUpdate" when the background
     * screen returns and this screen reopens the chat.
     */
    private boolean chatNeedUpdate = false;
    private final int maxNameLength = 100;
    /**
     * While true, showToast and the network warnings show nothing. onActivityResult clears it
     * because it runs before onResume.
     */
    public boolean isPaused = false;
    private TroopMemberCardInfo memberCardInfo = null;
    public TroopInfo troopInfo = null;
    /**
     * Grid paddings and column count computed by applyGridPadding. gridColumns keeps its default
     * of 4 until the first computation.
     */
    public int gridPaddingLeft = 0;
    public int gridPaddingRight = 0;
    public int gridPaddingTop = 0;
    public int gridPaddingBottom = 0;
    public int gridColumns = 4;
    /**
     * Listeners and observers are created with the activity itself, so they exist before onCreate
     * registers them with the app.
     */
    private CompoundButton.OnCheckedChangeListener msgSwitchListener = new ChatOptionCheckListener(this);
    public CompoundButton.OnCheckedChangeListener blockSwitchListener = new MessageSwitchListener(this);
    /**
     * Message 0 is sent after the member lists change, and only when none is already waiting. The
     * message handling itself lives in ChatOptionHandler.
     */
    public Handler uiHandler = new ChatOptionHandler(this);
    DiscussionObserver discussionObserver = new DiscussionOptionObserver(this);
    FriendListObserver friendListObserver = new TroopInfoObserver2(this);
    MessageObserver messageObserver = new TroopFilterObserver(this);
    /**
     * The filter action sheet last built by onClick or showMsgFilterSheet. bindSettings writes
     * into it, so it must be set before that call.
     */
    public ActionSheet filterSheet = null;
    public Dialog popupDialog = null;
    /**
     * The count text of the filter popup, assigned each time showFilterPopup runs.
     */
    public TextView countView = null;
    /** The troop's message filter, the account's name on its card, and its catalog (the troop layout). */
    public TextView filterTextView;
    public TextView memberNameView;
    public String catalogName;
    /** The row that opens all of a discussion's members, and their count, when the grid holds too many. */
    public View moreButton;
    public TextView memberCountView;
    /** Set while a request of this screen waits for its answer (TroopFilterObserver). */
    public boolean waitingResult;
    /**
     * Listener for the troop layout's receive switch. It is attached after setChecked, like the
     * other switch listeners.
     */
    private CompoundButton.OnCheckedChangeListener recvSwitchListener = new TroopNotifyCheckListener(this);
    CardObserver cardObserver = new CardUpdateObserver(this);
    /**
     * Registered with the app under ChatOptionActivity.class in onCreate and removed under the
     * same key in onDestroy.
     */
    private mqq.os.MqqHandler appHandler = new ExitGroupMessageHandler(this);

    /**
     * Builds the whole screen in one pass. It creates helpers, registers observers, sets the
     * window background, reads the launch extras and inflates the layout for uinType. Each branch
     * repeats the body of the matching setup method that initViews calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh ImageWorker bound to this activity.
        imageWorker = new ImageWorker(this);
        launchIntent = getIntent();
        friendProxy = app.getFriendProxy();
        dialogWidth = 400;
        // The business handlers are fetched by numeric id and cast. A handler of another type
        // under that id would throw ClassCastException here.
        discussionHandler = (DiscussionHandler) app.getBusinessHandler(6);
        friendListHandler = (FriendListHandler) app.getBusinessHandler(1);
        // Observers are added before any request below is sent, so answers that arrive early are
        // not missed. onDestroy removes each of them again.
        addObserver(discussionObserver);
        addObserver(friendListObserver);
        addObserver(messageObserver);
        addObserver(cardObserver);
        app.setHandler(ChatOptionActivity.class, appHandler);
        // 设置聊天背景
        getWindow()
                .setBackgroundDrawable(SkinFactory.getRepeatDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.chat_bg)));
        // 初始化聊天对象信息
        density = getResources().getDisplayMetrics().density;
        // displayName falls back to the uin, so later text views never receive a null name from
        // here.
        targetUin = launchIntent.getStringExtra("uin");
        displayName = launchIntent.getStringExtra("uinname");
        if (displayName == null) {
            displayName = targetUin;
        }
        uinType = launchIntent.getIntExtra("uintype", -1);
        // 0 gives the one-to-one page with a shortcut row, 1 the troop page, 2 the troop card,
        // 3000 the discussion page, and anything else the private page.
        switch (uinType) {
            case 0:
                // The page layout is wrapped as a single row of an XListView through
                // XSimpleListAdapter, so the whole settings page scrolls as one list. Dividers and
                // the scroll bar are turned off.
                XListView listView2 = (XListView) View.inflate(this, R.layout.xlistview, null);
                listView2.setDivider(null);
                listView2.setVerticalScrollBarEnabled(false);
                View dlDiscussionView = View.inflate(this, R.layout.chat_one_to_one_layout, null);
                listView2.setAdapter(new XSimpleListAdapter(dlDiscussionView));
                setContentView(listView2);
                // 初始化控件
                memberGrid = (MyGridView) dlDiscussionView.findViewById(R.id.member_grid);
                historyLayout = (RelativeLayout) dlDiscussionView.findViewById(R.id.chathistory_layout);
                backgroundLayout = (RelativeLayout) dlDiscussionView.findViewById(R.id.chatbackground_layout);
                blockSwitch = (Switch) dlDiscussionView.findViewById(R.id.block_switch);
                friendLayout = (RelativeLayout) dlDiscussionView.findViewById(R.id.friend_layout);
                shortcutLayout = (RelativeLayout) dlDiscussionView.findViewById(R.id.create_one_to_one_shortcut);
                avatarLayout = (RelativeLayout) dlDiscussionView.findViewById(R.id.msg_rcv_config_panel);
                msgSwitch = (Switch) dlDiscussionView.findViewById(R.id.msg_rcv_btn_switch);
                // 设置成员表格的Padding
                applyGridPadding(memberGrid);
                memberGrid.setVisibility(View.VISIBLE);
                friendLayout.setVisibility(View.GONE);
                shortcutLayout.setVisibility(View.VISIBLE);
                // 设置点击事件
                historyLayout.setOnClickListener(this);
                backgroundLayout.setOnClickListener(this);
                shortcutLayout.setOnClickListener(this);
                // 设置标题
                setTitle(R.string.chat_option_title);
                // 初始化成员信息
                HashMap<String, Object> item2 = new HashMap<String, Object>();
                item2.put(KEY_MEMBER_NAME, displayName);
                item2.put(KEY_MEMBER_UIN, targetUin);
                memberMaps.add(item2);
                memberUins.add(targetUin);
                memberCount = memberMaps.size();

                // 设置适配器
                if (memberAdapter == null) {
                    memberAdapter = new ChatMemberAdapter(this);
                    memberGrid.setAdapter(memberAdapter);
                }
                else {
                    memberAdapter.notifyDataSetChanged();
                }
                // The state is set before the listener is attached, so applying the starting value
                // does not reach msgSwitchListener.
                msgSwitch.setChecked(app.isMsgReceiveEnabled());
                msgSwitch.setOnCheckedChangeListener(msgSwitchListener);
                break;
            case 2:
                // The troop card page inflates straight into the activity, without the list
                // wrapper, and has only a join row to tap.
                setContentView(R.layout.chat_bulletin_layout_a);
                avatarView = (ImageView) findViewById(R.id.face);
                nameView = (TextView) findViewById(R.id.name);
                troopUinView = (TextView) findViewById(R.id.troop_uin);
                introView = (TextView) findViewById(R.id.troop_introduce);
                addFriendLayout = (RelativeLayout) findViewById(R.id.add_friend_layout_a);
                setTitle(R.string.chat_option_troop_card_title);

                // 设置群聊资料
                Drawable face = app.getTroopFaceDrawable(targetUin);
                avatarView.setBackgroundDrawable(face);
                nameView.setText(displayName);
                troopUinView.setText(targetUin);
                String intref = launchIntent.getStringExtra("troopIntro");
                groupOption = launchIntent.getShortExtra("cGroupOption", (short) 2);
                addFriendLayout.setOnClickListener(this);
                // An intro that is null or the empty string shows the no-prompt text. Any other
                // value is shown as given.
                introView.setText(intref == null ? getString(R.string.chat_bulletin_no_prompt) : "".equals(intref) ? getString(R.string.chat_bulletin_no_prompt) : intref);
                // The troop details come back through friendListObserver.
                friendListHandler.requestTroopDetail(targetUin);
                break;
            case 3000:
                XListView listView = (XListView) View.inflate(this, R.layout.xlistview, null);
                listView.setDivider(null);
                listView.setVerticalScrollBarEnabled(false);
                View discussionView = View.inflate(this, R.layout.chat_discussion_layout_1, null);
                listView.setAdapter(new XSimpleListAdapter(discussionView));

                setContentView(listView);
                // 初始化讨论组控件
                groupNameView = (TextView) discussionView.findViewById(R.id.discussion_name);
                memberGrid = (MyGridView) discussionView.findViewById(R.id.member_grid);
                nameLayout = (RelativeLayout) discussionView.findViewById(R.id.discussion_name_layout);
                historyLayout = (RelativeLayout) discussionView.findViewById(R.id.chathistory_layout);
                backgroundLayout = (RelativeLayout) discussionView.findViewById(R.id.chatbackground_layout);
                addFriendLayout = (RelativeLayout) discussionView.findViewById(R.id.add_friend_layout);
                // moreButton and memberCountView are only found in this branch, not in
                // setupDiscussionLayout.
                moreButton = discussionView.findViewById(R.id.more_members_layout);
                memberCountView = (TextView) discussionView.findViewById(R.id.member_count);
                // 设置成员表格的Padding
                applyGridPadding(memberGrid);
                // 初始化点击事件
                nameLayout.setOnClickListener(this);
                historyLayout.setOnClickListener(this);
                backgroundLayout.setOnClickListener(this);
                addFriendLayout.setOnClickListener(this);
                setTitle(R.string.chat_option_discussion_title);

                groupNameView.setText(displayName);
                // 初始化讨论组成员
                loadDiscussionMembers(targetUin);
                // 获取讨论组信息
                discussionHandler.requestDiscussionInfo(Long.valueOf(targetUin));
                break;
            // Troop page. Its views, long-press copy targets, filter text, permissions and three
            // server requests are all set up here.
            case 1:
                XListView listView3 = (XListView) View.inflate(this, R.layout.xlistview, null);
                listView3.setDivider(null);
                listView3.setVerticalScrollBarEnabled(false);
                View troopView = View.inflate(this, R.layout.chat_troop_layout, null);
                listView3.setAdapter(new XSimpleListAdapter(troopView));

                setContentView(listView3);
                // 初始化控件
                avatarView = (ImageView) troopView.findViewById(R.id.face);
                nameView = (TextView) troopView.findViewById(R.id.name);
                troopUinView = (TextView) troopView.findViewById(R.id.troop_uin);
                memoView = (TextView) troopView.findViewById(R.id.memo);
                membersLayout = (RelativeLayout) troopView.findViewById(R.id.members_layout);
                inviteLayout = (RelativeLayout) troopView.findViewById(R.id.invite_layout);
                historyLayout = (RelativeLayout) troopView.findViewById(R.id.chathistory_layout);
                backgroundLayout = (RelativeLayout) troopView.findViewById(R.id.chatbackground_layout);
                descLayout = (RelativeLayout) troopView.findViewById(R.id.description_layout);
                memberCardLayout = (RelativeLayout) troopView.findViewById(R.id.member_card_layout);
                troopInfoLayout = (RelativeLayout) troopView.findViewById(R.id.troop_info_layout);
                infoView = (TextView) troopView.findViewById(R.id.troop_info);
                memberNumView = (TextView) troopView.findViewById(R.id.troop_member_num);
                classView = (TextView) troopView.findViewById(R.id.troop_class);
                msgSettingLayout = (RelativeLayout) troopView.findViewById(R.id.msg_setting_layout);
                addFriendLayout = (RelativeLayout) troopView.findViewById(R.id.add_friend_layout);
                qrLayout = (RelativeLayout) troopView.findViewById(R.id.troop_qr);
                recvSwitch = (Switch) troopView.findViewById(R.id.troop_recv_switch);
                filterTextView = (TextView) troopView.findViewById(R.id.msg_filter_text);
                memberNameView = (TextView) troopView.findViewById(R.id.member_card_name);
                // The receive switch takes the app-wide receive setting before its listener is
                // attached.
                recvSwitch.setChecked(app.isMsgReceiveEnabled());
                recvSwitch.setOnCheckedChangeListener(recvSwitchListener);

                // One shared listener handles long presses on both the troop name and the troop
                // number.
                ChatOptionLongClickListener l = new ChatOptionLongClickListener(this);
                nameView.setOnLongClickListener(l);
                troopUinView.setOnLongClickListener(l);

                // 设置成员信息
                uiHandler.post(new RefreshFilterTextTask(this));

                // 初始化点击事件
                historyLayout.setOnClickListener(this);
                backgroundLayout.setOnClickListener(this);
                membersLayout.setOnClickListener(this);
                inviteLayout.setOnClickListener(this);
                addFriendLayout.setOnClickListener(this);
                memberCardLayout.setOnClickListener(this);
                troopInfoLayout.setOnClickListener(this);
                msgSettingLayout.setOnClickListener(this);
                // 设置标题
                setTitle(R.string.chat_option_title);
                qrLayout.setOnClickListener(this);

                // 设置群聊资料
                avatarView.setImageDrawable(app.getTroopFaceDrawable(targetUin));
                // Read from the friend manager's cache. When the troop is not cached this is null,
                // and the name, memo, count and permission views stay unset until the observers
                // refresh them.
                troopInfo = ((FriendManager) app.getManager("FRIEND_MANAGER")).getTroopInfo(targetUin);
                if (troopInfo != null) {
                    troopUinView.setText(troopInfo.troopuin);
                    nameView.setText(troopInfo.troopname == null ? troopInfo.troopuin : troopInfo.troopname);
                    memoView.setText(troopInfo.troopmemo);
                    // The member count is shown with the suffix 人; for example, wMemberNum 120
                    // shows as "120人".
                    memberNumView.setText(String.valueOf(troopInfo.wMemberNum) + "人");

                    troopCode = getIntent().getStringExtra("troop_uin");
                    if (troopCode == null || troopCode.length() == 0) {
                        troopCode = troopInfo.troopcode;
                    }
                    // 检测是否拥有管理员权限
                    updateOwnerPermissions();

                    // LoadTroopDataTask runs on the UI thread pool through
                    // UIThreadPool.excuteTask.
                    UIThreadPool.excuteTask(new LoadTroopDataTask(this));
                }
                // Three requests go out whether or not the troop was cached: friend info for the
                // uin as a long, the troop details, and the troop member list.
                ArrayList<Long> checkUin = new ArrayList<Long>();
                checkUin.add(Long.parseLong(targetUin));
                friendListHandler.requestFriendInfo(checkUin);

                friendListHandler.requestTroopDetail(targetUin);

                ArrayList<String> groupList = new ArrayList<String>();
                groupList.add(targetUin);
                friendListHandler.requestTroopMembers(groupList);
                break;

            default: {
                XListView listView4 = (XListView) View.inflate(this, R.layout.xlistview, null);
                listView4.setDivider(null);
                listView4.setVerticalScrollBarEnabled(false);
                View privateChatView = View.inflate(this, R.layout.chat_one_to_one_layout, null);
                listView4.setAdapter(new XSimpleListAdapter(privateChatView));

                setContentView(listView4);
                // 初始化控件
                memberGrid = (MyGridView) privateChatView.findViewById(R.id.member_grid);
                historyLayout = (RelativeLayout) privateChatView.findViewById(R.id.chathistory_layout);
                backgroundLayout = (RelativeLayout) privateChatView.findViewById(R.id.chatbackground_layout);
                blockSwitch = (Switch) privateChatView.findViewById(R.id.block_switch);
                friendLayout = (RelativeLayout) privateChatView.findViewById(R.id.friend_layout);
                shortcutLayout = (RelativeLayout) privateChatView.findViewById(R.id.create_one_to_one_shortcut);
                avatarLayout = (RelativeLayout) privateChatView.findViewById(R.id.msg_rcv_config_panel);
                msgSwitch = (Switch) privateChatView.findViewById(R.id.msg_rcv_btn_switch);
                memberGrid.setVisibility(View.VISIBLE);
                shortcutLayout.setVisibility(View.GONE);
                applyGridPadding(memberGrid);
                // 初始化成员信息
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put(KEY_MEMBER_NAME, displayName);
                item.put(KEY_MEMBER_UIN, targetUin);
                memberMaps.add(item);
                memberUins.add(targetUin);
                memberCount = memberMaps.size();
                // 设置适配器
                if (memberAdapter == null) {
                    memberAdapter = new ChatMemberAdapter(this);
                    memberGrid.setAdapter(memberAdapter);
                }
                else {
                    memberAdapter.notifyDataSetChanged();
                }
                // 设置点击事件
                historyLayout.setOnClickListener(this);
                backgroundLayout.setOnClickListener(this);
                // 设置标题
                setTitle(R.string.chat_option_private_title);

                // Only uinType 1001 and 1003 show the friend row with blockSwitch. Every other
                // private type hides it and leaves blockSwitch without a listener.
                if (1001 != uinType && 1003 != uinType) {

                    friendLayout.setVisibility(View.GONE);

                }
                else {

                    friendLayout.setVisibility(View.VISIBLE);
                    FriendManager friendManager = (FriendManager) app.getManager("FRIEND_MANAGER");
                    Friends friends = friendManager.findFriend(targetUin);
                    // Unchecked only when a friend record exists with groupid -1002. A missing
                    // record leaves the switch checked.
                    if (friends != null && -1002 == friends.groupid) {

                        blockSwitch.setChecked(false);

                    }
                    else {

                        blockSwitch.setChecked(true);
                    }

                    blockSwitch.setOnCheckedChangeListener(blockSwitchListener);
                }
                msgSwitch.setChecked(app.isMsgReceiveEnabled());
                msgSwitch.setOnCheckedChangeListener(msgSwitchListener);
                break;
            }
        }
    }

    /**
     * Clears the flag that silences toasts while the screen is hidden.
     */
    @Override
    protected void onResume() {
        isPaused = false;
        super.onResume();
    }

    /**
     * Marks the screen as paused. It sends message 1009 to the handler registered for Conversation
     * and message 1 to the one for TroopAssistantActivity, each only if the app has one;
     * notifyConversationRefresh sends the same pair.
     */
    @Override
    protected void onPause() {
        isPaused = true;
        if (app != null) {
            Handler conversationHandler = app.getHandler(com.tencent.mobileqq.activity.Conversation.class);
            if (conversationHandler != null) {
                conversationHandler.sendEmptyMessage(1009);
            }

            Handler troopAssistantHandler = app.getHandler(com.tencent.mobileqq.activity.TroopAssistantActivity.class);
            if (troopAssistantHandler != null) {
                troopAssistantHandler.sendEmptyMessage(1);
            }
        }
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Releases the GroupCatalogTool instance only for troop pages, dismisses any visible progress
     * dialog, and then unregisters everything that onCreate registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放GroupCatalogTool
        if (uinType == 1) {
            GroupCatalogTool.getInstance(this).release();
        }
        // 释放进度条
        try {
            // Dismissed whenever it is still showing. Any error from the dismiss is
            // caught so that unregistering below always runs.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // The field is cleared only when the dialog was showing. A built but hidden dialog
                // keeps its reference.
                progressDialog = null;
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        // Each observer and the app handler are removed with the same objects and key used in
        // onCreate, so later answers no longer reach a destroyed activity.
        removeObserver(discussionObserver);
        removeObserver(friendListObserver);
        removeObserver(messageObserver);
        removeObserver(cardObserver);
        app.removeHandler(ChatOptionActivity.class);
    }

    // 按会话类型初始化界面
    private void initViews() {
        // Reads the same extras as onCreate and hands off to one setup method per uinType. Any
        // value other than 0, 1, 2 and 3000 uses setupPrivateChatLayout.
        density = getResources().getDisplayMetrics().density;
        targetUin = launchIntent.getStringExtra("uin");
        displayName = launchIntent.getStringExtra("uinname");
        if (displayName == null) {
            displayName = targetUin;
        }
        uinType = launchIntent.getIntExtra("uintype", -1);
        switch (uinType) {
            case 0:
                setupSingleMemberLayout();
                break;
            case 1:
                setupTroopLayout();
                break;
            case 2:
                setupTroopIntroLayout();
                break;
            case 3000:
                setupDiscussionLayout();
                break;
            default:
                setupPrivateChatLayout();
                break;
        }
    }

    /**
     * Fits as many 50dp icons as the width allows, each with a 20dp gap, and spreads the leftover
     * width evenly. Example at density 2 and 720px width: the edge is 40, the item width 132 and
     * the icon width 100. That gives columns = 680/140 = 4, paddingMin = (680 - 528 - 32)/5 = 24
     * and padding = 24 + 16 = 40. The left, right, top and bottom padding are then all 40, with 4
     * columns.
     */
    private void applyGridPadding(MyGridView grid) {
        int width = getResources().getDisplayMetrics().widthPixels;
        float d = getResources().getDisplayMetrics().density;
        int gridEdgeMin = (int) (20 * d);
        int itemWidth = (int) (66 * d);
        int itemDrawableWidth = (int) (d * 50);
        // Integer division rounds the column count down, so a partial column never appears.
        int columns = (width - gridEdgeMin) / (itemDrawableWidth + gridEdgeMin);
        int paddingMin = (width - gridEdgeMin - columns * itemWidth
                - (itemWidth - itemDrawableWidth))
                / (columns + 1);
        // Half of the gap between item width and icon width is added, so the icon itself, not its
        // cell, lines up with the computed gap.
        int padding = paddingMin + (itemWidth - itemDrawableWidth) / 2;

        gridPaddingLeft = padding;
        gridPaddingRight = padding;
        gridPaddingTop = gridEdgeMin;
        gridPaddingBottom = gridEdgeMin;
        gridColumns = columns;
        // Stores the values in public fields before applying them, so other classes can read the
        // same numbers.
        grid.setPadding(gridPaddingLeft, gridPaddingTop, gridPaddingRight, gridPaddingBottom);
    }

    /**
     * Private-chat page: one grid member, plus a friend row with blockSwitch only for uinType 1001
     * and 1003, and the message receive switch. It is the same as the default branch of onCreate.
     */
    private void setupPrivateChatLayout() {
        XListView listView = (XListView) View.inflate(this, R.layout.xlistview, null);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        View privateChatView = View.inflate(this, R.layout.chat_one_to_one_layout, null);
        listView.setAdapter(new XSimpleListAdapter(privateChatView));

        setContentView(listView);

        memberGrid = (MyGridView) privateChatView.findViewById(R.id.member_grid);
        historyLayout = (RelativeLayout) privateChatView.findViewById(R.id.chathistory_layout);
        backgroundLayout = (RelativeLayout) privateChatView.findViewById(R.id.chatbackground_layout);
        blockSwitch = (Switch) privateChatView.findViewById(R.id.block_switch);
        friendLayout = (RelativeLayout) privateChatView.findViewById(R.id.friend_layout);
        shortcutLayout = (RelativeLayout) privateChatView.findViewById(R.id.create_one_to_one_shortcut);
        avatarLayout = (RelativeLayout) privateChatView.findViewById(R.id.msg_rcv_config_panel);
        msgSwitch = (Switch) privateChatView.findViewById(R.id.msg_rcv_btn_switch);
        memberGrid.setVisibility(View.VISIBLE);
        // This page hides the shortcut row; only the uinType 0 page shows it.
        shortcutLayout.setVisibility(View.GONE);
        applyGridPadding(memberGrid);

        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put(KEY_MEMBER_NAME, displayName);
        item.put(KEY_MEMBER_UIN, targetUin);
        memberMaps.add(item);
        memberUins.add(targetUin);
        memberCount = memberMaps.size();

        if (memberAdapter == null) {
            memberAdapter = new ChatMemberAdapter(this);
            memberGrid.setAdapter(memberAdapter);
        }
        else {
            memberAdapter.notifyDataSetChanged();
        }
        historyLayout.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        setTitle(R.string.chat_option_private_title);

        // The block switch gets its listener only on the 1001 and 1003 path, after its state is
        // set.
        if (1001 != uinType && 1003 != uinType) {
            friendLayout.setVisibility(View.GONE);
        }
        else {
            friendLayout.setVisibility(View.VISIBLE);
            FriendManager friendManager = (FriendManager) app
                    .getManager("FRIEND_MANAGER");
            Friends friends = friendManager.findFriend(targetUin);
            if (friends != null && -1002 == friends.groupid) {
                blockSwitch.setChecked(false);
            }
            else {
                blockSwitch.setChecked(true);
            }

            blockSwitch.setOnCheckedChangeListener(blockSwitchListener);
        }
        // Attached after setChecked, so the starting state does not trigger msgSwitchListener.
        msgSwitch.setChecked(app.isMsgReceiveEnabled());
        msgSwitch.setOnCheckedChangeListener(msgSwitchListener);

    }

    /**
     * One-to-one page for uinType 0. The friend row is hidden, the shortcut row is shown and
     * tappable, and the grid holds the single other party.
     */
    private void setupSingleMemberLayout() {
        XListView listView = (XListView) View.inflate(this, R.layout.xlistview, null);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        View deviceChatView = View.inflate(this, R.layout.chat_one_to_one_layout, null);
        listView.setAdapter(new XSimpleListAdapter(deviceChatView));
        setContentView(listView);

        memberGrid = (MyGridView) deviceChatView.findViewById(R.id.member_grid);
        historyLayout = (RelativeLayout) deviceChatView
                .findViewById(R.id.chathistory_layout);
        backgroundLayout = (RelativeLayout) deviceChatView
                .findViewById(R.id.chatbackground_layout);
        blockSwitch = (Switch) deviceChatView.findViewById(R.id.block_switch);
        friendLayout = (RelativeLayout) deviceChatView.findViewById(R.id.friend_layout);
        shortcutLayout = (RelativeLayout) deviceChatView
                .findViewById(R.id.create_one_to_one_shortcut);
        avatarLayout = (RelativeLayout) deviceChatView.findViewById(R.id.msg_rcv_config_panel);
        msgSwitch = (Switch) deviceChatView.findViewById(R.id.msg_rcv_btn_switch);

        applyGridPadding(memberGrid);

        memberGrid.setVisibility(View.VISIBLE);
        friendLayout.setVisibility(View.GONE);
        shortcutLayout.setVisibility(View.VISIBLE);

        historyLayout.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        shortcutLayout.setOnClickListener(this);

        // This page uses the general chat option title, not the private one.
        setTitle(R.string.chat_option_title);

        // 初始化成员信息
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put(KEY_MEMBER_NAME, displayName);
        item.put(KEY_MEMBER_UIN, targetUin);
        memberMaps.add(item);
        memberUins.add(targetUin);
        memberCount = memberMaps.size();

        if (memberAdapter == null) {
            memberAdapter = new ChatMemberAdapter(this);
            memberGrid.setAdapter(memberAdapter);
        }
        else {
            memberAdapter.notifyDataSetChanged();
        }

        msgSwitch.setChecked(app.isMsgReceiveEnabled());
        msgSwitch.setOnCheckedChangeListener(msgSwitchListener);
    }

    /**
     * Re-reads the app-wide receive setting into msgSwitch. It works only after a one-to-one
     * layout has found msgSwitch; otherwise msgSwitch is null.
     */
    private void refreshMsgSwitch() {

        msgSwitch.setChecked(app.isMsgReceiveEnabled());
        msgSwitch.setOnCheckedChangeListener(msgSwitchListener);

    }

    /**
     * Troop card page for uinType 2. It shows the head, name, number and intro from the extras and
     * asks the server for the troop details.
     */
    private void setupTroopIntroLayout() {
        setContentView(R.layout.chat_bulletin_layout_a);
        avatarView = (ImageView) findViewById(R.id.face);
        nameView = (TextView) findViewById(R.id.name);
        troopUinView = (TextView) findViewById(R.id.troop_uin);
        introView = (TextView) findViewById(R.id.troop_introduce);
        addFriendLayout = (RelativeLayout) findViewById(R.id.add_friend_layout_a);
        setTitle(R.string.chat_option_troop_card_title);

        // 设置群聊资料
        Drawable face = app.getTroopFaceDrawable(targetUin);
        avatarView.setBackgroundDrawable(face);
        nameView.setText(displayName);
        troopUinView.setText(targetUin);
        String intref = launchIntent.getStringExtra("troopIntro");
        groupOption = launchIntent.getShortExtra("cGroupOption", (short) 2);
        addFriendLayout.setOnClickListener(this);
        // Null and empty intros both show the no-prompt string.
        introView.setText(intref == null ? getString(R.string.chat_bulletin_no_prompt) : "".equals(intref) ? getString(R.string.chat_bulletin_no_prompt) : intref);
        friendListHandler.requestTroopDetail(targetUin);
    }

    /**
     * Troop page for uinType 1. Unlike the onCreate branch, this one does not look up
     * filterTextView or memberNameView.
     */
    private void setupTroopLayout() {
        XListView listView = (XListView) View.inflate(this, R.layout.xlistview, null);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        View troopView = View.inflate(this, R.layout.chat_troop_layout, null);
        listView.setAdapter(new XSimpleListAdapter(troopView));

        setContentView(listView);

        avatarView = (ImageView) troopView.findViewById(R.id.face);
        nameView = (TextView) troopView.findViewById(R.id.name);
        troopUinView = (TextView) troopView.findViewById(R.id.troop_uin);
        memoView = (TextView) troopView.findViewById(R.id.memo);
        membersLayout = (RelativeLayout) troopView.findViewById(R.id.members_layout);
        inviteLayout = (RelativeLayout) troopView.findViewById(R.id.invite_layout);
        historyLayout = (RelativeLayout) troopView.findViewById(R.id.chathistory_layout);
        backgroundLayout = (RelativeLayout) troopView.findViewById(R.id.chatbackground_layout);
        descLayout = (RelativeLayout) troopView.findViewById(R.id.description_layout);
        memberCardLayout = (RelativeLayout) troopView.findViewById(R.id.member_card_layout);
        troopInfoLayout = (RelativeLayout) troopView.findViewById(R.id.troop_info_layout);
        infoView = (TextView) troopView.findViewById(R.id.troop_info);
        memberNumView = (TextView) troopView.findViewById(R.id.troop_member_num);
        classView = (TextView) troopView.findViewById(R.id.troop_class);
        msgSettingLayout = (RelativeLayout) troopView.findViewById(R.id.msg_setting_layout);
        addFriendLayout = (RelativeLayout) troopView.findViewById(R.id.add_friend_layout);
        qrLayout = (RelativeLayout) troopView.findViewById(R.id.troop_qr);
        recvSwitch = (Switch) troopView.findViewById(R.id.troop_recv_switch);
        recvSwitch.setChecked(app.isMsgReceiveEnabled());
        recvSwitch.setOnCheckedChangeListener(recvSwitchListener);

        ChatOptionLongClickListener l = new ChatOptionLongClickListener(this);
        nameView.setOnLongClickListener(l);
        troopUinView.setOnLongClickListener(l);

        // 设置成员信息
        uiHandler.post(new RefreshFilterTextTask(this));

        // 初始化点击事件
        historyLayout.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        membersLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        addFriendLayout.setOnClickListener(this);
        memberCardLayout.setOnClickListener(this);
        troopInfoLayout.setOnClickListener(this);
        msgSettingLayout.setOnClickListener(this);
        // 设置标题
        setTitle(R.string.chat_option_title);
        qrLayout.setOnClickListener(this);

        avatarView.setImageDrawable(app.getTroopFaceDrawable(targetUin));
        // When the troop is not cached, the text views stay empty and permissions are not checked;
        // the requests below still go out.
        troopInfo = ((FriendManager) app.getManager("FRIEND_MANAGER"))
                .getTroopInfo(targetUin);
        if (troopInfo != null) {
            troopUinView.setText(troopInfo.troopuin);
            nameView.setText(troopInfo.troopname == null ? troopInfo.troopuin : troopInfo.troopname);
            memoView.setText(troopInfo.troopmemo);
            memberNumView.setText(String.valueOf(troopInfo.wMemberNum) + "人");

            // An empty "troop_uin" extra counts as missing, so the cached troop code is used
            // instead.
            troopCode = getIntent().getStringExtra("troop_uin");
            if (troopCode == null || troopCode.length() == 0) {
                troopCode = troopInfo.troopcode;
            }
            // 检测是否拥有管理员权限
            updateOwnerPermissions();

            UIThreadPool.excuteTask(new LoadTroopDataTask(this));
        }
        // The friend-info request takes a list of long uins, so a non-numeric targetUin throws
        // NumberFormatException here.
        ArrayList<Long> checkUin = new ArrayList<Long>();
        checkUin.add(Long.parseLong(targetUin));
        friendListHandler.requestFriendInfo(checkUin);

        friendListHandler.requestTroopDetail(targetUin);

        ArrayList<String> groupList = new ArrayList<String>();
        groupList.add(targetUin);
        friendListHandler.requestTroopMembers(groupList);
    }

    /**
     * Posts RefreshFilterTextTask to uiHandler. The task runs on the UI thread after the current
     * call returns.
     */
    private void postGridRefresh() {
        uiHandler.post(new RefreshFilterTextTask(this));
    }

    /**
     * Applies the same rule as the private-chat setup: unchecked only for a friend record with
     * groupid -1002. It then attaches blockSwitchListener, so it needs a one-to-one layout.
     */
    private void refreshBlockSwitch() {

        FriendManager friendManager = (FriendManager) app
                .getManager("FRIEND_MANAGER");
        Friends friends = friendManager.findFriend(targetUin);
        if (friends != null && -1002 == friends.groupid) {
            blockSwitch.setChecked(false);
        }
        else {
            blockSwitch.setChecked(true);
        }

        blockSwitch.setOnCheckedChangeListener(blockSwitchListener);

    }

    /**
     * Discussion page for uinType 3000. It shows the rename row, history, background and leave
     * rows, loads stored members, and requests fresh discussion info. Unlike the onCreate branch,
     * moreButton and memberCountView are not looked up.
     */
    private void setupDiscussionLayout() {
        XListView listView = (XListView) View.inflate(this, R.layout.xlistview, null);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        View discussionView = View.inflate(this, R.layout.chat_discussion_layout_1, null);
        listView.setAdapter(new XSimpleListAdapter(discussionView));

        setContentView(listView);
        groupNameView = (TextView) discussionView.findViewById(R.id.discussion_name);
        memberGrid = (MyGridView) discussionView.findViewById(R.id.member_grid);
        nameLayout = (RelativeLayout) discussionView.findViewById(R.id.discussion_name_layout);
        historyLayout = (RelativeLayout) discussionView.findViewById(R.id.chathistory_layout);
        backgroundLayout = (RelativeLayout) discussionView.findViewById(R.id.chatbackground_layout);
        addFriendLayout = (RelativeLayout) discussionView.findViewById(R.id.add_friend_layout);

        // Padding is set before the member load, so the grid's column count is known when the rows
        // arrive.
        applyGridPadding(memberGrid);

        nameLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        addFriendLayout.setOnClickListener(this);
        setTitle(R.string.chat_option_discussion_title);
        groupNameView.setText(displayName);

        // 初始化讨论组成员
        loadDiscussionMembers(targetUin);
        // 获取讨论组信息
        discussionHandler.requestDiscussionInfo(Long.valueOf(targetUin));

    }

    /**
     * Reads the discussion's stored member rows in memberUin order, closes the entity manager,
     * empties both member lists and starts a new thread with UpdateMemberListTask. The method is
     * synchronized on the activity, the same lock buildMemberList takes to swap the lists.
     */
    public synchronized void loadDiscussionMembers(String id) {
        EntityManager entityManager = app.getEntityManagerFactory().createEntityManager();
        List<DiscussionMemberInfo> members = new ArrayList<DiscussionMemberInfo>();
        // The query binds id to the single placeholder, so only rows whose discussionUin equals id
        // are returned.
        members = entityManager.query(DiscussionMemberInfo.class,
                "discussionUin=? ", new String[] {
                id
                }, "memberUin");
        // 关闭EntityManager
        if (entityManager.closed) {
            throw new IllegalStateException("The EntityManager has been already closed");
        }
        entityManager.database = null;
        entityManager.closed = true;
        // The lists are emptied at once, and memberCount keeps the new row count. The grid is
        // empty until buildMemberList fills the lists again.
        memberUins.clear();
        memberMaps.clear();
        if (members != null) {
            memberCount = members.size();
        }
        // Each call starts its own thread, so the rows are turned into grid items off the UI
        // thread.
        new Thread(new UpdateMemberListTask(this, members)).start();
    }

    /**
     * Turns stored discussion rows into grid items. The current account always comes first, and
     * the other members follow sorted by pinyin through DiscussionMemberComparator. The pinyin key of each
     * member is kept temporarily in its discussionUin field.
     */
    public void buildMemberList(List<DiscussionMemberInfo> infoList) {
        // The spell database must be ready before MakeSpellCode builds the sort keys below.
        ChnToSpell.initChnToSpellDB(this);
        if (infoList != null) {
            List<DiscussionMemberInfo> memberInfoList = new ArrayList<DiscussionMemberInfo>();
            String friendName = null;
            FriendManager fm = (FriendManager) app.getManager("FRIEND_MANAGER");
            DiscussionMemberInfo info = null;
            // Holds the account's own entry. If the account has no row, it keeps a null uin and
            // name and is still placed first.
            DiscussionMemberInfo info_me = new DiscussionMemberInfo();
            for (int i = 0; i < infoList.size(); i++) {
                DiscussionMemberInfo discussionMemberInfo = infoList.get(i);
                if (discussionMemberInfo != null) {

                    if (discussionMemberInfo.memberUin.equals(app.getAccount())) {
                        info = discussionMemberInfo;
                        info_me.memberUin = info.memberUin;
                        // The account's name is chosen in this order: inteRemark, then memberName,
                        // then the app's current nickname, using the first that is not empty.
                        String myName = TextUtils.isEmpty(info.inteRemark) ? info.memberName
                                : info.inteRemark;
                        if (TextUtils.isEmpty(myName)) {
                            myName = app.getCurrentNickname();
                        }
                        info_me.memberName = myName;
                        continue;
                    }
                    friendName = null;
                    DiscussionMemberInfo memberInfo = new DiscussionMemberInfo();
                    memberInfo.memberUin = discussionMemberInfo.memberUin;
                    Friends friend = fm.findFriend(discussionMemberInfo.memberUin);
                    // Another member's name comes from the friend display name for friends,
                    // otherwise from inteRemark. An empty result falls back to memberName, and
                    // then to the uin.
                    if (friend != null && friend.isFriend()) {

                        friendName = fm.getDisplayName(discussionMemberInfo.memberUin);

                    }
                    else {
                        friendName = discussionMemberInfo.inteRemark;
                    }

                    if (TextUtils.isEmpty(friendName)) {
                        friendName = discussionMemberInfo.memberName;
                    }
                    if (TextUtils.isEmpty(friendName)) {
                        memberInfo.memberName = memberInfo.memberUin;
                    }
                    else {
                        memberInfo.memberName = friendName;
                    }
                    memberInfo.discussionUin = ChnToSpell.MakeSpellCode(memberInfo.memberName, 1);
                    memberInfoList.add(memberInfo);

                }

            }

            // The sort covers only the other members. The account's entry is added at index 0
            // afterwards, so it always stays first.
            Collections.sort(memberInfoList, new DiscussionMemberComparator(this));
            memberInfoList.add(0, info_me);

            List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
            ArrayList<String> memberUins = new ArrayList<String>();

            for (int i = 0; i < memberInfoList.size(); i++) {
                DiscussionMemberInfo tempInfo = memberInfoList.get(i);
                Friends friend = null;
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put(KEY_MEMBER_UIN, tempInfo.memberUin);
                item.put(KEY_MEMBER_NAME, tempInfo.memberName);
                // The first entry gets no pinyin key. The insert routines start their scan at
                // index 1, so that entry is never compared or displaced.
                if (i > 0) {
                    item.put(KEY_MEMBER_PINYIN, tempInfo.discussionUin);
                }
                // A face id is stored only for members that have a friend record.
                friend = fm.findFriend(tempInfo.memberUin);
                if (friend != null) {
                    item.put(KEY_MEMBER_FACEID, friend.faceid);
                }
                items.add(item);
                memberUins.add(tempInfo.memberUin);
            }
            if (items.size() > 0) {
                // Both lists are replaced together under the activity's lock, so a reader holding
                // that lock sees matching lists.
                synchronized (this) {
                    memberMaps.clear();
                    memberMaps.addAll(items);
                    this.memberUins.clear();
                    this.memberUins.addAll(memberUins);
                }
                // Only the local list is cleared. memberMaps already holds its own references to
                // the same item maps.
                items.clear();
                // Sends at most one pending message 0, so several rebuilds before the handler runs
                // cause one redraw.
                if (!uiHandler.hasMessages(0)) {
                    uiHandler.sendEmptyMessage(0);
                }
            }

        }
    }

    /**
     * First gives every memberMaps entry that lacks a pinyin key one made from its name, or from
     * its uin when the name is empty. Then it inserts each given item in key order, keeping index
     * 0 in place. For example, with keys [none, "li", "zhang"], a new "wang" passes "li" and goes
     * before "zhang" at index 2. Items whose key is empty go to the end. Nothing is inserted while
     * memberMaps is empty.
     */
    public void sortMembersByPinyin(ArrayList<HashMap<String, Object>> items) {
        if (items != null && items.size() > 0) {
            ChnToSpell.initChnToSpellDB(this);

            for (HashMap<String, Object> item : memberMaps) {
                // Entries already holding a non-empty key keep it.
                if (item != null && TextUtils.isEmpty((String) item.get(KEY_MEMBER_PINYIN))) {
                    String name = (String) item.get(KEY_MEMBER_NAME);
                    if (TextUtils.isEmpty(name)) {
                        name = (String) item.get(KEY_MEMBER_UIN);
                    }
                    if (!TextUtils.isEmpty(name)) {
                        item.put(KEY_MEMBER_PINYIN, ChnToSpell.MakeSpellCode(name, 1));
                    }

                }
            }

            for (int i = 0; i < items.size(); i++) {
                HashMap<String, Object> item = items.get(i);
                if (item != null && memberMaps != null && memberMaps.size() > 0) {
                    String name = (String) item.get(KEY_MEMBER_NAME);

                    // A null name gives an empty key, which sends the item to the end.
                    String pinyin = "";
                    if (name != null) {
                        pinyin = ChnToSpell.MakeSpellCode(name, 1);
                    }
                    item.put(KEY_MEMBER_PINYIN, pinyin);
                    if (!TextUtils.isEmpty(pinyin)) {
                        boolean added = false;
                        for (int index = 1; index < memberMaps.size(); index++) {
                            String str = (String) memberMaps.get(index).get(KEY_MEMBER_PINYIN);

                            // The scan stops at the first entry whose key is empty or sorts after
                            // the new one. Comparison is String.compareTo, so it is case-sensitive
                            // and by character code.
                            if (TextUtils.isEmpty(str) || str.compareTo(pinyin) > 0) {
                                memberMaps.add(index, item);
                                added = true;
                                break;
                            }
                        }
                        if (!added) {
                            memberMaps.add(item);
                        }

                    }
                    else {
                        memberMaps.add(item);
                    }

                }
            }
            // Recounted after all the inserts, so memberCount includes the new items.
            memberCount = memberMaps.size();
        }
    }

    /**
     * Inserts one item using the same rule as sortMembersByPinyin: before the first entry from
     * index 1 whose key is empty or greater, else at the end. Unlike that method, it does not fill
     * missing keys, initialise the spell database or update memberCount, and it ignores the call
     * when memberMaps is empty.
     */
    private void insertMemberSorted(HashMap<String, Object> item) {
        if (item != null && memberMaps != null && memberMaps.size() > 0) {
            String name = (String) item.get(KEY_MEMBER_NAME);

            String pinyin = "";
            if (name != null) {
                pinyin = ChnToSpell.MakeSpellCode(name, 1);
            }
            item.put(KEY_MEMBER_PINYIN, pinyin);
            if (!TextUtils.isEmpty(pinyin)) {
                boolean added = false;
                for (int i = 1; i < memberMaps.size(); i++) {
                    String str = (String) memberMaps.get(i).get(KEY_MEMBER_PINYIN);

                    if (TextUtils.isEmpty(str) || str.compareTo(pinyin) > 0) {
                        memberMaps.add(i, item);
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    memberMaps.add(item);
                }

            }
            else {
                memberMaps.add(item);
            }

        }
    }

    /** 功能选择 */
    @Override
    public void onClick(View v) {
        // Each row id leads to its own action. A row whose listener was not set in the current
        // layout never reaches here.
        Intent intent = null;
        switch (v.getId()) {

            // Rename of the discussion. The edit screen allows at most 48 characters, refuses an
            // empty result and is single-line; the answer returns under requestEditName.
            case R.id.discussion_name_layout:
                intent = new Intent(ChatOptionActivity.this, EditActivity.class);
                intent.putExtra("title", R.string.chat_info_modify_discussion);
                intent.putExtra("limit", 48);
                intent.putExtra("current", displayName);
                intent.putExtra("canPostNull", false);
                intent.putExtra("multiLine", false);
                startActivityForResult(intent, requestEditName);
                break;
            case R.id.members_layout:
                intent = new Intent(this, TroopMemberListActivity.class);
                intent.putExtra("groupUin", targetUin);
                // troopCode is sent under both "troop_uin" and "troop_code", and is null when the
                // troop was not cached.
                intent.putExtra("troop_uin", troopCode);
                intent.putExtra("troop_code", troopCode);
                startActivity(intent);
                break;

            case R.id.chatbackground_layout:
                intent = new Intent(ChatOptionActivity.this, ChatBackgroundSettingActivity.class);
                intent.putExtra("uin", targetUin);
                startActivityForResult(intent, requestChatBackground);
                break;
            // The history screen gets the uin, the chat type and friendNick. Its answer returns
            // under DELETE_CHAT_HISTORY.
            case R.id.chathistory_layout:
                intent = new Intent(ChatOptionActivity.this, ChatHistory.class);
                intent.putExtra("uin", targetUin);
                intent.putExtra("uintype", uinType);
                intent.putExtra("FriendNick", friendNick);
                startActivityForResult(intent, DELETE_CHAT_HISTORY);
                break;
            // 创建快捷方式
            case R.id.create_one_to_one_shortcut:
                String chatFriendName = displayName;
                String uin = targetUin;
                Intent privatechat = new Intent("android.intent.action.MAIN");
                privatechat.setClassName(this, ChatActivity.class.getName());
                privatechat.addCategory("android.intent.category.LAUNCHER");
                privatechat.putExtra("account", app.getAccount());
                privatechat.putExtra("uin", uin);
                String privateuin = null;
                if (chatFriendName == null || chatFriendName.trim().length() == 0) {
                    privateuin = uin;
                }
                else {
                    privateuin = chatFriendName;
                }
                String[] chats = new String[] {
                    privateuin
                };
                if (!SplashActivity.hasShortCut(this, chats)) {
                    privatechat.putExtra("uinname", privateuin);
                    privatechat.putExtra("uintype", 0);

                    Intent shortcut = new Intent();
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, privatechat);
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, privateuin);
                    Bitmap bmp = ((BitmapDrawable) app.getFaceDrawable(0,
                            uin, false, false)).getBitmap();
                    // Faces narrower than 48dp are scaled up to a 48dp square. For example, at
                    // density 2 the limit is 96px, so an 80px face becomes 96 by 96; wider faces
                    // are used as they are.
                    int Roundpx = (int) (48f * getResources().getDisplayMetrics().density);
                    if (bmp.getWidth() < Roundpx) {
                        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                                Bitmap.createScaledBitmap(bmp, Roundpx, Roundpx, false));
                    }
                    else {
                        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bmp);
                    }
                    shortcut.putExtra("duplicate", false);
                    shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                    // Sent as an ordered broadcast with the launcher's install action and
                    // "duplicate" set to false.
                    sendOrderedBroadcast(shortcut, null);
                }
                break;

            case R.id.member_card_layout:
                intent = new Intent(this, MySelfTroopMemberCard.class);
                intent.putExtra("troopuin", targetUin);
                intent.putExtra("memberuin", app.getAccount());
                startActivityForResult(intent, requestMemberCard);
                break;
            // Memo edit: at most 150 characters, empty allowed, multi-line. The row only gets this
            // listener from updateOwnerPermissions, which runs after troopInfo was loaded.
            case R.id.description_layout:
                intent = new Intent(this, EditActivity.class);
                intent.putExtra("title", R.string.chat_bulletin);
                intent.putExtra("limit", 150);
                intent.putExtra("current", troopInfo.troopmemo);
                intent.putExtra("canPostNull", true);
                intent.putExtra("multiLine", true);
                startActivityForResult(intent, requestTroopMemo);
                break;

            case R.id.invite_layout:
                intent = new Intent(this, com.tencent.mobileqq.activity.selectmember.SelectMemberActivity.class);

                // Members who are neither owner nor admin can only forward an invite text made
                // from the troop name and number. Owners and admins open member selection for this
                // troop instead. Both answers come back under requestForwardChat.
                if (!isOwner && !isAdmin) {
                    intent = new Intent(this, ForwardRecentActivity.class);
                    intent.putExtra("forward_type", -1);
                    intent.putExtra("forward_text", MessageFormat.format(getResources().getString(R.string.troop_invite_text),
                            displayName, targetUin));
                }
                else {
                    intent.putExtra("param_groupcode", targetUin);
                    intent.putExtra("param_subtype", 1);
                    intent.putExtra("param_entrance", 4);
                }
                startActivityForResult(intent, requestForwardChat);
                break;
            case R.id.troop_info_layout:
                // Does nothing while the troop is not cached. Otherwise it copies the cached troop
                // into a type 4 AllInOne for the profile screen.
                if (troopInfo != null) {
                    ProfileActivity.AllInOne all = new ProfileActivity.AllInOne(targetUin, 4);
                    all.name = troopInfo.troopname;
                    all.troopCode = troopInfo.troopcode;
                    all.troopOwnerUin = troopInfo.troopowneruin;
                    // The cast to byte keeps only the low 8 bits of cGroupOption.
                    all.groupOption = (byte)troopInfo.cGroupOption;
                    all.groupClassExt = troopInfo.dwGroupClassExt;
                    all.fingerMemo = troopInfo.fingertroopmemo;
                    all.administrators = troopInfo.Administrator;
                    all.ownerName = ownerName;
                    all.troopFace = String.valueOf(troopInfo.troopface);

                    intent = new Intent(this, TroopInfoActivity.class);
                    intent.putExtra("key", all);
                    intent.putExtra("callType", 2);
                    startActivityForResult(intent, requestTroopProfile);
                }
                break;
            case R.id.add_friend_layout:
                // The leave row asks for confirmation through an action sheet. Discussions use
                // ActionSheetClickListener. Troops use DeleteActionSheetListener, with dismiss
                // wording for the owner and quit wording for everyone else. Other chat types do
                // nothing.
                if (uinType == 3000) {
                    String name = displayName;
                    // An empty or missing name falls back to the default discussion name in the
                    // sheet's title.
                    if (name == null || name.length() == 0) {
                        name = getString(R.string.discussion_default_name);
                    }

                    final ActionSheet actionSheet = (ActionSheet) ActionSheetHelper
                            .createDialog(this, null);
                    actionSheet.setMainTitle(String.format(getString(R.string.discussion_dialog_message), name));
                    actionSheet.addButton(getResources().getString(R.string.ok), 3);
                    actionSheet.addCancelButton(actionSheet.context.getText(R.string.cancel));
                    actionSheet.onButtonClickListener = new ActionSheetClickListener(this, actionSheet);
                    actionSheet.show();
                }
                else if (uinType == 1) {
                    String troopName = displayName;
                    // The troop falls back to its number when the name is empty.
                    if (troopName == null || troopName.length() == 0) {
                        troopName = targetUin;
                    }
                    String message = isOwner ? String.format(getString(R.string.troop_dismiss_message), troopName) : String.format(getString(R.string.troop_quit_message), troopName);
                    int title = isOwner ? R.string.troop_dismiss_title : R.string.troop_quit_title;

                    final ActionSheet actionSheet = (ActionSheet) ActionSheetHelper
                            .createDialog(this, null);
                    actionSheet.setMainTitle(message);
                    actionSheet.setSecondaryTitle(actionSheet.context.getText(title));
                    actionSheet.addButton(getResources().getString(R.string.ok), 3);
                    actionSheet.addCancelButton(actionSheet.context.getText(R.string.cancel));
                    actionSheet.onButtonClickListener = new DeleteActionSheetListener(this, actionSheet);
                    actionSheet.show();
                }
                break;

            // 群二维码
            case R.id.troop_qr:
                // The QR screen receives type 2, the troop name and number, and the troop's face
                // bitmap.
                Intent qrIntent = new Intent(getActivity(),
                        QRDisplayActivity.class);
                qrIntent.putExtra("title", getString(R.string.troop_qrcode_title));
                qrIntent.putExtra("nick", displayName);
                qrIntent.putExtra("uin", targetUin);
                qrIntent.putExtra("type", 2);
                qrIntent.putExtra("face", app.getFaceBitmap(targetUin, false));
                startActivity(qrIntent);
                break;
            // 添加好友或加入群
            case R.id.add_friend_layout_a:
                // The troop card's join row passes targetUin as both "uin" and "troop_code",
                // together with the join option read at startup.
                Intent add_friend = new Intent(this, AddFriendLogicActivity.class);
                add_friend.putExtra("uin", targetUin);
                add_friend.putExtra("troop_code", targetUin);

                add_friend.putExtra("name", displayName);
                add_friend.putExtra("group_option", groupOption);
                add_friend.putExtra("type", 1);
                add_friend.putExtra("param_last_activity_name", setLastActivityName());
                startActivity(add_friend);
                break;
            // 群消息设置
            case R.id.msg_setting_layout:
                // The title uses the troop name when it is cached and not empty, otherwise the
                // troop number. The tap is counted through StatisticTroopAssist before the sheet
                // opens.
                String troopName = targetUin;
                if (troopInfo != null) {
                    String tGroupName = troopInfo.troopname;
                    if (tGroupName != null && tGroupName.length() > 0) {
                        troopName = tGroupName;
                    }
                }
                StatisticTroopAssist.addClickroopMsgSettingCount2(
                        ChatOptionActivity.this.getActivity(), app.getAccount());
                filterSheet = (ActionSheet) ActionSheetHelper.createDialog(this, null);
                String title = getString(R.string.tips_sheet_title, troopName);
                filterSheet.setMainTitle(title);
                // The secondary title describes the stored message filter value for this troop and
                // account, turned into text by StringUtil.getTroopFilterStr.
                int currentValue = DBUtils.getDBUtils().getTroopMsgFilterPC(
                        targetUin, app.getAccount(), app.getApp());
                String desc = getString(R.string.msg_filter_hint,
                        StringUtil.getTroopFilterStr(getApplicationContext(), currentValue));
                filterSheet.setSecondaryTitle(desc);

                // Flags 1, 2 and 3 each preselect one of the three radio buttons. Any other flag
                // adds no radio buttons, so the sheet shows only the cancel button.
                switch (app.getTroopMsgFlag(targetUin)) {
                    case 1:
                        filterSheet.addRadioButton(getResources().getString(R.string.recv_and_alert),
                                1, true);
                        filterSheet.addRadioButton(getResources().getString(R.string.recv_not_alert),
                                1, false);
                        filterSheet.addRadioButton(getResources().getString(R.string.not_recv_and_not_alert),
                                1, false);
                        break;
                    case 2:
                        filterSheet.addRadioButton(getResources().getString(R.string.recv_and_alert),
                                1, false);
                        filterSheet.addRadioButton(getResources().getString(R.string.recv_not_alert),
                                1, true);
                        filterSheet.addRadioButton(getResources().getString(R.string.not_recv_and_not_alert),
                                1, false);
                        break;
                    case 3:
                        filterSheet.addRadioButton(getResources().getString(R.string.recv_and_alert),
                                1, false);
                        filterSheet.addRadioButton(getResources().getString(R.string.recv_not_alert),
                                1, false);
                        filterSheet.addRadioButton(getResources().getString(R.string.not_recv_and_not_alert),
                                1, true);
                        break;
                    default:
                        break;
                }

                filterSheet.addCancelButton(filterSheet.context.getText(R.string.cancel));
                // TroopFilterSheetListener handles the choice. showMsgFilterSheet builds the same
                // sheet.
                filterSheet.onButtonClickListener = new TroopFilterSheetListener(this);
                filterSheet.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog each call, sized to sit below the title bar, but does not show it. A
     * null or blank message shows the default waiting text.
     */
    public void showProgress(String message) {
        progressDialog = new QQProgressDialog(this, getTitleBarHeight());
        progressDialog.setContentView(R.layout.qqprogressdialog);
        if (message != null && !"".equals(message.trim())) {
            progressDialog.messageView.setText(message);
        }
        else {
            progressDialog.messageView.setText(getString(R.string.chat_option_waiting));
        }
    }

    /**
     * Hides the dialog but keeps the reference, so a later show() can reuse it.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Packs the changed fields into a bit mask: name 1, sex 2, phone 4, mail 8, remark 16. For
     * example, a changed nick and mail give 1 | 8 = 9. A mask of 0 sends nothing. Without a
     * network it warns, unless paused. Otherwise it sends every field of the card along with the
     * mask.
     */
    private void handleMemberCardResult(Intent data) {
        if (data != null) {
            boolean bname = data.getBooleanExtra("nickboolean", false);
            boolean bsex = data.getBooleanExtra("sexboolean", false);
            boolean bphone = data.getBooleanExtra("phoneboolean", false);
            boolean bmail = data.getBooleanExtra("mailboolean", false);
            boolean bremark = data.getBooleanExtra("remarkboolean", false);
            int modifyFlag = 0 | (bname ? 1 : 0)
                    | (bsex ? 2 : 0)
                    | (bphone ? 4 : 0)
                    | (bmail ? 8 : 0)
                    | (bremark ? 0x10 : 0);
            if (modifyFlag != 0) {
                if (!NetworkUtil.isNetSupport(app.getApplication().getApplicationContext())) {
                    String ret = getString(R.string.net_err_2);
                    if (!isPaused) {
                        QQToast.makeText(this, R.drawable.toast_warn, ret, Toast.LENGTH_SHORT)
                                .withTitleBarOffset(getTitleBarHeight())
                                .show();
                    }
                } else {
                    String nick = data.getStringExtra("nick");
                    String phone = data.getStringExtra("phone");
                    byte sex = data.getByteExtra("sex", (byte) -1);
                    String mail = data.getStringExtra("mail");
                    String remark = data.getStringExtra("remark");

                    // The card is kept in memberCardInfo, so later code can read the last values
                    // sent.
                    memberCardInfo = new TroopMemberCardInfo();
                    memberCardInfo.email = mail;
                    memberCardInfo.memberuin = app.getAccount();
                    memberCardInfo.memo = remark;
                    memberCardInfo.name = nick;
                    memberCardInfo.sex = sex;
                    memberCardInfo.tel = phone;
                    memberCardInfo.troopuin = targetUin;
                    ArrayList<TroopMemberCardInfo> cards = new ArrayList<TroopMemberCardInfo>();
                    cards.add(memberCardInfo);
                    ArrayList<Integer> flagList = new ArrayList<Integer>();
                    flagList.add(modifyFlag);
                    friendListHandler.modifyTroopMemberCard(targetUin, cards, flagList);
                }
            }
        }
    }

    /**
     * Sends the profile returned under "key" when there is one. data must not be null.
     */
    private void handleProfileResult(Intent data) {
        ProfileActivity.AllInOne all = (ProfileActivity.AllInOne) data.getParcelableExtra("key");
        if (all != null) {
            friendListHandler.modifyTroopInfo(all);
        }
    }

    /** 提交群资料修改 */
    private void updateTroopProfile(TroopInfo troop) {
        // Builds the same type 4 AllInOne as the troop info row, plus troopMemo, and sends it as a
        // troop info change. A null troop sends nothing.
        if (troop != null) {
            ProfileActivity.AllInOne all = new ProfileActivity.AllInOne(troop.troopuin, 4);
            all.name = troop.troopname;
            all.troopCode = troop.troopcode;
            all.troopOwnerUin = troop.troopowneruin;
            all.groupOption = (byte)troop.cGroupOption;
            all.groupClassExt = troop.dwGroupClassExt;
            all.fingerMemo = troop.fingertroopmemo;
            all.administrators = troop.Administrator;
            all.ownerName = ownerName;
            all.troopMemo = troop.troopmemo;
            all.troopFace = String.valueOf(troop.troopface);
            friendListHandler.modifyTroopInfo(all);
        }
    }

    /**
     * Opens ChatActivity with a copy of the given extras. extras must not be null, because the
     * Bundle copy constructor reads it.
     */
    private void openChatWithBundle(final Bundle extras) {
        Intent intent = new Intent(this, ChatActivity.class);
        Bundle bd = new Bundle(extras);
        String uin = extras.getString("uin");
        int uinType = extras.getInt("uintype", 0);
        intent.putExtras(bd);
        startActivity(intent);
    }

    /** 弹出窗口选择结果通知 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before onResume, so the paused flag is cleared here to let the warnings below
        // appear.
        isPaused = false;
        Intent intent = null;
        // OK results are handled by request code. Of the other results, only cancels for
        // requestRefresh and requestTroopProfile are handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 显示的名称被修改
                case requestEditName:
                    String name = "";
                    if (data != null) {
                        name = data.getStringExtra("result");
                    }

                    // Only a non-null, non-empty name that differs from the current one is sent.
                    if (name != null && !name.equals("") && !name.equals(displayName)) {
                        if (NetworkUtil.isNetSupport(this)) {
                            // The name is shown in the page and the title bar right away, and a
                            // progress dialog opens while the change request is pending.
                            discussionHandler.changeDiscussionName(Long.valueOf(targetUin),
                                    name);

                            groupNameView.setText(name);

                            leftView.setText(name);
                            showProgress(getString(R.string.chat_info_modifying_discussion_name));
                            progressDialog.show();
                        }
                        else {
                            String ret = getString(R.string.net_err_2);
                            if (!isPaused) {
                                QQToast.makeText(this, R.drawable.toast_warn, ret, Toast.LENGTH_SHORT)
                                        .withTitleBarOffset(getTitleBarHeight())
                                        .show();
                            }
                        }
                    }
                    break;
                case requestChatBackground:
                    // After the background screen, the chat is reopened on top with
                    // FLAG_ACTIVITY_CLEAR_TOP and this screen closes. isNeedUpdate carries whether
                    // history was deleted.
                    intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("uin", targetUin);
                    intent.putExtra("uinname", displayName);
                    intent.putExtra("uintype", uinType);
                    intent.putExtra("isNeedUpdate", chatNeedUpdate);

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;
                // chat created result
                case 2:
                    // data must be non-null here. Subtypes 0 and 1 open the new discussion from
                    // "roomId" and close this screen; other subtypes do nothing.
                    int subType = data.getIntExtra("param_subtype", -1);
                    switch (subType) {
                        case 0:
                        case 1:
                            String discussionUin = data.getStringExtra("roomId");
                            intent = new Intent(ChatOptionActivity.this, ChatActivity.class);
                            intent.putExtra("uin", discussionUin);
                            intent.putExtra("uintype", 3000);
                            FriendManager fm2 = (FriendManager) app
                                    .getManager("FRIEND_MANAGER");
                            DiscussionInfo discussionInfo = fm2.getDiscussionInfo(discussionUin);
                            // A missing discussion or a blank name shows the default discussion
                            // name.
                            intent.putExtra("uinname",
                                    discussionInfo == null
                                            || discussionInfo.discussionName.trim().equals("") ? getString(R.string.discussion_default_name) : discussionInfo.discussionName);
                            // 是否返回根界面
                            intent.putExtra("isBack2Root", true);

                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            break;
                    }
                    break;
                case requestRefresh:
                    if (memberAdapter != null) {
                        memberAdapter.notifyDataSetChanged();
                    }
                    break;
                case requestMemberCard:
                    handleMemberCardResult(data);
                    break;
                // 群资料
                case requestTroopProfile:
                    if (data != null) {
                        // The changed profile is sent only with a network. A "finchat" extra still
                        // closes this screen either way.
                        if (NetworkUtil.isNetSupport(this)) {
                            ProfileActivity.AllInOne all = (ProfileActivity.AllInOne) data.getParcelableExtra("key");
                            if (all != null) {
                                friendListHandler.modifyTroopInfo(all);
                            }
                        }
                        else {
                            String ret = getString(R.string.net_err_2);
                            QQToast.makeText(this,ret,Toast.LENGTH_SHORT)
                                    .withTitleBarOffset(getTitleBarHeight())
                                    .show();
                        }
                        boolean finish = data.getBooleanExtra("finchat", false);
                        if (finish) {
                            finish();
                        }
                    }
                    break;
                case requestForwardChat:
                    // Opens a chat from a copy of the extras the forward or select screen
                    // returned. data and its extras must not be null.
                    Bundle extras = data.getExtras();
                    Intent intent1 = new Intent(this, ChatActivity.class);
                    Bundle bd = new Bundle(extras);
                    String uin = extras.getString("uin");
                    int uinType = extras.getInt("uintype", 0);
                    intent1.putExtras(bd);
                    startActivity(intent1);
                    break;
                case requestTroopMemo:
                    String memo = data.getStringExtra("result");
                    // String.valueOf stops a null result from throwing. A null memo therefore
                    // compares as the text "null" and is treated as a change from any other stored
                    // memo.
                    if (!String.valueOf(memo).equals(troopInfo.troopmemo)) {
                        if (NetworkUtil.isNetSupport(this)) {
                            // The cached troop is changed only when the request can be sent, and
                            // updateTroopProfile then sends it whole.
                            troopInfo.troopmemo = memo;
                            // 更新群资料卡
                            updateTroopProfile(troopInfo);
                        }
                        else {
                            String ret = getString(R.string.net_err_2);
                            QQToast.makeText(this, ret, Toast.LENGTH_SHORT)
                                    .withTitleBarOffset(getTitleBarHeight())
                                    .show();
                        }

                    }
                    break;
                case DELETE_CHAT_HISTORY:
                    // Activity.RESULT_OK is -1, so inside this OK branch the check always holds.
                    if (resultCode == -1) {
                        // 删除聊天记录成功
                        setResult(-1);
                        chatNeedUpdate = true;
                    }
                    break;
            }
        }
        else {
            // A cancel from the refresh or profile screens can still ask this screen to close
            // through "finchat"; the grid is redrawn in both cases.
            if (resultCode == Activity.RESULT_CANCELED) {
                switch (requestCode) {
                    case requestRefresh:
                    case requestTroopProfile:
                        if (data != null) {
                            boolean finish = data.getBooleanExtra("finchat", false);
                            if (finish) {
                                finish();
                            }
                        }
                        if (memberAdapter != null) {
                            memberAdapter.notifyDataSetChanged();
                        }
                        break;

                }
            }
        }
    }

    /**
     * Copies the stored discussion name into displayName only; no view is updated here. A missing
     * record keeps the old name.
     */
    public final void refreshDiscussionName()
    {
        DiscussionInfo localDiscussionInfo = ((FriendManager)this.app.getManager("FRIEND_MANAGER")).getDiscussionInfo(this.targetUin);
        if (localDiscussionInfo != null) {
            this.displayName = localDiscussionInfo.discussionName;
        }
        return;
    }

    /**
     * Re-reads the troop from the cache and, if found, repeats the troop setup: texts, troopCode,
     * permissions and LoadTroopDataTask. When the troop is missing, troopInfo becomes null and the
     * views keep their old text.
     */
    public void refreshTroopInfo() {
        troopInfo = ((FriendManager) app.getManager("FRIEND_MANAGER")).getTroopInfo(targetUin);
        if (troopInfo != null) {
            troopUinView.setText(troopInfo.troopuin);
            nameView.setText(troopInfo.troopname == null ? troopInfo.troopuin : troopInfo.troopname);
            memoView.setText(troopInfo.troopmemo);
            memberNumView.setText(String.valueOf(troopInfo.wMemberNum) + "人");

            troopCode = getIntent().getStringExtra("troop_uin");
            if (troopCode == null || troopCode.length() == 0) {
                troopCode = troopInfo.troopcode;
            }
            // 检测是否拥有管理员权限
            updateOwnerPermissions();

            UIThreadPool.excuteTask(new LoadTroopDataTask(this));
        }

    }

    // TroopInfoObserver2 rebuilds the troop layout from a new troopInfo in three steps: the head
    // and the troop's code, then the troop's texts, then the views that hang on the account's rights.
    public void initTroopViews() {
        // The head is refreshed even when troopInfo is null. The troopCode rule matches the other
        // troop setup paths.
        if (avatarView != null)
            avatarView.setImageDrawable(app.getTroopFaceDrawable(targetUin));
        if (troopInfo != null) {
            troopCode = getIntent().getStringExtra("troop_uin");
            if (troopCode == null || troopCode.length() == 0)
                troopCode = troopInfo.troopcode;
        }
    }

    /**
     * A null troop is ignored. The views it writes exist only in the troop layout.
     */
    public void bindTroopInfo(TroopInfo info) {
        if (info == null)
            return;
        troopUinView.setText(info.troopuin);
        nameView.setText(info.troopname == null ? info.troopuin : info.troopname);
        memoView.setText(info.troopmemo);
        memberNumView.setText(String.valueOf(info.wMemberNum) + "人");
    }

    /**
     * Skips everything when no troop is loaded, because updateOwnerPermissions reads troopInfo's
     * fields.
     */
    public void refreshViews() {
        if (troopInfo == null)
            return;
        updateOwnerPermissions();
        UIThreadPool.excuteTask(new LoadTroopDataTask(this));
    }

    /**
     * isOwner is set whenever an owner uin is known. isAdmin becomes true for the owner or for any
     * account listed in Administrator; neither flag is set back to false here. troopInfo must be
     * non-null. Example: Administrator "111|222|333" and account "222" give isAdmin true.
     */
    public final void updateOwnerPermissions()
    {
        String qq = app.getAccount();
        if (troopInfo.troopowneruin != null)
        {
            isOwner = qq.equals(troopInfo.troopowneruin);
            if (isOwner) {
                isAdmin = true;
            }
        }
        if (troopInfo.Administrator != null && !isAdmin)
        {
            if (qq.equals(troopInfo.troopowneruin))
            {
                isAdmin = true;
            }
            else
            {
                String administrators = troopInfo.Administrator;
                if (administrators != null)
                {
                    // The bar is escaped because split takes a regular expression, where an
                    // unescaped bar would match the empty string.
                    String[] strArray = administrators.split("\\|");
                    if (strArray != null)
                    {
                        int arrayLength = strArray.length;
                        int index = 0;
                        while (index < arrayLength)
                        {
                            // Compared without regard to case.
                            if (strArray[index].equalsIgnoreCase(qq))
                            {
                                isAdmin = true;
                                break;
                            }
                            index += 1;
                        }
                    }
                }
            }
        }
        // Owners and admins get a tappable memo row with its edit icon. Everyone else gets a plain
        // row with the icon hidden.
        if ((isOwner) || (isAdmin))
        {
            descLayout.setOnClickListener(this);
            descLayout.setClickable(true);
            descLayout.findViewById(R.id.img_description).setVisibility(View.VISIBLE);
        }
        else
        {
            descLayout.setOnClickListener(null);
            descLayout.setClickable(false);
            descLayout.findViewById(R.id.img_description).setVisibility(View.GONE);
        }
        ((TextView) addFriendLayout.findViewById(R.id.add_friend_label)).setText(isOwner ? R.string.troop_dismiss_label
                : R.string.troop_quit_label);
        return;

    }

    /**
     * Builds the same launcher shortcut as the shortcut row in onClick, for the given uin and
     * name. It applies the same label fallback, the same duplicate check and the same scaling to
     * 48dp.
     */
    private void createChatShortcut(String uin, String friendName) {
        Intent chat = new Intent("android.intent.action.MAIN");
        chat.setClassName(this, ChatActivity.class.getName());
        chat.addCategory("android.intent.category.LAUNCHER");
        chat.putExtra("account", app.getAccount());
        chat.putExtra("uin", uin);
        String privateuin = null;
        if (friendName == null || friendName.trim().length() == 0) {
            privateuin = uin;
        }
        else {
            privateuin = friendName;
        }
        String[] chats = new String[] {
            privateuin
        };
        if (!SplashActivity.hasShortCut(this, chats)) {
            chat.putExtra("uinname", privateuin);
            chat.putExtra("uintype", 0);

            Intent shortcut = new Intent();
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, chat);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, privateuin);
            Bitmap bmp = ((BitmapDrawable) app.getFaceDrawable(0, uin, false, false)).getBitmap();
            int Roundpx = (int) (48f * getResources().getDisplayMetrics().density);
            if (bmp.getWidth() < Roundpx) {
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                        Bitmap.createScaledBitmap(bmp, Roundpx, Roundpx, false));
            }
            else {
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bmp);
            }
            shortcut.putExtra("duplicate", false);
            shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            sendOrderedBroadcast(shortcut, null);
        }
    }

    // The queue of QZone pictures still to show; message 250 of uiHandler takes them one at a time.
    public java.util.LinkedList avatarQueue = new java.util.LinkedList();

    /**
     * Hands the picture info to LoadQzonePicTask on the UI thread pool.
     */
    public void showAvatar(unnamed.QzonePicInfo info) {
        UIThreadPool.excuteTask(new unnamed.LoadQzonePicTask(this, info));
    }

    /**
     * Can be called from any thread. It does nothing for a null view, and otherwise sets the image
     * and tags the view with path on the UI thread.
     */
    public void setAvatarDrawable(final Drawable drawable, final ImageView avatar, final String path) {
        if (avatar == null) return;
        runOnUiThread(new Runnable() {
            public void run() {
                avatar.setImageDrawable(drawable);
                avatar.setTag(path);
            }
        });
    }

    // No picture file is cached under path: the avatar shows the uin's face meanwhile.
    public void loadAvatar(final String uin, String path, final ImageView avatar) {
        // A null view is ignored. The face is set on the UI thread, and path is not used.
        if (avatar == null) return;
        runOnUiThread(new Runnable() {
            public void run() {
                avatar.setImageDrawable(app.getFaceDrawable(uin));
            }
        });
    }

    // The discussion's invite link: the link row's icon spins while it is asked for, and the
    // share sheet (InviteLinkSheetTask) shows the answer.
    public Drawable loadingDrawable;
    public ImageView iconView;
    public String inviteLink;
    public ActionSheet actionSheet;
    /**
     * Static counters, shared by every instance of this screen in the process.
     */
    public static int sCopyBtnCount;
    public static int sForwardBtnCount;

    /**
     * Shows nothing while the screen is paused. Otherwise it places the toast below the title bar.
     */
    public void showToast(int type, String message) {
        if (!isPaused) {
            QQToast.makeText(this, type, message, Toast.LENGTH_SHORT)
                    .withTitleBarOffset(getTitleBarHeight())
                    .show();
        }
    }

    // Accessors of the observers (TroopInfoObserver2, DiscussionOptionObserver): the app, the title
    // bar's left text, the chat's uin and the face loaders.
    public static com.tencent.mobileqq.app.QQAppInterface getCommentApp(ChatOptionActivity activity) { return activity.app; }
    public static com.tencent.mobileqq.app.QQAppInterface getTroopCountApp(ChatOptionActivity activity) { return activity.app; }
    public static com.tencent.mobileqq.app.QQAppInterface getTroopInfoApp(ChatOptionActivity activity) { return activity.app; }
    public static com.tencent.mobileqq.app.QQAppInterface getDiscussionInfoApp(ChatOptionActivity activity) { return activity.app; }
    public static com.tencent.mobileqq.app.QQAppInterface getMemberLookupApp(ChatOptionActivity activity) { return activity.app; }
    public static com.tencent.mobileqq.app.QQAppInterface getCurrentUserForCardModify(ChatOptionActivity activity) { return activity.app; }
    public static com.tencent.mobileqq.app.QQAppInterface getCurrentUserForCardPush(ChatOptionActivity activity) { return activity.app; }
    public static com.tencent.mobileqq.app.QQAppInterface getCurrentUserForCardInfo(ChatOptionActivity activity) { return activity.app; }
    public static TextView getMemberNameView(ChatOptionActivity activity) { return activity.leftView; }
    public static TextView getRenamedTitleView(ChatOptionActivity activity) { return activity.leftView; }
    public static TextView getRestoredTitleView(ChatOptionActivity activity) { return activity.leftView; }
    public static String getHeadUin(ChatOptionActivity activity) { return activity.targetUin; }
    // TroopFilterObserver, CardUpdateObserver and ChatMemberAdapter: the app, the title's name view, the
    // wait for a filter answer, and the chat whose messages are filtered (the receive switch is off while
    // they are).
    public static com.tencent.mobileqq.app.QQAppInterface _access$100(ChatOptionActivity activity) { return activity.app; }
    public static com.tencent.mobileqq.app.QQAppInterface getAppRuntimeForCard(ChatOptionActivity activity) { return activity.app; }
    public static com.tencent.mobileqq.app.QQAppInterface getAppRuntimeForChat(ChatOptionActivity activity) { return activity.app; }
    public static TextView getDiscussionNameView(ChatOptionActivity activity) { return activity.leftView; }
    public static boolean isWaitingResult(ChatOptionActivity activity) { return activity.waitingResult; }
    public static void setWaitingResult(ChatOptionActivity activity, boolean waiting) { activity.waitingResult = waiting; }
    public static String getFilterValue(ChatOptionActivity activity) { return activity.targetUin; }
    /**
     * Sets blockSwitch to the opposite of enabled. blockSwitch exists only in the one-to-one
     * layouts.
     */
    public static void setFilterEnabled(ChatOptionActivity activity, boolean enabled) { activity.blockSwitch.setChecked(!enabled); }
    public void showIconTip(int type, String message) { showToast(type, message); }
    public void showTip(int resId, int type) { showToast(type, getString(resId)); }
    // LoadTroopDataTask: the account whose database is read, and the account's own uin in the troop.
    public static String getAccountUin(ChatOptionActivity activity) { return activity.app.getAccount(); }
    public static String getSelfUin(ChatOptionActivity activity) { return activity.app.getAccount(); }
    public static com.tencent.mobileqq.app.QQAppInterface getSelfCard(ChatOptionActivity activity) { return activity.app; }
    public static com.tencent.mobileqq.app.QQAppInterface getSelfMember(ChatOptionActivity activity) { return activity.app; }
    public static com.tencent.mobileqq.app.QQAppInterface getOwnerCard(ChatOptionActivity activity) { return activity.app; }
    /**
     * Each call builds a new ChatOptionFaceLoader over the app. Nothing is cached between calls.
     */
    public static unnamed.ChatOptionFaceLoader getTroopHeadLoader(ChatOptionActivity activity) { return new unnamed.ChatOptionFaceLoader(activity.app); }
    public static unnamed.ChatOptionFaceLoader getMemberHeadLoader(ChatOptionActivity activity) { return new unnamed.ChatOptionFaceLoader(activity.app); }
    public static unnamed.ChatOptionFaceLoader getAvatarLoader(ChatOptionActivity activity) { return new unnamed.ChatOptionFaceLoader(activity.app); }
    public static unnamed.ChatOptionFaceLoader getDiscussionMemberHeadLoader(ChatOptionActivity activity) { return new unnamed.ChatOptionFaceLoader(activity.app); }
    public static unnamed.ChatOptionFaceLoader getMobileHeadLoader(ChatOptionActivity activity) { return new unnamed.ChatOptionFaceLoader(activity.app); }

    /** A discussion was created under this uin: its name is read again. */
    public static void updateDiscussion(ChatOptionActivity activity, String uin) {
        // The uin argument is not read; the activity's own targetUin is looked up again.
        activity.refreshDiscussionName();
    }

    /**
     * Reloads from storage with the same path as the first load: the lists are cleared, then
     * refilled off the UI thread.
     */
    public void reloadMembers() {
        loadDiscussionMembers(targetUin);
    }

    // The troop's general setting that the filter sheet shows: its message filter.
    public static Integer getGeneralSettings(ChatOptionActivity activity) {
        // Returns null when the uin or the app is missing. Otherwise it returns the stored filter
        // value for this troop and account, boxed.
        if (activity.targetUin == null || activity.app == null) return null;
        return Integer.valueOf(DBUtils.getDBUtils().getTroopMsgFilterPC(
                activity.targetUin, activity.app.getAccount(), activity.app.getApp()));
    }

    /**
     * filter must be non-null, because it is unboxed, and filterSheet must already exist. The text
     * is set both on the sheet and on its visible title view, so an open sheet also shows the new
     * value.
     */
    public void bindSettings(Integer filter) {
        String desc = getString(R.string.msg_filter_hint,
                StringUtil.getTroopFilterStr(getApplicationContext(), filter.intValue()));
        filterSheet.setSecondaryTitle(desc);
        TextView shown = (TextView) filterSheet.findViewById(R.id.action_sheet_secondary_title);
        if (shown != null) shown.setText(desc);
    }

    /**
     * Builds and shows the message filter sheet. It is the same as the msg_setting_layout branch
     * of onClick, minus the name fallback and the click count.
     */
    private void showMsgFilterSheet(String troopName) {
        filterSheet = (ActionSheet) ActionSheetHelper.createDialog(this, null);
        String title = getString(R.string.tips_sheet_title, troopName);
        filterSheet.setMainTitle(title);
        int currentValue = DBUtils.getDBUtils().getTroopMsgFilterPC(
                targetUin, app.getAccount(), app.getApp());
        String desc = getString(R.string.msg_filter_hint,
                StringUtil.getTroopFilterStr(getApplicationContext(), currentValue));
        filterSheet.setSecondaryTitle(desc);

        switch (app.getTroopMsgFlag(targetUin)) {
            case 1:
                filterSheet.addRadioButton(getResources().getString(R.string.recv_and_alert),
                        1, true);
                filterSheet.addRadioButton(getResources().getString(R.string.recv_not_alert),
                        1, false);
                filterSheet.addRadioButton(getResources().getString(R.string.not_recv_and_not_alert),
                        1, false);
                break;
            case 2:
                filterSheet.addRadioButton(getResources().getString(R.string.recv_and_alert),
                        1, false);
                filterSheet.addRadioButton(getResources().getString(R.string.recv_not_alert),
                        1, true);
                filterSheet.addRadioButton(getResources().getString(R.string.not_recv_and_not_alert),
                        1, false);
                break;
            case 3:
                filterSheet.addRadioButton(getResources().getString(R.string.recv_and_alert),
                        1, false);
                filterSheet.addRadioButton(getResources().getString(R.string.recv_not_alert),
                        1, false);
                filterSheet.addRadioButton(getResources().getString(R.string.not_recv_and_not_alert),
                        1, true);
                break;
            default:
                break;
        }

        filterSheet.addCancelButton(filterSheet.context.getText(R.string.cancel));
        filterSheet.onButtonClickListener = new TroopFilterSheetListener(this);
        filterSheet.show();
    }

    /**
     * Sends message 1009 to the Conversation handler and message 1 to the TroopAssistantActivity
     * handler, each only if registered. This is the same pair onPause sends.
     */
    private void notifyConversationRefresh()
    {
        if (app != null)
        {
            Handler handler = app.getHandler(Conversation.class);
            if (handler != null) {
                handler.sendEmptyMessage(1009);
            }
            Handler troopAssistantHandler = app.getHandler(TroopAssistantActivity.class);
            if (troopAssistantHandler != null) {
                troopAssistantHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Shows the filter choice as a popup dialog. It reuses the cached view, marks the current
     * flag's row, and posts FilterTextUpdateTask for the count text.
     */
    @Deprecated
    private void showFilterPopup(String troopName) {
        // build view
        if (popupView == null) {
            // The inflated view goes into a local variable first and is then stored in the field.
            // The click listener is given the same view.
            View popupView = View.inflate(this, R.layout.chat_bulletin_popup_layout, null);
            popupView.setOnTouchListener(new PopupTouchListener(this));

            PopupItemClickListener clickListener = new PopupItemClickListener(this, popupView);
            popupView.findViewById(R.id.recv_and_alert).setOnClickListener(clickListener);
            popupView.findViewById(R.id.recv_not_alert).setOnClickListener(clickListener);
            popupView.findViewById(R.id.not_recv_and_not_alert).setOnClickListener(clickListener);

            this.popupView = popupView;
        }

        // popupView 可能仍挂在上一个对话框上，需先从父视图移除
        if (popupView.getParent() != null) {
            ((ViewGroup) popupView.getParent()).removeView(popupView);
        }

        popupView = this.popupView;

        // init popup view
        View selected1 = null;
        View selected2 = null;
        View selected3 = null;
        View pView1 = popupView.findViewById(R.id.recv_and_alert);
        View pView2 = popupView.findViewById(R.id.recv_not_alert);
        View pView3 = popupView.findViewById(R.id.not_recv_and_not_alert);

        // All three markers are hidden first, so only the marker chosen below stays visible.
        popupView.findViewById(R.id.recv_and_alert_selected).setVisibility(View.INVISIBLE);
        popupView.findViewById(R.id.recv_not_alert_selected).setVisibility(View.INVISIBLE);
        popupView.findViewById(R.id.not_recv_and_not_alert_selected).setVisibility(View.INVISIBLE);

        switch (app.getTroopMsgFlag(targetUin)) {
            case 1:
                selected1 = pView1.findViewById(R.id.recv_and_alert_selected);
                selected1.setVisibility(View.VISIBLE);
                break;
            case 2:
                selected2 = pView2.findViewById(R.id.recv_not_alert_selected);
                selected2.setVisibility(View.VISIBLE);
                break;
            case 3:
                selected3 = pView3.findViewById(R.id.not_recv_and_not_alert_selected);
                selected3.setVisibility(View.VISIBLE);
                break;
            // Flags other than 1, 2 and 3 mark the first row.
            default:
                selected1 = pView1.findViewById(R.id.recv_and_alert_selected);
                selected1.setVisibility(View.VISIBLE);
                break;
        }

        // sub title
        String title = getString(R.string.tips_sheet_title, troopName);
        ((TextView) popupView.findViewById(R.id.tips_sheet_title)).setText(title);

        // tips
        countView = ((TextView) popupView.findViewById(R.id.tips_sheet_count));
        TextView tipsView = countView;
        // The count text is filled later on the UI thread by FilterTextUpdateTask.
        postTextUpdate(tipsView);

        // The dialog wraps the popup view, which is why the view must first be detached from any
        // earlier parent.
        popupDialog = ActionSheetHelper.createDialog(this, popupView);
        popupView.findViewById(R.id.tips_sheet_cancel).setOnClickListener(
                new PopupCloseListener(this));

        popupDialog.show();
    }

    /**
     * Builds a filter popup with the same listeners as showFilterPopup, without caching it in
     * popupView.
     */
    private View createPopupView() {
        View popupView = View.inflate(this, R.layout.chat_bulletin_popup_layout, null);
        popupView.setOnTouchListener(new PopupTouchListener(this));

        PopupItemClickListener clickListener = new PopupItemClickListener(this, popupView);
        popupView.findViewById(R.id.recv_and_alert).setOnClickListener(clickListener);
        popupView.findViewById(R.id.recv_not_alert).setOnClickListener(clickListener);
        popupView.findViewById(R.id.not_recv_and_not_alert).setOnClickListener(clickListener);

        return popupView;
    }

    /**
     * Posts FilterTextUpdateTask for the given view to uiHandler.
     */
    private void postTextUpdate(TextView tipsView) {
        uiHandler.post(new FilterTextUpdateTask(this, tipsView));
    }

    /**
     * Only the discussion grid is laid out again, because the screen width can change with the
     * configuration. Padding and columns are recomputed, and message 0 is sent if none is waiting.
     * Other layouts keep their earlier padding.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (3000 == uinType) {
            applyGridPadding(memberGrid);
            if (!uiHandler.hasMessages(0)) {
                uiHandler.sendEmptyMessage(0);
            }

        }
        super.onConfigurationChanged(newConfig);
    }
}
