/*
 * Runs location startup on the calling thread, which it turns into a looper thread so that
 * location callbacks have a message queue to arrive on.
 */
package unnamed;

import android.os.Looper;

import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.util.LocationInfo;

public class LocationInitRunnable
    implements Runnable
{

    final DataManager manager;

    @Override
    public void run()
    {
        // Looper.prepare must come before anything that needs a looper. It throws if this thread
        // already has one.
        Looper.prepare();
        DataManager._access$002(manager, LocationInfo.getInstance());
        DataManager._access$000(manager).init(DataManager._access$100(manager), manager.locationListener);
        DataManager._access$000(manager).startLocListener();
        // Blocks here, processing messages, until the looper is quit.
        Looper.loop();
    }

    public LocationInitRunnable(DataManager datamanager)
    {
        manager = datamanager;
    }
}
