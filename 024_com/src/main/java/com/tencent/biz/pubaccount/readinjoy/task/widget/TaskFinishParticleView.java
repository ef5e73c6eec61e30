/*
 * Shows a group of small coloured child views flying outward from the container's centre, and
 * later fades the whole group away. A task posted from the constructor nudges every child's
 * margins by a random amount and gives it one of four background colours. gatherToCenter then
 * animates each child from the container centre to its own place while spinning it and fading it
 * in. fadeOutAndScale spins the children while the container itself fades out and grows. Children
 * must carry RelativeLayout.LayoutParams.
 */
package com.tencent.biz.pubaccount.readinjoy.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.Random;

import unnamed.DisplayUtils;

public class TaskFinishParticleView extends RelativeLayout {
    /**
     * Candidate background colours as packed ARGB ints. The constructor picks one per child with
     * nextInt(4), so that index range must match this array's length of four.
     */
    static final int[] colors = new int[]{-65536, -16711936, -16711681, -256};

    public TaskFinishParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Posted rather than run inline because, while the constructor runs during inflation, the
        // XML children have not been added yet and getChildCount() would still be zero.
        post(new Runnable() {
            public void run() {
                for (int i = 0; i < TaskFinishParticleView.this.getChildCount(); i++) {
                    View child = TaskFinishParticleView.this.getChildAt(i);
                    // nextInt(10) - 5 yields -5..4 dp. Each child therefore shifts up to 5dp left
                    // or up, or up to 4dp right or down, from its XML margin; for example, a draw
                    // of 7 gives +2dp.
                    int leftOffset = DisplayUtils.dpToPx(TaskFinishParticleView.this.getContext(), new Random().nextInt(10) - 5);
                    int topOffset = DisplayUtils.dpToPx(TaskFinishParticleView.this.getContext(), new Random().nextInt(10) - 5);
                    // The cast relies on each child holding RelativeLayout.LayoutParams. Setting
                    // the params back afterwards requests a new layout so the changed margins take
                    // effect.
                    LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                    layoutParams.leftMargin += leftOffset;
                    layoutParams.topMargin += topOffset;
                    child.setLayoutParams(layoutParams);
                    child.setBackgroundColor(TaskFinishParticleView.colors[new Random().nextInt(4)]);
                }
            }
        });
    }

    public void gatherToCenter(int duration) {
        int i = 0;
        while (i < getChildCount()) {
            View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
            // The start offset is absolute (type 0): the distance from the child's top-left corner
            // to the container centre, e.g. width 200 and x 30 gives 70. The end offset is 0
            // relative to self (type 1). Each child therefore starts with its corner at the centre
            // and travels out to where it actually sits.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, ((float) (getWidth() / 2)) - child.getX(), 1, 0.0f, 0, ((float) (getHeight() / 2)) - child.getY(), 1, 0.0f);
            translateAnimation.setDuration((long) duration);
            translateAnimation.setFillAfter(true);

            // Spins 180..359 degrees around the child's own centre (type 1 with 0.5). The angle is
            // drawn anew per child, so the pieces turn by differing amounts.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, (float) (new Random().nextInt(180) + 180), 1, 0.5f, 1, 0.5f);
            rotateAnimation.setDuration((long) duration);
            rotateAnimation.setFillAfter(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration((long) duration);
            alphaAnimation.setFillAfter(true);
            // Passing true shares one interpolator across all three parts, so the move, spin and
            // fade-in stay in step.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(rotateAnimation);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            child.startAnimation(animationSet);
            i++;
        }
        // Removes any animation on the container itself, such as the fill-after fade left by
        // fadeOutAndScale, so the children made visible above are not hidden by it.
        clearAnimation();
    }

    public void fadeOutAndScale(int duration) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, (float) (new Random().nextInt(180) + 180), 1, 0.5f, 1, 0.5f);
            rotateAnimation.setDuration((long) duration);
            rotateAnimation.setFillAfter(true);
            child.startAnimation(rotateAnimation);
        }
        // The fade and the 1.0→1.3 scale run on the container, not on each child, so all pieces
        // fade and grow as one around the container's centre. fillAfter leaves the container
        // invisible until gatherToCenter clears it.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration((long) duration);
        alphaAnimation.setFillAfter(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration((long) duration);
        scaleAnimation.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        startAnimation(animationSet);
    }
}
