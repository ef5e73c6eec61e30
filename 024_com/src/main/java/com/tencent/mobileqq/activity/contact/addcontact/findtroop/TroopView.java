/*
 * Builds the find-a-group page: on creation it shows a progress bar and asks a business handler
 * for category data, or schedules a retry message when the network is down. It then wires a
 * horizontal tag list, a sliding sub-tab indicator and a view pager of category fragments inside a
 * header scroll view with pull-to-refresh. mTroopInfos is shared by the tag adapter and the
 * selection code, which index it by pager or tag position. selectClassify keeps the pager, tag
 * list, sub-tabs and current fragment's classify in step. onCreateView must run first because it
 * creates the handler, views and observer that the other lifecycle methods use or release.
 */
package com.tencent.mobileqq.activity.contact.addcontact.findtroop;

import android.content.Context;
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
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.contact.addcontact.ContactBaseView;
import com.tencent.mobileqq.activity.contacts.base.HeaderScrollView;
import com.tencent.mobileqq.activity.contacts.base.tabs.ContactsBaseFragment;
import com.tencent.mobileqq.activity.contacts.base.tabs.ContactsViewPager;
import com.tencent.mobileqq.activity.contacts.base.tabs.ContactsViewPagerAdapter;
import com.tencent.mobileqq.activity.contacts.base.tabs.SimpleCheckableSlidingIndicator;
import com.tencent.mobileqq.activity.contacts.pullrefresh.CommonRefreshLayout;
import com.tencent.mobileqq.activity.contacts.pullrefresh.ContactRefreshHeader;
import com.tencent.mobileqq.activity.fling.TopGestureLayout;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import mqq.app.AppActivity;

import unnamed.ContactViewHost;
import unnamed.TroopInfo;
import unnamed.TagListAdapter;
import unnamed.TagClickListener;
import unnamed.TagItemDecoration;
import unnamed.TagClickListenerImpl;
import unnamed.ScrollListenerImpl;
import unnamed.SearchClickListenerImpl;
import unnamed.AppObserverImpl;
import unnamed.TagScrollListener;
import unnamed.PagerFragmentListenerImpl;
import unnamed.TabSelectListenerImpl;
import unnamed.RefreshListenerImpl;
import unnamed.GlobalLayoutListener;
import unnamed.PagePageChangeListener;
import unnamed.RepeatClickListenerImpl;
import unnamed.RefreshHeaderListenerImpl;
import unnamed.TroopHandler;
import unnamed.NavStickyListener;
import unnamed.ScrollViewListener;
import unnamed.PagerFragmentListener;
import unnamed.TabData;
import unnamed.TroopListHandler;
import unnamed.AppObserver;
import unnamed.ExposeReporter;
import unnamed.ReportHelper;
import unnamed.SearchFlags;
import unnamed.TabSelectListener;
import unnamed.RefreshListener;

public class TroopView extends ContactBaseView {

    public NavStickyListener mNavStickyListener;
    Button mSearchButton;
    EditText mSearchEdit;
    TextView mEmptyText;
    private HeaderScrollView mHeaderScrollView;
    private FrameLayout mTagContainer;
    private RecyclerView mRecyclerView;
    private ContactsViewPager mViewPager;
    /**
     * Entries line up by position with tags and pager pages; selectClassify and checkHotTagExpose
     * index this list with those positions, so it needs an entry for every page before either
     * runs.
     */
    public List<TroopInfo> mTroopInfos = new ArrayList<>();
    private TagListAdapter mTagAdapter;
    private ContactsViewPagerAdapter mPagerAdapter;
    private SimpleCheckableSlidingIndicator mTabIndicator;
    private CommonRefreshLayout mRefreshLayout;
    private ContactRefreshHeader mRefreshHeader;
    private TopGestureLayout mGestureLayout;
    private ProgressBar mProgressBar;
    private boolean mDataLoaded;
    private int mClassifyPosition;
    private TroopHandler mHandler;

    TagClickListener mTagClickListener = new TagClickListenerImpl(this);
    /**
     * -1 means nothing was selected yet, and is what the first selectClassify call passes to the
     * pager adapter as the previous position.
     */
    private int mLastSelectedPosition = -1;
    /**
     * Reused scratch rectangle so each exposure check fills an existing object instead of
     * allocating one per tab.
     */
    Rect mTempRect = new Rect();
    ScrollViewListener mScrollViewListener = new TagScrollListener(this);

    private PagerFragmentListener mPagerFragmentListener = new PagerFragmentListenerImpl(this);
    private TabSelectListener mTabSelectListener = new TabSelectListenerImpl(this);
    private RefreshListener mRefreshListener = new RefreshListenerImpl(this);
    private AppObserver mAppObserver = new AppObserverImpl(this);

    public TroopView(ContactViewHost viewHost) {
        super(viewHost);
        // The adapter is built here, before any views exist, over the shared list and the tag
        // click listener; it is attached to the RecyclerView later in initViews.
        mTagAdapter = new TagListAdapter(mViewHost.getActivity(), mTroopInfos, mTagClickListener);
    }

    public void setNavStickyListener(NavStickyListener listener) {
        mNavStickyListener = listener;
    }

    /**
     * Reports an exposure event for each sub-tab whose view is at least partly on screen, tagged
     * with the current page's category name. tagNames and tagIds are walked with one index, so the
     * indicator must return arrays of equal length.
     */
    private void checkHotTagExpose() {
        mTabIndicator.getHitRect(mTempRect);
        String[] tags = mTabIndicator.getTabNames();
        int[] tagViewIds = mTabIndicator.getTabIds();
        int curPos = mViewPager.getCurrentItem();
        TroopInfo troopInfo = mTroopInfos.get(curPos);
        for (int i = 0; i < tags.length; i++) {
            View v = mTabIndicator.findViewById(tagViewIds[i]);
            // getLocalVisibleRect returns false when no part of the tab view is visible, so tabs
            // scrolled out of the indicator are only logged, not reported.
            if (v.getLocalVisibleRect(mTempRect))
            {
                ReportHelper.report(null, "dc00899", "Grp_find_new", "",
                        "grptab", "sub_tag_exp", 0, 0, tags[i],
                        troopInfo.name, "", "");

                if (QLog.isColorLevel()) {
                    QLog.i("addContacts.TroopView", 2, "checkAndReportHotTagExpose,visible:"+ tags[i] + "," + troopInfo.name);
                }
            } else {
                if (QLog.isColorLevel()) {
                    QLog.i("addContacts.TroopView", 2, "checkAndReportHotTagExpose,not visible:"+ tags[i]);
                }
            }
        }
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        // Content must be set before the findViewById lookups below and in initViews.
        super.setContentView(2131559851);
        mProgressBar = (ProgressBar) this.findViewById(R.id.add_contact_progressbar);
        // The handler must exist before initData, which posts to it when offline.
        this.mHandler = new TroopHandler(this);
        mApp.addObserver(mAppObserver);

        // initData runs before initViews but only touches mProgressBar and mHandler, both set
        // above.
        initData();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (QLog.isColorLevel()) {
            QLog.d("addContacts.TroopView", 2, "onDestroy");
        }
        // Matches the addObserver call in onCreateView so the app stops calling back into a
        // destroyed view.
        mApp.removeObserver(mAppObserver);
        // The adapter is only created in initViews, so it can still be null here.
        if (mPagerAdapter != null) {
            mPagerAdapter.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mGestureLayout is null when the window's root is not a TopGestureLayout; while this view
        // is resumed, interception is turned off, and onPause turns it back on.
        if (mGestureLayout != null) {
            mGestureLayout.setInterceptTouchFlag(false);
        }
        // An exposure event is sent on every resume, not only the first.
        ExposeReporter.report("add_page", "search_grp", "exp", 0, 0, new String[]{"", "", "", ""});
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGestureLayout != null) {
            mGestureLayout.setInterceptTouchFlag(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * With a network, the request goes to the business handler; the progress bar is hidden by
     * onLoadResult. If the handler lookup returns null, nothing is requested and the progress bar
     * stays visible.
     */
    private void initData() {
        showProgress();
        if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            TroopListHandler troopListHandler = (TroopListHandler) mApp
                    .getBusinessHandler(20);
            if (troopListHandler != null) {
                troopListHandler.requestData();
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d("addContacts.TroopView", 2, "initData falied. network unavailable");
            }
            // retry notification for the failed load, delivered after one second
            Message msg = mHandler.obtainMessage(1);
            // Message code 1 is delivered to TroopHandler after 1000 ms.
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }

    /**
     * Checks the decor view's first child when it is a ViewGroup, otherwise the decor view itself,
     * and returns null if neither is a TopGestureLayout.
     */
    private TopGestureLayout findGestureLayout() {
        ViewGroup viewGroup = (ViewGroup) mViewHost.getActivity().getWindow().getDecorView();
        View view = viewGroup.getChildAt(0);
        if (view != null && view instanceof ViewGroup) {
            viewGroup = (ViewGroup) view;
        }
        if (viewGroup instanceof TopGestureLayout) {
            return (TopGestureLayout) viewGroup;
        }
        return null;
    }

    /**
     * Makes position the selected category everywhere. For example, selecting position 2 after 0
     * points the header scroll at fragment 2, tells the adapter 2 replaces 0, highlights and
     * scrolls to tag 2, then rebuilds the sub-tabs from mTroopInfos.get(2).
     */
    private void selectClassify(int position) {
        if (QLog.isColorLevel()) {
            QLog.d("addContacts.TroopView", 2, "onSelectedNewClassifyPostion. position:" + position);
        }
        //重置滚动控件，并设置其对应的可滚动页面
        mHeaderScrollView.setCurrentScrollableContainer(mPagerAdapter.getFragment(position, true));

        // The old position is passed before mLastSelectedPosition is changed to the new one.
        mPagerAdapter.updateSelectedPosition(position, mLastSelectedPosition);
        mLastSelectedPosition = position;
        //更新分类选项的状态
        mTagAdapter.setSelectedPosition(position);
        mRecyclerView.smoothScrollToPosition(position);

        mClassifyPosition = position;

        //设置二级tab
        TroopInfo troopInfo = mTroopInfos.get(position);
        // A null or empty subTags list hides the sub-tab row entirely.
        if (troopInfo.subTags != null) {
            int subTabNum = troopInfo.subTags.size();
            if (subTabNum > 0) {
                String[] subTabNames = new String[subTabNum];
                int[] subTabIDs = new int[subTabNum];
                for (int i = 0; i < subTabNum; i++) {
                    subTabNames[i] = troopInfo.subTags.get(i).name;
                    // IDs are plain indices, so a tab's ID is also its position in subTags; three
                    // sub-tags give IDs {0, 1, 2}.
                    subTabIDs[i] = i;
                }
                mTabIndicator.setTabData(subTabNames, subTabIDs);
                mTagContainer.setVisibility(View.VISIBLE);
                // The listener is registered after the tab data changes, so it runs on the next
                // layout pass with the new tabs in place.
                this.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

                mTabIndicator.setCurrentPosition(troopInfo.selectedSubTagPosition, false);

                // The fragment to update is taken from the pager's current page, which may differ
                // from position if the pager has not switched yet.
                int currentClassifyPos = mViewPager.getCurrentItem();
                if (QLog.isColorLevel()) {
                    QLog.i("addContacts.TroopView", 2, "onSelectedNewClassifyPostion. position:" + position +
                            " currentClassifyPos:" + currentClassifyPos);
                }
                ContactsBaseFragment fragment = mPagerAdapter.getFragment(currentClassifyPos, false);
                if (fragment != null) {
                    AddContactViewPagerTroopFragment currentFragment = (AddContactViewPagerTroopFragment) fragment;
                    TroopInfo info = mTroopInfos.get(currentClassifyPos);
                    String classify = info.key;
                    String subClassify = "";
                    // A selectedSubTagPosition of -1 keeps the category key and an empty
                    // sub-classify. A value of 1 replaces them with the key and name of the second
                    // sub-tag.
                    if (troopInfo.selectedSubTagPosition >= 0) {
                        classify = info.subTags.get(troopInfo.selectedSubTagPosition).key;
                        subClassify = info.subTags.get(troopInfo.selectedSubTagPosition).name;
                    }
                    currentFragment.updateClassify(classify, subClassify);
                }
            } else {
                mTagContainer.setVisibility(View.GONE);
            }
        } else {
            mTagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 when no refresh time has been saved yet.
     */
    private long getLastRefreshTime() {
        return mViewHost.getActivity().getSharedPreferences("last_buddy_list_refresh_time",
                Context.MODE_PRIVATE).getLong("last_buddy_list_refresh_time", 0);
    }

    private void saveLastRefreshTime() {
        long currentTime = System.currentTimeMillis();
        // commit writes synchronously, so the stored time is on disk before this method returns.
        mViewHost.getActivity().getSharedPreferences("last_buddy_list_refresh_time",
                Context.MODE_PRIVATE).edit().putLong("last_buddy_list_refresh_time", currentTime).commit();
    }

    private void initViews() {
        mTabIndicator = (SimpleCheckableSlidingIndicator) this.findViewById(R.id.sliding_indicator);
        // Day colors are the defaults; night mode replaces both the indicator and checked-text
        // colors.
        int indicatorColor = Color.parseColor("#F5F6FA");
        int checkedTextColor = getResources().getColor(2131167012);
        if (ThemeUtil.isInNightMode(BaseApplicationImpl.getApplication().getRuntime())) {
            indicatorColor = Color.parseColor("#282828");
            checkedTextColor = getResources().getColor(2131167176);
        }
        mTabIndicator.setIndicatorColor(indicatorColor);
        mTabIndicator.setCheckedTextColor(checkedTextColor);

        mTagContainer = (FrameLayout) this.findViewById(R.id.tag_container);
        // Hidden until selectClassify finds sub-tags for the chosen category.
        mTagContainer.setVisibility(View.GONE);

        mHeaderScrollView = (HeaderScrollView) this.findViewById(R.id.scrollview);
        mSearchButton = (Button) this.findViewById(R.id.search_member_btn);
        mSearchButton.setVisibility(View.GONE);
        mEmptyText = (TextView) this.findViewById(R.id.empty_text);
        mSearchEdit = (EditText) this.findViewById(R.id.search_box);
        mSearchEdit.setFocusableInTouchMode(false);
        mSearchEdit.setCursorVisible(false);

        mRecyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        int spaceWidth = AIOUtils.dp2px(6, getResources());
        int paddingLeftRight = AIOUtils.dp2px(16, getResources());
        mRecyclerView.addItemDecoration(new TagItemDecoration(spaceWidth, paddingLeftRight));
        // When SearchFlags reports its flag set, the tag list has no adapter and shows no tags.
        if (!SearchFlags.isFlagSet()) {
            mRecyclerView.setAdapter(mTagAdapter);
        }

        mViewPager = (ContactsViewPager) this.findViewById(R.id.view_pager);

        ArrayList<TabData> datas = new ArrayList<>();

        // The adapter starts with an empty tab list.
        mPagerAdapter = new AddContactFindTroopViewPagerAdapter(((FragmentActivity) mViewHost.getActivity())
                .getSupportFragmentManager(), mViewHost.getApp(), (BaseActivity) mViewHost.getActivity(),
                datas);
        mPagerAdapter.setFragmentListener(mPagerFragmentListener);
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps up to six pages on each side of the current one alive, so switching categories
        // nearby does not recreate fragments.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setOnPageChangeListener(new PagePageChangeListener(this));

        //tabbar的选中事件回调
        mTabIndicator.setOnTabListener(mTabSelectListener);
        mTabIndicator.setOnRepeatClickListener(new RepeatClickListenerImpl(this));
        mTabIndicator.setScrollViewListener(mScrollViewListener);

        mRefreshLayout = (CommonRefreshLayout) this.findViewById(R.id.refresh_layout);
        // Zero delay ends the refresh animation as soon as completion is signalled.
        mRefreshLayout.setRefreshCompleteDelayDuration(0);
        mRefreshHeader = (ContactRefreshHeader) mRefreshLayout.findViewById(R.id.refresh_header);
        mRefreshHeader.setRefreshHeaderUpdateListener(new RefreshHeaderListenerImpl(this));
        mRefreshLayout.setOnRefreshListener(mRefreshListener);

        //列表滚动事件回调
        mHeaderScrollView.setTopOffset(AIOUtils.dp2px(5, getResources()));
        mHeaderScrollView.setOnScrollListener(new ScrollListenerImpl(this));

        //搜索框点击事件
        mSearchEdit.setOnClickListener(new SearchClickListenerImpl(this));
        mEmptyText.setText(2131708079);

        // Looked up last, once the activity window and its decor view exist; onResume and onPause
        // use the result.
        mGestureLayout = findGestureLayout();
    }

    /**
     * The progress bar is hidden on both outcomes; only a failure shows a toast.
     */
    private void onLoadResult(boolean result) {
        hideProgress();
        if (!result) {
            showToast(1, 2131718604);
        }
    }

    private void showToast(int type, int resId) {
        // The toast is skipped unless the activity is resumed, and its offset is the title bar
        // height.
        if (((AppActivity) mActivity).isResume()) {
            QQToast.makeText(mActivity, type, this.getResources().getString(resId), 0)
                    .show(((BaseActivity) mActivity).getTitleBarHeight());
        }
    }

    private void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }
}
