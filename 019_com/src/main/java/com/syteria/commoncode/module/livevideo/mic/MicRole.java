/*
 * Holds one participant's uid together with a token seq, a stream url, an hls map and relTime.
 * update overwrites a field only when given a non-empty value, so null or empty arguments keep the
 * old values.
 */
package com.syteria.commoncode.module.livevideo.mic;

import android.text.TextUtils;

import java.util.Map;

public class MicRole {
    public String uin;
    public String tokenSeq;
    public String rtmpStreamUrl;
    public Map<Integer, String> hlsStreamMap;
    public int relTime;

    public MicRole(String uin){
        this.uin = uin;
    }

    public void update(String tokenSeq, String rtmpStreamUrl, Map<Integer, String> hlsStreamMap) {
        if (!TextUtils.isEmpty(tokenSeq)) {
            this.tokenSeq = tokenSeq;
        }
        if (!TextUtils.isEmpty(rtmpStreamUrl)) {
            this.rtmpStreamUrl = rtmpStreamUrl;
        }

        if (hlsStreamMap != null && !hlsStreamMap.isEmpty()) {
            this.hlsStreamMap = hlsStreamMap;
        }
    }

}
