/*
 * Base screen for the plugin's activities: it switches the window to fullscreen and gives each
 * instance a message handler that forwards to an overridable hook. It records the resumed instance
 * in a static field and reads the account extra from the launching intent once the app runtime is
 * ready.
 */
package com.syteria;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.syteria.commonbase.app.CalbeVelApp;
import com.syteria.component.util.QZLog;
import com.tencent.component.utils.handler.BaseHandler;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;

import java.lang.ref.WeakReference;

import mqq.app.AppRuntime;

public class BaseActivity extends BasePluginActivity {
    /**
     * Assigned in onCreate, so it is null before that runs.
     */
    public BaseHandler handler = null;
    /**
     * Set in onResume and cleared in onPause; one field shared by all instances.
     */
    private static BaseActivity topActivity;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.handler = new StaticHandler(this);
    }

    @Override
    public AppRuntime waitAppRuntime()
    {
        AppRuntime app = super.waitAppRuntime();
        // The intent is read only after the parent has returned the runtime.
        syncFromIntent(getIntent());
        return app;
    }

    private void syncFromIntent(Intent intent)
    {
        final String account = intent.getStringExtra("qzone_uin");
        intent.getStringExtra("nickname");
        // A missing or empty "qzone_uin" extra ends the sync after a log line.
        if (TextUtils.isEmpty(account))
        {
            QZLog.i("QZLog", 1, "sync ignore, account is empty.");
            return;
        }
        long uidLong = 0L;
        try
        {
            uidLong = Long.valueOf(account).longValue();
        }
        catch (NumberFormatException nfe)
        {
            QZLog.w("QZLog", "invalid sync account");
        }

        QZLog.e("demotest","base activity start!");
        if (uidLong != CalbeVelApp.g().getUin()){
        }
    }

    protected void onPause() {
        super.onPause();
        topActivity = null;
    }

    protected void onResume() {
        super.onResume();
        topActivity = this;
    }

    /**
     * The default hook ignores every message and returns false; subclasses override it to act on
     * messages delivered by handler.
     */
    protected boolean handleMessageImpl(Message msg) {
        return false;
    }

    static class StaticHandler extends BaseHandler{
        /**
         * Holds the activity weakly so a queued message does not keep it in memory; messages are
         * dropped once it is gone or finishing.
         */
        WeakReference<BaseActivity> thisAc = null;

        private StaticHandler(BaseActivity activity) {
            this.thisAc = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            if ((this.thisAc != null) && (msg != null)) {
                BaseActivity activity = (BaseActivity)this.thisAc.get();
                if ((activity != null) && (!activity.isFinishing()))
                    activity.handleMessageImpl(msg);
            }
        }
    }
}
