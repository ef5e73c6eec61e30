/*
 * Shows the user's group list so a tap opens that group's chat or, in forward mode, picks the
 * group as the forward target. onCreate builds the title bar, then the list with its search header
 * and adapter, then registers three observers on app, which onDestroy removes again. Pulling the
 * list past its top calls requestTroopList; when no request can go out, the handler gets a delayed
 * message instead. The last refresh time lives in shared preferences and is shown in the pull
 * header. A plus button toggles a drop-down menu with rotate, slide and fade animations, and
 * tapping the search field slides the content up and opens a search dialog.
 */
package com.tencent.mobileqq.activity.contact;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.BaseForwardSelectionActivity;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.activity.ForwardOperations;
import com.tencent.mobileqq.adapter.TroopListAdapter2;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.XListView;

import unnamed.TroopListFriendObserver;
import unnamed.TroopListGroupObserver;
import unnamed.TroopListHeaderDownAnimationListener;
import unnamed.TroopListHeaderUpAnimationListener;
import unnamed.TroopListMenuAnimationListener;
import unnamed.TroopListMenuClickListener;
import unnamed.TroopListSearchDialog;
import unnamed.TroopListSearchDismissListener;
import unnamed.TroopListTroopObserver;
import unnamed.TroopListUiHandler;

/**
 * forwardMode and forwardOperations come from the base class and decide most branches below: title
 * texts, which buttons show, whether pull-to-refresh is wired and what a list tap does.
 */
public class TroopListActivity extends BaseForwardSelectionActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OverScrollViewListener {
    public static final boolean TALK_BACK = true;
    /**
     * Message codes for handler; onDestroy removes both so nothing pending runs after the activity
     * is gone.
     */
    static final int MSG_HIDE_PROGRESS = 1;
    static final int MSG_HIDE_WHEN_NET_UNAVAILABLE = 2;
    /**
     * Milliseconds between a failed refresh request and the MSG_HIDE_WHEN_NET_UNAVAILABLE message.
     */
    static final int DELAY_WHEN_NET_UNAVAILABLE = 1000;
    private static final String REC_LAST_TROOP_LIST_REFRESH_TIME = "rec_last_troop_list_refresh_time";
    protected LinearLayout createTroopLayout;
    protected LinearLayout addTroopLayout;
    protected RelativeLayout menuContentLayout;
    public View menuView;
    protected View menuMask;
    protected Animation menuOutAnimation;
    protected Animation maskOutAnimation;
    protected LinearLayout troopMsgSettingLayout;
    public TroopListAdapter2 troopAdapter;
    RotateAnimation hideMenu;
    RotateAnimation showMenu;
    private ImageView plusIcon;
    private TextView confirmText;	// 右上按钮
	private TextView subtitleText;	
    private TextView cancelText;	// 左上关闭按钮
    private RelativeLayout plusLayout;	// 右上的加号和下拉图标
    private ImageView titleArrowIcon;
    public TextView titleText;
    /**
     * Title bar height minus 5 dp in pixels; on a density 2.0 screen with a 96 px bar this is 96 -
     * 10 = 86.
     */
    public int titleBarTopOffset;
    public XListView troopListView;
    public PullRefreshHeader pullRefreshHeader;
    public Dialog shareDialog;
    static final int PULL_REFRESH_RESULT_DISAPPEAR_DELAY = 1200;
    /**
     * Set by requestTroopList once a request has gone out; this class never sets it back to false.
     */
    public boolean troopListRequested = false;
    public Handler handler = new TroopListUiHandler(this);
    /**
     * Both menu out animations report to this listener, and nothing in this class sets menuView
     * back to GONE after showMenu, so the menu's final hide rests with it.
     */
    private Animation.AnimationListener menuAnimationListener = new TroopListMenuAnimationListener(this);
    private View.OnClickListener menuClickListener = new TroopListMenuClickListener(this);
    /**
     * The three observers exist from construction but only receive callbacks between the
     * addObserver calls in onCreate and the removeObserver calls in onDestroy.
     */
    private TroopListTroopObserver troopObserver = new TroopListTroopObserver(this);
    private TroopListFriendObserver friendObserver = new TroopListFriendObserver(this);
    private TroopListGroupObserver groupObserver = new TroopListGroupObserver(this);
    RelativeLayout titleBarLayout;
    public RelativeLayout headerLayout;
    public LinearLayout contentLayout;
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before setContentView or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before initTitleViews and initListView, because both look up
        // their views with findViewById.
        setContentView(R.layout.contacts_troop_list);
        // With no window background, only the layout's own backgrounds are drawn behind the
        // content.
        getWindow().setBackgroundDrawable(null);
        titleBarTopOffset = getTitleBarHeight() - (int) DisplayUtils.convertDpToPixel(getActivity(), 5.0f);
        initTitleViews();
        initListView();
        // Observers are added only after the list and its adapter have been built.
        app.addObserver(troopObserver);
        app.addObserver(friendObserver);
        app.addObserver(groupObserver);
        initBackgroundLayers();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open plus menu instead of leaving
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && menuView != null && menuView.getVisibility() == View.VISIBLE) {
            hideMenu();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    private void initBackgroundLayers() {
        // Each lookup is null-checked, so a layout lacking one of these ids is skipped rather than
        // failing.
        ViewGroup root = (ViewGroup) findViewById(R.id.title_bar);
        if (root != null) {
            setLayerTypeHardware(root);
        }
        View titleRoot = findViewById(R.id.topView);
        if (titleRoot != null) {
            setLayerTypeHardware(titleRoot);
        }
        TextView closeBtn = (TextView) findViewById(R.id.ivTitleBtnLeft);
        if (closeBtn != null) {
            setLayerTypeHardware(closeBtn);
        }
    }
    
    // 通过反射调用 setLayerType，兼容低版本 SDK
    private void setLayerTypeHardware(View view) {
        // The call is made only above API level 10 and is found by reflection at run time; any
        // exception is swallowed and the view keeps its current layer type.
        if (view != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                Method setLayerType = view.getClass().getMethod("setLayerType", new Class[] { Integer.TYPE, Paint.class });
                setLayerType.invoke(view, new Object[] { Integer.valueOf(1), null });
            } catch (Exception e) {
            }
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list each time the screen returns, so data that changed while it was hidden
        // shows up.
        refreshAdapter();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Runs the menu out animations on every pause, whether or not the menu is visible at that
        // moment.
        hideMenu();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        troopAdapter.destroy();
        handler.removeMessages(MSG_HIDE_PROGRESS);
        handler.removeMessages(MSG_HIDE_WHEN_NET_UNAVAILABLE);
        app.removeObserver(troopObserver);
        app.removeObserver(friendObserver);
        app.removeObserver(groupObserver);
    }
    
    @Override
    public void onClick(View v) {
        // Java matches case labels regardless of order, so the default listed first does not
        // swallow the other ids.
        switch (v.getId()) {
        default:
            break;
        case R.id.ivTitleBtnLeft: // 退出
            finish();
            break;
        case R.id.ivTitleBtnRightText: // 右上按钮，取消转发
            // Outside forward mode this button is hidden in initTitleViews, so the branch does
            // nothing there.
            if (forwardMode) {
                // Only for forwardType 11 does it also report a negative result through
                // startSdkCallback and clear isOpeningShare before closing.
                if (forwardOperations != null && forwardOperations.forwardType == 11) {
                    ForwardOperations.startSdkCallback(this, false, "shareToQQ", forwardOperations.sdkAppId);
                    ForwardOperations.isOpeningShare = false;
                }
                setResult(1);
                finish();
            }
            break;
        case R.id.troop_search_text:
            if (forwardMode) {
                // The search dialog is opened with type 5 in forward mode and type 1 otherwise.
                showTroopMenu(5);
            } else {
                showTroopMenu(1);
            }
            break;
        case R.id.rightMenuBtn:// 右上下拉图标
            // Toggles by the menu's current visibility; the click report is sent only when
            // opening.
            if (menuView.getVisibility() == View.VISIBLE) {
                hideMenu();
            } else {
                ReportController.reportClickEvent(app, "CliOper", "", "", "Grp", "Clk_grplist_plus", 0, 0, "", "", "", "");
                showMenu();
            }
            break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // List positions count the header views, so the index is shifted; with one search header,
        // tapping position 3 asks the adapter for item 2, and a null result means nothing happens.
        Object obj = troopAdapter.getTroopInfo(i - troopListView.getHeaderViewsCount());
        if (obj != null) {
            TroopInfo troopinfo = (TroopInfo) obj;
            if (forwardMode) {
                // In forward mode the group is handed to forwardOperations with uin type 1 instead
                // of opening a chat.
                forwardOperations.forwardTo(troopinfo.troopuin, 1, "", troopinfo.troopname);
            } else {
                openTroopChat(troopinfo.troopuin, troopinfo.troopname);
            }
        }
    }
    
    @Override
    public void onNotCompleteVisable(int result, View headerView, ListView listView) {
    	// These overscroll callbacks fire only outside forward mode, since only then is this
    	// activity set as the list's overscroll listener.
    	pullRefreshHeader.showPullToRefresh(getLastRefreshTime());
    }
    
    @Override
    public void onViewCompleteVisable(int result, View headerView, ListView listView) {
    	pullRefreshHeader.showReleaseToRefresh(getLastRefreshTime());
    }
    
    @Override
    public boolean onViewCompleteVisableAndReleased(int result, View headerView, ListView listView) {
    	pullRefreshHeader.showRefreshing(getLastRefreshTime());
        // Both branches return true; when requestTroopList sends nothing, the handler gets
        // MSG_HIDE_WHEN_NET_UNAVAILABLE after DELAY_WHEN_NET_UNAVAILABLE so the refreshing state
        // can be taken down.
        if (!requestTroopList()) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_WHEN_NET_UNAVAILABLE, DELAY_WHEN_NET_UNAVAILABLE);
            return true;
        } else {
            return true;
        }
    }
    
    @Override
    public void onViewNotCompleteVisableAndReleased(int result, View headerView, ListView listView) {
    }
    
    private void initTitleViews() {
    	contentLayout = (LinearLayout) findViewById(R.id.left_back_layout);
    	headerLayout = (RelativeLayout) findViewById(R.id.topView);
    	titleBarLayout = (RelativeLayout) findViewById(R.id.ivTitleBtnRightText_layout);
    	titleText = (TextView) findViewById(R.id.ivTitleName);
    	cancelText = (TextView) findViewById(R.id.ivTitleBtnLeft);
    	cancelText.setVisibility(View.VISIBLE);
    	cancelText.setOnClickListener(this);
    	
    	if(forwardMode) {
    		// In forward mode the title is a fixed string rather than a resource.
    		titleText.setText("选择群");
    		cancelText.setText(R.string.button_cancel);
    	} else {
    		titleText.setText(R.string.contact_title);
    		cancelText.setText(R.string.contact_back);
    	}
    	
    	subtitleText = (TextView) findViewById(R.id.ivTitleBtnRightImage);
    	subtitleText.setVisibility(View.GONE);
    	
    	confirmText = (TextView) findViewById(R.id.ivTitleBtnRightText);
    	confirmText.setVisibility(View.VISIBLE);
    	
    	if(forwardMode) {
    		confirmText.setText(R.string.button_proceed);
    		confirmText.setContentDescription("取消本次转发");
    	} else {
    		confirmText.setText(R.string.troop_header);
    		// Outside forward mode the text is set and then hidden, so only forward mode shows
    		// this button.
    		confirmText.setVisibility(View.GONE);
    	}
    	confirmText.setOnClickListener(this);
    	
    	titleArrowIcon = (ImageView) findViewById(R.id.title_icon);
    	plusLayout = (RelativeLayout) findViewById(R.id.rightMenuBtn);
    	plusIcon = (ImageView) findViewById(R.id.rightMenuIcon);
        
        // The plus button gets its icon, visibility and click listener only outside forward mode.
        if(!forwardMode) {
        	titleArrowIcon.setVisibility(View.INVISIBLE);
        	titleArrowIcon.setImageResource(R.drawable.aio_more_normal_dark);
        	plusIcon.setImageResource(R.drawable.aio_more_normal_dark);
        	plusLayout.setVisibility(View.VISIBLE);
        	plusLayout.setOnClickListener(this);
        }
        
        IphoneTitleBarActivity.setLayerType(plusLayout);
        IphoneTitleBarActivity.setLayerType(subtitleText);
		
        menuView = findViewById(R.id.troopMenu);
        menuMask = findViewById(R.id.menu_mask);
        menuContentLayout = (RelativeLayout) findViewById(R.id.btn_layout);

        
        // The menu starts hidden; its out animations are loaded once here and reused by every
        // hideMenu call.
        menuView.setVisibility(View.GONE);
        menuOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_vertical_top_out);
        maskOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_out);
        menuOutAnimation.setAnimationListener(menuAnimationListener);
        maskOutAnimation.setAnimationListener(menuAnimationListener);
        
    	createTroopLayout = (LinearLayout) findViewById(R.id.createTroop);
    	addTroopLayout = (LinearLayout) findViewById(R.id.troopList);
    	troopMsgSettingLayout = (LinearLayout) findViewById(R.id.troopAssist);
    	createTroopLayout.setOnClickListener(menuClickListener);
    	addTroopLayout.setOnClickListener(menuClickListener);
    	troopMsgSettingLayout.setOnClickListener(menuClickListener);
    	// A tap on the menu's backdrop goes to the same listener as the three menu items.
    	menuView.setOnClickListener(menuClickListener);
    	
    	plusLayout.setContentDescription("更多");
    	createTroopLayout.setContentDescription("创建群");
    	addTroopLayout.setContentDescription("添加群");
    	troopMsgSettingLayout.setContentDescription("群消息设置");
    }
    
    private void initListView() {
        troopListView = (XListView) findViewById(R.id.troop_list_view);
        LayoutInflater layoutinflater = LayoutInflater.from(getActivity());
        View friendListHeader = layoutinflater.inflate(R.layout.contacts_friend_list_header, troopListView, false);
        // The header's update notice is hidden, leaving the search field as its visible content.
        friendListHeader.findViewById(R.id.msg_list_header_newdisc_update).setVisibility(View.GONE);
        EditText editText = (EditText) friendListHeader.findViewById(R.id.troop_search_text);
        // The search field never takes focus or shows a cursor, so a tap acts like a button and
        // reaches onClick, which opens the search dialog instead of typing in place.
        editText.setFocusableInTouchMode(false);
        editText.setOnClickListener(this);
        editText.setCursorVisible(false);
        troopListView.addHeaderView(friendListHeader);
    	pullRefreshHeader = (PullRefreshHeader) layoutinflater.inflate(R.layout.contacts_pull_refresh_header, troopListView, false);
    	// Pull-to-refresh is wired only outside forward mode.
    	if(!forwardMode) {
            troopListView.setOverScrollHeader(pullRefreshHeader);
            troopListView.setOverScrollListener(this);
    	}
    	
    	troopListView.setContentBackground(R.drawable.bg_texture);
        troopListView.setOnItemClickListener(this);
        initAdapter();
    }
    
    private void initAdapter() {
        if (troopListView != null) {
            troopAdapter = new TroopListAdapter2(getActivity(), app, null, troopListView, 0, true);
            // The adapter is both the scroll listener and the data source of the list.
            troopListView.setOnScrollListener(troopAdapter);
            troopListView.setAdapter(troopAdapter);
        }
    }
    
    public void refreshAdapter() {
        if (troopAdapter != null) {
            troopAdapter.notifyDataSetChanged();
        }
    }
    
    public void saveRefreshTime() {
        // Stores the current wall-clock time; getLastRefreshTime reads it back for the pull
        // header.
        long result = System.currentTimeMillis();
        // The same string names both the preferences file and the key.
        // commit() writes synchronously.
        getActivity().getSharedPreferences("rec_last_troop_list_refresh_time", Context.MODE_PRIVATE).edit().putLong("rec_last_troop_list_refresh_time", result).commit();
    }
    
    private long getLastRefreshTime() {
        // Returns 0 when no refresh has ever been saved.
        return getActivity().getSharedPreferences("rec_last_troop_list_refresh_time", Context.MODE_PRIVATE).getLong("rec_last_troop_list_refresh_time", 0L);
    }
    
    private void openTroopChat(String uin, String name) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("uin", uin);
        FriendManager fm = (FriendManager) app.getManager(4);
        TroopInfo troop = fm.findTroopInfo(uin);
        // The troop_uin extra is added only when a stored group with a non-null troopcode is found
        // for this uin.
        if (troop != null && troop.troopcode != null) {
            intent.putExtra("troop_uin", troop.troopcode);
        }
        intent.putExtra("uintype", 1);
        intent.putExtra("uinname", name);
        startActivity(intent);
    }
    
    private boolean requestTroopList() {
        boolean requested = false;
        // Without a network nothing is sent and false is returned, which leaves troopListRequested
        // unchanged.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            ((FriendListHandler) app.getBusinessHandler(1)).getTroopList();
            troopListRequested = true;
            requested = true;
        }
        return requested;
    }
    
    
    private void showTroopMenu(int type) {
        // A new dialog is built only while shareDialog is null, which keeps repeated taps from
        // stacking dialogs; this method never clears the field, and the search click count rises
        // only when a dialog is built.
        if (shareDialog == null) {
            Contacts.sSearchClickCount++;
            shareDialog = new TroopListSearchDialog(this, this, app, type, forwardOperations);
            shareDialog.setCanceledOnTouchOutside(true);
            // The slide distance equals the header height; for a 120 px header the content moves
            // from 0 to -120 in 200 ms and stays there (fill after), and on dismiss the down
            // animation brings it from -120 back to 0.
            int topMargin = headerLayout.getHeight();
            TranslateAnimation toUpAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -topMargin);
            toUpAnimation.setDuration(200L);
            toUpAnimation.setFillAfter(true);
            TranslateAnimation translateanimation1 = new TranslateAnimation(0.0F, 0.0F, -topMargin, 0.0F);
            translateanimation1.setDuration(200L);
            toUpAnimation.setAnimationListener(new TroopListHeaderUpAnimationListener(this));
            translateanimation1.setAnimationListener(new TroopListHeaderDownAnimationListener(this, topMargin));
            shareDialog.setOnDismissListener(new TroopListSearchDismissListener(this, topMargin, translateanimation1));
            contentLayout.startAnimation(toUpAnimation);
        }
    }
    
    public void hideMenu() {
    	// Built once and reused; it turns the plus icon from -45 back to 0 degrees around its
    	// centre, undoing showMenu's rotation.
    	if(hideMenu == null) {
            hideMenu = new RotateAnimation(-45, 0, 
                    Animation.RELATIVE_TO_SELF, 0.5f, 
                    Animation.RELATIVE_TO_SELF, 0.5f);
            hideMenu.setFillAfter(true);
            hideMenu.setDuration(400);
    	}
    	plusIcon.startAnimation(hideMenu);
        menuContentLayout.startAnimation(menuOutAnimation);
        menuMask.startAnimation(maskOutAnimation);
    }
    
    void showMenu() {
    	// Built once; it turns the plus icon to -45 degrees around its centre and holds it there
    	// until hideMenu turns it back.
    	if(showMenu == null) {
    		showMenu = new RotateAnimation(0, -45, 
                    Animation.RELATIVE_TO_SELF, 0.5f, 
                    Animation.RELATIVE_TO_SELF, 0.5f);
    		showMenu.setFillAfter(true);
    		showMenu.setDuration(400);
    	}
    	plusIcon.startAnimation(showMenu);
        // The menu must be visible before its in animations start, or they would run on a view
        // that is not drawn.
        menuView.setVisibility(View.VISIBLE);
        // Unlike the out animations, the in animations are loaded again on every call.
        menuContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_vertical_top_in));
        menuMask.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in));
    }
    
}
