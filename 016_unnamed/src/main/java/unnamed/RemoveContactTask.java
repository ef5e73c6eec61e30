/*
 * Runnable that removes a contact in two steps, through the file sender and then the engine
 * controller.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class RemoveContactTask implements Runnable {
    final QlinkEngine engine;
    final String uin;
    public RemoveContactTask(QlinkEngine engine, String uin) {
        this.engine = engine;
        this.uin = uin;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine)
                .getFileSender().clearFiles(uin);
        // Files for the uin are cleared in the file sender before the controller removes the
        // contact itself.
        QlinkEngine.getAppInterface(engine)
                .getEngineController().removeContact(uin);
    }
}
