/*
 * Turns the generic observer update into a typed onResult call.
 */
package com.tencent.mobileqq.nearby.now;

import com.tencent.mobileqq.app.BusinessObserver;

public class NowSmallVideoObserver
        implements BusinessObserver
{
    public void onResult(boolean success, String result)
    {
    }

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data)
    {
        switch (type)
        {
            case 1000:
                // Only successful type-1000 updates reach onResult; data must then be an array
                // holding a Boolean and a String.
                if (isSuccess)
                {
                    Object[] values = (Object[])data;
                    onResult(((Boolean)values[0]).booleanValue(), (String)values[1]);
                }
                break;
            default:
                break;
        }
    }
}
