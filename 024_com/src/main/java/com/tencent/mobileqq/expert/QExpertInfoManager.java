/*
 * Caches expert info per uin in memory and fills that cache from the database in a background task
 * on the first miss. It asks QExpertHandler for fresh data when an entry is still missing after
 * that load or is older than a day. getExpertInfo is the hub: getLogoDrawable and getExpertName
 * call it and fall back to a default logo URL or the contact display name when it returns nothing.
 * Server replies come back through onExpertInfoFetched into setExpertInfo, which updates the cache
 * and posts a save task when the entry has changed enough. Cache reads and writes lock the shared
 * single instance.
 */
package com.tencent.mobileqq.expert;

import android.graphics.drawable.Drawable;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.ImageUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.LoadExpertInfoTask;
import unnamed.SaveExpertInfoTask;

/**
 * Keeps expert info in a memory cache, loaded from the database and refreshed from the server.
 */
public class QExpertInfoManager extends UtilsClass {

    public static QExpertInfoManager instance;
    /**
     * The broadcast action and extra keys are shared with QExpertPluginInfo, which sends the
     * broadcast and intent that carry them.
     */
    public static String broadcastAction = "qexpert_broadcast_info";
    public static String uinKey = "qexpert_uin";
    public static String nameKey = "qexpert_name";
    public static String logoKey = "qexpert_logo";
    public static String profileUrlFormat = "https://expert.mobile.qq.com/masters/client/masterdetail.html?tinyid=%s&_wv=16778243&ADTAG=Client.Hangjia.im.01";
    public static String defaultLogoUrl = "https://imgcache.qq.com/expert/client/image/default-master-header.png";
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, one day; entries older than this are still returned but
     * also trigger a refresh.
     */
    public static long cacheExpireMillis = 24 * 3600 * 1000;

    private Map<String, QExpertInfo> infoCache = new HashMap<String, QExpertInfo>();
    /**
     * databaseLoaded is not set in this class; until it becomes true, a cache miss starts a
     * database load instead of a server request.
     */
    public boolean databaseLoaded = false;
    public boolean databaseLoading = false;

    /**
     * Returns the live map, not a copy, for the background tasks; callers should lock the manager
     * as this class does.
     */
    public static Map<String, QExpertInfo> getInfoCache(QExpertInfoManager manager)
    {
        return manager.infoCache;
    }

    private QExpertInfoManager()
    {
        this.tag = "QExpertInfoManager";
    }

    public static QExpertInfoManager getInstance()
    {
        // Double-checked locking creates the instance once even when several threads call this at
        // the same time.
        if (instance == null) {
            synchronized (QExpertInfoManager.class) {
                if (instance == null) {
                    instance = new QExpertInfoManager();
                }
            }
        }
        return instance;
    }

    public void setExpertInfo(QQAppInterface app, QExpertInfo expertInfo)
    {
        if ((expertInfo == null) || (isBlank(expertInfo.uin))) {
            logError("setQExpertInfo| info is invalid.");
        }
        else {
            QExpertInfo expertInfoBefore;
            // Reading the old entry and writing the new one under one lock keeps another update
            // from slipping in between them.
            synchronized (this) {
                expertInfoBefore = this.infoCache.get(expertInfo.uin);
                this.infoCache.put(expertInfo.uin, expertInfo);
            }
            // The cache always takes the new entry. It is written to the database only if it
            // differs by equals and is either new or more than an hour newer: with an old
            // updateTime of 1,000,000, the new one must exceed 4,600,000.
            if ((!expertInfo.equals(expertInfoBefore)) && (
                    (expertInfoBefore == null) || (expertInfo.updateTime > expertInfoBefore.updateTime + 3600000L))) {
                logDebug("setQExpertInfo| info = " + expertInfo);
                persistInfo(app, expertInfo);
            }
        }
    }

    public QExpertInfo getExpertInfo(QQAppInterface app, String uin) {

        QExpertInfo info = null;
        if (!isBlank(uin)) {
            synchronized (this) {
                info = this.infoCache.get(uin);
            }
            boolean needFetch = false;
            // On a miss before the database has loaded, the method returns null and relies on the
            // load task to fill the cache for a later call.
            if (info == null) {
                if (this.databaseLoaded) {
                    logDebug("setQExpertInfo| get from server because of no data.");
                    needFetch = true;
                }
                else {
                    loadFromDatabase(app);
                    logDebug("getQExpertInfo| read from database.");
                }
            }
            else if (System.currentTimeMillis() - info.updateTime > cacheExpireMillis) {
                logDebug("setQExpertInfo| get from server because of out of date.");
                needFetch = true;
            }
            else {
                logDebug("setQExpertInfo| get from cache");
            }
            if (needFetch) {
                ((QExpertHandler)app.getBusinessHandler(100)).requestExpertInfo(uin);
            }

        }
        return info;
    }

    public Drawable getLogoDrawable(QQAppInterface app, String uin)
    {
        URLDrawable drawable = null;
        if (!isBlank(uin)) {
            // The default logo is used when the uin has no cached info yet or its logo URL is
            // blank.
            String logoUrl = defaultLogoUrl;

            QExpertInfo expertInfo = getExpertInfo(app, uin);
            if ((expertInfo != null) && (!isBlank(expertInfo.logoUrl))) {
                logoUrl = expertInfo.logoUrl;
            }

            URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
            // The request size and the decode size tag are both 100 by 100, and the default face
            // is shown while loading and on failure.
            options.mRequestWidth = 100;
            options.mRequestHeight = 100;
            options.mFailedDrawable = ImageUtil.getDefaultFaceDrawable();
            options.mLoadingDrawable = ImageUtil.getDefaultFaceDrawable();
            drawable= URLDrawable.getDrawable(logoUrl, options);
            drawable.setTag(URLDrawableDecodeHandler.makeSizeTag(100, 100));
            drawable.setDecodeHandler(URLDrawableDecodeHandler.defaultDecodeHandler);
        }
        return drawable;
    }

    public String getExpertName(QQAppInterface app, String uin)
    {
        // A blank uin yields an empty string; otherwise an info with no name falls back to the
        // contact display name.
        String name = "";
        if (!isBlank(uin)) {
            QExpertInfo expertInfo = getExpertInfo(app, uin);
            if ((expertInfo != null) && (!isBlank(expertInfo.name)))
                name = expertInfo.name;
            else {
                name = ContactUtils.getDisplayName(app, uin, true);
            }
        }
        return name;
    }

    public void onExpertInfoFetched(QQAppInterface app, boolean success, QExpertInfo expertInfo) {
        if ((success) && (expertInfo != null))
            setExpertInfo(app, expertInfo);
    }

    private void persistInfo(QQAppInterface app, QExpertInfo info)
    {
        ThreadManager.post(new SaveExpertInfoTask(this, info, app), null, false);
    }

    private void loadFromDatabase(QQAppInterface app) {
        // The loading flag lets only one load task be posted. It is never cleared here, so misses
        // that come before the load finishes start nothing new.
        if (!this.databaseLoading) {
            this.databaseLoading = true;
            ThreadManager.post(new LoadExpertInfoTask(this, app), null, false);
        }
    }
}
