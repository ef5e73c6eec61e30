package com.syteria.adapter.livevideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.syteria.BaseActivity;
import com.syteria.proxy.livevideocomponent.ILiveVideoEntryPageUI;
import com.syteria.proxy.livevideocomponent.LiveVideoEntryPageProxy;

/**
 * The live room's screen, in the live video plug-in's process. It is a shell: the room itself is
 * the LiveVideoViewController that the entry page module makes for it, and every callback of the
 * screen is handed on to that module. The process's runtime is the plug-in's
 * (FenvoTecVideoAppInterface), which gives the plug-in its host env before the room opens.
 * Extras: "mode" (1 to go live, 3 to watch "room_id" of "host_uin") and the room's source.
 */
public class FenvoTecVideoActivity extends BaseActivity
{
  private static ILiveVideoEntryPageUI entry()
  {
    return LiveVideoEntryPageProxy.instance.getUiInterface();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    waitAppRuntime();
    entry().onLiveVideoActivityCreate(this, savedInstanceState);
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    entry().onLiveVideoActivityNewIntent(this, intent);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    entry().onLiveVideoActivityStart(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    entry().onLiveVideoActivityResume(this);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    entry().onLiveVideoActivityPause(this);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    entry().onLiveVideoActivityStop(this);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    entry().onLiveVideoActivityDestroy(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    entry().onLiveVideoActivityResult(this, requestCode, resultCode, data);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    entry().onLiveVideoActivityWindowFocusChanged(this, hasFocus);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return entry().onLiveVideoActivityKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    return entry().onLiveVideoActivityTouchEvent(this, event) || super.onTouchEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    return entry().onLiveVideoActivityDispatchTouchEvent(this, event) || super.dispatchTouchEvent(event);
  }

  @Override
  public void finish()
  {
    entry().onLiveVideoActivityFinish(this);
    super.finish();
  }
}
