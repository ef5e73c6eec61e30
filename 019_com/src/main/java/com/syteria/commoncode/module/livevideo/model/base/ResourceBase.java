/*
 * Mirrors an EVBEBEX.ResourceBase animation resource as a parcelable object: URL, md5, frame count
 * and interval, per-round duration, loop count, name, type, source size and ipRaceType.
 * resourceBaseFromJce and resourceBaseToJce copy all ten fields one to one in opposite directions.
 * Adding a field means updating both methods, the full constructor and toString together. Both
 * converters accept null and return a fresh instance rather than null. Unlike the medal classes,
 * the string fields here start as null, not empty.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class ResourceBase implements SmartParcelable {
    @NeedParcel
    public String url;                // 资源地址
    @NeedParcel
    public String md5;            // 文件md5，利于校验
    @NeedParcel
    public int frame_num;            // 帧数
    @NeedParcel
    public int frame_interval_ms;        // 帧间隔
    @NeedParcel
    public int duration_ms;            // 一轮播放时间
    @NeedParcel
    public int play_cnt;            // 循环播放次数
    @NeedParcel
    public String name;                // 资源名
    @NeedParcel
    public int type;                // 资源类型
    @NeedParcel
    public int sourceSize;            // 源文件大小
    @NeedParcel
    public int ipRaceType;            // ipRace类型

    /**
     * Leaves every field at the Java defaults: null strings and zero numbers.
     */
    public ResourceBase() {

    }

    public ResourceBase(String url, String md5, int frame_num, int frame_interval_ms, int duration_ms, int play_cnt, String name,
                        int type, int sourceSize, int ipRaceType) {
        this.url = url;
        this.md5 = md5;
        this.frame_num = frame_num;
        this.frame_interval_ms = frame_interval_ms;
        this.duration_ms = duration_ms;
        this.play_cnt = play_cnt;
        this.name = name;
        this.type = type;
        this.sourceSize = sourceSize;
        this.ipRaceType = ipRaceType;
    }


    /**
     * LiveVideoMedalAnimEffect.animEffectFromJce calls this for its animation field. Because a
     * null source still returns an instance, animation is non-null whenever that effect is built
     * from a non-null record.
     */
    public static ResourceBase resourceBaseFromJce(EVBEBEX.ResourceBase jceData) {
        ResourceBase dataInstance = new ResourceBase();
        if (jceData != null) {
            dataInstance.url = jceData.url;
            dataInstance.md5 = jceData.md5;
            dataInstance.frame_num = jceData.frame_num;
            dataInstance.frame_interval_ms = jceData.frame_interval_ms;
            dataInstance.duration_ms = jceData.duration_ms;
            dataInstance.play_cnt = jceData.play_cnt;
            dataInstance.name = jceData.name;
            dataInstance.type = jceData.type;
            dataInstance.sourceSize = jceData.sourceSize;
            dataInstance.ipRaceType = jceData.ipRaceType;
        }

        return dataInstance;
    }


    /**
     * Here jceData is the model side. Its field values, including null strings, are copied as they
     * are onto a new wire struct.
     */
    public static EVBEBEX.ResourceBase resourceBaseToJce(ResourceBase jceData) {
        EVBEBEX.ResourceBase dataInstance = new EVBEBEX.ResourceBase();
        if (jceData != null) {
            dataInstance.url = jceData.url;
            dataInstance.md5 = jceData.md5;
            dataInstance.frame_num = jceData.frame_num;
            dataInstance.frame_interval_ms = jceData.frame_interval_ms;
            dataInstance.duration_ms = jceData.duration_ms;
            dataInstance.play_cnt = jceData.play_cnt;
            dataInstance.name = jceData.name;
            dataInstance.type = jceData.type;
            dataInstance.sourceSize = jceData.sourceSize;
            dataInstance.ipRaceType = jceData.ipRaceType;
        }

        return dataInstance;
    }

    @Override
    public String toString() {
        // String fields are printed in single quotes, so a null string shows as 'null' and an
        // empty one as ''.
        return "ResourceBase{" +
                "url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", frame_num=" + frame_num +
                ", frame_interval_ms=" + frame_interval_ms +
                ", duration_ms=" + duration_ms +
                ", play_cnt=" + play_cnt +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", sourceSize=" + sourceSize +
                ", ipRaceType=" + ipRaceType +
                '}';
    }
}
