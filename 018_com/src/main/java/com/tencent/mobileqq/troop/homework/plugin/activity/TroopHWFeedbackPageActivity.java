/*
 * Shows a group homework's detail above a paged list of member feedback, and opens a comment
 * screen for a tapped feedback row. initData adds the observer, fetches the handler, wires the
 * views, reads the homework and troop ids, and builds both adapters before requesting the detail.
 * requestFeedback starts the list from page 1 and sets the pending and finished flags.
 * FeedbackDetailObserver, FeedbackFaceListener2 and FeedbackListAdapter then drive paging through
 * the static accessors, which read and write pageIndex, loadedCount, feedbackPending and
 * feedbackFinished. Returning from a comment screen reloads the feedback. An error 110000 on
 * request code 0 marks the homework as gone, after which neither request is sent.
 */
package com.tencent.mobileqq.troop.homework.plugin.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkBaseActivity;
import com.tencent.mobileqq.troop.homework.plugin.ipc.TroopHomeworkRemoteHandler;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkHandler;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkManager;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkObserver;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWAttachItemView;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWDetailCommonTitleView;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWListView;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWMultiMediaAdapter;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWMultiMediaAdapter$MediaItemListener;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWMultiMediaItemView;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWVoiceItemView;
import com.tencent.mobileqq.widget.BounceScrollView;
import com.tencent.widget.AdapterView;

import cooperation.troop_homework.model.HWFeedbackItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.FeedbackDetailObserver;
import unnamed.FeedbackFaceListener2;
import unnamed.FeedbackListAdapter;

/**
 * Handles media item callbacks from the detail adapter and row clicks on the feedback list.
 */
public class TroopHWFeedbackPageActivity extends TroopHomeworkBaseActivity implements HWMultiMediaAdapter$MediaItemListener, AdapterView.OnItemClickListener {
    private static final int REQUEST_CODE_COMMENT = 1;
    private long homeworkId;
    private TroopHomeworkHandler homeworkHandler;
    private View loadingView;
    private TextView loadingText;
    private BounceScrollView scrollView;
    private HWListView detailListView;
    private HWMultiMediaAdapter mediaAdapter;
    private HWListView feedbackListView;
    private FeedbackListAdapter feedbackAdapter;
    private View contentLayout;
    private View feedbackContentLayout;
    private View feedbackLoadingLayout;
    private TextView feedbackLoadingText;
    private HWDetailCommonTitleView titleView;
    private HWAttachItemView attachItemView;
    private long troopCode;
    /**
     * Reset to false by each fresh requestFeedback; otherwise it changes only through
     * setFeedbackFinished.
     */
    private boolean feedbackFinished;
    /**
     * Set to 1 by requestFeedback, then advanced through getAndIncrementPageIndex.
     */
    private int pageIndex;
    private final String className = getClass().getSimpleName();
    /**
     * This page size matches the literal 10 passed to requestFeedbackQuery.
     */
    private final int PAGE_SIZE = 10;
    private boolean homeworkNotExist;
    private boolean firstEntry = true;
    /**
     * Read and written only through the accessors.
     */
    private int loadedCount;
    /**
     * Set to true when requestFeedback sends a query, and cleared only through setFeedbackPending.
     */
    private boolean feedbackPending;
    /**
     * Maps a voice item's key to its view. It is filled in onItemAction, stopped in onPauseHook
     * and emptied in onCleanup.
     */
    private HashMap voiceItems = new HashMap();
    /**
     * Added in initData and removed in onCleanup.
     */
    private final TroopHomeworkObserver observer = new FeedbackDetailObserver(this);
    /**
     * This listener is removed from the remote handler in onCleanup. FeedbackListAdapter
     * registers it when a row's face is not cached yet.
     */
    private final TroopHomeworkRemoteHandler.FaceReceiverListener faceListener = new FeedbackFaceListener2(this);

    @Override
    public boolean initData(Bundle bundle) {
        boolean z = super.initData(bundle);
        setContentView(R.layout.qb_troop_homework_feedback_page);
        // The observer is added before any request is sent, so the detail reply has a listener.
        addObserver(this.observer);
        this.homeworkHandler = (TroopHomeworkHandler) this.appInterface.getBusinessHandler(0);
        // initViews must come first, because initData uses the list views and requestHomework uses
        // the loading and content views.
        initViews();
        initData();
        return z;
    }

    private void initViews() {
        setTitle(getResources().getString(R.string.qb_troop_homework_feedback_page_title));
        this.loadingView = findViewById(R.id.contentLoading);
        this.contentLayout = findViewById(R.id.contentLayout);
        this.loadingText = (TextView) findViewById(R.id.contentLoadingText);
        this.feedbackContentLayout = findViewById(R.id.feedbackContentLayout);
        this.feedbackLoadingLayout = findViewById(R.id.feedbackLoading);
        this.feedbackLoadingText = (TextView) findViewById(R.id.feedbackLoadingText);
        this.scrollView = (BounceScrollView) findViewById(R.id.bounceScrollView);
        this.detailListView = (HWListView) findViewById(R.id.detailListView);
        this.feedbackListView = (HWListView) findViewById(R.id.feedbackListView);
        this.titleView = (HWDetailCommonTitleView) findViewById(R.id.commonTitle);
        // setOverScrollMode exists from API 9 on; 2 is View.OVER_SCROLL_NEVER.
        if (Build.VERSION.SDK_INT > 8) {
            this.scrollView.setOverScrollMode(2);
        }
        this.detailListView.setDivider(null);
        this.feedbackListView.setDivider(null);
        // The feedback section starts visible; requestFeedback toggles only the loading layout and
        // the list inside it.
        this.feedbackContentLayout.setVisibility(0);
        // Row taps go to onItemClick(AdapterView, View, int, long).
        this.feedbackListView.setOnItemClickListener(this);
        this.attachItemView = null;
    }

    private void initData() {
        if (getIntent() != null) {
            this.homeworkId = getIntent().getLongExtra("hwId", 0);
            this.troopCode = getIntent().getLongExtra("troopCode", 0);
            String leftViewText = getIntent().getStringExtra("leftViewString");
            if (!(leftViewText == null || this.leftText == null)) {
                this.leftText.setText(leftViewText);
            }
        }
        this.mediaAdapter = new HWMultiMediaAdapter(this);
        this.mediaAdapter.setMediaItemListener(this);
        this.detailListView.setAdapter(this.mediaAdapter);
        // cacheKey is set only after troopCode has been read from the intent; moving this above
        // the intent block would leave it at 0.
        this.feedbackAdapter = new FeedbackListAdapter(this, this);
        this.feedbackAdapter.cacheKey = this.troopCode;
        this.feedbackListView.setAdapter(this.feedbackAdapter);
        // Reset so that the first requestHomework call actually sends.
        this.homeworkNotExist = false;
        requestHomework();
    }

    private void requestHomework() {
        this.loadingView.setVisibility(0);
        this.loadingText.setText(getString(R.string.qb_troop_homework_data_loading));
        this.contentLayout.setVisibility(8);
        // For a gone homework the loading view keeps the error text and no detail request is sent.
        if (this.homeworkNotExist) {
            this.loadingText.setText(getString(R.string.qb_troop_homework_err_hw_not_exist));
        } else if (this.homeworkHandler != null) {
            // Unlike the detail page, this request passes false as its last argument.
            this.homeworkHandler.requestHomeworkDetail(this.homeworkId, this.troopCode, false);
        }
    }

    @Override
    public void onPauseHook() {
        // Stops every tracked voice view when the page pauses; unlike the detail page, it has no
        // recording to stop.
        if (this.voiceItems != null) {
            Iterator<HWVoiceItemView> iterator = this.voiceItems.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().stopPlayback();
            }
        }
        super.onPauseHook();
    }

    @Override
    public void onCleanup() {
        // Removes the observer added in initData and the face listener the adapter may have
        // registered, then clears the manager at key 8 and the voice map.
        removeObserver(this.observer);
        appInterface.getRemoteHandler().removeFaceReceiverListener(this.faceListener);
        ((TroopHomeworkManager) this.appInterface.getManager(8)).clear();
        if (this.voiceItems != null) {
            this.voiceItems.clear();
        }
        super.onCleanup();
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        // The attachment clicked before leaving is refreshed once on return and then forgotten.
        if (this.attachItemView != null) {
            this.attachItemView.updateState(this.appInterface);
            this.attachItemView = null;
        }
    }

    @Override
    public void onItemClick(HWMultiMediaItemView hWMultiMediaItemView) {
        // Keeps only the last attachment clicked.
        if (hWMultiMediaItemView != null && (hWMultiMediaItemView instanceof HWAttachItemView)) {
            this.attachItemView = (HWAttachItemView) hWMultiMediaItemView;
        }
    }

    @Override
    public void onItemAction(HWMultiMediaItemView hWMultiMediaItemView, String str) {
        // Only voice items with a non-empty key count. Playing items are stopped before the view
        // is stored, and a key already present keeps its first view.
        if (hWMultiMediaItemView != null && (hWMultiMediaItemView instanceof HWVoiceItemView) && !TextUtils.isEmpty(str) && this.voiceItems != null) {
            Iterator<HWVoiceItemView> iterator = this.voiceItems.values().iterator();
            while (iterator.hasNext()) {
                HWVoiceItemView next = iterator.next();
                if (next.isPlaying()) {
                    next.stopPlayback();
                }
            }
            if (!this.voiceItems.containsKey(str)) {
                this.voiceItems.put(str, (HWVoiceItemView) hWMultiMediaItemView);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Only rows whose item is an HWFeedbackItem open the comment screen; any other item does
        // nothing.
        Object item = adapterView.getAdapter().getItem(position);
        if (item instanceof HWFeedbackItem) {
            Intent intent = new Intent(this, TroopHWCommentActivity.class);
            intent.putExtra("troop_uin", this.troopCode);
            // Passes the tapped item's uin, so the comment screen opens for that member's
            // feedback.
            intent.putExtra("friend_uin", ((HWFeedbackItem) item).uin);
            intent.putExtra("homework_id", this.homeworkId);
            // The literal 1 is REQUEST_CODE_COMMENT and must match case 1 in onResultData.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onResultData(int requestCode, int resultCode, Intent data) {
        super.onResultData(requestCode, resultCode, data);
        this.firstEntry = false;
        // The error is checked only for request code 0. When it matches, the method returns before
        // the switch, so no reload follows.
        if (requestCode == 0 && data != null) {
            // error code 110000: the homework no longer exists
            if (110000 == data.getIntExtra("errCode", 0)) {
                this.homeworkNotExist = true;
                return;
            }
        }
        // After a comment screen returns, the feedback list reloads from page 1 and the detail is
        // not re-requested.
        switch (requestCode) {
            case 1:
                requestFeedback();
                return;
            default:
                return;
        }
    }

    private void requestFeedback() {
        // Shows the list's loading layout and hides the list until the observer replies.
        this.feedbackLoadingLayout.setVisibility(0);
        this.feedbackLoadingText.setText(getResources().getString(R.string.qb_troop_homework_data_loading));
        this.feedbackListView.setVisibility(8);
        // For a gone homework the loading layout is hidden too, so the list area stays empty and
        // nothing is sent.
        if (this.homeworkNotExist) {
            this.feedbackLoadingLayout.setVisibility(8);
        } else if (this.homeworkHandler != null) {
            // The paging state is reset before sending: pending is true, the page is 1 and the
            // list is not finished.
            this.feedbackPending = true;
            this.pageIndex = 1;
            this.feedbackFinished = false;
            // Asks for page 1 with 10 entries, the same as PAGE_SIZE, filtered by the fixed list
            // [2, 3].
            this.homeworkHandler.requestFeedbackQuery(this.homeworkId, this.troopCode, Arrays.asList(new Integer[]{Integer.valueOf(2), Integer.valueOf(3)}), this.pageIndex, 10, true);
        }
    }

    // Accessors used by the page's observer, listener and adapter classes.

    public static int getPageIndex(TroopHWFeedbackPageActivity activity) {
        return activity.pageIndex;
    }

    public static int setLoadedCount(TroopHWFeedbackPageActivity activity, int loadedCount) {
        activity.loadedCount = loadedCount;
        return loadedCount;
    }

    public static long getHomeworkId(TroopHWFeedbackPageActivity activity) {
        return activity.homeworkId;
    }

    public static View getLoadingView(TroopHWFeedbackPageActivity activity) {
        return activity.loadingView;
    }

    public static TextView getLoadingText(TroopHWFeedbackPageActivity activity) {
        return activity.loadingText;
    }

    public static TroopHomeworkRemoteHandler.FaceReceiverListener getFaceListener(TroopHWFeedbackPageActivity activity) {
        return activity.faceListener;
    }

    public static TroopHomeworkHandler getHomeworkHandler(TroopHWFeedbackPageActivity activity) {
        return activity.homeworkHandler;
    }

    public static HWDetailCommonTitleView getTitleView(TroopHWFeedbackPageActivity activity) {
        return activity.titleView;
    }

    public static HWListView getFeedbackListView(TroopHWFeedbackPageActivity activity) {
        return activity.feedbackListView;
    }

    public static HWMultiMediaAdapter getMediaAdapter(TroopHWFeedbackPageActivity activity) {
        return activity.mediaAdapter;
    }

    public static BounceScrollView getScrollView(TroopHWFeedbackPageActivity activity) {
        return activity.scrollView;
    }

    public static String getClassName(TroopHWFeedbackPageActivity activity) {
        return activity.className;
    }

    public static FeedbackListAdapter getFeedbackAdapter(TroopHWFeedbackPageActivity activity) {
        return activity.feedbackAdapter;
    }

    /**
     * Lets the helper classes start a fresh reload from page 1.
     */
    public static void startFeedbackRequest(TroopHWFeedbackPageActivity activity) {
        activity.requestFeedback();
    }

    public static boolean isFeedbackPending(TroopHWFeedbackPageActivity activity) {
        return activity.feedbackPending;
    }

    /**
     * Returns the value it stores; the other setters below behave the same way.
     */
    public static boolean setHomeworkNotExist(TroopHWFeedbackPageActivity activity, boolean homeworkNotExist) {
        activity.homeworkNotExist = homeworkNotExist;
        return homeworkNotExist;
    }

    public static int getLoadedCount(TroopHWFeedbackPageActivity activity) {
        return activity.loadedCount;
    }

    public static long getTroopCode(TroopHWFeedbackPageActivity activity) {
        return activity.troopCode;
    }

    public static View getContentLayout(TroopHWFeedbackPageActivity activity) {
        return activity.contentLayout;
    }

    public static TextView getFeedbackLoadingText(TroopHWFeedbackPageActivity activity) {
        return activity.feedbackLoadingText;
    }

    public static boolean isHomeworkNotExist(TroopHWFeedbackPageActivity activity) {
        return activity.homeworkNotExist;
    }

    public static boolean setFeedbackFinished(TroopHWFeedbackPageActivity activity, boolean feedbackFinished) {
        activity.feedbackFinished = feedbackFinished;
        return feedbackFinished;
    }

    // Returns the current page index, then advances it.
    public static int getAndIncrementPageIndex(TroopHWFeedbackPageActivity activity) {
        // Example: right after requestFeedback the first call returns 1 and leaves pageIndex at 2.
        return activity.pageIndex++;
    }

    public static View getFeedbackContentLayout(TroopHWFeedbackPageActivity activity) {
        return activity.feedbackContentLayout;
    }

    public static boolean isFeedbackFinished(TroopHWFeedbackPageActivity activity) {
        return activity.feedbackFinished;
    }

    public static boolean setFeedbackPending(TroopHWFeedbackPageActivity activity, boolean feedbackPending) {
        activity.feedbackPending = feedbackPending;
        return feedbackPending;
    }

    public static View getFeedbackLoadingLayout(TroopHWFeedbackPageActivity activity) {
        return activity.feedbackLoadingLayout;
    }

    public static boolean isFirstEntry(TroopHWFeedbackPageActivity activity) {
        return activity.firstEntry;
    }
}
