/*
 * Binder side of the service interface: each forwarded message is logged by its service command,
 * then passed with that command to the service's dispatcher.
 */
package unnamed;

import com.tencent.qlink.service.QlinkService;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.IQlinkService;
import cooperation.qlink.SendMsg;

public class QlinkServiceBinder extends IQlinkService.Stub {
	final QlinkService service;

	public QlinkServiceBinder(QlinkService service) {
		this.service = service;
	}

	public void forwardMsg(SendMsg sendMsg) {
		String cmd = sendMsg.getServiceCmd();
		QlinkAppUtil.Log.d(QlinkService.getTag(), QlinkAppUtil.Log.DEBUG_LEVEL, "->sendMsg serviceCmd:" + cmd);
		QlinkService.getCmdDispatcher(service).dispatch(cmd, sendMsg);
	}
}
