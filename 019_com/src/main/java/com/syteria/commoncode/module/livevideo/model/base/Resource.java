/*
 * Describes a media resource by URL, md5, frame timing and play count, and converts it both ways
 * with the EVBEBEX Resource wire type. Both converters copy the seven fields into a new object,
 * and a null input gives defaults instead of null. LiveVideoAnimEffect relies on resourceFromJce
 * for its nested animation.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class Resource implements SmartParcelable {

    @NeedParcel
    public String url;
    @NeedParcel
    public String md5;
    @NeedParcel
    public int frame_num;
    @NeedParcel
    public int frame_interval_ms;
    @NeedParcel
    public int duration_ms;
    @NeedParcel
    public int play_cnt;
    @NeedParcel
    public String name;

    public Resource(){

    }

    /**
     * The four int parameters sit side by side (frame count, frame interval, duration, play
     * count), so callers must keep this order; a swap still compiles.
     */
    public Resource(String url, String md5, int frame_num, int frame_interval_ms, int duration_ms, int play_cnt, String name) {
        this.url = url;
        this.md5 = md5;
        this.frame_num = frame_num;
        this.frame_interval_ms = frame_interval_ms;
        this.duration_ms = duration_ms;
        this.play_cnt = play_cnt;
        this.name = name;
    }

    /**
     * A null input returns an instance with null strings and zero counts. This is why
     * LiveVideoAnimEffect always gets a non-null Resource.
     */
    public static Resource resourceFromJce(EVBEBEX.Resource jceData){
        
        Resource instance = new Resource();
        if (jceData != null){

            instance.url = jceData.url;
            instance.md5 = jceData.md5;
            instance.frame_num = jceData.frame_num;
            instance.frame_interval_ms = jceData.frame_interval_ms;
            instance.duration_ms = jceData.duration_ms;
            instance.play_cnt = jceData.play_cnt;
            instance.name = jceData.name;
        }
        return instance;
    }

    /**
     * Copies the same seven fields in reverse; a null input gives a fresh wire object left at its
     * own defaults.
     */
    public static EVBEBEX.Resource resourceToJce(Resource jceData){

        EVBEBEX.Resource instance = new EVBEBEX.Resource();
        if (jceData != null){

            instance.url = jceData.url;
            instance.md5 = jceData.md5;
            instance.frame_num = jceData.frame_num;
            instance.frame_interval_ms = jceData.frame_interval_ms;
            instance.duration_ms = jceData.duration_ms;
            instance.play_cnt = jceData.play_cnt;
            instance.name = jceData.name;
        }
        return instance;
    }

    /**
     * Shows only url and md5; the frame timing, play count and name fields are left out.
     */
    @Override
    public String toString() {
        return "[url=" + url  + ", md5=" + md5 + "]";
    }
}
