/*
 * Turns business update notifications into typed hook calls: onUpdate drops null data, switches on
 * the type code, casts the data to a Session, an Object[] or a Bundle, and calls the matching
 * hook. Codes other than 100 to 105 are ignored. Every hook has an empty body, so a subclass
 * overrides only the events it wants. onMessageProgress and onMessageResult are never called by
 * onUpdate.
 */
package com.tencent.device.file;

import android.os.Bundle;

import com.tencent.litetransfersdk.Session;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.data.MessageRecord;

public class DeviceFileObserver
        implements BusinessObserver {
    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        if (data != null) {
            switch (type) {
                case 100:
                    // Codes 100, 101 and 103 expect the data to be a Session, and any other type
                    // makes this cast throw ClassCastException.
                    Session session = (Session) data;
                    if (session != null)
                        onSessionStart(session);
                    break;
                case 101:
                    session = (Session) data;
                    if (session != null)
                        onSessionEnd(session);
                    break;
                case 102:
                    // data carries the session and its progress value
                    Object[] args = (Object[]) data;
                    // An array with fewer than two elements is ignored, and element 1 must be a
                    // Float, which is unboxed here.
                    if (args.length > 1) {
                        session = (Session) args[0];
                        if (session != null) {
                            onSessionProgress(session, ((Float) args[1]).floatValue());
                        }
                    }
                    break;
                case 103:
                    session = (Session) data;
                    if (session != null)
                        onSessionResult(session, isSuccess);
                    break;
                case 104:
                    // Codes 104 and 105 expect the data to be a Bundle.
                    Bundle b = (Bundle) data;
                    if (b != null)
                        onBundleStart(b);
                    break;
                case 105:
                    b = (Bundle) data;
                    if (b != null)
                        onBundleEnd(b);
                    break;
            }
        }
    }

    public void onSessionStart(Session session)
    {

    }

    public void onSessionEnd(Session session)
    {

    }

    public void onSessionProgress(Session session, float progress)
    {

    }

    public void onSessionResult(Session session, boolean result)
    {

    }

    public void onBundleStart(Bundle bundle)
    {

    }

    public void onBundleEnd(Bundle bundle)
    {

    }

    public void onMessageProgress(MessageRecord messageRecord, float progress)
    {

    }

    public void onMessageResult(MessageRecord messageRecord, Boolean result)
    {

    }
}
