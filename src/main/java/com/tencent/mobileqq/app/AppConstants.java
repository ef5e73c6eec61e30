/*
 * Holds the fixed strings the app shares. Preferences holds the keys under which settings are
 * stored, along with a few values whose names mark them as file names. Action holds one int. The
 * top level gives the uins of the built-in sessions and the folders on external storage. The uin
 * strings and the Preferences values are compile-time constants, copied into every class that
 * reads them. The folder paths are built from Environment.getExternalStorageDirectory() when the
 * interface is first initialized, so they keep the storage root reported at that moment. Several
 * names share one value, and many values start or end with an underscore so they can be joined
 * with other text.
 */
package com.tencent.mobileqq.app;

import android.os.Environment;

/**
 * The app's fixed values: the uins of its built-in sessions (the recent list shows them beside
 * real contacts) and the folders it keeps files in on the SD card.
 */
public interface AppConstants {
	/**
	 * Every field here is an implicit public static final String, so each value is a compile-time
	 * constant that Java copies into every class that reads it. If a value changes, all users must be
	 * recompiled, or they keep the old string. Renaming a constant is harmless, but changing a value
	 * means any data stored under the old string can no longer be found.
	 */
	interface Preferences
	{
	  /**
	   * The value spells "acount", unlike the constant name. Since the string, not the name, is what
	   * gets stored and looked up, keep the spelling as it is.
	   */
	  public static final String ACCOUNT_FIRST_RUN_APP = "acount_first_login_app";
	  /**
	   * The value has no "account" part, unlike the names around it, so searching stored data for
	   * "account" will not find this entry.
	   */
	  public static final String ACCOUNT_MSGCNT = "unreadcnt";
	  /**
	   * The constant names say "release", but the stored strings say "logout". This applies to this
	   * key and the five that follow. Lookups match the string, so the two wordings must not be made
	   * to agree by editing the values.
	   */
	  public static final String ACCOUNT_RELEASE_CONFIG = "account_logout_config";
	  /**
	   * All six values in this run begin with "account_logout_", so a prefix scan on that text
	   * returns the whole group and none of them carries the word "release".
	   */
	  public static final String ACCOUNT_RELEASE_CONFIG_BOLD_TEXT = "account_logout_bold_text";
	  public static final String ACCOUNT_RELEASE_CONFIG_ENTRANCE = "account_logout_entrance";
	  public static final String ACCOUNT_RELEASE_CONFIG_SUCCESS_TEXT = "account_logout_success_text";
	  public static final String ACCOUNT_RELEASE_CONFIG_URL = "account_logout_url";
	  public static final String ACCOUNT_RELEASE_CONFIG_VERSION = "account_logout_version";
	  /**
	   * The value repeats the "acount" spelling of ACCOUNT_FIRST_RUN_APP; keep it so stored flags
	   * still match.
	   */
	  public static final String ACCOUNT_UIN_FIRST_USE = "acount_uin_first_use_app";
	  /**
	   * This value is ACCOUNT_UIN_FIRST_USE's value plus "_opensession". A lookup that matches by
	   * prefix on the shorter key would also catch this one; only exact lookups keep the two
	   * apart.
	   */
	  public static final String ACCOUNT_UIN_FIRST_USE_OPENSESSION = "acount_uin_first_use_app_opensession";
	  /**
	   * This value plus "_version" gives the next key. Many config keys here pair with a version
	   * key built the same way, but not all of them follow the pattern, so always use the
	   * constant.
	   */
	  public static final String ADD_CONTACTS_VIEW_CONFIG = "add_contacts_view_config";
	  public static final String ADD_CONTACTS_VIEW_CONFIG_VERSION = "add_contacts_view_config_version";
	  public static final String ADD_CONTACT_CLICK_COUNT = "add_contact_click_count";
	  /**
	   * The value has no "tab" part, even though the name does.
	   */
	  public static final String ADD_CONTACT_PAGE_PUBLIC_ACCOUNT_TAB_SWITCH = "add_contact_page_public_account_switch";
	  /**
	   * The leading and trailing underscores suggest this value is placed between other parts to form
	   * a full key. Callers should not add their own separators around it.
	   */
	  public static final String ADD_REQUEST_ANSWER_ADDED = "_answer_added_";
	  /**
	   * The value starts with "sp_", so the next key is not this value plus "_version". Appending
	   * would give "sp_aio_config_version", while the version key is "aio_config_version".
	   */
	  public static final String AIO_CONFIG = "sp_aio_config";
	  public static final String AIO_CONFIG_VERSION_CODE = "aio_config_version";
	  public static final String AIO_JUMP_LIGHTALK_RED_DOT = "aio_jump_lightalk_red_dot";
	  public static final String AIO_PE_BUBBLE_LIMIT_COUNT = "aio_pe_bubble_limit_count";
	  public static final String AIO_PE_FEED_BACK_SWITCH = "aio_pe_feed_back_switch";
	  public static final String AIO_PE_INPUT_SWITCH = "aio_pe_input_switch";
	  /**
	   * Unlike its neighbours, the value lacks the "aio_" start, so a prefix scan on "aio_pe_"
	   * misses it while catching AIO_PE_VIEW_TYPE and the switch keys.
	   */
	  public static final String AIO_PE_LAST_TAB_INDEX = "pe_last_tab_index";
	  public static final String AIO_PE_VIEW_TYPE = "aio_pe_view_type";
	  public static final String AIO_POKE_ENTRY_TYPE = "aio_poke_entry_type";
	  /**
	   * The JSON key and the version key after it differ only in their last word, "json" against
	   * "version", so they are separate entries.
	   */
	  public static final String AIO_STORY_FEED_CONFIG_JSON = "aio_story_feed_config_json";
	  public static final String AIO_STORY_FEED_CONFIG_VERSION = "aio_story_feed_config_version";
	  public static final String APM_CONFIG_VERSION_CODE = "apm_config_version_code";
	  public static final String APOLLO_DRAWER_GAME_ENTRY_CONFIG_VERSION = "apollo_drawer_game_entry_config_version";
	  public static final String APOLLO_NEW_COMER_GUIDE_KEY = "apollo_new_comer_guide_key";
	  public static final String APOLLO_NEW_STORE_CONFIG_VERSION = "apollo_new_store_config_version";
	  /**
	   * The value is upper case, and key lookups are case-sensitive, so the lower-case spelling of
	   * the same words would be a different entry.
	   */
	  public static final String APPID_SHOULD_DOWNLOAD = "APPID_SHOULD_DOWNLOAD";
	  public static final String APP_GUIDE_TIPS_CONFIG_VERSION = "app_guide_tips_config_version";
	  public static final String ARGAME_CONFIG_VERSION_CODE = "argame_config_version_code";
	  public static final String ARKMSGAI_CHECK_UNKNOWN_WORD = "arkmsgai_check_unknown_word";
	  /**
	   * The "_v2" suffix makes this key distinct from any key without the suffix. Values stored under
	   * the plain name are not read through this constant.
	   */
	  public static final String ARKMSGAI_CONFIG_DISABLE = "arkmsgai_disable_v2";
	  /**
	   * The name says CONFIG_VERSION, but the value says "disable_version". Like
	   * ARKMSGAI_CONFIG_DISABLE, it keeps the "_v2" suffix.
	   */
	  public static final String ARKMSGAI_CONFIG_VERSION = "arkmsgai_disable_version_v2";
	  /**
	   * This value and the next have no "_v2" suffix, unlike the two keys just above, so they are
	   * not part of that suffixed pair.
	   */
	  public static final String ARKMSGAI_INPUT_CONFIG_DISABLE = "arkmsgai_input_disable";
	  public static final String ARKMSGAI_MSGFLOW_CONFIG_DISABLE = "arkmsgai_msgflow_disable";
	  /**
	   * The value ends with an underscore, so any text appended to it is already separated. Callers
	   * should append directly rather than adding another separator.
	   */
	  public static final String ARK_AI_CLOSE_TIP_COUNT = "ark_ai_close_tip_count_";
	  public static final String ARK_AI_DICT_CONFIG_JSON = "ark_ai_dict_config_json";
	  public static final String ARK_AI_DICT_CONFIG_VERSION = "ark_ai_dict_config_version";
	  public static final String ARK_AI_KEYWORD_CONFIG_JSON = "ark_ai_keyword_config_json";
	  /**
	   * The name ends in VERSION_CODE, but the value ends in "version" only.
	   */
	  public static final String ARK_AI_KEYWORD_CONFIG_VERSION_CODE = "ark_ai_keyword_config_version";
	  public static final String ARK_AI_KEYWORD_SHARE_APP_VERSION_CODE = "ark_ai_keyword_share_app_version";
	  /**
	   * With the trailing underscore, appending "abc" gives "ark_ai_keyword_tip_count_abc".
	   */
	  public static final String ARK_AI_KEYWORD_TIP_COUNT = "ark_ai_keyword_tip_count_";
	  /**
	   * This value ends without an underscore, unlike ARK_AT_BABYQ_TIP_LASTTIME below, so text
	   * appended to it joins with no separator.
	   */
	  public static final String ARK_AI_KEYWORD_TIP_LASTTIME = "ark_ai_keyword_tip_lasttime";
	  /**
	   * The value adds "keyword" after "ark_ai", a word the name does not have.
	   */
	  public static final String ARK_AI_SDK_SHARE_APP_INFO = "ark_ai_keyword_sdk_share_app_info";
	  /**
	   * The name runs TIPSWITCH together, but the value splits it as "tip_switch".
	   */
	  public static final String ARK_AI_TIPSWITCH_CONFIG_JSON = "ark_ai_tip_switch_config_json";
	  public static final String ARK_APP_MANAGE_PANEL_DISABLE = "ark_app_manage_panel_disable";
	  /**
	   * The value starts with "ark" twice, as the name does; both repetitions are part of the key.
	   */
	  public static final String ARK_ARK_PLATFORM_CONFIG_INFO = "ark_ark_platform_config_info";
	  /**
	   * The name ends in VERSION_CODE, while the value ends in "version".
	   */
	  public static final String ARK_ARK_PLATFORM_VERSION_CODE = "ark_ark_platform_version";
	  public static final String ARK_AT_BABYQ_CONFIG_DISABLE = "ark_at_babyq_disable";
	  /**
	   * The next five values each end with an underscore, so each is used as a prefix. Text joined
	   * onto them needs no extra separator.
	   */
	  public static final String ARK_AT_BABYQ_GUIDE_LAST_DAY_COUNT = "ark_at_babyq_guide_last_day_count_";
	  public static final String ARK_AT_BABYQ_GUIDE_LAST_DAY_TIME = "ark_at_babyq_guide_last_day_time_";
	  public static final String ARK_AT_BABYQ_GUIDE_TOTAL_DAY_COUNT = "ark_at_babyq_guide_total_day_count_";
	  public static final String ARK_AT_BABYQ_TIP_COUNT = "ark_at_babyq_tip_count_";
	  public static final String ARK_AT_BABYQ_TIP_LASTTIME = "ark_at_babyq_tip_lasttime_";
	  public static final String ARK_DOWNLOAD_BY_YYB_DISABLE = "ark_download_by_yyb_disable";
	  public static final String ARK_QQ_VERSION = "ark_qq_version";
	  /**
	   * The value is only "ark_service_type", without the name's "config".
	   */
	  public static final String ARK_SERVICE_TYPE_CONFIG = "ark_service_type";
	  public static final String ARMAP_RED_DOT_VERSION = "armap_red_dot_version";
	  public static final String ART_FILTER_VERSION = "art_filter_version";
	  public static final String AUTO_AGREE_JOIN_TROOP = "auto_agree_join_troop";
	  /**
	   * The value spells "avmagivface", unlike the constant name. Lookups match the stored string, so
	   * keep it exactly as written.
	   */
	  public static final String AVMAGICFACE_VERSION_CODE = "avmagivface_version_code";
	  /**
	   * This value and the next are mixed case, beginning "AvWeakNet_", and must be written
	   * exactly so.
	   */
	  public static final String AV_WEAK_NET_VIDEO_CONFIG_CONTENT = "AvWeakNet_video_ConfigContent";
	  /**
	   * The name ends in VERSION, but the value ends in "version_code".
	   */
	  public static final String AV_WEAK_NET_VIDEO_CONFIG_VERSION = "AvWeakNet_video_version_code";
	  public static final String BATCH_ADD_FRIEND_FOR_TROOP_CONFIG = "batch_add_friend_for_troop_config";
	  public static final String BEANCURD_CONFIG_DATA = "beancurd_config_data";
	  public static final String BEANCURD_CONFIG_VERSION = "beancurd_config_version";
	  public static final String BIRTHDAY_SPLASH_MD5VALUE = "birthday_splash_md5value";
	  public static final String BIRTHDAY_SPLASH_VERSION_CODE = "birthday_splash_version_code";
	  public static final String BIRTHDAY_USER = "birthday_user";
	  /**
	   * The value begins with "pref_" rather than with the name's "biz".
	   */
	  public static final String BIZ_BNR_REPORT = "pref_bnr_report";
	  /**
	   * The value begins with "ptv_" and says "cfg" where the name says CONFIG.
	   */
	  public static final String BLESS_SPECIAL_PENDANT_CONFIG_VERSION = "ptv_bless_special_pendant_cfg_version";
	  public static final String BLUE_BANNER_TIME_OUT = "blue_banner_time_out";
	  public static final String BREAKING_ICE_CONFIG = "breaking_ice_config";
	  public static final String BUBBLE_LAST_UPDATE_TIME = "bubble_last_update_time";
	  public static final String BULUO_ENTER_CONFIG_VERSION = "buluo_enter_config_version";
	  public static final String BULUO_ENTER_URL_CONFIG = "buluo_enter_url_config";
	  /**
	   * The value reverses the name's word order and contains "red" twice:
	   * "is_show_buluo_red_num_red_dot".
	   */
	  public static final String BULUO_IS_SHOW_NUM_RED_DOT = "is_show_buluo_red_num_red_dot";
	  public static final String BULUO_PROFILE_SUMMARY_URL_CONFIG = "buluo_profile_summary_url_config";
	  public static final String BULUO_RED_DOT_CONFIG_VERSION = "buluo_red_dot_config_version";
	  /**
	   * Although the name ends in PRE, the value has no trailing underscore, unlike the "_pre_"
	   * values further down. Text appended to it joins directly onto "pre" with no separator.
	   */
	  public static final String CALL_TIM_CONFIG_PRE = "call_tim_config_pre";
	  public static final String CALL_TIM_CONFIG_SWITCH = "call_tim_config_switch";
	  public static final String CALL_TIM_CONFIG_TITLE = "call_tim_config_title";
	  public static final String CALL_TIM_CONFIG_URL = "call_tim_config_url";
	  public static final String CAMERA_COMPATIBLE_LIST_VERSION = "camera_compatible_list_version";
	  public static final String CAMERA_PHOTO_PATH = "camera_photo_path";
	  /**
	   * The value says "ptv" and "cfg" where the name says FACEU and CONFIG.
	   */
	  public static final String CAPTURE_FACEU_TEMPLATE_CONFIG_VERSION = "capture_ptv_template_cfg_version";
	  /**
	   * The trailing underscore marks this value as a prefix. Whatever is appended forms the full key.
	   */
	  public static final String CHAT_BACKGROUND_PATH = "chat_background_path_";
	  public static final String CHAT_BACKGROUND_SWITCH_TIMES = "chat_background_switch_times";
	  public static final String CHAT_BACKGROUND_VERSION = "chat_background_version";
	  /**
	   * This value begins with an underscore instead of ending with one, so it reads as a suffix
	   * placed after other text.
	   */
	  public static final String CHAT_BG_EFFECT = "_chat_bg_effect";
	  /**
	   * The value has no "path" part, though the name ends in PATH.
	   */
	  public static final String CHAT_UNIFORM_BG_PATH = "chat_uniform_bg";
	  public static final String CHECK_UPDATE_SP_KEY = "check_update_sp_key";
	  public static final String CIRCLE_INFO = "circle_info";
	  public static final String CLASSIC_HEAD_ACTIVITY_CONFIG = "classic_head_activity_config";
	  public static final String CLASSIC_HEAD_ACTIVITY_CONFIG_VERSION = "classic_head_activity_config_version";
	  /**
	   * The value splits the name's DISKCACHE into "disk_cache".
	   */
	  public static final String CLEAN_DISKCACHE_TIME = "clean_disk_cache_time";
	  public static final String CLEAR_PIC_BUF_COUNT = "clear_pic_buf_count";
	  public static final String CLOSE_ALL_GROUP_MSG = "close_all_group_msg";
	  public static final String COMMON_TOPIC_FRIEND_LIST_SHOULD_SHOW = "common_topic_friend_list_should_show";
	  public static final String COMMON_TOPIC_REFRESH_TIME = "common_topic_refresh_time";
	  public static final String CONFESS_CONFIG = "confess_config";
	  /**
	   * This value is CONFESS_CONFIG's value plus "_sp", so the two constants name separate
	   * entries.
	   */
	  public static final String CONFESS_CONFIG_SP = "confess_config_sp";
	  public static final String CONFIG_TIM_TEAM_IS_WEB = "config_tim_team_is_web";
	  public static final String CONFIG_TIM_TEAM_URL = "config_tim_team_url";
	  public static final String CONFIG_TIM_TEAM_VERSION_CODE = "config_tim_team_version_code";
	  public static final String CONTACT_BIND_ALLOW_UPLOAD = "contact_bind_allow_upload";
	  public static final String CONTACT_BIND_BE_FORCE = "contact_bind_be_force";
	  public static final String CONTACT_BIND_CAN_SKIP = "contact_bind_can_skip";
	  /**
	   * This value is the start of the eight keys that follow it, each of which adds one more
	   * word, so only exact lookups tell them apart.
	   */
	  public static final String CONTACT_BIND_INFO = "contact_bind_info";
	  public static final String CONTACT_BIND_INFO_FLAG = "contact_bind_info_flag";
	  public static final String CONTACT_BIND_INFO_IMEI = "contact_bind_info_imei";
	  public static final String CONTACT_BIND_INFO_MOBILE = "contact_bind_info_mobile";
	  public static final String CONTACT_BIND_INFO_NATION = "contact_bind_info_nation";
	  public static final String CONTACT_BIND_INFO_ORIGIN = "contact_bind_info_origin";
	  public static final String CONTACT_BIND_INFO_RECOMMEND = "contact_bind_info_recommend";
	  public static final String CONTACT_BIND_INFO_TIME = "contact_bind_info_time";
	  public static final String CONTACT_BIND_INFO_UNIQUE = "contact_bind_info_unique";
	  public static final String CONTACT_BIND_IS_PHONE_SWITCHED = "contact_bind_is_phone_switched";
	  /**
	   * The value drops the name's "is": "contact_bind_stop_find_match".
	   */
	  public static final String CONTACT_BIND_IS_STOP_FIND_MATCH = "contact_bind_stop_find_match";
	  public static final String CONTACT_BIND_LAST_BIND_STATE = "contact_bind_last_bind_state";
	  public static final String CONTACT_BIND_NOBIND_CONTINUE_UPLOAD = "contact_bind_nobind_continue_upload";
	  public static final String CONTACT_BIND_NOBIND_UPLOAD = "contact_bind_nobind_upload";
	  /**
	   * This value is CONTACT_BIND_NOBIND_UPLOAD's value plus "_local".
	   */
	  public static final String CONTACT_BIND_NOBIND_UPLOAD_LOCAL = "contact_bind_nobind_upload_local";
	  public static final String CONTACT_BIND_SKIP_VALIDITY = "contact_bind_skip_validity";
	  public static final String CONTACT_BIND_TYPE = "contact_bind_type";
	  public static final String CONTACT_CLICK_COUNT = "contact_click_count";
	  /**
	   * The value adds "list" after "query", which the name leaves out.
	   */
	  public static final String CONTACT_LAST_QUERY_TIME = "contact_last_query_list_time";
	  /**
	   * The value puts "query" first, unlike the name. It is also a prefix of the next two values,
	   * which add "_for_login" and "_for_reconnect".
	   */
	  public static final String CONTACT_QUERY_MIN_INTERVAL = "query_contact_list_min_interval";
	  public static final String CONTACT_QUERY_MIN_INTERVAL_FOR_LOGIN = "query_contact_list_min_interval_for_login";
	  public static final String CONTACT_QUERY_MIN_INTERVAL_FOR_RECONNECT = "query_contact_list_min_interval_for_reconnect";
	  public static final String CONTACT_RECOMMEND_CONFIG_JSON = "contact_recommend_config_json";
	  public static final String CONTACT_RECOMMEND_CONFIG_VERSION = "contact_recommend_config_version";
	  public static final String CONTACT_RECOMMEND_SP = "contact_recommend_sp";
	  public static final String CONTACT_RECOMMEND_TAB_CONFIG_JSON = "contact_recommend_tab_config_json";
	  public static final String CONTACT_RECOMMEND_TAB_CONFIG_VERSION = "contact_recommend_tab_config_version";
	  /**
	   * The next constant has exactly the same value. Both names therefore read and write one shared
	   * entry, and changing either value would split them apart.
	   */
	  public static final String CONTACT_RECOMMEND_TROOP_INFO = "recommend_troop_info";
	  /**
	   * This holds the same string as CONTACT_RECOMMEND_TROOP_INFO. Despite the "_NEW" in its name,
	   * data written through either constant is visible through the other.
	   */
	  public static final String CONTACT_RECOMMEND_TROOP_INFO_NEW = "recommend_troop_info";
	  public static final String CONTACT_TOP_ENTRY_CONFIG = "contact_top_entry_config";
	  public static final String CONVERSATION_AND_CONTACTS_TROOP_RECOMMEND_CONFIG = "conversation_and_contacts_troop_recommend_config";
	  public static final String CONVERSATION_INFO = "conversation_info";
	  /**
	   * The value spells "converation", one letter short; keep it as written.
	   * CONVERSATOIN_CLICK_COUNT below spells its value correctly.
	   */
	  public static final String CONVERSATION_PUBLIC_ACCOUNT_CLICK_COUNT = "converation_public_account_click_count";
	  /**
	   * The constant name spells "CONVERSATOIN", but the value is spelled correctly. Renaming the
	   * field is a source-only change, while changing the string would alter the stored key.
	   */
	  public static final String CONVERSATOIN_CLICK_COUNT = "conversation_click_count";
	  public static final String CREATE_TROOP_MAX_INVITE_NUM = "create_troop_max_invite_num";
	  /**
	   * The value drops the name's "key" part.
	   */
	  public static final String CURR_SELECTED_THEME_KEY = "curr_selected_theme";
	  public static final String CU_OPEN_CARD_GUIDE = "cu_open_card_guide";
	  /**
	   * The value adds "config" before "appid", which the name lacks.
	   */
	  public static final String CU_OPEN_CARD_GUIDE_APPID = "cu_open_card_guide_config_appid";
	  /**
	   * The value is mixed case, "DB_encrypt", and must match exactly.
	   */
	  public static final String DB_ENCRYPT = "DB_encrypt";
	  /**
	   * The value spells "defaulut", unlike the constant name. Keep it as written so existing entries
	   * still match.
	   */
	  public static final String DEFAULT_SPECIAL_SOUND_SOURCE = "defaulut_special_sound_source";
	  /**
	   * The value is camelCase, "deleteFriendMsgTime", and spells out "delete" where the name says
	   * DEL.
	   */
	  public static final String DEL_FRIEND_MSG_TIME = "deleteFriendMsgTime";
	  /**
	   * The value adds "switch", and DEVICE_MANAGE_VERSION's value is this value plus "_version".
	   */
	  public static final String DEVICE_MANAGE = "device_manage_switch";
	  public static final String DEVICE_MANAGE_HAS_SHOW = "device_manage_has_show";
	  public static final String DEVICE_MANAGE_PHONE_NUM_GUIDE = "device_manage_phone_num_guide";
	  public static final String DEVICE_MANAGE_VERSION = "device_manage_switch_version";
	  public static final String DISCUSSION_CLICK_COUNT = "discussion_click_count";
	  public static final String DISCUSSION_MSG_NOTIFY = "discussion_msg_notify";
	  public static final String DISCUSSION_URL_CLICK_COUNT = "discussion_url_click_count";
	  public static final String DISCUSSION_URL_COPY_COUNT = "discussion_url_copy_count";
	  public static final String DISCUSSION_URL_FORWARD_COUNT = "discussion_url_forward_count";
	  public static final String DOCS_EXPORT_FILE_IS_FIRST = "docs_export_file_is_first";
	  public static final String DOCS_IMPORT_DIFFERENT_FILE_TYPE_MAX_SIZE = "docs_import_different_file_type_max_size";
	  public static final String DOCS_IMPORT_FILE_GROUP = "docs_import_file_group";
	  public static final String DOCS_IMPORT_FILE_INFO_VERSION = "docs_import_file_info_version";
	  public static final String DOCS_IMPORT_FILE_MAX_SIZE = "docs_import_file_max_size";
	  /**
	   * The trailing underscore marks this as a prefix for a longer key.
	   */
	  public static final String DOCS_IMPORT_FILE_PRE = "docs_import_file_pre_";
	  public static final String DOCS_IMPORT_FILE_TIPS = "docs_import_file_tips";
	  public static final String DOCS_IMPORT_FILE_TYPE = "docs_import_file_type";
	  /**
	   * The value has no "file" part, unlike the other DOCS_IMPORT_FILE values around it.
	   */
	  public static final String DOCS_IMPORT_FILE_WEB_URL = "docs_import_web_url";
	  /**
	   * Every DOCS_MINIAPP_CONFIG value from here starts with "docs_miniapp_config_", so that text
	   * is a common prefix for these thirteen keys.
	   */
	  public static final String DOCS_MINIAPP_CONFIG_AIO_ARK_H5 = "docs_miniapp_config_aio_ark_h5";
	  public static final String DOCS_MINIAPP_CONFIG_AIO_EDIT = "docs_miniapp_config_aio_edit";
	  public static final String DOCS_MINIAPP_CONFIG_AIO_MSG = "docs_miniapp_config_aio_msg";
	  public static final String DOCS_MINIAPP_CONFIG_BOTTOM_EDIT = "docs_miniapp_config_bottom_edit";
	  public static final String DOCS_MINIAPP_CONFIG_DOWNLOAD_EDIT = "docs_miniapp_config_download_edit";
	  public static final String DOCS_MINIAPP_CONFIG_GRAY_BAR = "docs_miniapp_config_gray_bar";
	  public static final String DOCS_MINIAPP_CONFIG_MENU_EDIT = "docs_miniapp_config_menu_edit";
	  public static final String DOCS_MINIAPP_CONFIG_MY_FILE = "docs_miniapp_config_my_file";
	  public static final String DOCS_MINIAPP_CONFIG_OCR_SAVE = "docs_miniapp_config_ocr_save";
	  public static final String DOCS_MINIAPP_CONFIG_ONLINE_PREVIEW = "docs_miniapp_config_online_preview";
	  public static final String DOCS_MINIAPP_CONFIG_TEMPLATELIST = "docs_miniapp_config_templatelist";
	  public static final String DOCS_MINIAPP_CONFIG_TROOP_FILE = "docs_miniapp_config_troop_file";
	  public static final String DOCS_MINIAPP_CONFIG_URL_2_DOC = "docs_miniapp_config_url_2_doc";
	  /**
	   * The constant names in this group say "GARY", while the values say "gray". Only the values
	   * matter for lookup, so the name spelling can be ignored when matching keys.
	   */
	  public static final String DOCS_STRUCTING_MSG_GARY_TIPS_GROUP_SHOW_COUNT = "docs_structing_msg_gray_tips_group_show_count";
	  public static final String DOCS_STRUCTING_MSG_GARY_TIPS_SHOW_COUNTS = "docs_structing_msg_gray_tips_show_count";
	  /**
	   * This value starts with a space character, and the space is part of the key. Trimming it would
	   * produce a different key, and anything stored under the spaced form would no longer be found.
	   */
	  public static final String DOCS_STRUCTING_MSG_GRAY_TIPS_FLAG = " docs_structing_msg_gray_tips_flag";
	  /**
	   * Like the flag key above, this value starts with a space that is part of the key. Trimming it
	   * changes which entry is read.
	   */
	  public static final String DOCS_STRUCTING_MSG_GRAY_TIPS_GROUP_FLAG = " docs_structing_msg_gray_tips_group_flag";
	  /**
	   * This value differs from DOCS_STRUCTING_MSG_GARY_TIPS_GROUP_SHOW_COUNT only by "showed"
	   * against "show", so the two are separate entries.
	   */
	  public static final String DOCS_STRUCTING_MSG_GRAY_TIPS_GROUP_SHOWED_COUNT = "docs_structing_msg_gray_tips_group_showed_count";
	  /**
	   * The name ends in COUNTS, but the value ends in "count".
	   */
	  public static final String DOCS_STRUCTING_MSG_GRAY_TIPS_REMAIN_COUNTS = "docs_structing_msg_gray_tips_remain_count";
	  public static final String DOCS_STRUCTING_MSG_GRAY_TIPS_VERSION = "docs_structing_msg_gray_tips_version";
	  /**
	   * The value says "cfg" where the name says CONFIG.
	   */
	  public static final String DOODLE_TEMPLATE_CONFIG_VERSION = "doodle_template_cfg_version";
	  /**
	   * The constant names use "SWICH", but the values use "switch". Lookups use the value spelling.
	   */
	  public static final String DOUTU_COMBO_CONFIG_SWICH = "doutu_combo_config_switch";
	  public static final String DOUTU_CONFIG_APPID = "doutu_config_appid";
	  public static final String DOUTU_CONFIG_COMBO_DURATION = "doutu_config_combo_duration";
	  public static final String DOUTU_CONFIG_COMBO_KEEP = "doutu_config_combo_keep";
	  public static final String DOUTU_CONFIG_DUITIMES = "doutu_config_duitimes";
	  public static final String DOUTU_CONFIG_DURATION = "doutu_config_duration";
	  /**
	   * This value and the next drop the name's "config": "doutu_res_md5" and "doutu_res_url".
	   */
	  public static final String DOUTU_CONFIG_RES_MD5 = "doutu_res_md5";
	  public static final String DOUTU_CONFIG_RES_URL = "doutu_res_url";
	  public static final String DOUTU_CONFIG_SWICH = "doutu_config_switch";
	  public static final String DOUTU_CONFIG_VERSION = "doutu_config_version";
	  public static final String DOUTU_RECOMMEND_SWITCH = "doutu_recommend_switch";
	  public static final String DOUTU_RES_DAMAGED = "doutu_res_damaged";
	  public static final String DOUTU_SETTING_SWITCH = "doutu_setting_switch";
	  public static final String DOUTU_SMART_CONFIG_SWICH = "doutu_smart_config_switch";
	  /**
	   * The value says "default_count", not the name's PIC_COUNT.
	   */
	  public static final String DOUTU_SMART_PIC_COUNT = "doutu_smart_default_count";
	  /**
	   * This key and the next differ only in their last word, "times" against "timestamp"; the
	   * install dialog keys below follow the same pattern.
	   */
	  public static final String DOWNLOAD_DIALOG_SHOWN_TIMES = "download_dialog_shown_times";
	  public static final String DOWNLOAD_DIALOG_SHOWN_TIMESTAMP = "download_dialog_shown_timestamp";
	  /**
	   * The value is upper case and matches only as written.
	   */
	  public static final String DS_SEND_KEY = "DS_SEND_KEY";
	  public static final String DYNAMIC_SPLASH_CONFIG_EFFECTIVE_TIME = "dynamic_splash_config_effective_time";
	  public static final String DYNAMIC_SPLASH_CONFIG_FOLDER_MODIFY_TIME = "dynamic_splash_config_folder_modify_time";
	  public static final String DYNAMIC_SPLASH_CONFIG_MD5 = "dynamic_splash_config_md5";
	  /**
	   * The name says INTERVAL, but the value says "play_internal"; keep it as written.
	   */
	  public static final String DYNAMIC_SPLASH_CONFIG_PLAY_INTERVAL = "dynamic_splash_config_play_internal";
	  public static final String DYNAMIC_SPLASH_CONFIG_PLAY_TIMES = "dynamic_splash_config_play_times";
	  /**
	   * The value drops the name's "total": "dynamic_splash_config_show_times".
	   */
	  public static final String DYNAMIC_SPLASH_CONFIG_TOTAL_SHOW_TIMES = "dynamic_splash_config_show_times";
	  public static final String DYNAMIC_SPLASH_CONFIG_VERSION = "dynamic_splash_config_version";
	  public static final String DYNAMIC_SPLASH_CONFIG_ZIP_URL = "dynamic_splash_config_zip_url";
	  public static final String EMOTION_EDIT_GUIDE_POP_SWITCH = "emotion_edit_guide_pop_switch";
	  public static final String EMOTION_EDIT_GUIDE_SWITCH = "emotion_edit_guide_switch";
	  public static final String EMOTION_REC_SETTING_SWITCH = "emotion_rec_setting_switch";
	  public static final String ENTER_LIGHTALK_VIP = "enter_lightalk_vip";
	  /**
	   * The value "setting_quit" shares no wording with the constant name. A search for the name's
	   * words will not find the stored key.
	   */
	  public static final String EXIT_LOGOUT_CLICK_COUNT = "setting_quit";
	  /**
	   * The value "menu_quit" shares no wording with the constant name.
	   */
	  public static final String EXIT_MENU_CLICK_COUNT = "menu_quit";
	  /**
	   * The numeric suffix is part of the key. A value without it would be a separate entry.
	   */
	  public static final String EXTEND_FRIENDS_CONFIG = "extend_friend_config_785";
	  /**
	   * This value and the next say "ptv" and "cfg" where the names say FACEU and CONFIG; the web
	   * key adds "_web" before "_cfg".
	   */
	  public static final String FACEU_TEMPLATE_CONFIG_VERSION = "ptv_template_cfg_version";
	  public static final String FACEU_TEMPLATE_WEB_CONFIG_VERSION = "ptv_template_web_cfg_version";
	  /**
	   * The value begins with "qfav" rather than the name's "favorites", as does
	   * FAVORITES_UNSUPPORT_MSG_DIALOG_FLAG below.
	   */
	  public static final String FAVORITES_CLICK_RED_POINT = "qfav_click_red_point";
	  public static final String FAVORITES_FIRST_SDK_SHARE = "favorites_first_share";
	  public static final String FAVORITES_NEW_FLAG = "favorites_new_flag";
	  /**
	   * The value is much shorter than the name, "favorites_t_unknown_upd", and must be written
	   * exactly so.
	   */
	  public static final String FAVORITES_TYPE_UNKNOWN_UPDATE = "favorites_t_unknown_upd";
	  public static final String FAVORITES_UNSUPPORT_MSG_DIALOG_FLAG = "qfav_unsupport_msg_dialog_flag";
	  /**
	   * This uses camelCase, unlike most values here, and its case must be kept exactly. Key lookups
	   * are case-sensitive.
	   */
	  public static final String FIRST_TIME_COLLECT_PHONE_DATA = "firstTimeCollectpdInt";
	  /**
	   * The value shortens the name's MESSAGE to "msg".
	   */
	  public static final String FIRST_TIME_REVOKE_MESSAGE = "first_time_revoke_msg";
	  /**
	   * The leading underscore marks this value as a suffix joined after other text. The numeric tail
	   * is part of the key.
	   */
	  public static final String FM_CONFIG = "_file_asstant_config_799";
	  public static final String FRIEND_CLICK_COUNT = "friend_click_count";
	  public static final String FUDAI_CONFIG_VERSION = "fudai_config_version";
	  public static final String GAME_CENTER_PREDOWNLOAD_CONFIG_VERSION = "game_center_predownload_config_version";
	  public static final String GAME_INVITE = "game_invite";
	  public static final String GAME_INVITE_TIME = "game_invite_time";
	  public static final String GAME_ROOM = "game_room";
	  /**
	   * This value and the next two differ only in the word between "general_" and "_configs":
	   * "android", none, and "lbs".
	   */
	  public static final String GENERAL_ANDROID_CONFIGS_VERSION_CODE = "general_android_configs_version_code";
	  public static final String GENERAL_CONFIGS_VERSION_CODE = "general_configs_version_code";
	  public static final String GENERAL_LBS_CONFIGS_VERSION_CODE = "general_lbs_configs_version_code";
	  public static final String GENERAL_SETTINGS_REVISION = "general_settings_revision";
	  /**
	   * The leading underscore marks this value as a suffix joined after other text.
	   */
	  public static final String GENERAL_SETTINGS_TROOPMSGFILTER = "_general_settings_troopmsgfilter";
	  /**
	   * The values in this group are camelCase strings starting with "get". They are stored key names,
	   * not method names, and are matched case-sensitively.
	   */
	  public static final String GET_AIO_LAST_SEQ = "getAIOLastSeq";
	  public static final String GET_BREAK_POINT_SEQ = "getBreakPointSeq";
	  /**
	   * The name says BREAK, but the value says "Last". GET_C2C_BREAK_MESSAGE_TIME_RAND's value is
	   * this value plus "Rand".
	   */
	  public static final String GET_C2C_BREAK_MESSAGE_TIME = "getC2CLastMessageTime";
	  public static final String GET_C2C_BREAK_MESSAGE_TIME_RAND = "getC2CLastMessageTimeRand";
	  public static final String GET_DEL_MSG_LAST_SEQ = "getDelMsgLastSeq";
	  public static final String GET_DISCUSSION_CONFIG_SEQ = "getDiscussionConfigSeq";
	  public static final String GET_DISCUSSION_EXPIRED_SEQ = "getDiscussionExpiredSeq";
	  /**
	   * The value spells "Disscussion" with a double "s", while the neighbouring discussion keys use
	   * one. Keep each spelling as written.
	   */
	  public static final String GET_DISCUSSION_LAST_INFO_SEQ = "getDisscussionInfoSeq";
	  /**
	   * Like GET_DISCUSSION_LAST_INFO_SEQ, the value spells "Disscussion". It also puts the name's
	   * words in another order: "InfoLastTime".
	   */
	  public static final String GET_DISCUSSION_LAST_INFO_TIME = "getDisscussionInfoLastTime";
	  public static final String GET_DISCUSSION_LAST_MESSAGE_TIME = "getDiscussionLastMessageTime";
	  public static final String GET_DISCUSSION_MEMBER_SEQ = "getDiscussionMemberSeq";
	  /**
	   * The value keeps "Readed" exactly, as GET_TROOP_READED_SEQ does.
	   */
	  public static final String GET_DISCUSSION_READED_SEQ = "getDiscussionReadedSeq";
	  /**
	   * The name says SENDING, but the value says "Send"; GET_TROOP_SENDING_MD5 follows the same
	   * pattern.
	   */
	  public static final String GET_DISCUSSION_SENDING_MD5 = "getDiscussionSendMd5";
	  public static final String GET_FRIEND_FEED_TIME = "getFriendFeedLastTime";
	  /**
	   * The value starts with lower-case "getlast", unlike "getC2CLastMessageTime" and the other
	   * camelCase keys. Since lookups are case-sensitive, a capital "L" would make another entry.
	   */
	  public static final String GET_LAST_MESSAGE_TIME = "getlastMessageTime";
	  public static final String GET_LONG_MSG_ID_ARRAY = "getLongMsgIdArray";
	  /**
	   * The value adds "Enter" to the name's words: "getMsgBoxLastEnterTime".
	   */
	  public static final String GET_MSG_BOX_LAST_TIME = "getMsgBoxLastEnterTime";
	  /**
	   * The constant name says "V2", but the value says "V4". Only the value determines the stored
	   * key.
	   */
	  public static final String GET_MSG_V2_SYNC_COOKIE = "getMsgV4_vSyncCookie";
	  public static final String GET_ONLINE_STATUS_EXT = "getOnlineStatusExt";
	  /**
	   * The value ends in "New", which the name does not show.
	   */
	  public static final String GET_PROFILE_STATUS = "getProfileStatusNew";
	  /**
	   * The value spells "Prxy" in its key, while this constant names a cookie. Rely only on the exact
	   * string.
	   */
	  public static final String GET_PUB_ACCOUNT_MSG_COOKIE = "getMsgV4_vPubAccountCookie";
	  /**
	   * The value spells "Prxy", not "Proxy". Keep it as written.
	   */
	  public static final String GET_REG_PROXY_FAIL_FLAG = "getRegPrxyFailFlag";
	  public static final String GET_SIGNATURE_TIME = "getSignatureTime";
	  /**
	   * Several troop keys from here mirror discussion keys above, with "Troop" in place of
	   * "Discussion", so each pair names two separate entries.
	   */
	  public static final String GET_TROOP_CONFIG_SEQ = "getTroopConfigSeq";
	  public static final String GET_TROOP_DISC_MSG_LAST_TIME = "getTroopDiscMsgLastTime";
	  public static final String GET_TROOP_EXPIRED_SEQ = "getTroopExpiredSeq";
	  public static final String GET_TROOP_LAST_MESSAGE_TIME = "getTroopLastMessageTime";
	  public static final String GET_TROOP_MEMBER_SEQ = "getTroopMemberSeq";
	  public static final String GET_TROOP_READED_SEQ = "getTroopReadedSeq";
	  public static final String GET_TROOP_SENDING_MD5 = "getTroopSendMd5";
	  public static final String GRAYTIPS_CALL_LAST_ALERTTIME = "graytips_call_last_alerttime";
	  /**
	   * The value drops the name's "config", unlike GREEN_VIDEO_CONFIG_VERSION below it.
	   */
	  public static final String GREEN_VIDEO_CONFIG_APPID = "green_video_appid";
	  public static final String GREEN_VIDEO_CONFIG_VERSION = "green_video_config_version";
	  public static final String GREEN_VIDEO_LIST = "green_video_list";
	  /**
	   * Both this value and the next are wrapped in underscores, so they are placed inside a longer
	   * key. They differ only by the "member" part.
	   */
	  public static final String GROUP_MANAGER_ANSWER_JOINED = "_answer_joined_";
	  public static final String GROUP_MEMBER_ANSWER_JOINED = "_member_answer_joined_";
	  /**
	   * The value adds "video" after "group" and says "cfg"; GROUP_VERSION_CODE's value likewise
	   * adds "video".
	   */
	  public static final String GROUP_PUSH_CFG_TXT = "group_video_push_cfg_txt";
	  public static final String GROUP_VERSION_CODE = "group_video_version_code";
	  public static final String HAD_ENTERED_STORE_FACE = "had_entered_store_face";
	  /**
	   * The trailing underscore marks this value as a prefix.
	   */
	  public static final String HAD_SHOW_FONTBUBBLE_GUIDE = "had_show_fontbubble_guide_";
	  public static final String HAD_SHOW_PENDANT_TIPS = "had_show_pendant_tips";
	  /**
	   * The value spells "waring", as the name does; keep it as written.
	   */
	  public static final String HAS_SHOW_ROBOT_CHAT_WARING_BANNER = "has_show_robot_chat_waring_banner";
	  public static final String HAS_SHOW_TROOP_ROBOT_REDDOT = "has_show_troop_robot_reddot";
	  public static final String HAS_UPGRADE_FLAG = "has_upgrade_flag";
	  public static final String HEADS_UP_NOTIFY_SWITCH = "heads_up_notify_switch";
	  public static final String HEADS_UP_NOTIFY_VERSION = "heads_up_notify_version";
	  public static final String HELLO_GROUP = "hello_group";
	  public static final String HIBOOM_CONFIG = "hiboom_config";
	  public static final String HIDE_QQ_XMAN = "hide_qq_xman";
	  public static final String HOMEWORK_TROOP_CONFIG = "homework_troop_config";
	  public static final String HOMEWORK_TROOP_CONFIG_VERSION_CODE = "homework_troop_config_version";
	  public static final String HOTCHAT_ACTIVITY_CONFIG_DATA = "hotchat_activity_config_data";
	  public static final String HOTCHAT_CLASSIFY_VERSION_CODE = "hotchat_classify_version_code";
	  public static final String HOTCHAT_SCENE_CONFIG_VERSION = "hotchat_scene_config_version";
	  /**
	   * The value is only "aio_post_tab_plugin", with no part of the name's HOT_CHAT.
	   */
	  public static final String HOT_CHAT_AIO_POST_TAB_PLUGIN = "aio_post_tab_plugin";
	  public static final String HOT_CHAT_LINK = "hot_chat_link";
	  public static final String HOT_FRIEND_NEW_BOAT_CONFIG = "hot_friend_new_boat_config";
	  public static final String HOT_SHORTVIDEO_MULTI_VIDEO_SUPPORT = "hot_shortvideo_multi_video_support";
	  public static final String HTML_VERSION = "html_version";
	  public static final String HUIYIN_WAS_USED = "huiyin_was_used";
	  /**
	   * The name says MARK, but the value ends in "mask".
	   */
	  public static final String IDENTIFICATION_DOWNLOAD_MARK = "identification_download_mask";
	  /**
	   * The value ends with "_other_new", which the name does not show.
	   */
	  public static final String IDENTIFICATION_DOWNLOAD_PATH = "identification_download_path_other_new";
	  /**
	   * The name says SO_BITS, but the value ends in "res_mode".
	   */
	  public static final String IDENTIFICATION_RES_SO_BITS = "identification_download_res_mode";
	  public static final String IDENTIFICATION_VERSION = "identification_download_version";
	  public static final String INDIVIDUATION_ABTEST_CODE = "individuation_abtest_code";
	  public static final String INDIVIDUATION_NEWFLAG = "individuation_newflag";
	  public static final String INDIVIDUATION_REDFLAG = "individuation_redflag";
	  public static final String INFORMATION_STICKER_USER_GUIDE = "information_sticker_user_guide";
	  /**
	   * This value is the start of INIT_LOCAL_PLUGIN_READER's value, so a prefix match on it would
	   * also catch that key.
	   */
	  public static final String INIT_LOCAL_PLUGIN = "init_local_plugin";
	  /**
	   * The numeric part and the trailing underscore both belong to the key. Appended text forms the
	   * full entry name.
	   */
	  public static final String INIT_LOCAL_PLUGIN_READER = "init_local_plugin_769_";
	  /**
	   * The value is upper case, while the two install dialog keys after it are lower case.
	   */
	  public static final String INSTALL_DIALOG_HAS_SHOW_USER = "INSTALL_DIALOG_HAS_SHOW_USER";
	  public static final String INSTALL_DIALOG_SHOWN_TIMES = "install_dialog_shown_times";
	  public static final String INSTALL_DIALOG_SHOWN_TIMESTAMP = "install_dialog_shown_timestamp";
	  public static final String IS_PC_ONLINE = "is_pc_online";
	  /**
	   * This value ends in "red_point", though the name says RED_DOT. IS_SHOW_SUBSCRIBE_RED_DOT
	   * does the same, while the folder key between them ends in "red_dot".
	   */
	  public static final String IS_SHOW_ECSHOP_RED_DOT = "is_show_ecshop_red_point";
	  public static final String IS_SHOW_SUBSCRIBE_FOLDER_RED_DOT = "is_show_subscribe_folder_red_dot";
	  public static final String IS_SHOW_SUBSCRIBE_RED_DOT = "is_show_subscribe_red_point";
	  public static final String IS_SHOW_SUBSCRIPT_RECOMMEND = "is_show_subscript_recommend";
	  /**
	   * The value mixes case as "iswidgetEnable", so it must match exactly.
	   */
	  public static final String IS_WIDGET_ENABLE = "iswidgetEnable";
	  /**
	   * The name's CONFI_VERSION becomes just "version" in the value, with no config part.
	   */
	  public static final String KANDIAN_HB_CONFI_VERSION = "kandian_hb_version";
	  /**
	   * The value starts with "readinjoy_" rather than with the name's first word.
	   */
	  public static final String KANDIAN_INTERESTED_PUSH_CONFIG = "readinjoy_interested_push_config";
	  public static final String KEYBOARD_LAST_PHONE = "keyboard_last_phone";
	  public static final String KEYWORD_AND_REMARK_VERSION_CODE = "keyword_and_remark_version_code";
	  public static final String KEY_ALIVE_SECOND = "key_alive_second";
	  public static final String KEY_BIRTHDAY_NOTICE_TIMES = "key_birthday_notice_times";
	  public static final String KEY_CLOUD_FILE_FIRST_GUIDE_ADD = "key_cloud_file_first_guide_add";
	  public static final String KEY_CLOUD_FILE_GUIDE_BANNER = "key_cloud_file_guide_banner";
	  public static final String KEY_CLOUD_FILE_GUIDE_SHOW_COUNT = "key_cloud_file_guide_show_count";
	  public static final String KEY_CLOUD_FILE_GUIDE_SHOW_TIME = "key_cloud_file_guide_show_time";
	  public static final String KEY_CLOUD_FILE_SHOW_DEFAULT_ADD_TIPS = "key_cloud_file_show_default_add_tips";
	  public static final String KEY_CLOUD_FILE_SHOW_TEAM_WORK_UPLOAD_TIPS = "key_cloud_file_show_team_work_upload_tips";
	  /**
	   * The value spells out "request" and "second" where the name has REQ and S.
	   */
	  public static final String KEY_CONSTELLATION_LAST_REQ_S = "key_constellation_last_request_second";
	  public static final String KEY_CONSTELLATION_TEXT_COLOR = "key_constellation_text_color";
	  public static final String KEY_COUNT_ENTER_SUB_ITEM = "key_count_enter_sub_item";
	  public static final String KEY_COUNT_PRELOAD = "key_count_preload";
	  public static final String KEY_DEEP_CLEAN_SHOW_TIME = "key_deep_clean_show_time";
	  public static final String KEY_DEEP_CLEAN_USER_CLICK = "key_deep_clean_user_click";
	  /**
	   * Likewise, the value spells out "request_interval_second" for the name's REQ_INTERVAL_S.
	   */
	  public static final String KEY_EXT_INFO_REQ_INTERVAL_S = "key_ext_info_request_interval_second";
	  public static final String KEY_GET_SPECIAL_SOUND_CONFIG_TIME = "key_get_special_sound_config_time";
	  public static final String KEY_GET_SPECIAL_SOUND_QUOTA_TIME = "key_get_special_sound_quota_time";
	  public static final String KEY_LAST_OPEN_WEATHER_PAGE = "key_last_open_weather_page";
	  /**
	   * The name says PRECESS, but the value says "process".
	   */
	  public static final String KEY_LAST_PRELOAD_WEB_PRECESS = "key_last_preload_web_process";
	  public static final String KEY_LAST_PRELOAD_WEB_RESULT = "key_last_preload_web_result";
	  public static final String KEY_LOCATION_IS_REPORTING = "key_location_is_reporting";
	  public static final String KEY_MINI_APP_DESKTOP_POSITION_INFO = "key_mini_app_desktop_position_info";
	  /**
	   * The value drops the name's "get".
	   */
	  public static final String KEY_MINI_APP_GET_RECOMMEND_TIME = "key_mini_app_recommend_time";
	  public static final String KEY_MINI_APP_LAST_USE_TIME = "key_mini_app_last_use_time";
	  public static final String KEY_MINI_APP_NATIVE_SEARCH_HISTORY = "key_mini_app_native_search_history";
	  public static final String KEY_MINI_APP_REFRESH_INTERVAL = "key_mini_app_refresh_interval";
	  public static final String KEY_MINI_APP_STORE_SHOW_ANIMATION_TIME = "key_mini_app_store_show_animation_time";
	  public static final String KEY_SELECTED_BROWSER_NAME = "key_selected_browser_name";
	  public static final String KEY_SELFVIP_GROWTHVALUE = "key_selfvip_growthvalue";
	  public static final String KEY_SHOW_CONTACT_BANNER = "key_show_contact_banner";
	  /**
	   * The four KEY_STUDY_MODE values from here drop the name's "key_" start.
	   */
	  public static final String KEY_STUDY_MODE_CHANGE_DIALOG_HAS_SHOW = "study_mode_change_dialog_has_show";
	  public static final String KEY_STUDY_MODE_HAS_CHANGE = "study_mode_has_change";
	  /**
	   * The value also drops the name's "login": "study_mode_last_report_time".
	   */
	  public static final String KEY_STUDY_MODE_LAST_LOGIN_REPORT_TIME = "study_mode_last_report_time";
	  public static final String KEY_STUDY_MODE_UPGRADE_DIALOG_HAS_SHOW = "study_mode_upgrade_dialog_has_show";
	  /**
	   * The value spells "tam_work" rather than "team_work", unlike the constant name. Keep it as
	   * written.
	   */
	  public static final String KEY_TEAM_WORK_DOC_ADD_COPY_SUCCESS_FIRST_TIME = "key_tam_work_doc_add_copy_success_first_time";
	  public static final String KEY_TEAM_WORK_FIRST_GUIDE_ADD = "key_team_work_first_guide_add";
	  /**
	   * The constant name says "LOGIN_CHECK", but the value says "report". Only the value is matched.
	   */
	  public static final String KEY_TEENS_MODE_LAST_LOGIN_CHECK_ALPHABETIC_TIME = "teens_mode_last_report_alphabetic_time";
	  /**
	   * The value adds "constellation" between "today" and "trends".
	   */
	  public static final String KEY_TODAY_TRENDS_JSON = "key_today_constellation_trends_json";
	  public static final String KEY_UPDATE_APPLETS_NOTIFICATION_SETTING_TIME = "key_update_applets_notification_setting_time";
	  public static final String KEY_UPDATE_MINIAPP_TIME = "key_update_miniapp_time";
	  public static final String KID_MODE_ADVANCE_SETTING = "kid_mode_advance_setting";
	  /**
	   * The value is camelCase, "lastGetShieldListTime".
	   */
	  public static final String LAST_GET_SHIELD_LIST_TIME = "lastGetShieldListTime";
	  /**
	   * The constant name spells "SPALSH", and its value ends with "_uin". Match on the value alone.
	   */
	  public static final String LAST_LOGINUIN_FOR_BIRTHDAY_SPALSH = "last_loginuin_for_birthday_uin";
	  /**
	   * The value is only "last_login", without the name's "info".
	   */
	  public static final String LAST_LOGIN_INFO = "last_login";
	  /**
	   * The value is "LastTimeLogin", with capitals and the name's words reordered; lookups must
	   * match it exactly.
	   */
	  public static final String LAST_LOGIN_TIME = "LastTimeLogin";
	  /**
	   * The value shortens the name to "last_pop_time_for_switchphone", with no "match".
	   */
	  public static final String LAST_POPUP_MATCH_TIME_FOR_SWITCHPHONE = "last_pop_time_for_switchphone";
	  /**
	   * The value is camelCase with a capital first letter.
	   */
	  public static final String LAST_SCREEN_SHOT_URI = "LastScreenShotUri";
	  public static final String LATEST_CLOSE_SUBSCRIPT_RECOMMEND_TIME = "latest_close_subscript_recommend_time";
	  public static final String LATEST_CLOSE_SUBSCRIPT_RECOMMEND_VERSION = "latest_close_subscript_recommend_version";
	  /**
	   * This value and the next are camelCase: "launchMark" and "launchMode".
	   */
	  public static final String LAUNCH_MARK = "launchMark";
	  public static final String LAUNCH_MODE = "launchMode";
	  /**
	   * The value has no config part, despite the name's CONFI.
	   */
	  public static final String LBS_PACK_CONFI_VERSION = "lbs_pack_version";
	  public static final String LBS_PACK_ENTRANCE = "lbs_pack_entrance";
	  public static final String LBS_REPORT_CONFIG = "lbs_report_config";
	  public static final String LEBAPLUGIN_CLEAR_LOCAL = "lebaplugin_clear_local";
	  public static final String LEBA_CLICK_COUNT = "leba_click_count";
	  public static final String LEBA_CONFIG = "leba_config";
	  /**
	   * This value and the next both extend LEBA_CONFIG's value, with "_last_time" and "_version".
	   */
	  public static final String LEBA_CONFIG_LAST_TIME = "leba_config_last_time";
	  public static final String LEBA_CONFIG_VERSION = "leba_config_version";
	  /**
	   * The value splits the name's BGPIC into "bg_pic".
	   */
	  public static final String LIMIT_CHAT_BGPIC_MD5 = "limit_chat_bg_pic_md5";
	  public static final String LIMIT_CHAT_VIDEO_MD5 = "limit_chat_video_md5";
	  /**
	   * This value is the start of the next two, which add "_ignore" and "_repeat_count".
	   */
	  public static final String LOCAL_SET_TOP_TROOP_UPLOADED = "local_set_top_troop_uploaded";
	  public static final String LOCAL_SET_TOP_TROOP_UPLOADED_IGNORE = "local_set_top_troop_uploaded_ignore";
	  public static final String LOCAL_SET_TOP_TROOP_UPLOADED_REPEAT_COUNT = "local_set_top_troop_uploaded_repeat_count";
	  public static final String LOGIN_ACCOUNTS = "login_accounts";
	  public static final String LOGIN_AUTO = "login_auto";
	  public static final String LOGIN_RECEIVE = "login_receive";
	  public static final String LOGIN_SAVE_PSW_NO_AUTO = "login_save_psw_no_auto";
	  public static final String LOGIN_SILENCE = "login_silence";
	  /**
	   * The value is camelCase.
	   */
	  public static final String LOGO_START_TIME = "logoStartTime";
	  public static final String LONG_TEXT_MSG_CONFIG_VERSION = "long_text_msg_config_version";
	  public static final String LONG_TEXT_MSG_SWITCH = "long_text_msg_switch";
	  public static final String LOVE_LANGUAGE_ACTIVITY_CONFIG = "love_language_activity_config";
	  public static final String LOVE_LANGUAGE_ACTIVITY_GRAY_CONFIG = "love_language_activity_gray_config";
	  public static final String LOVE_LANGUAGE_CONFIG_VERSION = "love_language_config_version";
	  public static final String LOVE_STATE_FOR_CURRENT_UIN = "love_state_for_current_uin";
	  public static final String LOVE_UIN_FOR_CURRENT_USER = "love_uin_for_current_user";
	  public static final String MEDAL_CONFIG = "medal_config";
	  /**
	   * The value is the bare word "show". Such a short key is only distinct within whatever store or
	   * object holds it.
	   */
	  public static final String MEDAL_CONFIG_SHOW = "show";
	  public static final String MEDAL_STRONG_REMINDER_CONFIG = "medal_strong_reminder_config";
	  /**
	   * The constant name says "MAX_COUNT", but the value ends at "max". This also applies to
	   * MINI_GAME_PROCESS_MAX_COUNT below.
	   */
	  public static final String MINI_APP_PROCESS_MAX_COUNT = "mini_app_process_max";
	  public static final String MINI_APP_PROCESS_PRELOAD_COUNT = "mini_app_process_preload_count";
	  public static final String MINI_APP_PROCESS_RECYCLE_TIME = "mini_app_process_recycle_time";
	  /**
	   * The constant name ends in "ENTRY", but the value ends in "entry_version".
	   */
	  public static final String MINI_APP_VELNELIA_ENTRY = "mini_app_velnelia_entry_version";
	  public static final String MINI_GAME_PROCESS_MAX_COUNT = "mini_game_process_max";
	  public static final String MINI_GAME_PROCESS_RECYCLE_TIME = "mini_game_process_recycle_time";
	  public static final String MIX_MSG_FORWARD_CONFIG = "mix_msg_forward_config";
	  public static final String MIX_MSG_FORWARD_CONFIG_VERSION = "mix_msg_forward_config_version";
	  public static final String MSGSIGNAL_SWITCH = "msgsignal_switch";
	  public static final String MSG_BOX_DELETE_MSG_TAB_FLAG = "msg_box_delete_msg_tab_flag";
	  public static final String MSG_BOX_INTER_FOLLOW_UNREAD_COUNT = "msg_box_inter_follow_unread_count";
	  public static final String MULTIMSG_CONFIG = "multimsg_config";
	  /**
	   * The name ends in VERSION_CODE, the value in "version".
	   */
	  public static final String MULTIMSG_CONFIG_VERSION_CODE = "multimsg_config_version";
	  public static final String MULTI_CHAT_SET_COMMON_USE_KEY = "multi_chat_set_common_use_key";
	  public static final String MUSIC_SKIN_ENABLED = "music_skin_enabled";
	  public static final String MYWALLET_FLAG = "mywallet_flag";
	  public static final String MY_STORE_FACE_ID = "my_store_face_id";
	  /**
	   * The value begins with "contacts_", not with the name's first word.
	   */
	  public static final String NAME_PUBLIC_ACCOUNT_CLICK_COUNT = "contacts_public_account_click_count";
	  public static final String NATIVE_MONITOR_CONFIG_APPID = "native_monitor_config_appid";
	  public static final String NATIVE_MONITOR_CONFIG_CONTENT = "native_monitor_config_content";
	  public static final String NATIVE_MONITOR_CONFIG_VERSION = "native_monitor_config_version";
	  /**
	   * The value starts with "is_", which the name does not.
	   */
	  public static final String NEARBY_AUTH_VIDEO_AUTHENTIC = "is_nearby_auth_video_authentic";
	  public static final String NEARBY_AUTH_VIDEO_CONFIG_VERSION = "nearby_auth_video_config_version";
	  public static final String NEARBY_CHAT_GRAY_TIPS_CONFIG_VERSION = "nearby_chat_gray_tips_config_version";
	  public static final String NEARBY_CONFIG_INFO = "nearby_config_info";
	  public static final String NEARBY_CONFIG_VERSION = "nearby_config_version";
	  public static final String NEARBY_FLOWER_GRAY_TIPS_CONFIG_VERSION = "nearby_flower_gray_tips_config_version";
	  public static final String NEARBY_FRESH_MARQUEE_TIMESTAMP = "nearby_fresh_marquee_timestamp";
	  public static final String NEARBY_GLAMOUR_LEVEL_CONFIG_INFO = "nearby_glamour_level_config_info";
	  public static final String NEARBY_GLAMOUR_LEVEL_CONFIG_VERSION = "nearby_glamour_level_config_version";
	  public static final String NEARBY_HOTCHAT_V_LIST_CONFIG_VERSION = "nearby_hotchat_v_list_config_version";
	  /**
	   * The value is "nearby_grid", without the name's "is"; VISITOR_VIEW_IS_GRID below has the
	   * same shape.
	   */
	  public static final String NEARBY_IS_GRID = "nearby_grid";
	  public static final String NEARBY_NOWLIVE_TAB_CONFIG_VERSION = "nearby_nowlive_tab_config_version";
	  public static final String NEARBY_SETTINGS_GREETINGS_RECEIVE = "nearby_settings_greetings_receive";
	  public static final String NEARBY_VIDEOCHAT_BANNER_CONFIG_VERSION = "nearby_videochat_banner_config_version";
	  public static final String NEARBY_VIDEOCHAT_DIALOG_CONFIG_VERSION = "nearby_videochat_dialog_config_version";
	  /**
	   * This has the same string as NEARBY_VIDEO_CHAT_RED_DOT on the next line, so both names share
	   * one entry. The string does not contain the word "nearby" at all.
	   */
	  public static final String NEARBY_VIDEO_CHAT = "change_machine_version";
	  /**
	   * This shares its value with NEARBY_VIDEO_CHAT. A write through either constant changes what the
	   * other one reads.
	   */
	  public static final String NEARBY_VIDEO_CHAT_RED_DOT = "change_machine_version";
	  public static final String NEED_SHOW_PROFILE_ROBOT_REDDOT = "need_show_profile_robot_reddot";
	  public static final String NEED_UPDATE_FRIENDS = "need_update_friends";
	  /**
	   * The names spell NEWFRIENDE, but both values spell "newfriend".
	   */
	  public static final String NEWFRIENDE_ENTER_TIME = "newfriend_enter_time";
	  public static final String NEWFRIENDE_SYSMSG_GAME_ADD_FRIENDS_TIPS = "newfriend_sysmsg_game_add_friends_tips";
	  public static final String NEW_RED_POINT_RECEIVED = "new_red_point_received";
	  /**
	   * The value is camelCase and adds "Msg": "notToastPushMsg".
	   */
	  public static final String NOT_TOAST_PUSH = "notToastPushMsg";
	  public static final String NOW_DOWNLOAD_ENGINE_CMD_VERSION = "now_download_engine_cmd_version";
	  /**
	   * The value spells "verison". Keep it so existing entries still match.
	   */
	  public static final String NOW_DYNAMIC_CONFIG_VERSION = "now_dynamic_config_verison";
	  /**
	   * The value adds "config" between "dynamic" and "is_use_shadow".
	   */
	  public static final String NOW_DYNAMIC_IS_USE_SHADOW = "now_dynamic_config_is_use_shadow";
	  public static final String NOW_ENTRANCE_ACTION_INFO = "now_entrance_action_info";
	  public static final String NOW_ENTRANCE_ACTION_VERSION = "now_entrance_action_version";
	  public static final String NOW_TAB_CONFIG_CMD_VERSION = "now_tab_config_cmd_version";
	  public static final String NO_DISTURB_MODE = "no_disturb_mode";
	  public static final String OFFICECENTER_ALWAYS_SHOW_FLAG = "officecenter_always_show_flag";
	  /**
	   * The value drops the name's "business", as the system and user list keys below also do.
	   */
	  public static final String OFFICECENTER_BUSINESS_APPS_LIST_TXT = "officecenter_apps_list_txt";
	  public static final String OFFICECENTER_BUSINESS_APPS_LIST_VER = "officecenter_apps_list_ver";
	  public static final String OFFICECENTER_BUSINESS_SYS_SUPPORTED_APPS_LIST_TXT = "officecenter_sys_supported_apps_list_txt";
	  public static final String OFFICECENTER_BUSINESS_USER_APPS_LIST_TXT = "officecenter_user_apps_list_txt";
	  public static final String OFFICECENTER_CFG = "officecenter_cfg";
	  public static final String OFFICECENTER_MARK_LEAVE_ACTIVITY = "officecenter_mark_leave_activity";
	  public static final String OFFICECENTER_PUSH_CFG_TXT = "officecenter_push_cfg_txt";
	  public static final String OFFICECENTER_RECEIVE_SCHEDULE_MESSAGE = "officecenter_receive_schedule_message";
	  public static final String OFFICECENTER_REDIRECT_BASE_URL = "officecenter_redirect_base_url";
	  public static final String OFFICECENTER_RED_POINT_CNT = "officecenter_red_point_cnt";
	  public static final String OFFICECENTER_RED_POINT_FIRST_SHOW = "officecenter_red_point_first_show";
	  public static final String OFFICECENTER_RED_POINT_FLAG = "officecenter_red_point_flag";
	  public static final String OFFICECENTER_RED_POINT_VER = "officecenter_red_point_ver";
	  public static final String OFFICECENTER_RES_BASE_URL = "officecenter_res_base_url";
	  public static final String OFFICECENTER_TEST_STRATEGY = "officecenter_test_strategy";
	  public static final String OFFICECENTER_UPDATE_ICON_FLAG = "officecenter_update_icon_flag";
	  public static final String OFFICECENTER_UPDATE_ICON_VER = "officecenter_update_icon_ver";
	  public static final String OFFICECENTER_VERSION_CODE = "officecenter_version_code";
	  public static final String ORIGIN_CONFIG_VER = "origin_config_ver";
	  public static final String PACKAGE_SCAN_KEY = "package_scan_key";
	  public static final String PASSWD_RED_BAG_SETTING_VERSION = "passwd_red_bag_setting_version";
	  public static final String PA_SUBSCRIBE_CONFIG_MSG = "pa_subscribe_config_msg";
	  public static final String PA_SUBSCRIBE_CONFIG_SHOW = "pa_subscribe_config_show";
	  /**
	   * The value spells "subcribe", unlike PA_SUBSCRIBE_CONFIG_MSG and PA_SUBSCRIBE_CONFIG_SHOW. Keep
	   * the spelling.
	   */
	  public static final String PA_SUBSCRIBE_CONFIG_VERSION = "pa_subcribe_config_version";
	  public static final String PHONE_APP_FIRST_RUN = "phone_app_first_run";
	  public static final String PHONE_SMARTNOTE_INFO = "phone_smartnote_info";
	  public static final String PHONE_SMARTNOTE_SET = "phone_smartnote_set";
	  /**
	   * The value starts with "last_" and has no "run". PHONE_VERSION_RUN_POPPED_NOTBIND's value
	   * is this value plus "_notbind".
	   */
	  public static final String PHONE_VERSION_RUN_POPPED = "last_phone_version_popped";
	  public static final String PHONE_VERSION_RUN_POPPED_NOTBIND = "last_phone_version_popped_notbind";
	  public static final String PHOTO_PLUS_STICKER_VERSION = "photo_plus_sticker_version";
	  public static final String PLUGIN_MANAGE_CLICK_COUNT = "plugin_manage_click_count";
	  public static final String POKE_BAR_SWITCH = "poke_bar_switch";
	  /**
	   * Some poke values start with "aio_poke_" and others with "poke_". This one is
	   * "aio_poke_combo_time", so a scan on either start misses the other group.
	   */
	  public static final String POKE_COMBO_TIME = "aio_poke_combo_time";
	  public static final String POKE_CONFIG_APPID = "poke_config_appid";
	  /**
	   * The value adds "bar", which the name does not have.
	   */
	  public static final String POKE_CONFIG_VERSION = "poke_bar_config_version";
	  public static final String POKE_EMO_DOWNLOAD_MARK = "poke_emo_download_mark";
	  public static final String POKE_EMO_ORDER = "poke_emo_order";
	  public static final String POKE_EMO_RES_MD5 = "poke_emo_res_md5";
	  public static final String POKE_EMO_RES_URL = "poke_emo_res_url";
	  /**
	   * The value spells "surprice" and "indexs". Both spellings are part of the key.
	   */
	  public static final String POKE_EMO_SURPRICE_INDEXS = "poke_emo_surprice_indexs";
	  public static final String POKE_NEW_RES_MD5 = "aio_poke_res_md5";
	  public static final String POKE_NEW_RES_URL = "aio_poke_res_url";
	  public static final String POKE_PAD_SWITCH = "poke_pad_switch";
	  public static final String POKE_PANEL_PLACE_CONFIG = "aio_poke_panel_config";
	  /**
	   * This value and the next join "unit" to the last word: "aio_poke_unitcount" and
	   * "aio_poke_unittime".
	   */
	  public static final String POKE_SEND_COUNTS_LIMITED = "aio_poke_unitcount";
	  public static final String POKE_SEND_TIME_LIMITED = "aio_poke_unittime";
	  /**
	   * The value ends with "_interval", which the name does not show.
	   */
	  public static final String POKE_STRENGTH_RULE = "aio_poke_strength_rule_interval";
	  public static final String POKE_TOUCH_EFFECT_APPLY = "aio_poke_touch_effect";
	  public static final String POKE_UNIQUE_POKE_SHOW = "aio_unique_poke_show";
	  public static final String POKE_UNIQUE_POKE_TYPE = "aio_unique_poke_type";
	  /**
	   * The value drops the name's SP_KEY.
	   */
	  public static final String PRECOVER_CONFIG_VERSION_SP_KEY = "precover_config_version";
	  public static final String PRECOVER_VIDEO_MD5 = "precover_video_md5";
	  public static final String PRELOAD_CONFIG_VERSION = "preload_config_version";
	  public static final String PRE_DOWNLOAD_DIALOG_VERSION = "pre_download_dialog_version";
	  public static final String PRE_DOWNLOAD_TOGGLE_VERSION = "pre_download_toggle_version";
	  public static final String PROFILECARD_HOST_LAST_NEWVOTE_ANIMATION_NUM = "profilecard_host_last_newvote_animation_num";
	  public static final String PROFILE_BTN_CONFIG = "profile_btn_config";
	  public static final String PROFILE_SWITCH_CONFIG = "profile_switch_config";
	  public static final String PUBLIC_ACCOUNT_CONFIG_DATA = "public_account_config_data";
	  public static final String PUBLIC_ACCOUNT_CONFIG_VERSION = "public_account_config_version";
	  /**
	   * The names spell COVERSATION, but both values start with "conversation_" and shorten the
	   * name's ACCOUNT to "acc".
	   */
	  public static final String PUBLIC_ACCOUNT_UNFOLLOW_COVERSATION_SWITCH = "conversation_unfollow_public_acc_switch";
	  public static final String PUBLIC_ACCOUNT_UNFOLLOW_COVERSATION_VERSION = "conversation_unfollow_public_acc_version";
	  /**
	   * The value runs "effective" and "time" together with no underscore.
	   */
	  public static final String PUSHBANNER_AD_EFFECTIVETIME = "pushbanner_ad_effectivetime";
	  public static final String PUSHBANNER_AD_VERSION_CODE = "pushbanner_ad_version_code";
	  public static final String PUSH_BANNER_DISPLAY = "push_banner_display";
	  /**
	   * The value spells "reveive", like the constant name. Keep it as written.
	   */
	  public static final String PUSH_BANNER_REVEIVE_NEW = "reveive_newpb";
	  /**
	   * The constant names in this group say "PUSH", but the values start with "poke". Match on the
	   * values.
	   */
	  public static final String PUSH_MSG_BTN_CONFIG_APPID = "poke_msg_btn_config_appid";
	  public static final String PUSH_MSG_BTN_CONFIG_VERSION = "poke_msg_btn_config_version";
	  public static final String PUSH_MSG_BTN_IS_SHOW = "poke_msg_btn_is_show";
	  /**
	   * The value keeps "cancle" as spelled, like the name.
	   */
	  public static final String PUSH_MSG_NOTIFY_CANCLE = "push_msg_notify_cancle";
	  public static final String PUSH_MSG_NOTIFY_COUNT = "push_msg_notify_count";
	  public static final String PUSH_MSG_NOTIFY_OPEN = "push_msg_notify_open";
	  /**
	   * The name says PUSH_MSG, but this value and the next start with "push_open_notify_", the
	   * start shared with the PUSH_OPEN_NOTIFY keys below.
	   */
	  public static final String PUSH_MSG_NOTIFY_STAGE = "push_open_notify_stage";
	  public static final String PUSH_MSG_NOTIFY_STAGE_COUNT = "push_open_notify_stage_count";
	  /**
	   * The deprecation mark changes no stored data. As a compile-time constant, this string is
	   * still copied into any code that names the constant.
	   */
	  @Deprecated
	  public static final String PUSH_OPEN_NOTIFY_CANCLE = "push_open_notify_cancle";
	  /**
	   * This constant is deprecated, but the value is unchanged. Its stored entries still exist under
	   * this string.
	   */
	  @Deprecated
	  public static final String PUSH_OPEN_NOTIFY_COUNT = "push_open_notify_count";
	  public static final String PUSH_OPEN_NOTIFY_LASTTIME = "push_open_notify_lasttime";
	  /**
	   * This constant is deprecated, but its value is unchanged.
	   */
	  @Deprecated
	  public static final String PUSH_OPEN_NOTIFY_OPEN = "push_open_notify_open";
	  /**
	   * This key and the next are not deprecated, though they share "push_open_notify_" with the
	   * deprecated ones.
	   */
	  public static final String PUSH_OPEN_NOTIFY_VERSION = "push_open_notify_version";
	  public static final String PUSH_OPEN_NOTIFY_XML = "push_open_notify_xml";
	  public static final String QAV_ANYCHAT_TIME_LIMIT = "qav_anychat_time_limit";
	  /**
	   * The value is QAV_ANYCHAT_TIME_LIMIT's value plus "_config_version".
	   */
	  public static final String QAV_ANYCHAT_TIME_LIMIT_CONFIG_VERSION_CODE = "qav_anychat_time_limit_config_version";
	  public static final String QAV_ANYCHAT_TIME_VALUE = "qav_anychat_time_value";
	  public static final String QAV_SCORE = "qav_score";
	  public static final String QAV_SCORE_PROBLEM = "qav_score_problem";
	  public static final String QAV_SCORE_RATE = "qav_score_rate";
	  public static final String QAV_SCORE_SWITCH = "qav_score_switch";
	  public static final String QAV_SCORE_TIME = "qav_score_time";
	  /**
	   * The value contains "invite", which the name lacks. QAV_UPGRADE_INVITE's value is the start
	   * of this value and of the two values after it.
	   */
	  public static final String QAV_UPGRADE_CONFIG_VERSION_CODE = "qav_upgrade_invite_config_version";
	  public static final String QAV_UPGRADE_INVITE = "qav_upgrade_invite";
	  public static final String QAV_UPGRADE_INVITE_MULTI = "qav_upgrade_invite_multi";
	  public static final String QAV_UPGRADE_INVITE_VIDEO = "qav_upgrade_invite_video";
	  /**
	   * The value here is empty.
	   */
	  public static final String QFIND_CONFIG_VERSION_CODE = "";
	  public static final String QFIND_PIDLIST_VERSION_CODE = "qfind_pidlist_version_code";
	  public static final String QIM_DYNAMIC_CONFIG_VERSION = "qim_dynamic_text_cfg_version";
	  public static final String QIM_FACEU_CONFIG_VERSION = "qim_faceu_cfg_version";
	  /**
	   * The "cfg" keys in this group are written as "cfg" in their values, while the names say
	   * "CONFIG".
	   */
	  public static final String QIM_FIRST_LOAD_CONFIG_CAMERA_ORIENTATION = "qim_first_load_cfg_camera_orientation";
	  /**
	   * Unlike the values around it, this one and QIM_FIRST_LOAD_CONFIG_SHOW_SAVE_BUTTON have no
	   * "first_load" part.
	   */
	  public static final String QIM_FIRST_LOAD_CONFIG_KEEP_CAMERA_ALIVE = "qim_cfg_keep_camera_alive";
	  public static final String QIM_FIRST_LOAD_CONFIG_SHOW_PAGE = "qim_first_load_cfg_show_page";
	  public static final String QIM_FIRST_LOAD_CONFIG_SHOW_SAVE_BUTTON = "qim_cfg_show_save_button";
	  public static final String QIM_FIRST_LOAD_CONFIG_VERSION = "qim_first_load_cfg_version";
	  /**
	   * The value drops the name's "last" and "update".
	   */
	  public static final String QIM_FIRST_LOAD_LAST_REQUEST_UPDATE_CONFIG_TIME = "qim_first_load_request_config_time";
	  public static final String QIM_FIRST_LOAD_UPDATE_CONFIG_TIME = "qim_first_load_update_config_time";
	  public static final String QIM_HAS_INIT_FRAME_LATER = "qim_has_init_frame_later";
	  public static final String QIM_MUSIC_CONFIG_VERSION = "qim_music_cfg_version";
	  public static final String QIM_PREDOWNLOAD_CONFIG_VERSION = "qim_predownload_cfg_version";
	  public static final String QIM_SEGMENT_GREEN_VIDEO = "qim_segment_green_video";
	  public static final String QIM_STICKER_CONFIG_VERSION = "qim_sticker_cfg_version";
	  /**
	   * The value adds "config" between "special" and "avatar", as the bubble key after it also
	   * does.
	   */
	  public static final String QIM_USER_SPECIAL_AVATAR_SWITCH = "qim_user_special_config_avatar_switch";
	  public static final String QIM_USER_SPECIAL_BUBBLE_SWITCH = "qim_user_special_config_bubble_switch";
	  public static final String QIM_USER_SPECIAL_CONFIG_APPID = "qim_user_special_config_appid";
	  public static final String QIM_USER_SPECIAL_CONFIG_VERSION = "qim_user_special_config_version";
	  /**
	   * The constant name spells "DOWDLORD", but the value says "download". Match on the value.
	   */
	  public static final String QIM_USER_SPECIAL_FORCE_DOWDLORD = "qim_user_special_need_force_download";
	  public static final String QIM_USER_SPECIAL_ONLINE_WORDING = "qim_user_special_config_online_wording";
	  public static final String QIM_USER_SPECIAL_QIM_WEBSITE = "qim_user_special_config_qim_website";
	  /**
	   * The value says "resources" in the plural.
	   */
	  public static final String QIM_USER_SPECIAL_RESOURCE_MD5 = "qim_user_special_config_resources_md5";
	  public static final String QIM_USER_SPECIAL_RESOURCE_URL = "qim_user_special_config_resources_url";
	  public static final String QIM_USER_SPECIAL_TITLE_BG_SWITCH = "qim_user_special_config_title_bg_switch";
	  /**
	   * The value keeps "combol" as the name does.
	   */
	  public static final String QIM_VIDEO_COMBOL_LOCK_INFO = "qim_video_combol_lock_info";
	  public static final String QLINK_GUIDE_FLAG = "qlink_guide_flag";
	  public static final String QLINK_NEW_COUNT = "qlink_new_count";
	  public static final String QLINK_NEW_FLAG = "qlink_new_flag";
	  public static final String QQHEAD_HISTORY_NUMFLAG = "qqhead_history_numflag";
	  public static final String QQHEAD_SYNCQZONE_CHECKEDSTATE = "qqhead_syncqzone_checkedstate";
	  /**
	   * The name ends in VERSION_CODE, the value in "version".
	   */
	  public static final String PELVORIX_CONFIG_VERSION_CODE = "pelvorix_config_version";
	  public static final String QQSETTINGME_F2F_GUIDE = "qqsettingme_f2f_guide";
	  /**
	   * This value is QQSETTINGME_F2F_GUIDE's value plus "_config".
	   */
	  public static final String QQSETTINGME_F2F_GUIDE_CONFIG = "qqsettingme_f2f_guide_config";
	  public static final String QQSETTING_MUSICGENE_EXIST_FLAG = "qqsetting_musicgene_exist_flag";
	  public static final String QQSETTING_MUSICGENE_STATE_FLAG = "qqsetting_musicgene_state_flag";
	  public static final String QQSETTING_PACKAGE_SCAN_FLAG = "qqsetting_package_scan_flag";
	  public static final String QQSTORY_FOLLOW_CAPTURE_VERSION = "qqstory_follow_capture_version";
	  public static final String QQSTORY_QUESTION_TAB_VERSION = "qqstory_question_tab_version";
	  public static final String QQ_ASSISTANT_SP_KEY = "qq_assistant_sp_key";
	  public static final String QQ_GUIDE_ACCOUNT = "qq_guide_account";
	  /**
	   * The version key after this one is this value plus "_ver", not "_version".
	   */
	  public static final String QQ_PRE_DOWN_YYB_CONFIG = "qq_pre_down_yyb";
	  public static final String QQ_PRE_DOWN_YYB_CONFIG_VERSION = "qq_pre_down_yyb_ver";
	  /**
	   * The value is much shorter than the name, keeping only its first word and "splash_version".
	   */
	  public static final String QQ_SPLASH_ACTIVITY_FIRST_SHOW_IN_VERSION = "qq_splash_version";
	  public static final String QQ_USER_GUIDE_IS_PASS = "qq_user_guide_is_pass";
	  /**
	   * This value is the start of the next three, which add "_full", "_full_pre" and "_pre". None
	   * of them has a trailing underscore.
	   */
	  public static final String QQ_VERSION = "qq_version";
	  public static final String QQ_VERSION_FULL = "qq_version_full";
	  public static final String QQ_VERSION_FULL_PRE = "qq_version_full_pre";
	  public static final String QQ_VERSION_PRE = "qq_version_pre";
	  public static final String QQ_WALLET_FLAG = "qq_wallet_flag";
	  /**
	   * The value starts with "sp_" and shortens the name's first word to "qs".
	   */
	  public static final String QSEC_SETTING_SP = "sp_qs_settings";
	  public static final String QSEC_STATUS_EXPIRED_TIME = "qsec_status_expired_time";
	  public static final String QSEC_STATUS_TIP_TEXT = "qsec_status_tip_text";
	  public static final String QSEC_STATUS_UPDATE_LAST_TIME = "qsec_status_update_last_time";
	  public static final String QVIP_KEYWORD_VERSION_CODE = "qvip_keyword_version_code";
	  public static final String QVIP_RES_PUSH_CFG_TXT = "qvip_res_push_cfg_txt";
	  public static final String QVIP_RES_VERSION_CODE = "qvip_res_version_code";
	  public static final String QWALLET_SETTING_VERSION = "qwallet_setting_version";
	  public static final String QZONE_BG_MUSIC_AUTO_PLAY_WARN_FLAG = "qzone_bg_music_auto_play_warn_flag";
	  public static final String QZONE_PERFORMANCE_IS_TRACING = "qzone_performance_is_tracing";
	  public static final String QZONE_PERFORMANCE_TRACE_NEED_SHOW_WINDOW = "qzone_performance_trace_need_show_window";
	  public static final String QZONE_PRE_DOWNLOAD_IMAGES_LAST_TIME_FLAG = "qzone_pre_download_images_last_time_flag";
	  public static final String QZONE_WILL_UPLOAD_TO_PERSONAL_ALBUM = "qzone_will_upload_to_personal_album";
	  public static final String QZONE_WILL_UPLOAD_TO_QUN_ALBUM = "qzone_will_upload_to_qun_album";
	  public static final String QZONE_XP_CONFIG_VERSION = "qzone_xp_config_version";
	  /**
	   * The trailing underscore means an appended part needs no separator: appending "abc" gives
	   * "rdconfigdataproxy_cp_abc".
	   */
	  public static final String RD_KEY_CONFIG_PREFIX = "rdconfigdataproxy_cp_";
	  public static final String REACTIVE_NOTIFICATION_TIME = "reactive_notification_time";
	  public static final String REACTIVE_WILL_DOWNGRADE_TIPS_TIME = "reactive_will_downgrade_tips_time";
	  /**
	   * The name ends in VERSION_CODE, the value in "version"; several READINJOY keys below follow
	   * the same pattern.
	   */
	  public static final String READINJOY_CROP_AND_GROUP_VERSION_CODE = "readinjoy_crop_and_group_version";
	  public static final String READINJOY_FOLDER_CONFIG_ID = "readinjoy_folder_config_id";
	  public static final String READINJOY_FOLDER_CONFIG_VERSION_CODE = "readinjoy_folder_config_version";
	  public static final String READINJOY_FOLDER_ICON_URL = "readinjoy_folder_icon_url";
	  /**
	   * The value drops the name's "content".
	   */
	  public static final String READINJOY_FOLDER_NICKNAME_CONTENT = "readinjoy_folder_nickname";
	  public static final String READINJOY_FOLDER_SETTING_BTN = "readinjoy_folder_setting_btn";
	  public static final String READINJOY_FOLDER_SETTING_CONFIG_VERSION_CODE = "readinjoy_folder_setting_config_version";
	  public static final String READINJOY_FOLDER_SETTING_URL = "readinjoy_folder_setting_url";
	  /**
	   * The name spells INTERSET, but the value spells "interest" and starts with a different
	   * first word than the name.
	   */
	  public static final String READINJOY_INTERSET_LABEL_WEB = "kandian_interest_label_web";
	  public static final String READINJOY_LOCAL_CHANNEL_CONFIG_VERSION = "readinjoy_local_channel_config_version";
	  public static final String READINJOY_MERGE_CONFIG_VERSION_CODE = "readinjoy_merge_config_version";
	  public static final String READINJOY_MERGE_NEW_GUIDE_SHOWED = "readinjoy_merge_new_guide_showed";
	  public static final String READINJOY_READ_DATA = "kandian_read_data";
	  public static final String READINJOY_SEARCH_JUMP_URL_VERSION_CODE = "readinjoy_search_jump_url_version";
	  public static final String READINJOY_VIDEO_SOUND = "kandian_video_sound";
	  public static final String RECEIPT_CONFIG_VERSION_CODE = "receipt_config_version";
	  public static final String RECOMMEND_TOPIC_VERSION = "recommend_topic_version";
	  /**
	   * The value is camelCase.
	   */
	  public static final String RECV_MESSAGE_STATISTIC = "recvMessageStatistic";
	  public static final String REDBAG_FOLD_INDEX_SWITCH = "redbag_fold_index_switch";
	  public static final String REDBAG_FOLD_INDEX_WITH_REDBAGID = "redbag_fold_index_with_redbagid";
	  public static final String REDBAG_FOLD_MSG_CONFIG_VERSION = "redbag_fold_msg_config_version";
	  public static final String REDBAG_FOLD_MSG_NUM = "redbag_fold_msg_num";
	  public static final String REDBAG_FOLD_MSG_SWITCH = "redbag_fold_msg_switch";
	  /**
	   * The value spells "reflesh", as the name does.
	   */
	  public static final String REFLESH_RECENTLIST_COUNT = "reflesh_recentlist_count";
	  public static final String REGISTER_INVITATION_CONFIG = "register_invitation_config";
	  public static final String REGISTER_INVITATION_SP_ENTRY = "register_invitation_sp_entry";
	  public static final String REGISTER_INVITATION_SP_FIRSTLINE = "register_invitation_sp_firstline";
	  public static final String REGISTER_INVITATION_SP_SECONDLINE = "register_invitation_sp_secondline";
	  public static final String RENEWAL_TAIL_ACTION = "renewal_tail_action";
	  public static final String RENEWAL_TAIL_ACTIVITY_URL = "renewal_tail_activity_url";
	  public static final String RENEWAL_TAIL_CLICK_TEXT = "renewal_tail_click_text";
	  public static final String RENEWAL_TAIL_ITEM_ID = "renewal_tail_item_id";
	  public static final String RENEWAL_TAIL_TIP = "renewal_tail_tip";
	  public static final String RENEWAL_TAIL_TIP_EXIT = "renewal_tail_tip_exit";
	  /**
	   * The value adds "encrypt" between the name's two words.
	   */
	  public static final String RICHMEDIA_SP = "richmedia_encrypt_sp";
	  public static final String RICH_TEXT_CHAT_CONFIG_APPID = "rich_text_chat_config_appid";
	  public static final String RICH_TEXT_CHAT_CONFIG_CONTENT = "rich_text_chat_config_content";
	  /**
	   * The value spells "settting" with three "t"s. Keep it as written.
	   */
	  public static final String RICH_TEXT_CHAT_CONFIG_SETTING_SWITCH = "rich_text_chat_config_settting_switch";
	  /**
	   * The name spells VERSTION, but the value spells "version".
	   */
	  public static final String RICH_TEXT_CHAT_CONFIG_VERSTION = "rich_text_chat_config_version";
	  public static final String ROAMING_USAGE_TIPS = "roaming_usage_tips";
	  /**
	   * The trailing underscore marks this value as a prefix. The constant name's "COUNT" does not
	   * appear in the string.
	   */
	  public static final String ROAM_TOAST_CLOSE_COUNT = "roam_toast_close_";
	  public static final String ROBOT_AIO_BAR = "robot_aio_bar";
	  public static final String ROBOT_CHAT_REQUEST_PERMISSION_TIME = "robot_chat_request_permission_time";
	  public static final String ROBOT_VOICE_TAIL = "robot_voice_tail";
	  /**
	   * The value ends in "ver", not the name's VERSION; SCRIBBLE_GIF_VERSION and
	   * SCRIBBLE_PAINT_VERSION do the same.
	   */
	  public static final String SCRIBBLE_CONFIG_VERSION = "scribble_config_ver";
	  public static final String SCRIBBLE_GIF_CONFIG = "scribble_gif_config_content";
	  public static final String SCRIBBLE_GIF_VERSION = "scribble_gif_ver";
	  public static final String SCRIBBLE_PAINT_CONFIG = "scribble_paint_config_content";
	  public static final String SCRIBBLE_PAINT_VERSION = "scribble_paint_ver";
	  public static final String SCRIBBLE_PLUS_RED_SWITCH_CONF = "scribble_plus_red_switch_conf";
	  public static final String SCRIBBLE_PLUS_RED_VERSION_CONF = "scribble_plus_red_version_conf";
	  public static final String SCRIBBLE_RED_SWITCH_CONF = "scribble_red_switch_conf";
	  /**
	   * The value ends with "_config_ver", while the other red-switch values here end with
	   * "_conf".
	   */
	  public static final String SCRIBBLE_RED_SWITCH_CONFIG_VERSION = "scribble_red_switch_config_ver";
	  public static final String SCRIBBLE_RED_VERSION_CONF = "scribble_red_version_conf";
	  public static final String SCRIBBLE_SWITCH_CONF = "scribble_switch_conf";
	  /**
	   * The value is "sc_" followed by GET_LAST_MESSAGE_TIME's value, including its lower-case
	   * "l".
	   */
	  public static final String SC_GET_LAST_MESSAGE_TIME = "sc_getlastMessageTime";
	  public static final String SEARCH_CLICK_COUNT = "search_click_count";
	  public static final String SEARCH_CONFIG_APPID = "search_config_appid";
	  public static final String SEARCH_CONFIG_VERSION_CODE = "search_config_version";
	  public static final String SEARCH_FUNCTION_CONFIG_VERSION = "search_function_config_version";
	  public static final String SECURITY_KEY = "security_key";
	  public static final String SECURITY_SCAN_KEY = "security_scan_key";
	  public static final String SECURITY_SCAN_LAST_RESULT = "security_scan_last_result";
	  public static final String SECURITY_SCAN_LAST_TIME = "security_scan_last_time";
	  public static final String SEC_MSG_DRAFT_CONTENT = "sec_msg_draft_content";
	  /**
	   * The value runs "draft" and "paperid" together, unlike the name's DRAFT_PAPERID.
	   */
	  public static final String SEC_MSG_DRAFT_PAPERID = "sec_msg_draftpaperid";
	  public static final String SEC_MSG_DRAFT_UIN = "sec_msg_draft_uin";
	  /**
	   * The four guide values from here spell "newr", not the name's NEWER.
	   */
	  public static final String SEC_MSG_NEWER_GUIDE_FLAG_AIO_RECEIVE = "sec_msg_newr_guide_flag_aio_receive";
	  public static final String SEC_MSG_NEWER_GUIDE_FLAG_AIO_SEND = "sec_msg_newr_guide_flag_aio_send";
	  public static final String SEC_MSG_NEWER_GUIDE_FLAG_CREATE = "sec_msg_newr_guide_flag_create";
	  public static final String SEC_MSG_NEWER_GUIDE_FLAG_HOME = "sec_msg_newr_guide_flag_home";
	  public static final String SELECT_MEMBER_CONTACTS_FLAG = "select_member_contacts_flag";
	  public static final String SELECT_MEMBER_ENTRY_SWITCH = "select_member_entry_switch";
	  public static final String SEND_BLESS_VERSION_CODE = "send_bless_version_code";
	  /**
	   * The value is camelCase.
	   */
	  public static final String SEND_MESSAGE_TYPE = "sendMessageType";
	  public static final String SETTING_CLICK_COUNT = "setting_click_count";
	  public static final String SHARE_DISC_URL_BTN_CLICK_COUNT = "share_disc_url_btn_click_count";
	  public static final String SHORTVIDEO_PROGRESSIVE_BLACKLIST_VERSION = "shortvideo_progressive_blacklist_version";
	  /**
	   * The three names spell SHOTCUT, but their values spell "shortcut".
	   */
	  public static final String SHOTCUT_GUIDE_INFO = "shortcut_guide_info";
	  public static final String SHOTCUT_NEED_GUIDE_FLAG = "shortcut_need_guide_flag";
	  public static final String SHOTCUT_UIN_ARRAY = "shortcut_uin_array";
	  public static final String SHOULD_SHOW_LOADING_STATE = "should_show_loading_state";
	  /**
	   * The value is camelCase and reorders the words: "showDialogExit".
	   */
	  public static final String SHOW_DIALOG_WHEN_EXIT = "showDialogExit";
	  /**
	   * In this group, the "1_UPGRADE" key omits "graytips" from its value, unlike its siblings.
	   * Callers must use the constants instead of rebuilding the strings from a pattern.
	   */
	  public static final String SHOW_HOT_FRIENDSHIP_GRAYTIPS_1_DOWNGRADE = "hot_friendship_graytips_1_downgrade";
	  /**
	   * Unlike the other keys in this block, this value has no "graytips" segment.
	   */
	  public static final String SHOW_HOT_FRIENDSHIP_GRAYTIPS_1_UPGRADE = "hot_friendship_1_upgrade";
	  public static final String SHOW_HOT_FRIENDSHIP_GRAYTIPS_1_WILL_DOWNGRADE = "hot_friendship_graytips_1_will_downgrade";
	  public static final String SHOW_HOT_FRIENDSHIP_GRAYTIPS_2_DOWNGRADE = "hot_friendship_graytips_2_downgrade";
	  public static final String SHOW_HOT_FRIENDSHIP_GRAYTIPS_2_UPGRADE = "hot_friendship_graytips_2_upgrade";
	  public static final String SHOW_HOT_FRIENDSHIP_GRAYTIPS_2_WILL_DOWNGRADE = "hot_friendship_graytips_2_will_downgrade";
	  public static final String SHOW_HOT_FRIENDSHIP_GRAYTIPS_3_DOWNGRADE = "hot_friendship_graytips_3_downgrade";
	  public static final String SHOW_HOT_FRIENDSHIP_GRAYTIPS_3_UPGRADE = "hot_friendship_graytips_3_upgrade";
	  public static final String SHOW_HOT_FRIENDSHIP_GRAYTIPS_3_WILL_DOWNGRADE = "hot_friendship_graytips_3_will_downgrade";
	  /**
	   * This value ends with "_support_key" and has no "graytips" part.
	   */
	  public static final String SHOW_HOT_FRIENDSHIP_SUPPORT_KEY = "hot_friendship_support_key";
	  /**
	   * This has the same value as SHOW_HOT_FRIEND_BIG_CHAT_SVIP_SETTING, so the "KEY" and "SETTING"
	   * names point at one entry.
	   */
	  public static final String SHOW_HOT_FRIEND_BIG_CHAT_SVIP_KEY = "hot_friend_big_chat_svip_setting";
	  public static final String SHOW_HOT_FRIEND_BIG_CHAT_SVIP_SETTING = "hot_friend_big_chat_svip_setting";
	  /**
	   * This has the same value as SHOW_HOT_FRIEND_BIG_CHAT_UNIONVIP_SETTING, so both names share one
	   * entry.
	   */
	  public static final String SHOW_HOT_FRIEND_BIG_CHAT_UNIONVIP_KEY = "hot_friend_big_chat_unionvip_setting";
	  public static final String SHOW_HOT_FRIEND_BIG_CHAT_UNIONVIP_SETTING = "hot_friend_big_chat_unionvip_setting";
	  /**
	   * Unlike the chat pair above, the close pair has distinct "key" and "setting" strings.
	   */
	  public static final String SHOW_HOT_FRIEND_BIG_CLOSE_SVIP_KEY = "hot_friend_big_close_svip_key";
	  public static final String SHOW_HOT_FRIEND_BIG_CLOSE_SVIP_SETTING = "hot_friend_big_close_svip_setting";
	  public static final String SHOW_HOT_FRIEND_BIG_CLOSE_UNIONVIP_KEY = "hot_friend_big_close_unionvip_key";
	  public static final String SHOW_HOT_FRIEND_BIG_CLOSE_UNIONVIP_SETTING = "hot_friend_big_close_unionvip_setting";
	  public static final String SHOW_HOT_FRIEND_CHAT_NUM_DES = "hot_friend_chat_num_des";
	  public static final String SHOW_HOT_FRIEND_DAYS_CHAT = "hot_friend_days_chat";
	  /**
	   * The constant name says "DAYS_CONFIG", but the value is "hot_friend_chat_config".
	   */
	  public static final String SHOW_HOT_FRIEND_DAYS_CONFIG = "hot_friend_chat_config";
	  public static final String SHOW_HOT_FRIEND_DAYS_CONTACT = "hot_friend_days_contact";
	  /**
	   * The value starts with "show_", as the name does, unlike the hot friend values around it
	   * that start with "hot_friend_".
	   */
	  public static final String SHOW_HOT_FRIEND_DAYS_SETTING = "show_hot_friend_days_setting";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_CHAT_AND_QZONE_REMIND = "hot_friend_graytip_chatandqzone_dis_remind";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_CHAT_AND_QZONE_REMIND_TIMES = "hot_friend_graytip_chatandqzone_remind_times";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_CHAT_DIS = "hot_friend_graytip_chat_dis";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_CHAT_DIS_REMIND = "hot_friend_graytip_chat_dis_remind";
	  /**
	   * The REMIND_TIMES values join two words without an underscore, as in "chatdis", while the
	   * REMIND values keep it, as in "chat_dis". The chat, praise and qzone groups all do this.
	   */
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_CHAT_DIS_REMIND_TIMES = "hot_friend_graytip_chatdis_remind_times";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_CHAT_DOWN = "hot_friend_graytip_chat_down";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_CHAT_DOWN_REMIND = "hot_friend_graytip_chat_down_remind";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_CHAT_DOWN_REMIND_TIMES = "hot_friend_graytip_chatdown_remind_times";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_CHAT_UP = "hot_friend_graytip_chat_up";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_CHAT_UP2 = "hot_friend_graytip_chat_up2";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_CLOSE_DIS = "hot_friend_graytip_close_dis";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_CLOSE_DOWN = "hot_friend_graytip_close_down";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_CLOSE_UP = "hot_friend_graytip_close_up";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_CLOSE_UP2 = "hot_friend_graytip_close_up2";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_PCQALL_REMIND = "hot_friend_graytip_pcqall_dis_remind";
	  /**
	   * The value has a capital "A" in "pcq_All", unlike the lower-case "pcqall" of the key above
	   * it.
	   */
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_PCQ_ALL_REMIND_TIMES = "hot_friend_graytip_pcq_All_remind_times";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_PRAISE_AND_CHAT_REMIND = "hot_friend_graytip_praiseandchat_dis_remind";
	  /**
	   * Several values in this block spell "priase" for "praise". Sibling keys in the same group use
	   * both spellings, so do not normalize them.
	   */
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_PRAISE_AND_CHAT_REMIND_TIMES = "hot_friend_graytip_priaseandchat_remind_times";
	  /**
	   * The value reads "praiseandqone", spelled differently from the middle word of the times key
	   * after it; keep both as written.
	   */
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_PRAISE_AND_QZONE_REMIND = "hot_friend_graytip_praiseandqone_dis_remind";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_PRAISE_AND_QZONE_REMIND_TIMES = "hot_friend_graytip_priaseandqzone_remind_times";
	  /**
	   * The value spells "priase", while the neighbouring "_REMIND" value below spells "praise". Both
	   * must be kept exactly.
	   */
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_PRAISE_DIS = "hot_friend_graytip_priase_dis";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_PRAISE_DIS_REMIND = "hot_friend_graytip_praise_dis_remind";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_PRAISE_DIS_REMIND_TIMES = "hot_friend_graytip_priasedis_remind_times";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_PRAISE_DOWN = "hot_friend_graytip_priase_down";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_PRAISE_DOWN_REMIND = "hot_friend_graytip_priase_down_remind";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_PRAISE_DOWN_REMIND_TIMES = "hot_friend_graytip_priasedown_remind_times";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_PRAISE_UP = "hot_friend_graytip_priase_up";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_PRAISE_UP2 = "hot_friend_graytip_priase_up2";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_DIS = "hot_friend_graytip_qzone_dis";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_DIS_REMIND = "hot_friend_graytip_qzone_dis_remind";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_DIS_REMIND_TIMES = "hot_friend_graytip_qzonedis_remind_times";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_DOWN = "hot_friend_graytip_qzone_down";
	  /**
	   * The value spells "qozne". Keep it as written.
	   */
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_DOWN_REMIND = "hot_friend_graytip_qozne_down_remind";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_DOWN_REMIND_TIMES = "hot_friend_graytip_qzonedown_remind_times";
	  /**
	   * The lover values drop the word the names carry after GRAYTIPS and read
	   * "hot_friend_graytip_lover_".
	   */
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_LOVER_CLOSE = "hot_friend_graytip_lover_close";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_LOVER_CLOSE2 = "hot_friend_graytip_lover_close2";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_LOVER_DIS = "hot_friend_graytip_lover_dis";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_LOVER_DOWN = "hot_friend_graytip_lover_down";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_LOVER_OPEN = "hot_friend_graytip_lover_open";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_LOVER_OPEN2 = "hot_friend_graytip_lover_open2";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_LOVER_UP = "hot_friend_graytip_lover_up";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_LOVER_UP2 = "hot_friend_graytip_lover_up2";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_LOVER_UPDATE = "hot_friend_graytip_lover_update";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_LOVER_UPDATE2 = "hot_friend_graytip_lover_update2";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_UP = "hot_friend_graytip_qzone_up";
	  public static final String SHOW_HOT_FRIEND_GRAYTIPS_QZONE_UP2 = "hot_friend_graytip_qzone_up2";
	  /**
	   * Like SHOW_HOT_FRIEND_DAYS_SETTING, this value starts with "show_".
	   */
	  public static final String SHOW_HOT_FRIEND_REACTIVE_WILL_DOWNGRADE_PUSH_TIP = "show_hot_friend_reactive_will_downgrade_push_tip";
	  public static final String SHOW_HOT_FRIEND_SMALL_CHAT_SVIP_KEY = "hot_friend_small_chat_svip_key";
	  public static final String SHOW_HOT_FRIEND_SMALL_CHAT_SVIP_SETTING = "hot_friend_small_chat_svip_setting";
	  public static final String SHOW_HOT_FRIEND_SMALL_CHAT_UNIONVIP_KEY = "hot_friend_small_chat_unionvip_key";
	  public static final String SHOW_HOT_FRIEND_SMALL_CHAT_UNIONVIP_SETTING = "hot_friend_small_chat_unionvip_setting";
	  public static final String SHOW_HOT_FRIEND_SMALL_CLOSE_SVIP_KEY = "hot_friend_small_close_svip_key";
	  public static final String SHOW_HOT_FRIEND_SMALL_CLOSE_SVIP_SETTING = "hot_friend_small_close_svip_setting";
	  public static final String SHOW_HOT_FRIEND_SMALL_CLOSE_UNIONVIP_KEY = "hot_friend_small_close_unionvip_key";
	  public static final String SHOW_HOT_FRIEND_SMALL_CLOSE_UNIONVIP_SETTING = "hot_friend_small_close_unionvip_setting";
	  /**
	   * The hot_intimate values keep camelCase tails such as "BecomeGrayTip", so their case must
	   * match exactly.
	   */
	  public static final String SHOW_HOT_INTIMATE_BECOME_GRAY_TIP = "hot_intimate_BecomeGrayTip";
	  public static final String SHOW_HOT_INTIMATE_BECOME_LIGHT_TIP = "hot_intimate_BecomeLightTip";
	  public static final String SHOW_HOT_INTIMATE_BEST_FRIEND1UPGRADE = "hot_intimate_BestFriend1Upgrade";
	  public static final String SHOW_HOT_INTIMATE_BEST_FRIEND2DOWNGRADE = "hot_intimate_BestFriend2Downgrade";
	  public static final String SHOW_HOT_INTIMATE_BEST_FRIEND2UPGRADE = "hot_intimate_BestFriend2Upgrade";
	  public static final String SHOW_HOT_INTIMATE_BEST_FRIEND3DOWNGRADE = "hot_intimate_BestFriend3Downgrade";
	  public static final String SHOW_HOT_INTIMATE_BIND_TIP = "hot_intimate_BindTip";
	  public static final String SHOW_HOT_INTIMATE_BUDDY1UPGRADE = "hot_intimate_Buddy1Upgrade";
	  public static final String SHOW_HOT_INTIMATE_BUDDY2DOWNGRADE = "hot_intimate_Buddy2Downgrade";
	  public static final String SHOW_HOT_INTIMATE_BUDDY2UPGRADE = "hot_intimate_Buddy2Upgrade";
	  public static final String SHOW_HOT_INTIMATE_BUDDY3DOWNGRADE = "hot_intimate_Buddy3Downgrade";
	  public static final String SHOW_HOT_INTIMATE_DAY_MSG_COUNT = "hot_intimate_day_msg_count";
	  public static final String SHOW_HOT_INTIMATE_LADY_BRO1UPGRADE = "hot_intimate_LadyBro1Upgrade";
	  public static final String SHOW_HOT_INTIMATE_LADY_BRO2DOWNGRADE = "hot_intimate_LadyBro2Downgrade";
	  public static final String SHOW_HOT_INTIMATE_LADY_BRO2UPGRADE = "hot_intimate_LadyBro2Upgrade";
	  public static final String SHOW_HOT_INTIMATE_LADY_BRO3DOWNGRADE = "hot_intimate_LadyBro3Downgrade";
	  public static final String SHOW_HOT_INTIMATE_LOVER1UPGRADE = "hot_intimate_Lover1Upgrade";
	  public static final String SHOW_HOT_INTIMATE_LOVER2DOWNGRADE = "hot_intimate_Lover2Downgrade";
	  public static final String SHOW_HOT_INTIMATE_LOVER2UPGRADE = "hot_intimate_Lover2Upgrade";
	  public static final String SHOW_HOT_INTIMATE_LOVER3DOWNGRADE = "hot_intimate_Lover3Downgrade";
	  /**
	   * These lover VIP values are lower case with underscores, unlike the camelCase lover keys
	   * above.
	   */
	  public static final String SHOW_HOT_INTIMATE_LOVER_1_VIP_SETTING = "hot_intimate_lover_1_vip_setting";
	  public static final String SHOW_HOT_INTIMATE_LOVER_1_VIP_TYPE = "hot_intimate_lover_1_vip_type";
	  public static final String SHOW_HOT_INTIMATE_LOVER_2_VIP_SETTING = "hot_intimate_lover_2_vip_setting";
	  public static final String SHOW_HOT_INTIMATE_LOVER_2_VIP_TYPE = "hot_intimate_lover_2_vip_type";
	  public static final String SHOW_HOT_INTIMATE_LOVER_3_VIP_SETTING = "hot_intimate_lover_3_vip_setting";
	  public static final String SHOW_HOT_INTIMATE_LOVER_3_VIP_TYPE = "hot_intimate_lover_3_vip_type";
	  public static final String SHOW_HOT_INTIMATE_MAX_DAYS = "hot_intimate_max_days";
	  public static final String SHOW_HOT_INTIMATE_MIN_DAYS = "hot_intimate_min_days";
	  public static final String SHOW_HOT_INTIMATE_UN_BIND1TIP = "hot_intimate_UnBind1Tip";
	  public static final String SHOW_HOT_INTIMATE_UN_BIND2TIP = "hot_intimate_UnBind2Tip";
	  public static final String SHOW_HOT_INTIMATE_UN_BIND3TIP = "hot_intimate_UnBind3Tip";
	  public static final String SHOW_NEW_BOAT_BIG_CLOSE_KEY = "hot_friend_new_boat_big_close_key";
	  public static final String SHOW_NEW_BOAT_BIG_CLOSE_SETTING = "hot_friend_new_boat_big_close_setting";
	  public static final String SHOW_NEW_BOAT_GRAYTIPS_CLOSE_DOWN = "hot_friend_new_boat_graytip_close_down";
	  public static final String SHOW_NEW_BOAT_GRAYTIPS_CLOSE_DOWN2 = "hot_friend_new_boat_graytip_close_down2";
	  public static final String SHOW_NEW_BOAT_GRAYTIPS_CLOSE_DOWN3 = "hot_friend_new_boat_graytip_close_down3";
	  public static final String SHOW_NEW_BOAT_GRAYTIPS_CLOSE_UP = "hot_friend_new_boat_graytip_close_up";
	  public static final String SHOW_NEW_BOAT_GRAYTIPS_CLOSE_UP2 = "hot_friend_new_boat_graytip_close_up2";
	  public static final String SHOW_NEW_BOAT_GRAYTIPS_CLOSE_UP3 = "hot_friend_new_boat_graytip_close_up3";
	  /**
	   * The value ends with "_sp" and is a key, while SHOW_NEW_BOAT_SP_FILE below names a file.
	   */
	  public static final String SHOW_NEW_BOAT_GRAYTIPS_SP = "hot_friend_new_boat_graytip_sp";
	  public static final String SHOW_NEW_BOAT_GRAYTIPS_UPCOMING_DOWNGRADE = "hot_friend_new_boat_graytip_upcoming_downgrade";
	  public static final String SHOW_NEW_BOAT_GRAYTIPS_UPCOMING_DOWNGRADE2 = "hot_friend_new_boat_graytip_upcoming_downgrade2";
	  public static final String SHOW_NEW_BOAT_GRAYTIPS_UPCOMING_UPGRADE = "hot_friend_new_boat_graytip_upcoming_upgrade";
	  public static final String SHOW_NEW_BOAT_GRAYTIPS_UPCOMING_UPGRADE2 = "hot_friend_new_boat_graytip_upcoming_upgrade2";
	  public static final String SHOW_NEW_BOAT_GRAYTIPS_UPCOMING_UPGRADE3 = "hot_friend_new_boat_graytip_upcoming_upgrade3";
	  public static final String SHOW_NEW_BOAT_SMALL_CLOSE_KEY = "hot_friend_new_boat_small_close_key";
	  public static final String SHOW_NEW_BOAT_SMALL_CLOSE_SETTING = "hot_friend_new_boat_small_close_setting";
	  /**
	   * This value and SPECIAL_CARE_FILE are the same string. Since it names a file rather than a key,
	   * both groups of settings read from and write to one store.
	   */
	  public static final String SHOW_NEW_BOAT_SP_FILE = "com.tencent.mobileqq_preferences";
	  /**
	   * The name says USED_NEW, but the value says "big_use_new".
	   */
	  public static final String SHOW_NEW_BOAT_USED_NEW = "hot_friend_new_boat_big_use_new";
	  public static final String SHOW_PSTN_VIP_GUIDE_FLAG = "show_pstn_vip_guide_flag";
	  /**
	   * This value is SHOW_PSTN_VIP_GUIDE_FLAG's value with "new_" inserted before "flag".
	   */
	  public static final String SHOW_PSTN_VIP_GUIDE_NEW_FLAG = "show_pstn_vip_guide_new_flag";
	  /**
	   * These three values shorten the name's SIGNATURE_TEMPLATE to "sig_tlp".
	   */
	  public static final String SIGNATURE_TEMPLATE_PATH = "sig_tlp_path";
	  public static final String SIGNATURE_TEMPLATE_UNIFORM_PATH = "sig_tlp_uniform";
	  public static final String SIGNATURE_TEMPLATE_VERSION = "sig_tlp_version";
	  public static final String SIG_FEED_ID = "sig_feed_id";
	  public static final String SIG_TLP_TIP_CLICKED = "sig_tlp_tip_clicked";
	  /**
	   * This value and the next begin with "has_shown_", reversing the name's order.
	   */
	  public static final String SIG_WITH_TOPIC_BUBBLE_HAS_SHOWN = "has_shown_sig_with_topic_bubble";
	  public static final String SIG_WITH_TOPIC_GUIDE_HAS_SHOWN = "has_shown_sig_with_topic_guide";
	  public static final String SINGLE_WAY_FRIEND_ADD_ALLOW_LIST = "single_way_friend_add_allow_list";
	  public static final String SINGLE_WAY_FRIEND_LIST = "single_way_friend_list";
	  /**
	   * The value says "devices" in the plural, unlike the two "smart_device_" keys after it.
	   */
	  public static final String SMART_DEVICE_DISCOVERY_CONFIG = "smart_devices_discovery_config";
	  public static final String SMART_DEVICE_DISCOVERY_CONFIG_FILE = "smart_device_discovery_config_file";
	  public static final String SMART_DEVICE_DISCOVERY_CONFIG_SWITCH = "smart_device_discovery_config_switch";
	  public static final String SOSOINTERFACE_CONFIG = "sosointerface_config";
	  public static final String SOUND_TYPE = "sound_type";
	  public static final String SPECIAL_CARE_ALREADY_SET = "special_care_already_set";
	  public static final String SPECIAL_CARE_CHAT_SETTING = "special_care_chat_setting";
	  /**
	   * This file name is identical to SHOW_NEW_BOAT_SP_FILE, so both refer to the same store.
	   */
	  public static final String SPECIAL_CARE_FILE = "com.tencent.mobileqq_preferences";
	  /**
	   * The value spells "spcial". Keep it so existing entries still match.
	   */
	  public static final String SPECIAL_CARE_QQ_SETTING = "spcial_care_qq_setting";
	  public static final String SPECIAL_CARE_RED_POINT_ONE = "special_care_red_point_one";
	  public static final String SPECIAL_CARE_RED_POINT_TWO = "special_care_red_point_two";
	  /**
	   * The trailing underscore marks this value as a prefix.
	   */
	  public static final String SPECIAL_CARE_TIP_SHOW = "special_care_tip_show_";
	  /**
	   * The value adds "care" to the name's SPECIAL.
	   */
	  public static final String SPECIAL_ID_CACHE = "special_care_id_cache";
	  /**
	   * This value is the start of the four keys after it, so only exact lookups separate them.
	   */
	  public static final String SPECIAL_SOUND = "special_sound";
	  public static final String SPECIAL_SOUND_QUOTA = "special_sound_quota";
	  public static final String SPECIAL_SOUND_SVIP_QUOTA = "special_sound_svip_quota";
	  public static final String SPECIAL_SOUND_TYPE = "special_sound_type";
	  public static final String SPECIAL_SOUND_URL = "special_sound_url";
	  /**
	   * The value runs "effectivetime" together.
	   */
	  public static final String SPLASH_EFFECTIVE_TIME = "splash_effectivetime";
	  public static final String SPLASH_MD5VALUE = "splash_md5value";
	  public static final String SPLASH_VERSION_CODE = "splash_version_code";
	  /**
	   * The value is "sp_" plus LOGIN_AUTO's value, so the two name separate entries.
	   */
	  public static final String SP_NEW_LOGIN_AUTO = "sp_login_auto";
	  public static final String SP_PERSONAL_DRESSUP_PRELOAD = "sp_personal_dressup_preload";
	  /**
	   * The value starts with a capital "S".
	   */
	  public static final String STATISTICS_TIME = "Statistics_time";
	  /**
	   * The leading underscore marks this value as a suffix placed after other text.
	   */
	  public static final String STICKER_BUBBLE_LAST_SEND_ID = "_sticker_bubble_last_send_id";
	  public static final String STICKER_CONFIG_VERSION = "sticker_config_version";
	  public static final String STICKER_REMOVE_EMOTICON_PACKAGE_TIME = "sticker_remove_emoticon_package_time";
	  public static final String STORY_COMMON_CONFIG_VERSION_CODE = "story_common_config_version_code";
	  public static final String STORY_DISCOVER_CONFIG_VERSION_CODE = "story_discover_config_version_code";
	  public static final String STORY_EDIT_VIDEO_CONFIG_VERSION_CODE = "story_edit_video_config_version_code";
	  public static final String STORY_HALO_CONFIG_JSON = "story_halo_config_json";
	  public static final String STORY_HALO_CONFIG_VERSION = "story_halo_config_version";
	  /**
	   * The constant name says "MSG_TAB_NODE", but the value says "info_tab".
	   */
	  public static final String STORY_MSG_TAB_NODE_CONFIG_VERSION = "story_info_tab_config_version";
	  public static final String STORY_MSG_TAB_PRELOADER_VERSION = "story_msg_tab_preloader_version";
	  public static final String STORY_PLAYER_PROXY_CONFIG = "story_player_proxy_config";
	  public static final String STORY_PLAYER_PROXY_CONFIG_VERSION_CODE = "story_player_proxy_config_version_code";
	  /**
	   * This value and the next drop the name's leading "story_".
	   */
	  public static final String STORY_QUICK_SHOT_SHARE_TO_STORY_CONFIG = "quick_shot_share_to_story_config";
	  public static final String STORY_QUICK_SHOT_SHARE_TO_STORY_CONFIG_VERSION = "quick_shot_share_to_story_config_version";
	  public static final String STORY_SHARE_CONFIG_VERSION_CODE = "story_share_config_version_code";
	  public static final String STORY_VIDEO_CACHE_CONFIG_VERSION_CODE = "story_video_cache_config_version_code";
	  public static final String STORY_VIDEO_CONFIG_VERSION_CODE = "story_video_config_version_code";
	  public static final String STRANGE_OIDB_GET_LIST_SEQ_ID = "strange_oidb_get_list_seq_id";
	  public static final String STRUCTMSG_VIDEO_URL_FILTER_VERSION = "structmsg_video_url_filter_version";
	  public static final String SUBACCOUNT_LAST_REPORT_TIME = "subaccount_last_report_time";
	  public static final String SUBACCOUNT_SHOW_IN_RECENTLIST_FIRST = "subaccount_show_in_recentlist_first";
	  /**
	   * The value "subaccount_sp" names a file, and SUBACCOUNT_SP_VERSION's value is it plus
	   * "_version".
	   */
	  public static final String SUBACCOUNT_SP_FILENAME = "subaccount_sp";
	  public static final String SUBACCOUNT_SP_VERSION = "subaccount_sp_version";
	  public static final String SUBSCRIBE_DISCOVERY_BTN = "subscribe_discovery_btn";
	  public static final String SUBSCRIBE_VERSION = "subscribe_version";
	  /**
	   * This value is the start of SUBSCRIPT_FULL_RECOMMEND_VERSION's value, so the two differ
	   * only by "_version".
	   */
	  public static final String SUBSCRIPT_FULL_RECOMMEND = "subscript_full_recommend";
	  /**
	   * The value spells "subscirpt", unlike the sibling keys. Keep it as written.
	   */
	  public static final String SUBSCRIPT_FULL_RECOMMEND_URL = "subscirpt_full_recommend_url";
	  public static final String SUBSCRIPT_FULL_RECOMMEND_VERSION = "subscript_full_recommend_version";
	  public static final String SUBSCRIPT_INNER_RECOMMEND = "subscript_inner_recommend";
	  public static final String SUBSCRIPT_INNER_RECOMMEND_VERSION = "subscript_inner_recommend_version";
	  public static final String SUBSCRIPT_RECOMMEND_CONFIG_VERSION = "subscript_recommend_config_version";
	  public static final String SVIP_BUBBLE_DIY_TEXT_ID = "svip_bubble_diy_text_id";
	  public static final String SVIP_BUBBLE_ID = "svip_bubble_id";
	  public static final String SVIP_BUBBLE_UNREAD_SWITCH = "svip_bubble_unread_switch";
	  public static final String SVIP_BUBBLE_VOICE_PRINT_ID = "svip_bubble_voice_print_id";
	  /**
	   * The value has a camelCase "colorScreen" part.
	   */
	  public static final String SVIP_COLOR_SCREEN_ID = "svip_colorScreen_id";
	  public static final String SVIP_PROFILE_CURRENT_CARD_ID = "svip_profile_current_card_id";
	  public static final String SVIP_PROFILE_RECHARGE_GUIDE_SHOWN_FLAG = "svip_profile_recharge_guide_shown_flag";
	  public static final String SVIP_PROFILE_SHOW_NEWER_GUIDE_FLAG = "svip_profile_show_newer_guide_flag";
	  public static final String SVIP_PROFILE_TEMPLATE_STATUS = "svip_profile_template_status";
	  public static final String SVIP_PROFILE_USE_GUIDE_SHOWN_FLAG = "svip_profile_use_guide_shown_flag";
	  /**
	   * The value spells out "shortvideo" for the name's SV.
	   */
	  public static final String SV_DYNAMIC_ADJUSTMENT = "shortvideo_dynamic_adjustment";
	  public static final String TASK_ENTRY_CONFIG = "task_entry_config";
	  /**
	   * These short values, such as "icon_url", "open" and "word", are generic. They are only distinct
	   * inside the one object or store that holds them.
	   */
	  public static final String TASK_ENTRY_CONFIG_ICON_URL = "icon_url";
	  public static final String TASK_ENTRY_CONFIG_ICON_URL_FOR_NIGHT = "night_icon_url";
	  public static final String TASK_ENTRY_CONFIG_JUMP_URL = "jump_url";
	  public static final String TASK_ENTRY_CONFIG_OPEN = "open";
	  /**
	   * Unlike the short task entry values around it, this one is a full key,
	   * "task_entry_config_version".
	   */
	  public static final String TASK_ENTRY_CONFIG_VERSION_CODE = "task_entry_config_version";
	  public static final String TASK_ENTRY_CONFIG_WORDING = "word";
	  public static final String TEAMWORK_DATALINE_TIPS_CONFIG_VERSION = "teamwork_dataline_tips_version";
	  public static final String TEAMWORK_TIPS_CONFIG_VERSION = "teamwork_tips_version";
	  /**
	   * The value has no trailing underscore, so it is a complete key, unlike the prefix values
	   * below.
	   */
	  public static final String TEMP_MSG_SETTING_AUDIO_ROOM = "temp_msg_setting_audio_room";
	  public static final String TEMP_MSG_SETTING_CIRCLE = "temp_msg_setting_circle_v2";
	  /**
	   * The values in this group ending with an underscore are prefixes. The "_v2" values are complete
	   * keys that differ from any entries without the suffix.
	   */
	  public static final String TEMP_MSG_SETTING_CONSULT = "temp_msg_setting_consult_";
	  public static final String TEMP_MSG_SETTING_CONTACT = "temp_msg_setting_contact_";
	  /**
	   * The value splits the name's GAMEBUDDY into "game_buddy_".
	   */
	  public static final String TEMP_MSG_SETTING_GAMEBUDDY = "temp_msg_setting_game_buddy_";
	  public static final String TEMP_MSG_SETTING_INTEREST = "temp_msg_setting_interest_v2";
	  public static final String TEMP_MSG_SETTING_NEARBY = "temp_msg_setting_nearby_";
	  public static final String TEMP_MSG_SETTING_TROOP = "temp_msg_setting_troop_";
	  public static final String TENCENT_DOCS_CONFIG_ENABLE_ASSISTANT = "tencent_docs_config_enable_assistant";
	  public static final String TENCENT_DOCS_CONFIG_PRELOAD_TOOL_PROCESS = "tencent_docs_config_preload_tool_process";
	  public static final String TENCENT_DOCS_CONFIG_VERSION = "tencent_docs_config_version";
	  public static final String THEME_CONFIG_VERSION_KEY = "theme_config_version";
	  /**
	   * The trailing underscore marks this value as a prefix.
	   */
	  public static final String THEME_DIY_BACKGROUND_PATH = "theme_background_path_";
	  /**
	   * The THEME_DIY_BG values drop the name's "diy".
	   */
	  public static final String THEME_DIY_BG_AIO_PATH = "theme_bg_aio_path";
	  public static final String THEME_DIY_BG_DYNAMIC_PATH = "theme_bg_dynamic_path";
	  /**
	   * Each PNG key here is the path key before it plus "_png".
	   */
	  public static final String THEME_DIY_BG_DYNAMIC_PATH_PNG = "theme_bg_dynamic_path_png";
	  public static final String THEME_DIY_BG_FRIEND_PATH = "theme_bg_friend_path";
	  public static final String THEME_DIY_BG_FRIEND_PATH_PNG = "theme_bg_friend_path_png";
	  public static final String THEME_DIY_BG_MESSAGE_PATH = "theme_bg_message_path";
	  public static final String THEME_DIY_BG_MESSAGE_PATH_PNG = "theme_bg_message_path_png";
	  public static final String THEME_DIY_BG_SETTING_PATH = "theme_bg_setting_path";
	  public static final String THEME_DIY_BG_SETTING_PATH_PNG = "theme_bg_setting_path_png";
	  public static final String THEME_DOWNLOAD_PREF = "theme_download_pref";
	  public static final String THEME_SWITCH_TIMES = "theme_switch_times";
	  public static final String TIM_CLOUDFILE_AUTOSAVE_FLAG = "tim_cloudfile_autosave_flag";
	  /**
	   * Values ending with "_pre_" are prefixes. Appended text forms the full key.
	   */
	  public static final String TIM_CONVERT_TEAMWORK_SHARED_PRE = "tim_convert_teamwork_pre_";
	  /**
	   * This group uses abbreviated values such as "tim_login_l". Their meaning comes only from the
	   * constant names, so always refer to them through these constants.
	   */
	  public static final String TIM_LOGIN_ANDROID_LIMIT = "tim_login_l";
	  public static final String TIM_LOGIN_BTN_TEXT = "tim_login_btns";
	  public static final String TIM_LOGIN_CONTENT = "tim_login_c";
	  public static final String TIM_LOGIN_LAST_SHOW_TIME = "tim_login_lct";
	  /**
	   * Unlike its short neighbours, this value ends with "_pre_", so text appended to it follows
	   * the underscore directly.
	   */
	  public static final String TIM_LOGIN_SHARED_PRE = "tim_login_shared_pre_";
	  public static final String TIM_LOGIN_SHOW_COUNT = "tim_login_sc";
	  public static final String TIM_LOGIN_SHOW_TIME_AFTER_LOGIN = "tim_login_tal";
	  public static final String TIM_LOGIN_SHOW_TIME_INTERVAL = "tim_login_sti";
	  public static final String TIM_LOGIN_SHOW_TIPS_DAY = "tim_login_sd";
	  public static final String TIM_LOGIN_SHOW_TIPS_TIME = "tim_login_st";
	  public static final String TIM_LOGIN_SWITCH = "tim_login_s";
	  public static final String TIM_LOGIN_TITLE = "tim_login_t";
	  public static final String TIM_LOGIN_TOTAL_COUNT = "tim_login_tc";
	  public static final String TIM_PC_BANNER_CLICK_URL = "tim_pc_banner_click_url";
	  public static final String TIM_PC_BANNER_IMAGE_URL = "tim_pc_banner_image_url";
	  public static final String TIM_PC_BANNER_IMAGE_VER = "tim_pc_banner_image_ver";
	  public static final String TIM_PC_BANNER_LINK_TEXT = "tim_pc_banner_link_text";
	  public static final String TIM_PC_BANNER_LINK_URL = "tim_pc_banner_link_url";
	  public static final String TIM_PC_BANNER_SHARED_PRE = "tim_pc_banner_shared_pre_";
	  public static final String TIM_PC_BANNER_SWITCH = "tim_pc_banner_switch";
	  /**
	   * This value ends with "_pre_", so a key built from it, such as the value plus "abc", never
	   * equals the title, subtitle, switch or URL keys after it, which have no "pre".
	   */
	  public static final String TIM_UPGRADE_HONGDIAN_PRE = "tim_upgrade_hongdian_pre_";
	  public static final String TIM_UPGRADE_HONGDIAN_SUB_TITLE = "tim_upgrade_hongdian_sub_title";
	  public static final String TIM_UPGRADE_HONGDIAN_SWITCH = "tim_upgrade_hongdian_switch";
	  public static final String TIM_UPGRADE_HONGDIAN_TITLE = "tim_upgrade_hongdian_title";
	  public static final String TIM_UPGRADE_HONGDIAN_URL = "tim_upgrade_hongdian_url";
	  /**
	   * These values mirror the QIM_USER_SPECIAL ones and differ only in their first three
	   * letters.
	   */
	  public static final String TIM_USER_SPECIAL_AVATAR_SWITCH = "tim_user_special_config_avatar_switch";
	  public static final String TIM_USER_SPECIAL_BUBBLE_SWITCH = "tim_user_special_config_bubble_switch";
	  public static final String TIM_USER_SPECIAL_CONFIG_APPID = "tim_user_special_config_appid";
	  public static final String TIM_USER_SPECIAL_CONFIG_VERSION = "tim_user_special_config_version";
	  /**
	   * The name spells DOWDLORD, but the value says "download", as with the QIM key of the same
	   * shape.
	   */
	  public static final String TIM_USER_SPECIAL_FORCE_DOWDLORD = "tim_user_special_need_force_download";
	  public static final String TIM_USER_SPECIAL_ONLINE_WORDING = "tim_user_special_config_online_wording";
	  public static final String TIM_USER_SPECIAL_RESOURCE_MD5 = "tim_user_special_config_resources_md5";
	  public static final String TIM_USER_SPECIAL_RESOURCE_URL = "tim_user_special_config_resources_url";
	  public static final String TIM_USER_SPECIAL_TIM_WEBSITE = "tim_user_special_config_tim_website";
	  public static final String TIM_USER_SPECIAL_TITLE_BG_SWITCH = "tim_user_special_config_title_bg_switch";
	  /**
	   * The value is camelCase with a capital first letter.
	   */
	  public static final String TRAFFIC_DATA = "TrafficData";
	  public static final String TRANSLATE_BUBBLE_FIRST_TIME = "translate_bubble_first_time";
	  /**
	   * The value ends in "counts", while the constant name says "COUNT".
	   */
	  public static final String TROOPAPP_SHORTCUT_GUIDE_COUNT = "troopapp_shortcut_guide_counts";
	  public static final String TROOP_AIO_KEYWORD_VERSION = "troop_aio_keyword_version";
	  public static final String TROOP_CLICK_COUNT = "troop_click_count";
	  public static final String TROOP_COMMON_CONFIG_VERSION = "troop_common_config_version";
	  public static final String TROOP_CONTACTS_MODE_CONFIG_VERSION = "troop_contacts_mode_config_version";
	  /**
	   * Like TROOPAPP_SHORTCUT_GUIDE_COUNT, the value ends in "counts".
	   */
	  public static final String TROOP_DNA_AIO_GUIDE_COUNT = "troop_dna_aio_guide_counts";
	  public static final String TROOP_EFFECT_PIC_GUIDE = "troop_effect_pic_guide";
	  public static final String TROOP_GIFT_TO_ALL_TAB = "troop_gift_to_all_tab";
	  public static final String TROOP_GIFT_URL_CONFIG = "troop_gift_url_config";
	  public static final String TROOP_GIFT_URL_CONFIG_VERSION = "troop_gift_url_config_version";
	  public static final String TROOP_MEMBER_LIST_CONFIG = "troop_member_list_config";
	  /**
	   * The value is camelCase.
	   */
	  public static final String TROOP_NICK = "troopNick";
	  public static final String TROOP_ONLINE_MEMBER_GUIDE = "troop_online_member_guide";
	  public static final String TROOP_POBING_CONFIG_VERSION = "troop_pobing_config_version";
	  public static final String TROOP_RANK_MAP_CONFIG_VERSION = "troop_rank_map_config_version";
	  public static final String TROOP_ROBOT_PANEL_VERSION = "troop_robot_panel_version";
	  /**
	   * This value says "unify" and the next says "unite"; they are separate entries.
	   */
	  public static final String UNIFY_SEARCH_UNITE_TRIGGER_NUMBER = "unify_search_unite_trigger_number";
	  public static final String UNITE_SEARCH_TRIGGER_NUMBER = "unite_search_trigger_number";
	  public static final String UPGRADE_APPID = "upgrade_appid";
	  /**
	   * The value is upper case. UPGRADE_DOWNLOAD_WAY below is close to it but distinct.
	   */
	  public static final String UPGRADE_AUTO_DOWNLOAD_IN_WIFI = "UPGRADE_AUTO_DOWNLOAD_IN_WIFI";
	  public static final String UPGRADE_CHECK_MD5 = "upgrade_check_md5";
	  public static final String UPGRADE_DB = "upgrade_db";
	  /**
	   * The constant name says "DOWNLOAD_WAY", but the value is "AUTO_DOWNLOADED_IN_WIFI". It is close
	   * to, but different from, UPGRADE_AUTO_DOWNLOAD_IN_WIFI above, so the two must not be confused.
	   */
	  public static final String UPGRADE_DOWNLOAD_WAY = "AUTO_DOWNLOADED_IN_WIFI";
	  public static final String UPGRADE_QQ_TIME = "upgrade_qq_time";
	  public static final String UPGRADE_TIMEOUT = "upgrade_timeout";
	  /**
	   * The value has a capital "S" in "timeStamp".
	   */
	  public static final String UPGRADE_TIMESTAMP = "upgrade_timeStamp";
	  public static final String UPGRADE_TIM_VERSION = "upgrade_tim_version";
	  public static final String UPGRADE_TIP_COUNT = "upgrade_tip_count";
	  public static final String UPGRADE_TIP_INSTALL_TIME = "upgrade_tip_install_time";
	  /**
	   * The next two keys add "_0" and "_3" to this value. Each one is a separate entry.
	   */
	  public static final String USER_GUIDE_TRACKING_STICKER_TIPS = "user_guide_taste_tracking_sticker_tips";
	  public static final String USER_GUIDE_TRACKING_STICKER_TIPS_0 = "user_guide_taste_tracking_sticker_tips_0";
	  public static final String USER_GUIDE_TRACKING_STICKER_TIPS_3 = "user_guide_taste_tracking_sticker_tips_3";
	  public static final String VAS_FONT_SWITCH_CONFIG = "vas_font_switch_config";
	  public static final String VIDEODOWN_CT_WHITELIST = "videodown_ct_whitelist";
	  public static final String VIDEODOWN_CT_WHITELIST_VERSION = "videodown_ct_whitelist_version";
	  /**
	   * The value is camelCase, like VIDEO_REQUEST_PROCESSED below.
	   */
	  public static final String VIDEOREQUEST_FROM_TASK_BAR = "videoRequestFromTaskBar";
	  /**
	   * The constant name spells "COIFIG", but the value is spelled correctly.
	   */
	  public static final String VIDEO_COMPRESS_COIFIG_APPID = "video_compress_config_appid";
	  /**
	   * This value is the start of the version key after it.
	   */
	  public static final String VIDEO_COMPRESS_CONFIG = "video_compress_config";
	  public static final String VIDEO_COMPRESS_CONFIG_VERSION = "video_compress_config_version";
	  public static final String VIDEO_REDBAG_CONFIG_APPID = "video_redbag_config_appid";
	  public static final String VIDEO_REDBAG_CONFIG_VERSION = "video_redbag_config_version";
	  public static final String VIDEO_REDBAG_RES_DAMAGED = "video_redbag_res_damaged";
	  public static final String VIDEO_REDBAG_RES_MD5 = "video_redbag_res_md5";
	  public static final String VIDEO_REDBAG_RES_URL = "video_redbag_res_url";
	  public static final String VIDEO_REQUEST_PROCESSED = "videoRequestProcessed";
	  public static final String VIDEO_STRUCTMSG_PLAY_SWITCH = "video_structmsg_play_switch";
	  /**
	   * The VIP_INFO values all start with "sp_vip_info_"; VIP_INFO_REQ_TIME spells out "request".
	   */
	  public static final String VIP_INFO_CAN_USE_PACKET = "sp_vip_info_can_use_packet";
	  public static final String VIP_INFO_CURRENT_VERSION = "sp_vip_info_current_version";
	  public static final String VIP_INFO_RED_PACKET_DISABLE = "sp_vip_info_red_packet_disable";
	  public static final String VIP_INFO_RED_PACKET_ID = "sp_vip_info_red_packet_id";
	  public static final String VIP_INFO_RED_PACKET_TEXT = "sp_vip_info_red_packet_text";
	  public static final String VIP_INFO_REQ_TIME = "sp_vip_info_request_time";
	  public static final String VIP_INFO_UPDATE_FREQ = "sp_vip_info_update_freq";
	  public static final String VIP_MEDAL_LVL_JUMP_URL = "sp_vip_medal_lvl_jump_url";
	  /**
	   * The name spells UPDAE and includes KEY, but the value says "update" and drops "key"; the
	   * title keys after it also drop "key".
	   */
	  public static final String VIP_QQSETTING_KEY_LAST_UPDAE_TIME = "vip_qqsetting_last_update_time";
	  public static final String VIP_QQSETTING_KEY_TITLE_EXPIREDVIP = "vip_qqsetting_title_expired_vip";
	  public static final String VIP_QQSETTING_KEY_TITLE_NOTVIP = "vip_qqsetting_title_notvip";
	  public static final String VIP_QQSETTING_KEY_TITLE_SVIP = "vip_qqsetting_title_svip";
	  public static final String VIP_QQSETTING_KEY_TITLE_VIP = "vip_qqsetting_title_vip";
	  /**
	   * The value is only "visitor_grid".
	   */
	  public static final String VISITOR_VIEW_IS_GRID = "visitor_grid";
	  public static final String WEBCGI_WHITELIST_CONFIG_VERSION = "webcgi_whitelist_config_version";
	  /**
	   * The value has a capital "V" in "webView".
	   */
	  public static final String WEBVIEW_URL_CHECK_CODE = "webView_url_check_code";
	  /**
	   * These three values start with "velnelia_mini_app_" and share no word with the name's
	   * WEI_YUN.
	   */
	  public static final String WEI_YUN_MINI_APP_APKG_URL = "velnelia_mini_app_apkg_url";
	  /**
	   * The value adds "gray" before "enable".
	   */
	  public static final String WEI_YUN_MINI_APP_ENABLE = "velnelia_mini_app_gray_enable";
	  public static final String WEI_YUN_MINI_APP_VERSION = "velnelia_mini_app_version";
	  public static final String WIFI_CONNECT_CONFIG_VERSION = "wifi_connect_config_version";
	  public static final String WIFI_CONNECT_SWITCH_FILE = "wifi_connect_switch_file";
	  public static final String WIFI_CONNECT_SWITCH_PDV = "wifi_connect_switch_pdv";
	  public static final String WIFI_CONNECT_SWITCH_SECURITY = "wifi_connect_switch_security";
	  /**
	   * The value spells out "water_mark" and says "cfg".
	   */
	  public static final String WM_CONFIG_VERSION = "water_mark_cfg_version";
	  /**
	   * The value is upper case.
	   */
	  public static final String YELLOW_BAR_LAST_SHOW = "YELLOW_BAR_LAST_SHOW";
	  public static final String ZHITU_CONFIG_DURATION = "zhitu_config_duration";
	  public static final String ZHITU_CONFIG_PAGE_LEN = "zhitu_config_page_len";
	  public static final String ZHITU_CONFIG_SAVE_SHARE_SWITCH = "zhitu_config_save_share_switch";
	  /**
	   * The name spells SWICH, the value "switch".
	   */
	  public static final String ZHITU_CONFIG_SWICH = "zhitu_config_switch";
	  public static final String ZHITU_CONFIG_VERSION = "zhitu_config_version";
	  public static final String ZHITU_SAFEGATE_REQUEST_INTERVAL = "zhitu_safegate_request_interval";
	  /**
	   * This value and the interval key above differ only in their last word; the switch key after
	   * it shares the same start.
	   */
	  public static final String ZHITU_SAFEGATE_REQUEST_TIME = "zhitu_safegate_request_time";
	  public static final String ZHITU_SAFEGATE_SWITCH = "zhitu_safegate_switch";
	  public static final String ZHITU_SETTING_SWITCH = "zhitu_setting_switch";
	}

	/** The actions a NewIntent to MSFProvideServlet carries under "action". */
	interface Action {
		/**
		 * Interface fields are implicitly static final. This int is a compile-time constant, so
		 * the number 1 is copied into each class that reads it.
		 */
		int msfDebugInfo = 1;
	}

	// Built-in sessions: ContactActivity and the conversation list open these screens for them.
	/** Opens QQBroadcastActivity. */
	String QQBROADCAST_MSG_UIN = "10000";
	/** Opens SystemMsgActivity. */
	String SYSTEM_MSG_UIN = "9998";
	/** Opens HelloListActivity (greetings from nearby people). */
	String LBS_HELLO_UIN = "9999";
	/** Opens VisitorsActivity with votersOnly. */
	String VOTE_MSG_UIN = "9996";
	/**
	 * From here, each new value is one less than the last, down to "9968". Aliases reuse an
	 * earlier value instead of taking a new one.
	 */
	String SAME_STATE_BOX_UIN = "9995";
	String RECOMMEND_CONTACT_UIN = "9994";
	String TROOP_ASSISTANT_UIN = "9993";
	String SUBACCOUNT_ASSISTANT_UIN = "9992";
	/**
	 * An alias of SUBACCOUNT_ASSISTANT_UIN. Both are the same constant string, so equals, and even
	 * ==, treat them as one.
	 */
	String SUB_ACCOUNT_ASSISTANT_UIN = SUBACCOUNT_ASSISTANT_UIN;
	String SYSTEM_NOTICE_UIN = "9991";
	String VERIFY_NOTICE_UIN = "9990";
	String SERVICE_NOTICE_UIN = "9989";
	String ASSISTANT_UIN = "9988";
	String MESSAGE_BOX_UIN = "9987";
	String NEW_FRIEND_UIN = "9986";
	String JOIN_TROOP_UIN = "9985";
	String AGGREGATED_MSG_UIN = "9984";
	String PUBLIC_ACCOUNT_UIN = "9983";
	String PHONE_CONTACT_UIN = "9982";
	/** The data line session to the account's own computer. */
	String DATALINE_PC_UIN = "9981";
	/**
	 * An alias: DATALINE_UIN and DATALINE_PC_UIN are the same string.
	 */
	String DATALINE_UIN = DATALINE_PC_UIN;
	String DEFAULT_ICON_UIN = "9980";
	String DEFAULT_ICON_EXTRA_UIN = "9979";
	String FIXED_ICON_UIN = "9978";
	String FIXED_ICON_EXTRA_UIN = "9977";
	/**
	 * An alias of FIXED_ICON_UIN.
	 */
	String FIXED_ICON_UIN_STRING = FIXED_ICON_UIN;
	String SPECIAL_UIN_FIRST = "9976";
	String SPECIAL_UIN_SECOND = "9975";
	String SPECIAL_UIN_THIRD = "9974";
	String SPECIAL_UIN_FOURTH = "9973";
	/**
	 * SYSTEM_UIN is SYSTEM_MSG_UIN under another name, so both mean "9998".
	 */
	String SYSTEM_UIN = SYSTEM_MSG_UIN;
	String FRIEND_SYSTEM_UIN = "9972";
	String TROOP_SYSTEM_UIN = "9971";
	String CONTACT_SYSTEM_UIN = "9970";
	String BABY_Q_UIN = "9969";
	String ARK_BUBBLE_FACE_UIN = "9968";
	/**
	 * Unlike the uins above, this value is a word, so parsing it as a number, as with
	 * Long.parseLong, throws NumberFormatException.
	 */
	String READINJOY_ACCOUNT_TAG = "readinjoy";

	// Folders on the SD card; each ends with "/".
	String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * getAbsolutePath() gives the path without a trailing separator, so "/" is added here. These
	 * paths are set once, when the interface initializes, from the storage directory reported at
	 * that time.
	 */
	String STORAGE_ROOT = SDCARD_ROOT + "/";
	/**
	 * An alias of STORAGE_ROOT.
	 */
	String STORAGE_ROOT_PATH = STORAGE_ROOT;
	/**
	 * Every folder defined after this one sits under it, except SDCARD_FILE_SAVE and the two paths
	 * built from it.
	 */
	String SDCARD_PATH = SDCARD_ROOT + "/Tencent/MobileQQ/";
	/**
	 * An alias of SDCARD_PATH.
	 */
	String PRIMARY_DIR = SDCARD_PATH;
	String SECONDARY_DIR = SDCARD_PATH + "secondary/";
	String TERTIARY_DIR = SDCARD_PATH + "tertiary/";
	/**
	 * The head folders all sit under "head/", each in a subfolder whose name begins with "_".
	 */
	String PATH_HEAD_HD = SDCARD_PATH + "head/_hd/";
	/**
	 * An alias of PATH_HEAD_HD.
	 */
	String HD_HEAD_PATH = PATH_HEAD_HD;
	String PATH_CUSTOM_HEAD = SDCARD_PATH + "head/_custom/";
	String STRANGER_HEAD_PATH = SDCARD_PATH + "head/_stranger/";
	String AVATAR_DIR = SDCARD_PATH + "head/_avatar/";
	String AVATAR_DIR_BACKUP = SDCARD_PATH + "head/_avatar_bak/";
	String PATH_CARD_QZONE = SDCARD_PATH + "card/qzone/";
	/** Where the map pictures of shared locations are kept, one per latitude_longitude. */
	String PATH_LOCATION_IMG = SDCARD_PATH + "location/";
	String SDCARD_IMG_SAVE = SDCARD_PATH + "photo/";
	String SDCARD_IMG_FAVORITE = SDCARD_PATH + "favorite/";
	String SDCARD_IMG_FORWARD_URLDRAWABLE = SDCARD_PATH + "forward/";
	/**
	 * The folder name starts with a dot, which marks it hidden on Unix-like systems; so do the
	 * ".tmp/" and ".secret/" folders below.
	 */
	String SDCARD_EMOTICON_SAVE = SDCARD_PATH + ".emotionsm/";
	String DIY_EMOTICON_DIR = SDCARD_PATH + "diy_emoticon/";
	String OUTPUT_DIR = SDCARD_PATH + "gif_output/";
	/**
	 * This folder is built from SDCARD_ROOT directly, not from SDCARD_PATH, so it lies beside the
	 * app folder rather than inside it.
	 */
	String SDCARD_FILE_SAVE = SDCARD_ROOT + "/Tencent/QQfile_recv/";
	/**
	 * An alias of SDCARD_FILE_SAVE.
	 */
	String SDCARD_FILE_SAVE_PATH = SDCARD_FILE_SAVE;
	String SDCARD_FILE_SAVE_TMP_PATH = SDCARD_FILE_SAVE + ".tmp/";
	String SECRET_FILE_TRANSFER_PATH = SDCARD_PATH + ".secret/";
	/**
	 * The name starts with a lower-case "s", and code must refer to it exactly so.
	 */
	String sDCARD_COLLECTION = SDCARD_PATH + "collection/";
	String SDCARD_VIDEO_SAVE_DIR = SDCARD_PATH + "video/";
	String VIDEO_CACHE_DIR = SDCARD_PATH + "video_cache/";
	String STREAM_VOICE_PATH = SDCARD_PATH + "stream_voice/";
	/**
	 * An alias of STREAM_VOICE_PATH.
	 */
	String VOICE_STREAM_DIR = STREAM_VOICE_PATH;
	String bp = SDCARD_PATH + "ptt/";
	String LOG_PATH_SDCARD = SDCARD_PATH + "log/";
	String PATH_SYSTEM_BACKGROUND_RESOURCE = SDCARD_PATH + "chat_bg/";
	/**
	 * These two build on PATH_SYSTEM_BACKGROUND_RESOURCE. The config entry is a file, so it ends
	 * in "config.xml" rather than "/".
	 */
	String PATH_SYSTEM_BACKGROUND_THUMBNAIL = PATH_SYSTEM_BACKGROUND_RESOURCE + "thumb/";
	String PATH_SYSTEM_BACKGROUND_CONFIG = PATH_SYSTEM_BACKGROUND_RESOURCE + "config.xml";
	String THEME_ROOT_DIR = SDCARD_PATH + "theme/";
	/**
	 * The package folder sits under THEME_ROOT_DIR, and THEME_PKG_PKG_DIR is another name for it.
	 */
	String THEME_PKG_DIR = THEME_ROOT_DIR + "pkg/";
	String THEME_PKG_PKG_DIR = THEME_PKG_DIR;
	String THEME_PKG_COVER_DIR = THEME_ROOT_DIR + "cover/";
	/**
	 * This is a file under THEME_ROOT_DIR, so it has no trailing "/".
	 */
	String THEME_PKG_CONFIG_FILE = THEME_ROOT_DIR + "theme_config.json";
}
