/*
 * Keeps the live-video skin state in one shared instance. init builds a
 * SkinnableActivityProcesser, clears the framework drawable cache and starts SkinEngine. Theme
 * changes then arrive through skinCallBack. For a custom small-screen theme it reloads two indexed
 * color tables from compiled selector XML files on a background thread and posts a skin-change
 * event carrying them from the UI thread; otherwise it posts the event at once with no payload.
 * Color tables are cached per skin path, and static helpers paint left-to-right gradient
 * backgrounds. init must run before setSkinRootPath can succeed, and onDestroy drops every
 * reference init set.
 */
package com.tencent.livevideo.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.util.Xml;
import android.view.View;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.LiveThemeInfo;
import com.syteria.commoncode.module.livevideo.service.CustomResourceService;
import com.syteria.commoncode.module.livevideo.util.LiveVideoBitmapUtils;
import com.syteria.commoncode.module.livevideo.util.ninepatch.GradientNinePatchDrawable;
import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSource;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.livevideo.theme.AndroidXmlResourceParser;
import com.tencent.livevideo.theme.SkinEngine;
import com.tencent.livevideo.theme.SkinnableActivityProcesser;
import com.tencent.livevideo.theme.UnSupportPlatformException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThemeUtils {
    /**
     * Pixel sizes are computed once, when the class loads, from the dp values through
     * ViewUtils.dpToPx.
     */
    public static final int GIFT_BUBBLE_RADIUS = ViewUtils.dpToPx(50f);
    public static final int HOST_STAR_BACKGROUND_RADIUS = ViewUtils.dpToPx(12f);
    public static final int HOST_GUARD_KING_BACKGROUND_RADIUS = ViewUtils.dpToPx(8f);
    public static final int DAMU_BACKGROUND_RADIUS = ViewUtils.dpToPx(16f);
    public static final int NOTICE_ADS_RADIUS = ViewUtils.dpToPx(50f);
    public static final int NOTICE_ADS_BACKGROUND = Color.parseColor("#FFEC6C15");
    /**
     * Holds the result of the last initSkin; onDestroy does not reset it.
     */
    private static boolean mInit = false;
    private static ThemeUtils mInstance;
    /**
     * One bubble bitmap shared by every view that setGradientNinePatchDrawableBubble paints; it is
     * decoded on first use and released in onDestroy.
     */
    private static Bitmap mThemeBgBitmap;
    private LiveVideoViewController mController;
    private LiveThemeInfo mCurrentThemeInfo;
    private Context mContext;
    private Activity mActivity;
    /**
     * Stays null after a normal theme dispatch; it is set only when a small-screen skin has loaded
     * its colors, and it wraps the live arrays rather than copies.
     */
    public static ThemeUtils.GradientParam SKIN_COLOR_PARAM;
    public boolean SMALL_SCREEN_SKIN_CHANGE = false;
    private SkinnableActivityProcesser mSkinProcesser;
    /**
     * Slots 1 to 7 of the TCN tables and 1 to 14 of the BN tables map to the files
     * skin_qz_lv_color_tc<i>.xml and skin_qz_lv_color_b<i>.xml; slot 0 is never loaded from a
     * file.
     */
    private String[] SKIN_TCN_PATH = new String[8];
    private String[] SKIN_BN_PATH = new String[15];
    /**
     * Sentinel for "no color". parseXmlForColor masks parsed colors to their unsigned 32-bit
     * value, so opaque white becomes 4294967295L and no real color can equal -1.
     */
    public static long INVALID_COLOR = -1L;
    private long[] SKIN_TCN_COLOR = new long[8];
    private long[] SKIN_BN_COLOR = new long[15];
    /**
     * Keyed by the skin path after a trailing "/" is added, so "a/b" and "a/b/" share one entry.
     */
    private HashMap<String,ThemeUtils.GradientParam> mCacheSkinColor = new HashMap();
    /**
     * Set by setCurrentThemeInfo for a small-screen theme with a zip; only getReportExt(true)
     * clears it.
     */
    private boolean mShouldReport = false;
    private ArrayList<ThemeUtils.IThemeChangeListener> mThemeChangeListeners = new ArrayList();
    private SkinnableActivityProcesser.Callback skinCallBack = new SkinnableActivityProcesser.Callback() {
        // preThemeChanged runs before any listener, so SMALL_SCREEN_SKIN_CHANGE already holds the
        // new mode when listeners query isSmallScreenSkinChange.
        public void onPreThemeChanged() {
            ThemeUtils.this.preThemeChanged();
            Iterator iterator = ThemeUtils.this.mThemeChangeListeners.iterator();

            while(iterator.hasNext()) {
                ThemeUtils.IThemeChangeListener listener = (ThemeUtils.IThemeChangeListener)iterator.next();
                if (listener != null) {
                    // The flags are read fresh for each listener from CustomResourceService, not
                    // taken from preThemeChanged.
                    listener.onPreChange(CustomResourceService.getInstance().isUsingCustomTheme(), CustomResourceService.getInstance().isSmallScreenMode());
                }
            }

            FLog.i("ThemeUtils", "onPreThemeChanged");
        }

        public void onPostThemeChanged() {
            Iterator iterator = ThemeUtils.this.mThemeChangeListeners.iterator();

            while(iterator.hasNext()) {
                ThemeUtils.IThemeChangeListener listener = (ThemeUtils.IThemeChangeListener)iterator.next();
                if (listener != null) {
                    listener.onPostChange(CustomResourceService.getInstance().isUsingCustomTheme(), CustomResourceService.getInstance().isSmallScreenMode());
                }
            }

            FLog.i("ThemeUtils", "onPostThemeChanged");
        }
    };

    /**
     * Fills every slot with INVALID_COLOR, so slot 0 and any slot no file sets read as invalid.
     */
    public ThemeUtils() {
        int i;
        for(i = 0; i < this.SKIN_TCN_COLOR.length; this.SKIN_TCN_COLOR[i++] = INVALID_COLOR) {
            ;
        }

        for(i = 0; i < this.SKIN_BN_COLOR.length; this.SKIN_BN_COLOR[i++] = INVALID_COLOR) {
            ;
        }

    }

    /**
     * The null check is repeated inside the lock so two threads that both saw null still create
     * only one instance.
     */
    public static ThemeUtils getInstance() {
        if (mInstance == null) {
            synchronized(ThemeUtils.class) {
                if (mInstance == null) {
                    mInstance = new ThemeUtils();
                }
            }
        }

        return mInstance;
    }

    /**
     * Does nothing unless all three arguments are non-null. mActivity and mController must be
     * assigned before initSkin, because clearCache, setSkinRootPath and the launch-user check read
     * them.
     */
    public void init(LiveVideoViewController controller, Activity activity, Context appContext) {
        if (controller != null && activity != null && appContext != null) {
            this.mController = controller;
            this.mContext = appContext;
            this.mActivity = activity;
            this.mSkinProcesser = new SkinnableActivityProcesser(this.mController, activity, this.skinCallBack);
            // initSkin receives the activity, not appContext, so the drawable cache it clears
            // belongs to the activity's Resources.
            mInit = this.initSkin(this.mActivity);
            FLog.i("ThemeUtils", "init skin = " + mInit);
        }

    }

    /**
     * Under a custom small-screen theme the colors reload asynchronously and the event is posted
     * later, after the pre-change listeners have already run. In every other case the event goes
     * out immediately with a null payload, and SKIN_COLOR_PARAM is reset.
     */
    private void preThemeChanged() {
        if (CustomResourceService.getInstance().isUsingCustomTheme()) {
            if (CustomResourceService.getInstance().isSmallScreenMode()) {
                this.updateSmallScreenResource();
                this.SMALL_SCREEN_SKIN_CHANGE = true;
            } else {
                this.dispathThemeChange();
                this.SMALL_SCREEN_SKIN_CHANGE = false;
            }
        } else {
            this.dispathThemeChange();
            this.SMALL_SCREEN_SKIN_CHANGE = false;
        }

    }

    public boolean isSmallScreenSkinChange() {
        return this.SMALL_SCREEN_SKIN_CHANGE;
    }

    private void dispathThemeChange() {
        EventCenter.getInstance().post(new EventSource("live_video_skin_change"), 1, null);
        SKIN_COLOR_PARAM = null;
    }

    /**
     * Returns false only for a null path. Otherwise it fills both tables, from the cache when
     * possible or else from the XML files, and replaces the live arrays with fresh ones. It does
     * not change the arrays that SKIN_COLOR_PARAM or earlier event payloads still hold.
     */
    private boolean initColor(String colorPath) {
        FLog.i("ThemeUtils", "initColorPath = " + colorPath);
        if (colorPath != null) {
            if (!colorPath.endsWith("/")) {
                colorPath = colorPath + "/";
            }

            if (this.mCacheSkinColor != null && this.mCacheSkinColor.containsKey(colorPath)) {
                ThemeUtils.GradientParam param = (ThemeUtils.GradientParam)this.mCacheSkinColor.get(colorPath);
                if (param != null) {
                    // A cache hit hands out clones, so later edits to the live arrays cannot alter
                    // the cached entry.
                    this.SKIN_TCN_COLOR = (long[])param.colorTCN.clone();
                    this.SKIN_BN_COLOR = (long[])param.colorBN.clone();
                    return true;
                }
            }

            long start = System.currentTimeMillis();
            // Both working arrays start as clones of the current tables; slot 0 is never written
            // below, so it keeps its previous value.
            long[] tcn = (long[])this.SKIN_TCN_COLOR.clone();
            long[] bn = (long[])this.SKIN_BN_COLOR.clone();

            int i;
            for(i = 1; i < 8; ++i) {
                // For colorPath "/skin/" and i = 3 this yields
                // "/skin/color/skin_qz_lv_color_tc3.xml".
                this.SKIN_TCN_PATH[i] = colorPath + "color/skin_qz_lv_color_tc" + i + ".xml";
                if (this.SKIN_TCN_PATH[i] != null && (new File(this.SKIN_TCN_PATH[i])).exists()) {
                    // A file that exists but fails to parse still yields INVALID_COLOR.
                    tcn[i] = parseXmlForColor(this.SKIN_TCN_PATH[i], true);
                    FLog.i("ThemeUtils", "color" + i + " = " + colorToString((int)tcn[i]));
                } else {
                    tcn[i] = INVALID_COLOR;
                }
            }

            for(i = 1; i < 15; ++i) {
                this.SKIN_BN_PATH[i] = colorPath + "color/skin_qz_lv_color_b" + i + ".xml";
                if (this.SKIN_BN_PATH[i] != null && (new File(this.SKIN_BN_PATH[i])).exists()) {
                    bn[i] = parseXmlForColor(this.SKIN_BN_PATH[i], true);
                    FLog.i("ThemeUtils", "color" + i + " = " + colorToString((int)bn[i]));
                } else {
                    bn[i] = INVALID_COLOR;
                }
            }

            // The live tables are swapped only after both loops finish.
            this.SKIN_TCN_COLOR = tcn;
            this.SKIN_BN_COLOR = bn;
            FLog.i("ThemeUtils", "读取color耗时：" + (System.currentTimeMillis() - start));
            // Stores copies, not the live arrays, since the live ones are handed out to
            // SKIN_COLOR_PARAM and event payloads.
            if (this.mCacheSkinColor != null && !this.mCacheSkinColor.containsKey(colorPath)) {
                long[] cacheTCN = new long[8];
                long[] cacheBN = new long[15];
                System.arraycopy(this.SKIN_TCN_COLOR, 0, cacheTCN, 0, 8);
                System.arraycopy(this.SKIN_BN_COLOR, 0, cacheBN, 0, 15);
                ThemeUtils.GradientParam param = new ThemeUtils.GradientParam(cacheTCN, cacheBN);
                this.mCacheSkinColor.put(colorPath, param);
            }

            return true;
        } else {
            return false;
        }
    }

    public long[] getSkinTCNArray() {
        return this.SKIN_TCN_COLOR;
    }

    public long[] getSkinBNArray() {
        return this.SKIN_BN_COLOR;
    }

    public long getSkinTCN(int position) {
        // Any position at or beyond the array length returns INVALID_COLOR instead of throwing.
        return this.SKIN_TCN_COLOR != null && this.SKIN_TCN_COLOR.length > position ? (this.SKIN_TCN_COLOR[position] != INVALID_COLOR ? this.SKIN_TCN_COLOR[position] : INVALID_COLOR) : INVALID_COLOR;
    }

    private void updateSmallScreenResource() {
        // Runs on a background handler thread so the file reads stay off the UI thread; the event
        // itself is posted back on the activity's UI thread.
        HandlerThreadFactory.getHandler("Qzone_BackGround_HandlerThread").post(new Runnable() {
            public void run() {
                String rootColorPath = CustomResourceService.getInstance().getSkinPath();
                if (ThemeUtils.this.initColor(rootColorPath)) {
                    // Guards the fixed slot counts (8 and 15) that listeners rely on when reading
                    // the payload.
                    if (ThemeUtils.this.SKIN_BN_COLOR.length >= 15 && ThemeUtils.this.SKIN_TCN_COLOR.length >= 8) {
                        ThemeUtils.SKIN_COLOR_PARAM = new ThemeUtils.GradientParam(ThemeUtils.this.SKIN_TCN_COLOR, ThemeUtils.this.SKIN_BN_COLOR);
                        Activity activity = ThemeUtils.this.mActivity;
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // The payload wraps whatever arrays are live when this
                                    // UI-thread runnable runs, not necessarily the ones loaded
                                    // above.
                                    EventCenter.getInstance().post(new EventSource("live_video_skin_change"), 1, new GradientParam(ThemeUtils.this.SKIN_TCN_COLOR, ThemeUtils.this.SKIN_BN_COLOR));
                                }
                            });
                        }
                    } else {
                        FLog.d("ThemeUtils", "数组越界");
                    }
                }

            }
        });
    }

    /**
     * Returns false when SkinEngine rejects the platform or any other exception is thrown.
     * clearCache runs before SkinEngine.init, so drawables cached under the old skin are not
     * reused.
     */
    private boolean initSkin(Context appContext) {
        boolean ok = true;

        try {
            // Resource id of the first color in the package's color type (package and type bits only).
            int balckCustomColorStart = R.color.B1 >> 16 << 16;
            this.clearCache();
            SkinEngine.init(appContext, ThemeDrawableList.drawableIds, R.color.class, balckCustomColorStart, null);
            // For a launch user the skin root is reset by passing a null path to SkinEngine.
            if (this.mController != null && this.mController.isLaunchUser()) {
                this.setSkinRootPath((String)null);
            }
        } catch (UnSupportPlatformException e) {
            ok = false;
            FLog.e("ThemeUtils", "init failed ! 不支持皮肤装扮", e);
        } catch (Exception e) {
            ok = false;
            FLog.e("ThemeUtils", "init failed ! 不支持皮肤装扮", e);
        }

        return ok;
    }

    // Empties the framework's drawable cache via reflection (held by ResourcesImpl from API 24 on).
    private void clearCache() {
        if (this.mActivity != null) {
            Resources resources = this.mActivity.getResources();

            try {
                Field cacheField = null;
                Object mResImpl = null;
                Object cache = null;
                Field mDrawableCacheField;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and above the cache sits in the ResourcesImpl object, whose class
                    // or its direct superclass declares mDrawableCache.
                    mDrawableCacheField = Resources.class.getDeclaredField("mResourcesImpl");
                    mDrawableCacheField.setAccessible(true);
                    mResImpl = mDrawableCacheField.get(resources);

                    try {
                        cacheField = mResImpl.getClass().getDeclaredField("mDrawableCache");
                    } catch (NoSuchFieldException ignored) {
                        cacheField = mResImpl.getClass().getSuperclass().getDeclaredField("mDrawableCache");
                    }

                    if (cacheField != null) {
                        cacheField.setAccessible(true);
                        cache = cacheField.get(mResImpl);
                    }
                } else {
                    cacheField = Resources.class.getDeclaredField("mDrawableCache");
                    cacheField.setAccessible(true);
                    cache = cacheField.get(resources);
                }

                if (cache != null) {
                    // A LongSparseArray or ArrayMap cache is emptied in place. Other cache types
                    // are replaced by a new DrawableCache built through reflection: the API 23
                    // constructor takes the Resources, the API 24+ one takes no arguments and is
                    // stored on the ResourcesImpl.
                    if (cache instanceof LongSparseArray && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        ((LongSparseArray)cache).clear();
                    } else if (cache instanceof ArrayMap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ((ArrayMap)cache).clear();
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                        try {
                            Class cacheClass = Class.forName("android.content.res.DrawableCache");
                            Constructor constructor = cacheClass.getDeclaredConstructor(new Class[]{Resources.class});
                            constructor.setAccessible(true);
                            Object newCache = constructor.newInstance(new Object[]{resources});
                            cacheField.set(resources, newCache);
                        } catch (Exception e) {
                            FLog.d("ThemeUtils", "clear cache failed " + e);
                        }
                    } else if (mResImpl != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            Class cacheClass = Class.forName("android.content.res.DrawableCache");
                            Constructor constructor1 = cacheClass.getDeclaredConstructor(new Class[0]);
                            constructor1.setAccessible(true);
                            Object newCache1 = constructor1.newInstance(new Object[0]);
                            cacheField.set(mResImpl, newCache1);
                        } catch (Exception e) {
                            FLog.d("ThemeUtils", "clear cache failed " + e);
                        }
                    }
                }
            } catch (Exception e) {
                FLog.d("ThemeUtils", "clear cache failed ", e);
            }
        }

    }

    /**
     * Returns false with an error log when init has not run or onDestroy has already cleared
     * mActivity; otherwise it returns SkinEngine's result for the application context.
     */
    public boolean setSkinRootPath(String path) {
        boolean result = false;
        if (this.mActivity == null) {
            FLog.e("ThemeUtils", "皮肤初始化失败");
        } else {
            result = SkinEngine.getInstances().setSkinRootPath(this.mContext, path, true);
        }

        return result;
    }

    /**
     * Returns the first literal color found on an item element directly under a root selector
     * element, as an unsigned 32-bit value in a long. isCompiled picks AndroidXmlResourceParser
     * for binary XML or the platform text pull parser for plain XML. A missing or empty path, a
     * non-selector root, no item with a color, or any exception yields INVALID_COLOR.
     */
    public static long parseXmlForColor(String filePath, boolean isCompiled) {
        FLog.d("ThemeUtils", "filePath = " + filePath);
        long customColor = INVALID_COLOR;
        if (!TextUtils.isEmpty(filePath) && (new File(filePath)).exists()) {
            XmlPullParser parser;
            if (isCompiled) {
                parser = new AndroidXmlResourceParser();
            } else {
                parser = Xml.newPullParser();
            }

            InputStream is = null;

            try {
                parse: {
                    is = new FileInputStream(filePath);
                    parser.setInput(is, "UTF-8");
                    // The AttributeSet reads through to the parser, so it always describes the tag
                    // the parser is currently on.
                    AttributeSet attrs = Xml.asAttributeSet(parser);

                    int type;
                    // Skips events until the first START_TAG (2) or END_DOCUMENT (1).
                    while((type = parser.next()) != 2 && type != 1) {
                        ;
                    }

                    if (type == 2) {
                        String tagName = parser.getName();
                        if ("selector".equals(tagName)) {
                            // Items are expected exactly one level below the selector; an END_TAG
                            // (3) shallower than that is the selector closing, which ends the
                            // scan.
                            int attrNum = parser.getDepth() + 1;

                            while((type = parser.next()) != 1) {
                                int depth = parser.getDepth();
                                if (depth < attrNum && type == 3) {
                                    break;
                                }

                                if (type == 2 && depth <= attrNum && parser.getName().equals("item")) {
                                    int numAttrs = attrs.getAttributeCount();
                                    FLog.d("ThemeUtils", "numAttrs = " + numAttrs);

                                    for(int i = 0; i < numAttrs; ++i) {
                                        if (isCompiled) {
                                            int stateResId = attrs.getAttributeNameResource(i);
                                            if (stateResId == 0) {
                                                // An attribute without a resource id stops the scan
                                                // of this item's attributes.
                                                break;
                                            }

                                            // 16843173 is android.R.attr.color; only literal (non-reference) values are taken
                                            if (stateResId == 16843173 && attrs.getAttributeResourceValue(i, 0) == 0) {
                                                customColor = (long)attrs.getAttributeIntValue(i, 2130706432) & 4294967295L;
                                                break;
                                            }
                                        } else {
                                            String stateName = attrs.getAttributeName(i);
                                            if ("color".equals(stateName)) {
                                                FLog.d("ThemeUtils", "color = " + attrs.getAttributeValue(i));
                                                // In text XML the value goes through
                                                // Color.parseColor, so "#80FF0000" gives 0x80FF0000,
                                                // which the mask turns into 2164195328L.
                                                customColor = (long)Color.parseColor(attrs.getAttributeValue(i)) & 4294967295L;
                                                break;
                                            }
                                        }
                                    }

                                    // The first item that yields a color wins; later items are not
                                    // read.
                                    if (customColor != INVALID_COLOR) {
                                        break;
                                    }
                                }
                            }
                            break parse;
                        }

                        // The root element is not selector.
                        customColor = INVALID_COLOR;
                        break parse;
                    }

                    // Reached only when the document holds no start tag at all.
                    customColor = INVALID_COLOR;
                }
            } catch (FileNotFoundException e) {
                FLog.e("ThemeUtils", e + "" + e);
                customColor = INVALID_COLOR;
            } catch (XmlPullParserException e) {
                FLog.e("ThemeUtils", e + "" + e);
                customColor = INVALID_COLOR;
            } catch (Exception e) {
                FLog.e("ThemeUtils", e + "" + e);
                customColor = INVALID_COLOR;
            } finally {
                // The stream is closed on every path once it was opened, including after a parse
                // exception.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        return customColor;
    }

    /**
     * Puts the same radius in all eight corner values (x and y for four corners); a null view is
     * ignored.
     */
    public static void setViewBackgroundGradient(View view, float radius, int[] colors) {
        if (view != null) {
            GradientDrawable gb = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gb.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            view.setBackgroundDrawable(gb);
        }

    }

    public static String colorToString(int color) {
        // Formats as eight uppercase hex digits of the int's bits, so -16777216 becomes
        // "#FF000000".
        String str = String.format("#%08X", new Object[]{Integer.valueOf(color)});
        FLog.i("ThemeUtils", "color = " + color + " -> " + str);
        return str;
    }

    public static GradientDrawable getSkinGradientDrawable(float radius, int[] colors) {
        GradientDrawable gb = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gb.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return gb;
    }

    /**
     * While the shared bitmap is still null, the direct call below paints nothing. The bitmap is
     * decoded on the background thread, and innerLayout.post then applies it on the view's thread.
     * Once the bitmap is cached, later calls paint immediately.
     */
    public static void setGradientNinePatchDrawableBubble(final View innerLayout, final int[] colors, int type) {
        if (innerLayout != null) {
            if (mThemeBgBitmap == null) {
                HandlerThreadFactory.getHandler("Qzone_BackGround_HandlerThread").post(new Runnable() {
                    public void run() {
                        ThemeUtils.mThemeBgBitmap = LiveVideoBitmapUtils.decodeBitmap(innerLayout.getContext().getResources(), R.drawable.qz_bg_lv_comment_bg_normal);
                        innerLayout.post(new Runnable() {
                            public void run() {
                                ThemeUtils.setViewGradientWithBitmap(innerLayout, ThemeUtils.mThemeBgBitmap, colors);
                            }
                        });
                    }
                });
            }

            setViewGradientWithBitmap(innerLayout, mThemeBgBitmap, colors);
        }

    }

    private static void setViewGradientWithBitmap(View view, Bitmap bitmap, int[] colors) {
        if (view != null && bitmap != null) {
            // The bitmap's own nine-patch chunk defines the stretch areas, and an empty Rect is
            // given for padding.
            GradientNinePatchDrawable gbg = new GradientNinePatchDrawable(bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
            gbg.setGradientColors(colors);
            view.setBackgroundDrawable(gbg);
        }

    }

    public void setCurrentThemeInfo(LiveThemeInfo liveThemeInfo) {
        this.mCurrentThemeInfo = liveThemeInfo;
        // Only a small-screen theme (iSmallScreen == 1) with a non-empty zip arms reporting.
        // Setting a different theme later does not disarm it.
        if (liveThemeInfo != null && this.mCurrentThemeInfo.iSmallScreen == 1 && !TextUtils.isEmpty(this.mCurrentThemeInfo.strNewThemeZip)) {
            this.mShouldReport = true;
        }

    }

    /**
     * Returns null when no report is armed. With revertSkin it disarms reporting and returns
     * reserves4 = "1". Otherwise it returns the current item id, for example reserves4 = "42" for
     * iItemId 42, or null when the current theme no longer qualifies.
     */
    public HashMap getReportExt(boolean revertSkin) {
        if (!this.mShouldReport) {
            return null;
        } else {
            HashMap extraInfo = new HashMap();
            if (revertSkin) {
                this.mShouldReport = false;
                extraInfo.put("reserves4", "1");
            } else if (this.mCurrentThemeInfo == null || TextUtils.isEmpty(this.mCurrentThemeInfo.strNewThemeZip) || this.mCurrentThemeInfo.iSmallScreen != 1) {
                extraInfo = null;
            } else {
                extraInfo.put("reserves4", String.valueOf(this.mCurrentThemeInfo.iItemId));
            }

            return extraInfo;
        }
    }

    public void onDestroy() {
        // Must run before mActivity is cleared below, since setSkinRootPath logs a failure and
        // skips SkinEngine when mActivity is null.
        this.setSkinRootPath((String)null);
        CustomResourceService.getInstance().setIsSmallScreenMode(false);
        CustomResourceService.getInstance().setZipUrl((String)null);
        if (this.mSkinProcesser != null) {
            this.mSkinProcesser.destory();
        }

        if (this.mCacheSkinColor != null) {
            this.mCacheSkinColor.clear();
        }

        if (mThemeBgBitmap != null) {
            mThemeBgBitmap = null;
        }

        this.mThemeChangeListeners.clear();
        this.mContext = null;
        this.mActivity = null;
        // The singleton itself survives, so init must be called again before the skin can be used.
        this.mController = null;
    }

    public int getCurrentUseID() {
        // Returns 0 when no theme info has been set.
        return this.mCurrentThemeInfo != null ? this.mCurrentThemeInfo.iItemId : 0;
    }

    /**
     * Null and already-registered listeners are ignored; the list is emptied only by onDestroy.
     */
    public void addThemeChangeListner(ThemeUtils.IThemeChangeListener listener) {
        if (listener != null && !this.mThemeChangeListeners.contains(listener)) {
            this.mThemeChangeListeners.add(listener);
        }

    }

    /**
     * onPreChange fires after ThemeUtils has updated its own state for the change, and
     * onPostChange after the skin processor finishes. Both receive the custom-theme and
     * small-screen flags as they stand at that moment.
     */
    public interface IThemeChangeListener {
        void onPreChange(boolean usingCustomTheme, boolean smallScreenMode);

        void onPostChange(boolean usingCustomTheme, boolean smallScreenMode);
    }

    public static class GradientParam {
        public long[] colorTCN = new long[8];
        public long[] colorBN = new long[15];

        /**
         * Keeps the given array references rather than copying them, replacing the arrays
         * allocated in the field initializers.
         */
        public GradientParam(long[] colorTCNSrc, long[] colorBNSrc) {
            this.colorTCN = colorTCNSrc;
            this.colorBN = colorBNSrc;
        }
    }
}
