/*
 * Lets a caller receive start, pause and stop notifications.
 */
package com.tencent.mobileqq.nearby.now;

public abstract interface ActCallBack
{
    public abstract void onPause();

    public abstract void onStart();

    public abstract void onStop();
}
