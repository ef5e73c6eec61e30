/*
 * Maps event codes to typed hooks that subclasses override; other codes are ignored.
 */
package com.tencent.mobileqq.nearby.ipc;

import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$AppInfo;

public class NearbyProxyObserver
{
    public boolean ready;

    public void onEvent(int event, Object... args)
    {
        switch (event)
        {
            case 4102:
                // Event 4102 expects an AppInfo as the first argument; a missing one or one of the
                // wrong type throws out of onEvent.
                onAppInfoUpdated((BusinessInfoCheckUpdate$AppInfo)args[0]);
                break;
            case 4124:
                onDone();
                break;
            default:
                break;
        }
    }

    public void onAppInfoUpdated(BusinessInfoCheckUpdate$AppInfo appInfo)
    {
    }

    public void onDone()
    {
    }
}
