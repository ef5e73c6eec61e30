/*
 * Requests pages of recommended vertical videos through QzoneVerticalVideoInterface and hands each
 * returned page to a caller-supplied callback. getRecommendVideoList stores the request parameters
 * and sends the request, with this object as the service callback. Results pass through onResult
 * to a success handler, which unpacks a Bundle, records the paging state (more-data flag, attach
 * info, business params) and gives the list and its start index to addData. doGetMore reuses that
 * stored state for the next page, so it acts only after a successful response reported more data.
 */
package com.syteria.commoncode.module.verticalvideo.model;

import NS_MOBILE_VIDEO.QzoneWeisiReqcommendKey;

import android.content.Context;
import android.os.Bundle;

import com.oblarel.qzone.R;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.verticalvideo.app.VerticalVideoLayerEnv;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.util.LogUtil;

import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.Map;

/**
 * VerticalVideoLayer数据请求类
 */
public class VerticalVideoLayerDataManager implements QZoneServiceCallback
{

    private static final String TAG = VerticalVideoLayerDataManager.class.getSimpleName();

    /**
     * False until a response arrives; set from each successful response and reset to false on a
     * failed or empty one, which makes doGetMore do nothing.
     */
    private boolean mHasMore = false;

    private ArrayList<QzoneWeisiReqcommendKey> mWsReqcommendkeys;
    private int mWsFeedIndex = 0;
    private int mEntranceType = 3;
    private int mAppId = 311;
    /**
     * Paging context sent with each request and replaced by the value in each successful response.
     */
    private String mAttachInfo;                  // attach_info

    /**
     * Null until a response supplies it, then passed unchanged into every later request.
     */
    private Map<Integer, String> mBuisParamMap;

    private Context mContext;

    private IDataMethodInvokeCallback mDataMethodInvokeCallback;

    public static ArrayList<VideoRecommendInfo> recommendInfos = null;

    public interface IDataMethodInvokeCallback
    {
        /**
         * startIndex comes from the response's weishi index, or 0 when that key is missing.
         */
        void addData(ArrayList<VideoRecommendInfo> dataList, int startIndex);
    }

    public VerticalVideoLayerDataManager(Context context, IDataMethodInvokeCallback dataMethodInvokeCallback)
    {
        mContext = context;
        mDataMethodInvokeCallback = dataMethodInvokeCallback;
    }

    /**
     * 获取推荐视频列表数据
     * @param reqcommendKeys      推荐请求key列表，第一个key的ugckey用于请求
     * @param weiShiIndex         微视feed索引
     * @param entranceType        入口类型
     * @param appid               应用id
     * @param attachInfo          分页上下文标记
     */
    public void getRecommendVideoList(ArrayList<QzoneWeisiReqcommendKey> reqcommendKeys, int weiShiIndex, int entranceType, int appid, String attachInfo)
    {
        LogUtil.d(TAG, "getRecommendVideoList");
        this.mWsReqcommendkeys = reqcommendKeys;
        this.mWsFeedIndex = weiShiIndex;
        this.mEntranceType = entranceType;
        this.mAttachInfo = attachInfo;
        this.mAppId = appid;
        String ugcKey = null;
        // Only the first key's ugckey is sent; with a null or empty list the ugc key stays null.
        if (reqcommendKeys != null && reqcommendKeys.size() > 0)
        {
            QzoneWeisiReqcommendKey recommendKey = reqcommendKeys.get(0);
            ugcKey = recommendKey.ugckey;
        }
        QzoneVerticalVideoInterface.getWeishiRecommendVideoList(mAppId, ugcKey, null, mAttachInfo, mWsReqcommendkeys, mWsFeedIndex, mEntranceType, this, mBuisParamMap);
    }

    /**
     * 拉取更多数据
     */
    public void doGetMore()
    {
        if (mHasMore)
        {
            // A follow-up page sends null keys and index 0, so no ugc key goes out, and the
            // request depends on the stored attach info, entrance type and app id.
            getRecommendVideoList(null, 0, mEntranceType, mAppId, mAttachInfo);
        }
    }

    // QZoneServiceCallback的回调，非空结果交给onServiceResult处理
    @Override
    public void onResult(QZoneResult result)
    {
        if (result != null)
        {
            // A null result is dropped, leaving mHasMore as it was.
            onServiceResult(result);
        }
    }

    private void onServiceResult(QZoneResult result)
    {
        // Only result code 1000124 is handled; any other code is ignored.
        switch (result.what)
        {
            case 1000124:
                onGetRecommendVideoListSuccess(result);
                break;
        }
    }

    private void onGetRecommendVideoListSuccess(QZoneResult result)
    {
        // Used only to post the offline toast; the result is processed whether or not a network is
        // available.
        checkNetWorkAvailable();
        LogUtil.d(TAG, "onGetRecommendVideoListSuccess");
        LogUtil.d(TAG, "jdoe onGetRecommendVideoListSuccess");
        if (QZLog.isDevelopLevel())
        {
            QZLog.d(TAG, 4, "VerticalVideoLayer starttime onGetRecommendVideoListSuccess:" + System.currentTimeMillis());
        }
        if (result != null && result.getSucceed() && result.getData() != null)
        {
            Bundle bundle = (Bundle) result.getData();
            ArrayList<VideoRecommendInfo> videoRecommendInfos = getVideoListFromBundle(bundle);
            // A value of 1 means more pages exist; a missing key reads as 0, meaning no more.
            mHasMore = bundle.getInt("key_video_recommend_hasmore", 0) == 1;
            mBuisParamMap = (Map<Integer, String>) bundle.getSerializable("key_video_recommend_busi_param");
            this.mAttachInfo = bundle.getString("key_video_recommend_attach_info");

            int recommendStartIndex = bundle.getInt("key_video_recommend_weishi_index");
            if (mDataMethodInvokeCallback != null)
            {
                mDataMethodInvokeCallback.addData(videoRecommendInfos, recommendStartIndex);
            }
        }
        else
        {
            mHasMore = false;
        }
    }

    private boolean checkNetWorkAvailable()
    {
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(mContext);
        if (!isNetworkAvailable)
        {
            // 没有网络
            QzoneVerticalVideoInterface.runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    // 这里在UI线程中显示Toast
                    QzoneVerticalVideoInterface.showToast(VerticalVideoLayerEnv.getResContext().getString(R.string.loading_failed_for_network_in_videofloat));
                }
            });
            QZLog.w(TAG, "net work is not available");
        }
        return isNetworkAvailable;
    }

    /**
     * Reads the list stored under the info-list key through ParcelableWrapper.
     */
    private static ArrayList<VideoRecommendInfo> getVideoListFromBundle(Bundle bundle)
    {
        return ParcelableWrapper.getArrayListFromBundle(bundle, "key_video_recommend_info_list");
    }
}
