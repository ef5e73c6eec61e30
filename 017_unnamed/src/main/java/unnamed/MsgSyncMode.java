/*
 * Lists the sync modes, with UNKNOW first at ordinal 0.
 */
package unnamed;

public enum MsgSyncMode
{
  UNKNOW, SERVER_CLIENT_AGREEMENT, SERVER_OFF_CLIENT_ON, SERVER_ON_CLIENT_OFF;
}
