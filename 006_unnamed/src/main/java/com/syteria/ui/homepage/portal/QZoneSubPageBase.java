/*
 * Base activity for a pull-to-refresh list sub page that loads its items from a list service for
 * one user id (uin). onCreate runs a fixed sequence: it reads arguments, creates the service,
 * registers for its events, sets the layout once, and then builds the list view, adapter, footer
 * and empty view before handing control to onInitContent. Refresh and load-more requests go to the
 * service with this activity's handler. The replies come back through handleMessage, which posts
 * handleResult and a follow-up runnable. Service notifications from onNotify are posted to the
 * same handler and reach subclasses through onServiceEvent. onDestroy unregisters from the service
 * and then destroys it.
 */
package com.syteria.ui.homepage.portal;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.activities.base.QzoneBaseFeedActivity;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QzoneAppListService;
import com.syteria.ui.feed.detail.manager.FeedDetailCommentScrollManager;
import com.syteria.util.bag.ReferBag;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.observers.Observer;
import com.syteria.widget.QZonePullToRefreshListView;

import unnamed.SubPageRefreshListener;
import unnamed.SubPageClickListener;
import unnamed.SubPageHandler;
import unnamed.SubPageResultRunnable;
import unnamed.SubPageRefreshRunnable;
import unnamed.SubPageCallRunnable;

public abstract class QZoneSubPageBase
  extends QzoneBaseFeedActivity
  implements Observer
{
  public static final String KEY_NICKNAME = "key_nickname";
  public static final String KEY_UIN = "key_uin";
  private QzoneAppListService appListService;
  /**
   * The tip shown after a successful load that returns a zero timestamp; subclasses may replace it
   * in onInitContent.
   */
  protected int emptyMessageRes = R.string.qz_subpage_empty;
  /**
   * Set by the first setContentView call, which is the one made in onCreate.
   */
  private boolean initialized = false;
  private Handler pageHandler = new SubPageHandler(this);
  private ReferBag referBag;
  protected String nickname;
  /**
   * The user whose list is shown; readArguments falls back to the logged-in user when no uin is
   * given.
   */
  public long uin;
  
  protected abstract QzoneAppListService createService();
  
  protected abstract BaseAdapter createAdapter();
  
  protected abstract QZonePullToRefreshListView createListView();
  
  protected abstract int[] getServiceTypes();
  
  protected abstract int getLayoutId();
  
  protected abstract void onMessageHandled(Message message);
  
  @Override
  public boolean hasMoreData()
  {
    if (this.appListService != null) {
      return this.appListService.hasMore(this.uin);
    }
    return false;
  }
  
  // The layout is set once in onCreate; any further call is rejected.
  @Override
  public void setContentView(int layoutResId)
  {
    // The super call runs before the check, so a second call still replaces the layout before it
    // throws.
    super.setContentView(layoutResId);
    if (!this.initialized)
    {
      this.initialized = true;
      return;
    }
    throw new IllegalStateException("do not call this method");
  }
  
  @Override
  protected boolean supportsPullUp()
  {
    return true;
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The order matters: createService needs uin from readArguments, registerDataListeners needs
    // the service, and initListView finds its list view in the layout set just before.
    readArguments(savedInstanceState);
    this.appListService = createService();
    registerDataListeners();
    setContentView(getLayoutId());
    initListView();
  }
  
  protected void readArguments(Bundle savedInstanceState)
  {
    Intent intent = getIntent();
    // Saved state takes priority. The intent fills only a uin of 0 and a null or empty nickname,
    // and uin finally defaults to the logged-in user.
    if ((savedInstanceState != null) && (savedInstanceState.containsKey("key_uin")))
    {
      this.uin = savedInstanceState.getLong("key_uin");
      this.nickname = savedInstanceState.getString("key_nickname");
    }
    if (this.uin == 0L) {
      this.uin = intent.getLongExtra("key_uin", LoginData.getInstance().getUin());
    }
    if ((this.nickname == null) || (this.nickname.length() == 0)) {
      this.nickname = intent.getStringExtra("key_nickname");
    }
    this.referBag = ReferBag.create(intent);
  }
  
  private void initListView()
  {
    this.pullToRefreshListView = createListView();
    this.listAdapter = createAdapter();
    // The adapter is attached only after createListView and createAdapter, so subclasses must
    // return non-null values from both.
    setRefreshEnabled(true);
    this.pullToRefreshListView.getRefreshableView().setAdapter(this.listAdapter);
    this.pullToRefreshListView.setOnRefreshListener(new SubPageRefreshListener(this));
    setupPullListener();
    initFooter();
    FeedDetailCommentScrollManager scrollManager = new FeedDetailCommentScrollManager(this.pullToRefreshListView.getRefreshableView());
    scrollManager.setHandler(this.pageHandler);
    this.pullToRefreshListView.setOnScrollListener(scrollManager);
    View emptyView = LayoutInflater.from(this).inflate(R.layout.qzone_troopalbum_emptyview, null, false);
    if (emptyView != null)
    {
      TextView messageView = (TextView)emptyView.findViewById(R.id.troopalbum_empty_tip);
      ProgressBar loadingBar = (ProgressBar)emptyView.findViewById(R.id.troopalbum_empty_progress);
      if (messageView != null)
      {
        this.statusTextView = messageView;
        // The empty view starts with a tip that depends on connectivity and a running progress
        // bar; handleResult later swaps the tip.
        if (isNetworkConnected())
        {
          showTip(R.string.qz_subpage_empty);
          ensureNetworkTipView();
        }
        else
        {
          showTip(R.string.troop_file_expired);
        }
      }
      if (loadingBar != null)
      {
        this.progressBar = loadingBar;
        showProgressBar();
      }
      // A tap on the empty view is routed to a listener built around this activity.
      emptyView.setOnClickListener(new SubPageClickListener(this));
      this.pullToRefreshListView.setEmptyView(emptyView);
      this.pullToRefreshListView.setEmptyEnabled(true);
    }
    this.pullToRefreshListView.setRefreshing(false);
    this.pullToRefreshListView.setSupportPullUp(true);
    // Subclass setup runs after the adapter exists; the footer state is set afterwards from the
    // service's feed count.
    onInitContent();
    updateBottomState();
  }
  
  protected void onInitContent() {}
  
  protected final void registerDataListeners()
  {
    int[] serviceTypes = getServiceTypes();
    // A subclass returning null from getServiceTypes gets no service events at all.
    if ((serviceTypes != null) && (this.appListService != null)) {
      this.appListService.register(this, serviceTypes);
    }
  }
  
  protected final void unregisterDataListeners()
  {
    if (this.appListService != null) {
      this.appListService.unregisterAll(this);
    }
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
    String savedNickname = savedInstanceState.getString("key_nickname");
    String restoredNickname = this.nickname;
    // A missing nickname or a saved uin of 0 leaves the value already in the field.
    if (savedNickname != null) {
      restoredNickname = savedInstanceState.getString("key_nickname");
    }
    this.nickname = restoredNickname;
    long savedUin = savedInstanceState.getLong("key_uin");
    long restoredUin = this.uin;
    if (0L != savedUin) {
      restoredUin = savedInstanceState.getLong("key_uin");
    }
    this.uin = restoredUin;
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    if (this.nickname != null) {
      outState.putString("key_nickname", this.nickname);
    }
    // uin is always saved, but the nickname only when it is non-null, which is why readArguments
    // checks for the uin key alone.
    outState.putLong("key_uin", this.uin);
  }
  
  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Listeners are removed before the service is destroyed; subclass cleanup in onRelease runs
    // last.
    unregisterDataListeners();
    if (this.appListService != null) {
      this.appListService.destroy();
    }
    onRelease();
  }
  
  protected void onRelease() {}
  
  @Override
  protected void onPhotoModeChanged() {}
  
  public void handleResult(QZoneResult result)
  {
    if (result == null) {
      return;
    }
    if (result.isSuccess())
    {
      // A successful result with a zero timestamp is shown as an empty list, using the subclass's
      // emptyMessageRes.
      if (result.getTimestamp() == 0L)
      {
        hideProgressBar();
        showTip(this.emptyMessageRes);
      }
      this.pullToRefreshListView.completeRefreshWithEmptyMessage(getString(R.string.qzone_detail_refresh_done));
    }
    else
    {
      int resultCode = result.getResultCode();
      int messageRes;
      // Result code -10650 also clears all of the service's data before the tip is shown; other
      // failures show only the load-failed tip.
      if (resultCode == -10650)
      {
        hideProgressBar();
        if (this.appListService != null) {
          this.appListService.clearAll();
        }
        messageRes = R.string.qzone_detail_deleted;
      }
      else
      {
        hideProgressBar();
        messageRes = R.string.qz_subpage_load_failed;
      }
      showTip(messageRes);
      this.pullToRefreshListView.completeRefreshWithMessages(getString(R.string.qzone_detail_refresh_failed), result.getErrorMessage());
    }
    // The refresh time is saved after success and failure alike.
    saveRefreshTime();
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    QZoneResult result = QZoneResult.unpack(message);
    if (result != null)
    {
      switch (result.code)
      {
      // Both codes post handleResult and then a refresh runnable. Only 999914 shows the progress
      // bar, sets request type 1 and delays the runnable by 500 ms; 999916 posts it with no delay.
      case 999914:
      case 999916:
      {
        if (result.code == 999914)
        {
          showProgressBar();
          setRequestType(1);
        }
        getHandler().post(new SubPageResultRunnable(this, result));
        Handler handler = getHandler();
        Runnable refreshRunnable = new SubPageRefreshRunnable(this);
        long delay;
        if (result.code == 999914) {
          delay = 500L;
        } else {
          delay = 0L;
        }
        handler.postDelayed(refreshRunnable, delay);
        break;
      }
      default:
        break;
      }
    }
    else if (message.what == 999914)
    {
      hideProgressBar();
      showTip(R.string.qz_subpage_load_failed);
    }
    // The subclass hook runs for every message, whether or not a result was unpacked.
    onMessageHandled(message);
  }
  
  @Override
  public void doRefresh()
  {
    if (this.appListService != null) {
      // The refer value is passed only when it is non-empty; otherwise null is sent.
      if ((this.referBag != null) && (!TextUtils.isEmpty(this.referBag.getRefer()))) {
        this.appListService.refreshList(this.uin, getHandler(), this.referBag.consumeRefer());
      } else {
        this.appListService.refreshList(this.uin, getHandler(), null);
      }
    }
  }
  
  @Override
  public void doLoadMore()
  {
    // Load-more is skipped once the service reports no more data for this uin.
    if ((this.appListService != null) && (hasMoreData())) {
      this.appListService.loadMore(this.uin, getHandler());
    }
  }
  
  protected String getRefreshKey()
  {
    return "";
  }
  
  @Override
  protected final void saveRefreshTime()
  {
    super.saveRefreshTime();
    if (supportsRefreshTime()) {
      // The time is stored under the subclass's key and scoped to the logged-in user, not to the
      // uin being shown.
      LocalConfig.putLong4Uin(getRefreshKey(), System.currentTimeMillis(), LoginData.getInstance().getUin());
    }
  }
  
  @Override
  public final long getDefaultUpdateTime()
  {
    // The super result is discarded, and the returned value is the stored time, or 0 when none is
    // stored or refresh times are unsupported.
    super.getDefaultUpdateTime();
    if (supportsRefreshTime()) {
      return LocalConfig.getLong4Uin(getRefreshKey(), 0L, LoginData.getInstance().getUin());
    }
    return 0L;
  }
  
  public void updateBottomState()
  {
    if (this.appListService != null) {
      // With no feeds loaded the footer is left as it is. Otherwise state 5 means more data may
      // follow, and state 4 means no more.
      if (this.appListService.getFeedCount() > 0) {
        if (hasMoreData()) {
          setFooterState(5);
        } else {
          setFooterState(4);
        }
      }
    }
  }
  
  protected abstract boolean supportsRefreshTime();
  
  @Override
  public final void onNotify(Object source, int eventType, Object... data)
  {
    // Notifications can arrive from any thread, so they are posted to the handler and reach
    // onServiceEvent through a runnable.
    getHandler().post(new SubPageCallRunnable(this, source, eventType, data));
  }
  
  public abstract void onServiceEvent(Object source, int eventType, Object[] data);
}
