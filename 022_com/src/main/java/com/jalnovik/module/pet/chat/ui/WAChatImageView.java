/*
 * Shows either a static image or an animated GIF loaded by URL, and can crop loaded images to a
 * chat-bubble shape. imageType records the mode chosen last. loadAvatarByUrl selects static mode
 * and hands the URL to the inherited async loader. setAsynGifImage selects GIF mode and sets up an
 * AutoGifDrawable, which draws in onDraw and reports back through the AutoGifCallback methods.
 * setImageSize stores the target size both here and in the bubble processor, and setBubble
 * installs that processor so loaded images are scaled and masked before display.
 */
package com.jalnovik.module.pet.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syteria.petsdk.R;
import com.jalnovik.widget.AvatarImageView;
import com.tencent.component.media.ImageManagerEnv;
import com.tencent.component.media.gif.NewGifDrawable;
import com.tencent.component.media.image.BitmapReference;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageManager;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.drawable.AutoGifDrawable;
import com.tencent.component.media.image.drawable.SpecifiedBitmapDrawable;

import java.io.File;

public class WAChatImageView extends AvatarImageView implements AutoGifDrawable.AutoGifCallback {
    private static final int DEFAULT_AVATAR = R.drawable.icon_default_avatar;
    /**
     * Created lazily by setAsynGifImage or resetGif and released by recycled. Null means no GIF is
     * set up.
     */
    private AutoGifDrawable autoGifDrawable;
    /**
     * One processor per view; setImageSize keeps its output size equal to width and height here.
     */
    private final ChatBubbleProcessor DEFAULT_BUBBLE_PROCESSOR = new ChatBubbleProcessor();
    /**
     * Last URL given to setAsynGifImage, used by getUrl, getImageFilePath and resetGif while in
     * GIF mode.
     */
    String gifUrl;
    /**
     * Last URL given to loadAvatarByUrl; in static mode onDraw draws nothing while it is empty.
     */
    String imageUrl;
    public Context mContext;
    /**
     * Zero until setImageSize accepts a pair of positive values.
     */
    private int height = 0;
    private int imageType = 0;  // 0: static image, 1: gif
    private int width = 0;

    public WAChatImageView(Context ctx) {
        super(ctx);
        mContext = ctx;
    }

    public WAChatImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;
    }

    public WAChatImageView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        mContext = ctx;
    }

    /**
     * Changes bounds only when a drawable exists and a positive size has been set, so an unset
     * size leaves the drawable's own bounds in place.
     */
    protected void resetBounds() {
        if ((getDrawable() != null) && (width > 0) && (height > 0)) {
            getDrawable().setBounds(0, 0, width, height);
        }
    }

    /**
     * Ignored unless both values are positive. For example (0, 120) keeps the previous size here
     * and in the processor.
     */
    public void setImageSize(int w, int h) {
        if ((w > 0) && (h > 0)) {
            width = w;
            height = h;
            DEFAULT_BUBBLE_PROCESSOR.setOutputSize(w, h);
        }
    }

    public int getSetWidth() {
        return width;
    }

    public int getSetHeight() {
        return height;
    }

    /**
     * A null URL only releases the GIF drawable and leaves imageType and gifUrl untouched.
     * Otherwise the mode switches to GIF, and the drawable is initialised again only when the URL
     * differs or no drawable exists, so repeating the same URL does nothing. The loader's entry
     * for the URL is cleared before init.
     */
    public void setAsynGifImage(String imageUrl) {
        if (imageUrl == null) {
            recycled();
        } else {
            imageType = 1;
            if ((gifUrl == null) || (!gifUrl.equals(imageUrl)) || (autoGifDrawable == null)) {
                gifUrl = imageUrl;
                ImageLoader.Options options = ImageLoader.Options.obtain();
                getAsyncOptions().fillOptions(options);

                if (autoGifDrawable == null) {
                    autoGifDrawable = AutoGifDrawable.newAutoGifDrawable();
                }
                ImageLoader.getInstance(getContext()).clear(imageUrl);

                if (autoGifDrawable != null) {
                    autoGifDrawable.init(imageUrl, options, getContext(), this, null);
                }
            }
        }
    }

    public String getImageFilePath() {
        // Looks up the loader's file for the current mode's URL and returns null when it has none.
        File file = ImageLoader.getInstance(getContext()).getImageFile(imageType == 0 ? imageUrl : gifUrl);
        return file != null ? file.getAbsolutePath() : null;
    }

    public String getUrl() {
        return imageType == 0 ? imageUrl : gifUrl;
    }

    /**
     * In static mode nothing is drawn until a URL is set. In GIF mode the GIF drawable draws
     * first, and the inherited drawing runs only when there is no drawable or its draw returns
     * false.
     */
    protected void onDraw(Canvas canvas) {
        if (imageType == 0) {
            if (!TextUtils.isEmpty(imageUrl)) {
                super.onDraw(canvas);
            }
        } else if (imageType == 1) {
            if ((autoGifDrawable == null) || (!autoGifDrawable.draw(canvas, getWidth(), getHeight()))) {
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Works as a toggle. A playing GIF is stopped and then reinitialised from gifUrl through
     * resetGif; otherwise playback starts.
     */
    public void startPlayGif() {
        if (autoGifDrawable != null) {
            if (isPlayingGif()) {
                stopPlayGif();
                resetGif();
            } else {
                autoGifDrawable.start();
            }
        }
    }

    /**
     * False until a real drawable exists. That drawable is cast to NewGifDrawable to ask whether
     * it is playing.
     */
    public boolean isPlayingGif() {
        boolean flag = false;
        if ((autoGifDrawable != null) && (autoGifDrawable.getRealDrawable() != null)) {
            NewGifDrawable drawable = (NewGifDrawable) autoGifDrawable.getRealDrawable();
            if (drawable != null) {
                flag = drawable.isPlaying();
            }
        }
        return flag;
    }

    public void stopPlayGif() {
        if (autoGifDrawable != null) {
            autoGifDrawable.stop();
        }
    }

    /**
     * Reloads only in GIF mode with a non-empty gifUrl. It recreates the drawable if recycled had
     * released it.
     */
    public void resetGif() {
        if ((imageType == 1) && (!TextUtils.isEmpty(gifUrl))) {
            ImageLoader.Options options = ImageLoader.Options.obtain();
            getAsyncOptions().fillOptions(options);

            if (autoGifDrawable == null) {
                autoGifDrawable = AutoGifDrawable.newAutoGifDrawable();
            }
            ImageLoader.getInstance(getContext()).clear(gifUrl);

            if (autoGifDrawable != null) {
                autoGifDrawable.init(gifUrl, options, getContext(), this, null);
            }
        }
    }

    /**
     * After this call, startPlayGif, stopPlayGif and onStateIdle do nothing until setAsynGifImage
     * or resetGif creates a new drawable.
     */
    public void recycled() {
        if (autoGifDrawable != null) {
            autoGifDrawable.recycled();
            autoGifDrawable = null;
        }
    }

    /**
     * AutoGifCallback method that starts playback each time it is invoked while a drawable exists.
     */
    public void onStateIdle() {
        if (autoGifDrawable != null) {
            autoGifDrawable.start();
        }
    }

    /**
     * AutoGifCallback method that invalidates the view, so onDraw runs again and draws the current
     * GIF frame.
     */
    public void invalidateGifView() {
        invalidate();
    }

    /**
     * Always returns true to the GIF drawable's callback check.
     */
    public boolean isListViewScrollIdle() {
        return true;
    }

    /**
     * Switches to static mode and records the URL before the inherited async load, so onDraw,
     * getUrl and getImageFilePath use it.
     */
    public void loadAvatarByUrl(String imageUrl) {
        imageType = 0;
        this.imageUrl = imageUrl;
        setAsyncImage(imageUrl);
    }

    /**
     * Routes the inherited async image pipeline through the shared bubble processor and applies
     * the change. Call setImageSize first, because the processor returns images unchanged while
     * its size is zero.
     */
    public void setBubble() {
        this.mProcessor = this.DEFAULT_BUBBLE_PROCESSOR;
        setAsyncImageProcessor(this.mProcessor);
        handleProcessorChange();
    }

    public void setRect() {
    }

    /**
     * Inner class so that it can reach the view's context for the bubble mask resource.
     */
    class ChatBubbleProcessor extends ImageProcessor {
        private int height = 0;
        private int width = 0;

        ChatBubbleProcessor() {
        }

        /**
         * Called only from setImageSize, which has already rejected non-positive values.
         */
        public void setOutputSize(int w, int h) {
            width = w;
            height = h;
        }

        /**
         * The input drawable comes back unchanged if it cannot become a bitmap, no size is set,
         * scaling fails or masking returns null. Otherwise it is scaled without filtering and
         * wrapped. Example: a 300x200 image with size 120x80 becomes a 120x80 bubble-shaped
         * drawable.
         */
        public Drawable process(Drawable drawable) {
            BitmapReference bitmap = ImageManagerEnv.g().drawableToBitmap(drawable);
            Drawable ret = drawable;
            if ((bitmap != null) && (width > 0) && (height > 0)) {
                Bitmap destImage = Bitmap.createScaledBitmap(bitmap.getBitmap(), width, height, false);
                if ((destImage != null) && (!destImage.isRecycled())) {
                    bitmap = getChatBubbleBitmap(destImage);
                    if (bitmap != null) {
                        ret = new SpecifiedBitmapDrawable(bitmap);
                    }
                }
            }
            return ret;
        }

        /**
         * Returns null if allocating the width by height ARGB_8888 target runs out of memory or
         * yields nothing. The source is expected to be scaled to the same size already, since it
         * is drawn at the origin without further scaling.
         */
        public BitmapReference getChatBubbleBitmap(Bitmap srcBitmap) {
            BitmapReference ret = null;
            BitmapReference dstBitmap;
            try {
                dstBitmap = ImageManager.getInstance().getBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                return null;
            }
            if (dstBitmap == null) {
                return null;
            }

            // The nine-patch mask is stretched to the full output size, so its edges keep their
            // shape at any size.
            NinePatchDrawable chatBubbleDrawable = (NinePatchDrawable) mContext.getResources().getDrawable(R.drawable.qz_pet_chat_bubble_mask);
            if (chatBubbleDrawable != null) {
                chatBubbleDrawable.setBounds(0, 0, width, height);
                Canvas c = new Canvas(dstBitmap.getBitmap());
                Paint p = new Paint();
                p.setAntiAlias(true);
                // The mask is drawn first so that the destination alpha holds the bubble shape the
                // following SRC_IN draw depends on.
                chatBubbleDrawable.draw(c);
                // keep only the source pixels that fall inside the bubble mask
                PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
                p.setXfermode(mode);
                c.drawBitmap(srcBitmap, 0, 0, p);
                ret = dstBitmap;
            }

            return ret;
        }
    }
}
