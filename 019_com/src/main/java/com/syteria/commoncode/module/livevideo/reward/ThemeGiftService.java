/*
 * Caches the theme catalogue and the user's owned themes fetched through FenvoTecThemeService, and
 * relays save, buy, present, switch and profile requests to it, passing this singleton as the
 * callback each time. Every response comes back through onResult, which switches on
 * result.getWhat() to store the login user, rebuild the owned list, replace the catalogue, or post
 * a reward event. Getters such as getMyThemeList and getThemeUserList read the cached responses
 * and return null until the matching response has arrived. Callers register onSuccessCallBack and
 * OnGetUserProfileSuccessCallBack to learn when the catalogue or profile has been stored.
 */
package com.syteria.commoncode.module.livevideo.reward;

import NS_MOBILE_MATERIAL.MaterialItem;
import NS_MOBILE_MATERIAL.MaterialUserItem;
import NS_MOBILE_MATERIAL.material_cate_get_rsp;
import NS_MOBILE_MATERIAL.material_get_my_item_rsp;

import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.model.InteractiveInfo;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.syteria.commoncode.module.livevideo.service.FenvoTecThemeService;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeGiftService implements ServiceCallbackWrapper {

    //业务页面回调
    private onSuccessCallBack onSuccessCallBack;
    /**
     * Created lazily by getInstance, which checks for null a second time inside the class lock so
     * that two threads racing on the first call share one instance.
     */
    private static ThemeGiftService mInstance = null;
    private material_cate_get_rsp mThemeList;
    private material_get_my_item_rsp mMyThemeList;
    /**
     * selectId, currentUseId and isShowTab are only stored and returned here, so no logic in this
     * class depends on their values.
     */
    private int selectId = 0;
    private int currentUseId = 0;
    private boolean isShowTab = true;

    /**
     * Last bubble id taken from the catalogue's mapExtInfo under "iLastBubbleId", and compared in
     * setMyTheme to skip a redundant save; it stays null until a catalogue response carries it.
     */
    private String mMyBubble;
    private Runnable mRefreshBubbleData = null;

    /**
     * Keyed by item id and filled from owned entries whose lExpireTime is not -1, where a later
     * put for the same id replaces the earlier entry; cleanData leaves it untouched.
     */
    public static Map<Integer, MaterialUserItem> myUserItemHashMap = new HashMap<Integer, MaterialUserItem>();
    private HashMap<String, MaterialItem> mBubbleCacheMap = null;
    private OnGetUserProfileSuccessCallBack onGetUserProfileSuccessCallBack;

    public void setOnSuccessCallBack(onSuccessCallBack onSuccessCallBack) {
        this.onSuccessCallBack = onSuccessCallBack;
    }

    public interface onSuccessCallBack {
        public void OnSuccessGetList();
    }

    private ThemeGiftService() {

    }

    public static ThemeGiftService getInstance() {
        if (mInstance == null) {
            synchronized (ThemeGiftService.class) {
                if (mInstance == null) {
                    mInstance = new ThemeGiftService();
                }
            }
        }
        return mInstance;
    }

    public int getCurrentUseId() {
        return currentUseId;
    }

    public void setCurrentUseId(int currentUseId) {
        this.currentUseId = currentUseId;
    }

    public void setUnionUser(boolean isUseUnionLogin) {
        FenvoTecThemeService.getInstance().setUnionUser(isUseUnionLogin);
    }


    public void setOnGetUserProfileSuccessCallBack(OnGetUserProfileSuccessCallBack onGetUserProfileSuccessCallBack) {
        this.onGetUserProfileSuccessCallBack = onGetUserProfileSuccessCallBack;
    }

    public interface OnGetUserProfileSuccessCallBack {
        public void onSuccessGetUserProfile();
    }


    public void setShowTab(boolean isShowTab) {
        this.isShowTab = isShowTab;
    }

    public boolean getShowTab() {
        return this.isShowTab;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    /**
     * Returns the list held inside the cached response rather than a copy, so after a successful
     * load it begins with the placeholder item of id 0 added in onResult.
     */
    public List<MaterialUserItem> getMyThemeList() {
        if (mMyThemeList != null && mMyThemeList.stUserItemInfo != null) {
            return mMyThemeList.stUserItemInfo.vecUserItem;
        }

        return null;
    }

    /**
     * Both requests are sent without waiting, so their responses may reach onResult in either
     * order.
     */
    public void requestThemeList(boolean isLauncher) {
        FLog.i("bubble@ThemeGiftService", "拉取主题列表");
        FenvoTecThemeService.getInstance().getMyThemeList(this);
        FenvoTecThemeService.getInstance().getThemeList(this, isLauncher);
    }

    public void getNetMyThemeList() {
        FLog.i("bubble@ThemeGiftService", "单独拉取我的主题");
        FenvoTecThemeService.getInstance().getMyThemeList(this);
    }

    public void setThemeSwichShut() {
        FenvoTecThemeService.getInstance().setMaterialSwitch(0, this);
    }

    /**
     * mMyBubble and myUserItemHashMap survive this, so setMyTheme keeps comparing against the last
     * bubble id seen.
     */
    public void cleanData() {
        mMyThemeList = null;
        mThemeList = null;
    }

    public List<MaterialUserItem> getThemeUserList() {
        if (mThemeList != null && mThemeList.stCate != null && mThemeList.stCate.vecItem != null) {
            return transformItemlistToUserInfoList(mThemeList.stCate.vecItem);
        }

        return null;
    }

    /**
     * Wraps each catalogue item with lExpireTime -1, the same marker the owned-list loop uses to
     * keep entries out of myUserItemHashMap; three items give three wrappers, and a null list
     * throws.
     */
    public List<MaterialUserItem> transformItemlistToUserInfoList(List<MaterialItem> materialItemList) {
        List<MaterialUserItem> materialUserInfoList = new ArrayList<MaterialUserItem>();
        for (int i = 0; i < materialItemList.size(); i++) {
            MaterialUserItem info = new MaterialUserItem();
            info.stItem = materialItemList.get(i);
            info.lExpireTime = -1;
            materialUserInfoList.add(info);
        }

        return materialUserInfoList;
    }


    /**
     * Sends a save only for a non-empty id that differs from mMyBubble: with mMyBubble "12", id
     * "12" is skipped and id "15" is sent, while an empty id never sends anything. mMyBubble is
     * not updated here, only by the next catalogue response.
     */
    public void setMyTheme(String themeId) {
        if (TextUtils.isEmpty(themeId)) {
            if (TextUtils.isEmpty(mMyBubble)) {
                FLog.i("bubble@ThemeGiftService", "setMyTheme 都是空，无需请求");
            }
        } else if (themeId.equals(mMyBubble)) {
            FLog.i("bubble@ThemeGiftService", "setMyTheme theme id the same,无需请求 " + themeId);
        } else {
            FLog.i("bubble@ThemeGiftService", "setMyTheme 设置我的主题 id=" + themeId);
            FenvoTecThemeService.getInstance().saveItem(themeId, this);
        }
    }

    public void buyThemeGift(String themeId) {
        FenvoTecThemeService.getInstance().buyTheme(themeId, this);
    }

    public void presentThemeGift(String themeId) {
        FenvoTecThemeService.getInstance().presentTheme(themeId, this);
    }


    private static User mLoginUser;

    public static void setLoginUser(User loginUser) {
        mLoginUser = loginUser;
    }

    /**
     * True when either source reports a nonzero VIP value; with no login user only the environment
     * counts, so a vipFlag of 0 with getVipType 2 still gives true.
     */
    public static boolean isYellowDiamond() {

        boolean isYellowDiamond = false;
        if (mLoginUser == null) {
            isYellowDiamond = LiveVideoEnvPolicy.g().getVipType() != 0;
        } else {
            //其中一个满足
            isYellowDiamond = (mLoginUser.vipFlag != 0 || LiveVideoEnvPolicy.g().getVipType() != 0);
        }

        return isYellowDiamond;
    }

    public void getUserProfile() {
        FenvoTecThemeService.getInstance().getUserProfile(this);
    }


    @Override
    public void onResult(ResultWrapper result) {
        //error
        if (result == null) {
            FLog.w("bubble@ThemeGiftService", "result null");
            return;
        }

        String rspName = result.getSucceed() ? "succ" : result.getFailMessage();
        FLog.i("bubble@ThemeGiftService", "rsp what=" + result.getWhat() + ",result=" + rspName + " resultCode:" + result.getReturnCode());
        Bundle rspData = (Bundle) result.getData();
        switch (result.getWhat()) {
            // Stores the user from the InteractiveInfo under "key_user_info" as the static login
            // user, so that isYellowDiamond also checks its vipFlag; the profile callback fires
            // only when that info is present.
            case 1000414: {
                if (result != null && result.getSucceed()) {
                    Object object1 = result.getData();
                    if (object1 != null) {
                        Bundle bundle = (Bundle) object1;
                        if (bundle != null) {
                            InteractiveInfo mCardInfo = (InteractiveInfo) ParcelableWrapper.getDataFromBudle(bundle, "key_user_info");
                            if (mCardInfo != null) {
                                getInstance().setLoginUser(mCardInfo.user);
                                if (onGetUserProfileSuccessCallBack != null) {
                                    onGetUserProfileSuccessCallBack.onSuccessGetUserProfile();
                                }
                                FLog.i("bubble@ThemeGiftService", "主题列表页，拉取用户信息成功，更新。。。");
                            }
                        }
                    }
                }
                break;
            }
            case 1000437: {
                if (result.getSucceed()) {
                    if (rspData == null) {
                        FLog.i("bubble@ThemeGiftService", "rsp data null");
                        // Returns rather than breaks, which skips the rest of onResult for this
                        // response.
                        return;
                    }
                    // mMyThemeList is replaced even when the response lacks an item list, in which
                    // case getMyThemeList returns null.
                    mMyThemeList = (material_get_my_item_rsp) rspData.getSerializable("rsp");
                    // The null check covers both stUserItemInfo and its vecUserItem.
                    if (mMyThemeList != null && mMyThemeList.stUserItemInfo != null && mMyThemeList.stUserItemInfo.vecUserItem != null) {
                        // Placeholder entry with id 0 inserted at index 0, so a loaded owned list
                        // always starts with it.
                        MaterialUserItem item = new MaterialUserItem();
                        item.stItem = new MaterialItem();
                        item.stItem.iItemId = 0;
                        item.stItem.strItemName = "默认";
                        item.stItem.iItemType = 0;
                        item.stItem.mapExtInfo = new HashMap<String, String>();
                        mMyThemeList.stUserItemInfo.vecUserItem.add(0, item);

                        // The loop also visits the placeholder, so its type of 0 is overwritten
                        // with 301 like every other entry, and each entry gets "iUserQualType" set
                        // to "1".
                        for (int i = 0; i < mMyThemeList.stUserItemInfo.vecUserItem.size(); ++i) {
                            if (mMyThemeList.stUserItemInfo.vecUserItem.get(i).stItem.mapExtInfo == null) {
                                mMyThemeList.stUserItemInfo.vecUserItem.get(i).stItem.mapExtInfo = new HashMap<String, String>();
                                item.stItem.mapExtInfo = mMyThemeList.stUserItemInfo.vecUserItem.get(i).stItem.mapExtInfo;
                            }
                            mMyThemeList.stUserItemInfo.vecUserItem.get(i).stItem.mapExtInfo.put("iUserQualType", "1");
                            mMyThemeList.stUserItemInfo.vecUserItem.get(i).stItem.iItemType = 301;

                            // Entries marked -1 are left out of the map; all others are added
                            // under their item id.
                            if (mMyThemeList.stUserItemInfo.vecUserItem.get(i).lExpireTime != -1) {
                                myUserItemHashMap.put(mMyThemeList.stUserItemInfo.vecUserItem.get(i).stItem.iItemId, mMyThemeList.stUserItemInfo.vecUserItem.get(i));
                            }
                        }
                    }
                }
                break;
            }
            case 1000440: {
                if (result.getSucceed()) {
                    if (rspData == null) {
                        FLog.i("bubble@ThemeGiftService", "rsp data null");
                        return;
                    }
                    // size stays 0 and is only logged.
                    material_cate_get_rsp rsp = (material_cate_get_rsp) rspData.getSerializable("rsp");
                    int size = 0;
                    String oldBubble = mMyBubble;
                    // When rsp or its stCate is null, the previous catalogue is kept and no
                    // callback fires.
                    if (rsp != null && rsp.stCate != null) {
                        mThemeList = rsp;
                        if (rsp.stCate.mapExtInfo != null) {
                            // Map.get returns null when the key is absent, which resets mMyBubble
                            // to null, so the next setMyTheme with any non-empty id sends a save.
                            mMyBubble = rsp.stCate.mapExtInfo.get("iLastBubbleId");
                        }
                        if (onSuccessCallBack != null) {
                            onSuccessCallBack.OnSuccessGetList();
                        }
                    }
                    FLog.i("bubble@ThemeGiftService", "拉取主题列表,tab size is " + size + ",oldBubble=" + oldBubble + ",currBubble=" + mMyBubble);
                }
                break;
            }

            case 1000439:
            {
                if (result.getSucceed()) {
                    // Listeners on "live_video_reward" receive id 11 with a payload of the success
                    // flag at index 0 and the return code as an Integer at index 1, for both
                    // success and failure.
                    EventCenter.getInstance().post(new EventSource("live_video_reward"), 11, new Object[]{true, Integer.valueOf(result.getReturnCode())});
                } else {
                    EventCenter.getInstance().post(new EventSource("live_video_reward"), 11, new Object[]{false, Integer.valueOf(result.getReturnCode())});
                }
                break;
            }

            default: {
                break;
            }
        }
    }
}
