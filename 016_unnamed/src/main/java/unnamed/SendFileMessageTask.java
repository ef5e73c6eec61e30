/*
 * Runnable that, despite its name, cancels a transfer: when run, it calls the file sender's
 * cancelTrans with the captured uin, id and tag.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class SendFileMessageTask implements Runnable {
    final QlinkEngine engine;
    final String uin;
    final long id;
    final String tag;

    public SendFileMessageTask(QlinkEngine engine, String uin, long id, String tag) {
        this.engine = engine;
        this.uin = uin;
        this.id = id;
        this.tag = tag;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getFileSender().cancelTrans(uin, id, tag);
    }
}
