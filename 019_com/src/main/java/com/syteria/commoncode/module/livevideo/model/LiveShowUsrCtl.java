/*
 * Copies the logged-in user's comment-ban flag and its notice text from
 * EVBEBEX.LiveShowUsrSysCtrl; for a null input, isForbidden stays false and notice stays null.
 */
package com.syteria.commoncode.module.livevideo.model;

import EVBEBEX.LiveShowUsrSysCtrl;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

//登陆用户某些信息
public class LiveShowUsrCtl implements SmartParcelable{
    @NeedParcel
    public boolean isForbidden;       //本用户是否被禁评了
    @NeedParcel
    public String notice; 		       //禁评对应的提示语

    public static LiveShowUsrCtl liveShowUsrCtlFromJce(LiveShowUsrSysCtrl in){
    	LiveShowUsrCtl obj= new LiveShowUsrCtl();
        if(in != null){
            obj.isForbidden = in.b_is_video_cmt_fobidden;
            obj.notice = in.s_video_cmt_notice;
        }
        return obj;
    }
}
