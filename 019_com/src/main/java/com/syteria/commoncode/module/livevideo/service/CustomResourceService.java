/*
 * Holds the chosen dress-up (theme) resource for the live video screens, identified by the string
 * hash of its zip url, and applies images from its folder to views. preDownloadCustomResource asks
 * the environment policy to fetch the archive under that id when the folder is missing or empty.
 * Every lookup then resolves the folder through the same policy and id, and returns null or does
 * nothing while the folder cannot be found. The static update helpers go through the process-wide
 * instance, decode bitmaps on the calling thread and post the view change to the view's thread.
 * Like-emoticon files in the like subfolder are split by name prefix into a common list and a
 * special list.
 */
package com.syteria.commoncode.module.livevideo.service;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.commoncode.module.livevideo.util.LiveVideoBitmapUtils;
import com.syteria.commoncode.module.livevideo.util.ninepatch.NinePatchRefDrawable;
import com.syteria.commoncode.module.livevideo.util.ninepatch.NinePatchUtils;
import com.syteria.proxy.livevideocomponent.env.IResDownLoadListener;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.thread.SmartThreadPool;
import com.tencent.mobileqq.utils.ViewUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class CustomResourceService {
    /**
     * Volatile because the flag is written and read from different threads without locking.
     */
    private volatile boolean mIsSmallScreenMode = false;

    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private volatile static CustomResourceService sInstance = null;
    // 浅黄色
    private static int CUSTOM_TEXT_COLOR = Color.parseColor("#FFF5D5");

    // 页面元素
    // 看直播背景图
    public static final String CUSTOM_DRESSUP_BG_IMAGE_NAME = "bg.png";
    public static final String CUSTOM_DRESSUP_SHARE_NAME = "share.png";
    public static final String CUSTOM_DRESSUP_CLOSE_NAME = "close.png";
    // 观看直播人信息
    public static final String CUSTOM_DRESSUP_CLIENT_COUNT_NAME = "people.png";
    // 直播标识
    public static final String CUSTOM_DRESSUP_LIVE_STATUS_NAME = "live.png";

    // dock图标
    public static final String CUSTOM_DRESSUP_GIFT_STAR_NAME = "gift_star.png";
    public static final String CUSTOM_DRESSUP_LIVE_CAM_NAME = "live_cam.png";
    public static final String CUSTOM_DRESSUP_LIVE_CAM__CLICK_NAME = "live_cam_click.png";
    public static final String CUSTOM_DRESSUP_LIVE_FACIAL_NAME = "live_facial.png";
    public static final String CUSTOM_DRESSUP_LIVE_FACIAL_CLICK_NAME = "live_facial_click.png";
    public static final String CUSTOM_DRESSUP_LIVE_GIFT_NAME = "live_gift.png";
    public static final String CUSTOM_DRESSUP_LIVE_GIFT_CLICK_NAME = "live_gift_click.png";
    public static final String CUSTOM_DRESSUP_LIVE_MUSIC_NAME = "live_music.png";
    public static final String CUSTOM_DRESSUP_LIVE_MUSIC_CLICK_NAME = "live_music_click.png";
    public static final String CUSTOM_DRESSUP_LIVE_MORE_NAME = "live_more.png";
    public static final String CUSTOM_DRESSUP_LIVE_MORE_CLICK_NAME = "live_more_click.png";
    public static final String CUSTOM_DRESSUP_LIVE_VIDEO_NAME = "live_video.png";
    public static final String CUSTOM_DRESSUP_LIVE_VIDEO_CLICK_NAME = "live_video_click.png";
    public static final String CUSTOM_DRESSUP_LIVE_TALK_NAME = "live_talk.png";
    public static final String CUSTOM_DRESSUP_LIVE_TALK_CLICK_NAME = "live_talk_click.png";
    public static final String CUSTOM_DRESSUP_LIVE_HAPPYFACE_NAME = "live_happyface.png";
    public static final String CUSTOM_DRESSUP_LIVE_HAPPYFACE_CLICK_NAME = "live_happyface_click.png";

    public static final String CUSTOM_DRESSUP_STAR_BG_NAME = "star_bg.9.png";

    public static final String CUSTOM_DRESSUP_FEED_LIVELIKE_ICON_NAME = "feed_livelike_icon.png";
    
    /**
     * Screen width divided by a 720-pixel design width, so a 1080-pixel screen gives 1.5; only
     * updateViewCustomResourceWithScale uses it.
     */
    private float mScaleRate = 1.0f;

    /**
     * Key of the resource in the environment policy; null means no dress-up is chosen.
     */
    private String mCustomResourceId = null;
    /**
     * Archive url of the chosen dress-up; null means none, and then preDownloadCustomResource does
     * nothing.
     */
    private String mZipUrl = null;

    /**
     * Subfolder of the dress-up folder that holds the like emoticons.
     */
    static final String CUSTOM_DRESSUP_LIKE_DORECTORY = "like";

    /**
     * Name prefix that separates common like emoticons from special ones.
     */
    static final String COMMON_LIKE_PREFIX = "qz_lv_em_like";

    private CustomResourceService() {
        // Read only once, so a later change in screen width does not update the scale.
        mScaleRate = ViewUtils.getScreenWidth() / 720.0f;
        // 换装表情资源列表
        mZipUrl = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "CustomResourceUrl", "http://res.example/live/qz_lv_custom_resource_chunjie_v3.zip");
        // An empty config value means no dress-up; otherwise the id is the url's hashCode as text,
        // which can be negative, such as -1234.
        if (TextUtils.isEmpty(mZipUrl)) {
            mZipUrl = null;
            mCustomResourceId = null;
        } else {
            mCustomResourceId = String.valueOf(mZipUrl.hashCode());
        }
    }

    public static CustomResourceService getInstance() {
        // The second check inside the lock stops two racing threads from each building an
        // instance.
        if (null == sInstance) {
            synchronized (CustomResourceService.class) {
                if (null == sInstance) {
                    sInstance = new CustomResourceService();
                }
            }
        }

        return sInstance;
    }

    /** Whether the chosen dress-up shows the room as a small screen (set by the create page). */
    public boolean isSmallScreenMode() {
        return mIsSmallScreenMode;
    }

    /**
     * Only stored here; the flag is read back through isSmallScreenMode.
     */
    public void setIsSmallScreenMode(boolean isSmallScreenMode) {
        mIsSmallScreenMode = isSmallScreenMode;
    }

    /**
     * Chooses the dress-up (theme) resource by its zip url, with the same rule as the default one
     * the constructor reads: the id is the url's hash; an empty url means no dress-up.
     */
    public void setZipUrl(String zipUrl) {
        // Changing the url starts no download; preDownloadCustomResource must be called for the
        // new id.
        if (TextUtils.isEmpty(zipUrl)) {
            mZipUrl = null;
            mCustomResourceId = null;
        } else {
            mZipUrl = zipUrl;
            mCustomResourceId = String.valueOf(zipUrl.hashCode());
        }
    }

    /** Whether a dress-up resource is chosen and its folder is ready. */
    public boolean isUsingCustomTheme() {
        // The result depends only on the policy resolving a path for the id; this method does not
        // look at the folder on disk.
        return getSkinPath() != null;
    }

    /** The folder of the chosen dress-up resource (its skin colours are under color/), or null. */
    public String getSkinPath() {
        if (mCustomResourceId == null) {
            return null;
        }
        return LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_decoration_res", mCustomResourceId);
    }

    public void preDownloadCustomResource(final IResDownLoadListener resDownLoadListener) {

        // With no url chosen, nothing is scheduled and the listener is never called.
        if (mZipUrl != null) {

            SmartThreadPool.getHeavyThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    // The id and url are read when the task runs, so a setZipUrl call in between
                    // changes what is fetched.
                    String filterPath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_decoration_res", mCustomResourceId);
                    if (filterPath == null) {
                        LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_decoration_res", mCustomResourceId, mZipUrl, resDownLoadListener);
                    } else {
                        File file = new File(filterPath);
                        // A folder that is missing, is not a directory or holds no files triggers
                        // a new download; a non-empty folder is kept and the listener is not
                        // called.
                        if (!file.exists() || !file.isDirectory() || file.listFiles().length == 0) {
                            LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_decoration_res", mCustomResourceId, mZipUrl, resDownLoadListener);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取自定义装扮中的默认点赞表情文件列表
     */
    public ArrayList<String> getCustomCommondResourcePathList() {
        // Returns null when the dress-up folder cannot be resolved, and an empty list when it
        // resolves but has no like subfolder.
        ArrayList<String> customCommonLikeListPath = null;
        String filterPath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_decoration_res", mCustomResourceId);
        if (filterPath != null) {
            customCommonLikeListPath = new ArrayList<String>();
            File file = new File(filterPath + File.separator + CUSTOM_DRESSUP_LIKE_DORECTORY);
            if (file.exists() && file.isDirectory()) {
                // Keeps only names starting with COMMON_LIKE_PREFIX; the order follows listFiles,
                // which does not sort.
                File[] fileList = file.listFiles(mCommonLikeFilter);
                for (File tempFile : fileList) {
                    customCommonLikeListPath.add(tempFile.getAbsolutePath());
                }
            }
        }
        return customCommonLikeListPath;
    }

    /**
     * 获取自定义装扮中的特殊点赞表情文件列表
     */
    public ArrayList<String> getCustomSpecialResourcePathList() {
        ArrayList<String> customCommonLikeListPath = null;
        String filterPath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_decoration_res", mCustomResourceId);
        if (filterPath != null) {
            customCommonLikeListPath = new ArrayList<String>();
            File file = new File(filterPath + File.separator + CUSTOM_DRESSUP_LIKE_DORECTORY);
            if (file.exists() && file.isDirectory()) {
                // Uses the complementary filter, so each file in the like folder lands in exactly
                // one of the two lists.
                File[] fileList = file.listFiles(mSpecialLikeFilter);
                for (File tempFile : fileList) {
                    customCommonLikeListPath.add(tempFile.getAbsolutePath());
                }
            }
        }
        return customCommonLikeListPath;
    }

    public String getCustomDressUpImagePath(String fileName) {
        String dresseupImagePath = null;
        String filterPath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_decoration_res", mCustomResourceId);
        if (filterPath != null) {
            // fileName is relative to the dress-up folder; null is returned when the folder is
            // unresolved or the file does not exist.
            File file = new File(filterPath + File.separator + fileName);
            if (file.exists()) {
                dresseupImagePath = file.getAbsolutePath();
            }
        }
        return dresseupImagePath;
    }

    /**
     * The static helpers use the singleton, so they follow whichever dress-up was chosen last.
     */
    public   static void updateViewCustomResource(String resourceName, final ImageView item) {
        if (item != null) {
            String customResourceImagePath = getInstance().getCustomDressUpImagePath(resourceName);
            if (!TextUtils.isEmpty(customResourceImagePath)) {
                // Decoding runs on the calling thread and only setting the bitmap is posted to the
                // view's thread, so this can be called from a worker thread.
                final Bitmap bitmap = LiveVideoBitmapUtils.decodeFileWithBuffer(customResourceImagePath, null);
                item.post(new Runnable() {
                    @Override
                    public void run() {
                        item.setImageBitmap(bitmap);
                    }
                });
            }
        }
    }

    public  static void updateViewCustomResourceWithState(String resourceNormalName, String resourcePressedName, final ImageView item) {
        if (item != null) {
            String customResourceImagePath = getInstance().getCustomDressUpImagePath(resourceNormalName);
            String customResourcePressImagePath =  getInstance().getCustomDressUpImagePath(resourcePressedName);
            // Only the normal image decides whether anything is applied; the pressed image is
            // looked up but not checked.
            if (!TextUtils.isEmpty(customResourceImagePath)) {
                final Bitmap bitmap = LiveVideoBitmapUtils.decodeFileWithBuffer(customResourceImagePath, null);
                final BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

                final Bitmap pressedBitmap = LiveVideoBitmapUtils.decodeFileWithBuffer(customResourcePressImagePath, null);
                final BitmapDrawable pressedBitmapDrawable = new BitmapDrawable(pressedBitmap);

                final StateListDrawable bg = new StateListDrawable();
                // Pressed and selected share the pressed image; the empty state set is added last
                // because a StateListDrawable uses the first matching entry, so that entry acts as
                // the fallback.
                bg.addState(new int[]{ android.R.attr.state_pressed }, pressedBitmapDrawable);
                bg.addState(new int[]{ android.R.attr.state_selected }, pressedBitmapDrawable);
                bg.addState(new int[]{}, bitmapDrawable);


                item.post(new Runnable() {
                    @Override
                    public void run() {
                        item.setImageDrawable(bg);
                    }
                });
            }
        }
    }

    public void updateViewCustomResourceWithScale(String resourceName, final ImageView item) {
        if (item != null) {
            String customResourceImagePath = getInstance().getCustomDressUpImagePath(resourceName);
            if (!TextUtils.isEmpty(customResourceImagePath)) {
                final Bitmap bitmap = LiveVideoBitmapUtils.decodeFileWithBuffer(customResourceImagePath,null);

                // Both sides are multiplied by mScaleRate and truncated, so a 100 by 40 bitmap on
                // a 1080-pixel screen becomes 150 by 60.
                final Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * mScaleRate),
                        (int) (bitmap.getHeight() * mScaleRate), true);

                item.post(new Runnable() {
                    @Override
                    public void run() {
                        item.setImageBitmap(scaleBitmap);
                    }
                });
                // The listener returns false, so touches are not consumed and reach the view's
                // normal handling; it replaces any touch listener set before.
                item.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        }
    }

    public static void updateViewBgCustomResource(String resourceName,final View item) {
        if (item != null) {
            String customResourceImagePath = getInstance().getCustomDressUpImagePath(resourceName);
            // The loader reports its result through the callbacks below; a failure or cancel
            // leaves the background unchanged.
            NinePatchUtils.loadImgWithARGB4444(customResourceImagePath, true, new ImageLoader.ImageLoadListener() {
                @Override
                public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
                    if (drawable != null) {
                        if (drawable instanceof NinePatchRefDrawable) {
                            // A ref drawable is replaced by the result of its newInstance before
                            // it is set.
                            drawable = ((NinePatchRefDrawable) drawable).newInstance();
                        }
                        // setBackground exists from API 16 onward; older versions use
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            item.setBackground(drawable);
                        } else {
                            item.setBackgroundDrawable(drawable);
                        }
                        // Padding is set after the background because setting a background applies
                        // the drawable's own padding; this overrides it with 8 dp on the left and
                        // 10 dp on the right.
                        item.setPadding(ViewUtils.dpToPx(8),0,ViewUtils.dpToPx(10),0);
                    }
                }

                @Override
                public void onImageCanceled(String url, ImageLoader.Options options) {
                }

                @Override
                public void onImageFailed(String url, ImageLoader.Options options) {
                }

                @Override
                public void onImageProgress(String url, float progress, ImageLoader.Options options) {
                }
            });
        }
    }

    public static void updateTextViewPaddingLeftCustomResource(String resourceName, final TextView item) {
        if (item != null) {
            String customResourceImagePath = getInstance().getCustomDressUpImagePath(resourceName);
            if (!TextUtils.isEmpty(customResourceImagePath)) {
                final Bitmap bitmap = LiveVideoBitmapUtils.decodeFileWithBuffer(customResourceImagePath,null);
                final BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                item.post(new Runnable() {
                    @Override
                    public void run() {
                        // setCompoundDrawables draws nothing unless bounds are set, so the icon
                        // first gets an 11 dp square; 4 dp separates it from the text.
                        bitmapDrawable.setBounds(0, 0, ViewUtils.dpToPx(11), ViewUtils.dpToPx(11));
                        item.setCompoundDrawablePadding(ViewUtils.dpToPx(4));
                        item.setCompoundDrawables(bitmapDrawable, null, null, null);
                        // The text switches to the light yellow colour together with the icon.
                        item.setTextColor(CUSTOM_TEXT_COLOR);
                    }
                });
            }
        }
    }

    public static void updateTextViewCustomResourceColor(final TextView item) {
        if (item != null) {
            // Applied directly rather than posted, so unlike the other helpers this must run on
            // the view's thread.
            item.setTextColor(CUSTOM_TEXT_COLOR);
        }
    }

    /**
     * 默认表情过滤器，默认表情以qz_lv_em_like命名
     */
    private FilenameFilter mCommonLikeFilter = new FilenameFilter() {
        @Override
        public boolean accept(File file, String filename) {
            // Accepts names that start with the prefix, such as qz_lv_em_like_01.png.
            return (!TextUtils.isEmpty(filename) && filename.startsWith(COMMON_LIKE_PREFIX));
        }
    };

    /**
     * 特殊表情过滤器
     */
    private FilenameFilter mSpecialLikeFilter = new FilenameFilter() {
        @Override
        public boolean accept(File file, String filename) {
            // The exact complement of the common filter, which also accepts an empty name.
            return TextUtils.isEmpty(filename) || !filename.startsWith(COMMON_LIKE_PREFIX);
        }
    };

}
