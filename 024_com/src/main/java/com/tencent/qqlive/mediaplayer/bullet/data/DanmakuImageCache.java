/*
 * Keeps bullet-comment image drawables in a memory LRU cache and builds them from bitmaps fetched
 * through ImageLoader. getDrawable looks up the key url + drawableType. On a miss it asks the
 * loader and wraps any bitmap as a plain BitmapDrawable (type 0) or a circular
 * ShapedBitmapDrawable (any other type), then caches it. The class is also the loader callback:
 * onImageLoaded caches a circular drawable under the request's key, and failures and cancels are
 * ignored. ShapedBitmapDrawable paints the bitmap through a shader scaled to its bounds and draws
 * it as a rounded rectangle shaped into a circle or an ellipse.
 */
package com.tencent.qqlive.mediaplayer.bullet.data;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.tencent.qqlive.mediaplayer.bullet.BulletController;
import com.tencent.qqlive.mediaplayer.bullet.imagecache.ImageCacheCallback;
import com.tencent.qqlive.mediaplayer.bullet.imagecache.ImageDownloader.ImageRequest;
import com.tencent.qqlive.mediaplayer.bullet.imagecache.ImageLoader;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;

public class DanmakuImageCache implements ImageCacheCallback {
    private final int capacity = 8;// 设置缓存容量是堆内存的 1/8.

    /**
     * 图片缓存技术的核心类，用于缓存所有下载好的图片，在程序内存达到设定值时会将最少最近使用的图片移除掉。
     */
    private final LruCache<String, Drawable> imageCache = new LruCache<String, Drawable>((int) (Runtime
            .getRuntime().maxMemory() / 1024 / capacity)) {

        // The max size works out to maxMemory / 1024 / 8 KB, so a 256 MB heap gives 262144 / 8 =
        // 32768 KB. The division here truncates: a 100x100 ARGB_8888 bitmap (40000 bytes) counts
        // as 39, and a bitmap under 1024 bytes counts as 0.
        @Override
        protected int sizeOf(String key, Drawable value) {
            // 缓存容量以 KB 计
            return getDrawableSize(key, value) / 1024;


        }

        // Uses Bitmap.getByteCount. A null drawable, a null bitmap or any other drawable class
        // counts as 0.
        protected int getDrawableSize(String key, Drawable value) {

            int drawableSize = 0;
            if (value != null) {
                // 因为只有两种类型的drawable，所以这里只写这两个判断，如果以后加其他类型的drawable需要扩展下边的判断
                if (value instanceof BitmapDrawable) {
                    if (((BitmapDrawable) value).getBitmap() != null) {
                        drawableSize = ((BitmapDrawable) value).getBitmap()
                                .getByteCount();
                    }
                } else if (value instanceof ShapedBitmapDrawable) {
                    if (((ShapedBitmapDrawable) value).getBitmap() != null) {
                        drawableSize = ((ShapedBitmapDrawable) value)
                                .getBitmap().getByteCount();
                    }
                }

            }
            return drawableSize;
        }
    };

    /**
     * 获取一张Drawable，缓存中没有时从图片加载器获取
     * 
     * @param url
     *            图片地址
     * @param drawableType
     *            0 为普通图片，其他为圆形图片
     */
    public Drawable getDrawable(final String url, int drawableType) {

        // The type is appended to the URL as text, so one image can be cached under both url + "0"
        // and url + "1".
        Drawable drawable = imageCache.get(url + drawableType);
        if (drawable == null) {
            // This object is passed as the loader callback. If no bitmap comes back now, null is
            // returned and nothing is cached, so the next call asks the loader again.
            Bitmap bitmap = ImageLoader.getInstance().load(url,
                    0, this);
            if (bitmap != null) {
                switch (drawableType) {
                case 0:
                    drawable = new BitmapDrawable(TencentVideo
                            .getApplicationContext().getResources(),
                            bitmap);
                    imageCache.put(url + drawableType, drawable);
                    break;
                // Every type other than 0 becomes a circle; Ellipse is never chosen here.
                default:
                    drawable = new ShapedBitmapDrawable(bitmap,
                            TXImageShape.Circle);
                    imageCache.put(url + drawableType, drawable);
                    break;
                }
            } else {
                drawable = null;
            }
            return drawable;
        } else {
            return drawable;
        }
    }

    @Override
    public void onImageLoaded(ImageRequest req) {

        if (req == null || req.bitmap == null) {
            return;
        }
        // Always circular, whatever type was requested. getDrawable finds it only if req.getKey()
        // equals url + drawableType.
        imageCache.put(
                req.getKey(),
                new ShapedBitmapDrawable(req.bitmap,
                        TXImageShape.Circle));
    }

    @Override
    public void onLoadFailed(ImageRequest req) {

    }

    @Override
    public void onLoadCanceled(ImageRequest req) {

    }

    public enum TXImageShape {
        Default(0), Circle(1), Ellipse(2);

        private final int value;

        private TXImageShape(int i) {
            this.value = i;
        }
    }

    /**
     * The bitmap must be non-null, because the constructor reads its size at once. boundsWidth,
     * boundsHeight, diameter and the RectF stay zero until onBoundsChange runs, so draw paints
     * nothing before then.
     */
    public static class ShapedBitmapDrawable extends Drawable {

        public ShapedBitmapDrawable(Bitmap bitmap, TXImageShape shape) {

            this.bitmap = bitmap;

            /**
             * BitmapShader小括号里面的参数是用来坐标变换的时候把bitmap从以
             * 0,0为坐标原点缩放到所需要填充的大小，通过tile模式来扩展到所有空间来填充，然后
             * 坐标变换的参数传入壳之后在canvas变化坐标系
             */
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);

            this.shape = shape;
            this.bitmapWidth = bitmap.getWidth();
            this.bitmapHeight = bitmap.getHeight();

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            matrix = new Matrix();

            bounds = new RectF();
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            boundsWidth = bounds.width();
            boundsHeight = bounds.height();

            // Scales by bounds size over bitmap size, then moves to the bounds corner. A 200x100
            // bitmap in bounds (10, 20, 110, 70) gets scale 0.5 x 0.5 and offset (10, 20). The
            // aspect ratio changes when the two shapes differ.
            matrix.reset();
            matrix.postScale(((float) boundsWidth) / bitmapWidth, ((float) boundsHeight)
                    / bitmapHeight);
            matrix.postTranslate(bounds.left, bounds.top);

            paint.getShader().setLocalMatrix(matrix);

            switch (shape) {
            case Ellipse:
                this.bounds.set(bounds.left, bounds.top, bounds.left
                        + boundsWidth, bounds.top + boundsHeight);
                break;
            // Default and Circle both use a centred square whose side is min(width, height). For
            // bounds (10, 20, 110, 70), diameter = 50 and the square is (35, 20, 85, 70). Halving
            // uses integer division.
            default:
                diameter = Math.min(boundsWidth, boundsHeight);
                this.bounds.set(bounds.left + (boundsWidth - diameter) / 2,
                        bounds.top + (boundsHeight - diameter) / 2, bounds.left
                                + (boundsWidth + diameter) / 2, bounds.top
                                + (boundsHeight + diameter) / 2);

                break;
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return bitmapWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return bitmapHeight;
        }

        @Override
        public void draw(Canvas canvas) {
            // Nothing is drawn while BulletController.isready is false.
            switch (shape) {
            case Ellipse:
                if (BulletController.isready) {
                    // The radii equal the full width and height, larger than half of each side, so
                    // the rounded rectangle is shrunk to the ellipse inside the bounds.
                    canvas.drawRoundRect(bounds, boundsWidth, boundsHeight,
                            paint);
                }
                break;
            default:
                if (BulletController.isready) {
                    // A radius equal to the side likewise gives the circle inside the square.
                    canvas.drawRoundRect(bounds, diameter, diameter, paint);
                }
                break;
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the circle or ellipse are left unpainted.
            return PixelFormat.TRANSLUCENT;
        }

        private final Bitmap bitmap;
        private final Paint paint;
        private final BitmapShader shader;
        private final TXImageShape shape;
        private final Matrix matrix;
        private final int bitmapWidth;
        private final int bitmapHeight;
        private final RectF bounds;

        private int boundsWidth;
        private int boundsHeight;
        private int diameter;

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
