/*
 * Hosts the list of followed stories, pairing a MystoryListView with a StoryListPresenter: list
 * events go to the presenter, and the presenter reports back through the IMyStoryListView
 * callbacks. The fragment forwards those callbacks to the list view, and sends refresh-state
 * changes to the host IStoryMainView. Android lifecycle calls and activity results are relayed to
 * both objects. A red-point observer is registered for the fragment's lifetime, and the time to
 * the first load is reported once. When a freshly shot video brought the user here, the fragment
 * opens a close-animation activity and bounces one view in the list.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;

import com.tencent.biz.TroopRedpoint.TroopRedTouchManager;
import com.tencent.biz.qqstory.storyHome.IStoryMainView;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.ExtraInfo;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.FriendsStory;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.RecentStory;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.Repository$RepositoryUpdateEvent;
import com.tencent.biz.qqstory.storyHome.qqstorylist.presenter.StoryListPresenter;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.IMyStoryListView;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.MystoryListView;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.takevideo.QQStoryTakeVideoCloseAnimationActivity;
import com.tencent.biz.qqstory.view.widget.FullScreenEmptyView;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.observer.GetRedPointExObserver;
import com.tribe.async.async.Bosses;

import java.util.ArrayList;

import unnamed.FollowFragmentJob;
import unnamed.FullScreenEmptyRetryListener;
import unnamed.RedPointExObserver;
import unnamed.TabBounceAnimationListener;

public class QQStoryFollowFragment extends Fragment implements IMyStoryListView {
    public MystoryListView listView;
    public StoryListPresenter presenter;
    /**
     * True from onCreate until the first onLoadFinished, so enter_time is reported at most once
     * per fragment instance.
     */
    private boolean reportPending;
    /**
     * Server time at onCreate. For example, created at 1000 and first load finished at 1750 gives
     * a reported elapse of "750" ms.
     */
    private long createTime;
    public FullScreenEmptyView emptyView;
    /**
     * Set by the host through setMainView; onLoadFinished and onRefreshEnd dereference it without
     * a null check, so it must be set before loads complete.
     */
    private IStoryMainView mainView;
    /**
     * Holds the intent's video extra from onCreate until listView exists in onCreateView.
     */
    private String pendingVideoExtra;


    /**
     * 红点数据更新监听回调
     */
    private GetRedPointExObserver redPointObserver = new RedPointExObserver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2130970208, container, false);

        // 列表视图和wording初始化
        listView = (MystoryListView) v.findViewById(2131369472);
        listView.setmIsNow(false);
        listView.setDivider(null);
        listView.setContentBackground(2130838426);
        ((ViewGroup) listView.getParent()).setBackgroundColor(getResources().getColor(2131494012));
        emptyView = new FullScreenEmptyView(getActivity());
        emptyView.setVisibility(View.GONE);
        // The retry listener is given this fragment, so a retry tap can reach the fragment's
        // presenter or list.
        emptyView.setRetryClickListener(new FullScreenEmptyRetryListener(this));
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);

        // MVP框架
        presenter = new StoryListPresenter(getActivity());
        // Order: the presenter gets list events and this view before init runs, and the list view
        // is initialised last.
        listView.setListEventListener(presenter);
        presenter.attachView(this);

        int action = getActivity().getIntent().getIntExtra("action", 0);
        // A missing action extra defaults to 0, so init receives true unless the intent carries a
        // non-zero action.
        presenter.init(action == 0);
        listView.init();

        //小红点更新
        TroopRedTouchManager redTouchManager = (TroopRedTouchManager) getActivity().getAppInterface().getManager(69);
        // The red-point refresh result is delivered to redPointObserver, which is registered in
        // onCreate, before this runs.
        redTouchManager.updateRedPoint();

        if (pendingVideoExtra != null) {
            // The field is cleared before use, so if the view is created again the take-video
            // result is not reopened.
            String extra = pendingVideoExtra;
            pendingVideoExtra = null;
            openTakeVideoResult(extra);
        }

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reportPending = true;
        createTime = NetConnInfoCenter.getServerTimeMillis();
        // Paired with removeObserver in onDestroy, so the observer lives exactly as long as the
        // fragment.
        getActivity().getAppInterface().addObserver(redPointObserver);

        // 如果是拍摄完视频跳转过来的
        String intentExtra = getActivity().getIntent().getStringExtra("new_video_extra_info");
        // A non-empty new_video_extra_info means a freshly shot video brought the user here.
        // openTakeVideoResult uses listView, which is only created in onCreateView, so it is
        // called from there.
        if (!TextUtils.isEmpty(intentExtra)) {
            pendingVideoExtra = intentExtra;
        }
    }

    public void setMainView(IStoryMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null checks cover lifecycle calls that arrive when onCreateView has not created the
        // list view.
        if (listView != null) {
            listView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        if (listView != null) {
            listView.onResume();
            // The list is refreshed on every resume, not only on the first one.
            listView.refreshList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listView != null) {
            listView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (listView != null) {
            listView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (listView != null) {
            listView.onDestroy();
        }
        getActivity().getAppInterface().removeObserver(redPointObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
        if (listView != null) {
            listView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoadFinished(boolean success, boolean isFirstLoad, boolean isLocalData) {
        if (success) {
            // The refresh time is updated only after a successful load, using the server clock
            // rather than the device clock.
            presenter.updateRefreshTime(NetConnInfoCenter.getServerTimeMillis());
        }

        if (reportPending) {
            long elapse = NetConnInfoCenter.getServerTimeMillis() - createTime;
            reportPending = false;
            StoryReportor.report("home_page", "enter_time", 0, 0, String.valueOf(elapse));
        }
        // Only network loads mark the host as refreshing; onRefreshEnd later clears that state.
        if (!isLocalData) {
            this.mainView.onRefreshStateChanged(true);
        }
        this.listView.onLoadFinished(success, isFirstLoad);
    }

    /**
     * Load errors cause no change in this fragment.
     */
    @Override
    public void onLoadError(boolean isFirstLoad, boolean isLocalData, int errorCode, String errorMessage) {
    }

    @Override
    public void onDataUpdated(MyStorys localMyStorys, RecentStory recentStory, ArrayList myStoryGroups,
                              FriendsStory friendsStory, ExtraInfo extra, Repository$RepositoryUpdateEvent ev, boolean fromNetwork) {
        if (listView != null) {
            // Forwards the presenter's data plus two fields of the update event to the list view
            // in one call.
            listView.setData(localMyStorys, recentStory, myStoryGroups, friendsStory, extra, ev.b, ev.d, fromNetwork);
        }
    }

    @Override
    public void onReloadStart() {
    }

    @Override
    public void onVisibleChanged(boolean visible) {
    }

    @Override
    public void updateSegment(String segmentKey, Object data, boolean isFromCache) {
        // Updates a single list segment by key, whereas onDataUpdated replaces the whole data set.
        this.listView.setOneSegmentData(segmentKey, data, isFromCache);
    }

    @Override
    public void onRefreshEnd() {
        this.mainView.onRefreshStateChanged(false);
    }

    @Override
    public void setRefreshEnabled(boolean refreshSuccess) {
        this.listView.setRefreshEnabled(refreshSuccess);
    }

    @Override
    public void scrollToTop() {
        this.listView.scrollToTop();
    }

    protected void playTabBounceAnimation() {
        // If the view is not found in the list, no animation is played.
        View v = listView.findViewById(2131369726);
        if (v != null) {
            // Scales from 1.0 to 1.1 on both axes, with pivot type 1 (relative to self) at 0.5, so
            // the view grows about its own centre.
            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
            animation.setDuration(100L);
            // Keeps the enlarged scale after 100 ms; the listener receives the view, so it can act
            // when the animation ends.
            animation.setFillAfter(true);
            animation.setAnimationListener(new TabBounceAnimationListener(this, v));
            v.startAnimation(animation);
        }
    }

    private void openTakeVideoResult(String extraInfo) {
        // The extra info is passed to the close-animation activity under the key "path".
        Intent intent = new Intent(getActivity(), QQStoryTakeVideoCloseAnimationActivity.class);
        intent.putExtra("path", extraInfo);
        startActivity(intent);
        // A transition of 0 and 0 suppresses the default activity switch animation.
        getActivity().overridePendingTransition(0, 0);
        // Scrolls the list to its first item, then posts a background job through Bosses before
        // the bounce animation plays.
        listView.setSelection(0);
        SLog.d("QQStoryFollowFragment", "post createStoryVideo ... ");
        Bosses.get().postJob(new FollowFragmentJob(this));

        playTabBounceAnimation();

    }

}
