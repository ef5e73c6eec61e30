/*
 * Callback with a single onComplete method, held weakly by AppClient when it opens the message
 * center.
 */
package com.tencent.open.appcenter;

public abstract interface AppClient$MsgCenterListener
{
  public abstract void onComplete();
}
