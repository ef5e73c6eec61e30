/*
 * Shows recommended friends, grouped under header rows, which the user can tick and submit as one
 * batch. initView builds the views, fills listItems from the FriendsManager gather map, wires the
 * adapter and scroll listener, registers the friend list observer and, when the network is up,
 * asks the FriendListHandler for the recommend list. The listener and observer classes are built
 * with this activity and reach its private state through the static accessors. Tapping a row
 * toggles it in selectedCount and selectedUins and slides the bottom bar in or out. Tapping the
 * bar sends selectedUins to the handler and shows a progress dialog.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.GatherClickListener;
import unnamed.GroupScrollListener;
import unnamed.FriendListObserverImpl;
import unnamed.WelcomeDialogConfirmListener;
import unnamed.WelcomeDialogDismissListener;
import unnamed.PermissionDialogConfirmListener;
import unnamed.PermissionDialogCancelListener;
import unnamed.GatherListAdapter;

public class RecommendedGatherListActivity extends IphoneTitleBarActivity implements View.OnClickListener {
    public GatherListAdapter adapter;
    private Button confirmButton;
    public View contentView;
    TextView groupHeaderView = null;
    public View footerView;
    private TextView hintView;
    /**
     * Mixed rows from loadFriendList: type 0 items are group headers with no friend, type 1 items
     * carry a Friends entry. The list is replaced as a whole on each load, and onClick indexes it
     * by the position stored in the row's ViewHolder.
     */
    public ArrayList listItems = new ArrayList();
    private SlideDetectListView listView;
    public View bottomBar;
    private Drawable loadingDrawable;
    /**
     * Read and written only through getShouldRefresh and setShouldRefresh, so any meaning it has
     * comes from the callers of those accessors.
     */
    private boolean shouldRefresh = true;
    TranslateAnimation slideAnimation;
    /**
     * Pixel height of the floating group header, read from resources in initView;
     * updateGroupHeader compares child bottoms against it to push the header up.
     */
    int stickyHeaderHeight;
    private TextView titleText;
    private TextView gatherButton;
    private TextView tipView;
    public QQProgressDialog progressDialog;
    private Dialog permDialog;
    public View refreshView;
    private final int defaultState = 0;
    /**
     * Counts every toggled friend row, including rows with an empty uin, so it can be larger than
     * selectedUins.size(). It drives the bottom bar and the confirm label.
     */
    private int selectedCount = 0;
    private int friendCount = 0;
    private FriendListObserver friendListObserver = new FriendListObserverImpl(this);
    /**
     * Uins of the ticked friends, in tap order; onClick sends this list to gatherFriends when the
     * bottom bar is tapped.
     */
    private List selectedUins = new ArrayList();

    /**
     * These static accessors give the listener and observer classes built with this activity
     * access to its private fields and methods. Each setter returns the value it stored.
     */
    public static int getFriendCount(RecommendedGatherListActivity activity) {
        return activity.friendCount;
    }

    public static int setSelectedCount(RecommendedGatherListActivity activity, int selectedCount) {
        activity.selectedCount = selectedCount;
        return selectedCount;
    }

    public static Button getConfirmButton(RecommendedGatherListActivity activity) {
        return activity.confirmButton;
    }

    public static TextView getGatherButton(RecommendedGatherListActivity activity) {
        return activity.gatherButton;
    }

    public static SlideDetectListView getListView(RecommendedGatherListActivity activity) {
        return activity.listView;
    }

    public static List getSelectedUins(RecommendedGatherListActivity activity) {
        return activity.selectedUins;
    }

    /**
     * Rebuilds listItems from the current gather map and resets friendCount; the caller must still
     * refresh the adapter if the rows should change on screen.
     */
    public static void reloadFriendList(RecommendedGatherListActivity activity) {
        activity.loadFriendList();
    }

    public static void refreshGroupHeader(RecommendedGatherListActivity activity, int index) {
        activity.updateGroupHeader(index);
    }

    public static void toggleBottomBar(RecommendedGatherListActivity activity, boolean show) {
        activity.animateBottomBar(show);
    }

    public static boolean getShouldRefresh(RecommendedGatherListActivity activity) {
        return activity.shouldRefresh;
    }

    public static boolean setShouldRefresh(RecommendedGatherListActivity activity, boolean shouldRefresh) {
        activity.shouldRefresh = shouldRefresh;
        return shouldRefresh;
    }

    public static int getSelectedCount(RecommendedGatherListActivity activity) {
        return activity.selectedCount;
    }

    /**
     * Forwards to requestFriendList, which sends the gather setting only when the network is
     * available and dismisses the permission dialog in both cases.
     */
    public static void doRequestFriendList(RecommendedGatherListActivity activity, boolean rightNow) {
        activity.requestFriendList(rightNow);
    }

    /**
     * When the account is not logged in, the activity finishes and returns false before any view
     * is built, so the view fields stay null.
     */
    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        if (!this.app.isLogin()) {
            finish();
            return false;
        }
        initView();
        return true;
    }

    /**
     * Order matters here: loadFriendList runs before showWelcomeDialog and the empty-list check,
     * so both see the freshly loaded rows. The observer is added near the end, and doOnDestroy
     * removes it.
     */
    private void initView() {
        setContentView(R.layout.recommended_gather_list);
        // Clearing the window background leaves drawing to the inflated layout.
        getWindow().setBackgroundDrawable(null);
        this.refreshView = findViewById(R.id.gather_refresh);
        this.footerView = findViewById(R.id.gather_footer);
        this.contentView = findViewById(R.id.gather_content);
        this.refreshView.setOnClickListener(this);
        this.stickyHeaderHeight = getResources().getDimensionPixelSize(R.dimen.gather_group_header_height);
        this.bottomBar = findViewById(R.id.gather_bottom_bar);
        this.bottomBar.setOnClickListener(this);
        this.confirmButton = (Button) findViewById(R.id.gather_confirm);
        this.titleText = (TextView) findViewById(R.id.gather_title);
        this.titleText.setText(getString(R.string.gather_title));
        this.tipView = (TextView) findViewById(R.id.gather_tip);
        this.hintView = (TextView) findViewById(R.id.gather_hint);
        this.gatherButton = (TextView) findViewById(R.id.gather_button);
        this.gatherButton.setText(getString(R.string.gather_select_all));
        this.gatherButton.setOnClickListener(new GatherClickListener(this));
        this.tipView.setVisibility(View.VISIBLE);
        this.gatherButton.setVisibility(View.VISIBLE);
        this.hintView.setVisibility(View.INVISIBLE);
        this.listView = (SlideDetectListView) findViewById(R.id.gather_list);
        this.groupHeaderView = ((TextView) findViewById(R.id.gather_group_header));
        // The spinner on the title runs until stopTitleProgress is called, which happens below
        // when there is no network.
        startTitleProgress();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        loadFriendList();
        // The footer layout is inflated against the list without attaching it, then handed to
        // attachHeader. This is why updateGroupHeader treats list index 0 specially and shifts
        // every other index down by one.
        View footView = inflater.inflate(R.layout.recommended_gather_list_footer, this.listView, false);
        ((TextView) footView.findViewById(R.id.gather_footer_text)).setFocusable(true);
        this.listView.attachHeader(footView);
        this.adapter = new GatherListAdapter(this, this, this.app, this.listView, 1, true);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollGroupFloatingListener(new GroupScrollListener(this));
        showWelcomeDialog(this);
        FriendListHandler friendListHandler = (FriendListHandler) this.app.getBusinessHandler(1);
        SharedPreferences pref = this.app.getApp().getSharedPreferences(this.app.getAccount(), Context.MODE_PRIVATE);
        // A pending "hasMsgBox" flag is cleared and committed before the setting update is sent,
        // so this update goes out once per time the flag was set.
        if (pref.getBoolean("hasMsgBox", false)) {
            pref.edit().putBoolean("hasMsgBox", false).commit();
            friendListHandler.updateGatherSetting(true, this.app.getAccount(), 4);
        }
        // With no rows there is nothing to select, so the select-all button is hidden. When the
        // network is also down, the content is replaced by the tappable refresh view, which
        // onClick handles.
        if ((this.listItems != null) && (this.listItems.size() == 0)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                QQToast.makeText(this, getString(R.string.gather_no_network), 0).show(getTitleBarHeight());
                this.contentView.setVisibility(View.GONE);
                this.refreshView.setVisibility(View.VISIBLE);
            } else {
                this.contentView.setVisibility(View.VISIBLE);
            }
            this.gatherButton.setVisibility(View.INVISIBLE);
        }
        this.contentView.setContentDescription(getString(R.string.gather_content_desc));
        this.refreshView.setContentDescription(getString(R.string.gather_refresh_desc));
        this.footerView.setContentDescription(getString(R.string.gather_footer_desc));
        this.confirmButton.setContentDescription(getString(R.string.gather_confirm));
        this.titleText.setContentDescription(getString(R.string.gather_title));
        this.gatherButton.setContentDescription(getString(R.string.gather_select_all));
        this.app.addObserver(this.friendListObserver);
        if (NetworkUtil.isNetworkAvailable(this)) {
            friendListHandler.fetchRecommendList(false);
        } else {
            stopTitleProgress();
        }
    }

    /**
     * Creates one progress dialog on first use and reuses it, updating only the message on each
     * call.
     */
    public void showProgress(int text) {
        if (this.progressDialog == null) {
            this.progressDialog = new QQProgressDialog(this, getTitleBarHeight());
        }
        this.progressDialog.setMessage(text);
        this.progressDialog.setShowTips(false);
        this.progressDialog.show();
    }

    /**
     * Safe to call when no dialog was ever created or it is already hidden.
     */
    public void dismissProgress() {
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * The loadingDrawable null check stops repeated calls from stacking spinners. The drawable
     * resource is cast to Animatable, so it must be an animatable drawable.
     */
    @Override
    public boolean startTitleProgress() {
        if ((this.titleText != null) && (this.loadingDrawable == null)) {
            this.loadingDrawable = getResources().getDrawable(R.drawable.gather_loading);
            this.titleText.setCompoundDrawablePadding(10);
            this.titleText.setCompoundDrawablesWithIntrinsicBounds(this.loadingDrawable, null, null, null);
            ((Animatable) this.loadingDrawable).start();
        }
        return true;
    }

    /**
     * Clearing loadingDrawable lets the next startTitleProgress load and start a fresh spinner.
     */
    @Override
    public boolean stopTitleProgress() {
        if ((this.titleText != null) && (this.loadingDrawable != null)) {
            ((Animatable) this.loadingDrawable).stop();
            this.loadingDrawable = null;
            this.titleText.setCompoundDrawables(null, null, null, null);
        }
        return true;
    }

    /**
     * On each resume, message 1037 is posted to the Conversation handler, but only when that
     * handler is registered with the app.
     */
    @Override
    protected void doOnResume() {
        super.doOnResume();
        Handler h = this.app.getHandler(Conversation.class);
        if (h != null) {
            h.sendMessage(h.obtainMessage(1037));
        }
    }

    /**
     * The adapter is destroyed and the observer is removed so that no friend list callbacks reach
     * a destroyed activity.
     */
    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        if (this.adapter != null) {
            this.adapter.destroy();
        }
        this.app.removeObserver(this.friendListObserver);
    }

    /**
     * index is a position in the list, where 0 is the attached header view, so the floating header
     * is hidden there. Any other index is decremented to get the adapter position of the first
     * visible row.
     */
    private void updateGroupHeader(int index) {
        if (index == 0) {
            this.groupHeaderView.setVisibility(View.INVISIBLE);
            return;
        }
        index--;
        this.groupHeaderView.setVisibility(View.VISIBLE);
        // At the first adapter row, the floating header is hidden when the first child's bottom
        // equals the header height exactly, meaning the real group header row is fully on screen.
        if ((index == 0) && (this.listView.getChildAt(0) != null) && (this.listView.getChildAt(0).getBottom() == this.stickyHeaderHeight)) {
            this.groupHeaderView.setVisibility(View.INVISIBLE);
            return;
        }
        Object obj = this.adapter.getItem(index);
        if ((obj instanceof RecommendedGatherListActivity$ListItem)) {
            String groupName = ((RecommendedGatherListActivity$ListItem) obj).groupName;
            // When the next row starts a new group (type 0), the floating header is pushed up by
            // the amount the first visible child's bottom falls short of its height. For example,
            // with a height of 40 and a bottom of 25, the top margin becomes -15. Otherwise the
            // margin goes back to 0.
            if (index + 1 < this.adapter.getCount()) {
                RecommendedGatherListActivity$ListItem nextItem = (RecommendedGatherListActivity$ListItem) this.adapter.getItem(index + 1);
                if (nextItem.type == 0) {
                    View firstVisibleItem = this.listView.getChildAt(0);
                    if (firstVisibleItem != null) {
                        int itemBottom = firstVisibleItem.getBottom();
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.groupHeaderView.getLayoutParams();
                        if (itemBottom < this.stickyHeaderHeight) {
                            lp.topMargin = (itemBottom - this.stickyHeaderHeight);
                        } else {
                            lp.topMargin = 0;
                        }
                        this.groupHeaderView.setLayoutParams(lp);
                        this.groupHeaderView.requestLayout();
                    }
                } else {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.groupHeaderView.getLayoutParams();
                    // The layout is reset only when the margin is actually non-zero, which avoids
                    // a layout pass on every scroll event.
                    if (lp.topMargin != 0) {
                        lp.topMargin = 0;
                        this.groupHeaderView.setLayoutParams(lp);
                        this.groupHeaderView.requestLayout();
                    }
                }
            }
            // An empty group name hides the floating header instead of showing a blank bar.
            if (!TextUtils.isEmpty(groupName)) {
                this.groupHeaderView.setVisibility(View.VISIBLE);
                this.groupHeaderView.setText(groupName);
            } else {
                this.groupHeaderView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * For each uin key in the gather map, one header row is added before its first friend,
     * followed by one row per friend. For example, key A with 2 friends and key B with 1 friend
     * give header A, friend, friend, header B, friend, which is 5 rows with friendCount 3.
     */
    private void loadFriendList() {
        this.friendCount = 0;
        FriendsManager friendsManager = (FriendsManager) this.app.getManager(49);
        ConcurrentHashMap uin2InfoMap = friendsManager.getGatherFriendMap();
        ArrayList items = new ArrayList();
        Set s = ((AbstractMap) uin2InfoMap).keySet();
        if ((friendsManager != null) && (s != null) && (s.size() > 0)) {
            Iterator it = s.iterator();
            while (it.hasNext()) {
                String uin = (String) it.next();
                ArrayList friendInfoList = (ArrayList) uin2InfoMap.get(uin);
                // The group name is looked up only for the first friend of each key, and the same
                // name is reused for that key's header and all of its friend rows.
                String grpName = "";
                if ((friendInfoList != null) && (friendInfoList.size() > 0)) {
                    for (int i = 0; i < friendInfoList.size(); i++) {
                        Friends f = (Friends) friendInfoList.get(i);
                        if (i == 0) {
                            List groupList = friendsManager != null ? friendsManager.getGroupList() : null;
                            if ((groupList != null) && (groupList.size() > 0)) {
                                Iterator iter = groupList.iterator();
                                // The loop does not stop at the first match, so when several
                                // groups share the id, the last one in the list supplies the name.
                                while (iter.hasNext()) {
                                    Groups grpInfo = (Groups) iter.next();
                                    if (grpInfo.group_id == f.groupid) {
                                        grpName = grpInfo.group_name;
                                    }
                                }
                            }
                            RecommendedGatherListActivity$ListItem headerItem = new RecommendedGatherListActivity$ListItem(this, 0, null);
                            headerItem.setGroupName(grpName);
                            items.add(headerItem);
                        }
                        RecommendedGatherListActivity$ListItem item = new RecommendedGatherListActivity$ListItem(this, 1, f);
                        item.setGroupName(grpName);
                        items.add(item);
                        this.friendCount += 1;
                    }
                }
            }
        }
        // The friend count is pushed back to the manager each time, including 0 when the map is
        // empty.
        friendsManager.setGatherFriendCount(this.friendCount);
        this.listItems = items;
    }

    /**
     * When hiding, the list's bottom margin is cleared at once, before the animation runs. When
     * showing, the bar slides up from its own height to 0; when hiding, it slides from 0 down by
     * its height, over 300 ms.
     */
    private void animateBottomBar(boolean show) {
        float bottomBarHeight = this.bottomBar.getHeight();
        if (!show) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.listView.getLayoutParams();
            lp.bottomMargin = 0;
            this.listView.setLayoutParams(lp);
            this.listView.requestLayout();
        }
        if (show) {
            this.bottomBar.setVisibility(View.VISIBLE);
        } else {
            this.bottomBar.setVisibility(View.INVISIBLE);
        }
        // The bar height is read at call time; if the bar has not been laid out yet, it is 0 and
        // the slide covers no distance.
        this.slideAnimation = new TranslateAnimation(0.0F, 0.0F, show ? bottomBarHeight : 0.0F, show ? 0.0F : bottomBarHeight);
        this.slideAnimation.setAnimationListener(new SlideAnimationListener(this, show, bottomBarHeight));
        this.slideAnimation.setDuration(300L);
        this.bottomBar.setAnimation(this.slideAnimation);
    }

    @Override
    public void onClick(View v) {
        // Tapping the bar with the network down only shows a toast. With the network up and at
        // least one uin selected, the batch is sent and a progress dialog is shown; with an empty
        // selectedUins, nothing happens.
        if (v == this.bottomBar) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                QQToast.makeText(this, getString(R.string.gather_no_network), 0).show(getTitleBarHeight());
            } else {
                short gatherCount = (short) this.selectedUins.size();
                if (gatherCount > 0) {
                    FriendListHandler fhandler = (FriendListHandler) this.app.getBusinessHandler(1);
                    fhandler.gatherFriends(gatherCount, this.selectedUins, true);
                    showProgress(R.string.gather_progress);
                    ReportController.reportClickEvent(this.app, "CliOper", "", "", "0X8004C4A", "0X8004C4A", 0, 0, "", "", "", "");
                }
            }
        } else if (v == this.refreshView) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                QQToast.makeText(this, getString(R.string.gather_no_network), 0).show(getTitleBarHeight());
            } else {
                this.refreshView.setVisibility(View.GONE);
                this.contentView.setVisibility(View.VISIBLE);
                FriendListHandler friendListHandler = (FriendListHandler) this.app.getBusinessHandler(1);
                friendListHandler.refreshRecommendList(0, false);
                startTitleProgress();
            }
        } else {
            // Any other clicked view is a list row whose tag is a ViewHolder. Its position indexes
            // listItems, and only friend rows (non-null friend) toggle.
            ViewHolder holder = (ViewHolder) v.getTag();
            RecommendedGatherListActivity$ListItem item = (RecommendedGatherListActivity$ListItem) this.listItems.get(holder.position);
            if ((item != null) && (item.friend != null)) {
                String uin = item.friend.uin;
                if (!item.selected) {
                    holder.icon.setImageResource(R.drawable.gather_check_on);
                    holder.icon.setContentDescription("已选定");
                    item.selected = true;
                    this.selectedCount += 1;
                    // A row with an empty uin still changes selectedCount but is never added to or
                    // removed from selectedUins.
                    if (!TextUtils.isEmpty(uin)) {
                        this.selectedUins.add(uin);
                    }
                } else {
                    holder.icon.setImageResource(R.drawable.gather_check_off);
                    holder.icon.setContentDescription("未选定");
                    item.selected = false;
                    this.selectedCount -= 1;
                    if (!TextUtils.isEmpty(uin)) {
                        this.selectedUins.remove(uin);
                    }
                }
                // The bar animates in only when it is not yet visible and out only when the count
                // drops to exactly 0, so repeated toggles do not restart the animation. The
                // confirm label shows the count, for example "(3)".
                if (this.selectedCount > 0) {
                    if (this.bottomBar.getVisibility() != View.VISIBLE) {
                        animateBottomBar(true);
                    }
                    this.confirmButton.setText(getString(R.string.gather_confirm) + "(" + this.selectedCount + ")");
                } else if ((this.selectedCount == 0) && (this.bottomBar.getVisibility() == View.VISIBLE)) {
                    animateBottomBar(false);
                }
            }
        }
    }

    /**
     * The flag is committed before the dialog is shown, so the welcome dialog appears at most once
     * per account's preferences. It is skipped once contacts were ever gathered or when there are
     * no rows.
     */
    public void showWelcomeDialog(Activity activity) {
        SharedPreferences pref = this.app.getApp().getSharedPreferences(this.app.getAccount(), Context.MODE_PRIVATE);
        boolean hasPopUpWelDlg = pref.getBoolean("hasPopUpWelcomeDlg", false);
        boolean hasGathered = pref.getBoolean("everHasGatheredContacts", false);
        if ((!hasPopUpWelDlg) && (!hasGathered) && (this.listItems.size() > 0)) {
            pref.edit().putBoolean("hasPopUpWelcomeDlg", true).commit();
            QQCustomDialog dialog = DialogUtil.createCustomDialog(activity, 0, R.layout.recommended_gather_welcome_dialog, null, null, activity.getString(R.string.gather_welcome_ok), activity.getString(R.string.gather_welcome_ok), new WelcomeDialogConfirmListener(this), null);
            dialog.setOnDismissListener(new WelcomeDialogDismissListener(this));
            dialog.setMessageCount(activity.getString(R.string.gather_welcome_message));
            dialog.setPreviewImage(activity.getResources().getDrawable(R.drawable.gather_welcome_preview), true, 1);
            dialog.show();
        }
    }

    /**
     * The permission dialog is built once and reused. It cannot be cancelled, so it closes only
     * through its buttons or through requestFriendList. It is skipped once "hasShownPermDlg" is
     * true.
     */
    public void showPermissionDialog() {
        SharedPreferences pref = this.app.getApp().getSharedPreferences(this.app.getAccount(), Context.MODE_PRIVATE);
        boolean hasShownPermDlg = pref.getBoolean("hasShownPermDlg", false);
        if (!hasShownPermDlg) {
            if (this.permDialog == null) {
                this.permDialog = createDialog(R.string.gather_permission_title, R.string.gather_permission_message, R.string.gather_permission_ok, R.string.gather_permission_cancel, new PermissionDialogConfirmListener(this), new PermissionDialogCancelListener(this));
            }
            this.permDialog.setCancelable(false);
            this.permDialog.show();
        }
    }

    /**
     * The network check uses the application context. Both branches dismiss a showing permission
     * dialog, but only the connected branch sends the setting update.
     */
    private void requestFriendList(boolean rightNow) {
        if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            if ((this.permDialog != null) && (this.permDialog.isShowing())) {
                this.permDialog.dismiss();
            }
            FriendListHandler friendListHandler = (FriendListHandler) this.app.getBusinessHandler(1);
            friendListHandler.updateGatherSetting(rightNow, this.app.getAccount(), 3);
        } else {
            QQToast.makeText(getApplicationContext(), getString(R.string.gather_no_network), 0).show(getTitleBarHeight());
            if ((this.permDialog != null) && (this.permDialog.isShowing())) {
                this.permDialog.dismiss();
            }
        }
    }

    /**
     * Each view looked up in the dialog layout is null-checked, so a layout without a title,
     * message or button simply leaves that part unset. Content descriptions mirror the text for
     * accessibility.
     */
    protected Dialog createDialog(int titleResourceId, int msgResourceId, int positiveResourceId, int negativeResourceId, View.OnClickListener positiveListener,
                                  View.OnClickListener negativeListener) {
        String title = getResources().getString(titleResourceId);
        String msg = getResources().getString(msgResourceId);
        String positiveBTN = getResources().getString(positiveResourceId);
        String negativeBTN = getResources().getString(negativeResourceId);
        View.OnClickListener onPositiveClick = positiveListener;
        View.OnClickListener onNegativeClick = negativeListener;
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.recommended_gather_dialog);
        TextView titleTV = (TextView) dialog.findViewById(R.id.gather_dialog_title);
        if (titleTV != null) {
            titleTV.setText(title);
            titleTV.setContentDescription(title);
        }
        TextView msgTV = (TextView) dialog.findViewById(R.id.gather_dialog_message);
        if (msgTV != null) {
            msgTV.setText(msg);
            msgTV.setContentDescription(msg);
        }
        TextView positiveTV = (TextView) dialog.findViewById(R.id.gather_dialog_ok);
        if (positiveTV != null) {
            positiveTV.setText(positiveBTN);
            positiveTV.setContentDescription(positiveBTN);
            positiveTV.setOnClickListener(onPositiveClick);
        }
        TextView negativeTV = (TextView) dialog.findViewById(R.id.gather_dialog_cancel);
        if (negativeTV != null) {
            negativeTV.setText(negativeBTN);
            negativeTV.setContentDescription(negativeBTN);
            negativeTV.setOnClickListener(onNegativeClick);
        }
        return dialog;
    }
}
