/*
 * Builds the zone's "setUncare" request. Its JCE struct holds the action, the space owner's uin
 * and the friend uins, and getCommandName returns the same command string that was given to the
 * base constructor.
 */
package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_setuncare_req;

import java.util.ArrayList;

public class QZoneSetExcludeRequest extends QZoneRequest
{
  private static final String CMD_STRING = "setUncare";

  /**
   * Removes (action 0), adds (1) or sets (2) the friends of uin's space whose feeds it does not follow.
   */
  public QZoneSetExcludeRequest(int action, long uin, ArrayList<Long> uins)
  {
    super(CMD_STRING);
    mobile_sub_setuncare_req req = new mobile_sub_setuncare_req();
    req.action = action;
    req.uin = uin;
    // The caller's list itself is stored, so later changes to it show in the struct.
    req.uinlist = uins;
    this.request = req;
  }

  public QZoneSetExcludeRequest(int action, long uin, long[] uins)
  {
    this(action, uin, toList(uins));
  }

  private static ArrayList<Long> toList(long[] uins)
  {
    // uins must not be null, because its length is read. Order is kept and an empty array gives an
    // empty list; for example, {7, 2} becomes [7L, 2L].
    ArrayList<Long> list = new ArrayList<Long>(uins.length);
    for (long uin : uins)
      list.add(Long.valueOf(uin));
    return list;
  }

  @Override
  public String getCommandName()
  {
    return CMD_STRING;
  }
}
