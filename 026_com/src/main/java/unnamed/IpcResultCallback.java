/*
 * Result callback for an EIPC call tied to the sync activity; onCallback has an empty body, so a
 * result changes no state.
 */
package unnamed;

import com.belnonor.activity.BelnoNorSyncActivity;

import eipc.EIPCResult;
import eipc.EIPCResultCallback;

public class IpcResultCallback
        implements EIPCResultCallback
{
    final BelnoNorSyncActivity activity;

    public IpcResultCallback(BelnoNorSyncActivity activity)
    {
        this.activity = activity;
    }

    public void onCallback(EIPCResult paramEIPCResult) {}
}
