/*
 * Shows the members of a troop or a discussion in an indexed, sectioned list, and lets the user
 * open a member's profile, return a chosen member to the calling screen, or remove a discussion
 * member. doOnCreate reads the intent extras and works out the owner and admin rights. It then
 * builds the headers and the section adapter, asks the server for a fresh troop list when the
 * stored update time is older than five minutes, and hands loading to the handler.
 * loadTroopMembersFromDb and loadDiscussionMembers turn stored rows into ATroopMember objects
 * carrying names and their pinyin forms, which searchMembers ranks into exact, prefix and
 * substring hits. Helper listeners and adapters reach private state through the static accessors,
 * and allMembers and searchResults are locked whenever they are scanned or edited.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.app.DiscussionManager;
import com.tencent.mobileqq.app.DiscussionObserver;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.TroopHandler;
import com.tencent.mobileqq.app.TroopObserver;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AdminToggleListener;
import unnamed.AltNameComparator;
import unnamed.ClearSearchListener;
import unnamed.ConfirmPositiveListener;
import unnamed.ConfirmSelectListener;
import unnamed.DeleteMemberListener;
import unnamed.DeleteModeListener;
import unnamed.DiscussionListener;
import unnamed.MemberSearchAdapter;
import unnamed.MemberSectionAdapter;
import unnamed.MemberUpdateObserver;
import unnamed.SearchDismissListener;
import unnamed.SearchToggleListener;
import unnamed.SelfClickListener;
import unnamed.SetAdminListener;
import unnamed.TroopListener;

/**
 * The activity is its own index-bar listener and its own item-click listener for the member list;
 * search results use a separate click listener.
 */
public class TroopMemberListActivity extends BaseActivity implements IndexView.OnIndexChangedListener, AdapterView.OnItemClickListener {
    private static final int CODE_ONE = 1;
    private static final int CODE_THREE = 3;
    private static final int CODE_TWO = 2;
    public static final String EXTRA_DISCUSS_MEMBER_MANAGE = "key_discuss_member_manage";
    public static final String EXTRA_MEMBER_DISPLAY_NAME = "member_display_name";
    public static final String EXTRA_MEMBER_UIN = "member_uin";
    public static final String EXTRA_MODE = "mode";
    static final String LOG_TAG = "TroopMemberListActivity";
    /**
     * The three MODE_ values are the int passed under EXTRA_MODE; set-admin and select-member also
     * switch the screen to the action-sheet theme and a slide-down exit.
     */
    public static final int MODE_BROWSE = 0;
    public static final int MODE_SELECT_MEMBER = 2;
    public static final int MODE_SET_ADMIN = 1;
    /**
     * Slide distance in dp for animateView; it is multiplied by mDensity to get pixels.
     */
    public static final int SLIDE_OFFSET_DP = 34;
    public static final int ANIMATION_DURATION_MS = 250;
    /**
     * Prefix of the SharedPreferences file name; the current account's uin is appended, so each
     * account keeps its own update times.
     */
    public static final String PREFS_LAST_UPDATE_NAME = "last_update_time";
    /**
     * Prefix of the per-troop key inside that file; the troop code is appended.
     */
    public static final String KEY_LAST_UPDATE_TIME = "key_last_update_time";
    public static final int DEFAULT_MODE = 0;
    private static final int CODE_FIVE = 5;
    private static final int CODE_FOUR = 4;
    private static final int CODE_SEVEN = 7;
    private static final int CODE_SIX = 6;
    /**
     * Every loaded member as ATroopMember objects; searchMembers, removeMember and the delete
     * toggles read it, and the scans and edits synchronize on the list itself.
     */
    public List allMembers = new ArrayList();
    private View emptySearchView;
    View extraView;
    public View headerView;
    public View selfHeaderView;
    public LinearLayout searchContainer;
    private RelativeLayout cancelSearchLayout;
    public String ownerUin = "";
    /**
     * Admin uins kept as one string; membership is always tested with containsUin so one uin is
     * never matched inside a longer one.
     */
    public String adminUins = "";
    /**
     * True when the current account is the troop owner or an admin, or the discussion owner;
     * setupListView checks it to decide whether to add the self header row.
     */
    public boolean isOwnerOrAdmin = false;
    public IndexView indexView;
    public MemberSectionAdapter memberAdapter = null;
    public XListView searchResultList;
    public ActionSheet mActionSheet;
    /**
     * True while the delete buttons are shown in browse mode; toggleDeleteMode flips it and
     * updateSearchButton resets it to false.
     */
    public boolean mDeleteMode;
    List mDiscuMemList;
    DiscussionHandler mDiscussionHandler;
    private TroopInfo mTroopInfo;
    /**
     * Used as the discussion id for discussion lookups and removals, and copied into profile
     * requests as the troop uin.
     */
    String mTroopUin; //群号
    /**
     * Non-null only while the title's loading animation runs; startTitleLoading and
     * stopTitleLoading use it as their guard.
     */
    private Drawable has_load_drawable_;
    private LayoutInflater layoutInflater;
    public float mDensity;
    private ImageButton clearSearchButton;
    public EditText searchEditText;
    private DiscussionInfo dInfo;

    public View headerpadding;
    private View searchRootView;
    /**
     * Keyword field that the shown code itself never assigns; helper classes can read and set it
     * directly.
     */
    public String pendingSearchKeyword;
    private int mode;
    public boolean loading = false;
    /**
     * Created with a reference to this activity; refreshMembersIfStale calls its loadMembers once
     * the observers are in place.
     */
    public Handler handler = new MemberListHandler(this);
    private DiscussionObserver discussicObserver = new DiscussionListener(this);
    private TroopObserver troopObserver = new TroopListener(this);
    private MemberUpdateObserver memberUpdateObserver;
    /**
     * Troop code from the intent; used as the lookup key for troop info, for the stored update
     * time and in set-admin results.
     */
    private String troopCode;
    public RelativeLayout searchHeader;
    /**
     * Results of the last searchMembers call, shared with searchResultAdapter; guarded by its own
     * monitor.
     */
    private List searchResults = new ArrayList();
    public String lastQuery_ = null;
    public MemberSearchAdapter searchResultAdapter;
    public QQCustomDialog dialog_;
    public Dialog progressDialog_;
    private boolean searchShown = false;
    private boolean isDiscussion = false;
    /**
     * Only read and written through getLastFetchTime and setLastFetchTime.
     */
    private long lastFetchTime = 0;
    private String leftViewText;
    private TextView title;
    private TextView rightText;
    TextView rightActionText;

    /**
     * Shared click listener handed to row views through getItemClickListener.
     */
    private View.OnClickListener itemClickListener = new MemberDeleteIconListener(this);

    /** False while the self header row shows the current account, which the list then leaves out. */
    public boolean showSelf = true;
    /** The current account's name as the member list gives it. */
    public String selfName;
    /** Uin of the row whose delete button is shown in discussion manage mode; 0 when none is. */
    private long expandedUin = 0L;
    /** Delete icon of the expanded row. */
    public ImageView expandedIcon;

    /**
     * The static accessors below let helper classes, such as the listeners and adapters built in
     * this activity, read and change its private fields and call its private methods.
     */
    public static long getExpandedUin(TroopMemberListActivity activity) {
        return activity.expandedUin;
    }

    public static void setExpandedUin(TroopMemberListActivity activity, long uin) {
        activity.expandedUin = uin;
    }

    public static String getTroopUin(TroopMemberListActivity activity) {
        return activity.mTroopUin;
    }

    public static int getMode(TroopMemberListActivity activity) {
        return activity.mode;
    }

    public static long getLastFetchTime(TroopMemberListActivity activity) {
        return activity.lastFetchTime;
    }

    /**
     * Returns the value just stored, so a caller can assign and use it in one expression.
     */
    public static long setLastFetchTime(TroopMemberListActivity activity, long lastFetchTime) {
        activity.lastFetchTime = lastFetchTime;
        return lastFetchTime;
    }

    public static LayoutInflater getInflater(TroopMemberListActivity activity) {
        return activity.layoutInflater;
    }

    public static View.OnClickListener getItemClickListener(TroopMemberListActivity activity) {
        return activity.itemClickListener;
    }

    public static View findSelectViewOf(TroopMemberListActivity activity, View view) {
        return activity.findSelectView(view);
    }

    public static DiscussionInfo getDiscussionInfo(TroopMemberListActivity activity) {
        return activity.dInfo;
    }

    public static String getTroopCode(TroopMemberListActivity activity) {
        return activity.troopCode;
    }

    public static void toggleDeleteModeOf(TroopMemberListActivity activity) {
        activity.toggleDeleteMode();
    }

    public static void kickMemberOf(TroopMemberListActivity activity, String uin) {
        activity.kickMember(uin);
    }

    public static boolean isDiscussionMode(TroopMemberListActivity activity) {
        return activity.isDiscussion;
    }

    /**
     * Returns the new value, in the same style as setLastFetchTime.
     */
    public static boolean setSearchShown(TroopMemberListActivity activity, boolean searchShown) {
        activity.searchShown = searchShown;
        return searchShown;
    }

    public static View findActionViewOf(TroopMemberListActivity activity, View view) {
        return activity.findParentActionView(view);
    }

    public static boolean isSearchShown(TroopMemberListActivity activity) {
        return activity.searchShown;
    }

    // open profile page
    private void openProfile(String uin, String name) {
        // Manager id 7 is cast to FriendManager here and to FriendsManager elsewhere. A null
        // manager means no profile page opens.
        FriendManager friendManager = (FriendManager) app.getManager(7);
        // Friends get source 20 and strangers source 21; both branches otherwise fill the same
        // troop fields and open the card the same way.
        if (friendManager != null) {
            // The name parameter is not used; only the uin decides which card opens.
            if (friendManager.isFriend(uin)) {
                // open friend profile page
                ProfileActivity.AllInOne user_profile = new ProfileActivity.AllInOne(uin, 20);
                user_profile.profileSource = 20;
                user_profile.troopUin = mTroopUin;
                user_profile.troopCode = troopCode;
                user_profile.openFrom = 4;
                ProfileActivity.openProfileCard(this, user_profile);
            } else {
                // open stranger profile page
                ProfileActivity.AllInOne user_profile = new ProfileActivity.AllInOne(uin, 21);
                user_profile.profileSource = 21;
                user_profile.troopUin = mTroopUin;
                user_profile.troopCode = troopCode;
                user_profile.openFrom = 4;
                ProfileActivity.openProfileCard(this, user_profile);
            }
        }
    }

    /**
     * Only requests a window with no system title, since the layout draws its own title bar.
     */
    protected void requestWindowFeature(Intent intent) {
        // custom TitleBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        // All extras are read first: findViews and the theme choice below both depend on mode.
        mTroopUin = getIntent().getStringExtra("troop_uin");
        troopCode = getIntent().getStringExtra("troop_code");
        leftViewText = getIntent().getStringExtra("leftViewText");
        mode = getIntent().getIntExtra(EXTRA_MODE, DEFAULT_MODE);
        isDiscussion = getIntent().getBooleanExtra(EXTRA_DISCUSS_MEMBER_MANAGE, false);

        // change to select menu theme
        if (mode == MODE_SET_ADMIN || mode == MODE_SELECT_MEMBER) {
            setTheme(R.style.Theme_Dialog_ActionSheet);
        }

        super.doOnCreate(savedInstanceState);
        setContentView(R.layout.troop_member_list);

        // Kept for kickMember, which sends discussion member removals through it.
        this.mDiscussionHandler = ((DiscussionHandler) app.getBusinessHandler(6));

        // findViews has to run before updateHeaderText and setupListView, which use title,
        // rightText, memberListView and indexView.
        findViews();

        layoutInflater = getLayoutInflater();

        FriendManager friendManager = (FriendManager) app.getManager(7);

        // A troop screen looks up troop info by troop code, a discussion screen looks up
        // discussion info by mTroopUin.
        if (!isDiscussion) {
            mTroopInfo = friendManager.getTroopInfo(troopCode);

        } else {
            dInfo = friendManager.getDiscussionInfo(mTroopUin);

        }

        // Discussion screens register through the activity, troop screens on the app object;
        // onDestroy removes both kinds through removeObserver.
        if (isDiscussion) {
            super.addObserver(discussicObserver);
        } else {
            super.app.addObserver(troopObserver, true);
        }


        // Screen density converts the dp slide offset in animateView to pixels, e.g. 34 dp at
        // density 2.0 gives 68 px.
        mDensity = getResources().getDisplayMetrics().density;
        // Pinyin conversion is set up before any member list is built, because both loaders call
        // ChnToSpell.toSpell.
        ChnToSpell.initialize(this);
        if (!isDiscussion) {
            // With no troop info, ownerUin and adminUins keep their empty defaults and
            // isOwnerOrAdmin stays false.
            if ((mTroopInfo != null)) {
                if (mTroopInfo.troopowneruin != null) {
                    ownerUin = mTroopInfo.troopowneruin;
                }
                if (mTroopInfo.Administrator != null) {
                    adminUins = mTroopInfo.Administrator;
                }

                // adminUins is one string, so the uin is matched as a whole number within it.
                isOwnerOrAdmin = app.getCurrentUin().equals(mTroopInfo.troopowneruin) ||
                        (adminUins != null && containsUin(adminUins, app.getCurrentUin()));
            }
        } else {
            if (dInfo != null) {
                ownerUin = dInfo.ownerUin;
            }
            // Only the discussion owner counts as privileged; discussions have no admin list here.
            if (app.getCurrentUin().equals(ownerUin)) {
                isOwnerOrAdmin = true;
            }
        }

        // Rights must be known before the headers and list are set up, since setupListView adds
        // the self row only when isOwnerOrAdmin is false.
        updateHeaderText();

        setupListView();
        refreshMembersIfStale();// 从服务器获取最新的群成员列表

        setupLayerTypes();

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the screen is in front the keyboard neither resizes nor pans the window, so the
        // list keeps its layout when the search dialog raises the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // force the header to redraw
        if (headerView != null) {
            headerView.destroyDrawingCache();
            headerView.requestLayout();
            headerView.invalidate();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Puts back the resize behaviour once the screen is hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onDestroy() {
        // Any exception while unregistering is swallowed so the adapter release and dialog
        // dismissal below still run.
        try {
            removeObserver(memberUpdateObserver);
            removeObserver(discussicObserver);
            removeObserver(troopObserver);
        } catch (Exception e) {
        }
        if (searchResultAdapter != null) {
            searchResultAdapter.release();
        }
        super.onDestroy();

        // Dismissing here keeps an open deleting dialog from outliving the activity.
        if (progressDialog_ != null) {
            progressDialog_.dismiss();
        }
        if (memberAdapter != null) {
            memberAdapter.destroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Redraws the whole window after rotation or other configuration changes.
        getWindow().getDecorView().invalidate();
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-down exit matches the action-sheet theme chosen in doOnCreate for the same two
        // modes.
        if (mode == MODE_SET_ADMIN || mode == MODE_SELECT_MEMBER) {
            overridePendingTransition(0, R.anim.slide_out_down);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        //界面发生跳转，开始查询数据库，防止数据发生变化。
        if (resultCode == -1) {
            switch (requestCode) {
                case 0: {//设置完管理员後要更新群信息中的管理员信息。
                    FriendsManager frdsMgr = (FriendsManager) app.getManager(7);

                    if (null != frdsMgr) {
                        // Troop info is read again so the admin string reflects changes made in
                        // the other screen; if the new info has no admin list the old string is
                        // kept.
                        mTroopInfo = frdsMgr.getTroopInfo(troopCode);
                        if ((mTroopInfo != null) && (mTroopInfo.Administrator != null)) {
                            adminUins = mTroopInfo.Administrator;
                        }


                        // The adapter rebuilds its rows so admin marks follow the new admin
                        // string.
                        if (memberAdapter != null) {
                            memberAdapter.refreshData();
                        }

                    }
                    break;
                }
                default:
                    break;
            }
        }

    }


    // apply the title bar layer type to the header views
    private void setupLayerTypes() {
        // Each of the three title views is optional; a missing id is skipped rather than failing.
        ViewGroup emptyView = (ViewGroup) findViewById(R.id.title_container);
        if (emptyView != null) {
            IphoneTitleBarActivity.setLayerType(emptyView);
        }

        View headerTitle = findViewById(R.id.header);
        if (headerTitle != null) {
            IphoneTitleBarActivity.setLayerType(headerTitle);
        }

        TextView addButton = (TextView) findViewById(R.id.ib_right);
        if (addButton != null) {
            IphoneTitleBarActivity.setLayerType(addButton);
        }
    }

    private void findViews() {
        searchContainer = (LinearLayout) this.findViewById(R.id.search_container);
        headerView = findViewById(R.id.header);
        title = (TextView) findViewById(R.id.title);
        rightText = (TextView) findViewById(R.id.ib_right);
        // Select-member mode swaps in the confirm button and hides the normal right button, so
        // later code that uses rightText acts on the confirm button.
        if (mode == MODE_SELECT_MEMBER) {
            rightText.setVisibility(View.GONE);
            rightText = (TextView) findViewById(R.id.ib_confirm_right);
            rightText.setVisibility(View.VISIBLE);
        }
        rightActionText = (TextView) findViewById(R.id.tv_right_action);

        memberListView = (PinnedDividerListView) findViewById(R.id.member_list_view);
        indexView = (IndexView) findViewById(R.id.indexview);
    }

    /**
     * Each branch sets the title and which of the two right-hand views is visible; only browse
     * mode starts the title loading animation.
     */
    private void updateHeaderText() {
        if (isDiscussion) {
            rightText.setVisibility(View.INVISIBLE);
            title.setText(getString(R.string.discu_member_manage));
            rightActionText.setText(getString(R.string.button_search));
            rightActionText.setVisibility(View.VISIBLE);
            rightActionText.setContentDescription(getString(R.string.searchTitle));
        } else if (mode == MODE_SET_ADMIN) {
            rightText.setVisibility(View.INVISIBLE);
            title.setText(getString(R.string.choose_new_manager));
            rightActionText.setText(R.string.button_info_edit);
        } else if (mode == MODE_SELECT_MEMBER) {
            title.setText(getString(R.string.select_member));
            rightActionText.setVisibility(View.INVISIBLE);
            rightText.setText(R.string.btn_confirm);
            rightText.setOnClickListener(new ConfirmSelectListener(this));
        } else {
            title.setText(getString(R.string.chat_settings_group_label));
            startTitleLoading();
            // With no caller-supplied text the button falls back to the back label.
            if (leftViewText == null) {
                leftViewText = getString(R.string.button_back);
            }
            rightText.setText(leftViewText);
            rightText.setOnClickListener(new DeleteModeListener(this));
            rightActionText.setVisibility(View.INVISIBLE);
        }
    }


    public PinnedDividerListView memberListView;

    /**
     * Order matters here: headers are added before setAdapter, and the index bar and confirm
     * dialog are ready before any member data arrives.
     */
    private void setupListView() {
        memberListView.setOnItemClickListener(this);
        // The search bar is a list header; its button is hidden and touches on the field are
        // handled by MemberSearchTouchListener.
        searchHeader = (RelativeLayout) getLayoutInflater().inflate(R.layout.search_bar,
                memberListView, false);

        EditText searchEdit = (EditText) searchHeader.findViewById(R.id.et_search_keyword);
        Button searchButton = (Button) searchHeader.findViewById(R.id.btn_search);
        searchButton.setVisibility(View.GONE); // 初始化时不可见
        memberListView.addHeaderView(searchHeader);

        // The self row appears only in browse mode for an ordinary member, since owners and admins
        // already see themselves inside the list.
        if (mode == 0 && !isOwnerOrAdmin) {
            // add self header item
            selfHeaderView = getLayoutInflater().inflate(R.layout.troop_member_item, memberListView, false);
            TroopMemberListActivity$ViewHolder holder = new TroopMemberListActivity$ViewHolder();
            holder.avatarView = ((ImageView) selfHeaderView.findViewById(R.id.avatar));
            holder.nameText = ((TextView) selfHeaderView.findViewById(R.id.name));
            holder.uin = app.getCurrentUin();
            // A default face is set first and then replaced by the account's face just below.
            holder.avatarView.setBackgroundDrawable(ImageUtil.getDefaultFaceDrawable());
            selfHeaderView.setTag(holder);

            // 显示头像、昵称
            holder.avatarView.setBackgroundDrawable(app.getFaceDrawable(app.getCurrentUin()));
            String nickName = app.getCurrentNickname();
            // A blank or whitespace-only nickname falls back to the uin.
            holder.nameText.setText((nickName != null) && (nickName.trim().length() > 0) ? nickName : app.getCurrentUin());

            selfHeaderView.setOnClickListener(new SelfClickListener(this));
            memberListView.addHeaderView(selfHeaderView);
            showSelf = false;
        }

        memberAdapter = new MemberSectionAdapter(this);
        memberListView.setAdapter(memberAdapter);

        searchEdit.setOnTouchListener(new MemberSearchTouchListener(this));

        // The index runs "$", A to Z, then "#"; scrollToIndexLetter treats "$" as the top of the
        // list rather than a section.
        indexView.setIndex(new String[]{"$", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
                "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"});
        indexView.setOnIndexChangedListener(this);

        // The shared dialog_ is built once here and reused by showConfirmDialog.
        dialog_ = DialogUtil.createCustomDialog(this, 230).setTitleText(getString(R.string.chat_settings_group_label))
                .setPositiveButton(getString(R.string.update), new ConfirmPositiveListener(
                        this));
    }

    /**
     * Registering memberUpdateObserver before the handler loads members lets later server updates
     * reach the list.
     */
    private void refreshMembersIfStale() {
        memberUpdateObserver = new MemberUpdateObserver(this);
        SharedPreferences preferences = getSharedPreferences(
                PREFS_LAST_UPDATE_NAME + app.getCurrentUin(), 0);
        // A missing key reads as 0, which counts as never updated.
        long lastUpdateTime = preferences.getLong(KEY_LAST_UPDATE_TIME + troopCode, 0);
        long currentTime = System.currentTimeMillis();
        // Math.abs also treats a stored time ahead of the clock as stale once the gap passes five
        // minutes.
        long timeDiff = Math.abs(currentTime - lastUpdateTime);

        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "troop member last update time: "
                    + lastUpdateTime + " current time: " + currentTime
                    + " time difference: " + timeDiff);
        }

        // 5min
        if ((mode == 0 || mode == 2)
                && (lastUpdateTime == 0 || (lastUpdateTime > 0 && timeDiff > 1000 * 60 * 5))) {
            requestTroopMembers(troopCode);
        }

        app.addObserver(memberUpdateObserver);
        ((MemberListHandler) handler).loadMembers();
    }

    /**
     * Wires the right-hand action view for the current mode; in browse mode it stays as
     * updateHeaderText left it unless the user can delete.
     */
    public void updateSearchButton() {
        if (isDiscussion) {
            rightActionText.setVisibility(View.VISIBLE);
            rightActionText.setText(getString(R.string.button_search));
            rightActionText.setOnClickListener(new SearchToggleListener(this));
        } else if (mode == MODE_SET_ADMIN) {   // 选择新管理员
            rightActionText.setVisibility(View.VISIBLE);
            rightActionText.setText(R.string.button_info_edit);
            rightActionText.setOnClickListener(new SetAdminListener(this));
        } else if (mode == MODE_SELECT_MEMBER) {
            rightActionText.setVisibility(View.INVISIBLE);
        } else if (mode == MODE_BROWSE) {
            String selfUin = app.getCurrentUin();
            // The owner needs more than one loaded member; an admin needs more than one entry in
            // the adapter's sectionOffsets.
            if ((ownerUin != null && selfUin.equals(ownerUin) && allMembers.size() > 1) ||
                    (adminUins != null && containsUin(adminUins, selfUin) && memberAdapter.sectionOffsets.length > 1)) {
                rightActionText.setVisibility(View.VISIBLE);
                rightActionText.setText(R.string.delete_member);
                mDeleteMode = false;
                rightActionText.setOnClickListener(new AdminToggleListener(this, selfUin));
            }
        }
    }

    // 设置删除状态
    private void toggleDeleteMode() {

        this.mDeleteMode = (!mDeleteMode);
        // In delete mode the same view is relabelled with the search string, and back to the
        // delete label otherwise.
        rightActionText.setText(mDeleteMode ? R.string.button_search : R.string.delete_member);

        if (allMembers.size() == 0) return;
        for (int i = 0; i < memberListView.getChildCount(); i++) {
            View listItem = memberListView.getChildAt(i);
            // Only children that are shown and have a contact_action view and a holder uin are
            // member rows that take part.
            if (listItem == null || !listItem.isShown()) continue;
            View actionView = listItem.findViewById(R.id.contact_action);
            if (actionView == null) continue;
            String uin = ((TroopMemberListActivity$ViewHolder) listItem.getTag()).uin;
            if (uin == null) continue;
            // Example: a non-owner admin sees both the owner and the other admins without a delete
            // control; the owner sees every row but their own as deletable.
            if (uin.equals(ownerUin) ||
                    (!app.getCurrentUin().equals(ownerUin) && containsUin(adminUins, uin))) {
                // owner, or an admin seen by a non-owner: delete is not allowed
                actionView.setVisibility(View.GONE);
            } else {
                // can delete
                AlphaAnimation alpha = null;
                // Fading in needs the view visible before the animation starts; fading out leaves
                // it visible until the listener handles the end.
                if (this.mDeleteMode) {
                    actionView.setVisibility(View.VISIBLE);
                    alpha = new AlphaAnimation(0.0f, 1.0f);
                } else {
                    alpha = new AlphaAnimation(1.0f, 0.0f);
                }

                // MemberActionFadeListener receives the view so it can finish the fade-out. Showing is done
                // here before the fade-in starts.
                alpha.setAnimationListener(new MemberActionFadeListener(this, actionView));
                // Fill-after keeps the end alpha, so a faded-out control stays transparent after
                // 500 ms.
                alpha.setDuration(500);
                alpha.setFillAfter(true);
                actionView.startAnimation(alpha);
            }
        }

    }

    // init dialog
    public void initProgressDialog() {
        // Built only once; later calls keep the existing dialog and its text.
        if (progressDialog_ == null) {
            progressDialog_ = new Dialog(this, R.style.qZoneInputDialog);
            progressDialog_.setContentView(R.layout.custom_progress_dialog);
            // Troop screens can cancel the dialog, discussion screens cannot.
            progressDialog_.setCancelable(!isDiscussion);
            ((TextView) progressDialog_.findViewById(R.id.loadingText))
                    .setText(getString(R.string.message_deleting));
        }
    }

    ///////////////////////// search functional

    // delete search result
    public void removeSearchResult(String uin) {
        // Removes at most the first entry with this uin; no adapter is notified here.
        synchronized (searchResults) {
            for (int i = 0; i < searchResults.size(); i++) {
                TroopMemberListActivity$ATroopMember member = (TroopMemberListActivity$ATroopMember) searchResults.get(i);
                if (member != null && member.uin.equals(uin)) {
                    searchResults.remove(i);
                    break;
                }
            }
        }
    }

    // delete member
    public void removeMember(String uin) {
        // Locks allMembers like searchMembers does, so a removal never runs in the middle of a
        // search scan; only the first match is removed.
        synchronized (allMembers) {
            for (int i = 0; i < allMembers.size(); i++) {
                TroopMemberListActivity$ATroopMember member = (TroopMemberListActivity$ATroopMember) allMembers.get(i);
                if (member != null && member.uin.equals(uin)) {
                    allMembers.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Opens search as a dialog pinned to the top of the window while the page header slides away.
     */
    public void showSearchDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);

        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);// 得到InputMethodManager的实例
        // The header height sets both slide distances, so the page and the dialog move by the same
        // amount.
        int headerHeight = headerView.getHeight();
        // The page's search container moves up by the header height over 300 ms and stays there
        // because of fill-after.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F,
                Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, -headerHeight);
        translateAnimation.setDuration(300L);
        translateAnimation.setFillAfter(true);
        searchContainer.startAnimation(translateAnimation);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The keyboard opens with the dialog and the dialog pans instead of resizing.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        dialog.setContentView(R.layout.member_searchbar);

        // The dialog is placed at the top-left corner and spans the full width; an empty
        // ColorDrawable gives it a transparent background.
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;// 新位置x坐标
        lp.y = 0;// 新位置y坐标
        lp.width = ViewGroup.LayoutParams.FILL_PARENT;// 宽度
        lp.windowAnimations = android.R.style.Animation;
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        // Moves the dialog from one header height above its place down to its resting place.
        TranslateAnimation dialogtranslateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE,
                -headerHeight, Animation.ABSOLUTE, 0.0F);
        dialogtranslateAnimation.setDuration(300);
        // One listener instance is shared by both animations.
        MemberSearchSlideListener taListener = new MemberSearchSlideListener(this, translateAnimation, dialog);
        translateAnimation.setAnimationListener(taListener);
        dialogtranslateAnimation.setAnimationListener(taListener);

        // On dismiss the listener receives the dialog slide animation and the keyboard manager.
        dialog.setOnDismissListener(new SearchDismissListener(this,
                dialogtranslateAnimation, imm));

        searchRootView = dialog.findViewById(R.id.root);
        searchEditText = ((EditText) dialog.findViewById(R.id.et_search_keyword));
        searchEditText.addTextChangedListener(new MemberSearchTextWatcher(this, null));
        searchEditText.setSelection(0);
        // 弹起软键盘
        searchEditText.requestFocus();

        clearSearchButton = (ImageButton) dialog.findViewById(R.id.ib_clear_text);
        clearSearchButton.setOnClickListener(new ClearSearchListener(this));

        Button searchButton = (Button) dialog.findViewById(R.id.btn_search);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new MemberSearchButtonListener(this, dialog));

        emptySearchView = dialog.findViewById(R.id.empty);
        cancelSearchLayout = (RelativeLayout) dialog.findViewById(R.id.search_cancel);
        cancelSearchLayout.setOnClickListener(new MemberSearchCancelListener(this, dialog));

        searchResultList = ((XListView) dialog.findViewById(R.id.result_list));
        searchResultList.setBackgroundDrawable(getResources().getDrawable(R.drawable.im_bg_cjlog));
        searchResultList.setDividerHeight(0);
        // Each open starts with an empty result list and a new adapter bound to searchResults.
        searchResults.clear();
        searchResultAdapter = new MemberSearchAdapter(this, searchResults);
        searchResultList.setAdapter(searchResultAdapter);
        searchResultList.setOnTouchListener(new MemberSearchHideKeyboardListener(this, imm));
        searchResultList.setOnItemClickListener(new MemberSearchItemClickListener(this, dialog));
        this.searchShown = true;

    }

    /**
     * Ranks matches in three tiers and rebuilds searchResults; the dialog views it touches must
     * exist, so showSearchDialog has to have run first.
     */
    public void searchMembers(String condition) {
        this.searchResults.clear();

        searchRootView.getLayoutParams().height = LinearLayout.LayoutParams.FILL_PARENT;

        // Null or blank input clears the results and hides the clear button, the list and the
        // empty view.
        if (condition == null || condition.trim().length() == 0) {
            clearSearchButton.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
            emptySearchView.setVisibility(View.GONE);
            searchResultAdapter.notifyDataSetChanged();
            return;
        }

        clearSearchButton.setVisibility(View.VISIBLE); // 显示清除按钮

        searchResultList.setVisibility(View.VISIBLE); // 显示搜索结果列表

        // Only the query is lowercased; member fields are compared as stored.
        condition = condition.toLowerCase();
        List uinResults = new ArrayList();// exact matches
        List alphaResults = new ArrayList();// prefix matches
        List chineseResults = new ArrayList();// substring matches
        synchronized (allMembers) {
            for (int i = 0; i < allMembers.size(); i++) {
                TroopMemberListActivity$ATroopMember member = (TroopMemberListActivity$ATroopMember) allMembers.get(i);
                // Match fields are reset for every member so matches from the previous query do
                // not stay behind.
                member.matchedName = "";
                member.matchedPinyin = "";

                // exactly find -> notes and names in whole
                if (condition.equals(member.troopNick) || condition.equals(member.troopNickPyAll)
                        || condition.equals(member.troopNickPyFirst)) {
                    member.matchedName = member.troopNick;
                    uinResults.add(member);
                } else if (condition.equals(member.remark)
                        || condition.equals(member.remarkPyAll)
                        || condition.equals(member.remarkPyFirst)) {
                    member.matchedName = member.remark;
                    uinResults.add(member);
                } else if (condition.equals(member.friendNick)
                        || condition.equals(member.friendNickPyAll)
                        || condition.equals(member.friendNickPyFirst)) {
                    member.matchedName = member.friendNick;
                    uinResults.add(member);
                } else if (condition.equals(member.uin)) {
                    member.matchedName = member.uin;
                    uinResults.add(member);

                } else if (member.troopNick.indexOf(condition) == 0
                        || member.troopNickPyAll.indexOf(condition) == 0
                        || member.troopNickPyFirst.indexOf(condition) == 0) { // fuzzy find -> notes and names starts with

                    member.matchedName = member.troopNick;
                    member.matchedPinyin = member.troopNickPyFirst;
                    alphaResults.add(member);
                } else if (member.remark.indexOf(condition) == 0
                        || member.remarkPyAll.indexOf(condition) == 0
                        || member.remarkPyFirst.indexOf(condition) == 0) {
                    member.matchedName = member.remark;
                    member.matchedPinyin = member.remarkPyFirst;
                    alphaResults.add(member);
                } else if (member.friendNick.indexOf(condition) == 0
                        || member.friendNickPyAll.indexOf(condition) == 0
                        || member.friendNickPyFirst.indexOf(condition) == 0) {
                    member.matchedName = member.friendNick;
                    member.matchedPinyin = member.friendNickPyFirst;
                    alphaResults.add(member);
                } else if (member.uin.indexOf(condition) == 0) {

                    member.matchedName = member.uin;
                    member.matchedPinyin = member.uin;
                    alphaResults.add(member);
                } else if (member.troopNick.indexOf(condition) > 0
                        || member.troopNickPyAll.indexOf(condition) > 0
                        || member.troopNickPyFirst.indexOf(condition) > 0) { // fuzzy find -> notes and names contains

                    member.matchedName = member.troopNick;
                    chineseResults.add(member);
                } else if (member.remark.indexOf(condition) > 0
                        || member.remarkPyAll.indexOf(condition) > 0
                        || member.remarkPyFirst.indexOf(condition) > 0) {
                    member.matchedName = member.remark;
                    chineseResults.add(member);
                } else if (member.friendNick.indexOf(condition) > 0
                        || member.friendNickPyAll.indexOf(condition) > 0
                        || member.friendNickPyFirst.indexOf(condition) > 0) {
                    member.matchedName = member.friendNick;
                    chineseResults.add(member);
                } else if (member.uin.indexOf(condition) > 0) {
                    member.matchedName = member.uin;
                    chineseResults.add(member);
                }

            }
        }

        // Only the prefix tier is sorted; exact and substring hits keep the order of allMembers.
        Collections.sort(alphaResults, new AltNameComparator(this, null));

        // Exact hits come first, then prefix hits, then substring hits.
        searchResults.addAll(uinResults);
        searchResults.addAll(alphaResults);
        searchResults.addAll(chineseResults);

        if (searchResults.isEmpty()) {
            emptySearchView.setVisibility(View.VISIBLE);
        } else {
            emptySearchView.setVisibility(View.GONE);
        }
        searchResultAdapter.notifyDataSetChanged();


    }

    //////////////////////// item touch and open profile
    @Override
    public void onItemClick(AdapterView parent,
                            View view, int position, long id) {

        handleItemClick(parent, view, position);
    }

    /**
     * The member comes from the clicked list's own adapter, so the same code serves the member
     * list and the search results; null items or items without a uin do nothing.
     */
    public void handleItemClick(AdapterView parent, View view, int position) {
        TroopMemberListActivity$ATroopMember member = (TroopMemberListActivity$ATroopMember) parent.getAdapter().getItem(
                position);
        if (member == null || member.uin == null) return;

        if (mode == MODE_BROWSE) {

            // Tapping one's own row opens the own profile card with a nickname looked up from
            // contacts.
            if (app.getCurrentUin().equals(member.uin)) {
                // member === self
                ProfileActivity.AllInOne user_profile = new ProfileActivity.AllInOne(member.uin, 0);
                user_profile.nickname = ContactUtils.getNickname(app, member.uin);
                user_profile.entryType = 3;
                user_profile.openFrom = 4;
                ProfileActivity.openProfileCard(this, user_profile);
            } else {
                // member !== self
                openProfile(member.uin, member.displayName);
            }

        } else if (mode == MODE_SET_ADMIN) {// select new admin
            // The launching intent is reused as the result, so its original extras go back
            // together with the chosen member.
            Intent intent = getIntent();
            // The troop code goes back under the troop_uin key.
            intent.putExtra("troop_uin", troopCode);
            intent.putExtra("member_uin", member.uin);
            SetTroopAdminsActivity$TroopAdmin admin = new SetTroopAdminsActivity$TroopAdmin();
            admin.uin = member.uin;
            admin.faceId = member.faceId;
            admin.displayName = member.displayName;
            intent.putExtra("member_info", admin);
            setResult(Activity.RESULT_OK, intent);
            finish();

        } else if (mode == MODE_SELECT_MEMBER) {// return the selected member
            // Returns the chosen uin and display name to the caller and closes.
            Intent intent = getIntent();
            intent.putExtra("member_uin", member.uin);
            intent.putExtra(EXTRA_MEMBER_DISPLAY_NAME, member.displayName);
            setResult(Activity.RESULT_OK, intent);
            finish();

        }
    }

    ////////////////////////////////// loading members
    List troopMemberInfos;

    // request  members from server
    void requestTroopMembers(String troopUin) {
        // Local troopCode hides the field of the same name; the argument is the troop info lookup
        // key, and the server call needs the troop code read from that info.
        String troopCode;
        if (troopUin == null || troopUin.length() <= 0) {
            return;
        }

        FriendManager fm = (FriendManager) super.app.getManager(7);
        if (fm == null) return;

        TroopInfo info = fm.getTroopInfo(troopUin);
        if (info != null) {
            troopCode = info.troopcode;
        } else {
            troopCode = null;
        }

        // Missing troop info or an empty troop code ends here without touching loading.
        if (troopCode == null || troopCode.length() <= 0) {
            return;
        }

        // loading turns true before the request is sent.
        loading = true;
        TroopHandler troopHandler = (TroopHandler) app.getBusinessHandler(19);
        troopHandler.fetchTroopMemberList(true, troopUin, troopCode);
        if (QLog.isColorLevel())
            QLog.d(LOG_TAG, 2, "get troop members from server, troopUin: " + troopUin
                    + " troopCode: " + troopCode);

    }

    /**
     * Builds discussion member rows; synchronized on the activity, like loadTroopMembersFromDb, so
     * the two loaders never run at the same time.
     */
    public synchronized Object[] loadDiscussionMembers(String uin) {
        FriendsManager frdsmgr = (FriendsManager) app.getManager(7);
        mDiscuMemList = ((DiscussionManager) app.getManager(47)).getDiscussionMembers(uin);

        List localList = new ArrayList();

        if (mDiscuMemList != null) {
            for (int i = 0; i < mDiscuMemList.size(); i++) {
                TroopMemberListActivity$ATroopMember member = new TroopMemberListActivity$ATroopMember();
                DiscussionMemberInfo info = (DiscussionMemberInfo) mDiscuMemList.get(i);
                // Rows with no uin, a blank uin or the uin "0" are skipped.
                if (info == null || info.memberUin == null ||
                        info.memberUin.trim().length() <= 0 ||
                        info.memberUin.trim().equalsIgnoreCase("0")
                        ) continue;
                // In set-admin mode the owner is left out.
                if (mode == MODE_SET_ADMIN && info.memberUin.equals(ownerUin)) continue;

                member.uin = info.memberUin.trim();
                Friends friend = null;

                if (frdsmgr != null) {
                    friend = frdsmgr.findFriend(info.memberUin);
                }
                // Discussion rows have no face id, so faceId is 0; ChnToSpell mode 1 fills the
                // PyAll fields and mode 2 the PyFirst fields.
                member.displayName = info.getDiscussionMemberName();
                member.faceId = 0;
                member.displayNamePyFirst = ChnToSpell.toSpell(member.displayName, 2);
                member.setDisplayNamePyAll(ChnToSpell.toSpell(member.displayName, 1));

                // A friend's own remark wins; otherwise the discussion's inteRemark is used; with
                // neither, no remark is set.
                if (friend != null && friend.isFriend() && friend.remark != null && friend.remark.length() > 0) {
                    member.setRemark(friend.remark);
                    member.setRemarkPyAll(ChnToSpell.toSpell(member.remark, 1));
                    member.setRemarkPyFirst(ChnToSpell.toSpell(member.remark, 2));
                } else if (info.inteRemark != null && info.inteRemark.length() > 0) {
                    member.setRemark(info.inteRemark);
                    member.setRemarkPyAll(ChnToSpell.toSpell(info.inteRemark, 1));
                    member.setRemarkPyFirst(ChnToSpell.toSpell(info.inteRemark, 2));
                }

                if (info.memberName != null && info.memberName.length() > 0) {
                    member.setTroopNick(info.memberName);
                    member.setTroopNickPyAll(ChnToSpell.toSpell(info.memberName, 1));
                    member.setTroopNickPyFirst(ChnToSpell.toSpell(info.memberName, 2));
                }
                localList.add(member);
            }

            // Asks the proxy manager to write its pending data once the loop ends.
            if (app.getProxyManager() != null)
                app.getProxyManager().saveToDatabase();
        }

        // The adapter turns the list into section data; when it does not return exactly three
        // values, only the list goes back.
        Object[] sections = MemberSectionAdapter.accessGroupMembers(memberAdapter, localList);
        if (sections == null || sections.length != 3) {
            return new Object[]{localList};
        } else {
            return new Object[]{localList, sections[0], sections[1], sections[2]};
        }

    }

    // member info from db
    public synchronized Object[] loadTroopMembersFromDb(String troopUin) {
        // Reads every stored member row for this troop and closes the entity manager before
        // building rows.
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        troopMemberInfos = em.query(TroopMemberInfo.class,
                false, "troopuin=? ", new String[]{troopUin}, null, null,
                null, null);
        em.close();

        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "read troop members from database, troop uin: "
                    + troopUin + " member count: "
                    + (troopMemberInfos == null ? 0 : troopMemberInfos.size()));
        }

        List localList = new ArrayList();

        if (troopMemberInfos != null) {
            FriendsManager frdsmgr = (FriendsManager) app.getManager(7);

            for (int i = 0; i < troopMemberInfos.size(); i++) {
                TroopMemberListActivity$ATroopMember member = new TroopMemberListActivity$ATroopMember();
                TroopMemberInfo info = (TroopMemberInfo) troopMemberInfos.get(i);
                // Rows with no uin, a blank uin, or one of the fixed uins listed here are skipped.
                if (info == null || info.memberuin == null ||
                        info.memberuin.trim().length() <= 0
                        || info.memberuin.trim().equalsIgnoreCase("0")
                        || info.memberuin.trim().equalsIgnoreCase("10000")
                        || info.memberuin.trim().equalsIgnoreCase("1000000")
                        ) continue;
                // In set-admin mode the owner and current admins are excluded. The admin test is a
                // whole-number match on adminUins.
                if (mode == MODE_SET_ADMIN && (info.memberuin.equals(ownerUin)
                        || containsUin(adminUins, info.memberuin)))
                    continue;

                member.uin = info.memberuin.trim();

                // The display name comes from the friends manager's troop member name for this
                // row.
                String friendNick = frdsmgr.getTroopMemberName(info);
                Friends friend = frdsmgr.findFriend(info.memberuin);

                member.displayName = friendNick;
                member.faceId = info.faceid;
                member.displayNamePyFirst = ChnToSpell.toSpell(member.displayName, 2);
                member.setDisplayNamePyAll(ChnToSpell.toSpell(member.displayName, 1));

                // Friend nick, auto remark and troop nick take their pinyin from stored columns;
                // only a friend's remark is converted here.
                if (info.friendnick != null && info.friendnick.length() > 0) {
                    member.setFriendNick(info.friendnick);
                    member.setFriendNickPyAll(info.pyAll_friendnick);
                    member.setFriendNickPyFirst(info.pyFirst_friendnick);
                }

                // Remark priority: a friend's own remark first, then the stored auto remark.
                if (friend != null && friend.isFriend() && friend.remark != null
                        && friend.remark.length() > 0) {
                    member.setRemark(friend.remark);
                    member.setRemarkPyAll(ChnToSpell.toSpell(member.remark, 1));
                    member.setRemarkPyFirst(ChnToSpell.toSpell(member.remark, 2));
                } else if (info.autoremark != null && info.autoremark.length() > 0) {
                    member.setRemark(info.autoremark);
                    member.setRemarkPyAll(info.pyAll_autoremark);
                    member.setRemarkPyFirst(info.pyFirst_autoremark);
                }

                if (info.troopnick != null && info.troopnick.length() > 0) {
                    member.setTroopNick(info.troopnick);
                    member.setTroopNickPyAll(info.pyAll_troopnick);
                    member.setTroopNickPyFirst(info.pyFirst_troopnick);
                }

                localList.add(member);
            }

            if (app.getProxyManager() != null)
                app.getProxyManager().saveToDatabase();
        }

        // Unlike the discussion loader, a missing or wrong-sized section result gives an empty
        // array, without the list.
        Object[] sections = MemberSectionAdapter.accessGroupMembers(memberAdapter, localList);
        if (sections == null || sections.length != 3) {
            return new Object[]{};
        } else {
            return new Object[]{localList, sections[0], sections[1], sections[2]};
        }

    }

    /**
     * Hides the blank-area action view on every visible member row, then lets the adapter rebuild
     * its rows.
     */
    private void hideDeleteButtons() {

        if (allMembers.size() == 0)
            return;

        for (int i = 0; i < memberListView.getChildCount(); i++) {
            View listItem = memberListView.getChildAt(i);
            if (listItem == null || !listItem.isShown())
                continue;
            View actionView = listItem.findViewById(R.id.contact_action_blank_area);
            if (actionView == null)
                continue; // not is member item view

            String uin = ((TroopMemberListActivity$ViewHolder) listItem.getTag()).uin;
            if (uin == null)
                continue;
            actionView.setVisibility(View.GONE);

        }
        memberAdapter.refreshData();
    }

    /**
     * Shows or hides the delete area on the row of one uin and leaves other rows alone; the delete
     * listener is attached only when it is shown.
     */
    private void toggleMemberDeleteButton(final String memberUin) {

        if (allMembers.size() == 0)
            return;

        for (int i = 0; i < memberListView.getChildCount(); i++) {
            View listItem = memberListView.getChildAt(i);
            if (listItem == null || !listItem.isShown())
                continue;
            View actionView = listItem.findViewById(R.id.contact_action_blank_area);
            if (actionView == null)
                continue; // not is member item view

            String uin = ((TroopMemberListActivity$ViewHolder) listItem.getTag()).uin;
            if (uin == null)
                continue;

            if (uin.equals(memberUin)) {
                // toggle the delete button of this member
                if (actionView.getVisibility() == View.VISIBLE) {// hide
                    actionView.setVisibility(View.GONE);
                } else {
                    actionView.setVisibility(View.VISIBLE);

                actionView.setOnClickListener(new DeleteMemberListener(this, memberUin));
                }
            }

        }

        memberAdapter.refreshData();
    }

    /**
     * Stops early with a toast when there is no network, so no progress dialog opens.
     */
    private void kickMember(String uin) {
        boolean bool = true;
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            QQToast.makeText(this, getString(R.string.check_network), 0).show(getTitleBarHeight());
            return;
        }

        // The text is set only when the dialog is first made, so a dialog made earlier by
        // initProgressDialog keeps its own text.
        if (progressDialog_ == null) {
            progressDialog_ = new Dialog(this, R.style.qZoneInputDialog);
            progressDialog_.setContentView(R.layout.custom_progress_dialog);

            progressDialog_.setCancelable(!isDiscussion ? bool : false);
            ((TextView) progressDialog_.findViewById(R.id.loadingText)).setText(getString(R.string.common_deleting));
        }
        progressDialog_.show();
        // Both ids are parsed as numbers; a non-numeric value throws NumberFormatException before
        // the request is sent.
        mDiscussionHandler.removeDiscussionMember(Long.parseLong(mTroopUin), Long.valueOf(uin).longValue());

    }

    /**
     * Closes the progress dialog and dialog_; dialog_ is shown again only when it is the dialog
     * passed in, with the title argument as its message and confirm as its title.
     */
    public void showConfirmDialog(Dialog dialog, String title, String confirm) {
        if (progressDialog_ != null) {
            progressDialog_.dismiss();
        }

        dialog_.dismiss();

        if (dialog == dialog_) {
            dialog_.setTitle(confirm);
            dialog_.setMessage(title);
            dialog_.show();
        }
    }

    @Override
    public void onIndexChanged(String letter) {
        scrollToIndexLetter(letter);
    }

    /**
     * Example: with two header views (search bar and self row) and a section starting at adapter
     * position 5, the list jumps to position 7; -1 means no such section and nothing happens.
     */
    public void scrollToIndexLetter(String letter) {
        int position;

        // "$" goes to position 0, the search bar header.
        if ("$".equals(letter)) {
            memberListView.setSelection(0);
        } else if ((position = memberAdapter.getSectionPosition(letter)) != -1) {
            memberListView.setSelection(position + memberListView.getHeaderViewsCount());
        }
    }

    // show the loading animation next to the title
    private void startTitleLoading() {
        // The guard keeps a second call from replacing a running animation; the drawable is cast
        // to Animatable to start it.
        if ((title != null) && (has_load_drawable_ == null)) {
            has_load_drawable_ = getResources().getDrawable(R.drawable.common_loading5);

            title.setCompoundDrawablePadding(10);
            title.setCompoundDrawablesWithIntrinsicBounds(has_load_drawable_, null, null, null);
            ((Animatable) has_load_drawable_).start();
        }
    }

    public void stopTitleLoading() {
        // Stops and clears the drawable so startTitleLoading can run again later.
        if ((title != null) && (has_load_drawable_ != null)) {
            ((Animatable) has_load_drawable_).stop();
            has_load_drawable_ = null;
            title.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * Looks for select_status under the view's grandparent; without a parent or grandparent it
     * returns null.
     */
    private View findSelectView(View v) {
        View parent = (View) v.getParent();
        if (parent != null) {
            View parent2 = (View) parent.getParent();

            if (parent2 != null) {
                return parent2.findViewById(R.id.select_status);
            } else {
                return null;
            }

        }
        return null;
    }

    /**
     * Matches uin as a whole number inside list. Example: in "10001,20002", "1000" is found at 0
     * but followed by the digit 1, and no later match exists, so false; "20002" starts after a
     * comma and ends the string, so true.
     */
    public static boolean containsUin(String list, String uin) {
        // A null list, null uin or empty uin never matches.
        if (list == null || uin == null || uin.length() == 0) return false;
        int i = list.indexOf(uin);
        while (i >= 0) {
            int end = i + uin.length();
            if ((i == 0 || !Character.isDigit(list.charAt(i - 1)))
                    && (end == list.length() || !Character.isDigit(list.charAt(end)))) {
                return true;
            }
            // Searching on from i + 1 also finds overlapping later occurrences.
            i = list.indexOf(uin, i + 1);
        }
        return false;
    }

    /**
     * Looks for contact_action among the view's siblings under its parent; null when the view has
     * no parent.
     */
    private View findParentActionView(View v) {
        View parent = (View) v.getParent();
        return parent != null ? parent.findViewById(R.id.contact_action) : null;
    }

    // item left right animation
    public void animateView(View view, int animId, int side/* 0：right 1：left */) {
        Animation anim = null;
        if (side == 0) {
            anim = new TranslateAnimation(0.0F, SLIDE_OFFSET_DP * this.mDensity, 0.0F, 0.0F);
            anim.setDuration(ANIMATION_DURATION_MS);
        } else if (side == 1) {
            anim = new TranslateAnimation(0.0F, -SLIDE_OFFSET_DP * this.mDensity, 0.0F, 0.0F);
            anim.setDuration(ANIMATION_DURATION_MS);

        } else {
            anim = AnimationUtils.loadAnimation(this, animId);
        }
        if (anim != null) {
            // Fill-after keeps the row at its end position, and MemberRowSlideListener gets the
            // view and side for when the animation ends.
            anim.setFillAfter(true);
            anim.setAnimationListener(new MemberRowSlideListener(this, view, side));
            // Clearing any running animation first lets a new slide replace it instead of running
            // beside it.
            view.clearAnimation();
            view.startAnimation(anim);
        }
    }

}
