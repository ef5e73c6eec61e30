package com.tencent.qlink.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

import java.util.Observable;
import java.util.Observer;

import unnamed.DispatchRunnable;

/**
 * Observer base class. Subclasses override the on* hooks; each notification reaches them on the
 * main thread.
 */
public class QlinkLoyalObs$Cb implements Observer {
    public QlinkLoyalObs$Cb() {
    }

    public static void dispatch(QlinkLoyalObs$Cb cb, Object data) {
        cb.dispatchMessage(data);
    }

    /**
     * Null data is logged and dropped.
     */
    @Override
    public final void update(Observable o, final Object data) {
        if(data == null) {
            QlinkAppUtil.Log.error(QlinkLoyalObs.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: update data = null");
        } else {
            // callbacks are always delivered on the main thread
            Looper la = Looper.getMainLooper();
            // Off the main thread the dispatch is posted, so it runs later and not before
            // notifyObservers returns.
            if(Thread.currentThread() != la.getThread()) {
                Handler handler = new Handler(la);
                handler.post(new DispatchRunnable(this, data));
            } else {
                this.dispatchMessage(data);
            }
        }

    }

    /**
     * Expects Object[]{Integer cmd, Object[] args}; another shape throws ClassCastException. Cmds
     * 5 and 8 are never sent by QlinkLoyalObs itself, and unknown cmds are ignored.
     */
    private final void dispatchMessage(Object data) {
        Object[] array = (Object[])((Object[])data);
        int cmd = ((Integer)array[0]).intValue();
        Object[] array2 = (Object[])((Object[])array[1]);
        switch(cmd) {
            case 2:
                this.onUserInfo((QlAndQQInterface.UserInfo)array2[0]);
                break;
            case 3:
                this.onDialogClick((QlAndQQInterface.DailogClickInfo)array2[0]);
                break;
            case 4:
                this.onFileTransfer((QlAndQQInterface.InsertFMFileInfo)array2[0]);
                break;
            case 5:
                this.onTransPageChanged(((Boolean)array2[0]).booleanValue());
                break;
            case 6:
                this.onBackground();
                break;
            case 7:
                this.onForeground();
                break;
            case 8:
                this.onNickChanged((String)array2[0], (String)array2[1]);
                break;
            case 9:
                this.onBundle((Bundle)array2[0]);
                break;
            case 10:
                this.onCount(((Integer)array2[0]).intValue());
        }

    }

    public void onUserInfo(QlAndQQInterface.UserInfo info) {
    }

    public void onDialogClick(QlAndQQInterface.DailogClickInfo info) {
    }

    public void onFileTransfer(QlAndQQInterface.InsertFMFileInfo info) {
    }

    public void onTransPageChanged(boolean in) {
    }

    public void onBackground() {
    }

    public void onForeground() {
    }

    public void onNickChanged(String uin, String newNick) {
    }

    public void onBundle(Bundle bundle) {
    }

    public void onCount(int count) {
    }
}
