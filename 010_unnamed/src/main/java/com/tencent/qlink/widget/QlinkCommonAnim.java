/*
 * Shows seven dots that pulse through scale-and-fade steps. The constructor inflates the dot
 * layout and gives the dots a static starting frame: the dots shrink and fade from the center
 * outward. startAnim and stopAnim only flip the running flag and post a message to
 * CommonAnimHandler. That handler owns the loop and reads the prepared level sets through the
 * static accessors. It then starts them with applyAnimSets, or resets the dots with
 * clearAnimations.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;

import unnamed.CommonAnimHandler;

public class QlinkCommonAnim extends RelativeLayout {

    private static String logTag = "QlinkCommonAnim";
    ImageView centerDot;
    ImageView dotSecond;
    ImageView dotThird;
    ImageView dotFourth;
    ImageView dotFifth;
    ImageView dotSixth;
    ImageView dotSeventh;
    /**
     * An empty set that is never started. startDotAnims compares against it by reference, so
     * callers must pass this exact instance, from getIdleAnim, to skip a dot.
     */
    private AnimationSet idleAnim = new AnimationSet(true);
    ArrayList<AnimationSet> animSets = new ArrayList<AnimationSet>();
    /**
     * The order here fixes which dot each argument of startDotAnims drives: fifth, sixth, seventh,
     * center, second, third, fourth. The center dot is index 3, with three dots on each side.
     */
    ArrayList<ImageView> dotViews = new ArrayList<ImageView>();
    private Context context;
    /**
     * Guards startAnim and stopAnim so that a repeated call posts no second message.
     */
    boolean running;
    public boolean animDone = false;

    /**
     * Created during field initialization, before the constructor body inflates the layout, so it
     * holds this view before any dot exists. Messages are only sent from startAnim and stopAnim,
     * after construction.
     */
    public Handler animHandler = new CommonAnimHandler(this);

    private AnimationSet animLevel1;
    private AnimationSet animLevel2;
    private AnimationSet animLevel3;
    private AnimationSet animLevel4;
    private AnimationSet animLevel5;
    private AnimationSet animLevel6;

    public QlinkCommonAnim(Context context) {
        this(context, null);
    }

    public QlinkCommonAnim(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this view before initViews, because initViews looks the
     * dots up by id.
     */
    public QlinkCommonAnim(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.qlink_common_anim, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Must run first, because dotSeventh and dotSecond are started with animLevel1 below.
        initAnimSets();

        centerDot = (ImageView) findViewById(R.id.dot1);
        dotSecond = (ImageView) findViewById(R.id.dot2);
        dotThird = (ImageView) findViewById(R.id.dot3);
        dotFourth = (ImageView) findViewById(R.id.dot4);
        dotFifth = (ImageView) findViewById(R.id.dot5);
        dotSixth = (ImageView) findViewById(R.id.dot6);
        dotSeventh = (ImageView) findViewById(R.id.dot7);

        // Starting frame, symmetric around the untouched center dot. The outer pair goes to scale
        // 0.5 and alpha 0.2, the middle pair to 0.67 and 0.4, and the inner pair, via animLevel1,
        // to 0.83 and 0.8. With a 5 ms duration and fillAfter, this is effectively an instant
        // snap.
        dotFifth.startAnimation(createAnimSet(1.0f, 0.5f, 1.0f, 0.2f, 0.5f));
        dotSixth.startAnimation(createAnimSet(1.0f, 0.67f, 1.0f, 0.4f, 0.5f));
        // dotSeventh and dotSecond share one AnimationSet instance, so both run it together.
        dotSeventh.startAnimation(animLevel1);
        dotSecond.startAnimation(animLevel1);
        dotThird.startAnimation(createAnimSet(1.0f, 0.67f, 1.0f, 0.4f, 0.5f));
        dotFourth.startAnimation(createAnimSet(1.0f, 0.5f, 1.0f, 0.2f, 0.5f));

        dotViews.add(dotFifth);
        dotViews.add(dotSixth);
        dotViews.add(dotSeventh);
        dotViews.add(centerDot);
        dotViews.add(dotSecond);
        dotViews.add(dotThird);
        dotViews.add(dotFourth);
    }

    private void initAnimSets() {
        // Levels 1–3 step down one notch each: scale 1.0→0.83→0.67→0.5 and alpha 1.0→0.8→0.4→0.2.
        // For example, level 3 takes a dot from 0.67/0.4 to 0.5/0.2. Levels 4–6 are the same steps
        // in reverse, growing back.
        animLevel1 = createAnimSet(1.0f, 0.83f, 1.0f, 0.8f, 0.5f);
        animLevel2 = createAnimSet(0.83f, 0.67f, 0.8f, 0.4f, 0.5f);
        animLevel3 = createAnimSet(0.67f, 0.5f, 0.4f, 0.2f, 0.5f);
        animLevel4 = createAnimSet(0.83f, 1.0f, 0.8f, 1.0f, 0.5f);
        animLevel5 = createAnimSet(0.67f, 0.83f, 0.4f, 0.8f, 0.5f);
        animLevel6 = createAnimSet(0.5f, 0.67f, 0.2f, 0.4f, 0.5f);
    }

    /**
     * The set shares its interpolator, so the AccelerateInterpolator applies to both the scale and
     * the alpha child. fillAfter keeps the dot at toScale/toAlpha until another set starts or
     * clearAnimation runs.
     */
    private AnimationSet createAnimSet(float fromScale, float toScale, float fromAlpha, float toAlpha, float pivotY) {
        AnimationSet animSet = new AnimationSet(true);
        animSet.setFillAfter(true);
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.setDuration(5);

        // pivotY is used for both the x and the y pivot, relative to the view. Every caller passes
        // 0.5, so the dots scale about their center.
        ScaleAnimation scaleAnim = new ScaleAnimation(fromScale, toScale,
                fromScale, toScale,
                Animation.RELATIVE_TO_SELF,
                pivotY,
                Animation.RELATIVE_TO_SELF,
                pivotY);

        AlphaAnimation alphaAnim = new AlphaAnimation(fromAlpha, toAlpha);
        animSet.addAnimation(scaleAnim);
        animSet.addAnimation(alphaAnim);

        return animSet;
    }

    public void startAnim() {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: startAnim.");
        if (running) {
            QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: startAnim. had runing");
            return;
        }
        running = true;
        animDone = false;
        // message 5 starts the animation loop in the handler
        animHandler.sendEmptyMessage(5);
    }

    public void stopAnim() {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: stopAnim.");
        if (!running) {
            QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: startAnim. had stop");
            return;
        }
        running = false;
        // message 6 stops the animation loop in the handler
        animHandler.sendEmptyMessage(6);
    }

    // starts each set on the dot at the same position; the idle set leaves that dot untouched
    private void startDotAnims(AnimationSet anim1, AnimationSet anim2, AnimationSet anim3, AnimationSet anim4, AnimationSet anim5,
                               AnimationSet anim6, AnimationSet anim7) {
        AnimationSet[] anims = {anim1, anim2, anim3, anim4, anim5,
                anim6, anim7};
        // Index i of the arguments maps to dotViews.get(i), so dotViews must already hold all
        // seven dots from initViews.
        for (int i = 0; i < anims.length; i++) {
            if (idleAnim != anims[i]) {
                dotViews.get(i).startAnimation(anims[i]);
            }
        }
    }

    /**
     * clearAnimation drops the transform kept by fillAfter. Each dot then draws at its layout size
     * and alpha until a new set is started.
     */
    private void clearDotAnimations() {
        for (ImageView dotView : dotViews) {
            dotView.clearAnimation();
            dotView.invalidate();
        }
    }

    // Accessors the CommonAnimHandler steps the dots through.
    public static AnimationSet getIdleAnim(QlinkCommonAnim anim) {
        return anim.idleAnim;
    }

    public static AnimationSet getAnimLevel1(QlinkCommonAnim anim) {
        return anim.animLevel1;
    }

    public static AnimationSet getAnimLevel2(QlinkCommonAnim anim) {
        return anim.animLevel2;
    }

    public static AnimationSet getAnimLevel3(QlinkCommonAnim anim) {
        return anim.animLevel3;
    }

    public static AnimationSet getAnimLevel4(QlinkCommonAnim anim) {
        return anim.animLevel4;
    }

    public static AnimationSet getAnimLevel5(QlinkCommonAnim anim) {
        return anim.animLevel5;
    }

    public static AnimationSet getAnimLevel6(QlinkCommonAnim anim) {
        return anim.animLevel6;
    }

    /**
     * Hands seven sets to the dots in dotViews order. Passing getIdleAnim in any position leaves
     * that dot's current animation running.
     */
    public static void applyAnimSets(QlinkCommonAnim anim, AnimationSet anim1, AnimationSet anim2, AnimationSet anim3,
            AnimationSet anim4, AnimationSet anim5, AnimationSet anim6, AnimationSet anim7) {
        anim.startDotAnims(anim1, anim2, anim3, anim4, anim5, anim6, anim7);
    }

    public static void clearAnimations(QlinkCommonAnim anim) {
        anim.clearDotAnimations();
    }
}
