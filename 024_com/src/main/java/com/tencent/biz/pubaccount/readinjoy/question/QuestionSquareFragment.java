/*
 * Fragment listing question items in a pull-to-refresh list backed by the FollowManager singleton.
 * initViews fills the list from the manager's cache and schedules an automatic refresh when
 * nothing is cached or the saved refresh time is older than the scaled interval; otherwise it
 * restores the last browse position. Pull-down and load-more gestures call the manager's refresh
 * and loadMore, and applyRefreshResult and applyLoadResult then take the manager's list into the
 * adapter and show a count tip, empty state or toast. Leaving saves the refresh time, and onStart
 * and onStop accumulate stay time that is reported when the view is destroyed.
 */
package com.tencent.biz.pubaccount.readinjoy.question;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.question.bean.QuestionSquareBean;
import com.tencent.biz.pubaccount.readinjoy.question.search.QuestionSquareSearchFragment;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseListView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyXListView;
import com.tencent.mobileqq.activity.PublicFragmentActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.fragment.PublicBaseFragment;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewUtils;
import unnamed.LoadingDialog;
import unnamed.CustomToast;
import unnamed.ItemClickListener;
import unnamed.ChannelConfig;
import unnamed.AppRuntimeHolder;
import unnamed.FollowManager;
import unnamed.FeedObserver;
import unnamed.FeedListener;
import unnamed.QuestionSquareAdapter;
import unnamed.LoadMoreListener;
import unnamed.RefreshListener;
import unnamed.QuestionSquareFeedListener;
import unnamed.QuestionSquareRefreshListener;
import unnamed.QuestionSquareLoadMoreListener;
import unnamed.QuestionSquareReporter;
import unnamed.FragmentStyleHelper;
import unnamed.RefreshCallback;

/**
 * Acts as the list's click handler and refresh callback as well as the click handler for the
 * search box, close button and empty-state view, so one onClick switch on view ids serves all
 * three.
 */
public class QuestionSquareFragment extends PublicBaseFragment implements View.OnClickListener, ItemClickListener, RefreshCallback {
    private static final String TAG = QuestionSquareFragment.class.getSimpleName();
    /**
     * Base staleness window in milliseconds (one hour); initViews multiplies it by the channel
     * config scale before comparing it with the saved refresh time.
     */
    private long refreshInterval = 3600000L;
    /**
     * Start of the current visible interval, set in onStart and again in initViews; onStop
     * subtracts it from the current time.
     */
    private long resumeTime;
    /**
     * Sum of every start-to-stop interval, reported once in onDestroyView.
     */
    private long totalStayTime;
    private View rootView;
    ReadInJoyXListView listView;
    private QuestionSquareAdapter adapter;
    private View emptyStateView;
    private TextView emptyStateText;
    private ImageView emptyStateImage;
    private View toolbarView;
    private TextView searchTitleView;
    private TextView closeButton;
    protected LoadingDialog loadingDialog;
    private int dialogWidth;
    private int delayMillis = 500;
    private Handler mainHandler = new Handler();
    /**
     * Read and then reset to null in onActivityResult and handleSearchResult, where a non-null
     * value is reported with its row key, answer count and strategy id.
     */
    private QuestionSquareBean pendingBean;
    /**
     * Starts empty and is appended to from the cache in initViews; updateListFromCache later
     * replaces the reference with the manager's own list, so item clicks index whichever list the
     * adapter last received.
     */
    private List<QuestionSquareBean> questionList = new ArrayList<>();
    /**
     * Stays empty until restoreSearchTitle finds a saved title; passed to the search screen as the
     * intent_hottitle extra.
     */
    private String hotTitle = "";
    /**
     * Volatile so a write made on another thread is visible to the check in LoadingTipRunnable.
     */
    volatile boolean isDataLoading;
    /**
     * Inflated lazily from its ViewStub on the first successful refresh and reused afterwards.
     */
    View refreshTipView;

    /**
     * Registered with FeedObserver in onCreate and removed in onDestroy, so it only receives
     * events for this fragment's lifetime.
     */
    private FeedListener dataListener = new QuestionSquareFeedListener(this);

    public QuestionSquareFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself.
        rootView = inflater.inflate(2130904360, container, false);
        initViews(inflater, container, savedInstanceState);
        return rootView;
    }

    private void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //顶部搜索框
        searchTitleView = (TextView) rootView.findViewById(2131433709);
        searchTitleView.setOnClickListener(this);
        listView = (ReadInJoyXListView) rootView.findViewById(2131430665);
        listView.setMode(0);
        listView.setOnItemClickListener(this);
        listView.setRefreshCallback(this);
        adapter = new QuestionSquareAdapter(getActivity(), listView);
        // The adapter holds these listeners; both are field initializers, so they already exist
        // when construction ends, before onCreateView runs.
        adapter.setRefreshListener(refreshListener);
        adapter.setLoadMoreListener(loadMoreListener);
        listView.setAdapter(adapter);

        //关闭按钮
        toolbarView = rootView.findViewById(2131433712);
        initCloseButton();

        dialogWidth = getActivity().getResources().getDimensionPixelSize(2131296306);
        // The null check keeps an existing dialog when the view is recreated for the same fragment
        // instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), dialogWidth);
            loadingDialog.setCanceledOnTouchOutside(true);
        }

        resumeTime = System.currentTimeMillis();

        //距上次刷新超过配置的间隔时需要重新刷新
        boolean needRefresh = false;
        // The cast truncates toward zero; with a scale of 0.5 the window is 1,800,000 ms. A
        // missing saved time reads as 0, so the elapsed time is huge and the first visit always
        // counts as stale.
        long expireTime = (long) (refreshInterval * ChannelConfig.getRefreshIntervalScale(AppRuntimeHolder.getAppRuntime()));
        if ((resumeTime - getLastRefreshTime()) >= expireTime) {
            needRefresh = true;
        }
        List<QuestionSquareBean> cacheData = FollowManager.getInstance().getCachedQuestions(needRefresh);
        int browsePosition = FollowManager.getInstance().getBrowsePosition();
        // Resets any empty state left from earlier so cached rows show normally.
        hideEmptyState();
        if (cacheData != null) {
            questionList.addAll(cacheData);
            adapter.setData(questionList);
        }
        // The browse position is restored only for fresh, non-empty data and only when it is
        // inside the list: with 20 items, position 0 and position 20 are both skipped.
        if (questionList.size() != 0 && !needRefresh) {
            if (browsePosition > 0 && browsePosition < questionList.size()) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2,
                            "browsePosition:" + browsePosition + ",datas.size:" + questionList.size());
                }
                listView.setSelection(browsePosition);
            }
        } else {
            // Posted on mainHandler so onDestroy's removeCallbacksAndMessages cancels the auto
            // refresh if the fragment dies within the 500 ms delay.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.autoRefresh();
                }
            }, 500);
        }
        restoreSearchTitle();
        applyNightMode();
    }

    /**
     * 夜间模式
     */
    private void applyNightMode() {
        if (ThemeUtil.isInNightMode(AppRuntimeHolder.getAppRuntime())) {
            ViewStub ViewStub = (ViewStub) rootView.findViewById(2131433056);
            // After a ViewStub inflates it leaves the hierarchy, so this lookup returns null on
            // later calls and the null check prevents a second inflate.
            if (ViewStub != null) {
                ViewStub.inflate();
            }
        }
    }

    /**
     * Makes the plain error view the list's empty view again and clears its click listener, so
     * tapping it does nothing until showEmptyState runs.
     */
    private void hideEmptyState() {
        if (emptyStateView != null) {
            emptyStateView.setVisibility(View.GONE);
        }
        View error = rootView.findViewById(2131428566);
        listView.setEmptyView(error);
        error.setOnClickListener(null);
    }

    /**
     * Inflates the empty-state stub only once and caches its text and image views; an empty
     * argument keeps whatever text the view already shows.
     */
    private void showEmptyState(String text) {
        rootView.findViewById(2131428566).setVisibility(View.GONE);
        if (emptyStateView == null) {
            emptyStateView = ((ViewStub) rootView.findViewById(2131433423)).inflate();
            emptyStateText = (TextView) emptyStateView.findViewById(2131433585);
            emptyStateImage = (ImageView) emptyStateView.findViewById(2131433584);
        }
        if (!TextUtils.isEmpty(text)) {
            emptyStateText.setText(text);
        }
        listView.setEmptyView(emptyStateView);
        // Taps on the empty-state view are handled by onClick.
        emptyStateView.setOnClickListener(this);
        emptyStateImage.setImageDrawable(getResources().getDrawable(2130838607));
        emptyStateText.setTextColor(getResources().getColor(2131559143));
        ((LinearLayout.LayoutParams) emptyStateText.getLayoutParams()).topMargin =
                ViewUtils.dpToPx(10.0f, getResources());
    }

    private void initCloseButton() {
        closeButton = (TextView) rootView.findViewById(2131429632);
        closeButton.setOnClickListener(this);
        FragmentStyleHelper.apply(this);
    }

    /**
     * A missing deadline reads as 0, which the current time always exceeds, so the manager is
     * asked for a new title; the stored title, if any, is still shown in the meantime.
     */
    private void restoreSearchTitle() {
        SharedPreferences sp = ChannelConfig.getSharedPreferences(AppRuntimeHolder.getAppRuntime(), true, true);
        long timeOut = sp.getLong("kandian_questionsquare_search_time", 0);
        String title = sp.getString("kandian_questionsquare_search_title", "");
        long currentTime = System.currentTimeMillis();
        if (currentTime > timeOut) {  // timeout
            FollowManager.getInstance().updateSearchTitle(true, null);
        }

        if (!TextUtils.isEmpty(title)) {
            hotTitle = title;
            searchTitleView.setText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedObserver.getInstance().addListener(dataListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentStyleHelper.apply(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fragment onStop runs before onDestroyView, so the last visible interval is already
        // included in the reported total.
        QuestionSquareReporter.reportStayTime("0X800965C", totalStayTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FeedObserver.getInstance().removeListener(dataListener);
        // A null token removes every pending runnable and message on this handler, including the
        // delayed auto refresh and the search toast.
        mainHandler.removeCallbacksAndMessages(null);
        FollowManager.getInstance().release();
    }

    @Override
    public void initWindowStyleAndAnimation(Activity activity) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131429632:
                if (getActivity() != null) {
                    // The refresh time is saved before finishing so the next visit measures
                    // staleness from this exit.
                    saveRefreshTime();
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 2130968608);
                }
                break;
            case 2131433709:
                openSearch();
                break;
            case 2131433583:
                // Retry path: clears the empty state and asks the manager to refresh again.
                hideEmptyState();
                FollowManager.getInstance().refresh();
                break;
            default:
                break;
        }
    }

    private void openSearch() {
        Intent intent = new Intent();
        intent.putExtra("intent_hottitle", hotTitle);
        intent.putExtra("public_fragment_window_feature", 1);
        PublicFragmentActivity.start(getActivity(), intent, QuestionSquareSearchFragment.class);
        QuestionSquareReporter.report("0X8009651");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onItemClick position=");
        }
        // Positions at or past the list size are ignored, so a click outside the data rows does
        // not index past the end.
        if (getActivity() != null && questionList != null && position < questionList.size()) {
            QuestionSquareBean bean = questionList.get(position);
            openQuestionUrl(bean);
        }
    }

    private void openQuestionUrl(QuestionSquareBean bean) {
        // Items missing either a row key or a URL are ignored and are not reported.
        if (bean.rowKey == null || bean.wendaUrl == null) {
            return;
        }
        String url = bean.wendaUrl;
        AppRuntimeHolder.openUrl(getActivity(), url);
        QuestionSquareReporter.reportQuestion("0X8009653",
                bean.rowKey, bean.answerNum, bean.strategyId);
    }

    /**
     * The list is updated before the tip so the tip matches the shown rows; on failure with no
     * rows, the empty state appears and a failure toast is shown.
     */
    private void applyRefreshResult(boolean success, int newCount) {
        updateListFromCache(newCount);
        showNewCountTip(success, newCount);
        if (!success) {
            if (questionList.size() == 0) {
                showEmptyState("");
            }
            showToast();
        }
    }

    private void showToast() {
        CustomToast.makeText(getActivity(), 1,
                getActivity().getResources().getString(2131505184),
                0).show();
    }

    /**
     * The success flag is not used; loadMoreComplete receives true when canLoadMore is false,
     * meaning no further pages.
     */
    private void applyLoadResult(boolean success, int newCount, boolean canLoadMore) {
        updateListFromCache(newCount);
        listView.loadMoreComplete(!canLoadMore);
    }

    /**
     * Only a positive count pulls the manager's list: a count of 0 or a null list leaves the
     * adapter data unchanged.
     */
    private void updateListFromCache(int addedCount) {
        if (addedCount > 0) {
            List<QuestionSquareBean> tempList = FollowManager.getInstance().getQuestions();
            if (tempList != null) {
                questionList = tempList;
                adapter.setData(questionList);
            }
        }
    }

    /**
     * 更新动画展示
     *
     * @param success  更新结果
     * @param newCount 新增条数
     */
    private void showNewCountTip(boolean success, int newCount) {
        // The refresh indicator stops on every result; the tip is shown only on success.
        listView.stopRefresh();
        if (success) {
            if (refreshTipView == null) {
                ViewStub viewStub = (ViewStub) rootView.findViewById(2131433424);
                refreshTipView = viewStub.inflate();
            }
            String text;
            // With newCount 5, the formatted string receives "5"; with 0 or less, a fixed string
            // is used instead.
            if (newCount > 0) {
                text = getResources().getString(2131505179, String.valueOf(newCount));
            } else {
                text = getResources().getString(2131505180);
            }
            TextView tipText = (TextView) refreshTipView.findViewById(2131430025);
            tipText.setText(text);
            tipText.setTextColor(Color.parseColor("#12B7F5"));

            refreshTipView.setVisibility(View.VISIBLE);
            // Clearing the old animation and the pending hide lets a quick second refresh restart
            // the full two-second cycle instead of being cut short.
            refreshTipView.clearAnimation();
            ThreadManager.getUIHandler().removeCallbacks(hideTipRunnable);

            // Three evenly spaced keyframes over 2000 ms keep the tip fully opaque for the first
            // second and fade it to transparent during the second.
            ObjectAnimator animator = ObjectAnimator.ofFloat(refreshTipView, "alpha", 1.0f, 1.0f, 0.0f);
            animator.setDuration(2000);
            animator.start();

            ThreadManager.getUIHandler().postDelayed(hideTipRunnable, 2000);
        }
    }

    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (refreshTipView != null) {
            }
        }
    };

    //显示loading用
    protected void showLoadingDialog(int tipStr) {
        // The message is updated on every call, but show runs only when the dialog is hidden, so
        // repeated calls do not stack dialogs.
        if (loadingDialog != null) {
            loadingDialog.setMessage(tipStr);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    //关闭loading用
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private RefreshListener refreshListener = new QuestionSquareRefreshListener(this);
    private LoadMoreListener loadMoreListener = new QuestionSquareLoadMoreListener(this);

    @Override
    public void startTopRefresh(ReadInJoyBaseListView readInJoyListViewGroup, int refreshType) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "startTopRefresh");
        }
        FollowManager.getInstance().refresh();
        QuestionSquareReporter.report("0X8009654");
    }

    @Override
    public void startLoadMore(ReadInJoyBaseListView readInJoyListViewGroup, int refreshType) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "startLoadMore");
        }
        // Results of the next page are applied later through applyLoadResult, which ends the
        // list's load-more state.
        FollowManager.getInstance().loadMore();
        QuestionSquareReporter.report("0X8009655");
    }

    @Override
    public void endOfRefresh() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "endOfRefresh");
        }
    }

    @Override
    public boolean onBackEvent() {
        // Saves the refresh time on back as well, matching the close button so either exit updates
        // staleness.
        saveRefreshTime();
        if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 2130968608);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Starting at 10,000 ms and stopping at 25,000 ms adds 15,000 ms to the running total.
        totalStayTime += System.currentTimeMillis() - resumeTime;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 is handled whatever the result code, while request 1002 requires RESULT_OK
        // before reporting.
        if (requestCode == 1001) {
            handleSearchResult(data);
        }
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (pendingBean != null) {
                QuestionSquareReporter.reportQuestion("0X800965A",
                        pendingBean.rowKey, pendingBean.answerNum, pendingBean.strategyId);
            }
            pendingBean = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSearchResult(Intent data) {
        if (data != null && getActivity() != null) {
            // A missing result_code extra defaults to -1, so only an explicit 0 shows the toast,
            // which is delayed by 200 ms.
            if (data.getIntExtra("result_code", -1) == 0) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeText(getActivity(), 0,
                                getActivity().getResources().getString(2131505122),
                                0).show();
                    }
                }, 200);
                if (pendingBean != null) {
                    QuestionSquareReporter.reportQuestion("0X800965B",
                            pendingBean.rowKey, pendingBean.answerNum, pendingBean.strategyId);
                }
            }
            // Cleared whenever data and an activity are present, even when result_code is not 0.
            pendingBean = null;
        }
    }

    private long getLastRefreshTime() {
        SharedPreferences sp = ChannelConfig.getSharedPreferences(AppRuntimeHolder.getAppRuntime(),
                true, true);
        // Returns 0 when no refresh time was ever saved, which makes the first visit stale in
        // initViews.
        return sp.getLong("kandian_questionsquare_refreshtime", 0);
    }

    private void saveRefreshTime() {
        SharedPreferences.Editor editor = ChannelConfig.getSharedPreferences(AppRuntimeHolder.getAppRuntime(),
                true, true).edit();
        // Stores the current time under the key that getLastRefreshTime reads back.
        editor.putLong("kandian_questionsquare_refreshtime", System.currentTimeMillis());
        ChannelConfig.commitEditor(editor, true);
    }
}
