/*
 * Gathers the live-video module's shared identifiers into nested holder classes: intent and bundle
 * keys, handler message codes, request action codes, server command names, remote-config keys with
 * their defaults, report codes and event-channel identifiers. The classes have no methods and no
 * instance state; code on both sides of an exchange reads the same field, so a key written into an
 * intent or a code posted to a handler matches when it is read back. Most fields are compile-time
 * constants, which javac copies into every class that uses them, so a changed value reaches a
 * caller only once that caller is recompiled. A few fields are instead computed when their holder
 * class is first initialized, from a Class name or from the external storage directory.
 */
package com.syteria.proxy.livevideocomponent;

import android.os.Environment;

import java.io.File;

/**
 * Outer holder that declares no fields of its own; every value lives in a nested static class, so
 * a lookup always names a group, e.g. LiveVideoConst.RequestType.ACTION_DO_LIKE, which resolves to
 * 104.
 */
public class LiveVideoConst {
    /**
     * Largest group, holding page-level keys and codes in further nested classes. A class nested
     * here sits two levels below LiveVideoConst, so the binary name returned by Class.getName()
     * contains two '$' separators; TakePhoto and SelectPhoto build keys from that name, so moving
     * either of them to another level or package changes their keys.
     */
    public static class LiveVideoMainConst {

        /**
         * Bundle or intent extra key. Only the literal travels with the data, so the field can be
         * renamed freely, but changing the text breaks any reader that still looks up the old key;
         * an absent key does not fail, the getter simply returns its default.
         */
        public static final String VIDEO_PLAY_SOURCE = "video_play_source";
        /**
         * Key under which one of the REFER_FROM_* ints is stored. Those values are 1, 2 and 3,
         * none of them 0, so a reader calling getInt with a default of 0 can tell a missing refer
         * apart from every listed entrance.
         */
        public static final String ENTER_REFER = "refer";// 入口参照
        /**
         * Declared as an inner (non-static) class; its only field is a static compile-time
         * constant, which an inner class may hold, so the value is read through the class name
         * with no enclosing instance needed.
         */
        public class EntranceReferId {
            public static final String REFER_SHUO_SHUO_OTHER = "shuoshuoOther";
        }

        // 入口参照：首页、动态、详情
        public static final int REFER_FROM_FEED = 1;
        // 入口参照：加号菜单等其它入口
        public static final int REFER_FROM_PLUS = 2;
        // 入口参照：外部调用
        public static final int REFER_FROM_SCHEME = 3;


        /**
         * Keys for the identifiers a live page is opened with. They are short plain literals,
         * distinct from the RequestKey texts: ROOM_ID stores under room_id, while
         * RequestKey.KEY_ROOM_ID stores under key_room_id, so the two name separate extras.
         */
        public static final String SHUO_ID = "shuo_id";
        public static final String ROOM_ID = "room_id";
        public static final String OWNER_UIN = "owner_uin";
        public static final String FEEDS_TYPE = "feeds_type";
        public static final String REPOST_UIN = "repost_uin";
        /**
         * Key for one of the MODE_* ints below; when the key is absent the reader's own fallback
         * is returned, and an int fallback of 0 equals MODE_BASE.
         */
        public static final String MODE = "mode";

        /**
         * Separate from ENTER_REFER (refer) and from PublishMood.ENTRANCE_FROM (entranceFrom); the
         * three are different extras, so a value stored under one is not seen under the others.
         */
        public static final String FROM = "from";//从哪里跳转的

        // 开播模式（创建、开播、观看、观看回播、退出）
        public static final int MODE_BASE = 0;
        /**
         * Modes run 1 to 5 with no gaps, with MODE_BASE (0) below them. MODE_WATCH_LIVE and
         * MODE_WATCH_TAPED share their numbers 3 and 4 with ReportConst.ROOM_STATUS_WATCH_LIVE and
         * ROOM_STATUS_WATCH_TAPED, but the sets are declared apart, so editing one does not move
         * the other.
         */
        public static final int MODE_CREATE_LIVE = 1;
        public static final int MODE_LAUNCH_LIVE = 2;
        public static final int MODE_WATCH_LIVE = 3;
        public static final int MODE_WATCH_TAPED = 4;
        public static final int MODE_QUIT_LIVE = 5;

        /**
         * Its literal is camel case (liveActivityId), unlike the snake case keys around it;
         * lookups are case sensitive, so the text must be matched exactly.
         */
        public static final String LIVE_ACTIVITY_ID = "liveActivityId";

        public static final String FEEDS_URL = "feeds_url";

        /**
         * Mixes ints and one key. Several ints share 0: ACTION_DIALOG_DEL_ID, OUTPUT_MODE_HEADSET,
         * QUALITY_NONE and SAFETY_TYPE_NORMAL all hold 0, so an int from this group has meaning
         * only together with the call or field it is passed to.
         */
        public static class ExtraConst {
            // 通过dialog删除动态，dialogcallback返回的id
            public static final int ACTION_DIALOG_DEL_ID = 0;
            public static final int ANIMATION_TYPE_DETAIL = 1;
            /**
             * A bare number with no unit in its name. HEART_BEAT_REPORT_TIMEOUT below is 180000,
             * exactly 90 times this value, and also equals
             * QzoneConfig.SECONDARY_LIVEVIDEO_SIGNAL_TIPS_GAP_DEFAULT (3 * 60 * 1000); the fields
             * are independent, so changing one leaves the others as they are.
             */
            public static final int AVSDK_CALLBACK_TIMEOUT = 2000;
            public static final String ENTRANCE_REFER_ID = "entranceReferId";
            public static final int HEART_BEAT_REPORT_TIMEOUT = 180000;
            /**
             * MAX_REQUEST_VIEW_COUNT and MAX_SELECT_COUNT are separate fields that both hold 1;
             * raising one leaves the other at 1.
             */
            public static final int MAX_REQUEST_VIEW_COUNT = 1;
            public static final int MAX_SELECT_COUNT = 1;
            // 音频输出：耳机 / 扬声器
            public static final int OUTPUT_MODE_HEADSET = 0;
            /**
             * Headset and speaker form a two-value switch; with the headset at 0, an int default
             * of 0 selects the headset.
             */
            public static final int OUTPUT_MODE_SPEAKER = 1;
            public static final int QUALITY_NONE = 0;
            /**
             * Abnormal is declared first but holds the higher value: NORMAL is 0 and ABNORMAL is
             * 1, so an int field left at its Java default reads as NORMAL.
             */
            public static final int SAFETY_TYPE_ABNORMAL = 1;
            public static final int SAFETY_TYPE_NORMAL = 0;
        }

        /**
         * Inner (non-static) class of compile-time constants. Success has two codes, 1 and 7,
         * while 2 to 6 are failures, so a test such as code == RET_CODE_SUCC treats 7 as not
         * successful; 0 is unassigned here, though ReportConst.RET_CODE_SUCCESS uses 0 for
         * success.
         */
        public class LiveVideoCommentRequestConst {
            //请求结果
            public static final int RET_CODE_SUCC = 1;//成功
            public static final int RET_CODE_COMPRESS_SUCC = 7;//压缩成功
            public static final int RET_CODE_COMPRESS_ERROR = 2;//压缩失败
            public static final int RET_CODE_UPLOAD_COVER_ERROR = 3;//上传封面出错
            public static final int RET_CODE_UPLOAD_VIDEO_ERROR = 4;//上传视频出错
            public static final int RET_CODE_COVER_NOT_EXIST = 5;//封面图不存在
            public static final int RET_CODE_VIDEO_NOT_EXIST = 6;//视频不存在
        }

        /**
         * Handler what codes for the live page. They run from 1000 to 1013 with 1006 and 1009
         * unassigned, far below the ServiceHandlerEvent range that starts at 1000400, so a code
         * from one group cannot equal one from the other.
         */
        public static class MsgTypeConst {
            public static final int MSG_SET_SWITCH_CAMERA_ENABLE = 1000;
            public static final int MSG_IS_GET_HOST_CAMERA_VIDEO = 1001;

            // 请求停流
            public static final int MSG_IS_STOP_RECORD_STREAM = 1002;

            // 停流+停开播
            public static final int MSG_IS_STOP_STREAM = 1003;

            // 停+分享
            public static final int MSG_IS_STOP_RECORD = 1004;
            public static final int MSG_ENABLE_CLOSE_BUTTON = 1005;//enable close button
            /**
             * Each timeout message has its own code (1007, 1008, 1010, 1011), so
             * Handler.removeMessages with one of them drops only that pending timeout and leaves
             * the others queued.
             */
            public static final int MSG_START_AVCONTEXT_TIMEOUT = 1007;//av初始化超时
            public static final int MSG_START_ENTERROOM_TIMEOUT = 1008; //进房超时
            public static final int MSG_SURFACE_CREATE_TIMEOUT = 1010; //surface创建超时
            public static final int MSG_ENABLE_CAMERA_TIMEOUT = 1011; //打开相机超时
            /**
             * Not the same code as ServiceHandlerEvent.MSG_REPORT_OWNER_HEART_BEAT, which is
             * 999900 + 510 = 1000410; the two cannot stand in for each other.
             */
            public static final int MSG_IS_ABLE_TO_REPORT_HEART_BEAT = 1012;  // 主播是否可以向server上报心跳
            public static final int MSG_SET_LAUNCH_BTN_ENABLE = 1013; //设置开播按钮是否可用

        }

        //网络状态，进房网络状况判断
        public static class NetworkTypeConst {
            /**
             * These values differ from NetworkType's: here WIFI is 0 and MOBILE is 1, while
             * NetworkType uses 0 for UNKNOWN and 1 for WIFI, so a network value must be read with
             * the group that produced it.
             */
            public static final int NETWORK_WIFI = 0;//网络环境为wifi
            public static final int NETWORK_MOBILE = 1;//网络环境为移动（运营商）网络
            public static final int NETWORK_OFFLINE = 2;//网络不佳
        }

        /**
         * Its keys and SAVE_PHOTO_DIR are not compile-time constants: they are computed once, when
         * TakePhoto is initialized on the first read of any of its fields, and that first read
         * also calls Environment.getExternalStorageDirectory(). Concatenation turns the returned
         * File into its path, so a root of /sdcard gives /sdcard/DCIM/Camera on Android, where
         * File.separator is "/". Not being constants, these fields cannot be used as switch case
         * labels.
         */
        public static class TakePhoto {
            /**
             * Each key is the class's binary name plus a suffix, so nested classes contribute '$'.
             * For example, the key becomes
             * "com.syteria.proxy.livevideocomponent.LiveVideoConst$LiveVideoMainConst$TakePhoto_input_need_filter".
             * Renaming or moving the class changes every key built this way.
             */
            public static final String INPUT_NEED_FILTER = TakePhoto.class.getName() + "_input_need_filter";
            /**
             * Ends in the same suffix as SelectPhoto.INPUT_NEED_CROP, but the class-name prefix
             * differs, so the two keys are different strings and a value stored under one is not
             * found under the other.
             */
            public static final String INPUT_NEED_CROP = TakePhoto.class.getName() + "_input_need_crop";
            public static final String INPUT_SAVE_PHOTO = TakePhoto.class.getName() + "_input_save_photo";
            /**
             * OUTPUT_PHOTO, OUTPUT_ORIGIN_PHOTO and OUTPUT_PHOTO_PATH end in _output_photo,
             * _output_origin_photo and _output_photo_path, three distinct keys, so a result stored
             * under one is not read back through another.
             */
            public static final String OUTPUT_PHOTO = TakePhoto.class.getName() + "_output_photo";
            public static final String OUTPUT_ORIGIN_PHOTO = TakePhoto.class.getName() + "_output_origin_photo";
            public static final String OUTPUT_PHOTO_PATH = TakePhoto.class.getName() + "_output_photo_path";
            // 拍照保存目录：外部存储的 DCIM/Camera
            public static final String SAVE_PHOTO_DIR = Environment.getExternalStorageDirectory() + File.separator
                    + "DCIM" + File.separator + "Camera";
        }

        /**
         * Keys and codes for the publishing flow. The key literals come in mixed styles, upper
         * case (APPEND_IMAGE), lower snake case (mgz_desc) and camel case (entranceFrom); lookups
         * are case sensitive, so each should be used through its field.
         */
        public static class PublishMood {
            public static final String APPEND_IMAGE = "APPEND_IMAGE";
            public static final String DOWNLOAD_NETWORK_URL = "DOWNLOAD_NETWORK_URL";
            /**
             * Display text written as Unicode escapes, not a key. javac turns each backslash-u
             * escape into one char before compiling, so this string is four chars long, one per
             * escape.
             */
            public static final String DYNAMIC_ALBUM_BUTTON = "\u67e5\u770b\u5f71\u96c6";
            public static final String DYNAMIC_ALBUM_CLIMAX_ENDURE = "climax_endure";
            public static final String DYNAMIC_ALBUM_CLIMAX_START = "climax_start";
            public static final String DYNAMIC_ALBUM_COVER_URL = "DYNAMIC_ALBUM_COVER_URL";
            public static final String DYNAMIC_ALBUM_DESC = "mgz_desc";
            /**
             * Also written as escapes, five of them, so its length is 5; it is a separate field
             * from DYNAMIC_ALBUM_DESC, whose value is the key mgz_desc.
             */
            public static final String DYNAMIC_ALBUM_DESC_TEXT = "\u4e2a\u7cbe\u5f69\u77ac\u95f4";
            public static final String DYNAMIC_ALBUM_ID = "DYNAMIC_ALBUM_ID";
            public static final String DYNAMIC_ALBUM_IMAGE_QUALITY = "image_quality";
            public static final String DYNAMIC_ALBUM_LRC_ID = "lrc_id";
            public static final String DYNAMIC_ALBUM_MOOD_ALLOWUINS = "mood_allowUins";
            public static final String DYNAMIC_ALBUM_MOOD_PERMISSION = "mood_permission";
            public static final String DYNAMIC_ALBUM_MOOD_TEXT = "mood_content";
            public static final String DYNAMIC_ALBUM_MUSIC_ID = "music_id";
            public static final String DYNAMIC_ALBUM_NAME = "mgz_name";
            /**
             * The only int among the DYNAMIC_ALBUM_ fields; every other DYNAMIC_ALBUM_ member is a
             * String, so this one is a value to send, not a name to store under.
             */
            public static final int DYNAMIC_ALBUM_OPMASK = 1;
            public static final String DYNAMIC_ALBUM_OWNER = "DYNAMIC_ALBUM_OWNER";
            public static final String DYNAMIC_ALBUM_PHOTOLIST = "DYNAMIC_ALBUM_PHOTOLIST";
            /**
             * DYNAMIC_ALBUM_TEMPLATE_ID and DYNAMIC_ALBUM_TEMPLT_ID hold different texts
             * (DYNAMIC_ALBUM_TEMPLATE_ID and tmplt_id), so they are two separate extras and a
             * value written under one is not visible through the other.
             */
            public static final String DYNAMIC_ALBUM_TEMPLATE_ID = "DYNAMIC_ALBUM_TEMPLATE_ID";
            public static final String DYNAMIC_ALBUM_TEMPLT_ID = "tmplt_id";
            public static final String EDIT_IMAGE = "EDIT_IMAGE";
            /**
             * Key for one of the ENTRANCE_FROM_* ints below. Those values cover 0 through 17 once
             * each, declared in name order rather than number order (SHUOSHUO is 0, TAKE_PHOTO is
             * 1, PASTER_CAMERA is 17), so a new entrance needs 18 or higher to stay distinct; 0
             * also equals an int default of 0.
             */
            public static final String ENTRANCE_FROM = "entranceFrom";
            // 发表入口来源
            public static final int ENTRANCE_FROM_COMMON_SHARE = 12;
            public static final int ENTRANCE_FROM_LOCAL_VIDEO = 4;
            public static final int ENTRANCE_FROM_NEW_PHOTO_NOTIFICATION = 15;
            public static final int ENTRANCE_FROM_PASTER_CAMERA = 17;
            public static final int ENTRANCE_FROM_PINGTU = 8;
            public static final int ENTRANCE_FROM_PLUGIN = 7;
            public static final int ENTRANCE_FROM_PLUS_APPLICATION = 6;
            public static final int ENTRANCE_FROM_PLUS_UNION_NEW_PHOTO_BUBBLE = 16;
            public static final int ENTRANCE_FROM_RECORD_VIDEO = 3;
            public static final int ENTRANCE_FROM_SHUOSHUO = 0;
            public static final int ENTRANCE_FROM_SPLASH = 10;
            public static final int ENTRANCE_FROM_TAKE_PHOTO = 1;
            public static final int ENTRANCE_FROM_THIRD_PARTY = 2;
            public static final int ENTRANCE_FROM_TOPIC_GROUP = 13;
            public static final int ENTRANCE_FROM_TOPIC_VIDEO = 14;
            public static final int ENTRANCE_FROM_WANBA = 11;
            public static final int ENTRANCE_FROM_WATER_PRESS = 5;
            public static final int ENTRANCE_FROM_WEBVIEW = 9;
            public static final String FINISH_WHEN_PUBLISH = "finishWhenPublish";
            public static final String GOTO_PREVIEW_KEY = "GOTO_PREVIEW_KEY";
            public static final String IMAGE_URI = "IMAGE_URI";
            public static final String IS_LIVEVIDEO = "IS_LIVEVIDEO";
            public static final String KEY_DEFAULT_SHUOSHUO_CONTENT = "DEF_SHUOSHUO_CONTENT";
            public static final String KEY_DEFAULT_SHUOSHUO_HINT = "DEF_SHUOSHUO_HINT";
            public static final String KEY_INPUT_IMAGE_AND_JUMP_EDIT_IMAGE = "input_image_and_jump_edit_image";
            public static final String KEY_INPUT_IMAGE_LIST = "input_image_list";
            public static final String KEY_LATEST_PHOTO_FILTER = "recent_latest_photo_filter";
            public static final String KEY_RECENT_BLACKLIST = "recent_photo_blacklist";
            public static final String KEY_RECENT_PHOTO_CHECK_TIME = "recent_photo_check_time";
            public static final String KEY_SHARE_CONTENT = "SHARE_CONTENT";
            public static final String KEY_SHARE_THUMB = "SHARE_THUMB";
            public static final String KEY_SHARE_TITLE = "SHARE_TITLE";
            /**
             * The three sync keys do not share a prefix: KEY_SYNC_QQ and KEY_SYNC_WEIBO start with
             * shuoshuo_, while KEY_SYNC_QZONE stores under topic_group_sync_qzone, so a search by
             * prefix finds only two of them.
             */
            public static final String KEY_SYNC_QQ = "shuoshuo_sync_qq";
            public static final String KEY_SYNC_QZONE = "topic_group_sync_qzone";
            public static final String KEY_SYNC_WEIBO = "shuoshuo_sync_weibo";
            public static final String KEY_WATER_PRESS_PHOTO_LIST = "water_press_photo_list";
            /**
             * PARAM_CONTENT, PARAM_POI and PARAM_TARGET store under content, key_poi and target;
             * the middle one carries a key_ prefix that its field name lacks, so the literal is
             * what must match.
             */
            public static final String PARAM_CONTENT = "content";
            public static final String PARAM_POI = "key_poi";
            public static final String PARAM_TARGET = "target";
            public static final String SELECTED_IMAGES = "SELECTED_IMAGES";
            public static final String SHARE_SOURCE_NAME = "SHARE_SOURCE";
            public static final String SHARE_SUBTYPE = "SHARE_SUBTYPE";
            public static final String SHOW_RECENT_IMAGE = "SHOW_RECNET_IMAGE";
            public static final String SHUOSHUO_VIDEO = "shuoshuo_video";
            public static final String SPLASH_PIC_URL = "SPLASH_PIC_URL";
        }

        /**
         * Tag holds extra keys and Action the numeric actions. Most Tag literals start with
         * maxvideo., but TAG_NEED_PROCESS, TAG_TRIMMODE, TAG_VIDEOSIZE, TAG_VIDEO_DURATION and
         * TAG_VIDEO_PATH do not, so filtering extras by that prefix misses these five.
         */
        public static class MaxVideoConst {
            public static class Tag {
                public static final String TAG_ACTION = "maxvideo.start";
                public static final String TAG_ANI_END_W = "maxvideo.aniendw";
                public static final String TAG_ANI_END_X = "maxvideo.aniendx";
                public static final String TAG_ANI_END_Y = "maxvideo.aniendy";
                public static final String TAG_CALLBACK = "maxvideo.callback";
                public static final String TAG_CONFIG = "maxvideo.configs";
                public static final String TAG_HAS_STARTED = "maxvideo.entry.hasstarted";
                public static final String TAG_NEED_PROCESS = "need_process";
                public static final String TAG_PARAMS = "maxvideo.params";
                public static final String TAG_REPORT_CLICK = "maxvideo.report.click";
                public static final String TAG_REPORT_TECH = "maxvideo.report.tech";
                public static final String TAG_TRIMMODE = "trimMode";
                public static final String TAG_UIN = "maxvideo.uin";
                /**
                 * The literal is the dotted text PhotoConst.VIDEO_SIZE; it is only a key string
                 * and does not refer to any Java field.
                 */
                public static final String TAG_VIDEOSIZE = "PhotoConst.VIDEO_SIZE";
                public static final String TAG_VIDEO_DURATION = "file_send_duration";
                public static final String TAG_VIDEO_PATH = "file_send_path";
                public static final String TAG_WATERMARK_ID = "maxvideo.watermark.id";
            }

            /**
             * All nine actions are distinct and widely spread, from 10000 up to 23334; 10015 and
             * 10016 (trim and trim preview) and 23333 and 23334 (cancel and share) are the only
             * adjacent pairs, so a range test over them would not select a meaningful set.
             */
            public static class Action {
                public static final int ACTION_CANCEL = 23333;
                public static final int ACTION_COVER = 10000;
                public static final int ACTION_ENCODE = 12315;
                public static final int ACTION_OBJECT_MONITOR = 12317;
                public static final int ACTION_PREVIEW = 10010;
                public static final int ACTION_RECORD = 10086;
                public static final int ACTION_SHARE = 23334;
                public static final int ACTION_TRIM = 10015;
                public static final int ACTION_TRIMPREVIEW = 10016;
            }
        }

        /**
         * Separate from MaxVideoConst.Tag even though most keys share the maxvideo. prefix; no
         * literal here repeats a Tag literal (maxvideo.watermark and Tag's maxvideo.watermark.id
         * differ), so the two classes address different extras.
         */
        public static class MaxVideo {
            public static final String TAG_BGMUSIC = "maxvideo.bgmusic";
            public static final String TAG_ENCODE_REPORT_MSG = "maxvideo.encode.report.msg";
            public static final String TAG_FILE_AF = "maxvideo.file.af";
            public static final String TAG_FILE_COVER = "maxvideo.file.cover";
            public static final String TAG_FILE_MP4 = "maxvideo.file.mp4";
            public static final String TAG_FILE_PATH = "maxvideo.file.path";
            public static final String TAG_FILE_VF = "maxvideo.file.vf";
            public static final String TAG_FRAMES = "maxvideo.frames";
            public static final String TAG_HEIGHT = "maxvideo.height";
            public static final String TAG_MESSAGE = "maxvideo.message";
            public static final String TAG_REPORT_DC = "maxvideo.report.dc";
            public static final String TAG_VIDEO_INDEX = "maxvideo.video.index";
            public static final String TAG_WATERMARK = "maxvideo.watermark";
            /**
             * The only key in this class without the maxvideo. prefix.
             */
            public static final String TAG_WATERMARK_LIST = "watermark_update_list";
            public static final String TAG_WIDTH = "maxvideo.width";
        }

        /**
         * All six fields are String keys, and none of their literals appears elsewhere in this
         * file, so none of them aliases an extra from another group.
         */
        public static class SetMoodPriv {
            public static final String KEY_PERMISSION_CODE = "permission_code";
            public static final String KEY_PERMISSION_HIDE_BY_UGCFLAG_List = "permission_hide_by_ugcflag_list";
            public static final String KEY_PERMISSION_POLICY_FORM_LIVEVIDEO = "permission_policy_from_livevideo";
            public static final String KEY_PERMISSION_SHOW_FRIEND_CIRCLES = "permission_show_friend_circles";
            public static final String KEY_PERMISSION_URL_FORM_LIVEVIDEO = "permission_url_from_livevideo";
            public static final String KEY_UIN_LIST = "uin_list";
        }

        /**
         * Bare host names with no scheme, port or path, so any comparison against a full URL has
         * to extract the host first.
         */
        public static class QzoneWebBaseConstants {
            public static final String DOMAIN_KG_QQ_COM = "kg.qq.com";
            public static final String DOMAIN_JUBAO_QQ_COM = "jubao.qq.com";
        }

        /**
         * Twelve ids, all distinct, with UNKNOW (-1) the only negative one; the values are not
         * ordered in the source, so new ids must be checked against the whole list rather than the
         * last line.
         */
        public static class AppidConsts {
            public static final int UNKNOW = -1;
            public static final int SHUOSHUO = 311;
            public static final int BLOG = 2;
            public static final int PHOTO = 4;
            public static final int FAVOR = 7035;
            public static final int PLAY_BAR = 6100;
            public static final int PLAY_BAR_RECOMMENDED = 6300; // 播吧推荐流
            public static final int SHARE = 202;
            public static final int GIFT = 333;
            public static final int MESSAGE = 334;
            public static final int SECRET = 7057;
            public static final int TOPIC = 7062;
        }

        /**
         * Inner (non-static) class holding only compile-time constants. The share2wx_ strings are
         * bundle keys, while SCENE_TIME_LINE (0) and SCENE_SESSION (1) are values; with the time
         * line at 0, an int default of 0 selects it.
         */
        public class ShareToWechatConst {
            public static final String KEY_WX_TYPE = "share2wx_type";
            public static final String KEY_WX_TITLE = "share2wx_title";
            public static final String KEY_WX_SUMMARY = "share2wx_summary";
            public static final String KEY_WX_URL = "share2wx_url";
            public static final String KEY_WX_DRAWABLE = "share2wx_drawable";
            public static final String APP_ID = "YOUR_WECHAT_APP_ID";
            public static final int SCENE_TIME_LINE = 0;
            public static final int SCENE_SESSION = 1;
            /**
             * Written in hex; it equals 553779201, below Integer.MAX_VALUE, so it stays positive
             * as an int and orders correctly under < and >.
             */
            public static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
        }

        /**
         * An action string and an extra name; both must match character for character on the
         * sending and receiving sides, including the full dotted prefix of the action.
         */
        public static class BrowserConst {
            public static final String ACTION_LIVE_MUSIC_SELECT = "com.jalnovik.module.browser.plugin.QzLivePlugin.liveMusicSelect";
            public static final String EXTRA_NAME_LIVE_MUSIC_SONG_MID = "get_live_music_song_mid";
        }

        public static class PlusUnionConst {

            /**
             * Request codes written in hex, from 0xF001 (61441) to 0xF016 (61462). Because they
             * are hex, WATERMARK_CAMERA at 0xF010 is 61456, sixteen above 0xF000, not the tenth
             * code; 0xF00A to 0xF00F and 0xF014 are unassigned. None of them overlaps
             * ActivityResultConst (0 to 3) or AddFriendOfIndependent (100, 200, 300).
             */
            public static class RequestCode {
                // 发表说说
                public final static int PUBLISH_MOOD = 0xF003;
                // 拍照
                public final static int TAKE_PHOTO = 0xF002;
                // 从本地上传
                public final static int UPLOAD_PHOTO = 0xF001;

                // 二维码
                public final static int DIMEN_CODE = 0xF005;
                // 发表日志
                public final static int PUBLISH_BLOG = 0xF006;
                // 本地发表新视频
                public final static int PUBLISH_NEW_VIDEO = 0xF007;
                // 本地发表存在的视频
                public final static int PUBLISH_EXIST_VIDEO = 0xF008;
                // 发表存在的视频时预览
                public final static int VIDEO_PREVIEW = 0xF009;
                // 签到入口
                public final static int PUBLISH_SIGN = 0xF004;
                // 水印相机入口
                public final static int WATERMARK_CAMERA = 0xF010;
                /**
                 * MAX_VIDEO (0xF013) is declared before PUBLISH_SEAL (0xF012), and ADD_APPLICATION
                 * (0xF011) comes last; source order does not matter, only that the values stay
                 * distinct.
                 */
                public final static int MAX_VIDEO = 0xF013;
                public final static int PUBLISH_SEAL = 0xF012;
                //直播
                public final static int LIVE_VIDEO = 0xF016;
                //贴纸相机
                public final static int PASTER_CAMERA = 0xF015;
                public final static int ADD_APPLICATION = 0xF011;

            }
        }

        public static class MySpaceConst {
            public static final String KEY_IS_HAPPYROOM_VISITED = "key_isHappyRoomVisited";

            /**
             * Intent extras for the space page. INTENT_UIN stores under qqid and
             * INTENT_UIN_FROM_SCHEMA under uin, so the two are separate extras;
             * RETURN_VERIFICATION holds the same text as
             * AddFriendOfIndependent.RETURN_VERIFICATION, so both fields address one result extra.
             */
            public static class UI {
                // 是否显示返回菜单
                public static final String INTENT_BACK_MENU_ENABLED = "isbackmenu";

                // 显示的来源
                public static final String INTENT_FROM_READCENTER = "from_readcenter";

                // 显示的来源，是否关注，true表示关注
                public static final String INTENT_READCENTER_IS_FOLLOWED = "from_readcenter_is_followed";

                // 主人的姓名
                public static final String INTENT_NAME = "name";

                // 主人的qq号码
                public static final String INTENT_UIN = "qqid";

                // 主人的qq号码,外网传过来的
                public static final String INTENT_UIN_FROM_SCHEMA = "uin";

                public static final String INTENT_FEEDS_KEY = "feed_feeds_key";

                public static final String INTENT_IS_TAB = "is_tab";

                public static final String INTENT_ON_ACTIVITY_FINISH_LISTENER = "onActivityFinishListener";

                // 返回码
                public static final String RETURN_VERIFICATION = "QZoneVerifyActivity_verification";
            }
        }

        /**
         * 分享到QQ的参数
         */
        public static class ShareToQQConst {
            public final static String SHARE2QQAPPID = "YOUR_QQ_APP_ID";
            public final static String SHARE2QQAPPID_FOR_FEED_TO_QQ = "YOUR_QQ_APP_ID_FOR_FEED_TO_QQ";
            public final static String SHARE2QQAPPID_FOR_ALBUM = "YOUR_QQ_APP_ID_FOR_ALBUM";
            /**
             * Only the literal travels in the bundle, so a field here can be renamed but its text
             * cannot unless the reader changes too; SHARE_TO_QQ_KEY_TYPE, for example, writes
             * under req_type and SHARE_TO_QQ_EXT_INT under cflag.
             */
            public final static String SHARE_TO_QQ_KEY_TYPE = "req_type";
            public final static String SHARE_TO_QQ_TITLE = "title";
            public final static String SHARE_TO_QQ_SUMMARY = "summary";
            public final static String SHARE_TO_QQ_TARGET_URL = "targetUrl";
            public final static String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
            public final static String SHARE_TO_QQ_APP_NAME = "appName";
            public final static String SHARE_TO_QQ_EXT_INT = "cflag";
            public final static String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl"; // 本地图片
            public final static String SHARE_TO_QQ_SITE = "site";
        }

        /**
         * Report codes grouped by topic. Many groups start at 1, so one int carries different
         * meanings: 1 is LIVE_STATE_LIVING, LIVE_CONTENT_SOURCE_UGC, FEED_TYPE_NORMAL and
         * ACTION_FOLLOW alike, and is interpreted by the report field it fills.
         */
        public static class ReportConst {
            //直播状态
            public static final int LIVE_STATE_LIVING = 1;          //正在直播中
            /**
             * States run 1 to 5, but the numbers do not follow the order of a live's lifetime
             * (BEFORE_LIVE is 4, FINISHING is 5), so code should compare for equality rather than
             * use < or > to ask whether a live has ended.
             */
            public static final int LIVE_STATE_REPLAY = 2;          //直播结束，回播中
            public static final int LIVE_STATE_LIVE_FINISH = 3;     //直播结束
            public static final int LIVE_STATE_BEFORE_LIVE = 4;     //直播前
            public static final int LIVE_STATE_LIVE_FINISHING = 5;     //直播结束中

            //直播入口数据来源
            public static final int LIVE_CONTENT_SOURCE_UGC = 1;
            /**
             * Sources 1 to 5 with no gaps; 0 belongs to none of them.
             */
            public static final int LIVE_CONTENT_SOURCE_TOPIC = 2;
            public static final int LIVE_CONTENT_SOURCE_FAMOUS = 3;
            public static final int LIVE_CONTENT_SOURCE_OUTSIDE = 4;
            public static final int LIVE_CONTENT_SOURCE_LOG = 5;

            //Feed类型
            public static final int FEED_TYPE_NORMAL = 1;
            /**
             * Feed types 1 to 5, then OTHER at 9; 6 to 8 are unassigned.
             */
            public static final int FEED_TYPE_RECOMMEND = 2;
            public static final int FEED_TYPE_FORWARD = 3;
            public static final int FEED_TYPE_SHARE = 4;
            public static final int FEED_TYPE_GDT = 5;
            public static final int FEED_TYPE_OTHER = 9;


            /**
             * 用户行为
             */
            // 关注
            public static final int ACTION_FOLLOW = 1;


            /**
             * Page ids 1 to 3, one per page of the launch, live and finish sequence.
             */
            public static final int LIVE_PAGE_LAUNCH_LIVE = 1;          //开播页
            public static final int LIVE_PAGE_LIVE = 2;          //直播页
            public static final int LIVE_PGAE_FINISH_LIVE = 3;      //结束页


            /**
             * Jump sources 1 to 11, then OTHER at 15; 12 to 14 are unassigned, so a new source can
             * take one of those without clashing.
             */
            public static final int LIVE_JUMP_SOURCE_FRIEND_FEED = 1;      //好友动态
            public static final int LIVE_JUMP_SOURCE_MY_FEED = 2;          //自己主页
            public static final int LIVE_JUMP_SOURCE_DETAIL = 3;           //详情页
            public static final int LIVE_JUMP_SOURCE_FIND_FEED = 4;        //动态广场
            public static final int LIVE_JUMP_SOURCE_FIND_HOT_LIVE = 5;   //发现最热直播入口
            public static final int LIVE_JUMP_SOURCE_LIVE_LIST = 6;   //最热直播列表
            public static final int LIVE_JUMP_SOURCE_BAR = 7;   //播吧
            public static final int LIVE_JUMP_SOURCE_PUSH = 8;   //推送
            public static final int LIVE_JUMP_SOURCE_ADV_CONTAINER = 9;   //广告跳转入口
            public static final int LIVE_JUMP_SOURCE_OUTSIDE_SHARE = 10;   //外部分享
            public static final int LIVE_JUMP_SOURCE_FLOAT_RECOMMEND = 11;  //结束页更多推荐跳转
            public static final int LIVE_JUMP_SOURCE_OTHER = 15;  //其他入口


            /**
             * Sentinel codes sharing an int space with RET_CODE_SUCCESS (0); 1111111 and 2222222
             * are far from 0 and from each other, so each maps to one outcome. Success is 0 here
             * but 1 in LiveVideoCommentRequestConst, so a result must be checked against the
             * constant of its own group.
             */
            public static final int TIME_OUT_ERROR_CODE = 1111111;     //超时请求
            public static final int NO_DATA_ERROR_CODE = 2222222;     //无数据
            public static final int RET_CODE_SUCCESS = 0;     //正常请求
            /**
             * A double; -1.0 is exactly representable, so cost == INVALID_TIME_COST is an exact
             * test, and any real cost, being 0 or more, cannot equal it.
             */
            public static final double INVALID_TIME_COST = -1.0;     //无效耗时

            //房间状态
            public static final int ROOM_STATUS_UNKNOWN = 0;
            /**
             * Room statuses 0 to 6 with no gaps; UNKNOWN is 0, so an int default of 0 reads as
             * UNKNOWN.
             */
            public static final int ROOM_STATUS_NEW_LAUNCH = 1;
            public static final int ROOM_STATUS_CONTINUE_LAUNCH = 2;
            public static final int ROOM_STATUS_WATCH_LIVE = 3;
            public static final int ROOM_STATUS_WATCH_TAPED = 4;
            public static final int ROOM_STATUS_NO_RIGHT = 5;
            public static final int ROOM_STATUS_BE_HITTED = 6;

            /**
             * Two play kinds, 1 and 2; 0 matches neither.
             */
            public static final int LIVE_AUTO_PLAY = 1;
            public static final int LIVE_MANUAL_PLAY = 2;

            public static final int LIVE_VIDEO_PLAY_SCENE = 4;

            /**
             * Native is 1 and H5 is 2, declared in the reverse order; 0 matches neither.
             */
            public static final int LIVE_SOURCE_H5 = 2;//h5直播
            public static final int LIVE_SOURCE_NATIVE = 1;//native直播

            /**
             * Anchor is 1 and audience is 2; 0 matches neither role.
             */
            public static final int LIVE_USER_TYPE_ANCHOR = 1;
            public static final int LIVE_USER_TYPE_AUDIENCE = 2;

            /**
             * UGC (1) and FAMOUS (3) equal LIVE_CONTENT_SOURCE_UGC and LIVE_CONTENT_SOURCE_FAMOUS,
             * and 2 is skipped, so a value from one group lines up with the other for these two
             * entries.
             */
            public static final int LIVE_LOAD_REFER_UGC = 1;
            public static final int LIVE_LOAD_REFER_FAMOUS = 3;
        }

        public static class UgcTypeConst {
            // 公开权限标志位
            public static final int UGCFLAG_ALL_PUBLIC = 1;
            /**
             * Each flag is a distinct power of two (1, 4, 16, 64, 512 are bits 0, 2, 4, 6 and 9),
             * so they can be OR-ed into one mask and tested with AND: ALL_PUBLIC | QQFRIEND gives
             * 5, and 5 & WHITELIST gives 0, so the whitelist bit is clear.
             */
            public static final int UGCFLAG_FRIENDCIRCLES = 512;
            public static final int UGCFLAG_ONLYSELF = 64;
            public static final int UGCFLAG_QQFRIEND = 4;
            public static final int UGCFLAG_WHITELIST = 16;
        }

        public static class QzoneConstant {
            /**
             * Written in hex; 0x25c is 2*256 + 5*16 + 12 = 604.
             */
            public static final int QZ_PHOTOS_PREVIEW_VIEW = 0x25c;

            public static final String SCREENSHOT_PATH = "screenshot_path";//截屏地址

            public static final String PIC_TMP_PATH = "PIC_TMP_PATH";
        }

        public static class ImageUtilConst {
            // 上传图片类型
            public final static int TYPE_OTHERS = -1;
            /**
             * Types -1 to 5 with no gaps; OTHERS (-1) is the only negative, and BLOG takes 0, so
             * an int default of 0 reads as BLOG rather than OTHERS.
             */
            public final static int TYPE_BLOG = 0;
            public final static int TYPE_MOOD = 1;
            public final static int TYPE_PHOTO = 2;
            public final static int TYPE_CHECKIN = 3;
            public final static int TYPE_GIF = 4;
            public final static int TYPE_DYNAMIC_ALBUM = 5;
        }

        public static class AlbumConst {
            /**
             * Computed at class initialization: concatenation converts the storage root's File to
             * its path and then appends a separator, so the result always ends with
             * File.separator; a root of /sdcard gives /sdcard/.
             */
            public static final String SDCARD_PATH = Environment.getExternalStorageDirectory() + File.separator;
            /**
             * Depends on SDCARD_PATH already being set. Static fields initialize in textual order
             * and SDCARD_PATH is not a compile-time constant, so if this line moved above it, the
             * qualified reference would still compile but read null and the path would start with
             * the text null. The result also ends with a separator.
             */
            public static final String PRIVATE_FULL_ALBUMS_SAVE_DIR = AlbumConst.SDCARD_PATH + "Tencent"
                    + File.separator + "ImageTag" + File.separator + ".nomedia" + File.separator;
        }

        /**
         * Keys built from the class name in two ways. The getName() keys begin with the full
         * binary name ending in LiveVideoConst$LiveVideoMainConst$SelectPhoto, while the
         * getSimpleName() keys begin with SelectPhoto alone; both are fixed at class
         * initialization and cannot be switch case labels.
         */
        public static class SelectPhoto {
            public static final String CONFIRM_BTN_TEXT = "confirmBtnText";
            public static final String TOPIC_ID = "topicId";
            public static final String TOPIC_NAME = "topicName";
            // 最大选择照片数量
            public static final String INPUT_MAX = SelectPhoto.class.getName() + "_input_max";
            // 最小选择照片数量
            public static final String INPUT_MIN = SelectPhoto.class.getName() + "_input_min";
            // 是否必须要有指定数量的照片
            public static final String INPUT_INSIST_SELECTION = SelectPhoto.class.getName() + "_input_insist_selection";
            // 输入时已经选择的照片
            public static final String INPUT_IMAGES = SelectPhoto.class.getName() + "_input_images";
            // 是否需要进入filter模块
            public static final String INPUT_NEED_FILTER = SelectPhoto.class.getName() + "_input_need_filter";
            // 是否需要进入crop模块
            public static final String INPUT_NEED_CROP = SelectPhoto.class.getName() + "_input_need_crop";

            public static final String JUMP_FROM_PHOTO_GUIDE = SelectPhoto.class.getName() + "_from_photo_guide";//从photoguide跳转过来

            public static final String JUMP_FROM_ADD_PANEL = SelectPhoto.class.getName() + "_from_add_panel";  // 从扩展栏跳转

            //从写说说扩展栏过来
            public static final String JUMP_FROM_FRIEND_FEED_WRITE_MOOD_ENTRANCE = SelectPhoto.class.getName() + "_from_write_mood_entrance";


            // 照片选择页面的sub title
            public static final String INPUT_SUB_TITLE = SelectPhoto.class.getName() + "_input_sub_title";

            // 标记动态相册入口
            public static final String ENTRANCE_FROM_DYNAMIC_ALBUM = SelectPhoto.class.getName() + "_from_dynamic_album";

            public static final String OUTPUT_IMAGES = SelectPhoto.class.getName() + "_output_images";
            // 取原始照片
            public static final String OUTPUT_RAW_IMAGES = SelectPhoto.class.getName() + "_output_raw_images";

            //直接跳转系统相机
            public static final String SELECT_FROMSYSTEM = SelectPhoto.class.getName() + "_selectFromSystem";

            /**
             * Uses getSimpleName(), so the key is SelectPhoto_input_just_cover; its suffix is the
             * literal, whatever the field is called.
             */
            public static final String INPUT_JUST_URL = SelectPhoto.class.getSimpleName() + "_input_just_cover";

            /**
             * Resolves to SelectPhoto_entrance_from, a different key from
             * PublishMood.ENTRANCE_FROM (entranceFrom), so the two entrance values are stored
             * separately.
             */
            public static final String ENTRANCE_FROM = SelectPhoto.class.getSimpleName() + "_entrance_from"; //入口来源

            public static final String ENTRANCE_FROM_NET_ALBUM = SelectPhoto.class.getSimpleName() + "_entrance_from_net_album";
            public static final String ENTRANCE_FROM_H5_PAGE = SelectPhoto.class.getSimpleName() + "_entrance_from_h5_page";

            public static final String SHOW_QZONE_ALBUM = SelectPhoto.class.getSimpleName() + "_show_qzone_album";//是否展示相册按钮

            public static final String SHOW_INIT_TOAST = SelectPhoto.class.getSimpleName() + "_show_toast";   //展示toast

            public static final String QZONE_ALBUM_NUM = SelectPhoto.class.getSimpleName() + "_qzone_album_num";//Qzone相册数量

            // 显示标签
            public static final String SHOW_IMAGE_TAG_ACTIVITY = SelectPhoto.class.getSimpleName() + "_show_image_tag_activity ";

            public static final String QZONE_ALBUM_INFO = SelectPhoto.class.getSimpleName() + "_qzone_album_info";//传入album的info
        }

        /**
         * Its keys hold the same texts as PhotoCrop's (CROP_IMAGE_WIDTH, CROP_IMAGE_URL,
         * CROP_AVATAR, CROP_RESUME_TO_FILTER), so either class's fields address the same extras;
         * PhotoCrop also has height, max and min size keys.
         */
        public static class CropConst {
            /**
             * Only int here; the other fields are String keys, and this is a value, not a key.
             */
            public static final int DEFAULT_CLIP_WIDTH = 240;

            //图片的宽高
            public static final String IMAGE_CROP_WIDTH = "CROP_IMAGE_WIDTH";

            //外部传入的图片地址
            public static final String IMAGE_URI = "CROP_IMAGE_URL";

            //是否是头像裁剪
            public static final String IS_AVATAR_CROP = "CROP_AVATAR";
            // 是否跳转到滤镜界面,
            public static final String IMAGE_RESUME_FILTER = "CROP_RESUME_TO_FILTER";

        }

        /**
         * Keys in camel case except EXTRA_IS_PRIVATE, which stores under is_private; the literal
         * is what must match.
         */
        public static class FeedActionConst {
            public static final String CONTENT_INTENT_KEY = "contentIntentKey";
            public static final String EXTRA_IS_FROM_GUIDE = "isFromGuide";
            public static final String EXTRA_IS_PRIVATE = "is_private";
            public static final String IMAGELIST_CONTENT_INTENT_KEY = "imageListContentIntentKey";
            public static final String ORIGINAL_CONTENT_INTENT_KEY = "originalContentIntentKey";
        }

        /**
         * Request codes 0 to 3, declared out of numeric order. All are 0 or more, which
         * startActivityForResult requires for a result to be returned; they stay below every other
         * request code group here.
         */
        public static class ActivityResultConst {
            public static final int REQUEST_GET_LOCATION_FOR_POI = 1;
            public static final int REQUEST_GET_ROOM_ID = 0;
            public static final int REQUEST_PREVIEW_PHOTO = 3;
            public static final int REQUEST_SET_PRIV = 2;
        }

        public static class WaterPress {
            /**
             * Keys and values for the watermark flow. IMAGE_PATH stores under imagepath, a
             * different extra from QzoneConstant.PIC_TMP_PATH and SCREENSHOT_PATH.
             */
            public static final String IMAGE_PATH = "imagepath";

            // jump from key
            public static final String JUMP_FROM = "jump_from";

            //最大图片压缩后的宽高
            public static final int HIGH_QUALITY_WIDTH = 1200;
            /**
             * Equal to the width limit, so the bound is a 1200 by 1200 square, at most 1,440,000
             * pixels.
             */
            public static final int HIGH_QUALITY_HEIGHT = 1200;

            //output key
            public static final String OUTPUT_REFER_WATER = "water";
            /**
             * Output keys; OUTPUT_WEATHERMARK_TEMPLATE_ID stores under WM_ID and
             * OUTPUT_WATERMARK_POI_NAME under OutPutPOIString, so the stored text follows neither
             * the field names nor one style.
             */
            public static final String OUTPUT_USER_CONTENT_TEXT = "userContentText";
            public static final String OUTPUT_USER_CONTENT_HASHMAP = "userContentHashMap";
            public static final String OUTPUT_PHOTO_SIZE_W = "OutputPhotoSizeW";
            public static final String OUTPUT_PHOTO_SIZE_H = "OutputPhotoSizeH";
            public static final String OUTPUT_WATERMARK_POI_NAME = "OutPutPOIString";
            public static final String OUTPUT_WEATHERMARK_TEMPLATE_ID = "WM_ID";
            public static final String OUTPUT_WATERMARK_DEFAULT_MOOD = "defaultMood";

            /**
             * Sources 10 to 14, numerically equal to PublishMood's ENTRANCE_FROM_SPLASH to
             * ENTRANCE_FROM_TOPIC_VIDEO, but carried under JUMP_FROM (jump_from) rather than
             * entranceFrom, so the two sets are told apart by their key, not their value.
             */
            public static final int FROM_WATERMARK_ENTRANCE = 10; // 水印入口
            public static final int FROM_QRCODE = 11; // 二维码扫描返回时跳转
            public static final int FROM_SHORTCUT = 12; // 启动器图标

            public static final int FROM_VIDEOLIST = 13; // 从视频列表界面跳转
            public static final int FROM_VIDEO_COPY = 14;

            //用于从相机返回，需要根据markettype渲染按钮文字
            public static final String MARKET_KEY = "market";
            /**
             * Market values stored under MARKET_KEY; they are lower case strings and compare with
             * equals, and none of them repeats another.
             */
            public static final String MARKET_GIFT = "giftcard";
            public static final String MARKET_AUDIOGIFT = "audiogift";
            public static final String MARKET_UPLOAD = "qzoneupload";
            public static final String MARKET_PORTAL = "qzoneportal";
            public static final String MARKET_VIP = "qzonevip";
            public static final String MARKET_USERINFO = "userinfo";
            public static final String MARKET_TAKEPHOTO = "takephoto";
            public static final String MARKET_BLOG = "qzoneblog";
            public static final String MARKET_SHUOSHUO = "shuoshuo";
            public static final String MARKET_AUDIO_SHUOSHUO = "audioshuoshuo";
            public static final String MARKET_BANNER = "banner";
            public static final String MARKET_EDIT = "qzoneedit";

            // 获取poi相关,
            public static final String POI_NAME = "poiname";
            /**
             * POI keys, all lower case with a poi prefix; POI_LAT and POI_LON name separate extras
             * for the two coordinates.
             */
            public static final String POI_ID = "poiid";
            public static final String POI_TYPE = "poitype";
            public static final String POI_ORDERTYPE = "poiordertype";
            public static final String POI_LAT = "poilat";
            public static final String POI_LON = "poilon";
            public static final String POI_NUM = "poinum";
        }

        /**
         * Key literals all differ from WaterPress's POI keys, so a POI sent under these keys is
         * not read through the WaterPress ones.
         */
        public static class LbsConst {
            public static final String ITEM_SELECT_POI = "key_select_poi";
            public static final String KEY_CURRENT_POI_INFO = "key_current_poi_info";
            public static final String KEY_SHOW_NONE_POI = "show_none_poi";
        }

        public static class GlobalEvent {
            /**
             * What codes 1 to 5 for the global event source; EVENT_SOURCE_GLOBAL names that
             * source, and a code means something only together with it.
             */
            public static final int WHAT_APP_INVALID = 1;   // app无效
            public static final int WHAT_APP_ENTER_FOREGROUND = 2;   // qzone app进入前台
            public static final int WHAT_APP_SO_ERROR = 3;    //app so文件加载失败
            public static final int WHAT_APP_WIFI_AUTH = 4;    //wifi认证
            public static final int WHAT_APP_ENTER_BACKROUND = 5;   // qzone app进入后台

            public static final String EVENT_SOURCE_GLOBAL = "global";
        }

        /**
         * Uses the same source name as EventConstant.LiveVideoPersonalCard, and its two what codes
         * match the first two there; codes 3 and 4 exist only in the EventConstant version.
         */
        public static class LiveVideoPersonalCard {
            public static String EVENT_SOURCE_NAME = "live_video_personal_card";

            public static final int WHAT_DO_FOLLOW_FINISH = 1;
            public static final int WHAT_DO_FORBIDDEN_FINISH = 2;
        }

        /**
         * Values 10001 and 10002 lie next to MaxVideoConst.Action.ACTION_COVER (10000) but equal
         * no Action value.
         */
        public static class ActionSheetConst {
            public static final int ACTION_SHEET_CHOOSE_LBS = 10001;
            public static final int ACTION_SHEET_DELETE = 10002;
        }

        public static class LiveVideoViewControllerConst {
            public static final String KEY_PERMISSION_ROOM_ITEM_LIST = "permission_room_item_list";
        }

    }

    /**
     * Message codes formed as MSG_BASE plus an offset: MSG_GET_COMMENT_LIST is 999900 + 500 =
     * 1000400.
     */
    public static class ServiceHandlerEvent {
        /**
         * Private, so callers see only the sums; each sum is a constant expression over constants,
         * so the results are still compile-time constants that can serve as case labels.
         */
        private static final int MSG_BASE = 999900;

        public static final int MSG_GET_COMMENT_LIST = MSG_BASE + 500;
        public static final int MSG_GET_LIVE_SHOW_ROOM_INFO = MSG_BASE + 501;
        public static final int MSG_GET_USER_SIG = MSG_BASE + 502;
        public static final int MSG_ADD_COMMENT = MSG_BASE + 503;
        public static final int MSG_ADD_LIVE_SHOW_BG_TIME = MSG_BASE + 504;
        public static final int MSG_DO_MODIFY_LIVE_SHOW_ROOM_INFO = MSG_BASE + 505;
        public static final int MSG_GET_ROOM_ID = MSG_BASE + 506;//进房后从server侧获取房间ID
        public static final int MSG_GET_ROOM_LIST = MSG_BASE + 507;//获取房间列表
        public static final int MSG_GET_USER_LIST = MSG_BASE + 508;//获取观众列表
        public static final int MSG_DO_LIKE = MSG_BASE + 509;//点赞 server侧接口
        public static final int MSG_REPORT_OWNER_HEART_BEAT = MSG_BASE + 510;// 主播向server上报心跳
        public static final int MSG_USER_FOLLOW = MSG_BASE + 511;// 用户关注
        public static final int MSG_SET_USER_FORBIDDEN = MSG_BASE + 512;// 设置禁言
        public static final int MSG_USER_ONLINE = MSG_BASE + 513;// 更新用户所在房间状态
        public static final int MSG_GET_USER_PROFILE = MSG_BASE + 514;// 用户资料获取
        /**
         * Offset 517 follows 514; 515 and 516 are not used, so MSG_REPORT_ROOM_INFO is 1000417.
         */
        public static final int MSG_REPORT_ROOM_INFO = MSG_BASE + 517; //上报房间信息
        public static final int MSG_GET_LIVE_SHOW_ROOM_INFO_FOR_SHARE = MSG_BASE + 518; // 用于分享的拉取接口。
        public static final int MSG_INVITE_FRIENDS_TO_ROOM = MSG_BASE + 519;
        public static final int MSG_GET_KG_INFO = MSG_BASE + 520;
        public static final int MSG_GET_ANIMEFFECT_LIST = MSG_BASE + 521;//获取评论动画
        public static final int MSG_GET_AD_SHOPPING_LIST = MSG_BASE + 522;//获取商品列表
        public static final int MSG_SET_SPECIAL_CARE = MSG_BASE + 523; // 特别关心
        public static final int MSG_SEARCH_IS_FRIEND = MSG_BASE + 524;//搜索是否是好友
        public static final int MSG_GET_RECOM_LIST = MSG_BASE + 525;//获取主播推荐列表
        public static final int MSG_INVITE_MIC = MSG_BASE + 526; // 邀请上麦
        public static final int MSG_ACK_INVITE_MIC = MSG_BASE + 527; //应答上麦邀请
        public static final int MSG_CLOSE_MIC = MSG_BASE + 528; // 关闭麦克风
        public static final int MSG_CANCEL_MIC = MSG_BASE + 529; // 取消上麦
        public static final int MSG_CHANGE_MIC_SCREEN = MSG_BASE + 530; //切换屏幕
        public static final int MSG_START_WATCH_MIC = MSG_BASE + 531; //后台通知开始观看主播的连麦视频
        public static final int MSG_GET_FIRECRACKER_INFO = MSG_BASE + 532;
        public static final int MSG_GET_LOTTERY_INFO = MSG_BASE + 533;
        public static final int MSG_GET_BUBBLE_LIST = MSG_BASE + 533;
        public static final int MSG_GET_BUBBLE_ITEM = MSG_BASE + 534;
        public static final int MSG_BUBBLE_SET_SWITCH = MSG_BASE + 535;
        public static final int MSG_GET_BUBBLE_MY_ITEM_LIST = MSG_BASE + 536;
        public static final int MSG_BUBBLE_SAVE_ITEM = MSG_BASE + 537;
        /**
         * Highest offset in this class, giving 999900 + 538 = 1000438.
         */
        public static final int MSG_PAY_LIVE_ITEM = MSG_BASE + 538;


    }

    // 对应跳转Home页面，不同的body模块
    public static class MapKeyConst {

        /**
         * Keys with a double underscore, which is part of the literal and must be copied exactly;
         * getUserList__is_refresh starts with the same text as ServiceCMD.GET_USER_LIST_CMD_STRING
         * and userOnline__what with ServiceCMD.USER_ONLINE.
         */
        public static final String SHOWROOMINFO__IS_FOR_SHARE = "showRoomInfo__isForShare";
        public static final String SHOWROOMINFO__IS_FOR_SCREENSHOT_SHARE = "showRoomInfo__isForScreenShotShare";
        public static final String SHOWROOMINFO__WHAT = "showRoomInfo__what";
        public static final String USERONLINE__WHAT = "userOnline__what";

        /**
         * Values 1 to 6 with no gaps; 0 is unassigned, so an int default of 0 matches none of
         * them.
         */
        public static final int IS_FOR_SHARE = 1;
        public static final int IS_FOR_SCREENSHOT_SHARE = 2;
        public static final int IS_FOR_CONTENT_INVATE_SHARE = 3;
        public static final int IS_FOR_LIVEVIDEO_ROOM_UGCID = 4;
        public static final int IS_FOR_NORMAL = 5;
        public static final int IS_FOR_UPDATE = 6;

        /**
         * A different extra from RequestKey.KEY_USER_LIST_IS_REFRESH (key_user_list_is_refresh); a
         * flag written under one is not read through the other.
         */
        public static final String GETUSERLIST__IS_REFRESH = "getUserList__is_refresh"; //是否刷新

    }

    /**
     * Keys for request and response bundles; every literal here starts with key_, which keeps them
     * apart from the short unprefixed keys in LiveVideoMainConst.
     */
    public static class RequestKey {
        public static final String KEY_REQUEST_UIN = "key_request_uin";

        /**
         * Result keys: the code and the two message texts are stored separately, so a reader can
         * get a code with an empty or absent message.
         */
        public static final String KEY_RET_CODE = "key_ret_code";
        public static final String KEY_STR_ERR_MSG = "key_str_err_msg";
        public static final String KEY_STR_MSG = "key_str_msg";
        public static final String KEY_COMMON_INFO = "key_common_info";
        public static final String KEY_MSG_TYPE = "key_msg_type";
        public static final String KEY_CONTINUE_ROOM_ID = "key_continue_room_id";// 续播的房间id
        public static final String KEY_IS_IN_ACTIVITY = "key_is_in_activity";
        public static final String KEY_IS_BRAND = "key_is_brand";

        // 得到房间信息
        public static final String KEY_LIVE_SHOW_ROOM_INFO_LIST = "key_live_show_room_info_list";
        /**
         * The list key and the single-item key differ only by the _list suffix; both can sit in
         * one bundle without clashing.
         */
        public static final String KEY_LIVE_SHOW_ROOM_INFO = "key_live_show_room_info";
        public static final String KEY_ROOM_ID = "key_room_id";
        public static final String KEY_USER_SIG = "key_user_sig";
        public static final String KEY_BEGIN_TIME = "key_begin_time";
        public static final String KEY_END_TIME = "key_end_time";
        public static final String KEY_ROOM_INFO_MODIFY_TYPE = "key_room_info_modify_type";

        // 拉取用户列表
        public static final String KEY_LIVE_SHOW_USER_INFO_LIST = "key_live_show_user_info_list";
        /**
         * Same list and item split as the room info keys, plus an online count stored under its
         * own key.
         */
        public static final String KEY_LIVE_SHOW_USER_INFO = "key_live_show_user_info";
        public static final String KEY_LIVE_SHOW_USER_INFO_ONLINE_NUM = "key_live_show_user_info_online_num";
        public static final String KEY_ANCHOR_IDENTITY = "key_anchor_identity";
        public static final String KEY_USER_LIST_TYPE = "key_user_list_type";
        public static final String KEY_USER_LIST_IS_REFRESH = "key_user_list_is_refresh";//list是否需要刷新


        //红包
        public static final String KEY_RED_PACKET_ID = "key_red_packet_id";
        /**
         * The red packet keys use the prefix key_red_, and the stored text may differ from the
         * field name, so the literal is what must match.
         */
        public static final String KEY_RED_PRIZE_CNT = "key_red_prize_cnt";
        public static final String KEY_RED_PRIZE_NAME = "key_red_prize_name";
        public static final String KEY_RED_NO_PACKET_MSG = "key_red_no_packet_msg";
        public static final String KEY_SERVER_TIMESTAMP = "key_server_timestamp";

        public static final String KEY_BOOM_SCORE = "key_boom_score";
        public static final String KEY_CUR_SCORE = "key_cur_score";
        public static final String KEY_ROOM_STATUS = "key_room_status"; //房间状态
        public static final String KEY_ENABLE_RIGHT = "key_enable_right"; //拥有的权限
        public static final String KEY_USER_INFO = "key_user_info"; //进房获取的用户信息
        public static final String KEY_USER_SYS_CTL = "key_user_sys_ctl"; //用户权限列表
        public static final String KEY_FILE_NAME = "key_file_name";
        public static final String KEY_ENABLE_RIGHT_ITEMS = "key_enable_right_items";
        public static final String KEY_ENTRANCE_SHOW_INFO = "key_entrance_show_info";

        /**
         * KEY_AD_SHOPPING_APPEAR_TIME and KEY_AD_SHOPPING_ENTRANCE_OPEN store under texts
         * containing list_, which their field names lack; the literal, not the name, is what must
         * match.
         */
        public static final String KEY_AD_SHOPPING_LIST_ITEMS = "key_ad_shopping_list_items";//广告商品列表
        public static final String KEY_AD_SHOPPING_APPEAR_TIME = "key_ad_shopping_list_appear_time";//广告商列表弹出的时间
        public static final String KEY_AD_SHOPPING_ENTRANCE_OPEN = "key_ad_shopping_list_entrance_open";//商品列表入口是否开放

        // animereffect
        public static final String KEY_ANIMEFFECT_LIST_INFO = "key_anim_effect_list_info";//动画列表信息
        /**
         * The list info and count are stored under separate keys, so the count can be read without
         * unpacking the list.
         */
        public static final String KEY_ANIMEFFECT_LIST_COUNT = "key_anim_effect_list_count";//动画列表数量
        public static final String KEY_ANIMATION_URL = "key_animation_url";//下载好的动画文件路径

        //comment animation
        public static final String KEY_COMMENT_LIST_INFO = "key_comment_list_info";//评论信息

        public static final String KEY_BUBBLE_LIST = "key_bubble_list";//气泡列表
        public static final String KEY_MY_BUBBLE_LIST = "key_my_bubble_list";//我的气泡列表

        //关注、禁言
        public static final String KEY_USER_FOLLOW_UID = "key_user_follow_uid";
        /**
         * Follow uid, follow type and forbidden type are three keys; follow and forbidden results
         * carry their type under different keys.
         */
        public static final String KEY_USER_FOLLOW_TYPE = "key_user_follow_type";
        public static final String KEY_USER_FORBIDDEN_TYPE = "key_user_forbidden_type";

        public static final String KEY_USER_ONLINE_TYPE = "key_user_online_type";

        // 推流服务器选择
        public static final String KEY_UP_STREAM_ENGINE = "key_up_stream_engine";

        /**
         * Boolean-style flags stored under their own keys; an absent flag reads as the getter's
         * default.
         */
        public static final String KEY_ENABLE_HLS_MULTRATE = "key_enable_hls_multrate"; //是否使用hls多码率

        public static final String KEY_ENABLE_MP4_RECORD = "key_enable_mp4_record"; //是否使用mp4录制

        public static final String KEY_IS_DEFAULT_RECORD = "key_is_default_record";//是否是默认的对应录制

        public static final String KEY_HAS_AUTHENTICATION = "key_has_authentication"; //是否已经认证

        public static final String KEY_GET_RECOM_LIST = "key_get_recom_list";//获取主播推荐列表

        public static final String KEY_CONNECT_MICLIST = "key_connect_miclist";

        public static final String KEY_INTERACTIVE_INFO = "key_interactive_info";

        public static final String KEY_LIVE_SHOW_ROOM_NOTICE_INFO = "key_live_show_room_notice_info";

    }

    /**
     * Request actions in two families, 101 to 110 for the cgi requests and 201 to 229 for the
     * rest, with TYPE_* values 0 to 3 kept below both; every value here is distinct, so one
     * dispatcher can switch over all of them.
     */
    public static class RequestType {
        public static final int ACTION_GET_COMMENT_LIST = 201;
        public static final int ACTION_GET_LIVE_SHOW_ROOM_INFO = 202;
        public static final int ACTION_GET_USER_SIG = 203;
        public static final int ACTION_GET_ROOM_ID = 204;

        public static final int ACTION_GET_ROOM_LIST = 205;//获取房间列表
        public static final int ACTION_GET_USER_LIST = 206;

        public static final int ACTION_GET_USER_PROFILE = 207; // 用户资料获取

        /**
         * A separate small set, 0 to 3, that does not overlap any ACTION_ value.
         */
        public static final int TYPE_GET_GIFT_LIST = 0;
        public static final int TYPE_GET_USER_BALANCE = 1;
        public static final int TYPE_SEND_GIFT = 2;
        public static final int TYPE_LIVE_REPORT = 3;

        //cgi请求
        public static final int ACTION_ADD_COMMENT = 101;                // 发表评论
        public static final int ACTION_ADD_LIVE_SHOW_BG_TIME = 102;
        public static final int ACTION_DO_MODIFY_LIVE_SHOW_ROOM_INFO = 103;//修改房间信息
        public static final int ACTION_DO_LIKE = 104;// 点赞
        public static final int ACTION_REPORT_OWNER_HAEAR_BEAT = 105;// 主播上报心跳
        public static final int ACTION_USER_FOLLOW = 106;//关注
        public static final int ACTION_SET_USER_FORBIDDEN = 107;//禁言
        /**
         * Declared as 110, 109, 108, out of numeric order; 101 to 110 are all used once.
         */
        public static final int ACTION_SSO_REQUEST = 110;// 发送sso透传数据
        public static final int ACTION_USER_ONLINE = 109;  //更新用户在房间状态
        public static final int ACTION_REPORT_ROOM_INFO = 108;//请求上报房间信息


        public static final int ACTION_INVITE_FRIENDS_TO_ROOM = 209; // 邀请朋友观看
        public static final int ACTION_GET_KG_INFO = 210;
        // animereffect
        public static final int ACTION_GET_ANIMEFFECT_LIST = 211;
        public static final int ACTION_GET_AD_SHOPPING_LIST = 212;  //商品列表
        public static final int ACTION_SET_SPECIAL_CARE = 213; // 特别关心

        public static final int ACTION_SEARCH_IS_FRIEND = 214;//搜索是不是好友

        /**
         * Declared after 214 but holds 208, filling the one gap in the 201 to 215 run.
         */
        public static final int ACTION_ADD_FRI_TYPE = 208;// 主动加好友类型

        public static final int ACTION_GET_RECOMLIST = 215;//获取主播推荐列表

        public static final int ACTION_INVITE_MIC = 216;     // 邀请上麦
        public static final int ACTION_ACK_INVITE_MIC = 217;     // 应答上麦邀请
        public static final int ACTION_CLOSE_MIC = 218;      // 关闭麦克风
        public static final int ACTION_CANCEL_MIC = 219;     // 取消上麦
        public static final int ACTION_CHANGE_MIC_SCREEN = 220; //切换屏幕
        public static final int ACTION_START_WATCH_MIC = 221;//后台通知开始观看主播的连麦视频

        // 气泡
        public static final int ACTION_GET_BUBBLE_LIST = 222;
        public static final int ACTION_GET_BUBBLE_ITEM = 223;
        public static final int ACTION_BUBBLE_SET_SWITCH = 224;
        public static final int ACTION_GET_BUBBLE_MY_ITEM_LIST = 225;
        public static final int ACTION_BUBBLE_SAVE_ITEM = 226;
        public static final int ACTION_PAY_LIVE_ITEM = 227;

        public static final int ACTION_GET_FIRECRACKERINFO = 228; //获取爆点分
        /**
         * Highest action value here; a new one needs 230 or higher to stay distinct.
         */
        public static final int ACTION_GET_LOTTERYINFO = 229; //获取抽奖信息
    }

    /**
     * Pairs of remote-config key names and fallback values: a String names a setting, and where a
     * matching _DEFAULT or DEFAULT_ field exists it holds the value to use when the setting is
     * absent. Several keys have no fallback defined in this class.
     */
    public static class QzoneConfig {
        public static final String SECOND_KEY_LAUNCHLIVE = "LiveVideoFloatLayerEntry";
        /**
         * Launch-entry values 0 to 3, read under SECOND_KEY_LAUNCHLIVE; 0 is OFF, so an int
         * default of 0 turns the entry off.
         */
        public static final int VALUE_LAUNCHLIVE_OFF = 0;
        public static final int VALUE_LAUNCHLIVE_DULI = 1;
        public static final int VALUE_LAUNCHLIVE_JIEHE = 2;
        public static final int VALUE_LAUNCHLIVE_OTHER = 3;

        ///////////////////////////////////////////配置相关 开始///////////////////////////////////////////
        public static final String MAIN_KEY_LIVE_VIDEO = "LiveSetting";
        /**
         * Two main keys, LiveSetting and QZoneSetting; a secondary key is looked up under one of
         * them, so the same secondary name under the other main key is a different setting.
         */
        public static final String MAIN_QZONE_SETTING = "QZoneSetting";
        public static final String LIVEVIDEO_SHOWTOPBAR = "showTopBar";
        /**
         * The String "1", not the int 1, so it is compared with equals against a string setting.
         */
        public static final String LIVEVIDEO_SHOW = "1";

        /**
         * Fallback 10 for the recovery button time, whose key text is recorveyBtnTime; that
         * literal must be copied exactly.
         */
        public static final int DEFAULT_LIVEVIDEO_RECORVEY_BTN_TIME = 10;
        public static final String SECONDARY_LIVEVIDEO_RECORVEY_BTN_TIME = "recorveyBtnTime";

        public static final String SECONDARY_LIVEVIDEO_PGC_ROOM_ONLINE_LIMIT = "liveVideoPgcRoomOnlineLimit";
        public static final String SECONDARY_LIVEVIDEO_UGC_ROOM_ONLINE_LIMIT = "liveVideoUgcRoomOnlineLimit";
        /**
         * Fallback caps of 100000000 for PGC rooms and 1000 for UGC rooms, a factor of 100000
         * apart; both fit in an int, whose maximum is 2147483647.
         */
        public static final int SECONDARY_LIVEVIDEO_PGC_ROOM_ONLINE_LIMIT_DEFAULT = 100000000;// pgc直播观众人数上报的最大值
        public static final int SECONDARY_LIVEVIDEO_UGC_ROOM_ONLINE_LIMIT_DEFAULT = 1000;// ugc直播观众人数上报的最大值

        public static final String SECONDARY_LIVEVIDEO_PGC_ROOM_JUMP_H5_URL = "liveVideoPgcRoomJumpH5Url";
        /**
         * A template holding the {roomid} token, which has to be replaced before the address is
         * used.
         */
        public static final String SECONDARY_LIVEVIDEO_PGC_ROOM_JUMP_H5_URL_DEFAULT = "http://h5.qzone.qq.com/live/video/qzone/{roomid}/lv?_wv=16778241";//pgc直播间跳转的h5页面

        public static final String SECONDARY_LIVEVIDEO_PROCESS_LIFT_TIME = "LiveVideoProcessLifeTime";
        /**
         * Fallback -1, a value below any real duration.
         */
        public static final int SECONDARY_LIVEVIDEO_PROCESS_LIFT_TIME_DEFAULT = -1;// 内容进程的生命时长

        public static final String SECONDARY_LIVEVIDEO_VIDEO_ROTATE_OPEN = "liveVideoRotateOpen";
        /**
         * Both fallbacks are 0, which leaves the feature off when the setting is absent.
         */
        public static final int SECONDARY_LIVEVIDEO_VIDEO_ROTATE_OPEN_DEFAULT = 0; // 是否支持读取旋转信息

        public static final String SECONDARY_LIVEVIDEO_VIDEO_ROTATE_BLACK_LIST = "liveVideoRotateBlackList";
        public static final int SECONDARY_LIVEVIDEO_VIDEO_ROTATE_BLACK_LIST_DEFAULT = 0; // 旋转设备黑名单

        public static final String SECONDARY_LIVEVIDEO_REPLAY_HLS_BLACK_LIST = "liveVideoReplayHLSBlackList";
        /**
         * Another 0 fallback; the setting is only in effect when the server sends a nonzero value.
         */
        public static final int SECONDARY_LIVEVIDEO_REPLAY_HLS_BLACK_LIST_DEFAULT = 0; // 回播切hls的黑名单

        public static final String SECONDARY_LIVEVIDEO_ANCHOR_BACKGROUND_ALIVE_TIME = "LiveShowHosterBackgroundTime";
        /**
         * 300000 equals 5 * 60 * 1000; no unit is given in the name.
         */
        public static final int SECONDARY_LIVEVIDEO_ANCHOR_BACKGROUND_ALIVE_TIME_DEFAULT = 300000;// 主播在后台时保持直播的时间

        public static final String SECONDARY_LIVEVIDEO_GET_COMMENT_TIMEOUT = "getCommentTimeOut";

        public static final String SECONDARY_LIVEVIDEO_TTPIC_SO_ZIP_URL = "livevideoTtpicSoZipUrl";
        public static final String SECONDARY_LIVEVIDEO_TTPIC_SO_ZIP_URL_DEFAULT = "http://qzonestyle.gtimg.cn/qzone/photo/v7/js/common/images/lib_ttpic_so.zip";

        // 进房IP预拉取开关
        public static final String SECONDARY_LIVEVIDEO_PRE_LOAD_ENTER_ROOM_IP_ACTION = "LiveVideoPreLoadEnterRoomIpAction";
        /**
         * Fallback 0, the off state.
         */
        public static final int SECONDARY_LIVEVIDEO_PRE_LOAD_ENTER_ROOM_IP_ACTION_DEFAULT = 0;// 默认关闭

        // 进房ＩＰ预拉取有效时间设置
        public static final String SECONDARY_LIVEVIDEO_ENTER_ROOM_IP_EXPIRED_TIME = "LiveVideoEnterRoomIpExpiredTime";
        /**
         * Fallback 30 for the IP expiry, while WNSCHANNEL_TIMEOUT_DEFAULT below is 30000; the
         * names carry no unit, so each reader must apply its own.
         */
        public static final int SECONDARY_LIVEVIDEO_ENTER_ROOM_IP_EXPIRED_TIME_DEFAULT = 30;

        public static final String SECONDARY_LIVEVIDEO_WNSCHANNEL_TIMEOUT = "wnschannelTimeout";
        public static final int SECONDARY_LIVEVIDEO_WNSCHANNEL_TIMEOUT_DEFAULT = 30000;// wns长连接超时时长

        public static final String SECONDARY_LIVEVIDEO_WEAK_NETWROK_ROLE = "liveweaknetworkrole";// 弱网角色的　策略名称
        /**
         * Fallback role name as a string, distinct from the role names inside the AV context JSON
         * below.
         */
        public static final String SECONDARY_LIVEVIDEO_WEAK_NETWROK_ROLE_DEFAULT = "WeakNetwork181";//弱网角色

        public static final String SECONDARY_LIVEVIDEO_ANCHOR_BAD_NETWROK_SIGNAL = "livehostlossrate";// 主播推流质量较差的信号
        /**
         * Anchor fallbacks rise from bad (1) to worst (3), while the audience fallbacks below fall
         * from bad (50) to worst (30); the two pairs do not run the same way, so a single
         * threshold test cannot be reused unchanged for both roles.
         */
        public static final int SECONDARY_LIVEVIDEO_ANCHOR_BAD_NETWROK_SIGNAL_DEFAULT = 1;// 主播推流质量较差的信号默认为1

        public static final String SECONDARY_LIVEVIDEO_ANCHOR_WORST_NETWROK_SIGNAL = "livehostbadlossrate";// 主播推流质量恶化的信号
        public static final int SECONDARY_LIVEVIDEO_ANCHOR_WORST_NETWROK_SIGNAL_DEFAULT = 3;// 主播推流质量恶化的信号默认为3

        public static final String SECONDARY_LIVEVIDEO_AUDIENCE_BAD_NETWROK_SIGNAL = "liveguestlossrate";// 旁观质量较差的信号
        public static final int SECONDARY_LIVEVIDEO_AUDIENCE_BAD_NETWROK_SIGNAL_DEFAULT = 50;// 旁观质量较差的信号默认为50

        public static final String SECONDARY_LIVEVIDEO_AUDIENCE_WORST_NETWROK_SIGNAL = "liveguestbadlosstrate";// 旁观质量恶化的信号
        public static final int SECONDARY_LIVEVIDEO_AUDIENCE_WORST_NETWROK_SIGNAL_DEFAULT = 30;// 旁观质量恶化的信号默认为30

        public static final String SECONDARY_LIVEVIDEO_ANCHOR_DELAY_SIGNAL = "LiveVideoAnchorDelaySignal";// 主播延迟信号阈值
        /**
         * Fallback 100 for the anchor delay threshold.
         */
        public static final int SECONDARY_LIVEVIDEO_ANCHOR_DELAY_SIGNAL_DEFAULT = 100;// 主播延迟信号阈值默认为100

        /**
         * The fallback below is one JSON array of five role objects; each has audio, net and video
         * objects plus a role name such as user, vip or userclient. Only the first has is_default
         * set to 1, all five share the same net block, and the audio blocks differ only in the
         * last one's au_scheme; every inner quote is escaped for Java.
         */
        public static final String SECONDARY_LIVEVIDEO_AV_CONTEXT_CONFIG_VALUE = "LiveVideoAVContextConfigValueAnd";
        // AVContext 的默认角色配置（JSON）
        public static final String SECONDARY_LIVEVIDEO_AV_CONTEXT_CONFIG_VALUE_DEFAULT = "[{\"audio\":{\"aec\":1,\"agc\":0,\"ans\":1,\"anti_dropout\":0,\"au_scheme\":1,\"channel\":2,\"codec_prof\":4106,\"frame\":40,\"kbps\":24,\"max_antishake_max\":1000,\"max_antishake_min\":400,\"min_antishake\":120,\"sample_rate\":48000,\"silence_detect\":0},\"is_default\":1,\"net\":{\"rc_anti_dropout\":1,\"rc_init_delay\":1000,\"rc_max_delay\":2000},\"role\":\"user\",\"video\":{\"anti_dropout\":0,\"codec_prof\":-1,\"format\":-2,\"format_fix_height\":480,\"format_fix_width\":640,\"format_max_height\":-1,\"format_max_width\":-1,\"fps\":12,\"fqueue_time\":5,\"live_adapt\":0,\"maxkbps\":800,\"maxqp\":40,\"minkbps\":800,\"minqp\":25,\"qclear\":1,\"small_video_upload\":0}},{\"audio\":{\"aec\":1,\"agc\":0,\"ans\":1,\"anti_dropout\":0,\"au_scheme\":1,\"channel\":2,\"codec_prof\":4106,\"frame\":40,\"kbps\":24,\"max_antishake_max\":1000,\"max_antishake_min\":400,\"min_antishake\":120,\"sample_rate\":48000,\"silence_detect\":0},\"is_default\":0,\"net\":{\"rc_anti_dropout\":1,\"rc_init_delay\":1000,\"rc_max_delay\":2000},\"role\":\"xiaomi5\",\"video\":{\"anti_dropout\":0,\"codec_prof\":-1,\"format\":-2,\"format_fix_height\":540,\"format_fix_width\":960,\"format_max_height\":-1,\"format_max_width\":-1,\"fps\":15,\"fqueue_time\":5,\"live_adapt\":0,\"maxkbps\":1200,\"maxqp\":31,\"minkbps\":600,\"minqp\":18,\"qclear\":1,\"small_video_upload\":0}},{\"audio\":{\"aec\":1,\"agc\":0,\"ans\":1,\"anti_dropout\":0,\"au_scheme\":1,\"channel\":2,\"codec_prof\":4106,\"frame\":40,\"kbps\":24,\"max_antishake_max\":1000,\"max_antishake_min\":400,\"min_antishake\":120,\"sample_rate\":48000,\"silence_detect\":0},\"is_default\":0,\"net\":{\"rc_anti_dropout\":1,\"rc_init_delay\":1000,\"rc_max_delay\":2000},\"role\":\"vip\",\"video\":{\"anti_dropout\":0,\"codec_prof\":5,\"format\":-2,\"format_fix_height\":540,\"format_fix_width\":960,\"format_max_height\":-1,\"format_max_width\":-1,\"fps\":15,\"fqueue_time\":3,\"live_adapt\":0,\"maxkbps\":1200,\"maxqp\":31,\"minkbps\":600,\"minqp\":18,\"qclear\":1,\"small_video_upload\":0}},{\"audio\":{\"aec\":1,\"agc\":0,\"ans\":1,\"anti_dropout\":0,\"au_scheme\":1,\"channel\":2,\"codec_prof\":4106,\"frame\":40,\"kbps\":24,\"max_antishake_max\":1000,\"max_antishake_min\":400,\"min_antishake\":120,\"sample_rate\":48000,\"silence_detect\":0},\"is_default\":0,\"net\":{\"rc_anti_dropout\":1,\"rc_init_delay\":1000,\"rc_max_delay\":2000},\"role\":\"sdk181\",\"video\":{\"anti_dropout\":0,\"codec_prof\":5,\"format\":-2,\"format_fix_height\":368,\"format_fix_width\":640,\"format_max_height\":-1,\"format_max_width\":-1,\"fps\":25,\"fqueue_time\":3,\"live_adapt\":0,\"maxkbps\":800,\"maxqp\":31,\"minkbps\":400,\"minqp\":18,\"qclear\":1,\"small_video_upload\":0}},{\"audio\":{\"aec\":1,\"agc\":0,\"ans\":1,\"anti_dropout\":0,\"au_scheme\":2,\"channel\":2,\"codec_prof\":4106,\"frame\":40,\"kbps\":24,\"max_antishake_max\":1000,\"max_antishake_min\":400,\"min_antishake\":120,\"sample_rate\":48000,\"silence_detect\":0},\"is_default\":0,\"net\":{\"rc_anti_dropout\":1,\"rc_init_delay\":1000,\"rc_max_delay\":2000},\"role\":\"userclient\",\"video\":{\"anti_dropout\":0,\"codec_prof\":5,\"format\":-2,\"format_fix_height\":480,\"format_fix_width\":640,\"format_max_height\":-1,\"format_max_width\":-1,\"fps\":12,\"fqueue_time\":5,\"live_adapt\":0,\"maxkbps\":800,\"maxqp\":40,\"minkbps\":800,\"minqp\":25,\"qclear\":1,\"small_video_upload\":0}}]";

        /**
         * Display text, not a key; it pairs with the key in
         * SECONDARY_LIVEVIDEO_ADD_FRIEND_BUBBLE_TEXT, as the next line pairs with
         * SECONDARY_LIVEVIDEO_SPECIAL_CARE_BUBBLE_TEXT.
         */
        public static final String DEFAULT_LIVEVIDEO_ADD_FRIEND_BUBBLE_TEXT = "加为好友，不错过任何一次直播";
        public static final String DEFAULT_LIVEVIDEO_SPECIAL_CARE_BUBBLE_TEXT = "添加特别关心，不错过任何一次直播";
        // 自我推广的默认描述
        public static final String DEFAULT_SECONDARY_LIVEVIDEO_SELF_PROMOTION_DESCRIPTION = "你的直播非常精彩\n加入直播推荐，让更多人看到你";
        // 自我推广提醒的时间点
        public static final String SECONDARY_LIVEVIDEO_SELF_PROMOTION_REMIND_TIME_ARRAY = "selfPromotionRemindTimeArr";
        // 自我推广描述
        public static final String SECONDARY_LIVEVIDEO_SELF_PROMOTION_DESCRIPTION = "selfPromotionDesc";

        // 直播认证
        public static final String SECONDARY_LIVEVIDEO_AUTHENTICATION_TIMES = "authenticationTimes";
        /**
         * Integer.MAX_VALUE, 2147483647; adding 1 to it wraps to -2147483648, so a count compared
         * against this fallback must not be incremented past it.
         */
        public static final int DEFAULT_LIVEVIDEO_AUTHENTICATION_TIMES = Integer.MAX_VALUE;
        /**
         * A template with four tokens, {roomid}, {anchorid}, {from} and {policy}, each to be
         * replaced before the address is used.
         */
        public static final String DEFAULT_LIVEVIDEO_AUTHENTICATION_URL = "https://h5.qzone.qq.com/live/verify?_proxy=1&_wv=16777219&roomid={roomid}&anchorid={anchorid}&from={from}&policy={policy}";
        public static final String SECONDARY_LIVEVIDEO_AUTHENTICATION_URL = "authenticationURL";
        public static final String SECONDARY_LIVEVIDEO_ADD_FRIEND_BUBBLE_TEXT = "addFriendBubbleText";
        /**
         * Fallback 2 for the add-friend button dismiss time.
         */
        public static final int DEFAULT_LIVEVIDEO_ADD_FRIEND_BTN_DISMISS_TIME = 2;
        public static final String SECONDARY_LIVEVIDEO_ADD_FRIEND_BTN_DISMISS_TIME = "addFriendBtnDismissTime";
        // 添加特别关心按钮强提醒气泡配置
        public static final String SECONDARY_LIVEVIDEO_SPECIAL_CARE_BUBBLE_TEXT = "specialCareBubbleText";

        public static final String SECONDARY_LIVEVIDEO_CPU_OVERLOAD_DOWNGRADE = "livecpuoverloaddowngrade";

        public static final String SECONDARY_LIVEVIDEO_ECC_SHOW_DURATION = "LiveVideoECCShowDuration";

        public static final String SECONDARY_LIVEVIDEO_ECC_SHOW_PERIOD = "LiveVideoECCShowPeriod";

        public static final String SECONDARY_LIVEVIDEO_SIGNAL_TIPS_GAP = "LiveVideoSignalTipsGap";

        /**
         * The product 3 * 60 * 1000 folds at compile time to 180000.
         */
        public static final int SECONDARY_LIVEVIDEO_SIGNAL_TIPS_GAP_DEFAULT = 3 * 60 * 1000;

        public static final String SECONDARY_LIVEVIDEO_SIGNAL_TIPS_LIVE_TIME = "LiveVideoSignalTipsLiveTime";

        /**
         * 5 * 1000 folds to 5000.
         */
        public static final int SECONDARY_LIVEVIDEO_SIGNAL_TIPS_LIVE_TIME_DEFAULT = 5 * 1000;

        public static final String SECONDARY_LIVEVIDEO_PROTOCOL_URL = "protocolurl";  //直播页免责声明链接地址

        public static final String SECONDARY_LIVEVIDEO_PROTOCOL_URL_DEFAULT = "http://qzs.qq.com/qz-proj/live/html/term.html";

        public static final String SECONDARY_LIVEVIDEO_REPORT_H5_URL = "liveVideoReportH5Url";

        public static final String SECONDARY_LIVEVIDEO_REPORT_H5_URL_DEFAULT = "http://jubao.qq.com/uniform_impeach/impeach_entry";

        public static final String SECONDARY_LIVEVIDEO_REPORT_H5_PARAM = "liveVideoReportH5Param";

        /**
         * A parameter template with three tokens, {version}, {eviluin} and {srv_para}, to be
         * replaced before use.
         */
        public static final String SECONDARY_LIVEVIDEO_REPORT_H5_PARAM_DEFAULT = "system=android&&version={version}&&uintype=1&&eviluin={eviluin}&&appname=mqzone&&appid=2400003&&subapp=live&&scene=1307&&srv_para={srv_para}";

        /**
         * Switch key names only; the values are not defined in this class, so their types and
         * defaults come from the settings source.
         */
        public static final String SECONDARY_LV_ENABLE_PLAY_BACK = "EnablePlayback";  //enable playback

        // 开关：是否开启硬件3A
        public static final String SECONDARY_LV_ENABLE_HARDWARE_3A = "EnableHardware3A";

        public static final String SECONDARY_LV_VIEW_OPTIMIZE = "ViewOptimize";

        public static final String SECONDARY_LV_CUSTOM_RESOURCE_URL = "CustomResourceUrl";

        public static final String SECONDARY_LV_CUSTOM_RESOURCE_URL_DEFAULT = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qz_lv_custom_resource_chunjie_v3.zip";

        public static final String SECONDARY_LV_WAIT_FRAME_TIME_OUT_STAMP = "WaitFrameTimeOutStamp";

        /**
         * Four color keys for comment text and nicknames, two of them for the mutant style; none
         * has a fallback in this class.
         */
        public static final String SECONDARY_LV_COMMENT_TEXT_COLOR = "CommentsTextColor";

        public static final String SECONDARY_LV_COMMENT_NICK_COLOR = "CommentsNickColor";

        public static final String SECONDARY_LV_COMMENT_MUTANT_TEXT_COLOR = "CommentsMutantTextColor";

        public static final String SECONDARY_LV_COMMENT_MUTANT_NICK_COLOR = "CommentsMutantNickColor";

        public static final String SECONDARY_LV_MAX_INPUT_LENGTH_EN = "MaxInputLengthEn";

        // 点赞动画开关
        public static final String SECONDARY_LIVEVIDEO_PRAISE_PANNEL = "livevideoPraisePannel";

        // cpu超载人工触发升降级开关
        public static final String SECONDARY_LV_CPU_OVERLOAD_ALERT = "CpuOverloadAlert";

        /**
         * Five Pitu keys, covering limits, a switch and black lists; none has a fallback here.
         */
        public static final String SECONDARY_LV_PITU_LIMITED = "PituLimited";

        public static final String SECONDARY_LV_PITU_SWITCH = "PituSwitchOn";

        public static final String SECONDARY_LV_PITU_SHARE_BUFFER_BLACK_LIST = "PituShareBufferBlackList";

        public static final String SECONDARY_LV_PITU_DYNAMIC_MASK_LIMITED = "PituDynamicMaskLimited";

        public static final String SECONDARY_LV_PITU_DYNAMIC_MASK_BLACKLIST = "PituDynamicMaskBlackList";

        // KG接口支持
        public static final String SECONDARY_ENABLE_KG = "enableKG";

        // 支持QQPitu filter
        public static final String SECONDARY_ENABLE_QQ_PITU_FILTER = "enableQQPituFilter";

        public static final String SECONDARY_LV_CPU_OVERLOAD_REDETECT_TIME = "CpuOverloadRedetectTime";
        // 点赞动画队列最大长度
        public static final String SECONDARY_LV_PRAISE_ANIMATION_QUEUE_MAX_SIZE = "PraiseAnimationQueueMaxSize";
        // 点赞音效播放间隔
        public static final String SECONDARY_LV_PRAISE_SOUND_GAP = "PraiseSoundGap";

        // 切换角色上下限配置 cpu超载带宽切换开关
        public static final String SECONDARY_LV_CHANGE_ROLE_SWITCH_CPU_VERLOAD = "ChangeRoleSwitchByCpuOverload";
        // 切换角色上下限配置 网络切换开关
        public static final String SECONDARY_LV_CHANGE_ROLE_SWITCH_NETWORK = "ChangeRoleSwitchByNet";

        public static final String SECONDARY_LV_CPU_OVERLOAD_ROLE_UPGRADE = "CpuOverloadRoleUpgrade";

        public static final String SECONDARY_LV_CPU_OVERLOAD_ROLE_DOWNGRADE = "CpuOverloadRoleDowngrade";

        // 评论动画开关
        public static final String SECONDARY_LV_COMMENTS_ANIMATION = "CommentsAnimation";

        // 弹幕最大气泡数
        public static final String SECONDARY_LV_COMMENTS_MAX_BUBBLE_NUM = "MaxBubbleNum";
        // 弹幕最大回看数
        public static final String SECONDARY_LV_COMMENTS_MAX_LOOK_BACK_NUM = "MaxLookBackNum";
        // 上报时过滤的错误码
        public static final String SECONDARY_LV_FILTER_REPORT_ERROR_CODE = "FilterReportErrorCode";
        /**
         * Seven codes joined with '|', five of them negative. If this is split with String.split,
         * the pipe has to be escaped, since that argument is a regular expression and a bare '|'
         * matches the empty string.
         */
        public static final String SECONDARY_LV_FILTER_REPORT_ERROR_CODE_DEAFULT = "111111|444444|-702020028|-502020033|-502020034|-702020030|-702020022";

        // fps 上报阈值
        public static final String SECONDARY_LV_FPS_REPORT_THRESHOLD = "FPSReportThreshold";

        public static final String SECONDARY_LV_RED_ENVELOPE_MY_REWARDLIST = "RedEnvelopeMyRewardList";

        public static final String SECONDARY_LV_RED_ENVELOPE_RANKLIST = "RedEnvelopeMyRankList";

        //新礼物配置
        public static final String SECONDARY_LIVEVIDEO_REWARD_H5_GIFT = "liveVideoRewardH5Gift";

        /**
         * Templates with the {roomid} token, replaced before use; the gift and star fallbacks
         * differ only in their last path segment.
         */
        public static final String SECONDARY_LIVEVIDEO_REWARD_H5_GIFT_DEFAULT = "http://h5.qzone.qq.com/live/giftlist/{roomid}/gift?_wv=1027";

        public static final String SECONDARY_LIVEVIDEO_REWARD_H5_STAR = "liveVideoRewardH5Star";

        public static final String SECONDARY_LIVEVIDEO_REWARD_H5_STAR_DEFAULT = "http://h5.qzone.qq.com/live/giftlist/{roomid}/star?_wv=1027";

        /**
         * Reward timing and size keys with no fallbacks in this class.
         */
        public static final String SECONDARY_LIVEVIDEO_REWARD_LONG_CLICK_REWARD_FREQUENCY = "longClickRewardFrequency";

        public static final String SECONDARY_LIVEVIDEO_REWARD_NORMAL_CLICK_CONTINUE_REWRAD_FREQUENCY = "normalClickContinueFrequency";

        public static final String SECONDARY_LIVEVIDEO_REWARD_BIG_ANIM_WAITING_LIST_SIZE = "rewardBigAnimWaitingSize";

        public static final String SECONDARY_LIVEVIDEO_REWARD_PAY_STAR = "purchaseurl";

        public static final String SECONDARY_LIVEVIDEO_REWARD_STOP_CONTINUE_REWARD_BUBLE_TIME = "stopContinueRewardBubleDisplayTime";

        public static final String SECONDARY_LIVEVIDEO_GIFT_CURRENCY_STAR_COIN = "liveShowStarCoinTheme";

        /**
         * Key texts without the SECONDARY_ prefix in their field names; they are still plain
         * setting names.
         */
        public static final String REWARD_GIFT_RECEIVE_MAX_NUMBER = "giftReceiveMaxNum";

        public static final String REWARD_GIFT_RECEIVE_WAITING_BUBLE_SHOWTIME = "waitingGiftShowtime";

        public static final String SECONDARY_BAOJI_RESOURCE_URL = "BaojiResourceUrl";

        public static final String SECONDARY_BAOJI_RESOURCE_URL_DEFAULT = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/livevideo_reward_gift_baoji.zip";

        public static final String SECONDARY_FIRE_CRACKER_BAOJI_RESOURCE_URL = "FireCrackerResourceUrl";

        public static final String SECONDARY_FIRE_CRACKER_BAOJI_RESOURCE_URL_DEFAULT = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/livevideo_red_envelope_explode.zip";

        public static final String SECONDARY_ALLOW_FIRECRACKER_ON_PGC = "allowFirecrackerOnPgc";

        /**
         * Fallback 0, so firecracker on PGC stays off unless the setting is sent.
         */
        public static final int SECONDARY_ALLOW_FIRECRACKER_ON_PGC_DEFAULT = 0;

        //视频结束提示保存视频开关
        public static final String SECONDARY_LV_END_SHOW_SAVING_RULE_TIPS_ENTRY = "ShowSavingVideoTipsEntry";

        /**
         * OFF is 0 and the fallback is 1, so the tips entry is on when the setting is absent.
         */
        public static final int SECONDARY_LV_END_SHOW_SAVING_RULE_TIPS_OFF = 0;
        public static final int SECONDARY_LV_END_SHOW_SAVING_RULE_TIPS_DEFAULT = 1;

        public static final String SECONDARY_LV_END_SHOW_UGC_SAVING_TEXT = "ShowUgcSavingText";
        public static final String SECONDARY_LV_END_SHOW_PGC_SAVING_TEXT = "ShowPgcSavingText";

        public static final String SECONDARY_LV_END_UGC_TIPS_JUMP_URL = "UgcTipsJumpUrl";
        public static final String SECONDARY_LV_END_UGC_TIPS_JUMP_URL_DEFAULT = "http://m.syteria.com/l?g=3217";


        public static final String SECONDARY_LV_CRIT_LIKE_CONTINUOUS_GAP = "CritLikeContinuousTime";

        public static final String SECONDARY_LV_SHARE_POP_SHOW = "SharePopupWindowShow";
        /**
         * Fallback 1 for showing the share popup.
         */
        public static final int SECONDARY_LV_SHARE_POP_SHOW_DEAFULT = 1;

        public static final String SECONDARY_LV_LIKE_COLLECT_GAP = "LikeCollectGap";

        public static final String SECONDARY_LV_DELAY_SEND_MOOD_DURATION = "DelaySendMoodDuration";
        ///////////////////////////////////////////配置相关 结束///////////////////////////////////////////

        // 直播选歌页地址
        public static final String SECONDARY_LIVEVIDEO_MUSIC_URL = "musicUrl";
        public static final String SECONDARY_LIVEVIDEO_MUSIC_URL_DEFAULT = "http://kg.qq.com/html/qzone/search.html";

        public static final String SECONDARY_LIVE_REPORT_INTERVAL = "liveReportInterval";
        /**
         * Fallback 30 for the report interval; like the IP expiry, it is 1000 times smaller than
         * the WNS timeout fallback.
         */
        public static final int SECONDARY_LIVE_REPORT_INTERVAL_DEFAULT = 30;

        /**
         * Interval and threshold keys for fps and loss checks; no fallbacks are defined here.
         */
        public static final String SECONDARY_LIVE_FPS_AND_LOSS_REPORT_INTERVAL = "liveFpsAndLossReportInterval";

        public static final String SECONDARY_LIVE_NEW_FPS_CHECK_INTERVAL = "liveNewFpsCheckInterval";

        public static final String SECONDARY_LIVE_UDT_LOSS_RATE_CHECK_INTERVAL = "liveUdtLossRateCheckInterval";

        public static final String SECONDARY_LIVE_HOSTER_UDT_LOSS_RATE_UPPER_THRESHOLD = "liveHosterUdtLossRateUpperThreshold";

        public static final String SECONDARY_LIVE_WATCHER_UDT_LOSS_RATE_UPPER_THRESHOLD = "liveWatcherUdtLossRateUpperThreshold";

        public static final String SECONDARY_LIVE_ZERO_FPS_CHECK_INTERVAL = "liveZeroFpsCheckInterval";

    }

    /**
     * Server command names; some are plain (getRoomInfo) and some dotted as module and method
     * (Liveshow.inviteMic, Material.GetTab), and the text is sent as is, so both forms must be
     * kept exactly.
     */
    public static class ServiceCMD {
        public static final String GET_COMMENT_LIST_CMD_STRING = "getCommentInfo";     //获取评论
        public static final String ADD_COMMENT_CMD_STRING = "addCommentInfo";        //发表评论

        public static final String GET_LIVE_SHOW_ROOM_INFO_CMD_STRING = "getRoomInfo";    // 获取房间信息
        public static final String GET_USER_SIG_CMD_STRING = "getUserSig";//获取用户签名
        public static final String ADD_LIVE_SHOW_BG_TIME_CMD_STRING = "AddLiveShowBgTime";

        public static final String DO_MODIFY_LIVE_SHOW_ROOM_INFO_CMD_STRING = "setRoomInfo";    // 修改房间信息
        public static final String GET_ROOM_ID_CMD_STRING = "getRoomId";    // 进房后，从server端获取roomID

        public static final String GET_ROOM_LIST_CMD_STRING = "getRoomList";//获取房间列表
        public static final String GET_USER_LIST_CMD_STRING = "getUserList";

        public static final String DO_LIKE = "userDolike";  //点赞

        public static final String REPORT_OWNER_HAEAR_BEAT = "reportHeartbeat"; // 给server上报心跳

        public static final String USER_FOLLOW = "userFollow";  //关注

        public static final String SET_USER_FORBIDDEN = "userForbidden"; //禁言

        public static final String USER_ONLINE = "userOnline"; //用户上下线

        public static final String GET_USER_PROFILE_CMD_STRING = "getUserProfile";// 用户资料获取

        public static final String GET_GIFT_LIST_CMD = "getVideoLiveGiftList";

        public static final String GET_USER_BALANCE_CMD = "getVideoLiveBalance";

        public static final String SNED_GIFT_CMD = "sendVideoLiveGift";//送礼

        /**
         * A dotted name, update.ClientReport, unlike the plain names above.
         */
        public static final String LIVE_REPORT_CMD = "update.ClientReport";

        /**
         * Command name for passing data through as is.
         */
        public static final String SSO_BYPASS = "bypassSso"; // 透传命令

        public static final String REPORT_ROOM_INFO = "reportRoomInfo";//上报房间信息接口

        public static final String INVITE_FRIENDS_TO_ROOM = "inviteFriendsWatchLive"; // 邀请朋友加入房间

        public static final String GET_KG_INFO_CMD = "getKGInfo";// 获取kg信息接口

        //获取评论动画
        public static final String GET_ANIMEFFECT_LIST_CMD_STRING = "getVideoLiveAnimEffectList";

        /**
         * Dotted with the Donate module, as are the firecracker and lottery commands at the end.
         */
        public static final String GET_AD_SHOPPING_LIST = "Donate.getLiveShowAdCommodityList";//商品列表

        public static final String SPECIAL_CARE = "setCareList";  // 特别关心

        public static final String ADD_FRIEND_OF_INDEPENDENT = "getMainAddFriend";

        //主动加好友类型获取接口
        public static final String ADD_FRI_TYPE_CMD_STRING = "getMainAddFriendType"; // 由主播uin获取主播和观众的用户关系接口

        /**
         * Same text as ADD_FRI_TYPE_CMD_STRING, so the two fields name one command.
         */
        public static final String SEARCH_IS_FRIEND = "getMainAddFriendType";

        public static final String GET_LIVE_RECOMM = "FenvoTec.GetLiveRecomm";//获取推荐

        /**
         * Mic commands share the Liveshow. prefix; inviting, acknowledging, cancelling, closing,
         * watching and changing the screen each have their own name.
         */
        public static final String INVITE_MIC = "Liveshow.inviteMic";      // 邀请上麦
        public static final String ACK_INVITE_MIC = "Liveshow.ackInviteMic";    // 应答上麦

        public static final String CANCEL_MIC = "Liveshow.cancelMic";       // 取消上麦
        public static final String CLOSE_MIC = "Liveshow.closeMic";        // 关闭麦克风
        public static final String START_WATCH_MIC = "Liveshow.startWatchMic";      // 开始观看连麦

        public static final String CHANGE_MIC_SCREEN = "Liveshow.changeMicScreen";   // 改变布局

        //气泡接口
        public static final String GET_BUBBLE_LIST = "Material.GetTab";   //获取气泡列表
        /**
         * Bubble commands share the Material. prefix, as does the paid item command.
         */
        public static final String GET_BUBBLE_ITEM = "Material.GetItem";   //获取气泡
        public static final String BUBBLE_SET_SWITCH = "Material.SetSwitch";  //开启关闭气泡
        public static final String GET_BUBBLE_MY_ITEM_LIST = "Material.GetMyItem";  //获取我的气泡列表
        public static final String BUBBLE_SAVE_ITEM = "Material.SaveItem"; //保存气泡信息
        public static final String PAY_LIVE_ITEM = "Material.PayLiveItem"; //支付道具

        public static final String GET_FIRECRACKER_INFO = "Donate.getFirecrackerInfo";// 获取爆点信息
        public static final String GET_LOTTERY_INFO = "Donate.getLotteryInfo"; // 获取抽奖相关信息
    }

    /**
     * Environment type names, each a short camel case string; they compare with equals.
     */
    public static class EnvironmentType {
        public static final String TYPE_LIVE_MUSIC = "LiveMusic";
        public static final String TYPE_LIVE_VIDEO = "LiveVideo";
        public static final String TYPE_REWARD = "RewardGift";
        public static final String TYPE_LIVE_REPORT = "LiveReport";
        public static final String TYPE_WNSCHANNEL = "WNSChannel";
    }

    public static class AddFriendOfIndependent {
        // 进入独立页面的模式
        public static final int MODE_ENTER_QZONE = 1;
        /**
         * Page modes 1 and 2; 0 matches neither.
         */
        public static final int MODE_APPLY_FRIEND = 2;

        // 请求加好友的方式：直接加、输入验证信息、回答问题
        public static final int APPLY_FRIEND_TYPE_DIRECT = 0;
        /**
         * Apply types 0, 1 and 3; 2 is unassigned.
         */
        public static final int APPLY_FRIEND_TYPE_VERIFY = 1;
        public static final int APPLY_FRIEND_TYPE_ANSWER = 3;

        // 返回码
        public static final String RETURN_VERIFICATION = "QZoneVerifyActivity_verification";
        /**
         * Result key for the answer, beside RETURN_VERIFICATION; both literals start with the name
         * of the activity class they come from.
         */
        public static final String RETURN_ANSWER = "QZoneAnswerQuestionActivity_return_answer";

        // 传入参数
        public static final String INTENT_MODE = "QZoneAnswerQuestionActivity_mode";
        public static final String INTENT_QUESTIONS = "QZoneAnswerQuestionActivity_questions";

        /**
         * Request codes 100, 200 and 300, far from the hex plus-menu codes and from
         * ActivityResultConst.
         */
        public static final int REQUEST_ADD_FRIEND = 100;

        public static final int REQUEST_APPLY_ANSWER = 200; // 准备答案
        public static final int REQUEST_APPLY_VERIFY = 300; // 输入验证信息
    }

    public static class ClickReport {
        //直播 DC 日志使用
        public static class LiveVideo {
            /**
             * Every value in this class is a String, not an int, so values compare with equals;
             * many texts repeat across fields (for example "1" appears many times), so a value
             * means something only together with the action and sub action it is reported with.
             */
            public static final String RESERVES_LAUNCHLIVE_PLUS = "1";              //加号菜单开播
            public static final String RESERVES3_LAUNCHLIVE_NEW = "1";              //重新开播
            public static final String RESERVES3_LAUNCHLIVE_CONTINUE = "2";         //继续直播
            public static final String RESERVES_LAUNCHLIVE_BAR = "3";
            public static final String RESERVES_LAUNCHLIVE_COMMENT = "4";
            /**
             * Facial levels "0" to "5" as strings; Integer.parseInt turns them into 0 to 5.
             */
            public static final String REVERSES_BEAUTIFY_FACIAL_LEVEL_0 = "0";
            public static final String REVERSES_BEAUTIFY_FACIAL_LEVEL_1 = "1";
            public static final String REVERSES_BEAUTIFY_FACIAL_LEVEL_2 = "2";
            public static final String REVERSES_BEAUTIFY_FACIAL_LEVEL_3 = "3";
            public static final String REVERSES_BEAUTIFY_FACIAL_LEVEL_4 = "4";
            public static final String REVERSES_BEAUTIFY_FACIAL_LEVEL_5 = "5";

            public static final String REVERSES_APPEAR_DIRECTLY = "1";
            public static final String REVERSES_FROM_DEFAULT_EXTRANCE = "1";        //从默认入口触发
            public static final String REVERSES_FROM_MSG_EXTRANCE = "2";            //从消息通道触发

            public static final String REVERSES_CLICK_ICON_EXPOSURE = "2";
            public static final String REVERSES_LEFT_MOVE_EXPOSURE = "3";           //左划
            public static final String REVERSES_OWNER_INVITE_FRIENDS = "6";         //主播邀请好友
            public static final String REVERSES_VISITOR_INVITE_FRIENDS = "7";         //观众邀请好友
            public static final String REVERSES_END_SHARE = "9";
            public static final String REVERSES_FLOAT_SHARE_TO_QZONE = "1";    //浮层分享到空间
            public static final String REVERSES_FLOAT_SHARE_TO_WECHAT = "2";   //浮层分享到微信
            public static final String REVERSES_FLOAT_SHARE_TO_WECHAT_FRIEND_CIRCLE = "3";   //浮层分享到微信朋友圈
            public static final String REVERSES_FLOAT_SHARE_TO_OTHER = "4";   //浮层分享其他形式
            public static final String REVERSES_FLOAT_SHARE_TO_WEIBO = "5";   //浮层分享微博
            public static final String REVERSES_FLOAT_OWNER_INITE_FRIENDS = "6";        //浮层中主播主动拉好友
            public static final String REVERSES_FLOAT_VISITOR_INITE_FRIENDS = "7";         //浮层中用户主动拉好友
            public static final String REVERSES_ECC_EXPOSURE = "1"; //曝光ECC拉好友
            public static final String REVERSES_ECC_CLICK = "2"; //点击ECC拉好友

            /**
             * Follow values "1" to "3"; the cancel values reuse the same three texts, with anchor
             * and audience swapped, so a reserve alone does not say which action was taken.
             */
            public static final String REVERSES_FLOAT_FOLLOW_ANCHOR = "1";          //关注主播
            public static final String REVERSES_FLOAT_FOLLOW_AUDIENCE = "2";        //关注旁观
            public static final String REVERSES_FLOAT_FOLLOW_WHITE_ANCHOR = "3";    //关注优质主播
            public static final String REVERSES_FLOAT_CANCLE_FOLLOW_ANCHOR = "2";   //取消关注主播
            public static final String REVERSES_FLOAT_CANCLE_FOLLOW_AUDIENCE = "1"; //取消关注旁观
            public static final String REVERSES_FLOAT_CANCLE_FOLLOW_WHITE_ANCHOR = "3"; //取消关注优质主播

            public static final String REVERSES_CLICK_AVATAR_OR_NICKNAME_FROM_ANCHOR = "1"; //从主播头像、昵称进入个人页
            public static final String REVERSES_CLICK_AVATAR_OR_NICKNAME_FROM_AUDIENCE_LIST = "2"; //从右侧观众列表进入个人页
            public static final String REVERSES_CLICK_AVATAR_OR_NICKNAME_FROM_GIFT_LIST = "3"; //从赠送礼物列表中头像或昵称进入个人页
            public static final String REVERSES_CLICK_AVATAR_OR_NICKNAME_FROM_BULLET = "4";  //从弹幕点击进入个人页

            public static final String REVERSES_CLICK_OPEN_FLASH = "1"; //点击打开闪光灯
            public static final String REVERSES_CLICK_CLOSE_FLASH = "2"; //点击关闭闪光灯

            public static final String REVERSES_CLICK_OPEN_BEAUTY = "1"; //点击打开美颜
            public static final String REVERSES_CLICK_CLOSE_BEAUTY = "2"; //点击关闭美颜

            public static final String REVERSES_CLICK_SWITCH_FRONT_CAMERA = "1"; //点击切换前置摄像头
            public static final String REVERSES_CLICK_SWITCH_BACK_CAMERA = "2";  //点击切换后置摄像头

            public static final String REVERSES_CLICK_CLOSE_LIVE_BTN_DIRECT_CLOSE = "1"; //点击关闭按钮出关闭直播浮层
            public static final String REVERSES_CLICK_CLOSE_LIVE_BTN_CLICK_FINISH = "2"; //点击关闭直播浮层中结束直播
            public static final String REVERSES_CLICK_CLOSE_LIVE_BTN_CLICK_CANCLE = "3"; //点击关闭直播浮层中取消

            public static final String REVERSES_CLICK_CONTINUE_LIVE_BTN = "1"; //点击继续直播
            public static final String REVERSES_CLICK_LAUNCH_NEW_LIVE_BTN = "2"; //点击开启新直播

            public static final String REVERSES_REPORT_ANCHOR = "1";             // 举报主播
            public static final String REVERSES_REPORT_AUDIENCE = "2";             // 举报旁观

            /**
             * Pop share targets "1" to "4"; these are not the same numbers as the float share
             * values above, where "2" and "3" name other targets.
             */
            public static final String REVERSES_POP_SHARE_WX = "1";             //分享到微信
            public static final String REVERSES_POP_SHARE_WXF = "2";             //分享到微信朋友圈
            public static final String REVERSES_POP_SHARE_QQ = "3";             //分享到QQ
            public static final String REVERSES_POP_SHARE_WB = "4";         //分享到微博

            /**
             * Click and exposure codes for the comment area; both sets start at "1", and the
             * exposure codes then jump to "7" to "10".
             */
            public static final String REVERSES_COMMENTS_CLICK_SYSTEM_NOTICE = "1";   //评论区上新活动点击
            public static final String REVERSES_COMMENTS_CLICK_GUIDE_FOLLOW = "2";   //评论区关注主播点击
            public static final String REVERSES_COMMENTS_CLICK_GUIDE_SHARE = "3";   //评论区分享主播点击
            public static final String REVERSES_COMMENTS_CLICK_INTERACT_VIDEO = "4";   //视频互动点击
            public static final String REVERSES_COMMENTS_EXPOSURE_SYSTEM_NOTICE = "1";   //评论区上新活动曝光
            public static final String REVERSES_COMMENTS_EXPOSURE_GUIDE_FOLLOW = "7";   //评论区关注主播曝光
            public static final String REVERSES_COMMENTS_EXPOSURE_GUIDE_SHARE = "8";   //评论区分享主播曝光
            public static final String REVERSES_COMMENTS_EXPOSURE_INTERACT_VIDEO = "9";   //视频互动曝光
            public static final String REVERSES_COMMENTS_EXPOSURE_INTERACT_VIDEO_OTHER = "10";   //其他视频互动曝光

            public static final String REVERSES_SET_COVER_BY_CAMERA = "1";     //通过相机设置封面
            public static final String REVERSES_SET_COVER_BY_SELECT_PICTURE = "2";     //从已有图片中选取作为封面

            public static final String REVERSES_SET_PRIVACY_ALL_PERSON = "1";     //设置公开权限为所有人
            public static final String REVERSES_SET_PRIVACY_FRIEND_ONLY = "2";     //设置公开权限为好友
            public static final String REVERSES_SET_PRIVACY_FRIEND_SOME = "3";     //设置公开权限为好友部分可见
            public static final String REVERSES_SET_PRIVACY_MASTER_ONLY = "4";     //设置公开权限为仅主人可见
            public static final String REVERSES_SET_PRIVACY_FRIEND_CIRCLES = "5";     //设置公开权限为朋友圈

            public static final String REVERSES_VISIT_ANCHOR_ZONE = "1";         //访问主播空间
            public static final String REVERSES_VISIT_AUDIENCE_ZONE = "2";         //访问旁观空间

            public static final String REVERSES_SET_MAINTAIN_PLAYBACK_YES = "1";  //设置保留直播回播开启
            public static final String REVERSES_SET_MAINTAIN_PLAYBACK_NO = "2";  //设置保留直播回播关闭

            public static final String REVERSES_SHARE_SOURCE_NORMAL = "1";  //普通分享
            public static final String REVERSES_SHARE_SOURCE_DANMU = "2";  //弹幕分享
            public static final String REVERSES_SHARE_SOURCE_END = "3";     // 结束页分享
            public static final String REVERSES_SHARE_SOURCE_SCREENSHOT = "4";     //截屏分享
            public static final String REVERSES_SHARE_SOURCE_START = "5";     //开播分享

            /**
             * Action types; "1" and "17" each appear twice, so an action type alone does not
             * identify which constant produced it.
             */
            public static final String ACTION_TYPE_LIVE_UPLOAD_OPERATION = "1";     // 上传操作上报
            public static final String ACTION_TYPE_LIVE_ONLINETIME_COLLECT = "17";     // 在线时长采集
            public static final String ACTION_TYPE_LIVE_WRITE_OPERATION = "7";     // 写操作上报
            public static final String ACTION_TYPE_LIVE_READ_OPERATION = "8";     // 读操作上报
            public static final String ACTION_TYPE_LIVE_INTERACT_VIDEO = "1";     // 视频互动操作上报
            public static final String ACTION_TYPE_LIVE_LOG_ON = "17";
            public static final String ACTION_TYPE_LIVE_PERSONALIZE_MALL = "614"; // 直播商城上报ActionType

            /**
             * Sub actions as numbers in string form; "17" is used both by
             * SUB_ACTION_TYPE_CLICK_REPORT and by SUB_ACTION_TYPE_PLAY_MUSIC_COUNT, so they are
             * told apart by their action type.
             */
            public static final String SUB_ACTION_TYPE_CLICK_LIVE_PLUS = "1";
            public static final String SUB_ACTION_TYPE_LAUNCH_LIVE_EXPOSURE = "2";    //开播页曝光
            public static final String SUB_ACTION_TYPE_CLICK_LAUNCH_LIVE = "3";
            public static final String SUB_ACTION_TYPE_CLICK_LIVE_DESC = "4";
            public static final String SUB_ACTION_TYPE_CLICK_ADD_COVER = "5";
            public static final String SUB_ACTION_TYPE_CLICK_CHANGE_COVER = "6";
            public static final String SUB_ACTION_TYPE_CLICK_DELETE_COVER = "7";
            public static final String SUB_ACTION_TYPE_CLICK_ADD_LBS = "8";
            public static final String SUB_ACTION_TYPE_CLICK_SWITCH_CAMERA_BTN = "9";
            public static final String SUB_ACTION_TYPE_CLICK_SWITCH_FLASH_BTN = "10";
            public static final String SUB_ACTION_TYPE_CLICK_BEAUTY_BTN = "11";
            public static final String SUB_ACTION_TYPE_CLICK_CLOSE_LIVE_BTN = "13";
            public static final String SUB_ACTION_TYPE_LIVE_FLOAT_EXPOSURE = "14";
            /**
             * REPORT is "17" and AVATAR_OR_NICKNAME is "15", declared out of order; source order
             * does not matter.
             */
            public static final String SUB_ACTION_TYPE_CLICK_REPORT = "17";
            public static final String SUB_ACTION_TYPE_CLICK_AVATAR_OR_NICKNAME = "15";
            public static final String SUB_ACTION_TYPE_CLICK_VISIT_ZONE = "16";
            public static final String SUB_ACTION_TYPE_CLICK_ENTER_AUDIENCE_LIST = "18";
            public static final String SUB_ACTION_TYPE_CLICK_GIFT_BTN = "19";
            public static final String SUB_ACTION_TYPE_CLICK_ENTER_GIFT_LIST = "20";
            public static final String SUB_ACTION_TYPE_CLICK_COMMENT_BTN = "21";
            public static final String SUB_ACTION_TYPE_SLIDE_BULLET = "22";
            public static final String SUB_ACTION_TYPE_CLICK_BULLET_NEW_MESSAGE = "23";
            public static final String SUB_ACTION_TYPE_RIGHT_SLIDE_TO_FULLSCREEN = "24";
            public static final String SUB_ACTION_TYPE_CLICK_REPLAY_BTN = "25";
            public static final String SUB_ACTION_TYPE_SEEK_PLAYBACK_PROGRESS_BAR = "26";
            public static final String SUB_ACTION_TYPE_CLICK_PAUSE_BTN = "27";
            public static final String SUB_ACTION_TYPE_FINISH_LIVE_FLOAT_EXPOSURE = "28";    //直播结束页入口曝光
            public static final String SUB_ACTION_TYPE_SPECIAL_CARE_ACTION = "31";           //特别关心
            public static final String SUB_ACTION_TYPE_UNSPECIAL_CARE_ACTION = "32";         //取消特别关心
            public static final String SUB_ACTION_TYPE_ADD_FRIEND_ACTION = "33";
            public static final String SUB_ACTION_TYPE_SPECIAL_CARE_EXPOSURE = "88";

            public static final String SUB_ACTION_TYPE_BUBBLE_EXPOSE = "1";

            public static final String SUB_ACTION_TYPE_PLAY_MUSIC_COUNT = "17";   //直播页面点击音乐次数
            public static final String SUB_ACTION_TYPE_MUSIC_BTN_CLICK = "32";
            public static final String SUB_ACTION_TYPE_MUSIC_BAR_PLAY_CLICK = "33";
            public static final String SUB_ACTION_TYPE_MUSIC_BAR_PAUSE_CLICK = "34";
            public static final String SUB_ACTION_TYPE_MUSIC_BAR_CLOSE_LYRIC_CLICK = "35";
            public static final String SUB_ACTION_TYPE_MUSIC_BAR_OPEN_LYRIC_CLICK = "40";
            public static final String SUB_ACTION_TYPE_MUSIC_BAR_ORI_CLICK = "57";
            public static final String SUB_ACTION_TYPE_MUSIC_BAR_OBB_CLICK = "58";
            public static final String SUB_ACTION_TYPE_MUSIC_BAR_CLOSE_MUSIC_CLICK = "59";
            public static final String SUB_ACTION_TYPE_CONTINUE_LIVE_DIALOG_EXPOSURE = "37";  //继续直播弹层曝光
            public static final String SUB_ACTION_TYPE_H5_SELECT_MUSIC_COUNT = "18";

            /**
             * "104" follows the exposure values, beside the landing "105" and "106" below.
             */
            public static final String SUB_ACTION_TYPE_LIVE_FLOAT_REAL_EXPOSE = "104"; //真实曝光

            public static final String SUB_ACTION_TYPE_VOICE_CHANGE = "35";
            public static final String SUB_ACTION_TYPE_NEWVOICE_PLAY_MUSIC_CLICK = "1";
            public static final String SUB_ACTION_TYPE_NEWVOICE_CANCEL_CLICK = "3";

            /**
             * Float action codes "6" to "13".
             */
            public static final String SUB_ACTION_TYPE_FLOAT_PRAISE_ACTION = "6";//点赞
            public static final String SUB_ACTION_TYPE_FLOAT_COMMENT_ACTION = "7";//评论
            public static final String SUB_ACTION_TYPE_FLOAT_GIFT_ACTION = "8";//送礼
            public static final String SUB_ACTION_TYPE_FLOAT_FOLLOW_ACTION = "9";
            public static final String SUB_ACTION_TYPE_FLOAT_CANCLE_FOLLOW_ACTION = "10";
            public static final String SUB_ACTION_TYPE_FLOAT_SHARE_ACTION = "11";
            public static final String SUB_ACTION_TYPE_FLOAT_FORBIDDEN_ACTION = "12";
            public static final String SUB_ACTION_TYPE_FLOAT_CANCLE_FORBIDDEN_ACTION = "13";
            public static final String SUB_ACTION_TYPE_ECC_LAUNCHER = "27";//ECC
            public static final String SUB_ACTION_TYPE_ECC_WATCH = "83";


            /**
             * Landing exposure and leave codes "105" and "106".
             */
            public static final String SUB_ACTION_TYPE_LIVE_LUODI_EXPOUSE = "105";//落地页曝光
            public static final String SUB_ACTION_TYPE_LIVE_RUNAWAY = "106";//落地页跑路


            public static final String SUB_ACTION_TYPE_FINISH_RECOM_CLCICK = "75";     // 结束页直播推荐点击
            public static final String SUB_ACTION_TYPE_FINISH_RECOM_EXPOUSE = "99";     // 结束页直播推荐曝光

            /**
             * Reserve values "1" and "2", with a separate reserves3 pair that also uses "1" and
             * "2".
             */
            public static final String RESERVES_TYPE_FINISH_RECOM_EXPOUSE = "1";     // 结束页直播推荐曝光
            public static final String RESERVES_TYPE_FINISH_RECOM_CLICK = "2";     // 点击
            public static final String RESERVES3_TYPE_FINISH_RECOM_CLICK = "1";     // 结束页直播推荐点击原始数据
            public static final String RESERVES3_TYPE_FINISH_RECOM_CLICK_MORE = "2";     // 结束页直播推荐点击更多直播原始数据

            /**
             * Landing reserves "1" to "5", one per landing state.
             */
            public static final String RESERVES_TYPE_LIVE_LUODI_DELETE = "1";     // 落地页：录制已删除
            public static final String RESERVES_TYPE_LIVE_LUODI_END = "2";     // 落地页：直播已结束
            public static final String RESERVES_TYPE_LIVE_LUODI_TRANSCODING = "3";     // 落地页：回播转码中
            public static final String RESERVES_TYPE_LIVE_LUODI_NOPERMISSION = "4";     // 落地页：回播无权限
            public static final String RESERVES_TYPE_LIVE_LUODI_REPLAY = "5";     // 落地页：回播

            public static final String RESERVES_FLOAT_PRAISE_ACTION = "1";

            public static final String SUB_ACTION_TYPE_USER_GUIDE_EXPOSURE = "126";    // 用户引导曝光
            public static final String SUB_ACTION_TYPE_USER_GUIDE_AGREE = "127";    // 用户引导确认

            /**
             * "5" is used by both SUB_ACTION_TYPE_LIVE and SUB_ACTION_TYPE_SET_MAINTAIN_PLAYBACK,
             * so these two are told apart by their action type.
             */
            public static final String SUB_ACTION_TYPE_ADD_DESC = "1";    // 增加描述
            public static final String SUB_ACTION_TYPE_SET_COVER = "2";   // 修改封面
            public static final String SUB_ACTION_TYPE_SET_LOCATION = "3";     // 设置位置
            public static final String SUB_ACTION_TYPE_SET_PRIVACY = "4";    // 设置私密性
            public static final String SUB_ACTION_TYPE_LIVE = "5";    // 直播
            public static final String SUB_ACTION_TYPE_UPLOAD_VIDEO = "7";    // 上传短视频
            public static final String SUB_ACTION_TYPE_SET_MAINTAIN_PLAYBACK = "5";   // 保留直播回播

            /**
             * "91" and "94" for the screenshot and new voice reports.
             */
            public static final String SUB_ACTION_TYPE_SCREENSHOT_EXPOSURE = "91";    // 截屏提示曝光
            public static final String SUB_ACTION_TYPE_NEW_VOICE_CLICK = "94";    // 新版变声

            //视频互动
            public static final String SUB_ACTION_TYPE_CLICK_VIDEO_INTERACT = "66";
            /**
             * Video interact codes "66", "79", "70" and "71".
             */
            public static final String SUB_ACTION_TYPE_SHOW_VIDEO_INTERACT = "79";
            public static final String SUB_ACTION_TYPE_CLICK_VIDEO_INTERACT_EXPOSURE = "70";
            public static final String SUB_ACTION_TYPE_LEFT_SLIDE_REMOVE_INTERACT_VIDEO = "71";

            //美化
            public static final String SUB_ACTION_TYPE_BEAUTIFY_BTN_CLICK_ACTION = "60"; //美化按钮
            /**
             * Button codes ("60", "61", "72", "73") and click codes ("16", "15", "26") are
             * different numbers, so a button press and the selection in it report separately.
             */
            public static final String SUB_ACTION_TYPE_BEAUTIFY_CLICK_FACIAL_BTN = "61"; //点击美颜按钮
            public static final String SUB_ACTION_TYPE_BEAUTIFY_CLICK_FACIAL_ACTION = "16"; //点击美颜
            public static final String SUB_ACTION_TYPE_BEAUTIFY_CLICK_FILTER_BTN = "72";     //点击滤镜按钮
            public static final String SUB_ACTION_TYPE_BEAUTIFY_CLICK_FILTER_ACTION = "15"; //点击滤镜
            public static final String SUB_ACTION_TYPE_BEAUTIFY_CLICK_DYNAMIC_MASK_BTN = "73"; //点击动态贴纸按钮
            public static final String SUB_ACTION_TYPE_BEAUTIFY_CLICK_DYNAMIC_MASK_ACTION = "26";//点击动态贴纸


            //H5开播页
            public static final String SUB_ACTION_TYPE_H5_PAGE_VISIST = "60";//进入h5开播页

            //添加关注
            public static final String SUB_ACTION_TYPE_ADD_FRIEND_EXPOSURE = "89";//添加关注曝光
            /**
             * "89" for exposure and "90" for the click.
             */
            public static final String SUB_ACTION_TYPE_ADD_FRIEND_CLICKED = "90";//点击添加关注
            //评论动画
            public static final String SUB_ACTION_TYPE_COMMENTS_CLICK = "44";
            public static final String SUB_ACTION_TYPE_COMMENTS_EXPOSURE = "45";

            /**
             * "42" and "43" for the launch entry clicks.
             */
            public static final String SUB_ACTION_TYPE_LAUNCH_LIVE_BAR_CLICK = "42";
            public static final String SUB_ACTION_TYPE_LAUNCH_LIVE_COMMENT_CLICK = "43";

            //分享
            public static final String SUB_ACTION_TYPE_POP_SHARE = "25";
            //新版声音
            public static final String SUB_ACTION_TYPE_NEWVOICE_VOICE_CHANGE_CLICK = "2";

            //暴击
            public static final String SUB_ACTION_TYPE_CRIT_LIKE_BTN_CLICK = "62";
            /**
             * Crit like codes "62" to "65", one per report.
             */
            public static final String SUB_ACTION_TYPE_CRIT_LIKE_PANEL_SLIDE = "63";
            public static final String SUB_ACTION_TYPE_CRIT_LIKE_ANIMTION = "64";
            public static final String SUB_ACTION_TYPE_CRIT_LIKE_SOUND = "65";
        }


        /**
         * Table types 0, 1, 4 and 5 as ints; 2 and 3 are unassigned.
         */
        public static class TableType {
            public static final int TYPE_DEFAULT = 0;
            public static final int TYPE_PUSH = 1;//push
            public static final int TYPE_START_SOURCE = 4;//enter
            public static final int TYPE_DC00321 = 5;//dc00321
        }
    }

    /**
     * Resource names; the field names use mixed case, unlike the upper case elsewhere, but they
     * are plain string constants like the rest.
     */
    public static class ResourceConst {
        public static final String FireCrackerExplodeRes = "qzone_live_video_firecracker_explode_res";
        public static final String DecorationRes = "qzone_live_video_decoration_res";
        public static final String FilterAnimator = "qzone_live_video_first_press_filter_btn";
        public static final String RewardGift = "qzone_live_video_reward_gift_file_manager";
    }

    /**
     * Shares CropConst's key texts for width, URL, avatar and filter, so either class addresses
     * the same extras; HEIGHT, MAX_SIZE and MIN_SIZE exist only here.
     */
    public static class PhotoCrop {
        //图片的宽高
        public static final String IMAGE_CROP_WIDTH = "CROP_IMAGE_WIDTH";
        public static final String IMAGE_CROP_HEIGHT = "CROP_IMAGE_HEIGHT";
        public static final String IMAGE_CROP_MAX_SIZE = "CROP_IMAGE_MAX_SIZE";
        public static final String IMAGE_CROP_MIN_SIZE = "CROP_IMAGE_MIN_SIZE";
        //外部传入的图片地址
        public static final String IMAGE_URI = "CROP_IMAGE_URL";

        public static final String IS_AVATAR_CROP = "CROP_AVATAR";
        // 是否跳转到滤镜界面,
        public static final String IMAGE_RESUME_FILTER = "CROP_RESUME_TO_FILTER";
    }

    /**
     * Network types 0 to 3 and 6; 4 and 5 are unassigned. These do not match NetworkTypeConst,
     * where WIFI is 0.
     */
    public static class NetworkType {
        public static final int NETWORK_TYPE_UNKNOWN = 0;
        public static final int NETWORK_TYPE_WIFI = 1;
        public static final int NETWORK_TYPE_3G = 2;
        public static final int NETWORK_TYPE_2G = 3;
        public static final int NETWORK_TYPE_4G = 6;
    }

    /**
     * Keys and codes for the paid flow; the Diamond class holds only String keys and result names,
     * the enclosing class the int codes.
     */
    public static class VipConst {

        public static class Diamond {
            /**
             * Key literals are short lower case texts, distinct from every other group's keys
             * here.
             */
            public static final String KEY_AUTO_PAY = "autopay";
            public static final String KEY_OPEN_MONTH = "open_month";
            public static final String KEY_VIP_AID = "aid";
            public static final String KEY_VIP_DIALOG_MSG = "dialog_msg";
            public static final String KEY_VIP_DIALOG_NEGATIVE_BUTTON = "neg_btn";
            public static final String KEY_VIP_DIALOG_POSITIVE_BUTTON = "pos_btn";
            public static final String KEY_VIP_DIALOG_TITLE = "dialog_title";
            public static final String KEY_VIP_DIRECT_GO = "direct_go";
            public static final String KEY_VIP_JS_OPENMONTH = "month";
            public static final String KEY_VIP_OPEN_DIAMOND_PAGE = "open_diamond_page";
            public static final String KEY_VIP_PAY_DIRECTGO = "pay_directgo";
            /**
             * Result keys in camel case, read back from the paid flow's result.
             */
            public static final String RESULT_PAY_STATE = "payState";
            public static final String RESULT_RESULT_CODE = "resultCode";
            public static final String RESULT_RESULT_STR = "resultString";
            public static final String KEY_REMARK = "remark";
            public static final String KEY_VIP_PROVIDE_UIN = "provide_uin";
            public static final String KEY_VIP_URL = "url";
            public static final String KEY_DIAMOND_TYPE = "diamond_type";
            public static final String KEY_IS_NIANFEI_TYPE = "is_nianfei_type";
            public static final String KEY_CAN_CHANGE = "can_change";
            public static final String RESULT_PROVIDE_STATE = "provideState";
            // diamond purchase key
            public static final String KEY_ENTRANCE_IS_DEPOSIT_GAME_COIN = "isDepositGameCoin";
            /**
             * Purchase keys; KEY_ENTRANCE_REFER_ID stores under entrance_refer_id, a different
             * extra from ExtraConst.ENTRANCE_REFER_ID (entranceReferId).
             */
            public static final String KEY_ENTRANCE_OFFER_ID = "entrance_offer_id";
            public static final String KEY_ENTRANCE_PAY_ITEM = "payitem";        // 物品名称
            public static final String KEY_ENTRANCE_PF = "pf";
            public static final String KEY_ENTRANCE_PF_KEY = "pfKey";
            public static final String KEY_ENTRANCE_PRODUCT_ID = "productid";       // 商品id
            public static final String KEY_ENTRANCE_PRODUCT_NAME = "productname";   // 商品名称
            public static final String KEY_ENTRANCE_QUANTITY = "quantity";
            public static final String KEY_ENTRANCE_REFER_ID = "entrance_refer_id";
            public static final String KEY_ENTRANCE_TOKEN_URL = "tokenUrl";
            public static final String KEY_VIP_SERVICE_TYPE = "serviceType";
            public static final String KEY_VIP_TYPE = "viptype";
        }

        /**
         * GAME_CENTER is 2 and sits beside the color codes, but it belongs to a different set.
         */
        public static final int GAME_CENTER = 2;
        // 钻石颜色
        public static final int DIAMOND_YELLOW = 0x0;
        /**
         * Written in hex but small: yellow is 0, green 1 and star VIP 5.
         */
        public static final int DIAMOND_GREEN = 0x1;
        public static final int STAR_VIP = 0x5;

        // 开通钻石的入口
        public static class Location {
            /**
             * Locations 4 to 8, declared out of numeric order; all five are distinct.
             */
            public static final int LOCATION_AVATAR = 4;//个人头像旁的引导
            public static final int LOCATION_NORMAL = 6;//从默认入口进入，如banner、toolbar、menu等等
            public static final int LOCATION_SETTING = 5;//设置页
            public static final int LOCATION_FEEDS = 8;//动态界面（非广告部分）
            public static final int LOCATION_RIBBON = 7;//操作条
        }

        public static class MidasServiceType {
            /**
             * Service types 1, 3 and 4; 2 is unassigned.
             */
            public static final int TYPE_NORMAL = 1;   //对应UI， 开通
            public static final int TYPE_UPDATA = 3;   //对应UI ，升级
            public static final int TYPE_PROVIDE = 4;  //对应UI， 寄存

        }
    }

    // 消息通道事件常量
    public static class EventConstant {
        /**
         * Each class here pairs an event source name with its what codes, which restart at 1 in
         * every class, so a what code has meaning only together with its source name.
         */
        public static class LiveDependeciesDownload {
            public static final int WHAT_DOWNLOAD_FILTER_BUNDLE = 1;
            public static final int WHAT_DOWNLOAD_AUDIO_LIB = 2;
            public static String EVENT_SOURCE_NAME = "live_dependencies_download";
        }

        /**
         * Same source name as LiveVideoMainConst.LiveVideoPersonalCard; codes 1 and 2 match that
         * class, and 3 and 4 exist only here.
         */
        public static class LiveVideoPersonalCard {
            public static final int WHAT_DO_FOLLOW_FINISH = 1;
            public static final int WHAT_DO_FORBIDDEN_FINISH = 2;
            public static final int WHAT_DO_SPECIAL_CARE_FINISH = 3;
            public static final int WHAT_DO_SEARCH_IS_FRIEND = 4;
            public static String EVENT_SOURCE_NAME = "live_video_personal_card";
        }

        /**
         * What codes 1 to 8, with its source name declared last.
         */
        public static class LiveVideoReward {
            public static final int WHAT_GET_LIFT_AND_PRAISE_LIST_FINISH = 1;
            public static final int LIVE_VIDEO_FINISH = 2; // 直播结束
            public static final int CLICK_BUBLE_VIEW_NICK = 3; //点击bubble中的昵称
            public static final int SEND_GIFT_FALIED = 4; //送礼物失败
            public static final int SEND_GIFT_BUBLE_VIEW_VISIBLE = 5; //礼物消息显示
            public static final int SEND_GIFT_BUBLE_VIEW_GONE = 6; //礼物消息隐藏
            public static final int UPDATE_GIFT_BALANCE = 7; //更新礼物币
            public static final int SEND_SELECT_PRAISE_EVENT = 8; //发送选中点赞效果

            public static final String EVENT_SOURCE_NAME = "live_video_reward";
        }

        /**
         * Download codes 1 to 4; start, finish, percent and error each have their own code.
         */
        public static class LiveVideoMusic {
            public static final int WHAT_DOWNLOAD_KG_INFO_START = 1;
            public static final int WHAT_DOWNLOAD_KG_INFO_FINISH = 2;
            public static final int WHAT_DOWNLOAD_MUSIC_PERCENT = 3;
            public static final int WHAT_DOWNLOAD_KG_INFO_ERROR = 4;
            public static String EVENT_SOURCE_NAME = "live_video_music";
        }

        /**
         * Two codes, 1 and 2, under the live_video_shopping source.
         */
        public static class LiveVideoShopping {
            public static final int WHAT_GET_SHOPPING_LIST_FINISH = 1;
            public static final int WHAT_PUSH_SHOPPING_ITEM_FINISH = 2;
            public static String EVENT_SOURCE_NAME = "live_video_shopping";
        }

        /**
         * Show and dismiss, 1 and 2.
         */
        public static class LiveVideoDialog {
            public static final int WHAT_DIALOG_SHOW = 1;
            public static final int WHAT_DIALOG_DISMISS = 2;
            public static String EVENT_SOURCE_NAME = "live_video_dialog";
        }

        /**
         * Only a source name; no what codes are defined for it here.
         */
        public static class LiveVideoFirstPay {
            public static String EVENT_SOURCE_NAME = "live_video_first_pay";
        }

        /**
         * One what code, 1, and a source name.
         */
        public static class LiveVideoOutsideReward {
            public final static int OUTSIDE_GIFT_CLICKED = 1;
            public final static String EVENT_SOURCE_NAME = "live_video_outside_reward";
        }

    }

    /**
     * Broadcast action strings and result extra keys; sender and receiver must use the exact same
     * action text, including its package-style prefix, for the broadcast to match.
     */
    public static class BroadcastConst {
        public final static String ACTION_NOTIFY_PAGE_READY = "com.tencent.mobileqq.action.ACTION_NOTIFY_PAGE_READY";
        public final static String ACTION_OPEN_USER_INFO_CARD = "com.tencent.mobileqq.action.ACTION_OPEN_USER_INFO_CARD";
        public final static String ACTION_HIDE_INNER_WEBVIEW = "com.tencent.mobileqq.action.ACTION_HIDE_INNER_WEBVIEW";
        public final static String ACTION_BUY_ITEM_RSP = "com.tencent.mobileqq.action.ACTION_BUY_ITEM_RSP";

        /**
         * Result extras for a broadcast reply: a failure message and a success flag under separate
         * keys.
         */
        public final static String DATA_RESULT_KEY_FAIL_MSG = "failmsg";
        public final static String DATA_RESULT_KEY_IS_SUCC = "isSucc";


    }

}
