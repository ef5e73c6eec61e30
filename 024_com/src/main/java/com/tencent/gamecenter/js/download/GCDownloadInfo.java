/*
 * Holds one app's download record, filled through setters and handed to the JavaScript layer as a
 * JSONObject by toJson. Only six fields are serialized; appName, packageName, status and
 * updateType stay on the Java side.
 */
package com.tencent.gamecenter.js.download;

import org.json.JSONException;
import org.json.JSONObject;

public class GCDownloadInfo {
    
    /**
     * These strings start as empty rather than null, so a fresh object still writes appid, url and
     * updateurl. With org.json, putting a null value removes the key instead.
     */
    private String appId  = "";                 // 应用ID
    private String url    = "";                 // 下载url
    private String packageName = "";            // 包名
    private String updateUrl = "";              // 自动更新地址
    private String appName;                     // 应用名称
    private int    state;                       // 下载状态
    private int    progress;                    // 下载进度
    private int    ret;                         // 操作标识，查询下载时为1，查询更新和执行下载时为2
    private int    status;                      // 状态
    private int    updateType;                  // 更新方式：4 补丁包，2、3 完整包
    
    
    public String getAppId() {
        return appId;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public int getProgress() {
        return progress;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    public String getUpdateUrl() {
        return updateUrl;
    }
    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
    
    /**
     * 将对象转成json对象返回js层
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("state", state);
            jsonObject.put("pro", progress);
            jsonObject.put("appid", appId);
            jsonObject.put("url", url);
            jsonObject.put("updateurl", updateUrl);
            jsonObject.put("ret", ret);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }
    public String getAppName() {
        return appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public int getRet() {
        return ret;
    }
    public void setRet(int ret) {
        this.ret = ret;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public int getUpdateType() {
        return updateType;
    }
    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

}
