/*
 * A Runnable that restarts the friendship wave view. resetWave runs first so that startWave begins
 * from the reset state each time this runs.
 */
package com.tencent.mobileqq.activity.aio.anim.friendship.impl;

import com.tencent.mobileqq.activity.aio.anim.friendship.impl.boat.FriendShipWaveView;

import unnamed.BoatAnimHost;

public class BoatAnimDirector$1
  implements Runnable
{
  final BoatAnimHost host;
  final FriendShipWaveView waveView;
  
  public BoatAnimDirector$1(BoatAnimHost paramBoatAnimHost, FriendShipWaveView paramFriendShipWaveView)
  {
    this.host = paramBoatAnimHost;
    this.waveView = paramFriendShipWaveView;
  }
  
  @Override
  public void run()
  {
    this.waveView.resetWave();
    this.waveView.startWave();
  }
}
