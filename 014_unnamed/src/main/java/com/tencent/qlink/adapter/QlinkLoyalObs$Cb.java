/*
 * Receives event arrays from the observable, moves them onto the Android main thread, and routes
 * each one by its integer code to an overridable hook. update checks the payload and picks the
 * thread. The private dispatcher unpacks Object[]{Integer code, Object[] params} and calls the
 * matching hook. Every hook is empty here, so a subclass overrides only the events it needs.
 */
package com.tencent.qlink.adapter;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

import java.util.Observable;
import java.util.Observer;

import unnamed.MainThreadDispatch;

public class QlinkLoyalObs$Cb implements Observer {

    // Lets the main-thread runnable reach the private dispatcher.
    public static void dispatchStatic(QlinkLoyalObs$Cb cb, Object data) {
        cb.dispatchEvent(data);
    }

    /**
     * Every hook runs on the main thread, whichever thread triggered the notification.
     */
    protected void onUserInfo(QlAndQQInterface.UserInfo userInfo) {
    }

    protected void onDialogClick(QlAndQQInterface.DailogClickInfo dailogClickInfo) {
    }

    protected void onFileTransfer(QlAndQQInterface.InsertFMFileInfo fileinfo) {

    }

    protected void onBackground() {

    }

    protected void onForeground() {

    }

    protected void onWorkStateChanged(boolean isIdle) {

    }

    protected void onNickCached(String uin, String nick) {

    }

    @Override
    public final void update(Observable o, final Object data) {
        // A null payload is logged and dropped, so no hook runs.
        if (data == null) {
            QlinkAppUtil.Log.error(QlinkLoyalObs.getTag(), QlinkAppUtil.Log.LEVEL_DEFAULT, "UI_LOG: update data = null");
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        // On another thread, a new Handler bound to the main looper posts the dispatch, so the
        // hook runs later and update returns first. On the main thread the hook runs
        // synchronously, before update returns.
        if (Thread.currentThread() != mainLooper.getThread()) {
            Handler h = new Handler(mainLooper);
            h.post(new MainThreadDispatch(this, data));
        } else {
            dispatchEvent(data);
        }
    }

    private final void dispatchEvent(Object data) {
        // The payload must be {Integer code, Object[] params}; any other shape throws
        // ClassCastException or ArrayIndexOutOfBoundsException. For example {EVENT_NICK, {"10001",
        // "nick"}} reaches onNickCached("10001", "nick").
        Object[] objs = (Object[]) data;
        int arg1 = (Integer) objs[0];
        Object[] params = (Object[]) objs[1];
        // Codes without a case, such as EVENT_IDLE, fall through and call no hook.
        switch (arg1) {
            case QlinkLoyalObs.EVENT_USER_INFO: {
                onUserInfo((QlAndQQInterface.UserInfo) params[0]);
                break;
            }
            case QlinkLoyalObs.EVENT_DIALOG_CLICK: {
                onDialogClick((QlAndQQInterface.DailogClickInfo) params[0]);
                break;
            }
            case QlinkLoyalObs.EVENT_FILE_TRANSFER: {
                onFileTransfer((QlAndQQInterface.InsertFMFileInfo) params[0]);
                break;
            }
            case QlinkLoyalObs.EVENT_WORK_STATE: {
                // The Boolean is unboxed, so a null params[0] throws NullPointerException.
                onWorkStateChanged((Boolean) params[0]);
                break;
            }
            case QlinkLoyalObs.EVENT_BACKGROUND: {
                onBackground();
                break;
            }
            case QlinkLoyalObs.EVENT_FOREGROUND: {
                onForeground();
                break;
            }
            case QlinkLoyalObs.EVENT_NICK: {
                onNickCached((String) params[0], (String) params[1]);
                break;
            }
        }
    }
}
