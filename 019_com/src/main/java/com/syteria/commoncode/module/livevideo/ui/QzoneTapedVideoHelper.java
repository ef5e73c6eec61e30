/*
 * Hands out one shared helper whose job is to return the feed video manager from the qzoneplayer
 * library with this helper's playback listener already registered on it. The same class also holds
 * public string keys for video properties. getInstance creates the helper on first use, and
 * initBaseVideoManager can then be called on it. The listener is a field of the helper, so
 * managers obtained through the shared instance all receive the same listener object.
 */
package com.syteria.commoncode.module.livevideo.ui;

import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;

public class QzoneTapedVideoHelper {
    private static final String REACT_CLASS = "QzVideoView";
    private static final String TAG = "QzoneReactVideoViewManager";

    /**
     * Stays null until the first getInstance call creates the helper.
     */
    private static QzoneTapedVideoHelper mInstance = null;

    /**
     * Each key below is a plain string name; its trailing comment gives the value type before the
     * bar and the meaning after it.
     */
    public final static String VIDEO_URL = "videoUrl"; //string|视频源地址
    public final static String VIDEO_WIDTH = "videoWidth"; //int|视频源宽
    public final static String VIDEO_HEIGHT = "videoHeight"; //int|视频源高
    public final static String DISPLAY_WIDTH = "displayWidth"; //int|视频展示宽
    public final static String DISPLAY_HEIGHT = "displayHeight"; //int|视频展示高
    public final static String COVER_IMG_URL = "coverImgUrl"; //string|封面图
    public final static String IMAGE_DOWNLOAD_URL = "imageDownloadUrl"; //string|封面图cdn下载url
    public final static String IS_CYCLE = "isCycle"; //boolean|是否循环播放
    public final static String OWN_UIN = "ownUin"; //string|埋点uin
    public final static String VIDEO_ID = "videoId"; //string|视频Id
    public final static String WEBVIEW_URL = "webviewUrl"; //string|webview地址
    public final static String LIKE_NUM = "likeNum"; //int|点赞数目
    public final static String VIEW_NUM = "viewNum"; //int|播放次数
    public final static String COMMENT_NUM = "commentNum"; //int|评论数目
    public final static String TOPIC_TIME = "time"; //string|日期
    public final static String LIKE_TYPE = "likeType"; //int|点赞类型
    public final static String DETAIL_URL = "detailUrl"; //string|分享以及webview详情地址等
    public final static String SUMMARY = "summary"; //json|fsdetail接口返回的大部分信息
    public final static String CUR_KEY = "curKey"; //string|fsdetail上报时curkey
    public final static String UGCKEY = "ugcKey"; //string|fsdetail上报时ugckey
    public final static String RECOM_SOURCE = "recomSource"; //int|fsdetail上报时recomsource
    public final static String RECOM_POS = "recomPos"; //int|fsdetail上报时recompos
    public final static String DURATION_TIME = "durationTime"; //int|视频时长
    public final static String SUBACTION_TYPE = "subactionType";//int|视频来源
    public final static String RESERVES = "reserves";//string|透传字段1
    public final static String RESERVES2 = "reserves2";//string|透传字段2
    public final static String RESERVES3 = "reserves3";//string|透传字段3
    public final static String TOPIC_ID = "topicId";//string|视频所在topicId
    public final static String NICK_NAME = "nickName";//string|昵称
    public final static String TITLE = "title";//string|标题
    public final static String IS_MANUAL_PLAYED = "isManualPlayed";//boolean|是否点击了播放
    /**
     * These last two keys carry no type note, so this class does not fix what kind of value goes
     * with them.
     */
    public final static String PARAMS = "params";
    public final static String ORG_WEB_SITE = "orgWebSite";

    // All playback callbacks are intentionally no-ops
    private BaseVideoManager.VideoPlayInfoListener mVideoPlayInfoListener = new BaseVideoManager.VideoPlayInfoListener(){

        @Override
        public void onVideoPlayStart(VideoPlayInfoHolder videoPlayInfoHolder) {

        }

        @Override
        public void onVideoPlayProgressUpdate(VideoPlayInfoHolder videoPlayInfoHolder) {

        }

        @Override
        public void onVideoPlayStop(VideoPlayInfoHolder videoPlayInfoHolder) {
        }

        @Override
        public void onVideoPlayComplete(VideoPlayInfoHolder videoPlayInfoHolder) {

        }

        @Override
        public void onVideoPlayError(VideoPlayInfoHolder videoPlayInfoHolder) {

        }
    };

    public QzoneTapedVideoHelper() {

    }

    /**
     * The first null test skips the lock once the helper exists. The second test, inside the lock,
     * keeps two threads that both passed the first test from each creating a helper. Both return
     * paths give back the same stored instance.
     */
    public static QzoneTapedVideoHelper getInstance() {
        if (mInstance == null) {
            synchronized (QzoneTapedVideoHelper.class) {
                if (mInstance == null) {
                    mInstance = new QzoneTapedVideoHelper();
                }
                return mInstance;
            }
        }
        return mInstance;
    }


    /**
     * Gets the manager from getFeedVideoManager and sets the listener on it before returning it,
     * so callers receive a manager already wired to the listener.
     */
    public BaseVideoManager initBaseVideoManager() {
        BaseVideoManager baseVideoManager = BaseVideoManager.getFeedVideoManager();
        baseVideoManager.setVideoPlayInfoListener(mVideoPlayInfoListener);
        return baseVideoManager;
    }

    /**
     * Returns a new VideoPlayInfo straight from its no-argument constructor, with no fields filled
     * in.
     */
    private VideoPlayInfo buildVideoPlayInfo() {
        VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
        return videoPlayInfo;
    }
}
