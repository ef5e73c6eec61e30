/*
 * Builds named audio/video roles by filling a JSON format-string template with comma-separated
 * rows of values, and reads capture settings back out of the resulting JSON. getRoleList takes the
 * template and rows from LiveVideoEnvPolicy config, falls back to the built-in defaults when
 * parsing returns null or throws, and keeps the result in a static cache.
 * getCaptureSettingsByRoleName and getLiveVideoRoleList both read through that cache and parse
 * each role's "video" block with getCaptureSettingsFromRoleJson. The cache is a plain static field
 * with no locking around it.
 */
package com.syteria.commoncode.module.livevideo.util.avsdk;

import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.camerax.CaptureParametersSetting;
import com.syteria.commoncode.module.livevideo.control.LiveVideoRole;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AvRoleUtil {
    public static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();
    /**
     * Reused only when non-empty, so a null or empty result leads to config being read and parsed
     * again on the next call.
     */
    private static List<RoleEntity> mCachedRoleList = null;
    public static HashMap<String, String> WHITE_KEY_MAP = null;

    public static void log(String log) {
        FLog.i("AvRoleUtil", log);
    }

    public static void logE(String log) {
        FLog.e("AvRoleUtil", log);
    }

    public static class RoleEntity {
        public String _filledParametersName;
        public String _filledValue;
        public String[] _filledValueArray;
        public String _roleTemplate;
        public String roleName;
        public String roleValue;

        @Override
        public String toString() {
            return "RoleEntity{roleName='" + this.roleName + '\'' + ", roleValue='" + this.roleValue + '\'' + ", _roleTemplate='" + this._roleTemplate + '\'' + ", _filledValue='" + this._filledValue + '\'' + ", _filledParametersName='" + this._filledParametersName + '\'' + ", _filledValueArray=" + Arrays.toString(this._filledValueArray) + '}';
        }
    }

    public static List<RoleEntity> getRoleList() {
        if (mCachedRoleList != null && mCachedRoleList.size() > 0) {
            return mCachedRoleList;
        }
        // Holds 17 %s placeholders, filled by position from one row, so the first row field goes
        // into "role" and the next into "type".
        String defaultTemplate = "{\"role\":\"%s\",\"type\":%s,\"audio\":{\"aec\":1,\"agc\":0,\"ans\":1,\"anti_dropout\":0,\"au_scheme\":%s,\"channel\":2,\"codec_prof\":4106,\"frame\":%s,\"kbps\":%s,\"max_antishake_max\":1000,\"max_antishake_min\":400,\"min_antishake\":120,\"sample_rate\":48000,\"silence_detect\":0},\"is_default\":0,\"net\":{\"rc_anti_dropout\":1,\"rc_init_delay\":%s,\"rc_max_delay\":%s},\"video\":{\"anti_dropout\":0,\"codec_prof\":%s,\"format\":-2,\"format_fix_height\":%s,\"format_fix_width\":%s,\"format_max_height\":-1,\"format_max_width\":-1,\"fps\":%s,\"fqueue_time\":%s,\"live_adapt\":%s,\"maxkbps\":%s,\"maxqp\":%s,\"minkbps\":%s,\"minqp\":%s,\"qclear\":1,\"small_video_upload\":0}}";
        // Rows are split on '|' and fields on ','. Each default row has 17 fields, one per
        // placeholder: in the vip row, 540 fills format_fix_height, 960 fills format_fix_width and
        // 1100 fills maxkbps.
        String defaultFilledValue = "vip,1,1,40,64,1000,2000,5,540,960,15,3,0,1100,45,600,20|sdk181,1,1,40,48,1000,2000,5,368,640,15,3,0,1000,40,500,18|userclient,2,2,40,24,1000,2000,5,368,640,15,5,0,400,40,400,25|PoorMachine,1,1,40,24,1000,2000,5,240,320,15,5,0,400,45,200,20|WeakNetwork181,1,1,40,24,1000,2000,5,368,640,15,5,0,400,45,200,20|WeakNetwork182,1,1,40,24,1000,2000,5,368,640,15,5,0,300,45,100,25|WeakNetwork183,1,1,40,24,1000,2000,5,240,320,15,5,0,300,40,200,25";
        String template = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "LiveVideoAVContextConfigValueAndTemplate", defaultTemplate);
        String filledValue = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "LiveVideoAVContextConfigValueAndTemplateFill", defaultFilledValue);
        List<RoleEntity> list;
        try {
            list = templateAndFilledValueToRoleList(template, filledValue);
            // Null comes back for an empty template or row string, or for the literal "_WNS_MAGIC"
            // row string.
            if (list == null) {
                list = templateAndFilledValueToRoleList(defaultTemplate, defaultFilledValue);
            }
        } catch (Throwable th) {
            logE("getRoleList: get role list failed, using default value");
            try {
                list = templateAndFilledValueToRoleList(defaultTemplate, defaultFilledValue);
            } catch (Throwable th2) {
                logE("getRoleList: get default role list failed\n" + defaultFilledValue + "\n" + defaultFilledValue);
                list = null;
            }
        }
        // If even the defaults fail, null is stored, which is why both callers check for null
        // before iterating.
        mCachedRoleList = list;
        return mCachedRoleList;
    }

    public static CaptureParametersSetting getCaptureSettingsByRoleName(String role) {
        List<RoleEntity> roleList = getRoleList();
        String json = "";
        if (roleList != null && roleList.size() > 0) {
            Iterator<RoleEntity> it = roleList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RoleEntity next = it.next();
                // A null or empty role never matches, so json stays "" and the parse below falls
                // back to 640x480 at 15 fps.
                if (TextUtils.equals(role, next.roleName) && !TextUtils.isEmpty(role)) {
                    json = next.roleValue;
                    break;
                }
            }
        }
        return getCaptureSettingsFromRoleJson(json);
    }

    public static ArrayList<LiveVideoRole> getLiveVideoRoleList() {
        List<RoleEntity> roleList = getRoleList();
        ArrayList<LiveVideoRole> arrayList = new ArrayList<>();
        if (roleList != null && roleList.size() > 0) {
            for (RoleEntity next : roleList) {
                CaptureParametersSetting captureSettingsFromRoleJson = getCaptureSettingsFromRoleJson(next.roleValue);
                // The first argument is maxkbps plus the frame area and the third is the area
                // alone. For the default vip row this gives 1100 + 960*540 = 519500 and 518400.
                arrayList.add(new LiveVideoRole(captureSettingsFromRoleJson.liveMaxKbps + (captureSettingsFromRoleJson.liveWidth * captureSettingsFromRoleJson.liveHeight), next.roleName, captureSettingsFromRoleJson.liveWidth * captureSettingsFromRoleJson.liveHeight));
            }
        }
        return arrayList;
    }

    private static CaptureParametersSetting getCaptureSettingsFromRoleJson(String json) {
        CaptureParametersSetting captureParametersSetting = new CaptureParametersSetting();
        try {
            JSONObject roleObject = new JSONObject(json);
            // getString returns the nested object as text, which is parsed again; a missing
            // "video" key throws JSONException and reaches the fallback.
            JSONObject videoObject = new JSONObject(roleObject.getString("video"));
            // optInt yields 0 for an absent or non-numeric key, so a partial video block gives
            // zeros rather than the fallback values.
            captureParametersSetting.liveWidth = videoObject.optInt("format_fix_width");
            captureParametersSetting.liveHeight = videoObject.optInt("format_fix_height");
            captureParametersSetting.liveFps = videoObject.optInt("fps");
            captureParametersSetting.liveMaxKbps = videoObject.optInt("maxkbps");
            return captureParametersSetting;
        } catch (JSONException e) {
            // The fallback sets width, height and fps only; liveMaxKbps keeps whatever
            // CaptureParametersSetting starts with.
            captureParametersSetting.liveWidth = 640;
            captureParametersSetting.liveHeight = 480;
            captureParametersSetting.liveFps = 15;
            logE("CaptureParametersSetting: parse json error, use default value");
            return captureParametersSetting;
        } catch (Throwable th) {
            captureParametersSetting.liveWidth = 640;
            captureParametersSetting.liveHeight = 480;
            captureParametersSetting.liveFps = 15;
            logE("CaptureParametersSetting: parse json error(Throwable), use default value");
            return captureParametersSetting;
        }
    }

    public static List<RoleEntity> templateAndFilledValueToRoleList(String template, String filledValue) {
        if (!TextUtils.isEmpty(template) && !TextUtils.isEmpty(filledValue)) {
            List<RoleEntity> arrayList = new ArrayList<>();
            log("templateAndFilledValueToRoleList,\ntemplate=" + template + "\nfilledValue=" + filledValue);
            // This literal row string yields null, which getRoleList treats as a signal to use the
            // built-in defaults.
            if (TextUtils.equals(filledValue, "_WNS_MAGIC")) {
                return null;
            }
            // Escaped because split takes a regex, where a bare '|' would match the empty string.
            String[] spiltArrRoles = filledValue.split("\\|");
            // Insertion order decides the output order. A repeated role name replaces the earlier
            // row's values but keeps the position of its first occurrence.
            LinkedHashMap<String, String[]> linkedHashMap = new LinkedHashMap<>();
            String roleTemplate = template;
            for (String roleFillValue : spiltArrRoles) {
                // Blank or whitespace-only rows are skipped without logging.
                if (!TextUtils.isEmpty(roleFillValue) && !TextUtils.isEmpty(roleFillValue.trim())) {
                    String[] split = roleFillValue.split(",");
                    // A row needs a name plus at least one value; shorter rows are logged and
                    // dropped.
                    if (split.length >= 2) {
                        String roleName = split[0];
                        // The name is checked for blankness but not trimmed, so " vip" and "vip"
                        // become separate entries.
                        if (!TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(roleName.trim())) {
                            String[] roleParameters = new String[split.length];
                            System.arraycopy(split, 0, roleParameters, 0, roleParameters.length);
                            linkedHashMap.put(roleName, roleParameters);
                        }
                    } else {
                        log("templateAndFilledValueToRoleList, add role failed, spiltArrRoles[i] is not valid:" + roleFillValue);
                    }
                }
            }
            for (Map.Entry<String, String[]> entry : linkedHashMap.entrySet()) {
                RoleEntity roleEntity = new RoleEntity();
                String roleName = entry.getKey();
                String[] roleParameters = entry.getValue();
                roleEntity.roleName = roleName;
                roleEntity._roleTemplate = roleTemplate;
                // The cast spreads the array as varargs, so field 0, the role name, fills the
                // first placeholder.
                roleEntity.roleValue = String.format(roleEntity._roleTemplate, (Object[]) roleParameters);
                arrayList.add(roleEntity);
                if (DEBUG) {
                    log("templateAndFilledValueToRoleList: add role >>" + roleEntity.toString());
                }
            }
            return arrayList;
        }
        // Reached when either input is null or empty; the null result sends getRoleList to its
        // defaults.
        log("template can not be empty or null");
        return null;
    }
}
