package com.syteria.adapter.livevideo;

/**
 * The AV engine's commands that WNSChannel relays through the SSO bypass ("WNSChannel").
 */
public class WNSService extends LiveEnvService
{
    private static WNSService mInstance;

    public static synchronized WNSService getInstance()
    {
        if (mInstance == null)
            mInstance = new WNSService();
        return mInstance;
    }

    private WNSService()
    {
        cmd("bypassSso", 110);
    }
}
