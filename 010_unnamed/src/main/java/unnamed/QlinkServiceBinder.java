/*
 * Service binder stub that routes each incoming SendMsg by its command string to
 * QlinkService.dispatchCommand, together with the message itself.
 */
package unnamed;

import com.tencent.qlink.service.QlinkService;

import cooperation.qlink.IQlinkService;
import cooperation.qlink.SendMsg;

public class QlinkServiceBinder extends IQlinkService.Stub {
	
    final QlinkService service;
    public QlinkServiceBinder(QlinkService qlinkService) {
    	service = qlinkService;
    }

    public void sendMsg(SendMsg msg) {
    	String cmd = msg.getCmd();
        QlinkService.dispatchCommand(service, cmd, msg);
    }
    
}
