/*
 * Android Handler that delivers its messages on the given Looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class WorkerHandler extends Handler
{

    public WorkerHandler(Looper looper)
    {
        super(looper);
    }
}
