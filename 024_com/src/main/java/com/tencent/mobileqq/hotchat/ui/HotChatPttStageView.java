/*
 * A stage view inflated from a layout that holds a horizontal timeline list, a background image, a
 * wave view and a seats view. From Honeycomb on, animateStage fades the stage out or in with value
 * animators, and updateTimeLineBackground recolours the visible TimeLineView items. Wave, combo,
 * heart and seat calls are forwarded to those child objects, each null-checked. While a touch
 * gesture is in progress, the view asks its ancestors not to intercept touch events.
 */
package com.tencent.mobileqq.hotchat.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.hotchat.HCTopicSeatsView;
import com.tencent.mobileqq.hotchat.TimeLineView;
import com.tencent.mobileqq.hotchat.anim.ComboAnimator;
import com.tencent.mobileqq.hotchat.anim.HeartLayout;
import com.tencent.util.VersionUtils;
import com.tencent.util.WeakReferenceHandler;
import com.tencent.widget.HorizontalListView;
import com.tencent.widget.WaveView;

import unnamed.StageFadeUpdateListener;
import unnamed.StageFadeEndListener;
import unnamed.StageShowUpdateListener;
import unnamed.StageShowEndListener;

/**
 *  舞台视图
 */
public class HotChatPttStageView extends RelativeLayout implements Handler.Callback {


    public WaveView waveView;
    public ComboAnimator comboAnimator;
    public int stageHeight;
    public ImageView bgView;

    public boolean stageVisible = true;
    public boolean isAnimating = false;

    Context context;
    RelativeLayout rootLayout;
    HorizontalListView timeLineList;
    HeartLayout heartLayout;
    HCTopicSeatsView seatsView;
    DisplayMetrics displayMetrics;
    WeakReferenceHandler handler;


    public HotChatPttStageView(Context context) {
        this(context, null);
    }

    public HotChatPttStageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The hardware layer applies only where the layer API exists, which is the same Honeycomb
        // check that gates the animations.
        if (VersionUtils.isHoneycomb()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        setClickable(true);//阻断下层的点击事件
        this.context = context;
        displayMetrics = this.context.getResources().getDisplayMetrics();
        // The handler uses this view as its callback, but handleMessage returns false, so messages
        // sent to it are not handled here.
        handler = new WeakReferenceHandler(context.getMainLooper(), this);
        initViews();
    }

    /**
     * 初始化view
     */

    public void initViews() {

        // With this view as root, inflate attaches the layout to this view, so every lookup below
        // searches its children.
        rootLayout = (RelativeLayout) inflate(context, R.layout.layout_hc_stage, this);
        timeLineList = (HorizontalListView) rootLayout.findViewById(R.id.timeline_listview);
        bgView = (ImageView) rootLayout.findViewById(R.id.stage_background);
        waveView = (WaveView) rootLayout.findViewById(R.id.stage_waveview);
        seatsView = (HCTopicSeatsView) rootLayout.findViewById(R.id.seats_view);
        stageHeight = getResources().getDimensionPixelSize(R.dimen.hc_stage_seats_height_total);
    }

    /**
     * 清除心跳动画
     */
    public void clearHeartAnim() {
        if (heartLayout != null) {
            heartLayout.clearAnimation();
        }
    }

    /**
     * 停止连跳动画
     */
    public void stopComboAnim() {
        if (comboAnimator != null) {
            comboAnimator.release();
        }
    }

    /**
     * 获取麦位视图
     *
     * @return HCTopicSeatsView 麦位视图
     */
    public HCTopicSeatsView getSeatsView() {
        return seatsView;
    }

    /**
     * 开启水晶波动效果
     */
    public void startWave(long speakUserCount) {
        if (waveView != null) {
            waveView.start();
        }
    }

    /**
     * 关闭水晶波动效果
     */
    public void stopWave(long speakUserCount) {
        if (waveView != null) {
            waveView.stop();
        }
    }

    /**
     * 显示或隐藏舞台的动画
     *
     * @param show 是否显示舞台
     */
    public void animateStage(boolean show){

        // The call returns early on older platforms, or when the stage is already in the requested
        // state according to stageVisible.
        if (!(VersionUtils.isHoneycomb()) || stageVisible == show) {
            return;
        }

        // isAnimating is read here but is not set in this class. While it is true, both branches
        // are skipped and the request is dropped.
        if (!isAnimating && stageVisible && !show) {

            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setDuration(500);
            animator.addUpdateListener(new StageFadeUpdateListener(this));
            animator.addListener(new StageFadeEndListener(this));
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();

        } else if (!isAnimating && show){

            // Shows the stage with a 0→1 animation, mirroring the fade-out: 500 ms with an
            // accelerate interpolator, driven by StageShowUpdateListener and StageShowEndListener.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(500);
            animator.addUpdateListener(new StageShowUpdateListener(this));
            animator.addListener(new StageShowEndListener(this));
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        }
    }

    public void updateTimeLineBackground(boolean visible) {
        // Must be called before stageVisible changes, since stageVisible is compared with the
        // target state to decide whether to do anything and which drawable to use.
        if (!(VersionUtils.isHoneycomb()) || stageVisible == visible) {
            return;
        }
        int first = timeLineList.getFirstVisiblePosition();
        int last = timeLineList.getLastVisiblePosition();
        // The loop runs over child indexes 0 to last − first, which is the number of attached
        // visible rows; for example, first 4 and last 7 visit children 0 to 3. Null children and
        // views that are not TimeLineView are skipped.
        for (int i = 0; i <= last - first; ++i) {

            View itemView = timeLineList.getChildAt(i);
            if (itemView != null && itemView instanceof TimeLineView) {
                int resId;
                // Hiding the stage gives items the plain background, and showing it gives them the
                // highlighted one. This matches the isAnim choice in TimeLineView.setContent.
                if (stageVisible && !visible) {
                    resId = R.drawable.hc_timeline_item_back;
                } else {
                    resId = R.drawable.hc_timeline_item_hi;
                }
                TimeLineView timeView = (TimeLineView) itemView;
                timeView.multiLayout.setBackgroundResource(resId);
                timeView.singleText.setBackgroundResource(resId);
            }

        }
    }

    public HorizontalListView getTimeLineList() {
        return timeLineList;
    }

    /**
     * 释放资源
     */
    public void release() {

        // After release, getTimeLineList returns null, and updateTimeLineBackground would fail if
        // it reached the list.
        timeLineList = null;
        if (seatsView != null) {
            seatsView.release();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // The normal interception result is kept and returned unchanged; this method only toggles
        // the parent's interception.
        boolean superResult = super.onInterceptTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) {
                // On DOWN, ancestors are told not to intercept, so they keep delivering the
                // gesture to this stage. UP or CANCEL gives interception back to them.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        return superResult;
    }
}
