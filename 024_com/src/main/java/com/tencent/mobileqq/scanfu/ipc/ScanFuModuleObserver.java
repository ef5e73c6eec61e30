/*
 * Client-side observer that routes each IPC result by its action name. Connect and connect-bind
 * events call hook methods with the result's success flag, while grab and remaining-pack results
 * are only logged. The hooks are empty here, so acting on connection changes needs a subclass that
 * overrides them.
 */
package com.tencent.mobileqq.scanfu.ipc;

import android.os.Bundle;

import com.tencent.qphone.base.util.QLog;

import eipc.EIPCResult;

//客户端拿到服务端的code,进一步分发出去
public class ScanFuModuleObserver implements IScanfuAsyncObserver
{
    public static String TAG = "ScanFuModuleObserver";

    @Override
    public void onResult(String action, EIPCResult res)
    {
        // Any action other than these four is ignored. res must be non-null for all four cases,
        // since each one reads from it.
        if (ScanFuIPCConstants.actionConnect.equals(action))
        {
            onConnectChanged(res.isSuccess());
        }else if (ScanFuIPCConstants.actionConnectBind.equals(action))
        {
            onConnectBindChanged(res.isSuccess());
        } else if (ScanFuIPCConstants.actionGrabResult.equals(action))
        {
                logHongbaoResult(res.data);
        } else if (ScanFuIPCConstants.actionFetchRemainResult.equals(action))
        {
            logRemainResult(res.data);
        }
    }

    /**
     * Empty by default; it is called with res.isSuccess() for actionConnect, which
     * ScanFuIPC.registerObserver dispatches with code 0 or -102.
     */
    public void onConnectChanged(boolean isSuccess)
    {

    }

    public void onConnectBindChanged(boolean isSuccess)
    {
    }

    public void logHongbaoResult(Bundle res)
    {
        if (QLog.isColorLevel())
        {
            // Reads the keys that ScanFuIPCProxy.onReceiveAwardResult writes; the bundle is read
            // only when colour-level logging is on.
            int code = res.getInt("scanfu_result_code");
            int grabMoney = res.getInt("scanfu_result_value");
            String ur = res.getString("scanfu_result_URL");
            int interval = res.getInt("scanfu_result_interval");
            QLog.i(TAG, 2, "ScanFuModuleObserver onGetHongbao " + code + "," + grabMoney + "," + ur+"interval:" + interval);
        }
    }



    public void logRemainResult(Bundle res)
    {
        if (QLog.isColorLevel())
        {
            int code = res.getInt("scanfu_result_code");
            long remain = res.getLong("scanfu_result_value");
            long interval = res.getLong("scanfu_result_interval");
            QLog.i(TAG, 2, "ScanFuModuleObserver onGetRemainHongbaoNumbers" + code + "," + remain + "," + interval);
        }
    }
}
