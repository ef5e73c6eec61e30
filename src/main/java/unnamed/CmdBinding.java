package unnamed;

import java.lang.reflect.Method;

import com.tencent.preview.service.ServiceCmdDispatcher;

/**
 * A command's handler method and the object it runs on (ServiceCmdDispatcher).
 */
public class CmdBinding
{
  final ServiceCmdDispatcher dispatcher;
  public Object target;
  public Method method;

  public CmdBinding(ServiceCmdDispatcher paramDispatcher)
  {
    this.dispatcher = paramDispatcher;
  }
}
