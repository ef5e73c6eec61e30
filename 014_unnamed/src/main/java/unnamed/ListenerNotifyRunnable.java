/*
 * Runnable that forwards one payload object to the given engine listener through the static
 * forwardEvent helper, so the delivery can be queued and run later.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngineListenser;

public class ListenerNotifyRunnable implements Runnable {
    final QlinkLogicEngineListenser listener;
    final Object payload;

    public ListenerNotifyRunnable(QlinkLogicEngineListenser listener, Object payload) {
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public void run() {
        QlinkLogicEngineListenser.forwardEvent(this.listener, this.payload);
    }
}
