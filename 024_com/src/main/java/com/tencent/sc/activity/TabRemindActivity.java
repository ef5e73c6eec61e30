/*
 * Shows the remind feed tab: a pull-down-refresh list backed by a content-provider cursor, with an
 * empty view and a spinning indicator shown while the cursor has no rows. onCreate builds the
 * views once, queries the remind feed URI and starts a fetch through getFeedList on the service
 * singleton. When the network is not supported, it instead posts 313152 and 90326 to its own
 * handler, so the offline path runs through the same message cases as a real reply. handleMessage
 * then requeries the cursor, swaps the empty view and list, and stops the looping animation by
 * setting its repeat count to zero. The errorPending flag, set on a failed type-1 reply and
 * cleared by refreshFeed and requestFeedData, keeps a later 90322 message from replacing the error
 * result.
 */
package com.tencent.sc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.adapter.FeedListAdapter;
import com.tencent.sc.adapter.FeedListDataBinder;
import com.tencent.sc.adapter.FeedListOnItemClick;
import com.tencent.sc.app.MsgNotifacation;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.app.ScAppStatusMgr;
import com.tencent.sc.app.ScMsgSyncUtil;
import com.tencent.sc.content.RemindFeedIf;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.data.MessageRecordDAO;
import com.tencent.sc.qzone.QZoneServiceImpl;
import com.tencent.sc.widget.PullDownRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Locale;


public class TabRemindActivity extends SCBaseActivity {
  /**
   * Static, so the last error string taken from a 500 message is shared by every instance of this
   * activity.
   */
  private static String error_str = null;

  public TabRemindActivity() {
  }

  /**
   * Cases that return early skip the superclass handler. Those that break (500 when the request
   * type is not 1, 66303, 314, 1236987228 and unknown codes) fall through to super.handleMessage,
   * whose result is returned.
   */
  @Override
  public final boolean handleMessage(Message msg) {
    boolean processed = true;
    switch (msg.what) {
    case 500:
      // Setting the repeat count to zero lets the running loading animation finish its current
      // cycle instead of looping; the check limits this to when the empty view is showing.
      if (emptyView.getVisibility() == View.VISIBLE) {
        refreshAnimation.setRepeatCount(0);
      }
      Bundle bundle = msg.getData();
      // Requerying first means the list shows whatever rows the provider now holds, even when the
      // request failed.
      feedAdapter.getCursor().requery();
      int requestType = bundle.getInt("QZ_requestType");
      bundle.getInt("errorType");
      bundle.getInt("errorCode");
      error_str = bundle.getString("errorString");

      // Only request type 1 gets the error result and the delayed retry task; it returns early, so
      // those failures never reach the superclass.
      if (requestType == 1) {
        FeedListOnItemClick.stopLoading(); // 停止正在加载的弹窗
        listView.setErrorRst(com.tencent.sc.R.string.text_download_error); // 加载失败
        // While this is true, a 90322 message leaves the error result on the list until the next
        // refresh clears the flag.
        errorPending = true;
        handler.postDelayed(new ErrorRetryTask(this), 1000L);
        return processed;
      }
      break;

    case 90322:
      if (errorPending == false) {
        if (emptyView.getVisibility() == View.VISIBLE) {
          refreshAnimation.setRepeatCount(0);
        }
        listView.setResult(true);
        handler.postDelayed(new SuccessResetTask(this), 1000L);
      }
      return processed;
    case 90326:
      if (emptyView.getVisibility() == View.VISIBLE) {
        refreshAnimation.setRepeatCount(0);
      }
      // Unlike case 500, this failure does not set errorPending, so a later 90322 can still show
      // success.
      listView.setErrorRst(com.tencent.sc.R.string.text_download_error);
      handler.postDelayed(new ErrorResetTask(this), 1000L);
      return processed;
    case 313152:
      // Records the feed timestamp before requerying, as onCreate does at start.
      ScAppStatusMgr.updateRemindFeedTimeStamp();
      feedAdapter.getCursor().requery();
      // With rows, the list replaces the empty view; with none, the empty view stays and the
      // animation is only told to stop after its current cycle.
      if (feedAdapter.getCount() != 0) {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
      } else {
        refreshAnimation.setRepeatCount(0);
        listView.setVisibility(View.GONE);
      }
      return processed;

    case 66303:
      feedAdapter.getCursor().requery();
      break;
    case 314:
      refreshFeed();
      break;
    case 90311:
      Bundle data = msg.getData();
      int requestType0 = data.getInt("QZ_requestType");
      // Only a type-1 reply for the first page starts the list's refresh header; firstPage
      // defaults to false when absent.
      if (requestType0 == 1) {
        boolean isFirstPage = data.getBoolean("firstPage", false);

        if (isFirstPage) {
          listView.startRefreshing();
        }
      }
      return processed;
    case 1236987228:
      // Closes the old cursor before the adapter is replaced, then builds the new adapter on a
      // fresh query of the same URI.
      if (feedAdapter != null && feedAdapter.getCursor() != null) {
        feedAdapter.getCursor().close();
      }
      Cursor cs = getContentResolver().query(com.tencent.sc.content.RemindFeedIf.FULL_INFO_CONTENT_URI, null, null, null, null);
      feedAdapter = new FeedListAdapter(TabRemindActivity.this, cs);

      // Mirrors the empty-state setup in onCreate: with no rows the indicator loops until a reply
      // sets the repeat count back to zero.
      if (feedAdapter.getCount() <= 0) {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshIndicator.startAnimation(refreshAnimation);
        loadingText.setText(BaseApplication.getContext().getString(com.tencent.sc.R.string.text_loading));
      } else {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
      }
      listView.setAdapter(feedAdapter);

      // Same fetch-or-offline choice as onCreate, requestFeedData and refreshFeed.
      if (!BaseApplication.isNetSupport()) {
        SCApplication.getHandler(com.tencent.sc.activity.TabRemindActivity.class).sendEmptyMessage(313152);
        SCApplication.getHandler(com.tencent.sc.activity.TabRemindActivity.class).sendEmptyMessage(90326);
      } else {
        QZoneServiceImpl.get().getFeedList();
      }
      break;

    default:
      break;
    }
    processed = super.handleMessage(msg);
    return processed;
  }

  /**
   * A result code of 0 is ignored, and 464646 finishes this activity whatever the request code.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == 464646 && resultCode != 0) {
      finish();
    } else if (resultCode != 0) {
      switch (requestCode) {
      case 100:
        // Request 100 forwards result 1001 to the handler as message 1001.
        if (resultCode == 1001) {
          handler.sendEmptyMessage(1001);
        }
        break;

      // Request 707070 with result 727272 sends message 543434 carrying the current account's uin
      // and nickname, with tab 1.
      case 707070:
        if (resultCode == 727272) {
          Bundle bd = new Bundle();
          bd.putLong("qqid", Long.valueOf(AccountInfo.uin));
          bd.putString("QZ_ALBUM_USERNAME", AccountInfo.nickname);
          bd.putInt("tab", 1); // 标签
          Message smsg = new Message();
          smsg.what = 543434;
          smsg.setData(bd);
          handler.sendMessage(smsg);
        }
        break;
      case 737373:
        // The returned intent must carry extras, since getExtras is used without a null check. A
        // missing uin reads as 0 and sends nothing; otherwise message 543434 also sets isbackmenu,
        // unlike the 707070 case.
        Bundle fbundle = data.getExtras();
        Long fuin = fbundle.getLong("uin");
        if (fuin.longValue() != 0) {
          Bundle bd = new Bundle();
          bd.putLong("qqid", fuin);
          bd.putInt("tab", 1); // 标签
          bd.putBoolean("isbackmenu", true);

          Message Smsg = new Message();
          Smsg.what = 543434;
          Smsg.setData(bd);
          handler.sendMessage(Smsg);
        }
        break;
      default:
        break;
      }
    }
  }

  SimpleDateFormat dateFormat = new SimpleDateFormat(BaseApplication.getContext().getString(com.tencent.sc.R.string.notification_scan_time), Locale.CHINA);
  LayoutInflater inflater;
  /**
   * Replaced in handleMessage case 1236987228; onDestroy closes whichever cursor it holds at that
   * point.
   */
  public FeedListAdapter feedAdapter;
  public PullDownRefreshListView listView;
  public FeedListOnItemClick itemClickListener; // 图片点击事件监听器
  public View refreshIndicator;
  public Animation refreshAnimation;
  public TextView loadingText;

  ViewGroup rootView;
  View emptyView;

  public InputMethodManager inputMethodManager = null;
  public String activityName = null;

  /**
   * Views are built only while rootView is null. The empty-state choice, loading animation, fetch
   * and notification clearing run on every call.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    mode = 1;
    super.onCreate(savedInstanceState);
    ScAppStatusMgr.updateRemindFeedTimeStamp();
    inflater = LayoutInflater.from(context);

    if (rootView == null) {
      rootView = (ViewGroup) inflater.inflate(com.tencent.sc.R.layout.sc_tab_remind, null);
      setContentView(rootView);

      emptyView = rootView.findViewById(com.tencent.sc.R.id.no_feeds);
      Cursor cs = getContentResolver().query(com.tencent.sc.content.RemindFeedIf.FULL_INFO_CONTENT_URI, null, null, null, null);
      feedAdapter = new FeedListAdapter(TabRemindActivity.this, cs);

      listContainer = (ViewGroup) (rootView.findViewById(com.tencent.sc.R.id.list_container));
      if (listView == null) {
        listView = (PullDownRefreshListView) rootView.findViewById(com.tencent.sc.R.id.listview);
        listView.setOnRefreshListener(refreshListener);

        itemClickListener = new FeedListOnItemClick(handler);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(feedAdapter);
        listView.setOnScrollListener(scrollListener);
      }

      refreshIndicator = findViewById(com.tencent.sc.R.id.refresh_content);
      refreshIndicator.setOnClickListener(new ActivityClickListener(this));
      refreshAnimation = AnimationUtils.loadAnimation(this, com.tencent.sc.R.anim.loading);

      loadingText = (TextView) findViewById(com.tencent.sc.R.id.loading_text);
      refreshAnimation.setAnimationListener(new AnimationEndListener(this));
    }

    setTitle(com.tencent.sc.R.string.apptab_fame);
    if (feedAdapter.getCount() <= 0) {
      emptyView.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);

    } else {
      emptyView.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
    }

    // The animation is started even when rows exist; a later reply stops it by setting the repeat
    // count to zero.
    refreshAnimation.setRepeatCount(Animation.INFINITE);
    refreshIndicator.startAnimation(refreshAnimation);
    loadingText.setText(BaseApplication.getContext().getString(com.tencent.sc.R.string.text_loading));
    if (!BaseApplication.isNetSupport()) {
      SCApplication.getHandler(com.tencent.sc.activity.TabRemindActivity.class).sendEmptyMessage(313152);
      SCApplication.getHandler(com.tencent.sc.activity.TabRemindActivity.class).sendEmptyMessage(90326);
    } else {
      QZoneServiceImpl.get().getFeedList();
    }

    // 点击系统消息的时候，清除系统消息
    com.tencent.sc.app.MsgNotifacation.getInstance().setUnreadCount(0);
    com.tencent.sc.data.MessageRecordDAO.getInstance().deleteType8Records();

    // 清除后台通知消息
    com.tencent.sc.app.MsgNotifacation.getInstance();
    com.tencent.sc.app.MsgNotifacation.cancelNotifacition(this, 120);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    // Resets the unread count and the synced unread number before super.onResume, then recomputes
    // the photo columns for the current width.
    com.tencent.sc.app.MsgNotifacation.getInstance().setUnreadCount(0);
    ScMsgSyncUtil.sycQzoneUnreadNum(0);
    super.onResume();

    updatePhotoLayout();
  }

  @Override
  protected String setLastActivityName(boolean isBack) {
    return getString(com.tencent.sc.R.string.apptab_fame);
  }

  private boolean errorPending = false;

  /**
   * Clears errorPending before fetching, so the next success message can show its result.
   */
  public final void requestFeedData() {
    errorPending = false;

    if (!BaseApplication.isNetSupport()) {
      SCApplication.getHandler(com.tencent.sc.activity.TabRemindActivity.class).sendEmptyMessage(313152);
      SCApplication.getHandler(com.tencent.sc.activity.TabRemindActivity.class).sendEmptyMessage(90326);
    } else {
      QZoneServiceImpl.get().getFeedList();
    }
  }

  /**
   * When the empty view is showing and its animation has stopped, this restarts the spinner and
   * delegates to requestFeedData without touching the list. Otherwise it scrolls to the top and
   * starts the pull-down header before fetching.
   */
  public final void refreshFeed() {
    errorPending = false;

    if (emptyView.getVisibility() == View.VISIBLE && refreshAnimation.getRepeatCount() == 0) {
      refreshAnimation.setRepeatCount(Animation.INFINITE);
      refreshIndicator.startAnimation(refreshAnimation);
      loadingText.setText(BaseApplication.getContext().getString(com.tencent.sc.R.string.text_loading));
      requestFeedData();
      return;
    }

    listView.setSelectionFromTop(0, 0);
    listView.startRefreshing();

    if (!BaseApplication.isNetSupport()) {
      SCApplication.getHandler(com.tencent.sc.activity.TabRemindActivity.class).sendEmptyMessage(313152);
      SCApplication.getHandler(com.tencent.sc.activity.TabRemindActivity.class).sendEmptyMessage(90326);
    } else {
      QZoneServiceImpl.get().getFeedList();
    }
  }

  private void scrollToTop() {
    if (listView != null) {
      listView.setSelection(1);
    }
  }

  /**
   * Repeats the view wiring done inside onCreate. The list is looked up and wired only while null,
   * but the indicator, animation and loading text are reassigned on each call.
   */
  private void initViews() {
    if (listView == null) {
      listView = (PullDownRefreshListView) rootView.findViewById(com.tencent.sc.R.id.listview);
      listView.setOnRefreshListener(refreshListener);

      itemClickListener = new FeedListOnItemClick(handler);
      listView.setOnItemClickListener(itemClickListener);
      listView.setAdapter(feedAdapter);
      listView.setOnScrollListener(scrollListener);
    }

    refreshIndicator = findViewById(com.tencent.sc.R.id.refresh_content);
    refreshIndicator.setOnClickListener(new ActivityClickListener(this));
    refreshAnimation = AnimationUtils.loadAnimation(this, com.tencent.sc.R.anim.loading);

    loadingText = (TextView) findViewById(com.tencent.sc.R.id.loading_text);
    refreshAnimation.setAnimationListener(new AnimationEndListener(this));
  }

  /**
   * Created at field initialisation, so both listeners exist before onCreate attaches them to the
   * list.
   */
  private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
  private PullDownRefreshListView.OnRefreshListener refreshListener = new RefreshListener(this);

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    updatePhotoLayout();
  }

  // Picks how many photos per feed row fit the current screen width.
  private void updatePhotoLayout() {
    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    int realWidth = display.getWidth();
    DisplayMetrics dm = getResources().getDisplayMetrics();
    float density = dm.density;

    // Thresholds scale with density. For example, at density 2.0 they are 856 and 604 pixels: a
    // 720-pixel-wide display shows two photos, and a 1080-pixel one shows three.
    if (realWidth >= 428 * density) {
      FeedListDataBinder.showPhoto2 = true;
      FeedListDataBinder.showPhoto3 = true;

    } else if (realWidth >= 302 * density) {
      FeedListDataBinder.showPhoto2 = true;
      FeedListDataBinder.showPhoto3 = false;
    } else {
      FeedListDataBinder.showPhoto2 = false;
      FeedListDataBinder.showPhoto3 = false;
    }
  }

  /**
   * Null bundles are dropped. The bundle travels as the message's obj, with what, arg1 and arg2
   * all 0, not as message data.
   */
  private void sendBundleMessage(Bundle b) {
    if (b != null) {
      Message msg = handler.obtainMessage(0, 0, 0, b);
      handler.sendMessage(msg);
    }
  }

  /**
   * headerButton is set up by the superclass call and must be a TextView for the cast; the same
   * button is returned after it is made visible with the publish label and click listener.
   */
  @Override
  protected final View createHeaderView() {
    super.createHeaderView();

    TextView headbuttonTxt = (TextView) headerButton;
    headerButton.setVisibility(View.VISIBLE);
    headbuttonTxt.setText(com.tencent.sc.R.string.com_tencent_sc_publish_feed_btn);
    headbuttonTxt.setOnClickListener(new HeaderButtonClickListener(this));

    return headerButton;

  }

  @Override
  protected void onDestroy() {
    // The flag is cleared before the log line, so the log always reports false.
    ScAppStatusMgr.isActive = false;
    QLog.d("SCBaseActivity", android.os.Process.myPid() + " ondestory" + " ScAppStatusMgr.isActive=" + ScAppStatusMgr.isActive);
    if (feedAdapter != null && feedAdapter.getCursor() != null) {
      feedAdapter.getCursor().close();
    }

    // Detaches the adapter after its cursor is closed; listView is non-null here once onCreate has
    // run.
    listView.setAdapter(null);

    super.onDestroy();
  }

  ViewGroup listContainer;
}
