/*
 * Drives a circular progress drawable inside the gallery's progress ImageView. Two flags decide
 * visibility: shown records that the caller wants it visible, and hasProgress that a value has
 * been set; show and setProgress make the view visible, and show needs both flags. The drawable's
 * bounds are sized from the ImageView the first time it is displayed, so the view should already
 * be laid out. init must run before any other call.
 */
package com.tencent.common.galleryactivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.PhotoProgressDrawable;

public class GalleryProgressView implements AbstractProgressView
{
    boolean shown = false;
    boolean hasProgress;
    PhotoProgressDrawable progressDrawable;
    ImageView imageView;
    int progress = 0;
    Rect bounds;

    public GalleryProgressView()
    {
        hasProgress = false;
    }

    @Override
    public void init(Activity activity, AbstractGalleryScene scene)
    {
        RelativeLayout container = (RelativeLayout) scene.getContainer();
        imageView = (ImageView) container.findViewById(R.id.gallery_progressbar);
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.gallery_progress);
        float density = activity.getResources().getDisplayMetrics().density;
        // 12 dp converted to pixels for the drawable.
        progressDrawable = new PhotoProgressDrawable(bitmap, (int) (12 * density));
        // Drawable levels span 0 to 10000, so percent values are multiplied by 100; e.g. 45
        // becomes 4500.
        progressDrawable.setLevel(0);
        bounds = new Rect(0, 0, 0, 0);
    }

    @Override
    public void updateProgress(int progress)
    {
        // Values outside 0 to 100 are ignored.
        if (progress < 0 || progress > 100)
        {
            return;
        }
        progressDrawable.setLevel(progress * 100);
        progressDrawable.invalidateSelf();
    }

    @Override
    public void show()
    {
        shown = true;
        if (GalleryProgressView.this.hasProgress && imageView.getVisibility() == View.INVISIBLE)
        {
            // Bounds stay zero until first display; if the view still has no size, sizing is
            // retried on the next call.
            if (bounds.width() == 0 || bounds.height() == 0)
            {
                // 尚未设置大小时按控件尺寸设置
                bounds.set(0, 0, imageView.getWidth(), imageView.getHeight());
                progressDrawable.setBounds(bounds);
                imageView.setImageDrawable(progressDrawable);
            }
            imageView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hide()
    {
        shown = false;
        if (imageView.getVisibility() == View.VISIBLE)
        {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isShowing()
    {
        return this.shown;
    }

    @Override
    public void setProgress(int progress)
    {
        this.progress = progress;
        this.hasProgress = true;
        if (this.shown)
        {
            if (bounds.width() == 0 || bounds.height() == 0)
            {
                // 尚未设置大小时按控件尺寸设置
                bounds.set(0, 0, imageView.getWidth(), imageView.getHeight());
                progressDrawable.setBounds(bounds);
                imageView.setImageDrawable(progressDrawable);
            }
            imageView.setVisibility(View.VISIBLE);
        }
        // Only 0 to 99 update the level here, while updateProgress also accepts 100.
        if (progress >= 0 && progress < 100)
        {
            progressDrawable.setLevel(progress * 100);
            progressDrawable.invalidateSelf();
        }
    }

    @Override
    public void resetProgress()
    {
        // shown is left as is, so a later setProgress makes the view visible again.
        progress = 0;
        hasProgress = false;
        if (imageView.getVisibility() == View.VISIBLE)
        {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isProgressSet()
    {
        return hasProgress;
    }
}
