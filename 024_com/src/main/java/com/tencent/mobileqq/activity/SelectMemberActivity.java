/*
 * Lets the user pick friends, and on some entrances troop members, for a discussion or troop; it
 * collects the picks and shows them in the title bar and a horizontal strip. Friends come from the
 * recent-contact list and from stored friend groups, and go into group containers that back an
 * expandable list. Each tap in the list, the troop member list or the search results adds or
 * removes a ResultSet in selectedList. The strip grid, the confirm text and the list adapter all
 * read that one list. A ViewFlipper moves between the friend list, troop list and troop member
 * pages with paired animations. A search mode filters friends or troop members by name, uin and
 * spell codes, and the selection caps depend on selectType and subType.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.SelectMemberListAdapter;
import com.tencent.mobileqq.adapter.SelectMemberListAdapter$ViewHolder;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.app.DiscussionObserver;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.proxy.TroopInfoProxy;
import com.tencent.mobileqq.data.FriendDetail;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.skin.SkinFactory;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.FontUtils;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ExpandableListView;
import com.tencent.widget.PinnedHeaderExpandableListView;
import com.tencent.widget.XListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


/**
 * 选择好友
 *
 */
public class SelectMemberActivity extends BaseActivity implements  IndexView.OnIndexChangedListener,  ExpandableListView.OnChildClickListener{

    /**
     * Intent extra key for subType; SUB_TYPE_CREATE makes a preselected friend become
     * pendingResult in loadFriendData, and it adds one seat for the user in the discussion cap.
     */
    public static final String PARAM_SUBTYPE ="param_subtype";
    public static final int SUB_TYPE_CREATE = 0;
    public static final int SUB_TYPE_ADD_MEMBER = 1;
    
    /**
     * Entrance codes are compared with == in initTitle, initSearchAndGrid, finish and
     * updateOkButton, so they act as single values and not as bit flags.
     */
    public static final int ENTRANCE_CONVERSATION_TAB = 0;
    public static final int ENTRANCE_ADD_CONTACT_ACTIVITY = 1;
    public static final int ENTRANCE_CHAT_SETTING = 2;
    public static final int ENTRANCE_TROOPMEMBERLISTACTIVITY = 4;
    public static final int ENTRANCE_TROOP_SEED_ACTIVITY = 8;

    /**
     * Extra key under which returnTroopResult puts the chosen troop as a TroopInfoProxy.
     */
    public static final String NAME_FOR_TROOP_INFO = "troop_info";
    public final static String PARAM_ENTRANCE = "param_entrance";
    public final static String PARAM_UINLIST = "param_uinlist";
    public final static String PARAM_GROUPCODE = "param_groupcode";
    public static final String PARAM_FROM = "param_from";

    
    /**
     * Read as selectType; checkSelectLimit applies a cap only for 3000 (discussion cap) and for 1
     * with subType 0 (troop create cap).
     */
    public final static String PARAM_TYPE = "param_type";
    

    /**
     * Falls back to ENTRANCE_CONVERSATION_TAB when the launching intent has no PARAM_ENTRANCE
     * extra.
     */
    private int entrance;
    protected final static String ENTRANCE_CONVERSATION = null;

    public DiscussionHandler discussionHandler;
    private DiscussionObserver discussionObserver;

    /**
     * Used by isSelectionFull: the troop create cap counts only picks made here, not preselected
     * uins.
     */
    private static final int MAX_CREATE_TROOP_SELECT_COUNT = 10;
    /**
     * Used by exceedsMemberLimit, which also counts preselected uins toward this cap.
     */
    private static final int MAX_DISCUSSION_SELECT_COUNT = 50;

    /**
     * Page ids passed to openSubPage and switchToPage; each call picks which pair of views gets
     * the present and slide animations.
     */
    static final int PAGE_FRIEND_LIST = 0;
    static final int PAGE_TROOP_LIST = 1;
    static final int PAGE_TROOP_MEMBER_LIST = 2;

    // activity 控件
    private RelativeLayout rootLayout;
    public View titleBar;
    private TextView titleView;
    
    private TextView subtitleText;
    private TextView leftActionText;
    private TextView rightActionText;
    public ViewFlipper viewFlipper;
    public RelativeLayout troopMemberLayout;
    public LinearLayout searchLayout;
    private TextView selectedCountText;
    
    public Button searchCancelButton;
    public ImageButton clearSearchButton;
    

    // 页面数据
    public String groupCode = "";
    public int selectType;
    /**
     * One GroupContainer per friend group, rebuilt by loadFriendData; index 0 is always the
     * recent-contact group (group_id -1), and onChildClick looks containers up by groupPosition.
     */
    private List groupContainers = new ArrayList();
    /**
     * Holds only friends that came from the stored friend table, not the recent-contact copies, so
     * search on the friend page lists each friend at most once per stored row.
     */
    public List allFriends = new ArrayList();
    /**
     * ResultSet entries for the current picks; the friend list adapter and the strip grid adapter
     * are built with this same list, so changes show after their notifyDataSetChanged.
     */
    public List selectedList = new ArrayList();
    /**
     * Refilled by filterSearch and handed to searchAdapter in showSearch.
     */
    public List searchResults = new ArrayList();
    private ArrayList tempList;
    /**
     * May be null when the intent has no PARAM_UINLIST; matching friends are shown but can't be
     * tapped, and their count adds to the discussion cap.
     */
    public ArrayList preselectedUins;
    /**
     * MessageFormat pattern from initTitle; updateSelectedCount passes the pick count as argument
     * 0.
     */
    private String selectedCountFormat;
    /**
     * Set from the groupId given to openSubPage and passed to the new TroopMemberAdapter.
     */
    public String troopCode;
    
    
    private Dialog dialog;
    
    /**
     * Text shown when nothing is picked; chosen per entrance in initTitle.
     */
    private String titleLabel;
    /**
     * Header text restored by switchToPage when coming back to the friend page.
     */
    private String friendTitle;

    
    //业务代码
    public int subType;
    //业务代码
    public int from;


    //状态数据
    private boolean hasSelection = false;
    /**
     * Receives empty message 0 delayed by 200 ms after the strip grows or the configuration
     * changes.
     */
    private Handler scrollHandler = new SelectedGridScrollHandler(this);
    /**
     * Captured in showSearch as the title bar height and reused in hideSearch, so hideSearch must
     * follow a showSearch call.
     */
    public int headerHeight;

    // 界面组件
    public PinnedHeaderExpandableListView friendListView;
    public GridView selectedGrid;
    /**
     * searchResultListView is only bound in showSearch; filterSearch and hideSearch use it
     * afterwards.
     */
    public XListView troopListView,searchResultListView;
    public PinnedDividerListView troopMemberListView;
    public ProgressBar progressBar;
    public TextView headerText;
    public ImageView loadingImage;
    private ImageView headerImage;
    EditText searchInput;
    public HorizontalScrollView selectedScrollView;
    public EditText searchEdit ;
    public View searchMaskView ;
    public RelativeLayout searchContainer ;
    public RelativeLayout searchPanel;
    public View emptySearchView;
    
    public IndexView indexView;
    public TextView loadingText;

    // 适配器
    public SelectMemberListAdapter friendListAdapter;
    /**
     * Created on the first visit to the troop list page and kept for later visits.
     */
    public SelectMemberTroopsAdapter troopListAdapter;
    public SelectedGridAdapter selectedAdapter;
    /**
     * Replaced on every visit to a troop member page; its observer is removed in switchToPage and
     * onDestroy.
     */
    public TroopMemberAdapter troopMemberAdapter;
    public SelectMemberSearchAdapter searchAdapter;
    public Dialog loadingDialog ;
    public QQProgressDialog progressDialog;
    
    //选择结果
    public SelectMemberActivity$ResultSet pendingResult;

    // 其他组件
    public ImageWorker imageWorker;
    /**
     * A 1x1 ALPHA_8 bitmap kept for adapters that need an image before faces load.
     */
    public Bitmap placeholderBitmap;
    public Intent intent;

    private FriendListObserver friendListObserver = new SelectMemberFriendListObserver(this);
    public final Handler mainHandler = new SelectMemberMainHandler(this);

    /**
     * The call order matters: extras are read before initTitle and loadFriendData, which depend on
     * entrance, preselectedUins and subType. Views are found before the title is built, and
     * initSearchAndGrid sets density and selectedAdapter before initFriendAdapter may call
     * updateSelectedGrid. requestWindowFeature has to come before setContentView under Android
     * rules.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.contact_selector);


        this.readIntentExtras();
        
        this.discussionHandler = (DiscussionHandler) this.app.getBusinessHandler("discussion");
        this.imageWorker = new ImageWorker(this);
        this.placeholderBitmap = Bitmap.createBitmap(1, 1,Bitmap.Config.ALPHA_8);
        this.registerObservers();
        
        this.findViews();
        this.initTitle();

        this.initSearchAndGrid();
        
        this.initFriendAdapter();
    }

    /**
     * Loads friend data, then binds a SelectMemberListAdapter over groupContainers and
     * selectedList. Any exception is only logged with its message, so a failed load leaves the
     * friend list with no adapter.
     */
    private void initFriendAdapter() {
        try {
            loadFriendData();
            this.friendListAdapter = new SelectMemberListAdapter(this, this.app, groupContainers, selectedList, imageWorker);
            friendListView.setAdapter(friendListAdapter);
            if (selectedList.size() > 0)
            {
                updateSelectedGrid(true);
            }
        }
        catch (Exception e) {
            QLog.d("SelectMemberActivity", e.getMessage());
        }
    }

    /**
     * Both observers stay registered until onDestroy removes them.
     */
    private void registerObservers() {
        this.discussionObserver = new SelectMemberDiscussionObserver(this);
        addObserver(this.discussionObserver);
        this.addObserver(this.friendListObserver);
    }

    /**
     * Uses getExtras() directly, so the intent must carry an extras bundle, since Intent.getExtras
     * returns null otherwise. Missing int keys read as 0, which makes subType SUB_TYPE_CREATE by
     * default.
     */
    private void readIntentExtras() {
        
        this.intent = this.getIntent();
        this.entrance = this.intent.getIntExtra(PARAM_ENTRANCE, ENTRANCE_CONVERSATION_TAB);
        this.preselectedUins = this.intent.getStringArrayListExtra(PARAM_UINLIST);
        this.groupCode = this.intent.getExtras().getString(PARAM_GROUPCODE);
        this.selectType = intent.getExtras().getInt(PARAM_TYPE);
        this.subType = this.intent.getExtras().getInt(PARAM_SUBTYPE);
        this.from = this.intent.getExtras().getInt(PARAM_FROM);
    }

    /**
     * Only the views used across pages are bound here; search views are looked up later in
     * showSearch.
     */
    private void findViews() {
        this.titleBar = findViewById(R.id.title_bar);
        this.headerText = (TextView) findViewById(R.id.header_text);
        this.leftActionText = (TextView) findViewById(R.id.left_action_text);
        this.rightActionText = (TextView) findViewById(R.id.right_action_text);
        this.searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        this.searchContainer = (RelativeLayout) findViewById(R.id.search_container);
        this.viewFlipper = (ViewFlipper) findViewById(R.id.content_paged);
        this.friendListView = (PinnedHeaderExpandableListView) this.findViewById(R.id.qq_list_layout);
        this.troopListView = (XListView) this.findViewById(R.id.troop_list);
        this.troopMemberLayout = (RelativeLayout) this.findViewById(R.id.troop_member_layout);
        this.indexView = (IndexView) this.findViewById(R.id.indexView);
        this.troopMemberListView = (PinnedDividerListView) this.findViewById(R.id.troop_member_list_list);
        this.selectedGrid = (GridView) this.findViewById(R.id.selected_grid);
        this.selectedScrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.friend_list_header);
        this.titleView = (TextView) this.findViewById(R.id.ivTitleName);
        this.subtitleText = (TextView) this.findViewById(R.id.test_sub_title);

    }

    /**
     * Picks header text, idle title and count pattern by entrance: conversation tab, troop seed,
     * or every other entrance. It then adds a confirm text to the right of the title bar, hidden
     * until something is picked.
     */
    private void initTitle() {
        if (this.entrance == ENTRANCE_CONVERSATION_TAB) {
            friendTitle = getString(R.string.select_teamwork_teammate_title);
            this.setTitleBar(false, getString(R.string.cancel), getString(R.string.select_teamwork_teammate_title));
            titleLabel= getString(R.string.select_teamwork_title);
            selectedCountFormat = getString(R.string.select_teamwork_comfirm_button);
        } 
        else if (this.entrance == ENTRANCE_TROOP_SEED_ACTIVITY) {
            friendTitle = getString(R.string.choose_friend);
            this.setTitleBar(false, getString(R.string.cancel), getString(R.string.choose_friend));
            titleLabel= getString(R.string.select_single);
            selectedCountFormat = getString(R.string.select_troop_seed_comfirm_button);
        } 
        else {
            friendTitle = getString(R.string.select_teamwork_discussion_title);
            this.setTitleBar(false, getString(R.string.cancel), getString(R.string.select_teamwork_discussion_title));
            titleLabel= getString(R.string.select_teamwork_discussion_create_title);
            selectedCountFormat = getString(R.string.select_teamwork_discussion_comfirm_button);
        }
        this.leftActionText.setOnClickListener(new LeftActionClickListener(this));
        this.rightActionText.setOnClickListener(new RightActionClickListener(this));
        
        
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(titleLabel);
        this.titleView.setEnabled(false);
        FontUtils.setFontStyle(this.titleView, R.style.topTitleText);

        // 自定义确认按钮
        selectedCountText = (TextView) getLayoutInflater().inflate(R.layout.confirm_button, null);
        selectedCountText.setText(titleLabel);

        IphoneTitleBarActivity.setLayerType(selectedCountText);
        IphoneTitleBarActivity.setLayerType(titleView);

        // 把确认按钮加入标题栏中去
        RelativeLayout.LayoutParams confirmBtnParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmBtnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                1);
        confirmBtnParam.addRule(RelativeLayout.CENTER_VERTICAL,
                1);
        // A raw pixel margin, not scaled by density like the grid width and indicator bounds.
        confirmBtnParam.rightMargin = 16;
        ((RelativeLayout) this.titleBar).addView(selectedCountText,
                confirmBtnParam);

        // Starts with the idle title visible; updateOkButton then recomputes from selectedList,
        // which may already be filled.
        updateSelectedCount(false);
        FontUtils.setFontStyle(selectedCountText, R.style.txtBtnText);
        
        this.selectedList.size();
        this.updateOkButton();
        selectedCountText.setOnClickListener(new SelectMemberConfirmListener(this));
    }

    /**
     * Sets density first, because updateSelectedGrid and the indicator bounds below both scale by
     * it.
     */
    private void initSearchAndGrid() {
        //通用
        density = this.getResources().getDisplayMetrics().density;
        //朋友列表页面
        LinearLayout switcherLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.select_member_search_bar, null);
        switcherLayout.findViewById(R.id.search_cancel).setVisibility(View.GONE);
        this.friendListView.addHeaderView(switcherLayout);

        this.friendListView.setOnChildClickListener(this);
        this.friendListView.setGroupIndicator(this.getResources().getDrawable(R.drawable.attention_expand_selector));
        this.friendListView.setSelector(android.R.color.transparent);
        this.friendListView.setDividerHeight(0);
        // Indicator bounds are 14 dp to 26 dp; with density 2.0 that is 28 px to 52 px.
        this.friendListView.setIndicatorBounds((int) (14.0f * this.density),
                (int) (26.0f * this.density));

        
      //搜索栏响应
        this.searchInput = (EditText) switcherLayout.findViewById(R.id.search_input);
        // The friend page search box never takes input itself; its touch listener opens search
        // mode, where searchEdit in the search container does the typing.
        this.searchInput.setCursorVisible(false);
        this.searchInput.setInputType(InputType.TYPE_NULL);
        this.searchInput.setOnTouchListener(new SearchInputTouchListener(this));
        
        Button createButton = (Button)switcherLayout.findViewById(R.id.search_button_right);
        // Troop member list and troop seed entrances only pick friends. The create button is
        // hidden and flipper children 1 and 2 are dropped, so no troop or member page listeners
        // are set up.
        if(entrance == ENTRANCE_TROOPMEMBERLISTACTIVITY||entrance==ENTRANCE_TROOP_SEED_ACTIVITY){
            createButton.setVisibility(View.GONE);
            this.viewFlipper.removeViews(1, 2);
        } else {
            createButton.setOnClickListener(new CreateButtonClickListener(this));
            this.troopListView.setOnItemClickListener(new TroopListItemClickListener(this));
            // "$" is handled in onIndexChanged as a jump to the top; each other entry is matched
            // by its first character against the member adapter's sections.
            this.indexView.setIndex(new String[] { "$", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
                "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" });
            this.indexView.setOnIndexChangedListener(this);
            this.troopMemberListView.setOnItemClickListener(new TroopMemberItemClickListener(this));
            
            //群员列表页面搜索栏加入listview
            RelativeLayout searchBar = (RelativeLayout) getLayoutInflater().inflate(R.layout.search_bar_mask, null);
            searchBar.setPadding(0, 0, 40, 0);
            searchBar.findViewById(R.id.search_cancel).setVisibility(View.GONE);
            
            EditText troopMemberSearch = (EditText) searchBar.findViewById(R.id.search_input);
            troopMemberSearch.setOnTouchListener(new TroopMemberSearchTouchListener(this));
            troopMemberListView.addHeaderView(searchBar);
        }
        
        ImageView selectedBg = (ImageView) this.findViewById(R.id.selected_bg);
        selectedBg.setImageDrawable(SkinFactory.getRepeatDrawable(
                (BitmapDrawable) this.getResources().getDrawable(R.drawable.bar_line_top)));

        // 初始化已选择项目区域
        this.selectedAdapter = new SelectedGridAdapter(this, selectedList);
        // The strip grid shares selectedList, so removing an item through its click listener
        // changes the same list the friend adapter reads.
        this.selectedGrid.setAdapter(this.selectedAdapter);
        this.selectedGrid.setOnItemClickListener(new SelectedGridItemClickListener(this));
        
    }

    /**
     * Rebuilds groupContainers from the recent list and the stored tables. Recent friends come
     * first with groupid -1, then stored friends with groupid >= 0, ordered by status, then
     * sqqtype descending, then name. Friends that aren't enabled still go into their groups.
     * Synchronized on the activity so two rebuilds don't interleave their clear and add steps.
     */
    synchronized void loadFriendData() {
        for (SelectMemberActivity$GroupContainer container : (List<SelectMemberActivity$GroupContainer>) groupContainers) {
            container.group = null;
            container.friends.clear();
        }
        groupContainers.clear();

        EntityManager mManager = this.app.getEntityManagerFactory().createEntityManager();
        
        List<Friends> newFriendList = new ArrayList<Friends>();
        try {
            // 最近联系人
            Friends f;
            FriendManager friendManager;
            List<RecentUser> list_recent;
            friendManager = (FriendManager) app.getManager("FRIEND_MANAGER");
            String correct_uin;
            if (friendManager != null) {
                list_recent = friendManager.getRecentList();
                if (list_recent != null) {
                    for (RecentUser ru : list_recent) {
                        // 只显示好友
                        correct_uin = ru.uin;
                        // Only type 0 entries with a uin of 10000 or more that are known friends
                        // count. A bad uin throws, and the catch drops the rest of the recent list
                        // silently.
                        if (ru.type == 0
                                && Long.parseLong(correct_uin) >= 10000
                                && friendManager.findFriend(correct_uin) != null) {

                            f = new Friends();
                            f.uin = correct_uin;
                            f.faceid = friendManager.findFriend(correct_uin).faceid;
                            f.groupid = -1;
                            f.name = ContactUtils.getFriendName(friendManager.findFriend(correct_uin));
                            newFriendList.add(f);

                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Marks where recent copies end in newFriendList; with 3 recent and 20 stored friends,
        // indices 0 to 2 go only to the recent group and 3 to 22 also go to allFriends.
        int queue_diviner = newFriendList.size();
        List<Friends> list = mManager.query(Friends.class,
                        "groupid>=?",
                        new String[] { "0" },
                        "status,sqqtype desc,name asc", null);
        if (list != null) {
            newFriendList.addAll(list);
        }

        // The recent group is made by hand with id -1 so addFriendToGroup places the recent copies
        // in it. Stored group counts are reset to 0 because addFriendToGroup rebuilds them.
        List<Groups> newGroupList = new ArrayList<Groups>();
        Groups g;
        g = new Groups();
        g.group_id = -1;
        g.group_name = getString(R.string.recent_contact);
        g.group_friend_count = 0;
        newGroupList.add(g);
        List<Groups> groupList = mManager.query(Groups.class, "group_id>=?",
                new String[] { "0" }, "seqid", null);
        if (groupList != null) {
            for (Groups group : groupList) {
                group.group_friend_count = 0;
            }
            newGroupList.addAll(groupList);
        }

        for (Groups group : newGroupList) {
            SelectMemberActivity$GroupContainer container = new SelectMemberActivity$GroupContainer(this);
            container.group = group;
            container.friends = new ArrayList();
            groupContainers.add(container);
        }

        // 关闭EntityManager
        if (mManager.closed) {
            throw new IllegalStateException("The EntityManager has been already closed");
        }
        // Marks the manager closed by hand after the last query; if it was already flagged closed
        // the method throws before reading any friend.
        mManager.database = null;
        mManager.closed = true;

        // The spell database is set up before MakeSpellCode runs in the loop below.
        ChnToSpell.initChnToSpellDB(this);
        FriendDetail item = null;
        String owner = this.app.getCurrentAccountUin();
        
        for (int index = 0; index < newFriendList.size(); ++index) {
            Friends friend = newFriendList.get(index);
            // Skips the user's own uin (ignoring case) and uins under 10000; a non-numeric uin
            // makes Long.parseLong throw, which ends the load in initFriendAdapter's catch.
            if (owner.equalsIgnoreCase(friend.uin) || Long.parseLong(friend.uin) < 10000) {
                continue;
            }
            item = new FriendDetail();
            item.setName(ContactUtils.getFriendName(friend));
            item.setUin(friend.uin);
            // Both spell codes are kept so filterSearch can match either against the lowercased
            // query.
            item.setPyFirst(ChnToSpell.MakeSpellCode(item.getName(), 2));
            item.setPyAll(ChnToSpell.MakeSpellCode(item.getName(), 1));
            item.setGroupid(friend.groupid);
            item.enable = true;
            // A preselected friend is shown but disabled. On the create subtype it also becomes
            // pendingResult; with several matches the last one processed stays. It isn't added to
            // selectedList.
            if(isExistInList(this.preselectedUins, friend.uin)){
                item.enable = false;
                if(this.subType == SUB_TYPE_CREATE){
                    SelectMemberActivity$ResultSet r = new SelectMemberActivity$ResultSet(this);
                    r.friend = item;
                    r.resultType = 0;
                    r.flag = "0";
                    this.pendingResult=r;
                }
            }

            if (index >= queue_diviner) {
                this.allFriends.add(item);
            }
            // Uses the FriendDetail's groupid, so recent copies land in the -1 group and stored
            // friends in their own group.
            addFriendToGroup(item.getGroupid(), item);
        }
    }

    /**
     * 开启搜索模式。
     */
    void showSearch() {
        // Needs the title bar laid out, since its height sets how far the search bar slides up
        // over 300 ms. fillAfter keeps the bar shifted until hideSearch slides it back.
        headerHeight = titleBar.getHeight();

        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // 顶部搜索栏向上滑动的效果
        TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0,-headerHeight);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        searchLayout.startAnimation(translateAnimation);

        // 搜索界面的渐显效果
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        
        // The alpha fade isn't started here; it goes to the listener together with the slide.
        translateAnimation.setAnimationListener(new SearchShowAnimationListener(this,translateAnimation,alphaAnimation));



        this.searchMaskView = findViewById(R.id.search_mask_view);
        this.searchMaskView.setOnClickListener(new SearchMaskClickListener(this));

        // 搜索框文本改变时筛选
        searchEdit = (EditText) searchContainer.findViewById(R.id.search_input);
        // Each text change goes through SelectMemberSearchWatcher, which feeds the search filter.
        searchEdit.addTextChangedListener(new SelectMemberSearchWatcher(this));
        searchEdit.setSelection(0);
        searchEdit.requestFocus();

        // 清除搜索按钮
        clearSearchButton = (ImageButton) searchContainer.findViewById(R.id.clear_search_button);
        clearSearchButton.setOnClickListener(new ClearSearchClickListener(this,imm));

        // 退出搜索按钮
        searchCancelButton = (Button) searchContainer.findViewById(R.id.search_cancel);
        searchCancelButton.setOnClickListener(new CancelSearchClickListener(this));

        // 搜索结果为空
        emptySearchView = findViewById(R.id.search_result_empty);

        // 搜索
        searchPanel = (RelativeLayout) findViewById(R.id.search_mask_view);
        // searchPanel and searchMaskView are found through the same view id.
        searchResultListView = (XListView) findViewById(R.id.search_result_list);
        searchResultListView.setBackgroundDrawable(SkinFactory
                .getRepeatDrawable(
                        (BitmapDrawable) getResources().getDrawable(
                                R.drawable.listui_row)));
        searchResultListView.setDividerHeight(0);
        // Results are emptied before the new adapter is bound, so a fresh search starts with an
        // empty list.
        searchResults.clear();
        searchAdapter = new SelectMemberSearchAdapter(this, searchResults);
        searchResultListView.setAdapter(searchAdapter);

        // Focus is requested before showSoftInput so the keyboard attaches to searchEdit.
        imm.showSoftInput(searchEdit, 0);

        
        searchResultListView.setOnTouchListener(new SearchResultTouchListener(this,imm));
        searchResultListView.setOnItemClickListener(new SearchResultItemClickListener(this,imm));

    }

    /**
     * 关闭朋友tab的搜索模式。
     */
    public final void hideSearch() {
        // Clears the query first, then slides the bar back from -headerHeight to 0. The search
        // container is hidden and the keyboard is closed using the decor view's window token.
        searchEdit.setText("");

        // 顶部搜索栏向下滑回的效果
        TranslateAnimation translateAnimation = new TranslateAnimation(0,0,-headerHeight,0);
        translateAnimation.setDuration(300);
        searchContainer.setVisibility(View.GONE);
        searchLayout.startAnimation(translateAnimation);

        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().peekDecorView().getWindowToken(), 0);
        
    }

    /**
     * 在朋友tab内搜索。可以根据用户名，用户备注名，全拼，简拼筛选。
     * 搜索目标可以在实例变量allFriends和troopMemberAdapter.members中选择
     * 搜索结果保存在searchResults中，并被searchAdapter监测
     * @param value
     */
    void filterSearch(String value) {
        // Empty or whitespace-only input hides the clear button, result list and empty view. Name
        // and uin are matched against the raw query, and spell codes against the lowercased one.
        // So "Ab" must appear as is in a name, but as "ab" in a spell code.
        searchResults.clear();
        if (value.equals("") || value.trim().length() == 0) {
            clearSearchButton.setVisibility(View.GONE);
            searchResultListView.setVisibility(View.GONE);
            emptySearchView.setVisibility(View.GONE);
            searchAdapter.notifyDataSetChanged();
            return;
        }
        
        clearSearchButton.setVisibility(View.VISIBLE);
        searchResultListView.setVisibility(View.VISIBLE);
        FriendDetail item;
        //用哪个来源的数据进行搜索
        List source = new ArrayList();
        // Searches allFriends on the friend page and the member adapter's list on the member page.
        // On any other page the source stays empty, so the empty view shows.
        if (viewFlipper.getCurrentView() == friendListView){
            source=allFriends;
        }
        else if (viewFlipper.getCurrentView() == troopMemberLayout){
            source=this.troopMemberAdapter.members;
        }
        for (int i = 0; i < source.size(); ++i) {
            item = (FriendDetail) source.get(i);
            if (item != null) {
                if (item.getName().indexOf(value) >= 0 || item.getUin().indexOf(value) >= 0
                        || item.getPyAll().indexOf(value.toLowerCase()) >= 0 || item.getPyFirst().indexOf(value.toLowerCase()) >= 0){
                    searchResults.add(item);
                }
            }
        }
        if(searchResults.isEmpty()){
            emptySearchView.setVisibility(View.VISIBLE);
        } else {
            emptySearchView.setVisibility(View.GONE);
        }

        searchAdapter.notifyDataSetChanged();
    }
    
    /**
     * A null list holds nothing; null entries are skipped and uins compare ignoring case.
     */
    private static boolean isExistInList(ArrayList param, String key){
        if(param==null) return false;
        for(Iterator it = param.iterator(); it.hasNext();){
            String i = (String)it.next();
            if(i!=null&&i.equalsIgnoreCase(key)) return true;
        }
        return false;
    }

    /**
     * Appends an empty container for g with no friends yet.
     */
    private void addGroupContainer(Groups g) {
        SelectMemberActivity$GroupContainer container = new SelectMemberActivity$GroupContainer(this);
        container.group = g;
        container.friends = new ArrayList();
        groupContainers.add(container);
    }

    /**
     * Adds the friend to each container whose group id matches and counts it there; a friend whose
     * group id matches no container is not listed.
     */
    private void addFriendToGroup(int groupId, FriendDetail item) {
        for (SelectMemberActivity$GroupContainer container : (List<SelectMemberActivity$GroupContainer>) groupContainers) {
            Groups group = container.group;
            if (group != null && group.group_id == groupId) {
                SelectMemberActivity$FriendExtend extend = new SelectMemberActivity$FriendExtend(this);
                extend.detail = item;
                container.friends.add(extend);

                group.group_friend_count++;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After rotation the strip layout changes, so the delayed scroll message is posted again.
        this.scrollHandler.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ADJUST_NOTHING keeps the layout from resizing under the keyboard while this screen runs;
        // onDestroy sets ADJUST_RESIZE on the window.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected void onDestroy() {
        // The troop member adapter's observer is removed only if a member page was opened, since
        // the adapter is created there.
        super.onDestroy();
        
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        removeObserver(this.discussionObserver);
        this.removeObserver(friendListObserver);
        if (troopMemberAdapter != null) {
            removeObserver(troopMemberAdapter.observer);
        }
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
    }

    /**
     * 朋友页面，点击一个人。
     * 已被选中时取消选中；未选中时，未达上限则选中，达上限则提示错误。
     * 不可用（预选）的好友点击无效。
     */
    @Override
    public final boolean  onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        // Rows whose holder has no uin are ignored. The method always returns false, and the
        // checkbox is toggled by hand rather than through the list.
        SelectMemberListAdapter$ViewHolder localViewHolder = (SelectMemberListAdapter$ViewHolder) v.getTag();
        if (localViewHolder.uin == null)
        {
            return false;
        }
        SelectMemberActivity$GroupContainer g = (SelectMemberActivity$GroupContainer) groupContainers
                .get(groupPosition);
        FriendDetail item = ((SelectMemberActivity$FriendExtend) g.friends
                .get(childPosition)).detail;

        
        if (!item.enable) {//disable的只能看，不能点
            return false;
        } 

        // 选中
        CheckBox ckb = (CheckBox) v.findViewById(R.id.ckb);
        //从选中变为取消选中
        boolean refresh;
        if (isSelected(item.getUin())) {
            ckb.setChecked(false);
            removeSelected(item.getUin());
            refresh = false;
        } 
        //从未选中变为选中，需判断是否超过上限
        else {
        	// checkSelectLimit shows its own toast, so reaching the cap only needs to abort the
        	// tap here.
        	if(this.checkSelectLimit()){
                return false;
            }
        	ckb.setChecked(true);
            SelectMemberActivity$ResultSet result = new SelectMemberActivity$ResultSet(this);
            result.friend = item;
            result.resultType = 0;
            result.flag = "0";
            selectedList.add(result);
            refresh = true;
        }
        
        this.selectedList.size();
        updateOkButton();
        this.friendListAdapter.notifyDataSetChanged();
        // refresh is true only when a friend was added, so the strip scrolls toward the new item
        // only then.
        updateSelectedGrid(refresh);
        return false;
    }

    private static final int addReqOK = 0;
	private static final int addReqError = 1;
    /**
     * 判断是否超过上限
     * @return
     */
    private boolean exceedsMemberLimit() {
        // The discussion cap counts preselected uins plus picks. On create, one is added for the
        // user: 2 preselected and 47 picks give 2 + 47 - 50 + 1 = 0, so the cap is reached. When
        // adding members, 2 + 48 - 50 = 0 reaches it.
        int preselectedSize = this.preselectedUins == null ? 0 : this.preselectedUins.size();
        int check;
        if(this.selectType==3000&&this.subType==SelectMemberActivity.SUB_TYPE_CREATE){
            check = preselectedSize+this.selectedList.size()-MAX_DISCUSSION_SELECT_COUNT+1;//创建的时候是选中人数+自己
        } else {
            check = preselectedSize+this.selectedList.size()-MAX_DISCUSSION_SELECT_COUNT;
        }
        return check >= 0;
    }
    
    /**
     * 判断是否超过上限，超过时提示错误
     * @return
     */
	public final boolean checkSelectLimit(){
        // Returns true and toasts below the title bar when the next pick would pass the cap;
        // selectType 3000 uses the discussion cap, type 1 with subType 0 uses the troop create
        // cap. Any other type has no cap here.
        if(this.selectType == 3000){
            if (this.exceedsMemberLimit()) {
                QQToast.makeText(this, this.getString(R.string.select_teamwork_limit_error), 0).setYOffset(titleBar.getHeight()).show();
                return true;
            }
        }
        else if( this.selectType == 1 && this.subType==0){
            if (this.isSelectionFull()) {
                QQToast.makeText(this, this.getString(R.string.select_troop_seed_limit_error_ex), 0).setYOffset(titleBar.getHeight()).show(); 
                return true;
            }
        }
        return  false;
    }
    
    /**
     * 是否已经达到添加人员上限
     * @return
     */
    private boolean isSelectionFull() {
        // True once 10 picks are held, so the eleventh tap is refused.
        return this.selectedList.size()-MAX_CREATE_TROOP_SELECT_COUNT >= 0;
    }
    
    void updateSelectedGrid(boolean add) {
        // One column per pick. The width is 40 dp per item plus 10 dp between items plus 10 dp: 3
        // picks give 120 + 20 + 10 = 150 dp, or 300 px at density 2.0, and 0 picks give 0.
        this.selectedGrid.setNumColumns(this.selectedList.size());
        android.view.ViewGroup.LayoutParams params = this.selectedGrid.getLayoutParams();
        params.width = (int) ((this.selectedList.size() * 40 + (this.selectedList.size() - 1)
                * 10 + 10) * this.density);
        this.selectedGrid.setLayoutParams(params);
        if(add) {
            this.scrollHandler.sendEmptyMessageDelayed(0, 200);
        }

        this.selectedAdapter.notifyDataSetChanged();
    }

    /**
     * 判断这个人有没有被选过。逐一比较用户号码
     * @param uin 判断这个人的号码
     * @return
     */
    public final boolean isSelected(String uin) {
        // Compares uins with equals, so unlike isExistInList case matters.
        for (int i = 0; i < this.selectedList.size(); i++) {
            if (((SelectMemberActivity$ResultSet) this.selectedList.get(i)).friend
                    .getUin().equals(uin)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从已选列表中移除该号码
     * @param uIN
     */
    public final void removeSelected(String uIN) {
        // Walks selectedList by index and removes an entry whose friend uin equals uIN; callers
        // then refresh the grid and buttons themselves.
        for (int i = 0; i < this.selectedList.size(); i++) {
            if (((SelectMemberActivity$ResultSet) this.selectedList.get(i)).friend
                    .getUin().equals(uIN)) {
                this.selectedList.remove(i);
            }
        }
    }


    

    /**
     * Builds the loading dialog with the progress bar shown and the success image hidden, but
     * doesn't show it.
     */
    private void showLoadingDialog() {
        this.loadingDialog = new Dialog(this, R.style.minDialog);
        this.loadingDialog.setContentView(R.layout.alert_dialog_progress);
        this.loadingText = (TextView) this.loadingDialog
                .findViewById(R.id.progress_msg);
        this.loadingText.setText(getString(R.string.loading_contact));
        this.progressBar = (ProgressBar) this.loadingDialog
                .findViewById(R.id.progress_bar);
        this.progressBar.setVisibility(View.VISIBLE);
        this.loadingImage = (ImageView) this.loadingDialog
                .findViewById(R.id.loading_success);
        this.loadingImage.setVisibility(View.INVISIBLE);

    }


    /**
     * Screen density set in initSearchAndGrid; used to turn dp sizes into pixels.
     */
    private float  density;
    
    /**
     * 用于讨论组面板右上角的确认按钮。有选中人物时文字变为多少人，取消选中时变回“选择联系人”，同时按钮不能点
     * 
     * @param selected
     */
    void updateSelectedCount(boolean selected) {
        // Text is titleLabel for zero picks; otherwise the count goes through the pattern. With
        // selected true the confirm text shows it and the title hides; with false the title shows
        // it and the confirm text hides.
        int count = this.selectedList.size();
        String text;
        if (count <= 0)
        {
            text = titleLabel;
        }
        else
        {
            text = MessageFormat.format(this.selectedCountFormat, Integer.valueOf(count));
        }
        if (selected) {
            this.hasSelection = true;
            titleView.setVisibility(View.GONE);
            selectedCountText.setVisibility(View.VISIBLE);
            selectedCountText.setText(text);
        } else {
            this.hasSelection = false;
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
            selectedCountText.setVisibility(View.GONE);
        }
    }
    
    /**
     * 为true时finish使用淡出动画
     */
    public boolean finish_flag = true;


    @Override
    public void finish() {
        // When finish_flag is true the screen fades out. Otherwise the troop seed entrance uses
        // the scale transition, and other entrances keep the default one.
        super.finish();
        
        if (this.finish_flag) {
            overridePendingTransition(0, R.anim.fade_out);
        } else if(entrance == ENTRANCE_TROOP_SEED_ACTIVITY){
            overridePendingTransition(R.anim.ext_translate_scale_top_in, R.anim.ext_translate_scale_top_out);
        }
    }
    



    /**
     * 当群成员页面字母指示栏中有页面跳到对应开始处的指令时调用处理
     * 
     * @param text
     */
    @Override
    public final void onIndexChanged(String text) {
        // "$" jumps to row 0. Other letters are matched by first char against sectionChars, and
        // the section start is offset by the list headers. If 'C' is section 2 starting at row 15
        // with one header, row 16 is selected. Unmatched letters do nothing. Needs
        // troopMemberAdapter to exist.
        int position = -1;
        if ("$".equals(text)) {
            troopMemberListView.setSelection(0);
        } else {
            TroopMemberAdapter adapter = this.troopMemberAdapter;
            char c = text.charAt(0);
            if (adapter.sectionChars != null) {
                int index = -1;
                for (int i = 0; i < adapter.sectionChars.length; i++) {
                    if (c == adapter.sectionChars[i]) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    position = adapter.sectionPositions[index];
                }
            }
        }
        if (position != -1) {
            troopMemberListView.setSelection(position + troopMemberListView.getHeaderViewsCount());
        }
    }

    /**
     * Back closes search first, then steps member page to troop list and troop list to friends;
     * only the friend page falls through to the default behavior.
     */
    @Override
    protected boolean onBackEvent(){
        
        if (this.searchContainer.getVisibility() == View.VISIBLE) {
            this.hideSearch();
            return true;
        } else if (this.viewFlipper.getCurrentView() == this.troopListView) {
            switchToPage(PAGE_FRIEND_LIST);
            return true;
        } else if (this.viewFlipper.getCurrentView() == this.troopMemberLayout) {
            switchToPage(PAGE_TROOP_LIST);
            return true;
        }
        return super.onBackEvent();
    }
    public AnimationDrawable loadingAnimation;
    /**
     * 切换到群列表或群成员列表页面
     */
    void openSubPage(final int showPage, final String groupId, final String title) {
        
        // Records groupId as troopCode, then animates the outgoing and incoming views;
        // OpenPageAnimationListener gets showPage when the slide ends. The member page gets a new
        // adapter on each visit, with the index hidden and the header loading animation started if
        // none is running.
        Animation presentAnimation = AnimationUtils.loadAnimation(this, R.anim.cards_present);
        Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
        slideInAnimation.setAnimationListener(new OpenPageAnimationListener(this,showPage));

        this.troopCode = groupId;
        if (showPage == PAGE_TROOP_LIST) {
            this.friendListView.startAnimation(presentAnimation);
            this.troopListView.startAnimation(slideInAnimation);
            this.setTitleBar(true, this.getString(R.string.back), this.getString(R.string.add_new_teamwork));
            if (this.troopListAdapter == null) {
                this.troopListAdapter = new SelectMemberTroopsAdapter(this, this, (QQAppInterface) this.getAppRuntime());
                this.troopListView.setAdapter(this.troopListAdapter);
            }
        } else if (showPage == PAGE_TROOP_MEMBER_LIST) {
            this.indexView.setVisibility(View.INVISIBLE);
            this.setTitleBar(true, this.getString(R.string.add_new_teamwork),title);
            if(headerText!=null){
                if(loadingAnimation==null){
                    loadingAnimation = (AnimationDrawable)(getResources().getDrawable(R.drawable.qb_group_loading));
                    headerText.setCompoundDrawablesWithIntrinsicBounds(loadingAnimation,null,null,null);
                    loadingAnimation.start();
                }
            }
            
            this.troopListView.startAnimation(presentAnimation);
            this.troopMemberLayout.startAnimation(slideInAnimation);
            troopMemberAdapter = new TroopMemberAdapter(this,this.troopCode);
            troopMemberListView.setAdapter(this.troopMemberAdapter);
            troopMemberListView.setOnLayoutListener(new TroopMemberLayoutListener(this));
            
        }
    }

    /**
     * 设置头部栏文字box
     * @param leftActionButton
     * @param leftText
     * @param rightText
     */
    private void setTitleBar(boolean leftActionButton, String leftText, String rightText) {
        // With leftActionButton true the left text shows leftText and the right one hides; with
        // false the right text shows leftText. The header always gets rightText.
        if (leftActionButton) {
            this.leftActionText.setVisibility(View.VISIBLE);
            this.leftActionText.setText(leftText);
            this.rightActionText.setVisibility(View.INVISIBLE);
            IphoneTitleBarActivity.setLayerType(this.leftActionText);
        } else {
            this.leftActionText.setVisibility(View.INVISIBLE);
            this.rightActionText.setVisibility(View.VISIBLE);
            this.rightActionText.setText(leftText);
        }

        this.headerText.setText(rightText);
    }

    /**
     * 返回到上一页面
     * @param showPage
     */
    void switchToPage(final int showPage) {
        // Plays the reverse animations and hands showPage to SwitchPageAnimationListener. Going
        // back to the troop list stops the loading animation and detaches the member adapter's
        // observer. Going back to friends restores friendTitle and refreshes the list so picks
        // made on other pages appear.
        Animation presentAnimation = AnimationUtils.loadAnimation(this,
                R.anim.cards_reclaim);
        Animation slideInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slide_out);

        slideInAnimation.setAnimationListener(new SwitchPageAnimationListener(this,showPage));

        if (showPage == PAGE_TROOP_LIST) {
            this.stopLoadingAnimation();
            this.setTitleBar(true, this.getString(R.string.back), this.getString(R.string.add_new_teamwork));
            this.troopMemberLayout.startAnimation(presentAnimation);
            this.troopListView.startAnimation(slideInAnimation);
            if(troopMemberAdapter!=null){
                this.removeObserver(troopMemberAdapter.observer);
            }
        } else if (showPage == PAGE_FRIEND_LIST){
            this.setTitleBar(false, this.getString(R.string.cancel), this.friendTitle);
            this.troopListView.startAnimation(presentAnimation);
            this.friendListView.startAnimation(slideInAnimation);
            
            if (this.friendListAdapter != null) {
                this.friendListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Bundles a friend, result type and flag string into a new ResultSet.
     */
    private SelectMemberActivity$ResultSet createResultSet(FriendDetail friend,
            int resultType, String dealedServerResult) {
        SelectMemberActivity$ResultSet set = new SelectMemberActivity$ResultSet(this);
        set.friend = friend;
        set.resultType = resultType;
        set.flag = dealedServerResult;
        return set;
    }

    /**
     * Does nothing while an animation is already running, so repeated calls don't stack drawables.
     */
    private void startLoadingAnimation() {
        if(headerText!=null){
            if(loadingAnimation==null){
                loadingAnimation = (AnimationDrawable)(getResources().getDrawable(R.drawable.qb_group_loading));
                headerText.setCompoundDrawablesWithIntrinsicBounds(loadingAnimation,null,null,null);
                loadingAnimation.start();
            }
        }
    }

    /**
     * Clears the header drawable and the reference, so the next start builds a fresh animation.
     */
    public final void stopLoadingAnimation() {
        if(headerText!=null&&loadingAnimation!=null){
            loadingAnimation.stop();
            loadingAnimation = null;
            headerText.setCompoundDrawables(null,null,null,null);
        }
    }

    /**
     * Returns the troop wrapped in a TroopInfoProxy with RESULT_OK, then finishes with the
     * transition chosen in finish.
     */
    void returnTroopResult(TroopInfo troopInfo2) {
        Intent intent = new Intent();
        intent.putExtra(NAME_FOR_TROOP_INFO, new TroopInfoProxy(
                troopInfo2));
        this.setResult(RESULT_OK, intent);
        this.finish();
    }
    
    
    public final void updateOkButton() {
        // Entrances 0, 2, 4 and 8 switch to the confirm text from the first pick. Others, such as
        // entrance 1, need two picks: with one pick the title itself shows the formatted count and
        // the confirm text stays hidden.
        if(entrance == ENTRANCE_CONVERSATION_TAB || entrance == ENTRANCE_CHAT_SETTING || entrance == ENTRANCE_TROOPMEMBERLISTACTIVITY || entrance == ENTRANCE_TROOP_SEED_ACTIVITY){
            if(this.selectedList.size() > 0){
                this.updateSelectedCount(true);
            } else {
                this.updateSelectedCount(false);
            }
        } else {
            if(selectedList.size()>1){
                this.updateSelectedCount(true);
            } else {
                this.updateSelectedCount(false);
            }
        }
    }
}
