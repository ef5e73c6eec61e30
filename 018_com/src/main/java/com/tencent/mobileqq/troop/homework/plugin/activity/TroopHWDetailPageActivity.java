/*
 * Shows the detail of one group homework and lets the user open a commit screen for it. initData
 * inflates the layout, adds the observer, fetches the business handler, then wires the views and
 * the "play_voice" receiver before reading the homework and troop ids from the intent and
 * requesting the detail. While the request is out, the loading view is shown and the content
 * layout is hidden. The helper classes (DetailObserver, DetailHandler, VoicePlayReceiver2) are
 * built with this page and reach its fields and views only through the static accessors at the
 * end. A commit result re-requests the detail with commitDone set, unless an error 110000 has
 * marked the homework as gone.
 */
package com.tencent.mobileqq.troop.homework.plugin.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkBaseActivity;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkHandler;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkManager;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkObserver;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWAttachItemView;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWDetailCommonTitleView;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWFeedbackView;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWListView;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWMultiMediaAdapter;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWMultiMediaAdapter$MediaItemListener;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWMultiMediaItemView;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWVoiceItemView;
import com.tencent.mobileqq.widget.BounceScrollView;

import cooperation.troop_homework.outer.TroopHWCommitActivity;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.DetailHandler;
import unnamed.DetailObserver;
import unnamed.VoicePlayReceiver2;

/**
 * Acts as click listener for the complete button's id and as the media item listener of the
 * adapter built in initData.
 */
public class TroopHWDetailPageActivity extends TroopHomeworkBaseActivity implements View.OnClickListener, HWMultiMediaAdapter$MediaItemListener {
    /**
     * onResultData checks this code, along with code 0, for the errCode extra.
     */
    private static final int REQUEST_CODE_COMMIT = 1;
    private long homeworkId;
    private TroopHomeworkHandler homeworkHandler;
    private View loadingView;
    private TextView loadingText;
    private BounceScrollView scrollView;
    private HWListView detailListView;
    private HWMultiMediaAdapter mediaAdapter;
    private View contentLayout;
    private HWDetailCommonTitleView titleView;
    private HWFeedbackView feedbackView;
    private HWAttachItemView attachItemView;
    private View feedbackLayout;
    private View completeLayout;
    private Button completeButton;
    /**
     * Set only when a commit result comes back, and read through isCommitDone.
     */
    private boolean commitDone;
    private final String className = getClass().getSimpleName();
    private final int pageMode = 1;
    /**
     * Built at field initialisation with this page as its argument; other classes reach it through
     * getUiHandler.
     */
    private final Handler uiHandler = new DetailHandler(this);
    /**
     * While true, requestHomework shows the not-exist text and sends nothing; it is set by error
     * 110000 or through setHomeworkNotExist.
     */
    private boolean homeworkNotExist;
    private long troopCode;
    /**
     * Stays true until the first onResultData call, and is read through isFirstEntry.
     */
    private boolean firstEntry = true;
    /**
     * Maps a voice item's key string to the view playing it. It is filled in onItemAction,
     * stopped in onPauseHook and emptied in onCleanup.
     */
    private HashMap voiceItems = new HashMap();
    private final TroopHomeworkObserver observer = new DetailObserver(this);
    /**
     * This receiver is registered in initViews and unregistered in onCleanup, so those two calls
     * must stay paired.
     */
    private BroadcastReceiver voiceReceiver = new VoicePlayReceiver2(this);

    @Override
    public boolean initData(Bundle bundle) {
        // The base result is what this method returns; the setup below runs whatever it is.
        boolean z = super.initData(bundle);
        setContentView(R.layout.qb_troop_homework_detail_page);
        // The observer is added before initData sends the first detail request, so that request's
        // reply has a listener.
        addObserver(this.observer);
        // If this is null, requestHomework still shows the loading view but sends no request.
        this.homeworkHandler = (TroopHomeworkHandler) this.appInterface.getBusinessHandler(0);

        // initViews must come first, because initData sets the adapter on detailListView and
        // requestHomework uses the loading and content views.
        initViews();
        initData();
        return z;
    }

    private void initViews() {
        setTitle(getResources().getString(R.string.qb_troop_homework_detail_page_title));
        this.loadingView = findViewById(R.id.contentLoading);
        this.contentLayout = findViewById(R.id.contentLayout);
        this.loadingText = (TextView) findViewById(R.id.contentLoadingText);
        this.scrollView = (BounceScrollView) findViewById(R.id.bounceScrollView);
        this.detailListView = (HWListView) findViewById(R.id.detailListView);
        this.titleView = (HWDetailCommonTitleView) findViewById(R.id.commonTitle);
        this.feedbackLayout = findViewById(R.id.feedbackLayout);
        this.completeLayout = findViewById(R.id.completeLayout);
        this.completeButton = (Button) findViewById(R.id.completebtn);
        // setOverScrollMode exists from API 9 on; 2 is View.OVER_SCROLL_NEVER.
        if (Build.VERSION.SDK_INT > 8) {
            this.scrollView.setOverScrollMode(2);
        }
        this.detailListView.setDivider(null);
        this.feedbackView = (HWFeedbackView) findViewById(R.id.feedback_view);
        IntentFilter intentFilter = new IntentFilter("play_voice");
        registerReceiver(this.voiceReceiver, intentFilter);
        // Starts empty so that onResumeHook refreshes nothing until an attachment is clicked.
        this.attachItemView = null;
    }

    @Override
    public void onCleanup() {
        // Recordings stop and the receiver from initViews is unregistered before the manager at
        // key 8 and the voice map are cleared, all ahead of base cleanup.
        this.feedbackView.stopAllRecords();
        unregisterReceiver(this.voiceReceiver);
        ((TroopHomeworkManager) this.appInterface.getManager(8)).clear();
        if (this.voiceItems != null) {
            this.voiceItems.clear();
        }
        super.onCleanup();
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        // An attachment clicked before leaving is refreshed once on return and then forgotten, so
        // a later resume does not refresh it again.
        if (this.attachItemView != null) {
            this.attachItemView.updateState(this.appInterface);
            this.attachItemView = null;
        }
    }

    @Override
    public boolean onBackEvent() {
        // Stops any feedback recording before the base class handles back.
        this.feedbackView.stopAllRecords();
        return super.onBackEvent();
    }

    @Override
    public void onPauseHook() {
        this.feedbackView.stopAllRecords();
        if (this.voiceItems != null) {
            // Stops every tracked voice view, whether or not it is playing.
            Iterator<HWVoiceItemView> iterator = this.voiceItems.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().stopPlayback();
            }
        }
        super.onPauseHook();
    }

    private void initData() {
        if (getIntent() != null) {
            // A missing extra leaves the id at 0.
            this.homeworkId = getIntent().getLongExtra("hwId", 0);
            this.troopCode = getIntent().getLongExtra("troopCode", 0);
            String leftViewText = getIntent().getStringExtra("leftViewString");
            // The left text is replaced only when both the extra and the base class's leftText
            // view exist.
            if (!(leftViewText == null || this.leftText == null)) {
                this.leftText.setText(leftViewText);
            }
        }
        this.mediaAdapter = new HWMultiMediaAdapter(this);
        this.mediaAdapter.setMediaItemListener(this);
        this.detailListView.setAdapter(this.mediaAdapter);
        // Both flags are reset so that the first requestHomework call actually sends.
        this.homeworkNotExist = false;
        this.commitDone = false;
        requestHomework();
    }

    private void requestHomework() {
        // 0 is View.VISIBLE and 8 is View.GONE: the spinner area shows and the content hides until
        // a reply.
        this.loadingView.setVisibility(0);
        this.loadingText.setText(getString(R.string.qb_troop_homework_data_loading));
        this.contentLayout.setVisibility(8);
        // For a gone homework the loading view stays up with the error text instead of the loading
        // text.
        if (this.homeworkNotExist) {
            this.loadingText.setText(getString(R.string.qb_troop_homework_err_hw_not_exist));
        } else if (this.homeworkHandler != null) {
            this.homeworkHandler.requestHomeworkDetail(this.homeworkId, this.troopCode, true);
        }
    }

    @Override
    public void onResultData(int i, int i2, Intent intent) {
        super.onResultData(i, i2, intent);
        // Any result, for any request code, ends the first-entry state.
        this.firstEntry = false;
        // A result for request code 0 or REQUEST_CODE_COMMIT can carry the "homework no longer exists" error.
        if ((i == 0 || i == REQUEST_CODE_COMMIT) && intent != null) {
            // error code 110000: the homework no longer exists
            if (110000 == intent.getIntExtra("errCode", 0)) {
                this.homeworkNotExist = true;
            }
        }
        // Example: code 1 with errCode 110000 sets homeworkNotExist, then commitDone, and
        // requestHomework shows the not-exist text without sending a request.
        switch (i) {
            case 1:
                this.commitDone = true;
                requestHomework();
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        // A null view and any id other than the complete button are ignored.
        if (view != null) {
            switch (view.getId()) {
                case R.id.completebtn:
                    // The extras use the keys homework_id and troop_uin, not the hwId and
                    // troopCode keys this page reads.
                    Intent intent = new Intent(getOutActivity(), TroopHWCommitActivity.class);
                    intent.putExtra("homework_id", this.homeworkId);
                    intent.putExtra("troop_uin", this.troopCode);
                    // The literal 1 must match case 1 in onResultData.
                    startActivityForResult(intent, 1);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onItemClick(HWMultiMediaItemView hWMultiMediaItemView) {
        // Keeps only the last attachment clicked; other item types leave the field unchanged.
        if (hWMultiMediaItemView != null && (hWMultiMediaItemView instanceof HWAttachItemView)) {
            this.attachItemView = (HWAttachItemView) hWMultiMediaItemView;
        }
    }

    @Override
    public void onItemAction(HWMultiMediaItemView hWMultiMediaItemView, String str) {
        // Acts only for a voice item with a non-empty key. Every tracked item that is playing is
        // stopped, along with feedback recording, and then the view is stored under its key. A key
        // already present keeps its first view, so a second view with the same key is not tracked.
        if (hWMultiMediaItemView != null && (hWMultiMediaItemView instanceof HWVoiceItemView) && !TextUtils.isEmpty(str) && this.voiceItems != null) {
            Iterator<HWVoiceItemView> iterator = this.voiceItems.values().iterator();
            while (iterator.hasNext()) {
                HWVoiceItemView next = iterator.next();
                if (next.isPlaying()) {
                    next.stopPlayback();
                }
            }
            if (this.feedbackView != null) {
                this.feedbackView.stopAllRecords();
            }
            if (!this.voiceItems.containsKey(str)) {
                this.voiceItems.put(str, (HWVoiceItemView) hWMultiMediaItemView);
            }
        }
    }

    // Accessors used by the page's handler, observer and receiver classes.

    public static long getHomeworkId(TroopHWDetailPageActivity activity) {
        return activity.homeworkId;
    }

    public static Handler getUiHandler(TroopHWDetailPageActivity activity) {
        return activity.uiHandler;
    }

    public static View getFeedbackLayout(TroopHWDetailPageActivity activity) {
        return activity.feedbackLayout;
    }

    public static Button getCompleteButton(TroopHWDetailPageActivity activity) {
        return activity.completeButton;
    }

    public static TextView getLoadingText(TroopHWDetailPageActivity activity) {
        return activity.loadingText;
    }

    public static HWDetailCommonTitleView getTitleView(TroopHWDetailPageActivity activity) {
        return activity.titleView;
    }

    public static HWFeedbackView getFeedbackView(TroopHWDetailPageActivity activity) {
        return activity.feedbackView;
    }

    public static HWMultiMediaAdapter getMediaAdapter(TroopHWDetailPageActivity activity) {
        return activity.mediaAdapter;
    }

    public static BounceScrollView getScrollView(TroopHWDetailPageActivity activity) {
        return activity.scrollView;
    }

    public static String getClassName(TroopHWDetailPageActivity activity) {
        return activity.className;
    }

    public static HashMap getVoiceItems(TroopHWDetailPageActivity activity) {
        return activity.voiceItems;
    }

    public static boolean isCommitDone(TroopHWDetailPageActivity activity) {
        return activity.commitDone;
    }

    /**
     * Returns the value it stores.
     */
    public static boolean setHomeworkNotExist(TroopHWDetailPageActivity activity, boolean homeworkNotExist) {
        activity.homeworkNotExist = homeworkNotExist;
        return homeworkNotExist;
    }

    public static long getTroopCode(TroopHWDetailPageActivity activity) {
        return activity.troopCode;
    }

    public static View getCompleteLayout(TroopHWDetailPageActivity activity) {
        return activity.completeLayout;
    }

    public static boolean isFirstEntry(TroopHWDetailPageActivity activity) {
        return activity.firstEntry;
    }

    public static View getLoadingView(TroopHWDetailPageActivity activity) {
        return activity.loadingView;
    }

    public static View getContentLayout(TroopHWDetailPageActivity activity) {
        return activity.contentLayout;
    }
}
