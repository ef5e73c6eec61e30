/*
 * Root of the scan activity configuration: a version and activity id, three timestamps for the
 * entry window and the formal start, share texts and links, tips, a list of common resources, and
 * the preheat and formal sub-configurations. The constants 10 and 11 match the arg1 tags that
 * CommonRes and AwardConfig put on their PrecoverResources. The values 1 and 2 are named as show
 * and hide for the pendant and the splash light. toString formats the three times through
 * ArMapUtil.formatTime and lets nested objects print themselves.
 */
package com.tencent.mobileqq.scanfu;

import com.tencent.mobileqq.armap.ArMapUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ScanFuConfig implements Serializable {

    public static final int TYPE_COMMON_RES = 10;
    public static final int TYPE_AWARD_RES = 11;
    public static final int PENDANT_SHOW = 1;
    public static final int PENDANT_NOT_SHOW = 2;
    public static final int SPLASH_LIGHT_SHOW = 1;
    public static final int SPLASH_LIGHT_NOT_SHOW = 2;

    public long enterEndTime;
    public long enterStartTime;

    public long formalActivityBeginTime;

    public String shareContent;
    public String shareIconUrl;
    public String shareSummery;
    public String shareTitle;
    public String shareUrl;

    public int version;
    public int activityId;

    public int queryRedPackRemainDelayTime;

    public String sucFindToast;
    public String activityTips;
    public String activityTitle;

    /**
     * Starts empty and non-null, so entries can be appended without a null check.
     */
    public ArrayList<ScanFuConfig$CommonRes> commonReses = new ArrayList<ScanFuConfig$CommonRes>();

    public ScanFuConfig$PreheatActivity preheatActivity;

    public ScanFuConfig$FormalActivity formalActivity;

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder("");
        // A null preheat or formal object prints as "null". A non-null formal object with an empty
        // award list makes this call throw, through FormalActivity.toString.
        sb.append("version:").append(version)
                .append(", activityId:").append(activityId)
                .append(", enterStartTime:").append(ArMapUtil.formatTime(enterStartTime, "yyyy-MM-dd HH:mm:ss"))
                .append(", formalActivityBeginTime:").append(ArMapUtil.formatTime(formalActivityBeginTime, "yyyy-MM-dd HH:mm:ss"))
                .append(", enterEndTime:").append(ArMapUtil.formatTime(enterEndTime, "yyyy-MM-dd HH:mm:ss"))
                .append(", shareUrl:").append(shareUrl)
                .append(", shareIconUrl:").append(shareIconUrl)
                .append(", shareTitle:").append(shareTitle)
                .append(", shareSummery:").append(shareSummery)
                .append(", shareContent:").append(shareContent)
                .append(", activityTitle:").append(activityTitle)
                .append(", activityTips:").append(activityTips)
                .append(", sucFindToast:").append(sucFindToast)
                .append(", preheatActivity:").append(preheatActivity)
                .append(", formalActivity:").append(formalActivity)
                .append(", commonReses:").append(commonReses);
        return sb.toString();
    }

}
