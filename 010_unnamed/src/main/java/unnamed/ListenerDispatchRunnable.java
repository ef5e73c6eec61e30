/*
 * Defers one QlinkLogicEngineListenser.dispatch call so that it can be posted and run later; run
 * passes the stored listener and data through unchanged.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngineListenser;

public class ListenerDispatchRunnable implements Runnable {

    final QlinkLogicEngineListenser listener;
    final Object data;

    public ListenerDispatchRunnable(QlinkLogicEngineListenser listener, Object data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        QlinkLogicEngineListenser.dispatch(listener, data);
    }

}
