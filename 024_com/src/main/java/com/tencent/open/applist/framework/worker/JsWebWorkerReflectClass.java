/*
 * Cache entry for one loaded plugin class, holding the Class object, its public methods by name
 * and the instances created for each WebView key.
 */
package com.tencent.open.applist.framework.worker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class JsWebWorkerReflectClass
{
  public Class clazz;
  public String className;
  public Map instances;
  public Map methods;
  final JsWebWorker worker;

  JsWebWorkerReflectClass(JsWebWorker worker)
  {
    this.worker = worker;
    instances = new HashMap();
    methods = new HashMap();
  }

  /**
   * Walks the instances without calling into them, then sets both maps to null, so the entry
   * cannot be used afterwards; invoke reloads the class to replace it.
   */
  public void destroy()
  {
    Iterator iterator = this.instances.values().iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        this.instances = null;
        this.methods = null;
        return;
      }
      iterator.next();
    }
  }
}
