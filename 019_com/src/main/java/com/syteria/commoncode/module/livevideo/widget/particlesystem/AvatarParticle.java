/*
 * Particle that draws a round user avatar with six white and six yellow dots that grow outward
 * from its centre and shrink away. Instances come from a static pool of linked instances. setUin
 * must run before draw: it builds the reusable ObjectAnimators once per instance and starts the
 * avatar load. Each instance owns a HandlerThread. draw starts the animator sets on that thread,
 * while the animators write the distance and scale fields that draw reads.
 */
package com.syteria.commoncode.module.livevideo.widget.particlesystem;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.jalnovik.utils.QZonePortraitData;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.processor.CircleProcessor;
import com.tencent.mobileqq.utils.ViewUtils;

/**
 *
 * 头像动画，头像的周围有两种（一黄一白）小圆在做跟随动画
 */
public class AvatarParticle extends Particle {
    public static final String TAG = "AvatarParticle";

    //对象池最大容量
    private static final int MAX_POOL_SIZE = 50;

    //头像宽度
    public static final int AVATAR_WIDTH = ViewUtils.dpToPx(36);
    public static final int AVATAR_HEIGHT = ViewUtils.dpToPx(36);

    //园的半径
    public static final int BALL_RADIUS = ViewUtils.dpToPx(4);

    //圆与头像中心的距离
    public static final int DISTANCE_WHITE_BALL = ViewUtils.dpToPx(28);
    public static final int DISTANCE_YELLOW_BALL = ViewUtils.dpToPx(20);

    //圆的颜色
    public static final int COLOR_WHITE_BALL = Color.WHITE ;
    public static final int COLOR_YELLOW_BALL = Color.parseColor("#ffdd89");

    //头像动画持续时间，ms
    public static final int AVATAR_ANIMATION_DURATION = 600;


    //头像动画最多播放的次数
    public static final int MAX_AVATAR_ANIMATOR_PLAY_COUNT = LiveVideoEnvPolicy.g().getIntConfig(
            "LiveSetting", "maxAvatarAnimatorPlayCount", 1);

    //绕头像中心依次旋转的角度
    final static int[] rotationList = new int[] {30, 60, 60, 60, 60, 60};

    //头像
    private volatile Drawable mAvatar;

    //头像对应的uin
    private String mUin;

    //白色小圆动画与半径
    private float whiteBallDistance;
    private ObjectAnimator mWhiteMoveDistance;
    private ObjectAnimator mWhiteScale1;
    private AnimatorSet mWhiteAnimatorSet;
    private ObjectAnimator mWhiteScale2;
    private float whiteBallScale;

    //黄色小圆动画与半径
    private float yellowBallDistance;
    private ObjectAnimator mYellowMoveDistance;
    private ObjectAnimator mYellowScale1;
    private AnimatorSet mYellowAnimatorSet;
    private ObjectAnimator mYellowScale2;
    private float yellowBallScale;

    //头像动画的播放次数
    private volatile int mAnimatorPlayCount;
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    /**
     * Private so callers go through obtain; every new instance starts its own looper thread, which
     * addToRecyclePool or clearRecyclePool quits.
     */
    private AvatarParticle() {
        mHandlerThread = new HandlerThread("AvatarParticleThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    // ---------------------属性访问---------------------------
    public void setWhiteBallDistance(float whiteBallDistance) {
        this.whiteBallDistance = whiteBallDistance;
    }

    public void setWhiteBallScale(float whiteBallScale) {
        this.whiteBallScale = whiteBallScale;
    }

    public void setYellowBallDistance(float yellowBallDistance) {
        this.yellowBallDistance = yellowBallDistance;
    }

    public void setYellowBallScale(float yellowBallScale) {
        this.yellowBallScale = yellowBallScale;
    }

    public void setUin(final String uin) {
        // Animators are created only when null, so a pooled instance reuses them and only the play
        // count and avatar change per uin.
        mAnimatorPlayCount = 0;
        if (mWhiteMoveDistance == null) {
            // Moves the dot along the negative x axis, from just inside the avatar edge (half
            // width minus half a dot radius) out to half width plus DISTANCE_WHITE_BALL.
            mWhiteMoveDistance = ObjectAnimator.ofFloat(this, "whiteBallDistance",
                    -AVATAR_WIDTH / 2 + BALL_RADIUS / 2, -AVATAR_WIDTH / 2 - DISTANCE_WHITE_BALL);
            mWhiteMoveDistance.setInterpolator(new AccelerateDecelerateInterpolator());
            mWhiteMoveDistance.setDuration(AVATAR_ANIMATION_DURATION);
        }

        if (mWhiteScale1 == null) {
            mWhiteScale1 = ObjectAnimator.ofFloat(this, "whiteBallScale",0.5f, 0.88f);
            mWhiteScale1.setInterpolator(new AccelerateInterpolator());
            // 600/12*7 = 350 ms to grow plus 250 ms to shrink, matching the 600 ms move.
            mWhiteScale1.setDuration(AVATAR_ANIMATION_DURATION / 12 * 7);
        }

        if (mWhiteScale2 == null) {
            mWhiteScale2 = ObjectAnimator.ofFloat(this, "whiteBallScale",0.88f, 0);
            mWhiteScale2.setInterpolator(new DecelerateInterpolator());
            mWhiteScale2.setDuration(AVATAR_ANIMATION_DURATION / 12 * 5);
        }

        if (mWhiteAnimatorSet == null) {
            mWhiteAnimatorSet = new AnimatorSet();
            // Growth runs alongside the move, and the shrink starts when growth ends.
            mWhiteAnimatorSet.play(mWhiteScale1).with(mWhiteMoveDistance);
            mWhiteAnimatorSet.play(mWhiteScale1).before(mWhiteScale2);
        }

        if (mYellowMoveDistance == null) {
            mYellowMoveDistance = ObjectAnimator.ofFloat(this, "yellowBallDistance",
                    -AVATAR_WIDTH / 2 + BALL_RADIUS / 2, -AVATAR_WIDTH / 2 - DISTANCE_YELLOW_BALL);
            mYellowMoveDistance.setInterpolator(new AccelerateDecelerateInterpolator());
            // Yellow timing is shorter: a 500 ms move, made of 300 ms growth and 200 ms shrink.
            mYellowMoveDistance.setDuration(AVATAR_ANIMATION_DURATION / 12 * 10);
        }


        if (mYellowScale1 == null) {
            mYellowScale1 = ObjectAnimator.ofFloat(this, "yellowBallScale", 0.5f, 0.88f);
            mYellowScale1.setInterpolator(new AccelerateInterpolator());
            mYellowScale1.setDuration(AVATAR_ANIMATION_DURATION / 12 * 6);
        }


        if (mYellowScale2 == null) {
            mYellowScale2 = ObjectAnimator.ofFloat(this, "yellowBallScale", 0.88f, 0);
            mYellowScale2.setInterpolator(new DecelerateInterpolator());
            mYellowScale2.setDuration(AVATAR_ANIMATION_DURATION / 12 * 4);
        }

        if (mYellowAnimatorSet == null) {
            mYellowAnimatorSet = new AnimatorSet();
            mYellowAnimatorSet.play(mYellowScale1).with(mYellowMoveDistance);
            mYellowAnimatorSet.play(mYellowScale1).before(mYellowScale2);
        }

        mUin = uin;
        // A non-numeric uin makes Long.parseLong throw before any load starts.
        String url = getAvatarUrl(Long.parseLong(uin));
        ImageLoader.Options options = new ImageLoader.Options();
        options.extraProcessor = new CircleProcessor();
        options.useMainThread = false;
        options.clipWidth = AVATAR_WIDTH;
        options.clipHeight = AVATAR_HEIGHT;

        // loadImage may already return a drawable, stored at once; a later callback replaces it.
        mAvatar = ImageLoader.getInstance().loadImage(url, new ImageLoader.ImageLoadListener() {
            public void onImageProgress(String url, float progress, ImageLoader.Options options) {
            }

            public void onImageCanceled(String url, ImageLoader.Options options) {
                FLog.d(TAG, "onImageCanceled, " + url);
            }

            @Override
            public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
                FLog.d(TAG, "onImageLoaded, " + url);
                // Drops a late result for an earlier uin once this pooled instance has moved on to
                // another uin.
                if (!uin.equals(mUin)) {
                    return;
                }
                mAvatar = drawable;
                if (mAvatar != null) {
                    mAvatar.setBounds(0, 0, AVATAR_WIDTH, AVATAR_HEIGHT);
                }
            }

            public void onImageFailed(String url, ImageLoader.Options options) {
                FLog.d(TAG, "onImageFailed, " + url);
            }
        }, options);

        if (mAvatar != null) {
            mAvatar.setBounds(0, 0, AVATAR_WIDTH, AVATAR_HEIGHT);
        }

    }

    /**
     * 对象池分配 AvatarParticle
     */
    private static final Object sPoolSync = new Object();
    private static AvatarParticle sPool;
    private static int sPoolSize = 0;
    private AvatarParticle next;
    /**
     * Pops the head of the pool under sPoolSync and clears the bitmap and avatar left from the
     * last use; the animators, handler thread and play count are kept, so setUin must follow.
     */
    public static AvatarParticle obtain() {
        AvatarParticle avatarParticle;
        synchronized (sPoolSync) {
            if (sPool != null) {
                avatarParticle = sPool;
                sPool = sPool.next;
                avatarParticle.next = null;
                avatarParticle.bitmap = null;
                avatarParticle.isNetFile = false;
                avatarParticle.mAvatar = null;
                sPoolSize--;
                return avatarParticle;
            }
        }
        avatarParticle = new AvatarParticle();
        return avatarParticle;
    }

    /**
     * 根据Uin生成头像地址
     * @param uin 用户uin
     * @return 头像地址
     */
    public static String getAvatarUrl(long uin) {
        // 独立版使用生成的头像地址，否则使用 avatar:// 协议
        if (LiveVideoEnvPolicy.g().isStandalone()) {
            // Width is passed as the requested portrait size, cast to short.
            return QZonePortraitData.generatePortraitUrl(uin, (short) AvatarParticle.AVATAR_WIDTH);
        } else {
            return "avatar://" + uin;
        }
    }


    @Override
    public void draw(Canvas canvas, Paint paint, Matrix matrix) {
        // Nothing is drawn until an avatar drawable exists.
        if (mAvatar != null) {
            paint.setAlpha(alpha);
            // Animator sets are started on this instance's handler thread, not the drawing thread;
            // the white set waits 500 ms and the yellow set 700 ms.
            if (!mWhiteMoveDistance.isStarted()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAnimatorPlayCount ++;
                        if (mAnimatorPlayCount <= MAX_AVATAR_ANIMATOR_PLAY_COUNT
                                && !mWhiteMoveDistance.isStarted()) {
                            mWhiteAnimatorSet.setStartDelay(500);
                            mWhiteAnimatorSet.start();
                            mYellowAnimatorSet.setStartDelay(700);
                            mYellowAnimatorSet.start();
                        }
                    }
                });
            }
            canvas.translate(point.x, point.y);

            int color = paint.getColor();
            // Dots are drawn around the avatar centre.
            canvas.translate(AVATAR_WIDTH / 2, AVATAR_HEIGHT / 2);
            for (int i = 0; i < rotationList.length; i ++) {
                // Rotations add up: 30, then 60 five times, placing one dot of each colour at 30°,
                // 90°, … 330°.
                canvas.rotate(rotationList[i]);
                paint.setColor(COLOR_WHITE_BALL);
                paint.setAlpha(alpha);
                canvas.drawCircle(whiteBallDistance, 0, BALL_RADIUS * whiteBallScale, paint);

                paint.setColor(COLOR_YELLOW_BALL);
                paint.setAlpha(alpha);
                canvas.drawCircle(yellowBallDistance, 0, BALL_RADIUS * yellowBallScale, paint);
            }

            // Undoes the 330° total so later drawing on the canvas is unrotated.
            for (int i = 0; i < rotationList.length; i ++) {
                canvas.rotate(-rotationList[i]);
            }

            canvas.translate(- AVATAR_WIDTH / 2, - AVATAR_HEIGHT / 2);
            // Restores the caller's paint colour, since the dots changed it.
            paint.setColor(color);

            // Avatar bounds start at 0,0, so it is drawn at the particle point without rotation.
            mAvatar.draw(canvas);
            canvas.translate(-point.x, -point.y);
        }

    }


    /**
     * Pushes onto the pool head. When the pool is full the instance is dropped and its thread is
     * quit.
     */
    public static void addToRecyclePool(AvatarParticle avatarParticle) {
        if (sPoolSize <= MAX_POOL_SIZE) {
            avatarParticle.bitmap = null;
            avatarParticle.next = null;
            avatarParticle.mAvatar = null;
            synchronized (sPoolSync) {
                if (sPool == null) {
                    sPool = avatarParticle;
                } else {
                    avatarParticle.next = sPool;
                    sPool = avatarParticle;
                }
                sPoolSize ++;
            }
        } else {
            avatarParticle.mHandlerThread.quit();
        }
    }

    public static void clearRecyclePool() {
        // A pool with zero or one entry is left unchanged.
        if (sPool == null || sPool.next == null) {
            return;
        }

        synchronized (sPoolSync) {
            // Quits each pooled thread and then drops the whole list.
            for (AvatarParticle p = sPool; p != null; p = p.next) {
                p.mHandlerThread.quit();
            }
            sPoolSize = 0;
            sPool = null;
        }

    }

    @Override
    public String toString() {
        // Combines the base Particle state with this particle's uin.
        return "Particle{" +
                "startTime=" + startTime +
                ", duration=" + duration +
                ", endTime=" + endTime +
                ", currentTime=" + currentTime +
                ", currentProgress=" + currentProgress +
                ", rotate=" + rotate +
                ", scale=" + scale +
                ", alpha=" + alpha +
                ", point=" + point +
                ", centerX=" + centerX +
                ", centerY=" + centerY +
                ", bitmap=" + bitmap +
                ", type=" + type +
                ", isNetFile= " + isNetFile +
                ", uin=" + mUin +
                '}';
    }
}
