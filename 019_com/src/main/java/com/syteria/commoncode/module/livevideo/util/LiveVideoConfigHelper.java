package com.syteria.commoncode.module.livevideo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import java.util.HashMap;

public class LiveVideoConfigHelper {
    private static LiveVideoConfigHelper sInstance = null;
    /**
     * Static and filled only by put, so indices missing from a later stored string keep earlier
     * values.
     */
    private static HashMap<Integer, String> createLiveConfig = new HashMap<Integer, String>();

    public static LiveVideoConfigHelper getInstance() {
        if (null == sInstance) {
            synchronized (LiveVideoConfigHelper.class) {
                if (null == sInstance) {
                    sInstance = new LiveVideoConfigHelper();
                }
            }
        }
        return sInstance;
    }

    private LiveVideoConfigHelper() {
        initConfig();
    }

    public String getCreateLiveVideoHint() {
        String videoHint = "你要直播什么？";
        // Index 1 holds the hint. A missing or empty entry falls back to the default text.
        if(createLiveConfig.containsKey(1)) {
            String videoHintStr = createLiveConfig.get(1);
            if(!TextUtils.isEmpty(videoHintStr)) {
                videoHint = videoHintStr;
            }
        }
        return videoHint;
    }

    /*
     * 初始化视频直播配置
     */
    public void initConfig() {
        // Preferences are per account: the file name ends with "_" plus the login uin.
        String loginUin = "_" + LiveVideoEnvPolicy.g().getLoginUin();
        SharedPreferences settings = LiveVideoEnvPolicy.g().getApplicationContext().getSharedPreferences("video_live_launch" + loginUin, Context.MODE_PRIVATE);
        String configStr = settings.getString("video_live_launch_config", null);
        if(!TextUtils.isEmpty(configStr)) {
                // Split on the first space only, so index 1 keeps the whole hint, spaces included.
                // "0 go live now" gives {0:"0", 1:"go live now"}. Empty pieces
                // are skipped, but their index is still used up.
                String[] configs = configStr.split(" ", 2);
                for(int i = 0; i < configs.length; i++) {
                    if(!TextUtils.isEmpty(configs[i])) {
                        createLiveConfig.put(i, configs[i]);
                    }
                }
            }
        }

    /*
        * 保存是否启动新直播和视频直播默认提示文案，各配置项之间用空格隔开
        * 解析时按下标匹配：0 表示 isLaunchNew，1 表示视频直播默认提示文案
        */
    public void saveCreateLiveConfig(int isLaunchNew, String videoHint) {

        if (FLog.isDevelopLevel()) {
            FLog.i("LiveVideoConfigHelper", "saveCreateLiveConfig isLaunchNew:" + isLaunchNew + ",videoHint:" + videoHint);
        }
        if (TextUtils.isEmpty(videoHint)) {
            videoHint = "";
        }
        createLiveConfig.put(0, String.valueOf(isLaunchNew));
        createLiveConfig.put(1, videoHint);


        // An empty hint is stored as "0 ". The trailing empty piece is skipped, so on reload only
        // index 0 is set and the default hint is shown.
        String configStr = isLaunchNew + " " + videoHint;
        String loginUin = "_" + LiveVideoEnvPolicy.g().getLoginUin();
        SharedPreferences settings = LiveVideoEnvPolicy.g().getApplicationContext().getSharedPreferences("video_live_launch" + loginUin, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("video_live_launch_config", configStr);
        // commit writes synchronously on the calling thread.
        editor.commit();

        }



    

}
