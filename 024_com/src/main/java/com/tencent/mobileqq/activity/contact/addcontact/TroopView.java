/*
 * Builds the group-finding page of the add-contact screen: a horizontal strip of classifications,
 * a pager with one page per classification, a row of sub-tag tabs and a pull-to-refresh header
 * above them. onCreate inflates the layout, registers an observer with the app, starts a data
 * fetch through loadData and then wires every view in initViews. Most behaviour lives in separate
 * listener, observer and handler classes that reach back into this view through the static
 * accessors below. selectClassify keeps the classification strip, the pager, the header scroll
 * container and the sub-tag tabs pointing at the same position.
 */
package com.tencent.mobileqq.activity.contact.addcontact;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.contacts.adapter.ContactsViewPagerAdapter;
import com.tencent.mobileqq.activity.contacts.fragment.ContactsBaseFragment;
import com.tencent.mobileqq.activity.contacts.view.ContactsViewPager;
import com.tencent.mobileqq.activity.contacts.view.HeaderScrollView;
import com.tencent.mobileqq.activity.contacts.view.SimpleCheckableSlidingIndicator;
import com.tencent.mobileqq.activity.contacts.view.pullrefresh.CommonRefreshLayout;
import com.tencent.mobileqq.activity.contacts.view.pullrefresh.ContactRefreshHeader;
import com.tencent.mobileqq.activity.fling.TopGestureLayout;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import mqq.app.AppActivity;

import unnamed.DisplayUtil;
import unnamed.TroopClassify;
import unnamed.TroopClassifyAdapter;
import unnamed.ClassifyItemDecoration;
import unnamed.ClassifyClickListener;
import unnamed.ContactHost;
import unnamed.TroopViewClassifyClickListener;
import unnamed.TroopViewHeaderScrollListener;
import unnamed.TroopViewSearchClickListener;
import unnamed.TroopViewObserver;
import unnamed.TroopViewTabScrollListener;
import unnamed.TroopViewPageListener;
import unnamed.TroopViewTabListener;
import unnamed.TroopViewRefreshListener;
import unnamed.TroopViewLayoutListener;
import unnamed.TroopViewPageChangeListener;
import unnamed.TroopViewRepeatClickListener;
import unnamed.TroopViewRefreshHeaderListener;
import unnamed.TroopViewHandler;
import unnamed.NavStickyListener;
import unnamed.ContactsPageData;
import unnamed.PageListener;
import unnamed.ScrollViewListener;
import unnamed.OnTabListener;
import unnamed.OnRefreshListener;
import unnamed.FindTroopHandler;
import unnamed.FindTroopObserver;
import unnamed.PageReporter;
import unnamed.EventReporter;
import unnamed.UiConfig;
import com.tencent.mobileqq.utils.NetworkUtil;

public class TroopView extends ContactBaseView
{
  /**
   * Declared before classifyAdapter on purpose: field initializers run in textual order, so moving
   * this list below the adapter would hand the adapter null instead of the shared list instance.
   */
  public List<TroopClassify> troopClassifyList = new ArrayList();
  ClassifyClickListener classifyListener = new TroopViewClassifyClickListener(this);
  /**
   * Runs after the superclass constructor has returned, which is why host can be used here; the
   * adapter and this view share the same list, so changes to troopClassifyList are what the
   * adapter shows.
   */
  private TroopClassifyAdapter classifyAdapter = new TroopClassifyAdapter(host.getActivity(), TroopView.this.troopClassifyList, TroopView.this.classifyListener);
  private int classifyPosition;
  private RecyclerView classifyRecyclerView;
  Button addButton;
  Rect tempRect = new Rect();
  private TroopViewHandler handler;
  private FrameLayout hotTagLayout;
  EditText searchEdit;
  ScrollViewListener scrollViewListener = new TroopViewTabScrollListener(this);
  private HeaderScrollView headerScrollView;
  public NavStickyListener navStickyListener;
  private ContactsViewPagerAdapter pagerAdapter;
  /**
   * Starts at -1 before any page has been selected; selectClassify passes it to the pager adapter
   * as the previously selected page, and only setSelectedPosition changes it.
   */
  private int selectedPosition = -1;
  private PageListener pagerListener = new TroopViewPageListener(this);
  private ProgressBar progressBar;
  private OnTabListener tabListener = new TroopViewTabListener(this);
  private OnRefreshListener refreshListener = new TroopViewRefreshListener(this);
  private ContactRefreshHeader refreshHeader;
  private CommonRefreshLayout refreshLayout;
  TextView emptyText;
  /**
   * Read and written only through isPendingRefresh and setPendingRefresh, so the listener classes
   * share this flag through the view.
   */
  private boolean pendingRefresh;
  private FindTroopObserver observer = new TroopViewObserver(this);
  private SimpleCheckableSlidingIndicator tabIndicator;
  private TopGestureLayout gestureLayout;
  private ContactsViewPager viewPager;
  
  // Accessors used by the listener classes of this view.
  public static int setSelectedPosition(TroopView view, int position)
  {
    // Returns the value it stored, so callers can assign and use it in one expression.
    view.selectedPosition = position;
    return position;
  }
  
  public static long readLastRefreshTime(TroopView view)
  {
    return view.getLastRefreshTime();
  }
  
  public static TroopClassifyAdapter getClassifyAdapter(TroopView view)
  {
    return view.classifyAdapter;
  }
  
  public static TroopViewHandler getTroopHandler(TroopView view)
  {
    return view.handler;
  }
  
  public static ContactsViewPagerAdapter getPagerAdapter(TroopView view)
  {
    return view.pagerAdapter;
  }
  
  public static ContactsViewPager getViewPager(TroopView view)
  {
    return view.viewPager;
  }
  
  public static HeaderScrollView getHeaderScrollView(TroopView view)
  {
    return view.headerScrollView;
  }
  
  public static SimpleCheckableSlidingIndicator getTabIndicator(TroopView view)
  {
    return view.tabIndicator;
  }
  
  public static CommonRefreshLayout getRefreshLayout(TroopView view)
  {
    return view.refreshLayout;
  }
  
  public static ContactRefreshHeader getRefreshHeader(TroopView view)
  {
    return view.refreshHeader;
  }
  
  public static void callReportHotTagExpose(TroopView view)
  {
    view.reportHotTagExpose();
  }
  
  public static void callSelectClassify(TroopView view, int position)
  {
    view.selectClassify(position);
  }
  
  public static void callShowToast(TroopView view, int type, int textResId)
  {
    view.showToast(type, textResId);
  }
  
  public static void callFinishRefresh(TroopView view, boolean success)
  {
    view.finishRefresh(success);
  }
  
  public static boolean isPendingRefresh(TroopView view)
  {
    return view.pendingRefresh;
  }
  
  public static boolean setPendingRefresh(TroopView view, boolean pendingRefresh)
  {
    view.pendingRefresh = pendingRefresh;
    return pendingRefresh;
  }
  
  public static int setClassifyPosition(TroopView view, int classifyPosition)
  {
    view.classifyPosition = classifyPosition;
    return classifyPosition;
  }
  
  public static void callLoadData(TroopView view)
  {
    view.loadData();
  }
  
  public static void callHideProgress(TroopView view)
  {
    view.hideProgress();
  }
  
  public static void callSaveRefreshTime(TroopView view)
  {
    view.saveRefreshTime();
  }
  
  public TroopView(ContactHost host)
  {
    // All field initializers, including the listeners built with this, run after this call returns
    // and before the constructor ends.
    super(host);
  }
  
  private void reportHotTagExpose()
  {
    // Fills tempRect, but each getLocalVisibleRect call in the loop below writes over it again.
    this.tabIndicator.getHitRect(this.tempRect);
    String[] tabTexts = this.tabIndicator.getTabTexts();
    int[] tabIds = this.tabIndicator.getTabIds();
    int currentItem = this.viewPager.getCurrentItem();
    // Assumes troopClassifyList holds an entry at the pager's current index; an empty list or a
    // shorter list throws here.
    TroopClassify classify = (TroopClassify)this.troopClassifyList.get(currentItem);
    int j = 0;
    // Walks tabTexts and reads tabIds at the same index, so both arrays must be at least as long
    // as tabTexts; an event is reported only for tabs whose view is at least partly on screen.
    while (j < tabTexts.length)
    {
      if (this.tabIndicator.findViewById(tabIds[j]).getLocalVisibleRect(this.tempRect))
      {
        EventReporter.reportEvent(null, "dc00899", "Grp_find_new", "", "grptab", "sub_tag_exp", 0, 0, tabTexts[j], classify.name, "", "");
        if (QLog.isColorLevel()) {
          QLog.i("addContacts.TroopView", 2, "checkAndReportHotTagExpose,visible:" + tabTexts[j] + "," + classify.name);
        }
      }
      else if (QLog.isColorLevel())
      {
        QLog.i("addContacts.TroopView", 2, "checkAndReportHotTagExpose,not visible:" + tabTexts[j]);
      }
      j += 1;
    }
  }
  
  @Override
  protected void onCreate()
  {
    super.onCreate();
    // The layout must be inflated before progressBar is looked up, and progressBar and handler
    // must both exist before loadData runs, because loadData shows the progress bar and, when
    // offline, posts to the handler.
    super.setContentView(2131559706);
    this.progressBar = ((ProgressBar)findViewById(2131369787));
    this.handler = new TroopViewHandler(this);
    // Paired with removeObserver in onDestroy; results of the fetch started by loadData come back
    // through this observer.
    this.app.addObserver(this.observer);
    loadData();
    // Runs after loadData, so pagerAdapter, viewPager and the other views are still null while the
    // fetch is being started.
    initViews();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    if (this.gestureLayout != null) {
      // While the page is resumed the top gesture layout is told not to intercept touches; onPause
      // turns interception back on. The null check covers a window whose root is not a
      // TopGestureLayout.
      this.gestureLayout.setInterceptTouchFlag(false);
    }
    PageReporter.report("add_page", "search_grp", "exp", 0, 0, new String[] { "", "", "", "" });
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    if (this.gestureLayout != null) {
      this.gestureLayout.setInterceptTouchFlag(true);
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (QLog.isColorLevel()) {
      QLog.d("addContacts.TroopView", 2, "onDestroy");
    }
    this.app.removeObserver(this.observer);
    if (this.pagerAdapter != null) {
      // Guarded because pagerAdapter is assigned only in initViews.
      this.pagerAdapter.destroy();
    }
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
  }
  
  private TopGestureLayout findTopGestureLayout()
  {
    // Looks at the decor view's first child if it is a ViewGroup, otherwise at the decor view
    // itself, and returns it only if it is a TopGestureLayout; anything else gives null.
    ViewGroup decorView = (ViewGroup)this.host.getActivity().getWindow().getDecorView();
    View child = decorView.getChildAt(0);
    if ((child != null) && ((child instanceof ViewGroup))) {
      decorView = (ViewGroup)child;
    }
    if ((decorView instanceof TopGestureLayout)) {
      return (TopGestureLayout)decorView;
    }
    return null;
  }
  
  private void loadData()
  {
    // The progress bar is shown on both paths; finishRefresh and callHideProgress are the ways it
    // gets hidden again.
    showProgress();
    if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext()))
    {
      // If the business handler lookup returns null, no fetch is made and the progress bar stays
      // visible.
      FindTroopHandler troopHandler = (FindTroopHandler)this.app.getBusinessHandler(20);
      if (troopHandler != null) {
        troopHandler.fetchData();
      }
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("addContacts.TroopView", 2, "initData falied. network unavailable");
    }
    // Instead of fetching when the network is down, posts message code 1 to this view's handler
    // after 1000 ms.
    Message message = this.handler.obtainMessage(1);
    this.handler.sendMessageDelayed(message, 1000L);
  }
  
  private long getLastRefreshTime()
  {
    // Preference file and key share one name; the value is 0 when no time has ever been saved.
    return this.host.getActivity().getSharedPreferences("last_buddy_list_refresh_time", 0).getLong("last_buddy_list_refresh_time", 0L);
  }
  
  private void saveRefreshTime()
  {
    long now = System.currentTimeMillis();
    // commit writes synchronously on the calling thread; its boolean result is ignored.
    this.host.getActivity().getSharedPreferences("last_buddy_list_refresh_time", 0).edit().putLong("last_buddy_list_refresh_time", now).commit();
  }
  
  private void initViews()
  {
    this.tabIndicator = ((SimpleCheckableSlidingIndicator)findViewById(2131376840));
    int i = Color.parseColor("#F5F6FA");
    int j = getResources().getColor(2131166903);
    // Night mode swaps both the indicator color and the checked tab text color, so the two always
    // come from the same theme.
    if (ThemeUtil.isInNightMode(BaseApplicationImpl.getApplication().getRuntime()))
    {
      i = Color.parseColor("#282828");
      j = getResources().getColor(2131167059);
    }
    this.tabIndicator.setIndicatorColor(i);
    this.tabIndicator.setCheckedTextColor(j);
    this.hotTagLayout = ((FrameLayout)findViewById(2131368231));
    // The sub-tag row starts hidden (GONE) and is shown only by selectClassify when the chosen
    // classification has at least one sub-tag.
    this.hotTagLayout.setVisibility(8);
    this.headerScrollView = ((HeaderScrollView)findViewById(2131364720));
    this.addButton = ((Button)findViewById(2131363522));
    this.addButton.setVisibility(8);
    this.emptyText = ((TextView)findViewById(2131378988));
    this.searchEdit = ((EditText)findViewById(2131365851));
    // With touch focus and the cursor off, a tap goes to the click listener set at the end of this
    // method instead of opening the keyboard on this field.
    this.searchEdit.setFocusableInTouchMode(false);
    this.searchEdit.setCursorVisible(false);
    this.classifyRecyclerView = ((RecyclerView)findViewById(2131375545));
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    // Orientation 0 is horizontal, so the classifications scroll sideways.
    layoutManager.setOrientation(0);
    this.classifyRecyclerView.setLayoutManager(layoutManager);
    // Converts 6 dp and 16 dp to pixels for the decoration; i and j are reused here after their
    // color values were applied above.
    i = DisplayUtil.dpToPx(6.0F, getResources());
    j = DisplayUtil.dpToPx(16.0F, getResources());
    this.classifyRecyclerView.addItemDecoration(new ClassifyItemDecoration(i, j));
    if (!UiConfig.isSimpleMode()) {
      // In simple mode the strip gets no adapter and shows no items, although classifyAdapter is
      // still built and updated.
      this.classifyRecyclerView.setAdapter(this.classifyAdapter);
    }
    this.viewPager = ((ContactsViewPager)findViewById(2131364723));
    ArrayList<ContactsPageData> pageList = new ArrayList<ContactsPageData>();
    // The pager starts with an empty page list; pages are supplied through the adapter later.
    this.pagerAdapter = new AddContactFindTroopViewPagerAdapter(((FragmentActivity)this.host.getActivity()).getSupportFragmentManager(), this.host.getApp(), (BaseActivity)this.host.getActivity(), pageList);
    this.pagerAdapter.setPageListener(this.pagerListener);
    this.viewPager.setAdapter(this.pagerAdapter);
    // Keeps up to six pages on each side of the current one alive, so switching among nearby
    // classifications does not rebuild their fragments.
    this.viewPager.setOffscreenPageLimit(6);
    this.viewPager.setOnPageChangeListener(new TroopViewPageChangeListener(this));
    this.tabIndicator.setOnTabListener(this.tabListener);
    this.tabIndicator.setOnRepeatClickListener(new TroopViewRepeatClickListener(this));
    this.tabIndicator.setScrollViewListener(this.scrollViewListener);
    this.refreshLayout = ((CommonRefreshLayout)findViewById(2131377310));
    // A zero delay lets the refresh header close as soon as the refresh is marked complete.
    this.refreshLayout.setRefreshCompleteDelayDuration(0);
    this.refreshHeader = ((ContactRefreshHeader)this.refreshLayout.findViewById(2131377308));
    this.refreshHeader.setRefreshHeaderUpdateListener(new TroopViewRefreshHeaderListener(this));
    this.refreshLayout.setOnRefreshListener(this.refreshListener);
    this.headerScrollView.setTopOffset(DisplayUtil.dpToPx(5.0F, getResources()));
    this.headerScrollView.setOnScrollListener(new TroopViewHeaderScrollListener(this));
    this.searchEdit.setOnClickListener(new TroopViewSearchClickListener(this));
    this.emptyText.setText(2131709362);
    // Must run after the window content is attached, since it walks the activity's decor view;
    // onResume and onPause rely on this field.
    this.gestureLayout = findTopGestureLayout();
  }
  
  private void finishRefresh(boolean success)
  {
    hideProgress();
    if (!success) {
      // Only a failed refresh shows a toast; success just hides the progress bar.
      showToast(1, 2131720337);
    }
  }
  
  private void selectClassify(int position)
  {
    if (QLog.isColorLevel()) {
      QLog.d("addContacts.TroopView", 2, "onSelectedNewClassifyPostion. position:" + position);
    }
    // Passing true asks the adapter for the fragment at this position so the header scroll view
    // can track its scrollable content.
    ContactsBaseFragment fragment = this.pagerAdapter.getFragment(position, true);
    this.headerScrollView.setCurrentScrollableContainer(fragment);
    // selectedPosition still holds the previous page here; this method does not update it.
    this.pagerAdapter.selectPage(position, this.selectedPosition);
    this.classifyAdapter.setSelectedPosition(position);
    this.classifyRecyclerView.smoothScrollToPosition(position);
    this.classifyPosition = position;
    TroopClassify classify = (TroopClassify)this.troopClassifyList.get(position);
    if (classify.subTags != null)
    {
      int size = classify.subTags.size();
      if (size > 0)
      {
        // Tab ids are just the indices: three sub-tags give ids 0, 1 and 2 and the three sub-tag
        // names as labels.
        String[] tabTexts = new String[size];
        int[] tabIds = new int[size];
        int i = 0;
        while (i < size)
        {
          tabTexts[i] = classify.subTags.get(i).name;
          tabIds[i] = i;
          i += 1;
        }
        this.tabIndicator.setTabData(tabTexts, tabIds);
        this.hotTagLayout.setVisibility(0);
        // Registers a fresh layout listener on every selection that has sub-tags.
        getViewTreeObserver().addOnGlobalLayoutListener(new TroopViewLayoutListener(this));
        this.tabIndicator.setCurrentPosition(classify.selectedSubTag, false);
        int currentItem = this.viewPager.getCurrentItem();
        if (QLog.isColorLevel()) {
          QLog.i("addContacts.TroopView", 2, "onSelectedNewClassifyPostion. position:" + position + " currentClassifyPos:" + currentItem);
        }
        // Here false is passed, and the result may be null, in which case the search tag is not
        // updated.
        fragment = this.pagerAdapter.getFragment(currentItem, false);
        if (fragment != null)
        {
          AddContactViewPagerTroopFragment troopFragment = (AddContactViewPagerTroopFragment)fragment;
          TroopClassify currentClassify = (TroopClassify)this.troopClassifyList.get(currentItem);
          String keyword = currentClassify.keyword;
          String tagName = "";
          // A selectedSubTag of -1 keeps the current page's classification keyword and an empty
          // tag name; 0 or more takes both keyword and name from that sub-tag of the
          // classification at the pager's current item.
          if (classify.selectedSubTag >= 0)
          {
            keyword = currentClassify.subTags.get(classify.selectedSubTag).keyword;
            tagName = currentClassify.subTags.get(classify.selectedSubTag).name;
          }
          troopFragment.updateSearchTag(keyword, tagName);
        }
      }
      else
      {
        this.hotTagLayout.setVisibility(8);
      }
    }
    else
    {
      this.hotTagLayout.setVisibility(8);
    }
  }
  
  private void showProgress()
  {
    this.progressBar.setVisibility(0);
  }
  
  private void showToast(int type, int textResId)
  {
    // A toast is shown only while the activity is resumed; otherwise the message is dropped. It is
    // offset below the title bar and uses duration 0.
    if (((AppActivity)this.activity).isResume()) {
      QQToast.makeText(this.activity, type, getResources().getString(textResId), 0).show(((BaseActivity)this.activity).getTitleBarHeight());
    }
  }
  
  private void hideProgress()
  {
    this.progressBar.setVisibility(8);
  }
  
  public void setNavStickyListener(NavStickyListener listener)
  {
    // Stored in a public field, so the listener classes can read it directly.
    this.navStickyListener = listener;
  }
}
