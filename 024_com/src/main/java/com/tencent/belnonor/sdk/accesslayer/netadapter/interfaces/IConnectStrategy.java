/*
 * A connection strategy that marks the start and finish of a connect, reports the connect time,
 * and gives the ServerAddr to use.
 */
package com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces;

import com.tencent.belnonor.sdk.sync.datasync.dhw.ServerAddr;

public interface IConnectStrategy {

    public void beginConnect();

    public void finishConnect();

    public int getConnectTime();

    public ServerAddr getAddr();

}
