/*
 * Handles one plugin cell and its feed rows on a list page. A click on the cell or on a feed
 * builds a jump action from a fixed URL, adds red-touch state to it and runs it, while refreshes
 * and clicks send reports through LpReportManager. Feed data arrives through onFeedInfoChanged,
 * which first parses the JSON into the static incremental-update and feed-count collections and
 * then merges the delivered and cached item lists according to those updates. Red-touch state
 * comes from QZoneManagerImp.getFeedCount(1) and getFeedCount(2): buildRedTypeInfo turns them into
 * a RedTypeInfo and sets redTouchType, which reportClickTop later reads. onAttach and onDetach
 * register and remove a QzoneFeedObserver built with this handler.
 */
package com.tencent.mobileqq.activity.leba;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.activity.leba.data.PluginInfo$FeedInfo;
import com.tencent.mobileqq.activity.leba.data.PluginInfo$ItemInfo;
import com.tencent.mobileqq.app.LebaUtil;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.observer.QZoneObserver;
import com.tencent.mobileqq.redtouch.RedTouchManager;
import com.tencent.mobileqq.servlet.QZoneManagerImp;
import com.tencent.mobileqq.utils.JumpAction;
import com.tencent.mobileqq.utils.JumpParser;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$AppInfo;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$RedTypeInfo;
import com.tencent.qphone.base.util.QLog;

import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import cooperation.qzone.report.lp.LpReportManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.QzoneFeedObserver;

public class QzonePluginHandler extends PluginHandler {
    /**
     * Static, so every instance shares it; parseFeedInfo clears and refills it with one
     * QzonePluginHandler$IncUpDateInfo per "incUpdInfo" entry in JSON order, and mergeFeedItems
     * builds its output in that same order.
     */
    public static List incUpdateInfos = new ArrayList<>();
    /**
     * Static; parseFeedInfo refills it from "feedsCntInfo" only when that array holds at least two
     * entries, and otherwise it stays empty after the clear.
     */
    public static List feedCountInfos = new ArrayList<>();
    /**
     * Static map from feed id to crc32 string, rebuilt by parseFeedInfo; a feed id that appears
     * twice keeps the crc32 of its last entry.
     */
    public static Map feedCrcMap = new HashMap<>();
    public static String qzoneTabChange = "QzoneTabChange";
    /**
     * Set by onCellClick just before jumpToQzoneTop, which reads its resId, pluginItemName and
     * extraData, so the cell jump depends on that order.
     */
    LebaCellInfo lebaCellInfo;
    public LebaNewHandler lebaNewHandler;
    LebaRichItemInfo lebaRichItemInfo;
    /**
     * Built by jumpToQzoneTop as "status=<red type>&number=<num>&path=<path>" and reused by
     * jumpToQzoneIndex, so a feed jump carries whatever the last cell jump stored, or null if none
     * has been built yet.
     */
    private String redTouchParams;
    /**
     * The three flags are boxed Booleans that keep their values between calls; both jump methods
     * recompute them only when the QZoneManagerImp lookup is non-null.
     */
    private Boolean hasRedTouch = false;
    private Boolean hasUpdate = false;
    private Boolean hasFeedNumber = false;
    /**
     * Copied from the clicked feed in onFeedClick and read by jumpToQzoneIndex; an empty value
     * means no feed id is put on the jump.
     */
    private String feedId = "";
    /**
     * Stays -1 until buildRedTypeInfo runs. It then holds 0 when both counts are zero, 1 when only
     * count 2 is positive, and 2 when count 1 is positive; reportClickTop maps it to a report
     * value.
     */
    public int redTouchType = -1;
    public PluginInfo$FeedInfo feedInfo = new PluginInfo$FeedInfo();
    public List feedItems = new ArrayList<>();
    /**
     * The observer is handed this handler; onAttach registers it and onDetach removes it.
     */
    private QZoneObserver qzoneObserver = new QzoneFeedObserver(this);

    public QzonePluginHandler(QQAppInterface qqappinterface) {
        super(qqappinterface);
        PreciseLogCat_raven.getInstance()
                .trace("+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/Dbyyb//mDCK2suzsPzZsAGBIKLayvmMStTn18WzQm2OgpHgrMJo+jXkb");
    }

    @Override
    public void onCellClick(View paramView, LebaCellInfo paramLebaCellInfo) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/DbwSNM6aOg9aX+o9esn6rh7+AqRI5x4UOgaajoV3FLzezqn7ixyNL0Nw");
        // super runs first, then the cell is stored so jumpToQzoneTop can read it.
        super.onCellClick(paramView, paramLebaCellInfo);
        this.lebaCellInfo = paramLebaCellInfo;
        jumpToQzoneTop(paramView);
        QLog.i("Q.lebanew", 1, "qzone new tab:  user click top and enter into qzone");
    }

    @Override
    public boolean shouldInterceptBack() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/DbyfjXf+B49ochekb1roRzS8LsIarWCOlUc=");
        // Defers entirely to PluginHandler.
        return super.shouldInterceptBack();
    }

    @Override
    public void onFeedClick(View paramView, LebaRichItemInfo paramLebaRichItemInfo, int paramInt) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/DbwSNM6aOg9aX63E2CA/n5pU3upgX4ffrB77V7KtINdKPQITg5gmCv+MICH/oMPTVut6GgNdoDbX3g==");
        super.onFeedClick(paramView, paramLebaRichItemInfo, paramInt);
        this.lebaRichItemInfo = paramLebaRichItemInfo;
        // The feed id must be stored before jumpToQzoneIndex runs, because that method reads the
        // field rather than the argument.
        this.feedId = paramLebaRichItemInfo.feedId;
        jumpToQzoneIndex(paramLebaRichItemInfo, paramView, paramInt);
        // The click is reported with the row position and feed id after the jump has been started.
        reportFeedClick(paramInt, paramLebaRichItemInfo.feedId);
        QLog.i("Q.lebanew", 1, "qzone new tab:  user click feed and enter into qzone");
    }

    @Override
    public void onDrawFeedIcon(ImageView view, Canvas canvas, LebaRichItemInfo info) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/DbzqwcQGfDeZHyvPRt5Ub8hh3bFq+9rvJ5be84C2biSxE3MY2dMq5q059McVdsag9Zg=");
        // No custom drawing; PluginHandler does all of it.
        super.onDrawFeedIcon(view, canvas, info);
    }

    @Override
    public String getPluginTitle() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/DbwJUjdRSjfiOcP6PGo5K+wCwtgAX/9pipkFGU2Hew6NDg==");
        return super.getPluginTitle();
    }

    @Override
    public void onFeedInfoChanged(PluginInfo$FeedInfo paramPluginInfo1, PluginInfo$FeedInfo paramPluginInfo2) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/DbwBvpp//J8Hhl5v1jeDOf5/1qKlqiYhgtMsqxj3jPIdFIuTCiTEw6mJLsIarWCOlUc=");
        // Nothing happens unless both infos are present. paramPluginInfo1 supplies the JSON and
        // the newly delivered items, and paramPluginInfo2 supplies the cached items.
        if (paramPluginInfo2 != null && paramPluginInfo1 != null) {
            // Must run before the merge, because it refills incUpdateInfos, which decides which
            // items survive.
            parseFeedInfo(paramPluginInfo1.jsonData);
            try {
                // If the merge throws, the assignment never happens and paramPluginInfo1.items
                // keeps the delivered list; the exception is logged only at color level.
                paramPluginInfo1.items = mergeFeedItems(incUpdateInfos, paramPluginInfo1.items, paramPluginInfo2.items);
            } catch (Exception localException) {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.lebanew", 2, "qzone redtypeinfo:" + localException.toString());
                }
            }
        }
    }

    @Override
    public void onFeedRefresh(LebaRichItemInfo paramLebaRichItemInfo, int paramInt) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/DbwSNM6aOg9aX63E2CA/n5pU8nH3lH9L6ZF4JeR12nahFZ/yxVymm88vYObugJpqrbs=");
        super.onFeedRefresh(paramLebaRichItemInfo, paramInt);
        // Exposure is reported for each refreshed feed row with its position and feed id.
        reportFeedExposure(paramInt, paramLebaRichItemInfo.feedId);
    }

    @Override
    public void onCellRefresh(LebaCellInfo paramLebaCellInfo) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/DbwSNM6aOg9aXw1Fzk5/tZ5LcyJXnoAGNDc7z5rLGl5qCPuu3GOv0p5Y");
        super.onCellRefresh(paramLebaCellInfo);
        // Each cell refresh sends one cell exposure report after the base refresh.
        reportCellExposure();
    }

    /**
     * Synchronized on this handler. The JSON must hold "incUpdInfo" and "feedsCntInfo" arrays,
     * since getJSONArray throws when one is missing. A missing "incUpdInfo" therefore leaves all
     * three static collections empty and skips updateFeedCounts. Invalid JSON throws before the
     * clears and leaves the collections as they were.
     */
    private synchronized void parseFeedInfo(String jsonstr) {
        int i2 = 0;
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/DbwlMzQp9njUjxur/EM9aCiFTLsHXAZU8PkYFPpgj/PEzZ4rwPz+MVS9");
        try {
            JSONObject jsonobj = new JSONObject(jsonstr);
            incUpdateInfos.clear();
            feedCrcMap.clear();
            feedCountInfos.clear();
            new QzonePluginHandler$FeedExtraInfo();
            // optString gives "" when the key is missing; the value is stored in a static field of
            // QzonePluginHandler$FeedExtraInfo.
            QzonePluginHandler$FeedExtraInfo.lastGetFeedsTime = jsonobj.optString("lastGetSqDyncFeedsTime");
            JSONArray jsonarr = jsonobj.getJSONArray("incUpdInfo");
            if (jsonarr != null && jsonarr.length() > 0) {
                for (int n = 0; n < jsonarr.length(); n++) {
                    QzonePluginHandler$IncUpDateInfo incinfo = new QzonePluginHandler$IncUpDateInfo();
                    JSONObject incupinfo = jsonarr.getJSONObject(n);
                    String crc32 = incupinfo.optString("crc32");
                    String feedid = incupinfo.optString("feedid");
                    incinfo.crc32 = crc32;
                    incinfo.feedId = feedid;
                    // optString turns missing keys into "". An entry without a status is later
                    // left out by mergeFeedItems, which acts only on "0" to "3".
                    incinfo.updateStatus = incupinfo.optString("status");
                    feedCrcMap.put(feedid, crc32);
                    incUpdateInfos.add(incinfo);
                }
            }
            JSONArray jsonarr2 = jsonobj.getJSONArray("feedsCntInfo");
            // A single-entry array is skipped. For example, length 1 adds nothing and length 2
            // adds both entries.
            if (jsonarr2 != null && jsonarr2.length() >= 2) {
                for (; i2 < jsonarr2.length(); i2++) {
                    QzonePluginHandler$FeedCountInfo feedinfo = new QzonePluginHandler$FeedCountInfo();
                    JSONObject feedobj = jsonarr2.getJSONObject(i2);
                    // optInt yields 0 for a missing key.
                    feedinfo.feedCountId = feedobj.optInt("feed_count_id");
                    feedinfo.feedCountNum = feedobj.optInt("feed_count_num");
                    feedCountInfos.add(feedinfo);
                }
            }
            // Also runs when feedCountInfos stayed empty, and then pushes nothing.
            updateFeedCounts(feedCountInfos);
            if (QLog.isDevelopLevel()) {
                QLog.d("Q.lebanew", 4, "parseFeedInfo:" + feedInfo);
            }
        } catch (JSONException e) {
            QLog.d("Q.lebanew", 1, "parseFeedInfo exp:" + e.toString());
        }
    }

    /**
     * Builds the item list from the incremental update infos: "0" added and "1" updated items come from the
     * newly delivered list, "2" unchanged items from the cached list, "3" deleted items are dropped.
     */
    public synchronized List mergeFeedItems(List paramList1, List list1, List paramList2) {
        int i1 = 0;
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/DbwBvpp//J8HhgsFb/9orjGox1lR2IubaxaSKLK4JJDUg72wXlVLjhIj");
        // With a null update list the cached list is returned unchanged, so nothing is merged.
        if (paramList1 != null) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.lebanew", 2, "qzone redtypeinfo:后台下发的更新数据");
                for (int n = 0; n < paramList1.size(); n++) {
                    QLog.d("Q.lebanew", 2,
                            "qzone redtypeinfo:feedid" + ((QzonePluginHandler$IncUpDateInfo) paramList1.get(n)).feedId + "statues"
                            + (paramList1.get(n) != null ? ((QzonePluginHandler$IncUpDateInfo) paramList1.get(n)).updateStatus : ""));
                }
                QLog.d("Q.lebanew", 2, "qzone redtypeinfo:后台下发的新增数据");
                for (int n = 0; list1 != null && n < list1.size(); n++) {
                    QLog.d("Q.lebanew", 2,
                            "qzone redtypeinfo:" + (list1.get(n) != null
                            ? ((PluginInfo$ItemInfo) list1.get(n)).toString() : ""));
                }
                QLog.d("Q.lebanew", 2, "qzone redtypeinfo:基础提供的缓存数据");
                for (int n = 0; paramList2 != null && n < paramList2.size(); n++) {
                    QLog.d("Q.lebanew", 2,
                            "qzone redtypeinfo:" + (paramList2.get(n) != null
                            ? ((PluginInfo$ItemInfo) paramList2.get(n)).toString() : ""));
                }
            }
            // A fresh list is built, so neither input list is modified, and items not named in the
            // update list are left out. Example: updates [(a,"2"),(b,"0"),(c,"3")] with cache
            // [a,c] and delivered [b] give [a,b].
            List localArrayList = new ArrayList<>();
            for (; i1 < paramList1.size(); i1++) {
                QzonePluginHandler$IncUpDateInfo info = (QzonePluginHandler$IncUpDateInfo) paramList1.get(i1);
                // Null entries in the update list are skipped. An item missing from the list it
                // should come from is left out and only logged.
                if (info != null) {
                    if (TextUtils.equals(info.updateStatus, "2")) {
                        PluginInfo$ItemInfo localItemInfo1 = findItem(paramList2, info.feedId);
                        if (localItemInfo1 != null) {
                            localArrayList.add(localItemInfo1);
                            if (QLog.isColorLevel()) {
                                QLog.d("Q.lebanew", 2, "qzone redtypeinfo:不变" + localItemInfo1.toString());
                            }
                        } else if (QLog.isColorLevel()) {
                            QLog.d("Q.lebanew", 2,
                                    "qzone redtypeinfo:不变在旧的缓存里面没有找到数据" + info.feedId);
                        }
                    } else if (TextUtils.equals(info.updateStatus, "0")) {
                        PluginInfo$ItemInfo localItemInfo2 = findItem(list1, info.feedId);
                        if (localItemInfo2 != null) {
                            QLog.d("Q.lebanew", 2, "qzone redtypeinfo:新增" + localItemInfo2.toString());
                            localArrayList.add(localItemInfo2);
                        } else if (QLog.isColorLevel()) {
                            QLog.d("Q.lebanew", 2,
                                    "qzone redtypeinfo:新增在新下发的数据里面没有找到数据" + info.feedId);
                        }
                    } else if (TextUtils.equals(info.updateStatus, "1")) {
                        PluginInfo$ItemInfo localItemInfo3 = findItem(list1, info.feedId);
                        if (localItemInfo3 != null) {
                            QLog.d("Q.lebanew", 2, "qzone redtypeinfo:更新" + localItemInfo3.toString());
                            localArrayList.add(localItemInfo3);
                        } else if (QLog.isColorLevel()) {
                            QLog.d("Q.lebanew", 2,
                                    "qzone redtypeinfo:更新在新下发的数据里面没有找到数据" + info.feedId);
                        }
                    }
                    // Deleted items are looked up only so they can be logged; nothing is added to
                    // the result.
                    if (TextUtils.equals(info.updateStatus, "3")) {
                        PluginInfo$ItemInfo localItemInfo4 = findItem(paramList2, info.feedId);
                        if (localItemInfo4 != null) {
                            QLog.d("Q.lebanew", 2, "qzone redtypeinfo:删除" + localItemInfo4.toString());
                        } else {
                            QLog.d("Q.lebanew", 2,
                                    "qzone redtypeinfo:删除在旧的的数据里面没有找到数据" + info.feedId);
                        }
                    }
                }
            }
            // The merged list takes the place of the cached one as the return value.
            paramList2 = localArrayList;
        }
        return paramList2;
    }

    /**
     * Linear scan that returns the first item whose feedId matches through TextUtils.equals, which
     * also counts two nulls as equal; a null list or no match returns null.
     */
    private PluginInfo$ItemInfo findItem(List paramList, String paramString) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/DbxtFSB+r1KVxSt0KjBdM2yu82rTdoMA2ndGvFDFNgdz6w==");
        PluginInfo$ItemInfo localItemInfo;
        for (int cnt = 0; paramList != null && cnt < paramList.size(); cnt++) {
            localItemInfo = (PluginInfo$ItemInfo) paramList.get(cnt);
            if (TextUtils.equals(localItemInfo.feedId, paramString)) {
                return localItemInfo;
            }
        }
        localItemInfo = null;
        return localItemInfo;
    }

    protected void jumpToQzoneTop(View paramView) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/DbyxcNvXnJ4ZT2Ql/T1AqWL7pBndB4M3q74uwhqtYI6VRw==");
        // Both the view context and app are needed to parse the jump; without them only a log line
        // is written.
        if (paramView.getContext() != null && app != null) {
            String s = String.format("mqqapi://app/action?src_type=app&version=1&plg_sid=1&plg_ha3=1&plg_nickname=1&plg_newflag=1&plg_launchtime=1&pkg=com.tencent.mobileqq&cmp=com.syteria.feed.ui.activity.QZoneFriendFeedActivity&isFromQQ=true&qzone_uin=%s&page=%s",
                    app.getCurrentAccountUin(), "tab_qzone");
            JumpAction jumpaction = JumpParser.parse(app, paramView.getContext(), s);
            // appinfo may be null when the red touch manager has no entry for this cell. The red
            // touch params are then left as they were.
            BusinessInfoCheckUpdate$AppInfo appinfo = ((RedTouchManager) app.getManager(35)).getAppInfo("" + lebaCellInfo.resId);
            if (jumpaction != null) {
                QZoneManagerImp qzoneManager = (QZoneManagerImp) app.getManager(9);
                if (qzoneManager != null) {
                    // Example: count 1 = 0 and count 2 = 3 make hasRedTouch and hasUpdate true but
                    // hasFeedNumber false, while both counts 0 clear all three flags.
                    if (qzoneManager.getFeedCount(2) <= 0 && qzoneManager.getFeedCount(1) <= 0) {
                        hasRedTouch = false;
                        hasUpdate = false;
                    } else {
                        hasRedTouch = true;
                        hasUpdate = true;
                    }
                    if (qzoneManager.getFeedCount(1) > 0) {
                        hasFeedNumber = true;
                    } else {
                        hasFeedNumber = false;
                    }
                }
                new ArrayList<>();
                List redTypeInfo_red_type_info;
                int index;
                // The red type is read from the second red_type_info entry only when the list has
                // at least two entries; otherwise it is 0.
                if (appinfo != null && appinfo.red_display_info != null && appinfo.red_display_info.red_type_info != null
                        && (redTypeInfo_red_type_info = appinfo.red_display_info.red_type_info.get()) != null
                        && redTypeInfo_red_type_info.size() >= 2) {
                    index = ((BusinessInfoCheckUpdate$RedTypeInfo) redTypeInfo_red_type_info.get(1)).red_type.get();
                } else {
                    index = 0;
                }
                // Example: red type 5, num 3 and path "p" produce "status=5&number=3&path=p".
                if (appinfo != null) {
                    redTouchParams = new StringBuffer().append("status=").append(index).append("&number=").append(appinfo.num.get())
                            .append("&path=").append(appinfo.path.get()).toString();
                }
                jumpaction.addParam("from_leba", "fromleba");
                jumpaction.addParam("leba_resid", String.valueOf(lebaCellInfo.resId));
                jumpaction.addParam("config_res_plugin_item_name", lebaCellInfo.pluginItemName);
                // Server time in milliseconds divided by 1000 gives seconds, cast to int.
                jumpaction.addParam("redtouch_click_timestamp",
                        String.valueOf((int) (NetConnInfoCenter.getServerTimeMillis() / 1000L)));
                jumpaction.setHasRedTouch(hasRedTouch.booleanValue());
                jumpaction.setExtraData(lebaCellInfo.extraData);
                jumpaction.setRedTouchParams(redTouchParams);
                jumpaction.setHasUpdate(hasUpdate.booleanValue());
                jumpaction.setShowNumber(hasFeedNumber.booleanValue());
                jumpaction.setRedTouchAppInfo(appinfo);
                jumpaction.execute();
                // The click report and refreshRedTouch run only after a parsed jump has been
                // executed.
                reportClickTop();
                refreshRedTouch();
            }
        } else {
            QLog.d("Q.lebanew", 1, "jumpToQzoneTop return");
        }
    }

    protected void jumpToQzoneIndex(LebaRichItemInfo paramLebaRichItemInfo, View paramView, int paramInt) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/DbyxcNvXnJ4ZT/5aZYF6Q1AxhaVt7HbHoTkCE4OYJgr/jIfu364P2sXkDQtpHzRcvIE=");
        // jmpaction is checked before setFeedId and setItemId, so a failed parse skips the jump.
        if (paramView.getContext() == null || this.app == null) {
            QLog.d("Q.lebanew", 1, "jumpToQzoneIndex return");
        } else {
            QZoneManagerImp manager = (QZoneManagerImp) this.app.getManager(9);
            if (manager != null) {
                // Same flag derivation as in jumpToQzoneTop, repeated because the feed path does
                // not go through that method.
                if (manager.getFeedCount(2) <= 0 && manager.getFeedCount(1) <= 0) {
                    hasRedTouch = false;
                    hasUpdate = false;
                } else {
                    hasRedTouch = true;
                    hasUpdate = true;
                }
                if (manager.getFeedCount(1) > 0) {
                    hasFeedNumber = true;
                } else {
                    hasFeedNumber = false;
                }
            }
            String url = String.format("mqqapi://app/action?src_type=app&version=1&plg_sid=1&plg_ha3=1&plg_nickname=1&plg_newflag=1&plg_launchtime=1&pkg=com.tencent.mobileqq&cmp=com.syteria.feed.ui.activity.QZoneFriendFeedActivity&isFromQQ=true&qzone_uin=%s&page=%s",
                    this.app.getCurrentAccountUin(), "tab_qzone");
            JumpAction jmpaction = JumpParser.parse(this.app, paramView.getContext(), url);
            RedTouchManager redtouchmanger = (RedTouchManager) this.app.getManager(35);
            if (jmpaction != null && !TextUtils.isEmpty(feedId)) {
                jmpaction.setFeedId(feedId);
            }
            String itemId = (String) paramLebaRichItemInfo.itemId;
            if (jmpaction != null && !TextUtils.isEmpty(itemId)) {
                jmpaction.setItemId(itemId);
            }
            // The feed index is set only for position 1, as the string "1".
            if (jmpaction != null && paramInt == 1) {
                jmpaction.setFeedIndex(String.valueOf(paramInt));
            }
            // Looked up by the feed's resId converted to a string.
            BusinessInfoCheckUpdate$AppInfo appinfo = redtouchmanger.getAppInfo("" + paramLebaRichItemInfo.resId);
            if (jmpaction != null) {
                jmpaction.addParam("from_leba", "fromleba");
                jmpaction.addParam("leba_resid", String.valueOf(paramLebaRichItemInfo.resId));
                jmpaction.addParam("redtouch_click_timestamp",
                        String.valueOf((int) (NetConnInfoCenter.getServerTimeMillis() / 1000L)));
                // Unlike the cell jump, red touch is always marked true here, while hasUpdate
                // still follows the counts.
                jmpaction.setHasRedTouch(true);
                jmpaction.setRedTouchParams(redTouchParams);
                jmpaction.setHasUpdate(hasUpdate.booleanValue());
                jmpaction.setRedTouchAppInfo(appinfo);
                jmpaction.execute();
                refreshRedTouch();
            }
        }
    }

    private BusinessInfoCheckUpdate$RedTypeInfo buildRedTypeInfo() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/Dbzw+TuzbpIoqdwkZuEoHzpIFzPbrmRh81Q=");
        BusinessInfoCheckUpdate$RedTypeInfo redtypeinfo;
        // With no app it returns null and redTouchType keeps its previous value.
        if (app == null) {
            QLog.d("Q.lebanew", 1, "qzone redtypeinfo:QQAppInterface为null");
            redtypeinfo = null;
        } else {
            QZoneManagerImp qzonemanagerimp;
            if (app != null) {
                qzonemanagerimp = (QZoneManagerImp) app.getManager(9);
            } else {
                qzonemanagerimp = null;
            }
            int newFeedCnt;
            if (qzonemanagerimp != null) {
                newFeedCnt = qzonemanagerimp.getFeedCount(1);
            } else {
                newFeedCnt = 0;
            }
            int hotFeedCnt;
            if (qzonemanagerimp != null) {
                hotFeedCnt = qzonemanagerimp.getFeedCount(2);
            } else {
                hotFeedCnt = 0;
            }
            // Example: count 1 = 0 and count 2 = 4 give red_type 0, an empty desc, content "4" and
            // redTouchType 1. Count 1 = 3 gives red_type 5, the colour desc, content "3" and
            // redTouchType 2, whatever count 2 is. Both counts zero give null and redTouchType 0.
            if (newFeedCnt <= 0 && hotFeedCnt <= 0) {
                redTouchType = 0;
                redtypeinfo = null;
            } else {
                redtypeinfo = new BusinessInfoCheckUpdate$RedTypeInfo();
                if (newFeedCnt <= 0) {
                    redtypeinfo.red_type.set(0);
                    redtypeinfo.red_desc.set("");
                    // In this branch count 1 is not positive while the pair is not both zero, so
                    // count 2 is positive and the next line always replaces this content.
                    redtypeinfo.red_content.set("-1");
                    if (hotFeedCnt > 0) {
                        redtypeinfo.red_content.set(String.valueOf(hotFeedCnt));
                    }
                    redTouchType = 1;
                } else {
                    new BusinessInfoCheckUpdate$AppInfo();
                    redtypeinfo.red_type.set(5);
                    redtypeinfo.red_desc.set("{'cn':'#FF0000'}");
                    redtypeinfo.red_content.set(String.valueOf(newFeedCnt));
                    redTouchType = 2;
                }
                if (QLog.isColorLevel()) {
                    QLog.d("Q.lebanew", 2, "qzone redtypeinfo:" + LebaUtil.redTypeInfoToString(redtypeinfo));
                }
            }
        }
        return redtypeinfo;
    }

    /**
     * Only entries with feedCountId 2 are pushed to the manager, with an empty list, null, two
     * false flags and an empty string; each such entry also calls refreshRedTouch.
     */
    private void updateFeedCounts(List paramList) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/Dbzdky7Zy9vVZXqeD6kYYMMrSdsJvMp6qSs/qyxhSxlCcA==");
        if (app != null && paramList != null) {
            QZoneManagerImp qzonemanagerimp = (QZoneManagerImp) app.getManager(9);
            for (int i2 = 0; paramList.size() > 0 && i2 < paramList.size(); i2++) {
                if (((QzonePluginHandler$FeedCountInfo) paramList.get(i2)).feedCountId == 2) {
                    qzonemanagerimp.updateFeedCount(((QzonePluginHandler$FeedCountInfo) paramList.get(i2)).feedCountId,
                            ((QzonePluginHandler$FeedCountInfo) paramList.get(i2)).feedCountNum, new ArrayList(), null, false, false, "");
                    refreshRedTouch();
                }
            }
        }
    }

    private void reportClickTop() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/Dbz2kcTVnowNdCgkH780CL7fHTvSC72iYeCeK8D8/jFUvQ==");
        String s = "-1";
        // redTouchType 0, 1 and 2 become "1", "2" and "3"; any other value, including the initial
        // -1, stays "-1". The string is parsed back to an int for the report.
        if (redTouchType == 0) {
            s = "1";
        } else if (redTouchType == 1) {
            s = "2";
        } else if (redTouchType == 2) {
            s = "3";
        }
        LpReportInfo_pf00064 localLpReportInfo_pf00064 = new LpReportInfo_pf00064(Integer.parseInt("637"), Integer.parseInt("2"),
                Integer.parseInt(s));
        LpReportManager.getInstance().reportToPF00064(localLpReportInfo_pf00064, false, false);
    }

    private void reportFeedClick(int i1, String feedid) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/Dbz2kcTVnowNdOjyE1OuU9QytGuqbZBg0oqbMAbPjaw9t9a3acHAAHg2");
        // Same report shape as reportFeedExposure except for the second field, "4" here and "3"
        // there; the position is sent as a string.
        LpReportInfo_pf00064 localLpReportInfo_pf00064 = new LpReportInfo_pf00064("637", "4", 0, String.valueOf(i1), feedid);
        LpReportManager.getInstance().reportToPF00064(localLpReportInfo_pf00064, false, false);
    }

    private void reportFeedExposure(int i1, String feedid) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/Dbz2kcTVnowNdOjyE1OuU9QyLT6ULt4gou/EQxSLDJ1SjrF8A61VAVPB");
        LpReportInfo_pf00064 localLpReportInfo_pf00064 = new LpReportInfo_pf00064("637", "3", 0, String.valueOf(i1), feedid);
        LpReportManager.getInstance().reportToPF00064(localLpReportInfo_pf00064, false, false);
    }

    private void reportCellExposure() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/Dbz2kcTVnowNdOjyE1OuU9QyLT6ULt4gou/qt2lokVg5yg==");
        // The cell exposure report sends only the two fixed fields.
        LpReportInfo_pf00064 localLpReportInfo_pf00064 = new LpReportInfo_pf00064("637", "1");
        LpReportManager.getInstance().reportToPF00064(localLpReportInfo_pf00064, false, false);
    }

    @Override
    public void onAttach() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/Dbxv2qygSmDclk2EdUxnyDl1");
        super.onAttach();
        // Registration is skipped when app is null, and onDetach makes the same check before
        // removing the observer.
        if (this.app != null) {
            this.app.registObserver(this.qzoneObserver);
        }
        if (QLog.isColorLevel()) {
            QLog.d("Q.lebanew", 2, "qzone redtypeinfo:oncreate  注册观察者");
        }
    }

    @Override
    public void onDetach() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/Dbzuo7vt6UCNNkoBc/XzphfL");
        // The observer is removed before super.onDetach runs.
        if (this.app != null) {
            this.app.unRegistObserver(this.qzoneObserver);
        }
        super.onDetach();
    }

    @Override
    public boolean hasCustomView() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/Dbx+g2ruNJcC6w/PXrZtNGp2JLrYPaAw6Ak=");
        // Always false.
        return false;
    }

    @Override
    public BusinessInfoCheckUpdate$AppInfo getRedTouchAppInfo() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/Dbzw+TuzbpIoqU4MBuLKrCssqhlTo3xN57EuwhqtYI6VRw==");
        if (QLog.isColorLevel()) {
            QLog.d("Q.lebanew", 2,
                    "qzone redtypeinfo:call getRedTouchAppInfo  主动获取红点信息");
        }
        // Recomputes red-touch state from the current counts on each call and updates redTouchType
        // as a side effect; the RedTypeInfo, which may be null, goes to the inherited
        // createAppInfo.
        return createAppInfo(buildRedTypeInfo());
    }

    @Override
    public Object parseFeedTime(String paramString) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3XCibhnzczdoMvJhMlV5d/RyAhNkOem7jih+Qnvj/DbxfPFqu7OcM7MMV6p0T+WCFK1BGDZq96Q/BGsyabdxR3gqLrhcPte54");
        String str = "";
        try {
            // optString gives "" for a missing key, and the String result is returned through the
            // Object return type.
            str = new JSONObject(paramString).optString("feedTime");
        } catch (Exception localJSONException) {
            // invalid JSON yields an empty feed time
        }
        return str;
    }
}
