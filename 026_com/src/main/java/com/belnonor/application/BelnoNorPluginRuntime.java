/*
 * Runs as the plug-in's app runtime inside the host. On creation it logs, gives BelnoNorUtils the
 * application context, tries to load the native sync library, and registers itself with the
 * BelnoNorPluginManager singleton. Its other methods pass account, application, entity-manager and
 * click-report calls through to the AppInterface base.
 */
package com.belnonor.application;

import android.os.Bundle;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

import cooperation.qqpim.QQPimDefineList;

public class BelnoNorPluginRuntime extends AppInterface {

    public BelnoNorPluginRuntime(BaseApplicationImpl app, String currentUin) {
        super(app, currentUin);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (QLog.isColorLevel()) {
            QLog.d(QQPimDefineList.TAG, 2, "BelnoNorPluginRuntime is created");
        }

        // The context goes into a static field before the runtime registers itself, so it is
        // already set once the manager holds this runtime.
        BelnoNorUtils.APPLICATION_CONTEXT = getBaseApplication().getApplicationContext();

        try {
            System.loadLibrary("Sync_mq");
        } catch (UnsatisfiedLinkError e) {
            // the sync SDK's native library is not shipped with this build; its Java stand-ins
            // (stubs/) serve the plug-in without it
            QLog.w(QQPimDefineList.TAG, 1, "Sync_mq is not here: " + e.getMessage());
        }

        // Registration always runs last and still happens when the native library failed to load.
        BelnoNorPluginManager.getInstance().setPluginRuntime(this);

    }

    public int getAppType() {
        return 0;
    }

    public EntityManagerFactory getEntityManagerFactory(String currentUin) {
        return super.getEntityManagerFactory(currentUin);
    }

    public BaseApplication getBaseApplication() {
        return getApplication();
    }

    public String getCurrentAccount() {
        return getAccount();
    }

    /** Reports a click of the plug-in's screens (the event's tag) to the host's statistics. */
    public void reportEvent(String tag) {
        reportClickOper(tag);
    }

    public void reportClickOper(String opername) {
        // The tag fills both operation-name fields, no app interface is passed, and both counts
        // are zero.
        ReportController.report(null, "CliOper", "", "", opername, opername, 0, 0, "", "", "", "");
    }
}
