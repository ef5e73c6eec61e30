/*
 * Holds the app's shared values as public static final fields grouped into nested holder classes,
 * with no methods or mutable state, so callers compare or pass these values directly. Setting keys
 * mostly share the CONFIG_PREFIX text. Intent actions are plain strings matched by value. The
 * payment groups Star, Flower and Diamond reuse the same key strings. Some values are computed
 * when the class loads: each audio buffer is 2 channels × 1024 samples × 2 bytes = 4096 bytes,
 * MIN_SPACE_REQUIRED is 50 × 1024 × 1024 = 52,428,800 bytes, and the video frame interval is 1000
 * / 25 = 40 ms.
 */
package com.tencent.karaoke.common;

import java.io.File;

/**
 * 常量
 */
public class KaraokeConst {
    // SHOW Tag
    public static final String LOGIN_FROM_TAG = "login_from_tag";

    // SHOW 配置文件
    public static final String USER_CONFIG_SHOW_PHONE = "user_config_show_phone";
    /**
     * Like the other USER_CONFIG_* keys, the stored text starts with "user_config_", the
     * CONFIG_PREFIX value; USER_OFFLINE_TEST, USER_RECENT_LISTEN_UID and VOD_SEARCH_HISTROY below
     * do not.
     */
    public static final String USER_CONFIG_SOUND = "user_config_sound";
    public static final String USER_CONFIG_VIBRATE = "user_config_vibrate";
    public static final String USER_OFFLINE_TEST = "user_offline_test";
    public static final String USER_CONFIG_MESSAGE = "user_config_msg";
    public static final String USER_CONFIG_EXTRA_TIPS = "user_config_extra_tips";
    public static final String USER_CONFIG_NET_NOTIFY = "user_config_net_notify";
    public static final String USER_RECENT_LISTEN_UID = "user_recent_listen_uid";
    public static final String VOD_SEARCH_HISTROY = "vod_search_histroy";
    public static final String USER_CONFIG_MV_WHITE_LIST = "user_config_mv_white_list";
    public static final String USER_CONFIG_FEEDBACK_HEADPHONE = "user_config_feedback_headphone";
    /**
     * The value is "user_config_version" and does not follow the constant name, so code reading
     * this setting must use the constant rather than spell the key from its name.
     */
    public static final String USER_CONFIG_NEW_VERSION = "user_config_version";
    /**
     * CONFIG_PREFIX is a plain literal; the keys above repeat its text instead of being built from
     * it, so changing it does not rename them.
     */
    public static final String CONFIG_PREFIX = "user_config_";
    public static final String USER_CONFIG_PHONE_TAIL = "user_config_phone_tail";
    /**
     * The two phone tail keys differ only by the "_time" suffix, so a startsWith test on
     * USER_CONFIG_PHONE_TAIL also matches this key.
     */
    public static final String USER_CONFIG_PHONE_TAIL_TIME = "user_config_phone_tail_time";

    // 维护家族的User信息
    public static final String USER_INFO_FAMILY = "user_info_family";

    /**
     * The action text equals the constant name, unlike the lowercase values in ENUM_INTENT_ACTION.
     */
    public static final String ACTION_PHONOGRAPH_PUBLISH_SONG = "ACTION_PHONOGRAPH_PUBLISH_SONG";

    // 用户性别
    public static final short SEX_MALE = 1;
    /**
     * Sex codes start at 1, so 0 or any other number matches neither constant.
     */
    public static final short SEX_FEMALE = 2;

    // 等级
    public static final short LEVEL_0 = 0;
    /**
     * Levels run from 0 to 21 in steps of one, 22 values in all, so LEVEL_n equals n and levels
     * compare numerically.
     */
    public static final short LEVEL_1 = 1;
    public static final short LEVEL_2 = 2;
    public static final short LEVEL_3 = 3;
    public static final short LEVEL_4 = 4;
    public static final short LEVEL_5 = 5;
    public static final short LEVEL_6 = 6;
    public static final short LEVEL_7 = 7;
    public static final short LEVEL_8 = 8;
    public static final short LEVEL_9 = 9;
    public static final short LEVEL_10 = 10;
    public static final short LEVEL_11 = 11;
    public static final short LEVEL_12 = 12;
    public static final short LEVEL_13 = 13;
    public static final short LEVEL_14 = 14;
    public static final short LEVEL_15 = 15;
    public static final short LEVEL_16 = 16;
    public static final short LEVEL_17 = 17;
    public static final short LEVEL_18 = 18;
    public static final short LEVEL_19 = 19;
    public static final short LEVEL_20 = 20;
    public static final short LEVEL_21 = 21;

    // 财富等级
    public static final short WEALTH_LEVEL_0 = 0;
    /**
     * Wealth levels run from 0 to 15 and overlap the LEVEL_* values: LEVEL_5 and WEALTH_LEVEL_5
     * are both 5, so the two scales cannot be told apart by value alone.
     */
    public static final short WEALTH_LEVEL_1 = 1;
    public static final short WEALTH_LEVEL_2 = 2;
    public static final short WEALTH_LEVEL_3 = 3;
    public static final short WEALTH_LEVEL_4 = 4;
    public static final short WEALTH_LEVEL_5 = 5;
    public static final short WEALTH_LEVEL_6 = 6;
    public static final short WEALTH_LEVEL_7 = 7;
    public static final short WEALTH_LEVEL_8 = 8;
    public static final short WEALTH_LEVEL_9 = 9;
    public static final short WEALTH_LEVEL_10 = 10;
    public static final short WEALTH_LEVEL_11 = 11;
    public static final short WEALTH_LEVEL_12 = 12;
    public static final short WEALTH_LEVEL_13 = 13;
    public static final short WEALTH_LEVEL_14 = 14;
    public static final short WEALTH_LEVEL_15 = 15;

    /** 评分相关的常量 */
    public static final class ENUM_SCORE_RANK {
        /** 无效的 */
        public static final int SCORE_RANK_INVALID = 0;
        /** C */
        public static final int SCORE_RANK_C = 1;
        /** B */
        public static final int SCORE_RANK_B = 2;
        /** A */
        public static final int SCORE_RANK_A = 3;
        /** S */
        public static final int SCORE_RANK_S = 4;

        /** SS */
        public static final int SCORE_RANK_SS = 5;
        /** SSS */
        public static final int SCORE_RANK_SSS = 6;
    }

    /**
     * Here the numbers rise as the place drops, FIRST_RANK 1 < SECOND_RANK 2 < THIRD_RANK 3, while
     * ENUM_SCORE_RANK numbers rise from C 1 to SSS 6.
     */
    public static final int THIRD_RANK = 3;
    public static final int SECOND_RANK = 2;
    public static final int FIRST_RANK = 1;

    /** 常用文件路径定义 */
    public static final class FilePath {
        // 根目录
        public static final String FILE_ROOT = "Tencent" + File.separator + "karaoke" + File.separator;

        /** 最小存储空间要求 */
        public static final long MIN_SPACE_REQUIRED = 50 * 1024 * 1024;
    }

    /** 麦克风录音相关的常调用常量 */
    public static final class Media {

        /** 采样率:录制采样率. */
        public static final int SAMPLE_RATE_IN_HZ = 44100;

        /** 一个采样占的字节数. */
        public static final int SAMPLE_BYTE_LENGTH = 2;

        /** 声道数: 单声道 */
        public static final int CHANNEL_MONO = 1;

        /** 声道数: 双声道 */
        public static final int CHANNEL_STEREO = 2;

        /** 麦克风中单声道channel的buffer大小 */
        public static final int MIC_BUFFER_SIZE_ONE_CHANNEL = 2048;

        /** 帧大小 */
        public static final int SAMPLE_PER_FRAME = 1024;

        /** 解码器输入输出的音频buffer的大小 */
        public static final int INPUT_BUFFER_SIZE = CHANNEL_STEREO * SAMPLE_PER_FRAME * SAMPLE_BYTE_LENGTH;
        /**
         * The output buffer matches the input size, 2 × 1024 × 2 = 4096 bytes, which is one stereo
         * frame of 2-byte samples.
         */
        public static final int OUTPUT_BUFFER_SIZE = CHANNEL_STEREO * SAMPLE_PER_FRAME * SAMPLE_BYTE_LENGTH;
        /**
         * 4096 + 4096 = 8192 bytes; changing SAMPLE_PER_FRAME, CHANNEL_STEREO or
         * SAMPLE_BYTE_LENGTH changes all three sizes together.
         */
        public static final int DECODE_BUFFER_SIZE = INPUT_BUFFER_SIZE + OUTPUT_BUFFER_SIZE;

        /** 音频比特率 */
        public static final int OPUS_AUDIO_BIT_RATE = 96000;

        /** 加密pcm后缀 */
        public static final String ENCRYPTED_PCM_SUFFIX = ".ecm";

        /** 非加密pcm后缀 */
        public static final String PLAIN_PCM_SUFFIX = ".pcm";

        /** 加密m4a后缀 */
        public static final String ENCRYPTED_M4A_SUFFIX = ".tkm";

        /** 非加密M4a后缀 */
        public static final String PLAIN_M4A_SUFFIX = ".m4a";

        // 视频
        /** 视频帧率 */
        public static final int VEDIO_FRAME_RATE = 25;

        /** 视频帧间隔(ms) */
        public static final int VEDIO_FRAME_DURATION = 1000 / VEDIO_FRAME_RATE;
    }

    /** 图片尺寸 */
    public static final int SMALL_SIZE = 200;
    /**
     * DEFAULT_SIZE is 0, outside the 200 and 640 pair, so it can be told apart from either size.
     */
    public static final int BIG_SIZE = 640;
    public static final int DEFAULT_SIZE = 0;

    /**
     * ACCOUNT_TYPE is kept as a String while APP_ID is an int, so each must be passed in its own
     * type.
     */
    public static class AVSDK_CONST {
        public static final String ACCOUNT_TYPE = "161";
        public static final int APP_ID = 0;    // aio appdi
    }

    /**
     * Match these values by exact equality, because several are prefixes of others: "record" of
     * "recordhc" and "recordvideohc", "local" of "localmv" and "localsonglist", "update" of
     * "updateVersion", "phonograh" of "phonograhsel", and "detail" of "detailback". A startsWith
     * test would pick the wrong action.
     */
    public static final class ENUM_INTENT_ACTION {
        // actions
        public static final String FEED = "feed";
        public static final String HOME = "home";
        public static final String LIVE_ROOM = "live";
        public static final String WEBVIEW = "webview";
        public static final String SELECTION = "selection";
        public static final String ACTIVE = "active";
        public static final String ALBUM_LIST = "albumlist";
        public static final String ALBUM_DETAIL = "albumdetail";
        public static final String SONG = "song";
        public static final String UPDATE = "update";
        /**
         * UPDATE_VER is the only value here with a capital letter, and string comparison is
         * case-sensitive, so "updateversion" does not match it.
         */
        public static final String UPDATE_VER = "updateVersion";
        public static final String RANKING = "ranking";
        public static final String COMMENT = "comment";
        public static final String REPLY = "reply";
        public static final String FLOWER = "flower";
        public static final String RECORD = "record";
        public static final String RECORD_HC = "recordhc";
        public static final String RECORD_VIDEO_HC = "recordvideohc";
        public static final String MESSAGE = "message";
        /**
         * PHONO and PHONO_SEL use the text "phonograh" while PHONO_SELF uses "phonograph_", so the
         * three values do not share one common prefix.
         */
        public static final String PHONO = "phonograh";
        public static final String PHONO_SEL = "phonograhsel";
        public static final String PHONO_SELF = "phonograph_self";
        public static final String SONG_PUB = "songpublish";
        public static final String THEME = "theme";
        public static final String FOLLOW = "follow";
        public static final String ADD_FOLLOW = "addfollow";
        public static final String LOCAL = "local";
        public static final String LOCAL_MV = "localmv";
        public static final String RANK_SONG = "songtop";
        public static final String JUDGE = "judge";
        public static final String LOCAL_SONGLIST = "localsonglist";
        public static final String RECOMMEND = "recommend";
        public static final String MERGE = "merge";
        public static final String OPERATION = "operation";
        public static final String PROFILE = "profile";
        public static final String MYPROFILE = "myprofile";
        public static final String MAIL_LIST = "maillist";
        public static final String MAIL_DETAIL = "maildetail";
        public static final String FANS = "fans";
        public static final String INVITE = "invite";
        public static final String DETAIL_BACK = "detailback";
        public static final String DISCOVERY = "discovery";
        /**
         * The value "jump_star_diamond" does not repeat the constant name; likewise GIFT_PAGE is
         * "listgift" and RANK_SONG is "songtop". Take values from here rather than inferring them
         * from names.
         */
        public static final String STAR = "jump_star_diamond";
        public static final String GIFT_PAGE = "listgift";
        public static final String DETAIL = "detail";
    }

    /**
     * Star, Flower and Diamond each define GREEN_OPEN_SUCCESS = 1 and KEY_VIP_AID = "aid", so a
     * code or key from one group equals the same-named one from another.
     */
    public static class Star {
        public static final int GREEN_OPEN_SUCCESS = 1;

        public static final String KEY_VIP_AID = "aid";         // aid
        public static final String KEY_BUY_NUM = "buy_num";     // 购买时长
        /**
         * Only Star has KEY_FRIENDS_PAY; Flower has the other three keys with the same strings,
         * "aid", "buy_num" and "package_num".
         */
        public static final String KEY_FRIENDS_PAY = "friends_pay";     // 是否是帮好友付费
        public static final String KEY_PACKAGE_NUM = "package_num";     // 东西的数量
    }
    public static class Flower {
        public static final int GREEN_OPEN_SUCCESS = 1;

        public static final String KEY_VIP_AID = "aid";         // aid
        public static final String KEY_BUY_NUM = "buy_num";     // 购买时长
        public static final String KEY_PACKAGE_NUM = "package_num";     // 东西的数量
    }

    public static class Diamond {
        public static final int GREEN_OPEN_SUCCESS = 1;
        /**
         * This is a negative code beside the success value 1, so a success check must compare with
         * GREEN_OPEN_SUCCESS rather than test for non-zero.
         */
        public static final int GREEN_OPEN_NEED_LOGIN = -303;

        public static final String KEY_VIP_AID = "aid";         // aid
        public static final String KEY_DIAMOND_TYPE = "diamond_type";       // 支付类型
        /**
         * The value is the short key "url", so it shares its name with any other "url" entry in
         * the same key space.
         */
        public static final String KEY_VIP_URL = "url";                    // 跳转URL
        public static final String KEY_VIP_DIALOG_TITLE = "dialog_title";   // 跳转前弹窗标题
        public static final String KEY_VIP_DIALOG_MSG = "dialog_msg";       // 跳转前弹窗消息
        public static final String KEY_VIP_DIALOG_POSITIVE_BUTTON = "pos_btn";      // 跳转前弹窗对话框按钮
        public static final String KEY_VIP_DIALOG_NEGATIVE_BUTTON = "neg_btn";      // 跳转前弹窗对话框按钮
        public static final String KEY_VIP_DIRECT_GO = "direct_go";         // 跳转前不弹窗

        // 反馈信息
        public static final String RESULT_PROVIDE_STATE = "provideState";
        /**
         * Result keys are camel case ("provideState", "payState", "resultCode"), unlike the
         * lowercase snake-case request keys above, so the two sets are not interchangeable.
         */
        public static final String RESULT_PAY_STATE = "payState";
        public static final String RESULT_RESULT_CODE = "resultCode";

        // 补款入口的相关定义
        /** 入口来源 */
        public static final String KEY_ENTRANCE_OFFER_ID = "entrance_offer_id";
        public static final String KEY_ENTRANCE_REFER_ID = "entrance_refer_id";

        /**
         * pf, pfKey, tokenUrl and isDepositGameCoin are camel case while the offer and refer keys
         * are snake case; each must be used exactly as written.
         */
        public static final String KEY_ENTRANCE_PF = "pf";
        public static final String KEY_ENTRANCE_PF_KEY = "pfKey";
        public static final String KEY_ENTRANCE_TOKEN_URL = "tokenUrl";
        public static final String KEY_ENTRANCE_IS_DEPOSIT_GAME_COIN = "isDepositGameCoin";

        /** 支付的用途字段 */
        public static final String KEY_ENTRANCE_PAY_ITEM = "payitem";

        /** 物品字段 */
        public static final String KEY_ENTRANCE_PRODUCT_ID = "productid";
        /**
         * productid, productname and quantity are all lowercase with no separator, like
         * KEY_ENTRANCE_PAY_ITEM's "payitem".
         */
        public static final String KEY_ENTRANCE_PRODUCT_NAME = "productname";
        public static final String KEY_ENTRANCE_QUANTITY = "quantity";
    }

    /** 举报相关的key */
    public static class IMPEACH {
        /**
         * IMPEACH mixes field-name keys such as "reason", "extra", "word" and "type" with short
         * numeric strings (UGC, LIVE, MAIL, PHOTO, USER_PAGE, COMMENT, BARRAGE). The numeric
         * strings are all distinct and must be compared as text.
         */
        public static final String REASON = "reason";
        public static final String EXTRA = "extra";
        public static final String UGC = "14";
        public static final String LIVE = "10";

        public static final String MAIL = "22";
        /**
         * IMPEACHUID and EVILUID are separate keys, "impeachuid" and "eviluid", so the two user
         * ids travel under different names.
         */
        public static final String IMPEACHUID = "impeachuid";
        public static final String EVILUID = "eviluid";
        public static final String APPNAME = "appname";
        public static final String SYSTEM = "system";
        public static final String PHOTO = "20";
        public static final String NEED_PIC = "needpic";
        public static final String USER_PAGE = "12";

        public static final String WORD = "word";
        public static final String EVILTYPE = "eviltype";
        public static final String TYPE = "type";
        /**
         * IMPEACH.COMMENT is "16" while ENUM_INTENT_ACTION.COMMENT is "comment", so the nested
         * class name must be given to pick the right one.
         */
        public static final String COMMENT = "16";
        public static final String MSG = "msg";
        public static final String IMEI = "imei";
        public static final String BARRAGE = "18";
    }
}
