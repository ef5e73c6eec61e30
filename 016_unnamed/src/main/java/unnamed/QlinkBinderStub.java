/*
 * Serves the IQlinkService binder. Each incoming SendMsg is logged by its service command string,
 * then handed with that command to the ServiceCmdDispatcher obtained from the QlinkService passed
 * at construction.
 */
package unnamed;

import com.tencent.qlink.service.QlinkService;
import com.tencent.qlink.service.ServiceCmdDispatcher;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.IQlinkService;
import cooperation.qlink.SendMsg;

public class QlinkBinderStub extends IQlinkService.Stub
{
	final QlinkService service;
	
	public QlinkBinderStub(QlinkService service)
	{
		this.service = service;
	}
	
	@Override
	public void sendMsg(SendMsg sendMsg)
	{
		// 收到服务命令
		String serviceCmd = sendMsg.getServiceCmd();
		
		QlinkAppUtil.Log.debug(QlinkService.getTag(), QlinkAppUtil.Log.LOG_LEVEL, "->sendMsg serviceCmd:" + serviceCmd);

		//交给命令分发器执行				
		ServiceCmdDispatcher cmdDispatcher = QlinkService.getDispatcher(service);
		cmdDispatcher.dispatch(serviceCmd, sendMsg);
	}

}
