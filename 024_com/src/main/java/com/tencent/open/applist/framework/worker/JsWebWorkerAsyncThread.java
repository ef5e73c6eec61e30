/*
 * Carries one plugin call's arguments and runs it on a pool thread through JsWebWorker.invoke,
 * dropping the returned string.
 */
package com.tencent.open.applist.framework.worker;

class JsWebWorkerAsyncThread implements Runnable
{
  final JsWebWorker worker;
  private String classFile;
  private String className;
  private String method;
  private String[] params;

  public JsWebWorkerAsyncThread(JsWebWorker worker, String classFile, String className, String method, String[] params)
  {
    this.worker = worker;
    this.classFile = classFile;
    this.className = className;
    this.method = method;
    this.params = params;
  }

  public void run()
  {
    try
    {
      // The class name has already been given the plugin package prefix by async_work.
      worker.invoke(this.classFile, this.className, this.method, this.params);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
