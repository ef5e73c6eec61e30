/*
 * Builds a "rptUploadFinish" request that reports a finished upload. Whether pic is empty sets the
 * picture and video flags, and the user's nickname is added to busi_param.
 */
package com.syteria.protocol.request;

import NS_MOBILE_PHOTO.upload_finish_req;

import android.text.TextUtils;

import com.syteria.business.datamodel.LoginData;

import java.util.HashMap;

public class QzoneUploadPicFinishRequest extends QZoneRequest {
    private static final String CMD_STRING = "rptUploadFinish";

    public QzoneUploadPicFinishRequest(long qun, String pic, int width, int height, int count, String image_info) {
        super(CMD_STRING);
        
		// The flags start as video; a non-empty pic flips them to picture, so a null or "" pic
		// sends pic flag 0 and video flag 1.
		int iPicFlag = 0;
		int iVideoFlag = 1;
        if (!TextUtils.isEmpty(pic)) {
        	iPicFlag = 1;
        	iVideoFlag = 0;
        }
		
        upload_finish_req req = new upload_finish_req(qun, iPicFlag, iVideoFlag, pic, width, height, null, count, image_info);
        // busi_param may still be null after construction, so a map is created before the put.
        if (req.busi_param == null) {
            req.busi_param = new HashMap<Integer, String>();
        }
        // Nickname goes under key 25, with "我" as the fallback passed to getNickName.
        req.busi_param.put(25, LoginData.getInstance().getNickName("我"));
        request = req;
    }
    
    @Override
    public String getCmdName() {
        return CMD_STRING;
    }

    @Override
    public String getPayload() {
        return super.getDefaultPayload();
    }
}
