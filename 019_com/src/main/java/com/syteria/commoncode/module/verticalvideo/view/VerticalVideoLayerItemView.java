/*
 * Acts as one page of a vertical video pager. It wraps an already inflated item view and gives
 * four view stubs to presenters: the video area, the bottom bar, the right operation column and
 * the like effect. Data, position, reset and recycle calls from the base class are passed on to
 * these presenters. The host fragment is held weakly, and its progress bar presenter is driven
 * when the page is selected or attached. Touches on the root container go through a
 * GestureDetector: a lone tap becomes a video click, and double or rapid taps become likes,
 * limited by tap distance and time since the last like.
 */
package com.syteria.commoncode.module.verticalvideo.view;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.oblarel.qzone.R;
import com.syteria.common.event.EventCenter;
import com.syteria.commoncode.module.verticalvideo.VerticalVideoLayerFragment;
import com.syteria.commoncode.module.verticalvideo.baseUI.AbsUIGroup;
import com.syteria.commoncode.module.verticalvideo.model.QzoneVerticalVideoItemData;
import com.syteria.commoncode.module.verticalvideo.presenter.VerticalVideoLayerBottomPresenter;
import com.syteria.commoncode.module.verticalvideo.presenter.VerticalVideoLayerClickAction;
import com.syteria.commoncode.module.verticalvideo.presenter.VerticalVideoLayerRightOperationPresenter;
import com.syteria.commoncode.module.verticalvideo.presenter.VerticalVideoLikeEffectPresenter;
import com.syteria.commoncode.module.verticalvideo.presenter.VideoAreaPresenter;
import com.syteria.commoncode.module.verticalvideo.utils.VideoUtils;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.commoncode.module.videorecommend.utils.WeishiHelper;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;
import com.tencent.mobileqq.pluginsdk.PluginProxyActivity;

import java.lang.ref.WeakReference;

public class VerticalVideoLayerItemView extends AbsUIGroup<QzoneVerticalVideoItemData> {
    private static final String TAG = "VerticalVideoLayerItemView";
    protected VerticalVideoLayerBottomPresenter mVideoBottomPresenter;
    protected VerticalVideoLayerRightOperationPresenter mVideoRightOperationPresenter;
    protected VerticalVideoLikeEffectPresenter mVideoLikeEffectPresenter;
    protected RelativeLayout mRootContainer;
    protected ViewStub mQzoneVideoContainerViewStub;
    protected ViewStub mQzoneVideoBottomContainerViewStub;
    protected ViewStub mQzoneVideoRightOperationContainerViewStub;
    protected ViewStub mQzoneVideoLikeEffectStub;
    protected VideoAreaPresenter mVideoAreaPresenter;
    private boolean mIsRecycled = false;
    private View mInflateParentView;
    /**
     * Held weakly so this item does not keep the fragment alive; every use goes through
     * getHostFragment and is null-checked first.
     */
    WeakReference<VerticalVideoLayerFragment> mHostFragment;

    /**
     * A single click action instance is shared by the bottom and right operation presenters.
     */
    private VerticalVideoLayerClickAction mOuterAction;

    /**
     * Counts tap-ups since the last confirmed single tap; onSingleTapConfirmed sets it back to
     * zero.
     */
    private int mSingleTapUpCount = 0;

    // video root container double tap
    GestureDetector mVideoRootGesture;

    /**
     * mInflateParentView and mHostFragment are assigned before super.initUI(), because
     * buildContentView returns the former and initChildView reads the latter.
     */
    public VerticalVideoLayerItemView(Context context, View inflateItemView, VerticalVideoLayerFragment hostFragment) {
        super(context, false);
        this.mInflateParentView = inflateItemView;
        mHostFragment = new WeakReference<VerticalVideoLayerFragment>(hostFragment);
        super.initUI();
    }

    /**
     * Order matters here: mOuterAction exists before it is handed to the bottom and right
     * presenters, and the like effect presenter is built before setLikeAction receives it.
     * initGestureListener runs last because it needs mRootContainer and the presenters.
     */
    @Override
    protected void initChildView() {
        mRootContainer = (RelativeLayout) findViewById(R.id.video_vertical_layer_root);
        mOuterAction = new VerticalVideoLayerClickAction();
        // init bottom view
        mQzoneVideoBottomContainerViewStub = (ViewStub) findViewById(R.id.video_vertical_layer_bottom_container);
        mQzoneVideoContainerViewStub = (ViewStub) findViewById(R.id.video_vertical_layer_video_container);
        mVideoBottomPresenter = new VerticalVideoLayerBottomPresenter(mContext, this, false);
        mVideoBottomPresenter.initLayout(mQzoneVideoBottomContainerViewStub);
        mVideoBottomPresenter.setOutAction(mOuterAction);
        // The plugin activity is only passed on if the fragment is still reachable at this point.
        VerticalVideoLayerFragment hostFragment = getHostFragment();
        if (hostFragment != null) {
            mVideoBottomPresenter.setPluginActivity(hostFragment.getActivityContext());
        }
        mQzoneVideoLikeEffectStub = (ViewStub) findViewById(R.id.video_vertical_layer_like_effect);
        mVideoLikeEffectPresenter = new VerticalVideoLikeEffectPresenter(mContext, false);
        mVideoLikeEffectPresenter.initLayout(mQzoneVideoLikeEffectStub);

        mQzoneVideoRightOperationContainerViewStub = (ViewStub) findViewById(R.id.video_vertical_layer_right_operation_container);
        mVideoRightOperationPresenter = new VerticalVideoLayerRightOperationPresenter(mContext, this, false);
        mVideoRightOperationPresenter.initLayout(mQzoneVideoRightOperationContainerViewStub);
        mVideoRightOperationPresenter.setOutAction(mOuterAction);
        mVideoRightOperationPresenter.setLikeAction(mVideoLikeEffectPresenter);

        //init video content container
        mVideoAreaPresenter = new VideoAreaPresenter(mContext, false);
        mVideoAreaPresenter.initLayout(mQzoneVideoContainerViewStub);
        initGestureListener();
    }

    @Override
    protected int getViewStubLayoutId() {
        return R.layout.qzone_video_vertical_layer_page_fragment;
    }

    /**
     * Returns the view handed to the constructor instead of inflating a new one.
     */
    @Override
    protected View buildContentView() {
        return mInflateParentView;
    }

    /**
     * Left empty because setData and updateFirstData push data straight to the presenters.
     */
    @Override
    protected void onUpdateData() {

    }

    @Override
    protected void onUpdateUI() {

    }

    /**
     * Keeps the base position and the video area, bottom and right operation presenters on the
     * same index; the like effect presenter takes no position.
     */
    @Override
    public void setPosition(int pos) {
        super.setPosition(pos);
        mVideoAreaPresenter.setPosition(pos);
        mVideoBottomPresenter.setPosition(pos);
        mVideoRightOperationPresenter.setPosition(pos);
    }

    /**
     * Same as setData except that the video area gets updateDataOnly rather than setData.
     */
    public void updateFirstData(QzoneVerticalVideoItemData data) {
        super.setData(data);
        mVideoAreaPresenter.updateDataOnly(data);
        mVideoBottomPresenter.setData(data);
        mVideoRightOperationPresenter.setData(data);
    }

    @Override
    public void setData(QzoneVerticalVideoItemData data) {
        super.setData(data);
        mVideoAreaPresenter.setData(data);
        mVideoBottomPresenter.setData(data);
        mVideoRightOperationPresenter.setData(data);
    }

    /**
     * Skipped once onRecycle has run, so presenters are not reset after they were released.
     */
    @Override
    protected void onReset() {
        if (mIsRecycled) {
            return;
        }
        mVideoBottomPresenter.reset();
        mVideoRightOperationPresenter.reset();
        mVideoAreaPresenter.reset();

    }

    @Override
    protected void onRecycle() {
        mVideoBottomPresenter.recycle();
        mVideoRightOperationPresenter.recycle();
        mVideoAreaPresenter.recycle();
        mIsRecycled = true;
    }

    private VerticalVideoLayerFragment getHostFragment() {
        return mHostFragment.get();
    }

    /**
     * If auto-play is not allowed, it clears the host's loading bar and progress and posts event 2
     * on the "VerticalVideo" channel with this position. Otherwise it shows the loading bar and
     * starts playback at this position with the "auto" source.
     */
    public void onItemSelected() {

        QzoneVerticalVideoInterface.videosdkLog(Log.INFO, TAG, "VideoAreaDebug SelectPage " + getPosition());
        // 判断Wifi自动播放场景
        if (!QzoneVerticalVideoInterface.canVideoAutoPlay()) {
            QzoneVerticalVideoInterface.videosdkLog(Log.INFO, TAG, "canVideoAutoPlay false !");
            if (getHostFragment() != null) {
                getHostFragment().getVideoProgressBarPresenter().hideLoadingProgressBar();
                getHostFragment().getVideoProgressBarPresenter().resetProgressBar();
            }
            EventCenter.getInstance().post("VerticalVideo", 2, getPosition());
        } else {
            if (getHostFragment() != null) {
                getHostFragment().getVideoProgressBarPresenter().showLoadingProgressBar();
            }
            VideoUtils.playVideo(getPosition(), "auto");
        }
    }

    public void onGoAway() {

    }


    /**
     * Besides notifying the three presenters, it resets the host progress bar so it starts fresh
     * for this page.
     */
    public void onHolderAttachedToWindow() {
        if (mVideoAreaPresenter != null) {
            mVideoAreaPresenter.onHolderAttachedToWindow();
        }
        if (mVideoRightOperationPresenter != null) {
            mVideoRightOperationPresenter.onHolderAttachedToWindow();
        }

        if (mVideoBottomPresenter != null) {
            mVideoBottomPresenter.onHolderAttachedToWindow();
        }
        if (getHostFragment() != null) {
            getHostFragment().getVideoProgressBarPresenter().resetProgressBar();
        }

    }

    /**
     * Only the video area and right operation presenters receive the detach call.
     */
    public void onHolderDetachedFromWindow() {
        if (mVideoAreaPresenter != null) {
            mVideoAreaPresenter.onHolderDetachedFromWindow();
        }
        if (mVideoRightOperationPresenter != null) {
            mVideoRightOperationPresenter.onHolderDetachedFromWindow();
        }
    }

    /**
     * for space double tap like
     */
    private static final long TIME_INTERVAL_SHOW_LOVE_ANIMATION_LIMIT = 500;
    /**
     * Set by onDoubleTapLikeStatus on every like or animation; isShowLoveTimeValid measures
     * against it.
     */
    private long mLastShowLoveTime;

    private void initGestureListener() {
        GestureDetector.SimpleOnGestureListener videoRootContainerDoubleTapListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mSingleTapUpCount++;
                if (mSingleTapUpCount > 1) {
                    if (isTapDistanceValid(e) && isShowLoveTimeValid()) {
                        onDoubleTapLikeStatus(e);
                    } else {
                        mIsExitCrazyTapMode = true;
                    }
                }
                return true;
            }


            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleTapLikeStatus(e);
                mIsExitCrazyTapMode = false;
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleTapUpCount <= 1 || mIsExitCrazyTapMode) {
                    mVideoAreaPresenter.onVideoClick();
                }
                mSingleTapUpCount = 0;
                mLastTapPoint = null;
                mIsExitCrazyTapMode = false;
                return true;
            }

        };
        // Built once, and only if the root container was found. The touch listener returns true so
        // the detector sees every event of each gesture on the root.
        if (mVideoRootGesture == null && mRootContainer != null) {
            mVideoRootGesture = new GestureDetector(mContext, videoRootContainerDoubleTapListener);
            mRootContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mVideoRootGesture.onTouchEvent(event);
                    return true;
                }
            });
        }
    }


    // =================================== check the param to avoid crazy taping ===================================
    private int mMaxValidDistance; // 有效的双击距离
    /**
     * Null until the first distance check in a tap sequence, and cleared again on a confirmed
     * single tap.
     */
    private PointF mLastTapPoint;
    private boolean mIsExitCrazyTapMode = false;


    /**
     * When the item is already liked, only the animation plays; otherwise the like goes through
     * the right operation presenter's onLikeClick.
     */
    private void onDoubleTapLikeStatus(MotionEvent motionEvent) {
        if (mVideoRightOperationPresenter != null) {
            mLastShowLoveTime = System.currentTimeMillis();
            if (mVideoRightOperationPresenter.isLike() && mVideoLikeEffectPresenter != null) {
                mVideoLikeEffectPresenter.startLikeAnimation(motionEvent);
            } else {
                mVideoRightOperationPresenter.onLikeClick(motionEvent);
            }
        }
    }

    /**
     * A null event or the first tap in a sequence counts as valid. After that the stored point
     * always moves to the current tap, even when the result is invalid. Example: from (100,100) to
     * (112,116) the distance is sqrt(144+256) = 20, which is valid if the limit is 20 px.
     */
    private boolean isTapDistanceValid(MotionEvent motionEvent) {
        if (motionEvent != null) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (mLastTapPoint == null) {
                mLastTapPoint = new PointF(x, y);
            } else {
                float lastX = mLastTapPoint.x;
                float lastY = mLastTapPoint.y;
                float curX = mLastTapPoint.x = x;
                float curY = mLastTapPoint.y = y;

                double distance = Math.sqrt(Math.pow(curX - lastX, 2) + Math.pow(curY - lastY, 2));

                if (mMaxValidDistance == 0) {
                    mMaxValidDistance = QzoneVerticalVideoInterface.dp2px(20);
                }

                // The small epsilon lets a distance exactly equal to the limit count as valid.
                if (distance - mMaxValidDistance < 0.000001) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * True when the last like was at most 500 ms ago. mLastShowLoveTime starts at 0, so this is
     * false until a like has happened.
     */
    public boolean isShowLoveTimeValid() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastShowLoveTime <= TIME_INTERVAL_SHOW_LOVE_ANIMATION_LIMIT) {
            return true;
        }
        return false;
    }

    /**
     * Null or empty URLs are ignored. Inside a BasePluginActivity the outer activity is used; in
     * any other case mContext is passed to WeishiHelper.
     */
    public void jumpToWeishi(String url) {
        if (!TextUtils.isEmpty(url)) {
            Context targetContext = mContext;
            if (targetContext instanceof BasePluginActivity) {
                targetContext = ((BasePluginActivity) targetContext).getOutActivity();
            } else if (targetContext instanceof PluginProxyActivity) {
                targetContext = mContext;
            }

            WeishiHelper.dealWeishicheme(targetContext, url, null);
        }

    }


    @Override
    public String toString() {
        return "[VerticalVideoLayerItemView {mPos=" +
                mPosition +
                "}]";
    }
}
