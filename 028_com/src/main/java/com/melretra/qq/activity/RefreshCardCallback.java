/*
 * Turns string result types from a card refresh into message codes on the main activity's handler,
 * and for some types carries msg as the message object. It also keeps the cardLocked flag up to
 * date: the flag is cleared on every result and set again only for "cardlock". Unknown types, null
 * included, map to code 37.
 */
package com.melretra.qq.activity;

import android.os.Message;

import com.tool.listener.ResultListener;
import com.tool.util.Log2;

final class RefreshCardCallback implements ResultListener
{
    private MainActivity activity;

    RefreshCardCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(String type, String msg)
    {
        Log2.info(activity.logTag, "refreshCardCallback..get type: " + type + " ,result: " + msg);
        // Resetting first means a lock reported earlier is lifted by any later result of another
        // type.
        activity.cardLocked = false;
        Message message = null;
        //按回调类型转发到主界面的处理器
        if ("upWait".equals(type))
        {
            message = Message.obtain(activity.handler, 51);
        } else if ("checkEnd".equals(type))
        {
            message = Message.obtain(activity.handler, 6);
        } else if ("reCreate".equals(type))
        {
            // Both recreate types share code 47 and pass msg along, so the handler cannot tell
            // them apart by code.
            message = Message.obtain(activity.handler, 47, msg);
        } else if ("reCreateNull".equals(type))
        {
            message = Message.obtain(activity.handler, 47, msg);
        } else if ("interfaceError".equals(type))
        {
            message = Message.obtain(activity.handler, 3, msg);
        } else if ("updataData".equals(type))
        {
            message = Message.obtain(activity.handler, 56);
        } else if ("beginPay".equals(type))
        {
            message = Message.obtain(activity.handler, 57, msg);
        } else if ("cardlock".equals(type))
        {
            activity.cardLocked = true;
            message = Message.obtain(activity.handler, 52, msg);
        } else if ("rootFlag".equals(type))
        {
            message = Message.obtain(activity.handler, 8);
        } else
        {
            message = Message.obtain(activity.handler, 37);
        }
        // Every branch assigns message, so this send never sees null and each callback posts
        // exactly one message.
        message.sendToTarget();
    }
}
