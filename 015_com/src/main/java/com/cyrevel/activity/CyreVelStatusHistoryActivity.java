/*
 * Shows a scrolling list of one user's past signatures, with pull-to-refresh, paging to older
 * entries, per-entry template backgrounds and bubble animations. onCreate finds the runtime and
 * managers and wires up the list, header, footer and listeners. It then posts a cached load to a
 * sub thread and asks the proxy dispatcher for the nickname when none was passed in. Server pages
 * are requested through loadStatuses, which pages by the time of the last loaded entry. Failures
 * and finished refreshes come back as refreshHandler messages, which drive the footer text, title
 * progress and pull header. Static accessors let helper classes (adapter, observers, click and
 * gesture listeners) read and write the same private fields, and onDestroy undoes the
 * registrations made in onCreate.
 */
package com.cyrevel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevel.CyreVelBitmapManager;
import com.cyrevel.CyreVelHeadManager;
import com.cyrevel.CyreVelIphoneTitleBaseActivity;
import com.cyrevel.CyreVelSignatureManager;
import com.cyrevel.CyreVelStatusManager;
import com.cyrevel.R;
import com.cyrevel.application.CyreVelManager;
import com.cyrevel.application.CyreVelRuntime;
import com.cyrevel.application.CyreVelSignatureHandler;
import com.cyrevel.application.CyreVelStatusObserver;
import com.cyrevel.application.CyreVelStatusServlet;
import com.cyrevel.ipc.CyreVelProxyDispatcher;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.SigCommentListActivity;
import com.tencent.mobileqq.richstatus.EditActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.app.SignatureObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.richstatus.IIconListener;
import com.tencent.mobileqq.richstatus.IStatusListener;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.vas.SignatureTemplateInfo;
import com.tencent.mobileqq.widget.ClickableColorSpanTextView;
import com.tencent.mobileqq.widget.MutilayoutSlideDetectListView;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.mobileqq.widget.StatableBitmapDrawable;
import com.tencent.mobileqq.widget.StatableSpanTextView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.MqqWeakReferenceHandler;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mqq.os.MqqHandler;

import unnamed.BitmapLoadCallback;
import unnamed.DrawableListener;
import unnamed.GestureListener;
import unnamed.HeadLoadCallback;
import unnamed.LoadRunnable;
import unnamed.RemoteCommandHandler;
import unnamed.SignatureObserverImpl;
import unnamed.StatusAdapter;
import unnamed.StatusObserver;
import unnamed.StopAnimRunnable;

/**
 * The activity is its own callback for many sources. Handler.Callback serves refreshHandler and
 * mainHandler, and IRemoteCommandHandler receives the nickname. IIconListener, IStatusListener and
 * the span listener come from the status manager and the text views, and the scroll and
 * over-scroll listeners come from the list and its pull header.
 */
public class CyreVelStatusHistoryActivity extends CyreVelIphoneTitleBaseActivity implements Handler.Callback, View.OnClickListener, CyreVelProxyDispatcher.IRemoteCommandHandler, IIconListener, IStatusListener, ClickableColorSpanTextView.SpanClickListener, AbsListView.OnScrollListener, OverScrollViewListener {
    /**
     * Marker string put into an item's visibleIcons in place of an icon; buildVisibleIcons appends
     * it after the real icons when the item has more to show.
     */
    public static String GET_MORE = "get_more";
    /**
     * Set in onCreate as (contentWidth - 90dp) / 37dp with integer division. For example, at
     * 1080px wide and density 3, contentWidth is 789 and (789 - 270) / 111 gives 4.
     */
    protected int iconsPerRow;
    /**
     * Stays 0 until the first successful refresh in finishRefresh; every pull header state change
     * receives it so the header can show the last refresh time.
     */
    private long lastRefreshTime;
    /**
     * One drawable shared by the footer icon; showFooterState turns its visibility on with restart
     * for the loading state and off for every other state.
     */
    private Drawable loadingDrawable;
    /**
     * Bound to this activity's handleMessage. Message 0 ends a refresh (arg1 1 means no network),
     * 1 rebinds the adapter and 2 carries an avatar bitmap.
     */
    private Handler refreshHandler;
    private GestureDetector gestureDetector;
    private StatusAdapter adapter;
    public CyreVelSignatureManager signatureManager;
    private CyreVelStatusManager statusManager;
    public CyreVelRuntime runtime;
    private CyreVelStatusObserver statusObserver;
    /**
     * A status being removed or replaced while the progress dialog is up; onSetStatusResult
     * compares it with the list contents and then clears it.
     */
    private RichStatus pendingStatus;
    private PullRefreshHeader pullHeader;
    private QQProgressDialog progressDialog;
    public SlideDetectListView listView;
    /**
     * Holds RichStatus entries. Paging in loadStatuses treats the last element as the oldest, so
     * entries must stay in descending time order.
     */
    private ArrayList statusList;
    /**
     * Set by scheduleRefresh(false); while true, dispatchTouchEvent skips the gesture detector and
     * every event goes straight to the views.
     */
    public boolean blockTouch;
    /**
     * Set to 2 when the pull header becomes fully visible. Each scroll-state change then uses up
     * one count in onScrollStateChanged before the idle path can run again.
     */
    private int scrollDelayCount;
    private Handler scrollHandler;
    private View footerView;
    private ImageView footerIcon;
    public RelativeLayout writeSignatureEntry;
    private String uin;
    private int entryType;
    private View headerView;
    private ImageView avatarView;
    private String uinName;
    /**
     * Read and written only through the static accessors, so helper classes can keep more than one
     * request from running at once.
     */
    private boolean requesting;
    private boolean loadingMore;
    /**
     * Screen width minus 97dp. It is the width used to measure status text and to size each bubble
     * background in bindItemLayout.
     */
    private int contentWidth;
    private TextView footerText;
    private TextView nameView;
    private HashMap itemCache = new HashMap<>();
    /**
     * Maps a status feedsId to a Boolean read flag. buildVisibleIcons appends GET_MORE only when
     * the stored value is false.
     */
    private HashMap readStateMap = new HashMap<>();
    /**
     * feedsId mapped to {tplId, animationInfo, animationExtra}, filled in bindItemLayout at most
     * once per key. Entries stay until onDestroy clears the map.
     */
    public ConcurrentHashMap animatingItems = new ConcurrentHashMap<>();
    /**
     * Source value sent with the click report in onCreate; it changes from 24 to 23 when the shown
     * uin is the current account.
     */
    private int reportSource = 24;
    protected boolean needRefresh = true;
    /**
     * Weak-reference handler on the main looper with this activity as callback.
     * updateBubbleAnimation posts stopAnimTask to it and, when called with a zero delay, removes
     * every pending callback and message on it.
     */
    public final MqqHandler mainHandler = new MqqWeakReferenceHandler(Looper.getMainLooper(), this);
    /**
     * Load-more state shared with the adapter. It becomes 3 when a load-more attempt finds no
     * network, and tapping the more item while at 3 sets it back to 1.
     */
    private int moreState = 0;
    View.OnClickListener viewClickListener = new ViewClickListener(this);
    /**
     * Last scroll state the list reported; onGetIcon applies icons only while it is 0 (idle).
     */
    private int scrollState = 0;
    Runnable stopAnimTask = new StopAnimRunnable(this);
    private SlideDetectListView.OnSlideListener slideListener = new SlideListener(this);
    private View.OnClickListener clickListener = new ClickListener(this);
    private CyreVelProxyDispatcher.IRemoteCommandHandler remoteCommandHandler = new RemoteCommandHandler(this);
    private SignatureObserver signatureObserver = new SignatureObserverImpl(this);
    public AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    public View.OnClickListener headerClickListener = new HeaderClickListener(this);

    /**
     * The static accessors and setters below give helper classes access to private fields and
     * methods; each setter returns the value it assigned.
     */
    public static int getMoreState(CyreVelStatusHistoryActivity activity) {
        return activity.moreState;
    }

    public static int setMoreState(CyreVelStatusHistoryActivity activity, int moreState) {
        activity.moreState = moreState;
        return moreState;
    }

    public static Drawable getLoadingDrawable(CyreVelStatusHistoryActivity activity) {
        return activity.loadingDrawable;
    }

    public static Handler getRefreshHandler(CyreVelStatusHistoryActivity activity) {
        return activity.refreshHandler;
    }

    public static View.OnClickListener getClickListener(CyreVelStatusHistoryActivity activity) {
        return activity.clickListener;
    }

    public static View getHeaderView(CyreVelStatusHistoryActivity activity) {
        return activity.headerView;
    }

    public static StatusAdapter getAdapter(CyreVelStatusHistoryActivity activity) {
        return activity.adapter;
    }

    public static CyreVelStatusManager getStatusManager(CyreVelStatusHistoryActivity activity) {
        return activity.statusManager;
    }

    public static RichStatus getPendingStatus(CyreVelStatusHistoryActivity activity) {
        return activity.pendingStatus;
    }

    public static RichStatus setPendingStatus(CyreVelStatusHistoryActivity activity, RichStatus pendingStatus) {
        activity.pendingStatus = pendingStatus;
        return pendingStatus;
    }

    public static QQProgressDialog getProgressDialog(CyreVelStatusHistoryActivity activity) {
        return activity.progressDialog;
    }

    public static QQProgressDialog setProgressDialog(CyreVelStatusHistoryActivity activity, QQProgressDialog progressDialog) {
        activity.progressDialog = progressDialog;
        return progressDialog;
    }

    public static String getUin(CyreVelStatusHistoryActivity activity) {
        return activity.uin;
    }

    public static ArrayList getStatusList(CyreVelStatusHistoryActivity activity) {
        return activity.statusList;
    }

    public static HashMap getReadStateMap(CyreVelStatusHistoryActivity activity) {
        return activity.readStateMap;
    }

    /**
     * The invoke* wrappers forward to private methods, so adapter and callback classes can redraw
     * the footer, avatars, icon rows and item layouts.
     */
    public static void invokeShowFooterState(CyreVelStatusHistoryActivity activity, int state) {
        activity.showFooterState(state);
    }

    public static void invokeLoadHead(CyreVelStatusHistoryActivity activity, ImageView headView, String uin) {
        activity.loadHead(headView, uin);
    }

    public static void invokeBuildVisibleIcons(CyreVelStatusHistoryActivity activity,
            CyreVelStatusHistoryActivity$ItemViewHolder holder) {
        activity.buildVisibleIcons(holder);
    }

    public static void invokeFinishRefresh(CyreVelStatusHistoryActivity activity, boolean success) {
        activity.finishRefresh(success);
    }

    public static boolean invokeIsTitleProgressShowing(CyreVelStatusHistoryActivity activity) {
        return activity.isTitleProgressShowing();
    }

    public static boolean setRequesting(CyreVelStatusHistoryActivity activity, boolean requesting) {
        activity.requesting = requesting;
        return requesting;
    }

    public static int getReportSource(CyreVelStatusHistoryActivity activity) {
        return activity.reportSource;
    }

    public static View getFooterView(CyreVelStatusHistoryActivity activity) {
        return activity.footerView;
    }

    public static HashMap getItemCache(CyreVelStatusHistoryActivity activity) {
        return activity.itemCache;
    }

    public static void invokeBindItemLayout(CyreVelStatusHistoryActivity activity,
            CyreVelStatusHistoryActivity$ItemViewHolder holder) {
        activity.bindItemLayout(holder);
    }

    public static boolean isRequesting(CyreVelStatusHistoryActivity activity) {
        return activity.requesting;
    }

    public static boolean setLoadingMore(CyreVelStatusHistoryActivity activity, boolean loadingMore) {
        activity.loadingMore = loadingMore;
        return loadingMore;
    }

    public static boolean isLoadingMore(CyreVelStatusHistoryActivity activity) {
        return activity.loadingMore;
    }

    /**
     * Puts uin, name and entry type into the intent under the keys onCreate reads. The entry-type
     * key has a double underscore, and both sides must keep that exact spelling.
     */
    public static void launch(Context context, String uin, String name, int entryType, String source) {
        PreciseLogCat_raven.getInstance().trace("PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtlS7thPuwY/nygzib8b4NjzWUJRilfpUxo0mF2H6o6aLiqYpyiig3VS96X6AwMl6N");
        Intent intent = new Intent(context, CyreVelStatusHistoryActivity.class);
        intent.putExtra("key_uin", uin);
        intent.putExtra("key__entry_type", entryType);
        intent.putExtra("key_uin_name", name);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtwbfLgcV9M7hjg63OVMNiUC7CGq1gjpVH");
        super.onCreate(savedInstanceState);
        // The manager's runtime is preferred; the fallback below uses the activity's own app
        // runtime, and only when the plugin runtime is a CyreVelRuntime.
        this.runtime = CyreVelManager.getInstance().getRuntime();
        // Falls back to the plugin app runtime when the manager has none; if that is not a
        // CyreVelRuntime the screen finishes.
        if (this.runtime == null) {
            if (QLog.isColorLevel()) {
                QLog.d("CyreVel", 2, "startActivity runtime is null, create");
            }

            if (BaseApplicationImpl.getApplication().waitAppRuntime(null).getAppRuntime("cyrevel_plugin.apk") instanceof CyreVelRuntime) {
                this.runtime = ((CyreVelRuntime) getAppRuntime());
            }
        }
        // When no runtime can be found, the screen finishes before any view or listener is set up;
        // onDestroy checks this case first.
        if (this.runtime == null) {
            finish();
            return;
        }
        setContentView(R.layout.cyrevel_status_history);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.signatureManager = ((CyreVelSignatureManager) this.runtime.getManager(0));
        // The 97dp taken off the screen width is the horizontal space that is not used for item
        // content.
        this.contentWidth = (dm.widthPixels - DisplayUtil.dip2px(this, 97.0F));
        // The 90dp is held back before dividing by the 37dp slot width; the result caps how many
        // read icons fit in one row.
        this.iconsPerRow = ((this.contentWidth - DisplayUtil.dip2px(this, 90.0F)) / DisplayUtil.dip2px(this, 37.0F));

        this.statusManager = ((CyreVelStatusManager) this.runtime.getManager(2));
        // Without the status manager nothing can be loaded or styled, so the screen finishes.
        // Because the runtime is already set, onDestroy still runs its cleanup and checks
        // statusManager for null.
        if (this.statusManager == null) {
            finish();
            return;
        }
        // Registers this activity for status results and icon callbacks; removeListener in
        // onDestroy undoes it.
        this.statusManager.addListener(this);

        // Created on the calling (main) thread's looper, with this activity as the callback for
        // message 0, 1 and 2.
        this.refreshHandler = new Handler(this);
        // Created before the intent extras are read and before loadStatusHistory, so the
        // sub-thread load and later callbacks always find a list.
        this.statusList = new ArrayList();

        this.uinName = getIntent().getStringExtra("key_uin_name");
        this.uin = getIntent().getStringExtra("key_uin");
        this.entryType = getIntent().getIntExtra("key__entry_type", 0);
        // Registered so server results for this screen reach the activity; onDestroy unregisters
        // the same instance.
        this.statusObserver = new StatusObserver(this, null);
        this.runtime.registObserver(this.statusObserver);

        setTitle("历史签名");

        // On the viewer's own history, the right title button for writing a signature is shown
        // only when entryType is not 0. The report source switches to 23 in both cases.
        if (this.runtime.getCurrentAccountUin().equals(this.uin)) {
            if (this.entryType != 0) {
                rightTextView.setVisibility(View.VISIBLE);
                rightTextView.setText("写签名");
                rightTextView.setContentDescription("写签名");
                rightTextView.setOnClickListener(this);
            }
            this.reportSource = 23;
        }
        ReportController.reportClickEvent(null, "CliOper", "", "", "Modify_signature", "Clk_signature_list", this.reportSource, 0, "", "", "", "");

        this.listView = ((MutilayoutSlideDetectListView) findViewById(R.id.statushistory_listview));

        // Inflated with the list as parent only for layout parameters and not attached here; the
        // adapter reaches it through getFooterView.
        this.footerView = LayoutInflater.from(this).inflate(R.layout.cyrevel_status_history_footer, this.listView, false);
        this.footerText = ((TextView) this.footerView.findViewById(R.id.footer_text));
        this.footerText.setCompoundDrawables(null, null, null, null);
        this.footerIcon = ((ImageView) this.footerView.findViewById(R.id.footer_img));

        this.loadingDrawable = getResources().getDrawable(R.drawable.common_loading3);
        this.footerIcon.setImageDrawable(this.loadingDrawable);
        // setVisible(true, true) restarts the drawable's animation, so the footer spinner runs
        // from the first frame.
        this.loadingDrawable.setVisible(true, true);

        this.writeSignatureEntry = ((RelativeLayout) findViewById(R.id.write_signature_entry));
        this.writeSignatureEntry.setOnClickListener(this);

        this.pullHeader = ((PullRefreshHeader) LayoutInflater.from(this).inflate(R.layout.cyrevel_status_history_pull_header, this.listView, false));
        ((TextView) this.pullHeader.findViewById(R.id.pull_refresh_status_text)).setTextColor(getResources().getColor(R.color.cyrevel_pull_text));
        ((TextView) this.pullHeader.findViewById(R.id.pull_refresh_time_text)).setTextColor(getResources().getColor(R.color.cyrevel_pull_text));

        // Inflated without a parent. Its inner header block starts invisible, and the avatar and
        // name views are kept for later updates.
        this.headerView = LayoutInflater.from(this).inflate(R.layout.cyrevel_status_history_header, null);
        ((RelativeLayout) this.headerView.findViewById(R.id.header)).setVisibility(View.INVISIBLE);
        this.avatarView = ((ImageView) this.headerView.findViewById(R.id.statushistory_header_avatar));
        this.avatarView.setOnClickListener(this);
        this.nameView = ((TextView) this.headerView.findViewById(R.id.statushistory_header_name));

        this.listView.setOverScrollHeader(this.pullHeader);
        this.listView.setOverScrollListener(this);
        this.listView.setOnScrollToTopListener(this);
        // The header is added before setAdapter and is not selectable, so item clicks are not
        // reported for it.
        this.listView.addHeaderView(this.headerView, null, false);

        this.adapter = new StatusAdapter(this, null);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnSlideListener(this.slideListener);

        // One sixth of the screen width, for example 180px on a 1080px screen, is handed to the
        // gesture listener as its threshold.
        int touchSlop = getResources().getDisplayMetrics().widthPixels / 6;

        this.gestureDetector = new GestureDetector(null, new GestureListener(this, touchSlop));
        // Long presses are turned off so a held finger does not produce extra gesture callbacks in
        // dispatchTouchEvent.
        this.gestureDetector.setIsLongpressEnabled(false);

        // Receives message 1, which scheduleRefresh posts with a one-second delay and cancels.
        this.scrollHandler = new ScrollHandler(this, Looper.myLooper());

        // Loading runs on a sub thread so the first frame is not held up; the request to the
        // server comes later, from onResume.
        loadStatusHistory();

        CyreVelProxyDispatcher dispatcher = this.runtime.getProxyDispatcher();
        // A passed-in nickname is shown at once. An empty or null one is requested through
        // dispatcher command 6, and the reply comes back through handleCommand.
        if (this.uinName != null && !this.uinName.equals("")) {
            updateNameView();
        } else if (dispatcher != null) {
            dispatcher.request(6, this);
        }
        this.runtime.getQQRemoteProxy().executeCommand(16, new Bundle());

        // Both registrations are removed in onDestroy. The like handler is removed only if it is
        // still this instance.
        this.runtime.addObserver(this.signatureObserver);
        this.runtime.registSignatureLikeHandler(this.remoteCommandHandler);
        // Viewing one's own history also asks the signature business handler to refresh. The
        // pull-to-refresh release does the same.
        if (this.runtime.getAccount().equals(this.uin)) {
            CyreVelSignatureHandler handler = (CyreVelSignatureHandler) this.runtime.getBusinessHandler(0);
            if (handler != null) {
                handler.refresh();
            }
        }

        findViewById(R.id.sig_comment_entry_btn).setOnClickListener(this);
    }

    // Receives the nickname requested through the proxy dispatcher.
    @Override
    public boolean handleCommand(int cmd, Bundle data) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Pttv0/4w80GKsfbT3oWCyvs4PsG9g9fOs5JHs4/3isreU=");
        boolean handled;
        // A null bundle is reported as not handled. A bundle without a name sets uinName to null,
        // and updateNameView then leaves the view unchanged.
        if (data != null) {
            this.uinName = data.getString("name");
            updateNameView();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    private void loadStatusHistory() {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Ptp2UfYXepR9PECyTMVhcP/g==");
        // Work is posted to the shared sub-thread handler; any view changes it causes must come
        // back to the main thread.
        ThreadManager.getSubThreadHandler().post(new LoadRunnable(this));
    }

    private void updateNameView() {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Pt57Ikz1MOfREuipXjrxqR0S7CGq1gjpVH");
        // A null nickname leaves the view as it is, and an empty one falls back to the uin string.
        // The content description is the nick label, a colon and the shown text.
        if (this.uinName != null) {
            String nick = this.uinName;
            if (nick.length() == 0) {
                nick = String.valueOf(this.uin);
            }
            this.nameView.setText(nick);
            this.nameView.invalidate();
            String contentDesc = getString(R.string.cyrevel_nick);
            contentDesc = contentDesc + ":";
            this.nameView.setContentDescription(contentDesc
                    + nick);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Pt2WnD7i9hK8Lx4BRTw3QGDruOX8AZduwn/EEa99edyw0=");
        // The gesture detector sees every event first unless touches are blocked; when it consumes
        // an event, the views never receive it.
        if ((!this.blockTouch) && (this.gestureDetector != null) && (this.gestureDetector.onTouchEvent(ev)))
            return true;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True replaces any pending message 1 with a new one due in one second. False cancels it and
     * blocks gestures, and this method never clears that block.
     */
    public void scheduleRefresh(boolean scheduleLoad) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Pt+i5cWnXXVeAGOYZYcucxx/4mmS3fJZ2zyHbK2DcH4zs=");
        if (scheduleLoad) {
            this.scrollHandler.removeMessages(1);
            this.scrollHandler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            this.scrollHandler.removeMessages(1);
            this.blockTouch = true;
        }
    }

    public boolean IIsWrapContent() {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtsN2pbFwBvRnNW66a013KKS7CGq1gjpVH");
        return true;
    }

    @Override
    protected void onResume() {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Pthpk/n5/L/y3MUbHKrspFDQ==");
        // The write button stays disabled while the status manager is updating; onSetStatusResult
        // turns it back on.
        rightTextView.setEnabled(!this.statusManager.isUpdating());

        // Every resume reloads the first page and shows title progress, so returning from the
        // editor shows fresh history.
        this.needRefresh = true;
        loadStatuses(true, false);
        super.onResume();
    }

    /**
     * On success, message 0 with arg1 0 follows after one second, so handleMessage stops progress
     * and springs the header back without a toast. On failure, the toast and spring-back happen at
     * once.
     */
    private void finishRefresh(boolean success) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Pt1yNTvhsJfjS2m6LJm/vlRWrKsCCBSwHxgEGUUU4mxZA=");
        stopTitleProgress();

        if (success) {
            this.refreshHandler.sendEmptyMessageDelayed(0, 1000L);
            this.pullHeader.showState(0);
            this.lastRefreshTime = System.currentTimeMillis();
            return;
        }
        showToast(1, R.string.cyrevel_net_error);
        this.listView.springBackOverScrollHeaderView();
    }

    @Override
    public boolean handleMessage(Message message) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Pto8qRw9E42h2llJ0OdwdLlP96xmVdDNyd");
        // Always returns true, including for unknown message codes.
        switch (message.what) {
            case 1:
                this.adapter.notifyDataSetChanged();
                break;
            case 2:
                this.avatarView.setImageBitmap((Bitmap) message.obj);
                break;
            // Ends a refresh cycle. arg1 1 is posted only by loadStatuses when there is no
            // network; it shows the failed footer when the list is still empty, then the network
            // error toast.
            case 0:
                stopTitleProgress();
                this.listView.springBackOverScrollHeaderView();
                if (message.arg1 == 1) {
                    if (this.statusList.size() == 0) {
                        showFooterState(2);
                    }
                    showToast(1, R.string.cyrevel_net_error);
                }
                break;
            default:
                break;
        }
        return true;
    }

    protected void showToast(int iconType, int msgId) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtS+ZfVqvkBk+mfX/UZgV+AHoaA12gNtfe");
        // Toasts are dropped while the activity is not resumed. Duration 0 is the short length,
        // and the toast is offset by the title bar height.
        if (isResume()) {
            String content = getResources().getString(msgId);
            QQToast.makeText(this, iconType, content, 0).show(getTitleBarHeight());
        }
    }

    private void showFooterState(int state) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtR3JCBmoXLnhgXU6TyCBUTw==");
        // State 1 shows the loading text with a running spinner and 3 shows the empty-history
        // text. Every other value, such as 2, shows the load-failed text with the failed icon.
        if (state == 1) {
            this.footerText.setText("正在加载历史签名...");
            this.footerIcon.setImageDrawable(this.loadingDrawable);
            this.loadingDrawable.setVisible(true, true);
        } else {
            this.loadingDrawable.setVisible(false, false);
            this.footerIcon.setImageResource(R.drawable.cyrevel_status_history_failed);
            if (state == 3) {
                this.footerText.setText("暂无个性签名历史记录");
            } else {
                this.footerText.setText("加载失败，下拉重新加载。");
            }
        }
    }

    @Override
    protected void onDestroy() {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Pt7MYlSD4mcMWDHjyLG/NP+w==");
        // Only the super call is made when onCreate finished for lack of a runtime, because none
        // of the registrations were made.
        if (this.runtime == null) {
            super.onDestroy();
            return;
        }
        if (this.statusManager != null) {
            this.statusManager.removeListener(this);
        }
        this.runtime.unRegistObserver(this.statusObserver);
        if (this.signatureObserver != null) {
            this.runtime.removeObserver(this.signatureObserver);
            this.signatureObserver = null;
        }
        URLDrawable.resume();
        // A newer history screen may have registered its own handler since; that one stays.
        if (this.runtime.getSignatureLikeHandler() == this.remoteCommandHandler) {
            this.runtime.registSignatureLikeHandler(null);
        }
        this.remoteCommandHandler = null;
        CyreVelSignatureManager manager = (CyreVelSignatureManager) this.runtime.getManager(0);
        if (manager != null) {
            manager.setListener(null);
        }
        // Animations are stopped and the map cleared before pending refreshHandler messages are
        // removed, so delayed message 0 never touches a destroyed view.
        updateBubbleAnimation(false, 0L);
        this.animatingItems.clear();
        if (this.refreshHandler != null) {
            this.refreshHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Pt4+pXXVXqgHGeK8D8/jFUvQ==");
        // Stopping with a zero delay also removes pending mainHandler work, so nothing is left
        // running while the activity is hidden.
        updateBubbleAnimation(false, 0L);
        super.onPause();
    }

    @Override
    public void onGetIcon(int bizType, int picId, Bitmap icon) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtMjtH2CIUGnVTODT7g263Vzn3edPL2ZXpnivA/P4xVL0=");
        // Icons are applied only when the bitmap is non-null, picId is not 200 and the list is
        // idle. Only the rows on screen whose status actionId equals bizType get the new drawable.
        if ((icon != null) && (picId != 200) && (this.scrollState == 0)) {
            int count = this.listView.getChildCount();
            for (int i = 0; i < count; i++) {
                View itemView = this.listView.getChildAt(i);
                Object item = itemView.getTag();
                if (item != null) {
                    if ((item instanceof CyreVelStatusHistoryActivity$ItemViewHolder)) {
                        CyreVelStatusHistoryActivity$ItemViewHolder itemViewHolder = (CyreVelStatusHistoryActivity$ItemViewHolder) item;
                        if (itemViewHolder.status.actionId == bizType) {
                            // Skips a matching row that has no icon view.
                            if (itemViewHolder.iconView == null) {
                                continue;
                            }
                            itemViewHolder.iconView.setImageDrawable(new StatableBitmapDrawable(getResources(), icon, false, false));
                            if (QLog.isColorLevel()) {
                                QLog.d("CyreVelStatusHistoryActivity", 2, "onGetIcon.actionid=" + bizType);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when the pull header is partly shown; it goes back to its idle text with the last
     * refresh time.
     */
    public void onNotCompleteVisable(int percentage, View header, ListView listView) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtGiJaRCfkFI4NeC0YS7ae9x7kiQzsniqoUCuejcF5iaLjjjy1vqOM8g==");
        this.pullHeader.resetToIdle(this.lastRefreshTime);
    }

    /**
     * Called when the header is fully pulled out. The release hint is shown, and the next two
     * scroll-state changes are kept from running the idle rebind.
     */
    public void onViewCompleteVisable(int percentage, View header, ListView listView) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Pt/FqNAYfV1Ph1iPN0EHBzcpCj8EyZwWmIhICQrsnrh0dVC3S/i4mSli7CGq1gjpVH");
        this.pullHeader.showReleaseHint(this.lastRefreshTime);
        this.scrollDelayCount = 2;
    }

    /**
     * Called when the header is released fully shown. It shows loading, reloads the first page as
     * a pull refresh and, on one's own history, also refreshes signatures; returning true reports
     * the release as handled.
     */
    public boolean onViewCompleteVisableAndReleased(int percentage, View header, ListView listView) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Pt/FqNAYfV1Ph1iPN0EHBzch5kDF/Ftl6QGXK1DEGKGx/ZJ4k3uOETFLR6LQErqLDi23iHHDrxwq4=");
        this.pullHeader.showLoading(this.lastRefreshTime);
        loadStatuses(true, true);
        if (this.runtime.getAccount().equals(this.uin)) {
            CyreVelSignatureHandler handler = (CyreVelSignatureHandler) this.runtime.getBusinessHandler(0);
            if (handler != null) {
                handler.refresh();
            }
        }
        return true;
    }

    /**
     * fromBegin asks for everything up to Integer.MAX_VALUE; otherwise the list must not be empty.
     * For example, a last entry with time 1700 gives an upper bound of 1699, so that entry is not
     * returned again. Offline, message 0 with arg1 1 follows after one second, and a load-more
     * also sets moreState to 3.
     */
    public void loadStatuses(boolean fromBegin, boolean fromPullRefresh) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtI1BH/LOP/3IA4jSG4d6zXEFQlrEdniAKyHbK2DcH4zs=");
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Older pages start just before the time of the last loaded entry.
            int time = (int) (fromBegin ? 2147483647L : ((RichStatus) this.statusList.get(this.statusList.size() - 1)).time - 1L);
            CyreVelStatusServlet.requestStatusHistory(this.runtime, this.uin, 0, time);
        } else {
            Message msg = this.refreshHandler.obtainMessage(0, 1, 0);
            this.refreshHandler.sendMessageDelayed(msg, 1000L);
            if (!fromBegin) {
                this.moreState = 3;
            }
        }
        // An empty list shows the loading footer even when offline; handleMessage switches it to
        // the failed state one second later.
        if (this.statusList.size() == 0) {
            showFooterState(1);
        }
        // Title progress starts only for a first-page load that is not a pull refresh. A pull
        // refresh stops it instead, because the pull header already shows loading.
        if (!fromPullRefresh) {
            if (fromBegin) {
                startTitleProgress();
            }
        } else
            stopTitleProgress();
    }

    public void onViewNotCompleteVisableAndReleased(int percentage, View header, ListView listView) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtnEAnalIuUQa9uAR/WtQRcq+/diU2rxEYz5cP0X1xyn2ZgYOpG71le1ehrilXQGu9ZIi/mB6mLJg=");
    }

    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Pt20tcIVj3rpciUH8f6AH8iw==");
        // Opened from the title button, the editor starts with NEW_TASK and CLEAR_TOP and any
        // slid-open row is closed. The write entry below opens the same editor without those flags
        // and reports a different click.
        if (v == rightTextView) {
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("k_source", 4);
            intent.putExtra("startOpenPageTime", System.currentTimeMillis());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            ReportController.reportClickEvent(null, "CliOper", "", "", "signiture", "his_clk_write", 0, 0, "", "", "", "");
            if (this.listView != null)
                this.listView.resetSlideState();
        } else if (v == findViewById(R.id.sig_comment_entry_btn)) {
            startActivity(new Intent(getOutActivity(), SigCommentListActivity.class));
            v.setVisibility(View.GONE);
        } else if (v == findViewById(R.id.write_signature_entry)) {
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("k_source", 4);
            intent.putExtra("startOpenPageTime", System.currentTimeMillis());
            startActivity(intent);

            ReportController.reportClickEvent(null, "CliOper", "", "", "signiture", "his_clk_blueadd", 0, 0, "", "", "", "");
        } else if (v == this.avatarView) {
            Intent intent = new Intent(getOutActivity(), FriendProfileCardActivity.class);
            intent.putExtra("AllInOne", new ProfileActivity.AllInOne(this.uin, 5));
            startActivity(intent);

            ReportController.reportClickEvent(null, "CliOper", "", "", "signiture", "his_clk_pp", 0, 0, "", "", "", "");
        } else if (((v.getTag() instanceof CyreVelStatusHistoryActivity$MoreViewHolder)) &&
                (this.moreState == 3)) {
            this.moreState = 1;
            this.adapter.notifyDataSetChanged();
        }
    }

    public void onSpanClick(ClickableColorSpanTextView textview, StatableSpanTextView.StatableForegroundColorSpan span) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Pt20tcIVj3rpenHFmoK6KekJqFUeqCz6nj4FChkaARJftY99WNFvn8Nega3sEDCb/pYJoPi5JBsYouwhqtYI6VRw==");
        Object tag = textview.getTag();
        // Only text views tagged with an item holder respond, and only statuses with a non-zero
        // actionId open their action for the shown uin.
        if ((tag instanceof CyreVelStatusHistoryActivity$ItemViewHolder)) {
            CyreVelStatusHistoryActivity$ItemViewHolder holder = (CyreVelStatusHistoryActivity$ItemViewHolder) tag;
            if (holder.status.actionId != 0)
                this.statusManager.openAction(getOutActivity(), this.uin, holder.status.actionId, holder.status.dataId, holder.status.dataText);
        }
    }

    @Override
    public void onSetStatusResult(int result, RichStatus oldStatus, String tips) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0Pt5X1607IzFSkradHIuZxcx3waF5pyC9Aaf76F5mnvRJDWt2nBwAB4Ng==");
        // The write button is enabled again for any result; result 100 also reloads the first
        // page.
        rightTextView.setEnabled(true);
        if (result == 100) {
            loadStatuses(true, false);
        }
        // When a pending status was being removed, the dialog is dismissed. If the list held only
        // that status, matched by its encoded bytes, the list is emptied and the empty footer
        // shown. pendingStatus is cleared in every case.
        if (this.pendingStatus != null) {
            if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
                this.progressDialog.dismiss();
            }
            if ((this.statusList.size() == 1) && (Arrays.equals(((RichStatus) this.statusList.get(0)).encode(), this.pendingStatus.encode()))) {
                this.statusList.clear();
                showFooterState(3);
                this.adapter.notifyDataSetChanged();
            }
            this.pendingStatus = null;
        }
    }

    @Override
    public void onStatusChanged(int type, boolean success) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtQXJleiYVquP7MUnS4D/pV/Lyomi3rn8buAHy3KysVHY=");
    }

    @Override
    public void onStatusUpdated(int type, boolean success) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtR8PlRx20Mif7MUnS4D/pV/Lyomi3rn8buAHy3KysVHY=");
    }

    /**
     * The idle branch runs only when the list is idle and no delay counts are left; it resumes URL
     * image loading, rebinds and starts the bubble task. Any other change pauses image loading and
     * either uses up a count or stops animations. After a full pull, two changes are used up, even
     * idle ones, so loading stays paused until a later idle.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtbdjMqe4alqSk9DYHN62JxvxQgTGB8trY+zz9pH7r1AYfiHAOITc6kQ==");
        this.scrollState = scrollState;
        if ((this.scrollDelayCount == 0) && (scrollState == 0)) {
            URLDrawable.resume();
            this.adapter.notifyDataSetChanged();

            updateBubbleAnimation(true, 0L);
        } else {
            URLDrawable.pause();
            if (this.scrollDelayCount > 0) {
                this.scrollDelayCount -= 1;
            } else {
                updateBubbleAnimation(false, 0L);
            }
        }
    }

    public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtbdjMqe4alqQiLgLJ30ueSlZtS8X0iGUUernfpJYKI3CeK8D8/jFUvQ==");
    }

    /**
     * With isFirstReadUins and more icons than iconsPerRow, the first iconsPerRow - 1 icons are
     * kept and GET_MORE is added. For example, 4 per row and 6 icons give 3 icons and GET_MORE.
     * Otherwise all icons are kept, and GET_MORE is added only when readStateMap stores false for
     * the feedsId. An empty icon list leaves visibleIcons empty.
     */
    private void buildVisibleIcons(CyreVelStatusHistoryActivity$ItemViewHolder viewHolder) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtZs8HSL6xHoZMATiS8LXhYGpx25Bx0M43E0wbhLRNsWA=");
        viewHolder.visibleIcons = new ArrayList();
        if (viewHolder.status.isFirstReadUins) {
            if (viewHolder.feedIcons.size() > 0) {
                if (viewHolder.feedIcons.size() > this.iconsPerRow) {
                    int i = 0;
                    while (i < this.iconsPerRow - 1) {
                        viewHolder.visibleIcons.add(viewHolder.feedIcons.get(i));
                        i++;
                    }

                    viewHolder.visibleIcons.add(GET_MORE);
                } else {
                    viewHolder.visibleIcons.addAll(viewHolder.feedIcons);

                    if ((this.readStateMap.get(viewHolder.status.feedsId) == null) ||
                            (((Boolean) this.readStateMap.get(viewHolder.status.feedsId)).booleanValue()))
                        return;
                    viewHolder.visibleIcons.add(GET_MORE);
                }
            }
        } else {
            // In this branch readStateMap must hold an entry for the feedsId, because the value is
            // cast and unboxed with no null check.
            if (viewHolder.feedIcons.size() <= 0)
                return;
            viewHolder.visibleIcons.addAll(viewHolder.feedIcons);

            if (!((Boolean) this.readStateMap.get(viewHolder.status.feedsId)).booleanValue())
                viewHolder.visibleIcons.add(GET_MORE);
        }
    }

    private void loadHead(ImageView headView, String uin) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtIIBn2v7MgBlHFnM0S8ejzKwpM5HOLihtRrxQxTYHc+s=");
        CyreVelHeadManager headManager = (CyreVelHeadManager) this.runtime.getManager(3);
        CyreVelBitmapManager bitmapManager = (CyreVelBitmapManager) this.runtime.getManager(4);
        // Registers new callback objects for this view and uin with both the head and bitmap
        // managers on every call. It then shows the bitmap the bitmap manager returns for the head
        // the head manager has now.
        headManager.addListener(new HeadLoadCallback(this, headView, uin));

        bitmapManager.addListener(new BitmapLoadCallback(this, headView, uin));

        Drawable avatarDrawable;
        Bitmap avatar = bitmapManager.getBitmap(uin, headManager.getHead(uin));
        // The constructor that takes Resources exists from API 4; it scales the bitmap for the
        // display density.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT)
            avatarDrawable = new BitmapDrawable(getResources(), avatar);
        else
            avatarDrawable = new BitmapDrawable(avatar);
        headView.setImageDrawable(avatarDrawable);
    }

    private void bindItemLayout(CyreVelStatusHistoryActivity$ItemViewHolder viewHolder) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtfelFyAIOgnLSb7orsO+VJMBG+U+i8PBJqtvPNLDSQ1DtOzqPYi8Nxg==");
        int layoutType;
        ViewGroup.LayoutParams lpSbg = viewHolder.bubbleLayout.getLayoutParams();
        ViewGroup.LayoutParams lpBg = viewHolder.bgView.getLayoutParams();
        // A template with a background size keeps its aspect ratio across contentWidth, using
        // layout type 17. For example, width 789 and a 600x300 background give 789 / 600 * 300 =
        // 394.5, which is cut to 394. The text is not set in this branch until a background
        // drawable is found.
        if (viewHolder.templateInfo.bgSize != null) {
            layoutType = 17;
            lpSbg.height = ((int) (this.contentWidth * 1.0F / viewHolder.templateInfo.bgSize.width * viewHolder.templateInfo.bgSize.height));
            lpBg.height = lpSbg.height;
            viewHolder.bubbleLayout.setLayoutParams(lpSbg);
            viewHolder.bgView.setLayoutParams(lpBg);
        } else {
            // Without a background size, the text is first set with the styling flag true and gray
            // content color. The text is then measured at contentWidth to choose a bubble height.
            CyreVelStatusManager.setStatusText(getResources(), viewHolder.textView, this.statusManager, viewHolder.status, this.runtime, true);
            viewHolder.contentText.setTextColor(Color.parseColor("#ffa8a8a8"));
            Layout layout = CyreVelStatusManager.getStatusLayout(getResources(), viewHolder.textView, this.statusManager, viewHolder.status, this.runtime, false, this.contentWidth);

            int lineCount = 1;

            if (layout != null) {
                lineCount = layout.getLineCount();
            }
            float resH;
            // Fewer than 3 lines use type 2 and 0.35 of the width, 3 or 4 lines use type 3 and
            // 0.46, and 5 or more use type 4 and 0.577. For example, a 2-line status at width 789
            // gets 276px. A null layout counts as one line.
            if (lineCount < 3) {
                layoutType = 2;
                resH = 0.35F;
            } else if (lineCount < 5) {
                layoutType = 3;
                resH = 0.46F;
            } else {
                layoutType = 4;
                resH = 0.577F;
            }

            // With an extra image and a measured layout, the height follows the text instead, as
            // 77dp plus the layout height.
            if ((layout != null) && (!TextUtils.isEmpty(viewHolder.templateInfo.extraImage)))
                lpSbg.height = (DisplayUtil.dip2px(this, 77.0F) + layout.getHeight());
            else {
                lpSbg.height = ((int) (this.contentWidth * resH));
            }

            // layoutMode is compared with equals here, so the template must supply a non-null
            // value whenever a layout was measured.
            if ((layout != null) && viewHolder.templateInfo.layoutMode.equals("0")) {
                // Layout mode "0" also sizes from the text when a layout is available.
                lpSbg.height = (DisplayUtil.dip2px(this, 77.0F) + layout.getHeight());
            }

            viewHolder.bubbleLayout.setLayoutParams(lpSbg);
            lpBg.height = lpSbg.height;
            viewHolder.bgView.setLayoutParams(lpBg);
        }

        // When the manager has no drawable for this template, the method returns; the item keeps
        // the text and colors set earlier, and no animation is registered.
        if (this.signatureManager != null) {
            Drawable bgDrawable = this.signatureManager.getBackgroundDrawable(viewHolder.status.tplId, layoutType, this.contentWidth, lpSbg.height);
            if (bgDrawable == null) {
                return;
            }
            if ((bgDrawable instanceof URLDrawable)) {
                URLDrawable drawable = (URLDrawable) bgDrawable;
                // For a URL drawable already loaded (status 1), the text is restyled and the
                // template font color applied at once. The listener added below handles any later
                // load of the same drawable.
                if (drawable.getStatus() == 1) {
                    CyreVelStatusManager.setStatusText(getResources(), viewHolder.textView, this.statusManager, viewHolder.status, this.runtime, false);
                    if (!TextUtils.isEmpty(viewHolder.templateInfo.fontColor)) {
                        viewHolder.contentText.setTextColor(Color.parseColor(viewHolder.templateInfo.fontColor));
                    }
                }
                drawable.setURLDrawableListener(new DrawableListener(this, viewHolder));
            } else {
                CyreVelStatusManager.setStatusText(getResources(), viewHolder.textView, this.statusManager, viewHolder.status, this.runtime, false);

                if (!TextUtils.isEmpty(viewHolder.templateInfo.fontColor)) {
                    viewHolder.contentText.setTextColor(Color.parseColor(viewHolder.templateInfo.fontColor));
                }
            }
            viewHolder.bgView.setBackgroundDrawable(bgDrawable);

            // The manager's current animation data is stored once per feedsId, as long as a
            // feedsId exists; updateBubbleAnimation later uses these keys to find rows.
            if ((CyreVelSignatureManager.animationInfo != null) && (viewHolder.status.feedsId != null) &&
                    (!this.animatingItems.containsKey(viewHolder.status.feedsId)))
                this.animatingItems.put(viewHolder.status.feedsId, new Object[]{viewHolder.status.tplId, CyreVelSignatureManager.animationInfo, CyreVelSignatureManager.animationExtra});
        }
    }

    public void playBubbleAnimation(String key, int tplId, String contentText, SignatureTemplateInfo.DynamicItem animItem, AIOAnimationConatiner animContainer) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtlvC+Mgxr96sW8shCMGL3e4Bhd6T3x4dezz4Fgw3+vHjdOPKBmnzQ0RRNKZe3PBWPlok6ykKrzuImHbipeyrYCSyEc7x9jPfbSnK/7w5TIb4ucbZCR/9JMw==");
        // Nothing starts unless text, animation item and container are all present. The argument
        // array order, starting with type 4, key and tplId, must match what the container expects.
        if ((contentText != null) && (animItem != null) && (animContainer != null))
            animContainer.startAnimation(0, 100, new Object[]{Integer.valueOf(4), key, Integer.valueOf(tplId), contentText, Boolean.valueOf(false), animContainer, animItem});
    }

    public void updateBubbleAnimation(boolean start, long delay) {
        PreciseLogCat_raven.getInstance().log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJHAeoNqNkw2ZSEsiOsX0I6o6QwiijP0PtoDp8Sc0+D40W8shCMGL3ezbMyyc3KfEDjbYFA9gxV62eK8D8/jFUvQ==");
        // For every tracked key, the row at the adapter position found for that key has its
        // animation stopped. A view without an item holder is only logged. Entries stay in the
        // map.
        Iterator iterator = this.animatingItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object[]> entry = (Map.Entry) iterator.next();
            Object[] args = entry.getValue();
            int position = CyreVelSignatureManager.findPosition(entry.getKey(), this.listView.getAdapter());
            Object tag = AIOUtils.getHolder(AIOUtils.getViewByPosition(this.listView, position));
            if ((tag instanceof CyreVelStatusHistoryActivity$ItemViewHolder)) {
                CyreVelStatusHistoryActivity$ItemViewHolder holder = (CyreVelStatusHistoryActivity$ItemViewHolder) tag;
                holder.animContainer.stopAnimation();
            } else if (QLog.isColorLevel()) {
                QLog.e("CyreVelStatusHistoryActivity", 2, "stopBubbleAnimation list view item's tag can not cast to ItemViewHolder, object:" + tag);
            }
        }
        // A zero delay removes every pending callback and message on mainHandler, including
        // earlier stopAnimTask posts. start then posts stopAnimTask again after the given delay.
        if (delay == 0L)
            this.mainHandler.removeCallbacksAndMessages(null);
        if (start)
            this.mainHandler.postDelayed(this.stopAnimTask, delay);
    }
}
