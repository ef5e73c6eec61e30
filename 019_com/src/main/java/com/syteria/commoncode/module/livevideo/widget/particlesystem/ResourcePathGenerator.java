/*
 * Picks image file paths for floating like emoji particles and tracks the click counters that
 * decide when an avatar is shown. Construction starts a throttled background check: if the emoji
 * package is absent, or was fetched from a different URL than the configured one, it is downloaded
 * again, and either the download callback or the check itself builds the grouped path table.
 * getResourcePath draws a random group, weighted toward the first two, then a random file within
 * it; until the table exists it returns null and retries the check. The like counter and a shared,
 * settable threshold drive needToShowAvatar, while the circle counters wrap every 11 clicks.
 */
package com.syteria.commoncode.module.livevideo.widget.particlesystem;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.IResDownLoadListener;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.thread.SmartThreadPool;
import com.tencent.component.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class ResourcePathGenerator {

    /**
     * Read once, when the class loads, from the "LiveSetting"/"emDownloadUrl" config with a
     * built-in default; it is both the download source and the value stored after a success, so a
     * changed config forces a fresh download on the next check.
     */
    public static final String RESOURCE_DWONLOAD_URL = LiveVideoEnvPolicy
            .g().getStringConfig("LiveSetting", "emDownloadUrl",
                    "http://dl.example/sngapp/app/update/20170912212056_962/qz_lv_em.jar");

    private static final String TAG = "ResourcePathGenerator";

    //规则：头部的用的较多，底部的用的少。
    private volatile ArrayList<String[]> mResourcePathList;

    /**
     * content的数量，表示每个分类有多少个表情。
     */
    final static int[] CATEGORY_CONTENT_SIZE = new int[]{
            4,
            4,
            3,
            6
    };

    /**
     * Kept in 0..10 by addCurrentUserClickCount.
     */
    private int mCurrentCircleCount = 0;
    /**
     * needToShowAvatar tests mCurrentLikeCount % threshold == 0, so a start of 0 would match
     * before any click.
     */
    private int mCurrentLikeCount = 1;   // 从1开始，否则会显示头像

    private volatile boolean isInited = false;

    /**
     * Zero lets the first tryDownloadResouce call pass the two-minute throttle.
     */
    private long mLastStartDownloadTime = 0;
    /**
     * Only result code 0 builds the table and records the URL; other codes are just logged and
     * leave the table null, so a later getResourcePath retries once the throttle window has
     * passed. Progress is ignored.
     */
    private IResDownLoadListener mResDownLoadListener = new IResDownLoadListener() {
        @Override
        public void onResourceDownloadProgress(String subBusi, long size, float percent) {
        }

        @Override
        public void onResoureLoad(int code, String subBusi, String resId, final String url) {
            FLog.i(TAG, "onResoureLoad, code=" + code + ", subBusi=" + subBusi + ", resId=" + resId + ", url=" + url);
            if (code == 0) {
                initResourceIds();

                // 下载好后存下资源url
                SharedPreferences sp = LiveVideoEnvPolicy.g().getApplicationContext()
                        .getSharedPreferences(KEY_QZONE_VIDEO_PRAISE_RESOURCE_URL, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("qzone_live_video_like_em_res_url", RESOURCE_DWONLOAD_URL);
                // commit writes synchronously, so the URL is on disk before the callback returns.
                editor.commit();
            }
        }
    };
    private String KEY_QZONE_VIDEO_PRAISE_RESOURCE_URL = "qzone_live_video_praise_resource_url";

    Random mRandom = new Random(System.currentTimeMillis());

    public ResourcePathGenerator(Context context) {
        tryDownloadResouce();
    }

    /**
     * Returns true when there is no local path, when no URL was ever recorded, or when the
     * recorded URL differs from RESOURCE_DWONLOAD_URL; only a non-empty path with a matching
     * stored URL gives false.
     */
    private boolean needReDownload(String currentResPath) {
        if (!TextUtils.isEmpty(currentResPath)) {
            // 比较已下载资源对应的url与当前配置的url
            SharedPreferences sp = LiveVideoEnvPolicy.g().getApplicationContext()
                    .getSharedPreferences(KEY_QZONE_VIDEO_PRAISE_RESOURCE_URL, Context.MODE_PRIVATE);
            String oldUrl = sp.getString("qzone_live_video_like_em_res_url", null);
            //没有记录过url，或者url已变更，则强制更新资源。
            if (TextUtils.isEmpty(oldUrl) || !oldUrl.equals(RESOURCE_DWONLOAD_URL)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * 检查并下载表情资源，已是最新时直接初始化资源路径。
     */
    private void tryDownloadResouce() {
        // Calls within 120 s of the last start return at once, e.g. the constructor call at time t
        // and a getResourcePath call at t+30 s submit only one check.
        if (System.currentTimeMillis() - mLastStartDownloadTime < 120 * 1000) {//2min内只下载一次
            return;
        }
        mLastStartDownloadTime = System.currentTimeMillis();
        SmartThreadPool.getHeavyThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // Runs on the heavy pool, so the lookup, the delete and any download request stay
                // off the caller's thread.
                String resPath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_like_em_res", "likeRes");
                FLog.i(TAG, "tryDownloadResouce, dir=" + resPath);
                // A null path means nothing was downloaded yet; the callback builds the table once
                // the download succeeds.
                if (resPath == null) {//如果没有下载过，去下载资源
                    LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_like_em_res",
                            "likeRes", RESOURCE_DWONLOAD_URL, mResDownLoadListener);
                    return ;
                }
                //下载过老版本，或者服务器有新的资源需要下载，则重新下载。
                if (needReDownload(resPath)) { //资源变更了
                    // The old files are deleted before the new download starts, so in this branch
                    // the table is built only by the callback.
                    FileUtils.delete(new File(resPath));
                    LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_like_em_res",
                            "likeRes", RESOURCE_DWONLOAD_URL, mResDownLoadListener);

                } else {//资源没有更新，并且本地有资源
                    initResourceIds();
                }
            }
        });
    }

    /**
     * Joins directory and name with exactly one separator and appends ".png", e.g. "dir" and "a"
     * give "dir/a.png", and "dir/" gives the same result.
     */
    private String getEmPath(String resPath, String name) {
        if (!TextUtils.isEmpty(resPath) && !resPath.endsWith(File.separator)) {
            resPath += File.separator;
        }
        return resPath + name + ".png";
    }

    private void initResourceIds() {
        final String resPath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_like_em_res", "likeRes");
        FLog.i(TAG, "initResourceIds, dir=" + resPath + ", isInited=" + isInited);
        // An empty path resets isInited so a later successful download can build the table; any
        // existing table is left as it is.
        if (TextUtils.isEmpty(resPath)) {
            isInited = false;
            return;
        }
        // Once built, the table is not rebuilt, even when both the check and the callback reach
        // this method.
        if (isInited) {
            return;
        }

        // Groups are built in order as 4 like, 3 zan, 4 yeollow and 6 mixed paths; getResourcePath
        // relies on indexes 0 to 3 existing.
        final ArrayList<String[]> resourcePathList = new ArrayList<>(4);
        resourcePathList.add(new String[]{
                getEmPath(resPath, "qz_lv_em_like_1"),
                getEmPath(resPath, "qz_lv_em_like_2"),
                getEmPath(resPath, "qz_lv_em_like_3"),
                getEmPath(resPath, "qz_lv_em_like_4")});

        resourcePathList.add(new String[]{
                getEmPath(resPath, "qz_lv_em_zan1"),
                getEmPath(resPath, "qz_lv_em_zan2"),
                getEmPath(resPath, "qz_lv_em_zan3")
        });

        resourcePathList.add(new String[]{
                getEmPath(resPath, "qz_lv_em_yeollow1"),
                getEmPath(resPath, "qz_lv_em_yeollow2"),
                getEmPath(resPath, "qz_lv_em_yeollow3"),
                getEmPath(resPath, "qz_lv_em_yeollow4")
        });

        resourcePathList.add(new String[]{
                getEmPath(resPath, "qz_lv_em_anko"),
                getEmPath(resPath, "qz_lv_em_babyq"),
                getEmPath(resPath, "qz_lv_em_dov"),
                getEmPath(resPath, "qz_lv_em_oscar"),
                getEmPath(resPath, "qz_lv_em_qana"),
                getEmPath(resPath, "qz_lv_em_qq")});
        // The list is filled locally and only then assigned to the volatile field, so
        // getResourcePath never sees a partly built table; isInited is set only after the checks.
        mResourcePathList = resourcePathList;

        final int categorySize = mResourcePathList.size();

        if (categorySize != CATEGORY_CONTENT_SIZE.length) {
            FLog.w(TAG, "mSpecialResourcePathList.size=" + mResourcePathList.size());
        }
        for (int i = 0; i < categorySize; ++i) {
            if (CATEGORY_CONTENT_SIZE[i] != mResourcePathList.get(i).length) {
                FLog.w(TAG, "CATEGORY_CONTENT_SIZE[i] = " + i + ", mResourcePathList.get(i).length = " + mResourcePathList.get(i).length);
            }
        }
        isInited = true;
    }


    /**
     * Returns null while the table is missing (and triggers a throttled check), "" if the chosen
     * group is null or empty, else a path. Example: a draw of 42 picks group 0, 43 picks group 1,
     * 90 picks group 2 and 97 picks group 3; draws 0 to 84 split 43 to 42 between the first two
     * groups.
     */
    public String getResourcePath() {
        String path = null;
        if (mResourcePathList == null) {//还没有初始化，先去检查下是否需要下载，再下载
            tryDownloadResouce();
        } else {
            final int randomNumber = mRandom.nextInt(100);
            String[] groupPath;
            if (randomNumber < 85) {//85%的概率来自头部两个分组
                groupPath = mResourcePathList.get(randomNumber % 2);
            } else if (randomNumber < 95) { // 10%的概率来自第三个分组
                groupPath = mResourcePathList.get(2);
            } else {//5%的概率来自第四个分组
                groupPath = mResourcePathList.get(3);
            }
            path = (groupPath == null || groupPath.length == 0) ? "" : groupPath[mRandom.nextInt(groupPath.length)];
        }
        return path;
    }

    /**
     * Adds count to both counters; only the circle counter is reduced mod 11, e.g. 9 plus 3 gives
     * 12, stored as 1, while the like counter keeps growing.
     */
    public void addCurrentUserClickCount(int count) {
        mCurrentLikeCount += count;
        mCurrentCircleCount += count;

        if (mCurrentCircleCount >= 11) {
            mCurrentCircleCount %= 11;  // 做一个用户头像的 呼吸循环
        }
    }

    /**
     * Static, so one threshold is shared by every instance; 0 turns the avatar off.
     */
    private static int countToShowAvatar = 15;

    /**
     * True when the like count is a multiple of the threshold, e.g. with 15 the count reaches 15
     * after 14 single clicks from its start of 1, and again at 30. The threshold is read once into
     * a local so both tests use the same value.
     */
    public boolean needToShowAvatar() {
        final int showCount = countToShowAvatar;
        return showCount != 0 && mCurrentLikeCount % showCount == 0;
    }

    /**
     * A string that does not parse, including null, is logged and leaves the previous threshold in
     * place.
     */
    public static void setCountToShowAvatar(String count) {
        try {
            countToShowAvatar = Integer.valueOf(count);
        } catch (Exception e) {
            FLog.w(TAG, "", e);
        }
    }

    public static int getCountToShowAvatar() {
        return countToShowAvatar;
    }

    /**
     * Per-user circle counters keyed by uid, each kept in 0..10.
     */
    private ArrayMap<String, Integer> mOtherUserCircleCountMap = new ArrayMap<String, Integer>();

    private int getOtherUserCircleCount(String uid) {
        Integer i = mOtherUserCircleCountMap.get(uid);
        return i == null ? 0 : i;
    }

    /**
     * 添加其他用户的点击计数，用于显示漂浮头像ImageView的循环
     */
    public void addOtherUserClickCount(String uid, int count) {
        // Empty or null uids share the "-1" entry. Clearing once there are more than 2000 entries
        // resets every user's counter to 0 and bounds the map's size. Example: a stored 8 plus a
        // count of 5 gives 13, stored as 2.
        uid = TextUtils.isEmpty(uid) ? "-1" : uid;
        if (mOtherUserCircleCountMap.size() > 2000) {
            mOtherUserCircleCountMap.clear();
        }
        count = getOtherUserCircleCount(uid) + count;
        if (count >= 11) {
            count %= 11;
        }
        mOtherUserCircleCountMap.put(uid, count);
    }
}
