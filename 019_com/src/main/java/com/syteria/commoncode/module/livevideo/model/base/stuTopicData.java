/*
 * Models a classroom topic with picture URL, description and id, converting to and from
 * ZALMEFEN.stuTopicData by copying the three strings.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/**
 * 课堂话题
 */
public class stuTopicData implements SmartParcelable {
    @NeedParcel
    public String picUrl = ""; //话题图片
    @NeedParcel
    public String desc = ""; //描述
    @NeedParcel
    public String topicId = "";

    public stuTopicData(){}

    public stuTopicData(String picUrl, String desc, String topicId) {
        this.picUrl = picUrl;
        this.desc = desc;
        this.topicId = topicId;
    }

    /**
     * A null jceObj returns an instance holding the field initializers' values; a non-null one
     * overwrites all three, so a null string in jceObj comes through as null.
     */
    public static stuTopicData stuTopicDataFromJce(ZALMEFEN.stuTopicData jceObj){
        stuTopicData data = new stuTopicData();
        if(jceObj != null){
            data.picUrl = jceObj.picUrl;
            data.desc = jceObj.desc;
            data.topicId = jceObj.topicId;
        }
        return data;
    }

    /**
     * Same copy in the other direction; a null data returns ZALMEFEN.stuTopicData as its
     * constructor builds it.
     */
    public static ZALMEFEN.stuTopicData stuTopicDataToJce(stuTopicData data){
        ZALMEFEN.stuTopicData jceObj = new ZALMEFEN.stuTopicData();
        if(data != null){
            jceObj.picUrl = data.picUrl;
            jceObj.desc = data.desc;
            jceObj.topicId = data.topicId;
        }
        return jceObj;
    }

    @Override
    public String toString() {
        return "stuTopicData{" +
                "picUrl='" + picUrl + '\'' +
                ", desc='" + desc + '\'' +
                ", topicId='" + topicId + '\'' +
                '}';
    }
}
