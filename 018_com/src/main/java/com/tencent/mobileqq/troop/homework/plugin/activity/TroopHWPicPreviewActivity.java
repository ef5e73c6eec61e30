/*
 * Shows one homework picture full screen with animated entry and exit. initData reads the picture
 * url, the source bounds and an optional original url from the intent, hides the title bar, and
 * shows a cached drawable for the original url as a placeholder. On the first window focus the
 * image is scaled down from the source size and the content view is moved from the source center,
 * both over 350 ms with one shared listener. loadUrlDrawable, reachable from outside only through
 * the static loadImage, swaps in the full picture. The first touch fades the image out while
 * doubling its size. The static accessors let other classes read and change the private counter,
 * handler, view and placeholder.
 */
package com.tencent.mobileqq.troop.homework.plugin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.TroopHomeworkUtils;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkBaseActivity;

import unnamed.PicLoadListener;
import unnamed.PicPreviewAnimationListener;
import unnamed.PicPreviewHandler;
import unnamed.ExitAnimationListener;

public class TroopHWPicPreviewActivity extends TroopHomeworkBaseActivity {

    /**
     * Intent extra keys: EXTRA_URL is the picture to load, EXTRA_RECT the Rect the enter animation
     * starts from, and EXTRA_ORIG_URL the url whose cached drawable is shown first and reused as
     * the placeholder.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_RECT = "rect";
    public static final String EXTRA_ORIG_URL = "origUrl";

    private final Handler handler = new PicPreviewHandler(this);
    private ImageView imageView;
    private String imageUrl;
    /**
     * Cached drawable for the original url; it stays null when no original url was passed, and is
     * then handed to URLDrawable.getDrawable as null.
     */
    private Drawable defaultDrawable;

    // source bounds of the entering animation
    private Rect originRect;

    // listener of the entering animations
    private final Animation.AnimationListener animationListener = new PicPreviewAnimationListener(this);
    /**
     * Changed only through the static accessors and reset to 0 just before the enter animations
     * start; the two enter animations share one listener.
     */
    private int animCount;
    /**
     * These two flags make the enter and the exit animation each start at most once per activity
     * instance.
     */
    private boolean enterAnimStarted;
    private boolean exitAnimStarted;


    @Override
    public boolean initData(Bundle bundle) {

        boolean result = super.initData(bundle);
         // TextUtils.isEmpty below is true both for this empty start and for a null from a missing
         // extra, so either way no placeholder is set.
         String origUrl = "";

        Intent intent = getIntent();
        if (null != intent) {
            // TroopHomeworkBaseActivity.setContentView reads this extra with a default of true, so
            // it is written before the layout is set below.
            intent.putExtra("showTitleBar", false);
            imageUrl = intent.getStringExtra(EXTRA_URL);
            originRect = intent.getParcelableExtra(EXTRA_RECT);
            origUrl = intent.getStringExtra(EXTRA_ORIG_URL);
        }

        setContentViewNoBackground(R.layout.qb_troop_homework_pic_preview);
        imageView = (ImageView) findViewById(R.id.image);

        // Whatever getCachedDrawable returns becomes both the image shown now and the placeholder
        // later passed by loadUrlDrawable.
        if (!TextUtils.isEmpty(origUrl)) {
            defaultDrawable = TroopHomeworkUtils.getCachedDrawable(origUrl);
            imageView.setImageDrawable(defaultDrawable);
        }

        return result;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {

        super.onFocusChanged(hasFocus);

        // Runs on the first focus gain only, so the enter animation plays once. animCount is reset
        // before the new animations attach their listener.
        if (hasFocus && !enterAnimStarted) {
            enterAnimStarted = true;
            Rect finalRect = new Rect();
            // The image view's on-screen bounds at first focus are the target rectangle of the
            // enter animation.
            imageView.getGlobalVisibleRect(finalRect);
            animCount = 0;
            startEnterAnimation(originRect, finalRect);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The first touch event starts the exit animation; later ones leave it running.
        if (!exitAnimStarted) {
            exitAnimStarted = true;
            startExitAnimation();
        }
        // Returning true consumes every touch, including those that arrive after the exit
        // animation has started.
        return true;
    }

    private void loadUrlDrawable() {
        if (!TextUtils.isEmpty(imageUrl)) {
            // The cached placeholder is passed as both the loading and the failure drawable; a
            // null or empty imageUrl leaves the placeholder showing.
            URLDrawable drawable = URLDrawable.getDrawable(imageUrl, defaultDrawable, defaultDrawable, true);
            drawable.setURLDrawableListener(new PicLoadListener(this));
            imageView.setImageDrawable(null); // clear the original imageview.
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Called only from the first focus change. Nothing animates when either rect is null, so a
     * launch without EXTRA_RECT shows the image in place.
     */
    private void startEnterAnimation(Rect original, Rect end) {

        // Replaces any drawable set in initData with the "bitmap" extra, when one was passed.
        Bitmap bitmap = (Bitmap) getIntent().getParcelableExtra("bitmap");
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        int origWidth;
        int origHeight;
        int toWidth;
        int toHeight;
        View contentView = findViewById(android.R.id.content);

        if (null != end && null != original) {

            // fit the target size into the content view
            origWidth = original.width();
            origHeight = original.height();
            toWidth = end.width();
            toHeight = end.height();

            int maxWidth = contentView.getWidth();
            int maxHeight = contentView.getHeight();

            // Shrinks the target to fit the content view, keeping its aspect ratio by using the
            // smaller ratio. Example: content 1080x1920 and target 1200x1000 give widthRatio 0.9
            // and heightRatio 1.92, so the target becomes 1080x900.
            if (toWidth > maxWidth || toHeight > maxHeight) {
                float widthRatio = (float) maxWidth / toWidth;
                float heightRatio = (float) maxHeight / toHeight;
                if (widthRatio < heightRatio) {
                    toHeight = Math.round(toHeight * widthRatio);
                    toWidth = maxWidth;
                } else {
                    toWidth = Math.round(toWidth * heightRatio);
                    toHeight = maxHeight;
                }
            }

            // Scales only when the sizes differ; taking the smaller ratio makes the starting image
            // fit inside the source bounds. Continuing the example, a 270x225 source gives scaleX
            // and scaleY of 0.25, so the image grows from a quarter size to full about its center.
            if (toWidth != origWidth || origHeight != toHeight) {

                float scaleX = (float) origWidth / toWidth;
                float scaleY = (float) origHeight / toHeight;
                float scale = scaleX > scaleY ? scaleY : scaleX;

                ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1.0f, scale, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(350);
                scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                scaleAnimation.setAnimationListener(animationListener);
                imageView.startAnimation(scaleAnimation);
            }

            // start content view animation
            Rect paddingRect = new Rect(contentView.getPaddingLeft(),
                    contentView.getPaddingTop(),
                    contentView.getWidth() - contentView.getPaddingRight(),
                    contentView.getHeight() - contentView.getPaddingBottom());
            contentView.getGlobalVisibleRect(paddingRect);

            // The translation starts at minus the distance from the source center to the content
            // center, so the content begins centered on the source. Example: content center (540,
            // 960) and source center (200, 300) give a diff of (340, 660); the content starts 340
            // px left and 660 px up and slides back to 0.
            int centerXDiff = paddingRect.centerX() - original.centerX();
            int centerYDiff = paddingRect.centerY() - original.centerY();
            TranslateAnimation translateAnimation = new TranslateAnimation(-centerXDiff, 0, -centerYDiff, 0);
            translateAnimation.setDuration(350);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            translateAnimation.setAnimationListener(animationListener);
            contentView.startAnimation(translateAnimation);
        }
    }

    private void startExitAnimation() {

        // fade out
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(350);
        alphaAnimation.setFillAfter(true);

        // set image view scale
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(350);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        // fillAfter on the set keeps the image invisible and at double size once the 350 ms are
        // over.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new ExitAnimationListener(this));

        imageView.startAnimation(animationSet);
    }


    /**
     * Returns the count before adding one, as the post-increment does; decrementAnimCount likewise
     * returns the value before subtracting.
     */
    public static int incrementAnimCount (TroopHWPicPreviewActivity picPreviewActivity) {
        return picPreviewActivity.animCount ++ ;
    }

    public static Drawable getDefaultDrawable (TroopHWPicPreviewActivity picPreviewActivity) {
        return picPreviewActivity.defaultDrawable;
    }

    public static Handler getHandler(TroopHWPicPreviewActivity picPreviewActivity) {
        return picPreviewActivity.handler;
    }

    public static ImageView getImageView(TroopHWPicPreviewActivity picPreviewActivity) {
        return picPreviewActivity.imageView;
    }

    public static void loadImage(TroopHWPicPreviewActivity picPreviewActivity) {
        picPreviewActivity.loadUrlDrawable();
    }

    public static int decrementAnimCount(TroopHWPicPreviewActivity picPreviewActivity) {
        return picPreviewActivity.animCount --;
    }

    public static int getAnimCount(TroopHWPicPreviewActivity picPreviewActivity) {
        return picPreviewActivity.animCount;
    }

}
