package com.syteria.commoncode.module.livevideo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A frame animation that decodes only the frame it shows, so long gift and praise animations do
 * not hold every frame in memory. Frames come from an animation-list resource, from the
 * image_0.png, image_1.png... files of a folder, or from a list of files. It plays its frames
 * maxRepeatTimes times (once by default; 0 or less loops until stopped), then tells its listener
 * and shows the last frame (setKeepLastFrameWhenFinish) or the first.
 */
public class OnDemandDrawable extends Drawable implements Animatable, Runnable {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** One frame: a file path or a drawable id, shown for duration ms. */
    public static class AnimationFrame {
        public final String path;
        public final int resId;
        public final int duration;

        public AnimationFrame(String path, int resId, int duration) {
            this.path = path;
            this.resId = resId;
            this.duration = duration;
        }
    }

    public interface OnAnimationListener {
        /** The frames are known (they are decoded one by one as they show). */
        void onDrawableLoaded(List<AnimationFrame> frames);

        /** The frame of this index is now shown. */
        void onAnimationFrameLoaded(int frame);

        void onAnimationFinished();
    }

    private final Resources mResources;
    private final List<AnimationFrame> mFrames;
    private OnAnimationListener mListener;
    private Drawable mCurrent;
    private int mIndex = -1;
    private int mPlayed;
    private int mMaxRepeatTimes = 1;
    private boolean mKeepLastFrame;
    private boolean mRunning;
    private int mWidth = -1;
    private int mHeight = -1;
    private int mAlpha = 255;
    private ColorFilter mColorFilter;

    private OnDemandDrawable(Context context, List<AnimationFrame> frames) {
        this.mResources = context.getResources();
        this.mFrames = frames;
        if (!frames.isEmpty()) {
            measure(frames.get(0));
            showFrame(0, false);
        }
    }

    /** The frames of an animation-list resource. */
    public static OnDemandDrawable getDrawable(Context context, int animationListId) {
        return getDrawable(context, animationListId, null);
    }

    public static OnDemandDrawable getDrawable(Context context, int animationListId, OnAnimationListener listener) {
        List<AnimationFrame> frames = new ArrayList<AnimationFrame>();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(animationListId);
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    int drawable = parser.getAttributeResourceValue(ANDROID_NS, "drawable", 0);
                    int duration = parser.getAttributeIntValue(ANDROID_NS, "duration", 0);
                    if (drawable != 0) {
                        frames.add(new AnimationFrame(null, drawable, duration));
                    }
                }
            }
        } catch (Exception e) {
            // a missing or unreadable list gives an animation without frames
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        OnDemandDrawable d = new OnDemandDrawable(context, frames);
        if (listener != null) {
            d.setAnimationListener(listener);
        }
        return d;
    }

    /** The image_0.png, image_1.png... files of a folder, each shown for intervalMs. */
    public static OnDemandDrawable getDrawable(Context context, String folder, int intervalMs) {
        List<String> paths = new ArrayList<String>();
        if (folder != null) {
            for (int i = 0; ; i++) {
                File f = new File(folder, "image_" + i + ".png");
                if (!f.isFile()) {
                    break;
                }
                paths.add(f.getPath());
            }
        }
        return getDrawable(context, paths.toArray(new String[paths.size()]), intervalMs);
    }

    /** The given image files in order, each shown for intervalMs. */
    public static OnDemandDrawable getDrawable(Context context, String[] paths, int intervalMs) {
        List<AnimationFrame> frames = new ArrayList<AnimationFrame>();
        if (paths != null) {
            for (String p : paths) {
                if (p != null) {
                    frames.add(new AnimationFrame(p, 0, intervalMs));
                }
            }
        }
        return new OnDemandDrawable(context, frames);
    }

    private void measure(AnimationFrame frame) {
        if (frame.path != null) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(frame.path, o);
            mWidth = o.outWidth;
            mHeight = o.outHeight;
        } else {
            Drawable d = load(frame);
            if (d != null) {
                mWidth = d.getIntrinsicWidth();
                mHeight = d.getIntrinsicHeight();
            }
        }
    }

    private Drawable load(AnimationFrame frame) {
        try {
            if (frame.path != null) {
                android.graphics.Bitmap b = BitmapFactory.decodeFile(frame.path);
                return b == null ? null : new BitmapDrawable(mResources, b);
            }
            return mResources.getDrawable(frame.resId);
        } catch (RuntimeException | OutOfMemoryError e) {
            return null;
        }
    }

    private void showFrame(int index, boolean notify) {
        mIndex = index;
        mCurrent = load(mFrames.get(index));
        if (mCurrent != null) {
            mCurrent.setBounds(getBounds());
            mCurrent.setAlpha(mAlpha);
            mCurrent.setColorFilter(mColorFilter);
        }
        invalidateSelf();
        if (notify && mListener != null) {
            mListener.onAnimationFrameLoaded(index);
        }
    }

    public void setAnimationListener(OnAnimationListener listener) {
        mListener = listener;
        if (listener != null) {
            listener.onDrawableLoaded(Collections.unmodifiableList(mFrames));
        }
    }

    public void setKeepLastFrameWhenFinish(boolean keep) {
        mKeepLastFrame = keep;
    }

    public void setMaxRepeatTimes(int times) {
        mMaxRepeatTimes = times;
    }

    public int getFrameSize() {
        return mFrames.size();
    }

    public List<AnimationFrame> getFrames() {
        return Collections.unmodifiableList(mFrames);
    }

    @Override
    public void start() {
        if (mRunning || mFrames.isEmpty()) {
            return;
        }
        mRunning = true;
        mPlayed = 0;
        showFrame(0, true);
        scheduleSelf(this, SystemClock.uptimeMillis() + mFrames.get(0).duration);
    }

    @Override
    public void stop() {
        mRunning = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void run() {
        if (!mRunning) {
            return;
        }
        int next = mIndex + 1;
        if (next >= mFrames.size()) {
            mPlayed++;
            if (mMaxRepeatTimes > 0 && mPlayed >= mMaxRepeatTimes) {
                mRunning = false;
                if (!mKeepLastFrame) {
                    showFrame(0, false);
                }
                if (mListener != null) {
                    mListener.onAnimationFinished();
                }
                return;
            }
            next = 0;
        }
        showFrame(next, true);
        scheduleSelf(this, SystemClock.uptimeMillis() + mFrames.get(next).duration);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mCurrent != null) {
            mCurrent.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        if (mCurrent != null) {
            mCurrent.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        if (mCurrent != null) {
            mCurrent.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mColorFilter = colorFilter;
        if (mCurrent != null) {
            mCurrent.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
