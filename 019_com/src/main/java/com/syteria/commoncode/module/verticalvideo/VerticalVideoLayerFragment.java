/*
 * Builds and runs the vertical video layer screen: it inflates the layout, binds its views,
 * creates presenters for the play progress bar, comments and reporting, and sets up a vertical
 * paging RecyclerViewPager. Intent extras give a list of WeishiFeedInfo items. Each is converted
 * to a VideoRecommendInfo and passed to VerticalVideoLayerFragmentPresenter. From the same items
 * it builds a list of request keys that callers read through the getters at the end. onResume,
 * onPause and onDestroyView call mFragmentPresenter without a null check, so they rely on
 * onCreateView having found a context and run initDataLogic. onDestroyView releases the
 * presenters, the adapter and the shared VideoUtils state.
 */
package com.syteria.commoncode.module.verticalvideo;

import NS_MOBILE_VIDEO.QzoneWeisiReqcommendKey;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.syteria.common.activities.base.BaseFragment;
import com.syteria.commoncode.module.verticalvideo.presenter.CommentPresenter;
import com.syteria.commoncode.module.verticalvideo.presenter.IUIOperationListener;
import com.syteria.commoncode.module.verticalvideo.presenter.ReporterPresenter;
import com.syteria.commoncode.module.verticalvideo.presenter.VerticalVideoLayerFragmentPresenter;
import com.syteria.commoncode.module.verticalvideo.presenter.VideoProgressBarPresenter;
import com.syteria.commoncode.module.verticalvideo.utils.VerticalVideoStaticUtils;
import com.syteria.commoncode.module.verticalvideo.utils.VideoUtils;
import com.syteria.commoncode.module.verticalvideo.widget.RecyclerViewPager;
import com.syteria.commoncode.module.verticalvideo.widget.VideoProgressBar;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.utils.WeishiHelper;
import com.syteria.proxy.feedcomponent.model.WeishiInfo;
import com.syteria.verticalvideo.app.VerticalVideoLayerEnv;
import com.syteria.verticalvideo.support.v4.widget.SwipeRefreshLayout;
import com.syteria.verticalvideo.support.v7.widget.LinearLayoutManager;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;
import com.tencent.mobileqq.pluginsdk.PluginProxyActivity;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.qzone.model.WeishiFeedInfo;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;

public class VerticalVideoLayerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IUIOperationListener, View.OnClickListener {
    /**
     * Window flag bit that initSystemBarComp adds to the window to make the status bar
     * translucent.
     */
    private static final int FLAG_TRANSLUCENT_STATUS = 0x04000000;

    /**
     * ViewStub for comment
     */
    protected ViewStub mCommentViewStub;
    /**
     * 评论的Presenter
     */
    protected CommentPresenter mCommentPresenter;
    /**
     * 主View的容器
     */
    private RelativeLayout mParentView;
    /**
     * fragment的Activity's Context
     */
    private Context mActivityContext;
    /**
     * fragment's context
     */
    private Context mContext;
    /**
     * Created in onCreateView with this fragment and recycled in onDestroyView.
     */
    protected ReporterPresenter mReporterPresenter;
    /**
     * These views are bound in onCreateView and stay null until then; setupViewPager and the
     * update methods depend on them.
     */
    RelativeLayout mLaunchContainer;
    TextView mLaunchTextView;
    ProgressBar mDataLoadingProgress;
    protected VideoProgressBarPresenter mVideoProgressBarPresenter;
    ImageView mVideoBack;
    SwipeRefreshLayout mSwipeRefreshView;
    RecyclerViewPager mRecyclerView;
    private VerticalVideoLayerFragmentPresenter mFragmentPresenter;
    private static final String LOG_TAG = "VerticalVideoLayerFragment";

    /**
     * Button labels read from config in onCreateView. mLaunchText is shown first and then replaced
     * by WeishiHelper's button text.
     */
    String mLaunchText;
    String mLaunchingText;
    /**
     * Created at most once, in initSystemBarComp, and only when immersive mode is supported and an
     * activity context is set.
     */
    public SystemBarCompact mSystemBarComp;
    /**
     * Null when the intent carries no videos. Otherwise it holds one key per video that has a
     * non-empty feed id and ugc key and a positive uin.
     */
    private ArrayList<QzoneWeisiReqcommendKey> mWsReqcommendKeyList;
    /**
     * These defaults match the defaults passed to getIntExtra in initDataLogic, so they keep their
     * values whether or not that method runs.
     */
    private int mWsFeedIndex = 0;
    private int mWsEntranceType = 3;
    private int mWsFeedAppId = 311;
    /**
     * Its download listener is registered in onCreateView and unregistered in onDestroyView.
     */
    private WeishiHelper mWeishiHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Publishes the host activity to the shared VerticalVideoLayerEnv before any view is
        // created.
        VerticalVideoLayerEnv.setHostActivity(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A context set through setActivityContext wins; only when none was set does the fragment
        // fall back to the activity context held by VerticalVideoLayerEnv.
        if (mActivityContext == null) {
            mActivityContext = VerticalVideoLayerEnv.getActivityContext();
        }
        // mContext is the same object as the activity context and also becomes the resource
        // context, so the layout is inflated through it.
        mContext = mActivityContext;
        VerticalVideoLayerEnv.setResContext(mContext);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = LayoutInflater.from(mActivityContext).inflate(R.layout.qzone_video_vertical_layer_layout, container, false);
        mRecyclerView = (RecyclerViewPager) contentView.findViewById(R.id.vertical_videolayer_recyclerView);
        mSwipeRefreshView = (SwipeRefreshLayout) contentView.findViewById(R.id.vertical_videolayer_swipe_refresh);
        mLaunchContainer = (RelativeLayout) contentView.findViewById(R.id.vertical_videolayer_bottom_launch_container);
        mLaunchTextView = (TextView) contentView.findViewById(R.id.vertical_videolayer_bottom_launch);
        mDataLoadingProgress = (ProgressBar) contentView.findViewById(R.id.vertical_videolayer_data_preparing);
        mVideoProgressBarPresenter = new VideoProgressBarPresenter((VideoProgressBar) contentView.findViewById(R.id.video_vertical_layer_play_progress),
                (ImageView) contentView.findViewById(R.id.video_vertical_layer_play_progress_loading));
        mVideoBack = (ImageView) contentView.findViewById(R.id.vertical_videolayer_top_back);
        mCommentViewStub = (ViewStub) contentView.findViewById(R.id.qzone_video_vertical_layer_comment_stub);
        mCommentPresenter = new CommentPresenter(mContext, false);
        // The comment UI sits behind this ViewStub, which CommentPresenter receives along with
        // both contexts.
        mCommentPresenter.setRootStub(mCommentViewStub);
        mCommentPresenter.setActivityContext(mActivityContext);
        mReporterPresenter = new ReporterPresenter(this);
        mVideoBack.setOnClickListener(this);
        // Needs mSwipeRefreshView, mLaunchContainer and mRecyclerView bound above; calling it
        // earlier would dereference null fields.
        setupViewPager();
        // Without a context, initDataLogic is skipped and mFragmentPresenter stays null.
        if (mContext != null) {
            initDataLogic();
        }
        mLaunchText = QzoneVerticalVideoInterface.getStringConfig("QZoneTextSetting", "TextViewVerticalLayerLaunch", "打开看看");
        mLaunchingText = QzoneVerticalVideoInterface.getStringConfig("QZoneTextSetting", "TextViewVerticalLayerLaunching", "正在下载");
        mLaunchTextView.setText(mLaunchText);
        //report plugin launch time
        long launchTime = getIntent().getLongExtra("launch_time", -1);
        if (launchTime > 0) {
            long time = System.currentTimeMillis() - launchTime;
            QZLog.i(LOG_TAG, 1, "plugin launch time=" + time);
            reportLaunchTime(time);
        }

        // The callback posts to the fragment's handler and applies the text there. It does nothing
        // when the handler is null and checks the view again when the Runnable runs.
        WeishiHelper.OnWeishiDownloadListener weiShiDownloadListener = new WeishiHelper.OnWeishiDownloadListener() {
            @Override
            public void onGetIconText(final int fileState, final String text) {
                if (VerticalVideoLayerFragment.this.getHandler() != null) {
                    VerticalVideoLayerFragment.this.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mLaunchTextView != null) {
                                mLaunchTextView.setText(text);
                            }
                        }
                    });
                }
            }
        };
        mWeishiHelper = new WeishiHelper();
        mWeishiHelper.registerDownloadListener(weiShiDownloadListener);
        if (mLaunchTextView != null) {
            // Overrides the config label set just above with the current WeishiHelper button text.
            mLaunchTextView.setText(WeishiHelper.getWeiShiButtonText());
        }
        return contentView;
    }

    public VideoProgressBarPresenter getVideoProgressBarPresenter() {
        return mVideoProgressBarPresenter;
    }

    public VerticalVideoLayerFragmentPresenter getFragmentPresenter() {
        return mFragmentPresenter;
    }


    /**
     * Posts the change to the UI thread so it can be called from any thread. It is a no-op before
     * the views are bound.
     */
    public void updateRefreshView(final boolean refresh) {
        if (mSwipeRefreshView != null) {
            QzoneVerticalVideoInterface.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshView.setRefreshing(refresh);
                }
            });
        }
    }

    /**
     * Uses the same UI-thread pattern as updateRefreshView: true shows the loading spinner and
     * false removes it from layout.
     */
    public void updateDataLoadingIndicator(final boolean show) {
        if (mDataLoadingProgress != null) {
            QzoneVerticalVideoInterface.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDataLoadingProgress.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    private void reportLaunchTime(long time) {
        // The elapsed time is narrowed to int before it is reported.
        QzoneVerticalVideoInterface.reportTimeCostToMTA("vertical_layer", "vertical_layer_time_cost", "plugin_launch_time", (int) time);
    }

    private void initDataLogic() {
        // The presenter receives this fragment as its UI listener, so it can reach the view pager
        // and the indicator methods.
        mFragmentPresenter = new VerticalVideoLayerFragmentPresenter(mContext, this);
        mFragmentPresenter.getLoginPersonId();
        ArrayList<WeishiFeedInfo> data = getIntent().getParcelableArrayListExtra("key_videolist");
        mWsFeedIndex = getIntent().getIntExtra("key_current_item_position", 0);
        mWsFeedAppId = getIntent().getIntExtra("key_weishi_feed_appid", 311);
        mWsEntranceType = getIntent().getIntExtra("key_weishi_entrance_type",3);
        mWsReqcommendKeyList = null;
        ArrayList<VideoRecommendInfo> recommendVideos = new ArrayList<>();
        if (data != null) {
            for (WeishiFeedInfo weishiFeedInfo : data) {
                VideoRecommendInfo recommendInfo = VideoRecommendInfo.convertFromWeishiFeedInfo(weishiFeedInfo);
                // The play type of every converted item is overwritten with 3 before the list
                // reaches the presenter, as the following log line records.
                recommendInfo.mCellVideoInfo.playType = 3;
                QzoneVerticalVideoInterface.videosdkLog(3, "VerticalVideoLayerFragment", "feed force circleplay");
                recommendVideos.add(recommendInfo);
            }
        }
        // Stores the start index in a static field of VideoUtils, so it is shared with other code
        // that reads it.
        VideoUtils.sSelectedPosition = mWsFeedIndex;
        int dataSize = recommendVideos.size();
        if(dataSize>0){
            mWsReqcommendKeyList = new ArrayList<>();
            // Videos that fail the checks are skipped, so key positions need not match video
            // positions. For example, 5 videos with 2 lacking a ugc key give 3 keys.
            for (int i=0;i<dataSize;++i){
                VideoRecommendInfo videoRecommendInfo = recommendVideos.get(i);
                WeishiInfo weishiInfo = QzoneVerticalVideoInterface.getWeishiInfo(videoRecommendInfo);
                if(weishiInfo != null){
                    String feedId = weishiInfo.weishi_feedId;
                    String ugcKey = QzoneVerticalVideoInterface.getUgcKeyFromVideoRecommendInfo(videoRecommendInfo);
                    long feedUin = QzoneVerticalVideoInterface.getCellUin(videoRecommendInfo);

                    if(!TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(ugcKey) && feedUin>0){
                        QzoneWeisiReqcommendKey wsKey = new QzoneWeisiReqcommendKey();
                        wsKey.feed_id = feedId;
                        wsKey.ugckey = ugcKey;
                        wsKey.uin = feedUin;
                        mWsReqcommendKeyList.add(wsKey);
                    }
                }
            }
        }
        // With no videos the loading spinner is hidden at once. In either case fetchData(false)
        // below still runs.
        if (recommendVideos.size() > 0) {
            mFragmentPresenter.initDataFromIntent(recommendVideos,mWsFeedIndex);
        }else{
            QZLog.w(TAG,"no feed video datas");
            updateDataLoadingIndicator(false);
        }
        mFragmentPresenter.fetchData(false);
    }

    /**
     * 设置本体View，与容器
     *
     * @param parentView
     */
    public void setParentView(RelativeLayout parentView) {
        // Only stored; nothing in this fragment reads it back.
        mParentView = parentView;
    }

    /**
     * 设置Activity的Context
     *
     * @param context
     */
    public void setActivityContext(Context context) {
        // Takes effect only if called before onCreateView. Otherwise the fragment uses the context
        // from VerticalVideoLayerEnv.
        mActivityContext = context;
    }

    public Context getActivityContext() {
        return mActivityContext;
    }

    public CommentPresenter getCommentPresenter() {
        return mCommentPresenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The diagnostic logging runs only when color-level logging is enabled.
        if (QZLog.isColorLevel()) {
            QZLog.d(TAG, 2, "support:" + ImmersiveUtils.isSupporImmersive() + " sdk:" + Build.VERSION.SDK_INT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                QZLog.d(TAG, 2, "FEATURE_NO_TITLE:" + getWindow().hasFeature(Window.FEATURE_NO_TITLE));
            }
        }
        // Runs on every resume. The flag is added each time, but the system bar helper is built
        // only once.
        initSystemBarComp();
        // check if video is paused by Activity
        VerticalVideoLayerAdapter.ViewHolder viewHolder = mFragmentPresenter.getCurrentHolder();
        if (viewHolder != null) {
            if (QzoneVerticalVideoInterface.canVideoAutoPlay()) {
                VideoUtils.playVideo(viewHolder.verticalLayerView.getPosition(), "auto");
            } else {
                QzoneVerticalVideoInterface.videosdkLog(4, "VerticalVideoLayerFragment", "onResume canVideoAutoPlay false");
            }

        }
    }

    private void initSystemBarComp() {
        // isSupporImmersive returns an int and only 1 counts as supported. In that case the flag
        // is added and SystemBarCompact is built with the title-bar color and drawable.
        if (ImmersiveUtils.isSupporImmersive() == 1) {
            getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);

            if (mSystemBarComp == null && mActivityContext != null) {
                mSystemBarComp = new SystemBarCompact(getActivity(), false, mActivityContext.getResources().getColor(R.color.skin_color_title_immersive_bar));

                mSystemBarComp.setStatusBarDrawable(mActivityContext.getResources().getDrawable(R.drawable.qq_title_immersive_bar));
                mSystemBarComp.init();
            }
        } else {
            // API 19 (KitKat) and later get only the translucent flag, without the system bar
            // helper.
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop the current video
        VerticalVideoLayerAdapter.ViewHolder vh = mFragmentPresenter.getCurrentHolder();
        if (vh != null) {
            VideoUtils.stopVideo(vh.verticalLayerView.getPosition(), "onPause");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected boolean onBackPress() {
        // The comment panel gets the first chance to consume Back; only when it returns false does
        // the base class handle it.
        if (mCommentPresenter.onBackPress() == true) {
            return true;
        }
        return super.onBackPress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // release the resources
        mVideoProgressBarPresenter.recycle();
        mCommentPresenter.recycle();
        mReporterPresenter.recycle();
        // detach adapter for leak
        mRecyclerView.setAdapter(null);
        mFragmentPresenter.destroy();
        // Clears the shared VideoUtils singleton so playback state does not outlive this view.
        VideoUtils.getInstance().clear();
        if (mWeishiHelper != null) {
            mWeishiHelper.unregisterDownloadListener();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setupViewPager() {
        // Pull-to-refresh is enabled, but onRefresh only stops the spinner and loads nothing.
        mSwipeRefreshView.setOnRefreshListener(this);
        mSwipeRefreshView.setEnabled(true);
        mLaunchContainer.setOnClickListener(this);

        // vertical orientation
        LinearLayoutManager layout = new LinearLayoutManager(mContext, 1, false);
        mRecyclerView.setTriggerOffset(0.3f); //意味着视频自动上翻的触发临界点是0.3
        mRecyclerView.setFlingFactor(0.45f);
        mRecyclerView.setLayoutManager(layout);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongClickable(true);
        mRecyclerView.setSinglePageFling(true);
        // Keeps up to 3 off-screen item views ready for reuse before they go back to the shared
        // pool.
        mRecyclerView.setItemViewCacheSize(3);
    }

    @Override
    public void onRefresh() {
        //这里是下拉刷新，关闭下拉动画
        updateRefreshView(false);
    }

    @Override
    public RecyclerViewPager getViewPager() {
        return mRecyclerView;
    }

    @Override
    public void onClick(View v) {
        // The launch button resolves a context first: for a BasePluginActivity it uses the outer
        // activity, and otherwise it uses mContext as is. Back finishes this screen and also calls
        // finishVerticalVideo.
        int id = v.getId();
        if(id == R.id.vertical_videolayer_bottom_launch_container){
            Context curContext = mContext;
            if (mContext instanceof BasePluginActivity) {
                curContext = ((BasePluginActivity)mContext).getOutActivity();
            }else if (mContext instanceof PluginProxyActivity){
                curContext = mContext;
            }
            WeishiHelper.handleWeiShiButtonClick(curContext);
        } else if (id == R.id.vertical_videolayer_top_back) {
            finish();
            VerticalVideoStaticUtils.finishVerticalVideo();
        }
    }

    /**
     * Returns the value built in initDataLogic; it is null when the intent carried no videos.
     */
    public ArrayList<QzoneWeisiReqcommendKey> getmWsReqcommendKeyList() {
        return mWsReqcommendKeyList;
    }

    /**
     * These three getters return the values read from the intent in initDataLogic, or the field
     * defaults if it never ran.
     */
    public int getmWsFeedIndex() {
        return mWsFeedIndex;
    }

    public int getmWsEntranceType() {
        return mWsEntranceType;
    }

    public int getmWsFeedAppId() {
        return mWsFeedAppId;
    }
}
