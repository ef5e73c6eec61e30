/*
 * Holds the string constants shared by both sides of a plugin service link: the service class,
 * plugin and process names used to reach it, action names that select a request or callback, and
 * the keys under which each action's values travel. Key fields are declared right after the action
 * they are named for, so a sender and a receiver must use the same names. All members are static
 * strings with no methods, so nothing here enforces which keys go with which action.
 */
package cooperation.qqqavsdk;

public class QQQavsdkPluginProxyServiceDef
{
    /**
     * Fully qualified service class name, used together with the plugin name and process name
     * below.
     */
    public static String serviceClassName = "com.qqqavsdk.service.QQQavsdkServer";
    public static String pluginName = "qqqavsdk_plugin";
    public static String processName = "com.tencent.mobileqq:tool";
    /**
     * This is only a key name, and its value is the literal word rather than an account itself.
     */
    public static String account = "account";

    public static String noticeServiceAction = "action_notice_service";

    /**
     * Update-user-info notice, whose event id and uin array go under the two keys that follow it.
     */
    public static String noticeServiceUpdateUserInfoAction = "action_notice_service_update_userinfo";
    public static String noticeServiceUpdateUserInfoEventId = "action_notice_service_update_userinfo_eventid";
    public static String noticeServiceUpdateUserInfoUinArray = "action_notice_service_update_userinfo_uinarray";

    /**
     * A single callback action carries every event, and the name key picks which one using the
     * callbackEventName values below. The two onconnect keys are named for the connect event.
     */
    public static String callbackEventAction = "action_callback_event";
    public static String callbackEventNameKey = "action_callback_event_name";
    public static String callbackOnConnectErrCodeKey = "action_callback_onconnect_errcode";
    public static String callbackOnConnectErrorInfoKey = "action_callback_onconnect_error_info";

    /**
     * These are values for the event-name key, not keys themselves, so a receiver must match these
     * exact strings.
     */
    public static String callbackEventNameOnConnect = "action_callback_event_name_onconnect";
    public static String callbackEventNameEnterRoom = "action_callback_event_name_enterroom";
    public static String callbackEventNameExitRoom = "action_callback_event_name_exitroom";
    public static String callbackEventNameDisconnectRoom = "action_callback_event_name_disconnect_room";
    public static String callbackEventNameEnableSpeaker = "action_callback_event_name_enable_spraker";
    public static String callbackEventNameEnableMic = "action_callback_event_name_enable_mic";
    public static String callbackEventNameEnableDeviceState = "action_callback_event_name_enable_devide_state";

    /**
     * Engine init action with four parameter keys; unlike most actions here, its string has no
     * action_ prefix.
     */
    public static String initAVEngineAction = "initAVEngine";
    public static String initAVEngineAppId = "initAVEngineAppid";
    public static String initAVEngineAccountType = "initAVEngineAccountType";
    public static String initAVEngineKey = "initAVEngineKey";
    public static String initAVEngineAppVersion = "initAVEngineAppVersion";

    public static String avEngineDestroyAction = "action_av_engain_destroy";

    //进房间
    public static String avEnterRoomAction = "action_av_enter_room";
    /**
     * Enter-room parameters are the room id plus the starting mic and speaker flags.
     */
    public static String avEnterRoomRoomId = "action_av_enter_room_roomid";
    public static String avEnterRoomEnableMic = "action_av_enter_room_enable_mic";
    public static String avEnterRoomEnableSpeaker = "action_av_enter_room_enable_speaker";

    //离开房间
    public static String avExitRoomAction = "action_av_exit_room";
    public static String avExitRoomRoomId = "action_av_exit_room_roomid";

    //开麦关麦
    public static String avAudioEnableMicAction = "action_av_audio_enablemic";
    public static String avAudioEnableMicIsEnable = "action_av_audio_enablemic_isenable";

    //开关扬声器
    public static String avAudioEnableSpeakerAction = "action_av_audio_enablespeaker";
    public static String avAudioEnableSpeakerIsEnable = "action_av_audio_enablespeaker_isenable";

    /**
     * 设置gameRoomId
     */
    public static String avSetGameRoomIdAction = "action_av_set_gameroomid";
    public static String avSetGameRoomIdId = "action_av_set_gameroomid_id";

    /**
     * 设置gameId
     */
    public static String avSetGameIdAction = "action_av_set_gameid";
    public static String avSetGameIdId = "action_av_set_gameid_id";

    /**
     * The SSO channel request carries a request id, the user, app, game and game room ids, and the
     * user's request data.
     */
    public static String noticeServiceRequestSsoChannelAction = "action_notice_service_request_ssochannel";
    public static String ssoChannelRequestId = "action_notice_service_request_ssochannel_request_id";
    public static String ssoChannelRequestUserId = "action_notice_service_request_ssochannel_request_userid";
    public static String ssoChannelRequestAppId = "action_notice_service_request_ssochannel_request_appid";
    public static String ssoChannelRequestGameId = "action_notice_service_request_ssochannel_request_gameid";
    public static String ssoChannelRequestGameRoomId = "action_notice_service_request_ssochannel_request_gameroomid";
    public static String ssoChannelRequestUserRequestData = "action_notice_service_request_ssochannel_request_user_requestdata";

    /**
     * The response carries its own request id key along with a result and data.
     */
    public static String noticeServiceResponseSsoChannelAction = "action_notice_service_response_ssochannel";
    public static String ssoChannelResponseRequestId = "action_notice_service_response_ssochannel_requestid";
    public static String ssoChannelResponseResult = "action_notice_service_response_ssochannel_result";
    public static String ssoChannelResponseData = "action_notice_service_response_ssochannel_data";
}
