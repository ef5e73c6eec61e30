/*
 * Holds in-memory state for live-video chat bubbles: the store bubble list, the user's owned list,
 * the selected bubble id and a per-id item cache. Fetch, save, default-switch and purchase
 * requests go out through FenvoTecBubbleService with this singleton as the callback. onResult then
 * dispatches on the result code and updates the shared fields. A purchase outcome is also
 * broadcast as an Intent. onKeyBroadClose schedules a delayed refresh of both lists, and
 * onLiveVideoActivityFinish cancels that refresh and clears the per-session state.
 */
package com.syteria.commoncode.module.livevideo.reward;

import NS_MOBILE_MATERIAL.LiveInfo;
import NS_MOBILE_MATERIAL.MaterialCate;
import NS_MOBILE_MATERIAL.MaterialItem;
import NS_MOBILE_MATERIAL.MaterialTab;
import NS_MOBILE_MATERIAL.MaterialUserItem;
import NS_MOBILE_MATERIAL.material_get_my_item_rsp;
import NS_MOBILE_MATERIAL.material_item_get_rsp;
import NS_MOBILE_MATERIAL.material_save_user_item_req;
import NS_MOBILE_MATERIAL.material_tab_get_rsp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.service.FenvoTecBubbleService;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.component.utils.handler.TaskHandlerThread;

import java.util.HashMap;

/**
 * A single instance is used as the callback for every request it sends, so all responses come back
 * through onResult.
 */
public class BubbleService implements ServiceCallbackWrapper {
    public static final String TAG = "bubble@BubbleService";
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static BubbleService mInstance = null;

    /**
     * The last usable store-list response. onResult replaces it only when stTab and vecCate are
     * both present, and onLiveVideoActivityFinish clears it.
     */
    private material_tab_get_rsp mBubbleList = null;
    /**
     * Built on the first onKeyBroadClose and then reused, so removeCallbacks can find the runnable
     * that is already pending.
     */
    private Runnable mRefreshBubbleData = null;
    /**
     * The selected bubble id. Null means unknown or cleared. An empty string is set once switching
     * to the default has succeeded.
     */
    private String mMyBubble = null;
    private material_get_my_item_rsp mMyBubbleList = null;
    /**
     * A fallback lookup filled only by saveBubbleLocalCache. Unlike the other fields,
     * onLiveVideoActivityFinish leaves it in place.
     */
    private HashMap<String, MaterialItem> mBubbleCacheMap = null;
    /**
     * The key inside stTab.mapExtInfo that carries the last-used bubble id.
     */
    public static final String KEY_LAST_BUBBLE_ID = "iLastBubbleId";

    /**
     * The outer check avoids locking once the instance exists. The inner check, taken under the
     * class lock, stops two threads that both saw null from creating two instances.
     */
    public static BubbleService getInstance() {
        if (mInstance == null) {
            synchronized (BubbleService.class) {
                if (mInstance == null) {
                    mInstance = new BubbleService();
                }
            }
        }
        return mInstance;
    }

    private BubbleService() {
    }

    /**
     * Never returns null. It fills in an empty response, tab and map as needed, then writes the
     * local selection into KEY_LAST_BUBBLE_ID so a save made after the fetch is reflected.
     * Example: the list reported "12" and the user then saved "15", so the map now holds "15".
     */
    public material_tab_get_rsp getLocalBubbleList() {
        if (mBubbleList == null) {
            mBubbleList = new material_tab_get_rsp();
        }
        if (mBubbleList.stTab == null) {
            mBubbleList.stTab = new MaterialTab();
        }
        if (mBubbleList.stTab.mapExtInfo == null) {
            mBubbleList.stTab.mapExtInfo = new HashMap<String, String>();
        }
        String oldBubble = mBubbleList.stTab.mapExtInfo.get(KEY_LAST_BUBBLE_ID);
        String currBubble = getMyBubble();
        // A null selection is stored as an empty string, which also keeps the equals call below
        // off a null receiver.
        if (TextUtils.isEmpty(currBubble)) {
            currBubble = "";
        }
        if (!currBubble.equals(oldBubble)) {
            mBubbleList.stTab.mapExtInfo.put(KEY_LAST_BUBBLE_ID, currBubble);
        }
        FLog.i(TAG, "net rsp last bubble id=" + oldBubble + ",currBubble=" + currBubble);
        return mBubbleList;
    }

    public material_get_my_item_rsp getMyBubbleList() {
        return mMyBubbleList;
    }

    /**
     * Both requests go out without waiting for each other. Their responses reach onResult
     * separately and in any order.
     */
    public void getNetBubbleList() {
        FLog.i(TAG, "拉取商城气泡列表");
        FenvoTecBubbleService.getInstance().getBubbleList(this);
        FLog.i(TAG, "拉取'我的'气泡列表");
        FenvoTecBubbleService.getInstance().getMyBubbleList(this);
    }

    private TaskHandlerThread getHandlerThread() {
        // Uses a shared named handler thread, so the delayed refresh runs off the caller's thread.
        return HandlerThreadFactory.getHandlerThread("Qzone_Normal_HandlerThread");
    }

    /**
     * Debounces the refresh by removing any pending run before posting. Repeated calls within five
     * seconds leave a single fetch, five seconds after the last call.
     */
    public void onKeyBroadClose() {
        if (mRefreshBubbleData == null) {
            mRefreshBubbleData = new Runnable() {
                @Override
                public void run() {
                    getNetBubbleList();
                }
            };
        }
        getHandlerThread().removeCallbacks(mRefreshBubbleData);
        getHandlerThread().postDelay(mRefreshBubbleData, 5 * 1000);
    }

    /**
     * After this, getLocalBubbleList returns a fresh empty shell and getMyBubbleList returns null
     * until the next fetch.
     */
    public void onLiveVideoActivityFinish() {
        if (mRefreshBubbleData != null) {
            getHandlerThread().removeCallbacks(mRefreshBubbleData);
            // Cleared so the next onKeyBroadClose builds a new runnable.
            mRefreshBubbleData = null;
        }
        mBubbleList = null;
        mMyBubbleList = null;
        mMyBubble = null;
    }

    public String getMyBubble() {
        return mMyBubble;
    }

    /**
     * Chooses which request to send, if any. An empty id while the selection is already empty
     * sends nothing. An empty id over a non-empty selection switches to the default. The same id
     * sends nothing. Any other id is saved. mMyBubble is changed only in onResult, after the
     * server confirms.
     */
    public void setMyBubble(String bubbleId) {
        if (TextUtils.isEmpty(bubbleId)) {
            if (TextUtils.isEmpty(mMyBubble)) {
                FLog.i(TAG, "setMyBubble 都是空，无需请求");
            } else {
                setDefaultBubble();
            }
        } else if (bubbleId.equals(mMyBubble)) {
            FLog.i(TAG, "setMyBubble bubble id the same,无需请求 " + bubbleId);
        } else {
            FLog.i(TAG, "setMyBubble 设置我的气泡 id=" + bubbleId);
            FenvoTecBubbleService.getInstance().saveItem(
                    115, bubbleId, this);
        }
    }

    /**
     * When this succeeds, onResult sets mMyBubble to an empty string.
     */
    private void setDefaultBubble() {
        FLog.i(TAG, "setDefaultBubble 恢复默认气泡");
        FenvoTecBubbleService.getInstance().setMaterialSwitch(
                115, 0, this);
    }

    /**
     * The room is identified by the launcher uin and room id from LiveReporter. The outcome is
     * only broadcast from onResult and does not change the selection.
     */
    public void buyBubble(String bubbleId) {
        FLog.i(TAG, "星币购买气泡 " + bubbleId);
        LiveInfo liveInfo = new LiveInfo(LiveReporter.getInstance().getLaucherUin(), LiveReporter.getInstance().getRoomId());
        FenvoTecBubbleService.getInstance().buyMaterialItem(
                115, bubbleId, liveInfo, this);
    }

    @Override
    public void onResult(ResultWrapper result) {
        if (result == null) {
            FLog.w(TAG, "result null");
        } else {
            FLog.i(TAG, "rsp what=" + result.getWhat() + ",result=" +
                    (result.getSucceed() ? "succ" : result.getFailMessage()));
            // Data may be null; each branch that reads it checks first.
            Bundle data = (Bundle) result.getData();
            switch (result.getWhat()) {
                // bubble list
                case 1000433: {
                    // The list and selection are replaced only when rsp, stTab and vecCate are all
                    // non-null. Otherwise the earlier list stays and tabSize is logged as 0. With
                    // a null mapExtInfo the selection keeps its old value.
                    if (result.getSucceed()) {
                        if (data == null) {
                            FLog.i(TAG, "rsp data null");
                            break;
                        }
                        material_tab_get_rsp rsp =
                                (material_tab_get_rsp) data.getSerializable("rsp");
                        int tabSize = 0;
                        String oldBubble = mMyBubble;
                        if (rsp != null) {
                            if (rsp.stTab != null) {
                                if (rsp.stTab.vecCate != null) {
                                    tabSize = rsp.stTab.vecCate.size();
                                    mBubbleList = rsp;
                                    if (rsp.stTab.mapExtInfo != null) {
                                        // The server's last-used id overrides the local selection
                                        // and becomes null if the key is absent.
                                        mMyBubble =
                                                rsp.stTab.mapExtInfo.get(KEY_LAST_BUBBLE_ID);
                                    }
                                }
                            }
                        }
                        FLog.i(TAG, "拉取气泡列表,tab size is " + tabSize + ",oldBubble="
                                + oldBubble + ",currBubble=" + mMyBubble);
                        // printBubbleList ignores a null rsp, so a missing payload only skips the
                        // log.
                        printBubbleList(rsp);
                    }
                    break;
                }
                // single item info
                case 1000434: {
                    if (!result.getSucceed()) {
                    }
                    break;
                }
                // switch back to the default bubble
                case 1000435: {
                    if (result.getSucceed()) {
                        FLog.i(TAG, "set switch succ,old=" + mMyBubble
                                + ",curr= empty");
                        // An empty string rather than null, so a later setMyBubble("") sends no
                        // request.
                        mMyBubble = "";
                    }
                    break;
                }
                // "my" bubble list
                case 1000436: {
                    if (result.getSucceed()) {
                        if (data == null) {
                            FLog.i(TAG, "rsp data null");
                            break;
                        }
                        // Replaced even when "rsp" is absent, which leaves the owned list null.
                        mMyBubbleList = (material_get_my_item_rsp) data.getSerializable("rsp");
                        printMyBubbleList(mMyBubbleList);
                    }
                    break;
                }
                // save selected bubble
                case 1000437: {
                    if (result.getSucceed()) {
                        // The new id comes from the echoed request rather than from a response, so
                        // mMyBubble matches the id that saveItem sent.
                        material_save_user_item_req req = data == null ? null
                                : (material_save_user_item_req) data.getSerializable("req");
                        if (req != null) {
                            String oldBubble = mMyBubble;
                            mMyBubble = req.strItemId;
                            FLog.i(TAG, "save item succ,old=" + oldBubble + ",curr="
                                    + mMyBubble);
                        } else {
                            FLog.w(TAG, "save item succ req null");
                        }
                    }
                    break;
                }
                // buy bubble
                case 1000438: {
                    if (!result.getSucceed()) {
                        FLog.e(TAG, "pay item fail");
                        // When the server gives no message, the failure text falls back to one
                        // built from the return code. Both outcomes use the same action, so
                        // receivers must read "isSucc".
                        notifyResult("com.tencent.mobileqq.action.ACTION_BUY_ITEM_RSP", false,
                                TextUtils.isEmpty(result.getFailMessage()) ?
                                        ("未知错误: " + result.getReturnCode()) : result.getFailMessage(), null);
                    } else {
                        FLog.i(TAG, "pay item succ");
                        notifyResult("com.tencent.mobileqq.action.ACTION_BUY_ITEM_RSP", true, null, null);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Scans the store list's categories and returns the first item whose iItemId, as a decimal
     * string, equals bubbleId. Only when nothing matches does it check mBubbleCacheMap. A null or
     * empty id returns null. Example: "42" matches an item with iItemId 42.
     */
    public MaterialItem getBubbleLocalCache(String bubbleId) {
        MaterialItem item = null;
        if (TextUtils.isEmpty(bubbleId)) {
            return item;
        }
        if (mBubbleList != null) {
            if (mBubbleList.stTab != null) {
                if (mBubbleList.stTab.vecCate != null) {
                    if (mBubbleList.stTab.vecCate.size() > 0) {
                        for (MaterialCate cate : mBubbleList.stTab.vecCate) {
                            if (cate != null) {
                                if (cate.vecItem != null) {
                                    for (MaterialItem itemTemp : cate.vecItem) {
                                        if (itemTemp != null) {
                                            if (bubbleId.equals(String.valueOf(itemTemp.iItemId))) {
                                                item = itemTemp;
                                                return item;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (mBubbleCacheMap != null && mBubbleCacheMap.containsKey(bubbleId)) {
            item = mBubbleCacheMap.get(bubbleId);
        }
        return item;
    }

    /**
     * Skips null items and ids of 0 or less. The key is the decimal id string, the same form
     * getBubbleLocalCache compares, and a later item with the same id replaces the earlier one.
     */
    public void saveBubbleLocalCache(MaterialItem item) {
        if (item != null) {
            if (item.iItemId > 0) {
                if (mBubbleCacheMap == null) {
                    mBubbleCacheMap = new HashMap<String, MaterialItem>();
                }
                mBubbleCacheMap.put("" + item.iItemId, item);
                FLog.i(TAG, "add bubble to cache " + item.iItemId + ",total size " + mBubbleCacheMap.size());
            }
        }
    }

    /**
     * Builds one log line: the last bubble id, then each category's name and its items, with ";"
     * between categories. Null categories are skipped, and a null item leaves an empty slot
     * between commas.
     */
    public static void printBubbleList(material_tab_get_rsp rsp) {
        if (rsp != null) {
            String result = "";
            if (rsp.stTab != null) {
                if (rsp.stTab.mapExtInfo != null) {
                    result += "last bubble=" + rsp.stTab.mapExtInfo.get(KEY_LAST_BUBBLE_ID) + ";";
                }
                if (rsp.stTab.vecCate != null) {
                    for (MaterialCate cate : rsp.stTab.vecCate) {
                        if (cate != null) {
                            result += cate.strCateName + ",";
                            if (cate.vecItem != null) {
                                for (MaterialItem item : cate.vecItem) {
                                    result += itemToString(item);
                                    result += ",";
                                }
                                result += ";";
                            } else {
                                result += "item list empty;";
                            }
                        }
                    }
                }
            }
            FLog.i(TAG, "list : " + result);
        }
    }

    /**
     * Formats an item as id:type:name:(thumbnail url). It returns an empty string for a null item
     * and an empty url when there is no thumbnail.
     */
    public static String itemToString(MaterialItem item) {
        String result = "";
        if (item != null) {
            String url = "";
            if (item.stThumb != null) {
                url = item.stThumb.strUrl;
            }
            result += item.iItemId + ":" + item.iItemType + ":"
                    + item.strItemName + ":(" + url + ")";
        }
        return result;
    }

    /**
     * Logs the response code and error message first, then each owned item followed by its expiry
     * time.
     */
    public static void printMyBubbleList(material_get_my_item_rsp rsp) {
        if (rsp != null) {
            FLog.i(TAG, "my list : " + rsp.iCode + "," + rsp.strErrMsg);
            if (rsp.stUserItemInfo != null && rsp.stUserItemInfo.vecUserItem != null) {
                String result = "";
                // Null entries in vecUserItem are skipped.
                for (MaterialUserItem item : rsp.stUserItemInfo.vecUserItem) {
                    if (item == null) {
                        continue;
                    }
                    result += itemToString(item.stItem);
                    result += "exp time " + item.lExpireTime + ";";
                }
                FLog.i(TAG, "my list : " + result);
            }
        }
    }

    /**
     * Does nothing for an empty action. Extras hold "isSucc", an optional "failmsg" and a copy of
     * data. Because the receiver permission comes from the env policy, only apps holding it get
     * the broadcast. Exceptions from sendBroadcast are logged, not rethrown.
     */
    private static void notifyResult(String actionName, boolean isSucc, String failMsg, Bundle data) {
        if (!TextUtils.isEmpty(actionName)) {
            Bundle extra = new Bundle();
            if (data != null) {
                extra.putAll(data);
            }
            Intent intent = new Intent(actionName);
            intent.putExtra("isSucc", isSucc);
            if (failMsg != null) {
                extra.putString("failmsg", failMsg);
            }
            // putExtras adds the bundle's keys next to "isSucc", which it does not overwrite since
            // the keys differ.
            intent.putExtras(extra);
            try {
                LiveVideoEnvPolicy.g().getContext().sendBroadcast(intent, LiveVideoEnvPolicy.g().getWebviewBroadcastPermissionKey());
            } catch (Exception e) {
                FLog.w(TAG, "notifyResult sendBroadcast fail.", e);
            }
        }
    }

    /**
     * Extracts the item from a single-item response, a case onResult itself ignores. It returns
     * null unless the code matches, the call succeeded, and both data and "rsp" are present.
     */
    public static MaterialItem getItemInfoFromResult(ResultWrapper result) {
        MaterialItem item = null;
        if (result != null) {
            if (result.getWhat() == 1000434) {
                if (result.getSucceed()) {
                    Bundle data = (Bundle) result.getData();
                    if (data != null) {
                        material_item_get_rsp rsp =
                                (material_item_get_rsp) data.getSerializable("rsp");
                        if (rsp != null) {
                            item = rsp.stItem;
                        }
                    }
                }
            }
        }
        return item;
    }
}
