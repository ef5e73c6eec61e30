/*
 * Holds one video-interaction event of a live room and converts it field by field to and from the
 * ZALMEFEN.VideoInteractMsg Jce object.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class VideoInteractMsg  implements SmartParcelable {
    @NeedParcel
    public String userId;
    @NeedParcel
    public String nick;
    @NeedParcel
    public int relativeTime;
    @NeedParcel
    public String strCoverUrl;
    @NeedParcel
    public String strVideoUrl;
    @NeedParcel
    public String strVid;
    /**
     * Local-only flag that neither converter reads or writes, so it is false after decoding and is
     * not sent when encoding.
     */
    @NeedParcel
    public boolean isFailure;
    @NeedParcel
    public int profilelevel;

    /**
     * Starts the strings as empty rather than null, so a default instance has no null text; this
     * includes the one returned for null input.
     */
    public VideoInteractMsg() {
    	this.userId         = "";
		this.nick           = "";
		this.relativeTime   = 0;
		this.strCoverUrl    = "";
		this.strVideoUrl    = "";
		this.strVid			= "";
        this.isFailure		= false;
        this.profilelevel	= 0;
    }
    
    /**
     * Returns a new instance in every case, keeping the constructor defaults when networkMsg is
     * null. Otherwise each Jce string replaces its empty default as given, even a null one.
     */
    public static VideoInteractMsg networkMsgFromJce(final ZALMEFEN.VideoInteractMsg networkMsg){
    	VideoInteractMsg videoInteractMsg = new VideoInteractMsg();
        if(networkMsg != null){

        	videoInteractMsg.userId		    = networkMsg.userId;
        	videoInteractMsg.nick		    = networkMsg.nick;
        	videoInteractMsg.relativeTime	 = networkMsg.relativeTime;

        	videoInteractMsg.strCoverUrl	  = networkMsg.strCoverUrl;
        	videoInteractMsg.strVideoUrl	  = networkMsg.strVideoUrl;
        	videoInteractMsg.strVid			  = networkMsg.strVid;
        	videoInteractMsg.profilelevel	  = networkMsg.profileLevel;
        }

        return videoInteractMsg;
    }
    
    /**
     * Mirrors networkMsgFromJce: profilelevel maps to the Jce field profileLevel, and with null
     * input a fresh, unfilled Jce object is returned.
     */
    public static ZALMEFEN.VideoInteractMsg networkMsgToJce(final VideoInteractMsg videoInteractMsg){
    	ZALMEFEN.VideoInteractMsg networkMsg = new ZALMEFEN.VideoInteractMsg();
    	if(videoInteractMsg != null){
    		networkMsg.userId		  = videoInteractMsg.userId;
    		networkMsg.nick			  = videoInteractMsg.nick;
    		networkMsg.relativeTime	  = videoInteractMsg.relativeTime;
    		
    		networkMsg.strCoverUrl	  = videoInteractMsg.strCoverUrl;
    		networkMsg.strVideoUrl	  = videoInteractMsg.strVideoUrl;
    		networkMsg.strVid		  = videoInteractMsg.strVid;
    		networkMsg.profileLevel   = videoInteractMsg.profilelevel;
    	}
    	
    	return  networkMsg;
    }
}
