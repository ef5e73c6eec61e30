package com.tencent.biz.troop;

/**
 * The troop member API that the troop web screens (nearby troops, the troop assistant's feeds)
 * share: one client for the process, which each screen connects when it opens and disconnects
 * when it closes; it stays connected while any screen holds it.
 */
public class TroopMemberApiClient
{
  private static TroopMemberApiClient instance;
  private int connections = 0;

  public static synchronized TroopMemberApiClient getInstance()
  {
    if (instance == null)
      instance = new TroopMemberApiClient();
    return instance;
  }

  public synchronized void connect()
  {
    this.connections += 1;
  }

  public synchronized void disconnect()
  {
    if (this.connections > 0)
      this.connections -= 1;
  }
}
