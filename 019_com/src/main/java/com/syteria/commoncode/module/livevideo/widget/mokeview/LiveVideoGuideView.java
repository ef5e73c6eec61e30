/*
 * Builds a full-screen guide overlay for the live-video screen and removes it on tap. The
 * constructor only stores the controller, root layout and swipe helper, so initView must be called
 * to show anything. initView inflates the guide layout and shows one of two panels based on its
 * argument. It then adds the overlay to the root and passes it to the swipe helper. A tap on the
 * overlay takes it out of the root and calls resetGuideView on the helper. For type values other
 * than 1 and 2, neither panel's visibility is changed.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.commoncode.module.livevideo.animation.LiveSwipeHelper;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.jalnovik.widget.SafeImageView;
import com.tencent.mobileqq.utils.ViewUtils;

public class LiveVideoGuideView {

    private String TAG = LiveVideoGuideView.class.getSimpleName();
    private LiveVideoViewController mHelper;
    private FrameLayout mRoot;

    // 推荐
    private ImageView mRecommendGuideIcon;
    private View mRecommendGuideView;

    // 录屏
    private View mRecrdScreenGuideView;
    private TextView mRecordScreenGuideText;
    private SafeImageView mRecordScreenGuideIcon;

    private LiveSwipeHelper mLiveSwipeHelper;

    /**
     * The controller is used only to get the activity whose LayoutInflater builds the overlay.
     */
    public LiveVideoGuideView(LiveVideoViewController helper, FrameLayout frameLayout, LiveSwipeHelper liveSwipeHelper) {
        mHelper = helper;
        mRoot = frameLayout;
        mLiveSwipeHelper = liveSwipeHelper;

    }

    public void initView(int ViewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mHelper.getShellActivity());
        // Inflating with a null parent drops the XML root's layout parameters, which is why
        // explicit match-parent parameters are set before the view is added.
        final RelativeLayout mGuideView = (RelativeLayout) mLayoutInflater.inflate(R.layout.qz_activity_livevideo_guide_layout, null);
        mRecommendGuideView = (View) mGuideView.findViewById(R.id.recommend_guide_layout);
        mRecommendGuideIcon = (ImageView) mGuideView.findViewById(R.id.recommend_guide_icon);

        mRecrdScreenGuideView = (View) mGuideView.findViewById(R.id.record_screen_guide_layout);
        mRecordScreenGuideIcon = (SafeImageView) mGuideView.findViewById(R.id.record_screen_guide_icon);
        mRecordScreenGuideText = (TextView) mGuideView.findViewById(R.id.record_screen_guide_text);

        if (ViewType == 1) {

            mRecommendGuideView.setVisibility(View.VISIBLE);
            mRecrdScreenGuideView.setVisibility(View.GONE);

            // The icon slides from +60dp to -60dp. With a 1000 ms duration and a repeat count of 3
            // it makes four passes, about 4 seconds in all, and each pass restarts at +60dp.
            ObjectAnimator objAnim = ObjectAnimator.ofFloat(mRecommendGuideIcon, "translationX", ViewUtils.dpToPx(60f), -ViewUtils.dpToPx(60f));
            objAnim.setDuration(1000);// 动画持续时间
            objAnim.setRepeatCount(3);// 重复次数
            objAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                // Without this reset the icon would stay at the animator's last value, -60dp,
                // after the final pass.
                @Override
                @TargetApi(11)
                public void onAnimationEnd(Animator animator) {
                    //动画结束后回到原始位置
                    mRecommendGuideIcon.setTranslationX(0);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            objAnim.start();
        } else if (ViewType == 2) { //录屏

            mRecommendGuideView.setVisibility(View.GONE);
            mRecrdScreenGuideView.setVisibility(View.VISIBLE);
            // The config lookups return the given defaults when no LiveSetting entry exists, so
            // this panel always gets an image URL and tip text.
            String picUrl = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "LiveVideoRecordScreenStatusBg", "http://cdn.example/livevideo/screen_record_doing.png");
            mRecordScreenGuideIcon.setAsyncImage(picUrl);

            String tip = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "LiveVideoRecordScreenNewGuideTip", "正在观看录屏直播\n和好友一起分享你的快乐");
            mRecordScreenGuideText.setText(tip);
        }

        // The overlay fills the root and becomes clickable, so it takes taps meant for the content
        // below until it is dismissed.
        mGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGuideView != null) {
                    mRoot.removeView(mGuideView);
                    if (mLiveSwipeHelper != null) {
                        //  删除
                        mLiveSwipeHelper.resetGuideView();
                    }
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mGuideView.setLayoutParams(layoutParams);
        mRoot.addView(mGuideView);

        // The helper receives the overlay after it is attached, so resetGuideView in the tap
        // handler runs only after both the add and this registration.
        mLiveSwipeHelper.addGuideView(mGuideView);


    }
}
