/*
 * Provides an eagerly created singleton OpenSdkPlatform whose isLoggedIn and isSupported both
 * return false. It also exposes two public listener fields, one for s-ticket results and one for
 * open-key results, which start as null.
 */
package com.tencent.open.adapter.qq;

import com.tencent.open.adapter.OpenSdkPlatform;
import com.tencent.open.adapter.OpenSdkPlatform$OnOpenGetOpenKeyListener;
import com.tencent.open.adapter.OpenSdkPlatform$OnOpenGetSTicketsListener;

public class QQOpenPlatformImpl
    implements OpenSdkPlatform
{
    private static QQOpenPlatformImpl instance = new QQOpenPlatformImpl();
    public OpenSdkPlatform$OnOpenGetSTicketsListener sTicketsListener = null;
    public OpenSdkPlatform$OnOpenGetOpenKeyListener openKeyListener = null;

    public static QQOpenPlatformImpl Instance()
    {
        if (instance == null)
            instance = new QQOpenPlatformImpl();
        return instance;
    }

    @Override
    public final boolean isLoggedIn()
    {
        return false;
    }

    @Override
    public final boolean isSupported()
    {
        return false;
    }
}
