/*
 * Handles the result of a recommendation request. It decides whether the fetched list is usable
 * and keeps a fallback copy in ConfigCache under "default_recommend_cache". It stores the chosen
 * info on the controller and shows it on the overlay when the state is JUST_NEED_SHOW or
 * NEED_REQUEST. On success the state ends at REQUEST_END; on failure it changes only when a cached
 * copy exists.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.config.ConfigCache;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.recommend.RecommendListener;
import com.tencent.qqlive.mediaplayer.utils.Logger;

class UIController$5 extends RecommendListener {
    final UIController outer;

    UIController$5(UIController controller) {
        super();
        outer = controller;
    }
    
    @Override
    public void onRecommendSucceed(RecommendInfo recommendInfo) {
        RecommendInfo info = recommendInfo;
        Logger.log("", 0, 50, "MediaPlayerMgr", "[recommendinfo]recommend size" + recommendInfo.getCoverItemsList().size());
        // The list is usable only when it holds at least one full group, 4 items per group when
        // getScreenType returns 1 and 6 otherwise. For example, 5 items give a count of 1 on
        // screen type 1 but 0 otherwise, and a count of 0 falls back to the cached copy.
        int netSize = recommendInfo.getCoverItemsList().size();
        int netCount = 0;
        if (Utils.getScreenType(outer.mContext) == 1) {
        netCount = netSize / 4;
        } else {
        netCount = netSize / 6;
        }
        if (netCount <= 0) {
        info = (RecommendInfo) ConfigCache.getInstance().get("default_recommend_cache");
        if (info == null) {
            return;
        }
        } else {
        // Only usable results are cached here, so a too-short list does not replace the existing
        // fallback.
        ConfigCache.getInstance().put("default_recommend_cache", info);
        }
        outer.SetmIsGetRecommandInfo(info);
        if (outer.mRecommadState == UIControllerListener$RECOMMANDSTATE.JUST_NEED_SHOW || outer.mRecommadState == UIControllerListener$RECOMMANDSTATE.NEED_REQUEST) {
        if (outer.mUiManager != null) {
            outer.mUiManager.showRecommend(info);
        }
        }
        outer.mRecommadState = UIControllerListener$RECOMMANDSTATE.REQUEST_END;
        outer.mIsRecommand = true;
    }
    
    @Override
    public void onRecommendFailed(RecommendInfo recommendInfo) {
        Logger.log("", 0, 20, "MediaPlayerMgr", "[recommendinfo] errorcode =" + recommendInfo.getCgiCode() + " errMsg =" + recommendInfo.getErrMsg());
        RecommendInfo info = (RecommendInfo) ConfigCache.getInstance().get("default_recommend_cache");
        if (info != null) {
        outer.SetmIsGetRecommandInfo(info);
        if (outer.mRecommadState == UIControllerListener$RECOMMANDSTATE.JUST_NEED_SHOW || outer.mRecommadState == UIControllerListener$RECOMMANDSTATE.NEED_REQUEST) {
            if (outer.mUiManager != null) {
            outer.mUiManager.showRecommend(info);
            }
        }
        outer.mRecommadState = UIControllerListener$RECOMMANDSTATE.REQUEST_END;
        // Showing the cached data still records mIsRecommand as false; when no cached copy exists,
        // the state is left unchanged.
        outer.mIsRecommand = false;
        }
    }
}
