/*
 * Runnable that pairs an outgoing service request with the response received for it. When run, it
 * hands both to the live keeper's handleMsfSignalResp, so the handler gets the request alongside
 * its reply.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class ServiceResponseTask  implements Runnable {
    final QlinkEngine engine;
    final ToServiceMsg request;
    final FromServiceMsg response;
    public ServiceResponseTask(QlinkEngine engine, ToServiceMsg request,
            FromServiceMsg response) {
        this.engine = engine;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getLiveKeeper().handleMsfSignalResp(request, response);
    }
}
