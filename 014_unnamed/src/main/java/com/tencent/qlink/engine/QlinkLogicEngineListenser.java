/*
 * Turns events published by an Observable into typed callbacks that run on the main thread. update
 * drops null payloads, then either dispatches at once when already on the main looper's thread or
 * posts a ListenerNotifyRunnable to a main-looper Handler. deliverEvent is a static route into the
 * private dispatchEvent for code outside the class. dispatchEvent unpacks an Integer type code and
 * an argument array, casts the arguments by position and calls one of the on* hooks, which are
 * empty by default so subclasses override only the events they care about.
 */
package com.tencent.qlink.engine;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import unnamed.ListenerNotifyRunnable;

public class QlinkLogicEngineListenser implements Observer {
    private static final String TAG = "QlinkLogicEngineListenser";

    /**
     * Runs dispatchEvent on the calling thread, so the main-thread guarantee holds only if the
     * caller is already on the main thread.
     */
    public static void deliverEvent(QlinkLogicEngineListenser listener, Object data) {
        listener.dispatchEvent(data);
    }

    public QlinkLogicEngineListenser() {
    }

    @Override
    public void update(Observable observable, Object data) {
        // Nulls are filtered before any thread hop, so dispatchEvent never receives null; any
        // non-null payload must follow the Object[] layout described below.
        if (data == null) return;

        // callbacks always run on the main thread
        Looper looper = Looper.getMainLooper();
        // Off the main thread, the callback runs later, after update has returned, so the
        // publisher does not wait for listeners.
        if (Thread.currentThread() != looper.getThread()) {
            Handler handle = new Handler(looper);
            handle.post(new ListenerNotifyRunnable(this,data));
        } else {
            dispatchEvent(data);
        }
    }

    // data is { Integer eventType, Object[] eventArgs }
    private void dispatchEvent(Object data) {
        // params[0] is unboxed to int, so a null type code throws NullPointerException; params[1]
        // may be null and every case checks for that.
        Object[] params = (Object[])data;
        int type = (Integer)params[0];
        Object[] eventInfo = (Object[])params[1];
        // Example: data {5, {"a.txt", 42}} reaches onStringIntReceived("a.txt", 42); a code
        // outside 1 to 14 falls to default and is dropped.
        switch (type) {
            case 1:
                if (eventInfo != null) {
                    onSetAdded((Set)eventInfo[0]);
                }
                break;

            case 2:
                if (eventInfo != null) {
                    onSetRemoved((Set)eventInfo[0]);
                }
                break;

            case 3:
                if (eventInfo != null) {
                    onStringReceived((String)eventInfo[0]);
                }
                break;

            case 4:
                if (eventInfo != null) {
                    // The Integer is unboxed for the int parameter, so a null first element throws
                    // NullPointerException; the Long cases 6, 10 and 12 behave the same way.
                    onIntReceived((Integer)eventInfo[0]);
                }
                break;

            case 5:
                if (eventInfo != null) {
                    onStringIntReceived((String) eventInfo[0],(Integer) eventInfo[1]);
                }
                break;

            case 6:
                if (eventInfo != null) {
                    onLongReceived((Long)eventInfo[0]);
                }
                break;

            case 7:
                // Cases 7, 8 and 14 pass no arguments, yet still need a non-null argument array,
                // or the event is skipped.
                if (eventInfo != null) {
                    onStart();
                }
                break;

            case 8:
                if (eventInfo != null) {
                    onStop();
                }
                break;

            case 9:
                if (eventInfo != null) {
                    onIntUpdated((Integer)eventInfo[0]);
                }
                break;

            case 10:
                if (eventInfo != null) {
                    onLongUpdated((Long)eventInfo[0]);
                }
                break;

            case 11:
                if (eventInfo != null) {
                    // Expects two elements, a Boolean then an ArrayList; a null Boolean throws on
                    // unboxing.
                    onListUpdated((Boolean)eventInfo[0],(ArrayList)eventInfo[1]);
                }
                break;
            case 12:
                if (eventInfo != null) {
                    onLongCompleted((Long)eventInfo[0]);
                }
                break;
            case 13:
                if (eventInfo != null) {
                    onCloseMobileData((Boolean)eventInfo[0]);
                }
                break;
            case 14:
                if (eventInfo != null) {
                    onQlinkStart();
                }
                break;
            default:
                break;
        }
    }

    public void onSetAdded(Set set) {}
    public void onSetRemoved(Set set) {}
    public void onStringReceived(String notify) {}
    public void onIntReceived(int fetchType) {}
    public void onLongReceived(long seq) {}
    public void onLongCompleted(long seq) {}
    public void onStringIntReceived(String md5, int length) {}
    public void onStart() {}
    public void onStop() {}
    public void onIntUpdated(int data) {}
    public void onLongUpdated(long value) {}
    public void onQlinkStart() {}
    /**
     * The only hook with a default body: it logs the result at debug level, so an override that
     * skips super loses this log.
     */
    public void onCloseMobileData(boolean bSuccess) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "onCloseMobileData : bSuccess["+bSuccess+"]");
    }
    public void onListUpdated(boolean bBegin, ArrayList filterList) {}
}
