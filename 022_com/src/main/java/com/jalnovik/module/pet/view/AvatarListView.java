/*
 * Draws a horizontal row of overlapping round avatars, with a grey overlay and a "+N" count on the
 * last visible one when more users exist than are shown. setAvatarData fills a URL-keyed,
 * insertion-ordered map with loaded or placeholder drawables and starts image loads. The loader
 * listener swaps in loaded images and schedules a throttled redraw. onMeasure and onDraw both read
 * the same map and size settings, and onDraw holds the map's lock while iterating. setAvatarRadius
 * should be called before setAvatarData, since loading clips images to drawsize.
 */
package com.jalnovik.module.pet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.syteria.petsdk.R;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.jalnovik.module.pet.model.CellUserInfo;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.processor.OvalProcessor;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AvatarListView extends View {
    private static final OvalProcessor OVAL_PROCESSOR = new OvalProcessor();
    /**
     * Shared placeholder used when the loader returns no drawable or delivers a null image; it is
     * oval-processed like the loaded avatars.
     */
    private static final Drawable DRAWABLE_DEFAULT_AVATAR = OVAL_PROCESSOR.process(WAEnvPolicy.g().getContext().getResources()
            .getDrawable(R.drawable.icon_default_avatar));
    /**
     * Drawing order follows the order of setAvatarData's list; a repeated URL keeps one entry at
     * its first position.
     */
    final Map<String, Drawable> mAvatarDrawables = Collections.synchronizedMap(new LinkedHashMap<String, Drawable>());

    /**
     * Side of each square avatar bound, also the clip size passed to the image loader.
     */
    private int drawsize; // left avatar draw size
    /**
     * Horizontal step between avatar origins; a step below drawsize makes the avatars overlap.
     */
    private float offsetX;
    /**
     * Zero or less means no limit on how many avatars are drawn.
     */
    private int maxVisibleDraw;
    /**
     * Full user count, which may exceed the entries in the map; the excess is shown as +N.
     */
    private int mTotal;

    public AvatarListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widths = MeasureSpec.getSize(widthMeasureSpec);
        int shownum = 0;
        if (maxVisibleDraw > 0) {
            shownum = Math.min(maxVisibleDraw, mAvatarDrawables.size());
        } else {
            shownum = mAvatarDrawables.size();
        }

        int widthspec = 0;
        int heighspec = 0;

        if (shownum > 0) {
            // Width of the overlapping row: 3 avatars with offsetX 20 and drawsize 40 need 20 × 2
            // + 40 = 80, capped at the width the parent offers; the extra 10 dp of height is space
            // that onDraw centers the avatars in.
            int draww = (int) (offsetX * (shownum - 1) + drawsize);
            widthspec = MeasureSpec.makeMeasureSpec(Math.min(widths, draww), MeasureSpec.AT_MOST);
            heighspec = MeasureSpec.makeMeasureSpec(drawsize + ViewUtils.dpToPx(10.0f), MeasureSpec.UNSPECIFIED);
        } else {
            widthspec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            heighspec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        setMeasuredDimension(widthspec, heighspec);
    }

    private Drawable greyDrawable = getResources().getDrawable(R.drawable.qz_bubble_grey_avatar);
    private Runnable runable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };
    private ImageLoader.ImageLoadListener mImageLoadListener = new ImageLoader.ImageLoadListener() {

        private static final int maxInvalidateInterval = 250;

        @Override
        public void onImageProgress(String url, float progress, ImageLoader.Options options) {
        }

        @Override
        public void onImageLoaded(String url, Drawable image, ImageLoader.Options options) {
            synchronized (mAvatarDrawables) {
                // Only URLs still in the map are updated, so images for a list replaced by a later
                // setAvatarData are dropped.
                if (mAvatarDrawables.containsKey(url)) {
                    mAvatarDrawables.put(url, image == null ? DRAWABLE_DEFAULT_AVATAR : image);
                }
            }
            // Removing then reposting the runnable merges a burst of loads into one invalidate 250
            // ms after the last one.
            removeCallbacks(runable);
            postDelayed(runable, maxInvalidateInterval);
        }

        @Override
        public void onImageFailed(String url, ImageLoader.Options options) {
        }

        @Override
        public void onImageCanceled(String url, ImageLoader.Options options) {
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        int h = this.getMeasuredHeight();

        Log.d("showBubbleInner", "onDraw: w=" + getMeasuredWidth() + ", h=" + getMeasuredHeight());

        int offx = 0;
        // Centers the avatars vertically, for example h 50 and drawsize 40 give 5.
        int offy = (h - drawsize) / 2;

        canvas.save();
        canvas.translate(offx, offy);

        // Held for the whole loop because iterating a synchronized map needs its lock; the loader
        // callback takes the same lock before replacing a drawable.
        synchronized (mAvatarDrawables) {
        int shownum = 0;
        if (maxVisibleDraw > 0) {
            shownum = Math.min(maxVisibleDraw, mAvatarDrawables.size());
        } else {
            shownum = mAvatarDrawables.size();
        }

        Iterator<Map.Entry<String, Drawable>> inter = mAvatarDrawables.entrySet().iterator();
        int i = 0;
        while (i < shownum) {
            Map.Entry<String, Drawable> drawableEntry = inter.next();
            Drawable avatar = drawableEntry.getValue();
            avatar.setBounds(0, 0, drawsize, drawsize);
            avatar.draw(canvas);
            // Only the last visible avatar gets the grey overlay and count, for example mTotal 12
            // with 5 shown draws "+7".
            if (i == shownum - 1 && (mTotal - shownum) > 0) {
                // bound
                greyDrawable.setBounds(0, 0, drawsize, drawsize);
                greyDrawable.draw(canvas);
                drawNumble(canvas, mTotal - shownum);
            }
            i++;
            // Each avatar's origin moves by offsetX, so each later avatar is drawn over the one
            // before it.
            canvas.translate(offsetX, 0);

        }
        }

        canvas.restore();
    }

    private void drawNumble(Canvas canvas, int num) {
        if (num > 0) {
            String numStr = "";
            // Counts above 99 all show as "99+", keeping the label at most three characters.
            if (num > 99) {
                numStr = "99+";
            } else {
                numStr = "+" + num;
            }
            Rect targetRect = new Rect(0, 0, drawsize, drawsize);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(ViewUtils.getSpValue(16.0f));
            paint.setColor(0xFFFFFFFF);

            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // The baseline centers the text in the rect: with rect 0 to 40, font top −15 and
            // bottom 4, (40 − 4 + 15) / 2 is 25 in integer division, and the text is drawn at 25.
            float baseline = (int) (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2 + .5f;
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(numStr, (int) targetRect.centerX(), (int) baseline, paint);


        }
    }

    public void setAvatarData(ArrayList<CellUserInfo> data, int total) {
        // Clearing first means a null list or a total of 0 leaves an empty map, while mTotal keeps
        // its earlier value.
        mAvatarDrawables.clear();
        if (data != null && total > 0) {
            for (CellUserInfo info : data) {
                // If the loader gives back no drawable, the default avatar is stored until
                // onImageLoaded replaces it under the same URL.
                Drawable d = loadAvatar(info.lUin);
                if (d == null) {
                    d = DRAWABLE_DEFAULT_AVATAR;
                }
                String url = WAEnvPolicy.g().getFeedAvatarUrl(info.lUin);
                mAvatarDrawables.put(url, d);
            }
            mTotal = total;
        }
    }



    public void setAvatarRadius(float avatarRadius) {
        // Rounds the diameter to the nearest pixel, for example radius 20.3 gives 41.
        this.drawsize = (int) (avatarRadius * 2 + 0.5f);
    }

    public void setAvaterOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    private Drawable loadAvatar(long uin) {
        String url = WAEnvPolicy.g().getFeedAvatarUrl(uin);
        return loadAvatar(url);
    }

    private Drawable loadAvatar(String url) {
        ImageLoader.Options options = ImageLoader.Options.obtain();
        // Images are oval-processed and clipped to drawsize, so its value at load time sets the
        // image size.
        options.extraProcessor = OVAL_PROCESSOR;
        options.clipHeight = drawsize;
        options.clipWidth = drawsize;
        Drawable d = ImageLoader.getInstance(WAEnvPolicy.g().getFeedGolbalEnvContent()).loadImage(url, mImageLoadListener, options);
        return d;
    }

    public void setAvatarMaxNum(int num) {
        maxVisibleDraw = num;
    }

}
