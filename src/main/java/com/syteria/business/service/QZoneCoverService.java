package com.syteria.business.service;

import android.content.Context;
import android.text.TextUtils;

import NS_MOBILE_MAIN_PAGE.CoverCate;
import NS_MOBILE_MAIN_PAGE.mobile_sub_get_setcover_list_rsp;

import android.content.Context;
import android.os.Handler;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.CoverCacheData;
import com.syteria.business.datamodel.CoverCaregoryCacheData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.business.task.QzoneSetCoverTask;
import com.syteria.protocol.request.QZoneGetCoverListRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The cover of each account's zone home: the cover screens read and set it through here. Its
 * cover requests go to the zone's server, which is not rebuilt; the covers it holds are the ones
 * the feeds answers brought or the user set, kept for this run by uin.
 */
public class QZoneCoverService implements IQZoneServiceListener {
    /** The publish queue's type of a set-cover task. */
    public static final int TASK_TYPE_SET_COVER = 7;
    private static final String KEY_SHOW_COVER_GUIDE = "key_show_cover_guide_";

    private final HashMap<Long, CoverCacheData> covers = new HashMap<Long, CoverCacheData>();
    private ArrayList<CoverCaregoryCacheData> categories;

    /** Whether the cover guide is still to be shown to the signed-in account (true until cleared). */
    public static boolean getShowCoverGuide(Context context) {
        return context.getSharedPreferences("qzone_cover", Context.MODE_PRIVATE)
                .getBoolean(KEY_SHOW_COVER_GUIDE + LoginData.getInstance().getUin(), true);
    }

    public static void setShowCoverGuide(Context context, boolean show) {
        context.getSharedPreferences("qzone_cover", Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_SHOW_COVER_GUIDE + LoginData.getInstance().getUin(), show).commit();
    }

    /** The categories of the last answer, or null before one came. */
    public synchronized ArrayList<CoverCaregoryCacheData> getCachedCategories() {
        return categories;
    }

    /** Asks for the cover categories; the answer reaches handler as message 1000017. */
    public void loadCategories(Handler handler, String attachInfo) {
        loadCategories(handler, attachInfo, "");
    }

    /** Asks for the covers of one category type (after attachInfo's page); answered as 1000017. */
    public void loadCategories(Handler handler, String attachInfo, String categoryType) {
        QZoneTask task = new QZoneTask(new QZoneGetCoverListRequest(LoginData.getInstance().getUin(), attachInfo, categoryType),
                handler, this, 0);
        QZoneBusinessService.getInstance().getTaskManager().submit(task);
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        QZoneResult result = task.createResult(1000017);
        mobile_sub_get_setcover_list_rsp rsp = (mobile_sub_get_setcover_list_rsp) task.request.response;
        if (result.isSuccess() && rsp != null) {
            ArrayList<CoverCaregoryCacheData> list = new ArrayList<CoverCaregoryCacheData>();
            if (rsp.coverCates != null) {
                for (CoverCate cate : rsp.coverCates) {
                    list.add(CoverCaregoryCacheData.createFromResponse(cate));
                }
            }
            synchronized (this) {
                categories = list;
            }
            result.setData(list);
        } else {
            result.setSucceed(false);
        }
        task.sendResult(result);
    }

    /**
     * Queues the picture at localPath as the signed-in account's custom cover: the publish queue
     * uploads it, then sets it as the cover.
     */
    public void uploadCustomCover(Handler handler, String localPath) {
        QZoneWriteOperationService service = QZoneBusinessService.getInstance().getWriteOperationService();
        QzoneSetCoverTask task = new QzoneSetCoverTask(service.publishQueue, handler, 0, localPath, TASK_TYPE_SET_COVER);
        task.helper.bindListener(task, service);
        service.publishQueue.addTask(task);
    }

    /** Keeps the cover as its account's current one; a null cover is ignored. */
    public void setCurrentCover(CoverCacheData cover) {
        if (cover == null) {
            return;
        }
        synchronized (this.covers) {
            this.covers.put(Long.valueOf(cover.uin), cover);
        }
    }

    /** The cover kept for uin, or null. */
    public CoverCacheData getCoverCache(long uin) {
        synchronized (this.covers) {
            return this.covers.get(Long.valueOf(uin));
        }
    }

    /**
     * The address to show for the cover: a local picture not yet uploaded first, then its
     * high-resolution url, then the low one; null when it has none.
     */
    public static String getRightCoverUrl(Context context, CoverCacheData cover) {
        if (cover == null) {
            return null;
        }
        if (!TextUtils.isEmpty(cover.localPath)) {
            return cover.localPath;
        }
        if (cover.coverMap == null) {
            return null;
        }
        String url = cover.coverMap.get("HigeResolutionCover");
        return TextUtils.isEmpty(url) ? cover.coverMap.get("LowResolutionCover") : url;
    }
}
