/*
 * Callback through which the hold queue hands over contexts it removed for exceeding the
 * environment timeout.
 */
package com.tencent.huanji.protocol.scu;

import java.util.List;

public interface SecurityRequestHoldQueue$TimeOutRequestClearListener {
    public abstract void onTimeOut(List list);
}
