/*
 * Callbacks through which the barrage manager tells its owner about switch toggles, clicked
 * barrage comments and finished barrage lists.
 */
package com.tencent.biz.pubaccount.readinjoy.video.barrage;

public abstract interface BarrageManager$OnBarrageItemClickListener
{
  public abstract void onBarrageSwitchToggled();
  
  public abstract void onBarrageItemClick(String commentId);
  
  public abstract void onCurrentBarrageListDone();
  
  public abstract void onBarrageListDone(String videoId);
}
