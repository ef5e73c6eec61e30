/*
 * Shows the details of one homework item and lets the user go on to submit it. doOnCreate
 * registers the observer, fetches the business handler, binds the views, reads hwId and troopCode
 * from the intent, and calls loadHomework, which puts up a loading state and asks the handler for
 * the detail. Replies come back through the observer and UI-handler helpers, which read and change
 * this activity's private state through the static accessors at the end. Starting the commit
 * activity uses request code 1, and its result triggers a reload. Feedback playback is stopped on
 * back, pause and destroy, and the "play_voice" receiver lives from initViews to doOnDestroy.
 */
package com.tencent.mobileqq.troop.homework.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.troop.homework.TroopHomeworkHandler;
import com.tencent.mobileqq.troop.homework.TroopHomeworkManager;
import com.tencent.mobileqq.troop.homework.TroopHomeworkObserver;
import com.tencent.mobileqq.troop.homework.widget.HWAttachItemView;
import com.tencent.mobileqq.troop.homework.widget.HWDetailCommonTitleView;
import com.tencent.mobileqq.troop.homework.widget.HWFeedbackView;
import com.tencent.mobileqq.troop.homework.widget.HWListView;
import com.tencent.mobileqq.troop.homework.widget.HWMultiMediaAdapter;
import com.tencent.mobileqq.troop.homework.widget.HWMultiMediaItemView;
import com.tencent.mobileqq.widget.BounceScrollView;

import unnamed.DetailHomeworkObserver;
import unnamed.DetailUiHandler;
import unnamed.VoiceBroadcastReceiver;

public class TroopHWDetailPageActivity extends IphoneTitleBarActivity implements View.OnClickListener, HWMultiMediaAdapter.MediaItemListener
{
  private final int initialState = 1;
  private final String logTag = getClass().getSimpleName();
  /**
   * Becomes true only after a result for request code 1, just before the reload, so helpers
   * reading isNeedRefresh can tell a reload from the first load.
   */
  private boolean needRefresh;
  private static final int REQUEST_COMMIT = 1;
  private long homeworkId;
  private View loadingView;
  private TextView statusText;
  private BounceScrollView scrollView;
  private View contentView;
  private HWListView listView;
  private HWDetailCommonTitleView titleView;
  /**
   * Last attachment item the user tapped; doOnResume refreshes it once and then clears it.
   */
  private HWAttachItemView pendingAttachItem;
  private View footerView;
  private Button commitButton;
  private HWMultiMediaAdapter mediaAdapter;
  private TroopHomeworkHandler homeworkHandler;
  private HWFeedbackView feedbackView;
  private long troopCode;
  /**
   * When true, loadHomework shows a status string instead of sending a request.
   */
  private boolean alreadySubmitted;
  private View retryView;
  private final Handler uiHandler = new DetailUiHandler(this);
  private final TroopHomeworkObserver homeworkObserver = new DetailHomeworkObserver(this);
  /**
   * Stays true until the first activity result arrives.
   */
  private boolean firstVisit = true;
  private BroadcastReceiver voiceReceiver = new VoiceBroadcastReceiver(this);

  /**
   * Any result, whatever its code, clears firstVisit.
   */
  protected void doOnActivityResult(int requestCode, int resultCode, Intent data) {
    super.doOnActivityResult(requestCode, resultCode, data);
    firstVisit = false;
    // An errCode extra of 110000 marks the homework as submitted, but only for request code 0; the
    // switch below has no case for 0.
    if ((requestCode == 0) && (data != null) && (110000 == data.getIntExtra("errCode", 0)))
      alreadySubmitted = true;
    switch (requestCode)
    {
    // Code 1 is the one onClick uses for the commit activity.
    case 1:
      needRefresh = true;
      loadHomework();
      break;
    }
  }

  protected void doOnDestroy() {
    // Playback is stopped before the receiver that starts it is unregistered; the manager's cache
    // is then cleared.
    this.feedbackView.stopPlaying();
    unregisterReceiver(this.voiceReceiver);
    TroopHomeworkManager homeworkManager = (TroopHomeworkManager)this.app.getManager(93);
    homeworkManager.clearCache();
    super.doOnDestroy();
  }

  protected boolean doOnCreate(Bundle savedInstanceState) {
    boolean ret = super.doOnCreate(savedInstanceState);
    // The layout must be set before initViews looks up views in it.
    setContentView(2130903667);
    super.addObserver(this.homeworkObserver);
    // The handler is fetched before initData, because initData's loadHomework needs it; if it is
    // null no request is sent and the loading view stays up.
    this.homeworkHandler = ((TroopHomeworkHandler)this.app.getBusinessHandler(64));
    initViews();
    initData();
    return ret;
  }

  private void initViews() {
    setTitle(getResources().getString(2131364366));
    this.loadingView = findViewById(2131299324);
    this.retryView = findViewById(2131299326);
    this.statusText = ((TextView)findViewById(2131299325));

    this.scrollView = ((BounceScrollView)findViewById(2131299330));
    this.listView = ((HWListView)findViewById(2131299331));
    this.titleView = ((HWDetailCommonTitleView)findViewById(2131299327));
    this.footerView = findViewById(2131299332);
    this.contentView = findViewById(2131299328);
    this.commitButton = ((Button)findViewById(2131299329));

    if (Build.VERSION.SDK_INT > 8)
    {
      // setOverScrollMode exists only from API 9, hence the SDK check.
      this.scrollView.setOverScrollMode(2);
    }

    this.listView.setDivider(null);
    this.feedbackView = ((HWFeedbackView)findViewById(2131299333));
    IntentFilter filter = new IntentFilter("play_voice");
    // Paired with unregisterReceiver in doOnDestroy.
    registerReceiver(this.voiceReceiver, filter);
    this.pendingAttachItem = null;
  }

  protected boolean onBackEvent() {
    this.feedbackView.stopPlaying();
    return super.onBackEvent();
  }

  protected void doOnPause() {
    this.feedbackView.stopPlaying();
    super.doOnPause();
  }

  protected void doOnResume() {
    super.doOnResume();
    if (this.pendingAttachItem != null) {
      this.pendingAttachItem.refreshState(this.app);
      this.pendingAttachItem = null;
    }
  }

  private void initData() {
    if (getIntent() != null) {
      // Missing extras leave both ids at 0.
      this.homeworkId = getIntent().getLongExtra("hwId", 0L);
      this.troopCode = getIntent().getLongExtra("troopCode", 0L);
    }
    this.mediaAdapter = new HWMultiMediaAdapter(this);
    // The listener is attached before the adapter goes on the list, so taps on any item shown
    // reach onMediaItemClick.
    this.mediaAdapter.setMediaItemListener(this);
    this.listView.setAdapter(this.mediaAdapter);
    this.alreadySubmitted = false;
    this.needRefresh = false;
    loadHomework();
  }

  private void loadHomework()
  {
    // Each load shows the loading view with the loading text and hides the retry view; the helpers
    // handling the reply decide what to show next.
    this.loadingView.setVisibility(0);
    this.statusText.setText(getString(2131364372));
    this.retryView.setVisibility(8);
    if (this.alreadySubmitted) {
      this.statusText.setText(getString(2131364380));
    } else if (this.homeworkHandler != null)
      this.homeworkHandler.requestHomeworkDetail(this.homeworkId, this.troopCode, true);
  }

  public void onClick(View v)
  {
    // A null view is ignored, and only the commit button's id starts anything.
    if (v != null)
      switch (v.getId()) {
      case 2131299329:
        Intent intent = new Intent(this, TroopHWCommitActivity.class);
        intent.putExtra("homework_id", this.homeworkId);
        intent.putExtra("troop_uin", this.troopCode);
        // Request code 1 routes the result back to doOnActivityResult's reload.
        startActivityForResult(intent, 1);
      }
  }

  @Override
  public void onMediaItemClick(HWMultiMediaItemView view)
  {
    // Only attachment items are kept; other media items leave any earlier pending item in place.
    if ((view != null) && ((view instanceof HWAttachItemView)))
      this.pendingAttachItem = ((HWAttachItemView)view);
  }

  // Accessors used by the helper classes in the unnamed package.
  public static long getHomeworkId(TroopHWDetailPageActivity activity)
  {
    return activity.homeworkId;
  }

  public static Handler getUiHandler(TroopHWDetailPageActivity activity)
  {
    return activity.uiHandler;
  }

  public static View getFooterView(TroopHWDetailPageActivity activity)
  {
    return activity.footerView;
  }

  public static Button getCommitButton(TroopHWDetailPageActivity activity)
  {
    return activity.commitButton;
  }

  public static TextView getStatusText(TroopHWDetailPageActivity activity)
  {
    return activity.statusText;
  }

  public static HWDetailCommonTitleView getTitleView(TroopHWDetailPageActivity activity)
  {
    return activity.titleView;
  }

  public static HWFeedbackView getFeedbackView(TroopHWDetailPageActivity activity)
  {
    return activity.feedbackView;
  }

  public static HWMultiMediaAdapter getMediaAdapter(TroopHWDetailPageActivity activity)
  {
    return activity.mediaAdapter;
  }

  public static BounceScrollView getScrollView(TroopHWDetailPageActivity activity)
  {
    return activity.scrollView;
  }

  public static String getLogTag(TroopHWDetailPageActivity activity)
  {
    return activity.logTag;
  }

  public static boolean isNeedRefresh(TroopHWDetailPageActivity activity)
  {
    return activity.needRefresh;
  }

  public static boolean setAlreadySubmitted(TroopHWDetailPageActivity activity, boolean alreadySubmitted)
  {
    // Returns the value it stored, so a helper can set the flag and use it in one expression.
    activity.alreadySubmitted = alreadySubmitted;
    return alreadySubmitted;
  }

  public static long getTroopCode(TroopHWDetailPageActivity activity)
  {
    return activity.troopCode;
  }

  public static View getContentView(TroopHWDetailPageActivity activity)
  {
    return activity.contentView;
  }

  public static boolean isFirstVisit(TroopHWDetailPageActivity activity)
  {
    return activity.firstVisit;
  }

  public static View getLoadingView(TroopHWDetailPageActivity activity)
  {
    return activity.loadingView;
  }

  public static View getRetryView(TroopHWDetailPageActivity activity)
  {
    return activity.retryView;
  }
}
