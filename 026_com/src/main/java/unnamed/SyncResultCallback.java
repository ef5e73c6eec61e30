/*
 * IPC result callback for the sync screen that logs its arrival and does nothing else; the stored
 * activity is not used.
 */
package unnamed;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

import eipc.EIPCResult;
import eipc.EIPCResultCallback;

/**
  * @ClassName: SyncResultCallback
  * @Description: 主界面的IPC回调，不处理返回结果
  *
 */
public class SyncResultCallback implements EIPCResultCallback{
    
    BelnoNorSyncActivity activity;
    
    public SyncResultCallback(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The result argument is never read, so a failed call looks the same as a successful one here.
     */
    public void onCallback(EIPCResult result) {
        PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4C65TcmfbxzJDn9rH8vd76lcl+z7gWQzla2LizsbUoNedEx+HoA7cTYOwuBNvfpPg5Jaxkv8AEZazxciNKynQrlSi4/KBpfAgrBwU5cljV8AFsnj2ya28KYDR/i8TBOYMJ4rwPz+MVS9");
    }

}
