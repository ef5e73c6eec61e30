/*
 * Draws a row of seven dot images that pulse by scaling and fading. Construction inflates the
 * layout and builds six short scale-plus-alpha sets. It also gives each dot a starting size and
 * opacity: smallest at both ends and full size in the middle. startAnim and stopAnim only flip the
 * running flag and post a message to an AnimHandler that holds this view. The static accessors
 * give outside code the private sets and the apply and clear helpers. The order of dotViews fixes
 * which set each dot receives.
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
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AnimHandler;

public class QlinkCommonAnim extends RelativeLayout {
    private static String logTag = "QlinkCommonAnim";

    public Handler handler;
    ImageView dotA, dotB, dotC, dotD, dotE, dotF, dotG;

    private AnimationSet animB, animC, animD, animE, animF, animG;
    /**
     * An empty set that no dot is ever started with here. applyAnimations treats any argument that
     * is this exact instance as "leave this dot alone", so it works as a marker.
     */
    private AnimationSet animAll = new AnimationSet(true);

    ArrayList spareList = new ArrayList();

    /**
     * Holds the seven dots in the order E, F, G, A, B, C, D. Index i is the dot that receives the
     * i-th set passed to applyAnimations.
     */
    ArrayList dotViews = new ArrayList();

    /**
     * Guards startAnim and stopAnim, so a repeated start or stop is logged and ignored instead of
     * posting a second message.
     */
    boolean running;

    public boolean finished;

    private Context context;

    /**
     * Duration of each animation set, in milliseconds
     */
    private static final long SingleAnimDuration = 5;

    // Accessors used by the animation handler
    public static AnimationSet getAnimAll(QlinkCommonAnim anim) {
        return anim.animAll;
    }

    public static void clearAnimationsOf(QlinkCommonAnim anim) {
        anim.clearDotAnimations();
    }

    public static void applyAnimationsOf(QlinkCommonAnim anim, AnimationSet set0, AnimationSet set1, AnimationSet set2,
            AnimationSet set3, AnimationSet set4, AnimationSet set5, AnimationSet set6) {
        anim.applyAnimations(set0, set1, set2, set3, set4, set5, set6);
    }

    public static AnimationSet getAnimD(QlinkCommonAnim anim) {
        return anim.animD;
    }

    public static AnimationSet getAnimC(QlinkCommonAnim anim) {
        return anim.animC;
    }

    public static AnimationSet getAnimB(QlinkCommonAnim anim) {
        return anim.animB;
    }

    public static AnimationSet getAnimE(QlinkCommonAnim anim) {
        return anim.animE;
    }

    public static AnimationSet getAnimF(QlinkCommonAnim anim) {
        return anim.animF;
    }

    public static AnimationSet getAnimG(QlinkCommonAnim anim) {
        return anim.animG;
    }

    public QlinkCommonAnim(Context context) {
        this(context, null);
    }

    public QlinkCommonAnim(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        finished = false;
        // The handler is given this view, and startAnim and stopAnim reach it only through
        // messages.
        handler = new AnimHandler(this);

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflator.inflate(R.layout.qlink_common_anim, this);
        
        this.context = context;

        // initViews needs the inflated layout because it looks up the dots by id.
        initViews();
    }

    public QlinkCommonAnim(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // Must run first, because dotG and dotB are started with animB below, which would still be
        // null otherwise.
        initAnimations();

        dotA = (ImageView) findViewById(R.id.a);
        dotB = (ImageView) findViewById(R.id.b);
        dotC = (ImageView) findViewById(R.id.c);
        dotD = (ImageView) findViewById(R.id.d);
        dotE = (ImageView) findViewById(R.id.e);
        dotF = (ImageView) findViewById(R.id.f);
        dotG = (ImageView) findViewById(R.id.g);

        // Each dot gets a one-off set that shrinks and fades it from full size, and fillAfter
        // keeps the end state. E and D rest at scale 0.5 and alpha 0.2, F and C at 0.67 and 0.4,
        // and G and B at 0.83 and 0.8; G and B share the single animB instance. dotA gets no set,
        // so it stays full size and opaque and the row is symmetric around it.
        dotE.startAnimation(createAnimation(1.f, 0.5f, 1.f, 0.2f, 0.5f));
        dotF.startAnimation(createAnimation(1.f, 0.67f, 1.f, 0.4f, 0.5f));
        dotG.startAnimation(animB);
        dotB.startAnimation(animB);
        dotC.startAnimation(createAnimation(1.f, 0.67f, 1.f, 0.4f, 0.5f));
        dotD.startAnimation(createAnimation(1.f, 0.5f, 1.f, 0.2f, 0.5f));

        dotViews.add(dotE);
        dotViews.add(dotF);
        dotViews.add(dotG);
        dotViews.add(dotA);
        dotViews.add(dotB);
        dotViews.add(dotC);
        dotViews.add(dotD);
    }

    private void initAnimations() {
        // B, C and D each step a dot down one level: scale 1 → 0.83 → 0.67 → 0.5 and alpha 1 → 0.8
        // → 0.4 → 0.2. E, F and G are their exact reverses, stepping back up. For example, animC
        // takes a dot at 0.83 and 0.8 to 0.67 and 0.4, and animF undoes it.
        animB = createAnimation(1.f, 0.83f, 1.f, 0.80f, 0.5f);
        animC = createAnimation(0.83f, 0.67f, 0.8f, 0.40f, 0.5f);
        animD = createAnimation(0.67f, 0.5f, 0.4f, 0.20f, 0.5f);

        animE = createAnimation(0.83f, 1.f, 0.8f, 1.f, 0.5f);
        animF = createAnimation(0.67f, 0.83f, 0.4f, 0.8f, 0.5f);
        animG = createAnimation(0.5f, 0.67f, 0.2f, 0.4f, 0.5f);
    }


    /**
     * Scales the view uniformly on both axes from fromWidthScale to endWidthScale and fades it
     * from fromAlpha to endAlpha. The pivot is pivotRatio of the view's own size on each axis, so
     * 0.5 is the centre.
     */
    private AnimationSet createAnimation(float fromWidthScale, float endWidthScale, float fromAlpha, float endAlpha, float pivotRatio) {

        AnimationSet ret = new AnimationSet(true);

        // Keeps the end scale and alpha once the set finishes, so the dot does not snap back to
        // full size and opacity.
        ret.setFillAfter(true);

        // Passing true to the set constructor makes its children share this accelerating
        // interpolator and the 5 ms duration, so each step is almost instant.
        ret.setInterpolator(new AccelerateInterpolator());
        ret.setDuration(SingleAnimDuration);

        Animation widthAnim = new ScaleAnimation(fromWidthScale, endWidthScale, fromWidthScale, endWidthScale,
                Animation.RELATIVE_TO_SELF, pivotRatio, Animation.RELATIVE_TO_SELF, pivotRatio);

        ret.addAnimation(widthAnim);

        Animation alphaAnim = new AlphaAnimation(fromAlpha, endAlpha);
        ret.addAnimation(alphaAnim);

        return ret;
    }

    /**
     * Start main dots animation
     */
    public void startAnim() {
        Log.info(logTag, Log.LEVEL_DEFAULT, "UI_LOG: startAnim.");
        if (running) {
            Log.warn(logTag, Log.LEVEL_DEFAULT, "UI_LOG: startAnim. had runing");
            return;
        }

        running = true;

        finished = false;

        handler.sendEmptyMessage(5);
    }

    public void stopAnim() {
        Log.info(logTag, Log.LEVEL_DEFAULT, "UI_LOG: stopAnim.");
        if (!running) {
            Log.warn(logTag, Log.LEVEL_DEFAULT, "UI_LOG: startAnim. had stop");
            return;
        }

        running = false;

        handler.sendEmptyMessage(6);
    }

    /**
     * Apply animSets to each dot view, skipping those given as animAll
     */
    private void applyAnimations(AnimationSet... animSets) {
        AnimationSet[] temp = animSets;

        // At most seven sets can be used, since dotViews holds seven dots; an eighth would throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < temp.length; i++) {
            // The comparison is by reference, so only the animAll instance itself is skipped, not
            // some other empty set.
            if (animAll != temp[i]) {
                ((ImageView)dotViews.get(i)).startAnimation(temp[i]);
            }
        }
    }

    private void clearDotAnimations() {
        for (Iterator it = dotViews.iterator(); it.hasNext();) {
            ImageView child = (ImageView) it.next();
            // Clearing the animation also drops the fillAfter state, so each dot returns to its
            // unscaled, opaque look, and invalidate redraws it.
            child.clearAnimation();
            child.invalidate();
        }
    }
}
