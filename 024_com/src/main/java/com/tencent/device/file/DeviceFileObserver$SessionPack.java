/*
 * Holds a key, an int type and a long time, linked to the observer given at construction.
 */
package com.tencent.device.file;

public class DeviceFileObserver$SessionPack
{
    final DeviceFileObserver observer;
    public String key;
    public int type;
    public long time;

    public DeviceFileObserver$SessionPack(DeviceFileObserver obs, String k, int t, long tm)
    {
        observer = obs;
        key = k;
        type = t;
        time = tm;
    }
}
