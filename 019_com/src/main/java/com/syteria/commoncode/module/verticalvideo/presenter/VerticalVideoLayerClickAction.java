/*
 * Carries out follow and praise requests for a video item. Each call builds a new FeedBusiness
 * with a null argument and hands it the item, position and handler.
 */
package com.syteria.commoncode.module.verticalvideo.presenter;

import android.os.Handler;

import com.syteria.commoncode.module.verticalvideo.weishi.FeedBusiness;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;

public class VerticalVideoLayerClickAction {

    public void onConcernClick(VideoRecommendInfo info, int position, Handler handler, boolean isConcern) {
        FeedBusiness feedBusiness = new FeedBusiness(null);
        feedBusiness.changeFollow(info, position, handler, isConcern);
    }

    public void doPraiseAction(VideoRecommendInfo info, int position, Handler handler) {
        FeedBusiness feedBusiness = new FeedBusiness(null);
        feedBusiness.doPraiseAction(info, position, handler);
    }
}
