/*
 * Authenticates an account to the "thirdauth" service's "clientauth" function with a vkey-style
 * auth string and keeps the returned login key. login and verifyAccount both go through
 * doVerifyAccount, which builds a ClientReq with constructAuthData, posts it to ConfigDao's
 * soft-backup URL and decodes the reply in handleResp. Every request carries productType, accType
 * and authType all set to 1. Only login writes account type 5, the name and the key into the
 * shared IAccountInfo, and only for result 0 or 1003. The saved-account, default-account,
 * PIM-password and verify-code methods return null, 0 or false, or do nothing.
 */
package com.tencent.qqpim.sdk.apps.account.thirdparty;

import S310.ClientReq;
import S310.ClientResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;
import com.tencent.qqpim.sdk.utils.WupPacketUtil;

import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 鉴权Vkey处理实现类
 * 
 */
public class VKeyLoginModel implements ILoginModel
{
    // TAG
    private static final String TAG = "VKeyLoginModel";
    // 请求包名
    private static final String REQUEST_NAME = "req";
    // 响应包名
    private static final String RESPONE_NAME = "resp";
    // UniPacket使用的servantName
    private static final String SERVANT_NAME = "thirdauth";
    // UniPacket使用的函数名
    private static final String FUNC_NAME = "clientauth";
    /**
     * Starts empty, is replaced by each decoded reply's key, and becomes null when a reply cannot
     * be decoded.
     */
    protected String loginKey = "";
    private boolean userStopped = false; // 用于判断是否是用户手动取消的同步

    /**
     * @param context 上下文
     */
    public VKeyLoginModel(Context context)
    {
    }

    /**
     * 构造登录包
     * 
     * @param username 登录帐号
     * @param authStr 验证字符串
     * @param imei IMEI
     * @param LC 地区编码
     * @param productType 产品类型
     * @param accType 帐户类型
     * @param authType 验证类型
     * @return 返回构造好的包
     */
    private byte[] constructAuthData(String username, String authStr, String imei, String LC,
            int productType, int accType, int authType)
    {
        ClientReq loginData = new ClientReq();
        loginData.username = username;
        // getBytes() uses the platform default charset, which is UTF-8 on Android. A null authStr
        // throws NullPointerException here, before any request is sent.
        loginData.authstr = authStr.getBytes();
        loginData.imei = imei;
        loginData.LC = LC;
        loginData.productType = productType;
        loginData.accType = accType;
        loginData.authType = authType;

        // 使用UniPacket进行封装包
        UniPacket up = new UniPacket();
        up.setEncodeName("UTF-8");
        // The request id is fixed at 1; the reply is read back under RESPONE_NAME.
        up.setRequestId(1);
        up.setServantName(SERVANT_NAME);
        up.setFuncName(FUNC_NAME);
        up.put(REQUEST_NAME, loginData); // 请求包名
        return WupPacketUtil.wrapRequest(up.encode());
    }

    /**
     * 验证帐号合法性
     * 
     * @param username 帐号
     * @param authStr 验证字符串
     * @return 返回错误码
     */
    private int doVerifyAccount(String username, String authStr)
    {
        // Reset at the start of every attempt, so a stop() from an earlier run is not reported for
        // this one.
        userStopped = false;
        // 填充登录包
        byte[] loginData = constructAuthData(username, authStr, BelnoNorUtils.getImei(),
                BelnoNorUtils.getLCString(), 1, 1, 1);
        if (loginData == null)
        {
            Plog.e(TAG, "VKeyLoginModel doVerifyAccount null == loginData");
            return 201;
        }
        // 向Server发出登录包
        AtomicInteger status = new AtomicInteger();
        byte[] lgDataResp = BelnoNorHttpUtil.sendHttpData(loginData,
                ConfigDao.getURL_SOFT_BACKUP(), status);
        // A reply is decoded only for status 200 with a non-null body; anything else returns -100.
        if (status.get() == HttpURLConnection.HTTP_OK && null != lgDataResp)
        {
            return handleResp(lgDataResp);
        }
        else
        {
            Plog.i(TAG, "VKeyLoginModel [doVerifyAccount] recv err");
            return -100;
        }
    }

    /**
     * 创建新的VKeyLoginModel
     * 
     * @param context 安卓上下文
     * @return 返回ILoginModel对象
     */
    public static ILoginModel getInstance(Context context)
    {
        return new VKeyLoginModel(context);
    }

    /**
     * 解包并处理Server返回包
     * 
     * @param lgDataResp Server返回的密码校验结果包
     * @return 错误码
     */
    private int handleResp(byte[] lgDataResp)
    {
        UniPacket up = WupPacketUtil.unwrapResponse(lgDataResp);
        if (null == up)
        {
            return -100;
        }
        else
        {
            ClientResp loginResp = null;
            try
            {
                // 从包中获取对应包名的包数据
                loginResp = up.getByClass(RESPONE_NAME, new ClientResp());
            }
            catch (Exception e)
            {
                Plog.e(TAG, "VKeyLoginModel handleResp(), " + e.toString());
            }
            if (null == loginResp)
            {
                // Nulling the key means getLoginKey returns null after a failed decode instead of
                // a stale key from an earlier call.
                loginKey = null;
                Plog.e(TAG, "VKeyLoginModel handleResp resp == null");
                if (BelnoNorHttpUtil.isNetworkConnectRefuse())
                {
                    Plog.e(TAG, "VKeyLoginModel isNetworkConnectRefuse is true");
                    // The refused flag is cleared after it is reported, so later failures return
                    // -100 unless the flag is set again.
                    BelnoNorHttpUtil.setNetworkConnectRefuse(false);
                    return -999;
                }
                else
                {
                    return -100;
                }
            }
            else
            {
                loginKey = loginResp.loginkey;
                return loginResp.result;
            }
        }
    }

    @Override
    public void setDefaultAccount(String defaultAccount)
    {

    }

    @Override
    public void setDefaultPWD(String defaultPWD)
    {

    }

    @Override
    public String getDefaultAccount()
    {
        return null;
    }

    @Override
    public String getDefaultPWD()
    {
        return null;
    }

    @Override
    public String getLoginKey()
    {
        return loginKey;
    }

    @Override
    public int login(String username, String authStr)
    {
        int iLoginReturnCode = doVerifyAccount(username, authStr);
        // This result is logged under the tag "VKEY", not under TAG.
        Plog.i("VKEY", "login doVerifyAccount return " + iLoginReturnCode);
        // Result 0 and result 1003 both count as success; any other code leaves IAccountInfo
        // untouched.
        if (iLoginReturnCode == 0
                || 1003 == iLoginReturnCode)
        {
            IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
            // Records account type 5, and writes the key only when the server sent a non-null one.
            accountInfo.setAccountType(5);
            accountInfo.setAccount(username);
            String loginKey = getLoginKey();
            if (loginKey != null)
            {
                accountInfo.setLoginKey(loginKey);
            }
        }
        return iLoginReturnCode;
    }

    @Override
    public boolean isUserStopped()
    {
        return userStopped;
    }

    @Override
    public void stop()
    {
        userStopped = true;
    }

    @Override
    public int getSavedAccount(String[] strAccounts, String[] strPWD, int iMaxCount)
    {
        return 0;
    }

    @Override
    public void addSavedAccount(String[] strAccounts, String[] strPWD, int iMaxCount)
    {
    }

    @Override
    public int verifyAccount(String username, String authStr)
    {
        // Sends the same request as login, but never updates IAccountInfo.
        return doVerifyAccount(username, authStr);
    }

    @Override
    public String getVerifyImageURL()
    {
        return null;
    }

    @Override
    public void setSavedLoginPWDFlag(boolean flag)
    {
    }

    @Override
    public boolean getSavedLoginPWDFlag()
    {
        return false;
    }

    @Override
    public int inputPimPassword(String username, String authStr)
    {
        // Returns 0, the same value the server uses for success, without sending anything.
        return 0;
    }

    @Override
    public int inputVerifyCode(String username, String authStr)
    {
        // Like inputPimPassword, this returns 0 at once and sends no request.
        return 0;
    }
}
