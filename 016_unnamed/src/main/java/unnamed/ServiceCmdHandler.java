/*
 * Holds one command's target object and the reflective Method to invoke on it, tied to the
 * ServiceCmdDispatcher passed at construction.
 */
package unnamed;

import com.tencent.qlink.service.ServiceCmdDispatcher;

import java.lang.reflect.Method;

public class ServiceCmdHandler
{
	final ServiceCmdDispatcher dispatcher;	
	
	// 命令执行者
	public Object target;
	
	// 用于执行命令的方法
	public Method method;

	public ServiceCmdHandler(ServiceCmdDispatcher dispatcher)
	{
		this.dispatcher = dispatcher;
	}
	
}//ServiceCmdHandler
