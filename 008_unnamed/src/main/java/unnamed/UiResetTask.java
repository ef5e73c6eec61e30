/*
 * Runnable that FunCallMediaListener posts on a media error. It deactivates and disables the
 * activity's video layer, the same first steps DelayedUiRestoreTask takes, but without that task's
 * session checks.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;

class UiResetTask
  implements Runnable
{
  final FunCallMediaListener listener;
  
  UiResetTask(FunCallMediaListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHFE5wBQsg/9vQXPBUyLFoiU7/vHUDH+h3WCdTE4uontxdx9eR+7XItVji425S1h5Sd98r0CS+WmsxRscquykUN");
    this.listener.activity.setVideoLayerActive(false);
    this.listener.activity.setVideoLayerEnabled(false);
  }
}
