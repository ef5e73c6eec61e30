/*
 * Callback contract for UpgradeNetworkController: the controller reports each connectivity change
 * as connected or disconnected, and a timeout ten minutes after a full network loss.
 */
package com.tencent.mobileqq.app.upgrade;

public abstract interface UpgradeNetworkController$OnUpgradeNetworkControlListener
{
  public abstract void onNetworkConnected(UpgradeNetworkController paramUpgradeNetworkController);
  
  public abstract void onNetworkDisconnected(UpgradeNetworkController paramUpgradeNetworkController);
  
  public abstract void onNetworkTimeout(UpgradeNetworkController paramUpgradeNetworkController);
}
