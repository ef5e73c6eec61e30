/*
 * Runnable that either closes the game dialog or launches the game for the current session,
 * depending on a captured enabled flag. To launch, it builds a start-check parameter from the
 * session, starts the game through ApolloGameUtil, sets the static CmGameChatPie.sGameLaunched
 * flag, closes any dialog and reports the launch.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import com.tencent.mobileqq.apollo.cmgame.CmGameStartChecker$StartCheckParam;
import com.tencent.mobileqq.apollo.utils.ApolloGameUtil;

import unnamed.ApolloReporter;
import unnamed.ChatPieMsgListener;
import unnamed.CmGameChatPie;

public class CmGameChatPie$ChatPieMsgListener$10
  implements Runnable
{
  final ChatPieMsgListener this$0;
  final boolean val$enabled;
  final CmGameChatPie val$chatPie;
  final int val$gameId;
  final long val$startTime;
  
  public CmGameChatPie$ChatPieMsgListener$10(ChatPieMsgListener paramChatPieMsgListener, boolean paramBoolean, CmGameChatPie paramCmGameChatPie, int paramInt, long paramLong)
  {
    this.this$0 = paramChatPieMsgListener;
    this.val$enabled = paramBoolean;
    this.val$chatPie = paramCmGameChatPie;
    this.val$gameId = paramInt;
    this.val$startTime = paramLong;
  }
  
  @Override
  public void run()
  {
    // If the flag is off, the only action is to dismiss an existing dialog. If the flag is on but
    // app is null, the task does nothing at all.
    if (!this.val$enabled)
    {
      if (CmGameChatPie.getDialog(this.val$chatPie) != null) {
        CmGameChatPie.getDialog(this.val$chatPie).dismiss();
      }
    }
    else if (this.val$chatPie.app != null)
    {
      // The parameter carries the game id, the start time, the session's uin type and friend uin,
      // a game id looked up for this session, and the chat pie's start extra. The other literal
      // arguments pass through unchanged.
      CmGameStartChecker$StartCheckParam localStartCheckParam = new CmGameStartChecker$StartCheckParam(this.val$gameId, true, "message", this.val$startTime, 1, 0, this.val$chatPie.sessionInfo.uinType, ApolloGameUtil.getGameId(this.val$chatPie.app, this.val$chatPie.sessionInfo.uinType, this.val$chatPie.sessionInfo.friendUin), this.val$chatPie.sessionInfo.friendUin, CmGameChatPie.getStartExtra(this.val$chatPie), null);
      // The temp uin, the nickname and disableMinGame are all set before startGame reads the
      // parameter, so they must stay ahead of that call.
      localStartCheckParam.mTempAIOUin = this.val$chatPie.sessionInfo.friendUin;
      localStartCheckParam.mTempAIONickName = this.val$chatPie.sessionInfo.nickName;
      localStartCheckParam.disableMinGame = true;
      ApolloGameUtil.startGame(this.val$chatPie.activity, localStartCheckParam);
      // sGameLaunched is static, so every CmGameChatPie instance sees it, not just this one.
      CmGameChatPie.sGameLaunched = true;
      if (CmGameChatPie.getDialog(this.val$chatPie) != null) {
        CmGameChatPie.getDialog(this.val$chatPie).dismiss();
      }
      ApolloReporter.report(this.val$chatPie.app, this.val$chatPie.sessionInfo.friendUin, this.val$chatPie.sessionInfo.uinType, this.val$gameId, this.val$startTime);
    }
  }
}
