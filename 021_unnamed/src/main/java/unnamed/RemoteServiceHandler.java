/*
 * Receives messages through the IServiceHandler binder stub on behalf of a RemoteService. It turns
 * known event names into AppCenter event-dispatcher events, with that service as the source.
 * changeLoadingTip dispatches code 201 with a Boolean. setActionButton dispatches 200 and clearJS
 * dispatches 202, each carrying the message's data bundle.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.open.base.LogUtility;
import com.tencent.plugin.qappcenter.event.AppCenter;
import com.tencent.plugin.qappcenter.remote.RemoteService;

import cooperation.qappcenter.remote.IServiceHandler;
import cooperation.qappcenter.remote.SendMsg;

public class RemoteServiceHandler extends IServiceHandler.Stub
{
    final RemoteService service;

    public RemoteServiceHandler(RemoteService service)
    {
        super();
        this.service= service;
    }
    public void sendMsg(SendMsg msg)
    {
        String event= msg.eventName;
        LogUtility.b("RemoteService", "sendMsg " + event);
        // Null or empty event names, and names not matched below, are logged and go no further.
        if(TextUtils.isEmpty(event) == false)
        {
            if(event.equals("changeLoadingTip"))
            {
                // If the showLoadingView key is missing it reads as false, so the dispatched
                // Boolean defaults to false.
                boolean showLoadingView= msg.data.getBoolean("showLoadingView", false);
                AppCenter.getEventDispatcher().dispatchEvent(201, service, new Object[] {Boolean.valueOf(showLoadingView)});
            }
            else if(event.equals("setActionButton"))
            {
                AppCenter.getEventDispatcher().dispatchEvent(200, this.service, new Object[] { msg.data });
            }
            else if(event.equals("clearJS"))
            {
                AppCenter.getEventDispatcher().dispatchEvent(202, this.service, new Object[] { msg.data });
            }
            else if(event.equals("getConfig"))
            {
            }
        }
    }
}
