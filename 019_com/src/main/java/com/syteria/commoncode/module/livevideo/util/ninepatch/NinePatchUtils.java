/*
 * Loads images through ImageLoader as ARGB_4444 bitmaps, and builds nine-patch chunks and
 * drawables for them. The public load methods pick a scale ratio and attach a
 * NinePatchDrawableProcessor only when the URL contains ".9.png". Each loaded drawable goes to the
 * caller's listener, either from the async callback or straight away when loadImage returns one.
 * readChunk turns the one-pixel border of a raw .9.png bitmap into a little-endian chunk,
 * scaleChunk rescales such a chunk in place, and the get*NinePathDrawable methods wrap a chunked
 * bitmap with padding read back from bytes 12 to 27. The private getInt and writeInt helpers fix
 * that shared byte layout.
 */
package com.syteria.commoncode.module.livevideo.util.ninepatch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.media.image.BitmapReference;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.drawable.BitmapRefDrawable;

import java.io.ByteArrayOutputStream;

public class NinePatchUtils {

    /**
     * Same as the three-argument overload below, with no gradient colors.
     */
    public static void loadImgWithARGB4444UseDpiRatio(String imgUrl, ImageLoader.ImageLoadListener callback) {
        loadImgWithARGB4444UseDpiRatio(imgUrl, callback, null);
    }

    public static void loadImgWithARGB4444UseDpiRatio(String imgUrl, ImageLoader.ImageLoadListener callback, int[] gradientColors) {
        // Scale is screen densityDpi over 320, so a 480 dpi screen gives 1.5 and a 320 dpi screen
        // keeps 1.0.
        float ratio = LiveVideoEnvPolicy.g().getApplicationContext().getResources().getDisplayMetrics().densityDpi / 320.0f;
        loadImgWithARGB4444(imgUrl, true, callback, ratio, gradientColors);
    }

    /** A nine-patch keeps its own size (ratio 1) and has no gradient. */
    public static void loadImgWithARGB4444(String imgUrl, boolean needScaleForSmallPhone, ImageLoader.ImageLoadListener callback) {
        loadImgWithARGB4444(imgUrl, needScaleForSmallPhone, callback, 1.0f, null);
    }

    public static void loadImgWithARGB4444(String imgUrl, boolean needScaleForSmallPhone, ImageLoader.ImageLoadListener callback, float ratio, int[] gradientColors) {
        // Without scaling, control goes to the private overload with a target width of 0, and
        // ratio is not used.
        if (!needScaleForSmallPhone) {
            loadImgWithARGB4444(imgUrl, 0, callback, gradientColors);
        } else {
            ImageLoader.Options options = ImageLoader.Options.obtain();
            options.useMainThread = true;
            options.imageConfig = Bitmap.Config.ARGB_4444;
            // Only URLs containing ".9.png" get the nine-patch processor; other images load as
            // plain bitmaps with the same options.
            if (imgUrl != null && imgUrl.contains(".9.png")) {
                options.extraProcessor = new NinePatchDrawableProcessor(ratio, gradientColors);
            }
            // Only onImageLoaded is forwarded; progress, failure and cancel are dropped, so the
            // caller hears nothing when a load fails.
            ImageLoader.ImageLoadListener listener = new ImageLoader.ImageLoadListener() {

                @Override
                public void onImageProgress(String url, float progress, ImageLoader.Options options) {
                }

                @Override
                public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
                    if (callback != null) {
                        callback.onImageLoaded(url, drawable, options);
                    }
                }

                @Override
                public void onImageFailed(String url, ImageLoader.Options options) {
                }

                @Override
                public void onImageCanceled(String url, ImageLoader.Options options) {

                }
            };
            // A non-null return means loadImage already has the drawable, so the caller is
            // notified here instead of through the listener.
            Drawable drawable = ImageLoader.getInstance().loadImage(imgUrl, listener, options);
            if (drawable != null) {
                if (callback != null) {
                    callback.onImageLoaded(imgUrl, drawable, options);
                }
            }
        }
    }

    /**
     * Mirrors the scaled branch above, but builds the processor from scaleToWidth, 0 and true
     * instead of a ratio.
     */
    private static void loadImgWithARGB4444(String imgUrl, int scaleToWidth, ImageLoader.ImageLoadListener callback, int[] gradientColors) {
        ImageLoader.Options options = ImageLoader.Options.obtain();
        options.useMainThread = true;
        options.imageConfig = Bitmap.Config.ARGB_4444;
        if (imgUrl != null && imgUrl.contains(".9.png")) {
            options.extraProcessor = new NinePatchDrawableProcessor(scaleToWidth, 0, true, gradientColors);
        }
        ImageLoader.ImageLoadListener listener = new ImageLoader.ImageLoadListener() {

            @Override
            public void onImageProgress(String url, float progress, ImageLoader.Options options) {

            }

            @Override
            public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
                if (callback != null) {
                    callback.onImageLoaded(url, drawable, options);
                }
            }

            @Override
            public void onImageFailed(String url, ImageLoader.Options options) {

            }

            @Override
            public void onImageCanceled(String url, ImageLoader.Options options) {
            }
        };
        Drawable drawable = ImageLoader.getInstance().loadImage(imgUrl, listener, options);
        if (drawable != null) {
            if (callback != null) {
                callback.onImageLoaded(imgUrl, drawable, options);
            }
        }
    }

    /**
     * Returns null when the reference or its bitmap is null; a bitmap without a nine-patch chunk
     * is wrapped as a plain BitmapRefDrawable.
     */
    public static Drawable getNinePathDrawable(BitmapReference bitmapRef) {
        Drawable drawable = null;
        if (bitmapRef != null) {
            Bitmap bitmap = bitmapRef.getBitmap();
            if (bitmap != null) {
                if (bitmap.getNinePatchChunk() == null) {
                    drawable = new BitmapRefDrawable(bitmapRef);
                } else {
                    Rect padding = new Rect();
                    // Padding comes from the chunk's own bytes 12 to 27, the same fields readChunk
                    // fills through dealPaddingInfo.
                    readPaddingFromChunk(bitmap.getNinePatchChunk(), padding);
                    Resources mResources = LiveVideoEnvPolicy.g().getApplicationContext().getResources();
                    drawable = new NinePatchRefDrawable(mResources, bitmapRef, bitmap.getNinePatchChunk(), padding, null);
                }
            }
        }
        return drawable;
    }

    /**
     * Same branching as getNinePathDrawable, but the chunked case gets a
     * GradientNinePatchRefDrawable with the given colors set on it.
     */
    public static Drawable getGradientNinePathDrawable(BitmapReference bitmapRef, int[] gradientColors) {
        Drawable drawable = null;
        if (bitmapRef != null) {
            Bitmap bitmap = bitmapRef.getBitmap();
            if (bitmap != null) {
                if (bitmap.getNinePatchChunk() == null) {
                    drawable = new BitmapRefDrawable(bitmapRef);
                } else {
                    Rect padding = new Rect();
                    readPaddingFromChunk(bitmap.getNinePatchChunk(), padding);
                    Resources mResources = LiveVideoEnvPolicy.g().getApplicationContext().getResources();

                    GradientNinePatchRefDrawable mDrawable = new GradientNinePatchRefDrawable(mResources, bitmapRef, bitmap.getNinePatchChunk(), padding, null);
                    mDrawable.setGradientColors(gradientColors);
                    drawable = mDrawable;
                }
            }
        }
        return drawable;
    }

    /**
     * Reads four little-endian ints in the order left, right, top, bottom, so chunk must hold at
     * least 28 bytes.
     */
    public static void readPaddingFromChunk(byte[] chunk, Rect padding) {
        padding.left = getInt(chunk, 12);
        padding.right = getInt(chunk, 16);
        padding.top = getInt(chunk, 20);
        padding.bottom = getInt(chunk, 24);
    }

    /**
     * 分析Ninepatch图片
     */
    public static byte[] readChunk(Bitmap resourceBmp) {
        // Expects a raw .9.png with its one-pixel marker border still present, at least 3 pixels
        // wide and tall, since pixelsTop[0] and pixelsLeft[0] are read.
        int bmWidth = resourceBmp.getWidth();
        int bmHeight = resourceBmp.getHeight();

        int xPointCount = 0;
        int yPointCount = 0;

        // Reserves the 32-byte header: bytes 0 to 3 are overwritten at the end, padding at 12 to
        // 27 by dealPaddingInfo, and the rest stays zero.
        ByteArrayOutputStream chunkStream = new ByteArrayOutputStream();
        for (int i = 0; i < 32; ++i) {
            chunkStream.write(0);
        }

        // 判断上边的图像像素情况（即横向的像素）
        int[] pixelsTop = new int[bmWidth - 2];
        // Reads row 0 from x = 1 to width - 2, skipping both corner pixels.
        resourceBmp.getPixels(pixelsTop, 0, bmWidth, 1, 0, bmWidth - 2, 1);
        boolean topFirstPixelIsBlack = false;
        if (pixelsTop[0] == -16777216) {
            topFirstPixelIsBlack = true;
        }
        boolean topLastPixelIsBlack = false;
        if (pixelsTop[pixelsTop.length - 1] == -16777216) {
            topLastPixelIsBlack = true;
        }

        int tmpLastColor = 0;
        // Every pixel other than 0xFF000000 is cleared to 0, so each change between 0 and that
        // value becomes a cut point. For inner pixels [0, B, B, 0], with B equal to 0xFF000000,
        // cuts are written at 1 and 3.
        for (int i = 0, len = pixelsTop.length; i < len; i++) {
            if (pixelsTop[i] != -16777216) {
                pixelsTop[i] = 0;
            }

            if (tmpLastColor != pixelsTop[i]) {
                ++xPointCount;
                writeInt(chunkStream, i);
                tmpLastColor = pixelsTop[i];
            }
        }

        // A marker run that reaches the end has no closing change inside the loop, so its end is
        // written as the array length; [0, B, B] yields cuts 1 and 3.
        if (topLastPixelIsBlack) {
            ++xPointCount;
            writeInt(chunkStream, pixelsTop.length);
        }

        // n cuts split the row into n + 1 blocks, minus one for each edge a marker run touches.
        // For [B, B, 0], cuts 0 and 2 give 3 - 1 = 2 blocks.
        int xBlockCount = xPointCount + 1;

        // 去掉无用的区域
        if (topFirstPixelIsBlack) {
            xBlockCount--;
        }
        if (topLastPixelIsBlack) {
            xBlockCount--;
        }

        // 检查左边像素情况（即纵向的像素）
        int[] pixelsLeft = new int[bmHeight - 2];
        // Reads column 0 from y = 1 to height - 2; a stride of 1 puts one pixel per row into the
        // array.
        resourceBmp.getPixels(pixelsLeft, 0, 1, 0, 1, 1, bmHeight - 2);
        boolean firstPixelIsBlack = false;
        if (pixelsLeft[0] == -16777216) {
            firstPixelIsBlack = true;
        }
        boolean lastPixelIsBlack = false;
        if (pixelsLeft[pixelsLeft.length - 1] == -16777216) {
            lastPixelIsBlack = true;
        }

        // Same cut detection as the top row; the y cuts follow the x cuts directly in the stream.
        int tmpLastColorLeft = 0;
        for (int i = 0, len = pixelsLeft.length; i < len; i++) {
            if (pixelsLeft[i] != -16777216) {
                pixelsLeft[i] = 0;
            }
            if (tmpLastColorLeft != pixelsLeft[i]) {
                yPointCount++;
                writeInt(chunkStream, i);
                tmpLastColorLeft = pixelsLeft[i];
            }
        }

        if (lastPixelIsBlack) {
            yPointCount++;
            writeInt(chunkStream, pixelsLeft.length);
        }

        int yBlockCount = yPointCount + 1;
        if (firstPixelIsBlack) {
            yBlockCount--;
        }
        if (lastPixelIsBlack) {
            yBlockCount--;
        }

        // Writes one int of value 1 per block, xBlockCount * yBlockCount of them, after all cut
        // points.
        for (int i = 0; i < xBlockCount * yBlockCount; i++) {
            writeInt(chunkStream, 1);
        }

        byte[] data = chunkStream.toByteArray();
        // Byte 0 is set to 1, bytes 1 and 2 hold the x and y cut counts, and byte 3 holds the
        // block count, each cast to a single byte.
        data[0] = 0x01;
        data[1] = (byte) xPointCount;
        data[2] = (byte) yPointCount;
        data[3] = (byte) (xBlockCount * yBlockCount);

        // Runs on the finished array because it overwrites the padding ints at offsets 12 to 27.
        dealPaddingInfo(resourceBmp, data);

        return data;
    }

    /**
     * 对NinePatch数据进行以“点”为单位的缩放(通常用于缩放bitmap时对应的缩放9patch数据)
     * 第1、2个byte是x轴、y轴切割点的个数；
     * 第12~27个byte是Padding数据(4个int)；
     * 从第32个byte开始是x轴的像素切割点,之后是y轴的像素切割点,int整型4个byte为一个值
     * <p>
     * chunk为null时返回null
     */
    public static byte[] scaleChunk(byte[] chunk, float wRatio, float hRatio) {
        if (chunk == null) {
            return null;
        }

        // Cut counts are read back as signed bytes from the header.
        int xPointCount = chunk[1];
        // 1.横向切割点
        for (int i = 0; i < xPointCount; i++) {
            int offset = 32 + i * 4;
            int pValue = getInt(chunk, offset);
            // Scaling truncates toward zero, and a cut equal to the previous, already scaled value
            // is moved one pixel on. The first x cut is compared with bytes 28 to 31, which
            // readChunk leaves 0. So cuts 1 and 3 at ratio 0.4 become 1 (0 bumped) and 2 (1
            // bumped).
            int newValue = (int) (pValue * wRatio);
            int preValue = getInt(chunk, offset - 4);
            if (newValue == preValue) {
                newValue++;
            }
            writeInt(chunk, offset, newValue);
        }

        int yPointCount = chunk[2];
        // 2.纵向切割点
        for (int i = 0; i < yPointCount; i++) {
            // The y cuts start right after the x cuts, so the first y cut is compared with the
            // last scaled x cut.
            int offset = 32 + (xPointCount + i) * 4;
            int pValue = getInt(chunk, offset);
            int newValue = (int) (pValue * hRatio);
            int preValue = getInt(chunk, offset - 4);
            if (newValue == preValue) {
                newValue++;
            }
            writeInt(chunk, offset, newValue);
        }

        // 3.Padding数据(4个int字段)
        writeInt(chunk, 12, (int) (getInt(chunk, 12) * wRatio));
        writeInt(chunk, 16, (int) (getInt(chunk, 16) * wRatio));
        writeInt(chunk, 20, (int) (getInt(chunk, 20) * hRatio));
        writeInt(chunk, 24, (int) (getInt(chunk, 24) * hRatio));

        return chunk;
    }

    /**
     * Bottom row and right column, minus corners, give padding as the distance from each end to
     * the first marker pixel. With 10 inner bottom pixels marked from 2 to 6, left is 2 and right
     * is 10 - 6 - 1 = 3. With no marker pixel, the field keeps the header's 0.
     */
    private static void dealPaddingInfo(Bitmap bm, byte[] data) {
        int[] bottomPixels = new int[bm.getWidth() - 2];
        bm.getPixels(bottomPixels, 0, bottomPixels.length, 1, bm.getHeight() - 1, bottomPixels.length, 1);
        for (int offset = 0; offset < bottomPixels.length; ++offset) {
            if (PATCH_COLOR == bottomPixels[offset]) {
                writeInt(data, 12, offset);
                break;
            }
        }
        // Scans backward, so the first hit is the last marker pixel.
        for (int offset = bottomPixels.length - 1; offset >= 0; --offset) {
            if (PATCH_COLOR == bottomPixels[offset]) {
                writeInt(data, 16, (bottomPixels.length - offset - 1));
                break;
            }
        }

        int[] rightPixels = new int[bm.getHeight() - 2];
        // A stride of 1 reads one pixel per row of the rightmost column.
        bm.getPixels(rightPixels, 0, 1, bm.getWidth() - 1, 1, 1, rightPixels.length);
        for (int offset = 0; offset < rightPixels.length; ++offset) {
            if (PATCH_COLOR == rightPixels[offset]) {
                writeInt(data, 20, offset);
                break;
            }
        }
        for (int offset = rightPixels.length - 1; offset >= 0; --offset) {
            if (PATCH_COLOR == rightPixels[offset]) {
                writeInt(data, 24, (rightPixels.length - offset - 1));
                break;
            }
        }
    }

    private static final int PATCH_COLOR = 0xFF000000;

    /**
     * Appends v least significant byte first, the order getInt reads back.
     */
    private static void writeInt(ByteArrayOutputStream out, int v) {
        final byte b0 = (byte) ((v >> 0) & 0xff);
        try {
            out.write(b0);
            final byte b1 = (byte) ((v >> 8) & 0xff);
            out.write(b1);
            final byte b2 = (byte) ((v >> 16) & 0xff);
            out.write(b2);
            final byte b3 = (byte) ((v >> 24) & 0xff);
            out.write(b3);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Overwrites four bytes of an existing array in place, so offset + 3 must lie inside b.
     */
    private static void writeInt(byte[] b, int offset, int v) {
        // support little endian
        b[offset + 0] = (byte) ((v >> 0) & 0xff);
        b[offset + 1] = (byte) ((v >> 8) & 0xff);
        b[offset + 2] = (byte) ((v >> 16) & 0xff);
        b[offset + 3] = (byte) ((v >> 24) & 0xff);
    }

    private static int getInt(byte[] bs, int from) {
        byte b1 = bs[from + 0];
        byte b2 = bs[from + 1];
        byte b3 = bs[from + 2];
        byte b4 = bs[from + 3];
        // Each byte is masked after shifting, so the sign extension of negative bytes cannot spill
        // into higher bits; bytes 0x10 0x00 0x00 0x00 give 16.
        int i = (b1 & 0xff) | ((b2 << 8) & 0xff00) | ((b3 << 16) & 0xff0000) | ((b4 << 24) & 0xff000000);
        return i;
    }

}
