/*
 * Builds a portal preparation screen as a RelativeLayout whose children are inflated from one of
 * two layouts, chosen by a mode of 1, 2 or 3. setMode drives inflateForMode, which cancels the
 * countdown timer, removes every child, re-binds the view fields and inserts a shake animation
 * view behind the rest. Until an inflation succeeds, mode stays at -1 and setBackground and
 * cancelCountDown return at once. setLogo, helped by loadDefaultLogo, sends bitmaps to plain
 * ImageViews in mode 1 or to the switch views in modes 2 and 3, with drawable resources as the
 * fallback. runAnimations lazily builds the cloud, bottom-image and mode-1 logo animators;
 * stopAnimations cancels them and clears them to null, so the next run builds fresh ones.
 */
package com.tencent.mobileqq.portal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.mobileqq.R;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinnableBitmapDrawable;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.util.List;

import unnamed.DensityUtils;

public class PrepareView extends RelativeLayout {
    /**
     * Stays -1 until inflateForMode succeeds; setMode only ever assigns 1, 2 or 3.
     */
    public int mode = -1;
    /**
     * Stored by reference and only logged here.
     */
    public List<PortalManager.LogoConfig> logoConfigList;
    public long timestamp;

    /**
     * Created lazily by runAnimations and reset to null by stopAnimations, so each run after a
     * stop rebuilds them against the current views.
     */
    AnimatorSet topAnimSet;
    AnimatorSet bottomAnimSet;
    AnimatorSet logoAnimSet;
    Animator bottomAnimator;

    private Context context;

    /**
     * Mode 1 assigns logoImage and logoBackImage, while modes 2 and 3 assign the two switch views;
     * re-inflation does not clear the other pair, so setLogo checks mode before using either pair.
     */
    private ImageView logoImage;
    private ImageView logoBackImage;
    private ImageSwitchAnimView switchAnimView;
    private ImageAlphaSwitchView alphaSwitchView;

    private RelativeLayout bottomLayout;
    private RelativeLayout infoLayout;

    private ImageView cloudLeft;
    private ImageView cloudRight;
    private ImageView bottomImage;
    private ImageView headerImage;

    private ImageView decorImage1;
    private ImageView decorImage2;
    private ImageView decorImage3;
    private ImageShakeAnimView shakeAnimView;

    private CountDownTimer countDownTimer;
    private TextView timeText;

    private TextView digitText1;
    private TextView digitText2;
    private TextView digitText3;
    private TextView digitText4;
    private TextView digitText5;
    private TextView digitText6;
    private TextView digitText7;
    private TextView digitText8;
    private TextView digitText9;

    public PrepareView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Values outside 1-3 and repeats of the current mode are ignored, so setMode(2) twice inflates
     * once, but 2 followed by 3 re-inflates the same layout. mode changes only if inflation
     * reports success.
     */
    public void setMode(int mode) {
        if (mode == 1 || mode == 2 || mode == 3) {
            if (this.mode != mode) {
                if (inflateForMode(mode)) {
                    this.mode = mode;
                }
            }
        }
    }

    /**
     * Logging runs only at color level and skips null entries; a null list is stored as is.
     */
    public void setLogoConfigList(List<PortalManager.LogoConfig> list) {
        this.logoConfigList = list;
        if (list != null && QLog.isColorLevel()) {
            for (int i = 0; i < list.size(); i ++) {
                PortalManager.LogoConfig pLogoParam = list.get(i);
                if (pLogoParam != null) {
                    QLog.d("PortalManager", 2, "prepareview, setLogoConfigList, index=" + i + ", p=" + pLogoParam.toString());
                }
            }
        }
    }

    /**
     * cancelCountDown runs before removeAllViews and returns early while mode is still -1, that
     * is, on the first inflation. An unsupported mode has already removed the existing children by
     * the time it returns false.
     */
    public boolean inflateForMode(int mode) {
        cancelCountDown();
        removeAllViews();
        if (mode == 1) {
            LayoutInflater.from(context).inflate(R.layout.portal_prepare_layout, this, true);
            logoImage = (ImageView) findViewById(R.id.prepare_logo_image);
            logoBackImage = (ImageView) findViewById(R.id.prepare_logo_back_image);
        } else if (mode == 2 || mode == 3) {
            LayoutInflater.from(context).inflate(R.layout.portal_prepare_layout_new, this, true);
            switchAnimView = (ImageSwitchAnimView) findViewById(R.id.prepare_logo_image);
            alphaSwitchView = (ImageAlphaSwitchView) findViewById(R.id.prepare_logo_back_image);
        } else {
            return false;
        }

        // Both layouts must provide these ids; if one were missing, the setTypeface calls below
        // would throw on a null view.
        infoLayout = (RelativeLayout)findViewById(R.id.info_layout);
        digitText1 = (TextView)findViewById(R.id.title_text_1);
        digitText2 = (TextView)findViewById(R.id.title_text_2);
        digitText3 = (TextView)findViewById(R.id.title_text_3);

        bottomLayout = (RelativeLayout)findViewById(R.id.bottom_info_layout);
        digitText4 = (TextView)findViewById(R.id.digit_text_1);
        digitText5 = (TextView)findViewById(R.id.digit_text_2);
        digitText6 = (TextView)findViewById(R.id.digit_text_3);
        digitText7 = (TextView)findViewById(R.id.digit_text_4);
        digitText8 = (TextView)findViewById(R.id.digit_text_5);
        digitText9 = (TextView)findViewById(R.id.digit_text_6);
        timeText = (TextView)findViewById(R.id.time_text);

        // The typeface is loaded from assets again on every inflation and applied to all nine
        // digit views and timeText.
        Typeface mTf = Typeface.createFromAsset(context.getAssets(), "fonts/DS-DIGIB.TTF");
        digitText1.setTypeface(mTf);
        digitText2.setTypeface(mTf);
        digitText3.setTypeface(mTf);
        digitText4.setTypeface(mTf);
        digitText5.setTypeface(mTf);
        digitText6.setTypeface(mTf);
        digitText7.setTypeface(mTf);
        digitText8.setTypeface(mTf);
        digitText9.setTypeface(mTf);
        timeText.setTypeface(mTf);

        decorImage1 = (ImageView) findViewById(R.id.decor_image_1);
        decorImage2 = (ImageView) findViewById(R.id.decor_image_2);
        decorImage3 = (ImageView) findViewById(R.id.decor_image_3);
        cloudLeft = (ImageView) findViewById(R.id.cloud_left);
        cloudRight = (ImageView) findViewById(R.id.cloud_right);
        bottomImage = (ImageView) findViewById(R.id.bottom_image);
        headerImage = (ImageView) findViewById(R.id.header_image);
        // The header's top margin is set to the status bar height so it sits below the status bar;
        // without layout params the margin is left untouched.
        RelativeLayout.LayoutParams headerLp=(RelativeLayout.LayoutParams)headerImage.getLayoutParams();
        if (headerLp != null) {
            headerLp.topMargin = ImmersiveUtils.getStatusBarHeight(context);
            headerImage.setLayoutParams(headerLp);
        }

        // The shake view is fixed at 475x300 dp and inserted at index 0 so it draws behind the
        // inflated content. A new one is created on every inflation.
        shakeAnimView = new ImageShakeAnimView(context);
        int shakeAnimWidth = DensityUtils.dpToPx(475, getResources());
        int shakeAnimHeight = DensityUtils.dpToPx(300, getResources());
        LayoutParams lp = new LayoutParams(shakeAnimWidth, shakeAnimHeight);
        lp.addRule(CENTER_HORIZONTAL);
        addView(shakeAnimView, 0, lp);

        return true;
    }

    /**
     * Each bitmap is applied only when it is non-null and is not the same object already shown,
     * which avoids creating a new drawable for an unchanged image. A null bitmap1 or bitmap2 keeps
     * the current image, but a null bitmap3 falls back to the default logo resource.
     */
    public void setBackground(Bitmap bgBitmap, Bitmap logoBitmap, Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap offsetBitmap) {
        if (mode < 0) {
            return;
        }

        if (bgBitmap != null) {
            // Exceptions from the first three updates are swallowed; the bitmap3 branch below is
            // not wrapped.
            try {
                Drawable old = getBackground();
                // The comparison is by identity, so a different Bitmap with identical pixels still
                // replaces the background.
                if (old == null || !(old instanceof BitmapDrawable) || ((BitmapDrawable) old).getBitmap() != bgBitmap) {
                    super.setBackgroundDrawable(new BitmapDrawable(getResources(), bgBitmap));
                }
            } catch (Throwable e) { }
        }

        if (bitmap1 != null) {
            try {
                Drawable dr = decorImage1.getDrawable();
                if (dr == null || !(dr instanceof BitmapDrawable) || ((BitmapDrawable) dr).getBitmap() != bitmap1) {
                    decorImage1.setImageBitmap(bitmap1);
                }
            } catch (Throwable e) { }
        }

        if (bitmap2 != null) {
            try {
                Drawable dr = decorImage2.getDrawable();
                if (dr == null || !(dr instanceof BitmapDrawable) || ((BitmapDrawable) dr).getBitmap() != bitmap2) {
                    decorImage2.setImageBitmap(bitmap2);
                }
            } catch (Throwable e) { }
        }

        if (bitmap3 != null) {
            Drawable dr = decorImage3.getDrawable();
            if (dr == null || !(dr instanceof BitmapDrawable) || ((BitmapDrawable) dr).getBitmap() != bitmap3) {
                decorImage3.setImageBitmap(bitmap3);
            }
        } else {
            decorImage3.setImageResource(R.drawable.portal_default_logo_image);
        }
    }

    /**
     * Does nothing before the first successful inflation. Nulling the field makes repeated calls
     * harmless.
     */
    public void cancelCountDown() {
        if (mode < 0) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void resumeAnimations() {
        runAnimations();
    }

    /**
     * Returns while the cloud and bottom views are unbound, which is the case before the first
     * inflation. Every animator lasts 720 ms, and its keyframes end at their start value (0 or
     * scale 1), so each view comes to rest where it started.
     */
    private void runAnimations() {
        if (cloudLeft == null || cloudRight == null || bottomImage == null) {
            return ;
        }

        if (topAnimSet == null) {
            ViewHelper.setPivotX(cloudLeft, 0.5f);
            ViewHelper.setPivotY(cloudLeft, 0.2f);
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(cloudLeft, "rotation", 0.0F, -10.0F, 10.0F, -6.0F, 0.0F);
            rotationAnimator.setDuration(720);
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(cloudLeft, "translationY", 0.0F, 8.0F, -8.0F, 4.0F, 0.0F);
            translationYAnimator.setDuration(720);
            topAnimSet = new AnimatorSet();
            topAnimSet.play(rotationAnimator).with(translationYAnimator);
        }

        if (bottomAnimSet == null) {
            ViewHelper.setPivotX(cloudRight, 0.5f);
            ViewHelper.setPivotY(cloudRight, 0.2f);
            ObjectAnimator RotationAnimator = ObjectAnimator.ofFloat(cloudRight, "rotation", 0.0F, 3.0F, -3.0F, 2.0F, 0.0F);
            RotationAnimator.setDuration(720);
            ObjectAnimator YAnimator = ObjectAnimator.ofFloat(cloudRight, "translationY", 0.0F, 8.0F, -8.0F, 4.0F, 0.0F);
            YAnimator.setDuration(720);
            bottomAnimSet = new AnimatorSet();
            bottomAnimSet.play(RotationAnimator).with(YAnimator);
        }

        if (bottomAnimator == null) {
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(bottomImage, "translationY", 0.0F, 8.0F, -8.0F, 4.0F, 0.0F);
            translationYAnimator.setDuration(720);
            bottomAnimator = translationYAnimator;
        }

        // The logo animation exists only in mode 1, where logoImage is the bound front logo.
        if (logoImage != null && logoAnimSet == null && mode == 1) {
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(logoImage, "translationY", 0.0F, 8.0F, -8.0F, 4.0F, 0.0F);
            translationYAnimator.setDuration(720);
            ObjectAnimator scalexAnimator = ObjectAnimator.ofFloat(logoImage, "scaleX", 1.0f, 0.99f, 1.02f, 0.99f, 1.0f);
            scalexAnimator.setDuration(720);
            logoAnimSet = new AnimatorSet();
            logoAnimSet.play(translationYAnimator).with(scalexAnimator);
        }

        // Cancelling before starting restarts each animator from its first keyframe when it is
        // already running. The shake view is bound by the same inflation that bound the clouds, so
        // it is non-null here.
        if (topAnimSet != null && bottomAnimSet != null) {
            topAnimSet.cancel();
            topAnimSet.start();
            bottomAnimSet.cancel();
            bottomAnimSet.start();
            bottomAnimator.cancel();
            bottomAnimator.start();
            if (mode == 1 && logoAnimSet != null && logoImage != null) {
                logoAnimSet.cancel();
                logoAnimSet.start();
            }
            shakeAnimView.startAnim();
        }
    }

    /**
     * Clearing the references matters after re-inflation, because the old animators target views
     * that have been removed. The shake view is not stopped here. Any failure is caught and
     * printed only at color level.
     */
    public void stopAnimations() {
        try {
            if (topAnimSet != null) {
                if (topAnimSet.isRunning()) {
                    topAnimSet.cancel();
                }
                topAnimSet = null;
            }

            if (bottomAnimSet != null) {
                if (bottomAnimSet.isRunning()) {
                    bottomAnimSet.cancel();
                }
                bottomAnimSet = null;
            }

            if (bottomAnimator != null) {
                if (bottomAnimator.isRunning()) {
                    bottomAnimator.cancel();
                }
                bottomAnimator = null;
            }

            if (logoAnimSet != null) {
                if (logoAnimSet.isRunning()) {
                    logoAnimSet.cancel();
                }
                logoAnimSet = null;
            }
        } catch (Throwable e) {
            if (QLog.isColorLevel()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The guard returns only when the views for the current mode are unbound. With mode -1 the
     * guard passes, but every branch below checks mode, so nothing is shown.
     */
    public void setLogo(Bitmap logoBitmap, Bitmap logoBackBitmap) {
        if (mode == 1) {
            if (logoImage == null || logoBackImage == null) {
                return;
            }
        } else if (mode == 2 || mode == 3) {
            if (switchAnimView == null || alphaSwitchView == null) {
                return;
            }
        }

        // A null logo is replaced by the mode's default resource. If no default can be loaded
        // either, the current image stays.
        if (logoBitmap == null) {
            logoBitmap = loadDefaultLogo(0);
        }
        if (logoBitmap != null) {
            if (switchAnimView != null) {
                // Mode 3 goes through switchLogo/switchImage, and mode 2 through setLogo/setImage.
                // Both also set LEFT gravity on the back view.
                if (mode == 3) {
                    switchAnimView.switchLogo(logoBitmap);
                } else if (mode == 2) {
                    switchAnimView.setLogo(logoBitmap);
                }
            }
            if (logoImage != null && mode == 1) {
                logoImage.setImageBitmap(logoBitmap);
            }
        }

        if (logoBackBitmap == null) {
            logoBackBitmap = loadDefaultLogo(1);
        }
        if (logoBackBitmap != null) {
            if (alphaSwitchView != null) {
                if (mode == 3) {
                    alphaSwitchView.setGravity(Gravity.LEFT);
                    alphaSwitchView.switchImage(logoBackBitmap);
                } else if (mode == 2) {
                    alphaSwitchView.setGravity(Gravity.LEFT);
                    alphaSwitchView.setImage(logoBackBitmap);
                }
            }
            if (logoBackImage != null && mode == 1) {
                logoBackImage.setImageBitmap(logoBackBitmap);
            }
        }
    }

    /**
     * Index 0 selects the front logo and 1 the back logo, each from the resource set for the
     * current mode. Any other mode or index leaves resId at 0, and the method returns null.
     * SkinnableBitmapDrawable is tested before BitmapDrawable, and any other drawable type also
     * yields null.
     */
    private Bitmap loadDefaultLogo(int index) {
        int resId = 0;
        if (mode == 1) {
            if (index == 0) {
                resId = R.drawable.portal_prepare_logo;
            } else if (index == 1) {
                resId = R.drawable.portal_prepare_logo_back;
            }
        } else if (mode == 2 || mode == 3) {
            if (index == 0) {
                resId = R.drawable.portal_prepare_logo_new;
            } else if (index == 1) {
                resId = R.drawable.portal_prepare_logo_back_new;
            }
        }

        if (resId != 0) {
            Drawable drawable = getResources().getDrawable(resId);
            if (drawable instanceof SkinnableBitmapDrawable) {
                return ((SkinnableBitmapDrawable)drawable).getBitmap();
            } else if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable)drawable).getBitmap();
            }
        }
        return null;
    }
}
