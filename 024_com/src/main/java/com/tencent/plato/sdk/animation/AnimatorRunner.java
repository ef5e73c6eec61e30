/*
 * Turns a list of PAnimator descriptions into running Android animations on one PView, and keeps
 * them so they can be stopped later. doAnimator first stops whatever is running. Then, for each
 * description, it builds either one ValueAnimator per property (when stepCount is zero) or a
 * single stepped FrameAnimation over all keyframed properties. Value animators use custom
 * TypeEvaluators for colour and layout properties, and their update listener writes each animated
 * value back to the view through ViewUpdater. A second listener fires start and end events chosen
 * by the description's type and, for type 0, applies a fill-mode value when the animation ends.
 * mAnimators is the state shared between doAnimator and stopAnimator.
 */
package com.tencent.plato.sdk.animation;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.plato.sdk.render.PDivView;
import com.tencent.plato.sdk.render.PView;
import com.tencent.plato.sdk.utils.Dimension;
import com.tencent.plato.utils.PLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Works on the single view given at construction. The runner holds that view strongly, while the
 * listeners it creates hold only weak references, so a running animator does not keep the view
 * alive.
 */
public class AnimatorRunner {

    /**
     * Holds a mix of ValueAnimator and FrameAnimation instances, which is why the element type is
     * Object; stopAnimator tells them apart with instanceof.
     */
    private ArrayList<Object> mAnimators = new ArrayList<>();
    private PView view = null;

    public AnimatorRunner(PView view) {
        this.view = view;
    }

    /**
     * Replaces the current set rather than adding to it: stopAnimator runs first, so animations
     * from an earlier call never keep running alongside the new ones. Null entries are skipped.
     * Times arrive in seconds and are multiplied by 1000, so a duration of 0.35 becomes 350 ms;
     * the int cast drops any fraction of a millisecond.
     */
    public void doAnimator(ArrayList<PAnimator> animators) {
        stopAnimator();
        for(PAnimator anim : animators) {
            if (anim != null) {
                PLog.e("Animator",anim.toString());

                // A stepCount of zero means smooth animation, with one ValueAnimator per property
                // entry; any other value means a stepped FrameAnimation with that many frames.
                if(anim.stepCount == 0) {
                    for (Map.Entry<String, PAnimator.PropertyValues> entry : anim.properties.entrySet()) {
                        PAnimator.PropertyValues value = entry.getValue();

                        // A property entry without values gets no animator and is not tracked in
                        // mAnimators.
                        if (value.values != null) {
                            ValueAnimator animator = createAnimator(value);
                            if (animator != null) {
                                animator.setDuration((int) (anim.duration * 1000));
                                animator.setStartDelay((int) (anim.delay * 1000));
                                animator.setInterpolator(PHelper.createInterpolator(anim.timingFunction));
                                // ValueAnimator counts repeats after the first run, so
                                // iterationCount 1 gives 0 repeats and 3 gives 2; an
                                // iterationCount of 0 gives -1, which is ValueAnimator.INFINITE.
                                animator.setRepeatCount(anim.iterationCount - 1);
                                // On every frame, this listener writes the animated value straight
                                // to the underlying Android view.
                                animator.addUpdateListener(new MyAnimatorUpdateListener(value.property, view.getView()));
                                String property = null;
                                Object defaultValue = null;
                                // Fill mode is honoured only for type 0. For any other type,
                                // property stays null, so the end listener fires its event but
                                // applies no value.
                                if (anim.type == 0) {
                                    // "none" captures the view's current value before this
                                    // animator starts, so the end listener puts the view back
                                    // where it was.
                                    if ("none".equals(anim.fillMode)) {
                                        property = value.property;
                                        defaultValue = ViewUpdater.getDefaultValue(view.getView(), value.property);
                                    } else if ("forwards".equals(anim.fillMode)) {
                                        // "forwards" keeps the last value. An empty value list
                                        // leaves property null, so nothing is applied at the end.
                                        if(!value.values.isEmpty()) {
                                            property = value.property;
                                            defaultValue = value.values.get(value.values.size() - 1);
                                            // A keyframe entry wraps its value, so it is unwrapped
                                            // to the raw Integer, Float or Dimension that
                                            // ViewUpdater casts to.
                                            if(defaultValue instanceof PAnimator.KeyFrame) {
                                                PAnimator.KeyFrame frame = (PAnimator.KeyFrame) defaultValue;
                                                defaultValue = frame.value;
                                            }
                                        }
                                    } else if ("backwards".equals(anim.fillMode)) {
                                        // "backwards" applies the first value once the animation
                                        // ends.
                                        property = value.property;
                                        defaultValue = value.values.get(0);
                                        if(defaultValue instanceof PAnimator.KeyFrame) {
                                            PAnimator.KeyFrame frame = (PAnimator.KeyFrame) defaultValue;
                                            defaultValue = frame.value;
                                        }
                                    }
                                }
                                // The listener gets the PView rather than the raw View, because
                                // events are fired through PView.
                                animator.addListener(new MyListener(anim.type, view, property, defaultValue));
                                animator.start();
                                // Only animators that were actually created and started are
                                // tracked, so stopAnimator never sees an animator that was never
                                // built.
                                mAnimators.add(animator);
                            }
                        }
                    }
                }
                else {
                    // All keyframed properties of this description share one FrameAnimation.
                    // Properties whose values are not keyframes are dropped by
                    // createFrameAnimator.
                    FrameAnimation animation = createFrameAnimator(anim.properties);
                    animation.setDuration((int) (anim.duration * 1000));
                    animation.setStartDelay((int) (anim.delay * 1000));
                    // Uses the same iterationCount minus one convention as the value animators.
                    animation.setIterationCount(anim.iterationCount - 1);
                    animation.setFrameCount(anim.stepCount);
                    // The frame animation is initialised and started only when the view is a
                    // PDivView. It is still added to the list either way, so stopAnimator calls
                    // stop on it as well.
                    if(view instanceof PDivView) {
                        animation.init(view.getView().getContext(), view);
                        animation.start(view);
                    }
                    mAnimators.add(animation);
                }
            }
        }
    }

    /**
     * Cancels started value animators, stops frame animations, and then forgets all of them. After
     * this call the list is always empty.
     */
    public void  stopAnimator() {
        // Value animators are cancelled only when isStarted is true, which includes the
        // start-delay phase. Android's cancel also delivers onAnimationEnd, so MyListener fires
        // its end event and, for type 0, applies its fill value here too.
        for(Object o : mAnimators) {
            if(o instanceof ValueAnimator) {
                ValueAnimator animator = (ValueAnimator) o;
                if(animator.isStarted()) {
                    animator.cancel();
                }
            }
            else if (o instanceof FrameAnimation) {
                FrameAnimation animation = (FrameAnimation) o;
                animation.stop(view);
            }
        }
        mAnimators.clear();
    }

    /**
     * Keyframed values go into PropertyValuesHolder.ofKeyframe using the fractions stored in the
     * data; plain values go into ofObject and are spread evenly over the duration. The holder is
     * not bound to a target object, so the property name only labels the value, and
     * MyAnimatorUpdateListener applies it. Both branches build an animator.
     */
    private ValueAnimator createAnimator(PAnimator.PropertyValues value) {
        ValueAnimator animator = null;
        if(value.type == PAnimator.KeyFrame.class) {
            Keyframe[] keyframes = new Keyframe[value.values.size()];
            for(int i=0;i<value.values.size();i++) {
                // When the entry's type is KeyFrame.class, every element must be a
                // PAnimator.KeyFrame; any other element type throws ClassCastException here.
                PAnimator.KeyFrame frame = (PAnimator.KeyFrame) value.values.get(i);
                keyframes[i] = Keyframe.ofObject(frame.fraction, frame.value);
            }
            PropertyValuesHolder property = PropertyValuesHolder.ofKeyframe(value.property, keyframes);
            // ofKeyframe takes no evaluator argument, so the evaluator is attached afterwards.
            property.setEvaluator(getTypeEvalueator(value.property, view.getView()));
            animator = ValueAnimator.ofPropertyValuesHolder(property);
        }
        else {
            PropertyValuesHolder property = PropertyValuesHolder.ofObject(value.property, getTypeEvalueator(value.property, view.getView()), value.getObjectValues());
            animator = ValueAnimator.ofPropertyValuesHolder(property);
        }
        return animator;
    }

    /**
     * Builds one holder per keyframed property, keyed by property name. If no property is
     * keyframed, it returns an animation with no holders.
     */
    private FrameAnimation createFrameAnimator(HashMap<String, PAnimator.PropertyValues> properties) {
        FrameAnimation animation = new FrameAnimation();

        for (Map.Entry<String, PAnimator.PropertyValues> entry: properties.entrySet()) {
            String key = entry.getKey();
            PAnimator.PropertyValues value = entry.getValue();
            if (value.type == PAnimator.KeyFrame.class) {
                Keyframe[] keyframes = new Keyframe[value.values.size()];
                for(int i=0;i<value.values.size();i++) {
                    PAnimator.KeyFrame frame = (PAnimator.KeyFrame) value.values.get(i);
                    keyframes[i] = Keyframe.ofObject(frame.fraction, frame.value);
                }
                animation.addHolder(key, new FrameAnimation.FrameProperty(keyframes));
            }
        }
        return animation;
    }

    /**
     * The view's and parent's sizes are read once, when the evaluator is created. Percentage
     * values are therefore resolved against the sizes at that moment, not against sizes that
     * change while the animation runs. The view must have a ViewGroup parent. Property names
     * without a custom evaluator get null.
     */
    private TypeEvaluator getTypeEvalueator(String property, final View view) {
        TypeEvaluator ret = null;
        final int width = view.getWidth();
        final int height = view.getHeight();
        final int parentWidht = ((ViewGroup)view.getParent()).getWidth();
        final int parentHeight = ((ViewGroup)view.getParent()).getHeight();

        // Interpolates ARGB ints. Alpha is interpolated directly, while RGB channels are raised to
        // the power 2.2, blended, and raised back by 1/2.2. Example: halfway from 0xFF000000 to
        // 0xFFFFFFFF, each channel is 0.5 in linear space, 0.5^(1/2.2) ≈ 0.7297, and ×255 rounds
        // to 186, giving 0xFFBABABA instead of 0xFF7F7F7F.
        if(property.equals("backgroundColor")) {
            ret = new TypeEvaluator() {
                @Override
                public Object evaluate(float v, Object o, Object t1) {
                     int startInt = (Integer) o;
                     float startA = ((startInt >> 24) & 0xFF) / 255.0f;
                     float startR = ((startInt >> 16) & 0xFF) / 255.0f;
                     float startG = ((startInt >>  8) & 0xFF) / 255.0f;
                     float startB = ( startInt        & 0xFF) / 255.0f;
                     int endInt = (Integer) t1;
                     float endA = ((endInt >> 24) & 0xFF) / 255.0f;
                     float endR = ((endInt >> 16) & 0xFF) / 255.0f;
                     float endG = ((endInt >>  8) & 0xFF) / 255.0f;
                     float endB = ( endInt        & 0xFF) / 255.0f;

                     // interpolate the color channels in linear space (gamma 2.2)
                     startR = (float) Math.pow(startR, 2.2);
                     startG = (float) Math.pow(startG, 2.2);
                     startB = (float) Math.pow(startB, 2.2);

                     endR = (float) Math.pow(endR, 2.2);
                     endG = (float) Math.pow(endG, 2.2);
                     endB = (float) Math.pow(endB, 2.2);

                     float a = startA + (endA - startA) * v;
                     float r = startR + (endR - startR) * v;
                     float g = startG + (endG - startG) * v;
                     float b = startB + (endB - startB) * v;

                     a *= 255.0f;
                     r = (float) Math.pow(r, 1.0/2.2) * 255.0f;
                     g = (float) Math.pow(g, 1.0/2.2) * 255.0f;
                     b = (float) Math.pow(b, 1.0/2.2) * 255.0f;

                     // Math.round on a float returns an int. An alpha of 255 shifted into the top
                     // byte makes the int negative, which is the normal form of an opaque Android
                     // colour.
                     return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);

                }
            };
        } else if(property.equals("top") || property.equals("bottom")) {
            // For top and bottom, a percentage is of the free vertical space, parent height minus
            // view height, matching setTop and setBottom. Example: parent 1000, view 200 and 50%
            // give 400 px.
            ret =  new TypeEvaluator<Dimension>() {
                @Override
                public Dimension evaluate(float fraction, Dimension startValue, Dimension endValue) {
                    float start = 0; float end = 0;
                    // A NaN percent means the endpoint is already in pixels.
                    if(Float.isNaN(startValue.percent)) {
                        start = startValue.px;
                    }
                    else {
                        start = startValue.percent * (parentHeight - height) / 100F;
                    }
                    if(Float.isNaN(endValue.percent)) {
                        end = endValue.px;
                    }
                    else {
                        end = endValue.percent * (parentHeight - height) / 100F;
                    }
                    // The result is always a pixel Dimension, so a px endpoint and a percent
                    // endpoint blend correctly, and ViewUpdater takes its pixel branch.
                    return Dimension.px(start + (end - start) * fraction);
                }
            };
        }  else if(property.equals("left") || property.equals("right")) {
            // Same as top and bottom, but against horizontal free space. Example: parent 720, view
            // 120 and 25% give 150 px.
            ret =  new TypeEvaluator<Dimension>() {
                @Override
                public Dimension evaluate(float fraction, Dimension startValue, Dimension endValue) {
                    float start = 0; float end = 0;
                    if(Float.isNaN(startValue.percent)) {
                        start = startValue.px;
                    }
                    else {
                        start = startValue.percent * (parentWidht - width) / 100F;
                    }
                    if(Float.isNaN(endValue.percent)) {
                        end = endValue.px;
                    }
                    else {
                        end = endValue.percent * (parentWidht - width) / 100F;
                    }
                    return Dimension.px(start + (end - start) * fraction);
                }
            };
        } else if(property.equals("width")) {
            // Width percentages are of the parent's full width, not of free space: parent 800 and
            // 25% give 200 px.
            ret = new TypeEvaluator<Dimension>() {
                @Override
                public Dimension evaluate(float fraction, Dimension startValue, Dimension endValue) {
                    float start = 0; float end = 0;
                    if(Float.isNaN(startValue.percent)) {
                        start = startValue.px;
                    }
                    else {
                        start = startValue.percent * parentWidht / 100F;
                    }
                    if(Float.isNaN(endValue.percent)) {
                        end = endValue.px;
                    }
                    else {
                        end = endValue.percent * parentWidht / 100F;
                    }
                    return Dimension.px(start + (end - start) * fraction);
                }
            };
        } else if(property.equals("height")) {
            // Height percentages are of the parent's full height: parent 600 and 50% give 300 px.
            ret = new TypeEvaluator<Dimension>() {
                @Override
                public Dimension evaluate(float fraction, Dimension startValue, Dimension endValue) {
                    float start = 0; float end = 0;
                    if(Float.isNaN(startValue.percent)) {
                        start = startValue.px;
                    }
                    else {
                        start = startValue.percent * parentHeight / 100F;
                    }
                    if(Float.isNaN(endValue.percent)) {
                        end = endValue.px;
                    }
                    else {
                        end = endValue.percent * parentHeight / 100F;
                    }
                    return Dimension.px(start + (end - start) * fraction);
                }
            };
        }
        return ret;
    }

    /**
     * Reports animation lifecycle events to the view. If the view has been garbage-collected, the
     * callbacks do nothing.
     */
    private static class MyListener implements Animator.AnimatorListener {

        private WeakReference<PView> view;

        private String property;
        private Object value;

        /**
         * Type 1 fires transition events and type 0 fires animation events; any other value fires
         * nothing.
         */
        private int type;

        private MyListener(int type, PView view, String property, Object value) {
            this.view = new WeakReference<>(view);
            this.property = property;
            this.value = value;
            this.type = type;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            PView pview = this.view.get();
            if(pview != null) {
                if(type == 1) {
                    pview.fireEvent2(pview.getPageId(), pview.getRefId(), "transitionstart");
                }
                if(type == 0) {
                    pview.fireEvent2(pview.getPageId(), pview.getRefId(), "animationstart");
                }
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            PView pview = this.view.get();
            if(pview != null) {
                if(type == 1) {
                    pview.fireEvent2(pview.getPageId(), pview.getRefId(), "transitionend");
                }
                if(type == 0) {
                    pview.fireEvent2(pview.getPageId(), pview.getRefId(), "animationend");
                    // property is null when the fill mode matched none of the handled cases, so
                    // the view keeps whatever value the last frame set.
                    if(property != null) {
                        ViewUpdater.updateView(pview.getView(), property, value);
                    }
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }

    /**
     * Applies each frame's value to a weakly held view, skipping frames once the view is gone.
     */
    private static class MyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private WeakReference<View> view;

        private String property;

        private MyAnimatorUpdateListener(String propery, View view) {
            this.view = new WeakReference<>(view);
            this.property = propery;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            View view = this.view.get();
            if(view != null) {
                // getAnimatedValue with no name returns the value of the first holder, which is
                // the only holder createAnimator builds.
                ViewUpdater.updateView(view, property, animation.getAnimatedValue());
            }
        }
    }

    private static class ViewUpdater {
        /**
         * Maps property names to View setters and ignores unknown names. The value must already
         * have the boxed type its case casts to (Integer for the colour, Float for opacity and
         * transforms, Dimension for layout properties); any other type throws ClassCastException.
         */
        private static void updateView(View view, String property, Object value) {
            switch (property) {
                case "backgroundColor":
                    view.setBackgroundColor((int) value);
                    break;
                case "opacity":
                    view.setAlpha((float) value);
                    break;
                case "translateX":
                    view.setTranslationX((float) value);
                    break;
                case "translateY":
                    view.setTranslationY((float) value);
                    break;
                case "translateZ":
                    // setTranslationZ exists only from API 21, so older devices skip it.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.setTranslationZ((float) value);
                    }
                    break;
                case "rotate":
                case "rotateZ":
                    view.setRotation((float) value);
                    break;
                case "rotateX":
                    view.setRotationX((float) value);
                    break;
                case "rotateY":
                    view.setRotationY((float) value);
                    break;
                case "scaleX":
                    view.setScaleX((float) value);
                    break;
                case "scaleY":
                    view.setScaleY((float) value);
                    break;
                // A single scale value sets both axes to the same factor.
                case "scale":
                    view.setScaleX((float) value);
                    view.setScaleY((float) value);
                    break;
                case "top":
                    setTop(view, (Dimension) value);
                    break;
                case "bottom":
                    setBottom(view, (Dimension) value);
                    break;
                case "left":
                    setLeft(view, (Dimension) value);
                    break;
                case "right":
                    setRight(view, (Dimension) value);
                    break;
                case "width":
                    setWidth(view, (Dimension) value);
                    break;
                case "height":
                    setHeight(view, (Dimension) value);
                    break;
                default:
                    break;
            }

        }

        /**
         * Returns the view's current value in the same type updateView expects, so reading a value
         * and writing it back round-trips. A background that is not a ColorDrawable reads as 0,
         * and unknown names return null.
         */
        private static Object getDefaultValue(View view, String property) {
            Object ret = null;
            switch (property) {
                case "backgroundColor":
                    Drawable background = view.getBackground();
                    int color = 0;
                    if(background instanceof ColorDrawable) {
                        color = ((ColorDrawable) background).getColor();
                    }
                    ret = color;
                    break;
                case "opacity":
                    ret = view.getAlpha();
                    break;
                case "translateX":
                    ret = view.getTranslationX();
                    break;
                case "translateY":
                    ret = view.getTranslationY();
                    break;
                case "translateZ":
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ret = view.getTranslationZ();
                    } else {
                        // On API levels without translationZ, 0f stands for no elevation offset,
                        // so the value stays a Float.
                        ret = 0f;
                    }
                    break;
                case "rotate":
                case "rotateZ":
                    ret = view.getRotation();
                    break;
                case "rotateX":
                    ret = view.getRotationX();
                    break;
                case "rotateY":
                    ret = view.getRotationY();
                    break;
                case "scaleX":
                    ret = view.getScaleX();
                    break;
                case "scaleY":
                    ret = view.getScaleY();
                    break;
                case "scale":
                    // Only the X scale is read, because updateView writes the same value to both
                    // axes.
                    ret = view.getScaleX();
                    break;
                case "top":
                    // Layout properties are read from FrameLayout margins and sizes as pixel
                    // Dimensions, so the view must carry FrameLayout.LayoutParams. A MATCH_PARENT
                    // or WRAP_CONTENT size comes back as its negative constant in px.
                    FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) view.getLayoutParams();
                    ret = Dimension.px(params1.topMargin);
                    break;
                case "bottom":
                    FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view.getLayoutParams();
                    ret = Dimension.px(params2.bottomMargin);
                    break;
                case "left":
                    FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) view.getLayoutParams();
                    ret = Dimension.px(params3.leftMargin);
                    break;
                case "right":
                    FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) view.getLayoutParams();
                    ret = Dimension.px(params4.rightMargin);
                    break;
                case "width":
                    FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) view.getLayoutParams();
                    ret = Dimension.px(params5.width);
                    break;
                case "height":
                    FrameLayout.LayoutParams params6 = (FrameLayout.LayoutParams) view.getLayoutParams();
                    ret = Dimension.px(params6.height);
                    break;
                default:
                    break;
            }
            return ret;
        }

        /**
         * A pixel value becomes the margin directly. A percentage is taken of the parent's width
         * minus the view's width, and the int cast truncates, so 123.9 becomes 123. If the parent
         * is not a ViewGroup, a percentage leaves the margin unchanged.
         */
        private static void setLeft(View target, Dimension val) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target.getLayoutParams();
            if(Float.isNaN(val.percent)) {
                params.leftMargin = (int) val.px;
            } else {
                ViewParent parent = target.getParent();
                if(parent instanceof ViewGroup) {
                    ViewGroup p = (ViewGroup) parent;
                    params.leftMargin =  (int) ((p.getWidth() - target.getWidth()) * val.percent / 100F);
                }
            }
            // Setting the params again is what requests a new layout; changing the margin field
            // alone would not move the view.
            target.setLayoutParams(params);
        }

        /**
         * Mirrors setLeft for the right margin, using the same horizontal free space.
         */
        private static void setRight(View target, Dimension val) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target.getLayoutParams();
            if(Float.isNaN(val.percent)) {
                params.rightMargin = (int) val.px;
            } else {
                ViewParent parent = target.getParent();
                if(parent instanceof ViewGroup) {
                    ViewGroup p = (ViewGroup) parent;
                    params.rightMargin = (int) ((p.getWidth() - target.getWidth()) * val.percent / 100F);
                }
            }
            target.setLayoutParams(params);
        }

        /**
         * Mirrors setLeft vertically: a percentage is of the parent's height minus the view's
         * height.
         */
        private static void setTop(View target, Dimension val) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target.getLayoutParams();
            if(Float.isNaN(val.percent)) {
                params.topMargin = (int) val.px;
            } else {
                ViewParent parent = target.getParent();
                if(parent instanceof ViewGroup) {
                    ViewGroup p = (ViewGroup) parent;
                    params.topMargin = (int) ((p.getHeight() - target.getHeight()) * val.percent / 100F);
                }
            }
            target.setLayoutParams(params);
        }

        /**
         * Mirrors setTop for the bottom margin.
         */
        private static void setBottom(View target, Dimension val) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target.getLayoutParams();
            if(Float.isNaN(val.percent)) {
                params.bottomMargin = (int) val.px;
            } else {
                ViewParent parent = target.getParent();
                if(parent instanceof ViewGroup) {
                    ViewGroup p = (ViewGroup) parent;
                    params.bottomMargin = (int) ((p.getHeight() - target.getHeight()) * val.percent / 100F);
                }
            }
            target.setLayoutParams(params);
        }

        /**
         * Unlike the margin setters, a percentage here is of the parent's full width. Example:
         * parent 800 and 25% give 200 px.
         */
        private static void setWidth(View target, Dimension width) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target.getLayoutParams();
            if(Float.isNaN(width.percent)) {
                params.width = (int) width.px;
            } else {
                ViewParent parent = target.getParent();
                if(parent instanceof ViewGroup) {
                    ViewGroup p = (ViewGroup) parent;
                    params.width = (int) (p.getWidth() * width.percent / 100F);
                }
            }
            target.setLayoutParams(params);
        }

        /**
         * A percentage is of the parent's full height. Example: parent 600 and 50% give 300 px.
         */
        private static void setHeight(View target, Dimension height) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target.getLayoutParams();
            if(Float.isNaN(height.percent)) {
                params.height = (int) height.px;
            } else {
                ViewParent parent = target.getParent();
                if(parent instanceof ViewGroup) {
                    ViewGroup p = (ViewGroup) parent;
                    params.height = (int) (p.getHeight() * height.percent / 100F);
                }
            }
            target.setLayoutParams(params);
        }
    }
}
