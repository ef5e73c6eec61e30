/*
 * Turns an event code plus loosely typed arguments into calls on typed hook methods, which
 * subclasses override; every hook does nothing by default. Codes with no case are ignored. Casting
 * is done here, so whoever raises an event must put arguments of the expected types in the
 * expected positions.
 */
package com.tencent.mobileqq.nearby.ipc;

import android.graphics.Bitmap;

import java.util.List;

public class NearbyProcObserver
{
    public void onEvent(int event, Object... args)
    {
        switch (event)
        {
            // Codes 4113 to 4116 check neither the array length nor the types, so a missing or
            // wrong argument throws out of onEvent.
            case 4113:
                onIdsFetched(((Boolean)args[0]).booleanValue(), (List)args[1]);
                break;
            case 4114:
                onIdsChanged(((Boolean)args[0]).booleanValue(), (List)args[1]);
                break;
            case 4115:
                onArrayResult(((Boolean)args[0]).booleanValue(), (Object[])null);
                break;
            case 4116:
                onStringResult(((Boolean)args[0]).booleanValue(), (String)null);
                break;
            case 4118:
                // Both guarded cases are dropped silently unless exactly two arguments arrive.
                if ((args != null) && (2 == args.length))
                {
                    onStringListsUpdated((List)args[0], (List)args[1]);
                }
                break;
            case 4131:
                if ((args != null) && (2 == args.length))
                {
                    onStateChanged(((Integer)args[0]).intValue(), ((Boolean)args[1]).booleanValue());
                }
                break;
            case 4159:
                onReset();
                break;
            case 4161:
                // A bad cast or index here, or an exception from the hook itself, is caught and
                // printed, so it never reaches the caller of onEvent.
                try
                {
                    onBitmapLoaded(((Integer)args[0]).intValue(), (String)args[1], (Bitmap)args[2]);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case 4162:
                try
                {
                    // A first argument of 0 counts as success and any other value as failure; for
                    // example 0 with "a" calls onStringLoaded(0, "a"), while 3 with "a" calls
                    // onStringFailed(3, "a").
                    if (0 == ((Integer)args[0]).intValue())
                        onStringLoaded(((Integer)args[0]).intValue(), (String)args[1]);
                    else
                        onStringFailed(((Integer)args[0]).intValue(), (String)args[1]);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case 4164:
                try
                {
                    onComplete();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    protected void onArrayResult(boolean success, Object[] values)
    {
    }

    public void onBitmapLoaded(int code, String key, Bitmap bitmap)
    {
    }

    public void onComplete()
    {
    }

    public void onIdsChanged(boolean success, List<Long> ids)
    {
    }

    public void onIdsFetched(boolean success, List<Long> ids)
    {
    }

    public void onReset()
    {
    }

    public void onStateChanged(int state, boolean enabled)
    {
    }

    public void onStringFailed(int code, String value)
    {
    }

    public void onStringListsUpdated(List<String> first, List<String> second)
    {
    }

    public void onStringLoaded(int code, String value)
    {
    }

    protected void onStringResult(boolean success, String value)
    {
    }
}
