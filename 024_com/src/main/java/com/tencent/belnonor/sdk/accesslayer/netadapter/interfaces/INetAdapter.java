/*
 * The transport behind the sync layer. init takes a raw-typed send queue and receive queue. The
 * adapter then offers connect, sendData, byte counters for upload and download, network
 * availability and type, and stop.
 */
package com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces;

import java.util.concurrent.LinkedBlockingQueue;

public interface INetAdapter {
    
    public void init(LinkedBlockingQueue sendQueue,LinkedBlockingQueue recvQueue);
    
    public void stop();
    
    public boolean isNetAvailable();
    
    public boolean connect();
    
    public boolean sendData(byte[] data);
    
    public long getUploadSize();
    
    public long getDownloadSize();
    
    public int getNetType();
    
}
