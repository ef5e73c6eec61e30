/*
 * Runnable that calls storeCurNetworkInfo on the engine, on whichever thread runs the task.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;

public class StoreNetworkInfoTask implements Runnable {

    final QlinkLogicEngine engine;

    public StoreNetworkInfoTask(QlinkLogicEngine parent) {
        engine = parent;
    }

    @Override
    public void run() {
        engine.storeCurNetworkInfo();
    }
}
