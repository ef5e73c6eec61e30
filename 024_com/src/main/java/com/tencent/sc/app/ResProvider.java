/*
 * Decodes and caches avatar bitmaps for account numbers, falls back to a bundled default drawable,
 * and makes gray copies for offline display. A lazily created singleton holds four bitmap maps
 * keyed by position or account number, plus a synchronized weak-keyed map of soft references.
 * Static entry points create that instance on demand, either through getIns or through inline null
 * checks. Gray copies are drawn with the shared paintForGray, whose zero-saturation filter the
 * constructor installs before initDefaultHeads seeds entry 0. cleanCache drops the instance and
 * the static bitmaps, so the next call rebuilds everything.
 */
package com.tencent.sc.app;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.tencent.mobileqq.R;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.sc.config.ScAppConstants;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ResProvider {

    private StringBuffer nameBuffer;

    /**
     * Read at class load from the app context; the constructor overwrites it with the Resources it
     * is given, so later decodes use whichever was passed last.
     */
    private static Resources res = ScAppInterface.getAppContext().getResources();

    private HashMap defaultHeadMap = new HashMap();

    private HashMap offlineDefaultHeadMap = new HashMap();

    boolean initialized;

    private HashMap qqHeadMap = new HashMap();

    private HashMap offlineQqHeadMap = new HashMap();

    /**
     * Weak keys let entries vanish once the key string is unreferenced elsewhere; values are
     * SoftReference wrappers, so a found entry may hold an already reclaimed bitmap.
     */
    private Map qzoneCache = Collections.synchronizedMap(new WeakHashMap());

    private HashMap spareMap = new HashMap();

    /*群头像*/
    private static Bitmap mGroupHead = null;

    /*群头像压缩后*/
    private static Bitmap mScaledGroupHead = null;

    /*系统头像*/
    private static Bitmap mSysHead = null;

    /*系统头像压缩后*/
    private static Bitmap mScaledSysHead = null;

    /**
     * The gray filter must be set before initDefaultHeads, because the offline default it seeds is
     * drawn through paintForGray.
     */
    private ResProvider(Resources res) {
        ResProvider.res = res;
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paintForGray.setColorFilter(f);
        initDefaultHeads();

    }

    private static void freeBmpMap(HashMap hmap) {
        hmap.clear();
    }

    /**
     * Also resets initialized so the next head lookup reseeds entry 0; the gray paint is left as
     * it is.
     */
    private void clearCaches() {
        defaultHeadMap.clear();
        offlineDefaultHeadMap.clear();
        initialized = false;
        qqHeadMap.clear();
        offlineQqHeadMap.clear();
        qzoneCache.clear();
    }

    private static void freeStaticValues() {
        if (mGroupHead != null) {
            mGroupHead = null;
        }
        if (mScaledGroupHead != null) {
            mScaledGroupHead = null;
        }
        if (mSysHead != null) {
            mSysHead = null;
        }
        if (mScaledSysHead != null) {
            mScaledSysHead = null;
        }
    }

    /**
     * Only the first call builds the instance; later calls with other Resources are ignored.
     */
    public static void createInstance(Resources res) {

        if (ins == null) {
            ins = new ResProvider(res);

        }

    }

    private static ResProvider ins;

    private void resetGrayFilter() {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paintForGray.setColorFilter(f);
        initDefaultHeads();
    }

    static Paint paintForGray = new Paint();

    /**
     * Every position yields the same bundled drawable, decoded anew on each call, so callers keep
     * the result per position in their maps.
     */
    private static final Bitmap getDefaultHead(int position) {
        return BitmapFactory.decodeResource(res, R.drawable.h001);
    }

    /**
     * A positive uin is tried against its head file first. When useCache is false the per-account
     * map is checked before decoding; when it is true the file is always decoded again and the map
     * entry replaced.
     */
    public static final Bitmap getHeadById(int position, boolean normal, long uin,
            boolean useCache) {

        Resources res = ResProvider.res;
        if (ins == null) {
            ins = new ResProvider(res);
        }
        if (uin > 0L) {
            Bitmap loadBit = null;
            if (!useCache) {
                if (normal) {
                    if (getIns().qqHeadMap.containsKey(uin)) {
                        return (Bitmap) getIns().qqHeadMap.get(uin);
                    }
                } else {
                    if (getIns().offlineQqHeadMap.containsKey(uin)) {
                        return (Bitmap) getIns().offlineQqHeadMap.get(uin);
                    }
                }
            }

            // Path is QQHEAD_PATH, then the decimal uin, then .png; for example uin 10001 reads
            // QQHEAD_PATH + "10001.png".
            loadBit = BitmapFactory.decodeFile(String.format("%s%d.png",
                    ScAppConstants.QQHEAD_PATH, Long.valueOf(uin)));
            if (loadBit != null) {
                HashMap hmap = null;
                if (normal) {
                    hmap = getIns().qqHeadMap;
                } else {
                    hmap = getIns().offlineQqHeadMap;
                }
                // A map never grows past six entries: once it holds six, it is emptied completely
                // before the new bitmap is added, leaving one entry.
                if (hmap.size() > 5) {
                    hmap.clear();
                }
                Bitmap head = loadBit;
                if (!normal) {
                    head = getOfflineHead(loadBit);
                }
                hmap.put(uin, head);
                return (Bitmap) hmap.get(uin);

            }
        }
        // Reached for a uin of 0 or less, or when the head file cannot be decoded.
        if (!getIns().initialized) {
            getIns().initDefaultHeads();
        }
        HashMap hmap;
        if (normal) {
            hmap = getIns().defaultHeadMap;
        } else {
            hmap = getIns().offlineDefaultHeadMap;
        }
        // Positions outside 0..137 map to 0; for example -3 and 138 both return the seeded entry
        // 0.
        if ((position < 0)
                || (position >= 138)) {
            position = 0;
        }
        // Each position is decoded and, for offline use, grayed only once, then served from the
        // map.
        if (!hmap.containsKey(position)) {
            Bitmap bitMap = getDefaultHead(position);
            Bitmap offBitMap = bitMap;
            if (!normal) {
                offBitMap = getOfflineHead(bitMap);
            }
            hmap.put(position, offBitMap);
        }
        return (Bitmap) hmap.get(position);
    }

    /**
     * getIns is called for its side effect of creating the instance, which also sets res.
     */
    public static Bitmap getCommonBmp(int id) {
        getIns();
        return BitmapFactory.decodeResource(res, id);
    }

    /**
     * Builds names such as h007 for position 7; positions outside 1..138 give h001. It reuses the
     * shared nameBuffer, so calls must not overlap.
     */
    private String getHeadFileName(int position) {
        nameBuffer.setLength(0);
        nameBuffer.append("h");
        if ((position > 0)
                && (position <= 138)) {
            return nameBuffer.append(String.format("%03d",
                    new Object[] {
                        Integer.valueOf(position)
                    })).toString();
        }
        return nameBuffer.append("001").toString();
    }

    /**
     * Works one row at a time on a mutable ARGB copy, so the source stays unchanged. The weights
     * sum to 128, so white stays 255, and pure red 0xFFFF0000 gives (255*38)>>7 = 75, which is
     * 0xFF4B4B4B.
     */
    public static Bitmap getOfflineHead_old(Bitmap icon) {
        Bitmap mutable = icon.copy(Bitmap.Config.ARGB_8888, true);

        int width = mutable.getWidth();
        int[] pixels = new int[width];

        int height = mutable.getHeight();
        for (int y = 0; y < height; y++) {
            mutable.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int color = pixels[x];
                int red = color >> 16 & 0xFF;
                int green = color >> 8 & 0xFF;
                int blue = color & 0xFF;

                // weighted luminance scaled by 128, copied into all three channels (0x010101)
                byte gray = (byte) (red * 38 + green * 75 + blue * 15 >> 7);

                // Alpha is kept and the gray value is copied into red, green and blue. Gray is
                // read back as an unsigned byte so it stays within the color bits.
                pixels[x] = color & 0xFF000000 | (gray & 0xFF) * 65793;
            }
            mutable.setPixels(pixels, 0, width, 0, y, width, 1);
        }
        return mutable;
    }

    /**
     * Copies to ARGB_8888, then draws onto a new blank bitmap of the same size through
     * paintForGray to drop all colour; if drawing throws, the blank bitmap is returned.
     */
    public static Bitmap getOfflineHead(Bitmap src) {
        Bitmap argbMap = src.copy(Bitmap.Config.ARGB_8888, true);

        Bitmap mutable = Bitmap.createBitmap(argbMap.getWidth(), argbMap.getHeight(),
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(mutable);
            canvas.drawBitmap(argbMap, 0.0F, 0.0F, paintForGray);
        } catch (Exception e) {
        }
        return mutable;
    }

    /**
     * Only entry 0 is seeded here; getHeadById fills other positions lazily.
     */
    private void initDefaultHeads() {
        initialized = true;
        Bitmap bitMap = BitmapFactory.decodeResource(res, R.drawable.h001);

        defaultHeadMap.put(0, bitMap);
        offlineDefaultHeadMap.put(0, getOfflineHead(bitMap));
    }

    private static void initOtherImg() {
    }

    /**
     * Drops both the colour and the gray cache entry. With hasfile true the head file is deleted
     * too, so the next getHeadById falls back to the default head.
     */
    public static void deleteHeadByuin(long uin, boolean hasfile) {
        getIns().qqHeadMap.remove(Long.valueOf(uin));
        getIns().offlineQqHeadMap.remove(Long.valueOf(uin));
        if (hasfile) {
            String filepath = String.format("%s%d.png",
                    new Object[] {
                            ScAppConstants.QQHEAD_PATH, Long.valueOf(uin)
                    });
            File file = new File(filepath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Returns true if any of the four maps already holds the position or the uin. Position 0 is
     * always seeded, so it always returns true. Otherwise the head file is tried, and if it
     * decodes, both per-account maps are filled.
     */
    public static boolean isContainsHead(int position, long uin) {
        Resources res = ResProvider.res;
        if (ins == null) {
            ins = new ResProvider(res);
        }
        if (!getIns().initialized) {
            getIns().initDefaultHeads();
        }
        boolean ret = true;
        if (!getIns().defaultHeadMap.containsKey(position))
            if (!getIns().offlineDefaultHeadMap.containsKey(position))
                if (!getIns().qqHeadMap.containsKey(uin))
                    if (!getIns().offlineQqHeadMap.containsKey(uin)) {
                        Bitmap loadBit = null;
                        loadBit = BitmapFactory.decodeFile(String.format("%s%d.png",
                                ScAppConstants.QQHEAD_PATH, Long.valueOf(uin)));
                        if (loadBit == null) {
                            ret = false;
                        } else {
                            getIns().qqHeadMap.put(uin, loadBit);
                            getIns().offlineQqHeadMap.put(uin, getOfflineHead(loadBit));
                        }
                    }
        return ret;
    }

    public static boolean isCached(long uin) {
        Resources res = ResProvider.res;
        if (ins == null) {
            ins = new ResProvider(res);
        }
        // Looks only at the colour map, not the offline one.
        return getIns().qqHeadMap.containsKey(uin);
    }

    public static boolean isCustomHeadFileExist(String uin) {
        String headpath = ScAppConstants.QQHEAD_PATH + uin + ".png";
        // Checks the file directly, without touching the caches or the instance.
        return new File(headpath).exists();
    }

    private static ResProvider getIns() {
        if (ins == null) {
            // Falls back to the base application's resources when called before createInstance.
            Resources resource = BaseApplication.getContext().getResources();
            if (ins == null) {
                ins = new ResProvider(resource);
            }
        }
        return ins;
    }

    //==========================================release========================================

    /**
     * 释放资源
     */
    public static void cleanCache() {
        // Static bitmaps and the caches are released before the instance is dropped; the next
        // static call builds a fresh one.
        freeStaticValues();
        if (ins != null) {
            ins.clearCaches();
        }
        ins = null;
        System.gc();

    }

    public static Bitmap getQzoneCache(String id) {
        // Returns null both when nothing is stored and when the soft reference has been cleared.
        SoftReference bmpRef = (SoftReference) getIns().qzoneCache.get(id);
        Bitmap ret = null;
        if (bmpRef != null) {
            ret = (Bitmap) bmpRef.get();
        }
        return ret;
    }

    public static void putQzoneCache(String id, Object obj) {
        // Wraps any object in a SoftReference; getQzoneCache reads it back as a Bitmap.
        getIns().qzoneCache.put(id, new SoftReference(obj));
    }

}
