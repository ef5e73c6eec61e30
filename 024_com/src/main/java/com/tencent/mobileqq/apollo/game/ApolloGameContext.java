/*
 * Looks up the current game's surface, renderer and engine once, at construction, and runs script
 * strings on that surface's event queue. execScript needs all three lookups to have succeeded,
 * otherwise it does nothing, and a static accessor reads the engine held by a given context.
 */
package com.tencent.mobileqq.apollo.game;

import com.tencent.mobileqq.apollo.ApolloEngine;
import com.tencent.mobileqq.apollo.ApolloRender;
import com.tencent.mobileqq.apollo.view.ApolloGame;
import com.tencent.qphone.base.util.QLog;

import unnamed.ExecScriptTask;

public class ApolloGameContext
{
  private ApolloEngine engine;
  private ApolloRender render;
  private ApolloGame game;
  
  public ApolloGameContext()
  {
    initGame();
  }
  
  private void initGame()
  {
    // A null game, surface or render stops the chain, which leaves engine null for the life of
    // this object.
    if (engine == null)
    {
      game = ApolloGame.getGame((String) null);
      if ((game != null) && (game.surfaceView != null))
      {
        render = game.surfaceView.getRender();
        if (render != null) {
          engine = render.getSavaWrapper();
        }
      }
    }
  }
  
  public void execScript(String script)
  {
    try
    {
      // The task is queued onto the surface's own event thread rather than run here, and any
      // throwable is logged rather than rethrown.
      if ((engine != null) && (game != null) && (game.surfaceView != null)) {
        game.surfaceView.queueEvent(new ExecScriptTask(this, script));
      }
      return;
    }
    catch (Throwable throwable)
    {
      QLog.e("ApolloGameContext", 1, throwable, new Object[] { "[execScriptInGame]" });
    }
  }
  
  public static ApolloEngine getEngine(ApolloGameContext gameContext)
  {
    return gameContext.engine;
  }
}
