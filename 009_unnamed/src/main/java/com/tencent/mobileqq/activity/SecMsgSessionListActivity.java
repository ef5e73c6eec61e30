/*
 * Shows the signed-in account's secret-message sessions in a list backed by SecMsgManager, with a
 * footer that pages in more sessions. doOnCreate checks the login, builds the views and adapter,
 * and registers the main-looper handler and the observer. Each doOnResume reloads the list from
 * the manager and starts a sync task on a worker thread. Scrolling to the end of the list starts a
 * fetch task. The static accessors expose sessions, the paging flags, the manager and the handler
 * to that helper code, and handleMessage reacts on the UI thread to messages sent to that handler.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.SecMsgSessionListAdapter;
import com.tencent.mobileqq.app.SecMsgManager;
import com.tencent.mobileqq.app.SecMsgObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.widget.FloatActionListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.WeakReferenceHandler;
import com.tencent.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

import mqq.os.MqqHandler;

import unnamed.SecMsgListFetchTask;
import unnamed.SecMsgListObserver;
import unnamed.SecMsgListSyncTask;

/**
 * @brief 该Activity为对话列表展示的Activity。
 */
public class SecMsgSessionListActivity extends SecMsgBaseActivity implements Handler.Callback,
        View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Log tag, used only when QLog.isColorLevel() allows debug output.
     */
    private static final String TAG = "SecMsgSessionListActivity";

    /**
     * In handleMessage this code shows the progress dialog, MSG_LOAD_MORE dismisses it, and
     * MSG_REFRESH_LIST reloads the list.
     */
    public static final int MSG_SESSION_UPDATE = 2001;
    public static final int MSG_LOAD_MORE = 2002;
    public static final int MSG_REFRESH_LIST = 2003;

    private FloatActionListView listView;

    private ImageView settingsButton;
    private Button createButton;
    private TextView guideText;
    private ImageView guideImage;

    private SecMsgSessionListAdapter sessionAdapter;
    /**
     * Runs handleMessage on the UI thread; it is registered with app in doOnCreate and dropped in
     * doOnDestroy.
     */
    private MqqHandler handler = new WeakReferenceHandler(Looper.getMainLooper(), this);
    /**
     * Replaced by the manager's list in initAdapter and refreshList; cleared and set to null in
     * doOnDestroy.
     */
    private List sessions = new ArrayList();
    private View footerView;
    private View footerProgress;
    private SecMsgManager secMsgManager;

    private int scrollState = 0;

    /**
     * Added in doOnCreate and removed, then set to null, in doOnDestroy.
     */
    private SecMsgObserver observer = new SecMsgListObserver(this);
    private ImageView guideClose;
    private View loadingHint;
    /**
     * Once true, scrolling to the end starts no fetch; refreshList sets it when fewer than 20
     * sessions are held, and setListChanged can set or clear it.
     */
    private boolean noMore;
    /**
     * Blocks a second fetch while one is running; onScrollStateChanged sets it, setRefreshing can
     * clear it.
     */
    private boolean loadingMore;
    /**
     * Consumed by refreshList only when the list has rows to scroll.
     */
    private boolean needScrollToTop;
    private View emptyView;

    // Accessors of the list's state for its tasks and observer.
    public static SecMsgManager getSyncManager(SecMsgSessionListActivity activity) {
        return activity.secMsgManager;
    }

    public static List getSessionList(SecMsgSessionListActivity activity) {
        return activity.sessions;
    }

    public static List setSessionList(SecMsgSessionListActivity activity, List sessions) {
        activity.sessions = sessions;
        return sessions;
    }

    /** A fetch that brought no new session leaves nothing more to fetch. */
    public static boolean setListChanged(SecMsgSessionListActivity activity, boolean unchanged) {
        activity.noMore = unchanged;
        return unchanged;
    }

    /** Whether a fetch of more sessions runs. */
    public static boolean setRefreshing(SecMsgSessionListActivity activity, boolean refreshing) {
        activity.loadingMore = refreshing;
        return refreshing;
    }

    /** Shows or hides the footer's loading sign. */
    public static void setSyncing(SecMsgSessionListActivity activity, boolean syncing) {
        activity.updateFooterVisibility(syncing);
    }

    /** A new session stands first: the list goes back to its top on the next refresh. */
    public static boolean setNeedRefresh(SecMsgSessionListActivity activity, boolean needRefresh) {
        activity.needScrollToTop = needRefresh;
        return needRefresh;
    }

    public static MqqHandler getHandler(SecMsgSessionListActivity activity) {
        return activity.handler;
    }

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        // Without a logged-in app the activity ends before any view, handler or observer is set
        // up, which is why doOnDestroy null-checks each field.
        if (app == null || !app.isLogin()) {
            finish();
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "need login!!!");
            }
            return false;
        }
        setContentView(R.layout.sec_msg_list_layout);

        super.setTitle(R.string.sec_msg_name);
        // Keyed by this class, so other code can reach the list through app.getHandler;
        // doOnDestroy removes it under the same key.
        app.setHandler(getClass(), handler);
        initViews();
        initAdapter();
        super.addObserver(observer);

        // When opened from a notification, reports a "sys_scroll_list" action through the same
        // manager that initAdapter fetches.
        if (getIntent().getBooleanExtra("extra_notification_sec_msg", false)) {
            SecMsgManager smm = (SecMsgManager) app.getManager(53);
            if (null != smm) {
                smm.reportAction("sys_scroll_list", null, null, null, null);
            }
        }
        super.onCreateDone();
        return true;
    }

    private void initViews() {
        emptyView = super.findViewById(R.id.sec_msg_empty_view);
        guideText = (TextView) super.findViewById(R.id.sec_msg_create_guide);
        guideImage = (ImageView) super.findViewById(R.id.sec_msg_create_guide_close);
        guideClose = (ImageView) super.findViewById(R.id.sec_msg_create_guide_close_img);
        guideText.setVisibility(View.GONE);
        guideImage.setVisibility(View.GONE);
        guideClose.setVisibility(View.GONE);

        listView = (FloatActionListView) super.findViewById(R.id.sec_msg_listview);

        // The footer is inflated once, and the getParent check keeps it from being added to the
        // list a second time.
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(R.layout.sec_msg_footer_layout, null);
        }
        if (footerView != null && footerView.getParent() == null) {
            this.listView.addFooterView(footerView);
            // Hidden footers use INVISIBLE rather than GONE, so the footer row keeps its place at
            // the end of the list.
            footerView.setVisibility(View.INVISIBLE);
            loadingHint = footerView.findViewById(R.id.sec_msg_loading_hint);
            footerProgress = footerView.findViewById(R.id.progress_bar);
            loadingHint.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
        }

        settingsButton = (ImageView) super.findViewById(R.id.ivTitleBtnLeft);
        settingsButton.setBackgroundResource(R.drawable.sec_msg_settings);
        settingsButton.setVisibility(View.VISIBLE);
        settingsButton.setOnClickListener(this);

        createButton = (Button) super.findViewById(R.id.sec_msg_float_avatar);
        createButton.setOnClickListener(this);

        // The guide shows only while the per-account flag is unset; the flag is committed as soon
        // as the guide appears, so it never returns on a later creation even if it was never
        // closed.
        SharedPreferences settings = this.app.getApp().getSharedPreferences(this.app.getAccount(), Context.MODE_PRIVATE);
        if (null != settings) {
            boolean guideFlag = settings.getBoolean("sec_msg_newr_guide_flag_home", false);
            if (!guideFlag) {
                guideText.setVisibility(View.VISIBLE);
                guideImage.setVisibility(View.VISIBLE);
                guideClose.setVisibility(View.VISIBLE);
                settings.edit().putBoolean("sec_msg_newr_guide_flag_home", true).commit();
                guideImage.setOnClickListener(this);
                guideText.setOnClickListener(this);
            }
        }
    }

    private void initAdapter() {
        secMsgManager = (SecMsgManager) app.getManager(53);
        if (null != secMsgManager) {
            // The first page is read before the adapter exists; the adapter only receives it in
            // refreshList, which doOnResume calls.
            sessions = secMsgManager.loadSessionList(false);
            secMsgManager.onListCreate();
        }
        sessionAdapter = new SecMsgSessionListAdapter(this, app, listView);
        // Makes this activity the adapter's external scroll listener; this is how
        // onScrollStateChanged drives paging, since the list view gets no scroll listener here.
        sessionAdapter.setExternalScrollListener(this);
        listView.setAdapter(sessionAdapter);

    }

    /**
     * Showing makes the hint, the spinner and the footer visible; hiding makes the first two GONE
     * and the footer INVISIBLE.
     */
    private void updateFooterVisibility(boolean show) {
        if (null != loadingHint)
            loadingHint.setVisibility(show ? View.VISIBLE : View.GONE);
        if (null != footerProgress)
            footerProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        if (null != this.footerView)
            this.footerView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Takes the manager's current list and hands it to the adapter. A list shorter than 20 is
     * treated as the last page: with 12 sessions noMore becomes true, and reaching the end starts
     * no fetch. This method never sets noMore back to false.
     */
    public void refreshList() {

        if (null != secMsgManager) {
            sessions = secMsgManager.getSessionList();
        }

        if (null == sessions || sessions.size() < 20)
            noMore = true;

        if (null != sessionAdapter) {
            sessionAdapter.setSessions(sessions);
            sessionAdapter.notifyDataSetChanged();
        }

        if (sessions != null && sessions.size() > 0) {
            this.emptyView.setVisibility(View.INVISIBLE);

            // With no child rows yet, the flag stays set, so a later refresh still jumps to the
            // top.
            if (needScrollToTop && listView != null && listView.getChildCount() > 0) {
                listView.setSelectionFromTop(0, 0);
                needScrollToTop = false;
            }

        } else {
            // A null or empty list shows the empty view instead of rows.
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void doOnResume() {
        super.doOnResume();
        // Every resume reloads from the manager first, then tells the manager, then starts a
        // background sync.
        refreshList();

        if (null != secMsgManager) {
            secMsgManager.onListResume();
        }

        ThreadManager.executeOnSubThread(new SecMsgListSyncTask(this));
    }

    @Override
    protected void doOnPause() {
        super.doOnPause();
        if (null != sessionAdapter) {
            // Clears the adapter's selected row (-1) so no row stays selected after the activity
            // returns.
            sessionAdapter.selectedPosition = -1;
        }
    }

    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        // The observer and the app's handler entry are removed before the adapter, list and view
        // are released.
        super.removeObserver(observer);
        observer = null;
        if (null != app) {
            app.removeHandler(getClass());
        }

        if (null != handler) {
            this.handler = null;
        }

        if (null != sessionAdapter) {
            sessionAdapter.release();
            sessionAdapter.setExternalScrollListener(null);
            sessionAdapter.selectedPosition = -1;
            sessionAdapter = null;
        }

        if (null != sessions) {
            sessions.clear();
            this.sessions = null;
        }

        if (null != secMsgManager) {
            secMsgManager.onListDestroy();
        }

        if (null != listView) {
            this.listView.setAdapter(null);
            listView.setRecyclerListener(null);
            this.listView = null;
        }

    }

    @Override
    protected boolean onLeave() {
        // On leaving, sends message 1009 to the Conversation handler, but only when that handler
        // exists and the manager reports that the conversation needs an update.
        Handler convHandler = app.getHandler(Conversation.class);
        if (null != convHandler && null != secMsgManager && secMsgManager.needUpdateConversation()) {
            convHandler.sendEmptyMessage(1009);
        }
        super.onLeave();

        return false;
    }

    @Override
    public void onClick(View v) {

        // An empty action means nothing is reported, as for the guide clicks and unknown views.
        String action = "";
        switch (v.getId()) {
            case R.id.sec_msg_create_guide:
            case R.id.sec_msg_create_guide_close:
                // Only hides the guide; the preference flag was already written when the guide
                // appeared.
                guideImage.setVisibility(View.GONE);
                guideText.setVisibility(View.GONE);
                guideClose.setVisibility(View.GONE);
                break;
            case R.id.sec_msg_float_avatar:
                // 普通创建页
                Intent createLetterIntent = new Intent(this, SecMsgSessionCreateActivity.class);
                this.startActivity(createLetterIntent);
                action = "create_letter";
                break;
            case R.id.ivTitleBtnLeft:
                this.startActivity(new Intent(this, SecMsgSettingActivity.class));
                action = "clk_set";
                break;
            default:
                break;
        }

        SecMsgManager smqm = (SecMsgManager) app.getManager(53);
        if (null != smqm && !TextUtils.isEmpty(action)) {
            smqm.reportAction(action, null, null, null, null);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(QLog.isColorLevel())
            QLog.d(TAG, 2, new StringBuilder().append(
                "onScrollStateChanged, scrollState:").append(scrollState).append(", mNoMore=").append(noMore).toString());
        if ((null != view)) {
            if(QLog.isColorLevel())
                QLog.d(TAG, 2, new StringBuilder().append(
                        "onScrollStateChanged, getLastVisiblePosition:")
                        .append(view.getLastVisiblePosition()).append(", getCount=")
                        .append(view.getCount()).toString());

            // While a fetch runs, the footer is left as it is. Otherwise the footer is hidden, and
            // a fetch starts only when the scroll is idle (state 0), more pages may exist, and the
            // last visible position is the last one. For example, with getCount() of 21, the fetch
            // starts once position 20 is visible.
            if (!loadingMore) {
                updateFooterVisibility(false);

                if ((scrollState == 0) && (!noMore) && (view.getLastVisiblePosition() + 1 == view.getCount())) {
                    // Set before the task starts, so further idle events cannot queue a second
                    // fetch until setRefreshing clears it.
                    loadingMore = true;
                    updateFooterVisibility(true);
                    ThreadManager.executeOnSubThread(new SecMsgListFetchTask(this));
                }
            }
            this.scrollState = scrollState;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true only for the three known codes; a null message or any other code returns
        // false.
        boolean ret = false;
        if (msg != null)
            switch (msg.what) {
                case MSG_REFRESH_LIST:
                    refreshList();
                    ret = true;
                    break;
                case MSG_SESSION_UPDATE:
                    showProgressDialog();
                    ret = true;
                    break;
                case MSG_LOAD_MORE:
                    dismissProgressDialog();
                    ret = true;
                    break;
            }
        return ret;
    }

}
