/*
 * Pairs a reflected Method with the object to invoke it on, and keeps the dispatcher passed in.
 */
package unnamed;

import com.syteria.preview.service.ServiceCmdDispatcher;

import java.lang.reflect.Method;

public class DispatchTarget
{
  public Method method;
  public Object target;
  final ServiceCmdDispatcher dispatcher;

  public DispatchTarget(ServiceCmdDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
