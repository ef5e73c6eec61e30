/*
 * Assembles an AiWidgetBasicReq from the caller's arguments. It fills the common info with the
 * login and host uins, plus geo info and the QUA string taken from WAEnvPolicy. It tags the source
 * as "native", sets the scene id and stores the pet id in the ext map when one is given.
 */
package com.jalnovik.module.pet.request;

import SYLATIX.AiWidgetBasicReq;
import SYLATIX.InteractReqCommInfo;

import android.text.TextUtils;

import com.syteria.proxy.wacomponent.env.WAEnvPolicy;

import java.util.HashMap;

public class QzoneGetPetBaseInfoRequest {
    public static final String KEY_USER_PET_ID = "userPetId";

    public QzoneGetPetBaseInfoRequest(long uin, long hostUin, int sceneId, String petId) {
        AiWidgetBasicReq req = new AiWidgetBasicReq();
        req.stCommInfo = new InteractReqCommInfo();
        req.stCommInfo.lLoginUin = uin;
        req.stCommInfo.lHostUin = hostUin;
        req.stCommInfo.stGeoInfo = WAEnvPolicy.getInstance().getGeoInfo(getClass().getSimpleName());
        req.stCommInfo.strQua = WAEnvPolicy.getInstance().getQUA();
        req.strSource = "native";

        req.iSceneID = sceneId;
        if (req.mapExtInfo == null) {
            req.mapExtInfo = new HashMap<String, String>();
        }
        // A null or empty petId leaves the ext map empty rather than storing a blank userPetId
        // entry.
        if (!TextUtils.isEmpty(petId)) {
            req.mapExtInfo.put(KEY_USER_PET_ID, petId);
        }
    }
}
