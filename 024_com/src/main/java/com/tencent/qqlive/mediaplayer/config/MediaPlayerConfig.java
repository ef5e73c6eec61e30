/*
 * Holds the player's tunable settings and the ad settings, and refreshes both from server JSON.
 * PlayerConfig is a set of static defaults. AdConfig objects carry ad settings: one global object
 * plus optional per-cid objects, both kept in AdPlayerConfig. updatePlayerConfigAsync and
 * updateAdConfigAsync each run at most once per 8 seconds, fetch on a shared executor, persist the
 * raw response, then pass it to applyServerConfig or parseAdConfig. Both parsers copy JSON keys by
 * reflection onto fields with the same names, so a field's name is its server key. getAdConfig
 * then picks the per-cid object or falls back to the global one.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.text.TextUtils;

import com.tencent.httpproxy.HttpProxyHelper;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.mediaplayer.report.ErrorReporter;
import com.tencent.qqlive.mediaplayer.utils.DeviceInfo;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerConfig {
    /**
     * Every public static field here is a default that parsePlayerConfig2 may overwrite with the
     * value under the identical key in the server's player_config object, so renaming a field
     * silently changes which key it reads. Only long, int, boolean, String and double fields can
     * be set that way.
     */
    public static class PlayerConfig {
        public static String live_fmt = "hls";
        public static String vod_fmt = "auto"; // "auto" 或者 "mp4"
        public static String live_player = "self"; // "auto" 或者 "self" 或者 "ffmpeg" 或者 "system" 或者 "cibn"
        public static String vod_player = "auto"; // "auto" 或者 "self" 或者 "ffmpeg" 或者 "system" 或者 "cibn"
        public static String loop_player = "system"; // "auto" 或者 "self" 或者 "ffmpeg" 或者 "system"
        public static String hot_point_fmt = "5min_mp4";
        public static String hot_point_def = "sd";
        public static String hevc_player = "self";  //  "ffmpeg" 或者 "system" 或者 "cibn". 默认的self是自研加速方案
        public static boolean is_ad_on = false;    //是否投广告
        public static boolean player_use_C_Version = false; //播放器版本
        public static int vod_device_level = 0;   //播放demuxer时，从路由器还是从服务器拿
        public static int buffer_pool_avgSize = 100; //batch/平均水平ram的batch
        public static int buffer_pool_higSize = 300; //batch/高配ram的batch
        public static int buffer_pool_liveStreaming = 250;  //batch/直播
        public static int buffer_pool_ad = 600;        //batch/广告
        public static int post_seek_search_range = 12;  // ffplayer从路由器拿的时候的seek比较
        public static int ad_post_seek_search_range = 100;  // 视频广告seek精度
        public static boolean is_allow_seek_report = false;   // 是否允许seek上报
        public static int max_retry_times = 5;
        public static int max_play_timeout = 5;
        public static boolean is_force_ha = false;
        public static String ha_test_list = "ha_auto";   // ha_open，硬解统一使用1.0硬解; ha_close，硬解统一关闭; ha_auto，硬解使用自动策略, ha_unit_open，硬解统一使用自研单元解硬解
        public static String ha_omx_blacklist = "";
        public static String ha_stagefright_blacklist = "";
        public static String ha_mediacodec_blacklist = "";
        public static int ha_crash_retry_interval = 30;  // MediaCodec硬解发生Crash时最小重试切硬间隔，默认30秒
        public static int ha_crash_retry_count = 2;  // MediaCodec硬解发生Crash时最大重试切硬次数，默认2次
        public static int ha_crash_reset_interval = 100;  //预留
        public static boolean is_ad_use_ha = true;
        public static boolean is_mid_ad_use_ha = true;
        public static int min_buffering_time = 0;  //buffering最小上报时间
        /**
         * 8 * 1000 gives 8000; a server int under this key replaces the whole value.
         */
        public static int max_buffering_time = 8 * 1000;  //buffering最大上报时间
        public static int encrypt_ver = 66;
        public static int mediacodec_inputbuffer_timeout = 10;
        public static int mediacodec_outputbuffer_timeout = 40;
        public static int ha_max_err = 30;  // 硬解最大发生错误次数
        public static String telcom_free_code = "cdncode=/18907E7BE0798990/"; // 电信流量免费fmt码
        public static int report_db_max_store_num = 1000;  // 数据库中保留的report的最大数目
        public static int primary_url_retry_times = 1;
        public static int bak_url_retry_times = 1;
        public static int max_retry_times_once = 2;
        public static int ad_primary_url_retry_times = 0;  //广告主地址重试次数
        public static int ad_bak_url_retry_times = 0;  //广告备用地址重试次数
        public static int ad_max_retry_times_once = 0;  //广告一个地址重试次数
        public static boolean is_allow_new_report = false;   // 是否允许新播放的上报
        public static boolean is_allow_preload_video = true;   // 是否允许预加载视频的MP4
        public static boolean is_allow_preload_postrollad = true;  //视频播放时是否允许预加载后贴广告
        public static int preload_buffer_size_livestreaming = 20;  //预加载视频时可以逐渐缓冲的大小
        public static boolean is_allow_system_2_self = true;  //系统盘片切换到自研播放器
        public static boolean is_allow_self_2_system = false;  //自研播放器切换到系统播放器
        public static int mta_report_strategy = 1; //mta上报策略 ，可以设值:  1:即时上报   20：批量上报。  默认为1即时上报
        public static int live_process_report_sample = (100); // 读流程分阶段上报采样率，100%采样
        public static int log_auto_upload_sample = (0); // 播放日志自动上传采样率
        public static int download_type = 3;       //下架链接的类型(1、新模块    2、旧模块   3、新模块+旧模块)
        public static boolean is_dolby_on = true;     //杜比开关
        public static int least_buffer_size_for_seeking = 0;  //如果在视频尾部seek，需要给这个数字,先设置一个0吧
        public static boolean is_use_aac_ha = false; //是否允许aac走硬解
        public static boolean use_proxy = false;     //是否允许使用proxy
        public static boolean pre_check_time = false; //是否允许预先尝试perpare
        public static int start_delay_time = 0;   //播放器层级启动延时尝试
        public static int captureMode = 3;  //掏屏模式
        /**
         * 60 * 1000 gives 60000.
         */
        public static int on_completion_threshold = 60 * 1000;   //播放完成的阈值
        public static String crash_upload_log_keys = "PlayerCore,TxCodec,MediaCodec,stagefright,HWDec,libc.so,qqlive.mediaplayer";  // crash 时上传crash相关log
        public static int cgi_duration_report_sample = 10;  //cgi 时长上的采样率
        public static boolean check_buffer_by_position = true; //seek时候是否通过buffer范围来进行判定
        public static boolean is_use_neonso_for_arch64 = true;  //是否用系统的so给支持arch64的机型
        public static int java_cgi_fenpian_size = 10;  // 发送cgi分片大小
        public static boolean java_cgi_fenpian = true;   // 是否允许分片的GET请求cgi
        public static boolean live_use_proxy = true;   //直播是否走代理
        public static boolean sys_player_asyn_stop = true;    //系统播放器是否使用异步stop
        public static boolean is_need_stop_on_dec_err = true;  //解硬解错误时候是否需要recovery
        public static boolean is_need_release_mcodec_on_dec_err = false;  //收到硬解解码错误信息是否需要release mcodec
        public static boolean is_use_hevc = false;   //是否允许硬解走hevc判断标准,默认判断关闭
        public static int hevclv = 0;                 //硬解hevc规则分类
        public static int mediacodec_retry_times = 0;  //硬解可以重试的次数
        public static int get_targetid_mode = 1;  //是否要用路由器播放
        public static int use_self_max_retry = 2;   //自研播放器重试次数
        public static boolean is_need_update_log = true;  //是否需要更新日志， 理想情况是卡顿的时候更新
        public static String update_log_endtime = "1546721986";  // if server notify endtime, will update this variable.
        public static String update_log_duration = "";
        public static String update_log_starttime = "0";  //update from server to notify start time
        public static int audio_render_queue_size = 25;  //audio render queue size，audio render队列大小
        public static int audio_render_type = 0;  //audio render类型，0：audio track非流模式，1：audio track流模式，2：opensl es
        public static boolean android40_stop_hw = true; //android4.0一下手机不开硬解
        public static boolean is_allow_switch_2_soft_in_ffmpeg = true; //是否在流播放器中切软解
        public static boolean is_allow_switch_2_soft_in_mgr = false; //是否在mgr中切软解
        public static boolean set_display_mul_times = true; //是否多次设定producerview
        public static boolean system_player_set_surface_on_open = true; //系统播放器在open的同时setsurface
        public static boolean hls_keep_alive = false; //hls直播是否保持连接
        public static boolean is_calculate_sample_diff = true;   // 是否计算sampletime和pts的diff
        public static boolean reset_del_view = false;     //是否更新delview
        public static boolean is_deal_eof = true;   //是否处理文理分离音频eof
        public static boolean is_not_stop_on_early_stage = false;   //是否在track eof 时不stop
        public static boolean is_use_cgi_cache_for_vod = true;    // 点播是否optin cgi 缓存.
        /**
         * 2 * 60 * 60 gives 7200, against the plain 60 used for the live cache time below.
         */
        public static int cgi_cache_save_time_for_vod = 2 * 60 * 60;   //点播cgi缓存时间
        public static boolean is_use_cgi_cache_for_live = false;    // 直播是否optin cgi 缓存.
        public static int cgi_cache_save_time_for_live = 60;        //直播cgi缓存时间
        public static int duration_error_ignore_ratio = 15;  //时长异常忽略的比率
        public static int report_log = 0;              // 是否需要数据分析条件
        /**
         * 30 * 1000 gives 30000.
         */
        public static int report_log_first_loading_time_max = 30 * 1000;  //首次加载时忽略的时长/
        public static int report_log_second_buffering_times_max = 1;    // 第二次加载时忽略的次数
        public static int need_take_sample = 0;     // 此终端是否需要采样
        public static int if_retry_vod_report = 0;    // 点播上报重试
        public static boolean is_force_proxy_self_player_bind = false;  //是否强制对自研播放器进行engine和proxy的绑定
        /**
         * Starts at Integer.MAX_VALUE (2147483647); any int sent under this key in player_config
         * replaces it.
         */
        public static int use_proxy_max_retry = Integer.MAX_VALUE;	   //使用proxy时允许重试的最大次数。
        public static int hevc_device_level = 0;	    // 默认为0,同时只有一路hevc播放。
        public static boolean mediacodec_set_input_buffer_size = false;  //硬解时是否设置buffer输入大小。
        public static boolean is_mediacodec_use_opengl = false;           //硬解用opengl绘制。默认为false
        public static int shd_least_core_num = 4;                         //默认为4，如果此终端核小于此值，SHD超清不用硬解。
        public static boolean enable_multi_decode_thread = false;         //开启多线程解码。
        public static int fetch_loop_vinfo_delay_time = 3000;             //获取折返vinfo的延时
        public static String hevc_use_player = "system";                  // 默认用系统播放器播放海思编码的VOD视频，IJK用自研
        public static int system_max_retry = 2;					// 代理地址用系统播放器播放的时候，如果失败的最大重试次数
        public static boolean omit_https_verify = true;       //IJK在https协议时忽略验证。默认忽略
        public static boolean auto_2_non_proxy = false;      // true:使用默认不走代理
        /**
         * 50 * 1000 gives 50000; the next field's 25 * 1000 gives 25000.
         */
        public static int buffer_timeout_1080 = 50 * 1000;
        public static int buffer_timeout_1080_below = 25 * 1000;

        /**
         * Declared long, so parsePlayerConfig2 sets it through its long branch with optLong; the
         * same holds for time_interval_checkpreparing.
         */
        public static long start_auto_seek_delay_time = 2000;  // 延时触发seek
        public static long time_interval_checkpreparing = 50000;

        public static boolean hls_v3_2_v2 = false;  // HLS是否使用外部播放器走V3
        public static boolean is_allow_load_proxy = true;
        public static int proxy_check_exception_player_retry_times = 3;
        /**
         * Empty by default; optString replaces it with whatever string the server sends, including
         * another empty one.
         */
        public static String force_definition = ""; //通过proxy强制播放vod的时候是否强制清晰度
        public static boolean cgi_keep_alive = false; //keeplive 的打开,默认关闭
        public static boolean is_allow_decreases_definition = false;   // 点播主动降低清晰度
        public static boolean is_allow_load_local_strategy = false;   // 点播是否用本地策略

        //设置软解清晰度（["FHD","HD","SD","HSD","SSD"]）
        public static String self_soft_hevc_definition = "hd"; //Hevc情况下自研的清晰度。 ijk是sd
        //默认存放预加载的根目录
        public static String preload_download_folder = "tencent_sdk_download";
        public static int log_print_level = 40;
        //播放器层面的播放时长限制
        public static int player_buffer_min_size = 100;
        //影音缓存策略
        public static int cache_default_service_type = 20160511;
        //默认预加载的时长
        public static int preload_default_time = 10;
        //默认预加载的URL
        public static String preload_default_url = "http://test:test/test.mp4";
        //非分片点播缓存时候是否分片缓存
        public static boolean is_cache_video_fenpian = true;
        //切换到chooseview逻辑下？默认不变
        public static boolean chooseview_in_mainloop = false;
        //控开关传入 是否需要播放声音
        public static boolean use_radio = false;
        //控制so在客户可得情况下是否需要重新下载
        public static boolean need_update_load_so = false;

        /**
         * Called at the end of every parsePlayerConfig2 call, whether or not a player_config
         * object was found or any field changed.
         */
        public static void printPlayerConfig() {
        }
    }

    /**
     * One ad settings object: either the shared global one or one bound to a single cid. Its
     * public fields are filled by reflection from a gController JSON object, so each field name is
     * also its server key. url_list, being a List, falls into the reflective copy's unparsed-type
     * branch and is filled only from gDL.
     */
    public static class AdConfig {
        public String cid;//播单id
        public boolean use_ad = true; //是否投放广告
        public boolean pre_ad_on = true; //是否投放片前广告
        public boolean offline_video_use_ad = true;  //本地文件是否可以投放广告
        public boolean pause_use_ad = true;     //是否要在暂停广告投放广告
        public boolean ivb_use_ad = true;  //路演视频是否能投放广告
        public boolean loop_ad_on = false;   //折返是否投放广告
        public boolean postroll_use_ad = true; //是否投放后贴广告
        public boolean mid_ad_on = true; //是否投放中贴 广告
        public boolean use_self_player = true; //是否使用自研播放器播放广告
        public boolean use_joint_play = true;  //是否广告使用无Usb本地播放器分段播放免流
        public int get_ad_timeout = 4; //拉取广告的超时时间
        public int num_of_ad_for_one_video = -1; //一个视频的广告数目  默认是无穷大
        public int ad_times_one_day = -1; //一天内的广告播放次数  默认是无穷大
        public int min_interval_ad = 0;    // 前/中/后贴，各种广告类型之间的最小间隔 (单位：s)
        public int min_interval_thesame_ad = 0; //前/中/后贴，同种广告之间的最小间隔 (单位：s)
        public int min_videosize_for_show_skip_button = 36000; //视频时长最小为多少才显示跳过按钮，小于此时长不显示跳过按钮
        public boolean is_show_ad_detail = true;     //是否展示广告detail页面
        public int show_ad_detail_time = 0; // 0: 不展示,  1: 在前3秒展示
        public int show_ad_mode = 1; // 0: 黑屏, 1:截图,  2:底层surfaceview
        public int min_videosize_for_play_ad = 0; // 只有视频时长大于此时长，才开启广告 (单位：s)
        public int min_videosize_for_can_skip_video = 0; // 视频时长最小为多少才可以拖动进度条 (单位：s)
        public boolean full_screen_can_click = true; // 全屏广告能否跳转
        public boolean is_use_mma = true; // 是否使用mma上报，true: mma , false: tvkserver
        public boolean isSpecielDealForSkipWarner = true;
        public int max_adplay_timeout = 3; //广告播放每次最大超时时间
        public int max_adretry_times = 1; //广告播放每次最大重试次数
        public boolean is_use_download = true;
        public int get_postroll_ad_time = 4;         //是否启动后贴广告切换时间,当发现EOF，给出的缓冲时间
        public int preload_nextad_beforetimes = 120;  //提前preload视频广告的时间长度
        public int get_mid_ad_active_time = 15;      //中贴广告提前弹出时间
        public int play_mid_ad_countdown_time = 10;   //显示倒计时时间
        public int get_ivb_ad_active_time = 10;       //获取路演广告时间
        public String skip_ad_text = ""; // 配置的跳过广告的文案, 默认为空用旧逻辑下发，不为空用配置的下发
        /****  广告投放控制器  ***/
        public boolean show_return = true; //是否展示退出按钮
        public boolean show_countdown = true;  //是否展示倒计时按钮
        public boolean show_skip = true; //是否展示跳过按钮
        public boolean show_outputmute = true;   //是否展示静音按钮
        public boolean show_detail = true;   //是否展示详情按钮
        public boolean show_fullscreen = true;   //是否展示全屏按钮
        public boolean use_fullscreen_click_detail = false; //全屏状态下点击广告是否进显示详情页
        public int pause_ad_captureimage_timeout = 3;     //暂停广告静态图片截取时间
        /**
         * Can be set from gController by reflection and then overwritten by gDL.type, which is
         * read afterwards.
         */
        public int url_list_type = 0;  //下架链接的类型 ，0：无用， 1：填充模块检测黑白名单   2：填充模块不检测黑白名单
        /**
         * Appended to from gDL.regexList. parseAdConfig builds a fresh global object each time, so
         * entries do not pile up across parses, but several global entries in one response add to
         * the same list.
         */
        public List<String> url_list = new ArrayList<String>();   //下架链接的列表
        public void printAdConfig() {
        }
    }
    /**
     * Holds the ad settings currently in force. globalConfig is swapped for a fresh object on
     * every valid parse. singleConfigs stays null until the first per-cid entry is parsed; after
     * that it is only cleared and refilled, never set back to null.
     */
    public static class AdPlayerConfig {
        public static AdConfig globalConfig = new AdConfig();
        public static List<AdConfig> singleConfigs;
    }

    /**
     * Set after the first attempt to read the stored ad config, even if nothing was stored, so
     * later refresh runs skip the stored copy. It stays false while no application context is
     * available, so a later run tries again.
     */
    static boolean localAdConfigLoaded = false;

    /**
     * Copies values from json's player_config object onto PlayerConfig's static fields whose names
     * match its keys; fields with no matching key keep their current value. Each opt call gets the
     * current value as fallback, so a value that cannot be coerced leaves the field unchanged:
     * {"max_retry_times":"7"} sets 7, while {"max_retry_times":"x"} keeps the current value (5 by
     * default). Without a player_config object nothing changes. An exception mid-loop is logged;
     * fields already visited stay updated and later ones are untouched.
     */
    public static void parsePlayerConfig2(JSONObject json) {
        Logger.log("MediaPlayerConfig.java", 0, 50, "MediaPlayerMgr", "ParsePlayerConfig ");

        if (json.has("player_config")) {
            JSONObject playerConfigJson = json.optJSONObject("player_config");

            if (playerConfigJson != null) {
                try {
                    // Looked up by its binary name, so moving or renaming the nested class makes
                    // forName throw. The catch below then logs it and every field keeps its value.
                    Class playerConfigClass = Class
                            .forName("com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig");
                    Field[] fieldsEx = playerConfigClass.getFields();

                    if (fieldsEx != null && fieldsEx.length > 0) {
                        int len = fieldsEx.length;
                        for (int i = 0; i < len; i++) {
                            Class cl = fieldsEx[i].getType();
                            String name = fieldsEx[i].getName();
                            fieldsEx[i].setAccessible(true);

                            if (playerConfigJson.has(name)) {
                                if (cl.equals(long.class)) {
                                    // The fields are static, so null is passed as the receiver for
                                    // both the read and the write.
                                    long oldValue = fieldsEx[i].getLong(null);
                                    fieldsEx[i].setLong(null, playerConfigJson.optLong(name, oldValue));
                                } else if (cl.equals(int.class)) {
                                    int oldValue = fieldsEx[i].getInt(null);
                                    fieldsEx[i].setInt(null, playerConfigJson.optInt(name, oldValue));
                                } else if (cl.equals(boolean.class)) {
                                    boolean oldValue = fieldsEx[i].getBoolean(null);
                                    fieldsEx[i].setBoolean(null, playerConfigJson.optBoolean(name, oldValue));
                                } else if (cl.equals(String.class)) {
                                    String oldValue = (String) fieldsEx[i].get(null);
                                    fieldsEx[i].set(null, playerConfigJson.optString(name, oldValue));
                                } else if (cl.equals(double.class)) {
                                    double oldValue = fieldsEx[i].getDouble(null);
                                    fieldsEx[i].setDouble(null, playerConfigJson.optDouble(name, oldValue));
                                } else {
                                    Logger.log("MediaPlayerConfig.java", 0, 50, "MediaPlayerMgr",
                                            "ParsePlayerConfig this type is not parsed:" + cl);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    Logger.log("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr", "parsePlayerConfig()" + e.toString());
                }
            }
        }

        PlayerConfig.printPlayerConfig();
    }

    /**
     * Replaces the current ad settings with those in str, a JSON text that may carry a
     * QZOutputJson= marker. A null or unparsable input, or one with a nonzero ret, is rejected
     * before anything is cleared, so the previous settings stay. Otherwise the global object is
     * reset to defaults and the per-cid list emptied. Then each adver_list entry that has a cid
     * key is routed: an empty cid merges into the global object, and any other cid becomes a new
     * per-cid object. Entries without cid are ignored.
     */
    public static void parseAdConfig(String str) {
        Logger.log("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr", "ParseAdConfig : " + str);
        JSONObject json;
        try {
            if (!isValidAdConfig(str)) {
                Logger.log("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr", "ParseAdConfig not valid: ");
                return;
            }
            // isValidAdConfig stripped only its own copy of str, so the marker is removed again
            // here before parsing.
            if (str.startsWith("QZOutputJson=")) {
                str = str.replace("QZOutputJson=", "");
            }
            json = new JSONObject(str);
            // The reset happens before the adver_list check, so a valid response without that list
            // leaves default global settings and no per-cid ones.
            AdPlayerConfig.globalConfig = new AdConfig();
            if (AdPlayerConfig.singleConfigs != null) {
                AdPlayerConfig.singleConfigs.clear();
            }
            if (!json.has("adver_list")) {
                Logger.log("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr", "ParseAdConfig not adver list ");
                return;
            }
            JSONArray array = json.getJSONArray("adver_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = (JSONObject) array.opt(i);
                if (jsonObject != null && jsonObject.has("cid")) {
                    String vid = jsonObject.getString("cid");
                    if (TextUtils.isEmpty(vid)) {
                        addAdGlobalConfig2(jsonObject);
                    } else {
                        addAdSingleConfig2(jsonObject);
                    }
                }
            }
        } catch (JSONException e) {
            Logger.log("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr", "ParseAdConfig exception: " + e.toString());
            return;
        }
    }

    private static long lastAdUpdateTime = 0;

    /**
     * Schedules an ad config refresh on ThreadHelper.executor unless one was accepted 8000 ms ago
     * or less. After an accepted call at time T, a call at T+5000 or T+8000 is dropped and one at
     * T+8001 goes through. The first call passes because lastAdUpdateTime starts at 0. The
     * timestamp is taken before the task runs, so a failed refresh still blocks retries for the
     * whole window. Dropped calls return silently.
     */
    public static void updateAdConfigAsync() {
        try {
            long now = System.currentTimeMillis();
            if (now - lastAdUpdateTime > 8000) {
                lastAdUpdateTime = now;
                ThreadHelper.executor.execute(new Runnable() {

                    @Override
                    public void run() {

                        // The stored copy is parsed before the network fetch, so earlier settings
                        // are in place first; a valid fetched result then replaces them.
                        if (!localAdConfigLoaded && TencentVideo.getApplicationContext() != null) {

                            String localAdConfig = AdConfigStore.loadAdConfig(TencentVideo.getApplicationContext());
                            Logger.log("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr", "[getAdConfig]localAdConfig = " + localAdConfig);

                            if (!TextUtils.isEmpty(localAdConfig)) {
                                try {
                                    parseAdConfig(localAdConfig);
                                } catch (Throwable e) {
                                    Logger.logException("MediaPlayerMgr", e);
                                }
                            }

                            localAdConfigLoaded = true;
                        }

                        String adConfigUrl = TencentVideo.ConfigUrlBuilder.buildAdConfigUrl();
                        Logger.log("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr", "adConfigUrl = " + adConfigUrl);
                        try {
                            // The same 309 is passed to ErrorReporter below when a JSONException
                            // reaches the catch.
                            String result = ConfigFetcher.fetch(309, adConfigUrl, 0L);
                            Logger.log("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr", "adConfigUrl result= " + result);
                            // Any non-empty result is stored before parsing; parseAdConfig does
                            // its own validation when the stored copy is read back on a later run.
                            if (!TextUtils.isEmpty(result) && TencentVideo.getApplicationContext() != null) {
                                AdConfigStore.saveAdConfig(TencentVideo.getApplicationContext(), result);
                            }
                            // A null or empty result reaches parseAdConfig too; isValidAdConfig
                            // fails it there, and the current settings are kept.
                            parseAdConfig(result);
                        } catch (Throwable e) {
                            // Only JSON errors are reported; every other Throwable is just logged.
                            if (e instanceof JSONException) {
                                ErrorReporter.reportError(309, adConfigUrl, e, true);
                            }
                            Logger.log("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr",
                                    "throw exception while update ad config. adConfigUrl = "
                                            + adConfigUrl);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            Logger.log("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr",
                    "throw exception while asyn update ad config, " + e.toString());
        }
    }

    /**
     * Throttle timestamp for updatePlayerConfigAsync, kept apart from lastAdUpdateTime so the two
     * refreshes do not block each other.
     */
    private static long lastPlayerUpdateTime = 0;

    /**
     * Uses the same throttling as updateAdConfigAsync with its own timestamp, but has no
     * stored-copy step. It fetches with code 243, persists a non-empty result through
     * AdConfigStore.savePlayerConfig, then applies it with applyServerConfig. Inside the task only
     * Exception is caught, unlike the Throwable catch in updateAdConfigAsync.
     */
    public static void updatePlayerConfigAsync() {

        try {
            long now = System.currentTimeMillis();
            if (now - lastPlayerUpdateTime > 8000) {
                lastPlayerUpdateTime = now;
                ThreadHelper.executor.execute(new Runnable() {

                    @Override
                    public void run() {
                        String playerConfigUrl = TencentVideo.ConfigUrlBuilder.buildPlayerConfigUrl();
                        Logger.log("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr", "playerConfigUrl = " + playerConfigUrl);
                        try {
                            String result = ConfigFetcher.fetch(243, playerConfigUrl, 0L);
                            Logger.log("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr", "playerConfigUrl result= " + result);

                            if (!TextUtils.isEmpty(result) && TencentVideo.getApplicationContext() != null) {
                                AdConfigStore.savePlayerConfig(TencentVideo.getApplicationContext(), result);
                            }
                            applyServerConfig(result);
                        } catch (Exception e) {
                            // Malformed JSON from applyServerConfig lands here and is reported
                            // with 243. Steps it had already applied, such as the guid, stay
                            // applied.
                            if (e instanceof JSONException) {
                                ErrorReporter.reportError(243, playerConfigUrl, e, true);
                            }
                            Logger.log("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr",
                                    "throw exception while update player config. playerConfigUrl = "
                                            + playerConfigUrl);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            Logger.log("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr",
                    "throw exception while asyn update player config, " + e.toString());
        }
    }

    /**
     * Applies a full server response in order: top-level guid, player_confid and need_take_sample;
     * then the player_config object via parsePlayerConfig2; then the raw text goes to the library
     * updater, the proxy play manager and PlayerConfigNotifier. Throws JSONException if result is
     * not a JSON object or player_confid is not numeric. Steps already done stay done, and the
     * later ones are skipped.
     */
    public static void applyServerConfig(final String result) throws JSONException {

        JSONObject json;
        json = new JSONObject(result);
        if (json.has("guid")) {
            String guid = json.getString("guid");
            // The guid is stored and persisted only when it differs from the current one, so
            // repeated identical responses cause no writes.
            if (!guid.equals(TencentVideo.getStaGuid())) {
                TencentVideo.setStaGuid(guid, false);
                DeviceInfo.saveStaGuid(TencentVideo.getApplicationContext(), guid);
                Logger.log("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr", "[synGetPlayerConfig] guid = " + guid);
            }
        }
        if (json.has("player_confid")) {
            int id = json.getInt("player_confid");
            TencentVideo.setPlayerConfId(id);
        }
        // parsePlayerConfig2 runs after this, so a need_take_sample key inside player_config, if
        // present, overrides this top-level one.
        if (json.has("need_take_sample")) {
            PlayerConfig.need_take_sample = json.optInt("need_take_sample");
        }

        MediaPlayerConfig.parsePlayerConfig2(json);
        // Receives the whole response text, not only player_config.
        UpdateLibHelper.setServerConfig(result, TencentVideo.getApplicationContext());

        // The proxy gets the config only when it is enabled and its play manager already exists;
        // otherwise this response is not passed to it.
        if(!HttpProxyHelper.getInstance().isDisabled()) {
            if (FactoryManager.getPlayManager() != null) {
                FactoryManager.getPlayManager().setServerConfig(result);
            }
        }

        // Comes last, so any listener reading PlayerConfig sees the values applied above.
        PlayerConfigNotifier.notifyServerConfig(result);
    }

    /**
     * Merges one global adver_list entry into the current AdPlayerConfig.globalConfig rather than
     * a fresh object. With two global entries, the later one's keys win and its regexList strings
     * are appended. gController values are copied by reflection as in parsePlayerConfig2, but onto
     * the instance. gDL is handled in a separate try, so a failure there keeps the gController
     * values already set. An exception while reading regexList stops the loop, and earlier strings
     * are kept.
     */
    private static void addAdGlobalConfig2(JSONObject jsonObject) {
        Logger.log("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr", "addAdGlobalConfig");
        if (jsonObject != null && jsonObject.has("gController")) {
            JSONObject jsonPlayerConfig = jsonObject.optJSONObject("gController");

            if (jsonPlayerConfig != null) {
                try {
                    Class playerConfigClass = Class
                            .forName("com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$AdConfig");
                    Logger.log("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr", "addAdGlobalConfig() (playerConfigClass == null):" + (playerConfigClass == null));
                    Field[] fieldsEx = playerConfigClass.getFields();

                    if (fieldsEx != null && fieldsEx.length > 0) {
                        int len = fieldsEx.length;
                        for (int i = 0; i < len; i++) {
                            Class cl = fieldsEx[i].getType();
                            String name = fieldsEx[i].getName();
                            fieldsEx[i].setAccessible(true);

                            if (jsonPlayerConfig.has(name)) {
                                if (cl.equals(long.class)) {
                                    // The shared global instance is the receiver, since AdConfig
                                    // fields belong to each object.
                                    long oldValue = fieldsEx[i].getLong(AdPlayerConfig.globalConfig);
                                    fieldsEx[i].setLong(AdPlayerConfig.globalConfig, jsonPlayerConfig.optLong(name, oldValue));
                                } else if (cl.equals(int.class)) {
                                    int oldValue = fieldsEx[i].getInt(AdPlayerConfig.globalConfig);
                                    fieldsEx[i].setInt(AdPlayerConfig.globalConfig, jsonPlayerConfig.optInt(name, oldValue));
                                } else if (cl.equals(boolean.class)) {
                                    boolean oldValue = fieldsEx[i].getBoolean(AdPlayerConfig.globalConfig);
                                    fieldsEx[i].setBoolean(AdPlayerConfig.globalConfig, jsonPlayerConfig.optBoolean(name, oldValue));
                                } else if (cl.equals(String.class)) {
                                    String oldValue = (String) fieldsEx[i].get(AdPlayerConfig.globalConfig);
                                    fieldsEx[i].set(AdPlayerConfig.globalConfig, jsonPlayerConfig.optString(name, oldValue));
                                } else if (cl.equals(double.class)) {
                                    double oldValue = fieldsEx[i].getDouble(AdPlayerConfig.globalConfig);
                                    fieldsEx[i].setDouble(AdPlayerConfig.globalConfig, jsonPlayerConfig.optDouble(name, oldValue));
                                } else {
                                    Logger.log("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr",
                                            "addAdGlobalConfig() this type is not parsed:" + cl);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.log("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr", "parsePlayerConfig()" + e.toString());
                }
            }
        }
        try {
            if (jsonObject != null && jsonObject.has("gDL")) {
                // gDL is looked up again for each read; if it is present but not an object,
                // getJSONObject throws and the catch below logs it.
                if (jsonObject.getJSONObject("gDL").has("type")) {
                    AdPlayerConfig.globalConfig.url_list_type = jsonObject.getJSONObject("gDL").getInt("type");
                }

                if (jsonObject.getJSONObject("gDL").has("regexList")) {
                    JSONArray array = jsonObject.getJSONObject("gDL").getJSONArray("regexList");
                    for (int i = 0; i < array.length(); i++) {
                        AdPlayerConfig.globalConfig.url_list.add(array.getString(i));
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr", "addAdGlobalConfig exception: " + e.toString());
            Logger.logException("MediaPlayerMgr", e);
        }
    }


    /**
     * Builds a new AdConfig for one cid entry: cid first, then gController keys by reflection,
     * then gDL as in addAdGlobalConfig2. It appends the result to singleConfigs, creating the list
     * on first use. Unlike the global path, gDL is read inside the main try, so a malformed gDL
     * drops the whole entry. Two entries with the same cid are both kept, and getAdConfig returns
     * the earlier one.
     */
    private static void addAdSingleConfig2(JSONObject jsonObject) {
        Logger.log("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr", "addAdSingleConfig");
        try {
            AdConfig newConfig = new AdConfig();
            if (jsonObject.has("cid")) {
                // Set before the reflective copy, so a cid key inside gController would overwrite
                // it.
                newConfig.cid = jsonObject.getString("cid");
            }
            JSONObject jsonPlayerConfig = jsonObject.optJSONObject("gController");
            if (jsonPlayerConfig != null) {
                try {
                    Class playerConfigClass = Class
                            .forName("com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$AdConfig");
                    Field[] fieldsEx = playerConfigClass.getFields();

                    if (fieldsEx != null && fieldsEx.length > 0) {
                        int len = fieldsEx.length;
                        for (int i = 0; i < len; i++) {
                            Class cl = fieldsEx[i].getType();
                            String name = fieldsEx[i].getName();
                            fieldsEx[i].setAccessible(true);

                            if (jsonPlayerConfig.has(name)) {
                                if (cl.equals(long.class)) {
                                    long oldValue = fieldsEx[i].getLong(newConfig);
                                    fieldsEx[i].setLong(newConfig, jsonPlayerConfig.optLong(name, oldValue));
                                } else if (cl.equals(int.class)) {
                                    int oldValue = fieldsEx[i].getInt(newConfig);
                                    fieldsEx[i].setInt(newConfig, jsonPlayerConfig.optInt(name, oldValue));
                                } else if (cl.equals(boolean.class)) {
                                    boolean oldValue = fieldsEx[i].getBoolean(newConfig);
                                    fieldsEx[i].setBoolean(newConfig, jsonPlayerConfig.optBoolean(name, oldValue));
                                } else if (cl.equals(String.class)) {
                                    String oldValue = (String) fieldsEx[i].get(newConfig);
                                    fieldsEx[i].set(newConfig, jsonPlayerConfig.optString(name, oldValue));
                                } else if (cl.equals(double.class)) {
                                    double oldValue = fieldsEx[i].getDouble(newConfig);
                                    fieldsEx[i].setDouble(newConfig, jsonPlayerConfig.optDouble(name, oldValue));
                                } else {
                                    Logger.log("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr",
                                            "addAdSingleConfig() this type is not parsed:" + cl);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.log("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr", "parsePlayerConfig()" + e.toString());
                }
            }

            if (jsonObject != null && jsonObject.has("gDL")) {
                if (jsonObject.getJSONObject("gDL").has("type")) {
                    newConfig.url_list_type = jsonObject.getJSONObject("gDL").getInt("type");
                }

                if (jsonObject.getJSONObject("gDL").has("regexList")) {
                    JSONArray array = jsonObject.getJSONObject("gDL").getJSONArray("regexList");
                    for (int i = 0; i < array.length(); i++) {
                        newConfig.url_list.add(array.getString(i));
                    }
                }
            }

            // Created lazily and only here; parseAdConfig clears it but never replaces it.
            if (AdPlayerConfig.singleConfigs == null) {
                AdPlayerConfig.singleConfigs = new ArrayList<AdConfig>();
            }
            AdPlayerConfig.singleConfigs.add(newConfig);
        } catch (Exception e) {
            Logger.log("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr", "addAdSingleConfig exception: " + e.toString());
            Logger.logException("MediaPlayerMgr", e);
        }
    }


    /**
     * Returns false when str is null, is not a JSON object after the QZOutputJson= marker is
     * stripped, or has a ret that is not 0 or cannot be read as an int. A missing ret counts as
     * valid. For example, {"ret":0} and {} pass, while {"ret":-1} fails. The caller parses the
     * text again afterwards.
     */
    private static boolean isValidAdConfig(String str) {
        try {
            if (str.startsWith("QZOutputJson=")) {
                str = str.replace("QZOutputJson=", "");
            }
            JSONObject json = new JSONObject(str);
            if (json.has("ret") && json.getInt("ret") != 0) {
                return false;
            }
        } catch (Exception e) {
            Logger.log("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr", "isValidJsonData json exception: " + e.toString());
            Logger.logException("MediaPlayerMgr", e);
            return false;
        }
        return true;
    }

    /**
     * Returns the first per-cid object, in insertion order, whose cid equals vid ignoring case;
     * otherwise returns the global one. An empty or null vid, or no per-cid list yet, goes
     * straight to the global object. For example, vid "ABC" matches an entry with cid "abc". The
     * object returned is the one held in AdPlayerConfig; a later parse swaps in a new global
     * object instead of changing the returned one.
     */
    public static AdConfig getAdConfig(String vid) {
        if (TextUtils.isEmpty(vid) || AdPlayerConfig.singleConfigs == null) {
            return AdPlayerConfig.globalConfig;
        }
        for (int i = 0; i < AdPlayerConfig.singleConfigs.size(); i++) {
            AdConfig config = AdPlayerConfig.singleConfigs.get(i);
            if (vid.equalsIgnoreCase(config.cid)) {
                return config;
            }
        }
        return AdPlayerConfig.globalConfig;
    }
}
