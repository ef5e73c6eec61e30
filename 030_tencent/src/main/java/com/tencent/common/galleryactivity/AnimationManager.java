/*
 * Opens and closes the gallery's current image with an animation drawn by an AnimationView, which
 * is looked up in the activity on first use. Each start method gets the current GalleryImage from
 * the image list model. prepareDrawable then fills three rectangles and returns the drawable, or
 * null when the image is not ready. With no drawable the view is hidden; otherwise a zoom runs
 * when the image has no thumbnail bound, and a list-to-gallery transition when it has one. The
 * manager listens to the view itself, and its callbacks pass each event on to the inherited
 * listeners.
 */
package com.tencent.common.galleryactivity;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;

import com.tencent.image.GifDrawable;
import com.tencent.image.URLDrawable;
import com.tencent.util.VersionUtils;
import com.tencent.widget.Gallery;

/**
 * 动画管理器，它负责展现图片打开、关闭的动画，它内部持有一个View: AnimationView，通过调用AnimationView的startTransitionIn, startTransitionOut, startZoomIn, startZoomOut开始播放动画。
 * @see AnimationView#startTransitionIn(Drawable, Rect, Rect, Rect, Rect, long)
 * @see AnimationView#startTransitionOut(Drawable, Rect, Rect, Rect, Rect, long)
 * @see AnimationView#startZoomIn(Drawable, Rect, Rect, int, long)
 * @see AnimationView#startZoomOut(Drawable, Rect, Rect, int, int, int, long)
 */
public class AnimationManager extends AbstractAnimationManager {
    public static final String KEY_THUMBNAIL_BOUND = "KEY_THUMBNAL_BOUND";

    Activity activity;
    AnimationView animationView;
    View galleryView;
    View layout;
    int density;
    AbstractImageListModel imageListModel;
    View bottomView;

    /**
     *
     * @param activity 持有此AnimationManager的Activity实例
     * @param imageListModel 图片列表的Model，具有逻辑处理。
     */
    public AnimationManager(Activity activity, AbstractImageListModel imageListModel) {
        // The activity is kept for the later view lookup in initViews; the model is asked for its
        // current image on every start.
        this.activity = activity;
        this.imageListModel = imageListModel;
        density = activity.getResources().getDisplayMetrics().densityDpi;
    }
    
    /**
     * Called lazily from the start methods when galleryView is still null. The AnimationView must
     * already be in the activity's hierarchy under R.id.animationView.
     */
    public void initViews( ) {
        // Each lookup is cast to the type the code expects, so a view with this id but another
        // type throws ClassCastException. If R.id.viewPager is absent, galleryView stays null and
        // every start method calls this again.
        galleryView = (Gallery) activity.findViewById(R.id.viewPager);
        animationView = (AnimationView) activity.findViewById(R.id.animationView);
        layout = (RelativeLayout) activity.findViewById(R.id.layout);
        bottomView = activity.findViewById(R.id.titleBottomBar);
    }

    /**
     * 开始打开动画，返回true的话，将会先做动画，动画结束后回调
     * @return 是否做动画，动画正在进行时返回true
     */
    @Override
    public boolean startOpenAnimation() {
        // While an animation is running, a new start does not touch the view and returns true, the
        // same answer as a freshly started animation.
        if(!isRunning()) {
            if (galleryView == null) initViews();
            
            Rect startBounds = new Rect();
            Rect thumbnailBounds = new Rect();
            Rect animationBounds = new Rect();
            // The cast assumes the model holds GalleryImage objects.
            GalleryImage image = (GalleryImage) imageListModel.getCurrentImage();
            Rect boundInList = image.getThumbnailBound();
            // Open passes null as the list bound. startBounds gets the drawable's intrinsic size,
            // thumbnailBounds the image bounds, and animationBounds the fit inside the gallery
            // view.
            Drawable drawable = prepareDrawable(null, startBounds, thumbnailBounds, animationBounds, image, true); 

            // Marked running before the view starts; only onOpenFinished or onCloseFinished clear
            // it again.
            running = true;
            hasDrawable = (drawable != null);
            if(!hasDrawable) {
                animationView.setVisibility(View.INVISIBLE);
            } else {
                animationView.setVisibility(View.VISIBLE);
                // The listener must be set before the start call, because startZoomIn and
                // startTransitionIn call onOpenStarted on it at once.
                animationView.setAnimationListener(this);
                // Without a list bound, the image zooms from thumbnailBounds to the fit rect. With
                // one, the transition crops from boundInList out to the whole drawable while
                // moving to the fit rect.
                if (boundInList == null)
                    animationView.startZoomIn(drawable, thumbnailBounds, animationBounds, image.getFitMode(), duration);
                else
                    animationView.startTransitionIn(drawable, boundInList, startBounds, thumbnailBounds, animationBounds, duration);
            }
            // false means nothing was started and no finished callback will follow.
            return hasDrawable;
        }
        return true;
    }

    /**
     * 开始关闭动画，返回true的话，将会先做动画，动画结束后回调
     * @return 是否做动画，动画正在进行时返回true
     */
    @Override
    public boolean startCloseAnimation() {
        if(!isRunning()) {
            if (galleryView == null) initViews();
            
            Rect startBounds = new Rect();
            Rect thumbnailBounds = new Rect();
            Rect animationBounds = new Rect();
            GalleryImage image = (GalleryImage) imageListModel.getCurrentImage();
            Rect boundInList = image.getThumbnailBound();
            // Same three rectangles as the open path, but with open=false, so image.isReady is
            // asked about closing.
            Drawable drawable = prepareDrawable(boundInList, startBounds, thumbnailBounds, animationBounds, image, false);
            
            running = true;
            hasDrawable = (drawable != null);
            if(!hasDrawable) {
                animationView.setVisibility(View.INVISIBLE);
            } else {
                animationView.setVisibility(View.VISIBLE);
                animationView.setAnimationListener(this);
                // Zoom-out also passes the image's x and y offsets, which AnimationView uses to
                // shift and clip the shrinking image.
                if (boundInList == null)
                    animationView.startZoomOut(drawable, thumbnailBounds, animationBounds, image.getFitMode(), image.getOffsetX(), image.getOffsetY(), duration);
                else
                    animationView.startTransitionOut(drawable, boundInList, startBounds, thumbnailBounds, animationBounds, duration);
            }
            return hasDrawable;
        }
        return true;
    }
    
    /**
     * Fills the three caller-owned rects in place. It returns the drawable only when the image,
     * its bounds and its drawable exist and isReady(open) holds; otherwise the rects stay
     * untouched and null is returned. Example: a 200×100 drawable sets startBounds to
     * (0,0,200,100).
     */
    private Drawable prepareDrawable(Rect boundInList, Rect startBounds, Rect thumbnailBounds, Rect animationBounds, GalleryImage image, boolean open) {
        Drawable drawable = null;
        if(image != null) {
            drawable = image.getDrawable();
            Rect animationRect = image.getBounds();
            boolean ready = (animationRect != null && drawable != null && image.isReady(open));
            if (ready) {
                // Read at call time, so the fit rect follows the gallery view's current laid-out
                // size.
                int w = galleryView.getWidth();
                int h = galleryView.getHeight();
                int s_w = drawable.getIntrinsicWidth();
                int s_h = drawable.getIntrinsicHeight();
                startBounds.set(0, 0, s_w, s_h);
                thumbnailBounds.set(animationRect);
                // Only a GIF held inside a URLDrawable on an older SDK took a fit without upscaling;
                // AnimationUtils has one fit, so every case fits the image in the gallery view's size.
                Rect drawableRect = VersionUtils.isRecentSdk() || !(drawable instanceof URLDrawable) || !(((URLDrawable)drawable).getCurrDrawable() instanceof GifDrawable) ? null : AnimationUtils.getFitRect(s_w, s_h, w, h);
                animationBounds.set(drawableRect == null ? AnimationUtils.getFitRect(s_w, s_h, w, h) : drawableRect);
            } else {
                drawable = null;
            }
        }
        return drawable;
    }
    
    @Override
    public void onOpenStarted() {
        // The listener list is kept here, since the matching finished callback still needs it.
        for (AnimationLister animationLister : listeners) {
            animationLister.onOpenStarted();
        }
    }

    @Override
    public void onOpenFinished() {
        // running is cleared and the view hidden before notifying, so isRunning is already false
        // inside the listeners' callbacks.
        running = false;
        animationView.setVisibility(View.INVISIBLE);
        for (AnimationLister animationLister : listeners) {
            animationLister.onOpenFinished();
        }
        // Listeners serve one animation only; anyone who wants the next one must register again.
        listeners.clear();
    }
    
    @Override
    public void onCloseStarted() {
        for (AnimationLister animationLister : listeners) {
            animationLister.onCloseStarted();
        }
    }
    
    @Override
    public void onCloseFinished() {
        // Same teardown as onOpenFinished, for the close path.
        running = false;
        animationView.setVisibility(View.INVISIBLE);
        for (AnimationLister animationLister : listeners) {
            animationLister.onCloseFinished();
        }
        
        listeners.clear();
    }
}
