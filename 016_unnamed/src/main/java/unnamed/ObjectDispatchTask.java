/*
 * Wraps one observer argument so that QlinkEventForwarder.dispatchCall can run it later, when
 * posted to the main looper.
 */
package unnamed;

/**
 * 观察者Runnable
 */
class ObjectDispatchTask implements Runnable
{
	final QlinkEventForwarder owner;
	final Object arg;
	
	ObjectDispatchTask(QlinkEventForwarder owner, Object arg)
	{
		this.owner = owner;
		this.arg = arg;
	}
	
	@Override
	public void run()
	{
		owner.dispatchCall(arg);
	}
	
}
