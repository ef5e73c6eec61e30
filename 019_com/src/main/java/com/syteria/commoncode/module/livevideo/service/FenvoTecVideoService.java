/*
 * Sends live video room requests and turns their replies into Bundles for the caller. Each public
 * method fills a request object from its arguments, may add a context map, and hands both to the
 * environment from getEnv(), passing itself as the listener. Replies come back through onSucceed
 * or onFailed with a command code in what. onSucceed switches on the ENUM_CMD constants to a
 * private handler, which casts the business response, copies its fields into an Android Bundle
 * under the KEY_ constants and passes the result on with taskWrapper.sendResult. Values a handler
 * needs from the original call come back either from the context map, through
 * taskWrapper.getParameter, or from the request returned by responseWrapper.getBusiReq. The single
 * instance from getInstance holds no per-request fields.
 */
package com.syteria.commoncode.module.livevideo.service;

import NS_MOBILE_MAIN_PAGE.mobile_sub_addfriend_type_req;
import NS_MOBILE_MAIN_PAGE.mobile_sub_addfriend_type_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_sub_setspecial_req;
import NS_MOBILE_MAIN_PAGE.mobile_sub_setspecial_rsp;
import NS_MOBILE_MAIN_PAGE.s_special;
import NS_MOBILE_MAIN_PAGE.s_user;

import EVBEBEX.AckInviteReq;
import EVBEBEX.AckInviteRsp;
import EVBEBEX.CancelMicReq;
import EVBEBEX.CancelMicRsp;
import EVBEBEX.ChangeMicScreenReq;
import EVBEBEX.ChangeMicScreenRsp;
import EVBEBEX.DoModifyLiveShowRoomInfoReq;
import EVBEBEX.DoModifyLiveShowRoomInfoRsp;
import EVBEBEX.EndMicReq;
import EVBEBEX.EndMicRsp;
import EVBEBEX.GetAdCommodityReq;
import EVBEBEX.GetAdCommodityRsp;
import EVBEBEX.GetAnimEffectListReq;
import EVBEBEX.GetAnimEffectListRsp;
import EVBEBEX.GetFirecrackerInfoReq;
import EVBEBEX.GetFirecrackerInfoRsp;
import EVBEBEX.GetHTQLiveListReq;
import EVBEBEX.GetHTQLiveListRsp;
import EVBEBEX.GetLiveShowRoomInfoReq;
import EVBEBEX.GetLiveShowRoomInfoRsp;
import EVBEBEX.GetLotteryInfoReq;
import EVBEBEX.GetLotteryInfoRsp;
import EVBEBEX.GetRoomIDReq;
import EVBEBEX.GetRoomIDRsp;
import EVBEBEX.GetRoomListReq;
import EVBEBEX.GetRoomListRsp;
import EVBEBEX.GetUserListReq;
import EVBEBEX.GetUserListRsp;
import EVBEBEX.GetUserProfileReq;
import EVBEBEX.GetUserProfileRsp;
import EVBEBEX.GetUserSigReq;
import EVBEBEX.GetUserSigRsp;
import EVBEBEX.LiveShowDoLikeReq;
import EVBEBEX.LiveShowDoLikeRsp;
import EVBEBEX.ReportHeartbeatReq;
import EVBEBEX.ReportHeartbeatRsp;
import EVBEBEX.SetUserForbiddenReq;
import EVBEBEX.SetUserForbiddenRsp;
import EVBEBEX.StartMicReq;
import EVBEBEX.StartMicRsp;
import EVBEBEX.UserFollowReq;
import EVBEBEX.UserFollowRsp;
import EVBEBEX.UserOnlineReq;
import EVBEBEX.UserOnlineRsp;

import ZALMEFEN.AddCommentReq;
import ZALMEFEN.AddCommentRsp;
import ZALMEFEN.AddLiveShowBgTimeReq;
import ZALMEFEN.AddLiveShowBgTimeRsp;
import ZALMEFEN.GetCommentListReq;
import ZALMEFEN.GetCommentListRsp;
import ZALMEFEN.InviteFriendsWatchLiveReq;
import ZALMEFEN.InviteFriendsWatchLiveRsp;
import ZALMEFEN.ReportRoomInfoReq;
import ZALMEFEN.ReportRoomInfoRsp;

import android.os.Bundle;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.debug.LiveVideoDebugHelper;
import com.syteria.commoncode.module.livevideo.model.AdCommodityItem;
import com.syteria.commoncode.module.livevideo.model.CommentListInfo;
import com.syteria.commoncode.module.livevideo.model.ConnectMicList;
import com.syteria.commoncode.module.livevideo.model.EntranceShowInfo;
import com.syteria.commoncode.module.livevideo.model.InteractiveInfo;
import com.syteria.commoncode.module.livevideo.model.LiveShowNotice;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.RoomRightItemInfo;
import com.syteria.commoncode.module.livevideo.model.base.CommonInfo;
import com.syteria.commoncode.module.livevideo.model.base.LBSInfo;
import com.syteria.commoncode.module.livevideo.model.base.LiveVideoAnimEffect;
import com.syteria.commoncode.module.livevideo.model.base.SpecialMsg;
import com.syteria.commoncode.module.livevideo.model.base.VideoInteractMsg;
import com.syteria.proxy.livevideocomponent.adapter.ResponseWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.adapter.TaskWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.proxy.livevideocomponent.manager.ILiveVideoManager;
import com.tencent.component.app.common.ParcelableWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This one object both sends every request below and interprets the replies, because each
 * sendRequest call passes this as the RequestCallbackListener.
 */
public class FenvoTecVideoService implements ILiveVideoManager.RequestCallbackListener {
    /**
     * Log tag for every FLog call in the class, equal to the simple class name.
     */
    private static final String TAG = FenvoTecVideoService.class.getSimpleName();

    /**
     * Declared volatile so that a thread reading a non-null sInstance outside the lock in
     * getInstance sees a fully constructed object.
     */
    private static volatile FenvoTecVideoService sInstance;

    /**
     * Creates the shared instance lazily with double-checked locking. The outer null check skips
     * the lock once the instance exists. The inner check, made while holding the class lock, stops
     * two threads that both saw null from each creating an instance.
     */
    public static FenvoTecVideoService getInstance() {
        if (sInstance == null) {
            synchronized (FenvoTecVideoService.class) {
                if (sInstance == null) {
                    sInstance = new FenvoTecVideoService();
                }
            }
        }
        return sInstance;
    }

    /**
     * Looked up again on every request, so each send goes to whatever environment
     * LiveVideoEnvPolicy returns for the "LiveVideo" name at that moment.
     */
    private ILiveVideoManager.IEnvironment getEnv() {
        return LiveVideoEnvPolicy.g().getEnv("LiveVideo");
    }

    /*===========================ENUM_CMD==============================*/

    protected static final int ENUM_CMD_BASE = 100;

    /**
     * onSucceed and onFailed pick a handler by comparing what against these constants, so each
     * value must stay distinct. This first group runs from 101 (ENUM_CMD_BASE + 1) to 109.
     */
    protected static final int ENUM_CMD_ADD_COMMENT_INFO = ENUM_CMD_BASE + 1;
    protected static final int ENUM_CMD_ADD_LIVE_SHOW_BG_TIME = ENUM_CMD_BASE + 2;
    protected static final int ENUM_CMD_DO_MODIFY_LIVE_SHOW_ROOM_INFO = ENUM_CMD_BASE + 3;
    protected static final int ENUM_CMD_DO_LIKE = ENUM_CMD_BASE + 4;
    protected static final int ENUM_CMD_REPORT_OWNER_HEART_BEAT = ENUM_CMD_BASE + 5;
    protected static final int ENUM_CMD_USER_FOLLOW = ENUM_CMD_BASE + 6;
    protected static final int ENUM_CMD_SET_USER_FORBIDEN = ENUM_CMD_BASE + 7;
    protected static final int ENUM_CMD_REPORT_ROOM_INFO = ENUM_CMD_BASE + 8;
    protected static final int ENUM_CMD_USER_ONLINE = ENUM_CMD_BASE + 9;

    /**
     * The second group is offset by 101 from ENUM_CMD_BASE, so ENUM_CMD_GET_COMMENT_LIST_INFO is
     * 201 and ENUM_CMD_GET_USER_PROFILE is 207.
     */
    protected static final int ENUM_CMD_GET_COMMENT_LIST_INFO = ENUM_CMD_BASE + 101;
    protected static final int ENUM_CMD_GET_ROOM_INFO = ENUM_CMD_BASE + 102;
    protected static final int ENUM_CMD_GET_USER_SIG = ENUM_CMD_BASE + 103;
    protected static final int ENUM_CMD_GET_ROOMID = ENUM_CMD_BASE + 104;
    protected static final int ENUM_CMD_GET_ROOM_LIST = ENUM_CMD_BASE + 105;
    protected static final int ENUM_CMD_GET_USER_LIST = ENUM_CMD_BASE + 106;
    protected static final int ENUM_CMD_GET_USER_PROFILE = ENUM_CMD_BASE + 107;
    protected static final int ENUM_CMD_INVITE_FRIENDS = ENUM_CMD_BASE + 109; // 邀请好友观看直播

    protected static final int ENUM_CMD_GET_ANIM_EFFECT_LIST = ENUM_CMD_BASE + 111; // 获取动画特效
    protected static final int ENUM_CMD_GET_AD_COMMODITY_LIST = ENUM_CMD_BASE + 112; // 获取带广告商品
    /**
     * The handlers for ENUM_CMD_SPECIAL_CARE (213) and ENUM_CMD_SEARCH_IS_FRIEND (214) write plain
     * string keys such as "ret" instead of the KEY_ constants.
     */
    protected static final int ENUM_CMD_SPECIAL_CARE = ENUM_CMD_BASE + 113;
    protected static final int ENUM_CMD_SEARCH_IS_FRIEND = ENUM_CMD_BASE + 114;
    protected static final int ENUM_CMD_GET_RECOR_LIST = ENUM_CMD_BASE + 115; // 获取推荐列表

    /**
     * Mic-connection codes run from 216 to 221. In onSucceed, ENUM_CMD_ACK_INVITE_MIC and
     * ENUM_CMD_START_WATCH_MIC share one handler because both requests are built as AckInviteReq.
     */
    protected static final int ENUM_CMD_INVITE_MIC = ENUM_CMD_BASE + 116;
    protected static final int ENUM_CMD_ACK_INVITE_MIC = ENUM_CMD_BASE + 117;
    protected static final int ENUM_CMD_CLOSE_MIC = ENUM_CMD_BASE + 118;
    protected static final int ENUM_CMD_CANCEL_MIC = ENUM_CMD_BASE + 119;
    protected static final int ENUM_CMD_CHANGE_MIC_SCREEN = ENUM_CMD_BASE + 120;
    protected static final int ENUM_CMD_START_WATCH_MIC = ENUM_CMD_BASE + 121;


    /**
     * Codes 228 and 229. The lottery code is also handled in onFailed, so a failed result still
     * carries the red packet id.
     */
    protected static final int ENUM_CMD_FIRECRACKER_INFO = ENUM_CMD_BASE + 128; // 爆爆爆，接口
    protected static final int ENUM_CMD_GET_LOTTERY_INFO = ENUM_CMD_BASE + 129; // 抢红接口

    /*===========================INPUT_OUTPUT_KEY==============================*/

    // 评论
    protected static final String KEY_COMMENT_LIST_INFO = "key_comment_list_info";
    // RoomID
    protected static final String KEY_ROOM_ID = "key_room_id";
    /**
     * KEY_CONTINUE_ROOM_ID and the keys after it, up to KEY_ENABLE_MP4_RECORD, are written only by
     * onGetRoomIDResponse, from fields of GetRoomIDRsp.
     */
    protected static final String KEY_CONTINUE_ROOM_ID = "key_continue_room_id";
    protected static final String KEY_IS_BRAND = "key_is_brand";
    protected static final String KEY_FILE_NAME = "key_file_name";
    protected static final String KEY_IS_DEFAULT_RECORD = "key_is_default_record";
    protected static final String KEY_UPSTREAM_ENGINE = "key_up_stream_engine";
    protected static final String KEY_ENABLE_RIGHT = "key_enable_right";
    protected static final String KEY_ENABLE_RIGHT_ITEMS = "key_enable_right_items";
    protected static final String KEY_SERVER_TIMESTAMP = "key_server_timestamp";
    /**
     * Holds GetRoomIDRsp.realNameVerify; the key name does not match the response field it
     * carries.
     */
    protected static final String KEY_HAS_AUTHENTICATION = "key_has_authentication";
    protected static final String KEY_ENABLE_HLS_MULTRATE = "key_enable_hls_multrate";
    protected static final String KEY_ANCHOR_IDENTITY = "key_anchor_identity";
    protected static final String KEY_ENABLE_MP4_RECORD = "key_enable_mp4_record";
    /**
     * Written by onInviteMic with StartMicRsp.seq, and only when the invite reply has return code
     * 0.
     */
    protected static final String KEY_INVITE_SEQ = "invite_seq";
    // COMMON
    protected static final String KEY_COMMON_INFO = "key_common_info";
    // LiveShowRoomInfo
    protected static final String KEY_LIVE_SHOW_ROOM_INFO = "key_live_show_room_info";
    /**
     * Holds an ArrayList written with putArrayListToBundle, not a single parcelable. Both
     * onDoModifyLiveShowRoomInfoResponse and onUserOnlineResponse write it.
     */
    protected static final String KEY_LIVE_SHOW_ROOM_NOTICE_INFO =
            "key_live_show_room_notice_info";
    /**
     * Carries DoModifyLiveShowRoomInfoReq.type back, so the receiver knows which kind of
     * modification the reply answers.
     */
    protected static final String KEY_ROOM_INFO_MODIFY_TYPE = "key_room_info_modify_type";
    /**
     * Set only by onReportOwnerHeartBeatResponse, from ReportHeartbeatRsp.roomStatus.
     */
    protected static final String KEY_ROOM_STATUS = "key_room_status";
    /**
     * Written by onGetUserProfileResponse with an InteractiveInfo built from both user_info and
     * rank_info of the response.
     */
    protected static final String KEY_USER_INFO = "key_user_info";
    /**
     * onGetRecomList stores its list of LiveShowRoomInfo under this key.
     */
    protected static final String KEY_COMM_ROOM_LIST = "key_get_recom_list";
    // 广告商品
    protected static final String KEY_AD_SHOPPING_LIST_ENTRANCE_OPEN =
            "key_ad_shopping_list_entrance_open";
    /**
     * The appear time comes from GetAdCommodityRsp.floatShowTime and is stored as an int. The
     * entrance-open flag is GetAdCommodityRsp.isOpen, also an int.
     */
    protected static final String KEY_AD_SHOPPING_LIST_APPEAR_TIME =
            "key_ad_shopping_list_appear_time";
    /**
     * Holds an ArrayList of AdCommodityItem, present only when the response had vecCommodity.
     */
    protected static final String KEY_AD_SHOPPING_LIST_ITEMS = "key_ad_shopping_list_items";

    // LiveShowRoomInfo List
    protected static final String KEY_LIVE_SHOW_ROOM_INFO_LIST = "key_live_show_room_info_list";
    // LiveShowUserInfo List
    protected static final String KEY_LIVE_SHOW_USER_INFO_LIST = "key_live_show_user_info_list";
    // LiveShowUserInfo online_num
    protected static final String KEY_LIVE_SHOW_USER_INFO_ONLINE_NUM =
            "key_live_show_user_info_online_num";
    // InteractiveInfo
    protected static final String KEY_INTERACTIVE_INFO = "key_interactive_info";
    /**
     * KEY_ENTRANCE_SHOW_INFO and KEY_CONNECT_MICLIST hold converted parts of UserOnlineRsp. Each
     * is present only when the response carried that part.
     */
    protected static final String KEY_ENTRANCE_SHOW_INFO = "key_entrance_show_info";
    protected static final String KEY_CONNECT_MICLIST = "key_connect_miclist";

    /**
     * Carries back the uid of the UserOnlineReq. It is set on both the success and failure paths
     * so a listener can tell whose online call the result belongs to.
     */
    protected static final String KEY_REQUEST_UIN = "key_request_uin";
    /**
     * Message and return code keys are shared across handlers. Which response field fills them
     * depends on the response type: msg and ret for likes, bans and online reports; strErrMsg and
     * retcode for comments, background time, room reports and invites.
     */
    protected static final String KEY_STR_MSG = "key_str_msg";
    protected static final String KEY_STR_ERR_MSG = "key_str_err_msg";
    protected static final String KEY_RET_CODE = "key_ret_code";

    /**
     * Set together with KEY_COMMON_INFO, and only when GetUserSigRsp.commonInfo is non-null.
     */
    protected static final String KEY_GET_USER_SIG_USER_SIG = "key_user_sig";

    /**
     * Both keys describe the getUserList call that produced the reply. The list type comes from
     * the request; the refresh flag comes from the context map.
     */
    protected static final String KEY_USER_LIST_TYPE = "key_user_list_type";
    protected static final String KEY_USER_LIST_IS_REFRESH = "key_user_list_is_refresh";

    /**
     * The followed uid and follow type are read from the request, because onUserFollowResponse
     * reads only common info from the response.
     */
    protected static final String KEY_USER_FOLLOW_UID = "key_user_follow_uid";
    protected static final String KEY_USER_FOLLOW_TYPE = "key_user_follow_type";

    /**
     * Carries SetUserForbiddenReq.type back with the ban reply.
     */
    protected static final String KEY_USER_FORBIDDEN_TYPE = "key_user_forbidden_type";

    /**
     * Carries UserOnlineReq.type back on both success and failure.
     */
    protected static final String KEY_USER_ONLINE_TYPE = "key_user_online_type";
    /**
     * Used in two roles: as the context key that holds the share type from getLiveShowRoomInfo,
     * and as the Bundle key that returns that type in the reply.
     */
    protected static final String KEY_FOR_SHARE = "showRoomInfo__isForShare";// 分享房间
    protected static final String KEY_ANIM_EFFECT_LIST_INFO = "key_anim_effect_list_info";
    /**
     * Stored with putLong from GetAnimEffectListRsp.uianimeffects, so it must be read with
     * getLong.
     */
    protected static final String KEY_ANIM_EFFECT_LIST_COUNT = "key_anim_effect_list_count";

    /**
     * onFirecrackerInfo copies the firecracker fields here: times and scores as longs, and
     * KEY_IS_IN_ACTIVITY as a boolean.
     */
    protected static final String KEY_CUR_SCORE = "key_cur_score";// 爆爆爆信息
    protected static final String KEY_ANIMATION_URL = "key_animation_url";
    protected static final String KEY_BEGIN_TIME = "key_begin_time";
    protected static final String KEY_END_TIME = "key_end_time";
    protected static final String KEY_IS_IN_ACTIVITY = "key_is_in_activity";
    protected static final String KEY_BOOM_SCORE = "key_boom_score";

    /**
     * Lottery keys. KEY_RED_PACKET_ID is also the context key that carries the requested red
     * packet id from getLotteryInfo to the reply and to onFailed.
     */
    protected static final String KEY_RED_PRIZE_CNT = "key_red_prize_cnt";//红包奖品数
    protected static final String KEY_RED_PRIZE_NAME = "key_red_prize_name";//红包奖品
    protected static final String KEY_RED_PACKET_ID = "key_red_packet_id";//红包Id
    protected static final String KEY_RED_NO_PACKET_MSG = "key_red_no_packet_msg";//无红包回复文案

    /**
     * Serves as both the context key and the Bundle key that carry the encoded message type from
     * addComment to onAddCommentResponse.
     */
    protected static final String KEY_MSG_TYPE = "key_msg_type";

    /*===========================SERVICE_INTERFACE==============================*/
    public void addComment(CommonInfo commonInfo, SpecialMsg stuMsg, String roomID,
            int relativeTime, String ownerUin, final ServiceCallbackWrapper callback) {
        // Sends a comment that the caller has already built as a SpecialMsg. The message is
        // encoded with SpecialMsg.encodeSpecialMsg, and its type is also put in the context so the
        // reply can report it.
        FLog.d(TAG,
                "addComment() commonInfo=" + commonInfo + " roomID=" + roomID + " relativeTime="
                        + relativeTime + " stuMsg=" + stuMsg);
        AddCommentReq req = new AddCommentReq();
        req.commonInfo = CommonInfo.commonInfoToJce(commonInfo);
        req.roomId = roomID;
        req.stuMsg = SpecialMsg.encodeSpecialMsg(stuMsg);
        req.relativeTime = relativeTime;
        req.userId = ownerUin;
        Map<Object, Object> context = new HashMap<>();
        // The type is read from the encoded request message rather than from stuMsg, so the
        // context holds exactly what was sent.
        context.put(KEY_MSG_TYPE, req.stuMsg.type);
        // Uses the command name addCommentInfo. The reply reaches this object's onSucceed or
        // onFailed because this is passed as the listener.
        getEnv().sendRequest("addCommentInfo", req, context, null, callback, this);
    }

    /**
     * Posts a recorded video comment. Unlike addComment, it builds the SpecialMsg itself from the
     * logged-in user's uin and nickname and the given relative time. The video directory, cover
     * path and encoder figures travel in the context map, not in the request.
     */
    public void addVideoComment(CommonInfo commonInfo, String roomID, int relativeTime,
            String ownerUin, String coverPath, String videoDir, final ServiceCallbackWrapper callback, Bundle data) {
        FLog.d(TAG,
                "addVideoComment() commonInfo=" + commonInfo + " roomID=" + roomID
                        + " relativeTime=" + relativeTime);

        SpecialMsg specialMsg = new SpecialMsg();
        // 视频互动消息类型
        specialMsg.type = 19;
        specialMsg.videoInteractMsg = new VideoInteractMsg();
        // The login uin is turned into a String by concatenation, because VideoInteractMsg.userId
        // is a String.
        specialMsg.videoInteractMsg.userId = LiveVideoEnvPolicy.g().getLoginUin()+"";
        specialMsg.videoInteractMsg.nick = LiveVideoEnvPolicy.g().getNickname();
        specialMsg.videoInteractMsg.relativeTime = relativeTime;

        AddCommentReq req = new AddCommentReq();
        req.commonInfo = CommonInfo.commonInfoToJce(commonInfo);
        req.roomId = roomID;
        req.stuMsg = SpecialMsg.encodeSpecialMsg(specialMsg);
        req.relativeTime = relativeTime;
        req.userId = ownerUin;
        Map<Object, Object> context = new HashMap<>();
        // The video directory and cover path go to the environment beside the request;
        // AddCommentReq has no field for them.
        context.put("videoDir", videoDir);
        context.put("coverPath", coverPath);
        // Encoder figures are copied only when a Bundle is given. Bundle.getInt returns 0 for a
        // key the caller did not set, so a partly filled Bundle still yields all six entries, with
        // 0 for the missing ones.
        if (data != null) {
            context.put("sv_encode_max_bitrate", data.getInt("sv_encode_max_bitrate"));
            context.put("sv_encode_min_bitrate", data.getInt("sv_encode_min_bitrate"));
            context.put("sv_encode_qmax", data.getInt("sv_encode_qmax"));
            context.put("sv_encode_qmin", data.getInt("sv_encode_qmin"));
            context.put("sv_total_frame_count", data.getInt("sv_total_frame_count"));
            context.put("sv_total_record_time", data.getInt("sv_total_record_time"));
        }
        // Uses the separate command name addVideoCommentInfo, but the same AddCommentReq type and
        // reply handling as addComment.
        getEnv().sendRequest("addVideoCommentInfo", req, context, null, callback, this);
    }

    /**
     * Builds a Bundle holding common info (when present), return code, error message and, when the
     * context has one, the message type. Only a null response marks the result failed. Otherwise
     * the success flag keeps whatever value resultWrapper arrived with, even for a non-zero
     * retcode.
     */
    private void onAddCommentResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        AddCommentRsp rsp = (AddCommentRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            if (null != rsp.commonInfo) {
                ParcelableWrapper.putDataToBundle(bundle, KEY_COMMON_INFO,
                        CommonInfo.commonInfoFromJce(rsp.commonInfo));
            }
            bundle.putInt(KEY_RET_CODE, rsp.retcode);
            bundle.putString(KEY_STR_ERR_MSG, rsp.strErrMsg);

            // Looks up the value addComment stored under KEY_MSG_TYPE. The instanceof test also
            // rejects null, so a missing or non-Integer value leaves the key out of the Bundle.
            Object msgTypeObj = taskWrapper.getParameter(KEY_MSG_TYPE);
            if(msgTypeObj != null && msgTypeObj instanceof Integer)
                bundle.putInt(KEY_MSG_TYPE, (Integer)msgTypeObj);
            resultWrapper.setData(bundle);

            FLog.e(TAG, "onAddCommentResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onAddCommentResponse():Fail!");
        }

        // Sent on both paths so the callback always hears back. On the null-response path this
        // handler attaches no Bundle.
        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Sends only common info and the room id. The reply returns common info, return code and error
     * message.
     */
    public void addLiveShowBgTime(CommonInfo commonInfo, String roomID, final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "addLiveShowBgTime() commonInfo=" + commonInfo + " roomID=" + roomID);
        AddLiveShowBgTimeReq req = new AddLiveShowBgTimeReq();
        req.commonInfo = CommonInfo.commonInfoToJce(commonInfo);
        req.roomId = roomID;
        getEnv().sendRequest("AddLiveShowBgTime", req, null, null, callback, this);
    }

    /**
     * Same Bundle shape as onAddCommentResponse, without the message type.
     */
    private void onAddLiveShowBgTimeResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        AddLiveShowBgTimeRsp rsp = (AddLiveShowBgTimeRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            if (null != rsp.commonInfo) {
                ParcelableWrapper.putDataToBundle(bundle, KEY_COMMON_INFO,
                        CommonInfo.commonInfoFromJce(rsp.commonInfo));
            }
            bundle.putInt(KEY_RET_CODE, rsp.retcode);
            bundle.putString(KEY_STR_ERR_MSG, rsp.strErrMsg);

            resultWrapper.setData(bundle);

            FLog.e(TAG, "onAddLiveShowBgTimeResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onAddLiveShowBgTimeResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Asks the server to modify room info. type selects the modification and is sent both in the
     * request and in the context map as "showRoomInfo__what". roomInfoData carries the new values
     * under integer keys, passed through unchanged.
     */
    public void doModifyLiveShowRoomInfo(CommonInfo commonInfo, int type, String roomID,
            Map<Integer, String> roomInfoData, String uid, LBSInfo lbsInfo,
            final ServiceCallbackWrapper callback) {
        FLog.d(TAG,
                "doModifyLiveShowRoomInfo() type=" + type + " roomID=" + roomID + " uid=" + uid);
        DoModifyLiveShowRoomInfoReq req = new DoModifyLiveShowRoomInfoReq();
        req.commonInfo = CommonInfo.commonInfoToJce(commonInfo);
        // Location is converted with LBSInfo.LBSToJce before it goes into the request.
        req.lbsInfo = LBSInfo.LBSToJce(lbsInfo);
        req.type = type;
        req.roomID = roomID;
        req.roomInfoData = roomInfoData;
        req.uid = uid;
        Map<Object, Object> bundle = new HashMap<>();
        bundle.put("showRoomInfo__what", type);
        getEnv().sendRequest("setRoomInfo", req, bundle, null, callback, this);
    }

    /**
     * Returns updated room info and notices when the response includes them. The modification type
     * comes from the request returned by getBusiReq, not from the response.
     */
    private void onDoModifyLiveShowRoomInfoResponse(TaskWrapper taskWrapper,
            ResultWrapper resultWrapper, ResponseWrapper responseWrapper, int what) {
        DoModifyLiveShowRoomInfoRsp rsp =
                (DoModifyLiveShowRoomInfoRsp) responseWrapper.getBusiRsp();
        DoModifyLiveShowRoomInfoReq req =
                (DoModifyLiveShowRoomInfoReq) responseWrapper.getBusiReq();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            if (null != rsp.commonInfo) {
                ParcelableWrapper.putDataToBundle(bundle, KEY_COMMON_INFO,
                        CommonInfo.commonInfoFromJce(rsp.commonInfo));
            }
            if (null != rsp.liveShowRoomInfo) {
                ParcelableWrapper.putDataToBundle(bundle, KEY_LIVE_SHOW_ROOM_INFO,
                        LiveShowRoomInfo.liveShowRoomInfoFromJce(rsp.liveShowRoomInfo));
            }
            if (null != rsp.notice) {
                ParcelableWrapper.putArrayListToBundle(bundle, KEY_LIVE_SHOW_ROOM_NOTICE_INFO,
                        LiveShowNotice.liveShowNoticeFromJce(rsp.notice));
            }
            // When no request comes back with the reply, KEY_ROOM_INFO_MODIFY_TYPE is left out,
            // and readers get Bundle.getInt's default of 0.
            if (null != req) {
                bundle.putInt(KEY_ROOM_INFO_MODIFY_TYPE, req.type);
            }

            resultWrapper.setData(bundle);

            FLog.e(TAG, "onDoModifyLiveShowRoomInfoResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onDoModifyLiveShowRoomInfoResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Fills a LiveShowDoLikeReq field by field from the arguments. It sends no common info and no
     * context map.
     */
    public void doLike(String roomId, String uid, String roomOwnerUid, int likeTimes, int relativeTime,
                       String sourceId, final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "doLike() uid=" + uid + " roomID=" + roomId + " likeTimes=" + likeTimes +
                " relativeTime=" + relativeTime);
        LiveShowDoLikeReq req = new LiveShowDoLikeReq();
        req.roomId = roomId;
        req.userId = uid;
        req.likeTimes = likeTimes;
        req.relativeTime = relativeTime;
        req.roomOwnerUid = roomOwnerUid;
        req.sourceId = sourceId;
        getEnv().sendRequest("userDolike", req, null, null, callback, this);
    }

    /**
     * Returns the server's msg and ret. Only a null response sets the result to failed, so the
     * caller must check KEY_RET_CODE to see whether the server accepted the like.
     */
    private void onDoLikeResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        LiveShowDoLikeRsp rsp = (LiveShowDoLikeRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_STR_MSG, rsp.msg);
            bundle.putInt(KEY_RET_CODE, rsp.ret);
            resultWrapper.setData(bundle);

            FLog.e(TAG, "onDoLikeResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onDoLikeResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Heartbeat for the room owner. The reply carries only the room status.
     */
    public void reportOwnerHeartBeat(String roomId, String uid,
            final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "reportOwnerHeartBeat() uid=" + uid + " roomID=" + roomId);
        ReportHeartbeatReq req = new ReportHeartbeatReq();
        req.roomId = roomId;
        req.uid = uid;
        getEnv().sendRequest("reportHeartbeat", req, null, null, callback, this);
    }

    private void onReportOwnerHeartBeatResponse(TaskWrapper taskWrapper,
            ResultWrapper resultWrapper, ResponseWrapper responseWrapper, int what) {
        // Only roomStatus is copied. Common info and messages are not returned for heartbeats.
        ReportHeartbeatRsp rsp = (ReportHeartbeatRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_ROOM_STATUS, rsp.roomStatus);
            resultWrapper.setData(bundle);

            FLog.e(TAG, "onReportOwnerHeartBeatResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onReportOwnerHeartBeatResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Sends type and relativeTime unchanged. The reply handler later returns type and followUid
     * from this same request object.
     */
    public void userFollow(String roomId, String uid, String followUid, int type, int relativeTime,
            CommonInfo commonInfo, final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "userFollow() uid=" + uid + " roomID=" + roomId + " followUid=" + followUid
                + " type=" + type);
        UserFollowReq req = new UserFollowReq();
        req.roomId = roomId;
        req.uid = uid;
        req.followUid = followUid;
        req.type = type;
        req.relativeTime = relativeTime;
        req.commonInfo = CommonInfo.commonInfoToJce(commonInfo);

        getEnv().sendRequest("userFollow", req, null, null, callback, this);
    }

    /**
     * Reads only common info from the response. The follow uid and type come from the request
     * returned by getBusiReq and are left out when it is null.
     */
    private void onUserFollowResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        UserFollowRsp rsp = (UserFollowRsp) responseWrapper.getBusiRsp();
        UserFollowReq req = (UserFollowReq) responseWrapper.getBusiReq();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            if (null != rsp.commonInfo) {
                ParcelableWrapper.putDataToBundle(bundle, KEY_COMMON_INFO,
                        CommonInfo.commonInfoFromJce(rsp.commonInfo));
            }
            if (null != req) {
                bundle.putInt(KEY_USER_FOLLOW_TYPE, req.type);
                bundle.putString(KEY_USER_FOLLOW_UID, req.followUid);
            }
            resultWrapper.setData(bundle);

            FLog.e(TAG, "onUserFollowResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onUserFollowResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Builds a special-care request for one user. Long.parseLong throws NumberFormatException for
     * a null or non-numeric targetUin before anything is sent. The user becomes the single entry
     * of s_special, which is why allnum is 1.
     */
    public void specialCare(String targetUin, int action, final ServiceCallbackWrapper callback) {
        mobile_sub_setspecial_req req = new mobile_sub_setspecial_req();
        s_user user = new s_user();
        user.uin = Long.parseLong(targetUin);
        s_special sp = new s_special();
        sp.allnum = 1;
        sp.datalist = new ArrayList<>();
        sp.datalist.add(user);

        // action is sent unchanged; the reply handler returns the resulting carestatus.
        req.action = action;
        req.special = sp;
        getEnv().sendRequest("setCareList", req, null, null, callback, this);
    }

    /**
     * Unlike most handlers, this one decides success from the server code: ret 0 sets true and any
     * other value sets false. ret and carestatus are returned either way under the plain keys
     * "ret" and "carestatus".
     */
    private void onSpecialCareResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        mobile_sub_setspecial_rsp rsp = (mobile_sub_setspecial_rsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            bundle.putInt("ret", rsp.ret);
            bundle.putInt("carestatus", rsp.carestatus);
            resultWrapper.setData(bundle);
            if (rsp.ret == 0) {
                resultWrapper.setSucceed(true);
            } else {
                resultWrapper.setSucceed(false);
            }

        } else {
            resultWrapper.setSucceed(false);
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Asks for the add-friend type of one uin. The same Long.parseLong rule applies: a non-numeric
     * targetUin throws before sending.
     */
    public void searchIsFriend(String targetUin, final ServiceCallbackWrapper callback) {
        mobile_sub_addfriend_type_req req = new mobile_sub_addfriend_type_req();
        req.fuin = Long.parseLong(targetUin);
        getEnv().sendRequest("getMainAddFriendType", req, null, null, callback, this);
    }

    /**
     * Returns ret and the response's errorstring, the latter under the key "question". The success
     * flag is changed only when the response is null.
     */
    private void onSearchIsFriendResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        mobile_sub_addfriend_type_rsp rsp =
                (mobile_sub_addfriend_type_rsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            bundle.putInt("ret", rsp.ret);
            bundle.putString("question", rsp.errorstring);
            resultWrapper.setData(bundle);
        } else {
            resultWrapper.setSucceed(false);
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * relativeType is stored in the request's relativeTime field. type is also carried back by the
     * reply handler.
     */
    public void setUserForbidden(String roomId, String uid, int type, int relativeType,
            final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "setUserForbidden() uid=" + uid + " roomID=" + roomId + " type=" + type
                + " relativeType=" + relativeType);
        SetUserForbiddenReq req = new SetUserForbiddenReq();

        req.roomId = roomId;
        req.uid = uid;
        req.type = type;
        req.relativeTime = relativeType;
        getEnv().sendRequest("userForbidden", req, null, null, callback, this);
    }

    /**
     * Returns msg and ret from the response, plus the ban type from the request returned by
     * getBusiReq.
     */
    private void onSetUserForbiddenResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        SetUserForbiddenRsp rsp = (SetUserForbiddenRsp) responseWrapper.getBusiRsp();
        SetUserForbiddenReq req = (SetUserForbiddenReq) responseWrapper.getBusiReq();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_STR_MSG, rsp.msg);
            bundle.putInt(KEY_RET_CODE, rsp.ret);
            if (null != req) {
                bundle.putInt(KEY_USER_FORBIDDEN_TYPE, req.type);
            }
            resultWrapper.setData(bundle);

            FLog.e(TAG, "onSetUserForbiddenResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onSetUserForbiddenResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Sends the online report. type travels both in the request and in the context map as
     * "userOnline__what". anchorId appears only in the request.
     */
    public void userOnline(String roomId, String uid, int type, int relativeTime,
            String anchorId, final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "userOnline() uid=" + uid + " roomID=" + roomId + " type=" + type
                + " relativeTime=" + relativeTime + ", anchoId=" + anchorId);
        UserOnlineReq req = new UserOnlineReq();

        req.roomId = roomId;
        req.uid = uid;
        req.type = type;
        req.relativeTime = relativeTime;
        req.anchorId = anchorId;
        Map<Object, Object> context = new HashMap<>();
        context.put("userOnline__what", type);
        getEnv().sendRequest("userOnline", req, context, null, callback, this);
    }

    /**
     * Also called from onFailed, so it handles both outcomes. Both branches put the request's
     * type, room id and uid into the Bundle, letting the caller match the result to its call
     * whether or not the server answered.
     */
    private void onUserOnlineResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
                                      ResponseWrapper responseWrapper, int what) {
        // The request is read first because both branches copy its fields.
        UserOnlineReq req = (UserOnlineReq) responseWrapper.getBusiReq();
        UserOnlineRsp rsp = (UserOnlineRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_STR_MSG, rsp.msg);
            bundle.putInt(KEY_RET_CODE, rsp.ret);
            // Room info, notices, viewer info, entrance info and the mic list are each added only
            // when present. Receivers must check each key before reading it.
            if (null != rsp.liveShowRoomInfo) {
                ParcelableWrapper.putDataToBundle(bundle, KEY_LIVE_SHOW_ROOM_INFO, LiveShowRoomInfo.liveShowRoomInfoFromJce(rsp.liveShowRoomInfo));
            }
            if (null != rsp.notice) {
                ParcelableWrapper.putArrayListToBundle(bundle,
                        KEY_LIVE_SHOW_ROOM_NOTICE_INFO, LiveShowNotice.liveShowNoticeFromJce(rsp.notice));
            }
            if (null != rsp.viewer_info) {
                ParcelableWrapper.putDataToBundle(bundle, KEY_INTERACTIVE_INFO, InteractiveInfo.interactiveInfoFromJce(rsp.viewer_info));
            }
            if (null != rsp.entrance_show_info) {
                ParcelableWrapper.putDataToBundle(bundle, KEY_ENTRANCE_SHOW_INFO, EntranceShowInfo.fromJce(rsp.entrance_show_info));
            }
            if (null != rsp.micList) {
                ConnectMicList mic = ConnectMicList.fromJce(rsp.micList);
                ParcelableWrapper.putDataToBundle(bundle, KEY_CONNECT_MICLIST, mic);
            }
            bundle.putInt(KEY_USER_ONLINE_TYPE, req.type);
            bundle.putString(KEY_ROOM_ID, req.roomId);
            bundle.putString(KEY_REQUEST_UIN, req.uid);
            resultWrapper.setData(bundle);

            FLog.e(TAG, "onUserOnlineResponse():success!!");
        } else {
            // On a null response the same identifying fields are set before the result is marked
            // failed. A failed online call therefore still carries type, room id and uid.
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_USER_ONLINE_TYPE, req.type);
            bundle.putString(KEY_ROOM_ID, req.roomId);
            bundle.putString(KEY_REQUEST_UIN, req.uid);
            resultWrapper.setData(bundle);

            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onUserOnlineResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Sends the operator and host uids with the room id and nick. The reply carries only an error
     * message and a return code.
     */
    public void reportRoomInfo(String opUid, String hostUid, String roomId, String nick,
            final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "reportRoomInfo() opUid=" + opUid + " roomID=" + roomId + " hostUid=" + hostUid
                + " nick=" + nick);
        ReportRoomInfoReq req = new ReportRoomInfoReq();
        req.roomId = roomId;
        req.opUid = opUid;
        req.hostUid = hostUid;
        req.nick = nick;

        getEnv().sendRequest("reportRoomInfo", req, null, null, callback, this);
    }

    private void onReportRoomInfoResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        ReportRoomInfoRsp rsp = (ReportRoomInfoRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_STR_ERR_MSG, rsp.strErrMsg);
            bundle.putInt(KEY_RET_CODE, rsp.retcode);
            resultWrapper.setData(bundle);

            FLog.d(TAG, "onReportRoomInfoResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onReportRoomInfoResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * The invitee list is assigned to the request as given, one uid per friend to invite.
     */
    public void inviteFriendsToRoom(String hostUid, String roomId, String inviterUid,
                                    ArrayList<String> vecInviteeUid, final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "inviteFriends() hostUid=" + hostUid + " roomId=" + roomId + " inviterUid=" + inviterUid);
        InviteFriendsWatchLiveReq req = new InviteFriendsWatchLiveReq();
        req.hostUid = hostUid;
        req.roomId = roomId;
        req.inviterUid = inviterUid;
        req.vecInviteeUid = vecInviteeUid;

        getEnv().sendRequest("inviteFriendsWatchLive", req, null, null, callback, this);
    }

    /**
     * Same Bundle shape as onReportRoomInfoResponse: error message and return code.
     */
    private void onInviteFriendsToRoomResponse(TaskWrapper taskWrapper,
                                               ResultWrapper resultWrapper, ResponseWrapper responseWrapper, int what) {
        FLog.d(TAG, "onInviteFriendsToRoomResponse()");
        InviteFriendsWatchLiveRsp rsp = (InviteFriendsWatchLiveRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_STR_ERR_MSG, rsp.strErrMsg);
            bundle.putInt(KEY_RET_CODE, rsp.retcode);
            resultWrapper.setData(bundle);

            FLog.d(TAG, "onReportRoomInfoResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onReportRoomInfoResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Sends uid and room id only, with no common info.
     */
    public void getUserProfile(String uid, String roomId, final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "getUserProfile() roomId=" + roomId + " uid=" + uid);
        GetUserProfileReq req = new GetUserProfileReq();
        req.uid = uid;
        req.roomId = roomId;
        getEnv().sendRequest("getUserProfile", req, null, null, callback, this);
    }

    /**
     * Builds one InteractiveInfo from user_info and rank_info together. If user_info is missing,
     * the Bundle is empty, and the result still counts as succeeded unless the response itself is
     * null.
     */
    private void onGetUserProfileResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
                                          ResponseWrapper responseWrapper, int what) {

        GetUserProfileRsp rsp = (GetUserProfileRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            if (null != rsp.user_info) {
                ParcelableWrapper.putDataToBundle(bundle, KEY_USER_INFO,
                        InteractiveInfo.interactiveInfoFromJce(rsp.user_info, rsp.rank_info));
            }
            resultWrapper.setData(bundle);

            FLog.e(TAG, "onGetUserProfileResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onGetUserProfileResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Requests a room list of listType for uid. The reply handler returns common info and the
     * rooms as a LiveShowRoomInfo list.
     */
    public void getRoomList(CommonInfo commonInfo, String uid, int listType, final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "getRoomList() commonInfo=" + commonInfo + " uid=" + uid);
        GetRoomListReq req = new GetRoomListReq();
        req.commonInfo = CommonInfo.commonInfoToJce(commonInfo);
        req.list_type = listType;
        req.userId = uid;
        getEnv().sendRequest("getRoomList", req, null, null, callback, this);

    }

    private void onGetRoomListResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        GetRoomListRsp rsp = (GetRoomListRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            if (null != rsp.commonInfo) {
                ParcelableWrapper.putDataToBundle(bundle, KEY_COMMON_INFO,
                        CommonInfo.commonInfoFromJce(rsp.commonInfo));
            }
            // The whole room list is converted in one call and stored as an ArrayList under
            // KEY_LIVE_SHOW_ROOM_INFO_LIST.
            if(null != rsp.roomList) {
                ParcelableWrapper.putArrayListToBundle(bundle, KEY_LIVE_SHOW_ROOM_INFO_LIST,
                        LiveShowRoomInfo.liveShowRoomInfoFromJce(rsp.roomList));
            }

            resultWrapper.setData(bundle);

            FLog.e(TAG, "onGetRoomListResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onGetRoomListResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * 获取广告商品列表
     */
    public void getAdCommodityList(String hostUid,  final ServiceCallbackWrapper callback) {
        // Sends the anchor given as hostUid, with the request type fixed at 0 for every call.
        GetAdCommodityReq req = new GetAdCommodityReq();
        req.anchorId = hostUid;
        req.type = 0;
        getEnv().sendRequest("Donate.getLiveShowAdCommodityList", req, null, null, callback, this);
    }

    private void onGetAdCommodityListResponse(TaskWrapper taskWrapper,
                                              ResultWrapper resultWrapper, ResponseWrapper responseWrapper, int what) {
        GetAdCommodityRsp rsp = (GetAdCommodityRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            // isOpen and floatShowTime are copied even when the commodity list is absent.
            bundle.putInt(KEY_AD_SHOPPING_LIST_ENTRANCE_OPEN, rsp.isOpen);
            bundle.putInt(KEY_AD_SHOPPING_LIST_APPEAR_TIME, rsp.floatShowTime);
            if(null != rsp.vecCommodity) {
                ParcelableWrapper.putArrayListToBundle(bundle, KEY_AD_SHOPPING_LIST_ITEMS,
                        AdCommodityItem.adCommodityItemFromJce(rsp.vecCommodity));
            }
            resultWrapper.setData(bundle);
            FLog.i(TAG, "onGetAdCommodityListResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onGetAdCommodityListResponse():Fail!");
        }
        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * isRefresh is not part of the request. It travels in the context map as
     * "getUserList__is_refresh" so the reply can report whether this load was a refresh.
     */
    public void getUserList(CommonInfo commonInfo, String roomId,String uid, int listType,  boolean isRefresh,
            final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "getUserList() commonInfo=" + commonInfo + " uid=" + uid);
        GetUserListReq req = new GetUserListReq();
        req.commonInfo = CommonInfo.commonInfoToJce(commonInfo);
        req.list_type = listType;
        req.roomId = roomId;
        req.userId = uid;
        Map<Object, Object> context = new HashMap<>();
        context.put("getUserList__is_refresh", isRefresh);
        getEnv().sendRequest("getUserList", req, context, null, callback, this);
    }

    private void onGetUserListResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        GetUserListRsp rsp = (GetUserListRsp) responseWrapper.getBusiRsp();
        GetUserListReq req = (GetUserListReq) responseWrapper.getBusiReq();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            if (null != rsp.commonInfo) {
                ParcelableWrapper.putDataToBundle(bundle, KEY_COMMON_INFO,
                        CommonInfo.commonInfoFromJce(rsp.commonInfo));
            }
            // totalNum is stored as the online count even when user_list is absent.
            bundle.putInt(KEY_LIVE_SHOW_USER_INFO_ONLINE_NUM, rsp.totalNum);
            if(null != rsp.user_list) {
                ParcelableWrapper.putArrayListToBundle(bundle, KEY_LIVE_SHOW_USER_INFO_LIST,
                        InteractiveInfo.interactiveInfoFromJce(rsp.user_list));
            }
            if (null != req) {
                bundle.putInt(KEY_USER_LIST_TYPE, req.list_type);
                // Unboxes the Boolean read back under "getUserList__is_refresh", so it depends on
                // getParameter returning the value getUserList put in its context.
                bundle.putBoolean(KEY_USER_LIST_IS_REFRESH, (Boolean) taskWrapper.getParameter("getUserList__is_refresh"));
            }
            resultWrapper.setData(bundle);

            FLog.e(TAG, "onGetRoomListResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onGetRoomListResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * baseTime, userId and extendInfo are passed to the server unchanged. The log reads
     * commonInfo.debugModeInfo only after a null check, printing nothing for a null commonInfo.
     */
    public void getCommentList(CommonInfo commonInfo, String roomId, int baseTime,
            String userId, Map<String, String> extendInfo, final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "getCommentList()  commonInfo debugModeInfo="
                + ((commonInfo == null) ? "" : commonInfo.debugModeInfo) + ", roomId=" + roomId
                + ", baseTime=" + baseTime + ", userId=" + userId);
        GetCommentListReq req = new GetCommentListReq();
        req.commonInfo = CommonInfo.commonInfoToJce(commonInfo);
        req.roomId = roomId;
        req.baseTime = baseTime;
        req.userId = userId;
        req.extendinfo = extendInfo;
        getEnv().sendRequest("getCommentInfo", req, null, null, callback, this);
    }

    private void onGetCommentListResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        GetCommentListRsp rsp = (GetCommentListRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            // The whole response goes to CommentListInfo.commentListInfoFromJce, so every comment
            // field is converted there rather than here.
            ParcelableWrapper.putDataToBundle(bundle, KEY_COMMENT_LIST_INFO,
                    CommentListInfo.commentListInfoFromJce(rsp));
            resultWrapper.setData(bundle);

            FLog.d(TAG, "onGetCommentListResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onGetCommentListResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * The trailing type argument only shapes the context. For -1 and 5 no context map is sent. Any
     * other value, for example 2, is sent as KEY_FOR_SHARE mapped to 2 and comes back in the reply
     * Bundle.
     */
    public void getLiveShowRoomInfo(String roomID, int infoType, String uid,
            CommonInfo commonInfo, final ServiceCallbackWrapper callback, int type) {
        FLog.d(TAG, "getLiveShowRoomInfo() roomID" + roomID + " infoType=" + infoType + " uid="
                + uid);
        GetLiveShowRoomInfoReq req = new GetLiveShowRoomInfoReq();

        req.roomID = roomID;
        req.infoType = infoType;
        req.uid = uid;
        req.commonInfo = CommonInfo.commonInfoToJce(commonInfo);

        Map<Object, Object> bundle = null;

        // For -1 or 5 the context stays null, so no share key can reach the reply.
        if (-1 != type && type != 5) {
			bundle = new HashMap<>();
            bundle.put(KEY_FOR_SHARE, type);
        }

        getEnv().sendRequest("getRoomInfo", req, bundle, null, callback, this);
    }

    /**
     * Produces data only when liveShowRoomInfo is present. A response without it leaves the result
     * as it arrived, with neither new data nor a failure flag, before it is sent.
     */
    private void onGetLiveShowRoomInfoResponse(TaskWrapper taskWrapper,
            ResultWrapper resultWrapper, ResponseWrapper responseWrapper, int what) {
        GetLiveShowRoomInfoRsp rsp = (GetLiveShowRoomInfoRsp) responseWrapper.getBusiRsp();

        if (null != rsp) {
            if (null != rsp.liveShowRoomInfo) {
                Bundle bundle = new Bundle();
                ParcelableWrapper.putDataToBundle(bundle, KEY_LIVE_SHOW_ROOM_INFO,
                        LiveShowRoomInfo.liveShowRoomInfoFromJce(rsp.liveShowRoomInfo));
                if (null != rsp.commonInfo) {
                    ParcelableWrapper.putDataToBundle(bundle, KEY_COMMON_INFO,
                            CommonInfo.commonInfoFromJce(rsp.commonInfo));
                }
                
                // In standalone mode the share type is read from the Bundle already in
                // resultWrapper; otherwise it comes from the task's parameters. Either way it ends
                // up under KEY_FOR_SHARE in the new Bundle.
                if(LiveVideoEnvPolicy.g().isStandalone()){
                    // The earlier data is cast to Bundle before its key is checked. The
                    // containsKey test keeps an unset share type out of the new Bundle.
                    if (resultWrapper.getData()!=null &&((Bundle)resultWrapper.getData()).containsKey(KEY_FOR_SHARE)) {
                        bundle.putInt(KEY_FOR_SHARE, ((Bundle)resultWrapper.getData()).getInt(KEY_FOR_SHARE));
                    }
                }
                else {
                    if (taskWrapper.getParameter(KEY_FOR_SHARE) != null) {
                        bundle.putInt(KEY_FOR_SHARE, (Integer) taskWrapper.getParameter(KEY_FOR_SHARE));
                    }
                }

                // Replaces the earlier data, which is why the share type is copied out of it
                // first.
                resultWrapper.setData(bundle);

                FLog.e(TAG, "onGetLiveShowRoomInfoResponse():success!!");
            }
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onGetLiveShowRoomInfoResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Sends uid and common info. The reply handler returns the user signature as a string.
     */
    public void getUserSig(String uid, CommonInfo commonInfo, final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "getUserSig() uid=" + uid);
        GetUserSigReq req = new GetUserSigReq();
        req.uid = uid;
        req.commonInfo = CommonInfo.commonInfoToJce(commonInfo);
        getEnv().sendRequest("getUserSig", req, null, null, callback, this);
    }

    /**
     * Writes data only when commonInfo is present. A response without commonInfo is sent with no
     * new Bundle and an unchanged success flag, so the signature is then lost.
     */
    private void onGetUserSigResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        GetUserSigRsp rsp = (GetUserSigRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            if (null != rsp.commonInfo) {
                Bundle bundle = new Bundle();
                ParcelableWrapper.putDataToBundle(bundle, KEY_COMMON_INFO,
                        CommonInfo.commonInfoFromJce(rsp.commonInfo));
                bundle.putString(KEY_GET_USER_SIG_USER_SIG, rsp.userSig);
                resultWrapper.setData(bundle);

                FLog.e(TAG, "onGetLiveShowRoomInfoResponse():success!!");
            }
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onGetLiveShowRoomInfoResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * 获取房间号码
     *
     * @param uid
     *            直播用户ID
     * @param activityId 活动ID
     */
    public void getRoomID(String uid, String activityId, CommonInfo commonInfo,
            final ServiceCallbackWrapper callback) {
        // Sends uid, activityId and common info. onGetRoomIDResponse unpacks the room id and the
        // room options that come with it.
        FLog.d(TAG, "getRoomID() uid=" + uid);
        GetRoomIDReq req = new GetRoomIDReq();
        req.uid = uid;
        req.activityId = activityId;
        req.commonInfo = CommonInfo.commonInfoToJce(commonInfo);
        getEnv().sendRequest("getRoomId", req, null, null, callback, this);
    }

    private void onGetRoomIDResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        GetRoomIDRsp rsp = (GetRoomIDRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            // Every field is copied only when commonInfo is present, so a reply without it carries
            // no room id at all.
            if (null != rsp.commonInfo) {
                Bundle bundle = new Bundle();
                ParcelableWrapper.putDataToBundle(bundle, KEY_COMMON_INFO,
                        CommonInfo.commonInfoFromJce(rsp.commonInfo));
                bundle.putString(KEY_ROOM_ID, rsp.roomID);
                bundle.putString(KEY_FILE_NAME, rsp.fileName);
                bundle.putString(KEY_CONTINUE_ROOM_ID, rsp.continueRoomId);
                bundle.putBoolean(KEY_IS_BRAND, rsp.isBrand);
                bundle.putBoolean(KEY_IS_DEFAULT_RECORD, rsp.isDefaultRecord);
                bundle.putString(KEY_UPSTREAM_ENGINE, rsp.upStreamEngine);
                // enableRight and the list of right items travel separately; the list is added
                // only when the server sent one.
                bundle.putInt(KEY_ENABLE_RIGHT, rsp.enableRight);
                bundle.putInt(KEY_SERVER_TIMESTAMP, rsp.serverTimestamp);
                bundle.putInt(KEY_ENABLE_HLS_MULTRATE, rsp.enableHlsMultRate);
                bundle.putInt(KEY_ANCHOR_IDENTITY, rsp.anchorIdentity);
                bundle.putInt(KEY_HAS_AUTHENTICATION, rsp.realNameVerify);
                bundle.putBoolean(KEY_ENABLE_MP4_RECORD, rsp.enableMp4Record);
                if(null != rsp.enableRightItems) {
                    ParcelableWrapper.putArrayListToBundle(bundle, KEY_ENABLE_RIGHT_ITEMS,
                            RoomRightItemInfo.RoomRightItemListFromJce(rsp.enableRightItems));
                }

                resultWrapper.setData(bundle);

                FLog.e(TAG, "onGetRoomIDResponse():success!!");
            }
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onGetRoomIDResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * The uid argument is sent as the request's anchorID.
     */
    public void getAnimEffectList(CommonInfo commonInfo, String uid,
            final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "getAnimEffectList commonInfo=" + commonInfo + " uid=" + uid);
        GetAnimEffectListReq req = new GetAnimEffectListReq();
        req.commonInfo = CommonInfo.commonInfoToJce(commonInfo);
        req.anchorID = uid;
        getEnv().sendRequest("getVideoLiveAnimEffectList", req, null, null, callback, this);

    }

    private void onGetAnimEffectListResponse(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        GetAnimEffectListRsp rsp = (GetAnimEffectListRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            if (null != rsp.commonInfo) {
                ParcelableWrapper.putDataToBundle(bundle, KEY_COMMON_INFO,
                        CommonInfo.commonInfoFromJce(rsp.commonInfo));
            }
            if(null != rsp.animeffects) {
                ParcelableWrapper.putArrayListToBundle(bundle, KEY_ANIM_EFFECT_LIST_INFO,
                        LiveVideoAnimEffect.animEffectFromJce(rsp.animeffects));
            }
            // uianimeffects is stored even when the animeffects list is null.
            bundle.putLong(KEY_ANIM_EFFECT_LIST_COUNT, rsp.uianimeffects);
            resultWrapper.setData(bundle);

            FLog.e(TAG, "onGetAnimEffectListResponse():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onGetAnimEffectListResponse():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    // 请求该主播的推荐列表
    public void getRecomList(String uin, final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "getRecomList uin=" + uin);
        GetHTQLiveListReq req = new GetHTQLiveListReq();
        req.userId = uin;
        // recom_scene is fixed at 4 for every call; callers cannot choose another scene.
        req.recom_scene = 4;
        getEnv().sendRequest("FenvoTec.GetLiveRecomm", req, null, null, callback, this);
    }

    private void onGetRecomList(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        GetHTQLiveListRsp rsp = (GetHTQLiveListRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            // Rooms are converted with the same LiveShowRoomInfo converter as getRoomList, but
            // stored under KEY_COMM_ROOM_LIST.
            if(null != rsp.vecLiveList) {
                ParcelableWrapper.putArrayListToBundle(bundle, KEY_COMM_ROOM_LIST, LiveShowRoomInfo.liveShowRoomInfoFromJce(rsp.vecLiveList));
            }
            resultWrapper.setData(bundle);
            FLog.e(TAG, "onGetRecomList():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onGetRecomList():Fail!");
        }

        taskWrapper.sendResult(resultWrapper);
    }

    // 爆爆爆活动信息
    public void getFirecrackerInfo(String ownerUin,String loginUid,String roomId, final ServiceCallbackWrapper callback) {
        // The anchor, logged-in user and room ids go into the request's s-prefixed string fields
        // without checks.
        FLog.d(TAG, "getFirecrackerInfo ownerUin=" + ownerUin + "  loginUid="+loginUid);
        GetFirecrackerInfoReq req = new GetFirecrackerInfoReq();
        req.sAnchorUid = ownerUin;
        req.sLoginUid = loginUid;
        req.sRoomId = roomId;
        getEnv().sendRequest("Donate.getFirecrackerInfo", req, null, null, callback, this);
    }

    private void onFirecrackerInfo(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        FLog.d(TAG, "onFirecrackerInfo()");
        GetFirecrackerInfoRsp rsp = (GetFirecrackerInfoRsp) responseWrapper.getBusiRsp();
        if (null != rsp) {
            Bundle bundle = new Bundle();
            // Begin and end times and both scores are stored as longs, alongside the animation url
            // and the in-activity flag.
            bundle.putString(KEY_ANIMATION_URL, rsp.sAnimationUrl);
            bundle.putLong(KEY_BEGIN_TIME, rsp.uiBeginTime);
            bundle.putLong(KEY_END_TIME, rsp.uiEndTime);
            bundle.putLong(KEY_BOOM_SCORE, rsp.uiBoomScore);
            bundle.putLong(KEY_CUR_SCORE, rsp.uiCurScore);
            bundle.putBoolean(KEY_IS_IN_ACTIVITY, rsp.bIsInActivity);
            resultWrapper.setData(bundle);

            FLog.e(TAG, "onFirecrackerInfo():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onFirecrackerInfo():Fail!");
        }
        taskWrapper.sendResult(resultWrapper);
    }

    // 抢红包信息
    public void getLotteryInfo(String ownerUin,String loginUin, String redId,String  roomId, String uiIp,
                               final ServiceCallbackWrapper callback) {
        FLog.d(TAG, "getLotteryInfo ownerUin=" + ownerUin+" loginUin="+loginUin+"  redId="+redId+" roomId="+roomId+" roomId="+roomId+"  uiIp="+uiIp);
        GetLotteryInfoReq req = new GetLotteryInfoReq();
        req.sAnchorUid=ownerUin;
        req.sLoginUid=loginUin;
        req.sRedId=redId;
        req.sRoomId=roomId;
        req.sIp=uiIp;

        // The red packet id goes into the context map so the reply handler, and onFailed on
        // failure, can hand it back even when the server returns nothing.
        Map<Object, Object> map = new HashMap<>();
        map.put(KEY_RED_PACKET_ID, req.sRedId);
        getEnv().sendRequest("Donate.getLotteryInfo", req, map, null, callback, this);
    }

    private void onLotteryInfoRsp(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
                                  ResponseWrapper responseWrapper, int what) {
        FLog.d(TAG, "onLotteryInfoRsp()");
        GetLotteryInfoRsp rsp = (GetLotteryInfoRsp) responseWrapper.getBusiRsp();
        // The Bundle is created before the null check so the red packet id can be added on both
        // paths.
        Bundle bundle = new Bundle();
        if (null != rsp) {
            bundle.putLong(KEY_RED_PRIZE_CNT, rsp.uiRedPrizeCnt);
            bundle.putString(KEY_RED_PRIZE_NAME, rsp.sRedPrizeName);

            // A missing mExtData leaves KEY_RED_NO_PACKET_MSG unset. A map without "error_desc"
            // stores null under that key.
            Map<String, String> extData = rsp.mExtData;
            if(extData != null){
                String errorDesc = extData.get("error_desc");
                bundle.putString(KEY_RED_NO_PACKET_MSG, errorDesc);
            }
            // Success is set explicitly here, unlike most handlers, which leave the flag as it
            // arrived.
            resultWrapper.setSucceed(true);

            FLog.e(TAG, "onLotteryInfoRsp():success!!");
        } else {
            resultWrapper.setSucceed(false);
            FLog.e(TAG, "onLotteryInfoRsp():Fail!");
        }
        // The packet id is added on success and failure alike, and the Bundle is set as data even
        // when the response was null.
        if (taskWrapper.getParameter(KEY_RED_PACKET_ID) != null) {
            bundle.putString(KEY_RED_PACKET_ID, (String) taskWrapper.getParameter(KEY_RED_PACKET_ID));
        }
        resultWrapper.setData(bundle);
        taskWrapper.sendResult(resultWrapper);
    }

    /**
     *  连麦邀请
     */
    public void inviteMic(String uin, String toUin, String roomID, final ServiceCallbackWrapper callback)
    {
        // Sends a mic invite from uin to toUin in roomID, with micType and showType fixed at 0.
        // The reply's seq is returned under KEY_INVITE_SEQ; ackInviteMic, cancelMic and closeMic
        // each take a seq argument.
        StartMicReq req = new StartMicReq();
        req.strOpUid = uin;
        req.strToUid = toUin;
        req.roomID = roomID;
        req.micType = 0;
        req.showType = 0;
        req.seq = "";
        getEnv().sendRequest("Liveshow.inviteMic", req, null, null, callback, this);
    }

    private void onInviteMic(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
                                                ResponseWrapper responseWrapper, int what) {

        StartMicRsp rsp = (StartMicRsp) responseWrapper.getBusiRsp();
        // Both a zero return code and a non-null StartMicRsp are needed to return the seq.
        // Otherwise the result goes back unchanged, and only a debug entry is recorded.
        if(resultWrapper.getReturnCode() == 0 && rsp != null) {
            Bundle data = new Bundle();
            data.putString(KEY_INVITE_SEQ, rsp.seq);
            resultWrapper.setData(data);
            LiveVideoDebugHelper.getInstance().addDebugInfo("onInviteMic succeed, seq=" + rsp.seq);
        } else {
            LiveVideoDebugHelper.getInstance().addDebugInfo("onInviteMic failed, returnCode=" + resultWrapper.getReturnCode());
        }
        FLog.d(TAG, rsp != null ? "alex: onInviteMic msg=" + rsp.msg + ",retCode=" + rsp.retCode : "alex: WTF!!! StartMicRsp null");
        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Answers a mic invite. allow is sent as allowMic, with the caller's RTMP url, HLS url map,
     * big-screen uid and relative time alongside.
     */
    public void ackInviteMic(String uin,String toUin, String roomID, String seq, int allow, String oprtmp, Map<Integer, String> hlsMap,int relTime, String bigscreenUid, final ServiceCallbackWrapper callback)
    {
        AckInviteReq req = new AckInviteReq();
        req.ackUid = uin;
        req.strUserId = toUin;
        req.roomID = roomID;
        req.allowMic = allow;
        req.seq = seq;
        req.micRtmpUrl = oprtmp;
        req.micHlsUrlMap = hlsMap;
        req.strBigScreenUid = bigscreenUid;
        req.relativeTime = relTime;
        getEnv().sendRequest("Liveshow.ackInviteMic", req, null, null, callback, this);
    }

    /**
     * Builds the same AckInviteReq, field for field, as ackInviteMic; only the command name
     * differs. Both replies go to onAckInviteOrStartWatchMic.
     */
    public void startWatchMic(String uin,String toUin, String roomID, String seq, int allow, String oprtmp, Map<Integer, String> hlsMap,int relTime, String bigscreenUid, final ServiceCallbackWrapper callback)
    {
        AckInviteReq req = new AckInviteReq();
        req.ackUid = uin;
        req.strUserId = toUin;
        req.roomID = roomID;
        req.allowMic = allow;
        req.seq = seq;
        req.micRtmpUrl = oprtmp;
        req.micHlsUrlMap = hlsMap;
        req.strBigScreenUid = bigscreenUid;
        req.relativeTime = relTime;
        getEnv().sendRequest("Liveshow.startWatchMic", req, null, null, callback, this);
    }

    /**
     * Only logs and records debug info; it changes neither the result's data nor its success flag.
     * what, included in each line, tells which of the two commands replied.
     */
    private void onAckInviteOrStartWatchMic(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
                                ResponseWrapper responseWrapper, int what) {
        AckInviteRsp rsp = (AckInviteRsp) responseWrapper.getBusiRsp();
        if(rsp != null) {
            FLog.d(TAG, "alex: AckInvite succceed! rt=" + what);
            LiveVideoDebugHelper.getInstance().addDebugInfo(" AckInvite succceed! rt=" + what);
        } else {
            FLog.e(TAG, "alex: WTF!!! AckInviteRsp null, result return code:" + resultWrapper.getReturnCode() + " rt=" + what);
            LiveVideoDebugHelper.getInstance().addDebugInfo("AckInviteRsp null, result return code:" + resultWrapper.getReturnCode() + " rt=" + what);
        }
        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Sends the operator and target uids, the room and the seq of the mic session to cancel.
     */
    public void cancelMic(String uin,String toUin, String roomID, String seq, final ServiceCallbackWrapper callback)
    {
        CancelMicReq req = new CancelMicReq();
        req.strOpUid = uin;
        req.strToUid = toUin;
        req.roomID = roomID;
        req.seq = seq;
        getEnv().sendRequest("Liveshow.cancelMic", req, null, null, callback, this);
    }

    /**
     * Logs msg and retCode, or the result's return code when the response is null, then forwards
     * the result unchanged.
     */
    private void onCancelMic(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
                              ResponseWrapper responseWrapper, int what) {
        CancelMicRsp rsp = (CancelMicRsp) responseWrapper.getBusiRsp();
        if(rsp != null) {
            FLog.d(TAG, "alex: onCancelMic msg=" + rsp.msg + ",retCode=" + rsp.retCode);
            LiveVideoDebugHelper.getInstance().addDebugInfo("---onCancelMic msg=" + rsp.msg + ",retCode=" + rsp.retCode);
        } else {
            LiveVideoDebugHelper.getInstance().addDebugInfo("---onCancelMic return=" + resultWrapper.getReturnCode());
        }
        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Sends an EndMicReq built the same way as the cancel request. Its reply handler also passes
     * the result through unchanged.
     */
    public void closeMic(String uin,String toUin, String roomId, String seq, final ServiceCallbackWrapper callback)
    {
        EndMicReq req = new EndMicReq();
        req.strOpUid = uin;
        req.strToUid = toUin;
        req.roomID = roomId;
        req.seq = seq;
        getEnv().sendRequest("Liveshow.closeMic", req, null, null, callback, this);
    }

    /**
     * Logs the response's retCode, or the result's return code when the response is null; adds no
     * data.
     */
    private void onCloseMic(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
                             ResponseWrapper responseWrapper, int what) {
        EndMicRsp rsp = (EndMicRsp) responseWrapper.getBusiRsp();
        if(rsp != null) {
            FLog.d(TAG,  "---onCloseMic, retCode=" + rsp.retCode);
            LiveVideoDebugHelper.getInstance().addDebugInfo("---onCloseMic, retCode=" + rsp.retCode);
        } else {
            LiveVideoDebugHelper.getInstance().addDebugInfo("---onCloseMic return=" + resultWrapper.getReturnCode());
            FLog.d(TAG,  "---onCloseMic, retCode=" + resultWrapper.getReturnCode());
        }
        taskWrapper.sendResult(resultWrapper);
    }

    /**
     * Sends which uid goes on the big screen and which on the small screen for the room.
     */
    public void changeMicScreen(String bigScreenUid, String smallScreenUid,String roomId, final ServiceCallbackWrapper callback)
    {
        ChangeMicScreenReq req = new ChangeMicScreenReq();
        req.strBigScreenUid = bigScreenUid;
        req.strSmallScreenUid = smallScreenUid;
        req.strRoomid = roomId;
        getEnv().sendRequest("Liveshow.changeMicScreen", req, null, null, callback, this);
    }

    /**
     * Public unlike the other handlers, but in this class it is reached only through onSucceed. It
     * does the same log-and-forward as onCloseMic.
     */
    public void onChangeMicScreen(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
                            ResponseWrapper responseWrapper, int what) {
        ChangeMicScreenRsp rsp = (ChangeMicScreenRsp) responseWrapper.getBusiRsp();
        if(rsp != null) {
            FLog.d(TAG, "---onChangeMicScreen, retCode=" + rsp.retCode);
            LiveVideoDebugHelper.getInstance().addDebugInfo("---onChangeMicScreen, retCode=" + rsp.retCode);
        } else {
            LiveVideoDebugHelper.getInstance().addDebugInfo("---onChangeMicScreen return=" + resultWrapper.getReturnCode());
        }
        taskWrapper.sendResult(resultWrapper);
    }

    /*===========================PROCESS_PACKET==============================*/

    @Override
    public void onSucceed(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        // Each handler calls sendResult itself, so for a code missing from this switch the default
        // branch returns without sending any result.
        switch (what) {
        case ENUM_CMD_GET_COMMENT_LIST_INFO:
            onGetCommentListResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_ADD_LIVE_SHOW_BG_TIME:
            onAddLiveShowBgTimeResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_GET_ROOM_INFO:
            onGetLiveShowRoomInfoResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_DO_MODIFY_LIVE_SHOW_ROOM_INFO:
            onDoModifyLiveShowRoomInfoResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_DO_LIKE:
            onDoLikeResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_ADD_COMMENT_INFO:
            onAddCommentResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_REPORT_OWNER_HEART_BEAT:
            onReportOwnerHeartBeatResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_USER_FOLLOW:
            onUserFollowResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_GET_USER_SIG:
            onGetUserSigResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_GET_ROOMID:
            onGetRoomIDResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_GET_ROOM_LIST:
            onGetRoomListResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_GET_USER_LIST:
            onGetUserListResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_GET_USER_PROFILE:
            onGetUserProfileResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_SET_USER_FORBIDEN:
            onSetUserForbiddenResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_USER_ONLINE:
            onUserOnlineResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_REPORT_ROOM_INFO:
            onReportRoomInfoResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_INVITE_FRIENDS:
            onInviteFriendsToRoomResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_GET_ANIM_EFFECT_LIST:
            onGetAnimEffectListResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_GET_AD_COMMODITY_LIST:
            onGetAdCommodityListResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_SPECIAL_CARE:
            onSpecialCareResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_SEARCH_IS_FRIEND:
            onSearchIsFriendResponse(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_GET_RECOR_LIST:
            onGetRecomList(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_FIRECRACKER_INFO:
            onFirecrackerInfo(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_GET_LOTTERY_INFO:
            onLotteryInfoRsp(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_INVITE_MIC:
            onInviteMic(taskWrapper, resultWrapper, responseWrapper, what);
            break;

        // Both codes fall through to one handler because ackInviteMic and startWatchMic build the
        // same request type.
        case ENUM_CMD_START_WATCH_MIC:
        case ENUM_CMD_ACK_INVITE_MIC:
            onAckInviteOrStartWatchMic(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_CLOSE_MIC:
            onCloseMic(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_CANCEL_MIC:
            onCancelMic(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        case ENUM_CMD_CHANGE_MIC_SCREEN:
            onChangeMicScreen(taskWrapper, resultWrapper, responseWrapper, what);
            break;
        default:
            break;
        }
    }

    @Override
    public void onFailed(TaskWrapper taskWrapper, ResultWrapper resultWrapper,
            ResponseWrapper responseWrapper, int what) {
        FLog.d(TAG, "onFailed, what=" + resultWrapper.getWhat() + ", reason=" + resultWrapper.getFailReason());
        // Only user-online and lottery failures get data attached. User-online reuses its success
        // handler, which takes the null-response branch when the response is null and fills the
        // identifying fields. Lottery rebuilds a Bundle holding just the red packet id.
        if (what == ENUM_CMD_USER_ONLINE) {
            onUserOnlineResponse(taskWrapper, resultWrapper, responseWrapper, what);
        } else if (what == ENUM_CMD_GET_LOTTERY_INFO) {
            Bundle bundle = new Bundle();
            if (null != taskWrapper.getParameter(KEY_RED_PACKET_ID)) {
                bundle.putString(KEY_RED_PACKET_ID, (String) taskWrapper.getParameter(KEY_RED_PACKET_ID));
            }
            resultWrapper.setData(bundle);
            taskWrapper.sendResult(resultWrapper);
        } else {
            // Every other failure is forwarded as it arrived, with no Bundle added here.
            taskWrapper.sendResult(resultWrapper);
        }
    }
}
