/*
 * Tracks one troop's message pull: started, finished, init and notify flags, a new-message flag
 * and a uin list.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;

import java.util.ArrayList;

public class TroopMsgState
{
  final MessageHandler messageHandler;
  public boolean isPullStarted;
  public boolean isPullFinished;
  public boolean isInitFinished;
  public boolean hasNewMsg;
  public String troopUin;
  public boolean isNotified;
  public ArrayList<String> uinList;

  public TroopMsgState(MessageHandler paramMessageHandler)
  {
    this.messageHandler = paramMessageHandler;
    this.isPullStarted = false;
    this.isPullFinished = false;
    this.isInitFinished = false;
    this.hasNewMsg = false;
    this.troopUin = "";
    this.isNotified = false;
    // Every flag starts false, troopUin starts empty and uinList is an empty list, so callers can
    // add to it without a null check.
    this.uinList = new ArrayList<String>();
  }
}
