package com.syteria.adapter.livevideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.syteria.BaseActivity;
import com.syteria.proxy.livevideocomponent.ILiveVideoEntryPageUI;
import com.syteria.proxy.livevideocomponent.LiveVideoEntryPageProxy;

/**
 * The gift screen of a live room (opened for a result by LiveVideoEnvImpl with the room's
 * extras). Like the room's screen it is a shell: the RewardGiftViewController that the entry page
 * module makes for it is its content, and its callbacks are handed on to that module.
 */
public class RewardGiftActivity extends BaseActivity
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
    entry().onRewardGiftActivityCreate(this, savedInstanceState);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    entry().onRewardGiftActivityResume(this);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    entry().onRewardGiftActivityDestroy(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    entry().onRewardGiftActivityResult(this, requestCode, resultCode, data);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    entry().onRewardGiftActivityWindowFocusChanged(this, hasFocus);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    entry().onRewardGiftActivityKeyDown(this, keyCode, event);
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    return entry().onRewardGiftActivityTouchEvent(this, event) || super.onTouchEvent(event);
  }

  @Override
  public void finish()
  {
    entry().onRewardGiftActivityFinish(this);
    super.finish();
  }
}
