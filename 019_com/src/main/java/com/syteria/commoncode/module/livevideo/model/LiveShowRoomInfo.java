/*
 * Holds the state of one live room as a parcelable model, filled field by field by
 * liveShowRoomInfoFromJce from an EVBEBEX.LiveShowRoomInfo. Nested values go through the matching
 * converters of User, Picture, GeoInfo, OutShare, InteractiveInfo and RecordPlayInfo, and the list
 * overload maps a whole list. covertToCommentListInfo copies the room counters and the interactive
 * user list into a CommentListInfo, turning each InteractiveInfo into a UserInfo. haveLightSpot
 * and haveWholeReplay tell callers which kind of replay data the room carries.
 */
package com.syteria.commoncode.module.livevideo.model;

import android.text.TextUtils;

import com.syteria.commoncode.module.livevideo.model.base.CommonInfo;
import com.syteria.commoncode.module.livevideo.model.base.GeoInfo;
import com.syteria.commoncode.module.livevideo.model.base.OutShare;
import com.syteria.commoncode.module.livevideo.model.base.Picture;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;
import java.util.Map;

public class LiveShowRoomInfo implements SmartParcelable {
    @NeedParcel
    public String roomID;//房间Id
    @NeedParcel
    public String roomName;//房间名
    @NeedParcel
    public User owner;//房主信息
    @NeedParcel
    public Picture cover;//房间封面
    @NeedParcel
    public Picture backgroundPic;//房间背景
    @NeedParcel
    public long totalNum;//总人数
    @NeedParcel
    public long onlineNum;//在线人数
    @NeedParcel
    public GeoInfo location;//房间的地理位置
    @NeedParcel
    public int streamType;//流类型，横屏1，竖屏0
    @NeedParcel
    public OutShare share;//分享设置人数等
    @NeedParcel
    public int score;//直播分值
    @NeedParcel
    public int roomStatus;//房间状态 0：直播中，1：离开，2：播放结束数据
    @NeedParcel
    public String fileName;//流名
    @NeedParcel
    public long appointTime;//直播的开始时间，专指预约直播，立即开始为0 yyyyMMdd
    @NeedParcel
    public long appointNum;//预约直播的预约人数
    @NeedParcel
    public long duration;//预约直播的前端预设的最长时间
    @NeedParcel
    public long increaseFansNum;//本场主播增加的粉丝数
    @NeedParcel
    public int isEnableStartAppointLiveShow;//是否可以开始预约直播
    @NeedParcel
    public int cameraType;// 直播间镜头0：前置1：后置 2:解锁3：锁定 4: 切换中
    @NeedParcel
    public int enableGif;//是否需要支持gif 0：不需要 1：支持
    @NeedParcel
    public int disableComment;
    @NeedParcel
    public int roomRight; // 0无权限 1普通权限 2开启直播间权限
    @NeedParcel
    public int isRecordVideo;
    @NeedParcel
    public long likeNum;
    @NeedParcel
    public long bonus;
    @NeedParcel
    public ArrayList<InteractiveInfo> userList;
    @NeedParcel
    public String multiVideoStreamUrl;
    @NeedParcel
    public RecordPlayInfo recordPlayInfo;
    @NeedParcel
    public long beignTime;
    @NeedParcel
    public String videoRtmpUrl;
    @NeedParcel
    public String upStreamEngine;
    @NeedParcel
    public String roomCreateQua;
    @NeedParcel
    public Map<Integer, String> videoHlsUrlMap;
    @NeedParcel
    public int serverTimestamp;
    @NeedParcel
    public int serverClientTime;
    /**
     * Starts at 0 and is overwritten from the source by liveShowRoomInfoFromJce, so a value other
     * than 0 means it came from the server object.
     */
    @NeedParcel
    public int roomRightV2 = 0;
    @NeedParcel
    public String ugcId;
    @NeedParcel
    public ArrayList<String> taglist = null;
    @NeedParcel
    public byte isEnableRecommend = 0;
    @NeedParcel
    public int useUrlType;
    @NeedParcel
    public int cameraStatus;
    @NeedParcel
    public String jumpScheme;

    @NeedParcel
    public byte isRoomAdmin = 0;

    @NeedParcel
    public boolean bIsInActivity = false;

    @NeedParcel
    public boolean isShowTopic = true;

    @NeedParcel
    public int anchorIncome;

    public int tapedPlayType;

    public LightSpot lightspot;

    /** A replay's highlight: its length and its pieces. */
    public static class LightSpot {
        public long duration;
        /**
         * Starts as an empty list, so haveLightSpot can call isEmpty without a null check as long
         * as no caller replaces the list with null.
         */
        public ArrayList<String> chips = new ArrayList<String>();
    }

    /**
     * Requires both a LightSpot object and at least one chip, so a LightSpot with a duration but
     * no chips counts as no highlight.
     */
    public boolean haveLightSpot() {
        return lightspot != null && !lightspot.chips.isEmpty();
    }

    /**
     * Depends only on recordPlayInfo being non-null, so any object that recordPlayInfoFromJce
     * returned counts as a full replay, whatever its contents.
     */
    public boolean haveWholeReplay() {
        return recordPlayInfo != null;
    }



    /**
     * Leaves every field at its declared default, for example isShowTopic true and roomRightV2 0.
     * liveShowRoomInfoFromJce starts from this state.
     */
    public LiveShowRoomInfo() {

    }

    /**
     * Parameters bind by position, and useUrlType comes before isEnableRecommend even though the
     * body assigns them in the other order. Fields not in the list, such as beignTime, jumpScheme,
     * videoHlsUrlMap and anchorIncome, keep their defaults.
     */
    public LiveShowRoomInfo(String roomID, String roomName, User owner, Picture cover, Picture backgroundPic, long totalNum,
                            long onlineNum, GeoInfo location, int streamType, OutShare share, int score, int roomStatus,
                            String fileName, long appointTime, long appointNum, long duration, long increaseFansNum,
                            int isEnableStartAppointLiveShow, int cameraType, int enableGif, int disableComment, int roomRight,
                            long likeNum, long bonus, ArrayList<InteractiveInfo> userList,
                            String multiVideoStreamUrl, int isRecordVideo, RecordPlayInfo recordPlayInfo,
                            String videoRtmpUrl, String ugcId, int useUrlType, byte isEnableRecommend, boolean bIsInActivity) {
        this.roomID = roomID;
        this.roomName = roomName;
        this.owner = owner;
        this.cover = cover;
        this.backgroundPic = backgroundPic;
        this.totalNum = totalNum;
        this.onlineNum = onlineNum;
        this.location = location;
        this.streamType = streamType;
        this.share = share;
        this.score = score;
        this.roomStatus = roomStatus;
        this.fileName = fileName;
        this.appointTime = appointTime;
        this.appointNum = appointNum;
        this.duration = duration;
        this.increaseFansNum = increaseFansNum;
        this.isEnableStartAppointLiveShow = isEnableStartAppointLiveShow;
        this.cameraType = cameraType;
        this.enableGif = enableGif;
        this.disableComment = disableComment;
        this.roomRight = roomRight;
        this.likeNum = likeNum;
        this.bonus = bonus;
        this.userList = userList;
        this.multiVideoStreamUrl = multiVideoStreamUrl;
        this.isRecordVideo = isRecordVideo;
        this.recordPlayInfo = recordPlayInfo;
        this.videoRtmpUrl = videoRtmpUrl;
        this.ugcId = ugcId;
        this.isEnableRecommend = isEnableRecommend;
        this.useUrlType = useUrlType;
        this.bIsInActivity = bIsInActivity;
    }

    /**
     * Never returns null: a null source gives a default-valued instance. Callers cannot tell a
     * missing room from an empty one except by fields such as roomID being null.
     */
    public static LiveShowRoomInfo liveShowRoomInfoFromJce(EVBEBEX.LiveShowRoomInfo jceInfo) {
        LiveShowRoomInfo object = new LiveShowRoomInfo();
        if (jceInfo != null) {
            object.roomID = jceInfo.roomID;
            object.roomName = jceInfo.roomName;
            object.owner = User.userFromJce(jceInfo.owner);
            object.cover = Picture.pictureFromJce(jceInfo.cover);
            object.backgroundPic = Picture.pictureFromJce(jceInfo.backgroundPic);
            object.totalNum = jceInfo.totalNum;
            object.onlineNum = jceInfo.onlineNum;
            object.location = GeoInfo.geoInfoFromJce(jceInfo.location);
            object.streamType = jceInfo.streamType;
            object.share = OutShare.outShareFromJce(jceInfo.share);
            object.score = jceInfo.score;
            object.roomStatus = jceInfo.roomStatus;
            object.fileName = jceInfo.fileName;
            object.appointTime = jceInfo.appointTime;
            object.appointNum = jceInfo.appointNum;
            object.duration = jceInfo.duration;
            object.increaseFansNum = jceInfo.increaseFansNum;
            object.isEnableStartAppointLiveShow = jceInfo.isEnableStartAppointLiveShow;
            object.cameraType = jceInfo.cameraType;
            object.enableGif = jceInfo.enableGif;
            object.disableComment = jceInfo.disableComment;
            object.roomRight = jceInfo.roomRight;
            // Without extend info, likeNum and bonus stay 0 and userList stays null. With extend
            // info but no user list, userList becomes an empty list, so null and empty mean
            // different things downstream.
            if (jceInfo.liveShowRoomExtendInfo != null) {
                object.likeNum = jceInfo.liveShowRoomExtendInfo.likeNum;
                object.bonus = jceInfo.liveShowRoomExtendInfo.bonus;
                ArrayList<InteractiveInfo> userListTemp = new ArrayList<InteractiveInfo>();
                if (jceInfo.liveShowRoomExtendInfo.userList != null) {
                    for (int i = 0; i < jceInfo.liveShowRoomExtendInfo.userList.size(); i++) {
                    	// Entries are converted in source order and added whatever the converter
                    	// returns, so userList keeps the source size and positions.
                    	InteractiveInfo userInfoTemp = InteractiveInfo.interactiveInfoFromJce(jceInfo.liveShowRoomExtendInfo.userList.get(i));
                        userListTemp.add(userInfoTemp);
                    }
                }
                object.userList = userListTemp;
            }
            object.multiVideoStreamUrl = jceInfo.multiVideoStreamUrl;
            object.isRecordVideo = jceInfo.isRecordVideo;
            object.recordPlayInfo = RecordPlayInfo.recordPlayInfoFromJce(jceInfo.recordPlayInfo);
            object.beignTime = jceInfo.beignTime;
            object.videoRtmpUrl = jceInfo.videoRtmpUrl;
            object.upStreamEngine = jceInfo.upStreamEngine;
            object.roomCreateQua = jceInfo.roomCreateQua;
            // The map reference is assigned, not copied, so this object and the source share one
            // map and a change through either is seen by both.
            object.videoHlsUrlMap = jceInfo.videoHlsUrlMap;
            object.serverTimestamp = jceInfo.serverTimestamp;
            object.serverClientTime = jceInfo.serverClientTime;
            object.cameraStatus = jceInfo.cameraStatus;
            object.roomRightV2 = jceInfo.roomRightV2;
            object.ugcId = jceInfo.ugcId;
            object.isEnableRecommend = jceInfo.isEnableRecommend;
            object.useUrlType = jceInfo.useUrlType;
            // Action type 1 takes the target from url.url, and any other type takes it from
            // scheme.schemeURL. A missing or empty target leaves jumpScheme null; for example,
            // type 2 with an empty schemeURL gives null.
            if (jceInfo.action != null) {
                if (jceInfo.action.type == 1) {
                    if (jceInfo.action != null && jceInfo.action.url != null && !TextUtils.isEmpty(jceInfo.action.url.url)) {
                        object.jumpScheme = jceInfo.action.url.url;
                    }
                } else {
                    if (jceInfo.action != null && jceInfo.action.scheme != null && !TextUtils.isEmpty(jceInfo.action.scheme.schemeURL)) {
                        object.jumpScheme = jceInfo.action.scheme.schemeURL;
                    }
                }
            }
            object.bIsInActivity = jceInfo.bIsInActivity;
            object.isShowTopic = jceInfo.isShowTopic;
            object.anchorIncome = jceInfo.anchorIncome;
        }
        return object;
    }

    /**
     * A null list gives an empty list. Null elements still go through the single converter and
     * come back as default instances, so three inputs with one null give three outputs.
     */
    public static ArrayList<LiveShowRoomInfo> liveShowRoomInfoFromJce(ArrayList<EVBEBEX.LiveShowRoomInfo> jcelist) {
        ArrayList<LiveShowRoomInfo> list = new ArrayList<LiveShowRoomInfo>();
        if (jcelist != null) {
            for (int i = 0; i < jcelist.size(); i++) {
                list.add(liveShowRoomInfoFromJce(jcelist.get(i)));
            }
        }
        return list;
    }

    /**
     * A null info gives a CommentListInfo with nothing set. Otherwise commonInfo is fresh,
     * vctCommentList is an empty list, and the counters are renamed: likeNum to likeTotalCnt,
     * totalNum to userTotalCnt, bonus to praiseTotalCnt, onlineNum to olineCnt.
     */
    public static CommentListInfo covertToCommentListInfo(LiveShowRoomInfo info) {
        CommentListInfo commentListInfo = new CommentListInfo();
        if (info != null) {
            commentListInfo.commonInfo = new CommonInfo();
            commentListInfo.vctCommentList = new ArrayList<>();
            commentListInfo.likeTotalCnt = info.likeNum;
            commentListInfo.userTotalCnt = info.totalNum;
            commentListInfo.praiseTotalCnt = info.bonus;
            commentListInfo.olineCnt = info.onlineNum;

            // A null userList leaves vctUserList unset. Null entries are skipped, so the output
            // can be shorter: three entries with one null give two UserInfo objects.
            if (info.userList != null) {
                ArrayList<UserInfo> interactiveInfoArrayList = new ArrayList<UserInfo>();
                int size = info.userList.size();
                for (int i = 0; i < size; i++) {
                    InteractiveInfo temp = info.userList.get(i);
                    if (temp != null) {
                        UserInfo userInfo = UserInfo.covertFromInteractiveInfo(temp);
                        interactiveInfoArrayList.add(userInfo);
                    }
                }
                commentListInfo.vctUserList = interactiveInfoArrayList;
            }
        }

        return commentListInfo;
    }
}
