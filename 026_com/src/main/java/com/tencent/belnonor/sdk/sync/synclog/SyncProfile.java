/*
 * Asks the WUP server for the time of the user's last backup. A request with user name, login key
 * and IMEI is packed into a UniPacket, encoded, encrypted and posted over HTTP to the configured
 * WUP URL, and the reply is decoded as a SyncProfileGetResp. Each failing step returns early with
 * a numeric code, and only a fully read reply fills lastSyncTime.
 */
package com.tencent.belnonor.sdk.sync.synclog;

import NORVANO.AccInfo;
import NORVANO.SyncProfileGetReq;
import NORVANO.SyncProfileGetResp;

import com.qq.jce.wup.UniPacket;
import com.tencent.belnonor.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.accesslayer.def.SyncProfileResult;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ISyncProfile;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.WupUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;
import com.tencent.belnonor.sdk.wup.servant.ServantProxyBase;

import java.util.concurrent.atomic.AtomicInteger;

public class SyncProfile extends ServantProxyBase implements ISyncProfile
{

    /**
     * Wraps the three fields in a request using the base class helper under the servant and
     * function names, and returns the encrypted bytes; callers treat null as a build failure.
     */
    private byte[] buildSyncRequestData(String uin, String loginKey, String imei)
    {
        SyncProfileGetReq req = new SyncProfileGetReq();
        req.userName = uin;
        req.loginkey = loginKey;
        req.imei = imei;

        UniPacket unipkt = getUniPacket("norvano", "SyncProfileGet", req);
        return WupUtils.encrypt(unipkt.encode());
    }
    
    @Override
    public SyncProfileResult reqForLastSyncTime()
    {
        AccInfo accinfo = AccountInfoFactory.getAccountInfo().getAccInfo();
        // Takes account and login key from the current account info and the device IMEI.
        return reqForLastSyncTime(accinfo.acc, accinfo.loginKey, BelnoNorUtils.getImei());
    }

    @Override
    public SyncProfileResult reqForLastSyncTime(String userName, String loginKey, String imei)
    {
        SyncProfileResult result = new SyncProfileResult();

        byte[] reqData = buildSyncRequestData(userName, loginKey, imei);
        // Code 601 marks only a failed request build; every later failure uses 602.
        if (null == reqData)
        {
            Plog.e("SyncProfile", "constructReqData null == reqData");
            result.result = 601;
            return result;
        }

        // The HTTP helper writes the status code into this holder; any status other than 200, or
        // no body, counts as a receive failure.
        AtomicInteger httpCode = new AtomicInteger();
        byte[] recvData = BelnoNorHttpUtil.sendHttpData(reqData, ConfigDao.getPOST_URL_WUP_SERVER(),
                httpCode);
        if (200 != httpCode.get() || null == recvData)
        {
            Plog.e("SyncProfile", "BelnoNorHttpUtil.sendHttpData recv err");
            result.result = 602;
            return result;
        }
        
        UniPacket unipkt = WupUtils.decodePacket(recvData);
        if (null == unipkt)
        {
            result.result = 602;
            return result;
        }
        
        SyncProfileGetResp resp = null;
        try 
        {
            // The reply is read under the response name kept by the base class; an exception is
            // logged and handled like a missing object.
            resp = (SyncProfileGetResp)unipkt.getByClass(responeName, new SyncProfileGetResp());
        } 
        catch (Exception e) 
        {
            Plog.e("SyncProfile", "UniPacket.getByClass(), " + e.toString());
            resp = null;
        }
        
        if (null == resp) 
        {
            Plog.e("SyncProfile", "resp == null");
            // A set connection-refused flag is logged and cleared before returning 602.
            if(BelnoNorHttpUtil.isNetworkConnectRefuse())
            {
                Plog.e("SyncProfile", "isNetworkConnectRefuse is true");
                BelnoNorHttpUtil.setNetworkConnectRefuse(false);
            }
            result.result = 602;
            return result;
        }

        // Only this path sets lastSyncTime; result.result is not assigned on success.
        result.lastSyncTime = resp.lastBackupTime;
        return result;
    }
    
}
