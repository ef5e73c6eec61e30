/*
 * A plugin runtime. On creation it records itself as the static instance, registers an IPC module
 * with the QIPC client and registers the process exit receiver; on destruction it undoes both
 * registrations. getInstance returns null until onCreate has run, and onDestroy does not clear it.
 */
package com.melretra.qq;

import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.qipc.QIPCClientHelper;
import com.tool.util.Log2;
import com.melretra.qq.apdu.ApduIpcModule;

public class VfuchongAppInterface extends PluginRuntime {

    private static VfuchongAppInterface instance;
    private ApduIpcModule jiaoTongIpcModule;

    public static VfuchongAppInterface getInstance() {
        return VfuchongAppInterface.instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VfuchongAppInterface.instance = this;

        jiaoTongIpcModule = new ApduIpcModule();
        QIPCClientHelper.getInstance().register(jiaoTongIpcModule);

        // Uses the application as context, matching what unregister receives in onDestroy.
        ProcessExitReceiver.register(getApplication());

        Log2.info("MainActivity", "VfuchongAppInterface onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProcessExitReceiver.unregister(getApplication());

        // The guard covers a destroy that comes before onCreate has built the module.
        if (jiaoTongIpcModule != null) {
            QIPCClientHelper.getInstance().getClient().unRegisterModule(jiaoTongIpcModule);
        }

        Log2.info("MainActivity", "VfuchongAppInterface onDestroy");
    }
}
