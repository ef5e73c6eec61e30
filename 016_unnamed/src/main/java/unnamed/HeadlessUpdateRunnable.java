/*
 * Runnable that forwards its one stored object to the listener's dispatchEvent, so the event is
 * dispatched on whatever thread runs it.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngineListenser;

public class HeadlessUpdateRunnable implements Runnable {
    final QlinkEngineListenser listener;
    final Object obj;

    public HeadlessUpdateRunnable(QlinkEngineListenser listener, Object obj) {
        super();
        this.listener = listener;
        this.obj = obj;
    }

    @Override
    public void run() {
        listener.dispatchEvent(obj);
    }
}
