/*
 * Holds the outcome of one friend-group action: a result code, a message and the response object
 * for that kind of action. Each constructor sets actionType from the response type it takes (add,
 * rename, delete or resort) and fills only the matching response field, leaving the other three
 * null. Readers should branch on actionType before reading a response.
 */
package com.tencent.mobileqq.app.proxy;

import friendlist.AddGroupResp;
import friendlist.DelGroupResp;
import friendlist.ReSortGroupResp;
import friendlist.RenameGroupResp;

public class GroupActionResp
{
  public GroupActionResp$GroupActionType actionType;
  public AddGroupResp addGroupResp;
  public DelGroupResp delGroupResp;
  public RenameGroupResp renameGroupResp;
  public ReSortGroupResp reSortGroupResp;
  public String message;
  public int resultCode;
  
  /**
   * The overload is chosen by the static type of the third argument, so a bare null there is
   * ambiguous and does not compile.
   */
  public GroupActionResp(int resultCode, String message, AddGroupResp addGroupResp)
  {
    this.actionType = GroupActionResp$GroupActionType.EAddGroup;
    this.resultCode = resultCode;
    this.addGroupResp = addGroupResp;
    this.message = message;
  }
  
  public GroupActionResp(int resultCode, String message, RenameGroupResp renameGroupResp)
  {
    this.actionType = GroupActionResp$GroupActionType.ERenameGroup;
    this.resultCode = resultCode;
    this.renameGroupResp = renameGroupResp;
    this.message = message;
  }
  
  public GroupActionResp(int resultCode, String message, DelGroupResp delGroupResp)
  {
    this.actionType = GroupActionResp$GroupActionType.EDeleteGroup;
    this.resultCode = resultCode;
    this.delGroupResp = delGroupResp;
    this.message = message;
  }
  
  public GroupActionResp(int resultCode, String message, ReSortGroupResp reSortGroupResp)
  {
    this.actionType = GroupActionResp$GroupActionType.EResortGroup;
    this.resultCode = resultCode;
    this.reSortGroupResp = reSortGroupResp;
    this.message = message;
  }
}
