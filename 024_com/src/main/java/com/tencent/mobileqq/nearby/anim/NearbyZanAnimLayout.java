/*
 * Plays a like animation by wrapping each supplied bitmap in a fresh ImageView and passing it to a
 * ZanAnimManager, which is set up on top of the HeartLayout base. initAnimator prepares the touch
 * slop, the random source and the manager. addZanBitmap acts only once animation is enabled and a
 * manager exists.
 */
package com.tencent.mobileqq.nearby.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.tencent.mobileqq.hotchat.anim.HeartLayout;

import java.util.Random;

import unnamed.ZanAnimManager;

public class NearbyZanAnimLayout extends HeartLayout {
    public NearbyZanAnimLayout(Context context) {
        super(context);
    }

    public NearbyZanAnimLayout(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    public NearbyZanAnimLayout(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
    }

    @Override
    public void initAnimator() {
        // Below API 11 animation is switched off and the rest of the setup is skipped, so
        // addZanBitmap then returns early for every bitmap.
        if (Build.VERSION.SDK_INT < 11) {
            animationEnabled = false;
            return;
        }
        // Five times the platform's scaled slop; for example, a scaled slop of 16 px gives 80 px.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 5;
        // Seeding with the current time gives each layout a different random sequence.
        random = new Random(System.currentTimeMillis());
        zanAnimManager = new ZanAnimManager(this);
        zanAnimManager.attach(this);
    }

    @Override
    public void addZanBitmap(Bitmap paramBitmap, float paramFloat1, float paramFloat2) {
        if ((!animationEnabled) || (zanAnimManager == null) || (paramBitmap == null)) {
            return;
        }
        // Each call builds its own view, so animations that overlap never share an ImageView.
        ImageView localImageView = new ImageView(getContext());
        localImageView.setImageBitmap(paramBitmap);
        localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        zanAnimManager.startAnim(localImageView, paramFloat1, paramFloat2, this);
    }
}
