/*
 * Builds and runs a dialog for sending gifts to other members of the current video session. The
 * user picks a member in one grid, picks a gift in another, and presses the send button.
 * setupViews inflates the layout, sizes both grids from the screen width, attaches the listener
 * objects (each is built with this dialog and calls back into its public members) and registers a
 * broadcast receiver for the gift select-extra action. Member data flows from VideoController
 * friends into friendItems through updateFriendList and upsertFriend, while selectedUin and
 * pendingUin track the chosen member and a picker-added member that is kept even when offline.
 * showDefaultState and showPresentingState swap the panels and refresh the send button, show
 * refreshes everything and queries the balance, and dismiss unregisters the receiver and drops the
 * shared references, so it has to come last.
 */
package com.tencent.av.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.VideoController;
import com.tencent.av.VideoController$GAudioFriends;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.utils.GiftPresentUtil;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import mqq.app.BaseActivity;

import unnamed.DialogCancelListener2;
import unnamed.RootTouchListener;
import unnamed.SelectExtraReceiver;
import unnamed.FriendAdapter;
import unnamed.GiftAdapter;
import unnamed.ClickListener;
import unnamed.BalanceCallback;
import unnamed.SendGiftCallback;
import unnamed.SearchTouchListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchTextWatcher;
import unnamed.FriendItemClickListener;
import unnamed.GiftItemClickListener;
import unnamed.SearchContextMenuListener;
import unnamed.SearchSelectionCallback;
import unnamed.LayoutListener;
import unnamed.FriendItem;

/**
 * Acts as its own key listener, so the back key hides the dialog instead of dismissing it, and the
 * receiver and data stay in place for the next show.
 */
public class GiftPresentDialog
        extends Dialog
        implements DialogInterface.OnKeyListener {

    static final String TAG = "GiftPresentDialog";

    private static final int CODE_FIRST = 1025;

    private static final int CODE_SECOND = 1027;

    /** 最大展示的文本数 */
    private static final int MAX_TEXT_VIEWS = 6;

    /** 对话框的 context */
    public WeakReference contextRef = null;

    /** 视频应用接口 */
    public VideoAppInterface appInterface = null;

    /** 视频聊天控制对象 */
    public VideoController videoController = null;

    /**
     * UIN of a member added through the picker that should stay in the list even while offline; -1
     * means none, and updateFriendList resets it once that member shows up online or drops out of
     * the list.
     */
    long pendingUin = -1L;

    /**
     * Copied from the session's chatUin in setupViews and passed as "RelationUin" when the member
     * picker is opened.
     */
    public long relationUin = 0L;

    public ArrayList friendItems = new ArrayList();

    /**
     * Also copied from the session info in setupViews, and sent as "UinType" to the member picker.
     */
    public int uinType = -1;

    protected View.OnClickListener clickListener;

    public int columnCount = 3;

    LinearLayout actionLayout;

    View confirmButton;

    /**
     * Screen density cached in onCreate; it stays zero until then.
     */
    float density = 0.0F;

    View defaultPanel;

    ImageView closeButton;

    public BaseAdapter friendAdapter;

    public TextView hintText;

    TextView amountText;

    public long giftCount = 0L;

    /**
     * Eight density-independent pixels converted to pixels in onCreate, used as the left and right
     * margin of the search input.
     */
    int margin = 0;

    GridView friendGrid;

    TextView[] textViews = new TextView[MAX_TEXT_VIEWS];

    BaseAdapter giftAdapter;

    public GridView giftGrid;

    public final int[] giftAmounts = new int[]{1, 9, 66, 99, 299, 520, 999};

    /**
     * Column width in pixels shared by both grids and the square search input, computed once in
     * setupViews.
     */
    int itemWidth;

    boolean keyboardFlag = false;

    public long lastUin = 0L;

    TextView giftCountText;

    public Button sendButton;

    public EditText searchInput;

    public boolean keyboardFlagRef = false;

    public int screenBottom = 0;

    public TextView selectedText;

    public int selectedPosition = -1;

    /**
     * UIN of the member chosen as the gift target; -1 means no selection, which keeps the send
     * button disabled on the default panel.
     */
    public long selectedUin = -1L;

    /**
     * Tracks whether the dialog is on screen: set in show, cleared in hide and dismiss.
     */
    boolean showing;

    public int textSize = 0;

    /**
     * True while the presenting panel is shown; switched by showPresentingState and
     * showDefaultState.
     */
    public boolean presenting = false;

    View presentingPanel;

    public boolean pendingFlag = false;

    public ProgressBar progressBar;

    View resultPanel;

    /**
     * Set when the recharge page is opened and cleared in hide.
     */
    public boolean rechargeOpened = false;

    public RelativeLayout rootLayout;

    View.OnTouchListener rootTouchListener;

    BroadcastReceiver selectExtraReceiver;

    /**
     * Read by updateSendButton together with selectedUin to decide whether sending is allowed on
     * the default panel.
     */
    public boolean canSend = false;

    public boolean forceRefresh = false;

    TextView balanceText;

    /**
     * Optional listener told about each gift request in sendGift; when it is null, nobody is told.
     */
    GiftPresentDialog$OnGiftPresentListener giftPresentListener;

    /**
     * The listener objects are created before any view exists and are only attached in setupViews.
     * The context is held in contextRef, a weak reference, which dismiss later clears outright.
     */
    public GiftPresentDialog(VideoAppInterface appInterface, Context ctx) {
        super(ctx);
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
        this.rootTouchListener = new RootTouchListener(this);
        this.selectExtraReceiver = new SelectExtraReceiver(this);
        this.friendAdapter = new FriendAdapter(this);
        this.giftAdapter = new GiftAdapter(this);
        this.clickListener = new ClickListener(this);
        this.contextRef = new WeakReference(ctx);
        this.appInterface = appInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = (Context) this.contextRef.get();
        // The density must be read before setupViews, because the margin computed next is used
        // there for the search input; at density 2.0 the margin is (int) 16.5 = 16 pixels.
        this.density = ctx.getResources().getDisplayMetrics().density;
        this.margin = (int) (8.0F * this.density + 0.5F);
        setupViews();
    }

    void setupViews() {
        // videoController has to be fetched first, because the session UIN and type read further
        // down come from it.
        this.videoController = this.appInterface.getVideoController();
        super.requestWindowFeature(1);
        Window window = super.getWindow();
        window.setSoftInputMode(18);
        window.setBackgroundDrawableResource(2131427778);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Views can only be looked up after the content view is set, so every findViewById below
        // depends on this order.
        super.setContentView(2130903524);
        // The dialog is not cancelable, so the back key does not cancel it; onKey hides it
        // instead.
        setCancelable(false);
        setOnKeyListener(this);
        setOnCancelListener(new DialogCancelListener2(this));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        window.setWindowAnimations(2131558616);
        this.closeButton = (ImageView) super.findViewById(2131298966);
        this.giftCountText = (TextView) super.findViewById(2131298978);
        this.friendGrid = (GridView) super.findViewById(2131298984);
        this.giftGrid = (GridView) super.findViewById(2131298975);
        this.selectedText = (TextView) super.findViewById(2131298967);
        this.sendButton = (Button) super.findViewById(2131298989);
        this.defaultPanel = super.findViewById(2131298974);
        this.presentingPanel = super.findViewById(2131298986);
        this.resultPanel = super.findViewById(2131298968);
        this.confirmButton = super.findViewById(2131298969);
        this.amountText = (TextView) super.findViewById(2131298987);
        this.balanceText = (TextView) super.findViewById(2131298988);
        this.progressBar = (ProgressBar) super.findViewById(2131298979);
        this.rootLayout = (RelativeLayout) super.findViewById(2131296923);
        this.rootLayout.setOnTouchListener(this.rootTouchListener);
        this.screenBottom = super.getWindow().getDecorView().getBottom();
        this.actionLayout = (LinearLayout) super.findViewById(2131298980);
        this.actionLayout.setOnClickListener(this.clickListener);
        this.hintText = (TextView) super.findViewById(2131298976);
        this.searchInput = (EditText) super.findViewById(2131298985);
        this.searchInput.setOnTouchListener(new SearchTouchListener(this));
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.friendGrid.setOnItemClickListener(new FriendItemClickListener(this));
        this.giftGrid.setOnItemClickListener(new GiftItemClickListener(this));
        this.sendButton.setOnClickListener(this.clickListener);
        this.confirmButton.setOnClickListener(this.clickListener);
        this.closeButton.setOnClickListener(this.clickListener);
        // Sets the initial panels and send button state before the session data is read, so the
        // dialog starts on the default panel with no member selected.
        showDefaultState();
        this.relationUin = this.videoController.getSessionInfo().chatUin;
        this.uinType = this.videoController.getSessionInfo().feedVisible;
        IntentFilter filter = new IntentFilter();
        filter.addAction("tencent.av.gift.SelectExtra");
        // Registered on the dialog's context here and unregistered only in dismiss, so setupViews
        // must not run twice without a dismiss in between.
        super.getContext().registerReceiver(this.selectExtraReceiver, filter);
        WindowManager windowManager = (WindowManager) super.getContext().getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // Width arithmetic, traced for a 1080-pixel-wide screen at density 3: screenWidth =
        // (int)(1080 - 45.5) = 1034, horizontalPadding = 144.5, itemWidth = (int)(889.5 / 6.5) =
        // 136, friendPanelWidth = 1034 + 68 = 1102, and the gift grid gets (int)(120.5 + 816) =
        // 936.
        int screenWidth = (int) ((float) displayMetrics.widthPixels - (15.0F * density + 0.5F));
        float horizontalPadding = 48.0F * density + 0.5F;
        int itemWidth = (int) (((float) screenWidth - horizontalPadding) / 6.5F);
        // The friend grid is made half a column wider than the computed screen width.
        int friendPanelWidth = screenWidth + itemWidth / 2;
        // Text size in pixels for 12 scaled pixels; at a scaledDensity of 3 this is (int) 36.5 =
        // 36.
        this.textSize = (int) (12.0F * displayMetrics.scaledDensity + 0.5F);
        LinearLayout.LayoutParams friendLp = new LinearLayout.LayoutParams(friendPanelWidth, -1);
        this.friendGrid.setLayoutParams(friendLp);
        this.friendGrid.setColumnWidth(itemWidth);
        LinearLayout.LayoutParams searchLp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        searchLp.leftMargin = this.margin;
        searchLp.rightMargin = this.margin;
        this.searchInput.setLayoutParams(searchLp);
        this.itemWidth = itemWidth;
        LinearLayout.LayoutParams giftLp = new LinearLayout.LayoutParams((int) (40.0F * density + 0.5F + itemWidth * 6), -1);
        this.giftGrid.setLayoutParams(giftLp);
        this.giftGrid.setColumnWidth(itemWidth);
        this.friendGrid.setAdapter(this.friendAdapter);
        this.giftGrid.setAdapter(this.giftAdapter);
        // Global layout changes of the whole window are handed to LayoutListener together with the
        // decor view.
        watchLayout(super.getWindow().getDecorView());
        // Below API 11 the search input gets a context-menu listener. From API 11 on it is made
        // non-selectable and given a custom selection action-mode callback instead, since those
        // calls only exist from that level.
        if (Build.VERSION.SDK_INT < 11) {
            this.searchInput.setOnCreateContextMenuListener(new SearchContextMenuListener(this));
        } else {
            this.searchInput.setTextIsSelectable(false);
            this.searchInput.setCustomSelectionActionModeCallback(new SearchSelectionCallback(this));
        }
    }

    /** 监听 View 的全局布局变化 */
    public void watchLayout(View view) {
        // Each call adds a new listener, so calling this twice on one view registers two.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, view));
    }

    /** 将输入框恢复为方形样式并填入提示文本 */
    public void setInputHintStyle() {
        // Restores the square itemWidth size and the same margins as setupViews, then replaces
        // whatever was typed with the hint string.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.itemWidth, this.itemWidth);
        lp.leftMargin = this.margin;
        lp.rightMargin = this.margin;
        this.searchInput.setLayoutParams(lp);
        this.searchInput.setBackgroundResource(2130838929);
        this.searchInput.setText(((Context) this.contextRef.get()).getResources().getString(2131363785));
        this.searchInput.setTextColor(((Context) this.contextRef.get()).getResources().getColor(2131427745));
    }

    /** 将输入框切换为加宽的编辑样式 */
    public void setInputActiveStyle() {
        // The input is 50 pixels wider than a grid column but keeps the same height; the typed
        // text is left as it is, and only the colour and background change.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.itemWidth + 50, this.itemWidth);
        lp.leftMargin = this.margin;
        lp.rightMargin = this.margin;
        this.searchInput.setLayoutParams(lp);
        this.searchInput.setBackgroundResource(2130838927);
        this.searchInput.setTextColor(((Context) this.contextRef.get()).getResources().getColor(2131427782));
    }

    /**
     * 更新成员列表。只保留在线且不是自己的成员，另保留待选的离线成员；
     * 选中的成员不在列表中时清除选中。
     *
     * @param friends              新的成员列表
     * @param forceRefresh         是否在更新后刷新 UI
     */
    public void updateFriendList(ArrayList friends, boolean forceRefresh) {
        // The list is rebuilt from scratch on each call, and the selection and pending state are
        // then checked against it. Example: with friends [A online, self online, B offline] and
        // pendingUin B, the result is [A, B] with B at the tail; if B were not in friends at all,
        // pendingUin drops to -1.
        this.friendItems.clear();
        FriendItem pendingItem = null;
        Boolean hasSelected = false;
        Iterator iter = friends.iterator();
        while (iter.hasNext()) {
            VideoController$GAudioFriends friend = (VideoController$GAudioFriends) iter.next();
            // Offline members and the user themself are skipped; only an offline member matching
            // pendingUin survives, and it is appended after all online members.
            if (!friend.online || String.valueOf(friend.uin).equals(this.appInterface.getSelfUin())) {
                if (!friend.online && this.pendingUin == friend.uin) {
                    FriendItem pending = new FriendItem();
                    pending.uin = friend.uin;
                    pending.avatarUrl = friend.avatarUrl;
                    pending.online = friend.online;
                    pending.muted = friend.muted;
                    pending.status = friend.status;
                    pending.micOn = friend.micOn;
                    pending.volume = friend.volume;
                    pending.cameraOn = friend.cameraOn;
                    pending.nickname = friend.nickname;
                    // A selected pending member counts as present, so its selection survives even
                    // though it is offline.
                    if (this.selectedUin == pending.uin) {
                        hasSelected = true;
                        pendingItem = pending;
                    } else {
                        pendingItem = pending;
                    }
                }
            } else {
                FriendItem item = new FriendItem();
                item.uin = friend.uin;
                item.avatarUrl = friend.avatarUrl;
                item.online = friend.online;
                item.muted = friend.muted;
                item.status = friend.status;
                item.micOn = friend.micOn;
                item.volume = friend.volume;
                item.cameraOn = friend.cameraOn;
                item.nickname = friend.nickname;
                this.friendItems.add(item);
                if (this.selectedUin == item.uin) {
                    hasSelected = true;
                }
                // A pending member who is now online is listed normally and no longer needs the
                // pending slot.
                if (this.pendingUin == item.uin) {
                    this.pendingUin = -1L;
                }
            }
        }
        if (pendingItem == null) {
            this.pendingUin = -1L;
        } else {
            this.friendItems.add(pendingItem);
        }
        // Clears a selection that is no longer in the list, for example a selected member who went
        // offline without being pending.
        if (!hasSelected) {
            this.selectedUin = -1L;
        }
        // Without forceRefresh, the grids and send button keep showing the old data until
        // something else refreshes them.
        if (forceRefresh) {
            this.friendAdapter.notifyDataSetChanged();
            this.giftAdapter.notifyDataSetChanged();
            updateSendButton();
        }
    }

    /** 判断屏幕键盘是否正在显示，通过 InputMethodManager 查询 */
    public boolean isKeyboardShown() {
        // The result comes from isActive() called with no view argument.
        InputMethodManager imm = (InputMethodManager)
                ((Context) this.contextRef.get()).getSystemService("input_method");
        return imm.isActive();
    }

    /** 切换到赠送面板：显示金额和余额，隐藏默认面板 */
    public void showPresentingState(long price) {
        // Hides the default panel, shows the presenting and result panels and relabels the send
        // button. updateSendButton then keeps the button enabled, because the default panel is no
        // longer visible.
        this.defaultPanel.setVisibility(8);
        this.defaultPanel.setEnabled(false);
        this.selectedText.setVisibility(4);
        this.selectedText.setEnabled(false);
        this.presentingPanel.setVisibility(0);
        this.presentingPanel.setEnabled(true);
        this.resultPanel.setVisibility(View.VISIBLE);
        this.resultPanel.setEnabled(true);
        this.sendButton.setText(super.getContext().getResources().getString(2131363790));
        this.presenting = true;
        // The balance text shows the price divided by ten, while the amount text puts the raw
        // value into a resource string: a price of 125 shows as 12.5 and as 125.
        double price1 = (double) price / 10.0;
        this.balanceText.setText("" + price1);
        this.amountText.setText(String.format(
                super.getContext().getResources().getString(2131363791), new Object[]{price}));
        updateSendButton();
    }

    /** 恢复默认面板，隐藏赠送面板 */
    public void showDefaultState() {
        // The exact reverse of showPresentingState, with the default button label; whether sending
        // is allowed again depends on selectedUin and canSend.
        this.defaultPanel.setVisibility(0);
        this.defaultPanel.setEnabled(true);
        this.selectedText.setVisibility(0);
        this.selectedText.setEnabled(true);
        this.presentingPanel.setVisibility(8);
        this.presentingPanel.setEnabled(false);
        this.resultPanel.setVisibility(4);
        this.resultPanel.setEnabled(false);
        this.sendButton.setText(super.getContext().getResources().getString(2131363780));
        this.presenting = false;
        updateSendButton();
    }

    /**
     * 成员项点击回调，位置等于列表长度时打开成员选择页面
     * @param position 被点击的位置
     */
    public void onItemSelected(int position) {
        // With three members, positions 0 to 2 select that member, position 3 (one past the end)
        // opens the member picker, and positions 4 and above do nothing; a negative position
        // clears the selection.
        if (position > this.friendItems.size()) {
            return;
        } else if (position == this.friendItems.size()) {
            Context context = (Context) this.contextRef.get();
            // The picker needs an Activity to start from, so with any other context, or a cleared
            // reference, the tap does nothing.
            if (context != null && context instanceof Activity) {
                Intent intent = new Intent((Activity) context, MultiVideoMembersListviewAvtivity.class);
                intent.putExtra("UinType", this.uinType);
                intent.putExtra("RelationUin", String.valueOf(this.relationUin));
                intent.putExtra("KEY_ISFORSELECT", true);
                intent.putExtra("KEY_ISFORGVIDEO", true);
                ((Activity) context).startActivity(intent);
            }
            return;
        } else if (position >= 0 && position < this.friendItems.size()) {
            this.selectedUin = ((FriendItem) this.friendItems.get(position)).uin;
        } else {
            this.selectedUin = -1L;
        }

        // Only selection changes reach these lines; the picker branch returns before them.
        updateSendButton();
        this.giftAdapter.notifyDataSetChanged();
    }

    /** 根据当前状态更新发送按钮的外观和可点击状态 */
    public void updateSendButton() {
        // Only the default panel gates the button; on any other panel it is always clickable.
        // Example: on the default panel, selectedUin 12345 with canSend false still leaves the
        // button disabled.
        if (this.defaultPanel.getVisibility() == View.VISIBLE) {
            if (this.selectedUin >= 0L && this.canSend) {
                this.sendButton.setBackgroundResource(2130838923);
                this.sendButton.setTextColor(super.getContext().getResources().getColor(2131427745));
                this.sendButton.setClickable(true);
            } else {
                this.sendButton.setBackgroundResource(2130838924);
                this.sendButton.setTextColor(super.getContext().getResources().getColor(2131427746));
                this.sendButton.setClickable(false);
            }
        } else {
            this.sendButton.setBackgroundResource(2130838923);
            this.sendButton.setTextColor(super.getContext().getResources().getColor(2131427745));
            this.sendButton.setClickable(true);
        }
    }

    /** 对话框关闭时，注销广播接收器并清理引用资源 */
    @Override
    public void dismiss() {
        // Nulling the receiver makes a second dismiss skip unregistering, which would otherwise
        // throw for a receiver that is no longer registered.
        if (this.selectExtraReceiver != null) {
            super.getContext().unregisterReceiver(this.selectExtraReceiver);
            this.selectExtraReceiver = null;
        }
        // From here on appInterface, friendItems and contextRef are null, so no method that reads
        // them may run on this dialog again.
        this.appInterface = null;
        if (this.friendItems != null) {
            this.friendItems.clear();
            this.friendItems = null;
        }
        if (this.contextRef != null) {
            this.contextRef = null;
        }
        this.showing = false;
        super.dismiss();
    }

    /** 打开充值页面；金额不在预设档位内时将其加在档位列表前 */
    public void openRechargePage(long maxPrice) {
        String priceList;
        // Example: a maxPrice of 300 gives "300,100,200,500,1000", while 500 matches a preset
        // amount and gives "100,200,500,1000".
        if (maxPrice != 100L && maxPrice != 200L && maxPrice != 500L && maxPrice != 1000L) {
            priceList = maxPrice + ",100,200,500,1000";
        } else {
            priceList = "100,200,500,1000";
        }
        // A click event is reported with the session id and the user's UIN before the page opens.
        ReportController.reportEvent(null, "P_CliOper", "Grp_qiqiqun", "",
                "show_chong", "Clk", 0, 0,
                "" + this.videoController.sessionId,
                "" + this.appInterface.getSelfUin(), "", "");
        // The page opens in an in-app browser activity with its extra buttons and ads turned off;
        // the account is passed as "uin".
        Intent intent = new Intent(super.getContext(), QQBrowserActivity.class);
        String pageUrl = "http://pay.example/h5/index.shtml"
                + "?m=buy"
                + "&c=game"
                + "&appid=YOUR_APP_ID"
                + "&pf=qq_m_qq-2001-html5-2011-android"
                + "&al=" + priceList;
        intent.putExtra("url", pageUrl);
        intent.putExtra("uin", this.appInterface.getAccount());
        intent.putExtra("hide_more_button", true);
        intent.putExtra("hide_operation_bar", true);
        intent.putExtra("isShowAd", false);
        super.getContext().startActivity(intent);
        // Records that the recharge page was opened; hide resets this.
        this.rechargeOpened = true;
    }

    /** 显示进度条并请求余额 */
    protected void requestBalance() {
        // The context must be a BaseActivity; any other type fails this cast.
        BaseActivity  activity = (BaseActivity) this.contextRef.get();
        // The progress bar is made visible before the query; BalanceCallback receives the answer.
        this.progressBar.setVisibility(0);
        GiftPresentUtil.queryBalance(activity, new BalanceCallback(this));
    }

    /**
     * 赠送礼物，通知监听者后隐藏对话框
     * @param giftId    选中的礼物 ID
     * @param uin       目标成员 UIN
     * @param giftIndex 礼物在网格中的位置索引
     */
    public void sendGift(long giftId, long uin, int giftIndex) {
        BaseActivity activity = (BaseActivity) this.contextRef.get();
        // The session id is read once and passed both to the request and to its callback, so the
        // callback sees the session the gift was sent in.
        long sessionId = this.videoController.sessionId;
        GiftPresentUtil.presentGift(activity, sessionId, giftId, uin,
                new SendGiftCallback(this, sessionId, giftIndex, giftId, uin));
        // The listener is told right after the request is issued, without waiting for the callback
        // result.
        if (this.giftPresentListener != null) {
            String selfUin = this.appInterface.getSelfUin();
            if (selfUin != null) {
                try {
                    // The listener gets the user's own UIN as a number.
                    long self = Long.parseLong(selfUin);
                    this.giftPresentListener.onGiftSent(sessionId, self, giftId, uin);
                } catch (NumberFormatException e) {
                    // 自己的 UIN 不是数字格式，不应该发生，安全忽略
                }
            }
        }
        // The dialog hides as soon as the request is issued.
        hide();
    }

    /** 更新选中指示文本，根据当前选中的成员显示对应昵称 */
    public void updateSelectedText() {
        // When the selected member is not in friendItems, the loop ends without a match and the
        // text keeps its previous value.
        if (this.selectedUin >= 0L) {
            Iterator iter = this.friendItems.iterator();
            while (iter.hasNext()) {
                FriendItem item = (FriendItem) iter.next();
                if (this.selectedUin == item.uin) {
                    this.selectedText.setText(String.format(
                            ((Context) this.contextRef.get()).getResources().getString(2131363782), new Object[]{item.nickname}));
                    break;
                }
            }
        } else {
            // With no selection, the label is formatted with an empty name.
            this.selectedText.setText(String.format(
                    ((Context) this.contextRef.get()).getResources().getString(2131363782), new Object[]{""}));
        }
    }

    /** 对话框显示时调用，刷新数据、请求余额、上报曝光统计 */
    @Override
    public void show() {
        // super.show() runs onCreate on first use, which builds the views, so it must come before
        // any of the view updates below.
        super.show();
        this.showing = true;
        this.friendAdapter.notifyDataSetChanged();
        this.giftAdapter.notifyDataSetChanged();
        updateSendButton();
        setGiftCount(this.giftCount);
        // Each show queries the balance again and makes the progress bar visible.
        requestBalance();
        updateSelectedText();
        // This repeats the rule of updateSendButton. In the presenting panel the button stays
        // enabled.
        if (this.defaultPanel.getVisibility() != View.VISIBLE || (this.selectedUin >= 0L && this.canSend)) {
            this.sendButton.setBackgroundResource(2130838923);
            this.sendButton.setTextColor(super.getContext().getResources().getColor(2131427745));
            this.sendButton.setClickable(true);
        } else {
            this.sendButton.setBackgroundResource(2130838924);
            this.sendButton.setTextColor(super.getContext().getResources().getColor(2131427746));
            this.sendButton.setClickable(false);
        }
        // An exposure event is reported on every show.
        ReportController.reportEvent(null, "P_CliOper", "Grp_qiqiqun", "",
                "show_gift", "view", 0, 0,
                "" + this.videoController.sessionId,
                "" + this.appInterface.getSelfUin(), "", "");
    }

    @Override
    public void hide() {
        // Unlike dismiss, hide keeps the receiver, the list and the references, so the dialog can
        // be shown again.
        super.hide();
        this.showing = false;
        this.rechargeOpened = false;
    }

    public void setGiftCount(long count) {
        this.giftCount = count;
        // The label is the resource string, a space and the count; a count of 3, for example, ends
        // in " 3".
        this.giftCountText.setText(super.getContext().getResources().getString(2131363786) + " " + count);
    }

    /** 返回资源中的占位 Bitmap */
    public Bitmap getPlaceholderBitmap() {
        // The resource must be a bitmap drawable, otherwise the cast fails.
        BitmapDrawable drawable = (BitmapDrawable)
                super.getContext().getResources().getDrawable(2130838435);
        return drawable.getBitmap();
    }

    /** 新增或更新成员，并将其设为选中 */
    public void upsertFriend(VideoController$GAudioFriends friend) {
        // The user themself is never added, and a null friend is ignored.
        if (friend == null || String.valueOf(friend.uin).equals(this.appInterface.getSelfUin())) {
            return;
        }
        Iterator iter = this.friendItems.iterator();
        while (iter.hasNext()) {
            FriendItem item = (FriendItem) iter.next();
            // A member already in the list is refreshed in place and selected; the list order and
            // pendingUin stay as they were.
            if (item.uin == friend.uin) {
                item.uin = friend.uin;
                item.avatarUrl = friend.avatarUrl;
                item.online = friend.online;
                item.muted = friend.muted;
                item.status = friend.status;
                item.micOn = friend.micOn;
                item.volume = friend.volume;
                item.cameraOn = friend.cameraOn;
                item.nickname = friend.nickname;
                this.selectedUin = item.uin;
                this.giftAdapter.notifyDataSetChanged();
                updateSendButton();
                return;
            }
        }
        FriendItem newItem = new FriendItem();
        newItem.uin = friend.uin;
        newItem.avatarUrl = friend.avatarUrl;
        newItem.online = friend.online;
        newItem.muted = friend.muted;
        newItem.status = friend.status;
        newItem.micOn = friend.micOn;
        newItem.volume = friend.volume;
        newItem.cameraOn = friend.cameraOn;
        newItem.nickname = friend.nickname;
        // When the last entry is the picker-added selection, the new member replaces it instead of
        // being appended. This keeps at most one picker-added member at the tail. The newcomer
        // then becomes both selected and pending, so the next updateFriendList keeps it even while
        // offline.
        if (this.friendItems.size() > 0
                && ((FriendItem) this.friendItems.get(this.friendItems.size() - 1)).uin == this.selectedUin
                && this.pendingUin == this.selectedUin) {
            this.friendItems.remove(this.friendItems.size() - 1);
        }
        this.friendItems.add(newItem);
        this.selectedUin = newItem.uin;
        this.pendingUin = newItem.uin;
        // Example: in [A, P] where P is selected and pending, upserting Q gives [A, Q] with Q
        // selected and pending; if A were selected instead, Q is appended to give [A, P, Q].
        this.friendAdapter.notifyDataSetChanged();
        this.giftAdapter.notifyDataSetChanged();
        updateSendButton();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back hides the dialog and returns false; other keys also return false, so every key
        // event goes on to the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hide();
            return false;
        }
        return false;
    }
}
