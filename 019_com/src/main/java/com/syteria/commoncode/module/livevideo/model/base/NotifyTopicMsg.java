/*
 * Holds one topic payload that can be parcelled and converted to and from the
 * ZALMEFEN.NotifyTopicMsg type, handing the nested topic field to stuTopicData's own converters in
 * both directions.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class NotifyTopicMsg implements SmartParcelable {
    /**
     * The no-arg constructor leaves topicData null, which toString prints as "null".
     */
    public NotifyTopicMsg() {

    }

    public static NotifyTopicMsg notifyTopicMsgFromJce(ZALMEFEN.NotifyTopicMsg notifyTopicMsg) {
        NotifyTopicMsg notifyTopicMsgInstance = new NotifyTopicMsg();
        notifyTopicMsgInstance.topicData = stuTopicData.stuTopicDataFromJce(notifyTopicMsg.topicInfo);
        return notifyTopicMsgInstance;
    }

    public static ZALMEFEN.NotifyTopicMsg notifyTopicMsgToJce(NotifyTopicMsg jceData) {
        ZALMEFEN.NotifyTopicMsg dataInstance = new ZALMEFEN.NotifyTopicMsg();
        // A null argument still returns a new ZALMEFEN.NotifyTopicMsg, with topicInfo left as its
        // constructor set it.
        if (jceData != null) {
            dataInstance.topicInfo = stuTopicData.stuTopicDataToJce(jceData.topicData);
        }

        return dataInstance;
    }

    public NotifyTopicMsg(stuTopicData topicData) {
        this.topicData = topicData;

    }

    @NeedParcel
    public stuTopicData topicData;

    @Override
    public String toString() {
        // The nested text comes from stuTopicData's own toString.
        return "NotifyTopicMsg{" +
                "topicData=" + topicData +
                '}';
    }
}
