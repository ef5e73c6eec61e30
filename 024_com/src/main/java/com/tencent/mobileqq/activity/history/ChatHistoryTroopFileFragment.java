/*
 * Fragment that lists a troop's files inside chat history, with pull-to-refresh, a load-more
 * footer, multi-select and copy, export and move actions. onCreateView parses the uin, builds and
 * caches the views once, asks the FileRequester for files and has the adapter load them. The
 * adapter gets this fragment as its FileListCallback, and onViewStateChanged and
 * onRefreshStateChanged drive the loading panel, the refresh header and the footer. Resume
 * registers a push listener and the file listeners, while pause and destroy unregister the push
 * listener. Listener runnables write fileCount, startTime and endTime back into the fragment and
 * call updateTipText.
 */
package com.tencent.mobileqq.activity.history;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.ThreadManagerV2;
import com.tencent.mobileqq.filemanager.widget.QFileListPullMoreLayout;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XListView;

import java.util.List;

import unnamed.DataCenterReporter;
import unnamed.FileActionListener;
import unnamed.FileActionListenerImpl;
import unnamed.FileActionSheetListener;
import unnamed.FileCacheManager;
import unnamed.FileClickListenerImpl;
import unnamed.FileCallbackImpl;
import unnamed.FileHandler;
import unnamed.FileInfo;
import unnamed.FileItem;
import unnamed.FileListCallback;
import unnamed.FileListAdapter;
import unnamed.FileListener;
import unnamed.FileListenerImpl;
import unnamed.FileManager;
import unnamed.FileNotifier;
import unnamed.FilePathUtil;
import unnamed.FileRequester;
import unnamed.FileStatusListener;
import unnamed.FileStatusListenerImpl;
import com.tencent.mobileqq.utils.NetworkUtil;
import unnamed.OverScrollListener;
import unnamed.OverScrollListenerImpl;
import unnamed.PushListener;
import unnamed.ResourceUtil;
import com.tencent.widget.ActionSheet;
import unnamed.ActionSheetFactory;
import unnamed.StringUtils;

public class ChatHistoryTroopFileFragment
  extends ChatHistoryBaseFragment
  implements FileListCallback
{
  /**
   * Set to the current wall-clock time when the refresh header receives state 4; it stays 0 until
   * that first happens.
   */
  public long lastRefreshTime = 0L;
  /**
   * -1 means unknown, and updateTipText hides the tip while this or either time is -1. It is
   * package-private so listener runnables can set it directly.
   */
  int fileCount = -1;
  private FileInfo fileInfo;
  private FileManager fileManager;
  private FileListAdapter adapter;
  private FileRequester fileRequester;
  /**
   * Both listeners hold this fragment and are registered for the current uin by
   * registerFileListeners on each resume and each view-state change.
   */
  protected FileListener fileListener = new FileListenerImpl(this);
  protected FileStatusListener fileStatusListener = new FileStatusListenerImpl(this);
  /**
   * Handed to the FileRequester when onCreateView first creates it.
   */
  private Handler handler = new FileHandler(this);
  private ImageView emptyImage;
  private LinearLayout tipLayout;
  private View footerView;
  private View loadingView;
  private View bottomBar;
  private View actionButton;
  private QFileListPullMoreLayout loadMoreLayout;
  private TextView statusText;
  private TextView tipText;
  private XListView listView;
  private View rootView;
  private PullRefreshHeader refreshHeader;
  private OverScrollListener overScrollListener;
  private FileActionListener actionListener = new FileActionListenerImpl(this);
  private View.OnClickListener clickListener = new FileClickListenerImpl(this);
  /**
   * Non-null only from doOnResume until the next pause or destroy, which unregister it and clear
   * the field.
   */
  private PushListener pushListener;
  /**
   * Both times stay -1 until the status listener supplies them; see updateTipText.
   */
  long startTime = -1L;
  long endTime = -1L;
  /**
   * 0 when the uin text was empty, in which case initFileListData only logs an error.
   */
  private long uin;
  
  /**
   * Fetches the FileInfo for the uin, flags the no-network case first if needed, asks the adapter
   * to load from 0 and lazily creates the FileManager that the copy, export and move actions use.
   * It relies on onCreateView having built the adapter.
   */
  private void initFileListData()
  {
    if (this.uin != 0L)
    {
      this.fileInfo = FileInfo.get(this.troopProxy, this.uin);
      if (!NetworkUtil.isNetworkAvailable(getActivity())) {
        StringUtils.handleNoNetwork(this.troopProxy, this.uin);
      }
      this.adapter.loadFiles(0, 0);
      int i = this.fileInfo.getFileCount();
      // Created once and kept when the view is re-created; the file actions skip their work while
      // it is null.
      if (this.fileManager == null) {
        this.fileManager = new FileManager(this.troopProxy, this.msgQueue, this.uin);
      }
      QLog.d("ChatHistoryTroopFileFragment<QFile>", 4, "initFileListData : uin[" + this.uin + "] fileSum[" + i + "]");
      return;
    }
    QLog.e("ChatHistoryTroopFileFragment<QFile>", 2, "troop uin is not legal.");
  }
  
  private void initOverScrollHeader()
  {
    // Inflated against the list for layout parameters but not attached; the list takes it as its
    // over-scroll header below.
    this.refreshHeader = ((PullRefreshHeader)LayoutInflater.from(getActivity()).inflate(2131559511, this.listView, false));
    this.overScrollListener = new OverScrollListenerImpl(this);
    this.listView.setOverScrollHeader(this.refreshHeader);
    this.listView.setOverscrollHeader(getResources().getDrawable(2130839219));
    this.listView.setOverScrollListener(this.overScrollListener);
  }
  
  /**
   * Keeps the adapter's select mode and the footer in step. In select mode the footer gets top
   * padding equal to the bar height, so the last rows can scroll clear of the space the bar takes.
   * Outside select mode the footer is unpadded and gone.
   */
  private void updateFooterPadding(boolean paramBoolean)
  {
    this.adapter.setSelectMode(paramBoolean);
    if (paramBoolean)
    {
      int i = this.database.getBarHeight();
      this.footerView.setPadding(0, i, 0, 0);
      this.footerView.setVisibility(0);
      return;
    }
    this.footerView.setPadding(0, 0, 0, 0);
    this.footerView.setVisibility(8);
  }
  
  /**
   * The load-more footer shows its text and icon for states 5, 6 and 7. It hides for state 8, and
   * for any state while the list is scrolled to the top. Other states leave it unchanged. Example:
   * state 6 with first visible position 3 shows it; the same state at position 0 hides it.
   */
  private void updateLoadMoreLayout(int paramInt)
  {
    if (this.listView.getFirstVisiblePosition() == 0)
    {
      this.loadMoreLayout.setVisibility(8);
      return;
    }
    if ((paramInt == 5) || (paramInt == 6) || (paramInt == 7))
    {
      this.loadMoreLayout.setVisibility(0);
      this.loadMoreLayout.setText(2131720327);
      this.loadMoreLayout.setTextLeftDrawable(2130839224);
      return;
    }
    if (paramInt == 8)
    {
      this.loadMoreLayout.setVisibility(8);
      return;
    }
  }
  
  /**
   * Any state, whatever its value, schedules a spring-back of the header 800 ms later. State 4
   * also records lastRefreshTime and sets header state 0, and state 3 sets header state 1. Nothing
   * happens before initOverScrollHeader has created the header.
   */
  private void updateRefreshHeader(int paramInt)
  {
    if (this.refreshHeader != null)
    {
      ThreadManager.getUIHandler().postDelayed(new ChatHistoryTroopFileFragment$2(this), 800L);
      if (paramInt == 4)
      {
        this.lastRefreshTime = System.currentTimeMillis();
        this.refreshHeader.setState(0);
      }
      if (paramInt == 3) {
        this.refreshHeader.setState(1);
      }
    }
  }
  
  /**
   * Switches between the list and the loading/status panel. States 0 and 5 hide the list behind
   * the same status text, and 4 shows only the list. States 1 and 2 show the list together with
   * the panel. States 3 and 6 hide the list with other texts. Unknown values leave every view as
   * it is.
   */
  private void updateViewState(int paramInt)
  {
    switch (paramInt)
    {
    default: 
      return;
    case 5: 
      this.listView.setVisibility(8);
      this.loadingView.setVisibility(0);
      this.statusText.setText(2131697981);
      return;
    case 0: 
      this.listView.setVisibility(8);
      this.loadingView.setVisibility(0);
      this.statusText.setText(2131697981);
      return;
    case 4: 
      this.listView.setVisibility(0);
      this.loadingView.setVisibility(8);
      return;
    case 3: 
      this.listView.setVisibility(8);
      this.statusText.setText(ResourceUtil.getString(2131701996));
      this.loadingView.setVisibility(0);
      return;
    case 2: 
      this.listView.setVisibility(0);
      this.loadingView.setVisibility(0);
      this.statusText.setText(2131721144);
      return;
    case 1: 
      this.listView.setVisibility(0);
      this.loadingView.setVisibility(0);
      this.statusText.setText(2131697983);
      return;
    case 6: 
      this.listView.setVisibility(8);
      this.loadingView.setVisibility(0);
      this.statusText.setText(2131697803);
      return;
    }
  }
  
  /**
   * Static accessors let the nested listener and runnable classes read private fields of a given
   * fragment.
   */
  public static long getUin(ChatHistoryTroopFileFragment paramChatHistoryTroopFileFragment)
  {
    return paramChatHistoryTroopFileFragment.uin;
  }
  
  public static View getBottomBar(ChatHistoryTroopFileFragment paramChatHistoryTroopFileFragment)
  {
    return paramChatHistoryTroopFileFragment.bottomBar;
  }
  
  public static FileManager getFileManager(ChatHistoryTroopFileFragment paramChatHistoryTroopFileFragment)
  {
    return paramChatHistoryTroopFileFragment.fileManager;
  }
  
  public static FileListAdapter getAdapter(ChatHistoryTroopFileFragment paramChatHistoryTroopFileFragment)
  {
    return paramChatHistoryTroopFileFragment.adapter;
  }
  
  public static XListView getListView(ChatHistoryTroopFileFragment paramChatHistoryTroopFileFragment)
  {
    return paramChatHistoryTroopFileFragment.listView;
  }
  
  /**
   * Exposes updateRefreshHeader to those classes, so they get the same spring-back scheduling.
   */
  public static void setRefreshHeaderState(ChatHistoryTroopFileFragment paramChatHistoryTroopFileFragment, int paramInt)
  {
    paramChatHistoryTroopFileFragment.updateRefreshHeader(paramInt);
  }
  
  @Override
  public int getFirstVisible()
  {
    // Returns 0 until onCreateView has created the list.
    if (this.listView != null) {
      return this.listView.getFirstVisiblePosition();
    }
    return 0;
  }
  
  @Override
  public int getLastVisible()
  {
    if (this.listView != null) {
      return this.listView.getLastVisiblePosition();
    }
    return 0;
  }
  
  @Override
  protected int getReportId()
  {
    return 1602;
  }
  
  @Override
  protected void onCopyFiles()
  {
    // Hands the selected items to the FileManager with action code 1 (export uses 2, move 4) and
    // reports the event. Select mode is left and the selection refreshed even when the manager is
    // null, so the UI does not stay in selection.
    if (this.fileManager != null)
    {
      List<FileItem> localList = this.adapter.getSelectedItems();
      this.fileManager.handleFiles(localList, 1, null);
      DataCenterReporter.report(this.troopProxy, "dc00898", "", "", "0X800A0BC", "0X800A0BC", 3, 0, "", "", "", "");
    }
    this.adapter.setSelectMode(false);
    updateSelection();
  }
  
  @Override
  protected void onExportFiles()
  {
    // Same flow as onCopyFiles, with action code 2 and its own report event.
    if (this.fileManager != null)
    {
      List<FileItem> localList = this.adapter.getSelectedItems();
      this.fileManager.handleFiles(localList, 2, null);
      DataCenterReporter.report(this.troopProxy, "dc00898", "", "", "0X800A0BB", "0X800A0BB", 3, 0, "", "", "", "");
    }
    this.adapter.setSelectMode(false);
    updateSelection();
  }
  
  @Override
  protected void onMoveFiles()
  {
    // Same flow as onCopyFiles, with action code 4 and its own report event.
    if (this.fileManager != null)
    {
      List<FileItem> localList = this.adapter.getSelectedItems();
      this.fileManager.handleFiles(localList, 4, null);
      DataCenterReporter.report(this.troopProxy, "dc00898", "", "", "0X800A0BD", "0X800A0BD", 3, 0, "", "", "", "");
    }
    this.adapter.setSelectMode(false);
    updateSelection();
  }
  
  @Override
  protected void onPageHide() {}
  
  @Override
  protected void onPageShow() {}
  
  @Override
  protected void onShowActionSheet()
  {
    super.onShowActionSheet();
    List<FileItem> localList = this.adapter.getSelectedItems();
    // A null or empty selection shows no sheet. Otherwise a sheet with a title, one coloured
    // button and a cancel entry is shown, and the cancel listener receives the sheet itself.
    if (localList != null)
    {
      if (localList.isEmpty()) {
        return;
      }
      ActionSheet localActionSheet = (ActionSheet)ActionSheetFactory.createActionSheet((Context)getActivity(), (View)null);
      localActionSheet.setTitleRes(2131696568);
      localActionSheet.addButtonWithColor(getActivity().getString(2131692485), 3);
      localActionSheet.setCancelTextRes(2131690648);
      localActionSheet.setCancelClickListener(new FileActionSheetListener(this, localActionSheet));
      localActionSheet.show();
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // An empty uin text leaves uin at 0, so initFileListData logs and skips loading. A non-numeric
    // text makes Long.valueOf throw NumberFormatException.
    if (TextUtils.isEmpty(getUinText()))
    {
      QLog.i("ChatHistoryTroopFileFragment<QFile>", 1, "get uin is empty.");
      this.uin = 0L;
    }
    else
    {
      this.uin = Long.valueOf(getUinText()).longValue();
    }
    // The views are built only once and reused when the fragment's view is re-created, so the
    // adapter, footers and listeners keep their state.
    if (this.rootView == null)
    {
      this.rootView = paramLayoutInflater.inflate(2131560637, paramViewGroup, false);
      this.listView = ((XListView)this.rootView.findViewById(2131369552));
      this.loadMoreLayout = new QFileListPullMoreLayout(this.msgQueue);
      this.loadMoreLayout.setBackgroundResource(2130838591);
      this.loadMoreLayout.setTextColor(getResources().getColor(2131166901));
      // Both footers are added before setAdapter and start hidden; updateLoadMoreLayout and
      // updateFooterPadding show them later.
      this.listView.addFooterView(this.loadMoreLayout);
      this.loadMoreLayout.setVisibility(8);
      this.footerView = View.inflate(this.msgQueue, 2131560660, null);
      this.listView.addFooterView(this.footerView);
      this.footerView.setVisibility(8);
      this.loadingView = this.rootView.findViewById(2131371196);
      this.emptyImage = ((ImageView)this.rootView.findViewById(2131367933));
      this.statusText = ((TextView)this.rootView.findViewById(2131377566));
      // The adapter also serves as the list's scroll listener and reports state changes back to
      // this fragment through the callback set below.
      this.adapter = new FileListAdapter(this.troopProxy, this.msgQueue, this.uin, "/", 13);
      this.listView.setAdapter(this.adapter);
      this.adapter.setCallback(this);
      this.listView.setOnScrollListener(this.adapter);
      this.actionButton = this.rootView.findViewById(2131366329).findViewById(2131373235);
      this.actionButton.setOnClickListener(this.actionListener);
      this.bottomBar = this.rootView.findViewById(2131378242);
      this.rootView.findViewById(2131378241).setOnClickListener(this.clickListener);
      this.rootView.findViewById(2131378243).setOnClickListener(this.clickListener);
      initOverScrollHeader();
    }
    // the cached root view may still be attached to a previous container
    paramViewGroup = (ViewGroup)this.rootView.getParent();
    if (paramViewGroup != null) {
      paramViewGroup.removeView(this.rootView);
    }
    // Starts in the loading state (5) until the callback reports another state.
    updateViewState(5);
    // The requester is created and initialised once, and each view creation sends a new request
    // with false.
    if (this.fileRequester == null)
    {
      this.fileRequester = new FileRequester(this.troopProxy, this.msgQueue, String.valueOf(this.uin), this.handler);
      this.fileRequester.init();
    }
    this.fileRequester.requestFiles(false);
    initFileListData();
    return this.rootView;
  }
  
  @Override
  public void doOnDestroy()
  {
    super.doOnDestroy();
    QLog.i("ChatHistoryTroopFileFragment<QFile>", 1, "doOnDestroy");
    // Releases the push listener if resume registered one and no pause cleared it, then releases
    // the requester and the adapter and clears the file cache singleton.
    if (this.fileInfo != null) {}
    if (this.pushListener != null)
    {
      FileNotifier.unregister(this.troopProxy, this.pushListener);
      this.pushListener = null;
    }
    this.fileRequester.release();
    this.adapter.destroy();
    FileCacheManager.getInstance().clear();
  }
  
  @Override
  public void doOnPause()
  {
    super.doOnPause();
    // Pausing drops the push listener, which doOnResume builds again, and leaves select mode so
    // the footer collapses.
    if (this.pushListener != null)
    {
      FileNotifier.unregister(this.troopProxy, this.pushListener);
      this.pushListener = null;
    }
    updateFooterPadding(false);
  }
  
  @Override
  public void onRefreshStateChanged(int paramInt)
  {
    // One refresh state drives both the header and the load-more footer.
    updateRefreshHeader(paramInt);
    updateLoadMoreLayout(paramInt);
  }
  
  @Override
  public void doOnResume()
  {
    super.doOnResume();
    // Builds a push listener if pause or destroy cleared it and registers it. It then reports the
    // page view and schedules the file-listener registration on the UI thread.
    if (this.pushListener == null)
    {
      FileCallbackImpl localFileCallbackImpl = new FileCallbackImpl(this, this.uin);
      this.pushListener = new PushListener(this.msgQueue, localFileCallbackImpl, this.troopProxy);
    }
    FileNotifier.register(this.troopProxy, this.pushListener);
    DataCenterReporter.report(this.troopProxy, "dc00898", "", "", "0X800A0B9", "0X800A0B9", 4, 0, "", "", "", "");
    registerFileListeners();
  }
  
  @Override
  public void onViewStateChanged(int paramInt)
  {
    // Each view-state change also posts a new registration of the file listeners, so they are
    // registered again every time the state changes.
    updateViewState(paramInt);
    registerFileListeners();
  }
  
  @Override
  void onVisibilityChanged(boolean paramBoolean)
  {
    // The visibility flag sets select mode through updateFooterPadding: true pads and shows the
    // footer, false hides it. Only true reports an event.
    super.onVisibilityChanged(paramBoolean);
    if (paramBoolean) {
      DataCenterReporter.report(this.troopProxy, "dc00898", "", "", "0X800A0BA", "0X800A0BA", 3, 0, "", "", "", "");
    }
    updateFooterPadding(paramBoolean);
  }
  
  public void registerFileListeners()
  {
    // Posting defers registration to the UI thread's queue, so it runs after the current callback
    // returns.
    ThreadManagerV2.getUIHandlerV2().post(new ChatHistoryTroopFileFragment$7(this));
  }
  
  final void updateTipText()
  {
    // The tip stays hidden until count, start and end are all known, and its views are looked up
    // only the first time it is shown. When endTime >= startTime, only startTime is formatted into
    // the first template with the count. Otherwise both are formatted into a second template, end
    // first. Example: count 12, start 100 and end 200 take the one-value text.
    if ((this.fileCount == -1) || (this.startTime == -1L) || (this.endTime == -1L))
    {
      if (this.tipLayout != null) {
        this.tipLayout.setVisibility(8);
      }
    }
    else
    {
      if (this.tipLayout == null)
      {
        this.tipLayout = ((LinearLayout)this.rootView.findViewById(2131378324));
        this.tipText = ((TextView)this.rootView.findViewById(2131378325));
      }
      this.tipLayout.setVisibility(0);
      if (this.endTime >= this.startTime)
      {
        String str1 = FilePathUtil.formatFileSize(this.startTime);
        String str2 = String.format(getString(2131698531), new Object[] { Integer.valueOf(this.fileCount), str1 });
        // highlight the marker text in red
        int i = str2.indexOf(getString(2131698532));
        SpannableString localSpannableString = new SpannableString(str2);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the colour does not extend to text
        // inserted at either edge of the span.
        localSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF596A")), i, i + 4, 33);
        this.tipText.setText(localSpannableString);
        return;
      }
      String str1 = FilePathUtil.formatFileSize(this.endTime);
      String str3 = FilePathUtil.formatFileSize(this.startTime);
      String str4 = String.format(getString(2131698533), new Object[] { Integer.valueOf(this.fileCount), str1, str3 });
      // The second template gets no colour span; the plain formatted string is set.
      this.tipText.setText("" + str4);
    }
  }
}
