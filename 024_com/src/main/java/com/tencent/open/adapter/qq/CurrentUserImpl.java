/*
 * Keeps an eagerly created single instance, recreated by Instance() if the field is ever null;
 * notifyUserChanged does nothing.
 */
package com.tencent.open.adapter.qq;

import com.tencent.open.adapter.OpenCurrentUser;

public class CurrentUserImpl
    implements OpenCurrentUser
{
    private static CurrentUserImpl instance = new CurrentUserImpl();

    public static CurrentUserImpl Instance()
    {
        if (instance == null)
            instance = new CurrentUserImpl();
        return instance;
    }

    @Override
    public final void notifyUserChanged()
    {
    }
}
