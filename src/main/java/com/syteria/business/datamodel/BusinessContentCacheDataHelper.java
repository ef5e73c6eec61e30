package com.syteria.business.datamodel;

import android.os.Message;
import android.text.TextUtils;

import com.syteria.business.service.QZoneContentCacheService;

/**
 * Keeps drafts and fetched content in the account's content cache: one QZoneContentCacheService
 * for the app, and, per edit panel, the key its draft is kept under.
 */
public class BusinessContentCacheDataHelper {
    /** Between the text and the serialized @ list, as EmoEditPanel.restoreContent reads it. */
    static final String AT_MARKER = "<{@QzOnEaT@}>";

    private static QZoneContentCacheService contentCacheService;

    public String cacheKey;
    public String content;
    /** When content was last handed on (seconds), and what came with it (the picture viewer's). */
    public int lastTimestamp;
    public String cachedExtra;

    public static synchronized QZoneContentCacheService getContentCacheService() {
        if (contentCacheService == null) {
            contentCacheService = new QZoneContentCacheService("content_cache");
        }
        return contentCacheService;
    }

    /** Saves on the cache's worker thread; the timestamp is in seconds. */
    public static void updateContentCache(String key, String content, int timestamp, int saveMode) {
        if (TextUtils.isEmpty(key) || content == null) {
            return;
        }
        BusinessContentCacheData data = new BusinessContentCacheData();
        data.key = key;
        data.content = content;
        data.cacheTime = timestamp;
        Message message = Message.obtain();
        message.what = QZoneContentCacheService.CONTENT_CACHE_UPDATE;
        message.obj = data;
        message.arg1 = saveMode;
        getContentCacheService().getHandler().sendMessage(message);
    }

    public static void deleteContentCache(String key) {
        getContentCacheService().removeCacheData(key);
    }

    /** Text is handed on only when it differs from what was handed on last under this key. */
    public boolean shouldSubmit(String text, int timestamp, int saveMode) {
        return !TextUtils.isEmpty(this.cacheKey) && text != null && !text.equals(this.content);
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    /** Also reads back the content kept under the key, if it is still fresh. */
    public void setCacheKey(String key) {
        this.cacheKey = key;
        BusinessContentCacheData data = getContentCacheService().findCacheData(key);
        this.content = data == null ? null : data.getContent();
    }

    public String getContent() {
        return this.content;
    }

    public void saveContent(String text, String atList, int saveMode) {
        this.content = TextUtils.isEmpty(atList) ? text : text + AT_MARKER + atList;
        updateContentCache(this.cacheKey, this.content, (int) (System.currentTimeMillis() / 1000L), saveMode);
    }
}
