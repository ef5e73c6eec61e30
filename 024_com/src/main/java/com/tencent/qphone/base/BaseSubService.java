/*
 * Base Android Service for a sub-service: it holds settings applied from outside (name, version,
 * app id, timeout, context, response filter) and hands every binding client the same binder, built
 * around itself. Incoming requests reach onToServiceMsg, which wraps the message's app id in a
 * SendHandler and delegates to the subclass's handleRequest. Outgoing messages go through
 * sendSubServiceMsg, which fills defaults before passing them to GlobalManager.sendSsoMsg.
 * Subclasses hook creation through onCreateService, because onCreate is final.
 */
package com.tencent.qphone.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.qphone.base.kernel.GlobalManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseService;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.FilterActionListener;
import com.tencent.qphone.base.util.QLog;

public abstract class BaseSubService extends Service implements SubService {
    /**
     * -1 means unset; while this is negative, sendSubServiceMsg throws rather than fill in a
     * message's missing app id.
     */
    int appID = -1;
    Context smartContext;
    /**
     * Default of 30000; this class only stores it, and setTimeout replaces it.
     */
    long timeout = 30000L;
    int smartVersion = 0;
    FromServiceMsgFilter fromServiceMsgFilter;
    String smartName = "";
    private final String tag;
    private IBaseService.Stub binder;
    private int bindCount;

    public BaseSubService()
    {
        this.tag = "BaseSubService";

        this.bindCount = 0;

        this.smartContext = null;

        // Created once per instance, so every onBind returns this same object.
        this.binder = new SubServiceBinder(this);
    }

    public final void onCreate()
    {
        super.onCreate();
        onCreateService();
    }

    public void onCreateService()
    {
    }

    public void setSmartContext(Context context)
    {
        this.smartContext = context;
    }

    public Context getSmartContext()
    {
        return this.smartContext;
    }

    public String getSubServiceName()
    {
        return this.smartName;
    }

    public int getVersion()
    {
        return this.smartVersion;
    }

    public void setSubServiceName(String smartName)
    {
        this.smartName = smartName;
    }

    public void setVersion(int version)
    {
        this.smartVersion = version;
    }

    public void setAppID(int appID)
    {
        this.appID = appID;
    }

    public void setTimeout(long timeout)
    {
        this.timeout = timeout;
    }

    public int getBindCount()
    {
        return this.bindCount;
    }

    public final IBinder onBind(Intent intent)
    {
        // Counts binds only; this class never decrements it, so getBindCount reports binds since
        // creation.
        this.bindCount += 1;
        QLog.d("BaseSubService", new StringBuilder().append("onBind intent:").append(intent).append(" Component:").append(intent.getComponent()).append(", bindCount ").append(this.bindCount).toString());
        return this.binder;
    }

    protected void handleAccountSyncRequest(ToServiceMsg toServiceMsgService, int resultCode)
    {
    }

    public void onToServiceMsg(ToServiceMsg toServiceMsgService)
    {
        int appID = toServiceMsgService.getAppId();
        SendHandler sendHandler = new SendHandler(appID, this);
        handleRequest(toServiceMsgService, sendHandler);
    }

    public abstract void handleRequest(ToServiceMsg toServiceMsgService, SendHandler sendHandler);

    public int sendSubServiceMsg(ToServiceMsg toServiceMsgService) throws Exception
    {
        // A message app id of -1 takes the service's appID: appID 5 turns -1 into 5, while an
        // unset appID throws instead of sending.
        if (toServiceMsgService.getAppId() == -1) {
            if (this.appID < 0)
            {
                throw new RuntimeException("appID is empty");
            }
            toServiceMsgService.setAppId(this.appID);
        }
        // The service-wide filter is given only to FilterActionListener instances without a filter
        // of their own; a listener's existing filter is kept.
        if ((toServiceMsgService.getActionListener() != null) && ((toServiceMsgService.getActionListener() instanceof FilterActionListener))) {
            FilterActionListener listener = (FilterActionListener)toServiceMsgService.getActionListener();
            if ((listener.getFilter() == null) && (this.fromServiceMsgFilter != null)) {
                listener.setFilter(this.fromServiceMsgFilter);
            }
        }
        return GlobalManager.sendSsoMsg(toServiceMsgService);
    }

    public abstract FromServiceMsg onSyncRespMsg(ToServiceMsg toServiceMsgService);

    public FromServiceMsgFilter getFromServiceMsgFilter()
    {
        return this.fromServiceMsgFilter;
    }

    public void setFromServiceMsgFilter(FromServiceMsgFilter filter)
    {
        this.fromServiceMsgFilter = filter;
    }

}
