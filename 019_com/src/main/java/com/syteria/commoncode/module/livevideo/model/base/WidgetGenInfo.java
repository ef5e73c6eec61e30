/*
 * Holds the state of a countdown widget (seconds left, a total and current score, three timestamps
 * and a lottery id) and converts it to and from EVBEBEX.WidgetOrgInfo by plain field copies, while
 * toString prints every field on one line.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import EVBEBEX.WidgetOrgInfo;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/**
 * 倒计时控件对应信息
 */
public class WidgetGenInfo implements SmartParcelable {
    @NeedParcel
    public int timeCount;   //倒计时秒数，负数表示已过去
    @NeedParcel
    public int boomScore; //爆灯总分
    @NeedParcel
    public int curBoomScore; //爆灯当前分
    @NeedParcel
    public long svrTimeStamp; //时间戳
    @NeedParcel
    public long countShowTimeStamp; //显示倒计时时间戳
    @NeedParcel
    public long liveBeginTimeStamp; //直播开始计时时间戳
    @NeedParcel
    public String lotteryId;

    /**
     * Leaves every field at its Java default (0, 0L, null); WidgetGenInfoFromJce starts from this
     * state.
     */
    public WidgetGenInfo(){}

    public WidgetGenInfo(int timeCount, int boomScore, int curBoomScore, long svrTimeStamp, long countShowTimeStamp, long liveBeginTimeStamp, String lotteryId) {
        this.timeCount = timeCount;
        this.boomScore = boomScore;
        this.curBoomScore = curBoomScore;
        this.svrTimeStamp = svrTimeStamp;
        this.countShowTimeStamp = countShowTimeStamp;
        this.liveBeginTimeStamp = liveBeginTimeStamp;
        this.lotteryId = lotteryId;
    }

    /**
     * Returns a new object even for null input, in which case the fields keep the no-argument
     * defaults; otherwise all seven values are copied unchanged, a negative timeCount included.
     */
    public static WidgetGenInfo WidgetGenInfoFromJce(WidgetOrgInfo jceObj){
        WidgetGenInfo info = new WidgetGenInfo();
        if(jceObj != null){
            info.timeCount = jceObj.timeCount;
            info.boomScore = jceObj.boomScore;
            info.curBoomScore = jceObj.curBoomScore;
            info.svrTimeStamp = jceObj.svrTimeStamp;
            info.countShowTimeStamp = jceObj.countShowTimeStamp;
            info.liveBeginTimeStamp = jceObj.liveBeginTimeStamp;
            info.lotteryId = jceObj.lotteryId;
        }
        return info;
    }

    /**
     * A null argument returns a WidgetOrgInfo as its no-argument constructor leaves it; keep this
     * field list in step with WidgetGenInfoFromJce so a round trip gives back the same values.
     */
    public static WidgetOrgInfo WidgetGenInfoToJce(WidgetGenInfo widgetOrgInfo){
        WidgetOrgInfo info = new WidgetOrgInfo();
        if(widgetOrgInfo != null){
            info.timeCount = widgetOrgInfo.timeCount;
            info.boomScore = widgetOrgInfo.boomScore;
            info.curBoomScore = widgetOrgInfo.curBoomScore;
            info.svrTimeStamp = widgetOrgInfo.svrTimeStamp;
            info.countShowTimeStamp = widgetOrgInfo.countShowTimeStamp;
            info.liveBeginTimeStamp = widgetOrgInfo.liveBeginTimeStamp;
            info.lotteryId = widgetOrgInfo.lotteryId;
        }
        return info;
    }

    @Override
    public String toString() {
        // Only lotteryId is wrapped in single quotes, so a null id prints as 'null' and can be
        // told apart from an empty one.
        return "WidgetGenInfo{" +
                "timeCount=" + timeCount +
                ", boomScore=" + boomScore +
                ", curBoomScore=" + curBoomScore +
                ", svrTimeStamp=" + svrTimeStamp +
                ", countShowTimeStamp=" + countShowTimeStamp +
                ", liveBeginTimeStamp=" + liveBeginTimeStamp +
                ", lotteryId='" + lotteryId + '\'' +
                '}';
    }
}
