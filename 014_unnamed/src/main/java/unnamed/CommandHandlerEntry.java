/*
 * Holds a target object and a reflected Method to call on it, tied to the dispatcher passed in.
 */
package unnamed;

import com.tencent.qlink.service.ServiceCmdDispatcher;

import java.lang.reflect.Method;

public class CommandHandlerEntry {
	final ServiceCmdDispatcher dispatcher;
	public Object target;
	public Method method;

	public CommandHandlerEntry(ServiceCmdDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
}
