/*
 * Shows the members of either a group or a discussion as an alphabetically indexed list, in one of
 * three modes read from the intent: plain browsing, picking one member to hand back as the
 * activity result, or picking a member to mention in a message. onCreate reads the extras, works
 * out whether the current account is owner or admin, builds the title bar and list, and asks the
 * server for a fresh member list when the stored update time is more than five minutes old.
 * loadTroopMembers and loadDiscussionMembers read the local database into ATroopMember entries
 * plus section data for the adapter. The shared members list is locked by synchronizing on the
 * list itself, and it feeds the search dialog, where filterMembers ranks matches into
 * searchResults. Owners and admins get a manage mode that fades delete controls in and out, and
 * kickMember sends a removal through the discussion handler behind a loading dialog.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.tencent.mobileqq.app.DiscussionObserver;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.FriendsManagerImp;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.utils.ChnToSpell;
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

import unnamed.ActivityMessageHandler;
import unnamed.AdminDialogPositiveListener;
import unnamed.AdminSelfClickListener;
import unnamed.ClearSearchClickListener3;
import unnamed.DeleteMemberClickListener;
import unnamed.DialogDismissListener;
import unnamed.DiscussionChangeObserver;
import unnamed.FadeAnimationListener;
import unnamed.FriendListChangeObserver;
import unnamed.ManageButtonClickListener;
import unnamed.ManageTitleClickListener;
import unnamed.MemberDisplayNameComparator;
import unnamed.MemberUpdateTroopListener;
import unnamed.SearchCancelClickListener;
import unnamed.SearchDialogConfirmListener;
import unnamed.SearchEditTouchListener;
import unnamed.SearchListItemClickListener;
import unnamed.SearchListTouchListener;
import unnamed.SearchResultAdapter;
import unnamed.SearchTextWatcher4;
import unnamed.SelectTitleClickListener;
import unnamed.SelfItemClickListener;
import unnamed.SlideAnimationListener;
import unnamed.SlideEndAnimationListener;
import unnamed.TroopMemberAdapter;
import unnamed.TroopModeOneClickListener;
import unnamed.TroopModeTwoClickListener;

//此界面不管是普通群还是讨论组都用

public class TroopMemberListActivity extends BaseActivity
        implements IndexView.OnIndexChangedListener, AdapterView.OnItemClickListener {
    /**
     * Set once in onCreate: true when the current account is the group owner, is named in the
     * admin string, or owns the discussion. setupList reads it to decide whether to add the
     * account's own row.
     */
    public boolean isOwnerOrAdmin = false;
    /**
     * Stays empty when the group record has no owner; comparisons against it then match no real
     * account.
     */
    public String troopOwnerUin = "";
    /**
     * Admin numbers in one string. Every test goes through containsUin, so separators only need to
     * be non-digit characters.
     */
    public String adminUins = "";

    static final String TAG = "TroopMemberListActivity";

    /**
     * Intent extra keys. PARAM_MODE is read in onCreate; the two member keys carry the chosen
     * member back in the result intent.
     */
    public static final String PARAM_MODE = "mode";
    public static final String PARAM_MEMBER_UIN = "member_uin";
    public static final String PARAM_MEMBER_DISPLAY_NAME = "member_display_name";

    /**
     * The preferences file name is this prefix plus the account number, and the key is
     * KEY_LAST_UPDATE_TIME plus the group code. Each account and group therefore keeps its own
     * timestamp.
     */
    public static final String SP_LAST_UPDATE_TIME = "last_update_time";
    public static final String KEY_LAST_UPDATE_TIME = "key_last_update_time";

    /**
     * Values for mode. SELECT_MODE and AT_MSG_MODE also turn on the swipe-back theme and the
     * matching exit transition.
     */
    public static final int LIST_MODE = 0;
    public static final int SELECT_MODE = 1;
    public static final int AT_MSG_MODE = 2;

    /**
     * Request code that onActivityResult answers by reloading the admin string.
     */
    public static final int REQUEST_SET_TROOP_ADMIN = 0;

    /*
     * Data
     */

    String troopUin;
    /**
     * The group code from the intent. It is used for the group record, for the preferences key and
     * as the argument to requestTroopMembers.
     */
    public String troopCode;
    private TroopInfo troopInfo;
    public DiscussionInfo discussionInfo;
    /**
     * The member entries behind the main list. Every read and removal in this class holds the
     * list's own lock.
     */
    public List members = new ArrayList();
    public TroopMemberAdapter memberAdapter = null;
    /**
     * The search dialog's result list, filled by filterMembers in match-tier order and locked in
     * removeSearchResult.
     */
    private List searchResults = new ArrayList();

    /**
     * Public state shared with the listener classes; not read in this class.
     */
    public String lastKeyword = null;

    public LayoutInflater inflater;
    public String pendingUin;
    public float density;
    /**
     * Set only when requestTroopMembers actually sends a server request.
     */
    public boolean requestedMembers = false;
    public long lastClickTime = 0L;

    /*
     * Runtime context
     */
    public IndexView indexView;
    public XListView searchResultListView;
    public SearchResultAdapter searchResultAdapter;

    public Dialog loadingDialog;
    public QQCustomDialog adminDialog;
    public ActionSheet actionSheet;
    /**
     * Bound to this activity so messages posted to it can reach the activity's fields.
     */
    public Handler handler = new ActivityMessageHandler(this);
    public PinnedDividerListView memberListView;

    public View placeholderView;
    public RelativeLayout listHeader;
    public LinearLayout searchContainer;
    public EditText searchEditText;
    public static final int TRANSLATE_DURATION = 250;
    /**
     * Used as the 250 ms duration and the 34-unit distance in animateRow, where the distance is
     * scaled by density.
     */
    public static final int TRANSLATE_DISTANCE = 34;

    public View footerView;
    public View headerView;
    View dividerView;

    /**
     * True while delete controls are shown. toggleManageMode flips it, and updateManageButton
     * resets it to false when it sets up the manage button.
     */
    public boolean manageMode;
    /**
     * Set when showSearchDialog has built the dialog; not cleared in this class.
     */
    public boolean searchDialogShown = false;
    /**
     * Chooses between the discussion path and the group path everywhere: data source, observer,
     * title bar and loader.
     */
    public boolean isDiscussion = false;

    /**
     * Intent extra that marks the screen as a discussion rather than a group.
     */
    public static final String KEY_DISCUSS_MEMBER_MANAGE = "key_discuss_member_manage";

    /*
     * UI controls
     */

    private TextView titleView;
    private TextView rightButton;
    TextView manageButton;
    private Drawable loadingDrawable;

    /**
     * Shared click listener for the manage button; not attached in this class.
     */
    public View.OnClickListener manageClickListener = new ManageButtonClickListener(this);

    DiscussionHandler discussionHandler;
    /**
     * The raw database rows from the most recent load, kept after conversion to ATroopMember
     * entries.
     */
    List troopMemberInfos;
    List discussionMemberInfos;

    /*
     * Search dialog controls
     */
    private View searchRootView;
    private View emptyView;
    private ImageButton clearSearchButton;
    /**
     * One of LIST_MODE, SELECT_MODE or AT_MSG_MODE, read from the intent before any view is looked
     * up.
     */
    public int mode;
    private String leftViewText;
    private RelativeLayout searchCancelLayout;

    private static final int SOURCE_FROM_LOCAL = 1;
    private static final int SOURCE_FROM_SERVER = 2;

    /**
     * Message codes count up from 5, so MSG_MANAGE_SUCCESSED is 6 and MSG_MANAGE_FAILED is 7. They
     * stay clear of the padding codes 3 and 4 below.
     */
    private static final int MSG_GET_MEMBER_LIST = 5;
    private static final int MSG_MANAGE_SUCCESSED = MSG_GET_MEMBER_LIST + 1;
    private static final int MSG_MANAGE_FAILED = MSG_MANAGE_SUCCESSED + 1;

    private static final int SET_PADDING_40 = 3;
    private static final int SET_PADDING_0 = 4;

    /**
     * Only one of these two observers is registered in onCreate, chosen by isDiscussion.
     */
    private DiscussionObserver discussionObserver = new DiscussionChangeObserver(this);

    private FriendListObserver friendListObserver = new FriendListChangeObserver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView add content,
        // or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        troopUin = getIntent().getStringExtra("troop_uin");
        troopCode = getIntent().getStringExtra("troop_code");
        leftViewText = getIntent().getStringExtra("leftViewText");
        // Mode and the discussion flag must be known before findViews, which picks a different
        // right-hand button in AT_MSG_MODE.
        mode = getIntent().getIntExtra(PARAM_MODE, LIST_MODE);
        isDiscussion = getIntent().getBooleanExtra(KEY_DISCUSS_MEMBER_MANAGE, false);
        // The theme is set before super.onCreate so that it applies to the window being built.
        if (mode == SELECT_MODE || mode == AT_MSG_MODE) {
            setTheme(R.style.Theme_Can_Swipe_Back);
        }
        super.onCreate(savedInstanceState);


        setContentView(R.layout.troop_members_main);
        discussionHandler = (DiscussionHandler) app.getBusinessHandler(6);

        findViews();

        inflater = this.getLayoutInflater();

        // Exactly one of troopInfo or discussionInfo is loaded; the other stays null for this
        // screen's lifetime.
        FriendManager fm = (FriendManager) app.getManager(6);
        if (!isDiscussion) {
            troopInfo = fm.getTroopInfo(troopCode);
        } else {
            discussionInfo = fm.getDiscussionInfo(troopUin);
        }

        if (isDiscussion) {
            addObserver(discussionObserver);
        } else {
            app.addObserver(friendListObserver, true);
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;

        ChnToSpell.initChnToSpellDB(this);

        // Owner and admin strings are copied only when present, so the "" defaults survive a
        // missing group record or missing fields.
        if (!isDiscussion) {
            if (troopInfo != null) {
                if (troopInfo.troopowneruin != null) {
                    troopOwnerUin = troopInfo.troopowneruin;
                }
                if (troopInfo.Administrator != null) {
                    adminUins = troopInfo.Administrator;
                }
                // Admin status is a whole-number match on the admin string.
                isOwnerOrAdmin = app.getCurrentAccountUin().equals(troopInfo.troopowneruin) || (adminUins != null && containsUin(adminUins, app.getCurrentAccountUin()));
            }
        } else {
            // Discussions have no admins, so only ownership of the discussion grants
            // isOwnerOrAdmin.
            troopOwnerUin = discussionInfo.ownerUin;
            if (app.getCurrentAccountUin().equals(troopOwnerUin)) {
                isOwnerOrAdmin = true;
            }
        }

        // This order matters: setupList reads isOwnerOrAdmin, and loadMembersIfStale needs
        // troopCode and mode, all of which are settled above.
        setupTitleBar();
        setupList();

        loadMembersIfStale();

        setLayerTypes();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While visible, the window keeps its size when the keyboard opens. The header is then
        // forced to redraw and lay out again so no stale cached drawing remains.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        if (headerView != null) {
            headerView.destroyDrawingCache();
            headerView.requestLayout();
            headerView.invalidate();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Puts back resize behaviour for the keyboard once the screen is no longer visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    protected void onDestroy() {
        // Both observers are removed even though only one was added. Any exception is swallowed so
        // that the adapter release and super.onDestroy still run.
        try {
            removeObserver(discussionObserver);
            removeObserver(friendListObserver);
        }
        catch (Exception e) {

        }
        if (searchResultAdapter != null) {
            searchResultAdapter.release();
        }
        super.onDestroy();

        // The loading dialog is dismissed even after super.onDestroy, so a dialog left open by
        // kickMember does not outlive the window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (memberAdapter != null) {
            memberAdapter.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Forces the whole window to redraw after a rotation or other configuration change.
        getWindow().getDecorView().invalidate();
    }

    @Override
    public void finish() {
        super.finish();

        // Plays the swipe-out exit only in the two modes that set the swipe-back theme in
        // onCreate.
        if (mode == SELECT_MODE || mode == AT_MSG_MODE) {
            overridePendingTransition(0, R.anim.swipe_out_to_right);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any cancel leaves the admin data as it was.
        if (resultCode == -1) {
            switch (requestCode) {
                case REQUEST_SET_TROOP_ADMIN:
                    FriendsManagerImp fm = (FriendsManagerImp) app.getManager(6);
                    if (fm != null) {
                        troopInfo = fm.getTroopInfo(troopCode);
                        // If the new record has no admin string, the previous adminUins is kept.
                        // The adapter then rebuilds its sections from the current data.
                        if (troopInfo != null && troopInfo.Administrator != null) {
                            adminUins = troopInfo.Administrator;
                        }
                        if (memberAdapter != null) {
                            memberAdapter.refreshSections();
                        }
                    }
                    break;
            }
        }
    }

    private void setLayerTypes() {
        {
            // Title bar, header and right-hand text each get the shared layer type, and each view
            // is skipped if the layout lacks it.
            ViewGroup vg = (ViewGroup) this.findViewById(R.id.titleBar);
            if (vg != null) {
                IphoneTitleBarActivity.setLayerType(vg);
            }
        }

        View v = this.findViewById(R.id.webview_defaultTitle);
        if (v != null) {
            IphoneTitleBarActivity.setLayerType(v);
        }

        TextView tv = (TextView) this.findViewById(R.id.ivTitleBtnRightText);
        if (tv != null) {
            IphoneTitleBarActivity.setLayerType(tv);
        }
    }

    private void findViews() {
        searchContainer = (LinearLayout) findViewById(R.id.searchContainer_row);
        headerView = this.findViewById(R.id.webview_defaultTitle);
        titleView = (TextView) findViewById(R.id.ivTitleName);
        rightButton = (TextView) findViewById(R.id.ivTitleBtnRightText);
        // In AT_MSG_MODE the first right-hand text view is hidden and rightButton points at the
        // second one from then on. Everything that later uses rightButton works on that one.
        if (mode == TroopMemberListActivity.AT_MSG_MODE) {
            rightButton.setVisibility(View.GONE);
            rightButton = (TextView) findViewById(R.id.ivTitleBtnRightText2);
            rightButton.setVisibility(View.VISIBLE);
        }
        manageButton = (TextView) findViewById(R.id.ivTitleBtnTroopAioManage);
        memberListView = (PinnedDividerListView) findViewById(R.id.troop_member_list);
        indexView = (IndexView) findViewById(R.id.index_view);
    }

    /**
     * Branch order decides the title. A discussion takes the first branch whatever the mode;
     * otherwise SELECT_MODE, then AT_MSG_MODE, and any other mode value falls through to the
     * browse layout.
     */
    private void setupTitleBar() {
        if (isDiscussion) {
            rightButton.setVisibility(View.INVISIBLE);
            titleView.setText(getString(R.string.chat_discuss_info_title_new));
            manageButton.setText(getString(R.string.chat_discuss_info_btn_finish));
            manageButton.setVisibility(View.VISIBLE);
            manageButton.setContentDescription(getString(R.string.accessibility_appbar_btn_text));
        } else if (mode == SELECT_MODE) {
            rightButton.setVisibility(View.INVISIBLE);
            titleView.setText(getString(R.string.select_leader));
            manageButton.setText(R.string.cancel);
        } else if (mode == AT_MSG_MODE) {
            titleView.setText(getString(R.string.select_at_who));
            manageButton.setVisibility(View.INVISIBLE);

            rightButton.setText(R.string.button_cancel);
            rightButton.setOnClickListener(new TroopModeTwoClickListener(this));
         // MODE 为0
        } else {
            titleView.setText(getString(R.string.member_manage));
            showLoadingIndicator();
            if (leftViewText == null) {
                leftViewText = getString(R.string.qb_remind_btn_back);
            }
            rightButton.setText(leftViewText);
            rightButton.setOnClickListener(new TroopModeOneClickListener(this));
            manageButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the list headers, adapter, index bar and admin dialog. It must run after
     * isOwnerOrAdmin is computed.
     */
    private void setupList() {
        memberListView.setOnItemClickListener(this);

        // search popup button
        listHeader = (RelativeLayout) getLayoutInflater().inflate(R.layout.qq_troopmembers_header, memberListView, false);
        // This local search box hides the field of the same name; touching it is routed to
        // SearchEditTouchListener. The field itself is assigned later, from the dialog, in
        // showSearchDialog.
        EditText searchEditText = ((EditText) listHeader.findViewById(R.id.search_edit));
        Button searchButton = ((Button) listHeader.findViewById(R.id.search_button));
        searchButton.setVisibility(View.GONE);

        memberListView.addHeaderView(listHeader);

        // A plain member browsing the list gets a fixed row for their own account. It is added as
        // a second header, so it sits above the adapter's rows and adds one to
        // getHeaderViewsCount.
        if (mode == LIST_MODE && !isOwnerOrAdmin) {
            footerView = getLayoutInflater().inflate(R.layout.troop_member_item, memberListView, false);
            ViewHolder ivh = new ViewHolder();
            ivh.avatarView = (ImageView) footerView.findViewById(R.id.friend_item_ll_img);
            ivh.nameView = (TextView) footerView.findViewById(R.id.friend_item_ll_title);
            ivh.uin = app.getCurrentAccountUin();
            ivh.avatarView.setBackgroundDrawable(ImageUtil.getDefaultFaceDrawable());

            footerView.setTag(ivh);

            // The default face set above is replaced by the account's face. If the nickname is
            // null or blank, the account number is shown instead.
            ivh.avatarView.setBackgroundDrawable(app.getFaceDrawable(app.getCurrentAccountUin()));
            String name = app.getCurrentNickname();
            if (name == null || name.trim().length() <= 0) {
                name = app.getCurrentAccountUin();
            }
            ivh.nameView.setText(name);

            footerView.setOnClickListener(new SelfItemClickListener(this));
            memberListView.addHeaderView(footerView);
        }

        memberAdapter = new TroopMemberAdapter(this);
        memberListView.setAdapter(memberAdapter);

        searchEditText.setOnTouchListener(new SearchEditTouchListener(this));

        // Index bar entries. "$" is handled in onIndexChanged as a jump to the top; every other
        // letter is looked up through the adapter's section positions.
        final String[] index = new String[]{
                "$", "A", "B", "C", "D",
                "E", "F", "G", "H", "I",
                "J", "K", "L", "M", "N",
                "O", "P", "Q", "R", "S",
                "T", "U", "V", "W", "X",
                "Y", "Z", "#"};

        indexView.setIndex(index);
        indexView.setOnIndexChangedListener(this);


        // A single reusable dialog. showDialogMessage rewrites its title and message before
        // showing it.
        adminDialog = DialogUtil.createCustomDialog(this, 230)
                .setTitle(getString(R.string.member_manage)).setPositiveButton(getString(R.string.chat_record_dialog_close), new AdminDialogPositiveListener(this));
    }

    private void loadMembersIfStale() {
        MemberUpdateTroopListener listener = new MemberUpdateTroopListener(this);

        // A missing timestamp reads as 0. That counts as never updated and starts a request.
        long lastTime = getSharedPreferences(SP_LAST_UPDATE_TIME + app.getCurrentAccountUin(), 0).getLong(
                KEY_LAST_UPDATE_TIME + troopCode, 0);
        long ct = System.currentTimeMillis();
        long delta = Math.abs(ct - lastTime);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2,
                    "troop member last update time: " + lastTime
                            + " current time: " + ct
                            + " time difference: " + delta);
        }
        // SELECT_MODE never asks the server and relies on what is already stored locally.
        if (mode == LIST_MODE || mode == AT_MSG_MODE) {
            // Five minutes is 1000 * 60 * 5 = 300000 ms. With lastTime 1000000 and now 1200000 the
            // gap is 200000, so no request is sent; at 1400000 it is 400000 and one is sent. Using
            // Math.abs means a clock set backward also counts as a gap, and a negative stored time
            // never triggers a request.
            if (lastTime == 0 || (lastTime > 0 && delta > 1000 * 60 * 5)) {
                requestTroopMembers(troopCode);
            }
        }
        // The listener is registered in every mode, whether or not a request was sent.
        app.registerListener(listener);
    }

    /**
     * Rebuilds the manage button for the current mode. In browse mode it appears only for an owner
     * with more than one member loaded, or for an admin when the adapter has more than one section
     * offset. Otherwise its visibility is left as it was.
     */
    public void updateManageButton() {
        if (isDiscussion) {
            manageButton.setVisibility(View.VISIBLE);
            manageButton.setText(getString(R.string.chat_discuss_info_btn_finish));
            manageButton.setOnClickListener(new ManageTitleClickListener(this));
        } else if (mode == SELECT_MODE) {
            manageButton.setVisibility(View.VISIBLE);
            manageButton.setText(R.string.cancel);
            manageButton.setOnClickListener(new SelectTitleClickListener(this));
        } else if (mode == AT_MSG_MODE) {
            manageButton.setVisibility(View.INVISIBLE);
        } else if (mode == LIST_MODE) {
            String me = app.getCurrentAccountUin();
            // Example: an owner with only themselves in members gets no button, since size 1 is
            // not more than 1.
            if ((troopOwnerUin != null && me.equals(troopOwnerUin) && members.size() > 1) ||
                    (adminUins != null && containsUin(adminUins, me) && memberAdapter.sectionOffsets.length > 1)) {
                manageButton.setVisibility(View.VISIBLE);
                manageButton.setText(R.string.manage);
                manageMode = false;
                manageButton.setOnClickListener(new AdminSelfClickListener(this, me));
            }
        }
    }

    /**
     * The button label is switched before the empty check, so it changes even when there are no
     * member rows to animate.
     */
    public final void toggleManageMode() {
        manageMode = !manageMode;
        manageButton.setText(manageMode ? R.string.chat_discuss_info_btn_finish : R.string.manage);
        if (members.size() == 0) return;

        // Only rows currently attached to the list are touched. Rows scrolled out of view are
        // drawn later by the adapter, which may read manageMode.
        for (int i = 0; i < memberListView.getChildCount(); i++) {
            View v = memberListView.getChildAt(i);
            if (v == null || !v.isShown()) continue;

            View delView = v.findViewById(R.id.FriendListCheckBox);
            if (delView == null) continue;

            // toggle delete button visibility
            ViewHolder h = (ViewHolder) v.getTag();
            if (h.uin != null) {
                // The owner's row never gets a delete control. When the current account is not the
                // owner, admin rows get none either, so only the owner can see delete controls on
                // admins.
                if (h.uin.equals(troopOwnerUin) || (!app.getCurrentAccountUin().equals(troopOwnerUin) && containsUin(adminUins, h.uin))) {
                    delView.setVisibility(View.GONE);
                } else {
                    Animation delAnim;
                    if (manageMode) {
                        // show when start and fade in
                        delView.setVisibility(View.VISIBLE);
                        // Fading in makes the control visible first; fading out leaves that step
                        // to FadeAnimationListener. setFillAfter keeps the final alpha after the
                        // 500 ms run.
                        delAnim = new AlphaAnimation(0.0f, 1.0f);
                    } else {
                        delAnim = new AlphaAnimation(1.0f, 0.f);
                    }
                    delAnim.setAnimationListener(new FadeAnimationListener(this, delView));
                    delAnim.setDuration(500);
                    delAnim.setFillAfter(true);
                    delView.startAnimation(delAnim);
                }
            }
        }
    }

    /**
     * Creates the dialog only if none exists and does not show it. Because the dialog is built
     * once, its tip text is whichever text was set by this method or kickMember, whichever ran
     * first.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.dialog);
            loadingDialog.setContentView(R.layout.common_loading_dialog);
            loadingDialog.setCancelable(!isDiscussion);
            ((TextView) loadingDialog.findViewById(R.id.loadingTips)).setText(getString(R.string.loading_dialog_tips));
        }
    }

    /**
     * Removes the first entry with this uin only. The loop stops after one removal, so indexes are
     * not disturbed mid-scan.
     */
    public void removeSearchResult(String uin) {
        synchronized (searchResults) {
            for (int i = 0; i < searchResults.size(); i++) {
                ATroopMember e = (ATroopMember) searchResults.get(i);
                if (e != null && e.uin.equals(uin)) {
                    searchResults.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Same first-match removal on the main list, under the members lock that filterMembers also
     * takes.
     */
    public void removeMember(String uin) {
        synchronized (members) {
            for (int i = 0; i < members.size(); i++) {
                ATroopMember e = (ATroopMember) members.get(i);
                if (e != null && e.uin.equals(uin)) {
                    members.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Slides the search row up by the header's height over 300 ms. setFillAfter keeps it there,
     * and ta2 is prepared to slide it back from that offset. ta2 and the input method manager go
     * to the dismiss listener, and both animations share one listener that also holds the dialog.
     */
    public void showSearchDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        final InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        int dis = headerView.getHeight();

        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -dis);
        ta.setDuration(300);
        ta.setFillAfter(true);
        searchContainer.startAnimation(ta);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // The keyboard is asked to appear at once, and the window pans instead of resizing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        dialog.setContentView(R.layout.qq_troopmembers_search);

        // Places the dialog at the top left corner with width -1, which is MATCH_PARENT. A plain
        // ColorDrawable replaces the default dialog background.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;//新位置X坐标
        lp.y = 0;//新位置Y坐标
        lp.width = -1;//宽度
        lp.windowAnimations = android.R.style.Animation;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        TranslateAnimation ta2 = new TranslateAnimation(0, 0, -dis, 0);
        ta2.setDuration(300);

        SlideAnimationListener sal = new SlideAnimationListener(this, ta, dialog);
        ta.setAnimationListener(sal);
        ta2.setAnimationListener(sal);

        dialog.setOnDismissListener(new DialogDismissListener(this, ta2, im));

        searchRootView = dialog.findViewById(R.id.searchLayout);
        searchEditText = (EditText) dialog.findViewById(R.id.search_edit);
        // Each text change is passed to SearchTextWatcher4.
        searchEditText.addTextChangedListener(new SearchTextWatcher4(this, null));
        searchEditText.setSelection(0);
        searchEditText.requestFocus();

        clearSearchButton = (ImageButton) dialog.findViewById(R.id.clear_search_btn);
        clearSearchButton.setOnClickListener(new ClearSearchClickListener3(this));

        Button searchButton = (Button) dialog.findViewById(R.id.search_button);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new SearchDialogConfirmListener(this, dialog));

        emptyView = dialog.findViewById(R.id.empty_info);

        searchCancelLayout = (RelativeLayout) dialog.findViewById(R.id.searchCancelButton);
        searchCancelLayout.setOnClickListener(new SearchCancelClickListener(this, dialog));

        // search result
        searchResultListView = (XListView) dialog.findViewById(R.id.slider_list);
        searchResultListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.troop_member_item_bg_selector));
        searchResultListView.setDividerHeight(0);

        // Results from any earlier search are cleared, and a new adapter is built over the same
        // list object that filterMembers later fills.
        searchResults.clear();
        searchResultAdapter = new SearchResultAdapter(this, searchResults);

        searchResultListView.setAdapter(searchResultAdapter);

        searchResultListView.setOnTouchListener(new SearchListTouchListener(this, im));
        searchResultListView.setOnItemClickListener(new SearchListItemClickListener(this, dialog));

        searchDialogShown = true;
    }

    /**
     * Ranks members against the key in three tiers: an exact match, then a match at index 0, then
     * a match further inside. Within each tier the fields are tried in order: friend nick, group
     * nick, remark, then uin, each with its plain, spelled and initials forms. Each member lands
     * in at most one tier, recorded in matchedName.
     */
    public void filterMembers(String key) {
        searchResults.clear();
        // -1 is MATCH_PARENT, letting the search layout fill the dialog height on every call.
        searchRootView.getLayoutParams().height = -1;

        // A null or blank key clears the results and hides the clear button, the result list and
        // the empty view, so an empty box shows nothing rather than "no results".
        if (key == null || key.trim().length() == 0) {
            clearSearchButton.setVisibility(View.GONE);
            searchResultListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            searchResultAdapter.notifyDataSetChanged();
            return;
        }
        clearSearchButton.setVisibility(View.VISIBLE);
        searchResultListView.setVisibility(View.VISIBLE);
        // Only the key is lowercased; member fields are compared exactly as stored, so spelled
        // forms must already be lowercase to match typed input.
        key = key.toLowerCase();

//精确命中,前缀命中,中缀命中
        List<ATroopMember> equalsList = new ArrayList();
        List<ATroopMember> beginsList = new ArrayList();
        List<ATroopMember> othersList = new ArrayList();

        synchronized (members) {
            ATroopMember e = null;
            for (int i = 0; i < members.size(); i++) {
                e = (ATroopMember) members.get(i);

                // Match markers are reset on every member each call, so nothing from a previous
                // key is left behind.
                e.matchedName = "";
                e.matchedPinyin = "";
                //精确命中
                if (key.equals(e.friendNick) || key.equals(e.friendNickSpell) || key.equals(e.friendNickInitials)) {
                    e.matchedName = e.friendNick;
                    equalsList.add(e);
                } else if (key.equals(e.troopNick) || key.equals(e.troopNickSpell) || key.equals(e.troopNickInitials)) {
                    e.matchedName = e.troopNick;
                    equalsList.add(e);
                } else if (key.equals(e.remark) || key.equals(e.remarkSpell) || key.equals(e.remarkInitials)) {
                    e.matchedName = e.remark;
                    equalsList.add(e);
                } else if (key.equals(e.uin)) {
                    e.matchedName = e.uin;
                    equalsList.add(e);
                    // 前缀命中
                } else if (e.friendNick.indexOf(key) == 0 || e.friendNickSpell.indexOf(key) == 0 || e.friendNickInitials.indexOf(key) == 0) {
                    e.matchedName = e.friendNick;
                    e.matchedPinyin = e.friendNickInitials;
                    beginsList.add(e);
                } else if (e.troopNick.indexOf(key) == 0 || e.troopNickSpell.indexOf(key) == 0 || e.troopNickInitials.indexOf(key) == 0) {
                    e.matchedName = e.troopNick;
                    e.matchedPinyin = e.troopNickInitials;
                    beginsList.add(e);
                } else if (e.remark.indexOf(key) == 0 || e.remarkSpell.indexOf(key) == 0 || e.remarkInitials.indexOf(key) == 0) {
                    e.matchedName = e.remark;
                    e.matchedPinyin = e.remarkInitials;
                    beginsList.add(e);
                } else if (e.uin.indexOf(key) == 0) {
                    e.matchedName = e.uin;
                    e.matchedPinyin = e.uin;
                    beginsList.add(e);
                    // 中缀命中
                } else if (e.friendNick.indexOf(key) > 0 || e.friendNickSpell.indexOf(key) > 0 || e.friendNickInitials.indexOf(key) > 0) {
                    e.matchedName = e.friendNick;
                    othersList.add(e);
                } else if (e.troopNick.indexOf(key) > 0 || e.troopNickSpell.indexOf(key) > 0 || e.troopNickInitials.indexOf(key) > 0) {
                    e.matchedName = e.troopNick;
                    othersList.add(e);
                } else if (e.remark.indexOf(key) > 0 || e.remarkSpell.indexOf(key) > 0 || e.remarkInitials.indexOf(key) > 0) {
                    e.matchedName = e.remark;
                    othersList.add(e);
                } else if (e.uin.indexOf(key) > 0) {
                    e.matchedName = e.uin;
                    othersList.add(e);
                }
            }
        }

        // Only the prefix tier is re-sorted by display name. The exact and inner tiers keep the
        // order they had in members.
        Collections.sort(beginsList, new MemberDisplayNameComparator(this, null));
        searchResults.addAll(equalsList);
        searchResults.addAll(beginsList);
        searchResults.addAll(othersList);

        // The empty view shows only when a non-blank key matched nothing.
        if (searchResults.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        handleItemClick(parent, view, position);
    }

    /**
     * Shared by the main list and possibly other callers. Entries without a uin are ignored. What
     * happens next depends on mode: open a profile, return the member for selection, or return the
     * member to mention.
     */
    public void handleItemClick(AdapterView parent, View view, int position) {
        ATroopMember e = (ATroopMember) parent.getAdapter().getItem(position);

        if (e == null || e.uin == null) {
            return;
        }

        if (mode == LIST_MODE) {
            // Tapping your own entry opens your own profile card; any other member goes through
            // openMemberProfile.
            if (app.getCurrentAccountUin().equals(e.uin)) {
                ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(e.uin, 0);
                allInOne.nickname = app.getFriendNick(e.uin);
                allInOne.profileMode = 3;
                allInOne.sourceType = 4;
                ProfileActivity.openProfileCard(this, allInOne);
            } else {
                openMemberProfile(e.uin, e.displayName);
            }
        } else if (mode == SELECT_MODE) {
            // The launching intent is reused as the result. It carries the group code under
            // "troop_uin", the member uin, and a TroopAdmin record with uin, face id and display
            // name.
            Intent intent = getIntent();
            intent.putExtra("troop_uin", troopCode);
            intent.putExtra(PARAM_MEMBER_UIN, e.uin);

            SetTroopAdminsActivity.TroopAdmin member =
                    new SetTroopAdminsActivity.TroopAdmin();
            member.uin = e.uin;
            member.faceId = e.faceId;
            member.name = e.displayName;

            intent.putExtra("member_info", member);
            setResult(RESULT_OK, intent);
            finish();
        } else if (mode == AT_MSG_MODE) {
            // For a mention, only the uin and display name are returned before finishing.
            Intent intent = getIntent();
            intent.putExtra(PARAM_MEMBER_UIN, e.uin);
            intent.putExtra(PARAM_MEMBER_DISPLAY_NAME, e.displayName);

            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * The two branches differ only in the profile scene value, picked by whether the uin is
     * blocked. Nothing opens if the friend manager is unavailable.
     */
    private void openMemberProfile(String uin, String nick) {
        FriendManager fm = (FriendManager) app.getManager(6);
        if (fm != null) {
            if (fm.isBlocked(uin)) {
                ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, 20);
                allInOne.profileScene = 20;
                allInOne.troopUin = troopUin;
                allInOne.troopCode = troopCode;
                allInOne.sourceType = 4;
                ProfileActivity.openProfileCard(this, allInOne);
            } else {
                ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, 21);
                allInOne.profileScene = 21;
                allInOne.troopUin = troopUin;
                allInOne.troopCode = troopCode;
                allInOne.sourceType = 4;
                ProfileActivity.openProfileCard(this, allInOne);
            }
        }
    }

    /**
     * The parameter hides the field of the same name; loadMembersIfStale passes troopCode here.
     * The code is looked up again in the stored group record, and nothing is sent if either value
     * is missing or empty.
     */
    void requestTroopMembers(String troopUin) {

        if (troopUin == null || troopUin.length() <= 0) {
            return;
        }

        // get troop code from database
        FriendManager fm = (FriendManager) app.getManager(6);
        if (fm == null) {
            return;
        }

        TroopInfo troopInfo = fm.getTroopInfo(troopUin);
        String troopCode = (troopInfo != null ? troopInfo.troopcode : null);
        if (troopCode == null || troopCode.length() <= 0) {
            return;
        }

        // The flag is set just before the request, only on the path that actually sends it.
        requestedMembers = true;
        FriendListHandler fHandler = (FriendListHandler) app.getBusinessHandler(1);
        fHandler.getTroopMemberList(true, troopUin, troopCode);

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "get troop members from server, troopUin: " + troopUin + " troopCode: " + troopCode);
        }
    }

    /**
     * Reads discussion members from the database for this discussion uin and converts them to list
     * entries. Returns {entries, section data...} as four elements when the adapter gives three
     * section values, else just {entries}.
     */
    public synchronized Object[] loadDiscussionMembers(String uin) {
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        discussionMemberInfos = em.query(DiscussionMemberInfo.class, false,
                "discussionUin=? ", new String[]{uin},
                null, null, null, null);

        em.close();

        List entries = new ArrayList();

        if (discussionMemberInfos != null) {
            FriendsManagerImp fm = (FriendsManagerImp) app.getManager(6);
            for (int i = 0; i < discussionMemberInfos.size(); i++) {
                ATroopMember member = new ATroopMember();
                DiscussionMemberInfo d = (DiscussionMemberInfo) discussionMemberInfos.get(i);
                // Null rows, blank uins and the placeholder uin "0" are skipped. In SELECT_MODE
                // the owner is skipped too.
                if (d == null || d.memberUin == null || d.memberUin.trim().length() <= 0
                        || d.memberUin.trim().equalsIgnoreCase("0")
                        || (mode == SELECT_MODE && d.memberUin.equals(troopOwnerUin))) {
                    continue;
                }

                member.uin = d.memberUin.trim();

                Friends f = null;
                if (fm != null) {
                    f = fm.findFriend(d.memberUin);
                }

                // The display name falls back from inteRemark to memberName to the bare uin, so it
                // is never empty.
                String nick = TextUtils.isEmpty(d.inteRemark) ? d.memberName : d.inteRemark;
                if (TextUtils.isEmpty(nick)) {
                    nick = d.memberUin;
                }

                member.displayName = nick;
                member.faceId = 0;
                // Both the initials and the full spell code are computed here from the display
                // name, since discussion rows carry no stored spell columns.
                member.nameInitials = ChnToSpell.MakeSpellCode(member.displayName, 2);
                member.setNameSpell(ChnToSpell.MakeSpellCode(member.displayName, 1));

                // A friend's own remark wins over the discussion remark. The remark fields stay
                // unset when neither exists.
                if (f != null && f.isFriend() && f.remark != null && f.remark.length() > 0) {
                    member.setRemark(f.remark);
                    member.setRemarkSpell(ChnToSpell.MakeSpellCode(f.remark, 1));
                    member.setRemarkInitials(ChnToSpell.MakeSpellCode(f.remark, 2));
                } else {
                    if (d.inteRemark != null && d.inteRemark.length() > 0) {
                        member.setRemark(d.inteRemark);
                        member.setRemarkSpell(ChnToSpell.MakeSpellCode(d.inteRemark, 1));
                        member.setRemarkInitials(ChnToSpell.MakeSpellCode(d.inteRemark, 2));
                    }
                }

                if (d.memberName != null && d.memberName.length() > 0) {
                    member.setTroopNick(d.memberName);
                    member.setTroopNickSpell(ChnToSpell.MakeSpellCode(d.memberName, 1));
                    member.setTroopNickInitials(ChnToSpell.MakeSpellCode(d.memberName, 2));
                }

                entries.add(member);
            }

            // The cache is flushed once after the whole batch, not per member.
            if (app.getCacheManager() != null) {
                app.getCacheManager().flush();
            }
        }

        // sectionsOf is expected to return three items, which are copied after the entry list. Any
        // other shape falls back to the entry list alone.
        Object[] tmp = TroopMemberAdapter.sectionsOf(memberAdapter, entries);
        if (tmp == null || tmp.length != 3) {
            return new Object[]{entries};
        }

        Object[] result = new Object[4];
        result[0] = entries;
        result[1] = tmp[0];
        result[2] = tmp[1];
        result[3] = tmp[2];

        return result;
    }

    /**
     * 读数据库获取群成员信息
     */
    public synchronized Object[] loadTroopMembers(String troopUin) {
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        troopMemberInfos = em.query(TroopMemberInfo.class, false,
                "troopuin=? ", new String[]{troopUin},
                null, null, null, null);
        em.close();

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "read troop members from database, troop uin: " + troopUin
                    + " member count: " + (troopMemberInfos == null ? 0 : troopMemberInfos.size()));
        }

        List entries = new ArrayList();

        if (troopMemberInfos != null) {
            FriendsManagerImp fm = (FriendsManagerImp) app.getManager(6);
            // Same conversion as the discussion loader, except that the stored rows already hold
            // spell and initials columns for friend nick, automatic remark and group nick, which
            // are copied instead of computed.
            for (int i = 0; i < troopMemberInfos.size(); i++) {
                ATroopMember member = new ATroopMember();
                TroopMemberInfo t = (TroopMemberInfo) troopMemberInfos.get(i);

                if (t == null || t.memberuin == null || t.memberuin.trim().length() <= 0
                        || t.memberuin.trim().equalsIgnoreCase("0")) {
                    continue;
                }

                // In SELECT_MODE the owner and existing admins are left out, using the same
                // whole-number match on the admin string.
                if (mode == SELECT_MODE && (t.memberuin.equals(troopOwnerUin) || containsUin(adminUins, t.memberuin))) {
                    continue;
                }

                member.uin = t.memberuin.trim();

                // The display name comes from the friend manager's naming rule for a group member
                // row; the initials and spell code are then derived from it.
                String nick = fm.getTroopMemberName(t);

                Friends f = fm.findFriend(t.memberuin);

                member.displayName = nick;
                member.faceId = t.faceid;
                member.nameInitials = ChnToSpell.MakeSpellCode(member.displayName, 2);
                member.setNameSpell(ChnToSpell.MakeSpellCode(member.displayName, 1));

                if (t.friendnick != null && t.friendnick.length() > 0) {
                    member.setFriendNick(t.friendnick);
                    member.setFriendNickSpell(t.pyAll_friendnick);
                    member.setFriendNickInitials(t.pyFirst_friendnick);
                }
                // A friend's remark, with spell forms computed, takes priority over the stored
                // automatic remark.
                if (f != null && f.isFriend() && f.remark != null && f.remark.length() > 0) {
                    member.setRemark(f.remark);
                    member.setRemarkSpell(ChnToSpell.MakeSpellCode(f.remark, 1));
                    member.setRemarkInitials(ChnToSpell.MakeSpellCode(f.remark, 2));
                } else {
                    if (t.autoremark != null && t.autoremark.length() > 0) {
                        member.setRemark(t.autoremark);
                        member.setRemarkSpell(t.pyAll_autoremark);
                        member.setRemarkInitials(t.pyFirst_autoremark);
                    }
                }
                if (t.troopnick != null && t.troopnick.length() > 0) {
                    member.setTroopNick(t.troopnick);
                    member.setTroopNickSpell(t.pyAll_troopnick);
                    member.setTroopNickInitials(t.pyFirst_troopnick);
                }

                entries.add(member);
            }

            if (app.getCacheManager() != null) {
                app.getCacheManager().flush();
            }
        }

        Object[] tmp = TroopMemberAdapter.sectionsOf(memberAdapter, entries);
        // Unlike the discussion loader, a bad section result returns an empty array, so callers
        // get no entries at all.
        if (tmp == null || tmp.length != 3) {
            return new Object[0];
        }
        Object[] result = new Object[4];
        result[0] = entries;
        result[1] = tmp[0];
        result[2] = tmp[1];
        result[3] = tmp[2];

        return result;
    }

    /**
     * Hides the section view on every attached row that has a uin, then has the adapter rebuild
     * its sections.
     */
    private void hideDeleteButtons() {
        if (members.size() == 0) return;

        for (int i = 0; i < memberListView.getChildCount(); i++) {
            View v = memberListView.getChildAt(i);
            if (v != null && v.isShown()) {
                View delView = v.findViewById(R.id.FriendListSection);
                if (delView == null) continue;

                ViewHolder h = (ViewHolder) v.getTag();
                if (h.uin == null) continue;

                // hide delete button
                delView.setVisibility(View.GONE);
            }
        }

        memberAdapter.refreshSections();
    }

    /**
     * Flips the section view only on the attached row whose uin matches. A delete listener for
     * that uin is attached each time it is made visible.
     */
    private void toggleDeleteButton(String uin) {
        if (members.size() == 0) return;

        for (int i = 0; i < memberListView.getChildCount(); i++) {
            View v = memberListView.getChildAt(i);
            if (v == null || !v.isShown()) continue;

            View delView = v.findViewById(R.id.FriendListSection);
            if (delView == null) continue;

            ViewHolder h = (ViewHolder) v.getTag();
            if (h.uin == null) continue;

            if (h.uin.equals(uin)) {
                // toggle delete button visibility
                if (delView.getVisibility() == View.VISIBLE) {
                    delView.setVisibility(View.GONE);
                } else {
                    delView.setVisibility(View.VISIBLE);
                    delView.setOnClickListener(new DeleteMemberClickListener(this, uin));
                }
            }
        }

        memberAdapter.refreshSections();
    }

    /**
     * Without a network, only a toast appears under the title bar. Otherwise the loading dialog
     * shows and removal goes through the discussion handler.
     */
    public final void kickMember(String uin) {
        if (!NetworkUtil.isNetSupport(BaseApplication.getContext())) {
            QQToast.makeText(this, getString(R.string.chroom_net_error_delmember), 0).show(getTitleBarHeight());
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.dialog);
            loadingDialog.setContentView(R.layout.common_loading_dialog);
            loadingDialog.setCancelable(!isDiscussion);
            ((TextView) loadingDialog.findViewById(R.id.loadingTips)).setText(getString(R.string.delete_member_tips));
        }

        loadingDialog.show();
        // Both uins must be numeric strings; Long.parseLong and Long.valueOf throw
        // NumberFormatException otherwise.
        discussionHandler.deleteMember(Long.parseLong(troopUin), Long.valueOf(uin).longValue());
    }

    /**
     * Both dialogs are dismissed first. Only when the passed dialog is adminDialog is it re-shown
     * with the new title and text; for any other dialog nothing is left showing.
     */
    public void showDialogMessage(Dialog dialog, String text, String title) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        adminDialog.dismiss();

        if (dialog == adminDialog) {
            adminDialog.setTitle(title);
            adminDialog.setMessage(text);
            adminDialog.show();
        }
    }

    @Override
    public void onIndexChanged(String letter) {
        if (("$").equals(letter)) {
            memberListView.setSelection(0);
        } else {
            // Adapter positions exclude headers, so the header count is added. Example: section at
            // 5 with the search header and the own-account row gives position 7.
            int pos = memberAdapter.getPositionForSection(letter);
            if (pos != -1) {
                memberListView.setSelection(pos + memberListView.getHeaderViewsCount());
            }
        }
    }

    /**
     * A non-null loadingDrawable marks the spinner as running, so repeated calls do not restart
     * it. The drawable resource must implement Animatable, or the cast fails.
     */
    private void showLoadingIndicator() {
        if (titleView == null) {
            return;
        }


        if (loadingDrawable == null) {
            loadingDrawable = getResources().getDrawable(R.drawable.chatting_title_loading);
            titleView.setCompoundDrawablePadding(10);
            titleView.setCompoundDrawablesWithIntrinsicBounds(loadingDrawable, null, null, null);
            ((Animatable) loadingDrawable).start();
        }
    }

    public void hideLoadingIndicator() {
        if (titleView == null) {
            return;
        }


        // Clearing the drawable lets the next showLoadingIndicator load and start a fresh one.
        if (loadingDrawable != null) {
            ((Animatable) loadingDrawable).stop();
            loadingDrawable = null;
            titleView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Looks two levels up from the view and searches that ancestor for the chat layout id. Returns
     * null if either ancestor is missing.
     */
    private View findOuterView(View view) {
        View parent = (View) view.getParent();
        if (parent != null) {
            View grand = (View) parent.getParent();
            if (grand != null) {
                return grand.findViewById(R.id.main_chat_ll_layout);
            }
        }
        return null;
    }

    /**
     * Searches the direct parent for the row container, or returns null when the view has no
     * parent.
     */
    private View findParentView(View view) {
        View parent = (View) view.getParent();
        if (parent != null) {
            return (View) parent.findViewById(R.id.row_container);
        }
        return null;
    }

    /**
     * Direction 0 slides right and 1 slides left by 34 scaled by density, so density 2.0 gives 68
     * pixels over 250 ms. Any other direction loads the animation resource whose id is passed as
     * position. The result is kept after it ends, and the view's current animation is cleared
     * before the new one starts.
     */
    public void animateRow(View view, int position, int direction) {
        Animation anim = null;
        if (direction == 0) {
            anim = new TranslateAnimation(0, 34 * density, 0, 0);
            anim.setDuration(250);
        } else if (direction == 1) {
            anim = new TranslateAnimation(0, -34 * density, 0, 0);
            anim.setDuration(250);
        } else {
            anim = AnimationUtils.loadAnimation(this, position);
        }

        if (anim != null) {
            anim.setFillAfter(true);
            anim.setAnimationListener(new SlideEndAnimationListener(this, view, direction));
            view.clearAnimation();
            view.startAnimation(anim);
        }
    }

    /**
     * Finds uin as a whole number inside list: a hit counts only if no digit touches it on either
     * side. Example: list "12345,678" and uin "234" hit at index 1 but follow '1', and no later
     * hit exists, so false; uin "678" sits after ',' and ends the string, so true.
     */
    private static boolean containsUin(String list, String uin) {
        if (list == null || uin == null || uin.length() == 0) return false;
        int i = list.indexOf(uin);
        while (i >= 0) {
            int end = i + uin.length();
            if ((i == 0 || !Character.isDigit(list.charAt(i - 1)))
                    && (end == list.length() || !Character.isDigit(list.charAt(end)))) {
                return true;
            }
            // The search resumes one character past the last hit, so overlapping occurrences are
            // still checked.
            i = list.indexOf(uin, i + 1);
        }
        return false;
    }

}
