/*
 * Runnable that passes the users list held by the captured callback to
 * WaterMarkOnlineUserManager.updateUsers; the list is read when run() executes, not when the task
 * is built.
 */
package dov.com.qq.im.ae.camera.ui.watermark;

import unnamed.WaterMarkOnlineUserManager;
import unnamed.WaterMarkOnlineUserManagerCallback;

public class WaterMarkOnlineUserManager$1$1 implements Runnable {
    final WaterMarkOnlineUserManagerCallback holder;
    
    public WaterMarkOnlineUserManager$1$1(WaterMarkOnlineUserManagerCallback paramWaterMarkOnlineUserManagerCallback)
    {
        this.holder = paramWaterMarkOnlineUserManagerCallback;
    }
    
    public void run()
    {
        WaterMarkOnlineUserManager.updateUsers(this.holder.users);
    }
}
