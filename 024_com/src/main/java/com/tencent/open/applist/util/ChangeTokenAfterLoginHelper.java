package com.tencent.open.applist.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.open.adapter.OpenSdkPlatform$OnOpenGetOpenKeyListener;
import com.tencent.open.adapter.OpenSdkPlatform$OnOpenGetSTicketsListener;
import com.tencent.open.adapter.datamodel.OpenWUserSigInfo;
import com.tencent.open.adapter.qq.QQOpenPlatformImpl;
import com.tencent.open.applist.encrypt.ComUtil;
import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.base.LogUtility;

public class ChangeTokenAfterLoginHelper implements OpenSdkPlatform$OnOpenGetOpenKeyListener, OpenSdkPlatform$OnOpenGetSTicketsListener {

    private static final long mWTLoginAppid = 0L;

    // 回调接口的函数
    private Handler mHandler;

    private byte[] mOpenKey;
    private byte[] mOpenId;

    public String mOpenAppId ;

    public void changeTokenAfterLogin(final Context context, final Handler handler, final String openAppId ,final String openid){
        mHandler = handler;
        mOpenAppId = openAppId;
        try {
            // 非数字的appid视为失败
            Long.parseLong(openAppId);
            QQOpenPlatformImpl.Instance();
            String userid = CommonDataAdapter.getInstance().getUin() + "";
        } catch (Exception e) {
            mHandler.obtainMessage(AppContant.GET_OPENKEY_FAILED);
            mHandler.sendEmptyMessage(AppContant.GET_OPENKEY_FAILED);
        }
    }

    public void changeSTAfterLogin(){
        QQOpenPlatformImpl.Instance();
        String userid = CommonDataAdapter.getInstance().getUin() + "";
    }

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");

        if (src == null || src.length <= 0) {

            return null;

        }

        for (int i = 0; i < src.length; i++) {

            int v = src[i] & 0xFF;

            String hv = Integer.toHexString(v);

            if (hv.length() < 2) {

                stringBuilder.append(0);

            }

            stringBuilder.append(hv);

        }

        return stringBuilder.toString();

    }

    @Override
    public void onGetSTicketsCompleted(int ret, String pf, OpenWUserSigInfo userSigInfo) {
        if(ret == 8) {

            String userSt_Key = bytesToHexString(userSigInfo._userSt_Key);
            LogUtility.e("LoginSucess","userSigInfo._userSt_Key present = " + (userSt_Key != null));
            String userStSig = bytesToHexString(userSigInfo._userStSig);
            LogUtility.e("LoginSucess","userSigInfo._userStSig present = " + (userStSig != null));
            String sKey = bytesToHexString(userSigInfo._sKey);
            LogUtility.e("LoginSucess","userSigInfo._sKey present = " + (sKey != null));

            // 调用mHandler返回给JS token
            Message msg = mHandler.obtainMessage(AppContant.GET_OPENKEY);
            Bundle bundle = msg.getData();
            if (bundle == null) {
                bundle = new Bundle();
            }

            String base64Str = ComUtil.generateLoginBaseString(userSt_Key, sKey, userStSig, pf, mOpenAppId);

            bundle.putByteArray("openkey", mOpenKey);
            bundle.putByteArray("openid", mOpenId);
            bundle.putString("basestr", base64Str);

            msg.setData(bundle);
            mHandler.sendMessage(msg);
        } else {
            mHandler.obtainMessage(AppContant.GET_OPENKEY_FAILED);
            mHandler.sendEmptyMessage(AppContant.GET_OPENKEY_FAILED);
        }

    }

    @Override
    public void onGetOpenKeyListener(int ret, String msg, byte[] openId, byte[] openKey) {
        if(ret == 8) {
            // 缓存openid和openkey
            mOpenId = openId;
            mOpenKey = openKey;
            changeSTAfterLogin();
        } else {
            mHandler.obtainMessage(AppContant.GET_OPENKEY_FAILED);
            mHandler.sendEmptyMessage(AppContant.GET_OPENKEY_FAILED);
        }

    }
}
