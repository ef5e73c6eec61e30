/*
 * Routes game events by name to script execution, closing, minimizing or sharing of the current
 * game. A script passes only if it is non-empty and, after trimming, starts with "BK."; it then
 * runs through an ApolloGameContext that this object creates. Each non-null event is recycled once
 * dispatch ends.
 */
package com.tencent.mobileqq.apollo.game;

import android.text.TextUtils;

import com.tencent.mobileqq.apollo.utils.ApolloGameBasicEventUtil;
import com.tencent.mobileqq.apollo.view.ApolloGame;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.util.QLog;

public class ApolloGameInterfaceImpl
  implements IApolloGameInterface
{
  private ApolloGameContext gameContext = new ApolloGameContext();
  private ApolloGame game = ApolloGame.getGame((String) null);
  
  public void onGameEvent(ApolloGameInterfaceProxy.ApolloGameEvent event)
  {
    if (event != null)
    {
      String eventName = event.eventName;
      if ("exec_script".equals(eventName)) {
        execScript(event.data);
      } else if ("close_game".equals(eventName)) {
        closeGame();
      } else if (("cs.share_game_in_ark.local".equals(eventName)) && (BaseActivity.sTopActivity != null))
      {
        BaseActivity topActivity = BaseActivity.sTopActivity;
        if (topActivity != null) {
          ApolloGameBasicEventUtil.shareGameInArk(topActivity.app, event.data, topActivity);
        }
      }
      // This check sits outside the else-if chain, so min_game is tested for every event, whatever
      // matched above.
      if ("min_game".equals(eventName)) {
        minimizeGame();
      }
      // Recycling comes only after every handler above has run.
      event.recycle();
    }
  }
  
  public static boolean isGameScript(String script)
  {
    return (!TextUtils.isEmpty(script)) && (script.startsWith("BK."));
  }
  
  public void execScript(String script)
  {
    // The test uses the trimmed text but the untrimmed script is executed, so " BK.foo()" passes
    // and runs with its leading space.
    if ((gameContext != null) && (!TextUtils.isEmpty(script)) && (isGameScript(script.trim())))
    {
      if (QLog.isColorLevel()) {
        QLog.d("ApolloGameInterfaceImpl", 1, "[execApolloGame] " + script);
      }
      gameContext.execScript(script);
    }
  }
  
  public void minimizeGame()
  {
    if (game != null) {
      game.minimize();
    }
  }
  
  public void closeGame()
  {
    if (game != null) {
      game.close();
    }
  }
}
