/*
 * Receives engine events as an Observer notification, moves them onto the Android main thread, and
 * unpacks each one into a typed callback. The update method filters out null payloads, then either
 * calls dispatchEvent directly or posts it to a Handler on the main Looper. dispatchEvent reads an
 * integer event type and an argument array, casts the arguments, and calls one handler per type.
 * Nearly every handler has an empty body, so a subclass overrides only the events it cares about.
 */
package com.tencent.qlink.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * The class keeps no state, so one instance can be registered with several Observables; the
 * Observable argument is never read.
 */
public class QlinkLogicEngineListenser implements Observer {
    public QlinkLogicEngineListenser()
    {
    }

    @Override
    public void update(Observable observable, final Object data) {
        // A null notification is dropped before any thread hop, so no Runnable is posted for it.
        if (data == null) {
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        // Callbacks always run on the main thread
        if (!Thread.currentThread().equals(mainLooper.getThread())) {
            // When called off the main thread, update returns before the handler runs, so the
            // notifier cannot assume any callback has finished when notifyObservers returns.
            new Handler(mainLooper).post(new Runnable()
            {
                public void run()
                {
                    QlinkLogicEngineListenser.this.dispatchEvent(data);
                }
            });
            return;
        }
        dispatchEvent(data);
    }

    // data is { Integer eventType, Object[] args }
    private void dispatchEvent(Object data)
    {
        // A payload that is not an Object[] with an Integer at index 0 and an Object[] at index 1
        // throws ClassCastException or ArrayIndexOutOfBoundsException here, on the main thread if
        // the call was posted.
        Object[] event = (Object[])data;
        int type = ((Integer) event[0]).intValue();
        Object[] args = (Object[])event[1];
        // Each case returns when args is null, even types 7, 8 and 23 whose handlers take no
        // arguments, so those events still need a non-null (possibly empty) array. A type outside
        // 1 to 23 matches no case and is ignored. For example {11, {Boolean.TRUE, list}} becomes
        // onMessageStoreChanged(true, list).
        switch (type)
        {
            case 1:
                if (args == null) {
                    return;
                }
                onUserCome((Set<Long>)args[0]);
                break;
            case 2:
                if (args == null) {
                    return;
                }
                onUserGone((Set<Long>)args[0]);
                break;
            case 3:
                if (args == null) {
                    return;
                }
                onCreateAPSuccess((String)args[0], (String)args[1]);
                break;
            case 4:
                if (args == null) {
                    return;
                }
                onCreateAPFailed(((Integer)args[0]).intValue(), ((Integer)args[1]).intValue());
                break;
            case 5:
                if (args == null) {
                    return;
                }
                onAPClosed((String)args[0], ((Integer)args[1]).intValue());
                break;
            case 6:
                if (args == null) {
                    return;
                }
                onSessionClosed(((Long)args[0]).longValue());
                break;
            case 7:
                if (args == null) {
                    return;
                }
                onConnectedSuccess();
                break;
            case 8:
                if (args == null) {
                    return;
                }
                onConnectedPeerBusy();
                break;
            case 9:
                if (args == null) {
                    return;
                }
                onConnectedFailed(((Integer)args[0]).intValue());
                break;
            case 10:
                if (args == null) {
                    return;
                }
                onDisconnected(((Long)args[0]).longValue());
                break;
            case 11:
                if (args == null) {
                    return;
                }
                // The raw ArrayList cast does not check element types; a non-QlinkMessage element
                // fails only when a handler reads it as one.
                onMessageStoreChanged(((Boolean)args[0]).booleanValue(), (ArrayList) args[1]);
                break;
            case 12:
                if (args == null) {
                    return;
                }
                onPeerInfoChanged(((Long)args[0]).longValue());
                break;
            case 13:
                if (args == null) {
                    return;
                }
                onCloseMobileData(((Boolean)args[0]).booleanValue());
                break;
            case 14:
                if (args == null) {
                    return;
                }
                onTmpFileReceived((Bundle)args[0]);
                break;
            case 15:
                if (args == null) {
                    return;
                }
                onDisposeUser(((Long)args[0]).longValue(), ((Integer)args[1]).intValue(), (Bundle)args[2]);
                break;
            case 16:
                if (args == null) {
                    return;
                }
                onConnected(((Long)args[0]).longValue());
                break;
            case 17:
                if (args == null) {
                    return;
                }
                onUserNickRecv(((Long)args[0]).longValue(), (String)args[1]);
                break;
            case 18:
                if (args == null) {
                    return;
                }
                // Type 18 goes to the long and String overload of onUserGone, which does nothing
                // by default and never reaches onPeerLeft, unlike type 2.
                onUserGone(((Long)args[0]).longValue(), (String)args[1]);
                break;
            case 19:
                if (args == null) {
                    return;
                }
                onWaitComeTimeout((String)args[0]);
                break;
            case 20:
                if (args == null) {
                    return;
                }
                onConnectError(((Integer)args[0]).intValue());
                break;
            case 21:
                if (args == null) {
                    return;
                }
                onPeerExit(((Long)args[0]).longValue());
                break;
            case 22:
                if (args == null) {
                    return;
                }
                onConnecting(((Long)args[0]).longValue(), (String)args[1]);
                break;
            case 23:
                if (args == null) {
                    return;
                }
                // As the final case, this needs no break.
                onConnectCancelled();
        }
    }

    public void onUserCome(Set<Long> peerSet)
    {
    }

    /**
     * Each peer id becomes its decimal string, so {42L} leads to onPeerLeft("42"). A null element
     * becomes "null" through String.valueOf(Object), and a null set throws NullPointerException.
     */
    public void onUserGone(Set<Long> peerSet)
    {
        for (Long uin : peerSet) {
            onPeerLeft(String.valueOf(uin));
        }
    }

    public void onPeerLeft(String deviceID)
    {
    }

    public void onCreateAPSuccess(String first, String second)
    {
    }

    public void onCreateAPFailed(int first, int second)
    {
    }

    public void onCloseMobileData(boolean bSuccess)
    {
        // This is the only handler with default output; an override that does not call super drops
        // the log line.
        QlinkAppUtil.Log.d("QlinkLogicEngineListenser", QlinkAppUtil.Log.LEVEL, "onCloseMobileData : bSuccess[" + bSuccess + "]");
    }

    public void onAPClosed(String name, int value)
    {
    }

    public void onSessionClosed(long sessionId)
    {
    }

    public void onConnectedSuccess()
    {
    }

    public void onConnectedPeerBusy()
    {
    }

    public void onDisposeUser(long uin, int cmd, Bundle args)
    {
    }

    public void onUserNickRecv(long value, String name)
    {
    }

    public void onUserGone(long value, String name)
    {
    }

    public void onWaitComeTimeout(String value)
    {
    }

    public void onConnectError(int value)
    {
    }

    public void onPeerExit(long sessionId)
    {
    }

    public void onConnecting(long sessionId, String name)
    {
    }

    public void onConnectCancelled()
    {
    }

    public void onConnected(long uin)
    {
    }

    public void onConnectedFailed(int progress)
    {
    }

    public void onDisconnected(long id)
    {
    }

    public void onMessageStoreChanged(boolean success, ArrayList<QlinkMessage> messages)
    {
    }

    public void onTmpFileReceived(Bundle args)
    {
    }

    public void onPeerInfoChanged(long sessionId)
    {
    }
}
