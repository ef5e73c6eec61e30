/*
 * A callback for a record-count request, which receives its result as an Android Message.
 */
package com.tencent.belnonor.sdk.accesslayer.interfaces;

import android.os.Message;

public interface IGetRecordNumObserver {

    public static final int MSG_ID_GET_RECORD_NUM = 0x01;

    public abstract void getRecordNumFinished(Message msg);
}
