package unnamed;

import com.cyrevel.CyreVelHeadManager;

/** Gives up the head requests that the individuality head manager still waits for. */
public class HeadTimeoutTask implements Runnable {
    final CyreVelHeadManager manager;

    public HeadTimeoutTask(CyreVelHeadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        CyreVelHeadManager.getPendingUins(this.manager).clear();
        CyreVelHeadManager.getPendingHeads(this.manager).clear();
    }
}
