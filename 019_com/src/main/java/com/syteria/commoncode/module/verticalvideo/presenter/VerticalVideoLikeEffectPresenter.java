/*
 * Places a frame-by-frame like animation over the vertical video page, centred on the touch point
 * or on the screen centre when there is no touch. startLikeAnimation shows the image view, moves
 * it with margins through relocatePosition, builds the FrameAnimation on first use, then releases
 * and restarts it and hides the view when it ends. stopLikeAnimation hides the view at once and
 * releases the same animation instance. The stub layout id and buildContentView use the same
 * layout, and initChildView looks up the image view that both entry points rely on.
 */
package com.syteria.commoncode.module.verticalvideo.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblarel.qzone.R;
import com.syteria.commoncode.module.verticalvideo.baseUI.AbsUIGroup;
import com.syteria.commoncode.module.verticalvideo.model.QzoneVerticalVideoItemData;
import com.syteria.commoncode.module.verticalvideo.utils.FrameAnimUtils;
import com.syteria.commoncode.module.verticalvideo.widget.FrameAnimation;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;

/**
 * 全屏视频页面点赞效果
 */
public class VerticalVideoLikeEffectPresenter extends AbsUIGroup<QzoneVerticalVideoItemData> implements IVerticalVideoLikeAction{
    /**
     * Stays null until initChildView runs, and both public entry points return early while it is
     * null.
     */
    private ImageView mLikeEffect;
    /**
     * Built lazily by whichever of startLikeAnimation or stopLikeAnimation runs first, then reused
     * for every later like.
     */
    private FrameAnimation mFrameAnimation;
    private View mRoot;

    public VerticalVideoLikeEffectPresenter(Context context, boolean notNeedRecycle) {
        super(context, notNeedRecycle);
    }

    @Override
    protected int getViewStubLayoutId() {
        return R.layout.qzone_video_vertical_layer_view_like_effect;
    }

    @Override
    protected void initChildView() {
        mLikeEffect = (ImageView) findViewById(R.id.video_like_effect);
    }

    @Override
    protected View buildContentView() {
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.qzone_video_vertical_layer_view_like_effect, null);
        return mRoot;
    }

    @Override
    protected void onUpdateData() {

    }

    @Override
    protected void onUpdateUI() {

    }

    @Override
    protected void onReset() {
    }

    @Override
    protected void onRecycle() {
    }

    /**
     * Sets all four margins so that a 250dp square is centred on the point. For example, on a
     * 1080x1920 screen with a touch at (540, 960), if dp2px(250) yields 750, then left is
     * 540-375=165, top is 960-375=585, right is 1080-(165+750)=165 and bottom is
     * 1920-(585+750)=585. A touch closer than half the square to an edge gives negative margins.
     */
    private void relocatePosition(MotionEvent e) {
        if (mLikeEffect == null)
            return;

        int screenWidth = QzoneVerticalVideoInterface.getScreenWidth();
        int screenHeight = QzoneVerticalVideoInterface.getScreenHeight();

        // 默认的点赞位置放在屏幕中央
        int x = screenWidth / 2;
        int y = screenHeight / 2;

        // A null event keeps the screen centre. Raw X/Y are absolute screen coordinates, which
        // matches margins worked out against the full screen size.
        if (e!= null) {
            x = (int) e.getRawX();
            y = (int) e.getRawY();
        }

        int width= QzoneVerticalVideoInterface.dp2px(250.0F);
        int height = QzoneVerticalVideoInterface.dp2px(250.0F);
        int marginL = x - width / 2;
        int marginT = y - height / 2;
        // The cast requires the view's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLikeEffect.getLayoutParams();
        lp.setMargins(marginL, marginT, screenWidth - (marginL + width), screenHeight - (marginT + height));
        mLikeEffect.setLayoutParams(lp);
    }

    @Override
    public void startLikeAnimation(MotionEvent e) {
        if (mLikeEffect == null)
            return;

        // The view is made visible before it is repositioned and before the animation starts, so
        // the first frame shows at the new place.
        mLikeEffect.setVisibility(View.VISIBLE);
        relocatePosition(e);
        if (mFrameAnimation == null) {
            mFrameAnimation = new FrameAnimation(mLikeEffect, FrameAnimUtils.getRes(mContext,
                    R.array.feed_like_anim_drawable_arr), 30, false, false);
        }
        if (mFrameAnimation != null) {
            // The same instance is released and restarted on every like. The listener is set again
            // after start, replacing the one from the previous call.
            mFrameAnimation.release();
            mFrameAnimation.start();
            mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // When the animation finishes the view is hidden. It is shown again only by
                    // the next startLikeAnimation.
                    if (mLikeEffect != null
                            && mFrameAnimation != null) {
                        mLikeEffect.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat() {
                }
            });
        }
    }

    @Override
    public void stopLikeAnimation() {
        if (mLikeEffect == null)
            return;

        // Hides the view before releasing. If no like has played yet, the animation is created
        // here only so it can be released.
        mLikeEffect.setVisibility(View.GONE);
        if (mFrameAnimation == null) {
            mFrameAnimation = new FrameAnimation(mLikeEffect, FrameAnimUtils.getRes(mContext,
                    R.array.feed_like_anim_drawable_arr), 30, false, false);
        }
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
        }
    }
}
